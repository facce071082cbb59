/* Stand-in for the push server's socket side (the long connection that the push SDK's SocketManager
 * opens to the address api/fetch_server gives), which cannot be reached here: a ServerSocket on
 * 127.0.0.1 that checks the auth frame, serves a client's queued messages and pushes new ones. */
package standin.server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.GZIPOutputStream;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Frames both ways: an 8-byte big-endian header (body length, two unused bytes, code, gzip flag
 * 1 = gzip body), then a UTF-8 JSON body. A connection must first send the auth frame (code 103:
 * appkey, clientid, ts, sign = SHA-256 hex of appkey + clientid + ts + the app's secret), else it
 * is closed. Then: 103 without a body is a heartbeat, answered with 102; 201 asks for the queued
 * messages after "startkey", answered with 201 {"code":"0","endkey","msgs"} (gzip), and drops them; the server
 * sends 202 {"msgs"} (gzip) when a message is queued for a connected client, and 103 to ask for a
 * heartbeat.
 */
public class PushSocketServer {
    private final PushServer push;
    private final ServerSocket server;
    private final Map<String, Connection> connections = new ConcurrentHashMap<>();
    private final Map<String, List<Long>> keys = new ConcurrentHashMap<>();
    private final Map<String, List<String>> queued = new ConcurrentHashMap<>();
    private final Map<String, AtomicInteger> heartbeats = new ConcurrentHashMap<>();
    private final AtomicLong nextKey = new AtomicLong();
    private final AtomicInteger offlineFailures = new AtomicInteger();

    public PushSocketServer(PushServer push) throws IOException {
        this.push = push;
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    Thread reader = new Thread(() -> new Connection(socket).run(), "push-socket-client");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "push-socket-server");
        accept.setDaemon(true);
        accept.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    public void stop() throws IOException {
        server.close();
        for (Connection connection : connections.values()) {
            connection.close();
        }
    }

    /**
     * Queues a message (its JSON) for a client id: pushed at once (202) while the client is
     * connected, else kept for its next request of offline messages.
     */
    public void queue(String clientId, String msgJson) {
        Connection connection = connections.get(clientId);
        if (connection != null && connection.send(202, "{\"msgs\":[" + msgJson + "]}", true)) {
            return;
        }
        synchronized (this) {
            keys.computeIfAbsent(clientId, k -> new CopyOnWriteArrayList<>()).add(nextKey.incrementAndGet());
            queued.computeIfAbsent(clientId, k -> new CopyOnWriteArrayList<>()).add(msgJson);
        }
    }

    /** Closes the client id's connection, if it has one. */
    void close(String clientId) {
        Connection connection = connections.get(clientId);
        if (connection != null) {
            connection.close();
        }
    }

    /** True while the client id has an authenticated connection. */
    public boolean connected(String clientId) {
        return connections.containsKey(clientId);
    }

    /** Asks the client for a heartbeat (103); false when it is not connected. */
    public boolean requestPulse(String clientId) {
        Connection connection = connections.get(clientId);
        return connection != null && connection.send(103, "", false);
    }

    /** The heartbeats the client id sent. */
    public int heartbeats(String clientId) {
        AtomicInteger count = heartbeats.get(clientId);
        return count == null ? 0 : count.get();
    }

    /** The next count offline requests are answered with code "1". */
    public void failOffline(int count) {
        offlineFailures.set(count);
    }

    /**
     * The queued messages after startkey (a key this server gave, or none), and the last key. The
     * client's queue is then dropped: those up to startkey it has acknowledged, the others it is served now.
     */
    private synchronized JsonObject page(String clientId, JsonElement startKey) {
        long start = startKey == null || startKey.isJsonNull() || startKey.getAsString().isEmpty() ? 0 : startKey.getAsLong();
        JsonArray msgs = new JsonArray();
        long end = start;
        List<Long> clientKeys = keys.getOrDefault(clientId, new ArrayList<>());
        List<String> clientMsgs = queued.getOrDefault(clientId, new ArrayList<>());
        for (int i = 0; i < clientKeys.size(); i++) {
            if (clientKeys.get(i) > start) {
                msgs.add(JsonParser.parseString(clientMsgs.get(i)));
                end = clientKeys.get(i);
            }
        }
        keys.remove(clientId);
        queued.remove(clientId);
        JsonObject page = new JsonObject();
        page.addProperty("code", "0");
        page.addProperty("endkey", String.valueOf(end));
        page.add("msgs", msgs);
        return page;
    }

    private final class Connection {
        private final Socket socket;
        private String clientId;

        Connection(Socket socket) {
            this.socket = socket;
        }

        void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    byte[] head = new byte[8];
                    in.readFully(head);
                    ByteBuffer header = ByteBuffer.wrap(head);
                    byte[] body = new byte[header.getShort(0)];
                    in.readFully(body);
                    handle(header.getShort(4), new String(body, StandardCharsets.UTF_8));
                }
            } catch (IOException | RuntimeException e) {
                close();
            }
        }

        private void handle(int code, String body) throws IOException {
            if (clientId == null) {
                JsonObject auth = JsonParser.parseString(body).getAsJsonObject();
                String appKey = auth.get("appkey").getAsString();
                String id = auth.get("clientid").getAsString();
                String secret = push.secret(appKey);
                PushServer.Client client = push.client(id);
                if (code != 103 || secret == null || client == null || !client.appKey.equals(appKey)
                        || !PushServer.sha256(appKey + id + auth.get("ts").getAsLong() + secret).equals(auth.get("sign").getAsString())) {
                    throw new IOException("auth refused");
                }
                clientId = id;
                connections.put(id, this);
            } else if (code == 103) {
                heartbeats.computeIfAbsent(clientId, k -> new AtomicInteger()).incrementAndGet();
                send(102, "", false);
            } else if (code == 201) {
                JsonObject request = JsonParser.parseString(body).getAsJsonObject();
                if (offlineFailures.getAndUpdate(n -> Math.max(0, n - 1)) > 0) {
                    send(201, "{\"code\":\"1\"}", true);
                } else {
                    send(201, page(clientId, request.get("startkey")).toString(), true);
                }
            }
        }

        synchronized boolean send(int code, String body, boolean gzip) {
            try {
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                if (gzip) {
                    ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                    try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
                        out.write(bytes);
                    }
                    bytes = zipped.toByteArray();
                }
                OutputStream out = socket.getOutputStream();
                out.write(ByteBuffer.allocate(8 + bytes.length).putShort((short) bytes.length).putShort((short) 0)
                        .putShort((short) code).putShort((short) (gzip ? 1 : 0)).put(bytes).array());
                out.flush();
                return true;
            } catch (IOException e) {
                close();
                return false;
            }
        }

        void close() {
            if (clientId != null) {
                connections.remove(clientId, this);
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
