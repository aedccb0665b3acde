/*
 * Static bridge between the SDK code and the game. Each call meant for the game goes through tell,
 * the contact fields are public statics, and the context and web activity come from SDKManager.
 * The message handler is created lazily, once, on the main looper.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.os.Looper;

import com.alsatra.sdk.SDKManager;
import com.norlevik.activity.WebActivityBase;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 与C++游戏的接口。C++游戏（cocos2d-x引擎）不在此工程中：每个调用都把告诉游戏的值记在told里
 * （调用名 → 最后的值；无参数的事件 → 调用次数），运行或测试可以读取。
 */
public class IAPJni {
	/**
	 * A concurrent map, because calls arrive from the SDK's background threads as well as from the
	 * main looper. StandInProcess.startGame clears it before each launch.
	 */
	public static final Map<String, Object> told = new ConcurrentHashMap<String, Object>();
	/**
	 * Public fields that other code writes directly. Of these, only email is also set by a method
	 * in this class.
	 */
	public static String phone_number = "";
	public static String qq_number = "";
	public static String email = "";
	public static String channelId = "";
	private static IAPHandler iapHandler;

	/**
	 * Overwrites any earlier value, so only the last value for each call name is kept.
	 */
	static void tell(String call, Object value) {
		told.put(call, value);
	}

	static void tell(String event) {
		// merge stores 1 for a new event and adds 1 on each later call, so three networkError
		// calls leave 3. Event names must not share a key with a valued call, since the sum casts
		// both values to Integer.
		told.merge(event, 1, (a, b) -> (Integer) a + (Integer) b);
	}

	public static Context getContext() {
		return SDKManager.getInstance().getContext();
	}

	/**
	 * synchronized, so concurrent first calls create only one handler. Because the handler is
	 * bound to the main looper, its messages are handled on the UI thread no matter which thread
	 * posts them.
	 */
	public static synchronized IAPHandler getIAPHandler() {
		if (iapHandler == null) {
			iapHandler = new IAPHandler(Looper.getMainLooper());
		}
		return iapHandler;
	}

	public static WebActivityBase getZPAct() {
		return SDKManager.getInstance().getWebActivity();
	}

	public static void setNewbieBoxId(int id) { tell("setNewbieBoxId", id); }
	/**
	 * The only setter here that also keeps its value outside told.
	 */
	public static void setMailbox(String mail) { email = mail; tell("setMailbox", mail); }
	public static void showKefu(int state) { tell("showKefu", state); }
	/**
	 * The three order events are counts: each call adds 1 rather than storing a value.
	 */
	public static void orderSuccessByIAP() { tell("orderSuccessByIAP"); }
	public static void orderFailedByIAP() { tell("orderFailedByIAP"); }
	public static void orderCancalByIAP() { tell("orderCancalByIAP"); }
	public static void setAuditVer(int state) { tell("setAuditVer", state); }
	public static void setAuditPackageA(int state) { tell("setAuditPackageA", state); }
	public static void setAuditPackageB(int state) { tell("setAuditPackageB", state); }
	public static void setAuditPackageC(int state) { tell("setAuditPackageC", state); }
	public static void setAuditPackageD(int state) { tell("setAuditPackageD", state); }
	public static void setAuditPackageE(int state) { tell("setAuditPackageE", state); }
	public static void setShowFreePackage(int state) { tell("setShowFreePackage", state); }
	public static void setQuitPackage(int state) { tell("setQuitPackage", state); }
	public static void isShowPayFont(int state) { tell("isShowPayFont", state); }
	public static void setABCDTexts(String texts) { tell("setABCDTexts", texts); }
	public static void setFeedbackStatus(int status) { tell("setFeedbackStatus", status); }
	public static void setShowCDkey(int state) { tell("setShowCDkey", state); }
	public static void networkError() { tell("networkError"); }
	public static void networkError1() { tell("networkError1"); }

}
