package com.tortarix.vbu.wvr61x;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.util.Hashtable;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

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

}
