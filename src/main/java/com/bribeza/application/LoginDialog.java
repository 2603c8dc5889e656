/*
 * Collects a username and password and logs in through the client frame's server connection
 * without blocking the event thread. Login, which is also the Enter default, starts a worker whose
 * blocking call returns a status code; done() then reports success, a mismatch or a connection
 * failure in the status label, and on success a second worker waits one second before disposing
 * the dialog. setClientFrame must be called before Login or Create new account is used, since both
 * dereference the stored frame; it also clears both fields, so a reused dialog starts blank.
 * Create new account disposes this dialog and passes control to the frame's registration dialog.
 */
package com.bribeza.application;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;

public class LoginDialog extends JDialog {
    /**
     * Assigned only by setClientFrame; it stays null until that call.
     */
    private ClientFrame clientFrame;

    public LoginDialog(Frame owner) {
        super(owner);
        initComponents();

        this.jButtonCreateNewAccount.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        // Replaces the sample message used for the first layout; a single space keeps the status
        // row one line of text tall, so later messages do not change its height.
        this.jLabelStatus.setText(" ");
        jTextFieldUsername.requestFocusInWindow();
        // Enter in either text field triggers Login.
        this.getRootPane().setDefaultButton(jButtonLogin);
        // Packs again so the size follows the short status text rather than the longer sample.
        pack();
    }

    public void setClientFrame(ClientFrame cf) {
        clientFrame = cf;
        // dispose() clears the root pane's default button, so a reused dialog sets it again.
        this.getRootPane().setDefaultButton(jButtonLogin);
        // Clearing both fields on each hand-off stops an earlier user's credentials from showing
        // when the dialog is shown again.
        jTextFieldPassword.setText("");
        jTextFieldUsername.setText("");
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jPanel1 = new JPanel();
        jButtonLogin = new JButton();
        jButtonCancel = new JButton();
        jButtonCreateNewAccount = new JButton();
        jPanel2 = new JPanel();
        jLabel2 = new JLabel();
        jLabelLogo = new JLabel();
        jLabelStatus = new JLabel();
        jLabelPassword = new JLabel();
        jLabelUsername = new JLabel();
        jTextFieldUsername = new JTextField();
        jTextFieldPassword = new JPasswordField();

        setTitle("BribeZa - Login");
        setAlwaysOnTop(true);
        setResizable(false);
        getContentPane().setLayout(new GridBagLayout());

        jPanel1.setBorder(BorderFactory.createEmptyBorder(20, 0, 20, 20));
        jPanel1.setLayout(new GridBagLayout());

        jButtonLogin.setText("Login");
        jButtonLogin.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonLoginActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        // weightx 1.0 gives Login all the spare width, and the EAST anchor then keeps Login next
        // to Cancel, pushing the link to the left edge.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(20, 0, 0, 10);
        jPanel1.add(jButtonLogin, gridBagConstraints);

        jButtonCancel.setText("Cancel");
        jButtonCancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(20, 0, 0, 0);
        jPanel1.add(jButtonCancel, gridBagConstraints);

        jButtonCreateNewAccount.setForeground(Color.blue);
        jButtonCreateNewAccount.setText("Create new account");
        jButtonCreateNewAccount.setBorderPainted(false);
        jButtonCreateNewAccount.setContentAreaFilled(false);
        jButtonCreateNewAccount.setFocusPainted(false);
        // Not focusable, so Tab skips the link and it never takes Enter.
        jButtonCreateNewAccount.setFocusable(false);
        jButtonCreateNewAccount.setHorizontalAlignment(SwingConstants.LEFT);
        jButtonCreateNewAccount.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonCreateNewAccountActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(20, 0, 0, 0);
        jPanel1.add(jButtonCreateNewAccount, gridBagConstraints);

        jPanel2.setLayout(new GridBagLayout());

        jLabel2.setFont(new Font("Tahoma", Font.BOLD, 24));
        jLabel2.setText("Login");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel2.add(jLabel2, gridBagConstraints);

        jLabelLogo.setIcon(new ImageIcon(getClass().getResource("/com/bribeza/application/icon128.png"))); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 6;
        gridBagConstraints.insets = new Insets(0, 0, 0, 10);
        jPanel2.add(jLabelLogo, gridBagConstraints);

        jLabelStatus.setForeground(Color.red);
        // The sample text only sizes the label during the first pack; the constructor replaces it.
        jLabelStatus.setText("Username and password did not match");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);
        jPanel2.add(jLabelStatus, gridBagConstraints);

