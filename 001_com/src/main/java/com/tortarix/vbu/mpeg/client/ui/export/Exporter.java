/*
 * Writes the XML export of one navigation tree node to a target file, then copies support files
 * next to it. call() deletes any old target, opens it, and passes it to export(), which writes the
 * root element from the flags and lets ExportVisitor fill in the body. When a stylesheet is to be
 * run, or schema validation is on, the XML first goes to a temporary file, is validated, and is
 * then transformed into the target (an identity transform when only validating). call() then
 * copies the flags' support files, plus the stylesheet in Attach mode, into the target's
 * directory. A progress callback, if wanted, must be set before call().
 */
package com.tortarix.vbu.mpeg.client.ui.export;

import com.tortarix.vbu.mpeg.ProgressCallback;
import com.tortarix.vbu.mpeg.RescalingProgressCallback;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeNode;
import com.tortarix.vbu.mpeg.local.FileUtilities;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.CallableWithProgress;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.xml.sax.SAXException;

public class Exporter implements CallableWithProgress<Boolean>
{
  private final MpegSession session;
  private final NavigationTreeNode node;
  private final File target;
  /**
   * Not final: it is set after construction through setProgressCallback, and a null value turns
   * off all progress reporting.
   */
  private ProgressCallback callback;
  private final ExportFlags flags;
  /**
   * Heading used in every progress report and in the validation dialog title; it can be replaced
   * with the setter before call().
   */
  private String exportingMessageText = UiString.getString("Exporting");

  public Exporter(MpegSession session, NavigationTreeNode node, File target, ExportFlags flags)
  {
    // Only node, target and flags are checked; session may be null here, but export() later uses
    // it for the analysis, the main frame and ExportVisitor.
    if (node != null && target != null && flags != null)
    {
      this.session = session;
      this.node = node;
      this.target = target;
      this.flags = flags;
    }
    else
    {
      throw new NullPointerException("Parameters must not be null");
    }

  }

  public void setExportingMessageText(String exportingMessageText)
  {
    this.exportingMessageText = exportingMessageText;
  }

  @Override
  public void setProgressCallback(ProgressCallback progressCallback)
  {
    this.callback = progressCallback;
  }

