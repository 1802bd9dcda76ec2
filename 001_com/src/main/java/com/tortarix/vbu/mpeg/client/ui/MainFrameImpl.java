/*
 * Builds and runs the main window of an MPEG analysis or monitoring client. On each new API
 * connection, displayNewApi builds a fresh action list, modes, optional tear-offs, a button bar, a
 * status bar, a toolbar, a menu and dialogs, then starts live updating. release undoes the
 * per-connection parts, and dispose tears the frame down once and for all. The frame listens to
 * analysis mode, stream name, interface settings, theme, font and button-bar expansion events to
 * keep its title, colours and layout in step. Window geometry goes to general preferences, and a
 * shared glass pane overlays connection-loss, firmware, progress and EULA panels.
 */
package com.tortarix.vbu.mpeg.client.ui;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.MPEGAPI;
import com.tortarix.vbu.mpeg.api.MpegHostType;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisModeChangeListener;
import com.tortarix.vbu.mpeg.api.analysis.StreamNameListener;
import com.tortarix.vbu.mpeg.api.availability.ApiFeature;
import com.tortarix.vbu.mpeg.api.physical.AvailableInterfacesChangedListener;
import com.tortarix.vbu.mpeg.api.physical.Physical;
import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;
import com.tortarix.vbu.mpeg.api.physical.SettingsChangedListener;
import com.tortarix.vbu.mpeg.api.system.MaintModeListener;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.app.MpegSessionImpl;
import com.tortarix.vbu.mpeg.client.avail.AppAvailability;
import com.tortarix.vbu.mpeg.client.theme.ButtonBarScheme.ButtonBarColour;
import com.tortarix.vbu.mpeg.client.theme.Theme;
import com.tortarix.vbu.mpeg.client.theme.ThemeListener;
import com.tortarix.vbu.mpeg.client.ui.buttonbar.ButtonBar;
import com.tortarix.vbu.mpeg.client.ui.buttonbar.NavigationLinks;
import com.tortarix.vbu.mpeg.client.ui.floating.FlexVuMode;
import com.tortarix.vbu.mpeg.client.ui.floating.TearOffManager;
import com.tortarix.vbu.mpeg.client.ui.floating.TearOffSupport;
import com.tortarix.vbu.mpeg.client.ui.framework.ActionList;
import com.tortarix.vbu.mpeg.client.ui.framework.DefaultModeContainer;
import com.tortarix.vbu.mpeg.client.ui.framework.GlassPane;
import com.tortarix.vbu.mpeg.client.ui.framework.MainFrame;
import com.tortarix.vbu.mpeg.client.ui.framework.Mode;
import com.tortarix.vbu.mpeg.client.ui.framework.ModeContainer;
import com.tortarix.vbu.mpeg.client.ui.framework.ModeSelectionCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.Updateable;
import com.tortarix.vbu.mpeg.client.ui.polling.PollingNavCommand;
import com.tortarix.vbu.mpeg.ui.action.ClientActionList;
import com.tortarix.vbu.mpeg.ui.action.RestartConnectionAction;
import com.tortarix.vbu.mpeg.ui.action.ToggleStatusBarAction;
import com.tortarix.vbu.mpeg.ui.action.ToggleToolBarAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ProgressModel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.GeneralPreferences;
import com.tortarix.vbu.mpeg.ui.dialog.PlayDialog;
import com.tortarix.vbu.mpeg.ui.dialog.RecordingDialog;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.ui.images.Images.ImagesEnum;
import com.tortarix.vbu.mpeg.ui.menu.MTSAnalyserMenuBar;
import com.tortarix.vbu.mpeg.ui.panel.MTMRecordingPanel;
import com.tortarix.vbu.mpeg.ui.panel.PlayPanel;
import com.tortarix.vbu.mpeg.ui.panel.RecordingPanel;
import com.tortarix.vbu.mpeg.ui.resource.FontUpdater;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;
import com.tortarix.vbu.mpeg.ui.statusbar.MTSStatusBar;
import com.tortarix.vbu.mpeg.uicomponents.CustomRolloverButton;
import com.tortarix.vbu.mpeg.uicomponents.SelectableAction;
import com.tortarix.vbu.mpeg.uicomponents.ToolbarButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

/**
 * Main frame for the client application Contains tab panel of various modes
 */
