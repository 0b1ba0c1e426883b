/*
 * Base for every step result: it holds the VerificationState of the certificate checks and a
 * readable message, both fixed at construction, while subclasses add their own valid flag and
 * payload.
 */
package com.mireza.norsatro.n;

import com.mireza.norsatro.VerificationState;

/**
 * A mechanism for passing the validation results to callback methods and the participating SDK user.
 * See @VerificationState for details.
 * msg: The total text (user readable) resulting from a single norsatro validation.
 */
public class NorsaTroResult
{
    /**
     * The verifier passes null here from every step except validateNorsaTro, which can also return
     * early with only some statuses filled in.
     */
    private VerificationState checks;
    private String message;

    public NorsaTroResult(VerificationState checks, String messageIn) {
        this.checks = checks;
        message = messageIn;
    }

    public final String getMessage() {
        return message;
    }

    public final VerificationState getChecks() {
        return checks;
    }



    @Override
    public String toString() {
            // Each status line tests checks for null and prints null in its place, so results from
            // steps without checks still render; the message line always comes last.
            return "NorsaTroValidationChecks:\nnorsaTroCertificateRevocationCheckStatus:" + (checks != null ? checks.getStatus() : null) + "\nnorsaTroCertificateRevocationCheckStatusMsg:" + (checks != null ? checks.getMessage() : null) + "\nnorsaTroNotAfterCertificate:" + (checks != null ? checks.getNotAfterStatus() : null) + "\nnorsaTroNotBeforeCertificate:" + (checks != null ? checks.getNotBeforeStatus() : null) + "\nnorsaTroRevocationListCheckStatus:" + (checks != null ? checks.getRevocationListStatus() : null) + "\nnorsaTroRevocationListCheckStatusMsg:" + (checks != null ? checks.getRevocationListMessage() : null) + "\nnorsaTroRevocationOnlineCheckStatus:" + (checks != null ? checks.getOnlineRevocationStatus() : null) + "\nnorsaTroRevocationOnlineCheckStatusMsg:" + (checks != null ? checks.getOnlineRevocationMessage() : null) + "\nMessage: " + this.message;
        }

}
