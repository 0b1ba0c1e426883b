package com.mireza.barcodereader;

import com.mireza.digsigconformance.R;

/**
 * Layout resource ids, each read from the R.layout field of the same name.
 */
public final class LayoutRes {
    public static final int barcode_capture = R.layout.barcode_capture;
}
