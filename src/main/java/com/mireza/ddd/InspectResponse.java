/*
 * Holds a native result through the handle swigCPtr. getCid, getDaid and isRaw each read that
 * result through libdddJNI. release deletes it once when swigCMemOwn is set and then zeroes the
 * handle, after which finalize does nothing.
 */
package com.mireza.ddd;

public class InspectResponse {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected InspectResponse(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Creates a new native object that this wrapper owns.
   */
  public InspectResponse() {
    this(libdddJNI.new_InspectResponse__SWIG_1(), true);
  }

  public synchronized void release() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        libdddJNI.delete_InspectResponse(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public long getCid() {
    return libdddJNI.InspectResponse_getCid(swigCPtr, this);
  }

  public String getDaid() {
    return libdddJNI.InspectResponse_getDaid(swigCPtr, this);
  }

  public boolean isRaw() {
    return libdddJNI.InspectResponse_isRaw(swigCPtr, this);
  }

  @Override
  protected void finalize() {
    release();
  }

}
