/*
 * Finds, downloads and caches the certificates, CRLs and DAID-to-DAURI resolution list that
 * signature checks depend on, and hands each signature check to a verifier chosen by OID.
 * fetchCert inspects a CID snippet and gets the DAURI either from the caller or through
 * resolveDauriFromDaid, then tries the app's private files before the network. Every cache file is
 * named after its source URL with each "/" turned into ".", so the save and load helpers must
 * mangle names the same way. No caching happens without a Context, and only bodies that parse are
 * written to disk.
 */
package com.mireza.norsatro.verify

import android.content.Context
import com.mireza.ddd.InspectResponse
import com.mireza.ddd.Inspector
import com.mireza.norsatro.NorsaTroConfig
import com.mireza.norsatro.pragma.CertDownloadResponse
import com.mireza.norsatro.pragma.CrlDownloadResponse
import app.log.Logger
import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.security.cert.CertificateFactory
import java.security.cert.X509CRL
import java.security.cert.X509Certificate
import java.util.Date
import org.json.JSONObject
import org.spongycastle.asn1.DERIA5String
import org.spongycastle.asn1.x509.CRLDistPoint
import org.spongycastle.asn1.x509.DistributionPointName
import org.spongycastle.asn1.x509.Extension
import org.spongycastle.asn1.x509.GeneralName
import org.spongycastle.asn1.x509.GeneralNames
import org.spongycastle.cert.X509CertificateHolder
import org.spongycastle.cert.jcajce.JcaX509CertificateConverter
import org.spongycastle.openssl.PEMParser
import org.spongycastle.x509.extension.X509ExtensionUtil

object CertificateManager {

    /**
     * OID strings that verifySignature compares against, ignoring case; dddOid is instead read as
     * a certificate extension by extractDddFromCert.
     */
    private val ecPublicKeyOid = "1.2.840.10045.2.1"
    private val nullSignatureOid = "0.0.8.235.0.3.26"
    private val crc32SignatureOid = "1.3.6.1.4.1.11591.14.1"
    private val sha256Oid = "2.16.840.1.101.3.4.2.1"
    private val bn254Oid = "1.3.6.1.4.1.49897.1.1"
    private val dddOid = "1.0.20248"

    fun getDddOid(): String {
        return dddOid
    }

    /**
     * Picks a SignatureVerifier by the public-key or algorithm OID and delegates to its verify,
     * handing over the certificate and sigData unchanged.
     */
    fun verifySignature(
        pubkeyOID: String,
        cert: X509CertificateHolder,
        sigData: String,
        signature: ByteArray
    ): VerificationResult {
        // An unmatched OID returns a failed result straight from the function, so no verifier is
        // built and a message, not an algorithm name, fills the second field.
        val verifier: SignatureVerifier = when {
            pubkeyOID.equals(ecPublicKeyOid, ignoreCase = true) -> EcdsaSha256Verifier(
                cert,
                sigData
            )
            pubkeyOID.equals(nullSignatureOid, ignoreCase = true) -> NullSignatureVerifier(
                cert,
                sigData
            )
            pubkeyOID.equals(crc32SignatureOid, ignoreCase = true) -> Crc32SignatureVerifier(
                cert,
                sigData
            )
            pubkeyOID.equals(sha256Oid, ignoreCase = true) -> Sha256Verifier(cert, sigData)
            pubkeyOID.equals(bn254Oid, ignoreCase = true) -> Bn254Verifier(
                cert,
                sigData
            )
            else -> return VerificationResult(false, "The specified algorithm is not supported")
        }

        return verifier.verify(signature)
    }

