/*
 * Builds a modal dialog that lists tasks on the left and, on the right, shows the selected task's
 * component in a card panel, an optional description, and a row holding an info panel plus OK,
 * Apply and Cancel buttons. A selection change in the list drives ListSelectionHandler, which
 * switches the card, updates the description, focuses the task and calls updateButtons, which asks
 * the task which buttons to show and enable. ButtonHandler records the pressed button in
 * selectedButton, hides the dialog and calls cancelTask on tasks that were not accepted. Both
 * listeners hold the dialog only weakly, and dispose runs its cleanup once.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.ui.framework.AnalyserDialog;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.HotList;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.HotListRenderer;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;
import com.tortarix.vbu.mpeg.ui.task.Task;
import com.tortarix.vbu.mpeg.uicomponents.InfoPanel;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class MultiTaskDialog extends AnalyserDialog implements Task.TaskContainer, Disposable {
    private HotList taskList;
    private JButton cancelButton;
    private JButton okButton;
    private JButton applyButton;
    protected InfoPanel infoPanel;
    private JPanel taskPanel;
    private JLabel descriptionLabel;
    /**
     * Starts at 2, the value Cancel writes, and becomes 0 only when OK passes validation; callers
     * read it through getSelectedButton once the dialog is hidden.
     */
    private int selectedButton = 2;
    private HotListRenderer listRenderer = null;
    /**
     * Set under the dialog's lock in dispose; updateButtons reads it to skip work once the fields
     * below have been nulled.
     */
    private boolean isDisposed = false;
    
    
    /**
     *  Constructor
     */
    public MultiTaskDialog(Component parent, String title, Task[] tasks, int selected) {
        super(parent, title, true);
      
        // Only the upper bound is checked; for example, with 4 tasks, selected = 6 becomes 0.
        if (selected >= tasks.length) // fall back to the first task when out of range
            selected = 0;

        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.X_AXIS));

        ButtonHandler handler = new ButtonHandler(this);

        Dimension fixedsize = new Dimension(5, 5);
    
        JPanel topPanel = new JPanel();
        topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.X_AXIS));   

        infoPanel = new InfoPanel(); 
        topPanel.add(infoPanel);
    
        // space
        topPanel.add(Box.createHorizontalStrut(5));

        // glue components so that they are all right aligned
        topPanel.add(Box.createHorizontalGlue());
    
        okButton = new JButton(UiString.getString("OK"));
        okButton.addActionListener(handler);
        topPanel.add(okButton);

        // space
        topPanel.add(Box.createHorizontalStrut(5));

        applyButton = new JButton(UiString.getString("Apply"));
        applyButton.addActionListener(handler);        
        topPanel.add(applyButton);
        
        // space
        topPanel.add(Box.createHorizontalStrut(5));

        cancelButton = new JButton(UiString.getString("Cancel"));
        cancelButton.addActionListener(handler);
        topPanel.add(cancelButton);

        // Width is the larger of OK and Cancel, so with OK at 60 and Cancel at 75 all three
        // buttons become 75 wide; Apply's own width is not compared.
        int buttonwidth = (okButton.getPreferredSize().width > cancelButton.getPreferredSize().width ?
                           okButton.getPreferredSize().width  : cancelButton.getPreferredSize().width);
        // force the buttons to the same width
        Dimension buttonsize = new Dimension(buttonwidth, okButton.getPreferredSize().height);
        okButton.setPreferredSize(buttonsize);
        okButton.setMinimumSize(buttonsize);
        okButton.setMaximumSize(buttonsize);
        cancelButton.setPreferredSize(buttonsize);
        cancelButton.setMinimumSize(buttonsize);
        cancelButton.setMaximumSize(buttonsize);
        applyButton.setPreferredSize(buttonsize);
        applyButton.setMinimumSize(buttonsize);
        applyButton.setMaximumSize(buttonsize);


        // set up the task selector
        taskList = new HotList(tasks); 
        // Registered before the setSelectedIndex call near the end, so the initial selection
        // already runs the handler and sets card, description and buttons.
        taskList.addListSelectionListener(new ListSelectionHandler(this));
    
        listRenderer = constructTaskRenderer();
        taskList.setCellRenderer(listRenderer);
        taskList.setVisibleRowCount(3);
        // Now Set the background and foreground colours etc.
        taskList.setBackground(UIConstants.getColor(UIConstants.Colours.LightBlue));
        taskList.setForeground(UIConstants.getColor(UIConstants.Colours.MidBlue));
        taskList.setHotForeground(UIConstants.getColor(UIConstants.Colours.DarkBlue));
        taskList.setSelectionBackground(UIConstants.getColor(UIConstants.Colours.MidBlue));
        taskList.setHotSelectionBackground(UIConstants.getColor(UIConstants.Colours.DarkBlue));
        taskList.setBorder(javax.swing.BorderFactory.createEmptyBorder(5,5,5,5));
        taskList.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
        taskList.setName("TaskList");
        
        // wrap the scroll pane without a border around it
        JScrollPane scroller = new JScrollPane(taskList, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, 
                                               JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        // The minimum width is the list's preferred width, so the box layout cannot squeeze the
        // task column narrower than its widest entry.
        scroller.setMinimumSize(new Dimension(taskList.getPreferredSize().width, taskList.getMinimumSize().height));
        scroller.setBorder(null);
        // The viewport shows the list background in the area below the last row.
        scroller.getViewport().setBackground(taskList.getBackground()); // set the viewport color to be the same
        getContentPane().add(scroller);

        // right hand side
        JPanel leftPanel = new JPanel();
        leftPanel.setLayout(new BoxLayout(leftPanel, BoxLayout.Y_AXIS));
        leftPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
        getContentPane().add(leftPanel);

        descriptionLabel = new JLabel();
        descriptionLabel.setBackground(UIConstants.getColor(UIConstants.Colours.MilkyBlue));
        descriptionLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(5,5,5,5));
        descriptionLabel.setOpaque(true); // allow the background colour to be set
        descriptionLabel.setVisible(false); // initially invisible
        leftPanel.add(descriptionLabel);

        // setup card layout for task panels
        taskPanel = new JPanel(new CardLayout());
        // Null entries get no owner and no card, yet they stay in the HotList built from the same
        // array; cards are keyed by task name, which the selection handler uses to show them.
        for (int i=0; i<tasks.length; i++) {
            if (tasks[i] != null) {
                tasks[i].setOwnerDialog(this);
                taskPanel.add(tasks[i].getTaskComponent(), tasks[i].getName());
            }
        }
        leftPanel.add(taskPanel);   // main body of dialog

        leftPanel.add(Box.createRigidArea(fixedsize));

        leftPanel.add(topPanel);

        // Enter in the dialog activates OK through the root pane's default button.
        getRootPane().setDefaultButton(okButton);

        // Fires ListSelectionHandler so the pack that follows measures the dialog with its
        // description and buttons in their initial state.
        taskList.setSelectedIndex(selected);
        
        pack();
        setLocationRelativeTo(getParent());
    }


    /**
     * Defers pack and re-centring to the event queue so they run after the current event has been
     * handled.
     */
    public void packLater() {
        EventQueue.invokeLater(new Runnable () {
                public void run() {
                    pack();
                    setLocationRelativeTo(getParent());
                }
            });
    }


    /* (non-Javadoc)
     * @see com.tortarix.vbu.mpeg.ui.task.Task.TaskContainer#getContainerComponent()
     */
    @Override
    public Container getContainerComponent() {
        return this;
    }


    /* (non-Javadoc)
     * @see com.tortarix.vbu.mpeg.ui.task.Task.TaskContainer#packLayout()
     */
    @Override
    public void packLayout() {
        // Lets a task resize the dialog at once, unlike packLater.
        pack();
    }


    /* (non-Javadoc)
     * @see com.tortarix.vbu.mpeg.ui.task.Task.TaskContainer#setOkButtonText(java.lang.String)
     */
    @Override
    public void setOkButtonText(String text) {
        okButton.setText(text);
    }

    public int getSelectedButton() {
    	return selectedButton;
    }

    
    /**
     * Indices at or past the model size are ignored and the current selection is kept.
     */
    public void setSelectedIndex(int selected) {
        if (selected < taskList.getModel().getSize()) 
            taskList.setSelectedIndex(selected);
    }
  
    // return the selected task. This could be NULL if nothing is selected
    public Task getSelectedTask() {    
        // Cast from the list model; null when nothing is selected.
        return (Task)taskList.getSelectedValue();
    }
  

    public int getSelectedTaskIndex() {
        // getMinSelectionIndex gives -1 when the selection is empty.
        return taskList.getMinSelectionIndex();
    }

    public void setShowIcons(boolean show) {
        listRenderer.setShowIcons(show);
    }


    public List<Task> getTaskList() {
        // A fresh Vector copied from the model, including any null entries; ButtonHandler iterates
        // it to cancel tasks.
        List<Task> tempList = new Vector<Task>();
        ListModel tempModel = taskList.getModel();
        for (int i=0; i<tempModel.getSize(); i++) {
            tempList.add((Task)tempModel.getElementAt(i));
        }
        return tempList;
    }

    /**
     * Called by clients that want to explicitly clean up the dialog.
     */
    public void dispose() {
        // Test-and-set under the lock lets only the first caller run the cleanup; any later call
        // returns at once.
        boolean disposed = true;
        synchronized (this) {
            
            disposed = isDisposed;
            isDisposed = true;
        }
        if (disposed) {
            return;
        }
        // The model is emptied or replaced before the references are dropped, so the list no
        // longer holds the Task objects.
        ListModel model = taskList.getModel();
        if (model instanceof DefaultListModel) {
            ((DefaultListModel)model).removeAllElements();
        } else {
            taskList.setModel(new DefaultListModel());
        }
        
        taskList.removeAll();
        taskList = null;
        infoPanel.removeAll();
        infoPanel = null;
        taskPanel.removeAll();
        taskPanel = null;
        listRenderer = null;

        // Called last, after the list, info panel, card panel and renderer references have been
        // released.
        super.dispose();
    }

    /*
     *  Triggers the "Cancel" button
     *
     */
    public void triggerCancel() {
        // doClick goes through ButtonHandler exactly like a user click, including the task
        // cancellation.
        cancelButton.doClick();
    }


    /*
     *  Triggers the "OK" button
     *
     */
    public void triggerOk() {
        okButton.doClick();
    }


    /**
     *   Updates the visibility and enabledness of OK,
     *   Apply and Cancel buttons.
     */
    
    public void updateButtons() {
        // After dispose, taskList and infoPanel are null, so any further call must stop here.
        if (isDisposed) {
            return;
        }

        Task task = getSelectedTask();
        if (null != task) {
            // The codes passed to shouldShowButton are 0 for OK, 2 for Cancel and 3 for Apply; 0
            // and 2 are also the values written to selectedButton.
            okButton.setVisible(task.shouldShowButton(0));
            cancelButton.setVisible(task.shouldShowButton(2));
            okButton.setEnabled(task.enableOK());
            applyButton.setVisible(task.shouldShowButton(3));
            // Apply copies OK's enabled state, so a task that disables OK disables Apply too.
            applyButton.setEnabled(okButton.isEnabled());
            task.updateInfoPanel(infoPanel);
        } else {
            // With no selected task every button is shown, OK and Apply are disabled and the info
            // bar is cleared.
            okButton.setVisible(true);
            okButton.setEnabled(false);
            applyButton.setVisible(true);
            applyButton.setEnabled(false);
            cancelButton.setVisible(true);
            infoPanel.updateBar(InfoPanel.Severity.NONE, null);
        }
    }
    
    
    /**
     * Subclasses may override this to supply another renderer; setShowIcons acts on whatever this
     * returns.
     */
    protected HotListRenderer constructTaskRenderer() {
        return new TaskCellRenderer();
    }

    public Dialog getDialog() {
        return this;
    }


    /**
     *  Action Listener for the dialog buttons
     */
    private static class ButtonHandler implements ActionListener {
        /**
         * A weak reference keeps the listener from holding the dialog in memory; once the dialog
         * is collected, events are ignored.
         */
        private WeakReference<MultiTaskDialog> weakMe;

        public ButtonHandler(MultiTaskDialog me) {
            weakMe = new WeakReference<MultiTaskDialog>(me);
        }
      
        public void actionPerformed(ActionEvent e) {
            MultiTaskDialog me = weakMe.get();
            if (null == me) {
                return;
            }

            // OK closes the dialog only when the selected task's validateContents returns true;
            // only then does selectedButton become 0.
            if ((e.getSource() == me.okButton) &&
                (me.getSelectedTask().validateContents())) {
                me.selectedButton = 0;
                me.setVisible(false);
            } else if (e.getSource() == me.okButton) {
                // Failed validation keeps the dialog open and cancels no task.
                return;
            } else if (e.getSource() == me.cancelButton) {
                // Cancel needs no validation and falls through to cancel every task.
                me.selectedButton = 2;
                me.setVisible(false);
            } else if (e.getSource() == me.applyButton) {
                //This will Apply the settings
                me.getSelectedTask().validateContents();
                return;
            }

            // Reached only after a validated OK or a Cancel; for example, with three tasks and OK
            // on the second, the first and third are cancelled, while Cancel cancels all three.
            for (Task task : me.getTaskList()) {
                if (task == null) {
                    continue;
                }
                if ((me.selectedButton == 0) &&
                    (task == me.getSelectedTask())) {
                    continue;
                }
                task.cancelTask();
            }
        }
            
    }
  
  
    /**
     *   List Selection Listener for the Task List
     */
    private static class ListSelectionHandler implements ListSelectionListener {
        private WeakReference<MultiTaskDialog> weakMe;

        public ListSelectionHandler(MultiTaskDialog me) {
            weakMe = new WeakReference<MultiTaskDialog>(me);
        }
    
        public void valueChanged(ListSelectionEvent e) {
            MultiTaskDialog me = weakMe.get();
            if (null == me) {
                return;
            }

            Task selectedTask = me.getSelectedTask();
            // A cleared selection leaves the current card and description as they were, and
            // disables OK and Apply.
            if (selectedTask == null) {
                me.updateButtons();
                return;
            }

            ((CardLayout)me.taskPanel.getLayout()).show(me.taskPanel, selectedTask.getName());
            String descriptionText = selectedTask.getDescriptionText();
            // A null description hides the label instead of leaving empty space.
            if (descriptionText != null) {
                me.descriptionLabel.setText(descriptionText);
                me.descriptionLabel.setVisible(true);
            }
            else
                me.descriptionLabel.setVisible(false);
      
            // Moves keyboard focus to the newly shown task.
            selectedTask.requestFocus();

            me.updateButtons();
            // Re-lays out the dialog because the description label may have appeared or
            // disappeared.
            me.doLayout();
        }
    }
  
    
    /**
     *   Simple Hot List renderer implementation.
     */
    protected static class TaskCellRenderer extends HotListRenderer {
        protected Border selectedBorder;
        protected Border unselectedBorder;
    
        public TaskCellRenderer() {
            super();
            // Defaults to centred content with the text below the icon, for icon-style list cells.
            setHorizontalAlignment(CENTER);
            setVerticalAlignment(CENTER);
            setVerticalTextPosition(JLabel.BOTTOM);
            setHorizontalTextPosition(JLabel.CENTER);
      
            selectedBorder = BorderFactory.createLineBorder(UIConstants.getColor(UIConstants.Colours.DarkBlue), 2);
            unselectedBorder = BorderFactory.createEmptyBorder(2,2,2,2);
        }
    
        public Component getListCellRendererComponent(JList list, Object value, int 
                                                      index, boolean isSelected, boolean cellHasFocus) {
            // The superclass sets the base cell appearance and the isHot flag that the icon choice
            // below reads.
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            if (value instanceof Task) {
                Task task = (Task)value;
                // Text is left-aligned when icons are off or the task has neither icon; no branch
                // here sets alignment back to CENTER.
                if (!showIcons || ((task.getSelectedIcon() == null) && (task.getUnselectedIcon() == null)))
                    setHorizontalAlignment(LEFT);
                setText(task.getName());
                if (showIcons) {
                    // Hot or selected cells show the selected icon, others the unselected icon.
                    if (isSelected || isHot)
                        setIcon(task.getSelectedIcon());
                    else
                        setIcon(task.getUnselectedIcon());
                }
                else
                    setIcon(null);
	
                // Selected cells get a 2-pixel line border and others a 2-pixel empty border, so
                // cell size stays the same when selection changes.
                setBorder(isSelected ? selectedBorder : unselectedBorder);
            }
            return this;
        }
    }
}
