// Stands in for the analysis core (a native engine that can't be had here): its stylesheets folder,
// which the program reads through getfile and copies next to its XML exports (the event log's,
// EventLogXMLExporter; the hex view's, ExportToXMLAction). The stand-in's own plain stylesheets.
package standin.core;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

class StylesheetPages implements Pages {
    private static final List<String> FILES = Arrays.asList(
        "stylesheets/mts400log.xsl", "stylesheets/mts400log.css", "stylesheets/si2xhtml.xsl", "stylesheets/si.css");

    StylesheetPages(Core core) {
    }

    @Override
    public String[] paths() {
        // getfile is no plug-in: the program takes it as always there
        return new String[0];
    }

    @Override
    public byte[] file(String path, Map<String, String> q) throws IOException {
        String file = q.getOrDefault("file", "");
        if (!path.equals("getfile") || !FILES.contains(file)) return null;
        try (InputStream in = Core.resource(file)) {
            return in.readAllBytes();
        }
    }
}
