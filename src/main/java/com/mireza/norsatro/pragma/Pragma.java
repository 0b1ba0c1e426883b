package com.mireza.norsatro.pragma;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public class Pragma {
    private final JSONObject pragmaJson;
    private final String pragmaName;
    private final PragmaType type;
    private final JSONObject body;
    /** true if the pragma type is ENTERTEXT or READMETHOD **/
    private final boolean valid;

    public final JSONObject getBody() {
        return this.body;
    }

    public final PragmaType getType() {
        return this.type;
    }

    public final boolean getValid() {
        return this.valid;
    }

    public Pragma(JSONObject pj) {
        Intrinsics.checkParameterIsNotNull(pj, "pj");
        this.pragmaJson = pj;
        // Takes the first key. An empty object throws NoSuchElementException, and with several
        // keys the choice follows the object's key order.
        this.pragmaName = this.pragmaJson.keys().next();
        Intrinsics.checkExpressionValueIsNotNull(this.pragmaName, "pragmaName");
        this.type = PragmaType.parser.parse(this.pragmaName);
        // Body is null when the value is not a JSON object, e.g. {"entertext": "x"}.
        this.body = this.pragmaJson.optJSONObject(this.pragmaName);
        boolean isValid;
        switch(this.type) {
            case ENTERTEXT:
            case READMETHOD:
                isValid = true;
                break;
            default:
                isValid = false;
        }

        this.valid = isValid;
    }
}
