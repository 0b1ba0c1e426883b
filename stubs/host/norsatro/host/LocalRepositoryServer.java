/*
 * Stands in for the repository server (repository.20248.org) and the issuers' servers (DAURIs) that
 * it names: resolution list, certificates, CRLs, envelope issuing.
 */
package norsatro.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.io.StringWriter;
import java.math.BigInteger;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;

import org.apache.milagro.amcl.BN254.BIG;
import org.apache.milagro.amcl.BN254.ECP;
import org.apache.milagro.amcl.BN254.PAIR;
import org.json.JSONArray;
import org.json.JSONObject;
import org.spongycastle.asn1.ASN1Encodable;
import org.spongycastle.asn1.ASN1ObjectIdentifier;
import org.spongycastle.asn1.DEROctetString;
import org.spongycastle.asn1.DERSequence;
import org.spongycastle.asn1.x500.X500Name;
import org.spongycastle.asn1.x509.AlgorithmIdentifier;
import org.spongycastle.asn1.x509.CRLDistPoint;
import org.spongycastle.asn1.x509.CRLReason;
import org.spongycastle.asn1.x509.DistributionPoint;
import org.spongycastle.asn1.x509.DistributionPointName;
import org.spongycastle.asn1.x509.Extension;
import org.spongycastle.asn1.x509.GeneralName;
import org.spongycastle.asn1.x509.GeneralNames;
import org.spongycastle.asn1.x509.SubjectPublicKeyInfo;
import org.spongycastle.cert.X509CertificateHolder;
import org.spongycastle.cert.X509v2CRLBuilder;
import org.spongycastle.cert.X509v3CertificateBuilder;
import org.spongycastle.openssl.PEMKeyPair;
import org.spongycastle.openssl.PEMParser;
import org.spongycastle.openssl.jcajce.JcaPEMWriter;
import org.spongycastle.operator.ContentSigner;
import org.spongycastle.operator.jcajce.JcaContentSignerBuilder;

/**
 * Stands in for the repository server (repository.20248.org: the DAID resolution list) and the
 * issuers' servers that it names (DAURIs: certificates, CRLs, envelope issuing). One HTTP server on
 * 127.0.0.1 (port 8086 unless the system property "norsatro.port" says otherwise):
 *   GET  /daids/                  {"<DAID>": {"dauri": "<base>/da/<DAID>"}} (NorsaTroConfig's
 *                                 repositoryUrl; set "norsatro.repositoryUrl" to base + "/daids/")
 *   GET  /da/<DAID>/cid/<cid>     the certificate as PEM: subject/issuer CN, the DDD schema in the
 *                                 extension 1.0.20248, CRL distribution point <base>/crl/ca.crl
 *   GET  /crl/ca.crl              the CRL (DER) listing the revoked serials (issuer.json's
 *                                 "revoked")
 *   POST /generate_norsatro       {"cid": n, "ddd_data": [values], "daid"?: s, "raw"?: bool}
 *                                 answers {"cid_snip": "<envelope>", "data_snips": [{fieldid, value}]}
 *                                 (data_snips: the values the envelope leaves to the reader); the
 *                                 "Authorization" header must be that of a user in users.json as AuthUtils.createBasicAuth makes it ("Basic " +
 *                                 base64(user + ":" + hex SHA-256 of user + password)), else 401.
 *                                 The DAID: the request's "daid", else the user's, else the first
 *                                 DAID with that CID.
 * Data: stubs/host/data/issuer.json (DAIDs, key algorithm, keys, CIDs with schema file and serial,
 * revoked serials), users.json, schema files, PEM keys and BN254 keys (JSON, hex: "secret" s, "gx"
 * the G2 base point Q, "gy" W = s·Q; the certificate's key is SEQUENCE {gx, gy}, each point
 * SEQUENCE {SEQUENCE {x.a, x.b}, SEQUENCE {y.a, y.b}} of 32-byte OCTET STRINGs, as Bn254Verifier
 * reads it; signatures s·mapit(SHA-256(data)), see ShadowBn254); the directory is read relative to
 * the working directory unless "norsatro.stubData" names another. "${base}" and "${dauri}" in a schema are
 * replaced by this server's address and the DAID's DAURI. Tests: start(), issue(...), stop();
 * other stand-ins add routes with context(path, handler).
 */
public class LocalRepositoryServer {
    public static final String ECDSA = "1.2.840.10045.2.1", NULL = "0.0.8.235.0.3.26",
            CRC32 = "1.3.6.1.4.1.11591.14.1", SHA256 = "2.16.840.1.101.3.4.2.1", BN254 = "1.3.6.1.4.1.49897.1.1";

