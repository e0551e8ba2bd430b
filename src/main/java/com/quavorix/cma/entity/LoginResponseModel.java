package com.quavorix.cma.entity;

import com.google.gson.JsonObject;

/**
 * Gson model of the web login response: its body with the access token and decoded token.
 */
public class LoginResponseModel {
    private JsonObject body;
}
