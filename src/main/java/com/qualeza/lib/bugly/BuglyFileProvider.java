package com.qualeza.lib.bugly;

import androidx.core.content.FileProvider;

/**
 * Bugly升级安装文件的FileProvider
 */
public class BuglyFileProvider extends FileProvider {
}
