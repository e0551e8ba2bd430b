package com.quavorix.cma.utility;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.webkit.CookieManager;

import androidx.core.app.ActivityCompat;

import com.quavorix.cma.activity.LFGMainbaseActivity;
import com.quavorix.cma.activity.PreLoginActivity;
import com.quavorix.cma.entity.LFDeviceDetails;
import com.quavorix.cma.preferences.LFSharedPreferenceData;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.apache.cordova.LOG;
import org.json.JSONObject;

public class LFUtility {
    private static final String TAG = "LFUtility";
    private String username;
    public static String authType;

    public String getUrlHost(String url){
		String host = "";
        try {
        	URL theUrl = new URL(url);
			host = theUrl.getHost();
			int port = theUrl.getPort();
			if (port > 0 && port != 80) {
				host += (":" + port) ;
			}
		} catch (Exception e) {
			LOG.e(TAG, "Error getting host url: " + url);
		}
    	
    	return host;
    }


	public boolean isNativeUrl(String url){
		boolean isNativeUrl = false;

		try{
			url = ""+url;
			isNativeUrl = url.toLowerCase().contains("asset/www/index.html");

		}catch (Exception e) {
			LOG.e(TAG, "Error checking for native url: " + url);
		}
		
		return isNativeUrl;
	}	
	
	public String getRootHost(){
		return getUrlHost("https://www.acmeinsure.example");
	}
	
	/**
	 * Tries Chrome's navigate scheme first and falls back to a plain VIEW intent when no app
	 * handles it. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the activity.
	 */
	public boolean openUrlBrowser(Context context, String url) {
		boolean ret = false;
        try {
            try {
                Uri uri = Uri.parse("googlechrome://navigate?url=" + url);
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } 
            catch (ActivityNotFoundException e) {
               Uri uri = Uri.parse(url);
               Intent i = new Intent(Intent.ACTION_VIEW, uri);
               i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               context.startActivity(i);
            }
        } catch (Exception e) {
			LOG.e(TAG, "Error opening url: " + url);
		}
        return ret;
	}

	public boolean hasAppReqParms(String url){
		boolean hasAppReqParms = false;
		url = ""+url;
		// Needs this exact order, the one addAppReqParms writes.
		hasAppReqParms = url.contains("om=i&fm=c");
		
		return hasAppReqParms;
	}

	/**
	 * A "tel:" link never gets the parameters, even without the browser marker.
	 */
	public boolean shouldAddAppReqParms(String url){
		boolean shouldAdd = false;
		
		boolean isOpenInBrowser = new LFGUrlUtil().isOpenInBrowser(url);
		
		shouldAdd = !isOpenInBrowser; 
		
		//phone links never get the parameters
		url = ""+url;
		if(url.contains("tel:")){
			shouldAdd = false;
		}
		
		return shouldAdd;
	}
	
	public String addAppReqParms(String url){
		String ret = url;
		
		ArrayList<String> queryParams = new ArrayList<String>();
		queryParams.add("om=i&fm=c");
		queryParams.add("utm_campaign=mobileapp");
		Long ranLong = genearteRandomNumber();
		queryParams.add("_rm_="+ranLong);			
		ret = addParms(url, queryParams);
	
		return ret;
		
	}
	
	/**
	 * ["b=2","c=3"] on "a?x=1" gives "a?x=1&b=2&c=3", and an empty list gives "a?x=1&". A null URL
	 * throws inside the try, so only the joined parameters are returned.
	 */
	public String addParms(String url, ArrayList<String> queryParams){
		StringBuilder sb = new StringBuilder();
        try {
			for(String paramItem : queryParams){
				sb.append(sb.length()>0 ? "&" : "");
				sb.append(paramItem);
			}
			sb.insert(0, url + (url.contains("?")?"&":"?"));
			LOG.d(TAG, "Activity URL: " + sb);
        } catch (Exception e) {
			LOG.e(TAG, "Error ");
		}
        return sb.toString();
	}
	
	
	
	
	public Long genearteRandomNumber(){
		Random rand =new Random();
		return rand.nextLong();
	}
	
	

	public int genearteRandomNumberForTimeout(){		
		Random randomGenerator = new Random();
		// nextInt(1000) gives 0 to 999, plus 1000 or 2000, so the range is 1000 to 2999; for
		// example 437 + 2*1000 = 2437.
		int randomInt = randomGenerator.nextInt(1000) + (randomGenerator.nextInt(2) + 1)*1000;
		
		return randomInt;
	}
	
	public  String getDeviceName(Context context)  {
		LFDeviceDetails device = new LFDeviceDetails();
		return device.getPhoneName(context);
	}
	public  String getDeviceFingerPrintId(Context context)  {
		LFDeviceDetails device = new LFDeviceDetails();
		return device.getUniqueID(context);
	}

