/*
 * Builds a Swing panel that lists the named configurations of one physical interface's
 * configuration manager, lets the user add or delete them, and shows the selected one in a nested
 * configuration composer. compose() must run before updateComponents, applySettings or the
 * selection calls, because it creates the list, actions and panels they use. Selection changes
 * flow from the JList into valueChanged, which asks the nested composer for permission, records
 * the row in currentSel and hands the chosen configuration to that composer. Manager change events
 * and finished adds are pushed onto the event thread, where the list is rebuilt and the owning
 * task container is asked to refresh its buttons. decompose detaches the listeners and nulls the
 * manager, which pending callbacks check before doing any work.
 */
package com.tortarix.vbu.mpeg.client.ui.interfacetree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.Configuration;
import com.tortarix.vbu.mpeg.api.ConfigurationListener;
import com.tortarix.vbu.mpeg.api.ConfigurationManager;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.api.availability.ApiFeature;
import com.tortarix.vbu.mpeg.api.physical.InterfaceSetting;
import com.tortarix.vbu.mpeg.api.physical.InterfaceValueContainer;
import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;
import com.tortarix.vbu.mpeg.avail.Availability;
import com.tortarix.vbu.mpeg.avail.AvailableFeature;
import com.tortarix.vbu.mpeg.client.app.AnalysisParameters;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.UiFeature;
import com.tortarix.vbu.mpeg.impl.physical.mts.MtsIpInterface;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;
import com.tortarix.vbu.mpeg.ui.task.Task;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Composer which allows the user to select an interface definition for analysis.
 *
 */
class ConfigurationManagerComposer implements ComposerFactory.Composer, ListSelectionListener, ConfigurationListener {

    protected final MpegSession mpegSession;

    private final PhysicalInterface physicalInterface;

    /**
     * Nested composer that edits the selected configuration; validity, apply and cancel calls are
     * delegated to it.
     */
    private final ConfigurationComposer composer;

    /**
     * Set to null by decompose; deferred callbacks test for null so they stop after teardown.
     */
    private ConfigurationManager<InterfaceValueContainer<InterfaceSetting>> manager;

    /**
     * Index of the list row last accepted by valueChanged or updateEnabledStates, with -1 meaning
     * no selection; applySettings and DeleteAction use it to index the manager's list.
     */
    private int currentSel = -1;

    /**
     * True from when an add places its new row until the next accepted selection change or
     * applySettings; while it is true, cancelChanges deletes that row again.
     */
    private boolean currentSelIsNew = false;

    /**
     * Held weakly so this composer does not keep the owning dialog reachable; every use checks for
     * a cleared reference.
     */
    private WeakReference<Task.TaskContainer> parentRef;

    private JPanel mainPanel;

    private JComponent selectedPanel;

    private final JPanel selectedLayoutPanel = new JPanel(new BorderLayout(2, 2));

    private JPanel configsPanel;

    private JList configList;

    private Action addNewAction;
    private Action deleteAction;

    /**
     * Gates the enabling of both actions in updateEnabledStates; toggled off while an add or
     * delete is pending.
     */
    private boolean editsEnabled = true;

    /**
     * True from the start of an add or delete until its 8-second one-shot timer fires; isValid
     * returns false meanwhile.
     */
    private boolean waitingForAddOrDelete = false;

    private final boolean simpleView;

    /** Timestamping settings. Note: These should never be null! */
    private final TimestampingSettings timestampingSettings = new TimestampingSettings(false);

    /** Use the TSPI arrival timestamps for measurement */
    protected final JRadioButton rbUseArrivalTimestamps = new JRadioButton(UiString.getString("TimeStampsUseArrival"));

    /** Use the TSPI TTS timestamps for measurement */
    protected final JRadioButton rbUseTTSTimestamps = new JRadioButton(UiString.getString("TimeStampsUseTTS"));

