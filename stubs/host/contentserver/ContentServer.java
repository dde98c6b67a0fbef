/*
 * Serves content over HTTP on localhost. Every content request re-reads the JSON file, so a rank
 * that rateWallpaper writes shows in the next answer, and the methods that read or write that file
 * are synchronized. An unknown key gets a 404 with a NOT_FOUND error body, and a missing image
 * gets a bare 404. Images are always sent as image/png.
 */
package contentserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

/**
 * Replacement of the app's content backend, which can't be had here: a small HTTP server on this
 * machine that speaks the callable-functions protocol ({"data": ...} in, {"result": ...} or
 * {"error": ...} out). checkContentCall and checkContentCallTester answer the content map
 * (key to entry) read from the JSON file it is given; rateWallpaper adds 1 to the rank of the
 * entry with the given key in that file; /images/NAME serves the placeholder images from the
 * images folder beside it.
 */
public class ContentServer {

    public static final int DEFAULT_PORT = 8765;

    private final Gson gson = new GsonBuilder().setPrettyPrinting().create();
    private final File contentFile;
    private final File imagesDir;
    private final HttpServer server;

    public ContentServer(int port, File contentFile, File imagesDir) throws IOException {
        this.contentFile = contentFile;
        this.imagesDir = imagesDir;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/checkContentCall", exchange -> answer(exchange, 200, readContent()));
        server.createContext("/checkContentCallTester", exchange -> answer(exchange, 200, readContent()));
        server.createContext("/rateWallpaper", this::rateWallpaper);
        server.createContext("/images/", this::image);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized JsonObject readContent() throws IOException {
        return JsonParser.parseString(Files.readString(contentFile.toPath())).getAsJsonObject();
    }

    private synchronized void rateWallpaper(HttpExchange exchange) throws IOException {
        JsonObject request = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(),
                StandardCharsets.UTF_8)).getAsJsonObject();
        String key = request.getAsJsonObject("data").get("key").getAsString();
        JsonObject content = readContent();
        JsonObject entry = content.getAsJsonObject(key);
        if (entry == null) {
            JsonObject error = new JsonObject();
            error.addProperty("status", "NOT_FOUND");
            error.addProperty("message", "No wallpaper " + key);
            send(exchange, 404, Collections.singletonMap("error", error));
            return;
        }
        entry.addProperty("rank", entry.get("rank").getAsInt() + 1);
        Files.writeString(contentFile.toPath(), gson.toJson(content));
        answer(exchange, 200, entry);
    }

    private void image(HttpExchange exchange) throws IOException {
        File file = new File(imagesDir, new File(exchange.getRequestURI().getPath()).getName());
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().add("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void answer(HttpExchange exchange, int status, Object result) throws IOException {
        send(exchange, status, Collections.singletonMap("result", result));
    }

    private void send(HttpExchange exchange, int status, Object body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Runs on its own: ContentServer CONTENT_JSON IMAGES_DIR [PORT].
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 2 ? Integer.parseInt(args[2]) : DEFAULT_PORT;
        new ContentServer(port, new File(args[0]), new File(args[1])).start();
        System.out.println("Content server on http://localhost:" + port);
    }
}