    private static HttpServer server;
    private static String base;
    private static boolean loaded;
    private static File dir;
    private static JSONObject data;
    private static JSONArray users;
    private static KeyPair caKey;
    private static final Map<String, JSONObject> daids = new LinkedHashMap<>();
    private static final Map<String, KeyPair> keys = new ConcurrentHashMap<>();
    private static final Map<String, JSONObject> bn254Keys = new ConcurrentHashMap<>();
    private static final Map<String, String> certs = new ConcurrentHashMap<>(), schemas = new ConcurrentHashMap<>();
    private static final Set<Long> revoked = ConcurrentHashMap.newKeySet();

    /**
     * Starts the server once; later calls return its base address ("http://127.0.0.1:<port>"). When
     * the port is taken (a server started by another Robolectric sandbox's copy of this class, or by
     * the start command, from the same data), only the data is loaded, for issue().
     */
    public static synchronized String start() throws Exception {
        if (loaded) return base;
        stop();
        int port = Integer.getInteger("norsatro.port", 8086);
        dir = new File(System.getProperty("norsatro.stubData", "stubs/host/data"));
        data = new JSONObject(read("issuer.json"));
        users = new JSONArray(read("users.json"));
        base = "http://127.0.0.1:" + port;
        caKey = key(data.getJSONObject("ca").getString("key"));
        JSONArray r = data.optJSONArray("revoked");
        for (int i = 0; r != null && i < r.length(); i++) revoked.add(r.getLong(i));
        JSONArray d = data.getJSONArray("daids");
        Date notBefore = new Date(System.currentTimeMillis() - 86400000L), notAfter = new Date(System.currentTimeMillis() + 2 * 365 * 86400000L);
        for (int i = 0; i < d.length(); i++) {
            JSONObject o = d.getJSONObject(i);
            String daid = o.getString("daid");
            daids.put(daid, o);
            if (o.has("key") && o.getString("keyalg").equals(BN254)) bn254Keys.put(daid, new JSONObject(read(o.getString("key"))));
            else if (o.has("key")) keys.put(daid, key(o.getString("key")));
            JSONObject cids = o.getJSONObject("cids");
            for (Iterator<String> it = cids.keys(); it.hasNext(); ) {
                String cid = it.next();
                JSONObject c = cids.getJSONObject(cid);
                String schema = read(c.getString("schema")).replace("${base}", base).replace("${dauri}", base + "/da/" + daid);
                schemas.put(daid + "/" + cid, schema);
                certs.put(daid + "/" + cid, certificate(o, c.getLong("serial"), new JSONObject(schema), notBefore, notAfter));
            }
        }
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", LocalRepositoryServer::handle);
            server.start();
        } catch (BindException e) {
            server = null;
        }
        loaded = true;
        return base;
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
        loaded = false;
        daids.clear();
        keys.clear();
        bn254Keys.clear();
        certs.clear();
        schemas.clear();
        revoked.clear();
    }

    public static String base() {
        return base;
    }

    /** Adds a route (for the other stand-ins served from this address); false when another copy serves. */
    public static boolean context(String path, HttpHandler handler) {
        if (server != null) server.createContext(path, handler);
        return server != null;
    }

    /** An envelope (URI form) signed with the DAID's scheme; values: one per schema field, in order. */
    public static String issue(String daid, long cid, JSONArray values) throws Exception {
        return issue(daid, cid, values, System.currentTimeMillis() / 1000, false, null);
    }

    /** data_snips, when not null, gets the values that the envelope leaves out (pragma fields). */
    public static String issue(String daid, long cid, JSONArray values, long timestamp, boolean raw, JSONArray dataSnips) throws Exception {
        String schema = schemas.get(daid + "/" + cid);
        if (schema == null) throw new IllegalArgumentException("Unknown DAID/CID " + daid + "/" + cid);
        Ddd d = new Ddd();
        String err = d.parseDDD(schema, 0);
        if (err.length() > 12) throw new IllegalStateException(err);
        if (values.length() != d.fields.size()) throw new IllegalArgumentException("Expected " + d.fields.size() + " values, got " + values.length());
        d.envelope = new Ddd.Envelope();
        d.envelope.daid = daid;
        d.envelope.cid = cid;
        d.envelope.timestamp = Long.toString(timestamp);
        for (int i = 0; i < values.length(); i++) d.fields.get(i).setJson(values.get(i));
        String sig = Base64.getUrlEncoder().encodeToString(sign(daid, d.sigData()));
        StringBuilder path = new StringBuilder(Ddd.pct(daid) + "/" + cid + "/" + timestamp);
        for (Ddd.Node n : d.fields) {
            boolean left = n.pragmaName().equals("entertext") || n.pragmaName().equals("readmethod");
            if (left && dataSnips != null) dataSnips.put(new JSONObject().put("fieldid", n.id).put("value", n.text()));
            path.append('/').append(left ? "" : Ddd.pct(n.text()));
        }
        path.append('/').append(Ddd.pct(sig));
        return raw ? Base64.getUrlEncoder().withoutPadding().encodeToString(path.toString().getBytes(StandardCharsets.UTF_8))
                : base + "/" + path;
    }

    /** The signature bytes of the DAID's key algorithm, as CertificateManager.verifySignature checks them. */
    static byte[] sign(String daid, String sigData) throws Exception {
        byte[] b = sigData.getBytes(StandardCharsets.UTF_8);
        switch (daids.get(daid).getString("keyalg")) {
            case ECDSA:
                Signature s = Signature.getInstance("SHA256withECDSA");
                s.initSign(keys.get(daid).getPrivate());
                s.update(b);
                return s.sign();
            case CRC32:
                CRC32 c = new CRC32();
                c.update(b);
                return new byte[] {(byte) (c.getValue() >> 24), (byte) (c.getValue() >> 16), (byte) (c.getValue() >> 8), (byte) c.getValue()};
            case SHA256:
                return MessageDigest.getInstance("SHA-256").digest(b);
            case BN254:
                byte[] sig = new byte[33];
                PAIR.G1mul(ECP.mapit(MessageDigest.getInstance("SHA-256").digest(b)),
                        BIG.fromBytes(hex(bn254Keys.get(daid).getString("secret")))).toBytes(sig, true);
                return sig;
            default:
                return new byte[0];
        }
    }

    private static String certificate(JSONObject o, long serial, JSONObject schema, Date notBefore, Date notAfter) throws Exception {
        String alg = o.getString("keyalg");
        SubjectPublicKeyInfo spki = alg.equals(ECDSA) ? SubjectPublicKeyInfo.getInstance(keys.get(o.getString("daid")).getPublic().getEncoded())
                : alg.equals(BN254) ? new SubjectPublicKeyInfo(new AlgorithmIdentifier(new ASN1ObjectIdentifier(alg)), new DERSequence(new ASN1Encodable[] {
                        g2(bn254Keys.get(o.getString("daid")).getString("gx")), g2(bn254Keys.get(o.getString("daid")).getString("gy"))}))
                : new SubjectPublicKeyInfo(new AlgorithmIdentifier(new ASN1ObjectIdentifier(alg)), new byte[0]);
        X509v3CertificateBuilder b = new X509v3CertificateBuilder(caName(), BigInteger.valueOf(serial), notBefore, notAfter,
                new X500Name("CN=" + o.getString("cn")), spki);
        // The app reads the schema from the first "{" of the extension's DER bytes: keep "{" out of
        // the length bytes, and keep the text ASCII.
        StringBuilder json = new StringBuilder();
        for (char ch : schema.toString().toCharArray()) json.append(ch < 0x7f ? Character.toString(ch) : String.format("\\u%04x", (int) ch));
        byte[] j;
        while (true) {
            j = json.toString().getBytes(StandardCharsets.US_ASCII);
            byte[] e = new DEROctetString(j).getEncoded();
            if (new String(e, 0, e.length - j.length, StandardCharsets.ISO_8859_1).indexOf('{') < 0) break;
            json.append(' ');
        }
        b.addExtension(new Extension(new ASN1ObjectIdentifier("1.0.20248"), false, new DEROctetString(j)));
        GeneralNames crl = new GeneralNames(new GeneralName(GeneralName.uniformResourceIdentifier, base + "/crl/ca.crl"));
        b.addExtension(Extension.cRLDistributionPoints, false, new CRLDistPoint(new DistributionPoint[] {
                new DistributionPoint(new DistributionPointName(crl), null, null)}));
        X509CertificateHolder h = b.build(caSigner());
        StringWriter w = new StringWriter();
        try (JcaPEMWriter pw = new JcaPEMWriter(w)) {
            pw.writeObject(h);
        }
        return w.toString();
    }

    /** A G2 point (x.a|x.b|y.a|y.b, 32 bytes each) as SEQUENCE {SEQUENCE {x.a, x.b}, SEQUENCE {y.a, y.b}}. */
    private static DERSequence g2(String hex) {
        byte[] b = hex(hex);
        ASN1Encodable[] o = new ASN1Encodable[4];
        for (int i = 0; i < 4; i++) o[i] = new DEROctetString(Arrays.copyOfRange(b, 32 * i, 32 * i + 32));
        return new DERSequence(new ASN1Encodable[] {new DERSequence(new ASN1Encodable[] {o[0], o[1]}), new DERSequence(new ASN1Encodable[] {o[2], o[3]})});
    }

    private static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    /** The user of users.json whose AuthUtils.createBasicAuth header this is, or null. */
    private static JSONObject user(String authorization) throws Exception {
        for (int i = 0; i < users.length(); i++) {
            JSONObject u = users.getJSONObject(i);
            byte[] h = MessageDigest.getInstance("SHA-256").digest((u.getString("user") + u.getString("password")).getBytes(StandardCharsets.UTF_8));
            StringBuilder hx = new StringBuilder();
            for (byte c : h) hx.append(String.format("%02x", c));
            if (("Basic " + Base64.getEncoder().encodeToString((u.getString("user") + ":" + hx).getBytes(StandardCharsets.UTF_8))).equals(authorization)) return u;
        }
        return null;
    }

    private static byte[] crl() throws Exception {
        X509v2CRLBuilder b = new X509v2CRLBuilder(caName(), new Date());
        b.setNextUpdate(new Date(System.currentTimeMillis() + 86400000L));
        for (long s : revoked) b.addCRLEntry(BigInteger.valueOf(s), new Date(), CRLReason.keyCompromise);
        return b.build(caSigner()).getEncoded();
    }

    private static X500Name caName() throws Exception {
        return new X500Name("CN=" + data.getJSONObject("ca").getString("cn"));
    }

    private static ContentSigner caSigner() throws Exception {
        return new JcaContentSignerBuilder("SHA256withECDSA").build(caKey.getPrivate());
    }

    private static KeyPair key(String file) throws Exception {
        try (PEMParser p = new PEMParser(new FileReader(new File(dir, file)))) {
            PEMKeyPair k = (PEMKeyPair) p.readObject();
            KeyFactory f = KeyFactory.getInstance("EC");
            return new KeyPair(f.generatePublic(new X509EncodedKeySpec(k.getPublicKeyInfo().getEncoded())),
                    f.generatePrivate(new PKCS8EncodedKeySpec(k.getPrivateKeyInfo().getEncoded())));
        }
    }

    private static String read(String file) throws Exception {
        return new String(Files.readAllBytes(new File(dir, file).toPath()), StandardCharsets.UTF_8);
    }

    private static void handle(HttpExchange x) {
        try {
            String p = x.getRequestURI().getPath();
            String[] s = p.split("/");
            if (p.startsWith("/daids")) {
                JSONObject list = new JSONObject();
                for (JSONObject o : daids.values())
                    if (o.optBoolean("listed", true)) list.put(o.getString("daid"), new JSONObject().put("dauri", base + "/da/" + o.getString("daid")));
                answer(x, 200, "application/json", list.toString().getBytes(StandardCharsets.UTF_8));
            } else if (s.length == 5 && s[1].equals("da") && s[3].equals("cid") && certs.containsKey(s[2] + "/" + s[4])) {
                answer(x, 200, "application/x-pem-file", certs.get(s[2] + "/" + s[4]).getBytes(StandardCharsets.US_ASCII));
            } else if (p.equals("/crl/ca.crl")) {
                answer(x, 200, "application/pkix-crl", crl());
            } else if (p.equals("/generate_norsatro") && x.getRequestMethod().equals("POST")) {
                JSONObject user = user(x.getRequestHeaders().getFirst("Authorization"));
                if (user == null) {
                    answer(x, 401, "text/plain", "Unauthorized".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                JSONObject req = new JSONObject(new String(readAll(x.getRequestBody()), StandardCharsets.UTF_8));
                String daid = req.optString("daid", user.optString("daid", null));
                for (String k : daids.keySet()) if (daid == null && schemas.containsKey(k + "/" + req.getLong("cid"))) daid = k;
                JSONArray snips = new JSONArray();
                String env = issue(daid, req.getLong("cid"), req.getJSONArray("ddd_data"), System.currentTimeMillis() / 1000, req.optBoolean("raw"), snips);
                answer(x, 200, "application/json", new JSONObject().put("cid_snip", env).put("data_snips", snips).toString().getBytes(StandardCharsets.UTF_8));
            } else {
                answer(x, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            try {
                answer(x, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
            }
        }
    }

    static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) o.write(b, 0, n);
        return o.toByteArray();
    }

    static void answer(HttpExchange x, int code, String type, byte[] body) throws Exception {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, body.length);
        x.getResponseBody().write(body);
        x.close();
    }
}
