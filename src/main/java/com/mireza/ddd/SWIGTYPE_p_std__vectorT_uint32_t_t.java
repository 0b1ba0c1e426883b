/*
 * An opaque stand-alone type with no members except a protected no-argument constructor.
 */
package com.mireza.ddd;

public class SWIGTYPE_p_std__vectorT_uint32_t_t {
  protected SWIGTYPE_p_std__vectorT_uint32_t_t() {
  }
}
