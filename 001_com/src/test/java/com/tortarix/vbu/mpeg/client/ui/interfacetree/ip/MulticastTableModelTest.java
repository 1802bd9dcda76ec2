package com.tortarix.vbu.mpeg.client.ui.interfacetree.ip;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tortarix.vbu.mpeg.IpAddress;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastDatabase;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastSubscription;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastSubscriptions;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastSubscriptions.Status;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

class MulticastTableModelTest {

    @Test
    void eachRowTakesItsStatusFromItsOwnProtocol() {
        MulticastSubscription<?> v4 = proxy(MulticastSubscription.class, (p, m, a) -> IpAddress.Family.IPv4);
        MulticastSubscription<?> v6 = proxy(MulticastSubscription.class, (p, m, a) -> IpAddress.Family.IPv6);
        MulticastSubscriptions<?> igmp = subscriptions(v4, Status.Joined);
        MulticastSubscriptions<?> mld = subscriptions(v6, Status.PendingJoin);
        MulticastDatabase database = proxy(MulticastDatabase.class,
                (p, m, a) -> m.getName().equals("getIgmpSubscriptions") ? igmp : mld);

        MulticastTableModel model = new MulticastTableModel(database);

        assertEquals(Status.Joined, model.getValueAt(0, MulticastTableModel.Columns.Actions));
        assertEquals(Status.PendingJoin, model.getValueAt(1, MulticastTableModel.Columns.Actions));
    }

    /** A set holding one subscription, which knows the status of that subscription only. */
    private static MulticastSubscriptions<?> subscriptions(MulticastSubscription<?> sub, Status status) {
        TreeSet<MulticastSubscription<?>> set = new TreeSet<>((x, y) -> 0);
        set.add(sub);
        return proxy(MulticastSubscriptions.class, (p, m, a) -> m.getName().equals("getSubscriptions") ? set
                : m.getName().equals("getStatus") && a[0] == sub ? status : null);
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, handler);
    }
}
