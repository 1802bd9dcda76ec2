/*
 * Presents an analysis session's packets as a navigation tree and keeps that tree in step with the
 * analysis. The tree holds three sorted sets of user-chosen filters (PIDs, SI identifier lists and
 * Ethernet data flows) and a custom search manager; changes to them and every listener callback
 * call updateTree, which picks a builder from the "Packets" mode flag and applies it on the event
 * dispatch thread. startUpdating registers the listeners and restores saved data flows, and
 * stopUpdating removes them and writes the named data flows back to the global filter preferences,
 * so the two are used as a pair. Adding a filter first runs its packet search on a separate thread
 * behind a progress dialog, and the filter is only recorded if that search was not cancelled. PID,
 * packet and SI navigation URIs are resolved here into commands, and inner actions drive the add,
 * edit and remove dialogs.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree;

import com.tortarix.vbu.mpeg.ChangeListener;
import com.tortarix.vbu.mpeg.PropertyStore;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisModeChangeListener;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableIdentifier;
import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;
import com.tortarix.vbu.mpeg.api.analysis.standard.StandardChangeListener;
import com.tortarix.vbu.mpeg.api.analysis.standard.StreamInterpretation;
import com.tortarix.vbu.mpeg.api.analysis.transport.EthernetFilter;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.api.analysis.transport.PIDsChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.transport.SpecialPidsChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.transport.TransportStream;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.PacketSearch;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationAction;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationManager;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTree;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeNode;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeUpdater;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeVisitor;
import com.tortarix.vbu.mpeg.impl.analysis.si.IdentifierList;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ModalProgressDialog;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.StringRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.FilterPreferences;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs.SelectPidTask;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs.SingleTaskDialog;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree.customsearch.CustomSearchManager;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;

/** This is the main packet structure tree of the analyser. It presents the
  * packets filtered and broken up into relevant buckets.
  * <p>
  * As part of that functionality, the packet tree supports the addition of
  * PID- and SI-based filtered nodes, custom searches, and pcap data flows.
  *
  * The tree builds a view *around* an existing packet store. No packet
  * analysis is handled by the tree itself, but rather it's done as part of the
  * Analysis state. The PacketTree simply provides a view on to that raw
  * information.
  *
  * Custom searches are held by a CustomSearchManager owned by this tree.
  * </p>
  */
