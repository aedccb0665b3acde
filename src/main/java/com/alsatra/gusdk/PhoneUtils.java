/*
 * Static helpers that read the telephony service and the application's manifest meta-data. Every
 * telephony call goes through telephony(), which fetches the service anew on each call.
 * getChannelID is the general meta-data reader that ParamTool and KindnessSDK use for any key.
 */
package com.alsatra.gusdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

public class PhoneUtils {

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static boolean getSimUsable(Context context) {
		return telephony(context).getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	public static String getChannelID(Context context, String name) {
		try {
			// String.valueOf turns a missing key into the text "null" rather than null. The empty
			// string comes back only when the package itself cannot be found.
			return String.valueOf(context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.get(name));
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static String getIMSI(Context context) {
		return telephony(context).getSubscriberId();
	}

	public static String getIMEI(Context context) {
		return telephony(context).getDeviceId();
	}

}
