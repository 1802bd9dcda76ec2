/*
 * Tests the IGMP side of MulticastSubscriptionsImpl through a single instance that each test
 * drives directly. The tests cover three things: add and remove results against a size validator;
 * taking the list from the core's JAXB form and writing it back; and the listener call when an
 * any-source join shadows a source-specific subscription. JUnit 5 makes a new test-class instance
 * per test method, so each test starts with an empty list.
 */
package com.tortarix.vbu.mpeg.impl.physical.ip;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.tortarix.vbu.mpeg.IpAddress;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastSubscription;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastSubscriptions;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastSubscriptions.ChangeResult;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastSubscriptions.Status;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastSubscriptionsListener;
import com.tortarix.vbu.mpeg.impl.generated.dnloadmulticasts.JaxbIGMP;
import com.tortarix.vbu.mpeg.impl.generated.dnloadmulticasts.JaxbSubscriptionType;
import com.tortarix.vbu.mpeg.impl.generated.dnloadmulticasts.ProtocolVersionEnum;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class MulticastSubscriptionsImplTest {

    private final MulticastSubscriptionsImpl.IGMP igmp = new MulticastSubscriptionsImpl.IGMP(new Object(), null);

    /**
     * Each call builds a new subscription to the group with no source address; the AlreadyExists
     * and NotFound results below come from separate objects, so the list matches subscriptions by
     * value, not identity.
     */
    private MulticastSubscription<IpAddress.V4> sub(String group) {
        return igmp.constructSubscription(new IpAddress.V4(group), null);
    }

    @Test
    void addAndRemoveFollowTheListAndTheSizeValidator() {
        igmp.setSizeValidator(() -> igmp.size() >= 2);

        assertEquals(ChangeResult.Success, igmp.addSubscription(sub("239.1.1.1"), true));
        assertEquals(ChangeResult.AlreadyExists, igmp.addSubscription(sub("239.1.1.1"), false));
        assertEquals(ChangeResult.Success, igmp.addSubscription(sub("239.1.1.2"), false));
        assertEquals(ChangeResult.DatabaseFull, igmp.addSubscription(sub("239.1.1.3"), false));
        assertEquals(2, igmp.size());

        assertEquals(ChangeResult.NotFound, igmp.removeSubscription(sub("239.1.1.3")));
        assertEquals(ChangeResult.Success, igmp.removeSubscription(sub("239.1.1.2")));
        assertFalse(igmp.containsSubscription(sub("239.1.1.2")));
    }

    @Test
    void joinStaysPendingUntilTheCoreReportsIt() throws ParseException {
        JaxbIGMP fromCore = new JaxbIGMP();
        fromCore.setVersion(ProtocolVersionEnum.V_2);
        JaxbSubscriptionType jaxbSub = new JaxbSubscriptionType();
        jaxbSub.setDest("239.1.1.1");
        jaxbSub.setEnabled(true);
        fromCore.getSub().add(jaxbSub);
        // The core's state replaces the local one: version V_2, reported by name as IGMPv2, and
        // one enabled subscription, which reads back as Joined.
        igmp.readFromCore(fromCore);
        assertEquals("IGMPv2", igmp.getProtocolVersion().getVersionName());
        assertEquals(Status.Joined, igmp.getStatus(sub("239.1.1.1")));

        // The leave is only requested: the status waits for the core, while the JAXB form written
        // out already carries enabled as false.
        assertEquals(Status.PendingLeave, igmp.setJoined(sub("239.1.1.1"), false));
        JaxbIGMP written = new JaxbIGMP();
        igmp.write(written);
        assertFalse(written.getSub().get(0).isEnabled());

        // Passive mode takes precedence over the subscription's own Pending or Joined status.
        igmp.setPassiveMode(true);
        assertEquals(Status.InPassiveMode, igmp.getStatus(sub("239.1.1.1")));

        jaxbSub.setDest("10.0.0.1");
        assertThrows(ParseException.class, () -> igmp.readFromCore(fromCore));
        assertEquals(1, igmp.size());
    }

    @Test
    void joiningAnAnySourceSubscriptionReportsTheSourceSpecificOnesItShadows() {
        igmp.setProtocolVersion(igmp.availableVersions().get(4));
        MulticastSubscription<IpAddress.V4> anySource = sub("239.1.1.1");
        MulticastSubscription<IpAddress.V4> sourceSpecific = igmp.constructSubscription(new IpAddress.V4("239.1.1.1"), new IpAddress.V4("10.0.0.1"));
        igmp.addSubscription(anySource, false);
        igmp.addSubscription(sourceSpecific, true);
        List<MulticastSubscription[]> ranges = new ArrayList<>();
        // Records the first and last row of each status change; the list and version callbacks are
        // ignored.
        igmp.addListener(new MulticastSubscriptionsListener() {
            public void subscriptionListChanged(MulticastSubscriptions s) {}
            public void protocolVersionChanged(MulticastSubscriptions s) {}
            public void subscriptionStatusChanged(MulticastSubscriptions s, MulticastSubscription first, MulticastSubscription last, boolean requested) {
                ranges.add(new MulticastSubscription[] { first, last });
            }
        });

        igmp.setJoined(anySource, true);

        assertEquals(Status.Shadowed, igmp.getStatus(sourceSpecific));
        assertEquals(1, ranges.size());
        // the whole list (null ends), as the join shadows rows other than its own
        assertNull(ranges.get(0)[0]);
        assertNull(ranges.get(0)[1]);
    }
}
