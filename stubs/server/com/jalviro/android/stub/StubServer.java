// Stand-in for the app's server, which is not to be had: the JDK's HTTP server on this machine,
// answering the app's calls from stubs/server-data.json. Used by the tests and the start.
package com.jalviro.android.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Checks the password at login and the token on every other call; favourites are kept per user
 * as real state.
 */
public final class StubServer {

    /** Paths that answer 503, as the real server does while its back end is down. */
    public final Set<String> unavailable = ConcurrentHashMap.newKeySet();

    private final HttpServer http;
    private final String base;
    private final JSONArray users;
    private final JSONArray categories;
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Set<Integer>> favorites = new HashMap<>();

    public StubServer() throws IOException, JSONException {
        JSONObject data = new JSONObject(read(StubServer.class.getResourceAsStream("/server-data.json")));
        users = data.getJSONArray("users");
        categories = data.getJSONArray("categories");
        for (int i = 0; i < users.length(); i++) {
            JSONArray ids = users.getJSONObject(i).getJSONArray("favorites");
            Set<Integer> set = new HashSet<>();
            for (int j = 0; j < ids.length(); j++) {
                set.add(ids.getInt(j));
            }
            favorites.put(users.getJSONObject(i).getString("email"), set);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
        base = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/";
    }

    public String url() {
        return base;
    }

    public Set<Integer> favorites(String email) {
        return favorites.get(email);
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String answer;
        try {
            answer = route(exchange).toString();
        } catch (Exception e) {
            status = e instanceof Refusal ? ((Refusal) e).status : 500;
            answer = "{\"error\": " + JSONObject.quote(String.valueOf(e.getMessage())) + "}";
        }
        byte[] bytes = answer.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized Object route(HttpExchange exchange) throws Exception {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        if (unavailable.contains(path)) {
            throw new Refusal(503, "Service unavailable");
        }
        if (method.equals("POST") && path.equals("/login")) {
            JSONObject body = new JSONObject(read(exchange.getRequestBody()));
            JSONObject user = find(users, "email", body.optString("email"));
            if (user == null || !user.getString("password").equals(body.optString("password"))) {
                throw new Refusal(401, "Wrong email or password");
            }
            String token = UUID.randomUUID().toString();
            tokens.put(token, user.getString("email"));
            return new JSONObject().put("token", token);
        }
        String email = tokens.get(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")).replace("Bearer ", ""));
        if (email == null) {
            throw new Refusal(401, "Please sign in again");
        }
        Set<Integer> mine = favorites.get(email);
        if (method.equals("GET") && path.equals("/categories")) {
            return categories(mine);
        }
        String[] parts = path.split("/");
        JSONObject chapter = parts.length > 2 ? chapter(parts[2]) : null;
        if (chapter == null) {
            throw new Refusal(404, "No such chapter");
        }
        int id = chapter.getInt("id");
        if (path.equals("/favorites/" + id) && method.equals("PUT")) {
            mine.add(id);
            return new JSONObject().put("success", true);
        }
        if (path.equals("/favorites/" + id) && method.equals("DELETE")) {
            mine.remove(id);
            return new JSONObject().put("success", true);
        }
        if (path.equals("/chapters/" + id + "/video") && method.equals("GET")) {
            if (!chapter.getBoolean("hasAccess")) {
                throw new Refusal(403, "Subscription required");
            }
            return new JSONObject().put("videoUrl", base + chapter.getString("videoUrl"));
        }
        throw new Refusal(404, "Not found");
    }

    private JSONArray categories(Set<Integer> mine) throws JSONException {
        JSONArray answer = new JSONArray();
        for (int i = 0; i < categories.length(); i++) {
            JSONArray chapters = categories.getJSONObject(i).getJSONArray("chapters");
            JSONArray listed = new JSONArray();
            for (int j = 0; j < chapters.length(); j++) {
                JSONObject chapter = chapters.getJSONObject(j);
                JSONObject copy = new JSONObject(chapter, new String[]{"id", "title", "type", "hasAccess"});
                for (String link : new String[]{"previewImage", "enrollImage", "downloadLink"}) {
                    copy.put(link, base + chapter.getString(link));
                }
                listed.put(copy.put("favorite", mine.contains(chapter.getInt("id"))));
            }
            answer.put(new JSONObject().put("title", categories.getJSONObject(i).getString("title")).put("chapters", listed));
        }
        return answer;
    }

    private JSONObject chapter(String id) throws JSONException {
        for (int i = 0; i < categories.length(); i++) {
            JSONObject found = find(categories.getJSONObject(i).getJSONArray("chapters"), "id", id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static JSONObject find(JSONArray array, String key, String value) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            if (array.getJSONObject(i).getString(key).equals(value)) {
                return array.getJSONObject(i);
            }
        }
        return null;
    }

    private static String read(InputStream in) {
        Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
        return scanner.hasNext() ? scanner.next() : "";
    }

    private static final class Refusal extends Exception {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
