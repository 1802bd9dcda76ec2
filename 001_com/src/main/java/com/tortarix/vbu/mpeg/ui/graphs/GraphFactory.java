package com.tortarix.vbu.mpeg.ui.graphs;

import com.tortarix.vbu.mpeg.api.graphs.AxesGraph;
import com.tortarix.vbu.mpeg.api.graphs.Graph;
import com.tortarix.vbu.mpeg.api.graphs.GridConstellation;
import com.tortarix.vbu.mpeg.api.graphs.MultiGraph;
import com.tortarix.vbu.mpeg.api.graphs.MultiTrendGraph;
import com.tortarix.vbu.mpeg.api.graphs.PitDistribution;
import com.tortarix.vbu.mpeg.api.graphs.StackGraph;
import com.tortarix.vbu.mpeg.api.graphs.TableGraph;
import com.tortarix.vbu.mpeg.api.graphs.VsbConstellation;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.graphs.TekAxesGraph;
import com.tortarix.vbu.mpeg.client.ui.graphs.TekGridConstellation;
import com.tortarix.vbu.mpeg.client.ui.graphs.TekMultiTrendGraph;
import com.tortarix.vbu.mpeg.client.ui.graphs.TekPitDistribution;
import com.tortarix.vbu.mpeg.client.ui.graphs.TekTableGraph;
import com.tortarix.vbu.mpeg.client.ui.graphs.TekVsbConstellation;
import com.tortarix.vbu.mpeg.client.ui.graphs.TrafficTableGraph;
import com.tortarix.vbu.mpeg.graphlib.graphs.AbstractGraph;
import com.tortarix.vbu.mpeg.graphlib.graphs.AbstractLineGraph;
import com.tortarix.vbu.mpeg.graphlib.graphs.BaseGraph;
import com.tortarix.vbu.mpeg.impl.graphs.AxesGraphType;
import com.tortarix.vbu.mpeg.impl.graphs.PieChartType;
import com.tortarix.vbu.mpeg.ui.graphs.widgets.GenericGraphParamDisplay;

/**
 * Contains static methods for creating plots of the various types
 */
public class GraphFactory
{
    /**
     * Compared exactly against Graph.getPersistenceString() in createTekGraph, so the value must
     * match what the graph reports.
     */
    public static final String MULTICAST_TABLE_PERSISTENCE_STRING = "CipCMTJ";
    public static final String TRAFFIC_TABLE_PERSISTENCE_STRING = "CipCSNF";

    /**
     * Creates the specified type of graph.
     *
     * @param session - The currently active MPEG session.
     * @param manager - The panel that will contain the graph.
     * @param graphType - The desired type.
     * @param areLimitsShown - If the graph should automatically display limit lines.
     * @param areBandsShown - If the graph should automatically display bands.
     * @param cursorParamDisplay - If the cursor display should be updated.
     *
     * @return The newly constructed graph of the desired type.
     */
    public static AbstractGraph createGraphLibGraph(MpegSession session, GraphContainerPanel manager, Graph graphType,
            boolean areLimitsShown, boolean areBandsShown, boolean isOfflineMode, GenericGraphParamDisplay cursorParamDisplay) {
        AbstractGraph graph;
        Graph plotType = graphType;
        // A MultiGraph is dispatched on the type of its first child; an empty child list throws
        // IndexOutOfBoundsException. The original graphType, not the child, is passed on.
        if(graphType instanceof MultiGraph){
            plotType = (Graph) ((MultiGraph)graphType).getGraphs().get(0);
        }

        // StackGraph is checked before AxesGraphType, so a type matching both becomes a stack
        // graph.
        if(plotType instanceof StackGraph) {
            graph = createStackGraph(session, manager, graphType, areLimitsShown,
                    areBandsShown, isOfflineMode, cursorParamDisplay);
        }
        else if (plotType instanceof AxesGraphType) {
            graph = createLineGraph(session, manager, graphType, areLimitsShown,
                    areBandsShown, isOfflineMode, cursorParamDisplay);
        }
        else if (plotType instanceof PieChartType) {
            graph = createPieChart(session, manager, graphType);
        }
        else {
            // Unrecognised types give null, which callers must handle.
            graph = null;
        }
        return graph;
    }

