/*
 * Immutable pair of a verification outcome and the name of the signature scheme that produced it;
 * equality and hashing cover both fields.
 */
package com.mireza.norsatro.verify;

import kotlin.jvm.internal.Intrinsics;

public final class VerificationResult {
    private final boolean result;
    private final String sigScheme;

    public final boolean getResult() {
        return this.result;
    }

    public final String getSigScheme() {
        return this.sigScheme;
    }

    /**
     * The scheme name is required; verifiers pass fixed names such as NULLwithCRC32.
     */
    public VerificationResult(boolean result, String sigScheme) {
        Intrinsics.checkParameterIsNotNull(sigScheme, "sigScheme");
        this.result = result;
        this.sigScheme = sigScheme;
    }

    public String toString() {
        return "VerificationResult(result=" + this.result + ", sigScheme=" + this.sigScheme + ")";
    }

    /**
     * Multiplier 31 over the two fields: a true result with scheme hash s gives 31 + s, and a
     * false one gives s.
     */
    public int hashCode() {
        int hash = this.result ? 1 : 0;
        hash *= 31;
        String scheme = this.sigScheme;
        return hash + (scheme != null ? scheme.hashCode() : 0);
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof VerificationResult) {
                VerificationResult other = (VerificationResult) o;
                if (this.result == other.result && Intrinsics.areEqual(this.sigScheme, other.sigScheme)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
