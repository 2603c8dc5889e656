/*
 * Tells which operating system the program runs on, read from the os.name system property.
 */
package com.bribeza.lib_common;

import java.util.Locale;

public class OSCheck {

    public enum OSType { WINDOWS, MAC, LINUX, OTHER }

    public static OSType GetOS() {
        String os = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);
        // Mac is checked first, because "darwin" also contains "win".
        if (os.contains("mac") || os.contains("darwin")) {
            return OSType.MAC;
        }
        if (os.contains("win")) {
            return OSType.WINDOWS;
        }
        if (os.contains("nux") || os.contains("nix")) {
            return OSType.LINUX;
        }
        return OSType.OTHER;
    }
}
