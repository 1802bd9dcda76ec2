package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.ui.resource.FontUpdater;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * A component to control the show and hide for another component.
 */
@SuppressWarnings("serial")
public class CollapsiblePanel extends JPanel implements ActionListener {

    /** Component to hide. */
    private final Collapsible componentToHide;

    /** The hide panel. */
    private SeparatorButton hideButtonPanel;
    /** The show panel. */
    private JComponent showButtonPanel;

    /**
     * Create the panel.
     * @param componentToHide component to be hidden and shown.
     * @param startCollapsed whether the component should initially be collapsed or not.
     */
    public CollapsiblePanel(final Collapsible componentToHide, final boolean startCollapsed) {
        // Defaults to the filter bar's labels and tooltips.
        this(componentToHide,
            UiString.getString("FilterBar.HideFilter"), //$NON-NLS-1$
            UiString.getString("FilterBar.ShowFilter"), //$NON-NLS-1$
            UiString.getString("tt_HideFilterControls"), //$NON-NLS-1$
            UiString.getString("tt_ShowFilterControls"), //$NON-NLS-1$
            startCollapsed);
    }

    /**
     * Create the panel.
     * @param componentToHide component to be hidden and shown.
     * @param hideText hide button text.
     * @param showText show button text.
     * @param hideTooltip hide button tooltip.
     * @param showTooltip show button tooltip.
     * @param startCollapsed whether the component should initially be collapsed or not.
     */
    public CollapsiblePanel(final Collapsible componentToHide, final String hideText, final String showText, final String hideTooltip,
        final String showTooltip, final boolean startCollapsed) {
        this.componentToHide = componentToHide;
        setLayout(new BorderLayout());
        setOpaque(false);

        JButton btnShowControls = new JButton(showText, Images.ImagesEnum.ChevronDown.getIcon());
        JButton btnHideControls = new JButton(hideText, Images.ImagesEnum.ChevronUp.getIcon());
        // The action commands "show" and "hide" must match the strings tested in actionPerformed.
        decorateButton(btnShowControls, "showFilterControls", showTooltip, "show"); //$NON-NLS-1$ //$NON-NLS-2$
        decorateButton(btnHideControls, "hideFilterControls", hideTooltip, "hide"); //$NON-NLS-1$ //$NON-NLS-2$

        // Wrap in a separator panel.
        showButtonPanel = new SeparatorButton(btnShowControls, true);
        showButtonPanel.setOpaque(false);

        hideButtonPanel = new SeparatorButton(btnHideControls, true);
        hideButtonPanel.setOpaque(false);
        // Both button panels go into NORTH. BorderLayout lays out only the last one added there,
        // and the replaced one stays a child, so expand and collapse also toggle visibility.
        add(hideButtonPanel, BorderLayout.NORTH);

        if (startCollapsed) {
            collapse();
        }
        else {
            expand();
        }
    }

    /**
     * Decorate a button.
     * @param btn button to decorate.
     * @param name name.
     * @param toolTip tooltip.
     * @param actionCommand action command.
     */
    private void decorateButton(final JButton btn, final String name, final String toolTip, final String actionCommand) {
        btn.setHorizontalTextPosition(SwingConstants.LEFT);
        btn.setHorizontalAlignment(SwingConstants.RIGHT);
        btn.setBorderPainted(false);
        btn.setFocusPainted(false);
        btn.setIconTextGap(2);
        new FontUpdater("_STANDARD_FONT", btn, 0.9f, 2); //$NON-NLS-1$
        btn.setBorder(new EmptyBorder(0, 4, 0, 0));
        btn.setContentAreaFilled(false);
        btn.addActionListener(this);
        btn.setName(name);
        btn.setToolTipText(toolTip);
        btn.setActionCommand(actionCommand);
    }

    /**
     * Handle button action.
     * @param ev action event received.
     */
    @Override
    public void actionPerformed(final ActionEvent ev) {
        if (ev.getActionCommand().equals("hide")) { //$NON-NLS-1$
            // This is the [^] hide filter command.
            if (componentToHide.getComponent().isVisible()) {
                collapse();
            }
        }
        else if (ev.getActionCommand().equals("show")) { //$NON-NLS-1$
            // This is the [v] show filter command.
            if (!componentToHide.getComponent().isVisible()) {
                expand();
            }
        }
    }

    /**
     * Expand the component.
     */
    public void expand() {
        // Hide the expand button.
        add(hideButtonPanel, BorderLayout.NORTH);
        hideButtonPanel.setVisible(true);
        showButtonPanel.setVisible(false);

        // Show the component
        componentToHide.getComponent().setVisible(true);
        // componentExpanded may return a wrapper rather than the component itself. Whatever it
        // returns goes into CENTER.
        add(componentToHide.componentExpanded(), BorderLayout.CENTER);

        // validate is needed so the layout picks up the swapped components.
        validate();
    }

    /**
     * Collapse the component.
     */
    public void collapse() {
        // Show the expand button.
        showButtonPanel.setVisible(true);
        add(showButtonPanel, BorderLayout.NORTH);
        hideButtonPanel.setVisible(false);

        // Hide the component
        componentToHide.getComponent().setVisible(false);
        // The center component is not removed here; only getComponent() is hidden.
        componentToHide.componentCollapsed();

        validate();
    }
}
