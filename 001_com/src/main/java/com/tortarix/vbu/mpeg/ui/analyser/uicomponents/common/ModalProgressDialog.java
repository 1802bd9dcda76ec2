package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import com.tortarix.vbu.mpeg.ProgressCallback;
import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.ui.framework.AnalyserDialog;
import com.tortarix.vbu.mpeg.impl.corecomm.MonitorRequestThread;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * A modal Dialog with a progress bar on it. Displays the progress
 * of the ProgressModel passed in. If an owner is provided, it is blocked by this dialog when
 * it is visible.
 */
public class ModalProgressDialog extends AnalyserDialog implements ActionListener, ProgressModel.Listener {

  private JButton cancelButton;
  private JLabel mainLabel;
  private JLabel noteLabel;
  private JProgressBar progressBar;
  private ProgressModel model;

  // how long to delay between determining that dialog should be visible and displaying it
  // in ms
  private final int delayVisibility;

  public static final int DEFAULT_DELAY = 500;

  /**
   *
   * @param owner component sending the request. Can be null
   * @param model progress model being monitored
   * @param title title of this dialog
   */
  public ModalProgressDialog(Component owner, final ProgressModel model, String title) {
    this(owner, model, title, DEFAULT_DELAY);
  }

  /**
   * Ctor
   * @param owner component sending the request. Can be null
   * @param model progress model being monitored
   * @param title title of this dialog
   * @param visibilityDelay length of time to delay dialog, in ms
   */
  public ModalProgressDialog(Component owner, final ProgressModel model, String title, int visibilityDelay) {
    super(owner, title, true);
    this.delayVisibility = visibilityDelay;
    setName("ProgressDialog");
    this.model = model;
    JPanel panel, mainPanel;
    getContentPane().setLayout(new BorderLayout());

    panel = new JPanel();
    panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

    mainPanel = new JPanel(new BorderLayout());
    mainPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
    mainPanel.setAlignmentX(0.5f);

    // The model's initial texts and values are read here, but later changes only reach the labels
    // and bar through valueChanged().
    mainLabel = new JLabel(model.getMainText());
    mainLabel.setFont(mainLabel.getFont().deriveFont(Font.BOLD));
    mainLabel.setAlignmentX(0);
    mainPanel.add(mainLabel, BorderLayout.NORTH);

    noteLabel = new JLabel(model.getNoteText());
    noteLabel.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
    noteLabel.setAlignmentX(0);
    mainPanel.add(noteLabel, BorderLayout.SOUTH);
    panel.setOpaque(false);
    panel.add(mainPanel);
    panel.add(Box.createRigidArea(new Dimension(5, 5)));

    // The bar is at least 300 pixels wide, so short texts don't produce a narrow dialog.
    progressBar = new JProgressBar();
    Dimension size = progressBar.getPreferredSize();
    size.width = Math.max(size.width, 300);
    progressBar.setPreferredSize(size);
    if (model.isIndeterminate())
      progressBar.setIndeterminate(true);
    else {
      progressBar.setMinimum(model.getMinValue());
      progressBar.setMaximum(model.getMaxValue());
      progressBar.setValue(model.getValue());
    }
    progressBar.setAlignmentX(0.5f);
    panel.add(progressBar);

    // This filler can stretch vertically, so it takes any extra height and the cancel button stays
    // at the bottom.
    panel.add(new Box.Filler(new Dimension(5, 5), new Dimension(5, 5), new Dimension(5, Integer.MAX_VALUE)));

    // There is no cancel button when the model is not cancelable, so cancelButton stays null and
    // every later use checks for that.
    if (model.cancelable()) {
      cancelButton = new JButton(UiString.getString("Cancel"));
      cancelButton.setAlignmentX(0.5f);
      cancelButton.addActionListener(this);
      panel.add(cancelButton);
    }
    getContentPane().add(panel, BorderLayout.CENTER);
    // we need to hook up the Cancel action to the window close operation as well
    setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    addWindowListener(new CloseHandler());
    // The dialog must be packed before setLocationRelativeTo, so that its real size is used to
    // centre it.
    pack();
    setLocationRelativeTo(owner);
    // The listener is registered last, after every component exists, so a queued update never
    // finds a null label or bar.
    model.addProgressModelListener(this);
  }

