/*
 * Polls the device over HTTP for TMCC and IIP information and parses the XML reply with JAXB. Each
 * threadProc pass keeps the raw TMCC and IIP bytes, converted from hex text, and rebuilds a
 * labelled display tree. It then notifies listeners with a separate event for each byte array that
 * changed. The byte arrays are shared with reader threads through synchronized getters. The tree
 * is a single object whose root list is swapped on each valid reply. The static create methods
 * turn the parsed fields into "label = value" nodes, adding a localized meaning to coded values.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport;

import com.tortarix.vbu.mpeg.Tree;
import com.tortarix.vbu.mpeg.TreeNode;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.impl.JaxbParser;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.generated.tmcciipinfo.JaxbIIPSummary;
import com.tortarix.vbu.mpeg.impl.generated.tmcciipinfo.JaxbTMCC;
import com.tortarix.vbu.mpeg.impl.generated.tmcciipinfo.JaxbTMCCIIPInfo;
import com.tortarix.vbu.mpeg.impl.monitor.Monitor;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorManager;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Monitor the TMCC and IIP information.
 */
public class TmccIipMonitor extends Monitor {

    /**
     * Latest raw bytes from a valid reply; null before the first one and after a failed pass. The
     * getters and the success path touch them under the instance lock.
     */
    private byte[] iipData = null;
    private byte[] tmccData = null;

    /**
     * Never reassigned; readers keep the object from getSummaryTree, and each valid reply only
     * replaces its root nodes.
     */
    private Tree.MutableTree<String> tree = new Tree.MutableTree<>();

    /**
     * Create a TMCC/IIP monitor.
     *
     * @param coreComm  the core comm
     */
    public TmccIipMonitor(CoreComm coreComm) {
        // The CoreComm handed to the base class is what threadProc later reaches through
        // getCoreComm for its HTTP query.
        super(coreComm);
        setMonitorName("TMCC/IIP Monitor");
    }

    /**
     * Get the IIP data.
     *
     * @return  the IIP data, or null if not available
     */
    public synchronized byte[] getIipData() {
        // Returns the stored array itself, not a copy. This class only ever replaces the reference
        // and never writes into the array.
        return iipData;
    }

    /**
     * Get the TMCC data.
     *
     * @return  the TMCC data, or null if not available
     */
    public synchronized byte[] getTmccData() {
        return tmccData;
    }

    /**
     * Unsynchronized, since the returned tree object stays the same for the monitor's lifetime.
     */
    public Tree<String> getSummaryTree() {
        return tree;
    }

