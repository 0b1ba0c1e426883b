/*
 * release deletes swigCPtr4 when owned and clears swigCMemOwn before doing so, so the
 * BaseField.release it then calls only zeroes the base handle.
 */
package com.mireza.ddd;

public class DaidField extends BaseField {
  private transient long swigCPtr4;

  @Override
  public synchronized void release() {
    if (swigCPtr4 != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        libdddJNI.delete_DaidField(swigCPtr4);
      }
      swigCPtr4 = 0;
    }
    super.release();
  }

  @Override
  protected void finalize() {
    release();
  }

  protected DaidField() {
    super(0, false);
  }

}
