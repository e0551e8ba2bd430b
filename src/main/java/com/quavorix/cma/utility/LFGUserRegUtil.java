/*
 * Answers questions about user-registration pages from the registration section of the JSON
 * config. Each config key maps to an object that holds either its own "url" and optional "hub2"
 * flag, or lowercase sub-type objects that hold them. getUserRegUrls collects the top-level urls
 * lowercased, and isUserRegisterUrl matches them as substrings. getUserRegUrl resolves one type
 * and sub type to an absolute address. One shared instance is created on the first getInstance
 * call.
 */
package com.quavorix.cma.utility;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.cordova.LOG;
import org.json.JSONObject;

public class LFGUserRegUtil {
	public static final String TAG = "LFGUserRegUtil";

	protected static LFGUserRegUtil self;
	protected static String KEY_USERREG_URL = "url";
	protected static String KEY_USERREG_HUB2 = "hub2";
	
	private LFGUserRegUtil() {
		super();
	}
	
	public static LFGUserRegUtil getInstance(){
		if(self==null){
			self = new LFGUserRegUtil();
		}
		return self;
	}
	
	public boolean isUserRegisterCancel(String url, String title) {
		boolean isUserReg = false;
		boolean verifyCancel = true;
		url = url.toLowerCase();

		if(!url.contains(".acmehub.example") && !url.contains("acmeinsure")){
			verifyCancel = false;
		}
		
		// Only acmehub or acmeinsure URLs qualify; the title argument plays no part.
		if (verifyCancel && (url.contains("/public/registration") || url.contains("/general/registration"))) {
			isUserReg = true;
		} 
		
		return isUserReg;
	}
	
	public boolean isUserRegisterUrl(String url) {
		boolean isUserReg = false;
		url = url.toLowerCase();

		List<String> regUrls = getUserRegUrls();
		for(String regUrl : regUrls){
			if(url.contains(regUrl.toLowerCase())){
				isUserReg = true;
				break;
			}
		}
		return isUserReg;
	}
	
	
	public String getUserRegUrl(String type, String subType){
		String ret = "";
		
		JSONObject cfgJson = LFGJsonConfigUtil.getInstance().getUseRegUrls();
		
		
		// "empbenefits" is configured under the "emplbenft" key
		if(type.equals("empbenefits")){
			type = "emplbenft";
		}
		
		for (Iterator iter = cfgJson.keys(); iter.hasNext();) {
			String key = ""+((String) iter.next());
			String normalizedKey = key.toLowerCase();
			// Looks up by the key as configured; only the comparison below ignores case.
			JSONObject urlObj = (JSONObject)cfgJson.opt(key);
			
			if(normalizedKey.equals(type.toLowerCase())&&urlObj!=null){
				
				//check if there is a url specified
				ret = (String)urlObj.opt(KEY_USERREG_URL);
				String hub2 = (String)urlObj.opt(KEY_USERREG_HUB2);
				
				//otherwise look the url up under the sub type; a sub type not configured has none
				if(ret==null){
					// The sub type is lowercased before lookup, so sub-type keys in the config
					// must be lowercase.
					JSONObject subUrlObj = (JSONObject)urlObj.opt(subType.toLowerCase());
					if(subUrlObj!=null){
						ret = (String)subUrlObj.opt(KEY_USERREG_URL);
						hub2 = (String)subUrlObj.opt(KEY_USERREG_HUB2);
					}
				}
				
				if(ret!= null && !ret.toLowerCase().startsWith("http")){
					if("y".equalsIgnoreCase(hub2)){
						ret = "https://hub2.acmehub.example" + ret;						
					}else{
						ret = "https://www.acmeinsure.example" + ret;						
					}
				}
				
				break;
			}
		}
		
		return ret;
	}

	/**
	 * Any exception ends the scan; urls collected until then are still returned.
	 */
	public List<String> getUserRegUrls() {
		List<String> ret = new ArrayList<String>();
		try {
			JSONObject cfgJson = LFGJsonConfigUtil.getInstance().getUseRegUrls();
			for (Iterator iter = cfgJson.keys(); iter.hasNext();) {
				String key = ""+ ((String) iter.next());
				JSONObject innerJson = (JSONObject) cfgJson.opt(key);
				
				if (innerJson!=null) {
					String urlValue = innerJson.optString("url", null);
					// entries with sub types have no url of their own
					if (urlValue != null) {
						urlValue = ""+urlValue.toLowerCase();
						ret.add(urlValue);
					}
				}
			}
		} catch (Exception e) {
			LOG.d(TAG, "Error getting user registration urls");
		}
		
		return ret;
	}
	
	
}
