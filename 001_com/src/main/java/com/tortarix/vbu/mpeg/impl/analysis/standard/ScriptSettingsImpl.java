package com.tortarix.vbu.mpeg.impl.analysis.standard;

import com.tortarix.vbu.mpeg.api.analysis.standard.ScriptInfo;
import com.tortarix.vbu.mpeg.api.analysis.standard.ScriptSettings;
import com.tortarix.vbu.mpeg.api.analysis.standard.ScriptSettingsMutable;
import com.tortarix.vbu.mpeg.api.system.Licensing;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.monitor.DocumentParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Settings class for the Stream Analysis scripts system.
 *
 */
public abstract class ScriptSettingsImpl implements ScriptSettingsMutable, Cloneable
{
    // private element names
    private static final String ROOT_TAG = "StandardList";
    private static final String STANDARD_TAG = "Standard";
    private static final String REGION_TAG = "Region";
    private static final String SCRIPT_TAG = "Script";

    // private attribute names
    private static final String VERSION_ATTR = "version";
    private static final String CUSTOM_ATTR = "custom";
    private static final String VALIDATE_ATTR = "validate";
    private static final String SCRIPTSDIR_ATTR = "scriptsdir";
    private static final String KEY_ATTR = "key";
    private static final String FILENAME_ATTR = "file";
    private static final String REQUIRED_ATTR = "required";
    private static final String CLIENT_ATTR = "client";
    private static final String ID_ATTR = "id";
    private static final String TEXTID_ATTR = "textid";

    // other constants
    private static final ScriptInfo[] EMPTY_SCRIPTINFO = new ScriptInfo[0];

    /**
     * The <code>CoreComm</code> object for this settings class. Used for initialization.
     */
    private final CoreComm coreComm;

    /**
     * The current XML document storing the <b>default</b> scripts information.
     * Note, <code>NULL</code> is illegal for this field.
     */
    private Document defaultScripts = null;

    /**
     * The current XML document storing the custom scripts information. This is an in-memory copy of
     * the full information for the "custom XML" type XML format for storing script configuration
     * information. Note, <code>NULL</code> is illegal for this field.
     */
    private Document customScripts = null;

    /**
     * The licensing settings class. If <code>null</code>, then regions that require a license key
     * are not available.
     */
    private final Licensing licensing;

    /**
     * Creates a new instance of <code>ScriptSettingsImpl</code>
     *
     * @param coreComm CoreComm instance application examining the given stream.
     * @param licensing the licensing settings class. If <code>null</code>, then regions that
     * require a license key are not available.
     * @throws IOException on IO error
     */
    public ScriptSettingsImpl(CoreComm coreComm, Licensing licensing) throws IOException
    {
        this.coreComm = coreComm;
        this.licensing = licensing;
        // loadFromXML and the stream getters are overridable and called from here, so overrides
        // run before a subclass's own fields are initialised.
        loadFromXML(coreComm);
    }

    /**
     * Do not use this constructor! Subclasses only.
     *
     * @param scriptSettings the initialization values
     */
    protected ScriptSettingsImpl(ScriptSettingsImpl scriptSettings)
    {
        this.coreComm = scriptSettings.coreComm;
        this.licensing = scriptSettings.licensing;
        // Deep copies, so a clone and its source never share DOM nodes. Both documents are always
        // set once the public constructor has returned.
        this.defaultScripts = (Document) scriptSettings.defaultScripts.cloneNode(true);
        this.customScripts = (Document) scriptSettings.customScripts.cloneNode(true);
    }

