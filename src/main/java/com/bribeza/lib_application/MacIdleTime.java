package com.bribeza.lib_application;

import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;
import java.util.Date;

class MacIdleTime {
    /**
     * Squared pixel distance, so a move counts only if it exceeds 15 pixels (15*15 = 225).
     */
    static final int pixelThresholdSq = 225;
    static Point lastPos = new Point(0,0);
    static Date lastPosTime = new Date();

    public static int getIdleTimeMillis() {
        try {
            PointerInfo pointerInfo = MouseInfo.getPointerInfo();
            Point newPos = pointerInfo.getLocation();

            if (newPos.distanceSq(lastPos) > pixelThresholdSq) {
                // A big enough change means it's no longer idle
                lastPosTime = new Date();
                // The position is kept only on a big enough change, so slow drift that adds up to
                // more than 15 pixels over several polls still resets idle time.
                lastPos = newPos;
                return 0;
            } else {
                // Otherwise still idle, and return how long it's been since
                // the last move
                Date now = new Date();
                return (int) (now.getTime() - lastPosTime.getTime());
            }
        } catch (Exception e) {
            // Any failure reading the pointer reports zero, meaning not idle.
            return 0;
        }
   }
}