        jLabelPassword.setText("password:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 0, 0, 5);
        jPanel2.add(jLabelPassword, gridBagConstraints);

        jLabelUsername.setText("username:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(20, 0, 0, 5);
        jPanel2.add(jLabelUsername, gridBagConstraints);

        // Setting both the minimum and preferred size fixes the field at 140 by 20, so an empty
        // field is not laid out at its tiny natural width.
        jTextFieldUsername.setMinimumSize(new Dimension(140, 20));
        jTextFieldUsername.setPreferredSize(new Dimension(140, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel2.add(jTextFieldUsername, gridBagConstraints);

        jTextFieldPassword.setMinimumSize(new Dimension(140, 20));
        jTextFieldPassword.setPreferredSize(new Dimension(140, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        jPanel2.add(jTextFieldPassword, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        // REMAINDER ends the row at the form panel, so the row 7 controls are placed below it.
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        jPanel1.add(jPanel2, gridBagConstraints);

        getContentPane().add(jPanel1, new GridBagConstraints());

        pack();
    }// </editor-fold>

    /**
     * Reads the credentials from the fields on the event thread and makes the blocking login call
     * in the worker's background thread; the returned code is handled in done() on the event
     * thread. Each click starts a new worker.
     */
    private void jButtonLoginActionPerformed(ActionEvent evt) {
        jLabelStatus.setForeground(Color.blue);
        jLabelStatus.setText("Logging in...");
        // The password chars are turned into a String for the call.
        final String username = jTextFieldUsername.getText();
        final String password = new String(jTextFieldPassword.getPassword());
        // the blocking login call runs off the event thread
        SwingWorker<Integer, Void> tryConnect = new SwingWorker<Integer, Void>() {

            @Override
            protected Integer doInBackground() throws Exception {
                // The result codes handled below are 1 for success, 2 for a mismatch and 3 for no
                // connection.
                return clientFrame.pluraConnection.serverCommunicator.LoginBlocking(
                        username,
                        password,
                        clientFrame.pluraConnection.getCharityDesired());
            }

            @Override
            protected void done() {
                try {
                    // get() rethrows a failure from doInBackground wrapped in an
                    // ExecutionException, which is caught below. Codes other than 1 to 3 reach the
                    // default case and leave "Logging in..." on screen.
                    int result = get();
                    switch (result) {
                        case 1:
                            jLabelStatus.setForeground(new Color(0, 128, 0));
                            jLabelStatus.setText("Logged in successfully");

                            // close the dialog after a short pause so the message can be read
                            new SwingWorker<Void, Void>() {
                                @Override
                                protected Void doInBackground() throws Exception {
                                    Thread.sleep(1000);
                                    return null;
                                }
                                @Override
                                protected void done() {
                                    dispose();
                                }
                            }.execute();
                            break;
                        case 2:
                            jLabelStatus.setForeground(Color.red);
                            jLabelStatus.setText("Username / password did not match");
                            break;
                        case 3:
                            jLabelStatus.setForeground(Color.red);
                            jLabelStatus.setText("Unable to connect to server");
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    // A failure is printed and shown in the status label.
                    e.printStackTrace();
                    jLabelStatus.setForeground(Color.red);
                    jLabelStatus.setText("Unable to log in");
                }
            }
        };
        tryConnect.execute();
    }

    private void jButtonCancelActionPerformed(ActionEvent evt) {
        dispose();
    }

    private void jButtonCreateNewAccountActionPerformed(ActionEvent evt) {
        // Disposes this dialog before asking the frame for the registration dialog, so the two are
        // never shown together.
        dispose();
        this.clientFrame.ShowRegisterDialog();
    }

    /**
     * Shows the dialog with no owner and no client frame, so only the layout can be checked this
     * way.
     */
    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                new LoginDialog(null).setVisible(true);
            }
        });
    }
    // <editor-fold defaultstate="collapsed" desc="Variable Declarations">
    private JButton jButtonCancel;
    private JButton jButtonCreateNewAccount;
    private JButton jButtonLogin;
    private JLabel jLabel2;
    private JLabel jLabelLogo;
    private JLabel jLabelPassword;
    private JLabel jLabelStatus;
    private JLabel jLabelUsername;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPasswordField jTextFieldPassword;
    private JTextField jTextFieldUsername;
    // End of variables declaration
    // </editor-fold>
}
