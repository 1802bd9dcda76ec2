/*
 * Builds the slot management settings page: a disabled field with the current configuration name,
 * the last slot copy time, a column of selectable numbered slots, and buttons that make a slot
 * active, copy the active configuration into it, clear it, upload a file into it or download it to
 * a file. The constructor registers slot, availability and settings-state listeners that refresh
 * names and button states; they read the selector and the user slot checkbox, which only exist
 * once createContents has run. ConfigurationSelector holds the single selected ConfigurationSlot,
 * and its number is what every button action sends to the configuration API. Button enabling is
 * recomputed in one place, availabilityEnable, from feature availability, settings state, the
 * selection and the checkbox.
 */
package com.tortarix.vbu.mpeg.client.ui.settings;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.MPEGAPI;
import com.tortarix.vbu.mpeg.api.MpegConfiguration;
import com.tortarix.vbu.mpeg.api.system.UserPermission;
import com.tortarix.vbu.mpeg.api.system.UserPermissionsListener;
import com.tortarix.vbu.mpeg.avail.Availability;
import com.tortarix.vbu.mpeg.avail.AvailableFeature;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.UiFeature;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ConfirmOverwriteFileChooser;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ModalProgressDialog;
import com.tortarix.vbu.mpeg.ui.resource.FontUpdater;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.border.EmptyBorder;

/**
 * Acts as its own ActionListener for the five buttons, dispatching on the action command strings
 * set in createContents.
 */
class ConfigurationSlotNode extends SettingsNode implements ActionListener {
    private final JLabel lastUpdate = new JLabel();
    /**
     * Slot 0 stands for the active configuration: it is shown as a disabled button labelled
     * Current, has no listener, and is not part of the selector's list.
     */
    private final ConfigurationSlot active = new ConfigurationSlot(0, "", null);
    /**
     * Assigned in createContents and null before then, yet read by slotsListener and
     * availabilityEnable.
     */
    private ConfigurationSelector selector;

    private final JButton makeActive =
            new JButton(UiString.getString("MakeActive"));
    private final JButton copyActive =
            new JButton(UiString.getString("CopyActive"));
    private final JButton clear =
            new JButton(UiString.getString("Clear"));
    private final JButton upload =
            new JButton(UiString.getString("Upload") + "...");
    private final JButton download =
            new JButton(UiString.getString("Download") + "...");

    /**
     * Created in the constructor because it closes over the session argument, and kept so dispose
     * can unregister it.
     */
    private final MpegConfiguration.SlotsChangeListener slotsListener;

    /**
     * Built in createContents for every user, but only added to the page when the user is an admin
     * at that moment.
     */
    private UserSlotLoadCheck userSlotLoadCheck;

    private final Availability.AvailabilityListener availListener =
            new Availability.AvailabilityListener() {
        @Override
        public void availabilityChanged(final Availability availability, final Set<? extends AvailableFeature> changedFeatures) {
            // Runs the button update on the event dispatch thread, where Swing components are
            // changed, whatever thread reported the availability change.
            EventQueue.invokeLater(new Runnable() {
                @Override
                public void run() {
                    availabilityEnable();
                }
            });
        }
    };

    private final SettingsState.StateListener stateListener = new SettingsState.StateListener() {
        @Override
        public void stateChanged(final SettingsState s) {
            // State changes are expected on the event dispatch thread, so unlike availability
            // changes the update runs directly.
            assert EventQueue.isDispatchThread();

            availabilityEnable();
        }
    };

    /**
     * Static, so the chooser of every instance starts in the directory last used for an upload;
     * while it is null the chooser gets null and opens in its default directory.
     */
    private static File lastDirectory;

