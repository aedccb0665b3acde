/*
 * Posts a map as a UTF-8 form to a URL and returns the response body as text. Each call uses a
 * fresh Apache HTTP client and shuts it down afterwards. Any non-200 status or I/O error becomes
 * an AppException.
 */
package com.norlevik.net;

import com.norlevik.kindness.AppException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class ApiClient {

	public static String http_post(String url, Map<String, Object> params) throws AppException {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		for (Map.Entry<String, Object> param : params.entrySet()) {
			// Values are turned into text with String.valueOf. An int operator of 3 becomes "3",
			// and null becomes the text null.
			pairs.add(new BasicNameValuePair(param.getKey(), String.valueOf(param.getValue())));
		}
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {
			HttpPost httpPost = new HttpPost(url);
			httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
			HttpResponse httpResponse = httpClient.execute(httpPost);
			int status = httpResponse.getStatusLine().getStatusCode();
			// Any status other than 200 is a failure, including other 2xx codes. This AppException
			// is not an IOException, so the catch below does not wrap it again.
			if (status != 200) {
				throw new AppException("HTTP " + status + ": " + url, null);
			}
			return EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
		} catch (IOException e) {
			throw new AppException(url, e);
		} finally {
			// Runs on every path, after the body has been read or the exception raised.
			httpClient.getConnectionManager().shutdown();
		}
	}

}
