/*
 * Declares a class with no members, so instances hold no state and add no behaviour.
 */
package com.tortarix.vbu.mpeg.impl.remotevar;

public class IndexedBytesSnmpGetter {
}
