package com.mireza.ddd;

public class NumberField extends BaseField {
  private transient long swigCPtr7;

  /**
   * Handles its own pointer before calling super; the shared ownership flag permits only one
   * delete.
   */
  @Override
  public synchronized void release() {
    if (swigCPtr7 != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        libdddJNI.delete_NumberField(swigCPtr7);
      }
      swigCPtr7 = 0;
    }
    super.release();
  }

  @Override
  protected void finalize() {
    release();
  }

  protected NumberField() {
    super(0, false);
  }

}
