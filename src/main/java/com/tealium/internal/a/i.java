/*
 * Holds an old and a new visitor profile and, when a() is called with a
 * VisitorProfileUpdateListener, passes both to its onVisitorProfileUpdated; the listener class
 * goes to the superclass constructor.
 */
package com.tealium.internal.a;

import com.tealium.collect.listeners.VisitorProfileUpdateListener;
import com.tealium.collect.visitor.VisitorProfile;
import com.tealium.internal.c.j;

/**
 * A listener update used to send {@link com.tealium.collect.visitor.VisitorProfile}s to instances of {@link VisitorProfileUpdateListener}.
 */
final class i extends j<VisitorProfileUpdateListener> {

    private final VisitorProfile oldProfile;
    private final VisitorProfile newProfile;

    public i(VisitorProfile oldProfile, VisitorProfile newProfile) {
        super(VisitorProfileUpdateListener.class);

        this.oldProfile = oldProfile;
        this.newProfile = newProfile;
    }

    @Override
    public void a(VisitorProfileUpdateListener listener) {
        // Old profile first, then new, exactly as stored; neither is null-checked.
        listener.onVisitorProfileUpdated(oldProfile, newProfile);
    }

}
