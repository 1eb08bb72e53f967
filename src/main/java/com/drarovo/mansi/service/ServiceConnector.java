/*
 * Holds a settable JSON output and a base URL read once at class load from system property
 * mansi.baseUrl, else a fixed default.
 */
package com.drarovo.mansi.service;

import org.json.JSONObject;

abstract class ServiceConnector {
	protected JSONObject outputJson;
	public JSONObject getOutputJson() {
		return outputJson;
	}

	public void setOutputJson(JSONObject outputJson) {
		this.outputJson = outputJson;
	}

	public final static String baseURL = System.getProperty("mansi.baseUrl", "http://training-portal.example/api/");

	public static String getBaseURL() {
		return baseURL;
	}

}
