package com.quavorix.cma.strongkey.sacl.roomdb;

/**
 * Default authenticator selection when the server names none.
 */
public class AuthenticatorSelectionCriteria {
}