    /**
     * One polling pass: fetch, parse, compare with the stored bytes, rebuild the tree, then
     * notify. Returns true when either array changed, including changes to or from null.
     */
    @Override
    protected boolean threadProc() throws MonitorManager.ShuttingDownException, InterruptedException {
        boolean iipDataChanged = false;
        boolean tmccDataChanged = false;

        try {
            // The parser is chosen by the command's JAXB package. An invalid parse skips the whole
            // block, leaving the bytes and tree as they were and reporting no change.
            JaxbParser parser = JaxbParser.instance(HttpCommand.TmccIipInfo.getPackage());
            InputStream response = getCoreComm().callHttpQuery(HttpCommand.TmccIipInfo);
            Validated validated = parser.parse(response);
            if (validated.isValid()) {

                JaxbIIPSummary iipSummary = ((JaxbTMCCIIPInfo) validated.getValue()).getIIPSummary();
                // A missing IIP summary yields null, which the check below treats as changed
                // whenever data was held before.
                byte[] newIipData = (iipSummary != null) ? parseBytes(iipSummary.getIIPRawBytes()) : null;

                synchronized (this) {
                    // A stored null always counts as changed, even against a new null, so the
                    // first valid reply always reports an IIP change. So does every later pass
                    // with no IIP summary. Example: stored {0x47,0x1F} against new {0x47,0x1F} is
                    // no change.
                    if (iipData == null || !Arrays.equals(newIipData, iipData)) {
                        iipData = newIipData;
                        iipDataChanged = true;
                    }
                }

                JaxbTMCC tmcc = ((JaxbTMCCIIPInfo) validated.getValue()).getTMCC();
                // Same rule as for IIP: a missing TMCC section yields null, and a stored null is
                // reported as changed on every pass.
                byte[] newTmccData = (tmcc != null) ? parseBytes(tmcc.getTMCCRawBytes()) : null;

                synchronized (this) {
                    if (tmccData == null || !Arrays.equals(newTmccData, tmccData)) {
                        tmccData = newTmccData;
                        tmccDataChanged = true;
                    }
                }

                // A tree is built only when a TMCC section exists. Without one the root list is
                // emptied, even if an IIP summary is present.
                List<TreeNode<String>> root = (tmcc != null) ? createTree((JaxbTMCCIIPInfo) validated.getValue()) : Collections.EMPTY_LIST;
                tree.setRootNodes(root);
            }
        } catch(Exception e) {
            // On any failure the stored bytes are dropped, and a change is flagged only if data
            // was held. Listeners thus hear of the loss once, while the tree keeps its last
            // content.
            if (iipData != null) {
                iipData = null;
                iipDataChanged = true;
            }
            if (tmccData != null) {
                tmccData = null;
                tmccDataChanged = true;
            }
            Logger log = Logger.getLogger("global");
            log.log(Level.WARNING, "Exception while processing " + HttpCommand.TmccIipInfo, e);
            // The cause is logged separately so a wrapped parse or transport error stays visible.
            if (e.getCause() != null) {
                log.log(Level.WARNING, "caused by: ", e.getCause());
            }
        }
        // Events are suppressed once the monitor has shut down, but the return value still reports
        // the changes.
        if (!hasShutdown()) {
            // event ids for IIP data and TMCC data updates
            if (iipDataChanged) {
                notifyListeners(MpegEvent.IIP_DATA_CHANGED);
            }
            if (tmccDataChanged) {
                notifyListeners(MpegEvent.TMCC_DATA_CHANGED);
            }
        }

        return (iipDataChanged || tmccDataChanged);
    }

    /**
     * Turns whitespace-separated hex tokens into bytes, e.g. "47 1f 0a" becomes {0x47, 0x1F,
     * 0x0A}. The 0xFF mask keeps the low eight bits, so "1ff" (511) becomes 0xFF. Input with no
     * tokens gives an empty array. A non-hex token throws NumberFormatException, which
     * threadProc's catch turns into cleared data.
     */
    private static byte[] parseBytes(String hexDigits) {
        StringTokenizer tokenizer = new StringTokenizer(hexDigits);
        byte[] bytes = new byte[tokenizer.countTokens()];
        int i = 0;
        while (tokenizer.hasMoreTokens()) {
            int byteInt = Integer.parseInt(tokenizer.nextToken(), 16);
            bytes[i++] = (byte) (byteInt & 0xFF);
        }
        return bytes;
    }

    /**
     * One root node whose children are TMCC first and then the IIP summary when present. The
     * caller ensures the TMCC section is non-null.
     */
    private static List<TreeNode<String>> createTree(JaxbTMCCIIPInfo tmccIipInfo) {
        List<TreeNode<String>> childNodes = new ArrayList<>();
        childNodes.add(createTmcc(tmccIipInfo.getTMCC()));
        if (tmccIipInfo.getIIPSummary() != null) {
            childNodes.add(createIipSummary(tmccIipInfo.getIIPSummary()));
        }
        TreeNode<String> treeNode = new TreeNode<>(UiString.getString("TMCC_IIP"), childNodes);
        List<TreeNode<String>> rootNodes = new ArrayList<>();
        rootNodes.add(treeNode);
        return rootNodes;
    }

