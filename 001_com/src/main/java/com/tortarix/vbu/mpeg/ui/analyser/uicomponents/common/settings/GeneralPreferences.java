/*
 * Holds the analyser's general window, table, graph and connection settings in memory and
 * round-trips them through a java.util.Properties object. updateSettingsFromProperties reads each
 * value by key, parsing numbers, booleans and enum names, and writeToProperties writes them back
 * as text. Lists of graph ids and column positions are packed into strings of one letter per value
 * ('a' plus the number), while column widths and RF graph lists become comma-separated numbers.
 * The constructor derives screen-dependent defaults and creates the graph-container panel
 * settings, which load and save inside the same two calls. Registered listeners hear of a load and
 * of the setters for packet size, timezone, mean and variability display, thumbnails and pie-chart
 * labels; the other setters only store, and clone copies through a private constructor that shares
 * the listener set.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.PropertyStore;
import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.api.system.UserType;
import com.tortarix.vbu.mpeg.client.app.FileAnalysisParameters;
import com.tortarix.vbu.mpeg.impl.graphs.AxesGraphType;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ThumbnailSizes;
import com.tortarix.vbu.mpeg.ui.panel.AdvancedAccessory;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Implements Preferences for load, save and change notification, and Disposable so the listener
 * set can be released.
 */
public class GeneralPreferences implements Preferences, Disposable
{

	/**
	 * Compared in adjustAnyPreferencesForSmallScreen against the screen height converted to
	 * metres, so the comparison is against 0.18 metres.
	 */
	private static final double MTS400P_EFFECTIVE_HEIGHT_IN_CMS = 0.18;
	/**
	 * Property names used both by writeToProperties and updateSettingsFromProperties; renaming one
	 * orphans any value already saved under the old name, and for integer keys the missing value
	 * makes the load stop early.
	 */
	private static final String appHeightKey = "application.height";
	private static final String appPositionXKey = "application.x";
	private static final String appPositionYKey = "application.y";
	private static final String appSplitWidthKey = "app.split.width";
	private static final String appWidthKey = "application.width";
	private static final String defaultLocationKey = "default.dir";
	private static final String extendedStateKey = "window.state";
	private static final String mainAppVisibleKey = "main.visible";
	private static final String buttonBarVisibleKey = "buttonbar.visible";
	private static final String buttonBarXKey = "buttonbar.x";
	private static final String buttonBarYKey = "buttonbar.y";
	private static final String buttonBarWidthKey = "buttonbar.width";
	private static final String buttonBarHeightKey = "buttonbar.height";
	/**
	 * Public name for this preferences group, available to code that looks preferences up by name.
	 */
	public static final String NAME = "GeneralPreferences";
	private static final String plottedBitrateGraphsKey = "plottedBitrateGraphs";
	private static final String plottedTimingGraphsKey = "plottedTimingGraphs";
	private static final String plottedRepetitionGraphsKey = "plottedRepetitionGraphs";
	private static final String plottedCycleGroupGraphsKey = "plottedCycleGroupGraphs";
	private static final String showMeanInTablesDeferredKey = "showmeanintables.deferred";
	private static final String showMeanInTablesRTKey = "showmeanintables.realtime";
	private static final String showPidVariabilityDeferredKey = "showpidvariability.deferred";
	private static final String showPidVariabilityRTKey = "showpidvariability.realtime";
	private static final String viewSplitHeightKey = "view.split.height";
	private static final String bitRatePacketSizeKey = "bitRatePacketSize";
	private static final String optimizeForSlowHardwareKey = "optimizeForSlowHardware";
	private static final String activateRecordDialogOnRecordKey = "recordDialog.activateOnRecord";
	private static final String activatePlayDialogOnPauseKey = "playDialog.activateOnPause";
	private static final String connectionUseLastSettingKey = "connection.useLastSetting";
	private static final String connectionUseLocalKey = "connection.useLocal";
	private static final String connectionPortKey = "connection.port";
	private static final String connectionMachineKey = "connection.machine";
	private static final String connectionUserTypeKey = "connection.userType";
	private static final String showHiddenFieldsKey = "scriptedhex.showHiddenFields";
	private static final String timezoneKey = "timezone";
	private static final String lastViewedTabKey = "lastViewedTab";
	private static final String rememberLastTabVisitedKey = "rememberLastTabVisited";
	private static final String connectionFilenameKey = "openThisFile";
	private static final String enableThumbnailsKey = "enableThumbnails";
	private static final String rfLayoutWidthKey = "rf.layoutwidth";
	private static final String rfPrmExpandKey = "rf.prmexpand";
	private static final String rfIndExpandKey = "rf.indexpand";
	private static final String rfSelectedGraphsKey = "rf.selectedGraphs";
	private static final String rfGraphControlStatesKey = "rf.graphControlStates";
	private static final String rfEditDialogWidthKey = "rf.editDialogWidth";
	private static final String lastOpenedAnalysisTypeKey = "lastOpenedAnalysisType";
	private static final String autoAddShortcutsKey = "autoAddShortcutsKey";
	private static final String defaultBitrateCalcOptionKey = "defaultBitrateCalcOption";
	private static final String useTimestampsKey = "useTimestampsKey";
	private static final String useTTSTimestampsKey = "useTTSTimestampsKey";
	private static final String lastSelectedAccessoryTabKey = "selectedAccessoryTab";
	private static final String timingGraphColumnsKey = "timingGraphColumns";
	private static final String repetitionGraphColumnsKey = "repetitionGraphColumns";
	private static final String lastRecordingKey = "recording.lastDownloadPath";
	private static final String lastStackGraphTimePeriodKey = "stackGraph.lastTimePeriod";
	private static final String showPieChartLabelsKey = "showPieChartLabels";
	private static final String thumbnailSizeKey = "thumbnailSize";
	private static final String accessoryPanelVisibleKey = "accessoryPanelVisible";
	private static final String toolBarVisibleKey = "toolbarPanelVisible";
	private static final String statusBarVisibleKey = "statusBarPanelVisible";
	private static final String showExtraConfigInfoKey = "showExtraConfigInfo";
	private static final String usingHorizontalTabsKey = "usingHorizontalTabs";
	private static final String pidTableColumnOrderKey = "pidTableColumnOrder2";
	private static final String programPidTableColumnOrderKey = "programPidTableColumnOrder2";
	private static final String pidTableColumnWidthsKey = "pidTableColumnWidths2";
	private static final String programPidTableColumnWidthsKey = "programPidTableColumnWidths2";
	private static final String rfPrmColumnWidthsKey = "rf.prmColumnWidths";
	private static final String rfIndColumnWidthsKey = "rf.indColumnWidths";
	private static final String rfEditDialogColumnWidthsKey = "rf.editDialogColumnWidths";
	private static final String ipTablesReadingTablesSplitKey = "IPTablesReadingTablesSplit";
	private static final String ipTablesTrafficMulticastSplitKey = "IPTablesTrafficMulticastSplit";
	public static final int DEFAULT_COLOUR_SCHEME = 0;
	public static final int INSTRUMENT_COLOUR_SCHEME = 1;

	/**
	 * Values stored in lastOpenedAnalysisType and persisted as a plain integer.
	 */
	public static final int FILE_ANALYSIS = 0;
	public static final int REALTIME_ANALYSIS = 1;
	public static final int OPEN_NONE = 2;

	/**
	 * Starting window size; the constructor clamps it to the usable screen area before centring
	 * the window.
	 */
	private Dimension appSize = new Dimension(1024, 768);
	/**
	 * Receives preferencesChanged calls from notifyListeners; the copy made by clone holds this
	 * same object.
	 */
	private SimpleListenerSupport<PreferencesListener> listeners = new SimpleListenerSupport<PreferencesListener>();
	private Point appPosition = new Point(0, 0);
	private boolean mainAppVisible = true;
	private boolean buttonBarVisible = true;
	/**
	 * Stays null until set or loaded; writeToProperties writes the button bar width and height
	 * keys only when it is non-null.
	 */
	private Dimension buttonBarSize = null;
	private Point buttonBarPosition = new Point(0, 0);

