/*
 * Walks the sub-table bytes record by record and collects each channel's name, tagged with a
 * two-part number, into programs keyed by program number.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.tables;

import com.tortarix.vbu.mpeg.impl.util.Numeric;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

public
class VcSubTable extends MpegSubTable
{
    public VcSubTable(int id)
    {
        super(id);
    }

    public Hashtable programs = new Hashtable();

    @Override
    public void parse()
    {
        // Clearing first means a repeated parse replaces entries rather than merging them, and a
        // later channel with the same program number overwrites an earlier one.
        programs.clear();
        int offset = 0;
        // Another record is read only while at least 16 bytes remain.
        while (offset <= data.length - 16) {
            // skip the fixed header fields before the channel count
            offset += 9;
            
            int numChannels = Numeric.intUnsigned(data[offset++]);
            // A channel is read only while more than 4 bytes remain, so the loop may stop before
            // the count runs out.
            while (numChannels > 0 && offset < data.length - 4) {
            	String name = "";
            	try {
            		// The 14 bytes hold 7 UTF-16 big-endian characters.
            		name = new String(data, offset, 14, "UTF-16BE");
                } catch (UnsupportedEncodingException e) {
                    name = e.getMessage();
                }
            	offset += 14;
            	
            	int sourceID = Numeric.intMsbFirst(data, offset, 3);
            	// Bits 19 to 10 and bits 9 to 0 form the suffix, so 0x000C05 gives " (3.5)".
            	name += " (" +
            		((sourceID & 0x000FFC00) >> 10) + "." +
            		(sourceID & 0x000003FF) + ")";            	
            	offset += 10;
            	
            	int programNumber = Numeric.intMsbFirst(data, offset, 2);
            	programs.put(programNumber, name);
            	offset += 6;
            	
            	int descriptorsLength = Numeric.intMsbFirst(data, offset, 2) & 0x03ff;
            	// Each channel thus consumes 32 bytes plus its descriptor length.
            	offset += (2 + descriptorsLength);
            	
            	--numChannels;
            }
            
            int descriptorLoopLength = Numeric.intMsbFirst(data, offset, 2) & 0x03ff;
            offset += (2 + descriptorLoopLength);
            // The last 4 bytes of each record are skipped unread.
            offset += 4;
        }
    }
}
