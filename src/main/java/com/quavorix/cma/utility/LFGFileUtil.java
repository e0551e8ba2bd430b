/*
 * Builds paths under the app's private files folder, picks a file name from a URL, and copies a
 * stream into a file.
 */
package com.quavorix.cma.utility;

import android.app.Activity;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files of downloaded documents, kept in the app's documents folder that GenericFileProvider shares.
 */
public class LFGFileUtil {

    public String getDocRootDir(Activity activity) {
        File dir = new File(activity.getFilesDir(), "documents");
        dir.mkdirs();
        // Ends with a slash so a name from getFilename can be appended directly.
        return dir.getAbsolutePath() + "/";
    }

    public String getFilename(String url, String defaultExt) {
        // The last path segment leaves out the query: "a/report.pdf?x=1" gives "report.pdf", while
        // a URL with no path gives "document." plus defaultExt.
        String name = Uri.parse(url).getLastPathSegment();
        if (name == null || name.isEmpty()) {
            name = "document." + defaultExt;
        }
        return name;
    }

    public void safeFile(String path, InputStream in) throws IOException {
        File file = new File(path);
        file.getParentFile().mkdirs();
        // The caller's input stream is closed here too, and an existing file at path is
        // overwritten; path must include a parent folder, since getParentFile() returns null
        // otherwise.
        try (InputStream src = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = src.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }
}
