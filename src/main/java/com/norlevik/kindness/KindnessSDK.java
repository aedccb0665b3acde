/*
 * Client of the SDK server. init posts the app's and device's identity to the init endpoint on a
 * background thread, hands each switch of the JSON reply to the game's callback, and starts the
 * support-contact lookup. pay posts a pay code and maps the reply text to orderSuccess,
 * orderCancel or orderFail. The pay code is kept from pay until a matching order* call, where
 * endOrder passes it to an OrderCallback and clears it. init must run before pay, because pay
 * reports through the callback that init stores.
 */
package com.norlevik.kindness;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.alsatra.gusdk.PhoneUtils;
import com.norlevik.activity.WebActivityBase;
import com.norlevik.callback.KindnessCallbackBase;
import com.norlevik.callback.OrderCallback;
import com.norlevik.net.ApiClient;
import com.norlevik.tools.KindnessTools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class KindnessSDK {
	private static final String init_url = "http://app.example:9448/sdk/init.php";
	private static final String pay_url = "http://app.example:9448/sdk/pay.php";
	private static final String kefu_url = "http://app.example:9448/complain/link.php";

	private Activity activity;
	private KindnessCallbackBase callback;
	private WebActivityBase webActivity;
	/**
	 * Operator sent with every pay request. It stays 0 until setCurrentOperator is called.
	 */
	private int currentOperator;
	/**
	 * Pay code of the order in progress. endOrder reads and clears it, so a second pay before the
	 * first one ends replaces it.
	 */
	private String payCode;

	public void init(final Activity activity, final KindnessCallbackBase callback, WebActivityBase webActivity) {
		this.activity = activity;
		this.callback = callback;
		this.webActivity = webActivity;
		// The web activity is set up synchronously on the caller's thread, before any server reply
		// arrives.
		webActivity.init(activity);
		final Map<String, Object> params = new HashMap<String, Object>();
		params.put("appId", KindnessApplication.appId);
		params.put("appKey", KindnessApplication.appKey);
		params.put("ChannelID", PhoneUtils.getChannelID(activity, "channelId"));
		params.put("APPVer", KindnessTools.getVersionName(activity));
		// A null IMSI or IMEI is sent as the text null rather than left out.
		params.put("IMSI", String.valueOf(PhoneUtils.getIMSI(activity)));
		params.put("IMEI", String.valueOf(PhoneUtils.getIMEI(activity)));
		// The request runs off the calling thread, so init returns before any reply. The callback
		// methods below run on this background thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Every key must be present as an int. A missing or non-numeric key throws
					// JSONException, which stops the remaining callbacks and skips initFinish.
					JSONObject json = new JSONObject(ApiClient.http_post(init_url, params));
					callback.setHappiness(json.getInt("operator"), json.getInt("happiness"));
					callback.controlComplaint(json.getInt("complaint"));
					callback.controlBuy(json.getInt("buy"));
					callback.controlScreen(json.getInt("screen"));
					callback.controlClose(json.getInt("close"));
					callback.setDropGiftA(json.getInt("giftA"));
					callback.setDropGiftB(json.getInt("giftB"));
					callback.setDropGiftC(json.getInt("giftC"));
					callback.setDropGiftD(json.getInt("giftD"));
					callback.setDropGiftE(json.getInt("giftE"));
					callback.setDropGiftFree(json.getInt("giftFree"));
					callback.setDropGiftExit(json.getInt("giftExit"));
					callback.showTip(json.getInt("tip"));
					callback.showHDTip(json.getInt("hdTip"));
					// Only the value 1 opens sound, and any other number closes it. The same rule
					// picks showActivity or hideActivity below.
					if (json.getInt("sound") == 1) {
						callback.openSound();
					} else {
						callback.closeSound();
					}
					if (json.getInt("activity") == 1) {
						callback.showActivity();
					} else {
						callback.hideActivity();
					}
					// Called last, after every switch has been delivered, and only when the
					// request and the parsing both succeed.
					callback.initFinish();
				} catch (AppException e) {
					// Both failures are only logged, and the game gets no callback for them.
					Log.e("init", "SDK服务器无法连接", e);
				} catch (JSONException e) {
					Log.e("init", "参数错误", e);
				}
			}
		}).start();
		// Started without waiting for the init reply, so it overlaps the init thread.
		KindnessTools.getKefuInfoByNet(activity, kefu_url, callback);
	}

	public Context getContext() {
		return activity;
	}

	public WebActivityBase getWebActivity() {
		return webActivity;
	}

	/**
	 * Stores the operator that the next pay request sends.
	 */
	public void setCurrentOperator(int operator) {
		currentOperator = operator;
	}

	/**
	 * Example: pay("A1") posts appId, payCode=A1 and the current operator. A reply body of exactly
	 * success calls orderSuccess and cancel calls orderCancel. Anything else, including an empty
	 * body after a connection failure, calls orderFail.
	 */
	public void pay(String payCode) {
		this.payCode = payCode;
		final Map<String, Object> params = new HashMap<String, Object>();
		params.put("appId", KindnessApplication.appId);
		params.put("payCode", payCode);
		params.put("operator", currentOperator);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Stays empty when the post throws, which sends the result to orderFail below.
				String answer = "";
				try {
					answer = ApiClient.http_post(pay_url, params);
				} catch (AppException e) {
					Log.e("pay", "计费服务器无法连接", e);
				}
				// The comparison is exact and case-sensitive, so "Success" or " success" count as
				// failure.
				if ("success".equals(answer)) {
					callback.orderSuccess();
				} else if ("cancel".equals(answer)) {
					callback.orderCancel();
				} else {
					callback.orderFail();
				}
			}
		}).start();
	}

	/**
	 * All three order* methods share endOrder, so which of them is called changes nothing here.
	 */
	public void orderSuccess(OrderCallback orderCallback) {
		endOrder(orderCallback);
	}

	public void orderFail(OrderCallback orderCallback) {
		endOrder(orderCallback);
	}

	public void orderCancel(OrderCallback orderCallback) {
		endOrder(orderCallback);
	}

	/**
	 * payCode is cleared before the callback runs. Example: after pay("A1"), orderSuccess(cb)
	 * gives cb "A1", and a second order* call gives null.
	 */
	private void endOrder(OrderCallback orderCallback) {
		String name = payCode;
		payCode = null;
		orderCallback.execute(name);
	}

}
