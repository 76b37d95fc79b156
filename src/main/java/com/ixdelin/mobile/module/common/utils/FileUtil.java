package com.ixdelin.mobile.module.common.utils;

import android.os.Environment;

public class FileUtil {

    private static String getModulesRoot() {
        // The "ixdelin/modules" folder under the external storage root, for example
        // /sdcard/ixdelin/modules.
        return Environment.getExternalStorageDirectory().getPath().concat("/ixdelin/modules");
    }

    // Where a module's unpacked files live; each version in a folder of its own below it.
    public static String getModuleDir(String module) {
        return getModulesRoot().concat("/").concat(module);
    }

    // "file:///<module dir>/<version>/<page>" gives {module, version}; another path gives {"", ""}.
    public static String[] splitPath(String content) {
        String root = "file://".concat(getModulesRoot()).concat("/");
        if (!content.startsWith(root)) {
            return new String[]{"", ""};
        }
        String[] parts = content.substring(root.length()).split("/");
        return new String[]{parts[0], parts.length > 1 ? parts[1] : ""};
    }
}
