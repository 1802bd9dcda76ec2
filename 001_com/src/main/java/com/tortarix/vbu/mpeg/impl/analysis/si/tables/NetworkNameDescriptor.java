package com.tortarix.vbu.mpeg.impl.analysis.si.tables;

import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.standard.StringConverter;

import java.io.UnsupportedEncodingException;
import java.util.ResourceBundle;

/**
 * Network name descriptor(0x40 on DVB table)
 */
public class NetworkNameDescriptor extends MpegDescriptor {

	static ResourceBundle res;
	static {
		res = ResourceBundle.getBundle("com.tortarix.vbu.mpeg.impl.analysis.si.tables.Res");
	}

	public String networkName = "";

	private StringConverter stringConverter;

	/**
	 * Construct NetworkNameDescriptor object
	 */
	public NetworkNameDescriptor(StringConverter stringConverter) {
		// 0x40 is the tag this descriptor is registered under.
		super(0x40);
		this.stringConverter = stringConverter;
	}

	/**
	 * Parse descriptor data
	 *
	 * @param b byte array holding the descriptor
	 * @param offset offset of descriptor
	 * @param length descriptor length
	 * @throws ParseException occurs when data length is not sufficient
	 */
	@Override
	public void parse(byte[] b, int offset, int length) throws ParseException {
		// The base parse runs first, so its ParseException leaves networkName unchanged.
		super.parse(b, offset, length);

		// Without a converter, networkName keeps its previous value, which is "" on a new object.
		if (stringConverter != null) {
			try {
				networkName = stringConverter.convert(b, offset, length, StringConverter.StringEncoding.STANDARD_DEFAULT);
			} catch (UnsupportedEncodingException e) {
				// The exception message becomes the name, so the display shows the reason instead
				// of an empty name.
				networkName = e.getLocalizedMessage();
			}
		}
	}
}
