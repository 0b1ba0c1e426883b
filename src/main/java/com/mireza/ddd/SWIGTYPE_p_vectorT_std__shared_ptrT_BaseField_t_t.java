/*
 * An empty placeholder type; the protected constructor keeps creation within the package and
 * subclasses.
 */
package com.mireza.ddd;

public class SWIGTYPE_p_vectorT_std__shared_ptrT_BaseField_t_t {
  protected SWIGTYPE_p_vectorT_std__shared_ptrT_BaseField_t_t() {
  }
}
