/*
 * Shows and drives a firmware update for one physical interface as a four-row table of stages
 * (upload, programming, verifying, result), each with a progress cell. startUpdate asks the
 * interface's firmware updater to begin, then a java.util.Timer runs UpdatePollTask every 2000 ms.
 * Each poll reads the updater state, or a scripted test sequence when isTesting is set, and passes
 * it to the Swing thread. There updateFirmwareModel rewrites the state cells and records
 * lastState. On Failure or Success the poll task cancels itself and notifies the owning dialog, so
 * setOwnerDialog must run before an update can finish, and getTaskComponent must run before
 * startUpdate because it creates the table model.
 */
package com.tortarix.vbu.mpeg.client.ui.interfacetree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.APIError;
import com.tortarix.vbu.mpeg.api.ErrorListener;
import com.tortarix.vbu.mpeg.api.MPEGAPI;
import com.tortarix.vbu.mpeg.api.physical.FirmwareUpdater;
import com.tortarix.vbu.mpeg.api.physical.FirmwareUpdater.FirmwareUpdateState;
import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.task.Task;
import com.tortarix.vbu.mpeg.uicomponents.InfoPanel;
import com.tortarix.vbu.mpeg.uicomponents.table.FilterableTable;
import com.tortarix.vbu.mpeg.uicomponents.table.TekHeaderRenderer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

class FirmwareUpdateTask implements Task
{
	private static final int STAGE_COLUMN = 0;
	private static final int STATE_COLUMN = 1;
	/**
	 * Used both as the table row height and to size the viewport: 23 px times 4 rows gives 92 px,
	 * so every row fits with both scroll bars turned off.
	 */
	private static final int ROW_HEIGHT = 23;
	private static final String [] columnNames =
	{
		UiString.getString("FirmwareUpdateStage"), //$NON-NLS-1$
		UiString.getString("FirmwareUpdateState"), //$NON-NLS-1$
	};
	/**
	 * These row indexes must match the order in which FirmwareUpdateTableModel fills rowData.
	 */
	private static final int UPLOAD_ROW = 0;
	private static final int PROGRAM_ROW = 1;
	private static final int VERIFY_ROW = 2;
	private static final int RESULT_ROW = 3;

	private final MpegSession mpegSession;
	private JPanel mainPanel;

	/**
	 * Held weakly so this task does not keep the dialog reachable; updateFirmwareState reads it
	 * when a terminal state arrives.
	 */
	private WeakReference<FirmwareUpdateDialog> firmwareDialogRef;
	private FirmwareUpdateTableModel firmwareUpdateModel;
	/**
	 * The state most recently applied on the Swing thread, null until the first poll. It drives
	 * the success and attempt queries, how a Failure marks stages as aborted, and which
	 * in-progress cell is redrawn.
	 */
	private FirmwareUpdater.FirmwareUpdateState lastState;

	/**
	 * Created inside the deferred runnable in startUpdate, so it stays null if the update never
	 * starts; dispose then has nothing to cancel.
	 */
	private UpdatePollTask pollTask;
	
	private PhysicalInterface phyInt;	
	private boolean isTesting;

	/**
	 * Static, so the scripted test sequence is shared by all tasks. A task that stops at a
	 * terminal step leaves the index there, and the next task resumes the script from the
	 * following step.
	 */
	private static int testSequenceIndex = 0;
	/**
	 * NormalSeq is the base offset for the case labels of the test script in UpdatePollTask.run.
	 */
	private static final int NormalSeq = 0, UploadingSeq = 1, ProgrammingSeq = 2, 
	VerifyingSeq = 3, FailureSeq = 4, SuccessSeq = 5;
	
	FirmwareUpdateTask(MpegSession mpegSession, PhysicalInterface phyInt, boolean isTesting)
	{
		this.mpegSession = mpegSession;
		this.phyInt = phyInt;
		this.isTesting = isTesting;		
	}

