package com.quavorix.cma.webservice;

import android.util.Log;

import com.quavorix.cma.api.ApiUtil;
import com.quavorix.cma.utility.LFGResourceRequest;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Web service to fetch the user profile.
 *
 */
public class LFGetUserProfileWS extends LFBaseWS {

	private static final String TAG = "LFGetUserProfileWS";
	/**
	 * This hides the result field of LFBaseWS, so only this class's copy gets the response.
	 */
	private String result = null;

	/**
	 * This method when called calls the ApiUtil's getUserProfile method, which attempts to fetch a user's profile via
	 * an API call, and then retrieves the result object provided and proceeds to inspect it. From the profile the roles are taken
	 * out and if the user has only GPM or GPM Admin roles the result sent back is true, otherwise it's false
	 *
	 * @param resourceRequest - resource request object to describe the given request
	 * @return - returns false always
	 */
	public boolean isGPUser(final LFGResourceRequest resourceRequest) {
		final LFGResourceRequest req = new LFGResourceRequest("https://www.company.example/secure/service/hub-consumer-service-app/rest/consumer/userProfileData?page=landing","{}") {

			@Override
			public void success(String response) {
				LFGetUserProfileWS.this.result = response;
				try {

					if (response != null && response.length() > 0) {
						JSONObject jsonObject = new JSONObject(response);
						jsonObject = (JSONObject)jsonObject.get("keyValueData");
						String roleCodeList = jsonObject.getString("EnterprisePropertySet.ODS_ROLE_CODE_LIST");
						// The "" + prefix turns a null into the text "null" instead of throwing.
						roleCodeList = (""+roleCodeList).toLowerCase();
						String[] coderoles = roleCodeList.split(",");

						boolean isGpm = false;
						boolean isOther = false;
						for(String coderole:coderoles){
							// Role codes are compared exactly after lowercasing, so spaces after
							// the commas stop a match.
							if(coderole.equals("gpm") || coderole.equals("gpma")){
								isGpm=true;
							}else{
								isOther=true;
							}
						}

						// Any role other than gpm or gpma cancels the GPM result. Only pure GPM
						// lists give "true".
						if(isGpm && isOther){
							isGpm = false;
						}
						// The answer comes back through the callback as "true" or "false", not
						// through the return value.
						resourceRequest.success(""+isGpm);
					} else {
						resourceRequest.error("Error loading accounts");
					}

				} catch (Exception e) {
					Log.d(TAG, "Error " + e.getMessage(), e);
					resourceRequest.error("Error " +e.getMessage());
				}
			}

			@Override
			public void error(String message) {
				resourceRequest.error(message);
			}
		};

		ApiUtil.getInstance().getUserProfile(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
					// Non-2xx responses also arrive here with a null body, which ends in the
					// "Error loading accounts" path.
					req.success(response.body());
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				req.error("Error loading accounts");
			}
		});
        return false;
	}
}
