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
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/**
 * Usage: InstrumentStandIn [tcpPort [httpPort]] (defaults 81 and 80 on 127.0.0.1; 0 takes a free
 * port). It keeps a store keyed by the 8-byte id: a GET (function '0') is answered from it with
 * an ACK ('1'), or a NAK ('3') with no payload for an id it doesn't hold; any other frame is a
 * SET, kept and echoed with an ACK. The installed options (a licence) are none and answer a SET
 * (matched on the id's first 7 characters, as the panel matches ids) with the value held; only a
 * test's own call to setOptionsInstalled changes them, and no preset's data holds them. The
 * password frame (function 0x0b) is accepted, and then every setting held and the start-up values
 * are pushed as STATUS frames ('\n'). The start-up values come from startup.properties beside this
 * class: "ids" and "specialIds" name the classes whose char[] constants give the ids, read by
 * reflection at run time, and each OID_name[.entry] = int:N or text:S is a value.
 * A SET of Auto (0) to the SDI or reference standard is kept (and echoed) as the auto-detect bit
 * 0x8000, which the panel reads Auto from.
 * Presets: it holds presetMaxSupported presets in presetGroupMaxSupported groups, and at log-in
 * pushes, before the start-up values, each preset's valid flag (0 until saved) and the preset and
 * group names the panels have set (none for one never named: the panel shows its own label then).
 * presetSave N keeps the settings the panels have set that differ from the start-up values (all
 * of which are more than a preset's payload holds) as preset N's data (id, length, value records)
 * and marks it valid, presetLoad N sets the start-up values and then them again, pushes them and
 * reports the load's progress (50, then 100), preset 0 being the start-up settings (its recall
 * drops the settings set since, which the instrument held none of at start-up); the preset data
 * is read and written by id (presetNumData, the preset in the last byte). Cursor deltas are
 * computed from the cursor positions (V1 - V2, H2 - H1) and pushed when a position is set.
 */
public class InstrumentStandIn {
    public static final int DEFAULT_TCP_PORT = 81;
    public static final int DEFAULT_HTTP_PORT = 80;
    private static final byte GET = '0';
    private static final byte ACK = '1';
    private static final byte NAK = '3';
    private static final byte STATUS = '\n';
    private static final byte PASSWORD = 0x0b;
    private static final byte ERROR = '5';
    private static final int MAX_PAYLOAD = 8192;
    private static final int WIDTH = 800;
    private static final int HEIGHT = 600;
    /** The auto-detect bit, which the panel reads as Auto for the SDI and reference standards. */
    private static final int AUTO = 0x8000;

    private final Map<String, byte[]> store = new ConcurrentHashMap<String, byte[]>();
    private final List<String> startupIds = new ArrayList<String>();
    /** The start-up values, which every preset recall sets before the preset's own. */
    private final Map<String, byte[]> startup = new LinkedHashMap<String, byte[]>();
    /** The installed options (a licence): none, whatever a client SETs, unless a test sets them. */
    private static volatile String optionsInstalled = "";
    private String optionsKey;
    private final List<DataOutputStream> clients = new CopyOnWriteArrayList<DataOutputStream>();
    /** The ids the panels have set, whose values a preset keeps. */
    private final List<String> settings = new CopyOnWriteArrayList<String>();
    private final Map<Integer, byte[]> presets = new ConcurrentHashMap<Integer, byte[]>();
    private String presetSave, presetLoad, presetProgress, presetValid, presetData, presetName, groupName;
    private int presetCount, groupCount;
    private final List<String> presetIds = new ArrayList<String>();
    /** The standards that the panel sets to Auto as 0 and reads Auto from the auto-detect bit. */
    private final List<String> autoIds = new ArrayList<String>();
    /** Each cursor position's delta id and the two positions it is computed from. */
    private final Map<String, String[]> cursors = new LinkedHashMap<String, String[]>();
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

