package com.tortarix.vbu.wvr61x;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class MultiInputSelectMessageTest {

    /** Input 1A on its stream 2 alone (StreamDialog's 1A.2) still gives all eight stream fields. */
    @Test
    void stream2OfInput1AKeepsEightFields() {
        try {
            BhControlPanel.input1A = 'i';
            BhControlPanel.build_inputMultiSelect_message();
            assertEquals("x,none,none,none,none,astream2,none,none,none", BhControlPanel.message);
        } finally {
            BhControlPanel.input1A = 'n';
        }
    }
}
