/*
 * Drives the verification of a CIDsnip as a series of step calls that share state in instance
 * fields. inspectCidSnip stores the snip, CID and DAID, fetchDauri resolves the DAURI, and
 * fetchCertificate downloads the certificate. fetchDddFromOid then parses the DDD text carried in
 * that certificate, and collectPragmas and collectFields build the displayable fields.
 * verifySignature and validateNorsaTro check the signature, the validity dates and revocation.
 * Each step reads fields filled by the earlier ones, so calls must follow this order; checked
 * exceptions are rethrown unchecked through sneakyThrow.
 */
package com.mireza.norsatro.n;

import android.content.Context;
import android.util.Base64;

import com.mireza.ddd.DDD;
import com.mireza.ddd.InspectResponse;
import com.mireza.ddd.Inspector;
import com.mireza.norsatro.NorsaTroConfig;
import com.mireza.norsatro.DigVerifyTask;
import com.mireza.norsatro.OnlineRevocationCheck;
import com.mireza.norsatro.VerificationState;
import com.mireza.norsatro.VerifyStatus;
import com.mireza.norsatro.pragma.CertDownloadResponse;
import com.mireza.norsatro.pragma.CrlDownloadResponse;
import com.mireza.norsatro.verify.CertificateManager;
import com.mireza.norsatro.verify.VerificationResult;

import timber.log.Timber;

import java.security.cert.CertificateException;
import java.security.cert.X509CRL;
import java.security.cert.X509CRLEntry;
import java.security.cert.X509Certificate;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.spongycastle.cert.X509CertificateHolder;
import org.spongycastle.cert.jcajce.JcaX509CertificateConverter;

/**
 * Main NorsaTro SDK class.
 */

public class NorsaTroVerifier implements DigVerifyTask.DigVerifyCallback {

    private DDD ddd = new DDD();

    /**
     * Set by inspectCidSnip and read by fetchDauri; empty until that call.
     */
    private String daid;
    /**
     * Set by inspectCidSnip; 0 means inspection found no CID.
     */
    private int cid;
    /**
     * Stored by inspectCidSnip and later passed to the certificate download and to the parse in
     * collectFields.
     */
    private String cidSnip;
    private CertificateManager certificateManager = CertificateManager.INSTANCE;
    /**
     * Its isRaw flag picks the parse method in collectFields, so inspectCidSnip must run first or
     * that call throws a NullPointerException.
     */
    private InspectResponse inspectResponse;

    /**
     * Filled in fetchDddFromOid and passed, narrowed to int, as the index for parsing the DDD
     * text.
     */
    private long notBeforeSeconds;
    /**
     * Starts empty; fetchDauri sets it, or resets it to an empty string when resolution fails, and
     * fetchCertificate can replace it with a value supplied by the caller.
     */
    private String dauri = "";
    /**
     * Raw text extracted from the certificate; validateDdd parses it again on its own instance.
     */
    private String dddText;
    /**
     * Assigned only when a download succeeds, so after a failed download it keeps the earlier
     * certificate, or null on the first attempt.
     */
    private X509CertificateHolder certificate;

    private JSONArray pragmas;
    private NorsaTroResultListener listener;

    static {
        // Runs once when the class is initialised, so the native library is loaded before any
        // instance can call into ddd.
        System.loadLibrary("ddd");
    }

