// Stand-in for the update API (the plugin's version endpoints, not reachable here): a loopback
// HTTP server answering the given version. Started by the stand-in server's --update-api VERSION.
package org.bukkit.standin;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class UpdateApi {
    private static final Pattern PROJECT_VERSIONS = Pattern.compile("/v2/project/([^/]+)/version");
    private static final Pattern RESOURCE = Pattern.compile("resource=[^&]+");

    private UpdateApi() {
    }

    /**
     * Serves GET /v2/project/{id}/version (a JSON list, newest first) and
     * GET /legacy/update.php?resource={id} (plain text) on a free port; returns http://127.0.0.1:PORT.
     */
    public static String start(String version) {
        try {
            final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.setExecutor(Executors.newCachedThreadPool(UpdateApi::daemon));
            server.createContext("/", exchange -> answer(exchange, version));
            // The server's dispatcher thread takes the daemon flag of the thread that starts it.
            final Thread starter = daemon(server::start);
            starter.start();
            starter.join();
            return "http://127.0.0.1:" + server.getAddress().getPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    private static Thread daemon(Runnable runnable) {
        final Thread thread = new Thread(runnable, "update-api");
        thread.setDaemon(true);
        return thread;
    }

    private static void answer(HttpExchange exchange, String version) throws IOException {
        final String path = exchange.getRequestURI().getPath();
        final String query = exchange.getRequestURI().getQuery();
        final Matcher project = PROJECT_VERSIONS.matcher(path);
        if (!exchange.getRequestMethod().equals("GET")) {
            send(exchange, 405, "text/plain", "method not allowed");
        } else if (project.matches()) {
            // The real version list can hold many entries, each with many more fields; here any
            // project id gets one entry with only project_id and version_number, and query filters
            // on this path are ignored.
            final JsonObject entry = new JsonObject();
            entry.addProperty("project_id", project.group(1));
            entry.addProperty("version_number", version);
            final JsonArray versions = new JsonArray();
            versions.add(entry);
            send(exchange, 200, "application/json", versions.toString());
        } else if (path.equals("/legacy/update.php") && query != null && RESOURCE.matcher(query).matches()) {
            send(exchange, 200, "text/plain", version);
        } else {
            send(exchange, 404, "text/plain", "not found");
        }
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
