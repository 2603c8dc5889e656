/*
 * Runs the client's windows end to end against one stub server process shared by all tests.
 * startStub launches stubs/StubServer.java with the java launcher on a free port and waits until
 * it accepts connections; stopStub ends it. Each test builds its own ClientFrame on the event
 * thread, drives buttons and fields through the SwingTestHelp helpers, and disposes it. Results
 * come from SwingWorkers after a click returns, so outcomes are awaited with waitForText rather
 * than read at once.
 */
package com.bribeza.application;

import static com.bribeza.application.SwingTestHelp.click;
import static com.bribeza.application.SwingTestHelp.field;
import static com.bribeza.application.SwingTestHelp.onEdt;
import static com.bribeza.application.SwingTestHelp.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bribeza.lib_application.DonateBot;

import java.awt.Window;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * About, Login and Create new account, reached from the main window, against the server stand-in
 * in stubs/, started on a free port.
 */
public class ClientFrameTest {
    private static Process stub;
    private static int stubPort;

    @BeforeClass
    public static void startStub() throws Exception {
        stubPort = freePort();
        // The path to stubs/ is relative, so the tests must run with the project root as working
        // directory. inheritIO sends the stub's output to the test log.
        stub = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/StubServer.java",
                String.valueOf(stubPort)).inheritIO().start();
        // Up to 301 connection attempts 100 ms apart, about 30 seconds, before the last
        // IOException fails the class. A successful connect closes its socket and returns at once.
        for (int i = 0; ; i++) {
            try (Socket s = new Socket(InetAddress.getLoopbackAddress(), stubPort)) {
                return;
            } catch (IOException e) {
                if (i == 300) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
    }

    @AfterClass
    public static void stopStub() {
        stub.destroy();
    }

    private static int freePort() throws IOException {
        // Port 0 lets the system choose an unused port, which is free again once the socket
        // closes. The same call gives the offline check an address where nothing listens.
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    private static ClientFrame frame(int port) throws Exception {
        // Built on the event thread because the constructor creates Swing components and starts
        // the status Timer.
        return onEdt(() -> new ClientFrame(new DonateBot("http://localhost:" + port, "Clean Water")));
    }

    /**
     * Fills in the dialog's fields, presses its button and returns its status label.
     */
    private static JLabel submit(JDialog dialog, String button, String username, String password) throws Exception {
        JTextField user = field(dialog, "jTextFieldUsername");
        JTextField pass = field(dialog, "jTextFieldPassword");
        onEdt(() -> { user.setText(username); pass.setText(password); return null; });
        click(dialog, button);
        return field(dialog, "jLabelStatus");
    }

    @Test
    public void aboutShowsTheVersionAndOkClosesIt() throws Exception {
        ClientFrame frame = frame(stubPort);
        click(frame, "jButtonAbout");
        AboutDialog about = null;
        for (Window w : Window.getWindows()) {
            if (w instanceof AboutDialog && w.isShowing()) {
                about = (AboutDialog) w;
            }
        }
        assertEquals("BribeZa " + ClientFrame.FullApplicationVersionString(),
                ((JLabel) field(about, "jLabelAppName")).getText());
        click(about, "jButtonClose");
        assertFalse(about.isDisplayable());
        frame.dispose();
    }

    @Test
    public void loginChecksThePasswordAndReportsNoServer() throws Exception {
        ClientFrame frame = frame(stubPort);
        // Registers through the communicator on the test thread, so the login checks do not depend
        // on the registration dialog.
        assertEquals(1, frame.pluraConnection.serverCommunicator.RegisterBlocking("ann", "pw1"));
        click(frame, "jButtonLogin");
        waitForText(submit(frame.loginDialog, "jButtonLogin", "ann", "wrong"), "Username / password did not match");
        waitForText(submit(frame.loginDialog, "jButtonLogin", "ann", "pw1"), "Logged in successfully");
        frame.dispose();

        ClientFrame offline = frame(freePort());
        click(offline, "jButtonLogin");
        // Nothing listens on a fresh free port, so the connection fails with an IOException, which
        // the communicator turns into 3.
        waitForText(submit(offline.loginDialog, "jButtonLogin", "ann", "pw1"), "Unable to connect to server");
        offline.dispose();

        // A server address the server does not serve gives a reply the client does not understand.
        ClientFrame misdirected = onEdt(() -> new ClientFrame(new DonateBot("http://localhost:" + stubPort + "/nowhere", "")));
        click(misdirected, "jButtonLogin");
        JButton login = field(misdirected.loginDialog, "jButtonLogin");
        JLabel status = field(misdirected.loginDialog, "jLabelStatus");
        // The status is set on the event thread while the click is handled.
        assertEquals("Logging in...", onEdt(() -> { login.doClick(); return status.getText(); }));
        waitForText(status, "Unable to log in");
        onEdt(() -> { misdirected.ShowRegisterDialog(); return null; });
        waitForText(submit(misdirected.registerDialog, "jButtonCreate", "ann", "pw1"), "Unable to create account");
        misdirected.dispose();
    }

    @Test
    public void createdAccountLogsInAndATakenNameIsRefused() throws Exception {
        ClientFrame frame = frame(stubPort);
        click(frame, "jButtonLogin");
        // Checks the other way into registration, through the Login dialog, before an account is
        // created with it.
        click(frame.loginDialog, "jButtonCreateNewAccount");
        assertTrue(frame.registerDialog.isShowing());
        waitForText(submit(frame.registerDialog, "jButtonCreate", "bob", "pw2"), "Account created");

        click(frame, "jButtonLogin");
        waitForText(submit(frame.loginDialog, "jButtonLogin", "bob", "pw2"), "Logged in successfully");

        onEdt(() -> { frame.ShowRegisterDialog(); return null; });
        // bob was created earlier in this test, so the second registration must come back as code
        // 2.
        waitForText(submit(frame.registerDialog, "jButtonCreate", "bob", "other"), "Username already taken");
        frame.dispose();
    }
}
