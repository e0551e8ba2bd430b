/*
 * Wraps one plan's JSON object and reads view-data fields from it, using key names configured in
 * PlanType. getViewData fetches the plan's view-data value, and hasDataCollision looks for a
 * collision entry inside it. Failures are logged and give null or false.
 */
package com.quavorix.cma.models;

import android.util.Log;

import org.json.JSONObject;

public class Plan {
    public static final String TAG = "Accounts";

    JSONObject json;
    PlanType planType;

    public Plan(JSONObject plan, PlanType planType) {
        this.json=plan;
        this.planType=planType;
    }

    public Object getViewData(){
        Object obj = null;

        try{
            String viewDataKey=planType.getViewData(PlanType.KEYVAL_KEY);
            obj = json.get(viewDataKey);

        }
        catch (Exception ex){
            Log.d(TAG, "Error " + ex.getMessage(), ex);
        }

        return obj;
    }

    public boolean hasDataCollision(){
        boolean hasDataCollision = false;

        try{
            Object obj = getViewData();

            if(obj instanceof JSONObject) {
                JSONObject json = (JSONObject) obj;
                String key = planType.getViewDataKeyValue(PlanType.KEYVAL_HAS_DATA_COLLISION);

                // json.get throws when the key is absent, so a missing collision key lands in the
                // catch and the result stays false.
                if(json.get(key)!=null)
                    hasDataCollision=true;
            }
        }
        catch (Exception ex){
            Log.d(TAG, "Error " + ex.getMessage(), ex);
        }

        return hasDataCollision;
    }

}