    /**
     * Each child is a "label = value" string; coded fields show the raw number followed by a
     * localized meaning in parentheses.
     */
    private static TreeNode<String> createTmcc(JaxbTMCC jaxbTmcc) {
        List<TreeNode<String>> children = new ArrayList<>();
        String v = "" + jaxbTmcc.getTMCCIdentifier() + " (";
        // Example: 2 renders as "2 (" plus the ISDBT text plus ")"; identifier 1 and anything
        // above 3 fall to Unknown.
        switch (jaxbTmcc.getTMCCIdentifier()) {
            case 0:
                v += UiString.getString("ISDBS");
                break;
            case 2:
                v += UiString.getString("ISDBT");
                break;
            case 3:
                v += UiString.getString("ISDBTsb");
                break;
            default:
                v += UiString.getString("Unknown");
                break;
        }
        v += ")";
        children.add(new TreeNode<>(UiString.getString("TMCCIdentifier") + " = " + v));

        children.add(new TreeNode<>(UiString.getString("BufferResetControlFlag") + " = " + jaxbTmcc.getBufferResetControlFlag()));

        v = "" + jaxbTmcc.getSwitchOnControlFlag() + " (";
        // Any nonzero value counts as executing here. The IIP summary's version of this flag
        // instead shows Unknown for values other than 0 and 1.
        if (jaxbTmcc.getSwitchOnControlFlag() == 0) {
            v += UiString.getString("NotExecutingEmergencyBroadcasting");
        } else {
            v += UiString.getString("ExecutingEmergencyBroadcasting");
        }
        v += ")";
        children.add(new TreeNode<>(UiString.getString("SwitchOnControlFlag") + " = " + v));

        children.add(new TreeNode<>(UiString.getString("InitialisationTimingHeadPacketFlag") + " = " + jaxbTmcc.getInitializationTimingHeadPacketFlag()));
        children.add(new TreeNode<>(UiString.getString("FrameHeadPacketFlag") + " = " + jaxbTmcc.getFrameHeadPacketFlag()));
        children.add(new TreeNode<>(UiString.getString("FrameIndicator") + " = " + jaxbTmcc.getFrameIndicator()));

        v = "" + jaxbTmcc.getLayerIndicator() + " (";
        // Values 4 to 7 and anything above 8 fall to the broadcasting-definition label.
        switch (jaxbTmcc.getLayerIndicator()) {
            case 0:
                v += UiString.getString("NullTSP");
                break;
            case 1:
                v += UiString.getString("LayerA");
                break;
            case 2:
                v += UiString.getString("LayerB");
                break;
            case 3:
                v += UiString.getString("LayerC");
                break;
            case 8:
                v += UiString.getString("IIP");
                break;
            default:
                v += UiString.getString("BroadcastingDefinition");
                break;
        }
        v += ")";
        children.add(new TreeNode<>(UiString.getString("LayerIndicator") + " = " + v));

        children.add(new TreeNode<>(UiString.getString("CountDownIndex") + " = " + jaxbTmcc.getCountDownIndex()));
        children.add(new TreeNode<>(UiString.getString("ACDataInvalidFlag") + " = " + jaxbTmcc.getACDataInvalidFlag()));

        // The byte count shown is the field plus one: 3 displays as "3 (4 Byte use)".
        v = "" + jaxbTmcc.getACDataEffectiveBytes() + " (" + (jaxbTmcc.getACDataEffectiveBytes() + 1) + " Byte use)";
        children.add(new TreeNode<>(UiString.getString("ACDataEffectiveBytes") + " = " + v));

        children.add(new TreeNode<>(UiString.getString("TSPCounter") + " = " + jaxbTmcc.getTSPCounter()));

        children.add(new TreeNode<>(UiString.getString("ACData") + " = " + jaxbTmcc.getACData()));

        return new TreeNode<>(UiString.getString("TMCCInformation"), children);
    }

