/*
 * Command carrying a list of select records, parsed from and rendered to the dotted parameter
 * syntax.
 */
package rfid.reader.command;

import java.util.HashMap;
import java.util.Map;

public class SetSelectRecords extends BaseCommand {
	
	public SelectRecord[] selectRecords;
	
	
	
	@Override
	public void parseParams(String str) {
		// Split the parameter string in to prefix and arguments
    	String[] tokens = str.split(",");
    	String prefixStr = tokens[0];

		tokens = prefixStr.split("\\.");
		// The whole string, commas included, is split here, not just the prefix. The backslash
		// escapes the dot for pattern matching.
		String[] selectRecordsStr = CommandUtils.splitByKey(str, "\\.SelectRecord");

		// The first part precedes the first select record and is skipped
		if(selectRecordsStr != null && selectRecordsStr.length > 1) {
			// With fewer than two parts no record is found, and selectRecords keeps its earlier
			// value, possibly null. Three parts give two records.
			selectRecords = new SelectRecord[selectRecordsStr.length - 1];
			for(int i = 1; i < selectRecordsStr.length; i++) {
				selectRecords[i - 1] = new SelectRecord();
				selectRecords[i - 1].parse(selectRecordsStr[i]);
			}
			
		}
	}
	
	@Override
	public String buildString() {
		StringBuilder sb = new StringBuilder();
		
		sb.append("SetSelectRecords".toLowerCase());
		
		if (selectRecords != null) {
	       for(SelectRecord record : selectRecords) {
	    	   // Null slots are skipped, so the output can hold fewer records than the array.
	    	   if(record != null) {
	    		    
	            	sb.append(" ");
	              	sb.append(".");
	              	sb.append(record.toCommandString());   
	              
	    	   }
	    	   
	       }
		}

        return sb.toString();
	}

	private Map<String, Boolean> presentFlags = new HashMap<String, Boolean>();
}
