/*
 * Wraps fragment content in a complete XHTML page with an escaped title, a summary.css stylesheet
 * link and an optional body class. It drops characters that XML forbids and rewrites resource
 * references with the given translator. The result is parsed with FlyingSaucer's XMLResource. Both
 * the final markup string and the parsed DOM are kept. The base URL is stored for callers but
 * plays no part in building the page.
 */
package com.tortarix.vbu.mpeg.client.ui.html.flying_saucer;

import com.tortarix.vbu.mpeg.client.ui.html.Document;
import com.tortarix.vbu.mpeg.client.ui.html.HtmlUtils;

import java.io.StringReader;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.xhtmlrenderer.resource.XMLResource;

/**
 * Represents an HTML document presented as a DOM parse.  
 */
public class FsHtmlDocument implements Document {
    
    private final org.w3c.dom.Document doc;
    
    private final String baseURL;
    
    private final String htmlString;
    
    private final boolean isLoadingPlaceholder;
    
    public FsHtmlDocument(String content, String title, String bodyClass, String baseURL, HtmlUtils.ResourceTranslator resTrans, boolean isLoadingPlaceholder ) {
        this.isLoadingPlaceholder = isLoadingPlaceholder;        
        this.baseURL = baseURL;        
        StringBuilder b = new StringBuilder();
        b.append("<?xml version=\"1.0\"?>");
        b.append("<html xmlns=\"http://www.w3.org/1999/xhtml\" xml:lang=\"en\" lang=\"en\">");
        b.append("<head><title>");
        b.append(HtmlUtils.escape(title));
        b.append("</title>");
        b.append("<link rel=\"stylesheet\" type=\"text/css\" href=\"");
        b.append(HtmlUtils.getResourcePath("stylesheet/summary.css"));
        b.append("\" title=\"MpegClient UI\" />");
        b.append("</head><body");
        // A null or empty class adds no class attribute.
        if (bodyClass!=null && bodyClass.length()>0) {
            b.append(" class=\"");
            b.append(bodyClass);
            b.append("\"");            
        }
        b.append(">");
        // The content is body markup, such as the loading source's paragraph element; characters
        // not allowed in XML are left out here.
        HtmlUtils.writeWithoutInvalidXmlCharacters(content, b);        
        b.append("</body></html>");
        // The translated string is both what getHtmlContent() returns and what gets parsed.
        this.htmlString = HtmlUtils.translateResources(b.toString(), resTrans);
        org.w3c.dom.Document doc;
        try {
            doc = XMLResource.load(new StringReader(htmlString)).getDocument();
        } catch (Exception e) {
            // A parse failure is logged and the markup printed to standard error. The DOM is then
            // null, so getDocument() can return null while getHtmlContent() still returns the
            // text.
            Logger.getLogger("global").log(Level.SEVERE, "Error loading XHTML page", e);
            System.err.println(htmlString);
            doc = null;
        }
        this.doc = doc;       
    }

    @Override
    public String getHtmlContent() {
        return htmlString;
    }
    
    public String getBaseUrl() {
        return baseURL;
    }
    
    public org.w3c.dom.Document getDocument() {
        return doc;
    }

    @Override
    public boolean isLoadingPlaceholder() {
        return isLoadingPlaceholder;
    }

}