    /**
     * Retrieve the full list of fields as ArrayList&lt;FieldInfo&gt;
     */
    public FieldsResult collectFields(JSONArray pragmasIn) {
        // JSON errors anywhere in this step are rethrown unchecked, so callers get a JSONException
        // without a throws clause.
        try {
/**
 * STEP 4: Gather a semantic understanding of the document and collect fields that appear in the document.
 */
            Timber.d("STEP 4.1: Listing fields. (UPDATED)");
            // The caller's array overrides the one from collectPragmas and is the one parseFields
            // later matches against.
            pragmas = pragmasIn;

/**
 * Parse with the native DDD library.
 */
            if (!inspectResponse.isRaw()) {
                // The branch is chosen by the isRaw flag that inspectCidSnip recorded, and both
                // branches parse the stored snip into the shared ddd.
                ddd.parseUriRaw(cidSnip);
            } else {
                ddd.parseRawBase64(cidSnip);
            }

/**
 * Add the pragma data torebuild DDD.
 */
            //it is possible that a doc has NO pragmas
            if (pragmas != null && pragmas.length() > 0) {
                for (int i = 0; i < pragmas.length(); i++) {
                    JSONObject t = pragmas.getJSONObject(i);

                    if (t.has("value")) {
                        ddd.setValueById(t.getString("fieldid"), t.getString("value"));
                    } else if (t.has("b64_value")) {
                        ddd.setValueFromB64ById(t.getString("fieldid"), t.getString("b64_value"));
                    }
                }
            }
            Timber.d("DDD is now: " + ddd.toString());

            // These defaults are returned unchanged when the display data holds no fields.
            boolean valid =false;
            String msg = "Could not find any fields";

            ArrayList<FieldInfo> fields = new ArrayList<>();

            Timber.d("Pragma array is currently:  " + (pragmas == null ? 0 : pragmas.length()) + " long.");

/**
 * Parse Ddd method data into FieldInfo structures for reporting.
 */
            Locale locale = Locale.getDefault();
            // Only the current instant matters here; the GMT calendar does not affect the offset
            // computed next.
            Date time = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault()).getTime();
            // The Z pattern formats the device's default-zone offset, such as +0200 for a zone two
            // hours ahead of UTC.
            DateFormat dateFormat = new SimpleDateFormat("Z");
            String localTZ = dateFormat.format(time);

            // The display data is rendered for the device language code, such as en, and that
            // offset.
            String returned = ddd.generateDDDdataDisplay(locale.getLanguage(), localTZ);

            // Malformed JSON throws here and is rethrown by the catch below.
            JSONObject jDddAll = new JSONObject(returned);
            // throws when the digsiginfo block is missing
            jDddAll.getJSONObject("digsiginfo");

            // parseFields appends to the list in document order, recursing into nested arrays.
            JSONArray jFields = jDddAll.getJSONArray("datafields");
            parseFields(jFields, fields);

            // One collected entry, even a struct placeholder, is enough to mark the step valid.
            if(fields.size() > 0){
                valid = true;
                msg = "DDD fields collected and pragmas added.";
            }
            // build and return a new result result set.
            return new FieldsResult(valid, null,
                    msg, fields);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    private void parseFields(JSONArray fields, List<FieldInfo> fieldInfos) throws JSONException {
        // The counter is advanced inside each branch rather than in the loop header; both branches
        // advance it exactly once per field.
        for (int i = 0; i < fields.length();) {
            JSONObject field = fields.getJSONObject(i);
            String fieldId = field.getString("fieldid");
            // The field id doubles as the display name when fieldname is absent.
            String fieldName = field.optString("fieldname", fieldId);

/**
 * Match up pragma entries and optionally use it in each field
 */
            String pragma = "";
            for (int k = 0; pragmas != null && k < pragmas.length(); k++) {

                JSONObject jp = (JSONObject) pragmas.get(k);
                String ds = jp.getString("fieldid");

                //figure out field match
                if (ds.equalsIgnoreCase(fieldId)) {
                    pragma = pragmas.get(k).toString();
                    Timber.d("STEP 4.1: Adding pragma to fieldID: " + fieldId);
                } else {
                    Timber.d( "STEP 4.1: Not adding pragma to fieldID: " + fieldId);
                }
            }

            FieldInfo info;
            // An array display value is either a list of child fields or a list of values;
            // anything else is read as one string.
            if (field.get("displayvalue") instanceof JSONArray) {
                JSONArray values = field.getJSONArray("displayvalue");

                //if we are dealing with the first nesting level:
                if (values.get(0) instanceof JSONObject) {
                    // When the first element is an object, the array is treated as child fields: a
                    // placeholder entry for the parent comes first, then the children in order. An
                    // empty array throws a JSONException here.
                    ArrayList<String> items = new ArrayList<>();
                    items.add("Struct has no value of its own");
                    fieldInfos.add(new FieldInfo(fieldId, fieldName, items, pragma));
                    parseFields(values, fieldInfos);
                } else {
                    // Plain values are gathered into one list, and any nested array is parsed as
                    // child fields. For example, ["a", [{...}], "b"] adds the child fields first,
                    // then this field with values a and b.
                    ArrayList<String> items = new ArrayList<>();
                    for (int m = 0; m < values.length(); m++) {
                        if (values.get(m) instanceof JSONArray) {
                            JSONArray vals = values.getJSONArray(m);
                            parseFields(vals, fieldInfos);
                        } else {
                            items.add(values.getString(m));
                        }
                    }
                    info = new FieldInfo(fieldId, fieldName, items, pragma);
                    fieldInfos.add(info);
                }
                i++;
            } else {
                        // A scalar display value becomes a single-element list.
                        ArrayList<String> items = new ArrayList<>();
                        items.add(field.getString("displayvalue"));

                        info = new FieldInfo(fieldId, fieldName, items, pragma);
                        fieldInfos.add(info);
                        i++;
            }
        }
    }

    /**
     * Fetch a certificate from a DAURI (if one is provided) or get the DAURI from the DAID and retrieve the cerrificate.
     *
     * @param userDauri Pass a DAURI from your own configuration information to override the returned DAURI. Blank "" to use the DAURI from the DAID.
     * @return The certificate result
     */
    public CertResult fetchCertificate(String userDauri) {
        // An empty argument keeps the DAURI from fetchDauri; a null argument throws a
        // NullPointerException here.
        if (!userDauri.isEmpty()) {
            Timber.d("STEP 2: The user supplied this DAURI: " + userDauri);
            dauri = userDauri;
        }
        Timber.d("STEP 2: Getting cert from DAURI: " + dauri);
        // The stored CIDsnip and the current DAURI select the certificate to download.
        CertDownloadResponse response = certificateManager.fetchCert(cidSnip, dauri, null);

        String msg = "NorsaTro cert retrieved from: ";
        // The success flag decides both the stored certificate and the message wording.
        if (response.getSuccess()) {
            certificate = response.getCert();
        } else {
            msg = "NorsaTro cert could not be retrieved from: ";
        }
        // The message names the source, so a DAURI x with CID 42 gives the suffix x/cid/42.
        msg += dauri + "/cid/" + Long.toString(cid);
        Timber.d(msg);

        return new CertResult(response.getSuccess(), null,
                msg, certificate);
    }

    /**
     * Collect the necessary PRAGMA data to verify that user has seen information correctly.
     *
     * @return the collected pragmas.
     */
    public PragmasResult collectPragmas() {
        try {
/**
 * STEP 4: Gather pragmas prescribed by the creator of signed DDD for field verification purposes.
 */
            Timber.d("STEP 4: Handling pragmas.");
            Locale locale = Locale.getDefault();
            Timber.d("STEP 4: Getting pragmas");
            String js = ddd.getPragmas(locale.getLanguage());

            pragmas = new JSONArray(js);

            String msg = "No Pragmas found";
            if (pragmas.length() > 0) {
                Timber.d( "NUMBER OF PRAGMAS COLLECTED: " + pragmas.length());
                        // toString(4) pretty-prints the array with four-space indentation.
                        msg = "Pragmas collected as: " + pragmas.toString(4);
            }

            PragmasResult result = new PragmasResult(true, null,
                    msg, pragmas);

            Timber.d("Message is "+msg);
            Timber.d("STEP 4: Done with step 4");
            return result;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Ensure Doc NorsaTro is still correct (Expiry dates, revocation status)
     * 1) Check expiry
     * 2) Check revocation list
     * 3) Check online revocation status
     *  @param context the context
     */
    public SignatureResult validateNorsaTro(Context context) {
        Timber.d( "STEP 5.1: validate NorsaTro.");

        // Without a timestamp value the time stays 0, and then any certificate whose notBefore is
        // after the epoch fails the first check; a non-numeric timestamp throws
        // NumberFormatException.
        long nowSecs = 0;
        if(ddd.getValueById("timestamp").size() > 0) {
            nowSecs = Long.parseLong(ddd.getValueById("timestamp").get(0));
        }

        X509Certificate x509;
        try {
            // Needs the certificate from fetchCertificate; a conversion failure is rethrown
            // unchecked.
            x509 = new JcaX509CertificateConverter().getCertificate(certificate);
        } catch (CertificateException e) {
            throw sneakyThrow(e);
        }

        // Integer division turns milliseconds into seconds, the same unit as the DDD timestamp.
        long notAfterSecs = x509.getNotAfter().getTime() / 1000;
        long notBeforeSecs = x509.getNotBefore().getTime() / 1000;
        Timber.d("--- DDD Timestamp: " + nowSecs);
        Timber.d("--- Not Before Timestamp: " + notBeforeSecs);
        Timber.d("--- Not After Timestamp: " + notAfterSecs);

        String msg;

/**
 * Check expiry and issued date
 */
        VerificationState validationChecks = new VerificationState();
        // The start date is checked before the end date, and an early return leaves the revocation
        // statuses unset. For example, a timestamp of 1000 against a notBefore of 2000 fails here.
        if (nowSecs < notBeforeSecs) {
            validationChecks.setNotBeforeStatus(VerifyStatus.FAIL);
            return new SignatureResult(false, validationChecks,
                    "NorsaTro was issued before NorsaTro cert allowed! Failing verification", ddd);
        } else {
            validationChecks.setNotBeforeStatus(VerifyStatus.OK);
            // The comparison is strict, so a timestamp equal to notAfter still passes.
            if (nowSecs > notAfterSecs) {
                validationChecks.setNotAfterStatus(VerifyStatus.FAIL);
                return new SignatureResult(false,
                        validationChecks, "NorsaTro was issued with an expired NorsaTro cert! Failing verification", ddd);
            } else {
                validationChecks.setNotAfterStatus(VerifyStatus.OK);
            }
        }

/**
 * Get the CRLs from the certificate
 */
        boolean allOK = true;
        // crlCheckComplete records that a CRL outcome has already been stored, while allOK turns
        // false only on a revocation.
        boolean crlCheckComplete = false;
        // The CRL distribution URLs come from the converted certificate.
        Collection<String> crls = certificateManager.getCrlDistributionUrls(x509);
        Timber.d("Got CRL of: " + crls.toString());
        if (!crls.isEmpty()) {

            Timber.d("verifyNorsaTro: Revocation list is not empty, retrieving and checking");
            // CRLs are checked in order. A revoked entry stops the loop; otherwise the last CRL
            // that was read sets the status. For example, a clean first CRL gives OK, and an
            // unavailable second one is then skipped, leaving OK.
            for (String crl : crls) {
                try {
                    Timber.d("verifyNorsaTro: Getting revo list: ", crl);
                    CrlDownloadResponse crlResponse = certificateManager.fetchCrl(crl, context);
                    X509CRL x509CRL = crlResponse.getCrl();
                    if (x509CRL != null) {
                        Timber.d("verifyNorsaTro: Got a validationChecksResponse of: ", crlResponse);

            /*
              Check if this CRL is revoked or not, set the status
             */
                        Timber.d("verifyNorsaTro: Checking a cert with SerialNumber: ", certificate.getSerialNumber());
                        Timber.d("verifyNorsaTro: Checking a cert with CID: ", cid);

                        // The lookup uses the serial number of the converted certificate.
                        X509CRLEntry revokedEntry = x509CRL.getRevokedCertificate(x509.getSerialNumber());
                        if (revokedEntry != null) {
                            Timber.d("verifyNorsaTro: Cert revoked by entry: ", revokedEntry);
                            allOK = false;
                            validationChecks.setStatus(VerifyStatus.FAIL);
                            validationChecks.setMessage(NorsaTroConfig.INSTANCE.getCertRevokedMessage());
                            msg = NorsaTroConfig.INSTANCE.getCertRevokedMessage();

/**
 * Break early if verification fails.
 */
                            crlCheckComplete = false;
                            // Leaving here keeps the FAIL status, since no later CRL can overwrite
                            // it.
                            break;
                        } else {
                            Timber.d("verifyNorsaTro: No revocation found");
                            validationChecks.setStatus(VerifyStatus.OK);
                            validationChecks.setMessage(NorsaTroConfig.INSTANCE.getVerificationSuccessMessage());
                            msg = NorsaTroConfig.INSTANCE.getVerificationSuccessMessage();
                        }
                    } else {

                        if (crlCheckComplete) {
/**
 * A CRL was already handled, go on with the remaining ones.
 */
                            continue;
                        } else {
/**
 * CRL check not complete yet, not ready to establish status.
 */
                            validationChecks.setStatus(VerifyStatus.UNKNOWN);
                            validationChecks.setMessage(NorsaTroConfig.INSTANCE.getRevocationCheckIncompleteMessage());
                            msg = NorsaTroConfig.INSTANCE.getRevocationCheckIncompleteMessage();
                        }
                    }
                    // Reached after any outcome except a skip, including UNKNOWN for an
                    // unavailable first CRL, so later unavailable lists are skipped.
                    crlCheckComplete = true;
                } catch (Exception e) {
                    Timber.w("verifyNorsaTro: CRL not found in crl list");
                    e.printStackTrace();
                    // After logging, the exception is rethrown, so a download or lookup failure
                    // ends the whole validation.
                    throw e;
                }
            }
        }
        else
        {
/**
 * CRL check not complete yet, not ready to establish status.
 */
            validationChecks.setStatus(VerifyStatus.UNKNOWN);
            // No distribution points leaves the status UNKNOWN but does not clear allOK.
            validationChecks.setMessage(NorsaTroConfig.INSTANCE.getRevocationCheckIncompleteMessage());
            msg = NorsaTroConfig.INSTANCE.getRevocationCheckIncompleteMessage();
            crlCheckComplete = true;
        }

/**
 * Online revocation check
 */

        String resultOnline;
        //CID CHECK
        OnlineRevocationCheck onlineRevocationCheck =
                new OnlineRevocationCheck(ddd.getRevokeUri(),
                        ddd.getDaid(),
                        ddd.getCid(),
                        ddd.generateSigData(),
                        context);

        // The returned string is compared against the configured status strings; anything else
        // counts as unknown.
        resultOnline = onlineRevocationCheck.checkOnlineRevocation();

        // Each branch overwrites msg, so the final message reflects the online check, while the
        // CRL outcome survives only in validationChecks.
        if (resultOnline.equals(NorsaTroConfig.INSTANCE.getRevokedStatus())) {
            allOK = false;
            validationChecks.setOnlineRevocationMessage(NorsaTroConfig.INSTANCE.getRevokedStatus());
            validationChecks.setOnlineRevocationStatus(VerifyStatus.FAIL);
            msg = NorsaTroConfig.INSTANCE.getRevokedStatus();
        } else if (resultOnline.equals(NorsaTroConfig.INSTANCE.getNotRevokedStatus())) {
            validationChecks.setOnlineRevocationStatus(VerifyStatus.OK);
            validationChecks.setOnlineRevocationMessage(NorsaTroConfig.INSTANCE.getNotRevokedStatus());
            msg = NorsaTroConfig.INSTANCE.getNotRevokedStatus();
        } else {
            validationChecks.setOnlineRevocationStatus(VerifyStatus.UNKNOWN);
            validationChecks.setOnlineRevocationMessage(NorsaTroConfig.INSTANCE.getRevocationCheckFailedStatus());
            msg = NorsaTroConfig.INSTANCE.getRevocationCheckFailedStatus();
        }

        // Only a CRL revocation or an online revoked status fails the result; UNKNOWN outcomes
        // still pass.
        return new SignatureResult(allOK, validationChecks, msg, ddd);
    }

