/*
 * Edits a client's resource settings in a dialog: CPU share when the computer is in use and when
 * idle, the idle delay, an optional daily time window, and disable and auto-update switches. The
 * constructor builds the controls. setClientFrame stores the ClientFrame, and initStuff then
 * copies its pluraConnection values into the controls. The slider and spinner listeners refresh
 * the readable labels beside them. OK writes every control back to pluraConnection and
 * clientFrame.enableAutoUpdate and disposes the dialog. Cancel disposes it without writing, so
 * setClientFrame must run before the dialog is shown.
 */
package com.bribeza.application;

import com.bribeza.lib_common.OSCheck;

import java.awt.Cursor;
import java.util.Calendar;
import java.util.Date;
import java.util.Dictionary;

import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/**
 * Holds no settings of its own. The controls are the working copy, and it reaches pluraConnection
 * only in initStuff and in the OK handler.
 */
public class ResourcesDialog extends javax.swing.JDialog
{
	/** Creates new form ResourcesDialog */


    public ResourcesDialog(java.awt.Frame parent)
    {
    	// The parent Frame owns the dialog. The settings source is supplied later by
    	// setClientFrame, not here.
    	super(parent);
        // Must run first, because every control field below is null until initComponents creates
        // it.
        initComponents(); 
        // The restore button is drawn as blue text with no border and no filled content area, so
        // the hand cursor makes it act like a link.
        jButtonRestoreDefault.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        
        // The auto-update box is only hidden, not removed. initStuff still loads it, Restore still
        // sets it, and OK still saves its state.
        if(OSCheck.GetOS() == OSCheck.OSType.MAC)
        	jCheckBoxEnableAutoUpdate.setVisible(false);
        
        //Make sliders legible
        Dictionary labels;
        // getLabelTable is keyed by Integer values. The standard labels come from major tick
        // spacing 10 over 0 to 90, so keys 0 and 90 exist and get(0) autoboxes to the first key.
        // Changing the spacing or the maximum so that 90 is no longer a tick makes get return null
        // and the cast fail.
        labels = jSliderCPUIdle.getLabelTable();
        ((JLabel)labels.get(0)).setText("0%");
        ((JLabel)labels.get(90)).setText("90%");
        // Setting the edited table back makes the slider take up the changed label texts.
        jSliderCPUIdle.setLabelTable(labels);

        // Same edit for the in-use slider, which also runs from 0 to 90 with ticks every 10.
        labels = jSliderCPUNotIdle.getLabelTable();
        ((JLabel)labels.get(0)).setText("0%");
        ((JLabel)labels.get(90)).setText("90%");
        jSliderCPUNotIdle.setLabelTable(labels);
      
        jSliderCPUIdle.requestFocusInWindow();
        
        // Pressing Enter anywhere in the dialog triggers OK.
        getRootPane().setDefaultButton(jButtonOK);
        // Packs again so the size fits the wider "0%" and "90%" labels.
        pack();
    } 

    /**
     * Settings source. It stays null until setClientFrame runs, and initStuff and the OK handler
     * dereference it.
     */
    ClientFrame clientFrame;
    
    /**
     * Entry point each time the dialog is opened.
     */
    public void setClientFrame(ClientFrame cf)
    {
    	clientFrame = cf;
    	// dispose() clears the root pane's default button, so a reused dialog sets it again.
    	getRootPane().setDefaultButton(jButtonOK);
    	// Reloading here throws away edits that a previous showing left in the controls, for
    	// example after Cancel.
    	initStuff();
    }
    
