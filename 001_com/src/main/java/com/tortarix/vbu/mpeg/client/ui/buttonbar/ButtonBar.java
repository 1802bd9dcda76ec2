/*
 * Builds a collapsible navigation panel from a NavigationLinks model: a title strip holding a
 * show-app button and a customise button, and a gradient body holding one NavigationButton per
 * link, plus a drop-down pane for each link that has children. Colours come from the session
 * theme's button bar scheme and are reapplied on the event thread whenever the theme changes. The
 * expanded state is simply the body's visibility, and the links are told to update only while the
 * bar is both updating and expanded, so setExpanded, startUpdating and stopUpdating keep the
 * links' start and stop calls paired. In frame exclusive mode the bar sizes a given frame,
 * repacking it after each validation.
 */
package com.tortarix.vbu.mpeg.client.ui.buttonbar;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.theme.ButtonBarScheme;
import com.tortarix.vbu.mpeg.client.theme.Theme;
import com.tortarix.vbu.mpeg.client.theme.ThemeListener;
import com.tortarix.vbu.mpeg.client.ui.buttonbar.customise.CustomiseTask;
import com.tortarix.vbu.mpeg.client.ui.framework.Updateable;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs.SingleTaskDialog;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.ui.resource.FontUpdater;
import com.tortarix.vbu.mpeg.uicomponents.CustomRolloverButton;
import com.tortarix.vbu.mpeg.uicomponents.DropDownPane;
import com.tortarix.vbu.mpeg.uicomponents.GradientPanel;
import com.tortarix.vbu.mpeg.uicomponents.SelectableAction;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;

/**
 * This panel represents the navigation panel for the application. It contains a
 * vertical list of buttons that point to the various UI views.
 */
public class ButtonBar extends JPanel implements ThemeListener, ButtonComponentFactory, Updateable {

    /**
     * Property fired by setExpanded, carrying the old and new expanded values as booleans.
     */
    public static final String EXPANDED_PROPERTY = "bb.expanded";
    private final MpegSession session;
    private final NavigationLinks links;
    private Action customiseAction;
    private CustomRolloverButton customiseButton;
    private CustomRolloverButton showAppButton;
    private GradientPanel mainComponent;
    /**
     * Non-null exactly while in frame exclusive mode, which is how isFrameExclusiveMode answers.
     */
    private JFrame exclusiveFrame;
    /**
     * Re-entrancy guard, because packing the frame inside validateTree can cause this tree to be
     * validated again.
     */
    private boolean ignoreValidate = false;
    JComponent titleComponent;
    /**
     * True between startUpdating and stopUpdating; together with isExpanded it decides whether the
     * links currently have their listeners attached.
     */
    private boolean updating;

    /**
     * Create a ButtonBar that uses the given {@link NavigationLinks} object for
     * its data. An optional action is provided that is used to display a window
     * behind the button bar, thus exiting from the ButtonBar-Only mode.
     *
     * @param links the links that the button bar displays.
     * @param showButtonsAction the optional extra action (used to exit from
     *            ButtonBar-Only mode).
     * @param showAppAction not used.
     * @param session the application's MpegSession.
     */
    public ButtonBar(NavigationLinks links, SelectableAction showButtonsAction,
            SelectableAction showAppAction, MpegSession session) {

        this.session = session;
        this.links = links;
        // Registration means themeChanged will later reapply the colours whenever the theme
        // changes.
        session.getThemeManager().addThemeListener(this);

        setLayout(new BorderLayout());
        setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

        customiseAction = new CustomiseAction(links);
        titleComponent = new JPanel();
        titleComponent.setLayout(new BoxLayout(titleComponent, BoxLayout.X_AXIS));
        titleComponent.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

        customiseButton = new CustomRolloverButton(customiseAction, null, true);
        showAppButton = new CustomRolloverButton(showButtonsAction, Images.ImagesEnum.ExpandRight,
                Images.ImagesEnum.ButtonBarOnly);

        titleComponent.add(showAppButton);
        titleComponent.add(Box.createHorizontalGlue());
        titleComponent.add(customiseButton);
        add(titleComponent, BorderLayout.NORTH);

        // The body must exist before updateColoursFromTheme, which sets its gradient and walks its
        // children, and before updateExpandedUI, which toggles its visibility.
        mainComponent = createButtonContainer(links, customiseAction);
        updateColoursFromTheme(session.getTheme().getButtonBarScheme());

        add(mainComponent, BorderLayout.CENTER);
        // Starts expanded; updating is still false here, so the links are not started yet.
        updateExpandedUI(true);
    }

