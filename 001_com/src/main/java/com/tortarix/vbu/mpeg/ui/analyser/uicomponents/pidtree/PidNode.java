/*
 * Represents one PID in a navigation tree, showing its id as text and its test status. While
 * updating, it listens on each of the PID's tests and, on any change, queues its update visitor to
 * run on this node. Replacing the user object moves those listeners to the new PID's tests and
 * rebuilds the popup content, so menus refer to the new PID. Disposal clears the visitor, so later
 * test events schedule nothing.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree;

import com.tortarix.vbu.mpeg.api.analysis.test.PIDTest;
import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.api.analysis.test.TestChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.MenuContent;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeVisitor;
import com.tortarix.vbu.mpeg.client.ui.framework.Updateable;
import com.tortarix.vbu.mpeg.client.ui.framework.VisitorInvoker;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.StatusTreeNode;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.StringRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.PidPopUp;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.programtree.PIDLayout;

import java.util.List;

import javax.swing.Action;
import javax.swing.JPopupMenu;

/**
 * A treenode for a PID.
 */
public class PidNode extends StatusTreeNode implements Updateable, TestChangedListener {

   //////////////////////////////////////////////////////////////////////////////
   // Members
   ////////////////////////////////////////////////////
   MenuContent         pidMenuContent = null;
   /**
    * True while listeners are attached to the tests of the current PID.
    */
   protected boolean   updating       = false;
   /**
    * Null after disposal; testChanged checks it before scheduling.
    */
   protected NavigationTreeVisitor updateVisitor  = null;
   private final MpegSession session;

   //////////////////////////////////////////////////////////////////////////////
   // Constructor
   ////////////////////////////////////////////////////

   public PidNode(final NavigationTreeVisitor updateVisitor, final MpegSession session) {
      super(PIDLayout.class);
      this.session = session;
      this.updateVisitor = updateVisitor;
   }

   //////////////////////////////////////////////////////////////////////////////
   // Methods
   ////////////////////////////////////////////////////

   @Override
   protected synchronized void disposeImpl() {
      updateVisitor = null;
      super.disposeImpl();
   }

   @Override
   public synchronized void testChanged(final Test test) {
      // Synchronized with disposeImpl, so the null check and the scheduling see the same visitor;
      // events arriving after disposal are ignored.
      if (updateVisitor != null) {
         // Schedule the update visitor to run on this node
         VisitorInvoker.invokeLater(this, updateVisitor, 2);
      }
   }

   @Override
   public Action[] getNavigationLinks() {
      if (pidMenuContent != null) {
         return pidMenuContent.getNavigationLinks();
      }

      // Null when no PID has been set.
      return null;
   }

   @Override
   public String getId() {
      Object userObj = getUserObject();
      if (userObj instanceof PID) {
         // Example: PID 256 gives "PID256"; any other user object gives null.
         return "PID" + Integer.toString(((PID) userObj).getId());
      }
      return null;
   }

   @Override
   public String getText() {
      String name = "";
      Object userObj = getUserObject();
      if (userObj != null) {
         // Any non-null user object is assumed to be a PID; another type throws
         // ClassCastException.
         PID pid = (PID) userObj;
         if (pid != null) {
            name = name + StringRenderer.getString(pid.getId());
         }
      }
      return name;
   }

   @Override
   public void setUserObject(final Object userObject) {
      // Listeners must come off the old PID's tests before the object is replaced, because
      // stopUpdating finds the tests through the current user object. The saved flag restores
      // updating on the new PID.
      boolean updating = this.updating;
      stopUpdating();

      super.setUserObject(userObject);

      if (updating) {
         startUpdating();
      }

      // A user object that is neither null nor a PID leaves the previous status and menu content
      // in place.
      if (userObject == null) {
         pidMenuContent = null;
      } else if (userObject instanceof PID) {
         // The status is taken from the PID once, when it is assigned.
         setStatus(((PID) userObject).getStatus(), null);
         // If the user object has been changed make a new pid content object
         // so that popups are referencing the correct pid
         pidMenuContent = new PidPopUp((PID) userObject, true, false, session, null);
      }
   }

   @Override
   public void buildMenu(final JPopupMenu menu) {
      if (pidMenuContent != null) {
         pidMenuContent.buildMenu(menu);
      }
   }

   //////////////////////////////////////////////////////////////////////////////
   // Methods - Updates of PID status
   ////////////////////////////////////////////////////

   @Override
   public void startUpdating() {
      // Guarded so that listeners are never added twice to the same tests.
      if (!updating) {
         updating = true;
         Object userObject = getUserObject();
         if (userObject instanceof PID) {
            List<PIDTest> tests = ((PID) userObject).getTests();
            for (Test test : tests) {
               test.addTestChangedListener(this);
            }
         }
      }
   }

   @Override
   public void stopUpdating() {
      // Guarded so that listeners are removed only if they were added.
      if (updating) {
         updating = false;
         Object userObject = getUserObject();
         if (userObject instanceof PID) {
            List<PIDTest> tests = ((PID) userObject).getTests();
            for (Test test : tests) {
               test.removeTestChangedListener(this);
            }
         }
      }
   }
}
