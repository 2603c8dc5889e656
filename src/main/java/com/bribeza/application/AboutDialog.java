/*
 * Shows a fixed-size, always-on-top window with the application icon, the name and full version, a
 * notice line, a link-styled button that opens the website in the system browser, and an OK button
 * that disposes the window. The constructor builds the components first, then replaces the name
 * label's placeholder text with the real version and makes OK the root pane's default button, so
 * pressing Enter closes the dialog.
 */
package com.bribeza.application;

import com.bribeza.common.BareBonesBrowserLaunch;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AboutDialog extends JDialog {

    /**
     * The owner may be null, as main passes.
     */
    public AboutDialog(Frame owner) {
        super(owner);
        initComponents();
        // Must run after initComponents, because the label fields are null until it creates them;
        // this overwrites the placeholder text set there.
        this.jLabelAppName.setText("BribeZa " 
                + ClientFrame.FullApplicationVersionString());
        this.jButtonWebsite.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        jButtonClose.requestFocusInWindow();
        this.getRootPane().setDefaultButton(jButtonClose);
        // Packs again because the real version string can be wider than the placeholder used for
        // the first pack.
        pack();
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel3 = new JLabel();
        jButtonWebsite = new JButton();
        jLabelAppName = new JLabel();
        jButtonClose = new JButton();

        // Closing from the title bar frees the window just as the OK button's dispose does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("BribeZa - About");
        setAlwaysOnTop(true);
        setResizable(false);
        getContentPane().setLayout(new GridBagLayout());

        jPanel1.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
        jPanel1.setLayout(new GridBagLayout());

        // The image is loaded from the classpath at this path; if the resource is missing,
        // getResource returns null and the icon cannot be built.
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/com/bribeza/application/icon128.png"))); // NOI18N
        jLabel1.setFocusable(false);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.insets = new Insets(0, 0, 20, 20);
        jPanel1.add(jLabel1, gridBagConstraints);

        jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 14));
        jLabel3.setText("© BribeZa, Inc. 2009");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        // The top inset of 40 pushes the notice well below the name label in row 0.
        gridBagConstraints.insets = new Insets(40, 0, 0, 0);
        jPanel1.add(jLabel3, gridBagConstraints);

        jButtonWebsite.setFont(new Font("Tahoma", Font.PLAIN, 18));
        jButtonWebsite.setForeground(Color.blue);
        jButtonWebsite.setText("http://www.charityclient.example");
        // Without a border or fill, and not default-capable, the button looks like a link, and
        // Enter still goes to OK.
        jButtonWebsite.setBorderPainted(false);
        jButtonWebsite.setContentAreaFilled(false);
        jButtonWebsite.setDefaultCapable(false);
        // A mouse listener is used rather than an action listener, so only a mouse click opens the
        // site; activating the button from the keyboard does nothing.
        jButtonWebsite.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jButtonWebsiteMouseClicked(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(10, 0, 20, 0);
        jPanel1.add(jButtonWebsite, gridBagConstraints);

        jLabelAppName.setFont(new Font("Tahoma", Font.BOLD, 24));
        jLabelAppName.setText("BribeZa x.y.z");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        jPanel1.add(jLabelAppName, gridBagConstraints);

        jButtonClose.setText("OK");
        jButtonClose.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonCloseActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);
        jPanel1.add(jButtonClose, gridBagConstraints);

        getContentPane().add(jPanel1, new GridBagConstraints());

        pack();
    }// </editor-fold>

    private void jButtonWebsiteMouseClicked(MouseEvent evt) {
        // Uses the same address as the button text; the two literals must be kept in step by hand.
        BareBonesBrowserLaunch.openURL("http://www.charityclient.example");
    }

    private void jButtonCloseActionPerformed(ActionEvent evt) {
        this.dispose();
    }

    /**
     * Opens the dialog on its own, with no owner, on the event thread.
     */
    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                new AboutDialog(null).setVisible(true);
            }
        });
    }
    // <editor-fold defaultstate="collapsed" desc="Variable Declarations">
    private JButton jButtonClose;
    private JButton jButtonWebsite;
    private JLabel jLabel1;
    private JLabel jLabel3;
    private JLabel jLabelAppName;
    private JPanel jPanel1;
    // End of variables declaration
    // </editor-fold>
}
