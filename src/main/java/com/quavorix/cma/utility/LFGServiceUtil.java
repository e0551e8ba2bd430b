/*
 * Offers register and unregister calls that take JSON data; neither body does anything.
 */
package com.quavorix.cma.utility;

import org.json.JSONObject;

public class LFGServiceUtil{

    public void register(JSONObject jsonData){
    }

    public void unregister(JSONObject jsonData){
    }
}
