package rfid.reader.command;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>SelectRecord class.</p>
 *
 */
public class SelectRecord {

    private SessionNumber target;

    private SelectAction action;

    private MemoryBank maskBank;

    private short maskStartPos;

    private byte[] matchPattern;

    private short matchLength;

    private boolean doTruncate;

    private boolean noTruncate;

    private Map<String, Boolean> flags = new HashMap<String, Boolean>();

    /**
     * <p>Constructor for SelectRecord.</p>
     */
    public SelectRecord() {
        // Every key must be seeded here, because toCommandString unboxes flags.get and a missing
        // key would throw NullPointerException.
        Boolean set_flag = false;
        flags.put("Target", set_flag);

        flags.put("Action", set_flag);

        flags.put("MaskBank", set_flag);

        flags.put("MaskStartPos", set_flag);

        flags.put("MatchPattern", set_flag);

        flags.put("MatchLength", set_flag);
        flags.put("DoTruncate", set_flag);

        flags.put("NoTruncate", set_flag);
    }
    /**
     *
     * <p>Generates command string. </p>
     *
     * @return A String with the all commands.
     */
    public String toCommandString() {
        // Fields are emitted in this fixed order whatever the input order, each as " .name value".
        // With action 1 and maskStartPos 32 the result is "selectrecord .action 1 .maskstartpos
        // 32".
        StringBuilder sb = new StringBuilder();

        sb.append("SelectRecord".toLowerCase());
        //case Enum
        if (flags.get("Target")) {
            sb.append(" " + ".Target".toLowerCase() + " ");

            sb.append(target.getCode());

        }
        //case Enum
        if (flags.get("Action")) {
            sb.append(" " + ".Action".toLowerCase() + " ");

            // Relies on a parsed Action of 0 to 7, since fromValue returns null for other numbers.
            sb.append(action.getValue());
        }
        //case Enum
        if (flags.get("MaskBank")) {
            sb.append(" " + ".MaskBank".toLowerCase() + " ");

            sb.append(this.maskBank.getValue());
        }
        //case integral
        if (flags.get("MaskStartPos")) {
            sb.append(" " + ".MaskStartPos".toLowerCase() + " ");

            sb.append(maskStartPos);
        }
        //case HEName
        if (flags.get("MatchPattern")) {
            sb.append(" " + ".MatchPattern".toLowerCase() + " ");

            sb.append(CommandUtils.formatValue(this.matchPattern, "byteArray", "Hex"));
        }
        //case integral
        if (flags.get("MatchLength")) {
            sb.append(" " + ".MatchLength".toLowerCase() + " ");

            sb.append(matchLength);
        }
        //case NameofSwitch
        if (flags.get("DoTruncate") && this.doTruncate) {
            sb.append(" " + ".DoTruncate".toLowerCase());
        }
        //case NameofSwitch
        if (flags.get("NoTruncate") && this.noTruncate) {
            sb.append(" " + ".NoTruncate".toLowerCase());
        }

        return sb.toString();
    }

    /**
     * <p>parse.</p>
     *
     * @param parameters a {@link java.lang.String} object.
     */
    public void parse(String parameters) {
        //parse params
        String[] paramSplit = parameters.split(",")[0].split("\\.");
        // Only the text before the first comma is read, split on dots. Flags other than Target are
        // only ever set to true, so a key absent from a later parse keeps its earlier value and is
        // still emitted.
        String param;
        //case Enum
        param = CommandUtils.findValue(paramSplit, "Target");
        if (!CommandUtils.isBlank(param)) {
            // A code outside 0 to 4 gives no target, which leaves Target unflagged.
            this.target = SessionNumber.parse(param);
            flags.put("Target", this.target != null);
        }
        //case Enum
        param = CommandUtils.findValue(paramSplit, "Action");
        if (!CommandUtils.isBlank(param)) {
            this.action = SelectAction.fromValue(param);
            flags.put("Action", true);
        }
        //case Enum
        param = CommandUtils.findValue(paramSplit, "MaskBank");
        if (!CommandUtils.isBlank(param)) {
            this.maskBank = MemoryBank.fromString(param);
            flags.put("MaskBank", true);
        }
        //case integral
        param = CommandUtils.findValue(paramSplit, "MaskStartPos");
        if (!CommandUtils.isBlank(param)) {
            this.maskStartPos = (short) CommandUtils.parseTyped(param, "short", "");
            flags.put("MaskStartPos", true);
        }
        //case HEName
        param = CommandUtils.findValue(paramSplit, "MatchPattern");
        if (!CommandUtils.isBlank(param)) {
            // MatchPattern is read and written with the Hex format. Keep both format arguments
            // alike so the pattern round-trips.
            this.matchPattern = (byte[]) CommandUtils.parseValue(param, "byteArray", "Hex");
            flags.put("MatchPattern", true);
        }
        //case integral
        param = CommandUtils.findValue(paramSplit, "MatchLength");
        if (!CommandUtils.isBlank(param)) {
            this.matchLength = (short) CommandUtils.parseTyped(param, "short", "");
            flags.put("MatchLength", true);
        }
        //case NameofSwitch
        if (CommandUtils.containsPrefix(paramSplit, "DoTruncate")) {
            flags.put("DoTruncate", true);
            this.doTruncate = true;
        } else {
            // Clears the switch but not its flag, which is why toCommandString tests both.
            this.doTruncate = false;
        }
        //case NameofSwitch
        if (CommandUtils.containsPrefix(paramSplit, "NoTruncate")) {
            flags.put("NoTruncate", true);
            this.noTruncate = true;
        } else {
            this.noTruncate = false;
        }
    }

}
