/*
 * Holds access criteria records parsed from a parameter string and written back as a lowercase
 * setaccesscriteria command.
 */
package rfid.reader.command;

import java.util.HashMap;

public class SetAccessCriteriaCommand extends BaseCommand {
    public AccessCriteria[] filterRecords;

    public SetAccessCriteriaCommand() {
        new HashMap<String, Boolean>();
    }

    @Override
    public void parseParams(String params) {
        params.split(",")[0].split("\\.");

        // Pieces after each .AccessCriteria match become records, and the text before the first
        // match is dropped, so three pieces give two records. Fewer than two pieces leave
        // filterRecords as it was.
        String[] filters = CommandUtils.splitByKey(params, "\\.AccessCriteria");

        if (filters != null && filters.length > 1) {
            filterRecords = new AccessCriteria[filters.length - 1];
            for (int i = 1; i < filters.length; i++) {
                filterRecords[i-1] = new AccessCriteria();
                filterRecords[i-1].parseCriteria(filters[i]);
            }
        }
    }

    @Override
    public String buildString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SetAccessCriteria".toLowerCase());

        if (filterRecords != null) {
            for (int i = 0, len = filterRecords.length; i < len; i++) {
                // Null slots are skipped; each record adds " ." and its own toCommandString.
                if (filterRecords[i] != null)
                    sb.append(" ." + filterRecords[i].toCommandString());
            }
        }

        return sb.toString();
    }
}
