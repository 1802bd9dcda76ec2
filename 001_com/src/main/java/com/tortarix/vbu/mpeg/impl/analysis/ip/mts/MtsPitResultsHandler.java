/*
 * Handles a Measurement element by registering one reused MtsPitResultHandler for its Sample
 * children and passing on the result Vector it receives.
 */
package com.tortarix.vbu.mpeg.impl.analysis.ip.mts;

import com.tortarix.vbu.mpeg.impl.monitor.XmlBaseHandler;

import org.xml.sax.XMLReader;

class MtsPitResultsHandler extends XmlBaseHandler {
  private static final String TAG = "Measurement";

  private MtsPitResultHandler pitResultHandler;

  public MtsPitResultsHandler(XMLReader reader, XmlBaseHandler parent) {
    super(reader, parent, TAG);
    pitResultHandler = new MtsPitResultHandler(reader, this);
  }

  protected void setParameter(java.lang.Object param) {
    addSubHandler(pitResultHandler, param);
  }
}
