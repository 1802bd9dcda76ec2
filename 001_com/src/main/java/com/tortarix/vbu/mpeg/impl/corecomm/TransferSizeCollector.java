package com.tortarix.vbu.mpeg.impl.corecomm;

/**
 * Packaging of some transfer size statistics, optionally returned from some packaging Comm objects.
 */
public class TransferSizeCollector
{
	private int compressedBytes = 0;		// bytes transferred, in compressed form, across the network
	private int uncompressedBytes = 0;		// bytes transferred across the network, in uncompressed form
	
	public int getCompressedByteCount()
	{
		return compressedBytes;
	}
	
	public int getUncompressedByteCount()
	{
		return uncompressedBytes;
	}
	
	/**
	 * Both counts are replaced together; each reads 0 until this is first called.
	 */
	public void setByteCounts( int compressed, int uncompressed )
	{
		compressedBytes = compressed;
		uncompressedBytes = uncompressed;
	}
}
