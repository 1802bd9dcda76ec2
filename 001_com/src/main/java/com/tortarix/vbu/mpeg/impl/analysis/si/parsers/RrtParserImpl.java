/*
 * Decodes the first section of a subtable into a region number, a multilingual region name and a
 * list of dimensions, each with a graduated flag and values that carry an abbreviated and a full
 * string. setSubtable walks the bytes with a running position: first the region name, then
 * MTMDimension.parse, which calls MTMValue.parse for each value. Each of these returns the
 * position just past what it consumed. Each nested parser gets a byte budget and throws
 * ParseException when a length prefix exceeds it, and setSubtable logs that and keeps whatever was
 * already parsed.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.parsers;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSection;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParser;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.MultiString;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.RrtParser;
import com.tortarix.vbu.mpeg.impl.util.Numeric;

import java.util.logging.Level;
import java.util.logging.Logger;

public class RrtParserImpl extends MpegSubtableParserBase implements RrtParser {
	private int region;
	private AtscMultiString regionName;
	private Dimension[] dimensions;

	@Override
	public void setSubtable(MPEGSubtableVersion subtable)
			throws InterruptedException, ParseException {
		super.setSubtable(subtable);

		MPEGSection[] sections = subtable.getSections();

		if (sections.length < 1) return;

		byte[] sdata = sections[0].getData();

		// Under 17 bytes every field keeps its default, so dimensions stays null and
		// getDimensionCount returns 0.
		if (sdata.length < 3 + 14) {
			// section too short
			return;
		}

		region = Numeric.intUnsigned(sdata[4]);

		int region_name_length = Numeric.intUnsigned(sdata[9]);

		// After the name at offset 10, at least 7 bytes must remain: the dimension count byte plus
		// the 6 bytes held back at the end. Example: a 30-byte section with a 12-byte name leaves
		// 8, which passes.
		if ((sdata.length - 10 - region_name_length) < (1 + 6)) {
			// section too short
			return;
		}

		try {
			// This is null when the factory has no script parser source; it is passed unchanged to
			// every multi-string parse.
			ScriptParser scriptParser = factory.getScriptParser();

			regionName = new AtscMultiString();
			regionName.parse(sdata, 10, region_name_length, scriptParser);

			int pos = 10 + region_name_length;
			int dim_count = Numeric.intUnsigned(sdata[pos++]);

			// Sized by the declared count; if the data runs out first, the tail entries stay null
			// while getDimensionCount still reports the declared count.
			dimensions = new Dimension[dim_count];

			// have room for at least another dimension?
			while (dim_count > 0 && sdata.length - pos > 6) {
				MTMDimension dim = new MTMDimension();

				// Each dimension's budget is the remaining bytes minus the trailing 6.
				pos = dim.parse(sdata, pos, sdata.length - pos - 6, scriptParser);
				// With 3 declared, dimensions.length - dim_count yields slots 0, 1, 2 as dim_count
				// counts down.
				dimensions[dimensions.length - (dim_count--)] = dim;
			}
		} catch (ParseException pe) {
			// A failure in any nested parse stops the loop here; regionName and the dimensions
			// parsed so far keep their values.
			Logger.getLogger("global").log(Level.WARNING, "Parse error while parsing RRT", pe);
		}
	}

	public int getRegion() {
		return region;
	}

	public MultiString getRegionName() {
		return regionName;
	}

	public int getDimensionCount() {
		return dimensions != null ? dimensions.length : 0;
	}

	/**
	 * There is no range check, and the entry can be null as described above.
	 */
	public Dimension getDimension(int i) {
		return dimensions[i];
	}

	private static class MTMDimension implements Dimension {
		private AtscMultiString name;
		private boolean graduated;
		private Value[] values;

		public MTMDimension() {
			// nothing more
		}

		public int parse(byte[] sdata, int offset, int length, ScriptParser parser) throws ParseException {
			if (length < 2) {
				throw new ParseException("Insufficent data");
			}

			int dimension_name_length = Numeric.intUnsigned(sdata[offset++]);

			// The pre-decrement accounts for the name-length byte, and the extra -1 keeps room for
			// the flags byte. Example: length 10 and name 3 gives 3 <= 8, then 6 left, and 5 after
			// the flags.
			if (dimension_name_length > --length - 1) {
				throw new ParseException("Insufficent data for name");
			}

			name = new AtscMultiString();
			name.parse(sdata, offset, dimension_name_length, parser);

			int pos = offset + dimension_name_length;

			length -= dimension_name_length;
			int flags = Numeric.intUnsigned(sdata[pos++]);

			--length;
			// Bit 0x10 is the graduated flag; the low nibble declares 0 to 15 values.
			graduated = (flags & 0x10) > 0;
			int values_defined = (flags & 0x0F);

			values = new Value[values_defined];

			// Each value needs its two length bytes, so parsing stops at one byte or fewer;
			// unfilled slots stay null.
			while ((values_defined > 0) && length > 1) {
				MTMValue value = new MTMValue();
				int newPos = value.parse(sdata, pos, length, parser);

				length -= (newPos - pos);
				pos = newPos;
				values[values.length - (values_defined--)] = value;
			}

			return pos;
		}

		public MultiString getDimensionName() {
			return name;
		}

		public boolean isGraduatedScale() {
			return graduated;
		}

		public int getValueCount() {
			return values.length;
		}

		public Value getValue(int i) {
			return values[i];
		}
	}

	private static class MTMValue implements Value {
		private AtscMultiString abbrev;
		private AtscMultiString value;

		public MTMValue() {
			// nothing more
		}

		public int parse(byte[] sdata, int offset, int length, ScriptParser parser) throws ParseException {
			if (length < 2) {
				throw new ParseException("insufficent data");
			}

			int abbrev_length = Numeric.intUnsigned(sdata[offset++]);

			// Same reservation as for the dimension name, here for the full-value length byte.
			if (abbrev_length > --length - 1) {
				throw new ParseException("insufficient data for abbreviated value");
			}

			abbrev = new AtscMultiString();
			abbrev.parse(sdata, offset, abbrev_length, parser);

			int pos = offset + abbrev_length;
			length -= abbrev_length;
			int value_length = Numeric.intUnsigned(sdata[pos++]);

			// The full string may use every remaining byte. Example: length 6 and abbrev 2 leaves
			// 3, then 2 after this byte, so value_length may be at most 2.
			if (value_length > --length) {
				throw new ParseException("insufficent data for full value");
			}

			value = new AtscMultiString();
			value.parse(sdata, pos, value_length, parser);

			return pos + value_length;
		}

		public MultiString getAbbrevValueString() {
			return abbrev;
		}

		public MultiString getValueString() {
			return value;
		}
	}
}