	private String defaultLocation = "C:\\";
	/**
	 * Each character is 'a' plus a graph type id, so a string of length n lists n graphs; decoded
	 * on every getter call.
	 */
	private String plottedBitrateGraphs;
	private String plottedTimingGraphs;
	private String plottedRepetitionGraphs;
	private String plottedCycleGroupGraphs;
	private boolean isMaximized = false;
	private boolean showMeanInTablesDeferred = true;
	private boolean showMeanInTablesRT = false;
	private boolean showPidVariabilityDeferred = false;
	private boolean showPidVariabilityRT = false;
	private int appSplitWidth = 300;
	private int extendedState = 0;
	private int viewSplitHeight = 334;
	private int bitRatePacketSize = 188;
	private int timezone = 0;
	private boolean optimizeForSlowHardware = false;
	private boolean activateRecordDialogOnRecord = true;
	private boolean activatePlayDialogOnPause = true;
	private boolean connectionUseLastSetting = false;
	private boolean connectionLocal = true;
	/**
	 * -1 until a port is set or loaded.
	 */
	private int connectionPort = -1;
	private String connectionMachine = "localhost";
	private UserType connectionUserType = UserType.Administrator;
	/**
	 * Written to properties only when non-null and connectionUseLastSetting is true; a load that
	 * cannot build it sets it back to null.
	 */
	private FileAnalysisParameters connectionFile = null;
	private boolean showHiddenFields = false;
	private String lastViewedTab = "";
	private boolean rememberLastTabVisited = false;
	private int lastSelectedAccessoryTab = 0;
	private boolean enableThumbnails = true;

	private int rfLayoutWidth = 500;
	private boolean rfPrmExpand = true;
	private boolean rfIndExpand = true;
	/**
	 * Null means nothing was stored; after a save and reload an empty selection comes back as an
	 * empty list, not null.
	 */
	private List<Integer> rfSelectedGraphs = null;
	/**
	 * Raw list of numbers, saved and loaded with the same comma format as rfSelectedGraphs.
	 */
	private List rfGraphControlStates = null;
	private int lastOpenedAnalysisType = FILE_ANALYSIS;
	private boolean autoAddShortcuts = true;
	private int defaultBitrateCalcOption = AdvancedAccessory.bitrateCalculationOptionFirstXPCRs;
	private boolean useTimestamps = true;
	private boolean useTTSTimestamps = false;

	private int timingGraphColumns = 0;
	private int repetitionGraphColumns = 0;
	/**
	 * Keyed by a test status masked with 0xF000; keys absent from the map read as shown.
	 */
	private Map<Integer, Boolean> showTestStatusInTestTreeMap = new HashMap<Integer, Boolean>();

	private boolean showPieChartLabels = true;
	private ThumbnailSizes thumbnailSize = ThumbnailSizes.Normal;

	private boolean accessoryPanelVisible = true;
	private boolean statusBarVisible = true;
	private boolean toolBarVisible = true;
	private boolean showExtraConfigInfo = true;
	private boolean usingHorizontalTabs = true;

	/**
	 * Kept in memory and copied by clone, but writeToProperties does not store it.
	 */
	private String lastUpdateFirmwareFile = "";
	private String lastRecordingPath = "";
	private int lastStackGraphTimePeriod = 0;
	/**
	 * Created with the name "interface"; it reads and writes its own keys at the end of this
	 * class's load and save, and clone gives the copy its own clone of it.
	 */
	private GraphContainerPanelPreferences interfaceGraphContainerPanel;
	private int rfEditDialogWidth = 500;
	private String rfPrmColumnWidths = "";
	private String rfIndColumnWidths = "";
	private String rfEditDialogColumnWidths = "";
	/**
	 * Each holds one letter per column index; an empty string decodes to an empty list.
	 */
	private String pidTableColumnOrder;
	private String programPidTableColumnOrder;
	/**
	 * Comma-separated pixel widths, for example "80,120"; an empty string decodes to an empty
	 * list.
	 */
	private String pidTableColumnWidths;
	private String programPidTableColumnWidths;
	/**
	 * Split positions persisted as integers; a load with the key missing sets 200.
	 */
	private int ipTablesReadingsSplit = 150;
	private int ipTablesTrafficMulticastSplit = 200;

	/**
	 * Builds defaults that depend on the local screen: the size is clamped to the usable bounds,
	 * the window centred, the toolbar possibly hidden, and the graph strings filled in.
	 */
	public GeneralPreferences()
	{
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		// Maximum window bounds exclude areas the desktop reserves, so the default size fits the
		// usable area.
		Rectangle bounds = ge.getMaximumWindowBounds();
		// For example, with bounds of 1366 by 728 the default 1024 by 768 becomes 1024 by 728; the
		// width stays because 1024 does not exceed 1366.
		if (appSize.height > bounds.height)
			appSize.height = bounds.height;
		if (appSize.width > bounds.width)
			appSize.width = bounds.width;
		// Centring subtracts half the size from the centre point: with the centre at (960, 520)
		// and a 1024 by 768 size, the position is (448, 136).
		appPosition.x = ge.getCenterPoint().x - appSize.width / 2;
		appPosition.y = ge.getCenterPoint().y - appSize.height / 2;
		// Runs after the size is settled; it can only switch the toolbar off, never on.
		adjustAnyPreferencesForSmallScreen();
		// Each plotted-graph string takes all four slots of this shared buffer, so slots a block
		// does not rewrite carry over from the block before. Reordering these blocks changes the
		// defaults.
		char[] temp = new char[4];

		// The timing string lists four graphs in this order: accuracy, jitter, PCR arrival, then
		// PIT arrival.
		temp[0] = encodeToCharacter(AxesGraphType.PCR_ACCURACY.getId());
		temp[1] = encodeToCharacter(AxesGraphType.PCR_JITTER.getId());
		temp[2] = encodeToCharacter(AxesGraphType.PCR_ARRIVAL.getId());
		temp[3] = encodeToCharacter(AxesGraphType.PIT_ARRIVAL.getId());
		plottedTimingGraphs = new String(temp);
		temp[0] = encodeToCharacter(AxesGraphType.SUBTABLE_INTER_SECT_GAP.getId());
		temp[1] = encodeToCharacter(AxesGraphType.SUBTABLE_REP_INTERVAL.getId());
		temp[2] = encodeToCharacter(AxesGraphType.SECTION_REP_INTERVAL.getId());
		// Only slots 0 to 2 are rewritten here, so the fourth letter of the repetition string is
		// still the PIT arrival code.
		plottedRepetitionGraphs = new String(temp);
		temp[0] = encodeToCharacter(0);
		temp[1] = encodeToCharacter(1);
		temp[2] = encodeToCharacter(2);
		temp[3] = encodeToCharacter(3);
		// Ids 0 to 3 give the letters "abcd", so the cycle-group default decodes to [0, 1, 2, 3].
		plottedCycleGroupGraphs = new String(temp);
		temp[2] = encodeToCharacter(AxesGraphType.PID_BITRATE.getId());
		// Replacing slot 2 of "abcd" gives 'a', 'b', the PID bitrate letter, then 'd', so the
		// bitrate default decodes to 0, 1, the PID bitrate id and 3.
		plottedBitrateGraphs = new String(temp);

		// Set to empty rather than null so that writeToProperties always has a string value for
		// these keys.
		pidTableColumnOrder = "";
		programPidTableColumnOrder = "";
		pidTableColumnWidths = "";
		programPidTableColumnWidths = "";

		// Default tab name used until a load replaces it.
		lastViewedTab = "ProgramTree";

		// Fills the test-status map after the graph strings; the two steps are independent.
		setupTestFilterFlags();

		// Must exist before any load or save, since both call into it without a null check.
		interfaceGraphContainerPanel = new GraphContainerPanelPreferences("interface");
	}

