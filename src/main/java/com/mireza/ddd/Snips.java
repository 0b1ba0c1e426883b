/*
 * Holds an owned native object made by the public constructor. release frees it once through
 * delete_Snips and zeroes swigCPtr, and finalize calls release as a fallback.
 */
package com.mireza.ddd;

public class Snips {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected Snips(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public Snips() {
    this(libdddJNI.new_Snips(), true);
  }

  public synchronized void release() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        libdddJNI.delete_Snips(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    release();
  }

}
