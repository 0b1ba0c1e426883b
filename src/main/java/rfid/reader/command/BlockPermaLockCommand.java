package rfid.reader.command;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>BlockPermaLockCommand class.</p>
 *
 */
public class BlockPermaLockCommand extends BaseCommand {

    private long password;

    private boolean doLock;

    private MemoryBank bank;

    private short blockPtr;

    private short blockRange;

    private byte[] blockMask;

    private short criteriaIndex;

    public InventoryFieldFilter fieldFilter;

    public SelectOptions selectOptions;

    private Map<String, Boolean> flags = new HashMap<String, Boolean>();

    /**
     * <p>Constructor for BlockPermaLockCommand.</p>
     */
    public BlockPermaLockCommand() {
        // Every key must be present, because buildString unboxes flags.get and a missing key
        // throws NullPointerException.
        Boolean set_flag = false;
        flags.put("Password", set_flag);

        flags.put("DoLock", set_flag);

        flags.put("Bank", set_flag);

        flags.put("BlockPtr", set_flag);

        flags.put("BlockRange", set_flag);

        flags.put("BlockMask", set_flag);

        flags.put("CriteriaIndex", set_flag);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void parseParams(String parameters) {
        //parse params
        String[] paramSplit = parameters.split(",")[0].split("\\.");
        // fieldFilter and selectOptions are replaced on each call and parsed from the full
        // parameters string. The other fields use only the text before the first comma, split on
        // dots. Flags never go back to false.
        String param;
        this.fieldFilter = new InventoryFieldFilter();
        this.fieldFilter.parse(parameters);

        this.selectOptions = new SelectOptions();
        this.selectOptions.parse(parameters);
        //case HEName
        param = CommandUtils.findValue(paramSplit, "Password");
        if (!CommandUtils.isBlank(param)) {
            this.password = (long) CommandUtils.parseTyped(param, "long", "Hex");
            flags.put("Password", true);
        }
        //case NameofSwitch
        if (CommandUtils.containsPrefix(paramSplit, "DoLock")) {
            flags.put("DoLock", true);
            this.doLock = true;
        } else {
            // Clears the field but not its flag, which is why buildString checks both before
            // writing ".dolock".
            this.doLock = false;
        }
        //case Enum
        param = CommandUtils.findValue(paramSplit, "Bank");
        if (!CommandUtils.isBlank(param)) {
            this.bank = MemoryBank.fromString(param);
            flags.put("Bank", true);
        }
        //case integral
        param = CommandUtils.findValue(paramSplit, "BlockPtr");
        if (!CommandUtils.isBlank(param)) {
            this.blockPtr = (short) CommandUtils.parseTyped(param, "short", "");
            flags.put("BlockPtr", true);
        }
        //case integral
        param = CommandUtils.findValue(paramSplit, "BlockRange");
        if (!CommandUtils.isBlank(param)) {
            this.blockRange = (short) CommandUtils.parseTyped(param, "short", "");
            flags.put("BlockRange", true);
        }
        //case HEName
        param = CommandUtils.findValue(paramSplit, "BlockMask");
        if (!CommandUtils.isBlank(param)) {
            // BlockMask is parsed and formatted with the same empty format argument. Change both
            // together, or the mask no longer round-trips.
            this.blockMask = (byte[]) CommandUtils.parseValue(param, "byteArray", "");
            flags.put("BlockMask", true);
        }
        //case integral
        param = CommandUtils.findValue(paramSplit, "CriteriaIndex");
        if (!CommandUtils.isBlank(param)) {
            this.criteriaIndex = (short) CommandUtils.parseTyped(param, "short", "");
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
        // The output order is fixed: name, fieldFilter, selectOptions, password, dolock, bank,
        // blockptr, blockrange, blockmask, criteriaindex. With only DoLock and BlockPtr 2 set, the
        // result is "blockpermalock" plus fieldFilter and selectOptions text plus
        // " .dolock .blockptr 2".
        StringBuilder sb = new StringBuilder();

        sb.append("BlockPermaLock".toLowerCase());

        if(this.fieldFilter!=null) {
            sb.append(this.fieldFilter.toCommandString());
        }

        if(this.selectOptions!=null) {
            sb.append(this.selectOptions.toParamString());
        }
        //case HEName
        if (flags.get("Password")) {
            sb.append(" " + ".Password".toLowerCase() + " ");

            // Writes at least two upper-case hex digits: 7 gives "07" and 0x12345678 gives
            // "12345678".
            sb.append(String.format("%02X", this.password));
        }
        //case NameofSwitch
        if (flags.get("DoLock") && this.doLock) {
            sb.append(" " + ".DoLock".toLowerCase());
        }
        //case Enum
        if (flags.get("Bank")) {
            sb.append(" " + ".Bank".toLowerCase() + " ");

            sb.append(this.bank.getValue());
        }
        //case integral
        if (flags.get("BlockPtr")) {
            sb.append(" " + ".BlockPtr".toLowerCase() + " ");

            sb.append(blockPtr);
        }
        //case integral
        if (flags.get("BlockRange")) {
            sb.append(" " + ".BlockRange".toLowerCase() + " ");

            sb.append(blockRange);
        }
        //case HEName
        if (flags.get("BlockMask")) {
            sb.append(" " + ".BlockMask".toLowerCase() + " ");

            sb.append(CommandUtils.formatValue(this.blockMask, "byteArray", ""));
        }
        //case integral
        if (flags.get("CriteriaIndex")) {
            sb.append(" " + ".CriteriaIndex".toLowerCase() + " ");

            sb.append(criteriaIndex);
        }

        return sb.toString();
    }

}