    protected void updateColoursFromTheme(ButtonBarScheme scheme) {
        Color background = scheme.getColour(ButtonBarScheme.ButtonBarColour.BACKGROUND);
        Color panelBackground = scheme.getColour(ButtonBarScheme.ButtonBarColour.PANEL_BACKGROUND);

        setBackground(scheme.getColour(ButtonBarScheme.ButtonBarColour.BACKGROUND));
        titleComponent.setBackground(panelBackground);

        customiseButton.setForeground(scheme.getColour(ButtonBarScheme.ButtonBarColour.CAPTION_TEXT_COLOUR));
        customiseButton.setRolloverForeground(scheme.getColour(ButtonBarScheme.ButtonBarColour.TEXT_ROLLOVER));

        mainComponent.setGradientBackground(background, panelBackground);
        mainComponent.setForeground(background);
        // Navigation buttons take the bar's own background, which is why setBackground has to run
        // before this walk.
        updateChildColours(scheme, mainComponent);
    }

    /**
     * Recolours the matching component types, then recurses into every Container, including ones
     * already matched, so that buttons and panes nested inside drop-down panes are reached too.
     */
    private void updateChildColours(ButtonBarScheme scheme, Component c) {
        if (c instanceof NavigationButton) {
            ((NavigationButton) c).setBackground(getBackground());
        } else if (c instanceof DropDownPane) {
            DropDownPane dd = (DropDownPane) c;
            dd.setBackground(scheme.getColour(ButtonBarScheme.ButtonBarColour.PANEL_BACKGROUND));
            dd.setHeaderColour(scheme.getColour(ButtonBarScheme.ButtonBarColour.PANEL_CAPTION_BACKGROUND));
            dd.setBorder(BorderFactory.createCompoundBorder(
                    BorderFactory.createLineBorder(scheme.getColour(ButtonBarScheme.ButtonBarColour.PANEL_CAPTION_BACKGROUND)),
                    BorderFactory.createEmptyBorder(1, 1, 1, 1)));
        } else if (c instanceof LinkContainerPanel) {
            ((LinkContainerPanel) c).setBackground(scheme.getColour(ButtonBarScheme.ButtonBarColour.PANEL_BACKGROUND));
        }

        if (c instanceof Container) {
            for (int i = 0; i < ((Container) c).getComponentCount(); ++i) {
                updateChildColours(scheme, ((Container) c).getComponent(i));
            }
        }
    }

    public void setExpanded(boolean expanded) {

        // The old state is read first so the event carries it; Swing drops the event when the old
        // and new values are equal.
        boolean current = isExpanded();
        if (expanded != current) {
            updateExpandedUI(expanded);

            // Links follow visibility only while updating: after startUpdating on a collapsed bar,
            // the links stay stopped until setExpanded(true) starts them here.
            if (updating) {
                if (expanded)
                    links.startUpdating();
                else
                    links.stopUpdating();
            }
        }
        firePropertyChange(EXPANDED_PROPERTY, current, expanded);
    }

    protected void updateExpandedUI(boolean expanded) {
        mainComponent.setVisible(expanded);
        titleComponent.setVisible(expanded);
        // Collapsing also drops the bevel so nothing of the bar is drawn.
        setBorder(expanded ? BorderFactory.createBevelBorder(BevelBorder.LOWERED) : null);
    }

    public void setFrameExclusiveMode(boolean exclusive, JFrame frame) {
        // Asking for the mode already in effect does nothing, so a second exclusive call with
        // another frame keeps the first frame.
        if (isFrameExclusiveMode() != exclusive) {
            if (exclusive) {
                exclusiveFrame = frame;
                exclusiveFrame.setResizable(false);
                // The model name caption is hidden while exclusive and restored on leaving, and
                // pack fits the frame to the smaller bar.
                mainComponent.setText(null);
                exclusiveFrame.pack();
            } else {
                // Leaving expects the same frame; when assertions are off, the stored frame is the
                // one restored, whatever was passed.
                assert exclusiveFrame == frame;
                exclusiveFrame.setResizable(true);
                mainComponent.setText(session.getHostType().getModelName());
                exclusiveFrame = null;

            }
        }
    }

