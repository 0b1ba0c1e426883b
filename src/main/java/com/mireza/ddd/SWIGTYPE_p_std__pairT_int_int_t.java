/*
 * An empty opaque type; only subclasses or code in this package can instantiate it.
 */
package com.mireza.ddd;

public class SWIGTYPE_p_std__pairT_int_int_t {
  protected SWIGTYPE_p_std__pairT_int_int_t() {
  }
}