    /**
     * Sets the installed options (space-separated option names) that every stand-in answers.
     * Only a test's own call sets them; the stand-in starts with none.
     */
    public static void setOptionsInstalled(String options) {
        optionsInstalled = options;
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
        Class<?> specialIds;
        try {
            ids = Class.forName(values.getProperty("ids"));
            specialIds = Class.forName(values.getProperty("specialIds"));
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
            // an id that ids lacks is one of specialIds
            Class<?> holder = Arrays.stream(ids.getFields()).anyMatch(f -> f.getName().equals(field)) ? ids : specialIds;
            String key = key(holder, field, dot < 0 ? 0 : Integer.parseInt(name.substring(dot + 1)));
            store.put(key, value(values.getProperty(name)));
            startup.put(key, store.get(key));
            startupIds.add(key);
            settings.add(key);
        }
        optionsKey = key(ids, "OID_optionsInstalled", 0);
        startupIds.add(optionsKey);
        presetSave = key(ids, "OID_presetSave", 0);
        presetLoad = key(ids, "OID_presetLoad", 0);
        presetProgress = key(ids, "OID_presetLoadProgress", 0);
        presetValid = key(ids, "OID_presetValid", 0);
        presetData = key(specialIds, "OID_presetNumData", 0);
        presetName = key(ids, "OID_presetName", 0);
        groupName = key(ids, "OID_presetGroupName", 0);
        presetCount = toInt(store.getOrDefault(key(ids, "OID_presetMaxSupported", 0), new byte[0]));
        groupCount = toInt(store.getOrDefault(key(ids, "OID_presetGroupMaxSupported", 0), new byte[0]));
        for (int n = 1; n <= presetCount; n++) {
            store.put(entry(presetValid, n), intValue(0));
        }
        for (String preset : new String[] {key(ids, "OID_presetRemove", 0), presetName, groupName,
                presetSave, presetLoad, presetProgress, presetValid, presetData}) {
            presetIds.add(preset.substring(0, 7));
        }
        for (String standard : new String[] {"OID_sdiInStd", "OID_refInStd"}) {
            autoIds.add(key(ids, standard, 0).substring(0, 7));
        }
        for (String mode : new String[] {"wfm", "bowtie"}) {
            String v1 = key(ids, "OID_" + mode + "CursorV1Pos", 0), v2 = key(ids, "OID_" + mode + "CursorV2Pos", 0);
            String h1 = key(ids, "OID_" + mode + "CursorH1Pos", 0), h2 = key(ids, "OID_" + mode + "CursorH2Pos", 0);
            String[] voltage = {key(ids, "OID_" + mode + "CursorVDelta", 0), v1, v2};
            String[] time = {key(ids, "OID_" + mode + "CursorHDelta", 0), h2, h1};
            for (String position : new String[] {v1, v2}) {
                cursors.put(position.substring(0, 7), voltage);
            }
            for (String position : new String[] {h1, h2}) {
                cursors.put(position.substring(0, 7), time);
            }
        }
        for (String key : new ArrayList<String>(startupIds)) {
            String delta = delta(key);
            if (delta != null && !startupIds.contains(delta)) {
                startupIds.add(delta);
            }
        }
        presets.put(0, snapshot());
    }

    /** The id of a char[] constant, with entry as its last byte. */
    private static String key(Class<?> ids, String field, int entry) throws IOException {
        char[] id;
        try {
            id = ((char[]) ids.getField(field).get(null)).clone();
        } catch (ReflectiveOperationException e) {
            throw new IOException("no id " + field + " in " + ids.getName(), e);
        }
        id[7] = (char) entry;
        return new String(id);
    }

    private byte[] held(String key) {
        return isOptions(key) ? optionsInstalled.getBytes(StandardCharsets.ISO_8859_1) : store.get(key);
    }

    /** Whether the id is the installed options', matched on its first 7 characters. */
    private boolean isOptions(String key) {
        return key.startsWith(optionsKey.substring(0, 7));
    }

