/*
 * Builds and holds one shared set of Retrofit clients for the portal's web, hub and FIDO2 gateway
 * hosts. All of them use one cookie jar that copies cookies into and out of the CookieStore held
 * by ActivityUtil, so cookies set by one response reach later requests to matching URLs. Most
 * public methods create a Retrofit service from the matching client and enqueue the call, passing
 * the result to the caller's Callback. File requests build a new client for each URL through
 * createService, then hand the body to an AsyncTask that either reads it as UTF-8 text or writes
 * it to disk and reports through LFGResourceRequest. Only the credential-deletion client adds a
 * bearer token header.
 */
package com.quavorix.cma.api;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.quavorix.cma.activity.ActivityUtil;
import com.quavorix.cma.activity.LFGMainbaseActivity;
import com.quavorix.cma.utility.LFGFileUtil;
import com.quavorix.cma.utility.LFGResourceRequest;
import com.quavorix.cma.utility.LFUtility;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiUtil {
    private static final String TAG="ApiUtil";

    /**
     * Lazily created singleton; constructing it runs setupConnections, so every client exists once
     * getInstance returns.
     */
    private static ApiUtil instance;
    Context context;

    /**
     * Base client fields; each Retrofit below derives its own client from httpClientBuild via
     * newBuilder, which keeps OkHttp's shared connection pool and dispatcher.
     */
    protected OkHttpClient.Builder httpClient;
    protected OkHttpClient httpClientBuild;
    protected CookieJar cookieJar;

    /**
     * retrofit targets the main web host, retrofitHub2 the hub2 host, and the three FIDO clients
     * share the same gateway base path.
     */
    protected Retrofit retrofit;
    protected Retrofit retrofitFido;
    protected Retrofit retrofitRegFido;
    protected Retrofit retrofitHub2;
    protected Retrofit retrofitDelCredId;

    /**
     * Evaluated once when the class loads; getHttpClientBuild uses it to pick where the base
     * client comes from.
     */
    protected static boolean isProd = new LFUtility().isProd();

    public static ApiUtil getInstance() {
        if (instance == null) {
            instance = new ApiUtil();
        }
        return instance;
    }

    private ApiUtil() {
        setupConnections();
    }

    /**
     * Replaces every client field, so a service created from an earlier Retrofit keeps its old
     * client; httpClientBuild and cookieJar must be assigned before the Retrofit builders read
     * them.
     */
    protected void setupConnections() {
        httpClient = new OkHttpClient.Builder();
        // The interceptor is attached only to retrofitDelCredId below.
        ApiUtil.TokenInterceptor ti = new ApiUtil.TokenInterceptor();

        httpClientBuild = getHttpClientBuild(httpClient);
        cookieJar = getCookieJar();

        // Scalars is registered first so String bodies and results pass through as raw text; Gson
        // handles every other type, because Retrofit tries converters in order.
        retrofit = new Retrofit.Builder()
                .baseUrl("https://www.finance-portal.example")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClientBuild.newBuilder()
                        .cookieJar(cookieJar)
                        .build())
                .build();

        retrofitFido = new Retrofit.Builder()
                .baseUrl("https://idm-gateway.finance-portal.example/ent-gateway/idm-fido2-server/api/v1/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClientBuild.newBuilder()
                        .cookieJar(cookieJar)
                        .build())
                .build();

        retrofitRegFido = new Retrofit.Builder()
                .baseUrl("https://idm-gateway.finance-portal.example/ent-gateway/idm-fido2-server/api/v1/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClientBuild.newBuilder()
                        .cookieJar(cookieJar)
                        .build())
                .build();

        retrofitHub2 = new Retrofit.Builder()
                .baseUrl("https://hub2.finance-portal.example")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClientBuild.newBuilder()
                        .cookieJar(cookieJar)
                        .build())
                .build();

        // The one client that adds TokenInterceptor, so each credential-deletion request carries
        // the bearer token current at send time.
        retrofitDelCredId = new Retrofit.Builder()
                .baseUrl("https://idm-gateway.finance-portal.example/ent-gateway/idm-fido2-server/api/v1/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClientBuild.newBuilder()
                        .cookieJar(cookieJar)
                        .addInterceptor(ti)
                        .build())
                .build();
    };

    /**
     * Bridges OkHttp cookies to the java.net CookieStore from ActivityUtil, keyed by the request
     * URI, so cookies persist across calls to setupConnections.
     */
    protected CookieJar getCookieJar() {
        return new CookieJar() {
            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                ActivityUtil au = ActivityUtil.getInstance();
                CookieStore cookieStore = au.getCookieStore();

                for (Cookie okhttpCookie : cookies) {
                    // The OkHttp cookie is turned into its Set-Cookie text and re-parsed;
                    // HttpCookie.parse returns a list, and the first entry is taken.
                    HttpCookie httpCookie = HttpCookie.parse(okhttpCookie.toString()).get(0);
                    cookieStore.add(url.uri(), httpCookie);
                }
            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                ActivityUtil au = ActivityUtil.getInstance();
                CookieStore cookieStore = au.getCookieStore();
                List<Cookie> cookies = new ArrayList<>();
                List<HttpCookie> httpCookies = cookieStore.get(url.uri());

                // With no stored cookies for the URI the request is sent with an empty list.
                if (httpCookies != null) {
                    for (HttpCookie httpCookie : httpCookies) {
                        // Parsing against the request URL supplies the domain and path defaults
                        // for the rebuilt OkHttp cookie.
                        Cookie okhttpCookie = Cookie.parse(url, httpCookie.toString());
                        cookies.add(okhttpCookie);
                    }
                }

                return cookies;
            }
        };
    }

    /**
     * In production the passed builder is built; otherwise the builder is ignored and the client
     * comes from UnsafeOkHttpClient.
     */
    protected OkHttpClient getHttpClientBuild(OkHttpClient.Builder httpClient) {
        if (!isProd) return UnsafeOkHttpClient.getUnsafeOkHttpClient();
        return httpClient.build();
    }

    protected <S> S createService(Class<S> serviceClass, String url) {
        try {
            URL u = new URL(url);
            String baseUrl = u.getProtocol() + "://" + u.getHost();

            // Fresh local builder and client per call, shadowing the fields; only the cookie jar
            // is shared with the other clients.
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            Retrofit.Builder retroBuilder = new Retrofit.Builder();
            OkHttpClient httpClientBuild = getHttpClientBuild(httpClient);

            Retrofit retro = retroBuilder
                    .baseUrl(baseUrl)
                    .client(httpClientBuild.newBuilder()
                            .cookieJar(this.cookieJar)
                            .build())
                    .build();
            return retro.create(serviceClass);
        } catch (Exception ex) {
            Log.d(TAG,"Error " + ex.getMessage());
        }
        return null;
    }

    /**
     * Posts to the gateway endpoint with no body, on the main web host.
     */
    public void callPassthru(final Callback<String> callback) {
        PassthruService passthru = retrofit.create(PassthruService.class);
        Call<String> lstrCall = passthru.passthru();
        lstrCall.enqueue(callback);
    }

    /**
     * The service's absolute URL overrides the main host, but cookies from the reply still go into
     * the shared store.
     */
    public void mobileAuth(String authData, final Callback<String> callback) {
        MobileAuthService mobileAuth = retrofit.create(MobileAuthService.class);
        Call<String> lstrCall = mobileAuth.authorize(authData);
        lstrCall.enqueue(callback);
    }

    /**
     * Sends the given string unchanged as the JSON body to the gateway endpoint.
     */
    public void tcGet(String tcReq, final Callback<String> callback) {
        GatewayService gws = retrofit.create(GatewayService.class);
        Call<String> lstrCall = gws.call(tcReq);
        lstrCall.enqueue(callback);
    }

    /**
     * Makes the same gateway POST as tcGet with the given string.
     */
    public void tcSend(String tcReq, final Callback<String> callback) {
        GatewayService gws = retrofit.create(GatewayService.class);
        Call<String> lstrCall = gws.call(tcReq);
        lstrCall.enqueue(callback);
    }

    /**
     * Sent through the client that adds the bearer token; the reply is converted by Gson into a
     * generic Object.
     */
    public void deleteOldCredentialId(JSONObject jBody, final Callback<Object> callback) {
        FidoService fs = retrofitDelCredId.create(FidoService.class);
        Call<Object> lstrCall = fs.call(jBody);
        lstrCall.enqueue(callback);
    }

    /**
     * Posts the literal "{}" as the JSON body.
     */
    public void getUserProfile(final Callback<String> callback) {
        UPService ups = retrofit.create(UPService.class);
        Call<String> lstrCall = ups.getUserProfile("{}");
        lstrCall.enqueue(callback);
    }

    /**
     * Rebuilds every client before the request; cookies survive because they live in
     * ActivityUtil's store, not in the clients.
     */
    public void getUserAccounts(final Callback<String> callback) {
        setupConnections();
        UPService ups = retrofit.create(UPService.class);
        Call<String> lstrCall = ups.getUserAccounts("{}");
        lstrCall.enqueue(callback);
    }

    public void getRemoteFile(String filename, final LFGResourceRequest callback) {
        try {
            FileService fs = createService(FileService.class, filename);
            Call<ResponseBody> lstrCall = fs.getFile(filename);
            lstrCall.enqueue(new Callback<ResponseBody>() {
                protected String filename;

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                // The streamed body is read on an AsyncTask, because Retrofit
                                // delivers onResponse on Android's main thread.
                                downloadData(response, callback);
                            } else {
                                callback.error("Error server contact failed");
                            }
                        } else {
                            callback.error("Error server contact failed");
                        }
                    } catch (Exception ex) {
                        callback.error("Error server contact failed");
                        Toast.makeText(context, "Failed to open file", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    callback.error(t.getMessage());
                }
            });
        } catch (Exception ex) {
            Log.d(TAG,"Error " + ex.getMessage());
            callback.error(ex.getMessage());
        }
    }

    public void downloadFile(String fileUrl, String rootDocDir, String documentType, final LFGResourceRequest callback) {
        try {
            FileService fs = createService(FileService.class, fileUrl);
            Call<ResponseBody> lstrCall = fs.getFile(fileUrl);
            lstrCall.enqueue(new Callback<ResponseBody>() {
                protected String filename;

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        Log.d(TAG,"server contacted and has file");
                        String contentDisposition = response.headers().get("Content-Disposition");
                        // Chooses the name from the Content-Disposition header, then the URL,
                        // using documentType as the MIME hint for the extension.
                        String tmpfilename = URLUtil.guessFileName(fileUrl, contentDisposition, documentType);
                        if (tmpfilename != null) {
                            // Backslashes become slashes and only the last segment is kept, e.g.
                            // "..\\x\\report.pdf" becomes "../x/report.pdf" and then "report.pdf",
                            // so the name cannot point outside rootDocDir.
                            tmpfilename = new File(tmpfilename.replace('\\', '/')).getName();
                        }
                        String downloadFileName = "";
                        // Empty names, "." and "..", and names starting with "get" in any case
                        // (e.g. "GetDoc.bin") fall back to "document.pdf".
                        if ((tmpfilename == null)
                                || (tmpfilename.length() < 1)
                                || tmpfilename.equals(".")
                                || tmpfilename.equals("..")
                                || (tmpfilename.toLowerCase().startsWith("get"))) {
                            downloadFileName = "document.pdf";
                        } else {
                            downloadFileName = tmpfilename;
                        }
                        // Plain concatenation, so rootDocDir must end with a separator, e.g.
                        // "/data/docs/" plus "report.pdf".
                        String fname = rootDocDir + downloadFileName;
                        // Calls the three-argument overload, which writes the file in the
                        // background.
                        downloadFile(fname, response, callback);
                    } else {
                        Log.d(TAG,"Error server contact failed");
                        callback.error("Error server contact failed");
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.e(TAG, "error");
                    callback.error(t.getMessage());
                }
            });
        } catch (Exception ex) {
            Log.d(TAG,"Error " + ex.getMessage());
            callback.error(ex.getMessage());
        }
    }

    //----------------------------------------
    //       Data and File interface
    //----------------------------------------

    protected void downloadData(final Response<ResponseBody> response, final LFGResourceRequest callback) {
        // Reading and both callback calls run on the AsyncTask's worker thread, not the UI thread;
        // the returned string and the execute argument go unused.
        AsyncTask<Object, Void, String> asyncTask = new AsyncTask<Object, Void, String>() {
            @Override
            protected String doInBackground(Object... params) {
                try {
                    String data = getData(response.body().byteStream());
                    callback.success(data);
                } catch (Exception ex) {
                    Log.d(TAG,"Error " + ex.getMessage());
                    callback.error(ex.getMessage());
                }
                return "";
            }
        };
        asyncTask.execute(true);
    }

    /**
     * Decodes the stream as UTF-8 in 1024-char chunks until read returns -1; an empty stream
     * yields "". The stream is left open, and any exception is logged and rethrown to
     * downloadData.
     */
    protected String getData(InputStream st) throws IOException {
        try {
            int nRead;
            char[] data = new char[1024];
            Reader reader = new InputStreamReader(st, StandardCharsets.UTF_8);
            StringWriter sw = new StringWriter();
            while ((nRead = reader.read(data)) > 0) {
                sw.write(data, 0, nRead);
            }
            sw.flush();
            sw.close();
            return sw.getBuffer().toString();
        } catch (Exception ex) {
            Log.d(TAG,"Error " + ex.getMessage());
            throw ex;
        }
    }

    /**
     * The target path arrives as the AsyncTask parameter; LFGFileUtil.safeFile writes the body
     * stream there, and callback.success then receives that path from the worker thread.
     */
    protected void downloadFile(String fileName, final Response<ResponseBody> response, final LFGResourceRequest callback) {
        AsyncTask<Object, Void, String> asyncTask = new AsyncTask<Object, Void, String>() {
            @Override
            protected String doInBackground(Object... params) {
                String sourcePath="";
                try {
                    if (params.length>0) {
                        sourcePath = (String)params[0];
                        LFGFileUtil fu = new LFGFileUtil();
                        fu.safeFile(sourcePath, response.body().byteStream());
                        callback.success(sourcePath);
                    }
                } catch (Exception ex) {
                    Log.d(TAG,"Error " + ex.getMessage());
                }
                return sourcePath;
            }
        };
        asyncTask.execute(fileName);
    }

    //----------------------------------------
    //          Token interceptor
    //----------------------------------------

    public class TokenInterceptor implements Interceptor {
        /**
         * Reads the static LFGMainbaseActivity.accessToken on every request, so a new token
         * applies without rebuilding clients; header() replaces any Authorization header already
         * present.
         */
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            Request newRequest = originalRequest.newBuilder()
                    .header("Authorization", "Bearer " + LFGMainbaseActivity.accessToken)
                    .build();
            return chain.proceed(newRequest);
        }
    }
}
