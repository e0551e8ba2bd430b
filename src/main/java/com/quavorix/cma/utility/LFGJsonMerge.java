/*
 * Merges one JSON tree into another in place, and builds clones with the same merge.
 * mergeSelective walks the keys of the source and decides per key whether to add, recurse, replace
 * or keep the target's value; cloneJSON runs it against an empty object.
 */
package com.quavorix.cma.utility;

import java.util.Iterator;

import org.apache.cordova.LOG;
import org.json.JSONArray;
import org.json.JSONObject;

class LFGJsonMerge {
    public final static String TAG="LFGJsonMerge";

    /**
     * Every source key lands in the absent-key branch because the target starts empty; errors are
     * logged and whatever was built is returned.
     */
    public JSONObject cloneJSON(final JSONObject fromJSON ){
        JSONObject retVal = null;
        try {
            retVal = new JSONObject();
            retVal = mergeSelective(retVal, fromJSON);

        }
        catch(Throwable e){
            LOG.d(TAG, "Error merging");
        }
        return retVal;
    }

    /**
     * Writes into toJSON and returns it. A key missing from the target is added, and two objects
     * merge recursively. Two arrays merge only object pairs at the same index up to the shorter
     * length, so extra source elements are dropped. A string source replaces the target, and any
     * other pairing keeps the target value. For to {"a":1,"b":{"x":"1"}} and from
     * {"a":2,"b":{"y":"2"},"c":"z"}, a stays 1, b becomes {"x":"1","y":"2"} and c is added.
     */
    public JSONObject mergeSelective(final JSONObject toJSON, final JSONObject fromJSON ){
        Object fromJSONValue=null ;
        Object toJSONValue=null ;
        JSONObject retVal = toJSON;

        try {
            Iterator<String> fromJSONIter = fromJSON.keys();


            //Iterate through the fromJSON objkey
            while (fromJSONIter.hasNext()) {

                String fromJSONKey = fromJSONIter.next();
                toJSONValue = toJSON.opt( fromJSONKey);
                fromJSONValue = fromJSON.opt(fromJSONKey);

                if( fromJSONValue != null) {
                    if( toJSONValue == null) {
                        // put in the toJSON value
                        toJSON.put(fromJSONKey, fromJSONValue);
                    }
                    else if ((toJSONValue instanceof JSONObject) && (fromJSONValue instanceof JSONObject)) {
                        // match to jsonobject and do a merge
                        JSONObject toJSONObj = (JSONObject) toJSONValue;
                        JSONObject fromJSONObj = (JSONObject) fromJSONValue;
                        toJSON.put(fromJSONKey, mergeSelective( toJSONObj, fromJSONObj));
                    }
                    // field key is an array
                    else if ((toJSONValue instanceof JSONArray) && (fromJSONValue instanceof JSONArray) ) {
                        JSONArray toJSONArray= (JSONArray) toJSONValue;
                        JSONArray fromJSONArray= (JSONArray) fromJSONValue;

                        int toIndex = 0;
                        while(toJSONArray.length() > toIndex && fromJSONArray.length() > toIndex){
                            Object toObject = toJSONArray.get(toIndex);
                            Object fromObject = fromJSONArray.get(toIndex);
                            if ((toObject instanceof JSONObject) && (fromObject instanceof JSONObject)) {
                                // merge the json portions
                                toJSONArray.put(toIndex, mergeSelective((JSONObject) toObject, (JSONObject) fromObject) );
                            }
                            toIndex++;
                        }
                    }
                    // field key is a string, clone it
                    else if (fromJSONValue instanceof String) {
                        toJSON.put(fromJSONKey, ""+ fromJSONValue);
                    }
                }
            }
        }
        catch(Throwable e){
            LOG.d(TAG, "Error merging");
        }

        return retVal;
    }


}
