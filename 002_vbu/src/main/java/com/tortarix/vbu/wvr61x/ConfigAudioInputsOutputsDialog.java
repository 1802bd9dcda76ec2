/*
 * Shows the device's audio input and output settings as tabs, one settings panel per tab, and
 * sends the user's edits back as a single batch of messages. The constructor builds every panel
 * once and registers the dialog as an observer of the application database. Showing the dialog
 * reloads the output attenuation and, on the Swing event thread, rebuilds the tabs from the
 * installed-options string; each panel refreshes itself from the database before it is added. OK
 * and Apply have each relevant panel append its messages to one shared Vector, which the
 * application then sends. Database changes from other senders refresh the attenuation or rebuild
 * the tabs while the dialog is showing.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Observable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class ConfigAudioInputsOutputsDialog extends WVRDialog
{
  public static final long serialVersionUID = 100L;
  private App aApp = null;
  private JTabbedPane jTabbedPaneAudioInputsOutputs = new JTabbedPane();
  private JButton jButtonAudioInputsOutputsOk = new JButton();
  private JButton jButtonAudioInputsOutputsCancel = new JButton();
  private JButton jButtonAudioInputsOutputsApply = new JButton();
  private JPanel southPanel = new JPanel();
  private JPanel northPanel = new JPanel();
  private BorderLayout borderLayout1 = new BorderLayout();
  private JLabel jLabel1 = new JLabel();
  
  private JLabel jLabelAudioIoAttenuate = new JLabel();
  private JPanel jPanelAttenuateAudioOutput = new JPanel();
  private SpinControl spinControlAttenuateAudioOutput = new SpinControl();
  private BorderLayout borderLayout2 = new BorderLayout();
  private BorderLayout borderLayout3 = new BorderLayout();
  /**
   * The tab panels start as null and are created in jbInit. The same instances are reused every
   * time the tabs are rebuilt, so values typed into a panel belong to that panel object until it
   * is refreshed.
   */
  private AudioInputOutputAesAPanel aesAPanel = null;
  private AudioInputOutputAesBPanel aesBPanel = null;
  private AudioInputOutputAnalogAPanel analogAPanel = null;
  private AudioInputOutputAnalogBPanel analogBPanel = null;
  private AudioInputOutputEmbeddedAPanel embeddedAPanel = null;
  private AudioInputOutputEmbeddedBPanel embeddedBPanel = null;
  private AudioInputOutputEmbeddedDualLinkPanel embeddedDualLinkPanel = null;
  private AudioInputOutputVideoAudioMapPanel videoAudioMapPanel = null;
  private AudioInputOutputDolby1Panel dolby1Panel = null;  
  private AudioInputOutputDolby2Panel dolby2Panel = null;  
  private AudioInputOutputDolby3Panel dolby3Panel = null;  
  private AudioInputOutputDolby4Panel dolby4Panel = null;  
  private AudioInputOutputDolbySetup dolbySetup = null;
  private AudioInputOutputDualAudioDisplayPanel dualAudioDisplayPanel = null;
  private JPanel buttonPanel = new JPanel();
  private BorderLayout borderLayout4 = new BorderLayout();
  /**
   * Used as floor values by setToMinimumSize. The constructor opens the dialog 10 pixels narrower
   * than this, at 840 by 800.
   */
  public static final int MIN_WIDTH = 850;
  public static final int MIN_HEIGHT = 800;
  JPanel jPanelHeadphoneVol = new JPanel();
  JLabel jLabelHeadphoneVol = new JLabel();
  SpinControl spinControlHeadphoneVol = new SpinControl();
  BorderLayout borderLayout5 = new BorderLayout();

  /**
   * Any exception from jbInit is printed and construction carries on, so the dialog still
   * registers as a database observer. The setSize call after pack replaces the packed size.
   */
  public ConfigAudioInputsOutputsDialog(App ap, 
                                        Frame frame, 
                                        String title, 
                                        boolean modal)
  {
    super(frame, title, modal);
    aApp = ap;
    try {
      // jbInit must run before the observer registration below, because update and setVisible use
      // the panels it creates.
      jbInit();
      pack();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    aApp.getDatabase().addObserver(this);
    setResizable(true);
    setTitle("Audio Inputs / Outputs...");
    setSize(new Dimension(MIN_WIDTH-10,MIN_HEIGHT));
    setLocation(0,75);
  }

  /**
   * Creates all panels whatever options are installed; handleInstrumentOptions later decides which
   * ones get a tab. Only aesBPanel is given a reference to this dialog.
   */
  private void jbInit() throws Exception
  {
    getContentPane().setLayout(borderLayout2);
    aesAPanel = new AudioInputOutputAesAPanel(aApp);
    aesBPanel = new AudioInputOutputAesBPanel(aApp,this);
    analogAPanel = new AudioInputOutputAnalogAPanel(aApp);
    analogBPanel = new AudioInputOutputAnalogBPanel(aApp);
    embeddedAPanel = new AudioInputOutputEmbeddedAPanel(aApp);
    embeddedBPanel = new AudioInputOutputEmbeddedBPanel(aApp);
    embeddedDualLinkPanel = new AudioInputOutputEmbeddedDualLinkPanel(aApp);
   videoAudioMapPanel = new AudioInputOutputVideoAudioMapPanel(aApp);
    dolby1Panel= new AudioInputOutputDolby1Panel(aApp);
    dolby2Panel= new AudioInputOutputDolby2Panel(aApp);
    dolby3Panel= new AudioInputOutputDolby3Panel(aApp);
    dolby4Panel= new AudioInputOutputDolby4Panel(aApp);
    dolbySetup = new AudioInputOutputDolbySetup(aApp);
    dualAudioDisplayPanel = new AudioInputOutputDualAudioDisplayPanel(aApp);
    // Keeps the tabs in one scrollable row, since up to fifteen tabs can be added.
    jTabbedPaneAudioInputsOutputs.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);

    spinControlAttenuateAudioOutput.setUnit("dB");
    
    jPanelAttenuateAudioOutput.setLayout(borderLayout3);

    jLabelAudioIoAttenuate.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelAudioIoAttenuate.setText("Attenuate Audio Output:");
    
    // Closing the window only hides the dialog through clear(). The instance, its panels and its
    // observer registration are kept for the next showing.
    this.addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        ConfigAudioInputsOutputsDialog.this.clear();
      }
    });
    
    jButtonAudioInputsOutputsOk.setPreferredSize(new Dimension(73, 27));
    jButtonAudioInputsOutputsOk.setText("OK");
    jButtonAudioInputsOutputsOk.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        ConfigAudioInputsOutputsDialog.this.jButtonAudioInputsOutputsOk_actionPerformed(e);
      }
    });
    jButtonAudioInputsOutputsCancel.setText("Cancel");
    jButtonAudioInputsOutputsCancel.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        ConfigAudioInputsOutputsDialog.this.jButtonAudioInputsOutputsCancel_actionPerformed(e);
      }
    });
    jButtonAudioInputsOutputsApply.setPreferredSize(new Dimension(73, 27));
    jButtonAudioInputsOutputsApply.setText("Apply");
    jButtonAudioInputsOutputsApply.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        ConfigAudioInputsOutputsDialog.this.jButtonAudioInputsOutputsApply_actionPerformed(e);
      }
    });
    southPanel.setLayout(borderLayout4);
    northPanel.setLayout(borderLayout1);

    jLabel1.setFont(new Font("Dialog", 0, 14));
    jLabel1.setText("Configure Audio Inputs / Outputs:");
    borderLayout3.setHgap(10);
    jPanelHeadphoneVol.setLayout(borderLayout5);
    jLabelHeadphoneVol.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelHeadphoneVol.setText("Headphone Volume");
    spinControlHeadphoneVol.setMinimumSize(new Dimension(50, 24));
    spinControlHeadphoneVol.setPreferredSize(new Dimension(50, 30));
    spinControlHeadphoneVol.setValue(50);
    spinControlHeadphoneVol.setUnit("%");
    borderLayout5.setHgap(10);
    borderLayout1.setHgap(20);
    borderLayout1.setVgap(10);
    jPanelHeadphoneVol.setMinimumSize(new Dimension(222, 24));
    jPanelHeadphoneVol.setPreferredSize(new Dimension(240, 30));
    southPanel.add(buttonPanel, BorderLayout.EAST);
    buttonPanel.add(jButtonAudioInputsOutputsOk, null);
    buttonPanel.add(jButtonAudioInputsOutputsCancel, null);
    buttonPanel.add(jButtonAudioInputsOutputsApply, null);
    northPanel.add(jLabel1, BorderLayout.NORTH);
    northPanel.add(jPanelAttenuateAudioOutput, BorderLayout.WEST);
    jPanelAttenuateAudioOutput.add(jLabelAudioIoAttenuate, BorderLayout.WEST);
    jPanelAttenuateAudioOutput.add(spinControlAttenuateAudioOutput, BorderLayout.CENTER);
   spinControlAttenuateAudioOutput.setSettings(0, 120, 50, 1);
    getContentPane().add(northPanel, BorderLayout.NORTH);
    getContentPane().add(jTabbedPaneAudioInputsOutputs,  BorderLayout.CENTER);
    getContentPane().add(southPanel,  BorderLayout.SOUTH);
    jPanelHeadphoneVol.add(jLabelHeadphoneVol, BorderLayout.WEST);
    jPanelHeadphoneVol.add(spinControlHeadphoneVol, BorderLayout.CENTER);
    spinControlHeadphoneVol.setSettings(0, 100, 50, 1);
  }

  /**
   * Hides without sending anything. Unsent edits stay in the panels until the next showing, when
   * handleInstrumentOptions has each panel query the database again.
   */
  void jButtonAudioInputsOutputsCancel_actionPerformed(ActionEvent e)
  {
    super.setVisible(false);
  }

  /**
   * Sends before hiding, so the messages are queued while the panels still hold the user's values.
   */
  void jButtonAudioInputsOutputsOk_actionPerformed(ActionEvent e)
  {
    sendCurrentAudioIOSettings();
    super.setVisible(false);
  }

  /**
   * Same send as OK, but the dialog stays open.
   */
  void jButtonAudioInputsOutputsApply_actionPerformed(ActionEvent e)
  {
    sendCurrentAudioIOSettings();
  }

  /**
   * Gathers every message into one Vector and passes it to the application in a single
   * sendMsgsFromVect call. Its option tests largely mirror those in handleInstrumentOptions, so
   * panels that have no tab usually send nothing, and a change to one set of conditions should be
   * matched in the other.
   */
  private void sendCurrentAudioIOSettings()
  {
    Vector msgsVect = new Vector();
    
    int spinControlValue = spinControlAttenuateAudioOutput.getValue();
    // The control works in whole units and the database stores hundredths, so 12 on the control is
    // sent as 1200. updateAudOutLevel divides by 100 to reverse this.
    int value = spinControlValue * 100;

    aApp.addMsg(msgsVect, webUI_tags.OID_audOutLvl, value);

    // Each flag records whether the installed-options string contains the given code, as tested by
    // WVRUtils.isOptionsAvailable.
    String optionsInstalled=aApp.queryStringDb(webUI_tags.OID_optionsInstalled);
    boolean embdOnly=aApp.isFeatureDefined("EMBD_AUDIO_ONLY");
    boolean isDigitalvailable=((WVRUtils.isOptionsAvailable(optionsInstalled, "DS"))
      ||WVRUtils.isOptionsAvailable(optionsInstalled, "DG") );
    boolean isDigitalAnalogAvailable=(WVRUtils.isOptionsAvailable(optionsInstalled,"AD" )
                                      || WVRUtils.isOptionsAvailable(optionsInstalled,"DA" ));
    boolean isDigAnalogDolbyDAvailable=(WVRUtils.isOptionsAvailable(optionsInstalled,"DD"));
    boolean isDigAnalogDolbyDDolbyEAvailable=(WVRUtils.isOptionsAvailable(optionsInstalled,"DDE"));
    boolean isDigAnalogDolbyDDolbyEDolbyPAvailable=(WVRUtils.isOptionsAvailable(optionsInstalled,"DPE"));
    boolean isDigDolbyDDolbyEAvailable=(WVRUtils.isOptionsAvailable(optionsInstalled,"DDE-"));
    boolean isDigDolbyDAvailable=(WVRUtils.isOptionsAvailable(optionsInstalled,"DD-"));

    // The EMBD_AUDIO_ONLY feature comes first: only the embedded A and B panels send here,
    // whatever options are installed.
    if(embdOnly) {
     embeddedAPanel.sendSetMsgforEmbeddedA(msgsVect);
     embeddedBPanel.sendSetMsgforEmbeddedB(msgsVect);
   } else if(isDigitalAnalogAvailable || isDigAnalogDolbyDAvailable
            || isDigAnalogDolbyDDolbyEAvailable ||
            isDigDolbyDDolbyEAvailable || isDigDolbyDAvailable 
            ||  isDigitalvailable
            || isDigAnalogDolbyDDolbyEDolbyPAvailable){
     aesAPanel.sendSetMsgforAesA(msgsVect);
     aesBPanel.sendSetMsgforAesB(msgsVect);
      embeddedAPanel.sendSetMsgforEmbeddedA(msgsVect);
      embeddedBPanel.sendSetMsgforEmbeddedB(msgsVect);
     // If either digital-only Dolby flag is set, the analog panels are left out. This matches the
     // condition that hides the analog tabs.
     if(!(isDigDolbyDDolbyEAvailable || isDigDolbyDAvailable)){
       analogAPanel.sendSetMsgforAnalogA(msgsVect); 
       analogBPanel.sendSetMsgforAnalogB(msgsVect); 
     } 
   
   } else if(WVRUtils.isOptionsAvailable(optionsInstalled,"AUD")){
     embeddedAPanel.sendSetMsgforEmbeddedA(msgsVect);
     embeddedBPanel.sendSetMsgforEmbeddedB(msgsVect);
   }
    // The Dolby panels and Dolby setup send whenever any Dolby option is set, even when
    // EMBD_AUDIO_ONLY is defined.
    if(isDigAnalogDolbyDAvailable || isDigAnalogDolbyDDolbyEAvailable ||
       isDigDolbyDDolbyEAvailable || isDigDolbyDAvailable
       || isDigAnalogDolbyDDolbyEDolbyPAvailable){
      dolby1Panel.sendSetMsgforDolby1(msgsVect);  
      dolby2Panel.sendSetMsgforDolby2(msgsVect);  
      dolby3Panel.sendSetMsgforDolby3(msgsVect);  
      dolby4Panel.sendSetMsgforDolby4(msgsVect);  
      dolbySetup.sendSetMsgforDolbySetup(msgsVect);  
    }
    if( WVRUtils.isOptionsAvailable(optionsInstalled, "DL"))
      embeddedDualLinkPanel.sendSetMsgforEmbeddedDualLink(msgsVect);
    if( WVRUtils.isOptionsAvailable(optionsInstalled, "SIM"))
      dualAudioDisplayPanel.sendSetMsgforDualAudio(msgsVect);
    // The video/audio map panel always contributes, matching its tab, which is always shown.
    videoAudioMapPanel.sendSetMsgforVideoAudioMap(msgsVect);  
    aApp.sendMsgsFromVect(msgsVect);
    msgsVect.removeAllElements();

  }

  /**
   * Hides through the superclass, so the refresh in the overridden setVisible does not run. The
   * window-closing listener calls this.
   */
  public void clear()
  {
    super.setVisible(false);
  }

  /**
   * Showing the dialog first refreshes it. The attenuation updates at once, while the tab rebuild
   * is queued to run after the current event. Hiding goes straight to the superclass.
   */
  public void setVisible(boolean flag)
  {
    if (flag) {
      updateAudioInputsOutputsDialog();
    }
    super.setVisible(flag);
  }
  
  public void enableAudioVideoMapComponents(boolean flag)
  {
    videoAudioMapPanel.enableAudioVideoMapComponents(flag);
  }

   /**
    * Forwards the flag to the four Dolby source panels only, not to dolbySetup.
    */
   public void updateDolbySource(boolean flag)
  {
   
    dolby1Panel.updateDolbySourceContent(flag);
    dolby2Panel.updateDolbySourceContent(flag); 
   
    dolby3Panel.updateDolbySourceContent(flag);
    
    dolby4Panel.updateDolbySourceContent(flag); 
   }
  private void updateAudioInputsOutputsDialog()
  {
    // Deferred with invokeLater so the tab rebuild runs on the Swing event thread after the
    // current call returns.
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        handleInstrumentOptions();
      }
    });
    updateAudOutLevel();
  }

  private void updateAudOutLevel()
  {
    // The stored value is in hundredths. Integer division truncates, so 1250 is shown as 12.
    int recvValue = aApp.queryDbTileNonSpecific(webUI_tags.OID_audOutLvl);

    spinControlAttenuateAudioOutput.setValue(recvValue/100);
  }

  /**
   * Rebuilds the tabs from nothing. It removes every tab, then for each qualifying panel calls
   * handleInstrumentOptions, then its query-and-update method, and then adds it. The tab order is
   * fixed: AES, Analog, Embedded, Dual Link, Dual Audio, Dolby 1 to 4, VideoAudio Map, Dolby
   * Setup.
   */
  private void handleInstrumentOptions()
  {
    jTabbedPaneAudioInputsOutputs.removeAll();
    String optionsInstalled=aApp.queryStringDb(webUI_tags.OID_optionsInstalled);
    boolean embdOnly=aApp.isFeatureDefined("EMBD_AUDIO_ONLY");
    boolean isDigitalvailable=((WVRUtils.isOptionsAvailable(optionsInstalled, "DS"))
      ||WVRUtils.isOptionsAvailable(optionsInstalled, "DG") );
    boolean isDigitalAnalogAvailable=(WVRUtils.isOptionsAvailable(optionsInstalled,"AD" )
                                      || WVRUtils.isOptionsAvailable(optionsInstalled,"DA" ));
    boolean isDigAnalogDolbyDAvailable=(WVRUtils.isOptionsAvailable(optionsInstalled,"DD"));
    boolean isDigAnalogDolbyDDolbyEAvailable=(WVRUtils.isOptionsAvailable(optionsInstalled,"DDE"));
    boolean isDigAnalogDolbyDDolbyEDolbyPAvailable=(WVRUtils.isOptionsAvailable(optionsInstalled,"DPE"));
    boolean isDigDolbyDDolbyEAvailable=(WVRUtils.isOptionsAvailable(optionsInstalled,"DDE-"));
    boolean isDigDolbyDAvailable=(WVRUtils.isOptionsAvailable(optionsInstalled,"DD-"));
    boolean isEmbAud=(WVRUtils.isOptionsAvailable(optionsInstalled,"AUD"));
 
   // If none of the audio option flags is set, the dialog is hidden. Passing false skips the
   // refresh, so this does not loop. The tabs below are still rebuilt.
   if( !isDigitalvailable && !isDigitalAnalogAvailable && !isEmbAud && !isDigAnalogDolbyDAvailable
      && !isDigAnalogDolbyDDolbyEAvailable && !isDigDolbyDDolbyEAvailable && !isDigDolbyDAvailable
      && !isDigAnalogDolbyDDolbyEDolbyPAvailable)  {
        setVisible(false);
    }
    /* Add the tabs for the installed options. */
   if(!embdOnly){
      if(isDigitalvailable || isDigitalAnalogAvailable || isDigAnalogDolbyDAvailable
      || isDigAnalogDolbyDDolbyEAvailable || isDigDolbyDDolbyEAvailable
      || isDigDolbyDAvailable || isDigAnalogDolbyDDolbyEDolbyPAvailable){
        aesAPanel.handleInstrumentOptions();
        aesAPanel.queryAndUpdateforAesA();
        jTabbedPaneAudioInputsOutputs.add("AES A",aesAPanel);
        aesBPanel.handleInstrumentOptions();
        aesBPanel.queryAndUpdateforAesB();
        jTabbedPaneAudioInputsOutputs.add("AES B",aesBPanel);
     }
   }
    // The analog tabs need an analog-capable flag, and either digital-only Dolby flag suppresses
    // them. For example, if both the DD flag and the DD- flag are set, no analog tabs appear.
    if(!embdOnly && (isDigitalAnalogAvailable ||isDigAnalogDolbyDAvailable
      ||isDigAnalogDolbyDDolbyEAvailable || isDigAnalogDolbyDDolbyEDolbyPAvailable)
       && !(isDigDolbyDDolbyEAvailable||isDigDolbyDAvailable) ){
      analogAPanel.handleInstrumentOptions();
      analogAPanel.queryAndUpdateforAnalogA();
      jTabbedPaneAudioInputsOutputs.add("Analog A",analogAPanel);
      analogBPanel.handleInstrumentOptions();
      analogBPanel.queryAndUpdateforAnalogB();
      jTabbedPaneAudioInputsOutputs.add("Analog B",analogBPanel);
    }
    // The embedded tabs also appear for AUD, and they are not affected by EMBD_AUDIO_ONLY.
    if(isDigitalvailable || isDigitalAnalogAvailable || isDigAnalogDolbyDAvailable||isEmbAud
      ||isDigAnalogDolbyDDolbyEAvailable || isDigDolbyDDolbyEAvailable || isDigDolbyDAvailable
      || isDigAnalogDolbyDDolbyEDolbyPAvailable){
      embeddedAPanel.handleInstrumentOptions();
      embeddedAPanel.queryAndUpdateforEmbeddedA();
      jTabbedPaneAudioInputsOutputs.add("Embedded A",embeddedAPanel);
      embeddedBPanel.handleInstrumentOptions();
      embeddedBPanel.queryAndUpdateforEmbeddedB();
      jTabbedPaneAudioInputsOutputs.add("Embedded B",embeddedBPanel);
    }  
    if(WVRUtils.isOptionsAvailable(optionsInstalled, "DL")){
      embeddedDualLinkPanel.handleInstrumentOptions();
      embeddedDualLinkPanel.queryAndUpdateforEmbeddedDualLink();
      jTabbedPaneAudioInputsOutputs.add("Embedded Dual Link",embeddedDualLinkPanel);
    }
    if(WVRUtils.isOptionsAvailable(optionsInstalled, "SIM")){
      dualAudioDisplayPanel.handleInstrumentOptions();
      dualAudioDisplayPanel.queryAndUpdateforDualAudioDisplay();  
      jTabbedPaneAudioInputsOutputs.add("Dual Audio",dualAudioDisplayPanel);
    }
    if(isDigAnalogDolbyDAvailable
      ||isDigAnalogDolbyDDolbyEAvailable || isDigDolbyDDolbyEAvailable || isDigDolbyDAvailable
      || isDigAnalogDolbyDDolbyEDolbyPAvailable){
        dolby1Panel.handleInstrumentOptions();
        dolby1Panel.queryAndUpdateforDolby1(); 
        jTabbedPaneAudioInputsOutputs.add("Dolby 1",dolby1Panel);
        dolby2Panel.handleInstrumentOptions();
        dolby2Panel.queryAndUpdateforDolby2();
        jTabbedPaneAudioInputsOutputs.add("Dolby 2",dolby2Panel);
        dolby3Panel.handleInstrumentOptions();
        dolby3Panel.queryAndUpdateforDolby3();
        jTabbedPaneAudioInputsOutputs.add("Dolby 3",dolby3Panel);
        dolby4Panel.handleInstrumentOptions();
        dolby4Panel.queryAndUpdateforDolby4();
        jTabbedPaneAudioInputsOutputs.add("Dolby 4",dolby4Panel);
    }
    // The VideoAudio Map tab is added on every rebuild.
    videoAudioMapPanel.handleInstrumentOptions();
    videoAudioMapPanel.queryAndUpdateforVideoAudioMap();
    jTabbedPaneAudioInputsOutputs.add("VideoAudio Map",videoAudioMapPanel);

    // Dolby Setup is added last, after the map tab, even though it depends on the same Dolby flags
    // as Dolby 1 to 4.
    if(isDigAnalogDolbyDAvailable ||isDigAnalogDolbyDDolbyEAvailable ||
       isDigDolbyDDolbyEAvailable || isDigDolbyDAvailable
       || isDigAnalogDolbyDDolbyEDolbyPAvailable){
      dolbySetup.handleInstrumentOptions();
      dolbySetup.queryAndUpdateDolbySetup();
      jTabbedPaneAudioInputsOutputs.add("Dolby Setup",dolbySetup);
    }
    // Removes the attenuation row in embedded-only mode. Nothing here adds it back, and
    // Container.remove ignores a component that is no longer a child, so later rebuilds leave it
    // removed.
    if(embdOnly)
    northPanel.remove(jPanelAttenuateAudioOutput);
    
  }

  /**
   * Observer callback for database changes; it may run on a thread other than the Swing event
   * thread. It does nothing until the application is initialized or while the dialog is hidden,
   * and any exception is printed.
   */
  public synchronized void update(Observable db, Object obj)
  {
    if (!aApp.isAppInitialized()) {
      return;
    }
    if (!isShowing()) {
      return;
    }
    try {
      if (!(db instanceof Database)) {
        return;
      }
      Database database = (Database)db;
      // Ignores changes this dialog marked itself as sender of, so its own writes do not trigger a
      // refresh.
      if (database.getSender() != this) {
        String path = database.getPath();
        char[] dataIdPtr = database.extractCharPath(path);
        // A result of 1 from compareIds is treated as a match against the output-level ID. The
        // level refresh runs right away on the calling thread.
        if ((App.compareIds(dataIdPtr, webUI_tags.OID_audOutLvl, 8) == 1)) {
          updateAudOutLevel();
        }
        // A change to the installed options rebuilds the tabs, queued onto the event thread like
        // the refresh at showing.
        if ((App.compareIds(dataIdPtr, webUI_tags.OID_optionsInstalled, 7) == 1)) {
          SwingUtilities.invokeLater(new Runnable()
          {
            public void run()
            {
              handleInstrumentOptions();
            }
          });
        }
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
  *       Method to set the dialog to minimum size
  */
  public void setToMinimumSize()
  {
    // Each dimension is raised to its minimum on its own and is never reduced. For example, 840 by
    // 900 becomes 850 by 900, while 900 by 900 is left alone with no setSize call.
    int currWidth = this.getWidth();
    int currHeight = this.getHeight();
    boolean resize = false;
   
    if (currWidth < MIN_WIDTH) {
      currWidth = MIN_WIDTH;
      resize = true;
    }
   
    if (currHeight < MIN_HEIGHT) {
      currHeight = MIN_HEIGHT;
      resize = true;
    }
   
    if (resize == true) {
      this.setSize(currWidth, currHeight);
    }
  }
  
  
}