    /**
     * Scalar fields come first, then one child per configuration in the order the parsed summary
     * lists them.
     */
    private static TreeNode<String> createIipSummary(JaxbIIPSummary iipSummary) {
        List<TreeNode<String>> children = new ArrayList<>();

        children.add(new TreeNode<>(UiString.getString("IIPPacketPointer") + " = " + iipSummary.getIIPPacketPointer()));
        children.add(new TreeNode<>(UiString.getString("TMCCSynchronisationWord") + " = " + iipSummary.getTMCCSynchronizationWord()));
        children.add(new TreeNode<>(UiString.getString("ACDataEffectivePosition") + " = " + iipSummary.getACDataEffectivePosition()));
        children.add(new TreeNode<>(UiString.getString("InitialisationTimingIndicator") + " = " + iipSummary.getInitializationTimingIndicator()));

        String v = "" + iipSummary.getSystemIdentifier() + " (";
        switch (iipSummary.getSystemIdentifier()) {
            case 0:
                v += UiString.getString("ISDBT");
                break;
            case 1:
                v += UiString.getString("ISDBTsb");
                break;
            default:
                v += UiString.getString("Reserved");
                break;
        }
        v += ")";
        children.add(new TreeNode<>(UiString.getString("SystemIdentifier") + " = " + v));

        children.add(new TreeNode<>(UiString.getString("CountDownIndex") + " = " + iipSummary.getCountDownIndex()));

        v = "" + iipSummary.getSwitchOnControlFlag() + " (";
        switch (iipSummary.getSwitchOnControlFlag()) {
            case 0:
                v += UiString.getString("NotExecutingEmergencyBroadcasting");
                break;
            case 1:
                v += UiString.getString("ExecutingEmergencyBroadcasting");
                break;
            default:
                v += UiString.getString("Unknown");
                break;
        }
        v += ")";
        children.add(new TreeNode<>(UiString.getString("SwitchOnControlFlag") + " = " + v));

        v = "" + iipSummary.getPhaseCorrection() + " (";
        // Codes 0 to 6 map to -(code+1)/8, e.g. 2 gives -3/8; 7 and up show no phase compensation.
        switch (iipSummary.getPhaseCorrection()) {
            case 0:
                v += "-1/8";
                break;
            case 1:
                v += "-2/8";
                break;
            case 2:
                v += "-3/8";
                break;
            case 3:
                v += "-4/8";
                break;
            case 4:
                v += "-5/8";
                break;
            case 5:
                v += "-6/8";
                break;
            case 6:
                v += "-7/8";
                break;
            default:
                v += UiString.getString("NoPhaseCompensation");
                break;
        }
        v += ")";
        children.add(new TreeNode<>(UiString.getString("PhaseCorrection") + " = " + v));

        children.add(new TreeNode<>(UiString.getString("IIPBranchNumber") + " = " + iipSummary.getIIPBranchNumber()));

        children.add(new TreeNode<>(UiString.getString("LastIIPBranchNumber") + " = " + iipSummary.getLastIIPBranchNumber()));

        // Each configuration adds a subtree holding its guard settings and its layers.
        for (JaxbIIPSummary.Configuration config : iipSummary.getConfiguration()) {
            children.add(createConfiguration(config));
        }

        return new TreeNode<>(UiString.getString("IIPSummaryInformation"), children);
    }

