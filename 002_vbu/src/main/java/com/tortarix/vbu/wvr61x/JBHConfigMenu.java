/*
 * Builds the Configuration pull-down menu for the main screen. Each item either opens a
 * configuration dialog, created on first use, or sends a fixed set message through App. jbInit
 * runs once from the constructor: it labels the items, nests the submenus and attaches listeners.
 * The top-level contents are put in place only by updateConfigureMenu, which clears the menu and
 * re-adds entries based on the installed-options string read from the database. The menu also
 * registers as an Observer of the App database, and update keeps the input-mode radio items, the
 * SyncVu and multi-input check boxes, and the multi radio button on BhControlPanel in line with
 * later database changes.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;

/** 
 * JBHConfigMenu - A pull-down menu that appears in the menu bar of main 
 * screen. JBHConfigMenu contains a menu item that launches the Configuration 
 * Parameters dialogs.<br>
 */
public class JBHConfigMenu extends JMenu implements Observer {
  /** Application object. The Application object is the main object. */
  private App aApp = null;
  /**
   * These six fields are declared as JMenuItem but built as JMenu, so they can hold nested items.
   * jbInit fills them as submenus. updateConfigureMenu places the digital, loudness and analog
   * ones at the top level, while the three "Set ... to" submenus sit inside those.
   */
  public JMenuItem jMenuItemDigitalAudioDisplay = new JMenu();
  public JMenuItem jMenuItemLoudnessSettingsDisplay = new JMenu();
  public JMenuItem jMenuItemAnalogAudioDisplay = new JMenu();
  public JMenuItem jMenuItemAnalogMeterType = new JMenu();
  public JMenuItem jMenuItemDigMeterType = new JMenu();
  public JMenuItem jMenuItemLoudnessPresetType = new JMenu();
  /**
   * Analog meter choices. Each sends SetAnalogMeterType with its position in the analog Set Meter
   * Type submenu, from 0 for dBu through 5 for BBC Scale.
   */
  public JMenuItem jMenuItemdBu = new JMenuItem();
  public JMenuItem jMenuItemDIN = new JMenuItem();
  public JMenuItem jMenuItemNordic = new JMenuItem();
  public JMenuItem jMenuItemVU = new JMenuItem();
  public JMenuItem jMenuItemIEEE = new JMenuItem();
  public JMenuItem jMenuItemBBC = new JMenuItem();
  /**
   * Digital meter choices, sent by SetDigitalMeterType as 0 (dBFS) through 6 (BBCM Scale) in
   * submenu order. The digital list carries a BBCM entry that the analog list does not.
   */
  public JMenuItem jMenuItemDigdBu = new JMenuItem();
  public JMenuItem jMenuItemDigDIN = new JMenuItem();
  public JMenuItem jMenuItemDigNordic = new JMenuItem();
  public JMenuItem jMenuItemDigVU = new JMenuItem();
  public JMenuItem jMenuItemDigIEEE = new JMenuItem();
  public JMenuItem jMenuItemDigBBC = new JMenuItem();
  public JMenuItem jMenuItemDigBBCMScale = new JMenuItem();
  /**
   * These three entries open the analog, digital and loudness option dialogs from inside their
   * submenus rather than from the top level.
   */
  public JMenuItem jMenuItemAnalogDisplayOptions = new JMenuItem();
  public JMenuItem jMenuItemDigDisplayOptions = new JMenuItem();
  public JMenuItem jMenuItemLoudnessOptions = new JMenuItem();
  public JMenuItem jMenuItemAudoiInputsOutputs = new JMenuItem();
  /**
   * Top-level entries that updateConfigureMenu adds on each rebuild, some only when the matching
   * option code is installed.
   */
  private JMenuItem jMenuItemSdiInput = new JMenuItem();
  private JMenuItem jMenuItemCompositeInput = new JMenuItem();
  private JMenuItem jMenuItemExternalRef = new JMenuItem();
  private JMenuItem jMenuItemAlarms = new JMenuItem();
  private JMenuItem jMenuItemGamutThresholds = new JMenuItem();
  private JMenuItem jMenuItemDisplaySettings = new JMenuItem();
  private JMenuItem jMenuItemGraticules = new JMenuItem();
  private JMenuItem jMenuItemLtcVitc = new JMenuItem();
  private JMenuItem jMenuItemCustomDiags = new JMenuItem();
  private JMenuItem jMenuItemReadouts = new JMenuItem();
  private JMenuItem jMenuItemUtilities = new JMenuItem();
  private JMenuItem jMenuItemNetworkSettings = new JMenuItem();
  private JMenuItem jMenuItemPhysicalLayer = new JMenuItem();
  private JMenuItem jMenuItemCfgMeasSettings = new JMenuItem();
  private JMenuItem jMenuItemCfgAncSettings = new JMenuItem();
  /**
   * Loudness preset entries, sending 0 for ATSC A/85 up to 3 for IEC 61672. updateConfigureMenu
   * takes the IEC entry out when the EMBD_AUDIO_ONLY feature is defined.
   */
  public JMenuItem jMenuItemATSC_A85 = new JMenuItem();
  public JMenuItem jMenuItemEBU_R128 = new JMenuItem();
  public JMenuItem jMenuItemEBU_R128Wide = new JMenuItem();
  public JMenuItem jMenuItemIEC_A = new JMenuItem();
  /**
   * Submenu for input selection. It appears when SIM or CAM is installed; its Single, Simultaneous
   * and SyncVu entries are removed when SIM is not installed.
   */
  private JMenu jMenuInputMode = new JMenu();
  private JRadioButtonMenuItem jRBMenuItemSingleInput = new JRadioButtonMenuItem();
  private JRadioButtonMenuItem jRBMenuItemSimInput = new JRadioButtonMenuItem();
  /**
   * Keeps the Single and Simultaneous radio items mutually exclusive, so selecting one from update
   * or updateConfigureMenu clears the other.
   */
  private ButtonGroup btnGrpInputMode = new ButtonGroup();
  private JPanel jPanelSyncView = new JPanel();
  /**
   * The SyncVu and Multi Input toggles are plain JCheckBox components placed directly inside the
   * input mode submenu.
   */
  private JCheckBox jCheckBoxMenuItemSyncView = new JCheckBox();
  private JPanel jPanelMultiMode = new JPanel();
  private JCheckBox jCheckBoxMenuItemMultiMode = new JCheckBox();
  private JMenuItem jMenuItemOutputConfiguration = new JMenuItem();
  private JMenuItem jMenuItemPrinterConfiguration = new JMenuItem();
  /**
   * Each dialog field stays null until its menu item is first clicked. The handler then builds the
   * dialog once and reuses it, so later clicks bring back the same instance with whatever state it
   * holds.
   */
  private ConfigOutputConfigurationDialog configOutputConfiguration = null;
  private ConfigPrinterConfigurationDialog configPrinterConfiguration = null;
  // Alarms Configuration dialog 
  private ConfigAlarmsDialog configAlarmsDialog = null; 
  private ConfigAudioInputsOutputsDialog configAudioInputsOutputsDialog = null;
  private ConfigCompositeInputDialog configCompositeInputDialog = null;
  private ConfigSdiInputDialog configSdiInputDialog = null;
  private ConfigExternalRefDialog configExtRefDialog = null;
  private ConfigAudioDisplaysDialog configAudioDisplays = null;
  private ConfigLoudnessSettingsDialog configLoudnessSettingsDisplays = null;
  private ConfigAnalogAudioDisplays configAnalogAudioDisplays = null;
  // Display Settings Dialog
  private ConfigDisplaySettingsDialog configDisplaySettingsDialog = null;
  private ConfigTimeCodeSettingsDialog configLtcVitc = null;
  private ConfigCustomDiagnosticsDialog configCustomDiags = null; 
  // Gamut Thresholds Configuration dialog 
  private ConfigGamutThresholdDialog configGamutThresholds = null; 
  // Graticules Configuration dialog 
  private ConfigGraticulesDialog configGraticules = null; 
  private ConfigReadoutsDialog configReadouts = null;
  private ConfigNetworkSettingsDialog configNetworkSettings = null;
  private ConfigUtilitiesDialog configUtilities = null;
  private ConfigPhysicalLayerDialog configPhysicalLayer = null;
  private CfgMeasSettings cfgMeasSettings = null;
  private CfgAncSettings cfgAncSettings = null;


