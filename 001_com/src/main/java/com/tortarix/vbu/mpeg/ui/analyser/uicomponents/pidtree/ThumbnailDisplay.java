/*
 * Shows one thumbnail-and-details panel for each pid that a filter passes from a pid data source,
 * in a scrolling grid under a toolbar that toggles thumbnails and picks the detail format.
 * Navigation binds the filter to the data source found in the UI context. Starting updates makes
 * this tab the filter's listener and runs pidsChanged, which merges the grid's panels against the
 * filter's pid list by inserting, updating and removing panels. New panels follow the tab's update
 * state, and removed panels are stopped and disposed. Format changes, preference changes and
 * ATSC-ratings availability changes are pushed to every panel already in the grid.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.es.VideoDecode;
import com.tortarix.vbu.mpeg.api.availability.ApiFeature;
import com.tortarix.vbu.mpeg.avail.Availability;
import com.tortarix.vbu.mpeg.avail.Available;
import com.tortarix.vbu.mpeg.avail.AvailableFeature;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.avail.AppAvailability;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.Tab;
import com.tortarix.vbu.mpeg.client.ui.framework.UiContext;
import com.tortarix.vbu.mpeg.client.ui.framework.Updateable;
import com.tortarix.vbu.mpeg.impl.analysis.AnalysisImpl;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.DynamicColumnLayout;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.PreferencesListener;
import com.tortarix.vbu.mpeg.ui.resource.FontUpdater;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

/**
 * Implements a thumbnail view for displaying the images and details of a set of pids matching the given filter criteria
 */
