package com.mireza.norsatro;

import com.mireza.digsigconformance.R;

/**
 * Drawable resource ids, each read from the R.drawable field of the same name.
 */
public final class DrawableResources {
    public static final int ic_encrypted = R.drawable.ic_encrypted;
}