	/**
	 * Hides the toolbar when the physical screen height, computed from pixel height and reported
	 * dots per inch, is below the threshold.
	 */
	private void adjustAnyPreferencesForSmallScreen()
	{
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Dots per inch divided by 0.0254 metres per inch gives pixels per metre; at 96 dpi that
		// is about 3779.5.
		double pixelsPerMetre = Toolkit.getDefaultToolkit().getScreenResolution() / 0.0254;
		double screenHeightInMetres = screenSize.height / pixelsPerMetre;
		// At 96 dpi, a 600 pixel high screen is about 0.159 m and hides the toolbar, while 768
		// pixels is about 0.203 m and keeps it.
		boolean isSmallerThanMts400P = screenHeightInMetres < MTS400P_EFFECTIVE_HEIGHT_IN_CMS;
		if (isSmallerThanMts400P)
		{
			// The default should apply and the toolbar should
			// not be visible on small screens like MTS400P or smaller
			toolBarVisible = false;
		}
	}

	/**
	 * Adds entries for masked statuses 0, 0x1000, 0x2000, 0x3000, 0x4000 and 0x5000, each set to
	 * true. Since getShowTestStatusInTestTree also answers true for absent keys, these entries
	 * change nothing until a setter turns one off.
	 */
	private void setupTestFilterFlags()
	{
		// currently all filters are set to show by default
		showTestStatusInTestTreeMap.put(4096, true);
		showTestStatusInTestTreeMap.put(16384, true);
		showTestStatusInTestTreeMap.put(8192, true);
		showTestStatusInTestTreeMap.put(20480, true);
		showTestStatusInTestTreeMap.put(0, true);
		showTestStatusInTestTreeMap.put(12288, true);
	}

	/**
	 * Used only by clone. Field initializers run, but the public constructor's screen logic does
	 * not, so each copied field is taken from the source.
	 */
	private GeneralPreferences(GeneralPreferences other)
	{
		// Goes through the setter, which just assigns the same string.
		setDefaultLocation(other.getDefaultLocation());
		mainAppVisible = other.mainAppVisible;
		buttonBarVisible = other.buttonBarVisible;
		// Points and dimensions are cloned so that later changes to the copy's objects leave the
		// source's unchanged; null source values leave the initializer defaults in place.
		if (other.buttonBarPosition != null)
			buttonBarPosition = (Point) other.buttonBarPosition.clone();
		if (other.buttonBarSize != null)
			buttonBarSize = (Dimension) other.buttonBarSize.clone();
		if (other.appPosition != null)
			appPosition = (Point) other.appPosition.clone();
		if (other.appSize != null)
			appSize = (Dimension) other.appSize.clone();
		appSplitWidth = other.appSplitWidth;
		extendedState = other.extendedState;
		isMaximized = other.isMaximized;
		showMeanInTablesDeferred = other.showMeanInTablesDeferred;
		showMeanInTablesRT = other.showMeanInTablesRT;
		viewSplitHeight = other.viewSplitHeight;
		// Strings are immutable, so sharing them between copies is enough.
		plottedBitrateGraphs = other.plottedBitrateGraphs;
		plottedTimingGraphs = other.plottedTimingGraphs;
		plottedRepetitionGraphs = other.plottedRepetitionGraphs;
		plottedCycleGroupGraphs = other.plottedCycleGroupGraphs;
		bitRatePacketSize = other.bitRatePacketSize;
		timezone = other.timezone;
		pidTableColumnOrder = other.pidTableColumnOrder;
		programPidTableColumnOrder = other.programPidTableColumnOrder;
		pidTableColumnWidths = other.pidTableColumnWidths;
		programPidTableColumnWidths = other.programPidTableColumnWidths;
		optimizeForSlowHardware = other.optimizeForSlowHardware;
		activatePlayDialogOnPause = other.activatePlayDialogOnPause;
		activateRecordDialogOnRecord = other.activateRecordDialogOnRecord;
		connectionLocal = other.connectionLocal;
		connectionMachine = other.connectionMachine;
		connectionPort = other.connectionPort;
		connectionUserType = other.connectionUserType;
		connectionUseLastSetting = other.connectionUseLastSetting;
		showHiddenFields = other.showHiddenFields;
		lastViewedTab = other.lastViewedTab;
		rememberLastTabVisited = other.rememberLastTabVisited;
		// The connection parameters object is shared, not copied.
		connectionFile = other.connectionFile;
		rfLayoutWidth = other.rfLayoutWidth;
		rfPrmExpand = other.rfPrmExpand;
		rfIndExpand = other.rfIndExpand;
		rfPrmColumnWidths = other.rfPrmColumnWidths;
		rfIndColumnWidths = other.rfIndColumnWidths;
		// These lists are shared by reference, so changing one list's contents shows in both
		// copies.
		rfSelectedGraphs = other.rfSelectedGraphs;
		rfGraphControlStates = other.rfGraphControlStates;
		// Sharing the listener support means a notification from either copy reaches the same
		// listeners.
		listeners = other.listeners;
		enableThumbnails = other.enableThumbnails;
		lastOpenedAnalysisType = other.lastOpenedAnalysisType;
		autoAddShortcuts = other.autoAddShortcuts;
		defaultBitrateCalcOption = other.defaultBitrateCalcOption;
		lastSelectedAccessoryTab = other.lastSelectedAccessoryTab;
		useTimestamps = other.useTimestamps;
		useTTSTimestamps = other.useTTSTimestamps;
		timingGraphColumns = other.timingGraphColumns;
		repetitionGraphColumns = other.repetitionGraphColumns;
		// The status map is shared, so setShowTestStatusInTestTree on either copy changes what
		// both report.
		showTestStatusInTestTreeMap = other.showTestStatusInTestTreeMap;
		lastUpdateFirmwareFile = other.lastUpdateFirmwareFile;
		lastRecordingPath = other.lastRecordingPath;
		lastStackGraphTimePeriod = other.lastStackGraphTimePeriod;
		showPieChartLabels = other.showPieChartLabels;
		thumbnailSize = other.thumbnailSize;
		// The panel settings are cloned so the copy can change them on its own.
		interfaceGraphContainerPanel = (GraphContainerPanelPreferences) other.interfaceGraphContainerPanel.clone();
		statusBarVisible = other.statusBarVisible;
		toolBarVisible = other.toolBarVisible;
		showExtraConfigInfo = other.showExtraConfigInfo;
		usingHorizontalTabs = other.usingHorizontalTabs;
	}

	/**
	 * Empties the listener set first and then disposes it; since clone shares that set, a copy
	 * made earlier loses its listeners too.
	 */
	@Override
	public void dispose()
	{
		listeners.clear();
		listeners.dispose();
	}

	public void setActivatePlayDialogOnPause(boolean active)
	{
		activatePlayDialogOnPause = active;
	}

	public boolean getActivatePlayDialogOnPause()
	{
		return activatePlayDialogOnPause;
	}

	public void setActivateRecordDialogOnRecord(boolean active)
	{
		activateRecordDialogOnRecord = active;
	}

	public boolean getActivateRecordDialogOnRecord()
	{
		return activateRecordDialogOnRecord;
	}

	/**
	 * Stores the caller's Point itself; changes the caller makes to that object later show up in
	 * the stored position.
	 */
	public void setAppPosition(Point p)
	{
		appPosition = p;
	}