public class ThumbnailDisplay extends Tab<JPanel> 
      implements PidDataSource.Listener, ActionListener, PreferencesListener, Availability.AvailabilityListener {

    /**
     * Grid of panels placed by DynamicColumnLayout. As a Scrollable it tracks the viewport width,
     * so columns reflow on resize while only the height scrolls, and its scroll steps line up with
     * the layout's row heights.
     */
    private static class ThumbnailGrid extends JPanel implements Scrollable {
        public ThumbnailGrid() {
            super(new DynamicColumnLayout(10, 10, 10));
            setBackground(UIConstants.getColor(UIConstants.Colours.TekNearlyBlack));
        }
        /**
         * Revalidating makes the new column cap take effect in the next layout pass; setFormat
         * passes 1 for FullDetails and 10 for the other formats.
         */
        public void setMaxColumns(int maxColumns) {
            ((DynamicColumnLayout) this.getLayout()).setMaxColumns(maxColumns);
            this.revalidate();
        }

        @Override
        public Dimension getPreferredScrollableViewportSize() {
            return this.getPreferredSize();
        }

        @Override
        public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
            // Width follows the viewport, so there is never a horizontal step.
            if (orientation == SwingConstants.HORIZONTAL) {
                return 0;
            } else {
                int[] rowSizes = ((DynamicColumnLayout) this.getLayout()).getRowHeights();
                int rowStart = 0;

                // Scrolling up returns the distance to the top of the row cut by the top edge, or
                // the whole height of the row above if the top edge sits on a boundary; with rows
                // 100 and 120 and y=150 the result is 50, and with y=100 it is 100.
                if (direction < 0) {
                    for (int i = 0; i < rowSizes.length; i ++) {
                        int rowEnd = rowStart + rowSizes[i];

                        if (rowEnd > visibleRect.y) {
                            return visibleRect.y - rowStart;
                        } else if (rowEnd == visibleRect.y) {
                            return rowSizes[i];
                        } else {
                            rowStart = rowEnd;
                        }
                    }
                } else {
                    // Scrolling down returns the height of a row that starts exactly at the bottom
                    // edge, or else what is needed to show the row cut by that edge; with rows 100
                    // and 120, y=0 and height 150 the result is 220-150=70.
                    for (int i = 0; i < rowSizes.length; i ++) {
                        if (rowStart == visibleRect.y + visibleRect.height) {
                            return rowSizes[i];
                        }

                        int rowEnd = rowStart + rowSizes[i];

                        if (rowEnd > visibleRect.y + visibleRect.height) {
                            return (rowEnd - (visibleRect.y + visibleRect.height));
                        } else {
                            rowStart = rowEnd;
                        }
                    }
                }
            }
            // Reached with no rows, or when the edge lies past the last row, so no step is made.
            return 0;
        }

        @Override
        public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
            if (orientation == SwingConstants.HORIZONTAL) {
                return 0;
            } else {
                int[] rowSizes = ((DynamicColumnLayout) this.getLayout()).getRowHeights();
                int rowStart = 0;

                // Finds the first row start below the top edge and scrolls up so that boundary
                // becomes the new bottom; with rows of 100, y=150 and height 200, rowStart stops
                // at 200 and the step is 350-200=150. If that boundary is not above the bottom, a
                // full viewport height is used.
                if (direction < 0) {
                    for (int i = 0; i < rowSizes.length; i ++) {
                        if (rowStart > visibleRect.y) {
                            break;
                        }

                        rowStart += rowSizes[i];
                    }

                    return rowStart < visibleRect.y + visibleRect.height
                            ? (visibleRect.y + visibleRect.height) - rowStart : visibleRect.height;
                } else {
                    // Finds the end of the last row that fits above the bottom edge and scrolls so
                    // that boundary becomes the new top; with rows of 100, y=150 and height 200,
                    // rowStart stops at 300, giving 150. If no such boundary lies below the top, a
                    // full viewport height is used.
                    for (int i = 0; i < rowSizes.length; i ++) {
                        int rowEnd = rowStart + rowSizes[i];

                        if (rowEnd > visibleRect.y + visibleRect.height) {
                            break;
                        }

                        rowStart = rowEnd;
                    }

                    return rowStart > visibleRect.y ? rowStart - visibleRect.y : visibleRect.height;
                }
            }
        }

        @Override
        public boolean getScrollableTracksViewportWidth() {
            return true;
        }

        @Override
        public boolean getScrollableTracksViewportHeight() {
            return false;
        }        
    }

    protected final MpegSession session;

    /**
     * Comes from constructFilter, gets its data source in initialiseImpl and loses it in
     * releaseImpl.
     */
    private PidDataSourceFilter filter;
    private ThumbnailGrid thumbnailGrid;

    /**
     * Starts as ShortDetails so that the constructor's setFormat(FullDetails) sees a change and
     * sets the column cap and button selection.
     */
    private DetailFormat format = DetailFormat.ShortDetails;
    private JToolBar formatToolbar;
    private JButton[] formatButtons;
    private JCheckBox enableThumbnailsCheck;
    
    /**
     * Taken from ATSCRatings availability, given to each new panel and pushed to existing panels
     * when availability changes.
     */
    protected boolean showCaptionAndRatingsInfo = false;

    /**
     * Constructs an instance.
     */
    public ThumbnailDisplay(MpegSession session) {
        super("Thumbnails", new JPanel(new BorderLayout()), session.getNavigationManager(), session.getThemeManager());

        this.session = session;
        
        // The listener is registered before the current state is read, so a change that falls
        // between the two still reaches availabilityChanged.
        session.addAvailabilityChangeListener(ApiFeature.ATSCRatings, this);
        
        showCaptionAndRatingsInfo = session.isFeatureAvailable(ApiFeature.ATSCRatings).isAvailable();

        // The filter has no data source until initialiseImpl binds one.
        this.filter = constructFilter();

        this.thumbnailGrid = new ThumbnailGrid();
        
        JScrollPane scrollPane = new JScrollPane(thumbnailGrid);
        scrollPane.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createEmptyBorder(5, 5, 5, 5), scrollPane.getBorder()));
        // Matching the viewport background to the grid keeps the area below the last row the same
        // colour.
        scrollPane.getViewport().setBackground(thumbnailGrid.getBackground());        

        getChildContainer().setLayout(new BorderLayout());
        getChildContainer().add(scrollPane, BorderLayout.CENTER);

        // set the thumbnail scaler from the supplied preferences
        ((AnalysisImpl) session.getAnalysis()).setThumbnailScaler(session.getGeneralPreferences().getThumbnailSize().getScaler());
        
        // add the enable-thumbnails checkbox
        enableThumbnailsCheck = new JCheckBox(UiString.getString("EnableThumbnails"));
        enableThumbnailsCheck.setSelected(session.getGeneralPreferences().getEnableThumbnails());
        enableThumbnailsCheck.setToolTipText(AppAvailability.isMtmViewer() ? UiString.getString("tt_EnableThumbnails") : UiString.getString("tt_EnableThumbnailsMTS"));
        enableThumbnailsCheck.setName("EnableThumbnailsButton");
        enableThumbnailsCheck.addActionListener(this);
        // The "thumbnails" command tells the checkbox apart from the format buttons in
        // actionPerformed, because those buttons use DetailFormat constant names.
        enableThumbnailsCheck.setActionCommand("thumbnails");
        
        // Keeps the checkbox in step with the saved preference; the listener is removed in
        // disposeImpl.
        session.getGeneralPreferences().addListener(this);
        
        // add the buttons and labels for each thumbnail format
        formatToolbar = new JToolBar("FormatBar", SwingConstants.HORIZONTAL);
        formatToolbar.setFloatable(false);
        formatToolbar.setRollover(true);

        formatToolbar.add(enableThumbnailsCheck);
        
        // Glue pushes the format label and buttons to the right-hand end of the toolbar.
        formatToolbar.add(Box.createHorizontalGlue());
        formatToolbar.add(Box.createHorizontalStrut(5));

        JLabel formatLabel = new JLabel(UiString.getString("DisplayFormat") + ":  ");
        formatToolbar.add(formatLabel);
        formatToolbar.setBorder(BorderFactory.createEmptyBorder(3, 5, 2, 5));

        DetailFormat[] formats = DetailFormat.values();
        formatButtons = new JButton[formats.length];

        // One button for each DetailFormat. Using the constant name as the action command lets
        // actionPerformed map it back with valueOf and lets setFormat mark the matching button.
        for (int i = 0; i < formats.length; i++) {
            DetailFormat f = formats[i];

            JButton button = new JButton(f.getIcon());
            button.setToolTipText(f.getText());
            button.setActionCommand(f.toString());
            button.addActionListener(this);
            formatToolbar.add(button);
            
            formatButtons[i] = button;
        }

        // add the format toolbar
        JPanel toolbarPanel = new JPanel();
        toolbarPanel.setBorder(new EmptyBorder(1, 4, 1, 4));
        // A single column keeps the toolbar and the optional warning label stacked, each a full
        // row wide.
        toolbarPanel.setLayout(new GridLayout(0, 1));
        toolbarPanel.add(formatToolbar);

        // If the analysis does not have thumbnails available, display a warning label in this panel
        if (!session.getAnalysis().getThumbnails().isAvailable()) {
            JLabel thumbnailsUnavailableLabel = new JLabel(UiString.getString("ThumbnailMissingWarning"));
            thumbnailsUnavailableLabel.setBackground(UIConstants.getColor(UIConstants.Colours.TestStatusRed));
            thumbnailsUnavailableLabel.setForeground(Color.white);
           
            new FontUpdater("_STANDARD_FONT", thumbnailsUnavailableLabel, .8f, Font.PLAIN);
            // JLabel is not opaque by default, and without this the red background would not be
            // painted.
            thumbnailsUnavailableLabel.setOpaque(true);
            
            // add a line border outside and an empty border inset
            thumbnailsUnavailableLabel.setBorder(new CompoundBorder(
                    BorderFactory.createLineBorder(UIConstants.getColor(UIConstants.Colours.TekNearlyBlack)),
                    new EmptyBorder(4, 4, 2, 4)));
            
            toolbarPanel.add(thumbnailsUnavailableLabel);
        }
        getChildContainer().add(toolbarPanel, BorderLayout.NORTH);

        // update the contents
        setFormat(DetailFormat.FullDetails);
    }

    @Override
    public ThumbnailDisplay newInstance() {
        return new ThumbnailDisplay(session);
    }

    @Override
    public void disposeImpl() {
    	// Drops both listeners registered in the constructor before the panels are disposed.
    	session.getGeneralPreferences().removeListener(this);
    	session.removeAvailabilityChangeListener(this);

    	// Dispose of any thumbnail panels to stop their update processes
        Component[] components = thumbnailGrid.getComponents();

        if (components.length != 0) {
            for (Component component : components) {
                if (component instanceof Disposable) {
                    ((Disposable) component).dispose();
                }
            }

            this.removeAll();
        }
    }

    /**
     * Informs the thumbnail display component about the format that the tab should display its thumbnails in
     * 
     * @param format the format of displayed thumbnails
     */
    public void setFormat(DetailFormat format) {
        // Does nothing when the format is unchanged. Otherwise it updates each panel, the column
        // cap and the button selection, then the local navigation command.
        if (this.format != format) {
            this.format = format;

            for (int i = 0; i < this.thumbnailGrid.getComponentCount(); i++) {
                Component component = this.thumbnailGrid.getComponent(i);

                if (component instanceof ThumbnailAndDetailsPanel) {
                    ((ThumbnailAndDetailsPanel) component).setFormat(format);
                }
            }

            // Limit Full-Details display to one column
            this.thumbnailGrid.setMaxColumns(format == DetailFormat.FullDetails ? 1 : 10);

            for (int i = 0; i < formatButtons.length; i++) {
                formatButtons[i].setSelected(formatButtons[i].getActionCommand().equals(format.toString()));
            }

            updateLocalCommand();
        }
    }

    @Override
    protected void doLocalSelection(String s) {
        // The string is expected to be a DetailFormat constant name as returned by
        // getLocalSelectionString; an unknown name makes valueOf throw IllegalArgumentException.
        DetailFormat f = DetailFormat.valueOf(s);

        if (f != null) {
            setFormat(f);
        }
    }

    @Override
    protected String getLocalSelectionString() {
        return format.toString();
    }

    @Override
    protected void initialiseImpl(NavigationCommand nc) {
        // The filter is bound before super.initialiseImpl runs.
        PidDataSource pidDataSource = this.getDataSourceFromContext(nc.getUiContext());

        this.filter.setPidDataSource(pidDataSource);

        super.initialiseImpl(nc);
    }

    protected PidDataSource getDataSourceFromContext(UiContext uiContext) {
        // Only a context that is itself a PidDataSource is used; any other context leaves the
        // filter with no data source.
        return (uiContext instanceof PidDataSource) ? (PidDataSource)uiContext : null;
    }

    @Override
    protected void releaseImpl() {
        super.releaseImpl();

        // After unbinding, the grid is reconciled against what the filter now reports.
        filter.setPidDataSource(null);
        
        pidsChanged(filter);
    }

    /**
     * Constructs and returns a PidDataSourceFilter to filter the source pids
     * by whatever is to be displayed in this view. Override this to change the
     * filter without having to re-write the display itself.
     * 
     * @return a filter to select the pids to be displayed
     */
    protected PidDataSourceFilter constructFilter() {
        return new VideoOnlyFilter();
    }

    @Override
    public void pidsChanged(PidDataSource pids) {
        // Holding the data source's lock keeps its list stable during the merge, which assumes
        // both the pids and the panels are ordered by PidDetails.compareTo. For panels [A,C,D] and
        // pids [A,B,D]: A updates in place, B is inserted before C, C is removed when D is
        // compared, and D then matches.
        synchronized (pids) {
            int componentIndex = 0;
            boolean componentsChanged = false;

            // merge-iterate over the component children comparing each pid component with its
            // corresponding pid from the filter's list of pids.
            for (int pidIndex = 0; pidIndex < pids.size(); pidIndex++) {
                PidDetails pid = pids.getPidDetails(pidIndex);

                boolean found = false;

                // Components that are not ThumbnailAndDetailsPanel are stepped over by the merge.
                while (!found && componentIndex < this.thumbnailGrid.getComponentCount()) {
                    Component component = this.thumbnailGrid.getComponent(componentIndex);

                    if (component instanceof ThumbnailAndDetailsPanel) {
                        ThumbnailAndDetailsPanel panel = (ThumbnailAndDetailsPanel)component;
                        PidDetails pd = panel.getPidDetails();
                        // A panel with no pid details compares as 1, so it is removed.
                        int compare = (pd == null) ? 1 : pid.compareTo(pd);

                        // The pid sorts before this panel, so it has no panel yet; the new one
                        // takes this index and the increment below moves past it.
                        if (compare < 0) {
                            this.addThumbnailComponentAt(componentIndex, pid, format);

                            found = true;
                            componentsChanged = true;
                        } else if (compare != 0) {
                            // not found, remove it; the next component moves into this index
                            this.removeThumbnailComponentAt(componentIndex);

                            componentsChanged = true;
                            // Skips the increment because the next component has shifted into this
                            // index.
                            continue;
                        } else {
                            // found, update it if necessary
                            if (!pid.equals(pd)) {
                                // compareTo says it is the same pid but equals does not, so the
                                // panel is given the newer details.
                                panel.setPidDetails(pid);
                            }

                            // update the title in case the pid's program number has changed
                            panel.updateTitle();

                            found = true;
                        }
                    }

                    componentIndex++;
                }

                // if we don't have a component for this pid, then add one
                if (!found) {
                    // Reached when the grid runs out of components, so the panel goes at the end.
                    this.addThumbnailComponentAt(componentIndex++, pid, format);

                    componentsChanged = true;
                }
            }

            // remove any excess components
            for (int i = this.thumbnailGrid.getComponentCount() - 1; i >= componentIndex; i--) {
                this.removeThumbnailComponentAt(i);

                componentsChanged = true;
            }

            if (componentsChanged) {
                this.getUiComponent().validate();
            }
        }
    }

    /**
     * A new panel starts updating only if the tab is already updating, so it matches its
     * neighbours.
     */
    protected void addThumbnailComponentAt(int index, PidDetails pidDetails, DetailFormat format) {
        ThumbnailAndDetailsPanel thumbnailPanel = constructThumbnailPanel(session, session.getAnalysis().getVideoDecode(), pidDetails, format);
        thumbnailPanel.setBackground(thumbnailGrid.getBackground());
        thumbnailGrid.add(thumbnailPanel, index);

        if (isUpdating()) {
            thumbnailPanel.startUpdating();
        }
    }

    protected void removeThumbnailComponentAt(int index) {
        Component component = this.thumbnailGrid.getComponent(index);

        // Stopped before it leaves the grid and disposed afterwards.
        if (component instanceof Updateable) {
            ((Updateable) component).stopUpdating();
        }

        this.thumbnailGrid.remove(index);

        if (component instanceof Disposable) {
            ((Disposable) component).dispose();
        }
    }

    /**
     * Overridable factory. It passes the current showCaptionAndRatingsInfo so that new panels
     * match the latest ATSCRatings availability.
     */
    protected ThumbnailAndDetailsPanel constructThumbnailPanel(MpegSession session, Available<VideoDecode> videoDecode, PidDetails pid, DetailFormat format) {
        return new ThumbnailAndDetailsPanel(session, videoDecode, pid, format, new Class[] { PidDetailsPanel.class }, false, false, showCaptionAndRatingsInfo);
    }

    @Override
    protected void startUpdatingImpl() {
        // The listener is added first and the grid is then reconciled at once, so it shows the
        // current pids before the panels are started.
        filter.addPidsChangedListener(this);

        this.pidsChanged(filter);

        for (int i = 0; i < thumbnailGrid.getComponentCount(); i++) {
            Component component = thumbnailGrid.getComponent(i);

            if (component instanceof Updateable) {
                ((Updateable) component).startUpdating();
            }
        }

        super.startUpdatingImpl();
    }

    @Override
    protected void stopUpdatingImpl() {
        // Undoes startUpdatingImpl: the tab's own updating stops first, then the panels, then the
        // filter listener is removed.
        super.stopUpdatingImpl();

        for (int i = 0; i < thumbnailGrid.getComponentCount(); i++) {
            Component component = thumbnailGrid.getComponent(i);

            if (component instanceof Updateable) {
                ((Updateable) component).stopUpdating();
            }
        }

        filter.removePidsChangedListener(this);
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        if (event.getActionCommand() == "thumbnails") {
            // The checkbox state goes both to the analysis and to the saved preferences.
            session.getAnalysis().enableThumbnails(enableThumbnailsCheck.isSelected());
            session.getGeneralPreferences().setEnableThumbnails(enableThumbnailsCheck.isSelected());
        } else {
            try {
                // A command that is not a DetailFormat name is ignored.
                setFormat(DetailFormat.valueOf(event.getActionCommand()));
            } catch (IllegalArgumentException iae) {
                // ignore;
            }
        }
    }

    @Override
    public void preferencesChanged() {
        boolean enabled = session.getGeneralPreferences().getEnableThumbnails();

        // setSelected does not fire an ActionEvent, so syncing the box here does not come back
        // through actionPerformed.
        if (enableThumbnailsCheck.isSelected() != enabled) {
        		enableThumbnailsCheck.setSelected(enabled);
        }
    }

    @Override
    public void availabilityChanged(Availability analysis, Set<? extends AvailableFeature> newFeatures) {
    	
        // The event's feature set is not used; the flag is read again from the session. The work
        // touches Swing components, so it runs at once on the event dispatch thread and is queued
        // with invokeLater from any other thread.
        Runnable r = new Runnable() {
            @Override
            public void run() {                 	
                showCaptionAndRatingsInfo = session.isFeatureAvailable(ApiFeature.ATSCRatings).isAvailable();

                for (int i = 0; i < thumbnailGrid.getComponentCount(); i++) {
                    Component component = thumbnailGrid.getComponent(i);

                    if (component instanceof ThumbnailAndDetailsPanel) {
                        ((ThumbnailAndDetailsPanel) component).setShowCaptionAndRatingsInfo(showCaptionAndRatingsInfo);
                    }
                }
            }
        };

    	if (SwingUtilities.isEventDispatchThread()) {
    		r.run();
    	} else {
    		SwingUtilities.invokeLater(r);
    	}
    }
}
