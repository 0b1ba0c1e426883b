/*
 * Checked exception whose message reports a numeric download error code.
 */
package com.mireza.norsatro.pragma;

public final class CertDownloadException extends Exception {
    public CertDownloadException(int errorCode) {
        super("Could not download error code: "+errorCode);
    }

}
