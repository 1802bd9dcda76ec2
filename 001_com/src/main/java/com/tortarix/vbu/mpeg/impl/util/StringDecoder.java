package com.tortarix.vbu.mpeg.impl.util;

public interface StringDecoder {

	/**
	 * Converts an encoded string into a Java String
	 * 
	 * @param bytes
	 *            : a byte[] with all the bytes of the string to be decoded
	 * @return A decoded String
	 */
	public String convert(byte[] bytes);

	/**
	 * Decodes only the length bytes that start at offset within bytes.
	 */
	public String convert(byte[] bytes, int offset, int length);
	
	/**
	 * Converts an encoded string into a Java String.
	 * 
	 * @param byteArray
	 *            : a ByteSubArray with all the bytes of the string to be decoded
	 * @return A decoded String
	 */
	public String convert(ByteSubArray byteArray);
}
