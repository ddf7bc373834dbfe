// Replacement for the school's REST server: the online checks' web socket endpoint (RFC 6455, server side: the handshake, text frames, ping and close), which the JDK's HTTP server cannot serve.
package schoolserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listens on a port of its own (the HTTP path VodOnlineCheck redirects the upgrade here). A client
 * opens "GET /VodOnlineCheck?Phone=..." with the web socket upgrade headers; the phone names the
 * user whose checks it gets. {@link #send} writes a text frame to each open socket of a user.
 */
class OnlineCheckSocket {
    private static final String ACCEPT_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";
    private static final int OP_TEXT = 0x1, OP_CLOSE = 0x8, OP_PING = 0x9, OP_PONG = 0xA;

    private final SchoolServer server;
    private final ServerSocket serverSocket;
    private final List<Peer> peers = new CopyOnWriteArrayList<>();

    private static class Peer {
        final int userId;
        final Socket socket;

        Peer(int userId, Socket socket) {
            this.userId = userId;
            this.socket = socket;
        }

        synchronized void write(int opcode, byte[] payload) throws IOException {
            OutputStream out = socket.getOutputStream();
            out.write(0x80 | opcode);
            // A server's frames are not masked.
            if (payload.length < 126) {
                out.write(payload.length);
            } else if (payload.length < 65536) {
                out.write(126);
                out.write(payload.length >> 8);
                out.write(payload.length);
            } else {
                out.write(127);
                for (int i = 7; i >= 0; i--) {
                    out.write(i > 3 ? 0 : payload.length >> (8 * i));
                }
            }
            out.write(payload);
            out.flush();
        }
    }

    OnlineCheckSocket(SchoolServer server) throws IOException {
        this.server = server;
        serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(this::acceptLoop, "school-server-socket");
        accept.setDaemon(true);
        accept.start();
    }

    String url() {
        return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/";
    }

    void stop() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        for (Peer peer : peers) {
            closeQuietly(peer.socket);
        }
        peers.clear();
    }

    /** Sends text to every open socket of the user; the number of sockets reached. */
    int send(int userId, String text) {
        int sent = 0;
        for (Peer peer : peers) {
            if (peer.userId == userId) {
                try {
                    peer.write(OP_TEXT, text.getBytes(StandardCharsets.UTF_8));
                    sent++;
                } catch (IOException e) {
                    peers.remove(peer);
                    closeQuietly(peer.socket);
                }
            }
        }
        return sent;
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Thread t = new Thread(() -> serve(socket), "school-server-socket-peer");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        Peer peer = null;
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            String[] requestLine = readLine(in).split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
                }
            }
            String key = headers.get("sec-websocket-key");
            if (requestLine.length < 3 || !"GET".equals(requestLine[0]) || key == null
                    || !"websocket".equalsIgnoreCase(headers.get("upgrade")) || !"13".equals(headers.get("sec-websocket-version"))) {
                refuse(socket, "400 Bad Request");
                return;
            }
            int userId = userOf(requestLine[1]);
            if (userId < 0) {
                refuse(socket, "403 Forbidden");
                return;
            }
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + ACCEPT_GUID).getBytes(StandardCharsets.ISO_8859_1)));
            OutputStream out = socket.getOutputStream();
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            peer = new Peer(userId, socket);
            peers.add(peer);
            readFrames(in, peer);
        } catch (IOException | NoSuchAlgorithmException e) {
            // The peer went away.
        } finally {
            if (peer != null) {
                peers.remove(peer);
            }
            closeQuietly(socket);
        }
    }

    /** Client frames are masked; a ping is answered, a close echoed; the client's messages carry nothing to keep. */
    private void readFrames(DataInputStream in, Peer peer) throws IOException {
        while (true) {
            int b0 = in.readUnsignedByte();
            int b1 = in.readUnsignedByte();
            // Only the opcode is taken from the first byte. The FIN and RSV bits are not read, so
            // continuation frames are read and dropped like text frames. Set RSV bits and a text
            // payload that is not valid UTF-8 are both let through, where RFC 6455 has the
            // endpoint fail the connection on either.
            int opcode = b0 & 0x0F;
            long length = b1 & 0x7F;
            if (length == 126) {
                length = in.readUnsignedShort();
            } else if (length == 127) {
                length = in.readLong();
            }
            if ((b1 & 0x80) == 0 || length > 1 << 20) {
                // An unmasked client frame is a protocol error (1002); too long a message (1009).
                peer.write(OP_CLOSE, new byte[]{0x03, (byte) ((b1 & 0x80) == 0 ? 0xEA : 0xF1)});
                return;
            }
            byte[] mask = new byte[4];
            in.readFully(mask);
            byte[] payload = new byte[(int) length];
            in.readFully(payload);
            for (int i = 0; i < payload.length; i++) {
                payload[i] ^= mask[i % 4];
            }
            if (opcode == OP_CLOSE) {
                peer.write(OP_CLOSE, payload.length >= 2 ? new byte[]{payload[0], payload[1]} : new byte[0]);
                return;
            } else if (opcode == OP_PING) {
                peer.write(OP_PONG, payload);
            }
        }
    }

    /** The user whose Phone the request's query names, or -1. */
    private int userOf(String target) {
        int q = target.indexOf('?');
        String phone = null;
        if (q >= 0) {
            for (String pair : target.substring(q + 1).split("&")) {
                String[] kv = pair.split("=", 2);
                if ("Phone".equals(kv[0]) && kv.length > 1) {
                    phone = URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
                }
            }
        }
        synchronized (server.data()) {
            for (JsonElement e : server.list("Users")) {
                JsonObject user = e.getAsJsonObject();
                if (user.get("Phone").getAsString().equals(phone)) {
                    return user.get("UserId").getAsInt();
                }
            }
        }
        return -1;
    }

    private static void refuse(Socket socket, String status) throws IOException {
        socket.getOutputStream().write(("HTTP/1.1 " + status + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n")
                .getBytes(StandardCharsets.ISO_8859_1));
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                throw new IOException("connection closed");
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    private static void closeQuietly(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }
}
