/*
 * Static JSON helpers that read a JSON asset into an object, flatten an object to a string map,
 * deserialize with Gson, and look up values with a default in place of an exception. Each helper
 * logs failures and returns null, a partial map or the default.
 */
package com.quavorix.cma.utility;

import android.content.res.AssetManager;
import android.util.Log;

import com.google.gson.Gson;
import com.quavorix.cma.application.LFApplication;

import java.io.BufferedInputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LFGJsonUtil {
    public final static String TAG="LFGJsonUtil";

    /**
     * Reads the asset in one read sized by available(), decodes it as UTF-8 and parses it; any
     * failure to open, read or parse returns null.
     */
    public static JSONObject readJsonFromAssets(final String fileName) {

        JSONObject obj = null;
        try {
            AssetManager assetManager = LFApplication.getAppContext().getAssets();
            BufferedInputStream bis = new BufferedInputStream(assetManager.open(fileName));
            int size = bis.available();
            byte[] buffer = new byte[size];
            bis.read(buffer);
            bis.close();

            String json = new String(buffer, StandardCharsets.UTF_8);
            obj = new JSONObject(json);
        } catch (Exception ex) {

            Log.d(TAG, "Error reading json ", ex);
            obj = null;
        }
        return obj;
    }

    /**
     * Each value is stored as its toString form, so nested objects and arrays become their JSON
     * text; a key whose read fails is logged and left out.
     */
    public static Map<String, String> toMap(JSONObject customData) {
        Map<String, String> map = new HashMap<String, String>();
        Iterator<String> keysItr = customData.keys();
        while (keysItr.hasNext()) {
            String key = keysItr.next();
            try {
                Object value = customData.get(key);
                map.put(key, ""+value.toString());

            }
            catch(Exception e){
                Log.e(TAG, "Error ", e);
            }
        }
        return map;
    }

    public static Object mapJsonToObject(String json, Class argObject) {
        Object obj = null;
        try {
            Gson gson = new Gson();
            java.io.Reader readerStream = new StringReader(json);
            obj = gson.fromJson(readerStream, argObject);
        } catch (Exception ex) {

            Log.d(TAG, "Error parsing json " + ex.getMessage(), ex);
            obj = null;
        }
        return obj;
    }

    /**
     * JSONObject.get throws for a missing key, so the default is returned in that case; a present
     * value comes back with its own type.
     */
    public static Object getJSONValue(JSONObject jsonObject, String key, String defaultVal) {
        Object retVal = defaultVal;
        try {
            retVal = jsonObject.get(key);

        } catch (Exception ex) {
            Log.d(TAG, "Error getJSONValue " + ex.getMessage(), ex);
        }
        return retVal;
    }



    /**
     * Only index 0 of the deviceAuthorizations array is consulted, and the value found there is
     * stringified. For {"deviceAuthorizations":[{"pin":true}]} and key "pin" the result is "true".
     * A missing key, a non-array value or an empty array gives defaultVal.
     */
    public static String getAuthorizationValue(JSONObject jsonObject, String key, String defaultVal) {
        String retVal = defaultVal;
        try{
            // get the json value for device authorizations
            Object deviceObject = jsonObject.get("deviceAuthorizations");
            // test for array
            if(deviceObject instanceof JSONArray){
                JSONArray deviceArray = (JSONArray) deviceObject;
                // only the first map object is read
                for(int i =0; i < 1; i++){
                    JSONObject mapObject = deviceArray.getJSONObject(i);
                    if( mapObject != null){
                        Object resObj = LFGJsonUtil.getJSONValue( mapObject, key, defaultVal);
                        if( resObj != null) {
                            retVal = ""+resObj;
                        }
                    }
                }
            }
        }
        catch(Exception ex){
            Log.d(TAG, "Error getJSONValue " + ex.getMessage(), ex);
        }
        return retVal;
    }
}
