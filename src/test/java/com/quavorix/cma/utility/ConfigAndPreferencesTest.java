/*
 * Checks several utilities against the Robolectric application context. These are preference
 * storage in LFSharedPreferenceData, the JSON config and URL classification, account availability,
 * asset script loading, device ids, cookie clearing and LFGServices' device registration. Each
 * test sets up its own input and reads back only what that input should produce.
 */
package com.quavorix.cma.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.CookieManager;

import com.quavorix.cma.activity.AppTestCase;
import com.quavorix.cma.preferences.LFSharedPreferenceData;
import com.quavorix.cma.services.LFGServices;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ConfigAndPreferencesTest extends AppTestCase {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void securePreferencesKeepValuesAndTheFileHoldsNoPlainValue() {
        LFSharedPreferenceData data = new LFSharedPreferenceData();
        data.saveHub2UserName(context, "jdoe-secret");
        data.setBiometricLoginFlag(context, true);

        assertEquals("jdoe-secret", data.getHub2UserName(context));
        assertTrue(data.getBiometricLoginFlag(context));
        // Only the stored values of lf_secure_prefs are checked. Neither the user name nor the
        // flag's text "true" may appear as written, so both must be encoded before saving.
        for (Object stored : context.getSharedPreferences("lf_secure_prefs", Context.MODE_PRIVATE).getAll().values()) {
            assertFalse(String.valueOf(stored).contains("jdoe-secret"));
            assertFalse(String.valueOf(stored).equals("true"));
        }
    }

    @Test
    public void envConfigOverridesTheCommonOneAndFeedsTheExternalUrls() {
        LFGJsonConfigUtil config = LFGJsonConfigUtil.getInstance();

        // The expected production URL comes from the environment config, which, as the test name
        // says, overrides the common one.
        assertEquals("https://www.acmeinsure.example/static/cma/prod/config.json", config.getRemoteUrl());
        assertTrue(config.getExternalUrls().contains("play.google.com"));
        // One outside host must come out external, and one page on the portal host must come out
        // internal.
        assertFalse(new LFGUrlUtil().isUrlInternal("https://www.facebook.com/page"));
        assertTrue(new LFGUrlUtil().isUrlInternal("https://www.finportal.example/secure/consumer/landing"));
    }

    @Test
    public void accountsAreAvailableOnlyWithAnActiveLineOfBusiness() throws Exception {
        JSONObject active = new JSONObject().put("hubUserId", "jdoe")
                .put("retirementPlans", new JSONArray().put(new JSONObject().put("id", 1)))
                .put("isRetirementAvailable", true);
        // The round trip through toString makes a separate copy, so setting the flag to false
        // leaves the active object as it was; with a plan present, only that flag differs between
        // the two.
        JSONObject inactive = new JSONObject(active.toString()).put("isRetirementAvailable", false);

        assertTrue(new LFGAccountsUtil(active).isAccountsAvailable());
        assertEquals("jdoe", new LFGAccountsUtil(active).getUserId());
        assertFalse(new LFGAccountsUtil(inactive).isAccountsAvailable());
    }

    @Test
    public void loadJsReturnsTheScriptsFromTheAssets() {
        String js = ViewUtil.getInstance().loadJS(new String[]{"load/updatePgLinks.js", "load/updateExtrnlLinks.js"});

        assertTrue(js.contains("window.lfg.mobile.cma.updateLinks = function"));
        // The scripts are joined in array order, so the text ends with the second script's closing
        // call, trailing newline included.
        assertTrue(js.endsWith("window.lfg.mobile.cma.updateLinks('__PLACEHOLDER__');\n"));
    }

    @Test
    public void deviceIdsTellDevicesApartWhenThePhonesIdsAreRefused() throws Exception {
        // The phone-state permission is not granted, and the platform refuses the phone's ids.
        shadowOf(context.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
        LFUtility utility = new LFUtility();
        // Both ids must follow ANDROID_ID here. The same LFUtility instance is reused, so neither
        // value may be kept from the first call.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-a");
        String fingerprint = utility.getDeviceFingerPrintId(context);
        String code = utility.getDeviceIdCode(context);

        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-b");
        assertNotEquals(fingerprint, utility.getDeviceFingerPrintId(context));
        assertNotEquals(code, utility.getDeviceIdCode(context));
    }

    @Test
    public void clearCookiesEndsTheSiteSession() {
        CookieManager cookies = CookieManager.getInstance();
        cookies.setCookie("https://www.acmeinsure.example", "openidc_session=abc");
        LFUtility utility = new LFUtility();
        // cookieMap turns the cookie string for the site into a map keyed by cookie name.
        assertEquals("abc", utility.cookieMap(cookies.getCookie("https://www.acmeinsure.example")).get("openidc_session"));

        utility.clearCookies(cookies);
        // After clearCookies the name must map to an empty string, not null, so cookieMap gives ""
        // for the cleared cookie.
        assertEquals("", utility.cookieMap(cookies.getCookie("https://www.acmeinsure.example")).get("openidc_session"));
    }

    @Test
    public void registerDeviceStoresTheFirstAuthorizationAndItsUserName() throws Exception {
        JSONObject first = new JSONObject().put("deviceName", "Pixel").put("deviceIdentificationCode", "code-1")
                .put("deviceFingerPrintId", "fp-1").put("hub2UserName", "jdoe");
        JSONObject second = new JSONObject().put("deviceName", "Other").put("hub2UserName", "other");
        // Only the first entry of deviceAuthorizations is stored; the second, with its own device
        // and user names, must not overwrite it.
        new LFGServices().registerDevice(new JSONObject().put("deviceAuthorizations", new JSONArray().put(first).put(second)), context);

        LFSharedPreferenceData data = new LFSharedPreferenceData();
        assertEquals("Pixel", data.getDeviceName(context));
        assertEquals("code-1", data.getDeviceIdentificationCode(context));
        assertEquals("fp-1", data.getDeviceFingerPrintId(context));
        assertEquals("jdoe", data.getHub2UserName(context));
    }
}
