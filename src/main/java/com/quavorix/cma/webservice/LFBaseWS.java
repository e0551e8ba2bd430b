package com.quavorix.cma.webservice;

import android.util.Log;

import com.quavorix.cma.utility.LFGResourceRequest;
import com.quavorix.cma.utility.LFGUrlUtil;

/**
 * Base class for web service requests.
 *
 */
public class LFBaseWS {

	private static final String TAG = "LFBaseWS";
	protected String result = null;

	/**
	 * Answers the request from loadJson when it gives a result, otherwise sends the request over the network.
	 */
	protected void loadReqResponse(final LFGResourceRequest req) {

		// Subclasses that override loadJson with a non-null string answer synchronously and skip
		// the network entirely.
		result = loadJson();

		if (result != null) {
			req.success(result);
		} else {
			sendRequest(req);
		}
	}

	/**
	 * This method when called, will send a request to a REST endpoint and attempt to fetch the requested data through LFGUrlUtil's requestNetworkResource method.
	 * 
	 * @param req - the resource request. This object is a flexible object implemented via anonymous classes that
	 * 				defines callbacks on success and error for any request.
	 */
	public void sendRequest(final LFGResourceRequest req) {

		try {
			LFGUrlUtil lfgUrlUtil = new LFGUrlUtil();
			lfgUrlUtil.requestNetworkResource(req);
		} catch (Exception e) {
			// Failures to submit are only logged, and req gets no error callback.
			Log.e(TAG, "ERROR submitting req " + e.getMessage());
		}
	}

	/**
	 * Override this method to provide the json response based on the implementation
	 * 
	 * @return a null response
	 */
	protected String loadJson() {

		return null;
	}

}
