/*
 * Owns a native vector of shared base-field pointers, created empty by the public constructor;
 * release deletes it only while owned and zeroes the handle, so later calls, including finalize,
 * do nothing.
 */
package com.mireza.ddd;

public class VectorSharedPtrBaseField {
  protected transient boolean ownsNative;
  private transient long nativeHandle;

  protected VectorSharedPtrBaseField(long cptr, boolean cMemoryOwn) {
    ownsNative = cMemoryOwn;
    nativeHandle = cptr;
  }

  public VectorSharedPtrBaseField() {
    this(libdddJNI.new_VectorSharedPtrBaseField__SWIG_0(), true);
  }

  public synchronized void release() {
    if (nativeHandle != 0) {
      if (ownsNative) {
        ownsNative = false;
        libdddJNI.delete_VectorSharedPtrBaseField(nativeHandle);
      }
      nativeHandle = 0;
    }
  }
  
  @Override
  protected void finalize() {
	release();
  }

}
