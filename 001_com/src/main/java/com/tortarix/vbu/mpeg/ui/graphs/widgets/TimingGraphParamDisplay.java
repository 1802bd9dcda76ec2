/*
 * Parameter panel for timing graphs whose composers depend on what the TimingGraphContainerPanel
 * supports: packet index, PCR, PTS with PTS-PCR and, under PTS, DTS-PCR, then PIT, IP flow rate,
 * IP link rate and RTP jitter (DF), with the time/date composer always present. Composer fields
 * are null for features never created, so every forwarding method null-checks them. initialise and
 * setConnection both rebuild the composer list and lay it out with createUI; setConnection also
 * hands the IP stream to the IP-based composers first. The packet-index composer's adaptor follows
 * the dataset type, PCR or PTS, and the PID.
 */
package com.tortarix.vbu.mpeg.ui.graphs.widgets;

import com.tortarix.vbu.mpeg.api.analysis.ip.IpAnalysisStream;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.graphlib.data.DataSet;
import com.tortarix.vbu.mpeg.impl.graphs.AxesGraphType;
import com.tortarix.vbu.mpeg.ui.graphs.PCRDataSet;
import com.tortarix.vbu.mpeg.ui.graphs.PTSDataSet;
import com.tortarix.vbu.mpeg.ui.graphs.PidBasedDataSet;
import com.tortarix.vbu.mpeg.ui.graphs.TimingGraphContainerPanel;

import java.util.ArrayList;

public class TimingGraphParamDisplay extends GenericGraphParamDisplay
{
    /**
     * Null until createComposerList finds the matching feature supported.
     */
    PacketIndexComposer piComposer;
    PCRGraphParametersComposer pcrComposer;
    PTSGraphParametersComposer ptsComposer;
    PTSPCRGraphParametersComposer ptsPcrComposer;
    DTSPCRGraphParametersComposer dtsPcrComposer;
    PITGraphParametersComposer pitComposer;
    DFGraphParametersComposer dfComposer;
    FlowRateGraphParametersComposer flowRateComposer;
    LinkRateGraphParametersComposer linkRateComposer;
    /**
     * Created once, unlike the others, so the same time/date instance is reused across rebuilds.
     */
    TimeDateParametersComposer tdComposer = new TimeDateParametersComposer();

    private MpegSession mpegSession;

    public TimingGraphParamDisplay(MpegSession mpegSession, TimingGraphContainerPanel graphManager)
    {
        super(graphManager);
        this.mpegSession = mpegSession;
    }

    public void initialise()
    {
        super.initialise();
        createUI(createComposerList());
    }

    /**
     * Each call creates fresh composers for supported features and reassigns their fields; fields
     * are never cleared here, so one not created in this call keeps any earlier instance.
     */
    private ArrayList createComposerList()
    {
        ArrayList composers = new ArrayList();
        // The cast relies on the constructor's graphManager being a TimingGraphContainerPanel.
        TimingGraphContainerPanel timingGraphPanel = (TimingGraphContainerPanel)getGraphManager();

        if (timingGraphPanel.getSupportsPacketIndex())
        {
            // Starts with no adaptor; setPid and setActiveDataset supply one for PCR or PTS data.
            piComposer = new PacketIndexComposer(null);
            composers.add(piComposer);
        }


        // Time/date comes after packet index and before all feature composers, and is added in
        // every case.
        composers.add(tdComposer);

        if (timingGraphPanel.getSupportsPCR())
        {
            pcrComposer = new PCRGraphParametersComposer(this.mpegSession);
            composers.add(pcrComposer);
        }

        if (timingGraphPanel.supportsPTS())
        {
            ptsComposer = new PTSGraphParametersComposer();
            composers.add(ptsComposer);

            ptsPcrComposer = new PTSPCRGraphParametersComposer();
            composers.add(ptsPcrComposer);

            // DTS-PCR is checked only inside PTS support, so DTS without PTS adds nothing.
            if (timingGraphPanel.supportsDTS())
            {
                dtsPcrComposer = new DTSPCRGraphParametersComposer();
                composers.add(dtsPcrComposer);
            }

        }

        if (timingGraphPanel.isGraphAvailable(AxesGraphType.PIT_ARRIVAL))
        {
            pitComposer = new PITGraphParametersComposer();
            composers.add(pitComposer);
        }

        if (timingGraphPanel.isGraphAvailable(AxesGraphType.IP_FLOW_RATE))
        {
            flowRateComposer = new FlowRateGraphParametersComposer();
            composers.add(flowRateComposer);
        }

        if (timingGraphPanel.isGraphAvailable(AxesGraphType.IP_LINK_RATE))
        {
            linkRateComposer = new LinkRateGraphParametersComposer();
            composers.add(linkRateComposer);
        }

        if (timingGraphPanel.isGraphAvailable(AxesGraphType.RTP_PACKET_JITTER))
        {
            dfComposer = new DFGraphParametersComposer();
            composers.add(dfComposer);
        }

        return composers;
    }

