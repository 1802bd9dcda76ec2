/*
 * Parses concatenated service description sections into a map from service_id to that service's
 * descriptors. parse() reads each section header, then calls parseElement once per service entry.
 * parseElement appends the descriptors to the list for that id, so an id repeated across sections
 * merges into one list. The TreeMap orders services by id, and the lists and map are then wrapped
 * unmodifiable. transport_stream_id and original_network_id end with the last section's values and
 * stay -1 when no section is read.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.tables;

import com.tortarix.vbu.mpeg.api.analysis.standard.StringConverter;
import com.tortarix.vbu.mpeg.impl.util.Numeric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

// Holds data for an SD (SD/BAT) element
public class SdSubTable extends MpegSubTable implements StringConverterDependent
{
    public Map<Integer, List<MpegDescriptor>> serviceDescriptors;
    public int original_network_id;
	public int transport_stream_id;
    private StringConverter stringConverter;

    public SdSubTable(int specialID, StringConverter stringConverter)
	{
		super(specialID);
		// An empty map until parse() replaces it.
		this.serviceDescriptors = Collections.emptyMap();
		this.original_network_id = -1;
                this.transport_stream_id = -1;
        this.stringConverter = stringConverter;
	}
    
   
    @Override
	public void setStringConverter(StringConverter converter)
	{
	    stringConverter = converter;
	}

	@Override
	public StringConverter getStringConverter()
	{
	    return stringConverter;
	}

    @Override
	public synchronized void parse()
	{
	    // Built fresh on each call, so serviceDescriptors reflects only the current data.
	    Map<Integer, List<MpegDescriptor>> descs = new TreeMap<Integer, List<MpegDescriptor>>();

		int dataLength = data.length;

		int processed = 0;
		// Each pass handles one section; 15 bytes covers the 11-byte header plus the 4-byte CRC.
		while (processed <= dataLength - 15)
		{
			int sectionLength = Numeric.intMsbFirst(data, processed + 1, 2) & 0xFFF;
                        transport_stream_id = Numeric.intMsbFirst(data, processed + 3, 2);
			original_network_id = Numeric.intMsbFirst(data, processed + 8, 2);
			processed += 11;
			int entryProcessed = 11;
			// Continues while the entry stays within the section length and a full 5-byte entry
			// header fits before the buffer's last 4 bytes.
			while (entryProcessed < sectionLength - 4 && processed + 5 <= dataLength - 4)
			{
			    int len = parseElement(processed, descs);
			    entryProcessed += len;
			    processed += len;
			}
			// skip CRC_32
			processed += 4;
		}

		// Replace the contents of the Desc lists with unmodifable lists.
		    for (Map.Entry<Integer, List<MpegDescriptor>> entry : descs.entrySet())
		    {
		        entry.setValue(Collections.unmodifiableList(entry.getValue()));
		    }

		this.serviceDescriptors = Collections.unmodifiableMap(descs);
	}
    
    /**
     * Reads a 2-byte service_id, skips 1 flag byte and reads a 12-bit descriptor length. It
     * returns 5 plus the clamped length, so a declared 20 with only 8 bytes left returns 13.
     */
    public int parseElement(int start, Map<Integer, List<MpegDescriptor>> result)
    {
        int at = start;
        int serviceId = Numeric.intMsbFirst(data, at, 2); // uint16
        at += 3; // Ignore reserved_future_use(6) and EIT_schedule(1)
        int descLength = Numeric.intMsbFirst(data, at, 2) & 0xFFF;
        at += 2;
        descLength = Math.max(0, Math.min(descLength, data.length - at));
        
        int length = descLength+5;
        
        List<MpegDescriptor> list = result.get(serviceId);
        if(list == null)
        {
            list = new ArrayList<MpegDescriptor>();
            result.put(serviceId, list);
        }
        
        list.addAll(parseDescriptorLoop(data, at, descLength));

        return length;
    }
}
