/*
 * The client's connection: it holds the settings the Options dialog reads and writes, the charity
 * sent with each login, and the ServerCommunicator that talks to the server. It also applies the
 * settings: getResourceUsageNow gives the share of computing power to donate at this moment.
 */
package com.bribeza.lib_application;

import java.util.Calendar;
import java.util.Date;

public class DonateBot {
    public ServerCommunicator serverCommunicator;

    private final String charityDesired;

    // The starting values are the ones "Restore default settings" puts in the Options dialog.
    private float resourceUsageNotIdle = 0.0f;
    private float resourceUsageIdle = 0.8f;
    private int idleWaitSeconds = 60;
    private boolean enabled = true;
    private boolean activationTimeEnabled = false;
    /**
     * Minutes since midnight.
     */
    private int activationTimeFrom = 0;
    private int activationTimeTo = 0;

    public DonateBot(String serverAddress, String charityDesired) {
        this.serverCommunicator = new ServerCommunicator(serverAddress);
        this.charityDesired = charityDesired;
    }

    public String getCharityDesired() {
        return charityDesired;
    }

    public float getResourceUsageNotIdle() {
        return resourceUsageNotIdle;
    }

    public void setResourceUsageNotIdle(float resourceUsageNotIdle) {
        this.resourceUsageNotIdle = resourceUsageNotIdle;
    }

    public float getResourceUsageIdle() {
        return resourceUsageIdle;
    }

    public void setResourceUsageIdle(float resourceUsageIdle) {
        this.resourceUsageIdle = resourceUsageIdle;
    }

    public int getIdleWaitSeconds() {
        return idleWaitSeconds;
    }

    public void setIdleWaitSeconds(int idleWaitSeconds) {
        this.idleWaitSeconds = idleWaitSeconds;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getActivationTimeEnabled() {
        return activationTimeEnabled;
    }

    public int getActivationTimeFrom() {
        return activationTimeFrom;
    }

    public int getActivationTimeTo() {
        return activationTimeTo;
    }

    /**
     * Only the hour and minute of each date are kept, as minutes since midnight; the day they
     * carry does not matter.
     */
    public void setActivationTime(boolean enabled, Date from, Date to) {
        activationTimeEnabled = enabled;
        activationTimeFrom = MinsSinceMidnight(from);
        activationTimeTo = MinsSinceMidnight(to);
    }

    private static int MinsSinceMidnight(Date d) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        return cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
    }

    /**
     * Polls the pointer, so it is meant to be called about once a second.
     */
    public float getResourceUsageNow() {
        return getResourceUsage(MacIdleTime.getIdleTimeMillis(), MinsSinceMidnight(new Date()));
    }

    /**
     * 0 when disabled or outside the activation window, the idle share once the computer has
     * been idle for the idle wait, and the in-use share before that.
     */
    float getResourceUsage(int idleMillis, int minsSinceMidnight) {
        if (!enabled || (activationTimeEnabled && !InActivationWindow(minsSinceMidnight))) {
            return 0.0f;
        }
        return (idleMillis >= idleWaitSeconds * 1000) ? resourceUsageIdle : resourceUsageNotIdle;
    }

    private boolean InActivationWindow(int mins) {
        // A window whose start is later than its end crosses midnight; equal times are an empty
        // window, as the Options dialog shows "0 minutes each day".
        if (activationTimeFrom <= activationTimeTo) {
            return mins >= activationTimeFrom && mins < activationTimeTo;
        }
        return mins >= activationTimeFrom || mins < activationTimeTo;
    }
}