	public Point getAppPosition()
	{
		return appPosition;
	}

	/**
	 * Stores the caller's Dimension itself, with no clamping to the screen.
	 */
	public void setAppSize(Dimension d)
	{
		appSize = d;
	}

	public Dimension getAppSize()
	{
		return appSize;
	}

	public boolean getMainAppVisible()
	{
		return mainAppVisible;
	}

	public void setMainAppVisible(boolean isVisible)
	{
		mainAppVisible = isVisible;
	}

	public boolean getButtonBarVisible()
	{
		return buttonBarVisible;
	}

	public void setButtonBarVisible(boolean visible)
	{
		buttonBarVisible = visible;
	}

	public Point getButtonBarPosition()
	{
		return buttonBarPosition;
	}

	public void setButtonBarPosition(Point buttonBarPosition)
	{
		this.buttonBarPosition = buttonBarPosition;
	}

	public Dimension getButtonBarSize()
	{
		return buttonBarSize;
	}

	public void setButtonBarSize(Dimension buttonBarSize)
	{
		this.buttonBarSize = buttonBarSize;
	}

	/**
	 * Stores the value in appSplitWidth, persisted under the app split width key.
	 */
	public void setAppSplitSize(int w)
	{
		appSplitWidth = w;
	}

	public int getAppSplitWidth()
	{
		return appSplitWidth;
	}

	/**
	 * Notifies listeners at once.
	 */
	public void setBitRatePacketSize(int packetSize)
	{
		bitRatePacketSize = packetSize;
		notifyListeners();
	}

	/**
	 * Unlike most setters, this one calls notifyListeners straight away.
	 */
	public void setTimezone(int tz)
	{
		timezone = tz;
		notifyListeners();
	}

	public int getBitRatePacketSize()
	{
		return bitRatePacketSize;
	}

	public int getTimezone()
	{
		return timezone;
	}

	public void setConnectionLocal(boolean local)
	{
		connectionLocal = local;
	}

	public boolean isConnectionLocal()
	{
		return connectionLocal;
	}

	/**
	 * Empty names are not replaced here; only a load turns an empty machine name into "localhost".
	 */
	public void setConnectionMachine(String machine)
	{
		connectionMachine = machine;
	}

	public String getConnectionMachine()
	{
		return connectionMachine;
	}

	public void setConnectionUserType(UserType type)
	{
		connectionUserType = type;
	}

	public UserType getConnectionUserType()
	{
		return connectionUserType;
	}

	public void setConnectionPort(int port)
	{
		connectionPort = port;
	}

	public int getConnectionPort()
	{
		return connectionPort;
	}

	public void setConnectionUseLastSetting(boolean useLastSetting)
	{
		connectionUseLastSetting = useLastSetting;
	}

	public boolean isConnectionUseLastSetting()
	{
		return connectionUseLastSetting;
	}

	public void setDefaultLocation(String loc)
	{
		defaultLocation = loc;
	}

	public String getDefaultLocation()
	{
		return defaultLocation;
	}

	public void setExtendedState(int state)
	{
		extendedState = state;
	}

	public int getExtendedState()
	{
		return extendedState;
	}

	public void setOptimizeForSlowHardware(boolean optimize)
	{
		optimizeForSlowHardware = optimize;
	}

	public boolean getOptimizeForSlowHardware()
	{
		return optimizeForSlowHardware;
	}

	/**
	 * Packs each index as 'a' plus the index, so [2, 0, 1] becomes "cab"; each element must be an
	 * Integer.
	 */
	public void setPidTableColumnOrder(List order)
	{
		pidTableColumnOrder = encodeColumns(order);
	}

	/**
	 * Returns a new list on each call, so changing it does not change the stored order.
	 */
	public List getPidTableColumnOrder()
	{
		return decodeTableColumnOrder(pidTableColumnOrder);
	}

	/**
	 * Joins the widths with commas, so [80, 120] becomes "80,120".
	 */
	public void setPidTableColumnWidths(List widths)
	{
		pidTableColumnWidths = encodeColumnWidths(widths);
	}

	/**
	 * Decodes afresh each call; pieces that are not numbers are dropped.
	 */
	public List getPidTableColumnWidths()
	{
		return decodeTableColumnWidths(pidTableColumnWidths);
	}

	/**
	 * Encodes ids as letters; an empty list stores an empty string, which decodes back to an empty
	 * list.
	 */
	public void setPlottedBitrateGraphs(List<Integer> graphs)
	{
		plottedBitrateGraphs = encodeGraphTypes(graphs);
	}

	public List<Integer> getPlottedBitrateGraphs()
	{
		return decodeGraphTypes(plottedBitrateGraphs);
	}

	public void setPlottedTimingGraphs(List<Integer> graphs)
	{
		plottedTimingGraphs = encodeGraphTypes(graphs);
	}

	public List<Integer> getPlottedTimingGraphs()
	{
		return decodeGraphTypes(plottedTimingGraphs);
	}

	public void setPlottedRepetitionGraphs(List<Integer> graphs)
	{
		plottedRepetitionGraphs = encodeGraphTypes(graphs);
	}

	public List<Integer> getPlottedRepetitionGraphs()
	{
		return decodeGraphTypes(plottedRepetitionGraphs);
	}

	public void setPlottedCycleGroupGraphs(List<Integer> graphs)
	{
		plottedCycleGroupGraphs = encodeGraphTypes(graphs);
	}

	public List<Integer> getPlottedCycleGroupGraphs()
	{
		return decodeGraphTypes(plottedCycleGroupGraphs);
	}

	public void setProgramPidTableColumnOrder(List order)
	{
		programPidTableColumnOrder = encodeColumns(order);
	}

	public List getProgramPidTableColumnOrder()
	{
		return decodeTableColumnOrder(programPidTableColumnOrder);
	}

	public void setProgramPidTableColumnWidths(List widths)
	{
		programPidTableColumnWidths = encodeColumnWidths(widths);
	}

	public List getProgramPidTableColumnWidths()
	{
		return decodeTableColumnWidths(programPidTableColumnWidths);
	}

	/**
	 * The first flag chooses between the deferred and real-time fields, and listeners are notified
	 * in both cases.
	 */
	public void setShowMeanInTables(boolean deferred, boolean showMean)
	{
		if (deferred == true)
			showMeanInTablesDeferred = showMean;
		else
			showMeanInTablesRT = showMean;
		notifyListeners();
	}

	public boolean getShowMeanInTables(boolean deferred)
	{
		return deferred ? showMeanInTablesDeferred : showMeanInTablesRT;
	}

	/**
	 * Same selection rule as setShowMeanInTables, with a notification after the store.
	 */
	public void setShowPidVariability(boolean deferred, boolean showMeasures)
	{
		if (deferred == true)
			showPidVariabilityDeferred = showMeasures;
		else
			showPidVariabilityRT = showMeasures;
		notifyListeners();
	}

	public boolean getShowPidVariability(boolean deferred)
	{
		return deferred ? showPidVariabilityDeferred : showPidVariabilityRT;
	}

	/**
	 * Stores the value in viewSplitHeight, persisted under the view split height key.
	 */
	public void setViewSplitSize(int w)
	{
		viewSplitHeight = w;
	}

	public int getViewSplitSize()
	{
		return viewSplitHeight;
	}

	/**
	 * Returns the live panel settings object, so changes made through it are saved with this
	 * object.
	 */
	public GraphContainerPanelPreferences getInterfaceGraphContainerPanelPreferences()
	{
		return interfaceGraphContainerPanel;
	}

	public void setRFPrmExpand(boolean expand)
	{
		rfPrmExpand = expand;
	}