public class MainFrameImpl extends MainFrame 
implements
        AnalysisModeChangeListener,
        SettingsChangedListener,
        PropertyChangeListener, 
        AvailableInterfacesChangedListener,
        StreamNameListener,
        ThemeListener,
        WindowListener
{

    /**
     * Boolean.getBoolean reads JVM system properties, so the debug side panel is requested when
     * either property is set to "true". The constructor also requires engineering mode before
     * trying to load it.
     */
    private static final boolean useLogPanel = Boolean.getBoolean("com.tortarix.vbu.mpeg.client.ui.debugpanel") || Boolean.getBoolean("com.tortarix.vbu.mpeg.impl.corecomm.showrate");
    
    /**
     * Fired by setMainAppVisible with the old and new visibility, so listeners can follow switches
     * between the full window and the button-bar-only view.
     */
    public static final String MAIN_APP_VISIBLE_PROPERTY = "mainVisible";

    /**
     * MpegSession associated with this frame.
     */
    private final MpegSession mpegSession;

    /**
     * Hidden commands for this frame.
     */
    private HiddenCommands hiddenCommands;

    /**
     * Component listener for storing window sizes
     */
    private ComponentListener componentHandler = new ComponentListenerHandler();

    /**
     * Button bar
     */
    private ButtonBar buttonBar;

    /**
     * Panel containing main components inside main frame
     */
    private JPanel mainPanel;

    /**
     * Menu bar for the frame
     */
    private JMenuBar menuBar;

    /**
     * Panel for the toolbar
     */
    private JPanel toolbarPanel;
    
    /**
     * Recording panel shown in toolbar
     */
    private JComponent recordingPanel;
    
    /**
     * Playing panel shown in toolbar
     */
    private PlayPanel playPanel;
    
    /**
     * Created lazily by getOrConstructRecordingDialog and disposed and nulled by release. It is
     * started at creation when the frame is already updating.
     */
    private RecordingDialog recordingDialog = null;
    
    /**
     * Follows the same lifecycle as recordingDialog, through getOrConstructPlayDialog and release.
     */
    private PlayDialog playDialog = null;
    
    /**
     * Status bar for the frame
     */
    private MTSStatusBar statusBar;
    
    /**
     * Actions relating to the movement of the frame between the button bar and main application.
     */
    class ToggleButtonBarAction extends SelectableAction
    {   
        /**
         * Starts selected. propertyChange keeps its selection in step with the bar's "bb.expanded"
         * property from then on.
         */
        ToggleButtonBarAction()
        {
            super(UiString.getString("ShowButtonBar"), null, true);
            this.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_B);
        }
        
        /**
         * The tooltip is swapped between the hide and show wording before delegating, so it always
         * describes what the next click will do.
         */
        public void setSelected(boolean b)
        {
            this.putValue(Action.SHORT_DESCRIPTION, UiString.getString(b ? "tt_ButtonBarHide" : "tt_ButtonBarShow"));
            super.setSelected(b);
        }
        
        /**
         * Only flips the bar's expansion. The resulting "bb.expanded" event reaches
         * propertyChange, which saves the preference and updates the related actions. Nothing
         * happens when no bar is installed.
         */
        public void actionPerformed(ActionEvent e)
        {
            ButtonBar bb = MainFrameImpl.this.getButtonBar();
            if (bb != null)
                bb.setExpanded(!bb.isExpanded());
        }
    }
    
    /**
     * Switches between the full main window and the button-bar-only view. Its initial selection is
     * read from the main panel's visibility when the action is created.
     */
    class ToggleMainAppAction extends SelectableAction
    {   
        ToggleMainAppAction()
        {
            super(UiString.getString("ShowMainApp"), null, MainFrameImpl.this.isMainAppVisible());
            this.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_M);
        }
        
        public void setSelected(boolean b)
        {
            this.putValue(Action.SHORT_DESCRIPTION, UiString.getString(b ? "tt_MainAppHide" : "tt_MainAppShow"));
            super.setSelected(b);
        }
        
        /**
         * setMainAppVisible refuses to hide the main app unless an expanded button bar exists, so
         * a click can leave the state and selection unchanged.
         */
        public void actionPerformed(ActionEvent e)
        {
            MainFrameImpl.this.setMainAppVisible(!MainFrameImpl.this.isMainAppVisible());
        }
    }

    /**
     * Flag to denote that we've fully initialised
     */
    private boolean initialised = false;
    
    /**
     * Set when restoreSizeFromPreferences runs before initialisation. displayNewApi then reapplies
     * the stored geometry once setup is complete and clears the flag.
     */
    private boolean loadSizeOnInitialise = false;

    /**
     * Navigation links object. Sets connection to front panel layout.
     */
    private NavigationLinks navigationLinks;

    /**
     * Only exists when the TearOffs feature is allowed. It is created in displayNewApi and
     * released, disposed and nulled in release, so it is null between connections.
     */
    private TearOffManager tearOffManager;
    
    /**
     * Flipped once, under the frame's monitor, by dispose. Later dispose calls return early, and
     * stopUpdating and displayNewApi check it as well.
     */
    private boolean isDisposed = false;
    
    /**
     * Holds the interface button only while not all physical interfaces are available.
     * availableInterfacesChanged enables it once they all become available.
     */
    private ToolbarButton interfaceButton;
    
    /**
     * The pane that removeGlassPane and showProgressGlassPane put back: either the root pane's
     * original glass pane or the debug glass pane when that loads.
     */
    private Component defaultGlassPane;
    
    /**
     * Glass pane for whole application. The glass pane is owned by the main
     * frame so that it doesn't get destroyed when other api sessions are
     * created.
     */
    private GlassPane glassPane = new GlassPane();
    
    /**
     * Optional - non null when progress is being shown
     */
    private ProgressModel progressingThread;
    
    /**
     * Wires up the window, font, theme and component listeners and puts an empty main panel in the
     * content pane's centre. The toolbar, menu, modes and bars are only added later by
     * displayNewApi, so until then the window shows just the initialising title.
     */
    public MainFrameImpl(final MpegSession mpegSession)
    {
        super(mpegSession.getNavigationManager());
        // The frame registers itself, whose only active window callback repaints on deiconify, and
        // a separate WindowStateHandler for closing and iconify handling.
        addWindowListener(this);
        this.mpegSession = mpegSession;
        UIConstants.getInstance().addPropertyChangeListener("_STANDARD_FONT", this);      
        this.hiddenCommands = new HiddenCommands(mpegSession.getNavigationManager());
        
        // Closing the window does nothing by itself. WindowStateHandler.windowClosing asks the
        // session to close instead.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        this.addWindowListener(new WindowStateHandler());
        
        mpegSession.getThemeManager().addThemeListener(this);

        addComponentListener(componentHandler);
        
        getContentPane().setLayout(new BorderLayout());
        
        mainPanel = new JPanel();
        // The 5-pixel left gap separates the main content from the button bar, which sits in the
        // content pane's WEST region.
        mainPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
        mainPanel.setLayout(new BorderLayout());
        getContentPane().add(mainPanel, BorderLayout.CENTER);
        
        // Load up the debug components, if possible
        defaultGlassPane = getGlassPane();
        
        // The debug classes are loaded reflectively. Any failure, such as a missing class or a
        // constructor mismatch, is only logged, and the frame keeps its default glass pane.
        if (useLogPanel && AppAvailability.isEngineeringMode()) {
            try {
                Class<?> panelClazz = Class.forName("com.tortarix.vbu.mpeg.debug.DebugPanel");
                Component debugPanel = (Component) panelClazz.getConstructor(MpegSession.class).newInstance(mpegSession);                
                // The constructors are looked up by their exact parameter types: the session for
                // the panel, and the frame plus the panel's class for the glass pane.
                Component debugGlassPane = (Component) Class.forName("com.tortarix.vbu.mpeg.debug.DebugGlassPane").getConstructor(JFrame.class, panelClazz).newInstance(MainFrameImpl.this, debugPanel);
                // register
                mainPanel.add(debugPanel, BorderLayout.EAST);
                // defaultGlassPane is updated too, so later glass-pane removals restore the debug
                // pane rather than the plain one.
                super.setGlassPane(debugGlassPane);
                defaultGlassPane = debugGlassPane;
            }
            catch (Exception ex) {
                Logger.getLogger("global").log(Level.WARNING, "Unable to load debug panel/glass pane", ex);
            }
        }
        // set the locale
        setLocale(Locale.getDefault());

        this.setIconImage(Images.ImagesEnum.Application.getImage());
        // Passing true selects the "Initialising" wording if the session has no analysis yet;
        // otherwise the stream source name fills the title pattern.
        updateTitleBar(mpegSession.getAnalysis(), mpegSession.getHostType(), true);
        
        // The debug hook is told about the frame here, and dispose calls disposingFrame on the
        // same hook.
        mpegSession.getDebugHook().frameConstructed(this);
    }
    
    /**
     * Replaces any previous status bar through setStatusBar, which disposes the old one and
     * registers a fresh "ViewStatusBar" toggle action.
     */
    private void buildStatusBar(MpegSession mpegSession)
    {
        MTSStatusBar statusbar = new MTSStatusBar(mpegSession);
        statusbar.setName("TSCAStatusBar");
        setStatusBar(statusbar);
    }

    /**
     * Synchronized, like the writes in displayNewApi and release, so that the flag read from any
     * thread sees the latest value.
     */
    private synchronized boolean isInitialised()
    {
        return initialised;
    }
    
    public HiddenCommands getHiddenCommands()
    {
        return hiddenCommands;
    }
    
    public TearOffSupport getTearOffSupport()
    {
        return tearOffManager;
    }
    
    /**
     * Replaces the toolbar at the top of the main panel together with its "ViewToolBar" action;
     * passing null only removes the old one. Both the new panel's visibility and the action's
     * selection come from the saved toolbar preference, so a hidden toolbar stays hidden across
     * rebuilds.
     */
    protected void setToolbarPanel(JPanel panel)
    {
        if (toolbarPanel != null)
        {
            // The old panel is emptied as well as detached, dropping its toolbars and buttons.
            toolbarPanel.removeAll();
            mainPanel.remove(toolbarPanel);
            actionList.removeAction("ViewToolBar");
        }
        toolbarPanel = panel;
        if (panel != null)
        {
            mainPanel.add(panel, BorderLayout.NORTH);
            actionList.addAction("ViewToolBar", new ToggleToolBarAction(mpegSession, panel));
        }
        
        boolean visible = mpegSession.getGeneralPreferences().getToolBarVisible();
        if (toolbarPanel != null)
            toolbarPanel.setVisible(visible);
        // The lookup yields no action when no panel was installed, in which case only the
        // preference read above has happened.
        SelectableAction viewToolbarAction = (actionList != null) ? (SelectableAction)actionList.getAction("ViewToolBar") : null;
        if (viewToolbarAction != null)
            viewToolbarAction.setSelected(visible);
    }
    
    /**
     * Swaps the button bar in the content pane's WEST region. The outgoing bar leaves
     * frame-exclusive mode, loses this frame's "bb.expanded" listener and has its two view actions
     * removed. The supplied actions are registered as "ViewMainApp" and "ViewButtonBar" only when
     * a new bar is given; three nulls clear everything.
     */
    protected void setButtonBar(final ButtonBar buttonBar, Action viewMainAppAction, Action viewButtonBarAction)
    {
        if (this.buttonBar != null)
        {
            this.buttonBar.setFrameExclusiveMode(false, this);
            getContentPane().remove(this.buttonBar);
            this.buttonBar.removePropertyChangeListener("bb.expanded", this);
            actionList.removeAction("ViewMainApp");
            actionList.removeAction("ViewButtonBar");
        }

        this.buttonBar = buttonBar;
        
        if (this.buttonBar != null) {
            actionList.addAction("ViewMainApp", viewMainAppAction);
            actionList.addAction("ViewButtonBar", viewButtonBarAction);
            this.buttonBar.addPropertyChangeListener("bb.expanded", this);
            getContentPane().add(this.buttonBar, BorderLayout.WEST);
        }
    }

    public ButtonBar getButtonBar()
    {
        return this.buttonBar;
    }

    /**
     * The new menu bar is installed before the previous one is disposed (when it implements
     * Disposable), so the frame never holds a disposed menu. Passing null removes the menu.
     */
    protected void setMenu(JMenuBar menubar)
    {
        setJMenuBar(menubar);
        if (menuBar != null && menuBar instanceof Disposable)
            ((Disposable)menuBar).dispose();
        menuBar = menubar;
    }
    
    /**
     * Works like setToolbarPanel but for the bottom of the main panel, and it also carries the
     * updating state across. The outgoing bar is stopped and disposed, and the incoming bar is
     * started at once if the frame is currently updating.
     */
    protected void setStatusBar(MTSStatusBar statusbar) 
    {
        if (this.statusBar != null)
        {
            if (this.updating)
                this.statusBar.stopUpdating();
            mainPanel.remove(this.statusBar);
            statusBar.dispose();
            
            actionList.removeAction("ViewStatusBar");
        }
        this.statusBar = statusbar;
        if (this.statusBar != null)
        {
            mainPanel.add(statusBar, BorderLayout.SOUTH);
            actionList.addAction("ViewStatusBar", new ToggleStatusBarAction(mpegSession, statusbar));
            if (this.updating)
                this.statusBar.startUpdating();

        }
        
        boolean visible = mpegSession.getGeneralPreferences().getStatusBarVisible();
        if (statusBar != null)
            statusBar.setVisible(visible);
        SelectableAction viewStatusBarAction = (actionList != null) ? (SelectableAction)actionList.getAction("ViewStatusBar") : null;
        if (viewStatusBarAction != null)
            viewStatusBarAction.setSelected(visible);
        
    }

    /**
     * The tab orientation comes from the saved preference, and removeModeContainer writes the
     * container's current orientation back, so the user's choice survives UI rebuilds.
     */
    @Override
    protected ModeContainer constructModeContainer(Mode[] modes)
    {
        // Based on the preferences (remember previous setting), figure out which kind of containers to use
        boolean horizontal = mpegSession.getGeneralPreferences().getUsingHorizontalTabs();
        
        DefaultModeContainer defaultContainer = new DefaultModeContainer(modes, navManager, horizontal);
        defaultContainer.setName("RUITabbedPane");
        return defaultContainer;
    }
    
    @Override
    protected void addModeContainer(ModeContainer mc) 
    {
        // The container takes the main panel's CENTER slot, between the toolbar in the NORTH and
        // the status bar in the SOUTH.
        mainPanel.add(mc.getComponent(), BorderLayout.CENTER);
    }

    @Override
    protected void removeModeContainer(ModeContainer mc)
    {
        // Only a DefaultModeContainer can report its orientation, so other container types leave
        // the preference untouched.
        if (mc instanceof DefaultModeContainer)
            mpegSession.getGeneralPreferences().setUsingHorizontalTabs(((DefaultModeContainer)mc).usingHorizontalTabs());
        mainPanel.remove(mc.getComponent());
    }
    
    /**
     * With the FlexVu feature the order is FlexVu, then the analysis navigation tree; without it
     * the tree mode is the only mode. getInitialMode relies on this order when it picks index 1.
     */
    protected Mode[] constructModes(MpegSession mpegSession, MPEGAPI remoteSystem)
    {
        Mode[] m = null;
        if (mpegSession.allowFeature(UiFeature.FlexVu))
            m = new Mode[] {new FlexVuMode(mpegSession), new AnalysisNavTreeMode(mpegSession) };
        else
            m = new Mode[] { new AnalysisNavTreeMode(mpegSession) };
        return m;
    }

    /**
     * Returns null when no modes are set. Otherwise it picks index 0, unless the host is an
     * Analyser with FlexVu allowed and at least two modes, which gives index 1. For example, an
     * Analyser with FlexVu starts in the navigation tree, while a Monitor with FlexVu starts in
     * FlexVu.
     */
    protected Mode getInitialMode(MpegSession session)
    {
        if (modes == null || modes.length == 0) return null;
        
        int initialMode = 0;
        if (session.getHostType().getFunction().equals(MpegHostType.Function.Analyser))
        {
            if (session.allowFeature(UiFeature.FlexVu)
                && modes.length > 1)
                initialMode = 1; // analysis nav tree
        }
        return modes[initialMode];
    }

    /**
     * Lays toolbars out left to right with no gaps: the main toolbar (with a debug strip in debug
     * builds), a play bar unless the host is a Monitor, a record bar when triggered recording is
     * allowed, and for Monitors a reset-all-tests toolbar. The play and record bars get the
     * panel's preferred height at that moment minus 2, so they follow the main toolbar's height.
     */
    private JPanel constructToolbarPanel(MPEGAPI mpegSystem)
    {
        MpegHostType systemType = mpegSystem.getHostType();
        
        final JPanel tabPanel = new JPanel();
        tabPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        tabPanel.removeAll();
        
        final JToolBar mainToolbar = constructMainToolBar(mpegSystem, actionList, systemType);
        tabPanel.add(mainToolbar);
        tabPanel.setBackground(mpegSession.getTheme().getButtonBarScheme().getColour(ButtonBarColour.PANEL_BACKGROUND));
        
        if (AppAvailability.isDebug())
        {
            mainToolbar.add(constructDebugBar());
        }

        if (systemType.getFunction() != MpegHostType.Function.Monitor)
            addPlayBar(tabPanel, actionList, tabPanel.getPreferredSize().height - 2);

        if (mpegSession.allowFeature(ApiFeature.TriggeredRecording))    
            addRecordBar(tabPanel, systemType, actionList, tabPanel.getPreferredSize().height - 2);
            
        if (systemType.getFunction() == MpegHostType.Function.Monitor)
        {
            final JToolBar extraTestButtons = new JToolBar();
            extraTestButtons.setOpaque(false);
            extraTestButtons.setFloatable(false);
            extraTestButtons.setRollover(true);
                        
            Action resetAllTestsAction = actionList.getAction("ResetAllTests");
            ToolbarButton resetAllTestsButton = new ToolbarButton(mpegSession.getThemeManager(), resetAllTestsAction, ImagesEnum.ResetAllTests);
            resetAllTestsButton.setBackground(tabPanel.getBackground());
            resetAllTestsButton.setMnemonic(KeyEvent.VK_R);
            resetAllTestsButton.setText(UiString.getString("ResetTests"));
            resetAllTestsButton.setName("ResetTests");
            resetAllTestsButton.setAlignmentX(JComponent.RIGHT_ALIGNMENT);
            // The glue and the separator sit in front of the reset button inside its own small
            // toolbar.
            extraTestButtons.add(Box.createHorizontalGlue());
            extraTestButtons.addSeparator();
            extraTestButtons.add(resetAllTestsButton);
            tabPanel.add(extraTestButtons);
            
        }
        return tabPanel;
    }
    
    /* Only goes in debug builds */
    private JComponent constructDebugBar()
    {
        // Builds a red-tinted strip with a "Debug Build" label and a button that opens
        // DebugNavigationAction's URI prompt.
        final JToolBar toolbar = new JToolBar();
        toolbar.setFloatable(false);
        toolbar.setBackground(UIConstants.getColor(UIConstants.Colours.LightRed));
        JLabel debugBuild = new JLabel("** Debug Build **");
        debugBuild.setForeground(Color.RED);
        debugBuild.setFont(UIConstants.getFont("_LARGE_BOLD_FONT"));
        toolbar.add(debugBuild);
        ToolbarButton navigateButton = new ToolbarButton(mpegSession.getThemeManager(), new DebugNavigationAction());
        navigateButton.setText(navigateButton.getAction().getValue(Action.NAME).toString());
        navigateButton.setBackground(toolbar.getBackground());
        toolbar.add(navigateButton);
        return toolbar;
    }
    
    private JMenuBar constructMenuBar(MpegSession mpegSession, ActionList actionList, Mode[] modes, TearOffSupport tearOffManager)
    {                
        MpegHostType systemType = mpegSession.getHostType();
        // The session's debug hook may alter the menu after it is built and before setMenu
        // installs it.
        MTSAnalyserMenuBar menuBar = new MTSAnalyserMenuBar(mpegSession, systemType, actionList, modes, tearOffManager);
        mpegSession.getDebugHook().customiseMenu(menuBar);
        return menuBar;
    }

    private NavigationLinks constructNavigationLinks(MpegSession mpegSession)
    {
        // A null result makes displayNewApi install no button bar at all, which in turn drops the
        // expand button from the main toolbar.
        return mpegSession.allowFeature(UiFeature.ButtonBar) ? new NavigationLinks(mpegSession) : null;
    }
    
    /**
     * add the forward and back buttons to the toolbar
     */
    private JToolBar constructMainToolBar(MPEGAPI mpegSystem, ActionList actionList, MpegHostType systemType)
    {
        // Buttons are added in a fixed order: the optional button-bar expander, the optional
        // maintenance indicator, back/forward, optional reconnect, open file for Analysers, the
        // interface button, stream standard, configuration and, for Analysers, restart analysis.
        // Every button takes the toolbar's background colour.
        final JToolBar toolbar = new JToolBar();
        toolbar.setBackground(mpegSession.getTheme().getButtonBarScheme().getColour(ButtonBarColour.PANEL_BACKGROUND));
        
        // add the button bar expand/collapse button
        if (getButtonBar() != null)
        {
            // Uses the "ViewButtonBar" action that setButtonBar registered, so the button bar must
            // be installed before the toolbar is built, as displayNewApi does. The two icons show
            // the expand and collapse directions.
            final CustomRolloverButton expandButton = new CustomRolloverButton(actionList.getAction("ViewButtonBar"), ImagesEnum.ExpandRight, ImagesEnum.ExpandLeft);
            toolbar.add(expandButton);
            toolbar.addSeparator();
        }
                
        if (systemType.hasMaintenceModeFlag())
        {
            // The indicator starts hidden and shows itself only while the system reports
            // maintenance mode.
            toolbar.add(new MaintenanceModePanel(mpegSystem));
        }
        
        toolbar.add(constructNavigationBar(actionList, toolbar.getBackground()));
        
        toolbar.addSeparator();

        if (AppAvailability.allowConnectionChange())
        {
            final Action connectionAction = actionList.getAction("RestartConnect");
            ToolbarButton connectionButton = new ToolbarButton(mpegSession.getThemeManager(), connectionAction, ImagesEnum.Reconnect);
            connectionButton.setBackground(toolbar.getBackground());
            connectionButton.setMnemonic(KeyEvent.VK_N);
            connectionButton.setText(UiString.getString("Connect") + UiString.getString("MenuEllipses"));
            connectionButton.setName("RestartConnection");
            toolbar.add(connectionButton);
            toolbar.addSeparator();
        }
        
        Action openTsAction;
        if (systemType.getFunction() == MpegHostType.Function.Analyser)
        {
            openTsAction = actionList.getAction("OpenFile");
            final ToolbarButton openTsButton = new ToolbarButton(mpegSession.getThemeManager(), openTsAction);
            openTsButton.setText(UiString.getString("OpenFile") + UiString.getString("MenuEllipses"));
            openTsButton.setBackground(toolbar.getBackground());
            openTsButton.setName("OpenTSButton");
            toolbar.add(openTsButton);
            toolbar.addSeparator();
        }

        // The variable is reused for the "Interface" action. On Analysers the label is the "open
        // real time" string; elsewhere it is the action's own name.
        openTsAction = actionList.getAction("Interface");
        final ToolbarButton openRtButton = new ToolbarButton(mpegSession.getThemeManager(), openTsAction, ImagesEnum.HardwareConfig);
        if (systemType.getFunction() == MpegHostType.Function.Analyser)
            openRtButton.setText(UiString.getString("OpenRealTime") + UiString.getString("MenuEllipses"));
        else
            openRtButton.setText((String) openTsAction.getValue(Action.NAME));
        
        // While not every interface is available, the button is remembered and the frame listens
        // for availability changes. availableInterfacesChanged enables the button once everything
        // is available, then stops listening.
        if (!mpegSession.getApi().getPhysical().isAllAvailable())
        {
            interfaceButton = openRtButton;
            mpegSession.getApi().getPhysical().addAvailableInterfacesChangedListener(this);
        }
        
        openRtButton.setBackground(toolbar.getBackground());
        openRtButton.setName("OpenRTButton");
        toolbar.add(openRtButton);
        toolbar.addSeparator();

        final Action streamAction = actionList.getAction("StreamInterpretation");
        final ToolbarButton streamButton = new ToolbarButton(mpegSession.getThemeManager(), streamAction, ImagesEnum.SetStandard);
        streamButton.setText(UiString.getString("SetStandard") + UiString.getString("MenuEllipses"));
        streamButton.setBackground(toolbar.getBackground());
        streamButton.setMnemonic(KeyEvent.VK_T);
        toolbar.add(streamButton);
        streamButton.setName("StreamInterpretation");
        streamButton.setToolTipText(UiString.getString("SelectStandardInfo"));
        toolbar.addSeparator();

        final Action configAction = actionList.getAction("Configuration");
        final ToolbarButton configButton = new ToolbarButton(mpegSession.getThemeManager(), configAction, ImagesEnum.Parameters);
        configButton.setBackground(toolbar.getBackground());
        configButton.setText(UiString.getString("Configuration") + UiString.getString("MenuEllipses"));
        configButton.setName("Configure");
        toolbar.add(configButton);
        
        if (systemType.getFunction() == MpegHostType.Function.Analyser)
        {
            final Action resetAction = actionList.getAction("Restart");
            final ToolbarButton resetAnalyserButton = new ToolbarButton(mpegSession.getThemeManager(), resetAction);
            resetAnalyserButton.setText(UiString.getString("Restart"));
            resetAnalyserButton.setName("RestartAnalysis");
            resetAnalyserButton.setBackground(toolbar.getBackground());
            toolbar.addSeparator();
            toolbar.add(resetAnalyserButton);
        }

        toolbar.setFloatable(false);
        toolbar.setRollover(true);
        toolbar.setName("MTSToolBar");
        toolbar.setAlignmentY(0.5f);        
        return toolbar;
    }
    
    /**
     * Holds the back and forward buttons, shown as icons only with their text cleared, 2-pixel
     * margins and the caller's background colour.
     */
    private JComponent constructNavigationBar(ActionList actionList, Color background)
    {  
        final JToolBar toolbar = new JToolBar();
        toolbar.setFloatable(false);
        toolbar.setRollover(true);
        toolbar.setName("NavigationPanel");
        toolbar.setLayout(new BoxLayout(toolbar, BoxLayout.X_AXIS));
        toolbar.setBackground(background);
        
        final ToolbarButton backButton = new ToolbarButton(mpegSession.getThemeManager(), actionList.getAction("Back"), ImagesEnum.Back);
        backButton.setBackground(toolbar.getBackground());        
        backButton.setText(null);
        backButton.setName("Back");
        backButton.setMargin(new Insets(2,2,2,2));
        toolbar.add(backButton);
        
        final ToolbarButton forwardButton = new ToolbarButton(mpegSession.getThemeManager(), actionList.getAction("Forward"), ImagesEnum.Forward);
        forwardButton.setBackground(toolbar.getBackground());
        forwardButton.setText(null);
        forwardButton.setName("Forward");
        forwardButton.setMargin(new Insets(2,2,2,2));
        toolbar.add(forwardButton);
        
        return toolbar;
    }

    
    private void addPlayBar(JComponent toolbar, ActionList actionList, int height)
    {
        // Replaces the playPanel field. displayNewApi calls initialise on it after the menu is
        // installed, and startUpdating and stopUpdating drive it afterwards.
        playPanel = new PlayPanel(null, mpegSession, actionList, height);
        playPanel.setName("PlayPanel");
        playPanel.setAlignmentY(0.5f);
        toolbar.add(playPanel);
    }
    
    private void addRecordBar(JComponent toolbar, MpegHostType systemType, ActionList actionList, int height)
    {
        // Monitor hosts get the MTM panel sized to the given height; other hosts get a
        // RecordingPanel driven by the action list. Only a panel that implements Updateable is
        // started and stopped with the frame.
        if (systemType.getFunction() == MpegHostType.Function.Monitor)
        {
            recordingPanel = new MTMRecordingPanel(mpegSession, height);
        }
        else
        {
            recordingPanel = new RecordingPanel(mpegSession, actionList);
        }
        toolbar.add(recordingPanel);
    }
    
    /**
     * be sure we respond to changes NEVER change visible modes from OUTSIDE the
     * event thread!!!
     */
    public void analysisModeChanged(AnalysisMode source, String prop, Object oldVal, Object newval)
    {
        // Reacts only when "Changing" becomes false or null, meaning a mode change has finished.
        // The refresh of every navigation view is posted to the event thread whatever thread
        // delivered the callback.
        if (prop.equals("Changing") && (newval==null || (newval.equals(Boolean.FALSE))))
        {
            // Refresh on the event thread
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    mpegSession.getNavigationManager().refreshAll();
                }
            });
        }
    }

    public boolean isDisposed()
    {
        return isDisposed;
    }

    public void dispose()
    {
        // Runs at most once, because the first caller flips isDisposed under the frame's monitor
        // and later calls return. A running progress task is cancelled if it allows that and is
        // given time to finish. Listeners, the glass pane, hidden commands and every bar are then
        // removed through their setters with null, the window is disposed and the references are
        // dropped.
        boolean wasDisposed = false;
        synchronized (this)
        {
            wasDisposed = isDisposed;
            isDisposed = true;
        }
        if (wasDisposed)
            return;
        
        try
        {
            ProgressModel p = progressingThread;
            if (p != null && !p.isComplete())
            {
                if (p.cancelable())
                    p.cancel();
                
                int count = 0;
                // With count++<30 there are at most 30 sleeps of 500 ms, so the wait is about 15
                // seconds before teardown goes ahead regardless.
                while (!p.isComplete() && count++<30)
                    Thread.sleep(500);
            }
        }
        catch (Exception ex)
        {
            Logger.getLogger("global").log(Level.SEVERE, "Exception while backing out of background task", ex);
        }
        
        mpegSession.getDebugHook().disposingFrame(this);
        
        removeComponentListener(componentHandler);
        
        UIConstants.getInstance().removePropertyChangeListener("_STANDARD_FONT", this);
        
        // release is expected to run before dispose and clears this flag. A set flag here is only
        // logged and does not stop the teardown.
        if (isInitialised())
            Logger.getLogger("global").severe("STATE ERROR! initialised flag is set in dispose");

        try
        {
            // removeGlassPane asserts the event thread, so dispose is meant to be called there.
            removeGlassPane();
            // unregister all the hidden commands
            hiddenCommands.dispose();
            // first get rid of all the contained panels
            setMenu(null);
            // The setters are called while the fields still point at the old components, so each
            // can detach its component and, where one was installed, remove its toggle action.
            setToolbarPanel(null);
            setStatusBar(null);
            setButtonBar(null, null, null);
            mainPanel.removeAll();
            getContentPane().removeAll();
    
            mpegSession.getThemeManager().removeThemeListener(this);
      		
            // now get rid of this frame
            super.dispose();
        }
        catch (Exception e)
        {
            Logger.getLogger("global").log(Level.SEVERE, "Exception while disposing mainframe", e);
        }
        
        recordingPanel = null;
        recordingDialog = null;
        playPanel = null;
        playDialog = null;
        navigationLinks = null;
        tearOffManager = null;
        buttonBar = null;
        mainPanel = null;
        menuBar = null;
        toolbarPanel = null;
        statusBar = null;
        hiddenCommands = null;
        // The shared glass pane outlives every release and is only emptied and dropped here.
        glassPane.removeAll();
        glassPane = null;
    }

    /**
     * Ensure the frame is just about ready to be destroyed
     */
    public void clearFrame()
    {
        // release stops updating and disposes the tear-offs and dialogs first. Any windows still
        // owned by the frame are then disposed, last-owned first.
        release();
        Window[] windows = getOwnedWindows();
        for (int i=(windows.length-1); i>=0; --i)
            windows[i].dispose();
        repaint();
    }

    /**
     * useed by Mpeg session when available modes have been set up.
     */
    public void displayNewApi(final MPEGAPI remoteSystem)
    {
        // Must run on the event thread. The order matters: a new action list, release of the old
        // UI, the polling hidden command, tear-offs, modes and initial selection, the button bar
        // (its actions are needed by the toolbar's expand button), the status bar, toolbar, menu
        // and dialogs. Only after all of that are the initialised flag set and updating started.
        assert EventQueue.isDispatchThread();
        if (isDisposed)
        {
            Logger.getLogger("global").log(Level.SEVERE, "Attempting to set api after dispose");
            return;
        }
        // get rid of the current action list
        if (actionList != null)
            actionList.dispose();
        actionList = new ClientActionList(mpegSession);
        
        if (this.isInitialised())
        {
            try
            {
                // A failure while releasing the old UI is logged and the new UI is built anyway.
                release();
            }
            catch (Exception ex)
            {
                Logger.getLogger("global").log(Level.SEVERE, "Exception while releasing old UI. Continuing to initialise new UI.", ex);
            }
        }

        // Registered once per connection cycle and unregistered by the name "polling" in release.
        hiddenCommands.registerHiddenCommand(new PollingNavCommand(mpegSession));

        // set up tear offs?
        if (mpegSession.allowFeature(UiFeature.TearOffs)) {
            Image iconImage = getIconImage();
            // Tear-off windows share the frame's glass pane only when the session has a glass pane
            // handler; otherwise they receive null.
            tearOffManager = new TearOffManager(mpegSession, iconImage, mpegSession.getGlassPaneHandler() != null ? glassPane : null);
        }
        
        // setModes and super.initialise build the mode container, which arrives through
        // constructModeContainer and addModeContainer.
        setModes(constructModes(mpegSession, remoteSystem));
        // now do the default mode initialisation (tab panels etc.)
        super.initialise();        
        Mode initialMode = getInitialMode(mpegSession);
        if (initialMode != null)
            navManager.selectAll(initialMode.getCurrentCommand());
        
        if (tearOffManager != null)
            tearOffManager.initialise();
        
        // Construct a navigation links (if available) and a button bar with those links
        navigationLinks = constructNavigationLinks(mpegSession);
        if (navigationLinks != null)
        {
            ToggleMainAppAction toggleMainAppAction = new ToggleMainAppAction();
            ToggleButtonBarAction toggleButtonBarAction = new ToggleButtonBarAction();
            setButtonBar(new ButtonBar(navigationLinks, toggleMainAppAction, toggleButtonBarAction, mpegSession), toggleMainAppAction, toggleButtonBarAction);
        }
        else
        {
            setButtonBar(null, null, null);
        }
        
        buildStatusBar(mpegSession);
        
        setToolbarPanel(constructToolbarPanel(remoteSystem));

        JMenuBar menuBar = constructMenuBar(mpegSession, actionList, modes, tearOffManager);

        // add the menubar and the initial first container panel
        setMenu(menuBar);
        
        if (playPanel != null)
            playPanel.initialise();
        
        // Initialise the dialog boxes
        getOrConstructPlayDialog();
        getOrConstructRecordingDialog();
        
        // A settings action that is enabled and already selected is triggered once with a null
        // event. The casts expect the action list to hold SelectableActions under "PlaySettings"
        // and "RecordSettings".
        SelectableAction playAction = (SelectableAction)getActionList().getAction("PlaySettings");
        if (playAction.isEnabled() && playAction.isSelected())
            playAction.actionPerformed(null);
        
        SelectableAction recordAction = (SelectableAction)getActionList().getAction("RecordSettings");
        if (recordAction.isEnabled() && recordAction.isSelected())
            recordAction.actionPerformed(null);


        synchronized(this)
        {
            // Set only after everything is built, so the assertion in startUpdating holds and
            // release always sees a complete UI.
            initialised = true; // initialisation complete
        }
        
        if (loadSizeOnInitialise)
        {
            // Applies geometry that restoreSizeFromPreferences deferred because it was called
            // before initialisation.
            restoreSizeFromPreferences(mpegSession.getGeneralPreferences());
            loadSizeOnInitialise = false;
        }
        
        startUpdating();
        validate();
    }

    public void release()
    {
        // Acts only if the frame was initialised, and clears the flag first so a repeated call
        // does nothing. The toolbar, status bar and menu stay in place; the next displayNewApi
        // replaces them through their setters.
        boolean wasInitialised = isInitialised();
        synchronized(this)
        {
            initialised = false; // no longer initialised
        }
        
        if (wasInitialised)
        {
            stopUpdating();

            if (tearOffManager != null) {
                tearOffManager.release();
                tearOffManager.dispose();
                tearOffManager = null;
            }
            
            if (playDialog != null)
            {
                playDialog.dispose();
                playDialog = null;
            }
            if (recordingDialog != null)
            {
                recordingDialog.dispose();
                recordingDialog = null;
            }
            
            if (navigationLinks != null)
            {
                navigationLinks.dispose();
                navigationLinks = null;
            }
            setButtonBar(null, null, null);
            
            if(!mpegSession.isDisposed())
            {
                // The title switches to the "PleaseWait" wording. This is skipped once the session
                // is disposed.
                updateTitleBar(null, mpegSession.getHostType(), false);
            }
            // now get rid of the hidden commands
            hiddenCommands.unregisterHiddenCommand("polling");
            super.release();
            repaint();
        }
    }
    
    public void startUpdating()
    {
        // Starts every live sub-component that exists, subscribes to analysis-mode and stream-name
        // changes and to the current interface's settings, then refreshes the title. stopUpdating
        // removes exactly these subscriptions, so the two calls must stay paired.
        assert (isInitialised());
        super.startUpdating();
        
        if (statusBar != null)
            statusBar.startUpdating();
        
        if (buttonBar != null)
            buttonBar.startUpdating();
        
        if (playPanel != null)
            playPanel.startUpdating();
            
        if (recordingPanel instanceof Updateable)
            ((Updateable)recordingPanel).startUpdating();
        
        if (playDialog != null)
            playDialog.startUpdating();
        if (recordingDialog != null)
            recordingDialog.startUpdating();
        
        Analysis analysis = mpegSession.getAnalysis();
        
        if (analysis != null)
        {
            analysis.getAnalysisMode().addAnalysisModeListener(this);
            analysis.addStreamNameListener(this);
        }
        
        Physical physical = mpegSession.getPhysical();
        if (physical != null)
        {
            Validated currentInterface = physical.getCurrentInterface();
            // Only a valid current interface gets the listener, and its value is cast to
            // PhysicalInterface.
            if (currentInterface.isValid())
            {
                ((PhysicalInterface)currentInterface.getValue()).addSettingsChangedListener(MainFrameImpl.this);
            }
        }
        
        updateTitleBar(analysis, mpegSession.getHostType(), true);
    }
    
    public void stopUpdating()
    {
        // Does nothing once the frame is disposed. When only the session is disposed, the
        // components are stopped but the analysis and interface listeners are left in place.
        if (isDisposed)
            return; // dispose also stops updating!
        
        super.stopUpdating();
        
        if (statusBar != null)
            statusBar.stopUpdating();
        
        if (buttonBar != null)
            buttonBar.stopUpdating();
        
        if (playDialog != null)
            playDialog.stopUpdating();
        if (playPanel != null)
            playPanel.stopUpdating();
        
        if (recordingDialog != null)
            recordingDialog.stopUpdating();
        if (recordingPanel instanceof Updateable)
            ((Updateable)recordingPanel).stopUpdating();
        
        if (mpegSession.isDisposed())
            return; // no point doing the analysis or physical if disposed
        
        Analysis analysis = mpegSession.getAnalysis();
        if (analysis != null)
        {
            analysis.getAnalysisMode().removeAnalysisModeListener(this);
            analysis.removeStreamNameListener(this);
        }
        
        Physical physical = mpegSession.getPhysical();
        if (physical != null)
        {
            Validated currentInterface = physical.getCurrentInterface();
            if (currentInterface.isValid())
            {
                ((PhysicalInterface)currentInterface.getValue()).removeSettingsChangedListener(MainFrameImpl.this);
            }
        }
        
    }
  
    private void updateTitleBar(Analysis analysis, MpegHostType systemType, boolean initialising)
    {
        // Without an analysis the title is the "Initialising" or "PleaseWait" string followed by
        // "...". Otherwise the Analyser pattern, or for any other host the Monitor pattern, is
        // filled with the stream source name as argument 0. Tear-off titles are refreshed after
        // every change.
        if (analysis == null)
            setTitle(initialising ? (UiString.getString("Initialising") + "...") : (UiString.getString("PleaseWait") + "..."));
        else
        {
            MessageFormat mtsTitleBar;
            if (systemType.getFunction() == MpegHostType.Function.Analyser)
                mtsTitleBar = new MessageFormat(UiString.getString("MTSTitleBar"));
            else
                mtsTitleBar = new MessageFormat(UiString.getString("MTMTitleBar"));            
            
            setTitle(mtsTitleBar.format(new Object[] { analysis.getStreamSourceName() }));
        }
        
        TearOffSupport tearOffs = getTearOffSupport();
        if (tearOffs != null)
            tearOffs.updateTearOffTitles();
    }
    
    public PlayDialog getOrConstructPlayDialog()
    {
        // Created with this frame as owner and started at once if the frame is already updating,
        // so it matches the other live parts. release disposes it and clears the field.
        if (playDialog == null)
        {
            playDialog = new PlayDialog(mpegSession, this);
            if (updating)
                playDialog.startUpdating();
        }
        return playDialog;
    }

    public RecordingDialog getOrConstructRecordingDialog()
    {
        if (recordingDialog == null)
        {
            // Same lazy lifecycle as the play dialog, so displayNewApi and later callers share one
            // instance per connection.
            recordingDialog = new RecordingDialog(mpegSession, this);
            if (updating)
                recordingDialog.startUpdating();
        }
        return recordingDialog;
    }
 
    /**
     * Graph and availability notifications cause no change to the frame.
     */
    public void graphsChanged()
    {}  

    public void availabilityChanged()
    {}

    public void settingsChanged()
    {   
        // Called for the current interface's settings. The title refresh is posted to the event
        // thread and skipped if the frame has been disposed by the time it runs.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                 synchronized(this)
                 {
                	 if(MainFrameImpl.this.isDisposed)
                		 return;
                 }
                 
                 // update the main frame title
                 updateTitleBar(mpegSession.getAnalysis(), mpegSession.getHostType(), true);
            }
        });
    }
    
    private class DebugNavigationAction extends AbstractAction
    {   
        public DebugNavigationAction()
        {
            super("navigate:", ImagesEnum.Link.getIcon());
            
        }
        
        public void actionPerformed(ActionEvent e)
        {
            String s = "navigate://";
            s = JOptionPane.showInputDialog(MainFrameImpl.this, s, this.getValue(Action.NAME).toString(), JOptionPane.QUESTION_MESSAGE);
            if (s == null) return;
            
            if (!s.startsWith("navigate://"))
                s = "navigate://" + s;
            try
            {
                URI uri = new URI(s);
                NavigationCommand cmd = mpegSession.getNavigationManager().resolveURI(uri);
                if (cmd != null)
                    mpegSession.getNavigationManager().selectAll(cmd);
                else
                    JOptionPane.showMessageDialog(MainFrameImpl.this, "Could not resolve URI", this.getValue(Action.NAME).toString(), JOptionPane.ERROR_MESSAGE);
            }
            catch (URISyntaxException ex)
            {
                JOptionPane.showMessageDialog(MainFrameImpl.this, "URI Syntax Error", this.getValue(Action.NAME).toString(), JOptionPane.ERROR_MESSAGE);
                return;
            }
        }
    }
    
    /**
     * Records the frame's position and size in preferences: under the application keys while the
     * main panel is visible, and under the button-bar keys otherwise, so each view restores its
     * own geometry.
     */
    private class ComponentListenerHandler implements ComponentListener
    {
        public void componentHidden(ComponentEvent e)
        {}
        
        public void componentMoved(ComponentEvent e)
        {
            Rectangle r = e.getComponent().getBounds();
            GeneralPreferences gp = mpegSession.getGeneralPreferences();
            if (isMainAppVisible())
                gp.setAppPosition(r.getLocation());
            else
                gp.setButtonBarPosition(r.getLocation());
        }
        
        public void componentResized(ComponentEvent e)
        {        
            // The listener is only added to this frame, so the event component is always the
            // JFrame.
            JFrame frame = (JFrame)e.getComponent();
            
            // store the dimension
            Rectangle r = frame.getBounds();
            GeneralPreferences gp = mpegSession.getGeneralPreferences();
            
            // Only store the size if we're not maximized
            if ((frame.getExtendedState() & (Frame.MAXIMIZED_HORIZ | Frame.MAXIMIZED_VERT)) == 0)
            {
                if (isMainAppVisible())
                    gp.setAppSize(r.getSize());
                else
                    gp.setButtonBarSize(r.getSize());
            }
            
            // Always set the extended state for the main frame
            if (isMainAppVisible())
                gp.setExtendedState(frame.getExtendedState());
        }

        public void componentShown(ComponentEvent e)
        {}
    }

    /**
     * Applies information saved in preferences to this screen.
     */
    public void restoreSizeFromPreferences(GeneralPreferences gp)
    {
        // Before initialisation it sets the deferral flag, so displayNewApi calls back here later,
        // but still applies the bounds now. After initialisation it restores the bar's expansion
        // and shows the main app unless the bar is expanded and preferences say the main app was
        // hidden. For example, bar expanded with main app hidden gives a bar-only view and no
        // bounds are applied.
        boolean loadSize = true;
        
        if (isInitialised())
        {
            ButtonBar buttonBar = this.getButtonBar();
            if (buttonBar != null)
                buttonBar.setExpanded(gp.getButtonBarVisible());

            loadSize = buttonBar == null || !buttonBar.isExpanded() || gp.getMainAppVisible();
            setMainAppVisible(loadSize);
        }
        else
        {
            this.loadSizeOnInitialise = true;
        }
        
        if (loadSize)
        {
            Rectangle r = new Rectangle(gp.getAppPosition(), gp.getAppSize());
            setBounds(r);
            setExtendedState(gp.getExtendedState());
        }
    }

    public boolean isMainAppVisible()
    {
        // The main panel's visibility is the single source of truth for which view is active.
        return mainPanel.isVisible();
    }

    public void setMainAppVisible(boolean visible)
    {
        // Hiding is refused unless an expanded button bar exists, so the window is never left
        // empty. On a real change the choice is stored, the main panel and menu bar are shown or
        // hidden, and the button bar moves: to WEST when the main app is shown, to CENTER in
        // frame-exclusive mode when it is hidden.
        if (!visible && (this.buttonBar == null || !this.buttonBar.isExpanded()))
            return;
    
        boolean oldValue = this.isMainAppVisible();
        
        if (visible != oldValue)
        {
            GeneralPreferences gp = mpegSession.getGeneralPreferences();
            gp.setMainAppVisible(visible);
            
            Dimension s = visible ? gp.getAppSize() : null;
            // Hiding forces the NORMAL state; showing restores the saved extended state and size.
            int state = visible ? gp.getExtendedState() : Frame.NORMAL;
            
            if (this.buttonBar != null)
                remove(this.buttonBar);
            mainPanel.setVisible(visible);
            JMenuBar mb = getJMenuBar();
            if (mb != null)
                mb.setVisible(visible);
            setExtendedState(state);
            
            if (visible)
            {            
                if (this.buttonBar != null)
                {
                    this.buttonBar.setFrameExclusiveMode(false, this);
                    add(this.buttonBar, BorderLayout.WEST);
                }
                
                // Puts the main panel back if an earlier hide removed it from the frame.
                if (mainPanel.getParent() == null)
                    add(mainPanel, BorderLayout.CENTER);
                // The size is only set when the frame is not fully maximized. For example,
                // MAXIMIZED_HORIZ alone still gets the stored size applied.
                if ((state & (Frame.MAXIMIZED_HORIZ | Frame.MAXIMIZED_VERT)) != (Frame.MAXIMIZED_HORIZ | Frame.MAXIMIZED_VERT))
                    setSize(s);
                
                mainPanel.revalidate();
            }
            else
            {
                remove(mainPanel);
                add(this.buttonBar, BorderLayout.CENTER);
                this.buttonBar.setFrameExclusiveMode(true, this);                
            }
            // Both the "ViewMainApp" selection and the MAIN_APP_VISIBLE_PROPERTY event follow the
            // actual change, and neither fires when the state was already as requested.
            SelectableAction a = (SelectableAction)actionList.getAction("ViewMainApp");
            if (a != null)
                a.setSelected(visible);
            firePropertyChange(MAIN_APP_VISIBLE_PROPERTY, oldValue, visible);
        }
    }
    
    public void propertyChange(PropertyChangeEvent evt)
    {
        // Handles the button bar's "bb.expanded" event and the "_STANDARD_FONT" event the
        // constructor registered. Collapsing the bar saves the preference, disables "ViewMainApp",
        // deselects "ViewButtonBar" and forces the main app back, since a collapsed bar cannot
        // serve as the window by itself. A font change refreshes the UI delegates of every
        // component in the frame.
        if (evt.getSource() == this.buttonBar && evt.getPropertyName().equals("bb.expanded"))
        {
            boolean after = Boolean.TRUE.equals(evt.getNewValue());
            mpegSession.getGeneralPreferences().setButtonBarVisible(after);
            
            SelectableAction mainAppAction = (SelectableAction)actionList.getAction("ViewMainApp");
            if (mainAppAction != null)
                mainAppAction.setEnabled(after);
            
            SelectableAction a = (SelectableAction)actionList.getAction("ViewButtonBar");
            if (a != null)
                a.setSelected(after);
            
            // For normal looking applications - if the button bar has been cancelled - we must be drawing the main screen
            if (!after)
                setMainAppVisible(true);
        }
        else if(evt.getPropertyName().equals("_STANDARD_FONT")){
        	SwingUtilities.updateComponentTreeUI(this);
        }
    }

    public boolean navigateTo(ModeSelectionCommand cmd)
    {
        // Any mode navigation also brings the main app back into view, even from button-bar-only
        // mode.
        boolean retval = super.navigateTo(cmd);
        setMainAppVisible(true);
        return retval;
    }
    
    /**
     * A toolbar with a bold label at 1.1 times the standard font, visible only while the system
     * reports maintenance mode. It reads the saved state at construction, showing only when that
     * state is valid and true, then follows MaintModeListener callbacks.
     */
    private static class MaintenanceModePanel extends JToolBar implements MaintModeListener
    {
        JLabel maintenanceLabel = new JLabel();
        
        public MaintenanceModePanel(MPEGAPI mpegSystem)
        {
            super();
            setOpaque(false);
            setFloatable(false);
            setVisible(false);
            setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
            maintenanceLabel.setForeground(Color.BLACK);
            new FontUpdater("_STANDARD_FONT", maintenanceLabel, 1.1f, Font.BOLD);
            mpegSystem.getSystemInfo().addMaintenanceModeListener(this);
            
            Validated saved = mpegSystem.getSystemInfo().getStreamMaintenanceMode();
            if (saved.isValid() && (Boolean) saved.getValue()) 
            {
                maintenanceLabel.setText(UiString.getString("MaintenanceMode"));
                setVisible(true);
            }
            
            add(maintenanceLabel);
            addSeparator();
        }
        
        public void maintenanceModeChange(boolean inMaintenanceMode)
        {
            setVisible(inMaintenanceMode);
            maintenanceLabel.setText(inMaintenanceMode ? UiString.getString("MaintenanceMode") : "");
        }
    }

  
    void showConnectionLossGlassPane(boolean canReconnect)
    {
        assert EventQueue.isDispatchThread();
        
        // The message depends on whether the host is remote. Local hosts never offer reconnect,
        // whatever the caller passed. When reconnect is offered, extra text and a
        // RestartConnectionAction are added, and the pane is shown with its clock flag set.
        final boolean isRemote = mpegSession.getHostType().getDistance() == MpegHostType.Distance.Remote;        
        
        String message = isRemote ? UiString.getString("ConnectionLossMessageRemote") : UiString.getString("ConnectionLossMessageLocal");
        String extra = isRemote ? UiString.getString("ConnectionLossMessageRemoteExtra") : UiString.getString("ConnectionLossMessageLocalExtra");
        
        // Don't reconnect for local systems
        if (!isRemote)
            canReconnect = false;
        
        if (canReconnect)
            extra += UiString.getString("ConnectionLossMessageWithReconnectExtra");
        GlassPaneDisconnectPanel disconnectPanel = new GlassPaneDisconnectPanel(message, extra, canReconnect ? new RestartConnectionAction(mpegSession) : null);
        glassPane.setContents(disconnectPanel);
        
        setGlassPane(glassPane);
        glassPane.showGlassPane(true);
    }
    
    void showFirmwareUploadGlassPane(boolean showClock, boolean canReconnect, String origMessage, String origExtra)
    {
        assert EventQueue.isDispatchThread();
        
        // The caller supplies the message text. The reconnect text and restart action are added
        // only when reconnecting is possible, and showClock is passed straight through.
        if (canReconnect)
            origExtra += UiString.getString("FirmwareUploadHasReconnectExtra");
        GlassPaneDisconnectPanel disconnectPanel = new GlassPaneDisconnectPanel(origMessage, origExtra, canReconnect ? new RestartConnectionAction(mpegSession) : null);
        glassPane.setContents(disconnectPanel);
        
        setGlassPane(glassPane);
        glassPane.showGlassPane(showClock);
    }
    

    void showProgressGlassPane(boolean showClock, ProgressModel progressingThread)
    {
        assert EventQueue.isDispatchThread();
        // The progress model is remembered so dispose can cancel and wait for it; removeGlassPane
        // forgets it.
        this.progressingThread = progressingThread;
        
        // need to remove the default glasspane to reproduce the unparented case
        setGlassPane(defaultGlassPane);
        GlassPaneProgressPanel pp = new GlassPaneProgressPanel(progressingThread);
        glassPane.setContents(pp);
        setGlassPane(glassPane);
        glassPane.showGlassPane(showClock);
    }

    void showEULAGlassPane(JPanel eulaPanel) {
    	// The EULA panel is shown in the shared glass pane without a clock and without any
    	// reconnect action.
    	assert EventQueue.isDispatchThread();
    	
    	glassPane.setContents(eulaPanel);
        
        setGlassPane(glassPane);
        glassPane.showNoClock();
    }

    void removeGlassPane()
    {
        // Hides the shared pane if it still exists (dispose nulls it afterwards), restores the
        // default glass pane while a root pane exists, and forgets any progress model.
        assert EventQueue.isDispatchThread();
        
        if (glassPane != null)
            glassPane.hideGlassPane();
        
        if (getRootPane() != null)
            setGlassPane(defaultGlassPane);
        progressingThread = null;
    }

    /* Shows the standard selection dialog by activating the stream interpretation action */
    public void showStandardDialog(MpegSessionImpl mpegSession)
    { 
    	// Triggers the "StreamInterpretation" action with this frame as the source and the
    	// action's own command key. Nothing happens if the action list has no such action.
    	AbstractAction action = (AbstractAction) actionList.getAction("StreamInterpretation");
    	
    	if(action!=null)
    		action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, (String) action.getValue(AbstractAction.ACTION_COMMAND_KEY)));
            
    }
    
    /**
     * Closing the window is handed to the session. Iconify and deiconify store the frame's
     * extended state in the general preferences reached through the global preferences.
     */
    private class WindowStateHandler extends WindowAdapter
    {
        @Override
        public void windowClosing(WindowEvent e)
        {
            MpegSession mpegSession = MainFrameImpl.this.mpegSession;
            if (mpegSession != null)
                mpegSession.close();
        }
        
        @Override
        public void windowDeiconified(WindowEvent e)
        {
            GeneralPreferences gp = MainFrameImpl.this.mpegSession.getGlobalPreferences().getGeneralPreferences();
            
            if (e.getComponent() instanceof JFrame)
                gp.setExtendedState(((JFrame)e.getComponent()).getExtendedState());
        }
        
        @Override
        public void windowIconified(WindowEvent e)
        {
            GeneralPreferences gp = MainFrameImpl.this.mpegSession.getGlobalPreferences().getGeneralPreferences();
            
            if (e.getComponent() instanceof JFrame)
                gp.setExtendedState(((JFrame)e.getComponent()).getExtendedState());
        }

    }

    public void availableInterfacesChanged(Physical source)
    {
        // when the available interfaces change we re-enable the button to open NICs
        // and we stop listening to the change
        if (source.isAllAvailable())
        {
            source.removeAvailableInterfacesChangedListener(this);
            if (interfaceButton != null)
                interfaceButton.setEnabled(true);
        }
    }

    /**
     * The frame's own WindowListener callbacks are empty except deiconify, which repaints; closing
     * is handled by WindowStateHandler.
     */
    public void windowOpened(WindowEvent e)
    {}

    public void windowClosed(WindowEvent e)
    {}

    public void windowClosing(WindowEvent e)
    {}

    public void windowActivated(WindowEvent e)
    {}

    public void windowDeactivated(WindowEvent e)
    {}

    public void windowIconified(WindowEvent e)
    {}

    public void windowDeiconified(WindowEvent e)
    {        
        // Repaint after restoring
        repaint();
    }

    public void streamNameChanged(String displayString)
    {
        // The title is rebuilt from the analysis's stream source name rather than from
        // displayString.
        updateTitleBar(mpegSession.getAnalysis(), mpegSession.getHostType(), true);
    }

    public void themeChanged(Theme t)
    {
        // Recolours the toolbar panel, each direct child and, for JToolBar children, each of their
        // direct components with the theme's button-bar panel background. Components nested
        // deeper, such as buttons inside the navigation toolbar that sits in the main toolbar,
        // keep their previous colour.
        Color bg = mpegSession.getTheme().getButtonBarScheme().getColour(ButtonBarColour.PANEL_BACKGROUND);
        toolbarPanel.setBackground(bg);
        
        // Change toolbar backgrounds
        for (Component c : toolbarPanel.getComponents())
        {
            c.setBackground(bg);
            if (c instanceof JToolBar)
            {
                for (Component button : ((JToolBar)c).getComponents())
                {
                    button.setBackground(bg);
                }
            }
        }
    }
}
