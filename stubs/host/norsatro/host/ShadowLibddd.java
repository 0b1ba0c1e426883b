/*
 * Stands in for the native library "ddd" (libddd) behind com.mireza.ddd.libdddJNI, as a Robolectric
 * shadow over Ddd.
 */
package norsatro.host;

import com.mireza.ddd.BaseField;
import com.mireza.ddd.DDD;
import com.mireza.ddd.InspectResponse;
import com.mireza.ddd.Inspector;
import com.mireza.ddd.StringVector;
import com.mireza.ddd.StructField;
import com.mireza.ddd.libdddJNI;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native library "ddd" (libddd) behind com.mireza.ddd.libdddJNI: the natives the
 * app reaches, over the objects of Ddd (envelope and schema format documented there). A native
 * pointer is a key of a static map; delete_* drops the key. Registered in robolectric.properties
 * with com.mireza.ddd instrumented, so the natives land here and System.loadLibrary("ddd") is a
 * no-op in the instrumented packages.
 */
@Implements(value = libdddJNI.class, isInAndroidSdk = false)
public class ShadowLibddd {
    private static final Map<Long, Object> objects = new ConcurrentHashMap<>();
    private static final AtomicLong next = new AtomicLong(1);

    private static long put(Object o) {
        if (o == null) return 0;
        long p = next.getAndIncrement();
        objects.put(p, o);
        return p;
    }

    private static Ddd ddd(long p) {
        return (Ddd) objects.get(p);
    }

    private static Ddd.Node node(long p) {
        return (Ddd.Node) objects.get(p);
    }

    private static Ddd.Envelope response(long p) {
        return (Ddd.Envelope) objects.get(p);
    }

    private static RuntimeException fail(Exception e) {
        return e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
    }

    @Implementation protected static long new_Inspector() { return put(new Object()); }
    @Implementation protected static void delete_Inspector(long p) { objects.remove(p); }
    @Implementation protected static long Inspector_inspect(long p, Inspector w, String data) { return put(Ddd.Envelope.parse(data)); }
    @Implementation protected static void delete_InspectResponse(long p) { objects.remove(p); }
    @Implementation protected static long InspectResponse_getCid(long p, InspectResponse w) { return response(p).cid; }
    @Implementation protected static String InspectResponse_getDaid(long p, InspectResponse w) { return response(p).daid; }
    @Implementation protected static boolean InspectResponse_isRaw(long p, InspectResponse w) { return response(p).raw; }

    @Implementation protected static long new_DDD() { return put(new Ddd()); }
    @Implementation protected static void delete_DDD(long p) { objects.remove(p); }
    @Implementation protected static String DDD_parseDDD__SWIG_1(long p, DDD w, String json, int index) { return ddd(p).parseDDD(json, index); }
    @Implementation protected static String DDD_parseDDD__SWIG_0(long p, DDD w, String json) { return ddd(p).parseDDD(json, 0); }
    @Implementation protected static int DDD_parseURIRAW(long p, DDD w, String s) { return ddd(p).parseEnvelope(s, false); }
    @Implementation protected static int DDD_parseRAWBase64(long p, DDD w, String s) { return ddd(p).parseEnvelope(s, true); }
    @Implementation protected static int DDD_setValueByID(long p, DDD w, String id, String v) { return ddd(p).setValue(id, v); }
    @Implementation protected static int DDD_setValueFromB64ByID(long p, DDD w, String id, String v) { return ddd(p).setValueFromB64(id, v); }
    @Implementation protected static String DDD_generateSigData(long p, DDD w) { return ddd(p).sigData(); }
    @Implementation protected static String DDD_generateDDDdata(long p, DDD w) { return ddd(p).data(); }
    @Implementation protected static String DDD_getSignature(long p, DDD w) { return ddd(p).signature(); }
    @Implementation protected static String DDD_getCustomObject(long p, DDD w) { return ddd(p).customObject(); }
    @Implementation protected static String DDD_getRevokeURI(long p, DDD w) { return ddd(p).revokeUri(); }
    @Implementation protected static long DDD_getCid(long p, DDD w) { return ddd(p).envelope == null ? 0 : ddd(p).envelope.cid; }
    @Implementation protected static String DDD_getDAID(long p, DDD w) { return ddd(p).envelope == null ? "" : ddd(p).envelope.daid; }
    @Implementation protected static void DDD_clearAllValues(long p, DDD w) { ddd(p).clearAllValues(); }
    @Implementation protected static void DDD_clearFields(long p, DDD w) { ddd(p).clearFields(); }
    @Implementation protected static int DDD_getDataFieldsLength(long p, DDD w) { return ddd(p).dataFields().size(); }
    @Implementation protected static long DDD_getDataFieldByIndex(long p, DDD w, int i) { return put(ddd(p).dataFields().get(i)); }
    @Implementation protected static long DDD_getValueByID(long p, DDD w, String id) { return put(ddd(p).valuesOf(id)); }

    @Implementation
    protected static long DDD_getStructFieldByID(long p, DDD w, String id) {
        Ddd.Node n = ddd(p).find(id);
        return n != null && n.type.equals("struct") ? put(n) : 0;
    }

    @Implementation
    protected static String DDD_generateDDDdataTagged(long p, DDD w) {
        try { return ddd(p).tagged(); } catch (Exception e) { throw fail(e); }
    }

    @Implementation
    protected static String DDD_generateDDDdataDisplay(long p, DDD w, String lang, String tz) {
        try { return ddd(p).display(lang, tz); } catch (Exception e) { throw fail(e); }
    }

    @Implementation
    protected static String DDD_getPragmas(long p, DDD w, String lang) {
        try { return ddd(p).pragmas(lang); } catch (Exception e) { throw fail(e); }
    }

    @Implementation protected static void delete_BaseField(long p) { objects.remove(p); }
    @Implementation protected static String BaseField_getType(long p, BaseField w) { return node(p).type; }
    @Implementation protected static String BaseField_getFieldID(long p, BaseField w) { return node(p).id; }
    @Implementation protected static long BaseField_getValue(long p, BaseField w) { return put(node(p).values()); }

    @Implementation
    protected static String BaseField_getFieldNameOrID(long p, BaseField w, String lang) {
        String name = node(p).name(lang);
        return name != null ? name : node(p).id;
    }

    @Implementation protected static void delete_StructField(long p) { objects.remove(p); }
    @Implementation protected static long StructField_SWIGUpcast(long p) { return p; }
    @Implementation protected static int StructField_getFieldsLength(long p, StructField w) { return node(p).kids.size(); }
    @Implementation protected static long StructField_getFieldByIndex(long p, StructField w, int i) { return put(node(p).kids.get(i)); }
    @Implementation protected static long StructField_getAsStructField(long p, StructField w, int i) { return put(node(p).kids.get(i)); }

    @Implementation protected static void delete_StringVector(long p) { objects.remove(p); }
    @Implementation protected static long StringVector_size(long p, StringVector w) { return ((List<?>) objects.get(p)).size(); }
    @Implementation protected static String StringVector_get(long p, StringVector w, int i) { return (String) ((List<?>) objects.get(p)).get(i); }
}
