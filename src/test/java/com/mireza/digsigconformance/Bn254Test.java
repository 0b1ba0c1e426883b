/*
 * Checks a document issued for LOCAL.BN254 at two levels. On the rendered screen, it succeeds and
 * names the SHA256withECBN algorithm, and a changed name makes it fail. At the signature level,
 * CertificateManager accepts the raw signature against its own authority's certificate and rejects
 * it against LOCAL.BN254.OTHER.
 */
package com.mireza.digsigconformance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mireza.norsatro.verify.CertificateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.spongycastle.cert.X509CertificateHolder;
import org.spongycastle.openssl.PEMParser;

import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Base64;

import norsatro.host.LocalRepositoryServer;

@RunWith(RobolectricTestRunner.class)
public class Bn254Test {

    @Test
    public void bn254EnvelopeVerifiesAndFailsChangedOrAgainstAnotherKey() throws Exception {
        Host.startServers();
        String envelope = VerifyTest.issue("LOCAL.BN254", 1, false);
        String screen = Screen.of(Host.showResult(envelope));
        assertTrue(screen, screen.startsWith("Verification succeeded") && screen.contains("SHA256withECBN") && screen.contains("Ann Smith"));

        screen = Screen.of(Host.showResult(envelope.replace("Ann%20Smith", "Bob%20Smith")));
        assertTrue(screen, screen.startsWith("Verification failed"));

        // The envelope's signed data and signature, against its own certificate's key and another's.
        String path = envelope.substring(LocalRepositoryServer.base().length() + 1);
        String sigData = path.substring(0, path.lastIndexOf('/'));
        byte[] sig = Base64.getUrlDecoder().decode(URLDecoder.decode(path.substring(path.lastIndexOf('/') + 1), "UTF-8"));
        for (String daid : new String[] {"LOCAL.BN254", "LOCAL.BN254.OTHER"}) {
            URL cert = new URL(LocalRepositoryServer.base() + "/da/" + daid + "/cid/1");
            try (PEMParser p = new PEMParser(new InputStreamReader(cert.openStream()))) {
                // The DAID is the failure message, and the expected result is true only for
                // LOCAL.BN254.
                assertEquals(daid, daid.equals("LOCAL.BN254"), CertificateManager.INSTANCE.verifySignature(
                        "1.3.6.1.4.1.49897.1.1", (X509CertificateHolder) p.readObject(), sigData, sig).getResult());
            }
        }
    }
}
