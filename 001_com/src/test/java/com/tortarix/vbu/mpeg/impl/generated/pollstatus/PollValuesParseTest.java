package com.tortarix.vbu.mpeg.impl.generated.pollstatus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.impl.JaxbParser;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class PollValuesParseTest {

    @Test
    void readsIndicatorAndParameterValuesOfAPoll() {
        String xml = "<CommonIFPollValues xmlns=\"http://tortarix.com/vbu/mpeg/core/cgi-bin/pollstatus\" Card=\"1\" unscaled=\"0\">"
                + "<IndicatorValue TLA=\"SNR\" Valid=\"true\" OutOfRange=\"true\">23.5</IndicatorValue>"
                + "<ParameterValue TLA=\"FRQ\" Disabled=\"true\">474000</ParameterValue>"
                + "</CommonIFPollValues>";
        JaxbParser<JaxbCommonIFPollValues> parser = JaxbParser.instance(HttpCommand.PollStatus.getPackage());

        Validated<JaxbCommonIFPollValues> poll = parser.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));

        assertTrue(poll.isValid());
        JaxbIndicatorValue indicator = poll.getValue().getIndicatorValue().get(0);
        assertEquals("SNR", indicator.getTLA());
        assertEquals("23.5", indicator.getValue());
        assertTrue(indicator.isValid());
        assertTrue(indicator.isOutOfRange());
        JaxbParameterValue parameter = poll.getValue().getParameterValue().get(0);
        assertEquals("FRQ", parameter.getTLA());
        assertEquals("474000", parameter.getValue());
        assertTrue(parameter.isDisabled());
        assertEquals(1, poll.getValue().getCard());
    }
}
