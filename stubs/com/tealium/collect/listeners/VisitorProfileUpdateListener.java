/*
 * Stand-in for the Tealium library's visitor profile listener.
 */
package com.tealium.collect.listeners;

import com.tealium.collect.visitor.VisitorProfile;
import com.tealium.internal.listeners.MainListener;

public interface VisitorProfileUpdateListener extends MainListener {
    void onVisitorProfileUpdated(VisitorProfile oldProfile, VisitorProfile newProfile);
}
