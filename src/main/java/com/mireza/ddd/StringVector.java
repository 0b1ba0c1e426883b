/*
 * Java view over a native vector of strings: the handle and ownership flag set at construction
 * drive every call, get and size read through the handle, and release deletes the native vector at
 * most once.
 */
package com.mireza.ddd;

public class StringVector {
  protected transient boolean ownsNative;
  private transient long nativeHandle;

  protected StringVector(long cptr, boolean cMemoryOwn) {
    ownsNative = cMemoryOwn;
    nativeHandle = cptr;
  }

  public StringVector() {
    this(libdddJNI.new_StringVector__SWIG_0(), true);
  }

  public String get(int n) {
    return libdddJNI.StringVector_get(nativeHandle, this, n);
  }

  /**
   * Clearing ownsNative before the delete and zeroing the handle make repeat calls, including the
   * one from finalize, do nothing.
   */
  public synchronized void release() {
    if (nativeHandle != 0) {
      if (ownsNative) {
        ownsNative = false;
        libdddJNI.delete_StringVector(nativeHandle);
      }
      nativeHandle = 0;
    }
  }

  public long size() {
    return libdddJNI.StringVector_size(nativeHandle, this);
  }

  @Override
  protected void finalize() {
	release();
  }

}
