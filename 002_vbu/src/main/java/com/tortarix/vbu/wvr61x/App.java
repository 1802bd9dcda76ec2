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
import java.applet.AppletContext;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.RandomAccessFile;
import java.net.Socket;
import java.net.URL;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Date;
import java.util.Observable;
import java.util.prefs.Preferences;
import javax.crypto.Cipher;
import javax.crypto.SealedObject;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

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
                db.set(this, path, currentObj);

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
    /**
     * Enables debug logging of sent and received messages.
     */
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

    JInternalFrame internalFrameController = new JInternalFrame();
    JInternalFrame internalFrameControllerIP = new JInternalFrame();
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

	  /**
	   * 0x3F sets the six low bits (binary 111111, decimal 63). Every alarm id below that takes this
	   * value receives all six set.
	   */
	  private int ALARMS_SETTINGS     = 0x003F;

	  /**
	   * Written as a sum of single-bit weights so one channel can be dropped by changing its 0/1
	   * factor. All four bits give 0x0F (15).
	   */
	  //WFML BYTES
	  private int CHNL_YRGB = 15;
	  /**
	   * Bit 0x01 is left out: 0x02 + 0x04 + 0x08 = 0x0E (14). The XYZ channel mask below also uses
	   * this value.
	   */
	  private int CHNL_RGB  = 14;
	  /**
	   * The leading zero makes this an octal literal; 07 is still 7.
	   */
	  private int CHNL_YPbPr= 07;

	  /**
	   * 255 is 0xFF, all eight low bits set. It is used for the ActvChannels ids, not for the alarm
	   * ids, which take the six-bit 0x3F.
	   */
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

  public static final int MIN_WIDTH = 400;
  public static final int MIN_HEIGHT = 300;

  /**
   * Records whether the response for the awaited data id has arrived.
   */
  private static long waitStartTime = 0;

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
                getJFrame().getContentPane().add(this, BorderLayout.CENTER);
                getJFrame().setVisible(true);
            }

            if (isApplet()) {
                getApplet().getContentPane().setLayout(new BorderLayout());
                getApplet().getContentPane().add(this, BorderLayout.CENTER);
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

    /**
     * prepares the application to exit and shows the exit page
     * through the AppletContext
     */
    public void exitFromApplet() {

        prepareApplicationToExit();

        if( m_applet != null ) {
            AppletContext appContext = m_applet.getAppletContext();
            // The exit page comes from the server the app is connected to. A malformed URL or a
            // failed showDocument is only printed.
            String urlName = "http://" + m_address + "/exit.htm";
            try {
                URL url = new URL( urlName );
                appContext.showDocument( url );
            }
            catch( Exception e ) {
                e.printStackTrace();
            }
        }
    }

    /**
     * close all active socket connections
     */
    public void closeSocketConnections() {
        // m_disposed is set once and never cleared here, so only the first call closes the socket
        // and later calls return at once.
        if( m_disposed )
            return;
        m_disposed = true;
        closeSocket();
    }

    /**
     * close socket connections
     */
    public void closeSocket() {
        if ( m_socket != null ) {
			d_println( "Socket connection Close" );
            // isConnected is cleared before the connections are closed. If m_socket is null, the
            // flag is left as it is.
            isConnected = false;
            m_socket.closeConnections();
        }
    }

    public String getServerAddress() {
        return m_address;
    }

    /**
     * return applet object
     */
    public Applet getApplet() {
        return m_applet;
    }

    /**
     * return database object
     */
    public Database getDatabase() {
        return getController().getDatabase();
    }

    public int getNumberOfPages() {
        // Always a single page; getPageFormat and getPrintable ignore pageIndex.
        return 1;
    }

    public PageFormat getPageFormat( int pageIndex ) {
        // May be null if no page format has been set.
        return m_pageFormat;
    }

    public Printable getPrintable( int pageIndex ) {
        return this;
    }


    /**
     * user interface initialization
     */
	private void jbInit() {

		variableInitialize( );

		internalFrameController.setVisible(true);
		desktopPane.setVisible(true);

		// Sized so both internal frames fit at their initial bounds. With the defaults, width is
		// max(1+1050, 1+900) = 1051 and height is max(250+230, 10+700) = 710.
		int dPanelWidth = Math.max(controlPanelX + controlPanelWidth, wfmDispX + wfmDispWidth);
		int dPanelHeight = Math.max(controlPanelY + controlPanelHeight, wfmDispY + wfmDispHeight);
		dpanel.setPreferredSize(new Dimension(dPanelWidth, dPanelHeight));
		dpanel.setLayout(new BorderLayout());
		dpanel.add(desktopPane);
		dpanel.setVisible(true);
		/**
		 * Using Scroll pane in case the internal frames are
		 * dragged and moved outside the bounds
		 * of the application
		 */
		JScrollPane jscroll = new JScrollPane(dpanel);

		add(jscroll);

		/**
		 * Size specified for this application
		 */
		setSize(appWidth, appHeight);

		setVisible(true);
		/**
		 * Keeps the component from being resized
		 * below a minimum size of 640 x 100.
		 */
		addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				int width = e.getComponent().getWidth();
				int height = e.getComponent().getHeight();
				// The new size is clamped to at least 640 x 100 and written back. When no clamp
				// applies, the same size is set again.
				if (height < 100)
					height = 100;
				if (width < 640)
					width = 640;
				e.getComponent().setSize(width, height);
				d_println(width + " : " + height);
			}
		});

        // The menu bar's components are captured once, after variableInitialize() has added every
        // menu.
        if ( null == menu_comps && null != m_menuBar )
			menu_comps = m_menuBar.getComponents();
    }

    /**
     * socket initialize
     * @return 0 on success, -1 on failure
     */
    public int socketInitialize() {
        d_println("Socket Initialize Called ");
        Socket s;
		// Cleared first so a failed attempt never leaves an older SocketInterface in place.
		m_socket = null;
        try {
			// Fixed port 81 on the server address. Any failure here returns -1 without touching
			// isConnected and leaves m_socket null, so a later closeSocket() does nothing.
			s = new Socket(m_address, 81);
			
        }
        catch( Exception e ) {
            e.printStackTrace();
            d_println("Socket Initialize: Connection to Server failed ");
            return -1;
        }
        try {
            // isConnected turns true before the SocketInterface is built, as its reader thread,
            // started there, reads only while it is true. If building fails, the user is told and
            // the app exits, either through the applet's exit page or as an application.
            isConnected = true;
            m_socket = new SocketInterface( this, s, getController().getDatabase() );
            return 0;
        }
        catch( IOException e ) {
            isConnected = false;
            e.printStackTrace();
			d_println("Exception from SocketInterface +++++++++++2+2");
            JOptionPane.showMessageDialog( this, "Unable to Initialize socket object, Exiting application", "Error", JOptionPane.ERROR_MESSAGE );
            if ( isApplet() )
                exitFromApplet();
            else
                exitFromApplication();
			return -1;
		}
    }

    /**
     * @return StatusPanel object
     */
    public StatusPanel getStatusPanelObject() {
        if ( statusPanel == null )
            statusPanel = new StatusPanel( this );
        return statusPanel;
    }

    /**
     * variables are initalized
     */
	private void variableInitialize( ) {
        // Always replaces any StatusPanel that getStatusPanelObject() may have created lazily.
        statusPanel = new StatusPanel(this);
		bhControlPanel = new BhControlPanel(this);
		setBackground(Color.white );
		setLayout(new BorderLayout( ));
		bhControlPanel.setName("aBlackHawkPanel");

		// The menus appear in the order they are added, left to right.
		m_menuBar.add(getController().getJBHFileMenu());
		m_menuBar.add(getController().getJBHViewMenu());
		m_menuBar.add(getController().getJBHMeasureMenu());
		m_menuBar.add(getController().getJBHScalingMenu());
		m_menuBar.add(getController().getJBHInputMenu());
		m_menuBar.add(getController().getJBHOptionsMenu());
		m_menuBar.add(getController().getJBHConfigMenu());
		m_menuBar.add(getController().getJBHWindowMenu());
		m_menuBar.add(getController().getJBHHelpMenu());
		add(m_menuBar, BorderLayout.NORTH);
		internalFrameContentPane.add(getGlassPanel());
		internalFrameContentPane.setName("JInternalFrameContentPane");
		internalFrameContentPane.setLayout(new BorderLayout());
		internalFrameContentPane.add(bhControlPanel,BorderLayout.CENTER);

		internalFrameController.setName("INFrameController");
		internalFrameController.setIconifiable(true);
		internalFrameController.setBounds( controlPanelX, controlPanelY, controlPanelWidth, controlPanelHeight);
		internalFrameController.setTitle("WVR Series Control Panel");
		internalFrameController.setContentPane(internalFrameContentPane);
		internalFrameController.setResizable(true);

		internalFrameController.addInternalFrameListener(new InternalFrameAdapter() {
			public void internalFrameActivated(InternalFrameEvent e) {
			}
		});

        //Calls for first Time and at frame Size changed
        internalFrameController.addComponentListener(new ResizeFrameListener(this));

        //Calls when the Frame is moved.
        internalFrameController.addComponentListener(new MoveFrameListener(this));

        //Calls when the Frame is moved.
        internalFrameControllerIP.addComponentListener(new MoveFrameIPListener(this));

        //Calls for first Time and at frame Size changed
        internalFrameControllerIP.addComponentListener(new ResizeFrameIPListener(this));
       //for iconifying the controlPanel disabling the window
        //menu and view Menu.
		internalFrameController.addInternalFrameListener(new InternalFrameAdapter(){
			public void internalFrameIconified(InternalFrameEvent e) {
				// While the control panel is iconified, its View item is deselected and its Window
				// item is disabled. Deiconifying restores both.
				getController().getJBHViewMenu().setSelectControlMenuItem(false);
				getController().getJBHWindowMenu().setEnabledContolPanelMenu(false);
			}
			public void internalFrameDeiconified(InternalFrameEvent e) {
				getController().getJBHViewMenu().setSelectControlMenuItem(true);
				getController().getJBHWindowMenu().setEnabledContolPanelMenu(true);
			}
		});

		//for iconifying the displayFrame, it disables the window
                //menu and view Menu.

		internalFrameControllerIP.addInternalFrameListener(new InternalFrameAdapter(){
			public void internalFrameIconified(InternalFrameEvent e) {
				getController().getJBHViewMenu().setVisibleWaveFormDisplay(false);
				getController().getJBHWindowMenu().setEnabledWaveFormDisplayMenu(false);
			}
			public void internalFrameDeiconified(InternalFrameEvent e) {
				getController().getJBHViewMenu().setVisibleWaveFormDisplay(true);
				getController().getJBHWindowMenu().setEnabledWaveFormDisplayMenu(true);
				//To refresh the image when internalFrame is deiconified
                if(!isAutoRefreshEnabled())
                controlImageclientThread (true,true);
			}
		});

		internalFrameContentPaneIP.setLayout(new BorderLayout());
	    internalFrameContentPaneIP.add(getController().
          getVGADispPane(),BorderLayout.CENTER);

		internalFrameControllerIP.setName("INFrameControllerIP");
                internalFrameControllerIP.setIconifiable(true);
                // Only the control panel starts visible; the screen capture frame stays hidden
                // until shown elsewhere.
                internalFrameControllerIP.setVisible(false);
                internalFrameControllerIP.setResizable(true);
                internalFrameControllerIP.setTitle("WVR Series Screen Capture Display");
                internalFrameControllerIP.setMaximizable(true);
	           	// Placed at (1, 10) with size 900 x 700, the same values used above to size
	           	// dpanel.
	           	internalFrameControllerIP.setBounds( wfmDispX, wfmDispY, wfmDispWidth, wfmDispHeight);
		        internalFrameControllerIP.setContentPane(internalFrameContentPaneIP);

		desktopPane.setName("JDesktopPane");
		desktopPane.add(internalFrameController,internalFrameController.getName());
		desktopPane.add(internalFrameControllerIP,internalFrameControllerIP.getName());
		// The controller's dialogs are internal frames of the same desktop pane as the two main
		// frames.
		desktopPane.add(getController().getLineSelectDialog(), getController().getLineSelectDialog().getName());
		desktopPane.add(getController().getGridLineSelectDialog(), getController().getGridLineSelectDialog().getName());
		desktopPane.add(getController().getGridSampleSelectDialog(), getController().getGridSampleSelectDialog().getName());
		desktopPane.add(getController().getGridSample2SelectDialog(), getController().getGridSample2SelectDialog().getName());
		desktopPane.add(getController().getGainDialog(), getController().getGainDialog().getName());
		desktopPane.add(getController().getGainHorizontalDialog(), getController().getGainHorizontalDialog().getName());
		desktopPane.add(getController().getHorzSliderDialog(), getController().getHorzSliderDialog().getName());
		desktopPane.add(getController().getVerticalSliderDialog(), getController().getVerticalSliderDialog().getName());
		desktopPane.add(getController().getGridPercentDialog(), getController().getGridPercentDialog().getName());
		desktopPane.add(getController().getCursorDialog(), getController().getCursorDialog().getName());

		//Code implementation to refresh the dispplay areas
		//while moving the internal frames.
		addMovedListener(getController().getLineSelectDialog());
		addMovedListener(getController().getGainDialog());
		addMovedListener(getController().getGainHorizontalDialog());
		addMovedListener(getController().getHorzSliderDialog());
		addMovedListener(getController().getVerticalSliderDialog());
		addMovedListener(getController().getGridPercentDialog());
		addMovedListener(getController().getCursorDialog());

		// A fixed preferred height of 78 keeps the status bar the same height when the panel is
		// resized.
		statusPanel.setPreferredSize(new Dimension(1000, 78));
		add(statusPanel, BorderLayout.SOUTH);
	}

    /**
     * Any move of the given frame repaints the desktop it sits in.
     */
    private void addMovedListener(JInternalFrame internalFrame) {
        internalFrame.addComponentListener(new RefreshOnMove(this));
    }
    
    /**
     * Refreshes the View Componets.
     */
    void refreshComps() {
    	// Returns only when both frames are null. If just one is null, the getParent() call on it
    	// below throws.
    	if( internalFrameController==null && internalFrameControllerIP==null ) return;
    	// Both frames normally share desktopPane as parent, so the same container may be updated
    	// twice. A frame not yet added has no parent and is skipped.
    	JComponent comp = (JComponent)internalFrameController.getParent();
        if( comp!=null ) {
            comp.updateUI();
        }
    	comp = (JComponent)internalFrameControllerIP.getParent();
        if( comp!=null ) {
            comp.updateUI();
        }
    }        

    /**
     * @return true when running as an applet
    */
    public boolean isApplet() {    
		return m_applet != null;    
	}

	/**
	 * Pushes a default value for every setting through sendSetMsgToDb(id, value, entry). The
	 * value's type (String or int) picks the overload. The third argument selects an entry of a
	 * multi-entry id, and single-valued ids use 0. Some ids are written more than once, so the
	 * later write is the one sent last. As a side effect, position 7 of several shared webUI_tags
	 * arrays is left changed: preset ids at 32, the preset group id at 4, OID_jitHpf at 1, and the
	 * three SMPTE jitter ids at 2.
	 */
	private void setDbDefaults() {
		// These two ids are given text, so the String overload is used; "" sends an empty string
		// rather than 0.
		sendSetMsgToDb(webUI_tags.OID_optionsInstalled, "", 0);
		sendSetMsgToDb(webUI_tags.OID_featuresSupported, "", 0);

		sendSetMsgToDb(webUI_tags.OID_customDiagMode, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_customDiagLoopCount, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_customPowerupDiagSuite, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_customAdvDiagSuite, 0, 0);
		sendSetMsgToDb(webUI_tags_Special.OID_embAudioStatus, 0, 0);
		sendSetMsgToDb(webUI_tags_Special.OID_alarmReadoutStatus, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_currTile, 1, 0);

		sendSetMsgToDb(webUI_tags.OID_presetLoad, 10, 0);
		sendSetMsgToDb(webUI_tags.OID_presetSave, 10, 0);
		// These are the shared tag arrays themselves, not copies. Writing position 7 below changes
		// webUI_tags.OID_presetValid and OID_presetName for every later user, and after the loop
		// both hold 32 there. Despite the variable names, nameId points at the preset-valid id and
		// valId at the preset-name id. Both are sent "", so the pairing does not change what is
		// written.
		char[] nameId = webUI_tags.OID_presetValid;
		char[] valId = webUI_tags.OID_presetName;
		// Preset numbers run from 1 to 32 inclusive; no entry 0 is written.
		for (int i = 1; i <= 32; i++) // 32 presets
		{
			valId[7] = (char) i;
			nameId[7] = (char) i;
			sendSetMsgToDb(nameId, "", i);
			sendSetMsgToDb(valId, "", i);
		}
		// Mutates the shared OID_presetGroupName array for groups 1 to 4 and leaves 4 at position
		// 7 afterwards.
		char[] idHReset = webUI_tags.OID_presetGroupName;
		for (int i = 1; i <= 4; i++) {
			idHReset[7] = (char) i;
			sendSetMsgToDb(idHReset, "", i);
		}
		sendSetMsgToDb(webUI_tags.OID_presetMaxSupported, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_presetGroupMaxSupported, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_analogOption, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audioOption, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_videoIn, 1, 0);
		// OID_videoIn takes entries 0, 1 and 2, each set to 1.
		sendSetMsgToDb(webUI_tags.OID_videoIn, 1, 1);
		sendSetMsgToDb(webUI_tags.OID_videoIn, 1, 2);
		sendSetMsgToDb(webUI_tags.OID_multiInputSelect, 1, 1);
		sendSetMsgToDb(webUI_tags.OID_refSrc, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_sdiInStd, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_sdiInStd, 0, 1);
		sendSetMsgToDb(webUI_tags.OID_hdColorimetry, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_input3dType, 4, 0);
		sendSetMsgToDb(webUI_tags.OID_input3dCameraSetup, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_compInStd, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_refInStd, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_refSyncLockMode, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_sdiChroma, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_sdiSetup, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_sdiStripEavSav, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_compDcRestore, 2, 0);
		sendSetMsgToDb(webUI_tags.OID_compPalVector, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_compNtscSetup, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_compSyncLockMode, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_audBallistic, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_audZeroDbMark, 0,
				0);
		sendSetMsgToDb(webUI_tags.OID_audPkHoldSeg, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audIgnoreValidBit, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_audLissAGC, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audLvlMtrHeight, 70, 0);
		sendSetMsgToDb(webUI_tags.OID_audLvlMtrOffset, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_audGratStepSize, 3, 0);
		sendSetMsgToDb(webUI_tags.OID_audPkHold, 2, 0);
		sendSetMsgToDb(webUI_tags.OID_audErrorHoldTm, 2, 0);
		sendSetMsgToDb(webUI_tags.OID_audProgLvl, -18, 0);
		sendSetMsgToDb(webUI_tags.OID_audSilenceLvl, -70, 0);
		sendSetMsgToDb(webUI_tags.OID_audOverLvl, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_audOverTm, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audTestLvl, -18, 0);
		sendSetMsgToDb(webUI_tags.OID_audClipTh, 10, 0);
		sendSetMsgToDb(webUI_tags.OID_audMuteTh, 10, 0);
		sendSetMsgToDb(webUI_tags.OID_audCorrMtrSpd,
				14, 0);
		sendSetMsgToDb(webUI_tags.OID_audSilenceTm, 5, 0);
		sendSetMsgToDb(webUI_tags.OID_audDigChanLoudThreshold, 5, 0);
		sendSetMsgToDb(webUI_tags.OID_audDigPgmLoudThreshold, 5, 0);
		sendSetMsgToDb(webUI_tags.OID_audMeterType, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_audAnaBallistic, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_audAnaZeroDbMark, 0,
				0);
		sendSetMsgToDb(webUI_tags.OID_audAnaPkHoldSeg, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audAnaLissAGC, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audAnaLvlMtrScale, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audAnaLvlMtrHeight, 70, 0);
		sendSetMsgToDb(webUI_tags.OID_audAnaLvlMtrOffset, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_audAnaGratStepSize, 3, 0);
		sendSetMsgToDb(webUI_tags.OID_audAnaPkHold, 2, 0);
		sendSetMsgToDb(webUI_tags.OID_audAnaErrorHoldTm, 2, 0);
		sendSetMsgToDb(webUI_tags.OID_audAnaProgLvl, -18, 0);
		sendSetMsgToDb(webUI_tags.OID_audAnaSilenceLvl, -70, 0);
		sendSetMsgToDb(webUI_tags.OID_audAnaOverLvl, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_audAnaOverTm, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audAnaTestLvl, -18, 0);
		sendSetMsgToDb(webUI_tags.OID_audAnaCorrMtrSpd,
				14, 0);
		sendSetMsgToDb(webUI_tags.OID_audAnaSilenceTm, 5, 0);
		sendSetMsgToDb(webUI_tags.OID_audAnaChanLoudThreshold, 5, 0);
		sendSetMsgToDb(webUI_tags.OID_audAnaPgmLoudThreshold, 5, 0);
		sendSetMsgToDb(webUI_tags.OID_audAnaMeterType, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_dmdThrHigh, 721, 0);
		sendSetMsgToDb(webUI_tags.OID_dmdThrLow, -21, 0);
		sendSetMsgToDb(webUI_tags.OID_dmdThrArea, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_lumaThrHigh, 100, 0);
		sendSetMsgToDb(webUI_tags.OID_lumaThrLow, 2, 0);
		sendSetMsgToDb(webUI_tags.OID_lumaThrArea, 4, 0);
		sendSetMsgToDb(webUI_tags.OID_arrNtscThrHigh, 120, 0);
		sendSetMsgToDb(webUI_tags.OID_arrNtscThrLow, -10, 0);
		sendSetMsgToDb(webUI_tags.OID_arrPalThrHigh, 930, 0);
		sendSetMsgToDb(webUI_tags.OID_arrPalThrLow, -200, 0);
		sendSetMsgToDb(webUI_tags.OID_arrThrArea, 1, 0);

		sendSetMsgToDb(webUI_tags.OID_wfmColor, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_gratColor, 2, 0);
		sendSetMsgToDb(webUI_tags.OID_rdOutColor, 2, 0);

		sendSetMsgToDb(webUI_tags.OID_vgaOutput, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_vgaAspectRatio, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_pictAspectRatio, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_freezeMode, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_pictRefreshMode, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_pictBrtupRgbGamut, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_pictBrtupCmpstGamut, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_pictBrtupLumaGamut, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_panelBacklight, 1, 0);

		sendSetMsgToDb(webUI_tags.OID_rdOutIntensity, 50, 0);
		sendSetMsgToDb(webUI_tags.OID_wfmIntensity, 50, 0);
		sendSetMsgToDb(webUI_tags.OID_gratIntensity, 50, 0);
		sendSetMsgToDb(webUI_tags.OID_pictBrightness, 50, 0);
		sendSetMsgToDb(webUI_tags.OID_panelBklitIntensity, 3, 0);
		sendSetMsgToDb(webUI_tags.OID_lcdBklitIntensity, 100, 0);

		sendSetMsgToDb(webUI_tags.OID_displayThumbnail, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_cableType, 0, 0);
		// This writes into the shared OID_jitHpf array. Position 7 is left at 1 after the second
		// send, and the per-tile loop below sends the same array again with that 1 still in place.
		char[] hpfId = webUI_tags.OID_jitHpf;
		hpfId[7] = 0;
		sendSetMsgToDb(hpfId, -1, 0);
		hpfId[7] = 1;
		sendSetMsgToDb(hpfId, -1, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeEqualizerBypass, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeType, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_srcLevelMaxLimit, 800, 0);
		sendSetMsgToDb(webUI_tags.OID_srcLevelMinLimit, 800, 0);

		// One variable is pointed at three shared arrays in turn. Each gets 0 and then 2 at
		// position 7, with no write at position 1, and keeps 2 there after this block.
		char[] id = webUI_tags.OID_smpte259ThrJitLvl;
		id[7] = 0;
		sendSetMsgToDb(id, 0, 0);
		id[7] = 2;
		sendSetMsgToDb(id, 0, 2);
		id = webUI_tags.OID_smpte292ThrJitLvl;
		id[7] = 0;
		sendSetMsgToDb(id, 0, 0);
		id[7] = 2;
		sendSetMsgToDb(id, 0, 2);
		id = webUI_tags.OID_smpte425ThrJitLvl;
		id[7] = 0;
		sendSetMsgToDb(id, 0, 0);
		id[7] = 2;
		sendSetMsgToDb(id, 0, 2);

		sendSetMsgToDb(webUI_tags.OID_cableLossLimitSd, 0, 0);
		sendSetMsgToDb(webUI_tags_Special.OID_cableLenLimitSD, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_eyeAmplMaxSD, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeAmplMinSD, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeRiseMaxSD, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeRiseMinSD, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeFallMaxSD, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeFallMinSD, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeRiseFallMaxSD, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeRiseOvrMaxSD, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeFallOvrMaxSD, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_cableLossLimitHd, 0, 0);
		sendSetMsgToDb(webUI_tags_Special.OID_cableLenLimitHD, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_eyeAmplMaxHD, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeAmplMinHD, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeRiseMaxHD, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeRiseMinHD, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeFallMaxHD, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeFallMinHD, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeRiseFallMaxHD, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeRiseOvrMaxHD, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeFallOvrMaxHD, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_cableLossLimit3G, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_cableLenLimit3G, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_eyeAmplMax3G, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeAmplMin3G, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeRiseMax3G, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeRiseMin3G, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeFallMax3G, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeFallMin3G, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeRiseFallMax3G, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeRiseOvrMax3G, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeFallOvrMax3G, 0, 0);

		// OID_alarmEnable is set to 0 before the per-alarm configurations that follow. None of
		// those later writes changes it.
		sendSetMsgToDb(webUI_tags.OID_alarmEnable, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_dolbyFormatMismatch, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_dolbyVideoSync, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_dolbyETiming, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_dolbyPaAlign, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_dolbyCrcError, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_ccTransMissing, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_ccEIA608Line21Missing, ALARMS_SETTINGS,
				0);
		sendSetMsgToDb(webUI_tags.OID_ccEIA608AncMissing, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_ccSvcMissing, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_eia608CaptionError, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_vchipPresence, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_vChipFormatError, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_xdsError, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_cdpError, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_tsidMissing, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_tsidFormatError, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_smpte352Missing, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_audCtrlPktMissing, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_vbiWSTMissing, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_op47AncTeletextMissing, ALARMS_SETTINGS,
				0);
		sendSetMsgToDb(webUI_tags.OID_op47ProtocolError, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_eia708ProtocolError, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_wstProtocolError, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_wssMissing, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_cmpstWssMissing, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_jitLevel, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_jit2Level, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_cableLength, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_cableLossAlrmCfg, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_srcLevelAlarmConfig, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeUnlckAlrmCfg, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeAmp, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeRise, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeFall, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeRiseOversht, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeFallOversht, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeRiseFallDeltaAlarm, ALARMS_SETTINGS,
				0);
		sendSetMsgToDb(webUI_tags.OID_sdiSigLoss, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_sdiUnlocked, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_sdiBadEdh, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_gamutRgb, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_gamutComposite, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_gamutLuma, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_videoFmtChange, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_videoFmtMismatch, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_extRefFmtMismatch, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_videoRefFmtMismatch, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_inputSigNotHD, ALARMS_SETTINGS, 0);

		sendSetMsgToDb(webUI_tags.OID_compSigLoss, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_compUnlocked, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_refMissing, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_refUnlocked, ALARMS_SETTINGS, 0);

		sendSetMsgToDb(webUI_tags.OID_ltcInvalid, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_ltcMissing, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_vitcInvalid, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_vitcMissing, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_ancTCInvalid, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_ancTCMissing, ALARMS_SETTINGS, 0);

		sendSetMsgToDb(webUI_tags.OID_hwFault, ALARMS_SETTINGS, 0);

		sendSetMsgToDb(webUI_tags.OID_audioClip, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_audioMute, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_audioOver, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_audioSilence, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_audSigLock, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_audioCrc, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_audValidBit, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_audParity, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_audioFrameSync, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_audio_VideoSync, ALARMS_SETTINGS, 0);

		// Unlike its neighbours, this alarm id is sent 0, so none of the six bits in
		// ALARMS_SETTINGS is set for it.
		sendSetMsgToDb(webUI_tags.OID_eAudStreamMissing, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_eAudStreamChksum, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_eAudBufferFull, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_eAudBufferEmpty, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_eAudStreamParity, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_audEmbedGroupSamplePhase, ALARMS_SETTINGS, 0);

		sendSetMsgToDb(webUI_tags.OID_ancB39Pres, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_ancB35Missing, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_ancB23_1Missing, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_ancB23_2Missing, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_ancB22Missing, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_ancITU1685Missing, ALARMS_SETTINGS, 0);

		sendSetMsgToDb(webUI_tags.OID_sdiField, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_sdiLine, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_sdiHdLine, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_sdiNoEav, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_sdiNoSav, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_sdiBadCrc, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_sdiBadCrcY, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_sdiBadCrcC, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_sdiBadCksmYAnc, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_sdiBadCksmCAnc, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_sdiBadParityYAnc, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_sdiBadParityCAnc, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_sdiBadCrcFF, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_sdiBadCrcAP, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_sdiData, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags_Special.OID_videoInputMode, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_multiInputDisplay, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_multiLabelEnable, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_syncVuEnable, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_sdiTransportType, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_dualLinkTimingError, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_dualLinkFmtMismatch, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_audLoudnessChan, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_audLoudnessPgm, ALARMS_SETTINGS, 0);

		sendSetMsgToDb(webUI_tags.OID_avDelayEnable, 0, 0);
		sendSetMsgToDb(webUI_tags_Special.OID_inputLinkType, 0, 0);
		sendSetMsgToDb(webUI_tags_Special.OID_videoColorSpace, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_linkSelect, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_afdMissing, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_viMissing, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_alarmCfgBlackDetect, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_alarmCfgFrozenFrame, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_ancLtcInvalid, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_ancLtcMissing, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_cc608SvcMissing, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_cc708SvcMissing, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_ccWstPageMissing, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_copyrightStatus, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_copyrightStatusChange, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_rp207Error, ALARMS_SETTINGS, 0);

		sendSetMsgToDb(webUI_tags.OID_audOutLvl, 50, 0);

		sendSetMsgToDb(webUI_tags.OID_audAES_A_Format,
				0, 0);
		sendSetMsgToDb(webUI_tags.OID_audAES_A_Reference,
				0, 0);
		// ActvChannels gets 0xFF, all eight low bits set.
		sendSetMsgToDb(webUI_tags.OID_audAES_A_ActvChannels, ALLOW_ALARMS, 0);
		// Bars map one to one by default: entry k is given k + 1, so entries 0 to 3 get 1 to 4.
		// The same pattern is used for every BarInput, BarOutput and BarOutputAES id below.
		sendSetMsgToDb(webUI_tags.OID_audAES_A_BarInput, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audAES_A_BarInput, 2, 1);
		sendSetMsgToDb(webUI_tags.OID_audAES_A_BarInput, 3, 2);
		sendSetMsgToDb(webUI_tags.OID_audAES_A_BarInput, 4, 3);
		sendSetMsgToDb(webUI_tags.OID_audAES_A_BarOutput, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audAES_A_BarOutput, 2, 1);
		sendSetMsgToDb(webUI_tags.OID_audAES_A_BarOutput, 3, 2);
		sendSetMsgToDb(webUI_tags.OID_audAES_A_BarOutput, 4, 3);
		sendSetMsgToDb(webUI_tags.OID_audAES_A_BarOutputAES, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audAES_A_BarOutputAES, 2, 1);
		sendSetMsgToDb(webUI_tags.OID_audAES_A_BarOutputAES, 3, 2);
		sendSetMsgToDb(webUI_tags.OID_audAES_A_BarOutputAES, 4, 3);

		sendSetMsgToDb(webUI_tags.OID_audAES_B_Format,
				0, 0);
		sendSetMsgToDb(webUI_tags.OID_audAESportBout, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_audAES_B_Reference,
				0, 0);
		sendSetMsgToDb(webUI_tags.OID_audAES_B_ActvChannels, ALLOW_ALARMS, 0);
		sendSetMsgToDb(webUI_tags.OID_audAES_B_BarInput, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audAES_B_BarInput, 2, 1);
		sendSetMsgToDb(webUI_tags.OID_audAES_B_BarInput, 3, 2);
		sendSetMsgToDb(webUI_tags.OID_audAES_B_BarInput, 4, 3);
		sendSetMsgToDb(webUI_tags.OID_audAES_B_BarOutput, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audAES_B_BarOutput, 2, 1);
		sendSetMsgToDb(webUI_tags.OID_audAES_B_BarOutput, 3, 2);
		sendSetMsgToDb(webUI_tags.OID_audAES_B_BarOutput, 4, 3);

		sendSetMsgToDb(webUI_tags.OID_audAna_A_Format,
				0, 0);
		sendSetMsgToDb(webUI_tags.OID_audAna_A_ActvChannels, ALLOW_ALARMS, 0);
		// The analog A and B inputs are given entries 0 to 2 only, while their outputs are given
		// entries 0 to 3.
		sendSetMsgToDb(webUI_tags.OID_audAna_A_BarInput, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audAna_A_BarInput, 2, 1);
		sendSetMsgToDb(webUI_tags.OID_audAna_A_BarInput, 3, 2);
		sendSetMsgToDb(webUI_tags.OID_audAna_A_BarOutput, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audAna_A_BarOutput, 2, 1);
		sendSetMsgToDb(webUI_tags.OID_audAna_A_BarOutput, 3, 2);
		sendSetMsgToDb(webUI_tags.OID_audAna_A_BarOutput, 4, 3);
		sendSetMsgToDb(webUI_tags.OID_audAna_A_BarOutputAES, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audAna_A_BarOutputAES, 2, 1);
		sendSetMsgToDb(webUI_tags.OID_audAna_A_BarOutputAES, 3, 2);
		sendSetMsgToDb(webUI_tags.OID_audAna_A_BarOutputAES, 4, 3);

		sendSetMsgToDb(webUI_tags.OID_audAna_B_Format,
				0, 0);
		sendSetMsgToDb(webUI_tags.OID_audAna_B_ActvChannels, ALLOW_ALARMS, 0);
		sendSetMsgToDb(webUI_tags.OID_audAna_B_BarInput, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audAna_B_BarInput, 2, 1);
		sendSetMsgToDb(webUI_tags.OID_audAna_B_BarInput, 3, 2);
		sendSetMsgToDb(webUI_tags.OID_audAna_B_BarOutput, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audAna_B_BarOutput, 2, 1);
		sendSetMsgToDb(webUI_tags.OID_audAna_B_BarOutput, 3, 2);
		sendSetMsgToDb(webUI_tags.OID_audAna_B_BarOutput, 4, 3);
		sendSetMsgToDb(webUI_tags.OID_audAna_B_BarOutputAES, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audAna_B_BarOutputAES, 2, 1);
		sendSetMsgToDb(webUI_tags.OID_audAna_B_BarOutputAES, 3, 2);
		sendSetMsgToDb(webUI_tags.OID_audAna_B_BarOutputAES, 4, 3);

		sendSetMsgToDb(webUI_tags.OID_audEmbed_A_Format,
				0, 0);
		sendSetMsgToDb(webUI_tags.OID_audEmbedPhaseAlignA, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_audEmbed_A_ActvChannels, ALLOW_ALARMS, 0);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_A_BarInput, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_A_BarInput, 2, 1);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_A_BarInput, 3, 2);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_A_BarInput, 4, 3);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_A_BarOutput, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_A_BarOutput, 2, 1);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_A_BarOutput, 3, 2);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_A_BarOutput, 4, 3);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_A_BarOutputAES, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_A_BarOutputAES, 2, 1);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_A_BarOutputAES, 3, 2);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_A_BarOutputAES, 4, 3);

		sendSetMsgToDb(webUI_tags.OID_audEmbed_B_Format,
				0, 0);
		sendSetMsgToDb(webUI_tags.OID_audEmbedPhaseAlignB, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_B_ActvChannels, ALLOW_ALARMS, 0);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_B_BarInput, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_B_BarInput, 2, 1);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_B_BarInput, 3, 2);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_B_BarInput, 4, 3);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_B_BarOutput, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_B_BarOutput, 2, 1);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_B_BarOutput, 3, 2);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_B_BarOutput, 4, 3);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_B_BarOutputAES, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_B_BarOutputAES, 2, 1);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_B_BarOutputAES, 3, 2);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_B_BarOutputAES, 4, 3);

		sendSetMsgToDb(webUI_tags.OID_audVidMap_SDI_A, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audVidMap_SDI_B, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audVidMap_SDI_C, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audVidMap_SDI_D, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audVidMap_Cmpst_A, 3, 0);
		sendSetMsgToDb(webUI_tags.OID_audVidMap_Cmpst_B, 4, 0);

		sendSetMsgToDb(webUI_tags.OID_audEmbed_DL_Format,
				0, 0);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_DL_PhaseAlign, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_DL_BarInput, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_DL_BarInput, 2, 1);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_DL_BarInput, 3, 2);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_DL_BarInput, 4, 3);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_DL_ActvChannels, ALLOW_ALARMS, 0);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_DL_BarOutput, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_DL_BarOutput, 2, 1);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_DL_BarOutput, 3, 2);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_DL_BarOutput, 4, 3);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_DL_BarOutputAES, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_DL_BarOutputAES, 2, 1);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_DL_BarOutputAES, 3, 2);
		sendSetMsgToDb(webUI_tags.OID_audEmbed_DL_BarOutputAES, 4, 3);

		sendSetMsgToDb(webUI_tags.OID_dualAudioFormat,
				0, 0);
		sendSetMsgToDb(webUI_tags.OID_dualAudioAllocateBars,
				0, 0);
		sendSetMsgToDb(webUI_tags.OID_dualAudioInput, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_dualAudioActvChannels, ALLOW_ALARMS, 0);
		// Dual audio has eight bar entries. They follow the same k + 1 rule, entry 0 gets 1 and
		// entry 7 gets 8, split across two groups of four.
		sendSetMsgToDb(webUI_tags.OID_dualAudioBarInput, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_dualAudioBarInput, 2, 1);
		sendSetMsgToDb(webUI_tags.OID_dualAudioBarInput, 3, 2);
		sendSetMsgToDb(webUI_tags.OID_dualAudioBarInput, 4, 3);

		sendSetMsgToDb(webUI_tags.OID_dualAudioBarInput, 5, 4);
		sendSetMsgToDb(webUI_tags.OID_dualAudioBarInput, 6, 5);
		sendSetMsgToDb(webUI_tags.OID_dualAudioBarInput, 7, 6);
		sendSetMsgToDb(webUI_tags.OID_dualAudioBarInput, 8, 7);

		// Four loudness averages, entries 0 to 3, all 0.
		sendSetMsgToDb(webUI_tags.OID_loudnessAvg, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_loudnessAvg, 0, 1);
		sendSetMsgToDb(webUI_tags.OID_loudnessAvg, 0, 2);
		sendSetMsgToDb(webUI_tags.OID_loudnessAvg, 0, 3);

		sendSetMsgToDb(webUI_tags.OID_dualAudioAVSyncSrc, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_audProgCfgEmbA, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_audProgCfgEmbB, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_audProgCfgEmbDual, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_audSurMapEmbA, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_audSurMapEmbB, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_audSurMapEmbDual, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_audioSessionLoud, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_audioProgramQuiet, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_audioSessionQuiet, ALARMS_SETTINGS, 0);
		sendSetMsgToDb(webUI_tags.OID_dialnormMismatch, ALARMS_SETTINGS, 0);

		// A private 8-char buffer, unlike the preset and jitter ids above, so the shared
		// webUI_tags arrays stay untouched here. Each arraycopy refills all eight positions, so
		// the entry number left at position 7 by the previous tag never leaks into the next one.
		// Every source array needs at least 8 elements.
		char[] trackId = new char[8];

		System.arraycopy(webUI_tags.OID_dolbyExpectedFormat, 0, trackId, 0, 8);
		for (int i = 0; i < 4; i++) {
			// Entries 0 to 3 are written for each of the eight tags that follow, 32 writes in all,
			// all with value 0.
			trackId[7] = (char) i;
			sendSetMsgToDb(trackId, 0, i);
		}
		System.arraycopy(webUI_tags.OID_dolbyChanMask, 0, trackId, 0, 8);
		for (int i = 0; i < 4; i++) {
			trackId[7] = (char) i;
			sendSetMsgToDb(trackId, 0, i);
		}
		System.arraycopy(webUI_tags.OID_dolbyEPgmMask, 0, trackId, 0, 8);
		for (int i = 0; i < 4; i++) {
			trackId[7] = (char) i;
			sendSetMsgToDb(trackId, 0, i);
		}
		System.arraycopy(webUI_tags.OID_aesRefEnable, 0, trackId, 0, 8);
		for (int i = 0; i < 4; i++) {
			trackId[7] = (char) i;
			sendSetMsgToDb(trackId, 0, i);
		}
		System.arraycopy(webUI_tags.OID_audDolbySource, 0, trackId, 0, 8);
		for (int i = 0; i < 4; i++) {
			trackId[7] = (char) i;
			sendSetMsgToDb(trackId, 0, i);
		}
		System.arraycopy(webUI_tags.OID_dolbyDAesChannel, 0, trackId, 0, 8);
		for (int i = 0; i < 4; i++) {
			trackId[7] = (char) i;
			sendSetMsgToDb(trackId, 0, i);
		}
		System.arraycopy(webUI_tags.OID_dolbyDAesStream, 0, trackId, 0, 8);
		for (int i = 0; i < 4; i++) {
			trackId[7] = (char) i;
			sendSetMsgToDb(trackId, 0, i);
		}
		System.arraycopy(webUI_tags.OID_dolbyEDownmixPgm, 0, trackId, 0, 8);
		for (int i = 0; i < 4; i++) {
			trackId[7] = (char) i;
			sendSetMsgToDb(trackId, 0, i);
		}

		sendSetMsgToDb(webUI_tags.OID_dolbyDListeningMode, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_dolbyDDialnormDrc, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_dolbyDDownmixDynRng, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_dolbyEDialnorm, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_dolbyEPulldownDecoding, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_dolbyEGuardLimitModeSD, 0, 0);
		// Guard limit defaults run from 9 to 21, and the SD and HD pairs get the same range.
		sendSetMsgToDb(webUI_tags.OID_dolbyEGuardLimitsSDFrom, 9, 0);
		sendSetMsgToDb(webUI_tags.OID_dolbyEGuardLimitsSDTo, 21, 0);
		sendSetMsgToDb(webUI_tags.OID_dolbyEGuardLimitModeHD, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_dolbyEGuardLimitsHDFrom, 9, 0);
		sendSetMsgToDb(webUI_tags.OID_dolbyEGuardLimitsHDTo, 21, 0);
		sendSetMsgToDb(webUI_tags.OID_dolbyDownmixMode, 0, 0);

		// dolby output bars	
		sendSetMsgToDb(webUI_tags.OID_audDolby_1_BarOutput, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audDolby_1_BarOutput, 2, 1);
		sendSetMsgToDb(webUI_tags.OID_audDolby_1_BarOutput, 3, 2);
		sendSetMsgToDb(webUI_tags.OID_audDolby_1_BarOutput, 4, 3);
		sendSetMsgToDb(webUI_tags.OID_audDolby_1_BarOutputAES, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audDolby_1_BarOutputAES, 2, 1);
		sendSetMsgToDb(webUI_tags.OID_audDolby_1_BarOutputAES, 3, 2);
		sendSetMsgToDb(webUI_tags.OID_audDolby_1_BarOutputAES, 4, 3);

		sendSetMsgToDb(webUI_tags.OID_audDolby_2_BarOutput, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audDolby_2_BarOutput, 2, 1);
		sendSetMsgToDb(webUI_tags.OID_audDolby_2_BarOutput, 3, 2);
		sendSetMsgToDb(webUI_tags.OID_audDolby_2_BarOutput, 4, 3);
		sendSetMsgToDb(webUI_tags.OID_audDolby_2_BarOutputAES, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audDolby_2_BarOutputAES, 2, 1);
		sendSetMsgToDb(webUI_tags.OID_audDolby_2_BarOutputAES, 3, 2);
		sendSetMsgToDb(webUI_tags.OID_audDolby_2_BarOutputAES, 4, 3);

		sendSetMsgToDb(webUI_tags.OID_audDolby_3_BarOutput, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audDolby_3_BarOutput, 2, 1);
		sendSetMsgToDb(webUI_tags.OID_audDolby_3_BarOutput, 3, 2);
		sendSetMsgToDb(webUI_tags.OID_audDolby_3_BarOutput, 4, 3);
		sendSetMsgToDb(webUI_tags.OID_audDolby_3_BarOutputAES, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audDolby_3_BarOutputAES, 2, 1);
		sendSetMsgToDb(webUI_tags.OID_audDolby_3_BarOutputAES, 3, 2);
		sendSetMsgToDb(webUI_tags.OID_audDolby_3_BarOutputAES, 4, 3);

		sendSetMsgToDb(webUI_tags.OID_audDolby_4_BarOutput, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audDolby_4_BarOutput, 2, 1);
		sendSetMsgToDb(webUI_tags.OID_audDolby_4_BarOutput, 3, 2);
		sendSetMsgToDb(webUI_tags.OID_audDolby_4_BarOutput, 4, 3);
		sendSetMsgToDb(webUI_tags.OID_audDolby_4_BarOutputAES, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audDolby_4_BarOutputAES, 2, 1);
		sendSetMsgToDb(webUI_tags.OID_audDolby_4_BarOutputAES, 3, 2);
		sendSetMsgToDb(webUI_tags.OID_audDolby_4_BarOutputAES, 4, 3);


		sendSetMsgToDb(webUI_tags.OID_dolbyLoudnessChans, 0, 0);
		// OID_dualAudioAVSyncSrc was already sent 0 earlier in this method; this write sends the
		// same value.
		sendSetMsgToDb(webUI_tags.OID_dualAudioAVSyncSrc, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_compWfmGratUnits, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_sdiVecIqAxis, 1, 0);

		sendSetMsgToDb(webUI_tags_Special.OID_fieldSweepCursorLine, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_pictCursorLine, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_safeAreaStandard, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_dispGridColor, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_sdiWfmGratUnits, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_wfmVertArea, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_cstmSafeAction1Width, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_cstmSafeAction1Height, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_cstmSafeAction1HOffset, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_cstmSafeAction1VOffset, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_cstmSafeTitle1Width, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_cstmSafeTitle1Height, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_cstmSafeTitle1HOffset, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_cstmSafeTitle1VOffset, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_cstmSafeAction2Width, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_cstmSafeAction2Height, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_cstmSafeAction2HOffset, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_cstmSafeAction2VOffset, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_cstmSafeTitle2Width, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_cstmSafeTitle2Height, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_cstmSafeTitle2HOffset, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_cstmSafeTitle2VOffset, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_wfmReadout, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_vecReadout, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_pictReadout, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_gamutReadout, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_eyeReadout, 1, 0);

		sendSetMsgToDb(webUI_tags_Special.OID_cea608Required, 0, 0);
		sendSetMsgToDb(webUI_tags_Special.OID_cea708Required, 0, 0);
		sendSetMsgToDb(webUI_tags_Special.OID_teletextRequired, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_vitcLineMode, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_vitcLineSelect525, 14, 0);
		sendSetMsgToDb(webUI_tags.OID_vitcLineSelect625, 19, 0);

		sendSetMsgToDb(webUI_tags_Special.OID_cgmsConfig, 0, 0);
		sendSetMsgToDb(webUI_tags_Special.OID_rcdConfig, 0, 0);
		sendSetMsgToDb(webUI_tags_Special.OID_cea608Transport, 0, 0);
		sendSetMsgToDb(webUI_tags_Special.OID_wstTransport, 0, 0);
		sendSetMsgToDb(webUI_tags_Special.OID_apsDisallowed, 0, 0);
		sendSetMsgToDb(webUI_tags_Special.OID_cgmsDisallowed, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_timeCodeSrc, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_ccLineDetectMode, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_ccRequiredService608, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_ccRequiredService708, 0, 0);

		// Eight required-page entries, 0 to 7, all cleared to 0.
		sendSetMsgToDb(webUI_tags.OID_ccTeletextBRequiredPages, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_ccTeletextBRequiredPages, 0, 1);
		sendSetMsgToDb(webUI_tags.OID_ccTeletextBRequiredPages, 0, 2);
		sendSetMsgToDb(webUI_tags.OID_ccTeletextBRequiredPages, 0, 3);
		sendSetMsgToDb(webUI_tags.OID_ccTeletextBRequiredPages, 0, 4);
		sendSetMsgToDb(webUI_tags.OID_ccTeletextBRequiredPages, 0, 5);
		sendSetMsgToDb(webUI_tags.OID_ccTeletextBRequiredPages, 0, 6);
		sendSetMsgToDb(webUI_tags.OID_ccTeletextBRequiredPages, 0, 7);

		sendSetMsgToDb(webUI_tags.OID_ccMissing, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_ccVBITiming, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_ccLineNum, 21, 0);
		sendSetMsgToDb(webUI_tags.OID_aribDisplay, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_ccTransport, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_audCtl272Grp, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_audCtl299Grp, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_ancB37ReqSvc, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_ipAddress, "0.0.0.0", 0);
		sendSetMsgToDb(webUI_tags.OID_ipConfigMode, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_gatewayAddress, "0.0.0.0", 0);
		sendSetMsgToDb(webUI_tags.OID_subNetMask, "0.0.0.0", 0);
		sendSetMsgToDb(webUI_tags.OID_macAddress, "0.0.0.0", 0);
		sendSetMsgToDb(webUI_tags.OID_instId, "", 0);
		sendSetMsgToDb(webUI_tags.OID_swVersion, "Software Version 1.0", 0);
		sendSetMsgToDb(webUI_tags.OID_timeOfDay, "10/20/2002 10:20:30", 0);
		sendSetMsgToDb(webUI_tags.OID_trapDestn, "SNMP Trap Address1", 0);
		sendSetMsgToDb(webUI_tags.OID_trapReport, 1, 0);
		sendSetMsgToDb(webUI_tags_Special.OID_snmpEnable, 1, 0);
		// displayMode entries 1 to 4 each get a single bit: value = 1 << (entry - 1), so entry 1
		// gets 1 and entry 4 gets 8. Entry 0 is not written here.
		sendSetMsgToDb(webUI_tags.OID_displayMode, 1, 1);
		sendSetMsgToDb(webUI_tags.OID_displayMode, 2, 2);
		sendSetMsgToDb(webUI_tags.OID_displayMode, 4, 3);
		sendSetMsgToDb(webUI_tags.OID_displayMode, 8, 4);
		sendSetMsgToDb(webUI_tags.OID_fullScreen, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_alarmMute, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_logActive, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_logClear, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_sdiEdhReset, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audInput,
				3, 0);
		sendSetMsgToDb(webUI_tags.OID_audCustomPhaseA, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audCustomPhaseB, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_audDominanceSound, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_audWeightingFilter, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_audDolbyEPgm, 1, 0);
		// OID_pictCursorLine was already sent 1 near the safe-area settings; this write sends the
		// same value.
		sendSetMsgToDb(webUI_tags.OID_pictCursorLine, 1, 0);
		sendSetMsgToDb(webUI_tags.OID_freezeDelete, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_ifbDeleteAndCapture, 0, 0);
		// This is entry 0 only. The per-tile loop below sends OID_freeze again for entries 1 to 4.
		sendSetMsgToDb(webUI_tags.OID_freeze, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_sdiSampleStruct, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_dualLinkThreshold, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_groundClosureMode, 0, 0);

		sendSetMsgToDb(webUI_tags_Special.OID_alphaChannelPresent, 0, 0);
		sendSetMsgToDb(webUI_tags_Special.OID_lcdDimMode, 0, 0);

		// Tiles are numbered 1 to 4, matching the currTile default of 1 set earlier, and the tile
		// number is passed as the entry. Calls inside this loop that pass 0 instead of tile write
		// the same entry with the same value on each of the four passes.
		for (int tile = 1; tile <= 4; tile++) {
			// One mask per colour space per tile: YRGB gets 0x0F, RGB and XYZ get 0x0E, and YCbCr
			// gets 0x07.
			sendSetMsgToDb(webUI_tags.OID_wfmYRGBChanEnable, CHNL_YRGB, tile);
			sendSetMsgToDb(webUI_tags.OID_wfmRGBChanEnable, CHNL_RGB, tile);
			sendSetMsgToDb(webUI_tags.OID_wfmYCbCrChanEnable, CHNL_YPbPr, tile);
			sendSetMsgToDb(webUI_tags.OID_wfmXYZChanEnable, CHNL_RGB, tile);
			sendSetMsgToDb(webUI_tags.OID_wfmColorSpace, 2, tile);
			sendSetMsgToDb(webUI_tags.OID_wfmMode, 1, tile);
			sendSetMsgToDb(webUI_tags.OID_wfmGainMode, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_wfmVarGainEnable, 1, tile);
			sendSetMsgToDb(webUI_tags.OID_wfmVarGain, 1, tile);
			sendSetMsgToDb(webUI_tags.OID_wfmFilterYcbcr,
					0, tile);
			sendSetMsgToDb(webUI_tags.OID_wfmFilterYrgb,
					0, tile);
			sendSetMsgToDb(webUI_tags.OID_wfmFilterCpst,
					0, tile);
			sendSetMsgToDb(webUI_tags.OID_wfmFilterRgb,
					0, tile);
			sendSetMsgToDb(webUI_tags.OID_wfmFilterRgb,
					0, tile);
			sendSetMsgToDb(webUI_tags.OID_wfmFilterXyz,
					0, tile);
			sendSetMsgToDb(webUI_tags.OID_wfmSweepMode, 3, tile);
			sendSetMsgToDb(webUI_tags.OID_wfmHMag, 1, tile);
			sendSetMsgToDb(webUI_tags.OID_wfmVertPos,
					150, tile);
			sendSetMsgToDb(webUI_tags.OID_dispGridVOffset,
					50, tile);
			sendSetMsgToDb(webUI_tags.OID_wfmHorPos,
					150, tile);
			sendSetMsgToDb(webUI_tags.OID_wfmCursorH1Pos, "", tile);
			sendSetMsgToDb(webUI_tags.OID_wfmCursorH2Pos, "", tile);
			sendSetMsgToDb(webUI_tags.OID_wfmCursorV1Pos, "", tile);
			sendSetMsgToDb(webUI_tags.OID_wfmCursorV2Pos, "", tile);
			// OID_wfmHMag was already sent with 1 for this tile a few lines above; both writes use
			// the same value.
			sendSetMsgToDb(webUI_tags.OID_wfmHMag, 1, tile);
			sendSetMsgToDb(webUI_tags.OID_wfmCenter,
					10, tile);
			sendSetMsgToDb(webUI_tags.OID_wfmCursorActive,
					1, tile);
			sendSetMsgToDb(webUI_tags.OID_wfmCursorMode, 2, tile);
			sendSetMsgToDb(webUI_tags_Special.OID_hztlCursor1Units,
					0, tile);
			sendSetMsgToDb(webUI_tags_Special.OID_hztlCursor2Units,
					0, tile);
			sendSetMsgToDb(webUI_tags_Special.OID_vrtclCursor1Units,
					0, tile);
			sendSetMsgToDb(webUI_tags_Special.OID_vrtclCursor2Units,
					0, tile);
			sendSetMsgToDb(webUI_tags_Special.OID_cursorCenter,
					0, tile);
			sendSetMsgToDb(webUI_tags.OID_wfmPercentCurUnits,
					0, tile);
			// Entry 0, not the tile, so this single-valued setting is rewritten on each pass.
			sendSetMsgToDb(webUI_tags.OID_displayOverlay,
					0, 0);
			sendSetMsgToDb(webUI_tags.OID_vecTargets,
					1, tile);
			sendSetMsgToDb(webUI_tags.OID_vecCenter,
					0, tile);
			sendSetMsgToDb(webUI_tags.OID_vecGain, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_vecVarGainEnable, 1, tile);
			sendSetMsgToDb(webUI_tags.OID_vecVarGain, 1, tile);
			sendSetMsgToDb(webUI_tags.OID_vecHorPos,
					100, tile);
			sendSetMsgToDb(webUI_tags.OID_vecVertPos,
					100, tile);
			// OID_vecCenter is written twice per tile, first 0 and then 10. Swapping or dropping
			// either line changes which value is sent last.
			sendSetMsgToDb(webUI_tags.OID_vecCenter,
					10, tile);
			// Entry 0, not the tile: vector mode and phase are sent once per pass with the same
			// value.
			sendSetMsgToDb(webUI_tags.OID_vecMode,
					0, 0);
			sendSetMsgToDb(webUI_tags.OID_vecPhase,
					0, 0);
			sendSetMsgToDb(webUI_tags.OID_lgtHorGain, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_lgtVarHGainEnable, 1, tile);
			sendSetMsgToDb(webUI_tags.OID_lgtVertGain, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_lgtVarVGainEnable, 1, tile);
			sendSetMsgToDb(webUI_tags.OID_lgtVarHorGain, 1, tile);
			sendSetMsgToDb(webUI_tags.OID_lgtVarVertGain, 1, tile);
			sendSetMsgToDb(webUI_tags.OID_lgtVertPos,
					150, tile);
			sendSetMsgToDb(webUI_tags.OID_lgtHorPos, 100, tile);
			sendSetMsgToDb(webUI_tags.OID_lgtCenter,
					10, tile);
			sendSetMsgToDb(webUI_tags.OID_dmdMode,
					0, tile);
			sendSetMsgToDb(webUI_tags.OID_ltcHorPos,
					100, tile);
			sendSetMsgToDb(webUI_tags.OID_ltcVertPos,
					100, tile);
			sendSetMsgToDb(webUI_tags.OID_ltcGain,
					0, tile);
			sendSetMsgToDb(webUI_tags.OID_ltcVarGainEnable,
					0, tile);
			sendSetMsgToDb(webUI_tags.OID_ltcVarGain,
					100, tile);
			sendSetMsgToDb(webUI_tags.OID_ltcHMag, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_ltcCenter,
					100, tile);
			sendSetMsgToDb(webUI_tags.OID_freeze,
					0, tile);

			sendSetMsgToDb(webUI_tags.OID_freezeDisplayMode, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_ifbDeleteAndCapture, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_freezeDelete, 0, tile);

			// The IFB trigger settings use entry 0, while the freeze and capture settings just
			// above are per tile.
			sendSetMsgToDb(webUI_tags.OID_ifbTriggerMode, 0, 0);
			sendSetMsgToDb(webUI_tags.OID_ifbCaptureType, 0, 0);
			sendSetMsgToDb(webUI_tags.OID_ifbTrigger, 0, 0);
			sendSetMsgToDb(webUI_tags.OID_pictureCenterGrat, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_pictFrame, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_safeAreaAction1, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_safeAreaAction2, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_safeAreaTitle1, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_safeAreaTitle2, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_ccDisplayEnableTile, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_ccService608Tile, 1, tile);
			sendSetMsgToDb(webUI_tags.OID_ccService708Tile, 1, tile);
			sendSetMsgToDb(webUI_tags.OID_pictDLLinkSelect, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_teletextPage, 256, tile);
			sendSetMsgToDb(webUI_tags.OID_pictAFDGrat, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_pictQualGrat, 0, tile);
			// Sends the OID_jitHpf array whose position 7 was last set to 1 near the top of the
			// method. Moving or removing that earlier step changes the id sent here on every tile.
			sendSetMsgToDb(webUI_tags.OID_jitHpf,
					-1, tile);
			sendSetMsgToDb(webUI_tags_Special.OID_eyeJitMeter,
					0, tile);
			sendSetMsgToDb(webUI_tags_Special.OID_jitterJitMeter,
					0, tile);

			sendSetMsgToDb(webUI_tags.OID_eyeSweepMode, 1, tile);
			sendSetMsgToDb(webUI_tags.OID_eyeGainMode, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_eyeVarGainEnable, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_eyeVarGain, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_eyeCursorMode, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_eyeCursorActive,
					1, tile);
			sendSetMsgToDb(webUI_tags.OID_eyeCursorH1Pos, "", tile);
			sendSetMsgToDb(webUI_tags.OID_eyeCursorH2Pos, "", tile);
			sendSetMsgToDb(webUI_tags.OID_eyeCursorV1Pos, "", tile);
			sendSetMsgToDb(webUI_tags.OID_eyeCursorV2Pos, "", tile);
			sendSetMsgToDb(webUI_tags.OID_multiInputLabel, "", tile);
			sendSetMsgToDb(webUI_tags.OID_eyeHMag, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_eyeCenter,
					0, tile);

			sendSetMsgToDb(webUI_tags.OID_jitSweepMode, 1, tile);
			sendSetMsgToDb(webUI_tags.OID_jitGainMode, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_jitVarGainEnable, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_jitVarGain, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_jitCursorMode, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_jitCursorActive,
					1, tile);
			sendSetMsgToDb(webUI_tags.OID_jitCursorH1Pos, "", tile);
			sendSetMsgToDb(webUI_tags.OID_jitCursorH2Pos, "", tile);
			sendSetMsgToDb(webUI_tags.OID_jitCursorV1Pos, "", tile);
			sendSetMsgToDb(webUI_tags.OID_jitCursorV2Pos, "", tile);
			sendSetMsgToDb(webUI_tags.OID_jitHMag, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_jitCenter,
					0, tile);
			sendSetMsgToDb(webUI_tags.OID_ancDID, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_ancSDID, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_errorLogInputChannel, 0, tile);

			// The pixel-monitor settings, the t3g settings and eyeLoopClockOut all use entry 0 and
			// are written four times with identical values.
			sendSetMsgToDb(webUI_tags.OID_pixMonOpColSpaceSD, 0, 0);
			sendSetMsgToDb(webUI_tags.OID_pixMonOpColSpaceHD, 0, 0);
			sendSetMsgToDb(webUI_tags.OID_pixMonOpColSpaceCpst, 0, 0);
			sendSetMsgToDb(webUI_tags.OID_pixMonOpCpst, 0, 0);
			sendSetMsgToDb(webUI_tags.OID_pixMonSdiOut, 0, 0);
			sendSetMsgToDb(webUI_tags.OID_pixMonLinkSelect, 0, 0);
			sendSetMsgToDb(webUI_tags.OID_pixMonChanSelect, 0, 0);

			sendSetMsgToDb(webUI_tags_Special.OID_t3gClockBw, 0, 0);
			sendSetMsgToDb(webUI_tags_Special.OID_t3gTestSignalPattern, 0, 0);
			sendSetMsgToDb(webUI_tags_Special.OID_t3gTestSignalLevel, 0, 0);
			sendSetMsgToDb(webUI_tags_Special.OID_t3gTestSignalFormat, 0, 0);

			sendSetMsgToDb(webUI_tags_Special.OID_eyeLoopClockOut, 0, 0);

			// Fixed magnification is cleared per tile for the waveform, eye, jitter and bowtie
			// displays alike.
			sendSetMsgToDb(webUI_tags.OID_wfmFixedHMag, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_eyeFixedHMag, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_jitFixedHMag, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_bowtieFixedHMag, 0, tile);

			sendSetMsgToDb(webUI_tags.OID_bowtieMode, 0, tile);

			sendSetMsgToDb(webUI_tags.OID_bowtieVarGainEnable, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_bowtieVGain, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_bowtieVarGain, 1, tile);
			sendSetMsgToDb(webUI_tags.OID_bowtieSweepMode, 1, tile);
			sendSetMsgToDb(webUI_tags.OID_bowtieVertPos,
					150, tile);
			sendSetMsgToDb(webUI_tags.OID_bowtieHorPos,
					150, tile);
			sendSetMsgToDb(webUI_tags.OID_bowtieCursorH1Pos, "", tile);
			sendSetMsgToDb(webUI_tags.OID_bowtieCursorH2Pos, "", tile);
			sendSetMsgToDb(webUI_tags.OID_bowtieCursorV1Pos, "", tile);
			sendSetMsgToDb(webUI_tags.OID_bowtieCursorV2Pos, "", tile);
			sendSetMsgToDb(webUI_tags.OID_bowtieCursorHDelta, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_bowtieCursorVDelta, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_bowtieCursorActive,
					1, tile);
			sendSetMsgToDb(webUI_tags.OID_bowtieCursorMode, 2, tile);

			sendSetMsgToDb(webUI_tags.OID_bowtieCenter,
					10, tile);
			sendSetMsgToDb(webUI_tags_Special.OID_cursorCenterBowtie,
					0, tile);
			sendSetMsgToDb(webUI_tags.OID_datalistMode, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_datalistFormat, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_datalistTraces, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_datalistLink, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_audAuxDisplay, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_audPhaseStyle, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_chanStatusPair, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_chanStatusFmt, 0, tile);
			sendSetMsgToDb(webUI_tags_Special.OID_aesChanStatDataIndex, 0,
					tile);
		}

		sendSetMsgToDb(webUI_tags.OID_audLoudGraphScale, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_audLoudGraphGain, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_audLoudSaveHistoryToUSB, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_audLoudHistoryReset, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_audLoudAllSessionReset, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_loudnessAtoDConversion, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_loudnessPreset, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_loudnessMomIntegTime, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_loudnessAvgIntegTime, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_loudnessBallistics, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_loudnessChannelWeighting, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_loudnessMeterHeight, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_loudnessMeterOffset, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_loudnessMeterStepSize, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_loudnessPgmQuietLvl, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_loudnesstgtDNDelta, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_loudnessTarget, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_loudnesstgtLevelHigh, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_loudnesstgtLevelLow, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_loudnessSet0Lumark, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_loudnessGatingType, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_loudnessSafetyGateLvl, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_loudnessRelativeGateLvl, 0, 0);

		// Entries 0 to 2 for each of these ids. The two timing ids take text labels, while the
		// rest take numbers.
		for (int i = 0; i < 3; i++) {
			sendSetMsgToDb(webUI_tags.OID_timingV, "Vertical Offset", i);
			sendSetMsgToDb(webUI_tags.OID_timingH, "Horizontal Offset", i);
			sendSetMsgToDb(webUI_tags.OID_relativeTo, 0, i);
			sendSetMsgToDb(webUI_tags.OID_timingReference, 0, i);

			sendSetMsgToDb(webUI_tags.OID_audPhasePair, 0, i);
			sendSetMsgToDb(webUI_tags.OID_lineSelect, 50, i);
			sendSetMsgToDb(webUI_tags.OID_lineSelectEnable, 0, i);
			sendSetMsgToDb(webUI_tags.OID_fieldSelect, 0, i);
			// Entry 0 of OID_avDelayEnable was already sent 0 above the loop; this pass writes it
			// again along with entries 1 and 2.
			sendSetMsgToDb(webUI_tags.OID_avDelayEnable, 0, i);
			sendSetMsgToDb(webUI_tags.OID_sampleSelect, 0, i);

			sendSetMsgToDb(webUI_tags.OID_audLoudnessMeter, 0, i);

			sendSetMsgToDb(webUI_tags.OID_loudnessBar, 0, i);
		}

		// Two entries, 0 and 1, both 0.
		sendSetMsgToDb(webUI_tags.OID_audEmbChannelsPresent, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_audEmbChannelsPresent, 0, 1);

		// Each user type name is sent a single space, not the empty string used for other text
		// ids.
		sendSetMsgToDb(webUI_tags.OID_ancUserTypeName1, " ", 0);
		sendSetMsgToDb(webUI_tags.OID_ancUserTypeDid1, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_ancUserTypeSdid1, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_ancUserTypeName2, " ", 0);
		sendSetMsgToDb(webUI_tags.OID_ancUserTypeDid2, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_ancUserTypeSdid2, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_ancUserTypeName3, " ", 0);
		sendSetMsgToDb(webUI_tags.OID_ancUserTypeDid3, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_ancUserTypeSdid3, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_ancUserTypeName4, " ", 0);
		sendSetMsgToDb(webUI_tags.OID_ancUserTypeDid4, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_ancUserTypeSdid4, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_ancUserTypeName5, " ", 0);
		sendSetMsgToDb(webUI_tags.OID_ancUserTypeDid5, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_ancUserTypeSdid5, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_ancUserTypeName6, " ", 0);
		sendSetMsgToDb(webUI_tags.OID_ancUserTypeDid6, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_ancUserTypeSdid6, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_ancUserTypeName7, " ", 0);
		sendSetMsgToDb(webUI_tags.OID_ancUserTypeDid7, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_ancUserTypeSdid7, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_ancUserTypeName8, " ", 0);
		sendSetMsgToDb(webUI_tags.OID_ancUserTypeDid8, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_ancUserTypeSdid8, 0, 0);

		sendSetMsgToDb(webUI_tags.OID_ancWatchConfig1, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_ancWatchConfig2, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_ancViewMode, 0, 0);
		sendSetMsgToDb(webUI_tags.OID_ancResetSession, 0, 0);

		// LQV
		for (int tile = 1; tile <= 4; tile++) {
			// A second per-tile loop over the same tiles 1 to 4, kept apart from the main tile
			// loop.
			sendSetMsgToDb(webUI_tags.OID_vecLqvEnable, 0, tile);
			sendSetMsgToDb(webUI_tags.OID_vecLumaLow, 0, tile);
			// 4095 is 2^12 - 1. With the low bound at 0, the window covers every value that fits
			// in 12 bits.
			sendSetMsgToDb(webUI_tags.OID_vecLumaHigh, 4095, tile);
		}

	}


	public static void main(String args[])

	{

		if (args != null)

		{

			// Arguments are scanned in one pass: an optional LOG=true or LOG=false, and in the
			// same iteration a following HOST=<addr> is taken.
			if ((args.length > 0)

			&& (args[0] != null))

			{

				for (int i = 0; i < args.length;)

				{

					int start = i;

					if (args[i].equalsIgnoreCase("LOG=true"))

					{

						isLogEnabled = true;

						i++;

						System.out.println("Log enabled");

					}

					else if (args[i].equalsIgnoreCase("LOG=false"))

					{

						isLogEnabled = false;

						i++;

						System.out.println("Log Disabled");

					}

					if (i < args.length)

					{

						String str = args[i];

						int index = str.indexOf("=");

						if (index >= 0)

						{

							String host = str.substring(0, index);

							if (host.equalsIgnoreCase("HOST"))

							{

								strIpAddress = str.substring(index + 1,
										str.length()).trim();

								i++;

							}

						}

						else

						{

							// An argument without '=' makes main return before the App is created.
							d_println("IP Address:index is less than 0");

							return;

						}

					}

					// skip an argument that nothing above consumed
					if (i == start)

						i++;

				}

			}

		}

		else

		{

			isLogEnabled = false;

			System.out.println("Log Disabled");

		}

		try

		{

			new App(null, args);

		}

		catch (Exception e)

		{

			d_println("Exception Caught: " + e.toString());

			e.printStackTrace();

		}

	}


	public SocketInterface getSocketObject()

	{

		return m_socket;

	}


	public void setSocketObject(SocketInterface mSocket)

	{

		m_socket = mSocket;

	}


	public int print(Graphics g, PageFormat pf, int pageIndex)

	{

		Graphics2D g2 = (Graphics2D) g;

		double x, y, width, height, xRatio, yRatio, ratio;

		// The panel always prints as a single page.
		if (pageIndex != 0)

			return (Printable.NO_SUCH_PAGE);

		Rectangle rect = getBounds();

		x = pf.getImageableX();

		y = pf.getImageableY();

		width = pf.getImageableWidth();

		height = pf.getImageableHeight();

		xRatio = (width / rect.width);

		yRatio = (height / rect.height);

		// The smaller ratio is used so the whole panel fits the page with its aspect kept. An
		// 800x600 panel on a 468x648 area gives 0.585 and 1.08, so 0.585 is used.
		ratio = (xRatio > yRatio) ? yRatio : xRatio;

		g2.translate(x, y);

		// The clip is set before scaling, so it is in page units.
		g2.setClip(0, 0, (int) width, (int) height);

		g2.scale(ratio, ratio);

		paint(g2);

		return (Printable.PAGE_EXISTS);

	}


	public void setCursor(Container container, Cursor cursor)

	{

		// A null container leaves every cursor unchanged.
		if (null == container)

			return;

		container.setCursor(cursor);

		internalFrameController.setCursor(cursor);

		internalFrameControllerIP.setCursor(cursor);

		internalFrameContentPane.setCursor(cursor);

		internalFrameContentPaneIP.setCursor(cursor);

		desktopPane.setCursor(cursor);

	}


	public void d_println(int num)

	{

		d_print(num + "\n");

	}


	public static void d_println(String str)

	{

		str = str + "\n";

		d_print(str);

	}


	public static void d_print(int num)

	{

		d_print("" + num);

	}


	public static void d_print(String str)

	{

		if (isLogEnabled)

			System.out.print(str);

	}


	/**
	 * Packs the first size chars big-endian into an int, each char expected to hold one byte
	 * (0..255); a wider char overlaps the next byte. For {0x01, 0x02} and size 2 the result is
	 * 0x0102 = 258. Size 0 gives 0, and past size 4 the earliest bytes shift out.
	 */
	public static int char2int(char input[], int size)

	{

		int i, num = 0;

		for (i = 0; i < size - 1; i++)

		{

			num |= input[i];

			num <<= 8;

		}

		if (size > 0)

			num |= input[i];

		return num;

	}


	/**
	 * Inverse of char2int, with the low byte going last. For 258 and size 2 the result is {0x01,
	 * 0x02}. The shift is signed, so a negative input fills chars past the fourth with 0xff.
	 */
	public char[] int2char(int input, int size)

	{

		char tmp[] = new char[size];

		int i, mask = 0xff;

		for (i = 0; i < size; i++)

		{

			tmp[size - i - 1] = (char) (input & mask);

			input >>= 8;

		}

		return tmp;

	}


	/**
	 * Returns 1 when the first len chars match and 0 otherwise; len 0 gives 1. Both arrays need at
	 * least len chars. A check with len 7 leaves out index 7, which the send methods fill with the
	 * tile, so it matches the id on any tile.
	 */
	public static int compareIds(char dataId1[], char dataId2[], int len)

	{

		for (int i = len - 1; i >= 0; i--)

		{

			if (dataId1[i] != dataId2[i])

				return 0;

		}

		return 1;

	}


	public void updateUI(char dataIdPtr[], Object payLoad)

	{

		int val = 0;

		// Updates that arrive before initialization are dropped.
		if (!appInitialized)

			return;

		if (1 == compareIds(dataIdPtr, webUI_tags.OID_webAccess, 8))

		{

			return;

		}

		if (1 == compareIds(dataIdPtr, webUI_tags.OID_optionsInstalled, 7))

		{

			updateUiForInstrumentOptions();

		}

		if (1 == compareIds(dataIdPtr, webUI_tags.OID_alarmStatusStr, 8)
				&& isSaveTriggerEnable() && !isApplet())

		{

			getController().getImageClient().setAlarmTrigSaveON(true);

			sendGetMsgTileNonSpecific(webUI_tags.OID_timeOfDay);

			instrDateString = queryStringDb(webUI_tags.OID_timeOfDay);

			getController().getImageClient().setRequestForImageUpdate(true);

		}

		if (1 == compareIds(dataIdPtr, webUI_tags.OID_multiInputEnable, 7))
		{

			queryStringDb(webUI_tags.OID_multiInputLabel);

		}

		// update common states of tiles - menus checking alarm status
		if (1 == compareIds(dataIdPtr, webUI_tags.OID_alarmEnable, 6))

		{

			// An alarm-enable change only refreshes the status panel and skips the tile refresh
			// below.
			statusPanel.updateStatusPanel();

			return;

		}

		val = getCurrTile();

		bhControlPanel.enableTile(val);

		getController().getJBHViewMenu().enableTile(val);

		val = queryDbTileNonSpecific(webUI_tags.OID_fullScreen);

		// Zero means not full screen. Any other value is also taken as the tile to enable,
		// overriding the one from getCurrTile.
		if (val == 0)

		{

			bhControlPanel.selectFullButton(false);

			getController().getJBHViewMenu().selectFullButton(false);

		}

		else

		{

			getController().getJBHViewMenu().selectFullButton(true);

			bhControlPanel.selectFullButton(true);

			bhControlPanel.enableTile(val);

			getController().getJBHViewMenu().enableTile(val);

		}


		if (1 == compareIds(dataIdPtr, webUI_tags.OID_currTile, 7))

		{

			bhControlPanel.setCurrentInput();

			getController().getJBHInputMenu().setCurrentInput();

			getController().getJBHMeasureMenu().handleInputDependencies();

		}

		val = queryDbTileNonSpecific(webUI_tags.OID_refSrc);

		bhControlPanel.setCurrentReference(val);

		getController().getJBHInputMenu().setCurrentExtRef(val);

		statusPanel.updateStatusPanel();

		if (((compareIds(dataIdPtr, webUI_tags.OID_currTile, 7) == 1) || (compareIds(
				dataIdPtr, webUI_tags.OID_fullScreen, 7) == 1))

				&& isFeatureDefined("LIMITED_FOUR_TILE"))

		{

			bhControlPanel.updateMeasureAndTileSelectOptionsForLimitedForTile();

			getController().getJBHMeasureMenu().updateMeasureMenuOptionsForLimitedFourTile();

			getController().getJBHViewMenu().updateViewOptionsForLimitedFourTile();

			getController().getTimingDispDialog().updateDisplayBoxContentForLimitedFourtile();

		}

		val = queryDbTileNonSpecific(webUI_tags.OID_multiInputDisplay);

		bhControlPanel.setCurrentMode(val);

	}


	public void handleSaveFileToPreset(char dataId[], byte[] funId, Object obj,
			int payloadLength)

	{

		d_println("Writing the preset file...");

		RandomAccessFile fos = null;

		// The preset number comes from the tile char at index 7.
		int prestNum = dataId[7];

		// Function 0x35 carries no preset data; it only wakes the waiting app thread.
		if (funId[0] == 0x35)

		{

			notifyAppThread();

			return;

		}

		if (obj == null)

		{

			d_println(" Preset buffer is empty..");

			return;

		}

		// The file is only appended to and never created here, so a missing file drops the data.
		if ((presetFile != null) && (presetFile.exists()))

		{

			try

			{

				fos = new RandomAccessFile(presetFile, "rw");

				fos.seek(fos.length());

			}

			catch (IOException fileE)

			{

				d_println("Output File Not found!!");

				fileE.printStackTrace();

				return;

			}

			try

			{

				d_println("Preset at write  " + prestNum + "  Size = "
						+ payloadLength);

				// Each record is a text header "<preset>:<length>\n" followed by exactly
				// payloadLength raw bytes. For example, preset 3 with 512 bytes writes "3:512\n"
				// and then 512 bytes.
				String headerInfo = prestNum + ":" + payloadLength + "\n";

				fos.writeBytes(headerInfo);

				fos.write((byte[]) obj, 0, payloadLength);

				fos.close();

			}

			catch (IOException eee)

			{

				d_println("Cannot read/Write File!");

				eee.printStackTrace();

				return;

			}

			d_println("Done");

			// The preset is recorded only after the write succeeded.
			savedPresets.addElement("" + prestNum);

		}

		else

		{

			d_println("Couldn't create file...");

		}

	}


	public void clearPresetsBuffer()

	{

		savedPresets.removeAllElements();

	}


	public Vector getPresetBuffer()

	{

		return savedPresets;

	}


	public void handleSpecialMsg(char[] id, Object obj, int payloadLength)

	{

		if (1 == compareIds(id, webUI_tags_Special.OID_pngFileHandlingRead, 7))

		{

			d_print("Setting the PNG image...");

			getController().getVGADispPane().setImage((byte[]) obj);

			d_println("Done");

		}

		else if (1 == compareIds(id,
				webUI_tags_Special.OID_presetFileHandlingRead, 7))

		{

			d_print("Writing the preset file...");

			if (null != presetFileName)

			{

				SaveAsPresetDialog aSaveAsPresetDialog = new SaveAsPresetDialog(
						this, getFrameForDialog(), "Save as [Presets]", true);

				aSaveAsPresetDialog.writeToMyFile((byte[]) obj,
						presetFileName, payloadLength);

				JOptionPane.showMessageDialog(
						this,
						"Current Settings saved as preset in"
								+ presetFileName);

				d_println("Done");

			}

			else

			{

				d_println("Could not find destination preset file");

			}

		}

	}


	public void update(Observable db, Object obj)

	{

		try

		{

			if (db instanceof Database)

			{

				Database database = (Database) db;

				// Changes this App made itself are skipped, so its own writes do not come back as
				// UI updates.
				if (database.getSender() == this)

				{

					return;

				}

				String path = database.getPath();

				char[] pathWithoutSeparator = database
						.extractCharPath(path);

				if (1 == compareIds(pathWithoutSeparator, webUI_tags.OID_instId,
						8))

				{

					setFrameTitle(getInstrumentName());

				}

				updateUI(pathWithoutSeparator, obj);

				// The waiting thread is woken only in wait mode 2 and only for the awaited id.
				if ((waitForFlag == WAIT_FOR_RESP)

				&& isWaitingForDataId(pathWithoutSeparator))

				{

					if (1 == compareIds(pathWithoutSeparator,
							webUI_tags.OID_presetLoadProgress, 7))

					{

						int progressStat = queryDbTileNonSpecific(webUI_tags.OID_presetLoadProgress);

						// Only progress values 100 or 200 release the waiting thread; any other
						// value keeps it waiting for a later update.
						if ((100 == progressStat) || (200 == progressStat))

						{

							setRespRecieved(true);

							notifyAppThread();

							return;

						}

						else

						{

							// preset load still in progress
							return;

						}

					}

					/**
					 * set the respRecieved flag to true
					 */

					setRespRecieved(true);

					/**
					 * notify App thread about this
					 */

					notifyAppThread();

				}

			}

		}

		catch (Exception e)

		{

			e.printStackTrace(System.out);

		}

	}


	public void setCurrentMeasure(int value)

	{

		int mode = 0;

		// Values not listed leave the measure menu unchanged.
		if (value == 1)

		{

			getController().getJBHMeasureMenu().updateWFMSettings();

		}

		else if (value == 2)

		{

			getController().getJBHMeasureMenu().updateVectorSettings();

		}

		else if (value == 3)

		{

			getController().getJBHMeasureMenu().updateLightningSettings();

		}

		else if (value == 4)

		{

			getController().getJBHMeasureMenu().updatePictureSettings();

		}

		else if (value == 22)

		{

			getController().getJBHMeasureMenu().updateBowTieSettings();

		}

		else if (value == 21)

		{

			getController().getJBHMeasureMenu().updateDatalistSettings();

		}

		else if (value == 6)

		{

			// Measure 6 has two layouts chosen by the database mode, and 1 selects the split one.
			mode = queryDb(webUI_tags.OID_dmdMode);

			if (mode == 1)

			{

				getController().getJBHMeasureMenu().updateSplitDiamondSettings();

			}

			else

			{

				getController().getJBHMeasureMenu().updateDiamondSettings();

			}

		}

		else if (value == 5)

		{

			getController().getJBHMeasureMenu().updateArrowheadSettings();

		}

		else if (value == 37)

		{

			getController().getJBHMeasureMenu().updateSpearheadSettings();

		}

		else if (value == 8)

		{

			getController().getJBHMeasureMenu().updateAudioSettings();

		}

		else if (value == 7)

		{

			getController().getJBHMeasureMenu().updateErrorLogSettings();

		}

		else if (value == 11)

		{

			getController().getJBHMeasureMenu().updateAlarmStatusSettings();

		}

		else if (value == 12)

		{

			getController().getJBHMeasureMenu().updateVideoSessionSettings();

		}

		else if (value == 25)

		{

			getController().getJBHMeasureMenu().updateAuxDataStatusSettings();

		}

		else if (value == 27)

		{

			getController().getJBHMeasureMenu().updateDolbyStatusSettings();

		}

		else if (value == 13)

		{

			getController().getJBHMeasureMenu().updateAudioSessionSettings();

		}

		else if (value == 10)

		{

			getController().getJBHMeasureMenu().updateTimingSettings();

		}

		else if (value == 19)

		{

			getController().getJBHMeasureMenu().updateEyeSettings();

		}

		else if (value == 20)

		{

			getController().getJBHMeasureMenu().updateJitterSettings();

		}

		else if (value == 9)

		{

			getController().getJBHMeasureMenu().updateLtcWfmSettings();

		}

		else if (value == 34)

		{

			getController().getJBHMeasureMenu().updateAribSummarySettings();

		}

		else if (value == 28)

		{

			getController().getJBHMeasureMenu().updateArib39Settings();

		}

		else if (value == 29)

		{

			getController().getJBHMeasureMenu().updateArib37Settings();

		}

		else if (value == 30)

		{

			getController().getJBHMeasureMenu().updateArib35Settings();

		}

		else if (value == 32)

		{

			getController().getJBHMeasureMenu().updateArib23_1Settings();

		}

		else if (value == 31)

		{

			getController().getJBHMeasureMenu().updateArib23_2Settings();

		}

		else if (value == 33)

		{

			getController().getJBHMeasureMenu().updateArib15_2Settings();

		}

		else if (value == 24)

		{

			getController().getJBHMeasureMenu().updateAncDataSettings();

		}
		else if (value == 35)
		{
			getController().getJBHMeasureMenu().updateAudioControlSettings();
		}
		else if (value == 39)
		{
			getController().getJBHMeasureMenu().updateDiagMonitorSettings();
		}
		else if (value == 23)
		{
			getController().getJBHMeasureMenu().updateSdiStatusSettings();
		}
		else if (value == 36)
		{
			getController().getJBHMeasureMenu().updateAVDelaySettings();
		}
		else if (value == 16)
		{
			getController().getJBHMeasureMenu().updateAESChannelStatusSettings();
		}
		else if(value == 38)
		{
			getController().getJBHMeasureMenu().updateAudioLoudnessSettings();
		}

	}


	/**
	 * Joins the chars with '\b' and ends with '\0'; {'a','b'} with length 2 gives "a\bb\0". The
	 * char at the last index is always read, so length 0 still reads input[0].
	 */
	public String getPathString(char input[], int length)

	{

		int i;

		String output = "";

		for (i = 0; i < length - 1; i++)

		{

			output = output + input[i] + '\b';

		}

		output = output + input[i] + '\0';

		return output;

	}


	public void sendGetMsgTileNonSpecific(char[] dataId)

	{

		// When offline, no get request goes out through this overload.
		if (offline)

			return;

		sendGetMsgTileNonSpecific(dataId, 2);

		return;

	}


	public void sendGetMsgTileNonSpecific(char[] dataId, int flag)

	{

		char[] funId =

		{

		'0'

		};

		// The last char of tmpId stays 0 because new arrays are zero-filled, so the request names
		// no tile.
		char[] tmpId = new char[dataId.length];

		for (int i = 0; i < dataId.length - 1; i++)

			tmpId[i] = dataId[i];
		sendMsg(tmpId, funId, 0, flag);

	}


	public void sendGetMsg(char[] dataId, int tile)

	{

		char[] funId =

		{

		'0'

		};

		char[] tmpId = new char[dataId.length];

		for (int i = 0; i < dataId.length - 1; i++)

			tmpId[i] = dataId[i];
		// The last char carries the tile, truncated to a char.
		tmpId[dataId.length - 1] = (char) tile;

		sendMsg(tmpId, funId, 0, 2);

	}


	public void sendGetMsg(char[] dataId, int tile, int flag)

	{

		char[] funId =

		{

		'0'

		};

		char[] tmpId = new char[dataId.length];

		for (int i = 0; i < dataId.length - 1; i++)

			tmpId[i] = dataId[i];
		tmpId[dataId.length - 1] = (char) tile;

		sendMsg(tmpId, funId, 0, flag);

	}


	public void sendSetMsgTileNonSpecific(final char[] dataIdPtr, final int val,
			int additionalValue)

	{

		char[] dataId = new char[dataIdPtr.length];

		for (int i = 0; i < 8; i++)

		{

			dataId[i] = dataIdPtr[i];

		}

		// Index 7 takes additionalValue in place of a tile.
		dataId[7] = (char) additionalValue;

		char[] funId =

		{

		'1'

		};

		int myVal = queryDbTileNonSpecific(dataId);

		myVal = queryDbTileNonSpecific(dataId);

		if (myVal == val)

			return;

		if (offline)

		{

			sendSetMsgToDb(dataId, val, additionalValue);

		}

		else

		{

			sendMsg(dataId, funId, val, 2);

		}

	}


	public void sendSetMsgTileNonSpecific(char[] dataIdPtr, int val)

	{

		char[] dataId = new char[dataIdPtr.length];

		for (int i = 0; i < 8; i++)

		{

			dataId[i] = dataIdPtr[i];

		}

		dataId[7] = (char) 0;

		char[] funId =

		{

		'1'

		};

		int myVal = queryDbTileNonSpecific(dataId);

		if (myVal == val)

			return;

		if (offline)

		{

			sendSetMsgToDb(dataId, val, 0);

		}

		else

		{

			sendMsg(dataId, funId, val, 2);

		}

	}


	/**
	 * Wire order is data id, one function char, payload length, then payload. A get ('0') sends
	 * length 0 and no value; any other function sends the int as a 4-byte payload. Returns -1 on
	 * the first failed write or when no socket is set.
	 */
	private int sendMsgToServer(char dataId[], char funId[], int val)

	{

		int payldLen = 0;

		if (null == getSocketObject())

			return -1;
		if ('0' == funId[0])

			payldLen = 0;
		else

			payldLen = 4;

		if (getSocketObject().writeMsg(dataId, dataId.length) < 0)

			return -1;
		if (getSocketObject().writeMsg(funId, 1) < 0)

			return -1;
		if (getSocketObject().writeMsg(payldLen) < 0)

			return -1;
		if ((payldLen > 0) && getSocketObject().writeMsg(val) < 0)

			return -1;
		return 0;

	}


	/**
	 * Same framing, with the payload length taken from val; an empty val sends only the header.
	 */
	private int sendMsgToServer(char dataId[], char funId[], char val[])

	{

		if (null == getSocketObject())

			return -1;
		if (getSocketObject().writeMsg(dataId, dataId.length) < 0)

			return -1;
		if (getSocketObject().writeMsg(funId, 1) < 0)

			return -1;
		if (getSocketObject().writeMsg(val.length) < 0)

			return -1;
		if ((val.length > 0) && getSocketObject().writeMsg(val, val.length) < 0)

			return -1;
		return 0;

	}


	public void sendSetMsgWithNoCheck(char[] dataIdPtr, int val, int tile)

	{

		sendSetMsgWithNoCheck(dataIdPtr, val, tile, 2);

	}


	public void sendSetMsgWithNoCheck(char[] dataIdPtr, int val, int tile,
			int flag)

	{

		char[] dataId = new char[dataIdPtr.length];

		for (int i = 0; i < 8; i++)

		{

			dataId[i] = dataIdPtr[i];

		}

		dataId[7] = (char) tile;

		char[] funId =

		{

		'1'

		};

		// There is no database comparison here, so the value is sent even when unchanged.
		if (offline)

		{

			sendSetMsgToDb(dataId, val, tile);

		}

		else

		{

			sendMsg(dataId, funId, val, flag);

		}

	}


	public void sendSetMsg(char[] dataIdPtr, int val)

	{

		sendSetMsg(dataIdPtr, val, 2);

	}


	public void sendSetMsg(char[] dataIdPtr, int val, int flag)

	{

		// dataIdPtr needs at least 8 chars, and index 7 is replaced by the current tile.
		char[] dataId = new char[dataIdPtr.length];

		for (int i = 0; i < 8; i++)

		{

			dataId[i] = dataIdPtr[i];

		}

		dataId[7] = (char) getCurrTile();

		char[] funId =

		{

		'1'

		};

		int myVal = queryDb(dataId);

		myVal = queryDb(dataId);

		// A value equal to what the database already holds is never sent; sendSetMsgWithNoCheck
		// sends it regardless.
		if (myVal == val)

			return;

		// When offline, the value goes to the local database instead of the instrument.
		if (offline)

		{

			sendSetMsgToDb(dataId, val, getCurrTile());

		}

		else

		{

			sendMsg(dataId, funId, val, flag);

		}

	}


	public void sendSetMsgSpecial(char[] dataIdPtr, int val, int flag)

	{

		char[] dataId = new char[dataIdPtr.length];

		for (int i = 0; i < 8; i++)

		{

			dataId[i] = dataIdPtr[i];

		}

		dataId[7] = (char) 0;

		char[] funId =

		{

		'1'

		};

		// Unlike sendSetMsg, this sends even when the database already holds val.
		queryDb(dataId);

		if (offline)

		{

			sendSetMsgToDb(dataId, val, 0);

		}

		else

		{

			sendMsg(dataId, funId, val, flag);

		}

	}


	public void sendSetMsgTileSpecific(char[] dataIdPtr, int val, int tile)

	{

		char[] dataId = new char[dataIdPtr.length];

		for (int i = 0; i < 8; i++)

		{

			dataId[i] = dataIdPtr[i];

		}

		dataId[7] = (char) tile;

		char[] funId =

		{

		'1'

		};

		// Compares against the database entry of the given tile, and offline the value is stored
		// under that same tile.
		int myVal = queryDb(dataId, tile);

		if (myVal == val)

			return;

		if (offline)

		{

			sendSetMsgToDb(dataId, val, tile);

		}

		else

		{

			sendMsg(dataId, funId, val, 2);

		}

	}

  public JFrame getJFrame(){
      if(aJFrame == null){
          aJFrame = new JFrame();
      }
      return aJFrame;
  }

  /**
   * This method is used to set message id(tile specific) without waiting
   * for the response.
   */
  public void sendSetMsgTileSpecificNoWait(char[] dataIdPtr, int val, int tile) {
    char[] dataId = new char[dataIdPtr.length];
    for (int i = 0; i < 8; i++) {
        dataId[i] = dataIdPtr[i];
    }
    dataId[7] = (char) tile;

    char[] funId = {'1'};
    if (offline) {
      sendSetMsgToDb(dataId, val, tile);
    }
    else
      sendMsg(dataId, funId, val, 1);
  }

  public void sendSetMsgToDb(char[] dataId, String val, int tileNum){

      char[] chVal = null;
      char[] tmpId = new char[dataId.length];
      for(int i=0; i<dataId.length-1;i++){
          tmpId[i] = dataId[i];
      }

      chVal =new char[val.length()];
      for(int i=0; i<val.length();i++){
          chVal[i] = val.charAt(i);
      }
      tmpId[dataId.length - 1] = (char)tileNum;
      getController().getDatabase().set(this, getPathString(tmpId, 8), chVal);

  }

  public void sendSetMsgToDb(char[] dataId, int val, int tileNum){

      char[] chVal = {};
      char[] tmpId = new char[dataId.length];
      for(int i=0; i<dataId.length-1;i++){
          tmpId[i] = dataId[i];
      }

      chVal = int2char(val, 4);
      tmpId[dataId.length - 1] = (char)tileNum;
      getController().getDatabase().set(this, getPathString(tmpId, 8), chVal);

  }

  /**
   * Used by applications
   * @param dataId - ObjectID of attribute
   * @param str - a string to be send to database server
   */
  public void sendSetMsg(char[] dataId, String str) {
    char[] funId = {'1'};
    char[] arr = new char[str.length()];
    String dbString = queryStringDb(dataId);
    if(dbString == str){
        // no change in value sent - so return
        return;
    }

    if( dbString.equals(str) )
    {
    //no change in value sent , so return
         return;
    }
    for (int i = 0; i < str.length(); i++) {
      arr[i] = str.charAt(i);
    }

    sendSetMsg(dataId, funId, arr, 2);
  }

  /**
   * Used by applications
   * @param dataIdPtr - ObjectID of attribute
   * @param str - a string to be send to database server
   * @param tile - tile number stored in the last byte of the ObjectID
   */
  public void sendSetMsg(char[] dataIdPtr, String str, int tile) {
     char[] dataId = new char[dataIdPtr.length];
     for (int i = 0; i < 8; i++) {
         dataId[i] = dataIdPtr[i];
     }
     dataId[7] = (char) tile;

     char[] funId = {'1'};
    char[] arr = new char[str.length()];
    String dbString = queryStringDb(dataId);
    if(dbString == str){
        // no change in value sent - so return
        return;
    }

    for (int i = 0; i < str.length(); i++) {
      arr[i] = str.charAt(i);
    }

    sendSetMsg(dataId, funId, arr, 2);
  }

  public int sendSetMsg(char[] dataId, char[] funId, char[] val) {
    return sendSetMsg(dataId, funId, val, 2);
  }
  public char[] getCurrentDataId() {
    return currentDataId;
  }

  /**
   * Sends a message with an int payload to the server.
   * With flag 2 the response is awaited and the glass pane is shown.
   * @return 0 on success, -1 if there is no socket or sending failed
   */
  public int sendMsg(char[] dataId, char[] funId, int payload, int flag) {
    currentDataId = dataId;

    setRespRecieved(false);
    if (WAIT_FOR_RESP == flag) {
      waitForFlag = WAIT_FOR_RESP;
      if (compareIds(webUI_tags.OID_presetLoad, dataId, 7) == 1 ||
        compareIds(webUI_tags_Special.OID_presetFileHandlingWrite, dataId, 7) == 1) {
        setWaitForDataId(webUI_tags.OID_presetLoadProgress);
      }
      else {
        setWaitForDataId(dataId);
      }
    }
    int payloadLength = 4;
    if ('0' == funId[0]) {
      payloadLength = 0;
    }
    displyMsgToSend(dataId, funId, payloadLength, payload);
    if(null == getSocketObject()) return -1;
    if (WAIT_FOR_RESP == flag) {
      setGlassPaneVisible(true, "Waiting for response from " + getInstrumentType());

    }
    if (sendMsgToServer(dataId, funId, payload) < 0) return -1;
    return 0;
  }

  /**
   * Sends a message with a character payload to the server.
   * With flag 2 the response is awaited and the glass pane is shown.
   * @return 0 on success, -1 if sending failed
   */
  public int sendSetMsg(char[] dataId, char[] funId, char[] val, int flag) {
    currentDataId = dataId;

    setRespRecieved(false);
    // A message that waits for nothing leaves the wait for another's reply as it is.
    if (WAIT_FOR_RESP == flag) {
      waitForFlag = WAIT_FOR_RESP;
      setWaitForDataId(dataId);
      setGlassPaneVisible(true , "");

    }
    displyMsgToSend(dataId, funId, val.length, val);
    int status = 0;
    status = sendMsgToServer(dataId, funId, val);
    if(status < 0){
        return -1;
    }
    return 0;
  }
  public synchronized void setRespRecieved(boolean b) {
    if (b) {
      if (isLogEnabled)
        d_print("\n\t\t *** RESPONSE recvd for waiting dataId" +
                WVRUtils.printCharLine(" < ", waitingForDataId) +
                " > " + "" +
                (System.currentTimeMillis() - waitStartTime) + " > " + "");
    }
    respRecieved = b;
  }

  public boolean isRespRecieved() {
      return respRecieved;
  }

  // Logs an outgoing message with an int payload, skipping frequently polled ids.
  private synchronized void displyMsgToSend(char[] dataId, char[] funId, int payloadLength, int payload) {
    if (!isLogEnabled) {
      return;
    }
    if (compareIds(webUI_tags.OID_webAccess, dataId, 7) != 1 &&
        compareIds(webUI_tags.OID_alarmStatusStr, dataId, 7) != 1 &&
        compareIds(webUI_tags.OID_timingH, dataId, 7) != 1 &&
        compareIds(webUI_tags.OID_timingV, dataId, 7) != 1) {
      Date dt = new Date();
      StringBuffer sb = new StringBuffer("");
      sb.append("\n SEND MSG (" + dt.toString() + "  <" + System.currentTimeMillis() + ">){ ");
      sb.append(WVRUtils.printCharLine("DataId[ ", dataId) + " ]   ");
      sb.append("FuncId[ " + WVRUtils.getFunctionString(funId) + " ]   ");
      sb.append("PayloadLen[ " + payloadLength + " ]   ");
      sb.append("Payload[ " + payload + " ]");
      sb.append(" } \n");
      d_print(sb.toString());
    }
  }

  // Logs an outgoing message with a character payload, skipping frequently polled ids.
  private synchronized void displyMsgToSend(char[] dataId, char[] funId, int payloadLength, char[] payload) {
    if (!isLogEnabled) {
      return;
    }
    if (compareIds(webUI_tags.OID_webAccess, dataId, 7) != 1 &&
        compareIds(webUI_tags.OID_alarmStatusStr, dataId, 7) != 1 &&
        compareIds(webUI_tags.OID_timingH, dataId, 7) != 1 &&
        compareIds(webUI_tags.OID_timingV, dataId, 7) != 1) {
      Date dt = new Date();
      StringBuffer sb = new StringBuffer("");
      sb.append("\n SEND MSG (" + dt.toString() + "  <" + System.currentTimeMillis() + ">){ ");
      sb.append(WVRUtils.printCharLine("DataId[ ", dataId) + " ]   ");
      sb.append("FuncId[ " + WVRUtils.getFunctionString(funId) + " ]   ");
      sb.append("PayloadLen[ " + payloadLength + " ]   ");
      sb.append(WVRUtils.printCharLine("Payload[ ", payload) + " ]");
      sb.append(" } \n");
      d_print(sb.toString());
    }
  }

  public void setWaitForDataId(char[] dataId) {
    setGetWaitForDataId(SET_WAIT_DATAID, dataId);
  }

  public boolean isWaitingForDataId(char[] dataId) {
    return setGetWaitForDataId(GET_WAIT_DATAID, dataId);
  }

  /**
   * flag 1 stores the awaited data id; any other flag checks whether
   * the given data id matches the awaited one.
   */
  private synchronized boolean setGetWaitForDataId(int flag, char[] dataId) {
    if (SET_WAIT_DATAID == flag) {
      System.arraycopy(dataId, 0, waitingForDataId, 0, 8);
      if (isLogEnabled) {
        waitStartTime = System.currentTimeMillis();
        d_print(WVRUtils.printCharLine("\n\t\t *** WAITING for message DataId[ ", dataId) + " ]\n");
      }
    }
    else if (compareIds(dataId, waitingForDataId, 8) == 0) {
      return false;
    }
    return true;
  }

  /**
   * Hides the glass pane and wakes up a thread waiting on this object.
   */
  public synchronized void notifyAppThread() {
       setGlassPaneVisible(false , "");
    notify();
  }

    public int queryDbTileNonSpecific(char[] dataID) {
    int value = -1;
     DatabaseInterface databaseInterface = getController().getDatabaseInterface();

     value = databaseInterface.UiInterface(dataID);

    return value;
  }


  /**
   * App sub-classes should call this method to get the
   * string value from the database of object-id param passed.
   * @param dataIDPtr char[] - Object Id.
   */

  public String queryStringDb(char[] dataIDPtr) {
    String s=null;
    DatabaseInterface databaseInterface = getController().getDatabaseInterface();
    s = databaseInterface.getStringValueFromDb(dataIDPtr);

    return s;
  }

  /**
     * @param dataIDPtr
     * @return the object stored in the database for the id
     */
    public Object queryObjectDb(char[] dataIDPtr) {
    	Database db = getController().getDatabase();
    	String path = getPathString(dataIDPtr, dataIDPtr.length);
		return db.get(path);
	}

    public Object queryObjectDb(char[] dataIDPtr, int tile){
    	Database db = getController().getDatabase();
    	dataIDPtr[7] = (char)tile;
    	String path = getPathString(dataIDPtr, dataIDPtr.length);
		return db.get(path);
    }
  /**
   * App sub-classes should call this method to get the
   * string value from the database of object-id param passed,
   * for the current tile.
   * @param dataIDPtr char[] - Object Id.
   */

  public String queryStringDbWithTile(char[] dataIDPtr) {
    char[] dataID = new char[dataIDPtr.length];
    for (int i = 0; i < dataIDPtr.length; i++) {
      dataID[i] = dataIDPtr[i];
    }
    dataID[7] = (char) getCurrTile();
    String s=null;
    DatabaseInterface databaseInterface = getController().getDatabaseInterface();
    s = databaseInterface.getStringValueFromDb(dataID);


    return s;
  }
  public String queryStringDbWithTile(char[] dataIDPtr, int tile) {
      char[] dataID = new char[dataIDPtr.length];
      for (int i = 0; i < dataIDPtr.length; i++) {
        dataID[i] = dataIDPtr[i];
      }
      dataID[7] = (char) tile;
      String s=null;
      DatabaseInterface databaseInterface = getController().getDatabaseInterface();
      s = databaseInterface.getStringValueFromDb(dataID);


      return s;
    }

  /**
   * App sub-classes should call this method to get the
   * value from the database for the given object ID and tile.
   * @param dataIDPtr char[] - Object ID
   * @param tile int - tile number
   */
  public int queryDb(char[] dataIDPtr, int tile) {
    int value = -1;
    char[] dataID = new char[dataIDPtr.length];
    for (int i = 0; i < dataIDPtr.length; i++) {
      dataID[i] = dataIDPtr[i];
    }
    dataID[7] = (char) tile;
    DatabaseInterface databaseInterface = getController().getDatabaseInterface();
    value = UiInterface(dataID, value, databaseInterface);
    return value;
  }

  public int queryDb(char[] dataIDPtr) {
    int value = -1;
    char[] dataID = new char[dataIDPtr.length];
    for (int i = 0; i < dataIDPtr.length; i++) {
      dataID[i] = dataIDPtr[i];
    }
    dataID[7] = (char) getCurrTile();
    DatabaseInterface databaseInterface = getController().getDatabaseInterface();
    value = UiInterface(dataID, value, databaseInterface);
    return value;
  }

  private int UiInterface(char[] dataID, int value, DatabaseInterface
                          databaseInterface) {
    value = databaseInterface.UiInterface(dataID);
    return value;
  }

  /**
  * Display state for workflow
  * <br> _state == true  - to display window
  * <br> _state == false - to hide window
  * @param _state boolean
  * */
  public boolean openWfmWindow(boolean _state){
      d_println(">App:openWfmWindow set to"+wfmWindowOpen);
      wfmWindowOpen = _state;
      return _state;
  }
  public boolean isWfmWindowOpen(){
      return wfmWindowOpen;
  }
  /**
   * This method resizes the VGA display.
   * @param maximizeWindow_boolean boolean value, if <i>true</i>
   * brings up the VGA window else iconifies the window
   */

  public void resizeVGADisplay(boolean maximizeWindow_boolean) {
    try {


      if (false == maximizeWindow_boolean) {
        wfmWindowOpen = false;
        d_println(">set to false from App:resizeVGADisplay");
        internalFrameControllerIP.setIcon(true);
      }
      else {
        wfmWindowOpen = true;
        internalFrameControllerIP.setVisible(true);
        defaultDeskTopManager.activateFrame(internalFrameControllerIP);

        internalFrameControllerIP.setIcon(false);
        internalFrameControllerIP.setSelected(true);

        if (maximizeWindow_boolean)
          adjustScrollBarPolicy(internalFrameControllerIP.getBounds());
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void resizeControlPanel(boolean maximizeWindow_boolean) {
    try {

      if(false == maximizeWindow_boolean)
           internalFrameController.setIcon(true);
        else {
           internalFrameController.setVisible(true);
           defaultDeskTopManager.activateFrame(internalFrameController);
           internalFrameController.setIcon(false);
           internalFrameController.setSelected(true);
           if(maximizeWindow_boolean)
             adjustScrollBarPolicy(internalFrameController.getBounds());
        }

    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

    public int getCurrTile(){
         return queryDbTileNonSpecific(webUI_tags.OID_currTile) + 1;
    }

  public void setFullScreenValue(boolean val) {
    fullScreenSelected = val;
  }

  public boolean isFullSelected(int tileNo) {
      return fullScreenSelected;
  }


  /**
   * Updates menus, the control panel and frame titles after the instrument options change.
   */
  public void updateUiForInstrumentOptions() {

    getController().getJBHFileMenu().updateFileMenu();
    getController().getJBHViewMenu().updateViewMenu();
    getController().getJBHConfigMenu().updateConfigureMenu();
    bhControlPanel.handleInstrumentOption();
    getController().getJBHInputMenu().handleInstrumentOption();
    getController().getJBHMeasureMenu().updateMenusForInstrumentOptions();
    internalFrameController.setTitle(getInstrumentType() + " Control Panel");
    internalFrameControllerIP.setTitle(getInstrumentType() +" Screen Capture Display");


  }

  private GlassPanel getGlassPanel(){
      if(aGlassPanel == null){
          aGlassPanel = new GlassPanel();
          aGlassPanel.setSize(1050, 230);
          aGlassPanel.setOpaque(false);
          aGlassPanel.setVisible(false);
      }
      return aGlassPanel;
  }
  public void setGlassPaneVisible(boolean flag , String waitingMsg){
      if(null == menu_comps){
          return;
      }

      getGlassPanel().setVisible(flag);

      //Obtain menuBar components;
      for(int i= 0; i < menu_comps.length; i++){
          menu_comps[i].setEnabled(!flag);
      }//for
      if(flag){
          setCursor(this, WAIT_CURSOR);
          statusPanel.setMessage(waitingMsg);
          if(isConnected){
          setVisibleCancelDialog(true);
        }
      }
      else{
        setCursor(this, DEFAULT_CURSOR);
        statusPanel.setMessage("");
        setVisibleCancelDialog(false);
      }

  }

  private synchronized void setVisibleCancelDialog(boolean flag){
      if(!appInitialized) {
          return;
      }
      if(flag){
          if(isCancelDialogThreadAlreadyStarted) return;

          isCancelDialogThreadAlreadyStarted = true;

          if(null ==aCancelDialogThread || !aCancelDialogThread.isAlive()){
            aCancelDialogThread = new CancelDialogThread();
            aCancelDialogThread.start();
          }

      }//if
      else if(!flag){
          isCancelDialogThreadAlreadyStarted = false;
      }
  }//setVisCancelDialog


  public RequestCancelDialog getCancelWaitingDialog(){
      return cancelGlassPaneDialog;
  }

  public Frame getFrameForDialog() {
    if (isApplet()) {
      return getApplet().getFrameForDialog();
    }
    return getJFrame();
  }

  /**
   * Returns the input standard of the current input: the detected video
   * format for SDI inputs, otherwise the composite input standard.
   */
  public int getCurrentInputStandard() {
    int chTileMap = WVRUtils.getChannelTileMap(this);
    System.out.println("chTileMap"+chTileMap);
      int videoIn = queryDb(webUI_tags.OID_videoIn, chTileMap);
    System.out.println("video in"+videoIn);
      int selectedChannel = 2 == videoIn && WVRUtils.isDualInput(this) ? 1 : 0;
      System.out.println("defChannel"+selectedChannel);
      int inputStandard = -1;
      if(3 != videoIn && 4 != videoIn)
        inputStandard = queryDb(webUI_tags_Special.OID_videoDetFormat, selectedChannel);
      else
        inputStandard = queryDbTileNonSpecific(webUI_tags.OID_compInStd)& 0xFFF;
 return inputStandard;
  }

    public void addMsg(Vector queue,char[] oid,int payload) {
        MsgStruct m = new MsgStruct(oid,payload);
        queue.addElement(m);
    }



 public void sendMsgsFromVect(Vector queue){

        for (int i =0; i < queue.size();i++){
            MsgStruct m = (MsgStruct)queue.elementAt(i);
            if (m.getMsgType() == MsgStruct.INT_TYPE)
                sendSetMsgTileNonSpecific(m.getOid() , m.getIntPayload() , m.getOid()[7]);
            else
                sendSetMsg(m.getOid() , String.copyValueOf(m.getCharPayload()));
        }

    }

  public int getLastTile(){
      return lastSelectedTile;
  }

  private void saveSettingsAndWriteIntoFile(Properties _userProp) {
        Preferences myPreferences;

        String wvrNodeName = "";
        try{

                myPreferences = Preferences.userRoot().node(wvrNodeName);

                ByteArrayOutputStream outStream =  new ByteArrayOutputStream();
                _userProp.store(outStream, "UserProp");
                myPreferences.putByteArray("USERVALUE", outStream.toByteArray());

        }catch(Exception sExcep){
                d_println("Error while saving user properties");
                sExcep.printStackTrace();
        }
    }



  private void retrieveSavedSettings() {
                Preferences myPreferences;


                String wvrNodeName = "";
                try{

                        myPreferences = Preferences.userRoot().node(wvrNodeName);
                        Properties defaultUserSettings = getDefaultUserSettings();
                        ByteArrayOutputStream defaultOutStream =  new ByteArrayOutputStream();
                        defaultUserSettings.store(defaultOutStream, "DefaultProp");

                        // stored settings, or the defaults when nothing was stored yet
                        byte[] propByteArray = myPreferences.getByteArray("USERVALUE", defaultOutStream.toByteArray());
                        ByteArrayInputStream inputStream = new ByteArrayInputStream(propByteArray);

                        Properties userSettings = new Properties ();

                        userSettings.load(inputStream);
                        retrieveSettingsfromProperty(userSettings);
                }catch(Exception sDnsExcep){
                        d_println("Error while reading user properties");
                        sDnsExcep.printStackTrace();
                }

              }

	/**
	 * Get setting attributes from the properties file
	 */
	public void retrieveSettingsfromProperty(Properties usersettings)
	{
		try
		{
			if(usersettings == null) return ;
			m_address = usersettings.getProperty("IPADDRESS", m_address);

			String propObject = usersettings.getProperty("REFRESHRATE", ""+refreshRate);
			refreshRate = Integer.parseInt(propObject);

			propObject = usersettings.getProperty("REFRESHMODE", ""+autoRefreshEnabled);
			autoRefreshEnabled  = new Boolean(propObject).booleanValue();

			propObject = usersettings.getProperty("WAVEFORMMODE", ""+wfmWindowOpen);
			wfmWindowOpen  = new Boolean(propObject).booleanValue();

            propObject = usersettings.getProperty("WAVEFORMDISPW", ""+wfmDispWidth);
            wfmDispWidth = Integer.parseInt(propObject);

            propObject = usersettings.getProperty("WAVEFORMDISPH", ""+wfmDispHeight);
            wfmDispHeight = Integer.parseInt(propObject);

			propObject = usersettings.getProperty("WAVEFORMDISPX", ""+wfmDispX);
            wfmDispX  = Integer.parseInt(propObject);

            propObject = usersettings.getProperty("WAVEFORMDISPY", ""+wfmDispY);
            wfmDispY  = Integer.parseInt(propObject);

            propObject = usersettings.getProperty("CONTROLPANELY", ""+controlPanelY);
            controlPanelY  = Integer.parseInt(propObject);

            propObject = usersettings.getProperty("CONTROLPANELX", ""+controlPanelX);
            controlPanelX  = Integer.parseInt(propObject);

            propObject = usersettings.getProperty("CONTROLPANELH", ""+controlPanelHeight);
            controlPanelHeight  = Integer.parseInt(propObject);

            propObject = usersettings.getProperty("CONTROLPANELW", ""+controlPanelWidth);
            controlPanelWidth  = Integer.parseInt(propObject);

			propObject = usersettings.getProperty("APPHEIGHT", ""+appHeight);
            appHeight = Integer.parseInt(propObject);

			propObject = usersettings.getProperty("APPWIDTH", ""+appWidth);
            appWidth = Integer.parseInt(propObject);

			propObject = usersettings.getProperty("WAITTIMER", ""+waitDlgDispTime);
			waitDlgDispTime = Integer.parseInt(propObject);

			propObject = usersettings.getProperty("TIMEOFFSETREFRESHRATE", ""+timeOffsetRefreshRate);
			timeOffsetRefreshRate = Integer.parseInt(propObject);

			propObject = usersettings.getProperty("TIMEOFFSETREFRESHMODE", ""+timeOffsetRefreshMode);
			timeOffsetRefreshMode  = new Boolean(propObject).booleanValue();

            imageType = usersettings.getProperty("IMAGETYPE", imageType);

            lookAndFeelClassName = usersettings.getProperty("LOOKNFEL", lookAndFeelClassName);

			propObject = usersettings.getProperty("AUTOSAVEFLAG", ""+autoSaveScreenEnable);
			autoSaveScreenEnable  = new Boolean(propObject).booleanValue();

			propObject = usersettings.getProperty("TRIGGERSAVEFLAG", ""+isTriggerSave);
			isTriggerSave  = new Boolean(propObject).booleanValue();

			autoSaveFolder = usersettings.getProperty("IMAGEFOLDER", autoSaveFolder);

			propObject = usersettings.getProperty("AUTOSAVEPERIOD", ""+autoSavePeriod);
			autoSavePeriod = Integer.parseInt(propObject);

            // to set "isCircularSave" flag in "App" object
            propObject = usersettings.getProperty("AUTOSAVEMODE", ""+isCircularSave);
            isCircularSave  = new Boolean(propObject).booleanValue();

			propObject = usersettings.getProperty("AUTOSAVEIMAGENO", ""+totalFiles);
			totalFiles = Integer.parseInt(propObject);

			propObject = usersettings.getProperty("AUTOSAVEDISKFULL", ""+isDiskFull);
			isDiskFull = new Boolean(propObject).booleanValue();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			d_println("App:retrieveSettingsfromProperty(). Error while reading property file, setting to defaults.");
		}
	}

	public void setWfmWindowOpen()
	{
	    boolean wfmWinOpen = getController().getJBHViewMenu().isWfmWindowSelected();
	
	    if(wfmWinOpen)
	        wfmWindowOpen = true;
	    else
	        wfmWindowOpen = false;
	}

	/**
     * Set Host Address
     * @param hostAddress
     */
    public void setHostAddress(String hostAddress)
    {
        m_address = hostAddress;
    }

    public synchronized void setPasswordFlag(boolean flag)
    {
        isLoginInValid = flag;
    }

    public boolean getPasswordFlag()
    {
        return isLoginInValid;
    }

	public void setPrestFile(File preFile)
	{
		presetFile = preFile;
	}

    /**
	 * Sends the known password to the server and tells whether the
	 * password dialog still has to be shown.
	 *
	 * @return boolean.
	 */
	private boolean isDisplayPasswordDlg()
	{
		char[] password = {};
		char[] funcId = { '\u000b' };
		char[] dataId = webUI_tags_Special.OID_webPassword;

		if (m_applet != null)
		{
			// Browser
			String pswdString = m_applet.getPassword();
			if(pswdString != null && pswdString.length() > 0)
			{
				try
				{
					int endIndex = pswdString.lastIndexOf("Falcon");
					if(endIndex != -1)
					{
						String psdString = pswdString.substring(0,endIndex);
						password = psdString.toCharArray();
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
					password = (new String()).toCharArray();
				}
			}
		}
		else
		{
			m_wvrBridge = getMLMBridge();
			if(m_wvrBridge != null)
			{
				strIpAddress = m_wvrBridge.getIpAddress();
				String passString = m_wvrBridge.getPassword();
				if(passString != null)
				{
					password = passString.toCharArray();
				}
			}
			if(strIpAddress == null || strIpAddress.length() < 1)
				return true;

			m_address = strIpAddress;
		}

		socketInitialize();
		sendSetMsg(dataId, funcId, password, 2);

		waitForMsg();

		boolean flag = getPasswordFlag();
		if (flag)
		{
			passwordArray = password;
			return false;
		}
		return true;
	}

	/**
     * Get Instrument Name
     */
    public String getInstrumentName()
    {
        return queryStringDb(webUI_tags.OID_instId);
    }

	public void setFrameTitle(String instrumentName)
    {
        if (!isApplet())
            getJFrame().setTitle(instrumentName);
        else
            m_applet.setBrowserTitle(instrumentName);
    }

	/**
     * Set Wait Dailog Display Time
     * This setting is used to store the time interval in seconds for the wait status
     * dialog display from property file
     * @param time
     */
    public void setWaitDlgDispTime(int time)
    {
        waitDlgDispTime = time;
    }

    /**
     * Get Wait Dailog Display Time
     * This setting is used to store the time interval in seconds for the wait status
     * dialog display from property file
     */
    public int getWaitDlgDispTime()
    {
        return waitDlgDispTime;
    }

	public void setTimeOffsetRefreshRate(int value)
	{
		timeOffsetRefreshRate = value;
	}

	public int getTimeOffsetRefreshRate()
	{
		return timeOffsetRefreshRate;
	}

	public void setTimeOffsetRefreshMode(boolean mode)
	{
		timeOffsetRefreshMode = mode;
	}

	public boolean getTimeOffsetRefreshMode()
	{
		return timeOffsetRefreshMode;
	}

	public String getImageType()
    {
        return imageType;
    }

    public void setImageType(String imType)
    {
        imageType = imType;
    }

	void internalFrameController_componentResized (ComponentEvent e) {
		Component c = e.getComponent();
		int currWidth = c.getSize().width;

		Rectangle miscBounds = bhControlPanel.getMiscPanelBounds();
		c.setSize(currWidth,(int)(miscBounds.getY()+miscBounds.getHeight()+50));
    }

	public void adjustScrollBarPolicy(Rectangle bounds)
	{
		dpanel.setPreferredSize(new Dimension(getXCordinate(bounds), getYCordinate(bounds)));
		dpanel.revalidate();
	}

	private int getYCordinate(Rectangle bounds)
	{
		int y = 0;
		JInternalFrame frames[] = desktopPane.getAllFrames();
		for (int i = 0; i < frames.length; i++)
		{
			Rectangle rect = frames[i].getBounds();
			if ((rect.y + rect.height)> (bounds.y + bounds.height))
			{
				y = (rect.y + rect.height);
				return y;
			}
			else
			{
				y = bounds.y + bounds.height;
			}
		}
		return y;
	}

	private int getXCordinate(Rectangle bounds)
	{
		int x = 0;
		JInternalFrame frames[] = desktopPane.getAllFrames();

		for (int i = 0; i < frames.length; i++)
		{
			Rectangle rect = frames[i].getBounds();
			if ((rect.x + rect.width)> (bounds.x + bounds.width))
			{
				x = (rect.x + rect.width);
				return x;
			}
			else
			{
				x = bounds.x + bounds.width;
			}
		}
		return x;
	}

	public void sendPasswordToServer()
	{
		char[] funcId = { '\u000b' };
		char[] dId = webUI_tags_Special.OID_webPassword;

		setPasswordFlag(false);

		sendSetMsg(dId,funcId,passwordArray,2);
        waitForMsg();

		if (!getPasswordFlag())
		{
			IpAddressDiag ipAdddress = new IpAddressDiag(this);
			ipAdddress.setValues(m_address);
			ipAdddress.setVisible(true);
			if (!ipAdddress.getActionFlag()) return ;
			m_address= ipAdddress.getipString();
			passwordArray =ipAdddress.getPassword();
			ipAdddress = null;
		}
	}

    public String getPasswordString()
    {
        return new String(passwordArray);
    }

	public void resetWindowSettings()
	{
		if (!isApplet())
			getJFrame().setSize(BHConstants.APP_WIDTH,BHConstants.APP_HEIGHT);
		else
			m_applet.resizeBrowserWindow(BHConstants.APP_WIDTH,BHConstants.APP_HEIGHT);

		dpanel.setPreferredSize(new Dimension(BHConstants.APP_WIDTH,BHConstants.APP_HEIGHT));
		setSize(BHConstants.APP_WIDTH,BHConstants.APP_HEIGHT);
		internalFrameController.setBounds(1,250,1050,230);
		internalFrameControllerIP.setBounds(1,10,900,700);
		getJFrame().validate();
		getJFrame().repaint();
	}

	public void internalFrameControllerIP_componentResized (ComponentEvent e)
	{
		int currWidth  = internalFrameControllerIP.getWidth();
		int currHeight = internalFrameControllerIP.getHeight();
		boolean resize = false;
		if (currWidth < 400)
		{
			currWidth = 400;
			resize    = true;
		}

		if (currHeight < 300)
		{
			currHeight = 300;
			resize	   = true;
		}

		if (resize)
			internalFrameControllerIP.setSize(currWidth,currHeight);
	}

	protected void newLookAndFeel(String lookNfeel)
    {
        try
		{
            UIManager.setLookAndFeel(lookNfeel);
            lookAndFeelClassName = lookNfeel;

			Window[]  windows = getFrameForDialog().getOwnedWindows();
			for(int i=0;i<windows.length;i++)
			{
				SwingUtilities.updateComponentTreeUI(windows[i]);
			}

			SwingUtilities.updateComponentTreeUI(internalFrameContentPane);
			SwingUtilities.updateComponentTreeUI(internalFrameController);
			SwingUtilities.updateComponentTreeUI(internalFrameContentPaneIP);
			SwingUtilities.updateComponentTreeUI(internalFrameControllerIP);
			SwingUtilities.updateComponentTreeUI(desktopPane);
            SwingUtilities.updateComponentTreeUI(getFrameForDialog());
        }
		catch (Exception e)
		{
			e.printStackTrace();
            System.err.println(e);
        }
    }

	public boolean getRefreshActionFlag()
	{
		return isRefreshAction;
	}

	public void setRefreshActionFlag(boolean flag)
	{
		isRefreshAction = flag;
	}

	public void showConnectionLostMsg()
	{
		isConnected = false;
		setGlassPaneVisible(false,"");
		if(m_socket != null)
		m_socket.closeConnections();

		showErrorMessage("Unable to connect to Server " + getServerAddress(),"Connection Lost");
	}

	public void showErrorMessage(String msg, String title)
	{
		Object[] options = {"Retry", "Exit"};
    	int option=  JOptionPane.showOptionDialog(
					            getFrameForDialog(),
					            msg,
					            title,
					            JOptionPane.YES_NO_OPTION,
					            JOptionPane.QUESTION_MESSAGE,
					            null,     //no custom icon
					            options,  //the titles of buttons
					            options[0]); //default button title

	 	if(option!=JOptionPane.YES_OPTION)  // user did not choose "Retry"
	 	{
			if (isApplet())
			{
				prepareApplicationToExit();
				if(m_applet != null)
				m_applet.closeBrowserWindow();
			}
			else
			{
				exitFromApplication();
			}
		}
		else
		{
			setGlassPaneVisible(true,"Trying to reconnect...");
			int socketStatus = socketInitialize();
			setGlassPaneVisible(false,"");
			if (socketStatus == 0)
			{
				sendPasswordToServer();
				getController().createNewImageClientThread();
			}
			else
				showErrorMessage("Unable to connect to Server " + getServerAddress(),"Connection Lost");
		}
	}
	
	/**
	 * Used for checking the connection between the client and the server.
	 * The ping command is sent to the server and if no response is received then
	 * the connection lost message is shown.
	 */
	public void checkWVRConnection(WVRConnectionCheckEvent e)
	{
		char[] dataId = webUI_tags.OID_webAccess;
		char[] funcId = {0x30};
		int payloadLength = 0;
		int payLoad = 0;

		int status = sendMsgToServer(dataId,funcId,payLoad);
		if(status == -1)
		{
			//Connection is lost.
			showConnectionLostMsg();
		}
	}
	
    public WVRBridge getMLMBridge()
    {
    	String module = System.getProperty("module");
    	if(module != null && module.compareTo("spyder") == 0)
    	{
			try
			{
				String bridgeFilePath = System.getProperty("bridgeFilePath");
				if(bridgeFilePath == null) return null;

		   		return loadBridge(bridgeFilePath);
			}
			catch(Exception ex)
			{
				System.out.println("Exception while reading the bridge object");
				ex.printStackTrace();
			}
    	}
    	else
    	{
    		//It's not spyder so return null
    		return null;
    	}
    	return null;
    }
	
    private WVRBridge loadBridge(String bridgeFile)
	{
    	WVRBridge bridge = null;
		try
		{
			byte[] key = ("").getBytes();
			DESKeySpec desKeySpec = new DESKeySpec(key);

			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey secretKey = keyFactory.generateSecret(desKeySpec);

			byte[] iv = {};
			AlgorithmParameterSpec paramSpec = new IvParameterSpec(iv);

			//Open a file with name 'bridgeFile' for reading input from it.
			FileInputStream file =  new FileInputStream (bridgeFile);

			//Create an input stream which will read from file through which we will read data.
			ObjectInputStream input = new ObjectInputStream (file);

			SealedObject tempSealedObj = (SealedObject)input.readObject();

			Cipher desCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			desCipher.init(Cipher.DECRYPT_MODE, secretKey,paramSpec);

			//Get the actual data which is sealed in tempSealedObj
			Object tempObject =  tempSealedObj.getObject(secretKey);

			if (tempObject instanceof WVRBridge)
			{
				bridge = (WVRBridge)tempObject;
			}

			//Close the file and input stream.
			file.close();
			input.close();
		}
		catch(Exception ex)
		{
			System.out.println("Exception while reading the bridge object");
			ex.printStackTrace();
		}
		return bridge;
	}
	
	public String getInstrumentType()
	{
		String instrumentType = "instrument";
		String versionStr = queryStringDb(webUI_tags.OID_swVersion);

		try
		{
			int startIndex = versionStr.indexOf("Tektronix");
			int endIndex = versionStr.indexOf("", startIndex + 1);
			if (startIndex != -1 && endIndex != -1)
			{
				instrumentType = versionStr.substring(startIndex + 10, endIndex);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			d_println("From getInstrumentType : Invaid version string");
		}

		return instrumentType;
	}

	public int getRefreshRate()
	{
		return refreshRate;
	}

	public void setRefreshRate(int refRate)
	{
		refreshRate = refRate;
	}

	public int getAutoSavePeriod()
	{
		return autoSavePeriod;
	}

	public void setAutoSavePeriod(int period)
	{
		autoSavePeriod = period;
	}

	public boolean isAutoSaveScreenEnable()
	{
		return autoSaveScreenEnable;
	}

	public void setAutoSaveScreenEnable(boolean flag)
	{
		autoSaveScreenEnable = flag;
		controlAutoSaveTimer();
	}

	public void setSaveTriggerFlag(boolean flag)
	{
	    isTriggerSave = flag;	
	}

	public boolean isSaveTriggerEnable()
	{
	    return isTriggerSave;	
	}
	
	public void controlAutoSaveTimer()
	{
		// This method will start/stop the timer used for image saving
		if(isAutoSaveScreenEnable() && isAutoRefreshEnabled())
		{
			getController().createNewAutoSaveTimerThread();
			getController().getAutoSaveTimer().startThread();
		}
		else
		{
			getController().getAutoSaveTimer().stopThread();
		}
		//Reset the image counter;
		getController().getVGADispPane().resetImageCounter();
	}

	public String getAutoSaveFolderName()
	{
		return autoSaveFolder;
	}

	public void setAutoSaveFolderName(String folder)
	{
		autoSaveFolder = folder;
	}

	public boolean isCircularSave()
	{
		return isCircularSave;
	}

	public void setCircularSave(boolean value)
	{
		isCircularSave = value;
	}

	public int getFileCount()
	{
		return totalFiles;
	}

	public void setFileCount(int value)
	{
		totalFiles = value;
	}

	public boolean isDiskFull()
	{
		return isDiskFull;
	}

	public void setDiskFull(boolean value)
	{
		isDiskFull = value;
	}

	public String getInstrTimeStr()
	{
		return instrDateString;
	}

	public boolean isFeatureDefined(String feature)
	{
		String featuresSupported = queryStringDb(webUI_tags.OID_featuresSupported);
		StringTokenizer sToken = new StringTokenizer(featuresSupported, " ");
		while(sToken.hasMoreTokens())
		{
			String token = sToken.nextToken();
			if(token.equalsIgnoreCase(feature))
			{
				return true;	
			}
		}
		return false;

	}


}
