/*
 * Classifies URLs for the app's web view and runs background HTTP requests. Most checks lowercase
 * the URL and look for fixed fragments anywhere in it, path and query included.
 * requestNetworkResource runs on an AsyncTask. It appends a `_cma_r` timestamp, opens the
 * connection through getInputStreamHttpUrlConnection, joins the body into one string, and passes
 * it to the request's success or error callback on the worker thread. Most checks prefix "" to the
 * argument first, so a null becomes the text "null" rather than causing a NullPointerException
 * there. isSamlPostFailed, isFullwebsiteUrl, isOpenInBrowser, isUrlChat and isHubUserLogout call
 * contains on the argument directly.
 */
package com.quavorix.cma.utility;

import android.os.AsyncTask;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.URLUtil;

import com.quavorix.cma.constants.LFConstants;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.Writer;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

public class LFGUrlUtil{
	public static final String TAG = "LFGUrlUtil";
	/**
	 * Supplies isProd and getRootHost to the connection code below.
	 */
	protected LFUtility lfUtility = new LFUtility();
	public LFGUrlUtil() {
		super();
	}
	
	
	/**
	 * Returns at once; success or error is called later from the AsyncTask's background thread,
	 * not the UI thread, and onPostExecute does nothing with the result.
	 */
	public void requestNetworkResource(final LFGResourceRequest request){
		try {
			new AsyncTask<Object, Void, String>(){
				@Override
				protected String doInBackground(Object... params) {
					String resp = null;
					try {
						String url = randomizeUrl(request.url);
						resp = submitReq( url, request.data);
						request.success(resp);
					} catch (Exception e) {
						Log.d(TAG, "Error loading network resource ",e);
						// resp is null when submitReq threw, but holds the full body when it was
						// request.success that threw.
						request.error(resp);
					}
					return resp;
				}
				
				// Failures are thrown on to doInBackground, which reports them through request.error
				// alone.
				protected String submitReq(String theUrl, String data) throws Exception {
					String resp = "";
					try {
						// JSON headers are always added here, and no filename is looked up.
						InputStream in = getInputStreamHttpUrlConnection(theUrl, data, true, null, null);
					      // Closing the BufferedReader inside getStringFromInputStream also closes
					      // this stream.
					      resp = getStringFromInputStream(in);
					} catch (Exception e) {
						Log.d(TAG, "Error loading network resource ",e);
						throw e;
					}
					return resp;
				}
				
				
		        @Override
		        protected void onPostExecute(String result) {
		        }
				
			}.execute(request);
		} catch (Exception e) {
			Log.d(TAG, "Error loading network resource ",e);
		}
	}

	public boolean isIDMCallBackUrl(String url){
		boolean isIDMCallBackUrl = false;
		url = "" + url;
		url = url.toLowerCase();
			
		// Both fragments must appear, in either order and anywhere in the URL.
		isIDMCallBackUrl = url.contains("index.html?code=") && url.contains("idm-token");

		return isIDMCallBackUrl;
	}
	
	public boolean isUrlPdf(String url){
		
		boolean isPdf = false;
		url = "" + url;
		url = url.toLowerCase();

		// The regex matches the whole string whenever ".pdf" occurs anywhere, so "/doc.pdf?x=1"
		// and "/a.pdfx" both reduce to "_X_".
		isPdf = url.toLowerCase().replaceAll("(.*)\\.pdf(.*)", "_X_").equals("_X_");	
		
		// otherwise check the known pdf url fragments
		if(!isPdf){
			// List entries are compared against the lowercased URL, so an entry with capitals
			// never matches.
			for(String pdfListItem : LFConstants.PDF_URL_LIST){
				if(url.contains(pdfListItem)){
					isPdf = true;
					break;
				}
			}
		}
		return isPdf;
	}

	public boolean isLfgDomain(String url){
		boolean isDomain = false;
		url = ""+url;
		url = url.toLowerCase();

		isDomain = url.contains("acmeinsure") || url.contains("acmehub.example");		

		return isDomain;
	}
	

	public boolean isLfgSecure(String url){
		boolean isSecure = false;
		url = ""+url;
		url = url.toLowerCase();

		// Requires both an LFG domain fragment and the "/secure/" path segment.
		isSecure = isLfgDomain(url) && url.contains("/secure/");

		return isSecure;
	}
	

