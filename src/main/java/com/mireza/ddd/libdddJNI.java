/*
 * Declares the native entry points behind the ddd wrapper classes; each call takes the raw native
 * pointer as a long, and instance calls also take the Java wrapper holding that pointer. The
 * methods bind only after the ddd library is loaded, as SignatureVerifyTask's static initializer
 * does; a call made before that throws UnsatisfiedLinkError. Methods returning long hand back
 * native pointers that the caller wraps, the new_ methods create native objects and the delete_
 * methods free them, once per owned pointer.
 */
package com.mireza.ddd;

public class libdddJNI {
  /**
   * Inspector_inspect returns a native pointer that the InspectResponse accessors below then read
   * for the CID value, DAID and raw flag.
   */
  public final static native void delete_Inspector(long jarg1);
  public final static native long Inspector_inspect(long jarg1, Inspector jarg1_, String jarg2);
  public final static native long new_Inspector();
  public final static native void delete_InspectResponse(long jarg1);
  public final static native long InspectResponse_getCid(long jarg1, InspectResponse jarg1_);
  public final static native String InspectResponse_getDaid(long jarg1, InspectResponse jarg1_);
  public final static native boolean InspectResponse_isRaw(long jarg1, InspectResponse jarg1_);
  public final static native long new_InspectResponse__SWIG_1();
  public final static native void delete_DDD(long jarg1);
  public final static native long new_DDD();
  /**
   * The __SWIG_1 overload takes an extra int beyond the string that __SWIG_0 takes; SWIG numbers
   * overloaded methods this way.
   */
  public final static native String DDD_parseDDD__SWIG_1(long jarg1, DDD jarg1_, String jarg2, int jarg3);
  public final static native String DDD_parseDDD__SWIG_0(long jarg1, DDD jarg1_, String jarg2);
  public final static native int DDD_parseURIRAW(long jarg1, DDD jarg1_, String jarg2);
  public final static native int DDD_parseRAWBase64(long jarg1, DDD jarg1_, String jarg2);
  public final static native String DDD_generateDDDdata(long jarg1, DDD jarg1_);
  public final static native String DDD_generateDDDdataTagged(long jarg1, DDD jarg1_);
  public final static native String DDD_generateSigData(long jarg1, DDD jarg1_);
  public final static native String DDD_generateDDDdataDisplay(long jarg1, DDD jarg1_, String jarg2, String jarg3);
  public final static native String DDD_getCustomObject(long jarg1, DDD jarg1_);
  /**
   * DDD_getDataFieldByIndex returns a native pointer to one field, with DDD_getDataFieldsLength
   * giving the count to index over, as StructField does for its own fields.
   */
  public final static native long DDD_getDataFieldByIndex(long jarg1, DDD jarg1_, int jarg2);
  public final static native int DDD_getDataFieldsLength(long jarg1, DDD jarg1_);
  public final static native String DDD_getPragmas(long jarg1, DDD jarg1_, String jarg2);
  public final static native String DDD_setPragmas(long jarg1, DDD jarg1_, String jarg2, String jarg3);
  public final static native long DDD_getCid(long jarg1, DDD jarg1_);
  public final static native String DDD_getDAID(long jarg1, DDD jarg1_);
  public final static native String DDD_getSignature(long jarg1, DDD jarg1_);
  public final static native long DDD_getStructFieldByID(long jarg1, DDD jarg1_, String jarg2);
  public final static native int DDD_setValueByID(long jarg1, DDD jarg1_, String jarg2, String jarg3);
  public final static native long DDD_getValueByID(long jarg1, DDD jarg1_, String jarg2);
  public final static native int DDD_setValueFromB64ByID(long jarg1, DDD jarg1_, String jarg2, String jarg3);
  public final static native String DDD_getRevokeURI(long jarg1, DDD jarg1_);
  public final static native void DDD_clearAllValues(long jarg1, DDD jarg1_);
  public final static native void DDD_clearFields(long jarg1, DDD jarg1_);
  public final static native void delete_BaseField(long jarg1);
  public final static native String BaseField_getType(long jarg1, BaseField jarg1_);
  public final static native String BaseField_getFieldID(long jarg1, BaseField jarg1_);
  public final static native String BaseField_getFieldNameOrID(long jarg1, BaseField jarg1_, String jarg2);
  public final static native long BaseField_getValue(long jarg1, BaseField jarg1_);
  public final static native void delete_BooleanField(long jarg1);
  public final static native void delete_SharedPtrBaseField(long jarg1);
  public final static native long new_SharedPtrBaseField();
  public final static native void delete_BinStringField(long jarg1);
  public final static native void delete_VectorSharedPtrBaseField(long jarg1);
  public final static native long new_VectorSharedPtrBaseField__SWIG_0();
  public final static native void delete_StructField(long jarg1);
  /**
   * Converts a StructField pointer into its BaseField pointer so the base wrapper can hold the
   * same object through its own type.
   */
  public final static native long StructField_SWIGUpcast(long jarg1);
  public final static native long StructField_getAsStructField(long jarg1, StructField jarg1_, int jarg2);
  public final static native long StructField_getFieldByIndex(long jarg1, StructField jarg1_, int jarg2);
  public final static native int StructField_getFieldsLength(long jarg1, StructField jarg1_);
  public final static native void delete_PairOfDoubles(long jarg1);
  public final static native long new_PairOfDoubles__SWIG_0();
  public final static native void delete_EnumField(long jarg1);
  public final static native void delete_DateField(long jarg1);
  public final static native void delete_UnsignedIntField(long jarg1);
  public final static native void delete_DaidField(long jarg1);
  public final static native void delete_MapStringOfString(long jarg1);
  public final static native long new_MapStringOfString__SWIG_0();
  public final static native void delete_NumberField(long jarg1);
  public final static native void delete_Snips(long jarg1);
  public final static native long new_Snips();
  public final static native void delete_PragmaReadmethod(long jarg1);
  public final static native long new_PragmaReadmethod();
  public final static native void delete_StringField(long jarg1);
  public final static native void delete_StringVector(long jarg1);
  /**
   * StringVector_get takes an int index while StringVector_size returns a long.
   */
  public final static native String StringVector_get(long jarg1, StringVector jarg1_, int jarg2);
  public final static native long StringVector_size(long jarg1, StringVector jarg1_);
  public final static native long new_StringVector__SWIG_0();
}
