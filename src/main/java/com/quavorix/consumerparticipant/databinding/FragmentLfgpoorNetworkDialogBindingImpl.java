/*
 * Wraps an inflated layout's root view in a binding that takes all its no-variable behaviour from
 * BaseBindingImpl, unchanged.
 */
package com.quavorix.consumerparticipant.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentLfgpoorNetworkDialogBindingImpl extends BaseBindingImpl {

    public FragmentLfgpoorNetworkDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
