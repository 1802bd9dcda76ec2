package com.tortarix.vbu.wvr61x;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class DatabasePathlessSetTest {

    /** A set with no path is passed over, and the database still applies the sets that follow it. */
    @Test
    void aSetWithoutAPathLeavesLaterSetsApplied() throws Exception {
        Database db = new Database(null);
        try {
            String path = "1" + DbID.SEP + "2";
            db.set(this, "no path");
            db.set(this, path, "5");
            assertTrue(StandInPanel.until(() -> "5".equals(db.get(path)), 5000));
        } finally {
            db.destroy();
        }
    }
}
