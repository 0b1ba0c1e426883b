/*
 * Stands in for the issuers' private container key servers (the HTTPS addresses in the
 * "privatecontainer" pragma) and for the device's trust in their certificates; start() also
 * installs the "AndroidKeyStore" stand-in (AndroidKeyStoreProvider).
 */
package norsatro.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.math.BigInteger;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.spongycastle.asn1.x500.X500Name;
import org.spongycastle.asn1.x509.Extension;
import org.spongycastle.asn1.x509.GeneralName;
import org.spongycastle.asn1.x509.GeneralNames;
import org.spongycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.spongycastle.operator.jcajce.JcaContentSignerBuilder;

/**
 * The key server of the private containers: one HTTPS server on 127.0.0.1:8446 (the port that
 * schema-private.json's privatecontaineruri names) with a self-signed certificate for 127.0.0.1
 * made at start-up.
 *   GET /privatecontainer/<name>   with "Authorization: Basic ..." of a user of the container: the
 *                                  container's AES key as base64 between "-----BEGIN AES KEY-----"
 *                                  and "-----END AES KEY-----" lines (a newline after each line);
 *                                  401 for a missing or wrong user or password, 404 for no container.
 * Data: stubs/host/data/private-containers.json ("containers": {name: {"key": base64 AES key,
 * "users": {user: password}}}), from the directory that LocalRepositoryServer reads.
 * start() starts the server once, makes the JVM's default HTTPS connections trust its certificate
 * and installs AndroidKeyStoreProvider; when the port is taken (another Robolectric sandbox's copy
 * of this class serves it, with the trust already set) only the data is loaded. encrypt() makes
 * the cipher text of a struct value for LocalRepositoryServer.issue (an encrypted struct's envelope
 * value is its cipher text).
 */
public class PrivateContainerServer {
    public static final int PORT = 8446;

    private static HttpsServer server;
    private static JSONObject containers;

    public static synchronized void start() throws Exception {
        AndroidKeyStoreProvider.install();
        if (containers != null) return;
        File dir = new File(System.getProperty("norsatro.stubData", "stubs/host/data"));
        containers = new JSONObject(new String(Files.readAllBytes(new File(dir, "private-containers.json").toPath()),
                StandardCharsets.UTF_8)).getJSONObject("containers");
        try {
            server = HttpsServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        } catch (BindException e) {
            return;
        }
        SSLContext ssl = selfSigned();
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/privatecontainer/", PrivateContainerServer::handle);
        server.start();
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
    }

    /**
     * The base64url cipher text of a struct value (its subfields' values as a JSON array, as in
     * Ddd's envelope format) under the container's key: AES/ECB/NoPadding over the JSON padded
     * with spaces to whole blocks.
     */
    public static String encrypt(String container, JSONArray value) throws Exception {
        StringBuilder plain = new StringBuilder(value.toString());
        while (plain.toString().getBytes(StandardCharsets.UTF_8).length % 16 != 0) plain.append(' ');
        Cipher c = Cipher.getInstance("AES/ECB/NoPadding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key(container), "AES"));
        return Base64.getUrlEncoder().encodeToString(c.doFinal(plain.toString().getBytes(StandardCharsets.UTF_8)));
    }

    private static byte[] key(String container) throws Exception {
        return Base64.getDecoder().decode(containers.getJSONObject(container).getString("key"));
    }

    /** A TLS context with a new EC key and a self-signed certificate for 127.0.0.1, trusting only it. */
    private static SSLContext selfSigned() throws Exception {
        KeyPairGenerator g = KeyPairGenerator.getInstance("EC");
        g.initialize(256);
        KeyPair kp = g.generateKeyPair();
        X500Name name = new X500Name("CN=127.0.0.1");
        JcaX509v3CertificateBuilder b = new JcaX509v3CertificateBuilder(name, BigInteger.valueOf(System.currentTimeMillis()),
                new Date(System.currentTimeMillis() - 86400000L), new Date(System.currentTimeMillis() + 86400000L), name, kp.getPublic());
        b.addExtension(Extension.subjectAlternativeName, false, new GeneralNames(new GeneralName[] {
                new GeneralName(GeneralName.iPAddress, "127.0.0.1"), new GeneralName(GeneralName.dNSName, "localhost")}));
        X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(
                new ByteArrayInputStream(b.build(new JcaContentSignerBuilder("SHA256withECDSA").build(kp.getPrivate())).getEncoded()));
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(null, null);
        ks.setKeyEntry("server", kp.getPrivate(), new char[0], new Certificate[] {cert});
        ks.setCertificateEntry("trusted", cert);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, new char[0]);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        return ssl;
    }

    private static void handle(HttpExchange x) {
        try {
            String name = x.getRequestURI().getPath().substring("/privatecontainer/".length());
            if (!containers.has(name)) {
                LocalRepositoryServer.answer(x, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            JSONObject users = containers.getJSONObject(name).getJSONObject("users");
            String auth = x.getRequestHeaders().getFirst("Authorization");
            String[] up = auth == null || !auth.startsWith("Basic ") ? new String[0]
                    : new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
            if (up.length != 2 || !up[1].equals(users.optString(up[0], null))) {
                x.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"" + name + "\"");
                LocalRepositoryServer.answer(x, 401, "text/plain", "Unauthorized".getBytes(StandardCharsets.UTF_8));
                return;
            }
            StringBuilder pem = new StringBuilder("-----BEGIN AES KEY-----\n");
            String b64 = Base64.getEncoder().encodeToString(key(name));
            for (int i = 0; i < b64.length(); i += 64) pem.append(b64, i, Math.min(b64.length(), i + 64)).append('\n');
            pem.append("-----END AES KEY-----\n");
            LocalRepositoryServer.answer(x, 200, "application/x-pem-file", pem.toString().getBytes(StandardCharsets.US_ASCII));
        } catch (Exception e) {
            try {
                LocalRepositoryServer.answer(x, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
            }
        }
    }
}
