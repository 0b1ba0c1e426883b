/*
 * Keeps a native object created through libdddJNI and owned by this wrapper. release deletes it a
 * single time and then zeroes swigCPtr, and finalize invokes release when the wrapper is
 * collected.
 */
package com.mireza.ddd;

public class PragmaReadmethod {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected PragmaReadmethod(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public PragmaReadmethod() {
    this(libdddJNI.new_PragmaReadmethod(), true);
  }

  public synchronized void release() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        libdddJNI.delete_PragmaReadmethod(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    release();
  }

}
