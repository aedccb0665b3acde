/*
 * Web page subclass that passes an empty game name and product ID "0" into WebActivityBase; its
 * three prop hooks do nothing.
 */
package com.alsatra.sdk;

import android.content.Context;

import com.norlevik.activity.WebActivityBase;

import java.util.Map;

public class WebActivity extends WebActivityBase {
	private String mGameName = "";
	private String mProId = "0";

	@Override
	protected void getZaJinDanProp(int type) {
	}

	@Override
	protected void getZhuanPanProp(int type) {
	}

	@Override
	public void init(Context context) {
		super.init(context, mGameName, mProId);
	}

	@Override
	protected void getDuiHuanProp(Map<String, String> params) {
	}

}
