package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.test.InterfaceCardTest;
import com.tortarix.vbu.mpeg.api.graphs.MultiTrendGraph;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.GotoGraphAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.GotoTestAction;
import com.tortarix.vbu.mpeg.uicomponents.table.FilterableTable;

import java.lang.ref.WeakReference;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Creates a popup menu containing actions specific to the Interface Card tree.
 *
 */
public class InterfaceTestPopUp extends TestPopUp {

  /** Define the hide modes. */
  public static final int HIDE_NONE = 0;

  /**
   * Each hide mode names the link that getNavigationLinks leaves out. HIDE_NONE, or any other
   * value, returns all three links.
   */
  public static final int HIDE_TEST = 1;

  public static final int HIDE_WARNING = 2;

  public static final int HIDE_GRAPH = 3;

  // Defines the hide modes.
  private final int hideMode;

  protected Action gotoRFTestAction;

  protected Action gotoRFWarningAction;

  protected Action gotoGraphAction;

  // If TRUE show test actions.
  private boolean showTestActions;

  protected Action gotoRFTestInTestsTreeAction;

  // Weak reference to containing table.
  private WeakReference<FilterableTable> tableRef = null;

  /**
   * Constructor for Interface Card tests.
   *
   * @param testData The test data
   * @param uiTable The table that test is in
   * @param interfaceCardTest The interface card test
   * @param trendGraph The trend graph associated with the test
   * @param showTestActions If TRUE show test actions
   * @param hideMode Hide mode
   * @param mpegSession The MPEG session
   */
  public InterfaceTestPopUp(final InterfaceCardTest testData,
      final FilterableTable uiTable, final InterfaceCardTest interfaceCardTest,
      final MultiTrendGraph trendGraph, final boolean showTestActions,
      final int hideMode, final MpegSession mpegSession) {

    // testData also fills the interface card test slot, and interfaceCardTest is passed on as the
    // warning.
    this(testData, uiTable, testData, interfaceCardTest, trendGraph,
        showTestActions, hideMode, mpegSession);
  }

  /**
   * Constructor for Interface Card warnings.
   *
   * @param testData The test data
   * @param uiTable The table that test is in
   * @param interfaceCardTest The interface card test
   * @param interfaceCardWarning The interface card warning
   * @param trendGraph The trend graph associated with the test
   * @param showTestActions If TRUE show test actions
   * @param hideMode Hide mode
   * @param mpegSession The MPEG session
   */
  public InterfaceTestPopUp(final InterfaceCardTest testData,
      final FilterableTable uiTable, final InterfaceCardTest interfaceCardTest,
      final InterfaceCardTest interfaceCardWarning,
      final MultiTrendGraph trendGraph, final boolean showTestActions,
      final int hideMode, final MpegSession mpegSession) {

    super(testData, false, mpegSession.getAllTests(), mpegSession);
    this.showTestActions = showTestActions;
    this.hideMode = hideMode;

    // A weak reference keeps this popup from holding the table alive. Once the table is collected,
    // buildMenu skips the copy entries.
    tableRef = new WeakReference<>(uiTable);
    gotoRFTestAction =
        new GotoTestAction(interfaceCardTest, UiString
            .getString("GotoInputCardTest"), //$NON-NLS-1$
            "RFTree", mpegSession.getNavigationManager());

    gotoRFWarningAction =
        new GotoTestAction(interfaceCardWarning, UiString
            .getString("GotoInputCardWarning"), //$NON-NLS-1$
            "RFTree", mpegSession.getNavigationManager());

    // The graph is found through its test, so without a test the link has no target.
    gotoGraphAction =
        new GotoGraphAction(interfaceCardTest, UiString
            .getString("RFGraphCard"), //$NON-NLS-1$
            "RFTree", interfaceCardTest != null ? trendGraph : null,
            mpegSession.getNavigationManager());
  }

  // /////////////////////////////////////////////////////////////
  // Interface methods
  // /////////////////////////////////////////////////////////////

  /**
   * {@inheritDoc}
   */
  public void buildMenu(final JPopupMenu jmenu) {

    Action interfaceAction = mpegSession.getMainFrame().getActionList()
        .getAction("Interface");

    JMenuItem menuItem = new JMenuItem(interfaceAction);

    // The Interface item is always added, but it is disabled unless every physical interface is
    // available.
    if (!mpegSession.getApi().getPhysical().isAllAvailable()) {
      menuItem.setEnabled(false);
    }

    jmenu.add(menuItem);

    // Add test actions if required.
    int componentCount = jmenu.getComponentCount();
    if (showTestActions) {
      super.buildMenu(jmenu);
    }

    // The separator is inserted at the old count, between the Interface item and the test actions.
    // For example, a count of 1 before and 4 after puts it at index 1. Nothing is inserted when
    // super.buildMenu added no items.
    if (componentCount != jmenu.getComponentCount()) {
      jmenu.insert(new JPopupMenu.Separator(), componentCount);
    }

    // Add the gotoTable actions.
    if (tableRef.get() != null) {
      jmenu.addSeparator();
      // The copy entries are appended after a separator, at the current end of the menu.
      tableRef.get().addInCopyMenus(null, jmenu, jmenu.getComponentCount());
    }
  }

  /**
   * {@inheritDoc}
   */
  public Action[] getNavigationLinks() {

    if (hideMode == HIDE_GRAPH) {
      return new Action[] {gotoRFTestAction, gotoRFWarningAction};

    } else if (hideMode == HIDE_TEST) {
      return new Action[] {gotoRFWarningAction, gotoGraphAction};

    } else if (hideMode == HIDE_WARNING) {
      return new Action[] {gotoRFTestAction, gotoGraphAction};

    } else {
      return new Action[] {gotoRFTestAction, gotoRFWarningAction,
          gotoGraphAction};
    }
  }
}