	/**
	 * Loads the current settings into the controls. The fractions 0.0–1.0 become slider percents,
	 * rounded, so 0.42f gives 42. A slider fires its change listeners only when its value changes,
	 * so the readable labels are refreshed here. The spinners are replaced before
	 * UpdateTimeDuration reads them.
	 */
	public void initStuff()
    {
		// The sliders stop at 90, and the slider model clamps larger values, so a stored 0.95f
		// becomes 95, shows as 90, and is saved back as 0.9f if OK is pressed.
		jSliderCPUNotIdle.setValue(Math.round(clientFrame.pluraConnection.getResourceUsageNotIdle()*100.0f));
		jSliderCPUIdle.setValue(Math.round(clientFrame.pluraConnection.getResourceUsageIdle()*100.0f));
		// The idle slider runs from 0 to 300 seconds, so a longer stored wait shows, and saves
		// back, as 300.
		jSliderIdleTime.setValue(clientFrame.pluraConnection.getIdleWaitSeconds());
		UpdateSliderLabel(jLabelCPUNotIdle, jSliderCPUNotIdle);
		UpdateSliderLabel(jLabelCPUIdle, jSliderCPUIdle);
		// The handler ignores its event, so null is passed to refresh the idle label even when
		// setValue changed nothing.
		jSliderIdleTimeStateChanged(null);
		// Inverted mapping: a ticked box means the connection is not enabled.
		jCheckBoxDisable.setSelected(!clientFrame.pluraConnection.isEnabled());
		jCheckBoxEnableAutoUpdate.setSelected(clientFrame.enableAutoUpdate);
		
		jCheckBoxEnableTime.setSelected(clientFrame.pluraConnection.getActivationTimeEnabled());
		// Stored times are minutes since midnight, so 570 becomes a Date at 9:30.
		SetSpinnerDate(jSpinnerTimeFrom, GetDateFromMinsSinceMidnight(clientFrame.pluraConnection.getActivationTimeFrom()));
		SetSpinnerDate(jSpinnerTimeTo, GetDateFromMinsSinceMidnight(clientFrame.pluraConnection.getActivationTimeTo()));
		// Runs after both spinners get their new models, because UpdateTimeDuration reads those
		// models.
		UpdateTimeControlsEnabled();
		UpdateTimeDuration();
    }
    
    private Date GetDateFromMinsSinceMidnight(int mins)
    {
    	// Splits minutes into hours and the remainder, so 570 gives h = 9 and m = 30.
    	int h = mins/60;
    	int m = mins-(h*60);
    	
    	// Calendar.getInstance starts at the current moment in the default zone. set leaves
    	// MILLISECOND untouched, so the Date can carry up to 999 stray milliseconds.
    	Calendar calendar = Calendar.getInstance();
    	// A fixed date in year 1000 is used, so only the hour and minute matter to the spinner and
    	// to UpdateTimeDuration.
    	// Values of 1440 or more, or negative values, are not rejected, and the lenient Calendar
    	// rolls them into other days.
    	calendar.set(1000, Calendar.JANUARY, 1, h, m, 0);
    	
    	// The Date is used only through its time of day. UpdateTimeDuration resets the date part
    	// anyway.
    	return calendar.getTime();
    }
    
    /**
     * Gives the spinner a fresh date model with no lower or upper bound that steps by the minute.
     * The spinner's own change listeners stay attached, since they belong to the spinner, not the
     * model.
     */
    private void SetSpinnerDate(JSpinner spinner, Date d)
    {
        SpinnerDateModel m = new SpinnerDateModel(d, null, null, Calendar.MINUTE);
        spinner.setModel(m);
        // The editor is rebuilt after setModel so the field uses the 12-hour pattern with an AM/PM
        // marker, for example 09:30 PM.
        JSpinner.DateEditor editor = new JSpinner.DateEditor(spinner, "hh:mm a");
        spinner.setEditor(editor);
    }

    /**
     * Valid only after SetSpinnerDate has installed a SpinnerDateModel. A new JSpinner starts with
     * a number model, so this cast fails if it is called before initStuff has run once.
     */
    private Date GetSpinnerDate(JSpinner spinner)
    {
    	return ( (SpinnerDateModel) spinner.getModel()).getDate();
    }        

