package com.tallavik.shareapp;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the app's own ads-properties backend (unreachable here), test side only: a JDK
 * HttpServer on a free loopback port answering POST /ads-properties from ads-properties.json.
 * The posted "app" found there gets {"code":"200","data":{ids}}, any other {"code":"404"}.
 * While it runs, the system property shareapp.api points APIClient at it.
 */
public final class AdsPropertiesServer implements AutoCloseable {
    private final HttpServer server;
    private final JsonObject apps;
    private final AtomicInteger requests = new AtomicInteger();

    private AdsPropertiesServer(JsonObject apps) throws IOException {
        this.apps = apps;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ads-properties", this::answer);
        server.start();
        System.setProperty("shareapp.api", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Serves the apps of ads-properties.json. */
    public static AdsPropertiesServer start() throws IOException {
        try (Reader in = new InputStreamReader(
                AdsPropertiesServer.class.getResourceAsStream("/ads-properties.json"), StandardCharsets.UTF_8)) {
            return new AdsPropertiesServer(new JsonParser().parse(in).getAsJsonObject().getAsJsonObject("apps"));
        }
    }

    /** Serves the given apps (name to ad ids) instead. */
    public static AdsPropertiesServer start(JsonObject apps) throws IOException {
        return new AdsPropertiesServer(apps);
    }

    /** POST requests answered so far. */
    public int requests() {
        return requests.get();
    }

    private void answer(HttpExchange exchange) throws IOException {
        JsonObject reply = new JsonObject();
        int status = 405;
        if ("POST".equals(exchange.getRequestMethod())) {
            requests.incrementAndGet();
            status = 200;
            try (Reader in = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                JsonObject body = new JsonParser().parse(in).getAsJsonObject();
                String app = body.has("app") ? body.get("app").getAsString() : "";
                if (apps.has(app)) {
                    reply.addProperty("code", "200");
                    reply.add("data", apps.get(app));
                } else {
                    reply.addProperty("code", "404");
                }
            }
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        System.clearProperty("shareapp.api");
        server.stop(0);
    }
}