  /**
   * Constructor.
   *
   * @param app App - aApp
   */
  public JBHConfigMenu(App app) {
    // The App reference is stored before jbInit so that every listener and handler wired there can
    // reach the database and dialog frame through it.
    aApp = app;
    try {
      // jbInit only builds and wires items; the top level of this menu stays empty until
      // updateConfigureMenu runs.
      jbInit();
    } catch (Exception e) {
      // A failure while building items is printed and construction continues, so the menu is still
      // registered as an observer even if only partly built.
      e.printStackTrace();
    } // //end of catch
    // From here on update runs on each database change; update itself returns early until the App
    // reports it is initialized.
    aApp.getDatabase().addObserver(this);
  } // //end of constructor

  /** Initialize the component. */
  private void jbInit() {

    // The radio items send input mode 0 for Single and 1 for Simultaneous. The check boxes send
    // their new state, which Swing has already toggled by the time the listener fires.
    jMenuInputMode.setText("Input Mode...");
    jRBMenuItemSingleInput.setText("Single ");
    jRBMenuItemSingleInput.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        singleInputMode_actionPerformed(e);
      }
    });
    jRBMenuItemSimInput.setText("Simultaneous ");
    jRBMenuItemSimInput.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        simInputMode_actionPerformed(e);
      }
    });
    jCheckBoxMenuItemSyncView.setText("SyncVu");
    jCheckBoxMenuItemSyncView.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        syncView_ActionPerformed();
      }
    });
    jCheckBoxMenuItemMultiMode.setText("Multi Input Mode ");
    jCheckBoxMenuItemMultiMode.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        multiInputEnable_ActionPerformed();
      }
    });

    // Grouping makes the two radio items exclusive, while adding them to the submenu is a separate
    // step that fixes where they appear, above the two check boxes.
    btnGrpInputMode.add(jRBMenuItemSingleInput);
    btnGrpInputMode.add(jRBMenuItemSimInput);
    jMenuInputMode.add(jRBMenuItemSingleInput);
    jMenuInputMode.add(jRBMenuItemSimInput);
    jMenuInputMode.add(jCheckBoxMenuItemSyncView);
    jMenuInputMode.add(jCheckBoxMenuItemMultiMode);

    jMenuItemSdiInput.setText("SDI Input...");
    jMenuItemSdiInput.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        configSdiInput_actionPerformed(e);
      }
    });

    jMenuItemCompositeInput.setText("Composite Input...");
    jMenuItemCompositeInput.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        configCompositeInput_actionPerformed(e);
      }
    });
    jMenuItemExternalRef.setText("External Reference...");
    jMenuItemExternalRef.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        configExternalRef_actionPerformed(e);
      }
    });

    // The label goes on the digital submenu itself, but the dialog listener is attached to the
    // Display Options entry that jbInit nests inside that submenu further down.
    jMenuItemDigitalAudioDisplay.setText("Digital Audio Displays...");
    jMenuItemDigDisplayOptions.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        configAudioDisplay_actionPerformed(e);
      }
    });

    // As with the digital submenu, the loudness label is set on the submenu and its listener on
    // the Loudness Options entry nested within it.
    jMenuItemLoudnessSettingsDisplay.setText("Loudness Settings...");
    jMenuItemLoudnessOptions.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        configLoudnessDisplay_actionPerformed(e);
      }
    });

    // The analog submenu gets no listener of its own; its meter entries and Display Options entry
    // are wired below.
    jMenuItemAnalogAudioDisplay.setText("Analog Audio Displays...");

    jMenuItemdBu.setText("dBu");
    jMenuItemdBu.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
          jMenuItemdBu_actionPerfomed(e);
      }
    });
    
    jMenuItemDIN.setText("DIN 45406");
    jMenuItemDIN.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
        	jMenuItemDIN_actionPerfomed(e);
        }
      });
    
    jMenuItemNordic.setText("Nordic N9");
    jMenuItemNordic.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
        	jMenuItemNordic_actionPerfomed(e);
        }
      });

    jMenuItemVU.setText("VU");
    jMenuItemVU.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
        	jMenuItemVU_actionPerfomed(e);
        }
      });

    jMenuItemIEEE.setText("IEEE PPM");
    jMenuItemIEEE.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
        	jMenuItemIEEE_actionPerfomed(e);
        }
      });
    // BBC Scale calls SetAnalogMeterType(5) directly instead of going through a named handler like
    // the five entries above, but the same set message results.
    jMenuItemBBC.setText("BBC Scale");
    jMenuItemBBC.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
        	SetAnalogMeterType(5);
        }
      });

    // The order in which entries are added is the order shown, and it matches the values 0 to 6
    // passed by the listeners below, e.g. the fourth entry, VU, sends 3.
    jMenuItemDigMeterType.setText("Set Meter Type to");
    jMenuItemDigMeterType.add(jMenuItemDigdBu);
    jMenuItemDigMeterType.add(jMenuItemDigDIN);
    jMenuItemDigMeterType.add(jMenuItemDigNordic);
    jMenuItemDigMeterType.add(jMenuItemDigVU);
    jMenuItemDigMeterType.add(jMenuItemDigIEEE);
    jMenuItemDigMeterType.add(jMenuItemDigBBC);
    jMenuItemDigMeterType.add(jMenuItemDigBBCMScale);
    
    jMenuItemDigitalAudioDisplay.add(jMenuItemDigMeterType);
    jMenuItemDigitalAudioDisplay.add(jMenuItemDigDisplayOptions);
    jMenuItemDigDisplayOptions.setText("Display Options...");

    jMenuItemDigdBu.setText("dBFS");
    jMenuItemDigdBu.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          SetDigitalMeterType(0);
        }
      });
    jMenuItemDigDIN.setText("DIN 45406");
    jMenuItemDigDIN.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          SetDigitalMeterType(1);
        }
      });
    jMenuItemDigNordic.setText("Nordic N9");
    jMenuItemDigNordic.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          SetDigitalMeterType(2);
        }
      });
    jMenuItemDigVU.setText("VU");
    jMenuItemDigVU.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          SetDigitalMeterType(3);
        }
      });
    jMenuItemDigIEEE.setText("IEEE PPM");
    jMenuItemDigIEEE.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          SetDigitalMeterType(4);
        }
      });
    jMenuItemDigBBC.setText("BBC Scale");
    jMenuItemDigBBCMScale.setText("BBCM Scale");
    jMenuItemDigBBC.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          SetDigitalMeterType(5);
        }
      });
    
    jMenuItemDigBBCMScale.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        SetDigitalMeterType(6);
      }
    });
    // Analog submenu order matches the analog values 0 to 5, with no BBCM entry.
    jMenuItemAnalogMeterType.setText("Set Meter Type to");
    jMenuItemAnalogMeterType.add(jMenuItemdBu);
    jMenuItemAnalogMeterType.add(jMenuItemDIN);
    jMenuItemAnalogMeterType.add(jMenuItemNordic);
    jMenuItemAnalogMeterType.add(jMenuItemVU);
    jMenuItemAnalogMeterType.add(jMenuItemIEEE);
    jMenuItemAnalogMeterType.add(jMenuItemBBC);
    jMenuItemAnalogAudioDisplay.add(jMenuItemAnalogMeterType);
    jMenuItemAnalogAudioDisplay.add(jMenuItemAnalogDisplayOptions);

    jMenuItemAnalogDisplayOptions.setText("Display Options...");
    jMenuItemAnalogDisplayOptions.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jMenuItemAnalogDisplayOptions_actionPerformed(e);
        }
      });
    jMenuItemAudoiInputsOutputs.setText("Audio Inputs / Outputs...");
    jMenuItemAudoiInputsOutputs.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
          configAudioInputsOutputs_actionPerformed(e);
      }
    });
    // The preset submenu and the options entry are nested inside the Loudness Settings submenu;
    // the preset order matches values 0 to 3.
    jMenuItemLoudnessPresetType.setText("Set Loudness Preset to");
    jMenuItemLoudnessPresetType.add(jMenuItemATSC_A85);
    jMenuItemLoudnessPresetType.add(jMenuItemEBU_R128);
    jMenuItemLoudnessPresetType.add(jMenuItemEBU_R128Wide);
    jMenuItemLoudnessPresetType.add(jMenuItemIEC_A);
    jMenuItemLoudnessSettingsDisplay.add(jMenuItemLoudnessPresetType);
    jMenuItemLoudnessSettingsDisplay.add(jMenuItemLoudnessOptions);
    
    jMenuItemLoudnessOptions.setText("Loudness Settings...");
    jMenuItemATSC_A85.setText("ATSC A/85");
    jMenuItemATSC_A85.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          SetLoudnessPresetType(0);
        }
      });
    jMenuItemEBU_R128.setText("EBU R/128 (draft)");
    jMenuItemEBU_R128.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          SetLoudnessPresetType(1);
        }
      });
    jMenuItemEBU_R128Wide.setText("EBU R/128 (Wide)");
    jMenuItemEBU_R128Wide.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          SetLoudnessPresetType(2);
        }
      });
    jMenuItemIEC_A.setText("IEC 61672");
    jMenuItemIEC_A.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          SetLoudnessPresetType(3);
        }
      });
    
    // Each remaining entry opens one dialog through a handler that creates it on first click and
    // then shows it.
    jMenuItemAlarms.setText("Alarms...");
    jMenuItemAlarms.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          configAlarms_actionPerformed(e);
        }
      });
    
    jMenuItemGamutThresholds.setText("Gamut Thresholds...");
    jMenuItemGamutThresholds.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          configGamutThreshold_actionPerformed(e);
        }
      });
    
    jMenuItemDisplaySettings.setText("Display Settings...");
    jMenuItemDisplaySettings.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          configDisplaySettings_actionPerformed(e);
        }
      });
    
    jMenuItemGraticules.setText("Graticules...");
    jMenuItemGraticules.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          configGraticules_actionPerformed(e);
        }
      });

    jMenuItemLtcVitc.setText("Aux Data Settings...");
    jMenuItemLtcVitc.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        configLtcVitc_actionPerformed(e);
      }
    });
    
    jMenuItemCustomDiags.setText("Custom Diagnostics Settings...");
    jMenuItemCustomDiags.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
          configCustomDiags_actionPerformed(e);
      }
    });
    
    jMenuItemReadouts.setText("Readouts...");
    jMenuItemReadouts.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        configReadouts_actionPerformed(e);
      }
    });


    jMenuItemUtilities.setText("Utilities...");
    jMenuItemUtilities.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          configUtilities_actionPerformed(e);
        }
      });
    
    jMenuItemNetworkSettings.setText("Network Settings...");
    jMenuItemNetworkSettings.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          configNetworkSettings_actionPerformed(e);
        }
      });

    jMenuItemPhysicalLayer.setText("Physical Layer Settings...");
    jMenuItemPhysicalLayer.addActionListener(new ActionListener() {
    	public void actionPerformed(ActionEvent e) {
    		configPhysicalLayer_actionPerformed(e);
    	}
    });

    
    jMenuItemCfgMeasSettings.setText("Measurement Settings...");
    jMenuItemCfgMeasSettings.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
          cfgMeasSettings_actionPerformed(e);
      }
    });
    jMenuItemCfgAncSettings.setText("ANC Data Display...");
    jMenuItemCfgAncSettings.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cfgAncSettings_actionPerformed(e);
      }
    });
    
    jMenuItemOutputConfiguration.setText("Outputs...");
    jMenuItemOutputConfiguration.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          configOutputConfiguration_actionPerformed(e);
        }
      });

    jMenuItemPrinterConfiguration.setText("Print...");
    jMenuItemPrinterConfiguration.addActionListener(new
        ActionListener() {
        public void actionPerformed(ActionEvent e) {
          configPrinterConfiguration_actionPerformed(e);
        }
      });

    // Title and keyboard mnemonic C for the menu bar entry.
    setText("Configuration");
    
    setMnemonic('C');
  } // //end of jbInit()

  /**
   * Action handler for jMenuItemDigDisplayOptions (Digital Audio Displays).
   * Launches a Configuration Parameters dialog.<br>
   *
   * @param e  ActionEvent
   */
  void configAudioDisplay_actionPerformed(ActionEvent e) {
    // Built on first use with the frame from getFrameForDialog and the title, then shown. Every
    // later click reshows this same instance.
    if (null == configAudioDisplays) {
    	configAudioDisplays = new ConfigAudioDisplaysDialog(aApp,
    		aApp.getFrameForDialog(), "Digital Audio Displays...",
            false);
    } //end of if
    configAudioDisplays.setVisible(true);
  } // //end of configAudioDisplay_actionPerformed

  
  /**
   * Same create-once-then-show pattern, for the loudness settings dialog opened from the Loudness
   * Options entry.
   */
  void configLoudnessDisplay_actionPerformed(ActionEvent e) {
    if (null == configLoudnessSettingsDisplays) {
    	configLoudnessSettingsDisplays = new ConfigLoudnessSettingsDialog(aApp,
    		aApp.getFrameForDialog(), "Loudness Settings...",
            false);
    } //end of if
    configLoudnessSettingsDisplays.setVisible(true);
  } // //end of configLoudnessDisplay_actionPerformed

  
  /**
   * Action handler for jMenuItemAudoiInputsOutputs (Audio Inputs / Outputs).
   * Launches a Configuration Parameters dialog.<br>
   *
   * @param e  ActionEvent
   */
  void configAudioInputsOutputs_actionPerformed(ActionEvent e) {
    // Audio inputs and outputs dialog. Its entry is added by updateConfigureMenu only when one of
    // the audio option codes is installed.
    if (null == configAudioInputsOutputsDialog) {
    	configAudioInputsOutputsDialog = new ConfigAudioInputsOutputsDialog(aApp,
    		aApp.getFrameForDialog(), "Audio Inputs / Outputs...",
            false);
    } //end of if
    configAudioInputsOutputsDialog.setVisible(true);
  } // //end of configAudioInputsOutputs_actionPerformed

  /**
   * Action handler for jMenuItemSdiInput (Configure SDI Input).
   * Launches a Configuration Parameters dialog.<br>
   *
   * @param e  ActionEvent
   */
  void configSdiInput_actionPerformed(ActionEvent e) {
    // Built on first use with the title SDI Input...; its entry is reachable only when
    // updateConfigureMenu found SD or HD installed.
    if (null == configSdiInputDialog) {
    	configSdiInputDialog = new ConfigSdiInputDialog(aApp,
    		aApp.getFrameForDialog(), "SDI Input...", false);
    } //end of if
    configSdiInputDialog.setVisible(true);
  } // //end of configSdiInput_actionPerformed
  
  /**
   * Action handler for jMenuItemCompositeInput (Configure Composite Input).
   * Launches a Configuration Parameters dialog.<br>
   *
   * @param e  ActionEvent
   */
  void configCompositeInput_actionPerformed(ActionEvent e) {
    // Composite input dialog, reachable only when CPS is installed; later clicks reshow the same
    // instance.
    if (null == configCompositeInputDialog) {
    	configCompositeInputDialog = new ConfigCompositeInputDialog(aApp,
    		aApp.getFrameForDialog(), "Composite Input...", false);
    } //end of if
    configCompositeInputDialog.setVisible(true);
  } // //end of configCompositeInput_actionPerformed()

