/*
 * Keeps the app id and key in static fields that KindnessSDK reads for its init and pay requests.
 * This onCreate overload stores them before the platform's onCreate runs.
 */
package com.norlevik.kindness;

import android.app.Application;

public class KindnessApplication extends Application {
	static String appId;
	static String appKey;

	public void onCreate(String appId, String appKey) {
		KindnessApplication.appId = appId;
		KindnessApplication.appKey = appKey;
		super.onCreate();
	}

}
