/*
 * Supplies the toolbar for a graph container: add-graph, show/hide limits and change-layout
 * buttons, then a trend timescale combo box. The constructor builds the actions once.
 * getToolbarComponents builds fresh buttons, the add-graph menu and the combo on each call, and
 * ends with update(), which refreshes every action and the combo from the container. setGraph
 * swaps the weakly held current graph and points the zoom actions at it. update() uses
 * trendSelector and trendSelectorLabel, so getToolbarComponents must run before update() or
 * setGraph is called.
 */
package com.tortarix.vbu.mpeg.client.ui.graphs;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.ui.framework.ToolbarContent;
import com.tortarix.vbu.mpeg.graphlib.graphs.BaseGraph;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ViewToolbarButton;
import com.tortarix.vbu.mpeg.ui.graphs.AddGraphMenuHelper;
import com.tortarix.vbu.mpeg.ui.graphs.actions.AddGraphButtonAction;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.uicomponents.TitledPopupMenu;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

public class TekToolbarContent implements ToolbarContent {

    /**
     * Held weakly, so the toolbar does not keep the graph alive; get() returns null until setGraph
     * supplies one.
     */
    private WeakReference<BaseGraph> graphRef = new WeakReference<>(null);
    private TekGraphContainerPanel graphManager;
    private TekShowLimitsAction showLimitsAction;
    private TekZoomAction zoomInAction;
    private TekZoomAction zoomOutAction;
    private ChangeLayoutAction changeLayoutAction;
    private JPopupMenu menu;
    private AddGraphMenuHelper addGraphMenuHelper;
    private JButton addGraphButton;
    private JButton showLimitsButton;
    private JButton changeLayoutButton;
    private TrendSelector trendSelector = null;
    private JLabel trendSelectorLabel;

    public TekToolbarContent(TekGraphContainerPanel graphManager) {

        this.graphManager = graphManager;

        // toolbar actions, shown without text
        showLimitsAction = new TekShowLimitsAction(this.graphManager, false);
        // A blank name leaves only the icon on the toolbar button.
        showLimitsAction.putValue(Action.NAME, "");

        // Created with no graph; setGraph supplies one later.
        zoomInAction = new TekZoomAction(this.graphManager, null, true);
        zoomInAction.putValue(Action.NAME, "");

        zoomOutAction = new TekZoomAction(this.graphManager, null, false);
        zoomOutAction.putValue(Action.NAME, "");

        changeLayoutAction = new ChangeLayoutAction(this.graphManager, false);

    }

    public void setGraph(BaseGraph newGraph) {
        // Identity comparison: passing the same graph skips re-pointing the zoom actions but still
        // refreshes.
        if (newGraph != graphRef.get()) {
            graphRef = new WeakReference<>(newGraph);
            zoomInAction.setGraph(newGraph);
            zoomOutAction.setGraph(newGraph);
        }
        update();
    }

    @Override
    public Action[] getNavigationLinks() {
        return null;
    }

    @Override
    public List<? extends Component> getToolbarComponents() {
        List<Component> buttons = new ArrayList<>();
        // May be null before setGraph has run; it is passed to populateAddGraphMenu as is.
        TekGraph g = (TekGraph) graphRef.get();
        menu = new TitledPopupMenu(UiString.getString("AvailableGraphs"));
        // The helper is kept so update() can refresh the menu items.
        addGraphMenuHelper = graphManager.populateAddGraphMenu(menu, g);

        // add graph button
        AddGraphButtonAction addGraphAction = new AddGraphButtonAction(graphManager, null, true);
        Icon addGraphIcon = Images.ImagesEnum.AddGraph.getRolloverIcon();

        addGraphButton = new ViewToolbarButton(addGraphAction, addGraphIcon, null);
        addGraphButton.setName(UiString.getString("AddGraph"));
        addGraphButton.setHorizontalTextPosition(SwingConstants.LEFT);
        addGraphAction.setButton(addGraphButton);
        buttons.add(addGraphButton);

        buttons.add(new JToolBar.Separator());

        // show limits button
        Icon showLimitsIcon = getShowLimitsIcon(showLimitsAction.getShowLimits());
        showLimitsButton = new ViewToolbarButton(showLimitsAction, showLimitsIcon, null);
        showLimitsButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Sets the rollover icon for the negation of the action's flag as read at this
                // moment; getShowLimitsIcon(true) gives the Hide icon.
                showLimitsButton.setRolloverIcon(getShowLimitsIcon(!((TekShowLimitsAction) showLimitsButton.getAction()).getShowLimits()));
            }
        });

        Icon changeLayoutIcon = Images.ImagesEnum.RotateLayout.getRolloverIcon();
        changeLayoutButton = new ViewToolbarButton(changeLayoutAction, changeLayoutIcon, null);

        showLimitsButton.setName("ShowLimits");
        buttons.add(showLimitsButton);
        buttons.add(new JToolBar.Separator());
        buttons.add(changeLayoutButton);

        // The glue takes the spare width ahead of the trend panel.
        buttons.add(Box.createHorizontalGlue());

        trendSelector = new TrendSelector();
        JPanel panel = new JPanel();
        panel.add(Box.createHorizontalGlue());
        trendSelectorLabel = new JLabel(UiString.getString("TrendTimescale") + ": ");
        panel.add(trendSelectorLabel);
        trendSelector.setToolTipText(UiString.getString("tt_TimescaleWarning"));
        panel.add(trendSelector);
        buttons.add(panel);
        // Fills the combo and sets enabled states now that trendSelector and its label exist.
        update();
        return buttons;
    }

    @Override
    public void update() {
        // Stays null until getToolbarComponents has built the menu.
        if (addGraphMenuHelper != null) {
            addGraphMenuHelper.updateItems();
        }

        zoomInAction.update();
        zoomOutAction.update();

        showLimitsAction.update();

        changeLayoutAction.update();

        trendSelector.update();
        // The label hides together with the combo when the container has no scales.
        trendSelectorLabel.setVisible(trendSelector.getItemCount() > 0);
    }

    public Icon getShowLimitsIcon(boolean showLimits) {
        return showLimits ? Images.ImagesEnum.HideLimits.getRolloverIcon() : Images.ImagesEnum.ShowLimits.getRolloverIcon();
    }

    /**
     * Combo of trend timescales that sends a user selection to every graph through
     * setAllTrendScale.
     */
    private class TrendSelector extends JComboBox {

        /**
         * Last index forwarded to the container; −1 until a selection has been sent.
         */
        private int state = -1;
        private boolean updating = false;

        public TrendSelector() {
            this.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // Ignores events fired while update() repopulates the list, a re-pick of the
                    // already-sent index, and the −1 that an empty list reports.
                    if (!updating && state != getSelectedIndex() && getSelectedIndex() != -1) {
                        state = getSelectedIndex();
                        graphManager.setAllTrendScale(getSelectedIndex());
                    }
                }
            });
        }

        public void update() {

            // While the flag is set, the action events fired by removeAllItems, addItem and
            // setSelectedIndex are ignored, so the container's own selection is not echoed back to
            // it.
            updating = true;
            removeAllItems();
            if (graphManager.getTrendScales() != null) {
                for (String scale : graphManager.getTrendScales()) {
                    addItem(scale);
                }
            }
            this.setVisible(getItemCount() > 0);
            if (getItemCount() > 0) {
                // Shows the container's current scale without forwarding it; the index is expected
                // to fall inside the list just added.
                setSelectedIndex(graphManager.getSelectedScale());
            }
            updating = false;
        }
    }

}
