/*
 * Fixes at class load a directory path made of the external storage root, the separator and
 * "egame".
 */
package cn.talrolor.util;

import android.os.Environment;

import java.io.File;

public class StorageDir {
    public final static String logDirectory;

    static {
        logDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "egame";
    }
}
