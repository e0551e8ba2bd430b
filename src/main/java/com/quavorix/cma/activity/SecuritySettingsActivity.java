/*
 * Native security-settings screen that chooses its biometrics template from the device's stored
 * biometric status, with the action bar and its menu both shown.
 */
package com.quavorix.cma.activity;

import com.quavorix.cma.preferences.LFSharedPreferenceData;

public class SecuritySettingsActivity extends LFGMainbaseActivity {
    /**
     * Overwritten on each getLocalAction call with "/enabled" or "/disabled".
     */
    String isBiometricEnabledUrl = "";

    @Override
    protected String getLocalAction(String defaultUrl) {
        String getStatus = new LFSharedPreferenceData().getDeviceBiometricEnabled(SecuritySettingsActivity.this);
        String biometricEnabledStatus = "enabled";
        // Only "enabled" gives "security/biometrics/enabled"; any other stored value gives
        // "security/biometrics/disabled".
        if(getStatus.equals(biometricEnabledStatus)) {
            isBiometricEnabledUrl = "/enabled";
        } else {
            isBiometricEnabledUrl = "/disabled";
        }
        return "security/biometrics" + isBiometricEnabledUrl;
    }

    @Override
    protected boolean isShowActionBarMenu() {
        return true;
    }

    @Override
    protected boolean isShowActionBar() {
        return true;
    }

    @Override
    public boolean isNative() {
        return true;
    }
}
