/*
 * Carries one integer attribute number for a get-attribute-info request, read by parseParams from
 * the text before the first comma and written by buildString after the lowercase command name.
 */
package rfid.reader.command;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>GetAttrInfoCommand class.</p>
 *
 */
public class GetAttrInfoCommand extends BaseCommand {

    /**
     * Stays 0 unless parsed; the flag, not this value, decides whether it is written.
     */
    private int attnum;

    private Map<String, Boolean> flags = new HashMap<String, Boolean>();

    /**
     * <p>Constructor for GetAttrInfoCommand.</p>
     */
    public GetAttrInfoCommand() {
        // Until a parse finds a non-blank attnum, buildString returns only "getattrinfo".
        flags.put("attnum", false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void parseParams(String parameters) {
        //parse params
        String[] paramSplit = parameters.split(",")[0].split("\\.");
        String param;
        //case integral
        param = CommandUtils.findValue(paramSplit, "attnum");
        if (!CommandUtils.isBlank(param)) {
            this.attnum = (int) CommandUtils.parseTyped(param, "int", "");
            flags.put("attnum", true);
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

        sb.append("GetAttrInfo".toLowerCase());

        //case integral
        if (flags.get("attnum")) {
            sb.append(" " + ".attnum".toLowerCase() + " ");

            // With attnum 7 parsed, the output is "getattrinfo .attnum 7".
            sb.append(attnum);
        }

        return sb.toString();
    }
}
