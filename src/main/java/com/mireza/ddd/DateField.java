/*
 * release frees swigCPtr5 if owned and turns off the shared swigCMemOwn first, so the following
 * BaseField.release zeroes its handle without deleting again.
 */
package com.mireza.ddd;

public class DateField extends BaseField {
  private transient long swigCPtr5;

  @Override
  public synchronized void release() {
    if (swigCPtr5 != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        libdddJNI.delete_DateField(swigCPtr5);
      }
      swigCPtr5 = 0;
    }
    super.release();
  }

  @Override
  protected void finalize() {
    release();
  }

  protected DateField() {
    super(0, false);
  }

}