    /**
     * Validates the signature of a DDD by re-calculating all the signature digest information to get a signature hash then uses the public
     * key from the certificate to check the signature against the given hash.
     */
    public SignatureResult verifySignature() {
/**
 * Verify the cryptographic signature of the data.
 */
        Timber.d("STEP 5: Verifing signature.");
        String sigData = ddd.generateSigData();

        // The algorithm OID of the certificate's public key picks the verification scheme.
        String sigAlgOID = certificate.getSubjectPublicKeyInfo().getAlgorithm().getAlgorithm().getId();

        Timber.d("verifyNorsaTro: public key algorithm OID is: " + sigAlgOID);
        String signature = ddd.getSignature();

        // The signature text is URL-safe Base64.
        byte[] signatureBytes = Base64.decode(signature, Base64.URL_SAFE);
        VerificationResult result = CertificateManager.INSTANCE.verifySignature(sigAlgOID, certificate, sigData, signatureBytes);
        String msg = "";
        // The scheme is appended to both messages, so the caller can see which one was tried.
        if (!result.getResult()) {
            msg = "Verification failed." + result.getSigScheme();
            return new SignatureResult(result.getResult(), null, msg, ddd);
        }
        msg = "DDD fields collected and pragmas added using " + result.getSigScheme();
        return new SignatureResult(result.getResult(), null, msg, ddd);

    }

