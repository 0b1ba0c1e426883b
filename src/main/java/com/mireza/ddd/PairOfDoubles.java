/*
 * Owns the native object created by the public constructor. Its only operation is release, which
 * deletes that object when owned and zeroes swigCPtr, so repeat calls and finalize do nothing.
 */
package com.mireza.ddd;

public class PairOfDoubles {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected PairOfDoubles(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public PairOfDoubles() {
    this(libdddJNI.new_PairOfDoubles__SWIG_0(), true);
  }

  public synchronized void release() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        libdddJNI.delete_PairOfDoubles(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    release();
  }

}
