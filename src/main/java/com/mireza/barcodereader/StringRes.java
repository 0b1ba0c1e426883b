package com.mireza.barcodereader;

import com.mireza.digsigconformance.R;

/**
 * String resource ids, each read from the R.string field of the same name.
 */
public final class StringRes {
    public static final int message_camera_rationale = R.string.message_camera_rationale;
    public static final int ok = R.string.ok;
    public static final int title_camera_rationale = R.string.title_camera_rationale;
}