  @Override
  public Boolean call() throws IOException
  {
    // Read once into a local, so every report in this run goes to the same callback even if the
    // field is replaced meanwhile.
    ProgressCallback callback = this.callback;
    if (callback != null)
    {
      callback.progressChanged(0, exportingMessageText, UiString.getString("Initialising"));
    }

    InputStream inStream = null;
    OutputStream outStream = null;
    try
    {
      // Any old target is removed before a fresh stream is opened on it.
      if (target.exists())
      {
        target.delete();
      }
      outStream = new FileOutputStream(target);
      // Export progress goes through a RescalingProgressCallback built with the range 0 to 100 and
      // the exporting message; with no callback, export() gets null and reports nothing.
      export(outStream, (callback != null) ? new RescalingProgressCallback(callback, 0, 100, exportingMessageText, null) : null);
      // This close is needed when export() wrote through a temporary file, because export() then
      // closes only the temporary stream and not this one.
      outStream.close();
      // Cleared so the finally block does not close it a second time; the variable is reused for
      // each support file below.
      outStream = null;

      // Copy any support files next to the exported file
      if (callback != null)
      {
        callback.progressChanged(0, UiString.getString("CopyingSupportFiles"), null);
      }

      List<SupportFile> toCopy = new ArrayList<SupportFile>();

      List<SupportFile> supportFiles = flags.getValue(ExportFlags.SupportFiles);
      if (supportFiles != null)
      {
        toCopy.addAll(supportFiles);
      }

      // The stylesheet is copied only in Attach mode, because the exported XML then refers to it
      // by bare file name; in Run mode it has already been applied.
      SupportFile transformer = flags.getValue(ExportFlags.Transform);
      if (transformer != null && ExportFlags.TransformModes.Attach == flags.getValue(ExportFlags.TransformMode))
      {
        toCopy.add(transformer);
      }

      for (int filenum = 0, count = toCopy.size(); filenum < count; filenum++)
      {
        SupportFile supportFile = toCopy.get(filenum);

        if (callback != null)
        {
          // Percentage of files started; for example, with 3 files the second one reports 1 * 100
          // / 3 = 33. count is at least 1 inside the loop, so there is no division by zero.
          callback.progressChanged(filenum * 100 / count, UiString.getString("CopyingSupportFiles"), supportFile.getFileName());
        }

        // Each support file goes into the target's own directory under its own file name.
        File file = new File(target.getParentFile(), supportFile.getFileName());
        // An existing file is kept unless the support file asks to be rewritten.
        if (supportFile.writeIfAlreadyExists() || !file.exists())
        {
          // Both streams are held in the method-wide variables so the finally block can close them
          // if the copy throws.
          inStream = supportFile.getSource();
          outStream = new BufferedOutputStream(new FileOutputStream(file));

          FileUtilities.copy(inStream, outStream);

          outStream.close();
          outStream = null;
          inStream.close();
          inStream = null;
        }
      }
    }
    finally
    {
      // Closes whatever is still open after a failure; close errors are swallowed so the original
      // exception is the one that propagates.
      try
      {
        if (outStream != null)
        {
          outStream.close();
        }
      }
      catch (IOException ignored)
      {
      }
      try
      {
        if (inStream != null)
        {
          inStream.close();
        }
      }
      catch (IOException ignored)
      {
      }
    }

    // Returns true whenever the method finishes; every failure comes out as an exception.
    return true;
  }

