// Stands in for the analysis core (a native engine that can't be had here): how its tests nest, as
// its test structure (teststructure.xml) gives them, for the states it reports.
package standin.core;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.IntUnaryOperator;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** A test with sub-tests takes the worst state of itself and its sub-tests (and theirs). */
final class TestStructure {
    /** Each stream test's event id to its sub-tests' ids. */
    private static final Map<Integer, List<Integer>> SUB_TESTS = new HashMap<Integer, List<Integer>>();
    static {
        try (InputStream in = Core.resource("teststructure.xml")) {
            NodeList tests = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("StreamTest");
            for (int i = 0; i < tests.getLength(); i++) {
                Element test = (Element) tests.item(i);
                List<Integer> subs = new ArrayList<Integer>();
                for (Node n = test.getFirstChild(); n != null; n = n.getNextSibling()) {
                    if (n instanceof Element && n.getNodeName().equals("StreamTest")) subs.add(id((Element) n));
                }
                SUB_TESTS.put(id(test), subs);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private TestStructure() {
    }

    /** The event ids of the stream tests. */
    static Set<Integer> tests() {
        return SUB_TESTS.keySet();
    }

    private static int id(Element test) {
        return Integer.parseInt(test.getAttribute("EventID"), 16);
    }

    /**
     * The worst of the event's own state and its sub-tests' states, own giving each test's own
     * (not run 0x0000, passed 0x1000, failed 0x3000: the higher, the worse).
     */
    static int state(int event, IntUnaryOperator own) {
        int state = own.applyAsInt(event);
        for (int sub : SUB_TESTS.getOrDefault(event, new ArrayList<Integer>())) state = Math.max(state, state(sub, own));
        return state;
    }
}
