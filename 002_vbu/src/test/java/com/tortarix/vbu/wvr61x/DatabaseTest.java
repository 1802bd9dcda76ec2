package com.tortarix.vbu.wvr61x;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

class DatabaseTest {

    /** The path App.getPathString builds: the id's chars joined by '\b', ending in '\0'. */
    private static String path(char[] id) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < id.length - 1; i++) {
            sb.append(id[i]).append('\b');
        }
        return sb.append(id[id.length - 1]).append('\0').toString();
    }

    @Test
    void storesEachTilesValueAndAnswersIt() throws Exception {
        Database db = new Database(null);
        CountDownLatch stored = new CountDownLatch(2);
        db.addObserver((o, arg) -> stored.countDown());
        try {
            char[] tile1 = {1, 3, 6, 1, 4, 1, 5, 1};
            char[] tile2 = {1, 3, 6, 1, 4, 1, 5, 2};
            // App.sendSetMsgToDb stores an int as the 4 chars of App.int2char(val, 4).
            db.set(this, path(tile1), new char[] {0, 0, 0x01, 0x2C});
            db.set(this, path(tile2), new char[] {0, 0, 0, 7});
            assertTrue(stored.await(5, TimeUnit.SECONDS));

            assertEquals(300, App.char2int((char[]) db.get(path(tile1)), 4));
            assertEquals(7, App.char2int((char[]) db.get(path(tile2)), 4));
            assertEquals(null, db.get(path(new char[] {1, 3, 6, 1, 4, 1, 5, 3})));
        } finally {
            db.destroy();
        }
    }
}
