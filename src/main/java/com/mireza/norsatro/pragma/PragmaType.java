package com.mireza.norsatro.pragma;

import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum PragmaType {
    ENTERTEXT,
    STRUCTJOIN,
    READMETHOD,
    PRIVATECONTAINER,
    STARTONWORD,
    CIDSNIPTEXT;

    public static final PragmaType.PragmaTypeParser parser = new PragmaType.PragmaTypeParser(null);

    public static final class PragmaTypeParser {
        public final PragmaType parse(String pragmaType) {
            Intrinsics.checkParameterIsNotNull(pragmaType, "pragmaType");
            // Upper-casing with Locale.ROOT keeps the result independent of the device locale:
            // "readMethod" gives READMETHOD. An unknown name makes valueOf throw
            // IllegalArgumentException.
            return PragmaType.valueOf(pragmaType.toUpperCase(Locale.ROOT));
        }

        private PragmaTypeParser() {
        }

        public PragmaTypeParser(DefaultConstructorMarker marker) {
            this();
        }

    }
}
