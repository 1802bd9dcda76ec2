/*
 * Base for graphs of card measurements whose samples are polled over HTTP. The constructor builds
 * a GenericCardGraphData poller for the parent interface's card and input plus this graph's type
 * and command string. The poller is listened to only while at least one GraphListener is
 * registered. Each CIP_GRAPH_VALUES_CHANGED event with valid data notifies those listeners, and
 * asks the parent to rescan when the data carries the rescale flag. Subclasses read samples
 * through getLongArrayValues, the nested Factory picks a subclass from the type letter, and
 * matchAndAlter lets a rescan keep an existing graph whose command and type still match.
 */
package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.graphs.Graph;
import com.tortarix.vbu.mpeg.api.graphs.GraphListener;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.generated.genericcarddetails.JaxbGraph;
import com.tortarix.vbu.mpeg.impl.generated.genericcardgraphdata.JaxbCommonIFCardGraphData;
import com.tortarix.vbu.mpeg.impl.generated.genericcardgraphdata.JaxbData;
import com.tortarix.vbu.mpeg.impl.graphs.GraphImpl;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;
import com.tortarix.vbu.mpeg.impl.remotevar.HttpGetter;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;
import com.tortarix.vbu.mpeg.impl.util.StringUtils;
import com.tortarix.vbu.mpeg.ui.graphs.MpegAxisProperties;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

abstract class CipGraph extends GraphImpl implements MonitorListener, CipMatchable<JaxbGraph> {
    // listeners
    private SimpleListenerSupport<GraphListener> graphListeners = new SimpleListenerSupport<GraphListener>();

    // data
    protected JaxbGraph data;
    // remote var that polls data
    private RemoteVar<JaxbCommonIFCardGraphData> graphRv;
    // parent
    protected CipInterface cipIf;

    /**
     * Importance sets the polling interval: FAST for ESSENTIAL graphs and DEFAULT for the others.
     */
    public CipGraph(CoreComm coreComm, JaxbGraph description, CipInterface card, RemoteVar.Importance importance) {
        cipIf = card;

        data = description;
        HttpGetter<JaxbCommonIFCardGraphData> graphGetter = new HttpGetter<JaxbCommonIFCardGraphData>(
            coreComm,
            HttpCommand.GenericCardGraphData,
            new HttpAccessor.QueryParameter("card", cipIf.getCardNumber()),
            new HttpAccessor.QueryParameter("input", cipIf.getInputNumber()),
            new HttpAccessor.QueryParameter("graphindex", description.getType()),
            new HttpAccessor.QueryParameter("command", description.getCMDString()),
            new HttpAccessor.QueryParameter("sequence", 0)
        );

        // essential graphs poll fast, the others at the default interval
        graphRv = new RemoteVar<JaxbCommonIFCardGraphData>(
            coreComm,
            "CipGraph",
            (importance == RemoteVar.Importance.ESSENTIAL) ? CoreComm.RelativeTime.FAST : CoreComm.RelativeTime.DEFAULT,
            graphGetter,
            null,
            MpegEvent.CIP_GRAPH_VALUES_CHANGED,
            importance
        );
    }

    /**
     * Updates this graph if the provided data matches
     *
     * @param data       to try to match
     * @param unused     the factory creating matchables
     * @return true if this graph matches 'data'
     */
    public boolean matchAndAlter(JaxbGraph data, CipMatchableFactory unused) {
        // Command string plus type is the identity key; the rest of the description, such as name
        // and limits, is replaced by the new one. This comparison is case-sensitive, unlike the
        // Factory's.
        if (data.getCMDString().equals(this.data.getCMDString())
            && data.getType().equals(this.data.getType())) {

            this.data = data;
            return true;
        }

        return false;
    }

    /**
     * After this, graphRv is null, and the listener methods check for null so a late add or remove
     * leaves the poller alone.
     */
    public void dispose() {
        graphRv.dispose();
        graphRv = null;
    }

    public String toString() {
        return getTitle();
    }

    public String getTitle() {
        return data.getName();
    }

    public int getGraphId() {
        return data.getID();
    }

    public String getPersistenceString() {
        return "CipC" + data.getCMDString();
    }

    public void addGraphListener(GraphListener l) {
        // The graph attaches to the poller only when the first listener arrives, so no change
        // events are handled while nobody is watching.
        if (!graphListeners.hasListeners() && graphRv != null) {
            graphRv.addListener(this);
        }
        graphListeners.addListener(l);
    }

