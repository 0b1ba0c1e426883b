package com.mireza.barcodereader;

import com.mireza.digsigconformance.R;

/**
 * Drawable resource ids, each read from the R.drawable field of the same name.
 */
public final class DrawableRes {
    public static final int ic_flash_off_black_24dp = R.drawable.ic_flash_off_black_24dp;
    public static final int ic_flash_on_black_24dp = R.drawable.ic_flash_on_black_24dp;
}
