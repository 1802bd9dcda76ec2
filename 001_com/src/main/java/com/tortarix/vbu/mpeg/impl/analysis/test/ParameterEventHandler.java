/*
 * SAX handler for one "Event" element: it collects the ID attribute and the text of the nested
 * "Parameters" element, resolves each listed code to a ParameterDefinition, and stores the list
 * under the ID. setParameter must supply the TestParameterMap before any element completes,
 * because both its definitions and its result map are used in elementCompleted. Codes that resolve
 * to no definition are left out of the list.
 */
package com.tortarix.vbu.mpeg.impl.analysis.test;

import com.tortarix.vbu.mpeg.impl.monitor.XmlBaseHandler;
import com.tortarix.vbu.mpeg.impl.monitor.XmlHexInteger;
import com.tortarix.vbu.mpeg.impl.monitor.XmlString;
import com.tortarix.vbu.mpeg.impl.monitor.XmlValueHandler;
import com.tortarix.vbu.mpeg.impl.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

class ParameterEventHandler extends XmlBaseHandler {

    private static final String TAG = "Event";

    private static final String ID_ATTRIBUTE_TAG = "ID";

    private static final String EVENT_PARAMETERS_TAG = "Parameters";

    private XmlHexInteger xmlID = new XmlHexInteger(0);
    private XmlString xmlEventParameters = new XmlString("");
    private TestParameterMap mtmTestParameterMap;
    private XmlValueHandler eventParametersHandler;

    public ParameterEventHandler(final XMLReader parser, final XmlBaseHandler parent) {
        super(parser, parent, TAG);
        // Registering the value handler with xmlEventParameters routes the text of a nested
        // Parameters element into that holder.
        eventParametersHandler = new XmlValueHandler(parser, this, EVENT_PARAMETERS_TAG);
        addAttribute(ID_ATTRIBUTE_TAG, xmlID);
        addSubHandler(eventParametersHandler, xmlEventParameters);
    }

    @Override
    protected void setParameter(final Object parameter) {
        // The parameter must be a TestParameterMap; any other object fails with
        // ClassCastException.
        mtmTestParameterMap = (TestParameterMap) parameter;
    }

    @Override
    protected void elementStarted() {
        // Reset on each start so an Event without a Parameters child gets an empty list instead of
        // the previous event's codes.
        xmlEventParameters.setValue("");
    }

    @Override
    protected void elementCompleted() throws SAXException {
        final List<ParameterDefinition> list = new ArrayList<ParameterDefinition>();
        String strParameters = xmlEventParameters.value;
        if (strParameters != null) {
            readParameters(list, strParameters);
        }
        // A later Event with the same ID replaces the earlier list.
        mtmTestParameterMap.parameterMap.put(xmlID.value, list);
    }

    private void readParameters(final List<ParameterDefinition> list, String strParameters) {
        if (strParameters == null) {
            return;
        }
        // Codes come from StringUtils.getValues; the returned list must allow removal through its
        // iterator.
        List<?> strings = StringUtils.getValues(strParameters);
        Iterator<?> i = strings.iterator();
        while (i.hasNext()) {
            final String parameterId = i.next().toString();
            ParameterDefinition parameterDefinition = mtmTestParameterMap.parameters.getParameter(parameterId);
            if (parameterDefinition != null) {
                list.add(parameterDefinition);
                // Removing resolved codes leaves only the unresolved ones in strings.
                i.remove();
            }
        }
        if (!strings.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (Object object : strings) {
                builder.append(object.toString());
                builder.append(", ");
            }
        }
    }
}
