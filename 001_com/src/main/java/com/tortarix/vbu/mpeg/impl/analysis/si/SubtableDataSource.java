package com.tortarix.vbu.mpeg.impl.analysis.si;

import java.io.IOException;

/**
 * Source of raw subtable data.
 */
public interface SubtableDataSource {
	/**
	 * The timeout is in nanoseconds; fetching may fail with IOException or interruption.
	 */
	public byte[] getSubtableData(String queryString, long timeoutNanos) throws InterruptedException, IOException;
}
