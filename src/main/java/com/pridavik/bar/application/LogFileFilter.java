/*
 * Accepts file names that end with the crash log file name, and is used to find the logs to
 * upload.
 */
package com.pridavik.bar.application;

import java.io.File;
import java.io.FilenameFilter;

class LogFileFilter implements FilenameFilter{

    @Override
    public boolean accept(File dir, String filename) {
        return filename.endsWith(CrashHandler.logFileName);
    }

}
