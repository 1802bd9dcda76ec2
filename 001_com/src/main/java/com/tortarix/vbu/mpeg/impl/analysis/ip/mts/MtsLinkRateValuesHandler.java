package com.tortarix.vbu.mpeg.impl.analysis.ip.mts;

import com.tortarix.vbu.mpeg.PairOfArrays;
import com.tortarix.vbu.mpeg.impl.monitor.XmlBaseHandler;
import com.tortarix.vbu.mpeg.impl.monitor.XmlLong;

import org.xml.sax.XMLReader;

/**
 * Class to handle the LinkRateMeasurements element. It defers parsing of each
 * measurement record to a nested handler.
 */
class MtsLinkRateValuesHandler extends XmlBaseHandler {

    private static final String TAG = "LinkRateMeasurements";

    private MtsLinkRateValues linkRateValues;
    private LinkRateResultHandler linkRateResultHandler;
    
    public MtsLinkRateValuesHandler(XMLReader xmlReader,
            XmlBaseHandler parentHandler) {
        // Matches the LinkRateMeasurements element only.
        super(xmlReader, parentHandler, TAG);
        // One LRM handler is created per instance and reused for every record.
        this.linkRateResultHandler = new LinkRateResultHandler(xmlReader, this);
    }

    @Override
    protected void setParameter(Object parameter) {
        // This handler's parameter must be a MtsLinkRateValues. Its values are
        // passed on to the measurement record handler.
        linkRateValues = (MtsLinkRateValues) parameter;
        // Records are appended straight into the owner's current PairOfArrays. readValues clears
        // it before parsing.
        addSubHandler(linkRateResultHandler, linkRateValues.getValues());
    }

    /**
     * A LinkRateResult handler assists to parse a measurement record containing
     * a registered UTC time and link rate
     */
    private class LinkRateResultHandler extends XmlBaseHandler {

        /**
         * Each LRM element is one record, carrying the UTCTime and LR attributes.
         */
        private static final String TAG = "LRM";

        private static final String UTC_TIME_ATTRIBUTE_TAG = "UTCTime";
        private static final String LR_ATTRIBUTE = "LR";

        private XmlLong xmlUTCTime = new XmlLong(0);
        private XmlLong xmlLinkRate = new XmlLong(0);

        private PairOfArrays<Long> linkRateResults;

        /**
         * Creates an LinkRateResultHandler instance.
         * 
         * @param xmlReader
         * @param parentHandler
         */
        public LinkRateResultHandler(XMLReader xmlReader,
                XmlBaseHandler parentHandler) {
            super(xmlReader, parentHandler, TAG);
            addAttribute(UTC_TIME_ATTRIBUTE_TAG, xmlUTCTime);
            addAttribute(LR_ATTRIBUTE, xmlLinkRate);
        }

        @Override
        protected void setParameter(Object parameter) {
            // The parameter for this handler must be a PairOfArrays.
            // This is the one contained in the owning MtsLinkRateValues
            this.linkRateResults = ((PairOfArrays<Long>) parameter);
        }

        @Override
        protected void elementCompleted() {
            // Time and rate are appended together, so the two values of one record share an index.
            linkRateResults.getXValues().add(xmlUTCTime.value);
            linkRateResults.getYValues().add(xmlLinkRate.value);
        }
    }
}