    public ConfigurationSlotNode(final SettingsState stateHandler,
                                 final MpegSession session) {
        super("slots", "Slot Management", UiString.getString("ConfigurationsText"), stateHandler, session);

        slotsListener = new MpegConfiguration.SlotsChangeListener() {
            @Override
            public void slotsChanged(final MpegConfiguration config) {
                // Refreshes the current name, copy time and slot names; a value the API marks
                // invalid shows as "<?>", and invalid names become an empty list, which leaves the
                // slot labels as they were.
                final Validated<String> valid =
                        config.getCurrentConfigurationName();
                active.setText(valid.isValid() ? valid.getValue() : "<?>");
                final Validated<Date> date = session.getApi()
                        .getConfiguration().getSlotCopyTime();
                setLastUpdateText(date.isValid() ? date.getValue().toString()
                        : "<?>");
                final Validated<List<String>> names = config.getSlotNames();
                selector.updateNames(names.isValid() ? names.getValue()
                        : new ArrayList<String>());
            }
        };

        // Each of these three registrations is undone in dispose.
        session.getApi().getConfiguration().addSlotsChangeListener(slotsListener);
        session.addAvailabilityChangeListener(UiFeature.SlotManagement, availListener);
        stateHandler.addListener(stateListener);
    }

    /**
     * Sets the last update time(stamp) in the "last updated" field
     *
     * @param text
     *            the text to use in the "last updated" field
     */
    private void setLastUpdateText(final String text) {
        final String update =
                UiString.getString("LastUpdated") + ": " + text;
        lastUpdate.setText(update);
    }

    @Override
    public void dispose() {
        try {
            // Listeners are only removed while the session is alive and still has an API.
            if (!getMpegSession().isDisposed() && getMpegSession().getApi() != null) {
                stateHandler.removeListener(stateListener);
                getMpegSession().removeAvailabilityChangeListener(availListener);
                getMpegSession().getApi().getConfiguration().removeSlotsChangeListener(slotsListener);
            }
        } finally {
            // Runs in finally so the base cleanup happens even if removing a listener throws.
            super.dispose();
        }
    }

    /**
     * helper method to disable buttons when appropriate
     */
    private void availabilityEnable() {
        // The buttons are usable only when the slot management feature is allowed, scheduling is
        // off, a connection exists and the user is an admin; any failing condition disables them
        // all.
        final boolean disableAllButtons =
                !(getMpegSession().allowFeature(UiFeature.SlotManagement)
                        && !stateHandler.getBooleanStateValue(SettingsState.StateType.ScheduleEnable)
                        && stateHandler.getBooleanStateValue(SettingsState.StateType.Connection)
                        && stateHandler.getBooleanStateValue(SettingsState.StateType.AdminUser));

        // Copy, clear and upload also need a selected slot; getCurrent returns -1 when there is
        // none.
        copyActive.setEnabled(!disableAllButtons && selector.getCurrent() != -1);
        clear.setEnabled(!disableAllButtons && selector.getCurrent() != -1);
        upload.setEnabled(!disableAllButtons && selector.getCurrent() != -1);
        // && binds tighter than ||, so a checked user-slot-load box enables Make Active even when
        // every other condition fails: no admin and no selection but a checked box gives false ||
        // true = true.
        makeActive.setEnabled(!disableAllButtons && selector.getCurrent() != -1 || userSlotLoadCheck.isSelected());
        // The checkbox only needs a connection and admin rights; feature availability and
        // scheduling do not affect it. Download is never changed here, only in selectionPerformed.
        userSlotLoadCheck.setEnabled(stateHandler.getBooleanStateValue(SettingsState.StateType.Connection) && stateHandler.getBooleanStateValue(SettingsState.StateType.AdminUser));
   }

    @Override
    protected List<String> searchWords() {
        // Collects the localized texts of the page's buttons and labels, each looked up at call
        // time.
        final List<String> lst = new ArrayList<String>();
        lst.add(UiString.getString("MakeActive"));
        lst.add(UiString.getString("CopyActive"));
        lst.add(UiString.getString("Clear"));
        lst.add(UiString.getString("Upload"));
        lst.add(UiString.getString("Download"));
        lst.add(UiString.getString("LastUpdated"));
        lst.add(UiString.getString("Slot"));
        return lst;
    }

