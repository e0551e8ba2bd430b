/*
 * Stand-in for the Tealium library's listener marker interface.
 */
package com.tealium.internal.listeners;

public interface MainListener {
}
