/*
 * Static helpers for the app's screens: color and MD5 hex formatting, a check against the bundled
 * weak-password list, email-shaped account names, a hashed device id, version fields and network
 * checks. Each method is stateless and reads what it needs from the given Context.
 */
package com.welriza.diarywithlock.base;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.Patterns;

import com.welriza.diarywithlock.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Vector;

public class AppUtils {

	/**
	 * Formats the int as at least six uppercase hex digits after '#'. The mask leaves the int
	 * unchanged, so a color with alpha bits prints all eight digits: 0xFFFFCE00 gives #FFFFCE00,
	 * while 0x00FFCE00 gives #FFCE00.
	 */
	public static String toHexColor(int color) {
		return String.format("#%06X", (0xFFFFFFFF & color));
	}

	/**
	 * Returns the digest as 32 lowercase hex characters, or an empty string if MD5 is unavailable.
	 */
	public static String md5(String s) {
		String hash = "";
		try {
			// Create MD5 Hash
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(s.getBytes());
			byte messageDigest[] = digest.digest();

			// Create Hex String
			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < messageDigest.length; i++) {
				// Masking with 0xFF turns a negative byte into 0..255 before formatting, and the
				// padding keeps two digits per byte: byte 0x0A gives "a", then "0a".
				String h = Integer.toHexString(0xFF & messageDigest[i]);
				while (h.length() < 2)
					h = "0" + h;
				hexString.append(h);
			}
			hash = hexString.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return hash;
	}

	/**
	 * Exact, case-sensitive match against the resource array; any code not listed there counts as
	 * not weak.
	 */
	public static boolean isWeakPassword(Context context, String code) {
		String[] weakPwds = context.getResources().getStringArray(R.array.weak_passwords);
		for (String w : weakPwds) {
			if (w.equals(code))
				return true;
		}
		return false;
	}

	public static String[] getEmailAccounts(Context context) {
		// Find all the email accounts on the device
		AccountManager accManager = AccountManager.get(context); 
	 	Account[] accounts = accManager.getAccounts(); 
	 	Logger.logInfo(context, "All accounts: " + accounts.length);
	 	
	 	Vector<String> emailAccountsList = new Vector<String>();
	 	for (int i=0; i<accounts.length; i++) {
	 		// Keeps only names shaped like an email address and skips repeats, so two accounts
	 		// sharing one address yield one entry, in first-seen order.
	 		if (Patterns.EMAIL_ADDRESS.matcher(accounts[i].name).matches() && !emailAccountsList.contains(accounts[i].name)) {
	 			Logger.logInfo(context, "Found email account: " + accounts[i].name);
	 			emailAccountsList.add(accounts[i].name);
	 		}
	 	}
	 	
	 	String[] emailAccounts = new String[emailAccountsList.size()];
	 	int i = 0;
	 	for (String name : emailAccountsList) {
	 		emailAccounts[i] = name;
	 		i++;
	 	}
	 	
	 	return emailAccounts;
	}

	/**
	 * Returns an empty string when the system has no Android ID; otherwise the MD5 of the ID with
	 * a fixed suffix appended.
	 */
	public static String getAndroidIdHash(Context context) {
		String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (android_id != null) {
			android_id = android_id + ":adpog_install_id";
			android_id = md5(android_id);
		} else {
			android_id = "";
		}

		return android_id;
	}

	/**
	 * Falls back to 0 when the package lookup fails; getVersionName falls back to an empty string
	 * the same way.
	 */
	public static int getVersionCode(Context context) {
		int versionCode = 0;
		try {
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionCode = pinfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionCode;
	}

	public static String getVersionName(Context context) {
		String versionName = "";
		try {
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionName = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionName;
	}
	
	public static boolean isNetworkAvailable(Context ctx) {
		ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// A network that is still connecting counts as available, unlike isWifiConnected, which
		// needs a completed Wi-Fi connection.
		return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	}

	public static boolean isWifiConnected(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return wifiInfo != null && wifiInfo.isConnected();
	}
	
}