    /**
     * Creates the specified type of line graph.
     *
     * @param session - The currently active MPEG session.
     * @param gcp - The panel that will contain the graph.
     * @param graphType - The desired type.
     * @param areLimitsShown - If the graph should automatically display limit lines.
     * @param areBandsShown - If the graph should automatically display bands.
     * @param cursorParamDisplay - If the cursor display should be updated.
     *
     * @return The newly constructed graph of the desired type.
     */
    private static AbstractGraph createLineGraph(MpegSession session, GraphContainerPanel gcp, Graph graphType,
            boolean areLimitsShown, boolean areBandsShown, boolean isOfflineMode, GenericGraphParamDisplay cursorParamDisplay) {
        AbstractLineGraph graph = null;
        // graphType itself must be an AxesGraphType here, because it is cast directly; a null type
        // throws NullPointerException at the switch.
        AxesGraphType plotType = (AxesGraphType)graphType;
        switch(plotType) {
            case SECTION_REP_INTERVAL:
            case SUBTABLE_INTER_SECT_GAP:
            case SUBTABLE_REP_INTERVAL:
                graph = new RepetitionGraph(session, gcp, cursorParamDisplay, graphType, isOfflineMode);
                break;
            case PID_BITRATE:
            case PROGRAM_BITRATE:
                graph = new BitrateGraph(session, gcp, cursorParamDisplay, graphType, isOfflineMode);
                break;
            case PIT_ARRIVAL:
            	graph = new PITGraph(session, gcp, cursorParamDisplay, plotType, isOfflineMode);
            	break;
            case PTS_ARRIVAL:
            case PTS_VALUE_INTERVAL:
            	graph = new PTSGraph(session, gcp, cursorParamDisplay, plotType, isOfflineMode);
            	break;
            case PTS_PCR_VARIATION:            
            	graph = new PTSPCRGraph(session, gcp, cursorParamDisplay, plotType, isOfflineMode);
            	break;
            // DTS variation shares the PTSPCRGraph class with PTS variation; the plot type passed
            // in tells them apart.
            case DTS_PCR_VARIATION:            
            	graph = new PTSPCRGraph(session, gcp, cursorParamDisplay, plotType, isOfflineMode);
            	break;
            case PCR_ACCURACY:
            case PCR_ARRIVAL:
            case PCR_DRIFT:
            case PCR_FREQ_OFFSET:
            case PCR_JITTER:
            	graph = new PCRGraph(session, gcp, cursorParamDisplay, plotType, isOfflineMode);
            	break;
            case PIT_HISTOGRAM:
                graph = new NetworkJitterGraph(session, gcp, cursorParamDisplay, plotType, isOfflineMode);
                break;
            case IP_LINK_RATE:
                graph = new LinkRateGraph(session, gcp, cursorParamDisplay, plotType, isOfflineMode);
                break;
            case IP_FLOW_RATE:
                graph = new FlowRateGraph(session, gcp, cursorParamDisplay, plotType, isOfflineMode);
                break;
            case RTP_PACKET_JITTER:
                graph = new DFGraph(session, gcp, cursorParamDisplay, plotType, isOfflineMode);
                break;
            // Types outside the listed cases get a RepetitionGraph only if they belong to the
            // cycle group; otherwise graph stays null.
            default:
                if (MpegAxisProperties.getCycleGroupPlotTypes().contains(graphType)) {
                    graph = new RepetitionGraph(session, gcp, cursorParamDisplay, graphType, isOfflineMode);
                }
        }
        // Limits and bands are switched on or off for axes index 0 only.
        if (graph != null) {
            graph.showLimits(0, areLimitsShown);
            graph.showBands(0, areBandsShown);
        }
        // This runs even when graph is null, so the display can be handed a null graph.
        if (cursorParamDisplay != null) {
            cursorParamDisplay.setGraph(graph);
            cursorParamDisplay.setOffline(isOfflineMode);
        }
        return graph;
    }