    /**
     * Returns a read-only view of these settings.
     */
    public ScriptSettings getImmutableInterface()
    {
        // Each call returns a new wrapper that copies nothing and reflects later changes to this
        // object. Its clone and getImmutableInterface also delegate here.
        return new ScriptSettings()
        {
            public ScriptInfo[] getScripts(int standard, int region)
            {
                return ScriptSettingsImpl.this.getScripts(standard, region);
            }

            public ScriptInfo[] getScripts(int standard, int region, boolean forceCustom)
            {
                return ScriptSettingsImpl.this.getScripts(standard, region, forceCustom);
            }

            public File getScriptsDirectory()
            {
                return ScriptSettingsImpl.this.getScriptsDirectory();
            }

            public File getScriptsDirectory(boolean forceCustom)
            {
                return ScriptSettingsImpl.this.getScriptsDirectory(forceCustom);
            }

            public String getScriptsPath()
            {
                return ScriptSettingsImpl.this.getScriptsPath();
            }

            public boolean isLocalScripts()
            {
                return ScriptSettingsImpl.this.isLocalScripts();
            }

            public boolean useCustomScripts()
            {
                return ScriptSettingsImpl.this.useCustomScripts();
            }

            public boolean useValidation()
            {
                return ScriptSettingsImpl.this.useValidation();
            }

            public int[] getAvailableRegions(int standard)
            {
                return ScriptSettingsImpl.this.getAvailableRegions(standard);
            }

            public int[] getAvailableStandards()
            {
                return ScriptSettingsImpl.this.getAvailableStandards();
            }

            public int getRegionTextId(int standard, int region)
            {
                return ScriptSettingsImpl.this.getRegionTextId(standard, region);
            }

            public int getStandardTextId(int standard)
            {
                return ScriptSettingsImpl.this.getStandardTextId(standard);
            }

            public void writeToCustomXML(CoreComm coreComm) throws IOException
            {
                ScriptSettingsImpl.this.writeToCustomXML(coreComm);
            }

            public Object clone() throws CloneNotSupportedException
            {
                return ScriptSettingsImpl.this.clone();
            }

            public ScriptSettings getImmutableInterface()
            {
                return ScriptSettingsImpl.this.getImmutableInterface();
            }
        };
    }

    /** {@inheritDoc} */
    public abstract Object clone() throws CloneNotSupportedException;

    /**
     * Re-loads all data.
     *
     * @param coreComm CoreComm object for the device to examine.
     * @throws IOException on I/O error while loading the information.
     */
    protected void loadFromXML(CoreComm coreComm) throws IOException
    {
        Document tmpDefaultScripts = null;
        Document tmpCustomScripts = null;
        try
        {
            DocumentBuilder builder = DocumentParser.newDocumentBuilder(true);
            InputStream in;

            // first, load the default structure - should be present at all times
            in = getDefaultScriptsInput();
            // The default document is parsed first so that any later failure in the custom file
            // can fall back to a copy built from it.
            tmpDefaultScripts = builder.parse(in);
            in.close();

            // then load the custom structure
            in = getCustomScriptsInput();
            tmpCustomScripts = builder.parse(in);
            in.close();

            // check the version, and modify the custom scripts if needed
            String vTmp = tmpCustomScripts.getDocumentElement().getAttribute(VERSION_ATTR);
            // A missing or unparseable version counts as 0.0. That is below 1.09, so the document
            // is passed through the update stylesheet.
            double version = 0.0;
            if(vTmp.length() > 0)
            {
                try
                {
                    version = Double.parseDouble(vTmp);
                }
                catch(NumberFormatException x)
                {
                    Logger.getLogger("global").log(Level.WARNING, "Invalid version number '" + vTmp + "' in custom scripts xml", x);
                }
            }

            // update the xml file to the latest version
            tmpCustomScripts = updateFromVersion(tmpCustomScripts, version, tmpDefaultScripts);
        }
        catch(SAXException e)
        {
            // Malformed custom XML gets the same fallback. A parse failure in the default file is
            // rethrown unchecked, because no settings can exist without it.
            if(tmpDefaultScripts != null)
            {
                // use the default set if there was an error
                tmpCustomScripts = createEmptyCustomDocument(tmpDefaultScripts);
            }
            else
            {
                // otherwise this is a fatal error.
                throw new RuntimeException(e);
            }
        }
        catch (IOException e)
        {
            // A missing custom file, as on first use, raises FileNotFoundException and lands here.
            // Only the custom document is rebuilt from the defaults; if the default file could not
            // be read, the error is passed on.
            if(tmpDefaultScripts != null)
            {
                tmpCustomScripts = createEmptyCustomDocument(tmpDefaultScripts);
            }
            else
            {
                throw e;
            }

        }
        finally
        {
            // don't change anything before to prevent concurrency issues.
            synchronized(this)
            {
                // Both documents are swapped together under the lock, so synchronized readers
                // never see a new default document paired with an old custom one. This block also
                // runs while an exception is propagating.
                defaultScripts = tmpDefaultScripts;
                customScripts = tmpCustomScripts;
            }
        }
    }

