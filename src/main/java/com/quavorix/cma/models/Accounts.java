/*
 * Wraps an accounts JSON object and answers questions about it, using key names looked up in a
 * PlanType configuration. A line of business (lob) maps to a JSON key through the service map and
 * may have nested sub-categories in the cat map. Counting and listing both walk the cat map
 * recursively: at each level the name grows to "lob-type" and the walk moves into the matching
 * account data. Errors are logged and swallowed, so the results fall back to false, zero or an
 * empty list.
 */
package com.quavorix.cma.models;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class Accounts {
    public static final String TAG = "Accounts";
    public static final String KEYVAL_USERID = "hubUserId";

    JSONObject json;
    PlanType planType;

    public Accounts(JSONObject accounts, PlanType planType) {
        this.json = accounts;
        this.planType = planType;
    }

    public String getUserId(){
        return json.optString(KEYVAL_USERID);
    }

    /**
     * A business is active only if it has at least one account and either its is_available flag or
     * the flag under its key entry is true. Any lookup or JSON error leaves the result false.
     */
    public boolean isBusinessActive(String lob){
        boolean isActive = false;
        int count=0;

        try{
            count=getCountAccountsInLineOfBusiness(lob);
            String key_isAvailable=planType.getServiceKeyMapValueString(lob, PlanType.KEYVAL_ISAVAILABLE);
            String key=planType.getServiceKeyMapValueString(lob, PlanType.KEYVAL_KEY);
            if(count >0) {

                if (!json.isNull(key_isAvailable) && json.getBoolean(key_isAvailable)) {
                    isActive = true;
                } else if (!json.isNull(key)) {
                    if (json.getBoolean(key)){
                        isActive = true;
                    }
                }
            }
        }catch (Exception ex){
            Log.d(TAG, "Error "+ex.getMessage());
        }
        return isActive;
    }

    /**
     * Resolves lob to its JSON key and its cat-map entry, then counts the plans under that key. A
     * missing or null value gives 0.
     */
    public int getCountAccountsInLineOfBusiness(String lob){
        int count =0;
        String key="";

        JSONObject catMap=planType.getCatMap(lob);
        key=planType.getServiceMap2Elmn(lob);
        Object lobObj = getJSON(json, key);

        if(lobObj != null){
            count = getCountSubCatAccountsInLineOfBusiness(catMap, lobObj, lob);
        }
        return count;
    }

    /**
     * With a category map, each sub-category type is counted recursively, using its own map and
     * the child of lobObj found under the key for "lob-type". Without a map, lobObj is a leaf.
     * Example: lob "A" with type "x" holding an array of 2 and type "y" holding one object gives 2
     * + 1 = 3. A lobObj that is not a JSON object is passed down unchanged.
     */
    public int getCountSubCatAccountsInLineOfBusiness(JSONObject catMap, Object lobObj, String lob){
        int count=0;

        if(catMap!=null) {   //Has sub categories
            Iterator<String> keyIterator = catMap.keys();

            while(keyIterator.hasNext()){
                try {
                    //While has sub categories
                    String type = keyIterator.next();
                    Object subCatObj = getJSON(catMap, type);
                    JSONObject subCatMap = null;

                    if(subCatObj instanceof JSONObject){
                        subCatMap = (JSONObject) subCatObj;
                    }

                    String subLob = lob + "-" + type;
                    String key = planType.getServiceMap2Elmn(subLob);
                    Object newLobObj=lobObj;

                    if(lobObj instanceof JSONObject) {
                        newLobObj = getJSON((JSONObject) lobObj, key);
                    }

                    int planCount = getCountSubCatAccountsInLineOfBusiness(subCatMap, newLobObj, lob + "-" + type);
                    count += planCount;
                }
                catch (Exception e){
                    // A failing sub-category is logged and skipped, and the remaining types are
                    // still counted.
                    Log.d(TAG, "Error ", e);
                }
            }
        }
        else if(lobObj!=null) {
            // A leaf holding a single value is wrapped in an array, so it counts as one plan.
            JSONArray plans = toJsonArray(lobObj);
            count = count +  plans.length();

        }

        return count;
    }

    /**
     * Walks the data the same way as getCountAccountsInLineOfBusiness but collects the entries
     * instead of counting them. A missing or null key gives an empty list.
     */
    public ArrayList getAllAccountsInLineOfBusiness(String lob){
        ArrayList accList = new ArrayList();

        String key="";

        JSONObject catMap=planType.getCatMap(lob);
        key=planType.getServiceMap2Elmn(lob);
        Object lobObj = getJSON(json, key);

        if(lobObj != null){
            accList = getSubCatAccountsInLineOfBusiness(catMap, lobObj, lob);
        }
        return accList;
    }

    /**
     * Leaf levels return their raw JSON values. Each category level wraps JSONObject results from
     * below into Plan objects and passes Plan objects through. So a lob with sub-categories yields
     * Plans, while a lob without a cat map yields the raw values.
     */
    public ArrayList<JSONObject> getSubCatAccountsInLineOfBusiness(JSONObject catMap, Object lobObj, String lob){
        ArrayList accList = new ArrayList();

        if(catMap!=null) {   //Has sub categories
            Iterator<String> keyIterator = catMap.keys();

            while(keyIterator.hasNext()){
                try {
                    //While has sub categories
                    String type = keyIterator.next();
                    Object subCatObj = getJSON(catMap, type);
                    JSONObject subCatMap = null;

                    if(subCatObj instanceof JSONObject){
                        subCatMap = (JSONObject) subCatObj;
                    }

                    String subLob = lob + "-" + type;
                    String key = planType.getServiceMap2Elmn(subLob);
                    Object newLobObj=lobObj;

                    if(lobObj instanceof JSONObject) {
                        newLobObj = getJSON((JSONObject) lobObj, key);
                    }

                    ArrayList accListSubCat = getSubCatAccountsInLineOfBusiness(subCatMap, newLobObj, lob + "-" + type);

                    for(Object acc : accListSubCat){
                        if(acc!=null){
                            if(acc instanceof JSONObject) {
                                Plan plan = new Plan((JSONObject) acc, this.planType);
                                accList.add(plan);
                            }
                            else if(acc instanceof Plan){
                                accList.add(acc);
                            }
                            else {
                                // Leaf values that are neither JSONObject nor Plan, such as
                                // strings or numbers, are logged here and dropped.
                                Log.d(TAG, "Unknown type " + acc.getClass().getCanonicalName());
                            }
                        }
                    }
                }
                catch (Exception e){
                    Log.d(TAG, "Error ", e);
                }
            }
        }
        else if(lobObj!=null) {
            JSONArray plans = toJsonArray(lobObj);

            for(int i=0; i<plans.length(); i++){
                try {
                    Object plan = plans.get(i);

                    // Java nulls and the literal string "null" are skipped, and other values are
                    // kept as they are.
                    if(plan!=null && !"null".equals(plan))
                        accList.add(plan);
                }
                catch (Exception e){
                    Log.d(TAG, "Error ", e);
                }
            }
        }

        return accList;
    }

    /**
     * Reads the boolean at the key configured for USER_WITH_GA. A missing key or a value that
     * cannot be read as a boolean gives false.
     */
    public boolean isUserWithGA(){
        boolean isUserWithGA=false;

        String key=planType.getServiceKeyUserWithGA();

        try{
            isUserWithGA=json.getBoolean(key);
        }
        catch (Exception ex){
            Log.d(TAG,"Error ",ex);
        }

        return isUserWithGA;
    }

    /**
     * Turns a leaf into an array: an array is returned as it is, any other non-null value becomes
     * a one-element array, and null gives an empty array.
     */
    protected JSONArray toJsonArray(Object obj)
    {
        JSONArray jsonArray = new JSONArray();

        if(obj !=null){
            try {
                if(obj instanceof JSONArray){
                    jsonArray = (JSONArray) obj;
                }
                else { //One object. Convert it to array.
                    jsonArray.put(obj);
                }
            }
            catch (Exception e){
                Log.d(TAG, "Error ", e);
            }
        }

        return jsonArray;
    }

    /**
     * Returns the value at key, or null when the key is missing or holds JSON null, so callers
     * treat both cases the same. A null jsonObject also gives null, through the caught exception.
     */
    protected Object getJSON(JSONObject jsonObject, String key){
        Object value=null;
        try
        {
            if(!jsonObject.isNull(key) )
                value = jsonObject.get(key);
        }
        catch (Exception e){
            Log.d(TAG, "Error ", e);
        }
        return value;
    }

}
