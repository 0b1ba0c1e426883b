/*
 * Three-valued outcome of a single check, with UNKNOWN as the value VerificationState reports for
 * any check that has not been set.
 */
package com.mireza.norsatro;

public enum  VerifyStatus {
    OK,
    FAIL,
    UNKNOWN;
}
