/*
 * Stand-in for the Tealium library's visitor profile; the first commit only passes it on.
 */
package com.tealium.collect.visitor;

public class VisitorProfile {
}
