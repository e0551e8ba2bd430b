/*
 * Shared string, number and list constants for building hybrid-app URLs, request headers and
 * cookies, plus timeouts, biometric popup routes and authentication error keys. Most URL values
 * are paths or query fragments that callers join to a root host from Constants.
 */
package com.quavorix.cma.constants;

import java.util.ArrayList;

public interface LFConstants {
    int LOADER_TIMEOUT = 10;
    int CONNECTION_TIME_OUT = 5000;
    String TEALIUM_ACCOUNT = "YOUR_TEALIUM_ACCOUNT";
    String TEALIUM_PROFILE = "YOUR_TEALIUM_PROFILE";
    // Hybrid app URL segments
    String OAM_LOGGED_IN_COOKIE_NAME = "openidc_session";
    String LFG_URL_MOBILE_AUTH = "/oaam_server/mobileAppLogin.do";
    /**
     * Equals IDM_LANDING_WITHOUT_PARAM plus a query string, so a change to one path must be made
     * to both.
     */
    String IDM_LANDING = "/secure/consumer/landing?utm_campaign=mobileapp&om=i&fm=c&cma=042321";
    String IDM_LANDING_WITHOUT_PARAM = "/secure/consumer/landing";
    String BIOMETRIC_POPUP_URL = "popup/3";
    String FACEID_POPUP_URL = "popup/2";
    String TOUCHID_POPUP_URL = "popup/1";
    String SECURITY_SETTINGS_BIOMETRIC = "securityenable";
    String DISABLED_BIOMETRIC = "disabled";

    String LFG_URL_LANDING = "/secure/login?om=i&fm=c&utm_campaign=mobileapp";
    String LFG_URL_GETUSERDATA = "/secure/service/hub-consumer-service-app/rest/consumer/userData";
    String LFG_URL_GETUSERPROFILE = "/secure/service/hub-consumer-service-app/rest/consumer/userProfileData?page=landing";
    String LFG_URL_CONTACTUS = "/secure/consumer/contactus?om=i&fm=c";
    String LFG_URL_LOGOUT = "/secure/logout";
    String LFG_URL_LEARN = "/secure/consumer/learningcenter";
    String LFG_URL_SHOWREG = "/secure/service/hub-gateway-service-app/rest/hub-gateway/gatewayData";
    String LFG_URL_FORMS = "/secure/consumer/forms";
    String LFG_URL_KEEPLIvE = "/secure/static/hub-global/assets/images/session/keepalive.gif";
    String PDF_FORMS_REST = "/forms-rest-ui/service/forms";
    String PDF_SERVICE = "/servepdf";

    String PDF_FORMS_GET = "getgatewaypdfdatastream";
    /**
     * Double-brace initialisation builds an anonymous ArrayList subclass. Only the reference is
     * final: the single list is shared and can still be changed at run time.
     */
    ArrayList<String> PDF_URL_LIST = new ArrayList<String>() {{
        add(PDF_FORMS_REST);
        add(PDF_FORMS_GET);
        add(PDF_SERVICE);
    }};
    // forgot username/password
    String FORGOTUSERNAMEHYBRID = "/LincolnPageServer?KPage_PageID=VIEW_RESET_PWD&KPage_Action=DISPLAY&LFGPage=/lfg/lfgclient/secure.html&formView=emrp&entry=login";

    // login assistance
    String LOGINASSISTANCEHYBRID = "/oaam_server/customloginAssistance";

    // web URL segments
    String ssologout_without_question_mark = "/oaam_server/oamLoginPage.jsp";
    String ABOUT = "/aboutus/company";
    /**
     * Ends in "?" so that callers can append query parameters directly.
     */
    String legal = "/legal?";
    String LFG_PRIVACY_URL = "https://www.insurer.example/public/general/privacy";
    // internal URL segments
    String PARM_GOTO_URL = "goto_url";
    String PARM_NO_CHECK_REG = "no_check_reg";
    /**
     * Ends in "=" so that a value can be appended directly, for example "_rm_=12345".
     */
    String REQ_PARMS_RANDOM = "_rm_=";
    String REQ_PARMS_APP = "om=i&fm=c";
    String REQ_PARMS_OPENBROWSER = "_cmatype=open";
    String REQ_PARMS_TEALIUM = "utm_campaign=mobileapp";
    String INTERNAL_SERVER_ERROR = "INTERNAL_SERVER_ERROR";
    String POST = "POST";
    String JSON_KEY_ODS_ROLE_CODE_LIST = "EnterprisePropertySet.ODS_ROLE_CODE_LIST";
    String HEADER_FIELD_CONTENT_DISPOSITION = "Content-Disposition";
    /**
     * WebAuthn values: "public-key" is the credential type, and "preferred" is the user
     * verification requirement.
     */
    String TYPE = "public-key";
    String USER_VERIFICATION = "preferred";
    long TIMEOUT = 40L;
    //Related to Authentication
    String ERROR_PREAUTH = "errorpreauth";
    String ERROR_PREAUTH_SETTINGS_PAGE = "preAuthFailure_settings_page";
    String ACTION_PREAUTH = "action_preauth";
    String ACTION_PREAUTH_SEC_SETT_PAGE = "action_preauth_seurity_settings_page";
    String CREDENTIALS_NOT_FOUND = "DELETED_BY_APP";
    String CRED_ID_NOT_FOUND = "notfound";
    String SECURITY_SETTINGS_URL = "security/biometrics";

    long POOR_NETWORK_MESSAGE = 30000L;

    /**
     * LFDeviceDetails.getPhoneName starts from this value.
     */
    String DEVICE_DEFAULT_NAME = "NoBluetoothAdapter";
    String ENABLED_BIOMETRIC = "enabled";
    String Accept_Language_KEY = "Accept-Language";
    String Cookie_KEY = "Cookie";
    String Accept_KEY = "Accept";
    String Connection_VALUE = "keep-alive";
    String Content_Type_VALUE = "application/json";
    String Content_Type_KEY = "Content-Type";

    /**
     * Split a Cookie header such as "a=1;b=2" first on ";" into pairs, then on "=" into a name and
     * a value.
     */
    String COOKIE_NAME_VALUE_DELIMETER = "=";
    String COOKIE_DELIMETER = ";";
    /**
     * Read as milliseconds, which the 20000 for SESSION_TIMEOUT_20Sec suggests, 2280000 is 38
     * minutes (2280000 / 60000).
     */
    long SESSION_TIMEOUT = 2280000L;
    long SESSION_TIMEOUT_20Sec = 20000L;

    String  TEMP_FILE_PDF = "insurer.pdf";
}
