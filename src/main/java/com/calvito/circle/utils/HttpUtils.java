/*
 * Holds the group-list endpoint and turns NameValuePair lists into the map that DataProcessCenter
 * takes.
 */
package com.calvito.circle.utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class HttpUtils {

	public static final String HOTWORK_GROUP_ACTION = "http://localhost:8080/group/list";

	public static Map<String, String> getData(List<NameValuePair> paramsList) {
		Map<String, String> paramsMap = new HashMap<String, String>();
		for (NameValuePair pair : paramsList) {
			// A duplicate name keeps its last value, and the HashMap does not keep pair order.
			paramsMap.put(pair.getName(), pair.getValue());
		}
		return paramsMap;
	}
}
