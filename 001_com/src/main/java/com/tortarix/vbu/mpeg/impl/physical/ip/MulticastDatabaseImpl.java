/*
 * Keeps the device's multicast subscription database in step with the core. An IGMP (IPv4) list
 * and an MLD (IPv6) list share one lock, are loaded from the core through a RemoteVar, and are
 * uploaded together as one XML database after local changes. Local changes reach databaseChanged
 * through the update listener or the bulk methods. While a bulk change, an import or a download is
 * under way, the suppressSend counter stays above zero, so intermediate uploads are skipped and
 * data just read from the core is not sent back. This object also acts as the size validator for
 * both lists, capping their combined size.
 */
package com.tortarix.vbu.mpeg.impl.physical.ip;

import static com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand.DownloadMulticast;
import static com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand.MakeSubscription;
import static com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand.UploadMulticast;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.IpAddress;
import com.tortarix.vbu.mpeg.IpAddress.Family;
import com.tortarix.vbu.mpeg.IpAddress.V4;
import com.tortarix.vbu.mpeg.IpAddress.V6;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.physical.ip.IpSettings.PassiveMode;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastDatabase;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastSubscription;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastSubscriptions;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastSubscriptions.ChangeResult;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastSubscriptionsListener;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastTrafficTable;
import com.tortarix.vbu.mpeg.impl.JaxbParser;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm.RelativeTime;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor.QueryParameter;
import com.tortarix.vbu.mpeg.impl.generated.dnloadmulticasts.JaxbIGMP;
import com.tortarix.vbu.mpeg.impl.generated.dnloadmulticasts.JaxbMLD;
import com.tortarix.vbu.mpeg.impl.generated.dnloadmulticasts.JaxbMulticastDB;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;
import com.tortarix.vbu.mpeg.impl.remotevar.HttpGetter;
import com.tortarix.vbu.mpeg.impl.remotevar.HttpPostSetter;
import com.tortarix.vbu.mpeg.impl.remotevar.HttpUploadSetter;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MulticastDatabaseImpl
implements MulticastDatabase, MonitorListener, Disposable, DatabaseSizeValidator
{
    /**
     * Passed to both subscription lists, so they and the suppressSend counter are changed under
     * the same lock.
     */
    private final Object databaseLock = new Object();

    private final MulticastSubscriptionsImpl<V4> igmp;
    private final MulticastSubscriptionsImpl<V6> mld;

    /**
     * One parser serves download, upload, export and import of the database XML.
     */
    private final JaxbParser<JaxbMulticastDB> jaxbParser
        = JaxbParser.instance(DownloadMulticast.getPackage());

    /**
     * Holds the whole database as stored on the core; this object listens on it through
     * valueChanged.
     */
    private final RemoteVar<JaxbMulticastDB> rv;
    /**
     * Issues the MakeSubscription request with load=true; it is set only by the public
     * constructor.
     */
    private final HttpGetter<JaxbMulticastDB> mimicCurrentSessions;

    /**
     * Listens for changes to the multicast subscription databases. When
     * something changes, trigger an upload to the core
     */
    private final MulticastSubscriptionsListener updateListener
        = new MulticastSubscriptionsListener() {
        @Override
        public void protocolVersionChanged(MulticastSubscriptions multicastSubscriptions) {
            databaseChanged();
        }

        @Override
        public void subscriptionListChanged(MulticastSubscriptions mss) {
            databaseChanged();
        }

        @Override
        public void subscriptionStatusChanged(MulticastSubscriptions mss,
                                              MulticastSubscription subscription,
                                              MulticastSubscription oldSubscription,
                                              boolean isNewSubscription)
        {
            // Status changes of existing subscriptions trigger no upload; only new subscriptions
            // do.
            if (isNewSubscription) {
                databaseChanged();
            }
        }
    };

    /**
     * Keeps track of the number of operations currently suppressing uploads.
     * Updates are held back if this is non-zero.
     */
    private int suppressSend = 0;

    public MulticastDatabaseImpl(CoreComm coreComm, MulticastTrafficTable trafficTable)
    {
        this.igmp = new MulticastSubscriptionsImpl.IGMP(databaseLock, trafficTable);
        this.mld = new MulticastSubscriptionsImpl.MLD(databaseLock, trafficTable);

        // The upload setter is used when the host's HTTP POST accepts parameters, and the post
        // setter otherwise; the getter is the same in both cases.
        if (coreComm.getHostType().postHTTPAcceptsParameters()) {
            this.rv = new RemoteVar<JaxbMulticastDB>(coreComm, "multicastDatabase", RelativeTime.DEFAULT,
                    new HttpGetter<JaxbMulticastDB>(coreComm, DownloadMulticast, jaxbParser) ,
                    new HttpUploadSetter<JaxbMulticastDB>(coreComm, UploadMulticast, jaxbParser), 0);
        } else {
            this.rv = new RemoteVar<JaxbMulticastDB>(coreComm, "multicastDatabase", RelativeTime.DEFAULT,
                new HttpGetter<JaxbMulticastDB>(coreComm, DownloadMulticast, jaxbParser),
                new HttpPostSetter<JaxbMulticastDB>(coreComm, UploadMulticast, jaxbParser), 0);
                
        }
        this.mimicCurrentSessions = new HttpGetter<JaxbMulticastDB>(coreComm, MakeSubscription, new QueryParameter("load", true));
        init();
    }

    /**
     * This constructor allows the database to be constructed with other
     * access classes.
     *
     * @param accessor the remote variable used to access the database
     */
    protected MulticastDatabaseImpl(RemoteVar<JaxbMulticastDB> accessor)
    {
        // These lists are built with no traffic table.
        this.igmp = new MulticastSubscriptionsImpl.IGMP(databaseLock, null);
        this.mld = new MulticastSubscriptionsImpl.MLD(databaseLock, null);
        this.mimicCurrentSessions = null;

        // Set the accessor
        this.rv = accessor;
        init();
    }

    /**
     * Initialisation that works for either constructor
     */
    private final void init() {
        // Any listener callback made during setup sees suppressSend above zero and so does not
        // upload.
        synchronized (databaseLock) {
            // Suppress updates until we've finished...
            ++suppressSend;

            igmp.setSizeValidator(this);
            mld.setSizeValidator(this);

            this.igmp.addListener(this.updateListener);
            this.mld.addListener(this.updateListener);

            this.rv.addListener(this);
            // Requests a download; the data arrives later through valueChanged.
            this.rv.scheduleGet();

            // Now allow updates to the DUT...
            --suppressSend;
        }
    }

    @Override
    public void dispose()
    {
        // Removing the listener first means valueChanged is not called for the remote variable
        // being disposed.
        rv.removeListener(this);
        rv.dispose();
        this.mld.removeListener(this.updateListener);
        this.igmp.removeListener(this.updateListener);
    }

    @Override
    public MulticastSubscriptions<V4> getIgmpSubscriptions()
    {
        return igmp;
    }

    @Override
    public MulticastSubscriptions<V6> getMldSubscriptions()
    {
        return mld;
    }

    @Override
    public Integer getDatabaseSizeLimit() {
        // The cap applies to IGMP and MLD entries combined.
        return 200;
    }

    @Override
    public int getDatabaseSize()
    {
        synchronized (databaseLock) {
            return igmp.size() + mld.size();
        }
    }

    @Override
    public boolean isDatabaseFull()
    {
        Integer size = getDatabaseSizeLimit();
        // Full once the combined size reaches the limit: for example, 150 IGMP plus 50 MLD entries
        // give 200, which is full. A null limit would mean the database is never full.
        return size != null && size <= getDatabaseSize();
    }

    @Override
    public void setAllJoined(boolean joined) {
        synchronized (databaseLock) {
            // Ensure only one upload after all the changes...
            ++suppressSend;
            try {
                igmp.setAllJoined(joined);
                mld.setAllJoined(joined);
            } finally {
                // Allow uploads now.
                --suppressSend;
            }

            // Uploads only if no outer operation still holds the counter above zero.
            databaseChanged();
        }
    }

    @Override
    public void setJoin(MulticastSubscription<? extends IpAddress> subscription, boolean isJoined)
    {
        synchronized (databaseLock) {
            // Ensure only one upload after the change...
            ++suppressSend;
            try {
                // The address family picks the list, and the unchecked cast relies on the
                // subscription's address type matching that family.
                if (subscription.getAddressFamily().equals(IpAddress.Family.IPv4)) {
                    igmp.setJoined((MulticastSubscription<V4>) subscription, isJoined);
                } else {
                    mld.setJoined((MulticastSubscription<V6>) subscription, isJoined);
                }
            } finally {
                // Allow uploads now...
                --suppressSend;
            }

            // ...and upload now
            databaseChanged();
        }
    }

    @Override
    public void xmlExport(OutputStream os)
    throws IOException
    {
        JaxbMulticastDB jaxbObject = new JaxbMulticastDB();
        write(jaxbObject);
        jaxbParser.write(os, jaxbObject);
    }

    @Override
    public ChangeResult xmlImport(InputStream is, boolean merge)
    throws IOException, ParseException
    {
        // Parsed outside the lock, so invalid XML is rejected before any list is touched.
        Validated<JaxbMulticastDB> validated = jaxbParser.parse(is);
        if (!validated.isValid()) {
            final String msg = "Invalid multicast database XML";
            throw new ParseException(msg, 0);
        }

        synchronized (databaseLock) {
            // The finally block lowers the counter and uploads even when importFile throws
            // ParseException, so any part already imported is still sent to the core.
            try {
                ++suppressSend;
                return importFile(validated.getValue(), merge);
            } finally {
                --suppressSend;
                databaseChanged();
            }
        }
    }

    /**
     * Writes the current database into the given {@link JaxbMulticastDB}
     */
    protected void write(JaxbMulticastDB jaxbObject)
    {
        JaxbIGMP jaxbIGMP = new JaxbIGMP();
        JaxbMLD jaxbMLD = new JaxbMLD();

        // Both lists are written under the lock, so the IGMP and MLD sections come from the same
        // moment.
        synchronized (databaseLock) {
            igmp.write(jaxbIGMP);
            mld.write(jaxbMLD);
        }

        jaxbObject.setIGMP(jaxbIGMP);
        jaxbObject.setMLD(jaxbMLD);
    }

    /**
     * Reads the database from the core
     */
    protected void readFromCore(JaxbMulticastDB jaxbDb)
    throws ParseException
    {
        synchronized (databaseLock) {
            // A null database or a missing section is read as an empty section.
            igmp.readFromCore((jaxbDb == null || !jaxbDb.isSetIGMP()? new JaxbIGMP(): jaxbDb.getIGMP()));
            mld.readFromCore((jaxbDb == null || !jaxbDb.isSetMLD()? new JaxbMLD(): jaxbDb.getMLD()));
        }
    }

    /**
     * Imports the given JAXB object into the specified database
     *
     * @throws ParseException if the configuration is invalid
     */
    protected ChangeResult importFile(JaxbMulticastDB jaxbDb, boolean merge)
    throws ParseException
    {
        ChangeResult result = ChangeResult.Success;

        synchronized (databaseLock) {
            // Records whether the database was already full before the import. DatabaseFull is
            // returned only if it was full before, or either list reports becoming full, and the
            // database is still full afterwards. For example, a list that reports full while the
            // combined count ends at 180 gives Success.
            boolean databaseBecameFull = isDatabaseFull();

            // Importing each subscription type...
            boolean igmpBecameFull = igmp.importFile((jaxbDb == null || !jaxbDb.isSetIGMP()?
                    new JaxbIGMP(): jaxbDb.getIGMP()),
                merge);
            boolean mldBecameFull = mld.importFile((jaxbDb == null || !jaxbDb.isSetMLD()?
                    new JaxbMLD(): jaxbDb.getMLD()),
                merge);

            if ((databaseBecameFull || igmpBecameFull || mldBecameFull) && isDatabaseFull()) {
                result = ChangeResult.DatabaseFull;
            }
        }

        return result;
    }

    /**
     * Uploads the new database to the core.
     */
    protected void databaseChanged() {
        synchronized (databaseLock) {
            // When an operation is suppressing uploads, this call does nothing, and that
            // operation's own call to this method uploads later.
            if (suppressSend == 0) {
                JaxbMulticastDB jaxbDb = new JaxbMulticastDB();
                write(jaxbDb);
                rv.set(jaxbDb);
            }
        }
    }

    @Override
    public void valueChanged(MpegEvent event)
    {
        // An invalid cached value is ignored, leaving the lists unchanged.
        Validated<JaxbMulticastDB> jaxbDbResult = rv.getCached(false);
        if (jaxbDbResult.isValid()) {
            synchronized (databaseLock) {
                // Make sure we don't upload new values in response
                ++suppressSend;
                try {
                    readFromCore(jaxbDbResult.getValue());

                } catch (ParseException pe) {
                    // Parse errors are logged and not rethrown, so the lists keep whatever
                    // readFromCore left in them.
                    Logger logger = Logger.getLogger("global");
                    logger.log(Level.SEVERE, "Error while parsing multicast database", pe);

                } finally {
                    // Now we can send changes again
                    --suppressSend;
                }
            }
        }
    }

    /**
     * Makes the DUT subscribe to each multicast subscription it has made.
     */
    @Override
    public void mimicCurrentSessions() {
        this.mimicCurrentSessions.get(RemoteVar.GetTimeout.MED);
    }

    /**
     * @param mode Information that tells us if we can change the multicast
     * database.
     */
    public void setPassiveMode(PassiveMode mode)
    {
        synchronized (databaseLock) {
            // A list is made passive when the mode does not allow network interaction for its
            // family; a null mode makes neither list passive.
            igmp.setPassiveMode(mode != null ? !mode.allowNetworkInteraction(Family.IPv4) : false);
            mld.setPassiveMode(mode != null ? !mode.allowNetworkInteraction(Family.IPv6) : false);
        }
    }
}
