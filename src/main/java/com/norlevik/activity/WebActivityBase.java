/*
 * Abstract base for the activity (wheel) component. It keeps the context, game name and proId that
 * the three-argument init stores. Subclasses supply the one-argument init that KindnessSDK calls,
 * and the three prop requests.
 */
package com.norlevik.activity;

import android.content.Context;

import java.util.Map;

public abstract class WebActivityBase {
	protected Context context;
	protected String gameName;
	protected String proId;
	public boolean zpEnabled;//转盘活动是否开启

	public abstract void init(Context context);

	public void init(Context context, String gameName, String proId) {
		this.context = context;
		this.gameName = gameName;
		this.proId = proId;
	}

	/**
	 * Despite its name, this sets the flag instead of reading it. Once called, zpEnabled stays
	 * true, because nothing in this class resets it.
	 */
	public void getZPEnabled() {
		zpEnabled = true;
	}

	protected abstract void getZaJinDanProp(int type);

	protected abstract void getZhuanPanProp(int type);

	protected abstract void getDuiHuanProp(Map<String, String> params);

}
