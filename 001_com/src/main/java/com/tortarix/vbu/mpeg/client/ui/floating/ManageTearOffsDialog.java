/*
 * Shows one non-modal dialog that lists open tear-off frames and applies button actions to
 * whichever frames are selected. activate reuses the single instance held in activeDlg, and
 * dispose clears it. TearOffsListModel passes frame additions and closures from TearOffSupport,
 * plus title changes, on to the JList as list events. Each selection change pushes the selected
 * frames into every action as its targets. dispose removes the model's listener and disposes every
 * action.
 */
package com.tortarix.vbu.mpeg.client.ui.floating;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.ui.floating.actions.AbstractTearOffAction;
import com.tortarix.vbu.mpeg.client.ui.floating.actions.ActivateAction;
import com.tortarix.vbu.mpeg.client.ui.floating.actions.AlwaysOnTopAction;
import com.tortarix.vbu.mpeg.client.ui.floating.actions.CloseAction;
import com.tortarix.vbu.mpeg.client.ui.floating.actions.CloseAllAction;
import com.tortarix.vbu.mpeg.client.ui.floating.actions.CloseOthersAction;
import com.tortarix.vbu.mpeg.client.ui.floating.actions.WindowStateAction;
import com.tortarix.vbu.mpeg.client.ui.framework.AnalyserDialog;
import com.tortarix.vbu.mpeg.client.ui.framework.BasePanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Dialog for managing tear offs.  Allows the user to see all the
 * currently open tear offs by name, and manage them.
 */
public class ManageTearOffsDialog extends AnalyserDialog
{
    /**
     * Gap placed before each button that follows another component in the button column.
     */
    private static final Dimension SPACER = new Dimension(2, 2);
    /**
     * Taller gap inserted wherever the actions array holds null, to separate groups of buttons.
     */
    private static final Dimension SEPARATOR = new Dimension(2, 8);
    /**
     * The one open dialog, or null; it is cleared by dispose, so the next activate creates a fresh
     * dialog.
     */
    private static ManageTearOffsDialog activeDlg = null;
    
    /**
     * Null entries mark group separators; they are skipped when setting targets and when
     * disposing.
     */
    private AbstractTearOffAction[] actions;
    private TearOffsListModel windowListModel;
    
    /**
     * When a dialog already exists, the arguments are ignored and it is only brought to the front.
     * Otherwise the constructor builds the dialog and makes it visible.
     */
    public static void activate(final TearOffSupport tearOffManager, final Component host)
    {
        if (activeDlg != null)
        {
            activeDlg.toFront();
        }
        else
        {
            activeDlg = new ManageTearOffsDialog(tearOffManager, host);
        }
    }
    
