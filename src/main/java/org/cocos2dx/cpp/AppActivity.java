/*
 * Game activity entry point. It records the manifest's channelId in IAPJni first, so the value is
 * set before SDKManager's init runs with this activity.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;

import com.alsatra.gusdk.PhoneUtils;
import com.alsatra.sdk.SDKManager;

public class AppActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IAPJni.channelId = PhoneUtils.getChannelID(this, "channelId");
		SDKManager.getInstance().init(this, this);
	}

}
