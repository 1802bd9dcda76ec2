package com.tortarix.vbu.wvr61x;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;
import standin.instrument.InstrumentStandIn;

class SendSetMsgSpecialTest {

    /** Readouts' label enable is sent with sendSetMsgSpecial and read back tile-non-specific. */
    @Test
    void theLabelEnableIsHeldWhereTheReadoutsDialogReadsIt() throws Exception {
        InstrumentStandIn instrument = new InstrumentStandIn(0, 0);
        App app = Headless.appWithController();
        Database db = app.getDatabase();
        BlockingQueue<String> paths = new LinkedBlockingQueue<>();
        db.addObserver((o, arg) -> paths.add(db.getPath()));
        app.isConnected = true;
        SocketInterface socket = new SocketInterface(app, new Socket("127.0.0.1", instrument.getTcpPort()), db);
        app.setSocketObject(socket);
        try {
            app.sendSetMsgToDb(webUI_tags.OID_currTile, 3, 0);
            app.sendSetMsgToDb(webUI_tags.OID_multiLabelEnable, 1, 0);
            paths.poll(5, TimeUnit.SECONDS);
            paths.poll(5, TimeUnit.SECONDS);

            app.sendSetMsgSpecial(webUI_tags.OID_multiLabelEnable, 0, 1);
            paths.poll(5, TimeUnit.SECONDS);
            assertEquals(0, app.queryDbTileNonSpecific(webUI_tags.OID_multiLabelEnable));
        } finally {
            app.isConnected = false;
            socket.closeConnections();
            db.destroy();
            instrument.close();
        }
    }
}
