package com.mireza.digsigconformance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.mireza.barcodereader.BarcodeCaptureActivity;
import com.mireza.digsigconformance.activities.MainActivity;
import com.mireza.norsatro.PragmaHandlerActivity;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import app.ids.ViewIds;
import me.dm7.barcodescanner.core.CameraWrapper;
import norsatro.host.LocalRepositoryServer;

/** Camera scans: the host plays the camera, handing the scanner's preview callback a frame of a code. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class BarcodeTest {

    /** The device: a back camera with a 1280x960 preview, under an xxhdpi screen whose view finder holds a long QR code. */
    @Before
    public void camera() {
        // Camera 0 is registered, opened only to add 1280x960 to its supported preview sizes, and
        // released again so that the scanner can open it itself.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        Camera camera = Camera.open(0);
        shadowOf(camera.getParameters()).addSupportedPreviewSize(1280, 960);
        camera.release();
        // Granting the permission up front lets the capture screen start its camera directly; the
        // second test denies it to reach the rationale path instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void launcherScansQrOfEnvelopeAndOpensItsVerifiedResult() throws Exception {
        Host.startServers();
        String envelope = LocalRepositoryServer.issue("LOCAL.ECDSA", 1,
                new JSONArray(Host.SAMPLE_VALUES));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(ViewIds.fab_scan_barcode).performClick();
        // The launcher's scan button starts the capture for a result. Replaying that intent into a
        // real BarcodeCaptureActivity gives the capture the same extras.
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        BarcodeCaptureActivity capture = Robolectric.buildActivity(BarcodeCaptureActivity.class, scan.intent).setup().get();
        show(capture, BarcodeFormat.QR_CODE, envelope);
        // The capture finishes only after it accepts a decoded frame, so polling isFinishing waits
        // for the scan to complete.
        assertTrue(Host.runUntil(capture::isFinishing));

        // Robolectric passes no result between activities on its own, so the capture's result code
        // and intent are delivered to the launcher here. The launcher then starts the result
        // screen, which is rendered and read as text.
        shadowOf(main).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        String screen = Screen.of(Host.showResult(shadowOf(main).getNextStartedActivity()));
        assertTrue(screen, screen.contains("Verification succeeded") && screen.contains("Ann Smith"));
    }

    @Test
    public void scannerAsksForTheCameraTogglesFlashAndSwitchesCameras() throws Exception {
        // A second camera, id 1, makes the cycle button visible; the last block removes it again
        // to check that the button is hidden.
        ShadowCamera.addCameraInfo(1, new Camera.CameraInfo());
        // Denying the permission while a rationale is wanted makes the capture show its
        // explanation dialog first, which is why no permission has been requested yet.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        BarcodeCaptureActivity capture = Robolectric.buildActivity(BarcodeCaptureActivity.class).setup().get();
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Camera permission", shadowOf(rationale).getTitle().toString());
        assertEquals("The camera is needed to scan the code.", shadowOf(rationale).getMessage().toString());
        assertNull(shadowOf(capture).getLastRequestedPermission());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work queued by the dialog click, after which the request
        // with code 1 has been made.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(capture).getLastRequestedPermission().requestCode);
        // The grant is delivered by calling the callback directly, with the same request code 1.
        capture.onRequestPermissionsResult(1, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_GRANTED});

        // The test polls the scanner's private mCameraWrapper field by reflection; it is non-null
        // once a camera is open.
        assertTrue(Host.runUntil(() -> ReflectionHelpers.getField(capture.scanner, "mCameraWrapper") != null));
        ImageView flash = capture.findViewById(R.id.flash);
        // The flash icon's drawable tracks the flash state: off at the start, on after one click
        // (and getFlash agrees), and off again after a second click.
        assertEquals(R.drawable.ic_flash_off_black_24dp, shadowOf(flash.getDrawable()).getCreatedFromResId());
        flash.performClick();
        assertEquals(R.drawable.ic_flash_on_black_24dp, shadowOf(flash.getDrawable()).getCreatedFromResId());
        assertTrue(capture.scanner.getFlash());
        flash.performClick();
        assertEquals(R.drawable.ic_flash_off_black_24dp, shadowOf(flash.getDrawable()).getCreatedFromResId());

        View cycle = capture.findViewById(R.id.cycle);
        assertEquals(View.VISIBLE, cycle.getVisibility());
        cycle.performClick();
        // Each cycle click reopens the other camera, 0 to 1 and then back to 0, and the shadow
        // records the last opened id.
        assertTrue(Host.runUntil(() -> ShadowCamera.getLastOpenedCameraId() == 1));
        cycle.performClick();
        assertTrue(Host.runUntil(() -> ShadowCamera.getLastOpenedCameraId() == 0));

        // After the info is cleared and only camera 0 is added back, a fresh capture screen sees
        // one camera and hides the cycle button.
        ShadowCamera.clearCameraInfo();
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        Activity single = Robolectric.buildActivity(BarcodeCaptureActivity.class).setup().get();
        assertEquals(View.GONE, single.findViewById(R.id.cycle).getVisibility());
    }

    @Test
    public void pragmaScreenFillsTheFieldFromACode128Only() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PragmaHandlerActivity.class).putExtra("extra_pragmas",
                "[{\"fieldid\":\"serial\",\"fieldname\":\"Serial\",\"pragma\":{\"readmethod\":{\"methodname\":\"ISO/IEC 15417\"}}}]");
        PragmaHandlerActivity pragmas = Robolectric.buildActivity(PragmaHandlerActivity.class, intent).setup().get();
        pragmas.findViewById(R.id.scanCode128BarcodeButton).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(pragmas).getNextStartedActivityForResult();
        assertEquals(34568, scan.requestCode);
        BarcodeCaptureActivity capture = Robolectric.buildActivity(BarcodeCaptureActivity.class, scan.intent).setup().get();
        // A QR code carrying the same text is ignored: after idling, the capture is still open,
        // which shows the scan is limited to Code 128.
        show(capture, BarcodeFormat.QR_CODE, "SN-20248");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!capture.isFinishing());
        show(capture, BarcodeFormat.CODE_128, "SN-20248");
        assertTrue(Host.runUntil(capture::isFinishing));

        shadowOf(pragmas).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        assertEquals("SN-20248", ((TextView) pragmas.findViewById(R.id.readmethodCode128DescriptionEditText)).getText().toString());
        pragmas.findViewById(R.id.fabSubmit).performClick();
        JSONObject answer = new JSONArray(shadowOf(pragmas).getResultIntent().getStringExtra("extra_pragmas")).getJSONObject(0);
        assertEquals("SN-20248", new String(Base64.decode(answer.getString("b64_value"), Base64.URL_SAFE)));
    }

    /**
     * Points the camera at a code: the surface the preview waits for arrives (Robolectric's holder has none), and the
     * next preview frame (NV21) shows the code, drawn by zxing's writer, in the view finder.
     */
    static void show(BarcodeCaptureActivity capture, BarcodeFormat format, String text) throws Exception {
        // Waits until the scanner has opened a camera, since the frame must go to that camera's
        // preview callback.
        assertTrue(Host.runUntil(() -> ReflectionHelpers.getField(capture.scanner, "mCameraWrapper") != null));
        Camera camera = ((CameraWrapper) ReflectionHelpers.getField(capture.scanner, "mCameraWrapper")).mCamera;
        SurfaceView preview = ReflectionHelpers.getField(capture.scanner, "mPreview");
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // A dynamic proxy over SurfaceHolder overrides only getSurface; every other call is
        // forwarded to the fake holder by reflection.
        SurfaceHolder shown = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(), new Class<?>[] {SurfaceHolder.class},
                (p, m, a) -> m.getName().equals("getSurface") ? new Surface() : m.invoke(holder, a));
        // Calling surfaceChanged on every registered callback with the preview's size lets the
        // scanner start its preview, as the next assertion checks.
        for (SurfaceHolder.Callback c : holder.getCallbacks()) c.surfaceChanged(shown, 0, preview.getWidth(), preview.getHeight());
        assertTrue(shadowOf(camera).isPreviewing());
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The framing rectangle is taken in preview coordinates, so the drawn code falls inside
        // the area the scanner decodes.
        Rect finder = capture.scanner.getFramingRectInPreview(size.width, size.height);
        BitMatrix code = new MultiFormatWriter().encode(text, format, finder.width(), finder.height());
        // NV21 holds a full-size luma plane followed by interleaved chroma at half width and half
        // height. A 1280x960 preview therefore needs 1280*960*3/2 = 1843200 bytes.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        // Luma 0xff makes every pixel white, and chroma 0x80 carries no colour, so the frame
        // starts as plain white.
        Arrays.fill(nv21, (byte) 0xff);
        Arrays.fill(nv21, size.width * size.height, nv21.length, (byte) 0x80);
        for (int y = 0; y < finder.height(); y++)
            for (int x = 0; x < finder.width(); x++)
                if (code.get(x, y)) nv21[(finder.top + y) * size.width + finder.left + x] = 0;
        // Delivering the frame through the shadow calls the preview callback that the scanner
        // registered on this camera.
        shadowOf(camera).invokePreviewCallback(nv21);
    }
}
