/*
 * Builds DOM document builders from two factories set up once at class load, one namespace-aware
 * and one not, both non-validating, skipping comments and turning off external entities and
 * external DTD loading. Callers choose the factory with a flag and get a new builder on each call,
 * created under a shared lock.
 */
package com.tortarix.vbu.mpeg.impl.monitor;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class DocumentParser {
  private static DocumentBuilderFactory naDbf;
  private static DocumentBuilderFactory nuDbf;

  static {
   // This namespace-aware factory serves newDocumentBuilder(true); the one configured below serves
   // false.
   naDbf  = DocumentBuilderFactory.newInstance();
   naDbf.setNamespaceAware(true);
   naDbf.setValidating(false);
   naDbf.setIgnoringComments(true);
   disableExternalEntities(naDbf);

   nuDbf  = DocumentBuilderFactory.newInstance();
   nuDbf.setNamespaceAware(false);
   nuDbf.setValidating(false);
   nuDbf.setIgnoringComments(true);
   disableExternalEntities(nuDbf);
  }

  /* Keep parsed documents from pulling in external entities or DTDs. */
  private static void disableExternalEntities(DocumentBuilderFactory dbf) {
    try {
      dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
      dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    }
    catch (ParserConfigurationException pce) {
      // A parser that rejects one of these features only logs the failure, so the factory stays
      // usable with whatever features it did accept.
      Logger.getLogger("global").log(Level.WARNING, "Could not disable external entities", pce);
    }
  }

  /**
   * Document builder isn't thread-safe - so synchronize it.
   */
  public static DocumentBuilder newDocumentBuilder(boolean namespaceAware) {
    DocumentBuilder docBuilder = null;
    // Factory access is serialized on the DocumentBuilder class object, a lock any other code in
    // the process may also take.
    synchronized(DocumentBuilder.class) {
      try {
        if (namespaceAware)
          docBuilder = naDbf.newDocumentBuilder();
        else
          docBuilder = nuDbf.newDocumentBuilder();
      }
      catch (ParserConfigurationException pce) {
        Logger.getLogger("global").log(Level.SEVERE, "Java configuration error", pce);
        // With assertions enabled an AssertionError is raised first; otherwise the wrapped
        // RuntimeException is thrown, so failure never returns normally.
        assert false;
        throw new RuntimeException(pce);
      }
    }
    return docBuilder;
  }
}
