package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSection;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.SINode;
import com.tortarix.vbu.mpeg.api.analysis.si.SITreeListener;
import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParser;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.FreezableTitle;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.FreezableTable;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.scriptedhex.LinkedDataModel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.scriptedhex.ParseErrorNode;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.scriptedhex.ScriptedHexPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.EventQueue;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;

/**
 * Panel which displays the contents of a single section.
 */
public class SectionPanel extends SubtablePanel implements
    FreezableTitle.FreezeStateChangedListener, SITreeListener {

  /**
  * MpegSession for this instance.
  */
  private final MpegSession mpegSession;

 /**
  * Freezable title for name of the node being viewed.
  */
 private final FreezableTitle freezeTitle;

 /**
  * Panel for the hex view.
  */
 private final ScriptedHexPanel scriptHexPanel;

 /**
  * Flag set to true if validation is required for this panel.
  */
 private final boolean isValidating = true;

 /**
  * The default background colour of the parse tree.
  */
 private final Color defaultTreeColor;

 /**
  * Thread which updates to this panel.
  */
 private Thread updater;

 /**
  * @return The name of this panel to be displayed in the tab.
  */
 public static String getPanelTitle() {
   return res.getString("Section");
 }

 /**
  * Create panel displaying subtables.
  * @param mpegSession common session for key MPEG data for the stream.
  */
 public SectionPanel(MpegSession mpegSession) {
   super(mpegSession, "Section",
         getPanelTitle());

   // Add freezable title for the section panel (must be added after the
   // navigation panel)
   freezeTitle = new FreezableTitle(mpegSession.getThemeManager());
   freezeTitle.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));
   freezeTitle.addFreezeStateChangedListener(this);
   freezeTitle.setUseStreamContentFont(true);
   navigationPanel.add(freezeTitle, BorderLayout.SOUTH);

   this.mpegSession = mpegSession;
   scriptHexPanel = new ScriptedHexPanel(mpegSession, 0);
   // The tree background is captured before any freeze, so freezeStateChanged can restore it.
   defaultTreeColor = scriptHexPanel.getParseTree().getBackground();
   // Colours are added in order, to match the colour indexes returned by
   // SectionDataModel.getColorIndex.
   scriptHexPanel.getHexView().addColor(Color.RED);
   scriptHexPanel.getHexView().addColor(Color.BLUE);
   getChildContainer().add(scriptHexPanel, BorderLayout.CENTER);

   // Fix the state of the various components.
   freezeStateChanged();
 }

 @Override
 protected void disposeImpl() {
   // Removing the listener stops the title from keeping the disposed panel reachable.
   freezeTitle.removeFreezeStateChangedListener(this);
   super.disposeImpl();
 }

 @Override
 public SectionPanel newInstance() {
   return new SectionPanel(mpegSession);
 }

 @Override
 protected void initialiseImpl(NavigationCommand command) {
   // Reset to the running state.
   freezeTitle.setRunning(true);
   freezeStateChanged();

   updateTitle();
   super.initialiseImpl(command);
 }

 @Override
 protected void releaseImpl() {
   // Starts a worker for no section. This stops any pending update and clears the view once the
   // loading model is shown.
   setSection(null);
   super.releaseImpl();
 }

 @Override
 protected void startUpdatingImpl() {
   SINode node = getNode();
   if (node != null) {
     node.addTreeListener(this);
   }
   super.startUpdatingImpl();
   updateTitle();
 }

 @Override
 protected void stopUpdatingImpl() {
   super.stopUpdatingImpl();
   SINode node = getNode();
   if (node != null) {
     node.removeTreeListener(this);
   }
 }

 /**
  * Update the freezable title.
  */
 private void updateTitle() {
   SINode node = getNode();
   freezeTitle.setText(node != null ? node.getName().getText() :
                       res.getString("NA"));
 }

 @Override
 protected SubtableNavigationComponent createNavigationComponent(
     MpegSession session) {
   return new SubtableNavigationComponent(session, true);
 }

 @Override
 public void setSubtable(SubtableNavigationEvent event) {
   // Note that we ignore the subtable passed in the event since it is always
   // the one navigated previously.
   setSection(navigation.getSelectedSection());
 }

 /**
  * Set the current subtable and section, this is carried out asynchronously
  * to avoid delays in the GUI. It means that the selected values might
  * be in advance of those displayed.
  * @param selectedSection the selected section, or null if no section
  * selected.
  */
 protected void setSection(Number selectedSection) {
   // Sets the section data in a worker thread.
   // Can only be called from the event dispatch thread.
   assert EventQueue.isDispatchThread();
   if (updater != null) {
     Logger.getLogger("global").info("**calling interrupt**");
     updater.interrupt();
     try {
       updater.join();
     } catch (InterruptedException e) {
       // Must ignore any interruption.
     }
     updater = null;
   }
   // A null selection becomes -1.
   updater = new Thread(new SectionUpdater(navigation.getSelectedVersion(),
       (selectedSection != null ? selectedSection.intValue() : -1)));
   updater.start();
 }

 /**
  * Set the data model into the panels. Can be called from any thread but will
  * schedule the updating to the event dispatch thread.
  * @param model the data model.
  */
 protected void setModel(final LinkedDataModel model) {
   Runnable setModelImpl = new Runnable() {
     public void run() {
       scriptHexPanel.setModel(model);
     }
   };
   if (SwingUtilities.isEventDispatchThread()) {
     setModelImpl.run();
   } else {
     SwingUtilities.invokeLater(setModelImpl);
   }
 }

 /**
  * @see FreezableTitle.FreezeStateChangedListener
  */
 public void freezeStateChanged() {
   // Freezing stops navigation from following the stream and tints the parse tree.
   boolean freeze = !freezeTitle.isRunning();
   navigation.setFrozen(freeze);
   scriptHexPanel.setTreeBackground(freeze ? FreezableTable.FREEZE_COLOUR :
                                             defaultTreeColor);
 }

 /**
  * @see SITreeListener
  */
 public void nodeAdded(SINode parent, SINode child, int index) {
 }

 /**
  * @see SITreeListener
  */
 public void nodeRemoved(SINode parent, SINode child, int index) {
 }

 @Override
 public void nameChanged(SINode node) {
  // Deferred to the event dispatch thread. The panel may be released by then, hence the
  // isInitialised check.
  SwingUtilities.invokeLater(new Runnable() {
     public void run() {
       if (isInitialised()) {
         updateTitle();
       }
     }
   });
 }

 /**
  * Thread which updates the contents of this view.
  */
 private class SectionUpdater implements Runnable {
   /**
    * Subtable version to display.
    */
   private MPEGSubtableVersion version;

   /**
    * Section to display.
    */
   private int sectionNumber;

   /**
    * Model to be used until the real data has been parsed.
    */
   private LinkedDataModel loadingModel;

   /**
    * Create the runnable to create the literal data and the data tree.
    * @param version version to display, or null.
    * @param sectionNumber the section to display.
    */
   public SectionUpdater(MPEGSubtableVersion version, int sectionNumber) {
     this.version = version;
     this.sectionNumber = sectionNumber;
     // Built in the constructor, on the dispatch thread, so it is ready before the worker shows
     // it.
     loadingModel = new LinkedDataModel();

     // Set an arbitrary parse error as part of this update. The literal model
     // is not changed.
     loadingModel.setData(null,
                          new ParseErrorNode(2));
   }

   /**
    * Updates (or removes) the section displayed in the panel.
    */
   public void run() {
     // Runs the section update in a background thread to keep the UI responsive.
     try {
       // If thread has been aborted, exit the thread.
       if (Thread.interrupted()) {
         throw new InterruptedException();
       }

       // Show 'loading data' message.
       setModel(loadingModel);

       // Find the correct section.
       MPEGSection[] sections = version != null ?
                                version.getSections() : new MPEGSection[0];
       MPEGSection section = null;
       // Takes the first section without the generic syntax, whatever the requested number, or
       // else the first with a matching section_number.
       for (int i = 0; section == null && i < sections.length; i++) {
         if (!sections[i].isGenericSectionSyntax() ||
             (sections[i].section_number() == sectionNumber)) {
           section = sections[i];
         }
       }

       // Getting the section data is the time consuming step. Use the
       // storage and creation of the updating model to do that.
       ScriptParser parser = mpegSession.getScriptParser();
       // A fresh model has no earlier worker to join. setSection returns at once while the model's
       // own thread parses, and that thread is not interrupted by this one.
       SectionDataModel model = new SectionDataModel();
       model.setSection(section, version != null ?
           version.getSubtable().getPid() : 0, true, parser);

       // If thread has not been aborted, set the values.
       if (!Thread.interrupted()) {
         setModel(model);
       }
     } catch (InterruptedException ie) {
       // This and the above are not logged but ignored. This will occur a
       // reasonable amount whenever the selected subtable/section changes
       // before it has been displayed.
     }
   }
 }
}
