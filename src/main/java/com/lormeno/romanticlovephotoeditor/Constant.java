/*
 * Holds app-wide mutable static state (two bitmaps, a position, frame and background arrays, a
 * URL, a counter) and fixed preference key strings.
 */
package com.lormeno.romanticlovephotoeditor;

import android.graphics.Bitmap;

public class Constant {

	public static Bitmap bitmap = null, bitmap1 = null;
	public static int position = 0;
	public static int[] frame, background;

	public static final String NEVER = "NEVER";
	public static final String SHARED_PREFS = "ApplockPreferences";
	public static final String TATTOO_DATA = "TATTOO_DATA";

	public static String URL;
	public static int ratecnt = 0;
}