    /** {@inheritDoc} */
    public void writeToCustomXML(CoreComm coreComm) throws IOException
    {
        try
        {
            // construct a transformer to save it to file.
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            // The stream is opened outside the lock; only the serialisation of the document holds
            // it.
            OutputStream out = getCustomScriptsOutput();
            synchronized(this)
            {
                DOMSource input = new DOMSource(customScripts);
                StreamResult result = new StreamResult(out);
                transformer.transform(input, result);
            }
            out.close();
        }
        catch(TransformerConfigurationException e)
        {
            throw new RuntimeException(e);
        }
        catch(TransformerException e)
        {
            // The transformer wraps write failures. An IOException cause is unwrapped so callers
            // get the declared checked exception.
            if(e.getCause() instanceof IOException)
            {
                throw (IOException)e.getCause();
            }
            throw new RuntimeException(e);
        }
    }

    /**
     * Constructs a new document that contains no custom settings, however, uses the default
     * document as its base.
     *
     * @param defaultDoc the default XML document
     * @return a new in-memory XML object for custom scripts.
     */
    private Document createEmptyCustomDocument(Document defaultDoc)
    {
        DocumentBuilder docbuilder = DocumentParser.newDocumentBuilder(true);
        Document doc = docbuilder.newDocument();

        // create the document root
        Element root = doc.createElement(ROOT_TAG);
        // 1.1 is at least 1.09, so a document saved from this skeleton is not transformed again on
        // the next load.
        root.setAttribute(VERSION_ATTR, "1.1"); // XXX note: this number is hard-coded.
        root.setAttribute(CUSTOM_ATTR, Boolean.FALSE.toString());
        root.setAttribute(VALIDATE_ATTR, Boolean.FALSE.toString());
        root.setAttribute(SCRIPTSDIR_ATTR, getScriptsPath());
        doc.appendChild(root);

        // add each of the standards
        NodeList standards = defaultDoc.getElementsByTagName(STANDARD_TAG);
        for(int i = 0; i < standards.getLength(); i++)
        {
            // A deep import copies each default standard into the new document, so later edits to
            // the custom settings never touch the defaults.
            root.appendChild(doc.importNode(standards.item(i), true));
        }
        return doc;
    }

    /**
     * Obtains a connection to the "custom scripts" XML file for reading
     *
     * @return an input stream for reading the custom scripts XML.
     * @throws IOException on I/O error
     */
    protected InputStream getCustomScriptsInput() throws IOException
    {
        return new FileInputStream(getCustomScriptsXMLFile());
    }

    /**
     * Opens the custom scripts file for writing, creating the file and its parent directories
     * if they do not yet exist.
     *
     * @return an output stream for writing the custom scripts XML.
     * @throws IOException on I/O error
     */
    protected OutputStream getCustomScriptsOutput() throws IOException
    {
        File file = getCustomScriptsXMLFile();
        File dir = file.getParentFile();
        if(dir != null && !dir.exists())
        {
            dir.mkdirs();
        }

        // createNewFile returns false if the file already exists. FileOutputStream truncates it in
        // either case.
        file.createNewFile();
        return new FileOutputStream(file);
    }

    /**
     * Obtains a connection to the system default scripts XML file reading
     *
     * @return an input stream for reading the default scripts XML.
     * @throws IOException on I/O error
     */
    protected InputStream getDefaultScriptsInput() throws IOException
    {
        if(coreComm.getHostType().isLocalScripts())
        {
            File file = new File(getDefaultScriptsDirectory(), "scripts.xml");
            return new FileInputStream(file);
        }
        else
        {
            // The remote path matches the non-local value returned by getScriptsPath.
            return coreComm.getFile("/wmsm/scripts/" + "scripts.xml");
        }
    }

    /**
     * Gets the <code>File</code> for the current custom scripts. This applies to local
     * or Windows-only modules.
     *
     * @return the file for the current custom scripts.
     */
    protected File getCustomScriptsXMLFile()
    {
        return coreComm.getHostType().getScriptsFile(true);
    }

    /**
     * Gets the <code>File</code> representing the default scripts directory. This applies to
     * <b>all</b> configurations.
     *
     * @return the default scripts directory.
     */
    protected File getDefaultScriptsDirectory()
    {
        return coreComm.getHostType().getScriptsPath();
    }

