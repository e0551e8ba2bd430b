/*
 * Keeps the error alert's errType string, the one variable this binding accepts, and keeps every
 * other no-op behaviour of BaseBindingImpl.
 */
package com.quavorix.consumerparticipant.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.quavorix.consumerparticipant.BR;

/**
 * Binding of the error alert, which holds the errType variable.
 */
public class FragmentLfgerrorAlertBindingImpl extends BaseBindingImpl {
    protected String errType;

    public FragmentLfgerrorAlertBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Only BR.errType is accepted, and a value for it that is not a String throws
        // ClassCastException.
        if (variableId == BR.errType) {
            errType = (String) value;
            return true;
        }
        return false;
    }
}
