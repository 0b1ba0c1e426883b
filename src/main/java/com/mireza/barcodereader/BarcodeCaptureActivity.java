/*
 * Scans barcodes through a ZXing scanner view and hands the first decoded one back to the
 * launching activity. onCreate reads the wanted formats from the intent, places the scanner in the
 * cameraview frame, wires the flash and cycle buttons, and asks for camera permission when it is
 * missing. onResume registers this activity as result handler and starts the camera, and onPause
 * stops it. The cameraIndex field is shared by onResume, the permission callback and switchCamera,
 * so each of them starts the same camera. handleResult stops the camera, puts a Barcode into the
 * result intent and finishes.
 */
package com.mireza.barcodereader;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import me.dm7.barcodescanner.core.BarcodeScannerView;
import me.dm7.barcodescanner.core.CameraUtils;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.HashMap;
import java.util.List;

public final class BarcodeCaptureActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback, ZXingScannerView.ResultHandler {

	// Reflection metadata of the lazily computed numberOfCameras property.
	static final KProperty[] properties;
	/**
	 * Created in onCreate; every later use checks it for null and throws an uninitialized-property
	 * exception instead of continuing.
	 */
	public ZXingScannerView scanner;
	/**
	 * Maps view ids to views for findCachedView; it is created on first lookup.
	 */
	private HashMap viewCache;

	/**
	 * When the system says a rationale should be shown, a dialog explains it and permission is
	 * only requested after OK; otherwise it is requested at once. Request code 1 is the code
	 * onRequestPermissionsResult handles.
	 */
	private void requestCameraPermission() {
		if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(StringRes.title_camera_rationale);
			builder.setMessage(StringRes.message_camera_rationale);
			builder.setPositiveButton(StringRes.ok, new DialogInterface.OnClickListener() {
				@Override
				public final void onClick(DialogInterface dialog, int which) {
					Intrinsics.checkNotNullParameter(dialog, "<anonymous parameter 0>");
					ActivityCompat.requestPermissions(BarcodeCaptureActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
				}
			});
			builder.show();
		} else {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
		}

	}

	@Override
	public void handleResult(Result result) {
		// A null result is ignored and scanning goes on.
		if (result != null) {
			BarcodeScannerView scannerView = this.scanner;
			if (scannerView == null) {
				Intrinsics.throwUninitializedPropertyAccessException("scanner");
			}

			scannerView.stopCamera();
			Intent intent = new Intent();
			String text = result.getText();
			Intrinsics.checkExpressionValueIsNotNull(text, "it.text");
			byte[] rawBytes = result.getRawBytes();
			// The decoded text and raw bytes travel together under the extra key "Barcode".
			intent.putExtra("Barcode", new Barcode(text, rawBytes));
			this.setResult(0, intent);
			this.finish();
		}

	}

	// Looks a view up once by id and caches it.
	public View findCachedView(int id) {
		if (this.viewCache == null) {
			this.viewCache = new HashMap();
		}

		View view = (View) this.viewCache.get(id);
		// A null entry, including a null that findViewById returned earlier and that was cached,
		// causes a fresh findViewById on every call.
		if (view == null) {
			view = this.findViewById(id);
			this.viewCache.put(id, view);
		}

		return view;
	}

	/**
	 * The count comes from CameraCountProvider on the first getNumberOfCameras call and is reused
	 * afterwards, so cameras added later are not seen.
	 */
	private final Lazy numberOfCamerasLazy = LazyKt.lazy(CameraCountProvider.INSTANCE);

	/**
	 * Camera id passed to startCamera; set to the default camera in onCreate and advanced by
	 * switchCamera.
	 */
	private int cameraIndex;

	public final int getNumberOfCameras() {
		return ((Number) this.numberOfCamerasLazy.getValue()).intValue();
	}

	/**
	 * Cycles with wraparound: with 3 cameras, index 2 becomes 3, which equals the count and resets
	 * to 0. With one camera nothing happens. The running camera is stopped before the new index is
	 * started.
	 */
	public final void switchCamera() {
		if (this.getNumberOfCameras() > 1) {
			this.cameraIndex = this.cameraIndex + 1;
			if (this.cameraIndex == this.getNumberOfCameras()) {
				this.cameraIndex = 0;
			}

			BarcodeScannerView scannerView = this.scanner;
			if (scannerView == null) {
				Intrinsics.throwUninitializedPropertyAccessException("scanner");
			}

			scannerView.stopCamera();
			scannerView.startCamera(this.cameraIndex);
		}

	}