    /**
     * Re-evaluates canModify on the event thread whenever input-card availability changes,
     * enabling or disabling both actions together without the selection checks that
     * updateEnabledStates applies.
     */
    private final Availability.AvailabilityListener availListener = new Availability.AvailabilityListener() {
        @Override
        public void availabilityChanged(Availability availability, Set<? extends AvailableFeature> changed) {
            EventQueue.invokeLater(new Runnable() {
                @Override
                public void run() {
                    boolean tmpAllow = canModify();
                    addNewAction.setEnabled(tmpAllow);
                    deleteAction.setEnabled(tmpAllow);
                }
            });
        }
    };

    /**
     * The nested composer is created here, but its components are only built in compose(); both
     * listeners are registered immediately and removed (manager) in decompose.
     */
    ConfigurationManagerComposer(MpegSession mpegSession, PhysicalInterface physicalInterface, boolean simpleView) {

        this.mpegSession = mpegSession;
        this.physicalInterface = physicalInterface;
        this.simpleView = simpleView;
        this.composer = ComposerFactory.createConfigurationComposer(mpegSession, physicalInterface);

        this.manager = physicalInterface.getConfigurations();
        manager.addConfigurationListener(this);

        mpegSession.addAvailabilityChangeListener(UiFeature.InputCardConfiguration, availListener);
    }

    /**
     * Editing needs both the manager's own permission and the session allowing input-card
     * configuration.
     */
    private boolean canModify() {
        boolean tmpAllow = mpegSession.allowFeature(UiFeature.InputCardConfiguration);
        return physicalInterface.getConfigurations().canModifyConfigurations() && tmpAllow;
    }

    @Override
    public void setOwnerDialog(Task.TaskContainer dialog) {
        // The dialog is passed on so the nested composer can reach the same container.
        this.parentRef = new WeakReference<Task.TaskContainer>(dialog);
        composer.setOwnerDialog(dialog);
    }

    public JComponent getComponent() {
        return mainPanel;
    }

    public JComponent getSelectedComponent() {
        return selectedPanel;
    }

    public JComponent getSelectedLayoutComponent() {
        return selectedLayoutPanel;
    }

    public void compose() {
        boolean allowComposition = mpegSession.allowFeature(UiFeature.InputCardConfiguration);
        mainPanel = new JPanel(new BorderLayout(0, 0));

        configsPanel = new JPanel(new BorderLayout(0, 0));
        configsPanel.setBorder(BorderFactory.createTitledBorder(UiString.getString("Configurations")));
        mainPanel.add(configsPanel, BorderLayout.WEST);

        configList = new JList();
        configList.setName("ConfigList"); //$NON-NLS-1$
        configList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        configList.addListSelectionListener(this);
        configList.addMouseListener(new DoubleClickHandler());
        configList.setCellRenderer(new ConfigListRenderer());
        // The list is disabled when input-card configuration is not allowed at the time of
        // composition; this is not re-checked later.
        configList.setEnabled(allowComposition);

        JScrollPane scrollPaneTree = new JScrollPane(configList);
        configsPanel.add(scrollPaneTree, BorderLayout.CENTER);

        Box buttonBox = new Box(BoxLayout.X_AXIS);
        buttonBox.add(Box.createHorizontalGlue());

        addNewAction = new AddNewAction();
        final JButton newButton = new JButton(addNewAction);
        newButton.setName("New");
        newButton.setToolTipText(UiString.getString("tt_AddPreset"));
        // The button is enabled or disabled depending on the whether the
        // addPreset function can be executed on the selected input/interface
        buttonBox.add(newButton);
        buttonBox.add(Box.createHorizontalStrut(5));

        deleteAction = new DeleteAction();
        deleteAction.setEnabled(false);
        final JButton deleteButton = new JButton(deleteAction);
        deleteButton.setName("Delete");
        deleteButton.setToolTipText(UiString.getString("tt_DeletePreset"));

        buttonBox.add(deleteButton);

        configsPanel.add(buttonBox, BorderLayout.SOUTH);

        // Both actions start from the same canModify result; the closing updateEnabledStates call
        // then narrows delete to a valid, deletable selection.
        boolean tmpAllow = canModify();
        addNewAction.setEnabled(tmpAllow);
        deleteAction.setEnabled(tmpAllow);

        composer.compose();
        selectedPanel = composer.getComponent();
        selectedPanel.setName("SelectedConfiguration");
        selectedPanel.setBorder(BorderFactory.createTitledBorder(UiString.getString("SelectedConfiguration")));
        selectedLayoutPanel.add(selectedPanel, BorderLayout.CENTER);
        mainPanel.add(selectedLayoutPanel, BorderLayout.CENTER);

        // Timestamp options appear only in the full view, when TTS timestamps are allowed, and
        // only for interfaces with IP input.
        if (!simpleView && mpegSession.allowFeature(ApiFeature.TTSTimestamps)) {
            if (physicalInterface.hasIpInterface() || physicalInterface instanceof MtsIpInterface) {
                getSelectedLayoutComponent().add(createTimestampOptionsComponent(), BorderLayout.SOUTH);
            }
        }

        updateEnabledStates();
    }

