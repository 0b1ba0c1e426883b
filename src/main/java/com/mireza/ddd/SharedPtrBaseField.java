/*
 * Owns a native object that the public constructor creates through libdddJNI and stores in
 * swigCPtr. release deletes it when swigCMemOwn is set and then zeroes the handle, so finalize
 * after an explicit release has no effect.
 */
package com.mireza.ddd;

public class SharedPtrBaseField {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected SharedPtrBaseField(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public SharedPtrBaseField() {
    this(libdddJNI.new_SharedPtrBaseField(), true);
  }

  public synchronized void release() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        libdddJNI.delete_SharedPtrBaseField(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    release();
  }

}
