/*
 * Swing action that switches a freezable table between frozen and live, and keeps its label,
 * tooltip, pushpin icon and enabled state in step through updateProperties. Unfreezing runs inline
 * on the calling thread. Freezing hands the work to a FreezeThread on its own thread, and that
 * same object is the progress model of the ModalProgressDialog shown meanwhile. The worker stores
 * any exception and marks itself complete; the calling thread rethrows and reports it after the
 * dialog is disposed. Both paths cast the table to LogTable and bracket the change with its
 * started and complete calls.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.AbstractProgressModel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.FreezableTable;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ModalProgressDialog;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.log.LogTable;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/** Freeze/unfreeze a FreezableTable. */
public class FreezeTableAction extends AbstractAction {

  private final FreezableTable table;
  /**
   * When false, NAME is set to an empty string so only the icon shows; the tooltip is set either
   * way.
   */
  private final boolean showText; // false => icon-only

  public FreezeTableAction(final FreezableTable pTable, final boolean pShowText) {
    table = pTable;
    showText = pShowText;
    updateProperties();
  }

  /**
   * Re-reads the table's state: a live table offers Freeze with the pushpin-out icon, and a frozen
   * one offers Unfreeze with pushpin-in. actionPerformed does not call this, so callers must call
   * it again after the state changes.
   */
  public void updateProperties() {
    if (!table.isFrozen()) {
      putValue(Action.NAME, showText ? UiString.getString("FreezeLog") : "");
      putValue(Action.SHORT_DESCRIPTION, UiString.getString("tt_FreezeLog"));
      putValue(Action.SMALL_ICON, Images.ImagesEnum.PushpinOut.getIcon());

    } else {
      putValue(Action.NAME, showText ? UiString.getString("UnfreezeLog") : "");
      putValue(Action.SHORT_DESCRIPTION, UiString.getString("tt_UnfreezeLog"));
      putValue(Action.SMALL_ICON, Images.ImagesEnum.PushpinIn.getIcon());
    }

    // The enabled state follows isFreezable and does not depend on the frozen flag.
    setEnabled(table.isFreezable());
  }

  public void actionPerformed(final ActionEvent event) {
    // Freeze or unfreeze the log table as necessary
    if (table.isFrozen()) {
      final LogTable lt = (LogTable) table;
      lt.unfreezeStarted();
      lt.unfreezeTable();
      lt.unfreezeComplete();

    } else {
      try {
        final FreezeThread ft = new FreezeThread(table);
        final ModalProgressDialog dialog =
            new ModalProgressDialog(table, ft, UiString.getString("FreezingLog"));
        final LogTable lt = (LogTable) table;
        // freezeStarted is called before the worker starts, and freezeComplete only after the
        // dialog is disposed.
        lt.freezeStarted();
        final Thread t = new Thread(ft, "FreezeTableThread");
        t.start();
        dialog.setVisible(true);
        dialog.dispose();
        lt.freezeComplete();
        // thrownException is written by run() on the worker thread. Rethrowing it here sends it to
        // the catch below, which prints only the exception class.
        if (ft.thrownException != null) {
          throw ft.thrownException;
        }
      } catch (final Exception e) {
        System.out.println("Exception during log freezing: " + e.getClass());
      }
    }
  }

  /** Freezes the table in the background. */
  private static class FreezeThread extends AbstractProgressModel implements Runnable {
    private FreezableTable freezableTable;

    public FreezeThread(final FreezableTable pEventTable) {
      // Construct an unending progress dialog, we'll finish it when the freeze completes
      super(0, 100, UiString.getString("FreezingLog"), UiString.getString("FreezingLogPleaseWait"));
      freezableTable = pEventTable;
      // The progress is indeterminate and cannot be cancelled, so setComplete in run is what marks
      // it finished.
      setIndeterminate();
      setCancelable(false);
    }

    public void run() {
      try {
        // The frozen flag is checked again on the worker thread, so an already frozen table is not
        // frozen twice. setComplete runs either way, including after an exception.
        if (!freezableTable.isFrozen()) {
          freezableTable.freezeTable();
        }
      } catch (final Exception e) {
        thrownException = e;
      }

      setComplete();
    }
  }

}
