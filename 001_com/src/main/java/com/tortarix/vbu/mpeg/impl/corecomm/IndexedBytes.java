package com.tortarix.vbu.mpeg.impl.corecomm;

    /*
     * Tightly coupled helper class to push bytes around
     */
    public class IndexedBytes {
        public final int index;
        public final byte[] bytes;
        public IndexedBytes(int i, byte[] b) {
            this.index = i;
            this.bytes = b;
        }
    }
