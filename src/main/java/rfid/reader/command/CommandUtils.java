/*
 * Static helpers for the reader's text format: finding keyed values in dot-split parameter lists,
 * and converting between text and typed values, including hex byte arrays.
 */
package rfid.reader.command;

public class CommandUtils {
  /**
   * Handles only byte arrays in hex; any other type or base returns null. Each byte becomes two
   * uppercase digits, masked with 0xFF so negative bytes are not sign-extended, e.g. {0x0A, (byte)
   * 0xFF} gives 0AFF.
   */
  public static Object formatValue(Object value, String type, String base) {
    boolean baseIsHex = (base != null) && (base.equalsIgnoreCase("HEX"));
    switch (type)
    {
      case "byteArray":
      if (baseIsHex) {
        byte[] byteArray = (byte[])value;
        StringBuffer sb = new StringBuffer(byteArray.length);
        for (int i = 0; i < byteArray.length; i++) {
          sb.append(String.format("%02X", byteArray[i] & 0xFF));
        }
        return sb.toString().toUpperCase(); }
    }

    return null;
  }

  public static Object parseValue(String valueStr, String type, String base) {
    boolean baseIsHex = (base != null) && (base.equalsIgnoreCase("HEX"));
    switch (type)
    {
      case "byteArray":
      if (baseIsHex) {
        // Two characters per byte, so an odd trailing character is ignored: 3A7 gives the single
        // byte 0x3A.
        int len = valueStr.length() / 2;
        byte[] byteArray = new byte[len];
        for (int i = 0; i < len; i++) {
          byteArray[i] = ((byte)(Character.digit(valueStr.charAt(2 * i), 16) << 4 | Character.digit(valueStr.charAt(2 * i + 1), 16)));
        }
        return byteArray;
      }
    }
    return null;
  }

  /**
   * Returns the trimmed text after the first space of the first parameter that starts with the
   * lowercased key, e.g. key filter1data on filter1data 3000 gives 3000; null when nothing matches
   * or the match has no value. The parameters themselves are not lowercased.
   */
  public static String findValue(String[] params, String key) {
    int idx = -1; key = key.toLowerCase();
    for (int i = 0; i <= params.length - 1; i++) {
      if (params[i].startsWith(key)) {
        idx = i;
        break;
      }
    }

    if (idx != -1) {
      String[] arr = params[idx].split(" ", 2);
      if (arr.length > 1) {
        return arr[1].trim();
      }
    }

    return null;
  }

  public static boolean isBlank(String value) {
    return (value == null) || (value.trim().length() == 0);
  }

  /**
   * Like findValue, but the key is matched as given and the value follows the first colon.
   */
  public static String findArgument(String[] params, String key) {
    int idx = -1;
    for (int i = 0; i <= params.length - 1; i++) {
      if (params[i].startsWith(key)) {
        idx = i;
        break;
      }
    }

    if (idx != -1) {
      String[] arr = params[idx].split(":", 2);
      if (arr.length > 1) {
        return arr[1].trim();
      }
    }

    return null;
  }

  public static String[] splitByKey(String value, String key) {
    return value.split("." + key.toLowerCase());
  }

  public static Object parseTyped(String value, String type)
  {
    return parseTyped(value, type, null);
  }

  /**
   * Radix is 16 only for base HEX, otherwise 10. Booleans accept 1 and 0, else fall back to
   * Boolean.parseBoolean, so any text but true in any case is false. Unknown types return null and
   * bad numbers throw NumberFormatException.
   */
  public static Object parseTyped(String value, String type, String base) {
    int radix = (base != null) && (base.equalsIgnoreCase("HEX")) ? 16 : 10;

    switch (type)
    {
      case "String":
        return value;
      case "boolean":
        if ("1".equals(value) || "0".equals(value)) {
          return Boolean.valueOf("1".equals(value));
        }
        return Boolean.valueOf(Boolean.parseBoolean(value));

      case "int":
        return Integer.valueOf(Integer.parseInt(value, radix));

      case "short":
        return Short.valueOf(Short.parseShort(value, radix));

      case "byte":
        return Byte.valueOf(Byte.parseByte(value, radix));

      case "long":
        return Long.valueOf(Long.parseLong(value, radix));
    }

    return null;
  }

  /**
   * Case-insensitive prefix test against every parameter.
   */
  public static boolean containsPrefix(String[] params, String prefix) {
    prefix = prefix.toLowerCase();
    for (int i = 0; i <= params.length - 1; i++) {
      if (params[i].toLowerCase().startsWith(prefix)) {
        return true;
      }
    }

    return false;
  }
}
