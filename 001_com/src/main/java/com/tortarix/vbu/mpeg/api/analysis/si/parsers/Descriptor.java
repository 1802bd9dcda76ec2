/*
 * A raw descriptor: its tag, its declared length and its payload bytes.
 */
package com.tortarix.vbu.mpeg.api.analysis.si.parsers;

public interface Descriptor {

	int getTag();

	int getLength();

	byte[] getData();
}
