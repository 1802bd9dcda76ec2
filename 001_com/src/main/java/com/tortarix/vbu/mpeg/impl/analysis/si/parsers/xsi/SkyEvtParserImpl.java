/*
 * Parses SKEVT event subtables into a list of SkyEpgEvent objects. setSubtable resets the state
 * and walks every section. parseSection reads the service key and the table_id_extension_2 header
 * fields and derives a block start time. parseEvent then splits the payload into events, builds
 * descriptors through createDescriptor and wraps them in SkyEpgEventImpl. The inner event class
 * reads the parser's shared fields (table id, service key, table_id_extension_2, source
 * reference). To build description text it looks up a matching companion subtable in the subtable
 * database and asks that subtable's parser for the same event id. Static helpers convert day
 * counts, 2-second time counts and 2-bit block ids into dates and offsets.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.parsers.xsi;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSection;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableParser;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableDatabase;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgEvent;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.ServiceId;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.SkyEpgEvent;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.Descriptor;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.SkyEvtParser;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.xsi.SkyBasicEventDescriptor;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.xsi.SkyEventDateDescriptor;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.xsi.SkyNvodDescriptor;
import com.tortarix.vbu.mpeg.impl.analysis.si.SubtableIdentifierImpl;
import com.tortarix.vbu.mpeg.impl.analysis.si.epg.SkyServiceIdImpl;
import com.tortarix.vbu.mpeg.impl.analysis.si.parsers.MpegSubtableParserBase;
import com.tortarix.vbu.mpeg.impl.analysis.si.tables.MpegDescriptor;
import com.tortarix.vbu.mpeg.impl.util.Numeric;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Generic {@code SKEVT} table parser
 */
public class SkyEvtParserImpl extends MpegSubtableParserBase implements SkyEvtParser {
	
	/**
	 * Length of one schedule block: 21600 s is six hours, so the 2-bit block id in the table id
	 * selects 0, 6, 12 or 18 hours after the day start.
	 */
	public static final long BLOCK_DURATION_SECONDS = 21600L;
	
	/**
	 * These header fields and derived times are overwritten by each section, so after setSubtable
	 * they hold the last section's values; createDescriptor and the inner events read them at call
	 * time.
	 */
	private int serviceKey;
	private int table_id_extension_2;
	private Date startDate;
	private Date startTime;
	private List<SkyEpgEvent> events = new ArrayList<SkyEpgEvent>();
	/**
	 * Maps an event id to its position in events; a repeated event id points at the later event,
	 * while the earlier one stays reachable only by index.
	 */
	private Map<Integer, Integer> eventIdIndex = new TreeMap<Integer, Integer>();
	/**
	 * Held weakly so events do not keep the subtable version alive; getSource returns null once
	 * the version has been collected.
	 */
	private WeakReference<MPEGSubtableVersion> sourceRef;

	/* (non-Javadoc)
	 * @see com.tortarix.vbu.mpeg.impl.analysis.si.parsers.MpegSubtableParserBase#setSubtable(com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion)
	 */
	@Override
	public void setSubtable(MPEGSubtableVersion subtable) throws InterruptedException, ParseException {
		sourceRef = new WeakReference<MPEGSubtableVersion>(subtable);
		super.setSubtable(subtable);

		// Clearing makes a second call to setSubtable start from empty lists; otherwise events
		// from an earlier call would remain in the list and in the id index.
		events.clear();
		eventIdIndex.clear();
		
		for (MPEGSection section : subtable.getSections()) {
			parseSection(section);
		}
	}