    @Override
    protected JPanel createContents() {
        // The current name and last copy time are filled once here; later changes arrive through
        // slotsListener.
        Validated<String> valid =
                getMpegSession().getApi().getConfiguration().getCurrentConfigurationName();
        active.setText(valid.isValid() ? valid.getValue() : "<?>");

        Validated<Date> date = getMpegSession().getApi().getConfiguration().getSlotCopyTime();
        new FontUpdater("_STANDARD_FONT", lastUpdate, 0.9f, Font.PLAIN);
        setLastUpdateText(date.isValid() ? date.getValue().toString() : "<?>");
        lastUpdate.setBorder(new EmptyBorder(0, 0, 4, 0));

        final JPanel buttons = new JPanel(new GridBagLayout());
        buttons.setName("ConfigSlotNodePanel");
        final JPanel top = new JPanel();
        top.setLayout(new BoxLayout(top, BoxLayout.Y_AXIS));
        top.setBorder(BorderFactory.createCompoundBorder(BorderFactory
                .createEmptyBorder(5, 0, 15, 0), BorderFactory
                        .createMatteBorder(0, 0, 1, 0, Color.lightGray)));
        top.add(lastUpdate);
        // The checkbox must exist before the slot is selected at the end of this method, because
        // selecting calls availabilityEnable, which reads it.
        userSlotLoadCheck = new UserSlotLoadCheck(getMpegSession().getApi());
        if (stateHandler.getBooleanStateValue(SettingsState.StateType.AdminUser)) {
            top.add(userSlotLoadCheck);
        }
        top.add(Box.createHorizontalGlue());

        selector = new ConfigurationSelector();
        // Every control starts disabled; the selectSlot call at the end of this method recomputes
        // them.
        active.setEnabled(false);
        makeActive.setEnabled(false);
        copyActive.setEnabled(false);
        clear.setEnabled(false);
        upload.setEnabled(false);
        download.setEnabled(false);

        // The action commands route each click to its branch in actionPerformed.
        makeActive.setActionCommand("active");
        makeActive.addActionListener(this);
        makeActive.setToolTipText(UiString.getString("tt_SlotActivate"));
        copyActive.setActionCommand("copy");
        copyActive.addActionListener(this);
        copyActive.setToolTipText(UiString.getString("tt_SlotCopy"));
        clear.setActionCommand("clear");
        clear.addActionListener(this);
        clear.setToolTipText(UiString.getString("tt_SlotClear"));
        upload.setActionCommand("upload");
        upload.addActionListener(this);
        upload.setToolTipText(UiString.getString("tt_SlotUpload"));
        download.setActionCommand("download");
        download.addActionListener(this);
        download.setToolTipText(UiString.getString("tt_SlotDownload"));

        // add the active selector
        GridBagConstraints gc = new GridBagConstraints();
        // Grid layout: row 0 holds the current-name panel, row 1 the last-update and checkbox
        // panel, rows 3 to 10 the slot selector in column 0, and rows 3 to 8 the buttons in column
        // 1.
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.insets = new Insets(1, 6, 1, 6);
        gc.gridx = 0;
        gc.gridy = 1;
        gc.anchor = GridBagConstraints.NORTH;
        gc.weightx = 0.0;
        gc.gridwidth = 2;
        buttons.add(top, gc);
        final JPanel activePanel = new JPanel();
        activePanel.setLayout(new GridBagLayout());
        // The active panel has three columns: the label, the current-name button, and an empty
        // label that shares the spare width with the button, each with weight 1.0.
        activePanel.add(active.getLabel(), new GridBagConstraints(0, 0, 1, 1,
                                                                 0.0, 0.0,
                                                                 GridBagConstraints.CENTER,
                                                                 GridBagConstraints.HORIZONTAL,
                                                                 new Insets(0, 0, 0, 0),
                                                                 0, 0));
        activePanel.add(active.getButton(), new GridBagConstraints(1, 0, 1, 1,
                                                                 1.0, 0.0,
                                                                 GridBagConstraints.CENTER,
                                                                 GridBagConstraints.HORIZONTAL,
                                                                 new Insets(0, 0, 0, 0),
                                                                 0, 0));
        activePanel.add(new JLabel(), new GridBagConstraints(2, 0, 1, 1,
                                                                 1.0, 0.0,
                                                                 GridBagConstraints.CENTER,
                                                                 GridBagConstraints.HORIZONTAL,
                                                                 new Insets(0, 0, 0, 0),
                                                                 0, 0));
        gc.gridwidth = 2;
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.anchor = GridBagConstraints.WEST;
        gc.weighty = 0.0;
        gc.gridx = 0;
        gc.gridy = 0;
        buttons.add(activePanel, gc);

        // add the slots
        gc.gridwidth = 1;
        gc.weighty = 0.0;
        gc.weightx = 1.0;
        gc.gridx = 0;
        gc.gridy = 3;
        gc.gridheight = 8;
        buttons.add(selector, gc);
        gc.gridx = 0;
        gc.gridy = 9;
        gc.gridheight = 1;
        gc.gridwidth = 2;
        gc.weighty = 0.0;
        gc.weightx = 1.0;

        // add the buttons
        gc.gridwidth = 1;
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.weighty = 0.0;
        gc.weightx = 0.0;
        gc.gridheight = 1;
        // gridy starts at 2 and is incremented before each add, so Make Active lands on row 3,
        // level with the top of the selector.
        gc.gridx = 1;
        gc.gridy = 2;
        gc.gridy++;
        buttons.add(makeActive, gc);
        gc.gridy++;
        buttons.add(copyActive, gc);
        gc.gridy++;
        buttons.add(clear, gc);
        gc.gridy++;
        // A rigid area 10 pixels high on row 6 separates the slot-editing buttons from the file
        // transfer buttons.
        buttons.add(Box.createRigidArea(new Dimension(1, 10)), gc);
        gc.gridy++;
        buttons.add(upload, gc);
        gc.gridy++;
        buttons.add(download, gc);
        gc.gridy++;
        // Column 2 gets an empty label with weightx 1.0 so it takes the spare width to the right
        // of the buttons.
        gc.gridx++;
        gc.gridy = 2;
        gc.weightx = 1.0;
        buttons.add(new JLabel(), gc);

        final JPanel panel = new JPanel(new BorderLayout());
        // At NORTH of a BorderLayout the grid keeps its preferred height at the top rather than
        // stretching.
        panel.add(buttons, BorderLayout.NORTH);
        buttons.setAlignmentX(0);
        // Index 0 of the selector's list is slot number 1. Selecting it enables Download and runs
        // availabilityEnable; with no slots the call returns and every button stays disabled.
        selector.selectSlot(0);

        return panel;
    }