	public boolean isAuth0MFAUrl(String url){
		boolean isAuth0MFAUrl = false;
		url = ""+url;
		url = url.toLowerCase();

		isAuth0MFAUrl = url.contains("acmeinsure") && url.contains(".com/u/mfa-");		
		
		return isAuth0MFAUrl;
	}

	public boolean isAuth0LoginUrl(String url){
		boolean isAuth0LoginUrl = false;
		url = ""+url;
		url = url.toLowerCase();

		// All five fragments are required; "&code_challenge" needs the ampersand, so it can't be
		// the first query parameter.
		isAuth0LoginUrl = url.contains("acmeinsure") && url.contains(".com/login?") && url.contains("protocol=oauth2") && url.contains("&code_challenge") && url.contains("response_mode=query");		
		
		return isAuth0LoginUrl;
	}

	public boolean isAuth0AuthorizeUrl(String url){
		boolean isAuth0AuthorizeUrl = false;
		url = ""+url;
		url = url.toLowerCase();

		isAuth0AuthorizeUrl = url.contains("acmeinsure") && url.contains(".com/authorize?response_type=") && url.contains("profile&client_id=") && url.contains("&code_challenge");		
		
		return isAuth0AuthorizeUrl;
	} 

	public boolean isSamlPostFailed(String url){
		boolean isSamlPostFailed = false;
		
		// Case-sensitive, unlike the other checks: "ERROR=ACCESS_DENIED" doesn't count.
		if(url.contains("error=access_denied")){
			isSamlPostFailed = true;
		}
				
		return isSamlPostFailed;
	}	

	public boolean isIdmAutherizeUrl(String url){
		boolean isIdmAutherizeUrl = false;
		url = ""+url;
		url = url.toLowerCase();

		// Unlike the Auth0 checks, no domain fragment is required here.
		isIdmAutherizeUrl = url.contains("client_id=") && url.contains(".com/authorize?") && url.contains("response_mode=web_message") && url.contains("&code_challenge") && url.contains("prompt");		
		
		return isIdmAutherizeUrl;
	} 

	public boolean isAuth0CallbackUrl(String url){
		boolean isAuth0CallbackUrl = false;
		url = ""+url;
		url = url.toLowerCase();

		isAuth0CallbackUrl = url.contains("acmeinsure") && url.contains("/secure/login/callback?code=");		
	
		return isAuth0CallbackUrl;
	}

	
	public boolean isAllocationsURL(String url){
		boolean isAllocationsURL = false;
		url = ""+url;
		url = url.toLowerCase();
		isAllocationsURL = url.contains("acmeinsure") && (url.contains("consumer/futureallocationstrac") || url.contains("consumer/modelportfoliotrac"));
		return isAllocationsURL;
	} 
	
	public boolean isTracPortifolio(String url){
		boolean isTracPortifolio = false;
		url = ""+url;
		url = url.toLowerCase();
		isTracPortifolio = url.contains("acmeinsure") && url.contains("consumer/tracportfolio");
		return isTracPortifolio;
	} 
	
	public boolean isUrlInternal(String url){
		boolean isInternal = true;
		boolean isExternal = false;
		url = ""+url;
		url = url.toLowerCase();
		// An empty list leaves every URL internal; the loop keeps running after a match but can't
		// clear isExternal.
		List<String> externalUrlList = LFGJsonConfigUtil.getInstance().getExternalUrls();
		for(String externalUrl : externalUrlList){
			externalUrl = ""+externalUrl;
			externalUrl = externalUrl.toLowerCase();
			if(!isExternal && url.toLowerCase().contains(externalUrl)){
				isExternal = true;
			}
		}
		isInternal = !isExternal;
		return isInternal;
	}
	

