/*
 * Opens a web address in the system's browser: through java.awt.Desktop where it can browse,
 * else through the platform's own opener.
 */
package com.bribeza.common;

import com.bribeza.lib_common.OSCheck;

import java.awt.Desktop;
import java.net.URI;

public class BareBonesBrowserLaunch {

    public static void openURL(String url) {
        try {
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                Desktop.getDesktop().browse(new URI(url));
                return;
            }
            switch (OSCheck.GetOS()) {
                case WINDOWS:
                    new ProcessBuilder("rundll32", "url.dll,FileProtocolHandler", url).start();
                    break;
                case MAC:
                    new ProcessBuilder("open", url).start();
                    break;
                default:
                    new ProcessBuilder("xdg-open", url).start();
                    break;
            }
        } catch (Exception e) {
            // A missing browser is only printed, as the dialogs print their failures.
            e.printStackTrace();
        }
    }
}