	protected void parseSection(MPEGSection section) throws ParseException {
		byte[] data = section.getData();
		// Ten bytes cover the header fields read below (bytes 3-4 and 8-9); shorter sections are
		// rejected instead of being read out of bounds.
		if (data.length < 10) {
			throw new ParseException("Insufficient data for SKEVT");
		}
		
		// Both fields are read most significant byte first; for dated tables table_id_extension_2
		// is the day count passed to mjdToDate.
		serviceKey = Numeric.intMsbFirst(data, 3, 2);
		table_id_extension_2 = Numeric.intMsbFirst(data, 8, 2);
		
		// NVOD reference tables carry no date/block start time
		if (getTableId() == 0xb0 || getTableId() == 0xb1) {
			this.startDate = null;
			this.startTime = null;
		} else {
			// startDate must be set before the event loop because createDescriptor hands it to
			// basic-event and NVOD descriptors.
			this.startDate = mjdToDate(table_id_extension_2);
			this.startTime = getStartTime(getTableId(), table_id_extension_2);
		}
		
		// Events start at byte 10, and the loop stops four bytes before the end, so the last four
		// bytes are never parsed as events. parseEvent either advances by at least four bytes or
		// returns exactly the loop limit, so the loop always ends.
		int offset = 10;
		while (offset < data.length-4) {
			offset = parseEvent(section.section_number(), data, offset, data.length - offset - 4);
		}
	}
	
	/**
	 * Adds the block offset chosen by the low two bits of the table id to the day start. Example:
	 * table id 0xa2 gives block 2, 2 * 21600 = 43200 s, so the result is 12:00 UTC on the day
	 * given by mjd.
	 */
	public static Date getStartTime(int table_id, int mjd) {
    	Date date = mjdToDate(mjd);
    	long skycom_2bit_start_time = (table_id & 3);
    	return new Date(date.getTime() + (getBlockStartTimeOffset((byte) skycom_2bit_start_time) * 1000));
    }
	
	/**
	 * Reads one event at offset and returns the offset just past it. The event holds a 2-byte
	 * event id, then a 2-byte flags word (bit 15 SKEVTA flag, bit 14 CA-related flag, low 12 bits
	 * descriptor loop length), then the descriptor loop. Fewer than four remaining bytes cannot
	 * hold the event header, so they are skipped to the end.
	 */
	protected int parseEvent(int section_number, byte[] data, int offset, int remainingInSection) {
		if (remainingInSection < 4)
			return (offset + remainingInSection);
		
		int event_id = Numeric.intMsbFirst(data, offset, 2);
		
		offset += 2;
		remainingInSection -= 2;
		int flags = Numeric.intMsbFirst(data, offset, 2);
		boolean skevta = (flags & 0x8000) != 0;
		boolean carel = (flags & 0x4000) != 0;
		int length = flags & 0x0fff;
		offset += 2;
		remainingInSection -= 2;
		
		// The declared loop length is clamped to what is left, so a length of 0x0fff in a short
		// section reads only up to the payload end.
		if (length > remainingInSection)
			length = remainingInSection;
		
		List<MpegDescriptor> list = new LinkedList<MpegDescriptor>();
		while (length >= 2) {
			int tag = Numeric.intUnsigned(data[offset++]);
			int len = Numeric.intUnsigned(data[offset++]);
			length -= 2;
			// A descriptor claiming more bytes than remain ends the loop; the leftover count is
			// then skipped after the loop.
			if (len > length) break;
			// Unknown tags yield null, and descriptors that fail to parse are logged and dropped.
			// In both cases their bytes are still skipped, so the next descriptor stays aligned.
			MpegDescriptor descriptor = createDescriptor(tag);
			if (descriptor != null) {
				try {
					descriptor.parse(data, offset, len);
					list.add(descriptor);
				} catch (ParseException pe) {
					Logger.getLogger("global").log(Level.WARNING, "Error parsing descriptor in SKEVT", pe);
				}
			}
			offset += len;
			length -= len;
		}
		offset += length;	// skip a truncated trailing descriptor
		
		// The index entry is the position the event is about to take in events, so it must be
		// computed before the add.
		eventIdIndex.put(event_id, events.size());
		events.add(createEvent(section_number, event_id, skevta, carel, list));
		
		return (offset);
	}
	
	/**
	 * Chooses the descriptor class by tag. Basic-event and NVOD descriptors get the current
	 * startDate, which is null for tables 0xb0 and 0xb1. The date descriptor gets the raw
	 * table_id_extension_2 value.
	 */
	protected MpegDescriptor createDescriptor(int tag) {
		switch (tag) {
		case 0xb5:	return (new SkyBasicEventDescriptorImpl(factory.getStringConverter(), startDate));
		case 0xbc:	return (new SkyNvodDescriptorImpl(startDate));
		case 0xb9:
		case 0xba:	
		case 0xbb:	return (new SkyExtendedEventDescriptorImpl(tag, factory.getStringConverter()));
		case 0xbe:	return (new SkyEventDateDescriptorImpl(table_id_extension_2));
		case 0xb3:	return (new SkyCaRelatedDescriptorImpl());
		default:	return (null);	// unsupported
		}
	}
	
