/*
 * Declares an empty public class with no fields or methods.
 */
package com.quavorix.consumerparticipant;

public class DataBindingInfo {}
