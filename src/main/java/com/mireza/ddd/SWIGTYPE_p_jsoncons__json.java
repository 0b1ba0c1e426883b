/*
 * An opaque placeholder with no state, whose protected constructor limits creation to this package
 * or subclasses.
 */
package com.mireza.ddd;

public class SWIGTYPE_p_jsoncons__json {
  protected SWIGTYPE_p_jsoncons__json() {
  }
}
