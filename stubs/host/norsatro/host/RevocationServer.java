/*
 * Stands in for the online revocation service that a schema's "revokeuri" names: answers whether a
 * document is revoked with an envelope that the service itself signs.
 */
package norsatro.host;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The route /revoke on LocalRepositoryServer's address (the schemas' "revokeuri": "${base}/revoke"):
 *   GET /revoke/?daid=<DAID>&cid=<cid>&sigdatahash=<base64url SHA-256 of the signed data>
 * answers an envelope (URI form) of LOCAL.REVOCATION cid 1 (schema-revocation.json) whose fields
 * are revocationresult ("revoked" or "valid"), checkeddaid, checkedcid and sigdatahash, as asked.
 * A document is revoked when stubs/host/data/revocations.json lists it: an entry {"daid", "cid"}
 * revokes every document of that DAID and CID, one that also has "sigdatahash" only that document.
 */
public class RevocationServer {

    /** Starts LocalRepositoryServer (once) and adds the route; answers its base address. */
    public static synchronized String start() throws Exception {
        String base = LocalRepositoryServer.start();
        try {
            LocalRepositoryServer.context("/revoke", RevocationServer::handle);
        } catch (IllegalArgumentException alreadyAdded) {
            // the route is already on this server
        }
        return base;
    }

    private static void handle(HttpExchange x) {
        try {
            Map<String, String> q = new HashMap<>();
            for (String p : x.getRequestURI().getRawQuery().split("&")) {
                String[] kv = p.split("=", 2);
                q.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8").trim() : "");
            }
            String daid = q.get("daid"), cid = q.get("cid"), hash = q.get("sigdatahash");
            JSONArray list = new JSONObject(new String(Files.readAllBytes(new File(
                    System.getProperty("norsatro.stubData", "stubs/host/data"), "revocations.json").toPath()),
                    StandardCharsets.UTF_8)).getJSONArray("revoked");
            boolean revoked = false;
            for (int i = 0; i < list.length(); i++) {
                JSONObject e = list.getJSONObject(i);
                revoked |= e.getString("daid").equals(daid) && Long.toString(e.getLong("cid")).equals(cid)
                        && (!e.has("sigdatahash") || e.getString("sigdatahash").equals(hash));
            }
            String envelope = LocalRepositoryServer.issue("LOCAL.REVOCATION", 1,
                    new JSONArray().put(revoked ? "revoked" : "valid").put(daid).put(cid).put(hash));
            LocalRepositoryServer.answer(x, 200, "text/plain", envelope.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            try {
                LocalRepositoryServer.answer(x, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
            }
        }
    }
}