    @Override
    public void actionPerformed(final ActionEvent ae) {
    String command = ae.getActionCommand();
    if (command.equals("active")) {
        // getCurrent gives the 1-based slot number of the selection, or -1 if there is none.
        getMpegSession().getApi().getConfiguration().selectSlot(selector.getCurrent());
    } else if (command.equals("copy")) {
        getMpegSession().getApi().getConfiguration().copyActiveSlot(selector.getCurrent());
    } else if (command.equals("clear")) {
            getMpegSession().getApi().getConfiguration().clearStoredSlot(selector.getCurrent());
        } else {
        // Upload and download share one chooser that starts in lastDirectory.
        final JFileChooser fc = new ConfirmOverwriteFileChooser();

        fc.setCurrentDirectory(lastDirectory == null ? null : lastDirectory.getAbsoluteFile());
        if (command.equals("upload")) {
            boolean cancelled = (fc.showOpenDialog(getPanel()) != JFileChooser.APPROVE_OPTION);

            final File file = fc.getSelectedFile();
            // The directory is remembered even when the dialog is cancelled; download never
            // updates it.
            lastDirectory = fc.getCurrentDirectory();
            if (!cancelled) {
                    String title = upload.getText();
                    // uploadConfig returns a Future, which is waited on behind a modal progress
                    // dialog with a 60 second limit; the dialog text names the slot number.
                    Future<Boolean> result = getMpegSession().getApi().getConfiguration().uploadConfig(file, selector.getCurrent());
                    try {
                        Boolean valid = ModalProgressDialog.waitWithDialog(result, 60, TimeUnit.SECONDS, MessageFormat.format(UiString.getString("UploadingConfigToSlot"), selector.getCurrent()), file.getAbsolutePath(), title, getPanel());
                        // A false result is reported with the invalid-config message, the slot
                        // number and the file name.
                        if (!valid) {
                            JOptionPane.showMessageDialog(getPanel(), MessageFormat.format(UiString.getString("UploadConfigInvalidConfig"), selector.getCurrent(), file.getName()), UiString.getString("UploadError"), JOptionPane.ERROR_MESSAGE);
                        }
                    } catch (ExecutionException ee) {
                        // Failures inside the upload arrive wrapped in ExecutionException; the
                        // cause's message is shown when there is a cause, otherwise a generic
                        // error text.
                        Throwable t = ee.getCause();
                        if (t != null) {
                            JOptionPane.showMessageDialog(getPanel(), MessageFormat.format(UiString.getString("UploadConfigException"), selector.getCurrent(), file.getName(), t.getMessage()), UiString.getString("UploadError"), JOptionPane.ERROR_MESSAGE);
                        } else {
                            JOptionPane.showMessageDialog(getPanel(), MessageFormat.format(UiString.getString("UploadConfigUnknownError"), selector.getCurrent(), file.getName()), UiString.getString("UploadError"), JOptionPane.ERROR_MESSAGE);
                        }
                    }
            }
        } else if (command.equals("download")) {
            // The default file name is the slot text with every asterisk removed, plus .xml; for
            // example "Base*" gives "Base.xml".
            String currentName = selector.getCurrentName().replace("*", "");
            fc.setSelectedFile(new File(currentName + ".xml"));
            if (fc.showSaveDialog(getPanel()) == JFileChooser.APPROVE_OPTION) {
                String title = download.getText();
                File file = fc.getSelectedFile();
                Future<Boolean> result = getMpegSession().getApi().getConfiguration().downloadConfig(fc.getSelectedFile(), selector.getCurrent());
                try {
                    // A finished download always yields true, so only failures are reported.
                    ModalProgressDialog.waitWithDialog(result, 60, TimeUnit.SECONDS, MessageFormat.format(UiString.getString("DownloadingConfigFromSlot"), selector.getCurrent()), file.getAbsolutePath(), title, getPanel());
               } catch (ExecutionException ee) {
                   // Reported like upload errors, but with the full path and with the Download
                   // button text as the title.
                   Throwable t = ee.getCause();
                   if (t != null) {
                       JOptionPane.showMessageDialog(getPanel(), MessageFormat.format(UiString.getString("DownloadConfigException"), selector.getCurrent(), file.getAbsolutePath(), t.getMessage()), title, JOptionPane.ERROR_MESSAGE);
                   } else {
                       JOptionPane.showMessageDialog(getPanel(), MessageFormat.format(UiString.getString("DownloadConfigUnknownError"), selector.getCurrent(), file.getAbsolutePath()), title, JOptionPane.ERROR_MESSAGE);
                   }
                }
            }
        }
    }
    }

