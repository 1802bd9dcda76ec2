/*
 * Shows and edits the device's status display settings: the user picks a display mode, and the
 * panel then shows only the controls that mode uses. The dialog registers itself as an observer of
 * the application database. When it is shown, refresh() pulls the current database values into the
 * widgets. Database changes reach it through update(), which sends each changed tag to a matching
 * update* method, and updateLogMode() rebuilds the shared centerNorthPanel grid for the current
 * display mode. OK and Apply push widget state back through sendCurrentValues(). Picking a mode in
 * the status combo sends the new display mode at once.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Observable;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

/**
 * Receives database change notices through update(Observable, Object). All device reads and writes
 * go through the App instance passed to the constructor.
 */
public class StatusDispDialog extends WVRDialog
{
  /**
   * Set once in the constructor. It is used for every database query, every set message and the
   * controller lookups, so it must not be null.
   */
  private App aApp =null;
  private JPanel southPanel = new JPanel();
  private JButton jButtonCancel = new JButton();
  private JButton jButtonOK = new JButton();
  private JPanel buttonPanel = new JPanel();
  private JButton jButtonApply = new JButton();
  private BorderLayout borderLayout1 = new BorderLayout();
  private JPanel centerPanel = new JPanel();
  private BorderLayout borderLayout2 = new BorderLayout();
  private JPanel northPanel = new JPanel();
  private BorderLayout borderLayout3 = new BorderLayout();
  private JLabel jLabel1 = new JLabel();
  private JSeparator separator = new JSeparator();
  private JPanel centerNorthPanel = new JPanel();
  /**
   * Grid of centerNorthPanel. Rows and vertical gap change per display mode. GridLayout ignores
   * the column count whenever rows is non-zero, so the rows value alone sets the shape.
   */
  private GridLayout gridLayout1 = new GridLayout();
  /**
   * The entries come from updateInstrumentOption(). Its labels must match exactly the strings
   * tested in jComboBoxStatus_itemStateChanged, updateLogMode and sendCurrentValues, or the mode
   * is not recognised.
   */
  private JComboBox jComboBoxStatus = new JComboBox();
  private JButton jButtonSessionStop = new JButton();
  private JCheckBox jCheckBoxActiveLog = new JCheckBox();
  private JButton jButtonResetLog = new JButton();
  private JCheckBox jCheckBoxAlarmMute = new JCheckBox();
  private JButton jButtonSessionReset = new JButton();
  private JLabel jLabelDisplayType = new JLabel();
  private JButton jButtonStatusPrevious = new JButton();
  private JButton jButtonSessionStart = new JButton();
  private BorderLayout borderLayout4 = new BorderLayout();
  private JPanel westPanel = new JPanel();
  private JPanel dolbyEPanel = new JPanel();
  private JLabel dolbyELabel = new JLabel();
  private JComboBox jComboBoxdolbyEBox = new JComboBox();
  /**
   * Lower bounds that setToMinimumSize() enforces on the dialog's width and height.
   */
  public static final int MIN_WIDTH = 250;
  public static final int MIN_HEIGHT = 240;
  private JPanel jit1Panel = new JPanel();
  private JPanel jit2Panel = new JPanel();
  private JPanel linkSelectPanel = new JPanel();
  private BorderLayout borderJit1 = new BorderLayout();
  private BorderLayout borderJit2 = new BorderLayout();
  private BorderLayout borderLinkSelect = new BorderLayout();
  private JLabel jLabelJit1 = new JLabel();
  private JLabel jLabelJit2 = new JLabel();
  private JLabel jLabelLinkSelect = new JLabel();
  private JComboBox jBoxJit1, jBoxJit2, jBoxLinkSelect;

  /**
   * Shared by both jitter combos. sendCurrentValues turns each label into a code (Timing -1, Align
   * -2, 10 Hz 1, 100 Hz 2, 1 KHz 3, 10 KHz 4, 100 KHz 5), and updateJitHPFilter maps codes back to
   * labels.
   */
  static final String[] jitHpFilterContent =
  {"Timing", "Align", "10 Hz", "100 Hz", "1 KHz", "10 KHz", "100 KHz"};

  static final String[] linkSelectContent = {"Link A", "Link B"};

  /**
   * The position of each label is the code sent for the loudness graph scale. For example, "Bar 30
   * min" is entry 4 and is sent as 4, so sendCurrentValues and updateGraphScale must keep this
   * order.
   */
  static final String[] graphScaleContent = {"Trend 90 sec", "Trend 180 sec",
                                             "Bar 7.5 min", "Bar 15 min",
                                             "Bar 30 min", "Bar 90 min",
                                             "Bar 3 hr", "Bar 7.5 hr",
                                             "Bar 15 hr", "Bar 30 hr"
                                            };

  private JPanel graphScalePanel = new JPanel();
  private JLabel jLabelGraphScale = new JLabel();
  private BorderLayout borderGraphScale = new BorderLayout();
  private JComboBox jBoxGraphScale;

  /**
   * The position of each label is the graph gain code: Full 0-60 is 0, Vert 8-40 is 1, Vert 12-36
   * is 2.
   */
  static final String[] graphGainContent = {"Full 0-60", "Vert 8-40", "Vert 12-36"};
  private JPanel graphGainPanel = new JPanel();
  private JLabel jLabelGraphGain = new JLabel();
  private BorderLayout borderGraphGain = new BorderLayout();
  private JComboBox jBoxGraphGain;
  private JButton jButtonHistoryReset = new JButton();
  private JButton jButtonAllSessionReset = new JButton();
  private JButton jButtonAncDataReset = new JButton();
  private JPanel jPanelLoudnessAvg = new JPanel();
  private JComboBox jComboBoxLoudnessAvg = new JComboBox();
  private JLabel jLabelLoudnessAvg = new JLabel();
  private JLabel jLabelMsg = new JLabel();
  private JPanel jPanelAesChannelStatus = new JPanel();
  private JPanel jPanelAesChannelFormat = new JPanel();
  private BorderLayout borderLayout5 = new BorderLayout();
  private JLabel jLabelChannel = new JLabel();
  private JComboBox jBoxChannels;
  private BorderLayout borderLayout6 = new BorderLayout();
  private JComboBox jBoxFormat;
  private JLabel jLabelFormat = new JLabel();
  private JPanel jPanelDolbyMetadata = new JPanel();
  private BorderLayout borderJPanelDolbyMetadata = new BorderLayout();
  private JPanel jPanelVANCPairDID = new JPanel();
  private BorderLayout borderjPanelVANCPairDID = new BorderLayout();
  private JLabel jLabelVANCPairDID = new JLabel();
  private JComboBox jBoxVANCPairDID;
  /**
   * The selected index is sent as the DID setting, and updateVANCPairDID reads it back as an
   * index, so entry order is part of the protocol.
   */
  static final String[] dolbyVANCPairDIDContent = {"45h(std)", "50h"};
  private JPanel jPanelVANCPairSDID = new JPanel();
  private BorderLayout borderjPanelVANCPairSDID = new BorderLayout();
  private JLabel jLabelVANCPairSDID = new JLabel();
  private JComboBox jBoxVANCPairSDID;
  /**
   * The index of the chosen entry is the SDID value sent and read back. Auto is 0, and "Ch Pair
   * 1/2" is 2.
   */
  static final String[] dolbyVANCPairSDIDContent =
  {"Auto", "No Assoc", "Ch Pair 1/2", "Ch Pair 3/4", "Ch Pair 5/6",
   "Ch Pair 7/8", "Ch Pair 9/10", "Ch Pair 11/12",
   "Ch Pair 13/14", "Ch Pair 15/16"};

  private JPanel jPanelDolbyVANC = new JPanel();
  private BorderLayout borderJPanelDolbyVANC = new BorderLayout();
  private JLabel jLabelDolbyMetadata = new JLabel();
  private JLabel jLabelDolbyVANC = new JLabel();
  private JComboBox jBoxDolbyMetadata;
  private JComboBox jBoxDolbyVANC;
  /**
   * For both Dolby source lists, the selected index is sent as the value, so reordering an array
   * changes what the device receives.
   */
  static final String[] dolbyMetadataContent = {"AES", "VANC"};
  static final String[] dolbyVANCContent = {"Unknown", "Emb 1 & 2", "Emb 3 & 4",
                                            "Emb 5 & 6", "Emb 7 & 8", "Emb 9 & 10", "Emb 11 & 12",
                                            "Emb 13 & 14", "Emb 15 & 16"};
  /**
   * Both channel-pair label sets have four entries, so a pair index read from the database stays
   * in range whichever model updateAesChannelLabels installs.
   */
  static final String[] aesChannelContent = {"1 & 2", "3 & 4", "5 & 6", "7 & 8"};
  /**
   * Built once in jbInit and swapped into jBoxChannels. Each model keeps its own selection between
   * swaps.
   */
  private DefaultComboBoxModel aesChannelContentModel;
  private DefaultComboBoxModel aesChannelContentDolbyLabelModel;
  static final String[] aesChannelContentDolbyLabel = {"R & L", "C & Lfe", "Rs & Ls", "Ro & Lo"};
  /**
   * The index is sent as the channel-status format. Indexes 2 and 3 (Binary, XMSN Binary) make
   * updateAesFormat show the binaryDecode slider.
   */
  static final String[] aesFormatContent = {"Text", "Hex", "Binary", "XMSN Binary"};
  private JPanel jPanelErrorLogChannel = new JPanel();
  private BorderLayout borderjPanelErrorLogChannel = new BorderLayout();
  private JLabel jLabelErrorLogChannel = new JLabel();
  private JComboBox jBoxErrorLogChannel;
  /**
   * Index 0 is sent as channel 0 and index 1 as channel 4. updateErrorLogChannel does the reverse
   * mapping.
   */
  static final String[] errorLogChannelContent = {"All Events", "Sel. input"};
  /**
   * Added to centerPanel only while a binary AES format is active. It is kept in step with
   * OID_aesChanStatDataIndex.
   */
  private HorzSlider binaryDecode;

