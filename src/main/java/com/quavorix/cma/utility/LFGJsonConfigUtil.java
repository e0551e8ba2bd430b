/*
 * Loads the app's JSON configuration into a lazily created singleton and answers lookups against
 * it. Loading reads commonconfig.json from the assets and, when an environment is given, overlays
 * config.json from a subfolder named by that environment. It then requests a remote JSON document
 * whose URL comes from the merged tree and overlays that when it arrives. Each overlay merges into
 * a clone of the current tree and then replaces the json field, so lookups made before the remote
 * reply see only the base and environment values. The getters walk fixed key paths and return
 * empty lists, maps or strings, or null, instead of throwing.
 */
package com.quavorix.cma.utility;

import android.util.Log;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.quavorix.cma.api.ApiUtil;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LFGJsonConfigUtil {

    public final static String CONFIG_FILE = "commonconfig.json";
    public final static String CONFIG_ENV_FILE = "config.json";
    public final static String  CONFIG_ROOT_PATH= "www/assets/config/";
    public final static String  WWW_ROOT_PATH= "www/assets/";
    public final static String CONFIG_PATH = "www/assets/config/commonconfig.json";
    public final static String CONFIG_ENV_PATH = "www/assets/config/config.json";

    /**
     * Set when a load starts and cleared by the remote request callbacks or by a load failure;
     * while it is set, loadJsonConfig does nothing.
     */
    protected boolean loading;

    public final static String KEY_ROOT_URLMAP = "urlmap";
    public final static String KEY_REMOTE = "remote";
    public final static String KEY_URL_GENERAL = "general";
    public final static String KEY_URL_OS = "os";
    public final static String KEY_URL_OS_ANDROID = "android";
    public final static String KEY_URL_EXTERNAL = "external";
    public final static String KEY_URL_INAPP = "inapp";
    public final static String KEY_USERREG = "userreg";
    public final static String KEY_ROOT_URL = "url";


    public final static String KEY_ROOT_APP = "app";
    public final static String KEY_APP_ANDROID = "android";
    public final static String KEY_APP_IOS = "ios";


    public final static String KEY_MENU_ROOT = "menuitems";
    public final static String KEY_MENU_ID = "identifier";
    public final static String KEY_MENU_FULLWEBSITE = "menu_website";
    public final static String KEY_MENU_URL = "url";



    public final static String TAG = "LFGJsonConfigUtil";

    /*  merged json config */
    protected JSONObject json;
    /**
     * Environment overrides; null when no environment is given or that asset can't be read.
     */
    protected JSONObject jsonEnv;


    private static LFGJsonConfigUtil jsonConfigUtil;

    /**
     * Callbacks passed to the lookup overloads; the overloads that take none pass an instance
     * whose methods do nothing.
     */
    public interface DataEvent{
        void onUpdate();
        void onError();
    }


    /**
     * The environment is read only when the instance is first built; later calls reuse that
     * instance without reloading.
     */
    public static LFGJsonConfigUtil getInstance(){
        if( jsonConfigUtil == null){
            LFUtility utility= new LFUtility();
            String env= utility.getEnv();

            jsonConfigUtil = new LFGJsonConfigUtil(env);
        }
        return jsonConfigUtil;
    }

    /**
     * Base and environment config are merged before the constructor returns; the remote overlay
     * may arrive later.
     */
    private LFGJsonConfigUtil(String env){
        this.loadJsonConfig(env);
    }

    public ArrayList<String> getExternalUrls(){
        return  getDataList(KEY_URL_EXTERNAL);
    }

    public ArrayList<String> getInAppUrls(){
        return  getDataList(KEY_URL_INAPP);
    }

    /**
     * Returns the object at url.userreg, or null when either level is missing or not an object.
     */
    public JSONObject getUseRegUrls(){
        return  this.getConfigData( KEY_USERREG, KEY_ROOT_URL );
    }

    public JSONObject getAppData(){
        return getAppData(
                new LFGJsonConfigUtil.DataEvent(){
                    @Override
                    public void onUpdate() {

                    }

                    @Override
                    public void onError() {

                    }
                }
        );
    }
    /** App specific Data **/
    public JSONObject getAppData(DataEvent dataEvent){
        JSONObject appData = null;
        appData = this.getConfigData( KEY_APP_ANDROID, KEY_ROOT_APP, dataEvent );
        return  appData;
    }
    /**
     * Returns "" when the remote block or its url entry is missing.
     */
    public String getRemoteUrl(){
        // getConfigData takes the sub key first, so this reads url.remote.url; for
        // {"url":{"remote":{"url":"u"}}} the result is "u".
        String retVal= "";

        try {
            JSONObject obj = this.getConfigData( KEY_REMOTE, KEY_ROOT_URL );
            if( obj != null) {
                retVal = obj.getString(KEY_ROOT_URL);
            }
        }  catch (JSONException e) {

        }
        return retVal;

    }
    protected ArrayList<String> getDataList(String key){
        return getDataList( key, KEY_URL_GENERAL, KEY_ROOT_URLMAP );
    }


    /**
     * Collects the array at rootKey.key.subKey, then the one at rootKey.key.os.android, converting
     * each element with toString; general ["a"] and os.android ["b"] give ["a","b"]. A missing
     * block or wrong type ends the walk, but entries already added stay, so a config without an os
     * block still yields the general entries.
     */
    protected ArrayList<String> getDataList(String key, String subKey, String rootKey ){
        ArrayList<String> retVal = new ArrayList<String>();

        try{
            // get the navigation parent
            JSONObject obj =(JSONObject) json.get(rootKey);
            // get paging block
            JSONObject objConfig =(JSONObject) obj.get(key);
            // wildcard block
            JSONArray jsonArray = (JSONArray) objConfig.get(subKey);
            // general array
            for( int i=0; i < jsonArray.length(); i++){
                retVal.add( jsonArray.get(i).toString() );
            }
            //  android specific block
            JSONObject osObjConfig = (JSONObject) objConfig.get(KEY_URL_OS);
            // android array
            JSONArray jsonArrayAndroid = (JSONArray) osObjConfig.get(KEY_URL_OS_ANDROID);

            // app specific array
            for( int i=0; i < jsonArrayAndroid.length(); i++){
                retVal.add( jsonArrayAndroid.get(i).toString() );
            }
        }
        catch(Exception jException){
            Log.d(TAG, "Error searching json");
        }

        return retVal;
    }




    /**
     * Returns the url field of the menu item identified as menu_website, or "" when the item or
     * the field is absent.
     */
    public String getMenuFullwebsiteUrl(){
        HashMap<String, String> hMap =  this.getMenuItem(KEY_MENU_FULLWEBSITE);
        String retVal= hMap.get(KEY_MENU_URL);
        if( retVal == null){
            retVal = "";
        }

        return retVal;
    }

    /**
     * Copies every field of each menuitems entry whose identifier equals key, as strings; later
     * matches overwrite earlier fields of the same name. A non-string value fails the cast, which
     * is logged, and the fields copied before it are kept; without a menuitems array the map is
     * empty.
     */
    public HashMap<String, String> getMenuItem(String key){
        HashMap<String, String> retVal = new HashMap<String, String>();
        try{
            JSONArray jsonArray =(JSONArray) json.get(KEY_MENU_ROOT);

            for( int i=0; i < jsonArray.length(); i++){
                JSONObject obj = (JSONObject) jsonArray.get(i);
                if( obj.get(KEY_MENU_ID).equals(key) ){
                    Iterator<String> iter = obj.keys();
                    while ( iter.hasNext()) {
                        String keyStr = iter.next();
                        retVal.put( keyStr, (String) obj.get(keyStr) );
                    }
                }
            }
        }
        catch (Exception e){
            Log.d(TAG,"Error searching for menu "+key);
        }
        return retVal;
    }


    public JSONObject getConfigData(final String subKey, final String rootKey){
        return  getConfigData( subKey, rootKey, new DataEvent(){
            public void onUpdate(){ }
            public void onError(){ }

        });
    }
    /** get the data **/
    public JSONObject getConfigData(final String subKey, final String rootKey, DataEvent dataEvent){
        JSONObject retVal = null;

        try {

            retVal = (JSONObject)json.opt(rootKey);
            if( subKey != null) {
                retVal = (JSONObject) retVal.opt(subKey);
            }
        }
        catch(Exception e){
            Log.d(TAG, "Error searching json");
            retVal = null;
        }

        return retVal;

    }

    public String getValue(final String key ){
        try {
            String[] keys= key.split(".");

            if( json != null && json.toString().length() > 0) {


                java.io.Reader readerStream = new StringReader(json.toString());
                JsonReader jsonReader = new JsonReader(readerStream);

                try {

                    while (jsonReader.hasNext()) {
                        JsonToken nextToken = jsonReader.peek();
                        if (JsonToken.NAME.equals(nextToken)) {
                            String fieldName = jsonReader.nextName();

                            for( String innerKey: keys){


                            }
                            if (fieldName.equals(key)) {
                                jsonReader.nextName().equals("url");
                            }
                            else {



                                jsonReader.skipValue();
                            }
                        } else {
                            jsonReader.skipValue();
                        }
                    }
                } finally {
                    jsonReader.close();
                }

            }
        }
        catch(Exception e){
            Log.d(TAG, "Error "+e.getMessage());
        }

        return "";
    }



    protected void loadJsonConfig(){
        loadJsonConfig( null );
    }

    /**
     * Each stage rebinds json rather than editing it. For env "qa" the overrides come from
     * www/assets/config/qa/config.json. The remote fetch starts only for a non-empty environment,
     * and only after json holds the merged tree, because the remote URL is looked up there.
     */
    protected void loadJsonConfig(final String env){

        try {
            LFGJsonMerge merge = new LFGJsonMerge();
            if (loading == false) {
                loading = true;
                json = LFGJsonUtil.readJsonFromAssets(CONFIG_ROOT_PATH + CONFIG_FILE);


                if (env != null && env.length() > 0) {
                    jsonEnv = LFGJsonUtil.readJsonFromAssets(CONFIG_ROOT_PATH + env + "/" + CONFIG_ENV_FILE);
                    if (jsonEnv != null) {

                            // mergeSelective writes into its first argument, so the overrides go
                            // into a clone of the base tree.
                            JSONObject clonedJSON = merge.cloneJSON(this.json);
                            json = merge.mergeSelective(clonedJSON, this.jsonEnv);
                    }

                    // Runs whether or not an environment file was found.
                    this.loadRemoteConfig(merge);
                }
            }
        }
        catch(Exception ex){
            Log.d(TAG, "Error loading config "+ex.getMessage());
            loading = false;
        }

    }


    /**
     * On success the body is parsed and merged over a clone of the current tree, which then
     * replaces json. A body that isn't a JSON object is logged and json stays as it was. Both
     * callbacks clear loading.
     */
    protected void loadRemoteConfig(final LFGJsonMerge merge){
        // Lets the callbacks update json and loading on this instance.
        final LFGJsonConfigUtil self = this;

        String remoteUrl = this.getRemoteUrl();
        ApiUtil.getInstance().getRemoteFile( remoteUrl, new LFGResourceRequest( "", "" ) {
            @Override
            public void success(String response) {
                Log.i(TAG,"Success");
                try {
                    // load the remote config
                    JSONObject remoteConfig = new JSONObject( response );
                    JSONObject clonedJSON = merge.cloneJSON(self.json);
                    self.json = merge.mergeSelective(clonedJSON, remoteConfig);



                } catch (JSONException e) {
                    Log.d(TAG, "Error "+e.getMessage());
                }
                self.loading = false;
            }

            @Override
            public void error(String errorMessage) {
                Log.i(TAG,"Error");
                self.loading = false;
            }
        });
    }


}
