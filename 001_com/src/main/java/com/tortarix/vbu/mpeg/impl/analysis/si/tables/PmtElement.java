/*
 * Holds one elementary stream entry of a PMT and derives display flags from its descriptors. The
 * constructor stores stream type, content type and PID, then walks the descriptor list once. It
 * collects CA PIDs, sets the teletext, subtitling, AC-3, AIT and closed-caption flags, and records
 * a component tag and a video encode format, some of these only for particular mpegStandard and
 * dvbRegion values. getStreamTypeDescription() prefers the flags and otherwise falls back to the
 * static stream-type table and its reserved and user ranges. PmSubTable sets the HEVC and JPEG2000
 * flags through the setters after construction.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.tables;

import com.tortarix.vbu.mpeg.api.analysis.si.parsers.Descriptor;
import com.tortarix.vbu.mpeg.impl.util.Numeric;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

// Helper class for storing data for a program element to be displayed
public class PmtElement
{
    // Content types we currently understand (other types might be in stream anyway).
    public static final int UNKNOWN_CONTENT = 0;
    public static final int DATA_CONTENT = 1;
    public static final int AUDIO_CONTENT = 2;
    public static final int VIDEO_CONTENT = 3;
    
    /**
     * Compared against streamType, not contentType, in the constructor's closed-caption checks.
     */
    public static final int CC_DATA_CONTENT = 6;            // Closed Caption support on PMT stream 
    
    public static final int CC_ISDB_DATA_CONTENT = 8;       // Closed Caption support for ISDB which uses different stream type
    public static final int CC_ISDB_TIMING_MASK = 3;        // Closed Caption support for ISDB to handle timing for ISDB stream
    
	// Property possibilities for a PmtElement
	public int streamType;
	public boolean teletextPID;
	public boolean closedcaptionPID;	// data for pid is closed caption
	public boolean subtitlingPID;
	public boolean dvbAC3PID;
	public boolean aitPID;
	/**
	 * CA PIDs from this entry's CA descriptors, excluding 0x1FFF, in descriptor order.
	 */
	public int[] caPIDs;
	public int elementaryPID;
	public int contentType;
	/**
	 * -1 until a tag 80 or tag 82 descriptor supplies a value.
	 */
	public int componentTag;
	/**
	 * -1 when no usable tag 200 descriptor was seen; otherwise 0 to 15, taken from 4 bits of its
	 * first byte.
	 */
	public int videoEncodeFormat;	// HD video encode format
	public boolean isHEVCVideo;
	public boolean isJpeg2KVideo;

	public Descriptor[] descriptors;
	/**
	 * Supplies the localized text that getStreamTypeDescription() returns for flagged entries.
	 */
	static ResourceBundle res = ResourceBundle.getBundle("com.tortarix.vbu.mpeg.impl.analysis.si.tables.Res");

	/**
	 * Shared by all instances and filled by the instance initializer below, which runs on every
	 * construction and writes the same pairs each time.
	 */
	private static final Map<Integer, String> streamTypeDesc = new ConcurrentHashMap<Integer, String>();
	
	{
		streamTypeDesc.put(0, "Reserved");
		streamTypeDesc.put(1, "Video");
		streamTypeDesc.put(2, "Video");
		streamTypeDesc.put(3, "Audio");
		streamTypeDesc.put(4, "Audio");
		streamTypeDesc.put(5, "Private");
		streamTypeDesc.put(6, "PES Priv");
		streamTypeDesc.put(7, "MHEG");
		streamTypeDesc.put(8, "DSM-CC");
		streamTypeDesc.put(9, "H.222-1");
		streamTypeDesc.put(10, "Type A");
		streamTypeDesc.put(11, "Type B");
		streamTypeDesc.put(12, "Type C");
		streamTypeDesc.put(13, "Type D");
		streamTypeDesc.put(14, "Aux");
		streamTypeDesc.put(15, "AAC Audio");
		streamTypeDesc.put(16, "Video");
		streamTypeDesc.put(17, "Audio");
		streamTypeDesc.put(18, "MPEG-4 PES");
		streamTypeDesc.put(19, "MPEG-4 Sect+PCR");
		streamTypeDesc.put(20, "DSM-CC dld");
		streamTypeDesc.put(21, "Reserved");
		streamTypeDesc.put(22, "User");
		streamTypeDesc.put(128, "DigiCipher II video");
		streamTypeDesc.put(129, "AC-3 Audio");
        streamTypeDesc.put(131, "SCTE Isochronous Data");
        streamTypeDesc.put(135, "E-AC-3");
        streamTypeDesc.put(136, "VC-9");
        streamTypeDesc.put(144, "Time Slice/MPE-FEC");
		streamTypeDesc.put(209, "Priv Cont Data");
		streamTypeDesc.put(213, "UDP/IP Enc");
		streamTypeDesc.put(218, "Interactive TV App");
	}

	public PmtElement(int streamType, int contentType, int elementaryPID, List<MpegDescriptor> descriptorList, int mpegStandard, int dvbRegion)
	{
		this.contentType = PmtElement.UNKNOWN_CONTENT;
		isHEVCVideo = false;
		isJpeg2KVideo = false;

		this.streamType = streamType;
		this.contentType = contentType;
		this.elementaryPID = elementaryPID;
		
		teletextPID = false;
		closedcaptionPID = false;
		subtitlingPID = false;
		dvbAC3PID = false;
		aitPID = false;
		this.componentTag = -1;
		this.videoEncodeFormat = -1;	// HD Types - value for invalid data
		
        // Set by a tag 82 descriptor on stream type 6 and consumed by tag 253, so closed captions
        // are flagged only when the 82 comes before the 253 in the list.
        boolean foundAribCaptioningDescriptor = false;
		List<Integer> caPids = new ArrayList<Integer>(descriptorList.size());
		for (MpegDescriptor descriptor : descriptorList) {
			
			switch (descriptor.getTag()) {
			case 9:		// CA descriptor
				CaDescriptor cd = (CaDescriptor) descriptor;
				int caPid = cd.caPid;
				if (caPid != 0x1FFF)
				{
					caPids.add(caPid);
				}
				break;

			case 111:	// Interactive TV App
                aitPID = true;
                break;
                
            case 69:    // VBI data, closed captioning
                if (mpegStandard == 1) {
                    byte[] bytes;
                    if (descriptor != null) {
                        bytes = descriptor.getData();
                        if (bytes != null && bytes.length > 0) {
                            // Requires mpegStandard 1, a first data byte of 6 and stream type 6.
                            if(bytes[0] == 6){
                                if(streamType == CC_DATA_CONTENT){
                                    closedcaptionPID = true;
                                }
                            }
                        }
                    }
                }
                break;
                
			case 86:	// Teletext
				if (mpegStandard == 1) { 
					teletextPID = true;
				}
				break;
				
			case 89:	// Subtitling
				if (mpegStandard == 1) {
					subtitlingPID = true;
				}
				break;
				
			case 106:		// AC3 Audio
				dvbAC3PID = true;
				break;

			case 80:	// Component
				{
					// Tag 80 sets the tag only if still unset, while a later tag 82 with data
					// overwrites it regardless.
					if (componentTag == -1) {
						ComponentDescriptor cd1 = (ComponentDescriptor) descriptor;
						// TODO: Additional information such as the language string is also available
						componentTag = cd1.component_tag;
					}
				}
				break;
				
			case 82:	// Stream identifier
				{
	                // ISDB Captioning
	                if (streamType == 6) {
	                    foundAribCaptioningDescriptor = true;
	                }
					int len = descriptor.getLength();
					if (len > 0) {
						componentTag = Numeric.intUnsigned(descriptor.data[0]);
					}
				}
			
				break;
				
			case 200:	// ISDB video decode control
	            if (mpegStandard == 3) {
					if (dvbRegion != 0) {
						// HD Types
						if (descriptor.getLength() > 0) {
							// Takes bits 5..2 of the first byte: 0x0C gives (0x0C >> 2) & 0xF = 3,
							// which getViedoEncodeFormatDescription shows as "480p".
							videoEncodeFormat = (descriptor.data[0] >> 2) & 0xF;
						}
					}
	            }
				break;
				
			case 253:	// ISDB data component, closed caption
				{
					if (descriptor != null) {
						if (mpegStandard == 3) {
							byte[] componentBytes = descriptor.getData();
							if (componentBytes != null && componentBytes.length > 2) {
								if (streamType == CC_DATA_CONTENT) {
									if (componentBytes[1] == 0x08) {
										// Needs byte 1 equal to 0x08, low two bits of byte 2 equal
										// to 1, and a preceding tag 82; clearing the flag makes a
										// further 253 need another 82.
										if ((componentBytes[2] & 0x3) == 1 && foundAribCaptioningDescriptor) {
											closedcaptionPID = true;
											foundAribCaptioningDescriptor = false;
										}
									}
								}
							}
						}
					}
				}
				break;
			}
		}
		
		this.caPIDs = new int[caPids.size()];
		for (int i = 0; i < caPids.size(); i++)
			this.caPIDs[i] = caPids.get(i);
		
		// Keeps every descriptor, in list order, whether or not a case above used it.
		this.descriptors = new Descriptor[descriptorList.size()];
		descriptorList.toArray(descriptors);
	}

	public String getStreamTypeDescription()
	{
		// Flags win over the stream type, in this order: teletext, subtitles, AC-3, closed
		// caption.
		if(teletextPID)
			return res.getString("Teletext");
		if(subtitlingPID)
			return res.getString("Subtitles");
		if(dvbAC3PID)
			return res.getString("AC3_Audio");
		if(closedcaptionPID)
			return res.getString("Closedcaption");
		return getStreamTypeDescription(this.streamType);
	}

	public static boolean hasStreamTypeDescription(int streamType)
	{
		return streamTypeDesc.containsKey(streamType);
	}

	public static String getStreamTypeDescription(int streamType)
	{
		// Mapped types return their text, so 21 gives "Reserved" and 22 gives "User". Unmapped
		// 23..127 give "Reserved", e.g. 100, and any other unmapped value gives "User", e.g. 200
		// or -1.
		if(streamTypeDesc.containsKey(streamType))
			return streamTypeDesc.get(streamType);
		else if(streamType >= 21 && streamType <= 127)
			return "Reserved";
		else return "User";
	}
	
	/**
	 * -1 gives an empty string, 0..6 give a format name, and any other value gives "rsvd".
	 */
	public String getViedoEncodeFormatDescription() {

		String s = "";

		// HD Types
		if (videoEncodeFormat != -1) { // if this is out of range, then this program element has no such descriptor

			switch (videoEncodeFormat) {
			case 0:
				s = "1080p";
				break;
			case 1:
				s = "1080i";
				break;
			case 2:
				s = "720p";
				break;
			case 3:
				s = "480p";
				break;
			case 4:
				s = "480i";
				break;
			case 5:
				s = "240p";
				break;
			case 6:
				s = "120p";
				break;
			case 7:
				s = "rsvd";
				break;
			default:
				s = "rsvd";
			}

		}
		return s;
	}

	/**
	 * Called by PmSubTable after construction, because the constructor does not evaluate HEVC.
	 */
	public void setHEVCVideoFlag(boolean isHEVCVideo) {
		this.isHEVCVideo = isHEVCVideo;
	}

	public boolean getHEVCVideoFlag() {
		return this.isHEVCVideo;
	}
	
	public void setJpeg2KVideoFlag(boolean isJpeg2KVideo) {
		this.isJpeg2KVideo = isJpeg2KVideo;
	}

	public boolean getJpeg2KVideoFlag() {
		return this.isJpeg2KVideo;
	}
}
