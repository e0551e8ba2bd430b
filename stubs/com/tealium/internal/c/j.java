/*
 * Stand-in for the Tealium library's listener update, made for one listener type and delivered
 * to each listener of it through a(listener).
 */
package com.tealium.internal.c;

import com.tealium.internal.listeners.MainListener;

public abstract class j<L extends MainListener> {

    protected j(Class<L> listenerClass) {
    }

    public abstract void a(L listener);
}
