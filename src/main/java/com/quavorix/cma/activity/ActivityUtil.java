/*
 * Single shared helper, reached through getInstance, that activity code calls for WebView page
 * hooks, API requests, analytics events and opening downloaded documents. Page hooks test a URL
 * with LFGUrlUtil and, when it matches, inject bundled scripts through ViewUtil or read a form
 * field from the WebView. API wrappers turn an LFGResourceRequest into an ApiUtil call and report
 * back through answer, so each reply or failure ends in that request's success or error. State
 * shared across calls lives on the one instance: the MFA remember flag, the cached PackageInfo,
 * the cookie store and a lazily built LFGTealium logger.
 */
package com.quavorix.cma.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.quavorix.cma.api.ApiUtil;
import com.quavorix.cma.preferences.LFSharedPreferenceData;
import com.quavorix.cma.utility.LFGAccountsUtil;
import com.quavorix.cma.utility.LFGCookieStore;
import com.quavorix.cma.utility.LFGFileUtil;
import com.quavorix.cma.utility.LFGJsonConfigUtil;
import com.quavorix.cma.utility.LFGResourceRequest;
import com.quavorix.cma.utility.LFGTealium;
import com.quavorix.cma.utility.LFGUrlUtil;
import com.quavorix.cma.utility.LFUtility;
import com.quavorix.cma.utility.ViewUtil;
import com.quavorix.cma.webservice.LFGetUserProfileWS;

import java.io.File;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

