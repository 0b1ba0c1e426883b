/*
 * Finds the column positions of link-profile labels such as RFModeIndex:, BDR:, MinTari: and
 * EPCHAGTCConformance: in a comma-separated header line. parse splits the line on commas, records
 * each exact label token's zero-based index, and leaves -1 for any label not present as its own
 * token. getParameterType marks the result SUPPORTEDLINKPROFILES.
 */
package rfid.reader.command;

import java.util.Arrays;
import java.util.List;

final class SupportedLinkProfilesMetadata extends MetadataMessage {

    public int rfModeIndex = -1;
    public int divideRatioIndex = -1;
    public int bdrIndex = -1;
    public int mIndex = -1;
    public int flmIndex = -1;
    public int pieIndex = -1;
    public int minTariIndex = -1;
    public int maxTariIndex = -1;
    public int stepTariIndex = -1;
    public int spectralMaskIndicatorIndex = -1;
    public int epcHagtcConformanceIndex = -1;

    public static SupportedLinkProfilesMetadata parse(String inputLine) {
        SupportedLinkProfilesMetadata c = new SupportedLinkProfilesMetadata();

        List<String> toks = Arrays.asList(inputLine.split(","));
        // Example: "RFModeIndex:,DivideRatio:,BDR:" sets rfModeIndex, divideRatioIndex and
        // bdrIndex to 0, 1 and 2.
        if (inputLine.contains("RFModeIndex:")) c.rfModeIndex = toks.indexOf("RFModeIndex:");
        if (inputLine.contains("DivideRatio:")) c.divideRatioIndex = toks.indexOf("DivideRatio:");
        if (inputLine.contains("BDR:")) c.bdrIndex = toks.indexOf("BDR:");
        // contains("M:") is also true when only "FLM:" appears, but indexOf compares whole tokens,
        // so mIndex stays -1 unless a token is exactly "M:".
        if (inputLine.contains("M:")) c.mIndex = toks.indexOf("M:");
        if (inputLine.contains("FLM:")) c.flmIndex = toks.indexOf("FLM:");
        if (inputLine.contains("PIE:")) c.pieIndex = toks.indexOf("PIE:");
        if (inputLine.contains("MinTari:")) c.minTariIndex = toks.indexOf("MinTari:");
        if (inputLine.contains("MaxTari:")) c.maxTariIndex = toks.indexOf("MaxTari:");
        if (inputLine.contains("StepTari:")) c.stepTariIndex = toks.indexOf("StepTari:");
        if (inputLine.contains("SpectralMaskIndicator:")) c.spectralMaskIndicatorIndex = toks.indexOf("SpectralMaskIndicator:");
        if (inputLine.contains("EPCHAGTCConformance:")) c.epcHagtcConformanceIndex = toks.indexOf("EPCHAGTCConformance:");
        return c;
    }

    @Override
    public final ResponseType getParameterType() {
        return ResponseType.SUPPORTEDLINKPROFILES;
    }
}
