/*
 * Holds one outgoing message: an 8-element OID plus either an int or a char-array payload, with
 * msgType telling which payload is set.
 */
package com.tortarix.vbu.wvr61x;

public class MsgStruct
{
	char[] msgOid = { 1, 13, 31, 1, 1, 1, 1, 0 };
	int iPayload;
	char[] cPayload;
	int msgType;   /* Type can be either INT_TYPE or CHAR_TYPE */

	public static final int INT_TYPE = 1;
	public static final int CHAR_TYPE = 2;

	/**
	 * Leaves the default OID and msgType 0, which matches neither type.
	 */
	public MsgStruct () {

	}

	public char [] getOid () {
		return msgOid;
	}

	public char[] getCharPayload() {
		return cPayload;
	}

	public int getIntPayload() {
		return iPayload;
	}

	public int getMsgType () {
		return msgType;
	}

	public MsgStruct(char[] oid, int payload){
		// Copies exactly msgOid.length (8) elements, so oid must have at least 8 entries.
		System.arraycopy(oid, 0, msgOid, 0, msgOid.length);
		this.iPayload = payload;
		this.msgType = INT_TYPE;
	}

	public MsgStruct(char[] oid, char []payload){
		cPayload = new char[payload.length];
		System.arraycopy(oid, 0, msgOid, 0, msgOid.length);
		System.arraycopy(payload, 0, cPayload, 0, cPayload.length);
		this.msgType = CHAR_TYPE;
	}
};
