/*
 * Parses the first section of a DCCT subtable into a DCC id, a list of requests and a list of
 * table-level descriptors. setSubtable reads fixed header offsets and then moves one byte position
 * forward through the section. It passes that position to MTMDccRequest.parse, which in turn uses
 * MTMDccTerm.parse and its own descriptor loop, and each returns the position just after what it
 * consumed. Descriptors tagged 0xA8 or 0xA9 become MTMDccDescriptor objects, and other tags are
 * skipped by their length. A ParseException is logged and ends parsing, while items already added
 * stay readable through the accessors.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.parsers;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSection;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParser;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.DcctParser;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.MultiString;
import com.tortarix.vbu.mpeg.impl.util.Numeric;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DcctParserImpl extends MpegSubtableParserBase implements DcctParser{

	private int dcc_id;
	/**
	 * These hold MTMDccRequest and MTMDccDescriptor objects and stay null until a section of at
	 * least 16 bytes is parsed, which is why the count getters check for null.
	 */
	private List requests;
	private List descriptors;
	
	public void setSubtable(MPEGSubtableVersion version) throws InterruptedException, ParseException {
		super.setSubtable(version);
		MPEGSection[] sections = version.getSections();
		if (sections.length>0){
			byte[] data = sections[0].getData();
			if (data.length<16) return;
			int len;
			// The DCC id is read from byte 4, then the request count from byte 9.
			int pos=4;
			dcc_id = Numeric.intUnsigned(data[pos++]);
			pos=9;
			int numRequests = Numeric.intUnsigned(data[pos++]);
			requests = new ArrayList();
			descriptors = new ArrayList();
			try{
				ScriptParser dccScript = factory.getScriptParser();
				// Each request's budget leaves out the last 6 bytes, the 2-byte descriptor length
				// and the 4-byte CRC; for a 40-byte section at position 10 the budget is
				// 40-10-6=24.
				while (numRequests>0 && data.length-pos>5){
					MTMDccRequest request=new MTMDccRequest();
					pos = request.parse(data,pos,data.length-pos-6,dccScript);
					requests.add(request);
					numRequests--;
				}
				// With fewer than 6 bytes left there is no room for the descriptor length plus
				// CRC, so table-level descriptors are skipped.
				if ((data.length-pos)<6) return;
				len = Numeric.intMsbFirst(data,pos,2) &0x3FF;
				pos+=2;
				if (len>data.length-pos-4) // account for 4 byte CRC at end.
					return; // short!
				// Each descriptor is a tag byte, a length byte and a body, and len>1 makes sure
				// both header bytes lie inside the loop.
				while (len>1){
					int tag = Numeric.intUnsigned(data[pos++]);
					int dLen = Numeric.intUnsigned(data[pos++]);
					len-=2;
					// A body longer than the rest of the loop ends the loop by consuming
					// everything that remains.
					if (dLen>len){
						// broken descriptor!
						pos+=len;
						len=0;
					} else {
						switch (tag){
						case 0xA8:
						case 0xA9:
							MTMDccDescriptor descr = new MTMDccDescriptor(tag);
							descr.parse(data,pos,dLen,dccScript);
							descriptors.add(descr);
						// Tags other than 0xA8 and 0xA9 are not stored, but pos still advances
						// past their bodies below.
						default:
					}
					pos+=dLen;
					len-=dLen;
				}
			}
		} catch (ParseException e){
			// Requests and descriptors parsed before the failure remain in the lists.
			Logger.getLogger("global").log(Level.WARNING,"ParseException while parsing DCCT",e);
			return; // broken!		
		}
		
	
	}
	}

	public int getDccId() {
		return dcc_id;
	}

	public int getDccRequestCount() {
		return requests!=null?requests.size():0;
	}

	public DccRequest getDccRequest(int index) {
		return (DccRequest)requests.get(index);
	}

	public int getDccDescriptorCount() {
		return descriptors!=null?descriptors.size():0;
	}

	public DccDescriptor getDescriptor(int index) {
		return (DccDescriptor)descriptors.get(index);
	}
	
	private class MTMDccRequest implements DccRequest{

		private boolean context;
		private long startGPS;
		private long endGPS;
		private int fromMajor;
		private int fromMinor;
		private int toMajor;
		private int toMinor;
		private List terms;
		private List descriptors;

		public MTMDccRequest(){}

		/**
		 * The minimum of 17 bytes is the 15-byte fixed header plus the 2-byte descriptor length.
		 * The method returns the position after the request.
		 */
		public int parse(byte[] data, int pos, int maxLen,ScriptParser dccScript) throws ParseException{
			if (maxLen<17) throw new ParseException("Insufficent data");
			int block=Numeric.intMsbFirst(data,pos,3);
			pos+=3;
			maxLen-=3;
			// Bit 23 is the context flag, bits 10-19 the major number and the low 10 bits the
			// minor; for example 0x80140A gives context true, major 5, minor 10.
			context=(block&0x800000)>0;
			fromMajor=(block&0xFFC00)>>>10;
			fromMinor=(block&0x3FF);
			block=Numeric.intMsbFirst(data,pos,3);
			pos+=3;
			maxLen-=3;
			toMajor=(block&0xFFC00)>>>10;
			toMinor=(block&0x3FF);
			// Start and end are 4-byte GPS second counts, which the time getters convert through
			// SttParserImpl.GPStoUTC.
			startGPS=Numeric.longMsbFirst(data,pos,4);
			pos+=4;
			maxLen-=4;
			endGPS=Numeric.longMsbFirst(data,pos,4);
			pos+=4;
			maxLen-=4;
			int numTerms=Numeric.intUnsigned(data[pos++]);
			maxLen-=1;
			terms = new ArrayList();
			descriptors = new ArrayList();
			// term.parse returns an absolute end position, so the budget shrinks by end minus pos
			// before pos moves on.
			while (numTerms>0 && maxLen>0){
				MTMDccTerm term = new MTMDccTerm();
				int len = term.parse(data,pos,maxLen);
				maxLen-=len-pos;
				pos=len;
				terms.add(term);
				numTerms--;
			}
			if (maxLen<2) throw new ParseException("Insufficent data for descriptor length");
			int len=Numeric.intMsbFirst(data,pos,2)&0x3FF;
			pos+=2;
			maxLen-=2;
			if (maxLen<len) throw new ParseException("Insufficent data for descriptors");
			// This is the same descriptor walk as the table-level one, but a ParseException from a
			// descriptor here propagates out to setSubtable.
			while(len>1){
				int tag = Numeric.intUnsigned(data[pos++]);
				int dLen = Numeric.intUnsigned(data[pos++]);
				len-=2;
				if (dLen>len){
					// broken descriptor!
					pos+=len;
					len=0;
				} else {
					switch (tag){
					case 0xA8:
					case 0xA9:
						MTMDccDescriptor descr = new MTMDccDescriptor(tag);
						descr.parse(data,pos,dLen,dccScript);
						descriptors.add(descr);
					default:
				}
				pos+=dLen;
				len-=dLen;
			}
		}
			return pos;
		}
		public boolean getContext() {
			return context;
		}
		public int getFromMajor() {
			return fromMajor;
		}
		public int getFromMinor() {
			return fromMinor;
		}
		public int getToMajor() {
			return toMajor;
		}
		public int getToMinor() {
			return toMinor;
		}
		public Date getStartUtcTime(int utcOffset) {
			return SttParserImpl.GPStoUTC(startGPS,utcOffset);
		}
		public Date getEndUtcTime(int utcOffset) {
			return SttParserImpl.GPStoUTC(endGPS,utcOffset);
		}
		public int getDccTermCount() {
			return terms.size();
		}
		public DccTerm getDccTerm(int index) {
			return (DccTerm)terms.get(index);
		}
		public int getDccDescriptorCount() {
			return descriptors.size();
		}
		public DccDescriptor getDescriptor(int index) {
			return (DccDescriptor)descriptors.get(index);
		}
	}	
	
	private class MTMDccTerm implements DccTerm{

		private int type;
		private long id;

		public MTMDccTerm(){}

		/**
		 * A term is a type byte, an 8-byte id and a 2-byte length (low 10 bits) whose body is
		 * skipped unread.
		 */
		public int parse(byte[] data, int pos, int maxLen) throws ParseException{
			if (maxLen<11) throw new ParseException("Insufficent Data");
			type=Numeric.intUnsigned(data[pos++]);
			id=Numeric.longMsbFirst(data,pos,8);
			pos+=8;
			maxLen-=9;
			int len =Numeric.intMsbFirst(data,pos,2)&0x3FF;
			pos+=2;
			maxLen-=2;
			// Clamping keeps the returned position inside the request's budget.
			if (len>maxLen) len=maxLen;
			
			return pos+len;

		}
		public int getDccSelectionType() {
			return type;
		}
		public long getDccSelectionId() {
			return id;
		}
		public String getDccSelectionTypeName() {
			return getStringForEnum("DccSelectionType",type,true);
		}
		public String getDccSelectionIdString() {
			// The type picks the decoding; for an unlisted type an id of 255 gives "0xFF".
			switch (type){
				case 0x01:
				case 0x02:
				case 0x11:
				case 0x12:
					return Ascii(id);
				case 0x05:
				case 0x06:
				case 0x15:
				case 0x16:
					return Demographic(id);
				case 0x07:
				case 0x08:
				case 0x17:
				case 0x18:
					return Genre(id);
				case 0x0C:
				case 0x1C:
					return Geographic(id);
				default:
					return "0x"+Long.toHexString(id).toUpperCase();
			}
		}	
	
		/**
		 * Each of the low 11 bits adds one label, joined by ", "; 0x0003 gives "Males, Females"
		 * and no set bits give an empty string.
		 */
		private String Demographic(long val){
			List demos = new LinkedList();
			if ((val&0x0001)!=0) demos.add("Males");
			if ((val&0x0002)!=0) demos.add("Females");
			if ((val&0x0004)!=0) demos.add("Ages 2-5");
			if ((val&0x0008)!=0) demos.add("Ages 6-11");
			if ((val&0x0010)!=0) demos.add("Ages 12-17");
			if ((val&0x0020)!=0) demos.add("Ages 18-34");
			if ((val&0x0040)!=0) demos.add("Ages 35-49");
			if ((val&0x0080)!=0) demos.add("Ages 50-54");
			if ((val&0x0100)!=0) demos.add("Ages 55-64");
			if ((val&0x0200)!=0) demos.add("Ages 65+");
			if ((val&0x0400)!=0) demos.add("Working");
			String rtn="";
			for (Iterator it=demos.iterator();it.hasNext();){
				rtn+=(String)it.next();
				if (it.hasNext()) rtn+=", ";
			}
			return rtn;
		}

		/**
		 * The id is treated as eight byte-sized codes, least significant first, and zero bytes are
		 * skipped; each other byte is looked up under "SelectionCategoryCode".
		 */
		private String Genre(long val){
			String genres="";
			for (int i=0;i<8;i++){
				int	g=(int)(val&0xFF);
				val>>>=8;
				if (g!=0){
					if (genres.length()>0) genres+=", ";
					genres+=getStringForEnum("SelectionCategoryCode",g,true);
				}	
			}
			return genres;
		}

		/**
		 * The bytes are laid out most significant first and decoded as US-ASCII, so zero bytes
		 * stay in the string. Java requires US-ASCII support, so the catch branch is not expected
		 * to run.
		 */
		private String Ascii(long val){
			String str = null;
			byte[] b = new byte[8];
			for (int i=7;i>=0;i--){
				b[i] = (byte)(val&0xFF);
				val>>>=8;
			}
			try {
				str=new String(b,"US-ASCII");
			} catch (UnsupportedEncodingException e) {
				assert(false); // should never happen
				throw new RuntimeException(e);
			}
			return str;
		}

		/**
		 * Bits 16-23 give the state, 12-15 the region and the low 10 bits the county; 0x06100A
		 * gives "State 6, County 10 (Northwest)".
		 */
		private String Geographic(long val){
			int state = (int)((val&0xFF0000)>>>16);
			int region = (int)((val&0xF000)>>>12);
			int county = (int)(val&0x3FF);
			String str = "State "+state+", County "+county+" (";
			switch (region){
			case 0:
				str+="All)";
				break;
			case 1:
				str+="Northwest)";
				break;
			case 2:
				str+="North Central)";
				break;
			case 3:
				str+="Northeast)";
				break;
			case 4:
				str+="West Central)";
				break;
			case 5:
				str+="Central)";
				break;
			case 6:
				str+="East Central)";
				break;
			case 7:
				str+="Southwest)";
				break;
			case 8:
				str+="South Central)";
				break;
			case 9:
				str+="Southeast)";
				break;
			default:
				str+="Reserved)";
			}
			return str;
		}
	}
	
	private class MTMDccDescriptor implements DccDescriptor{
		private int tag;
		private int type;
		private AtscMultiString text;
		public MTMDccDescriptor(int tag){
			this.tag=tag;
		}
		/**
		 * The layout is a request-type byte, a text-length byte and the text. The text is parsed
		 * only if it fits within len-2; otherwise it stays a newly constructed AtscMultiString.
		 */
		public void parse(byte[] data, int pos, int len, ScriptParser s) throws ParseException {
			if (len<2) throw new ParseException("Insufficent data");
			type=Numeric.intUnsigned(data[pos++]);
			text = new AtscMultiString();
			int l=Numeric.intUnsigned(data[pos++]);
			if (l<=len-2){
				text.parse(data,pos,l,s);
			}
		}
		public int getTag() {
			return tag;
		}
		public String getTagName() {
			switch (tag){
				case 0xA8:
					return "dcc_departing_request";
				case 0xA9:
					return "dcc_arriving_request";
			default:
				return "unknown";
			}
		}
		public int getRequestType() {
			return type;
		}
		/**
		 * Tag 0xA9 uses the arriving enum, and every other tag uses the departing one.
		 */
		public String getRequestTypeString() {
			if (tag==0xA9)
				return DcctParserImpl.this.getStringForEnum("DccArrivingRequestType",type,true);
			else
				return DcctParserImpl.this.getStringForEnum("DccDepartingRequestType",type,true);
		}
		public MultiString getText() {
			return text;
		}
	}
}
