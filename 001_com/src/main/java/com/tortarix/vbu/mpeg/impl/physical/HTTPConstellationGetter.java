package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.TimedValidated;
import com.tortarix.vbu.mpeg.api.graphs.GridConstellation;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.meas.TimingMeasurements;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteGetter;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;
import com.tortarix.vbu.mpeg.impl.util.Numeric;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Getter that interrogates the MPEG for HTTP constellation info
 */
final class HTTPConstellationGetter implements RemoteGetter<ConstellationStructure>
{
	
	/**
	 * Position of the data size in the binary header
	 */
	private final static int DATA_SIZE_POS = 52;
	
	/**
	 * Position of the constellation type in the binary header
	 */
	private final static int QAM_POS = 54;
	
	/**
	 * Position where the data actually starts
	 */
	private final static int DATA_POS = 55; 
	
	/**
	 * The core comm to facilitate the data grabbing
	 */
	private final CoreComm coreComm;

	/**
	 * Getter constructor
	 * @param coreComm the core comm
	 */
	public HTTPConstellationGetter(final CoreComm coreComm)
	{
		this.coreComm = coreComm;
	}

	/**
	 * Does nothing here. Just here for the contract's sake
	 * @see com.tortarix.vbu.mpeg.impl.remotevar.RemoteGetter#dispose()
	 * {@inheritDoc}
	 */
	public void dispose() { }

	/**
	 * Reads the data and constructs the values
	 * @param timeout the timeout (not used)
	 * @return all the items we have read back from the MPEG, whether they be good or bad
	 */
	public synchronized TimedValidated<ConstellationStructure> get(final RemoteVar.GetTimeout timeout)
	{
		try
		{			
			//The # of digits is from the two bytes at 0x34, big endian
			//The type is from 0x36
			//Data starts at the next position.
			final byte[] data = coreComm.callHttpBinaryQuery(HttpCommand.PerformanceBin);
			// The data length is two bytes, big endian, at 0x34.
			final int digitCount = Numeric.intMsbFirst(data, DATA_SIZE_POS, 2);
			// The byte is signed, so a raw value of 0x80 or above comes out negative. That, zero,
			// or anything above 64 falls back to 256. A byte of 16 gives 64.
			int qam = data[QAM_POS] * 4;
			if (qam <= 0 || qam > 256) 
			{
				qam = 256;
			}
			// Each point takes two bytes, x then y, so an odd byte count drops the last byte.
			final int points = digitCount / 2;
			final List<GridConstellation.Coordinate> coordinates = new ArrayList<GridConstellation.Coordinate>();
			// Also stops at the end of the buffer, so a short reply gives fewer points instead of
			// throwing.
			for(int ixPoint = 0; ixPoint < points && ixPoint * 2 + 1 + DATA_POS < data.length; ++ixPoint)
			{
				// Coordinates are unsigned, from 0 to 255.
				final int x = Numeric.intUnsigned(data[ixPoint * 2 + DATA_POS]);
				final int y = Numeric.intUnsigned(data[ixPoint * 2 + 1 + DATA_POS]);
				coordinates.add(new GridConstellation.Coordinate(x, y));
			}
			return new TimedValidated<ConstellationStructure>(new ConstellationStructure(qam, coordinates));
		} catch(IOException e) {
			Logger.getLogger("global").log(Level.SEVERE, "IOException reading constellation data", e);
		} catch(ArrayIndexOutOfBoundsException e) {
			// A reply too short to reach the header fields lands here.
			Logger.getLogger("global").log(Level.SEVERE, "Data format error reading constellation data", e);
		} catch(InterruptedException e) {
			// Restores the interrupt flag and falls through to the empty result.
			Thread.currentThread().interrupt();
		}

		// Any failure gives type 1 with no points rather than null.
		return new TimedValidated<ConstellationStructure>(new ConstellationStructure(1, new ArrayList<GridConstellation.Coordinate>(0)));
	}

	/**
	 * Not used
	 * @return null
	 */
	public TimingMeasurements getMeasurements()
	{
		return null;
	}

}