    /**
     * Returns a CRL for crlURL, preferring a stored copy when a Context is given. A stored CRL
     * whose nextUpdate is missing or already past is ignored and downloaded again. A stored file
     * that fails to parse throws out of this method, because the disk read happens before the try.
     */
    fun fetchCrl(crlURL: String, context: Context? = null): CrlDownloadResponse {
        Logger.debug("getNorsaTroCertCRL")

        context?.let {
            // A stored CRL is used until its next update is due; then a new one is downloaded.
            val result = loadCrlFromDisk(it, crlURL)?.takeIf { crl -> crl.nextUpdate?.after(Date()) == true }
            result?.let {
                return CrlDownloadResponse(
                    true,
                    "Successfully loaded CRL from disk",
                    result
                )
            }
        }
        // Network and stream errors from here on are caught below and reported as the generic
        // download failure.
        try {
            val connection = URL(crlURL).openConnection() as HttpURLConnection
            connection.connect()

            // Any status other than 200 ends the attempt without reading a body.
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                connection.disconnect()
                return CrlDownloadResponse(
                    false,
                    "Could not download crl",
                    null
                )
            }

            Logger.debug("getNorsaTroCertCRL - download crl")

            val inputStream = BufferedInputStream(connection.inputStream)
            val buff = ByteArrayOutputStream()
            val buffer = ByteArray(1024)
            var nRead: Int
            // Copies the body in 1024-byte chunks until read returns -1 at end of stream.
            do {
                nRead = inputStream.read(buffer)
                if (nRead == -1) {
                    break
                }
                buff.write(buffer, 0, nRead)

            } while (true)
            buff.flush()

            Logger.debug("buff: $buff")
            connection.disconnect()

            // A body that CertificateFactory cannot parse as an X.509 CRL yields a failed
            // response, whatever the exception. The bytes are stored only after parsing succeeds,
            // so this path never caches an unparseable CRL.
            return try {
                val crl = CertificateFactory.getInstance("X.509")
                    .generateCRL(ByteArrayInputStream(buff.toByteArray())) as X509CRL

                /* Save */
                context?.let { saveCrl(it, crlURL, buff.toByteArray()) }

                CrlDownloadResponse(true,
                    "Downloaded crl",
                    crl)

            } catch (ex: Exception) {

                CrlDownloadResponse(false,
                    "Empty CRL received",
                    null)

            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return CrlDownloadResponse(false,
            "Could not download crl",
            null)
    }

    /**
     * Inspector supplies the DAID and CID, and the certificate is looked up at DAURI/cid/CID. A
     * stored copy is returned with no validity check, and unlike fetchCrl, network errors here are
     * not caught and reach the caller.
     */
    fun fetchCert(cidSnip: String, dauri: String?, context: Context? = null): CertDownloadResponse {
        val inspectResponse: InspectResponse = Inspector().inspect(cidSnip)
        // An explicit non-empty dauri wins; otherwise the DAID is resolved through the stored or
        // downloaded resolution list.
        val dauriURL = if (dauri.isNullOrEmpty()) {
            resolveDauriFromDaid(inspectResponse.daid, context)
        } else {
            dauri
        }

        if (dauriURL == null) {
            return CertDownloadResponse(
                false,
                "Could not resolve DAURI from DAID",
                null
            )
        }

        // For example, DAURI base and CID 7 give base/cid/7, which the cache stores as the file
        // base.cid.7.
        val cidUrl = "$dauriURL/cid/${inspectResponse.cid}"

        context?.let {
            val cert = loadCertFromDisk(it, cidUrl)
            cert?.let {
                return CertDownloadResponse(
                    true,
                    "Successfully downloaded certificate",
                    cert
                )
            }
        }

        val connection = URL(cidUrl).openConnection() as HttpURLConnection
        connection.connect()

        if (connection.responseCode != HttpURLConnection.HTTP_OK) {
            connection.disconnect()
            return CertDownloadResponse(
                false,
                "Could not download cert",
                null
            )
        }
        val inputStream = BufferedInputStream(connection.inputStream)
        val buff = ByteArrayOutputStream()
        val buffer = ByteArray(1024)
        var nRead: Int
        do {
            nRead = inputStream.read(buffer)
            if (nRead == -1) {
                break
            }
            buff.write(buffer, 0, nRead)

        } while (true)
        buff.flush()

        connection.disconnect()
        // parseCertificate reads PEM text only, so a DER body, or a first object that is not a
        // certificate, gives null and the failure response below; only a parsed certificate is
        // saved.
        val cert = parseCertificate(buff.toByteArray())

        cert?.let {

            context?.let{saveCertFile(it, cidUrl, buff.toByteArray())}

            return CertDownloadResponse(
                true,
                "Successfully downloaded certificate",
                it
            ) }

        return CertDownloadResponse(
            false,
            "Could not derive cert from download",
            null
        )
    }

    /**
     * Parses the named file in filesDir as a CRL, so the name must already be in dot-mangled form.
     * A missing or malformed file throws rather than returning null.
     */
    private fun readCrlFile(context: Context, dauriCRLLocation: String): X509CRL? {
        val crl = CertificateFactory.getInstance("X.509")
            .generateCRL(
                FileInputStream(
                    File(
                        context.filesDir,
                        dauriCRLLocation
                    )
                )
            )

        if (crl is X509CRL) {
            Logger.debug("CRL read")
            return crl
        } else {
            Logger.error("Could not read x509 CRL.", crl)
        }

        return null
    }

    /**
     * Reads the first PEM object of the named private file; anything other than a certificate is
     * logged and gives null.
     */
    private fun readCertFile(context: Context, dauriCidLocation: String): X509CertificateHolder? {
        var retVal: X509CertificateHolder? = null

        val pemParser = PEMParser(
            InputStreamReader(
                context.openFileInput(
                    dauriCidLocation
                )
            )
        )

        val x509Cert = pemParser.readObject()

        if (x509Cert is X509CertificateHolder) {
            retVal = x509Cert
            if (retVal != null) {
                Logger.debug("Cert read, and subject is" + retVal.subject.toString())
            }
        } else {
            Logger.error("Could not read x509 NorsaTro cert." + x509Cert.toString())
        }

        return retVal
    }

    /**
     * Writes the CRL bytes under the URL with each "/" replaced by "."; MODE_PRIVATE replaces any
     * earlier file of that name.
     */
    private fun saveCrl(context: Context, dauriCRLLocation: String, buffer: ByteArray) {
        Logger.debug("saveCRL")

        val outputStream =
            context.openFileOutput(dauriCRLLocation.replace("/", "."), Context.MODE_PRIVATE)
        outputStream.write(buffer)
        outputStream.close()
    }

    /**
     * Stores the raw resolution list under the repository URL, mangled the way
     * loadResolutionListFromDisk expects.
     */
    private fun saveDauriResolutionList(context: Context, dauriLocation: String, buffer: ByteArray) {
        Logger.debug("saveDauriResolutionList")

        val outputStream =
            context.openFileOutput(
                dauriLocation.replace("/", "."),
                Context.MODE_PRIVATE
            )
        outputStream.write(buffer)
        outputStream.close()
    }

    /**
     * Stores the PEM bytes under the mangled CID URL that loadCertFromDisk searches for.
     */
    private fun saveCertFile(context: Context, dauriCidLocation: String, buffer: ByteArray) {
        val outputStream =
            context.openFileOutput(dauriCidLocation.replace("/", "."), Context.MODE_PRIVATE)
        outputStream.write(buffer)
        outputStream.close()
    }

    /**
     * Collects every URI general name from the full-name form of the certificate's CRL
     * distribution points. Points named relative to the CRL issuer and general names of other
     * types are skipped. A certificate without the extension gives an empty list.
     */
    fun getCrlDistributionUrls(cert: X509Certificate): Collection<String> {
        Logger.debug("checkCertForCRL")

        val urls = ArrayList<String>()
        val crlDistributionPointsOid = Extension.cRLDistributionPoints
        // getExtensionValue returns the extension still wrapped in its DER OCTET STRING, which
        // fromExtensionValue unwraps before CRLDistPoint decodes it.
        val crlDistributionPointsValues = cert.getExtensionValue(crlDistributionPointsOid.id)

        if (crlDistributionPointsValues != null) {
            val crlDistPoint = CRLDistPoint.getInstance(
                X509ExtensionUtil.fromExtensionValue(
                    crlDistributionPointsValues
                )
            )
            for (dp in crlDistPoint.distributionPoints) {
                val dpn = dp.distributionPoint
                // Look for URIs in fullName
                if (dpn != null) {
                    if (dpn.type == DistributionPointName.FULL_NAME) {
                        val genNames = GeneralNames.getInstance(dpn.name)
                        for (gn in genNames.names) {
                            if (gn.tagNo == GeneralName.uniformResourceIdentifier) {
                                val url = DERIA5String.getInstance(gn.name)
                                val urlStr = url.string
                                urls.add(urlStr)
                            }
                        }
                    }
                }
            }
        }

        return urls
    }

    /**
     * Gets the DDD text from the extension named by dddOid by decoding its raw bytes as UTF-8,
     * keeping everything from the first "{" on, and removing every character outside printable
     * ASCII. The DER header bytes before the brace are dropped this way, so header bytes followed
     * by {"k":1} become {"k":1}. A certificate without the extension, or an extension with no "{",
     * throws instead of returning.
     */
    fun extractDddFromCert(holdCert: X509CertificateHolder): String {

        // get ddd from cert
        val certE = JcaX509CertificateConverter().getCertificate(holdCert)
        val dddExtValue =
            certE.getExtensionValue(dddOid)
        val dddInString = dddExtValue.toString(Charsets.UTF_8)
        val subDDD = dddInString.substring(dddInString.indexOf("{"), dddInString.length)
        var ddd = subDDD.replace(Regex("\\P{Print}"), "")

        Logger.info("DDD is: $ddd")

        return ddd
    }

    /**
     * Returns the first PEM object in certBytes when it is a certificate, otherwise null; empty
     * input also gives null, and later objects are ignored.
     */
    fun parseCertificate(certBytes: ByteArray): X509CertificateHolder? {
        val pemParser = PEMParser(InputStreamReader(ByteArrayInputStream(certBytes)))
        val x509Cert = pemParser.readObject()

        val cert = if (x509Cert is X509CertificateHolder) {
            val retVal = x509Cert
            retVal?.let {
                Logger.debug("Cert read, and subject is" + retVal.subject.toString())
            }
            retVal
        } else {
            Logger.debug("Returning null")
            null
        }

        return cert
    }

    /**
     * Converts notBefore from milliseconds to whole Unix seconds, truncating, so 1,500 ms gives 1.
     */
    fun getNotBeforeSeconds(holdCert: X509CertificateHolder): Long {
        val origin = holdCert.notBefore
        return origin.time / 1000
    }

    /**
     * Looks the DAID up in the stored resolution list first, and downloads the list only when none
     * is stored or the DAID is missing from it. A DAID that is present but lacks the DAURI key
     * gives null without a download. A damaged stored file or a non-object entry throws here,
     * since nothing on this path catches it.
     */
    fun resolveDauriFromDaid(daid: String, context: Context? = null): String? {

        Logger.debug("resolveDauriFromDaid")

        // First - read file from disk
        val fileContents = loadResolutionListFromDisk(context, NorsaTroConfig.INSTANCE.repositoryUrl)

        if (fileContents == null) {
            // No file
            return fetchDauriFromDaid(daid, context)
        } else {
            // Got a file

            Logger.debug("Loaded list from file - " + fileContents.toString())
            if (fileContents.has(daid)) {
                // The daid is in the list
                if (fileContents.getJSONObject(daid)?.has(NorsaTroConfig.INSTANCE.dauriName)!!) {
                    // The daid JSONObject has a DAURI key as well
                    return fileContents.getJSONObject(daid)?.getString(NorsaTroConfig.INSTANCE.dauriName)
                } else {
                    // The daid JSONObject has no DAURI key
                    return null
                }
            }

            // The daid is NOT in the list
            // Try to download list
            return fetchDauriFromDaid(daid, context)
        }
    }

    /**
     * Returns the stored CRL whose file name equals the dot-mangled URL, or null when there is
     * none; scanning the names first keeps readCrlFile from opening a missing file.
     */
    fun loadCrlFromDisk(context: Context, dauriCRLLocation: String): X509CRL? {
        Logger.debug("loadCRLFromDisk")
        val expectedFileName = dauriCRLLocation.replace("/", ".")

        val files = context.fileList()
        for(file in files){
            if (file == expectedFileName){
                return readCrlFile(context, file)
            }
        }

        return null
    }

    /**
     * Same lookup as loadCrlFromDisk for certificates, so a stored certificate is returned for as
     * long as its file exists.
     */
    fun loadCertFromDisk(context: Context, dauriCidLocation: String): X509CertificateHolder? {
        val expectedFileName = dauriCidLocation.replace("/", ".")

        val files = context.fileList()
        for(file in files){
            if (file == expectedFileName){
                return readCertFile(context, file)
            }
        }

        return null
    }

    /**
     * Downloads the whole resolution list from the configured repository URL and returns the DAURI
     * for one DAID. The list is saved once it parses as JSON, even when it lacks this DAID, so
     * later resolveDauriFromDaid calls read it from disk. A non-200 status, a missing DAID or
     * DAURI key, and any exception after the URL is built all give null; a malformed repository
     * URL throws from the URL constructor.
     */
    fun fetchDauriFromDaid(daid: String, context: Context? = null): String? {
        val url = URL(NorsaTroConfig.INSTANCE.repositoryUrl)
        Logger.debug("resolveDauriFromDaid URL - $url")

        try {
            val connection = url.openConnection() as HttpURLConnection
            connection.connect()

            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                connection.disconnect()
            } else {
                val inputStream = BufferedInputStream(connection.inputStream)
                val buff = ByteArrayOutputStream()
                val buffer = ByteArray(1024)
                var nRead: Int
                do {
                    nRead = inputStream.read(buffer)
                    if (nRead == -1) {
                        break
                    }
                    buff.write(buffer, 0, nRead)

                } while (true)
                buff.flush()

                connection.disconnect()

                val strJSON = String(buff.toByteArray())
                Logger.debug("Got as list - $strJSON")

                val obj = JSONObject(strJSON)

                /* Save */
                context?.let {saveDauriResolutionList(it, NorsaTroConfig.INSTANCE.repositoryUrl, buff.toByteArray()) }

                if (obj.has(daid)) {
                    if (obj.getJSONObject(daid)?.has(NorsaTroConfig.INSTANCE.dauriName)!!) {
                        return obj.getJSONObject(daid)?.getString(NorsaTroConfig.INSTANCE.dauriName)
                    } else {
                        return null
                    }
                }
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return null
    }

     /**
      * Parses the stored resolution list as JSON when a Context is given and a file with the
      * dot-mangled name exists, otherwise returns null. The reader is closed by use, and invalid
      * JSON throws to the caller.
      */
     fun loadResolutionListFromDisk(context: Context?, dauriLocation: String): JSONObject? {
        Logger.debug("loadDauriResolutionListFromDisk")

        val expectedFileName = dauriLocation.replace("/", ".")

        context?.let{

            val files = it.fileList()
            if(files != null) {
                for (file in files) {
                    if (file == expectedFileName) {
                        val fin = File(it.filesDir, file)
                        return JSONObject(fin.inputStream().bufferedReader().use { it.readText() })
                    }
                }
            }
         }

        return null
    }

    }
