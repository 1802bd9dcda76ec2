/*
 * Extends the base handler's OID by one more component, a zero-based index plus one, and returns
 * that longer OID to the base class's reads and writes.
 */
package com.tortarix.vbu.mpeg.impl.monitor;

import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpConverter;

public class IndexedMibValueHandler<ValueType> extends MibValueHandler<ValueType> {
  private final String oid;

  public IndexedMibValueHandler(SnmpConverter<ValueType> converter, SnmpCommand command, int eventId, int index1, int index2) {
    super(converter, command, eventId, index1);
    // Example: with command OID C, index1 3 and index2 0 this gives C.3.1, since the first index
    // is used as is and only the second is shifted. The four-argument form uses base offset 1, so
    // index 4 gives C.1.5.
    this.oid = super.getOID()+"."+(index2+1);
  }

  public IndexedMibValueHandler(SnmpConverter<ValueType> converter, SnmpCommand command, int eventId, int index) {
    super(converter, command, eventId);
    this.oid = super.getOID()+"."+(index+1);
  }
  public IndexedMibValueHandler(ValueType initialValue, SnmpConverter<ValueType> converter, SnmpCommand command, int eventId, int index1, int index2) {
    super(initialValue,converter, command, eventId, index1);
    this.oid = super.getOID()+"."+(index2+1);
  }

  protected String getOID() {
    return oid;
  }
}
