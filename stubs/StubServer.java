/*
 * Stand-in for the BribeZa server, for trying the client on this machine. The real server hands
 * out work to many machines and is not rebuilt here: this one only keeps accounts in memory.
 *   POST /register  username, password           -> "OK", or "TAKEN" when the name is taken
 *   POST /login     username, password, charity  -> "OK" (the charity is kept), or "DENIED"
 * Run it with: java stubs/StubServer.java [port]   (the port defaults to 8765)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {
    static final Map<String, String> passwords = new ConcurrentHashMap<>();
    static final Map<String, String> charities = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        int port = (args.length > 0) ? Integer.parseInt(args[0]) : 8765;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/register", exchange -> {
            Map<String, String> form = ReadForm(exchange);
            boolean added = passwords.putIfAbsent(form.get("username"), form.get("password")) == null;
            Reply(exchange, added ? "OK" : "TAKEN");
        });
        server.createContext("/login", exchange -> {
            Map<String, String> form = ReadForm(exchange);
            boolean match = form.get("password").equals(passwords.get(form.get("username")));
            if (match) {
                charities.put(form.get("username"), form.get("charity"));
            }
            Reply(exchange, match ? "OK" : "DENIED");
        });
        server.start();
        System.out.println("Stub server listening on http://localhost:" + port);
    }

    static Map<String, String> ReadForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    (kv.length > 1) ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return form;
    }

    static void Reply(HttpExchange exchange, String word) throws IOException {
        byte[] bytes = word.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
