package com.tortarix.vbu.wvr61x;

import com.tortarix.vbu.spyder.bridge.WVRBridge;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.io.File;
import java.util.Observer;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.DefaultDesktopManager;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class App extends JPanel implements Observer ,Printable,Pageable,WVRConnectionCheckListener{
    class CancelDialogThread extends Thread {

        public void run() {
            int count = 0;
            try {
                // Polls every 100 ms for up to waitDlgDispTime * 10 rounds, so the default of 30
                // gives 300 polls, about 30 seconds, unless a response arrives first.
                while (!isRespRecieved() && (count < waitDlgDispTime * 10)) {
                    sleep(100);
                    count++;
                }
            } catch (InterruptedException exception) {
                // An interrupt ends the wait early and falls through to the timeout check.
                exception.printStackTrace();
            }

            // Checked again after the loop because an interrupt also ends the wait early, and the
            // response may have arrived on the last poll.
            boolean received = isRespRecieved();
            if (!received) {

                Database db = getController().getDatabase();

                char[] dataId = getCurrentDataId();
                String path = getPathString(dataId, dataId.length);
                Object currentObj = queryObjectDb(dataId);
                // On timeout, whatever queryObjectDb returns for the pending data id is written
                // back at its path, so database observers are notified without a reply from the
                // instrument.
                db.set(this, path, (Object) currentObj);

                statusPanel.setMessage("Response Timeout");

                // update UI
                notifyAppThread();

            }
        }

    }


    public static final long serialVersionUID = 100L;
    public boolean waitForPresetFlag = false;
    public boolean isConnected = false;
    public boolean isAppExiting = false;

    private Controller aController = null;
    private Applet m_applet = null;
    private JPanel dpanel = new JPanel();
    public static boolean isLogEnabled = false;
    private boolean appInitialized = false;

    private JFrame aJFrame = null;
    private GlassPanel aGlassPanel = null;
    private Cursor WAIT_CURSOR = new Cursor(Cursor.WAIT_CURSOR);
    private Cursor DEFAULT_CURSOR = new Cursor(Cursor.DEFAULT_CURSOR);
    private boolean offline = false;
    private BhControlPanel bhControlPanel = null;
    private SocketInterface m_socket = null;
    public String m_cmdLineString = "";
    private boolean m_disposed = false;
    private PageFormat m_pageFormat = null;

    private StatusPanel statusPanel = null;

    private JInternalFrame internalFrameController = new JInternalFrame();
    private JInternalFrame internalFrameControllerIP = new JInternalFrame();
    private JPanel internalFrameContentPane = new JPanel();
    private JPanel internalFrameContentPaneIP = new JPanel();
    private JDesktopPane desktopPane = new JDesktopPane();
    private JMenuBar m_menuBar = new JMenuBar();

    private int refreshRate = 10;
    /**
     * In seconds, as CancelDialogThread counts it in tenths of a second.
     */
    private int waitDlgDispTime = 30;

    private boolean timeOffsetRefreshMode = false;
    private int timeOffsetRefreshRate = 10;

    private boolean autoRefreshEnabled = true;

    private DefaultDesktopManager defaultDeskTopManager = new DefaultDesktopManager();

    private boolean fullScreenSelected = false;

    public String presetFileName = null;

    private char[] passwordArray = new char[0];

	  private int ALARMS_SETTINGS     = 0x003F;

	  //WFML BYTES
	  private int CHNL_YRGB = 15;
	  private int CHNL_RGB  = 14;
	  /**
	   * The leading zero makes this an octal literal; 07 is still 7.
	   */
	  private int CHNL_YPbPr= 07;

	  //ENABLE ALL ALARMS
	  private int ALLOW_ALARMS        = 0x00FF;

    public static String strIpAddress = null;
    private String m_address = "0.0.0.0";
    int wfmDispWidth = 900;
    int wfmDispHeight = 700;
    int wfmDispX = 1;
    int wfmDispY = 10;
    int controlPanelX = 1;
    int controlPanelY = 250;
    int controlPanelHeight = 230;
    int controlPanelWidth = 1050;
    private boolean isRefreshAction = false;
    private String imageType = "BMP";


    private String lookAndFeelClassName = "javax.swing.plaf.metal.MetalLookAndFeel";


    int appWidth = BHConstants.APP_WIDTH;
    int appHeight = BHConstants.APP_HEIGHT;



    public static final String USERVALUE_KEY = "USERVALUE";
    public static final String IPADDRESS_KEY = "IPADDRESS";
    public static final String WAITTIMER_KEY = "WAITTIMER";
    public static final String REFRESHRATE_KEY = "REFRESHRATE";
    public static final String REFRESHMODE_KEY = "REFRESHMODE";
    public static final String TIMEOFFSETREFRESHMODE_KEY = "TIMEOFFSETREFRESHMODE";
    public static final String TIMEOFFSETREFRESHRATE_KEY = "TIMEOFFSETREFRESHRATE";

    public static final String WAVEFORMMODE_KEY = "WAVEFORMMODE";
    public static final String WAVEFORMDISPW_KEY = "WAVEFORMDISPW";
    public static final String WAVEFORMDISPH_KEY = "WAVEFORMDISPH";
    public static final String WAVEFORMDISPX_KEY = "WAVEFORMDISPX";
    public static final String WAVEFORMDISPY_KEY = "WAVEFORMDISPY";
    public static final String CONTROLPANELX_KEY = "CONTROLPANELX";
    public static final String CONTROLPANELY_KEY = "CONTROLPANELY";
    public static final String CONTROLPANELH_KEY = "CONTROLPANELH";
    public static final String CONTROLPANELW_KEY = "CONTROLPANELW";
    public static final String APPWIDTH_KEY = "APPWIDTH";
    public static final String APPHEIGHT_KEY = "APPHEIGHT";
    public static final String IMAGETYPE_KEY = "IMAGETYPE";
    public static final String LOOKNFEEL_KEY ="LOOKNFEL";

    public static final String AUTOSAVEFLAG_KEY = "AUTOSAVEFLAG";
    public static final String TRIGGERSAVEFLAG_KEY = "TRIGGERSAVEFLAG";
    public static final String IMAGEFOLDER_KEY = "IMAGEFOLDER";
    public static final String AUTOSAVEPERIOD_KEY = "AUTOSAVEPERIOD";
    public static final String AUTOSAVEMODE_KEY = "AUTOSAVEMODE";
    public static final String AUTOSAVEIMAGENO_KEY = "AUTOSAVEIMAGENO";
    public static final String AUTOSAVEDISKFULL_KEY = "AUTOSAVEDISKFULL";

    /**
     * Built by a field initializer, so getFrameForDialog runs before the constructor body, while
     * aController is still null.
     */
    private RequestCancelDialog cancelGlassPaneDialog = new RequestCancelDialog(this, getFrameForDialog(), "Waiting for Response", true);
    private boolean respRecieved = false;

    /**
     * Per-tile values for tiles 1 to 4, indexed by tile - 1. The start values must match
     * resetVariablesOnPresetLoad.
     */
    private int lastStatusMode[] = {7, 7, 7, 7};
    private int lastVectorMode[] = {2, 2, 2, 2};
    private int lastGamutMode[] = {6, 6, 6, 6};
    private int lastMeasureMode[] = {10, 10, 10, 10};

    private Vector savedPresets = new Vector<>();
    private char[] waitingForDataId = new char[8];
    private static final int SET_WAIT_DATAID = 1;
    private static final int GET_WAIT_DATAID = 2;
    public int waitForFlag = 0;
    public static final int NO_WAIT_FOR_RESP = 1;
    public static final int WAIT_FOR_RESP = 2;
    private boolean wfmWindowOpen = true;
    private Component[] menu_comps = null;
    private CancelDialogThread aCancelDialogThread = null;
    private boolean isCancelDialogThreadAlreadyStarted = false;
    private int lastSelectedTile = -1;
    private boolean isLoginInValid = false;
    private File presetFile = null;
    private char[] currentDataId;
    private static final String BRIDGE_PASSWD = "BRIDGE_PASSWORD_PLACEHOLDER";
    private WVRBridge m_wvrBridge = null;
    private boolean autoSaveScreenEnable = false;
    private int autoSavePeriod = 60;
    private boolean isTriggerSave = false;
    private String autoSaveFolder = "";
    private boolean isCircularSave = false;
    private int totalFiles = 100;
    private boolean isDiskFull = false;
    private String instrDateString = " ";

    public boolean isAutoRefreshEnabled() {
        return autoRefreshEnabled;
    }

    /**
     * Always passes refreshAction as true.
     */
    public void setEnableAutoRefresh(boolean b) {

        autoRefreshEnabled = b;
        controlImageclientThread(b, true);

    }

    /**
     * Starting always builds a new refresher thread before starting it. Stopping only stops the
     * current one. The flag is stored before either happens.
     */
    public void controlImageclientThread(boolean isStart, boolean refreshAction) {
        isRefreshAction = refreshAction;
        if (isStart) {
            getController().createNewRefresherThread();
            getController().getRefresher().startThread();
        } else {
            getController().getRefresher().stopThread();
        }
    }


    public boolean isOffline() {
        return offline;
    }

    /**
     * Tile is 1-based. 0 or anything above 4 throws ArrayIndexOutOfBoundsException.
     */
    public int getLastStatusMode(int tile){
       return lastStatusMode[tile-1];
    }

    public void setLastStatusMode(int tile,int mode){
      lastStatusMode[tile-1] = mode;

    }

    public int getLastVectorMode(int tile){
      return lastVectorMode[tile-1];
    }

    public void setLastVectorMode(int tile,int mode){
     lastVectorMode[tile-1] = mode;

    }

    public int getLastGamutMode(int tile){
     return  lastGamutMode[tile-1];
    }

    public void setLastGamutMode(int tile,int mode){
      lastGamutMode[tile-1] = mode;

    }

    public int getLastMeasureMode(int tile){
        return lastMeasureMode[tile-1];
    }

    public void setLastMeasureMode(int tile,int mode){
       lastMeasureMode[tile-1] = mode;
    }

    public void resetVariablesOnPresetLoad(){
         // Uses 0-based indexes. These values must match the initializers of the four arrays.
         for(int tile=0;tile<4;tile++){
            lastMeasureMode[tile] = 10;
            lastGamutMode[tile] = 6;
            lastVectorMode[tile] = 2;
            lastStatusMode[tile] = 7;
         }
    }

    public Controller getController() {
        return aController;
    }

    public App(Applet c, String[] args) {
        checkForJreVersion();
        m_applet = c;
        aController = new Controller(this);

        offline = false;
        appInitialized = false;

        // The standalone application reads saved settings. An applet takes its address and
        // settings from the applet's cookie properties.
        if (!isApplet()) {
            retrieveSavedSettings();
        } else {

            if (m_applet != null) {
                m_address = m_applet.getAddress();
                setRefreshUIWithCoookies(m_applet.getPropertiesFromCookie());
            }
        }



        //Db default init
        setDbDefaults();

        //add gui as observer to db
        getController().getDatabase().addObserver(this);

        // A look-and-feel failure is only logged, and startup goes on.
        try {
            newLookAndFeel(lookAndFeelClassName);
        } catch(Exception e) {
            e.printStackTrace();
        }

        if (isDisplayPasswordDlg()) {
            IpAddressDiag  ipAdddress=new IpAddressDiag(this);
            ipAdddress.setValues(m_address);
            ipAdddress.setVisible(true);
            // If the login dialog is cancelled, the constructor stops here: no frame setup, no
            // jbInit, no requests, and appInitialized stays false.
            if (!ipAdddress.getActionFlag()) {
                return;
            }
            m_address= ipAdddress.getipString();
            passwordArray=((ipAdddress).getPassword());
        }

        if (m_address.equals("0.0.0.0")) {
            offline = true;
        }



        getJFrame().setSize(appWidth, appHeight);

        if (!isApplet()) {
            getJFrame().setTitle("Tektronix - WVR Series   " + m_address);
            getJFrame().addWindowListener(new WindowAdapter() {
                    public void windowClosing(WindowEvent e) {
                        exitFromApplication();
                    }
                });
        }

        // Only the first command-line argument is kept.
        if ((args != null) && (args.length > 0)) {
            m_cmdLineString = args[0];
        }

        try {
            jbInit();

            if (!isApplet()) {
                getJFrame().getContentPane().setLayout(new BorderLayout());
                getJFrame().getContentPane().add((JPanel)this, BorderLayout.CENTER);
                getJFrame().setVisible(true);
            }

            if (isApplet()) {
                getApplet().getContentPane().setLayout(new BorderLayout());
                getApplet().getContentPane().add((JPanel)this, BorderLayout.CENTER);
            }

            // The software version request goes first and blocks in waitForMsg before the
            // connection listener is registered and the input and label requests are sent.
            if (!offline) {
                sendGetMsgTileNonSpecific(webUI_tags.OID_swVersion);

                waitForMsg();

                WVRConnectionCheckTimer connectionTimer = aController.getWVRConnectionCheckTimer();
                connectionTimer.addConnectionCheckListener(this);


                sendGetMsg(webUI_tags.OID_multiInputDisplay,getCurrTile(),0x00);
                sendGetMsg(webUI_tags.OID_multiInputSelect, getCurrTile(),0x00);

                // For the label Name request
                sendGetMsg(webUI_tags.OID_multiInputLabel, 1, 0x00);
                sendGetMsg(webUI_tags.OID_multiInputLabel, 2, 0x00);
                sendGetMsg(webUI_tags.OID_multiInputLabel, 3, 0x00);
                sendGetMsg(webUI_tags.OID_multiInputLabel, 4, 0x00);

            }

            updateUiForInstrumentOptions();

            // Set only after jbInit and the startup requests succeed. An exception before this
            // point leaves it false.
            appInitialized = true;
            getStatusPanelObject().initStatus();
            //update UI with default values
            bhControlPanel.initControlSettings();
            updateUI(webUI_tags.OID_currTile, null);

            setFrameTitle(getInstrumentName());
        } catch (Exception exception) {

            exception.printStackTrace();
        }

        // Runs even if initialization threw, but not after a cancelled login.
        setRefreshParams();
    }
    /**
     * Uses only the first two dot-separated parts, e.g. "1.8.0_292" gives 1.8 and "17.0.2" gives
     * 17.0. Below 1.4, or if the parts don't parse as a number, the application exits with status
     * 0.
     */
    public void checkForJreVersion() {
           try {

              String jre = System.getProperty("java.version");

              StringTokenizer versionToken = new StringTokenizer(jre, ".");

              String versionString = "";

              if (versionToken.hasMoreTokens())
                 versionString = versionToken.nextToken();

              if (versionToken.hasMoreTokens())
                 versionString += "."+versionToken.nextToken();

              double ver = Double.parseDouble(versionString);
                if (ver < 1.4) {
                    JOptionPane.showMessageDialog(this,
                                                  "JRE Version 1.4 is the minimum requirement. However, JRE Version 1.5 or above is recommended " +
                                                  jre + " is detected ! Exiting Application","Error",JOptionPane.ERROR_MESSAGE);
                    System.exit(0);
                }
           }catch (Exception exception) {
               exception.printStackTrace();
               JOptionPane.showMessageDialog(this,"Error while reading java version ! Exiting Application !","Warning",JOptionPane.WARNING_MESSAGE);
               System.exit(0);
           }

    }
    private void setRefreshParams() {
        // An image update is requested only when the waveform window is open.
        if (wfmWindowOpen) {
            getController().getJBHViewMenu().setVisibleWaveFormDisplay(true);
            getController().getImageClient().setRequestForImageUpdate(true);
        } else {
            getController().getJBHViewMenu().setVisibleWaveFormDisplay(false);
        }
        // Applied with the current flags, so a false value stops the refresher and autosave
        // instead of leaving them untouched.
        setEnableAutoRefresh(autoRefreshEnabled);
        setAutoSaveScreenEnable(autoSaveScreenEnable);
    }

    public void setRefreshUIWithCoookies(Properties userProp) {
        retrieveSettingsfromProperty(userProp);
    }

    public boolean isAppInitialized() {
        return appInitialized;
    }

    /**
     * Waits once, for at most 20 seconds, and only if no response is flagged yet. Any notify or a
     * spurious wakeup also ends the wait, and there is no re-check loop. Returns at once when
     * offline.
     */
    public synchronized void waitForMsg() {

        if (offline) {
            return;
        }
        try {
            if (!isRespRecieved()) {
                wait(20000);
            }
        } catch (Exception exception) {
            d_println("Exception waiting for msg");
            exception.printStackTrace();
        }
    }

    public BhControlPanel getControlPanelObj() {
        return bhControlPanel;
    }

    public void  removeAllComps() {
        removeAll();
        // The observer is detached before the database is destroyed.
        getController().getDatabase().deleteObserver(this);
        getController().getDatabase().destroy();
    }

    public void exitFromApplication() {
        // Settings are captured before shutdown because they read live frame geometry, which
        // removeAllComps would clear.
        Properties userProp = getCurrentUserSettings();

        saveSettingsAndWriteIntoFile(userProp);

        prepareApplicationToExit();
        System.exit(0);
    }

    /**
     * Sizes and positions come from the live internal frames and this panel. Every value is stored
     * as a string.
     */
    public Properties getCurrentUserSettings() {
        Properties userProp = new Properties();

        userProp.put(IPADDRESS_KEY, m_address);
        userProp.put(REFRESHRATE_KEY, "" + refreshRate);
        userProp.put(REFRESHMODE_KEY, "" + autoRefreshEnabled);
        userProp.put(WAVEFORMMODE_KEY, "" + wfmWindowOpen);
        userProp.put(WAVEFORMDISPW_KEY, "" +  internalFrameControllerIP.getWidth());
        userProp.put(WAVEFORMDISPH_KEY, "" + internalFrameControllerIP.getHeight());
        userProp.put(WAVEFORMDISPX_KEY, "" + internalFrameControllerIP.getX());
        userProp.put(WAVEFORMDISPY_KEY, "" + internalFrameControllerIP.getY());
        userProp.put(CONTROLPANELX_KEY, "" + internalFrameController.getX());
        userProp.put(CONTROLPANELY_KEY, "" + internalFrameController.getY());
        userProp.put(CONTROLPANELH_KEY, "" + internalFrameController.getHeight());
        userProp.put(CONTROLPANELW_KEY, "" + internalFrameController.getWidth());
        userProp.put(APPWIDTH_KEY, "" + getWidth());
        userProp.put(APPHEIGHT_KEY, "" + getHeight());
        userProp.put(WAITTIMER_KEY, "" + waitDlgDispTime);
        userProp.put(TIMEOFFSETREFRESHMODE_KEY, "" + timeOffsetRefreshMode);
        userProp.put(TIMEOFFSETREFRESHRATE_KEY, "" + timeOffsetRefreshRate);

        userProp.put(IMAGETYPE_KEY, "" + imageType);
        userProp.put(LOOKNFEEL_KEY, lookAndFeelClassName);

        userProp.put(AUTOSAVEFLAG_KEY, "" + autoSaveScreenEnable);
        userProp.put(TRIGGERSAVEFLAG_KEY, "" + isTriggerSave);
        userProp.put(IMAGEFOLDER_KEY, autoSaveFolder);
        userProp.put(AUTOSAVEPERIOD_KEY, "" + autoSavePeriod);
        userProp.put(AUTOSAVEMODE_KEY, "" + isCircularSave);
        userProp.put(AUTOSAVEIMAGENO_KEY, "" + totalFiles);
        userProp.put(AUTOSAVEDISKFULL_KEY, "" + isDiskFull);

        return userProp;
    }

    /**
     * Layout values come from the field defaults and BHConstants, but address, refresh, wait timer
     * and autosave values are still the current fields.
     */
    public Properties getDefaultUserSettings() {

        Properties userProp = new Properties();

        userProp.put(IPADDRESS_KEY, m_address);
        userProp.put(REFRESHRATE_KEY, "" + refreshRate);
        userProp.put(REFRESHMODE_KEY, "" + autoRefreshEnabled);
        userProp.put(WAVEFORMMODE_KEY, "" + wfmWindowOpen);
        userProp.put(WAVEFORMDISPW_KEY, "" + wfmDispWidth);
        userProp.put(WAVEFORMDISPH_KEY, "" + wfmDispHeight);
        userProp.put(WAVEFORMDISPX_KEY, "" + wfmDispX);
        userProp.put(WAVEFORMDISPY_KEY, "" + wfmDispY);
        userProp.put(CONTROLPANELX_KEY, "" + controlPanelX);
        userProp.put(CONTROLPANELY_KEY, "" + controlPanelY);
        userProp.put(CONTROLPANELH_KEY, "" + controlPanelHeight);
        userProp.put(CONTROLPANELW_KEY, "" + controlPanelWidth);
        userProp.put(APPWIDTH_KEY, "" + BHConstants.APP_WIDTH);
        userProp.put(APPHEIGHT_KEY, "" + BHConstants.APP_HEIGHT);
        userProp.put(WAITTIMER_KEY, "" + waitDlgDispTime);
        userProp.put(TIMEOFFSETREFRESHMODE_KEY, "" + timeOffsetRefreshMode);
        userProp.put( TIMEOFFSETREFRESHRATE_KEY, "" + timeOffsetRefreshRate);

        userProp.put(IMAGETYPE_KEY, "" + imageType);
        userProp.put(LOOKNFEEL_KEY, lookAndFeelClassName);

        userProp.put(AUTOSAVEFLAG_KEY, "" + autoSaveScreenEnable);
        userProp.put(TRIGGERSAVEFLAG_KEY, "" + isTriggerSave);
        userProp.put(IMAGEFOLDER_KEY, autoSaveFolder);
        userProp.put(AUTOSAVEPERIOD_KEY, "" + autoSavePeriod);
        userProp.put(AUTOSAVEMODE_KEY, "" + isCircularSave);
        userProp.put(AUTOSAVEIMAGENO_KEY, "" + totalFiles);
        userProp.put(AUTOSAVEDISKFULL_KEY, "" + isDiskFull);

        return userProp;
    }

    /**
     * Marks the exit first, then stops the refresher, connection check and image client before the
     * sockets are closed, and tears down components and the database last.
     */
    public void prepareApplicationToExit() {

        isAppExiting = true;

        getController().getRefresher().stopThread();
        getController().getWVRConnectionCheckTimer().stopThread();
        getController().getImageClient().stopThread();
        closeSocketConnections();
        removeAllComps();

    }


}