    @Override
    public void onResult(String status, DDD ddd, String certIssuer, String certName,
                         String certCommonName, String certExpiresOn, String certCryptoScheme, Exception error) {
        // Only the status, this message and the DDD reach the listener.
        String msg = error == null ? "NorsaTro validated using: " + certCryptoScheme : "NorsaTro could not be validated: " + error.getMessage();
        Timber.d("STEP 5: COMPLETE" );
        // Without a registered listener the result is logged and dropped.
        if (listener != null) {
            listener.onResult(status, msg, ddd);
        }
    }

    /**
     * Grab the DDD specified by the OID in the specified cert
     */
    public DddResult fetchDddFromOid(){
/**
 * STEP 3: Read the DDD from the certificate.
 */
        Timber.d("STEP 3: Getting DDD from OID");
        // Needs the certificate from fetchCertificate.
        dddText = certificateManager.extractDddFromCert(certificate);
        notBeforeSeconds = certificateManager.getNotBeforeSeconds(certificate);
        // The flag depends only on non-empty text; parsing below still runs when the text is
        // empty.
        boolean valid = !dddText.isEmpty();

        // The cast keeps only the low 32 bits, so values up to 2147483647 pass unchanged.
        ddd.parseDDDWithIndex(dddText, (int) notBeforeSeconds);
        Timber.d("DDD is now: " + ddd);
        String snipInfo = "DDD is: " + dddText + ", retrieved from OID: " + certificateManager.getDddOid();
       return  new DddResult(valid, null, snipInfo, ddd);
    }

