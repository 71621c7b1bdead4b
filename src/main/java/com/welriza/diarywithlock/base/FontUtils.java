/*
 * Maps font names to Typefaces: a few reserved names pick platform typefaces, and any other name
 * is loaded as a file from the app's assets. getSavedFont applies this to the name stored in
 * preferences and falls back to the default typeface if loading throws.
 */
package com.welriza.diarywithlock.base;

import android.content.Context;
import android.graphics.Typeface;

public class FontUtils {
	
	/**
	 * The first four entries are platform keys and the rest are asset file names. getFontByName
	 * also accepts sans_serif, which this list leaves out.
	 */
	public static final String[] FONT_NAMES = {"default", "monospace", "serif", "default_bold", 
		"helveticaneue-light.ttf", "Handlee-Regular.ttf", "Felipa-Regular.ttf", "Yesteryear-Regular.ttf"};
	
	public static Typeface getYesteryearFont(Context context) {
		return Typeface.createFromAsset(context.getAssets(), "Yesteryear-Regular.ttf");	
	}
	
	public static Typeface getFontByName(Context context, String name) {
		Typeface font;
		
		if ("default".equals(name)) {
			font = Typeface.DEFAULT;
		} else if ("default_bold".equals(name)) {
			font = Typeface.DEFAULT_BOLD;
		} else if ("monospace".equals(name)) {
			font = Typeface.MONOSPACE;
		} else if ("sans_serif".equals(name)) {
			font = Typeface.SANS_SERIF;
		} else if ("serif".equals(name)) {
			font = Typeface.SERIF;
		} else {
			font = Typeface.createFromAsset(context.getAssets(), name);
		}
		
		return font;
	}
	
	public static Typeface getHelveticaFont(Context context) {
		return Typeface.createFromAsset(context.getAssets(), "helveticaneue-light.ttf");	
	}
	
	public static Typeface getSavedFont(Context context) {
		String typefaceName = AppPrefs.getSelectedTypeface(context);
		Typeface font;
		
		try {
			font = getFontByName(context, typefaceName);
		} catch (Exception ex) {
			// Fall back to the default font if the saved one can't be loaded
			font = Typeface.DEFAULT;			
		}
		
		return font;
	}
}
