/*
 * release deletes swigCPtr3 if it is owned, clearing swigCMemOwn beforehand, so the
 * BaseField.release called afterwards finds nothing owned and only zeroes its handle.
 */
package com.mireza.ddd;

public class BooleanField extends BaseField {
  private transient long swigCPtr3;

  @Override
  public synchronized void release() {
    if (swigCPtr3 != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        libdddJNI.delete_BooleanField(swigCPtr3);
      }
      swigCPtr3 = 0;
    }
    super.release();
  }

  @Override
  protected void finalize() {
    release();
  }

  protected BooleanField() {
    super(0, false);
  }

}
