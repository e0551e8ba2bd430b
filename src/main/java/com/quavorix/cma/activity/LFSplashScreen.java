/*
 * Shows a full-screen splash layout and then, 600 ms later, opens MainActivity and finishes.
 * Before opening it, the biometric-login flag is set if the device's biometric setting reads
 * "enabled". If this activity was only brought to the front of an existing task, it finishes right
 * away and the delayed step does nothing.
 */
package com.quavorix.cma.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.quavorix.cma.preferences.LFSharedPreferenceData;
import com.quavorix.cma.utility.LFGJsonConfigUtil;
import com.quavorix.consumerparticipant.R;
import com.quavorix.starter.MainActivity;

/**
 * Splash screen shown on initial loading.
 */

public class LFSplashScreen extends Activity {
    private static final String TAG = "LFSplashScreen";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before the content view is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lf_splashscreen);
        try{
            // Loads the shared config early. If this throws, the exception is only logged and no
            // navigation is scheduled, so the splash stays on screen.
            LFGJsonConfigUtil.getInstance();
            Handler handler = new Handler();
            // Runs on the main thread 600 ms after onCreate.
            handler.postDelayed(() -> {
                if (isFinishing()) {
                    // Finished at once below when brought to front: the task's screens stay.
                    return;
                }
                String getStatus = new LFSharedPreferenceData().getDeviceBiometricEnabled(LFSplashScreen.this);
                String biometricEnabledStatus = "enabled";
                // Only the exact string "enabled" sets the flag; any other value leaves it
                // unchanged.
                if(getStatus.equals(biometricEnabledStatus)) {
                    new LFSharedPreferenceData().setBiometricLoginFlag(LFSplashScreen.this, true);
                }
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                // Finishing means pressing Back from MainActivity does not come back to the splash
                // screen.
                finish();
            }, 600);
        } catch (Exception ex){
            Log.e(TAG, "Error Message:::=>" + ex.getMessage());
        }
        // A launch that only brought the existing task forward finishes at once, and the pending
        // runnable then sees isFinishing and returns.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        }
    }

    protected void test(){

    }
}
