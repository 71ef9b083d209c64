package app.log;

import android.util.Log;

import app.helper.AppHelper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's log file: lines are collected in lines and appended to logFile on flush. The same file
 * is handed to the stream SDK as its log file.
 */
public final class LogManager {
    public static final LogManager instance = new LogManager();

    public final List<String> lines = new ArrayList<>();
    public String logFile;

    public static LogManager getInstance() {
        return instance;
    }

    public synchronized void flush() {
        if (logFile == null && AppHelper.application != null) {
            logFile = new File(AppHelper.application.getFilesDir(), "app.log").getPath();
        }
        if (logFile == null) {
            return;
        }
        try (FileWriter writer = new FileWriter(logFile, true)) {
            for (String line : lines) {
                writer.write(line);
                writer.write('\n');
            }
            lines.clear();
        } catch (IOException e) {
            Log.w("LogManager", "cannot write " + logFile, e);
        }
    }
}
