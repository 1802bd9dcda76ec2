/*
 * A test table whose header is hidden until a heading test is set; the header then draws that test
 * through its own renderer and offers a popup menu for it. While updating, the table also listens
 * for changes to that test.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.testsummary;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.DefaultPopupMenu;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.TestTable;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.TestPopUp;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.table.JTableHeader;

public class TestSummaryTable extends TestTable {
	private JTableHeader header = null;
	private Test headingTest = null;
	private TestSummaryHeaderRenderer testSummaryHeaderRenderer;

	public TestSummaryTable(MpegSession session) {
		super(session);
		testSummaryHeaderRenderer = new TestSummaryHeaderRenderer(session);
		// Keeps the default header with the custom renderer, then detaches it so no header shows
		// until setHeadingTest gets a non-null test.
		header = getTableHeader();
		header.setDefaultRenderer(testSummaryHeaderRenderer);
		header.setResizingAllowed(false);
		setTableHeader(null);
	}

	public void setHeadingTest(Test test) {
		headingTest = test;
		testSummaryHeaderRenderer.setTest(test);
		setTableHeader(test != null ? header : null);
	}

	@Override
	public void testChanged(Test test) {
		// Any change to the heading test refreshes the table's data and repaints it.
		super.tableChanged();
		repaint();
	}

	@Override
	protected void checkHeadingPopup(MouseEvent me) {
		if (me.isPopupTrigger()) {
			Point p = me.getPoint();
			Test test = testSummaryHeaderRenderer.getTest();
			if (test != null) {
				String title = UiString.getString("Test") + " " + test.getDescription();
				// The menu appears at the click point, in header coordinates.
				DefaultPopupMenu popupMenu = new DefaultPopupMenu(title, new TestPopUp(test, true, session));
				popupMenu.show(getTableHeader(), p.x, p.y);
			}
		}
	}

	@Override
	public void stopUpdating() {
		super.stopUpdating();
		if (headingTest != null) {
			headingTest.removeTestChangedListener(this);
		}
	}

	@Override
	public void startUpdating() {
		if (headingTest != null) {
			headingTest.addTestChangedListener(this);
		}
		super.startUpdating();
	}

	@Override
	public void setTestList(List grps) {
		super.setTestList(grps);
		if (grps == null) {
			// Clearing the list also clears the heading test and hides the header.
			setHeadingTest(null);
		}
	}
}
