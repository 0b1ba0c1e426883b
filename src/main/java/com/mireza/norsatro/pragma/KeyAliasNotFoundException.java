/*
 * Checked exception naming a keystore alias that could not be found; the alias must not be null.
 */
package com.mireza.norsatro.pragma;

import kotlin.jvm.internal.Intrinsics;

public final class KeyAliasNotFoundException extends Exception {
    public KeyAliasNotFoundException(String alias) {
        super("Key with alias " + alias + " not found in keystore");
        Intrinsics.checkParameterIsNotNull(alias, "alias");
    }
}
