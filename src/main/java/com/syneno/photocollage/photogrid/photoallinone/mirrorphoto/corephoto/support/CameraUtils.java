/*
 * Helpers for the legacy android.hardware.Camera API: opening a camera without throwing, picking
 * the size nearest to a target, reading the screen width, checking the API level and releasing a
 * camera.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.view.WindowManager;

import java.util.List;

public class CameraUtils {

	/**
	 * Returns null when the camera cannot be opened; the exception is only printed.
	 */
	public static Camera openCamera(int cameraId) {
		Camera c = null;
		try {
			c = Camera.open(cameraId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return c;
	}

	/**
	 * Picks the size with the smallest squared distance to (w, h), and ties keep the earlier
	 * entry. E.g. for 1280x720, 1280x768 scores 2304 and beats 1920x1080 at 539200. An empty list
	 * throws from get(0).
	 */
	public static Camera.Size getClosestSize(List<Camera.Size> supportedSizes, int w, int h) {
		int deviation = Integer.MAX_VALUE;
		int closest_index = 0;
		int checkIndex = 0;

		for (Camera.Size s : supportedSizes) {
			int xDeviation = s.width - w;
			int yDeviation = s.height - h;
			int current = xDeviation * xDeviation + yDeviation * yDeviation;
			if (current < deviation) {
				deviation = current;
				closest_index = checkIndex;
			}
			checkIndex++;
		}
		return supportedSizes.get(closest_index);
	}

    public static int getScreenWidth(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

	public static boolean hasIcsApi() {
		return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH);
	}
	
	public static void releaseCamera(final Camera camera) {
		
		if (camera == null)
            return;
		// Preview stops before release; after release the Camera object cannot be used again.
		camera.stopPreview();
        camera.release();
	}
}
