/*
 * Lazily builds and caches one instance of each menu, dialog, pane, refresher, timer and database
 * helper for the App given to the constructor, so repeated getter calls return the same object.
 * Each getter checks its field for null, constructs the object from the App, stores it and returns
 * it. Dialogs also receive the App's dialog frame, a title and, in most cases, a boolean flag. The
 * image client alone is built eagerly in the constructor. Three createNew methods stop a running
 * image client, refresher or auto-save timer and replace it, so later getter calls return the
 * replacement.
 */
package com.tortarix.vbu.wvr61x;

/**
 * This class provides a central location where all GUI items can be created.
 * This gives a central location to the objects that need to be created and
 * handles caching of the objects to avoid creating multiple instances. To keep
 * things cleaner and more consistent, all the dialogs are created here as well
 */

public class Controller {

	/** pointer to the App for which this Controller object manages the GUI. */

	private App aApp = null;

	private TimingOffsetRefresher timingOffsetRefresher = null;

	private imageclient aimageclient = null;

	private CursorDialog aCursorDialog = null;

	private LineSelectDialog aLineSelectDialog = null;

	private GridLineSelectDialog aGridLineSelectDialog = null;

	private GridSampleSelectDialog aGridSampleSelectDialog = null;

	private GridSample2SelectDialog aGridSample2SelectDialog = null;

	private ConfigDisplaySettingsDialog aConfigDisplaySettingsDialog = null;

	private JBHMeasureMenu aJBHMeasureMenu = null;

	private JBHScalingMenu aJBHScalingMenu = null;

	private JBHOptionsMenu aJBHOptionsMenu = null;

	private VGADispPane aVGADispPane = null;

	private GainDialog aGainDialog = null;

	private GainDialog aGainHorizontalDialog = null;

	private ConfigAlarmsDialog aConfigAlarmsDialog = null;

	private VerticalSliderDialog aVerticalSliderDialog = null;

	private GridPercentDialog aGridPercentDialog = null;

	private HorzSliderDialog aHorzSliderDialog = null;

	private WfmMenuDialog aWfmMenuDialog = null;

	/**
	 * Static, unlike the other caches, so one stream dialog is shared by every Controller;
	 * whichever instance calls getStreamDialog first builds it with its own App and frame, and
	 * because the field is public, setting it to null from outside makes the next getter call
	 * build a fresh dialog.
	 */
	public static StreamDialog aStreamDialog = null;

	/**
	 * Shared across all Controller instances in the same way as aStreamDialog, and filled by
	 * whichever instance first calls getDispMeasureDialog.
	 */
	public static DispMeasureDialog aDispMeasureDialog = null;

	private LtcDispDialog aLtcMenuDialog = null;

	private VectorDispDialog aVectorDispDialog = null;

	private AudioDispDiag aAudioDispDiag = null;

	private PictureDispDialog aPictureDispDialog = null;

	private StatusDispDialog aStatusDispDialog = null;

	private GamutDispDialog aGamutDispDialog = null;

	private TimingDispDialog aTimingDispDialog = null;

	private CfgMeasSettings aCfgMeasSettings = null;

	private JBHInputMenu bHInputMenu = null;

	private JBHConfigMenu bHConfigMenu = null;

	private JBHWindowMenu bHWindowMenu = null;

	private JBHHelpMenu bHHelpMenu = null;

	private JBHViewMenu bHViewMenu = null;

	private JBHFileMenu bFileMenu = null;

	private DatabaseInterface aDatabaseInterface = null;

	private Database aDatabase = null;

	private DbObserver aDbObserver = null;

	private Refresher waveformDisplayRefresher = null;

	private BitMapLoader aBitMapLoader = null;

	private WVRConnectionCheckTimer connectTimer = null;

	private WVRScreenCaptureAutoSaveTimer autoSaveTimer = null;

	private WVRSettingsDialog settingsDlg = null;
	private WVREyeJitterMenuDialog eyeJitterDlg = null;
	
	/**
	 * Creates the Controller and its image client.
	 * 
	 * @param ap
	 *            a pointer to the App whose GUI items this Controller manages
	 */

	public Controller(App ap) {
		aApp = ap;

		// Created here rather than on demand, so getImageClient needs no null check and returns
		// this object until createNewImageClientThread replaces it.
		aimageclient = new imageclient(aApp);
	}