	protected SkyEpgEvent createEvent(int section_number, int event_id, boolean skevta, boolean carel, List<? extends Descriptor> descriptors) {
		return (new SkyEpgEventImpl(section_number, event_id, skevta, carel, descriptors));
	}
	
	private static final Descriptor[] EMPTY_DESCRIPTOR_ARRAY = new Descriptor[0];
	
	/*
	 *!--------------------------------------------------------------------------
	 *                        Event of an SKEVT subtable
	 *!--------------------------------------------------------------------------
	 */
	class SkyEpgEventImpl implements SkyEpgEvent {
		private final int sourceSection;
		private final int eventId;
		private final boolean skevta;
		private final boolean carel;
		/**
		 * Descriptors are grouped by tag and keep their arrival order within each tag;
		 * descriptorCount keeps the total so getDescriptors can size its array.
		 */
		private final Map<Integer, List<Descriptor>> descriptorMap;
		private final int descriptorCount;
		/**
		 * startTime is the earliest and endTime the latest time seen across the date-bearing
		 * descriptors processed in the constructor.
		 */
		private Date startTime;
		private Date endTime;
		private String name;
		private String desc;
		private SkyBasicEventDescriptor basic;
		

		/**
		 * Groups descriptors by tag and folds their time information into startTime and endTime.
		 * Only the first basic-event descriptor is stored and processed; a second one is kept in
		 * the map but ignored for name and times.
		 */
		public SkyEpgEventImpl(int sourceSection, int eventId, boolean skevta, boolean carel, List<? extends Descriptor> descriptors) {
			this.sourceSection = sourceSection;
			this.eventId = eventId;
			this.skevta = skevta;
			this.carel = carel;

			this.descriptorMap = new HashMap<Integer, List<Descriptor>>();
			this.descriptorCount = descriptors.size();
			
			for (Descriptor descriptor : descriptors) {
				List<Descriptor> descList = descriptorMap.get(descriptor.getTag());
				if (descList == null) {
					descList = new ArrayList<Descriptor>();
					descriptorMap.put(descriptor.getTag(), descList);
				}
				descList.add(descriptor);
				
				if (descriptor instanceof SkyBasicEventDescriptor && basic == null) {
					basic = (SkyBasicEventDescriptor) descriptor;
					processBasicEventDescriptor(basic);
				} else if (descriptor instanceof SkyEventDateDescriptor) {
					processEventDateDescriptor((SkyEventDateDescriptor) descriptor);
				} else if (descriptor instanceof SkyNvodDescriptor) {
					processNVODDescriptor((SkyNvodDescriptor) descriptor);
				}
			}
		}
		
		@Override
		public SkyBasicEventDescriptor getBasicEventDescriptor() {
			return basic;
		}
		
		/**
		 * The end is start plus duration; e.g. a start at 20:00 with 5400 s ends at 21:30.
		 */
		protected void processBasicEventDescriptor(SkyBasicEventDescriptor descriptor) {
			if (name == null) {
				name = descriptor.getShortEventName();
			}
			Date start = descriptor.getStartTime();
			Date end = new Date(start.getTime() + (descriptor.getDurationSeconds() * 1000));
			if (startTime == null || start.before(startTime)) startTime = start;
			if (endTime == null || end.after(endTime)) endTime = end;
		}

		/**
		 * The date descriptor supplies first and last start times, and the last start, not an end,
		 * is used to widen endTime.
		 */
		protected void processEventDateDescriptor(SkyEventDateDescriptor descriptor) {
			Date start = descriptor.getFirstEventStart();
			Date end = descriptor.getLastEventStart();
			if (startTime == null || start.before(startTime)) startTime = start;
			if (endTime == null || end.after(endTime)) endTime = end;
		}

