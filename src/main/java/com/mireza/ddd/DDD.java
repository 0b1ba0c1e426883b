/*
 * Wraps one native DDD object behind the handle swigCPtr. The public constructor creates that
 * object through libdddJNI and owns it, and every method forwards swigCPtr plus this wrapper to a
 * matching native call. No field data is held in Java, so whatever one call leaves behind is kept
 * in the shared native object and seen by later calls on the same instance. Native results come
 * back as new wrappers, each with its own ownership flag. release frees the DDD once, and finalize
 * repeats it as a fallback.
 */
package com.mireza.ddd;

public class DDD {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected DDD(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Creates a new native object and takes ownership of it, so release or finalize deletes it.
   */
  public DDD() {
    this(libdddJNI.new_DDD(), true);
  }

  /**
   * The returned pointer is wrapped with ownership set, so releasing the BaseField deletes that
   * native field. No range check is made on index on the Java side.
   */
  public BaseField getFieldByIndex(int index) {
    return new BaseField(libdddJNI.DDD_getDataFieldByIndex(swigCPtr, this, index), true);
  }

  public String getPragmas(String language) {
    return libdddJNI.DDD_getPragmas(swigCPtr, this, language);
  }

  public String parseDDDWithIndex(String inputEnc, int index) {
    return libdddJNI.DDD_parseDDD__SWIG_1(swigCPtr, this, inputEnc, index);
  }

  public String generateDDDdataDisplay(String language, String timeZoneOffset) {
    return libdddJNI.DDD_generateDDDdataDisplay(swigCPtr, this, language, timeZoneOffset);
  }

  public void clearAllValues() {
    libdddJNI.DDD_clearAllValues(swigCPtr, this);
  }

  /**
   * When the native lookup returns a zero pointer, the method returns null, so callers must check
   * for it. A non-zero pointer is wrapped with the ownership flag false, so this StructField does
   * not take over deleting the native object.
   */
  public StructField getStructField(String fieldID) {
	long pointer = libdddJNI.DDD_getStructFieldByID(swigCPtr, this, fieldID);
	StructField sf = null;
	if(pointer != 0) {
		sf = new StructField(pointer, false);
	}
    return sf;
  }

  public String setPragmas(String data, String pragma) {
    return libdddJNI.DDD_setPragmas(swigCPtr, this, data, pragma);
  }

  public void clearFields() {
    libdddJNI.DDD_clearFields(swigCPtr, this);
  }

  public int setValueById(String fid, String value) {
    return libdddJNI.DDD_setValueByID(swigCPtr, this, fid, value);
  }

  /**
   * The returned native vector is handed to a StringVector that owns it.
   */
  public StringVector getValueById(String fid) {
    return new StringVector(libdddJNI.DDD_getValueByID(swigCPtr, this, fid), true);
  }

  /**
   * After the first call, swigCPtr is zero, so later calls, including the one from finalize, do
   * nothing. synchronized keeps two threads from both reaching delete_DDD.
   */
  public synchronized void release() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        libdddJNI.delete_DDD(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public int setValueFromB64ById(String fid, String b64Value) {
    return libdddJNI.DDD_setValueFromB64ByID(swigCPtr, this, fid, b64Value);
  }

  public String generateDDDdata() {
    return libdddJNI.DDD_generateDDDdata(swigCPtr, this);
  }

  public String parseDDD(String inputEnc) {
    return libdddJNI.DDD_parseDDD__SWIG_0(swigCPtr, this, inputEnc);
  }

  public int parseRawBase64(String raw_value) {
    return libdddJNI.DDD_parseRAWBase64(swigCPtr, this, raw_value);
  }

  public String generateDDDdataTagged() {
    return libdddJNI.DDD_generateDDDdataTagged(swigCPtr, this);
  }

  public int parseUriRaw(String inputEnc) {
    return libdddJNI.DDD_parseURIRAW(swigCPtr, this, inputEnc);
  }

  public String generateSigData() {
    return libdddJNI.DDD_generateSigData(swigCPtr, this);
  }

  @Override
  protected void finalize() {
    release();
  }

  public long getCid() {
    return libdddJNI.DDD_getCid(swigCPtr, this);
  }

  public String getCustomObject() {
    return libdddJNI.DDD_getCustomObject(swigCPtr, this);
  }

  public String getDaid() {
    return libdddJNI.DDD_getDAID(swigCPtr, this);
  }

  public int getDataFieldsLength() {
    return libdddJNI.DDD_getDataFieldsLength(swigCPtr, this);
  }

  public String getRevokeUri() {
    return libdddJNI.DDD_getRevokeURI(swigCPtr, this);
  }

  public String getSignature() {
    return libdddJNI.DDD_getSignature(swigCPtr, this);
  }

}
