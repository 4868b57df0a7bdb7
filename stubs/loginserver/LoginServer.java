package loginserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the game's login server, on localhost: java loginserver.LoginServer <port>.
 * A posted thirdPlateId that it doesn't know is registered with a new numeric userid (code 1006), a
 * known one gets its userid back (code 1000), an empty one is refused (code 1001).
 */
public class LoginServer {

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    public static HttpServer start(int port) throws IOException {
        Map<String, Long> users = new HashMap<>(); // handled one request at a time
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            String playerId = "";
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv[0].equals("thirdPlateId") && kv.length == 2) {
                    playerId = URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
                }
            }
            String answer;
            if (playerId.isEmpty()) {
                answer = "{\"code\":\"1001\",\"message\":\"player id is empty\"}";
            } else {
                Long userId = users.get(playerId);
                String code = userId == null ? "1006" : "1000";
                if (userId == null) {
                    userId = users.size() + 1L;
                    users.put(playerId, userId);
                }
                answer = "{\"code\":\"" + code + "\",\"message\":\"ok\",\"userid\":" + userId + "}";
            }
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
