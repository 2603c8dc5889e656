/*
 * Tests three things: how getResourceUsage picks a share from idle milliseconds and minute of day
 * under the enable flag and activation window, how MacIdleTime adds up small pointer moves, and
 * that an unknown login reply throws DonateBotException. The reply test runs its own HTTP server
 * on the loopback address and stops it in finally.
 */
package com.bribeza.lib_application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.awt.Robot;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class DonateBotTest {

    private static Date time(int hour, int minute) {
        Calendar cal = Calendar.getInstance();
        // Only hour and minute change between calls, so year, day and seconds stay fixed.
        cal.set(1000, 0, 1, hour, minute, 0);
        return cal.getTime();
    }

    @Test
    public void usageFollowsEnabledTheActivationWindowAndIdleness() {
        DonateBot bot = new DonateBot("http://localhost:8765", "");
        bot.setResourceUsageNotIdle(0.3f);
        bot.setResourceUsageIdle(0.8f);
        bot.setIdleWaitSeconds(60);
        // Minutes since midnight, so noon is 12 * 60 = 720.
        int noon = 12 * 60;

        // With a 60-second idle wait, 59999 ms is one millisecond short of idle, and 60000 ms
        // reaches it.
        assertEquals(0.3f, bot.getResourceUsage(59999, noon), 0.0f);
        assertEquals(0.8f, bot.getResourceUsage(60000, noon), 0.0f);

        // A window from 22:00 to 02:00 crosses midnight.
        bot.setActivationTime(true, time(22, 0), time(2, 0));
        assertEquals(0.8f, bot.getResourceUsage(60000, 23 * 60), 0.0f);
        // 01:00 is past midnight yet inside the window, and zero idle time gives the not-idle
        // share.
        assertEquals(0.3f, bot.getResourceUsage(0, 1 * 60), 0.0f);
        assertEquals(0.0f, bot.getResourceUsage(60000, noon), 0.0f);
        // 02:00 itself gives zero, so the window's end is exclusive.
        assertEquals(0.0f, bot.getResourceUsage(60000, 2 * 60), 0.0f);

        // Equal times are an empty window.
        bot.setActivationTime(true, time(9, 0), time(9, 0));
        assertEquals(0.0f, bot.getResourceUsage(60000, 9 * 60), 0.0f);

        bot.setActivationTime(false, time(9, 0), time(9, 0));
        bot.setEnabled(false);
        // A disabled bot gives zero even with the window off.
        assertEquals(0.0f, bot.getResourceUsage(60000, noon), 0.0f);
    }

    @Test
    public void slowSteadyPointerMovesEndTheIdleTime() throws Exception {
        Robot robot = new Robot();
        robot.mouseMove(300, 300);
        MacIdleTime.getIdleTimeMillis();
        robot.mouseMove(100, 100);
        MacIdleTime.getIdleTimeMillis();
        Thread.sleep(50);
        // Two moves of 10 pixels, each under the threshold, together go beyond it.
        robot.mouseMove(110, 100);
        // The first 10-pixel move leaves at least the 50 ms slept as idle time.
        assertTrue(MacIdleTime.getIdleTimeMillis() >= 50);
        Thread.sleep(50);
        robot.mouseMove(120, 100);
        // The second move brings the total to 20 pixels, which counts as activity and resets idle
        // time to zero.
        assertEquals(0, MacIdleTime.getIdleTimeMillis());
    }

    @Test
    public void aReplyTheClientDoesNotUnderstandThrows() throws Exception {
        // Port 0 lets the system choose a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] reply = "MAYBE".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        try {
            DonateBot bot = new DonateBot("http://localhost:" + server.getAddress().getPort(), "");
            // The server answers MAYBE to every path, and LoginBlocking throws for that reply.
            assertThrows(DonateBotException.class, () -> bot.serverCommunicator.LoginBlocking("ann", "pw", ""));
        } finally {
            server.stop(0);
        }
    }
}
