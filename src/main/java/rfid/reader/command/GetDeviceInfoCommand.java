/*
 * Collects three on/off switches, battery, temperature and power, for a device-info request:
 * parseParams sets each from the text before the first comma, split on dots, and buildString
 * appends the set ones after the lowercase command name in a fixed order.
 */
package rfid.reader.command;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>GetDeviceInfoCommand class.</p>
 *
 */
public class GetDeviceInfoCommand extends BaseCommand {

    private boolean battery;

    private boolean temperature;

    private boolean power;

    /**
     * A flag turns true the first time its switch is seen and never goes back; the matching
     * boolean field tracks the latest parse.
     */
    private Map<String, Boolean> flags = new HashMap<String, Boolean>();

    /**
     * <p>Constructor for GetDeviceInfoCommand.</p>
     */
    public GetDeviceInfoCommand() {
        Boolean set_flag = false;
        flags.put("battery", set_flag);

        flags.put("temperature", set_flag);

        flags.put("power", set_flag);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void parseParams(String parameters) {
        //parse params
        String[] paramSplit = parameters.split(",")[0].split("\\.");
        //case NameofSwitch
        if (CommandUtils.containsPrefix(paramSplit, "battery")) {
            flags.put("battery", true);
            this.battery = true;
        } else {
            // Clearing only the field, not the flag, is enough to drop the switch, because
            // buildString needs both to be true.
            this.battery = false;
        }
        //case NameofSwitch
        if (CommandUtils.containsPrefix(paramSplit, "temperature")) {
            flags.put("temperature", true);
            this.temperature = true;
        } else {
            this.temperature = false;
        }
        //case NameofSwitch
        if (CommandUtils.containsPrefix(paramSplit, "power")) {
            flags.put("power", true);
            this.power = true;
        } else {
            this.power = false;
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

        sb.append("GetDeviceInfo".toLowerCase());

        //case NameofSwitch
        if (flags.get("battery") && this.battery) {
            // With battery and power parsed, the result is "getdeviceinfo .battery .power";
            // temperature would sit between them.
            sb.append(" " + ".battery".toLowerCase());
        }
        //case NameofSwitch
        if (flags.get("temperature") && this.temperature) {
            sb.append(" " + ".temperature".toLowerCase());
        }
        //case NameofSwitch
        if (flags.get("power") && this.power) {
            sb.append(" " + ".power".toLowerCase());
        }

        return sb.toString();
    }
}