    /**
     * Creates GUI components for TTS timestamp options.
     *
     * @return <code>JPanel</code> configured with timestamp radio buttons
     */
    private JPanel createTimestampOptionsComponent() {
        // The initial choice comes from the current analysis parameters; with none, arrival
        // timestamps are selected.
        AnalysisParameters currentParameters = mpegSession.getHistory().getCurrentParameters();
        boolean useTTS = false;
        if (currentParameters != null) {
            useTTS = currentParameters.useTTSTimestamps();
        }

        ButtonGroup group = new ButtonGroup();
        group.add(rbUseArrivalTimestamps);
        group.add(rbUseTTSTimestamps);
        // Both listeners write the same flag, so the setting follows whichever button is selected;
        // selecting TTS gives true from this listener and !false, also true, from the arrival
        // listener.
        rbUseTTSTimestamps.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                timestampingSettings.setUseTTS(rbUseTTSTimestamps.isSelected());
            }
        });
        rbUseArrivalTimestamps.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                timestampingSettings.setUseTTS(!rbUseArrivalTimestamps.isSelected());
            }
        });

        // Selection is set after the listeners are attached so timestampingSettings picks up the
        // initial value.
        rbUseArrivalTimestamps.setSelected(!useTTS);
        rbUseTTSTimestamps.setSelected(useTTS);

        JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panel.add(rbUseArrivalTimestamps);
        panel.add(rbUseTTSTimestamps);
        TitledBorder title = new TitledBorder(UiString.getString("TimeStamping"));
        panel.setBorder(title);

        return panel;
    }

    public TimestampingSettings getTimestampingSettings() {
        return timestampingSettings;
    }

    /**
     * The manager is nulled after its listener is removed; timers and configurationListChanged
     * check for null so they do nothing after this point.
     */
    public void decompose() {
        manager.removeConfigurationListener(this);
        configList.removeListSelectionListener(this);
        manager = null;
        composer.decompose();
    }

    public void updateComponents() {
        updateConfigurationList();
        composer.updateComponents();
    }

    /**
     * Copies configuration names into the list, keeps or restores a sensible selection and
     * refreshes the container's buttons.
     */
    private void updateConfigurationList() {
        int previousSelection = currentSel;

        List<? extends Configuration> configurations = manager.getConfigurations();
        List<Object> nameValues = new ArrayList<Object>();
        for (Configuration configuration : configurations) {
            nameValues.add(configuration.getNameSetting().getValue());
        }

        // An empty manager shows a single null row, drawn as the "no configurations" placeholder
        // on a red background; isValid and validateSettings reject it because the selected value
        // is null.
        if (nameValues.size() == 0) {
            configList.setListData(new Object[] {null});
            configList.setBackground(UIConstants.getColor(UIConstants.Colours.RedPink));
        } else {
            ListModel listModel = configList.getModel();
            // When the row count is unchanged only differing names are replaced; a count change,
            // for example 3 to 4 rows after an add, builds a fresh model.
            if (listModel.getSize() == nameValues.size() && listModel instanceof DefaultListModel) {
                // Only update the names; cheaper than rebuilding the model.
                DefaultListModel lm = ((DefaultListModel) listModel);
                for (int i = 0; i < nameValues.size(); ++i) {
                    if (!(lm.getElementAt(i).equals(nameValues.get(i)))) {
                        lm.setElementAt(nameValues.get(i), i);
                    }
                }
            } else {
                DefaultListModel lm = new DefaultListModel();
                for (Object o : nameValues) {
                    lm.addElement(o);
                }
                configList.setModel(lm);
            }
            configList.setBackground(SystemColor.window);
            // With no previous selection the manager's current configuration is selected, and
            // indexOf's -1 clears the selection if it is absent; a previous index past the end,
            // such as 3 in a list shrunk to 3 rows, falls back to the last row, 2.
            if (previousSelection == -1) {
                configList.setSelectedIndex(manager.getConfigurations().indexOf(manager.getCurrentConfiguration()));
            } else if (previousSelection != configList.getSelectedIndex()) {
                if (previousSelection >= configList.getModel().getSize()) {
                    configList.setSelectedIndex(configList.getModel().getSize() - 1);
                } else {
                    configList.setSelectedIndex(previousSelection);
                }
            }
        }

        // The parent may already be collected, so the weak reference is checked before asking it
        // to refresh.
        Task.TaskContainer parent = null;
        if (parentRef != null) {
            parent = parentRef.get();
        }
        if (parent != null) {
            parent.updateButtons();
        }
    }

    /**
     * Requires currentSel to be a valid index into the manager's list; the nested composer's
     * changes are applied first, then the manager is switched to the selected configuration only
     * if it differs.
     */
    public void applySettings() {
        composer.applySettings();
        currentSelIsNew = false;

        Configuration cfg = manager.getCurrentConfiguration();
        Configuration selected = manager.getConfigurations().get(currentSel);
        if (cfg != selected) {
            manager.setCurrentConfiguration(selected);
        }
    }

    /**
     * Unlike validateSettings, this also reports invalid while an add or delete is still pending.
     */
    public boolean isValid() {
        return currentSel > -1 && configList.getSelectedValue() != null && composer.isValid() && !waitingForAddOrDelete;
    }

    public boolean validateSettings() {
        return currentSel > -1 && configList.getSelectedValue() != null && composer.validateSettings();
    }

    /**
     * Events that leave the index unchanged return early, which includes the deferred restore
     * below re-selecting currentSel.
     */
    public void valueChanged(ListSelectionEvent e) {
        if (configList.getSelectedIndex() == currentSel) {
            return;
        }

        // If the nested composer refuses to change, the old row is restored later via invokeLater,
        // after the current selection event has finished.
        boolean ok = allowComposerChange();
        if (ok) {
            currentSel = configList.getSelectedIndex();
            Object selectedObj = configList.getSelectedValue();

            updateEnabledStates();

            // The placeholder row yields null; the composer also learns whether the configuration
            // is the manager's current one and whether it was just added, and that flag is cleared
            // so only the first display counts.
            Configuration selected = null;
            if (currentSel > -1 && selectedObj != null) {
                selected = manager.getConfigurations().get(currentSel);
            }

            composer.changeConfiguration(selected, selected == manager.getCurrentConfiguration(), currentSelIsNew);
            currentSelIsNew = false;
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    // Restore previous selection
                    configList.setSelectedIndex(currentSel);
                }
            });

        }

        Task.TaskContainer parent = null;
        if (parentRef != null) {
            parent = parentRef.get();
        }
        if (parent != null) {
            parent.updateButtons();
        }
    }

    public boolean allowComposerChange() {
        return composer.allowComposerChange();
    }

    /**
     * Resynchronises currentSel with the list before deciding which actions are enabled.
     */
    private void updateEnabledStates() {
        // If the number of configurations is greater than 0 then the configuration that can be
        // selected is stored in the variable currentSel.
        // If its set to -1 then no interface is currently selected
        currentSel = configList.getSelectedIndex();
        Object selectedObj = configList.getSelectedValue();

        // Delete needs edits enabled, a selection, more than one row and a real configuration, so
        // the last configuration can never be deleted; add depends on the manager's capacity. When
        // canModify is false the actions are left as they are.
        if (canModify()) {
            deleteAction.setEnabled(editsEnabled && currentSel > -1
                    && configList.getModel().getSize() > 1
                    && selectedObj != null);
            addNewAction.setEnabled(editsEnabled && manager.canAddMoreConfigurations());
        }
    }

    /**
     * May be called off the event thread, so the list update is deferred; the null check skips it
     * after decompose.
     */
    public void configurationListChanged() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (manager == null) {
                    return;
                }
                updateConfigurationList();
                configList.repaint();
            }
        });
    }

    /**
     * A row added and never applied is removed again by running DeleteAction directly with a null
     * event.
     */
    public void cancelChanges() {
        composer.cancelChanges();

        if (currentSelIsNew) {
            // Delete the current selection, if it was newly added...
            deleteAction.actionPerformed(null);
        }
    }

    /**
     * True only when pi is the session's current interface and the analysis mode has the Started
     * and Changing flags but not File; used to bold the current configuration and to block
     * deleting it.
     */
    public static boolean isActiveInterface(final PhysicalInterface pi, MpegSession mpegSession) {
        final AnalysisMode mode = mpegSession.getAnalysis().getAnalysisMode();
        return mpegSession.getPhysical().getCurrentInterface().isValid()
                && mpegSession.getPhysical().getCurrentInterface().getValue() == pi
                && mode.checkFlag("Started")
                && mode.checkFlag("Changing")
                && !mode.checkFlag("File");
    }

    /**
     * Propagates to the nested composer, recomputes both actions and refreshes the container's
     * buttons.
     */
    public void setEditsEnabled(boolean enabled) {
        this.editsEnabled = enabled;
        composer.setEditsEnabled(enabled);
        updateEnabledStates();
        Task.TaskContainer cont = parentRef != null ? parentRef.get() : null;
        if (cont != null) {
            cont.updateButtons();
        }
    }

    protected PhysicalInterface getPhysicalInterface() {
        return physicalInterface;
    }

    /**
     * Add a new configuration action.
     *
     */
    private class AddNewAction extends AbstractAction {
        public AddNewAction() {
            super(null, Images.ImagesEnum.Plus.getIcon());
        }

        /**
         * Does nothing unless the nested composer allows a change; edits are locked and an
         * 8-second one-shot timer unlocks them whatever the outcome.
         */
        public void actionPerformed(ActionEvent e) {
            boolean ok = allowComposerChange();
            if (ok) {
                waitingForAddOrDelete = true;
                setEditsEnabled(false);

                Timer t = new Timer(8000, new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        waitingForAddOrDelete = false;
                        if (manager == null) {
                            return;
                        }
                        setEditsEnabled(true);
                    }
                });
                t.setRepeats(false);
                t.start();

                // The manager is captured in a local so the background thread still has it after
                // decompose nulls the field.
                final ConfigurationManager manager = ConfigurationManagerComposer.this.manager;
                // addConfiguration runs on a new thread; the cursor is reset in finally even if
                // the add throws.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                            final Configuration newConfig = manager.addConfiguration();
                            final int newIndex = manager.getConfigurations().indexOf(newConfig);
                            // If the new configuration is not found, nothing is selected;
                            // otherwise selection, flag and list rebuild run together on the event
                            // thread.
                            if (newIndex > -1) {
                                EventQueue.invokeLater(new Runnable() {
                                    @Override
                                    public void run() {
                                        configList.setSelectedIndex(newIndex);
                                        currentSelIsNew = true;
                                        updateConfigurationList();
                                    }
                                });
                            }
                        } finally {
                            getComponent().setCursor(Cursor.getDefaultCursor());
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * Double-clicking the null placeholder row while add is enabled creates a configuration, so an
     * empty list can be filled from the list itself.
     */
    private class DoubleClickHandler extends MouseAdapter {
        @Override
        public void mouseClicked(MouseEvent e) {
            if (e.getClickCount() == 2
                    && !e.isPopupTrigger()
                    && configList.getSelectedIndex() > -1
                    && configList.getSelectedValue() == null
                    && addNewAction.isEnabled()) {
                addNewAction.actionPerformed(null);
            }
        }
    }

    private class DeleteAction extends AbstractAction {
        public DeleteAction() {
            super(null, Images.ImagesEnum.Subtract.getIcon());
        }

        /**
         * Deleting the manager's current configuration while its interface is in live analysis is
         * refused with an error dialog.
         */
        public void actionPerformed(ActionEvent e) {

            if (isActiveInterface(physicalInterface, mpegSession)
                    && currentSel == manager.getConfigurations().indexOf(manager.getCurrentConfiguration())) {
                JOptionPane.showMessageDialog(getComponent(), UiString.getString("IPCannotDeleteActiveConfig"),
                        UiString.getString("IPDeleteConfiguration"), JOptionPane.ERROR_MESSAGE);
            } else {
                // Edits are locked behind the same 8-second timer as add; the nested composer's
                // pending edits are discarded before the configuration at currentSel is removed on
                // the calling thread.
                if (currentSel > -1) {
                    try {
                        waitingForAddOrDelete = true;
                        setEditsEnabled(false);

                        Timer t = new Timer(8000, new ActionListener() {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                waitingForAddOrDelete = false;
                                if (manager == null) {
                                    return;
                                }
                                setEditsEnabled(true);
                            }
                        });
                        t.setRepeats(false);
                        t.start();

                        getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                        composer.cancelChanges();
                        currentSelIsNew = false;
                        manager.removeConfiguration(manager.getConfigurations().get(currentSel));
                    } finally {
                        getComponent().setCursor(Cursor.getDefaultCursor());
                    }
                }
            }
        }
    }

    /**
     * Draws the null row as greyed placeholder text unless selected, and bolds the manager's
     * current configuration while its interface is active.
     */
    private class ConfigListRenderer extends DefaultListCellRenderer {

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                boolean cellHasFocus) {
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

            if (value == null) {
                if (!isSelected) {
                    setForeground(SystemColor.textInactiveText);
                }
                setText(UiString.getString("IPNoConfigurations"));
            } else {
                // Make the current active configuration bold
                if (isActiveInterface(physicalInterface, mpegSession)) {
                    // The row index is used directly to look up the configuration in the manager's
                    // list.
                    List configurations = manager.getConfigurations();
                    if (configurations == null || configurations.get(index) != manager.getCurrentConfiguration()) {
                        setFont(list.getFont());
                    } else {
                        // Make bold
                        setFont(list.getFont().deriveFont(Font.BOLD));
                    }
                }
            }

            return this;
        }
    }

    /**
     * Mutable holder updated by the radio listeners; getTimestampingSettings returns this same
     * instance, so readers see later changes.
     */
    class TimestampingSettings {
        private boolean useTTS;

        public TimestampingSettings(boolean useTTS) {
            this.useTTS = useTTS;
        }

        public boolean isUseTTS() {
            return useTTS;
        }

        public void setUseTTS(boolean useTTS) {
            this.useTTS = useTTS;
        }
    }
}