    /**
     * Retrieves the path where the scripts are located. This is the path used by the module to
     * look for the XML.
     *
     * @return the path where the scripts are located.
     */
    public String getScriptsPath()
    {
        if(isLocalScripts())
        {
            return getDefaultScriptsDirectory().getAbsolutePath();
        }
        else
        {
            return "/wmsm/scripts/";
        }
    }

    /** {@inheritDoc} */
    public synchronized boolean useCustomScripts()
    {
        // An absent custom attribute reads as "" and gives false.
        return Boolean.parseBoolean(customScripts.getDocumentElement().getAttribute(CUSTOM_ATTR));
    }

    /** {@inheritDoc} */
    public synchronized void useCustomScripts(boolean customScriptsInUse)
    {
        customScripts.getDocumentElement().setAttribute(CUSTOM_ATTR, Boolean.toString(customScriptsInUse));
    }

    /** {@inheritDoc} */
    public synchronized boolean useValidation()
    {
        return Boolean.parseBoolean(customScripts.getDocumentElement().getAttribute(VALIDATE_ATTR));
    }

    /** {@inheritDoc} */
    public synchronized void useValidation(boolean validateScripts)
    {
        customScripts.getDocumentElement().setAttribute(VALIDATE_ATTR, Boolean.toString(validateScripts));
    }

    /** {@inheritDoc} */
    public File getScriptsDirectory()
    {
        return getScriptsDirectory(useCustomScripts());
    }

    /** {@inheritDoc} */
    public File getScriptsDirectory(boolean forceCustom)
    {
        File file = getDefaultScriptsDirectory();
        if(forceCustom)
        {
            synchronized(this)
            {
                // A blank or absent scriptsdir attribute falls back to the default directory.
                String tmp = customScripts.getDocumentElement().getAttribute(SCRIPTSDIR_ATTR).trim();
                if(tmp.length() > 0)
                {
                    file = new File(tmp);
                }
            }
        }
        try
        {
            // The canonical form lets equals compare directories consistently. If canonicalisation
            // fails with an I/O error, the absolute form is used.
            return file.getCanonicalFile();
        }
        catch (IOException e)
        {
            return file.getAbsoluteFile();
        }
    }

    /** {@inheritDoc} */
    public synchronized void setCustomScriptsDirectory(File customScriptsDirectory)
    {
        try
        {
            // This uses the same normalisation as getScriptsDirectory, so the stored path reads
            // back unchanged.
            customScriptsDirectory = customScriptsDirectory.getCanonicalFile();
        }
        catch (IOException e)
        {
            customScriptsDirectory = customScriptsDirectory.getAbsoluteFile();
        }
        customScripts.getDocumentElement().setAttribute(SCRIPTSDIR_ATTR, customScriptsDirectory.getPath());
    }

    /**
     * Gets the scripts associated with a given region in a standard configuration.
     * See {@link ScriptInfo} to see which scripts are required and which are not.
     *
     * @param standard the standard to check
     * @param region the region to check
     * @return an array of scripts that applies to the given region.
     */
    public ScriptInfo[] getScripts(int standard, int region)
    {
        return getScripts(standard, region, useCustomScripts());
    }

    /** {@inheritDoc} */
    public synchronized ScriptInfo[] getScripts(int standard, int region, boolean forceCustom)
    {
        // When forceCustom is false, the default document is read regardless of the custom flag.
        Document doc = forceCustom ? customScripts : defaultScripts;
        return getScriptInfo(doc, standard, region);
    }

    /** {@inheritDoc} */
    public synchronized void setCustomScripts(int standard, int region, ScriptInfo[] scripts)
    {
        // Missing standard and region elements are created, so defaults-only pairs can be
        // customised. The ids are written in decimal to match the parseInt lookups.
        Element standardElement = getStandardElement(customScripts, standard);
        if(standardElement == null)
        {
            standardElement = customScripts.createElement(STANDARD_TAG);
            standardElement.setAttribute(ID_ATTR, Integer.toString(standard));
            customScripts.getDocumentElement().appendChild(standardElement);
        }

        Element regionElement = getRegionElement(customScripts, standard, region);
        if(regionElement == null)
        {
            regionElement = customScripts.createElement(REGION_TAG);
            regionElement.setAttribute(ID_ATTR, Integer.toString(region));
            standardElement.appendChild(regionElement);
        }

        // first, delete all script children
        while(regionElement.hasChildNodes())
        {
            regionElement.removeChild(regionElement.getLastChild());
        }

        // then, add all required scripts
        for(int i = 0; i < scripts.length; i++)
        {
            addScriptInfoElement(regionElement, scripts[i]);
        }
    }