	public boolean getRFPrmExpand()
	{
		return rfPrmExpand;
	}

	public void setRFIndExpand(boolean expand)
	{
		rfIndExpand = expand;
	}

	public boolean getRFIndExpand()
	{
		return rfIndExpand;
	}

	public void setRFSplitSize(int w)
	{
		rfLayoutWidth = w;
	}

	public int getRFSplitSize()
	{
		return rfLayoutWidth;
	}

	public void setRFPrmColumnWidths(List widths)
	{
		rfPrmColumnWidths = encodeColumnWidths(widths);
	}

	public List getRFPrmColumnWidths()
	{
		return decodeTableColumnWidths(rfPrmColumnWidths);
	}

	public void setRFIndColumnWidths(List widths)
	{
		rfIndColumnWidths = encodeColumnWidths(widths);
	}

	public List getRFIndColumnWidths()
	{
		return decodeTableColumnWidths(rfIndColumnWidths);
	}

	/**
	 * Keeps the caller's list reference; it is turned into comma-separated text only when saved.
	 */
	public void setRFSelectedGraphs(List<Integer> graphs)
	{
		rfSelectedGraphs = graphs;
	}

	public List<Integer> getRFSelectedGraphs()
	{
		return rfSelectedGraphs;
	}

	/**
	 * Keeps the caller's list; on save each element is joined with commas, and on load the numbers
	 * are parsed back as Integers.
	 */
	public void setRFGraphControlStates(List states)
	{
		rfGraphControlStates = states;
	}

	public List getRFGraphControlStates()
	{
		return rfGraphControlStates;
	}

	/**
	 * Stored as comma-separated text like the other width lists.
	 */
	public void setRFEditDialogColumnWidths(List widths)
	{
		rfEditDialogColumnWidths = encodeColumnWidths(widths);
	}

	public List getRFEditDialogColumnWidths()
	{
		return decodeTableColumnWidths(rfEditDialogColumnWidths);
	}

	public void setRFEditDialogWidth(int width)
	{
		rfEditDialogWidth = width;
	}

	public int getRFEditDialogWidth()
	{
		return rfEditDialogWidth;
	}

	public void setShowHiddenFields(boolean value)
	{
		showHiddenFields = value;
	}

	public boolean getShowHiddenFields()
	{
		return showHiddenFields;
	}

	public boolean getRememberLastTabVisited()
	{
		return rememberLastTabVisited;
	}

	public void setRememberLastTabVisited(boolean value)
	{
		rememberLastTabVisited = value;
	}

	public String getLastViewedTab()
	{
		return lastViewedTab;
	}

	public void setLastViewedTab(String value)
	{
		lastViewedTab = value;
	}

	/**
	 * Stores the flag, then notifies listeners.
	 */
	public void setEnableThumbnails(boolean value)
	{
		enableThumbnails = value;
		notifyListeners();
	}

	public boolean getEnableThumbnails()
	{
		return enableThumbnails;
	}

	/**
	 * Persisted under the timing graph columns key; 0 is the default before any load.
	 */
	public void setNumberOfTimingGraphColumns(int columns)
	{
		timingGraphColumns = columns;
	}

	public int getNumberOfTimingGraphColumns()
	{
		return timingGraphColumns;
	}

	public void setNumberOfRepetitionGraphColumns(int columns)
	{
		repetitionGraphColumns = columns;
	}

	public int getNumberOfRepetitionGraphColumns()
	{
		return repetitionGraphColumns;
	}

	/**
	 * Not among the keys written by writeToProperties, so the value lasts only as long as this
	 * object and its clones.
	 */
	public void setLastUpdateFirmwareFile(String filename)
	{
		lastUpdateFirmwareFile = filename;
	}

	public String getLastUpdateFirmwareFile()
	{
		return lastUpdateFirmwareFile;
	}

	/**
	 * Listeners added here are shared with any clone made afterwards, since the copy uses the same
	 * support object.
	 */
	public void addListener(PreferencesListener listener)
	{
		listeners.addListener(listener);
	}

	/**
	 * Delegates to the private copy constructor; see there for what is shared and what is copied.
	 */
	public Object clone()
	{
		return new GeneralPreferences(this);
	}

	public void removeListener(PreferencesListener listener)
	{
		listeners.removeListener(listener);
	}

	/**
	 * Writes the current values, which before any load are the constructor's defaults, into the
	 * given properties.
	 */
	public void setDefaults(Properties props)
	{
		writeToProperties(props);
	}

	/**
	 * Calls preferencesChanged on each entry of the array the listener support returns, casting
	 * each to PreferencesListener.
	 */
	protected void notifyListeners()
	{
		Object[] tempArray = listeners.getListeners();
		for (int i = 0; i < tempArray.length; i++)
			((PreferencesListener) tempArray[i]).preferencesChanged();
	}

	/**
	 * Same as setDefaults but does nothing for null properties.
	 */
	public void updatePropertiesFromSettings(Properties props)
	{
		if (props != null)
			writeToProperties(props);
	}

