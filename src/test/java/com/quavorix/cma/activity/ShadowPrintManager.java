/*
 * Stands in for the platform print service under Robolectric. Each print call appends the job name
 * to the static jobs list, which tests read afterwards, and returns a PrintJob whose info is
 * already completed and tied to the shadowed PrintManager.
 */
package com.quavorix.cma.activity;

import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintJobInfo;
import android.print.PrintManager;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The device's print service, which this host lacks: records each print job by name and hands
 * back a job that has completed.
 */
@Implements(PrintManager.class)
public class ShadowPrintManager {
    static final List<String> jobs = new ArrayList<>();

    @RealObject
    private PrintManager realPrintManager;

    @Implementation
    protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
        jobs.add(printJobName);
        PrintJobInfo info = ReflectionHelpers.callConstructor(PrintJobInfo.class);
        // PrintJobInfo and PrintJob offer no public way to set a state or build a job, so both are
        // made through reflection.
        ReflectionHelpers.callInstanceMethod(info, "setState", ClassParameter.from(int.class, PrintJobInfo.STATE_COMPLETED));
        return ReflectionHelpers.callConstructor(PrintJob.class,
                ClassParameter.from(PrintJobInfo.class, info), ClassParameter.from(PrintManager.class, realPrintManager));
    }
}
