package com.quavorix.cma.fido;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.quavorix.cma.activity.LFGMainbaseActivity;
import com.quavorix.cma.activity.SecuritySettingsActivity;
import com.quavorix.consumerparticipant.R;

/**
 * Shows the biometric prompt for enrolment (auth_reg), sign-in (auth_bio) or turning biometrics
 * off from the security settings (auth_settings_page), and hands its answer to the activity.
 */
public class SharedManager {

    public void showBiomertricDialog(LFGMainbaseActivity activity, String type) {
        boolean enrol = type.equals(activity.getString(R.string.auth_reg));
        boolean signIn = type.equals(activity.getString(R.string.auth_bio));
        BiometricPrompt prompt = new BiometricPrompt(activity, ContextCompat.getMainExecutor(activity),
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                        if (enrol) {
                            activity.successsBioReg();
                        } else {
                            activity.successBioAuth();
                        }
                    }

                    @Override
                    public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                        if (enrol) {
                            activity.showCancelFlow();
                        } else if (signIn) {
                            activity.showCancelAuthFlow();
                        } else {
                            activity.showPage(SecuritySettingsActivity.class, null);
                        }
                    }
                });
        prompt.authenticate(new BiometricPrompt.PromptInfo.Builder()
                .setTitle(activity.getString(R.string.biometric_title))
                .setSubtitle(activity.getString(R.string.biometric_subtitle))
                .setNegativeButtonText(activity.getString(R.string.cancel))
                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                .build());
    }
}
