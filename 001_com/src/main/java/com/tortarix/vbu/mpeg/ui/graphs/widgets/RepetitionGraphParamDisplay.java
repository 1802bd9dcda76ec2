/*
 * Parameter panel for repetition graphs built from two composers, time/date and repetition, handed
 * to createUI in that order. Its setters forward the active dataset, subtable, offline mode and x
 * plot type to whichever composers use them.
 */
package com.tortarix.vbu.mpeg.ui.graphs.widgets;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.graphlib.data.DataSet;
import com.tortarix.vbu.mpeg.ui.graphs.GraphManager;

import java.util.ArrayList;

public class RepetitionGraphParamDisplay extends GenericGraphParamDisplay
{
    RepetitionGraphParamComposer repComposer = new RepetitionGraphParamComposer();
    TimeDateParametersComposer tdComposer = new TimeDateParametersComposer();
    public RepetitionGraphParamDisplay(GraphManager graphManager)
    {
        super(graphManager);

        ArrayList composers = new ArrayList();
        composers.add(tdComposer);
        composers.add(repComposer);
        // Builds the panel once in the constructor; the composer instances stay the same for the
        // panel's lifetime.
        createUI(composers);
    }
    public void setActiveDataset(DataSet dataset)
    {
        tdComposer.setActiveDataset(dataset);
        repComposer.setActiveDataset(dataset);
    }
    public void setSubtable(MPEGSubtableVersion subtable)
    {
        repComposer.setSubtable(this, subtable);
    }

    public void setOffline(boolean offline)
    {
        // Online mode (not offline) is what enables the repetition composer's offset flag.
        repComposer.setUseOffset(!offline);
        if (tdComposer!= null)
            tdComposer.setOffline(offline);
    }
    public void setXPlotType(int xPlotType)
    {
        repComposer.setXPlotType(xPlotType);
    }

}
