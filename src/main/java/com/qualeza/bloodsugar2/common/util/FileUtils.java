package com.qualeza.bloodsugar2.common.util;

import java.io.File;

/** Local files. */
public final class FileUtils {
    private FileUtils() {
    }

    /** Size in bytes; 0 for an empty path or a missing file. */
    public static long getFileLength(String path) {
        return path == null || path.isEmpty() ? 0 : new File(path).length();
    }
}
