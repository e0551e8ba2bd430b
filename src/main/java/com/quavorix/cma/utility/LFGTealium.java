/*
 * Sends page-view events to the Tealium analytics library. The first instance created in the
 * process sets up a shared Tealium instance under a fixed key, guarded by a static flag. log
 * converts a JSON object into a string map and tracks it as a view under that key.
 */
package com.quavorix.cma.utility;

import android.app.Application;
import android.util.Log;

import com.tealium.library.Tealium;

import java.util.Map;

import org.json.JSONObject;

public class LFGTealium {
    private static final String TAG = "LFGTealium";
    protected  static final String TEALIUM_KEY= "cma_android";
    private static boolean initTealium = false;
    protected Application application = null;

    public LFGTealium( Application application ){
        this.application = application;

        // The flag is set even when initTealium caught an exception, so later instances don't try
        // again.
        if (initTealium == false){
            this.initTealium();
            initTealium = true;
        }

    }

    protected void initTealium(){
        try {
            // This app has never been initialized, do a one-time association
            // between our instance key and some configuration values
            Tealium.createInstance(TEALIUM_KEY,
                    Tealium.Config.create(this.application, "lfg", "rpsapp", "prod")
            );
        } catch (Exception ex) {
            Log.e(TAG, "Error Tealium ", ex);
        }

    }



    public void log(String eventName, JSONObject jsonObject){
        try{
            // A null event name becomes the text "null".
            String pageName= ""+ eventName;

            // create our key/value tracking data for the call
            Map<String, String> eventMap = LFGJsonUtil.toMap( jsonObject );

            Tealium tealiumInstance = Tealium.getInstance(TEALIUM_KEY);
            tealiumInstance.trackView(pageName, eventMap);
        }
        catch(Exception e){
            Log.e(TAG, "Error Tealium ", e);
        }
    }
}
