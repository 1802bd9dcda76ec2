// Stands in for the instrument that the remote panel (002_vbu) drives (a device that can't be had
// here): its TCP port 81, where frames of an 8-byte id, a 1-byte function, a 4-byte big-endian
// length and the payload come and go, and its HTTP port 80, which serves the captured screen.
package standin.instrument;

import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Usage: InstrumentStandIn [tcpPort [httpPort]] (defaults 81 and 80 on 127.0.0.1; 0 takes a free
 * port). It keeps a store keyed by the 8-byte id: a GET (function '0') is answered from it with
 * an ACK ('1'), or a NAK ('3') with no payload for an id it doesn't hold; any other frame is a
 * SET, kept (but for the installed options, which stay none) and echoed with an ACK. The password frame (function 0x0b) is accepted, and then the
 * start-up values are pushed as STATUS frames ('\n'). Those values come from startup.properties
 * beside this class: "ids" names the class whose char[] constants give the ids, read by
 * reflection at run time, and each OID_name[.entry] = int:N or text:S is a value.
 */
public class InstrumentStandIn {
    public static final int DEFAULT_TCP_PORT = 81;
    public static final int DEFAULT_HTTP_PORT = 80;
    private static final byte GET = '0';
    private static final byte ACK = '1';
    private static final byte NAK = '3';
    private static final byte STATUS = '\n';
    private static final byte PASSWORD = 0x0b;
    private static final int WIDTH = 800;
    private static final int HEIGHT = 600;

    private final Map<String, byte[]> store = new ConcurrentHashMap<String, byte[]>();
    private final List<String> startupIds = new ArrayList<String>();
    /** The installed options (a licence): held as loaded, whatever a client SETs. */
    private String optionsKey;
    private final ServerSocket server;
    private final HttpServer http;

    public static void main(String[] args) throws IOException {
        int tcpPort = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_TCP_PORT;
        int httpPort = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_HTTP_PORT;
        InstrumentStandIn standIn = new InstrumentStandIn(tcpPort, httpPort);
        System.out.println("instrument stand-in: frames on 127.0.0.1:" + standIn.getTcpPort()
                + ", screen on http://127.0.0.1:" + standIn.getHttpPort() + "/tile0.bmp and /tile0.png");
    }

    public InstrumentStandIn(int tcpPort, int httpPort) throws IOException {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        loadStartupValues();
        server = new ServerSocket(tcpPort, 50, loopback);
        http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
        http.createContext("/tile0.bmp", exchange -> sendImage(exchange, "bmp", "image/bmp"));
        http.createContext("/tile0.png", exchange -> sendImage(exchange, "png", "image/png"));
        http.start();
        Thread accept = new Thread(this::acceptClients, "instrument stand-in");
        accept.setDaemon(true);
        accept.start();
    }

    public int getTcpPort() {
        return server.getLocalPort();
    }

    public int getHttpPort() {
        return http.getAddress().getPort();
    }

    public void close() throws IOException {
        http.stop(0);
        server.close();
    }

    private void loadStartupValues() throws IOException {
        Properties values = new Properties();
        try (InputStream in = InstrumentStandIn.class.getResourceAsStream("startup.properties")) {
            if (in == null) {
                return;
            }
            values.load(in);
        }
        Class<?> ids;
        try {
            ids = Class.forName(values.getProperty("ids"));
        } catch (ClassNotFoundException e) {
            System.out.println("instrument stand-in: " + values.getProperty("ids")
                    + " is not on the class path, so no start-up values are pushed");
            return;
        }
        for (String name : values.stringPropertyNames()) {
            if (!name.startsWith("OID_")) {
                continue;
            }
            int dot = name.indexOf('.');
            String field = dot < 0 ? name : name.substring(0, dot);
            char[] id;
            try {
                id = ((char[]) ids.getField(field).get(null)).clone();
            } catch (ReflectiveOperationException e) {
                throw new IOException("no id " + field + " in " + ids.getName(), e);
            }
            id[7] = (char) (dot < 0 ? 0 : Integer.parseInt(name.substring(dot + 1)));
            String key = new String(id);
            if (field.equals("OID_optionsInstalled")) {
                optionsKey = key;
            }
            store.put(key, value(values.getProperty(name)));
            startupIds.add(key);
        }
    }

    private static byte[] value(String text) {
        if (text.startsWith("int:")) {
            int n = Integer.parseInt(text.substring(4).trim());
            return new byte[] {(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n};
        }
        return text.substring(text.indexOf(':') + 1).getBytes(StandardCharsets.ISO_8859_1);
    }

    private void acceptClients() {
        while (!server.isClosed()) {
            try {
                Socket client = server.accept();
                Thread t = new Thread(() -> serve(client), "instrument stand-in client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                // closed
            }
        }
    }

    private void serve(Socket client) {
        try (Socket s = client) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            byte[] id = new byte[8];
            while (true) {
                in.readFully(id);
                byte function = in.readByte();
                int length = in.readInt();
                if (length < 0 || length > 8192) {
                    return;
                }
                byte[] payload = new byte[length];
                in.readFully(payload);
                String key = new String(id, StandardCharsets.ISO_8859_1);
                if (function == GET) {
                    byte[] value = store.get(key);
                    send(out, id, value != null ? ACK : NAK, value != null ? value : new byte[0]);
                } else if (function == PASSWORD) {
                    send(out, id, ACK, new byte[0]);
                    for (String startup : startupIds) {
                        send(out, startup.getBytes(StandardCharsets.ISO_8859_1), STATUS, store.get(startup));
                    }
                } else {
                    if (!key.equals(optionsKey)) {
                        store.put(key, payload);
                    }
                    send(out, id, ACK, payload);
                }
            }
        } catch (EOFException e) {
            // the panel closed the connection
        } catch (IOException e) {
            System.out.println("instrument stand-in: " + e);
        }
    }

    private static void send(DataOutputStream out, byte[] id, byte function, byte[] payload) throws IOException {
        synchronized (out) {
            out.write(id, 0, 8);
            out.writeByte(function);
            out.writeInt(payload.length);
            out.write(payload);
            out.flush();
        }
    }

    private void sendImage(com.sun.net.httpserver.HttpExchange exchange, String format, String type) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(drawScreen(), format, bytes);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.size());
        try (OutputStream body = exchange.getResponseBody()) {
            bytes.writeTo(body);
        }
    }

    /** Colour bars over the top two thirds, a grey ramp below them. */
    private static BufferedImage drawScreen() {
        BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        Color[] bars = {new Color(191, 191, 191), new Color(191, 191, 0), new Color(0, 191, 191),
                new Color(0, 191, 0), new Color(191, 0, 191), new Color(191, 0, 0), new Color(0, 0, 191)};
        int barHeight = HEIGHT * 2 / 3;
        for (int i = 0; i < bars.length; i++) {
            g.setColor(bars[i]);
            g.fillRect(i * WIDTH / bars.length, 0, (i + 1) * WIDTH / bars.length - i * WIDTH / bars.length, barHeight);
        }
        for (int x = 0; x < WIDTH; x++) {
            int level = x * 255 / (WIDTH - 1);
            g.setColor(new Color(level, level, level));
            g.drawLine(x, barHeight, x, HEIGHT - 1);
        }
        g.dispose();
        return image;
    }
}
