/*
 * Maps a resource path to a URL in the resource scheme, e.g. stylesheet/summary.css becomes
 * resource:stylesheet/summary.css.
 */
package com.tortarix.vbu.mpeg.client.ui.html.flying_saucer;

import com.tortarix.vbu.mpeg.UrlHandlerFactory;
import com.tortarix.vbu.mpeg.client.ui.html.HtmlUtils;

public class FsResourceTranslator implements HtmlUtils.ResourceTranslator {
    
    public static final String RESOURCE_PROTOCOL = "resource";
    
    static {
        // The scheme is registered once, when the class loads.
        UrlHandlerFactory.registerDummyProtocol(RESOURCE_PROTOCOL);
    }
    
    @Override
    public String translateResource(String resPath) {
        return RESOURCE_PROTOCOL + ":" + resPath;
    }

}
