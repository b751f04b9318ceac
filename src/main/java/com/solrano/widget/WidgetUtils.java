package com.solrano.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.File;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Random;

/**
 * Static helpers for file names, resource lookup, fonts, asset images and URL text encoding.
 */
public class WidgetUtils {
	
	private static Random random = new Random(SystemClock.uptimeMillis());
	
	/**
	 * Get a unique name for a new widget file. Uses the original widget file
	 * name, and if it already exists adds a dash and a growing random number.
	 * 
	 * @param parent Parent directory of the new widget file
	 * @param originalName Original intended name
	 * @param extension File extension, in the format ".widget"
	 * @param fullName If the full file path or just the name should be returned
	 * @return Validated file name
	 */
	public static String uniqueFileName(String parent, String originalName, String extension, boolean fullName) {
		//Setup the path and check for a unique file name
		String path = parent + originalName + extension;
		if(new File(path).exists()) {
			//The default file name is not unique
			String realName = originalName + "-";
			int nextNumber = 1;
			// Tries 9 candidates in each of four rounds, 36 in all. Steps are 1, then up to 10,
			// 100 and 1000. So "clock" first tries "clock-1" through "clock-9".
			for(int findSpace = 1; findSpace < 10000; findSpace *= 10) {
				for(int attempt = 0; attempt < 9; attempt++) {
					path = parent + realName + nextNumber + extension;
					if(!new File(path).exists()) {
						//This is unique
						if(!fullName) {
							path = realName + nextNumber;
						}
						return path;
					}
					nextNumber += random.nextInt(findSpace) + 1;
				}
			}
			//No unused name was found, use the last one
			if(!fullName) {
				path = realName + nextNumber;
			}
			return path;
		}
		//All done
		return fullName ? path : originalName;
	}
	
	/**
	 * Resolve a string resource identifier by name.
	 * 
	 * @param context Context whose resources are searched
	 * @param name String resource name
	 * @return Identifier for the string, if found
	 */
	public static int getStringResourceId(Context context, String name) {
		// Returns 0 when no string resource of that name exists.
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}
	
	/**
	 * Convert a font name into a typeface. An empty name or "SANS" gives the
	 * default sans font.
	 * 
	 * @param context Context to pull the font asset from
	 * @param font Font name
	 * @return Typeface for the font
	 */
	public static Typeface loadTypeface(Context context, String font) {
		Typeface selection;
		if(TextUtils.isEmpty(font) || "SANS".equals(font)) {
			selection = Typeface.SANS_SERIF;
		}
		else if("SERIF".equals(font)) {
			selection = Typeface.SERIF;
		}
		else if("MONOSPACE".equals(font)) {
			selection = Typeface.MONOSPACE;
		}
		else {
			//Pull the font from the asset directory
			selection = Typeface.createFromAsset(context.getAssets(), "widgetfonts/" + font + ".ttf");
		}
		return selection;
	}
	
	/**
	 * Read a bitmap from the application's asset directory.
	 * 
	 * @param context Context to pull the asset from
	 * @param file Path to the target bitmap
	 * @return Decoded bitmap, or null on failure
	 */
	public static Bitmap loadAssetBitmap(Context context, String file) {
		Bitmap image = null;
		if(!TextUtils.isEmpty(file)) {
			try {
				//Decode the image data as a bitmap
				image = BitmapFactory.decodeStream(context.getAssets().open(file));
			} catch (Exception e) {
				//Error
			}
		}
		return image;
	}
	
	/**
	 * URL encode a text field.
	 * 
	 * @param field String to encode
	 * @return Encoded field
	 */
	public static String encodeText(String field) {
		if(field == null) {
			//Default value
			field = "";
		}
		else {
			try {
				//Decode first so already encoded text is not encoded twice
				field = URLEncoder.encode(decodeText(field));
			} catch (IllegalArgumentException e) {
				//Invalid text field
			}
		}
		return field;
	}
	
	/**
	 * Decode a URL encoded text field.
	 * 
	 * @param field String to decode
	 * @return Decoded field
	 */
	public static String decodeText(String field) {
		if(field == null) {
			//Default value
			field = "";
		}
		else {
			try {
				// Text with invalid escapes is returned unchanged, and null becomes "".
				field = URLDecoder.decode(field);
			} catch (IllegalArgumentException e) {
				//Invalid text field
			}
		}
		return field;
	}
}
