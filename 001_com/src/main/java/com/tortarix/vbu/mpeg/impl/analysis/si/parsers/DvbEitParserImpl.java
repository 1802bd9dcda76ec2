package com.tortarix.vbu.mpeg.impl.analysis.si.parsers;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSection;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.DvbEpgEvent;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgEvent;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.ServiceId;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.Descriptor;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.DvbEitParser;
import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;
import com.tortarix.vbu.mpeg.api.analysis.standard.StringConverter;
import com.tortarix.vbu.mpeg.impl.analysis.si.epg.DvbServiceIdImpl;
import com.tortarix.vbu.mpeg.impl.analysis.si.tables.MpegDescriptor;
import com.tortarix.vbu.mpeg.impl.util.Numeric;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Parses DVB EIT subtables.
 */
public class DvbEitParserImpl extends MpegSubtableParserBase implements DvbEitParser {

	/**
	 * Held weakly so that events do not keep the subtable alive. getSource() may return null once
	 * it is collected.
	 */
	private WeakReference sourceRef;
	/**
	 * -1 means no section has set the value yet. The first section fixes it, and later sections
	 * must match or they are rejected before any of their events are added.
	 */
	private int service_id=-1;
	private int transport_stream_id=-1;
	private int original_network_id=-1;
	private int last_table_id=-1;
	private List events;

	public void setSubtable(MPEGSubtableVersion version)
			throws InterruptedException, ParseException {
		super.setSubtable(version);
		sourceRef=new WeakReference(version);
		events = new ArrayList();
		MPEGSection[] sects = version.getSections();
		// A failing section is logged and skipped. Events from the other sections are kept.
		for (int i=0;i<sects.length;i++)
			try {
				parseSection(sects[i]);
			} catch (ParseException e) {
				Logger.getLogger("global").log(Level.WARNING,"Error while parsing EIT section",e);
			}
	}

	protected void parseSection(MPEGSection sect) throws ParseException {
		byte[] data = sect.getData();
		if (data.length<14) throw new ParseException("Section length must be >= 14 bytes");
		int len;
		int pos=3;
		len = Numeric.intMsbFirst(data,pos,2);
		if (service_id==-1)
			service_id=len;
		else if (service_id!=len)
			throw new ParseException("Section service ID does not match subtable");
		pos+=5;
		len = Numeric.intMsbFirst(data,pos,2);
		if (transport_stream_id==-1)
			transport_stream_id=len;
		else if (transport_stream_id!=len)
			throw new ParseException("Section transport stream ID does not match subtable");
		pos+=2;
		len = Numeric.intMsbFirst(data,pos,2);
		if (original_network_id==-1)
			original_network_id=len;
		else if (original_network_id!=len)
			throw new ParseException("Section original network ID does not match subtable");
		pos+=3;
		last_table_id = Numeric.intUnsigned(data[pos]);
		pos++;
		// At least 16 bytes must remain: a 12-byte event header plus the 4-byte CRC. The CRC is
		// excluded from each event's budget.
		while (data.length-pos>=16){
			// Goes through constructEventImpl so that subclasses can supply their own event class.
			EventImpl event = constructEventImpl(sect.section_number());
			pos = event.parse(data,pos,data.length-pos-4);
			events.add(event);
		}
	}
	
	/**
	 * Allows a subclass to create a different implementation
	 * of the event parser and data holder class.
	 * @param section_number number of the section being processed
	 * @return new EventImpl
	 */
	protected EventImpl constructEventImpl(int section_number){
		return new EventImpl(section_number);
	}
	
	public EpgEvent getEvent(int index) {
		return (EpgEvent)events.get(index);
	}
	
	public DvbEpgEvent getDvbEvent(int index){
		return (DvbEpgEvent)events.get(index);
	}

	public int getEventCount() {
		return events.size();
	}

	public int getLastTableId() {
		return last_table_id;
	}

	public int getOriginalNetworkId() {
		return original_network_id;
	}

	public int getServiceId() {
		return service_id;
	}

	public int getTransportStreamId() {
		return transport_stream_id;
	}



	/**
	 * Implements DvbEpgEvent for a single EIT event.
	 */
	class EventImpl implements DvbEpgEvent   {

		private int sourceSection;
		private boolean free_CA_mode;
		private byte running_status;
		protected String description;
		private int event_id;
		protected String name;
		private int duration_seconds;
		private Date start_time;
		private List allDescriptors;
		/**
		 * Extended event descriptors accumulate in the order they appear.
		 */
		protected final List<ExtendedEventDescriptor> extendedEventDescriptors=new ArrayList<ExtendedEventDescriptor>();

		/**
		 * Create a new EventImpl
		 * @param sourceSection the section that this EventImpl was parsed from
		 */
		public EventImpl(int sourceSection){
			this.sourceSection=sourceSection;
		}