	/**
	 * Reads settings in a fixed order. A missing or malformed integer throws
	 * NumberFormatException, which ends the load at that point: fields assigned before it keep the
	 * new values and the rest keep their old ones. Listeners are notified whether or not the load
	 * finished.
	 */
	public void updateSettingsFromProperties(Properties props)
	{
		try
		{
			// A missing key sets the default location to null.
			defaultLocation = props.getProperty(defaultLocationKey);
			// Integer.parseInt of a missing key's null value throws NumberFormatException, which
			// is caught at the end and stops the load here.
			int height = Integer.parseInt(props.getProperty(appHeightKey));
			int width = Integer.parseInt(props.getProperty(appWidthKey));
			appSize = new Dimension(width, height);
			int x = Integer.parseInt(props.getProperty(appPositionXKey));
			int y = Integer.parseInt(props.getProperty(appPositionYKey));
			appPosition = new Point(x, y);
			String temp = props.getProperty(mainAppVisibleKey);

			// Absent keys leave the two visibility flags unchanged rather than resetting them.
			if (temp != null)
				mainAppVisible = Boolean.parseBoolean(temp);
			temp = props.getProperty(buttonBarVisibleKey);
			if (temp != null)
				buttonBarVisible = Boolean.parseBoolean(temp);
			// Button bar size and position have their own catch blocks, so missing keys here do
			// not stop the rest of the load; older settings without them still load.
			try
			{
				int barHeight = Integer.parseInt(props.getProperty(buttonBarHeightKey));
				int barWidth = Integer.parseInt(props.getProperty(buttonBarWidthKey));
				buttonBarSize = new Dimension(barWidth, barHeight);
			}
			catch (NumberFormatException e)
			{
				// keep the current size
			}

			try
			{
				int barX = Integer.parseInt(props.getProperty(buttonBarXKey));
				int barY = Integer.parseInt(props.getProperty(buttonBarYKey));
				buttonBarPosition = new Point(barX, barY);
			}
			catch (NumberFormatException e)
			{
				// keep the current position
			}

			// From here, missing integer keys abort the rest of the load again.
			appSplitWidth = Integer.parseInt(props.getProperty(appSplitWidthKey));
			viewSplitHeight = Integer.parseInt(props.getProperty(viewSplitHeightKey));
			extendedState = Integer.parseInt(props.getProperty(extendedStateKey));
			// Boolean.valueOf returns false for null or any text other than "true" (any case), so
			// missing boolean keys without a default read as false.
			showMeanInTablesDeferred = Boolean.valueOf(props.getProperty(showMeanInTablesDeferredKey)).booleanValue();
			showMeanInTablesRT = Boolean.valueOf(props.getProperty(showMeanInTablesRTKey)).booleanValue();
			showPidVariabilityDeferred = Boolean.valueOf(props.getProperty(showPidVariabilityDeferredKey)).booleanValue();
			showPidVariabilityRT = Boolean.valueOf(props.getProperty(showPidVariabilityRTKey)).booleanValue();
			// Graph and column strings are taken as stored, with no check that they contain valid
			// letters.
			plottedRepetitionGraphs = props.getProperty(plottedRepetitionGraphsKey);
			plottedCycleGroupGraphs = props.getProperty(plottedCycleGroupGraphsKey);
			plottedBitrateGraphs = props.getProperty(plottedBitrateGraphsKey);
			plottedTimingGraphs = props.getProperty(plottedTimingGraphsKey);
			pidTableColumnOrder = props.getProperty(pidTableColumnOrderKey);
			programPidTableColumnOrder = props.getProperty(programPidTableColumnOrderKey);
			pidTableColumnWidths = props.getProperty(pidTableColumnWidthsKey);
			programPidTableColumnWidths = props.getProperty(programPidTableColumnWidthsKey);
			bitRatePacketSize = Integer.parseInt(props.getProperty(bitRatePacketSizeKey));
			timezone = Integer.parseInt(props.getProperty(timezoneKey));
			optimizeForSlowHardware = Boolean.valueOf(props.getProperty(optimizeForSlowHardwareKey)).booleanValue();
			activateRecordDialogOnRecord = Boolean.valueOf(props.getProperty(activateRecordDialogOnRecordKey)).booleanValue();
			activatePlayDialogOnPause = Boolean.valueOf(props.getProperty(activatePlayDialogOnPauseKey)).booleanValue();
			connectionLocal = Boolean.valueOf(props.getProperty(connectionUseLocalKey)).booleanValue();
			connectionUseLastSetting = Boolean.valueOf(props.getProperty(connectionUseLastSettingKey)).booleanValue();
			connectionPort = Integer.parseInt(props.getProperty(connectionPortKey));
			connectionMachine = props.getProperty(connectionMachineKey);
			UserType previousUserType = connectionUserType;
			connectionUserType = UserType.valueOf(props.getProperty(connectionUserTypeKey));
			rfLayoutWidth = Integer.parseInt(props.getProperty(rfLayoutWidthKey));
			rfPrmExpand = Boolean.valueOf(props.getProperty(rfPrmExpandKey)).booleanValue();
			rfIndExpand = Boolean.valueOf(props.getProperty(rfIndExpandKey)).booleanValue();
			rfPrmColumnWidths = props.getProperty(rfPrmColumnWidthsKey);
			rfIndColumnWidths = props.getProperty(rfIndColumnWidthsKey);
			// A missing key gives null, while an empty stored string gives an empty list.
			rfSelectedGraphs = decodeRFGraphs(props.getProperty(rfSelectedGraphsKey));
			rfGraphControlStates = decodeRFGraphs(props.getProperty(rfGraphControlStatesKey));
			rfEditDialogColumnWidths = props.getProperty(rfEditDialogColumnWidthsKey);
			rfEditDialogWidth = Integer.parseInt(props.getProperty(rfEditDialogWidthKey));
			// An empty stored machine name falls back to "localhost".
			if (connectionMachine.length() == 0)
				connectionMachine = "localhost";
			// A fallback is given here, so a missing key reads as false without affecting the keys
			// after it.
			showHiddenFields = Boolean.valueOf(props.getProperty(showHiddenFieldsKey, "false")).booleanValue();
			lastViewedTab = props.getProperty(lastViewedTabKey);
			rememberLastTabVisited = Boolean.valueOf(props.getProperty(rememberLastTabVisitedKey)).booleanValue();

			enableThumbnails = Boolean.valueOf(props.getProperty(enableThumbnailsKey)).booleanValue();
			lastOpenedAnalysisType = Integer.parseInt(props.getProperty(lastOpenedAnalysisTypeKey));
			defaultBitrateCalcOption = Integer.parseInt(props.getProperty(defaultBitrateCalcOptionKey));
			lastSelectedAccessoryTab = Integer.parseInt(props.getProperty(lastSelectedAccessoryTabKey));
			autoAddShortcuts = Boolean.valueOf(props.getProperty(autoAddShortcutsKey)).booleanValue();
			// A missing key keeps timestamps on, matching the field default.
			useTimestamps = Boolean.valueOf(props.getProperty(useTimestampsKey, "true")).booleanValue();
			useTTSTimestamps = Boolean.valueOf(props.getProperty(useTTSTimestampsKey)).booleanValue();

			timingGraphColumns = Integer.parseInt(props.getProperty(timingGraphColumnsKey));
			repetitionGraphColumns = Integer.parseInt(props.getProperty(repetitionGraphColumnsKey));

			showPieChartLabels = Boolean.valueOf(props.getProperty(showPieChartLabelsKey)).booleanValue();
			thumbnailSize = ThumbnailSizes.valueOf(props.getProperty(thumbnailSizeKey));

			accessoryPanelVisible = Boolean.valueOf(props.getProperty(accessoryPanelVisibleKey, "true")).booleanValue();
			statusBarVisible = Boolean.valueOf(props.getProperty(statusBarVisibleKey, "true")).booleanValue();
			// There is no fallback here, so a missing key sets the toolbar to hidden whatever the
			// constructor chose.
			toolBarVisible = Boolean.valueOf(props.getProperty(toolBarVisibleKey)).booleanValue();
			showExtraConfigInfo = Boolean.valueOf(props.getProperty(showExtraConfigInfoKey, "true")).booleanValue();
			usingHorizontalTabs = Boolean.valueOf(props.getProperty(usingHorizontalTabsKey, "true")).booleanValue();
			// Integer.valueOf parses the text and the result is unboxed; a missing key gives 200.
			ipTablesReadingsSplit = Integer.valueOf(props.getProperty(ipTablesReadingTablesSplitKey, "200"));
			ipTablesTrafficMulticastSplit = Integer.valueOf(props.getProperty(ipTablesTrafficMulticastSplitKey, "200"));

			// Any exception while building the connection file parameters leaves the field null
			// instead of stopping the load.
			try
			{
				connectionFile = new FileAnalysisParameters(connectionFilenameKey, props);
			}
			catch (Exception e)
			{
				connectionFile = null;
			}
			lastRecordingPath = props.getProperty(lastRecordingKey);

			// The stack graph period is parsed only when present, so its absence does not stop the
			// load.
			if (props.getProperty(lastStackGraphTimePeriodKey) != null)
				lastStackGraphTimePeriod = Integer.parseInt(props.getProperty(lastStackGraphTimePeriodKey));
			// The panel loads last, so an earlier parse failure skips its settings as well.
			interfaceGraphContainerPanel.updateSettingsFromProperties(props);
		}
		catch (NumberFormatException nfe)
		{
			System.out.println(nfe + ": GeneralPreferences formatting error");
		}
		notifyListeners();
	}

	/**
	 * Inverse of the letter encoding: 'c' minus 'a' gives 2.
	 */
	private int decodeCharacter(char c)
	{
		return c - 'a';
	}

	/**
	 * A null string gives an empty list; otherwise each character becomes one column index, so
	 * "cab" gives [2, 0, 1].
	 */
	private List decodeTableColumnOrder(String displayColumnOrder)
	{
		List toReturn = new ArrayList();

		if (displayColumnOrder == null)
			return toReturn;
		for (int i = 0; i < displayColumnOrder.length(); i++)
		{
			toReturn.add(Integer.valueOf(decodeCharacter(displayColumnOrder.charAt(i))));
		}
		return toReturn;
	}

