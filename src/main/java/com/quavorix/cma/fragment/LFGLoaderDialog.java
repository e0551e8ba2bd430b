/*
 * Supplies one shared loading dialog. newInstance returns the same cached instance on every call,
 * and show does nothing if that instance is already added, so repeated show calls put up at most
 * one loader.
 */
package com.quavorix.cma.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.quavorix.consumerparticipant.R;

public class LFGLoaderDialog extends DialogFragment {
    /**
     * This instance is created on the first newInstance call and reused after that. Nothing in
     * this class clears it.
     */
    private static LFGLoaderDialog fragment;

    public LFGLoaderDialog() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme_NoActionBar);
    }

    public static LFGLoaderDialog newInstance() {
        if (fragment == null) { fragment = new LFGLoaderDialog(); }
        return fragment;
    }

    /**
     * A loader already shown by an overlapping operation stays as it is. It is added at once, so
     * a second show straight after finds it added.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        if (!isAdded()) {
            showNow(manager, tag);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is just the lf_loading layout. The fragment keeps no state and no listener.
        View rootView =  inflater.inflate(R.layout.lf_loading, container, false);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public interface OnLoaderInteraction {
        void OnLoaderInteraction(Uri uri);
    }

}
