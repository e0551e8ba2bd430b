package com.quavorix.cma.fido;

/**
 * Body of a FidoService call; the app sends its FIDO requests through CallWebservice instead.
 */
public class PreAuthResponse {
}
