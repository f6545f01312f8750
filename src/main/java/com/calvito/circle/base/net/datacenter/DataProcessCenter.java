/*
 * Sends one form POST on a background thread and reports the outcome through IDataCallBack on the
 * main thread. An AsyncTask runs only once, so each request needs a new instance.
 */
package com.calvito.circle.base.net.datacenter;

import android.content.Context;
import android.os.AsyncTask;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Scanner;

public class DataProcessCenter extends AsyncTask<Void, Void, String> {

	private IDataCallBack callBack;
	private String url;
	private Map<String, String> params;
	private int code;

	public DataProcessCenter(IDataCallBack callBack, String url, Map<String, String> params, Context context, String tag) {
		this.callBack = callBack;
		this.url = url;
		this.params = params;
	}

	public void requestData() {
		execute();
	}

	@Override
	protected String doInBackground(Void... none) {
		try {
			String form = "";
			for (String key : params.keySet()) {
				// Each pair adds a leading ampersand, which substring(1) removes below. Values are
				// URL-encoded and keys are sent as they are. With no params, substring(1) throws
				// before any connection is made, and the request ends as getDataError.
				form += "&" + key + "=" + URLEncoder.encode(params.get(key), "UTF-8");
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setDoOutput(true);
			connection.getOutputStream().write(form.substring(1).getBytes());
			code = connection.getResponseCode();
			Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8");
			return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
		} catch (Exception e) {
			// If the failure came before any response, code is still 0, so null leads to
			// getDataError. If a status was already read, for example when an error status makes
			// getInputStream throw, the empty body goes to getDataErrorCode.
			return code == 0 ? null : "";
		}
	}

	@Override
	protected void onPostExecute(String data) {
		if (data == null) {
			callBack.getDataError(url);
		} else if (code != 200) {
			callBack.getDataErrorCode(url, code, data);
		} else if (data.trim().isEmpty()) {
			callBack.getDataEmpty(url);
		} else {
			callBack.getDataSucc(url, data);
		}
		callBack.getDataEnd(url);
	}
}