/**
   * Action handler for jMenuItemExternalRef (Configure External Reference).
   * Launches a Configuration Parameters dialog. 
   *
   * @param e  ActionEvent
   */
  void configExternalRef_actionPerformed(ActionEvent e) {
    // External reference dialog. Its entry is added on every rebuild, so this handler can run
    // whatever options are installed.
    if (null == configExtRefDialog) {
    	configExtRefDialog = new ConfigExternalRefDialog(aApp,
    		aApp.getFrameForDialog(), "External Reference...", false);
    } //end of if
    configExtRefDialog.setVisible(true);
  } // //end of configExternalRef_actionPerformed()

  /**
   * Action handler for jMenuItemGamutThresholds (Configure Gamut Thresholds).
   * Launches a Configuration Parameters dialog.<br>
   *
   * @param e  ActionEvent
   */
  void configGamutThreshold_actionPerformed(ActionEvent e) {
    // Gamut thresholds dialog, created once and reshown. Its entry sits right after Alarms in the
    // menu.
    if (null == configGamutThresholds) {
      configGamutThresholds = new ConfigGamutThresholdDialog(aApp,
    		  aApp.getFrameForDialog(), "Gamut Thresholds...",
          false);
    } //end of if
    configGamutThresholds.setVisible(true);
  } // //end of configGamutThreshold_actionPerformed

  /**
   * Action handler for jMenuItemDisplaySettings (Display Settings...).
   * Launches a Configuration Parameters dialog.<br>
   *
   * @param e  ActionEvent
   */
  void configDisplaySettings_actionPerformed(ActionEvent e) {
    // Display settings dialog, built on first click with the title Display Settings... and kept in
    // the field afterwards.
    if (null == configDisplaySettingsDialog) {
      configDisplaySettingsDialog = new ConfigDisplaySettingsDialog(aApp,
    		  aApp.getFrameForDialog(), "Display Settings...",
          false);
    } //end of if
    configDisplaySettingsDialog.setVisible(true);
  } // //end of configDisplaySettings_actionPerformed

  /**
   * Action handler for jMenuItemAlarms (Configure Alarms).
   * Launches a Configuration Parameters dialog.<br>
   *
   * @param e  ActionEvent
   */
  void configAlarms_actionPerformed(ActionEvent e) {
    // The alarms dialog instance is kept in its field for the life of this menu, so its state
    // carries across openings.
    if (null == configAlarmsDialog) {
      configAlarmsDialog = new ConfigAlarmsDialog(aApp,
        aApp.getFrameForDialog(), "Alarms...", false);
    }
    configAlarmsDialog.setVisible(true);
  } // //end of configAlarms_actionPerformed()
  

  void configLtcVitc_actionPerformed(ActionEvent e) {
    // The Aux Data Settings... entry opens a ConfigTimeCodeSettingsDialog, created once and
    // reused.
    if (null == configLtcVitc) {
      configLtcVitc = new ConfigTimeCodeSettingsDialog(aApp,
    		  aApp.getFrameForDialog(), "Aux Data Settings...", false);
    } //end of if
    configLtcVitc.setVisible(true);
  } // //end of configLtcVitc_actionPerformed

  void configCustomDiags_actionPerformed(ActionEvent e) {
    // Custom diagnostics dialog, created with the title Custom Diagnostics Settings and reshown on
    // later clicks.
    if (null == configCustomDiags) {
      configCustomDiags = new ConfigCustomDiagnosticsDialog(aApp,
        aApp.getFrameForDialog(), "Custom Diagnostics Settings", false);
    } //end of if
    configCustomDiags.setVisible(true);
  } // //end of configCustomDiags_actionPerformed

  void configReadouts_actionPerformed(ActionEvent e) {
    // Readouts dialog, built on first click and then reused.
    if (null == configReadouts) {
      configReadouts = new ConfigReadoutsDialog(aApp,
        aApp.getFrameForDialog(), "Readouts...", false);
    } //end of if
    configReadouts.setVisible(true);
  } // //end of configReadouts_actionPerformed


  void configUtilities_actionPerformed(ActionEvent e) {
    // Utilities dialog, opened from the last entry that updateConfigureMenu adds.
    if (null == configUtilities) {
      configUtilities = new ConfigUtilitiesDialog(aApp,
		  aApp.getFrameForDialog(), "Utilities...",	false);
    } //end of if
    configUtilities.setVisible(true);
  } // //end of configUtilities_actionPerformed

  /**
   * Action handler for jMenuItemGraticules (Configure Graticules).
   * Launches a Configuration Parameters dialog.<br>
   *
   * @param e  ActionEvent
   */
  void configGraticules_actionPerformed(ActionEvent e) {
    // Graticules dialog, built on first click and then reused.
    if (null == configGraticules) {
      configGraticules = new ConfigGraticulesDialog(aApp,
        aApp.getFrameForDialog(), "Graticules...", false);
    }
    configGraticules.setVisible(true);
  } // //end of configGraticules_actionPerformed

  /**
   * Action handler for jMenuItemNetworkSettings (Configure Network Settings).
   * Launches a Configuration Parameters dialog.<br>
   *
   * @param e  ActionEvent
   */
  void configNetworkSettings_actionPerformed(ActionEvent e) {
    // Network settings dialog. Its entry follows the final separator in the rebuilt menu.
    if (null == configNetworkSettings) {
      configNetworkSettings = new ConfigNetworkSettingsDialog(aApp,
    		  aApp.getFrameForDialog(),	"Network Settings...", false);
    }
    configNetworkSettings.setVisible(true);
  } // //end of configNetworkSettings_actionPerformed

  
  void configPhysicalLayer_actionPerformed(ActionEvent e) {
    // Physical layer dialog. Its entry is present only when EYE or PHY is installed.
    if (null == configPhysicalLayer) {	      
      configPhysicalLayer = new ConfigPhysicalLayerDialog(aApp,
    		  aApp.getFrameForDialog(),	"Physical Layer Settings...",
          false);
    }
    
    configPhysicalLayer.setVisible(true);
  } // //end of config Physical Layer
  
  
