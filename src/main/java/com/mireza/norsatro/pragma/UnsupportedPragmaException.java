package com.mireza.norsatro.pragma;

import kotlin.jvm.internal.Intrinsics;

public final class UnsupportedPragmaException extends Exception {
    public UnsupportedPragmaException(PragmaType pragmaType) {
        super("Pragma type " + pragmaType + " is currently not supported");
        // Runs after super(), so the message is built first; a null type is then rejected here.
        Intrinsics.checkParameterIsNotNull(pragmaType, "pragmaType");
    }

}
