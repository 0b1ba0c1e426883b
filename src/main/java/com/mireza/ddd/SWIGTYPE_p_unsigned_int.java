/*
 * An opaque type holding nothing; its protected constructor restricts who can create it.
 */
package com.mireza.ddd;

public class SWIGTYPE_p_unsigned_int {
  protected SWIGTYPE_p_unsigned_int() {
  }
}
