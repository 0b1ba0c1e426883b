/*
 * Immutable result of a certificate download: a success flag, a required message and a certificate
 * that may be null. Equality and hashing cover all three fields, so two responses match only when
 * flag, message and certificate all match.
 */
package com.mireza.norsatro.pragma;

import org.spongycastle.cert.X509CertificateHolder;

import kotlin.jvm.internal.Intrinsics;

public final class CertDownloadResponse {
    private final boolean success;
    private final String message;
    private final X509CertificateHolder cert;

    public final boolean getSuccess() {
        return this.success;
    }

    public final String getMessage() {
        return this.message;
    }

    public final X509CertificateHolder getCert() {
        return this.cert;
    }

    /**
     * Fails immediately when message is null; cert is not checked, so callers must be ready for a
     * null certificate.
     */
    public CertDownloadResponse(boolean success, String message, X509CertificateHolder cert) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        this.success = success;
        this.message = message;
        this.cert = cert;
    }

    public String toString() {
        return "CertDownloadResponse(success=" + this.success + ", message=" + this.message + ", cert=" + this.cert + ")";
    }

    /**
     * Folds the fields with multiplier 31: with success true, a message hashing to m and a null
     * cert, the result is (31 + m) * 31.
     */
    public int hashCode() {
        int result = this.success ? 1 : 0;
        result *= 31;
        result = (result + (this.message != null ? this.message.hashCode() : 0)) * 31;
        return result + (this.cert != null ? this.cert.hashCode() : 0);
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof CertDownloadResponse) {
                CertDownloadResponse other = (CertDownloadResponse)o;
                if (this.success == other.success && Intrinsics.areEqual(this.message, other.message) && Intrinsics.areEqual(this.cert, other.cert)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
