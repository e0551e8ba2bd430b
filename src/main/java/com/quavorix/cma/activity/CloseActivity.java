/*
 * Closes the app by replacing the caller's task with a fresh one holding CloseActivity, which
 * finishes itself at once. closeApp adds NEW_TASK with CLEAR_TASK, so the old task's activities
 * are finished, plus NO_HISTORY and a "close" extra, then finishes the caller.
 */
package com.quavorix.cma.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class CloseActivity extends AppCompatActivity {

    public static void closeApp(Activity activity) {
        Intent intent = new Intent(activity, CloseActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.putExtra("close", true);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Without the "close" extra, such as on an ordinary launch, the activity stays open.
        if (getIntent().getBooleanExtra("close",false)) {
            finish();
        }
    }

}
