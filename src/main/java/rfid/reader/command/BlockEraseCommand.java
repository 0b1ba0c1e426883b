package rfid.reader.command;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>BlockEraseCommand class.</p>
 *
 */
public class BlockEraseCommand extends BaseCommand {

    private long password;

    private MemoryBank bank;

    private short offset;

    private short length;

    private short criteriaIndex;
    
    public InventoryFieldFilter fieldFilter;
    
    public SelectOptions selectOptions;

    private Map<String, Boolean> flags = new HashMap<String, Boolean>();

    /**
     * <p>Constructor for BlockEraseCommand.</p>
     */
    public BlockEraseCommand() {
        // Every key must be present, because buildString unboxes flags.get and a missing key
        // throws NullPointerException.
        Boolean set_flag = false;
        flags.put("Password", set_flag);
        flags.put("Bank", set_flag);
        flags.put("Offset", set_flag);
        flags.put("Length", set_flag);
        flags.put("CriteriaIndex", set_flag);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void parseParams(String parameters) {
        //parse params
        String[] paramSplit = parameters.split(",")[0].split("\\.");
        // fieldFilter and selectOptions are rebuilt on every call from the whole parameters
        // string. The other fields use only the first comma segment. Flags never return to false.
        String param;
        this.fieldFilter = new InventoryFieldFilter();
        this.fieldFilter.parse(parameters);
        
        this.selectOptions = new SelectOptions();
        this.selectOptions.parse(parameters);

        //case HEName
        param = CommandUtils.findValue(paramSplit, "Password");
        if (!CommandUtils.isBlank(param)) {
            // Parsed with the Hex format, the same base buildString writes.
            this.password = (long) CommandUtils.parseTyped(param, "long", "Hex");
            flags.put("Password", true);
        }
        //case Enum
        param = CommandUtils.findValue(paramSplit, "Bank");
        if (!CommandUtils.isBlank(param)) {
            this.bank = MemoryBank.fromString(param);
            flags.put("Bank", true);
        }
        //case integral
        param = CommandUtils.findValue(paramSplit, "Offset");
        if (!CommandUtils.isBlank(param)) {
            this.offset = (short) CommandUtils.parseTyped(param,"short", "");
            flags.put("Offset", true);
        }
        //case integral
        param = CommandUtils.findValue(paramSplit, "Length");
        if (!CommandUtils.isBlank(param)) {
            this.length = (short) CommandUtils.parseTyped(param,"short", "");
            flags.put("Length", true);
        }
        //case integral
        param = CommandUtils.findValue(paramSplit, "CriteriaIndex");
        if (!CommandUtils.isBlank(param)) {
            this.criteriaIndex = (short) CommandUtils.parseTyped(param,"short", "");
            flags.put("CriteriaIndex", true);
        }
    }
    /**
     *
     * <p>Generates command string. </p>
     *
     * @return A String with the all commands.
     */
    @Override
    public String buildString() {
        // The output order is fixed: name, fieldFilter, selectOptions, password, bank, offset,
        // length, criteriaIndex. With only length 4 set, the result is "blockerase" plus
        // fieldFilter and selectOptions text plus " .length 4".
        StringBuilder sb = new StringBuilder();

        sb.append("BlockErase".toLowerCase());
        
        if(this.fieldFilter!=null) {
            sb.append(this.fieldFilter.toCommandString());
        }
        
        if(this.selectOptions!=null) {
            sb.append(this.selectOptions.toParamString());
        }

        //case HEName
        if (flags.get("Password")) {
            sb.append(" " + ".Password".toLowerCase() + " ");

            // Writes at least two upper-case hex digits with no prefix: 5 gives "05" and
            // 0x12345678 gives "12345678".
            sb.append(String.format("%02X", this.password));
        }
        //case Enum
        if (flags.get("Bank")) {
            sb.append(" " + ".Bank".toLowerCase() + " ");

            sb.append(this.bank.getValue());
        }
        //case integral
        if (flags.get("Offset")) {
            sb.append(" " + ".Offset".toLowerCase() + " ");

            sb.append(offset);
        }
        //case integral
        if (flags.get("Length")) {
            sb.append(" " + ".Length".toLowerCase() + " ");

            sb.append(length);
        }
        //case integral
        if (flags.get("CriteriaIndex")) {
            sb.append(" " + ".CriteriaIndex".toLowerCase() + " ");

            sb.append(criteriaIndex);
        }

        return sb.toString();
    }
    
    

}
