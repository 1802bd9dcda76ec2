package com.tortarix.vbu.mpeg.client.ui.floating;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.theme.ThemeManager;
import com.tortarix.vbu.mpeg.client.ui.framework.BasePanel;
import com.tortarix.vbu.mpeg.client.ui.framework.BasePanelUi;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationManager;
import com.tortarix.vbu.mpeg.client.ui.html.HtmlRenderer;
import com.tortarix.vbu.mpeg.client.ui.html.HtmlRendererFactory;

import java.awt.BorderLayout;
import java.lang.ref.WeakReference;
import java.text.MessageFormat;

/**
 * The panel for hosting a panel in a FlexVu slot.
 * 
 */
class FlexVuHostPanel extends HostPanel {

    /**
     * My location within the FlexVu array.
     */
    private final FlexVu myLocation;

    /**
     * The owner of the panel.
     */
    private final WeakReference<FlexVuMode> myOwnerRef;

    /**
     * Panel to display when empty.
     */
    private final HtmlRenderer flexVuHelp;

    /**
     * Is maximised property name.
     */
    public static final String MAXIMISED_PROPERTY = "maximised";

    /**
     * Whether this panel is maximised.
     */
    private boolean maximised;

    /**
     * Create a FlexVu Host Panel for the specified location.
     * 
     * @param owner
     *            The owner of the panel.
     * @param location
     *            The location for the panel.
     */
    public FlexVuHostPanel(NavigationManager navManager, ThemeManager themeManager, FlexVuMode owner, FlexVu location) {
        super(navManager, themeManager);
        this.maximised = false;
        this.myLocation = location;
        // This is held weakly so the panel does not keep its owning mode reachable. Once the owner
        // is collected, createUI passes null to FlexVuPanelUi.
        this.myOwnerRef = new WeakReference<FlexVuMode>(owner);
        // One help renderer is created per panel and reused. It is removed when a panel is hosted
        // and added back when the host is cleared.
        flexVuHelp = HtmlRendererFactory.newRenderer();
        flexVuHelp.setDocument(flexVuHelp.createDocument(getFlexVuHelpHtml(location), location.getFriendlyName(), "flexvu", false));
        flexVuHelp.getComponent().setOpaque(false);
        add(flexVuHelp.getComponent(), BorderLayout.CENTER);
    }

    /**
     * Get the position of this panel in the array of FlexVu panels.
     */
    public FlexVu getFlexVuLocation() {
        return myLocation;
    }

    /**
     * Set the isMaximised property.
     */
    void setMaximised(boolean maximised) {
        boolean oldValue = this.maximised;
        this.maximised = maximised;
        // Swing only notifies listeners when the old and new values differ, so setting the same
        // value twice fires nothing.
        firePropertyChange(MAXIMISED_PROPERTY, oldValue, this.maximised);
    }

    /**
     * Is this panel MAXIMISED property.
     */
    public boolean isMaximised() {
        return maximised;
    }

    @Override
    protected BasePanelUi createUI() {
        return new FlexVuPanelUi(navManager, themeManager, myOwnerRef.get(), this);
    }

    @Override
    public void setHostedPanel(BasePanel hostedPanel) {
        // Only remove the help page if it is currently a child, so hosting one panel after another
        // does not try to remove it twice.
        if (hostedPanel != null && flexVuHelp.getComponent().getParent() == this) {
            remove(flexVuHelp.getComponent());
        }
        super.setHostedPanel(hostedPanel);
        // A null hosted panel means the slot is now empty, so the help page is put back into
        // CENTER.
        if (hostedPanel == null) {
            add(flexVuHelp.getComponent(), BorderLayout.CENTER);
        }
    }

    /**
     * Get the content for the HTML help page explaining the FlexVu panel
     * 
     * @param location
     *            The FlexVu location.
     * @return The HTML content.
     */
    protected String getFlexVuHelpHtml(FlexVu location) {
        // Pattern arguments are {0} the icon name, {1} the short friendly name and {2} the full
        // friendly name.
        return MessageFormat.format(UiString.getString("FlexVuHelp"), location.getImage().getIconName(), location.getShortFriendlyName(),
                location.getFriendlyName());

    }

    /**
     * Is the panel empty.
     * 
     * @return true if the help page is shown instead of a {@link BasePanel}.
     */
    public boolean isEmptyPanel() {
        // Emptiness is judged only by the first child, so this relies on the help page being the
        // sole or first component whenever the slot is empty.
        return flexVuHelp.getComponent().equals(getComponent(0));
    }
}
