package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.epg.model;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.ServiceEpg;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.ServiceId;
import com.tortarix.vbu.mpeg.impl.analysis.si.epg.DvbServiceEpg;
import com.tortarix.vbu.mpeg.impl.analysis.si.epg.ServiceIdImpl;

import java.lang.reflect.Proxy;

import org.junit.jupiter.api.Test;

class EpgModelImplTest {

    private EpgModelImpl<String> model;

    /** A service removed while one of its subtables is being added keeps no row. */
    @Test
    void serviceRemovedDuringASubtableAddKeepsNoRow() throws Exception {
        ServiceId serviceId = new ServiceIdImpl(null, 1);
        ServiceEpg serviceEpg = new DvbServiceEpg(serviceId);
        Thread remover = new Thread(() -> model.removeService(serviceId));
        model = new EpgModelImpl<String>((id, subtable) -> {
            if (subtable != null) { // the removal comes from another thread once the check has passed
                remover.start();
                try {
                    remover.join(500);
                } catch (InterruptedException e) {
                }
            }
            return "row";
        });
        model.addService(serviceEpg);
        // a subtable with no times yet: the add makes its row, with no events in it
        model.epgSubtableAdded(serviceEpg, (EpgSubtable) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { EpgSubtable.class }, (proxy, method, args) -> method.getName().equals("hashCode") ? 1 : null));
        remover.join(5000);
        assertTrue(model.addChannel("row"), "the removed service's row is back");
    }
}
