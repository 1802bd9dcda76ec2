/*
 * Decides which glass pane the main frame shows by tracking connection changes against a set of
 * modes: EULA display, firmware upload, reboot after a firmware upload, planned reboot, and plain
 * progress. It listens to the session for API replacements and to the current API for connection
 * changes, moving its connection listener whenever the API is replaced. connectionChanged takes
 * one branch by precedence; when no mode is active it shows the connection-loss pane, or on
 * reconnect removes the pane and restarts the session. While the EULA is shown, connection changes
 * and progress are deferred and firmware notifications are dropped. The pair isConnected and
 * handledConnectedState lets a change that arrives during the EULA be replayed when it closes.
 */
package com.tortarix.vbu.mpeg.client.ui;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.APIChangeListener;
import com.tortarix.vbu.mpeg.api.ConnectionListener;
import com.tortarix.vbu.mpeg.api.MPEGAPI;
import com.tortarix.vbu.mpeg.api.physical.FirmwareUpdater;
import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.avail.AppAvailability;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ProgressModel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs.CardFirmwareProgressModel;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Logger;

import javax.swing.Timer;

/** A class to deal with events that offer control over the glass pane.
 * 
 * <p>The glass pane is used to preclude changes of application
 * state when, for example, critical changes of connection state have occurred.</p>
 * <p>It is also used to show the EULA, progress, firmware uploads and planned reboots.</p>
 */
public class GlassPaneHandler implements APIChangeListener, ConnectionListener
{
	/**
	 * Delay before a delayed progress pane is shown (1000 ms); a model that completes within that
	 * time is never shown, because handleProgress skips completed models.
	 */
	private static final int GlassPaneDelay = 1000; // milliseconds
	
   private final MpegSession session;
   private final MainFrameImpl frame;
   /**
    * API whose connection events are followed; replaced in notifyApiChanged and cleared by
    * dispose.
    */
   private MPEGAPI api;
   private boolean isUploadingFirmware = false;
   private boolean isRebootingNewFirmware = false;
   private boolean isPlannedBoxReboot = false; // guarded by setPlannedBoxReboot method
   private boolean isDisplayingEULA = false;
   /**
    * Last progress request made while the EULA was showing; a later request replaces an earlier
    * one, and removeEULAGlassPane replays it.
    */
   private ProgressInfo deferredProgress;
   /**
    * Last connection state reported, which can differ from handledConnectedState, the last state
    * acted on; both start true, so a first report of true does nothing.
    */
   private boolean isConnected = true;
   private boolean handledConnectedState = true;
   private boolean connectionLostAfterPlannedReboot = false; // guarded by setPlannedBoxReboot,
      // setLostConnectionAfterPlannedReboot and connectionLostAfterPlannedReboot methods
   private boolean isDisplayingGlasspane = false;
   /**
    * One-shot timer set by notifyPlannedReboot; a reconnect during a planned reboot stops it and
    * clears it.
    */
   private Timer removeGlassPaneOverrideTimer;
   
   public GlassPaneHandler(MpegSession session, MainFrameImpl frame)
   {
      this.session = session;
      this.frame = frame;
      api = session.getApi();
      session.addAPIChangeListener(this);
      if (api != null)
      {
         api.addConnectionListener(this);
      }
   }
   
   public void dispose()
   {
      session.removeAPIChangeListener(this);
      if (api != null)
      {
         api.removeConnectionListener(this);
         api = null;
      }
   }
   
   public void showEULAGlassPane(final EulaHandler eulaHandler) throws EulaHandler.EULAReadException
   {
      assert EventQueue.isDispatchThread();
      isDisplayingEULA = true;
      
      EulaHandler.EULAAcceptAction acceptAction = new EulaHandler.EULAAcceptAction()
      {
         @Override
         public void notifyAccepted(boolean dontshowAgain)
         {
            removeEULAGlassPane();
         }

         @Override
         public void notifyDeclined()
         {
            // Declining ends the whole JVM with status 0.
            System.exit(0);
         }
      };

      frame.showEULAGlassPane(eulaHandler.getEULAPanel(acceptAction)); // could throw EULAReadException
      // Set only after getEULAPanel returns, so a read failure leaves this flag unchanged.
      setDisplayingGlasspane(true);
   }
   
   public void removeEULAGlassPane()
   {
      assert EventQueue.isDispatchThread();
      isDisplayingEULA = false;
      // Replays a connection change ignored while the EULA was up, and takes priority over
      // deferred progress. For example, a disconnect during the EULA leaves isConnected false and
      // handledConnectedState true; the flag is cleared first so the replayed call shows the loss
      // pane.
      if (handledConnectedState != isConnected)
      {
         // connectionChanged was called while EULA was displayed
         setDisplayingGlasspane(false);
         connectionChanged(isConnected);
      }
      else if (deferredProgress != null)
      {
         handleProgress(deferredProgress);
         deferredProgress = null;
      }
      else
      {
         removeGlassPane();
      }
   }
   
