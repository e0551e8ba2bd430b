package com.quavorix.starter;

import android.os.Bundle;

import com.quavorix.cma.activity.LFGMainbaseActivity;
import com.quavorix.cma.fido.SharedManager;
import com.quavorix.cma.preferences.LFSharedPreferenceData;
import com.quavorix.cma.utility.LFUtility;
import com.quavorix.consumerparticipant.R;

public class MainActivity extends LFGMainbaseActivity {

    @Override
    protected  boolean isShowActionBar(){
        return false;
    }

    /**
     * Method To check if user open the startup app first time or already open.
     * If user coming first time, it will show the pre-login Page.
     * if user open the app again, it will check the Biometric availablility.
     * If Biometic available, it will show the FingerPrint dialog.
     * if Biometric Not availble it will open the Login Screen.
     * @param savedInstanceState the saved instance state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base onCreate must run first so that lfUtil and the page methods are ready to use.
        super.onCreate(savedInstanceState);
        appStarted = true;
        boolean firstTimeStatus = true;
        // The stored flag records that the app has been opened before, so true here means this is
        // not the first launch; the flag is stored on the first launch.
        if(lfUtil.getFirstTime(getApplicationContext())){
            firstTimeStatus = false;
        }else{
            lfUtil.setFirstTime(true,getApplicationContext());
            firstTimeStatus = true;
        }
        setFirstTime(firstTimeStatus);

        if(firstTimeStatus){
            //first time user coming, so show the pre-login page
            showPreloginPage();
        }else {
            // On every launch after the first, the biometric-off flag is reset to false before the
            // device setting is read.
            new LFSharedPreferenceData().saveBiometricSettingsOFFFlag(this,false);
            // The setting is compared with "enabled" exactly; any other value leads to the login
            // page.
            if (new LFSharedPreferenceData().getDeviceBiometricEnabled(this).equals("enabled")) {
                LFUtility.authType = "auth_bio";
                new SharedManager()
                        .showBiomertricDialog(
                                this,
                                getResources().getString(R.string.auth_bio));
            } else {
                showLoginPage();
            }
        }
    }

}
