/*
 * Wraps the list of FieldInfo entries built by collectFields; valid is true only when that list is
 * non-empty, and collectFields passes null for the checks.
 */
package com.mireza.norsatro.n;

import com.mireza.norsatro.VerificationState;

import java.util.ArrayList;

/**
 * The response from step 4 of the NorsaTro Verify operation.
 */
public final class FieldsResult extends NorsaTroResult
{
    private ArrayList<FieldInfo> fields;
    private boolean valid;

    public FieldsResult(boolean valid, VerificationState checks, String messageIn, ArrayList<FieldInfo> fieldsIn) {
        super(checks, messageIn);
        this.valid = valid;
        this.fields = fieldsIn;
    }

    public final ArrayList<FieldInfo> getFields() {
        return fields;
    }

    public final boolean getValid() {
        return valid;
    }
}