public class PacketTree extends NavigationTree
  implements AnalysisModeChangeListener, PIDsChangedListener, StandardChangeListener,
    SpecialPidsChangedListener, ChangeListener<CustomSearchManager>
{
  // Fields...

  private final MpegSession mpegSession;
  /**
   * Actions that need the navigation manager are assigned in the constructor, once the session is
   * known; the rest come from field initializers. All of them are handed to the tree builder on
   * each update made while packets are available.
   */
  private final Action addPidDialogAction;
  private final Action removeAllPidsAction = new RemoveAllPidsAction();
  private final Action removeSelectedPidAction;
  private final Action addSiPidDialogAction;
  private final Action removeAllSiAction = new RemoveAllSiAction();
  private final Action removeSelectedSiAction;
  private final Action addDataFlowDialogAction;
  private final Action removeAllDataFlowsAction = new RemoveAllDataFlowsAction();
  private final Action removeSelectedDataFlowAction;
  private final Action editSelectedDataFlowAction;
  /**
   * Renderer returned by getRenderer for PlaceholderNode values; dispose sets it to null.
   */
  private TreeCellRenderer placeholderRenderer = new PlaceholderNodeRenderer();

  /**
   * PIDs shown as filtered nodes, held as Integer objects. A TreeSet orders its elements, so the
   * set is also the duplicate check: contains and remove match by that ordering.
   */
  private SortedSet filteredPids = new TreeSet();
  /**
   * SI filters, held as IdentifierList objects; they must be mutually comparable for the TreeSet,
   * and lookups match by that ordering, which is how removeSiPid finds a stored list from a newly
   * built one.
   */
  private SortedSet filteredSi = new TreeSet();
  private CustomSearchManager customSearches = new CustomSearchManager();
  /**
   * Last known value of the "Packets" mode flag, compared in startUpdating to decide on a rebuild
   * from scratch. It starts true, so a first start in a mode without packets causes a full
   * rebuild.
   */
  private boolean packetsAvailable = true;
  /**
   * Ethernet data flow filters shown as nodes; in pcap mode they are written to and restored from
   * the global filter preferences when updating stops and starts.
   */
  private SortedSet<EthernetFilter> filteredDataFlows = new TreeSet<EthernetFilter>();

  // Interface...

  public PacketTree(MpegSession sess)
  {
    // The superclass builds the tree through PacketTreeConstructor, which hides the root node.
    super(sess.getNavigationManager(), "PacketTree",
      UiString.getString("Packets"), new PacketTreeConstructor());
    mpegSession = sess;
    NavigationManager mgr = sess.getNavigationManager();

    addPidDialogAction = new AddPidDialogAction(mgr);
    removeSelectedPidAction = new RemoveSelectedPidAction(mgr);

    addSiPidDialogAction = new AddSiPidDialogAction(mgr);
    removeSelectedSiAction = new RemoveSelectedSiAction(mgr);

    addDataFlowDialogAction = new AddDataFlowDialogAction(mgr);
    removeSelectedDataFlowAction = new RemoveSelectedDataFlowAction(mgr);
    editSelectedDataFlowAction = new EditSelectedDataFlowAction(mgr);
    // Every action field is assigned before this first build, because updateTree passes them all
    // to DeferredPacketTreeBuilder; calling it earlier would hand it nulls for the final fields
    // still unset.
    updateTree(false);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void loadPreferences(PropertyStore source)
  {
    // The superclass loads first, then the custom searches are loaded against the session's
    // current transport stream.
    super.loadPreferences(source);

    customSearches.load(source, mpegSession.getTransportStream());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void savePreferences(PropertyStore dest)
  {
    // With no analysis no custom searches are written; the superclass saves in every case, after
    // the searches.
    Analysis anal = mpegSession.getAnalysis();

    // Custom searches are only saved while packets are available.
    if (anal != null && anal.getAnalysisMode().checkFlag("Packets"))
    {
      customSearches.save(dest);
    }

    super.savePreferences(dest);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void dispose()
  {
    // The custom searches are disposed after the superclass, and the placeholder renderer
    // reference is dropped.
    super.dispose();
    placeholderRenderer = null;
    customSearches.dispose();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void stopUpdating()
  {
    // The inherited updating flag guards this, so a repeated stop does nothing and listener
    // removal stays matched to registration in startUpdating.
    if (updating)
    {
      super.stopUpdating();

      Analysis anal = mpegSession.getAnalysis();
      if (anal != null)
      {
        AnalysisMode mode = anal.getAnalysisMode();
        // Each listener removed here mirrors one added in startUpdating; a null transport stream
        // or stream interpretation is skipped in both.
        mode.removeAnalysisModeListener(this);

        TransportStream stream = anal.getTransportStream();
        if (stream != null)
        {
          stream.removePIDsChangedListener(this);
          stream.removeSpecialPidsChangedListener(this);
        }
        StreamInterpretation spmgr = anal.getStreamInterpretation();
        if (spmgr != null)
        {
          spmgr.removeStandardChangeListener(this);
        }

        // Data flows are persisted only in pcap mode. An empty set stores null, so the next
        // startUpdating restores nothing.
        if (mode.checkFlag("FileTypePCap"))
        {
          FilterPreferences dfilterprefs = mpegSession.getGlobalPreferences().getFilterPreferences();
          if (filteredDataFlows.size() == 0)
          {
            dfilterprefs.setDataFlowFilterList(null);
          }
          else
          {
            // Only named, non-default filters are kept in the preferences.
            ArrayList<EthernetFilter> copy = 
              new ArrayList<EthernetFilter>(filteredDataFlows);
            // The copy is filtered so the live set keeps unnamed and default-named flows for the
            // rest of the session. Example: flows named "A", null and the default name leave only
            // "A" in the stored list; the default-name test ignores case.
            for (Iterator<EthernetFilter> iter = copy.iterator(); iter.hasNext();)
            {
              EthernetFilter f = iter.next();
              if (f.getFilterName() == null ||
                f.getFilterName().equalsIgnoreCase(EthernetFilter.getDefaultFilterName()))
              {
                iter.remove();
              }
            }
            dfilterprefs.setDataFlowFilterList(copy);
          }
        }


        // Removed last, matching its registration as the last listener in startUpdating.
        customSearches.removeChangeListener(this);
      }
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void startUpdating()
  {
    // Guarded by the inherited updating flag, so a second call does not register the listeners
    // twice.
    if (!updating)
    {
      super.startUpdating();

      Analysis anal = mpegSession.getAnalysis();
      if (anal != null)
      {
        // The mode is compared against packetsAvailable before that field is refreshed, so a flag
        // that flipped while the tree was stopped, for example true before and false now, produces
        // a permanent rebuild that also restores the selection.
        AnalysisMode mode = anal.getAnalysisMode();
        // Rebuild from scratch if packet availability has changed.
        updateTree(mode.checkFlag("Packets") != packetsAvailable);
        // Recorded only after the comparison; analysisModeChanged keeps it current while updating.
        packetsAvailable = mode.checkFlag("Packets");
        mode.addAnalysisModeListener(this);

        TransportStream stream = anal.getTransportStream();
        if (stream != null)
        {
          stream.addPIDsChangedListener(this);
          stream.addSpecialPidsChangedListener(this);
        }
        StreamInterpretation spmgr = anal.getStreamInterpretation();
        if (spmgr != null)
        {
          spmgr.addStandardChangeListener(this);
        }

        if (mode.checkFlag("FileTypePCap"))
        {
          // Restore the data flow filters saved in the preferences.
          FilterPreferences dfilterprefs = mpegSession.getGlobalPreferences().getFilterPreferences();
          if (dfilterprefs.getDataFlowFilterList() != null)
          {
            // Each saved flow goes through addDataFlow, which shows a progress dialog per flow and
            // skips flows already in the set; a cancelled search leaves that flow out.
            for (EthernetFilter f : dfilterprefs.getDataFlowFilterList())
            {
              addDataFlow(f);
            }
          }

        }

        customSearches.addChangeListener(this);
        updateTree(false); // force an update
      }
    }
  }

  /** Adds a data flow to the tree.
  */
  public NavigationTreeNode addDataFlow(EthernetFilter filter)
  {
    // A filter already present is not searched again; its existing node is returned. The result is
    // null when the user cancels; with no transport stream nothing is added and the result is
    // whatever findNode gives for the filter.
    if (!filteredDataFlows.contains(filter))
    {
      TransportStream stream = mpegSession.getTransportStream();
      if (stream != null)
      {
        PacketSearch search = stream.getEthernetFilteredPacketSearch(filter);
        // The search is initialised on its own thread, started before the dialog is made visible;
        // wasCancelled is read only once the dialog has been disposed.
        SearchInitThread searchInitThread = new SearchInitThread(search);
        ModalProgressDialog mpd = new ModalProgressDialog(getTreeComponent(), searchInitThread, filter.getFilterName());
        searchInitThread.start();
        mpd.setVisible(true);
        mpd.dispose();
        if (searchInitThread.wasCancelled())
        {
          return null;
        }
        // Recorded only after the search completed, so a cancelled flow is not added.
        filteredDataFlows.add(filter);
        // TODO - real change notifications!
        updateTree(false);
      }
    }
    return findNode(filter);
  }

  /** This method programmatically adds a PID.
    */
  public NavigationTreeNode addPid(int pid)
  {
    // Boxed so it can be stored in and matched against filteredPids. Same contract as addDataFlow:
    // null on cancel, the existing node for a PID already present. Example: addPid(0x100) twice
    // searches once; the second call only calls findNode(256).
    Integer id = new Integer(pid);
    if (!filteredPids.contains(id))
    {
      TransportStream stream = mpegSession.getTransportStream();
      if (stream != null)
      {
        PacketSearch search = stream.getPidFilteredPacketSearch(pid);
        SearchInitThread searchInitThread = new SearchInitThread(search);
        // The progress dialog is titled with the PID as rendered by StringRenderer.
        ModalProgressDialog mpd = new ModalProgressDialog(getTreeComponent(), searchInitThread, StringRenderer.getString(pid));
        searchInitThread.start();
        mpd.setVisible(true);
        mpd.dispose();
        if (searchInitThread.wasCancelled())
        {
          return null;
        }
        filteredPids.add(id);
        // TODO - real change notifications!
        updateTree(false);
      }
    }
    return findNode(id);
  }

  /** Removes a PID from the tree structure.
    */
  public void removePid(int pid)
  {
    Integer id = new Integer(pid);
    // Removing an absent PID is a no-op and triggers no update.
    if (filteredPids.contains(id))
    {
      filteredPids.remove(id);
      // TODO - real change notifications!
      updateTree(false);
    }
  }

  /** Programmatically adds a PID. This version takes in a PID object and strips
    * out the ID.
    */
  public NavigationTreeNode addPid(PID p) {
    // Delegates by numeric id, so a PID object and its int form address the same node.
    return addPid(p.getId());
  }

  /** Removes a PID from the tree structure. This version takes a PID object
    * and strips out the ID.
    */
  public void removePid(PID p) {
    removePid(p.getId());
  }

  /** Adds a SI filtered search. The parameters are packed into the
    * identifiers list. Only PID-based filters are supported; a non-negative
    * table_id is rejected.
    */
  public NavigationTreeNode addSi(IdentifierList idl) {
    // A list already present skips validation and search and just returns its node.
    if (!filteredSi.contains(idl))
    {
      // Only a missing table_id, a null value or a negative one passes; createSiIdentifiers uses
      // -1 for that reason. Example: "table_id=-1,pid=18" passes, "table_id=0,pid=18" throws.
      SubtableIdentifier tid = idl.findIdentifier("table_id");
      Number tidval = tid != null ? tid.getNumericValue() : null;
      if (tid != null && tidval != null && tidval.longValue() >= 0L)
      {
        // TODO - support table_id filtering.
        throw new UnsupportedOperationException("Only SI PID filters currently supported");
      }
      // Without a pid identifier nothing is searched or added, and the result is findNode on the
      // list.
      SubtableIdentifier pid = idl.findIdentifier("pid");
      if (pid != null)
      {
          int pidval = pid.getNumericValue().intValue();
          TransportStream stream = mpegSession.getTransportStream();
          if (stream != null)
          {
            // The search is keyed on the PID value alone; the table_id entry only takes part in
            // set membership.
            PacketSearch search = stream.getSiFilteredPacketSearch(pidval);
            SearchInitThread searchInitThread = new SearchInitThread(search);
            ModalProgressDialog mpd = new ModalProgressDialog(getTreeComponent(), searchInitThread, StringRenderer.getString(pidval));
            searchInitThread.start();
            mpd.setVisible(true);
            mpd.dispose();
            if (searchInitThread.wasCancelled())
            {
              return null;
            }

            // The whole identifier list, not the bare PID, is the set entry and the key passed to
            // findNode.
            filteredSi.add(idl);
            // TODO - real change notifications!
            updateTree(false);
          }
      }
    }
    return findNode(idl);
  }

  /**
   * Builds the SI key for a PID; for pid 18 it is "table_id=-1,pid=18". The add, remove and
   * navigation paths all use this form, so they agree on one key per PID.
   */
  private IdentifierList createSiIdentifiers(int pid) {
    return new IdentifierList("table_id=-1,pid="+pid);
  }

  /** Removes a SI filtered search Node.
    */
  public void removeSi(IdentifierList filter)
  {
    // The lookup goes by the set's ordering, so a newly built list with the same identifiers
    // matches the stored one.
    if (filteredSi.contains(filter))
    {
      filteredSi.remove(filter);
      // TODO - real change notifications!
      updateTree(false);
    }
  }

  /** Adds the SI filter based on the specified PID.
    */
  public NavigationTreeNode addSiPid(PID pid) {
    return addSi(createSiIdentifiers(pid.getId()));
  }

  /** Adds the SI filter based on the specified PID.
    */
  public NavigationTreeNode addSiPid(int pid) {
    return addSi(createSiIdentifiers(pid));
  }

  /** Removes the SI filter based on the specified PID.
    */
  public void removeSiPid(PID pid) {
    removeSi(createSiIdentifiers(pid.getId()));
  }

  /** Removes the SI filter based on the specified PID.
    */
  public void removeSiPid(int pid) {
    removeSi(createSiIdentifiers(pid));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected TreeCellRenderer getRenderer(Object val)
  {
    // Placeholder nodes get their own renderer; every other value uses the superclass choice.
    if (val instanceof PlaceholderNode)
    {
      return placeholderRenderer;
    }
    else
    {
      return super.getRenderer(val);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected NavigationCommand resolveMyUri(String navSpace, String navUri)
  {
    NavigationCommand cmd = null;
    NavigationTreeNode root = null;

    // Build the tree first if it doesn't hold an all-packets node yet.
    boolean update = false;
    // The tree is rebuilt before resolving when the root is missing, empty, or has no
    // AllPacketsNode or EthernetAllPacketsNode among its direct children, since packet URIs are
    // resolved under those nodes. On the event dispatch thread the rebuild finishes before the
    // lookup below; elsewhere it is only queued.
    if((root = getRoot()) == null || getRoot().getChildCount() == 0)
    {
      update = true;
    }
    else
    {
      int numChild = root.getChildCount();
      boolean packetsHit = false;
      // The scan stops at the first matching child.
      for(int i = 0; i < numChild && packetsHit == false; i++)
      {
        if(root.getChildAt(i) instanceof AllPacketsNode || 
            root.getChildAt(i) instanceof EthernetAllPacketsNode)
        {
          packetsHit = true;
        }
      }
      if(!packetsHit)
      {
        update = true;
      }
    }
    if(update)
    {
      updateTree(false);
    }

    // The superclass gets the first chance; the spaces below are tried only when it resolves
    // nothing and the analysis has packets.
    cmd = super.resolveMyUri(navSpace, navUri);
    if (cmd == null)
    {
      Analysis anal = mpegSession.getAnalysis();
      if (anal != null && anal.getAnalysisMode().checkFlag("Packets"))
      {
        if (navSpace.equalsIgnoreCase("/pid"))
        {
          // navUri goes through Integer.decode, so "256" and "0x100" both name PID 256; an
          // unparsable value throws NumberFormatException.
          cmd = new PidNavigationCommand(this, Integer.decode(navUri));
        }
        else if(navSpace.equalsIgnoreCase("/ethernetpacket"))
        {
          // Ethernet and plain packet numbers are resolved relative to the all-packets node of the
          // matching type that findNodeType finds from the root.
          cmd = new PacketNavigationCommand(this, findNodeType(getRoot(), EthernetAllPacketsNode.class,1), Integer.decode(navUri));
        }
        else if (navSpace.equalsIgnoreCase("/packet"))
        {
          cmd = new PacketNavigationCommand(this, findNodeType(getRoot(), AllPacketsNode.class,1), Integer.decode(navUri));
        }
        else if (navSpace.equalsIgnoreCase("/si"))
        {
          IdentifierList idl = new IdentifierList(navUri);
          if (idl.findIdentifier("table_id") == null)
          {
            // A URI without a table_id gets table_id=-1 inserted at the front, so "pid=18" takes
            // the same form as createSiIdentifiers(18) and passes the check in addSi.
            idl = idl.addIdentifier(0, IdentifierList.makeIdentifier("table_id", -1L));
          }
          cmd = new SiPacketNavigationCommand(this, idl);
        }
      }
    }
    return cmd;
  }

  public NavigationCommand makeNavigationCommand(NavigationTreeNode node)
  {
    // PID and SI filtered nodes carry their key as the user object, which is turned back into the
    // matching command; other nodes go to the superclass. The remove and edit actions pass parent
    // nodes through here.
    if (node instanceof PidFilteredNode)
    {
      return new PidNavigationCommand(this, (Integer)node.getUserObject());
    }
    else if (node instanceof SIFilteredNode)
    {
      return new SiPacketNavigationCommand(this, (IdentifierList)node.getUserObject());
    }
    return super.makeNavigationCommand(node);
  }

  // From PIDsChangedListener
  public void pidsChanged()
  {
    // TODO - this may impact the selection of an active PID.
    updateTree(false);
  }

  // From StandardChangeListener
  public void standardChanged(Standard newStd)
  {
    // TODO - this may impact the selection of an active PID.
    updateTree(false);
  }

  // From SpecialPidsChangedListener
  public void IIPPidChanged(int value)
  {
    // A special PID change triggers an incremental update; the new value itself is not used.
    updateTree(false);
  }

  // From SpecialPidsChangedListener
  public void SFNMIPPidChanged(int value)
  {
    updateTree(false);
  }


  // From AnalysisModeChangeListener

  public void analysisModeChanged(AnalysisMode mode, String flagName, Object oldVal, Object newVal)
  {
    // Only the "Packets" flag matters: it decides between the deferred and real-time builders, so
    // the tree is cleared and rebuilt with the selection restored. packetsAvailable is updated
    // afterwards, but updateTree reads the flag from the mode itself, so the order does not change
    // which builder runs.
    if (flagName.equals("Packets"))
    {
      updateTree(true);
      packetsAvailable = newVal.equals(Boolean.TRUE);
    }
  }

  // Implementation...

  protected void updateTree(boolean permanent)
  {
    // With no analysis nothing is built. permanent decides both whether the root's children are
    // discarded first and whether the selection is restored afterwards.
    Analysis anal = mpegSession.getAnalysis();
    if (anal != null)
    {
      AnalysisMode mode = anal.getAnalysisMode();

      PacketTreeAdapter replacementTree = null;
      // With packets available the deferred builder gets the live filter sets and all actions;
      // otherwise the real-time builder needs only the session and updater.
      if (mode.checkFlag("Packets"))
      {
        replacementTree = new DeferredPacketTreeBuilder(mpegSession, filteredPids, filteredSi, customSearches, this, updater, addPidDialogAction, removeAllPidsAction, removeSelectedPidAction, addSiPidDialogAction, removeAllSiAction,removeSelectedSiAction, addDataFlowDialogAction, removeAllDataFlowsAction,removeSelectedDataFlowAction, editSelectedDataFlowAction, filteredDataFlows);
      }
      else
      {
        replacementTree = new RtPacketTreeBuilder(mpegSession, updater);
      }
      // The updater is created on the calling thread, so it captures the current root and the
      // selected node's text now, even when it runs later from the event queue.
      Runnable runnable = new PacketTreeUpdater(permanent, permanent, replacementTree, getRoot(), updater);

      // On the event dispatch thread we do it immediately. Otherwise, we
      // stick it on the event queue.
      if (SwingUtilities.isEventDispatchThread())
      {
        runnable.run();
      }
      else
      {
        SwingUtilities.invokeLater(runnable);
      }
    }
  }

  /**
   * Any custom search change triggers an incremental update.
   */
  public void changed(CustomSearchManager obj)
  {
    // TODO - handle something more specific than a tree update.
    updateTree(false);
  }

  // Inner classes...

  private static class PacketTreeConstructor extends ContentFactory {
    public JTree constructTree(TreeModel mgr) {
      JTree tree = super.constructTree(mgr);
      // The root is hidden, so its children appear as the top-level rows.
      tree.setRootVisible(false);
      return tree;
    }

    public NavigationTreeNode constructRootNode(NavigationTreeUpdater updater)
    {
      // A new PacketRootNode is returned as the root on every call.
      return new PacketRootNode();
    }
  }

  /**
   * Applies a builder to the root as a Runnable, so updateTree can run it directly or queue it.
   */
  private class PacketTreeUpdater implements Runnable
  {
    private NavigationTreeNode root;
    private NavigationTreeUpdater updater;
    private NavigationTreeVisitor treeBuilder;
    private String oldNodeText;
    /**
     * When true, the previously selected node is found again by its text and reselected after
     * building.
     */
    private boolean keepSelection;
    private boolean trashItFirst;

    public PacketTreeUpdater(boolean trashit, boolean keepsel,
      NavigationTreeVisitor builder, NavigationTreeNode root, NavigationTreeUpdater u)
    {
      this.trashItFirst = trashit;
      this.keepSelection = keepsel;
      this.root = root;
      this.updater = u;
      this.treeBuilder = builder;
      // Only the text of the selection is kept, because a full rebuild discards the root's
      // children.
      NavigationTreeNode selNode = getSelectedNode();
      this.oldNodeText = selNode != null ? selNode.getText() : null;
    }

    public void run()
    {
      // Skipped once the session is disposed, which matters for runs queued with invokeLater.
      if (mpegSession.isDisposed())
      {
        return;
      }

      if (trashItFirst)
      {
        // A full rebuild clears the root, lets the builder visit with 5 instead of the 1 of the
        // incremental path, and reports the whole child structure as changed.
        root.removeAllChildren();
        root.accept(treeBuilder, 5);
        updater.childStructureChanged(root);
      }
      else
      {
        root.accept(treeBuilder, 1);
      }
      // Reselection happens only while the tree component is showing; when the old text is no
      // longer found, the root is selected instead.
      if (keepSelection && getTreeComponent().isShowing())
      {
        NavigationTreeNode selNode = oldNodeText != null ?
                 findNodeText(root, oldNodeText) : null;
        if (selNode == null) selNode = root;
        mpegSession.getNavigationManager().selectAll(makeNavigationCommand(selNode));

      }
    }

    /**
     * Depth-first, pre-order search by exact text: the node itself is checked, then each child
     * until one subtree returns a match; null when nothing matches.
     */
    protected NavigationTreeNode findNodeText(NavigationTreeNode node, String text)
    {
      if (node.getText().equals(text))
      {
        return node;
      }

      NavigationTreeNode result = null;
      for (int i = 0; i < node.getChildCount() && result == null; i++)
      {
        result = findNodeText((NavigationTreeNode)node.getChildAt(i), text);
      }
      return result;
    }
  }

  private class AddPidDialogAction extends NavigationAction
  {
    public AddPidDialogAction(NavigationManager m)
    {
      super(UiString.getString("AddPidDialog"), 
        Images.ImagesEnum.AddPidDialog.getIcon(), m);
    }

    public void actionPerformed(ActionEvent e)
    {
      // A null result adds nothing; otherwise each returned PID object goes through addPid.
      Collection pids = SelectPidTask.showSelectPidDialog(
        mpegSession, getTreeComponent(), (String)getValue(Action.NAME), true, false);

      // Navigate to the first PID that was actually added.
      int pid = -1;
      if (pids != null)
      {
        Iterator iter = pids.iterator();
        while (iter.hasNext())
        {
          PID p = (PID)iter.next();
          // addPid gives null on a cancelled search or when no node is found, so navigation goes
          // to the first PID with a node, including one already present. Example: choosing 0x100
          // (cancelled) then 0x101 navigates to 0x101.
          if (addPid(p) != null && pid == -1)
          {
            pid = p.getId();
          }
        }
      }
      if (pid != -1)
      {
        navigateTo(new PidNavigationCommand(PacketTree.this, pid));
      }
    }
  }

  private class RemoveAllPidsAction extends AbstractAction
  {
    public RemoveAllPidsAction()
    {
      super(UiString.getString("RemoveAll"), 
        Images.ImagesEnum.RemoveAllPackets.getIcon());
    }

    public boolean isEnabled()
    {
      // Re-evaluated on each query, so the action is enabled exactly while the set is non-empty.
      return filteredPids.size() > 0;
    }

    public void actionPerformed(ActionEvent e)
    {
      // Clearing, then one incremental update, removes all PID nodes in a single pass.
      filteredPids.clear();
      // TODO - change notifications
      updateTree(false);
    }
  }

  private class RemoveSelectedPidAction extends NavigationAction
  {
    public RemoveSelectedPidAction(NavigationManager m)
    {
      super(UiString.getString("Remove"), Images.ImagesEnum.RemovePackets.getIcon(), m);
    }

    public boolean isEnabled()
    {
      // Enabled only for a search node whose key is an Integer in filteredPids, so search nodes
      // keyed by other types do not enable it.
      if (getSelectedNode() instanceof PacketSearchNode) {
        Object sel = getSelectedNode().getUserObject();
        return sel instanceof Integer && filteredPids.contains(sel);
      }
      return false;
    }

    public void actionPerformed(ActionEvent e)
    {
      // The enabled test is repeated so the selection read below is known to be a PID node.
      if (isEnabled())
      {
        // Navigate to the parent before the node is removed.
        NavigationTreeNode parent = (NavigationTreeNode)getSelectedNode().getParent();

        Object userObject = getSelectedNode().getUserObject();
        // Parent and key are read first because navigating changes the selection; moving to the
        // parent before the removal keeps the selection off a node the rebuild drops.
        navigateTo(makeNavigationCommand(parent));

        if (userObject instanceof Integer)
        {
          filteredPids.remove(userObject);
          // TODO - change notifications
          updateTree(false);
        }
      }
    }
  }

  private class AddDataFlowDialogAction extends NavigationAction
  {
    public AddDataFlowDialogAction(NavigationManager m)
    {
      super(UiString.getString("EthernetFilterDialogTitle"),
        Images.ImagesEnum.AddPidDialog.getIcon(), m);
    }

    public void actionPerformed(ActionEvent e)
    {
      if (mpegSession.getAnalysis() != null)
      {
        // Names of the stream's existing data flow filters are handed to the task.
        Map filters = mpegSession.getAnalysis().
          getTransportStream().getDataFlowFilters();
        EthernetFilterTask task = new EthernetFilterTask(filters.keySet());
        // Only a result of 0 proceeds. The action does not touch filteredDataFlows; it only
        // navigates with a DataFlowNavigationCommand for the new filter. The task is disposed
        // whether or not the dialog proceeded.
        if (SingleTaskDialog.showDialog(getTreeComponent(), task, false) == 0)
        {
          EthernetFilter filt = task.getFilter();
          if (filt != null)
          {
            navigateTo(new DataFlowNavigationCommand(PacketTree.this, filt));
          }
        }
        task.dispose();
      }
    }
  }

  private class RemoveAllDataFlowsAction extends AbstractAction
  {
    public RemoveAllDataFlowsAction()
    {
      super(UiString.getString("RemoveAll"),
        Images.ImagesEnum.RemoveAllPackets.getIcon());
    }

    public boolean isEnabled()
    {
      // Enabled while any data flow is in the set.
      return filteredDataFlows.size() > 0;
    }

    public void actionPerformed(ActionEvent e)
    {
      filteredDataFlows.clear();
      updateTree(false);
    }
  }

  /**
   * Specific action to remove a data-flow Ethernet-filter from the tree.
   */
  private class RemoveSelectedDataFlowAction extends NavigationAction
  {
    /**
     * Constructor for the action.
     * 
     * @param m - the {@link NavigationManager}
     */
    public RemoveSelectedDataFlowAction(final NavigationManager m)
    {
      super(UiString.getString("Remove"), Images.ImagesEnum.RemovePackets.getIcon(), m);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isEnabled()
    {
      if (getSelectedNode() instanceof PacketSearchNode)
      {
        final Object sel = getSelectedNode().getUserObject();
        // Only search nodes keyed by an EthernetFilter in filteredDataFlows enable removal.
        return sel instanceof EthernetFilter && filteredDataFlows.contains(sel);
      }
      return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void actionPerformed(final ActionEvent event)
    {
      if (isEnabled())
      {
        // Navigate to the parent before the node is removed.
        final NavigationTreeNode parent = (NavigationTreeNode) getSelectedNode().getParent();

        final Object userObject = getSelectedNode().getUserObject();
        // Same order as PID removal: leave the node for its parent first, then drop the filter and
        // rebuild.
        navigateTo(makeNavigationCommand(parent));
        
        if (userObject instanceof EthernetFilter)
        {
          filteredDataFlows.remove(userObject);
          // TODO - change notifications
          updateTree(false);
        }
      }
    }
  }

  /**
   * Specific action to edit a data-flow Ethernet filter, that will open the task-editing-frame
   * and populate it with its current filter properties.
   *
   */
  private class EditSelectedDataFlowAction extends NavigationAction
  {
    /**
     * Constructor for the edit action.
     * 
     * @param m - the {@link NavigationManager}
     */
    public EditSelectedDataFlowAction(final NavigationManager m)
    {
      // Title is the "Edit" string followed by the menu ellipses string.
      super(UiString.getString("Edit") + UiString.getString("MenuEllipses"), Images.ImagesEnum.AddPidDialog.getIcon(), m);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isEnabled()
    {
      if (getSelectedNode() instanceof PacketSearchNode)
      {
        final Object sel = getSelectedNode().getUserObject();
        return sel instanceof EthernetFilter && filteredDataFlows.contains(sel);
      }
      return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void actionPerformed(final ActionEvent event)
    {
      if (isEnabled())
      {
        final NavigationTreeNode parent = (NavigationTreeNode) getSelectedNode().getParent();

        final Object userObject = getSelectedNode().getUserObject();

        if (userObject instanceof EthernetFilter && mpegSession.getAnalysis() != null)
        {
          final Map filters = mpegSession.getAnalysis().
            getTransportStream().getDataFlowFilters();
          // The task starts from the selected filter's current settings and is given the existing
          // filter names.
          final EthernetFilterTask task =
            new EthernetFilterTask(filters.keySet(), (EthernetFilter) userObject);
          if (SingleTaskDialog.showDialog(getTreeComponent(), task, false) == 0)
          {
            // On a result of 0 the old filter is replaced: navigate to the parent, remove the old
            // filter and rebuild, then navigate to the edited filter. Any other result keeps the
            // old filter.
            navigateTo(makeNavigationCommand(parent));
            if(userObject instanceof EthernetFilter)
            {
              filteredDataFlows.remove(userObject);
              updateTree(false);
            }
            final EthernetFilter filt = task.getFilter();
            navigateTo(new DataFlowNavigationCommand(PacketTree.this, filt));
          }
          task.dispose();
        }
      }
    }
  }

  private class AddSiPidDialogAction extends NavigationAction
  {
    public AddSiPidDialogAction(NavigationManager m)
    {
      super(UiString.getString("AddSiPidDialog"), 
        Images.ImagesEnum.AddPidDialog.getIcon(), m);
    }

    public void actionPerformed(ActionEvent e)
    {
      Collection pids = SelectPidTask.showSelectPidDialog(
        mpegSession, getTreeComponent(), (String)getValue(Action.NAME), true, false);

      // Navigate to the first selected PID.
      int pid = -1;
      if (pids != null)
      {
        Iterator iter = pids.iterator();
        while (iter.hasNext())
        {
          PID p = (PID)iter.next();
          // Unlike the PID action, navigation targets the first PID selected whether or not its SI
          // search was cancelled.
          addSiPid(p);
          if (pid == -1)
          {
            pid = p.getId();
          }
        }
      }
      if (pid != -1)
      {
        // The navigation key is rebuilt with createSiIdentifiers, so it has the same form as the
        // key addSi stored for that PID.
        navigateTo(new SiPacketNavigationCommand(PacketTree.this, createSiIdentifiers(pid)));
      }
    }
  }

  private class RemoveAllSiAction extends AbstractAction
  {
    public RemoveAllSiAction()
    {
      super(UiString.getString("RemoveAll"), 
        Images.ImagesEnum.RemoveAllPackets.getIcon());
    }

    public boolean isEnabled()
    {
      // Enabled while any SI filter is present.
      return filteredSi.size() > 0;
    }

    public void actionPerformed(ActionEvent e)
    {
      filteredSi.clear();
      // TODO - change notifications
      updateTree(false);
    }
  }

  private class RemoveSelectedSiAction extends NavigationAction
  {
    public RemoveSelectedSiAction(NavigationManager m)
    {
      super(UiString.getString("Remove"), Images.ImagesEnum.RemovePackets.getIcon(), m);
    }

    public boolean isEnabled()
    {
      if (getSelectedNode() instanceof PacketSearchNode)
      {
        Object sel = getSelectedNode().getUserObject();
        // Only search nodes keyed by an IdentifierList in filteredSi enable removal.
        return sel instanceof IdentifierList && filteredSi.contains(sel);
      }
      return false;
    }

    public void actionPerformed(ActionEvent e)
    {
      if (isEnabled())
      {
        // Navigate to the parent before the node is removed.
        NavigationTreeNode parent = (NavigationTreeNode)getSelectedNode().getParent();

        Object userObject = getSelectedNode().getUserObject();
        navigateTo(makeNavigationCommand(parent));

        // The list is removed through the set's ordering, then an incremental update drops its
        // node.
        if (userObject instanceof IdentifierList)
        {
          filteredSi.remove(userObject);
          // TODO - change notifications
          updateTree(false);
        }
      }
    }
  }
}
