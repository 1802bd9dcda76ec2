// Stands in for the analysis core (a native engine that can't be had here): a family of the core's
// HTTP pages, in a class of its own beside Core.
package standin.core;

import java.io.IOException;
import java.util.Map;

/** Pages a core serves beside its own; Core asks each family in turn for a path it doesn't answer. */
interface Pages {
    /** The key under which a request's body, if it has one, comes with its query. */
    String BODY = "request body";

    /** The paths it answers, as getallpluginnames lists them (no leading slash). */
    String[] paths();

    /** The XML answer for a path (without the XML declaration), or null if the path isn't its page. */
    default String answer(String path, Map<String, String> q) throws IOException {
        return null;
    }

    /** A page served as it is (bytes, no XML declaration added), or null if the path isn't its page. */
    default byte[] file(String path, Map<String, String> q) throws IOException {
        return null;
    }
}
