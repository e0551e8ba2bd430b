/*
 * A service that hands the system the binder of a sync adapter whose sync does no work.
 */
package com.quavorix.cma.services;

import android.accounts.Account;
import android.app.Service;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.IBinder;

public class SyncAdapterService extends Service {
    private static final Object sSyncAdapterLock = new Object();
    private static SyncAdapter syncAdapter = null;

    @Override
    public void onCreate() {
        // The static adapter is built once under the lock, so every later service instance reuses
        // it instead of building another.
        synchronized (sSyncAdapterLock) {
            if (syncAdapter == null) {
                syncAdapter = new SyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Relies on onCreate having run first, which the service lifecycle does before binding.
        return syncAdapter.getSyncAdapterBinder();
    }

    public class SyncAdapter extends AbstractThreadedSyncAdapter {

        public SyncAdapter(Context context, boolean autoInitialize) {
            super(context, autoInitialize);
        }

        /**
         * Returns at once, so each requested sync finishes without making changes.
         */
        @Override
        public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient contentProviderClient, SyncResult syncResult) {
            // Do Nothing
        }
    }
}
