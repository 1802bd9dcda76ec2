/*
 * Parses the bytes of one or more back-to-back PMT sections into program-level fields and one
 * PmtElement per elementary stream entry. parse() first clears all derived state. It then walks
 * each section: it reads the header at fixed offsets, scans the program-info descriptor loop for
 * CA PIDs and, in DVB mode, encryption, emergency and copy-control descriptors, and finally reads
 * the stream entries. Each entry is classified through the stream-type map and the HEVC/JPEG2000
 * checks, then stored as a PmtElement. majorContentType ends as the largest content constant seen,
 * so a program with any video entry reports video. The string converter is held only for callers,
 * through the StringConverterDependent accessors.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.tables;

import com.tortarix.vbu.mpeg.api.analysis.standard.StringConverter;
import com.tortarix.vbu.mpeg.impl.util.Numeric;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

// Holds data for a PMT sub-table
public class  PmSubTable extends MpegSubTable implements StringConverterDependent
{
    /**
     * One PmtElement per stream entry, in the order the entries appear across all parsed sections;
     * rebuilt by every parse().
     */
    public Vector pmtElements;
	public int programNumber;
	public int pcrPID;
	/**
	 * Integer CA PIDs from program-level CA descriptors; which repeats are kept depends on
	 * dvbDescriptor in parse().
	 */
	public Vector caPids;
    /**
     * -1 means no tag 222 descriptor was applied in DVB mode; otherwise it holds the low bit of
     * that descriptor's first byte.
     */
    public int encryptionMode = -1;
    /**
     * Stream types absent from this map give null in parse(), and such entries get content type 0
     * unless the HEVC/JPEG2000 checks make them video.
     */
    private java.util.Map<Integer, Integer> contentMappings;
    /**
     * Kept as a running maximum, so with DATA 1, AUDIO 2 and VIDEO 3, entries of types 3, 1 and 2
     * leave it at 3 (video).
     */
    public int majorContentType;
    public DigitalCopyControlDescriptor digitalCopyControlDescriptor = null;
    public EmergencyInformationDescriptor emergencyInformationDescriptor = null;
	private StringConverter converter = null;
	/**
	 * Stream types 5 and 6 are the only ones for which isHEVCVideo and isJpeg2kVideo inspect
	 * descriptors.
	 */
	private static final int STREAMTYPE_HEVC_JPEG2K_5 = 5;
	private static final int STREAMTYPE_HEVC_JPEG2K_6 = 6;
	private static final int DESC_TAG_HEVC = 0x05;
	private static final int DESC_TAG_HEVC_57 = 0x39;
	private static final int DESC_TAG_HEVC_58 = 0x3A;
	private static final int DESC_TAG_JPEG2K_50 = 0x32;             // JPEG2000 codec

    public PmSubTable(int specialId)
	{
		super(specialId);
		pmtElements = new Vector();
		caPids = new Vector();
        digitalCopyControlDescriptor = null;
        emergencyInformationDescriptor = null;
        encryptionMode = -1;
        
        // stream_type -> content type
        contentMappings = new HashMap<Integer, Integer>();
		contentMappings.put(1, PmtElement.VIDEO_CONTENT); 
		contentMappings.put(2, PmtElement.VIDEO_CONTENT); 
		contentMappings.put(3, PmtElement.AUDIO_CONTENT); 
		contentMappings.put(4, PmtElement.AUDIO_CONTENT); 
		contentMappings.put(10, PmtElement.DATA_CONTENT); 
		contentMappings.put(11, PmtElement.DATA_CONTENT); 
		contentMappings.put(12, PmtElement.DATA_CONTENT); 
		contentMappings.put(13, PmtElement.DATA_CONTENT); 
		contentMappings.put(15, PmtElement.AUDIO_CONTENT); 
		contentMappings.put(16, PmtElement.VIDEO_CONTENT); 
		contentMappings.put(17, PmtElement.AUDIO_CONTENT); 
		contentMappings.put(27, PmtElement.VIDEO_CONTENT);
		contentMappings.put(128, PmtElement.VIDEO_CONTENT); 
		contentMappings.put(129, PmtElement.AUDIO_CONTENT); 
		contentMappings.put(135, PmtElement.AUDIO_CONTENT); 
		contentMappings.put(136, PmtElement.VIDEO_CONTENT); 
		contentMappings.put(230, PmtElement.AUDIO_CONTENT); 
		contentMappings.put(234, PmtElement.VIDEO_CONTENT); 
		contentMappings.put(235, PmtElement.VIDEO_CONTENT); 
		contentMappings.put(36, PmtElement.VIDEO_CONTENT);
		contentMappings.put(39, PmtElement.VIDEO_CONTENT);
		contentMappings.put(33, PmtElement.VIDEO_CONTENT);
		contentMappings.put(66, PmtElement.VIDEO_CONTENT);
    }

    @Override
	public void parse()
	{
		// Clearing first keeps elements and descriptors from earlier data out when parse() runs
		// again on new bytes.
		pmtElements.removeAllElements();
		caPids.removeAllElements();
        digitalCopyControlDescriptor = null;
        emergencyInformationDescriptor = null;
 		encryptionMode = -1;
        majorContentType = 0;
        
		int dataLength = data.length;
		// Too short for the 12-byte header; programNumber and pcrPID are not reset, so they keep
		// their values from any earlier parse.
		if (dataLength < 12)
			return;

		int processed = 0;
		
        // Outside DVB mode this drops only consecutive repeats: CA PIDs 0x100, 0x100, 0x200, 0x100
        // add 0x100, 0x200, 0x100. Starting at 0 means a first CA PID of 0 is not added, and the
        // value carries over into later sections.
        int lastCaPid = 0;
        
        boolean dvbDescriptor = 
            (mpegStandard == 3) && (dvbRegion != 0);  // 0 is world wide
        
		// Each pass handles one section; 16 bytes covers the 12-byte header plus the 4-byte CRC.
		while (processed <= dataLength - 16)
		{
            int entryProcessed = 0;
			// Entries below are read while the bytes consumed in this section, counted from its
			// first byte, stay under sectionLength - 4.
			int sectionLength = (Numeric.intMsbFirst(data, processed + 1, 2) & 0xFFF);
			programNumber = Numeric.intMsbFirst(data, processed + 3, 2);
			pcrPID = Numeric.intMsbFirst(data, processed + 8, 2) & 0x1FFF;
			int programInfoDescsLength = Numeric.intMsbFirst(data, processed + 10, 2) & 0xFFF;
            processed += 12;
			entryProcessed += 12;
			// Clamps the program-info loop so it stops before the last 4 bytes of the buffer: with
			// dataLength 40 and processed 12, a declared 30 becomes min(30, 24) = 24.
			int actualLength = Math.min(programInfoDescsLength, dataLength - processed - 4);
			if (actualLength > 0)
			{
		        List<MpegDescriptor> descriptors = parseDescriptorLoop(data, processed, actualLength);
		        for (MpegDescriptor descriptor : descriptors)
		        {
		            // Tags other than these four are skipped; each continue moves straight to the
		            // next descriptor.
		            switch(descriptor.getTag()){
		            case 9:     // CA descriptor
		                CaDescriptor cd = (CaDescriptor) descriptor;
		                int caPid = cd.caPid;
		                
                        if(dvbDescriptor){
                            // In DVB mode each CA PID is kept, including repeats, except 0x1FFF.
                            if(caPid != 0x1FFF){
                                caPids.addElement(caPid);
                            }
                        } 
                        else if (lastCaPid != caPid) {
                            caPids.addElement(caPid);
                        }
                        lastCaPid = caPid;
		                continue;
		                
		            case 222:   // encryption mode
                        if(dvbDescriptor){
		                    // A later tag 222 descriptor overwrites an earlier one.
		                    encryptionMode = descriptor.data[0] & 1;
                        }
		                continue;                       
		                
		            case 252:   // emergency information
                        if(dvbDescriptor){
                            emergencyInformationDescriptor = (EmergencyInformationDescriptor) descriptor;
                        }
		                continue;                   
		            
		            case 193:   // digital copy control
                        if(dvbDescriptor){
                            digitalCopyControlDescriptor = (DigitalCopyControlDescriptor) descriptor;
                        }
		                continue;                       
		            }
		        }
		        
			}
			processed += actualLength;
			entryProcessed += actualLength;
			// Now counts the bytes left before the final 4 bytes of the whole buffer; together
			// with the section check it bounds the entry loop.
			actualLength = dataLength - processed - 4;
			while (actualLength > 0 && entryProcessed < sectionLength - 4)
			{
		        // Entry layout: 1 byte stream_type, 2 bytes with a 13-bit PID, 2 bytes with a
		        // 12-bit ES info length, then that many descriptor bytes.
		        int streamType = Numeric.intUnsigned(data[processed]);
				int elementaryPid = Numeric.intMsbFirst(data, processed + 1, 2) & 0x1FFF;

				// Returns null if content type not found
				// (this is not necessarily an error. New stream
				// types might be introduced which we don't know
				// about yet).
				Integer contentType = contentMappings.get(streamType);
				if (contentType != null) {
				    int type =  contentType.intValue();
				    if (type > majorContentType) {
				        majorContentType = type;
				    } 
				}
				
				final int esInfoLength = Numeric.intMsbFirst(data, processed + 3, 2) & 0xFFF;
				processed += 5;
				actualLength -= 5;
				entryProcessed += 5;
				// Clamped so a declared length larger than the remaining bytes cannot read past
				// them.
				final int descLength = Math.min(esInfoLength, actualLength);
				List<MpegDescriptor> allDescriptors = parseDescriptorLoop(data, processed, descLength);
				
				// A stream type 5 or 6 entry that qualifies is forced to video, even though types
				// 5 and 6 are not in contentMappings, and majorContentType is set directly rather
				// than by comparison.
				boolean isHEVCVideo = isHEVCVideo(streamType, allDescriptors);
				if (isHEVCVideo) {
					majorContentType = PmtElement.VIDEO_CONTENT;
					contentType = PmtElement.VIDEO_CONTENT;
				}

				boolean isJpeg2KVideo = isJpeg2kVideo(streamType, allDescriptors);
				if(isJpeg2KVideo) {
					majorContentType = PmtElement.VIDEO_CONTENT;
					contentType = PmtElement.VIDEO_CONTENT;
				}
				
				PmtElement pme;
				// contentType is null only for an unmapped type that passed neither check; such an
				// entry is stored with content type 0.
				if (contentType != null)
				{
					pme = new PmtElement(streamType, contentType.intValue(), elementaryPid, allDescriptors, mpegStandard, dvbRegion);
				}
				else
				{
					pme = new PmtElement(streamType, 0, elementaryPid, allDescriptors, mpegStandard, dvbRegion);
				}
				
				pme.setHEVCVideoFlag(isHEVCVideo);
				pme.setJpeg2KVideoFlag(isJpeg2KVideo);

				pmtElements.addElement(pme);
				// Advances past this entry's descriptors so the next pass reads the next 5-byte
				// entry header.
				processed += descLength;
				actualLength -= descLength;
				entryProcessed += descLength;
			}
			// skip CRC_32
			processed += 4;
		}
	}
	
	/**
	 * Scans descriptors in order and returns true at the first one that is tag 0x05 with exactly
	 * the 4 data bytes 'H','E','V','C', or that has tag 0x39 or 0x3A.
	 */
	private boolean isHEVCVideo(int streamType, List<MpegDescriptor> allDescriptors) {
		boolean streamTypeCheckByte = (streamType == STREAMTYPE_HEVC_JPEG2K_5) ||
								(streamType == STREAMTYPE_HEVC_JPEG2K_6 );
		if (streamTypeCheckByte) {
			for (MpegDescriptor md : allDescriptors) {
				int tag = md.getTag();
				byte[] mdData = md.getData();
	
				boolean isHEVCVideo = (tag == DESC_TAG_HEVC) && (mdData != null) && (mdData.length == 4) &&
						(mdData[0] == 'H') && (mdData[1] == 'E') && (mdData[2] == 'V') && (mdData[3] == 'C');
				if (isHEVCVideo) {
					return true;
				}
	
				isHEVCVideo = (tag == DESC_TAG_HEVC_57) || (tag == DESC_TAG_HEVC_58);
				if (isHEVCVideo) {
					return isHEVCVideo;
				}
			}
		}
	
		return false;
	}
	
	/**
	 * True when the stream type is 5 or 6 and any descriptor has tag 0x32; one entry can satisfy
	 * both this and the HEVC check.
	 */
	private boolean isJpeg2kVideo(int streamType, List<MpegDescriptor> allDescriptors) {
		boolean streamTypeCheckByte = (streamType == STREAMTYPE_HEVC_JPEG2K_5) ||
									(streamType == STREAMTYPE_HEVC_JPEG2K_6 );
		if (streamTypeCheckByte) {
			for (MpegDescriptor md : allDescriptors) {
				int tag = md.getTag();
				if (tag == DESC_TAG_JPEG2K_50) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void setStringConverter(StringConverter converter)
	{
		this.converter = converter;
	}

	@Override
	public StringConverter getStringConverter()
	{
		return converter;
	}
}
