/*
 * Wraps an inflated layout's root view in a binding that takes its no-variable behaviour from
 * BaseBindingImpl.
 */
package com.quavorix.consumerparticipant.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class CordovaBindingImpl extends BaseBindingImpl {

    public CordovaBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
