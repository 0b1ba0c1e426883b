/*
 * Verifies a signed DIG string synchronously and returns the outcome as a status message plus the
 * parsed DDD. The constructor strips whitespace from the input and inspects it to learn its cid
 * and encoding. verify() then obtains the signer certificate, collects its CRL distribution URLs
 * and hands off to verifySignature(), which checks revocation, rebuilds the signed data from the
 * DDD and checks the signature. Both methods overwrite the shared status field, and the returned
 * SyncResult reads ddd and status live from this object. A second verify() call on the same
 * instance reuses the cached certResponse instead of fetching again.
 */
package com.mireza.norsatro;

import android.content.Context;
import android.util.Base64;

import com.mireza.ddd.DDD;
import com.mireza.ddd.InspectResponse;
import com.mireza.ddd.Inspector;
import com.mireza.norsatro.verify.CertificateManager;
import com.mireza.norsatro.verify.VerificationResult;
import com.mireza.norsatro.pragma.CertDownloadResponse;
import com.mireza.norsatro.pragma.CrlDownloadResponse;

import java.security.Security;
import java.security.cert.X509CRLEntry;
import java.security.cert.X509Certificate;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.log.Logger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.spongycastle.asn1.x500.style.BCStyle;
import org.spongycastle.asn1.x500.style.IETFUtils;
import org.spongycastle.cert.X509CertificateHolder;
import org.spongycastle.cert.jcajce.JcaX509CertificateConverter;
import org.spongycastle.jce.provider.BouncyCastleProvider;

public class DigVerifySync {

    private Context context;
    private Exception error;

    //input
    private String sigData;
    /**
     * Optional JSON array of objects holding "fieldid" plus either "value" or "b64_value"; these
     * are applied over the parsed DDD before the signed data is regenerated, and the field is
     * package-visible so it can be set before verify().
     */
    String fieldsJson;
    /**
     * Null until verify() fetches the certificate; a non-null value makes verify() skip the fetch.
     */
    private CertDownloadResponse certResponse = null;
    //output
    private String dddResult;

    private CertificateManager checker = CertificateManager.INSTANCE;
    private long cid;
    private InspectResponse inspectResponse;
    //Optional parts of the verification
    private Collection<String> revocationUrls = new ArrayList<String>();



    static {
        // Registers the Bouncy Castle provider at position 1, the most preferred, for the whole
        // process when the class loads, so later certificate and signature lookups prefer it.
        Security.insertProviderAt(new BouncyCastleProvider(), 1);
    }

    public static interface SyncResult {
        public DDD getDdd();
        public String getResult();
    }

    private String status = "";

    /**
     * Whitespace is removed before inspection, so a DIG wrapped as "ab c\nd" is inspected as
     * "abcd"; the same stripped form is later given to fetchCert and the DDD decoders.
     */
    public DigVerifySync(String dig, Context context) {
        Logger.debug("Start DigVerifySync");
        this.sigData = dig.replaceAll("\\s","");
        this.context = context;
        Inspector i = new Inspector();
        inspectResponse = i.inspect(this.sigData);
        cid = inspectResponse.getCid();
        Logger.debug("cid detected as: " + Long.toString(cid));
    }

