/*
 * Provides the analysis mode of the navigation framework: a split view holding a tabbed pane of
 * navigation trees, with the divider position kept in the session's general preferences.
 * initialise restores the divider from preferences and sets the first navigation to the root of
 * the "RFTree" tree. Each resize of the tabbed pane and each layout change write the divider back.
 * release records the current tab's name and detaches the resize listener. That listener is
 * attached inside constructNavigationTabbedPane, so release only has one to detach once that
 * factory method has run.
 */
package com.tortarix.vbu.mpeg.client.ui;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTabbedPane;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTree;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeMode;
import com.tortarix.vbu.mpeg.client.ui.framework.ViewLayout;
import com.tortarix.vbu.mpeg.client.ui.framework.ViewLayoutFactory;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.SplitViewPane;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.GeneralPreferences;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.Icon;

public class AnalysisNavTreeMode extends NavigationTreeMode
{
   private final MpegSession session;
   /**
    * Listener attached to the tabbed pane by constructNavigationTabbedPane and kept here so
    * release can detach it; null before construction and after release.
    */
   private ComponentListener resizeHandler = null;

   /**
    * Fallback divider location, used when preferences hold a width of 1 or less.
    */
   private final static int DEFAULT_MAIN_APP_SPLIT = 300;
   /**
    * Last known divider location, refreshed by initialise and by every resize of the tabbed pane.
    */
   protected int analyserModeSplit = DEFAULT_MAIN_APP_SPLIT;
   
   public AnalysisNavTreeMode(MpegSession session)
   {
      // The base class gets its property store from the preferences node named "NavigationTree".
      super(new SplitViewPane(1), session.getGlobalPreferences().getPreferences(
            "NavigationTree").getPropertyStore());
      this.session = session;
   }
   
   /*
    * Over-riding to restore the split position from the preferences and
    * start at the root of the RF tree.
    * @see com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeMode#initialise()
    */
   @Override
   public void initialise()
   {
      super.initialise();
      // Lays the splitter out before the stored divider location is applied to it.
      splitter.validate();
      GeneralPreferences genPrefs = session.getGeneralPreferences();
      if (genPrefs != null)
      {
         analyserModeSplit = genPrefs.getAppSplitWidth();
         // A stored width of 1, 0 or a negative number is treated as unset; for example, 0 becomes
         // 300.
         if (analyserModeSplit <= 1)
         {
            analyserModeSplit = DEFAULT_MAIN_APP_SPLIT;
         }
         splitter.setDividerLocation(analyserModeSplit);
         // With no tree named "RFTree", lastCommand keeps whatever the base initialise left in it.
         NavigationTree rfTree = navigationTabbedPane.getNavigationTree("RFTree");
         if (rfTree != null)
         {
            lastCommand = rfTree.makeNavigationCommand(rfTree.getRoot());
         }
      }
   }

   /*
    * Over-riding to store the last viewed tab and remove the resize handler.
    * @see com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeMode#release()
    */
   @Override
   public void release()
   {
      // store last viewed tab to preferences
      GeneralPreferences genPrefs = session.getGeneralPreferences();
      if (genPrefs != null)
      {
         // An empty name is stored when there is no tabbed pane or no current tree.
         String currTreeName = "";
         if (navigationTabbedPane != null)
         {
            NavigationTree navTree = navigationTabbedPane.getCurrentNavigationTree();
            currTreeName = (navTree != null) ? navTree.getName() : "";
         }
         genPrefs.setLastViewedTab(currTreeName);
      }
      if (resizeHandler != null)
      {
         // Detached before the base release runs, so later resizes no longer write the divider to
         // preferences.
         navigationTabbedPane.removeComponentListener(resizeHandler);
         resizeHandler = null;
      }
      super.release();
   }

   @Override
   protected NavigationTabbedPane constructNavigationTabbedPane()
   {
      NavigationTabbedPane ppane = new MainTabbedMenuPane(session);
      // The handler is created per tabbed pane and remembered so release can remove it from this
      // pane.
      resizeHandler = new SplitResizeHandler();
      ppane.addComponentListener(resizeHandler);
      return ppane;
   }
   
   /*
    * Over-rode to dispose of previous view layout factory prior to creating a new one
    * @see com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeMode#constructViewLayoutFactory()
    */
   @Override
   protected ViewLayoutFactory constructViewLayoutFactory()
   {
      // The factory being replaced is disposed before its successor is built, so at most one of
      // them is live after each call.
      if (viewLayoutFactory != null)
      {
         viewLayoutFactory.dispose();
      }
      return new ViewLayoutManager(session);
   }
   
   /**
    * @see com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeMode#getIcon()
    */
   @Override
   public Icon getIcon()
   {
      return Images.ImagesEnum.Analysis.getIcon();
   }

   /**
    * @see com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeMode#getTitle()
    */
   @Override
   public String getTitle()
   {
      return UiString.getString("Analysis");
   }
   
   /**
    * @see com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeMode#getTooltip()
    */
   @Override
   public String getTooltip()
   {
      return UiString.getString("tt_AnalysisMode");
   }
   
   /*
    * Over-rode to ensure that we store our split position as required
    * @see com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeMode#setViewLayout(com.tortarix.vbu.mpeg.client.ui.framework.ViewLayout)
    */
   @Override
   public void setViewLayout(ViewLayout viewLayout)
   {
      GeneralPreferences genPrefs = session.getGeneralPreferences();
      // The outgoing layout's divider is saved before the base class swaps layouts; on the first
      // call there is no layout yet, so nothing is saved.
      if (getViewLayout() != null && genPrefs != null)
      {
         genPrefs.setAppSplitSize(splitter.getDividerLocation());
      }
      super.setViewLayout(viewLayout);
      // Reapplies the saved width to the new layout, so the divider keeps its place across layout
      // changes.
      if (getViewLayout() != null && genPrefs != null)
      {
         splitter.setDividerLocation(genPrefs.getAppSplitWidth());
      }
   }
   
   private class SplitResizeHandler extends ComponentAdapter
   {
      @Override
      public void componentResized(ComponentEvent event)
      {
         GeneralPreferences genPrefs = session.getGeneralPreferences();
         if (genPrefs != null)
         {
            // Every resize copies the current divider into the field and into preferences, so the
            // stored width tracks the user's last drag.
            analyserModeSplit = splitter.getDividerLocation();
            genPrefs.setAppSplitSize(analyserModeSplit);
         }
      }
   }
   
}
