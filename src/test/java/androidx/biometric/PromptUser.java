package androidx.biometric;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import org.robolectric.shadows.ShadowLooper;

/**
 * The user at the biometric prompt (this host has no fingerprint reader): answers through the
 * callback that androidx.biometric holds for the activity's prompt.
 */
public final class PromptUser {

    /**
     * This file sits in the androidx.biometric package so it can reach BiometricViewModel. The
     * prompt must already be shown for this activity.
     */
    private static BiometricPrompt.AuthenticationCallback callback(FragmentActivity activity) {
        return new ViewModelProvider(activity).get(BiometricViewModel.class).getClientCallback();
    }

    public static void touchesTheSensor(FragmentActivity activity) {
        callback(activity).onAuthenticationSucceeded(
                new BiometricPrompt.AuthenticationResult(null, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC));
        // Runs the main-thread work the callback posted, so the app's reaction is in place when
        // this returns.
        ShadowLooper.idleMainLooper();
    }

    public static void cancels(FragmentActivity activity) {
        // ERROR_NEGATIVE_BUTTON is the code the prompt gives when its negative button, here
        // Cancel, is tapped.
        callback(activity).onAuthenticationError(BiometricPrompt.ERROR_NEGATIVE_BUTTON, "Cancel");
        ShadowLooper.idleMainLooper();
    }
}