   @Override
   public void notifyApiChanged(MPEGAPI api)
   {
      // The same API again does nothing. A new non-null API is attached and its current state is
      // evaluated at once. A null API is only detached.
      if (api != this.api)
      {
         if (this.api != null)
         {
            this.api.removeConnectionListener(this);
         }
         this.api = api;
         if (this.api != null)
         {
            this.api.addConnectionListener(this);
            connectionChanged(this.api.isConnected());
         }
      }
   }
   
   @Override
   public void connectionChanged(final boolean isConnected)
   {
	 Logger.getLogger("global").info("GPH connection = " + isConnected);
      // Recorded before the early returns, so removeEULAGlassPane sees the latest state even when
      // this call is ignored.
      this.isConnected = isConnected;
      if (isConnected == handledConnectedState)
      {
         // state already handled
         return;
      }
      if (isDisplayingEULA)
      {
         return;
      }
      // Marked as handled before branching, so a repeat of the same value returns at the check
      // above.
      handledConnectedState = isConnected;
      // During an upload, a loss means the box is rebooting into new firmware; a reconnect during
      // an upload is only marked as handled.
      if (isUploadingFirmware)
      {
         if (!isConnected)
         {
            isUploadingFirmware = false;
            isRebootingNewFirmware = true;
            notifyConnectionLossAfterFirmwareUpload();
         }
      }
      else if (isRebootingNewFirmware)
      {
         if (isConnected)
         {
            isRebootingNewFirmware = false;
            notifyReconnectAfterFirmwareUpload();
         }
      }
      else if (isPlannedBoxReboot()) // guarded by setPlannedBoxReboot method 
      {
         // A reconnect ends the planned reboot and cancels the override timer. A loss is noted so
         // that the timer will not remove the pane.
         if (isConnected)
         {
            setPlannedBoxReboot(false); // guarded by setPlannedBoxReboot method
            removeGlassPaneOverrideTimer.stop();
            removeGlassPaneOverrideTimer = null;
         }
         else
         {
            setLostConnectionAfterPlannedReboot();  // guarded by setPlannedBoxReboot method
         }
      }
      else
      {
         // manipulate the glass pane on the EDT
         EventQueue.invokeLater(new Runnable()
         {
            @Override
            public void run()
            {
               // The loss pane is shown only when no glass pane is up, so an existing pane such as
               // a progress pane is left in place.
               if (!isConnected) {
                  if(!isDisplayingGlasspane())
                  {
                     frame.showConnectionLossGlassPane(AppAvailability.allowConnectionChange());
                     setDisplayingGlasspane(true);
                  }
               } else {
                  removeGlassPane();
                  // restart session
                  session.restart(false);
               }
            }
         });
      }
   }
   
   public void removeGlassPane()
   {
      // Always queued, even on the dispatch thread, so removal runs after any events already
      // pending.
      EventQueue.invokeLater(new Runnable()
      {
         @Override
         public void run()
         {
            frame.removeGlassPane();
            setDisplayingGlasspane(false);
         }
      });
   }
   
   public void showProgressGlassPane(boolean resetClock, ProgressModel progressModel, boolean delayShow)
   {
      assert EventQueue.isDispatchThread();
      final ProgressInfo progressState = new ProgressInfo(resetClock, progressModel);
            
      if (!isDisplayingEULA)
      {
         // The delay timer is one-shot and is not kept, so it cannot be cancelled; handleProgress
         // rechecks completion when it fires.
         if (delayShow)
         {
            Timer delayTimer = new Timer(GlassPaneDelay, new ActionListener()
            {
               @Override
               public void actionPerformed(ActionEvent e)
               {
                  handleProgress(progressState);
               }
            });
            delayTimer.setRepeats(false);
            delayTimer.start();
         }
         else
         {
            handleProgress(progressState);
         }
      } 
      else
      {
         deferredProgress = progressState;
      }
   }
   
   private void handleProgress(ProgressInfo progressState)
   {
      if (!progressState.progressModel.isComplete())
      {
         // The listener registers itself before the pane is shown, so a completion during or after
         // showing removes the pane.
         GlassPaneHandler.GlassPaneProgressListener glassPaneProgressListener = 
            new GlassPaneProgressListener(progressState.progressModel); 
         
         frame.showProgressGlassPane(progressState.resetClock, progressState.progressModel); 
         setDisplayingGlasspane(true);
         // Covers a model that completed by the time the pane was shown: the listener is detached
         // and the pane is removed at once.
         if (progressState.progressModel.isComplete())
         {
             progressState.progressModel.removeProgressModelListener(glassPaneProgressListener);
             removeGlassPane();
         }
      }
      // else it completed before we even had time to show it -> nothing to do
   }
   
   /**
    * Arguments of one progress request, kept so the request can be replayed after the EULA closes.
    */
   private static class ProgressInfo
   {
      final boolean resetClock;
      final ProgressModel progressModel;
      
      ProgressInfo(boolean resetClock, ProgressModel progressModel)
      {
         this.resetClock = resetClock;
         this.progressModel = progressModel;
      }
   }
   
   private class GlassPaneProgressListener implements ProgressModel.Listener
   {
      private final ProgressModel progressModel;
      
