package com.drarovo.mansi.service;

import org.json.JSONObject;

/**
 * Callback for delivering a server response
 */
public interface ServerResponseCallback {
	/**
	 * Listener fire when response parsed successfully
	 **/
	void onSuccess(JSONObject successobjectJsonObject);

	/**
	 * Listener fire when the request or response parsing fails
	 **/
	void onError();
}
