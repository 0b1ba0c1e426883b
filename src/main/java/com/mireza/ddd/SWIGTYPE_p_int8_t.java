/*
 * An opaque type with no fields, constructible only by subclasses or by code in this package.
 */
package com.mireza.ddd;

public class SWIGTYPE_p_int8_t {
  protected SWIGTYPE_p_int8_t() {
  }
}
