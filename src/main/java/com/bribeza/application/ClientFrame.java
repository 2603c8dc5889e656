/*
 * The program's main window. main creates the connection to the server and shows this window on
 * the event thread; closing the window ends the program. The Login, Options and registration
 * dialogs are built once and reused: each is handed this frame with setClientFrame before it is
 * shown, while About is built anew each time. A status line shows the share of computing power
 * donated now, refreshed about once a second.
 */
package com.bribeza.application;

import com.bribeza.lib_application.DonateBot;

import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.WindowConstants;

public class ClientFrame extends JFrame {
    /**
     * The connection whose settings the Options dialog reads and writes.
     */
    public DonateBot pluraConnection;
    /**
     * Only set and loaded back by the Options dialog.
     */
    public boolean enableAutoUpdate = true;

    LoginDialog loginDialog;
    ResourcesDialog resourcesDialog;
    RegisterDialog registerDialog;

    public ClientFrame(DonateBot connection) {
        pluraConnection = connection;
        initComponents();

        loginDialog = new LoginDialog(this);
        resourcesDialog = new ResourcesDialog(this);
        registerDialog = new RegisterDialog(this);

        UpdateStatus();
        new Timer(1000, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                UpdateStatus();
            }
        }).start();
    }

    public static String FullApplicationVersionString() {
        return "1.0.0";
    }

    public void ShowRegisterDialog() {
        registerDialog.setClientFrame(this);
        registerDialog.setLocationRelativeTo(this);
        registerDialog.setVisible(true);
    }

    /**
     * Shows the share as the Options dialog's labels do: "OFF" for 0, else a percent.
     */
    void UpdateStatus() {
        int percent = Math.round(pluraConnection.getResourceUsageNow() * 100.0f);
        jLabelStatus.setText("Donating now: " + ((percent == 0) ? "OFF" : percent + "%"));
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jPanel1 = new JPanel();
        jLabelTitle = new JLabel();
        jLabelStatus = new JLabel();
        jButtonLogin = new JButton();
        jButtonOptions = new JButton();
        jButtonAbout = new JButton();

        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setTitle("BribeZa");
        setResizable(false);
        getContentPane().setLayout(new GridBagLayout());

        jPanel1.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
        jPanel1.setLayout(new GridBagLayout());

        jLabelTitle.setFont(new Font("Tahoma", Font.BOLD, 24));
        jLabelTitle.setText("BribeZa");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel1.add(jLabelTitle, gridBagConstraints);

        // The sample text sizes the label for the longest status during the first pack.
        jLabelStatus.setText("Donating now: 100%");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);
        jPanel1.add(jLabelStatus, gridBagConstraints);

        jButtonLogin.setText("Login");
        jButtonLogin.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonLoginActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(20, 0, 0, 10);
        jPanel1.add(jButtonLogin, gridBagConstraints);

        jButtonOptions.setText("Options");
        jButtonOptions.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonOptionsActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(20, 0, 0, 10);
        jPanel1.add(jButtonOptions, gridBagConstraints);

        jButtonAbout.setText("About");
        jButtonAbout.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonAboutActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(20, 0, 0, 0);
        jPanel1.add(jButtonAbout, gridBagConstraints);

        getContentPane().add(jPanel1, new GridBagConstraints());

        pack();
    }// </editor-fold>

    private void jButtonLoginActionPerformed(ActionEvent evt) {
        loginDialog.setClientFrame(this);
        loginDialog.setLocationRelativeTo(this);
        loginDialog.setVisible(true);
    }

    private void jButtonOptionsActionPerformed(ActionEvent evt) {
        resourcesDialog.setClientFrame(this);
        resourcesDialog.setLocationRelativeTo(this);
        resourcesDialog.setVisible(true);
    }

    private void jButtonAboutActionPerformed(ActionEvent evt) {
        AboutDialog aboutDialog = new AboutDialog(this);
        aboutDialog.setLocationRelativeTo(this);
        aboutDialog.setVisible(true);
    }

    /**
     * The server's address and the charity sent with each login are read from the system
     * properties bribeza.server and bribeza.charity.
     */
    public static void main(String args[]) {
        final DonateBot connection = new DonateBot(
                System.getProperty("bribeza.server", "http://localhost:8765"),
                System.getProperty("bribeza.charity", ""));
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                ClientFrame frame = new ClientFrame(connection);
                frame.setLocationRelativeTo(null);
                frame.setVisible(true);
            }
        });
    }
    // <editor-fold defaultstate="collapsed" desc="Variable Declarations">
    private JButton jButtonAbout;
    private JButton jButtonLogin;
    private JButton jButtonOptions;
    private JLabel jLabelStatus;
    private JLabel jLabelTitle;
    private JPanel jPanel1;
    // End of variables declaration
    // </editor-fold>
}