    /**
     * Builds two nested grids. jPanel2 holds the settings, and jPanel1 puts jPanel2 on row 0 above
     * a button row. jPanel2 rows: 0 in-use caption, 1 in-use slider and label, 2 idle caption, 3
     * idle slider and label, 4 idle-delay caption, 5 idle-delay slider and label, 6 time window, 7
     * auto-update, 8 disable.
     */
    private void initComponents()
    {//GEN-BEGIN:initComponents
        jPanel1 = new javax.swing.JPanel();
        jButtonRestoreDefault = new javax.swing.JButton();
        jButtonOK = new javax.swing.JButton();
        jButtonCancel = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jCheckBoxEnableTime = new javax.swing.JCheckBox();
        jSliderIdleTime = new javax.swing.JSlider();
        jLabelCPUIdle = new javax.swing.JLabel();
        jLabelCPUNotIdle = new javax.swing.JLabel();
        jSpinnerTimeFrom = new javax.swing.JSpinner();
        jSliderCPUNotIdle = new javax.swing.JSlider();
        jLabelIdleTimeReadable = new javax.swing.JLabel();
        jLabelTo = new javax.swing.JLabel();
        jSliderCPUIdle = new javax.swing.JSlider();
        jLabel3 = new javax.swing.JLabel();
        jSpinnerTimeTo = new javax.swing.JSpinner();
        jCheckBoxDisable = new javax.swing.JCheckBox();
        jCheckBoxEnableAutoUpdate = new javax.swing.JCheckBox();
        jLabel2 = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        jLabelTimeDuration = new javax.swing.JLabel();

        setTitle("BribeZa - Options");
        // Keeps the dialog above other windows while it is open.
        setAlwaysOnTop(true);
        setResizable(false);
        getContentPane().setLayout(new java.awt.GridBagLayout());

        // The 20-pixel empty border is the only margin around all content.
        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(20, 20, 20, 20));
        jPanel1.setLayout(new java.awt.GridBagLayout());

