/*
 * Holds a configuration JSON object that maps logical names to the keys used in account and plan
 * data. Its cat_map lists lines of business and their nested sub-categories. Its service_key_map
 * gives each logical name an object whose entries, such as key or is_available, are the real JSON
 * keys. Accounts and Plan call these lookups to turn names into keys, and lookups that fail are
 * logged and return null or an empty string.
 */
package com.quavorix.cma.models;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class PlanType {
    public static final String TAG = "PlanType";

    public static final String KEYVAL_KEY = "key";
    public static final String KEYVAL_ISAVAILABLE = "is_available";
    public static final String KEYVAL_HAS_DATA_COLLISION = "HAS_DATA_COLLISION";

    public static final String KEYVAL_CATMAP = "cat_map";
    public static final String KEYVAL_VIEWDATA= "VIEW_DATA" ;
    public static final String KEYVAL_VIEWDATA_KEYS= "VIEW_DATA_KEYS" ;
    public static final String KEYVAL_SERV_KEY = "service_key_map";
    public static final String KEYVAL_USER_WITH_GA = "USER_WITH_GA";

    public static final String TYPE_RETIREMENT = "RETIREMENT";

    JSONObject json;
    JSONObject catMap;
    JSONObject serviceMap;

    public PlanType(JSONObject planType) {
        this.json=planType;
        // Both sections are read once, here. If either is missing or is not an object, its field
        // stays null and later lookups on it fail into their catch blocks.
        catMap = getJSON(json, KEYVAL_CATMAP);
        serviceMap = getJSON(json, KEYVAL_SERV_KEY);
    }

    public JSONObject getCatMap(String lob){
        return getJSON(catMap, lob);
    }

    /**
     * Lists the top-level cat_map keys as lines of business, in the object's key order. With no
     * cat_map the list is empty.
     */
    public ArrayList<String> getLOB(){
        ArrayList<String> lobList = new ArrayList<String>();

        try {
            Iterator<String> catIterator = catMap.keys();
            while (catIterator.hasNext()){
               try {
                   String key = "" + catIterator.next();
                   lobList.add(key);
               }
               catch (Exception e){
                   Log.d(TAG, "Error ", e);
               }
            }
        }
        catch (Exception e){
            Log.d(TAG, "Error ", e);
        }
        return  lobList;
    }

    public String getViewData(String key){
        return getServiceKeyMapValueString(KEYVAL_VIEWDATA, key);
    }

    /**
     * Reads service_key_map.VIEW_DATA_KEYS.<key>.key. A missing entry, a non-object entry or a
     * non-string value gives an empty string.
     */
    public String getViewDataKeyValue(String key){
        String value="";
        Object viewDataKeysObj = getViewDataKeys(key);

        if(viewDataKeysObj instanceof JSONObject){
            try {
                JSONObject jsonObject = (JSONObject) viewDataKeysObj;
                Object obj = jsonObject.get(KEYVAL_KEY);
                if (obj != null)
                    value = (String) obj;
            }
            catch (Exception ex){
                Log.d(TAG, "Error getting value for "+key+"."+KEYVAL_KEY);
            }
        }

        return value;
    }

    public Object getViewDataKeys(String key){
        return getServiceKeyMapValue(KEYVAL_VIEWDATA_KEYS, key);
    }

    public String getServiceKeyUserWithGA(){
        return getServiceMap2Elmn(KEYVAL_USER_WITH_GA);
    }

    /**
     * Gives the key entry for a name. For example, getServiceMap2Elmn("RETIREMENT") reads
     * service_key_map.RETIREMENT.key.
     */
    public String getServiceMap2Elmn(String key){
        return getServiceKeyMapValueString(key, KEYVAL_KEY);
    }

    public String getServiceKeyMapValueString(String key, String dataKey){
        // The cast sits outside any catch, so a configured value that is not a string throws
        // ClassCastException to the caller.
        return (String) getServiceKeyMapValue(key, dataKey);
    }

    /**
     * Two-level lookup of service_key_map.<key>.<dataKey>. A missing level, a first level that is
     * not an object, or a null serviceMap is logged and gives an empty string instead of null.
     */
    public Object getServiceKeyMapValue(String key, String dataKey){
        Object value="";

        try{
            JSONObject obj = (JSONObject) serviceMap.get(key);
            value=obj.get(dataKey);

        }
        catch (Exception ex){
            Log.d(TAG,"Error ",ex);
        }

        return value;
    }

    /**
     * Returns the child object at key, or null if it is missing, is not an object, or jsonObject
     * itself is null.
     */
    protected JSONObject getJSON(JSONObject jsonObject, String key){
        JSONObject childObject = null;
        try
        {
            childObject = jsonObject.getJSONObject(key);
        }
        catch (Exception e){
            Log.d(TAG, "Error ", e);
        }
        return childObject;
    }
}
