/*
 * Performs a single HTTP GET of the stored URL and returns the response body as text, or null.
 * Each fetch call builds a fresh client through createHttpClient and sends the request. It reads
 * the body only for a 200 status, then shuts down that client's connection manager.
 */
package com.galvivo.clean.cleancache.boost.ads.views.request;

import android.content.Context;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

import com.galvivo.clean.cleancache.boost.cba.StringDecoder;

public class HttpTextFetcher {
	private Context context = null;
	private String url = null;
	private byte[] postBody = null;

	public HttpTextFetcher(Context context, String url, byte[] postBody) {
		this.context = context;
		this.url = url;
		this.postBody = postBody;
	}

	/**
	 * Builds a client with at most two pooled connections and 45-second limits on waiting for a
	 * pooled connection, on connecting and on socket reads. One scheme is registered, on port 80,
	 * with plain sockets. The method is synchronized on the class, so concurrent callers build
	 * clients one at a time.
	 */
	public synchronized static HttpClient createHttpClient(Context context)
	{

		final HttpParams params = new BasicHttpParams();

		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, "");
		// Expect-continue is off, so requests go out without waiting for an interim response.
		HttpProtocolParams.setUseExpectContinue(params, false);

		ConnManagerParams.setTimeout(params, 45000);
		ConnManagerParams.setMaxTotalConnections(params, 2);

		HttpConnectionParams.setConnectionTimeout(params, 45000);
		HttpConnectionParams.setSoTimeout(params, 45000);

		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme(StringDecoder.decode(""), PlainSocketFactory.getSocketFactory(), 80));

		final ClientConnectionManager connectionManager = new ThreadSafeClientConnManager(params, schemeRegistry);

		return new DefaultHttpClient(connectionManager, params);
	}

	public String fetch(){
		String result = null;
		HttpResponse response = null;

		HttpGet get = new HttpGet(url);
		try {
			HttpClient httpClient = createHttpClient(context);

			response = httpClient.execute(get);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				if (entity != null){
					// Buffering reads the whole body into memory before it is converted to a
					// string.
					BufferedHttpEntity httpEntity = new BufferedHttpEntity(entity);
					result = EntityUtils.toString(httpEntity, StringDecoder.decode(""));
				}
			}

			httpClient.getConnectionManager().shutdown();
		}catch (Exception e) {
			e.printStackTrace();
			// On failure the request is aborted; result stays null unless the body was already
			// read.
			get.abort();
		} 

		return result;
	}

}