	/**
	 * Creates the waveform display refresher on the first call; after createNewRefresherThread
	 * this returns the replacement, not the stopped instance.
	 */
	public Refresher getRefresher() {
		if (null == waveformDisplayRefresher) {
			waveformDisplayRefresher = new Refresher(aApp);
		}
		return waveformDisplayRefresher;
	}
	public TimingOffsetRefresher getTimingOffsetRefresher() {
		if (null == timingOffsetRefresher) {
			timingOffsetRefresher = new TimingOffsetRefresher(aApp);
		}
		return timingOffsetRefresher;
	}

	public JBHViewMenu getJBHViewMenu() {
		if (null == bHViewMenu) {
			bHViewMenu = new JBHViewMenu(aApp);
		}
		return bHViewMenu;
	}

	public JBHFileMenu getJBHFileMenu() {
		if (null == bFileMenu) {
			bFileMenu = new JBHFileMenu(aApp);
		}
		return bFileMenu;
	}

	/**
	 * Goes through getDatabase rather than reading aDatabase, so the Database is created first if
	 * needed and the observer is bound to the one cached Database, which is never reassigned.
	 */
	public DbObserver getDbObserver() {
		if (null == aDbObserver) {
			aDbObserver = new DbObserver(getDatabase());
		}
		return aDbObserver;
	}

	public Database getDatabase() {
		if (null == aDatabase) {
			aDatabase = new Database(aApp);
		}

		return aDatabase;
	}

	/**
	 * Cached separately from getDatabase; the two fields hold different objects, each constructed
	 * from the App.
	 */
	public DatabaseInterface getDatabaseInterface() {
		if (null == aDatabaseInterface) {
			aDatabaseInterface = new DatabaseInterface(aApp);
		}

		return aDatabaseInterface;
	}

	public JBHInputMenu getJBHInputMenu() {
		if (null == bHInputMenu) {
			bHInputMenu = new JBHInputMenu(aApp);
		}
		return bHInputMenu;
	}

	public JBHConfigMenu getJBHConfigMenu() {
		if (null == bHConfigMenu) {
			bHConfigMenu = new JBHConfigMenu(aApp);
		}
		return bHConfigMenu;
	}

	public JBHWindowMenu getJBHWindowMenu() {
		if (null == bHWindowMenu) {
			bHWindowMenu = new JBHWindowMenu(aApp);
		}
		return bHWindowMenu;
	}

	public JBHHelpMenu getJBHHelpMenu() {
		if (null == bHHelpMenu) {
			bHHelpMenu = new JBHHelpMenu(aApp);
		}
		return bHHelpMenu;
	}

	public PictureDispDialog getPictureDispDialog() {
		if (null == aPictureDispDialog) {
			// The owner frame is read from the App only on this first call, so a cached dialog
			// keeps whatever frame the App returned at that moment; the same holds for every
			// dialog getter below.
			aPictureDispDialog = new PictureDispDialog(aApp, aApp
					.getFrameForDialog(), "Picture Menu Dialog", false);
		}
		return aPictureDispDialog;
	}

	public StatusDispDialog getStatusDispDialog() {
		if (null == aStatusDispDialog) {
			aStatusDispDialog = new StatusDispDialog(aApp,
					aApp.getFrameForDialog(), "Status Menu Dialog", false);
		}
		return aStatusDispDialog;
	}

	public GamutDispDialog getGamutDispDialog() {
		if (null == aGamutDispDialog) {
			aGamutDispDialog = new GamutDispDialog(aApp,
					aApp.getFrameForDialog(), "Gamut Menu Dialog", false);
		}
		return aGamutDispDialog;
	}

	public AudioDispDiag getAudioDispDiag() {
		if (null == aAudioDispDiag) {
			aAudioDispDiag = new AudioDispDiag(aApp, aApp.getFrameForDialog(),
					"Audio Menu Dialog", false);
		}
		return aAudioDispDiag;
	}

	public VectorDispDialog getVectorDispDialog() {
		if (null == aVectorDispDialog) {
			aVectorDispDialog = new VectorDispDialog(aApp, aApp
					.getFrameForDialog(), "Vector Menu Dialog", false);
		}
		return aVectorDispDialog;
	}

	public WfmMenuDialog getWfmMenuDialog() {
		if (null == aWfmMenuDialog) {
			aWfmMenuDialog = new WfmMenuDialog(aApp, aApp.getFrameForDialog(),
					"", false);
		}
		return aWfmMenuDialog;
	}

