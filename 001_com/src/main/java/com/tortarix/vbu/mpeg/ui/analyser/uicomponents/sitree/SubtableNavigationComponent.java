package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSection;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.SINode;
import com.tortarix.vbu.mpeg.api.analysis.si.SISubtableListener;
import com.tortarix.vbu.mpeg.api.analysis.si.SectionChangeListener;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableVersionChangeListener;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.Updateable;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.Flasher;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.FreezableTable;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.EventListener;
import java.util.List;
import java.util.ResourceBundle;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;

/**
 * This component allows users to navigate SI nodes, subtables and sections.
 * 
 */
public class SubtableNavigationComponent extends JPanel implements Updateable,
      SISubtableListener, SubtableVersionChangeListener,
      ItemListener, ActionListener, SubtableNavigationListener,
      SectionChangeListener
{

   /** UI text resource bundle */
   private static ResourceBundle res =
         ResourceBundle.getBundle("com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.Res");

   /** The combobox showing all subtables of the current SI node */
   private JComboBox subtableCombo;

   /** The combobox showing all versions of the current subtable */
   private JComboBox versionCombo;

   /** The combobox showing all sections of the current version */
   private JComboBox sectionCombo;

   /** Default background colour from the combobox */
   private final Color defaultComboBackground;

   /** Listeners */
   private final EventListenerList listeners = new EventListenerList();

   /** Flag to signal whether we're currently listening for update events */
   private boolean isUpdating = false;

   /** Flag to signal whether we're frozen. Frozen components don't listen for updates */
   private boolean isFrozen = false;

   /** The id of the subtable that's currently selected. It is tracked globally to
    *  select the same subtable when the user switches between SI nodes. */
   private String currentSubtableId = null;

   /** The currently selected section number. This is tracked globally for the
    *  same reasons as {@link #currentSerialNumber}.
    *  -1 means no current section. */
   private int currentSectionNumber = -1;

   /** When sections are reloaded asynchronously, the requested section number
    *  is stored here for later reloading. -1 means no pending section. */
   private int pendingSectionNumber = -1;

   /** The serial number of the current selected version. This is tracked
    *  globally so the previous version can be re-selected if the user switches
    *  between SI nodes. -1 means no current serial number, e.g. the
    *  selected subtable has no versions. */
   private long currentSerialNumber = -1;

   /** When sections are reloaded asynchronously, the requested serial number
    *  is stored here for later reloading. If the user requests the list reloaded
    *  for a newer serial number, the current one is (possibly) cancelled and this
    *  is replaced to indicate the list in the combobox has changed. */
   private long pendingSerialNumber = -1;

   /** The serial number of the version whose sections are currently listed in the combobox
    *  -1 means the combo hasn't listed the sections of any version */
   private long loadedSerialNumber = -1;

   /** The Future for the (potentially long running) task of extracting the
    *  sections from the selected version */
   private Future<Boolean> sectionListLoader = null;

   /** The Executor that'll be used to load the sections from the selected version */
   private final ExecutorService loadExecutor = Executors.newSingleThreadExecutor();

   /** The SI node selected by the user. All versions, subtables and sections
    *  are obtained from this. */
   protected SINode node;

   /**
    * Constructs a new SubtableNavigationComponent.
    *
    * @param session
    * @param showSections
    */
   public SubtableNavigationComponent(MpegSession session, boolean showSections)
   {
      //name this component
      setName("SubtableNavigationComponent");
      
      //set border and layout
      setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));
      // Labels sit in columns 0 and 2 and combos in columns 1 and 3; the subtable combo spans
      // columns 1 to 3 on the first row.
      setLayout(new GridBagLayout());
      //prepare constraints for later use
      GridBagConstraints c = new GridBagConstraints();
      
      //add labels on left hand side
      JLabel subtableLabel = new JLabel(res.getString("Subtable"));
      c.gridx = 0;
      c.gridy = 0;
      c.weighty = 0.5;
      c.insets = new Insets(0,0,5,5);
      c.anchor = GridBagConstraints.LINE_END;
      add(subtableLabel, c);
      c.gridy = 1;
      JLabel versionLabel = new JLabel(res.getString("Version"));
      add(versionLabel, c);
      c.gridx = 2;
      JLabel sectionLabel = new JLabel(res.getString("Section"));
      //if this instance isn't ever showing sections, make the section
      //labels invisible so the combobox has more room
      if (!showSections)
      {
         sectionLabel.setVisible(false);
      }
      add(sectionLabel, c);
      
      c.gridx = 1;
      c.gridy = 0;
      c.gridwidth = 3;
      c.anchor = GridBagConstraints.LINE_START;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.insets.right = 0;
      subtableCombo = new JComboBox();
      Dimension d = subtableCombo.getMinimumSize();
      // A zero minimum width keeps long subtable names from widening the whole panel; only the
      // height is kept.
      subtableCombo.setMinimumSize(new Dimension(0,d.height));
      subtableCombo.setName("SubtableCombo");
      subtableCombo.setRenderer(new SubtableListRenderer(session));
      subtableCombo.addItemListener(this);
      add(subtableCombo, c);
      // Captured once so that unfreezing can put back the look-and-feel background after
      // FREEZE_COLOUR was applied.
      defaultComboBackground = subtableCombo.getBackground();
      
      c.gridx = 1;
      c.gridy = 1;
      c.gridwidth = 1;
      c.weightx = 0.5;
      // The right gap separates the version combo from the section label, so it is only needed
      // when that label is visible.
      c.insets.right = showSections? 5 : 0; 
      versionCombo = new JComboBox();
      versionCombo.setName("VersionCombo");
      versionCombo.setRenderer(new VersionListRenderer(session));
      versionCombo.addItemListener(this);
      add(versionCombo, c);
      
      c.gridx = 3;
      c.insets.right = 0;
      sectionCombo = new JComboBox();
      sectionCombo.setName("SectionCombo");
      sectionCombo.setRenderer(new SectionListRenderer());
      // The section combo uses an action listener rather than an item listener, so the handler
      // also runs when the same section is picked again.
      sectionCombo.addActionListener(this);
      if (!showSections)
      {
         sectionCombo.setVisible(false);
      }
      add(sectionCombo, c);
   }
   
   public boolean isShowingSections()
   {
      // Section visibility is fixed in the constructor, so this tells whether this instance runs
      // in section mode or subtable-only mode.
      return sectionCombo.isVisible();
   }

   /**
    * Gets the frozen state of this component
    * 
    * @return true if this component is frozen, false if not.
    */
   public boolean isFrozen()
   {
      return isFrozen;
   }

   /**
    * Sets the frozen state of this component. If requested to become frozen, a frozen
    * component will stop listening to Updateable messages.
    * 
    * @param frozen true to freeze, false to un-freeze.
    */
   public void setFrozen(boolean frozen)
   {
      // Listeners are detached before the flag changes and reattached after it, because
      // startUpdating only attaches them while not frozen.
      if(frozen != isFrozen)
      {
         //stop listening for updates if freezing
         boolean oldUpdateState = isUpdating;
         if (oldUpdateState)
         {
            stopUpdating();
         }
         isFrozen = frozen;

         //render combos frozen/unfrozen
         freezeCombo(subtableCombo, isFrozen);
         freezeCombo(versionCombo, isFrozen);
         freezeCombo(sectionCombo, isFrozen);

         //restart listening for updates if we started
         if (oldUpdateState)
         {
            startUpdating();
         }
      }
   }

   /**
    * Sets the freezing of a combobox.
    * 
    * @param combo
    */
   protected void freezeCombo(JComboBox combo, boolean freezing)
   {
      // A combo with zero or one item stays disabled even when unfrozen, as there is nothing to
      // choose between.
      combo
            .setEnabled(!freezing && combo.getItemCount() > 1);
      combo.setBackground(freezing? FreezableTable.FREEZE_COLOUR : defaultComboBackground);
   }
   
   /**
    * Gets the current section selection.
    * 
    * @return the currently selected section, or null if no section is selected.
    */
   public Number getSelectedSection()
   {
      Object item = sectionCombo.getSelectedItem();
      return item != null && item instanceof Number? (Number)item : null;
   }

   /**
    * Gets the currently selected subtable.
    * 
    * @return the currently selected subtable, or null if no subtable is selected.
    */
   public MPEGSubtable getSelectedSubtable()
   {
      Object item = subtableCombo.getSelectedItem();
      return item != null && item instanceof MPEGSubtable? (MPEGSubtable)item : null;
   }

   /**
    * Gets the current version selection.
    * 
    * @return the currently selected version, or null if no version is selected.
    */
   public MPEGSubtableVersion getSelectedVersion()
   {
      Object item = versionCombo.getSelectedItem();
      return item != null && item instanceof MPEGSubtableVersion?
            (MPEGSubtableVersion)item : null;
   }
   
   public void subtableVersionChanged(final MPEGSubtable subtable)
   {
      SwingUtilities.invokeLater(new Runnable()
      {
         public void run()
         {
            // The frozen check runs on the event dispatch thread when the task executes, so
            // changes that arrive while frozen are dropped, not queued.
            if(isFrozen)
            {
               return;
            }
            //update the version list
            fillVersionList();
            Flasher.flashComponent(versionCombo);
         }
      });
   }

   public void actionPerformed(ActionEvent e)
   {
      if (e.getSource() == sectionCombo)
      {
         Number selectedSection = getSelectedSection();
         if (selectedSection != null)
         {
            currentSectionNumber = selectedSection.intValue();
         }
         else
         {
            currentSectionNumber = -1;
         }
         fireCurrentNavigationEvent();
      }
   }

   /**
    * Adds a new SubtableNavigationListener. Listeners are notified
    * when the subtable, version and/or section selection changes.
    * 
    * @param listener
    */
   public void addSubtableNavigationListener(SubtableNavigationListener listener)
   {
      listeners.add(SubtableNavigationListener.class, listener);
   }

   public void itemStateChanged(ItemEvent e)
   {
      if (e.getSource() == subtableCombo)
      {
         assert e.getItem() instanceof MPEGSubtable;
         MPEGSubtable subtable = (MPEGSubtable)e.getItem();
         switch (e.getStateChange())
         {
            // JComboBox sends DESELECTED for the old item before SELECTED for the new one, so the
            // old subtable's listener is removed before the new one is added.
            case ItemEvent.SELECTED:
               //clear stored section number to prevent <invalid> sectionnumbers
               currentSectionNumber = -1;
               //clear stored version serialnumber, so we'll start in the default
               //on the currently selected subtable
               currentSerialNumber = -1;
               loadedSerialNumber = -1;
               //store subtable id
               currentSubtableId = subtable.getId();
               // Listeners are only attached while updating, matching what startUpdating and
               // stopUpdating add and remove.
               if (isUpdating)
               {
                  subtable.addVersionListener(this);
               }
               //update the version list
               fillVersionList();
               break;

            case ItemEvent.DESELECTED:
               //stop listening for version updates on this subtable
               if (isUpdating)
               {
                  subtable.removeVersionListener(this);
               }
               break;
         }
      }
      else if (e.getSource() == versionCombo)
      {
         assert e.getItem() instanceof MPEGSubtableVersion;
         MPEGSubtableVersion version = (MPEGSubtableVersion)e.getItem();
         switch (e.getStateChange())
         {
            case ItemEvent.SELECTED:
               //remove stored section number and store the new serial number,
               //so we'll start in the default when changing to a new version
               currentSectionNumber = -1;
               currentSerialNumber = version.getVersionInfo().getSerialNumber();
               if (isUpdating)
               {
                  version.addSectionListener(this);
               }
               //if the user wants to see sections rather than subtables,
               //update the section list
               if (isShowingSections())
               {
                  // In section mode the navigation event is fired once the section list has been
                  // loaded, not here.
                  fillSectionList();
               }
               //otherwise fire the change event immediately
               else
               {
                  fireCurrentNavigationEvent();
               }
               break;

            case ItemEvent.DESELECTED:
               //stop listening for section updates on this version
               if (isUpdating)
               {
                  version.removeSectionListener(this);
               }
               break;
         }
      }
   }
   
   /**
    * Selects the subtable, version and section given by the event.
    */
   public void navigateTo(SubtableNavigationEvent navEvent)
   {
      // Clears any section waiting to be restored from an earlier load, so it cannot override the
      // section requested here.
      pendingSectionNumber = -1;
      Integer sectionNumber = new Integer(navEvent.getSectionNumber());

      //select the correct subtable and version
      subtableCombo.setSelectedItem(navEvent.getSubtable());
      versionCombo.setSelectedItem(navEvent.getVersion());

      //select the correct section
      for(int pos = 0; pos<sectionCombo.getItemCount(); pos++)
      {
         if(sectionCombo.getItemAt(pos).equals(sectionNumber))
         {
            sectionCombo.setSelectedIndex(pos);
            currentSectionNumber = sectionNumber.intValue();
            break;
         }
      }
      if (subtableCombo.getSelectedItem() == null && subtableCombo.getItemCount() > 0)
      {
         subtableCombo.setSelectedIndex(0);
      }
      if (versionCombo.getSelectedItem() == null && versionCombo.getItemCount() > 0)
      {
         versionCombo.setSelectedIndex(0);
      }
   }

   /**
    * Removes a SubtableNavigationListener, so that it will no longer
    * be notified of changes of the currently selected table/version
    * & section.
    * 
    * @param listener
    */
   public void removeSubtableNavigationListener(SubtableNavigationListener listener)
   {
      listeners.remove(SubtableNavigationListener.class, listener);
   }
   
   public void sectionsChanged(MPEGSubtableVersion version)
   {
      SwingUtilities.invokeLater(new Runnable()
      {
         public void run()
         {
            // Dropped while frozen, like the other queued updates.
            if(isFrozen)
            {
               return;
            }
            MPEGSubtableVersion v = getSelectedVersion();
            // Re-derived from the selected version so that fillSectionList compares against the
            // version actually shown.
            currentSerialNumber = v != null? v.getVersionInfo().getSerialNumber() : -1;
            if (isShowingSections())
            {
               fillSectionList();
               Flasher.flashComponent(sectionCombo);
            }
         }
      });
   }

   public void startUpdating()
   {
      if (!isUpdating)
      {
         isUpdating = true;
         // While frozen the flag is set but nothing is attached or refreshed; setFrozen(false)
         // restarts updating to do that.
         if (!isFrozen)
         {
            //start listening for subtable updates on our node
            if (node != null)
            {
               node.addSubtableListener(this);
            }
            //start listening for version updates on our selected subtable
            MPEGSubtable subtable = getSelectedSubtable();
            if (subtable != null)
            {
               subtable.addVersionListener(this);
            }
            //start listening for section updates on our selected version
            MPEGSubtableVersion version = getSelectedVersion();
            if (version != null)
            {
               version.addSectionListener(this);
            }
            fillSubtableList();
         }
      }
   }
   
   public void stopUpdating()
   {
      if (isUpdating)
      {
         isUpdating = false;
         //stop listening for subtable updates on our node
         if (node != null)
         {
            node.removeSubtableListener(this);
         }
         //stop listening for version updates on our subtable
         MPEGSubtable subtable = getSelectedSubtable();
         if (subtable != null)
         {
            subtable.removeVersionListener(this);
         }
         //stop listening for section updates on our version
         MPEGSubtableVersion version = getSelectedVersion();
         if (version != null)
         {
            version.removeSectionListener(this);
         }
      }
   }

   public void subtableAdded(SINode node, MPEGSubtable subtable)
   {
      //add the subtable at the correct place in the combobox, keeping the
      //list sorted
      SwingUtilities.invokeLater(new Adder(subtableCombo, subtable));
   }

   public void subtableRemoved(SINode node, MPEGSubtable subtable)
   {
      SwingUtilities.invokeLater(new Remover(subtableCombo, subtable));
   }
   
   protected void fireCurrentNavigationEvent()
   {
      fireSubtableNavigationEvent(new SubtableNavigationEvent(
            this, getSelectedSubtable(), getSelectedVersion(),
            currentSectionNumber));
   }

   /**
    * Fires a new SubtableNavigationEvent to all registered SubtableNavigationListeners
    * 
    * @param evt
    */
   protected void fireSubtableNavigationEvent(SubtableNavigationEvent evt)
   {
      EventListener [] etl = listeners.getListeners(SubtableNavigationListener.class);
      // getListeners returns a new array, so a listener may deregister during dispatch without
      // disturbing this loop.
      for (int count = 0; count < etl.length; count++)
      {
         ((SubtableNavigationListener)etl[count]).navigateTo(evt);
      }
   }
   
   /**
    * Initialises this component to present a new SI node
    * 
    * @param newNode
    */
   public void initialise(SINode newNode)
   {
      node = newNode;
      //start with nothing selected, so default behaviour is set from scratch
      abortSectionLoader();
      currentSubtableId = null;
      currentSerialNumber = -1;
      pendingSerialNumber = -1;
      loadedSerialNumber = -1;
      currentSectionNumber = -1;
      fillSubtableList();
   }

   private void fillSectionList()
   {
      //avoid replacing a pending list with an already loaded list
      //that's going to be thrown away nanoseconds after being finished...
      if (pendingSerialNumber != -1 && pendingSerialNumber != currentSerialNumber ||
            pendingSerialNumber == -1 && loadedSerialNumber != currentSerialNumber)
      {
         abortSectionLoader();
         pendingSerialNumber = currentSerialNumber;
         //clear combo for pending UI effect.
         int ssn = currentSectionNumber;
         fillSectionList(null, new MPEGSection[0]);
         //restore said selected section until it's loaded.
         pendingSectionNumber = ssn;
         sectionListLoader = loadExecutor.submit(new SectionLoader(this, getSelectedVersion()));
      }
   }

   private void abortSectionLoader()
   {
      // cancel(true) interrupts the loader, which can stop it waiting in invokeAndWait. The
      // pending serial is only cleared when a loader has existed.
      if (sectionListLoader != null)
      {
         sectionListLoader.cancel(true);
         pendingSerialNumber = -1;
      }
   }

   private void fillSectionList(MPEGSubtableVersion version, MPEGSection [] sections)
   {
      // Changes combo contents and component state, so it must run on the event dispatch thread;
      // the background loader reaches it through invokeAndWait.
      assert SwingUtilities.isEventDispatchThread();
      //avoid firing unnecessary events
      sectionCombo.removeActionListener(this);
      
      //fill the section list with all sections of the version we received.
      sectionCombo.removeAllItems();
      sectionCombo.setSelectedIndex(-1);
      loadedSerialNumber = -1;
      int selSection = -1;
      // A section waiting to be restored after an asynchronous reload takes priority over the
      // current one, and it is used only once.
      final int ssn = pendingSectionNumber >= 0? pendingSectionNumber : currentSectionNumber;
      pendingSectionNumber = -1;
      for (int count = 0; count < sections.length; count++)
      {
         if(sections[count].isGenericSectionSyntax())
         {
            sectionCombo.addItem(new Integer(sections[count].section_number()));
            try
            {
               if (sections[count].section_number() == ssn)
               {
                  selSection = count;
               }
            }
            catch(ArrayIndexOutOfBoundsException e)
            {
               selSection = -1;
            }
         }
         else
         {
            // Sections without generic section syntax have no section number and are listed as -1.
            sectionCombo.addItem(new Integer(-1));
         }
      }
      //try to reselect the old section
      if (selSection != -1)
      {
         sectionCombo.setSelectedIndex(selSection);
         currentSectionNumber = ssn;
      }
      //if there's no section to reselect, simply select the first one
      else if (sectionCombo.getItemCount() > 0)
      {
         sectionCombo.setSelectedIndex(0);
         Number num = (Number)sectionCombo.getItemAt(0);
         currentSectionNumber = num != null ? num.intValue() : -1; 
      }
      else 
      {
         currentSectionNumber = -1;
      }
      // Stays -1 for the empty placeholder fill or when no section could be selected, so the next
      // fillSectionList starts a real load.
      loadedSerialNumber = currentSectionNumber != -1 && version != null ? version.getVersionInfo().getSerialNumber() : -1;
      // Only a real load notifies listeners; the empty placeholder fill passes a null version and
      // stays silent.
      if(version != null)
      {
         fireSubtableNavigationEvent(new SubtableNavigationEvent(this,
               version.getSubtable(), version, currentSectionNumber));
      }
      //re-enable action listening
      sectionCombo.addActionListener(this);
      // Enabled only with more than one item, and only after the listener has been reattached.
      sectionCombo.setEnabled(sectionCombo.getItemCount() > 1);
   }

   private void fillSubtableList()
   {
      //Stop listening to the combobox while we're changing its contents, to avoid
      //being inundated by events.
      subtableCombo.removeItemListener(this);

      //first, check if the list indeed has to be overhauled
      boolean listChanged = false;
      List<MPEGSubtable> newList = Collections.emptyList();
      if (node != null)
      {
         newList = node.getSubtables();
         listChanged = newList.size() != subtableCombo.getItemCount();
         int count = subtableCombo.getItemCount();
         for (int pos = 0; pos < count && !listChanged; ++pos)
         {
            // Entries are compared by identity, not equals, so the list is rebuilt when the node
            // returns different subtable objects even if they have the same ids.
            listChanged = newList.get(pos) != subtableCombo.getItemAt(pos);
         }
      }
      if (listChanged)
      {
         subtableCombo.removeAllItems();
         subtableCombo.setSelectedIndex(-1);
         int ssPos = -1;
         //fill the subtablelist with all subtables from our node.
         if (node != null)
         {
            int count = newList.size();
            for (int pos = 0; pos < count; pos++)
            {
               MPEGSubtable subtable = newList.get(pos);
               subtableCombo.addItem(subtable);
               if (subtable.getId().equals(currentSubtableId))
               {
                  ssPos = pos;
               }
            }
            //try to reselect the old subtable
            if (ssPos != -1)
            {
               subtableCombo.setSelectedIndex(ssPos);
            }
            //if there's no old subtable to reselect, simply select the first one
            else
            {
               //if nothing is selected obviously also set a new default version later
               currentSerialNumber = -1;
               if (subtableCombo.getItemCount() > 0)
               {
                  subtableCombo.setSelectedIndex(0);
               }
               else
               {
                  currentSubtableId = null;
               }
            }
         }
      }
      
      //get the current selected subtable
      Object item = subtableCombo.getSelectedItem();
      // Always taken from the combo, so it matches the selection even if the list was not rebuilt.
      currentSubtableId = item instanceof MPEGSubtable ?
            ((MPEGSubtable)item).getId() : null;
      
      //update the versionlist accordingly
      fillVersionList();

      //re-enable our itemlisteners
      subtableCombo.addItemListener(this);
      //disable if we have no items or just one
      subtableCombo.setEnabled(subtableCombo.getItemCount() > 1);
   }
   
   private void fillVersionList()
   {
      //disable itemlistener while we're changing the combo's model
      versionCombo.removeItemListener(this);
      //get the current selected subtable
      MPEGSubtable selectedSubtable = getSelectedSubtable();
      
      //first, check if the list indeed has to be overhauled
      List<? extends MPEGSubtableVersion> versions = selectedSubtable != null ?
            selectedSubtable.getSubtableVersions() :
            Collections.<MPEGSubtableVersion>emptyList();
      // Same identity check as for subtables: the combo is only rebuilt when the version list
      // differs in length or in any entry.
      boolean listChanged = versions.size() != versionCombo.getItemCount();
      int count = versionCombo.getItemCount();
      for (int pos = 0; pos < count && !listChanged; ++pos)
      {
         listChanged = versions.get(pos) != versionCombo.getItemAt(pos);
      }
      if (listChanged)
      {
         versionCombo.removeAllItems();
         versionCombo.setSelectedIndex(-1);

         int versionPos = -1;
         int versionCount = versions.size();
         for (int pos = 0; pos < versionCount; pos++)
         {
            MPEGSubtableVersion version = versions.get(pos);
            versionCombo.addItem(version);
            if (version.getVersionInfo().getSerialNumber() == currentSerialNumber)
            {
               versionPos = pos;
            }
         }
         //try to reselect the old version
         if (versionPos != -1)
         {
            versionCombo.setSelectedIndex(versionPos);
         }
         
         //if there's no old version to reselect, simply select the last one
         else
         {
            //no going back to the old section, as the version has changed anyway
            if (versionCombo.getItemCount() > 0)
            {
               // With no remembered serial number the last version in the list is selected.
               versionCombo.setSelectedIndex(versionCombo.getItemCount()-1);
            }
            //but no version also means no old serialnumber
            else
            {
               currentSerialNumber = -1;
            }
            currentSectionNumber = -1;
         }
      }
      
      //get the current selected version
      Object item = versionCombo.getSelectedItem();
      // Always taken from the selected version, or -1 when there is none, since fillSectionList
      // relies on this value.
      currentSerialNumber = item instanceof MPEGSubtableVersion ? 
            ((MPEGSubtableVersion)item).getVersionInfo().getSerialNumber() : -1;
            
      //update the section list, or fire the change event
      if (isShowingSections())
      {
         fillSectionList();
      }
      else if (listChanged)
      {
         fireCurrentNavigationEvent();
      }
      
      //re-enable our itemlisteners
      versionCombo.addItemListener(this);
      //disable if we have no items or just one
      versionCombo.setEnabled(versionCombo.getItemCount() > 1);
   }
   
   private void sortedAdd(JComboBox combo, Object added)
   {
      int pos = 0;
      // Items must be Comparable. The item is inserted after all equal ones, so [1,3,3,5] plus 3
      // goes to index 3.
      while (pos < combo.getItemCount() &&
            ((Comparable)combo.getItemAt(pos)).compareTo(added) <= 0)
      {
         ++pos;
      }
      combo.insertItemAt(added, pos);
      
      //enable the combo if we have already more than one item
      if (combo.getItemCount() > 1)
      {
         combo.setEnabled(true);
      }
   }

   /**
    * Private inner class that adds an object to a JComboBox on the EDT
    */
   private class Adder implements Runnable
   {
      private JComboBox combo;

      private Object added;

      public Adder(JComboBox combo, Object added)
      {
         this.combo = combo;
         this.added = added;
      }

      public void run()
      {
         if(isFrozen)
         {
            return;
         }
         sortedAdd(combo, added);
         Flasher.flashComponent(combo);
      }
   }

   /**
    * Private inner class that removes an object from a JComboBox on the EDT
    */
   private class Remover implements Runnable
   {
      private JComboBox combo;

      private Object removed;

      public Remover(JComboBox combo, Object removed)
      {
         this.combo = combo;
         this.removed = removed;
      }

      public void run()
      {
         if(isFrozen)
         {
            return;
         }
         combo.removeItem(removed);
         //disable combo if we won't have more than one item
         if (combo.getItemCount() <= 1)
         {
            combo.setEnabled(false);
         }
      }
   }

   /**
    * Static so it only holds what it is given: the component to fill and the version that was
    * selected when the load started.
    */
   private static class SectionLoader implements Callable<Boolean>
   {
      private final SubtableNavigationComponent toFill;
      private final MPEGSubtableVersion version;
      public SectionLoader(SubtableNavigationComponent toFill, MPEGSubtableVersion version)
      {
         super();
         this.version = version;
         this.toFill = toFill;
      }

      public Boolean call() throws Exception
      {
         try
         {
            // getSections may run for a long time, so it runs on the loader thread; only the combo
            // update moves to the event dispatch thread.
            final MPEGSection[] sections = version != null ?
                  version.getSections() : new MPEGSection[0];
            SwingUtilities.invokeAndWait(new Runnable() {
               public void run()
               {
                  // Cleared before filling, so the placeholder and restore logic see the load as
                  // finished.
                  toFill.pendingSerialNumber = -1;
                  toFill.fillSectionList(version, sections);
               }
             });
            return Boolean.TRUE;
         }
         catch (InvocationTargetException e)
         {
            // Unwraps the exception so that Future.get reports what fillSectionList threw; an
            // Error is left wrapped.
            throw e.getCause() instanceof Exception ?
                  (Exception)e.getCause() : e;
         }
      }
   }
}