    /**
     * Restores the default script configuration for a given standard and region.
     *
     * @param standard the standard to restore
     * @param region the region to restore
     */
    public void restoreDefaultScripts(int standard, int region)
    {
        // This copies the default list into the custom document. The read and the write each take
        // the lock separately.
        setCustomScripts(standard, region, getScripts(standard, region, false));
    }

    /** {@inheritDoc} */
    public boolean isLocalScripts()
    {
        return coreComm.getHostType().isLocalScripts();
    }

    /**
     * Gets the standard element for a given standard, or <code>null</code> if none is found.
     * Not synchronized!
     */
    private Element getStandardElement(Document document, int standard)
    {
        // for each standard, only one should exist. just run through here.
        NodeList standards = document.getDocumentElement().getElementsByTagName(STANDARD_TAG);
        // getElementsByTagName matches at any depth in document order, and the first element whose
        // id matches wins. The ids must parse with parseInt, and a missing or non-decimal id
        // throws NumberFormatException.
        for(int i = 0; i < standards.getLength(); i++)
        {
            Node node = standards.item(i);
            if(node instanceof Element && Integer.parseInt(((Element)node).getAttribute(ID_ATTR)) == standard)
            {
                return (Element)node;
            }
        }
        return null;
    }

    /**
     * Gets the region element for the given standard and region, or <code>null</code> if none is
     * found. Not synchronized!
     */
    private Element getRegionElement(Document document, int standard, int region)
    {
        Element standardElement = getStandardElement(document, standard);
        if(standardElement != null)
        {
            // Only regions beneath the matched standard are searched, so region ids may repeat
            // across standards.
            NodeList regions = standardElement.getElementsByTagName(REGION_TAG);
            for(int i = 0; i < regions.getLength(); i++)
            {
                Node node = regions.item(i);
                if(node instanceof Element && Integer.parseInt(((Element)node).getAttribute(ID_ATTR)) == region)
                {
                    return (Element)node;
                }
            }
        }
        return null;

    }

    /**
     * Generates an array of <code>ScriptInfo</code> objects for a given XML <code>Document</code>,
     * standard, and region. Not synchronized!
     */
    protected ScriptInfo[] getScriptInfo(Document document, int standard, int region)
    {
        Element regionElement = getRegionElement(document, standard, region);
        if(regionElement != null)
        {
            NodeList scripts = regionElement.getElementsByTagName(SCRIPT_TAG);

            List<ScriptInfo> list = new ArrayList<ScriptInfo>(scripts.getLength());
            for(int i = 0; i < scripts.getLength(); i++)
            {
                // getElementsByTagName yields only elements, so this cast cannot fail.
                ScriptInfo info = getScriptInfo((Element) scripts.item(i));
                // Script elements with a blank file attribute are dropped, so the result can be
                // shorter than the element count.
                if(info != null)
                {
                    list.add(info);
                }
            }
            // An empty list returns the shared zero-length constant itself; a non-empty one gets a
            // new array of the exact size.
            return list.toArray(EMPTY_SCRIPTINFO);
        }
        return EMPTY_SCRIPTINFO;
    }

    /**
     * Converts a single element to a script info object.
     */
    private ScriptInfo getScriptInfo(Element scriptElement)
    {
        String filename = scriptElement.getAttribute(FILENAME_ATTR).trim();
        if (filename.length() > 0)
        {
            // parseBoolean is true only for "true" in any case. An absent attribute reads as ""
            // and gives false.
            boolean required = Boolean.parseBoolean(scriptElement.getAttribute(REQUIRED_ATTR));
            boolean client = Boolean.parseBoolean(scriptElement.getAttribute(CLIENT_ATTR));

            return new ScriptInfo(filename, required, client);
        }
        return null;
    }

    /** Converts a <code>ScriptInfo</code> object to a <code>script</code> element. */
    private void addScriptInfoElement(Element regionElement, ScriptInfo info)
    {
        Element element = regionElement.getOwnerDocument().createElement(SCRIPT_TAG);
        element.setAttribute(FILENAME_ATTR, info.getScriptPath());
        element.setAttribute(REQUIRED_ATTR, Boolean.toString(info.isRequired()));
        element.setAttribute(CLIENT_ATTR, Boolean.toString(info.isClient()));

        regionElement.appendChild(element);
    }