	public  String getDeviceIdCode(Context context)  throws Exception{
		// If anything below throws, e.g. the platform refuses the phone's ids, the catch falls back
		// on the Android ID alone, which needs no permission.
		String deviceId = new UUID(0, 0).toString();
		try {
			TelephonyManager telephonyMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			String deviceIdMgr;
			String simIdMgr;
			String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
				deviceIdMgr = "" + telephonyMgr.getDeviceId();
				simIdMgr = "" + telephonyMgr.getSimSerialNumber();
			}else{
				deviceIdMgr="DeviceIdNotFound";
				simIdMgr="SerialNotFound";
			}
			// The android id hash fills the high 64 bits; the device id hash sits in the upper 32
			// of the low half and the sim hash in the lower 32.
			deviceId = new UUID(androidId.hashCode(), ((long)deviceIdMgr.hashCode() << 32) | (simIdMgr.hashCode() & 0xFFFFFFFFL)).toString();
		}catch (Exception e) {
			LOG.e(TAG ,"Error getDeviceIdCode "+e.getMessage());
			// A null android id becomes the text "null" here; the low half is 0.
			deviceId = new UUID(("" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)).hashCode(), 0).toString();
		}
		return deviceId;
	}
	
	
	public void showTealiumAlert(Context context,LFGMainbaseActivity  activity) {
		// The version alert is shown only when no Tealium value is stored.
		if(getTealiumValue(context).isEmpty() || getTealiumValue(context).equalsIgnoreCase("") ){
			LFGAppTracking lfgAppTracking= LFGAppTracking.getInstance();
			lfgAppTracking.showVersionAlert(activity);
    	}
	}
	

	public boolean setTealiumValue(Context context, String value) {
		LFSharedPreferenceData lfSharedPreferenceData= new LFSharedPreferenceData();
		return lfSharedPreferenceData.setTealiumValue(context, value);
	}	

	public String getTealiumValue(Context context) {
		LFSharedPreferenceData lfSharedPreferenceData= new LFSharedPreferenceData();
		return lfSharedPreferenceData.getTealiumValue(context);
	}

	public String getUsername(Context context) {
		LFSharedPreferenceData lfSharedPreferenceData= new LFSharedPreferenceData();
		return lfSharedPreferenceData.getHub2UserName(context);
	}
	
	public boolean setUsername(String userName, Context context) {
		LFSharedPreferenceData lfSharedPreferenceData= new LFSharedPreferenceData();
		return lfSharedPreferenceData.saveHub2UserName(context,userName);		
	}

	public boolean setFirstTime(boolean result, Context context) {
		LFSharedPreferenceData lfSharedPreferenceData= new LFSharedPreferenceData();
		return lfSharedPreferenceData.setFirstTime(context,result);
	}
	
	public boolean getFirstTime(Context context) {
		LFSharedPreferenceData lfSharedPreferenceData= new LFSharedPreferenceData();
		return lfSharedPreferenceData.getFirstTime(context);
	}	

	/**
	 * Registered means a non-empty Hub2 username is saved in preferences.
	 */
	public boolean isRegistered(Context context){
		boolean ret = false;
		
		LFSharedPreferenceData lfSharedPreferenceData= new LFSharedPreferenceData();
		String userName = lfSharedPreferenceData.getHub2UserName(context);
		if(userName!=null && userName.length() > 0){
			ret = true;
		}
		
		return ret;
	}
	
	/**
	 * A missing key or a null jsonObj is logged and yields defaultValue.
	 */
	public String getJSONValue(JSONObject jsonObj, String key, String defaultValue){
		String ret = defaultValue;
		
		try {
			ret = jsonObj.getString(key);
		} catch (Exception e) {
			Log.e(TAG, "Error Message:::=>"+e.getMessage());
		}
		
		return ret;
	}
	
	public Object getJSONObj(JSONObject jsonObj, String key, Object defaultValue){
		Object ret = defaultValue;
		
		try {
			ret = jsonObj.get(key);
		} catch (Exception e) {
			Log.e(TAG, "Error Message:::=>"+e.getMessage());
		}
		
		return ret;
	}
	
	public Map<String, String> cookiesDetails(){
	    Map<String, String> m = null;
		try {
			String url = "https://www.acmeinsure.example";
		    CookieManager cookieManager = CookieManager.getInstance();
	        String cookies = cookieManager.getCookie(url.replaceAll("http.*://", ""));
	        if(cookies != null) {
	            m = this.cookieMap(cookies);
	        }
		} catch (Exception e) {
			Log.e(TAG, "Error Message:::=>"+e.getMessage());
		}		
		return m;
		
	}

	
	
	/**
	 * "a=1; b=x=y; c" gives {a=1, b=x=y}; with duplicate names the later pair wins.
	 */
	public  Map<String, String> cookieMap(String cookies) {
		Map<String, String> m = new HashMap<String, String>();
        for(String kv : cookies.split(";")){
			String pair = kv.trim();
			// Splits each pair on the first "=", so the value may itself contain "="; a pair with
			// no "=" is skipped.
			if(pair.contains("=")){
				m.put(pair.substring(0, pair.indexOf("=")),	pair.substring(pair.indexOf("=") + 1));
			}
		}
        Log.i(TAG, m.toString());
		return m;
	}
	
	/**
	 * True only when an openidc_session cookie exists with a non-empty value.
	 */
	public boolean isLoggedIn(){
		boolean isLoggedIn = false;
		Map<String, String> clientCookies = cookiesDetails();
		
		if(null!=clientCookies){
			try {
				String cookieValue = clientCookies.get("openidc_session");
				if(cookieValue!=null){
					isLoggedIn = cookieValue.length()>0;
				}				
			} catch (Exception e) {
				Log.e(TAG, "isLoggedIn: Error Message:::=>"+e.getMessage());
			}
		}else{
			isLoggedIn = false;
		}
		return isLoggedIn;
	}	
	
	public void clearCookies(CookieManager cookieManager) {
		try {
			// Empties the session cookie on the site that isLoggedIn reads.
			cookieManager.setCookie("https://www.acmeinsure.example", "openidc_session="); 
		} catch (Exception e) {
			Log.e(TAG, "clearCookies: Error Message:::=>"+e.getMessage());
		}
	}

	public boolean isProd(){
		return getEnv().equals("prod");
	}
	
	public String getEnv(){
		String ret = "prod";
		
		return ret.toLowerCase();		
	}

	/**
	 * Compares exact class names, so a subclass of PreLoginActivity doesn't count.
	 */
	public static boolean isPreloginActivity(LFGMainbaseActivity currentActivity){
		return currentActivity.getClass().getCanonicalName().equals(PreLoginActivity.class.getCanonicalName());
	}	
	

	
}
