/*
 * Builds the analyser's Swing menu bar from named actions in an ActionList. Which menus and items
 * appear depends on the session's host function (Analyser or Monitor), feature flags from
 * AppAvailability, a system property and the kind of analysis. The constructor stores the session
 * and then calls populate, which creates the menus in a fixed order: File is inserted at index 0,
 * View at index 1 when it has items, then Settings, then CaptureVu and Record for Analyser hosts,
 * and Help last. The Recent Files submenu registers with the session's AnalysisHistory and
 * rebuilds itself whenever the history changes. dispose detaches that listener and empties every
 * menu before handing over to the base class.
 */
package com.tortarix.vbu.mpeg.ui.menu;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.MpegHostType;
import com.tortarix.vbu.mpeg.api.analysis.OfflineAnalysis;
import com.tortarix.vbu.mpeg.api.system.Licensing;
import com.tortarix.vbu.mpeg.client.app.AnalysisHistory;
import com.tortarix.vbu.mpeg.client.app.AnalysisParameters;
import com.tortarix.vbu.mpeg.client.app.FileAnalysisParameters;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.avail.AppAvailability;
import com.tortarix.vbu.mpeg.client.ui.floating.TearOffSupport;
import com.tortarix.vbu.mpeg.client.ui.framework.ActionList;
import com.tortarix.vbu.mpeg.client.ui.framework.AnalyserMenuBar;
import com.tortarix.vbu.mpeg.client.ui.framework.Mode;
import com.tortarix.vbu.mpeg.ui.action.FileHistoryAction;
import com.tortarix.vbu.mpeg.uicomponents.SelectableAction;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.lang.reflect.Method;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class MTSAnalyserMenuBar extends AnalyserMenuBar
   implements AnalysisHistory.HistoryChangedListener {
   /**
    * These fields are set by the create methods during populate and cleared by dispose;
    * jCaptureVuMenu and jRecordMenu stay null unless the host is an Analyser, and jRecordMenu also
    * stays null for offline analysis.
    */
   protected JMenu fileMenu;
   protected JMenu jSettingsMenu;
   protected JMenu jCaptureVuMenu;
   protected JMenu jRecordMenu;
   protected JMenu helpMenu;
   private final MpegSession mpegSession;

   public MTSAnalyserMenuBar( MpegSession mpegSession,
                              MpegHostType hostType,
                              ActionList actionList,
                              Mode[] modes,
                              TearOffSupport tearOffs )
   {
      // The base class must hold the action list before populate runs, because every create method
      // looks its items up through actionList.
      super(actionList);
      this.mpegSession = mpegSession;
      // The field is assigned first because the file history code reads this.mpegSession, not the
      // populate parameter.
      populate(this.mpegSession, modes, tearOffs);
   }

   @Override
   public void dispose()
   {
      // fileHistoryPopup exists only for Analyser hosts; removing the listener stops later history
      // changes from rebuilding a menu that is being discarded.
      if (fileHistoryPopup != null) {
         mpegSession.getHistory().removeHistoryChangedListener( this );
         fileHistoryPopup.removeAll();
         fileHistoryPopup = null;
      }
      // populate always creates the File, Settings and Help menus, so these three are emptied
      // without null checks.
      fileMenu.removeAll();
      fileMenu = null;
      jSettingsMenu.removeAll();
      jSettingsMenu = null;
      if( jCaptureVuMenu != null ) {
         jCaptureVuMenu.removeAll();
         jCaptureVuMenu = null;
      }
      if( jRecordMenu != null ) {
         jRecordMenu.removeAll();
         jRecordMenu = null;
      }
      helpMenu.removeAll();
      helpMenu = null;
      super.dispose();
   }

    public void populate( MpegSession mpegSession, Mode[] modes, TearOffSupport tearOffs)
    {
        // The base class adds its navigation items first; the File and View menus are then
        // inserted at positions 0 and 1, so they lead the bar whatever the base class added.
        super.populate(mpegSession.getNavigationManager(), modes);
        MpegHostType hostType = mpegSession.getHostType();
        //Build up the menu tree
        createFileMenu( hostType );
        createViewMenu( tearOffs );
        createSettingsMenu( hostType );
        addNavigationItems();

        // Example: an Analyser with a live analysis gets CaptureVu and Record, an Analyser with an
        // OfflineAnalysis gets CaptureVu only, and a Monitor gets neither.
        if( hostType.getFunction() == MpegHostType.Function.Analyser ) {
            createPlayMenu(); //added regardless
            if( !(mpegSession.getAnalysis() instanceof OfflineAnalysis) ) {
                createRecordMenu(); //only added if appropriate
            }
        }
        createHelpMenu();
    }
 
   private void addNavigationItems()
   {
      //This space left intentionally blank.
      //Put things here if you have them. 
      //Caution: You may need to build a composited action.
   }

   private void createRecordMenu()
   {
      jRecordMenu = new JMenu( UiString.getString("Record") );
      jRecordMenu.setMnemonic( 'R' );
      // JMenu.add(Action) builds an item bound to the action, so enabling or disabling a named
      // action elsewhere also updates its item here.
      jRecordMenu.add( actionList.getAction("RecordSettings") );
      jRecordMenu.addSeparator();
      jRecordMenu.add( actionList.getAction("RecordArm") );
      jRecordMenu.add( actionList.getAction("RecordStart") );
      jRecordMenu.add( actionList.getAction("RecordStop") );
      add(jRecordMenu);
   }

   private void createPlayMenu()
   {
      jCaptureVuMenu = new JMenu( UiString.getString("CaptureVuTM") );
      jCaptureVuMenu.setMnemonic( 'V' );
      jCaptureVuMenu.add( actionList.getAction("PlaySettings") );
      jCaptureVuMenu.addSeparator();
      jCaptureVuMenu.add( actionList.getAction("Pause") );
      jCaptureVuMenu.add( actionList.getAction("Resume") );
      add(jCaptureVuMenu);
   }

   private void createHelpMenu()
   {
      helpMenu = new JMenu( UiString.getString("Help") );
      helpMenu.setMnemonic( 'H' );
      helpMenu.add( actionList.getAction("About") );
      add(helpMenu);
   }

   private void createSettingsMenu( MpegHostType hostType )
   {
      jSettingsMenu = new JMenu( UiString.getString("Settings") );
      jSettingsMenu.setMnemonic( 'S' );
      jSettingsMenu.add( actionList.getAction("Configuration") );
      // Monitor hosts find Interface under Settings; Analyser hosts get it in the File menu
      // instead.
      if( hostType.getFunction() == MpegHostType.Function.Monitor ) { 
         jSettingsMenu.addSeparator();
         jSettingsMenu.add( actionList.getAction("Interface") );
      }
      // The StreamInterpretation entry depends only on the feature flag, not on the host function.
      if (AppAvailability.useNewStreamInterpretationDialog()) {
         jSettingsMenu.add( actionList.getAction("StreamInterpretation") );
      }

      // *** start debug ***
      if( Boolean.getBoolean("com.tortarix.mpeg.vbu.debuglicense") )
      {
          // This entry appears only when the system property is set to "true". The dialog class is
          // looked up by name at run time, and its static open method is invoked with a null
          // receiver, the main frame and the licensing object. Any failure, such as the class
          // being absent from the build, is logged as a warning instead of being thrown.
          AbstractAction action = new AbstractAction("Debug License"){
              public void actionPerformed(ActionEvent e){
                try {
                  Class clazz = Class.forName("com.tortarix.vbu.mpeg.client.app.LicensingDebugDialog");
                  Method open = clazz.getDeclaredMethod("open", new Class[]{Frame.class, Licensing.class});
                  open.invoke(null, new Object[]{mpegSession.getMainFrame(), mpegSession.getApi().getSystemInfo().getLicensing()});
                } catch ( Exception ex ) {
                  Logger.getLogger("global").log(Level.WARNING, "attempted to load LicensingDebugDialog. You need a debug build for this", e);
                }
              }
          };
          
          jSettingsMenu.addSeparator();
          jSettingsMenu.add(action);
      }
      // *** end debug ***

      add(jSettingsMenu);
   }

   private void createFileMenu( MpegHostType hostType )
   {
      fileMenu = new JMenu( UiString.getString("Analysis") );
      fileMenu.setMnemonic( 'A' );
      // RestartConnect is offered only when AppAvailability allows connection changes; a Monitor
      // host may then have nothing but Exit.
      if (AppAvailability.allowConnectionChange()) {
         fileMenu.add( actionList.getAction("RestartConnect") );
      }
      // File operations, the Recent Files submenu and CloseFile are built only for Analyser hosts,
      // so the history listener is registered only there.
      if( hostType.getFunction() == MpegHostType.Function.Analyser ) {
         fileMenu.add( actionList.getAction("OpenFile") );
         fileMenu.add( actionList.getAction("Interface") );
         fileMenu.add( actionList.getAction("Restart") );
         fileMenu.add( actionList.getAction("SaveFile") );
         fileMenu.add( actionList.getAction("SaveTS") );
         fileMenu.addSeparator();
         fileMenu.add( createFileHistoryMenu());
         fileMenu.addSeparator();
         fileMenu.add( actionList.getAction("CloseFile") );
      }
      fileMenu.add( actionList.getAction("Exit") );
      add(fileMenu, 0);
   }

   private void createViewMenu( TearOffSupport tearOffs )
   {
      JMenu viewMenu = new JMenu( UiString.getString("View") );
      viewMenu.setMnemonic( 'V' );
      // Each of the four view toggles is optional; a missing action yields null, which the cast
      // passes through and the check skips. Each action that is present is wrapped in a check box
      // item and passed to its configureButton.
      SelectableAction action = (SelectableAction) actionList.getAction("ViewMainApp");
      if( action != null ) {
         JCheckBoxMenuItem jCheckBoxMenuItem = new JCheckBoxMenuItem(action);
         action.configureButton( jCheckBoxMenuItem );
         viewMenu.add( jCheckBoxMenuItem );
      }
      action = (SelectableAction) actionList.getAction("ViewButtonBar");
      if( action != null ) {
         JCheckBoxMenuItem jCheckBoxMenuItem = new JCheckBoxMenuItem(action);
         action.configureButton( jCheckBoxMenuItem );
         viewMenu.add( jCheckBoxMenuItem );
      }
      action = (SelectableAction) actionList.getAction("ViewToolBar");
      if( action != null ) {
         JCheckBoxMenuItem jCheckBoxMenuItem = new JCheckBoxMenuItem(action);
         action.configureButton( jCheckBoxMenuItem );
         viewMenu.add( jCheckBoxMenuItem );
      }
      action = (SelectableAction) actionList.getAction("ViewStatusBar");
      if( action != null ) {
         JCheckBoxMenuItem jCheckBoxMenuItem = new JCheckBoxMenuItem(action);
         action.configureButton( jCheckBoxMenuItem );
         viewMenu.add( jCheckBoxMenuItem );
      }

      // A separator is added only when some toggle comes before the tear-off submenu, so the menu
      // never opens with a separator.
      if( tearOffs != null ) {
         if( viewMenu.getItemCount() > 0 ) {
            viewMenu.addSeparator();
         }
         viewMenu.add( tearOffs.getMenu() );
      }

      // The View menu is left out when it is empty, for example when all four actions are missing
      // and tearOffs is null.
      if( viewMenu.getItemCount() > 0 ) {
         add(viewMenu, 1);
      }
   }

   // FILE HISTORY
   private JMenu fileHistoryPopup;
   private JMenu createFileHistoryMenu()
   {
      // Registering as a listener ties this bar to the session's history until dispose removes it.
      fileHistoryPopup = new JMenu(UiString.getString("RecentFiles"));
      fileHistoryPopup.setMnemonic( 'e' );
      mpegSession.getHistory().addHistoryChangedListener( this );
      populateFileHistoryMenu();
      return fileHistoryPopup;
   }
   private void populateFileHistoryMenu()
   {
      // Returns without doing anything while the submenu has not been created or after dispose has
      // set it to null.
      if( fileHistoryPopup == null ) {
         return;
      }

      AnalysisHistory history = mpegSession.getHistory();
      // The submenu is rebuilt from scratch on each call, so entries dropped from the history
      // disappear and indices stay in step with the list.
      fileHistoryPopup.removeAll();
      List historyList = history.getHistoryList();

      // An empty history shows a single disabled "NoFiles" placeholder instead of an empty
      // submenu.
      if (historyList.isEmpty()) {
         JMenuItem item = fileHistoryPopup.add( UiString.getString("NoFiles")); //$NON-NLS-1$
         item.setEnabled(false);
      } else {
          // The current parameters are read once for the whole loop; when they are null, each
          // history entry is used unchanged.
          AnalysisParameters params = history.getCurrentParameters();
          for( int i=0; i<historyList.size(); i++ ) {
              // keep the history entry's own settings, but apply the
              // standard and region currently in use
              FileAnalysisParameters fileParams = history.getFileHistoryItem(i);

              // The copy keeps every field of the stored entry except the standard and region. For
              // example, an entry saved under standard A opens under standard B if B is currently
              // in use.
              if (params != null) {

                  fileParams = new FileAnalysisParameters(
                      fileParams.getHost(),
                      fileParams.getFileName(),
                      fileParams.getFileType(),
                      fileParams.detectBitrate(),
                      fileParams.getPrescanAmount(),
                      fileParams.useTimestamps(),
                      fileParams.useTTSTimestamps(),
                      fileParams.getBitrate(),
                      params.getStandardId(),
                      params.getRegionId(),
                      fileParams.analyseToPacket(),
                      fileParams.getBrowseIPStreams(),
                      fileParams.getIPFilterParams()
                  );
              }

              // Each entry gets its own action, carrying its position i in the history list
              // together with the adjusted parameters.
              FileHistoryAction fileHistoryAction =
                     new FileHistoryAction( mpegSession, history, fileParams, i );
              fileHistoryPopup.add( fileHistoryAction );
         }
      }
   }

   public void historyListChanged()
   {
      // Called by AnalysisHistory after its list changes; the submenu is rebuilt so it matches the
      // new list.
      populateFileHistoryMenu();
   }
}
