// Stands in for the analysis core (a native engine that can't be had here): the rating text it
// gives an ATSC event, from the event's content advisory descriptor and the file's RRTs.
package standin.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An ATSC event's rating text: per rating region of its content advisory descriptor, the
 * abbreviated texts the region's RRT gives the rated values (e.g. "TV-PG V"), else the
 * descriptor's own rating description text; the regions' texts joined by "; ".
 */
class AtscRatingText {
    /** The RRT's table id. */
    private static final int RRT = 0xca;

    /** Per rating region, the abbreviated texts of its dimensions' values, [dimension][value]. */
    private final Map<Integer, List<List<String>>> regions = new HashMap<Integer, List<List<String>>>();

    /** Reads the file's RRTs (each region's first). */
    AtscRatingText(TransportStreamFile ts) {
        for (TransportStreamFile.Section s : ts.getSections()) {
            if (s.tableId == RRT && !regions.containsKey(s.tableIdExtension & 0xff)) {
                regions.put(s.tableIdExtension & 0xff, rrt(s.data));
            }
        }
    }

    /** An RRT section's dimensions, each with its values' abbreviated texts, as far as they are whole. */
    private static List<List<String>> rrt(byte[] d) {
        List<List<String>> dimensions = new ArrayList<List<String>>();
        int end = d.length - 4;
        int i = 10 + (d.length > 9 ? d[9] & 0xff : 0);
        if (i >= end) return dimensions;
        for (int n = d[i++] & 0xff; n > 0 && i < end; n--) {
            i += 1 + (d[i] & 0xff);   // dimension name
            if (i >= end) break;
            List<String> values = new ArrayList<String>();
            for (int v = d[i++] & 0x0f; v > 0 && i < end; v--) {
                int abbrev = d[i] & 0xff;
                if (i + 1 + abbrev >= end) break;
                values.add(text(d, i + 1, abbrev));
                i += 1 + abbrev;
                i += 1 + (d[i] & 0xff);   // full rating value text
            }
            dimensions.add(values);
        }
        return dimensions;
    }

    /** The rating text of a content advisory descriptor's body, d[at..end). */
    String of(byte[] d, int at, int end) {
        List<String> texts = new ArrayList<String>();
        int i = at + 1;
        for (int r = at < end ? d[at] & 0x3f : 0; r > 0 && i + 2 <= end; r--) {
            List<List<String>> rrt = regions.get(d[i] & 0xff);
            int dimensions = d[i + 1] & 0xff;
            i += 2;
            StringBuilder b = new StringBuilder();
            for (int j = 0; j < dimensions && i + 2 <= end; j++, i += 2) {
                int dimension = d[i] & 0xff, value = d[i + 1] & 0x0f;
                if (rrt == null || dimension >= rrt.size() || value >= rrt.get(dimension).size()) continue;
                String abbrev = rrt.get(dimension).get(value).trim();
                if (!abbrev.isEmpty()) b.append(b.length() > 0 ? " " : "").append(abbrev);
            }
            if (i >= end) break;
            int length = Math.min(d[i] & 0xff, end - i - 1);
            if (b.length() == 0) b.append(text(d, i + 1, length).trim());
            if (b.length() > 0) texts.add(b.toString());
            i += 1 + length;
        }
        return String.join("; ", texts);
    }

    /**
     * The first string of a multiple string structure: its uncompressed segments, each byte the
     * low byte of a Unicode character whose high byte is the segment's mode; "" if there is none.
     */
    static String text(byte[] d, int at, int length) {
        int end = at + length;
        if (length < 1 || (d[at] & 0xff) == 0 || at + 5 > end) return "";
        StringBuilder b = new StringBuilder();
        int i = at + 5;
        for (int n = d[at + 4] & 0xff; n > 0 && i + 3 <= end; n--) {
            int compression = d[i] & 0xff, mode = d[i + 1] & 0xff, bytes = d[i + 2] & 0xff;
            i += 3;
            for (int k = 0; k < bytes && i + k < end; k++) {
                if (compression == 0 && mode < 0x34) b.append((char) ((mode << 8) | (d[i + k] & 0xff)));
            }
            i += bytes;
        }
        return b.toString();
    }
}
