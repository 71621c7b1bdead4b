/*
 * Shows a short toast from either a string resource id or a literal message, using the given
 * context.
 */
package com.welriza.diarywithlock.base;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	public static void showToast(Context context, int stringId) {
		Toast.makeText(context, stringId, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