	/**
	 * Splits on commas and skips pieces that are not integers, so "80,,x,120" gives [80, 120] and
	 * an empty string gives an empty list.
	 */
	private List decodeTableColumnWidths(String displayColumnWidths)
	{
		List toReturn = new ArrayList();
		if (displayColumnWidths == null)
			return toReturn;
		String[] split = displayColumnWidths.split(",");
		for (int i = 0; i < split.length; i++)
		{
			try
			{
				toReturn.add(Integer.valueOf(Integer.parseInt(split[i])));
			}
			catch (NumberFormatException e)
			{
				// ignore it
			}
		}
		return toReturn;
	}

	/**
	 * Same parsing as the column widths, but a null input returns null instead of an empty list.
	 */
	private List<Integer> decodeRFGraphs(String graphs)
	{
		if (graphs == null)
			return null;
		List toReturn = new ArrayList();
		String[] split = graphs.split(",");
		for (int i = 0; i < split.length; i++)
		{
			try
			{
				toReturn.add(Integer.valueOf(Integer.parseInt(split[i])));
			}
			catch (NumberFormatException e)
			{
				// ignore it
			}
		}
		return toReturn;
	}

	/**
	 * Writes the first element alone and a comma before each later one, so [3, 7] gives "3,7";
	 * null and empty lists both give "".
	 */
	private String encodeRFSelectedGraphs(List<Integer> rfSelectedGraphs)
	{
		String s = "";
		if (rfSelectedGraphs == null)
			return "";
		if (rfSelectedGraphs.size() > 0)
			s += "" + rfSelectedGraphs.get(0);
		for (int i = 1; i < rfSelectedGraphs.size(); i++)
			s += "," + rfSelectedGraphs.get(i);
		return s;
	}

	/**
	 * Same mapping as encodeToCharacter: column 2 becomes 'c'.
	 */
	private char encodeColumn(int n)
	{
		return (char) ('a' + n);
	}

	/**
	 * Casts each element to Integer, so every element must be an Integer; commas go only between
	 * values, so [80, 120] gives "80,120".
	 */
	private String encodeColumnWidths(List columnWidthArrayList)
	{
		String s = "";

		if (!columnWidthArrayList.isEmpty())
		{
			Iterator it = columnWidthArrayList.iterator();
			Integer columnWidth;
			while (it.hasNext())
			{
				columnWidth = (Integer) it.next();
				s += columnWidth;
				if (it.hasNext())
					s += ",";
			}
		}
		return s;
	}

	/**
	 * Each Integer column index becomes one letter; an empty list gives an empty string.
	 */
	private String encodeColumns(List columnOrderArrayList)
	{
		String s = "";
		if (!columnOrderArrayList.isEmpty())
		{
			for (Integer column : (List<Integer>) columnOrderArrayList)
			{
				s += encodeColumn(column);
			}
		}
		return s;
	}

	/**
	 * One graph id per character, for example "bd" gives [1, 3]; the string must not be null.
	 */
	private List<Integer> decodeGraphTypes(String plottedGraphs)
	{
		List toReturn = new ArrayList();
		for (int i = 0; i < plottedGraphs.length(); i++)
		{
			toReturn.add(Integer.valueOf(decodeCharacter(plottedGraphs.charAt(i))));
		}
		return toReturn;
	}

	/**
	 * Each id becomes one letter, so [0, 3] gives "ad"; the list must not be null.
	 */
	private String encodeGraphTypes(List<Integer> plottedGraphs)
	{
		String s = "";

		if (!plottedGraphs.isEmpty())
		{
			for (Integer i : plottedGraphs)
			{
				s += encodeToCharacter(i);
			}
		}
		return s;
	}

	/**
	 * Adds the id to 'a', so id 0 is 'a' and id 25 is 'z'.
	 */
	private char encodeToCharacter(int i)
	{
		return (char) ('a' + i);
	}

	/**
	 * Puts every persisted field into the properties as text, overwriting existing keys and
	 * leaving other keys untouched; the panel settings are written last.
	 */
	private void writeToProperties(Properties props)
	{
		props.put(defaultLocationKey, defaultLocation);
		props.put(appWidthKey, Integer.toString(appSize.width));
		props.put(appHeightKey, Integer.toString(appSize.height));
		props.put(appPositionXKey, Integer.toString(appPosition.x));
		props.put(appPositionYKey, Integer.toString(appPosition.y));
		props.put(mainAppVisibleKey, Boolean.toString(mainAppVisible));
		props.put(buttonBarVisibleKey, Boolean.toString(buttonBarVisible));
		// The button bar keys are skipped when unset, so a later load keeps its current values
		// through the nested catch blocks.
		if (buttonBarSize != null)
		{
			props.put(buttonBarWidthKey, Integer.toString(buttonBarSize.width));
			props.put(buttonBarHeightKey, Integer.toString(buttonBarSize.height));
		}
		if (buttonBarPosition != null)
		{
			props.put(buttonBarXKey, Integer.toString(buttonBarPosition.x));
			props.put(buttonBarYKey, Integer.toString(buttonBarPosition.y));
		}
		props.put(appSplitWidthKey, Integer.toString(appSplitWidth));
		props.put(viewSplitHeightKey, Integer.toString(viewSplitHeight));
		props.put(extendedStateKey, Integer.toString(extendedState));
		props.put(showMeanInTablesDeferredKey, Boolean.toString(showMeanInTablesDeferred));
		props.put(showMeanInTablesRTKey, Boolean.toString(showMeanInTablesRT));
		props.put(showPidVariabilityDeferredKey, Boolean.toString(showPidVariabilityDeferred));
		props.put(showPidVariabilityRTKey, Boolean.toString(showPidVariabilityRT));
		props.put(plottedBitrateGraphsKey, plottedBitrateGraphs);
		props.put(plottedTimingGraphsKey, plottedTimingGraphs);
		props.put(plottedRepetitionGraphsKey, plottedRepetitionGraphs);
		props.put(plottedCycleGroupGraphsKey, plottedCycleGroupGraphs);
		props.put(bitRatePacketSizeKey, Integer.toString(bitRatePacketSize));
		props.put(timezoneKey, Integer.toString(timezone));
		props.put(programPidTableColumnOrderKey, programPidTableColumnOrder);
		props.put(pidTableColumnOrderKey, pidTableColumnOrder);
		props.put(programPidTableColumnWidthsKey, programPidTableColumnWidths);
		props.put(pidTableColumnWidthsKey, pidTableColumnWidths);
		props.put(optimizeForSlowHardwareKey, Boolean.toString(optimizeForSlowHardware));
		props.put(activateRecordDialogOnRecordKey, Boolean.toString(activateRecordDialogOnRecord));
		props.put(activatePlayDialogOnPauseKey, Boolean.toString(activatePlayDialogOnPause));
		props.put(connectionMachineKey, connectionMachine);
		props.put(connectionPortKey, Integer.toString(connectionPort));
		props.put(connectionUserTypeKey, connectionUserType.toString());
		props.put(connectionUseLastSettingKey, Boolean.toString(connectionUseLastSetting));
		props.put(connectionUseLocalKey, Boolean.toString(connectionLocal));
		props.put(showHiddenFieldsKey, Boolean.toString(showHiddenFields));
		props.put(lastViewedTabKey, lastViewedTab);
		props.put(rememberLastTabVisitedKey, Boolean.toString(rememberLastTabVisited));
		props.put(enableThumbnailsKey, Boolean.toString(enableThumbnails));
		props.put(lastOpenedAnalysisTypeKey, Integer.toString(lastOpenedAnalysisType));
		props.put(autoAddShortcutsKey, Boolean.toString(autoAddShortcuts));
		props.put(defaultBitrateCalcOptionKey, Integer.toString(defaultBitrateCalcOption));
		props.put(lastSelectedAccessoryTabKey, Integer.toString(lastSelectedAccessoryTab));
		props.put(useTimestampsKey, Boolean.toString(useTimestamps));
		props.put(useTTSTimestampsKey, Boolean.toString(useTTSTimestamps));
		props.put(timingGraphColumnsKey, Integer.toString(timingGraphColumns));
		props.put(repetitionGraphColumnsKey, Integer.toString(repetitionGraphColumns));
		props.put(rfLayoutWidthKey, Integer.toString(rfLayoutWidth));
		props.put(rfPrmExpandKey, Boolean.toString(rfPrmExpand));
		props.put(rfIndExpandKey, Boolean.toString(rfIndExpand));
		props.put(rfPrmColumnWidthsKey, rfPrmColumnWidths);
		props.put(rfIndColumnWidthsKey, rfIndColumnWidths);
		// Both RF lists go through the same comma encoder, and a null list is written as an empty
		// string.
		props.put(rfSelectedGraphsKey, encodeRFSelectedGraphs(rfSelectedGraphs));
		props.put(rfGraphControlStatesKey, encodeRFSelectedGraphs(rfGraphControlStates));
		props.put(rfEditDialogColumnWidthsKey, rfEditDialogColumnWidths);
		props.put(rfEditDialogWidthKey, Integer.toString(rfEditDialogWidth));
		// The last opened file is written only when reuse of the last setting is on.
		if (connectionFile != null && connectionUseLastSetting == true)
			connectionFile.writeToProperties(connectionFilenameKey, props);
		props.put(lastRecordingKey, lastRecordingPath);
		props.put(lastStackGraphTimePeriodKey, Integer.toString(lastStackGraphTimePeriod));
		props.put(showPieChartLabelsKey, Boolean.toString(showPieChartLabels));
		props.put(thumbnailSizeKey, thumbnailSize.toString());
		props.put(accessoryPanelVisibleKey, Boolean.toString(accessoryPanelVisible));
		props.put(toolBarVisibleKey, Boolean.toString(toolBarVisible));
		props.put(statusBarVisibleKey, Boolean.toString(statusBarVisible));
		props.put(showExtraConfigInfoKey, Boolean.toString(showExtraConfigInfo));
		props.put(usingHorizontalTabsKey, Boolean.toString(usingHorizontalTabs));
		props.put(ipTablesReadingTablesSplitKey, Integer.toString(ipTablesReadingsSplit));
		props.put(ipTablesTrafficMulticastSplitKey, Integer.toString(ipTablesTrafficMulticastSplit));

		// The panel writes its own keys into the same properties object.
		interfaceGraphContainerPanel.updatePropertiesFromSettings(props);
	}

