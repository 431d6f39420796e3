/*
 * start reads data.txt once, splitting each line on '|' into account, package and bucket records,
 * then binds one handler for all paths on the loopback address. handle decodes the URL-encoded
 * body and picks a builder by exact path under the instance lock. It writes the resulting nested
 * maps and lists as JSON, with numbers bare and other leaves as quoted strings. login issues a
 * random UUID token that coins matches against the raw Authorization header. A /thumbs/ file is
 * sent only when some bucket names it, and other unmatched paths get 404.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.UUID;

/**
 * Stand-in for the app's API server, which can't be had: a small working replacement on the JDK's
 * HTTP server. It keeps accounts, coin balances, coin packages and buckets in memory, loaded from
 * data.txt beside it, and serves the buckets' thumbnails. Every answer is HTTP 200 with its
 * status_code in the JSON body.
 * Run from the project folder: java stubs/server/stubserver/StubApiServer.java [port]
 */
public class StubApiServer {
    static final Path DIR = Paths.get("stubs", "server");

    private final Map<String, String[]> accountsByEmail = new HashMap<>();
    private final Map<String, String[]> accountsByToken = new HashMap<>();
    private final List<String[]> packages = new ArrayList<>();
    private final List<String[]> buckets = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port);
        System.out.println("Stub API server at http://localhost:" + port + "/");
    }

    public static HttpServer start(int port) throws IOException {
        StubApiServer api = new StubApiServer();
        for (String line : Files.readAllLines(DIR.resolve("data.txt"))) {
            String[] fields = line.split("\\|", -1);
            if (fields[0].equals("account"))
                api.accountsByEmail.put(fields[2], Arrays.copyOfRange(fields, 1, 5));
            else if (fields[0].equals("package"))
                api.packages.add(Arrays.copyOfRange(fields, 1, 4));
            else if (fields[0].equals("bucket"))
                api.buckets.add(Arrays.copyOfRange(fields, 1, 4));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", api::handle);
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        Object answer;
        synchronized (this) {
            switch (path) {
                case "/customers/register": answer = register(form); break;
                case "/customers/login": answer = login(form); break;
                case "/customers/coins": answer = coins(exchange.getRequestHeaders().getFirst("Authorization")); break;
                case "/packages": answer = packages(); break;
                case "/buckets": answer = buckets("http://" + exchange.getRequestHeaders().getFirst("Host") + "/thumbs/"); break;
                default: answer = null;
            }
        }
        String thumb = path.startsWith("/thumbs/") ? path.substring("/thumbs/".length()) : null;
        if (answer != null)
            send(exchange, 200, "application/json", json(answer).getBytes(StandardCharsets.UTF_8));
        else if (thumb != null && buckets.stream().anyMatch(bucket -> bucket[1].equals(thumb)))
            send(exchange, 200, "image/png", Files.readAllBytes(DIR.resolve(thumb)));
        else
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
    }

    private Map<String, Object> register(Map<String, String> form) {
        String email = form.getOrDefault("email", "");
        String password = form.getOrDefault("password", "");
        if (email.isEmpty() || password.isEmpty())
            return error(400, "The email and password are required.");
        if (accountsByEmail.containsKey(email))
            return error(202, "The email has already been taken.");
        String id = "u" + (1001 + accountsByEmail.size());
        accountsByEmail.put(email, new String[]{id, email, password, "0"});
        return status(201, "Your account has been created.");
    }

    private Map<String, Object> login(Map<String, String> form) {
        String[] account = accountsByEmail.get(form.get("email"));
        if (account == null || !account[2].equals(form.get("password")))
            return error(401, "Invalid email or password.");
        String token = UUID.randomUUID().toString();
        accountsByToken.put(token, account);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("_id", account[0]);
        data.put("token", token);
        data.put("coins", account[3]);
        Map<String, Object> answer = status(200, "Logged in.");
        answer.put("data", data);
        return answer;
    }

    private Map<String, Object> coins(String token) {
        String[] account = token == null ? null : accountsByToken.get(token);
        if (account == null)
            return error(401, "Invalid auth token.");
        Map<String, Object> answer = status(200, "Coins.");
        answer.put("data", Collections.singletonMap("coins", account[3]));
        return answer;
    }

    private Map<String, Object> packages() {
        List<Object> list = new ArrayList<>();
        for (String[] coinPackage : packages) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("_id", coinPackage[0]);
            item.put("price", Integer.parseInt(coinPackage[1]));
            item.put("coins", coinPackage[2]);
            list.add(item);
        }
        Map<String, Object> answer = status(200, "Coin packages.");
        answer.put("data", Collections.singletonMap("list", list));
        return answer;
    }

    private Map<String, Object> buckets(String thumbUrl) {
        List<Object> list = new ArrayList<>();
        for (String[] bucket : buckets) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("code", bucket[0]);
            item.put("name", bucket[2]);
            if (!bucket[1].isEmpty())
                item.put("photo", Collections.singletonMap("thumb", thumbUrl + bucket[1]));
            list.add(item);
        }
        Map<String, Object> answer = status(200, "Buckets.");
        answer.put("data", list);
        return answer;
    }

    private static Map<String, Object> status(int statusCode, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status_code", statusCode);
        answer.put("message", message);
        return answer;
    }

    private static Map<String, Object> error(int statusCode, String message) {
        Map<String, Object> answer = status(statusCode, message);
        answer.put("error_messages", Collections.singletonList(message));
        return answer;
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int split = pair.indexOf('=');
            if (split > 0)
                form.put(URLDecoder.decode(pair.substring(0, split), "UTF-8"), URLDecoder.decode(pair.substring(split + 1), "UTF-8"));
        }
        return form;
    }

    private static String json(Object value) {
        StringJoiner out;
        if (value instanceof Map) {
            out = new StringJoiner(",", "{", "}");
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet())
                out.add(json(entry.getKey()) + ":" + json(entry.getValue()));
        } else if (value instanceof List) {
            out = new StringJoiner(",", "[", "]");
            for (Object item : (List<?>) value)
                out.add(json(item));
        } else if (value instanceof Number)
            return value.toString();
        else
            return "\"" + value.toString().replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
        return out.toString();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
