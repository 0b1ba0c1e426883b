package com.mireza.norsatro.pragma;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Pragmas {
    private final String pragmaString;
    private final JSONArray pragmaArray;
    private final Map<String, Pragma> pragmaMap;

    public final Map<String, Pragma> getPragmaMap() {
        return this.pragmaMap;
    }

    public final boolean hasValidPragma() {
        Iterator<Map.Entry<String, Pragma>> iterator = this.pragmaMap.entrySet().iterator();

        Map.Entry<String, Pragma> entry;
        do {
            if (!iterator.hasNext()) {
                return false;
            }

            entry = iterator.next();
        } while(!entry.getValue().getValid());

        return true;
    }

    public String toString() {
        return "Pragmas(pragasString=" + this.pragmaString + ")";
    }

    public int hashCode() {
        return this.pragmaString != null ? this.pragmaString.hashCode() : 0;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Pragmas) {
                Pragmas other = (Pragmas)o;
                if (Intrinsics.areEqual(this.pragmaString, other.pragmaString)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public Pragmas(String pragmaString) {
        super();
        try {
            this.pragmaString = pragmaString;

            String s = this.pragmaString;
            // A null input is replaced by an empty string so the JSONArray constructor never
            // receives null.
            if (this.pragmaString == null){
                s = new String();
            }

            this.pragmaArray = new JSONArray(s);
            Map<String,Pragma> pmap = new LinkedHashMap<>();
            int count = this.pragmaArray.length();

            for(int index = 0; index < count; ++index) {
                JSONObject entryObject = this.pragmaArray.getJSONObject(index);
                String fieldId = entryObject.getString("fieldid");
                JSONObject pragmaObject = entryObject.getJSONObject("pragma");
                Intrinsics.checkExpressionValueIsNotNull(pragmaObject, "pragmaObject");
                Pragma parsed = new Pragma(pragmaObject);
                Pragma pragma;
                switch (parsed.getType()) {
                    case PRIVATECONTAINER:
                        pragma = new PrivateContainerPragma(pragmaObject);
                        break;
                    default:
                        pragma = parsed;
                }

                Intrinsics.checkExpressionValueIsNotNull(fieldId, "fieldId");
                pmap.put(fieldId, pragma);
            }

            this.pragmaMap = MapsKt.toMap(pmap);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions (e.g. JSONException) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
