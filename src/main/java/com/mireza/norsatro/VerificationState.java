/*
 * Mutable record of one verification's outcome, keeping a status and message pair for the overall
 * result, the revocation list and the online revocation check, plus statuses for the notAfter and
 * notBefore checks. Every status starts as UNKNOWN and every message as "", so a check that has
 * not been set reads as undetermined rather than null.
 */
package com.mireza.norsatro;

public final class VerificationState {

    private VerifyStatus status = VerifyStatus.UNKNOWN;
    private String message = "";
    private VerifyStatus revocationListStatus = VerifyStatus.UNKNOWN;
    private String revocationListMessage = "";

    public final VerifyStatus getStatus() {
        return this.status;
    }

    public final void setStatus(VerifyStatus status) {
        this.status = status;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final String getMessage() {
        return this.message;
    }

    public final void setNotAfterStatus(VerifyStatus notAfterStatus) {
        this.notAfterStatus = notAfterStatus;
    }

    public final void setOnlineRevocationMessage(String onlineRevocationMessage) {
        this.onlineRevocationMessage = onlineRevocationMessage;
    }

    public final VerifyStatus getNotAfterStatus() {
        return this.notAfterStatus;
    }

    public final void setNotBeforeStatus(VerifyStatus notBeforeStatus) {
        this.notBeforeStatus = notBeforeStatus;
    }

    public final VerifyStatus getNotBeforeStatus() {
        return this.notBeforeStatus;
    }

    public final void setOnlineRevocationStatus(VerifyStatus onlineRevocationStatus) {
        this.onlineRevocationStatus = onlineRevocationStatus;
    }

    public final VerifyStatus getRevocationListStatus() {
        return revocationListStatus;
    }

    public final String getRevocationListMessage() {
        return revocationListMessage;
    }

    public final VerifyStatus getOnlineRevocationStatus() {
        return onlineRevocationStatus;
    }

    public final String getOnlineRevocationMessage() {
        return onlineRevocationMessage;
    }

    /**
     * Declared after the methods but still set at construction, so these getters return UNKNOWN or
     * "" until a setter runs.
     */
    private VerifyStatus onlineRevocationStatus = VerifyStatus.UNKNOWN;
    private String onlineRevocationMessage = "";
    private VerifyStatus notAfterStatus = VerifyStatus.UNKNOWN;
    private VerifyStatus notBeforeStatus = VerifyStatus.UNKNOWN;

}