        jButtonRestoreDefault.setForeground(java.awt.Color.blue);
        jButtonRestoreDefault.setText("Restore default settings");
        jButtonRestoreDefault.setBorder(null);
        jButtonRestoreDefault.setContentAreaFilled(false);
        jButtonRestoreDefault.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButtonRestoreDefault.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        // Both listeners fire on a click. The mouse handler is empty, and the action listener does
        // the reset.
        jButtonRestoreDefault.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                jButtonRestoreDefaultMouseClicked(evt);
            }
        });

        jButtonRestoreDefault.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButtonRestoreDefaultActionPerformed(evt);
            }
        });

        // Each add gets a new constraints object, and the variable is only reused to hold it.
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(15, 0, 0, 0);
        jPanel1.add(jButtonRestoreDefault, gridBagConstraints1);

        jButtonOK.setText("OK");
        jButtonOK.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButtonOKActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        // Giving OK's column all the spare width pushes OK and Cancel to the right edge, while
        // Restore stays at the left.
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(15, 0, 0, 10);
        jPanel1.add(jButtonOK, gridBagConstraints1);

        jButtonCancel.setText("Cancel");
        jButtonCancel.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButtonCancelActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints1.insets = new java.awt.Insets(15, 0, 0, 0);
        jPanel1.add(jButtonCancel, gridBagConstraints1);

        jPanel2.setLayout(new java.awt.GridBagLayout());

        // Column 0 of row 6 starts the sentence that continues with From spinner, "to", To spinner
        // and duration label in columns 1 to 4.
        jCheckBoxEnableTime.setText("Only activate BribeZa from");
        jCheckBoxEnableTime.setMaximumSize(new java.awt.Dimension(281, 23));
        jCheckBoxEnableTime.setMinimumSize(new java.awt.Dimension(190, 23));
        jCheckBoxEnableTime.setPreferredSize(new java.awt.Dimension(190, 23));
        jCheckBoxEnableTime.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jCheckBoxEnableTimeActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 6;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new java.awt.Insets(20, 0, 0, 0);
        jPanel2.add(jCheckBoxEnableTime, gridBagConstraints1);

        // Idle delay in seconds, labelled every 30 from 0 to 300.
        jSliderIdleTime.setMajorTickSpacing(30);
        jSliderIdleTime.setMaximum(300);
        jSliderIdleTime.setPaintLabels(true);
        // The 60-second start matches the placeholder text below. initStuff replaces both.
        jSliderIdleTime.setValue(60);
        jSliderIdleTime.setMaximumSize(new java.awt.Dimension(32767, 100));
        jSliderIdleTime.setPreferredSize(new java.awt.Dimension(100, 39));
        jSliderIdleTime.addChangeListener(new javax.swing.event.ChangeListener()
        {
            public void stateChanged(javax.swing.event.ChangeEvent evt)
            {
                jSliderIdleTimeStateChanged(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 5;
        // The three sliders span columns 0 to 4, and their readable labels sit in column 5 of the
        // same row.
        gridBagConstraints1.gridwidth = 5;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new java.awt.Insets(5, 0, 0, 0);
        jPanel2.add(jSliderIdleTime, gridBagConstraints1);

        jLabelCPUIdle.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        // Placeholder text. UpdateSliderLabel overwrites it in initStuff and on every slider
        // change.
        jLabelCPUIdle.setText("42% CPU");
        jLabelCPUIdle.setPreferredSize(new java.awt.Dimension(150, 14));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 5;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 15, 0, 0);
        jPanel2.add(jLabelCPUIdle, gridBagConstraints1);

        jLabelCPUNotIdle.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        jLabelCPUNotIdle.setText("50% CPU");
        jLabelCPUNotIdle.setMaximumSize(new java.awt.Dimension(52, 100));
        jLabelCPUNotIdle.setPreferredSize(new java.awt.Dimension(150, 14));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 5;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 15, 0, 0);
        jPanel2.add(jLabelCPUNotIdle, gridBagConstraints1);

        // Either spinner changing recomputes the daily duration.
        jSpinnerTimeFrom.addChangeListener(new javax.swing.event.ChangeListener()
        {
            public void stateChanged(javax.swing.event.ChangeEvent evt)
            {
                jSpinnerTimeFromStateChanged(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 6;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(20, 5, 0, 0);
        jPanel2.add(jSpinnerTimeFrom, gridBagConstraints1);

        jSliderCPUNotIdle.setMajorTickSpacing(10);
        // The in-use share is capped at 90 percent. The idle slider below has the same cap.
        jSliderCPUNotIdle.setMaximum(90);
        jSliderCPUNotIdle.setPaintLabels(true);
        jSliderCPUNotIdle.setMaximumSize(new java.awt.Dimension(32767, 100));
        jSliderCPUNotIdle.setMinimumSize(new java.awt.Dimension(400, 39));
        jSliderCPUNotIdle.setPreferredSize(new java.awt.Dimension(400, 39));
        jSliderCPUNotIdle.addChangeListener(new javax.swing.event.ChangeListener()
        {
            public void stateChanged(javax.swing.event.ChangeEvent evt)
            {
                jSliderCPUNotIdleStateChanged(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.gridwidth = 5;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new java.awt.Insets(5, 0, 0, 0);
        jPanel2.add(jSliderCPUNotIdle, gridBagConstraints1);

        // Refreshed by jSliderIdleTimeStateChanged, so its text follows the slider's value.
        jLabelIdleTimeReadable.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        jLabelIdleTimeReadable.setText("1 min, 0 secs");
        jLabelIdleTimeReadable.setMaximumSize(new java.awt.Dimension(150, 14));
        jLabelIdleTimeReadable.setPreferredSize(new java.awt.Dimension(150, 14));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 5;
        gridBagConstraints1.gridy = 5;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 15, 0, 0);
        jPanel2.add(jLabelIdleTimeReadable, gridBagConstraints1);

        jLabelTo.setText("to");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 6;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(20, 10, 0, 10);
        jPanel2.add(jLabelTo, gridBagConstraints1);

        jSliderCPUIdle.setMajorTickSpacing(10);
        jSliderCPUIdle.setMaximum(90);
        jSliderCPUIdle.setPaintLabels(true);
        jSliderCPUIdle.setMaximumSize(new java.awt.Dimension(32767, 100));
        jSliderCPUIdle.addChangeListener(new javax.swing.event.ChangeListener()
        {
            public void stateChanged(javax.swing.event.ChangeEvent evt)
            {
                jSliderCPUIdleStateChanged(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.gridwidth = 5;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new java.awt.Insets(5, 0, 0, 0);
        jPanel2.add(jSliderCPUIdle, gridBagConstraints1);

        jLabel3.setText("Computer is considered to be idle after this many seconds of inactivity");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 4;
        // REMAINDER lets each caption stretch across every column of its row.
        gridBagConstraints1.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new java.awt.Insets(20, 0, 0, 0);
        jPanel2.add(jLabel3, gridBagConstraints1);

        jSpinnerTimeTo.addChangeListener(new javax.swing.event.ChangeListener()
        {
            public void stateChanged(javax.swing.event.ChangeEvent evt)
            {
                jSpinnerTimeToStateChanged(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 3;
        gridBagConstraints1.gridy = 6;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(20, 0, 0, 0);
        jPanel2.add(jSpinnerTimeTo, gridBagConstraints1);

        jCheckBoxDisable.setText("Disable BribeZa");
        // The tooltip explains the inversion that initStuff and OK apply to this box.
        jCheckBoxDisable.setToolTipText("If checked, BribeZa will no longer donate CPU resources to charity.");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 8;
        gridBagConstraints1.gridwidth = 4;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new java.awt.Insets(5, 0, 0, 0);
        jPanel2.add(jCheckBoxDisable, gridBagConstraints1);

        jCheckBoxEnableAutoUpdate.setText("Automatically check for program updates");
        jCheckBoxEnableAutoUpdate.setToolTipText(
            "If this is checked, BribeZa will periodically check online if a newer version is available, and will then download and install it automatically.");
        jCheckBoxEnableAutoUpdate.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jCheckBoxEnableAutoUpdateActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 7;
        gridBagConstraints1.gridwidth = 4;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(5, 0, 0, 0);
        jPanel2.add(jCheckBoxEnableAutoUpdate, gridBagConstraints1);

        jLabel2.setText("Use this much computing/networking power when computer is idle");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new java.awt.Insets(20, 0, 0, 0);
        jPanel2.add(jLabel2, gridBagConstraints1);

        jLabel1.setText("Use this much computing/networking power when computer is in use (higher donates faster)");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        jPanel2.add(jLabel1, gridBagConstraints1);

        jLabelTimeDuration.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        // Placeholder. UpdateTimeDuration writes the real text in the form "N hours, M minutes
        // each day".
        jLabelTimeDuration.setText("5 hours and 52 minutes each day");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 4;
        gridBagConstraints1.gridy = 6;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new java.awt.Insets(20, 10, 0, 0);
        jPanel2.add(jLabelTimeDuration, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        jPanel1.add(jPanel2, gridBagConstraints1);

        // jPanel1 fills the content pane in both directions.
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        getContentPane().add(jPanel1, gridBagConstraints1);

        pack();
    }//GEN-END:initComponents



    /**
     * Empty. The click is handled through the action listener instead.
     */
    private void jButtonRestoreDefaultMouseClicked(java.awt.event.MouseEvent evt)//GEN-FIRST:event_jButtonRestoreDefaultMouseClicked
    {//GEN-HEADEREND:event_jButtonRestoreDefaultMouseClicked
    }//GEN-LAST:event_jButtonRestoreDefaultMouseClicked

    /**
     * Only the controls change. Nothing reaches pluraConnection until OK, and Cancel discards it.
     * The spinner times are kept, and only the window checkbox is cleared. Setting a slider value
     * fires its listener, so the percent labels follow. UpdateTimeDuration needs the date models
     * that initStuff installs.
     */
    private void jButtonRestoreDefaultActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButtonRestoreDefaultActionPerformed
    {//GEN-HEADEREND:event_jButtonRestoreDefaultActionPerformed
        // default settings
    	jSliderCPUNotIdle.setValue(0);
        jSliderCPUIdle.setValue(80);
        jSliderIdleTime.setValue(60);
        jCheckBoxDisable.setSelected(false);
        jCheckBoxEnableAutoUpdate.setSelected(true);
        jCheckBoxEnableTime.setSelected(false);
        UpdateTimeControlsEnabled();
        UpdateTimeDuration();
    }//GEN-LAST:event_jButtonRestoreDefaultActionPerformed

    /**
     * Turns the seconds into text. 90 gives "1 minute, 30 seconds", 120 gives "2 minutes", 45
     * gives " 45 seconds" with a leading space because the text starts empty, and 0 gives "Always
     * idle". The event is not read, so initStuff can pass null.
     */
    private void jSliderIdleTimeStateChanged(javax.swing.event.ChangeEvent evt)//GEN-FIRST:event_jSliderIdleTimeStateChanged
    {//GEN-HEADEREND:event_jSliderIdleTimeStateChanged
        int minute = jSliderIdleTime.getValue()/60;
        int second = jSliderIdleTime.getValue()%60;
        // The plural suffix is dropped only for exactly 1.
        String pluralMinute = (minute==1)?"":"s";
        String pluralSecond = (second==1)?"":"s";
        String label = "";
        
        if(minute == 0 && second == 0)
        {
        	label = "Always idle";
        }
        else
        {
	        if(minute > 0)
	        	label += minute+" minute"+pluralMinute;
	        	
	        if(second > 0)
	        {
	        	if(minute > 0)
	        		label+=",";
	        	label += " "+second+" second"+pluralSecond;
	        }
        }
        
        jLabelIdleTimeReadable.setText(label);
    }//GEN-LAST:event_jSliderIdleTimeStateChanged

    /**
     * Shared by both CPU sliders. 0 shows "OFF", and 42 shows "42%".
     */
    private void UpdateSliderLabel(JLabel label, JSlider slider)
    {
        int val = slider.getValue();
        if(val == 0)
        	label.setText("OFF"); //label off states
        else label.setText(""+val+"%");
    }
    
    
    /**
     * Fires only when the value actually changes, which is why initStuff also calls
     * UpdateSliderLabel directly.
     */
    private void jSliderCPUIdleStateChanged(javax.swing.event.ChangeEvent evt)//GEN-FIRST:event_jSliderCPUIdleStateChanged
    {//GEN-HEADEREND:event_jSliderCPUIdleStateChanged
        UpdateSliderLabel(jLabelCPUIdle, jSliderCPUIdle);

    }//GEN-LAST:event_jSliderCPUIdleStateChanged

    private void jSliderCPUNotIdleStateChanged(javax.swing.event.ChangeEvent evt)//GEN-FIRST:event_jSliderCPUNotIdleStateChanged
    {//GEN-HEADEREND:event_jSliderCPUNotIdleStateChanged
        UpdateSliderLabel(jLabelCPUNotIdle, jSliderCPUNotIdle);

    }//GEN-LAST:event_jSliderCPUNotIdleStateChanged

    private void jCheckBoxEnableAutoUpdateActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jCheckBoxEnableAutoUpdateActionPerformed
    {//GEN-HEADEREND:event_jCheckBoxEnableAutoUpdateActionPerformed
    }//GEN-LAST:event_jCheckBoxEnableAutoUpdateActionPerformed

    /**
     * Turning the window off greys out the spinners and hides the duration label. Their values are
     * kept and are still passed to setActivationTime by OK.
     */
    private void UpdateTimeControlsEnabled()
    {
        boolean isEnabled = jCheckBoxEnableTime.isSelected();
        jSpinnerTimeFrom.setEnabled(isEnabled);
        jSpinnerTimeTo.setEnabled(isEnabled);
        jLabelTimeDuration.setVisible(isEnabled);
        jLabelTo.setEnabled(isEnabled);
    }
    
    /**
     * Shows how long the daily window lasts, counting forward from the From time to the To time.
     */
    private void UpdateTimeDuration()
    {
    	Date fromDate = GetSpinnerDate(jSpinnerTimeFrom);
    	Date toDate = GetSpinnerDate(jSpinnerTimeTo);
    	
    	Calendar fromCal = Calendar.getInstance();
    	fromCal.setTime(fromDate);
    	// Both calendars are moved to the same day, so the difference is time of day only,
    	// whatever date the spinners carry.
    	fromCal.set(Calendar.MONTH, Calendar.JANUARY);
    	fromCal.set(Calendar.DAY_OF_YEAR, 1);
    	fromCal.set(Calendar.YEAR, 2000);
    	// The two Dates can differ by up to 999 ms. Giving To 5 extra seconds keeps equal times
    	// positive: 09:30 to 09:30 gives a diff between 4001 and 5999 ms, which shows as 0 minutes
    	// instead of wrapping to 23 hours, 59 minutes.
    	fromCal.set(Calendar.SECOND, 0);
    	
    	Calendar toCal = Calendar.getInstance();
    	toCal.setTime(toDate);
    	toCal.set(Calendar.MONTH, Calendar.JANUARY);
    	toCal.set(Calendar.DAY_OF_YEAR, 1);
    	toCal.set(Calendar.YEAR, 2000);
    	toCal.set(Calendar.SECOND, 5);
    	
    	long diff = toCal.getTimeInMillis() - fromCal.getTimeInMillis();
    	// A window that crosses midnight comes out negative and gets a day added. 22:00 to 06:00
    	// gives -16 h plus 5 s, which becomes 8 h plus 5 s.
    	if(diff < 0) diff = 1000*60*60*24 + diff; //overflows midnight
    	
    	// Whole hours, then the leftover whole minutes. 5 h 52 min 5 s gives hours 5 and mins 52,
    	// and the padding seconds drop out.
    	long hours = diff/(1000*60*60);
    	long mins = (diff - hours*1000*60*60)/60000;
    	
    	String label = "";
    	String hours_s = (hours==1)?"":"s";
    	String mins_s = (mins==1)?"":"s";
    	
    	// Under an hour, the hours part is left out: 45 minutes shows "45 minutes each day".
    	if(hours == 0)
    			label = ""+mins+" minute"+mins_s+" each day";
    	else label = ""+hours+" hour"+hours_s+", "+mins+" minute"+mins_s+" each day";
    	
    	jLabelTimeDuration.setText(label);
    }
    
    /**
     * Only the enabled state changes here. The duration text is already current, because the
     * spinners' listeners keep it updated.
     */
    private void jCheckBoxEnableTimeActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jCheckBoxEnableTimeActionPerformed
    {//GEN-HEADEREND:event_jCheckBoxEnableTimeActionPerformed
        UpdateTimeControlsEnabled();
    }//GEN-LAST:event_jCheckBoxEnableTimeActionPerformed

    /**
     * Every spinner step by the minute recomputes the text.
     */
    private void jSpinnerTimeToStateChanged(javax.swing.event.ChangeEvent evt)//GEN-FIRST:event_jSpinnerTimeToStateChanged
    {//GEN-HEADEREND:event_jSpinnerTimeToStateChanged
        UpdateTimeDuration();
    }//GEN-LAST:event_jSpinnerTimeToStateChanged

    private void jSpinnerTimeFromStateChanged(javax.swing.event.ChangeEvent evt)//GEN-FIRST:event_jSpinnerTimeFromStateChanged
    {//GEN-HEADEREND:event_jSpinnerTimeFromStateChanged
        UpdateTimeDuration();
    }//GEN-LAST:event_jSpinnerTimeFromStateChanged

    /**
     * Percent back to a fraction: 42 gives 0.42f.
     */
    private void jButtonOKActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButtonOKActionPerformed
    {//GEN-HEADEREND:event_jButtonOKActionPerformed
    	// Percent back to a fraction: 42 gives 0.42f.
    	clientFrame.pluraConnection.setResourceUsageNotIdle(jSliderCPUNotIdle.getValue()/100.0f);
    	clientFrame.pluraConnection.setResourceUsageIdle(jSliderCPUIdle.getValue()/100.0f);
    	// Seconds are passed through unchanged, from 0 to 300.
    	clientFrame.pluraConnection.setIdleWaitSeconds(jSliderIdleTime.getValue());
    	// Inverted again: an unticked Disable box enables the connection.
    	clientFrame.pluraConnection.setEnabled(!jCheckBoxDisable.isSelected());
    	clientFrame.enableAutoUpdate = jCheckBoxEnableAutoUpdate.isSelected();
    	
    	// The window flag and both spinner Dates are passed whole. Their date part is not reset
    	// here.
    	clientFrame.pluraConnection.setActivationTime(jCheckBoxEnableTime.isSelected(), GetSpinnerDate(jSpinnerTimeFrom), GetSpinnerDate(jSpinnerTimeTo));
    	
    	// dispose also clears the root pane's default button, which setClientFrame sets again
    	// before the next showing.
    	dispose();
    }//GEN-LAST:event_jButtonOKActionPerformed

    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButtonCancelActionPerformed
    {//GEN-HEADEREND:event_jButtonCancelActionPerformed
    	// Leaves every stored setting untouched. The next setClientFrame reloads the controls from
    	// them.
    	dispose();
    }//GEN-LAST:event_jButtonCancelActionPerformed

    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonCancel;
    /**
     * Default button set in the constructor and again in setClientFrame, so Enter saves.
     */
    private javax.swing.JButton jButtonOK;
    private javax.swing.JButton jButtonRestoreDefault;
    /**
     * Ticked means disabled. The OK handler inverts it.
     */
    private javax.swing.JCheckBox jCheckBoxDisable;
    /**
     * Hidden on macOS but still loaded and saved.
     */
    private javax.swing.JCheckBox jCheckBoxEnableAutoUpdate;
    /**
     * Turns the daily window on. UpdateTimeControlsEnabled follows its state.
     */
    private javax.swing.JCheckBox jCheckBoxEnableTime;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    /**
     * Readable percent for the idle slider, kept current by UpdateSliderLabel.
     */
    private javax.swing.JLabel jLabelCPUIdle;
    private javax.swing.JLabel jLabelCPUNotIdle;
    /**
     * Readable idle delay, written by jSliderIdleTimeStateChanged.
     */
    private javax.swing.JLabel jLabelIdleTimeReadable;
    /**
     * Daily duration text, hidden while the time window is off.
     */
    private javax.swing.JLabel jLabelTimeDuration;
    private javax.swing.JLabel jLabelTo;
    private javax.swing.JPanel jPanel1;
    /**
     * Inner grid holding every setting row. jPanel1 adds the button row below it.
     */
    private javax.swing.JPanel jPanel2;
    /**
     * Idle CPU share from 0 to 90 percent, with end labels changed to "0%" and "90%" in the
     * constructor.
     */
    private javax.swing.JSlider jSliderCPUIdle;
    /**
     * In-use CPU share with the same 0 to 90 range and edited end labels.
     */
    private javax.swing.JSlider jSliderCPUNotIdle;
    /**
     * Idle delay from 0 to 300 seconds.
     */
    private javax.swing.JSlider jSliderIdleTime;
    /**
     * Its model is replaced in SetSpinnerDate on every initStuff, and it is read through
     * GetSpinnerDate.
     */
    private javax.swing.JSpinner jSpinnerTimeFrom;
    /**
     * Window end time, with the same model handling as the start spinner.
     */
    private javax.swing.JSpinner jSpinnerTimeTo;
    // End of variables declaration//GEN-END:variables
    
}
