/*
 * Keeps one process-wide database, built lazily by Room under the name sacl_database, and hands
 * out its SaclDao.
 */
package com.quavorix.cma.strongkey.sacl.roomdb;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The SACL database; Room builds it from SaclRoomDatabase_Impl.
 */
public abstract class SaclRoomDatabase extends RoomDatabase {
    private static final String DATABASE_NAME = "sacl_database";
    /**
     * Volatile, so a thread that skips the lock still sees a fully built instance.
     */
    private static volatile SaclRoomDatabase instance;

    public abstract SaclDao saclDao();

    public static SaclRoomDatabase getDatabase(Context context) {
        if (instance == null) {
            synchronized (SaclRoomDatabase.class) {
                if (instance == null) {
                    // Built from the application context, so the database holds no reference to
                    // the activity or service passed in.
                    instance = Room.databaseBuilder(context.getApplicationContext(), SaclRoomDatabase.class, DATABASE_NAME).build();
                }
            }
        }
        return instance;
    }
}
