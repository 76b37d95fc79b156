/*
 * Stand-in for the app's API server, which can't be had here: serves GET /domain and
 * GET /productTags?skip=&limit= on 127.0.0.1 from api-data.json (beside this file, on the test
 * classpath). Run alone: java -cp target/test-classes:<gson jar> com.ixdelin.stubs.ApiServer 8080
 */
package com.ixdelin.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class ApiServer {

    private final HttpServer server;
    private final JsonObject data;

    private ApiServer(int port, String dataFile) throws IOException {
        data = JsonParser.parseReader(new InputStreamReader(
                ApiServer.class.getResourceAsStream(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/domain", exchange -> send(exchange, data.get("domain").toString()));
        server.createContext("/productTags", exchange -> send(exchange, productTags(exchange)));
        server.start();
    }

    public static ApiServer start(int port) throws IOException {
        return start(port, "/api-data.json");
    }

    // Serves another data file from the classpath, e.g. a test's own.
    public static ApiServer start(int port, String dataFile) throws IOException {
        return new ApiServer(port, dataFile);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private String productTags(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
        }
        JsonArray tags = data.getAsJsonArray("productTags");
        int skip = Integer.parseInt(query.getOrDefault("skip", "0"));
        int limit = Integer.parseInt(query.getOrDefault("limit", "100"));
        JsonArray page = new JsonArray();
        for (int i = skip; i < tags.size() && i < skip + limit; i++) {
            page.add(tags.get(i));
        }
        JsonObject result = new JsonObject();
        result.add("results", page);
        return result.toString();
    }

    private static void send(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in at " + server.url());
    }
}
