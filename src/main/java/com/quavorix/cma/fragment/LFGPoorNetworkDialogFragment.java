/*
 * Shows the fragment_lfgpoor_network_dialog layout as a dialog and passes interactions on to the
 * host context. Unlike the loader and permission dialogs, newInstance builds a new fragment on
 * each call. The host is bound as the listener in onAttach, which throws if the context lacks the
 * interface, and unbound in onDetach.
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

/**
 * A simple {@link DialogFragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link OnLFGPoorNetworkInteractionListener} interface
 * to handle interaction events.
 */
public class LFGPoorNetworkDialogFragment extends DialogFragment {
    private OnLFGPoorNetworkInteractionListener mListener;

    public LFGPoorNetworkDialogFragment() {
        // Required empty public constructor
    }

    public static LFGPoorNetworkDialogFragment newInstance() {
        // Each call returns a separate fragment with no arguments.
        LFGPoorNetworkDialogFragment fragment = new LFGPoorNetworkDialogFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_lfgpoor_network_dialog, container, false);
    }

    public void onButtonPressed(Uri uri) {
        // Because of the null check, a call made before onAttach or after onDetach does nothing
        // instead of throwing.
        if (mListener != null) {
            mListener.onLFGPoorNetworkFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnLFGPoorNetworkInteractionListener) {
            mListener = (OnLFGPoorNetworkInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnLFGPoorNetworkInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference stops the fragment holding on to the host after detach, and it
        // turns onButtonPressed into a no-op.
        mListener = null;
    }

    public interface OnLFGPoorNetworkInteractionListener {
        void onLFGPoorNetworkFragmentInteraction(Uri uri);
    }
}
