/*
 * Checks the Options dialog through a fresh ClientFrame for each test, so every test starts from
 * DonateBot's default settings. Controls are set on the event thread by field name, then buttons
 * are clicked. The results are read back from the dialog's labels, from the connection's getters
 * and from the frame's enableAutoUpdate. One test reopens the dialog after OK to check that it
 * loads what OK wrote.
 */
package com.bribeza.application;

import static com.bribeza.application.SwingTestHelp.click;
import static com.bribeza.application.SwingTestHelp.field;
import static com.bribeza.application.SwingTestHelp.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bribeza.lib_application.DonateBot;

import java.util.Calendar;
import java.util.Date;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JSpinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The Options dialog, opened from the main window: loading, the readable labels, OK, Cancel and
 * Restore default settings.
 */
public class ResourcesDialogTest {
    private ClientFrame frame;
    private ResourcesDialog options;

    @Before
    public void openFrame() throws Exception {
        frame = onEdt(() -> new ClientFrame(new DonateBot("http://localhost:8765", "")));
        options = frame.resourcesDialog;
    }

    @After
    public void closeFrame() {
        frame.dispose();
    }

    private void openOptions() throws Exception {
        click(frame, "jButtonOptions");
    }

    /**
     * Chooses the setter by control type: sliders take an Integer, spinners any value such as a
     * Date, and anything else is treated as a button taking a Boolean.
     */
    private void set(String control, Object value) throws Exception {
        Object c = field(options, control);
        onEdt(() -> {
            if (c instanceof JSlider) {
                ((JSlider) c).setValue((Integer) value);
            } else if (c instanceof JSpinner) {
                ((JSpinner) c).setValue(value);
            } else {
                ((AbstractButton) c).setSelected((Boolean) value);
            }
            return null;
        });
    }

    private String text(String label) throws Exception {
        return ((JLabel) field(options, label)).getText();
    }

    private int slider(String name) throws Exception {
        return ((JSlider) field(options, name)).getValue();
    }

    private static Date time(int day, int hour, int minute) {
        Calendar cal = Calendar.getInstance();
        // Month 5 is June, as Calendar months count from 0. Seconds are zeroed, but milliseconds
        // keep the current clock's value.
        cal.set(2026, 5, day, hour, minute, 0);
        return cal.getTime();
    }

    @Test
    public void loadsTheDefaultsWithReadableLabelsAndRestoreAndCancelWriteNothing() throws Exception {
        openOptions();
        assertEquals("OFF", text("jLabelCPUNotIdle"));
        assertEquals("80%", text("jLabelCPUIdle"));
        assertEquals("1 minute", text("jLabelIdleTimeReadable"));

        set("jSliderCPUNotIdle", 30);
        set("jSliderCPUIdle", 40);
        set("jSliderIdleTime", 90);
        set("jCheckBoxDisable", true);
        set("jCheckBoxEnableAutoUpdate", false);
        set("jCheckBoxEnableTime", true);
        // Restore only changes the controls; the Cancel below checks that neither it nor the later
        // edits reach the connection.
        click(options, "jButtonRestoreDefault");
        assertEquals(0, slider("jSliderCPUNotIdle"));
        assertEquals(80, slider("jSliderCPUIdle"));
        assertEquals(60, slider("jSliderIdleTime"));
        assertFalse(((AbstractButton) field(options, "jCheckBoxDisable")).isSelected());
        assertTrue(((AbstractButton) field(options, "jCheckBoxEnableAutoUpdate")).isSelected());
        assertFalse(((AbstractButton) field(options, "jCheckBoxEnableTime")).isSelected());

        set("jSliderCPUNotIdle", 30);
        set("jCheckBoxDisable", true);
        click(options, "jButtonCancel");
        // Exact comparison with delta 0, since 0.0f is the untouched default.
        assertEquals(0.0f, frame.pluraConnection.getResourceUsageNotIdle(), 0.0f);
        assertTrue(frame.pluraConnection.isEnabled());
    }

    @Test
    public void okWritesTheSettingsAndOpeningAgainShowsThem() throws Exception {
        openOptions();
        set("jSliderCPUNotIdle", 53);
        set("jSliderCPUIdle", 59);
        set("jSliderIdleTime", 90);
        set("jCheckBoxDisable", true);
        set("jCheckBoxEnableAutoUpdate", false);
        set("jCheckBoxEnableTime", true);
        set("jSpinnerTimeFrom", time(3, 22, 0));
        set("jSpinnerTimeTo", time(9, 2, 0));
        click(options, "jButtonOK");

        DonateBot connection = frame.pluraConnection;
        // The slider's 53 percent becomes a float fraction, which is not exact in binary, hence
        // the 0.0001 tolerance.
        assertEquals(0.53f, connection.getResourceUsageNotIdle(), 0.0001f);
        assertEquals(0.59f, connection.getResourceUsageIdle(), 0.0001f);
        assertEquals(90, connection.getIdleWaitSeconds());
        assertFalse(connection.isEnabled());
        assertTrue(connection.getActivationTimeEnabled());
        // The spinners' dates lie on different days, yet only hour and minute are kept: 22:00 is
        // 22 * 60 = 1320 minutes and 02:00 is 120.
        assertEquals(22 * 60, connection.getActivationTimeFrom());
        assertEquals(2 * 60, connection.getActivationTimeTo());
        assertFalse(frame.enableAutoUpdate);

        openOptions();
        assertEquals(53, slider("jSliderCPUNotIdle"));
        assertEquals("53%", text("jLabelCPUNotIdle"));
        assertEquals("59%", text("jLabelCPUIdle"));
        // 90 seconds on the idle slider reads as one minute and 30 seconds.
        assertEquals("1 minute, 30 seconds", text("jLabelIdleTimeReadable"));
        // From 22:00 to 02:00 crosses midnight: the 120 minutes before midnight plus the 120 after
        // it give 4 hours.
        assertEquals("4 hours, 0 minutes each day", text("jLabelTimeDuration"));
        assertTrue(((AbstractButton) field(options, "jCheckBoxDisable")).isSelected());
        assertFalse(((AbstractButton) field(options, "jCheckBoxEnableAutoUpdate")).isSelected());
    }
}
