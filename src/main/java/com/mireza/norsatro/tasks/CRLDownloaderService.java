/*
 * Runs as an IntentService. Each handled intent scans the app's private files whose names contain
 * "cid", loads each one as a certificate through CertificateManager and fetches every CRL
 * distribution URL the certificate lists. A URL list local to one onHandleIntent call stops a URL
 * that already succeeded from being fetched again in the same pass. A failed URL is logged and
 * tried again if a later certificate lists it.
 */
package com.mireza.norsatro.tasks;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

import app.log.Logger;
import lombok.SneakyThrows;

import com.mireza.norsatro.verify.CertificateManager;

import java.security.Security;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import org.spongycastle.cert.X509CertificateHolder;
import org.spongycastle.cert.jcajce.JcaX509CertificateConverter;
import org.spongycastle.jce.provider.BouncyCastleProvider;

/**
 * Background service that walks the stored "cid" certificates and checks the CRLs they list.
 */
public final class CRLDownloaderService extends IntentService
{

    /**
     * Returning null means the service is only started, never bound.
     */
    @Override public IBinder onBind(final Intent intent)
    {
        Logger.logInfo("Service onBind");

        return null;
    }

    @Override public void onDestroy()
    {
        Logger.logInfo("Service onDestroy");
        super.onDestroy();
    }

    /**
     * Lombok's SneakyThrows lets checked exceptions from loading or converting a certificate leave
     * the method without being declared.
     */
    @SneakyThrows
    @Override protected void onHandleIntent(final Intent intent)
    {
        Logger.logDebug("onHandleIntent: ");

        // The converter below asks for the "SC" provider installed here. insertProviderAt adds
        // nothing if a provider of that name is already installed.
        Security.insertProviderAt(new BouncyCastleProvider(), 1);

        if (intent != null)
        {
            Logger.logDebug("run: starting ");
            final List<String> crlsvisited = new ArrayList<>();

            for (final String fileName : getApplicationContext().fileList())
            {

                // Matches "cid" anywhere in the name, for example "my_cid_1.pem".
                if (fileName.contains("cid"))
                {
                    X509CertificateHolder holdCert = CertificateManager.INSTANCE.loadCertFromDisk(getApplicationContext(), fileName);

                    final X509Certificate certificate =
                            new JcaX509CertificateConverter().setProvider("SC").getCertificate(holdCert);

                    for (String crlurl : CertificateManager.INSTANCE.getCrlDistributionUrls(certificate))
                    {
                        if (!crlsvisited.contains(crlurl))
                        {
                            try
                            {
                                // Only successful fetches are recorded, so a failed URL stays
                                // eligible for a later certificate.
                                if (CertificateManager.INSTANCE.fetchCrl(crlurl, getApplicationContext()).getSuccess())
                                    crlsvisited.add(crlurl);
                            }
                            catch (Exception e)
                            {
                                Logger.logError("onHandleIntent: CRL not found in crl list");
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            // sleep for just a bit
            try
            {
                // A short pause after the scan; an interruption is only printed.
                Thread.sleep(10);
            }
            catch (InterruptedException x)
            {
                x.printStackTrace();
            }
        }
    }

    public CRLDownloaderService()
    {
        // The name is used for the IntentService worker thread.
        super("CRLDownloaderService");

        Logger.logDebug("CRLDownloaderService: ");
    }
}
