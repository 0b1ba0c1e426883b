/*
 * Holds exactly two named constants, OK and ENCODE_ERROR, built through a private constructor so
 * no others can be made; toString returns the message each was given.
 */
package com.mireza.ddd;

public final class Error {
  public final static Error OK = new Error("OK");
  public final static Error ENCODE_ERROR = new Error("ENCODE_ERROR");

  @Override
  public String toString() {
    return message;
  }

  private Error(String message) {
    this.message = message;
    ++instances;
  }

  private final String message;

  private static int instances = 0;

  private static Error[] values = { OK, ENCODE_ERROR };
}
