/*
 * Supplies the device's camera count from Camera.getNumberOfCameras as a no-argument function; its
 * single INSTANCE initializes BarcodeCaptureActivity's lazy camera count.
 */
package com.mireza.barcodereader;

import android.hardware.Camera;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CameraCountProvider extends Lambda implements Function0 {

	public static final CameraCountProvider INSTANCE = new CameraCountProvider();

	CameraCountProvider() {
		super(0);
	}

	public final int cameraCount() {
		return Camera.getNumberOfCameras();
	}

	@Override
	public Object invoke() {
		return cameraCount();
	}
}
