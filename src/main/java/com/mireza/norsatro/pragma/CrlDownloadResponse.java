/*
 * Immutable result of a revocation list download: a success flag, a required message and an
 * X509CRL that may be null. Only the flag and the list have getters; the message is reachable
 * through toString, equals and hashCode.
 */
package com.mireza.norsatro.pragma;

import java.security.cert.X509CRL;

import kotlin.jvm.internal.Intrinsics;

public final class CrlDownloadResponse {
    private final boolean success;
    private final String message;
    private final X509CRL crl;

    public final boolean getSuccess() {
        return this.success;
    }

    public final X509CRL getCrl() {
        return this.crl;
    }

    /**
     * Rejects a null message up front; crl is stored as given, so getCrl can return null.
     */
    public CrlDownloadResponse(boolean success, String message, X509CRL crl) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        this.success = success;
        this.message = message;
        this.crl = crl;
    }

    public String toString() {
        return "CertCRLDownloadResponse(success=" + this.success + ", message=" + this.message + ", crl=" + this.crl + ")";
    }

    /**
     * Same 31-multiplier fold as the certificate response: success false, message hash m and a
     * null crl give m * 31.
     */
    public int hashCode() {
        int result = this.success ? 1 : 0;
        result *= 31;
        result = (result + (this.message != null ? this.message.hashCode() : 0)) * 31;
        return result + (this.crl != null ? this.crl.hashCode() : 0);
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof CrlDownloadResponse) {
                CrlDownloadResponse other = (CrlDownloadResponse)o;
                if (this.success == other.success && Intrinsics.areEqual(this.message, other.message) && Intrinsics.areEqual(this.crl, other.crl)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
