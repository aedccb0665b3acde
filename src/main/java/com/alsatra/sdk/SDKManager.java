/*
 * Lazily created singleton subclass of KindnessSDK that wires the SDK to SDKCallback and
 * WebActivity, then sets the game's quit package and its A, B, C text through IAPJni.
 */
package com.alsatra.sdk;

import android.app.Activity;
import android.content.Context;

import com.alsatra.gusdk.ParamTool;
import com.norlevik.kindness.KindnessSDK;
import com.norlevik.tools.KindnessTools;

import org.cocos2dx.cpp.IAPJni;

public class SDKManager extends KindnessSDK{
	public static SDKManager instance;
	
	public static SDKManager getInstance(){
		if (null==instance) {
			synchronized (SDKManager.class) {
				instance = new SDKManager();
			}
		}
		return instance;
	}
	
	public void init(Context context, Activity activity) {
		super.init(activity, new SDKCallback(), new WebActivity());
		IAPJni.setQuitPackage(2);
		// Reads the context through the inherited getContext after super.init has run.
		IAPJni.setABCDTexts(KindnessTools.getCharacters(ParamTool.numFormat(getContext())));//设置A、B、C、钥匙文字
	}
	
}
