/*
 * Gives layouts with no bound variables a ViewDataBinding whose hooks all do nothing: no fields
 * are observed, no variables are accepted and nothing is pending.
 */
package com.quavorix.consumerparticipant.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of a layout with no bound variables: nothing to execute or observe.
 */
public abstract class BaseBindingImpl extends ViewDataBinding {

    protected BaseBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 0 is the count of local observable fields, which is why onFieldChange never has a
        // field to react to.
        super(bindingComponent, root, 0);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // False tells the data-binding caller that this layout has no variable with that id.
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