    public void removeGraphListener(GraphListener l) {
        graphListeners.removeListener(l);
        // The graph detaches from the poller after the last listener leaves; the caller must
        // remove the same listener it added.
        if (!graphListeners.hasListeners() && graphRv != null) {
            graphRv.removeListener(this);
        }
    }

    protected void notifyGraphListeners(Graph graph) {
        for (GraphListener l : graphListeners.getListenerCollection()) {
            l.graphChanged(graph);
        }
    }

    public String getXMin() {
        return data.getXMin();
    }

    /**
     * Limit text is parsed as a double and truncated toward zero, so "12.9" gives 12 and "-3.7"
     * gives -3, while non-numeric text throws NumberFormatException.
     */
    public int getYMin() {
        return Double.valueOf(data.getYMin()).intValue();
    }

    public String getXMax() {
        return data.getXMax();
    }

    public int getYMax() {
        return Double.valueOf(data.getYMax()).intValue();
    }

    public int getXGrid() {
        return Double.valueOf(data.getXGrid()).intValue();
    }

    public int getYGrid() {
        return Double.valueOf(data.getYGrid()).intValue();
    }

    /**
     * IQ samples are preferred whenever they are set, and plain data is used otherwise. The result
     * is null when there is no valid graph data or neither is present.
     */
    protected List<Long> getLongArrayValues() {
        JaxbCommonIFCardGraphData graph = getGraphData();
        if (graph != null) {
            if (graph.isSetIQSamples()) {
                return postparse(graph.getIQSamples().getValue());
            }
            else {
                JaxbData data = graph.getData();
                if (data != null) {
                    return postparse(data.getValue());
                }
            }
        }
        return null;
    }

    protected JaxbCommonIFCardGraphData getGraphData() {
        Validated value = graphRv.getCached(true);
        if (value.isValid()) {
            return (JaxbCommonIFCardGraphData) value.getValue();
        }
        else {
            return null;
        }
    }

    private List<Long> postparse(String value) {
        return StringUtils.getLongValues(value);
    }

    public void valueChanged(MpegEvent e) {
        switch (e.getEventId()) {
            case MpegEvent.CIP_GRAPH_VALUES_CHANGED:
                JaxbCommonIFCardGraphData graphData = getGraphData();
                if (graphData != null) {
                    notifyGraphListeners(this);

                    // Listeners are told about the data before a rescale value of 1 makes the
                    // parent interface rescan.
                    if (graphData.getRescale() == 1) {
                        cipIf.rescan();
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * Each call registers this graph with MpegAxisProperties under its "CipC" plus command
     * persistence key and returns the id given back.
     */
    public int getId() {
        return MpegAxisProperties.addDynamicGraph(getPersistenceString(), this);
    }

    public static class Factory implements CipMatchableFactory<JaxbGraph> {

        private CipInterface cipIf;
        private CoreComm coreComm;

        public Factory(CoreComm coreComm, CipInterface cipIf) {
            this.cipIf = cipIf;
            this.coreComm = coreComm;
        }

        public CipMatchable makeMatchable(JaxbGraph data) {
            // The type is lower-cased, so "T" and "t" both select the same graph class.
            String type = data.getType().toLowerCase();

            CipMatchable result = null;
            // Types t and h build the same class and differ only in the boolean passed to it.
            if (type.equals("t")) {
                result = new CipAxesGraph(coreComm, data, cipIf, true);
            }
            else if (type.equals("s")) {
                result = new CipGridConstellation(coreComm, data, cipIf);
            }
            else if (type.equals("h")) {
                result = new CipAxesGraph(coreComm, data, cipIf, false);
            }
            else if (type.equals("p")) {
                result = new CipVsbConstellation(coreComm, data, cipIf);
            }
            else if (type.equals("q")) {
                result = new CipPitDistribution(coreComm, data, cipIf);
            }
            else if (type.equals("g")) {
                result = new CipTableGraph(coreComm, data, cipIf);
            }
            else {
                // An unknown type is logged, and null is returned to the caller.
                if (Logger.getLogger("global").isLoggable(Level.SEVERE)) {
                    Logger.getLogger("global").log(Level.SEVERE, "No such graph type: " + type);
                }
            }
            return result;
        }
    }

}
