package com.bribeza.application;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Reaches the dialogs' private controls and runs steps on the event thread, for the tests.
 */
class SwingTestHelp {

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(owner);
    }

    static <T> T onEdt(Callable<T> step) throws Exception {
        FutureTask<T> task = new FutureTask<>(step);
        SwingUtilities.invokeAndWait(task);
        return task.get();
    }

    static void click(Object owner, String button) throws Exception {
        AbstractButton b = field(owner, button);
        onEdt(() -> { b.doClick(); return null; });
    }

    /**
     * Waits up to 20 seconds for a label that a background worker fills in.
     */
    static void waitForText(JLabel label, String expected) throws Exception {
        for (int i = 0; i < 200 && !expected.equals(label.getText()); i++) {
            Thread.sleep(100);
        }
        assertEquals(expected, label.getText());
    }
}
