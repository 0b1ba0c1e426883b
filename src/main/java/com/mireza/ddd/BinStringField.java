/*
 * release frees swigCPtr2 when it is owned and clears the shared swigCMemOwn flag first, so the
 * BaseField.release that follows only zeroes its handle without a second delete.
 */
package com.mireza.ddd;

public class BinStringField extends BaseField {
  private transient long swigCPtr2;

  @Override
  public synchronized void release() {
    if (swigCPtr2 != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        libdddJNI.delete_BinStringField(swigCPtr2);
      }
      swigCPtr2 = 0;
    }
    super.release();
  }

  @Override
  protected void finalize() {
    release();
  }

  protected BinStringField() {
    super(0, false);
  }

}