	public int getLastOpenedAnalysisType()
	{
		return lastOpenedAnalysisType;
	}

	public void setLastOpenedAnalysisType(int lastOpenedAnalysisType)
	{
		this.lastOpenedAnalysisType = lastOpenedAnalysisType;
	}

	public boolean getAutoAddShortcuts()
	{
		return autoAddShortcuts;
	}

	public void setAutoAddShortcuts(boolean auto)
	{
		this.autoAddShortcuts = auto;
	}

	public int getDefaultBitrateCalcOption()
	{
		return defaultBitrateCalcOption;
	}

	public void setDefaultBitrateCalcOption(int option)
	{
		defaultBitrateCalcOption = option;
	}

	public void setUseTimestamps(boolean use)
	{
		useTimestamps = use;
	}

	public boolean getUseTimestamps()
	{
		return useTimestamps;
	}

	public void setUseTTSTimestamps(boolean use)
	{
		useTTSTimestamps = use;
	}

	public boolean getUseTTSTimestamps()
	{
		return useTTSTimestamps;
	}

	public int getLastSelectedAccessoryTab()
	{
		return lastSelectedAccessoryTab;
	}

	public void setLastSelectedAccessoryTab(int tab)
	{
		lastSelectedAccessoryTab = tab;
	}

	public FileAnalysisParameters getConnectionFile()
	{
		return connectionFile;
	}

	public void setConnectionFile(FileAnalysisParameters connectionFile)
	{
		this.connectionFile = connectionFile;
	}

	/**
	 * Masks the status with 0xF000, so a status of 0x1005 is looked up under 0x1000 (4096);
	 * unknown keys answer true.
	 */
	public boolean getShowTestStatusInTestTree(int testStatus)
	{
		// 0xF000 is how we recognise if a result packet has a given status
		Boolean toReturn = showTestStatusInTestTreeMap.get(testStatus & 0xF000);
		if (toReturn != null)
			return toReturn.booleanValue();
		return true; // if it is not in there then we
						// show it by default
	}

	/**
	 * Stores under the masked key, so all statuses sharing the same top four bits of the low 16
	 * share one flag.
	 */
	public void setShowTestStatusInTestTree(int testStatus, boolean show)
	{
		// 0xF000 is how we recognise if a result packet has a given status
		showTestStatusInTestTreeMap.put(testStatus & 0xF000, show);
	}

	/**
	 * Persisted under the last recording key; a load with the key missing sets it to null.
	 */
	public String getRecordingPath()
	{
		return lastRecordingPath;
	}

	public void setRecordingPath(String path)
	{
		lastRecordingPath = path;
	}

	public int getStackGraphTimePeriod()
	{
		return lastStackGraphTimePeriod;
	}

	public void setStackGraphTimePeriod(int timePeriod)
	{
		lastStackGraphTimePeriod = timePeriod;
	}

	public boolean getShowPieChartLabels()
	{
		return showPieChartLabels;
	}

	/**
	 * Stores the flag, then notifies listeners.
	 */
	public void setShowPieChartLabels(boolean show)
	{
		showPieChartLabels = show;
		notifyListeners();
	}

	public ThumbnailSizes getThumbnailSize()
	{
		return thumbnailSize;
	}

	public void setThumbnailSize(ThumbnailSizes size)
	{
		thumbnailSize = size;
	}

	public boolean getAccessoryPanelVisible()
	{
		return accessoryPanelVisible;
	}

	public void setAccessoryPanelVisible(boolean visible)
	{
		accessoryPanelVisible = visible;
	}

	public void setStatusBarVisible(boolean visible)
	{
		statusBarVisible = visible;
	}

	public boolean getStatusBarVisible()
	{
		return statusBarVisible;
	}

	public void setToolBarVisible(boolean visible)
	{
		toolBarVisible = visible;
	}

	public boolean getToolBarVisible()
	{
		return toolBarVisible;
	}

	public boolean getShowExtraConfigInfo()
	{
		return showExtraConfigInfo;
	}

	/**
	 * The Boolean argument is unboxed on assignment, so it must not be null.
	 */
	public void setShowExtraConfigInfo(Boolean showExtraConfigInfo)
	{
		this.showExtraConfigInfo = showExtraConfigInfo;
	}

	public boolean getUsingHorizontalTabs()
	{
		return usingHorizontalTabs;
	}

	public void setUsingHorizontalTabs(boolean usingHorizontalTabs)
	{
		this.usingHorizontalTabs = usingHorizontalTabs;
	}

	/**
	 * Persisted under the readings split key when settings are saved.
	 */
	public void setIPTablesReadingsSplit(int value)
	{
		ipTablesReadingsSplit = value;
	}

	public int getIPTablesReadingsSplit()
	{
		return ipTablesReadingsSplit;
	}

	/**
	 * Persisted under the traffic multicast split key when settings are saved.
	 */
	public void setTrafficMulticastSplit(int value)
	{
		ipTablesTrafficMulticastSplit = value;
	}

	public int getTrafficMulticastSplit()
	{
		return ipTablesTrafficMulticastSplit;
	}

	/**
	 * Always returns null, so callers get no property store from this object.
	 */
	@Override
	public PropertyStore getPropertyStore()
	{
		return null;
	}
}
