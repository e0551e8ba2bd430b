package com.tealium.internal.a;

import com.tealium.collect.attribute.AttributeGroup;
import com.tealium.collect.attribute.BaseAttribute;
import com.tealium.internal.c.j;
import com.tealium.internal.listeners.MainListener;

import java.util.LinkedList;
import java.util.List;

/**
 * This class calculates the differences between two {@link AttributeGroup}s.
 *
 * @param <L> The MainListener type
 * @param <A> The {@link BaseAttribute} Type
 */
abstract class a<L extends MainListener, A extends BaseAttribute> extends j<L> {

    private List<A> removed;
    private List<A> added;
    private List<A> changed;
    private final AttributeGroup<A> firstGroup;

    /**
     * The first group is kept for b(); the diff is worked out once, here, and never recomputed.
     */
    a(Class<L> mainListenerClass, AttributeGroup<A> one, AttributeGroup<A> two) {
        super(mainListenerClass);

        this.firstGroup = one;
        diff(one, two);
    }

    private void diff(AttributeGroup<A> one, AttributeGroup<A> two) {
        // Two null groups give no lists, so a() returns false.
        if (one == null && two == null) {
            return;
        } else if (one == null) {
            for (A attribute : two) {
                addedList().add(attribute);
            }
        } else if (two == null) {
            for (A attribute : one) {
                removedList().add(attribute);
            }
        } else {

            // check for removed/changed attributes
            for (A oneAttr : one) {
                // Attributes are matched by id, so a changed attribute is recorded with its new
                // value from the second group. For example, id 5 holding "x" in one and "y" in two
                // lands in the changed list as "y".
                A twoAttr = two.get(oneAttr.getId());
                if (twoAttr == null) {
                    removedList().add(oneAttr);
                } else if (!oneAttr.equals(twoAttr)) {
                    changedList().add(twoAttr);
                }
            }

            // check for new attributes
            for (A twoAttr : two) {
                if (!one.containsId(twoAttr)) {
                    addedList().add(twoAttr);
                }
            }
        }
    }

    // list of removed attributes, created on first use
    private List<A> removedList() {
        // Each list stays null until its first entry, so c(), d() and e() return null rather than
        // an empty list when there is nothing of that kind.
        if (removed == null) {
            removed = new LinkedList<>();
        }

        return removed;
    }

    // list of added attributes, created on first use
    private List<A> addedList() {
        if (added == null) {
            added = new LinkedList<>();
        }

        return added;
    }

    // list of changed attributes, created on first use
    private List<A> changedList() {
        if (changed == null) {
            changed = new LinkedList<>();
        }

        return changed;
    }

    /**
     * Returns true if any changes were present between the groups compared in the constructor.
     *
     * @return true if any changes were present between the groups compared in the constructor.
     */
    public final boolean a() {
        // Only non-null lists count, and a list exists only if it holds at least one entry.
        return removed != null || changed != null || added != null;
    }

    protected final AttributeGroup<A> b() {
        return firstGroup;
    }

    /**
     * The list of removed attributes.
     *
     * @return The list of removed attributes.
     */
    protected final List<A> c() {
        return removed;
    }

    /**
     * The list of added attributes.
     *
     * @return The list of added attributes.
     */
    protected final List<A> d() {
        return added;
    }

    /**
     * The list of changed attributes.
     *
     * @return The list of changed attributes.
     */
    protected final List<A> e() {
        return changed;
    }
}
