/*
 * Asks a revocation service whether a DIG is revoked, and uses the answer only after verifying it
 * as a signed DIG in its own right. The request carries daid, cid and the SHA-256 of sigData. The
 * response body is inspected for its own daid and cid, its certificate is fetched, and its DDD
 * definition is parsed into the shared ddd field before DigVerifySync verifies it. The verified
 * response's tagged data must echo the requested daid, cid and hash before its revocationresult is
 * trusted.
 */
package com.mireza.norsatro;

import android.content.Context;
import android.util.Base64;

import com.mireza.ddd.DDD;
import com.mireza.ddd.InspectResponse;
import com.mireza.ddd.Inspector;
import com.mireza.norsatro.verify.CertificateManager;
import com.mireza.norsatro.pragma.CertDownloadResponse;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.Security;
import java.util.Objects;

import app.log.Logger;
import lombok.SneakyThrows;

import org.json.JSONObject;
import org.spongycastle.cert.X509CertificateHolder;
import org.spongycastle.jce.provider.BouncyCastleProvider;

public class OnlineRevocationCheck {

    private Context context;
    private String sigData;
    private String daid;
    private String revocationUri; // base uri for revocation

    static {
        Security.insertProviderAt(new BouncyCastleProvider(), 1);
    }


    public OnlineRevocationCheck(String revocationUri, String daid, long cid, String sigData, Context c) {
        this.context = c;
        this.cid = cid;
        this.daid = daid;
        this.sigData = sigData;
        this.revocationUri = revocationUri;
    }

    private String revocationResult;
    private DigVerifySync.SyncResult syncResult;
    private String dddDataTagged;