  /**
   * Called when cancel button is hit
   */
  public void actionPerformed(ActionEvent evt) {
    // evt is never read, so CloseHandler can pass null here. The button is disabled after the
    // first request so further clicks do nothing.
    if (model.cancelable())
      model.cancel();
    if (cancelButton != null)
      cancelButton.setEnabled(false);
  }

  /**
   * If calling setVisible(true), it will not be set visible
   * if the progress model thread has already completed by the time
   * this is called
   */
  @Override public void setVisible(boolean b) {
    // This blocks the calling thread for up to delayVisibility ms before showing the dialog, so
    // short tasks never flash a dialog. Because the dialog is modal, super.setVisible(true) then
    // does not return until completed() hides it.
    if (isVisible() == b)
      return;
    //if the model isn't set, we haven't even finished creating this component yet
    //skip steps that require model
    if (model == null) {
      // model is null before the constructor assigns it and after dispose(). In both cases the
      // dialog is shown or hidden without the delay and cursor logic.
      super.setVisible(b);
      return;
    }
    //do not show dialog if complete already
    boolean dialogNeeded = false;
    // This wait shares the monitor with the synchronized completed(), whose notifyAll() ends the
    // wait early. A delay of 0 waits with no timeout until completed() runs, and a negative delay
    // makes wait throw IllegalArgumentException.
    synchronized (this) {
      dialogNeeded = b && !model.isComplete();
      if (dialogNeeded) {
        try {
          // returns early if completed method is called
          wait(delayVisibility);
        } catch (InterruptedException e) {
          // just continue with delay
          Thread.currentThread().interrupt();
        }
        // The model is checked again after the wait, so a task that finished during the delay
        // never shows the dialog.
        dialogNeeded = !model.isComplete();
      }
    }
    // The wait cursor is set while the dialog is up. A hide request always reaches this point with
    // dialogNeeded false, which restores the default cursors.
    Component parent = getParent();
    if (parent != null)
      parent.setCursor(dialogNeeded ? Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) : Cursor.getDefaultCursor());
    setCursor(dialogNeeded ? Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) : Cursor.getDefaultCursor());

    // Off the AWT thread the dialog is shown from that thread, where the hide that a task completing
    // after the check above queues runs only once the dialog is up. A task that completed before
    // then leaves the dialog hidden and the owner's cursor back to the default.
    if (dialogNeeded && !SwingUtilities.isEventDispatchThread()) {
      try {
        SwingUtilities.invokeAndWait(new Runnable() {
          public void run() {
            if (model != null && !model.isComplete())
              ModalProgressDialog.super.setVisible(true);
            else if (parent != null)
              parent.setCursor(Cursor.getDefaultCursor());
          }
        });
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      } catch (InvocationTargetException e) {
        throw new RuntimeException(e.getCause());
      }
      return;
    }
    super.setVisible(dialogNeeded);
  }

  /**
   * Inherited from ProgressModel.Listener. May get called from non AWT-thread.
   * Makes the dialog disappear
   */
  public synchronized void completed() {
    // Only wakes a thread waiting in setVisible. Unregistering and hiding are queued to the AWT
    // thread, and hiding is what lets the modal setVisible(true) return.
    notifyAll();  // break out of wait in setVisible
    SwingUtilities.invokeLater ( new Runnable() {
      public void run() {
       // model is null here if dispose() already ran before this queued runnable.
       if (model != null)
         model.removeProgressModelListener(ModalProgressDialog.this);
       if (isVisible())
         setVisible(false);
      }
    });
  }

  /**
   * Inherited from ProgressModel.Listener. May get called from non AWT-thread.
   * Updates the text labels and progress bar as needed.
   */
  public void valueChanged(ProgressModel src) {
    // An update from any model other than the one shown unregisters this dialog from that model
    // and is ignored.
    if (model != src) {
      src.removeProgressModelListener(this);
      // make extra sure we don't leak this modal dialog unbound to the model
      return;
    }
    // must execute within awt thread only
    SwingUtilities.invokeLater ( new Runnable() {
      public void run() {
        // dispose() may have run between queuing this runnable and running it.
        if (model == null)
          return;

        boolean needPack = false;
        // ensure model doesn't change on us in between
        synchronized(model) {
          if (cancelButton != null && cancelButton.isEnabled() != model.cancelable())
            cancelButton.setEnabled(model.cancelable());
          if (model.isIndeterminate())
            progressBar.setIndeterminate(true);
          else {
            // This clears indeterminate mode when a ProgressTask value moves back into 0..100.
            progressBar.setIndeterminate(false);
            if (progressBar.getMinimum() != model.getMinValue())
              progressBar.setMinimum(model.getMinValue());
            if (progressBar.getMaximum() != model.getMaxValue())
              progressBar.setMaximum(model.getMaxValue());
            if (progressBar.getValue() != model.getValue())
              progressBar.setValue(model.getValue());
          }
          needPack = updateLabelText(mainLabel, model.getMainText()) || needPack;
          needPack = updateLabelText(noteLabel, model.getNoteText()) || needPack;
        }
        // adjust the size of the dialog, since its text has changed
        if (needPack)
          pack();
      }
    });
  }

  private static boolean updateLabelText(JLabel label, String value) {
    String currentValue = label.getText();
    if (currentValue == value)
      return false;
    if (currentValue == null || value == null) {
      label.setText(value);
      return true;
    }
    if (!currentValue.equals(value)) {
      label.setText(value);
      return true;
    }
    return false;
  }

  /**
   * Clearing model makes any updates still queued on the AWT thread return without effect. Turning
   * indeterminate off stops the bar's animation before it is released.
   */
  public void dispose() {
    model = null;
    cancelButton = null;
    if (progressBar != null) {
      progressBar.setIndeterminate(false);
      progressBar = null;
    }
    super.dispose();
  }

  /**
   * Normally, owner window becomes blocked when calling join from AWT event thread. But if one
   * wants to wait on a thread NOT in the AWT event thread, but "block" the GUI, this method can
   * be used.
   *
   * The following is an example on how to use this method. Note, the "copyTree" method is
   * called on non-AWT event thread, so GUI will not be blocked even if the method takes a 
   * long time.
   * <code>
   * public void someMethod(someParameter) {
   *    ...
   *
   *    try {
   *     Integer result = ModalProgressDialog.waitWithDialog(new CallableWithProgress<Integer> () {
   *       public Integer call() throws Exception {
   *         return copyTree(original, copy);
   *       }
   *     }, UiString.getString("CopyingMessage"), "", UiString.getString("CopyingTitle"), true, parent);
   *    }
   *    catch (CancellationException e) {
   *      e.printStackTrace();
   *    }
   *    catch (ExecutionException e) {
   *      e.printStackTrace();
   *    }
   *
   *    ...
   * }
   * </code>
   *
   * @param callable component to be executed
   * @param mainText main text of dialog
   * @param noteText note text of dialog
   * @param title title of dialog
   * @param allowCancel whether dialog is cancelable or not
   * @return result from the CallableWithProgress call, or null if the waiting thread was interrupted
   * @param parent   dialog which needs to be blocked
   * @throws CancellationException if thread was cancelled
   * @throws ExecutionException if callable.call throws an exception
   */
  static public <T> T waitWithDialog(CallableWithProgress<T> callable, String mainText, String noteText,
      String title, boolean allowCancel, Component parent) throws CancellationException, ExecutionException {
    // The dialog registers as a listener in its constructor, before the thread starts, so a
    // completed() call cannot happen before anyone is listening.
    ProgressTask<T> task = new ProgressTask(callable, mainText, noteText, allowCancel);
    ModalProgressDialog dialog = new ModalProgressDialog(parent, task, title);
    Thread monitor = new MonitorRequestThread(task);
    monitor.start();
    // If the task has already finished, this returns at once without showing anything.
    dialog.setVisible(true);  // modal, so execution will only resume after complete
    dialog.dispose();
    try {
      // Throws CancellationException if the task was cancelled. Throws ExecutionException wrapping
      // whatever call() threw.
      return task.get();
    }
    catch (InterruptedException e) {
      // this should never occur, since completed is always called
      Thread.currentThread().interrupt();
      return null;
    }
  }

  /**
   * Convenience method when user does not want the ability to cancel
   */
  static public <T> T waitWithDialog(CallableWithProgress<T> callable, String mainText, String noteText,
      String title, Component parent) throws ExecutionException {
    try {
      return waitWithDialog(callable, mainText, noteText, title, false, parent);
    }
    catch (CancellationException e) {
      // this shouldn't happen, since cancel is disabled
      throw new IllegalStateException("Cancelled even though allowCancel is false");
    }
  }

  /**
   * Normally, owner window becomes blocked when calling join from AWT event thread. But if one
   * wants to wait on a thread NOT in the AWT event thread, but "block" the GUI, this method can
   * be used.
   *
   * The following is an example on how to use this method. Note, the "copyTree" method is
   * called on non-AWT event thread, so GUI will not be blocked even if the method takes a 
   * long time.
   * <code>
   * public void someMethod(someParameter) {
   *    ...
   *
   *    try {
   *      Integer result = ModalProgressDialog.waitWithDialog(new Callable<Integer> () {
   *        public Integer call() throws Exception {
   *          return copyDirectory(original, copy);
   *        }
   *      }, UiString.getString("CopyingMessage"), "", UiString.getString("CopyingTitle"), true, parent);
   *    }
   *    catch (CancellationException e) {
   *      e.printStackTrace();
   *    }
   *    catch (ExecutionException e) {
   *      e.printStackTrace();
   *    }
   *
   *    ...
   * }
   * </code>
   *
   * @param callable component to be executed
   * @param mainText main text of dialog
   * @param noteText note text of dialog
   * @param title title of dialog
   * @param allowCancel whether dialog is cancelable or not
   * @return result from the Callable call, or null if the waiting thread was interrupted
   * @param parent dialog that needs to be blocked
   * @throws CancellationException if callable was cancelled
   * @throws ExecutionException if callable.call throws an exception
   */
  static public <T> T waitWithDialog(Callable<T> callable, String mainText, String noteText,
      String title, boolean allowCancel, Component parent) throws CancellationException, ExecutionException {
    // Same sequence as the CallableWithProgress overload, but the bar is always indeterminate.
    IndeterminateTask<T> task = new IndeterminateTask(callable, mainText, noteText, allowCancel);
    ModalProgressDialog dialog = new ModalProgressDialog(parent, task, title);
    Thread monitor = new MonitorRequestThread(task);
    monitor.start();
    dialog.setVisible(true);  // modal, so execution will only resume after complete
    dialog.dispose();
    try {
      return task.get();
    }
    catch (InterruptedException e) {
      // this should never occur, since completed is always called
      Thread.currentThread().interrupt();
      return null;
    }
  }

  /**
   * Convenience method to waitWithDialog with no cancel capabilities
   */
  static public <T> T waitWithDialog(Callable<T> callable, String mainText, String noteText,
      String title, Component parent) throws ExecutionException {
    try {
      return waitWithDialog(callable, mainText, noteText, title, false, parent);
    }
    catch (CancellationException e) {
      // With allowCancel false, cancel() on the task does nothing, so no CancellationException is
      // expected here.
      throw new IllegalStateException("Cancelled even though allowCancel is false");
    }
  }


  /**
   * Similar to waitWithDialog with a Callable, but wrap a Future, so user can wait on a computation
   * that is already running asychronously.
   *
   * Cancellation is not supported.
   *
   * @param future component to wait for
   * @param mainText main text of dialog
   * @param noteText note text of dialog
   * @param title title of dialog
   * @param parent   dialog which needs to be blocked
   * @return result from the Future, or null if the waiting thread was interrupted
   * @throws ExecutionException if future.get throws an ExecutionException.
   * Note that the waiting task wraps the ExecutionException from Future.get inside another
   * ExecutionException, but waitWithDialog will always unwrap the inner exception.
   */
  static public <T> T waitWithDialog(Future<T> future, String mainText, String noteText,
      String title, Component parent) throws ExecutionException {
    try {
      // Waiting here cannot cancel the wrapped future, because cancellation is off.
      return waitWithDialog(new CallableFuture<T>(future), mainText, noteText, title, parent);
    }
    catch (ExecutionException e) {
      // future.get() wraps the failure once, and the waiting FutureTask wraps it again. One level
      // is removed here, so callers see the future's own ExecutionException.
      if (e.getCause() instanceof ExecutionException)
        throw (ExecutionException)e.getCause();
      throw e;
    }
  }

  /**
   * Similar to waitWithDialog with a Callable, but wrap a Future, so user can wait on a computation
   * that is already running asychronously.
   *
   * Cancellation is not supported.
   *
   * @param future component to wait for
   * @param timeout duration to wait for
   * @param timeoutUnits how to interpret timeout value
   * @param mainText main text of dialog
   * @param noteText note text of dialog
   * @param title title of dialog
   * @param parent   dialog which needs to be blocked
   * @return result from the Future, or null if the waiting thread was interrupted
   * @throws ExecutionException if future.get throws an ExecutionException
   * Note that the waiting task wraps the ExecutionException from Future.get inside another
   * ExecutionException, but waitWithDialog will always unwrap the inner exception.
   */
  static public <T> T waitWithDialog(Future<T> future, int timeout,  TimeUnit timeoutUnits, String mainText, String noteText,
      String title, Component parent) throws ExecutionException {
    try {
      return waitWithDialog(new CallableFuture<T>(future, timeout, timeoutUnits), mainText, noteText, title, parent);
    }
    catch (ExecutionException e) {
      // A timeout surfaces as an ExecutionException whose cause is a TimeoutException. That is not
      // an ExecutionException, so it is rethrown unchanged.
      if (e.getCause() instanceof ExecutionException)
        throw (ExecutionException)e.getCause();
      throw e;
    }
  }

  private static class CloseHandler extends WindowAdapter {
    /**
     * Call to window closing, calls the cancel button
     */
    public void windowClosing(WindowEvent e) {
      // just to be safe
      if (e.getComponent() instanceof ModalProgressDialog)
        ((ModalProgressDialog)e.getComponent()).actionPerformed(null);
    }
  }

  /**
   * Runs a CallableWithProgress and reports its progress to the dialog as a 0..100 scale.
   */
  private static class ProgressTask<T> extends FutureTask<T> implements ProgressModel, ProgressCallback {
    private String mainText;
    private String noteText;
    private int value = 0;
    private final boolean cancellable;

    private final SimpleListenerSupport<ProgressModel.Listener> listeners = new SimpleListenerSupport<ProgressModel.Listener>();

    public ProgressTask(CallableWithProgress<T> callable, String mainText, String noteText, boolean cancellable) {
      super(callable);
      // The callable gets this task as its callback, so it can report progress and poll
      // shouldCancel().
      callable.setProgressCallback(this);
      this.mainText = mainText;
      this.noteText = noteText;
      this.cancellable = cancellable;
    }

    /**
     * FutureTask calls done() on normal completion, on an exception and on cancellation alike, so
     * the dialog is always told to close.
     */
    protected void done() {
      Object[] list = listeners.getListeners();
      for (Object o : list)
        ((Listener)o).completed();
    }

    public void addProgressModelListener(ProgressModel.Listener listener) {
      listeners.addListener(listener);
    }

    public void removeProgressModelListener(ProgressModel.Listener listener) {
      listeners.removeListener(listener);
    }

    public void cancel() {
      // cancel(true) interrupts the running thread. Otherwise the callable must poll
      // shouldCancel() to stop.
      if (cancellable)
        cancel(true);
    }

    public boolean cancelable() {
      return cancellable;
    }

    public boolean wasCancelled() {
      return isCancelled();
    }

    public Exception getThrownException() {
      // not required to do anything
      return null;
    }

    public String getMainText() {
      return mainText;
    }

    public int getMaxValue() {
      return 100;
    }

    public int getMinValue() {
      return 0;
    }

    public String getNoteText() {
      return noteText;
    }

    public int getValue() {
      return value;
    }

    public boolean isComplete() {
      return isDone();
    }

    public boolean isIndeterminate() {
      // A value outside 0..100 switches the bar to indeterminate. For example, 150 or -1 shows
      // indeterminate, while 50 shows half full.
      return value < 0 || value > 100;
    }

    public void progressChanged(int newValue, String newMainText, String newNoteText) {
      this.value = newValue;
      // A null main text keeps the previous one, but a null note text clears the note.
      if (newMainText != null)
        this.mainText = newMainText;
      this.noteText = newNoteText;
      // now notify listeners
      Object[] list = listeners.getListeners();
      // Listeners are called on the thread reporting progress. ModalProgressDialog moves its own
      // work to the AWT thread.
      for (Object o : list)
        ((Listener)o).valueChanged(this);
    }

    public void progressChanged(int newValue) {
      // Updates only the value and keeps both current texts.
      progressChanged(newValue, mainText, noteText);
    }

    public boolean shouldCancel() {
      return isCancelled();
    }

  }

  /**
   * Runs a plain Callable that has no progress reporting, so the dialog always shows an
   * indeterminate bar.
   */
  private static class IndeterminateTask<T> extends FutureTask<T> implements ProgressModel {
    private final String mainText;
    private final String noteText;
    private final boolean cancellable;

    private final SimpleListenerSupport<ProgressModel.Listener> listeners = new SimpleListenerSupport<ProgressModel.Listener>();

    public IndeterminateTask(Callable<T> callable, String mainText, String noteText, boolean cancellable) {
      super(callable);
      this.mainText = mainText;
      this.noteText = noteText;
      this.cancellable = cancellable;
    }

    protected void done() {
      Object[] list = listeners.getListeners();
      for (Object o : list)
        ((Listener)o).completed();
    }

    public void addProgressModelListener(ProgressModel.Listener listener) {
      listeners.addListener(listener);
    }

    public void removeProgressModelListener(ProgressModel.Listener listener) {
      listeners.removeListener(listener);
    }

    public void cancel() {
      if (cancellable)
        cancel(true);
    }

    public boolean cancelable() {
      return cancellable;
    }

    public boolean wasCancelled() {
      return isCancelled();
    }

    public Exception getThrownException() {
      return null;
    }

    public String getMainText() {
      return mainText;
    }

    public int getMaxValue() {
      return 0;
    }

    public int getMinValue() {
      return 0;
    }

    public String getNoteText() {
      return noteText;
    }

    public int getValue() {
      return 0;
    }

    public boolean isComplete() {
      return isDone();
    }

    public boolean isIndeterminate() {
      return true;
    }
  }

  /**
   * Adapts a Future to a Callable, so the Callable overloads can wait on it.
   */
  private static class CallableFuture<T> implements Callable<T> {
    private final Future<T> future;
    /**
     * A null timeout means get() waits with no limit.
     */
    private final Integer timeout;
    private final TimeUnit timeoutUnits;

    public CallableFuture(Future<T> future, int timeout, TimeUnit timeoutUnits) {
      this.future = future;
      this.timeout = timeout;
      this.timeoutUnits = timeoutUnits;
    }

    public CallableFuture(Future<T> future) {
      this.future = future;
      this.timeout = null;
      this.timeoutUnits = null;
    }

    public T call() throws Exception {
      return (timeout != null) ? future.get((int)timeout, timeoutUnits) : future.get();
    }
  }
}
