// Stand-in for the app's backend, which can't be had here: it answers only what the app calls.
package com.talnetec.zytec.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves a data folder. POST user/update (the user's fields; stored as user_ID.json), POST cloud_disk/check_file (downloadKey; data
 * is true when no such file is in the folder), POST weibo/at_me (userName; data is the weibos of weibos.txt,
 * one JSON object a line, whose content mentions @userName), GET files/NAME (the file, or 404).
 * Replies are {"code":0,"msg":"","data":...}, code 1 on a refusal.
 */
public class BackendServer {

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]));
    }

    public static HttpServer start(int port, File dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange, dataDir);
            } catch (JSONException e) {
                throw new IOException(e);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange, File dataDir) throws IOException, JSONException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/files/")) {
            File file = new File(dataDir, path.substring("/files/".length()));
            if (!file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            exchange.sendResponseHeaders(200, file.length());
            Files.copy(file.toPath(), exchange.getResponseBody());
            return;
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                form.put(keyValue[0], URLDecoder.decode(keyValue[1], "UTF-8"));
            }
        }
        JSONObject reply = new JSONObject().put("code", 0).put("msg", "");
        switch (path) {
            case "/user/update":
                if (form.getOrDefault("userName", "").isEmpty()) {
                    reply.put("code", 1).put("msg", "用户名不能为空");
                } else {
                    Files.write(new File(dataDir, "user_" + form.get("id") + ".json").toPath(),
                            new JSONObject(form).toString().getBytes(StandardCharsets.UTF_8));
                }
                break;
            case "/cloud_disk/check_file":
                reply.put("data", !new File(dataDir, form.get("downloadKey")).isFile());
                break;
            case "/weibo/at_me":
                JSONArray weibos = new JSONArray();
                File weiboFile = new File(dataDir, "weibos.txt");
                if (weiboFile.isFile()) {
                    for (String line : Files.readAllLines(weiboFile.toPath(), StandardCharsets.UTF_8)) {
                        JSONObject weibo = new JSONObject(line);
                        if (weibo.optString("content").contains("@" + form.get("userName"))) {
                            weibos.put(weibo);
                        }
                    }
                }
                reply.put("data", weibos);
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                return;
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
