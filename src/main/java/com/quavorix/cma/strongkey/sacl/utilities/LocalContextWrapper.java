package com.quavorix.cma.strongkey.sacl.utilities;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The context the SACL tasks run with.
 */
public class LocalContextWrapper extends ContextWrapper {

    /**
     * Adds nothing to ContextWrapper; every call goes to base.
     */
    public LocalContextWrapper(Context base) {
        super(base);
    }
}
