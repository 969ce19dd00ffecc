package com.zenlator.cgmlib.util;

import android.content.Context;
import android.os.Environment;

import com.zenlator.cgmlib.CgmLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The files OtaHttpClient downloads (settings*.json parameter tables, G7_T01*.zip firmware) live
 * in the app's external Downloads folder.
 */
public final class FileUtil2 {
    private FileUtil2() {
    }

    public static String getFilePath(Context context, String fileName) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return new File(dir, fileName).getAbsolutePath();
    }

    /** The file's text, "" when it cannot be read. */
    public static String readFile(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            CgmLog.warn("read " + path + ": " + e);
            return "";
        }
    }

    /** A settings file's calibration table (CalibrationParser order); empty when it is not JSON. */
    public static float[] parseSettings(String json) {
        try {
            return CalibrationParser.parseCalibration(new JSONObject(json));
        } catch (JSONException e) {
            CgmLog.warn("settings: " + e);
            return new float[0];
        }
    }
}
