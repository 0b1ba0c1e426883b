package com.mireza.norsatro.pragma;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class PrivateContainerPragma extends Pragma {
    private final JSONObject pj;
    private final String privateContainerUri;

    public final String getPrivateContainerUri() {
        return this.privateContainerUri;
    }

    public String toString() {
        return "PrivateContainerPragma(pj=" + this.pj + ")";
    }

    public int hashCode() {
        return this.pj != null ? this.pj.hashCode() : 0;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof PrivateContainerPragma) {
                PrivateContainerPragma other = (PrivateContainerPragma)o;
                if (Intrinsics.areEqual(this.pj, other.pj)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public PrivateContainerPragma(JSONObject pj) {
        super(pj);
        try {
            this.pj = pj;
            this.privateContainerUri = this.getBody().getString("privatecontaineruri");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions (e.g. JSONException) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable propagates as it is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
