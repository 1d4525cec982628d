package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's server, which can't be had here: a small HTTP server on 127.0.0.1 for the
 * paths the app calls. It serves the definitions from its data folder (definitions/v3.json, plain
 * JSON; definitions/current_version is that file's version_code), so a newer version_code there is
 * a newer version on the server. The app is pointed at it by the system property ixvezo.servers
 * (see ApiClient); the start command (src/test/java/com/talmetec/ixvezo/Start.java) and the tests
 * run it.
 */
public class StubServer {
    public final HttpServer server;
    public final File data;

    public StubServer(File data, int port) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = new File(data, path);
        byte[] body = null;
        if (path.equals("/definitions/current_version")) {
            String json = new String(Files.readAllBytes(new File(data, "definitions/v3.json").toPath()), StandardCharsets.UTF_8);
            Matcher version = Pattern.compile("\"version_code\"\\s*:\\s*(\\d+)").matcher(json);
            body = version.find() ? version.group(1).getBytes(StandardCharsets.UTF_8) : null;
        } else if (file.isFile() && !path.contains("..")) {
            body = Files.readAllBytes(file.toPath());
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
