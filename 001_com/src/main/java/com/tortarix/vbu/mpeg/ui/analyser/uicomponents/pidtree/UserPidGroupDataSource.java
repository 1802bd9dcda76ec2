package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.es.PidThumbnail;
import com.tortarix.vbu.mpeg.api.analysis.es.Thumbnails;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.PidTypeInfo;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramList;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramMapsChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.transport.NotPresentPid;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.api.analysis.transport.PIDsChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.transport.TransportStream;
import com.tortarix.vbu.mpeg.api.analysis.transport.UserPidGroup;
import com.tortarix.vbu.mpeg.api.analysis.transport.UserPidGroupSet;
import com.tortarix.vbu.mpeg.avail.Available;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.SwingUtilities;

/**
 * The <code>UserPidGroupDataSource</code> class provides a PID data source based
 * on a user-created PID group.
 *
 */
public class UserPidGroupDataSource implements PidDataSource,
                                               ProgramMapsChangedListener,
                                               PIDsChangedListener,
                                               UserPidGroupSet.PidGroupsListener,
                                               Disposable {

  /**
   * The current MPEG analysis, watched by this data source.
   */
  private final Analysis analysis;

  /**
   * The set of listeners interested in this data source.
   */
  private SimpleListenerSupport<PidDataSource.Listener> listeners = new SimpleListenerSupport<PidDataSource.Listener>();

  /**
   * The current set of matching PIDs beloging to the user-created PID group.
   */
  private List<PidDetails> pids = Collections.EMPTY_LIST;

  /**
   * The current update state of this data source.
   */
  protected boolean updating = false;

  /**
   * The identifier of the currently selected PID group.
   */
  private int groupId = -1;

  /**
   * {@inheritDoc}
   * @see com.tortarix.vbu.mpeg.Disposable#dispose()
   */
  @Override
  public void dispose() {
    // setPidGroup(null) resets the identifier to -1, so any refresh that still runs produces an
    // empty list.
    stopUpdating();
    this.listeners.dispose();
    setPidGroup( null );
  }

  /**
   * Creates a new <code>UserPidGroupDataSource</code> instance.
   *
   * @param iAnalysis
   *          the source MPEG analysis.
   */
  public UserPidGroupDataSource( Analysis iAnalysis ) {
    this( iAnalysis, null );
  }

  /**
   * Creates a new <code>UserPidGroupDataSource</code> instance.
   *
   * @param iAnalysis
   *          the source MPEG analysis.
   * @param initialGroup
   *          the initial PID group.
   */
  public UserPidGroupDataSource( Analysis iAnalysis,
                                 UserPidGroup initialGroup ) {
    this.analysis = iAnalysis;
    setPidGroup( initialGroup );
  }

  /**
   * Sets the current PID group for the source.
   *
   * @param selectedPidGroup
   *          the currently selected PID group.
   */
  public void setPidGroup( UserPidGroup selectedPidGroup ) {

    // A null group maps to -1. Every lookup checks groupId > -1 before asking the group set.
    int selectedGroupId = selectedPidGroup != null ? selectedPidGroup.getId()
                                                  : -1;

    // The list is refreshed only when the identifier changes. Passing a different object with the
    // same identifier does nothing.
    if ( this.groupId != selectedGroupId ) {
      this.groupId = selectedGroupId;
      pidsChanged();
    }
  }

  /**
   * {@inheritDoc}
   * @see com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.PidDataSource#size()
   */
  @Override
  public synchronized int size() {
    return this.pids.size();
  }

  /**
   * {@inheritDoc}
   * @see com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.PidDataSource#indexOf(com.tortarix.vbu.mpeg.api.analysis.transport.PID)
   */
  @Override
  public synchronized int indexOf( PID pid ) {
    // The binary search requires this.pids to be sorted in the order PidDetails compares.
    // updatePidList builds it in ascending identifier order. The probe carries no type or
    // thumbnail, so the comparison must depend only on the PID.
    int index = Collections.binarySearch( this.pids, new PidDetails( pid, null, null ) );

    return index >= 0 ? index : -1;
  }

  /**
   * {@inheritDoc}
   * @see com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.PidDataSource#get(int)
   */
  @Override
  public synchronized PID get( int index ) {
    return this.pids.get( index ).pid();
  }

  /**
   * {@inheritDoc}
   * @see com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.PidDataSource#getTypeInfo(int)
   */
  @Override
  public PidTypeInfo getTypeInfo( int index ) {
    return this.pids.get( index ).type();
  }

  /**
   * {@inheritDoc}
   * @see com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.PidDataSource#getPidDetails(int)
   */
  @Override
  public PidDetails getPidDetails( int index ) {
    return this.pids.get( index );
  }

  /**
   * Starts updating this data source.
   */
  private void startUpdating() {
    // The flag makes repeated calls register the listeners only once.
    if ( !this.updating ) {
      this.updating = true;

      Available<Thumbnails> availableThumbnails = this.analysis != null ? this.analysis.getThumbnails()
                                                                        : new Available<Thumbnails>();
      MPEGSI mpegsi = this.analysis != null ? this.analysis.getMPEGSI() : null;
      ProgramList programList = mpegsi != null ? mpegsi.getProgramList() : null;

      if ( programList != null ) {
        programList.addProgramMapsChangedListener( this );
      }

      TransportStream transportStream = this.analysis != null ? this.analysis.getTransportStream()
                                                             : null;

      if ( transportStream != null ) {

        transportStream.addPIDsChangedListener( this );

        UserPidGroupSet pidGroupSet = transportStream.getPidGroups( );

        if ( pidGroupSet != null ) {
          pidGroupSet.addListener( this );
        }

        Validated validatedPidGroup = pidGroupSet != null && this.groupId > -1 ? pidGroupSet.getPidGroup( this.groupId )
                                                                               : Validated.INVALID;

        // The list is built immediately, so the first listener sees data without waiting for a
        // change event. Without a transport stream the list stays empty.
        updatePidList( transportStream, mpegsi,
                       availableThumbnails,
                       validatedPidGroup.isValid() ? (UserPidGroup) validatedPidGroup.getValue()
                                                   : null );
      }
    }
  }

  /**
   * Stop updating this data source.
   */
  private void stopUpdating() {

    if ( this.updating ) {
      this.updating = false;

      TransportStream transportStream = this.analysis != null ? this.analysis.getTransportStream()
                                                             : null;

      if ( transportStream != null ) {
        transportStream.removePIDsChangedListener( this );

        UserPidGroupSet pidGroupSet = transportStream.getPidGroups( );

        if ( pidGroupSet != null ) {
          pidGroupSet.removeListener( this );
        }
      }

      MPEGSI mpegsi = this.analysis != null ? this.analysis.getMPEGSI() : null;
      ProgramList programList = mpegsi != null ? mpegsi.getProgramList() : null;

      if ( programList != null ) {
        programList.removeProgramMapsChangedListener( this );
      }
    }
  }

  /**
   * {@inheritDoc}
   * @see com.tortarix.vbu.mpeg.api.analysis.transport.PIDsChangedListener#pidsChanged()
   */
  @Override
  public void pidsChanged() {

    // Change events may arrive on any thread. The rebuild is deferred to the Swing event thread,
    // and all state is re-read there so it reflects the moment of execution.
    SwingUtilities.invokeLater( new Runnable() {

      /*
       * (non-Javadoc)
       * @see java.lang.Runnable#run()
       */
      @Override
      public void run() {

        // The source may have stopped between scheduling and running, in which case the rebuild is
        // skipped.
        if ( UserPidGroupDataSource.this.updating ) {
          Available<Thumbnails> availableThumbnails = UserPidGroupDataSource.this.analysis != null ? UserPidGroupDataSource.this.analysis.getThumbnails()
                                                                                                   : new Available<Thumbnails>();
          MPEGSI mpegsi = UserPidGroupDataSource.this.analysis != null ? UserPidGroupDataSource.this.analysis.getMPEGSI()
                                                                      : null;
          TransportStream transportStream = UserPidGroupDataSource.this.analysis != null ? UserPidGroupDataSource.this.analysis.getTransportStream()
                                                                                        : null;
          UserPidGroupSet pidGroupSet = transportStream != null ? transportStream.getPidGroups( )
                                                               : null;
          Validated validatedPidGroup = pidGroupSet != null && UserPidGroupDataSource.this.groupId > -1 ? pidGroupSet.getPidGroup( UserPidGroupDataSource.this.groupId )
                                                                                                         : Validated.INVALID;
          updatePidList( transportStream, mpegsi,
                         availableThumbnails,
                         validatedPidGroup.isValid() ? (UserPidGroup) validatedPidGroup.getValue()
                                                     : null );
        }
      }
    } );
  }

  /**
   * Updates the list of PIDs for the data source.
   *
   * @param transportStream
   *          the current transport stream instance.
   * @param mpegSi
   *          the set of MPEG SI available.
   * @param thumbnails
   *          the set of available thumbnails.
   * @param pidGroup
   *          the currently selected PID group to visualise.
   */
  protected synchronized void updatePidList( TransportStream transportStream,
                                             MPEGSI mpegSi,
                                             Available<Thumbnails> thumbnails,
                                             UserPidGroup pidGroup ) {
    List newList = Collections.EMPTY_LIST;
    // A TreeSet removes duplicate identifiers and orders them ascending; indexOf's binary search
    // depends on that order.
    SortedSet<Integer> pidIds = new TreeSet<Integer>();

    if (pidGroup != null) {
      pidIds.addAll(pidGroup.getPids());
    }

    if ( !pidIds.isEmpty() ) {
      Map allPids = transportStream != null ? transportStream.getPIDs()
                                           : Collections.EMPTY_MAP;

      // PID lookups are made while holding the map's monitor, so the map is read consistently
      // across the whole group.
      synchronized ( allPids ) {

        newList = new ArrayList( pidIds.size() );

        for ( Iterator<Integer> idIter = pidIds.iterator() ; idIter.hasNext(); ) {
          Integer id = idIter.next();

          PID pid = (PID) allPids.get( id );

          // Group members absent from the stream still get an entry, backed by a NotPresentPid
          // with the same identifier.
          if ( pid == null ) {
            pid = new NotPresentPid(id);
          }

          newList.add( constructPidDetails( pid, mpegSi, thumbnails ) );
        }
      }
    }

    // Listeners are notified only when the new list is not equal to the old one, so an unchanged
    // rebuild triggers nothing. Notification runs while this object's lock is held.
    if ( !newList.equals( this.pids ) ) {
      this.pids = newList;
      notifyPidsChangedListeners();
    }
  }

  /**
   * Notifies all appropriate listeners that PIDs have changed belonging to the
   * user PID group.
   */
  protected void notifyPidsChangedListeners() {

    Object[] currentListeners = this.listeners.getListeners();

    for ( int i = 0 ; i < currentListeners.length ; ++i ) {
      ( (PidDataSource.Listener) currentListeners[i] ).pidsChanged( this );
    }
  }

  /**
   * {@inheritDoc}
   * @see com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.PidDataSource#addPidsChangedListener(com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.PidDataSource.Listener)
   */
  @Override
  public synchronized void addPidsChangedListener( PidDataSource.Listener listener ) {
    // Updating starts only when the first listener is actually added. A duplicate or rejected add
    // does not trigger it.
    boolean firstAttach = !this.listeners.hasListeners();

    if ( this.listeners.addListener( listener ) && firstAttach ) {
      startUpdating();
    }
  }

  /**
   * {@inheritDoc}
   * @see com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.PidDataSource#removePidsChangedListener(com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.PidDataSource.Listener)
   */
  @Override
  public synchronized void removePidsChangedListener( PidDataSource.Listener listener ) {
    if ( this.listeners.hasListeners() ) {
      this.listeners.removeListener( listener );
      // Updating stops once the last listener is removed.
      if ( !this.listeners.hasListeners() ) {
        stopUpdating();
      }
    }
  }

  /**
   * {@inheritDoc}
   * @see com.tortarix.vbu.mpeg.api.analysis.si.ProgramMapsChangedListener#programMapsChanged()
   */
  @Override
  public void programMapsChanged() {
    // A change to the program maps can change the PID type information, so the list is rebuilt.
    pidsChanged();
  }

  /**
   * Construct an object containing all available details about the given PID.
   *
   * @param pid
   *          the target PID.
   * @param mpegSi
   *          the available MPEG SI.
   * @param thumbnails
   *          the available thumbnails.
   * @return the constructed object with all available PID details.
   */
  protected PidDetails constructPidDetails( PID pid,
                                           MPEGSI mpegSi,
                                           Available<Thumbnails> thumbnails ) {

    PidTypeInfo pidInfo = null;
    PidThumbnail thumbnail = null;

    if ( pid != null ) {
      pidInfo = mpegSi != null ? mpegSi.getPidType( pid.getId() ) : null;
      // The thumbnail is looked up only when the thumbnails API is available. Otherwise the
      // details carry a null thumbnail.
      thumbnail = thumbnails.isAvailable() ? thumbnails.getApi()
                                                      .getThumbnail( pid.getId() )
                                          : null;
    }

    return new PidDetails( pid, pidInfo, thumbnail );
  }

  /*
   * (non-Javadoc)
   * @see
   * com.tortarix.vbu.mpeg.api.analysis.transport.UserPidGroupSet.PidGroupsListener
   * #pidGroupsChanged(java.util.Map)
   */
  @SuppressWarnings( "unused" )
  @Override
  public void pidGroupsChanged( Map<Integer, UserPidGroup> userPidGroups ) {
    // A change to group membership rebuilds the list for the current group identifier.
    pidsChanged( );
  }

  /**
   * {@inheritDoc}
   * @see com.tortarix.vbu.mpeg.api.analysis.transport.UserPidGroupSet.PidGroupsListener#pidGroupsDataChanged(java.util.Map)
   */
  @SuppressWarnings( "unused" )
  @Override
  public void pidGroupsDataChanged( Map<Integer, UserPidGroup.Data> changedGroups ) {
    // Nothing to do: the PID list depends only on the group membership.
  }
}
