package com.tortarix.vbu.mpeg.client.ui.floating;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.ui.framework.BasePanel;
import com.tortarix.vbu.mpeg.client.ui.framework.Mode;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationManager;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Action to open the FlexVu panel. This class can only work on
 * {@link FloatableCommand}.
 * 
 */
public class FlexVuAction extends AbstractAction {

    /**
     * The associated flexVu display.
     */
    private final FlexVuMode flexVuDisplay;

    /**
     * The location this action is added to.
     */
    private final FlexVu location;

    /**
     * The command that this action will float.
     */
    private final NavigationCommand floatableCommand;

    /**
     * The manager to use to navigate.
     */
    private final NavigationManager navManager;

    /**
     * Create a FlexVu Action for the flexVu.
     * 
     * @param flexVuDisplay
     *            The associated {@link FlexVuMode} to open the location in.
     * @param location
     *            The location of this action.
     * @param floatableCommand
     *            The floatable command
     */
    public FlexVuAction(FlexVuMode flexVuDisplay, FlexVu location, NavigationCommand floatableCommand, NavigationManager navManager) {
        // The label is formatted once, here, from the "SendToFlexVu" pattern with the location's
        // friendly name as its only argument.
        super(MessageFormat.format(UiString.getString("SendToFlexVu"), location.getFriendlyName()), location.getIcon());
        this.flexVuDisplay = flexVuDisplay;
        this.location = location;
        this.floatableCommand = floatableCommand;
        this.navManager = navManager;
    }

    /**
     * Create all the FlexVu actions for the manager.
     * 
     * @param manager
     *            The manager.
     * @param floatableCommand
     *            The command.
     * @return An array containing the flexvu actions.
     */
    public static Action[] createFlexVuActions(NavigationManager manager, NavigationCommand floatableCommand) {
        // Only the first FlexVuMode among the target frame's modes is used.
        FlexVuMode mode = null;
        for (Mode m : manager.getTargetFrame().getModes()) {
            if (m instanceof FlexVuMode) {
                mode = (FlexVuMode) m;
                break;
            }
        }
        // With no FlexVuMode this is an empty array, never null, so callers can iterate without a
        // check. Otherwise there is one action per location, in declaration order.
        Action[] actions = new Action[mode == null ? 0 : FlexVu.values().length];
        if (mode != null) {
            for (int i = 0; i < FlexVu.values().length; ++i) {
                actions[i] = new FlexVuAction(mode, FlexVu.values()[i], floatableCommand, manager);
            }
        }
        return actions;
    }

    /**
     * Float the command and show FlexVu.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // A null panel means the command could not be floated, so nothing is placed and the
        // selection is left alone.
        final BasePanel panel = navManager.floatTarget(floatableCommand);
        if (panel != null) {
            flexVuDisplay.setHostedPanel(location, panel);
            // Selecting the mode's root command switches the view to FlexVu so the newly placed
            // panel is seen.
            navManager.selectAll(flexVuDisplay.getCurrentCommand());
        }
    }
}