  /**
   * Dialog constructor.
   * @param frame - Frame that owns this dialog
   * @param title - Title of dialog.
   * @param modal - true=model, false=non-modal
   */
  public StatusDispDialog (App ap, Frame frame, String title, boolean modal)
  {
    super (frame, title, modal);
    aApp = ap;
    // An exception in jbInit is only printed, so construction goes on and the dialog may be left
    // partly built.
    try
    {
      jbInit();
      pack();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    // Registered after the widgets exist because update() writes to them. update() itself ignores
    // notices until the app reports it is initialized.
    aApp.getDatabase().addObserver(this);
    setTitle("Status Display");
    // The fixed size replaces the size pack() chose. 400 by 330 is also the default size that
    // updateLogMode restores whenever the binary slider is not shown.
    setSize(new Dimension(400, 330));
    setResizable(true);
    setLocation(75, 75);
  }

  /**
   * Build the dialog GUI.
   * @throws java.lang.Exception
   */
  private void jbInit() throws Exception
  {
    getContentPane().setLayout(borderLayout2);
    jPanelLoudnessAvg.setLayout(new BorderLayout(5, 0));
    jLabelLoudnessAvg.setText("Loudness Avg");
    dolbyEPanel.setLayout(new BorderLayout(5, 0));
    dolbyELabel.setText("Dolby E Program");
    centerPanel.setLayout(borderLayout4);
    southPanel.setLayout(borderLayout1);
    // Closing the window only hides it through clear(). The dialog object and its observer
    // registration stay in place.
    this.addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        clear();
      }
    });

    jButtonCancel.setText("Cancel");
    jButtonCancel.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButtonCancel_actionPerformed(e);
      }
    });

    jButtonOK.setPreferredSize(new Dimension(73, 27));
    jButtonOK.setText("OK");
    jButtonOK.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButtonOK_actionPerformed(e);
      }
    });

    jButtonApply.setPreferredSize(new Dimension(73, 27));
    jButtonApply.setText("Apply");
    jButtonApply.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButtonApply_actionPerformed(e);
      }
    });

    northPanel.setLayout(borderLayout3);
    jLabel1.setFont(new java.awt.Font("Dialog", 0, 14));
    jLabel1.setText("Status");
    centerNorthPanel.setLayout(gridLayout1);

    // Swing fires this for both the deselected and the selected item. It also fires when
    // updateLogMode calls setSelectedItem and the selection changes, so a programmatic selection
    // also sends the matching display mode.
    jComboBoxStatus.addItemListener(new java.awt.event.ItemListener()
    {
      public void itemStateChanged(ItemEvent e)
      {
        jComboBoxStatus_itemStateChanged(e);
      }
    });

    jButtonSessionStop.setText("Session Stop");
    jButtonSessionStop.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButtonSessionStop_actionPerformed(e);
      }
    });

    jCheckBoxActiveLog.setText("Logging Active");
    jButtonResetLog.setText("Reset Log");
    jButtonResetLog.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButtonResetLog_actionPerformed(e);
      }
    });

    jCheckBoxAlarmMute.setText("Mute Alarm");
    jButtonSessionReset.setText("Session Reset");
    jButtonSessionReset.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButtonSessionReset_actionPerformed(e);
      }
    });

    jLabelDisplayType.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelDisplayType.setText("Display Type:");
    jButtonStatusPrevious.setText("Page Previous");
    jButtonStatusPrevious.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButtonStatusPrevious_actionPerformed(e);
      }
    });

    jButtonSessionStart.setText("Session Start");
    jButtonSessionStart.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButtonSessionStart_actionPerformed(e);
      }
    });

    // Entry order here does not matter for sending, because sendCurrentValues maps by label:
    // Infinite to 1, Short to 0.
    jComboBoxLoudnessAvg.addItem("Infinite");
    jComboBoxLoudnessAvg.addItem("Short");
    jPanelAesChannelStatus.setLayout(borderLayout5);
    jPanelAesChannelFormat.setLayout(borderLayout6);
    jLabelChannel.setText("Channels ");
    jLabelFormat.setText("Format ");
    jPanelLoudnessAvg.add(jLabelLoudnessAvg, BorderLayout.WEST);
    jPanelLoudnessAvg.add(jComboBoxLoudnessAvg, BorderLayout.CENTER);

            jPanelDolbyMetadata.setLayout(borderJPanelDolbyMetadata);
            jPanelVANCPairDID.setLayout(borderjPanelVANCPairDID);
            jPanelVANCPairSDID.setLayout(borderjPanelVANCPairSDID);
            jPanelDolbyVANC.setLayout(borderJPanelDolbyVANC);
            jLabelDolbyMetadata.setText("MetaData Source");
            jLabelDolbyVANC.setText("VANC Source ");
            jLabelVANCPairDID.setText("VANC Ch Pair DID");
            jLabelVANCPairSDID.setText("VANC Ch Pair SDID");
            jBoxDolbyMetadata = new JComboBox(dolbyMetadataContent);

            jBoxDolbyVANC = new JComboBox(dolbyVANCContent);

            jPanelDolbyMetadata.add(jLabelDolbyMetadata, BorderLayout.WEST);
            jPanelDolbyMetadata.add(jBoxDolbyMetadata, BorderLayout.CENTER);
            jBoxVANCPairDID = new JComboBox(dolbyVANCPairDIDContent);
            jPanelVANCPairDID.add(jLabelVANCPairDID,BorderLayout.WEST);
            jPanelVANCPairDID.add(jBoxVANCPairDID,BorderLayout.CENTER);
            jBoxVANCPairSDID = new JComboBox(dolbyVANCPairSDIDContent);
            jPanelVANCPairSDID.add(jLabelVANCPairSDID,BorderLayout.WEST);
            jPanelVANCPairSDID.add(jBoxVANCPairSDID,BorderLayout.CENTER);
            jPanelDolbyVANC.add(jLabelDolbyVANC, BorderLayout.WEST);
            jPanelDolbyVANC.add(jBoxDolbyVANC, BorderLayout.CENTER);
            jPanelErrorLogChannel.setLayout(borderjPanelErrorLogChannel);
            jLabelErrorLogChannel.setText("Input/Channel");
            jBoxErrorLogChannel = new JComboBox(errorLogChannelContent);
            jPanelErrorLogChannel.add(jLabelErrorLogChannel, BorderLayout.WEST);
            jPanelErrorLogChannel.add(jBoxErrorLogChannel, BorderLayout.CENTER);

            // Both jitter combos share one label array, but each JComboBox built from an array
            // gets its own model, so their selections are independent.
            jBoxJit2 = new JComboBox(jitHpFilterContent);
            jBoxJit1 = new JComboBox(jitHpFilterContent);

            jBoxLinkSelect = new JComboBox(linkSelectContent);

            // The AES channel combo starts with no model content. It stays empty until
            // updateAesChannelLabels runs while AES Channel Status is selected, and the index
            // guards in sendCurrentValues and updateAesChannel skip it while it has no items.
            aesChannelContentModel = new DefaultComboBoxModel(aesChannelContent);

            aesChannelContentDolbyLabelModel = new DefaultComboBoxModel(aesChannelContentDolbyLabel);

            jBoxChannels = new JComboBox();

            jBoxFormat = new JComboBox(aesFormatContent);

            binaryDecode = new HorzSlider(aApp);

            jit1Panel.setLayout(borderJit1);
            jit2Panel.setLayout(borderJit2);
            linkSelectPanel.setLayout(borderLinkSelect);
            jit1Panel.add(jLabelJit1, BorderLayout.WEST);
            jit1Panel.add(jBoxJit1, BorderLayout.CENTER);
            jit2Panel.add(jLabelJit2, BorderLayout.WEST);
            jit2Panel.add(jBoxJit2, BorderLayout.CENTER);
            linkSelectPanel.add(jLabelLinkSelect, BorderLayout.WEST);
            linkSelectPanel.add(jBoxLinkSelect, BorderLayout.CENTER);
            jLabelJit1.setText("Jitter1 HP Filter");
            jLabelJit2.setText("Jitter2 HP Filter");
            jLabelLinkSelect.setText("Link Selection");
            jBoxGraphScale = new JComboBox(graphScaleContent);
            graphScalePanel.setLayout(borderGraphScale);
            graphScalePanel.add(jLabelGraphScale, BorderLayout.WEST);
            graphScalePanel.add(jBoxGraphScale, BorderLayout.CENTER);
            jLabelGraphScale.setText("Graph Scale");
            jBoxGraphGain = new JComboBox(graphGainContent);
            graphGainPanel.setLayout(borderGraphGain);
            graphGainPanel.add(jLabelGraphGain, BorderLayout.WEST);
            graphGainPanel.add(jBoxGraphGain, BorderLayout.CENTER);
            jLabelGraphGain.setText("Graph Gain");
            jButtonHistoryReset.setText("History Reset");
            jButtonHistoryReset.addActionListener(new java.awt.event.ActionListener()
            {
               public void actionPerformed(ActionEvent e) {
            jButtonHistoryReset_actionPerformed(e);
               }
           });

           jButtonAllSessionReset.setText("All Session Rest");
           jButtonAllSessionReset.addActionListener(new java.awt.event.ActionListener()
           {
               public void actionPerformed(ActionEvent e) {
            jButtonAllSessionReset_actionPerformed(e);
               }
           });

           jButtonAncDataReset.setText("ANC Data Reset");
           jButtonAncDataReset.addActionListener(new java.awt.event.ActionListener()
           {
               public void actionPerformed(ActionEvent e) {
            jButtonAncDataReset_actionPerformed(e);
               }
           });


            // Program entries are "1" to "8". Index 0 means program 1, which is why
            // sendCurrentValues adds 1 and updateDolbyStatusProgramNum subtracts 1.
            for (int i = 1; i <= 8; i++)
            {
               jComboBoxdolbyEBox.addItem("" + i);

            }

            dolbyEPanel.add(dolbyELabel, BorderLayout.WEST);
            dolbyEPanel.add(jComboBoxdolbyEBox, BorderLayout.CENTER);
            // With rows fixed at 5, the ten components added below form ceil(10 / 5) = 2 columns,
            // not 4. Each mode's row count in updateLogMode keeps the grid at two columns, for
            // example 13 components over 7 rows.
            gridLayout1.setColumns(4);
            gridLayout1.setHgap(10);
            gridLayout1.setRows(5);
            gridLayout1.setVgap(20);
            centerPanel.add(centerNorthPanel, java.awt.BorderLayout.CENTER);
            // This order sets the positions used by the mode panels inserted later. Once
            // enableComponents removes the loudness panel, the base order is label 0, status combo
            // 1, mute 2, log 3, start 4, reset 5, stop 6, previous 7 and reset log 8, and
            // updateLogMode inserts at indexes 2 to 5.
            centerNorthPanel.add(jLabelDisplayType, null);
            centerNorthPanel.add(jComboBoxStatus, null);
            centerNorthPanel.add(jCheckBoxAlarmMute, null);
            centerNorthPanel.add(jPanelLoudnessAvg, null);
            centerNorthPanel.add(jCheckBoxActiveLog, null);
            centerNorthPanel.add(jButtonSessionStart, null);
            centerNorthPanel.add(jButtonSessionReset, null);
            centerNorthPanel.add(jButtonSessionStop, null);
            centerNorthPanel.add(jButtonStatusPrevious, null);
            centerNorthPanel.add(jButtonResetLog, null);

            buttonPanel.add(jButtonOK, null);
            buttonPanel.add(jButtonCancel, null);
            buttonPanel.add(jButtonApply, null);
            getContentPane().add(northPanel, BorderLayout.NORTH);
            getContentPane().add(centerPanel, java.awt.BorderLayout.CENTER);
            southPanel.add(buttonPanel, java.awt.BorderLayout.EAST);
            southPanel.add(separator, java.awt.BorderLayout.NORTH);
            this.getContentPane().add(westPanel, BorderLayout.WEST);
            this.getContentPane().add(southPanel, java.awt.BorderLayout.SOUTH);

            // Hidden until updateSDIStatusForCmpst finds SDI Status selected while videoIn is 3 or
            // 4.
            jLabelMsg.setText(
            "<html><font size=4>\"SDI Status\" display is not available <BR>when using the Composite video source</font></html>");
            jLabelMsg.setForeground(Color.blue);
            jLabelMsg.setVisible(false);

            northPanel.add(jLabel1, java.awt.BorderLayout.WEST);
            centerPanel.add(jLabelMsg, java.awt.BorderLayout.SOUTH);
            jPanelAesChannelStatus.add(jLabelChannel, BorderLayout.WEST);
            jPanelAesChannelStatus.add(jBoxChannels, BorderLayout.CENTER);
            jPanelAesChannelFormat.add(jBoxFormat, BorderLayout.CENTER);
            jPanelAesChannelFormat.add(jLabelFormat, BorderLayout.WEST);
            // The slider gets range settings (0, 31, 0) and a data id. update() and
            // updateAesFormat later push the database value into it with setValue.
            binaryDecode.setLabel("Binary Decode ");
            binaryDecode.setUnit("");
            binaryDecode.setSettings(0, 31, 0);
            binaryDecode.setDataID(webUI_tags_Special.OID_aesChanStatDataIndex);
         }

         /**
          * Log reset is handled by the controller's measure menu, not by a direct message from
          * this dialog.
          */
         void jButtonResetLog_actionPerformed(ActionEvent e)
         {
            aApp.getController().getJBHMeasureMenu().resetLog();
         }

         /**
          * Hides without sending. Unsent edits are dropped the next time the dialog is shown,
          * because setVisible(true) runs refresh() and reloads every widget from the database.
          */
         void jButtonCancel_actionPerformed(ActionEvent e)
         {
            super.setVisible(false);
         }

         /**
          * Called from the window-closing handler. It hides the dialog instead of disposing it, so
          * later database updates still reach update().
          */
         public void clear()
         {
            super.setVisible(false);
         }

         /**
          * Refreshing before the dialog shows means the widgets reflect current database state.
          * Hiding skips the refresh.
          */
         public void setVisible(boolean flag)
         {
            if(flag)
               refresh();
            super.setVisible(flag);
         }

         /**
          * Sends first and hides second, so all values are sent before the window closes.
          */
         void jButtonOK_actionPerformed(ActionEvent e)
         {
            sendCurrentValues();
            super.setVisible(false);
         }

         /**
          * Sends the same values as OK but leaves the dialog open.
          */
         void jButtonApply_actionPerformed(ActionEvent e)
         {
            sendCurrentValues();
         }

         /*
          * Send the current values of the popup menu to the board.
          */
         public void sendCurrentValues()
         {
            // Alarm mute, log active, loudness average and error-log channel are sent on every
            // call. Dolby settings are sent only when an audio or Dolby option is installed. The
            // jitter, link, AES and loudness-graph settings are sent according to the status
            // combo's current label, not the database display mode.
            int activeLog = -1;
            int muteAlarms = 0;
            int loudness = -1;

            if(jCheckBoxAlarmMute.isSelected())
            {
               muteAlarms = 1;
            }
            else
            {
               muteAlarms = 0;
            }

            if(jCheckBoxActiveLog.isSelected())
            {
               activeLog = 1;
            }
            else
            {
               activeLog = 0;
            }

            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_alarmMute,muteAlarms);
            if(-1 != activeLog)
            {
               aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_logActive,activeLog);
            }

            // If the combo holds neither label, loudness keeps its initial -1, which is still
            // sent. The tile index getCurrTile() - 1 is the same index updateLoudnessAvg reads, so
            // tile 1 uses index 0.
            String selVal = (String)jComboBoxLoudnessAvg.getSelectedItem();

            if(selVal.equals("Infinite"))
            {
               loudness = 1;
            }
            else if(selVal.equals("Short"))
            {
               loudness = 0;
            }
            aApp.sendSetMsgTileSpecific(webUI_tags.OID_loudnessAvg, loudness, aApp.getCurrTile() - 1);

            // The installed-options string is read again on each send, so a change in options
            // takes effect without reopening the dialog. The Dolby values below are sent only if
            // any of these six option checks succeeds.
            String optionsInstalled = aApp.queryStringDb(webUI_tags.OID_optionsInstalled);
            boolean isDigAnalogDolbyDAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DD");
            boolean isDigAnalogDolbyDDolbyEAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DDE");
            boolean isDigAnalogDolbyDDolbyEDolbyPAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DPE");
            boolean isDigDolbyDDolbyEAvailable= WVRUtils.isOptionsAvailable(optionsInstalled, "DDE-");
            boolean isDigDolbyDAvailable= WVRUtils.isOptionsAvailable(optionsInstalled, "DD-");
            boolean isEmb = WVRUtils.isOptionsAvailable(optionsInstalled, "AUD");
            if (isDigAnalogDolbyDAvailable || isDigAnalogDolbyDDolbyEAvailable || isEmb || isDigDolbyDDolbyEAvailable || isDigDolbyDAvailable || isDigAnalogDolbyDDolbyEDolbyPAvailable)
            {
               int value=0;
               // The program combo is 0-based and the device value is 1-based. Selecting "3" gives
               // index 2, and value 3 is sent. With no selection the index is -1 and nothing is
               // sent.
               int selIndexA = jComboBoxdolbyEBox.getSelectedIndex();
               if (-1 != selIndexA)
               {
                  value = selIndexA+1;
                  aApp.sendSetMsgWithNoCheck(webUI_tags.OID_dolbyStatusProgNum, value, 0, 1);
               }
               // These Dolby source and VANC pair values are sent as raw combo indexes. Each one
               // is skipped only when its combo has no selection.
               value = jBoxDolbyMetadata.getSelectedIndex();
               if (-1 != value)
               {
                  aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_dolbyStatusMetadataSource, value);
               }
               value = jBoxDolbyVANC.getSelectedIndex();
               if (-1 != value)
               {
                  aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_dolbyStatusVANCSource, value);
               }
               value = jBoxVANCPairDID.getSelectedIndex();
               if (-1 != value)
               {
                  aApp.sendSetMsgTileNonSpecific(webUI_tags_Special.OID_dolbyVANCPairDID, value);
               }
               value = jBoxVANCPairSDID.getSelectedIndex();
               if (-1 != value)
               {
                  aApp.sendSetMsgTileNonSpecific(webUI_tags_Special.OID_dolbyVANCPairSDID, value);
               }

            }

            // Each block below matches the combo label ignoring case. Only one of them can match,
            // because one label is selected at a time.
            String selectedItem = (String)jComboBoxStatus.getSelectedItem();
            if (null != selectedItem)
            {
               if (selectedItem.equalsIgnoreCase("SDI Status"))
               {
                  // A label not in the list, or no selection, leaves the code at 0, which is not
                  // one of the listed codes. For example, "1 KHz" sends 3 and "Align" sends -2.
                  int jit1HPFilter = 0;

                  String typeString = (String)jBoxJit1.getSelectedItem();

                  if (null != typeString)
                  {
                     if (typeString.equalsIgnoreCase("Timing"))
                     {
                        jit1HPFilter = -1;
                     }
                     else if (typeString.equalsIgnoreCase("Align"))
                     {
                        jit1HPFilter = -2;
                     }
                     else if (typeString.equalsIgnoreCase("10 Hz"))
                     {
                        jit1HPFilter = 1;
                     }
                     else if (typeString.equalsIgnoreCase("100 Hz"))
                     {
                        jit1HPFilter = 2;
                     }
                     else if (typeString.equalsIgnoreCase("1 KHz"))
                     {
                        jit1HPFilter = 3;
                     }
                     else if (typeString.equalsIgnoreCase("10 KHz"))
                     {
                        jit1HPFilter = 4;
                     }
                     else if (typeString.equalsIgnoreCase("100 KHz"))
                     {
                        jit1HPFilter = 5;
                     }
                  }


                  int jit2HPFilter = 0;
                  typeString = (String)jBoxJit2.getSelectedItem();

                  if (null != typeString)
                  {
                     if (typeString.equalsIgnoreCase("Timing"))
                     {
                        jit2HPFilter = -1;
                     }
                     else if (typeString.equalsIgnoreCase("Align"))
                     {
                        jit2HPFilter = -2;
                     }
                     else if (typeString.equalsIgnoreCase("10 Hz"))
                     {
                        jit2HPFilter = 1;
                     }
                     else if (typeString.equalsIgnoreCase("100 Hz"))
                     {
                        jit2HPFilter = 2;
                     }
                     else if (typeString.equalsIgnoreCase("1 KHz"))
                     {
                        jit2HPFilter = 3;
                     }
                     else if (typeString.equalsIgnoreCase("10 KHz"))
                     {
                        jit2HPFilter = 4;
                     }
                     else if (typeString.equalsIgnoreCase("100 KHz"))
                     {
                        jit2HPFilter = 5;
                     }
                  }
                  // Both jitter filters share the OID_jitHpf tag and differ only by index 0 or 1,
                  // the same indexes that updateJitHPFilter reads.
                  aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_jitHpf, jit1HPFilter, 0);
                  aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_jitHpf, jit2HPFilter, 1);


                  // Link selection is sent only on dual-link units, where updateLogMode also shows
                  // the link panel. Link A is 0, Link B is 1, and no selection also sends 0.
                  if (WVRUtils.isDualLink(aApp))
                  {
                     int linkSelect = 0;

                     typeString = (String)jBoxLinkSelect.getSelectedItem();

                     if (null != typeString)
                     {
                        if (typeString.equalsIgnoreCase("Link A"))
                        {
                           linkSelect = 0;
                        }
                        else if (typeString.equalsIgnoreCase("Link B"))
                        {
                           linkSelect = 1;
                        }
                     }
                     aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_linkSelect, linkSelect, 0);
                  }
               }

               // The range checks also handle an empty jBoxChannels, whose selected index is -1.
               // In that case no pair is sent, and the format may still be sent.
               if (selectedItem.equalsIgnoreCase("AES Channel Status"))
               {
                  int selFormat = jBoxFormat.getSelectedIndex();
                  int count = jBoxFormat.getItemCount();
                  if ((-1 != selFormat) && (selFormat < count))
                  {
                     aApp.sendSetMsg(webUI_tags.OID_chanStatusFmt, selFormat);
                  }
                  int selPair = jBoxChannels.getSelectedIndex();
                  count = jBoxChannels.getItemCount();
                  if ((-1 != selPair) && (selPair < count))
                  {
                     aApp.sendSetMsg(webUI_tags.OID_chanStatusPair, selPair);
                  }
               }

               // Each graph value is sent only when its combo has a selection. A label not found
               // in the chain sends 0.
               if (selectedItem.equalsIgnoreCase("Audio Loudness"))
               {
                  int graphScale = 0;

                  String typeString = (String)jBoxGraphScale.getSelectedItem();

                  if (null != typeString)
                  {
                     if (typeString.equalsIgnoreCase("Trend 90 sec"))
                     {
                        graphScale = 0;
                     }
                     else if (typeString.equalsIgnoreCase("Trend 180 sec"))
                     {
                        graphScale = 1;
                     }
                     else if (typeString.equalsIgnoreCase("Bar 7.5 min"))
                     {
                        graphScale = 2;
                     }
                     else if (typeString.equalsIgnoreCase("Bar 15 min"))
                     {
                        graphScale = 3;
                     }
                     else if (typeString.equalsIgnoreCase("Bar 30 min"))
                     {
                        graphScale = 4;
                     }
                     else if (typeString.equalsIgnoreCase("Bar 90 min"))
                     {
                        graphScale = 5;
                     }
                     else if (typeString.equalsIgnoreCase("Bar 3 hr"))
                     {
                        graphScale = 6;
                     }
                     else if (typeString.equalsIgnoreCase("Bar 7.5 hr"))
                     {
                        graphScale = 7;
                     }
                     else if (typeString.equalsIgnoreCase("Bar 15 hr"))
                     {
                        graphScale = 8;
                     }
                     else if (typeString.equalsIgnoreCase("Bar 30 hr"))
                     {
                        graphScale = 9;
                     }

                     aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audLoudGraphScale, graphScale);
                  }

                  int graphGain = 0;

                  typeString = (String)jBoxGraphGain.getSelectedItem();

                  if (null != typeString)
                  {
                     if (typeString.equalsIgnoreCase("Full 0-60"))
                     {
                        graphGain = 0;
                     }
                     else if (typeString.equalsIgnoreCase("Vert 8-40"))
                     {
                        graphGain = 1;
                     }
                     else if (typeString.equalsIgnoreCase("Vert 12-36"))
                     {
                        graphGain = 2;
                     }

                     aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audLoudGraphGain, graphGain);
                  }

               }
            }
            // Sent in every display mode. The check ignores case, so it matches the list entry
            // "Sel. input" and sends 4. Every other case sends 0.
            int channel = 0;
            String typeString = (String)jBoxErrorLogChannel.getSelectedItem();
            if (null != typeString)
            {
                 if (typeString.equalsIgnoreCase("Sel. Input"))
                 {
                       channel = 4;
                 }
            }
            aApp.sendSetMsg(webUI_tags.OID_errorLogInputChannel,channel);
         }

         /**
          * Acts only while the database display mode is 38, the code that
          * jComboBoxStatus_itemStateChanged uses for Audio Loudness. Otherwise the click does
          * nothing.
          */
         void jButtonHistoryReset_actionPerformed(ActionEvent e) {
         int value = aApp.queryDb(webUI_tags.OID_displayMode);
         if (38 == value)
         {
            aApp.sendSetMsgWithNoCheck(webUI_tags.OID_audLoudHistoryReset, 1, 0);
         }
      }

      /**
       * Uses the same mode-38 guard as History Reset and sends a different reset tag.
       */
      void jButtonAllSessionReset_actionPerformed(ActionEvent e) {
         int value = aApp.queryDb(webUI_tags.OID_displayMode);
         if (38 == value)
         {
            aApp.sendSetMsgWithNoCheck(webUI_tags.OID_audLoudAllSessionReset, 1, 0);
         }
      }

      /**
       * Acts only in display mode 25, the code used for Aux Data Status, which is the only mode
       * where updateLogMode adds this button.
       */
      void jButtonAncDataReset_actionPerformed(ActionEvent e) {
         int value = aApp.queryDb(webUI_tags.OID_displayMode);
         if (25 == value)
         {
            aApp.sendSetMsgWithNoCheck(webUI_tags.OID_ancResetSession, 1, 0);
         }
         }

         /**
          * Order matters. updateInstrumentOption rebuilds the status combo's list first, so that
          * updateLogMode's setSelectedItem can find the mode's label. updateSDIStatusForCmpst runs
          * last because it reads the selection that updateLogMode just set.
          */
         public void refresh()
         {
            updateInstrumentOption();
            updateLogMode();
            updateAlarmMute();
            updateLoudnessAvg();
            updateAlarmEnable();
            updateSDIStatusForCmpst();
         }

         /**
          * Removes the mode-specific panels, restores the default grid
          * and enables or disables the logging/session controls.
          */
         public void enableComponents(boolean flag)
         {

            jCheckBoxActiveLog.setHorizontalAlignment(SwingConstants.CENTER);
            jCheckBoxAlarmMute.setHorizontalAlignment(SwingConstants.CENTER);
            // Removes every optional panel so each mode starts from the same nine-component base
            // grid. Removing a component that is not a child has no effect, so the full list is
            // safe to call in any state.
            centerNorthPanel.remove(jPanelLoudnessAvg);
            centerNorthPanel.remove(dolbyEPanel);
            centerNorthPanel.remove(jit2Panel);
            centerNorthPanel.remove(jit1Panel);
            centerNorthPanel.remove(linkSelectPanel);
            centerNorthPanel.remove(jPanelAesChannelStatus);
            centerNorthPanel.remove(jPanelAesChannelFormat);
            centerNorthPanel.remove(jPanelDolbyMetadata);
            centerNorthPanel.remove(jPanelVANCPairDID);
            centerNorthPanel.remove(jPanelVANCPairSDID);
            centerNorthPanel.remove(jPanelDolbyVANC);
            centerNorthPanel.remove(graphGainPanel);
            centerNorthPanel.remove(graphScalePanel);
            centerNorthPanel.remove(jButtonHistoryReset);
            centerNorthPanel.remove(jButtonAllSessionReset);
            centerNorthPanel.remove(jButtonAncDataReset);
            centerNorthPanel.remove(jPanelErrorLogChannel);
            // Restores the default grid. Mode branches in updateLogMode that need more rows set
            // them after this call.
            gridLayout1.setRows(5);
            gridLayout1.setVgap(20);
            // The flag reaches only the logging and session controls. The alarm-mute box is
            // enabled or disabled separately by updateAlarmEnable.
            jCheckBoxActiveLog.setEnabled(flag);
            jButtonSessionStart.setEnabled(flag);
            jButtonSessionReset.setEnabled(flag);
            jButtonSessionStop.setEnabled(flag);
            jButtonStatusPrevious.setEnabled(flag);
            jButtonResetLog.setEnabled(flag);
         }

         /**
          * The stored program number is 1-based. A value of 3 selects index 2. A value of 9 gives
          * index 8, which fails the index-1 < 8 check, and the selection is left unchanged.
          */
         private void updateDolbyStatusProgramNum()
         {
            int index = aApp.queryDbTileNonSpecific (webUI_tags.OID_dolbyStatusProgNum);
            int count = jComboBoxdolbyEBox.getItemCount();
            if ((-1 != index) && ((index-1) < count))
            {
               jComboBoxdolbyEBox.setSelectedIndex(index-1);
            }

         }

         /**
          * Selects the stored metadata-source index directly. A value of -1, or one past the end
          * of the list, leaves the current selection.
          */
         private void updateDolbyStatusMetadata()
         {
           int index = aApp.queryDbTileNonSpecific (webUI_tags.OID_dolbyStatusMetadataSource);
           int count = jBoxDolbyMetadata.getItemCount();
           if ((-1 != index) && (index < count))
           {
                jBoxDolbyMetadata.setSelectedIndex(index);
           }

         }

         /**
          * Selects the stored DID index when it falls inside the two-entry list.
          */
         private void updateVANCPairDID()
         {
             int index = aApp.queryDbTileNonSpecific (webUI_tags_Special.OID_dolbyVANCPairDID);
             int count = jBoxVANCPairDID.getItemCount();
             if ((-1 != index) && (index < count))
             {
                 jBoxVANCPairDID.setSelectedIndex(index);
             }

         }

         /**
          * Selects the stored SDID index when it is below the ten-entry count.
          */
         private void updateVANCPairSDID()
         {
             int index = aApp.queryDbTileNonSpecific (webUI_tags_Special.OID_dolbyVANCPairSDID);
             int count = jBoxVANCPairSDID.getItemCount();
             if ((-1 != index) && (index < count))
             {
                 jBoxVANCPairSDID.setSelectedIndex(index);
             }

         }

         /**
          * Same range-checked read-back for the VANC source list.
          */
         private void updateDolbyStatusVANC()
         {
           int index = aApp.queryDbTileNonSpecific (webUI_tags.OID_dolbyStatusVANCSource);
           int count = jBoxDolbyVANC.getItemCount();

           if ((-1 != index) && (index < count))
           {
                jBoxDolbyVANC.setSelectedIndex(index);
           }

         }

         /**
          * This is the reverse of the mapping in sendCurrentValues. A stored 4 shows "Sel. input",
          * and any other value, including an unknown one, shows "All Events".
          */
         private void updateErrorLogChannel()
         {
             int value = aApp.queryDb(webUI_tags.OID_errorLogInputChannel);
             int index = 0;
             if (4 == value)
             {
                 index = 1;
             }
             jBoxErrorLogChannel.setSelectedIndex(index);
         }

         /**
          * The DESELECTED half of each change is ignored. The current database mode is the
          * default, so an unknown label sends the mode already stored. These label-to-code pairs
          * must match the code-to-label branches in updateLogMode.
          */
         void jComboBoxStatus_itemStateChanged(ItemEvent e)
         {
            if (ItemEvent.SELECTED != e.getStateChange())
                return;
            String str = (String)jComboBoxStatus.getSelectedItem();
            if(null == str)
               return;
            int dispMode = aApp.queryDb(webUI_tags.OID_displayMode);


            if(str.equals("Audio Session"))
            {
               dispMode = 13;
            }
            else if(str.equals("Video Session"))
            {
               dispMode = 12;
            }
            else if(str.equals("Alarm Status"))
            {
               dispMode = 11;
            }
            else if(str.equals("Error Log"))
            {
               dispMode = 7;
            }
            else if( str.equals("Aux Data Status") )
            {
               dispMode = 25;
            }
            else if( str.equals("Dolby Status") )
            {
               dispMode = 27;
            }
            else if ( str.equals("SDI Status") )
            {
               dispMode = 23;
            }
            else if ( str.equals("ARIB Status") )
            {
               dispMode = 34;
            }
            else if ( str.equals("ARIB B.39 Status") )
            {
               dispMode = 28;
            }
            else if ( str.equals("ARIB B.37 Status") )
            {
               dispMode = 29;
            }
            else if ( str.equals("ARIB B.35 Status") )
            {
               dispMode = 30;
            }
            else if ( str.equals("ARIB B.23-1 Status") )
            {
               dispMode = 32;
            }

            else if ( str.equals("ARIB B.23-2 Status") )
            {
               dispMode = 31;
            }
            else if ( str.equals("ARIB B.15 Status") )
            {
               dispMode = 33;
            }
            else if ( str.equals("Audio Control") )
            {
               dispMode = 35;
            }
            else if ( str.equals("AES Channel Status") )
            {
               dispMode = 16;
            }
            else if ( str.equals("Audio Loudness") )
            {
               dispMode = 38;
            }
           // Only sends the mode. The panel layout is rebuilt when update() sees the displayMode
           // change and calls updateLogMode.
           aApp.sendSetMsg(webUI_tags.OID_displayMode,dispMode);
         }

         /**
          * In modes 7 and 11 this button is labelled "Page Start" and sends status page 0. In
          * modes 13 and 12 it calls the measure menu's session reset. Other modes do nothing.
          */
         void jButtonSessionReset_actionPerformed(ActionEvent e)
         {
            int value = aApp.queryDb(webUI_tags.OID_displayMode);
            if(value == 7 || value == 11)
               aApp.sendSetMsgWithNoCheck(webUI_tags_Special.OID_statusPage,0,aApp.getCurrTile());
            else if(value == 13 || value == 12)
               aApp.getController().getJBHMeasureMenu().sessionReset();
         }

         /**
          * In the page modes (7 and 11) this button is labelled "Page End" and sends status page
          * 1. In the session modes (13 and 12) it sends 2 on OID_sdiEdhReset.
          */
         void jButtonSessionStart_actionPerformed(ActionEvent e)
         {
            int value = aApp.queryDb(webUI_tags.OID_displayMode);
            if(value == 7 || value == 11)
               aApp.sendSetMsgWithNoCheck(webUI_tags_Special.OID_statusPage,1,aApp.getCurrTile());
            else if(value == 13 || value == 12)
               aApp.sendSetMsgWithNoCheck(webUI_tags.OID_sdiEdhReset, 2, 0);
         }

         /**
          * In the page modes this button is "Page Next" and sends status page 2. In the session
          * modes it sends 1 on OID_sdiEdhReset. The start and stop buttons use the same pair of
          * branches.
          */
         void jButtonSessionStop_actionPerformed(ActionEvent e)
         {
            int value = aApp.queryDb(webUI_tags.OID_displayMode);
            if(value == 7 || value == 11)
               aApp.sendSetMsgWithNoCheck(webUI_tags_Special.OID_statusPage,2,aApp.getCurrTile());
            else if(value == 13 || value == 12)
               aApp.sendSetMsgWithNoCheck(webUI_tags.OID_sdiEdhReset, 1, 0);
         }

         /**
          * Always sends status page 3 for the current tile. updateLogMode enables the button only
          * in modes 7 and 11, where pages are used.
          */
         void jButtonStatusPrevious_actionPerformed(ActionEvent e)
         {
            aApp.sendSetMsgWithNoCheck(webUI_tags_Special.OID_statusPage,3,aApp.getCurrTile());
         }

         /**
          * Update received from someone else.
          */
         public void update(Observable db, Object obj)
         {
            // Notices arriving before the app is initialized, notices from other Observable types,
            // and changes this dialog sent itself are all ignored. The payload must be a char[];
            // any other type throws, and the exception is printed by the catch below.
            if(!aApp.isAppInitialized())
            return;
            try
            {
               if(!(db instanceof Database))
                  return;
               Database database = (Database)db;
               if(database.getSender() == this)
                  return;
               String path = database.getPath();
               char[] dataIdPtr = database.extractCharPath(path);
               char[] payLoadArray = (char[])obj;
               int payLoadValue = App.char2int(payLoadArray, payLoadArray.length);

               // A display mode this dialog has no layout for closes the dialog. The accepted
               // codes are the same 17 that updateLogMode handles.
               if(App.compareIds(webUI_tags.OID_displayMode, dataIdPtr, 7) == 1)
               {
                  if(7 != payLoadValue &&
                     13 != payLoadValue &&
                     11 != payLoadValue &&
                     12 != payLoadValue &&
                     25 != payLoadValue &&
                     27 != payLoadValue &&
                     23 != payLoadValue &&
                     34 != payLoadValue &&
                     28 != payLoadValue &&
                     29 != payLoadValue &&
                     30 != payLoadValue &&
                     32 != payLoadValue &&
                     31 != payLoadValue &&
                     33 != payLoadValue &&
                     35 != payLoadValue &&
                     38 != payLoadValue &&
                     16 != payLoadValue)
                  {
                     dispose();
                     return;
                  }
               }


               // Any change of the current tile closes the dialog, because the tile-specific
               // values shown would no longer apply.
               if(App.compareIds(dataIdPtr, webUI_tags.OID_currTile, 7) == 1)
               {
                  dispose();
                  return;
               }
               // A change in options, video input or ARIB display can change which modes are
               // offered. The list is rebuilt before updateLogMode reselects the mode.
               if( (App.compareIds(dataIdPtr, webUI_tags.OID_optionsInstalled, 7) == 1) ||
                   (App.compareIds(dataIdPtr, webUI_tags.OID_videoIn, 7) == 1) ||
                   (App.compareIds(dataIdPtr, webUI_tags.OID_aribDisplay, 8) == 1))
               {
                  updateInstrumentOption();
                  updateLogMode();
               }
               if( (App.compareIds(dataIdPtr, webUI_tags.OID_displayMode, 7) == 1))
                  updateLogMode();
               // The composite message depends on both the input and the selected mode, so either
               // change re-runs the check.
               if (( App.compareIds(dataIdPtr, webUI_tags.OID_videoIn, 7) == 1 ) ||
                   ( App.compareIds(dataIdPtr, webUI_tags.OID_displayMode, 7) == 1 ))
                  updateSDIStatusForCmpst();

               //handle this whether it is in single-link product or dual-link product.
               if (( App.compareIds(dataIdPtr, webUI_tags_Special.OID_inputLinkType, 7) == 1 ) ||
                   ( App.compareIds(dataIdPtr, webUI_tags.OID_linkSelect, 7) == 1 ))
                  updateLinkSelect();
               if ( App.compareIds(dataIdPtr, webUI_tags.OID_alarmEnable, 7) == 1 )
                  updateAlarmEnable();
               if ( App.compareIds(dataIdPtr, webUI_tags.OID_errorLogInputChannel, 7) == 1 )
                  updateErrorLogChannel();
               if(App.compareIds(dataIdPtr, webUI_tags.OID_alarmMute, 7) == 1)
               {
                  updateAlarmMute();
               }
              if(App.compareIds(dataIdPtr, webUI_tags.OID_loudnessAvg, 7) == 1)
              {
                 updateLoudnessAvg();
              }
              if(App.compareIds(dataIdPtr, webUI_tags.OID_logActive, 7) == 1)
              {
                 updateLogActive();
              }
              if(App.compareIds(dataIdPtr, webUI_tags.OID_dolbyStatusProgNum, 7) == 1)
              {
                 updateDolbyStatusProgramNum();
              }

              if(App.compareIds(dataIdPtr, webUI_tags.OID_dolbyStatusMetadataSource, 7) == 1)
              {
                 updateDolbyStatusMetadata();
              }

              if(App.compareIds(dataIdPtr, webUI_tags_Special.OID_dolbyVANCPairDID, 7) == 1)
              {
                 updateVANCPairDID();
              }

              if(App.compareIds(dataIdPtr, webUI_tags_Special.OID_dolbyVANCPairSDID, 7) == 1)
              {
                 updateVANCPairSDID();
              }

              if(App.compareIds(dataIdPtr, webUI_tags.OID_dolbyStatusVANCSource, 7) == 1)
              {
                 updateDolbyStatusVANC();
              }
              // The character after the tag is passed as its numeric char value. updateJitHPFilter
              // acts only on 0 or 1 and ignores any other value.
              if(App.compareIds(dataIdPtr, webUI_tags.OID_jitHpf, 7) == 1)
              {
                 updateJitHPFilter(dataIdPtr[7]);
              }
              // A format change on any audio input can switch the channel labels between plain
              // pairs and named pairs. The pair selection is then reapplied because the model swap
              // can change it.
              if(App.compareIds(dataIdPtr, webUI_tags.OID_audAna_A_Format, 7) == 1
               || App.compareIds(dataIdPtr, webUI_tags.OID_audAna_B_Format, 7) == 1
               || App.compareIds(dataIdPtr, webUI_tags.OID_audAES_A_Format, 7) == 1
               || App.compareIds(dataIdPtr, webUI_tags.OID_audAES_B_Format, 7) == 1
               || App.compareIds(dataIdPtr, webUI_tags.OID_audEmbed_A_Format, 7) == 1
               || App.compareIds(dataIdPtr, webUI_tags.OID_audEmbed_B_Format, 7) == 1)
               {
                  updateAesChannelLabels();
                  updateAesChannel();
               }
               if(App.compareIds(dataIdPtr, webUI_tags.OID_chanStatusFmt, 7) == 1)
               {
                  updateAesFormat();
               }
               if(App.compareIds(dataIdPtr, webUI_tags.OID_chanStatusPair, 7) == 1)
               {
                  updateAesChannel();
               }
                // Keeps the slider in step with the stored data index even while the slider is not
                // on screen.
                if(App.compareIds(dataIdPtr, webUI_tags_Special.OID_aesChanStatDataIndex, 7) == 1)
                {
                   binaryDecode.setValue(aApp.queryDb(webUI_tags_Special.OID_aesChanStatDataIndex));
                }
            }
            catch(Exception e)
            {
               e.printStackTrace();
            }
         }

         /**
          * Every call resets the size, the gap and the binary slider first, so only the AES
          * branch, through updateAesFormat, can bring them back. Each branch selects the mode's
          * label, calls enableComponents, then inserts its panels at fixed base-grid indexes. For
          * example, SDI on a dual-link unit places Jitter1 at 2, Jitter2 at 3 and Link Selection
          * at 4, giving 12 components over 7 rows.
          */
         private void updateLogMode()
         {
            String optionsInstalled = aApp.queryStringDb(webUI_tags.OID_optionsInstalled);
            centerPanel.remove(binaryDecode);
            this.setSize(new Dimension(400, 330));
            borderLayout4.setVgap(0);
            int value = aApp.queryDb(webUI_tags.OID_displayMode);
            if(value == 7)
            {
               jComboBoxStatus.setSelectedItem("Error Log");
               enableComponents(true);
               jButtonSessionReset.setText("Page Start");
               jButtonSessionStart.setText("Page End");
               jButtonSessionStop.setText("Page Next");
               jButtonStatusPrevious.setEnabled(true);
               jButtonResetLog.setEnabled(true);
               jCheckBoxActiveLog.setEnabled(true);
               centerNorthPanel.add(jPanelErrorLogChannel);
               updateLogActive();
               updateErrorLogChannel();

             }
             else if(value == 13)
             {
               jComboBoxStatus.setSelectedItem("Audio Session");
               enableComponents(true);
               jCheckBoxActiveLog.setHorizontalAlignment(SwingConstants.LEFT);
               jCheckBoxAlarmMute.setHorizontalAlignment(SwingConstants.LEFT);
               // The loudness panel goes back at index 3, its original position, only when the
               // LOUD option is installed. Without it, 9 components fill 5 rows in 2 columns.
               if(WVRUtils.isOptionsAvailable(optionsInstalled, "LOUD"))
               {
               centerNorthPanel.add(jPanelLoudnessAvg,3);
               }
               jButtonSessionReset.setText("Session Reset");
               jButtonSessionStart.setText("Session Start");
               jButtonSessionStop.setText("Session Stop");
               jButtonStatusPrevious.setEnabled(false);
               jButtonResetLog.setEnabled(false);
               jCheckBoxActiveLog.setEnabled(false);

           }
            else if(value == 11)
            {
               jComboBoxStatus.setSelectedItem("Alarm Status");
               enableComponents(true);
               jButtonSessionReset.setText("Page Start");
               jButtonSessionStart.setText("Page End");
               jButtonSessionStop.setText("Page Next");
               jButtonStatusPrevious.setEnabled(true);
               jButtonResetLog.setEnabled(false);
               jCheckBoxActiveLog.setEnabled(false);
            }
            else if(value == 12)
            {
               jComboBoxStatus.setSelectedItem("Video Session");
               enableComponents(true);
               jButtonSessionReset.setText("Session Reset");
               jButtonSessionStart.setText("Session Start");
               jButtonSessionStop.setText("Session Stop");
               jButtonStatusPrevious.setEnabled(false);
               jButtonResetLog.setEnabled(false);
               jCheckBoxActiveLog.setEnabled(false);
            }
            else if(value == 25)
            {
               jComboBoxStatus.setSelectedItem("Aux Data Status");

               // gray out the logging/session controls
               enableComponents(false);
               // Inserted at index 4, giving 10 components over the default 5 rows.
               centerNorthPanel.add(jButtonAncDataReset,4);
            }

            else if(value == 27)
            {
               jComboBoxStatus.setSelectedItem("Dolby Status");
               enableComponents(false);
               gridLayout1.setRows(6);
               gridLayout1.setVgap(10);
               // Six rows with the smaller 10-pixel gap fit the base nine components plus these
               // three panels in two columns.
               centerNorthPanel.add(jPanelVANCPairDID, 3);
               centerNorthPanel.add(jPanelVANCPairSDID, 4);
               centerNorthPanel.add(dolbyEPanel, 5);
               jCheckBoxActiveLog.setHorizontalAlignment(SwingConstants.LEFT);
               jCheckBoxAlarmMute.setHorizontalAlignment(SwingConstants.LEFT);
               updateDolbyStatusProgramNum();
               updateVANCPairDID();
               updateVANCPairSDID();
            }
            else if(value == 23)
            {
               jComboBoxStatus.setSelectedItem("SDI Status");
               enableComponents(false);

               gridLayout1.setVgap(10);
               centerNorthPanel.add(jit1Panel, 2);
               centerNorthPanel.add(jit2Panel, 3);
               if (WVRUtils.isDualLink(aApp))
               {
                   gridLayout1.setRows(7);
                   centerNorthPanel.add(linkSelectPanel, 4);
                   updateLinkSelect();
               }
               else
               {
                   gridLayout1.setRows(6);
               }
               // Both jitter combos are reloaded every time this mode is laid out, so values
               // changed while another mode was shown still appear.
               updateJitHPFilter(0);
               updateJitHPFilter(1);
            }
            else if ( value == 34 )
            {
               jComboBoxStatus.setSelectedItem("ARIB Status");
               enableComponents(false);
            }
            else if ( value == 28 )
            {
               jComboBoxStatus.setSelectedItem("ARIB B.39 Status");
               enableComponents(false);
            }
            else if ( value == 29 )
            {
               jComboBoxStatus.setSelectedItem("ARIB B.37 Status");
               enableComponents(false);
            }
            else if ( value == 30 )
            {
               jComboBoxStatus.setSelectedItem("ARIB B.35 Status");
               enableComponents(false);
            }

            else if ( value == 32 )
            {
               jComboBoxStatus.setSelectedItem("ARIB B.23-1 Status");
               enableComponents(false);
            }

            else if ( value == 31 )
            {
               jComboBoxStatus.setSelectedItem("ARIB B.23-2 Status");
               enableComponents(false);
            }
            else if ( value == 33 )
            {
               jComboBoxStatus.setSelectedItem("ARIB B.15 Status");
               enableComponents(false);
            }
            else if (value == 35 )
            {
               jComboBoxStatus.setSelectedItem("Audio Control");
               enableComponents(false);
            }
            else if (value == 16)
            {
                jComboBoxStatus.setSelectedItem("AES Channel Status");
                enableComponents(false);
                // AES adds two panels, 11 components over 6 rows. The label set must be chosen
                // before the pair index is selected, and updateAesFormat may enlarge the dialog
                // for the binary slider.
                gridLayout1.setRows(6);
                gridLayout1.setVgap(10);
                centerNorthPanel.add(jPanelAesChannelStatus, 2);
                centerNorthPanel.add(jPanelAesChannelFormat, 3);
                updateAesChannelLabels();
                updateAesChannel();
                updateAesFormat();
            }
            else if (value == 38)
            {
               jComboBoxStatus.setSelectedItem("Audio Loudness");
               enableComponents(false);
               centerNorthPanel.add(graphScalePanel,2);
               centerNorthPanel.add(graphGainPanel,3);
               centerNorthPanel.add(jButtonHistoryReset,4);
               centerNorthPanel.add(jButtonAllSessionReset,5);
               gridLayout1.setRows(7);
               jButtonStatusPrevious.setEnabled(false);
               jButtonResetLog.setEnabled(false);
               jCheckBoxActiveLog.setEnabled(false);
               updateGraphGain();
               updateGraphScale();
            }
            // Container contents changed after display, so validate and repaint are needed for the
            // grid to show the new panels.
            updateAlarmEnable();
            centerNorthPanel.validate();
            centerNorthPanel.repaint();
            centerPanel.validate();
            centerPanel.repaint();
         }

         private void updateAesChannelLabels()
         {
            // Acts only while AES Channel Status is selected. Audio inputs 1 to 4 each read their
            // own format tag. Input 5 reads an embedded format chosen by videoIn 1 or 2. Input 6
            // keeps the plain labels, and inputs 7 to 10 always use named labels. For example,
            // input 3 with AES A format 1 shows "R & L" instead of "1 & 2".
            String str = (String)jComboBoxStatus.getSelectedItem();
            if (null != str)
            {
               if (str.equalsIgnoreCase("AES Channel Status"))
               {
                     int audioInput = WVRUtils.getAudioInput(aApp);
                     int barFormat = 0;
                     boolean isDolbyChannelName = false;
                     int chTileMap = 0;
                     int videoIn = 0;

                     switch (audioInput)
                     {
                          case 1:
                          {
                                barFormat = aApp.queryDbTileNonSpecific (webUI_tags.OID_audAna_A_Format);
                                isDolbyChannelName = (1 == barFormat)? true:false;
                                break;
                          }
                          case 2:
                          {
                                barFormat = aApp.queryDbTileNonSpecific (webUI_tags.OID_audAna_B_Format);
                                isDolbyChannelName = (1 == barFormat)? true:false;
                                break;
                          }
                          case 3:
                          {
                                barFormat = aApp.queryDbTileNonSpecific (webUI_tags.OID_audAES_A_Format);
                                isDolbyChannelName = (1 == barFormat)? true:false;
                                break;
                          }
                          case 4:
                          {
                                barFormat = aApp.queryDbTileNonSpecific (webUI_tags.OID_audAES_B_Format);
                                isDolbyChannelName = (1 == barFormat)? true:false;
                                break;
                          }
                          case 5:
                          {
                                chTileMap = WVRUtils.getChannelTileMap(aApp);
                                videoIn = aApp.queryDb(webUI_tags.OID_videoIn, chTileMap);
                                if (videoIn == 1)
                                {
                                      barFormat = aApp.queryDbTileNonSpecific (webUI_tags.OID_audEmbed_A_Format);
                                      isDolbyChannelName = (1 == barFormat)? true:false;
                                }
                                else if (videoIn == 2)
                                {
                                      barFormat = aApp.queryDbTileNonSpecific (webUI_tags.OID_audEmbed_B_Format);
                                      isDolbyChannelName = (1 == barFormat)? true:false;
                                }
                                break;
                          }
                          case 6:
                          {
                             break;
                          }
                          case 7:
                          case 8:
                          case 9:
                          case 10:
                          {
                                isDolbyChannelName = true;
                             break;
                          }
                     }
                     if (isDolbyChannelName)
                     {
                         jBoxChannels.setModel(aesChannelContentDolbyLabelModel);
                     }
                     else
                     {
                         jBoxChannels.setModel(aesChannelContentModel);
                     }
                }
             }
          }

      	/**
      	 * Selects the stored pair index only when it fits the current model, which holds four
      	 * entries, or none before labels are set.
      	 */
      	private void updateAesChannel()
      	{
            int index = aApp.queryDb(webUI_tags.OID_chanStatusPair);
            int count = jBoxChannels.getItemCount();
            if ((-1 != index) && (index < count))
            {
                 jBoxChannels.setSelectedIndex(index);
            }
         }
      	/**
      	 * Formats 2 and 3 add the slider in centerPanel's SOUTH slot, where jLabelMsg sat. They
      	 * also grow the dialog from 330 to 370 pixels tall and add a 20-pixel gap. Other formats
      	 * remove the slider and restore 400 by 330.
      	 */
      	private void updateAesFormat()
      	{
            int index = aApp.queryDb(webUI_tags.OID_chanStatusFmt);
            int count = jBoxFormat.getItemCount();
            if ((-1 != index) && (index < count))
            {
                 jBoxFormat.setSelectedIndex(index);
            }

         	if ((2 == index) || (3 == index))
         	{
         	   centerPanel.add(binaryDecode, BorderLayout.SOUTH);
   		      binaryDecode.setValue(aApp.queryDb(webUI_tags_Special.OID_aesChanStatDataIndex));
         	   this.setSize(new Dimension(400, 370));
   	         borderLayout4.setVgap(20);
         	}
                else
   	        {
                 centerPanel.remove(binaryDecode);
   	         this.setSize(new Dimension(400, 330));
   	         borderLayout4.setVgap(0);
                }
                centerPanel.validate();
   	        centerPanel.repaint();
         }

      	/**
      	 * Reads index 0 of the gain tag. A value outside 0 to 2 leaves the current selection
      	 * unchanged.
      	 */
      	private void updateGraphGain()
         {
            int value = aApp.queryDb(webUI_tags.OID_audLoudGraphGain, 0);
            if(value == 0)
            {
               jBoxGraphGain.setSelectedItem("Full 0-60");
            }
            else if(value == 1)
            {
               jBoxGraphGain.setSelectedItem("Vert 8-40");
            }
            else if(value == 2)
            {
               jBoxGraphGain.setSelectedItem("Vert 12-36");
            }
         }

         /**
          * Codes 0 to 9 select the label at the same position in graphScaleContent. Any other
          * value leaves the selection unchanged.
          */
         private void updateGraphScale()
         {
            int value = aApp.queryDb(webUI_tags.OID_audLoudGraphScale, 0);
            if(value == 0)
            {
               jBoxGraphScale.setSelectedItem("Trend 90 sec");
            }
            else if(value == 1)
            {
               jBoxGraphScale.setSelectedItem("Trend 180 sec");
            }
            else if(value == 2)
            {
               jBoxGraphScale.setSelectedItem("Bar 7.5 min");
            }
            else if(value == 3)
            {
               jBoxGraphScale.setSelectedItem("Bar 15 min");
            }
            else if(value == 4)
            {
               jBoxGraphScale.setSelectedItem("Bar 30 min");
            }
            else if(value == 5)
            {
               jBoxGraphScale.setSelectedItem("Bar 90 min");
            }
            else if(value == 6)
            {
               jBoxGraphScale.setSelectedItem("Bar 3 hr");
            }
            else if(value == 7)
            {
               jBoxGraphScale.setSelectedItem("Bar 7.5 hr");
            }
            else if(value == 8)
            {
               jBoxGraphScale.setSelectedItem("Bar 15 hr");
            }
            else if(value == 9)
            {
               jBoxGraphScale.setSelectedItem("Bar 30 hr");
            }

         }

         /**
          * Index 0 feeds Jitter1 and index 1 feeds Jitter2. Code 0, or any code outside the
          * mapping, leaves that combo as it is.
          */
         private void updateJitHPFilter(int id)
         {
             int jitFilter = aApp.queryDb(webUI_tags.OID_jitHpf, id);
             if (id == 0)
             {
                    if(jitFilter == -1)
                    {
                       jBoxJit1.setSelectedItem("Timing");
                    }
                    else if(jitFilter == -2)
                    {
                       jBoxJit1.setSelectedItem("Align");
                    }
                    else if(jitFilter == 1)
                    {
                       jBoxJit1.setSelectedItem("10 Hz");
                    }
                    else if(jitFilter == 2)
                    {
                       jBoxJit1.setSelectedItem("100 Hz");
                    }
                    else if(jitFilter == 3)
                    {
                       jBoxJit1.setSelectedItem("1 KHz");
                    }
                    else if(jitFilter == 4)
                    {
                       jBoxJit1.setSelectedItem("10 KHz");
                    }
                    else if(jitFilter == 5)
                    {
                       jBoxJit1.setSelectedItem("100 KHz");
                    }
             }
             else if (id == 1)
             {
                    if(jitFilter == -1)
                    {
                       jBoxJit2.setSelectedItem("Timing");
                    }
                    else if(jitFilter == -2)
                    {
                       jBoxJit2.setSelectedItem("Align");
                    }
                    else if(jitFilter == 1)
                    {
                       jBoxJit2.setSelectedItem("10 Hz");
                    }
                    else if(jitFilter == 2)
                    {
                       jBoxJit2.setSelectedItem("100 Hz");
                    }
                    else if(jitFilter == 3)
                    {
                       jBoxJit2.setSelectedItem("1 KHz");
                    }
                    else if(jitFilter == 4)
                    {
                       jBoxJit2.setSelectedItem("10 KHz");
                    }
                    else if(jitFilter == 5)
                    {
                       jBoxJit2.setSelectedItem("100 KHz");
                    }
             }
         }

         /**
          * 0 shows Link A and 1 shows Link B. Any other value leaves the selection unchanged.
          */
         private void updateLinkSelect()
         {
            int linkSelect = aApp.queryDb(webUI_tags.OID_linkSelect);

            if(linkSelect == 0)
            {
               jBoxLinkSelect.setSelectedItem("Link A");
            }
            else if(linkSelect == 1)
            {
               jBoxLinkSelect.setSelectedItem("Link B");
            }
         }

         /**
          * Reads the same tile index that sendCurrentValues writes. Only 0 and 1 change the
          * selection.
          */
         private void updateLoudnessAvg()
         {
            int loudness = aApp.queryDb(webUI_tags.OID_loudnessAvg,aApp.getCurrTile() - 1);
            if(loudness == 1)
            {
               jComboBoxLoudnessAvg.setSelectedItem("Infinite");
            }
            else if(loudness == 0)
            {
               jComboBoxLoudnessAvg.setSelectedItem("Short");
            }
         }

         /**
          * Only 0 or 1 change the box. Any other stored value keeps the current check state.
          */
         private void updateAlarmMute()
         {
            int value = aApp.queryDbTileNonSpecific(webUI_tags.OID_alarmMute);
            if(value == 1)
            {
               jCheckBoxAlarmMute.setSelected(true);
            }
            else if(value == 0)
            {
               jCheckBoxAlarmMute.setSelected(false);
            }
         }

         /**
          * When alarms are not enabled in the config, the box is cleared and gets an explanatory
          * tooltip. The display-mode check runs last and sets the final enabled state: disabled in
          * mode 16 (AES Channel Status), enabled in every other mode.
          */
         private void updateAlarmEnable()
         {

            int value = aApp.queryDbTileNonSpecific(webUI_tags.OID_alarmEnable);
            if(value == 1)
            {
               jCheckBoxAlarmMute.setEnabled(true);
               jCheckBoxAlarmMute.setToolTipText("");
            }
            else
            {
               jCheckBoxAlarmMute.setEnabled(false);
               jCheckBoxAlarmMute.setSelected(false);
               jCheckBoxAlarmMute.setToolTipText("Alarms are already disabled in config ");
            }
            value = aApp.queryDb(webUI_tags.OID_displayMode);
            if (value == 16)
            {
                jCheckBoxAlarmMute.setEnabled(false);
            }
            else
            {
                jCheckBoxAlarmMute.setEnabled(true);
            }
         }

         private void updateLogActive()
         {
            int tag = aApp.queryDbTileNonSpecific(webUI_tags.OID_logActive);
            if(tag == 1)
            {
               jCheckBoxActiveLog.setSelected(true);
            }
            else if(tag == 0)
            {
               jCheckBoxActiveLog.setSelected(false);
            }
         }

         /**
          * The message and the disabled jitter and link controls appear only when videoIn is 3 or
          * 4 and SDI Status is selected. In all other cases the message is hidden and the jitter
          * panels are re-enabled. The link panel is re-enabled only on dual-link units.
          */
         private void updateSDIStatusForCmpst()
         {
            int chTileMap = WVRUtils.getChannelTileMap(aApp);
            int videoIn = aApp.queryDb(webUI_tags.OID_videoIn, chTileMap);
            if ((videoIn == 3)||(videoIn == 4))
            {
                  if (jComboBoxStatus.getSelectedItem().equals("SDI Status"))
                  {
                     jLabelMsg.setVisible(true);
                     WVRUtils.setEnableAllComponents(jit1Panel, false);
                     WVRUtils.setEnableAllComponents(jit2Panel, false);
                     WVRUtils.setEnableAllComponents(linkSelectPanel, false);
                  }
                  else
                  {
                     jLabelMsg.setVisible(false);
                     WVRUtils.setEnableAllComponents(jit1Panel, true);
                     WVRUtils.setEnableAllComponents(jit2Panel, true);
                     if (WVRUtils.isDualLink(aApp))
                     {
                        WVRUtils.setEnableAllComponents(linkSelectPanel, true);
                     }
                  }
            }
            else
            {
                  jLabelMsg.setVisible(false);
                  WVRUtils.setEnableAllComponents(jit1Panel, true);
                  WVRUtils.setEnableAllComponents(jit2Panel, true);
                  if (WVRUtils.isDualLink(aApp))
                  {
                     WVRUtils.setEnableAllComponents(linkSelectPanel, true);
                  }
            }
         }

         /**
          * Builds a fresh list on each call, so options removed from the device disappear. Error
          * Log, Alarm Status and Video Session are always offered. Later entries depend on
          * installed options, the video input and the ARIB display flag. If the current mode's
          * label is absent, updateLogMode's setSelectedItem leaves the selection as it is.
          */
         private void updateInstrumentOption()
         {
            DefaultComboBoxModel dispBoxModel = new DefaultComboBoxModel();
            String optionsInstalled = aApp.queryStringDb(webUI_tags.OID_optionsInstalled);
            boolean isDigitalvailable= WVRUtils.isOptionsAvailable(optionsInstalled,"DS") ||WVRUtils.isOptionsAvailable(optionsInstalled,"DG");
            boolean isDigitalAnalogAvailable= WVRUtils.isOptionsAvailable(optionsInstalled,"AD") ||WVRUtils.isOptionsAvailable(optionsInstalled,"DA");
            boolean isDigAnalogDolbyDAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DD");
            boolean isDigAnalogDolbyDDolbyEAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DDE");
            boolean isDigAnalogDolbyDDolbyEDolbyPAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DPE");
            boolean isEmbAudio = WVRUtils.isOptionsAvailable(optionsInstalled, "AUD");
            boolean isDigDolbyDDolbyEAvailable= WVRUtils.isOptionsAvailable(optionsInstalled, "DDE-");
            boolean isDigDolbyDAvailable= WVRUtils.isOptionsAvailable(optionsInstalled, "DD-");
            boolean isProd = WVRUtils.isOptionsAvailable(optionsInstalled,"PROD");
            boolean isLoud = WVRUtils.isOptionsAvailable(optionsInstalled,"LOUD");

            int chTileMap = WVRUtils.getChannelTileMap(aApp);
            int videoIn = aApp.queryDb(webUI_tags.OID_videoIn, chTileMap);

            int aribStatus = aApp.queryDbTileNonSpecific(webUI_tags.OID_aribDisplay);
            boolean coreDolbyStatus = false;

            dispBoxModel.addElement("Error Log");
            dispBoxModel.addElement("Alarm Status");
            dispBoxModel.addElement("Video Session");
            if ( WVRUtils.isOptionsAvailable(optionsInstalled,"DATA") )
            {
              dispBoxModel.addElement("Aux Data Status");
            }
            if ( WVRUtils.isOptionsAvailable(optionsInstalled,"EYE") || WVRUtils.isOptionsAvailable(optionsInstalled, "JIT") )
            {
              dispBoxModel.addElement("SDI Status");
            }

            // ARIB entries are offered only for videoIn 1 or 2 with the ARIB display flag at 1.
            if (( videoIn == 1 ) || ( videoIn == 2 ))
            {
              if ( aribStatus == 1 )
              {
                dispBoxModel.addElement("ARIB Status");
                dispBoxModel.addElement("ARIB B.39 Status");
                dispBoxModel.addElement("ARIB B.37 Status");
                dispBoxModel.addElement("ARIB B.35 Status");
                dispBoxModel.addElement("ARIB B.23-1 Status");
                dispBoxModel.addElement("ARIB B.23-2 Status");
                dispBoxModel.addElement("ARIB B.15 Status");
              }
            }
            if(isDigitalvailable || isDigitalAnalogAvailable || isDigAnalogDolbyDAvailable || isDigAnalogDolbyDDolbyEAvailable || isDigDolbyDDolbyEAvailable || isDigDolbyDAvailable || isEmbAudio || isDigAnalogDolbyDDolbyEDolbyPAvailable)
            {
               dispBoxModel.addElement("Audio Session");
                    dispBoxModel.addElement("Audio Control");
               dispBoxModel.addElement("AES Channel Status");
            }

            coreDolbyStatus = aApp.isFeatureDefined("CORE_DOLBY_STATUS");
	    // Dolby Status is offered when the CORE_DOLBY_STATUS feature is defined or any of the
	    // Dolby option checks succeeds.
	    if(coreDolbyStatus | isDigAnalogDolbyDAvailable
		    || isDigAnalogDolbyDDolbyEAvailable
			    || isDigDolbyDDolbyEAvailable
				    || isDigDolbyDAvailable
					    || isDigAnalogDolbyDDolbyEDolbyPAvailable)
            {
               dispBoxModel.addElement("Dolby Status");
            }
            if( isProd || isLoud )
            {
               dispBoxModel.addElement("Audio Loudness");
            }
            jComboBoxStatus.setModel(dispBoxModel);
         }
         
         /**
          * Only grows the dialog and never shrinks it. For example, 200 by 300 becomes 250 by 300,
          * and 260 by 250 is left unchanged.
          */
         public void setToMinimumSize()
         {
         	int currWidth  = this.getWidth();
         	int currHeight = this.getHeight();
         	boolean resize = false;
         	
         	if (currWidth  < MIN_WIDTH)  { currWidth  = MIN_WIDTH;  resize = true; }
         	if (currHeight < MIN_HEIGHT) { currHeight = MIN_HEIGHT; resize = true; }
         	
         	if (resize) { this.setSize(currWidth, currHeight); }
         }
      }