  private void export(OutputStream os, ProgressCallback callback) throws IOException
  {
    XMLOutputFactory outFactory = XMLOutputFactory.newInstance();
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    dbf.setNamespaceAware(true);
    TransformerFactory tf = TransformerFactory.newInstance();

    // Starts as the caller's stream and is switched to a temporary file stream when the XML must
    // be transformed or validated first.
    OutputStream out = os;

    Transformer outputTtransformer = null;
    try
    {
      final SupportFile schema = flags.getValue(ExportFlags.Schema);
      // Validation needs both a schema and a Validate flag set to TRUE; a missing flag counts as
      // false.
      final boolean validateSchema = (schema != null) && Boolean.TRUE.equals(flags.getValue(ExportFlags.Validate));
      final SupportFile transformer = flags.getValue(ExportFlags.Transform);
      final ExportFlags.TransformModes transformMode = flags.getValue(ExportFlags.TransformMode);
      // Run mode compiles the stylesheet so that it can later turn the temporary XML into the
      // final output.
      if (transformer != null && transformMode == ExportFlags.TransformModes.Run)
      {
        outputTtransformer = tf.newTransformer(new StreamSource(transformer.getSource()));
      }
      else if (validateSchema)
      {
        // Identity transformer, so the output is written to a temporary file that can be validated first
        outputTtransformer = tf.newTransformer();
      }

      File tmpFile = null;
      if (outputTtransformer != null)
      {
        // With a null suffix the file gets the default ".tmp" suffix; deleteOnExit removes it when
        // the JVM exits rather than straight after the export.
        tmpFile = File.createTempFile("xmlExport", null);
        tmpFile.deleteOnExit();
        out = new BufferedOutputStream(new FileOutputStream(tmpFile));
      }

      XMLStreamWriter fh = outFactory.createXMLStreamWriter(out, "UTF-8");

      fh.writeStartDocument("UTF-8", "1.0");

      if (transformer != null && transformMode == ExportFlags.TransformModes.Attach)
      {
        // In Attach mode the output points a browser at the stylesheet by file name; call() later
        // copies that file next to the output.
        fh.writeProcessingInstruction("xml-stylesheet", "href=\"" + transformer.getFileName() + "\" type=\"text/xsl\"");
      }

      // Write out the namespace and the root element
      {
        String defaultNamespace = flags.getValue(ExportFlags.Namespace);
        String defaultPrefix = flags.getValue(ExportFlags.NamespacePrefix);
        // A non-empty prefix binds that prefix to the namespace; otherwise the namespace becomes
        // the default one, so elements are written unprefixed.
        if (defaultPrefix != null && !defaultPrefix.isEmpty())
        {
          fh.setPrefix(defaultPrefix, defaultNamespace);
        }
        else
        {
          fh.setDefaultNamespace(defaultNamespace);
        }

        // The root element name comes from the flags; the namespace declaration must be written
        // right after the start tag so that it is emitted on the root.
        fh.writeStartElement(defaultNamespace, flags.getValue(ExportFlags.RootElementName));
        fh.writeNamespace(defaultPrefix, defaultNamespace);

        String sourceAttr = flags.getValue(ExportFlags.SourceAttributeName);
        if (sourceAttr != null)
        {
          // Records the source name of the session's current analysis on the root element.
          fh.writeAttribute(sourceAttr, session.getAnalysis().getStreamSourceName());
        }

        String dateTimeAttr = flags.getValue(ExportFlags.TimestampAttributeName);
        if (dateTimeAttr != null)
        {
          // Uses the default locale's long date and time format, so the attribute text differs
          // from one locale to another.
          DateFormat df = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG);
          fh.writeAttribute(dateTimeAttr, df.format(new Date()));
        }
      }

      // Generate the export
      ExportVisitor.export(session, node, fh, flags, callback);

      // Close the XML document and stream
      fh.writeEndElement();
      // Closes the root element and the document; ExportVisitor must have closed every element it
      // opened for this to balance.
      fh.writeEndDocument();
      fh.close();

      if (validateSchema)
      {
        if (callback != null)
        {
          // Passes -1 instead of a percentage while validating.
          callback.progressChanged(-1, exportingMessageText, UiString.getString("ValidatingOutput"));
        }

        SchemaFactory sf = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);

        try
        {
          // The schema is compiled from the support file's stream and checked against the
          // temporary file, not the final output.
          Schema outputSchema = sf.newSchema(new StreamSource(schema.getSource()));

          Validator validator = outputSchema.newValidator();
          validator.validate(new StreamSource(tmpFile));
        }
        catch (SAXException ex)
        {
          Logger.getLogger("global").log(Level.WARNING, "Validation Failure", ex);
          // On a validation failure the user chooses on the main frame: YES keeps going and writes
          // the output anyway, any other answer aborts with a RuntimeException.
          int result = JOptionPane.showConfirmDialog(session.getMainFrame(), UiString.getString("ExportError_ValidationError"), exportingMessageText, JOptionPane.YES_NO_OPTION);
          if (result != JOptionPane.YES_OPTION)
          {
            throw new RuntimeException("Validation error", ex);
          }
        }
      }

      if (callback != null)
      {
        callback.progressChanged(-1, exportingMessageText, UiString.getString("WritingOutputFile"));
      }

      if (outputTtransformer != null)
      {
        // Turns the temporary file into the caller's stream: the compiled stylesheet in Run mode,
        // or an unchanged copy when only validating.
        outputTtransformer.transform(new StreamSource(tmpFile), new StreamResult(os));
      }
    }
    catch (TransformerException ex)
    {
      // Transformer and StAX errors are wrapped as unchecked exceptions, while IOExceptions pass
      // through unchanged.
      throw new RuntimeException("Error while outputting XML", ex);
    }
    catch (XMLStreamException ex)
    {
      throw new RuntimeException("Error while generating XML", ex);
    }
    finally
    {
      // Closes the temporary stream when output was redirected; otherwise this closes the caller's
      // stream itself.
      out.close();
    }
  }

}
