/*
 * Shows the dialog_permissions layout as a dialog, and newInstance hands out one cached instance
 * of it. The host context must implement OnPermissionAlertInteraction. onAttach stores the host as
 * the listener or throws, and onDetach clears it.
 */
package com.quavorix.cma.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.quavorix.consumerparticipant.R;

public class LFGPermissionDialog extends DialogFragment {
    /**
     * Created on the first newInstance call and returned again on every later call, so all callers
     * share one fragment.
     */
    private static LFGPermissionDialog fragment;
    private OnPermissionAlertInteraction mListener;

    public static LFGPermissionDialog newInstance() {
        if (fragment == null) {
            fragment = new LFGPermissionDialog();
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View contentView = inflater.inflate(R.layout.dialog_permissions, container,
                false);

        return contentView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnPermissionAlertInteraction) {
            mListener = (OnPermissionAlertInteraction) context;
        } else {
            // The message takes the interface's simple name from the class object, so it matches
            // the name the code declares.
            throw new RuntimeException(context.toString() + " must implement " +
                    OnPermissionAlertInteraction.class.getSimpleName());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnPermissionAlertInteraction {
        void onPermissionAlertInteraction(Uri uri);
    }

}
