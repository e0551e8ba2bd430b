/*
 * Declares an empty class with no fields or methods.
 */
package com.quavorix.cma.fido;

public class FidoIntegrationManager {

}