		/**
		 * Attempts to parse the event from the passed byte array
		 * @param data Array containing one or more logically formated events
		 * @param pos Position in the array to start parsing from
		 * @param len available bytes for this event
		 * @return position in the array just after the parsed event
		 */
		public int parse(byte[] data, int pos, int len){
			// Taking all the remaining bytes makes the caller's loop stop.
			if (len<12) return pos+len; // insufficent data
			int i;
			Standard std = factory.getStreamInterpretation().getCurrentStandard();
			StringConverter stringConverter = factory.getStringConverter();
			event_id=Numeric.intMsbFirst(data,pos,2);
			pos+=2;
			len-=2;
			try {
				// The start time is 5 bytes, followed by a 3-byte BCD duration in hours, minutes,
				// seconds. Example: 01 30 15 gives 5415 s. On NumberFormatException, fields set
				// before the throw keep their values, and pos still advances 8.
				start_time=TdtParserImpl.decodeDvbTime(data,pos,std);
				duration_seconds=TdtParserImpl.bcdDecode(data[pos+5])*60*60;
				duration_seconds+=TdtParserImpl.bcdDecode(data[pos+6])*60;
				duration_seconds+=TdtParserImpl.bcdDecode(data[pos+7]);
			} catch (NumberFormatException e) {
			}
			pos+=8;
			len-=8;
			// One 2-byte field holds running_status (top 3 bits), free_CA_mode (bit 4) and a
			// 12-bit loop length. Example: 0x90 0x25 gives status 4, free CA set, length 37.
			running_status=(byte)((Numeric.intUnsigned(data[pos])&0xE0)>>5);
			free_CA_mode=(data[pos]&0x10)>0;
			i = Numeric.intMsbFirst(data,pos,2)&0x0FFF;
			pos+=2;
			len-=2;
			// The clamp keeps the descriptor loop within this event's budget.
			if (i>len)
				i=len;
			allDescriptors = MpegDescriptor.parseDescriptorLoop(data, pos, i, std.getId(),std.getRegion().getId(), stringConverter);
			pos += i;
			for (Iterator it = allDescriptors.iterator(); it.hasNext();){
				MpegDescriptor d = (MpegDescriptor)it.next();
				// Each descriptor holds its own data array, so the offset is 0.
				processDescriptor(d.getTag(), d.getData(), 0, d.getLength());
			}
			return pos;
		}
		/**
		 * Returns all of the descriptors associated with this event
		 * Note: the returned list refers 
		 * directly to where the descriptors are stored.
		 *  
		 * @return A list containing all descriptors
		 */
		public List<? extends Descriptor> getAllEventDescriptors(){
			// The list is null until parse gets past its 12-byte check.
			return allDescriptors;
		}

		/**
		 * Called once per descriptor associated with the event.
		 * 
		 * @param descriptor_type the type of the descriptor
		 * @param data array containing the descriptor
		 * @param pos offset into the array at where the descriptor starts
		 * @param len length of the descriptor in bytes from pos
		 */
		protected void processDescriptor(int descriptor_type, byte[] data, int pos, int len){
			// A later short event descriptor (0x4d) overwrites name and description. Descriptors
			// that throw java.text.ParseException contribute nothing.
			try {
				switch (descriptor_type){
				case 0x4d:
					ShortEventDescriptor descriptor = new ShortEventDescriptor(data,pos,len,factory.getStringConverter());
					name=descriptor.event_name;
					description=descriptor.text;
					break;
				case 0x4e:
					com.tortarix.vbu.mpeg.impl.analysis.si.parsers.ExtendedEventDescriptor ext = new com.tortarix.vbu.mpeg.impl.analysis.si.parsers.ExtendedEventDescriptor(data,pos,len,factory.getStringConverter());
					extendedEventDescriptors.add(ext);
					break;
				}
			} catch (java.text.ParseException e) {
			}
		}
		
		public int getEventType(){
			// Table ids 0x4E and 0x4F give 0 for section 0 and 1 for other sections. All other
			// table ids give 16.
			int tableId=DvbEitParserImpl.this.getTableId();
			if (tableId==0x4E||tableId==0x4F)
				return sourceSection==0?0:1;
			else
				return 16;
		}

		public ExtendedEventDescriptor[] getExtendedEventDescriptors() {
			ExtendedEventDescriptor[] a=new ExtendedEventDescriptor[extendedEventDescriptors.size()];
			extendedEventDescriptors.toArray(a);
			return a;
		}
		public int getFreeCaMode() {
			return free_CA_mode?1:0;
		}
		public int getRunningStatus() {
			return running_status;
		}
		public String getDescription() {
			return description;
		}
		public long getEventId() {
			return event_id;
		}
		public ServiceId getServiceId(){
			MPEGSI mpegsi = factory.getMPEGSI();
			return new DvbServiceIdImpl(mpegsi,getOriginalNetworkId(),getTransportStreamId(),DvbEitParserImpl.this.getServiceId());
		}
		public MPEGSubtableVersion getSource(){
			return (MPEGSubtableVersion)sourceRef.get();
		}
		public int getSourceSection() {
			return sourceSection;
		}
		public long getDurationSeconds() {
			return duration_seconds;
		}
		public String getName() {
			return name;
		}
		public Date getStartTime() {
			return start_time;
		}
		public Date getEndTime() {
			return start_time==null?null:new Date(start_time.getTime()+duration_seconds*1000);
		}
		/**
		 * Orders by start time (an unknown one first), then duration, event id, source section and
		 * event type. A non-DVB event counts as type -1. An InterruptedException leaves the result
		 * at its value before the throw.
		 */
		public int compareTo(Object object) {
			int result=0;
			try{
				EpgEvent o = (EpgEvent)object;
				Date otherStart=o.getStartTime();
				result=start_time==null?(otherStart==null?0:-1):(otherStart==null?1:start_time.compareTo(otherStart));
				if (result==0){
					result=(duration_seconds<o.getDurationSeconds()?-1:(duration_seconds>o.getDurationSeconds()?1:0));
					if (result==0){
						result=(event_id<o.getEventId()?-1:(event_id>o.getEventId()?1:0));
						if (result==0){
							result=(sourceSection<o.getSourceSection()?-1:(sourceSection>o.getSourceSection()?1:0));
							if (result==0){
								result=getEventType()-(o instanceof DvbEpgEvent?((DvbEpgEvent)o).getEventType():-1);
							}
						}
					}
				}
			} catch (InterruptedException e) {
			}
			return result;
		}
	}
}