		/**
		 * Each time-shifted showing widens the range by its start time only, so endTime becomes
		 * the latest showing's start, not its end.
		 */
		protected void processNVODDescriptor(SkyNvodDescriptor descriptor) {
			for (SkyNvodDescriptor.TimeShiftedEvent event : descriptor.getTimeShiftedEvents()) {
				Date start = event.getStartTime();
				if (startTime == null || start.before(startTime)) startTime = start;
				if (endTime == null || start.after(endTime)) endTime = start;
			}
		}
		
		public long getEventId() {
			return (eventId);
		}
		
		public EvtType getEvtType() {
			return (SkyEvtParserImpl.this.getEvtType());
		}
		
		public boolean getSKEVTA_flag() {
			return (skevta);
		}
		
		public boolean getCA_related_flag() {
			return (carel);
		}
		
		/**
		 * The array follows HashMap iteration over tags rather than section order; descriptors
		 * that share a tag keep their arrival order.
		 */
		public Descriptor[] getDescriptors() {
			Descriptor[] descs = new Descriptor[descriptorCount];
			int idx = 0;
			Iterator<List<Descriptor>> descIter = descriptorMap.values().iterator();
			while (descIter.hasNext()) {
				Iterator<Descriptor> lstIter = descIter.next().iterator();
				while (lstIter.hasNext()) {
					descs[idx++] = lstIter.next();
				}
			}
			return (descs);
		}
		
		public Descriptor[] getDescriptors(int tag) {
			List<Descriptor> list = descriptorMap.get(tag);
			return (list != null ? list.toArray(EMPTY_DESCRIPTOR_ARRAY) : EMPTY_DESCRIPTOR_ARRAY);
		}
		
		public String getName() throws InterruptedException {
			return (name);
		}
		
		/**
		 * Builds the text from this event's tag 0xb9 and 0xba descriptors, followed by those of
		 * the matching companion event, one per line, with any VideoPlus code in brackets; tag
		 * 0xbb descriptors are not used. The result is cached in desc, except when the companion
		 * subtable's parser is not a SkyEvtParser; in that case the text is rebuilt on every call.
		 */
		public String getDescription() throws InterruptedException {
			if (desc == null) {
				// set when the associated SKEVTA is not parsed yet, so the result must not be cached
				boolean invalidate = false;
				
				StringBuilder txt = new StringBuilder();
				List<Descriptor> extDescs = new LinkedList<Descriptor>();
				
				if (descriptorMap.containsKey(0xb9))
					extDescs.addAll(descriptorMap.get(0xb9));
				if (descriptorMap.containsKey(0xba))
					extDescs.addAll(descriptorMap.get(0xba));
				if (this.getSKEVTA_flag()) {
					MPEGSubtable skevtaSubtable = getAssociatedSkevtA();
					if (skevtaSubtable != null) {
						MPEGSubtableParser parser = skevtaSubtable.getCurrentVersion().getParser();
						if (parser instanceof SkyEvtParser) {
							SkyEpgEvent skevtaEvent = ((SkyEvtParser) parser).getSkyEventById(eventId);
							if (skevtaEvent != null) {
								extDescs.addAll(Arrays.asList(skevtaEvent.getDescriptors(0xb9)));
								extDescs.addAll(Arrays.asList(skevtaEvent.getDescriptors(0xba)));
							}
						} else {
							invalidate = true;
						}
					}
				}
				
				for (Descriptor desc : extDescs) {
					if (desc instanceof SkyExtendedEventDescriptorImpl) {
						SkyExtendedEventDescriptorImpl ext = (SkyExtendedEventDescriptorImpl) desc;
						if (txt.length() > 0) txt.append("\n");
						txt.append(ext.getDescription());
						String videoplus = ext.getVideoplusCode();
						if (videoplus != null) {
							txt.append(" [VideoPlus: ");
							txt.append(videoplus);
							txt.append("]");
						}
					}
				}
				if (invalidate) {
					return (txt.toString());
				} else {
					desc = txt.toString();
				}
			}
			
			return (desc);
		}
		
		public ServiceId getServiceId() {
			return (SkyServiceIdImpl.newSkyServiceId(factory.getMPEGSI(), getServiceKey()));
		}
		
		public MPEGSubtableVersion getSource() {
			return (sourceRef.get());
		}
		
		public int getSourceSection() {
			return (sourceSection);
		}
		
		public Date getStartTime() {
			return (startTime);
		}
		
