/*
 * SAX sub-handler for BoxTest elements. On each start it builds a DeviceTestImpl from the
 * Description and hexadecimal EventID attributes and registers a nested handler of the same kind
 * with that test as its parameter, so nested BoxTest elements become sub-tests. On completion it
 * attaches the test to the container passed through setParameter, which is either a group or a
 * parent device test, and resets the attribute holders.
 */
package com.tortarix.vbu.mpeg.impl.analysis.test;

import com.tortarix.vbu.mpeg.impl.monitor.XmlBaseHandler;
import com.tortarix.vbu.mpeg.impl.monitor.XmlHexInteger;
import com.tortarix.vbu.mpeg.impl.monitor.XmlString;

import org.xml.sax.XMLReader;

class DeviceTestHandler extends XmlBaseHandler {

    private static final String TAG = "BoxTest";
    private static final String DESCRIPTION_ATTRIBUTE_TAG = "Description";
    private static final String EVENTID_ATTRIBUTE_TAG = "EventID";
    private TestImpl deviceTests;
    private final TestApiAccess apiAccess;
    /**
     * Created on the first start and reused for every nested element under this handler.
     */
    private DeviceTestHandler mtmDeviceTestHandler;
    private DeviceTestImpl thisDeviceTest;
    private XmlString xmlDescription;
    private XmlHexInteger xmlEventId;

    public DeviceTestHandler(XMLReader xmlReader,
                             XmlBaseHandler parentHandler,
                             TestApiAccess apiAccess) {
        this(xmlReader, parentHandler, apiAccess, TAG, false);
    }

    /**
     * Registers the Description and EventID holders under their attribute names; elementStarted
     * reads their values.
     */
    protected DeviceTestHandler(XMLReader xmlReader,
                                XmlBaseHandler parentHandler,
                                TestApiAccess apiAccess,
                                String tag,
                                boolean thisTagOptional) {
        super(xmlReader, parentHandler, tag);
        this.apiAccess = apiAccess;
        xmlDescription = new XmlString("");
        xmlEventId = new XmlHexInteger(0);
        addAttribute(DESCRIPTION_ATTRIBUTE_TAG, xmlDescription);
        addAttribute(EVENTID_ATTRIBUTE_TAG, xmlEventId);
        mtmDeviceTestHandler = null;
        deviceTests = null;
        thisDeviceTest = null;
    }

    /**
     * The container that receives the completed test; without it, elementCompleted builds nothing
     * into the tree.
     */
    @Override
    protected void setParameter(Object param) {
        // assume the object is of type TestImpl
        deviceTests = (TestImpl) param;
    }

    @Override
    protected void elementCompleted() {
        // A group parameter gets the test through addTest, and a parent device test gets it
        // through addSubTest.
        if (deviceTests != null && thisDeviceTest != null) {
            if (deviceTests instanceof TestGroupImpl) {
                ((TestGroupImpl) deviceTests).addTest(thisDeviceTest);

            }

            else if (deviceTests instanceof DeviceTestImpl) {
                ((DeviceTestImpl) deviceTests).addSubTest(thisDeviceTest);
            } else {
                // Reached when the parameter is some other TestImpl type; with assertions
                // disabled, the test is simply not attached.
                assert false;
            }
        }
        // Reset so that this element's values do not carry over to the next sibling, which may
        // omit an attribute.
        xmlDescription.reset();
        xmlEventId.reset();
    }

    @Override
    protected void elementStarted() {
        Integer eventId;
        // A missing EventID gives event id 0; for example, an element with only Description="Fan"
        // builds a test with id 0.
        if (xmlEventId.valueSet) { //use set EventID
            eventId = xmlEventId.value;
        } else { //default group EventID
            eventId = 0;
        }
        thisDeviceTest = new DeviceTestImpl(apiAccess, xmlDescription.value, eventId, null, 0);
        if (mtmDeviceTestHandler == null) {
            // The nested handler uses the default BoxTest tag, so only BoxTest children are
            // handled.
            mtmDeviceTestHandler = new DeviceTestHandler(xmlReader, this, apiAccess);
        }
        // thisDeviceTest becomes the nested handler's parameter, so its completed children go
        // through addSubTest into this test.
        addSubHandler(mtmDeviceTestHandler, thisDeviceTest);
    }
}