    private static int toInt(byte[] value) {
        return value.length < 4 ? 0 : (value[0] << 24) | ((value[1] & 0xff) << 16) | ((value[2] & 0xff) << 8) | (value[3] & 0xff);
    }

    private static String entry(String key, int entry) {
        return key.substring(0, 7) + (char) entry;
    }

    /** The ids of the presets' valid flags and of the preset and group names held. */
    private List<String> presetState() {
        List<String> held = new ArrayList<String>();
        for (int n = 1; n <= presetCount; n++) {
            held.add(entry(presetValid, n));
            if (store.containsKey(entry(presetName, n))) {
                held.add(entry(presetName, n));
            }
        }
        for (int n = 1; n <= groupCount; n++) {
            if (store.containsKey(entry(groupName, n))) {
                held.add(entry(groupName, n));
            }
        }
        return held;
    }

    /**
     * The current settings that differ from their start-up values, as records of an 8-byte id, a
     * 4-byte length and the value.
     */
    private byte[] snapshot() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(bytes);
        try {
            for (String key : settings) {
                byte[] value = store.get(key);
                if (value != null && !Arrays.equals(value, startup.get(key)) && bytes.size() + 12 + value.length <= MAX_PAYLOAD) {
                    data.write(key.getBytes(StandardCharsets.ISO_8859_1));
                    data.writeInt(value.length);
                    data.write(value);
                }
            }
        } catch (IOException e) {
            // not thrown by a byte array
        }
        return bytes.toByteArray();
    }

    /**
     * A preset's data less any record of the installed options (a licence, which no preset keeps),
     * its settings set and pushed if recall.
     */
    private byte[] restore(byte[] preset, boolean recall) throws IOException {
        DataInputStream data = new DataInputStream(new java.io.ByteArrayInputStream(preset));
        ByteArrayOutputStream kept = new ByteArrayOutputStream();
        byte[] id = new byte[8];
        while (data.available() >= 12) {
            int start = preset.length - data.available();
            data.readFully(id);
            byte[] value = new byte[data.readInt()];
            data.readFully(value);
            String key = new String(id, StandardCharsets.ISO_8859_1);
            if (!isOptions(key)) {
                kept.write(preset, start, 12 + value.length);
                if (recall) {
                    set(key, value, true);
                }
            }
        }
        return kept.toByteArray();
    }

    /** Keeps a setting (and pushes it to every panel if asked) and pushes the cursor delta it changes. */
    private void set(String key, byte[] value, boolean push) throws IOException {
        store.put(key, value);
        if (!settings.contains(key)) {
            settings.add(key);
        }
        if (push) {
            broadcast(key, value);
        }
        String delta = delta(key);
        if (delta != null) {
            broadcast(delta, store.get(delta));
        }
    }

    /** Computes the delta of the cursor whose position key is, and returns its id (null if none). */
    private String delta(String key) {
        String[] cursor = cursors.get(key.substring(0, 7));
        if (cursor == null) {
            return null;
        }
        int entry = key.charAt(7);
        String delta = entry(cursor[0], entry);
        byte[] a = store.get(entry(cursor[1], entry));
        byte[] b = store.get(entry(cursor[2], entry));
        if (a == null || b == null) {
            return null;
        }
        String[] first = new String(a, StandardCharsets.ISO_8859_1).trim().split(" ");
        String[] second = new String(b, StandardCharsets.ISO_8859_1).trim().split(" ");
        try {
            double value = Double.parseDouble(first[0]) - Double.parseDouble(second[0]);
            String text = String.format(java.util.Locale.ROOT, "%.3f", value) + (first.length > 1 ? " " + first[1] : "");
            store.put(delta, text.getBytes(StandardCharsets.ISO_8859_1));
        } catch (NumberFormatException e) {
            return null;
        }
        return delta;
    }

    private void broadcast(String key, byte[] value) throws IOException {
        for (DataOutputStream client : clients) {
            try {
                send(client, key.getBytes(StandardCharsets.ISO_8859_1), STATUS, value);
            } catch (IOException e) {
                clients.remove(client);
            }
        }
    }

    private static byte[] intValue(int n) {
        return new byte[] {(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n};
    }

    private static byte[] value(String text) {
        if (text.startsWith("int:")) {
            return intValue(Integer.parseInt(text.substring(4).trim()));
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
        DataOutputStream out = null;
        try (Socket s = client) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            out = new DataOutputStream(s.getOutputStream());
            clients.add(out);
            byte[] id = new byte[8];
            while (true) {
                in.readFully(id);
                byte function = in.readByte();
                int length = in.readInt();
                if (length < 0 || length > MAX_PAYLOAD) {
                    return;
                }
                byte[] payload = new byte[length];
                in.readFully(payload);
                String key = new String(id, StandardCharsets.ISO_8859_1);
                if (function == GET && key.startsWith(presetData.substring(0, 7))) {
                    // a preset's data, or an error for a preset not saved
                    byte[] value = presets.get((int) key.charAt(7));
                    send(out, id, value != null ? ACK : ERROR, value != null ? value : intValue(0));
                } else if (function == GET) {
                    byte[] value = held(key);
                    send(out, id, value != null ? ACK : NAK, value != null ? value : new byte[0]);
                } else if (function == PASSWORD) {
                    send(out, id, ACK, new byte[0]);
                    for (String preset : presetState()) {
                        send(out, preset.getBytes(StandardCharsets.ISO_8859_1), STATUS, store.get(preset));
                    }
                    Set<String> pushed = new LinkedHashSet<String>(settings);
                    pushed.addAll(startupIds);
                    for (String setting : pushed) {
                        send(out, setting.getBytes(StandardCharsets.ISO_8859_1), STATUS, held(setting));
                    }
                } else if (isOptions(key)) {
                    send(out, id, ACK, held(key));
                } else if (key.equals(presetSave) || key.startsWith(presetData.substring(0, 7))) {
                    int preset = key.equals(presetSave) ? toInt(payload) : key.charAt(7);
                    presets.put(preset, key.equals(presetSave) ? snapshot() : restore(payload, false));
                    send(out, id, ACK, key.equals(presetSave) ? payload : new byte[0]);
                    store.put(entry(presetValid, preset), intValue(1));
                    broadcast(entry(presetValid, preset), intValue(1));
                } else if (key.equals(presetLoad)) {
                    byte[] preset = presets.get(toInt(payload));
                    send(out, id, preset != null ? ACK : NAK, preset != null ? payload : new byte[0]);
                    if (preset != null) {
                        broadcast(presetProgress, intValue(50));
                        if (toInt(payload) == 0) {
                            // a factory recall: the instrument held none of the settings set since start-up
                            for (String setting : settings) {
                                if (!startupIds.contains(setting)) {
                                    settings.remove(setting);
                                    store.remove(setting);
                                }
                            }
                        }
                        for (Map.Entry<String, byte[]> value : startup.entrySet()) {
                            set(value.getKey(), value.getValue(), true);
                        }
                        restore(preset, true);
                        broadcast(presetProgress, intValue(100));
                    }
                } else {
                    if (autoIds.contains(key.substring(0, 7)) && Arrays.equals(payload, intValue(0))) {
                        // Auto, set as 0, is held (and echoed) as the auto-detect bit the panel reads
                        payload = intValue(AUTO);
                    }
                    send(out, id, ACK, payload);
                    if (presetIds.contains(key.substring(0, 7))) {
                        store.put(key, payload);
                    } else {
                        set(key, payload, false);
                    }
                }
            }
        } catch (EOFException e) {
            // the panel closed the connection
        } catch (IOException e) {
            System.out.println("instrument stand-in: " + e);
        } finally {
            clients.remove(out);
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