    /**
     * Creates the specified type of stack graph.
     *
     * @param session - The currently active MPEG session.
     * @param gcp - The panel that will contain the graph.
     * @param graphType - The desired type.
     * @param areLimitsShown - If the graph should automatically display limit lines.
     * @param areBandsShown - If the graph should automatically display bands.
     * @param cursorParamDisplay - If the cursor display should be updated.
     *
     * @return The newly constructed graph of the desired type.
     */
    private static AbstractGraph createStackGraph(MpegSession session, GraphContainerPanel gcp, Graph graphType,
            boolean areLimitsShown, boolean areBandsShown, boolean isOfflineMode, GenericGraphParamDisplay cursorParamDisplay) {
        AbstractLineGraph graph = null;
        // Any graphType that is not a StackGraph must be a MultiGraph, or the cast throws
        // ClassCastException.
        if(graphType instanceof StackGraph){
             graph = new GraphLibStackGraph(session, gcp, cursorParamDisplay, (StackGraph)graphType, isOfflineMode);
        } else {
            graph = new GraphLibStackGraph(session, gcp, cursorParamDisplay, (MultiGraph)graphType, isOfflineMode);
        }
        graph.showLimits(0, areLimitsShown);
        graph.showBands(0, areBandsShown);
        if (cursorParamDisplay != null) {
            cursorParamDisplay.setGraph(graph);
            cursorParamDisplay.setOffline(isOfflineMode);
        }
        return graph;
    }

    /**
     * Only the program and PID bitrate pie types are built; any other value returns null.
     */
    private static AbstractGraph createPieChart(MpegSession session, GraphManager manager, Graph plotType) {
        AbstractGraph graph = null;
        PieChartType pieType = (PieChartType) plotType;
        switch (pieType) {
            case PROGRAM_BITRATE:
                graph = new ProgramBitratePieChart(session, manager);
                break;
            case PID_BITRATE:
                graph = new PidBitratePieChart(session, manager);
                break;
        }
        return graph;
    }

    public static BaseGraph createTekGraph(MpegSession session, GraphManager manager, Graph plotType, boolean isOfflineMode) {
        BaseGraph graph = null;

        // The first matching instanceof wins, so a type implementing several of these interfaces
        // gets the earliest branch. Unmatched types return null.
        if(plotType instanceof GridConstellation) {
            graph = new TekGridConstellation(session, (GridConstellation)plotType, isOfflineMode, manager);
        }
        else if(plotType instanceof VsbConstellation) {
            graph = new TekVsbConstellation(session, (VsbConstellation)plotType, isOfflineMode, manager);
        }
        else if(plotType instanceof PitDistribution) {
            graph = new TekPitDistribution(session, (PitDistribution)plotType, isOfflineMode, manager);
        }
        else if (plotType instanceof AxesGraph) {
            graph = new TekAxesGraph(session, (AxesGraph)plotType, isOfflineMode, manager);
        }
        else if(plotType instanceof MultiTrendGraph) {
            graph = new TekMultiTrendGraph(session, (MultiTrendGraph)plotType, isOfflineMode, manager);
        }
        else if(plotType instanceof TableGraph) {
            // USE THE GRAPH OBJECTS PERSISTENCE STRING TO DETERMINE THE TYPE OF TABLE GRAPH TO CREATE.
            if (plotType.getPersistenceString().equals(TRAFFIC_TABLE_PERSISTENCE_STRING)) {
                // TrafficTableGraph takes no offline flag, unlike TekTableGraph.
                graph = new TrafficTableGraph(session, (TableGraph)plotType, manager);
            } else {
                graph = new TekTableGraph(session, (TableGraph)plotType, isOfflineMode, manager);
            }
        }
        return graph;
    }

}
