/*
 * Shows a title-less error dialog whose message, and in one case its button label, is chosen by a
 * string passed in the arguments under "errType". The host context must implement
 * OnErrorAlertInteractionListener. onAttach checks this and stores the host, and onDetach clears
 * it. The message view is kept in a field so that setTitleText can replace the text once the view
 * exists.
 */
package com.quavorix.cma.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.quavorix.consumerparticipant.R;

/**
 * A simple {@link DialogFragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link OnErrorAlertInteractionListener} interface
 * to handle interaction events.
 */
public class LFGErrorAlertFragment extends DialogFragment {

    private OnErrorAlertInteractionListener mListener;
    TextView popupMessagetextView;

    public LFGErrorAlertFragment() {
        // The style is set in the constructor, before the dialog is built, so the dialog has no
        // title bar and uses the no-action-bar theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme_NoActionBar);
    }

    public static LFGErrorAlertFragment newInstance() {
        return new LFGErrorAlertFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_lfgerror_alert, container, false);
        Bundle bundle = getArguments();
        // With no arguments, errType stays empty and matches no branch below, so the message keeps
        // the layout's own text. With arguments but no errType entry, the default CVPageError
        // picks the try-again text.
        String errType = "";

        if (bundle != null) {
            errType = bundle.getString("errType", "CVPageError");
        }

        popupMessagetextView =  view.findViewById(R.id.popupMessageHeader);
        Button mOtherBtn  =   view.findViewById(R.id.buttonCloseError);
        // The button shows the okay label unless errType is DeviceIsRooted, which switches it to
        // the retry label.
        mOtherBtn.setText(getString(R.string.okay));

        if (errType.equals("CVPageError")) {
            popupMessagetextView.setText(getString(R.string.pleaseTryAgain));
        } else if (errType.equals("DeviceIsRooted")) {
            popupMessagetextView.setText(getString(R.string.deviceRootedError));
            mOtherBtn.setText(getString(R.string.retryButtonText));
        } else if(errType.equals("loginResponseFailure")) {
            popupMessagetextView.setText(getString(R.string.loginResponseFailure));
        } else if(errType.equals("authenticationfailed")) {
            popupMessagetextView.setText(getString(R.string.loginResponseFailure));
        } else if(errType.equals("credIdNotFound")) {
            popupMessagetextView.setText(getString(R.string.credIdNotFound));
        } else if(errType.equals("unableToLoginWithBiometrics")) {
            popupMessagetextView.setText(getString(R.string.unableToLoginWithBiometrics));
        }else if(errType.equals("biometricsFeatureNotAvailable")) {
            popupMessagetextView.setText(getString(R.string.biometricsFeatureNotAvailable));
        }

        return view;
    }

    /**
     * Only usable after onCreateView has set popupMessagetextView. Before that the field is null
     * and setText throws.
     */
    public void setTitleText(String desc, String errType) {
        popupMessagetextView.setText(desc);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context without the listener interface fails at once with a
        // RuntimeException that names the context.
        if (context instanceof OnErrorAlertInteractionListener) {
            mListener = (OnErrorAlertInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnErrorAlertInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnErrorAlertInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
