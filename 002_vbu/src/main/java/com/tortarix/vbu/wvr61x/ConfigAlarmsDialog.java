package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.util.Hashtable;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

/**
 * Dialog for setting which actions each alarm triggers. Rows are laid out in three panels (ARIB,
 * physical layer and system diagnostics), with one check box per action column: screen text, log,
 * beep, SNMP and Gc.
 */
public class ConfigAlarmsDialog extends WVRDialog
{
    /**
     * Set once in the constructor. It is null only while the superclass constructor runs.
     */
    private App aApp = null;
	/**
	 * The layout objects are created once per dialog and are not shared between panels.
	 */
	private BorderLayout borderLayout_AribSpecific = new BorderLayout();
	private GridLayout gridLayout_AribLabels = new GridLayout();
	private GridLayout gridLayout_AribSpecCheckBoxs = new GridLayout();
	private GridLayout gridLayout_AribScrCheckBoxs = new GridLayout();
	private GridLayout gridLayout_AribLogCheckBoxs = new GridLayout();
	private GridLayout gridLayout_AribBeepCheckBoxs = new GridLayout();
	private GridLayout gridLayout_AribSnmpCheckBoxs = new GridLayout();
	private GridLayout gridLayout_AribGCCheckBoxs = new GridLayout();
	private JLabel jLabelAribDummy = new JLabel();
	private JLabel jLabelAribGc = new JLabel();
	private JLabel jLabelAribTxt = new JLabel();
	private JLabel jLabelAribSnmp = new JLabel();
	private JLabel jLabelAribBeep = new JLabel();
	private JLabel jLabelAribLog = new JLabel();
	private JLabel jLabelArib1685Missing = new JLabel();
	private JCheckBox jCheckBoxArib1685MissScrText = new JCheckBox();
	private JCheckBox jCheckBoxArib1685MissBeep = new JCheckBox();
	private JCheckBox jCheckBoxArib1685MissSnmp = new JCheckBox();
	private JCheckBox jCheckBoxArib1685MissLog = new JCheckBox();
	private JCheckBox jCheckBoxArib1685MissGc = new JCheckBox();
	private JLabel jLabelAribB39Missing = new JLabel();
	private JCheckBox jCheckBoxArib39Gc = new JCheckBox();
	private JCheckBox jCheckBoxArib39Log = new JCheckBox();
	private JCheckBox jCheckBoxArib39Snmp = new JCheckBox();
	private JCheckBox jCheckBoxArib39ScrText = new JCheckBox();
	private JCheckBox jCheckBoxArib39Beep = new JCheckBox();
	private JLabel jLabelAribB37Missing = new JLabel();
	private JCheckBox jCheckBoxArib37ScrText = new JCheckBox();
	private JCheckBox jCheckBoxArib37Log = new JCheckBox();
	private JCheckBox jCheckBoxArib37Beep = new JCheckBox();
	private JCheckBox jCheckBoxArib37Snmp = new JCheckBox();
	private JCheckBox jCheckBoxArib37Gc = new JCheckBox();
	private JLabel jLabelAribB35Missing = new JLabel();
	private JCheckBox jCheckBoxArib35Beep = new JCheckBox();
	private JCheckBox jCheckBoxArib35Log = new JCheckBox();
	private JCheckBox jCheckBoxArib35Gc = new JCheckBox();
	private JCheckBox jCheckBoxArib35ScrText = new JCheckBox();
	private JCheckBox jCheckBoxArib35Snmp = new JCheckBox();
	private JLabel jLabelAribB23_1Missing = new JLabel();
	private JCheckBox jCheckBoxArib23_1ScrText = new JCheckBox();
	private JCheckBox jCheckBoxArib23_1Snmp = new JCheckBox();
	private JCheckBox jCheckBoxArib23_1Beep = new JCheckBox();
	private JCheckBox jCheckBoxArib23_1Gc = new JCheckBox();
	private JCheckBox jCheckBoxArib23_1Log = new JCheckBox();
	private JLabel jLabelAribB23_2Missing = new JLabel();
	private JCheckBox jCheckBoxArib23_2Log = new JCheckBox();
	private JCheckBox jCheckBoxArib23_2Gc = new JCheckBox();
	private JCheckBox jCheckBoxArib23_2ScrText = new JCheckBox();
	private JCheckBox jCheckBoxArib23_2Snmp = new JCheckBox();
	private JCheckBox jCheckBoxArib23_2Beep = new JCheckBox();
	private JLabel jLabelAribB22Missing = new JLabel();
	private JCheckBox jCheckBoxArib22ScrText = new JCheckBox();
	private JCheckBox jCheckBoxArib22Log = new JCheckBox();
	private JCheckBox jCheckBoxArib22Gc = new JCheckBox();
	private JCheckBox jCheckBoxArib22Snmp = new JCheckBox();
	private JCheckBox jCheckBoxArib22Beep = new JCheckBox();
	/**
	 * Physical layer section. It has a left label column and one check box column per action.
	 */
	private JPanel jPanelPhysicalLayer = new JPanel();
	private JPanel jPanelPhyLayerLeftLabels = new JPanel();
	private JPanel jPanelPhyLayerCheckBoxs = new JPanel();
	private JPanel jPanelPHYGcCheckBoxs = new JPanel();
	private JPanel jPanelPHYLogCheckBoxs = new JPanel();
	private JPanel jPanelPHYBeepCheckBoxs = new JPanel();
	private JPanel jPanelPHYSnmpCheckBoxs = new JPanel();
	private JPanel jPanelPHYScrCheckBoxs = new JPanel();
	private BorderLayout borderLayout_PhysicalLayer = new BorderLayout();
	private GridLayout leftLabelGrid = new GridLayout();
	private GridLayout gridLayout_PhyLayerCheckBoxs = new GridLayout();
	private GridLayout phyScrCBGrid = new GridLayout();
	private GridLayout phyLogCBGrid = new GridLayout();
	private GridLayout phyBeepCBGrid = new GridLayout();
	private GridLayout phySnmpCBGrid = new GridLayout();
	private GridLayout phyGcCBGrid = new GridLayout();
	private JLabel jLabelPhyLayerDummy = new JLabel();
	private JLabel jLabelPHYScr = new JLabel();
	private JLabel jLabelPHYLog = new JLabel();
	private JLabel jLabelPHYBeep = new JLabel();
	private JLabel jLabelPHYSnmp = new JLabel();
	private JLabel jLabelPHYGc = new JLabel();
	private JLabel jLabelJit1Level = new JLabel();
	private JCheckBox jCheckBoxJit1ScrText = new JCheckBox();
	private JCheckBox jCheckBoxJit1Log = new JCheckBox();
	private JCheckBox jCheckBoxJit1Beep = new JCheckBox();
	private JCheckBox jCheckBoxJit1Snmp = new JCheckBox();
	private JCheckBox jCheckBoxJit1Gc = new JCheckBox();
	private JLabel jLabelJit2Level = new JLabel();
	private JCheckBox jCheckBoxJit2ScrText = new JCheckBox();
	private JCheckBox jCheckBoxJit2Log = new JCheckBox();
	private JCheckBox jCheckBoxJit2Gc = new JCheckBox();
	private JCheckBox jCheckBoxJit2Beep = new JCheckBox();
	private JCheckBox jCheckBoxJit2Snmp = new JCheckBox();
	private JLabel jLabelCableLen = new JLabel();
	private JCheckBox jCheckBoxCableLenScrText = new JCheckBox();
	private JCheckBox jCheckBoxCableLenLog = new JCheckBox();
	private JCheckBox jCheckBoxCableLenBeep = new JCheckBox();
	private JCheckBox jCheckBoxCableLenSnmp = new JCheckBox();
	private JCheckBox jCheckBoxCableLenGc = new JCheckBox();
	private JLabel jLabelCableLoss = new JLabel();
	private JCheckBox jCheckBoxCableLossScrText = new JCheckBox();
	private JCheckBox jCheckBoxCableLossLog = new JCheckBox();
	private JCheckBox jCheckBoxCableLossSnmp = new JCheckBox();
	private JCheckBox jCheckBoxCableLossBeep = new JCheckBox();
	private JCheckBox jCheckBoxCableLossGc = new JCheckBox();
	private JLabel jLabelSrcLevel = new JLabel();
	private JCheckBox jCheckBoxSrcLevelScrText = new JCheckBox();
	private JCheckBox jCheckBoxSrcLevelLog = new JCheckBox();
	private JCheckBox jCheckBoxSrcLevelBeep = new JCheckBox();
	private JCheckBox jCheckBoxSrcLevelSnmp = new JCheckBox();
	private JCheckBox jCheckBoxSrcLevelGc = new JCheckBox();
	private JLabel jLabelEyeUnlock = new JLabel();
	private JCheckBox jCheckBoxEyeUnlockScrText = new JCheckBox();
	private JCheckBox jCheckBoxEyeUnlockLog = new JCheckBox();
	private JCheckBox jCheckBoxEyeUnlockBeep = new JCheckBox();
	private JCheckBox jCheckBoxEyeUnlockSnmp = new JCheckBox();
	private JCheckBox jCheckBoxEyeUnlockGc = new JCheckBox();
	private JLabel jLabelEyeAmp = new JLabel();
	private JCheckBox jCheckBoxEyeAmpScrText = new JCheckBox();
	private JCheckBox jCheckBoxEyeAmpLog = new JCheckBox();
	private JCheckBox jCheckBoxEyeAmpBeep = new JCheckBox();
	private JCheckBox jCheckBoxEyeAmpSnmp = new JCheckBox();
	private JCheckBox jCheckBoxEyeAmpGc = new JCheckBox();
	private JLabel jLabelEyeRisetime = new JLabel();
	private JCheckBox jCheckBoxEyeRisetimeScrText = new JCheckBox();
	private JCheckBox jCheckBoxEyeRisetimeBeep = new JCheckBox();
	private JCheckBox jCheckBoxEyeRisetimeSnmp = new JCheckBox();
	private JCheckBox jCheckBoxEyeRisetimeGc = new JCheckBox();
	private JCheckBox jCheckBoxEyeRisetimeLog = new JCheckBox();
	private JLabel jLabelEyeFalltime = new JLabel();
	private JCheckBox jCheckBoxEyeFalltimeScrText = new JCheckBox();
	private JCheckBox jCheckBoxEyeFalltimeLog = new JCheckBox();
	private JCheckBox jCheckBoxEyeFalltimeBeep = new JCheckBox();
	private JCheckBox jCheckBoxEyeFalltimeSnmp = new JCheckBox();
	private JCheckBox jCheckBoxEyeFalltimeGc = new JCheckBox();
	private JLabel jLabelEyeRiseOver = new JLabel();
	private JCheckBox jCheckBoxEyeRiseOverScrText = new JCheckBox();
	private JCheckBox jCheckBoxEyeRiseOverBeep = new JCheckBox();
	private JCheckBox jCheckBoxEyeRiseOverSnmp = new JCheckBox();
	private JCheckBox jCheckBoxEyeRiseOverGc = new JCheckBox();
	private JCheckBox jCheckBoxEyeRiseOverLog = new JCheckBox();
	private JLabel jLabelEyeFallOver = new JLabel();
	private JCheckBox jCheckBoxEyeFallOverScrText = new JCheckBox();
	private JCheckBox jCheckBoxEyeFallOverLog = new JCheckBox();
	private JCheckBox jCheckBoxEyeFallOverBeep = new JCheckBox();
	private JCheckBox jCheckBoxEyeFallOverSnmp = new JCheckBox();
	private JCheckBox jCheckBoxEyeFallOverGc = new JCheckBox();
	private JLabel jLabelEyeFallDelta = new JLabel();
	private JCheckBox jCheckBoxEyeFallDeltaScrText = new JCheckBox();
	private JCheckBox jCheckBoxEyeFallDeltaSnmp = new JCheckBox();
	private JCheckBox jCheckBoxEyeFallDeltaGc = new JCheckBox();
	private JCheckBox jCheckBoxEyeFallDeltaBeep = new JCheckBox();
	private JCheckBox jCheckBoxEyeFallDeltaLog = new JCheckBox();
	/**
	 * System diagnostics section, with the same label and per-action column structure as the
	 * physical layer panel.
	 */
	private JPanel jPanelSystemDiags = new JPanel();
	private JPanel jPanelSystemDiagLeftLabels = new JPanel();
	private JPanel jPanelSystemDiagCheckBoxes = new JPanel();
	private JPanel jPanelSystemDiagScrCheckBoxes = new JPanel();
	private JPanel jPanelSystemDiagLogCheckBoxes = new JPanel();
	private JPanel jPanelSystemDiagBeepCheckBoxes = new JPanel();
	private JPanel jPanelSystemDiagSnmpCheckBoxes = new JPanel();
	private JPanel jPanelSystemDiagGcCheckBoxes = new JPanel();
	private BorderLayout borderJPanelSystemDiags = new BorderLayout();
	private GridLayout gridJPanelSystemDiagLeftLabels = new GridLayout();
	private GridLayout gridJPanelSystemDiagCheckBoxes = new GridLayout();
	private GridLayout gridJPanelSystemDiagGcCheckBoxes = new GridLayout();
	private GridLayout gridJPanelSystemDiagSnmpCheckBoxes = new GridLayout();
	private GridLayout gridJPanelSystemDiagBeepCheckBoxes = new GridLayout();
	private GridLayout gridJPanelSystemDiagLogCheckBoxes = new GridLayout();
	private GridLayout gridJPanelSystemDiagScrCheckBoxes = new GridLayout();
	private JLabel jLabelSystemDiagDummy = new JLabel();
	private JLabel jLabelHWDiagScrTxt = new JLabel();
	private JLabel jLabelHWDiagLog = new JLabel();
	private JLabel jLabelHWDiagBeep = new JLabel();
	private JLabel jLabelHWDiagSnmp = new JLabel();
	private JLabel jLabelHWDiagGc = new JLabel();
	private JLabel jLabelHWFault = new JLabel();
	/**
	 * The fan failure row has one check box per action, the same as every other alarm row.
	 */
	private JCheckBox jCheckBoxGenFanFailSnmp = new JCheckBox();
	private JCheckBox jCheckBoxGenFanFailScr = new JCheckBox();
	private JCheckBox jCheckBoxGenFanFailBeep = new JCheckBox();
	private JCheckBox jCheckBoxGenFanFailureGc = new JCheckBox();
	private JCheckBox jCheckBoxGenFanFailLog = new JCheckBox();
	private JPanel jPanelTopConfigPanel = new JPanel();

    /**
     * These alarm fields start at zero. They are package-private, so other classes in this package
     * can read and change them without accessors.
     */
    int videoFormatChange = 0;
    int videoFormatMismatch = 0;
    int refFormatMismatch = 0;
    int videoRefMismatch = 0;
    int videoNotHD = 0;
    int dlFmtMismatch = 0;
    int videoPayloadMissing = 0;
    int sdiInputMissing = 0;
    int sdiUnlocked = 0;
    int sdiEdhAlarms = 0;
    /**
     * Action bit fields for the video content alarms; they stay 0 until
     * setVariablesForVideoContent runs.
     */
    int vcRgbGamut = 0;
    int vcCompositeGamut = 0;
    int vcLumaGamut = 0;
    int vcBlackDetect = 0;
    int vcFrozenFrame = 0;
    int inputMissing = 0;
    int inputUnlocked = 0;
    int referenceMissing = 0;
    int refUnlocked = 0;
    int ltcInvalid = 0;
    int ltcMissing = 0;
    int vitcInvalid = 0;
    int vitcMissing = 0;
    int anctcInvalid = 0;
    int anctcMissing = 0;
    int hardwareFault = 0;

    /**
     * Audio alarm fields, each starting at zero.
     */
    int audioClip = 0;
    /**
     * audioClip and the fields here stay 0 until setVariablesForAudioContent fills them. Each call
     * overwrites them from a fresh database read rather than adding to earlier results.
     */
    int audioMute = 0;
    int overAlarms = 0;
    int silenceAlarms = 0;
    int chanLoud = 0;
    int pgmLoud = 0;
    int sessionLoud = 0;
    int pgmQuiet = 0;
    int sessionQuiet = 0;
    int dialnormMismatch = 0;

    /**
     * Digital audio stream alarm fields, each starting at zero.
     */
    int signalLock = 0;
    int profCrc = 0;
    int validity = 0;
    int parity = 0;
    int audFrameSync = 0;
    int audVidSync = 0;
    int audioStreamMissing = 0;

    /**
     * Embedded audio alarm fields, each starting at zero.
     */
    int checksum = 0;
    int embGrpPhase = 0;
    int embedParity = 0;

    /**
     * Video timing and CRC alarm fields, each starting at zero.
     */
    int lineLen = 0;
    int fieldLen = 0;
    int eavPlac = 0;
    int savPlac = 0;
    int lineNum = 0;
    int yChanCrc = 0;
    int cChanCrc = 0;
    int yAncCrc = 0;
    int cAncCrc = 0;
    int dlTimingError = 0;

    /**
     * SDI CRC and ancillary parity alarm fields, each starting at zero.
     */
    int sdiFfCrcAlarms = 0;
    int sdiApCrcAlarms = 0;
    int cAncParity = 0;
    int yAncParity = 0;

    /**
     * Action bits within an alarm mask; each action has its own bit, so setting or clearing one
     * leaves the others alone.
     */
    // alarm action bit masks
    private int GROUND_CLOSURE = 16;
    /**
     * Each action is a single distinct bit, so a set of actions fits in one int. For example,
     * logging plus SNMP trap is 2 | 8 = 10, and all five actions together are 31.
     */
    private int SNMP_TRAP = 8;
    private int BEEP = 4;
    private int LOGGING = 2;
    private int SCREEN_TEXT = 1;

    /**
     * The dialog stays resizable, so these values are not enforced by the window itself.
     */
    public static final int MIN_WIDTH = 600;
    public static final int MIN_HEIGHT = 400;
    /**
     * This raw Hashtable has no initializer here, so it stays null until something assigns it.
     */
    private Hashtable checkBoxHash;
    /**
     * Order matters twice here. Java rejects a forward reference in a field initializer, so the
     * mask fields above must stay declared before this array. The index also fixes the action: 0
     * is screen text, 1 logging, 2 beep, 3 SNMP trap and 4 ground closure.
     */
    private int[] maskArray = {SCREEN_TEXT, LOGGING, BEEP, SNMP_TRAP, GROUND_CLOSURE};

    /**
     * ON is 1, which matches the SCREEN_TEXT bit value.
     */
    public static final int ON = 1;

    /**
     * Caption and ancillary data alarm fields, each starting at zero.
     */
    int ccMissing = 0;
    int vbiCCMissing = 0;
    int ancCCMissing = 0;
    int cc608SvcMissing = 0;
    int eiaCaptError = 0;
    int cChipPres = 0;
    int cChipFormat = 0;
    int xdsError = 0;
    int cdpError = 0;
    int tsidMissing = 0;
    int tsidFormat = 0;
    int wssMissing = 0;
    int cmpstWSSMissing = 0;
    int afdMissing = 0;
    int videoIndexInfoMissing = 0;
    int smpteMissing = 0;
    int audCntr = 0;

    /**
     * Teletext, caption protocol and Dolby alarm fields, each starting at zero.
     */
    int vbiWSTMissing = 0;
    int op47AncTeletext = 0;
    int op47ProtocolError = 0;
    int eia708ProtocolError = 0;
    int wstProtocolError = 0;
    int cc708SvcMissing = 0;
    /**
     * Action bit fields for the Dolby alarms. Only dolbyMismatch is refreshed every time
     * setVariablesForDolbySpec runs; the other four change only when a Dolby D/E option is
     * installed.
     */
    int dolbyMismatch = 0;
    int dolbyVidSync = 0;
    int dolbyETiming = 0;
    int dolbyPaAlign = 0;
    int dolbyCrcError = 0;

    //Physical Layer related Alarms
    int jit1Level = 0;	//jitter 1 Level greater than spec
    int jit2Level = 0;	//jitter 2 level greater than spec
    int cabLen = 0;		//Cable Length exceeds max allowable length
    int cabLoss = 0;	//Cable loss greater than allowable
    int srvLevel = 0;	//Source Voltage less than allowable minimum
    int eyeUnLock = 0;	//eye pattern amplitude less than allowable minimum and detector unlocked
    int eyeAmp = 0;	//eye pattern amplitude less than allowable minimum and detector is locked
    int eyeRisetime = 0;	//eye pattern rise time greater than allowable maximum
    int eyeFalltime = 0;	//eye pattern fall time greater than allowable maximum
    int eyeRiseover = 0;	//eye pattern rise over shoot greater than allowable maximum
    int eyeFallover = 0;	//eye pattern fall over shoot greater than allowable maximum
    int eyeRiseFallDelta = 0;	//eye pattern fall delta greater than allowable maximum

    /**
     * One combined flag word per alarm. Each is 0 until setVariablesForAribSpecific runs and
     * afterwards holds only what the last run built. The method only fills these fields and sends
     * nothing itself.
     */
    //ARIB alarm counters
    int arib165Missing = 0;
    int aribB39Missing = 0;
    int aribB37Missing = 0;
    int aribB35Missing = 0;
    int aribB23_1Missing = 0;
    int aribB23_2Missing = 0;
    int aribB22Missing = 0;

    int ancLtcInvalid = 0;
    int ancLtcMissing = 0;
    int ccWstPageMissing = 0;

    //Digital Audio Alarm Copyright status
    int copyrightStatus = 0;
    //Digital Audio Alarm Copyright status changed
    int copyrightStatusChange = 0;

    //RP207 Alarm counter
    int rp207Error = 0;

    /**
     * North, south and top configuration panel layouts. Each is a separate instance.
     */
    private BorderLayout borderLayout_northPanel = new BorderLayout();
    private BorderLayout borderLayout_TopConfigPanel = new BorderLayout();
    private BorderLayout borderLayout_southPanel = new BorderLayout();

    /**
     * Grid layouts for the action check boxes and the top configuration check boxes.
     */
    private GridLayout gridLayout_ActAlarmCheckBox = new GridLayout();
    private GridLayout gridLayout_TopConfigCheckBox = new GridLayout();

    /** The j tabbed pane configure alarms. */
    private JTabbedPane jTabbedPaneConfigAlarms = new JTabbedPane();

    /** The north panel. */
    private JPanel northPanel = new JPanel();

    /** The south panel. */
    private JPanel southPanel = new JPanel();

    /** The center panel. */
    private JPanel centerPanel = new JPanel();

    /** The button panel. */
    private JPanel buttonPanel = new JPanel();

    /** The j panel alarm check box. */
    private JPanel jPanelActAlarmCheckBox = new JPanel();

    /** The j panel top configuration check box. */
    private JPanel jPanelTopConfigCheckBox = new JPanel();

    /** The j label configure alarm. */
    private JLabel jLabelConfigAlarm = new JLabel();

    /** The j label mask snmp. */
    private JLabel jLabelMaskSnmp = new JLabel();

    /** The j label mask screen. */
    private JLabel jLabelMaskScrTxt = new JLabel();

    /** The j label mask ground closure. */
    private JLabel jLabelMaskGc = new JLabel();

    /** The j label mask log. */
    private JLabel jLabelMaskLog = new JLabel();

    /** The j label mask beep. */
    private JLabel jLabelMaskBeep = new JLabel();

    /** The j check box activate alarms. */
    private JCheckBox jCheckBoxActivateAlarms = new JCheckBox();

    /** The j check box set all alarms snmp. */
    private JCheckBox jCheckBoxSetAllAlarmsSnmp = new JCheckBox();

    /** The j check box set all alarms beep. */
    private JCheckBox jCheckBoxSetAllAlarmsBeep = new JCheckBox();

    /** The j check box set all alarms log. */
    private JCheckBox jCheckBoxSetAllAlarmsLog = new JCheckBox();

    /** The j check box set all alarms screen. */
    private JCheckBox jCheckBoxSetAllAlarmsScr = new JCheckBox();

    /** The j check box set all alarms ground closure. */
    private JCheckBox jCheckBoxSetAllAlarmsGc = new JCheckBox();

    /** The j button set all alarms to mask. */
    private JButton jButtonSetAllAlarmsToMask = new JButton();

    /** The j button configure alarms cancel. */
    private JButton jButtonAlarmsCancel = new JButton();

    /** The j button configure alarms apply. */
    private JButton jButtonAlarmsApply = new JButton();

    /** The j button configure alarms OK. */
    private JButton jButtonAlarmsOk = new JButton();

    //--- VIDEO CONTENT ------------------------------------
    /** The j panel video content. */
    private JPanel jPanelVideoContent = new JPanel();

    /** The j panel video content labels. */
    private JPanel jPanelVCLeftLabels = new JPanel();

    /** The j panel video content check boxes. */
    private JPanel jPanelVideoContentCheckBoxs = new JPanel();

    /** The j panel video content beep check boxes. */
    private JPanel jPanelVCBeepCheckBoxs = new JPanel();

    /** The j panel video content snmp check boxes. */
    private JPanel jPanelVCSnmpCheckBoxs = new JPanel();

    /** The j panel video content screen check boxes. */
    private JPanel jPanelVCScrCheckBoxs = new JPanel();

    /** The j panel video content logging check boxes. */
    private JPanel jPanelVCLogCheckBoxs = new JPanel();

    /** The j panel video content ground closure check boxes. */
    private JPanel jPanelVCGCCheckBoxs = new JPanel();

    /** The border layout video content. */
    private BorderLayout borderLayout_VideoContent = new BorderLayout();

    /** The grid layout video content labels. */
    private GridLayout gridLayout_VCLeftLabels = new GridLayout();

    /** The grid layout video content check boxes. */
    private GridLayout gridLayout_VideoContentCheckBoxs = new GridLayout();

    /** The grid layout video content check BOX ground closure. */
    private GridLayout gridLayout_VCGCCheckBoxs = new GridLayout();

    /** The grid layout video content check BOX SNMP. */
    private GridLayout gridLayout_VCSnmpCheckBoxs = new GridLayout();

    /** The grid layout video content check BOX beep. */
    private GridLayout gridLayout_VCBeepCheckBoxs = new GridLayout();

    /** The grid layout video content check BOX logging. */
    private GridLayout gridLayout_VCLogCheckBoxs = new GridLayout();

    /** The grid layout video content check BOX screen. */
    private GridLayout gridLayout_VCScrCheckBoxs = new GridLayout();

    /** The j label video content dummy. */
    private JLabel jLabelVCDummy = new JLabel();

    /** The j label video content screen. */
    private JLabel jLabelVCScrTxt = new JLabel();

    /** The j label video content logging. */
    private JLabel jLabelVCLog = new JLabel();

    /** The j label video content beep. */
    private JLabel jLabelVCBeep = new JLabel();

    /** The j label video content SNMP. */
    private JLabel jLabelVCSnmp = new JLabel();

    /** The j label video content ground closure. */
    private JLabel jLabelVCGc = new JLabel();

    /** The j label video content RGB Gamut. */
    private JLabel jLabelRgbGamut = new JLabel();

    /** The j check box RGB gamut screen. */
    private JCheckBox jCheckBoxVCRgbGamutScrText = new JCheckBox();

    /** The j check box VC RGB gamut ground closure. */
    private JCheckBox jCheckBoxVCRgbGamutGc = new JCheckBox();

    /** The j check box VC RGB gamut beep. */
    private JCheckBox jCheckBoxVCRgbGamutBeep = new JCheckBox();

    /** The j check box VC RGB gamut SNMP. */
    private JCheckBox jCheckBoxVCRgbGamutSnmp = new JCheckBox();

    /** The j check box VC RGB gamut logging. */
    private JCheckBox jCheckBoxVCRgbGamutLog = new JCheckBox();

    /** The j label VC composite gamut. */
    private JLabel jLabelCompositeGamut = new JLabel();

    /** The j check box VC compt gamut beep. */
    private JCheckBox jCheckBoxVCCmpstGamutBeep = new JCheckBox();

    /** The j check box VC cmpt gamut SNMP. */
    private JCheckBox jCheckBoxVCCmpstGamutSnmp = new JCheckBox();

    /** The j check box VC cmpt gamut ground closure. */
    private JCheckBox jCheckBoxVCCmpstGamutGc = new JCheckBox();

    /** The j check box VC cmpt gamut logging. */
    private JCheckBox jCheckBoxVCCmpstGamutLog = new JCheckBox();

    /** The j check box VC cmpst gamut screen. */
    private JCheckBox jCheckBoxVCCmpstGamutScrText = new JCheckBox();

    /** The j label VC luma gamut. */
    private JLabel jLabelVCLumaGamut = new JLabel();

    /** The j check box VC luma gamut screen. */
    private JCheckBox jCheckBoxVCLumaGamutScrText = new JCheckBox();

    /** The j check box VC luma gamut logging. */
    private JCheckBox jCheckBoxVCLumaGamutLog = new JCheckBox();

    /** The j check box VC luma gamut ground closure. */
    private JCheckBox jCheckBoxVCLumaGamutGc = new JCheckBox();

    /** The j check box VC luma gamut beep. */
    private JCheckBox jCheckBoxVCLumaGamutBeep = new JCheckBox();

    /** The j check box VC luma gamut SNMP. */
    private JCheckBox jCheckBoxVCLumaGamutSnmp = new JCheckBox();

    /** The j label VC black detect. */
    private JLabel jLabelVCBlackDetect = new JLabel();

    /** The j check box VC black detect screen text. */
    private JCheckBox jCheckBoxVCBlackDetectScrText = new JCheckBox();

    /** The j check box VC black detect logging. */
    private JCheckBox jCheckBoxVCBlackDetectLog = new JCheckBox();
    private JPanel jPanelVideoFormat = new JPanel();
    private JPanel jPanelRefCmpstInput = new JPanel();

    private JPanel jPanelSdiInput = new JPanel(); 
    private JPanel jPanelSdiScrCheckBoxs = new JPanel();

    private JPanel jPanelGeneral = new JPanel();
    private JPanel jPanelGeneralAudio = new JPanel();
    private JPanel jPanelGenAudioLeftLabels = new JPanel();
    private JPanel jPanelGenAudioScrCB = new JPanel();
    private JPanel jPanelGenAudioGcCB = new JPanel();
    private JPanel jPanelGenAudioSnmpCB = new JPanel();
    private JPanel jPanelGenAudioBeepCB = new JPanel();
    private JPanel jPanelGenAudioLogCB = new JPanel();

    private JLabel jLabelAudioContentChannelLoud = new JLabel();
    private JCheckBox jCheckBoxGenAudioChngLoudScreen = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioChngLoudLog = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioChngLoudBeep = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioChngLoudSnmp = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioChngLoudGc = new JCheckBox();

    private JLabel jLabelAudioContentPgmLoud = new JLabel();
    private JCheckBox jCheckBoxGenAudioPgmLoudGc = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioPgmLoudSnmp = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioPgmLoudBeep = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioPgmLoudScreen = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioPgmLoudLog = new JCheckBox();

    private JLabel jLabelAudioContentSessionLoud = new JLabel();
    private JCheckBox jCheckBoxGenAudioSessionLoudGc = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioSessionLoudSnmp = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioSessionLoudBeep = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioSessionLoudScreen = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioSessionLoudLog = new JCheckBox();

    private JLabel jLabelAudioContentPgmQuiet = new JLabel();
    private JCheckBox jCheckBoxGenAudioPgmQuietGc = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioPgmQuietSnmp = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioPgmQuietBeep = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioPgmQuietScreen = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioPgmQuietLog = new JCheckBox();

    private JLabel jLabelAudioContentSessionQuiet = new JLabel();
    private JCheckBox jCheckBoxGenAudioSessionQuietGc = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioSessionQuietSnmp = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioSessionQuietBeep = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioSessionQuietScreen = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioSessionQuietLog = new JCheckBox();

    private JLabel jLabelAudioContentDialnormMismatch = new JLabel();
    private JCheckBox jCheckBoxGenAudioDialnormMismatchGc = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioDialnormMismatchSnmp = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioDialnormMismatchBeep = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioDialnormMismatchScreen = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioDialnormMismatchLog = new JCheckBox();

    private JPanel jPanelAesEmbedded = new JPanel();
    private JPanel jPanelDolbySpec = new JPanel();
    private JPanel jPanelClosedCaption = new JPanel();
    private JPanel jPanelMetadata = new JPanel();
    private JPanel jPanelAribSpecific = new JPanel();

    /**
     * Each alarm section is built from parallel column panels: one for row labels and one per
     * action (Scr, Log, Beep, Snmp, GC). A row is made of the components at the same position in
     * every column, so rows must be added to and removed from all columns together, in the same
     * order.
     */
    private JPanel jPanelVFLeftLabels = new JPanel();
    private JPanel jPanelVFBeepCheckBoxs = new JPanel();
    private JPanel jPanelVFGCCheckBoxs = new JPanel();
    private JPanel jPanelVFSnmpCheckBoxs = new JPanel();
    private JPanel jPanelVFScrCheckBoxs = new JPanel();
    private JPanel jPanelVFLogCheckBoxs = new JPanel();
    private JLabel jLabelDLFmtMismatch = new JLabel();
    private JCheckBox jCheckBoxDLFmtMismatchLog = new JCheckBox();
    private JCheckBox jCheckBoxDLFmtMismatchGc = new JCheckBox();
    private JCheckBox jCheckBoxDLFmtMismatchScrText = new JCheckBox();
    private JCheckBox jCheckBoxDLFmtMismatchBeep = new JCheckBox();
    private JCheckBox jCheckBoxDLFmtMismatchSnmp = new JCheckBox();
    private JPanel jPanelSdiInputLeftLabels = new JPanel();
    private JPanel jPanelSdiLogCheckBoxs = new JPanel();
    private JPanel jPanelSdiBeepCheckBoxs = new JPanel();
    private JPanel jPanelSdiSnmpCheckBoxs = new JPanel();
    private JPanel jPanelSdiGCCheckBoxs = new JPanel();
    private JLabel jLabelDLTimeError = new JLabel();
    private JCheckBox jCheckBoxDLTimingErrorScrText = new JCheckBox();
    private JCheckBox jCheckBoxDLTimingErrorLog = new JCheckBox();
    private JCheckBox jCheckBoxDLTimingErrorBeep = new JCheckBox();
    private JCheckBox jCheckBoxDLTimingErrorSnmp = new JCheckBox();
    private JCheckBox jCheckBoxDLTimingErrorGc = new JCheckBox();
    private JPanel jPanelDlbySpecLeftLabel = new JPanel();
    private JPanel jPanelDlbySpecLogCheckBoxs = new JPanel();
    private JPanel jPanelDlbySpecSnmpCheckBoxs = new JPanel();
    private JPanel jPanelDlbySpecBeepCheckBoxs = new JPanel();
    private JPanel jPanelDlbySpecScrCheckBoxs = new JPanel();
    private JPanel jPanelDlbySpecGCCheckBoxs = new JPanel();
    private JLabel jLabelDlbySyncError = new JLabel();
    private JCheckBox jCheckBoxDlbySyncErrorScr = new JCheckBox();
    private JCheckBox jCheckBoxDlbySyncErrorBeep = new JCheckBox();
    private JCheckBox jCheckBoxDlbySyncErrorSnmp = new JCheckBox();
    private JCheckBox jCheckBoxDlbySyncErrorLog = new JCheckBox();
    private JCheckBox jCheckBoxDlbySyncErrorGc = new JCheckBox();
    private JLabel jLabelDlbyETiming = new JLabel();
    private JCheckBox jCheckBoxDlbyETimingScr = new JCheckBox();
    private JCheckBox jCheckBoxDlbyETimingLog = new JCheckBox();
    private JCheckBox jCheckBoxDlbyETimingBeep = new JCheckBox();
    private JCheckBox jCheckBoxDlbyETimingSnmp = new JCheckBox();
    private JCheckBox jCheckBoxDlbyETimingGc = new JCheckBox();
    private JLabel jLabelDlbyPAAlign = new JLabel();
    private JCheckBox jCheckBoxDlbyPAAlignScr = new JCheckBox();
    private JCheckBox jCheckBoxDlbyPAAlignLog = new JCheckBox();
    private JCheckBox jCheckBoxDlbyPAAlignBeep = new JCheckBox();
    private JCheckBox jCheckBoxDlbyPAAlignSnmp = new JCheckBox();
    private JCheckBox jCheckBoxDlbyPAAlignGc = new JCheckBox();
    private JLabel jLabelDlbyCrc = new JLabel();
    private JCheckBox jCheckBoxDlbyCRCScr = new JCheckBox();
    private JCheckBox jCheckBoxDlbyCRCLog = new JCheckBox();
    private JCheckBox jCheckBoxDlbyCRCBeep = new JCheckBox();
    private JCheckBox jCheckBoxDlbyCRCSnmp = new JCheckBox();
    private JCheckBox jCheckBoxDlbyCRCGc = new JCheckBox();

    /**
     * Each reference/composite section uses one panel per column, a label column plus five check
     * box columns, and these must hold the same number of rows.
     */
    private JPanel jPanelRefCmpsLeftLabel = new JPanel();
    private JPanel jPanelRefCmpsLogCheckBoxs = new JPanel();
    private JPanel jPanelRefCmpsBeepCheckBoxs = new JPanel();
    private JPanel jPanelRefCmpsSnmpCheckBoxs = new JPanel();
    private JPanel jPanelRefCmpsGCCheckBoxs = new JPanel();
    private JPanel jPanelRefCmpsScrCheckBoxs = new JPanel();
	private JLabel jLabelCmpstInputMiss = new JLabel();
    private JLabel jLabelInputunlocked = new JLabel();
    /**
     * The embedded audio section is laid out the same way, with one panel per column and rows kept
     * aligned by position.
     */
    private JPanel jPanelAesEmbedLeftLabel = new JPanel();
    private JPanel jPanelAesEmbedScrCheckBoxs = new JPanel();
    private JPanel jPanelAesEmbedLogCheckBoxs = new JPanel();
    private JPanel jPanelAesEmbedBeepCheckBoxs = new JPanel();
    private JPanel jPanelAesEmbedSnmpCheckBoxs = new JPanel();
    private JPanel jPanelAesEmbedGcCheckBoxs = new JPanel();
    private JLabel jLabelAesEmbAudVidSync = new JLabel();
    private JCheckBox jCheckBoxAesEmbedAudVidSyncScreen = new JCheckBox();
    private JCheckBox jCheckBoxAesEmbedAudVidSyncLog = new JCheckBox();
    private JCheckBox jCheckBoxAesEmbedAudVidSyncBeep = new JCheckBox();
    private JCheckBox jCheckBoxAesEmbedAudVidSyncSnmp = new JCheckBox();
    private JCheckBox jCheckBoxAesEmbedAudVidSyncGc = new JCheckBox();
    private JLabel jLabelAesEmbFrameSyncError = new JLabel();
    private JCheckBox jCheckBoxAesEmbedAesSyncErrorScreen = new JCheckBox();
    private JCheckBox jCheckBoxAesEmbedAesSyncErrorLog = new JCheckBox();
    private JCheckBox jCheckBoxAesEmbedAesSyncErrorBeep = new JCheckBox();
    private JCheckBox jCheckBoxAesEmbedAesSyncErrorSnmp = new JCheckBox();
    private JCheckBox jCheckBoxAesEmbedAesSyncErrorGc = new JCheckBox();
    private JLabel jLabelStreamMissing = new JLabel();
    private JCheckBox jCheckBoxEmbedAudioStreamLog = new JCheckBox();
    private JCheckBox jCheckBoxEmbedAudioStreamScreen = new JCheckBox();
    private JCheckBox jCheckBoxEmbedAudioStreamBeep = new JCheckBox();
    private JCheckBox jCheckBoxEmbedAudioStreamSnmp = new JCheckBox();
    private JCheckBox jCheckBoxEmbedAudioStreamGc = new JCheckBox();
    private JLabel jLabelChecksum = new JLabel();
    private JCheckBox jCheckBoxEmbedAudioChecksumSnmp = new JCheckBox();
    private JCheckBox jCheckBoxEmbedAudioChecksumGc= new JCheckBox();
    private JCheckBox jCheckBoxEmbedAudioChecksumScreen = new JCheckBox();
    private JCheckBox jCheckBoxEmbedAudioChecksumLog = new JCheckBox();
    private JCheckBox jCheckBoxEmbedAudioChecksumBeep = new JCheckBox();
    private JLabel jLabelParity = new JLabel();
    private JCheckBox jCheckBoxEmbedAudioParityScreen = new JCheckBox();
    private JCheckBox jCheckBoxEmbedAudioParityLog= new JCheckBox();
    private JCheckBox jCheckBoxEmbedAudioParityBeep= new JCheckBox();
    private JCheckBox jCheckBoxEmbedAudioParitySnmp = new JCheckBox();
    private JCheckBox jCheckBoxEmbedAudioParityGc = new JCheckBox();
    private JLabel jLabelGrpSample = new JLabel();
    private JCheckBox jCheckBoxEmbedAudioGrpSampleGc= new JCheckBox();
    private JCheckBox jCheckBoxEmbedAudioGrpSampleLog = new JCheckBox();
    private JCheckBox jCheckBoxEmbedAudioGrpSampleScreen = new JCheckBox();
    private JCheckBox jCheckBoxEmbedAudioGrpSampleSnmp = new JCheckBox();
    private JCheckBox jCheckBoxEmbedAudioGrpSampleBeep = new JCheckBox();
    private JLabel jLabelAudCntrMiss = new JLabel();
    private JCheckBox jCheckBoxAudCntrMissScrText = new JCheckBox();
    private JCheckBox jCheckBoxAudCntrMissLog= new JCheckBox();
    private JCheckBox jCheckBoxAudCntrMissBeep= new JCheckBox();
    private JCheckBox jCheckBoxAudCntrMissSnmp = new JCheckBox();
    private JCheckBox jCheckBoxAudCntrMissGc = new JCheckBox();

	private JCheckBox jCheckBoxVideoFormatChangeScrText = new JCheckBox();
	private JCheckBox jCheckBoxVideoFormatChangeLog = new JCheckBox();
	private JCheckBox jCheckBoxVideoFormatChangeGc = new JCheckBox();
	private JCheckBox jCheckBoxVideoFormatChangeBeep = new JCheckBox();
	private JCheckBox jCheckBoxVideoFormatChangeSnmp = new JCheckBox();

	private JCheckBox jCheckBoxVideoFormatMismatchScrText = new JCheckBox();
	private JCheckBox jCheckBoxVideoFormatMismatchBeep = new JCheckBox();
	private JCheckBox jCheckBoxVideoFormatMismatchGc = new JCheckBox();
	private JCheckBox jCheckBoxVideoFormatMismatchSnmp = new JCheckBox();
	private JCheckBox jCheckBoxVideoFormatMismatchLog = new JCheckBox();

	private JCheckBox jCheckBoxVideoNotHDLog = new JCheckBox();
	private JCheckBox jCheckBoxVideoNotHDGc = new JCheckBox();
	private JCheckBox jCheckBoxVideoNotHDScrText = new JCheckBox();
	private JCheckBox jCheckBoxVideoNotHDBeep = new JCheckBox();
	private JCheckBox jCheckBoxVideoNotHDSnmp = new JCheckBox();

	private JCheckBox jCheckBoxSMPTEPayMissScrText = new JCheckBox();
	private JCheckBox jCheckBoxSMPTEPayMissLog = new JCheckBox();
	private JCheckBox jCheckBoxSMPTEPayMissBeep = new JCheckBox();
	private JCheckBox jCheckBoxSMPTEPayMissSnmp = new JCheckBox();
	private JCheckBox jCheckBoxSMPTEPayMissGc = new JCheckBox();

	private JCheckBox jCheckBoxLineLenErrorLog = new JCheckBox();
	private JCheckBox jCheckBoxLineLenErrorGc = new JCheckBox();
	private JCheckBox jCheckBoxLineLenErrorBeep = new JCheckBox();
	private JCheckBox jCheckBoxLineLenErrorScrText = new JCheckBox();
	private JCheckBox jCheckBoxLineLenErrorSnmp = new JCheckBox();

	private JCheckBox jCheckBoxLineNumErrorLog = new JCheckBox();
	private JCheckBox jCheckBoxLineNumErrorGc = new JCheckBox();
	private JCheckBox jCheckBoxLineNumErrorBeep = new JCheckBox();
	private JCheckBox jCheckBoxLineNumErrorScrText = new JCheckBox();
	private JCheckBox jCheckBoxLineNumErrorSnmp = new JCheckBox();

	private JCheckBox jCheckBoxFieldLenErrorScrText = new JCheckBox();
	private JCheckBox jCheckBoxFieldLenErrorSnmp = new JCheckBox();
	private JCheckBox jCheckBoxFieldLenErrorBeep = new JCheckBox();
	private JCheckBox jCheckBoxFieldLenErrorLog = new JCheckBox();
	private JCheckBox jCheckBoxFieldLenErrorGc = new JCheckBox();

	private JCheckBox jCheckBoxEAVPlacErrorScrText = new JCheckBox();
	private JCheckBox jCheckBoxEAVPlacErrorLog = new JCheckBox();
	private JCheckBox jCheckBoxEAVPlacErrorBeep = new JCheckBox();
	private JCheckBox jCheckBoxEAVPlacErrorSnmp = new JCheckBox();
	private JCheckBox jCheckBoxEAVPlacErrorGc = new JCheckBox();

	private JCheckBox jCheckBoxSAVPlacErrorScrText = new JCheckBox();
	private JCheckBox jCheckBoxSAVPlacErrorLog = new JCheckBox();
	private JCheckBox jCheckBoxSAVPlacErrorBeep = new JCheckBox();
	private JCheckBox jCheckBoxSAVPlacErrorSnmp = new JCheckBox();
	private JCheckBox jCheckBoxSAVPlacErrorGc = new JCheckBox();
	
  /**
   * The checkbox fields come in groups of five per alarm, named by alarm and then by action. The
   * action suffix decides which flag a box drives, so a renamed or swapped box changes which bit
   * gets written.
   */
  private javax.swing.JCheckBox jCheckBoxCCMissingLog = new javax.swing.JCheckBox();
	
  private javax.swing.JCheckBox jCheckBoxCCMissingBeep = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCCMissingSnmp = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCCMissingGc = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCCMissingScrText = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCC608SvcMissingLog = new javax.swing.JCheckBox();
	
  private javax.swing.JCheckBox jCheckBoxCC608SvcMissingBeep = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCC608SvcMissingSnmp = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCC608SvcMissingGc = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCC608SvcMissingScrText = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCCEIA608ProtocolScrText = new javax.swing.JCheckBox();    

  private javax.swing.JCheckBox jCheckBoxCCEIA608ProtocolLog = new javax.swing.JCheckBox();
	
  private javax.swing.JCheckBox jCheckBoxCCEIA608ProtocolBeep = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCCEIA608ProtocolSnmp = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCCEIA608ProtocolGc = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCC708SvcMissingScrText = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCC708SvcMissingLog = new javax.swing.JCheckBox();
	
  private javax.swing.JCheckBox jCheckBoxCC708SvcMissingBeep = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCC708SvcMissingSnmp = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCC708SvcMissingGc = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCCEIA708ProtocolScrText = new javax.swing.JCheckBox();    

  private javax.swing.JCheckBox jCheckBoxCCEIA708ProtocolLog = new javax.swing.JCheckBox();
	
  private javax.swing.JCheckBox jCheckBoxCCEIA708ProtocolBeep = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCCEIA708ProtocolSnmp = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCCEIA708ProtocolGc = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCCWSTPageMissingScrText = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCCWSTPageMissingLog = new javax.swing.JCheckBox();
	
  private javax.swing.JCheckBox jCheckBoxCCWSTPageMissingBeep = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCCWSTPageMissingSnmp = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCCWSTPageMissingGc = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCCWSTProtocolScrText = new javax.swing.JCheckBox();    

  private javax.swing.JCheckBox jCheckBoxCCWSTProtocolLog = new javax.swing.JCheckBox();
	
  private javax.swing.JCheckBox jCheckBoxCCWSTProtocolBeep = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCCWSTProtocolSnmp = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCCWSTProtocolGc = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCCVBILine21MissingScrText = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCCVBILine21MissingLog = new javax.swing.JCheckBox();
	
  private javax.swing.JCheckBox jCheckBoxCCVBILine21MissingBeep = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCCVBILine21MissingSnmp = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCCVBILine21MissingGc = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCCVBIMissingScrText = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCCVBIMissingLog = new javax.swing.JCheckBox();
	
  private javax.swing.JCheckBox jCheckBoxCCVBIMissingBeep = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCCVBIMissingSnmp = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCCVBIMissingGc = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCCANC334MissingScrText = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCCANC334MissingLog = new javax.swing.JCheckBox();
	
  private javax.swing.JCheckBox jCheckBoxCCANC334MissingBeep = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCCANC334MissingSnmp = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCCANC334MissingGc = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCCDataPacketScrText = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCCDataPacketLog = new javax.swing.JCheckBox();
	
  private javax.swing.JCheckBox jCheckBoxCCDataPacketBeep = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCCDataPacketSnmp = new javax.swing.JCheckBox();

	/**
	 * Each alarm condition has one group of five boxes, one per action mask. A new JCheckBox
	 * starts unselected, so a box that is never selected clears its mask on the next update.
	 */
	private JCheckBox jCheckBoxExtDataServLog = new JCheckBox();
	private JCheckBox jCheckBoxExtDataServBeep = new JCheckBox();
	private JCheckBox jCheckBoxExtDataServSnmp = new JCheckBox();
	private JCheckBox jCheckBoxExtDataServGc = new JCheckBox();
	private JCheckBox jCheckBoxExtDataServScrText = new JCheckBox();
	
	private JCheckBox jCheckBoxVChipPresLog = new JCheckBox();
	private JCheckBox jCheckBoxVChipPresBeep = new JCheckBox();
	private JCheckBox jCheckBoxVChipPresSnmp = new JCheckBox();
	private JCheckBox jCheckBoxVChipPresGc = new JCheckBox();
	private JCheckBox jCheckBoxVChipPresScrText = new JCheckBox();
	
	private JCheckBox jCheckBoxVChipFormatScrText = new JCheckBox();
	private JCheckBox jCheckBoxVChipFormatGc = new JCheckBox();
	private JCheckBox jCheckBoxVChipFormatLog = new JCheckBox();
	private JCheckBox jCheckBoxVChipFormatBeep = new JCheckBox();
	private JCheckBox jCheckBoxVChipFormatSnmp = new JCheckBox();
	
	private JCheckBox jCheckBoxTSIDMissingLog = new JCheckBox();
	private JCheckBox jCheckBoxTSIDMissingBeep = new JCheckBox();
	private JCheckBox jCheckBoxTSIDMissingSnmp = new JCheckBox();
	private JCheckBox jCheckBoxTSIDMissingGc = new JCheckBox();
	private JCheckBox jCheckBoxTSIDMissingScrText = new JCheckBox();
	
	private JCheckBox jCheckBoxTSIDFormatScrText = new JCheckBox();
	private JCheckBox jCheckBoxTSIDFormatLog = new JCheckBox();
	private JCheckBox jCheckBoxTSIDFormatBeep = new JCheckBox();
	private JCheckBox jCheckBoxTSIDFormatSnmp = new JCheckBox();
	private JCheckBox jCheckBoxTSIDFormatGc = new JCheckBox();
	
	private JCheckBox jCheckBoxCmpstWSSMissingScrText = new JCheckBox();
	private JCheckBox jCheckBoxCmpstWSSMissingLog = new JCheckBox();
	private JCheckBox jCheckBoxCmpstWSSMissingBeep = new JCheckBox();
	private JCheckBox jCheckBoxCmpstWSSMissingSnmp = new JCheckBox();
	private JCheckBox jCheckBoxCmpstWSSMissingGc = new JCheckBox();
	
	private JCheckBox jCheckBoxWSSMissingScrText = new JCheckBox();
	private JCheckBox jCheckBoxWSSMissingLog = new JCheckBox();
	private JCheckBox jCheckBoxWSSMissingBeep = new JCheckBox();
	private JCheckBox jCheckBoxWSSMissingSnmp = new JCheckBox();
	private JCheckBox jCheckBoxWSSMissingGc = new JCheckBox();
	
	private JCheckBox jCheckBoxAFDMissingScrText = new JCheckBox();
	private JCheckBox jCheckBoxAFDMissingLog = new JCheckBox();
	private JCheckBox jCheckBoxAFDMissingBeep = new JCheckBox();
	private JCheckBox jCheckBoxAFDMissingSnmp = new JCheckBox();
	private JCheckBox jCheckBoxAFDMissingGc = new JCheckBox();
	
	private JCheckBox jCheckBoxVideoIndexMissingScrText = new JCheckBox();
	private JCheckBox jCheckBoxVideoIndexMissingLog = new JCheckBox();
	private JCheckBox jCheckBoxVideoIndexMissingBeep = new JCheckBox();
	private JCheckBox jCheckBoxVideoIndexMissingSnmp = new JCheckBox();
	private JCheckBox jCheckBoxVideoIndexMissingGc = new JCheckBox();
	
	private JCheckBox jCheckBoxCopyrightStatusErrorScrText = new JCheckBox();
	private JCheckBox jCheckBoxCopyrightStatusErrorLog = new JCheckBox();
	private JCheckBox jCheckBoxCopyrightStatusErrorBeep = new JCheckBox();
	private JCheckBox jCheckBoxCopyrightStatusErrorSnmp = new JCheckBox();
	private JCheckBox jCheckBoxCopyrightStatusErrorGc = new JCheckBox();
	
	private JCheckBox jCheckBoxCopyrightStatusChangeScrText = new JCheckBox();
	private JCheckBox jCheckBoxCopyrightStatusChangeLog = new JCheckBox();
	private JCheckBox jCheckBoxCopyrightStatusChangeBeep = new JCheckBox();
	private JCheckBox jCheckBoxCopyrightStatusChangeSnmp = new JCheckBox();
	private JCheckBox jCheckBoxCopyrightStatusChangeGc = new JCheckBox();
    private JCheckBox jCheckBoxVCBlackDetectGc = new JCheckBox();
    private JCheckBox jCheckBoxVCBlackDetectBeep = new JCheckBox();
    private JCheckBox jCheckBoxVCBlackDetectSnmp = new JCheckBox();
    private JCheckBox jCheckBoxVCFrozenFrameScrText = new JCheckBox();
    private JCheckBox jCheckBoxVCFrozenFrameLog = new JCheckBox();
    private JCheckBox jCheckBoxVCFrozenFrameGc = new JCheckBox();
    private JCheckBox jCheckBoxVCFrozenFrameBeep = new JCheckBox();
    private JCheckBox jCheckBoxVCFrozenFrameSnmp = new JCheckBox();
    private JCheckBox jCheckBoxDlbyMismatchSnmp = new JCheckBox();
    private JCheckBox jCheckBoxDlbyMismatchGc = new JCheckBox();
    private JCheckBox jCheckBoxDlbyMismatchScr = new JCheckBox();
    private JCheckBox jCheckBoxDlbyMismatchLog = new JCheckBox();
    private JCheckBox jCheckBoxDlbyMismatchBeep = new JCheckBox();

    /**
     * Each group of five boxes maps one to one onto the five action bits of a single alarm
     * setting. Each box is paired with its bit by name in setVariablesForAudioContent.
     */
    private JCheckBox jCheckBoxGenAudioClipScrText = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioClipLog = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioClipBeep = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioClipSnmp = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioClipGc = new JCheckBox();

    private JCheckBox jCheckBoxGenAudioMuteScreenText = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioMuteLog = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioMuteBeep = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioMuteSnmp = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioMuteGc = new JCheckBox();

    private JCheckBox jCheckBoxGenAudioOverAlarmsScreenText = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioOverAlarmsLog = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioOverAlarmsBeep = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioOverAlarmsSnmp = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioOverAlarmsGc = new JCheckBox();


    private JCheckBox jCheckBoxGenAudioSilAlarmsScreen = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioSilAlarmsLog = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioSilAlarmsBeep = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioSilAlarmsSnmp = new JCheckBox();
    private JCheckBox jCheckBoxGenAudioSilAlarmsGc = new JCheckBox();
	private JCheckBox jCheckBoxAesEmbedSignalLog = new JCheckBox();
	private JCheckBox jCheckBoxAesEmbedSignalScreen = new JCheckBox();
	private JCheckBox jCheckBoxAesEmbedSignalBeep = new JCheckBox();
	private JCheckBox jCheckBoxAesEmbedSignalSnmp = new JCheckBox();
	private JCheckBox jCheckBoxAesEmbedSignalGc = new JCheckBox();
	private JCheckBox jCheckBoxAesEmbedCrcSnmp = new JCheckBox();
	private JCheckBox jCheckBoxAesEmbedCrcGc = new JCheckBox();
	private JCheckBox jCheckBoxAesEmbedCrcScreen = new JCheckBox();
	private JCheckBox jCheckBoxAesEmbedCrcLog = new JCheckBox();
	private JCheckBox jCheckBoxAesEmbedCrcBeep = new JCheckBox();
	private JCheckBox jCheckBoxAesEmbedValidityScreen = new JCheckBox();
	private JCheckBox jCheckBoxAesEmbedValidityLog = new JCheckBox();
	private JCheckBox jCheckBoxAesEmbedValidityBeep = new JCheckBox();
	private JCheckBox jCheckBoxAesEmbedValiditySnmp = new JCheckBox();
	private JCheckBox jCheckBoxAesEmbedValidityGc = new JCheckBox();
	private JCheckBox jCheckBoxAesEmbedParitySnmp = new JCheckBox();
	private JCheckBox jCheckBoxAesEmbedParityGc = new JCheckBox();
	private JCheckBox jCheckBoxAesEmbedParityScreen = new JCheckBox();
	private JCheckBox jCheckBoxAesEmbedParityLog = new JCheckBox();
	private JCheckBox jCheckBoxAesEmbedParityBeep = new JCheckBox();
	private   JPanel jPanelVideoFormatCheckBoxs = new JPanel();
	private   JPanel jPanelCmpsCheckBoxs = new JPanel();
	private   JPanel jPanelSdiCheckBoxs = new JPanel();
	private   JPanel jPanelGeneralCheckBoxs = new JPanel();
	private   JPanel jPanelGenAudioCheckBoxes = new JPanel();
	private   JPanel jPanelAesEmbedCheckBOxs = new JPanel();
	private   JPanel jPanelDlbySpecCheckBoxs = new JPanel();
	private   JPanel jPanelClosedCaptionCheckBoxs = new JPanel();
	private   JPanel jPanelMetadataCheckBoxes = new JPanel();
	private   JPanel jPanelAribSpecCheckBoxs = new JPanel();
	private JLabel jLabelVCFrozenFrame = new JLabel();
	private JLabel jLabelVFScrTxt = new JLabel();
	private JLabel jLabelVFLog = new JLabel();
	private JLabel jLabelVFBeep = new JLabel();
	private JLabel jLabelVFSnmp = new JLabel();
	private JLabel jLabelVFGc = new JLabel();
	private JLabel jLabelVideoFormatChange = new JLabel();
	private JLabel jLabelVideoFormatMismatch = new JLabel();
	private JLabel jLabelVideoNotHD = new JLabel();
	private JLabel jLabelSMPTEPayMiss = new JLabel();
	private JLabel jLabelLineLenError = new JLabel();
	private JLabel jLabelFieldLenError = new JLabel();
	private JLabel jLabelEAVPlacError = new JLabel();
	private JLabel jLabelSAVPlacError = new JLabel();
	private JLabel jLabelLineNumError = new JLabel();
	private JLabel jLabelRefCmpScrtxt = new JLabel();
	private JLabel jLabelRefCmpLog = new JLabel();
	private JLabel jLabelRefCmpBeep = new JLabel();
	private JLabel jLabelRefCmpTrap = new JLabel();
	private JLabel jLabelRefCmpGc = new JLabel();
	private JLabel jLabelRefFormatMismatch = new JLabel();
	private JLabel jLabelVideoRefMismatch = new JLabel();
	private JLabel jLabelExtRefMissing = new JLabel();
	private JLabel jLabelExtRefUnlock = new JLabel();
	private JLabel jLabelSDIInputSrcTxt = new JLabel();
	private JLabel jLabelSDIInputLog = new JLabel();
	private JLabel jLabelSDIInputBeep = new JLabel();
	private JLabel jLabelSDIInputSnmp = new JLabel();
	private JLabel jLabelSDIInputGc = new JLabel();
	private JLabel jLabelSdiInputMissing = new JLabel();
	private JLabel jLabelSdiInputUnlock = new JLabel();
	private JLabel jLabelApCrcAlarm = new JLabel();
	private JLabel jLabelFFCrcAlarm = new JLabel();
	private JLabel jLabelEdhAlarms = new JLabel();
	private JLabel jLabelYChanCrcError = new JLabel();
	private JLabel jLabelCChanCrcError = new JLabel();
	private JLabel jLabelYAncCrcError = new JLabel();
	private JLabel jLabelCAncCrcError = new JLabel();
	private JLabel jLabelYAncParityError = new JLabel();
	private JLabel jLabelCAncParityError = new JLabel();
	private JLabel jLabelTimecodeScrTxt = new JLabel();
	private JLabel jLabelTimecodeLog = new JLabel();
	private JLabel jLabelTimecodeBeep = new JLabel();
	private JLabel jLabelTimecodeSnmp = new JLabel();
	private JLabel jLabelTimecodeGc = new JLabel();
	private JLabel jLabelLtcInvalid = new JLabel();
	private JLabel jLabelLtcMissing = new JLabel();
	private JLabel jLabelVitcInvalid = new JLabel();
	private JLabel jLabelVitcMissing = new JLabel();
	private JLabel jLabelAncLtcInvalid = new JLabel();
	private JLabel jLabelAncLtcMissing = new JLabel();
	private JLabel jLabelAncTcInvalid = new JLabel();
	private JLabel jLabelAncTcIMissing = new JLabel();
	private JLabel jLabelAudioContentScrTxt = new JLabel();
	private JLabel jLabelAudioContentLog = new JLabel();
	private JLabel jLabelAudioContentBeep = new JLabel();
	private JLabel jLabelAudioContentSnmp = new JLabel();
	private JLabel jLabelAudioContentGc = new JLabel();
	private JLabel jLabelAudioContentClip = new JLabel();
	private JLabel jLabelAudioContentMute = new JLabel();
	private JLabel jLabelAudioContentOver = new JLabel();
	private JLabel jLabelAudioContentSilence = new JLabel();
	private JLabel jLabelAesEmbedScrTxt = new JLabel();
	private JLabel jLabelAesEmbedLog = new JLabel();
	private JLabel jLabelAesEmbedBeep = new JLabel();
	private JLabel jLabelAesEmbedSnmp = new JLabel();
	private JLabel jLabelAesEmbedGc = new JLabel();
	private JLabel jLabelAesEmbSignalLock = new JLabel();
	private JLabel jLabelAesEmbPrfCrc = new JLabel();
	private JLabel jLabelAesEmbValBit = new JLabel();
	private JLabel jLabelAesEmbParity = new JLabel();
	private JLabel jLabelDlbyScr = new JLabel();
	private JLabel jLabelDlbyGC = new JLabel();
	private JLabel jLabelDlbySnmp = new JLabel();
	private JLabel jLabelDlbyBeep = new JLabel();
	private JLabel jLabelDlbyLog = new JLabel();
	private JLabel jLabelDlbySpecMismatch = new JLabel();
	private JLabel jLabelCCScr = new JLabel();
	private JLabel jLabelCCLog = new JLabel();
	private JLabel jLabelCCBeep = new JLabel();
	private JLabel jLabelCCSnmp = new JLabel();
	private JLabel jLabelCCGc = new JLabel();
	private JLabel jLabelCCMissing = new JLabel();
	private JLabel jLabelCC608SvcMissing = new JLabel();
	private JLabel jLabelCCEIA608ProtocolError = new JLabel();
	private JLabel jLabelCC708SvcMissing = new JLabel();
	private JLabel jLabelCCEIA708ProtocolError = new JLabel();
	private JLabel jLabelCCWSTPageMissing = new JLabel();
	private JLabel jLabelCCWSTProtocolError = new JLabel();
	private JLabel jLabelCCVBILine21Missing = new JLabel();
	private JLabel jLabelCCVBIMissing = new JLabel();
	private JLabel jLabelCCANC334MMissing = new JLabel();
	private JLabel jLabelCCDataPacketError = new JLabel();
	private JLabel jLabelAncTeletextMissing = new JLabel();
	private JLabel jLabelCCSdpMultiError = new JLabel();
	private JLabel jLabelMetadataScrTxt = new JLabel();
	private JLabel jLabelMetadataLog = new JLabel();
	private JLabel jLabelMetadataBeep = new JLabel();
	private JLabel jLabelMetadataSnmp = new JLabel();
	private JLabel jLabelMetadataGc = new JLabel();
	private JLabel jLabelMetadataXDSError = new JLabel();
	private JLabel jLabelMetadataVChipPresence = new JLabel();
	private JLabel jLabelMetadataVChipFormatError = new JLabel();
	private JLabel jLabelMetadataTSIDMissing = new JLabel();
	private JLabel jLabelMetadataTSIDFormatError = new JLabel();
	private JLabel jLabelMetadataCmpstWSSMissing = new JLabel();
	private JLabel jLabelMetadataSDIWSSMissing = new JLabel();
	private JLabel jLabelMetadataAFDMissing = new JLabel();
	private JLabel jLabelMetadataVideoIndexMissing = new JLabel();
	private JLabel jLabelMetadataCopyrightStatusError = new JLabel();
	private JLabel jLabelMetadataCopyrightStatusChange = new JLabel();
	private JLabel jLabelMetadataRp207ProtocolError = new JLabel();
	private GridLayout gridLayout_SdiCheckBoxs = new GridLayout();
	private BorderLayout borderLayout_SdiInput = new BorderLayout();
	private GridLayout gridSdiLeftLabel = new GridLayout();
	private GridLayout gridSdiScrCheckBoxs = new GridLayout();
	private GridLayout gridSdiLogCheckBoxs = new GridLayout();
	private GridLayout gridSdiBeepCheckBoxs = new GridLayout();
	private GridLayout gridSdiSnmpCheckBoxs = new GridLayout();
	private GridLayout gridSdiGCCheckBoxs = new GridLayout();
	private GridLayout gridLayout_CmpsCheckBoxs = new GridLayout();
	private BorderLayout borderLayout_RefCmpstInput = new BorderLayout();
	private GridLayout gridRefCompositInputLeftLabel = new GridLayout();
	private GridLayout gridRefCompositInputSrcBoxes = new GridLayout();
	private GridLayout gridRefCompositInputLogBoxes = new GridLayout();
	private GridLayout gridRefCompositInputBeepBoxes = new GridLayout();
	private GridLayout gridRefCompositInputSnmpBoxes = new GridLayout();
	private GridLayout gridRefCompositInputGcBoxes = new GridLayout();
	private GridLayout gridLayout_GeneralCheckBoxs = new GridLayout();
	private BorderLayout borderLayout_General = new BorderLayout();
	private JPanel jPanelGenLeftLabels = new JPanel();
	private GridLayout gridTimecodeLeftLabel = new GridLayout();
	private JPanel jPanelGenScrCheckBoxs = new JPanel();
	private GridLayout gridTimecodeSrcBoxes = new GridLayout();
	private JPanel jPanelGenLogCheckBoxs = new JPanel();
	private GridLayout gridTimecodeLogBoxes = new GridLayout();
	private JPanel jPanelGenBeepCheckBoxs = new JPanel();
	private GridLayout gridTimecodeBeepBoxes = new GridLayout();
	private JPanel jPanelGenSnmpCheckBoxs = new JPanel();
	private GridLayout gridTimecodeSnmpBoxes = new GridLayout();
	private JPanel jPanelGenGCCheckBoxs = new JPanel();
	private GridLayout gridTimecodeGcBoxes = new GridLayout();
	private GridLayout gridLayout_AesEmbedCheckBoxs = new GridLayout();
	private BorderLayout borderLayout_AesEmbedded = new BorderLayout();
	private GridLayout gridJPanelAesEmbedLeftLabel = new GridLayout();
	private GridLayout gridJPanelAesEmbedScrCheckBoxs = new GridLayout();
	private GridLayout gridJPanelAesEmbedLogCheckBoxs = new GridLayout();
	private GridLayout gridJPanelAesEmbedBeepCheckBoxs = new GridLayout();
	private GridLayout gridJPanelAesEmbedSnmpCheckBoxs = new GridLayout();
	private GridLayout gridjPanelAesEmbedGcCheckBoxs = new GridLayout();
	private BorderLayout borderLayout_VideoFormat = new BorderLayout();
	private GridLayout gridLayout_VideoFormatCheckBoxs = new GridLayout();
	private GridLayout gridVFLabels = new GridLayout();
	private GridLayout gridVFBeepCheckBoxs = new GridLayout();
	private GridLayout gridVFGCCheckBoxs = new GridLayout();
	private GridLayout gridVFSnmpCheckBoxs = new GridLayout();
	private GridLayout gridVFLogCheckBoxs = new GridLayout();
	private GridLayout gridVFScrCheckBoxs = new GridLayout();
	private JPanel jPanelLeftLabelsCC = new JPanel();
	private BorderLayout borderLayout_ClosedCaption = new BorderLayout();
	private GridLayout gridLayout_ClosedCaptionCheckBoxs = new GridLayout();
	private GridLayout gridJPanelLeftLabelsCC = new GridLayout();
	private JPanel jPanelCCScrCheckBoxs = new JPanel();
	private GridLayout gridJPanelCCScrCheckBoxs = new GridLayout();
	private JPanel jPanelCCLogCheckBoxs = new JPanel();
	private GridLayout gridJPanelCCLogCheckBoxs = new GridLayout();
	private JPanel jPanelCCBeepCheckBoxs = new JPanel();
	private GridLayout gridJPanelCCBeepCheckBoxs = new GridLayout();
	private JPanel jPanelCCSnmpCheckBoxs = new JPanel();
	private GridLayout gridJPanelCCSnmpCheckBoxs = new GridLayout();
	private JPanel jPanelCCGcCheckBoxs = new JPanel();
	private GridLayout gridJPanelCCGcCheckBoxs = new GridLayout();
	private BorderLayout borderLayout_DolbySpec = new BorderLayout();
	private GridLayout gridJPanelDlbySpecLeftLabel = new GridLayout();
	private GridLayout gridLayout_DlbySpecCheckBoxs = new GridLayout();
	private GridLayout gridJPanelDlbySpecScrCheckBoxs = new GridLayout();
	private GridLayout gridJPanelDlbySpecLogCheckBoxs = new GridLayout();
	private GridLayout gridJPanelDlbySpecBeepCheckBoxs = new GridLayout();
	private GridLayout gridJPanelDlbySpecSnmpCheckBoxs = new GridLayout();
	private GridLayout gridJPanelDlbySpecGCCheckBoxs = new GridLayout();
	private GridLayout gridLayout_GenAudioScrCB = new GridLayout();
	private GridLayout gridLayout_GenAudioLogCB = new GridLayout();
	private GridLayout gridLayout_GenAudioBeepCB = new GridLayout();
	private GridLayout gridLayout_GenAudioSnmpCB = new GridLayout();
	private GridLayout gridLayout_GenAudioGcCB = new GridLayout();
	private BorderLayout borderLayout_GeneralAudio = new BorderLayout();
	private GridLayout gridLayout_GenAudioLeftLabels = new GridLayout();
	private GridLayout gridLayout_GenAudioCheckBoxes = new GridLayout();
	private JPanel jPanelAribLabels = new JPanel();
	private JPanel jPanelAribBeepCheckBoxs = new JPanel();
	private JPanel jPanelAribGCCheckBoxs = new JPanel();
	private JPanel jPanelAribScrCheckBoxs = new JPanel();
	private JPanel jPanelAribLogCheckBoxs = new JPanel();
	private JPanel jPanelAribSnmpCheckBoxs = new JPanel();
	private JPanel jPanelMetadataLeftLabels = new JPanel();
	private BorderLayout borderJPanelMetadata = new BorderLayout();
	private GridLayout gridJPanelMetadataLeftLabels = new GridLayout();
	private GridLayout gridJPanelMetadataCheckBoxes = new GridLayout();
	private JPanel jPanelMetadataScrCheckBoxes = new JPanel();
	private GridLayout gridJPanelMetadataScrCheckBoxes = new GridLayout();
	private JPanel jPanelMetadataLogCheckBoxes = new JPanel();
	private GridLayout gridJPanelMetadataLogCheckBoxes = new GridLayout();
	private JPanel jPanelMetadataBeepCheckBoxes = new JPanel();
	private GridLayout gridJPanelMetadataBeepCheckBoxes = new GridLayout();
	private JPanel jPanelMetadataSnmpCheckBoxes = new JPanel();
	private GridLayout gridJPanelMetadataSnmpCheckBoxes = new GridLayout();
	private JPanel jPanelMetadataGcCheckBoxes = new JPanel();
	private GridLayout gridJPanelMetadataGcCheckBoxes = new GridLayout();
	private JLabel jLabelVFDummy = new JLabel();
	private JLabel jLabelSDIInputDummy = new JLabel();
	private JCheckBox jCheckBoxSdiInputMissScrText = new JCheckBox();
	private JCheckBox jCheckBoxSdiInputUnlockScrText = new JCheckBox();
	private JCheckBox jCheckBoxAPCrcScrText = new JCheckBox();
	private JCheckBox jCheckBoxFFCrcScrText = new JCheckBox();
	private JCheckBox jCheckBoxSdiEdhAlarmsScrText = new JCheckBox();
	private JCheckBox jCheckBoxYChanCrcErrorScrText = new JCheckBox();
	private JCheckBox jCheckBoxCChanCrcErrorScrText = new JCheckBox();
	private JCheckBox jCheckBoxYAncCrcErrorScrText = new JCheckBox();
	private JCheckBox jCheckBoxCAncCrcErrorScrText = new JCheckBox();
	private JCheckBox jCheckBoxYAncParityErrorScrText = new JCheckBox();
	private JCheckBox jCheckBoxCAncParityErrorScrText = new JCheckBox();
	private JCheckBox jCheckBoxSdiInputMissLog = new JCheckBox();
	private JCheckBox jCheckBoxSdiInputUnlockLog = new JCheckBox();
	private JCheckBox jCheckBoxAPCrcLog = new JCheckBox();
	private JCheckBox jCheckBoxFFCrcLog = new JCheckBox();
	private JCheckBox jCheckBoxSdiEdhAlarmsLog = new JCheckBox();
	private JCheckBox jCheckBoxYChanCrcErrorLog = new JCheckBox();
	private JCheckBox jCheckBoxCChanCrcErrorLog = new JCheckBox();
	private JCheckBox jCheckBoxYAncCrcErrorLog = new JCheckBox();
	private JCheckBox jCheckBoxCAncCrcErrorLog = new JCheckBox();
	private JCheckBox jCheckBoxYAncParityErrorLog = new JCheckBox();
	private JCheckBox jCheckBoxCAncParityErrorLog = new JCheckBox();
	private JCheckBox jCheckBoxSdiInputMissBeep = new JCheckBox();
	private JCheckBox jCheckBoxSdiInputUnlockBeep = new JCheckBox();
	private JCheckBox jCheckBoxAPCrcBeep = new JCheckBox();
	private JCheckBox jCheckBoxFFCrcBeep = new JCheckBox();
	private JCheckBox jCheckBoxSdiEdhAlarmsBeep = new JCheckBox();
	private JCheckBox jCheckBoxYChanCrcErrorBeep = new JCheckBox();
	private JCheckBox jCheckBoxCChanCrcErrorBeep = new JCheckBox();
	private JCheckBox jCheckBoxYAncCrcErrorBeep = new JCheckBox();
	private JCheckBox jCheckBoxCAncCrcErrorBeep = new JCheckBox();
	private JCheckBox jCheckBoxYAncParityErrorBeep = new JCheckBox();
	private JCheckBox jCheckBoxCAncParityErrorBeep = new JCheckBox();
	private JCheckBox jCheckBoxSdiInputMissSnmp = new JCheckBox();
	private JCheckBox jCheckBoxSdiInputUnlockSnmp = new JCheckBox();
	private JCheckBox jCheckBoxAPCrcSnmp = new JCheckBox();
	private JCheckBox jCheckBoxFFCrcSnmp = new JCheckBox();
	private JCheckBox jCheckBoxSdiEdhAlarmsSnmp = new JCheckBox();
	private JCheckBox jCheckBoxYChanCrcErrorSnmp = new JCheckBox();
	private JCheckBox jCheckBoxCChanCrcErrorSnmp = new JCheckBox();
	private JCheckBox jCheckBoxYAncCrcErrorSnmp = new JCheckBox();
	private JCheckBox jCheckBoxCAncCrcErrorSnmp = new JCheckBox();
	private JCheckBox jCheckBoxYAncParityErrorSnmp = new JCheckBox();
	private JCheckBox jCheckBoxCAncParityErrorSnmp = new JCheckBox();
	private JCheckBox jCheckBoxSdiInputMissGc = new JCheckBox();
	private JCheckBox jCheckBoxSdiInputUnlockGc = new JCheckBox();
	private JCheckBox jCheckBoxAPCrcGc = new JCheckBox();
	private JCheckBox jCheckBoxFFCrcGc = new JCheckBox();
	private JCheckBox jCheckBoxSdiEdhAlarmsGc = new JCheckBox();
	private JCheckBox jCheckBoxYChanCrcErrorGc = new JCheckBox();
	private JCheckBox jCheckBoxCChanCrcErrorGc = new JCheckBox();
	private JCheckBox jCheckBoxYAncCrcErrorGc = new JCheckBox();
	private JCheckBox jCheckBoxCAncCrcErrorGc = new JCheckBox();
	private JCheckBox jCheckBoxYAncParityErrorGc = new JCheckBox();
	private JCheckBox jCheckBoxCAncParityErrorGc = new JCheckBox();
	private JLabel jLabelDummyRefCmpst = new JLabel();
	private JCheckBox jCheckBoxRefFormatMismatchScrText = new JCheckBox();
	private JCheckBox jCheckBoxVideoRefMismatchScrText = new JCheckBox();
	private JCheckBox jCheckBoxGenExtRefScr = new JCheckBox();
	private JCheckBox jCheckBoxGenExtRefUnlockScr = new JCheckBox();
	private JCheckBox jCheckBoxRefFormatMismatchLog = new JCheckBox();
	private JCheckBox jCheckBoxVideoRefMismatchLog = new JCheckBox();
	private JCheckBox jCheckBoxGenExtRefLog = new JCheckBox();
	private JCheckBox jCheckBoxGenExtRefUnlockLog = new JCheckBox();
	private JCheckBox jCheckBoxRefFormatMismatchBeep = new JCheckBox();
	private JCheckBox jCheckBoxVideoRefMismatchBeep = new JCheckBox();
	private JCheckBox jCheckBoxGenExtRefBeep = new JCheckBox();
	private JCheckBox jCheckBoxGenExtRefUnlockBeep = new JCheckBox();
	private JCheckBox jCheckBoxRefFormatMismatchSnmp = new JCheckBox();
	private JCheckBox jCheckBoxVideoRefMismatchSnmp = new JCheckBox();
	private JCheckBox jCheckBoxGenExtRefSnmp = new JCheckBox();
	private JCheckBox jCheckBoxGenExtRefUnlockSnmp = new JCheckBox();
	private JCheckBox jCheckBoxRefFormatMismatchGc = new JCheckBox();
	private JCheckBox jCheckBoxVideoRefMismatchGc = new JCheckBox();
	private JCheckBox jCheckBoxGenExtRefGc = new JCheckBox();
	private JCheckBox jCheckBoxGenExtRefUnlockGc = new JCheckBox();
	private JLabel jLabelTimeCodeDummy = new JLabel();
	private JCheckBox jCheckBoxGenLtcInvalidScr = new JCheckBox();
	private JCheckBox jCheckBoxGenLtcMissScr = new JCheckBox();
	private JCheckBox jCheckBoxGenVitcInvalidScr = new JCheckBox();
	private JCheckBox jCheckBoxGenVitcMissScr = new JCheckBox();
	private JCheckBox jCheckBoxGenAncLtcInvalidScr = new JCheckBox();
	private JCheckBox jCheckBoxGenAncLtcMissScr = new JCheckBox();
	private JCheckBox jCheckBoxGenAnctcInvalidScr = new JCheckBox();
	private JCheckBox jCheckBoxGenAnctcMissScr = new JCheckBox();
	private JCheckBox jCheckBoxGenLtcInvalidLog = new JCheckBox();
	private JCheckBox jCheckBoxGenLtcMissLog = new JCheckBox();
	private JCheckBox jCheckBoxGenVitcInvalidLog = new JCheckBox();
	private JCheckBox jCheckBoxGenVitcMissLog = new JCheckBox();
	private JCheckBox jCheckBoxGenAncLtcInvalidLog = new JCheckBox();
	private JCheckBox jCheckBoxGenAncLtcMissLog = new JCheckBox();
	private JCheckBox jCheckBoxGenAnctcInvalidLog = new JCheckBox();
	private JCheckBox jCheckBoxGenAnctcMissLog = new JCheckBox();
	private JCheckBox jCheckBoxGenLtcInvalidBeep = new JCheckBox();
	private JCheckBox jCheckBoxGenLtcMissBeep = new JCheckBox();
	private JCheckBox jCheckBoxGenVitcInvalidBeep = new JCheckBox();
	private JCheckBox jCheckBoxGenVitcMissBeep = new JCheckBox();
	private JCheckBox jCheckBoxGenAncLtcInvalidBeep = new JCheckBox();
	private JCheckBox jCheckBoxGenAncLtcMissBeep = new JCheckBox();
	private JCheckBox jCheckBoxGenAnctcInvalidBeep = new JCheckBox();
	private JCheckBox jCheckBoxGenAnctcMissBeep = new JCheckBox();
	private JCheckBox jCheckBoxGenLtcInvalidSnmp = new JCheckBox();
	private JCheckBox jCheckBoxGenLtcMissSnmp = new JCheckBox();
	private JCheckBox jCheckBoxGenVitcInvalidSnmp = new JCheckBox();
	private JCheckBox jCheckBoxGenVitcMissSnmp = new JCheckBox();
	private JCheckBox jCheckBoxGenAncLtcInvalidSnmp = new JCheckBox();
	private JCheckBox jCheckBoxGenAncLtcMissSnmp = new JCheckBox();
	private JCheckBox jCheckBoxGenAnctcInvalidSnmp = new JCheckBox();
	private JCheckBox jCheckBoxGenAnctcMissSnmp = new JCheckBox();
	private JCheckBox jCheckBoxGenLtcInvalidGc = new JCheckBox();
	private JCheckBox jCheckBoxGenLtcMissGc = new JCheckBox();
	private JCheckBox jCheckBoxGenVitcInvalidGc = new JCheckBox();
	private JCheckBox jCheckBoxGenVitcMissGc = new JCheckBox();
	private JCheckBox jCheckBoxGenAncLtcInvalidGc = new JCheckBox();
	private JCheckBox jCheckBoxGenAncLtcMissGc = new JCheckBox();
	private JCheckBox jCheckBoxGenAnctcInvalidGc = new JCheckBox();
	private JCheckBox jCheckBoxGenAnctcMissGc = new JCheckBox();
	private JLabel jLabelAudioContentDummy = new JLabel();
	private JLabel jLabelAesEmbDummy = new JLabel();
	private JLabel jLabelDlbySpecDummy = new JLabel();
	private JLabel jLabelMetadataDummy = new JLabel();
	private JCheckBox jCheckBoxRp207ProtocolErrorScrText = new JCheckBox();
	private JCheckBox jCheckBoxRp207ProtocolErrorLog = new JCheckBox();
	private JCheckBox jCheckBoxRp207ProtocolErrorBeep = new JCheckBox();
	private JCheckBox jCheckBoxRp207ProtocolErrorSnmp = new JCheckBox();
	private JCheckBox jCheckBoxRp207ProtocolErrorGc = new JCheckBox();
	private JLabel jLabelCCDummy = new JLabel();
	private JCheckBox jCheckBoxCCAncTeletextMissingScrText = new JCheckBox();
	private JCheckBox jCheckBoxCCSdpMultiScrText = new JCheckBox();
	private JCheckBox jCheckBoxCCAncTeletextMissingLog = new JCheckBox();
	private JCheckBox jCheckBoxCCSdpMultiLog = new JCheckBox();
	private JCheckBox jCheckBoxCCAncTeletextMissingBeep = new JCheckBox();
	private JCheckBox jCheckBoxCCSdpMultiBeep = new JCheckBox();
	private JCheckBox jCheckBoxCCAncTeletextMissingSnmp = new JCheckBox();
	private JCheckBox jCheckBoxCCSdpMultiSnmp = new JCheckBox();
	private JCheckBox jCheckBoxCCDataPacketGc = new JCheckBox();
	private JCheckBox jCheckBoxCCAncTeletextMissingGc = new JCheckBox();
	private JCheckBox jCheckBoxCCSdpMultiGc = new JCheckBox();
	private JCheckBox jCheckBoxCmpstInputMissScr = new JCheckBox();
	private JCheckBox jCheckBoxCmpstSchPhaseScr = new JCheckBox();
	private JCheckBox jCheckBoxCmpstInputMissLog = new JCheckBox();
	private JCheckBox jCheckBoxCmpstSchPhaseLog = new JCheckBox();
	private JCheckBox jCheckBoxCmpstInputMissBeep = new JCheckBox();
	private JCheckBox jCheckBoxCmpstSchPhaseBeep = new JCheckBox();
	private JCheckBox jCheckBoxCmpstInputSnmp = new JCheckBox();
	private JCheckBox jCheckBoxCmpstSchPhaseSnmp = new JCheckBox();
	private JCheckBox jCheckBoxCmpstInputGc = new JCheckBox();
	private JCheckBox jCheckBoxCmpstSchPhaseGc = new JCheckBox();

    /**
     * Builds the alarm configuration dialog and registers it with the App's database. The App must
     * be non-null, because its database is used directly.
     */
    public ConfigAlarmsDialog(App ap, Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        // The App is stored before jbInit runs.
        aApp = ap;
        try {
            jbInit();

            // Sizes the window to its components' preferred sizes. The result does not last,
            // because setSize replaces it.
            pack();
        } catch (Exception ex) {
            // A failure in jbInit or pack is only printed. Construction carries on, so the dialog
            // can end up registered and shown with only part of its layout.
            ex.printStackTrace();
        }
        //add as observer for status changes
        aApp.getDatabase().addObserver(this);
        // This fixed size replaces the size that pack just computed. 625 x 425 is 25 pixels wider
        // and taller than MIN_WIDTH x MIN_HEIGHT.
        this.setSize(625, 425);
        this.setResizable(true);
        // This replaces whatever title was passed to the constructor, so callers always see
        // "Alarms...".
        this.setTitle("Alarms...");
        // For a dialog these are screen coordinates, not offsets within the owner frame.
        this.setLocation(50, 50);

    }

    /**
     * initialize non declarative components.
     *
     * @throws Exception Simple Exception
     */
    private void jbInit() throws Exception
    {    	
        /* Layout of the dialog */
        getContentPane().setLayout(new BorderLayout());
        // centerPanel holds two regions: the top configuration panel in NORTH and the tabbed pane
        // in CENTER.
        centerPanel.setLayout(new BorderLayout());

        // Closing the dialog from the window frame calls clear() directly; it does not go through
        // the Cancel button handler.
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                clear();
            }
        });

        /* Adds the listeners */
        jButtonAlarmsApply.addActionListener(new ActionListener()
        {

        	// Each listener only forwards to a named handler method, so the button logic lives in
        	// separate methods and can be called without an ActionEvent from the UI.
        	public void actionPerformed(ActionEvent e)
            {
                jButtonAlarmsApply_actionPerformed(e);
            }
        });
        jButtonSetAllAlarmsToMask.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                jButtonSetAllAlarmsToMask_actionPerformed(e);
            }
        });
        jButtonAlarmsCancel.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                jButtonAlarmsCancel_actionPerformed(e);
            }
        });
        jButtonAlarmsOk.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                jButtonAlarmsOk_actionPerformed(e);
            }
        });

        // Swing renders text that starts with <html> as HTML, so <br> breaks each two-word header
        // onto two lines and keeps the five header cells narrow.
        jLabelMaskSnmp.setText("<html>SNMP<br>Trap</html>");
        jLabelMaskScrTxt.setText("<html>Screen<br>Text/Icon</html>");
        jLabelMaskGc.setText("<html>Ground<br>Closure</html>");
        jLabelMaskLog.setText("Logging");
        jLabelMaskBeep.setText("Beep");

        /* Sets the labels names */
        jLabelVCScrTxt.setText("<html>Screen<br>Text/Icon</html>");
        jLabelVCLog.setText("Logging");
        jLabelVCBeep.setText("Beep");
        jLabelVCSnmp.setText("<html>SNMP<br>Trap</html>");
        jLabelVCGc.setText("<html>Ground<br>Closure</html>");

        jLabelVCLumaGamut.setText("Luma Gamut");
        jLabelRgbGamut.setText("RGB Gamut");
        jLabelCompositeGamut.setText("Composite Gamut");
        jLabelVCBlackDetect.setText("Black Detect");
        jLabelVCFrozenFrame.setText("Frozen Frame");

        // Right alignment puts each alarm name against the check-box block on its right, so a name
        // reads next to its own row of boxes.
        jLabelVCLumaGamut.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelRgbGamut.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelCompositeGamut.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelVCBlackDetect.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelVCFrozenFrame.setHorizontalAlignment(SwingConstants.RIGHT);

        jLabelVFScrTxt.setText("<html>Screen<br>Text/Icon</html>");
        jLabelVFLog.setText("Logging");
        jLabelVFBeep.setText("Beep");
        jLabelVFSnmp.setText("<html>SNMP<br>Trap</html>");
        jLabelVFGc.setText("<html>Ground<br>Closure</html>");

        jLabelVideoFormatChange.setText("Video Format Change");
        jLabelVideoFormatMismatch.setText("Video Format Mismatch");
        jLabelVideoNotHD.setText("Video Not HD");
        jLabelDLFmtMismatch.setText("DualLink Format Mismatch");
        jLabelSMPTEPayMiss.setText("SMPTE 352M (VPID) Error");
        jLabelLineLenError.setText("Line Length Error");
        jLabelFieldLenError.setText("Field Length Error");
        jLabelEAVPlacError.setText("EAV Placement Error");
        jLabelSAVPlacError.setText("SAV Placement Error");
        jLabelLineNumError.setText("Line Number Error");

        jLabelVideoFormatChange.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelVideoFormatMismatch.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelVideoNotHD.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelDLFmtMismatch.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelSMPTEPayMiss.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelLineLenError.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelFieldLenError.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelEAVPlacError.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelSAVPlacError.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelLineNumError.setHorizontalAlignment(SwingConstants.RIGHT);

        /* Sets the labels names */
        jLabelRefCmpScrtxt.setText("<html>Screen<br>Text/Icon</html>");
        jLabelRefCmpLog.setText("Logging");
        jLabelRefCmpBeep.setText("Beep");
        jLabelRefCmpTrap.setText("<html>SNMP<br>Trap</html>");
        jLabelRefCmpGc.setText("<html>Ground<br>Closure</html>");

        jLabelRefFormatMismatch.setText("Ref Format Mismatch");
        jLabelVideoRefMismatch.setText("Video Ref Mismatch");
        jLabelExtRefMissing.setText("External Reference Missing");
        jLabelExtRefUnlock.setText("External Reference Unlocked");
        jLabelCmpstInputMiss.setText("Composite Input Missing");
        jLabelInputunlocked.setText("Composite Input Unlocked");

        jLabelRefFormatMismatch.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelVideoRefMismatch.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelExtRefMissing.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelExtRefUnlock.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelCmpstInputMiss.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelInputunlocked.setHorizontalAlignment(SwingConstants.RIGHT);

        jLabelSDIInputSrcTxt.setText("<html>Screen<br>Text/Icon</html>");
        jLabelSDIInputLog.setText("Logging");
        jLabelSDIInputBeep.setText("Beep");
        jLabelSDIInputSnmp.setText("<html>SNMP<br>Trap</html>");
        jLabelSDIInputGc.setText("<html>Ground<br>Closure</html>");

        jLabelSdiInputMissing.setText("SDI Input Missing");
        jLabelSdiInputUnlock.setText("SDI Input Unlocked");
        jLabelApCrcAlarm.setText("AP CRC Alarm");
        jLabelFFCrcAlarm.setText("FF CRC Alarm");
        jLabelEdhAlarms.setText("EDH Alarm");
        jLabelYChanCrcError.setText("Y Chan CRC Error");
        jLabelCChanCrcError.setText("C Chan CRC Error");
        jLabelYAncCrcError.setText("Y Anc Checksum Error");
        jLabelCAncCrcError.setText("C Anc Checksum Error");
        jLabelYAncParityError.setText("Y Anc Parity Error");
        jLabelCAncParityError.setText("C Anc Parity Error");
        jLabelDLTimeError.setText("Dual Link Timing Error");

        jLabelSdiInputMissing.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelSdiInputUnlock.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelApCrcAlarm.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelFFCrcAlarm.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelEdhAlarms.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelYChanCrcError.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelCChanCrcError.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelYAncCrcError.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelCAncCrcError.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelYAncParityError.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelCAncParityError.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelDLTimeError.setHorizontalAlignment(SwingConstants.RIGHT);

        jLabelTimecodeScrTxt.setText("<html>Screen<br>Text/Icon</html>");
        jLabelTimecodeLog.setText("Logging");
        jLabelTimecodeBeep.setText("Beep");
        jLabelTimecodeSnmp.setText("<html>SNMP<br>Trap</html>");
        jLabelTimecodeGc.setText("<html>Ground<br>Closure</html>");

        jLabelLtcInvalid.setText("LTC Invalid");
        jLabelLtcMissing.setText("LTC Missing");
        jLabelVitcInvalid.setText("VITC Invalid");
        jLabelVitcMissing.setText("VITC Missing");
        jLabelAncLtcInvalid.setText("Anc LTC Invalid");
        jLabelAncLtcMissing.setText("Anc LTC Missing");
        jLabelAncTcInvalid.setText("Anc VITC Invalid");
        jLabelAncTcIMissing.setText("Anc VITC Missing");

        jLabelLtcInvalid.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelLtcMissing.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelVitcInvalid.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelVitcMissing.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAncLtcInvalid.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAncLtcMissing.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAncTcInvalid.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAncTcIMissing.setHorizontalAlignment(SwingConstants.RIGHT);

        jLabelAudioContentScrTxt.setText("<html>Screen<br>Text/Icon</html>");
        jLabelAudioContentLog.setText("Logging");
        jLabelAudioContentBeep.setText("Beep");
        jLabelAudioContentSnmp.setText("<html>SNMP<br>Trap</html>");
        jLabelAudioContentGc.setText("<html>Ground<br>Closure</html>");

        jLabelAudioContentClip.setText("Audio Clip");
        jLabelAudioContentMute.setText("Audio Mute");
        jLabelAudioContentOver.setText("Audio Over");
        jLabelAudioContentSilence.setText("Audio Silence");
        jLabelAudioContentChannelLoud.setText("Audio Channel Loud");
        jLabelAudioContentPgmLoud.setText("Audio Program Loud");
        jLabelAudioContentSessionLoud.setText("Audio Session Loud");
        jLabelAudioContentPgmQuiet.setText("Audio Program Quiet");
        jLabelAudioContentSessionQuiet.setText("Audio Session Quiet");
        jLabelAudioContentDialnormMismatch.setText("Dialnorm Mismatch");

        jLabelAudioContentClip.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAudioContentMute.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAudioContentOver.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAudioContentSilence.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAudioContentChannelLoud.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAudioContentPgmLoud.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAudioContentSessionLoud.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAudioContentPgmQuiet.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAudioContentSessionQuiet.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAudioContentDialnormMismatch.setHorizontalAlignment(SwingConstants.RIGHT);

        /* Sets the labels names */
        jLabelAesEmbedScrTxt.setText("<html>Screen<br>Text/Icon</html>");
        jLabelAesEmbedLog.setText("Logging");
        jLabelAesEmbedBeep.setText("Beep");
        jLabelAesEmbedSnmp.setText("<html>SNMP<br>Trap</html>");
        jLabelAesEmbedGc.setText("<html>Ground<br>Closure</html>");

        jLabelAesEmbSignalLock.setText("AES Lock");
        jLabelAesEmbPrfCrc.setText("AES CRC Error");
        jLabelAesEmbValBit.setText("AES Validity Bit");
        jLabelAesEmbParity.setText("AES Parity Error");
        jLabelAesEmbAudVidSync.setText("Audio / Video Sync");
        jLabelAesEmbFrameSyncError.setText("Audio Frame Sync Error");
        jLabelStreamMissing.setText(" Embed Audio Stream Missing");
        jLabelChecksum.setText("Embed Audio Checksum");
        jLabelParity.setText("Embed Audio Parity");
        jLabelGrpSample.setText(" Embed Group Sample Phase");
        jLabelAudCntrMiss.setText("Embed Audio Control Missing");

        jLabelAesEmbSignalLock.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAesEmbPrfCrc.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAesEmbValBit.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAesEmbParity.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAesEmbAudVidSync.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAesEmbFrameSyncError.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelStreamMissing.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelChecksum.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelParity.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelGrpSample.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAudCntrMiss.setHorizontalAlignment(SwingConstants.RIGHT);

        /* Sets the labels names */
        jLabelDlbyScr.setText("<html>Screen<br>Text/Icon</html>");
        jLabelDlbyGC.setText("<html>Ground<br>Closure</html>");
        jLabelDlbySnmp.setText("<html>SNMP<br>Trap</html>");
        jLabelDlbyBeep.setText("Beep");
        jLabelDlbyLog.setText("Logging");

        jLabelDlbySpecMismatch.setText("Dolby Format Mismatch");
        jLabelDlbySyncError.setText("Dolby E Video Sync Error");
        jLabelDlbyETiming.setText("Dolby E Frame Loc.");
        jLabelDlbyPAAlign.setText("Dolby PA Alignment");
        jLabelDlbyCrc.setText("Dolby CRC Error");

        jLabelDlbySpecMismatch.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelDlbySyncError.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelDlbyETiming.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelDlbyPAAlign.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelDlbyCrc.setHorizontalAlignment(SwingConstants.RIGHT);

        /* Sets the labels names */
        jLabelCCScr.setText("<html>Screen<br>Text/Icon</html>");
        jLabelCCLog.setText("Logging");
        jLabelCCBeep.setText("Beep");
        jLabelCCSnmp.setText("<html>SNMP<br>Trap</html>");
        jLabelCCGc.setText("<html>Ground<br>Closure</html>");

        jLabelCCMissing.setText("Closed Caption Missing");
        jLabelCC608SvcMissing.setText("CEA608 Service(s) Missing");
        jLabelCCEIA608ProtocolError.setText("CEA608 Protocol Error");
        jLabelCC708SvcMissing.setText("CEA708 Service(s) Missing");
        jLabelCCEIA708ProtocolError.setText("CEA708 Protocol Error");
        jLabelCCWSTPageMissing.setText("WST Page(s) Missing");
        jLabelCCWSTProtocolError.setText("WST Protocol Error");
        jLabelCCVBILine21Missing.setText("VBI (Line 21) CC Missing");
        jLabelCCVBIMissing.setText("VBI (WST) Missing");
        jLabelCCANC334MMissing.setText("ANC (SMPTE 334M) CC Missing");
        jLabelCCDataPacketError.setText("Caption Data Packet Error");
        jLabelAncTeletextMissing.setText("OP47 (Anc Teletext) Missing");
        jLabelCCSdpMultiError.setText("OP47 Protocol Error");

        jLabelCCMissing.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelCC608SvcMissing.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelCCEIA608ProtocolError.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelCC708SvcMissing.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelCCEIA708ProtocolError.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelCCWSTPageMissing.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelCCWSTProtocolError.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelCCVBILine21Missing.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelCCVBIMissing.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelCCANC334MMissing.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelCCDataPacketError.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAncTeletextMissing.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelCCSdpMultiError.setHorizontalAlignment(SwingConstants.RIGHT);

        /* Sets the labels names */
        jLabelMetadataScrTxt.setText("<html>Screen<br>Text/Icon</html>");
        jLabelMetadataLog.setText("Logging");
        jLabelMetadataBeep.setText("Beep");
        jLabelMetadataSnmp.setText("<html>SNMP<br>Trap</html>");
        jLabelMetadataGc.setText("<html>Ground<br>Closure</html>");

        jLabelMetadataXDSError.setText("XDS Error (CEA608)");
        jLabelMetadataVChipPresence.setText("V-Chip Presence Error");
        jLabelMetadataVChipFormatError.setText("V-Chip Format Error");
        jLabelMetadataTSIDMissing.setText("TSID Missing");
        jLabelMetadataTSIDFormatError.setText("TSID Format Error");
        jLabelMetadataCmpstWSSMissing.setText("Composite WSS Missing");
        jLabelMetadataSDIWSSMissing.setText("SDI WSS Missing");
        jLabelMetadataAFDMissing.setText("SMPTE 2016 AFD Missing");
        jLabelMetadataVideoIndexMissing.setText("RP186 Video Index Info Missing");
        jLabelMetadataCopyrightStatusError.setText("Copyright Status Error");
        jLabelMetadataCopyrightStatusChange.setText("Copyright Status Change");
        jLabelMetadataRp207ProtocolError.setText("RP207 Protocol Error");

        jLabelMetadataXDSError.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelMetadataVChipPresence.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelMetadataVChipFormatError.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelMetadataTSIDMissing.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelMetadataTSIDFormatError.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelMetadataCmpstWSSMissing.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelMetadataSDIWSSMissing.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelMetadataAFDMissing.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelMetadataVideoIndexMissing.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelMetadataCopyrightStatusError.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelMetadataCopyrightStatusChange.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelMetadataRp207ProtocolError.setHorizontalAlignment(SwingConstants.RIGHT);

        /* Sets the labels names */
        jLabelAribGc.setText("<html>Ground<br>Closure</html>");
        jLabelAribTxt.setText("<html>Screen<br>Text/Icon</html>");
        jLabelAribSnmp.setText("<html>SNMP<br>Trap</html>");
        jLabelAribBeep.setText("Beep");
        jLabelAribLog.setText("Logging");

        jLabelArib1685Missing.setText("ITU.R BT-1685 Missing");
        jLabelAribB39Missing.setText("ARIB STD-B.39 Missing");
        jLabelAribB37Missing.setText("ARIB STD-B.37 Missing");
        jLabelAribB35Missing.setText("ARIB STD-B.35 Missing");
        jLabelAribB23_1Missing.setText("ARIB TR-B.23 (1) Missing");
        jLabelAribB23_2Missing.setText("ARIB TR-B.23 (2) Missing");
        jLabelAribB22Missing.setText("ARIB TR-B.22 Missing");

        jLabelArib1685Missing.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAribB39Missing.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAribB37Missing.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAribB35Missing.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAribB23_1Missing.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAribB23_2Missing.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAribB22Missing.setHorizontalAlignment(SwingConstants.RIGHT);

        /* Sets the labels names */
        jLabelPHYScr.setText("<html>Screen<br>Text/Icon</html>");
        jLabelPHYLog.setText("Logging");
        jLabelPHYBeep.setText("Beep");
        jLabelPHYSnmp.setText("<html>SNMP<br>Trap</html>");
        jLabelPHYGc.setText("<html>Ground<br>Closure</html>");

        jLabelJit1Level.setText("Jitter 1 Level");
        jLabelJit2Level.setText("Jitter 2 Level");
        jLabelCableLen.setText("Cable Length");
        jLabelCableLoss.setText("Cable Loss");
        jLabelSrcLevel.setText("Source Level");
        jLabelEyeUnlock.setText("Eye Unlocked");
        jLabelEyeAmp.setText("Eye Amplitude");
        jLabelEyeRisetime.setText("Eye Rise Time");
        jLabelEyeFalltime.setText("Eye Fall Time");
        jLabelEyeFallOver.setText("Eye Fall Overshoot");
        jLabelEyeRiseOver.setText("Eye Rise Overshoot");
        jLabelEyeFallDelta.setText("Eye Rise-Fall Delta");

        jLabelJit1Level.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelJit2Level.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelCableLen.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelCableLoss.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelSrcLevel.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelEyeUnlock.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelEyeAmp.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelEyeRisetime.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelEyeFalltime.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelEyeFallOver.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelEyeRiseOver.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelEyeFallDelta.setHorizontalAlignment(SwingConstants.RIGHT);

        /* Sets the labels names */
        jLabelHWDiagScrTxt.setText("<html>Screen<br>Text/Icon</html>");
        jLabelHWDiagLog.setText("Logging");
        jLabelHWDiagBeep.setText("Beep");
        jLabelHWDiagSnmp.setText("<html>SNMP<br>Trap</html>");
        jLabelHWDiagGc.setText("<html>Ground<br>Closure</html>");

        jLabelHWFault.setText("Hardware Fault");
        jLabelHWFault.setHorizontalAlignment(SwingConstants.RIGHT);

        /* Standard layout of the GUI elements */
        jPanelTopConfigPanel.setBounds(new Rectangle(6, 50, 522, 63));
        jPanelTopConfigPanel.setLayout(borderLayout_TopConfigPanel);
        jPanelActAlarmCheckBox.setLayout(gridLayout_ActAlarmCheckBox);
        // With 2 rows the column count is ignored; the Enable Alarms check box sits above the Set
        // all Alarms to Mask button, in add order.
        gridLayout_ActAlarmCheckBox.setColumns(1);
        gridLayout_ActAlarmCheckBox.setRows(2);
        // Margins of 2 pixels leave more of the button for its long text than the default margins
        // would.
        jButtonSetAllAlarmsToMask.setMargin(new Insets(2, 2, 2, 2));
        jButtonSetAllAlarmsToMask.setText("Set all Alarms to Mask");
        jCheckBoxActivateAlarms.setText("Enable Alarms");
        jPanelTopConfigCheckBox.setLayout(gridLayout_TopConfigCheckBox);
        // Two rows of five: GridLayout fills row by row in add order, so the five header labels
        // fill the first row and the five set-all check boxes the second. All labels must be added
        // before any check box, and both groups in the same Screen, Logging, Beep, SNMP, Ground
        // Closure order the tabs use.
        gridLayout_TopConfigCheckBox.setColumns(5);
        gridLayout_TopConfigCheckBox.setRows(2);
        southPanel.setLayout(borderLayout_southPanel);

        /* Sets the name of the button */
        jButtonAlarmsCancel.setActionCommand("jButtonAlarmsOk");
        jButtonAlarmsCancel.setText("Cancel");
        // A fixed 75 x 25 preferred size gives Apply and OK the same width whatever their text;
        // Cancel gets no preferred size and is sized from its own text.
        jButtonAlarmsApply.setPreferredSize(new Dimension(75, 25));
        jButtonAlarmsApply.setText("Apply");
        jButtonAlarmsOk.setPreferredSize(new Dimension(75, 25));
        jButtonAlarmsOk.setActionCommand("jButtonAlarmsOk");
        jButtonAlarmsOk.setText("OK");
        // centerPanel is in CENTER of the content pane's BorderLayout, which sizes it on every
        // layout, so these 10 x 10 bounds are replaced on the first pass.
        centerPanel.setBounds(new Rectangle(0, 0, 10, 10));
        northPanel.setLayout(borderLayout_northPanel);
        // The title label uses the logical Dialog font at 14 points, plain, to stand out from the
        // default-sized labels in the tabs.
        jLabelConfigAlarm.setFont(new Font("Dialog", Font.PLAIN, 14));
        jLabelConfigAlarm.setText("Configure Alarms");
        gridLayout_SdiCheckBoxs.setColumns(5);
        // BorderLayout gives a WEST component its preferred width but stretches it to the full
        // available height. Only the 200-pixel width of this size takes effect; it fixes the label
        // column width, and the check-box grid in CENTER takes the remaining width.
        jPanelSdiInputLeftLabels.setPreferredSize(new Dimension(200, 130));

        // 15 pixels of horizontal gap separate the label column in WEST from the check-box block
        // in CENTER; every tab uses the same gap so the tabs look alike.
        borderLayout_SdiInput.setHgap(15);
        jPanelSdiInput.setLayout(borderLayout_SdiInput);
        jPanelSdiInputLeftLabels.setLayout(gridSdiLeftLabel);
        jPanelSdiCheckBoxs.setLayout(gridLayout_SdiCheckBoxs);
        jPanelSdiScrCheckBoxs.setLayout(gridSdiScrCheckBoxs);
        jPanelSdiLogCheckBoxs.setLayout(gridSdiLogCheckBoxs);
        jPanelSdiBeepCheckBoxs.setLayout(gridSdiBeepCheckBoxs);
        jPanelSdiSnmpCheckBoxs.setLayout(gridSdiSnmpCheckBoxs);
        jPanelSdiGCCheckBoxs.setLayout(gridSdiGCCheckBoxs);

        // GridLayout Composite Input attributes
        gridLayout_CmpsCheckBoxs.setColumns(5);

        // BorderLayout Composite Input
        borderLayout_RefCmpstInput.setHgap(15);

        // Composite Input Presatation: Left Label
        jPanelRefCmpsLeftLabel.setPreferredSize(new Dimension(200, 130));
        setTimecodeGrid(14);

        // BorderLayout Composite Input
        jPanelRefCmpstInput.setLayout(borderLayout_RefCmpstInput);

        // GridLayout Composite Input
        jPanelRefCmpsLeftLabel.setLayout(gridRefCompositInputLeftLabel);

        // GridLayout Composite Input
        jPanelCmpsCheckBoxs.setLayout(gridLayout_CmpsCheckBoxs);

        // GridLayout Composite Input
        jPanelRefCmpsScrCheckBoxs.setLayout(gridRefCompositInputSrcBoxes);

        // GridLayout Composite Input
        jPanelRefCmpsLogCheckBoxs.setLayout(gridRefCompositInputLogBoxes);

        // GridLayout Composite Input
        jPanelRefCmpsBeepCheckBoxs.setLayout(gridRefCompositInputBeepBoxes);

        // GridLayout Composite Input
        jPanelRefCmpsSnmpCheckBoxs.setLayout(gridRefCompositInputSnmpBoxes);

        // GridLayout Composite Input
        jPanelRefCmpsGCCheckBoxs.setLayout(gridRefCompositInputGcBoxes);

        // GridLayout General Alarms attributes
        gridLayout_GeneralCheckBoxs.setColumns(5);

        // BorderLayout General Alarms
        borderLayout_General.setHgap(15);

        // General Alarms Presatation: Left Label 
        jPanelGenLeftLabels.setMinimumSize(new Dimension(175, 136));

        // BorderLayout General Alarms 
        jPanelGeneral.setLayout(borderLayout_General);

        // GridLayout General Alarms
        jPanelGenLeftLabels.setLayout(gridTimecodeLeftLabel);

        // GridLayout General Alarms
        jPanelGeneralCheckBoxs.setLayout(gridLayout_GeneralCheckBoxs);

        // GridLayout General Alarms
        jPanelGenScrCheckBoxs.setLayout(gridTimecodeSrcBoxes);

        // GridLayout General Alarms 
        jPanelGenLogCheckBoxs.setLayout(gridTimecodeLogBoxes);

        // GridLayout General Alarms
        jPanelGenBeepCheckBoxs.setLayout(gridTimecodeBeepBoxes);

        // GridLayout General Alarms 
        jPanelGenSnmpCheckBoxs.setLayout(gridTimecodeSnmpBoxes);

        // GridLayout General Alarms 
        jPanelGenGCCheckBoxs.setLayout(gridTimecodeGcBoxes);

        // GridLayout AES Embedded Alarms 
        gridLayout_AesEmbedCheckBoxs.setColumns(5);

        // AES Embedded Layout 
        borderLayout_AesEmbedded.setHgap(15);
        jPanelAesEmbedLeftLabel.setPreferredSize(new Dimension(200, 130));
        jPanelAesEmbedded.setLayout(borderLayout_AesEmbedded);
        jPanelAesEmbedLeftLabel.setLayout(gridJPanelAesEmbedLeftLabel);
        jPanelAesEmbedCheckBOxs.setLayout(gridLayout_AesEmbedCheckBoxs);
        jPanelAesEmbedScrCheckBoxs.setLayout(gridJPanelAesEmbedScrCheckBoxs);
        jPanelAesEmbedLogCheckBoxs.setLayout(gridJPanelAesEmbedLogCheckBoxs);
        jPanelAesEmbedBeepCheckBoxs.setLayout(gridJPanelAesEmbedBeepCheckBoxs);
        jPanelAesEmbedSnmpCheckBoxs.setLayout(gridJPanelAesEmbedSnmpCheckBoxs);
        jPanelAesEmbedGcCheckBoxs.setLayout(gridjPanelAesEmbedGcCheckBoxs);

        //--- VIDEO CONTENT ------------------------------------
        borderLayout_VideoContent.setHgap(15);
        // The check-box container's GridLayout keeps its default of one row, and since rows is
        // non-zero the column count is ignored. The five column panels are laid out side by side
        // in add order; five is one column each for Screen, Logging, Beep, SNMP and Ground
        // Closure.
        gridLayout_VideoContentCheckBoxs.setColumns(5);
        gridLayout_VCGCCheckBoxs.setColumns(1);
        // When rows is non-zero, GridLayout ignores the column count, so each of these grids is
        // one column of 6 rows. Those rows are one header plus five video content alarms: RGB
        // gamut, composite gamut, luma gamut, black detect and frozen frame. A new alarm needs 7
        // here, in the label grid and in every check-box grid of this tab.
        gridLayout_VCGCCheckBoxs.setRows(6);
        gridLayout_VCSnmpCheckBoxs.setColumns(1);
        gridLayout_VCSnmpCheckBoxs.setRows(6);
        gridLayout_VCBeepCheckBoxs.setColumns(1);
        gridLayout_VCBeepCheckBoxs.setRows(6);
        gridLayout_VCLogCheckBoxs.setColumns(1);
        gridLayout_VCLogCheckBoxs.setRows(6);
        gridLayout_VCScrCheckBoxs.setColumns(1);
        gridLayout_VCScrCheckBoxs.setRows(6);
        gridLayout_VCLeftLabels.setColumns(1);
        gridLayout_VCLeftLabels.setRows(6);
        jPanelVideoContent.setLayout(borderLayout_VideoContent);
        jPanelVCLeftLabels.setLayout(gridLayout_VCLeftLabels);
        jPanelVideoContentCheckBoxs.setLayout(gridLayout_VideoContentCheckBoxs);
        jPanelVCBeepCheckBoxs.setLayout(gridLayout_VCBeepCheckBoxs);
        jPanelVCSnmpCheckBoxs.setLayout(gridLayout_VCSnmpCheckBoxs);
        jPanelVCScrCheckBoxs.setLayout(gridLayout_VCScrCheckBoxs);
        jPanelVCLogCheckBoxs.setLayout(gridLayout_VCLogCheckBoxs);
        jPanelVCGCCheckBoxs.setLayout(gridLayout_VCGCCheckBoxs);

        // Video Format Layout
        jPanelVFLeftLabels.setPreferredSize(new Dimension(200, 130));
        borderLayout_VideoFormat.setHgap(15);
        gridLayout_VideoFormatCheckBoxs.setColumns(5);
        jPanelVideoFormat.setLayout(borderLayout_VideoFormat);
        jPanelVFLeftLabels.setLayout(gridVFLabels);
        jPanelVideoFormatCheckBoxs.setLayout(gridLayout_VideoFormatCheckBoxs);
        jPanelVFBeepCheckBoxs.setLayout(gridVFBeepCheckBoxs);
        jPanelVFGCCheckBoxs.setLayout(gridVFGCCheckBoxs);
        jPanelVFSnmpCheckBoxs.setLayout(gridVFSnmpCheckBoxs);
        jPanelVFLogCheckBoxs.setLayout(gridVFLogCheckBoxs);
        jPanelVFScrCheckBoxs.setLayout(gridVFScrCheckBoxs);

        // 14 equals the number of entries this tab adds to jPanelLeftLabelsCC below: the dummy
        // header plus thirteen closed caption alarms, from Closed Caption Missing to OP47 Protocol
        // Error.
        setCCGrid(14);

        borderLayout_ClosedCaption.setHgap(15);
        gridLayout_ClosedCaptionCheckBoxs.setColumns(5);
        jPanelLeftLabelsCC.setPreferredSize(new Dimension(200, 130));
        jPanelClosedCaption.setLayout(borderLayout_ClosedCaption);
        jPanelLeftLabelsCC.setLayout(gridJPanelLeftLabelsCC);
        jPanelClosedCaptionCheckBoxs.setLayout(gridLayout_ClosedCaptionCheckBoxs);
        jPanelCCScrCheckBoxs.setLayout(gridJPanelCCScrCheckBoxs);
        jPanelCCLogCheckBoxs.setLayout(gridJPanelCCLogCheckBoxs);
        jPanelCCBeepCheckBoxs.setLayout(gridJPanelCCBeepCheckBoxs);
        jPanelCCSnmpCheckBoxs.setLayout(gridJPanelCCSnmpCheckBoxs);
        jPanelCCGcCheckBoxs.setLayout(gridJPanelCCGcCheckBoxs);
        borderLayout_DolbySpec.setHgap(15);
        jPanelDlbySpecLeftLabel.setPreferredSize(new Dimension(200, 130));
        jPanelDolbySpec.setLayout(borderLayout_DolbySpec);
        jPanelDlbySpecLeftLabel.setLayout(gridJPanelDlbySpecLeftLabel);
        jPanelDlbySpecCheckBoxs.setLayout(gridLayout_DlbySpecCheckBoxs);
        jPanelDlbySpecScrCheckBoxs.setLayout(gridJPanelDlbySpecScrCheckBoxs);
        jPanelDlbySpecLogCheckBoxs.setLayout(gridJPanelDlbySpecLogCheckBoxs);
        jPanelDlbySpecBeepCheckBoxs.setLayout(gridJPanelDlbySpecBeepCheckBoxs);
        jPanelDlbySpecSnmpCheckBoxs.setLayout(gridJPanelDlbySpecSnmpCheckBoxs);
        jPanelDlbySpecGCCheckBoxs.setLayout(this.gridJPanelDlbySpecGCCheckBoxs);

        // 11 rows equals the header plus the ten audio content alarms, from Audio Clip to Dialnorm
        // Mismatch. The label grid set just below uses the same count, so all six columns of this
        // tab line up row for row and must be changed together.
        gridLayout_GenAudioScrCB.setRows(11);
        gridLayout_GenAudioLogCB.setRows(11);
        gridLayout_GenAudioBeepCB.setRows(11);
        gridLayout_GenAudioSnmpCB.setRows(11);
        gridLayout_GenAudioGcCB.setRows(11);

        borderLayout_GeneralAudio.setHgap(15);
        jPanelGenAudioLeftLabels.setPreferredSize(new Dimension(200, 130));
        // Same 11 rows as the five check-box grids; the dummy label plus ten alarm names fill it
        // exactly.
        gridLayout_GenAudioLeftLabels.setRows(11);
        jPanelGeneralAudio.setLayout(borderLayout_GeneralAudio);
        jPanelGenAudioLeftLabels.setLayout(gridLayout_GenAudioLeftLabels);
        jPanelGenAudioCheckBoxes.setLayout(gridLayout_GenAudioCheckBoxes);
        jPanelGenAudioScrCB.setLayout(gridLayout_GenAudioScrCB);
        jPanelGenAudioLogCB.setLayout(gridLayout_GenAudioLogCB);
        jPanelGenAudioBeepCB.setLayout(gridLayout_GenAudioBeepCB);
        jPanelGenAudioSnmpCB.setLayout(gridLayout_GenAudioSnmpCB);
        jPanelGenAudioGcCB.setLayout(gridLayout_GenAudioGcCB);

        // Physical Layer Layout 
        borderLayout_PhysicalLayer.setHgap(15);
        jPanelPhyLayerLeftLabels.setPreferredSize(new Dimension(200, 130));
        gridLayout_PhyLayerCheckBoxs.setColumns(5);
        jPanelPhysicalLayer.setLayout(borderLayout_PhysicalLayer);
        jPanelPhyLayerCheckBoxs.setLayout(gridLayout_PhyLayerCheckBoxs);
        jPanelPHYLogCheckBoxs.setLayout(phyLogCBGrid);
        jPanelPHYGcCheckBoxs.setLayout(phyGcCBGrid);
        jPanelPHYBeepCheckBoxs.setLayout(phyBeepCBGrid);
        jPanelPhyLayerLeftLabels.setLayout(leftLabelGrid);
        jPanelPHYSnmpCheckBoxs.setLayout(phySnmpCBGrid);
        jPanelPHYScrCheckBoxs.setLayout(phyScrCBGrid);

        // ARIB Specific Layout 
        borderLayout_AribSpecific.setHgap(15);
        jPanelAribLabels.setPreferredSize(new Dimension(200, 130));
        gridLayout_AribLabels.setColumns(1);
        // 8 rows equals the header plus the seven ARIB alarms. Each of the five check-box grids
        // that follow repeats 8, and all six values must change together when an ARIB alarm is
        // added or removed.
        gridLayout_AribLabels.setRows(8);
        gridLayout_AribScrCheckBoxs.setColumns(1);
        gridLayout_AribScrCheckBoxs.setRows(8);

        // ARIB Specific Layout 
        gridLayout_AribLogCheckBoxs.setColumns(1);
        gridLayout_AribLogCheckBoxs.setRows(8);

        // ARIB Specific Layout 
        gridLayout_AribBeepCheckBoxs.setColumns(1);
        gridLayout_AribBeepCheckBoxs.setRows(8);

        // ARIB Specific Layout 
        gridLayout_AribSnmpCheckBoxs.setColumns(1);
        gridLayout_AribSnmpCheckBoxs.setRows(8);

        // ARIB Specific Layout 
        gridLayout_AribGCCheckBoxs.setColumns(1);
        gridLayout_AribGCCheckBoxs.setRows(8);

        // ARIB Specific Layout 
        gridLayout_AribSpecCheckBoxs.setColumns(5);
        jPanelAribSpecific.setLayout(borderLayout_AribSpecific);
        jPanelAribLabels.setLayout(gridLayout_AribLabels);
        jPanelAribSpecCheckBoxs.setLayout(gridLayout_AribSpecCheckBoxs);
        jPanelAribBeepCheckBoxs.setLayout(gridLayout_AribBeepCheckBoxs);
        jPanelAribGCCheckBoxs.setLayout(gridLayout_AribGCCheckBoxs);
        jPanelAribScrCheckBoxs.setLayout(gridLayout_AribScrCheckBoxs);
        jPanelAribLogCheckBoxs.setLayout(gridLayout_AribLogCheckBoxs);
        // Six grids are assigned here, one per ARIB column, each a separate GridLayout instance.
        // Their row counts are set above and must all stay equal.
        jPanelAribSnmpCheckBoxs.setLayout(gridLayout_AribSnmpCheckBoxs);
        setSystemDiagGrid(3);
        jPanelSystemDiagLeftLabels.setPreferredSize(new Dimension(200, 130));
        jPanelSystemDiags.setLayout(this.borderJPanelSystemDiags);
        jPanelSystemDiagLeftLabels.setLayout(gridJPanelSystemDiagLeftLabels);
        jPanelSystemDiagCheckBoxes.setLayout(this.gridJPanelSystemDiagCheckBoxes);
        jPanelSystemDiagScrCheckBoxes.setLayout(gridJPanelSystemDiagScrCheckBoxes);
        jPanelSystemDiagLogCheckBoxes.setLayout(this.gridJPanelSystemDiagLogCheckBoxes);
        jPanelSystemDiagBeepCheckBoxes.setLayout(gridJPanelSystemDiagBeepCheckBoxes);
        jPanelSystemDiagSnmpCheckBoxes.setLayout(this.gridJPanelSystemDiagSnmpCheckBoxes);
        jPanelSystemDiagGcCheckBoxes.setLayout(this.gridJPanelSystemDiagGcCheckBoxes);

        // ----- Metadata attributes ----------------------------- 
        jPanelMetadataLeftLabels.setPreferredSize(new Dimension(200, 130));
        // Same 15-pixel gap between the label column and the check-box block as on the other tabs.
        borderJPanelMetadata.setHgap(15);
        // 13 equals the metadata label column's entry count when COMP_INPUT is defined: the dummy
        // plus twelve alarms.
        setMetadataGrid(13);
        jPanelMetadata.setLayout(borderJPanelMetadata);
        jPanelMetadataLeftLabels.setLayout(gridJPanelMetadataLeftLabels);
        jPanelMetadataCheckBoxes.setLayout(gridJPanelMetadataCheckBoxes);
        jPanelMetadataScrCheckBoxes.setLayout(gridJPanelMetadataScrCheckBoxes);
        jPanelMetadataLogCheckBoxes.setLayout(gridJPanelMetadataLogCheckBoxes);
        jPanelMetadataBeepCheckBoxes.setLayout(gridJPanelMetadataBeepCheckBoxes);
        jPanelMetadataSnmpCheckBoxes.setLayout(gridJPanelMetadataSnmpCheckBoxes);
        jPanelMetadataGcCheckBoxes.setLayout(gridJPanelMetadataGcCheckBoxes);

        // The tabbed pane sits in CENTER of centerPanel, whose BorderLayout sets its size at
        // layout time; the 600 x 400 given here holds only until then.
        jTabbedPaneConfigAlarms.setSize(600, 400);
        // Adds the video objects
        jPanelVideoContent.add(jPanelVideoContentCheckBoxs, BorderLayout.CENTER);
        jPanelVideoContent.add(jPanelVCLeftLabels, BorderLayout.WEST);
        // GridLayout fills its cells in add order, top to bottom in a single column. The header
        // label therefore takes row one, and each check box takes the row of the alarm label added
        // at the same position in jPanelVCLeftLabels. Adding a box out of order does not fail; the
        // box just appears beside the wrong alarm name.
        jPanelVCScrCheckBoxs.add(jLabelVCScrTxt, null);
        jPanelVCScrCheckBoxs.add(jCheckBoxVCRgbGamutScrText, null);
        jPanelVCScrCheckBoxs.add(jCheckBoxVCCmpstGamutScrText, null);
        jPanelVCScrCheckBoxs.add(jCheckBoxVCLumaGamutScrText, null);
        jPanelVCScrCheckBoxs.add(jCheckBoxVCBlackDetectScrText, null);
        jPanelVCScrCheckBoxs.add(jCheckBoxVCFrozenFrameScrText, null);
        jPanelVCLogCheckBoxs.add(jLabelVCLog, null);
        jPanelVCLogCheckBoxs.add(jCheckBoxVCRgbGamutLog, null);
        jPanelVCLogCheckBoxs.add(jCheckBoxVCCmpstGamutLog, null);
        jPanelVCLogCheckBoxs.add(jCheckBoxVCLumaGamutLog, null);
        jPanelVCLogCheckBoxs.add(jCheckBoxVCBlackDetectLog, null);
        jPanelVCLogCheckBoxs.add(jCheckBoxVCFrozenFrameLog, null);
        jPanelVCBeepCheckBoxs.add(jLabelVCBeep, null);
        jPanelVCBeepCheckBoxs.add(jCheckBoxVCRgbGamutBeep, null);
        jPanelVCBeepCheckBoxs.add(jCheckBoxVCCmpstGamutBeep, null);
        jPanelVCBeepCheckBoxs.add(jCheckBoxVCLumaGamutBeep, null);
        jPanelVCBeepCheckBoxs.add(jCheckBoxVCBlackDetectBeep, null);
        jPanelVCBeepCheckBoxs.add(jCheckBoxVCFrozenFrameBeep, null);
        jPanelVCSnmpCheckBoxs.add(jLabelVCSnmp, null);
        jPanelVCSnmpCheckBoxs.add(jCheckBoxVCRgbGamutSnmp, null);
        jPanelVCSnmpCheckBoxs.add(jCheckBoxVCCmpstGamutSnmp, null);
        jPanelVCSnmpCheckBoxs.add(jCheckBoxVCLumaGamutSnmp, null);
        jPanelVCSnmpCheckBoxs.add(jCheckBoxVCBlackDetectSnmp, null);
        jPanelVCSnmpCheckBoxs.add(jCheckBoxVCFrozenFrameSnmp, null);
        jPanelVCGCCheckBoxs.add(jLabelVCGc, null);
        jPanelVCGCCheckBoxs.add(jCheckBoxVCRgbGamutGc, null);
        jPanelVCGCCheckBoxs.add(jCheckBoxVCCmpstGamutGc, null);
        jPanelVCGCCheckBoxs.add(jCheckBoxVCLumaGamutGc, null);
        jPanelVCGCCheckBoxs.add(jCheckBoxVCBlackDetectGc, null);
        jPanelVCGCCheckBoxs.add(jCheckBoxVCFrozenFrameGc, null);
        // These five adds fix the left-to-right column order on this tab. It must stay Screen,
        // Logging, Beep, SNMP, Ground Closure, the same order as the header labels and set-all
        // boxes in the top panel. Otherwise a set-all box would sit above a different action's
        // column.
        jPanelVideoContentCheckBoxs.add(jPanelVCScrCheckBoxs, null);
        jPanelVideoContentCheckBoxs.add(jPanelVCLogCheckBoxs, null);
        jPanelVideoContentCheckBoxs.add(jPanelVCBeepCheckBoxs, null);
        jPanelVideoContentCheckBoxs.add(jPanelVCSnmpCheckBoxs, null);
        jPanelVideoContentCheckBoxs.add(jPanelVCGCCheckBoxs, null);
        // The dummy label fills row one of the label column, opposite the Screen, Logging, Beep,
        // SNMP and Ground Closure headers in the check-box columns. Without it, every alarm name
        // would sit one row above its check boxes.
        jPanelVCLeftLabels.add(jLabelVCDummy, null);
        jPanelVCLeftLabels.add(jLabelRgbGamut, null);
        jPanelVCLeftLabels.add(jLabelCompositeGamut, null);
        jPanelVCLeftLabels.add(jLabelVCLumaGamut, null);
        jPanelVCLeftLabels.add(jLabelVCBlackDetect, null);
        jPanelVCLeftLabels.add(jLabelVCFrozenFrame, null);

        // adds the VideoFormat objects
        jPanelVideoFormat.add(jPanelVideoFormatCheckBoxs, BorderLayout.CENTER);
        jPanelVideoFormat.add(jPanelVFLeftLabels, BorderLayout.WEST);
        jPanelVFLeftLabels.add(jLabelVFDummy, null);
        jPanelVFLeftLabels.add(jLabelVideoFormatChange, null);
        jPanelVFLeftLabels.add(jLabelVideoFormatMismatch, null);
        jPanelVFLeftLabels.add(jLabelVideoNotHD, null);
        jPanelVFLeftLabels.add(jLabelSMPTEPayMiss, null);
        jPanelVFLeftLabels.add(jLabelLineLenError, null);
        jPanelVFLeftLabels.add(jLabelFieldLenError, null);
        jPanelVFLeftLabels.add(jLabelEAVPlacError, null);
        jPanelVFLeftLabels.add(jLabelSAVPlacError, null);
        jPanelVFLeftLabels.add(jLabelLineNumError, null);
        // The header label first, then one box per alarm in the label column's order.
        jPanelVFScrCheckBoxs.add(jLabelVFScrTxt, null);
        jPanelVFScrCheckBoxs.add(jCheckBoxVideoFormatChangeScrText, null);
        jPanelVFScrCheckBoxs.add(jCheckBoxVideoFormatMismatchScrText, null);
        jPanelVFScrCheckBoxs.add(jCheckBoxVideoNotHDScrText, null);
        jPanelVFScrCheckBoxs.add(jCheckBoxSMPTEPayMissScrText, null);
        jPanelVFScrCheckBoxs.add(jCheckBoxLineLenErrorScrText, null);
        jPanelVFScrCheckBoxs.add(jCheckBoxFieldLenErrorScrText, null);
        jPanelVFScrCheckBoxs.add(jCheckBoxEAVPlacErrorScrText, null);
        jPanelVFScrCheckBoxs.add(jCheckBoxSAVPlacErrorScrText, null);
        jPanelVFScrCheckBoxs.add(jCheckBoxLineNumErrorScrText, null);
        jPanelVFLogCheckBoxs.add(jLabelVFLog, null);
        jPanelVFLogCheckBoxs.add(jCheckBoxVideoFormatChangeLog, null);
        jPanelVFLogCheckBoxs.add(jCheckBoxVideoFormatMismatchLog, null);
        jPanelVFLogCheckBoxs.add(jCheckBoxVideoNotHDLog, null);
        jPanelVFLogCheckBoxs.add(jCheckBoxSMPTEPayMissLog, null);
        jPanelVFLogCheckBoxs.add(jCheckBoxLineLenErrorLog, null);
        jPanelVFLogCheckBoxs.add(jCheckBoxFieldLenErrorLog, null);
        jPanelVFLogCheckBoxs.add(jCheckBoxEAVPlacErrorLog, null);
        jPanelVFLogCheckBoxs.add(jCheckBoxSAVPlacErrorLog, null);
        jPanelVFLogCheckBoxs.add(jCheckBoxLineNumErrorLog, null);
        jPanelVFBeepCheckBoxs.add(jLabelVFBeep, null);
        jPanelVFBeepCheckBoxs.add(jCheckBoxVideoFormatChangeBeep, null);
        jPanelVFBeepCheckBoxs.add(jCheckBoxVideoFormatMismatchBeep, null);
        jPanelVFBeepCheckBoxs.add(jCheckBoxVideoNotHDBeep, null);
        jPanelVFBeepCheckBoxs.add(jCheckBoxSMPTEPayMissBeep, null);
        jPanelVFBeepCheckBoxs.add(jCheckBoxLineLenErrorBeep, null);
        jPanelVFBeepCheckBoxs.add(jCheckBoxFieldLenErrorBeep, null);
        jPanelVFBeepCheckBoxs.add(jCheckBoxEAVPlacErrorBeep, null);
        jPanelVFBeepCheckBoxs.add(jCheckBoxSAVPlacErrorBeep, null);
        jPanelVFBeepCheckBoxs.add(jCheckBoxLineNumErrorBeep, null);
        jPanelVFSnmpCheckBoxs.add(jLabelVFSnmp, null);
        jPanelVFSnmpCheckBoxs.add(jCheckBoxVideoFormatChangeSnmp, null);
        jPanelVFSnmpCheckBoxs.add(jCheckBoxVideoFormatMismatchSnmp, null);
        jPanelVFSnmpCheckBoxs.add(jCheckBoxVideoNotHDSnmp, null);
        jPanelVFSnmpCheckBoxs.add(jCheckBoxSMPTEPayMissSnmp, null);
        jPanelVFSnmpCheckBoxs.add(jCheckBoxLineLenErrorSnmp, null);
        jPanelVFSnmpCheckBoxs.add(jCheckBoxFieldLenErrorSnmp, null);
        jPanelVFSnmpCheckBoxs.add(jCheckBoxEAVPlacErrorSnmp, null);
        jPanelVFSnmpCheckBoxs.add(jCheckBoxSAVPlacErrorSnmp, null);
        jPanelVFSnmpCheckBoxs.add(jCheckBoxLineNumErrorSnmp, null);
        jPanelVFGCCheckBoxs.add(jLabelVFGc, null);
        jPanelVFGCCheckBoxs.add(jCheckBoxVideoFormatChangeGc, null);
        jPanelVFGCCheckBoxs.add(jCheckBoxVideoFormatMismatchGc, null);
        jPanelVFGCCheckBoxs.add(jCheckBoxVideoNotHDGc, null);
        jPanelVFGCCheckBoxs.add(jCheckBoxSMPTEPayMissGc, null);
        jPanelVFGCCheckBoxs.add(jCheckBoxLineLenErrorGc, null);
        jPanelVFGCCheckBoxs.add(jCheckBoxFieldLenErrorGc, null);
        jPanelVFGCCheckBoxs.add(jCheckBoxEAVPlacErrorGc, null);
        jPanelVFGCCheckBoxs.add(jCheckBoxSAVPlacErrorGc, null);
        jPanelVFGCCheckBoxs.add(jCheckBoxLineNumErrorGc, null);
        // Same left-to-right column order as the top set-all row.
        jPanelVideoFormatCheckBoxs.add(jPanelVFScrCheckBoxs, null);
        jPanelVideoFormatCheckBoxs.add(jPanelVFLogCheckBoxs, null);
        jPanelVideoFormatCheckBoxs.add(jPanelVFBeepCheckBoxs, null);
        jPanelVideoFormatCheckBoxs.add(jPanelVFSnmpCheckBoxs, null);
        jPanelVideoFormatCheckBoxs.add(jPanelVFGCCheckBoxs, null);

        // This will display the configuration alarms for the SDI Input
        jPanelSdiInput.add(jPanelSdiCheckBoxs, BorderLayout.CENTER);
        jPanelSdiInput.add(jPanelSdiInputLeftLabels, BorderLayout.WEST);
        jPanelSdiInputLeftLabels.add(jLabelSDIInputDummy, null);
        jPanelSdiInputLeftLabels.add(jLabelSdiInputMissing, null);
        jPanelSdiInputLeftLabels.add(jLabelSdiInputUnlock, null);
        jPanelSdiInputLeftLabels.add(jLabelApCrcAlarm, null);
        jPanelSdiInputLeftLabels.add(jLabelFFCrcAlarm, null);
        jPanelSdiInputLeftLabels.add(jLabelEdhAlarms, null);
        jPanelSdiInputLeftLabels.add(jLabelYChanCrcError, null);
        jPanelSdiInputLeftLabels.add(jLabelCChanCrcError, null);
        jPanelSdiInputLeftLabels.add(jLabelYAncCrcError, null);
        jPanelSdiInputLeftLabels.add(jLabelCAncCrcError, null);
        jPanelSdiInputLeftLabels.add(jLabelYAncParityError, null);
        jPanelSdiInputLeftLabels.add(jLabelCAncParityError, null);
        jPanelSdiInputLeftLabels.add(jLabelDLTimeError, null);
        // The header label comes first so it sits opposite the dummy label. The boxes follow in
        // exactly the order of the label column above.
        jPanelSdiScrCheckBoxs.add(jLabelSDIInputSrcTxt, null);
        jPanelSdiScrCheckBoxs.add(jCheckBoxSdiInputMissScrText, null);
        jPanelSdiScrCheckBoxs.add(jCheckBoxSdiInputUnlockScrText, null);
        jPanelSdiScrCheckBoxs.add(jCheckBoxAPCrcScrText, null);
        jPanelSdiScrCheckBoxs.add(jCheckBoxFFCrcScrText, null);
        jPanelSdiScrCheckBoxs.add(jCheckBoxSdiEdhAlarmsScrText, null);
        jPanelSdiScrCheckBoxs.add(jCheckBoxYChanCrcErrorScrText, null);
        jPanelSdiScrCheckBoxs.add(jCheckBoxCChanCrcErrorScrText, null);
        jPanelSdiScrCheckBoxs.add(jCheckBoxYAncCrcErrorScrText, null);
        jPanelSdiScrCheckBoxs.add(jCheckBoxCAncCrcErrorScrText, null);
        jPanelSdiScrCheckBoxs.add(jCheckBoxYAncParityErrorScrText, null);
        jPanelSdiScrCheckBoxs.add(jCheckBoxCAncParityErrorScrText, null);
        jPanelSdiScrCheckBoxs.add(jCheckBoxDLTimingErrorScrText, null);
        jPanelSdiLogCheckBoxs.add(jLabelSDIInputLog, null);
        jPanelSdiLogCheckBoxs.add(jCheckBoxSdiInputMissLog, null);
        jPanelSdiLogCheckBoxs.add(jCheckBoxSdiInputUnlockLog, null);
        jPanelSdiLogCheckBoxs.add(jCheckBoxAPCrcLog, null);
        jPanelSdiLogCheckBoxs.add(jCheckBoxFFCrcLog, null);
        jPanelSdiLogCheckBoxs.add(jCheckBoxSdiEdhAlarmsLog, null);
        jPanelSdiLogCheckBoxs.add(jCheckBoxYChanCrcErrorLog, null);
        jPanelSdiLogCheckBoxs.add(jCheckBoxCChanCrcErrorLog, null);
        jPanelSdiLogCheckBoxs.add(jCheckBoxYAncCrcErrorLog, null);
        jPanelSdiLogCheckBoxs.add(jCheckBoxCAncCrcErrorLog, null);
        jPanelSdiLogCheckBoxs.add(jCheckBoxYAncParityErrorLog, null);
        jPanelSdiLogCheckBoxs.add(jCheckBoxCAncParityErrorLog, null);
        jPanelSdiLogCheckBoxs.add(jCheckBoxDLTimingErrorLog, null);
        jPanelSdiBeepCheckBoxs.add(jLabelSDIInputBeep, null);
        jPanelSdiBeepCheckBoxs.add(jCheckBoxSdiInputMissBeep, null);
        jPanelSdiBeepCheckBoxs.add(jCheckBoxSdiInputUnlockBeep, null);
        jPanelSdiBeepCheckBoxs.add(jCheckBoxAPCrcBeep, null);
        jPanelSdiBeepCheckBoxs.add(jCheckBoxFFCrcBeep, null);
        jPanelSdiBeepCheckBoxs.add(jCheckBoxSdiEdhAlarmsBeep, null);
        jPanelSdiBeepCheckBoxs.add(jCheckBoxYChanCrcErrorBeep, null);
        jPanelSdiBeepCheckBoxs.add(jCheckBoxCChanCrcErrorBeep, null);
        jPanelSdiBeepCheckBoxs.add(jCheckBoxYAncCrcErrorBeep, null);
        jPanelSdiBeepCheckBoxs.add(jCheckBoxCAncCrcErrorBeep, null);
        jPanelSdiBeepCheckBoxs.add(jCheckBoxYAncParityErrorBeep, null);
        jPanelSdiBeepCheckBoxs.add(jCheckBoxCAncParityErrorBeep, null);
        jPanelSdiBeepCheckBoxs.add(jCheckBoxDLTimingErrorBeep, null);
        jPanelSdiSnmpCheckBoxs.add(jLabelSDIInputSnmp, null);
        jPanelSdiSnmpCheckBoxs.add(jCheckBoxSdiInputMissSnmp, null);
        jPanelSdiSnmpCheckBoxs.add(jCheckBoxSdiInputUnlockSnmp, null);
        jPanelSdiSnmpCheckBoxs.add(jCheckBoxAPCrcSnmp, null);
        jPanelSdiSnmpCheckBoxs.add(jCheckBoxFFCrcSnmp, null);
        jPanelSdiSnmpCheckBoxs.add(jCheckBoxSdiEdhAlarmsSnmp, null);
        jPanelSdiSnmpCheckBoxs.add(jCheckBoxYChanCrcErrorSnmp, null);
        jPanelSdiSnmpCheckBoxs.add(jCheckBoxCChanCrcErrorSnmp, null);
        jPanelSdiSnmpCheckBoxs.add(jCheckBoxYAncCrcErrorSnmp, null);
        jPanelSdiSnmpCheckBoxs.add(jCheckBoxCAncCrcErrorSnmp, null);
        jPanelSdiSnmpCheckBoxs.add(jCheckBoxYAncParityErrorSnmp, null);
        jPanelSdiSnmpCheckBoxs.add(jCheckBoxCAncParityErrorSnmp, null);
        jPanelSdiSnmpCheckBoxs.add(jCheckBoxDLTimingErrorSnmp, null);
        jPanelSdiGCCheckBoxs.add(jLabelSDIInputGc, null);
        jPanelSdiGCCheckBoxs.add(jCheckBoxSdiInputMissGc, null);
        jPanelSdiGCCheckBoxs.add(jCheckBoxSdiInputUnlockGc, null);
        jPanelSdiGCCheckBoxs.add(jCheckBoxAPCrcGc, null);
        jPanelSdiGCCheckBoxs.add(jCheckBoxFFCrcGc, null);
        jPanelSdiGCCheckBoxs.add(jCheckBoxSdiEdhAlarmsGc, null);
        jPanelSdiGCCheckBoxs.add(jCheckBoxYChanCrcErrorGc, null);
        jPanelSdiGCCheckBoxs.add(jCheckBoxCChanCrcErrorGc, null);
        jPanelSdiGCCheckBoxs.add(jCheckBoxYAncCrcErrorGc, null);
        jPanelSdiGCCheckBoxs.add(jCheckBoxCAncCrcErrorGc, null);
        jPanelSdiGCCheckBoxs.add(jCheckBoxYAncParityErrorGc, null);
        jPanelSdiGCCheckBoxs.add(jCheckBoxCAncParityErrorGc, null);
        jPanelSdiGCCheckBoxs.add(jCheckBoxDLTimingErrorGc, null);
        // Column panels go left to right as Screen, Logging, Beep, SNMP, Ground Closure, matching
        // the set-all row in the top panel.
        jPanelSdiCheckBoxs.add(jPanelSdiScrCheckBoxs, null);
        jPanelSdiCheckBoxs.add(jPanelSdiLogCheckBoxs, null);
        jPanelSdiCheckBoxs.add(jPanelSdiBeepCheckBoxs, null);
        jPanelSdiCheckBoxs.add(jPanelSdiSnmpCheckBoxs, null);
        jPanelSdiCheckBoxs.add(jPanelSdiGCCheckBoxs, null);

        // Adds the reference / composite input objects
        jPanelRefCmpstInput.add(jPanelRefCmpsLeftLabel, BorderLayout.WEST);
        jPanelRefCmpstInput.add(jPanelCmpsCheckBoxs, BorderLayout.CENTER);
        jPanelCmpsCheckBoxs.add(jPanelRefCmpsScrCheckBoxs, null);
        jPanelCmpsCheckBoxs.add(jPanelRefCmpsLogCheckBoxs, null);
        jPanelCmpsCheckBoxs.add(jPanelRefCmpsBeepCheckBoxs, null);
        jPanelCmpsCheckBoxs.add(jPanelRefCmpsSnmpCheckBoxs, null);
        jPanelCmpsCheckBoxs.add(jPanelRefCmpsGCCheckBoxs, null);
        // This row is left blank so the first alarm name lines up with the first check box, not
        // with the column headers.
        jPanelRefCmpsLeftLabel.add(jLabelDummyRefCmpst, null); // Dummy label
        jPanelRefCmpsLeftLabel.add(this.jLabelRefFormatMismatch, null);
        jPanelRefCmpsLeftLabel.add(jLabelVideoRefMismatch, null);
        jPanelRefCmpsLeftLabel.add(jLabelExtRefMissing, null);
        jPanelRefCmpsLeftLabel.add(jLabelExtRefUnlock, null);
        // Header first, then the four boxes in label order: reference format mismatch, video
        // reference mismatch, external reference missing, external reference unlocked.
        jPanelRefCmpsScrCheckBoxs.add(jLabelRefCmpScrtxt, null);
        jPanelRefCmpsScrCheckBoxs.add(jCheckBoxRefFormatMismatchScrText, null);
        jPanelRefCmpsScrCheckBoxs.add(jCheckBoxVideoRefMismatchScrText, null);
        jPanelRefCmpsScrCheckBoxs.add(jCheckBoxGenExtRefScr, null);
        jPanelRefCmpsScrCheckBoxs.add(jCheckBoxGenExtRefUnlockScr, null);
        jPanelRefCmpsLogCheckBoxs.add(jLabelRefCmpLog, null);
        jPanelRefCmpsLogCheckBoxs.add(jCheckBoxRefFormatMismatchLog, null);
        jPanelRefCmpsLogCheckBoxs.add(jCheckBoxVideoRefMismatchLog, null);
        jPanelRefCmpsLogCheckBoxs.add(jCheckBoxGenExtRefLog, null);
        jPanelRefCmpsLogCheckBoxs.add(jCheckBoxGenExtRefUnlockLog, null);
        jPanelRefCmpsBeepCheckBoxs.add(jLabelRefCmpBeep, null);
        jPanelRefCmpsBeepCheckBoxs.add(jCheckBoxRefFormatMismatchBeep, null);
        jPanelRefCmpsBeepCheckBoxs.add(jCheckBoxVideoRefMismatchBeep, null);
        jPanelRefCmpsBeepCheckBoxs.add(jCheckBoxGenExtRefBeep, null);
        jPanelRefCmpsBeepCheckBoxs.add(jCheckBoxGenExtRefUnlockBeep, null);
        jPanelRefCmpsSnmpCheckBoxs.add(jLabelRefCmpTrap, null);
        jPanelRefCmpsSnmpCheckBoxs.add(jCheckBoxRefFormatMismatchSnmp, null);
        jPanelRefCmpsSnmpCheckBoxs.add(jCheckBoxVideoRefMismatchSnmp, null);
        jPanelRefCmpsSnmpCheckBoxs.add(jCheckBoxGenExtRefSnmp, null);
        jPanelRefCmpsSnmpCheckBoxs.add(jCheckBoxGenExtRefUnlockSnmp, null);
        jPanelRefCmpsGCCheckBoxs.add(jLabelRefCmpGc, null);
        jPanelRefCmpsGCCheckBoxs.add(jCheckBoxRefFormatMismatchGc, null);
        jPanelRefCmpsGCCheckBoxs.add(jCheckBoxVideoRefMismatchGc, null);
        jPanelRefCmpsGCCheckBoxs.add(jCheckBoxGenExtRefGc, null);
        jPanelRefCmpsGCCheckBoxs.add(jCheckBoxGenExtRefUnlockGc, null);

        // Adds the objects for the General/Timecode
        jPanelGeneral.add(jPanelGenLeftLabels, BorderLayout.WEST);
        jPanelGeneral.add(jPanelGeneralCheckBoxs, BorderLayout.CENTER);
        jPanelGeneralCheckBoxs.add(jPanelGenScrCheckBoxs, null);
        jPanelGeneralCheckBoxs.add(jPanelGenLogCheckBoxs, null);
        jPanelGeneralCheckBoxs.add(jPanelGenBeepCheckBoxs, null);
        jPanelGeneralCheckBoxs.add(jPanelGenSnmpCheckBoxs, null);
        jPanelGeneralCheckBoxs.add(jPanelGenGCCheckBoxs, null);
        jPanelGenLeftLabels.add(jLabelTimeCodeDummy, null);
        jPanelGenLeftLabels.add(jLabelLtcInvalid, null);
        jPanelGenLeftLabels.add(jLabelLtcMissing, null);
        jPanelGenLeftLabels.add(jLabelVitcInvalid, null);
        jPanelGenLeftLabels.add(jLabelVitcMissing, null);
        jPanelGenLeftLabels.add(jLabelAncLtcInvalid, null);
        jPanelGenLeftLabels.add(jLabelAncLtcMissing, null);
        jPanelGenLeftLabels.add(jLabelAncTcInvalid, null);
        jPanelGenLeftLabels.add(jLabelAncTcIMissing, null);
        // Header first, then boxes in the label column's order; the two sequences must stay in
        // step.
        jPanelGenScrCheckBoxs.add(jLabelTimecodeScrTxt, null);
        jPanelGenScrCheckBoxs.add(jCheckBoxGenLtcInvalidScr, null);
        jPanelGenScrCheckBoxs.add(jCheckBoxGenLtcMissScr, null);
        jPanelGenScrCheckBoxs.add(jCheckBoxGenVitcInvalidScr, null);
        jPanelGenScrCheckBoxs.add(jCheckBoxGenVitcMissScr, null);
        jPanelGenScrCheckBoxs.add(jCheckBoxGenAncLtcInvalidScr, null);
        jPanelGenScrCheckBoxs.add(jCheckBoxGenAncLtcMissScr, null);
        jPanelGenScrCheckBoxs.add(jCheckBoxGenAnctcInvalidScr, null);
        jPanelGenScrCheckBoxs.add(jCheckBoxGenAnctcMissScr, null);
        jPanelGenLogCheckBoxs.add(jLabelTimecodeLog, null);
        jPanelGenLogCheckBoxs.add(jCheckBoxGenLtcInvalidLog, null);
        jPanelGenLogCheckBoxs.add(jCheckBoxGenLtcMissLog, null);
        jPanelGenLogCheckBoxs.add(jCheckBoxGenVitcInvalidLog, null);
        jPanelGenLogCheckBoxs.add(jCheckBoxGenVitcMissLog, null);
        jPanelGenLogCheckBoxs.add(jCheckBoxGenAncLtcInvalidLog, null);
        jPanelGenLogCheckBoxs.add(jCheckBoxGenAncLtcMissLog, null);
        jPanelGenLogCheckBoxs.add(jCheckBoxGenAnctcInvalidLog, null);
        jPanelGenLogCheckBoxs.add(jCheckBoxGenAnctcMissLog, null);
        jPanelGenBeepCheckBoxs.add(jLabelTimecodeBeep, null);
        jPanelGenBeepCheckBoxs.add(jCheckBoxGenLtcInvalidBeep, null);
        jPanelGenBeepCheckBoxs.add(jCheckBoxGenLtcMissBeep, null);
        jPanelGenBeepCheckBoxs.add(jCheckBoxGenVitcInvalidBeep, null);
        jPanelGenBeepCheckBoxs.add(jCheckBoxGenVitcMissBeep, null);
        jPanelGenBeepCheckBoxs.add(jCheckBoxGenAncLtcInvalidBeep, null);
        jPanelGenBeepCheckBoxs.add(jCheckBoxGenAncLtcMissBeep, null);
        jPanelGenBeepCheckBoxs.add(jCheckBoxGenAnctcInvalidBeep, null);
        jPanelGenBeepCheckBoxs.add(jCheckBoxGenAnctcMissBeep, null);
        jPanelGenSnmpCheckBoxs.add(jLabelTimecodeSnmp, null);
        jPanelGenSnmpCheckBoxs.add(jCheckBoxGenLtcInvalidSnmp, null);
        jPanelGenSnmpCheckBoxs.add(jCheckBoxGenLtcMissSnmp, null);
        jPanelGenSnmpCheckBoxs.add(jCheckBoxGenVitcInvalidSnmp, null);
        jPanelGenSnmpCheckBoxs.add(jCheckBoxGenVitcMissSnmp, null);
        jPanelGenSnmpCheckBoxs.add(jCheckBoxGenAncLtcInvalidSnmp, null);
        jPanelGenSnmpCheckBoxs.add(jCheckBoxGenAncLtcMissSnmp, null);
        jPanelGenSnmpCheckBoxs.add(jCheckBoxGenAnctcInvalidSnmp, null);
        jPanelGenSnmpCheckBoxs.add(jCheckBoxGenAnctcMissSnmp, null);
        jPanelGenGCCheckBoxs.add(jLabelTimecodeGc, null);
        jPanelGenGCCheckBoxs.add(jCheckBoxGenLtcInvalidGc, null);
        jPanelGenGCCheckBoxs.add(jCheckBoxGenLtcMissGc, null);
        jPanelGenGCCheckBoxs.add(jCheckBoxGenVitcInvalidGc, null);
        jPanelGenGCCheckBoxs.add(jCheckBoxGenVitcMissGc, null);
        jPanelGenGCCheckBoxs.add(jCheckBoxGenAncLtcInvalidGc, null);
        jPanelGenGCCheckBoxs.add(jCheckBoxGenAncLtcMissGc, null);
        jPanelGenGCCheckBoxs.add(jCheckBoxGenAnctcInvalidGc, null);
        jPanelGenGCCheckBoxs.add(jCheckBoxGenAnctcMissGc, null);

        // System diagnostics tab: the label column holds the dummy and a single hardware fault
        // row. Each check-box column holds its header and one box, so the box sits beside the
        // hardware fault name.
        jPanelSystemDiags.add(jPanelSystemDiagLeftLabels, BorderLayout.WEST);
        jPanelSystemDiags.add(jPanelSystemDiagCheckBoxes, BorderLayout.CENTER);
        jPanelSystemDiagCheckBoxes.add(jPanelSystemDiagScrCheckBoxes, null);
        jPanelSystemDiagCheckBoxes.add(jPanelSystemDiagLogCheckBoxes, null);
        jPanelSystemDiagCheckBoxes.add(jPanelSystemDiagBeepCheckBoxes, null);
        jPanelSystemDiagCheckBoxes.add(jPanelSystemDiagSnmpCheckBoxes, null);
        jPanelSystemDiagCheckBoxes.add(jPanelSystemDiagGcCheckBoxes, null);
        // Blank first row, opposite the column headers, so Hardware Fault lines up with the check
        // boxes below the headers.
        jPanelSystemDiagLeftLabels.add(jLabelSystemDiagDummy, null); // Dummy label
        jPanelSystemDiagLeftLabels.add(this.jLabelHWFault, null);
        jPanelSystemDiagScrCheckBoxes.add(jLabelHWDiagScrTxt, null);
        jPanelSystemDiagScrCheckBoxes.add(jCheckBoxGenFanFailScr, null);
        jPanelSystemDiagLogCheckBoxes.add(jLabelHWDiagLog, null);
        jPanelSystemDiagLogCheckBoxes.add(jCheckBoxGenFanFailLog, null);
        jPanelSystemDiagBeepCheckBoxes.add(jLabelHWDiagBeep, null);
        jPanelSystemDiagBeepCheckBoxes.add(jCheckBoxGenFanFailBeep, null);
        jPanelSystemDiagSnmpCheckBoxes.add(jLabelHWDiagSnmp, null);
        jPanelSystemDiagSnmpCheckBoxes.add(jCheckBoxGenFanFailSnmp, null);
        jPanelSystemDiagGcCheckBoxes.add(jLabelHWDiagGc, null);
        jPanelSystemDiagGcCheckBoxes.add(jCheckBoxGenFanFailureGc, null);

        // Audio content tab: the dummy plus ten alarm names fill the 11-row label grid. Each
        // check-box column fills its own 11-row grid with the header and ten boxes in the same
        // order.
        jPanelGeneralAudio.add(jPanelGenAudioCheckBoxes, BorderLayout.CENTER);
        jPanelGeneralAudio.add(jPanelGenAudioLeftLabels, BorderLayout.WEST);
        jPanelGenAudioCheckBoxes.add(jPanelGenAudioScrCB, null);
        jPanelGenAudioCheckBoxes.add(jPanelGenAudioLogCB, null);
        jPanelGenAudioCheckBoxes.add(jPanelGenAudioBeepCB, null);
        jPanelGenAudioCheckBoxes.add(jPanelGenAudioSnmpCB, null);
        jPanelGenAudioCheckBoxes.add(jPanelGenAudioGcCB, null);
        // The dummy takes row one, opposite the column headers.
        jPanelGenAudioLeftLabels.add(this.jLabelAudioContentDummy, null);
        jPanelGenAudioLeftLabels.add(jLabelAudioContentClip, null);
        jPanelGenAudioLeftLabels.add(jLabelAudioContentMute, null);
        jPanelGenAudioLeftLabels.add(jLabelAudioContentOver, null);
        jPanelGenAudioLeftLabels.add(jLabelAudioContentSilence, null);
        jPanelGenAudioLeftLabels.add(jLabelAudioContentChannelLoud, null);
        jPanelGenAudioLeftLabels.add(jLabelAudioContentPgmLoud, null);
        jPanelGenAudioLeftLabels.add(jLabelAudioContentSessionLoud, null);
        jPanelGenAudioLeftLabels.add(jLabelAudioContentPgmQuiet, null);
        jPanelGenAudioLeftLabels.add(jLabelAudioContentSessionQuiet, null);
        jPanelGenAudioLeftLabels.add(jLabelAudioContentDialnormMismatch, null);
        // Header first, then the boxes in the label column's order, from clip to dialnorm
        // mismatch.
        jPanelGenAudioScrCB.add(jLabelAudioContentScrTxt, null);
        jPanelGenAudioScrCB.add(jCheckBoxGenAudioClipScrText, null);
        jPanelGenAudioScrCB.add(jCheckBoxGenAudioMuteScreenText, null);
        jPanelGenAudioScrCB.add(jCheckBoxGenAudioOverAlarmsScreenText, null);
        jPanelGenAudioScrCB.add(jCheckBoxGenAudioSilAlarmsScreen, null);
        jPanelGenAudioScrCB.add(jCheckBoxGenAudioChngLoudScreen, null);
        jPanelGenAudioScrCB.add(jCheckBoxGenAudioPgmLoudScreen, null);
        jPanelGenAudioScrCB.add(jCheckBoxGenAudioSessionLoudScreen, null);
        jPanelGenAudioScrCB.add(jCheckBoxGenAudioPgmQuietScreen, null);
        jPanelGenAudioScrCB.add(jCheckBoxGenAudioSessionQuietScreen, null);
        jPanelGenAudioScrCB.add(jCheckBoxGenAudioDialnormMismatchScreen, null);
        jPanelGenAudioLogCB.add(this.jLabelAudioContentLog, null);
        jPanelGenAudioLogCB.add(jCheckBoxGenAudioClipLog, null);
        jPanelGenAudioLogCB.add(jCheckBoxGenAudioMuteLog, null);
        jPanelGenAudioLogCB.add(jCheckBoxGenAudioOverAlarmsLog, null);
        jPanelGenAudioLogCB.add(jCheckBoxGenAudioSilAlarmsLog, null);
        jPanelGenAudioLogCB.add(jCheckBoxGenAudioChngLoudLog, null);
        jPanelGenAudioLogCB.add(jCheckBoxGenAudioPgmLoudLog, null);
        jPanelGenAudioLogCB.add(jCheckBoxGenAudioSessionLoudLog, null);
        jPanelGenAudioLogCB.add(jCheckBoxGenAudioPgmQuietLog, null);
        jPanelGenAudioLogCB.add(jCheckBoxGenAudioSessionQuietLog, null);
        jPanelGenAudioLogCB.add(jCheckBoxGenAudioDialnormMismatchLog, null);
        jPanelGenAudioBeepCB.add(this.jLabelAudioContentBeep, null);
        jPanelGenAudioBeepCB.add(jCheckBoxGenAudioClipBeep, null);
        jPanelGenAudioBeepCB.add(jCheckBoxGenAudioMuteBeep, null);
        jPanelGenAudioBeepCB.add(jCheckBoxGenAudioOverAlarmsBeep, null);
        jPanelGenAudioBeepCB.add(jCheckBoxGenAudioSilAlarmsBeep, null);
        jPanelGenAudioBeepCB.add(jCheckBoxGenAudioChngLoudBeep, null);
        jPanelGenAudioBeepCB.add(jCheckBoxGenAudioPgmLoudBeep, null);
        jPanelGenAudioBeepCB.add(jCheckBoxGenAudioSessionLoudBeep, null);
        jPanelGenAudioBeepCB.add(jCheckBoxGenAudioPgmQuietBeep, null);
        jPanelGenAudioBeepCB.add(jCheckBoxGenAudioSessionQuietBeep, null);
        jPanelGenAudioBeepCB.add(jCheckBoxGenAudioDialnormMismatchBeep, null);
        jPanelGenAudioSnmpCB.add(this.jLabelAudioContentSnmp, null);
        jPanelGenAudioSnmpCB.add(jCheckBoxGenAudioClipSnmp, null);
        jPanelGenAudioSnmpCB.add(jCheckBoxGenAudioMuteSnmp, null);
        jPanelGenAudioSnmpCB.add(jCheckBoxGenAudioOverAlarmsSnmp, null);
        jPanelGenAudioSnmpCB.add(jCheckBoxGenAudioSilAlarmsSnmp, null);
        jPanelGenAudioSnmpCB.add(jCheckBoxGenAudioChngLoudSnmp, null);
        jPanelGenAudioSnmpCB.add(jCheckBoxGenAudioPgmLoudSnmp, null);
        jPanelGenAudioSnmpCB.add(jCheckBoxGenAudioSessionLoudSnmp, null);
        jPanelGenAudioSnmpCB.add(jCheckBoxGenAudioPgmQuietSnmp, null);
        jPanelGenAudioSnmpCB.add(jCheckBoxGenAudioSessionQuietSnmp, null);
        jPanelGenAudioSnmpCB.add(jCheckBoxGenAudioDialnormMismatchSnmp, null);
        jPanelGenAudioGcCB.add(this.jLabelAudioContentGc, null);
        jPanelGenAudioGcCB.add(jCheckBoxGenAudioClipGc, null);
        jPanelGenAudioGcCB.add(jCheckBoxGenAudioMuteGc, null);
        jPanelGenAudioGcCB.add(jCheckBoxGenAudioOverAlarmsGc, null);
        jPanelGenAudioGcCB.add(jCheckBoxGenAudioSilAlarmsGc, null);
        jPanelGenAudioGcCB.add(jCheckBoxGenAudioChngLoudGc, null);
        jPanelGenAudioGcCB.add(jCheckBoxGenAudioPgmLoudGc, null);
        jPanelGenAudioGcCB.add(jCheckBoxGenAudioSessionLoudGc, null);
        jPanelGenAudioGcCB.add(jCheckBoxGenAudioPgmQuietGc, null);
        jPanelGenAudioGcCB.add(jCheckBoxGenAudioSessionQuietGc, null);
        jPanelGenAudioGcCB.add(jCheckBoxGenAudioDialnormMismatchGc, null);

        // Adds the AES Embedded panels 
        jPanelAesEmbedded.add(jPanelAesEmbedLeftLabel, BorderLayout.WEST);
        jPanelAesEmbedded.add(jPanelAesEmbedCheckBOxs, BorderLayout.CENTER);
        jPanelAesEmbedCheckBOxs.add(jPanelAesEmbedScrCheckBoxs, null);
        jPanelAesEmbedCheckBOxs.add(jPanelAesEmbedLogCheckBoxs, null);
        jPanelAesEmbedCheckBOxs.add(jPanelAesEmbedBeepCheckBoxs, null);
        jPanelAesEmbedCheckBOxs.add(jPanelAesEmbedSnmpCheckBoxs, null);
        jPanelAesEmbedCheckBOxs.add(jPanelAesEmbedGcCheckBoxs, null);
        // Blank first row opposite the column headers.
        jPanelAesEmbedLeftLabel.add(this.jLabelAesEmbDummy, null);
        jPanelAesEmbedLeftLabel.add(this.jLabelAesEmbSignalLock, null);
        jPanelAesEmbedLeftLabel.add(this.jLabelAesEmbPrfCrc, null);
        jPanelAesEmbedLeftLabel.add(this.jLabelAesEmbValBit, null);
        jPanelAesEmbedLeftLabel.add(this.jLabelAesEmbParity, null);
        jPanelAesEmbedScrCheckBoxs.add(jLabelAesEmbedScrTxt, null);
        jPanelAesEmbedScrCheckBoxs.add(jCheckBoxAesEmbedSignalScreen, null);
        jPanelAesEmbedScrCheckBoxs.add(jCheckBoxAesEmbedCrcScreen, null);
        jPanelAesEmbedScrCheckBoxs.add(jCheckBoxAesEmbedValidityScreen, null);
        jPanelAesEmbedScrCheckBoxs.add(jCheckBoxAesEmbedParityScreen, null);
        jPanelAesEmbedLogCheckBoxs.add(jLabelAesEmbedLog, null);
        jPanelAesEmbedLogCheckBoxs.add(jCheckBoxAesEmbedSignalLog, null);
        jPanelAesEmbedLogCheckBoxs.add(jCheckBoxAesEmbedCrcLog, null);
        jPanelAesEmbedLogCheckBoxs.add(jCheckBoxAesEmbedValidityLog, null);
        jPanelAesEmbedLogCheckBoxs.add(jCheckBoxAesEmbedParityLog, null);
        jPanelAesEmbedBeepCheckBoxs.add(jLabelAesEmbedBeep, null);
        jPanelAesEmbedBeepCheckBoxs.add(jCheckBoxAesEmbedSignalBeep, null);
        jPanelAesEmbedBeepCheckBoxs.add(jCheckBoxAesEmbedCrcBeep, null);
        jPanelAesEmbedBeepCheckBoxs.add(jCheckBoxAesEmbedValidityBeep, null);
        jPanelAesEmbedBeepCheckBoxs.add(jCheckBoxAesEmbedParityBeep, null);
        jPanelAesEmbedSnmpCheckBoxs.add(jLabelAesEmbedSnmp, null);
        jPanelAesEmbedSnmpCheckBoxs.add(jCheckBoxAesEmbedSignalSnmp, null);
        jPanelAesEmbedSnmpCheckBoxs.add(jCheckBoxAesEmbedCrcSnmp, null);
        jPanelAesEmbedSnmpCheckBoxs.add(jCheckBoxAesEmbedValiditySnmp, null);
        jPanelAesEmbedSnmpCheckBoxs.add(jCheckBoxAesEmbedParitySnmp, null);
        jPanelAesEmbedGcCheckBoxs.add(jLabelAesEmbedGc, null);
        jPanelAesEmbedGcCheckBoxs.add(jCheckBoxAesEmbedSignalGc, null);
        jPanelAesEmbedGcCheckBoxs.add(jCheckBoxAesEmbedCrcGc, null);
        jPanelAesEmbedGcCheckBoxs.add(jCheckBoxAesEmbedValidityGc, null);
        jPanelAesEmbedGcCheckBoxs.add(jCheckBoxAesEmbedParityGc, null);

        // This will display the configuration alarms for the Dolby Specific
        jPanelDolbySpec.add(jPanelDlbySpecCheckBoxs, BorderLayout.CENTER);
        jPanelDolbySpec.add(jPanelDlbySpecLeftLabel, BorderLayout.WEST);
        jPanelDlbySpecCheckBoxs.add(jPanelDlbySpecScrCheckBoxs, null);
        jPanelDlbySpecCheckBoxs.add(jPanelDlbySpecLogCheckBoxs, null);
        jPanelDlbySpecCheckBoxs.add(jPanelDlbySpecBeepCheckBoxs, null);
        jPanelDlbySpecCheckBoxs.add(jPanelDlbySpecSnmpCheckBoxs, null);
        jPanelDlbySpecCheckBoxs.add(jPanelDlbySpecGCCheckBoxs, null);
        // Blank first row so the mismatch name lines up with the boxes, not the headers.
        jPanelDlbySpecLeftLabel.add(this.jLabelDlbySpecDummy, null);
        jPanelDlbySpecLeftLabel.add(this.jLabelDlbySpecMismatch, null);
        jPanelDlbySpecScrCheckBoxs.add(this.jLabelDlbyScr, null);
        jPanelDlbySpecScrCheckBoxs.add(jCheckBoxDlbyMismatchScr, null);
        jPanelDlbySpecLogCheckBoxs.add(this.jLabelDlbyLog, null);
        jPanelDlbySpecLogCheckBoxs.add(jCheckBoxDlbyMismatchLog, null);
        jPanelDlbySpecBeepCheckBoxs.add(this.jLabelDlbyBeep, null);
        jPanelDlbySpecBeepCheckBoxs.add(jCheckBoxDlbyMismatchBeep, null);
        jPanelDlbySpecSnmpCheckBoxs.add(this.jLabelDlbySnmp, null);
        jPanelDlbySpecSnmpCheckBoxs.add(jCheckBoxDlbyMismatchSnmp, null);
        jPanelDlbySpecGCCheckBoxs.add(this.jLabelDlbyGC, null);
        jPanelDlbySpecGCCheckBoxs.add(jCheckBoxDlbyMismatchGc, null);

        // ---- Metadata GUI objects
        jPanelMetadata.add(jPanelMetadataLeftLabels, BorderLayout.WEST);
        jPanelMetadata.add(jPanelMetadataCheckBoxes, BorderLayout.CENTER);
        jPanelMetadataCheckBoxes.add(jPanelMetadataScrCheckBoxes, null);
        jPanelMetadataCheckBoxes.add(jPanelMetadataLogCheckBoxes, null);
        jPanelMetadataCheckBoxes.add(jPanelMetadataBeepCheckBoxes, null);
        jPanelMetadataCheckBoxes.add(jPanelMetadataSnmpCheckBoxes, null);
        jPanelMetadataCheckBoxes.add(jPanelMetadataGcCheckBoxes, null);
        // Blank first row, opposite the column headers.
        jPanelMetadataLeftLabels.add(jLabelMetadataDummy, null);
        jPanelMetadataLeftLabels.add(jLabelMetadataXDSError, null);
        jPanelMetadataLeftLabels.add(jLabelMetadataVChipPresence, null);
        jPanelMetadataLeftLabels.add(jLabelMetadataVChipFormatError, null);
        jPanelMetadataLeftLabels.add(jLabelMetadataTSIDMissing, null);
        jPanelMetadataLeftLabels.add(jLabelMetadataTSIDFormatError, null);
        // aApp starts as null and jbInit reads it here, so aApp must be assigned before jbInit
        // runs; otherwise this line throws NullPointerException and none of the metadata tab is
        // built. The same feature test is repeated for the label column and all five check-box
        // columns. That keeps the Composite WSS row either present in every column or absent from
        // all of them. Adding it to only some columns would move every later alarm one row away
        // from its own check boxes.
        if (aApp.isFeatureDefined("COMP_INPUT"))
        {
            // With COMP_INPUT defined, the label column holds the dummy header plus twelve alarms,
            // 13 entries, the same count passed to setMetadataGrid above. Without the feature it
            // holds 12 entries, and the Composite WSS label is never shown although its text is
            // set.
            jPanelMetadataLeftLabels.add(jLabelMetadataCmpstWSSMissing, null);
        }
        jPanelMetadataLeftLabels.add(jLabelMetadataSDIWSSMissing, null);
        jPanelMetadataLeftLabels.add(jLabelMetadataAFDMissing, null);
        jPanelMetadataLeftLabels.add(jLabelMetadataVideoIndexMissing, null);
        jPanelMetadataLeftLabels.add(jLabelMetadataCopyrightStatusError, null);
        jPanelMetadataLeftLabels.add(jLabelMetadataCopyrightStatusChange, null);
        jPanelMetadataLeftLabels.add(jLabelMetadataRp207ProtocolError, null);
        // Header first, then boxes in the label column's order, from XDS error to RP207 protocol
        // error.
        jPanelMetadataScrCheckBoxes.add(jLabelMetadataScrTxt, null);
        jPanelMetadataScrCheckBoxes.add(jCheckBoxExtDataServScrText, null);
        jPanelMetadataScrCheckBoxes.add(jCheckBoxVChipPresScrText, null);
        jPanelMetadataScrCheckBoxes.add(jCheckBoxVChipFormatScrText, null);
        jPanelMetadataScrCheckBoxes.add(jCheckBoxTSIDMissingScrText, null);
        jPanelMetadataScrCheckBoxes.add(jCheckBoxTSIDFormatScrText, null);
        // This must test exactly the same feature as the label column, so the Composite WSS screen
        // box lands on the Composite WSS row and SDI WSS Missing stays on its own row.
        if (aApp.isFeatureDefined("COMP_INPUT"))
        {
            jPanelMetadataScrCheckBoxes.add(jCheckBoxCmpstWSSMissingScrText, null);
        }
        jPanelMetadataScrCheckBoxes.add(jCheckBoxWSSMissingScrText, null);
        jPanelMetadataScrCheckBoxes.add(jCheckBoxAFDMissingScrText, null);
        jPanelMetadataScrCheckBoxes.add(jCheckBoxVideoIndexMissingScrText, null);
        jPanelMetadataScrCheckBoxes.add(jCheckBoxCopyrightStatusErrorScrText, null);
        jPanelMetadataScrCheckBoxes.add(jCheckBoxCopyrightStatusChangeScrText, null);
        jPanelMetadataScrCheckBoxes.add(jCheckBoxRp207ProtocolErrorScrText, null);
        jPanelMetadataLogCheckBoxes.add(jLabelMetadataLog, null);
        jPanelMetadataLogCheckBoxes.add(jCheckBoxExtDataServLog, null);
        jPanelMetadataLogCheckBoxes.add(jCheckBoxVChipPresLog, null);
        jPanelMetadataLogCheckBoxes.add(jCheckBoxVChipFormatLog, null);
        jPanelMetadataLogCheckBoxes.add(jCheckBoxTSIDMissingLog, null);
        jPanelMetadataLogCheckBoxes.add(jCheckBoxTSIDFormatLog, null);
        // Same feature test as the label column; if it differed, every logging box from SDI WSS
        // Missing down would sit opposite the wrong alarm name.
        if (aApp.isFeatureDefined("COMP_INPUT"))
        {
            jPanelMetadataLogCheckBoxes.add(jCheckBoxCmpstWSSMissingLog, null);
        }
        jPanelMetadataLogCheckBoxes.add(jCheckBoxWSSMissingLog, null);
        jPanelMetadataLogCheckBoxes.add(jCheckBoxAFDMissingLog, null);
        jPanelMetadataLogCheckBoxes.add(jCheckBoxVideoIndexMissingLog, null);
        jPanelMetadataLogCheckBoxes.add(jCheckBoxCopyrightStatusErrorLog, null);
        jPanelMetadataLogCheckBoxes.add(jCheckBoxCopyrightStatusChangeLog, null);
        jPanelMetadataLogCheckBoxes.add(jCheckBoxRp207ProtocolErrorLog, null);
        jPanelMetadataBeepCheckBoxes.add(jLabelMetadataBeep, null);
        jPanelMetadataBeepCheckBoxes.add(jCheckBoxExtDataServBeep, null);
        jPanelMetadataBeepCheckBoxes.add(jCheckBoxVChipPresBeep, null);
        jPanelMetadataBeepCheckBoxes.add(jCheckBoxVChipFormatBeep, null);
        jPanelMetadataBeepCheckBoxes.add(jCheckBoxTSIDMissingBeep, null);
        jPanelMetadataBeepCheckBoxes.add(jCheckBoxTSIDFormatBeep, null);
        // Same feature test as the label column, keeping the beep column the same length and order
        // as the names beside it.
        if (aApp.isFeatureDefined("COMP_INPUT"))
        {
            jPanelMetadataBeepCheckBoxes.add(jCheckBoxCmpstWSSMissingBeep, null);
        }
        jPanelMetadataBeepCheckBoxes.add(jCheckBoxWSSMissingBeep, null);
        jPanelMetadataBeepCheckBoxes.add(jCheckBoxAFDMissingBeep, null);
        jPanelMetadataBeepCheckBoxes.add(jCheckBoxVideoIndexMissingBeep, null);
        jPanelMetadataBeepCheckBoxes.add(jCheckBoxCopyrightStatusErrorBeep, null);
        jPanelMetadataBeepCheckBoxes.add(jCheckBoxCopyrightStatusChangeBeep, null);
        jPanelMetadataBeepCheckBoxes.add(jCheckBoxRp207ProtocolErrorBeep, null);
        jPanelMetadataSnmpCheckBoxes.add(jLabelMetadataSnmp, null);
        jPanelMetadataSnmpCheckBoxes.add(jCheckBoxExtDataServSnmp, null);
        jPanelMetadataSnmpCheckBoxes.add(jCheckBoxVChipPresSnmp, null);
        jPanelMetadataSnmpCheckBoxes.add(jCheckBoxVChipFormatSnmp, null);
        jPanelMetadataSnmpCheckBoxes.add(jCheckBoxTSIDMissingSnmp, null);
        jPanelMetadataSnmpCheckBoxes.add(jCheckBoxTSIDFormatSnmp, null);
        // Same feature test as the label column, keeping the SNMP column aligned row for row with
        // the alarm names.
        if (aApp.isFeatureDefined("COMP_INPUT"))
        {
            jPanelMetadataSnmpCheckBoxes.add(jCheckBoxCmpstWSSMissingSnmp, null);
        }
        jPanelMetadataSnmpCheckBoxes.add(jCheckBoxWSSMissingSnmp, null);
        jPanelMetadataSnmpCheckBoxes.add(jCheckBoxAFDMissingSnmp, null);
        jPanelMetadataSnmpCheckBoxes.add(jCheckBoxVideoIndexMissingSnmp, null);
        jPanelMetadataSnmpCheckBoxes.add(jCheckBoxCopyrightStatusErrorSnmp, null);
        jPanelMetadataSnmpCheckBoxes.add(jCheckBoxCopyrightStatusChangeSnmp, null);
        jPanelMetadataSnmpCheckBoxes.add(jCheckBoxRp207ProtocolErrorSnmp, null);
        jPanelMetadataGcCheckBoxes.add(jLabelMetadataGc, null);
        jPanelMetadataGcCheckBoxes.add(jCheckBoxExtDataServGc, null);
        jPanelMetadataGcCheckBoxes.add(jCheckBoxVChipPresGc, null);
        jPanelMetadataGcCheckBoxes.add(jCheckBoxVChipFormatGc, null);
        jPanelMetadataGcCheckBoxes.add(jCheckBoxTSIDMissingGc, null);
        jPanelMetadataGcCheckBoxes.add(jCheckBoxTSIDFormatGc, null);
        // Same feature test as the label column, keeping the ground closure column aligned row for
        // row with the alarm names.
        if (aApp.isFeatureDefined("COMP_INPUT"))
        {
            jPanelMetadataGcCheckBoxes.add(jCheckBoxCmpstWSSMissingGc, null);
        }
        jPanelMetadataGcCheckBoxes.add(jCheckBoxWSSMissingGc, null);
        jPanelMetadataGcCheckBoxes.add(jCheckBoxAFDMissingGc, null);
        jPanelMetadataGcCheckBoxes.add(jCheckBoxVideoIndexMissingGc, null);
        jPanelMetadataGcCheckBoxes.add(jCheckBoxCopyrightStatusErrorGc, null);
        jPanelMetadataGcCheckBoxes.add(jCheckBoxCopyrightStatusChangeGc, null);
        jPanelMetadataGcCheckBoxes.add(jCheckBoxRp207ProtocolErrorGc, null);

        // Closed caption tab: the dummy plus thirteen names give 14 label entries. Each check-box
        // column adds its header plus thirteen boxes in the same order.
        jPanelClosedCaption.add(jPanelLeftLabelsCC, BorderLayout.WEST);
        jPanelClosedCaption.add(jPanelClosedCaptionCheckBoxs, BorderLayout.CENTER);
        jPanelClosedCaptionCheckBoxs.add(jPanelCCScrCheckBoxs, null);
        jPanelClosedCaptionCheckBoxs.add(jPanelCCLogCheckBoxs, null);
        jPanelClosedCaptionCheckBoxs.add(jPanelCCBeepCheckBoxs, null);
        jPanelClosedCaptionCheckBoxs.add(jPanelCCSnmpCheckBoxs, null);
        jPanelClosedCaptionCheckBoxs.add(jPanelCCGcCheckBoxs, null);
        // Blank first row, opposite the column headers.
        jPanelLeftLabelsCC.add(jLabelCCDummy, null);
        jPanelLeftLabelsCC.add(jLabelCCMissing, null);
        jPanelLeftLabelsCC.add(jLabelCC608SvcMissing, null);
        jPanelLeftLabelsCC.add(jLabelCCEIA608ProtocolError, null);
        jPanelLeftLabelsCC.add(jLabelCC708SvcMissing, null);
        jPanelLeftLabelsCC.add(jLabelCCEIA708ProtocolError, null);
        jPanelLeftLabelsCC.add(jLabelCCWSTPageMissing, null);
        jPanelLeftLabelsCC.add(jLabelCCWSTProtocolError, null);
        jPanelLeftLabelsCC.add(jLabelCCVBILine21Missing, null);
        jPanelLeftLabelsCC.add(jLabelCCVBIMissing, null);
        jPanelLeftLabelsCC.add(jLabelCCANC334MMissing, null);
        jPanelLeftLabelsCC.add(jLabelCCDataPacketError, null);
        jPanelLeftLabelsCC.add(jLabelAncTeletextMissing, null);
        jPanelLeftLabelsCC.add(jLabelCCSdpMultiError, null);
        // Header first, then one box per alarm in exactly the order of the label column.
        jPanelCCScrCheckBoxs.add(jLabelCCScr, null);
        jPanelCCScrCheckBoxs.add(jCheckBoxCCMissingScrText, null);
        jPanelCCScrCheckBoxs.add(jCheckBoxCC608SvcMissingScrText, null);
        jPanelCCScrCheckBoxs.add(jCheckBoxCCEIA608ProtocolScrText, null);
        jPanelCCScrCheckBoxs.add(jCheckBoxCC708SvcMissingScrText, null);
        jPanelCCScrCheckBoxs.add(jCheckBoxCCEIA708ProtocolScrText, null);
        jPanelCCScrCheckBoxs.add(jCheckBoxCCWSTPageMissingScrText, null);
        jPanelCCScrCheckBoxs.add(jCheckBoxCCWSTProtocolScrText, null);
        jPanelCCScrCheckBoxs.add(jCheckBoxCCVBILine21MissingScrText, null);
        jPanelCCScrCheckBoxs.add(jCheckBoxCCVBIMissingScrText, null);
        jPanelCCScrCheckBoxs.add(jCheckBoxCCANC334MissingScrText, null);
        jPanelCCScrCheckBoxs.add(jCheckBoxCCDataPacketScrText, null);
        jPanelCCScrCheckBoxs.add(jCheckBoxCCAncTeletextMissingScrText, null);
        jPanelCCScrCheckBoxs.add(jCheckBoxCCSdpMultiScrText, null);
        jPanelCCLogCheckBoxs.add(jLabelCCLog, null);
        jPanelCCLogCheckBoxs.add(jCheckBoxCCMissingLog, null);
        jPanelCCLogCheckBoxs.add(jCheckBoxCC608SvcMissingLog, null);
        jPanelCCLogCheckBoxs.add(jCheckBoxCCEIA608ProtocolLog, null);
        jPanelCCLogCheckBoxs.add(jCheckBoxCC708SvcMissingLog, null);
        jPanelCCLogCheckBoxs.add(jCheckBoxCCEIA708ProtocolLog, null);
        jPanelCCLogCheckBoxs.add(jCheckBoxCCWSTPageMissingLog, null);
        jPanelCCLogCheckBoxs.add(jCheckBoxCCWSTProtocolLog, null);
        jPanelCCLogCheckBoxs.add(jCheckBoxCCVBILine21MissingLog, null);
        jPanelCCLogCheckBoxs.add(jCheckBoxCCVBIMissingLog, null);
        jPanelCCLogCheckBoxs.add(jCheckBoxCCANC334MissingLog, null);
        jPanelCCLogCheckBoxs.add(jCheckBoxCCDataPacketLog, null);
        jPanelCCLogCheckBoxs.add(jCheckBoxCCAncTeletextMissingLog, null);
        jPanelCCLogCheckBoxs.add(jCheckBoxCCSdpMultiLog, null);
        jPanelCCBeepCheckBoxs.add(jLabelCCBeep, null);
        jPanelCCBeepCheckBoxs.add(jCheckBoxCCMissingBeep, null);
        jPanelCCBeepCheckBoxs.add(jCheckBoxCC608SvcMissingBeep, null);
        jPanelCCBeepCheckBoxs.add(jCheckBoxCCEIA608ProtocolBeep, null);
        jPanelCCBeepCheckBoxs.add(jCheckBoxCC708SvcMissingBeep, null);
        jPanelCCBeepCheckBoxs.add(jCheckBoxCCEIA708ProtocolBeep, null);
        jPanelCCBeepCheckBoxs.add(jCheckBoxCCWSTPageMissingBeep, null);
        jPanelCCBeepCheckBoxs.add(jCheckBoxCCWSTProtocolBeep, null);
        jPanelCCBeepCheckBoxs.add(jCheckBoxCCVBILine21MissingBeep, null);
        jPanelCCBeepCheckBoxs.add(jCheckBoxCCVBIMissingBeep, null);
        jPanelCCBeepCheckBoxs.add(jCheckBoxCCANC334MissingBeep, null);
        jPanelCCBeepCheckBoxs.add(jCheckBoxCCDataPacketBeep, null);
        jPanelCCBeepCheckBoxs.add(jCheckBoxCCAncTeletextMissingBeep, null);
        jPanelCCBeepCheckBoxs.add(jCheckBoxCCSdpMultiBeep, null);
        jPanelCCSnmpCheckBoxs.add(jLabelCCSnmp, null);
        jPanelCCSnmpCheckBoxs.add(jCheckBoxCCMissingSnmp, null);
        jPanelCCSnmpCheckBoxs.add(jCheckBoxCC608SvcMissingSnmp, null);
        jPanelCCSnmpCheckBoxs.add(jCheckBoxCCEIA608ProtocolSnmp, null);
        jPanelCCSnmpCheckBoxs.add(jCheckBoxCC708SvcMissingSnmp, null);
        jPanelCCSnmpCheckBoxs.add(jCheckBoxCCEIA708ProtocolSnmp, null);
        jPanelCCSnmpCheckBoxs.add(jCheckBoxCCWSTPageMissingSnmp, null);
        jPanelCCSnmpCheckBoxs.add(jCheckBoxCCWSTProtocolSnmp, null);
        jPanelCCSnmpCheckBoxs.add(jCheckBoxCCVBILine21MissingSnmp, null);
        jPanelCCSnmpCheckBoxs.add(jCheckBoxCCVBIMissingSnmp, null);
        jPanelCCSnmpCheckBoxs.add(jCheckBoxCCANC334MissingSnmp, null);
        jPanelCCSnmpCheckBoxs.add(jCheckBoxCCDataPacketSnmp, null);
        jPanelCCSnmpCheckBoxs.add(jCheckBoxCCAncTeletextMissingSnmp, null);
        jPanelCCSnmpCheckBoxs.add(jCheckBoxCCSdpMultiSnmp, null);
        jPanelCCGcCheckBoxs.add(jLabelCCGc, null);
        jPanelCCGcCheckBoxs.add(jCheckBoxCCMissingGc, null);
        jPanelCCGcCheckBoxs.add(jCheckBoxCC608SvcMissingGc, null);
        jPanelCCGcCheckBoxs.add(jCheckBoxCCEIA608ProtocolGc, null);
        jPanelCCGcCheckBoxs.add(jCheckBoxCC708SvcMissingGc, null);
        jPanelCCGcCheckBoxs.add(jCheckBoxCCEIA708ProtocolGc, null);
        jPanelCCGcCheckBoxs.add(jCheckBoxCCWSTPageMissingGc, null);
        jPanelCCGcCheckBoxs.add(jCheckBoxCCWSTProtocolGc, null);
        jPanelCCGcCheckBoxs.add(jCheckBoxCCVBILine21MissingGc, null);
        jPanelCCGcCheckBoxs.add(jCheckBoxCCVBIMissingGc, null);
        jPanelCCGcCheckBoxs.add(jCheckBoxCCANC334MissingGc, null);
        jPanelCCGcCheckBoxs.add(jCheckBoxCCDataPacketGc, null);
        jPanelCCGcCheckBoxs.add(jCheckBoxCCAncTeletextMissingGc, null);
        jPanelCCGcCheckBoxs.add(jCheckBoxCCSdpMultiGc, null);

        // add the components for the Physical Layer
        jPanelPhysicalLayer.add(jPanelPhyLayerLeftLabels, BorderLayout.WEST);
        jPanelPhysicalLayer.add(jPanelPhyLayerCheckBoxs, BorderLayout.CENTER);
        // Same left-to-right order as the top set-all row: Screen, Logging, Beep, SNMP, Ground
        // Closure.
        jPanelPhyLayerCheckBoxs.add(jPanelPHYScrCheckBoxs, null);
        jPanelPhyLayerCheckBoxs.add(jPanelPHYLogCheckBoxs, null);
        jPanelPhyLayerCheckBoxs.add(jPanelPHYBeepCheckBoxs, null);
        jPanelPhyLayerCheckBoxs.add(jPanelPHYSnmpCheckBoxs, null);
        jPanelPhyLayerCheckBoxs.add(jPanelPHYGcCheckBoxs, null);

        // add the components for ARIB Layer
        jPanelAribSpecific.add(jPanelAribSpecCheckBoxs, BorderLayout.CENTER);
        jPanelAribSpecific.add(jPanelAribLabels, BorderLayout.WEST);
        jPanelAribSpecCheckBoxs.add(jPanelAribScrCheckBoxs, null);
        jPanelAribSpecCheckBoxs.add(jPanelAribLogCheckBoxs, null);
        jPanelAribSpecCheckBoxs.add(jPanelAribBeepCheckBoxs, null);
        jPanelAribSpecCheckBoxs.add(jPanelAribSnmpCheckBoxs, null);
        jPanelAribSpecCheckBoxs.add(jPanelAribGCCheckBoxs, null);
        // Blank first row, opposite the column headers.
        jPanelAribLabels.add(jLabelAribDummy, null);
        jPanelAribLabels.add(jLabelArib1685Missing, null);
        jPanelAribLabels.add(jLabelAribB39Missing, null);
        jPanelAribLabels.add(jLabelAribB37Missing, null);
        jPanelAribLabels.add(jLabelAribB35Missing, null);
        jPanelAribLabels.add(jLabelAribB23_1Missing, null);
        jPanelAribLabels.add(jLabelAribB23_2Missing, null);
        jPanelAribLabels.add(jLabelAribB22Missing, null);
        // Header first, then boxes in label order: BT-1685, B39, B37, B35, B23 (1), B23 (2), B22.
        jPanelAribScrCheckBoxs.add(jLabelAribTxt, null);
        jPanelAribScrCheckBoxs.add(jCheckBoxArib1685MissScrText, null);
        jPanelAribScrCheckBoxs.add(jCheckBoxArib39ScrText, null);
        jPanelAribScrCheckBoxs.add(jCheckBoxArib37ScrText, null);
        jPanelAribScrCheckBoxs.add(jCheckBoxArib35ScrText, null);
        jPanelAribScrCheckBoxs.add(jCheckBoxArib23_1ScrText, null);
        jPanelAribScrCheckBoxs.add(jCheckBoxArib23_2ScrText, null);
        jPanelAribScrCheckBoxs.add(jCheckBoxArib22ScrText, null);
        jPanelAribLogCheckBoxs.add(jLabelAribLog, null);
        jPanelAribLogCheckBoxs.add(jCheckBoxArib1685MissLog, null);
        jPanelAribLogCheckBoxs.add(jCheckBoxArib39Log, null);
        jPanelAribLogCheckBoxs.add(jCheckBoxArib37Log, null);
        jPanelAribLogCheckBoxs.add(jCheckBoxArib35Log, null);
        jPanelAribLogCheckBoxs.add(jCheckBoxArib23_1Log, null);
        jPanelAribLogCheckBoxs.add(jCheckBoxArib23_2Log, null);
        jPanelAribLogCheckBoxs.add(jCheckBoxArib22Log, null);
        jPanelAribBeepCheckBoxs.add(jLabelAribBeep, null);
        jPanelAribBeepCheckBoxs.add(jCheckBoxArib1685MissBeep, null);
        jPanelAribBeepCheckBoxs.add(jCheckBoxArib39Beep, null);
        jPanelAribBeepCheckBoxs.add(jCheckBoxArib37Beep, null);
        jPanelAribBeepCheckBoxs.add(jCheckBoxArib35Beep, null);
        jPanelAribBeepCheckBoxs.add(jCheckBoxArib23_1Beep, null);
        jPanelAribBeepCheckBoxs.add(jCheckBoxArib23_2Beep, null);
        jPanelAribBeepCheckBoxs.add(jCheckBoxArib22Beep, null);
        jPanelAribSnmpCheckBoxs.add(jLabelAribSnmp, null);
        jPanelAribSnmpCheckBoxs.add(jCheckBoxArib1685MissSnmp, null);
        jPanelAribSnmpCheckBoxs.add(jCheckBoxArib39Snmp, null);
        jPanelAribSnmpCheckBoxs.add(jCheckBoxArib37Snmp, null);
        jPanelAribSnmpCheckBoxs.add(jCheckBoxArib35Snmp, null);
        jPanelAribSnmpCheckBoxs.add(jCheckBoxArib23_1Snmp, null);
        jPanelAribSnmpCheckBoxs.add(jCheckBoxArib23_2Snmp, null);
        jPanelAribSnmpCheckBoxs.add(jCheckBoxArib22Snmp, null);
        jPanelAribGCCheckBoxs.add(jLabelAribGc, null);
        jPanelAribGCCheckBoxs.add(jCheckBoxArib1685MissGc, null);
        jPanelAribGCCheckBoxs.add(jCheckBoxArib39Gc, null);
        jPanelAribGCCheckBoxs.add(jCheckBoxArib37Gc, null);
        jPanelAribGCCheckBoxs.add(jCheckBoxArib35Gc, null);
        jPanelAribGCCheckBoxs.add(jCheckBoxArib23_1Gc, null);
        jPanelAribGCCheckBoxs.add(jCheckBoxArib23_2Gc, null);
        jPanelAribGCCheckBoxs.add(jCheckBoxArib22Gc, null);

        // Adds the general use objects
        jPanelTopConfigPanel.add(jPanelTopConfigCheckBox, BorderLayout.CENTER);
        jPanelTopConfigPanel.add(jPanelActAlarmCheckBox, BorderLayout.WEST);
        // Add order puts the Enable Alarms check box in the upper cell and the mask button in the
        // lower one.
        jPanelActAlarmCheckBox.add(jCheckBoxActivateAlarms, null);
        jPanelActAlarmCheckBox.add(jButtonSetAllAlarmsToMask, null);
        // These five labels must be added before the set-all check boxes so they fill the first
        // row of the 2 x 5 grid as column headers.
        jPanelTopConfigCheckBox.add(jLabelMaskScrTxt, null);
        jPanelTopConfigCheckBox.add(jLabelMaskLog, null);
        jPanelTopConfigCheckBox.add(jLabelMaskBeep, null);
        jPanelTopConfigCheckBox.add(jLabelMaskSnmp, null);
        jPanelTopConfigCheckBox.add(jLabelMaskGc, null);
        // The set-all boxes fill the second row in this order, each one under the header of the
        // same action and above the matching column in every tab.
        jPanelTopConfigCheckBox.add(jCheckBoxSetAllAlarmsScr, null);
        jPanelTopConfigCheckBox.add(jCheckBoxSetAllAlarmsLog, null);
        jPanelTopConfigCheckBox.add(jCheckBoxSetAllAlarmsBeep, null);
        jPanelTopConfigCheckBox.add(jCheckBoxSetAllAlarmsSnmp, null);
        jPanelTopConfigCheckBox.add(jCheckBoxSetAllAlarmsGc, null);
        // buttonPanel keeps JPanel's default FlowLayout, so the buttons appear left to right in
        // add order: OK, Cancel, Apply.
        buttonPanel.add(jButtonAlarmsOk, null);
        buttonPanel.add(jButtonAlarmsCancel, null);
        buttonPanel.add(jButtonAlarmsApply, null);
        // Putting buttonPanel in EAST of southPanel pushes the button group to the right edge of
        // the dialog at its preferred width.
        southPanel.add(buttonPanel, BorderLayout.EAST);
        northPanel.add(jLabelConfigAlarm, BorderLayout.WEST);
        // The top configuration panel sits in NORTH and the tabbed pane in CENTER, so the Enable
        // Alarms box and the set-all row stay visible whichever tab is selected.
        centerPanel.add(jPanelTopConfigPanel, BorderLayout.NORTH);
        centerPanel.add(jTabbedPaneConfigAlarms, BorderLayout.CENTER);
        // BorderLayout places components by region, not by add order, so these three adds may be
        // reordered. CENTER receives whatever height NORTH and SOUTH leave after taking their
        // preferred heights.
        getContentPane().add(northPanel, BorderLayout.NORTH);
        getContentPane().add(southPanel, BorderLayout.SOUTH);
        getContentPane().add(centerPanel, BorderLayout.CENTER);
    }

    /**
     * Calls the superclass directly, so cancelling hides the dialog without any refresh or query.
     */
    void jButtonAlarmsCancel_actionPerformed(ActionEvent e) {
        super.setVisible(false);   
    }
 
    /**
     * Same as cancel: hides without going through the refreshing setVisible above.
     */
    public void clear() {
        super.setVisible(false);        
    }

    /**
     * Only showing triggers a refresh. The order matters: first the tabs are rebuilt from the
     * installed options, which also recreates checkBoxHash, then the mask boxes are reset, then
     * the alarm settings are queried into the controls. Hiding just hides.
     */
    public void setVisible(boolean b) {
        if (b == true) {
            updateConfigAlarmsDialog();
            updateMaskCheckBoxes(false);
            queryAndUpdateAlarmsConfig();
        }
        super.setVisible(b);
    }

    public void updateAudioContentAlarms() {
        boolean isOptionLoud;
        // aApp starts as null and must be set before the dialog is shown, or this query throws.
        String optionsInstalled=aApp.queryStringDb(webUI_tags.OID_optionsInstalled);
        isOptionLoud=(WVRUtils.isOptionsAvailable(optionsInstalled,"LOUD"));
 
        // HACK to allow alarm controls to be visible despite fact 
        // that option may not be there.
        isOptionLoud=true;

        // The labels panel is detached and then re-added at WEST at the end. Adding with the WEST
        // constraint replaces whatever sat there, so repeated calls never stack it.
        jPanelGeneralAudio.remove(jPanelGenAudioLeftLabels);
        if (!isOptionLoud) {
            jPanelGenAudioLeftLabels.remove(jLabelAudioContentChannelLoud); 
            jPanelGenAudioLeftLabels.remove(jLabelAudioContentPgmLoud);   
            jPanelGenAudioLeftLabels.remove(jLabelAudioContentSessionLoud); 
            jPanelGenAudioLeftLabels.remove(jLabelAudioContentPgmQuiet); 
            jPanelGenAudioLeftLabels.remove(jLabelAudioContentSessionQuiet); 
            jPanelGenAudioLeftLabels.remove(jLabelAudioContentDialnormMismatch); 

            jPanelGenAudioScrCB.remove(jCheckBoxGenAudioChngLoudScreen); 
            jPanelGenAudioScrCB.remove(jCheckBoxGenAudioPgmLoudScreen);   
            jPanelGenAudioScrCB.remove(jCheckBoxGenAudioSessionLoudScreen); 
            jPanelGenAudioScrCB.remove(jCheckBoxGenAudioPgmQuietScreen); 
            jPanelGenAudioScrCB.remove(jCheckBoxGenAudioSessionQuietScreen); 
            jPanelGenAudioScrCB.remove(jCheckBoxGenAudioDialnormMismatchScreen); 

            jPanelGenAudioLogCB.remove(jCheckBoxGenAudioChngLoudLog); 
            jPanelGenAudioLogCB.remove(jCheckBoxGenAudioPgmLoudLog);   
            jPanelGenAudioLogCB.remove(jCheckBoxGenAudioSessionLoudLog); 
            jPanelGenAudioLogCB.remove(jCheckBoxGenAudioPgmQuietLog); 
            jPanelGenAudioLogCB.remove(jCheckBoxGenAudioSessionQuietLog); 
            jPanelGenAudioLogCB.remove(jCheckBoxGenAudioDialnormMismatchLog); 

            jPanelGenAudioBeepCB.remove(jCheckBoxGenAudioChngLoudBeep); 
            jPanelGenAudioBeepCB.remove(jCheckBoxGenAudioPgmLoudBeep);   
            jPanelGenAudioBeepCB.remove(jCheckBoxGenAudioSessionLoudBeep); 
            jPanelGenAudioBeepCB.remove(jCheckBoxGenAudioPgmQuietBeep); 
            jPanelGenAudioBeepCB.remove(jCheckBoxGenAudioSessionQuietBeep); 
            jPanelGenAudioBeepCB.remove(jCheckBoxGenAudioDialnormMismatchBeep); 

            jPanelGenAudioSnmpCB.remove(jCheckBoxGenAudioChngLoudSnmp); 
            jPanelGenAudioSnmpCB.remove(jCheckBoxGenAudioPgmLoudSnmp);   
            jPanelGenAudioSnmpCB.remove(jCheckBoxGenAudioSessionLoudSnmp); 
            jPanelGenAudioSnmpCB.remove(jCheckBoxGenAudioPgmQuietSnmp); 
            jPanelGenAudioSnmpCB.remove(jCheckBoxGenAudioSessionQuietSnmp); 
            jPanelGenAudioSnmpCB.remove(jCheckBoxGenAudioDialnormMismatchSnmp); 

            jPanelGenAudioGcCB.remove(jCheckBoxGenAudioChngLoudGc); 
            jPanelGenAudioGcCB.remove(jCheckBoxGenAudioPgmLoudGc);   
            jPanelGenAudioGcCB.remove(jCheckBoxGenAudioSessionLoudGc); 
            jPanelGenAudioGcCB.remove(jCheckBoxGenAudioPgmQuietGc); 
            jPanelGenAudioGcCB.remove(jCheckBoxGenAudioSessionQuietGc); 
            jPanelGenAudioGcCB.remove(jCheckBoxGenAudioDialnormMismatchGc); 
        } else {
            // Container.add first removes a component from its current parent. Re-adding on every
            // show therefore keeps one copy of each control, placed in this order. Labels and each
            // check box column must keep the same row order to line up.
            jPanelGenAudioLeftLabels.add(jLabelAudioContentChannelLoud, null);
            jPanelGenAudioLeftLabels.add(jLabelAudioContentPgmLoud, null);
            jPanelGenAudioLeftLabels.add(jLabelAudioContentSessionLoud);
            jPanelGenAudioLeftLabels.add(jLabelAudioContentPgmQuiet);
            jPanelGenAudioLeftLabels.add(jLabelAudioContentSessionQuiet);
            jPanelGenAudioLeftLabels.add(jLabelAudioContentDialnormMismatch);

            jPanelGenAudioScrCB.add(jCheckBoxGenAudioChngLoudScreen, null);
            jPanelGenAudioScrCB.add(jCheckBoxGenAudioPgmLoudScreen, null);
            jPanelGenAudioScrCB.add(jCheckBoxGenAudioSessionLoudScreen);
            jPanelGenAudioScrCB.add(jCheckBoxGenAudioPgmQuietScreen);
            jPanelGenAudioScrCB.add(jCheckBoxGenAudioSessionQuietScreen);
            jPanelGenAudioScrCB.add(jCheckBoxGenAudioDialnormMismatchScreen);

            jPanelGenAudioLogCB.add(jCheckBoxGenAudioChngLoudLog, null);
            jPanelGenAudioLogCB.add(jCheckBoxGenAudioPgmLoudLog, null);
            jPanelGenAudioLogCB.add(jCheckBoxGenAudioSessionLoudLog);
            jPanelGenAudioLogCB.add(jCheckBoxGenAudioPgmQuietLog);
            jPanelGenAudioLogCB.add(jCheckBoxGenAudioSessionQuietLog);
            jPanelGenAudioLogCB.add(jCheckBoxGenAudioDialnormMismatchLog);

            jPanelGenAudioBeepCB.add(jCheckBoxGenAudioChngLoudBeep, null);
            jPanelGenAudioBeepCB.add(jCheckBoxGenAudioPgmLoudBeep, null);
            jPanelGenAudioBeepCB.add(jCheckBoxGenAudioSessionLoudBeep);
            jPanelGenAudioBeepCB.add(jCheckBoxGenAudioPgmQuietBeep);
            jPanelGenAudioBeepCB.add(jCheckBoxGenAudioSessionQuietBeep);
            jPanelGenAudioBeepCB.add(jCheckBoxGenAudioDialnormMismatchBeep);

            jPanelGenAudioSnmpCB.add(jCheckBoxGenAudioChngLoudSnmp, null);
            jPanelGenAudioSnmpCB.add(jCheckBoxGenAudioPgmLoudSnmp, null);
            jPanelGenAudioSnmpCB.add(jCheckBoxGenAudioSessionLoudSnmp);
            jPanelGenAudioSnmpCB.add(jCheckBoxGenAudioPgmQuietSnmp);
            jPanelGenAudioSnmpCB.add(jCheckBoxGenAudioSessionQuietSnmp);
            jPanelGenAudioSnmpCB.add(jCheckBoxGenAudioDialnormMismatchSnmp);

            jPanelGenAudioGcCB.add(jCheckBoxGenAudioChngLoudGc, null);
            jPanelGenAudioGcCB.add(jCheckBoxGenAudioPgmLoudGc, null);
            jPanelGenAudioGcCB.add(jCheckBoxGenAudioSessionLoudGc);
            jPanelGenAudioGcCB.add(jCheckBoxGenAudioPgmQuietGc);
            jPanelGenAudioGcCB.add(jCheckBoxGenAudioSessionQuietGc);
            jPanelGenAudioGcCB.add(jCheckBoxGenAudioDialnormMismatchGc);
        }
        jPanelGeneralAudio.add(jPanelGenAudioLeftLabels, BorderLayout.WEST);
    }

    public void updateConfigAlarmsDialog() {
        // Tabs are rebuilt from scratch on every call, and their order is the order of the add
        // calls below. Reordering those calls reorders the tabs.
        jTabbedPaneConfigAlarms.removeAll();
        int   aribStatus;

        String optionsInstalled=aApp.queryStringDb(webUI_tags.OID_optionsInstalled);
        updateAudioContentAlarms();

        // Queried fresh on each rebuild, so the ARIB tab follows the current setting.
        aribStatus=aApp.queryDbTileNonSpecific(webUI_tags.OID_aribDisplay);

        jTabbedPaneConfigAlarms.add(jPanelVideoContent, "Video Content");
        jTabbedPaneConfigAlarms.add(jPanelVideoFormat, "Video Format");
        jTabbedPaneConfigAlarms.add(jPanelSdiInput, "SDI Input");

        /* Tab title names composite input only if the composite option is installed */
        boolean isCmpstAvailable = WVRUtils.isOptionsAvailable(optionsInstalled,"CPS");
        // The tab always exists, but its title and contents depend on the CPS option, and the two
        // must stay in step.
        jTabbedPaneConfigAlarms.add(jPanelRefCmpstInput, ((isCmpstAvailable)?"Reference and Composite Input":"Reference Input") );
        updateUIForCompositeInput(isCmpstAvailable);

        jTabbedPaneConfigAlarms.add(jPanelGeneral, "Timecode");
        // Either DS or DG counts as digital.
        boolean isDigitalvailable = (WVRUtils.isOptionsAvailable(optionsInstalled,"DS") || WVRUtils.isOptionsAvailable(optionsInstalled,"DG"));
        boolean isDigitalAnalogAvailable = (WVRUtils.isOptionsAvailable(optionsInstalled,"AD") || WVRUtils.isOptionsAvailable(optionsInstalled,"DA"));
        boolean isDigAnalogDolbyDAvailable = WVRUtils.isOptionsAvailable(optionsInstalled,"DD");
        boolean isDigAnalogDolbyDDolbyEAvailable = WVRUtils.isOptionsAvailable(optionsInstalled,"DDE");
        boolean isDigDolbyDDolbyEAvailable = WVRUtils.isOptionsAvailable(optionsInstalled,"DDE-");
        boolean isDigDolbyDAvailable = WVRUtils.isOptionsAvailable(optionsInstalled,"DD-");
        boolean isDLAvailable = WVRUtils.isOptionsAvailable(optionsInstalled,"DL");
        boolean isDigAnalogDolbyDDolbyEDolbyPAvailable = WVRUtils.isOptionsAvailable(optionsInstalled,"DPE");
        boolean isEmbd = WVRUtils.isOptionsAvailable(optionsInstalled,"AUD");
        
        // Any one of DS, DG, AD, DA or AUD is enough for the two audio tabs.
        if (isDigitalvailable || isDigitalAnalogAvailable || (isEmbd)) {
            jTabbedPaneConfigAlarms.add(jPanelGeneralAudio,"Audio Content");
            jTabbedPaneConfigAlarms.add(jPanelAesEmbedded, "AES/Embedded");
        }
        
        // Any Dolby-related option also brings in the two audio tabs, plus the Dolby Audio tab.
        if (isDigAnalogDolbyDAvailable || isDigAnalogDolbyDDolbyEAvailable || isDigDolbyDDolbyEAvailable 
                                       || isDigDolbyDAvailable || isDigAnalogDolbyDDolbyEDolbyPAvailable) {
            // JTabbedPane.add drops an existing tab for the same component before inserting it.
            // When both option groups match, Audio Content and AES/Embedded still appear once,
            // moved to sit just before Dolby Audio.
            jTabbedPaneConfigAlarms.add(jPanelGeneralAudio,"Audio Content");
            jTabbedPaneConfigAlarms.add(jPanelAesEmbedded, "AES/Embedded");
            jTabbedPaneConfigAlarms.add(jPanelDolbySpec, "Dolby Audio");
        }
        
        jTabbedPaneConfigAlarms.add(jPanelClosedCaption, "Closed Captions / Teletext");
        // The ARIB tab is added only for the exact value 1. Any other value leaves it out.
        if (aribStatus == 1) {
            jTabbedPaneConfigAlarms.add(jPanelAribSpecific, "ARIB Specific");
        }
        
        // Eye/jitter controls are enabled by either EYE or PHY, so PHY alone turns on both this
        // group and the physical layer group.
        updateUIForEyeJitter( WVRUtils.isOptionsAvailable(optionsInstalled,"EYE") || WVRUtils.isOptionsAvailable(optionsInstalled,"PHY"));
        updateUIForPhysicalLayer( WVRUtils.isOptionsAvailable(optionsInstalled,"PHY"));
        // Only the DDE and DDE- options count here, not DD, DD- or DPE.
        updateUIForDolbyE( isDigAnalogDolbyDDolbyEAvailable||isDigDolbyDDolbyEAvailable);
        // isShowing() is true only while the panel and every ancestor are displayed. When called
        // from setVisible(true), the dialog is still hidden here, so the DL option alone decides.
        // A rebuild run while the SDI panel is on screen passes false instead.
        updateUIForDualLink( isDLAvailable && !jPanelSdiScrCheckBoxs.isShowing());
        updateUIForNewAudioBoard( WVRUtils.isOptionsAvailable(optionsInstalled,"FLEX"));
        
        // These two tabs always come last, after any option-dependent tabs.
        jTabbedPaneConfigAlarms.add(jPanelMetadata, "Metadata");        
        jTabbedPaneConfigAlarms.add(jPanelSystemDiags, "System and Diagnostics");
        // Runs after all the updateUIFor calls so that these panels are laid out and redrawn with
        // their final contents.
        jPanelSdiInput.validate();
        jPanelSdiInput.repaint();
        jPanelVideoFormat.validate();
        jPanelVideoFormat.repaint();
        jPanelRefCmpstInput.validate();
        jPanelRefCmpstInput.repaint();
        // Rebuilt last, once every panel is back in place. checkBoxHash stays null until the first
        // rebuild.
        checkBoxHash=createCheckboxHashtable();
    }

    //
    // UI Handlers
    //

    /**
    * Sets up UI for Dolby E.
    * @param    isDolbyE       Dolby E
    */
    private void updateUIForDolbyE(boolean isDolbyE) {
        // Both branches touch every column for all four Dolby E rows, so the columns always stay
        // the same length. Adding a component that already sits in a panel moves it to the end
        // rather than duplicating it, and removing one that is absent does nothing. Repeated calls
        // with the same flag therefore keep one copy of each row.
        if (isDolbyE) {
            setDolbyAudioGrid(6); //for UI size change

            // Dolby E alarms
            jPanelDlbySpecLeftLabel.add(jLabelDlbySyncError, null);
            jPanelDlbySpecScrCheckBoxs.add(jCheckBoxDlbySyncErrorScr, null);
            jPanelDlbySpecLogCheckBoxs.add(jCheckBoxDlbySyncErrorLog, null);
            jPanelDlbySpecBeepCheckBoxs.add(jCheckBoxDlbySyncErrorBeep, null);
            jPanelDlbySpecSnmpCheckBoxs.add(jCheckBoxDlbySyncErrorSnmp, null);
            jPanelDlbySpecGCCheckBoxs.add(jCheckBoxDlbySyncErrorGc, null);

            jPanelDlbySpecLeftLabel.add(jLabelDlbyETiming, null);
            jPanelDlbySpecScrCheckBoxs.add(jCheckBoxDlbyETimingScr, null);
            jPanelDlbySpecLogCheckBoxs.add(jCheckBoxDlbyETimingLog, null);
            jPanelDlbySpecBeepCheckBoxs.add(jCheckBoxDlbyETimingBeep, null);
            jPanelDlbySpecSnmpCheckBoxs.add(jCheckBoxDlbyETimingSnmp, null);
            jPanelDlbySpecGCCheckBoxs.add(jCheckBoxDlbyETimingGc, null);

            jPanelDlbySpecLeftLabel.add(jLabelDlbyPAAlign, null);
            jPanelDlbySpecScrCheckBoxs.add(jCheckBoxDlbyPAAlignScr, null);
            jPanelDlbySpecLogCheckBoxs.add(jCheckBoxDlbyPAAlignLog, null);
            jPanelDlbySpecBeepCheckBoxs.add(jCheckBoxDlbyPAAlignBeep, null);
            jPanelDlbySpecSnmpCheckBoxs.add(jCheckBoxDlbyPAAlignSnmp, null);
            jPanelDlbySpecGCCheckBoxs.add(jCheckBoxDlbyPAAlignGc, null);

            jPanelDlbySpecLeftLabel.add(jLabelDlbyCrc, null);
            jPanelDlbySpecScrCheckBoxs.add(jCheckBoxDlbyCRCScr, null);
            jPanelDlbySpecLogCheckBoxs.add(jCheckBoxDlbyCRCLog, null);
            jPanelDlbySpecBeepCheckBoxs.add(jCheckBoxDlbyCRCBeep, null);
            jPanelDlbySpecSnmpCheckBoxs.add(jCheckBoxDlbyCRCSnmp, null);
            jPanelDlbySpecGCCheckBoxs.add(jCheckBoxDlbyCRCGc, null);
        }
        else {
            setDolbyAudioGrid(3); //for UI size change

            // Dolby E alarms
            jPanelDlbySpecLeftLabel.remove(jLabelDlbySyncError);
            jPanelDlbySpecScrCheckBoxs.remove(jCheckBoxDlbySyncErrorScr);
            jPanelDlbySpecLogCheckBoxs.remove(jCheckBoxDlbySyncErrorLog);
            jPanelDlbySpecBeepCheckBoxs.remove(jCheckBoxDlbySyncErrorBeep);
            jPanelDlbySpecSnmpCheckBoxs.remove(jCheckBoxDlbySyncErrorSnmp);
            jPanelDlbySpecGCCheckBoxs.remove(jCheckBoxDlbySyncErrorGc);

            jPanelDlbySpecLeftLabel.remove(jLabelDlbyETiming);
            jPanelDlbySpecScrCheckBoxs.remove(jCheckBoxDlbyETimingScr);
            jPanelDlbySpecLogCheckBoxs.remove(jCheckBoxDlbyETimingLog);
            jPanelDlbySpecBeepCheckBoxs.remove(jCheckBoxDlbyETimingBeep);
            jPanelDlbySpecSnmpCheckBoxs.remove(jCheckBoxDlbyETimingSnmp);
            jPanelDlbySpecGCCheckBoxs.remove(jCheckBoxDlbyETimingGc);

            jPanelDlbySpecLeftLabel.remove(jLabelDlbyPAAlign);
            jPanelDlbySpecScrCheckBoxs.remove(jCheckBoxDlbyPAAlignScr);
            jPanelDlbySpecLogCheckBoxs.remove(jCheckBoxDlbyPAAlignLog);
            jPanelDlbySpecBeepCheckBoxs.remove(jCheckBoxDlbyPAAlignBeep);
            jPanelDlbySpecSnmpCheckBoxs.remove(jCheckBoxDlbyPAAlignSnmp);
            jPanelDlbySpecGCCheckBoxs.remove(jCheckBoxDlbyPAAlignGc);

            jPanelDlbySpecLeftLabel.remove(jLabelDlbyCrc);
            jPanelDlbySpecScrCheckBoxs.remove(jCheckBoxDlbyCRCScr);
            jPanelDlbySpecLogCheckBoxs.remove(jCheckBoxDlbyCRCLog);
            jPanelDlbySpecBeepCheckBoxs.remove(jCheckBoxDlbyCRCBeep);
            jPanelDlbySpecSnmpCheckBoxs.remove(jCheckBoxDlbyCRCSnmp);
            jPanelDlbySpecGCCheckBoxs.remove(jCheckBoxDlbyCRCGc);
        }
    }

    /**
    * Sets up UI for dual link.
    * @param    isDualLink       Dual link
    */
    private void updateUIForDualLink(boolean isDualLink) {
        // Only one SDI input row (dual link timing error) and one video format row (format
        // mismatch) change here. The SDI grid moves between 12 and 13 rows to follow that single
        // row.
        if (isDualLink)    {
            //SDI Input
            this.setSdiInputGrid(13); //for UI size change
            // The SDI grid is raised before the row goes in. In the other branch it is lowered
            // only after the row comes out.
            this.jPanelSdiInputLeftLabels.add(this.jLabelDLTimeError, null);
            this.jPanelSdiScrCheckBoxs.add(this.jCheckBoxDLTimingErrorScrText, null);
            this.jPanelSdiLogCheckBoxs.add(this.jCheckBoxDLTimingErrorLog, null);
            this.jPanelSdiBeepCheckBoxs.add(this.jCheckBoxDLTimingErrorBeep, null);
            this.jPanelSdiSnmpCheckBoxs.add(this.jCheckBoxDLTimingErrorSnmp, null);
            this.jPanelSdiGCCheckBoxs.add(this.jCheckBoxDLTimingErrorGc, null);

             //Video Format
            this.setVideoFmtGrid(11); //for UI size change
            // These calls use the one-argument form of add. Like the two-argument calls elsewhere,
            // each one appends at the end of its column.
            this.jPanelVFLeftLabels.add(this.jLabelDLFmtMismatch);
            this.jPanelVFScrCheckBoxs.add(this.jCheckBoxDLFmtMismatchScrText);
            this.jPanelVFLogCheckBoxs.add(this.jCheckBoxDLFmtMismatchLog);
            this.jPanelVFBeepCheckBoxs.add(this.jCheckBoxDLFmtMismatchBeep);
            this.jPanelVFSnmpCheckBoxs.add(this.jCheckBoxDLFmtMismatchSnmp);
            this.jPanelVFGCCheckBoxs.add(this.jCheckBoxDLFmtMismatchGc);
        }
        else{
            this.jPanelSdiInputLeftLabels.remove(this.jLabelDLTimeError);
            this.jPanelSdiScrCheckBoxs.remove(this.jCheckBoxDLTimingErrorScrText);
            this.jPanelSdiLogCheckBoxs.remove(this.jCheckBoxDLTimingErrorLog);
            this.jPanelSdiBeepCheckBoxs.remove(this.jCheckBoxDLTimingErrorBeep);
            this.jPanelSdiSnmpCheckBoxs.remove(this.jCheckBoxDLTimingErrorSnmp);
            this.jPanelSdiGCCheckBoxs.remove(this.jCheckBoxDLTimingErrorGc);
            // The grid is lowered only after the row's components are gone, the reverse of the
            // order used when adding.
            this.setSdiInputGrid(12); //for UI size change

             //Video Format
            jPanelVFLeftLabels.remove(this.jLabelDLFmtMismatch);
            jPanelVFScrCheckBoxs.remove(this.jCheckBoxDLFmtMismatchScrText);
            jPanelVFLogCheckBoxs.remove(this.jCheckBoxDLFmtMismatchLog);
            jPanelVFBeepCheckBoxs.remove(this.jCheckBoxDLFmtMismatchBeep);
            jPanelVFSnmpCheckBoxs.remove(this.jCheckBoxDLFmtMismatchSnmp);
            jPanelVFGCCheckBoxs.remove(this.jCheckBoxDLFmtMismatchGc);
            this.setVideoFmtGrid(11); //for UI size change
        }
    }


    /**
    * Sets up UI for Eye & Jitter.
    * @param    isEyeJitter       Eye & Jitter option
    */
    private void updateUIForEyeJitter(boolean isEyeJitter) {
        // This only acts when the option is on. With false, the Physical Layer tab and its rows
        // stay as they are.
        if (isEyeJitter) {
            //Physical Layer
            jTabbedPaneConfigAlarms.add(jPanelPhysicalLayer, "Physical Layer");
            // Clearing every column first makes this a full rebuild. Any rows left from an earlier
            // call are removed, including those added by updateUIForPhysicalLayer, so that method
            // has to run again afterwards if its rows are wanted.
            jPanelPhyLayerLeftLabels.removeAll();
            jPanelPHYScrCheckBoxs.removeAll();
            jPanelPHYLogCheckBoxs.removeAll();
            jPanelPHYBeepCheckBoxs.removeAll();
            jPanelPHYSnmpCheckBoxs.removeAll();
            jPanelPHYGcCheckBoxs.removeAll();

            // 7 rows: one heading row plus six alarm rows.
            this.setPhyGrid(7);

            // The blank label fills the heading cell of the label column. This lets each alarm
            // label line up with the check boxes under the column headings.
            jPanelPhyLayerLeftLabels.add(jLabelPhyLayerDummy, null);
            jPanelPhyLayerLeftLabels.add(jLabelJit1Level, null);
            jPanelPhyLayerLeftLabels.add(jLabelJit2Level, null);
            jPanelPhyLayerLeftLabels.add(jLabelCableLen, null);
            jPanelPhyLayerLeftLabels.add(jLabelCableLoss, null);
            jPanelPhyLayerLeftLabels.add(jLabelSrcLevel, null);
            jPanelPhyLayerLeftLabels.add(jLabelEyeUnlock, null);

            // Each column starts with its heading label, then one check box per alarm, in the same
            // order as the labels above.
            jPanelPHYScrCheckBoxs.add(jLabelPHYScr, null);
            jPanelPHYScrCheckBoxs.add(jCheckBoxJit1ScrText, null);
            jPanelPHYScrCheckBoxs.add(jCheckBoxJit2ScrText, null);
            jPanelPHYScrCheckBoxs.add(jCheckBoxCableLenScrText, null);
            jPanelPHYScrCheckBoxs.add(jCheckBoxCableLossScrText, null);
            jPanelPHYScrCheckBoxs.add(jCheckBoxSrcLevelScrText, null);
            jPanelPHYScrCheckBoxs.add(jCheckBoxEyeUnlockScrText, null);

            jPanelPHYLogCheckBoxs.add(jLabelPHYLog, null);
            jPanelPHYLogCheckBoxs.add(jCheckBoxJit1Log, null);
            jPanelPHYLogCheckBoxs.add(jCheckBoxJit2Log, null);
            jPanelPHYLogCheckBoxs.add(jCheckBoxCableLenLog, null);
            jPanelPHYLogCheckBoxs.add(jCheckBoxCableLossLog, null);
            jPanelPHYLogCheckBoxs.add(jCheckBoxSrcLevelLog, null);
            jPanelPHYLogCheckBoxs.add(jCheckBoxEyeUnlockLog, null);


            jPanelPHYBeepCheckBoxs.add(jLabelPHYBeep, null);
            jPanelPHYBeepCheckBoxs.add(jCheckBoxJit1Beep, null);
            jPanelPHYBeepCheckBoxs.add(jCheckBoxJit2Beep, null);
            jPanelPHYBeepCheckBoxs.add(jCheckBoxCableLenBeep, null);
            jPanelPHYBeepCheckBoxs.add(jCheckBoxCableLossBeep, null);
            jPanelPHYBeepCheckBoxs.add(jCheckBoxSrcLevelBeep, null);
            jPanelPHYBeepCheckBoxs.add(jCheckBoxEyeUnlockBeep, null);

            jPanelPHYSnmpCheckBoxs.add(jLabelPHYSnmp, null);
            jPanelPHYSnmpCheckBoxs.add(jCheckBoxJit1Snmp, null);
            jPanelPHYSnmpCheckBoxs.add(jCheckBoxJit2Snmp, null);
            jPanelPHYSnmpCheckBoxs.add(jCheckBoxCableLenSnmp, null);
            jPanelPHYSnmpCheckBoxs.add(jCheckBoxCableLossSnmp, null);
            jPanelPHYSnmpCheckBoxs.add(jCheckBoxSrcLevelSnmp, null);
            jPanelPHYSnmpCheckBoxs.add(jCheckBoxEyeUnlockSnmp, null);

            jPanelPHYGcCheckBoxs.add(jLabelPHYGc, null);
            jPanelPHYGcCheckBoxs.add(jCheckBoxJit1Gc, null);
            jPanelPHYGcCheckBoxs.add(jCheckBoxJit2Gc, null);
            jPanelPHYGcCheckBoxs.add(jCheckBoxCableLenGc, null);
            jPanelPHYGcCheckBoxs.add(jCheckBoxCableLossGc, null);
            jPanelPHYGcCheckBoxs.add(jCheckBoxSrcLevelGc, null);
            jPanelPHYGcCheckBoxs.add(jCheckBoxEyeUnlockGc, null);
        }
    }

    /**
    * Sets up UI for Physical Layer.
    * @param    isPhyLayer       Physical Layer option
    */
    private void updateUIForPhysicalLayer(boolean isPhyLayer) {
        // This appends six eye rows below the seven rows built by updateUIForEyeJitter(true),
        // giving 7 + 6 = 13 grid rows. That call must come first, because it supplies the heading
        // row and clears old rows; run alone, these rows would land in columns without headings.
        // Called with false, nothing is removed.
        if (isPhyLayer)    {
            // physical layer
            this.setPhyGrid(13);

            // The label column and every check box column list these six rows in the same order:
            // EyeAmp, EyeRisetime, EyeFalltime, EyeRiseOver, EyeFallOver, EyeFallDelta. Adding one
            // that is already present moves it to the end, so a second call keeps the order and
            // adds no duplicates.
            jPanelPhyLayerLeftLabels.add(jLabelEyeAmp, null);

            jPanelPhyLayerLeftLabels.add(jLabelEyeRisetime, null);
            jPanelPhyLayerLeftLabels.add(jLabelEyeFalltime, null);
            jPanelPhyLayerLeftLabels.add(jLabelEyeRiseOver, null);
            jPanelPhyLayerLeftLabels.add(jLabelEyeFallOver, null);
            jPanelPhyLayerLeftLabels.add(jLabelEyeFallDelta, null);

            jPanelPHYScrCheckBoxs.add(jCheckBoxEyeAmpScrText, null);
            jPanelPHYScrCheckBoxs.add(jCheckBoxEyeRisetimeScrText, null);
            jPanelPHYScrCheckBoxs.add(jCheckBoxEyeFalltimeScrText, null);
            jPanelPHYScrCheckBoxs.add(jCheckBoxEyeRiseOverScrText, null);
            jPanelPHYScrCheckBoxs.add(jCheckBoxEyeFallOverScrText, null);
            jPanelPHYScrCheckBoxs.add(jCheckBoxEyeFallDeltaScrText, null);

            jPanelPHYLogCheckBoxs.add(jCheckBoxEyeAmpLog, null);
            jPanelPHYLogCheckBoxs.add(jCheckBoxEyeRisetimeLog, null);
            jPanelPHYLogCheckBoxs.add(jCheckBoxEyeFalltimeLog, null);
            jPanelPHYLogCheckBoxs.add(jCheckBoxEyeRiseOverLog, null);
            jPanelPHYLogCheckBoxs.add(jCheckBoxEyeFallOverLog, null);
            jPanelPHYLogCheckBoxs.add(jCheckBoxEyeFallDeltaLog, null);

            jPanelPHYBeepCheckBoxs.add(jCheckBoxEyeAmpBeep, null);
            jPanelPHYBeepCheckBoxs.add(jCheckBoxEyeRisetimeBeep, null);
            jPanelPHYBeepCheckBoxs.add(jCheckBoxEyeFalltimeBeep, null);
            jPanelPHYBeepCheckBoxs.add(jCheckBoxEyeRiseOverBeep, null);
            jPanelPHYBeepCheckBoxs.add(jCheckBoxEyeFallOverBeep, null);
            jPanelPHYBeepCheckBoxs.add(jCheckBoxEyeFallDeltaBeep, null);

            jPanelPHYSnmpCheckBoxs.add(jCheckBoxEyeAmpSnmp, null);
            jPanelPHYSnmpCheckBoxs.add(jCheckBoxEyeRisetimeSnmp, null);
            jPanelPHYSnmpCheckBoxs.add(jCheckBoxEyeFalltimeSnmp, null);
            jPanelPHYSnmpCheckBoxs.add(jCheckBoxEyeRiseOverSnmp, null);
            jPanelPHYSnmpCheckBoxs.add(jCheckBoxEyeFallOverSnmp, null);
            jPanelPHYSnmpCheckBoxs.add(jCheckBoxEyeFallDeltaSnmp, null);

            jPanelPHYGcCheckBoxs.add(jCheckBoxEyeAmpGc, null);
            jPanelPHYGcCheckBoxs.add(jCheckBoxEyeRisetimeGc, null);
            jPanelPHYGcCheckBoxs.add(jCheckBoxEyeFalltimeGc, null);
            jPanelPHYGcCheckBoxs.add(jCheckBoxEyeRiseOverGc, null);
            jPanelPHYGcCheckBoxs.add(jCheckBoxEyeFallOverGc, null);
            jPanelPHYGcCheckBoxs.add(jCheckBoxEyeFallDeltaGc, null);
        }
    }

    // Shows or hides the extra embedded audio alarm rows that only the new audio board supports
    private void updateUIForNewAudioBoard( boolean newAudBoard )
    {
        // EMBD_AUDIO_ONLY overrides the caller, so the extended embedded audio rows are always
        // shown when that feature is defined, even if newAudBoard was passed as false.
        if ( aApp.isFeatureDefined( "EMBD_AUDIO_ONLY"))
        {
            newAudBoard = true ;
        }
        // Neither branch revalidates or repaints, so the new row set appears only when the dialog
        // is laid out again.
        if ( newAudBoard  )
        {
            // The grid is set to 13 rows before the extra rows go in. Each column needs at least
            // as many rows as it holds components, or it would spill into an extra column and lose
            // alignment.
            this.setAesEmbedGrid( 13 );

            if ( aApp.isFeatureDefined( "AV_DELAY" ) )
            {
                // The audio/video sync row is added only when AV_DELAY is defined, but the else
                // branch removes it unconditionally. Container.remove does nothing for a component
                // that is not a child, so hiding is safe in either case.
                jPanelAesEmbedLeftLabel.add( jLabelAesEmbAudVidSync, null );
                jPanelAesEmbedScrCheckBoxs.add( jCheckBoxAesEmbedAudVidSyncScreen, null );
                jPanelAesEmbedLogCheckBoxs.add( jCheckBoxAesEmbedAudVidSyncLog, null );
                jPanelAesEmbedBeepCheckBoxs.add( jCheckBoxAesEmbedAudVidSyncBeep, null );
                jPanelAesEmbedSnmpCheckBoxs.add( jCheckBoxAesEmbedAudVidSyncSnmp, null );
                jPanelAesEmbedGcCheckBoxs.add(jCheckBoxAesEmbedAudVidSyncGc, null);
            }
            // Rows line up only by position. Every column panel must get its components in the
            // same order as the label panel: sync, frame sync error, stream missing, checksum,
            // parity, group sample, audio counter missing. Reordering one column would put check
            // boxes beside the wrong labels.
            jPanelAesEmbedLeftLabel.add( jLabelAesEmbFrameSyncError, null );
            jPanelAesEmbedLeftLabel.add( jLabelStreamMissing, null );
            jPanelAesEmbedLeftLabel.add( jLabelChecksum, null );
            jPanelAesEmbedLeftLabel.add( jLabelParity, null );
            jPanelAesEmbedLeftLabel.add( jLabelGrpSample, null );
            jPanelAesEmbedLeftLabel.add( jLabelAudCntrMiss, null );

            jPanelAesEmbedScrCheckBoxs.add( jCheckBoxAesEmbedAesSyncErrorScreen, null );
            jPanelAesEmbedScrCheckBoxs.add( jCheckBoxEmbedAudioStreamScreen, null );
            jPanelAesEmbedScrCheckBoxs.add( jCheckBoxEmbedAudioChecksumScreen, null );
            jPanelAesEmbedScrCheckBoxs.add( jCheckBoxEmbedAudioParityScreen, null  );
            jPanelAesEmbedScrCheckBoxs.add( jCheckBoxEmbedAudioGrpSampleScreen, null );
            jPanelAesEmbedScrCheckBoxs.add( jCheckBoxAudCntrMissScrText, null );

            jPanelAesEmbedLogCheckBoxs.add( jCheckBoxAesEmbedAesSyncErrorLog, null );
            jPanelAesEmbedLogCheckBoxs.add( jCheckBoxEmbedAudioStreamLog, null );
            jPanelAesEmbedLogCheckBoxs.add( jCheckBoxEmbedAudioChecksumLog, null );
            jPanelAesEmbedLogCheckBoxs.add( jCheckBoxEmbedAudioParityLog, null );
            jPanelAesEmbedLogCheckBoxs.add( jCheckBoxEmbedAudioGrpSampleLog, null );
            jPanelAesEmbedLogCheckBoxs.add( jCheckBoxAudCntrMissLog, null );

            jPanelAesEmbedBeepCheckBoxs.add( jCheckBoxAesEmbedAesSyncErrorBeep, null );
            jPanelAesEmbedBeepCheckBoxs.add( jCheckBoxEmbedAudioStreamBeep, null );
            jPanelAesEmbedBeepCheckBoxs.add( jCheckBoxEmbedAudioChecksumBeep, null );
            jPanelAesEmbedBeepCheckBoxs.add( jCheckBoxEmbedAudioParityBeep, null );
            jPanelAesEmbedBeepCheckBoxs.add( jCheckBoxEmbedAudioGrpSampleBeep, null );
            jPanelAesEmbedBeepCheckBoxs.add( jCheckBoxAudCntrMissBeep, null );

            jPanelAesEmbedSnmpCheckBoxs.add( jCheckBoxAesEmbedAesSyncErrorSnmp, null );
            jPanelAesEmbedSnmpCheckBoxs.add( jCheckBoxEmbedAudioStreamSnmp, null );
            jPanelAesEmbedSnmpCheckBoxs.add( jCheckBoxEmbedAudioChecksumSnmp, null );
            jPanelAesEmbedSnmpCheckBoxs.add( jCheckBoxEmbedAudioParitySnmp, null );
            jPanelAesEmbedSnmpCheckBoxs.add( jCheckBoxEmbedAudioGrpSampleSnmp, null );
            jPanelAesEmbedSnmpCheckBoxs.add( jCheckBoxAudCntrMissSnmp, null );

            jPanelAesEmbedGcCheckBoxs.add( jCheckBoxAesEmbedAesSyncErrorGc, null );
            jPanelAesEmbedGcCheckBoxs.add( jCheckBoxEmbedAudioStreamGc, null );
            jPanelAesEmbedGcCheckBoxs.add( jCheckBoxEmbedAudioChecksumGc, null );
            jPanelAesEmbedGcCheckBoxs.add( jCheckBoxEmbedAudioParityGc, null );
            jPanelAesEmbedGcCheckBoxs.add( jCheckBoxEmbedAudioGrpSampleGc, null );
            jPanelAesEmbedGcCheckBoxs.add( jCheckBoxAudCntrMissGc, null );
        }
        else
        {
            // The order of removal does not matter, unlike the order of adding. Each removed label
            // has a matching removal in every check box column, so the columns keep the same
            // length.
            jPanelAesEmbedLeftLabel.remove( jLabelAesEmbFrameSyncError );
            jPanelAesEmbedLeftLabel.remove( jLabelAesEmbAudVidSync );
            jPanelAesEmbedLeftLabel.remove( jLabelStreamMissing );
            jPanelAesEmbedLeftLabel.remove( jLabelChecksum );
            jPanelAesEmbedLeftLabel.remove( jLabelGrpSample );
            jPanelAesEmbedLeftLabel.remove( jLabelParity );
            jPanelAesEmbedLeftLabel.remove( jLabelAudCntrMiss );


            jPanelAesEmbedScrCheckBoxs.remove( jCheckBoxAesEmbedAesSyncErrorScreen );
            jPanelAesEmbedScrCheckBoxs.remove( jCheckBoxAesEmbedAudVidSyncScreen );
            jPanelAesEmbedScrCheckBoxs.remove( jCheckBoxEmbedAudioStreamScreen );
            jPanelAesEmbedScrCheckBoxs.remove( jCheckBoxEmbedAudioChecksumScreen );
            jPanelAesEmbedScrCheckBoxs.remove( jCheckBoxEmbedAudioGrpSampleScreen );
            jPanelAesEmbedScrCheckBoxs.remove( jCheckBoxEmbedAudioParityScreen );
            jPanelAesEmbedScrCheckBoxs.remove( jCheckBoxAudCntrMissScrText );



            jPanelAesEmbedLogCheckBoxs.remove( jCheckBoxAesEmbedAesSyncErrorLog );
            jPanelAesEmbedLogCheckBoxs.remove( jCheckBoxAesEmbedAudVidSyncLog );
            jPanelAesEmbedLogCheckBoxs.remove( jCheckBoxEmbedAudioStreamLog );
            jPanelAesEmbedLogCheckBoxs.remove( jCheckBoxEmbedAudioChecksumLog );
            jPanelAesEmbedLogCheckBoxs.remove( jCheckBoxEmbedAudioGrpSampleLog );
            jPanelAesEmbedLogCheckBoxs.remove( jCheckBoxEmbedAudioParityLog );
            jPanelAesEmbedLogCheckBoxs.remove( jCheckBoxAudCntrMissLog );

            jPanelAesEmbedBeepCheckBoxs.remove( jCheckBoxAesEmbedAesSyncErrorBeep );
            jPanelAesEmbedBeepCheckBoxs.remove( jCheckBoxAesEmbedAudVidSyncBeep);
            jPanelAesEmbedBeepCheckBoxs.remove( jCheckBoxEmbedAudioStreamBeep );
            jPanelAesEmbedBeepCheckBoxs.remove( jCheckBoxEmbedAudioChecksumBeep );
            jPanelAesEmbedBeepCheckBoxs.remove( jCheckBoxEmbedAudioGrpSampleBeep );
            jPanelAesEmbedBeepCheckBoxs.remove( jCheckBoxEmbedAudioParityBeep );
            jPanelAesEmbedBeepCheckBoxs.remove( jCheckBoxAudCntrMissBeep );

            jPanelAesEmbedSnmpCheckBoxs.remove( jCheckBoxAesEmbedAesSyncErrorSnmp );
            jPanelAesEmbedSnmpCheckBoxs.remove( jCheckBoxAesEmbedAudVidSyncSnmp);
            jPanelAesEmbedSnmpCheckBoxs.remove( jCheckBoxEmbedAudioStreamSnmp );
            jPanelAesEmbedSnmpCheckBoxs.remove( jCheckBoxEmbedAudioChecksumSnmp );
            jPanelAesEmbedSnmpCheckBoxs.remove( jCheckBoxEmbedAudioGrpSampleSnmp );
            jPanelAesEmbedSnmpCheckBoxs.remove( jCheckBoxEmbedAudioParitySnmp );
            jPanelAesEmbedSnmpCheckBoxs.remove( jCheckBoxAudCntrMissSnmp );

            jPanelAesEmbedGcCheckBoxs.remove( jCheckBoxAesEmbedAesSyncErrorGc );
            jPanelAesEmbedGcCheckBoxs.remove( jCheckBoxAesEmbedAudVidSyncGc);
            jPanelAesEmbedGcCheckBoxs.remove( jCheckBoxEmbedAudioStreamGc );
            jPanelAesEmbedGcCheckBoxs.remove( jCheckBoxEmbedAudioChecksumGc );
            jPanelAesEmbedGcCheckBoxs.remove( jCheckBoxEmbedAudioGrpSampleGc );
            jPanelAesEmbedGcCheckBoxs.remove( jCheckBoxEmbedAudioParityGc );
            jPanelAesEmbedGcCheckBoxs.remove( jCheckBoxAudCntrMissGc );

            // The grid shrinks back to 5 rows only after every optional row is removed, so it
            // never has fewer rows than it holds components.
            this.setAesEmbedGrid( 5 );
        }
    }


    /**
     * Shows or hides the two composite input alarm rows, growing the grid to 7 rows before adding
     * them and shrinking it to 5 before removing them.
     */
    private void updateUIForCompositeInput( boolean cmpsiteInput )
    {
        if ( cmpsiteInput  )
        {
            this.setRefCompositInputGrid( 7 );

            jPanelRefCmpsLeftLabel.add( jLabelCmpstInputMiss, null );
            // jLabelInputunlocked shares the second row with the SchPhase check boxes, so the
            // label and the check boxes must be added in matching order.
            jPanelRefCmpsLeftLabel.add( jLabelInputunlocked, null );

            jPanelRefCmpsScrCheckBoxs.add( jCheckBoxCmpstInputMissScr, null );
            jPanelRefCmpsScrCheckBoxs.add( jCheckBoxCmpstSchPhaseScr, null );

            jPanelRefCmpsLogCheckBoxs.add( jCheckBoxCmpstInputMissLog, null );
            jPanelRefCmpsLogCheckBoxs.add( jCheckBoxCmpstSchPhaseLog, null );

            jPanelRefCmpsBeepCheckBoxs.add( jCheckBoxCmpstInputMissBeep, null );
            jPanelRefCmpsBeepCheckBoxs.add( jCheckBoxCmpstSchPhaseBeep, null );

            jPanelRefCmpsSnmpCheckBoxs.add( jCheckBoxCmpstInputSnmp, null );
            jPanelRefCmpsSnmpCheckBoxs.add( jCheckBoxCmpstSchPhaseSnmp, null );

            jPanelRefCmpsGCCheckBoxs.add( jCheckBoxCmpstInputGc, null );
            jPanelRefCmpsGCCheckBoxs.add( jCheckBoxCmpstSchPhaseGc, null );

        }
        else
        {
            // Shrinking to 5 happens before removal here. The smaller count applies only at the
            // next layout, which occurs after both rows are gone.
            this.setRefCompositInputGrid( 5);

            jPanelRefCmpsLeftLabel.remove( jLabelCmpstInputMiss );
            jPanelRefCmpsLeftLabel.remove( jLabelInputunlocked );

            jPanelRefCmpsScrCheckBoxs.remove( jCheckBoxCmpstInputMissScr );
            jPanelRefCmpsScrCheckBoxs.remove( jCheckBoxCmpstSchPhaseScr );

            jPanelRefCmpsLogCheckBoxs.remove( jCheckBoxCmpstInputMissLog );
            jPanelRefCmpsLogCheckBoxs.remove( jCheckBoxCmpstSchPhaseLog );

            jPanelRefCmpsBeepCheckBoxs.remove( jCheckBoxCmpstInputMissBeep );
            jPanelRefCmpsBeepCheckBoxs.remove( jCheckBoxCmpstSchPhaseBeep );

            jPanelRefCmpsSnmpCheckBoxs.remove( jCheckBoxCmpstInputSnmp );
            jPanelRefCmpsSnmpCheckBoxs.remove( jCheckBoxCmpstSchPhaseSnmp );

            jPanelRefCmpsGCCheckBoxs.remove( jCheckBoxCmpstInputGc );
            jPanelRefCmpsGCCheckBoxs.remove( jCheckBoxCmpstSchPhaseGc );

        }
    }


    /**
     * Every grid setter below gives the same row count to all six columns of one section. Setting
     * a single column on its own would break the row alignment between labels and check boxes.
     */
    private void setVideoFmtGrid( int rows )
    {
        gridVFLabels.setRows( rows ) ;
        gridVFScrCheckBoxs.setRows( rows) ;
        gridVFLogCheckBoxs.setRows( rows) ;
        gridVFBeepCheckBoxs.setRows( rows );
        gridVFSnmpCheckBoxs.setRows( rows );
        gridVFGCCheckBoxs.setRows( rows );
    }

    private void setSdiInputGrid( int rows )
    {
        gridSdiLeftLabel.setRows( rows );
        gridSdiScrCheckBoxs.setRows( rows);
        gridSdiLogCheckBoxs.setRows( rows );
        gridSdiBeepCheckBoxs.setRows( rows );
        gridSdiSnmpCheckBoxs.setRows( rows );
        gridSdiGCCheckBoxs.setRows( rows );
    }

    /**
     * The Src boxes grid is this section's screen column, matching jPanelRefCmpsScrCheckBoxs.
     */
    private void setRefCompositInputGrid(int rows)
    {
        gridRefCompositInputLeftLabel.setRows( rows) ;
        gridRefCompositInputSrcBoxes.setRows( rows );
        gridRefCompositInputLogBoxes.setRows( rows) ;
        gridRefCompositInputBeepBoxes.setRows( rows );
        gridRefCompositInputSnmpBoxes.setRows( rows );
        gridRefCompositInputGcBoxes.setRows( rows );


    }

    private void setTimecodeGrid( int rows )
    {
        gridTimecodeLeftLabel.setRows( rows );
        gridTimecodeSrcBoxes.setRows( rows );
        gridTimecodeLogBoxes.setRows( rows );
        gridTimecodeBeepBoxes.setRows( rows );
        gridTimecodeSnmpBoxes.setRows( rows );
        gridTimecodeGcBoxes.setRows( rows );
    }

    private void setSystemDiagGrid( int rows)
    {
        gridJPanelSystemDiagLeftLabels.setRows( rows );
        gridJPanelSystemDiagScrCheckBoxes.setRows( rows );
        gridJPanelSystemDiagLogCheckBoxes.setRows( rows );
        gridJPanelSystemDiagBeepCheckBoxes.setRows( rows );
        gridJPanelSystemDiagSnmpCheckBoxes.setRows( rows );
        gridJPanelSystemDiagGcCheckBoxes.setRows( rows );
    }

    /**
     * Used by updateUIForNewAudioBoard with 13 or 5, so each value must cover every component the
     * embedded audio columns hold at that time.
     */
    private void setAesEmbedGrid( int rows )
    {
        gridJPanelAesEmbedLeftLabel.setRows( rows );
        gridJPanelAesEmbedScrCheckBoxs.setRows( rows );
        gridJPanelAesEmbedLogCheckBoxs.setRows( rows );
        gridJPanelAesEmbedBeepCheckBoxs.setRows( rows );
        gridJPanelAesEmbedSnmpCheckBoxs.setRows( rows );
        gridjPanelAesEmbedGcCheckBoxs.setRows( rows );
    }

	/**
	 * Same six-column rule for the phy section, whose grids use different names.
	 */
	private void setPhyGrid( int rows)
	{
		leftLabelGrid.setRows( rows );
		phyScrCBGrid.setRows( rows );
		phyLogCBGrid.setRows( rows );
		phyBeepCBGrid.setRows( rows );
		phySnmpCBGrid.setRows( rows );
		phyGcCBGrid.setRows( rows );
	}


	private void setDolbyAudioGrid( int rows)
	{
        gridJPanelDlbySpecLeftLabel.setRows( rows);
        gridJPanelDlbySpecScrCheckBoxs.setRows( rows );
        gridJPanelDlbySpecLogCheckBoxs.setRows( rows );
        gridJPanelDlbySpecBeepCheckBoxs.setRows( rows );
        gridJPanelDlbySpecSnmpCheckBoxs.setRows( rows );
        gridJPanelDlbySpecGCCheckBoxs.setRows( rows );
    }

    private void setMetadataGrid( int rows)
    {
        gridJPanelMetadataLeftLabels.setRows( rows);
        gridJPanelMetadataScrCheckBoxes.setRows( rows );
        gridJPanelMetadataLogCheckBoxes.setRows( rows );
        gridJPanelMetadataBeepCheckBoxes.setRows( rows );
        gridJPanelMetadataSnmpCheckBoxes.setRows( rows );
        gridJPanelMetadataGcCheckBoxes.setRows( rows );
    }

    private void setCCGrid( int rows)
    {
        gridJPanelLeftLabelsCC.setRows( rows);
        gridJPanelCCScrCheckBoxs.setRows( rows );
        gridJPanelCCLogCheckBoxs.setRows( rows );
        gridJPanelCCBeepCheckBoxs.setRows( rows );
        gridJPanelCCSnmpCheckBoxs.setRows( rows );
        gridJPanelCCGcCheckBoxs.setRows( rows );
    }
	
	/**
	 * Refreshes the whole dialog from the database: first the master enable checkbox, then each
	 * alarm group in turn, and the Arib group last and only on condition. Every query goes through
	 * aApp, so it must be set before this runs.
	 */
	private void queryAndUpdateAlarmsConfig()
	{
		int alarmEnable = aApp.queryDbTileNonSpecific(webUI_tags.OID_alarmEnable);
		// Only 1 or 0 change the checkbox. Any other value returned for OID_alarmEnable leaves its
		// previous state untouched rather than clearing it.
		if(alarmEnable == 1)
			jCheckBoxActivateAlarms.setSelected(true);
		else if(alarmEnable == 0)
			jCheckBoxActivateAlarms.setSelected(false);
		
		// Each group method reads its own set of ids and updates only their controls. A new group
		// needs a call added here to be refreshed.
		queryAndUpdateforVideoContent();
		queryAndUpdateforVideoFormat();
		queryAndUpdateforRefCmpstInput();
		queryAndUpdateforSdiInput();
		queryAndUpdateforTimeCode();
		queryAndUpdateforGeneralAudio();
		queryAndUpdateforAesAndEmbed();
		queryAndUpdateforDolbySpec();
		queryAndUpdateforClosedCaptions();
		queryAndUpdateforMetadata();
		queryAndUpdateforPhyLayer();
		queryAndUpdateforSystemDiag();
		
		/* Arib alarms need to be further shown only based on Arib's display status*/
		int aribStatus = aApp.queryDbTileNonSpecific(webUI_tags.OID_aribDisplay);
        // Only a status of exactly 1 refreshes the Arib controls. For any other value they are not
        // queried at all, so they keep whatever they showed before.
        if (aribStatus == 1)
        	queryAndUpdateforAribSpecific();
	}
	
	private void queryAndUpdateforVideoFormat()
	{
		// Each step reassigns dataIdPtr, then passes the same id both to the query and to
		// updateUI, so the value lands on the control keyed by that id. If the two arguments stop
		// naming the same id, one alarm's setting is shown on another alarm's control.
		char[] dataIdPtr = webUI_tags.OID_videoFmtChange;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_videoFmtMismatch;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_inputSigNotHD;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_dualLinkFmtMismatch;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_smpte352Missing;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_sdiLine;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_sdiField;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_sdiNoEav;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_sdiNoSav;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_sdiHdLine;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
	}
	
	/**
	 * Mixes both query styles: the gamut alarms use the tile non-specific query, the last two use
	 * queryDb with 0.
	 */
	private void queryAndUpdateforVideoContent()
	{
		char[] dataIdPtr = webUI_tags.OID_gamutRgb;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_gamutComposite;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_gamutLuma;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		// Black detect and frozen frame are read through queryDb with a second argument of 0,
		// unlike every other alarm here, which uses queryDbTileNonSpecific. Keep the matching call
		// if these lines are moved or copied.
		dataIdPtr = webUI_tags.OID_alarmCfgBlackDetect;
		updateUI(dataIdPtr, aApp.queryDb(dataIdPtr,0));
		
		dataIdPtr = webUI_tags.OID_alarmCfgFrozenFrame;
		updateUI(dataIdPtr, aApp.queryDb(dataIdPtr,0));
	}
	
	private void queryAndUpdateforSdiInput()
	{
		char[] dataIdPtr = webUI_tags.OID_sdiSigLoss;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_sdiUnlocked;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_sdiBadCrcAP;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_sdiBadCrcFF;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_sdiBadEdh;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_sdiBadCrcY;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_sdiBadCrcC;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_sdiBadCksmYAnc;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_sdiBadCksmCAnc;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));

		dataIdPtr = webUI_tags.OID_sdiBadParityYAnc;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_sdiBadParityCAnc;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_dualLinkTimingError;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
	}


	/**
	 * Called only from queryAndUpdateAlarmsConfig and only when the Arib display status is 1.
	 */
	private void queryAndUpdateforAribSpecific()
	{
		char[] dataIdPtr = webUI_tags.OID_ancITU1685Missing;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_ancB39Pres;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_ancB37Missing;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_ancB35Missing;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_ancB23_1Missing;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_ancB23_2Missing;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_ancB22Missing;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
	}

	private void queryAndUpdateforPhyLayer()
	{
		char[] dataIdPtr = webUI_tags.OID_jitLevel; 
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_jit2Level; 
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_cableLength; 
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_cableLossAlrmCfg;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_srcLevelAlarmConfig;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_eyeUnlckAlrmCfg;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_eyeAmp;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_eyeRise;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_eyeFall;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_eyeRiseOversht;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_eyeFallOversht;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_eyeRiseFallDeltaAlarm;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
	}
	
	/**
	 * System diagnostics has a single alarm, the hardware fault.
	 */
	private void queryAndUpdateforSystemDiag()
	{
		char[] dataIdPtr = webUI_tags.OID_hwFault;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
	}
	
	private void queryAndUpdateforClosedCaptions()
	{	
		char[] dataIdPtr = webUI_tags.OID_ccTransMissing;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_cc608SvcMissing;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_eia608CaptionError;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_cc708SvcMissing;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_eia708ProtocolError;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_ccWstPageMissing;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_wstProtocolError;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_ccEIA608Line21Missing;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_vbiWSTMissing;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_ccEIA608AncMissing;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_cdpError;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_op47AncTeletextMissing;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_op47ProtocolError;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
	}
	
	
	private void queryAndUpdateforMetadata()
	{	
		char[] dataIdPtr = webUI_tags.OID_xdsError;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_vchipPresence;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_vChipFormatError;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_tsidMissing;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_tsidFormatError;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_afdMissing;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_wssMissing;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_cmpstWssMissing;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_viMissing;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_copyrightStatus;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_copyrightStatusChange;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_rp207Error;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
	}
	
	/**
	 * The Dolby group depends on installed options, so unlike the other groups not all of its
	 * controls are refreshed on every call.
	 */
	private void queryAndUpdateforDolbySpec()
	{
		// The options string is read once here and tested for both option names, so a single query
		// serves both checks.
		String optionsInstalled = aApp.queryStringDb(webUI_tags.OID_optionsInstalled);
		boolean isDigAnalogDolbyDDolbyEAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DDE");
		boolean isDigDolbyDDolbyEAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DDE-");
		
		char[] dataIdPtr = webUI_tags.OID_dolbyFormatMismatch;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		// The Dolby format mismatch control above is always refreshed. These four are refreshed
		// only when either "DDE" or "DDE-" is reported in the installed options string. Without
		// either option they keep their earlier values.
		if(isDigAnalogDolbyDDolbyEAvailable || isDigDolbyDDolbyEAvailable){
			dataIdPtr = webUI_tags.OID_dolbyVideoSync;
			updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
			
			dataIdPtr = webUI_tags.OID_dolbyETiming;
			updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
			
			dataIdPtr = webUI_tags.OID_dolbyPaAlign;
			updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
			
			dataIdPtr = webUI_tags.OID_dolbyCrcError;
			updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		}
	}
		
	private void queryAndUpdateforRefCmpstInput()
	{
		char[] dataIdPtr = webUI_tags.OID_refMissing;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_refUnlocked;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_extRefFmtMismatch;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_videoRefFmtMismatch;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_compSigLoss;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_compUnlocked;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
	}
	
	private void queryAndUpdateforTimeCode()
	{
		char[] dataIdPtr = webUI_tags.OID_ltcInvalid;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_ltcMissing;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_vitcInvalid;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_vitcMissing;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_ancLtcInvalid;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_ancLtcMissing;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_ancTCInvalid;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_ancTCMissing;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));	
	}
	
	private void queryAndUpdateforGeneralAudio()
	{	
		char[] dataIdPtr = webUI_tags.OID_audioClip;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_audioMute;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_audioOver;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_audioSilence;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_audLoudnessChan;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_audLoudnessPgm;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_audioSessionLoud;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_audioProgramQuiet;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_audioSessionQuiet;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));
		
		dataIdPtr = webUI_tags.OID_dialnormMismatch;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));	
	}
	
	private void queryAndUpdateforAesAndEmbed()
	{
		char[] dataIdPtr = webUI_tags.OID_audSigLock;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));	
		
		dataIdPtr = webUI_tags.OID_audioCrc;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));	
		
		dataIdPtr = webUI_tags.OID_audValidBit;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));	
		
		dataIdPtr = webUI_tags.OID_audParity;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));	
		
		dataIdPtr = webUI_tags.OID_audioFrameSync;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));	
		
		dataIdPtr = webUI_tags.OID_audio_VideoSync;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));	
		
		dataIdPtr = webUI_tags.OID_eAudStreamMissing;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));	
		
		dataIdPtr = webUI_tags.OID_eAudStreamChksum;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));	
		
		dataIdPtr = webUI_tags.OID_eAudBufferFull;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));	
		
		dataIdPtr = webUI_tags.OID_eAudBufferEmpty;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));	
		
		dataIdPtr = webUI_tags.OID_eAudStreamParity;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));	
		
		dataIdPtr = webUI_tags.OID_audEmbedGroupSamplePhase;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));	
		
		dataIdPtr = webUI_tags.OID_audCtrlPktMissing;
		updateUI(dataIdPtr, aApp.queryDbTileNonSpecific(dataIdPtr));	
	}

	/**
	 * The current settings are sent before the dialog is hidden, so hiding never happens without
	 * the send being attempted first.
	 */
	void jButtonAlarmsOk_actionPerformed(ActionEvent e)
	{	
		sendCurrentAlarmsSettings();
		super.setVisible(false);
	}

    /**
     * Apply always sends the full set allowed by the installed options, not just the controls that
     * changed.
     */
    void jButtonAlarmsApply_actionPerformed(ActionEvent e) {
        sendCurrentAlarmsSettings();
    }

    /**
     * Queries the installed options and the ARIB status once, refreshes all fields, then sends
     * them, gating each group on the options it needs.
     */
    private void sendCurrentAlarmsSettings() {
        int alarmEnable = 0;
        String optionsInstalled = aApp.queryStringDb(webUI_tags.OID_optionsInstalled);
        int aribStatus = aApp.queryDbTileNonSpecific(webUI_tags.OID_aribDisplay);
        // Master enable is sent as 1 when the Activate Alarms box is checked and 0 otherwise.
        if (jCheckBoxActivateAlarms.isSelected()) {
            alarmEnable = 1;
        } else {
            alarmEnable = 0;
        }

        // Read the dialog's controls into the alarm fields.
        setVariablesForVideoFormat();
        setVariablesForVideoContent();
        setVariablesForRefCmpstInput();
        setVariablesForSdiInput();
        setVariablesForTimecode();
        setVariablesForAudioContent();
        setVariablesForAesAndEmbed();
        setVariablesForClosedCaption();
        setVariablesForMetadata();
        setVariablesForDolbySpec();
        setVariablesForPhyLayer();
        setVariablesForSystemDiag();
        // ARIB fields are refreshed from the controls only when the ARIB display status reads 1,
        // and the sends further down use the same test, so these fields are sent only after being
        // refreshed on this same pass.
        if(aribStatus == 1) {
            setVariablesForAribSpecific();
        }

        // Option codes come from the single options string queried at the top, so every gate in
        // this method uses the same snapshot.
        boolean isCmpstAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "CPS");
        boolean isDigitalvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DS") || WVRUtils.isOptionsAvailable(optionsInstalled, "DG");
        boolean isDigitalAnalogAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "AD") || WVRUtils.isOptionsAvailable(optionsInstalled, "DA");
        boolean isDigAnalogDolbyDAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DD");
        boolean isDigAnalogDolbyDDolbyEAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DDE");
        boolean isDigDolbyDDolbyEAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DDE-");
        boolean isDigDolbyDAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DD-");
        boolean isDigAnalogDolbyDDolbyEDolbyPAvailable = WVRUtils.isOptionsAvailable(optionsInstalled, "DPE");
        boolean isEmbd = WVRUtils.isOptionsAvailable(optionsInstalled, "AUD");



        // The master enable goes out before any individual alarm setting.
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_alarmEnable, alarmEnable);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_gamutRgb, vcRgbGamut);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_gamutComposite, vcCompositeGamut);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_gamutLuma, vcLumaGamut);
        // Black detect and frozen frame go through the tile-specific setter with 0 as the last
        // argument, while every other alarm here uses the tile-non-specific setter.
        aApp.sendSetMsgTileSpecific(webUI_tags.OID_alarmCfgBlackDetect, vcBlackDetect, 0);
        aApp.sendSetMsgTileSpecific(webUI_tags.OID_alarmCfgFrozenFrame, vcFrozenFrame, 0);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_videoFmtChange, videoFormatChange);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_videoFmtMismatch, videoFormatMismatch);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_inputSigNotHD, videoNotHD);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_smpte352Missing, smpteMissing);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_sdiLine, lineLen);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_sdiField, fieldLen);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_sdiNoEav, eavPlac);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_sdiNoSav, savPlac);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_sdiHdLine, lineNum);
        // The dual-link format mismatch is sent only when the DL option is installed; the
        // dual-link timing error below uses the same test.
        if(WVRUtils.isOptionsAvailable(optionsInstalled, "DL")) {
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_dualLinkFmtMismatch, dlFmtMismatch);
        }
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_extRefFmtMismatch, refFormatMismatch);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_videoRefFmtMismatch, videoRefMismatch);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_refMissing, referenceMissing);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_refUnlocked, refUnlocked);

        //Composite Input section
        if (isCmpstAvailable) {
            // Composite loss and unlock are sent only when option CPS is installed.
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_compSigLoss, inputMissing);
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_compUnlocked, inputUnlocked);
        }
        //sdi input

        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_sdiSigLoss, sdiInputMissing);

        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_sdiUnlocked, sdiUnlocked);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_sdiBadCrcAP, sdiApCrcAlarms);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_sdiBadCrcFF, sdiFfCrcAlarms);

        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_sdiBadEdh, sdiEdhAlarms);


        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_sdiBadCrcY, yChanCrc);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_sdiBadCrcC, cChanCrc);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_sdiBadCksmYAnc, yAncCrc);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_sdiBadCksmCAnc, cAncCrc);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_sdiBadParityYAnc, yAncParity);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_sdiBadParityCAnc, cAncParity);

        if(WVRUtils.isOptionsAvailable(optionsInstalled, "DL")) {
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_dualLinkTimingError, dlTimingError);
        }
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_ltcInvalid, ltcInvalid);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_ltcMissing, ltcMissing);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_vitcInvalid, vitcInvalid);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_vitcMissing, vitcMissing);


        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_ancLtcInvalid, ancLtcInvalid);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_ancLtcMissing, ancLtcMissing);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_ancTCInvalid, anctcInvalid);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_ancTCMissing, anctcMissing);

        // Level and loudness alarms go out only when at least one audio option code is installed;
        // with none of them, these settings are left unsent.
        if (isDigitalvailable || isDigitalAnalogAvailable || isDigAnalogDolbyDAvailable || isDigAnalogDolbyDDolbyEAvailable
                || isDigDolbyDDolbyEAvailable || isDigDolbyDAvailable || isDigAnalogDolbyDDolbyEDolbyPAvailable || isEmbd) {

            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audioClip, audioClip);
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audioMute, audioMute);
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audioOver, overAlarms);
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audioSilence, silenceAlarms);
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audLoudnessChan, chanLoud);
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audLoudnessPgm, pgmLoud);
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audioSessionLoud, sessionLoud);
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audioProgramQuiet, pgmQuiet);
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audioSessionQuiet, sessionQuiet);
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_dialnormMismatch, dialnormMismatch);

        }
        // Same option test as the block above, so the lock, CRC, validity and parity alarms and
        // the embedded-stream alarms go out under exactly the same conditions as the level alarms.
        if (isDigitalvailable || isDigitalAnalogAvailable || isDigAnalogDolbyDAvailable || isDigAnalogDolbyDDolbyEAvailable
                || isDigDolbyDDolbyEAvailable || isDigDolbyDAvailable || isDigAnalogDolbyDDolbyEDolbyPAvailable || isEmbd) {
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audSigLock, signalLock);
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audioCrc, profCrc);
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audValidBit, validity);
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audParity, parity);

            // Embedded audio stream alarms
                boolean isNewBoard = true;

                if (isNewBoard) {
                    aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_eAudStreamMissing, audioStreamMissing);
                    aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_eAudStreamChksum, checksum);
                    aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_eAudStreamParity, embedParity);
                    aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audEmbedGroupSamplePhase, embGrpPhase);
                    aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audioFrameSync, audFrameSync);
                    aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audio_VideoSync, audVidSync);
                    aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_audCtrlPktMissing, audCntr);
                }
        }
        //dolby option check
        if(isDigAnalogDolbyDAvailable || isDigAnalogDolbyDDolbyEAvailable || isDigDolbyDAvailable || isDigDolbyDDolbyEAvailable
                || isDigAnalogDolbyDDolbyEDolbyPAvailable){

            // Format mismatch is sent for any of the five options DD, DDE, DD-, DDE- and DPE.
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_dolbyFormatMismatch, dolbyMismatch);
            // Video sync, E timing, PA alignment and CRC alarms need one of the DDE variants; DD
            // or DD- alone sends only the format mismatch.
            if(isDigAnalogDolbyDDolbyEAvailable || isDigDolbyDDolbyEAvailable) {
                aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_dolbyVideoSync, dolbyVidSync);

                aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_dolbyETiming, dolbyETiming);
                aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_dolbyPaAlign, dolbyPaAlign);

                aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_dolbyCrcError, dolbyCrcError);
            }
        }

        //closed caption section

        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_ccTransMissing, ccMissing);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_cc608SvcMissing, cc608SvcMissing);

        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_eia608CaptionError, eiaCaptError);

        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_cc708SvcMissing, cc708SvcMissing);

        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_eia708ProtocolError, eia708ProtocolError);

        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_ccWstPageMissing, ccWstPageMissing);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_wstProtocolError, wstProtocolError);

        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_ccEIA608Line21Missing, vbiCCMissing);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_vbiWSTMissing, vbiWSTMissing);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_ccEIA608AncMissing, ancCCMissing);

        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_cdpError, cdpError);


        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_op47AncTeletextMissing, op47AncTeletext);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_op47ProtocolError, op47ProtocolError);

        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_xdsError, xdsError);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_vchipPresence, cChipPres);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_vChipFormatError, cChipFormat);


        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_tsidMissing, tsidMissing);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_tsidFormatError, tsidFormat);

        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_cmpstWssMissing, cmpstWSSMissing);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_wssMissing, wssMissing);

        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_afdMissing, afdMissing);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_viMissing, videoIndexInfoMissing);


        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_copyrightStatus, copyrightStatus);
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_copyrightStatusChange, copyrightStatusChange);

        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_rp207Error, rp207Error);



        //arib specific
        if(aribStatus == 1) {
            // Each ARIB field is sent under its own OID; the B39 field goes to the B39 presence
            // OID.
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_ancITU1685Missing, arib165Missing);
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_ancB39Pres, aribB39Missing);
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_ancB37Missing, aribB37Missing);
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_ancB35Missing, aribB35Missing);
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_ancB23_1Missing, aribB23_1Missing);
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_ancB23_2Missing, aribB23_2Missing);
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_ancB22Missing, aribB22Missing);
        }

        //From phyLayer->start
        if (WVRUtils.isOptionsAvailable(optionsInstalled, "EYE") || WVRUtils.isOptionsAvailable(optionsInstalled, "PHY")){

            // Jitter, cable length and loss, source level and eye unlock are sent when either EYE
            // or PHY is installed.
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_jitLevel, jit1Level);
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_jit2Level, jit2Level);
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_cableLength, cabLen);
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_cableLossAlrmCfg, cabLoss);
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_srcLevelAlarmConfig, srvLevel);
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_eyeUnlckAlrmCfg, eyeUnLock);
        }
        // The eye amplitude, rise, fall and overshoot alarms need PHY itself, so a unit with only
        // EYE never receives them.
        if (WVRUtils.isOptionsAvailable(optionsInstalled, "PHY")){

            //Eye opening
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_eyeAmp, eyeAmp);
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_eyeRise, eyeRisetime);
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_eyeFall, eyeFalltime);
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_eyeRiseOversht, eyeRiseover);
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_eyeFallOversht, eyeFallover);
            aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_eyeRiseFallDeltaAlarm, eyeRiseFallDelta);
        }

        //From phyLayer->end
        //hwFault
        aApp.sendSetMsgTileNonSpecific(webUI_tags.OID_hwFault, hardwareFault);


    }

	// Reads each alarm setting from the database and sets or clears its action bits
	// according to the matching checkboxes.
	private void setVariablesForVideoFormat() {
		// Starting from the stored value rather than 0 keeps any bits this dialog has no checkbox
		// for. Example: a stored 0x14 with Beep unchecked and SNMP and GC checked becomes 0x18
		// within the 0x1C bits, while bits outside the five actions come back unchanged.
		videoFormatChange = aApp.queryDbTileNonSpecific(webUI_tags.OID_videoFmtChange);
		// Every checkbox both sets and clears its bit, so these five bits match the dialog exactly
		// whatever the database held before.
		if (jCheckBoxVideoFormatChangeScrText.isSelected()) {
			videoFormatChange |= SCREEN_TEXT;
		} else {
			videoFormatChange &= ~SCREEN_TEXT;
		}
		if (jCheckBoxVideoFormatChangeLog.isSelected()) {
			videoFormatChange |= LOGGING;
		} else {
			videoFormatChange &= ~LOGGING;
		}
		if (jCheckBoxVideoFormatChangeBeep.isSelected()) {
			videoFormatChange |= BEEP;
		} else {
			videoFormatChange &= ~BEEP;
		}
		if (jCheckBoxVideoFormatChangeSnmp.isSelected()) {
			videoFormatChange |= SNMP_TRAP;
		} else {
			videoFormatChange &= ~SNMP_TRAP;
		}
		if (jCheckBoxVideoFormatChangeGc.isSelected()) {
			videoFormatChange |= GROUND_CLOSURE;
		} else {
			videoFormatChange &= ~GROUND_CLOSURE;
		}
		// Each call queries again, so an earlier result in these fields is replaced, never merged
		// with the new one.
		videoFormatMismatch = aApp.queryDbTileNonSpecific(webUI_tags.OID_videoFmtMismatch);
		if (jCheckBoxVideoFormatMismatchScrText.isSelected()) {
			videoFormatMismatch |= SCREEN_TEXT;
		} else {
			videoFormatMismatch &= ~SCREEN_TEXT;
		}
		if (jCheckBoxVideoFormatMismatchLog.isSelected()) {
			videoFormatMismatch |= LOGGING;
		} else {
			videoFormatMismatch &= ~LOGGING;
		}
		if (jCheckBoxVideoFormatMismatchBeep.isSelected()) {
			videoFormatMismatch |= BEEP;
		} else {
			videoFormatMismatch &= ~BEEP;
		}
		if (jCheckBoxVideoFormatMismatchSnmp.isSelected()) {
			videoFormatMismatch |= SNMP_TRAP;
		} else {
			videoFormatMismatch &= ~SNMP_TRAP;
		}
		if (jCheckBoxVideoFormatMismatchGc.isSelected()) {
			videoFormatMismatch |= GROUND_CLOSURE;
		} else {
			videoFormatMismatch &= ~GROUND_CLOSURE;
		}
		
		videoNotHD = aApp.queryDbTileNonSpecific(webUI_tags.OID_inputSigNotHD);
		if (jCheckBoxVideoNotHDScrText.isSelected()) {
			videoNotHD |= SCREEN_TEXT;
		} else {
			videoNotHD &= ~SCREEN_TEXT;
		}
		if (jCheckBoxVideoNotHDLog.isSelected()) {
			videoNotHD |= LOGGING;
		} else {
			videoNotHD &= ~LOGGING;
		}
		if (jCheckBoxVideoNotHDBeep.isSelected()) {
			videoNotHD |= BEEP;
		} else {
			videoNotHD &= ~BEEP;
		}
		if (jCheckBoxVideoNotHDSnmp.isSelected()) {
			videoNotHD |= SNMP_TRAP;
		} else {
			videoNotHD &= ~SNMP_TRAP;
		}
		if (jCheckBoxVideoNotHDGc.isSelected()) {
			videoNotHD |= GROUND_CLOSURE;
		} else {
			videoNotHD &= ~GROUND_CLOSURE;
		}
		
		dlFmtMismatch = aApp.queryDbTileNonSpecific(webUI_tags.OID_dualLinkFmtMismatch);
		if (jCheckBoxDLFmtMismatchScrText.isSelected()) {
			dlFmtMismatch |= SCREEN_TEXT;
		} else {
			dlFmtMismatch &= ~SCREEN_TEXT;
		}
		if (jCheckBoxDLFmtMismatchLog.isSelected()) {
			dlFmtMismatch |= LOGGING;
		} else {
			dlFmtMismatch &= ~LOGGING;
		}
		if (jCheckBoxDLFmtMismatchBeep.isSelected()) {
			dlFmtMismatch |= BEEP;
		} else {
			dlFmtMismatch &= ~BEEP;
		}
		if (jCheckBoxDLFmtMismatchSnmp.isSelected()) {
			dlFmtMismatch |= SNMP_TRAP;
		} else {
			dlFmtMismatch &= ~SNMP_TRAP;
		}
		if (jCheckBoxDLFmtMismatchGc.isSelected()) {
			dlFmtMismatch |= GROUND_CLOSURE;
		} else {
			dlFmtMismatch &= ~GROUND_CLOSURE;
		}

		smpteMissing = aApp.queryDbTileNonSpecific(webUI_tags.OID_smpte352Missing);
		if (jCheckBoxSMPTEPayMissScrText.isSelected()) {
			smpteMissing |= SCREEN_TEXT;
		} else {
			smpteMissing &= ~SCREEN_TEXT;
		}
		if (jCheckBoxSMPTEPayMissLog.isSelected()) {
			smpteMissing |= LOGGING;
		} else {
			smpteMissing &= ~LOGGING;
		}
		if (jCheckBoxSMPTEPayMissBeep.isSelected()) {
			smpteMissing |= BEEP;
		} else {
			smpteMissing &= ~BEEP;
		}
		if (jCheckBoxSMPTEPayMissSnmp.isSelected()) {
			smpteMissing |= SNMP_TRAP;
		} else {
			smpteMissing &= ~SNMP_TRAP;
		}
		if (jCheckBoxSMPTEPayMissGc.isSelected()) {
			smpteMissing |= GROUND_CLOSURE;
		} else {
			smpteMissing &= ~GROUND_CLOSURE;
		}

		// Line length is paired with OID_sdiLine.
		lineLen = aApp.queryDbTileNonSpecific(webUI_tags.OID_sdiLine);
		if (jCheckBoxLineLenErrorScrText.isSelected()) {
			lineLen |= SCREEN_TEXT;
		} else {
			lineLen &= ~SCREEN_TEXT;
		}
		if (jCheckBoxLineLenErrorLog.isSelected()) {
			lineLen |= LOGGING;
		} else {
			lineLen &= ~LOGGING;
		}
		if (jCheckBoxLineLenErrorBeep.isSelected()) {
			lineLen |= BEEP;
		} else {
			lineLen &= ~BEEP;
		}
		if (jCheckBoxLineLenErrorSnmp.isSelected()) {
			lineLen |= SNMP_TRAP;
		} else {
			lineLen &= ~SNMP_TRAP;
		}
		if (jCheckBoxLineLenErrorGc.isSelected()) {
			lineLen |= GROUND_CLOSURE;
		} else {
			lineLen &= ~GROUND_CLOSURE;
		}

		// Line number is paired with OID_sdiHdLine. Swapping this OID with the one used for line
		// length would apply one row's checkboxes to the other alarm's stored mask.
		lineNum = aApp.queryDbTileNonSpecific(webUI_tags.OID_sdiHdLine);
		if (jCheckBoxLineNumErrorScrText.isSelected()) {
			lineNum |= SCREEN_TEXT;
		} else {
			lineNum &= ~SCREEN_TEXT;
		}
		if (jCheckBoxLineNumErrorLog.isSelected()) {
			lineNum |= LOGGING;
		} else {
			lineNum &= ~LOGGING;
		}
		if (jCheckBoxLineNumErrorBeep.isSelected()) {
			lineNum |= BEEP;
		} else {
			lineNum &= ~BEEP;
		}
		if (jCheckBoxLineNumErrorSnmp.isSelected()) {
			lineNum |= SNMP_TRAP;
		} else {
			lineNum &= ~SNMP_TRAP;
		}
		if (jCheckBoxLineNumErrorGc.isSelected()) {
			lineNum |= GROUND_CLOSURE;
		} else {
			lineNum &= ~GROUND_CLOSURE;
		}

		fieldLen = aApp.queryDbTileNonSpecific(webUI_tags.OID_sdiField);
		if (jCheckBoxFieldLenErrorScrText.isSelected()) {
			fieldLen |= SCREEN_TEXT;
		} else {
			fieldLen &= ~SCREEN_TEXT;
		}
		if (jCheckBoxFieldLenErrorLog.isSelected()) {
			fieldLen |= LOGGING;
		} else {
			fieldLen &= ~LOGGING;
		}
		if (jCheckBoxFieldLenErrorBeep.isSelected()) {
			fieldLen |= BEEP;
		} else {
			fieldLen &= ~BEEP;
		}
		if (jCheckBoxFieldLenErrorSnmp.isSelected()) {
			fieldLen |= SNMP_TRAP;
		} else {
			fieldLen &= ~SNMP_TRAP;
		}
		if (jCheckBoxFieldLenErrorGc.isSelected()) {
			fieldLen |= GROUND_CLOSURE;
		} else {
			fieldLen &= ~GROUND_CLOSURE;
		}

		eavPlac = aApp.queryDbTileNonSpecific(webUI_tags.OID_sdiNoEav);
		if (jCheckBoxEAVPlacErrorScrText.isSelected()) {
			eavPlac |= SCREEN_TEXT;
		} else {
			eavPlac &= ~SCREEN_TEXT;
		}
		if (jCheckBoxEAVPlacErrorLog.isSelected()) {
			eavPlac |= LOGGING;
		} else {
			eavPlac &= ~LOGGING;
		}
		if (jCheckBoxEAVPlacErrorBeep.isSelected()) {
			eavPlac |= BEEP;
		} else {
			eavPlac &= ~BEEP;
		}
		if (jCheckBoxEAVPlacErrorSnmp.isSelected()) {
			eavPlac |= SNMP_TRAP;
		} else {
			eavPlac &= ~SNMP_TRAP;
		}
		if (jCheckBoxEAVPlacErrorGc.isSelected()) {
			eavPlac |= GROUND_CLOSURE;
		} else {
			eavPlac &= ~GROUND_CLOSURE;
		}

		savPlac = aApp.queryDbTileNonSpecific(webUI_tags.OID_sdiNoSav);
		if (jCheckBoxSAVPlacErrorScrText.isSelected()) {
			savPlac |= SCREEN_TEXT;
		} else {
			savPlac &= ~SCREEN_TEXT;
		}
		if (jCheckBoxSAVPlacErrorLog.isSelected()) {
			savPlac |= LOGGING;
		} else {
			savPlac &= ~LOGGING;
		}
		if (jCheckBoxSAVPlacErrorBeep.isSelected()) {
			savPlac |= BEEP;
		} else {
			savPlac &= ~BEEP;
		}
		if (jCheckBoxSAVPlacErrorSnmp.isSelected()) {
			savPlac |= SNMP_TRAP;
		} else {
			savPlac &= ~SNMP_TRAP;
		}
		if (jCheckBoxSAVPlacErrorGc.isSelected()) {
			savPlac |= GROUND_CLOSURE;
		} else {
			savPlac &= ~GROUND_CLOSURE;
		}

	}
    
    private void setVariablesForRefCmpstInput() {

        refFormatMismatch = aApp.queryDbTileNonSpecific( webUI_tags.OID_extRefFmtMismatch );
        if ( jCheckBoxRefFormatMismatchScrText.isSelected() ) { refFormatMismatch |= SCREEN_TEXT; } else { refFormatMismatch &= ~SCREEN_TEXT; }
        if ( jCheckBoxRefFormatMismatchLog.isSelected() ) { refFormatMismatch |= LOGGING; } else { refFormatMismatch &= ~LOGGING; }
        if ( jCheckBoxRefFormatMismatchBeep.isSelected() ) { refFormatMismatch |= BEEP; } else { refFormatMismatch &= ~BEEP; }
        if ( jCheckBoxRefFormatMismatchSnmp.isSelected() ) { refFormatMismatch |= SNMP_TRAP; } else { refFormatMismatch &= ~SNMP_TRAP; }
        if ( jCheckBoxRefFormatMismatchGc.isSelected() ) { refFormatMismatch |= GROUND_CLOSURE; } else { refFormatMismatch &= ~GROUND_CLOSURE; }

        videoRefMismatch = aApp.queryDbTileNonSpecific( webUI_tags.OID_videoRefFmtMismatch );
        if ( jCheckBoxVideoRefMismatchScrText.isSelected() ) { videoRefMismatch |= SCREEN_TEXT; } else { videoRefMismatch &= ~SCREEN_TEXT; }
        if ( jCheckBoxVideoRefMismatchLog.isSelected() ) { videoRefMismatch |= LOGGING; } else { videoRefMismatch &= ~LOGGING; }
        if ( jCheckBoxVideoRefMismatchBeep.isSelected() ) { videoRefMismatch |= BEEP; } else { videoRefMismatch &= ~BEEP; }
        if ( jCheckBoxVideoRefMismatchSnmp.isSelected() ) { videoRefMismatch |= SNMP_TRAP; } else { videoRefMismatch &= ~SNMP_TRAP; }
        if ( jCheckBoxVideoRefMismatchGc.isSelected() ) { videoRefMismatch |= GROUND_CLOSURE; } else { videoRefMismatch &= ~GROUND_CLOSURE; }

        referenceMissing = aApp.queryDbTileNonSpecific( webUI_tags.OID_refMissing );
        if ( jCheckBoxGenExtRefScr.isSelected() ) { referenceMissing |= SCREEN_TEXT; } else { referenceMissing &= ~SCREEN_TEXT; }
        if ( jCheckBoxGenExtRefLog.isSelected() ) { referenceMissing |= LOGGING; } else { referenceMissing &= ~LOGGING; }
        if ( jCheckBoxGenExtRefBeep.isSelected() ) { referenceMissing |= BEEP; } else { referenceMissing &= ~BEEP; }
        if ( jCheckBoxGenExtRefSnmp.isSelected() ) { referenceMissing |= SNMP_TRAP; } else { referenceMissing &= ~SNMP_TRAP; }
        if ( jCheckBoxGenExtRefGc.isSelected() ) { referenceMissing |= GROUND_CLOSURE; } else { referenceMissing &= ~GROUND_CLOSURE; }

        refUnlocked = aApp.queryDbTileNonSpecific( webUI_tags.OID_refUnlocked );
        if ( jCheckBoxGenExtRefUnlockScr.isSelected() ) { refUnlocked |= SCREEN_TEXT; } else { refUnlocked &= ~SCREEN_TEXT; }
        if ( jCheckBoxGenExtRefUnlockLog.isSelected() ) { refUnlocked |= LOGGING; } else { refUnlocked &= ~LOGGING; }
        if ( jCheckBoxGenExtRefUnlockBeep.isSelected() ) { refUnlocked |= BEEP; } else { refUnlocked &= ~BEEP; }
        if ( jCheckBoxGenExtRefUnlockSnmp.isSelected() ) { refUnlocked |= SNMP_TRAP; } else { refUnlocked &= ~SNMP_TRAP; }
        if ( jCheckBoxGenExtRefUnlockGc.isSelected() ) { refUnlocked |= GROUND_CLOSURE; } else { refUnlocked &= ~GROUND_CLOSURE; }

        inputMissing = aApp.queryDbTileNonSpecific( webUI_tags.OID_compSigLoss );
        if ( jCheckBoxCmpstInputMissScr.isSelected() ) { inputMissing |= SCREEN_TEXT; } else { inputMissing &= ~SCREEN_TEXT; }
        if ( jCheckBoxCmpstInputMissLog.isSelected() ) { inputMissing |= LOGGING; } else { inputMissing &= ~LOGGING; }
        if ( jCheckBoxCmpstInputMissBeep.isSelected() ) { inputMissing |= BEEP; } else { inputMissing &= ~BEEP; }
        if ( jCheckBoxCmpstInputSnmp.isSelected() ) { inputMissing |= SNMP_TRAP; } else { inputMissing &= ~SNMP_TRAP; }
        if ( jCheckBoxCmpstInputGc.isSelected() ) { inputMissing |= GROUND_CLOSURE; } else { inputMissing &= ~GROUND_CLOSURE; }

        inputUnlocked = aApp.queryDbTileNonSpecific( webUI_tags.OID_compUnlocked );
        if ( jCheckBoxCmpstSchPhaseScr.isSelected() ) { inputUnlocked |= SCREEN_TEXT; } else { inputUnlocked &= ~SCREEN_TEXT; }
        if ( jCheckBoxCmpstSchPhaseLog.isSelected() ) { inputUnlocked |= LOGGING; } else { inputUnlocked &= ~LOGGING; }
        if ( jCheckBoxCmpstSchPhaseBeep.isSelected() ) { inputUnlocked |= BEEP; } else { inputUnlocked &= ~BEEP; }
        if ( jCheckBoxCmpstSchPhaseSnmp.isSelected() ) { inputUnlocked |= SNMP_TRAP; } else { inputUnlocked &= ~SNMP_TRAP; }
        if ( jCheckBoxCmpstSchPhaseGc.isSelected() ) { inputUnlocked |= GROUND_CLOSURE; } else { inputUnlocked &= ~GROUND_CLOSURE; }
    }

    private void setVariablesForSdiInput() {

        sdiInputMissing = aApp.queryDbTileNonSpecific( webUI_tags.OID_sdiSigLoss );
        if ( jCheckBoxSdiInputMissScrText.isSelected() ) { sdiInputMissing |= SCREEN_TEXT; } else { sdiInputMissing &= ~SCREEN_TEXT; }
        if ( jCheckBoxSdiInputMissLog.isSelected() ) { sdiInputMissing |= LOGGING; } else { sdiInputMissing &= ~LOGGING; }
        if ( jCheckBoxSdiInputMissBeep.isSelected() ) { sdiInputMissing |= BEEP; } else { sdiInputMissing &= ~BEEP; }
        if ( jCheckBoxSdiInputMissSnmp.isSelected() ) { sdiInputMissing |= SNMP_TRAP; } else { sdiInputMissing &= ~SNMP_TRAP; }
        if ( jCheckBoxSdiInputMissGc.isSelected() ) { sdiInputMissing |= GROUND_CLOSURE; } else { sdiInputMissing &= ~GROUND_CLOSURE; }

        sdiUnlocked = aApp.queryDbTileNonSpecific( webUI_tags.OID_sdiUnlocked );
        if ( jCheckBoxSdiInputUnlockScrText.isSelected() ) { sdiUnlocked |= SCREEN_TEXT; } else { sdiUnlocked &= ~SCREEN_TEXT; }
        if ( jCheckBoxSdiInputUnlockLog.isSelected() ) { sdiUnlocked |= LOGGING; } else { sdiUnlocked &= ~LOGGING; }
        if ( jCheckBoxSdiInputUnlockBeep.isSelected() ) { sdiUnlocked |= BEEP; } else { sdiUnlocked &= ~BEEP; }
        if ( jCheckBoxSdiInputUnlockSnmp.isSelected() ) { sdiUnlocked |= SNMP_TRAP; } else { sdiUnlocked &= ~SNMP_TRAP; }
        if ( jCheckBoxSdiInputUnlockGc.isSelected() ) { sdiUnlocked |= GROUND_CLOSURE; } else { sdiUnlocked &= ~GROUND_CLOSURE; }

        sdiApCrcAlarms = aApp.queryDbTileNonSpecific( webUI_tags.OID_sdiBadCrcAP );
        if ( jCheckBoxAPCrcScrText.isSelected() ) { sdiApCrcAlarms |= SCREEN_TEXT; } else { sdiApCrcAlarms &= ~SCREEN_TEXT; }
        if ( jCheckBoxAPCrcLog.isSelected() ) { sdiApCrcAlarms |= LOGGING; } else { sdiApCrcAlarms &= ~LOGGING; }
        if ( jCheckBoxAPCrcBeep.isSelected() ) { sdiApCrcAlarms |= BEEP; } else { sdiApCrcAlarms &= ~BEEP; }
        if ( jCheckBoxAPCrcSnmp.isSelected() ) { sdiApCrcAlarms |= SNMP_TRAP; } else { sdiApCrcAlarms &= ~SNMP_TRAP; }
        if ( jCheckBoxAPCrcGc.isSelected() ) { sdiApCrcAlarms |= GROUND_CLOSURE; } else { sdiApCrcAlarms &= ~GROUND_CLOSURE; }

        sdiFfCrcAlarms = aApp.queryDbTileNonSpecific( webUI_tags.OID_sdiBadCrcFF );
        if ( jCheckBoxFFCrcScrText.isSelected() ) { sdiFfCrcAlarms |= SCREEN_TEXT; } else { sdiFfCrcAlarms &= ~SCREEN_TEXT; }
        if ( jCheckBoxFFCrcLog.isSelected() ) { sdiFfCrcAlarms |= LOGGING; } else { sdiFfCrcAlarms &= ~LOGGING; }
        if ( jCheckBoxFFCrcBeep.isSelected() ) { sdiFfCrcAlarms |= BEEP; } else { sdiFfCrcAlarms &= ~BEEP; }
        if ( jCheckBoxFFCrcSnmp.isSelected() ) { sdiFfCrcAlarms |= SNMP_TRAP; } else { sdiFfCrcAlarms &= ~SNMP_TRAP; }
        if ( jCheckBoxFFCrcGc.isSelected() ) { sdiFfCrcAlarms |= GROUND_CLOSURE; } else { sdiFfCrcAlarms &= ~GROUND_CLOSURE; }

        sdiEdhAlarms = aApp.queryDbTileNonSpecific( webUI_tags.OID_sdiBadEdh );
        if ( jCheckBoxSdiEdhAlarmsScrText.isSelected() ) { sdiEdhAlarms |= SCREEN_TEXT; } else { sdiEdhAlarms &= ~SCREEN_TEXT; }
        if ( jCheckBoxSdiEdhAlarmsLog.isSelected() ) { sdiEdhAlarms |= LOGGING; } else { sdiEdhAlarms &= ~LOGGING; }
        if ( jCheckBoxSdiEdhAlarmsBeep.isSelected() ) { sdiEdhAlarms |= BEEP; } else { sdiEdhAlarms &= ~BEEP; }
        if ( jCheckBoxSdiEdhAlarmsSnmp.isSelected() ) { sdiEdhAlarms |= SNMP_TRAP; } else { sdiEdhAlarms &= ~SNMP_TRAP; }
        if ( jCheckBoxSdiEdhAlarmsGc.isSelected() ) { sdiEdhAlarms |= GROUND_CLOSURE; } else { sdiEdhAlarms &= ~GROUND_CLOSURE; }

        yChanCrc = aApp.queryDbTileNonSpecific( webUI_tags.OID_sdiBadCrcY );
        if ( jCheckBoxYChanCrcErrorScrText.isSelected() ) { yChanCrc |= SCREEN_TEXT; } else { yChanCrc &= ~SCREEN_TEXT; }
        if ( jCheckBoxYChanCrcErrorLog.isSelected() ) { yChanCrc |= LOGGING; } else { yChanCrc &= ~LOGGING; }
        if ( jCheckBoxYChanCrcErrorBeep.isSelected() ) { yChanCrc |= BEEP; } else { yChanCrc &= ~BEEP; }
        if ( jCheckBoxYChanCrcErrorSnmp.isSelected() ) { yChanCrc |= SNMP_TRAP; } else { yChanCrc &= ~SNMP_TRAP; }
        if ( jCheckBoxYChanCrcErrorGc.isSelected() ) { yChanCrc |= GROUND_CLOSURE; } else { yChanCrc &= ~GROUND_CLOSURE; }

        cChanCrc = aApp.queryDbTileNonSpecific( webUI_tags.OID_sdiBadCrcC );
        if ( jCheckBoxCChanCrcErrorScrText.isSelected() ) { cChanCrc |= SCREEN_TEXT; } else { cChanCrc &= ~SCREEN_TEXT; }
        if ( jCheckBoxCChanCrcErrorLog.isSelected() ) { cChanCrc |= LOGGING; } else { cChanCrc &= ~LOGGING; }
        if ( jCheckBoxCChanCrcErrorBeep.isSelected() ) { cChanCrc |= BEEP; } else { cChanCrc &= ~BEEP; }
        if ( jCheckBoxCChanCrcErrorSnmp.isSelected() ) { cChanCrc |= SNMP_TRAP; } else { cChanCrc &= ~SNMP_TRAP; }
        if ( jCheckBoxCChanCrcErrorGc.isSelected() ) { cChanCrc |= GROUND_CLOSURE; } else { cChanCrc &= ~GROUND_CLOSURE; }

        yAncCrc = aApp.queryDbTileNonSpecific( webUI_tags.OID_sdiBadCksmYAnc );
        if ( jCheckBoxYAncCrcErrorScrText.isSelected() ) { yAncCrc |= SCREEN_TEXT; } else { yAncCrc &= ~SCREEN_TEXT; }
        if ( jCheckBoxYAncCrcErrorLog.isSelected() ) { yAncCrc |= LOGGING; } else { yAncCrc &= ~LOGGING; }
        if ( jCheckBoxYAncCrcErrorBeep.isSelected() ) { yAncCrc |= BEEP; } else { yAncCrc &= ~BEEP; }
        if ( jCheckBoxYAncCrcErrorSnmp.isSelected() ) { yAncCrc |= SNMP_TRAP; } else { yAncCrc &= ~SNMP_TRAP; }
        if ( jCheckBoxYAncCrcErrorGc.isSelected() ) { yAncCrc |= GROUND_CLOSURE; } else { yAncCrc &= ~GROUND_CLOSURE; }

        cAncCrc = aApp.queryDbTileNonSpecific( webUI_tags.OID_sdiBadCksmCAnc );
        if ( jCheckBoxCAncCrcErrorScrText.isSelected() ) { cAncCrc |= SCREEN_TEXT; } else { cAncCrc &= ~SCREEN_TEXT; }
        if ( jCheckBoxCAncCrcErrorLog.isSelected() ) { cAncCrc |= LOGGING; } else { cAncCrc &= ~LOGGING; }
        if ( jCheckBoxCAncCrcErrorBeep.isSelected() ) { cAncCrc |= BEEP; } else { cAncCrc &= ~BEEP; }
        if ( jCheckBoxCAncCrcErrorSnmp.isSelected() ) { cAncCrc |= SNMP_TRAP; } else { cAncCrc &= ~SNMP_TRAP; }
        if ( jCheckBoxCAncCrcErrorGc.isSelected() ) { cAncCrc |= GROUND_CLOSURE; } else { cAncCrc &= ~GROUND_CLOSURE; }

        yAncParity = aApp.queryDbTileNonSpecific( webUI_tags.OID_sdiBadParityYAnc );
        if ( jCheckBoxYAncParityErrorScrText.isSelected() ) { yAncParity |= SCREEN_TEXT; } else { yAncParity &= ~SCREEN_TEXT; }
        if ( jCheckBoxYAncParityErrorLog.isSelected() ) { yAncParity |= LOGGING; } else { yAncParity &= ~LOGGING; }
        if ( jCheckBoxYAncParityErrorBeep.isSelected() ) { yAncParity |= BEEP; } else { yAncParity &= ~BEEP; }
        if ( jCheckBoxYAncParityErrorSnmp.isSelected() ) { yAncParity |= SNMP_TRAP; } else { yAncParity &= ~SNMP_TRAP; }
        if ( jCheckBoxYAncParityErrorGc.isSelected() ) { yAncParity |= GROUND_CLOSURE; } else { yAncParity &= ~GROUND_CLOSURE; }

        cAncParity = aApp.queryDbTileNonSpecific( webUI_tags.OID_sdiBadParityCAnc );
        if ( jCheckBoxCAncParityErrorScrText.isSelected() ) { cAncParity |= SCREEN_TEXT; } else { cAncParity &= ~SCREEN_TEXT; }
        if ( jCheckBoxCAncParityErrorLog.isSelected() ) { cAncParity |= LOGGING; } else { cAncParity &= ~LOGGING; }
        if ( jCheckBoxCAncParityErrorBeep.isSelected() ) { cAncParity |= BEEP; } else { cAncParity &= ~BEEP; }
        if ( jCheckBoxCAncParityErrorSnmp.isSelected() ) { cAncParity |= SNMP_TRAP; } else { cAncParity &= ~SNMP_TRAP; }
        if ( jCheckBoxCAncParityErrorGc.isSelected() ) { cAncParity |= GROUND_CLOSURE; } else { cAncParity &= ~GROUND_CLOSURE; }

        dlTimingError = aApp.queryDbTileNonSpecific( webUI_tags.OID_dualLinkTimingError );
        if ( jCheckBoxDLTimingErrorScrText.isSelected() ) { dlTimingError |= SCREEN_TEXT; } else { dlTimingError &= ~SCREEN_TEXT; }
        if ( jCheckBoxDLTimingErrorLog.isSelected() ) { dlTimingError |= LOGGING; } else { dlTimingError &= ~LOGGING; }
        if ( jCheckBoxDLTimingErrorBeep.isSelected() ) { dlTimingError |= BEEP; } else { dlTimingError &= ~BEEP; }
        if ( jCheckBoxDLTimingErrorSnmp.isSelected() ) { dlTimingError |= SNMP_TRAP; } else { dlTimingError &= ~SNMP_TRAP; }
        if ( jCheckBoxDLTimingErrorGc.isSelected() ) { dlTimingError |= GROUND_CLOSURE; } else { dlTimingError &= ~GROUND_CLOSURE; }
    }

    private void setVariablesForTimecode() {

        ltcInvalid = aApp.queryDbTileNonSpecific( webUI_tags.OID_ltcInvalid );
        if ( jCheckBoxGenLtcInvalidScr.isSelected() ) { ltcInvalid |= SCREEN_TEXT; } else { ltcInvalid &= ~SCREEN_TEXT; }
        if ( jCheckBoxGenLtcInvalidLog.isSelected() ) { ltcInvalid |= LOGGING; } else { ltcInvalid &= ~LOGGING; }
        if ( jCheckBoxGenLtcInvalidBeep.isSelected() ) { ltcInvalid |= BEEP; } else { ltcInvalid &= ~BEEP; }
        if ( jCheckBoxGenLtcInvalidSnmp.isSelected() ) { ltcInvalid |= SNMP_TRAP; } else { ltcInvalid &= ~SNMP_TRAP; }
        if ( jCheckBoxGenLtcInvalidGc.isSelected() ) { ltcInvalid |= GROUND_CLOSURE; } else { ltcInvalid &= ~GROUND_CLOSURE; }

        ltcMissing = aApp.queryDbTileNonSpecific( webUI_tags.OID_ltcMissing );
        if ( jCheckBoxGenLtcMissScr.isSelected() ) { ltcMissing |= SCREEN_TEXT; } else { ltcMissing &= ~SCREEN_TEXT; }
        if ( jCheckBoxGenLtcMissLog.isSelected() ) { ltcMissing |= LOGGING; } else { ltcMissing &= ~LOGGING; }
        if ( jCheckBoxGenLtcMissBeep.isSelected() ) { ltcMissing |= BEEP; } else { ltcMissing &= ~BEEP; }
        if ( jCheckBoxGenLtcMissSnmp.isSelected() ) { ltcMissing |= SNMP_TRAP; } else { ltcMissing &= ~SNMP_TRAP; }
        if ( jCheckBoxGenLtcMissGc.isSelected() ) { ltcMissing |= GROUND_CLOSURE; } else { ltcMissing &= ~GROUND_CLOSURE; }

        vitcInvalid = aApp.queryDbTileNonSpecific( webUI_tags.OID_vitcInvalid );
        if ( jCheckBoxGenVitcInvalidScr.isSelected() ) { vitcInvalid |= SCREEN_TEXT; } else { vitcInvalid &= ~SCREEN_TEXT; }
        if ( jCheckBoxGenVitcInvalidLog.isSelected() ) { vitcInvalid |= LOGGING; } else { vitcInvalid &= ~LOGGING; }
        if ( jCheckBoxGenVitcInvalidBeep.isSelected() ) { vitcInvalid |= BEEP; } else { vitcInvalid &= ~BEEP; }
        if ( jCheckBoxGenVitcInvalidSnmp.isSelected() ) { vitcInvalid |= SNMP_TRAP; } else { vitcInvalid &= ~SNMP_TRAP; }
        if ( jCheckBoxGenVitcInvalidGc.isSelected() ) { vitcInvalid |= GROUND_CLOSURE; } else { vitcInvalid &= ~GROUND_CLOSURE; }

        vitcMissing = aApp.queryDbTileNonSpecific( webUI_tags.OID_vitcMissing );
        if ( jCheckBoxGenVitcMissScr.isSelected() ) { vitcMissing |= SCREEN_TEXT; } else { vitcMissing &= ~SCREEN_TEXT; }
        if ( jCheckBoxGenVitcMissLog.isSelected() ) { vitcMissing |= LOGGING; } else { vitcMissing &= ~LOGGING; }
        if ( jCheckBoxGenVitcMissBeep.isSelected() ) { vitcMissing |= BEEP; } else { vitcMissing &= ~BEEP; }
        if ( jCheckBoxGenVitcMissSnmp.isSelected() ) { vitcMissing |= SNMP_TRAP; } else { vitcMissing &= ~SNMP_TRAP; }
        if ( jCheckBoxGenVitcMissGc.isSelected() ) { vitcMissing |= GROUND_CLOSURE; } else { vitcMissing &= ~GROUND_CLOSURE; }

        ancLtcInvalid = aApp.queryDbTileNonSpecific( webUI_tags.OID_ancLtcInvalid );
        if ( jCheckBoxGenAncLtcInvalidScr.isSelected() ) { ancLtcInvalid |= SCREEN_TEXT; } else { ancLtcInvalid &= ~SCREEN_TEXT; }
        if ( jCheckBoxGenAncLtcInvalidLog.isSelected() ) { ancLtcInvalid |= LOGGING; } else { ancLtcInvalid &= ~LOGGING; }
        if ( jCheckBoxGenAncLtcInvalidBeep.isSelected() ) { ancLtcInvalid |= BEEP; } else { ancLtcInvalid &= ~BEEP; }
        if ( jCheckBoxGenAncLtcInvalidSnmp.isSelected() ) { ancLtcInvalid |= SNMP_TRAP; } else { ancLtcInvalid &= ~SNMP_TRAP; }
        if ( jCheckBoxGenAncLtcInvalidGc.isSelected() ) { ancLtcInvalid |= GROUND_CLOSURE; } else { ancLtcInvalid &= ~GROUND_CLOSURE; }

        ancLtcMissing = aApp.queryDbTileNonSpecific( webUI_tags.OID_ancLtcMissing );
        if ( jCheckBoxGenAncLtcMissScr.isSelected() ) { ancLtcMissing |= SCREEN_TEXT; } else { ancLtcMissing &= ~SCREEN_TEXT; }
        if ( jCheckBoxGenAncLtcMissLog.isSelected() ) { ancLtcMissing |= LOGGING; } else { ancLtcMissing &= ~LOGGING; }
        if ( jCheckBoxGenAncLtcMissBeep.isSelected() ) { ancLtcMissing |= BEEP; } else { ancLtcMissing &= ~BEEP; }
        if ( jCheckBoxGenAncLtcMissSnmp.isSelected() ) { ancLtcMissing |= SNMP_TRAP; } else { ancLtcMissing &= ~SNMP_TRAP; }
        if ( jCheckBoxGenAncLtcMissGc.isSelected() ) { ancLtcMissing |= GROUND_CLOSURE; } else { ancLtcMissing &= ~GROUND_CLOSURE; }

        anctcInvalid = aApp.queryDbTileNonSpecific( webUI_tags.OID_ancTCInvalid );
        if ( jCheckBoxGenAnctcInvalidScr.isSelected() ) { anctcInvalid |= SCREEN_TEXT; } else { anctcInvalid &= ~SCREEN_TEXT; }
        if ( jCheckBoxGenAnctcInvalidLog.isSelected() ) { anctcInvalid |= LOGGING; } else { anctcInvalid &= ~LOGGING; }
        if ( jCheckBoxGenAnctcInvalidBeep.isSelected() ) { anctcInvalid |= BEEP; } else { anctcInvalid &= ~BEEP; }
        if ( jCheckBoxGenAnctcInvalidSnmp.isSelected() ) { anctcInvalid |= SNMP_TRAP; } else { anctcInvalid &= ~SNMP_TRAP; }
        if ( jCheckBoxGenAnctcInvalidGc.isSelected() ) { anctcInvalid |= GROUND_CLOSURE; } else { anctcInvalid &= ~GROUND_CLOSURE; }

        anctcMissing = aApp.queryDbTileNonSpecific( webUI_tags.OID_ancTCMissing );
        if ( jCheckBoxGenAnctcMissScr.isSelected() ) { anctcMissing |= SCREEN_TEXT; } else { anctcMissing &= ~SCREEN_TEXT; }
        if ( jCheckBoxGenAnctcMissLog.isSelected() ) { anctcMissing |= LOGGING; } else { anctcMissing &= ~LOGGING; }
        if ( jCheckBoxGenAnctcMissBeep.isSelected() ) { anctcMissing |= BEEP; } else { anctcMissing &= ~BEEP; }
        if ( jCheckBoxGenAnctcMissSnmp.isSelected() ) { anctcMissing |= SNMP_TRAP; } else { anctcMissing &= ~SNMP_TRAP; }
        if ( jCheckBoxGenAnctcMissGc.isSelected() ) { anctcMissing |= GROUND_CLOSURE; } else { anctcMissing &= ~GROUND_CLOSURE; }
    }

    private void setVariablesForPhyLayer() {

        jit1Level = aApp.queryDbTileNonSpecific( webUI_tags.OID_jitLevel );
        if ( jCheckBoxJit1ScrText.isSelected() ) { jit1Level |= SCREEN_TEXT; } else { jit1Level &= ~SCREEN_TEXT; }
        if ( jCheckBoxJit1Log.isSelected() ) { jit1Level |= LOGGING; } else { jit1Level &= ~LOGGING; }
        if ( jCheckBoxJit1Beep.isSelected() ) { jit1Level |= BEEP; } else { jit1Level &= ~BEEP; }
        if ( jCheckBoxJit1Snmp.isSelected() ) { jit1Level |= SNMP_TRAP; } else { jit1Level &= ~SNMP_TRAP; }
        if ( jCheckBoxJit1Gc.isSelected() ) { jit1Level |= GROUND_CLOSURE; } else { jit1Level &= ~GROUND_CLOSURE; }

        jit2Level = aApp.queryDbTileNonSpecific( webUI_tags.OID_jit2Level );
        if ( jCheckBoxJit2ScrText.isSelected() ) { jit2Level |= SCREEN_TEXT; } else { jit2Level &= ~SCREEN_TEXT; }
        if ( jCheckBoxJit2Log.isSelected() ) { jit2Level |= LOGGING; } else { jit2Level &= ~LOGGING; }
        if ( jCheckBoxJit2Beep.isSelected() ) { jit2Level |= BEEP; } else { jit2Level &= ~BEEP; }
        if ( jCheckBoxJit2Snmp.isSelected() ) { jit2Level |= SNMP_TRAP; } else { jit2Level &= ~SNMP_TRAP; }
        if ( jCheckBoxJit2Gc.isSelected() ) { jit2Level |= GROUND_CLOSURE; } else { jit2Level &= ~GROUND_CLOSURE; }

        cabLen = aApp.queryDbTileNonSpecific( webUI_tags.OID_cableLength );
        if ( jCheckBoxCableLenScrText.isSelected() ) { cabLen |= SCREEN_TEXT; } else { cabLen &= ~SCREEN_TEXT; }
        if ( jCheckBoxCableLenLog.isSelected() ) { cabLen |= LOGGING; } else { cabLen &= ~LOGGING; }
        if ( jCheckBoxCableLenBeep.isSelected() ) { cabLen |= BEEP; } else { cabLen &= ~BEEP; }
        if ( jCheckBoxCableLenSnmp.isSelected() ) { cabLen |= SNMP_TRAP; } else { cabLen &= ~SNMP_TRAP; }
        if ( jCheckBoxCableLenGc.isSelected() ) { cabLen |= GROUND_CLOSURE; } else { cabLen &= ~GROUND_CLOSURE; }

        cabLoss = aApp.queryDbTileNonSpecific( webUI_tags.OID_cableLossAlrmCfg );
        if ( jCheckBoxCableLossScrText.isSelected() ) { cabLoss |= SCREEN_TEXT; } else { cabLoss &= ~SCREEN_TEXT; }
        if ( jCheckBoxCableLossLog.isSelected() ) { cabLoss |= LOGGING; } else { cabLoss &= ~LOGGING; }
        if ( jCheckBoxCableLossBeep.isSelected() ) { cabLoss |= BEEP; } else { cabLoss &= ~BEEP; }
        if ( jCheckBoxCableLossSnmp.isSelected() ) { cabLoss |= SNMP_TRAP; } else { cabLoss &= ~SNMP_TRAP; }
        if ( jCheckBoxCableLossGc.isSelected() ) { cabLoss |= GROUND_CLOSURE; } else { cabLoss &= ~GROUND_CLOSURE; }

        srvLevel = aApp.queryDbTileNonSpecific( webUI_tags.OID_srcLevelAlarmConfig );
        if ( jCheckBoxSrcLevelScrText.isSelected() ) { srvLevel |= SCREEN_TEXT; } else { srvLevel &= ~SCREEN_TEXT; }
        if ( jCheckBoxSrcLevelLog.isSelected() ) { srvLevel |= LOGGING; } else { srvLevel &= ~LOGGING; }
        if ( jCheckBoxSrcLevelBeep.isSelected() ) { srvLevel |= BEEP; } else { srvLevel &= ~BEEP; }
        if ( jCheckBoxSrcLevelSnmp.isSelected() ) { srvLevel |= SNMP_TRAP; } else { srvLevel &= ~SNMP_TRAP; }
        if ( jCheckBoxSrcLevelGc.isSelected() ) { srvLevel |= GROUND_CLOSURE; } else { srvLevel &= ~GROUND_CLOSURE; }

        eyeUnLock = aApp.queryDbTileNonSpecific( webUI_tags.OID_eyeUnlckAlrmCfg );
        if ( jCheckBoxEyeUnlockScrText.isSelected() ) { eyeUnLock |= SCREEN_TEXT; } else { eyeUnLock &= ~SCREEN_TEXT; }
        if ( jCheckBoxEyeUnlockLog.isSelected() ) { eyeUnLock |= LOGGING; } else { eyeUnLock &= ~LOGGING; }
        if ( jCheckBoxEyeUnlockBeep.isSelected() ) { eyeUnLock |= BEEP; } else { eyeUnLock &= ~BEEP; }
        if ( jCheckBoxEyeUnlockSnmp.isSelected() ) { eyeUnLock |= SNMP_TRAP; } else { eyeUnLock &= ~SNMP_TRAP; }
        if ( jCheckBoxEyeUnlockGc.isSelected() ) { eyeUnLock |= GROUND_CLOSURE; } else { eyeUnLock &= ~GROUND_CLOSURE; }

        eyeAmp = aApp.queryDbTileNonSpecific( webUI_tags.OID_eyeAmp );
        if ( jCheckBoxEyeAmpScrText.isSelected() ) { eyeAmp |= SCREEN_TEXT; } else { eyeAmp &= ~SCREEN_TEXT; }
        if ( jCheckBoxEyeAmpLog.isSelected() ) { eyeAmp |= LOGGING; } else { eyeAmp &= ~LOGGING; }
        if ( jCheckBoxEyeAmpBeep.isSelected() ) { eyeAmp |= BEEP; } else { eyeAmp &= ~BEEP; }
        if ( jCheckBoxEyeAmpSnmp.isSelected() ) { eyeAmp |= SNMP_TRAP; } else { eyeAmp &= ~SNMP_TRAP; }
        if ( jCheckBoxEyeAmpGc.isSelected() ) { eyeAmp |= GROUND_CLOSURE; } else { eyeAmp &= ~GROUND_CLOSURE; }

        eyeRisetime = aApp.queryDbTileNonSpecific( webUI_tags.OID_eyeRise );
        if ( jCheckBoxEyeRisetimeScrText.isSelected() ) { eyeRisetime |= SCREEN_TEXT; } else { eyeRisetime &= ~SCREEN_TEXT; }
        if ( jCheckBoxEyeRisetimeLog.isSelected() ) { eyeRisetime |= LOGGING; } else { eyeRisetime &= ~LOGGING; }
        if ( jCheckBoxEyeRisetimeBeep.isSelected() ) { eyeRisetime |= BEEP; } else { eyeRisetime &= ~BEEP; }
        if ( jCheckBoxEyeRisetimeSnmp.isSelected() ) { eyeRisetime |= SNMP_TRAP; } else { eyeRisetime &= ~SNMP_TRAP; }
        if ( jCheckBoxEyeRisetimeGc.isSelected() ) { eyeRisetime |= GROUND_CLOSURE; } else { eyeRisetime &= ~GROUND_CLOSURE; }

        eyeFalltime = aApp.queryDbTileNonSpecific( webUI_tags.OID_eyeFall );
        if ( jCheckBoxEyeFalltimeScrText.isSelected() ) { eyeFalltime |= SCREEN_TEXT; } else { eyeFalltime &= ~SCREEN_TEXT; }
        if ( jCheckBoxEyeFalltimeLog.isSelected() ) { eyeFalltime |= LOGGING; } else { eyeFalltime &= ~LOGGING; }
        if ( jCheckBoxEyeFalltimeBeep.isSelected() ) { eyeFalltime |= BEEP; } else { eyeFalltime &= ~BEEP; }
        if ( jCheckBoxEyeFalltimeSnmp.isSelected() ) { eyeFalltime |= SNMP_TRAP; } else { eyeFalltime &= ~SNMP_TRAP; }
        if ( jCheckBoxEyeFalltimeGc.isSelected() ) { eyeFalltime |= GROUND_CLOSURE; } else { eyeFalltime &= ~GROUND_CLOSURE; }

        eyeRiseover = aApp.queryDbTileNonSpecific( webUI_tags.OID_eyeRiseOversht );
        if ( jCheckBoxEyeRiseOverScrText.isSelected() ) { eyeRiseover |= SCREEN_TEXT; } else { eyeRiseover &= ~SCREEN_TEXT; }
        if ( jCheckBoxEyeRiseOverLog.isSelected() ) { eyeRiseover |= LOGGING; } else { eyeRiseover &= ~LOGGING; }
        if ( jCheckBoxEyeRiseOverBeep.isSelected() ) { eyeRiseover |= BEEP; } else { eyeRiseover &= ~BEEP; }
        if ( jCheckBoxEyeRiseOverSnmp.isSelected() ) { eyeRiseover |= SNMP_TRAP; } else { eyeRiseover &= ~SNMP_TRAP; }
        if ( jCheckBoxEyeRiseOverGc.isSelected() ) { eyeRiseover |= GROUND_CLOSURE; } else { eyeRiseover &= ~GROUND_CLOSURE; }

        eyeFallover = aApp.queryDbTileNonSpecific( webUI_tags.OID_eyeFallOversht );
        if ( jCheckBoxEyeFallOverScrText.isSelected() ) { eyeFallover |= SCREEN_TEXT; } else { eyeFallover &= ~SCREEN_TEXT; }
        if ( jCheckBoxEyeFallOverLog.isSelected() ) { eyeFallover |= LOGGING; } else { eyeFallover &= ~LOGGING; }
        if ( jCheckBoxEyeFallOverBeep.isSelected() ) { eyeFallover |= BEEP; } else { eyeFallover &= ~BEEP; }
        if ( jCheckBoxEyeFallOverSnmp.isSelected() ) { eyeFallover |= SNMP_TRAP; } else { eyeFallover &= ~SNMP_TRAP; }
        if ( jCheckBoxEyeFallOverGc.isSelected() ) { eyeFallover |= GROUND_CLOSURE; } else { eyeFallover &= ~GROUND_CLOSURE; }

        eyeRiseFallDelta = aApp.queryDbTileNonSpecific( webUI_tags.OID_eyeRiseFallDeltaAlarm );
        if ( jCheckBoxEyeFallDeltaScrText.isSelected() ) { eyeRiseFallDelta |= SCREEN_TEXT; } else { eyeRiseFallDelta &= ~SCREEN_TEXT; }
        if ( jCheckBoxEyeFallDeltaLog.isSelected() ) { eyeRiseFallDelta |= LOGGING; } else { eyeRiseFallDelta &= ~LOGGING; }
        if ( jCheckBoxEyeFallDeltaBeep.isSelected() ) { eyeRiseFallDelta |= BEEP; } else { eyeRiseFallDelta &= ~BEEP; }
        if ( jCheckBoxEyeFallDeltaSnmp.isSelected() ) { eyeRiseFallDelta |= SNMP_TRAP; } else { eyeRiseFallDelta &= ~SNMP_TRAP; }
        if ( jCheckBoxEyeFallDeltaGc.isSelected() ) { eyeRiseFallDelta |= GROUND_CLOSURE; } else { eyeRiseFallDelta &= ~GROUND_CLOSURE; }
    }

    private void setVariablesForSystemDiag() {

        hardwareFault = aApp.queryDbTileNonSpecific( webUI_tags.OID_hwFault );
        if ( jCheckBoxGenFanFailScr.isSelected() ) { hardwareFault |= SCREEN_TEXT; } else { hardwareFault &= ~SCREEN_TEXT; }
        if ( jCheckBoxGenFanFailLog.isSelected() ) { hardwareFault |= LOGGING; } else { hardwareFault &= ~LOGGING; }
        if ( jCheckBoxGenFanFailBeep.isSelected() ) { hardwareFault |= BEEP; } else { hardwareFault &= ~BEEP; }
        if ( jCheckBoxGenFanFailSnmp.isSelected() ) { hardwareFault |= SNMP_TRAP; } else { hardwareFault &= ~SNMP_TRAP; }
        if ( jCheckBoxGenFanFailureGc.isSelected() ) { hardwareFault |= GROUND_CLOSURE; } else { hardwareFault &= ~GROUND_CLOSURE; }
    }

    //**********************************************************************************
    // Reads each ARIB alarm setting and applies the check box choices as bit flags.
    private void setVariablesForAribSpecific() {
    	// Starting from the stored value rather than from 0 keeps any bits above the five flags
    	// (mask 0x1F) unchanged. For example, a stored 0x27 with only screen text and ground
    	// closure checked ends as 0x31: bit 0x20 survives, 0x01 stays set, 0x02 and 0x04 are
    	// cleared, and 0x10 is added.
    	arib165Missing = aApp.queryDbTileNonSpecific(webUI_tags.OID_ancITU1685Missing); 
        // Each box both sets and clears its own bit, so an unchecked box turns off an action that
        // was enabled before. The five flags are distinct single bits, so the order of these tests
        // does not affect the result.
        if (jCheckBoxArib1685MissScrText.isSelected())
            arib165Missing |= SCREEN_TEXT;
        else
            arib165Missing &= ~SCREEN_TEXT;
        if (jCheckBoxArib1685MissLog.isSelected())
            arib165Missing |= LOGGING;
        else
            arib165Missing &= ~LOGGING;
        if (jCheckBoxArib1685MissBeep.isSelected())
            arib165Missing |= BEEP;
        else
            arib165Missing &= ~BEEP;
        if (jCheckBoxArib1685MissSnmp.isSelected())
            arib165Missing |= SNMP_TRAP;
        else
            arib165Missing &= ~SNMP_TRAP;
        if (jCheckBoxArib1685MissGc.isSelected())
            arib165Missing |= GROUND_CLOSURE;
        else
            arib165Missing &= ~GROUND_CLOSURE;

        // Each later block repeats the same read-then-mask on its own OID and its own five boxes.
        // A box wired into the wrong block would change another alarm's word instead.
        aribB39Missing = aApp.queryDbTileNonSpecific(webUI_tags.OID_ancB39Pres); 
        if (jCheckBoxArib39ScrText.isSelected())
            aribB39Missing |= SCREEN_TEXT;
        else
            aribB39Missing &= ~SCREEN_TEXT;
        if (jCheckBoxArib39Log.isSelected())
            aribB39Missing |= LOGGING;
        else
            aribB39Missing &= ~LOGGING;
        if (jCheckBoxArib39Beep.isSelected())
            aribB39Missing |= BEEP;
        else
            aribB39Missing &= ~BEEP;
        if (jCheckBoxArib39Snmp.isSelected())
            aribB39Missing |= SNMP_TRAP;
        else
            aribB39Missing &= ~SNMP_TRAP;
        if (jCheckBoxArib39Gc.isSelected())
            aribB39Missing |= GROUND_CLOSURE;
        else
            aribB39Missing &= ~GROUND_CLOSURE;
        
        aribB37Missing = aApp.queryDbTileNonSpecific(webUI_tags.OID_ancB37Missing); 
        if (jCheckBoxArib37ScrText.isSelected())
            aribB37Missing |= SCREEN_TEXT;
        else
            aribB37Missing &= ~SCREEN_TEXT;
        if (jCheckBoxArib37Log.isSelected())
            aribB37Missing |= LOGGING;
        else
            aribB37Missing &= ~LOGGING;
        if (jCheckBoxArib37Beep.isSelected())
            aribB37Missing |= BEEP;
        else
            aribB37Missing &= ~BEEP;
        if (jCheckBoxArib37Snmp.isSelected())
            aribB37Missing |= SNMP_TRAP;
        else
            aribB37Missing &= ~SNMP_TRAP;
        if (jCheckBoxArib37Gc.isSelected())
            aribB37Missing |= GROUND_CLOSURE;
        else
            aribB37Missing &= ~GROUND_CLOSURE;
        
        aribB35Missing = aApp.queryDbTileNonSpecific(webUI_tags.OID_ancB35Missing); 
        if (jCheckBoxArib35ScrText.isSelected())
            aribB35Missing |= SCREEN_TEXT;
        else
            aribB35Missing &= ~SCREEN_TEXT;
        if (jCheckBoxArib35Log.isSelected())
            aribB35Missing |= LOGGING;
        else
            aribB35Missing &= ~LOGGING;
        if (jCheckBoxArib35Beep.isSelected())
            aribB35Missing |= BEEP;
        else
            aribB35Missing &= ~BEEP;
        if (jCheckBoxArib35Snmp.isSelected())
            aribB35Missing |= SNMP_TRAP;
        else
            aribB35Missing &= ~SNMP_TRAP;
        if (jCheckBoxArib35Gc.isSelected())
            aribB35Missing |= GROUND_CLOSURE;
        else
            aribB35Missing &= ~GROUND_CLOSURE;

        aribB23_1Missing = aApp.queryDbTileNonSpecific(webUI_tags.OID_ancB23_1Missing); 
        if (jCheckBoxArib23_1ScrText.isSelected())
            aribB23_1Missing |= SCREEN_TEXT;
        else
            aribB23_1Missing &= ~SCREEN_TEXT;
        if (jCheckBoxArib23_1Log.isSelected())
            aribB23_1Missing |= LOGGING;
        else
            aribB23_1Missing &= ~LOGGING;
        if (jCheckBoxArib23_1Beep.isSelected())
            aribB23_1Missing |= BEEP;
        else
            aribB23_1Missing &= ~BEEP;
        if (jCheckBoxArib23_1Snmp.isSelected())
            aribB23_1Missing |= SNMP_TRAP;
        else
            aribB23_1Missing &= ~SNMP_TRAP;
        if (jCheckBoxArib23_1Gc.isSelected())
            aribB23_1Missing |= GROUND_CLOSURE;
        else
            aribB23_1Missing &= ~GROUND_CLOSURE;
        
        aribB23_2Missing = aApp.queryDbTileNonSpecific(webUI_tags.OID_ancB23_2Missing); 
        if (jCheckBoxArib23_2ScrText.isSelected())
            aribB23_2Missing |= SCREEN_TEXT;
        else
            aribB23_2Missing &= ~SCREEN_TEXT;
        if (jCheckBoxArib23_2Log.isSelected())
            aribB23_2Missing |= LOGGING;
        else
            aribB23_2Missing &= ~LOGGING;
        if (jCheckBoxArib23_2Beep.isSelected())
            aribB23_2Missing |= BEEP;
        else
            aribB23_2Missing &= ~BEEP;
        if (jCheckBoxArib23_2Snmp.isSelected())
            aribB23_2Missing |= SNMP_TRAP;
        else
            aribB23_2Missing &= ~SNMP_TRAP;
        if (jCheckBoxArib23_2Gc.isSelected())
            aribB23_2Missing |= GROUND_CLOSURE;
        else
            aribB23_2Missing &= ~GROUND_CLOSURE;
        
        aribB22Missing = aApp.queryDbTileNonSpecific(webUI_tags.OID_ancB22Missing); 
        if (jCheckBoxArib22ScrText.isSelected())
            aribB22Missing |= SCREEN_TEXT;
        else
            aribB22Missing &= ~SCREEN_TEXT;
        if (jCheckBoxArib22Log.isSelected())
            aribB22Missing |= LOGGING;
        else
            aribB22Missing &= ~LOGGING;
        if (jCheckBoxArib22Beep.isSelected())
            aribB22Missing |= BEEP;
        else
            aribB22Missing &= ~BEEP;
        if (jCheckBoxArib22Snmp.isSelected())
            aribB22Missing |= SNMP_TRAP;
        else
            aribB22Missing &= ~SNMP_TRAP;
        if (jCheckBoxArib22Gc.isSelected())
            aribB22Missing |= GROUND_CLOSURE;
        else
            aribB22Missing &= ~GROUND_CLOSURE;
    }
  
  /**
	 * This function sets all the global variables for closed caption from the
	 * stored settings and the checkbox states.
	 */
	private void setVariablesForClosedCaption()
	{
   //Get the settings for CCMISSING.
   ccMissing = aApp.queryDbTileNonSpecific(webUI_tags.OID_ccTransMissing);
        
   // Every block starts from the stored value rather than from zero, so any bits outside the five
   // action flags keep whatever the query returned. Each box then either sets or clears its own
   // flag, so an unchecked box always removes that flag even if it was stored. For example, if the
   // stored mask holds SCREEN_TEXT and BEEP and only Log is checked, the result holds LOGGING
   // alone among the five flags, plus any other stored bits. The query runs again on every call,
   // so the result reflects the stored state and never an earlier call's result.
   if(true == jCheckBoxCCMissingScrText.isSelected())
   {
    ccMissing |= SCREEN_TEXT;
   }
   else
   {
    // Clearing uses the complement of the flag, so only the bits of SCREEN_TEXT are dropped and
    // every other bit of the mask stays as read.
    ccMissing &= ~SCREEN_TEXT;
   }

   if(true == jCheckBoxCCMissingLog.isSelected())
   {
    ccMissing |= LOGGING;
   }
   else
   {
    ccMissing &= ~LOGGING;
   }

   if(true == jCheckBoxCCMissingBeep.isSelected())
   {
    ccMissing |= BEEP;
   }
   else
   {
    ccMissing &= ~BEEP;
   }

   if(true == jCheckBoxCCMissingSnmp.isSelected())
   {
    ccMissing |= SNMP_TRAP;
   }
   else
   {
    ccMissing &= ~SNMP_TRAP;
   }

	 // The five steps touch separately named flags. If two of those constants ever shared a bit,
	 // the later step would decide it, so the order of these steps would then matter.
	 if(true == jCheckBoxCCMissingGc.isSelected())
   {
   	ccMissing |= GROUND_CLOSURE;
   }
   else
   {
    ccMissing &= ~GROUND_CLOSURE;
   }
      
   //Get the settings for CC608SVCMISSING.
   cc608SvcMissing = aApp.queryDbTileNonSpecific(webUI_tags.OID_cc608SvcMissing);
        
   // Each alarm follows the same pattern of one query, five flag steps and one field. A new alarm
   // needs the whole pattern repeated, and a step with no else branch would leave a stored bit in
   // place whatever the box shows.
   if(true == jCheckBoxCC608SvcMissingScrText.isSelected())
   {
    cc608SvcMissing |= SCREEN_TEXT;
   }
   else
   {
    cc608SvcMissing &= ~SCREEN_TEXT;
   }

   if(true == jCheckBoxCC608SvcMissingLog.isSelected())
   {
    cc608SvcMissing |= LOGGING;
   }
   else
   {
  	 cc608SvcMissing &= ~LOGGING;
   }

   if(true == jCheckBoxCC608SvcMissingBeep.isSelected())
   {
  	 cc608SvcMissing |= BEEP;
   }
   else
   {
  	 cc608SvcMissing &= ~BEEP;
   }

   if(true == jCheckBoxCC608SvcMissingSnmp.isSelected())
   {
  	 cc608SvcMissing |= SNMP_TRAP;
   }
   else
   {
   	cc608SvcMissing &= ~SNMP_TRAP;
   }

	 if(true == jCheckBoxCC608SvcMissingGc.isSelected())
   {
    cc608SvcMissing |= GROUND_CLOSURE;
	 }
   else
   {
    cc608SvcMissing &= ~GROUND_CLOSURE;
   }
      
   //Get the settings for EIA608PROTOCOLERROR.
   eiaCaptError = aApp.queryDbTileNonSpecific(webUI_tags.OID_eia608CaptionError);
        
   if(true == jCheckBoxCCEIA608ProtocolScrText.isSelected())
   {
    eiaCaptError |= SCREEN_TEXT;
   }
   else
   {
    eiaCaptError &= ~SCREEN_TEXT;
   }

   if(true == jCheckBoxCCEIA608ProtocolLog.isSelected())
   {
    eiaCaptError |= LOGGING;
   }
   else
   {
  	 eiaCaptError &= ~LOGGING;
   }

   if(true == jCheckBoxCCEIA608ProtocolBeep.isSelected())
   {
  	 eiaCaptError |= BEEP;
   }
   else
   {
  	 eiaCaptError &= ~BEEP;
   }

   if(true == jCheckBoxCCEIA608ProtocolSnmp.isSelected())
   {
  	 eiaCaptError |= SNMP_TRAP;
   }
   else
   {
   	eiaCaptError &= ~SNMP_TRAP;
   }

	 if(true == jCheckBoxCCEIA608ProtocolGc.isSelected())
   {
    eiaCaptError |= GROUND_CLOSURE;
	 }
   else
   {
    eiaCaptError &= ~GROUND_CLOSURE;
   }
      
   //Get the settings for CC708SVCMISSING.
   cc708SvcMissing = aApp.queryDbTileNonSpecific(webUI_tags.OID_cc708SvcMissing);
        
   if(true == jCheckBoxCC708SvcMissingScrText.isSelected())
   {
    cc708SvcMissing |= SCREEN_TEXT;
   }
   else
   {
    cc708SvcMissing &= ~SCREEN_TEXT;
   }

   if(true == jCheckBoxCC708SvcMissingLog.isSelected())
   {
    cc708SvcMissing |= LOGGING;
   }
   else
   {
  	 cc708SvcMissing &= ~LOGGING;
   }

   if(true == jCheckBoxCC708SvcMissingBeep.isSelected())
   {
  	 cc708SvcMissing |= BEEP;
   }
   else
   {
  	 cc708SvcMissing &= ~BEEP;
   }

   if(true == jCheckBoxCC708SvcMissingSnmp.isSelected())
   {
  	 cc708SvcMissing |= SNMP_TRAP;
   }
   else
   {
   	cc708SvcMissing &= ~SNMP_TRAP;
   }

	 if(true == jCheckBoxCC708SvcMissingGc.isSelected())
   {
    cc708SvcMissing |= GROUND_CLOSURE;
	 }
   else
   {
    cc708SvcMissing &= ~GROUND_CLOSURE;
   }
      
   //Get the settings for EIA708PROTOCOLERROR.
   eia708ProtocolError = aApp.queryDbTileNonSpecific(webUI_tags.OID_eia708ProtocolError);
        
   if(true == jCheckBoxCCEIA708ProtocolScrText.isSelected())
   {
    eia708ProtocolError |= SCREEN_TEXT;
   }
   else
   {
    eia708ProtocolError &= ~SCREEN_TEXT;
   }

   if(true == jCheckBoxCCEIA708ProtocolLog.isSelected())
   {
    eia708ProtocolError |= LOGGING;
   }
   else
   {
  	 eia708ProtocolError &= ~LOGGING;
   }

   if(true == jCheckBoxCCEIA708ProtocolBeep.isSelected())
   {
  	 eia708ProtocolError |= BEEP;
   }
   else
   {
  	 eia708ProtocolError &= ~BEEP;
   }

   if(true == jCheckBoxCCEIA708ProtocolSnmp.isSelected())
   {
  	 eia708ProtocolError |= SNMP_TRAP;
   }
   else
   {
   	eia708ProtocolError &= ~SNMP_TRAP;
   }

	 if(true == jCheckBoxCCEIA708ProtocolGc.isSelected())
   {
    eia708ProtocolError |= GROUND_CLOSURE;
	 }
   else
   {
    eia708ProtocolError &= ~GROUND_CLOSURE;
   }

	 //Get the settings for CCWSTPAGEMISSING.
   ccWstPageMissing = aApp.queryDbTileNonSpecific(webUI_tags.OID_ccWstPageMissing);
        
   if(true == jCheckBoxCCWSTPageMissingScrText.isSelected())
   {
    ccWstPageMissing |= SCREEN_TEXT;
   }
   else
   {
  	ccWstPageMissing &= ~SCREEN_TEXT;
   }

   if(true == jCheckBoxCCWSTPageMissingLog.isSelected())
   {
    ccWstPageMissing |= LOGGING;
   }
   else
   {
    ccWstPageMissing &= ~LOGGING;
   }

   if(true == jCheckBoxCCWSTPageMissingBeep.isSelected())
   {
  	 ccWstPageMissing |= BEEP;
   }
   else
   {
  	 ccWstPageMissing &= ~BEEP;
   }

   if(true == jCheckBoxCCWSTPageMissingSnmp.isSelected())
   {
  	 ccWstPageMissing |= SNMP_TRAP;
   }
   else
   {
   	ccWstPageMissing &= ~SNMP_TRAP;
   }

	 if(true == jCheckBoxCCWSTPageMissingGc.isSelected())
   {
    ccWstPageMissing |= GROUND_CLOSURE;
	 }
   else
   {
    ccWstPageMissing &= ~GROUND_CLOSURE;
   }
      
   //Get the settings for WSTPROTOCOLERROR.
   wstProtocolError = aApp.queryDbTileNonSpecific(webUI_tags.OID_wstProtocolError);
        
   if(true == jCheckBoxCCWSTProtocolScrText.isSelected())
   {
    wstProtocolError |= SCREEN_TEXT;
   }
   else
   {
    wstProtocolError &= ~SCREEN_TEXT;
   }

   if(true == jCheckBoxCCWSTProtocolLog.isSelected())
   {
    wstProtocolError |= LOGGING;
   }
   else
   {
  	 wstProtocolError &= ~LOGGING;
   }

   if(true == jCheckBoxCCWSTProtocolBeep.isSelected())
   {
  	 wstProtocolError |= BEEP;
   }
   else
   {
  	 wstProtocolError &= ~BEEP;
   }

   if(true == jCheckBoxCCWSTProtocolSnmp.isSelected())
   {
  	 wstProtocolError |= SNMP_TRAP;
   }
   else
   {
   	wstProtocolError &= ~SNMP_TRAP;
   }

	 if(true == jCheckBoxCCWSTProtocolGc.isSelected())
   {
    wstProtocolError |= GROUND_CLOSURE;
	 }
   else
   {
    wstProtocolError &= ~GROUND_CLOSURE;
   }

	 //Get the settings for VBICCMISSING.
   vbiCCMissing = aApp.queryDbTileNonSpecific(webUI_tags.OID_ccEIA608Line21Missing);
        
   // This row is read under OID_ccEIA608Line21Missing, is driven by the VBILine21 boxes and ends
   // up in vbiCCMissing. The field name and the identifier differ, so trace it by the identifier.
   if(true == jCheckBoxCCVBILine21MissingScrText.isSelected())
   {
    vbiCCMissing |= SCREEN_TEXT;
   }
   else
   {
  	vbiCCMissing &= ~SCREEN_TEXT;
   }

   if(true == jCheckBoxCCVBILine21MissingLog.isSelected())
   {
    vbiCCMissing |= LOGGING;
   }
   else
   {
    vbiCCMissing &= ~LOGGING;
   }

   if(true == jCheckBoxCCVBILine21MissingBeep.isSelected())
   {
  	 vbiCCMissing |= BEEP;
   }
   else
   {
  	 vbiCCMissing &= ~BEEP;
   }

   if(true == jCheckBoxCCVBILine21MissingSnmp.isSelected())
   {
  	 vbiCCMissing |= SNMP_TRAP;
   }
   else
   {
   	vbiCCMissing &= ~SNMP_TRAP;
   }

	 if(true == jCheckBoxCCVBILine21MissingGc.isSelected())
   {
    vbiCCMissing |= GROUND_CLOSURE;
	 }
   else
   {
    vbiCCMissing &= ~GROUND_CLOSURE;
   }

	 //Get the settings for VBIWSTMISSING.
   vbiWSTMissing = aApp.queryDbTileNonSpecific(webUI_tags.OID_vbiWSTMissing);
        
   // The VBIMissing boxes feed vbiWSTMissing, which is read under OID_vbiWSTMissing, so these
   // boxes belong to the WST row and not to the Line 21 row above.
   if(true == jCheckBoxCCVBIMissingScrText.isSelected())
   {
    vbiWSTMissing |= SCREEN_TEXT;
   }
   else
   {
  	vbiWSTMissing &= ~SCREEN_TEXT;
   }

   if(true == jCheckBoxCCVBIMissingLog.isSelected())
   {
    vbiWSTMissing |= LOGGING;
   }
   else
   {
    vbiWSTMissing &= ~LOGGING;
   }

   if(true == jCheckBoxCCVBIMissingBeep.isSelected())
   {
  	 vbiWSTMissing |= BEEP;
   }
   else
   {
  	 vbiWSTMissing &= ~BEEP;
   }

   if(true == jCheckBoxCCVBIMissingSnmp.isSelected())
   {
  	 vbiWSTMissing |= SNMP_TRAP;
   }
   else
   {
   	vbiWSTMissing &= ~SNMP_TRAP;
   }

	 if(true == jCheckBoxCCVBIMissingGc.isSelected())
   {
    vbiWSTMissing |= GROUND_CLOSURE;
	 }
   else
   {
    vbiWSTMissing &= ~GROUND_CLOSURE;
   }

	 //Get the settings for ANCCCMISSING.
   ancCCMissing = aApp.queryDbTileNonSpecific(webUI_tags.OID_ccEIA608AncMissing);
        
   // The ANC334 boxes feed ancCCMissing, which is read under OID_ccEIA608AncMissing.
   if(true == jCheckBoxCCANC334MissingScrText.isSelected())
   {
    ancCCMissing |= SCREEN_TEXT;
   }
   else
   {
  	ancCCMissing &= ~SCREEN_TEXT;
   }

   if(true == jCheckBoxCCANC334MissingLog.isSelected())
   {
    ancCCMissing |= LOGGING;
   }
   else
   {
    ancCCMissing &= ~LOGGING;
   }

   if(true == jCheckBoxCCANC334MissingBeep.isSelected())
   {
  	 ancCCMissing |= BEEP;
   }
   else
   {
  	 ancCCMissing &= ~BEEP;
   }

   if(true == jCheckBoxCCANC334MissingSnmp.isSelected())
   {
  	 ancCCMissing |= SNMP_TRAP;
   }
   else
   {
   	ancCCMissing &= ~SNMP_TRAP;
   }

	 if(true == jCheckBoxCCANC334MissingGc.isSelected())
   {
    ancCCMissing |= GROUND_CLOSURE;
	 }
   else
   {
    ancCCMissing &= ~GROUND_CLOSURE;
   }
      
   //Get the settings for CDPERROR.
   cdpError = aApp.queryDbTileNonSpecific(webUI_tags.OID_cdpError);
        
   // The data packet boxes feed cdpError, which is read under OID_cdpError.
   if(true == jCheckBoxCCDataPacketScrText.isSelected())
   {
    cdpError |= SCREEN_TEXT;
   }
   else
   {
    cdpError &= ~SCREEN_TEXT;
   }

   if(true == jCheckBoxCCDataPacketLog.isSelected())
   {
    cdpError |= LOGGING;
   }
   else
   {
  	 cdpError &= ~LOGGING;
   }

   if(true == jCheckBoxCCDataPacketBeep.isSelected())
   {
  	 cdpError |= BEEP;
   }
   else
   {
  	 cdpError &= ~BEEP;
   }

   if(true == jCheckBoxCCDataPacketSnmp.isSelected())
   {
  	 cdpError |= SNMP_TRAP;
   }
   else
   {
   	cdpError &= ~SNMP_TRAP;
   }

	 if(true == jCheckBoxCCDataPacketGc.isSelected())
   {
    cdpError |= GROUND_CLOSURE;
	 }
   else
   {
    cdpError &= ~GROUND_CLOSURE;
   }
      
   //Get the settings for OP47ANCTELETEXTMISSING.
   op47AncTeletext = aApp.queryDbTileNonSpecific(webUI_tags.OID_op47AncTeletextMissing);
        
   // The AncTeletext boxes feed op47AncTeletext, which is read under OID_op47AncTeletextMissing.
   if(true == jCheckBoxCCAncTeletextMissingScrText.isSelected())
   {
    op47AncTeletext |= SCREEN_TEXT;
   }
   else
   {
    op47AncTeletext &= ~SCREEN_TEXT;
   }

   if(true == jCheckBoxCCAncTeletextMissingLog.isSelected())
   {
    op47AncTeletext |= LOGGING;
   }
   else
   {
    op47AncTeletext &= ~LOGGING;
   }

   if(true == jCheckBoxCCAncTeletextMissingBeep.isSelected())
   {
    op47AncTeletext |= BEEP;
   }
   else
   {
    op47AncTeletext &= ~BEEP;
   }

   if(true == jCheckBoxCCAncTeletextMissingSnmp.isSelected())
   {
    op47AncTeletext |= SNMP_TRAP;
   }
   else
   {
    op47AncTeletext &= ~SNMP_TRAP;
   }

	 if(true == jCheckBoxCCAncTeletextMissingGc.isSelected())
   {
   	op47AncTeletext |= GROUND_CLOSURE;
   }
   else
   {
    op47AncTeletext &= ~GROUND_CLOSURE;
   }
      
   //Get the settings for OP47PROTOCOLERROR.
   op47ProtocolError = aApp.queryDbTileNonSpecific(webUI_tags.OID_op47ProtocolError);
        
   // The op47 protocol error mask is driven by the SdpMulti boxes, not by boxes named after op47.
   // Keep that pairing when editing either row.
   if(true == jCheckBoxCCSdpMultiScrText.isSelected())
   {
    op47ProtocolError |= SCREEN_TEXT;
   }
   else
   {
    op47ProtocolError &= ~SCREEN_TEXT;
   }

   if(true == jCheckBoxCCSdpMultiLog.isSelected())
   {
    op47ProtocolError |= LOGGING;
   }
   else
   {
    op47ProtocolError &= ~LOGGING;
   }

   if(true == jCheckBoxCCSdpMultiBeep.isSelected())
   {
    op47ProtocolError |= BEEP;
   }
   else
   {
    op47ProtocolError &= ~BEEP;
   }

   if(true == jCheckBoxCCSdpMultiSnmp.isSelected())
   {
    op47ProtocolError |= SNMP_TRAP;
   }
   else
   {
    op47ProtocolError &= ~SNMP_TRAP;
   }

	 if(true == jCheckBoxCCSdpMultiGc.isSelected())
   {
   	op47ProtocolError |= GROUND_CLOSURE;
   }
   else
   {
    op47ProtocolError &= ~GROUND_CLOSURE;
   }
	}

	/**
	 * Rebuilds each alarm's action word from the checkboxes. Every block starts from the value
	 * currently held for that alarm and only sets or clears the five action masks, so other bits
	 * in the stored word pass through unchanged. The method only assigns these fields and writes
	 * nothing back itself.
	 */
	private void setVariablesForMetadata()
	{
		// Reading the stored value first, instead of starting from zero, is what keeps the
		// unrelated bits. Example: stored 24 (8 | 16), SNMP box cleared, ground-closure box
		// checked: 24 & ~8 gives 16, then 16 | 16 stays 16.
		xdsError = aApp.queryDbTileNonSpecific(webUI_tags.OID_xdsError);
		// Each mask is set when its box is checked and cleared when it is not, so the result
		// follows the boxes whatever the stored value held before.
		if (jCheckBoxExtDataServScrText.isSelected())
			xdsError |= SCREEN_TEXT;
		else
			xdsError &= ~SCREEN_TEXT;
		if (jCheckBoxExtDataServLog.isSelected())
			xdsError |= LOGGING;
		else
			xdsError &= ~LOGGING;
		if (jCheckBoxExtDataServBeep.isSelected())
			xdsError |= BEEP;
		else
			xdsError &= ~BEEP;
		if (jCheckBoxExtDataServSnmp.isSelected())
			xdsError |= SNMP_TRAP;
		else
			xdsError &= ~SNMP_TRAP;
		if (jCheckBoxExtDataServGc.isSelected())
			xdsError |= GROUND_CLOSURE;
		else
			xdsError &= ~GROUND_CLOSURE;

		cChipPres = aApp.queryDbTileNonSpecific(webUI_tags.OID_vchipPresence);
		if (jCheckBoxVChipPresScrText.isSelected())
			cChipPres |= SCREEN_TEXT;
		else
			cChipPres &= ~SCREEN_TEXT;
		if (jCheckBoxVChipPresLog.isSelected())
			cChipPres |= LOGGING;
		else
			cChipPres &= ~LOGGING;
		if (jCheckBoxVChipPresBeep.isSelected())
			cChipPres |= BEEP;
		else
			cChipPres &= ~BEEP;
		if (jCheckBoxVChipPresSnmp.isSelected())
			cChipPres |= SNMP_TRAP;
		else
			cChipPres &= ~SNMP_TRAP;
		if (jCheckBoxVChipPresGc.isSelected())
			cChipPres |= GROUND_CLOSURE;
		else
			cChipPres &= ~GROUND_CLOSURE;
		
		
		cChipFormat = aApp.queryDbTileNonSpecific(webUI_tags.OID_vChipFormatError);
		if (jCheckBoxVChipFormatScrText.isSelected())
			cChipFormat |= SCREEN_TEXT;
		else
			cChipFormat &= ~SCREEN_TEXT;
		if (jCheckBoxVChipFormatLog.isSelected())
			cChipFormat |= LOGGING;
		else
			cChipFormat &= ~LOGGING;
		if (jCheckBoxVChipFormatBeep.isSelected())
			cChipFormat |= BEEP;
		else
			cChipFormat &= ~BEEP;
		if (jCheckBoxVChipFormatSnmp.isSelected())
			cChipFormat |= SNMP_TRAP;
		else
			cChipFormat &= ~SNMP_TRAP;
		if (jCheckBoxVChipFormatGc.isSelected())
			cChipFormat |= GROUND_CLOSURE;
		else
			cChipFormat &= ~GROUND_CLOSURE;
		
		tsidMissing = aApp.queryDbTileNonSpecific(webUI_tags.OID_tsidMissing);
		if (jCheckBoxTSIDMissingScrText.isSelected())
			tsidMissing |= SCREEN_TEXT;
		else
			tsidMissing &= ~SCREEN_TEXT;
		if (jCheckBoxTSIDMissingLog.isSelected())
			tsidMissing |= LOGGING;
		else
			tsidMissing &= ~LOGGING;
		if (jCheckBoxTSIDMissingBeep.isSelected())
			tsidMissing |= BEEP;
		else
			tsidMissing &= ~BEEP;
		if (jCheckBoxTSIDMissingSnmp.isSelected())
			tsidMissing |= SNMP_TRAP;
		else
			tsidMissing &= ~SNMP_TRAP;
		if (jCheckBoxTSIDMissingGc.isSelected())
			tsidMissing |= GROUND_CLOSURE;
		else
			tsidMissing &= ~GROUND_CLOSURE;

		tsidFormat = aApp.queryDbTileNonSpecific(webUI_tags.OID_tsidFormatError);
		if (jCheckBoxTSIDFormatScrText.isSelected())
			tsidFormat |= SCREEN_TEXT;
		else
			tsidFormat &= ~SCREEN_TEXT;
		if (jCheckBoxTSIDFormatLog.isSelected())
			tsidFormat |= LOGGING;
		else
			tsidFormat &= ~LOGGING;
		if (jCheckBoxTSIDFormatBeep.isSelected())
			tsidFormat |= BEEP;
		else
			tsidFormat &= ~BEEP;
		if (jCheckBoxTSIDFormatSnmp.isSelected())
			tsidFormat |= SNMP_TRAP;
		else
			tsidFormat &= ~SNMP_TRAP;
		if (jCheckBoxTSIDFormatGc.isSelected())
			tsidFormat |= GROUND_CLOSURE;
		else
			tsidFormat &= ~GROUND_CLOSURE;

		wssMissing = aApp.queryDbTileNonSpecific(webUI_tags.OID_wssMissing);
		if (jCheckBoxWSSMissingScrText.isSelected())
			wssMissing |= SCREEN_TEXT;
		else
			wssMissing &= ~SCREEN_TEXT;
		if (jCheckBoxWSSMissingLog.isSelected())
			wssMissing |= LOGGING;
		else
			wssMissing &= ~LOGGING;
		if (jCheckBoxWSSMissingBeep.isSelected())
			wssMissing |= BEEP;
		else
			wssMissing &= ~BEEP;
		if (jCheckBoxWSSMissingSnmp.isSelected())
			wssMissing |= SNMP_TRAP;
		else
			wssMissing &= ~SNMP_TRAP;
		if (jCheckBoxWSSMissingGc.isSelected())
			wssMissing |= GROUND_CLOSURE;
		else
			wssMissing &= ~GROUND_CLOSURE;

		cmpstWSSMissing = aApp.queryDbTileNonSpecific(webUI_tags.OID_cmpstWssMissing);
		if (jCheckBoxCmpstWSSMissingScrText.isSelected())
			cmpstWSSMissing |= SCREEN_TEXT;
		else
			cmpstWSSMissing &= ~SCREEN_TEXT;
		if (jCheckBoxCmpstWSSMissingLog.isSelected())
			cmpstWSSMissing |= LOGGING;
		else
			cmpstWSSMissing &= ~LOGGING;
		if (jCheckBoxCmpstWSSMissingBeep.isSelected())
			cmpstWSSMissing |= BEEP;
		else
			cmpstWSSMissing &= ~BEEP;
		if (jCheckBoxCmpstWSSMissingSnmp.isSelected())
			cmpstWSSMissing |= SNMP_TRAP;
		else
			cmpstWSSMissing &= ~SNMP_TRAP;
		if (jCheckBoxCmpstWSSMissingGc.isSelected())
			cmpstWSSMissing |= GROUND_CLOSURE;
		else
			cmpstWSSMissing &= ~GROUND_CLOSURE;

		afdMissing = aApp.queryDbTileNonSpecific(webUI_tags.OID_afdMissing);
		if (jCheckBoxAFDMissingScrText.isSelected())
			afdMissing |= SCREEN_TEXT;
		else
			afdMissing &= ~SCREEN_TEXT;
		if (jCheckBoxAFDMissingLog.isSelected())
			afdMissing |= LOGGING;
		  else
			afdMissing &= ~LOGGING;
		if (jCheckBoxAFDMissingBeep.isSelected())
			afdMissing |= BEEP;
		else
			afdMissing &= ~BEEP;
		if (jCheckBoxAFDMissingSnmp.isSelected())
			afdMissing |= SNMP_TRAP;
		else
			afdMissing &= ~SNMP_TRAP;
		if (jCheckBoxAFDMissingGc.isSelected())
			afdMissing |= GROUND_CLOSURE;
		else
			afdMissing &= ~GROUND_CLOSURE;

		videoIndexInfoMissing = aApp.queryDbTileNonSpecific(webUI_tags.OID_viMissing);	
		if (jCheckBoxVideoIndexMissingScrText.isSelected())
			videoIndexInfoMissing |= SCREEN_TEXT;
		else
			videoIndexInfoMissing &= ~SCREEN_TEXT;
		if (jCheckBoxVideoIndexMissingLog.isSelected())
			videoIndexInfoMissing |= LOGGING;
		else
			videoIndexInfoMissing &= ~LOGGING;
		if (jCheckBoxVideoIndexMissingBeep.isSelected())
			videoIndexInfoMissing |= BEEP;
		else
			videoIndexInfoMissing &= ~BEEP;
		if (jCheckBoxVideoIndexMissingSnmp.isSelected())
			videoIndexInfoMissing |= SNMP_TRAP;
		else
			videoIndexInfoMissing &= ~SNMP_TRAP;
		if (jCheckBoxVideoIndexMissingGc.isSelected())
			videoIndexInfoMissing |= GROUND_CLOSURE;
		else
			videoIndexInfoMissing &= ~GROUND_CLOSURE;

		copyrightStatus = aApp.queryDbTileNonSpecific(webUI_tags.OID_copyrightStatus);
		if (jCheckBoxCopyrightStatusErrorScrText.isSelected())
			copyrightStatus |= SCREEN_TEXT;
		else
			copyrightStatus &= ~SCREEN_TEXT;
		if (jCheckBoxCopyrightStatusErrorLog.isSelected())
			copyrightStatus |= LOGGING;
		else
			copyrightStatus &= ~LOGGING;
		if (jCheckBoxCopyrightStatusErrorBeep.isSelected())
			copyrightStatus |= BEEP;
		else
			copyrightStatus &= ~BEEP;
		if (jCheckBoxCopyrightStatusErrorSnmp.isSelected())
			copyrightStatus |= SNMP_TRAP;
		else
			copyrightStatus &= ~SNMP_TRAP;
		if (jCheckBoxCopyrightStatusErrorGc.isSelected())
			copyrightStatus |= GROUND_CLOSURE;
		else
			copyrightStatus &= ~GROUND_CLOSURE;

		copyrightStatusChange = aApp.queryDbTileNonSpecific(webUI_tags.OID_copyrightStatusChange);
		if (jCheckBoxCopyrightStatusChangeScrText.isSelected())
			copyrightStatusChange |= SCREEN_TEXT;
		else
			copyrightStatusChange &= ~SCREEN_TEXT;
		if (jCheckBoxCopyrightStatusChangeLog.isSelected())
			copyrightStatusChange |= LOGGING;
		else
			copyrightStatusChange &= ~LOGGING;
		if (jCheckBoxCopyrightStatusChangeBeep.isSelected())
			copyrightStatusChange |= BEEP;
		else
			copyrightStatusChange &= ~BEEP;
		if (jCheckBoxCopyrightStatusChangeSnmp.isSelected())
			copyrightStatusChange |= SNMP_TRAP;
		else
			copyrightStatusChange &= ~SNMP_TRAP;
		if (jCheckBoxCopyrightStatusChangeGc.isSelected())
			copyrightStatusChange |= GROUND_CLOSURE;
		else
			copyrightStatusChange &= ~GROUND_CLOSURE;

		// Last condition, handled with the same read-then-mask steps as the blocks above.
		rp207Error = aApp.queryDbTileNonSpecific(webUI_tags.OID_rp207Error);
		if (jCheckBoxRp207ProtocolErrorScrText.isSelected())
			rp207Error |= SCREEN_TEXT;
		else
			rp207Error &= ~SCREEN_TEXT;
		if (jCheckBoxRp207ProtocolErrorLog.isSelected())
			rp207Error |= LOGGING;
		else
			rp207Error &= ~LOGGING;
		if (jCheckBoxRp207ProtocolErrorBeep.isSelected())
			rp207Error |= BEEP;
		else
			rp207Error &= ~BEEP;
		if (jCheckBoxRp207ProtocolErrorSnmp.isSelected())
			rp207Error |= SNMP_TRAP;
		else
			rp207Error &= ~SNMP_TRAP;
		if (jCheckBoxRp207ProtocolErrorGc.isSelected())
			rp207Error |= GROUND_CLOSURE;
		else
			rp207Error &= ~GROUND_CLOSURE;
	}
    
    /**
     * Rebuilds the Dolby alarm bit fields from the stored values and the current checkbox states.
     */
    private void setVariablesForDolbySpec()
    {
        String optionsInstalled = aApp.queryStringDb(webUI_tags.OID_optionsInstalled);
        
        // "DDE" and "DDE-" are checked as two separate option codes, and either one enables the
        // four Dolby D/E alarms below.
        boolean isDigAnalogDolbyDDolbyEAvailable = WVRUtils.isOptionsAvailable(optionsInstalled,"DDE");
        boolean isDigDolbyDDolbyEAvailable = WVRUtils.isOptionsAvailable(optionsInstalled,"DDE-");
        //
        // Dolby Format Mismatch
        //
        dolbyMismatch = aApp.queryDbTileNonSpecific( webUI_tags.OID_dolbyFormatMismatch );
        // Each alarm starts from its stored value and then sets or clears only its own action bit,
        // so any other bits come through unchanged. For example, a stored 0x0023 with Log, Beep
        // and Ground Closure checked and the rest unchecked gives 0x0036: 0x20 kept, 0x01 cleared,
        // and 0x02, 0x04 and 0x10 set.
        if ( jCheckBoxDlbyMismatchScr.isSelected() ) { dolbyMismatch |= SCREEN_TEXT; } else { dolbyMismatch &= ~SCREEN_TEXT; }
        if ( jCheckBoxDlbyMismatchLog.isSelected() ) { dolbyMismatch |= LOGGING; } else { dolbyMismatch &= ~LOGGING; }
        if ( jCheckBoxDlbyMismatchBeep.isSelected() ) { dolbyMismatch |= BEEP; } else { dolbyMismatch &= ~BEEP; }
        if ( jCheckBoxDlbyMismatchSnmp.isSelected() ) { dolbyMismatch |= SNMP_TRAP; } else { dolbyMismatch &= ~SNMP_TRAP; }
        if ( jCheckBoxDlbyMismatchGc.isSelected() ) { dolbyMismatch |= GROUND_CLOSURE; } else { dolbyMismatch &= ~GROUND_CLOSURE; }
        	
		// When neither option is installed, these four fields are neither queried nor changed.
		// They keep whatever they held before, which is 0 if nothing has set them yet.
		if(isDigAnalogDolbyDDolbyEAvailable || isDigDolbyDDolbyEAvailable)
		{
			//
			// Dolby Video Sync
			//
			dolbyVidSync = aApp.queryDbTileNonSpecific( webUI_tags.OID_dolbyVideoSync );
			if ( jCheckBoxDlbySyncErrorScr.isSelected() ) { dolbyVidSync |= SCREEN_TEXT; } else { dolbyVidSync &= ~SCREEN_TEXT; }
			if ( jCheckBoxDlbySyncErrorLog.isSelected() ) { dolbyVidSync |= LOGGING; } else { dolbyVidSync &= ~LOGGING; }
			if ( jCheckBoxDlbySyncErrorBeep.isSelected() ) { dolbyVidSync |= BEEP; } else { dolbyVidSync &= ~BEEP; }
			if ( jCheckBoxDlbySyncErrorSnmp.isSelected() ) { dolbyVidSync |= SNMP_TRAP; } else { dolbyVidSync &= ~SNMP_TRAP; }
			if ( jCheckBoxDlbySyncErrorGc.isSelected() ) { dolbyVidSync |= GROUND_CLOSURE; } else { dolbyVidSync &= ~GROUND_CLOSURE; }
	
			//
			// Dolby E Timing
			//
			dolbyETiming = aApp.queryDbTileNonSpecific( webUI_tags.OID_dolbyETiming );
			if ( jCheckBoxDlbyETimingScr.isSelected() ) { dolbyETiming |= SCREEN_TEXT; } else { dolbyETiming &= ~SCREEN_TEXT; }
			if ( jCheckBoxDlbyETimingLog.isSelected() ) { dolbyETiming |= LOGGING; } else { dolbyETiming &= ~LOGGING; }
			if ( jCheckBoxDlbyETimingBeep.isSelected() ) { dolbyETiming |= BEEP; } else { dolbyETiming &= ~BEEP; }
			if ( jCheckBoxDlbyETimingSnmp.isSelected() ) { dolbyETiming |= SNMP_TRAP; } else { dolbyETiming &= ~SNMP_TRAP; }
			if ( jCheckBoxDlbyETimingGc.isSelected() ) { dolbyETiming |= GROUND_CLOSURE; } else { dolbyETiming &= ~GROUND_CLOSURE; }
	
			//
			// Dolby PA Align
			//
			dolbyPaAlign = aApp.queryDbTileNonSpecific( webUI_tags.OID_dolbyPaAlign );
			if ( jCheckBoxDlbyPAAlignScr.isSelected() ) { dolbyPaAlign |= SCREEN_TEXT; } else { dolbyPaAlign &= ~SCREEN_TEXT; }
			if ( jCheckBoxDlbyPAAlignLog.isSelected() ) { dolbyPaAlign |= LOGGING; } else { dolbyPaAlign &= ~LOGGING; }
			if ( jCheckBoxDlbyPAAlignBeep.isSelected() ) { dolbyPaAlign |= BEEP; } else { dolbyPaAlign &= ~BEEP; }
			if ( jCheckBoxDlbyPAAlignSnmp.isSelected() ) { dolbyPaAlign |= SNMP_TRAP; } else { dolbyPaAlign &= ~SNMP_TRAP; }
			if ( jCheckBoxDlbyPAAlignGc.isSelected() ) { dolbyPaAlign |= GROUND_CLOSURE; } else { dolbyPaAlign &= ~GROUND_CLOSURE; }
	
			//
			// Dolby CRC Error
			//
			dolbyCrcError = aApp.queryDbTileNonSpecific( webUI_tags.OID_dolbyCrcError );
			if ( jCheckBoxDlbyCRCScr.isSelected() ) { dolbyCrcError |= SCREEN_TEXT; } else { dolbyCrcError &= ~SCREEN_TEXT; }
			if ( jCheckBoxDlbyCRCLog.isSelected() ) { dolbyCrcError |= LOGGING; } else { dolbyCrcError &= ~LOGGING; }
			if ( jCheckBoxDlbyCRCBeep.isSelected() ) { dolbyCrcError |= BEEP; } else { dolbyCrcError &= ~BEEP; }
			if ( jCheckBoxDlbyCRCSnmp.isSelected() ) { dolbyCrcError |= SNMP_TRAP; } else { dolbyCrcError &= ~SNMP_TRAP; }
			if ( jCheckBoxDlbyCRCGc.isSelected() ) { dolbyCrcError |= GROUND_CLOSURE; } else { dolbyCrcError &= ~GROUND_CLOSURE; }
		}
    }
    
    /**
     * Rebuilds the video content alarm bit fields from the stored values and the current checkbox
     * states. It uses the same read-then-set-or-clear pattern as the Dolby alarms, and none of it
     * depends on installed options.
     */
    private void setVariablesForVideoContent() {

        //
        // RGB Gamut
        //
        vcRgbGamut = aApp.queryDbTileNonSpecific( webUI_tags.OID_gamutRgb );
        // The order of the five statements does not matter, because each one touches a different
        // bit.
        if ( jCheckBoxVCRgbGamutScrText.isSelected() ) { vcRgbGamut |= SCREEN_TEXT; } else { vcRgbGamut &= ~SCREEN_TEXT; }
        if ( jCheckBoxVCRgbGamutLog.isSelected() )     { vcRgbGamut |= LOGGING; }     else { vcRgbGamut &= ~LOGGING;     }
        if ( jCheckBoxVCRgbGamutBeep.isSelected() )    { vcRgbGamut |= BEEP; }        else { vcRgbGamut &= ~BEEP;        }
        if ( jCheckBoxVCRgbGamutSnmp.isSelected() )    { vcRgbGamut |= SNMP_TRAP; }   else { vcRgbGamut &= ~SNMP_TRAP;   }
        if ( jCheckBoxVCRgbGamutGc.isSelected() )      { vcRgbGamut |= GROUND_CLOSURE; } else { vcRgbGamut &= ~GROUND_CLOSURE; }

        //
        // Composite Gamut
        //
        vcCompositeGamut = aApp.queryDbTileNonSpecific( webUI_tags.OID_gamutComposite );
        if ( jCheckBoxVCCmpstGamutScrText.isSelected() ) { vcCompositeGamut |= SCREEN_TEXT; } else { vcCompositeGamut &= ~SCREEN_TEXT; }
        if ( jCheckBoxVCCmpstGamutLog.isSelected() )     { vcCompositeGamut |= LOGGING; }     else { vcCompositeGamut &= ~LOGGING;     }
        if ( jCheckBoxVCCmpstGamutBeep.isSelected() )    { vcCompositeGamut |= BEEP; }        else { vcCompositeGamut &= ~BEEP;        }
        if ( jCheckBoxVCCmpstGamutSnmp.isSelected() )    { vcCompositeGamut |= SNMP_TRAP; }   else { vcCompositeGamut &= ~SNMP_TRAP;   }
        if ( jCheckBoxVCCmpstGamutGc.isSelected() )      { vcCompositeGamut |= GROUND_CLOSURE; } else { vcCompositeGamut &= ~GROUND_CLOSURE; }

        //
        // Luma Gamut
        //
        vcLumaGamut = aApp.queryDbTileNonSpecific( webUI_tags.OID_gamutLuma );
        if ( jCheckBoxVCLumaGamutScrText.isSelected() ) { vcLumaGamut |= SCREEN_TEXT; } else { vcLumaGamut &= ~SCREEN_TEXT; }
        if ( jCheckBoxVCLumaGamutLog.isSelected() )     { vcLumaGamut |= LOGGING; }     else { vcLumaGamut &= ~LOGGING;     }
        if ( jCheckBoxVCLumaGamutBeep.isSelected() )    { vcLumaGamut |= BEEP; }        else { vcLumaGamut &= ~BEEP;        }
        if ( jCheckBoxVCLumaGamutSnmp.isSelected() )    { vcLumaGamut |= SNMP_TRAP; }   else { vcLumaGamut &= ~SNMP_TRAP;   }
        if ( jCheckBoxVCLumaGamutGc.isSelected() )      { vcLumaGamut |= GROUND_CLOSURE; } else { vcLumaGamut &= ~GROUND_CLOSURE; }

        //
        // Black Detect
        //
        vcBlackDetect = aApp.queryDb( webUI_tags.OID_alarmCfgBlackDetect, 0 );
        // Black Detect and Frozen Frame read their base value through queryDb with a second
        // argument of 0, not through queryDbTileNonSpecific. Their action bits are merged the same
        // way as the gamut alarms.
        if ( jCheckBoxVCBlackDetectScrText.isSelected() ) { vcBlackDetect |= SCREEN_TEXT; } else { vcBlackDetect &= ~SCREEN_TEXT; }
        if ( jCheckBoxVCBlackDetectLog.isSelected() )     { vcBlackDetect |= LOGGING; }     else { vcBlackDetect &= ~LOGGING;     }
        if ( jCheckBoxVCBlackDetectBeep.isSelected() )    { vcBlackDetect |= BEEP; }        else { vcBlackDetect &= ~BEEP;        }
        if ( jCheckBoxVCBlackDetectSnmp.isSelected() )    { vcBlackDetect |= SNMP_TRAP; }   else { vcBlackDetect &= ~SNMP_TRAP;   }
        if ( jCheckBoxVCBlackDetectGc.isSelected() )      { vcBlackDetect |= GROUND_CLOSURE; } else { vcBlackDetect &= ~GROUND_CLOSURE; }

        //
        // Frozen Frame
        //
        vcFrozenFrame = aApp.queryDb( webUI_tags.OID_alarmCfgFrozenFrame, 0 );
        if ( jCheckBoxVCFrozenFrameScrText.isSelected() ) { vcFrozenFrame |= SCREEN_TEXT; } else { vcFrozenFrame &= ~SCREEN_TEXT; }
        if ( jCheckBoxVCFrozenFrameLog.isSelected() )     { vcFrozenFrame |= LOGGING; }     else { vcFrozenFrame &= ~LOGGING;     }
        if ( jCheckBoxVCFrozenFrameBeep.isSelected() )    { vcFrozenFrame |= BEEP; }        else { vcFrozenFrame &= ~BEEP;        }
        if ( jCheckBoxVCFrozenFrameSnmp.isSelected() )    { vcFrozenFrame |= SNMP_TRAP; }   else { vcFrozenFrame &= ~SNMP_TRAP;   }
        if ( jCheckBoxVCFrozenFrameGc.isSelected() )      { vcFrozenFrame |= GROUND_CLOSURE; } else { vcFrozenFrame &= ~GROUND_CLOSURE; }

    }

    // Reads each audio alarm setting from the database and sets or clears its screen text,
    // logging, beep, SNMP trap and ground closure bits from the checkbox states.
    private void setVariablesForAudioContent() {

        //audio settings 
        //for audio clip
        audioClip = aApp.queryDbTileNonSpecific(webUI_tags.OID_audioClip);
        // Starting from the stored value keeps every bit outside the five action masks as it was,
        // and only those five bits are forced to match the boxes. For example, suppose the stored
        // value has SCREEN_TEXT, LOGGING and some unrelated bit set, and only Beep is checked. The
        // result keeps the unrelated bit, clears SCREEN_TEXT and LOGGING, and sets BEEP.
        if (jCheckBoxGenAudioClipScrText.isSelected() == true) {audioClip = audioClip | SCREEN_TEXT;} 
        else {audioClip = audioClip & ~SCREEN_TEXT;}
        // Every if/else both sets and clears, so the bit ends up matching its box whatever its
        // stored state was.
        if (jCheckBoxGenAudioClipLog.isSelected() == true) {audioClip = audioClip | LOGGING;} 
        else {audioClip = audioClip & ~LOGGING;}
        if (jCheckBoxGenAudioClipBeep.isSelected() == true) {audioClip = audioClip | BEEP;} 
        else {audioClip = audioClip & ~BEEP;}
        if (jCheckBoxGenAudioClipSnmp.isSelected() == true) {audioClip = audioClip | SNMP_TRAP;} 
        else {audioClip = audioClip & ~SNMP_TRAP;}
        if (jCheckBoxGenAudioClipGc.isSelected() == true) {audioClip = audioClip | GROUND_CLOSURE;} 
        else {audioClip = audioClip & ~GROUND_CLOSURE;}
        
        //for audio mute
        audioMute = aApp.queryDbTileNonSpecific(webUI_tags.OID_audioMute);
        // Same pattern as audio clip. If two masks ever shared a bit, the later test in the
        // sequence would decide that bit.
        if (jCheckBoxGenAudioMuteScreenText.isSelected() == true) {audioMute = audioMute | SCREEN_TEXT;} 
        else {audioMute = audioMute & ~SCREEN_TEXT;}
        if (jCheckBoxGenAudioMuteLog.isSelected() == true) {audioMute = audioMute | LOGGING;} 
        else {audioMute = audioMute & ~LOGGING;}
        if (jCheckBoxGenAudioMuteBeep.isSelected() == true) {audioMute = audioMute | BEEP;} 
        else {audioMute = audioMute & ~BEEP;}
        if (jCheckBoxGenAudioMuteSnmp.isSelected() == true) {audioMute = audioMute | SNMP_TRAP;} 
        else {audioMute = audioMute & ~SNMP_TRAP;}
        if (jCheckBoxGenAudioMuteGc.isSelected() == true) {audioMute = audioMute | GROUND_CLOSURE;} 
        else {audioMute = audioMute & ~GROUND_CLOSURE;}
        
        //for over alarms
        overAlarms = aApp.queryDbTileNonSpecific(webUI_tags.OID_audioOver);
        if (jCheckBoxGenAudioOverAlarmsScreenText.isSelected() == true) {overAlarms = overAlarms | SCREEN_TEXT;} 
        else {overAlarms = overAlarms & ~SCREEN_TEXT;}
        if (jCheckBoxGenAudioOverAlarmsLog.isSelected() == true) {overAlarms = overAlarms | LOGGING;} 
        else {overAlarms = overAlarms & ~LOGGING;}
        if (jCheckBoxGenAudioOverAlarmsBeep.isSelected() == true) {overAlarms = overAlarms | BEEP;} 
        else {overAlarms = overAlarms & ~BEEP;}
        if (jCheckBoxGenAudioOverAlarmsSnmp.isSelected() == true) {overAlarms = overAlarms | SNMP_TRAP;} 
        else {overAlarms = overAlarms & ~SNMP_TRAP;}
        if (jCheckBoxGenAudioOverAlarmsGc.isSelected() == true) {overAlarms = overAlarms | GROUND_CLOSURE;} 
        else {overAlarms = overAlarms & ~GROUND_CLOSURE;}
        
        //for silence alarms
        silenceAlarms = aApp.queryDbTileNonSpecific(webUI_tags.OID_audioSilence);
        // These box names end in Screen, not ScreenText, but they control the same SCREEN_TEXT
        // bit.
        if (jCheckBoxGenAudioSilAlarmsScreen.isSelected() == true) {silenceAlarms = silenceAlarms | SCREEN_TEXT;} 
        else {silenceAlarms = silenceAlarms & ~SCREEN_TEXT;}
        if (jCheckBoxGenAudioSilAlarmsLog.isSelected() == true) {silenceAlarms = silenceAlarms | LOGGING;} 
        else {silenceAlarms = silenceAlarms & ~LOGGING;}
        if (jCheckBoxGenAudioSilAlarmsBeep.isSelected() == true) {silenceAlarms = silenceAlarms | BEEP;} 
        else {silenceAlarms = silenceAlarms & ~BEEP;}
        if (jCheckBoxGenAudioSilAlarmsSnmp.isSelected() == true) {silenceAlarms = silenceAlarms | SNMP_TRAP;} 
        else {silenceAlarms = silenceAlarms & ~SNMP_TRAP;}
        if (jCheckBoxGenAudioSilAlarmsGc.isSelected() == true) {silenceAlarms = silenceAlarms | GROUND_CLOSURE;} 
        else {silenceAlarms = silenceAlarms & ~GROUND_CLOSURE;}
        
        //for channel loudness
        chanLoud = aApp.queryDbTileNonSpecific(webUI_tags.OID_audLoudnessChan); 
        // The Chng boxes drive the channel loudness value, which is read from OID_audLoudnessChan.
        if (jCheckBoxGenAudioChngLoudScreen.isSelected() == true) {chanLoud = chanLoud | SCREEN_TEXT;} 
        else {chanLoud = chanLoud & ~SCREEN_TEXT;}
        if (jCheckBoxGenAudioChngLoudLog.isSelected() == true) {chanLoud = chanLoud | LOGGING;} 
        else {chanLoud = chanLoud & ~LOGGING;}
        if (jCheckBoxGenAudioChngLoudBeep.isSelected() == true) {chanLoud = chanLoud | BEEP;} 
        else {chanLoud = chanLoud & ~BEEP;}
        if (jCheckBoxGenAudioChngLoudSnmp.isSelected() == true) {chanLoud = chanLoud | SNMP_TRAP;} 
        else {chanLoud = chanLoud & ~SNMP_TRAP;}
        if (jCheckBoxGenAudioChngLoudGc.isSelected() == true) {chanLoud = chanLoud | GROUND_CLOSURE;} 
        else {chanLoud = chanLoud & ~GROUND_CLOSURE;}
        
        //for program loudness
        pgmLoud = aApp.queryDbTileNonSpecific(webUI_tags.OID_audLoudnessPgm);
        if (jCheckBoxGenAudioPgmLoudScreen.isSelected() == true) {pgmLoud = pgmLoud | SCREEN_TEXT;} 
        else {pgmLoud = pgmLoud & ~SCREEN_TEXT;}
        if (jCheckBoxGenAudioPgmLoudLog.isSelected() == true) {pgmLoud = pgmLoud | LOGGING;} 
        else {pgmLoud = pgmLoud & ~LOGGING;}
        if (jCheckBoxGenAudioPgmLoudBeep.isSelected() == true) {pgmLoud = pgmLoud | BEEP;} 
        else {pgmLoud = pgmLoud & ~BEEP;}
        if (jCheckBoxGenAudioPgmLoudSnmp.isSelected() == true) {pgmLoud = pgmLoud | SNMP_TRAP;} 
        else {pgmLoud = pgmLoud & ~SNMP_TRAP;}
        if (jCheckBoxGenAudioPgmLoudGc.isSelected() == true) {pgmLoud = pgmLoud | GROUND_CLOSURE;} 
        else {pgmLoud = pgmLoud & ~GROUND_CLOSURE;}
        
        //for session loudness
        sessionLoud = aApp.queryDbTileNonSpecific(webUI_tags.OID_audioSessionLoud);
        // Session loudness and program loudness are separate database values with separate boxes.
        // Checking one has no effect on the other.
        if (jCheckBoxGenAudioSessionLoudScreen.isSelected() == true) {sessionLoud = sessionLoud | SCREEN_TEXT;} 
        else {sessionLoud = sessionLoud & ~SCREEN_TEXT;}
        if (jCheckBoxGenAudioSessionLoudLog.isSelected() == true) {sessionLoud = sessionLoud | LOGGING;} 
        else {sessionLoud = sessionLoud & ~LOGGING;}
        if (jCheckBoxGenAudioSessionLoudBeep.isSelected() == true) {sessionLoud = sessionLoud | BEEP;} 
        else {sessionLoud = sessionLoud & ~BEEP;}
        if (jCheckBoxGenAudioSessionLoudSnmp.isSelected() == true) {sessionLoud = sessionLoud | SNMP_TRAP;} 
        else {sessionLoud = sessionLoud & ~SNMP_TRAP;}
        if (jCheckBoxGenAudioSessionLoudGc.isSelected() == true) {sessionLoud = sessionLoud | GROUND_CLOSURE;} 
        else {sessionLoud = sessionLoud & ~GROUND_CLOSURE;}
        
        //for program quiet
        pgmQuiet = aApp.queryDbTileNonSpecific(webUI_tags.OID_audioProgramQuiet);
        if (jCheckBoxGenAudioPgmQuietScreen.isSelected() == true) {pgmQuiet = pgmQuiet | SCREEN_TEXT;} 
        else {pgmQuiet = pgmQuiet & ~SCREEN_TEXT;}
        if (jCheckBoxGenAudioPgmQuietLog.isSelected() == true) {pgmQuiet = pgmQuiet | LOGGING;} 
        else {pgmQuiet = pgmQuiet & ~LOGGING;}
        if (jCheckBoxGenAudioPgmQuietBeep.isSelected() == true) {pgmQuiet = pgmQuiet | BEEP;} 
        else {pgmQuiet = pgmQuiet & ~BEEP;}
        if (jCheckBoxGenAudioPgmQuietSnmp.isSelected() == true) {pgmQuiet = pgmQuiet | SNMP_TRAP;} 
        else {pgmQuiet = pgmQuiet & ~SNMP_TRAP;}
        if (jCheckBoxGenAudioPgmQuietGc.isSelected() == true) {pgmQuiet = pgmQuiet | GROUND_CLOSURE;} 
        else {pgmQuiet = pgmQuiet & ~GROUND_CLOSURE;}
        
        //for session quiet
        sessionQuiet = aApp.queryDbTileNonSpecific(webUI_tags.OID_audioSessionQuiet);
        if (jCheckBoxGenAudioSessionQuietScreen.isSelected() == true) {sessionQuiet = sessionQuiet | SCREEN_TEXT;} 
        else {sessionQuiet = sessionQuiet & ~SCREEN_TEXT;}
        if (jCheckBoxGenAudioSessionQuietLog.isSelected() == true) {sessionQuiet = sessionQuiet | LOGGING;} 
        else {sessionQuiet = sessionQuiet & ~LOGGING;}
        if (jCheckBoxGenAudioSessionQuietBeep.isSelected() == true) {sessionQuiet = sessionQuiet | BEEP;} 
        else {sessionQuiet = sessionQuiet & ~BEEP;}
        if (jCheckBoxGenAudioSessionQuietSnmp.isSelected() == true) {sessionQuiet = sessionQuiet | SNMP_TRAP;} 
        else {sessionQuiet = sessionQuiet & ~SNMP_TRAP;}
        if (jCheckBoxGenAudioSessionQuietGc.isSelected() == true) {sessionQuiet = sessionQuiet | GROUND_CLOSURE;} 
        else {sessionQuiet = sessionQuiet & ~GROUND_CLOSURE;}
        
        //for dialnorm mismatch
        dialnormMismatch = aApp.queryDbTileNonSpecific(webUI_tags.OID_dialnormMismatch);
        // The dialnorm mismatch bits follow the same set-or-clear rule as every other alarm above.
        if (jCheckBoxGenAudioDialnormMismatchScreen.isSelected() == true) {dialnormMismatch = dialnormMismatch | SCREEN_TEXT;} 
        else {dialnormMismatch = dialnormMismatch & ~SCREEN_TEXT;}
        if (jCheckBoxGenAudioDialnormMismatchLog.isSelected() == true) {dialnormMismatch = dialnormMismatch | LOGGING;} 
        else {dialnormMismatch = dialnormMismatch & ~LOGGING;}
        if (jCheckBoxGenAudioDialnormMismatchBeep.isSelected() == true) {dialnormMismatch = dialnormMismatch | BEEP;} 
        else {dialnormMismatch = dialnormMismatch & ~BEEP;}
        if (jCheckBoxGenAudioDialnormMismatchSnmp.isSelected() == true) {dialnormMismatch = dialnormMismatch | SNMP_TRAP;} 
        else {dialnormMismatch = dialnormMismatch & ~SNMP_TRAP;}
        // After this last step the results exist only in fields. Nothing in this method writes
        // them back to the database, so a caller has to store them for the change to take effect.
        if (jCheckBoxGenAudioDialnormMismatchGc.isSelected() == true) {dialnormMismatch = dialnormMismatch | GROUND_CLOSURE;} 
        else {dialnormMismatch = dialnormMismatch & ~GROUND_CLOSURE;}
        
	}

	// Writes the checkbox state into the alarm fields. Each field starts from the value the
	// database holds now, and only the SCREEN_TEXT, LOGGING, BEEP, SNMP_TRAP and GROUND_CLOSURE
	// bits are then set or cleared. Any other bit of the stored value passes through unchanged. A
	// new alarm needs its own read followed by all five bit updates.
	private void setVariablesForAesAndEmbed() {
		// Reading the stored value here, rather than starting from zero, is what keeps the bits
		// this dialog does not show.
		signalLock = aApp
				.queryDbTileNonSpecific(webUI_tags.OID_audSigLock); // OID_audSigLock
		// Each if/else pair makes the bit follow only its checkbox, whatever it held before.
		if (jCheckBoxAesEmbedSignalScreen.isSelected())
			signalLock |= SCREEN_TEXT;
		else
			signalLock &= (~SCREEN_TEXT);
		if (jCheckBoxAesEmbedSignalLog.isSelected())
			signalLock |= LOGGING;
		else
			signalLock &= (~LOGGING);
		if (jCheckBoxAesEmbedSignalBeep.isSelected())
			signalLock |= BEEP;
		else
			signalLock &= (~BEEP);
		if (jCheckBoxAesEmbedSignalSnmp.isSelected())
			signalLock |= SNMP_TRAP;
		else
			signalLock &= (~SNMP_TRAP);
		if (jCheckBoxAesEmbedSignalGc.isSelected())
			signalLock |= GROUND_CLOSURE;
		else
			signalLock &= (~GROUND_CLOSURE);

		profCrc = aApp
				.queryDbTileNonSpecific(webUI_tags.OID_audioCrc); // OID_audioCrc
		if (jCheckBoxAesEmbedCrcScreen.isSelected())
			profCrc |= SCREEN_TEXT;
		else
			profCrc &= (~SCREEN_TEXT);
		if (jCheckBoxAesEmbedCrcLog.isSelected())
			profCrc |= LOGGING;
		else
			profCrc &= (~LOGGING);
		if (jCheckBoxAesEmbedCrcBeep.isSelected())
			profCrc |= BEEP;
		else
			profCrc &= (~BEEP);
		if (jCheckBoxAesEmbedCrcSnmp.isSelected())
			profCrc |= SNMP_TRAP;
		else
			profCrc &= (~SNMP_TRAP);
		if (jCheckBoxAesEmbedCrcGc.isSelected())
			profCrc |= GROUND_CLOSURE;
		else
			profCrc &= (~GROUND_CLOSURE);

		validity = aApp.queryDbTileNonSpecific(
				webUI_tags.OID_audValidBit); // OID_audValidBit
		if (jCheckBoxAesEmbedValidityScreen.isSelected())
			validity |= SCREEN_TEXT;
		else
			validity &= (~SCREEN_TEXT);
		if (jCheckBoxAesEmbedValidityLog.isSelected())
			validity |= LOGGING;
		else
			validity &= (~LOGGING);
		if (jCheckBoxAesEmbedValidityBeep.isSelected())
			validity |= BEEP;
		else
			validity &= (~BEEP);
		if (jCheckBoxAesEmbedValiditySnmp.isSelected())
			validity |= SNMP_TRAP;
		else
			validity &= (~SNMP_TRAP);
		if (jCheckBoxAesEmbedValidityGc.isSelected())
			validity |= GROUND_CLOSURE;
		else
			validity &= (~GROUND_CLOSURE);

		parity = aApp.queryDbTileNonSpecific(
				webUI_tags.OID_audParity); // OID_audParity
		if (jCheckBoxAesEmbedParityScreen.isSelected())
			parity |= SCREEN_TEXT;
		else
			parity &= (~SCREEN_TEXT);
		if (jCheckBoxAesEmbedParityLog.isSelected())
			parity |= LOGGING;
		else
			parity &= (~LOGGING);
		if (jCheckBoxAesEmbedParityBeep.isSelected())
			parity |= BEEP;
		else
			parity &= (~BEEP);
		if (jCheckBoxAesEmbedParitySnmp.isSelected())
			parity |= SNMP_TRAP;
		else
			parity &= (~SNMP_TRAP);
		if (jCheckBoxAesEmbedParityGc.isSelected())
			parity |= GROUND_CLOSURE;
		else
			parity &= (~GROUND_CLOSURE);

		audFrameSync = aApp.queryDbTileNonSpecific(
				webUI_tags.OID_audioFrameSync); // OID_audioFrameSync
		if (jCheckBoxAesEmbedAesSyncErrorScreen.isSelected())
			audFrameSync |= SCREEN_TEXT;
		else
			audFrameSync &= (~SCREEN_TEXT);
		if (jCheckBoxAesEmbedAesSyncErrorLog.isSelected())
			audFrameSync |= LOGGING;
		else
			audFrameSync &= (~LOGGING);
		if (jCheckBoxAesEmbedAesSyncErrorBeep.isSelected())
			audFrameSync |= BEEP;
		else
			audFrameSync &= (~BEEP);
		if (jCheckBoxAesEmbedAesSyncErrorSnmp.isSelected())
			audFrameSync |= SNMP_TRAP;
		else
			audFrameSync &= (~SNMP_TRAP);
		if (jCheckBoxAesEmbedAesSyncErrorGc.isSelected())
			audFrameSync |= GROUND_CLOSURE;
		else
			audFrameSync &= (~GROUND_CLOSURE);

		audVidSync = aApp.queryDbTileNonSpecific(
				webUI_tags.OID_audio_VideoSync); // OID_audio_VideoSync
		if (jCheckBoxAesEmbedAudVidSyncScreen.isSelected())
			audVidSync |= SCREEN_TEXT;
		else
			audVidSync &= (~SCREEN_TEXT);
		if (jCheckBoxAesEmbedAudVidSyncLog.isSelected())
			audVidSync |= LOGGING;
		else
			audVidSync &= (~LOGGING);
		if (jCheckBoxAesEmbedAudVidSyncBeep.isSelected())
			audVidSync |= BEEP;
		else
			audVidSync &= (~BEEP);
		if (jCheckBoxAesEmbedAudVidSyncSnmp.isSelected())
			audVidSync |= SNMP_TRAP;
		else
			audVidSync &= (~SNMP_TRAP);
		if (jCheckBoxAesEmbedAudVidSyncGc.isSelected())
			audVidSync |= GROUND_CLOSURE;
		else
			audVidSync &= (~GROUND_CLOSURE);

		audioStreamMissing = aApp.queryDbTileNonSpecific(
				webUI_tags.OID_eAudStreamMissing); // OID_eAudStreamMissing
		if (jCheckBoxEmbedAudioStreamScreen.isSelected())
			audioStreamMissing |= SCREEN_TEXT;
		else
			audioStreamMissing &= (~SCREEN_TEXT);
		if (jCheckBoxEmbedAudioStreamLog.isSelected())
			audioStreamMissing |= LOGGING;
		else
			audioStreamMissing &= (~LOGGING);
		if (jCheckBoxEmbedAudioStreamBeep.isSelected())
			audioStreamMissing |= BEEP;
		else
			audioStreamMissing &= (~BEEP);
		if (jCheckBoxEmbedAudioStreamSnmp.isSelected())
			audioStreamMissing |= SNMP_TRAP;
		else
			audioStreamMissing &= (~SNMP_TRAP);
		if (jCheckBoxEmbedAudioStreamGc.isSelected())
			audioStreamMissing |= GROUND_CLOSURE;
		else
			audioStreamMissing &= (~GROUND_CLOSURE);

		checksum = aApp.queryDbTileNonSpecific(
				webUI_tags.OID_eAudStreamChksum); // OID_eAudStreamChksum
		if (jCheckBoxEmbedAudioChecksumScreen.isSelected())
			checksum |= SCREEN_TEXT;
		else
			checksum &= (~SCREEN_TEXT);
		if (jCheckBoxEmbedAudioChecksumLog.isSelected())
			checksum |= LOGGING;
		else
			checksum &= (~LOGGING);
		if (jCheckBoxEmbedAudioChecksumBeep.isSelected())
			checksum |= BEEP;
		else
			checksum &= (~BEEP);
		if (jCheckBoxEmbedAudioChecksumSnmp.isSelected())
			checksum |= SNMP_TRAP;
		else
			checksum &= (~SNMP_TRAP);
		if (jCheckBoxEmbedAudioChecksumGc.isSelected())
			checksum |= GROUND_CLOSURE;
		else
			checksum &= (~GROUND_CLOSURE);

		embedParity = aApp.queryDbTileNonSpecific(
				webUI_tags.OID_eAudStreamParity); // OID_eAudStreamParity
		if (jCheckBoxEmbedAudioParityScreen.isSelected())
			embedParity |= SCREEN_TEXT;
		else
			embedParity &= (~SCREEN_TEXT);
		if (jCheckBoxEmbedAudioParityLog.isSelected())
			embedParity |= LOGGING;
		else
			embedParity &= (~LOGGING);
		if (jCheckBoxEmbedAudioParityBeep.isSelected())
			embedParity |= BEEP;
		else
			embedParity &= (~BEEP);
		if (jCheckBoxEmbedAudioParitySnmp.isSelected())
			embedParity |= SNMP_TRAP;
		else
			embedParity &= (~SNMP_TRAP);
		if (jCheckBoxEmbedAudioParityGc.isSelected())
			embedParity |= GROUND_CLOSURE;
		else
			embedParity &= (~GROUND_CLOSURE);

		embGrpPhase = aApp.queryDbTileNonSpecific(
				webUI_tags.OID_audEmbedGroupSamplePhase); // OID_audEmbedGroupSamplePhase
		if (jCheckBoxEmbedAudioGrpSampleScreen.isSelected())
			embGrpPhase |= SCREEN_TEXT;
		else
			embGrpPhase &= (~SCREEN_TEXT);
		if (jCheckBoxEmbedAudioGrpSampleLog.isSelected())
			embGrpPhase |= LOGGING;
		else
			embGrpPhase &= (~LOGGING);
		if (jCheckBoxEmbedAudioGrpSampleBeep.isSelected())
			embGrpPhase |= BEEP;
		else
			embGrpPhase &= (~BEEP);
		if (jCheckBoxEmbedAudioGrpSampleSnmp.isSelected())
			embGrpPhase |= SNMP_TRAP;
		else
			embGrpPhase &= (~SNMP_TRAP);
		if (jCheckBoxEmbedAudioGrpSampleGc.isSelected())
			embGrpPhase |= GROUND_CLOSURE;
		else
			embGrpPhase &= (~GROUND_CLOSURE);

		audCntr = aApp.queryDbTileNonSpecific(
				webUI_tags.OID_audCtrlPktMissing); // OID_audCtrlPktMissing
		if (jCheckBoxAudCntrMissScrText.isSelected())
			audCntr |= SCREEN_TEXT;
		else
			audCntr &= (~SCREEN_TEXT);
		if (jCheckBoxAudCntrMissLog.isSelected())
			audCntr |= LOGGING;
		else
			audCntr &= (~LOGGING);
		if (jCheckBoxAudCntrMissBeep.isSelected())
			audCntr |= BEEP;
		else
			audCntr &= (~BEEP);
		if (jCheckBoxAudCntrMissSnmp.isSelected())
			audCntr |= SNMP_TRAP;
		else
			audCntr &= (~SNMP_TRAP);
		if (jCheckBoxAudCntrMissGc.isSelected())
			audCntr |= GROUND_CLOSURE;
		else
			audCntr &= (~GROUND_CLOSURE);
	}

	// Observer callback for database changes. It does nothing until the app is initialized and the
	// dialog is on screen.
	public void update(java.util.Observable db, java.lang.Object obj) {
		if (!this.aApp.isAppInitialized())
			return;
		if (!isShowing())
			return;
		try {
			String path;
			char[] dataIdPtr;
			int payLoadValue;

			if (!(db instanceof Database))
				return;

			Database database = (Database) db;
			// Changes this dialog posted also come back through this callback, so they are not
			// applied again to its own checkboxes.
			if (database.getSender() == this)
				return;
			path = database.getPath();
			dataIdPtr = database.extractCharPath(path);

			// Only the first six characters of the id are compared, so every alarm index under
			// either id is handled here. updateUI reads the index from the characters after that
			// prefix.
			// The A/V sync and composite WSS alarms, outside that group, match on four characters.
			if (((App.compareIds(dataIdPtr,
					webUI_tags.OID_alarmEnable, 6) == 1)||((App.compareIds(dataIdPtr,
									webUI_tags.OID_ancLtcInvalid, 6) == 1))
					|| (App.compareIds(dataIdPtr, webUI_tags.OID_audio_VideoSync, 4) == 1)
					|| (App.compareIds(dataIdPtr, webUI_tags.OID_cmpstWssMissing, 4) == 1))) {
				// For these ids the payload must be a char array. Any other type throws and ends
				// in the catch below.
				char[] payLoadArray = (char[]) obj;
				payLoadValue = App.char2int(payLoadArray,
						payLoadArray.length);
				updateUI(dataIdPtr, payLoadValue);
			}
			// The prefix lengths differ by id: seven characters for installed options and eight
			// for ARIB display.
			if (App.compareIds(dataIdPtr,
					webUI_tags.OID_optionsInstalled, 7) == 1) {
					updateConfigAlarmsDialog();
			}
			if (App.compareIds(dataIdPtr,
					webUI_tags.OID_aribDisplay, 8) == 1) {
				updateAribSpecific();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Sets the checkboxes from an alarm payload. The index is the character at position 6, plus
	// 128 when position 5 is a double quote; an index character of 5 after a '"' gives 133.
	// Indexes 0 and 1 change nothing.
	public void updateUI(char[] dataIdPtr, int payLoadValue) {
		int index = dataIdPtr[6]; // Index
		if (dataIdPtr[5] == '"') {
			index += 128;
		}
		// Ids outside the alarm group (the A/V sync and composite WSS alarms, and the embedded
		// audio buffer full and empty alarms, which have no row here) all have 1 at position 6;
		// they are told apart by position 3, plus 256 to keep clear of the alarm keys.
		if (dataIdPtr[2] != webUI_tags.OID_alarmEnable[2]) {
			index = dataIdPtr[3] + 256;
		}
		if (index > 2) {
			try {
				int mLen;
				Vector cBoxes;
				JCheckBox cBox;
				Object comp;
				// Keys are the index written as a decimal string, for example "133". With no entry
				// the alarm has no boxes here and nothing changes.
				cBoxes = (Vector) checkBoxHash.get("" + index);
				if (cBoxes == null) {
					return;
				}
				// Box i in the vector is driven by maskArray[i], so the vector order must match
				// the mask order. If the vector is shorter than maskArray, elementAt throws and
				// the catch runs, and the boxes set before that point keep their new state.
				for (mLen = 0; mLen < maskArray.length; mLen++) {
					int mask = maskArray[mLen];
					comp = cBoxes.elementAt(mLen);
					// An element that is not a checkbox ends the loop early, and the boxes before
					// it stay updated.
					if (!(comp instanceof JCheckBox)) {
						return;
					}
					cBox = (JCheckBox) comp;
					// A box is ticked only when every bit of its mask is set in the payload. A
					// mask of two bits needs both.
					if ((payLoadValue & mask) == mask) {
						cBox.setSelected(true);
					} else {
						cBox.setSelected(false);
					}
				}
			} catch (Exception e) {
				System.out
						.println("Alarm config Update UI :: Can't update alarm index "
								+ index);
			}
		}
		// Index 2 maps to a single checkbox, not a vector, and treats the payload as on or off:
		// only a value of exactly 1 ticks it.
		if (index == 2) {
			Object comp = checkBoxHash.get("" + index);
			if (!(comp instanceof JCheckBox)) {
				return;
			}
			JCheckBox cBox = (JCheckBox) comp;
			if (payLoadValue == 1) {
				cBox.setSelected(true);
			} else {
				cBox.setSelected(false);
			}
		}
	}

	// Takes the child at position index from each sub-panel of mainPanel, in panel order, so the
	// vector holds one component per sub-panel. Every child of mainPanel must be a JPanel with
	// more than index children. At the first one that is not, collection stops and only the
	// components gathered so far are returned. This can be an empty vector.
	private Vector createCheckBoxVector(JPanel mainPanel, int index) {
		int cCount;
		Vector boxes = new Vector();
		JPanel boxPanel;
		try {
			// The error is printed and not rethrown. The caller gets the partial vector, and
			// updateUI later stops at its first missing element.
			try {
				for (cCount = 0; cCount < mainPanel.getComponentCount(); cCount++) {
					boxPanel = (JPanel) mainPanel.getComponent(cCount);
					boxes.addElement(boxPanel.getComponent(index));
				}
			} catch (Exception ex) {
				System.out
						.println("Error while creating check box vector at config alarm");
			}
		} catch (Throwable t) {
		}
		return boxes;
	}

	/**
	 * Maps the last OID element of each alarm (as a string, some offset by 128)
	 * to its check box or to the vector of check boxes in its row.
	 */
	public Hashtable createCheckboxHashtable()
 {
  // Keys come only from element 6 of each OID (element 3 plus 256 for the two outside the alarm
  // group, as updateUI reads them). Two alarms that share that element collide, and so
  // does an offset key that equals another alarm's plain key. When keys collide, Hashtable.put
  // silently replaces the earlier row. Each call builds a new table and calls createCheckBoxVector
  // again for every row.
  Hashtable ht = new Hashtable();
  // The master enable key maps to a single JCheckBox, while every other key maps to the result of
  // createCheckBoxVector. Code reading the table must handle both kinds of value.
  ht.put( ""+(int)webUI_tags.OID_alarmEnable[6],jCheckBoxActivateAlarms);
  // Hashtable accepts no null keys or values, so a null from createCheckBoxVector would make put
  // throw NullPointerException. Row numbers restart at 1 for each panel and follow the order of
  // the calls for that panel.
  ht.put(""+(int)webUI_tags.OID_gamutRgb[6], createCheckBoxVector(jPanelVideoContentCheckBoxs, 1));
  ht.put(""+(int)webUI_tags.OID_gamutComposite[6], createCheckBoxVector(jPanelVideoContentCheckBoxs, 2));
  ht.put(""+(int)webUI_tags.OID_gamutLuma[6], createCheckBoxVector(jPanelVideoContentCheckBoxs, 3));
  ht.put(""+(int)webUI_tags.OID_alarmCfgBlackDetect[6], createCheckBoxVector(jPanelVideoContentCheckBoxs, 4));
  ht.put(""+(int)webUI_tags.OID_alarmCfgFrozenFrame[6], createCheckBoxVector(jPanelVideoContentCheckBoxs, 5));
  ht.put(""+(int)webUI_tags.OID_videoFmtChange[6], createCheckBoxVector(jPanelVideoFormatCheckBoxs, 1));
  ht.put(""+(int)webUI_tags.OID_videoFmtMismatch[6], createCheckBoxVector(jPanelVideoFormatCheckBoxs, 2));
  ht.put(""+(int)webUI_tags.OID_inputSigNotHD[6], createCheckBoxVector(jPanelVideoFormatCheckBoxs, 3));
  ht.put(""+(int)webUI_tags.OID_smpte352Missing[6], createCheckBoxVector(jPanelVideoFormatCheckBoxs, 4));
  ht.put(""+(int)webUI_tags.OID_sdiLine[6], createCheckBoxVector(jPanelVideoFormatCheckBoxs, 5));
  ht.put(""+(int)webUI_tags.OID_sdiField[6], createCheckBoxVector(jPanelVideoFormatCheckBoxs, 6));
  ht.put(""+(int)webUI_tags.OID_sdiNoEav[6], createCheckBoxVector(jPanelVideoFormatCheckBoxs, 7));
  ht.put(""+(int)webUI_tags.OID_sdiNoSav[6], createCheckBoxVector(jPanelVideoFormatCheckBoxs, 8));
  ht.put(""+(int)webUI_tags.OID_sdiHdLine[6], createCheckBoxVector(jPanelVideoFormatCheckBoxs, 9));
  ht.put(""+(int)webUI_tags.OID_dualLinkFmtMismatch[6], createCheckBoxVector(jPanelVideoFormatCheckBoxs, 10));
  ht.put(""+(int)webUI_tags.OID_extRefFmtMismatch[6], createCheckBoxVector(jPanelCmpsCheckBoxs, 1));
  ht.put(""+(int)webUI_tags.OID_videoRefFmtMismatch[6], createCheckBoxVector(jPanelCmpsCheckBoxs, 2));
  ht.put(""+(int)webUI_tags.OID_refMissing[6], createCheckBoxVector(jPanelCmpsCheckBoxs, 3));
  ht.put(""+(int)webUI_tags.OID_refUnlocked[6], createCheckBoxVector(jPanelCmpsCheckBoxs, 4));
  ht.put(""+(int)webUI_tags.OID_compSigLoss[6], createCheckBoxVector(jPanelCmpsCheckBoxs, 5));
  ht.put(""+(int)webUI_tags.OID_compUnlocked[6], createCheckBoxVector(jPanelCmpsCheckBoxs, 6));
  ht.put(""+(int)webUI_tags.OID_sdiSigLoss[6], createCheckBoxVector(jPanelSdiCheckBoxs, 1));
  ht.put(""+(int)webUI_tags.OID_sdiUnlocked[6], createCheckBoxVector(jPanelSdiCheckBoxs, 2));
  ht.put(""+(int)webUI_tags.OID_sdiBadCrcAP[6], createCheckBoxVector(jPanelSdiCheckBoxs, 3));
  ht.put(""+(int)webUI_tags.OID_sdiBadCrcFF[6], createCheckBoxVector(jPanelSdiCheckBoxs, 4));
  ht.put(""+(int)webUI_tags.OID_sdiBadEdh[6], createCheckBoxVector(jPanelSdiCheckBoxs, 5));
  ht.put(""+(int)webUI_tags.OID_sdiBadCrcY[6], createCheckBoxVector(jPanelSdiCheckBoxs, 6));
  ht.put(""+(int)webUI_tags.OID_sdiBadCrcC[6], createCheckBoxVector(jPanelSdiCheckBoxs, 7));
  ht.put(""+(int)webUI_tags.OID_sdiBadCksmYAnc[6], createCheckBoxVector(jPanelSdiCheckBoxs, 8));
  ht.put(""+(int)webUI_tags.OID_sdiBadCksmCAnc[6], createCheckBoxVector(jPanelSdiCheckBoxs, 9));
  ht.put(""+(int)webUI_tags.OID_sdiBadParityYAnc[6], createCheckBoxVector(jPanelSdiCheckBoxs, 10));
  ht.put(""+(int)webUI_tags.OID_sdiBadParityCAnc[6], createCheckBoxVector(jPanelSdiCheckBoxs, 11));
  ht.put(""+(int)webUI_tags.OID_dualLinkTimingError[6],createCheckBoxVector(jPanelSdiCheckBoxs, 12));
  ht.put(""+(int)webUI_tags.OID_ltcInvalid[6], createCheckBoxVector(jPanelGeneralCheckBoxs, 1));
  ht.put(""+(int)webUI_tags.OID_ltcMissing[6], createCheckBoxVector(jPanelGeneralCheckBoxs, 2));
  ht.put(""+(int)webUI_tags.OID_vitcInvalid[6], createCheckBoxVector(jPanelGeneralCheckBoxs, 3));
  ht.put(""+(int)webUI_tags.OID_vitcMissing[6], createCheckBoxVector(jPanelGeneralCheckBoxs, 4));
  // The parentheses make the addition happen before string concatenation. Written as ""+x+128, the
  // key would be the digits of x followed by "128", so 5 would give "5128" instead of "133". Each
  // offset key must match the key used to look that alarm up, or its row is never found.
  ht.put(""+(webUI_tags.OID_ancLtcInvalid[6] + 128), createCheckBoxVector(jPanelGeneralCheckBoxs, 5));
  ht.put(""+(webUI_tags.OID_ancLtcMissing[6] + 128), createCheckBoxVector(jPanelGeneralCheckBoxs, 6));
  // This key is parenthesised but has no offset, so it is the same as the plain form used in the
  // rows above.
  ht.put(""+(int)(webUI_tags.OID_ancTCInvalid[6]), createCheckBoxVector(jPanelGeneralCheckBoxs, 7));
  ht.put(""+(int)(webUI_tags.OID_ancTCMissing[6]), createCheckBoxVector(jPanelGeneralCheckBoxs, 8));
  // The system diagnostics panel supplies a single row, number 1.
  ht.put(""+(int)webUI_tags.OID_hwFault[6], createCheckBoxVector(jPanelSystemDiagCheckBoxes, 1));

  ht.put(""+(int)webUI_tags.OID_audioClip[6], createCheckBoxVector(jPanelGenAudioCheckBoxes, 1));
  ht.put(""+(int)webUI_tags.OID_audioMute[6], createCheckBoxVector(jPanelGenAudioCheckBoxes, 2));
  ht.put(""+(int)webUI_tags.OID_audioOver[6], createCheckBoxVector(jPanelGenAudioCheckBoxes, 3));
  ht.put(""+(int)webUI_tags.OID_audioSilence[6], createCheckBoxVector(jPanelGenAudioCheckBoxes, 4));
  ht.put(""+(int)webUI_tags.OID_audLoudnessChan[6], createCheckBoxVector(jPanelGenAudioCheckBoxes, 5));
  ht.put(""+(int)webUI_tags.OID_audLoudnessPgm[6], createCheckBoxVector(jPanelGenAudioCheckBoxes, 6));
  // Only rows 7 to 10 of the audio panel carry the 128 offset; rows 1 to 6 use the plain element.
  ht.put(""+(webUI_tags.OID_audioSessionLoud[6] + 128), createCheckBoxVector(jPanelGenAudioCheckBoxes, 7));
  ht.put(""+(webUI_tags.OID_audioProgramQuiet[6] + 128), createCheckBoxVector(jPanelGenAudioCheckBoxes, 8));
  ht.put(""+(webUI_tags.OID_audioSessionQuiet[6] + 128), createCheckBoxVector(jPanelGenAudioCheckBoxes, 9));
  ht.put(""+(webUI_tags.OID_dialnormMismatch[6] + 128), createCheckBoxVector(jPanelGenAudioCheckBoxes, 10));
  ht.put(""+(int)webUI_tags.OID_audSigLock[6], createCheckBoxVector(jPanelAesEmbedCheckBOxs,1));
  ht.put(""+(int)webUI_tags.OID_audioCrc[6], createCheckBoxVector(jPanelAesEmbedCheckBOxs,2));
  ht.put(""+(int)webUI_tags.OID_audValidBit[6], createCheckBoxVector(jPanelAesEmbedCheckBOxs,3));
  ht.put(""+(int)webUI_tags.OID_audParity[6], createCheckBoxVector(jPanelAesEmbedCheckBOxs,4));
  // The audio/video sync row is laid out after parity only where AV_DELAY is defined
  // (updateUIForNewAudioBoard), and the rows below it then sit one lower.
  int avSync = 0;
  if (aApp.isFeatureDefined("AV_DELAY"))
  {
      avSync = 1;
      ht.put(""+(webUI_tags.OID_audio_VideoSync[3] + 256), createCheckBoxVector(jPanelAesEmbedCheckBOxs, 5));
  }
  ht.put(""+(int)webUI_tags.OID_audioFrameSync[6], createCheckBoxVector(jPanelAesEmbedCheckBOxs,5 + avSync));
  ht.put(""+(int)webUI_tags.OID_eAudStreamMissing[6], createCheckBoxVector(jPanelAesEmbedCheckBOxs, 6 + avSync));
  ht.put(""+(int)webUI_tags.OID_eAudStreamChksum[6], createCheckBoxVector(jPanelAesEmbedCheckBOxs, 7 + avSync));
  ht.put(""+(int)webUI_tags.OID_eAudStreamParity[6], createCheckBoxVector(jPanelAesEmbedCheckBOxs, 8 + avSync));
  ht.put(""+(int)webUI_tags.OID_audEmbedGroupSamplePhase[6], createCheckBoxVector(jPanelAesEmbedCheckBOxs, 9 + avSync));
  ht.put(""+(int)webUI_tags.OID_audCtrlPktMissing[6], createCheckBoxVector(jPanelAesEmbedCheckBOxs,10 + avSync));
  ht.put(""+(int)webUI_tags.OID_dolbyFormatMismatch[6],createCheckBoxVector(jPanelDlbySpecCheckBoxs,1));
  ht.put(""+(int)webUI_tags.OID_dolbyVideoSync[6], createCheckBoxVector(jPanelDlbySpecCheckBoxs, 2));
  ht.put(""+(int)webUI_tags.OID_dolbyETiming[6], createCheckBoxVector(jPanelDlbySpecCheckBoxs, 3));
  ht.put(""+(int)webUI_tags.OID_dolbyPaAlign[6], createCheckBoxVector(jPanelDlbySpecCheckBoxs, 4));
  ht.put(""+(int)(webUI_tags.OID_dolbyCrcError[6]), createCheckBoxVector(jPanelDlbySpecCheckBoxs, 5));
  ht.put(""+(int)webUI_tags.OID_ccTransMissing[6], createCheckBoxVector(jPanelClosedCaptionCheckBoxs, 1));
  // Closed-caption rows alternate: the missing-service keys at rows 2, 4 and 6 carry the 128
  // offset, while the error rows after them use the plain element.
  ht.put(""+(webUI_tags.OID_cc608SvcMissing[6]+128),createCheckBoxVector(jPanelClosedCaptionCheckBoxs, 2));
  ht.put(""+(int)(webUI_tags.OID_eia608CaptionError[6]),createCheckBoxVector(jPanelClosedCaptionCheckBoxs, 3));
  ht.put(""+(webUI_tags.OID_cc708SvcMissing[6]+128),createCheckBoxVector(jPanelClosedCaptionCheckBoxs, 4));
  ht.put(""+(int)(webUI_tags.OID_eia708ProtocolError[6]),createCheckBoxVector(jPanelClosedCaptionCheckBoxs, 5));
  ht.put(""+(webUI_tags.OID_ccWstPageMissing[6]+128),createCheckBoxVector(jPanelClosedCaptionCheckBoxs, 6));
  ht.put(""+(int)(webUI_tags.OID_wstProtocolError[6]),createCheckBoxVector(jPanelClosedCaptionCheckBoxs, 7));
  ht.put(""+(int)(webUI_tags.OID_ccEIA608Line21Missing[6]),createCheckBoxVector(jPanelClosedCaptionCheckBoxs, 8));
  ht.put(""+(int)(webUI_tags.OID_vbiWSTMissing[6]),createCheckBoxVector(jPanelClosedCaptionCheckBoxs, 9));
  ht.put(""+(int)(webUI_tags.OID_ccEIA608AncMissing[6]),createCheckBoxVector(jPanelClosedCaptionCheckBoxs, 10));
  ht.put(""+(int)(webUI_tags.OID_cdpError[6]),createCheckBoxVector(jPanelClosedCaptionCheckBoxs, 11));
  ht.put(""+(int)(webUI_tags.OID_op47AncTeletextMissing[6]),createCheckBoxVector(jPanelClosedCaptionCheckBoxs, 12));
  ht.put(""+(int)(webUI_tags.OID_op47ProtocolError[6]),createCheckBoxVector(jPanelClosedCaptionCheckBoxs, 13));
  ht.put(""+(int)(webUI_tags.OID_xdsError[6]), createCheckBoxVector(jPanelMetadataCheckBoxes, 1));
  ht.put(""+(int)(webUI_tags.OID_vchipPresence[6]), createCheckBoxVector(jPanelMetadataCheckBoxes, 2));
  ht.put(""+(int)(webUI_tags.OID_vChipFormatError[6]), createCheckBoxVector(jPanelMetadataCheckBoxes, 3));
  ht.put(""+(int)(webUI_tags.OID_tsidMissing[6]), createCheckBoxVector(jPanelMetadataCheckBoxes, 4));
  ht.put(""+(int)(webUI_tags.OID_tsidFormatError[6]), createCheckBoxVector(jPanelMetadataCheckBoxes, 5));
  // The Composite WSS row is laid out after TSID format error only where COMP_INPUT is defined
  // (jbInit), and the rows below it then sit one lower.
  int cmpstWss = 0;
  if (aApp.isFeatureDefined("COMP_INPUT"))
  {
      cmpstWss = 1;
      ht.put(""+(webUI_tags.OID_cmpstWssMissing[3] + 256), createCheckBoxVector(jPanelMetadataCheckBoxes, 6));
  }
  ht.put(""+(int)(webUI_tags.OID_wssMissing[6]), createCheckBoxVector(jPanelMetadataCheckBoxes, 6 + cmpstWss));
  ht.put(""+(int)(webUI_tags.OID_afdMissing[6]), createCheckBoxVector(jPanelMetadataCheckBoxes, 7 + cmpstWss));
  ht.put(""+(int)(webUI_tags.OID_viMissing[6]), createCheckBoxVector(jPanelMetadataCheckBoxes, 8 + cmpstWss));
  // Only the last three metadata rows carry the 128 offset; the rows above them use the plain
  // element.
  ht.put(""+ (webUI_tags.OID_copyrightStatus[6]+128), createCheckBoxVector(jPanelMetadataCheckBoxes, 9 + cmpstWss));
  ht.put(""+ (webUI_tags.OID_copyrightStatusChange[6]+128), createCheckBoxVector(jPanelMetadataCheckBoxes, 10 + cmpstWss));
  ht.put(""+ (webUI_tags.OID_rp207Error[6]+128), createCheckBoxVector(jPanelMetadataCheckBoxes, 11 + cmpstWss));
  ht.put(""+(int)(webUI_tags.OID_ancITU1685Missing[6]), createCheckBoxVector(jPanelAribSpecCheckBoxs, 1));
  ht.put(""+(int)(webUI_tags.OID_ancB39Pres[6]), createCheckBoxVector(jPanelAribSpecCheckBoxs, 2));
  ht.put(""+(int)(webUI_tags.OID_ancB37Missing[6]), createCheckBoxVector(jPanelAribSpecCheckBoxs, 3));
  ht.put(""+(int)(webUI_tags.OID_ancB35Missing[6]), createCheckBoxVector(jPanelAribSpecCheckBoxs, 4));
  ht.put(""+(int)(webUI_tags.OID_ancB23_1Missing[6]), createCheckBoxVector(jPanelAribSpecCheckBoxs, 5));
  ht.put(""+(int)(webUI_tags.OID_ancB23_2Missing[6]), createCheckBoxVector(jPanelAribSpecCheckBoxs, 6));
  ht.put(""+(int)(webUI_tags.OID_ancB22Missing[6]), createCheckBoxVector(jPanelAribSpecCheckBoxs, 7));
  ht.put(""+(int)(webUI_tags.OID_jitLevel[6]), createCheckBoxVector(jPanelPhyLayerCheckBoxs, 1));
  ht.put(""+(int)(webUI_tags.OID_jit2Level[6]), createCheckBoxVector(jPanelPhyLayerCheckBoxs, 2));
  ht.put(""+(int)(webUI_tags.OID_cableLength[6]), createCheckBoxVector(jPanelPhyLayerCheckBoxs, 3));
  ht.put(""+(int)(webUI_tags.OID_cableLossAlrmCfg[6]), createCheckBoxVector(jPanelPhyLayerCheckBoxs, 4));
  ht.put(""+(int)(webUI_tags.OID_srcLevelAlarmConfig[6]), createCheckBoxVector(jPanelPhyLayerCheckBoxs, 5));
  ht.put(""+(int)(webUI_tags.OID_eyeUnlckAlrmCfg[6]), createCheckBoxVector(jPanelPhyLayerCheckBoxs, 6));
  ht.put(""+(int)(webUI_tags.OID_eyeAmp[6]), createCheckBoxVector(jPanelPhyLayerCheckBoxs, 7));
  ht.put(""+(int)(webUI_tags.OID_eyeRise[6]), createCheckBoxVector(jPanelPhyLayerCheckBoxs, 8));
  ht.put(""+(int)(webUI_tags.OID_eyeFall[6]), createCheckBoxVector(jPanelPhyLayerCheckBoxs, 9));
  ht.put(""+(int)(webUI_tags.OID_eyeRiseOversht[6]), createCheckBoxVector(jPanelPhyLayerCheckBoxs, 10));
  ht.put(""+(int)(webUI_tags.OID_eyeFallOversht[6]), createCheckBoxVector(jPanelPhyLayerCheckBoxs, 11));
  ht.put(""+(int)(webUI_tags.OID_eyeRiseFallDeltaAlarm[6]), createCheckBoxVector(jPanelPhyLayerCheckBoxs, 12));
  return ht;
 }

	void jButtonSetAllAlarmsToMask_actionPerformed(ActionEvent e)
	{
		// Example: screen text and beep checked give 1 | 4 = 5.
		int setAllAlarms = 0;

		if( jCheckBoxSetAllAlarmsScr.isSelected() ){
			setAllAlarms |= SCREEN_TEXT;
		}
		else{
			setAllAlarms  &= ~SCREEN_TEXT;
		}

		if( jCheckBoxSetAllAlarmsLog.isSelected() ){
			setAllAlarms |= LOGGING;
		} 
		else{
			setAllAlarms  &= ~LOGGING;
		}
		if( jCheckBoxSetAllAlarmsBeep.isSelected() ){
			setAllAlarms |= BEEP;
		}
		else{
			setAllAlarms  &= ~BEEP;
		}
		if( jCheckBoxSetAllAlarmsSnmp.isSelected() ){
			setAllAlarms |= SNMP_TRAP;
		}
		else{
			setAllAlarms  &= ~SNMP_TRAP;
		}
		
		if( jCheckBoxSetAllAlarmsGc.isSelected() ){
			setAllAlarms |= GROUND_CLOSURE;
		}
		else{
			setAllAlarms  &= ~GROUND_CLOSURE;
		}

		maskAllAlarms( setAllAlarms );
	}

	/**
	 * Sets every alarm row from payLoadValue; each Vector in checkBoxHash must hold its
	 * JCheckBoxes in maskArray order.
	 */
	public void maskAllAlarms( int payLoadValue ){

		Enumeration objects = checkBoxHash.elements();
		while( objects.hasMoreElements() ){


			Vector checkBoxes;

			Object obj = objects.nextElement();

			// Values that are not Vectors are skipped.
			if( obj instanceof Vector ){

				checkBoxes = (Vector)obj;

			} else {
				continue;
			}
			int 	 	 mask = 0;
			
			for( int mLen = 0; mLen < maskArray.length ; mLen++){
				
				// A row with fewer than five elements throws here; the failure is printed and the
				// next column is still tried.
				try{
					
					mask = maskArray[ mLen ];
					Object comp = checkBoxes.elementAt(mLen);
					JCheckBox cBox;
					
					if(comp instanceof JCheckBox ){
						cBox = (JCheckBox)comp;
					}
					else{
							// A non-checkbox element ends the whole pass, so rows not yet visited
							// keep their state.
							return;
					}
					if((payLoadValue & mask) == mask){
						cBox.setSelected( true );
					}
					else{
						cBox.setSelected( false );				
					}						
		
				} catch(Exception e){
					System.out.println("Alarm Config :: maskAllAlarms :: Can't mask all alarms " );
				}

			} 
		} 
	}

	public void updateMaskCheckBoxes( boolean flag ){
		jCheckBoxSetAllAlarmsScr.setSelected( flag );
		jCheckBoxSetAllAlarmsLog.setSelected( flag );
		jCheckBoxSetAllAlarmsBeep.setSelected( flag );
		jCheckBoxSetAllAlarmsSnmp.setSelected( flag );
		jCheckBoxSetAllAlarmsGc.setSelected( flag );
	}

	/**
	 * Only grows the dialog: 500x450 becomes 600x450; sizes at or above 600x400 are left alone.
	 */
	public void setToMinimumSize(){

		int currWidth  = getWidth();
		int currHeight = getHeight();
		
		boolean resize = false;

		if( currWidth < 600 ){
			currWidth = 600;
			resize = true;
		}
		if( currHeight < 400 ){
			currHeight = 400;
			resize = true;
		}
		if( resize )setSize(currWidth, currHeight);
	}
	
	private void updateAribSpecific() {
		int aribStatus = aApp.queryDbTileNonSpecific( webUI_tags.OID_aribDisplay );
		// Any status other than 1 hides the ARIB tab.
		if ( aribStatus == 1 ) {
			jTabbedPaneConfigAlarms.add( jPanelAribSpecific, "ARIB Specific" );
		} else {
			jTabbedPaneConfigAlarms.remove( jPanelAribSpecific );
		}
	}

}
