/*
 * Production endpoints for the public site, the hub, the identity token page and its logout route,
 * and the FIDO2 gateway API. RPID is the bare host of the identity URLs.
 */
package com.quavorix.cma.constants;

public interface Constants {
    String LFG_ROOT = "https://www.insurer.example";
    String LFG_ROOT_HUB2 = "https://hub2.insurer.example";

    String LFG_IDM_URL = "https://idm.web.insurer.example/idm-token/index.html";
    String LOGOUT_URL = "https://idm.web.insurer.example/idm-token/index.html#/logout";
    String FIDO_BASE_URL = "https://idm-gateway.web.insurer.example/ent-gateway/idm-fido2-server/api/v1";
    String RPID = "idm.web.insurer.example";
    String Environment = "prod";
}
