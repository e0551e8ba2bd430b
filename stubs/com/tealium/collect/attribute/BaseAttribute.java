/*
 * Stand-in for the Tealium library's attribute: an id, which is all the first commit's Tealium
 * internals read.
 */
package com.tealium.collect.attribute;

public abstract class BaseAttribute {

    public abstract String getId();
}
