/*
 * An opaque type with no state, constructible only inside this package or by a subclass.
 */
package com.mireza.ddd;

public class SWIGTYPE_p_vectorT_std__string_t {
  protected SWIGTYPE_p_vectorT_std__string_t() {
  }
}
