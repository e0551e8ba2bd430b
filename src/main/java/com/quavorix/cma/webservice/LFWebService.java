package com.quavorix.cma.webservice;

import android.app.Activity;
import android.util.Log;

import com.quavorix.cma.utility.LFGResourceRequest;

/**
 * LFWebService to handle the common web service.
 */
public class LFWebService extends LFBaseWS{

	private static final String TAG = "LFWebService";
	protected String result = null;
	protected Activity activity;

	public LFWebService(Activity activity) {
		this.activity = activity;
    }

	public enum LFGUrlRequestType {
		REQ_KEEP_LIVE("KEEP_LIVE");

		String type;
		LFGUrlRequestType(String type){
			this.type = type;
		}
	}
	
	/**
	 * This method requests urls based on type, takes a resource request 
	 * @param type - type of URL enumerator ENUM type
	 * @param resourceRequest - resource request object to describe the given request
	 */
	public void request(final LFGUrlRequestType type,final LFGResourceRequest resourceRequest) {

		if(type == LFGUrlRequestType.REQ_KEEP_LIVE){
			// The caller's data is forwarded unchanged with the fixed keep-alive address.
			final LFGResourceRequest req = new LFGResourceRequest("https://www.company.example/secure/static/hub-global/assets/images/session/keepalive.gif",resourceRequest.getData()) {

				@Override
				public void success(String response) {
					try {
						// Exceptions thrown by the caller's callbacks are caught and logged so
						// they do not reach the request machinery.
						resourceRequest.success(response);

					} catch (Exception e) {
						Log.d(TAG, "Error " + e.getMessage(), e);
					}
				}

				@Override
				public void error(String message) {
					try {
						resourceRequest.error(message);

					} catch (Exception e) {
						Log.d(TAG, "Error " + e.getMessage(), e);
					}
				}
			};
			// Goes through loadReqResponse, so a subclass's loadJson can answer without any
			// network call.
			loadReqResponse(req);
		}else{
			// Any other type value, including null, gets an error instead of a request.
			resourceRequest.error("invalid_request");
		}
	}

}
