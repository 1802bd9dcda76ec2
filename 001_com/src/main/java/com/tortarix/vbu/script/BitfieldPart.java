/*
 * Holds one parsed bitfield value in one of two forms: a long plus its bit count, or a raw byte
 * array. The create overload that the caller picks decides the form. Both forms give the value as
 * a long and as bytes. Display text and hidden-name handling are passed on to the Bitfield
 * component.
 */
package com.tortarix.vbu.script;

import com.tortarix.vbu.script.template.Bitfield;

public abstract class BitfieldPart extends SCPPart {
	
	public String getDisplayValue(RuntimeContext.StackFrame frame) throws ScriptException {
		return ((Bitfield)component).format(this,frame);
	}
	
	public String getDisplayName() {
		// A hidden bitfield returns a null display name, so no name is shown for it.
		return ((Bitfield)component).isHidden() ? null : component.getName();
	}
	
	public abstract long longValue();
	public abstract byte[] arrayValue();
	
	protected BitfieldPart(Bitfield component) {
		super(component);
	}
	
	private static class AsBits extends BitfieldPart {
		private long value;
		private int bitCount;
		public long longValue() {
			return value;
		}
		public byte[] arrayValue() {
			// Rounds the bit count up to whole bytes; for example, 12 bits gives 2 bytes.
			int count = (bitCount + 7) / 8;
			byte[] result = new byte[count];
			long mask = value;
			// Fills from the last byte backwards, so the result is big-endian; for example, the
			// value 0xABC with 12 bits gives {0x0A, 0xBC}.
			for (int i = count-1; i >= 0; --i) {
				result[i] = (byte)(mask & 0xff);
				mask >>= 8;
			}
			return result;
		}
		public int getLength() {
			// The length comes from the component's declared length, not from the bitCount hint.
			return ((Bitfield)component).getLength();
		}
		public boolean doValidate(RuntimeContext.StackFrame frame, StringBuffer error) throws ScriptException {
			return ((Bitfield)component).validate(value,frame,error);
		}
		AsBits(Bitfield component, long value, int bitCount) {
			super(component);
			this.value = value;
			this.bitCount = bitCount;
		}
	}
	
	private static class AsString extends BitfieldPart {
		private byte[] value;
		public long longValue() {
			long result = 0;
			for (int i = 0; i < value.length; ++i) {
				// Packs the bytes big-endian; for example, {0x01, 0x02} gives 0x0102.
				result = (result << 8) + (value[i] & 0xff);
			}
			return result;
		}
		public byte[] arrayValue() {
			return value;
		}
		public int getLength() {
			// The length is in bits, so a 3-byte string reports 24.
			return value.length * 8;
		}
		public boolean doValidate(RuntimeContext.StackFrame frame, StringBuffer error) throws ScriptException {
			return true;
		}
		/**
		 * The bit-count hint is accepted so this constructor matches the AsBits one, but it is not
		 * stored.
		 */
		AsString(Bitfield component, byte[] value, int ignored) {
			super(component);
			this.value = value;
		}
	}
	
	public static BitfieldPart create(Bitfield component, long value, int bitCountHint) {
		return new AsBits(component,value,bitCountHint);
	}
	
	public static BitfieldPart create(Bitfield component, byte[] value, int bitCountHint) {
		return new AsString(component,value,bitCountHint);
	}	
	
}
