/*
 * Wraps a native object behind swigCPtr. inspect passes the data string to that object and returns
 * the result as an InspectResponse that owns its own native object, so each response is freed by
 * its own release or finalize, not by this one.
 */
package com.mireza.ddd;

public class Inspector {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected Inspector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public Inspector() {
    this(libdddJNI.new_Inspector(), true);
  }

  public InspectResponse inspect(String data) {
    return new InspectResponse(libdddJNI.Inspector_inspect(swigCPtr, this, data), true);
  }

  public synchronized void release() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        libdddJNI.delete_Inspector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    release();
  }

}