      GlassPaneProgressListener(ProgressModel progressModel)
      {
         this.progressModel = progressModel;
         this.progressModel.addProgressModelListener(this);
      }
      @Override
      public void completed()
      {
         progressModel.removeProgressModelListener(this);
         removeGlassPane();
      }

      @Override
      public void valueChanged(ProgressModel model)
      {
         // nothing to do
      }
   }
   
   public void notifyFirmwareUploadStarted()
   {
      if(isDisplayingEULA) return;
      
      // The next connection loss is then handled as the reboot that follows a firmware upload.
      isUploadingFirmware = true;

      EventQueue.invokeLater(new Runnable()
      {
         @Override
         public void run()
         {
            frame.showFirmwareUploadGlassPane(true, AppAvailability.allowConnectionChange(),
                  UiString.getString("FirmwareUploadWaitMessage"),
                  UiString.getString("FirmwareUploadWaitMessageExtra"));
            setDisplayingGlasspane(true);
         }
      });
   }
   
   public void notifyFirmwareUploadComplete()
   {
      if(isDisplayingEULA) return;
      
      EventQueue.invokeLater(new Runnable()
      {
         @Override
         public void run()
         {
            frame.showFirmwareUploadGlassPane(false, AppAvailability.allowConnectionChange(),
                  UiString.getString("FirmwareUpgradeWaitMessage"),
                  UiString.getString("FirmwareUpgradeWaitMessageExtra"));
            setDisplayingGlasspane(true);
         }
      });
   }
   
   private void notifyConnectionLossAfterFirmwareUpload()
   {
      if(isDisplayingEULA) return;
      
      EventQueue.invokeLater(new Runnable()
      {
         @Override
         public void run()
         {
            frame.showFirmwareUploadGlassPane(false, AppAvailability.allowConnectionChange(),
                  UiString.getString("FirmwareUpgradeWaitMessage"),
                  UiString.getString("FirmwareUpgradeRebootingWaitMessageExtra"));
            setDisplayingGlasspane(true);
         }
      });
   }
   
   private void notifyReconnectAfterFirmwareUpload()
   {
      if (isDisplayingEULA) return;
      
      // After reconnecting from a firmware reboot: if an updater is available and not in the
      // Normal state, card update progress is shown; Normal leads to no action here; no updater
      // removes the pane and restarts the session; an invalid interface leads to no action.
      final Validated<PhysicalInterface> pi = session.getPhysical().getCurrentInterface();
      if (pi.isValid())
      {
         if (pi.getValue().getFirmwareUpdater().isAvailable())
         {
            FirmwareUpdater fua = pi.getValue().getFirmwareUpdater().getApi();
            if (fua.getFirmwareUpdateState() != FirmwareUpdater.FirmwareUpdateState.Normal)
            {
               final CardFirmwareProgressModel cardUpdateProgress = new CardFirmwareProgressModel(fua);
               
               EventQueue.invokeLater(new Runnable()
               {
                 @Override
                 public void run()
                 {
                   // the update may already have finished
                   if(!cardUpdateProgress.isComplete())
                   {
                      showProgressGlassPane(false, cardUpdateProgress, false);
                   }
                   else
                   {
                      removeGlassPane();
                   }
                 }
               });
            }
         }
         else
         {
            EventQueue.invokeLater(new Runnable()
            {
               @Override
               public void run()
               {
                  removeGlassPane();
                  // restart session
                  session.restart(false);
               }
            });
         }
      }
   }
   
   public void notifyPlannedReboot()
   {
      // Marks a planned reboot but does not show a pane itself.
      setPlannedBoxReboot(true);
      // remove the glass pane if the connection has not been lost in time
      removeGlassPaneOverrideTimer = new Timer(100000, new ActionListener()
      {
         @Override
         public void actionPerformed(ActionEvent e)
         {
            if (!connectionLostAfterPlannedReboot())
            {
               setPlannedBoxReboot(false);
               removeGlassPane();
            }
         }
      });
      removeGlassPaneOverrideTimer.setRepeats(false);
      removeGlassPaneOverrideTimer.start();
   }
   
   private synchronized void setPlannedBoxReboot(boolean isPlannedBoxReboot)
   {
      this.isPlannedBoxReboot = isPlannedBoxReboot;
      // Every change of the planned-reboot flag also clears the loss flag, so each planned reboot
      // starts without a recorded loss.
      this.connectionLostAfterPlannedReboot = false;
   }
   
   private synchronized boolean isPlannedBoxReboot()
   {
      return isPlannedBoxReboot;
   }
   
   private synchronized void setLostConnectionAfterPlannedReboot()
   {
      connectionLostAfterPlannedReboot = true;
   }
   
   private synchronized boolean connectionLostAfterPlannedReboot()
   {
      return connectionLostAfterPlannedReboot;
   }

   /**
    * Synchronized like the planned-reboot accessors, so writes to the flag and reads of it from
    * different threads see each other.
    */
   public synchronized void setDisplayingGlasspane(boolean disp)
   {
      this.isDisplayingGlasspane = disp;
   }

   public synchronized boolean isDisplayingGlasspane()
   {
      return this.isDisplayingGlasspane;
   }
}