    public boolean isFrameExclusiveMode() {
        return exclusiveFrame != null;
    }

    /**
     * Overridden to repack the exclusive frame after validation so that it
     * fits the button bar when in exclusive mode.
     */
    @Override
    public void validateTree() {
        super.validateTree();
        // Only after super has validated does the pack run, and the flag stops that pack from
        // re-entering this branch.
        if (!ignoreValidate && isValid() && exclusiveFrame != null) {
            ignoreValidate = true;
            exclusiveFrame.pack();
            ignoreValidate = false;
        }
    }

    public boolean isExpanded() {
        // Expanded state has no field of its own; it is the body visibility set by
        // updateExpandedUI.
        return mainComponent.isVisible();
    }

    protected GradientPanel createButtonContainer(NavigationLinks model, Action customiseAction) {

        GradientPanel container = new GradientPanel();
        container.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        new FontUpdater("_STANDARD_FONT", container, 1.1f, Font.BOLD);
        container.setText(session.getHostType().getModelName());
        container.setLayout(new BoxLayout(container, BoxLayout.Y_AXIS));

        Container currentContainer = container;
        for (int i = 0; i < model.getItemCount(); ++i) {

            // A 5-pixel strut separates entries but precedes none, so three links give two struts.
            if (i > 0)
                currentContainer.add(Box.createVerticalStrut(5));
            LinkContainer current = model.getChildrenAt(i);

            // A link with children gets its own button plus a drop-down of the children, both with
            // the customise action; a plain link gets no customise action.
            if (current != null) {
                currentContainer.add(createComponent(model.getLinkAt(i), customiseAction));
                currentContainer.add(createComponent(current, customiseAction));
            } else {
                currentContainer.add(createComponent(model.getLinkAt(i), null));
            }
        }
        // Glue absorbs spare height so the buttons stay packed at the top.
        currentContainer.add(Box.createVerticalGlue());
        return container;
    }

    @Override
    public JComponent createComponent(NavigationLink link, Action customiseAction) {
        NavigationButton btn = new NavigationButton(link);
        btn.setCustomiseAction(customiseAction);
        // Centres the button within the vertical BoxLayout.
        btn.setAlignmentX(0.5f);
        return btn;
    }

    @Override
    public JComponent createComponent(LinkContainer container, Action customiseAction) {
        LinkContainerPanel subPanel = new LinkContainerPanel(container, this);
        subPanel.setCustomiseAction(customiseAction);
        subPanel.setAlignmentX(0.5f);

        // The black header and border are placeholders; updateColoursFromTheme replaces them, and
        // in the constructor that runs right after the body is built.
        DropDownPane pane = new DropDownPane(subPanel, "", Color.black, true,
                Images.ImagesEnum.UpArrow_White.getIcon(),
                Images.ImagesEnum.DownArrow_White.getIcon());
        pane.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createLineBorder(Color.black),
                BorderFactory.createEmptyBorder(1, 1, 1, 1)));

        return pane;
    }

    @Override
    public void themeChanged(final Theme newTheme) {
        // Theme events may come from any thread, so the Swing colour changes are always deferred
        // to the event thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                updateColoursFromTheme(newTheme.getButtonBarScheme());
            }
        });
    }

    private class CustomiseAction extends AbstractAction {

        private final NavigationLinks links;

        public CustomiseAction(NavigationLinks links) {
            super(UiString.getString("Customise..."));
            this.links = links;
        }

        public void actionPerformed(ActionEvent e) {
            // Each click builds a new task over the same links and session and shows it in a
            // dialog owned by this bar.
            CustomiseTask task = new CustomiseTask(links, session);
            SingleTaskDialog.showDialog(ButtonBar.this, task, true);
        }
    }

    @Override
    public void startUpdating() {
        // The guard makes repeated calls harmless, so the links are started at most once per start
        // and stop pair.
        if (!updating) {
            updating = true;

            //Objects that provide dynamic results for the statuses in the
            //navigation items will show their status in the application's
            //buttons, but we don't do that while the button bar is collapsed.
            if (isExpanded())
                links.startUpdating();
        }
    }

    @Override
    public void stopUpdating() {
        // Collapsing has already stopped the links, so they are stopped here only if the bar is
        // expanded.
        if (updating) {
            updating = false;

            //We need to detach any dynamic links (ones that provide status
            //in the form of an icon).
            if (isExpanded())
                links.stopUpdating();
        }
    }
}
