/*
 * Lists the PID tests of a stream test. The context's API object is taken as a StreamTest, its PID
 * tests fill a PidTestTable, and selecting a row sends that row's object to the single LogTab
 * below.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.teststree;

import com.tortarix.vbu.mpeg.api.analysis.test.StreamTest;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.BasePanel;
import com.tortarix.vbu.mpeg.client.ui.framework.UiContext;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.log.LogTab;

import javax.swing.JTable;

public class AssociatedPidsTab extends AbstractAssociatedTestsTab {

	public AssociatedPidsTab(final MpegSession session) {
		super(session, "AssociatedPids", new PidTestTable(session), new BasePanel[] { new LogTab(
		                                                                                          session) });
	}

	@Override
	public AssociatedPidsTab newInstance() {
		return new AssociatedPidsTab(session);
	}

	@Override
	protected void initialiseTableFromContext(final JTable table, final UiContext context) {
		((PidTestTable) table).setPidTestList(getStreamTest(context).getPIDTests());
	}

	@Override
	protected void releaseTable(final JTable table) {
		((PidTestTable) table).setPidTestList(null);
	}

	protected StreamTest getStreamTest(final UiContext context) {
		return (StreamTest) context.getApiContextObject();
	}

	@Override
	protected String getTitleFromContext(final UiContext context) {
		return getStreamTest(context).getDescription();
	}

	@Override
	protected boolean isStreamContentContext(final UiContext context) {
		return false;
	}

	@Override
	protected Object getSelectedApiContextObject(final JTable table, final int row) {
		return ((PidTestTable) table).getObjectAt(row);
	}
}