    /**
     * Receives the status, message and DDD that onResult forwards.
     */
    public interface NorsaTroResultListener {
        public void onResult(String status, String message, DDD ddd);
    }


    /**
     * Extracts the CID and DAID from a CIDsnip and stores
     * them for later fetch operations.
     */
    public DaidResult inspectCidSnip(String cidSnipIn) {
        Timber.d("STEP 0: Retrieving DAID and CID from CIDSnip: " + cidSnipIn);
        // The stored values are reset first, so a failed inspection never leaves values from an
        // earlier snip.
        daid = "";
        cid = 0;
        cidSnip = cidSnipIn;
        Inspector  inspector = new Inspector();
        inspectResponse = inspector.inspect(cidSnip);
        // The CID is narrowed to int before it is stored and checked.
        cid = (int) inspectResponse.getCid();
        daid = inspectResponse.getDaid();
        String msg = "CID: " + cid + " DAID: " + daid;
        // A null DAID would throw a NullPointerException here; a valid result needs both a
        // non-empty DAID and a non-zero CID.
        boolean valid = !daid.isEmpty() && cid !=0;
        return new DaidResult(valid, null, msg, daid, cid);
    }

    /**
     * STEP 1: Get the DAURI from the DAID
     */
    public DauriResult fetchDauri() {
        Timber.d("STEP 1: Getting DAURI from DAID");
        // A null return means the DAID could not be resolved.
        dauri = certificateManager.resolveDauriFromDaid(daid, null);

        String msg;
        boolean valid;

        if (dauri != null) {
            msg = "DAURI (" + dauri + ") obtained from DAID (" + daid + ")";
            valid = true;
        } else {
            msg = "DAURI could not be obtained";
            // The empty string lets fetchCertificate and its message concatenation proceed, unless
            // the caller supplies its own DAURI.
            dauri = "";
            valid = false;
        }
        return new DauriResult(valid, null, msg, dauri);
    }

    /**
     * Validate the DDD syntax
     */
    public DddValidationResult validateDdd() {
/**
 * STEP 3.1: Validate DDD syntax
 */
        Timber.d("STEP 3.1: Validating DDD");
        // A fresh instance keeps the syntax check from disturbing the shared ddd.
        DDD tddd = new DDD();
        // Parsing returns error text, and its length decides validity below.
        String error  = tddd.parseDDD(dddText);
        boolean valid;
        String msg;
        // results of up to 12 characters count as error free
        if(error.length() <= 12) {
            valid = true;
            msg = "DDD is valid with no errors. ";

        } else {
            valid = false;
            msg = "DDD is invalid with errors " + error;
        }
        return new DddValidationResult(valid, null, msg, error);
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so no throws clause is demanded,
        // yet the original checked exception propagates unchanged; the RuntimeException return
        // type lets callers write throw so the compiler sees the path end.
        throw (T) thrown;
    }
}