	public final void toggleFlash() {
		BarcodeScannerView scannerView = this.scanner;
		if (scannerView == null) {
			Intrinsics.throwUninitializedPropertyAccessException("scanner");
		}

		// The flash state reported by the scanner decides the direction, and the button icon is
		// swapped to match the new state.
		if (scannerView.getFlash()) {
			scannerView.setFlash(false);
			((ImageView) this.findCachedView(ViewIds.flash)).setImageDrawable(ContextCompat.getDrawable(this, DrawableRes.ic_flash_off_black_24dp));
		} else {
			scannerView.setFlash(true);
			((ImageView) this.findCachedView(ViewIds.flash)).setImageDrawable(ContextCompat.getDrawable(this, DrawableRes.ic_flash_on_black_24dp));
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(LayoutRes.barcode_capture);
		// Format flags come from the "BarcodeFormats" extra, defaulting to 256 when it is absent,
		// and are turned into a format list by Barcode.CREATOR.
		List<BarcodeFormat> formats = Barcode.CREATOR.getFormatsFromFlags(this.getIntent().getIntExtra("BarcodeFormats", 256));
		this.cameraIndex = CameraUtils.getDefaultCameraId();
		this.scanner = new ZXingScannerView(this);
		ZXingScannerView scannerView = this.scanner;
		if (scannerView == null) {
			Intrinsics.throwUninitializedPropertyAccessException("scanner");
		}

		scannerView.setFormats(formats);
		scannerView.setAutoFocus(true);
		scannerView.setAspectTolerance(0.5F);
		scannerView.setLaserColor(ContextCompat.getColor(this, ColorRes.colorAccent));
		scannerView.setBorderColor(ContextCompat.getColor(this, ColorRes.colorPrimary));
		((FrameLayout) this.findCachedView(ViewIds.cameraview)).addView(this.scanner);
		this.findCachedView(ViewIds.flash).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				BarcodeCaptureActivity.this.toggleFlash();
			}
		});
		// With fewer than two cameras the cycle button is hidden and takes no space.
		if (this.getNumberOfCameras() < 2) {
			ImageView cycle = (ImageView) this.findCachedView(ViewIds.cycle);
			Intrinsics.checkExpressionValueIsNotNull(cycle, "cycle");
			cycle.setVisibility(View.GONE);
		}

		this.findCachedView(ViewIds.cycle).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				BarcodeCaptureActivity.this.switchCamera();
			}
		});
		// Without the permission, it is requested, and a grant starts the camera in
		// onRequestPermissionsResult.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			// The camera is not started here either way; onResume starts it.
			this.requestCameraPermission();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		BarcodeScannerView scannerView = this.scanner;
		if (scannerView == null) {
			Intrinsics.throwUninitializedPropertyAccessException("scanner");
		}

		scannerView.stopCamera();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		Intrinsics.checkNotNullParameter(permissions, "permissions");
		Intrinsics.checkNotNullParameter(grantResults, "grantResults");
		// Other request codes go to the superclass; 1 is the code used by requestCameraPermission.
		if (requestCode != 1) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		} else {
			// An empty result array is treated like a denial, so the camera stays off.
			boolean isEmpty = grantResults.length == 0;

			if (!isEmpty && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				BarcodeScannerView scannerView = this.scanner;
				if (scannerView == null) {
					Intrinsics.throwUninitializedPropertyAccessException("scanner");
				}

				scannerView.startCamera(this.cameraIndex);
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		ZXingScannerView scannerView = this.scanner;
		if (scannerView == null) {
			Intrinsics.throwUninitializedPropertyAccessException("scanner");
		}

		scannerView.setResultHandler(this);
		// Restarting on cameraIndex rather than the default keeps a camera chosen with
		// switchCamera across pause and resume.
		scannerView.startCamera(this.cameraIndex);
	}

	static {
		// Records reflection metadata for the lazily delegated numberOfCameras property, stored in
		// properties.
		KProperty[] delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BarcodeCaptureActivity.class), "numberOfCameras", "getNumberOfCameras()I"))};
		properties = delegatedProperties;
		new BarcodeCaptureActivity.Companion(null);
	}

	public static final class Companion {
		private Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}
}