import org.apache.cordova.LOG;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityUtil {
    protected static final String TAG = "ActivityUtil";

    /**
     * Created on the first getInstance call; the private constructor keeps callers from making
     * another.
     */
    private static ActivityUtil instance = null;
    private ActivityUtil() {
    }
    protected Application application;
    protected PackageInfo packageInfo;
    protected LFGFileUtil fileutil = new LFGFileUtil();
    protected LFGUrlUtil urlUtil = new LFGUrlUtil();
    /**
     * Built on the first tealiumLog call with the Application passed then, and reused afterwards
     * even if later calls pass another Application.
     */
    protected LFGTealium lfgTealium = null;
    protected Object showReqistration = null;
    protected LFGetUserProfileWS lfGetUserProfileWS = new LFGetUserProfileWS();
    protected boolean isMFARemember; //flag to track if the remember browser is checked in MFA page
    public String errType, cred_id,isBiometricEnabled,userNameFromLogin;

    /**
     * Filled by storeCookies and handed out by getCookieStore, so every caller sees one store for
     * the life of the instance.
     */
    private CookieStore cookieStore = new LFGCookieStore();

    public void setMFARemember(boolean isMFARember) {
        this.isMFARemember = isMFARember;
    }

    public boolean getIsMFARemember() {
        return this.isMFARemember;
    }
    public static ActivityUtil getInstance() {
        if (instance == null) {
            instance = new ActivityUtil();
        }
        return instance;
    }

    public CookieStore getCookieStore() {
        return cookieStore;
    }

    /**
     * Runs updatelinks.js only for URLs LFGUrlUtil classifies as update-links pages; any other URL
     * is ignored.
     */
    public void checkIfUpdateLinks(String url, LFGMainbaseActivity mainbaseActivity) {
        if (urlUtil.isUrlUpdateLinks(url)) {
            updateLinks(mainbaseActivity);
        }
    }
    /**
     * On chat URLs, loads the two link scripts followed by a snippet that calls
     * window.lfg.mobile.cma.updateLinks after a 10 ms setTimeout; the six empty strings leave
     * unused the key/value slots that checkAuthLogin fills.
     */
    public void checkIfChatUpdateLinks(String url, LFGMainbaseActivity mainbaseActivity) {
        if (urlUtil.isUrlChat(url)) {

            String jsStr = " setTimeout(function(){ " +
                    "   window.lfg.mobile.cma.updateLinks('com|/public|/legal|/terms'); ";

            jsStr +=" }, 10); ";

            String jsfiles[] = {"load/updatePgLinks.js", "load/updateAllLinks.js"};
            ViewUtil.getInstance().loadJS(mainbaseActivity, jsfiles, "", "", "", "", "", "", jsStr);

        }
    }


    /**
     * For every non-chat URL, joins the configured external URLs with '|' and puts them in the
     * script text in place of the first __PLACEHOLDER__; ["a.com","b.com"] inserts "a.com|b.com"
     * and an empty list inserts "".
     */
    public void checkExternalLinks(String url, LFGMainbaseActivity mainbaseActivity) {
        if (!urlUtil.isUrlChat(url)) {

            String links="";
            List<String>urls =  LFGJsonConfigUtil.getInstance().getExternalUrls();
            for (String s: urls) {
                // The separator goes before each entry but the first, so the joined text has no
                // leading or trailing '|'.
                if (links.length()>0){
                    links+="|";
                }
                links +=s;
            }

            String jsfiles[] = {"load/updatePgLinks.js", "load/updateExtrnlLinks.js"};
            String jsStr = ViewUtil.getInstance().loadJS(jsfiles).replaceFirst("__PLACEHOLDER__", links);

            // The file contents are already inlined in jsStr, so an empty file list is passed and
            // only the prepared text runs.
            ViewUtil.getInstance().loadJS(mainbaseActivity, new String[]{}, "", "", "", "", "", "", jsStr);

        }
    }

    public void updateLinks(LFGMainbaseActivity mainbaseActivity) {
        String jsfiles [] = { "load/updatelinks.js" };
        ViewUtil.getInstance().loadJS(mainbaseActivity, jsfiles);
    }


    public void callPassThru(LFGResourceRequest lfgResourceRequest) {
        // The request receives the response body on success, or the fixed failure text when the
        // call fails.
        ApiUtil.getInstance().callPassthru(answer(lfgResourceRequest, "Error - callPassThru failed"));
    }

    public void getAccounts(LFGResourceRequest lfgResourceRequest) {
        ApiUtil.getInstance().getUserAccounts(answer(lfgResourceRequest, "Error - getAccounts failed"));
    }

    /**
     * Answers the request once: success with a response body, otherwise error.
     */
    protected Callback<String> answer(final LFGResourceRequest resourceRequest, final String failure) {
        // Retrofit also calls onResponse for non-2xx replies, whose body() is null, so those end
        // in "Error - invalid response"; onFailure covers network or conversion failures and
        // reports the caller's failure text. A non-null body is passed on as its String form.
        return new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response != null && response.body() != null) {
                    resourceRequest.success("" + response.body());
                } else {
                    resourceRequest.error("Error - invalid response");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                resourceRequest.error(failure);
            }
        };
    }

    /**
     * Always makes the passthru call first; its result, good or bad, is thrown away by the
     * throwaway receiver, and only then does isGPUserDirect run with the caller's request, so the
     * caller hears only the profile check's outcome.
     */
    public void isGPUser(final LFGResourceRequest resourceRequest) {
        getInstance().callPassThru(new LFGResourceRequest("", "") {
            @Override
            public void success(String response) {
                isGPUserDirect(resourceRequest);
            }


            @Override
            public void error(String errorResponse) {
                isGPUserDirect(resourceRequest);
            }

        });
    }


    /**
     * Same profile check without the preceding passthru call.
     */
    public void isGPUserDirect(LFGResourceRequest resourceRequest) {
        lfGetUserProfileWS.isGPUser(resourceRequest);
    }

     public void mobileAuth(final LFGResourceRequest resourceRequest) {
         try {
             // Concatenating with "" turns a null auth payload into the text "null" instead of
             // throwing; anything thrown while starting the call is passed to error with its
             // message.
             String authData = ""+resourceRequest.getAuthData();

             ApiUtil.getInstance().mobileAuth(authData, answer(resourceRequest, "Error - deviceRegGetDevices failed"));

         } catch (Exception e) {
             LOG.d(TAG, "Error "+e.getMessage());
             resourceRequest.error("Error - " + e.getMessage());
         }
     }

    public void tcGet(final LFGResourceRequest resourceRequest) {
        try {
            // Parses the payload as JSON and sends the JSON text of its "data" object, so
            // {"data":{"id":7}} sends {"id":7}. Malformed JSON throws, and a missing "data" leaves
            // jsObj null so toString throws; both reach error as "Error - " plus the message.
            String authData = ""+resourceRequest.getAuthData();

            JSONObject jsObj = new JSONObject(authData);
            jsObj = jsObj.optJSONObject("data");
            String prtnrId = jsObj.toString();

            ApiUtil.getInstance().tcGet(prtnrId, answer(resourceRequest, "Error - tcGet failed"));

        } catch (Exception e) {
            LOG.d(TAG, "Error "+e.getMessage());
            resourceRequest.error("Error - " + e.getMessage());
        }
    }

    /**
     * Sends the "data" object, serialised as JSON, as tcGet does; a payload with no "data" object
     * is reported as an error.
     */
    public void tcSend(final LFGResourceRequest resourceRequest) {
        try {
            String authData = ""+resourceRequest.getAuthData();

            // Parsing and error reporting match tcGet, with the "data" text sent through tcSend.
            JSONObject jsObj = new JSONObject(authData);
            ApiUtil.getInstance().tcSend(jsObj.optJSONObject("data").toString(), answer(resourceRequest, "Error - tcSend failed"));

        } catch (Exception e) {
            LOG.d(TAG, "Error "+e.getMessage());
            resourceRequest.error("Error - " + e.getMessage());
        }
    }

    public String getAppVersion(Activity activity) {
        // Relies on getPackageInfo returning non-null; a null versionName becomes the text "null".
        return "" + getPackageInfo(activity).versionName;
    }

    public String getAppBuild(Activity activity) {
        return "" + getPackageInfo(activity).versionCode;
    }

    /**
     * Looks the package up once and caches it on the instance. If the lookup throws, the error is
     * logged, the field stays null, null is returned, and the next call tries again; flags 0
     * requests no optional sections.
     */
    public PackageInfo getPackageInfo(Activity activity) {
        try {
            if (packageInfo == null) {
                PackageManager manager = activity.getPackageManager();
                packageInfo = manager.getPackageInfo(activity.getPackageName(), 0);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error getPackageInfo ", e );
        }
        return this.packageInfo;
    }

    public void tealiumLogVersion(Application app, LFGMainbaseActivity activity, String pgIdString) {
        try {
            String version = activity.appVersion();
            String build = activity.appBuild();

            // The payload is built by concatenation and then parsed, so a version or build
            // containing a quote or backslash makes invalid JSON and the event only produces a log
            // entry. Its first key "os" holds a string and it has no "view", so tealiumLog names
            // the event "cma:android".
            String logDataStr = " { \"os\":\"android\", " +
                    "\"osver\":\"" + Build.VERSION.RELEASE + "\", " +
                    "\"version\": \"" + version + "\", " +
                    "\"build\": \"" + build + "\" }";

            JSONObject pgNameJsn = new JSONObject(logDataStr);
            tealiumLog(app, pgNameJsn);
        } catch (Exception e) {
            Log.e(TAG, "Error sending Tealium Req ", e );
        }
    }

    public void tealiumLogForNative(Activity activity, String pgName) {
        JSONObject pgNameJson = new JSONObject();
        try {
            // "view" is put first and Android's org.json keeps insertion order, so tealiumLog
            // finds a string under the first key and uses pgName as the event name; pgName "login"
            // logs as "login".
            pgNameJson.put("view" , pgName);

            pgNameJson.put("tealium_event_type" , "view");
            pgNameJson.put("tealium_event" , pgName);
            pgNameJson.put("utm_campaign" , "cma_native_app06032022");

            pgNameJson.put("os" , "Android");
            pgNameJson.put("osver" , Build.VERSION.RELEASE);
            pgNameJson.put("version" , getAppVersion(activity));
            pgNameJson.put("buildNumber" , getAppBuild(activity));

            tealiumLog(activity.getApplication(), pgNameJson);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Event name starts as the "view" value or "cma:android"; if the first key in iteration order
     * holds a nested object, that key becomes the name and the nested object the payload.
     * {"home":{"a":1}} logs {"a":1} as "home", while {"view":"x","b":{}} logs the whole object as
     * "x". Null logData logs nothing, and any exception, including from the LFGTealium
     * constructor, is only logged.
     */
    public void tealiumLog(Application app, JSONObject logData) {
        // Overwritten on every call, though only the first value reaches lfgTealium.
        this.application = app;
        try {
            if (lfgTealium == null) {
                lfgTealium = new LFGTealium(application);
            }

            if (logData != null) {
                String keyName = logData.optString("view", "cma:android");
                boolean hasnext = logData.keys().hasNext();
                if (hasnext) {
                    String firstKey = "" + logData.keys().next();
                    JSONObject firstJsnObj = logData.optJSONObject(firstKey);
                    if (firstJsnObj != null) {
                        keyName = firstKey;
                        logData = firstJsnObj;
                    }
                }
                lfgTealium.log(keyName, logData);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error sending Tealium Req ", e );
        }
    }

    /**
     * A null filename is derived from the URL with "pdf" passed as the default extension, and
     * docType is forwarded to downloadFile as the MIME type. The AsyncTask receives url and
     * filename and requests the download only when both are non-null; otherwise nothing is
     * fetched.
     */
    public void openUrlDoc(final Activity activity, String url, String docType, String filename) {
        try {
            final String docRootDir = fileutil.getDocRootDir(activity);
            final String mimeType = docType;
            if (filename == null) {
                filename = fileutil.getFilename(url, "pdf");
            }

            new AsyncTask<Object, Void, String>() {
                String url = null;
                String fileName = null;
                @Override
                protected String doInBackground(Object... params) {
                    url = null;
                    fileName = null;
                    try {
                        if (params.length > 1) {
                            url = (String) params[0];
                            fileName = (String) params[1];
                            if (url != null && fileName != null) {
                                // The success response is treated as the local path of the saved
                                // file and passed to fileDownloaded; error shows a toast and logs
                                // the URL.
                                ApiUtil.getInstance().downloadFile(url, docRootDir, mimeType, new LFGResourceRequest("", "") {

                                    @Override
                                    public void success(String response) {
                                        String filename = response ;

                                        fileDownloaded( filename, activity);
                                    }

                                    @Override
                                    public void error(String errorResponse) {
                                        Toast.makeText(activity, "Downloading failed...! Please try again.", Toast.LENGTH_LONG).show();
                                        Log.e(TAG, "Error in downloading file." + url + "\n " + errorResponse);
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "Error download file " + url);
                    }
                    return fileName;
                }

                @Override
                protected void onPostExecute(String filename) {

                }
            }.execute(url, filename);
        } catch (Exception e) {
            Log.e(TAG, "Error opening doc");
        }

    }

    /**
     * On MFA or callback URLs, asks the page for the hidden rememberBrowser input's value.
     * evaluateJavascript delivers a JSON-encoded result later, such as "\"true\"", so quotes are
     * stripped before Boolean.valueOf, and a missing element yields "null", read as false. The
     * flag is only set to true here, never cleared. On the callback URL the activity is marked
     * logged in and not started without waiting for that result.
     */
    public void checkMFARemember(String url, final WebView webView, final LFGMainbaseActivity activity) {
        try {
            boolean isCallbackUrl = urlUtil.isAuth0CallbackUrl(url);
            if (urlUtil.isAuth0MFAUrl(url) || isCallbackUrl) {
                webView.evaluateJavascript("document.querySelector('input[name=\"rememberBrowser\"][type=\"hidden\"]').value", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        value = ("" + value).replaceAll("['\"]", "");
                        if (Boolean.valueOf(value)) {
                            setMFARemember(true);
                        }
                    }
                });
            }
            if (isCallbackUrl) {
                activity.setLoggedIn(true);
                activity.setAppStarted(false);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error checkMFARemember " + e.getMessage());
        }
    }

    /**
     * On the login URL, hides regCancelButton and, only when a username is stored, injects
     * updateLogin.js with the stored id, "true" or "false" for biometrics and type "biometrics".
     * Biometrics count as enabled only for the exact preference value "enabled". Exceptions are
     * logged, not thrown.
     */
    public void checkAuthLogin(String url, LFGMainbaseActivity activity) {
        try {
            boolean isAuthUrl = urlUtil.isAuth0LoginUrl(url);
            if (isAuthUrl) {
                LFUtility lfUtility = new LFUtility();
                activity.regCancelButton.setVisibility(View.INVISIBLE);
                String storedUserId = lfUtility.getUsername(activity.getApplicationContext());
                String isEnabled = new LFSharedPreferenceData().getDeviceBiometricEnabled(activity).equals("enabled") ? "true" : "false";
                if (storedUserId != null && storedUserId.length() > 0) {
                    String jsfiles[] = {"load/updateLogin.js"};
                    ViewUtil.getInstance().loadJS(activity, jsfiles, "_USERID_", storedUserId, "_ENABLED_", isEnabled, "_TYPE_", "biometrics", "");
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error checkAuthLogin " + e.getMessage());
        }
    }


    public void updateMFAUserid(LFGAccountsUtil lfgAccountsUtil, LFGMainbaseActivity activity) {
        // Saves the account's user id as the stored username only after the remember flag was set
        // and when the id is non-empty; otherwise the stored username is left unchanged.
        if (lfgAccountsUtil != null && getIsMFARemember()) {
            String userid = lfgAccountsUtil.getUserId();
            if (userid != null && userid.length() > 0) {
                LFUtility lfUtility = new LFUtility();
                lfUtility.setUsername(userid, activity.getApplicationContext());
            }
        }
    }

    /**
     * Splits the header on both ',' and ';' and parses each piece separately with
     * HttpCookie.parse, storing every result under the origin URI, so "a=1; b=2" gives the pieces
     * "a=1" and " b=2". A null or empty header stores nothing; a malformed origin or piece throws,
     * which ends the loop with a log entry while cookies already added stay stored.
     */
    public void storeCookies(String origin, String cookieheader, LFGMainbaseActivity activity){
        try {
            if (cookieheader != null  && !cookieheader.isEmpty()) {
                URI originUri = new URI(origin);

                String[] cookievals = cookieheader.split("[,;]");
                for (String cookieval: cookievals) {
                    List<HttpCookie> cookies = HttpCookie.parse(cookieval);
                    for (HttpCookie cookie: cookies) {
                        cookieStore.add(originUri, cookie);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error " + e.getMessage());
        }
    }


    /**
     * Takes the text after the last '.' as the extension, so "doc.pdf" gives "pdf" and a name
     * without a dot uses the whole name. MimeTypeMap returns null for an unknown extension,
     * leaving the intent's type null. A null filename does nothing, and only
     * ActivityNotFoundException is caught, leading to the no-app dialog.
     */
    protected void fileDownloaded(String filename, Activity activity) {
        if (filename != null) {
            try {
                File file = new File(filename);
                String ext = file.getName();
                ext = ext.substring(ext.lastIndexOf(".")+1);
                String mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);

                Intent target = new Intent();
                target.setAction(Intent.ACTION_VIEW);

                Uri uri;
                // From Android N, file URIs may not be passed to other apps, so a FileProvider
                // content URI with a read grant is used there; earlier versions pass the plain
                // file URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(activity, "com.quavorix.consumerparticipant.fileprovider", file);
                    target.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    target.setDataAndType(uri, mimetype);
                } else{
                    uri = Uri.fromFile(file);
                    target.setDataAndType(uri, mimetype);
                }
                activity.startActivity(target);
            } catch (ActivityNotFoundException e) {
                Log.e(TAG, "No app found to open: " + filename);
                showNoAppFound(activity);
            }
        }
    }

    protected void showNoAppFound(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder( activity);
        builder.setTitle( "No Application Found" );
        builder.setMessage( "No application found to view PDFs." );
        // The OK handler is empty; pressing the button simply dismisses the dialog.
        builder.setPositiveButton(
                "OK",
                (dialog, id) -> {

                }
        );

        AlertDialog alert = builder.create();
        alert.show();

    }
    public void deleteOldCredentialId(LFGMainbaseActivity activity, JSONObject bodyMsg) {
        // The result only reaches the log. Retrofit calls onResponse for any HTTP reply regardless
        // of status code, and onFailure only when no reply is obtained.
        ApiUtil.getInstance().deleteOldCredentialId( bodyMsg, new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                Log.d("deleteOldCredId", "CredId Deleted Successfully");
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                Log.d("deleteOldCredId", "CredId not got Deleted" );
            }
        });
    }
}
