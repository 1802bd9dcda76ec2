package com.tortarix.vbu.mpeg.client.ui.interfacetree.ip;

import com.tortarix.vbu.mpeg.IpAddress;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastDatabase;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastSubscription;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastSubscriptions;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastSubscriptionsListener;
import com.tortarix.vbu.mpeg.client.ui.framework.Updateable;
import com.tortarix.vbu.mpeg.uicomponents.table.IdentifiableTableModelImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * A {@link javax.swing.table.TableModel TableModel} for IP multicast
 * subscriptions.
 */
public class MulticastTableModel
        extends IdentifiableTableModelImpl
        implements MulticastSubscriptionsListener, Updateable {

    /**
     * Database may be null; then the table stays empty and no listeners are registered.
     */
    private final MulticastDatabase database;
    /**
     * Parallel to statuses: index i of both lists describes the same row, and both always hold the
     * same number of entries.
     */
    private final List<MulticastSubscription<? extends IpAddress>> subs = new ArrayList<MulticastSubscription<? extends IpAddress>>();
    private final List<MulticastSubscriptions.Status> statuses = new ArrayList<MulticastSubscriptions.Status>();

    @Override
    public boolean isCellEditable(final int row,
                                  final int column) {
        // Relies on the column index equalling the Columns ordinal, which holds because the
        // constructor passes Columns.values() in declaration order.
        if (column == Columns.Actions.ordinal()) {
            // Only these three statuses allow the Actions cell to be edited; NotSupported and any
            // other status leave it read-only.
            switch ((MulticastSubscriptions.Status) getValueAt(
                    row,
                    Columns.MulticastStatus
            )) {
                case Joined:
                case JoinedWithTraffic:
                case NotJoined:
                    return true;
                default:
                    return false;
            }
        } else {
            return super.isCellEditable(
                    row,
                    column
            );
        }
    }

    /**
     * Create an instance that may be manipulated and which will display the
     * contents of the specified subscription database.
     *
     * @param database The multicast subscription database which this table
     *                 model will display and manage.  May be {@code null}.
     */
    public MulticastTableModel(final MulticastDatabase database) {
        // Column order is the declaration order of Columns.
        super((Object[]) Columns.values());
        this.database = database;
        // Fills the rows at once so the table shows data before startUpdating is called.
        updateSubscriptions();
    }

    /**
     * Signals that this object is currently in use so that it may perform
     * update monitoring such as register itself as a listener to a remote
     * entity.
     *
     * <p>The object shall {@link #stopUpdating()} some time before it is
     * disposed so that release entities such as listeners may occur.  That
     * method must be called before this method may be called again (that is,
     * there must be at most one {@link #stopUpdating()} call for every
     * {@link #startUpdating()} call).</p>
     *
     * <p>Until this method is called, the object shall perform no update
     * monitoring unless explicitly telling to do so by the caller.</p>
     */
    @Override
    public void startUpdating() {
        if (database != null) {
            database.getIgmpSubscriptions().addListener(this);
            database.getMldSubscriptions().addListener(this);
        }
        // Refreshes after registering, so changes made while no listener was attached are still
        // picked up.
        updateSubscriptions();
    }

    /**
     * Signals that this object is no longer in use so that it may stop update
     * monitoring such as de-register itself as a listener to a remote entity.
     *
     * <p>This method may only be called if the object has previously called
     * {@link #startUpdating()} and not yet called this method.  That is, there
     * shall be at most one {@link #stopUpdating()} call for every
     * {@link #startUpdating()} call.</p>
     */
    @Override
    public void stopUpdating() {
        if (database != null) {
            database.getMldSubscriptions().removeListener(this);
            database.getIgmpSubscriptions().removeListener(this);
        }
    }

    @Override
    protected Class<?> getColumnClass(Object identifier) {
        return ((Columns) identifier).getColumnClass();
    }

    @Override
    protected String getColumnName(Object identifier) {
        return ((Columns) identifier).getColumnNameString();
    }

    @Override
    public Object getValueAt(final int row,
                             final Object identifier) {
        // Looked up before the identifier test, so an out-of-range row throws for every column.
        MulticastSubscription<? extends IpAddress> sub = subs.get(row);

        if (identifier == Columns.Actions) {
            return statuses.get(row);
        } else if (identifier == null) {
            return sub;
        } else {
            return ((Columns) identifier).getValue(
                    sub,
                    statuses.get(row)
            );
        }
    }

    @Override
    public int getRowCount() {
        return subs.size();
    }

    ///////////////////// MulticastSubscriptionsListener //////////////////////

    /**
     * Callback from a multicast subscriptions set that the version of the
     * multicast protocol has changed.
     *
     * @param subscriptions The affected multicast subscriptions set.  Never
     *                      {@code null}.
     */
    @Override
    public void protocolVersionChanged(final MulticastSubscriptions subscriptions) {
        // no-op
    }

    /**
     * Callback from a multicast subscriptions set that the list of
     * subscriptions has changed.
     *
     * @param subscriptions The affected multicast subscriptions.  Never
     *                      {@code null}.
     */
    @Override
    public void subscriptionListChanged(final MulticastSubscriptions subscriptions) {
        // Listener callbacks may arrive on any thread; the lists and table events are only touched
        // on the Swing event thread.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                updateSubscriptions();
            }
        });
    }

    /**
     * Callback from a multicast subscriptions set that one or more of the
     * statuses of the subscriptions in the set have changed.
     *
     * @param subscriptions        The affected multicast subscriptions.  Never
     *                             {@code null}.
     * @param statusesChangedFirst The first of the subscriptions within which
     *                             at least one subscription had a status
     *                             change.  May be {@code null} if
     *                             {@code statusesChangedLast} is
     *                             {@code null}.
     * @param statusesChangedLast  The last of the subscriptions within which
     *                             at least one subscription had a status
     *                             change.  May be {@code null} if
     *                             {@code statusesChangedFirst} is
     *                             {@code null}.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void subscriptionStatusChanged(final MulticastSubscriptions subscriptions,
                                          final MulticastSubscription statusesChangedFirst,
                                          final MulticastSubscription statusesChangedLast,
                                          final boolean connectedToStream) {
        // Passing true makes updateStatuses fire a rows-updated event for the refreshed range.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                updateStatuses(
                        statusesChangedFirst,
                        statusesChangedLast,
                        true
                );
            }
        });
    }

    //////////////////////// Non-Public Methods ///////////////////////////////

    private void updateSubscriptions() {
        subs.clear();
        statuses.clear();

        if (database != null) {
            subs.addAll(database.getIgmpSubscriptions().getSubscriptions());
            subs.addAll(database.getMldSubscriptions().getSubscriptions());
        }
        // Placeholders give every row a status slot, so updateStatuses can use set() by index.
        statuses.addAll(Collections.nCopies(
                subs.size(),
                MulticastSubscriptions.Status.NotSupported
        ));
        // No event here; the data-changed event below already covers every row.
        updateStatuses(
                null,
                null,
                false
        );

        fireTableDataChanged();
    }

    private void updateStatuses(final MulticastSubscription<? extends IpAddress> statusesChangedFirst,
                                final MulticastSubscription<? extends IpAddress> statusesChangedLast,
                                final boolean                                    fireTableDataChanged) {
        // Subscriptions exist only when database is non-null, so this return also keeps the loop
        // below from using a null database.
        if (subs.isEmpty()) {
            if (fireTableDataChanged) {
                fireTableDataChanged();
            }
            return;
        }

        // Determine the range into which subscription statuses have changed
        int row = (statusesChangedFirst != null) ? getRow(statusesChangedFirst) : -1;
        int lastRow = (statusesChangedLast != null) ? getRow(statusesChangedLast) : -1;
        // If either end is null or not found, every row is refreshed, e.g. 5 rows gives rows 0 to
        // 4.
        if ((row < 0) || (lastRow < 0)) {
            row = 0;
            lastRow = subs.size() - 1;
        }

        // Fetch the statuses from the database
        for (int current = row; current <= lastRow; ++current) {
            MulticastSubscription sub = subs.get(current);
            // IPv4 statuses come from IGMP; every other family is asked of MLD.
            MulticastSubscriptions.Status status = (sub.getAddressFamily() == IpAddress.Family.IPv4)
                    ? database.getIgmpSubscriptions().getStatus(sub)
                    : database.getMldSubscriptions().getStatus(sub);
            // Rows the database reports no status for show NotSupported.
            if (status == null) {
                status = MulticastSubscriptions.Status.NotSupported;
            }
            statuses.set(
                    current,
                    status
            );
        }
        if (fireTableDataChanged) {
            // Both bounds are inclusive.
            fireTableRowsUpdated(
                    row,
                    lastRow
            );
        }
    }

    private int getRow(final MulticastSubscription<? extends IpAddress> sub) {
        // binarySearch only finds a match when subs is in ascending natural order of the
        // subscriptions.
        int row = Collections.binarySearch(
                subs,
                sub
        );

        if (row < 0) {
            // Any negative insertion point becomes -1, which updateStatuses treats as unknown.
            row = -1;
        }
        return row;
    }

    /**
     * Return the multicast database being used.
     *
     * @return the multicast database being used.  May be {@code null}
     */
    public MulticastDatabase getMulticastDatabase() {
        return database;
    }

    /**
     * Declaration order defines the column order and the ordinals used by isCellEditable.
     */
    enum Columns {

        IPVersion("IPVersion", IpAddress.Family.class) {
            @Override
            public Object getValue(final MulticastSubscription<? extends IpAddress> sub,
                                   final MulticastSubscriptions.Status              status) {
                return sub.getAddressFamily();
            }
        },
        MulticastDestinationAddress("MulticastDestinationAddress", IpAddress.class) {
            @Override
            public Object getValue(final MulticastSubscription<? extends IpAddress> sub,
                                   final MulticastSubscriptions.Status              status) {
                return sub.getMulticastAddress();
            }
        },
        MulticastSourceAddress("MulticastSourceAddress", IpAddress.class) {
            @Override
            public Object getValue(final MulticastSubscription<? extends IpAddress> sub,
                                   final MulticastSubscriptions.Status              status) {
                return sub.getSourceAddress();
            }
        },
        MulticastStatus("MulticastStatus", MulticastSubscriptions.Status.class) {
            @Override
            public Object getValue(final MulticastSubscription<? extends IpAddress> sub,
                                   final MulticastSubscriptions.Status              status) {
                return status;
            }
        },
        /**
         * Carries the status so the editor can decide which action applies; getValueAt returns it
         * directly.
         */
        Actions("Actions", MulticastSubscriptions.Status.class) {
            @Override
            public Object getValue(final MulticastSubscription<? extends IpAddress> sub,
                                   final MulticastSubscriptions.Status              status) {
                return status;
            }
        };

        private final String  uiStringKey;
        private final Class<?> valueClass;

        private Columns(final String uiStringKey,
                        final Class<?> valueClass) {
            this.uiStringKey = uiStringKey;
            this.valueClass = valueClass;
        }

        public String getColumnNameString() {
            return UiString.getString(uiStringKey);
        }

        public Class<?> getColumnClass() {
            return valueClass;
        }

        public abstract Object getValue(MulticastSubscription<? extends IpAddress> sub,
                                        MulticastSubscriptions.Status status);
    }

}
