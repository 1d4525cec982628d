package stubserver;

import android.util.Base64;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's server, which can't be had here: a small HTTP server on 127.0.0.1 for the
 * paths the app calls. It serves the definitions from its data folder (definitions/v3.json, plain
 * JSON; definitions/current_version is that file's version_code), so a newer version_code there is
 * a newer version on the server. It takes the app's form POSTs and keeps them in its data folder,
 * decoded as the app encodes them (gzip and android.util.Base64):
 * - scan_results: the scan result and scan info, as scan_results/N.json; answers "OK";
 * - app_data/preferred_apps: the offered apps, as app_data/preferred_apps/N.json with the answer;
 *   it picks the offered apps whose version it holds no data for (no app_data/PACKAGE/VERSION_CODE
 *   folder) and asks for every part, in the app's encoding (Base64 of JSON);
 * - app_data: each app's parts as files in app_data/PACKAGE/VERSION_CODE/ (classes.txt,
 *   multidex_classes.txt, so_files.txt, AndroidManifest.xml, manifest_nonraw.json, app.json with
 *   version, label and scan info); answers "OK".
 * The app is pointed at it by the system property ixvezo.servers (see ApiClient); the start command
 * (src/test/java/com/talmetec/ixvezo/Start.java) and the tests run it.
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
        if (exchange.getRequestMethod().equals("POST")) {
            try {
                String answer = post(path, form(exchange));
                body = answer == null ? null : answer.getBytes(StandardCharsets.UTF_8);
            } catch (JSONException | RuntimeException e) {
                body = null;
            }
        } else if (path.equals("/definitions/current_version")) {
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

    /** Handles a POST; returns the answer, or null for an unknown path. */
    String post(String path, Map<String, String> form) throws IOException, JSONException {
        JSONObject scanInfo = new JSONObject(form.get("scan_info"));
        if (path.equals("/scan_results")) {
            String gzip = form.get("scanresult_base64_gzip");
            JSONObject kept = new JSONObject().put("scan_info", scanInfo).put("store", form.get("store"))
                    .put("scanresult", new JSONArray(gzip != null ? gunzip(gzip) : form.get("scanresult")));
            keep(new File(data, "scan_results"), kept.toString(2));
            return "OK";
        }
        if (path.equals("/app_data/preferred_apps")) {
            JSONObject available = new JSONObject(gunzip(form.get("available_apps")));
            JSONArray picked = new JSONArray();
            for (Iterator<String> names = available.keys(); names.hasNext(); ) {
                String name = names.next();
                String versionCode = available.getString(name).split(";")[0];
                if (!new File(data, "app_data/" + name + "/" + versionCode).isDirectory()) {
                    JSONObject parts = new JSONObject().put("manifest_info", true).put("manifest_raw", true)
                            .put("classes", true).put("native_libs", true).put("multidex_classes", true);
                    picked.put(new JSONObject().put(name, parts));
                }
            }
            JSONObject answer = new JSONObject().put("preferred_apps", picked)
                    .put("limits", new JSONObject().put("wifi", 2048).put("mobile", 500));
            keep(new File(data, "app_data/preferred_apps"), new JSONObject().put("scan_info", scanInfo)
                    .put("for_debug", form.get("for_debug")).put("available_apps", available).put("answer", answer).toString(2));
            return Base64.encodeToString(answer.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        }
        if (path.equals("/app_data")) {
            JSONObject apps = new JSONObject(form.get("apps_data"));
            for (Iterator<String> names = apps.keys(); names.hasNext(); ) {
                String name = names.next();
                JSONObject app = apps.getJSONObject(name);
                File folder = new File(data, "app_data/" + name + "/" + app.getInt("version_code"));
                folder.mkdirs();
                String[][] parts = {{"classes", "classes.txt"}, {"multidex_classes", "multidex_classes.txt"},
                        {"so_files", "so_files.txt"}, {"manifest_raw", "AndroidManifest.xml"},
                        {"manifest_nonraw", "manifest_nonraw.json"}};
                for (String[] part : parts) {
                    if (app.has(part[0])) {
                        Files.write(new File(folder, part[1]).toPath(), gunzipBytes((String) app.remove(part[0])));
                    }
                }
                Files.write(new File(folder, "app.json").toPath(),
                        app.put("scan_info", scanInfo).toString(2).getBytes(StandardCharsets.UTF_8));
            }
            return "OK";
        }
        return null;
    }

    /** The URL-encoded form of a POST body. */
    static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] nameValue = pair.split("=", 2);
            form.put(URLDecoder.decode(nameValue[0], "UTF-8"), nameValue.length < 2 ? "" : URLDecoder.decode(nameValue[1], "UTF-8"));
        }
        return form;
    }

    static byte[] gunzipBytes(String base64) throws IOException {
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(base64, Base64.DEFAULT)))) {
            return in.readAllBytes();
        }
    }

    static String gunzip(String base64) throws IOException {
        return new String(gunzipBytes(base64), StandardCharsets.UTF_8);
    }

    /** Writes text as the next numbered .json file of folder. */
    static void keep(File folder, String text) throws IOException {
        folder.mkdirs();
        Files.write(new File(folder, (folder.list().length + 1) + ".json").toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