    /** {@inheritDoc} */
    public synchronized int[] getAvailableStandards()
    {
        // Available standards, regions and text ids always come from the default document, never
        // from the custom one.
        NodeList standardElements = defaultScripts.getDocumentElement().getElementsByTagName(STANDARD_TAG);

        // loop through to get all valid standards
        List<Integer> standards = new ArrayList<Integer>(standardElements.getLength());
        for(int i = 0; i < standardElements.getLength(); i++)
        {
            Node node = standardElements.item(i);
            if(node instanceof Element)
            {
                String idTmp = ((Element)node).getAttribute(ID_ATTR);
                try
                {
                    // decode also accepts hex ("0x1F", "#1F") and a leading-zero octal. Ids that
                    // fail are logged and skipped rather than aborting the list.
                    int id = Integer.decode(idTmp);
                    standards.add(id);
                }
                catch(NumberFormatException e)
                {
                    Logger.getLogger("global").log(Level.SEVERE, "Invalid standard id '" + idTmp +
                            "' found in default scripts XML", e);
                }
            }
        }

        int[] ret = new int[standards.size()];
        for(int i = 0; i < standards.size(); i++)
        {
            ret[i] = standards.get(i);
        }
        return ret;
    }

    /** {@inheritDoc} */
    public synchronized int[] getAvailableRegions(int standard)
    {
        Element standardElement = getStandardElement(defaultScripts, standard);
        if(standardElement == null)
        {
            return new int[0];
        }

        NodeList regionElements = standardElement.getElementsByTagName(REGION_TAG);

        // loop through to get all valid regions
        List<Integer> regions = new ArrayList<Integer>(regionElements.getLength());
        for(int i = 0; i < regionElements.getLength(); i++)
        {
            Node node = regionElements.item(i);
            if(node instanceof Element)
            {
                // check licensing, if the region requires a key.
                String licenseTmp = ((Element)node).getAttribute(KEY_ATTR);
                // A region with a key is listed only if licensing was supplied and that key is
                // available. A region without a key is always listed.
                if(licenseTmp != null && licenseTmp.length() > 0)
                {
                    // skip if there is no licensing.
                    if(licensing == null)
                    {
                        continue;
                    }

                    // skip if we aren't licensed
                    if(!licensing.isAvailable(Licensing.Keys.fromExternalKey(licenseTmp)))
                    {
                        continue;
                    }
                }

                String idTmp = ((Element)node).getAttribute(ID_ATTR);
                try
                {
                    int id = Integer.decode(idTmp);
                    regions.add(id);
                }
                catch(NumberFormatException e)
                {
                    Logger.getLogger("global").log(Level.SEVERE, "Invalid region id '" + idTmp +
                            "' found in default scripts XML", e);
                }
            }
        }

        int[] ret = new int[regions.size()];
        for(int i = 0; i < regions.size(); i++)
        {
            ret[i] = regions.get(i);
        }
        return ret;
    }

    /** {@inheritDoc} */
    public synchronized int getStandardTextId(int standard)
    {
        Element standardElement = getStandardElement(defaultScripts, standard);
        if(standardElement != null)
        {
            String tmp = standardElement.getAttribute(TEXTID_ATTR);
            try
            {
                // An absent textid reads as "" and fails parsing. It is logged, and the method
                // then returns -1.
                return Integer.parseInt(tmp);
            }
            catch(NumberFormatException e)
            {
                Logger.getLogger("global").log(Level.SEVERE, "Invalid text id '" + tmp +
                    "' found in default scripts XML", e);
            }
        }
        // -1 means an unknown standard or an invalid text id.
        return -1;
    }

    /** {@inheritDoc} */
    public synchronized int getRegionTextId(int standard, int region)
    {
        Element regionElement = getRegionElement(defaultScripts, standard, region);
        if(regionElement != null)
        {
            String tmp = regionElement.getAttribute(TEXTID_ATTR);
            try
            {
                return Integer.parseInt(tmp);
            }
            catch(NumberFormatException e)
            {
                Logger.getLogger("global").log(Level.SEVERE, "Invalid text id '" + tmp +
                    "' found in default scripts XML", e);
            }
        }
        return -1;
    }

