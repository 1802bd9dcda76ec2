package com.tortarix.vbu.mpeg.impl.corecomm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.impl.generated.reserveport.JaxbReserved;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;

class HttpAccessorTest {

    @Test
    void reservesAPortThroughTheManagerAndParsesItsReply() throws Exception {
        AtomicReference<String> query = new AtomicReference<>();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/reserveport", exchange -> {
            query.set(exchange.getRequestURI().getQuery());
            byte[] body = ("<Reserved xmlns=\"http://tortarix.com/vbu/mpeg/core/reserveport\" port=\"5107\"/>")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        try {
            HttpAccessor accessor = new HttpAccessor(
                    new ConnectionSettings("127.0.0.1", server.getAddress().getPort(), 161, 2));
            Validated<JaxbReserved> reply = accessor.immediateParse(HttpCommand.ReservePort,
                    Collections.singletonList(new HttpAccessor.QueryParameter("owner", 8080)),
                    ConnectionTimeout.LONG);

            assertTrue(reply.isValid());
            assertEquals(5107, reply.getValue().getPort());
            assertEquals("owner=8080&stream=2", query.get());
        } finally {
            server.stop(0);
        }
    }
}
