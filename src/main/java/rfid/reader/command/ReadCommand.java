/*
 * Holds the settings of a read command, fills them through setters or by parsing a parameter
 * string, and renders them back into a lowercase command line. The specified map records which
 * scalar settings have been given, and buildString emits only those, after any field filter and
 * select options. parseParams creates fresh filter and select objects and hands each the whole
 * string.
 */
package rfid.reader.command;

import java.util.HashMap;
import java.util.Map;

public class ReadCommand extends BaseCommand {
    /**
     * Keyed by the exact names used in parseParams and buildString. A flag turns true on set or
     * parse, and nothing here turns it back to false.
     */
    private Map<String, Boolean> specified;
    private long password;
    private short offset;
    private short length;
    private short criteriaIndex;
    private MemoryBank bank;
    public InventoryFieldFilter fieldFilter;
    public SelectOptions selectOptions;

    public ReadCommand() {
        // Every key must be pre-filled here, because buildString unboxes specified.get and a
        // missing key would give null.
        specified = new HashMap<>();
        specified.put("Password", false);
        specified.put("Bank", false);
        specified.put("Offset", false);
        specified.put("Length", false);
        specified.put("CriteriaIndex", false);
    }

    public void setPassword(long password) {
        specified.put("Password", true);
        this.password = password;
    }

    public void setBank(MemoryBank bank) {
        specified.put("Bank", true);
        this.bank = bank;
    }

    @Override
    public void parseParams(String params) {
        // Only text before the first comma is searched for scalar settings, split on dots:
        // ".Password 1A.Offset 2,x" gives the tokens "", "Password 1A" and "Offset 2".
        String[] tokens = params.split(",")[0].split("\\.");

        fieldFilter = new InventoryFieldFilter();
        // fieldFilter and selectOptions receive the whole string, including text after the first
        // comma.
        fieldFilter.parse(params);

        selectOptions = new SelectOptions();
        selectOptions.parse(params);


        // Parse "Password"
        String value = CommandUtils.findValue(tokens, "Password");
        if (!CommandUtils.isBlank(value)) {
            // The password is parsed with the "Hex" format, and it is marked only when a non-blank
            // value was found.
            this.password = (long) CommandUtils.parseTyped(value, "long", "Hex");
            specified.put("Password", true);
        }


        // Parse "Bank"
        String bankValue = CommandUtils.findValue(tokens, "Bank");
        // Bank text is mapped through MemoryBank.fromString; a blank value keeps any bank set
        // earlier.
        if (!CommandUtils.isBlank(bankValue)) {
            bank = MemoryBank.fromString(bankValue);
            specified.put("Bank", true);
        }


        // Parse "Offset"
        value = CommandUtils.findValue(tokens, "Offset");
        if (!CommandUtils.isBlank(value)) {
            this.offset = (short) CommandUtils.parseTyped(value, "short", "");
            specified.put("Offset", true);
        }


        // Parse "Length"
        value = CommandUtils.findValue(tokens, "Length");
        if (!CommandUtils.isBlank(value)) {
            this.length = (short) CommandUtils.parseTyped(value, "short", "");
            specified.put("Length", true);
        }


        // Parse "CriteriaIndex"
        value = CommandUtils.findValue(tokens, "CriteriaIndex");
        if (!CommandUtils.isBlank(value)) {
            this.criteriaIndex = (short) CommandUtils.parseTyped(value, "short", "");
            specified.put("CriteriaIndex", true);
        }
    }

    public void setCriteriaIndex(short criteriaIndex) {
        specified.put("CriteriaIndex", true);
        this.criteriaIndex = criteriaIndex;
    }

    @Override
    public String buildString() {
        StringBuilder sb = new StringBuilder();
        String tmp;
        // Output order is fixed: fieldFilter, selectOptions, then password, bank, offset,
        // length, criteriaIndex.
        sb.append("Read".toLowerCase());
        // Both are null until parseParams runs or the public fields are assigned, and while null
        // nothing is emitted for them.
        if (fieldFilter != null)
            sb.append(fieldFilter.toCommandString());

        if (selectOptions != null)
            sb.append(selectOptions.toParamString());

        // Password
        if (specified.get("Password")) {
            tmp = "Password";
            // Each setting renders as a space, its lowercased dotted name and a space, then the
            // value. For example, setPassword(10) and setOffset((short)2) with no filters give
            // "read .password 0A .offset 2".
            sb.append(" " + ".".concat(tmp).toLowerCase() + " ");
            // %02X writes uppercase hex padded to at least two digits, so 10 becomes 0A and 0x1234
            // stays 1234.
            sb.append(String.format("%02X", this.password));
        }

        // Bank
        if (specified.get("Bank")) {
            tmp = "Bank";
            sb.append(" " + ".".concat(tmp).toLowerCase() + " ");
            // A bank marked specified must be non-null here, because its getValue is called
            // directly.
            sb.append(this.bank.getValue());
        }

        // Offset
        if (specified.get("Offset")) {
            tmp = "Offset";
            sb.append(" " + ".".concat(tmp).toLowerCase() + " ");
            sb.append(this.offset);
        }

        // Length
        if (specified.get("Length")) {
            tmp = "Length";
            sb.append(" " + ".".concat(tmp).toLowerCase() + " ");
            sb.append(this.length);
        }

        // CriteriaIndex
        if (specified.get("CriteriaIndex")) {
            tmp = "CriteriaIndex";
            sb.append(" " + ".".concat(tmp).toLowerCase() + " ");
            sb.append(this.criteriaIndex);
        }

        return sb.toString();
    }

    public void setLength(short length) {
        specified.put("Length", true);
        this.length = length;
    }

    public void setOffset(short offset) {
        specified.put("Offset", true);
        this.offset = offset;
    }
}