    /**
     * Rebuilds the composer list as initialise does, then gives the new IP-based instances the
     * stream before createUI lays them out.
     */
    public void setConnection(IpAnalysisStream ipAnalysisStream)
    {
        super.initialise();

        ArrayList composers = createComposerList();

        if (this.pitComposer != null)
            pitComposer.setConnection(ipAnalysisStream);
        if (this.dfComposer != null)
            dfComposer.setConnection(ipAnalysisStream);
        if (this.flowRateComposer != null)
            flowRateComposer.setConnection(ipAnalysisStream);
        if (this.linkRateComposer != null)
            linkRateComposer.setConnection(ipAnalysisStream);

        createUI(composers);
    }

    /**
     * Forwards the PID to every PID-based composer that exists. The packet-index adaptor is chosen
     * by the type of activeDataset: PCR or PTS get a matching adaptor, other types leave it
     * unchanged, and a null PID or dataset clears it.
     */
    public void setPid(PID pid)
    {
        if (pcrComposer!=null)
            pcrComposer.setPid(pid);
        if (ptsComposer!=null)
            ptsComposer.setPid(pid);
        if (ptsPcrComposer!=null)
            ptsPcrComposer.setPid(pid);
        if (dtsPcrComposer!=null)
            dtsPcrComposer.setPid(pid);

        if (piComposer!=null)
        {
            if (pid != null && activeDataset != null)
            {
                if (activeDataset instanceof PCRDataSet)
                    piComposer.setAdaptor(new PCRPidPacketAdaptor(pid));
                else if (activeDataset instanceof PTSDataSet)
                    piComposer.setAdaptor(new PTSPidPacketAdaptor(pid));
            }
            else
                piComposer.setAdaptor(null);
        }
    }

    /**
     * Here the adaptor uses the dataset's own PID; the cast assumes PCRDataSet and PTSDataSet are
     * PidBasedDataSets. A null dataset clears the adaptor, other dataset types leave it unchanged.
     */
    @Override
    public void setActiveDataset(DataSet dataset)
    {
        tdComposer.setActiveDataset(dataset);

        if (piComposer!=null)
        {
            if (dataset==null)
                piComposer.setAdaptor(null);
            else if (dataset instanceof PCRDataSet)
                piComposer.setAdaptor(new PCRPidPacketAdaptor(((PidBasedDataSet)dataset).getPID()));
            else if (dataset instanceof PTSDataSet)
                piComposer.setAdaptor(new PTSPidPacketAdaptor(((PidBasedDataSet)dataset).getPID()));
        }
    }
    /**
     * Only the time/date composer uses offline mode in this display.
     */
    @Override
    public void setOffline(boolean offline)
    {
        if (tdComposer!= null)
            tdComposer.setOffline(offline);
    }
    /**
     * Fans the x plot type out to every composer that has been created.
     */
    public void setXPlotType(int xPlotType)
    {
        if (ptsComposer!= null)
            ptsComposer.setXPlotType(xPlotType);
        if (ptsPcrComposer!= null)
            ptsPcrComposer.setXPlotType(xPlotType);
        if (dtsPcrComposer!= null)
            dtsPcrComposer.setXPlotType(xPlotType);
        if (pcrComposer!= null)
            pcrComposer.setXPlotType(xPlotType);
        if (pitComposer!= null)
            pitComposer.setXPlotType(xPlotType);
        if (dfComposer!= null)
            dfComposer.setXPlotType(xPlotType);
        if (flowRateComposer!= null)
            flowRateComposer.setXPlotType(xPlotType);
        if (linkRateComposer!= null)
            linkRateComposer.setXPlotType(xPlotType);
        if (piComposer!= null)
            piComposer.setXPlotType(xPlotType);
        if (tdComposer!= null)
            tdComposer.setXPlotType(xPlotType);
    }
}
