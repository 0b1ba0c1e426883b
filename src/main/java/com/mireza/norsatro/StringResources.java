package com.mireza.norsatro;

import com.mireza.digsigconformance.R;

/**
 * String resource ids, each read from the R.string field of the same name.
 */
public final class StringResources {
    public static final int enableNFCQ = R.string.enableNFCQ;
    public static final int enableNFCQDescription = R.string.enableNFCQDescription;
    public static final int entertext_heading = R.string.entertext_heading;
    public static final int error = R.string.error;
    public static final int need_android_m = R.string.need_android_m;
    public static final int no = R.string.no;
    public static final int not_a_norsatro = R.string.not_a_norsatro;
    public static final int not_a_norsatro_title = R.string.not_a_norsatro_title;
    public static final int not_found_pragma_handler = R.string.not_found_pragma_handler;
    public static final int pragma_readmethod_name_instruction = R.string.pragma_readmethod_name_instruction;
    public static final int provide_details_for_key_download = R.string.provide_details_for_key_download;
    public static final int title_activity_dig_sig_result_succeeded = R.string.title_activity_dig_sig_result_succeeded;
    public static final int yes = R.string.yes;
}
