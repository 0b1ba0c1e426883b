/*
 * An opaque type with no fields, creatable only by subclasses or by classes in the same package.
 */
package com.mireza.ddd;

public class SWIGTYPE_p_vectorT_std__mapT_std__string_std__string_t_t {
  protected SWIGTYPE_p_vectorT_std__mapT_std__string_std__string_t_t() {
  }
}
