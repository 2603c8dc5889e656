/*
 * Creates a new account through the client frame's server connection without blocking the event
 * thread, as LoginDialog logs in. Create account, which is also the Enter default, starts a worker
 * whose blocking call returns a status code; done() reports it in the status label, and on
 * success the dialog closes after one second. setClientFrame must be called before it is shown;
 * it also clears both fields.
 */
package com.bribeza.application;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.Timer;

/**
 * Built once by ClientFrame and kept for the program's life. The owner passed to the constructor
 * only places the dialog; the connection used for the request is reached through clientFrame.
 */
public class RegisterDialog extends JDialog {
    /**
     * Read on the worker thread when doInBackground runs, to reach
     * pluraConnection.serverCommunicator; it stays null until setClientFrame is first called.
     */
    private ClientFrame clientFrame;

    public RegisterDialog(Frame owner) {
        super(owner);
        initComponents();

        // A single space keeps the status row one line tall, as in LoginDialog.
        this.jLabelStatus.setText(" ");
        // Packing again after the sample status is replaced sizes the window for the contents as
        // first shown. Later status texts change only the label, since nothing here packs or
        // resizes the window afterwards.
        pack();
    }

    /**
     * ClientFrame.ShowRegisterDialog calls this before every setVisible, so each opening starts
     * with empty fields and a blank status.
     */
    public void setClientFrame(ClientFrame cf) {
        clientFrame = cf;
        // dispose() clears the default button, so Enter is given back to it for each showing.
        this.getRootPane().setDefaultButton(jButtonCreate);
        jTextFieldPassword.setText("");
        jTextFieldUsername.setText("");
        // The foreground is left as the last result set it, for example green after "Account
        // created". A space shows no color, and the Create handler sets blue before its next text.
        jLabelStatus.setText(" ");
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jPanel1 = new JPanel();
        jLabel2 = new JLabel();
        jLabelUsername = new JLabel();
        jTextFieldUsername = new JTextField();
        jLabelPassword = new JLabel();
        jTextFieldPassword = new JPasswordField();
        jLabelStatus = new JLabel();
        jButtonCreate = new JButton();
        jButtonCancel = new JButton();

        setTitle("BribeZa - Create new account");
        setAlwaysOnTop(true);
        setResizable(false);
        getContentPane().setLayout(new GridBagLayout());

        jPanel1.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
        jPanel1.setLayout(new GridBagLayout());

        jLabel2.setFont(new Font("Tahoma", Font.BOLD, 24));
        jLabel2.setText("Create new account");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel1.add(jLabel2, gridBagConstraints);

        jLabelUsername.setText("username:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(20, 0, 0, 0);
        jPanel1.add(jLabelUsername, gridBagConstraints);

        // The 140-pixel preferred width gives the fields their starting size. HORIZONTAL fill
        // across both columns lets each field grow to the full row width when the title or the
        // button row is wider.
        jTextFieldUsername.setPreferredSize(new Dimension(140, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel1.add(jTextFieldUsername, gridBagConstraints);

        jLabelPassword.setText("password:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);
        jPanel1.add(jLabelPassword, gridBagConstraints);

        jTextFieldPassword.setPreferredSize(new Dimension(140, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel1.add(jTextFieldPassword, gridBagConstraints);

        jLabelStatus.setForeground(Color.red);
        // The sample text only sizes the label during the first pack.
        jLabelStatus.setText("Unable to connect to server");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 2;
        // The EAST anchor across both columns keeps the status flush right, in line with the
        // Cancel button below it.
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);
        jPanel1.add(jLabelStatus, gridBagConstraints);

        jButtonCreate.setText("Create account");
        jButtonCreate.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonCreateActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        // Column 0 takes all spare width, and the EAST anchor then pushes Create right against
        // Cancel, so both buttons sit at the right edge whatever the title's width.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(20, 0, 0, 10);
        jPanel1.add(jButtonCreate, gridBagConstraints);

        jButtonCancel.setText("Cancel");
        jButtonCancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Closing does not stop a request already sent: its done() still runs later and
                // sets the status of the hidden dialog, which setClientFrame clears on the next
                // showing.
                dispose();
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(20, 0, 0, 0);
        jPanel1.add(jButtonCancel, gridBagConstraints);

        getContentPane().add(jPanel1, new GridBagConstraints());

        pack();
    }// </editor-fold>

    private void jButtonCreateActionPerformed(ActionEvent evt) {
        // Both fields are read here on the event thread and captured as final locals, because
        // doInBackground runs on a worker thread and must not touch Swing components.
        final String username = jTextFieldUsername.getText();
        // getPassword gives a char array; it is turned into a String because RegisterBlocking
        // takes Strings and URL-encodes them into the form.
        final String password = new String(jTextFieldPassword.getPassword());
        jLabelStatus.setForeground(Color.blue);
        // This text appears at once because the handler only starts the worker and returns; done()
        // replaces it on the event thread when the reply is in.
        jLabelStatus.setText("Creating account...");
        // the blocking registration call runs off the event thread
        new SwingWorker<Integer, Void>() {
            @Override
            protected Integer doInBackground() throws Exception {
                return clientFrame.pluraConnection.serverCommunicator.RegisterBlocking(username, password);
            }

            @Override
            protected void done() {
                try {
                    // get() unboxes the Integer that doInBackground returned. RegisterBlocking
                    // returns only 1, 2 or 3, and every other outcome arrives as an exception from
                    // get(), so each outcome either matches a case or lands in the catch.
                    switch (get()) {
                        case 1:
                            jLabelStatus.setForeground(new Color(0, 128, 0));
                            jLabelStatus.setText("Account created");
                            // close the dialog after a short pause so the message can be read
                            Timer close = new Timer(1000, new ActionListener() {
                                @Override
                                public void actionPerformed(ActionEvent evt) {
                                    dispose();
                                }
                            });
                            // Without this the timer would fire every second and keep calling
                            // dispose, closing the dialog again even after it is reopened.
                            close.setRepeats(false);
                            close.start();
                            break;
                        // 2 is the server's TAKEN reply. 3 is any IOException, such as a refused
                        // connection or a timeout (10 seconds to connect, 20 to read).
                        case 2:
                            jLabelStatus.setForeground(Color.red);
                            jLabelStatus.setText("Username already taken");
                            break;
                        case 3:
                            jLabelStatus.setForeground(Color.red);
                            jLabelStatus.setText("Unable to connect to server");
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    jLabelStatus.setForeground(Color.red);
                    jLabelStatus.setText("Unable to create account");
                }
            }
        }.execute();
    }

    // <editor-fold defaultstate="collapsed" desc="Variable Declarations">
    private JButton jButtonCancel;
    private JButton jButtonCreate;
    private JLabel jLabel2;
    private JLabel jLabelPassword;
    private JLabel jLabelStatus;
    private JLabel jLabelUsername;
    private JPanel jPanel1;
    /**
     * The tests look controls up by these field names, such as jTextFieldPassword for the password
     * field, so renaming a field breaks ClientFrameTest.
     */
    private JPasswordField jTextFieldPassword;
    private JTextField jTextFieldUsername;
    // End of variables declaration
    // </editor-fold>
}