    /**
     * Expects certHolder and revocationUrls to have been set by verify(). Status starts as the
     * success message and each step can only lower it: a revoked CRL entry ends the loop, while a
     * missing CRL or an exception marks the check incomplete or failed and moves on to the next
     * URL.
     */
    private String verifySignature() {
        Logger.debug("verifyNorsaTro: ");
        try {
            //Success refers to the signature being valid
            status = NorsaTroConfig.INSTANCE.getVerificationSuccessMessage();

            //Did the certificate indicate a revocation list?
            if(!revocationUrls.isEmpty()) {
                Logger.debug("verifyNorsaTro: Revocation list is not empty, retrieving and checking");

                //The certificate did have a revocation list uri, so check it
                for (String url : revocationUrls) {
                    try {
                        Logger.debug("verifyNorsaTro: Getting revocation list: ", url);

                        //Get a response from the revocation url
                        CrlDownloadResponse response = checker.fetchCrl(url, this.context);

                        // A null CRL sets the incomplete message; a later URL that is reachable
                        // but does not list the serial leaves that message in place.
                        if (response.getCrl() != null) {
                            //Got a response from the revocation list
                            Logger.debug("verifyNorsaTro: Got a response of: ", response);
                            Logger.debug("verifyNorsaTro: Checking a cert with SerialNumber: ", certHolder.getSerialNumber());
                            Logger.debug("verifyNorsaTro: Checking a cert with CID: ", cid);
                            // The serial number of the signer certificate is looked up in the
                            // downloaded CRL; a non-null entry means that serial is listed as
                            // revoked.
                            X509CRLEntry entry = response.getCrl().getRevokedCertificate(
                                    new JcaX509CertificateConverter().getCertificate(certHolder)
                                            .getSerialNumber());
                            if (entry != null) {
                                Logger.debug("verifyNorsaTro: Cert revoked by entry: ", entry);

                                //YES it is revoked, mark status as revoked
                                status = NorsaTroConfig.INSTANCE.getCertRevokedMessage();
                                break;
                            } else {
                                Logger.debug("verifyNorsaTro: Cert not revoked. Therefore status stays as NoError");
                            }
                        } else {
                            //No revocation list could be retrieved
                            status = NorsaTroConfig.INSTANCE.getRevocationCheckIncompleteMessage();
                        }
                    } catch (Exception e) {
                        //Check failed entirely by Exception
                        Logger.error("verifyNorsaTro: CRL not found in crl list");
                        e.printStackTrace();
                        status = NorsaTroConfig.INSTANCE.getRevocationCheckFailedMessage();
                    }
                }
            } else {
                Logger.debug("verifyNorsaTro: Revocation list is empty, skipping check. Status stays as noError");
            }

            // The DDD definition is read from the certificate itself, and the certificate's
            // notBefore in seconds, narrowed to int, is passed as the index argument of
            // parseDDDWithIndex.
            String dddData = checker.extractDddFromCert(certHolder);
            int ver = (int)checker.getNotBeforeSeconds(certHolder); // TODO check implications of cast
            ddd = new DDD();
            ddd.parseDDDWithIndex(dddData, ver);

            // The inspector's raw flag picks the decoder: non-raw input goes through parseUriRaw
            // and raw input through parseRawBase64.
            if (!inspectResponse.isRaw()) {
                ddd.parseUriRaw(sigData);
            } else {
                ddd.parseRawBase64(sigData);
            }

            // Overrides are applied after decoding, so they replace values taken from the DIG; an
            // entry with both keys uses "value", and an entry with neither key is ignored.
            if (fieldsJson != null && fieldsJson.length() > 0) {
                JSONArray a = new JSONArray(fieldsJson);
                for (int i = 0; i < a.length(); i++) {
                    JSONObject o = a.getJSONObject(i);
                    if (o.has("value")) {
                        ddd.setValueById(o.getString("fieldid"), o.getString("value"));
                    } else if (o.has("b64_value")) {
                        ddd.setValueFromB64ById(o.getString("fieldid"), o.getString("b64_value"));
                    }
                }
            }
            // This local shadows the sigData field, so from here on the bytes that get verified
            // are the ones regenerated from the DDD, not the original input string.
            String sigData = ddd.generateSigData();
            Logger.verbose("Sig data is: " + ddd.generateSigData());
            Logger.verbose("DDDdata is: " + ddd.generateDDDdata());

            // Extract details
            X509Certificate cert = new JcaX509CertificateConverter().getCertificate(certHolder);

            // Takes the first CN of the issuer and of the subject; a name without a CN throws, and
            // the outer catch turns that into the failed message.
            String issuerName = IETFUtils.valueToString(certHolder.getIssuer().getRDNs(BCStyle.CN)[0].getFirst().getValue());
            String subjectName = IETFUtils.valueToString(certHolder.getSubject().getRDNs(BCStyle.CN)[0].getFirst().getValue());
            String expiryDate =  cert.getNotAfter().toString();

            String algoOid = certHolder.getSubjectPublicKeyInfo().getAlgorithm().getAlgorithm().getId();
            Logger.debug("verifyNorsaTro: public key algorithm OID is: " + algoOid);

            String sigval = ddd.getSignature();
            // The signature is URL-safe Base64, so '-' and '_' are decoded where standard Base64
            // would use '+' and '/'.
            byte[] sigbytes = Base64.decode(sigval, Base64.URL_SAFE);

            Logger.debug("Got signature as: " + sigval);

            // The public-key algorithm OID from the certificate tells checker which scheme to
            // verify the regenerated data with.
            VerificationResult result = checker.verifySignature(algoOid, certHolder, sigData, sigbytes);
            // A valid signature keeps whatever status the CRL step left; only an invalid one
            // replaces it with the failed message.
            String verifyDetail = result.getSigScheme();

            // Check whether verification succeeded.
            if (!result.getResult()) {
                //Clearly the signature is NOT valid under any circumstances
                status = NorsaTroConfig.INSTANCE.getVerificationFailedMessage();
            }
            Locale current = Locale.getDefault();

            // The formatter uses the default time zone, not the calendar's GMT zone, so "Z" yields
            // the device offset, for example "+0100" one hour east of GMT; this offset and the
            // language code shape the display text stored in dddResult.
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
            Date currentLocalTime = cal.getTime();
            DateFormat date = new SimpleDateFormat("Z");
            String offset = date.format(currentLocalTime);
            dddResult = ddd.generateDDDdataDisplay(current.getLanguage(), offset);
            Logger.debug("Got result as : " + result);
            return status;
        }
        catch (Exception e) {
            // Any exception, such as a missing CN or bad fieldsJson, collapses to the failed
            // message and discards any CRL outcome.
            e.printStackTrace();
            status = NorsaTroConfig.INSTANCE.getVerificationFailedMessage();
        }
        return status;
    }