	/**
	 * Opens the connection, attaches cookies, sets timeouts and headers, and writes any body. It
	 * then returns the response stream. It throws on a malformed URL, on a failed connection, or,
	 * through getInputStream, on an HTTP error status. filename and filenameBuf are optional; the
	 * buffer is only filled when both are given.
	 */
	public InputStream getInputStreamHttpUrlConnection(String theUrl, String data, boolean addJsonHeaders, String filename, StringBuffer filenameBuf) throws Exception {
		InputStream in = null;
		
		String lowerUrl = ""+theUrl;
		lowerUrl = lowerUrl.toLowerCase();
		
		URL url = null;
		HttpURLConnection conn = null;

		boolean isLfgUrl = lowerUrl.contains(".acmehub.example") || lowerUrl.contains("acmeinsure");
		
		// The non-production TLS settings are applied only to non-production LFG urls; never while
		// getEnv returns "prod".
		boolean checkForLfgCerts = !lfUtility.isProd() && isLfgUrl;
		if(checkForLfgCerts){
			// the certificates of non-production hosts are checked as production ones are
			NoneProdCertificatesAndHostsTruster.apply();
		}
		
		url = new URL(theUrl);	
		conn = (HttpURLConnection) url.openConnection();
		if(conn instanceof HttpsURLConnection){
		}
		
		// The web view's cookies for the root site go only to https URLs whose host passes
		// isLfgHost.
		if (theUrl.startsWith("https") && isLfgHost(url)) {
			String cookie = CookieManager.getInstance().getCookie("https://www.acmeinsure.example");
			conn.setRequestProperty( "Cookie", cookie);
		}
		// A stalled response fails after the read timeout, the API clients' (OkHttp's) default.
		conn.setConnectTimeout(LFConstants.CONNECTION_TIME_OUT);
		// The read timeout is 10000 ms, i.e. 10 seconds of silence on an open connection.
		conn.setReadTimeout(10000);
		
		if(addJsonHeaders){
			conn.setRequestProperty( "Content-Type", "application/json");
			conn.setRequestProperty( "Accept", "application/json");
		}

		// A null body sends nothing. An empty string enables output but writeStream writes no
		// bytes.
		if (data != null) {
			conn.setDoOutput(true);
			conn.setChunkedStreamingMode(0);
			writeStream(conn, data);
		}
		
		// Reading a header sends the request, so this must follow every setRequestProperty and the
		// body write; later property changes would throw IllegalStateException.
		getFilename(conn, filename, filenameBuf);
		in = conn.getInputStream();
		return in;
	}
	
	private boolean isLfgHost(URL url) {
		String host = ("" + url.getHost()).toLowerCase();
		String rootHost = lfUtility.getRootHost().toLowerCase();
		String rootDomain = rootHost.startsWith("www.") ? rootHost.substring(4) : rootHost;
		return host.equals(rootDomain) || host.endsWith("." + rootDomain) || host.endsWith(".acmehub.example");
	}
	
