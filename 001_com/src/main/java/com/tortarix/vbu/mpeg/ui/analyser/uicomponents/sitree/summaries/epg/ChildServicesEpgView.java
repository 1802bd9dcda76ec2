package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.epg;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.SINode;
import com.tortarix.vbu.mpeg.api.analysis.si.SITreeListener;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.Epg;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.ServiceEpg;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.ServiceId;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.epg.model.EpgModelImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** A base class for EPG views that display the services defined
  * within a child node under the root SI node.
  */
public abstract class ChildServicesEpgView extends EpgSummaryView 
    implements SITreeListener {
    
    /** The current node to populate the UI for.
      */
    private SINode currentNode;
    
    public ChildServicesEpgView(MpegSession mpegSession) {
        super(mpegSession);
        setChannelRenderer(new ServiceIdRenderer());
    }

    @Override
    protected synchronized Callable<Boolean> getPopulator(final MPEGSI si, 
            final EpgModelImpl model, final SINode node) {
        // The node is recorded before the populator runs, so tree events and startUpdating act on
        // this node.
        currentNode = node;
        
        return new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // Entries are collected first and then passed to the model in one addServices
                // call.
                List newEpgEntries = new ArrayList();
                synchronized(this) {
                    List<SINode> rows = node.getChildren();
                    Epg epg = si.getEpg(getEpgIdCode(currentNode));
                    
                    for (SINode rowNode : rows) {
                        ServiceId serviceId = constructServiceId(rowNode);
                        ServiceEpg serviceEpg = 
                            serviceId != null ? epg.getServiceEpg(serviceId) : null;

                        if (serviceEpg != null) {
                            newEpgEntries.add(serviceEpg);
                        }
                    }
                }

                return model.addServices(newEpgEntries);
            }
        };
    }
    
    /** Build the service ID from the given node.
      */
    abstract protected ServiceId constructServiceId(SINode node);
    
    /** Add the specified service.
      */
    protected synchronized void addService(ServiceId serviceId) {
        // This assumes the SI and an EPG for currentNode exist. The model update is submitted to
        // the populate executor rather than run on the calling thread.
        final ServiceEpg service = mpegSession.getMpegSi().getEpg(
            getEpgIdCode(currentNode)).getServiceEpg(serviceId);
        
        if (service != null) {
            getPopulateExecutor().submit(new Callable<Boolean>() {
                public Boolean call() throws InterruptedException {
                    return getModel().addService(service);
                }
            });
        }
    }
    
    /** Remove the service with the specified service ID.
      */
    protected void removeService(ServiceId serviceId) {
        // Unlike additions, removal runs directly on the calling thread.
        getModel().removeService(serviceId);
    }
    
    protected Comparable getEpgRowIdentifier(EpgSubtable subtable) {
        return subtable.getServiceId();
    }
    
    /** Invoked when a new child node is added to this node.
      * @param node the parent node that the child has been added to
      * @param child the child node added to the specified parent node.
      * @param index the index into the parent where the child node was added
      */
    public void nodeAdded(SINode node, SINode child, int index) {
        // An event from a node other than the current one detaches this listener from that node,
        // so the old node stops notifying.
        if (!node.equals(currentNode)) {
            node.removeTreeListener(this);
        } else {
            ServiceId serviceId = constructServiceId(child);
            if (serviceId != null) {
                addService(serviceId);
            }
        }
    }
    
    /** Invoked when a child node is removed from the specified node.
      * @param node the parent node that the child has been removed from
      * @param removed the child that has been removed from the tree
      * @param oldIndex the index into the old node where the child was
      */
    public void nodeRemoved(SINode node, SINode removed, int oldIndex) {
        if (!node.equals(currentNode)) {
            node.removeTreeListener(this);
        } else {
            ServiceId serviceId = constructServiceId(removed);
            if (serviceId != null) {
                removeService(serviceId);
            }
        }
    }
    
    /**
     * Name changes do not alter the service rows.
     */
    @Override
    public void nameChanged(SINode node) {
    }
    
    /** Start updating the UI, listening for changes to the current node.
      */
    @Override
    public void startUpdating() {
        // This runs before super.startUpdating, while `updating` still holds the previous state.
        // The listener is therefore added only when updating was off.
        if (!updating && currentNode != null) {
            currentNode.addTreeListener(this);
        }
        
        super.startUpdating();
    }

    /** Disable updating the EPG table.
      */
    @Override
    public void stopUpdating() {
        // This runs before super.stopUpdating, so the listener is removed only when updating was
        // on.
        if (updating && currentNode != null) {
            currentNode.removeTreeListener(this);
        }
        
        super.stopUpdating();
    }
}
