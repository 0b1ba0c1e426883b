/*
 * Native string-field wrapper: release deletes the native object only when a nonzero handle is
 * owned, zeroes the handle, then runs the base release.
 */
package com.mireza.ddd;

public class StringField extends BaseField {
  private transient long nativeHandle;
  
  protected StringField() { super(0, false); }

  @Override
  public synchronized void release() {
    if (nativeHandle != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        libdddJNI.delete_StringField(nativeHandle);
      }
      nativeHandle = 0;
    }
    super.release();
  }

  @Override
  protected void finalize() { 
	release(); 
  }

}
