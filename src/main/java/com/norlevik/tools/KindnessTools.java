/*
 * Provides static helpers for app version lookup, digit-string formatting, parsing of a
 * "|"-separated code string and resource id lookup by name. getKefuInfoByNet is the only stateful
 * part. It posts a request on its own HandlerThread and retries up to three times. The attempt
 * counter is static, so it is shared by every call. getVersionName feeds the APPVer parameter of
 * that request, and the parsed result reaches the caller through ComplaintCallback.
 */
package com.norlevik.tools;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.alsatra.gusdk.PhoneUtils;
import com.norlevik.callback.ComplaintCallback;
import com.norlevik.kindness.AppException;
import com.norlevik.net.ApiClient;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 友善工具类
 * 
 */
public class KindnessTools {
	
	/**
	 * Looks up this app's own PackageInfo and returns versionCode as text. A NameNotFoundException
	 * is only printed here.
	 */
	public static String getVersionCode(Context context) {
		PackageInfo pinfo = null;
		try {
			pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(),PackageManager.GET_CONFIGURATIONS);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return String.valueOf(pinfo.versionCode);
	}
	
	/**
	 * Same lookup as getVersionCode, returning versionName. String.valueOf turns a null
	 * versionName into the text "null".
	 */
	public static String getVersionName(Context context) {
		PackageInfo pinfo = null;
		try {
			pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(),PackageManager.GET_CONFIGURATIONS);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return String.valueOf(pinfo.versionName);
	}
	

	/**
	 * sourceChar must be non-null. For example "7" becomes "0007" and then "0,0,0,7", and "12345"
	 * is not padded, giving "1,2,3,4,5".
	 */
	public static String getCharacters(String sourceChar) { // 不足4位前面补0，再用逗号分隔每个字符

		while (sourceChar.length()<4) {
			sourceChar="0"+sourceChar;
		}
	
		String characters = "";
		for (int i = 0; i < sourceChar.length(); i++) {
			characters += sourceChar.charAt(i) + ",";
		}
		// The padding guarantees at least four characters, so the string always ends in a comma
		// for this substring to remove.
		return characters.substring(0, characters.length() - 1);
	}
	
	//获取友善客服信息
	public static void getKefuInfoByNet(final Activity activity, final String url, final ComplaintCallback complaintCallback){
		// Parameters are gathered once on the calling thread, and every retry sends the same map.
		final Map<String, Object> params = new HashMap<String, Object>();
		params.put("ChannelID", String.valueOf(PhoneUtils.getChannelID(activity, "channelId")));
		params.put("APPVer", getVersionName(activity));
		params.put("IMSI", String.valueOf(PhoneUtils.getIMSI(activity)));
		params.put("IMEI", String.valueOf(PhoneUtils.getIMEI(activity)));
		// A fresh HandlerThread is created per call. The runnable, and therefore
		// complaintCallback, runs on that background thread, not on the caller's thread.
		final HandlerThread handlerThread = new HandlerThread("HandlerThread");
		handlerThread.start();
		final Handler handler = new Handler(handlerThread.getLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				String result = "";
				try {
					result = ApiClient.http_post(url, params);
				} catch (AppException e) {
					e.printStackTrace();
				}
				// count is static and shared by all calls. An empty result on attempts one and two
				// re-posts after 3000 ms, and the third empty attempt gives up, so at most three
				// requests are made over about six seconds.
				count++;
				if((result != null && !"".equals(result)) ||count >=3){
					if(result != null && !"".equals(result)){
						try {
							JSONObject json = new JSONObject(result);
							// The callback fires only when status is "1"; any other status ends
							// silently. Missing keys throw JSONException and are only logged.
							if(json.getString("status").equals("1")){
								complaintCallback.setComplaintInfo(json.getString("phone"), json.getString("QQ"), json.getString("email"));
							}
						} catch (JSONException e) {
							Log.e("kefu", "参数错误：" + result);
							e.printStackTrace();
						}
					}else{
						Log.e("kefu", "获取客服信息失败，请检查网络连接！");
					}
					// Resetting before quitting lets the next call start again from zero attempts,
					// and quit ends this call's thread.
					count = 0;
					handlerThread.quit();
				}else{
					// Re-posting the same Runnable is the retry mechanism.
					handler.postDelayed(this, 3000);
				}
			}
		});
	}
	
	/**
	 * Shared attempt counter for getKefuInfoByNet, reset to 0 whenever a run finishes.
	 */
	private static int count = 0;//统计运行次数
	
	/**
	 * 服务器返回的特权码字符串处理成Map<key,value>
	 * @param propStr 特权码字符串
	 * @return Map<String, String>
	 */
	public static Map<String, String> getPropCodeMap(String propStr){
		// StringTokenizer skips empty tokens. Each token splits into a two-character key and the
		// rest as its value, so "A1x|B2yz" gives {A1=x, B2=yz}. A token shorter than two
		// characters throws, and a repeated key keeps the later value.
		StringTokenizer strtk = new StringTokenizer(propStr, "|");//解析特权码字符串 
		Map<String,String> propCodeMap = new HashMap<String,String>();//建立特权映射对象，存放道具信息的键和值
		while(strtk.hasMoreTokens()){
			String tempStr = strtk.nextToken();
			propCodeMap.put(tempStr.substring(0, 2), tempStr.substring(2, tempStr.length()));
		}
		return propCodeMap;
	}
	
	/**
	 * 返回特权码数组
	 * @param propStr 特权码字符串
	 * @return String[]
	 */
	public static String[] getPropCodes(String propStr){
		// Unlike getPropCodeMap, split keeps empty tokens between separators and drops only
		// trailing ones: "a||b|" gives ["a", "", "b"].
		return propStr.split("\\|");
	}
	
	
	/**
	 * 获取资源所对应的id
	 * @param context 应用程序的上下文对象
	 * @param name 资源名
	 * @param type 资源类型，如：drawable等类型
	 * @return int
	 */
	public static int getResourceId(Context context, String name, String type){
		// Looks the name up in this app's own package. It returns 0 when the package lookup fails,
		// and getIdentifier also returns 0 when no resource matches.
		PackageManager pm = context.getPackageManager();
		try{
			String pkgName = context.getPackageName();
			Resources res = pm.getResourcesForApplication(pkgName);
			return res.getIdentifier(name, type, pkgName);
		}catch(PackageManager.NameNotFoundException e){
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * 获取资源所对应的id
	 * @param context 应用程序的上下文对象
	 * @param name 资源名
	 * @param type 资源类型，如：drawable等类型
	 * @param packageName 跨应用获取资源时所需要的包名资源标识符
	 * @return int
	 */
	public static int getResourceId(Context context, String name, String type, String packageName){
		// Same as the three-argument form, but it resolves the name inside another installed
		// package. It returns 0 if that package is not found.
		PackageManager pm = context.getPackageManager();
		try{
			Resources res = pm.getResourcesForApplication(packageName);
			return res.getIdentifier(name, type, packageName);
		}catch(PackageManager.NameNotFoundException e){
			e.printStackTrace();
		}
		return 0;
	}

}
