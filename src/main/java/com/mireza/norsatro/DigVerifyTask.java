/*
 * Runs the same DIG verification as DigVerifySync on an AsyncTask and reports through
 * DigVerifyCallback instead of returning a value. onPreExecute shows a progress dialog on the UI
 * thread. doInBackground fetches the certificate, collects the CRL URLs and calls
 * runVerification(). onPostExecute dismisses the dialog and passes status, DDD, certificate
 * details and any error to the callback. Here the status starts as the failed message, and a valid
 * signature upgrades it only when no CRL outcome has replaced it.
 */
package com.mireza.norsatro;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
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

public class DigVerifyTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    private Exception error;
    private ProgressDialog progressDialog;

    //input
    private String sigData;
    String fieldsJson;
    private CertDownloadResponse certResponse = null;
    //output
    private String dddResult;

    private CertificateManager checker = CertificateManager.INSTANCE;
    private long cid;
    private InspectResponse inspectResponse;
    //Optional parts of the verification
    private Collection<String> revocationUrls = new ArrayList<String>();



    static {
        // Same process-wide provider registration as DigVerifySync; inserting a provider that is
        // already installed does not add it a second time.
        Security.insertProviderAt(new BouncyCastleProvider(), 1);
    }

    /**
     * certIssuer comes from the issuer CN, while certName and certCommonName both receive the
     * subject CN; all three are null when verification stopped before the certificate was parsed.
     */
    public static interface DigVerifyCallback {
        public void onResult(
                String status,
                DDD ddd,
                String certIssuer,
                String certName,
                String certCommonName,
                String certExpiresOn,
                String certCryptoScheme,
                Exception error);
    }

    /**
     * Invoked from onPostExecute, on the UI thread, with the fields written in the background.
     */
    DigVerifyCallback callback;
    private String status = "";

    /**
     * Inspection runs in the constructor on the caller's thread, before execute(); the
     * whitespace-stripped input is kept for the background certificate fetch.
     */
    public DigVerifyTask(String dig, Context context, DigVerifyCallback callback) {
        Logger.debug("Start DigVerify");
        this.sigData = dig.replaceAll("\\s","");
        this.context = context;
        this.callback = callback;
        Inspector i = new Inspector();
        inspectResponse = i.inspect(this.sigData);
        cid = inspectResponse.getCid();
        Logger.debug("cid detected as: " + Long.toString(cid));
    }

    /**
     * The failed message works as a sentinel. CRL checks may replace it with revoked, incomplete
     * or check-failed, and at the end a valid signature turns it into success only if it is still
     * the sentinel. Example: a valid signature with no CRL URLs ends as success, while a valid
     * signature with a revoked entry stays revoked.
     */
    private String runVerification() {
        Logger.debug("verifyNorsaTro: ");
        try {
            //Success refers to the signature being valid
            status = NorsaTroConfig.INSTANCE.getVerificationFailedMessage();

            //Did the certificate indicate a revocation list?
            if(!revocationUrls.isEmpty()) {
                Logger.debug("verifyNorsaTro: Revocation list is not empty, retrieving and checking");

                //The certificate did have a revocation list uri, so check it
                for (String url : revocationUrls) {
                    try {
                        Logger.debug("verifyNorsaTro: Getting revocation list: ", url);

                        //Get a response from the revocation url
                        CrlDownloadResponse response = checker.fetchCrl(url, this.context);

                        // A null CRL marks the check incomplete, but the loop goes on to the next
                        // URL.
                        if (response.getCrl() != null) {
                            //Got a response from the revocation list
                            Logger.debug("verifyNorsaTro: Got a response of: ", response);
                            Logger.debug("verifyNorsaTro: Checking a cert with SerialNumber: ", certHolder.getSerialNumber());
                            Logger.debug("verifyNorsaTro: Checking a cert with CID: ", cid);
                            X509CRLEntry entry = response.getCrl().getRevokedCertificate(
                                    new JcaX509CertificateConverter().getCertificate(certHolder)
                                            .getSerialNumber());
                            if (entry != null) {
                                Logger.debug("verifyNorsaTro: Cert revoked by entry: ", entry);

                                //YES it is revoked, mark status as revoked
                                status = NorsaTroConfig.INSTANCE.getCertRevokedMessage();
                                // Stops at the first CRL that lists the serial, so a later URL
                                // cannot overwrite the revoked status.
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

            // The DDD definition comes from the certificate, and its notBefore in seconds,
            // narrowed to int, is passed as the index argument.
            String dddData = checker.extractDddFromCert(certHolder);
            int ver = (int)checker.getNotBeforeSeconds(certHolder); // TODO check implications of cast
            ddd = new DDD();
            ddd.parseDDDWithIndex(dddData, ver);

            // The raw flag from the constructor's inspection picks the decoder for the
            // whitespace-stripped input.
            if (!inspectResponse.isRaw()) {
                ddd.parseUriRaw(sigData);
            } else {
                ddd.parseRawBase64(sigData);
            }

            // Overrides replace decoded values; "value" takes precedence over "b64_value", and an
            // entry without either key is skipped.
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
            // Shadows the sigData field, so the signature is checked against data regenerated from
            // the DDD after the overrides.
            String sigData = ddd.generateSigData();
            Logger.verbose("Sig data is: " + ddd.generateSigData());
            Logger.verbose("DDDdata is: " + ddd.generateDDDdata());

            // Extract details
            X509Certificate cert = new JcaX509CertificateConverter().getCertificate(certHolder);

            // These fields feed the callback; a missing CN throws here, which leaves them null and
            // sets the status to the failed message.
            issuerName = IETFUtils.valueToString(certHolder.getIssuer().getRDNs(BCStyle.CN)[0].getFirst().getValue());
            subjectName = IETFUtils.valueToString(certHolder.getSubject().getRDNs(BCStyle.CN)[0].getFirst().getValue());
            expiryDate = cert.getNotAfter().toString();

            String algoOid = certHolder.getSubjectPublicKeyInfo().getAlgorithm().getAlgorithm().getId();
            Logger.debug("verifyNorsaTro: public key algorithm OID is: " + algoOid);

            String sigval = ddd.getSignature();
            // URL-safe Base64 decoding of the signature value taken from the DDD.
            byte[] sigbytes = Base64.decode(sigval, Base64.URL_SAFE);

            Logger.debug("Got signature as: " + sigval);

            VerificationResult result = checker.verifySignature(algoOid, certHolder, sigData, sigbytes);
            // The signature scheme reported by the checker reaches the callback as
            // certCryptoScheme.
            verifyDetail = result.getSigScheme();

            // Check whether verification succeeded.
            if (result.getResult()) {
                //We only want to know if the signature is valid. Don't override
                //whatever we have for crl checks
                if(status.equals(NorsaTroConfig.INSTANCE.getVerificationFailedMessage())) {
                    status = NorsaTroConfig.INSTANCE.getVerificationSuccessMessage();
                }
            } else {
                //Clearly the signature is NOT valid under any circumstances
                status = NorsaTroConfig.INSTANCE.getVerificationFailedMessage();
            }
            Locale current = Locale.getDefault();

            // The "Z" formatter uses the default zone, not the calendar's GMT zone, so the offset
            // is the device's own, for example "+0100".
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
            Date currentLocalTime = cal.getTime();
            DateFormat date = new SimpleDateFormat("Z");
            String offset = date.format(currentLocalTime);
            dddResult = ddd.generateDDDdataDisplay(current.getLanguage(), offset);
            Logger.debug("Got result as : " + result);
            return status;
        }
        catch (Exception e) {
            // Any exception here discards CRL outcomes and leaves the failed message.
            e.printStackTrace();
            status = NorsaTroConfig.INSTANCE.getVerificationFailedMessage();
        }
        return status;
    }

    /**
     * Runs on a worker thread and stores failures in error instead of throwing. When the
     * certificate cannot be obtained, runVerification() is skipped, so status stays "" and the
     * callback receives it together with the error.
     */
    @Override
    protected Void doInBackground(Void... params) {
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
                revocationUrls = checker.getCrlDistributionUrls(cert);
                Logger.debug("Got CRL of: " + revocationUrls.toString());
                status = runVerification();
            } else {
                error = new Exception(certResponse.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            error = e;
        }
        return null;
    }

    /**
     * Must be called before execute(), because runVerification() reads fieldsJson on the
     * background thread.
     */
    public void setFieldsJson(String fieldsJson) {
        this.fieldsJson = fieldsJson;
    }

    //Output items
    private DDD ddd;
    private X509CertificateHolder certHolder;
    String issuerName;
    String subjectName;
    String aux;
    String expiryDate;
    String verifyDetail;

    /**
     * Unlike DigVerifySync, an error does not change the status here; the callback gets both the
     * status and the error as they stand.
     */
    @Override
    protected void onPostExecute(Void param) {
        if (error != null) {
            error.printStackTrace();
        }

        try {
            // Wrapped because progressDialog is null when onPreExecute could not show it.
            progressDialog.dismiss();
        } catch (Exception e) {
        }
        Logger.debug("verificationResult is " + status);
        callback.onResult(status,
                ddd,
                issuerName,
                subjectName,
                subjectName,
                expiryDate,
                verifyDetail,
                error);
    }

    @Override
    protected void onPreExecute() {

        try {
            // The dialog is indeterminate and cancellable; cancelling it only logs and does not
            // stop the background work.
            progressDialog = ProgressDialog.show(context,
                    "Please wait",
                    "Please wait, verifying", true, true,
                    new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            Logger.verbose("ProgDia cancelled");
                        }
                    });
        } catch (Exception e) {
        }
    }
}
