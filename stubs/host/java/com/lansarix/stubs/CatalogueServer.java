// Replacement for the catalogue server (not reachable here): a small HTTP server on loopback that
// pages through its own data file, catalogue/pictures.json, and serves each picture's SVG and preview.
package com.lansarix.stubs;

import android.content.Context;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lansarix.polyart.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CatalogueServer {
    public static final int STAT_OK = 10000;
    public static final int STAT_NO_MORE = 10004;

    private final HttpServer mServer;
    private final String mBaseUrl;
    private final List<Picture> mPictures; // newest (highest id) first
    private final Gson mGson = new Gson();

    static class Picture {
        int id;
        int charges;
        int bgStyle;
        String svg;
        String preview;
    }

    static class PageRequest {
        int appId;
        int minId;
        int count;
    }

    /** Starts the server where the app's setting catalogue_base_url points. */
    public static CatalogueServer start(Context context) throws IOException {
        return new CatalogueServer(context.getString(R.string.catalogue_base_url));
    }

    public CatalogueServer(String baseUrl) throws IOException {
        mBaseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        URI uri = URI.create(mBaseUrl);
        mPictures = mGson.fromJson(new InputStreamReader(resource("pictures.json"), StandardCharsets.UTF_8),
                new TypeToken<List<Picture>>() { }.getType());
        mPictures.sort((a, b) -> b.id - a.id);
        mServer = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        mServer.createContext("/poly/list", this::page);
        mServer.createContext("/svg/", exchange -> file(exchange, "image/svg+xml"));
        mServer.createContext("/preview/", exchange -> file(exchange, "image/png"));
        mServer.start();
    }

    public void stop() {
        mServer.stop(0);
    }

    /**
     * The pictures with an id below minId (all of them when minId is 0), newest first, at most count:
     * stat 10000 with the page's smallest id as minId, or stat 10004 and no item when none is left.
     */
    private void page(HttpExchange exchange) throws IOException {
        PageRequest request = mGson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8),
                PageRequest.class);
        List<Map<String, Object>> list = new ArrayList<>();
        int minId = request.minId;
        for (Picture picture : mPictures) {
            if (list.size() < request.count && (request.minId == 0 || picture.id < request.minId)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", picture.id);
                item.put("type", 0);
                item.put("charges", picture.charges);
                item.put("bgStyle", picture.bgStyle);
                item.put("svgUrl", mBaseUrl + "svg/" + picture.svg);
                item.put("previewUrl", mBaseUrl + "preview/" + picture.preview);
                list.add(item);
                minId = picture.id;
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("stat", list.isEmpty() ? STAT_NO_MORE : STAT_OK);
        answer.put("mess", list.isEmpty() ? "no more pictures" : "ok");
        answer.put("minId", minId);
        answer.put("list", list);
        send(exchange, 200, "application/json; charset=utf-8", mGson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange exchange, String type) throws IOException {
        String path = exchange.getRequestURI().getPath();
        InputStream in = resource(path.substring(path.lastIndexOf('/') + 1));
        if (in == null) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] bytes = in.readAllBytes();
        in.close();
        send(exchange, 200, type, bytes);
    }

    private static InputStream resource(String name) {
        return CatalogueServer.class.getResourceAsStream("/catalogue/" + name);
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
