/*
 * Maps the one-character codes 0 to 3 and x to accessibility states and back; fromCode returns
 * null for any other code and, since it switches on the string, throws NullPointerException for a
 * null code.
 */
package rfid.reader.command;

public enum AccessibilityState {
  ACCESSIBLE("0"),
  PERM_ACCESSIBLE("1"),
  SECURED_ACCESSIBLE("2"),
  ALWAYS_NOT_ACCESSIBLE("3"),
  UNKNOWN("x");

  private String code;

  private AccessibilityState(String code) {
    this.code = code;
  }

  public final String getCode() {
    return this.code;
  }

  public static AccessibilityState fromCode(String code) {
    code = (String)CommandUtils.parseTyped(code, "String");

    switch (code) {
      case "0":
        return ACCESSIBLE;
      case "1":
        return PERM_ACCESSIBLE;
      case "2":
        return SECURED_ACCESSIBLE;
      case "3":
        return ALWAYS_NOT_ACCESSIBLE;
      case "x":
        return UNKNOWN;
    }

    return null;
  }
}
