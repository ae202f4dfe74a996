package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the game's server (not rebuilt here): on this machine it serves the newest version
 * number at /version and the download address at /download, as plain text.
 * Start: java -cp target/classes server.GameServer [port] [version] [download address]
 */
public class GameServer {

    public static HttpServer start(int port, final String version, final String downloadUrl) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        serve(server, "/version", version);
        serve(server, "/download", downloadUrl);
        server.start();
        return server;
    }

    private static void serve(HttpServer server, String path, String text) {
        final byte[] body = text.getBytes(StandardCharsets.UTF_8);
        server.createContext(path, exchange -> {
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        start(port, args.length > 1 ? args[1] : "1", args.length > 2 ? args[2] : "");
        System.out.println("Game server stand-in on http://127.0.0.1:" + port);
    }
}
