/*
 * An empty opaque type, instantiable only from this package or from subclasses.
 */
package com.mireza.ddd;

public class SWIGTYPE_p_uint32_t {
  protected SWIGTYPE_p_uint32_t() {
  }
}