    /**
     * Lets a ConfigurationSlot tell the selector it was clicked while not already selected.
     */
    private interface SelectionListener {
        void selectionPerformed(final ConfigurationSlot slot);
    }

    /**
     * Pairs a label with a toggle button for one slot number and keeps its own selected flag, set
     * through setSelected or a click.
     */
    private static class ConfigurationSlot implements ActionListener {
        private ConfigurationSlotButton field;
        private JLabel label;
        private SelectionListener listener;
        private int slot;
        private boolean selected = false;

        public ConfigurationSlot(final int slot, final String text, final SelectionListener listener) {
            super();
            this.listener = listener;
            this.slot = slot;
            // Slot 0 is labelled as the current configuration; every other slot shows "Slot n:".
            if (slot == 0) {
                label = new JLabel(UiString.getString("Current") + ": ");
            } else {
                label = new JLabel(UiString.getString("Slot") + " " + slot + ": ");
            }
            field = new ConfigurationSlotButton(text);
            field.setName("Slot" + slot);
            field.addActionListener(this);
            if (slot != 0) {
                field.setToolTipText(UiString.getString("tt_SlotSelector"));
            }
        }

        public Component getButton() {
            return field;
        }

        public Component getLabel() {
            return label;
        }

        public int getSlot() {
            return this.slot;
        }

