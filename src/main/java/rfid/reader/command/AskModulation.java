/*
 * Maps the reader's text names for three ASK modulation choices to enum constants; fromString
 * compares the parsed text case-sensitively against each name.
 */
package rfid.reader.command;

/**
* <p>AskModulation enum.</p>
* 
*/
public enum AskModulation {
    PR_ASK("PR_ASK"),
    
    SSB_ASK("SSB_ASK"),
    
    DSB_ASK("DSB_ASK");
    
    AskModulation(String value) {
    }
    /**
     * <p>fromString.</p>
     *
     * @param value a {@link java.lang.String} object.
     * @return a {@link rfid.reader.command.AskModulation} object.
     */
    public static AskModulation fromString(String value) {
        String strValue = (String)CommandUtils.parseTyped(value, "String");
        switch (strValue) {
            case "PR_ASK":
                return PR_ASK;
            case "DSB_ASK":
                return DSB_ASK;
            case "SSB_ASK":
                return SSB_ASK;
        }
        // Any text other than the three names, such as "pr_ask" in lower case, gives null rather
        // than an exception.
        return null;
    }
    
}
