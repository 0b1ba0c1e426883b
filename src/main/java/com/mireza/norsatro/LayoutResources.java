package com.mireza.norsatro;

import com.mireza.digsigconformance.R;

/**
 * Layout resource ids, each read from the R.layout field of the same name.
 */
public final class LayoutResources {
    public static final int dialog_key_download = R.layout.dialog_key_download;
    public static final int error_card = R.layout.error_card;
    public static final int fragment_dig_sig_result = R.layout.fragment_dig_sig_result;
    public static final int fragment_enter_text = R.layout.fragment_enter_text;
    public static final int fragment_not_found = R.layout.fragment_not_found;
    public static final int fragment_read_method_code128 = R.layout.fragment_read_method_code128;
    public static final int fragment_read_method_nfc = R.layout.fragment_read_method_nfc;
    public static final int imageview_card = R.layout.imageview_card;
    public static final int norsatro_cert_info = R.layout.norsatro_cert_info;
    public static final int norsatro_datafields = R.layout.norsatro_datafields;
    public static final int norsatro_datafields_item = R.layout.norsatro_datafields_item;
    public static final int norsatro_info = R.layout.norsatro_info;
    public static final int textfield_card = R.layout.textfield_card;
}
