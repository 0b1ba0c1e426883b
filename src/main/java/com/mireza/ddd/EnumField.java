/*
 * release deletes swigCPtr6 when owned and clears swigCMemOwn first, so the BaseField.release it
 * calls next only resets the base handle to zero.
 */
package com.mireza.ddd;

public class EnumField extends BaseField {
  private transient long swigCPtr6;

  @Override
  public synchronized void release() {
    if (swigCPtr6 != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        libdddJNI.delete_EnumField(swigCPtr6);
      }
      swigCPtr6 = 0;
    }
    super.release();
  }

  @Override
  protected void finalize() {
    release();
  }

  protected EnumField() {
    super(0, false);
  }

}