		public Date getEndTime() {
			return (endTime);
		}
		
		/**
		 * Zero when either bound is missing; e.g. 20:00 to 21:30 gives 5400.
		 */
		public long getDurationSeconds() {
			return (startTime != null && endTime != null ? (endTime.getTime() - startTime.getTime()) / 1000L : 0L);
		}
		
		/**
		 * Orders by start time, then duration, then event id, then source section. An
		 * InterruptedException from the other event ends the comparison with the result reached so
		 * far.
		 */
		public int compareTo(Object o) {
			int ret = 0;
			
			try {
				EpgEvent e = (EpgEvent) o;
				
				ret = getStartTime().compareTo(e.getStartTime());
				
				if (ret == 0) {
					long thisDur = getDurationSeconds();
					long thatDur = e.getDurationSeconds();
					ret = thisDur < thatDur ? -1 : thisDur > thatDur ? 1 : 0;
					if (ret == 0) {
						long thisEventId = getEventId();
						long thatEventId = e.getEventId();
						ret = thisEventId < thatEventId ? -1 : thisEventId > thatEventId ? 1 : 0;
						if (ret == 0) {
							ret = sourceSection < e.getSourceSection() ? -1 : sourceSection > e.getSourceSection() ? 1 : 0;
						}
					}
				}
			} catch (InterruptedException ie) {
			}
			
			return (ret);
		}
		
		/**
		 * Only main non-NVOD and NVOD reference tables with the SKEVTA flag set have a companion.
		 * Its table id is 0xb1 for 0xb0 and otherwise the own id plus 8; e.g. 0xa2 gives 0xaa,
		 * which getEvtType maps to SKEVT_A_NonNVOD. The lookup matches table id, service key and
		 * table_id_extension_2, and the first match wins.
		 */
		public MPEGSubtable getAssociatedSkevtA() {
			switch (getEvtType()) {
			case SKEVT_M_NonNVOD:
			case SKEVT_M_NVOD_Ref:
				if (getSKEVTA_flag()) {
					int skevtaTableId = getTableId() == 0xb0 ? 0xb1 : getTableId() + 8; 
					SubtableDatabase subtableDatabase = factory.getMPEGSI().getSubtableDatabase();
					if (subtableDatabase != null) {
						MPEGSubtable[] skevtaSubtables = subtableDatabase.findSubtables
								(
									new SubtableIdentifierImpl("table_id", skevtaTableId),
									new SubtableIdentifierImpl("service_key", serviceKey),
									new SubtableIdentifierImpl("table_id_extension_2", table_id_extension_2)
								);
						if (skevtaSubtables.length > 0) {
							return skevtaSubtables[0];
						}
					}
				}
				break;
			default:
				break;
			}
			
			return (null);
		}
		
		/**
		 * Returns an empty array when there is no companion subtable, when its parser is not a
		 * SkyEvtParser, or when it has no event with this id.
		 */
		public Descriptor[] getAssociatedSkevtADescriptors() throws InterruptedException {
			MPEGSubtable skevtaSubtable = getAssociatedSkevtA();
			if (skevtaSubtable != null) {
				MPEGSubtableParser parser = skevtaSubtable.getCurrentVersion().getParser();
				if (parser instanceof SkyEvtParser) {
					SkyEpgEvent skevtaEvent = ((SkyEvtParser) parser).getSkyEventById(this.eventId);
					if (skevtaEvent != null) {
						return (skevtaEvent.getDescriptors());
					}
				}
			}
			
			return (EMPTY_DESCRIPTOR_ARRAY);
		}
		
		/**
		 * Same lookup as the method above, filtered to one tag.
		 */
		public Descriptor[] getAssociatedSkevtADescriptors(int tag) throws InterruptedException {
			MPEGSubtable skevtaSubtable = getAssociatedSkevtA();
			if (skevtaSubtable != null) {
				MPEGSubtableParser parser = skevtaSubtable.getCurrentVersion().getParser();
				if (parser instanceof SkyEvtParser) {
					SkyEpgEvent skevtaEvent = ((SkyEvtParser) parser).getSkyEventById(this.eventId);
					if (skevtaEvent != null) {
						return (skevtaEvent.getDescriptors(tag));
					}
				}
			}
			
			return (EMPTY_DESCRIPTOR_ARRAY);
		}
	}

