package com.tortarix.vbu.mpeg.impl.system;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tortarix.vbu.mpeg.api.system.ServiceLog;

import java.lang.reflect.Method;
import java.util.List;

import org.junit.jupiter.api.Test;

class ServiceLogReaderTest {

    /** The info handed out stays as it was while the reader thread takes in the next poll (called here as the thread calls it). */
    @Test
    void theInfoHandedOutIsNotChangedByTheNextPoll() throws Exception {
        ServiceLogReader reader = new ServiceLogReader(null);
        Method poll = ServiceLogReader.class.getDeclaredMethod("processRawServiceLog", List.class);
        poll.setAccessible(true);
        poll.invoke(reader, List.of("256, \"2024/05/01 12:30:15\", 1.5, 40"));
        ServiceLog.ServiceLogInfo info = reader.getServiceInfo();
        List<Long> times = List.copyOf(info.getTimes());

        poll.invoke(reader, List.of("257, \"2024/05/01 12:30:25\", 1.5, 40"));

        assertEquals(times, info.getTimes());
        assertEquals(List.of(256), info.getPids());
    }
}
