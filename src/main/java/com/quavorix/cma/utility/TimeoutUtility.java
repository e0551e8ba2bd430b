package com.quavorix.cma.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavorix.cma.constants.LFConstants;

import java.util.concurrent.TimeUnit;

/**
 * This is a utility class that is used to keep track of timeout for the application. If 40 minutes of inactivity occurs, the timeout occurs.
 *
 */
public final class TimeoutUtility {

    private static final String ACTIVITY_TIMESTAMP_PREFERENCE = "ACTIVITY_TIMESTAMP_PREFERENCE";
    private static final String ACTIVITY_TIMESTAMP_PREFERENCE_FILE = "ACTIVITY_TIMESTAMP_PREFERENCE_FILE";

    private TimeoutUtility() {

    }

    /**
     * This method saves the timestamp when the last activity occurred.
     *
     * @param context    the application context in which activity is being performed
     */
    public static void saveActiveTimestamp(Context context){
        // Every call goes to the same private preferences file and key, so the most recent save
        // always overwrites the earlier timestamp.
        SharedPreferences preferences = context.getSharedPreferences(ACTIVITY_TIMESTAMP_PREFERENCE_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();

        edit.putLong(ACTIVITY_TIMESTAMP_PREFERENCE, System.currentTimeMillis());
        // The write is asynchronous, but a read through the same SharedPreferences instance in
        // this process already sees the new value.
        edit.apply();
    }

    /**
     * This method determines if a timeout occured. If the elapsed time between the previous timestamp and current activity 
     * (system time) is equal to or over 40 minutes, timeout is returned as true, otherwise false is returned
     * 
     * @param context    the application context in which activity is being performed    
     * @return boolean   returns true if timeout has occured or false if it has not occurred.
     */
	public static boolean determineTimeout(Context context) {

		long elapsedMinutes = getElapsedTime(context);

		// The threshold is inclusive and in whole minutes, so 39 minutes 59 seconds (39 after
		// truncation) is not a timeout but exactly 40 minutes is.
		if (elapsedMinutes >= LFConstants.TIMEOUT) {

			return true;
		} else {

			return false;
		}

	}

    /**
     * This method gets and returns the last timestamp when user activity occurred.
     *
     * @param context    the application context in which activity is being performed
     * @return long      returns the long value of the previous timestamp when user activity occured
     */
	public static long getActiveTimestamp(Context context) {

		SharedPreferences preferences = context.getSharedPreferences(ACTIVITY_TIMESTAMP_PREFERENCE_FILE, Context.MODE_PRIVATE);
		// With no saved timestamp this returns 0, so the elapsed time spans decades and
		// determineTimeout reports a timeout.
		return preferences.getLong(ACTIVITY_TIMESTAMP_PREFERENCE, 0);
	}

    /**
     * This method gets the elapsed time between current activity and the last timestamp where activity occurred.
     * 
     * @param context    the application context in which activity is being performed
     * @return long      returns the long value of the elapsed time between current timestamp 
     *                   and the previous time that activity was performed, in minutes.
     */
	public static long getElapsedTime(Context context) {

		 // Truncates toward zero, for example 2,459,000 ms gives 40 minutes. If the clock moved
		 // back below the saved time, the result is negative and never counts as a timeout.
		 return TimeUnit.MILLISECONDS.toMinutes((System.currentTimeMillis() - getActiveTimestamp(context)));

	}
}
