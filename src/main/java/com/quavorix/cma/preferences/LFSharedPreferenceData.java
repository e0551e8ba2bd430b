/*
 * Stores and reads login, session, device and biometric settings as single key-value entries
 * through LFSecurePreferences, which the class treats as a SharedPreferences. Every method opens a
 * fresh LFSecurePreferences on the given Context and keeps it in mSecurePrefs. It then either
 * reads one key with a fixed default, or writes one key through an editor and commit(). Most
 * setters return commit's result and a few discard it. Several getters hand back the preferences
 * object itself, so the caller reads the key. No call order is required; reading a key that has
 * never been written yields the default.
 */
package com.quavorix.cma.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class LFSharedPreferenceData {
    /**
     * Reassigned by every method before use, so it only holds the instance created by the most
     * recent call; no method relies on a value left by an earlier one.
     */
    private LFSecurePreferences mSecurePrefs;
    /**
     * Key strings for the stored entries. They are public and non-final, so callers reading
     * through a returned preferences object can use the same names. A key changed at run time
     * leaves entries stored under the old name unreachable through these methods.
     */
    public static String SAVEUSERNAME = "saveUserName";
    public static String HUB2USERNAME = "hub2UserName";
    public static String BIOMETRICENABLED = "biometricEnabled";
    public static String DEVICEACTIVE = "deviceActive";
    public static String DEVICEAUTHORIZEDDATE = "deviceAuthorizedDate";
    public static String DEVICEACCESSEDDATE = "deviceAccessedDate";
    public static String DEVICEFINGERPRINTID = "deviceFingerPrintId";
    public static String DEVICENAME = "deviceName";
    public static String DEVICEIDENTIFICATION_CODE = "deviceIdentificationCode";
    public static String FIRSTTIME = "firsttime";

    public static String SESSION_ID = "sessionid";
    public static String SESSION_ID_PREAUTH = "sessionidpreauth";
    public static String LOGIN_RES = "loginres";
    public static String TEALIUM_VALUE = "tealiumValue";
    public static String BIOMETRIC_LOGIN_FLAG = "biometricloginflag";
    public static String PERMISSION_FLAG = "permissionflag";
    /**
     * Despite its text, this key stores a boolean, written and read only by the biometric
     * settings-off flag methods.
     */
    public static String SETTING_OFF_TEXT = "settingofftext";
    public static String BIOMETRIC_CANCEL = "biometriccancel";
    /**
     * These four keys are private, so their entries are reached only through the accessors below.
     * They are also removed by clearAllPrefs, or by clearUserNamePrefs if a caller passes the same
     * string.
     */
    private static String ACCESS_TOKEN = "accesstoken";
    private static String OLD_USERNAME ="oldusername";
    private static String OLD_CREDID ="oldcredid";
    private static String CRED_ID ="credid";
    public static String PRINT_STARTED = "printstarted";
    public static String TRACPORTFOLIO = "tracportfolio";
    public static String ACTIVETIMESTAMP = "activeTimestamp";
    public static String TOGGLE_STATE = "toggle_state";


    /**
     * commit() writes synchronously and its true or false result is returned to the caller; the
     * value is read back with getBoolean(TOGGLE_STATE, ...) on the object from getToggle.
     */
    public boolean saveToggle(Context context, boolean value){
        mSecurePrefs = new LFSecurePreferences(context);
        return mSecurePrefs.edit().putBoolean(TOGGLE_STATE,value).commit();

    }
    /**
     * Returns the preferences object rather than a value, leaving key and default to the caller,
     * for example getBoolean(TOGGLE_STATE, false).
     */
    public SharedPreferences getToggle(Context context){
        mSecurePrefs = new LFSecurePreferences(context);
        return mSecurePrefs;
    }



    /**
     * Removes whatever key is passed, not only the saved user name; removing a key with no entry
     * is not an error for the editor.
     */
    public boolean clearUserNamePrefs(Context context,String key) {
        mSecurePrefs = new LFSecurePreferences(context);
        return mSecurePrefs.edit().remove(key)
                .commit();
    }

    /**
     * Wipes every entry in this store, including session ids, the access token, credential ids and
     * the first-time flag, so getFirstTime returns false afterwards.
     */
    public boolean clearAllPrefs(Context context){
        mSecurePrefs = new LFSecurePreferences(context);
        return mSecurePrefs.edit().clear().commit();

    }

    /**
     * The commit result is dropped here, so the caller cannot tell whether the write succeeded.
     */
    public void saveUserName(Context context,String value){
        mSecurePrefs = new LFSecurePreferences(context);
        mSecurePrefs.edit().putString(SAVEUSERNAME,value).commit();

    }

    public String getUserName(Context context){
        mSecurePrefs = new LFSecurePreferences(context);
        // Returns null, not an empty string, when no name has been saved, so callers must
        // null-check; contrast getSessionId, which defaults to an empty string.
        return mSecurePrefs.getString(SAVEUSERNAME, null);
    }

    public boolean saveHub2UserName(Context context,String value){
        mSecurePrefs = new LFSecurePreferences(context);
        return mSecurePrefs.edit().putString(HUB2USERNAME,value).commit();
    }
    public String getHub2UserName(Context context){
        mSecurePrefs = new LFSecurePreferences(context);
        return mSecurePrefs.getString(HUB2USERNAME, null);
    }

    public boolean saveDeviceName(Context context,String value){
        mSecurePrefs = new LFSecurePreferences(context);
        return mSecurePrefs.edit().putString(DEVICENAME,value).commit();
    }

    public String getDeviceName(Context context){
        mSecurePrefs = new LFSecurePreferences(context);
        return mSecurePrefs.getString(DEVICENAME, null);
    }
    public boolean saveDeviceIdentificationCode(Context context,String value){
        mSecurePrefs = new LFSecurePreferences(context);
        return mSecurePrefs.edit().putString(DEVICEIDENTIFICATION_CODE,value).commit();
    }

    public String getDeviceIdentificationCode(Context context){
        mSecurePrefs = new LFSecurePreferences(context);
        return mSecurePrefs.getString(DEVICEIDENTIFICATION_CODE, null);
    }

    public boolean  saveDeviceAuthorizedDate(Context context,String value){
        mSecurePrefs = new LFSecurePreferences(context);
        return mSecurePrefs.edit().putString(DEVICEAUTHORIZEDDATE,value).commit();
    }
    /**
     * Like getToggle, hands back the store; since the date was saved as a String, it is read as
     * getString(DEVICEAUTHORIZEDDATE, ...).
     */
    public SharedPreferences getDeviceAuthorizedDate(Context context){
        mSecurePrefs = new LFSecurePreferences(context);
        return mSecurePrefs;
    }

    public boolean  saveDeviceAccessedDate(Context context,String value){
        mSecurePrefs = new LFSecurePreferences(context);
        return mSecurePrefs.edit().putString(DEVICEACCESSEDDATE,value).commit();
    }
    public SharedPreferences getDeviceAccessedDate(Context context){
        mSecurePrefs = new LFSecurePreferences(context);
        return mSecurePrefs;
    }

    public boolean saveDeviceFingerPrintId(Context context,String value){
        mSecurePrefs = new LFSecurePreferences(context);
        return mSecurePrefs.edit().putString(DEVICEFINGERPRINTID,value).commit();
    }
    public String getDeviceFingerPrintId(Context context){
        mSecurePrefs = new LFSecurePreferences(context);
        return mSecurePrefs.getString(DEVICEFINGERPRINTID, null);
    }
    public boolean  saveDeviceActive(Context context,String value){
        mSecurePrefs = new LFSecurePreferences(context);
        return mSecurePrefs.edit().putString(DEVICEACTIVE,value).commit();
    }
    /**
     * The active state is stored as a String, not a boolean, so it must be read with
     * getString(DEVICEACTIVE, ...); getBoolean on that key would throw ClassCastException.
     */
    public SharedPreferences getDeviceActive(Context context){
        mSecurePrefs = new LFSecurePreferences(context);
        return mSecurePrefs;
    }

    public boolean setFirstTime(Context context, boolean value){
        mSecurePrefs = new LFSecurePreferences(context);
        return mSecurePrefs.edit().putBoolean(FIRSTTIME,value).commit();
    }


    /**
     * Defaults to false when unset, which is also the value after clearAllPrefs.
     */
    public boolean getFirstTime(Context context){
        mSecurePrefs = new LFSecurePreferences(context);
        return mSecurePrefs.getBoolean(FIRSTTIME,false);
    }

    public boolean setTealiumValue(Context context, String value){
        mSecurePrefs = new LFSecurePreferences(context);
        return mSecurePrefs.edit().putString(TEALIUM_VALUE,value).commit();
    }

    public String getTealiumValue(Context context){
        mSecurePrefs = new LFSecurePreferences(context);
        return mSecurePrefs.getString(TEALIUM_VALUE,"");
    }

    public String getDeviceBiometricEnabled(Context context){
        mSecurePrefs = new LFSecurePreferences(context);
        return mSecurePrefs.getString(BIOMETRICENABLED,"");
    }

    /**
     * Wraps the commit result in a String, so callers receive "true" or "false" rather than a
     * boolean; saveSessionId and setLOGINResponse do the same.
     */
    public String saveDeviceBiometricEnabled(Context context,String value){
        mSecurePrefs = new LFSecurePreferences(context);
        return String.valueOf(mSecurePrefs.edit().putString(BIOMETRICENABLED,value).commit());
    }

    public String saveSessionId(Context context, String value){
        mSecurePrefs = new LFSecurePreferences(context);
        return String.valueOf(mSecurePrefs.edit().putString(SESSION_ID,value).commit());
    }

    public  String getSessionId(Context context){
        mSecurePrefs = new LFSecurePreferences(context);
        return mSecurePrefs.getString(SESSION_ID,"");
    }
    /**
     * Both the login response and the session id default to an empty string when absent.
     */
    public  String getLoginResponse(Context context){
        mSecurePrefs = new LFSecurePreferences(context);
        return mSecurePrefs.getString(LOGIN_RES,"");
    }
    public String setLOGINResponse(Context context, String value){
        mSecurePrefs = new LFSecurePreferences(context);
        return String.valueOf(mSecurePrefs.edit().putString(LOGIN_RES,value).commit());
    }
    /**
     * Stored under a separate key from SESSION_ID, so saving the pre-auth id leaves the normal
     * session id untouched; the commit result is not returned.
     */
    public void savePreAuthSessionId(Context context, String value){
        mSecurePrefs = new LFSecurePreferences(context);
         mSecurePrefs.edit().putString(SESSION_ID_PREAUTH,value).commit();
    }
    public  String getSessionIdFromPreAuth(Context context){
        mSecurePrefs = new LFSecurePreferences(context);
        return mSecurePrefs.getString(SESSION_ID_PREAUTH,"");
    }

    public boolean setBiometricLoginFlag(Context context, boolean value){
        mSecurePrefs = new LFSecurePreferences(context);
        return mSecurePrefs.edit().putBoolean(BIOMETRIC_LOGIN_FLAG,value).commit();
    }

    public boolean getBiometricLoginFlag(Context context){
        mSecurePrefs = new LFSecurePreferences(context);
        return mSecurePrefs.getBoolean(BIOMETRIC_LOGIN_FLAG,false);
    }

    public boolean setPermissionFlag(Context context, boolean value){
        mSecurePrefs = new LFSecurePreferences(context);
        return mSecurePrefs.edit().putBoolean(PERMISSION_FLAG,value).commit();
    }
    /**
     * Unlike the other flags, this one defaults to true until setPermissionFlag stores a value.
     */
    public boolean getPermissionFlag(Context context){
        mSecurePrefs = new LFSecurePreferences(context);
        return mSecurePrefs.getBoolean(PERMISSION_FLAG,true);
    }

    public boolean saveBiometricSettingsOFFFlag(Context context, boolean value){
        mSecurePrefs = new LFSecurePreferences(context);
        return mSecurePrefs.edit().putBoolean(SETTING_OFF_TEXT,value).commit();
    }
    public boolean getBiometricSettingsOFFFlag(Context context){
        mSecurePrefs = new LFSecurePreferences(context);
        return mSecurePrefs.getBoolean(SETTING_OFF_TEXT,false);
    }
    public boolean saveCancelBiometricFlag(Context context, boolean value){
        mSecurePrefs = new LFSecurePreferences(context);
        return mSecurePrefs.edit().putBoolean(BIOMETRIC_CANCEL,value).commit();
    }

    public boolean getCancelBiometricFlag(Context context){
        mSecurePrefs = new LFSecurePreferences(context);
        return mSecurePrefs.getBoolean(BIOMETRIC_CANCEL,false);
    }

    /**
     * The token is kept only under the private ACCESS_TOKEN key; getAccessToken returns an empty
     * string until one is committed.
     */
    public void saveAccessToken(Context context, String accessToken){
        mSecurePrefs = new LFSecurePreferences(context);
        mSecurePrefs.edit().putString(ACCESS_TOKEN,accessToken).commit();
    }
    public String getAccessToken(Context context){
        mSecurePrefs = new LFSecurePreferences(context);
        return mSecurePrefs.getString(ACCESS_TOKEN,"");
    }



    /**
     * The old user name and old credential id have their own keys, separate from SAVEUSERNAME and
     * CRED_ID. Saving a new CRED_ID therefore does not overwrite OLD_CREDID.
     */
    public void saveoldUserName(Context context,String oldUserName){
        mSecurePrefs = new LFSecurePreferences(context);
        mSecurePrefs.edit().putString(OLD_USERNAME,oldUserName).commit();

    }
    public void saveOldCredId(Context context,String oldCredId){
        mSecurePrefs = new LFSecurePreferences(context);
        mSecurePrefs.edit().putString(OLD_CREDID,oldCredId).commit();
    }
    public String getoldUserName(Context context){
        mSecurePrefs = new LFSecurePreferences(context);
        return mSecurePrefs.getString(OLD_USERNAME,"");
    }

    /**
     * Reads the entry written by saveOldCredId, returning an empty string when none exists.
     */
    public String getoldOldCredId(Context context){
        mSecurePrefs = new LFSecurePreferences(context);
        return mSecurePrefs.getString(OLD_CREDID,"");
    }

    public void saveCredId(Context context, String credId){
        mSecurePrefs = new LFSecurePreferences(context);
        mSecurePrefs.edit().putString(CRED_ID,credId).commit();
    }

    public String getCredId(Context context){
        mSecurePrefs = new LFSecurePreferences(context);
        return mSecurePrefs.getString(CRED_ID,"");
    }


    /**
     * The commit result is discarded; getPrintStarted returns false until a true value is
     * committed.
     */
    public void setPrintStarted(Context context, boolean value){
        mSecurePrefs = new LFSecurePreferences(context);
        mSecurePrefs.edit().putBoolean(PRINT_STARTED,value).commit();
    }

    public boolean getPrintStarted(Context context){
        mSecurePrefs = new LFSecurePreferences(context);
        return mSecurePrefs.getBoolean(PRINT_STARTED,false);
    }

    /**
     * Writes the flag rather than reading it; getIsTracportfolio reads it back with a default of
     * false.
     */
    public void isTracPortfolio(Context context, boolean value){
        mSecurePrefs = new LFSecurePreferences(context);
        mSecurePrefs.edit().putBoolean(TRACPORTFOLIO,value).commit();
    }

    public boolean getIsTracportfolio(Context context){
        mSecurePrefs = new LFSecurePreferences(context);
        return mSecurePrefs.getBoolean(TRACPORTFOLIO,false);
    }
}
