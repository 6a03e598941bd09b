/*
 * Fetches a JSON text in the background, fills in certain entries, posts it to a server, then
 * stores the reply and hands it to a callback. fetch checks connectivity and then starts a new
 * thread. On that thread it runs HttpTextFetcher, passes the text through buildParams and sends
 * the result with post. A non-null reply is saved with AppUtils.saveStringValue before the
 * callback sees it. Any failure ends the run silently, so the callback fires only when a reply
 * arrives.
 */
package com.galvivo.clean.cleancache.boost.ads.views.config;

import android.content.Context;
import android.text.TextUtils;

import com.galvivo.clean.cleancache.boost.ads.views.request.HttpTextFetcher;
import com.galvivo.clean.cleancache.boost.cba.PowerApplication;
import com.galvivo.clean.cleancache.boost.cba.StringDecoder;
import com.galvivo.clean.cleancache.boost.common.util.AppUtils;
import com.galvivo.clean.cleancache.boost.common.util.DeviceUtils;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigFetcher {

	/**
	 * Single shared instance; the class keeps no fields of its own, so every fetch call is
	 * independent.
	 */
	public static final ConfigFetcher INSTANCE = new ConfigFetcher();

    /**
     * Returns the response body only for HTTP 200; any other status, or any exception during the
     * request or read, leaves the result null.
     */
    private String post(Context context, String baseUrl, String params) {
		HttpPost httpPost = new HttpPost(baseUrl);
		String retData = null;
		try {
			httpPost.setEntity(new StringEntity(params));
			// A new client is built for each call, so no connection state carries over between
			// posts.
			HttpClient httpClient = new DefaultHttpClient();
			HttpResponse resp = httpClient.execute(httpPost);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity entity = resp.getEntity();
				retData = EntityUtils.toString(entity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retData;
	}

	// Fills in missing or empty entries of the fetched JSON before it is posted
	private String buildParams(String content) {

		// A JSON parse failure returns this empty string rather than null.
		String param = "";
		try {
			JSONObject jsonParams = new JSONObject(content);
			// Each entry is written only when its key is absent, so values already in the fetched
			// JSON win over these defaults.
			if (!jsonParams.has(StringDecoder.decode(""))) {
				jsonParams.put(StringDecoder.decode(""), "");
			}
			if (!jsonParams.has(StringDecoder.decode(""))) {
				jsonParams.put(StringDecoder.decode(""), AppUtils.getUnixTime());
			}
			if (!jsonParams.has(StringDecoder.decode(""))) {
				jsonParams.put(StringDecoder.decode(""), StringDecoder.decode(""));
			} else {
				String currentValue = jsonParams.optString(StringDecoder.decode(""));
				if (TextUtils.isEmpty(currentValue)) {
					jsonParams.put(StringDecoder.decode(""), StringDecoder.decode(""));
				}
			}
			param = jsonParams.toString();
		} catch (JSONException ignored) {
		}
		return param;
	}

    public void fetch(final Callback callback) {

        // Without a network connection the method returns at once, and the callback is never
        // invoked.
        if (!DeviceUtils.isNetworkConnected()) {
            return;
        }

        // The network work runs off the caller's thread, and onResult is called on this worker
        // thread, not on the UI thread.
        new Thread(){
            @Override
            public void run() {
                try {
                    HttpTextFetcher fetcher = new HttpTextFetcher(
                            PowerApplication.instance.getApplicationContext(),
							StringDecoder.decode(""),
                            null);
                    String params = fetcher.fetch();
                    // A null or empty fetched text skips the post entirely.
                    if (!TextUtils.isEmpty(params)) {
                        String result = post(PowerApplication.instance.getApplicationContext(),
                                "", buildParams(params));
                        // A null reply means a non-200 status or a failed request; nothing is
                        // saved and the callback is skipped.
                        if (result == null) {
                            return;
                        }
						// Saving comes before the callback, so the stored value is already current
						// when onResult runs.
						AppUtils.saveStringValue(PowerApplication.instance.getApplicationContext(), result);
                        if (callback != null) {
                            callback.onResult(result);
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }.start();

	}

    public interface Callback {
        void onResult(String text);
    }
}