        public String getText() {
            return field.getText();
        }

        public void setText(final String label) {
            field.setText(label);
        }

        public void setEnabled(final boolean enable) {
            field.setEnabled(enable);
        }

        public boolean isEnabled() {
            return field.isEnabled();
        }

        /**
         * Keeps the button state and the selected flag in step; the flag, not the button, drives
         * click handling.
         */
        public void setSelected(final boolean sel) {
            field.setSelected(sel);
            this.selected = sel;
        }

        public boolean isSelected() {
            return this.selected;
        }

        @Override
        public void actionPerformed(final ActionEvent ae) {
            // A toggle button flips itself on click, so clicking the already selected slot would
            // deselect it; selecting it again here keeps it selected.
            if (selected) {
                field.setSelected(true);
            } else {
                // For a new selection the listener first deselects the previous slot, and then
                // this slot records itself as selected.
                if (listener != null) {
                    listener.selectionPerformed(this);
                }
                selected = true;
            }
        }

        /**
         * This class is a swing component, a JToggleButton, which is drawn like
         * a rounded rect portion of a line.
         */
        private class ConfigurationSlotButton extends JToggleButton {
            /**
             * Constructor taking a string as a parameter.
             *
             * @param text
             *            the text to display in the slot
             */
            public ConfigurationSlotButton(final String text) {
                super(text);
            }

            /**
             * paintComponent.
             *
             * @param context
             *            the graphics context
             */
            @Override
            public void paintComponent(final Graphics context) {
                // Draws a black rounded outline and a fill one pixel inside it: milky blue when
                // selected, white when enabled but not selected, pastel green when disabled.
                // super.paintComponent is not called, so only this drawing shows.
                final int arcl = 15;
                final int arcd = 20;
                context.setColor(Color.BLACK);
                if (isEnabled()) {
                    if (isSelected()) {
                        context.drawRoundRect(0, 1, getWidth() - 1,
                                              getHeight() - 3, arcl, arcd);
                        context.setColor(UIConstants.getColor(UIConstants.Colours.MilkyBlue));
                        context.fillRoundRect(1, 2, getWidth() - 2,
                                              getHeight() - 4, arcl, arcd);
                    } else {
                        context.drawRoundRect(0, 1, getWidth() - 1,
                                              getHeight() - 3, arcl, arcd);
                        context.setColor(Color.WHITE);
                        context.fillRoundRect(1, 2, getWidth() - 2,
                                              getHeight() - 4, arcl, arcd);
                    }
                } else {
                    context.drawRoundRect(0, 1, getWidth() - 1,
                                          getHeight() - 3, arcl, arcd);
                    context.setColor(UIConstants.getColor(UIConstants.Colours.PastelGreen));
                    context.fillRoundRect(1, 2, getWidth() - 2,
                                          getHeight() - 4, arcl, arcd);
                }
                context.setColor(Color.BLACK);
                // Centres the text with x = (width - text width) / 2 and baseline y = (height +
                // ascent) / 2; for example width 100, text width 40, height 20 and ascent 12 give
                // (30, 16).
                context.drawString(getText(),
                                   (getWidth() - context.getFontMetrics().stringWidth(getText())) / 2,
                                   (getHeight() + context.getFontMetrics().getAscent()) / 2);
            }
        }
    }

    /**
     * Lists the API's slots in a two-column grid and holds the one selected slot, which
     * availabilityEnable and the button actions read.
     */
    private class ConfigurationSelector extends JPanel implements SelectionListener {
        private ConfigurationSlot selected = null;
        private List<ConfigurationSlot> slots = new ArrayList<ConfigurationSlot>();

