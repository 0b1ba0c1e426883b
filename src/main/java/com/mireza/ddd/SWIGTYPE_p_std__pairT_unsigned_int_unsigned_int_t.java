/*
 * An opaque type without fields, which only code in the package or a subclass can create.
 */
package com.mireza.ddd;

public class SWIGTYPE_p_std__pairT_unsigned_int_unsigned_int_t {
  protected SWIGTYPE_p_std__pairT_unsigned_int_unsigned_int_t() {
  }
}
