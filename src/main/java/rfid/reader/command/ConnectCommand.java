/*
 * Holds the options of a connect command: parseParams reads two switches and a password from the
 * text before the first comma, split on dots, and buildString writes them back as a lowercase
 * command line. Call parseParams before buildString for any option to appear.
 */
package rfid.reader.command;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>ConnectCommand class.</p>
 *
 */
public class ConnectCommand extends BaseCommand {

    private boolean override;

    private boolean disableLowPower;

    private String password;

    /**
     * Marks which options parseParams has seen; buildString emits only flagged ones, and a flag
     * that becomes true stays true for the life of the object.
     */
    private Map<String, Boolean> flags = new HashMap<String, Boolean>();

    /**
     * <p>Constructor for ConnectCommand.</p>
     */
    public ConnectCommand() {
        Boolean set_flag = false;
        flags.put("override", set_flag);

        flags.put("disableLowPower", set_flag);

        flags.put("password", set_flag);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void parseParams(String parameters) {
        //parse params
        String[] paramSplit = parameters.split(",")[0].split("\\.");
        String param;
        //case NameofSwitch
        if (CommandUtils.containsPrefix(paramSplit, "override")) {
            flags.put("override", true);
            this.override = true;
        } else {
            // When a later parse lacks the switch, its flag stays true but the field turns false,
            // so buildString drops the switch again.
            this.override = false;
        }
        //case NameofSwitch
        if (CommandUtils.containsPrefix(paramSplit, "disableLowPower")) {
            flags.put("disableLowPower", true);
            this.disableLowPower = true;
        } else {
            this.disableLowPower = false;
        }
        //case HEName
        param = CommandUtils.findValue(paramSplit, "password");
        if (!CommandUtils.isBlank(param)) {
            this.password = param;
            flags.put("password", true);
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
        StringBuilder sb = new StringBuilder();

        sb.append("Connect".toLowerCase());

        //case NameofSwitch
        if (flags.get("override") && this.override) {
            sb.append(" " + ".override".toLowerCase());
        }
        //case NameofSwitch
        if (flags.get("disableLowPower") && this.disableLowPower) {
            sb.append(" " + ".disableLowPower".toLowerCase());
        }
        //case HEName
        if (flags.get("password")) {
            sb.append(" " + ".password".toLowerCase() + " ");

            // The password is emitted as the raw text parseParams stored, with no hex or number
            // formatting.
            sb.append(password);
        }

        return sb.toString();
    }
}
