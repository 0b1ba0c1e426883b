package com.mireza.digsigconformance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import com.mireza.digsigconformance.activities.MainActivity;
import com.mireza.norsatro.tasks.CRLDownloaderService;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.spongycastle.asn1.x500.X500Name;
import org.spongycastle.cert.X509v2CRLBuilder;
import org.spongycastle.operator.jcajce.JcaContentSignerBuilder;

import java.io.File;
import java.nio.file.Files;
import java.security.KeyPairGenerator;
import java.util.Arrays;
import java.util.Date;

import norsatro.host.LocalRepositoryServer;

@RunWith(RobolectricTestRunner.class)
public class VerifyTest {
    /** The file that the CA's CRL is stored in. */
    private static final String STORED_CRL = "http:..127.0.0.1:8086.crl.ca.crl";

    @Before
    public void servers() throws Exception {
        Host.startServers();
    }

    static String issue(String daid, long cid, boolean raw) throws Exception {
        return LocalRepositoryServer.issue(daid, cid, new JSONArray(Host.SAMPLE_VALUES), System.currentTimeMillis() / 1000, raw, null);
    }

    @Test
    public void everySchemeVerifiesShowsItsFieldsAndIsListed() throws Exception {
        String[][] schemes = {{"LOCAL.ECDSA", "SHA256withECDSA"}, {"LOCAL.NULL", "Local NULL issuer"},
                {"LOCAL.CRC32", "Local CRC32 issuer"}, {"LOCAL.SHA256", "Local SHA256 issuer"}};
        for (String[] scheme : schemes) {
            String screen = Screen.of(Host.showResult(issue(scheme[0], 1, scheme[0].equals("LOCAL.ECDSA"))));
            assertTrue(screen, screen.startsWith("Verification succeeded"));
            assertTrue(screen, screen.contains("Ann Smith") && screen.contains("Utrecht") && screen.contains(scheme[1]));
        }

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.norsatro_list);
        assertEquals(4, list.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            ImageView icon = list.getAdapter().getView(i, null, list).findViewById(R.id.verificationRes);
            assertEquals(R.drawable.ic_check_circle, shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        String screen = Screen.of(main);
        assertTrue(screen, screen.contains("Local SHA256 issuer") && screen.contains("Local ECDSA issuer"));
    }

    @Test
    public void failuresShowTheirResult() throws Exception {
        String tampered = issue("LOCAL.CRC32", 1, false).replace("Ann%20Smith", "Bob%20Smith");
        String screen = Screen.of(Host.showResult(tampered));
        assertTrue(screen, screen.startsWith("Verification failed") && screen.contains("Do not trust this document."));

        // The stored CRL is replaced by one that lists nothing and whose next update is past: a new
        // one is downloaded, which lists cid 3.
        KeyPairGenerator keys = KeyPairGenerator.getInstance("EC");
        X509v2CRLBuilder stale = new X509v2CRLBuilder(new X500Name("CN=CA"), new Date(0));
        stale.setNextUpdate(new Date(1000));
        Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), STORED_CRL).toPath(),
                stale.build(new JcaContentSignerBuilder("SHA256withECDSA").build(keys.generateKeyPair().getPrivate())).getEncoded());
        screen = Screen.of(Host.showResult(issue("LOCAL.ECDSA", 3, false)));
        assertTrue(screen, screen.startsWith("NorsaTro Certificate revoked"));

        String unknownDaid = issue("LOCAL.ECDSA", 1, false).replace("LOCAL.ECDSA", "LOCAL.NOBODY");
        for (String envelope : Arrays.asList(unknownDaid, "just some text")) {
            screen = Screen.of(Host.showResult(envelope));
            assertTrue(screen, screen.startsWith("Not a valid document") && screen.contains(envelope));
        }

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.norsatro_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ImageView icon = list.getAdapter().getView(i, null, list).findViewById(R.id.verificationRes);
            assertEquals(R.drawable.ic_invalid_circle, shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void startedCrlServiceFetchesTheCrlsOfCachedCertificates() throws Exception {
        Activity result = Host.showResult(issue("LOCAL.ECDSA", 1, false));
        Context app = RuntimeEnvironment.getApplication();
        File crl = new File(app.getFilesDir(), STORED_CRL);
        assertTrue(Arrays.toString(app.fileList()), crl.delete());

        Intent started = shadowOf(result).getNextStartedService();
        assertEquals(CRLDownloaderService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(CRLDownloaderService.class, started).create().startCommand(0, 1);
        assertTrue(Host.runUntil(crl::exists));
    }
}
