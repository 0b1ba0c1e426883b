/*
 * Wraps a native field reached through the long handle swigCPtr, and swigCMemOwn records whether
 * this wrapper must delete it. Each getter forwards the handle and the wrapper itself to
 * libdddJNI. release deletes the native object only when it is owned, then zeroes the handle, and
 * finalize calls release as a fallback.
 */
package com.mireza.ddd;

public class BaseField {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected BaseField(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public String getFieldNameOrId(String locale) {
    return libdddJNI.BaseField_getFieldNameOrID(swigCPtr, this, locale);
  }

  public synchronized void release() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        libdddJNI.delete_BaseField(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public String getFieldId() {
    return libdddJNI.BaseField_getFieldID(swigCPtr, this);
  }

  public String getType() {
    return libdddJNI.BaseField_getType(swigCPtr, this);
  }

  /**
   * The new StringVector is created as the owner of the returned native vector.
   */
  public StringVector getValue() {
    return new StringVector(libdddJNI.BaseField_getValue(swigCPtr, this), true);
  }

  @Override
  protected void finalize() {
    release();
  }

}
