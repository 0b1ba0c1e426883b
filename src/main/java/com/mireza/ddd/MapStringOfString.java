/*
 * Holds the native object that the public constructor obtains from libdddJNI and owns. Beyond
 * construction, the only operation is release, which deletes the object once and zeroes swigCPtr.
 * finalize calls release as a fallback.
 */
package com.mireza.ddd;

public class MapStringOfString {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected MapStringOfString(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public MapStringOfString() {
    this(libdddJNI.new_MapStringOfString__SWIG_0(), true);
  }

  public synchronized void release() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        libdddJNI.delete_MapStringOfString(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    release();
  }

}