	public String getName()
	{
		return UiString.getString("FirmwareUpdate"); //$NON-NLS-1$
	}

	/**
	 * Builds a new panel, model and table on each call and replaces the fields, so later state
	 * updates go to the most recently built table. Width 350 matches the two column widths, 130
	 * plus 220.
	 */
	public JComponent getTaskComponent()
	{
		mainPanel = new JPanel();
		mainPanel.setLayout(new FlowLayout());

		firmwareUpdateModel = new FirmwareUpdateTableModel();
		FirmwareUpdateTable table = new FirmwareUpdateTable(firmwareUpdateModel);
		table.setPreferredScrollableViewportSize(
			new Dimension(350, ROW_HEIGHT * table.getRowCount()));

		JScrollPane pane = new JScrollPane(table);
		pane.setHorizontalScrollBarPolicy(
			JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		pane.setVerticalScrollBarPolicy(
			JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		mainPanel.add(pane);

		return mainPanel;
	}

	public String getDescriptionText()
	{
		return UiString.getString("FirmwareUploadHeaderDescr"); //$NON-NLS-1$
	}

	public Icon getSelectedIcon()
	{
		return null;
	}

	public Icon getUnselectedIcon()
	{
		return null;
	}

	/**
	 * The container is cast, so passing any TaskContainer that is not a FirmwareUpdateDialog
	 * throws ClassCastException.
	 */
	public void setOwnerDialog(TaskContainer container)
	{
		firmwareDialogRef = new WeakReference<FirmwareUpdateDialog>((FirmwareUpdateDialog) container);
	}
	
	/**
	 * The remaining Task methods return fixed answers: OK is always enabled, every button is shown
	 * and contents are always valid; focus requests and cancel do nothing.
	 */
	public boolean enableOK()
	{
		return true;
	}

	public boolean shouldShowButton(int buttonId)
	{
		return true;
	}

	public boolean validateContents()
	{
		return true;
	}

	public void requestFocus()
	{
	}

	public void cancelTask()
	{
	}
	
	public void updateInfoPanel(InfoPanel infoPanel)
	{
		// nothing to add
	}

	boolean hasUpdateSucceeded()
	{
		return (lastState == FirmwareUpdater.FirmwareUpdateState.Success);
	}

	/**
	 * True once either terminal state has been applied. An update stopped by a serious API error
	 * also counts, because errorOccurred reports Failure.
	 */
	boolean hasUpdateBeenAttempted()
	{		
		return (lastState == FirmwareUpdater.FirmwareUpdateState.Success
			|| lastState == FirmwareUpdater.FirmwareUpdateState.Failure);
	}

	/**
	 * Converts a state to its position in the stage order, used for "at or past this stage"
	 * comparisons. States not listed, such as UpgradeAvailable in the test script, fall through to
	 * 0, like Normal. Callers must not pass null, because a switch on a null enum throws.
	 */
	private int getStateSeqNum(FirmwareUpdateState state)
	{
		switch (state)
		{
			case Normal:
				return 0;
			case Uploading:
				return 1;
			case Programming:
				return 2;
			case Verifying:
				return 3;
			case Failure:
				return 4;
			case Success:
				return 5;
		}

		return 0;
	}

	/**
	 * Works in two passes. The first marks every stage before the current one as complete. The
	 * second writes the current stage's own cell. Example: Verifying (3) marks Upload and
	 * Programming complete, then sets Verifying to in progress. A state that maps to 0 resets the
	 * three stage rows to Pending and leaves the result row unchanged.
	 */
	private void updateFirmwareModel(FirmwareUpdateState updateState, String uploadProgress)
	{
		int stateSeqNum = getStateSeqNum(updateState);

		if (stateSeqNum == 0)
		{
			firmwareUpdateModel.setValueAt(UiString.getString("Pending"), UPLOAD_ROW, STATE_COLUMN); //$NON-NLS-1$
			firmwareUpdateModel.setValueAt(UiString.getString("Pending"), PROGRAM_ROW, STATE_COLUMN); //$NON-NLS-1$
			firmwareUpdateModel.setValueAt(UiString.getString("Pending"), VERIFY_ROW, STATE_COLUMN); //$NON-NLS-1$
		}
		else
		{
			// The strict comparisons leave the current stage's cell for the switch below. Failure
			// (4) and Success (5) first mark all three stages complete.
			if (stateSeqNum > 1)
				firmwareUpdateModel.setValueAt(UiString.getString("FirmwareUpdateStageComplete"), UPLOAD_ROW, STATE_COLUMN); //$NON-NLS-1$
			if (stateSeqNum > 2)
				firmwareUpdateModel.setValueAt(UiString.getString("FirmwareUpdateStageComplete"), PROGRAM_ROW, STATE_COLUMN); //$NON-NLS-1$
			if (stateSeqNum > 3)
				firmwareUpdateModel.setValueAt(UiString.getString("FirmwareUpdateStageComplete"), VERIFY_ROW, STATE_COLUMN); //$NON-NLS-1$
		}

		switch (updateState)
		{
			case Uploading:
				firmwareUpdateModel.setValueAt(uploadProgress, UPLOAD_ROW, STATE_COLUMN);
				break;
			case Programming:
				firmwareUpdateModel.setValueAt(UiString.getString("FirmwareUpdateStageInProgress"), PROGRAM_ROW, STATE_COLUMN); //$NON-NLS-1$
				break;
			case Verifying:
				firmwareUpdateModel.setValueAt(UiString.getString("FirmwareUpdateStageInProgress"), VERIFY_ROW, STATE_COLUMN); //$NON-NLS-1$
				break;
			// Failure overwrites the completions above, based on the stage reached before the
			// failure. Example: lastState Programming (2) leaves Upload complete, marks
			// Programming and Verifying aborted, and sets the result to failed.
			case Failure:
			{
				// With no earlier state, 0 is used, so all three stages are shown as aborted.
				int lastSeqNum = (lastState == null) ? 0 : getStateSeqNum(lastState);

				if (lastSeqNum <= 1)
				{
					firmwareUpdateModel.setValueAt(UiString.getString("FirmwareUpdateStageAborted"), UPLOAD_ROW, STATE_COLUMN); //$NON-NLS-1$
				}
				if (lastSeqNum <= 2)
				{
					firmwareUpdateModel.setValueAt(UiString.getString("FirmwareUpdateStageAborted"), PROGRAM_ROW, STATE_COLUMN); //$NON-NLS-1$
				}
				firmwareUpdateModel.setValueAt(UiString.getString("FirmwareUpdateStageAborted"), VERIFY_ROW, STATE_COLUMN); //$NON-NLS-1$
				firmwareUpdateModel.setValueAt(UiString.getString("FirmwareUpdateFailed"), RESULT_ROW, STATE_COLUMN); //$NON-NLS-1$
				break;
			}
			case Success:
				firmwareUpdateModel.setValueAt(UiString.getString("FirmwareUpdateSucceeded"), RESULT_ROW, STATE_COLUMN); //$NON-NLS-1$
				break;
		}
		// Must stay after the switch, because the Failure case reads the previous state.
		lastState = updateState;
	}

	/**
	 * Cancelling the poll task also unregisters its error listener, so no further polls or error
	 * reports reach the table.
	 */
	public void dispose()
	{
		if (pollTask != null)
		{
			pollTask.cancel();
		}
	}

	/**
	 * Shows 0% on the upload row right away, then starts the update in a later Swing event. If
	 * phyInt is null or its updater is unavailable, no poll task is created and the table stays at
	 * 0%. With a delay of 0 the first poll runs at once and then every 2000 ms.
	 */
	void startUpdate()
	{
		firmwareUpdateModel.setValueAt("0%", UPLOAD_ROW, STATE_COLUMN);

		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				if ( phyInt != null )
				{
					if ( phyInt.getFirmwareUpdater().isAvailable() )
					{
						FirmwareUpdater api = phyInt.getFirmwareUpdater().getApi();
		
						api.startFirmwareUpdate();
	
						Timer pollTimer = new Timer( "FirmwareUpdateTimer" ); //$NON-NLS-1$
						pollTask = new UpdatePollTask( api );
						pollTimer.scheduleAtFixedRate( pollTask, 0, 2000 );
					}
				}
			}
		});
	}

	/**
	 * Called from the indeterminate renderer's repaint. A renderer is only stamped onto the table,
	 * so its animation frames appear only when the table redraws the matching cell. Row 2 is the
	 * verifying row.
	 */
	private void updateInProgressCell()
	{
		if (lastState != null)
		{
			switch (lastState)
			{
				case Programming:
					firmwareUpdateModel.fireTableCellUpdated(PROGRAM_ROW, STATE_COLUMN);
					break;
				case Verifying:
					firmwareUpdateModel.fireTableCellUpdated(2, STATE_COLUMN);
					break;
			}
		}
	}

	/**
	 * Column 1 gets an indeterminate-capable renderer. getCellRenderer replaces it for the upload
	 * cell with a determinate bar that reads percentages.
	 */
	private class FirmwareUpdateTable extends FilterableTable
	{
		private ProgressCellRenderer progressRenderer = new ProgressCellRenderer();

		public FirmwareUpdateTable(TableModel model)
		{
			super(mpegSession.getThemeManager(), false);
			setModel(model);

			TableCellRenderer headerRenderer = new TekHeaderRenderer();
			getTableHeader().setDefaultRenderer(headerRenderer);

			ProgressCellRenderer progressCellRenderer = new ProgressCellRenderer(true);

			this.getColumnModel().getColumn(1).setCellRenderer(progressCellRenderer);
			this.getColumnModel().getColumn(0).setCellRenderer(new AutoTooltipRenderer());

			// Selection and focus are disabled so the table only displays progress.
			setRowSelectionAllowed(false);
			setColumnSelectionAllowed(false);
			setCellSelectionEnabled(false);
			setFocusable(false);

			getColumnModel().getColumn(0).setPreferredWidth(130);
			getColumnModel().getColumn(1).setPreferredWidth(220);
			
			setRowHeight(ROW_HEIGHT);
		}

		/**
		 * Only row 0, column 1, the upload state, uses the percentage renderer; every other cell
		 * uses the renderers set per column.
		 */
		public TableCellRenderer getCellRenderer(int row, int column)
		{
			if (row == 0 && column == 1)
				return progressRenderer;
			else
				return super.getCellRenderer(row, column);
		}
	}

	/**
	 * Holds 4 rows by 2 columns: stage labels in column 0 and state text in column 1, all starting
	 * as Pending.
	 */
	private class FirmwareUpdateTableModel extends AbstractTableModel
	{
		private Object [][] rowData;

		public FirmwareUpdateTableModel()
		{
			rowData = new Object[4][2];
			
			rowData[0][0] = UiString.getString("FirmwareStageUpload"); //$NON-NLS-1$
			rowData[0][1] = UiString.getString("Pending"); //$NON-NLS-1$
			rowData[1][0] = UiString.getString("FirmwareStageProgramming"); //$NON-NLS-1$
			rowData[1][1] = UiString.getString("Pending"); //$NON-NLS-1$
			rowData[2][0] = UiString.getString("FirmwareStageVerifying"); //$NON-NLS-1$
			rowData[2][1] = UiString.getString("Pending"); //$NON-NLS-1$
			rowData[3][0] = UiString.getString("FirmwareStageResult"); //$NON-NLS-1$
			rowData[3][1] = UiString.getString("Pending"); //$NON-NLS-1$		
		}

		public String getColumnName( int column )
		{
			return columnNames[ column ];
		}

		public int getColumnCount()
		{
			return columnNames.length;
		}

		public int getRowCount()
		{
			return rowData.length;
		}

		public Object getValueAt(int row, int column)
		{
			return rowData[row][column];
		}

		/**
		 * Fires a cell update so the table redraws just that cell. Rows or columns outside 4 by 2
		 * throw ArrayIndexOutOfBoundsException.
		 */
		public void setValueAt(Object object, int row, int column)
		{
			rowData[row][column] = object;
			fireTableCellUpdated(row, column);
		}
	}

	/**
	 * A progress bar used as a cell renderer, with the cell text painted on the bar. The
	 * no-argument form fills the bar from text ending in '%'. The boolean form uses indeterminate
	 * mode: it switches to an inner animated bar for the in-progress text and otherwise shows an
	 * empty bar.
	 */
	private class ProgressCellRenderer extends JProgressBar implements TableCellRenderer
	{
		boolean progressIsIndeterminate = false;
		private ProgressCellRenderer indeterminateProgress;

		public ProgressCellRenderer()
		{
			setAppearance();
		}

		/**
		 * Either argument value selects indeterminate mode and creates the inner animated bar.
		 */
		public ProgressCellRenderer(boolean stringPainted)
		{
			setAppearance();
			
			progressIsIndeterminate = true;

			if (progressIsIndeterminate)
			{
				indeterminateProgress = new ProgressCellRenderer();
				indeterminateProgress.setIndeterminate(true);
			}
		}

		private void setAppearance()
		{
			setBorder(BorderFactory.createEtchedBorder(
				this.getBackground(), this.getBackground()));

			setStringPainted(true);
		}

		/**
		 * While indeterminate, reports itself as displayable even though a renderer is never
		 * placed in a visible container, so the progress bar UI keeps running its animation.
		 */
		public boolean isDisplayable()
		{
			if (isIndeterminate())
			{
				return true;
			}

			return super.isDisplayable();
		}

		/**
		 * Only the inner bar, made with setIndeterminate(true), takes this branch. Each animation
		 * repaint asks the table to redraw the Programming or Verifying cell.
		 */
		public void repaint()
		{
			super.repaint();

			if (isIndeterminate())
			{
				updateInProgressCell();
			}
		}

		/**
		 * A null or non-String value returns this renderer unchanged. Example in determinate mode:
		 * "40%" parses to 40. Text without '%' gives 0. The complete or succeeded text then sets
		 * the chosen renderer to 100.
		 */
		public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			ProgressCellRenderer renderer = this;

			if (value != null && value instanceof String)
			{
				String progString = (String) value;

				if (progressIsIndeterminate)
				{
					if (progString.equalsIgnoreCase(UiString.getString("FirmwareUpdateStageInProgress"))) //$NON-NLS-1$
					{
						renderer = indeterminateProgress;
					}
					else
					{
						setValue(0);
					}
				}
				else
				{
					if (progString.charAt(progString.length() - 1) == '%')
					{
						setValue(Integer.parseInt(progString.substring(0, progString.length() - 1)));
					}
					else
					{
						setValue(0);
					}
				}

				if (progString.equalsIgnoreCase(UiString.getString("FirmwareUpdateStageComplete")) //$NON-NLS-1$
					|| progString.equalsIgnoreCase(UiString.getString("FirmwareUpdateSucceeded"))) //$NON-NLS-1$
				{
					renderer.setValue(100);
				}

				renderer.setString(progString);
				renderer.setString(progString);
				setToolTipText( progString );
			}
			return renderer;
		}
	}

	/**
	 * Runs on the Timer thread and registers itself as an API error listener when constructed. The
	 * cancel override removes that listener before stopping the timer task.
	 */
	private class UpdatePollTask extends TimerTask implements ErrorListener
	{
		private FirmwareUpdater fwUp;
		private MPEGAPI api;

		public UpdatePollTask(FirmwareUpdater fwUp)
		{
			this.fwUp = fwUp;
			api = mpegSession.getApi();
			api.addErrorListener(this);
		}

		public boolean cancel()
		{
			api.removeErrorListener(this);
			return super.cancel();
		}

		public void run()
		{
			FirmwareUpdateState state = FirmwareUpdateState.Normal;
			String uploadProgress = "0%";

			// Each poll advances the script one step. Steps 0 to 46 cover five scenarios: normal,
			// then failure during upload, programming and verifying, then success without
			// verifying. At index 47 the default sets -1, so the increment restarts at 0, and that
			// poll reports Normal with "0%". Progress text given with Programming or Verifying is
			// never shown, because only Uploading writes it to a cell.
			if ( isTesting )
			{
				// Sequence that may occur in updates for testing...
		
				switch (testSequenceIndex)
				{
					// Normal Sequence
					case NormalSeq:
						state = FirmwareUpdateState.Normal;
						break;
					case NormalSeq + 1:
						state = FirmwareUpdateState.UpgradeAvailable;
						break;
					case NormalSeq + 2:
						state = FirmwareUpdateState.Uploading;
						uploadProgress = "1%";
						break;
					case NormalSeq + 3:
						state = FirmwareUpdateState.Uploading;
						uploadProgress = "20%";
						break;
					case NormalSeq + 4:
						state = FirmwareUpdateState.Uploading;
						uploadProgress = "40%";
						break;
					case NormalSeq + 5:
						state = FirmwareUpdateState.Uploading;
						uploadProgress = "50%";
						break;
					case NormalSeq + 6:
						state = FirmwareUpdateState.Uploading;
						uploadProgress = "60%";
						break;
					case NormalSeq + 7:
						state = FirmwareUpdateState.Uploading;
						uploadProgress = "80%";
						break;
					case NormalSeq + 8:
						state = FirmwareUpdateState.Uploading;
						uploadProgress = "98%";
						break;
					case NormalSeq + 9:
						state = FirmwareUpdateState.Uploading;
						uploadProgress = "100%";
						break;
					case NormalSeq + 10:
						state = FirmwareUpdateState.Programming;
						uploadProgress = "10%";
						break;
					case NormalSeq + 11:
						state = FirmwareUpdateState.Programming;
						uploadProgress = "100%";
						break;
					case NormalSeq + 12:
						state = FirmwareUpdateState.Verifying;
						uploadProgress = "10%";
						break;
					case NormalSeq + 13:
						state = FirmwareUpdateState.Verifying;
						uploadProgress = "50%";
						break;
					case NormalSeq + 14:
						state = FirmwareUpdateState.Verifying;
						uploadProgress = "100%";
						break;
					case NormalSeq + 15:
						state = FirmwareUpdateState.Success;
						break;
					// Failure during Uploading Sequence
					case NormalSeq + 16:
						state = FirmwareUpdateState.Normal;
						break;
					case NormalSeq + 17:
						state = FirmwareUpdateState.UpgradeAvailable;
						break;
					case NormalSeq + 18:
						state = FirmwareUpdateState.Uploading;
						uploadProgress = "20%";
						break;
					case NormalSeq + 19:
						state = FirmwareUpdateState.Uploading;
						uploadProgress = "50%";
						break;
					case NormalSeq + 20:
						state = FirmwareUpdateState.Uploading;
						uploadProgress = "80%";
						break;
					case NormalSeq + 21:
						state = FirmwareUpdateState.Failure;					
						break;
					// Failure during Programming Sequence
					case NormalSeq + 22:
						state = FirmwareUpdateState.Normal;
						break;
					case NormalSeq + 23:
						state = FirmwareUpdateState.UpgradeAvailable;
						break;
					case NormalSeq + 24:
						state = FirmwareUpdateState.Uploading;
						uploadProgress = "40%";
						break;
					case NormalSeq + 25:
						state = FirmwareUpdateState.Uploading;
						uploadProgress = "100%";
						break;
					case NormalSeq + 26:
						state = FirmwareUpdateState.Programming;
						break;
					case NormalSeq + 27:
						state = FirmwareUpdateState.Programming;
						break;
					case NormalSeq + 28:
						state = FirmwareUpdateState.Programming;						
						break;
					case NormalSeq + 29:
						state = FirmwareUpdateState.Failure;
						break;
					// Failure during Verifying Sequence
					case NormalSeq + 30:
						state = FirmwareUpdateState.Normal;
						break;
					case NormalSeq + 31:
						state = FirmwareUpdateState.UpgradeAvailable;
						break;
					case NormalSeq + 32:
						state = FirmwareUpdateState.Uploading;
						uploadProgress = "40%";
						break;
					case NormalSeq + 33:
						state = FirmwareUpdateState.Uploading;
						uploadProgress = "100%";
						break;
					case NormalSeq + 34:
						state = FirmwareUpdateState.Programming;
						break;
					case NormalSeq + 35:
						state = FirmwareUpdateState.Programming;
						break;
					case NormalSeq + 36:
						state = FirmwareUpdateState.Verifying;
						break;
					case NormalSeq + 37:
						state = FirmwareUpdateState.Verifying;
						break;
					case NormalSeq + 38:
						state = FirmwareUpdateState.Failure;
						break;
					// Success Sequence without a Verifying stage
					case NormalSeq + 39:
						state = FirmwareUpdateState.Normal;
						break;
					case NormalSeq + 40:
						state = FirmwareUpdateState.UpgradeAvailable;
						break;
					case NormalSeq + 41:
						state = FirmwareUpdateState.Uploading;
						uploadProgress = "20%";
						break;
					case NormalSeq + 42:
						state = FirmwareUpdateState.Uploading;
						uploadProgress = "50%";
						break;
					case NormalSeq + 43:
						state = FirmwareUpdateState.Uploading;
						uploadProgress = "100%";
						break;
					case NormalSeq + 44:
						state = FirmwareUpdateState.Programming;
						break;
					case NormalSeq + 45:
						state = FirmwareUpdateState.Programming;						
						break;
					case NormalSeq + 46:			
						state = FirmwareUpdateState.Success;
						break;
					default:
					{
						testSequenceIndex = -1;
						break;
					}
				}
			
				testSequenceIndex++;
			}
			else
			{
				// Should always be this...
				state = fwUp.getFirmwareUpdateState();
				uploadProgress = fwUp.getUploadProgress();
			}

			// A null state skips the update and polling continues. A terminal state cancels the
			// task, so no later poll overwrites the result.
			if (state != null)
			{
				updateFirmwareState(state, uploadProgress);
				if (state == FirmwareUpdateState.Failure || state == FirmwareUpdateState.Success)
				{
					cancel();
				}
			}
		}

		/**
		 * Only errors of severity 2 or higher stop the update. Polling is cancelled first so a
		 * pending poll cannot report a later state. The update is then aborted and Failure is
		 * reported with empty progress text, which the Failure path never displays.
		 */
		public void errorOccurred(APIError apiError)
		{
			if (apiError.getSeverity() >= 2)
			{
				cancel();
				fwUp.abortFirmwareUpdate();
				updateFirmwareState(FirmwareUpdateState.Failure, ""); //$NON-NLS-1$
			}
		}

		/**
		 * Called from the Timer thread or the error listener. It moves the model change onto the
		 * Swing event thread, where the table and lastState are updated. The dialog is notified
		 * only for the two terminal states.
		 */
		private void updateFirmwareState(final FirmwareUpdateState updateState, final String uploadProgress)
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					updateFirmwareModel(updateState, uploadProgress);

					if (updateState == FirmwareUpdateState.Failure || updateState == FirmwareUpdateState.Success)
					{
						firmwareDialogRef.get().firmwareUpdateFinished();
					}
				}
			});
		}

	}
}