	/**
	 * A null or empty header stores nothing. A bad URI or an unparsable header is logged and
	 * dropped, and cookies added before the failure stay in the store.
	 */
	public void storeCookies(String url, String cookieHeader, CookieStore cookieStore){
		try {
			if(null!=cookieHeader && !cookieHeader.isEmpty()){
				URI uri = new URI(url);
				List<HttpCookie> parsedCookies = HttpCookie.parse(cookieHeader);
				for (Iterator iterator = parsedCookies.iterator(); iterator.hasNext();) {
					HttpCookie nextCookie = (HttpCookie) iterator.next();
					cookieStore.add(uri, nextCookie);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "storeCookies:::=>>>"+e.getMessage());
		}
	}
	
	/**
	 * readLine drops line terminators, so "a\nb" comes back as "ab". An IOException mid-read
	 * returns what was read so far.
	 */
	public static String getStringFromInputStream(InputStream inputStream) {     
	    BufferedReader bufferedReader = null;
	    StringBuilder stringBuilder = new StringBuilder();
	    String line;
	    try {
	      bufferedReader = new BufferedReader(
	          new InputStreamReader(inputStream));
	      while ((line = bufferedReader.readLine()) != null) {
	        stringBuilder.append(line);
	      }
	    } catch (IOException e) {
	        Log.e(TAG, "ERROR MESSAGE:::=>>>"+e.getMessage());
	    } finally {
	      if (bufferedReader != null) {
	        try {
	        	bufferedReader.close();
	        } catch (final IOException e) {
	          Log.e(TAG, "ERROR closing input " + e.getMessage());
	        }
	      }
	    }
	    return stringBuilder.toString();
	}

	
	public boolean isFullwebsiteUrl(String url){
		boolean isFullwebsiteUrl = false;
		String fullWebsiteMenuUrl = LFGJsonConfigUtil.getInstance().getMenuFullwebsiteUrl();
		
		// Substring match against the configured full-website menu URL.
		isFullwebsiteUrl = url.contains(fullWebsiteMenuUrl);
		
		return isFullwebsiteUrl;
	}
	
	public String addOpenBrowserReqParms(String url){
		String ret = url;
		
		if(!isOpenInBrowser(url)){
			String cmaOpenQryParam = "_cmatype=open";
			
			ret += url.contains("?") ? "&" : "?";
			ret += cmaOpenQryParam;			
		}
		
		return ret;
	}
	
	public boolean isOpenInBrowser(String url){
		boolean isOpen = false;
		isOpen = url.contains("_cmatype=open");
		
		return isOpen;
	}
	
	/**
	 * A null URL is simply not a login page.
	 */
	public boolean isLoginUrl(String url){
		boolean isLoginUrl = false;
		
		if(null!=url){
			url = ""+url;
			url = url.toLowerCase();
			isLoginUrl = url.contains(".com/secure/login") || 
						 url.contains("oamloginpage") ||
						 url.contains("loginpage") ||
						 url.contains("obrar.cgi") ||
						 url.contains("/oaam_server/customloginaction") ||
						 url.contains("/oaam_server/customchallengeuser");
		}
		
		return isLoginUrl;
	}	
	
	
	public boolean isLandingUrl(String url){
		boolean isLandingUrl = false;
		
		if(null!=url){
			url = ""+url;
			url = url.toLowerCase();
			// Needs the consumer secure path plus at least one of the page-kind words.
			isLandingUrl = url.contains("/secure/consumer/") && (url.contains("landing") || url.contains("overview") || url.contains("detail") || url.contains("summary") ||url.contains("enrollment"));
		}
		
		
		return isLandingUrl;
	}
	
	
	public boolean isUrlUpdateLinks(String url){
		// Delegates to the registration URLs listed in the JSON config.
		boolean isUrlUpdateLinks = LFGUserRegUtil.getInstance().isUserRegisterUrl(url);
		return isUrlUpdateLinks;
	}

	public boolean isUrlChat(String url){
		boolean isUrlChat = false;
		isUrlChat = url.contains("/lfg-static/app/hub") && url.contains("hub-secure-chat");
		
		return isUrlChat;
	}
	


	public boolean isHubUserLogout(String url){
		boolean  isLogoutPage=false;
		isLogoutPage= url.contains("acmeinsure") && url.contains("hub-logout");
		return  isLogoutPage;
	}


	/**
	 * Returns null and leaves the buffer untouched unless both a buffer and a non-empty filename
	 * are given. guessFileName takes the name from Content-Disposition, else from the URL, and
	 * uses its third argument as the MIME type.
	 */
	public String getFilename(HttpURLConnection conn, String filename, StringBuffer filenameBuf){
		String ret = null;
		try {
			if(filenameBuf!=null && filename!=null && filename.length()>0){
				String cd = conn.getHeaderField("Content-Disposition");
				ret = URLUtil.guessFileName(conn.getURL().toString(), 	cd, 	filename);
				
				
				// Cleared first, so a previous name never survives; if no name is guessed the
				// buffer stays empty.
				filenameBuf.setLength(0);
				
				if(ret!=null && ret.length()>0){
					filenameBuf.append(ret);					
				}
			}
		} catch (Exception e) {
			Log.d(TAG, "ERROR getting filename " + e.getMessage(), e);
		}
		
		return ret;
	}
	
	public String encodeUrl(String url) {
		
		try {
			// replace every literal dot with a pipe
			url = url.replaceAll("[.]", "|"); 

		} catch(Exception e) {
			Log.d(TAG, "Error encoding: " + url);
		}
		
		return url;
		
	}
	
	protected void writeStream(HttpURLConnection conn, String data) throws IOException {
		if (data != null && data.length() > 0) {
		
			// The writer is flushed but not closed here; the bytes reach the connection before
			// getInputStream is called.
			Writer os = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), StandardCharsets.UTF_8));
			StringReader r = null;
			try {
				r = new StringReader(data);
				int c = -1;
				// Each char is written in UTF-8.
				while( (c = r.read()) != -1) {
					os.write(c);
				}
			} finally {
				os.flush();
			}
		}
	}
	
	
	/**
	 * Leaves a URL that already has "_cma_r=" alone, so repeated calls add only one. A null URL is
	 * logged and returned as null.
	 */
	protected String randomizeUrl(String url) {
		try {
			if (!url.contains("_cma_r=")) {
				String rand = "_cma_r="+ Calendar.getInstance().getTimeInMillis();
				if (url.contains("?")){
					url += "&";
				} else {
					url += "?";
				}
				url = url + rand;
			}
				
		} catch (Exception e) {
			Log.d(TAG, "Error " + e.getMessage(), e);
		}
		
		return url;
	}
}