	public StreamDialog getStreamDialog() {
		if (null == aStreamDialog) {
			aStreamDialog = new StreamDialog(aApp, aApp.getFrameForDialog(),
					"", false);
		}
		return aStreamDialog;
	}

	public DispMeasureDialog getDispMeasureDialog() {
		if (null == aDispMeasureDialog) {
			aDispMeasureDialog = new DispMeasureDialog(aApp, aApp
					.getFrameForDialog(), "", false);
		}
		return aDispMeasureDialog;
	}

	public LtcDispDialog getLtcDispDialog() {
		if (null == aLtcMenuDialog) {
			aLtcMenuDialog = new LtcDispDialog(aApp, aApp.getFrameForDialog(),
					"", false);
		}
		return aLtcMenuDialog;
	}

	public TimingDispDialog getTimingDispDialog() {
		if (null == aTimingDispDialog) {
			aTimingDispDialog = new TimingDispDialog(aApp, aApp
					.getFrameForDialog(), "", false);
		}
		return aTimingDispDialog;
	}

	/**
	 * The slider and grid percent dialogs are built with three arguments and no boolean flag,
	 * unlike the other dialogs here.
	 */
	public HorzSliderDialog getHorzSliderDialog() {
		if (null == aHorzSliderDialog) {
			aHorzSliderDialog = new HorzSliderDialog(aApp, aApp
					.getFrameForDialog(), "");
		}
		return aHorzSliderDialog;
	}

	public VerticalSliderDialog getVerticalSliderDialog() {
		if (null == aVerticalSliderDialog) {
			aVerticalSliderDialog = new VerticalSliderDialog(aApp, aApp
					.getFrameForDialog(), "");
		}
		return aVerticalSliderDialog;
	}

	public GridPercentDialog getGridPercentDialog() {
		if (null == aGridPercentDialog) {
			aGridPercentDialog = new GridPercentDialog(aApp, aApp
					.getFrameForDialog(), "");
		}
		return aGridPercentDialog;
	}

	public ConfigAlarmsDialog getConfigAlarmsDialog() {
		if (null == aConfigAlarmsDialog) {
			aConfigAlarmsDialog = new ConfigAlarmsDialog(aApp, aApp
					.getFrameForDialog(), "Alarms...", false);
		}
		return aConfigAlarmsDialog;
	}

	public VGADispPane getVGADispPane() {
		if (null == aVGADispPane) {
			aVGADispPane = new VGADispPane(aApp);
		}
		return aVGADispPane;
	}

	public JBHScalingMenu getJBHScalingMenu() {
		if (null == aJBHScalingMenu) {
			aJBHScalingMenu = new JBHScalingMenu(aApp);
		}
		return aJBHScalingMenu;
	}

	public JBHOptionsMenu getJBHOptionsMenu() {
		if (null == aJBHOptionsMenu) {
			aJBHOptionsMenu = new JBHOptionsMenu(aApp);
		}
		return aJBHOptionsMenu;
	}

	public LineSelectDialog getLineSelectDialog() {
		if (null == aLineSelectDialog) {
			aLineSelectDialog = new LineSelectDialog(aApp, aApp
					.getFrameForDialog(), "", false);
		}
		return aLineSelectDialog;
	}

	public GridLineSelectDialog getGridLineSelectDialog() {
		if (null == aGridLineSelectDialog) {
			aGridLineSelectDialog = new GridLineSelectDialog(aApp, aApp
					.getFrameForDialog(), "", false);
		}
		return aGridLineSelectDialog;
	}

	public GridSampleSelectDialog getGridSampleSelectDialog() {
		if (null == aGridSampleSelectDialog) {
			aGridSampleSelectDialog = new GridSampleSelectDialog(aApp, aApp
					.getFrameForDialog(), "", false);
		}
		return aGridSampleSelectDialog;
	}

	public GridSample2SelectDialog getGridSample2SelectDialog() {
		if (null == aGridSample2SelectDialog) {
			aGridSample2SelectDialog = new GridSample2SelectDialog(aApp, aApp
					.getFrameForDialog(), "", false);
		}
		return aGridSample2SelectDialog;
	}

	public CursorDialog getCursorDialog() {
		if (null == aCursorDialog) {
			aCursorDialog = new CursorDialog(aApp, aApp.getFrameForDialog(), "",
					false);
		}
		return aCursorDialog;
	}

