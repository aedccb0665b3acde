/*
 * Returns the abcdNum value from the app manifest's meta-data, fetched through
 * PhoneUtils.getChannelID.
 */
package com.alsatra.gusdk;

import android.content.Context;

public class ParamTool {

	//A、B、C、钥匙文字的数字，取自清单的meta-data
	public static String numFormat(Context context) {
		return PhoneUtils.getChannelID(context, "abcdNum");
	}

}
