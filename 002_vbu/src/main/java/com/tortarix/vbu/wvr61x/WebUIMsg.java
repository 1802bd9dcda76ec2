/*
 * Serializable holder for one message: an int data identifier, a one-character function identifier
 * and an int payload, with a payload length field.
 */
package com.tortarix.vbu.wvr61x;

import java.io.Serializable;

public class  WebUIMsg implements Serializable
{
	int dataId;
	char funcId;
	int payloadLength;
	int payLoad;

        //default constructor
        public WebUIMsg(){}
        public WebUIMsg (int dId, char fId,int payLd)
           {
               dataId = dId;
               funcId = fId;
               // Fixed at 4 whatever payLd is; the no-argument constructor leaves every field at
               // zero.
               payloadLength = 4;
               payLoad=payLd;
           }

        public static void main(String args[])
          {
              new WebUIMsg ();
           }
  }