    /**
     * SneakyThrows lets the checked exception of MessageDigest.getInstance, which sits outside the
     * try, propagate without a throws clause.
     */
    @SneakyThrows
    public String checkOnlineRevocation() {
        Logger.debug("onlineNorsaTroRevocationCheck: ");
        revocationResult = NorsaTroConfig.INSTANCE.getRevocationCheckFailedMessage();

        //Get the hash of sigdata
        MessageDigest digest = MessageDigest.getInstance("SHA-256"); //Hash sigdata using SHA-256
        byte[] hash = digest.digest(sigData.getBytes(StandardCharsets.UTF_8));
        // A 32-byte SHA-256 digest becomes 44 URL-safe Base64 characters ending in one '=';
        // NO_WRAP keeps it on a single line so it can sit in the query and match the echoed
        // sigdatahash.
        String sigDataHash = Base64.encodeToString(hash, Base64.URL_SAFE | Base64.NO_WRAP);
        Logger.debug("sigDataHash" + ":" + sigDataHash);

        Logger.debug("revocationUri" + ": " + revocationUri);

        InspectResponse inspectResponse;
        String in = "/?daid=" + this.daid + "&cid=" + cid + "&sigdatahash=" + sigDataHash;
        // Only spaces are escaped, across the whole URL; for example a daid of "a b" is sent as
        // "a%20b", and other characters go in as they are.
        String revocationurl = (revocationUri + in).replace(" ", "%20");

        HttpURLConnection connection;
        BufferedReader rd;
        String line;
        StringBuilder result = new StringBuilder();

        try {
            URL revocationURL = new URL(revocationurl);

            Logger.debug("revocationURL" + ": " + revocationURL);

            connection = (HttpURLConnection) revocationURL.openConnection();
            rd = new BufferedReader(new InputStreamReader(connection.getInputStream()));

            // Lines are joined without separators, so line breaks in the response are dropped
            // before it is inspected.
            while ((line = rd.readLine()) != null) {
                result.append(line);
            }
            connection.disconnect();

            Logger.debug("Response NORSATRO" + ": " + result.toString());

            responseBody = result.toString();
            Inspector i = new Inspector();
            inspectResponse = i.inspect(responseBody);
            // The response cid is narrowed to int before it is stored in a long field.
            responseCid = (int) inspectResponse.getCid();
            responseDaid = inspectResponse.getDaid();

            // baseUri is used only in the log line below.
            baseUri = checker.resolveDauriFromDaid(responseDaid, null);

            CertDownloadResponse certResponse = checker.fetchCert(responseBody, null, null);
            if (certResponse.getSuccess()) {
                certHolder = certResponse.getCert();
                Logger.debug("NorsaTro cert retrieved from: " + this.baseUri + "/cid/" + Long.toString(this.responseCid));

                dddText = checker.extractDddFromCert(certHolder);
                notBeforeSeconds = checker.getNotBeforeSeconds(certHolder);
                // The same DDD instance serves every call, so its values and fields are cleared
                // before the new definition is parsed.
                ddd.clearAllValues();
                ddd.clearFields();

                int ver = (int) notBeforeSeconds; // TODO check implications of cast
                String valid = ddd.parseDDDWithIndex(dddText, ver);
                // The string returned by parseDDDWithIndex is judged by length alone; more than 12
                // characters counts as an error report.
                if (valid.length() > 12) {
                    Logger.error("DDD is invalid with errors. " + valid);
                    revocationResult = NorsaTroConfig.INSTANCE.getRevocationCheckFailedMessage();
                } else {
                    Logger.debug("DDD is valid with no errors. " + valid);
                    Logger.debug("Verifing signature.");
                    try {
                        // If this throws, syncResult and dddDataTagged keep their earlier values;
                        // a null syncResult then throws at the comparison below and ends in the
                        // outer catch.
                        DigVerifySync verifysync = new DigVerifySync(responseBody, this.context);
                        syncResult = verifysync.verify();

                        dddDataTagged = syncResult.getDdd().generateDDDdataTagged();

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    Logger.debug("verificationResult =" + syncResult);
                    Logger.debug("Digify dddDataTagged =" + dddDataTagged);
                    // Only an exact match with the success message passes; a revoked, incomplete
                    // or failed verification of the response itself gives the failed status.
                    if (syncResult.getResult().equals(NorsaTroConfig.INSTANCE.getVerificationSuccessMessage())) {


                        JSONObject jObject = new JSONObject(dddDataTagged);
                        // getString throws when revocationresult is absent, which ends in the
                        // failed status. The echo check uses optString, which returns "" for a
                        // missing key, so the comparison fails; cid is compared as text, so a cid
                        // of 42 must come back as "42".
                        String revocationresult = jObject.getString("revocationresult");
                        Logger.debug("revocationresult = "+ revocationresult);

                        // The answer must be about the document that was asked for.
                        if (!Objects.equals(jObject.optString("checkeddaid"), daid) || !Objects.equals(jObject.optString("checkedcid"), Long.toString(cid))
                                || !Objects.equals(jObject.optString("sigdatahash"), sigDataHash)) {
                            revocationResult = NorsaTroConfig.INSTANCE.getRevocationCheckFailedStatus();
                        } else if (Objects.equals(revocationresult, "revoked")) {
                            revocationResult = NorsaTroConfig.INSTANCE.getRevokedStatus();
                        } else if (Objects.equals(revocationresult, "valid")) {
                            revocationResult = NorsaTroConfig.INSTANCE.getNotRevokedStatus();
                        } else {
                            revocationResult = NorsaTroConfig.INSTANCE.getRevocationCheckFailedStatus();
                        }
                    } else {
                        revocationResult = NorsaTroConfig.INSTANCE.getRevocationCheckFailedStatus();
                    }
                }
            } else {
                // Failures before the response is verified, here and for an invalid DDD, return
                // the failed message, while later failures return the failed status value.
                revocationResult = NorsaTroConfig.INSTANCE.getRevocationCheckFailedMessage();
            }
        } catch (Exception e) {
            e.printStackTrace();
            revocationResult = NorsaTroConfig.INSTANCE.getRevocationCheckFailedStatus();
        }
        return revocationResult;
    }

    //Managers
    private CertificateManager checker = CertificateManager.INSTANCE;
    /**
     * Shared by all calls on this instance and cleared before each parse.
     */
    private DDD ddd = new DDD();

    //Outputs
    private long responseCid;
    private long cid;
    private String responseBody;
    private X509CertificateHolder certHolder;
    private long notBeforeSeconds;
    private String dddText;
    private String baseUri;
    private String responseDaid;

}
