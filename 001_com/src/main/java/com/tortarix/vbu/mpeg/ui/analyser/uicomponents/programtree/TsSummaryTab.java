package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.programtree;

import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.Tab;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.SplitViewPane;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.testsummary.TestSummaryPane;

/**
 * A tab that shows the program occupancy and a summary of the test results.
 *
 */
public class TsSummaryTab extends Tab<SplitViewPane>
{
    
    /**
     * Constructor for the tab
     * @param session
     *            The session displaying this window
     */
    public TsSummaryTab(MpegSession session)
    {
        super(TYPE, null, session.getNavigationManager(), session.getThemeManager());
        // The summary tab stays docked in the layout and cannot be floated.
        this.setFloatable(false);
        this.session = session;
        
        TestSummaryPane testSummary = new TestSummaryPane(session, true);
        
        ProgramOccupancyPanel occupancyTable = new ProgramOccupancyPanel(session);
        
        SplitViewPane splitter = new SplitViewPane(
        	0, 
        	occupancyTable.getDisplayComponent(), 
        	testSummary.getDisplayComponent());
        
        // The divider position is restored from preferences here and saved in stopUpdatingImpl, so
        // it persists across instances.
        splitter.loadSizeFromPreferences(session.getGeneralPreferences());
                
        // Registered as children so the framework drives their lifecycle, while the splitter only
        // holds their display components.
        this.add(occupancyTable, false);
        this.add(testSummary, false);
        this.setUiComponent(splitter);
    }

    public TsSummaryTab newInstance()
    {
        return new TsSummaryTab(session);
    }
    
    /**
     * Stop updating
     */
    protected void stopUpdatingImpl()
    {
        super.stopUpdatingImpl();
        this.getUiComponent().storeSizeInPreferences(session.getGeneralPreferences());
    }
    
    
    
    /** The unique identifier for this type of tab */
    private static final String TYPE = "Summary";
    
    /** The session displaying this window */
    private final MpegSession session;
}
