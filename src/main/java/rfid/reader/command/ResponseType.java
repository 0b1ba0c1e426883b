/*
 * Lists the kinds of parsed reader response; each response class returns one from getResponseType.
 */
package rfid.reader.command;

/**
* <p>ResponseType enum.</p>
* 
*/
public enum ResponseType {
    
    TAGDATA,
    
    SUPPORTEDREGIONS,
    
    REGULATORYCONFIG,
    
    SUPPORTEDLINKPROFILES,
    
    VERSIONINFO,
    
    TAGPROXIMITYPERCENT,
    
    CAPABILITIES,
    
    ATTRIBUTEINFO,
    
    STATUS
}
