/*
 * Hosts a BasePanel's UI component under a gradient title bar holding an HTML title label and,
 * once configureButtons has run, hidden tear-off and FlexVu buttons. setBasePanel attaches a
 * panel, moves this listener onto it, then runs configureButtons, configureUiComponent,
 * configureFloatable and configureTitle in that order; configureButtons comes first because
 * configureFloatable uses the actions it creates. propertyChange then reruns the matching step as
 * the panel's floatable, state, uiComponent, name or localCommand properties change. Theme
 * changes, the standard font property, the keyboard focus owner and the hosted component's
 * background and opacity are also tracked, and dispose undoes every registration.
 */
package com.tortarix.vbu.mpeg.client.ui.framework;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.avail.AppAvailability;
import com.tortarix.vbu.mpeg.client.theme.ButtonBarScheme;
import com.tortarix.vbu.mpeg.client.theme.Theme;
import com.tortarix.vbu.mpeg.client.theme.ThemeListener;
import com.tortarix.vbu.mpeg.client.theme.ThemeManager;
import com.tortarix.vbu.mpeg.client.ui.floating.FlexVuAction;
import com.tortarix.vbu.mpeg.client.ui.floating.TearOffAction;
import com.tortarix.vbu.mpeg.client.ui.html.HtmlUtils;
import com.tortarix.vbu.mpeg.client.ui.html.SimpleHtmlPanel;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;
import com.tortarix.vbu.mpeg.uicomponents.CustomRolloverButton;
import com.tortarix.vbu.mpeg.uicomponents.DropDownAction;
import com.tortarix.vbu.mpeg.uicomponents.GradientPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URI;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class BasePanelUi
    extends JPanel
    implements Disposable, BasePanel.DisplayComponent, PropertyChangeListener, ThemeListener, HyperlinkListener {
    /**
     * Used when either float action is enabled, so panels that can be floated get a visible
     * 2-pixel outline.
     */
    private static final Border FLOATABLE_BORDER = BorderFactory.createLineBorder(
        UIConstants.getColor(UIConstants.Colours.TekNotReallyBlackAtAll),2);
	
    /**
     * Also 2 pixels wide, so swapping between the two borders never changes the insets of the
     * content.
     */
    private static final Border UNFLOATABLE_BORDER = BorderFactory.createEmptyBorder(2,2,2,2);
    /**
     * Whether the current keyboard focus owner lies inside this panel; updateFocusAncestorFlag
     * keeps it current and fires "focusAncestor" when it flips.
     */
    private boolean focusAncestor = false;

    protected NavigationManager navManager;
    private final ThemeManager themeManager;
    private BasePanel myPanel;

    /**
     * The component now placed in CENTER, kept so that it can be removed and its listeners
     * detached when the panel supplies a different one.
     */
    private JComponent panelUiComponent;

    protected GradientPanel titlePanel;
    private SimpleHtmlPanel titleLabel;
    /**
     * When false, configureTitle leaves the panel's local title out of the title text.
     */
    private boolean displayLocalTitle = false;
    private CustomRolloverButton flexVuButton;
    private CustomRolloverButton tearOffButton;
    private DropDownAction flexVuAction;
    private TearOffAction tearOffAction;

    /**
     * Left and right end points handed to the title panel's gradient, with the state-dependent
     * dark colour at this end and the theme colour at RHS_POINT.
     */
    private static final Point2D LHS_POINT = new Point2D.Double(0.0D,0.5D);
    private static final Point2D RHS_POINT = new Point2D.Double(0.8D,0.5D);

    /**
     * Registers with the theme manager, UIConstants and the global KeyboardFocusManager, all of
     * which keep a reference to this panel until dispose removes the registrations.
     */
    public BasePanelUi(final NavigationManager navManager, final ThemeManager themeManager) {
        super();
        this.navManager = navManager;
        this.themeManager = themeManager;
        themeManager.addThemeListener(this);
        UIConstants.getInstance().addPropertyChangeListener("_STANDARD_FONT",this);
        this.setLayout(new BorderLayout());
        this.titlePanel = new GradientPanel();
        this.titlePanel.setLayout(new BoxLayout(this.titlePanel,BoxLayout.X_AXIS));
        // No panel is attached yet, so the title fill is drawn for the NotConstructed state, which
        // has a black dark end.
        this.updateTitleFill(BasePanel.State.NotConstructed);
        this.titleLabel = new SimpleHtmlPanel();

        // A zero minimum size lets the box layout shrink the label rather than push the buttons
        // out of view.
        this.titleLabel.setMinimumSize(new Dimension(0,0));
        this.titleLabel.setOpaque(false);
        // The label stays hidden until setTitle gives it non-empty content.
        this.titleLabel.setVisible(false);
        this.titleLabel.addHyperlinkListener(this);
        this.titlePanel.add(this.titleLabel);
        // The glue sits after the label, so the buttons that configureButtons adds later line up
        // at the right-hand end.
        this.titlePanel.add(Box.createHorizontalGlue());
        this.setBorder(UNFLOATABLE_BORDER);
        this.add(this.titlePanel, BorderLayout.NORTH);

        KeyboardFocusManager currentKeyboardFocusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        currentKeyboardFocusManager.addPropertyChangeListener("focusOwner", this);
        // focusAncestor starts false, so if focus is already inside, this first call fires the
        // change and repaints the title colours.
        updateFocusAncestorFlag();
    }

    /**
     * Container.isAncestorOf returns false for a null focus owner. Only a real change fires the
     * event and calls themeChanged, so focus moves elsewhere cost nothing here.
     */
    private void updateFocusAncestorFlag() {
        boolean oldFocusAncestor = this.focusAncestor;
        KeyboardFocusManager currentKeyboardFocusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        Component focusOwner = currentKeyboardFocusManager.getFocusOwner();
        boolean newFocusAncestor = this.isAncestorOf(focusOwner);
        if (oldFocusAncestor != newFocusAncestor) {
            this.focusAncestor = newFocusAncestor;
            this.firePropertyChange("focusAncestor", oldFocusAncestor, this.focusAncestor);
            this.themeChanged(null);
        }
    }

    // Focus highlighting of the title bar is switched off.
    private boolean isFocusAncestor() {
        return false;
    }

    public boolean isDisplayingLocalTitle() {
        return this.displayLocalTitle;
    }

    /**
     * The title is rebuilt only when the value actually changes and a panel is attached; otherwise
     * the next setBasePanel picks it up.
     */
    public void setDisplayLocalTitle(boolean displayLocalTitle) {
        if (displayLocalTitle != this.displayLocalTitle) {
            this.displayLocalTitle = displayLocalTitle;
            if (this.myPanel != null) {
                this.configureTitle(this.myPanel);
            }
        }
    }

    /**
     * Builds both buttons once, guarded by tearOffAction, so repeated setBasePanel calls never add
     * duplicates to the title bar. Both start hidden until configureFloatable decides their
     * visibility.
     */
    protected void configureButtons(BasePanel panel, Container container) {
        if (this.tearOffAction == null) {
            this.tearOffAction = new TearOffAction(this.navManager);
            this.tearOffButton = new CustomRolloverButton(this.tearOffAction, Images.ImagesEnum.TearOff);
            this.tearOffButton.setName("TearOff");
            this.tearOffButton.setVisible(false);
            container.add(this.tearOffButton);
            // Starts with no actions; configureFloatable supplies the FlexVu entries for the
            // current panel.
            this.flexVuAction = new DropDownAction("FlexVu", null);
            Images.ImagesEnum flexVu = Images.ImagesEnum.FlexVu_Dropdown;
            this.flexVuButton = new CustomRolloverButton(
                this.flexVuAction,
                flexVu.getIcon(),
                flexVu.getRolloverIcon(),
                flexVu.getPressedRolloverIcon(),
                flexVu.getPressedIcon(),
                flexVu.getPressedRolloverIcon(),
                flexVu.getRolloverIcon());
            this.flexVuButton.setName("FlexVu");
            this.flexVuButton.setVisible(false);
            container.add(this.flexVuButton);
        }
	
    }

    /**
     * The argument is ignored and the current theme is read from the manager, which lets
     * updateFocusAncestorFlag pass null. Because isFocusAncestor returns false, the plain
     * background and caption colours are chosen, and configureTitle redraws text and gradient with
     * them.
     */
    public void themeChanged(final Theme theme) {
        ButtonBarScheme buttonBarScheme = this.themeManager.getCurrentTheme().getButtonBarScheme();
        this.titlePanel.setBackground(
            buttonBarScheme.getColour(
                isFocusAncestor() ? ButtonBarScheme.ButtonBarColour.FOCUSED_PANEL_BACKGROUND : ButtonBarScheme.ButtonBarColour.PANEL_BACKGROUND));
        this.titlePanel.setForeground(
            buttonBarScheme.getColour(
                isFocusAncestor() ? ButtonBarScheme.ButtonBarColour.FOCUSED_TEXT_COLOUR : ButtonBarScheme.ButtonBarColour.CAPTION_TEXT_COLOUR));
        this.configureTitle(this.myPanel);
    }

    /**
     * Passing null detaches the current panel, as dispose does. The listener is moved before the
     * configure steps so that no property change from the new panel is missed.
     */
    public void setBasePanel(BasePanel myPanel) {
        if (this.myPanel != null) {
            this.myPanel.removePropertyChangeListener(this);
        }
        this.myPanel = myPanel;
        if (this.myPanel != null) {
            this.myPanel.addPropertyChangeListener(this);
        }

        this.configureButtons(this.myPanel, this.titlePanel);
        this.configureUiComponent(this.myPanel);
        this.configureFloatable(this.myPanel);
        this.configureTitle(this.myPanel);

        // expose a reference to the owning BasePanel
        this.putClientProperty("com.tortarix.vbu.mpeg.ui.framework.basepanel", this.myPanel);
    }

    public JComponent getSwingComponent() {
        return this;
    }

    /**
     * Acts only when the hosted component differs from the one in place. The new component goes
     * into CENTER, its background and opacity are copied onto this panel, and the peer is renamed,
     * e.g. "peer_Orders" for a panel named Orders or "peer_DISCONNECTED" for null.
     */
    protected void configureUiComponent(BasePanel panel) {
        JComponent component = panel != null ? panel.getUiComponent() : null;
        if (component != panelUiComponent) {
            if (this.panelUiComponent != null) {
                this.remove(this.panelUiComponent);
                this.panelUiComponent.removePropertyChangeListener("background", this);
                this.panelUiComponent.removePropertyChangeListener("opaque", this);
            }
            this.panelUiComponent = component;
            if (this.panelUiComponent != null) {
                this.add(this.panelUiComponent, BorderLayout.CENTER);
                this.setBackground(this.panelUiComponent.getBackground());
                this.setOpaque(this.panelUiComponent.isOpaque());
                this.panelUiComponent.addPropertyChangeListener("background", this);
                this.panelUiComponent.addPropertyChangeListener("opaque", this);
            }

            StringBuilder sb = new StringBuilder("peer_");
            if (panel != null) {
                sb.append(String.valueOf(panel.getName()));
            } else {
                sb.append("DISCONNECTED");
            }
            this.setName(sb.toString());

            // Components were added or removed, so the layout must be redone.
            this.revalidate();
        }
    }

    /**
     * Float controls are offered only for a non-null, floatable panel that is not Expired. Each
     * button's visibility then follows its action's enabled state, and the border follows whether
     * either action is enabled.
     */
    protected void configureFloatable(final BasePanel panel) {
        boolean showAdvancedControls = panel != null && panel.isFloatable() && panel.getState() != BasePanel.State.Expired;
        Action []flexVuActions = null;
        if (showAdvancedControls && showFlexVuButton()) {
            flexVuActions = FlexVuAction.createFlexVuActions(navManager, panel.getLocalCommand());
            // An empty action list is turned into null, so the FlexVu action gets nothing rather
            // than an empty menu.
            if (flexVuActions.length == 0) {
                flexVuActions = null;
            }
        }
        if (this.tearOffAction != null) {
            this.tearOffAction.setTarget(showAdvancedControls && showTearOffButton() ? panel : null);
            this.flexVuAction.setActions(flexVuActions);
            this.flexVuButton.setVisible(this.flexVuAction.isEnabled());
            this.tearOffButton.setVisible(this.tearOffAction.isEnabled());
        }
        // a visible border marks panels that offer float controls
        Border requiredBorder = (this.flexVuAction.isEnabled() || this.tearOffAction.isEnabled()) ? FLOATABLE_BORDER : UNFLOATABLE_BORDER;
        this.setBorder(requiredBorder);
    }

    /**
     * Hook for subclasses: returning false here keeps the FlexVu actions from being built.
     */
    protected boolean showFlexVuButton() {
        return true;
    }

    /**
     * Hook for subclasses: returning false here leaves the tear-off target at null.
     */
    protected boolean showTearOffButton() {
        return true;
    }

    /**
     * For a null panel the text is left as it is and only the gradient is reset to NotConstructed.
     */
    protected void configureTitle(final BasePanel panel) {
        StringBuilder sb;
        if (panel != null) {
            sb = new StringBuilder();
            if (this.displayLocalTitle) {
                String lt = panel.getLocalTitle();
                if (lt != null)
                    sb.append(lt);
            }
            // In debug mode the text becomes "[State] title - uri". For example, an Initialised
            // panel titled "Orders" gives "[Initialised] Orders - " followed by the command's URI.
            if (AppAvailability.isDebug()) {
                NavigationCommand navigationCommand = panel.getLocalCommand();
                URI uri = navigationCommand != null ? this.navManager.getURI(navigationCommand) : null;
                if (uri != null) {
                    sb.append(" - ").append(HtmlUtils.cdataSection(uri.toString()));
                }
                // The three inserts at index 0 run in reverse order, so the finished text reads
                // "[", then the state, then "] ".
                sb.insert(0, "] ");
                sb.insert(0, panel.getState().toString());
                sb.insert(0, "[");
                setTitle(sb.toString());
            } else if (panel.getState() == BasePanel.State.Expired) {
                sb.insert(0, " ");
                sb.insert(0, UiString.getString("PanelExpired"));
            }
            setTitle(sb.toString());
        }
        this.updateTitleFill(panel != null ? panel.getState() : BasePanel.State.NotConstructed);

    }

    /**
     * Null or empty text produces empty content, which hides the label. Any other text is wrapped
     * in a paragraph and rendered with the "panelHeader" style.
     */
    protected void setTitle(final String title) {
        StringBuilder sb = new StringBuilder();
        if (title != null && title.length() > 0) {
            sb.append("<p");
            if (this.isFocusAncestor()) {
                sb.append(" class=\"focused\"");
            }
            sb.append(">").append(title).append("</p>");
        }
        String content = sb.toString();
        this.titleLabel.setText(content, "panelHeader");
        this.titleLabel.setVisible(content.length() > 0);
    }

    protected void updateTitleFill() {
        this.updateTitleFill(this.myPanel != null ? this.myPanel.getState() : BasePanel.State.NotConstructed);
    }

    /**
     * The dark end of the gradient shows the panel's lifecycle: black for NotConstructed, white
     * for Constructed, a darker shade of the background for Initialised, gray for Expired and red
     * for Disposed. Any other state keeps both ends equal, giving a flat fill.
     */
    protected void updateTitleFill(final BasePanel.State state) {
        Theme theme = this.themeManager.getCurrentTheme();
        ButtonBarScheme bbs = theme.getButtonBarScheme();
        Color lightCol = bbs.getColour(
            isFocusAncestor() ? ButtonBarScheme.ButtonBarColour.FOCUSED_PANEL_BACKGROUND : ButtonBarScheme.ButtonBarColour.PANEL_BACKGROUND);
        Color darkCol = lightCol;
        switch (state) {
            case NotConstructed:
                darkCol = Color.black;
                break;
            case Constructed:
                darkCol = Color.white;
                break;
            case Initialised:
                darkCol = darkCol.darker();
                break;
            case Expired:
                darkCol = Color.gray;
                break;
            case Disposed:
                darkCol = Color.red;
                break;
        }
        this.titlePanel.setGradientBackground(LHS_POINT, darkCol, RHS_POINT, lightCol);
    }

    /**
     * Detaches the panel first, while navManager and titleLabel are still set, because
     * setBasePanel reruns the configure steps. titleLabel is null afterwards, so nothing may set a
     * title on this panel after dispose.
     */
    public void dispose() {
        this.setBasePanel(null);
        UIConstants.getInstance().removePropertyChangeListener("_STANDARD_FONT",this);
        this.themeManager.removeThemeListener(this);
        this.titleLabel.dispose();
        this.titleLabel = null;
        this.navManager = null;
        KeyboardFocusManager currentKeyboardFocusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        currentKeyboardFocusManager.removePropertyChangeListener("focusOwner", this);
    }

    public void hyperlinkUpdate(HyperlinkEvent event) {

    }

    /**
     * Events are dispatched by source. Those from the attached panel reconfigure the affected
     * part, those from the hosted component copy its background and opacity, "focusOwner" comes
     * from the KeyboardFocusManager, and "_STANDARD_FONT" comes from UIConstants.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getSource() == this.myPanel) {
            if (evt.getPropertyName().equals("floatable")) {
                this.configureFloatable(this.myPanel);
            } else if (evt.getPropertyName().equals("state")) {
				// Float controls are recomputed only between Constructed and Initialised, or on
				// any move into or out of Expired; Initialised to Expired matches the last two
				// clauses. The title is rebuilt on every state change.
				if (BasePanel.State.Constructed == evt.getOldValue() && BasePanel.State.Initialised == evt.getNewValue() ||
                 BasePanel.State.Initialised == evt.getOldValue() && BasePanel.State.Constructed == evt.getNewValue() ||
                 BasePanel.State.Expired == evt.getOldValue() || BasePanel.State.Expired == evt.getNewValue()) {
                    this.configureFloatable(this.myPanel);
                }
                this.configureTitle(this.myPanel);
            } else if (evt.getPropertyName().equals("uiComponent")) {
                this.configureUiComponent(this.myPanel);
            } else if (evt.getPropertyName().equals("name")) {
                // A rename only updates the peer name; the hosted component stays as it is.
                this.setName("peer_" + String.valueOf(evt.getNewValue()));
            } else if (evt.getPropertyName().equals("localCommand")) {
                this.configureTitle(this.myPanel);
                this.configureFloatable(this.myPanel);
            }
        } else if (evt.getSource() == panelUiComponent
                && (evt.getPropertyName().equals("background") || evt.getPropertyName().equals("opaque"))) {
            this.setBackground(this.panelUiComponent.getBackground());
            this.setOpaque(this.panelUiComponent.isOpaque());
        } else if (evt.getPropertyName().equals("focusOwner")) {
            updateFocusAncestorFlag();
        } else if (evt.getPropertyName().equals("_STANDARD_FONT")) {
            // Reapplies the look-and-feel delegates across this subtree so that every child picks
            // up the new standard font.
            SwingUtilities.updateComponentTreeUI(this);
        }
    }

}