        public ConfigurationSelector() {
            setLayout(new GridBagLayout());
            GridBagConstraints gc = new GridBagConstraints();
            gc.anchor = GridBagConstraints.WEST;
            gc.fill = GridBagConstraints.HORIZONTAL;
            gc.gridy = 0;

            // Rows are built once, from the names read at construction, and the selector stays
            // empty when those names are invalid. Numbering starts at 1, so list index i holds
            // slot i + 1.
            Validated<List<String>> valid =
                    getMpegSession().getApi().getConfiguration().getSlotNames();
            if (valid.isValid()) {
                final List<String> names = valid.getValue();
                int i = 1;
                for (final String name : names) {
                    ConfigurationSlot slot = new ConfigurationSlot(i++, name, this);

                    gc.gridx = 0;
                    gc.weightx = 0.0;
                    add(slot.getLabel(), gc);
                    gc.gridx++;
                    gc.weightx = 1.0;
                    add(slot.getButton(), gc);
                    gc.gridy++;

                    slots.add(slot);
                }
            }
        }

        public void selectSlot(int slot) {
            // Takes a list index, not a slot number; an index at or past the end of the list is
            // ignored.
            if (slot >= slots.size()) {
                return;
            }
            ConfigurationSlot s = slots.get(slot);
            // selectionPerformed deselects the previous slot before this one is marked;
            // setSelected also updates the button, since no click took place.
            selectionPerformed(s);
            s.setSelected(true);
        }

        /**
         * Renames existing slots in order; extra names are ignored and missing names leave the
         * later slots unchanged, so the number of rows never changes.
         */
        public void updateNames(final List<String> names) {
            int i = 0;
            for (final String label : names) {
                if (i >= slots.size()) {
                    break;
                }
                slots.get(i++).setText(label);
            }
        }

        public int getCurrent() {
            // Returns the 1-based slot number rather than the list index, with -1 meaning no
            // selection.
            if (selected == null) {
                return -1;
            }
            return selected.getSlot();
        }

        // get currently selected slot configuration name
        public String getCurrentName() {
            if (selected == null) {
                return "";
            }
            return selected.getText();
        }

        @Override
        public void selectionPerformed(ConfigurationSlot slot) {
            /* enable the download button as there's a selection */
            download.setEnabled(true);
            // Once a slot has been selected, Download stays enabled, because availabilityEnable
            // never disables it.
            if (selected != null) {
                selected.setSelected(false);
            }
            selected = slot;
            // Button states depend on the selection, so they are recomputed on every change.
            availabilityEnable();
        }
    }

    /**
     *Check if user is allowed to change slots
     */
    private class UserSlotLoadCheck extends JCheckBox
                implements UserPermissionsListener {

        public UserSlotLoadCheck(final MPEGAPI api) {
            super(UiString.getString("AllowUserSlotLoad"));

            // Registers for permission changes, then takes the initial checked state from the
            // current permissions, unchecked when they are invalid.
            api.getSystemInfo().addUserPermissionsListener(this);
            Validated<Set<UserPermission>> permissions = api.getSystemInfo().getUserPermissions();
            setSelected(permissions.isValid() && permissions.getValue().contains(UserPermission.CanChangeSlots));
            setToolTipText(UiString.getString("tt_AllowUserSlotLoad"));
            setVerticalTextPosition(TOP);
            // Only user clicks fire action events; the setSelected calls from the constructor and
            // from permission updates do not, so changes reported by the API are not sent back to
            // it.
            addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    api.getSystemInfo().setUserPermission(UserPermission.CanChangeSlots, isSelected());
                }
            });
        }

        @Override
        public void userPermissionsChange(final Set<UserPermission> permissions) {
            // Mirrors the CanChangeSlots permission and re-evaluates Make Active, which this box
            // can enable.
            setSelected(permissions.contains(UserPermission.CanChangeSlots));
            availabilityEnable();
        }
    }

}
