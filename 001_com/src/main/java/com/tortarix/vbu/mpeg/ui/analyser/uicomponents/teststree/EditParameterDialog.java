/*
 * A modal dialog that lets the user edit the parameters of one parameter source in a table, then
 * apply them with OK, close with Cancel, or reset them all with Set All To Nominal. The
 * constructor creates its own SettingsState for the session and listens to it. That listener
 * mirrors the state into the info panel, hides the dialog when editing is not possible, and
 * disables OK while an error-severity info state is set. The table model reports each pending edit
 * through pendingValueChanged, which sets or clears ValidationError, so a rejected value disables
 * OK through the same listener. The last dialog position is kept in a static field shared by every
 * instance.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.teststree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.test.Parameter;
import com.tortarix.vbu.mpeg.api.analysis.test.ParameterSource;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.AnalyserDialog;
import com.tortarix.vbu.mpeg.client.ui.settings.SettingsState;
import com.tortarix.vbu.mpeg.client.ui.settingstable.TekEditableSettingsTableModel;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;
import com.tortarix.vbu.mpeg.uicomponents.InfoPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class EditParameterDialog extends AnalyserDialog implements
        TekEditableSettingsTableModel.PendingEditListener {
    /**
     * Ends any open cell edit so the typed value reaches the model before applyChanges runs; the
     * position is saved first, and the dialog hides only when applyChanges returns null, so any
     * other result keeps it open.
     */
    private final class OKHandler implements ActionListener {
        @Override
        public void actionPerformed(final ActionEvent theEvent) {
            parameterTable.stopEditing();
            startPosition = getLocation();

            final StringBuffer theErrorMsg = new StringBuffer();
            if (testParametersTableModel.applyChanges(theErrorMsg, false) == null) {
                setVisible(false);
            }
        }
    }

    /**
     * Saves the position and hides the dialog without calling applyChanges.
     */
    private final class CancelHandler implements ActionListener {
        @Override
        public void actionPerformed(final ActionEvent theEvent) {
            startPosition = getLocation();
            setVisible(false);
        }
    }

    /**
     * Stops editing before the reset, so a cell still being edited is closed rather than left open
     * over the new nominal values.
     */
    private final class SetAllToNominalHandler implements ActionListener {
        public SetAllToNominalHandler() {
        }

        @Override
        public void actionPerformed(final ActionEvent theEvent) {
            parameterTable.stopEditing();
            testParametersTableModel.setAllToNominal();

        }
    }

    private String testTitle;
    private String tooltipText;
    private JButton okButton;
    private JButton cancelButton;
    private JButton nominalButton;
    private TestParametersTable parameterTable;
    private TestParametersTableModel testParametersTableModel;
    /**
     * Created per dialog in the constructor and also handed to the InfoPanel, so the panel and the
     * listener below read the same state.
     */
    SettingsState stateHandler;
    /**
     * Example: ScheduleEnable false and Connection true keeps the dialog shown, with OK enabled
     * unless the info state's severity is ERROR; ScheduleEnable true or Connection false hides it.
     */
    private final SettingsState.StateListener stateListener = new SettingsState.StateListener() {

        @Override
        public void stateChanged(SettingsState theState) {
            assert EventQueue.isDispatchThread();
            infoPanel.updateBar(theState);
            SettingsState.StateType anInfoState = theState.getInfoState();

            final boolean theDisplayTable = !theState
                .getBooleanStateValue(SettingsState.StateType.ScheduleEnable)
                    && theState
                        .getBooleanStateValue(SettingsState.StateType.Connection);
            if (!theDisplayTable) {

                setVisible(false);
            } else {
                // The null checks are needed because the listener is registered in the constructor
                // before addComponents creates the buttons, so a state change in that gap would
                // find them unset.
                if (nominalButton != null) {
                    nominalButton.setEnabled(true);
                }
                if (okButton != null) {
                    okButton.setEnabled(anInfoState == null
                            || anInfoState.severity != InfoPanel.Severity.ERROR);
                }
            }
        }
    };
    private InfoPanel infoPanel;

    /**
     * A static field, so a new dialog opens where the last one was closed by OK or Cancel; an x of
     * -1 means no position has been saved yet.
     */
    private static Point startPosition = new Point(-1, -1);

    public EditParameterDialog(MpegSession api,
        final Component theParent,
        final ParameterSource theParameterSource) {
        super(theParent, UiString.getString("EditParameters"), true);
        testTitle = theParameterSource.getDescription();

        this.stateHandler = new SettingsState(api);
        // Registered before the buttons exist, which is why the listener checks them for null.
        this.stateHandler.addListener(this.stateListener);
        tooltipText = UiString.getString("tt_LegendHint");

        testParametersTableModel = new TestParametersTableModel(api, false);
        // Routes each pending edit's validation message to pendingValueChanged below.
        testParametersTableModel.addPendingEditListener(this);
        parameterTable = new TestParametersTable(api, testParametersTableModel);
        parameterTable.setParameterSource(theParameterSource);
        parameterTable.setBackground(UIConstants
            .getColor(UIConstants.Colours.LowSatDarkGreyBlue));

        final Container aContent = getContentPane();
        aContent.setLayout(new GridBagLayout());
        addComponents();
        parameterTable.startUpdating();

        parameterTable.setToolTipText(tooltipText);
        // Sets a temporary warning so the info panel reserves room for a message while the dialog
        // is packed; the previous value is kept and restored at the end of the constructor.
        final String aPreviousValidationWarning = stateHandler.setStateValue(
            SettingsState.StateType.ValidationWarning,
            "Ensure layout size allows space for message");
        // Gives OK and Cancel the same preferred and minimum width, the larger of their two
        // preferred widths; for example, 50 and 70 pixels makes both 70.
        final int theMaxPreferredWidth = Math.max(okButton
                .getPreferredSize().width, cancelButton.getPreferredSize().width);
        okButton.setPreferredSize(new Dimension(theMaxPreferredWidth, okButton
                .getPreferredSize().height));
        okButton.setMinimumSize(new Dimension(theMaxPreferredWidth, okButton
                .getMinimumSize().height));
        cancelButton.setPreferredSize(new Dimension(theMaxPreferredWidth,
                cancelButton.getPreferredSize().height));
        cancelButton.setMinimumSize(new Dimension(theMaxPreferredWidth,
                cancelButton.getMinimumSize().height));

        // The first pack lays out the components before the columns are sized; the second pack,
        // after the viewport is set, applies the new size.
        pack();
        parameterTable.autoResizeAllColumns(true, true, 0);
        // Caps the visible height at 10 rows: 25 parameters gives a 10-row viewport with the rest
        // scrolling, 3 gives 3 rows, and none gives zero height.
        final int aNumExtraRows = Math.min(theParameterSource.getParameters()
                .size(), 10);
        // add extra room for the scroll bar
        parameterTable.setPreferredScrollableViewportSize(new Dimension(
                parameterTable.getPreferredSize().width + 60,
                aNumExtraRows * parameterTable.getRowHeight()));
        pack();

        // Only x is checked against the -1 marker; when no position is saved, the dialog is
        // centred relative to the parent.
        if (startPosition.x == -1) {
            setLocationRelativeTo(theParent);
        } else {
            setLocation(startPosition);
        }

        // Restores the warning that was replaced before sizing, now that the layout is fixed.
        stateHandler.setStateValue(SettingsState.StateType.ValidationWarning,
            aPreviousValidationWarning);
    }

    /**
     * Free up all resources
     */
    @Override
    public void dispose() {
        // Detaches the dialog from the table model before the base class releases the window.
        testParametersTableModel.removePendingEditListener(this);
        super.dispose();
    }

    /**
     * Builds a single-column GridBag of five rows: title, help text, scrolling table, info panel
     * and buttons. Only the table row has a vertical weight, so extra height goes to the table.
     * This must run before the constructor equalizes the button widths, because it creates the
     * buttons.
     */
    private void addComponents() {
        final GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(0, 0, 0, 0);
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.anchor = GridBagConstraints.NORTHWEST;

        // The title of the Test
        final JLabel aTitleLabel = new JLabel(testTitle);
        aTitleLabel.setHorizontalAlignment(SwingConstants.LEFT);
        aTitleLabel.setToolTipText(tooltipText);
        aTitleLabel.setFont(aTitleLabel.getFont().deriveFont(Font.BOLD));
        aTitleLabel.setBackground(UIConstants
            .getColor(UIConstants.Colours.MilkyBlue));
        aTitleLabel.setBorder(new EmptyBorder(2, 4, 2, 4));
        aTitleLabel.setOpaque(true);
        getContentPane().add(aTitleLabel, c);
        c.gridy++;

        // the help text label
        final JLabel aHelpText = new JLabel(
                UiString.getString("EditParametersText"));
        aHelpText.setHorizontalTextPosition(SwingConstants.LEFT);
        aHelpText.setHorizontalAlignment(SwingConstants.LEFT);
        aHelpText.setToolTipText(tooltipText);
        aHelpText.setOpaque(true);
        aHelpText.setBorder(new EmptyBorder(2, 4, 2, 4));
        aHelpText.setBackground(UIConstants
            .getColor(UIConstants.Colours.MilkyBlue));
        getContentPane().add(aHelpText, c);
        c.gridy++;

        // The table is in a scroll pane so that more than 10 parameters can be
        // handled. This avoids having an enormous edit dialog.
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.anchor = GridBagConstraints.NORTH;
        final JScrollPane aScrollPane = new JScrollPane(parameterTable);
        aScrollPane.setBorder(new EmptyBorder(0, 0, 0, 0));
        getContentPane().add(aScrollPane, c);
        c.gridy++;

        // The info panel still fills its cell but takes no extra space when the dialog grows.
        c.weightx = 0.0;
        c.weighty = 0.0;
        this.infoPanel = new InfoPanel(stateHandler);
        getContentPane().add(this.infoPanel, c);
        c.gridy++;

        // The button row gets 5-pixel insets and sits at the bottom right; the leading glue pushes
        // the three buttons to the right edge.
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.SOUTHEAST;
        c.insets = new Insets(5, 5, 5, 5);
        nominalButton = new JButton(UiString.getString("SetAllToNominal"));
        nominalButton.addActionListener(new SetAllToNominalHandler());
        nominalButton.setToolTipText(UiString.getString("tt_SetAllToNominal"));
        okButton = new JButton(UiString.getString("OK"));
        okButton.addActionListener(new OKHandler());
        cancelButton = new JButton(UiString.getString("Cancel"));
        cancelButton.addActionListener(new CancelHandler());

        final Box aButtons = Box.createHorizontalBox();
        aButtons.add(Box.createHorizontalGlue());
        aButtons.add(nominalButton);
        aButtons.add(Box.createHorizontalStrut(5));
        aButtons.add(okButton);
        aButtons.add(Box.createHorizontalStrut(5));
        aButtons.add(cancelButton);
        getContentPane().add(aButtons, c);
    }

    /**
     * A non-null message sets ValidationError to HTML with the parameter description in bold, then
     * the message; a null message clears it. Either change reaches the state listener, which
     * enables or disables OK. The object is cast to Parameter, so the model must pass one.
     */
    @Override
    public void pendingValueChanged(final Object theParameterObject,
        final Object theModifiedValue, final boolean theTeirdownValue,
        final String theMessage) {
        final Parameter theChangedParameter = (Parameter) theParameterObject;
        if (theMessage != null) {
            stateHandler
                .setStateValue(SettingsState.StateType.ValidationError, "<html><b>" +
                     theChangedParameter.getDescription() + "</b>: " +
                    theMessage);
        } else {
            stateHandler.setStateValue(SettingsState.StateType.ValidationError,
                null);
        }
    }

}