    /**
     * The node label is looked up as the configuration's name with "Configuration" appended, so
     * the key depends on the parsed name.
     */
    private static TreeNode<String> createConfiguration(JaxbIIPSummary.Configuration configuration) {
        List<TreeNode<String>> children = new ArrayList<>();

        String v = "" + configuration.getGuardMode() + " (";
        switch (configuration.getGuardMode()) {
            case 0:
                v += UiString.getString("Reserved");
                break;
            case 1:
                v += "Mode1";
                break;
            case 2:
                v += "Mode2";
                break;
            case 3:
                v += "Mode3";
                break;
            default:
                v += UiString.getString("Unknown");
                break;
        }
        v += ")";
        children.add(new TreeNode<>(UiString.getString("GuardMode") + " = " + v));

        v = "" + configuration.getGuardInterval() + " (";
        // There is no default branch, so values outside 0 to 3 leave empty parentheses: 5 renders
        // as "5 ()".
        switch (configuration.getGuardInterval()) {
            case 0:
                v += "1/32";
                break;
            case 1:
                v += "1/16";
                break;
            case 2:
                v += "1/8";
                break;
            case 3:
                v += "1/4";
                break;
        }
        v += ")";
        children.add(new TreeNode<>(UiString.getString("GuardInterval") + " = " + v));

        children.add(new TreeNode<>(UiString.getString("PartialReceptionFlag") + " = " + configuration.getPartialReceptionFlag()));

        for (JaxbIIPSummary.Configuration.Layer layer : configuration.getLayer()) {
            children.add(createLayer(layer));
        }

        return new TreeNode<>(UiString.getString(configuration.getName() + "Configuration"), children);
    }

    /**
     * One node per layer, labelled LayerA, LayerB and so on from the layer number, with its
     * modulation, coding, interleaving, segment and bit rate fields.
     */
    private static TreeNode<String> createLayer(JaxbIIPSummary.Configuration.Layer layer) {
        List<TreeNode<String>> children = new ArrayList<>();

        String v = "" + layer.getModulation() + " (";
        switch (layer.getModulation()) {
            case 0:
                v += UiString.getString("DQPSK");
                break;
            case 1:
                v += UiString.getString("QPSK");
                break;
            case 2:
                v += UiString.getString("16QAM");
                break;
            case 3:
                v += UiString.getString("64QAM");
                break;
            default:
                v += UiString.getString("NotUsedLayer");
                break;
        }
        v += ")";
        children.add(new TreeNode<>(UiString.getString("Modulation") + " = " + v));

        v = "" + layer.getCodeRatingInnerCode() + " (";
        // Codes 0 to 4 give rates 1/2 through 7/8; any other code marks the layer as unused.
        switch (layer.getCodeRatingInnerCode()) {
            case 0:
                v += "1/2";
                break;
            case 1:
                v += "2/3";
                break;
            case 2:
                v += "3/4";
                break;
            case 3:
                v += "5/6";
                break;
            case 4:
                v += "7/8";
                break;
            default:
                v += UiString.getString("NotUsedLayer");
                break;
        }
        v += ")";
        children.add(new TreeNode<>(UiString.getString("CodingRateInnerCode") + " = " + v));

        v = "" + layer.getTimeInterleaving() + " (";
        // Each code lists the value for each of the three modes, e.g. code 2 gives 8, 4 and 2 for
        // Modes 1, 2 and 3.
        switch (layer.getTimeInterleaving()) {
            case 0:
                v += "Mode1=0, Mode2=0, Mode3=0";
                break;
            case 1:
                v += "Mode1=4, Mode2=2, Mode3=1";
                break;
            case 2:
                v += "Mode1=8, Mode2=4, Mode3=2";
                break;
            case 3:
                v += "Mode1=16, Mode2=8, Mode3=4";
                break;
            default:
                v += UiString.getString("NotUsedLayer");
                break;
        }
        v += ")";
        children.add(new TreeNode<>(UiString.getString("TimeInterleaving") + " = " + v));

        children.add(new TreeNode<>(UiString.getString("Segments") + " = " + layer.getSegments()));

        // The bit rate is divided by 1e6 and printed as a double, e.g. 4000000 becomes "4.0"
        // followed by the megabits label.
        v = "" + layer.getBitRate() / 1e6 + " " + UiString.getString("megabitsPerSecond");
        children.add(new TreeNode<>(UiString.getString("Bitrate") + " = " + v));

        // Layer number 1 maps to 'A', 2 to 'B' and 3 to 'C', giving keys "LayerA" and so on;
        // number 0 would give '@'.
        char c = (char) ('A' + layer.getNumber() - 1);
        return new TreeNode<>(UiString.getString("Layer" + c), children);
    }
}