    /**
     * Always returns a result. If the certificate cannot be obtained, error is set and status
     * becomes the failed message, while getDdd() returns null because ddd is only assigned inside
     * verifySignature().
     */
    public SyncResult verify() {
        try {
            if(certResponse==null){
                Logger.debug("Response was null. Get the NorsaTro cert on disk or online.");
                certResponse = checker.fetchCert(sigData, null, this.context);
            } else {
                Logger.debug("Response with bytes exists.");
            }
            if (certResponse.getSuccess()) {
                certHolder = certResponse.getCert();
                X509Certificate cert = new JcaX509CertificateConverter().getCertificate(certHolder);
                // revocationUrls must be stored before verifySignature() runs, because that method
                // reads the field rather than taking the URLs as an argument.
                revocationUrls = checker.getCrlDistributionUrls(cert);
                Logger.debug("Got CRL of: " + revocationUrls.toString());
                status = verifySignature();
            } else {
                error = new Exception(certResponse.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            error = e;
        }

        // An error from the fetch or the certificate conversion overrides any status that was
        // already set.
        if (error != null) {
            error.printStackTrace();
            status = NorsaTroConfig.INSTANCE.getVerificationFailedMessage();
        }
        Logger.debug("verificationResult is " + status);

        // The anonymous result reads ddd and status when its getters are called, not when it is
        // created.
        return new SyncResult() {
            @Override
            public DDD getDdd() {
                return ddd;
            }

            @Override
            public String getResult() {
                return status;
            }
        };
    }

    //Output items
    private DDD ddd;
    private X509CertificateHolder certHolder;
}
