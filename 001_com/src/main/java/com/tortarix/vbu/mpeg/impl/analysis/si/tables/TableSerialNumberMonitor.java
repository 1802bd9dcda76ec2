package com.tortarix.vbu.mpeg.impl.analysis.si.tables;

import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.monitor.Monitor;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorManager;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;

import java.io.IOException;
import java.io.InputStream;
import java.util.BitSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/** Monitors the serial numbers of tables.
 */
public
class TableSerialNumberMonitor extends Monitor
{
	/** The serial number value that indicates that a table either
	 * has not been received or is not being multiplexed
	 */
	public static final int INVALID_SERIAL_NUMBER = 0;

	/** Create a TableSerialNumberMonitor for a given core comm.
	 * @param coreComm the core comm
	 */
	public TableSerialNumberMonitor(CoreComm coreComm)
	{
		super(coreComm);

		setMonitorName("TableSerialNumberMonitor");

		// Starts with every entry at INVALID_SERIAL_NUMBER, so a first poll that also reports all
		// zeros sends no event.
		currentSerialNumbers = constructSerialNumberArray();
		
		SAXParserFactory parserFactory = SAXParserFactory.newInstance();
		parserFactory.setNamespaceAware(true);
		parserFactory.setValidating(false);
		try{
			// do not resolve external entities
			parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parser = parserFactory.newSAXParser();
		}catch(ParserConfigurationException ex){
			throw new RuntimeException(ex);
		}catch(SAXException ex){
			throw new RuntimeException(ex);
		}
	}

	@Override
	protected boolean threadProc() throws MonitorManager.ShuttingDownException, InterruptedException
	{
		setPending(false);
		// when the core comm is not alive, return an empty serial number array,
		// otherwise query the serial numbers over HTTP
		int[] tmpSerial = null;
		// A dead core comm counts as "no tables". Listeners hear of it once, and only if the
		// previous numbers differed.
		if (!getCoreComm().isAlive())
		{
			tmpSerial = constructSerialNumberArray();
		}
		else
		{
			try
			{
				InputStream is = getCoreComm().callHttpQuery(HttpCommand.TableSerialNumbers);
				if (is != null)
				{
					SerialNumberParser handler = new SerialNumberParser();
					parser.parse(is, handler);
					// tmpSerial stays null when the query returns no stream or parsing fails. That
					// poll then sends no event.
					tmpSerial = handler.serialNumbers;
				}
			}
			catch (SAXException e)
			{
				Logger logger = Logger.getLogger("global");
				logger.log(Level.WARNING, "XML error while parsing " + HttpCommand.TableSerialNumbers, e);
				if (e.getException() != null)
					logger.log(Level.WARNING, "caused by: ", e.getException());
			}
			catch (IOException e)
			{
				Logger logger = Logger.getLogger("global");
				logger.log(Level.WARNING, "Error while processing " + HttpCommand.TableSerialNumbers, e);
				if (e.getCause() != null)
					logger.log(Level.WARNING, "Caused by: ", e.getCause());
			}
		}

		// Returns true only after a changed array has been stored. Event 3012 carries that same
		// array, which is now the monitor's current state.
		if (hasShutdown() || tmpSerial == null || !setCurrentSerialNumbers(tmpSerial))
			return false;
		else {
			notifyListeners(new MpegEvent(MpegEvent.TABLE_SERIAL_NUMBERS_CHANGED, 0, tmpSerial));
			return true;
		}
	}

	private synchronized boolean setCurrentSerialNumbers(int[] nums)
	{
		// Replaces the current numbers only when at least one of the 256 entries differs.
		if (currentSerialNumbers != null && (nums == null || compareSerialNumbers(nums, currentSerialNumbers).isEmpty())) {
			return false;
		}
		else {
			currentSerialNumbers = nums;
			return true;
		}
	}

	/** Return a copy of the current table serial numbers. 
	 * @return the current table/serial numbers
	 */
	public synchronized int[] getCurrentSerialNumbers()
	{
		// A clone, so callers cannot alter the monitor's state.
		return currentSerialNumbers.clone();
	}

	/** Reset the table maps.
	 */
	public synchronized void reset()
	{
		// Back to all zeros: the next poll notifies if any table reports a non-zero serial.
		currentSerialNumbers = constructSerialNumberArray();
		setPending(true);
	}

	/**
	 * One entry per 8-bit table id, indexed by table id; zero means not received.
	 */
	public static int[] constructSerialNumberArray()
	{
		return new int[256];
	}

	/**
	 * Compare two sets of serial numbers, to see which tables have changed.
	 *
	 * @param newSerialNumbers a modern set of serial numbers
	 * @param oldSerialNumbers an old set of numbers, to compare with
	 * @return the set of table IDs whose serial numbers differ between the two lists.
	 * The number of bits in the returned bitset may or may not match those of
	 * the two serial number lists.
	 */
	public static BitSet compareSerialNumbers(int[] newSerialNumbers, int[] oldSerialNumbers)
	{
		// Both arrays must hold at least 256 entries. Only the first 256 are compared, and a
		// shorter array throws ArrayIndexOutOfBoundsException.
		BitSet changed = new BitSet(256);
		for (int i = 0; i < 256; i++)
			if (newSerialNumbers[i] != oldSerialNumbers[i])
				changed.set(i);
		return changed;
	}
 	
	private static class SerialNumberParser extends DefaultHandler
	{
		/**
		 * Tables absent from the reply keep serial 0.
		 */
		public int[] serialNumbers = constructSerialNumberArray();
		
	    @Override
	    public void startElement(String _uri, String _localName, String qName, Attributes attributes) throws SAXException
		{
			if (qName.equals("Table"))
			{
				String idStr = attributes.getValue("ID");
				String serialStr = attributes.getValue("SerialNumber");
				// A Table element with a missing or non-numeric attribute is logged and skipped.
				// Other elements still fill the array.
				try
				{
					int ID = Integer.parseInt(idStr);
					int serialNumber = Integer.parseInt(serialStr);
					serialNumbers[ID] = serialNumber;
				}
				catch (NullPointerException e)
				{
					Logger.getLogger("global").log(Level.SEVERE, "Expected attribute not found in tableserialnumbers page", e);
				}
				catch (NumberFormatException e)
				{
					Logger.getLogger("global").log(Level.SEVERE, "invalid attribute value in tableserialnumbers page", e);
				}
			}
		}
	}
	
	private int[] currentSerialNumbers;
	private SAXParser parser;
}
