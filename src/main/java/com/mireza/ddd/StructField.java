/*
 * Wraps a native struct field whose nested fields are reached by index; each accessor builds a new
 * owning wrapper around the pointer the native call returns, and release deletes this struct
 * before the base class releases its part.
 */
package com.mireza.ddd;

public class StructField extends BaseField {
  private transient long nativeHandle;

  protected StructField(long cptr, boolean cMemoryOwn) {
    // The base class gets the upcast pointer, while this class keeps the original struct pointer
    // for the struct-specific native calls.
    super(libdddJNI.StructField_SWIGUpcast(cptr), cMemoryOwn);
    nativeHandle = cptr;
  }

  public StructField getSubStruct(int structIndex) {
	  return new StructField(libdddJNI.StructField_getAsStructField(nativeHandle, this, structIndex), true);
  }

  @Override
  public synchronized void release() {
    if (nativeHandle != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        libdddJNI.delete_StructField(nativeHandle);
      }
      nativeHandle = 0;
    }
    super.release();
  }

  public BaseField getFieldAt(int index) {
	  return new BaseField(libdddJNI.StructField_getFieldByIndex(nativeHandle, this, index), true);
  }

  public int getFieldCount() {
	  return libdddJNI.StructField_getFieldsLength(nativeHandle, this);
  }

  @Override
  protected void finalize() { 
    release();
  }
  
}
