package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The PID info table's layer column is for ISDB-T channels only.
 */
class PidInfoTableTest {

    @Test
    void aNonIsdbStreamHasNoLayerColumn() {
        PidInfoTable.PidInfoModel model = new PidInfoTable.PidInfoModel(null);

        model.setShowIsdbLayer(false);

        assertEquals(-1, model.getColumnIndex(PidInfoTable.ISDBT_LAYER_COLUMN));
    }
}
