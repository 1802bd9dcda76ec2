/*
 * Writes namespaced elements and gives each cross-referenced object an id, so that its first
 * occurrence is written in full with an "id" attribute and any later one as an element whose name
 * ends in "Ref", carrying a "refid". Ids are a letter prefix, a dash and a hex counter, such as
 * "a-0" or "a-1f". The id map and counter are shared by every call on one helper, and the methods
 * that touch them synchronize on the helper.
 */
package com.tortarix.vbu.mpeg.client.ui.export;

import com.tortarix.vbu.mpeg.Pair;

import java.util.HashMap;
import java.util.Map;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

public class XmlExportHelper
{
  public static final String ID_ATTRIBUTE_NAME = "id";
  public static final String REFID_ATTRIBUTE_NAME = "refid";

  private final ExportFlags flags;
  /**
   * Keyed by the objects' equals and hashCode, so two equal objects share one id.
   */
  private final Map<Object, String> writtenIds = new HashMap<Object, String>();
  private String idPrefix = "a";
  private long nextId = 0;

  public XmlExportHelper(ExportFlags flags)
  {
    this.flags = flags;
  }

  public void startElement(XMLStreamWriter fh, String elementName) throws XMLStreamException
  {
    fh.writeStartElement(flags.getValue(ExportFlags.Namespace), elementName);
  }

  /**
   * Returns true when a "Ref" element pointing at an earlier id was written, and false when this
   * is the object's first occurrence and a full element with a new id was started.
   */
  public boolean startCrossReferencedElement(XMLStreamWriter fh, String elementName, Object crossReference) throws XMLStreamException
  {
    Pair<String, Boolean> idIsRef = handleCrossReference(crossReference);
    if (idIsRef.second)
    {
      startElement(fh, elementName + "Ref");
      fh.writeAttribute(REFID_ATTRIBUTE_NAME, idIsRef.first);
      return true;
    }
    else
    {
      startElement(fh, elementName);
      fh.writeAttribute(ID_ATTRIBUTE_NAME, idIsRef.first);
      return false;
    }
  }

  /**
   * The first call for an object registers a new id and reports false; later calls return that id
   * with true.
   */
  synchronized Pair<String, Boolean> handleCrossReference(Object crossReference)
  {
    String id = writtenIds.get(crossReference);
    boolean reference = id != null;
    if (!reference)
    {
      id = generateId(crossReference);
    }

    return new Pair<String, Boolean>(id, reference);
  }

  protected synchronized String generateId(Object crossReference)
  {
    // When the counter reaches Long.MAX_VALUE the prefix advances and the counter restarts, so the
    // new id stays distinct, for example "b-0" after the "a" run.
    if (nextId == Long.MAX_VALUE)
    {
      incrementIdPrefix();
      nextId = 0;
    }
    StringBuilder sb = new StringBuilder(idPrefix);
    sb.append("-");
    sb.append(Long.toHexString(nextId++));
    String id = sb.toString();
    writtenIds.put(crossReference, id);
    return id;
  }

  private synchronized void incrementIdPrefix()
  {
    char[] idVal = idPrefix.toCharArray();
    boolean carry = true;

    // Increments from the last character like an odd counter in base 26, stopping once a character
    // does not wrap; for example "az" becomes "ba".
    for (int i = idVal.length - 1; carry && i >= 0; i--)
    {
      carry = incrementCharCheckWrap(idVal, i);
    }

    // Every character wrapped, so one more letter is added in front; for example "zz" becomes "aa"
    // plus a leading "a", giving "aaa".
    if (carry)
    {
      StringBuilder idPrefixBuilder = new StringBuilder("a");
      idPrefixBuilder.append(idVal);
      idPrefix = idPrefixBuilder.toString();
    }
    else
    {
      idPrefix = new String(idVal);
    }
  }

  private boolean incrementCharCheckWrap(char[] chars, int index)
  {
    // A character past 'z' wraps back to 'a' and reports a carry to the character before it.
    if (++chars[index] > 'z')
    {
      chars[index] = 'a';
      return true;
    }
    return false;
  }

  /**
   * Sets the numeric part of the next id to be generated.
   *
   * @param nextId the next id value
   */
  synchronized void setNextId(long nextId)
  {
    this.nextId = nextId;
  }
}