	public GainDialog getGainDialog() {
		// Vertical and horizontal gain use the same GainDialog class but are cached in separate
		// fields and told apart by VERT_GAIN or HORZ_GAIN, so each getter returns only its own
		// instance.
		if (null == aGainDialog) {
			aGainDialog = new GainDialog(aApp, aApp.getFrameForDialog(),
					"Vertical Gain", false, GainDialog.VERT_GAIN);
		}
		return aGainDialog;
	}

	public GainDialog getGainHorizontalDialog() {
		if (null == aGainHorizontalDialog) {
			aGainHorizontalDialog = new GainDialog(aApp, aApp
					.getFrameForDialog(), "Horizontal Gain", false,
					GainDialog.HORZ_GAIN);
		}
		return aGainHorizontalDialog;
	}

	public ConfigDisplaySettingsDialog getConfigDisplaySettingsDialog() {
		if (null == aConfigDisplaySettingsDialog) {
			aConfigDisplaySettingsDialog = new ConfigDisplaySettingsDialog(aApp,
					aApp.getFrameForDialog(), "External Reference...", false);
		}
		return aConfigDisplaySettingsDialog;
	}

	public CfgMeasSettings getCfgMeasSettings() {
		if (null == aCfgMeasSettings) {
			aCfgMeasSettings = new CfgMeasSettings(aApp,
					aApp.getFrameForDialog(), "Measurement Settings...", false);
		}
		return aCfgMeasSettings;
	}

	public JBHMeasureMenu getJBHMeasureMenu() {
		if (null == aJBHMeasureMenu) {
			aJBHMeasureMenu = new JBHMeasureMenu(aApp);
		}
		return aJBHMeasureMenu;
	}

	/**
	 * No lazy creation here: the field is set in the constructor and only ever reassigned to a new
	 * client, so this does not return null.
	 */
	public imageclient getImageClient() {
		return aimageclient;
	}

	public BitMapLoader getBitMapLoader() {
		if (null == aBitMapLoader) {
			aBitMapLoader = new BitMapLoader();
		}
		return aBitMapLoader;
	}

	/**
	 * Only this getter assigns connectTimer, so one timer is kept for the Controller's lifetime
	 * with no replace method.
	 */
	public WVRConnectionCheckTimer getWVRConnectionCheckTimer() {
		if (connectTimer == null) {
			connectTimer = new WVRConnectionCheckTimer(aApp);
		}
		return connectTimer;
	}

	/**
	 * Stops the current client before dropping it so the old thread does not keep running beside
	 * the new one; callers that kept the earlier reference still hold the stopped client and must
	 * call getImageClient again to reach the new one.
	 */
	public void createNewImageClientThread() {
		if (aimageclient != null) {
			aimageclient.stopThread();
		}
		aimageclient = new imageclient(aApp);

	}

	/**
	 * Same stop-then-replace order as for the image client; references obtained earlier from
	 * getRefresher point at the stopped refresher afterwards.
	 */
	public void createNewRefresherThread() {
		if (waveformDisplayRefresher != null) {
			waveformDisplayRefresher.stopThread();
		}
		waveformDisplayRefresher = new Refresher(aApp);

	}

	/**
	 * Unlike getAutoSaveTimer, this builds a new timer every time, stopping the previous one first
	 * when there is one; with a null field it simply creates the first timer.
	 */
	public void createNewAutoSaveTimerThread() {
		if (autoSaveTimer != null) {

			autoSaveTimer.stopThread();

		}
		autoSaveTimer = new WVRScreenCaptureAutoSaveTimer(aApp);
	}

	/**
	 * Creates a timer only when none exists yet; otherwise returns the current one, which is the
	 * latest built by createNewAutoSaveTimerThread if that was called.
	 */
	public WVRScreenCaptureAutoSaveTimer getAutoSaveTimer() {
		if (null == autoSaveTimer) {

			autoSaveTimer = new WVRScreenCaptureAutoSaveTimer(aApp);
		}
		return autoSaveTimer;
	}

	public WVRSettingsDialog getSettingsDialog() {
		if (null == settingsDlg) {
			// The argument order differs from the other dialogs: the frame comes first and the App
			// is passed last.
			settingsDlg = new WVRSettingsDialog(aApp.getFrameForDialog(),
					"Settings ...", false, aApp);
		}

		return settingsDlg;
	}
	public WVREyeJitterMenuDialog getEyeJitterMenuDialog(){
		if(null == eyeJitterDlg){
			eyeJitterDlg = new WVREyeJitterMenuDialog(aApp, aApp.getFrameForDialog(), "", false);
		}
		return eyeJitterDlg;
	}
}
// End of file
