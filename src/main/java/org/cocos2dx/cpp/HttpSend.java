/*
 * Posts a JSON body to one of three endpoints chosen by keyName. On HTTP 200 it dispatches the
 * reply in parseResult by keyName and actType. Results are handed back into the game through
 * IAPJni static setters, IAPJni fields and Messages sent to IAPJni's handler. Network failures go
 * to IAPJni.networkError or networkError1. httpSubmit does blocking I/O on whatever thread calls
 * it.
 */
package org.cocos2dx.cpp;

import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class HttpSend {
	
	/**
	 * Base endpoint for every keyName other than "feedback" and "contact".
	 */
	private static final String url = "http://app.example:9448/act/award.php";
	private static final String ts_url="http://app.example:9448/complain/index.php";
	private static final String link_url="http://app.example:9448/complain/link.php";
	
	/**
	 * With no connection, only networkError is called and nothing is sent. The URL is chosen by
	 * keyName: "feedback" goes to ts_url with act=feedback. "contact" goes to link_url with
	 * channel, version, IMSI and IMEI in the query string. Anything else, for example "getCode",
	 * becomes url + "?act=getCode".
	 */
	public void httpSubmit(String actType, String keyName, String jsonStr) {
		if(!IAPUtil.isNetworkAvailable()){
			IAPJni.networkError();
		}else{
			Log.e(keyName, jsonStr);
			String httpUrl = "";
			if(keyName.equals("feedback")){
				httpUrl = ts_url + "?act=" + keyName;
			}else if(keyName.equals("contact")){
				String verName = IAPUtil.getVersion();
				String imsi = IAPUtil.getIMSI();
				String imei = IAPUtil.getIMEI();
				httpUrl = link_url + "?ChannelID=" + IAPJni.channelId + "&APPVer=" + verName + "&IMSI=" + imsi + "&IMEI="+imei;
			}else {
				httpUrl = url + "?act=" + keyName;
			}
			Log.e("httpSubmit-url", httpUrl);
			Log.e("httpSubmit-param", jsonStr);
			HttpPost httpRequest = new HttpPost(httpUrl);
			// The body is also encoded as UTF-8 by the StringEntity below; this header is an extra
			// hint to the server.
			httpRequest.addHeader("charset", "UTF-8"); 
			DefaultHttpClient httpClient = new DefaultHttpClient();
			try {
			    // 设置请求体  
			    httpRequest.setEntity(new StringEntity(jsonStr, "UTF-8"));  
			    // 创建Httpclient，发送请求并取得响应对象  
			    HttpResponse httpResponse = httpClient.execute(httpRequest);  
			    // 判断HTTP状态码是否为200  
			    if (httpResponse.getStatusLine().getStatusCode() == 200) {  
			        // 从响应对象中取得数据  
			        String strResult = EntityUtils.toString(httpResponse.getEntity());  
			        Log.e("httpSubmit-result", strResult);
			        // Only a 200 response is parsed. Other status codes and I/O errors both end in
			        // networkError1.
			        parseResult(actType,keyName, strResult);
			    }else{
			    	IAPJni.networkError1();
			    }
			} catch (UnsupportedEncodingException e) {
				IAPJni.networkError1();
				e.printStackTrace();
			} catch (IOException e) {
				IAPJni.networkError1();
				e.printStackTrace(); 
			} finally {
				// Runs on every path, so the client's connections are released even after an
				// exception.
				httpClient.getConnectionManager().shutdown();
			}
		}
	}
	
	/**
	 * Any exception in the JSON branches, such as a missing key or a non-JSON body, is caught at
	 * the end and only printed. A plain "ok" feedback reply sets status 1 and then fails JSON
	 * parsing there.
	 */
	public void parseResult(String actType, String keyName, String result) {
		if("feedback".equals(keyName)){
			if(result.equals("ok")){
				IAPJni.setFeedbackStatus(1);//成功
			}else{
				IAPJni.setFeedbackStatus(0);//失败
			}
		}
		try {
			JSONObject json = new JSONObject(result);
			//新活动
			if("status".equals(keyName)) {
				// For "ZhuanPan" only a true flag triggers anything. For "DuiHuan" the flag maps
				// to 1 or 0 for the redeem entry.
				boolean enabled = json.getBoolean("ActivityEnabled");
				if("ZhuanPan".equals(actType)) {
					if(enabled) {
						//开启活动
						IAPJni.getZPAct().getZPEnabled();
					}
				}else if("DuiHuan".equals(actType)) {
					//是否显示兑换入口
					IAPJni.setShowCDkey(enabled? 1 : 0);
				}
			} else if("contact".equals(keyName)){
				// The values are kept in IAPJni's static fields, so later readers see the last
				// reply received.
				String phone = json.getString("phone");
				String email = json.getString("email");
				String qq = json.getString("QQ");
				IAPJni.qq_number = qq;
				IAPJni.phone_number = phone;
				IAPJni.setMailbox(email);
			} else if("click".equals(keyName)) {
				//点击
				int userEnabled = json.getInt("UserEnabled");
				// Only UserEnabled equal to -1 is handled, and the probabilities are only logged;
				// [10,20,70] logs "10,20,70".
				if(userEnabled == -1 ) {
					JSONArray probability = json.getJSONArray("Probability");
					String p = "";
					for (int i = 0; i < probability.length(); i++) {
						p +=probability.optInt(i)+",";
					}
					p= p.substring(0, p.length()-1);
					Log.e("httpSubmit-parseResult:",p);
				}
			} else if("getAward".equals(keyName)) {
				json.getBoolean("SaveSuccessful");
			} else if("exchange".equals(keyName)){
				boolean successful = json.getBoolean("Successful");
				if(successful) {
					//兑换成功
					Message orderMsg = IAPJni.getIAPHandler().obtainMessage(20001);
					IAPJni.getIAPHandler().sendMessage(orderMsg);//通知主线程
				}
			} else if("getCode".equals(keyName)) {
				//兑换码是否正确
				int status = Integer.valueOf(json.getString("status"));
				Log.e("httpSubmit-getCode1:",String.valueOf(status));
				if(status == 1) {
					String code = json.getString("code");
					if(code != null && code.length()>0){
						String note = json.getString("note");
						// The note is sent as message 30001 before the award codes are examined.
						Message statMsg = IAPJni.getIAPHandler().obtainMessage(30001);
						statMsg.obj = note;
						IAPJni.getIAPHandler().sendMessage(statMsg);
						
						Log.e("httpSubmit-awardCode:",code);
						// Awards are "|"-separated entries of two comma-separated parts. For
						// example "a,1|b,2" logs a and b; entries without exactly two parts are
						// skipped.
						String[] arr = code.split("\\|");
						if (arr.length > 0) {
							for (int i = 0; i < arr.length; i++) {
								Log.e("httpSubmit-awardInfo:",arr[i]);
								String[] awardInfo  = arr[i].split(",");
								if(awardInfo.length == 2) {
									Log.e("httpSubmit-sendAward:",awardInfo[0]);
								}
							}
						}
					}else{
						//兑换码不正确 
						status = 0;
					}
				}
				
				// A valid code closes the window twice. Any other status sends message 11002 with
				// the invalid-code text and arg1 set to 1.
				if(status == 1) {
					IAPHandler.winClose();
					IAPHandler.winClose();
				}else if("contact".equals(keyName)){
					String phone = json.getString("phone");
					String email = json.getString("email");
					String qq = json.getString("QQ");
					IAPJni.qq_number = qq;
					IAPJni.phone_number = phone;
					IAPJni.setMailbox(email);
				}else{
					Message orderMsg = IAPJni.getIAPHandler().obtainMessage(11002);
					orderMsg.obj = "兑换码无效，请重新输入！";
					orderMsg.arg1 = 1;
					IAPJni.getIAPHandler().sendMessage(orderMsg);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