/**
   * Action handler for jMenuItemOutputConfiguration (Configure Output).
   * Launches a Configuration Parameters dialog.<br>
   *
   * @param e  ActionEvent
   */
  void configOutputConfiguration_actionPerformed(ActionEvent e) {
    // Outputs dialog. Its entry is added on every rebuild, right after the input entries.
    if (null == configOutputConfiguration) {
      configOutputConfiguration = new ConfigOutputConfigurationDialog(aApp,
    		  aApp.getFrameForDialog(), "Outputs...",
          false);
    }
    configOutputConfiguration.setVisible(true);
  } // //end of configOutputConfiguration_actionPerformed

  /**
   * Action handler for jMenuItemPrinterConfiguration (Configure Printer).
   * Launches a Configuration Parameters dialog.<br>
   *
   * @param e  ActionEvent
   */
  void configPrinterConfiguration_actionPerformed(ActionEvent e) {
    // Print configuration dialog, opened from the Print... entry, built on first use and then
    // reused.
    if (null == configPrinterConfiguration) {
      configPrinterConfiguration = new ConfigPrinterConfigurationDialog(aApp,
    		  aApp.getFrameForDialog(), "Print...",
          false);
    }
    configPrinterConfiguration.setVisible(true);
  } // //end of configPrinterConfiguration_actionPerformed()

  
  /**
   * Action handler for jMenuItemCfgMeasSettings .
   * Launches a Configuration Parameters dialog.<br>
   *
   * @param e  ActionEvent
   */
  void cfgMeasSettings_actionPerformed(ActionEvent e) {
    // Measurement settings dialog of type CfgMeasSettings, built on first click with the dialog
    // frame and title, then shown.
    if (null == cfgMeasSettings) {
	      cfgMeasSettings = new CfgMeasSettings(aApp,
	    		  aApp.getFrameForDialog(), "Measurement Settings...",
	          false);
	    }
	    if (null == cfgMeasSettings) {	      
	      System.out.println("CFG Meas Panel create failed!!!!");
	    }
	    cfgMeasSettings.setVisible(true);
  } // //end of cfgMeasSettings_actionPerformed()

  /**
	 * Action handler for jMenuItemCfgAncSettings .
	 * Launches a Configuration Parameters dialog.<br>
	 * 
	 * @param e
	 *            ActionEvent
	 */
	void cfgAncSettings_actionPerformed(ActionEvent e) {
		// ANC data display dialog, created once with its title and reshown on later clicks.
		if (null == cfgAncSettings) {
			cfgAncSettings = new CfgAncSettings(aApp,
					aApp.getFrameForDialog(), "ANC Data Display...", false);
		}
		if (null == cfgAncSettings) {
			System.out.println("CFG ANC Data Display Panel create failed!!!!");
		}
		cfgAncSettings.setVisible(true);
	} // //end of cfgAncSettings_actionPerformed()

  /**
   * Each of these handlers forwards a fixed analog meter value that matches its position in the
   * Set Meter Type submenu, e.g. DIN 45406 gives 1.
   */
  void jMenuItemdBu_actionPerfomed(ActionEvent e) {
	  SetAnalogMeterType(0);
  }
  
  void jMenuItemDIN_actionPerfomed(ActionEvent e) {
	  SetAnalogMeterType(1);
  }
  
  void jMenuItemNordic_actionPerfomed(ActionEvent e) {
	  SetAnalogMeterType(2);
  }
  
  void jMenuItemVU_actionPerfomed(ActionEvent e) {
	  SetAnalogMeterType(3);
  }
  
  void jMenuItemIEEE_actionPerfomed(ActionEvent e) {
	  SetAnalogMeterType(4);
  }
  
  /**
   * Sends the value through sendSetMsgWithNoCheck under the analog meter type ID with a trailing
   * 0. Nothing here checks the range, so callers keep it within 0 to 5.
   */
  void SetAnalogMeterType(int audMeterType) {
	  aApp.sendSetMsgWithNoCheck(webUI_tags.OID_audAnaMeterType, audMeterType, 0);
  }
  
  /**
   * Same as the analog setter but under the digital meter type ID; the listeners pass 0 to 6.
   */
  void SetDigitalMeterType(int audMeterType) {
	  aApp.sendSetMsgWithNoCheck(webUI_tags.OID_audMeterType, audMeterType, 0);
  }
  
  /**
   * Sends the loudness preset index, 0 to 3 from the preset entries, under the loudness preset ID.
   */
  void SetLoudnessPresetType(int type) {
	  aApp.sendSetMsgWithNoCheck(webUI_tags.OID_loudnessPreset, type, 0);
  }
  
  /* Update the Configure menu based on options  */
  public void updateConfigureMenu()
  {
      // Reads the installed-options string once. Every availability test below checks this same
      // string through WVRUtils.isOptionsAvailable.
      String optionList = aApp.queryStringDb(webUI_tags.OID_optionsInstalled);
      // Clearing first lets the method be called again to rebuild the menu from the current
      // options instead of appending a second copy of each entry.
      this.removeAll();

      boolean isSDOptionAvailable;
      boolean isHDOptionAvailable;
      boolean isCompositeOptionAvailable;
    
      // The input mode submenu is added when either SIM or CAM is installed. With CAM alone its
      // Single, Simultaneous and SyncVu entries are taken out, leaving only the Multi Input check
      // box.
      if(WVRUtils.isOptionsAvailable(optionList, "SIM") ||
          WVRUtils.isOptionsAvailable(optionList, "CAM")) {
		  this.add(jMenuInputMode);
		  if(WVRUtils.isOptionsAvailable(optionList, "SIM") != true) {
			  jMenuInputMode.remove(jRBMenuItemSingleInput);
  			  jMenuInputMode.remove(jRBMenuItemSimInput);
			  jMenuInputMode.remove(jCheckBoxMenuItemSyncView);
		  }
		  
		  // A stored input mode of 1 selects Simultaneous; any other value, including 0, selects
		  // Single.
		  int value = aApp.queryDbTileNonSpecific(webUI_tags_Special.OID_videoInputMode);
		  if(value == 1) {
			  jRBMenuItemSimInput.setSelected(true);
		  } else { 
			  jRBMenuItemSingleInput.setSelected(true);
		  }

		  // SyncVu is shown checked only when the stored value is exactly 1.
		  jCheckBoxMenuItemSyncView.setSelected(
		      aApp.queryDbTileNonSpecific(webUI_tags.OID_syncVuEnable) == 0x1);
      }
      
      // The multi-input state is applied whether or not the input mode submenu was added. It also
      // enables or disables the static jRadioButtonMulti on BhControlPanel to match.
      int multiValue = aApp.queryDbTileNonSpecific(webUI_tags.OID_multiInputEnable);
      if(multiValue == 0x1) {
	      jCheckBoxMenuItemMultiMode.setSelected(true);
	      BhControlPanel.jRadioButtonMulti.setEnabled(true);
      } else {
	      jCheckBoxMenuItemMultiMode.setSelected(false);
	      BhControlPanel.jRadioButtonMulti.setEnabled(false);
          /* Reset the multi input display when multi input mode is off */
          aApp.sendSetMsg(webUI_tags.OID_multiInputDisplay, 0, 1);
      }

      // An SDI Input entry needs SD or HD installed; Composite Input needs CPS.
      isSDOptionAvailable = WVRUtils.isOptionsAvailable(optionList, "SD");
      isHDOptionAvailable = WVRUtils.isOptionsAvailable(optionList, "HD");
      if(isSDOptionAvailable || isHDOptionAvailable) {
          this.add(jMenuItemSdiInput);
      }
      isCompositeOptionAvailable = WVRUtils.isOptionsAvailable(optionList, "CPS");
      if(isCompositeOptionAvailable) 
          this.add(jMenuItemCompositeInput);
      
	  // Outputs and External Reference are added on every call, after any input entries.
	  this.add(jMenuItemOutputConfiguration); //output
      this.add(jMenuItemExternalRef); //reference
      
      /* Remove the IEC 61672 preset when EMBD_AUDIO_ONLY is defined */
      if(aApp.isFeatureDefined("EMBD_AUDIO_ONLY")){
    	  jMenuItemLoudnessPresetType.remove(jMenuItemIEC_A);
      }
      
      // Each flag tests one literal option code against the installed-options string. The grouping
      // of codes into flags follows the variable names.
      boolean isDigitalvailable = WVRUtils.isOptionsAvailable(optionList, "DS") ||
                                   WVRUtils.isOptionsAvailable(optionList, "DG");
      boolean isDigitalAnalogAvailable = WVRUtils.isOptionsAvailable(optionList, "AD") ||
                                          WVRUtils.isOptionsAvailable(optionList, "DA");
      boolean isDigAnalogDolbyDAvailable = WVRUtils.isOptionsAvailable(optionList, "DD");      
      boolean isDigAnalogDolbyDDolbyEAvailable = WVRUtils.isOptionsAvailable(optionList, "DDE");
      boolean isDigAnalogDolbyDDolbyEDolbyPAvailable = WVRUtils.isOptionsAvailable(optionList, "DPE");
      boolean isDigDolbyDDolbyEAvailable = WVRUtils.isOptionsAvailable(optionList, "DDE-");
      boolean isDigDolbyDAvailable = WVRUtils.isOptionsAvailable(optionList, "DD-");    
      boolean isEmbAud = WVRUtils.isOptionsAvailable(optionList, "AUD");    
      
      // Because && binds tighter than ||, the DDE- and DD- exclusion applies only to the DPE term:
      // AD, DA, DD or DDE alone adds the analog entry, and so does DPE when neither DDE- nor DD-
      // is present.
      if (isDigitalAnalogAvailable || isDigAnalogDolbyDAvailable ||
          isDigAnalogDolbyDDolbyEAvailable || isDigAnalogDolbyDDolbyEDolbyPAvailable &&
          !(isDigDolbyDDolbyEAvailable || isDigDolbyDAvailable))
         this.add(jMenuItemAnalogAudioDisplay);   
      
      // Any of AD, DA, DD, DDE, DDE-, DD-, DPE or AUD adds both the digital audio submenu and the
      // Audio Inputs / Outputs entry.
      if (isDigitalAnalogAvailable || isDigAnalogDolbyDAvailable ||
          isDigAnalogDolbyDDolbyEAvailable || isDigDolbyDDolbyEAvailable ||
          isDigDolbyDAvailable  || isDigAnalogDolbyDDolbyEDolbyPAvailable || isEmbAud
          ) {
         this.add(jMenuItemDigitalAudioDisplay);   
         this.add(jMenuItemAudoiInputsOutputs);
      } 
           
      // With DS or DG the same two entries are added again. A Swing component has only one parent,
      // so a second add moves the entry rather than duplicating it.
      if (isDigitalvailable) {
          this.add(jMenuItemDigitalAudioDisplay); 
          this.add(jMenuItemAudoiInputsOutputs);
      }

      // Loudness settings are added on every call, followed by groups of entries split by
      // separators.
      this.add(jMenuItemLoudnessSettingsDisplay);
      
      this.addSeparator();   
      
      this.add(jMenuItemAlarms);
      this.add(jMenuItemGamutThresholds);
      boolean isEyeAvailable = WVRUtils.isOptionsAvailable(optionList, "EYE") ;
      // Physical Layer Settings appears only with EYE or PHY installed.
      if (isEyeAvailable || WVRUtils.isOptionsAvailable(optionList, "PHY")) {
    	  this.add(jMenuItemPhysicalLayer);
      }
      this.add(jMenuItemCfgMeasSettings);
      
      this.addSeparator();
      
      this.add(jMenuItemDisplaySettings);
      this.add(jMenuItemGraticules);
      this.addSeparator();
      this.add(jMenuItemLtcVitc);
	  this.add(jMenuItemCustomDiags);
      this.add(jMenuItemCfgAncSettings);
      this.add(jMenuItemReadouts);
      this.addSeparator();
      this.add(jMenuItemNetworkSettings);
	  this.add(jMenuItemUtilities);
  }

  /**
   * Action handler for jMenuItemAnalogDisplayOptions.
   * Launches a Configuration Parameters dialog.<br>
   *
   * @param e  ActionEvent
   */
  void jMenuItemAnalogDisplayOptions_actionPerformed(ActionEvent e) {
      // Analog display options dialog, opened from the entry inside the analog submenu, created
      // once and then reshown.
      if (null == configAnalogAudioDisplays) {
        configAnalogAudioDisplays = new ConfigAnalogAudioDisplays(aApp,
        		aApp.getFrameForDialog(), "Analog Audio Displays...",
                false);
      }
      configAnalogAudioDisplays.setVisible(true);
    } // //end of jMenuItemAnalogDisplayOptions_actionPerformed()

  /*
   * Action handlers for input mode selections
   */
  public void singleInputMode_actionPerformed(ActionEvent e) {
	  // Single sends 0 and Simultaneous sends 1, the same values update and updateConfigureMenu
	  // read back to pick the radio item.
	  aApp.sendSetMsgTileNonSpecific(webUI_tags_Special.OID_videoInputMode,
              0);
  }
  
  public void simInputMode_actionPerformed(ActionEvent e) {
	  aApp.sendSetMsgTileNonSpecific(webUI_tags_Special.OID_videoInputMode,
              1);
  }
  
  /**
   * Reads the check box after Swing has toggled it and sends 1 when checked, 0 when unchecked.
   */
  void syncView_ActionPerformed() {
      if(jCheckBoxMenuItemSyncView.isSelected())
          aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_syncVuEnable, 0x1);
      else
          aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_syncVuEnable, 0x0);
  }
  
  /**
   * Turning multi input on sends 1 and enables the BhControlPanel multi radio button. Turning it
   * off sends 0, disables that button, and also sends 0 for the multi input display.
   */
  void multiInputEnable_ActionPerformed() {
      if(jCheckBoxMenuItemMultiMode.isSelected())
          {aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_multiInputEnable, 0x1);
          BhControlPanel.jRadioButtonMulti.setEnabled(true);
          }
      else {
          aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_multiInputEnable, 0x0);
          BhControlPanel.jRadioButtonMulti.setEnabled(false);
          /* Reset the multi input display when multi input mode is turned off */
          aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_multiInputDisplay, 0);
      }
  }

  /** 
   * This method is the implementation of the Observer interface and is 
   * invoked when the Observable object (database) informs its Observer 
   * (this menu) that something has changed.<br>
   * This method does the following:
   * <ol>
   * <li>Call the extractCharPath() method to get the database ID associated
   * with the database change notification.</li>
   * <li>Update the menu selections whose database ID matches the ID
   * extracted in step 1.</li>
   * </ol>
   * @param db  Observable object that sent this update
   * @param obj Any object
   */
  public void update(Observable db, Object obj) {
    // Notifications that arrive before the App reports itself initialized are dropped, because the
    // queries below read from the database.
    if(aApp.isAppInitialized() == false)
      return;
    try {
      // Only Database notifications are handled; any other Observable is ignored.
      if (!(db instanceof Database)) {
        return;
      } //end of if
      Database database = (Database) db;
      if (database.getSender() == this) { //Don't process messages we sent
        return;
      } //end of if

      String path = database.getPath();

      // The path of the changed entry is turned into an ID array so it can be matched against the
      // tags below.
      char[] dataIdPtr = database.extractCharPath(path);

     /* Update menu selections */
      if (App.compareIds(dataIdPtr, webUI_tags_Special.OID_videoInputMode,
    		  7) == 1) {
          // Reached when compareIds returns 1 for the input mode tag. The stored value is reread:
          // 1 selects Simultaneous, anything else selects Single.
          int value = aApp.queryDbTileNonSpecific(webUI_tags_Special.OID_videoInputMode);
          if(value == 1)
            jRBMenuItemSimInput.setSelected(true);
          else
            jRBMenuItemSingleInput.setSelected(true);
      }

      if (App.compareIds(dataIdPtr, webUI_tags.OID_syncVuEnable,
    		  7) == 1) {
          // SyncVu is rechecked only when its own ID is the one that changed.
          jCheckBoxMenuItemSyncView.setSelected(
              aApp.queryDbTileNonSpecific(webUI_tags.OID_syncVuEnable) == 0x1);
      }

      // The multi-input state is reread on every notification, whatever ID changed. Unlike
      // updateConfigureMenu, no display reset is sent when it is off.
      int multiValue = aApp.queryDbTileNonSpecific(webUI_tags.OID_multiInputEnable);
      if(multiValue == 0x1) {
	      jCheckBoxMenuItemMultiMode.setSelected(true);
	      BhControlPanel.jRadioButtonMulti.setEnabled(true);
      } else {
	      jCheckBoxMenuItemMultiMode.setSelected(false);
	      BhControlPanel.jRadioButtonMulti.setEnabled(false);
       }

    } //end of try
    catch (Exception e) {
      // Exceptions are printed and update returns normally, so one bad notification does not reach
      // the Observable that called it.
      e.printStackTrace();
    }
  } //end of update()
  
} //end of class JBHConfigMenu
