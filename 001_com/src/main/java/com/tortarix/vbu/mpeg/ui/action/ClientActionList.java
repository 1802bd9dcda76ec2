package com.tortarix.vbu.mpeg.ui.action;

import com.tortarix.vbu.mpeg.api.MpegHostType;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisModeChangeListener;
import com.tortarix.vbu.mpeg.api.analysis.standard.Region;
import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;
import com.tortarix.vbu.mpeg.api.analysis.standard.StandardChangeListener;
import com.tortarix.vbu.mpeg.api.analysis.standard.StreamInterpretation;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.ActionList;
import com.tortarix.vbu.mpeg.client.ui.framework.Updateable;
import com.tortarix.vbu.mpeg.client.ui.settings.SettingsAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.GotoNextNodeAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.ModeDependentAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.ResetAllTestsAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.ShowPcrFilterDialogAction;
import com.tortarix.vbu.mpeg.ui.dialog.AboutBox;

import javax.swing.SwingUtilities;

/**
 * This class is a class that contains all of the actions used by the GUI.
 * Background thread updating (start and stop) is managed here; mode changes
 * are passed on to the actions on the event dispatch thread.
 * <p>
 */
public class ClientActionList extends ActionList implements
		StandardChangeListener, AnalysisModeChangeListener, Updateable
{
	/** action keys. */
	public final static String STREAM_INTERPRETATION_ACTION = "StreamInterpretation";

	public final static String CONFIGURATION_ACTION = "Configuration";

	public final static String OPEN_FILE_ACTION = "OpenFile";

	public final static String CLOSE_FILE_ACTION = "CloseFile";

	public final static String SHOW_INTERFACE_ACTION = "Interface";

	public final static String SHOW_STREAM_SUMMARY_ACTION = "ShowStreamSummary";

	public final static String SHOW_ANALYSIS_SUMMARY_ACTION = "ShowProgramSummary";

	public final static String EXIT_ACTION = "Exit";

	public final static String REMAP_FONTS_ACTION = "FontSettings";

	public final static String SHOW_ABOUT_ACTION = "About";

	public final static String RECORD_ARM_ACTION = "RecordArm";

	public final static String RECORD_STOP_ACTION = "RecordStop";

	public final static String RECORD_SETTINGS_ACTION = "RecordSettings";

	public final static String RECORD_START_ACTION = "RecordStart";

	public final static String STOP_ANALYSIS_ACTION = "Stop";

	public final static String RESTART_ACTION = "Restart";

	public final static String RESTARTCONNECT_ACTION = "RestartConnect";

	public final static String PAUSE_ACTION = "Pause";

	public final static String RESUME_ACTION = "Resume";

	public final static String SAVE_FILE_ACTION = "SaveFile";

	public final static String SAVE_TS_ACTION = "SaveTS";

	public final static String PLAY_SETTINGS_ACTION = "PlaySettings";

	public final static String NEXTREDLED_ACTION = "GotoNextRedLed";

	public final static String SHOW_PCR_FILTER_ACTION = "ShowPcrFilter";

	public final static String RESET_ALL_TESTS_ACTION = "ResetAllTests";

	public final static String VIEW_MAIN_APP_ACTION = "ViewMainApp";

	public final static String VIEW_BUTTON_BAR_ACTION = "ViewButtonBar";

	public final static String VIEW_TOOLBAR_ACTION = "ViewToolBar";

	public final static String VIEW_STATUS_BAR_ACTION = "ViewStatusBar";

	private final MpegSession mpegSession;

	public static final int SHOW_ANALYSIS_SUMMARY_NODE = 0;

	public static final int SHOW_STREAM_SUMMARY_NODE = 1;

	/**
	 * Constructor
	 * 
	 * @param session
	 */
	public ClientActionList(MpegSession session)
	{
		// constructActions must run first, because updateStreamInterpretationAction looks up the
		// stream interpretation action by its key. A subclass override of constructActions runs
		// before the subclass's own fields are initialised.
		super(session.getNavigationManager());
		this.mpegSession = session;
		constructActions(session);
		updateStreamInterpretationAction(session);
	}

	// -------------------------------------------------------------------------//
	// StandardChangeListener and AnalysisModeChangeListener interface
	// and notifier class.
	// -------------------------------------------------------------------------//

	/**
	 * Allows control of the stream interpretation action availability
	 * depending on the state. Runs on the EDT.
	 * 
	 * @param standard
	 *          the standard used for standard detection
	 */
	public void standardChanged(Standard standard)
	{
		// This may be called off the event dispatch thread, so the enable update is posted to the
		// EDT.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				updateStreamInterpretationAction(mpegSession);
			}
		});

	}

	/**
	 * Attach to the latest analysis.
	 */
	public void startUpdating()
	{
		// stopUpdating looks the analysis up again, so it only detaches cleanly if the session
		// still holds the same analysis.
		Analysis analysis = mpegSession.getAnalysis();
		if (analysis != null)
		{
			StreamInterpretation streamInterp = analysis
					.getStreamInterpretation();
			if (streamInterp != null)
			{
				streamInterp.addStandardChangeListener(this);
			}

			AnalysisMode mode = analysis.getAnalysisMode();
			// A null param makes ModeUpdater call updateEnabledState on every mode-dependent
			// action. This sets the initial state even when mode is null, before any listener is
			// registered.
			analysisModeChanged(mode, null, null, null);
			if (mode != null)
			{
				mode.addAnalysisModeListener(this);
			}
		}
		// Updateable actions can be added into this list. We need to
		// force them to start/stop updating as well
		for (java.util.Iterator itr = actionMap.values().iterator(); itr.hasNext();)
		{
			Object o = itr.next();
			if (o instanceof Updateable)
			{
				((Updateable) o).startUpdating();
			}
		}
		// The standard may have changed while not listening, so recompute from the current
		// session.
		updateStreamInterpretationAction(mpegSession);
	}

	/**
	 * Detach from the current analysis.
	 */
	public void stopUpdating()
	{
		Analysis analysis = mpegSession.getAnalysis();
		if (analysis != null)
		{
			StreamInterpretation streamInterp = analysis
					.getStreamInterpretation();
			if (streamInterp != null)
			{
				streamInterp.removeStandardChangeListener(this);
			}

			AnalysisMode mode = analysis.getAnalysisMode();
			if (mode != null)
			{
				mode.removeAnalysisModeListener(this);
			}
		}
		// Updateable actions can be added into this list. We need to
		// force them to start/stop updating as well
		for (java.util.Iterator itr = actionMap.values().iterator(); itr.hasNext();)
		{
			Object o = itr.next();
			if (o instanceof Updateable)
			{
				((Updateable) o).stopUpdating();
			}
		}
		// Recompute against whatever the session holds after detaching.
		updateStreamInterpretationAction(mpegSession);
	}

	public void analysisModeChanged(AnalysisMode mode, String param,
			Object oldValue, Object newValue)
	{
		// The values are captured now and delivered to the actions on the EDT.
		SwingUtilities.invokeLater(new ModeUpdater(mode, param, oldValue,
				newValue));
	}

	/**
	 * A null param means a full refresh through updateEnabledState. A non-null param is passed on
	 * as a change. Actions that are not ModeDependentAction are skipped.
	 */
	private class ModeUpdater implements Runnable
	{
		private AnalysisMode mode;

		private String param;

		private Object oldValue;

		private Object newValue;

		public ModeUpdater(AnalysisMode mode, String param, Object oldValue,
				Object newValue)
		{
			this.mode = mode;
			this.param = param;
			this.oldValue = oldValue;
			this.newValue = newValue;
		}

		public void run()
		{
			for (Object action : actionMap.values())
			{
				if (action instanceof ModeDependentAction)
				{
					if (param != null)
					{
						((ModeDependentAction) action).analysisModeChanged(mode,
								param, oldValue, newValue);
					}
					else
					{
						((ModeDependentAction) action).updateEnabledState(mode);
					}
				}
			}
		}
	}

	// -------------------------------------------------------------------------//
	// Protected methods
	// -------------------------------------------------------------------------//

	protected void constructActions(MpegSession session)
	{
		// Menus and toolbars find actions by these keys, so each key must be registered exactly
		// once here.
		addAction(CONFIGURATION_ACTION, new SettingsAction(session));
		addAction(STREAM_INTERPRETATION_ACTION, new StreamInterpretationAction(
				session));
		addAction(OPEN_FILE_ACTION, new OpenFileAction(session));
		
		// Monitor hosts and other hosts get different actions under the same SHOW_INTERFACE_ACTION
		// key, so anything bound to that key works either way.
		if (session.getHostType().getFunction() == MpegHostType.Function.Monitor)
			addAction(SHOW_INTERFACE_ACTION, new ShowInterfaceAction(session));
		else
			addAction(SHOW_INTERFACE_ACTION, new OpenRealtimeSettingsAction(session));
		
		addAction(CLOSE_FILE_ACTION, new CloseFileAction(session));
		addAction(EXIT_ACTION, new ExitAction(session));
		addAction(SHOW_PCR_FILTER_ACTION, new ShowPcrFilterDialogAction(session));
		addAction(SHOW_ABOUT_ACTION, new AboutBox.AboutAction(session));

		// The mode comes from the analysis present at construction and is null when there is none.
		// Later changes reach the actions through ModeUpdater.
		AnalysisMode mode;
		Analysis analysis = session.getAnalysis();
		if (analysis != null)
		{
			mode = analysis.getAnalysisMode();
		}
		else
			mode = null;

		addAction(RECORD_ARM_ACTION, new ArmRecordingAction(session, mode));
		addAction(RECORD_STOP_ACTION, new StopRecordingAction(session, mode));
		addAction(RECORD_SETTINGS_ACTION, new RecordSettingsAction(session, mode));
		addAction(RECORD_START_ACTION, new RecordStartAction(session, mode));
		addAction(STOP_ANALYSIS_ACTION, new StopAnalysisAction(session, mode));
		addAction(RESTART_ACTION, new RestartAnalysisAction(session));
		addAction(RESTARTCONNECT_ACTION, new RestartConnectionAction(session));
		addAction(PAUSE_ACTION, new PauseAnalysisAction(session, mode));
		addAction(RESUME_ACTION, new ResumeAnalysisAction(session, mode));
		addAction(SAVE_FILE_ACTION, new SaveFileAction(session, mode));
		addAction(SAVE_TS_ACTION, new SaveTSAction(session, mode));
		addAction(PLAY_SETTINGS_ACTION, new PlaySettingsAction(session, this));
		addAction(NEXTREDLED_ACTION, new GotoNextNodeAction(session));
		addAction(RESET_ALL_TESTS_ACTION, new ResetAllTestsAction(session, mode));

	}

	/**
	 * Enables/Disables the Stream Interpretation action according to whether we
	 * think it's possible to apply a stream interpretation. This turns out to be
	 * when (1) there is an analysis, (2) the standard and region ids are not
	 * -1, and (3) if the analysis must be recreated on a standard change,
	 * there must be some current parameters to revert back to.
	 * 
	 * @param session
	 */
	public void updateStreamInterpretationAction(MpegSession session)
	{
		// Example: standard id 2 with region id -1 stays disabled. Standard id 2 with region id 3
		// is enabled if no recreation is needed, or if the history holds current parameters.
		boolean enabled = false;
		Analysis analysis = session.getAnalysis();
		if (analysis != null)
		{
			// first get the standard and region - if one is -1, we're aborting.
			int standardId = -1;
			int regionId = -1;
			Standard s = analysis.getStandard();
			if (s != null)
			{
				standardId = s.getId();
				Region r = s.getRegion();
				if (r != null)
				{
					regionId = r.getId();
					if ((standardId != -1) && (regionId != -1))
					{
						if (analysis.standardChangeRequiresRecreateAnalysis() == false)
						{
							enabled = true;
						}
						else if (session.getHistory().getCurrentParameters() != null)
						{
							// One more condition: there must be params to recreate from.
							enabled = true;
						}
					}
				}
			}
		}
		// Always called, so the action is explicitly disabled whenever any condition fails.
		getAction(STREAM_INTERPRETATION_ACTION).setEnabled(enabled);
	}

}