	/**
	 * The low two bits of each 0xa_ range are the block id that getStartTime turns into a six-hour
	 * offset.
	 */
	public EvtType getEvtType() {
		switch (getTableId()) {
		case 0xa0:
		case 0xa1:
		case 0xa2:
		case 0xa3:	return (EvtType.SKEVT_M_NonNVOD);
		
		case 0xa4:
		case 0xa5:
		case 0xa6:
		case 0xa7:	return (EvtType.SKEVT_M_NVOD);
		
		case 0xa8:
		case 0xa9:
		case 0xaa:
		case 0xab:	return (EvtType.SKEVT_A_NonNVOD);
		
		case 0xb0:	return (EvtType.SKEVT_M_NVOD_Ref);
		case 0xb1:	return (EvtType.SKEVT_A_NVOD_Ref);
		
		default:	return (EvtType.Unknown);
		}
	}

	/**
	 * Block start of the last parsed section; null for tables 0xb0 and 0xb1.
	 */
	public Date getStartTime() {
		return (startTime);
	}
	
	/**
	 * Every table reports one fixed block length, whatever its events contain.
	 */
	public long getDurationSeconds() {
		return (BLOCK_DURATION_SECONDS);
	}

	public int getServiceKey() {
		return (serviceKey);
	}
	
	/**
	 * Get the {@code SKEVT} specific event object, containing all the data from the event
	 */
	public SkyEpgEvent getSkyEvent(int index) {
		return (events.get(index));
	}
	
	/**
	 * Returns null for an id that no event in this subtable carries.
	 */
	public SkyEpgEvent getSkyEventById(int event_id) {
		Integer idxInt = eventIdIndex.get(event_id);
		return (idxInt != null ? events.get(idxInt) : null);
	}
	
	public EpgEvent getEvent(int index) {
		return (getSkyEvent(index));
	}

	public int getEventCount() {
		return (events.size());
	}
	
	/*
	 *!--------------------------------------------------------------------------
	 *                        Static helper methods
	 *!--------------------------------------------------------------------------
	 */
	
	private static Calendar getMjdBase() {
		// clear removes the current clock time so the base is midnight UTC; Calendar months are
		// zero-based, so 10 is November.
		Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		cal.clear();
		cal.set(1858, 10, 17);
		return (cal);
	}
	
	/**
	 * Adds mjdValue days in UTC; e.g. a value one higher gives the next day at 00:00 UTC.
	 */
	public static Date mjdToDate(int mjdValue) {
		Calendar day = getMjdBase();
		day.add(Calendar.DATE, mjdValue);
		return day.getTime();
	}
	
	/**
	 * Converts a 16-bit time value counted in 2-second units; values from 43200 on
	 * are negative offsets with an odd second.
	 */
	public static long getTimeOffsetSeconds(int secondCount) {
		// Example: 100 gives 200 s, 43199 gives 86398 s, and 65535 gives (65535 - 65536) * 2 + 1 =
		// -1 s.
		return (secondCount < 43200 ? secondCount * 2L : ((secondCount - 0x10000L) * 2L) + 1);
	}
	

	/**
	 * Only the low two bits count; e.g. block 3 gives 64800 s, which is 18 hours.
	 */
	public static long getBlockStartTimeOffset(byte blockId) {
		return ((blockId & 3) * BLOCK_DURATION_SECONDS);
	}
	
	public static byte getTwoBitStartTimeForOffset(long offsetSeconds) {
		// Division truncates toward zero, so negative offsets are shifted by 3 before the modulo:
		// -100 s gives 0 + 3 = 3, while 30000 s gives block 1.
		long block = offsetSeconds / BLOCK_DURATION_SECONDS;
		int iBlock = (int) block;
		if (offsetSeconds < 0) {
			iBlock += 3;
		}
		return ((byte)(iBlock % 4));
	}
	
	/**
	 * Example: count 16200 is 32400 s, which falls in block 1.
	 */
	public static long getTwoBitStartTime(int secondCount) {
		return (getTwoBitStartTimeForOffset(getTimeOffsetSeconds(secondCount)));
	}
	
}
