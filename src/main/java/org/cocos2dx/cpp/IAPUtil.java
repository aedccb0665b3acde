/*
 * Provides static helpers that read app and device data through the Context held by IAPJni, plus
 * three parallel lookup tables keyed by (shopType, shopId). getShopName, getShopPrice and
 * getPayCode must cover the same key pairs so that a shown item, its price and its payment stay in
 * step. getPayCode hands the mapped code to SDKManager.pay. The device helpers swallow exceptions
 * and return "", 0, false or null instead. getVersion, getIMSI and getIMEI feed the query string
 * HttpSend builds for "contact".
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alsatra.sdk.SDKManager;

import org.json.JSONObject;

public class IAPUtil {
	/**
	 * Reads the label of this app's own package through IAPJni's context.
	 */
	public static String getApplicationName() { 
	    PackageManager packageManager = null; 
	    ApplicationInfo applicationInfo = null; 
	    try { 
	        packageManager = IAPJni.getContext().getApplicationContext().getPackageManager(); 
	        applicationInfo = packageManager.getApplicationInfo(IAPJni.getContext().getPackageName(), 0); 
	    } catch (PackageManager.NameNotFoundException e) { 
	        applicationInfo = null; 
	    } 
	    return (String) packageManager.getApplicationLabel(applicationInfo);
	}
	
	
	/**
	 * Unknown pairs return "". For types 3 and 4 the shopId is ignored.
	 */
	public static String getShopName(int shopType,int shopId) {
		String name = "";
		switch (shopType) {
		case 1:
			switch (shopId) {
			case 2:
				name = "圣斗神龙包";
				break;
			case 4:
				name = "限时大宝箱";
				break;
			case 3:
				name = "古裂山宝藏";
				break;
			case 5:
				name = "龙印大宝盒";
				break;
			case 7:
				name = "海纳斯礼包";
				break;
			case 8:
				name = "金之力丘比";
				break;
			case 6:
				name = "精英木拉多";
				break;
			case 1:
				name = "小熠推荐";
				break;
			case 9:
				name = "限时礼包";
				break;
			case 11:
				name = "斗龙王米拉";
				break;

			default:
				break;
			}
			break;
		case 2://金币，钻石
			switch (shopId) {
			case 2:
				name = "金币大礼盒";
				break;
			case 1:
				name = "金币小宝箱";
				break;
			case 7:
				name = "钻石大礼盒";
				break;
			case 6:
				name = "钻石小宝箱";
				break;

			default:
				break;
			}
			break;
		case 3:
			name = "复活";
			break;
		case 4:
			name = "一键20级";
			break;

		default:
			break;
		}
		return name;
	}
	
	/**
	 * Unknown pairs make no pay call at all. Type 3 and 4 ignore shopId, as in getShopName.
	 */
	public static void getPayCode(int shopType,int shopId) {
		switch (shopType) {
		case 1:
			switch (shopId) {
			case 1:
				SDKManager.getInstance().pay("1");
				break;
			case 11:
				SDKManager.getInstance().pay("16");
				break;
			case 2:
				SDKManager.getInstance().pay("9");
				break;
			case 3:
				SDKManager.getInstance().pay("10");
				break;
			case 4:
				SDKManager.getInstance().pay("11");
				break;
			case 5:
				SDKManager.getInstance().pay("14");
				break;
			case 6:
				SDKManager.getInstance().pay("12");
				break;
			case 7:
				SDKManager.getInstance().pay("13");
				break;
			case 8:
				SDKManager.getInstance().pay("15");
				break;
			case 9:
				SDKManager.getInstance().pay("2");
				break;
			default:
				break;

			}
			break;
		case 2://钱
			switch (shopId) {
			case 1:
				SDKManager.getInstance().pay("3");
				break;
			case 2:
				SDKManager.getInstance().pay("4");
				break;
			case 6:
				SDKManager.getInstance().pay("5");
				break;
			case 7:
				SDKManager.getInstance().pay("6");
				break;
			default:
				break;

			}
			break;
		case 3://复活
			SDKManager.getInstance().pay("7");
			break;
		case 4://一键20
			SDKManager.getInstance().pay("8");
			break;

		default:
			break;
		}
	}
	
	/**
	 * Prices are returned as text, so getShopPrice(1, 9) returns "0.02". Unknown pairs give "".
	 */
	public static String getShopPrice(int shopType,int shopId) {
		String price = "";
		switch (shopType) {
		case 1:
			switch (shopId) {
			case 2:
				price = "29";
				break;
			case 4:
				price = "10";
				break;
			case 3:
				price = "20";
				break;
			case 5:
				price = "20";
				break;
			case 7:
				price = "10";
				break;
			case 8:
				price = "20";
				break;
			case 6:
				price = "20";
				break;
			case 1:
				price = "0.1";
				break;
			case 9:
				price = "0.02";
				break;
			case 11:
				price = "29";
				break;
			default:
				break;
			}
			break;
		case 2:
			switch (shopId) {
			case 2:
				price = "20";
				break;
			case 1:
				price = "10";
				break;
			case 7:
				price = "20";
				break;
			case 6:
				price = "6";
				break;
			default:
				break;
			}
			break;
		case 3:
			price = "3";
			break;
		case 4:
			price = "10";
			break;
		default:
			break;
		}
		return price;
	}
	
	/**
	 * True only when the SIM state is READY; any exception leaves it false.
	 */
	public static boolean isCanUseSim() {
        boolean canUse = false;
        try {
            TelephonyManager mgr = ((TelephonyManager) IAPJni.getContext().getSystemService(Context.TELEPHONY_SERVICE));
            int simState = mgr.getSimState();
            if (TelephonyManager.SIM_STATE_READY == simState)
                canUse = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return canUse;
    }
	
	/**
	 * Returns "" when the SIM is not ready or the lookup throws. getSubscriberId itself may still
	 * return null.
	 */
	public static String getIMSI() {
		String IMSI = "";
		if(!isCanUseSim()){
			IMSI = "";
		}else{
			try {
				TelephonyManager telephonyManager = (TelephonyManager) IAPJni.getContext().getSystemService(Context.TELEPHONY_SERVICE);
				IMSI = telephonyManager.getSubscriberId(); 
			}catch (Exception e) {
			}
		}
		return IMSI;
	}
	
	public static String getIMEI() {
		String IMEI = "";
		try {
			TelephonyManager telephonyManager = (TelephonyManager) IAPJni.getContext().getSystemService(Context.TELEPHONY_SERVICE);
			IMEI = telephonyManager.getDeviceId();
		} catch (Exception e) {
		}
		return IMEI;
	}
	
	/**
	 * getIMSI is called up to three times. The first five characters are parsed as an int and
	 * matched against the listed values, so an IMSI starting "46001" gives 6. Unlisted prefixes
	 * and an empty IMSI keep the default of 1.
	 */
	public static int getProvidersID() {
		int ProvidersID = 1;
		if ((IAPUtil.getIMSI() != null) && (IAPUtil.getIMSI().length() > 0)) {
			int IMSI = Integer.parseInt(IAPUtil.getIMSI().substring(0, 5));

			switch (IMSI) {
			case 46003:
			case 46005:
				ProvidersID = 7;
				break;
			case 46001:
			case 46006:
				ProvidersID = 6;
				break;
			case 46000:
			case 46002:
			case 46007:
			case 46020:
				ProvidersID = 5;
				break;
			}
		}
		return ProvidersID;
	}
	
	/**
	 * Builds {"mac": ..., "device_id": ...}. device_id falls back first to the MAC and then to
	 * ANDROID_ID when empty. Any exception returns null instead of JSON.
	 */
	public static String getDeviceInfo(Context context) {
		try {
			JSONObject json = new JSONObject();
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);

			String device_id = tm.getDeviceId();

			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);

			String mac = wifi.getConnectionInfo().getMacAddress();
			json.put("mac", mac);

			if (TextUtils.isEmpty(device_id)) {
				device_id = mac;
			}

			if (TextUtils.isEmpty(device_id)) {
				device_id = Settings.Secure.getString(
						context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
			}

			json.put("device_id", device_id);

			return json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
	
	/**
	 * True as soon as any network reports CONNECTED; an exception or a null manager gives false.
	 */
	public static boolean isNetworkAvailable() {
		boolean isAvailable = false;
		try {
			ConnectivityManager connectivity = (ConnectivityManager) IAPJni.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null) {
				NetworkInfo[] info = connectivity.getAllNetworkInfo();
				if (info != null) {
					for (int i = 0; i < info.length; i++) {
						if (info[i].getState() == NetworkInfo.State.CONNECTED) {
							isAvailable = true;
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			
		}
		return isAvailable;
	}
	
	/**
	 * Returns the literal "unknow" when the package lookup fails.
	 */
	public static String getVersion(){
		String versionName = "";
		try {
			PackageInfo pi = IAPJni.getContext().getPackageManager().getPackageInfo(IAPJni.getContext().getPackageName(), 0);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			versionName = "unknow";
		}
		return versionName;
	}
	
	/**
	 * Returns 0 when the package lookup fails.
	 */
	public static int getVersionCode(){
		int versionCode = 0;
		try {
			PackageInfo pi = IAPJni.getContext().getPackageManager().getPackageInfo(IAPJni.getContext().getPackageName(), 0);
			versionCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}
	
	/**
	 * Returns null if the Wi-Fi service lookup throws.
	 */
	public static String getLocalMacAddress() {
		try {
			WifiManager wifi = (WifiManager) IAPJni.getContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			return info.getMacAddress();
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Returns "" on any exception, including a missing metaData bundle. Bundle.getString returns
	 * null when the key is absent or holds a non-string value.
	 */
	public static String getMetaValue(String key) {
		String val = "";
		try {
			ApplicationInfo appInfo = IAPJni.getContext().getPackageManager().getApplicationInfo(IAPJni.getContext().getPackageName(), PackageManager.GET_META_DATA);
			 val = appInfo.metaData.getString(key);
		} catch (Exception e) {
		}
		return val;
	}
	
}
