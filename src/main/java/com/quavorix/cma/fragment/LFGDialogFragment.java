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
 * The logout question; its buttons call the host activity's logoutEvent and cancelEvent.
 * Activities that contain this fragment must implement the
 * {@link OnDialogInteractionListener} interface.
 */
public class LFGDialogFragment extends DialogFragment {
    private OnDialogInteractionListener mListener;

    public static LFGDialogFragment newInstance() {
        return new LFGDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lfgdialog, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnDialogInteractionListener) {
            mListener = (OnDialogInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnDialogInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnDialogInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