    /**
     * Compares this object with the specified object for equality. Returns true if and only if the
     * specified object is also a {@link ScriptSettings}, both objects have the same settings (the
     * same scripts are used) and the same custom script directory location.
     *
     * @param obj the object to be compared for equality with this object.
     * @return <code>true</code> if the specified object is equal to this object
     */
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        if (!(obj instanceof ScriptSettings))
        {
            return false;
        }
        ScriptSettings other = (ScriptSettings)obj;
        // Only the custom views are compared, over the standards and regions this object's
        // defaults and licensing make available. Scripts must match in the same order.
        if (useCustomScripts() != other.useCustomScripts() || useValidation() != other.useValidation())
        {
            return false;
        }
        if (!getScriptsDirectory(true).equals(other.getScriptsDirectory(true)))
        {
            return false;
        }
        for(int standard : getAvailableStandards())
        {
            for(int region : getAvailableRegions(standard))
            {
                ScriptInfo[] scripts = getScripts(standard, region, true);
                ScriptInfo[] other_scripts = other.getScripts(standard, region, true);
                if(scripts.length != other_scripts.length)
                {
                    return false;
                }
                for(int i = 0; i < scripts.length; i++)
                {
                    if(!scripts[i].equals(other_scripts[i]))
                    {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Returns a hash code value for the object. First of all, the {@link #getAvailableStandards()}
     * method is called and the {@link #getAvailableRegions(int)} method is called for each standard.
     * Then the settings of these properties, i.e. which scripts are used, is taken into account for
     * the creation of the hash code.
     *
     * @return a hash code value for this object
     */
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // These fields follow the same order as equals, each mixed in with the factor 31. For
        // example, custom true and validation false give 31 * (31 * 1 + 1) + 0 = 992.
        result = prime * result + (useCustomScripts() ? 1 : 0);
        result = prime * result + (useValidation() ? 1 : 0);
        if(getScriptsDirectory() != null)
        {
            result = prime * result + getScriptsDirectory().hashCode();
        }
        for(int standard : getAvailableStandards())
        {
            for(int region : getAvailableRegions(standard))
            {
                for(ScriptInfo info : getScripts(standard, region, true))
                {
                    result = prime * result + info.hashCode();
                }
            }
        }
        return result;
    }

    /**
     * Updates the custom scripts document, <code>customDocument</code> to the latest version of the
     * schema, using the specified version, <code>version</code> as the current version. Documents
     * older than version 1.09 are transformed with the bundled update stylesheet.
     *
     * @param customDocument the custom scripts XML for the current scripts.
     * @param version the version of <code>customDocument</code>
     * @param defaultDocument the document for the default scripts file
     * @return an updated custom scripts XML for <code>customDocument</code>; this may return
     *         <code>customDocument</code> if an update requires no changes.
     * @throws IOException on I/O error loading this information
     */
    private Document updateFromVersion(Document customDocument, double version, Document defaultDocument) throws IOException
    {
        // first, check the version
        if(version >= 1.09)
        {
            // Versions are compared as doubles, so "1.1" and "1.10" both parse to 1.1 and skip the
            // stylesheet.
            return customDocument;
        }

        Document tmpDocument;
        try
        {
            // The stylesheet is read from a class resource beside this class, not from the scripts
            // directory.
            Transformer t = TransformerFactory.newInstance().newTransformer(
                    new StreamSource(ScriptSettingsImpl.class.getResourceAsStream("update-1_0-to-latest.xslt")));
            DOMResult result = new DOMResult();
            t.transform(new DOMSource(customDocument), result);
            tmpDocument = (Document)result.getNode();
        }
        catch(TransformerConfigurationException e)
        {
            // A broken stylesheet or transformer setup is treated as unrecoverable and rethrown
            // unchecked.
            throw new RuntimeException(e);
        }
        catch(TransformerException e)
        {
            Logger.getLogger("global").log(Level.SEVERE, "Cannot transform old version to new version", e);
            // A failed transform discards the old custom settings in memory. The replacement is
            // built from the defaults and reaches disk only when writeToCustomXML is next called.
            tmpDocument = createEmptyCustomDocument(defaultDocument);
        }

        return tmpDocument;
    }
}
