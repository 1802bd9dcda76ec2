package com.tortarix.vbu.script;

/*
 Reads values out of a byte array a bit at a time, or a byte at a time
 when byte aligned. Requests beyond the end of the buffer, negative
 byte field lengths and bit fields longer than 64 bits throw a
 ScriptException.
 */

public class BitParser {
	
	private byte[] data;
	private int byteOffset;
	private int bitOffset;
	
	/**
	 * Returns bits interpreted as an unsigned value
	 */
	
	public long getBits(int length) throws ScriptException {
		
		// A longer field could not fit in the long result.
		if (length > 64) {
			throw new ScriptException("Bit field length > 64 requested");
		}
		
		long value = 0;
			
		//  if we're byte aligned, get whole bytes
		
		if ( bitOffset == 0 ) { 
			// While byte aligned, whole bytes are shifted in most significant first. Any bits left
			// over fall through to the bit loop.
			while ( length >= 8 ) {
				if ( byteOffset >= data.length ) {
					throw new ScriptException("Insufficient data in BitParser (Byte aligned)");
				}
				// Masking with 0xff stops a negative byte from sign-extending into the value.
				value = ( value << 8 ) + ( data[byteOffset] & 0xff );
				byteOffset += 1;
				length -= 8;
			}
		}
		
		for (; length > 0; --length) {
			
			if ( byteOffset >= data.length ) {
				throw new ScriptException("Insufficient data in BitParser (Bit aligned)");
			}
			
			// Bits are taken most significant first within each byte.
			value = ( value << 1 ) + bitAt();
			if ( bitOffset ==  7 ) {
				bitOffset = 0;
				byteOffset += 1;
			}
			else {
				bitOffset += 1;
			}
		}
		
		return value;
	}

	/**
	 * Get a signed value
	 */
	public long getSignedBits(int length) throws ScriptException {
		if (length > 64) {
			throw new ScriptException("Bit field length > 64 requested");
		}
		// Shifting the field to the top of the long and back with an arithmetic shift copies its
		// top bit downward. For example, 4 bits 0b1110 give -2.
		long value = getBits(length);
		// sign-extension, distasteful but effective
		return (value << (64-length)) >> (64-length); 
	}
	
	public byte[] getBytes(int length) throws ScriptException {
        if (bitOffset != 0) {
            throw new ScriptException("Byte field not byte aligned");
        }		
        if (byteOffset + length > data.length) {
            throw new ScriptException("Insufficient data in BitParser for byte field");
        }
        if (length < 0) {
            throw new ScriptException("Negative length byte field");
        }
        byte[] newData = new byte[length];
        System.arraycopy(data, byteOffset, newData, 0, length);
        byteOffset += length; // bitOffset == 0
        return newData;
    }
    
	// negative bits skips backwards.
	    
	public void skip(int bits) {
		// Offsets are recomputed from an absolute bit position and there is no bounds check. For
		// example, byte 2 bit 3 skipping -11 gives bit 8, which is byte 1 bit 0.
		int newBitOffset = byteOffset * 8 + bitOffset + bits;
		byteOffset = newBitOffset / 8;
		bitOffset = newBitOffset % 8;
	}
	
	public int remains() {		
		// Counts the unread bits, so 0 means the whole buffer was consumed.
		return data.length * 8 - (byteOffset * 8 + bitOffset);
	}
	
	public int getOffset() {
		return byteOffset * 8 + bitOffset;
	}
	
	private int bitAt() {
        // Bit offset 0 is the most significant bit of the byte. The mask drops the sign extension
        // from the shift.
        return (data[byteOffset] >> (7 - bitOffset)) & 0x1;
	}
	
	public BitParser(byte[] data) {
		this.data = data;
		bitOffset = 0;
		byteOffset = 0;
	}
	
}
