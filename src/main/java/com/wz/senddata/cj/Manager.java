/*
 * Sends the lottery page's three requests (draw, contact details, redeem code) to the award
 * endpoint. Each request is a raw JSON body, with the action name in the act query parameter. The
 * reply text goes to a ResultInterface. Each request runs on its own new thread, and the result
 * callback runs on that same thread.
 */
package com.wz.senddata.cj;

import android.app.Activity;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class Manager {
	private static final String url = "http://app.example:9448/act/award.php";

	//抽奖
	public static void sendLotteryRequest(Activity activity, String id, ResultInterface resultInterface) {
		// JSONObject.quote escapes and quotes the value, so an id containing a quote mark still
		// gives valid JSON.
		send("click", "{\"id\":" + JSONObject.quote(id) + "}", resultInterface);
	}

	//联系方式
	public static void sendContactInfoRequest(Activity activity, String id, String phone, ResultInterface resultInterface) {
		send("getAward", "{\"id\":" + JSONObject.quote(id) + ",\"phone\":" + JSONObject.quote(phone) + "}", resultInterface);
	}

	//兑换码
	public static void sendRedeemcodeRequest(Activity activity, String code, ResultInterface resultInterface) {
		send("getCode", "{\"code\":" + JSONObject.quote(code) + "}", resultInterface);
	}

	private static void send(final String act, final String json, final ResultInterface resultInterface) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Stays empty for a non-200 status or an I/O error, so callers get an empty string
				// instead of an exception.
				String value = "";
				DefaultHttpClient httpClient = new DefaultHttpClient();
				try {
					HttpPost httpRequest = new HttpPost(url + "?act=" + act);
					httpRequest.setEntity(new StringEntity(json, "UTF-8"));
					HttpResponse httpResponse = httpClient.execute(httpRequest);
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						value = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
					}
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					httpClient.getConnectionManager().shutdown();
				}
				// Called exactly once per request, on the background thread, after the client has
				// been shut down. Code here that touches views has to post to the main thread
				// first.
				resultInterface.result(value);
			}
		}).start();
	}

}
