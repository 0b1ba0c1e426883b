/*
 * Supplies fixed strings for the norsatro package, namely map keys, status and message texts, a
 * data-URI pattern and a repository URL, through getters on the single INSTANCE, each of which
 * returns a static field.
 */
package com.mireza.norsatro;

/**
 * Holds fixed keys, messages and patterns for the norsatro package; the private constructor keeps
 * INSTANCE as the only object.
 */
public final class NorsaTroConfig {

    private NorsaTroConfig() {}
    /**
     * INSTANCE is built before the static fields below are assigned, which does no harm because
     * every getter reads its field at call time, after class initialization has finished.
     */
    public static final NorsaTroConfig INSTANCE = new NorsaTroConfig();

    /**
     * Read once, when the class initializes; the norsatro.repositoryUrl system property replaces
     * the default only if it is set before then, and later changes to it are not seen.
     */
    private static String repositoryUrl = System.getProperty("norsatro.repositoryUrl", "https://repository.20248.org/daids/");
    private static String dauriName = "dauri";
    private static String envelopeType = "NorsaTroEnvelope";
    /**
     * Group 1 holds the image subtype and group 2 the base64 payload, so
     * data:image/png;base64,AAAA gives png and AAAA; the greedy first group runs to the last
     * ;base64, if several appear.
     */
    private static String dataImagePattern = "^data:image/(.*);base64,(.*)$";
    private static String nfcUidKey = "nfc_uid";
    private static String pragmaJsonKey = "pragmajson";
    private static String showPragmaDialogKey = "show_pragma_dialog";
    private static String verificationSuccessMessage = "Verification successful";
    private static String verificationFailedMessage = "Verification failed";
    private static String certRevokedMessage = "NorsaTro Certificate revoked";
    private static String revocationCheckFailedMessage = "NorsaTro Certificate revocation check failed";
    private static String revocationCheckIncompleteMessage = "NorsaTro Certificate revocation check could not be completed";
    private static String revokedStatus = "NorsaTro revoked";
    private static String notRevokedStatus = "NorsaTro not revoked";
    private static String revocationCheckFailedStatus = "NorsaTro revocation check failed";

    public final String getRepositoryUrl() { return repositoryUrl; }
    public final String getDauriName() { return dauriName; }
    public final String getEnvelopeType() { return envelopeType; }
    public final String getDataImagePattern() { return dataImagePattern; }
    public final String getNfcUidKey() { return nfcUidKey; }
    public final String getPragmaJsonKey() { return pragmaJsonKey; }
    public final String getShowPragmaDialogKey() { return showPragmaDialogKey; }
    public final String getVerificationSuccessMessage() { return verificationSuccessMessage; }
    public final String getVerificationFailedMessage() { return verificationFailedMessage; }
    public final String getCertRevokedMessage() { return certRevokedMessage; }
    public final String getRevocationCheckFailedMessage() { return revocationCheckFailedMessage; }
    public final String getRevocationCheckIncompleteMessage() { return revocationCheckIncompleteMessage; }
    public final String getRevokedStatus() { return revokedStatus; }
    public final String getNotRevokedStatus() { return notRevokedStatus; }
    public final String getRevocationCheckFailedStatus() { return revocationCheckFailedStatus; }
}
