package rfid.reader.command;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds query settings (select flag, session, target flag and population) parsed from the dotted
 * segment before the first comma and rendered as a lowercase setqueryparams command. Enum-like
 * values are converted on the way in through fromValue or parse and written out through getValue
 * or getCode, while population is a plain int. Only settings marked in specified are written, and
 * only parseParams marks them.
 */
public class SetQueryParamsCommand extends BaseCommand {
    private Map<String, Boolean> specified;
    private SelectFlag querySelect;
    private Session querySession;
    private InventoryFlag queryTarget;
    private int population;

    public SetQueryParamsCommand() {
        // Every key is pre-filled because buildString unboxes each specified.get result.
        specified = new HashMap<>();
        specified.put("QuerySelect", false);
        specified.put("QuerySession", false);
        specified.put("QueryTarget", false);
        specified.put("Population", false);
    }

    @Override
    public void parseParams(String params) {
        // Text after the first comma never reaches these lookups.
        String[] tokens = params.split(",")[0].split("\\.");

        String value = CommandUtils.findValue(tokens, "QuerySelect");
        if (!CommandUtils.isBlank(value)) {
            // A marked setting holds whatever these converters return. buildString calls getValue
            // or getCode on it directly, so it must be non-null by then.
            this.querySelect = SelectFlag.fromValue(value);
            specified.put("QuerySelect", true);
        }

        value = CommandUtils.findValue(tokens, "QuerySession");
        if (!CommandUtils.isBlank(value)) {
            this.querySession = Session.fromValue(value);
            specified.put("QuerySession", true);
        }

        value = CommandUtils.findValue(tokens, "QueryTarget");
        if (!CommandUtils.isBlank(value)) {
            this.queryTarget = InventoryFlag.parse(value);
            specified.put("QueryTarget", true);
        }

        value = CommandUtils.findValue(tokens, "Population");
        if (!CommandUtils.isBlank(value)) {
            this.population = (int) CommandUtils.parseTyped(value, "int", "");
            specified.put("Population", true);
        }
    }

    @Override
    public String buildString() {
        StringBuilder sb = new StringBuilder();
        String tmp;
        sb.append("SetQueryParams".toLowerCase());

        // QuerySelect
        if (specified.get("QuerySelect")) {
            tmp = "QuerySelect";
            sb.append(" " + ".".concat(tmp).toLowerCase() + " ");
            sb.append(this.querySelect.getValue());
        }

        // QuerySession
        if (specified.get("QuerySession")) {
            tmp = "QuerySession";
            sb.append(" " + ".".concat(tmp).toLowerCase() + " ");
            sb.append(this.querySession.getValue());
        }

        // QueryTarget
        if (specified.get("QueryTarget")) {
            tmp = "QueryTarget";
            sb.append(" " + ".".concat(tmp).toLowerCase() + " ");
            sb.append(this.queryTarget.getCode());
        }

        // Population
        if (specified.get("Population")) {
            tmp = "Population";
            sb.append(" " + ".".concat(tmp).toLowerCase() + " ");
            // With only Population 16 marked, the output is "setqueryparams .population 16".
            sb.append(this.population);
        }

        return sb.toString();
    }
}