    private ManageTearOffsDialog(final TearOffSupport tearOffManager, final Component host)
    {
        super(host, UiString.getString("TearOffs_Dialog"), false);
        
        // Closing the window calls the overridden dispose, which releases the listeners and clears
        // activeDlg.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        getContentPane().setLayout(new BorderLayout());
        
        // Left of layout is list of windows, right is list of buttons to manipulate them.
        // The buttons just perform their action against all currently selected windows.
        windowListModel = new TearOffsListModel(tearOffManager);
        JList windowList = new JList(windowListModel);
        windowList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        windowList.setCellRenderer(new WindowListRenderer());
        windowList.addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(final ListSelectionEvent ev)
            {
                // Ignores intermediate events while a drag selection is in progress, so targets
                // are pushed only once the selection settles.
                if (!ev.getValueIsAdjusting())
                {
                    updateSelection((JList)ev.getSource());
                }
            }
        });
        JScrollPane windowListScroll = new JScrollPane(windowList);
        windowListScroll.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createEmptyBorder(5, 5, 5, 5), windowListScroll.getBorder()));
        
        // Now the buttons.  Create an instance of each action and use it in a button in a vertical box.
        actions = new AbstractTearOffAction[] {
            new ActivateAction(tearOffManager),
            new AlwaysOnTopAction(),
            null,
            new WindowStateAction(UiString.getString("Minimise"), Frame.ICONIFIED, true),
            new WindowStateAction(UiString.getString("Restore"), Frame.ICONIFIED, false),
            null,
            new CloseAction(tearOffManager),
            new CloseOthersAction(tearOffManager),
            new CloseAllAction(tearOffManager)
        };
        
        Box buttons = new Box(BoxLayout.Y_AXIS);
        buttons.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 5));
        for (AbstractTearOffAction action : actions)
        {
            if (action == null)
            {
                buttons.add(Box.createRigidArea(SEPARATOR));
            }
            else
            {
                // No gap goes before the first button. After a separator the spacer is still
                // added, giving an 8-pixel gap plus a 2-pixel gap.
                if (buttons.getComponentCount() > 0)
                    buttons.add(Box.createRigidArea(SPACER));
                
                AbstractButton nextButton = null;
                // "SwingSelectedKey" is the value of Action.SELECTED_KEY; actions that define it
                // get a toggle button that tracks their selected state.
                if (action.getValue("SwingSelectedKey") != null)
                    nextButton = new JToggleButton(action);
                else
                    nextButton = new JButton(action);
                // Unbounded width makes BoxLayout stretch every button to the column width while
                // keeping its natural height.
                nextButton.setMaximumSize(new Dimension(Integer.MAX_VALUE, nextButton.getMaximumSize().height));
                buttons.add(nextButton);
            }
        }
        // Pushes the buttons to the top of the column when the dialog is taller than they are.
        buttons.add(Box.createVerticalGlue());
        
        JPanel listPanel = new JPanel(new BorderLayout());
        listPanel.add(windowListScroll, BorderLayout.CENTER);
        listPanel.add(buttons, BorderLayout.EAST);
        listPanel.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createEmptyBorder(5, 5, 5, 5),
            BorderFactory.createTitledBorder(UiString.getString("TearOffs_List"))));
        
        getContentPane().add(listPanel, BorderLayout.CENTER);
        
        // Now the 'Close' button to close this dialog (as opposed to the 'Close' button, which closes the
        // selected tear offs).
        Box southButtonBox = new Box(BoxLayout.X_AXIS);
        southButtonBox.setBorder(BorderFactory.createEmptyBorder(0, 5, 5, 5));
        JButton closeButton = new JButton(UiString.getString("Close"));
        closeButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(final ActionEvent ev)
            {
                ManageTearOffsDialog.this.dispose();
            }
        });
        southButtonBox.add(Box.createHorizontalGlue());
        southButtonBox.add(closeButton);
        getContentPane().add(southButtonBox, BorderLayout.SOUTH);
        
        // The dialog is packed, centred on the host and shown as part of construction, so activate
        // needs no further call.
        pack();
        setLocationRelativeTo(host);
        setVisible(true);
    }
    
    private void updateSelection(final JList windowList)
    {
        // Selected values come back in list index order; each one is a frame from the list model.
        Object[] selectedObjects = windowList.getSelectedValues();
        List<TearOffFrame> selectedWindows = new ArrayList<TearOffFrame>(selectedObjects.length);
        for (Object selectedObject : selectedObjects)
            selectedWindows.add((TearOffFrame)selectedObject);
        
        for (AbstractTearOffAction action : actions)
        {
            if (action != null)
            {
                // If more than one window is selected, actions that do not support
                // multiple targets get no targets.
                if (selectedObjects.length > 1 && !action.supportsMultipleTargets())
                    action.setTargets(Collections.<TearOffFrame>emptyList());
                else
                    action.setTargets(selectedWindows);
            }
        }
    }
    
    @Override
    public void dispose()
    {
        // The null checks below make a second call harmless, for example the Close button followed
        // by another dispose.
        super.dispose();
        
        if (windowListModel != null)
        {
            windowListModel.dispose();
            windowListModel = null;
        }
        if (actions != null)
        {
            for (AbstractTearOffAction action : actions)
                if (action != null)
                    action.dispose();
            actions = null;
        }
        
        // Only clears the shared reference if it still points at this dialog.
        if (activeDlg == this)
            activeDlg = null;
    }
    /**
     * Sizes and elements come from the list returned by getTearOffs. Add and close notifications
     * fire list events at the offsets they report, and registered frames send title changes.
     */
    private static class TearOffsListModel extends AbstractListModel implements Disposable, TearOffSupport.TearOffListener, PropertyChangeListener
    {
        private TearOffSupport tearOffManager;
        private List<TearOffFrame> tearOffs;
        
        public TearOffsListModel(final TearOffSupport tearOffManager)
        {
            this.tearOffManager = tearOffManager;
            // The model registers itself with the manager before reading the list.
            tearOffManager.addTearOffListener(this);
            tearOffs = tearOffManager.getTearOffs();
        }
        public Object getElementAt(final int index)
        {
            return tearOffs != null ? tearOffs.get(index) : null;
        }
        public int getSize()
        {
            return tearOffs != null ? tearOffs.size() : 0;
        }
        public void dispose()
        {
            tearOffManager.removeTearOffListener(this);
            // Clearing the list makes getSize return 0 and getElementAt return null, so the JList
            // shows nothing after disposal.
            tearOffs = null;
            tearOffManager = null;
        }
        public void tearOffAdded(final TearOffFrame newFrame, final int offset)
        {
            // Registers for title changes so the row can be repainted when the frame's title
            // changes.
            newFrame.addPropertyChangeListener("title", this);
            fireIntervalAdded(this, offset, offset);
        }

        public void tearOffClosed(final TearOffFrame closedFrame, final int offset)
        {
            // Unregisters from the closed frame so it no longer sends title events to this model.
            closedFrame.removePropertyChangeListener("title", this);
            fireIntervalRemoved(this, offset, offset);
        }
        
        public void propertyChange(final PropertyChangeEvent ev)
        {
            // Frames may still report title changes after this model has been disposed.
            if (tearOffs == null)
                return;
            
            // Only the title changes.  So, work out the offset, and fire a contents changed event to
            // notify that one item has changed.
            int offset = tearOffs.indexOf(ev.getSource());
            // Start and end are the same index, so only that one row is redrawn.
            fireContentsChanged(this, offset, offset);
        }
    }
    
    /**
     * Renderer for list of windows.  Fills in the content from the current tear off.
     */
    private static class WindowListRenderer extends DefaultListCellRenderer
    {
        @Override
        public Component getListCellRendererComponent(final JList list, final Object value,
                final int index, final boolean isSelected, final boolean cellHasFocus)
        {
            // The superclass call sets the selection colours, font and focus border; only the text
            // is replaced afterwards.
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            if (value instanceof TearOffFrame)
            {
                BasePanel contentPane = ((TearOffFrame)value).getHostedPanel();
                if (contentPane != null)
                    setText(contentPane.getWindowTitle());
                else
                    setText(UiString.getString("NA"));
            }
            
            // The same label instance is returned for every cell, as DefaultListCellRenderer does.
            return this;
        }
    }
}
