/*
 * Stand-in for the bonus-task server, which can't be had here: a small HTTP server on localhost
 * that answers BonusTask's POST with the user's stored task list, the file <uid>.json in its data
 * folder ({"appSize": ..., "taskList": [...]}). A request without uid, alterkey or a numeric
 * "precise" header is refused with 400; an unknown user gets 404.
 *
 * Run: java -cp target/classes bonusserver.BonusTaskServer [port] [data folder]
 * (defaults: 8089, stubs/bonusserver/data).
 */
package bonusserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public final class BonusTaskServer {
  public static final String PATH = "/bonus/tasks";

  private BonusTaskServer() {
  }

  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
    Path data = Paths.get(args.length > 1 ? args[1] : "stubs/bonusserver/data");
    HttpServer server = start(port, data);
    System.out.println("Bonus-task server on http://localhost:" + server.getAddress().getPort() + PATH);
  }

  /** Starts the server on localhost; port 0 takes a free one. */
  public static HttpServer start(int port, Path data) throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
    server.createContext(PATH, exchange -> {
      try {
        answer(exchange, data);
      } finally {
        exchange.close();
      }
    });
    server.start();
    return server;
  }

  private static void answer(HttpExchange exchange, Path data) throws IOException {
    if (!"POST".equals(exchange.getRequestMethod())) {
      send(exchange, 405, "POST only");
      return;
    }
    Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    String uid = form.get("uid");
    String alterKey = form.get("alterkey");
    String precise = exchange.getRequestHeaders().getFirst("precise");
    if (uid == null || !uid.matches("\\w+") || alterKey == null || alterKey.isEmpty()
        || precise == null || !precise.matches("-?\\d+")) {
      send(exchange, 400, "uid, alterkey and a numeric precise header are required");
      return;
    }
    Path tasks = data.resolve(uid + ".json");
    if (!Files.isRegularFile(tasks)) {
      send(exchange, 404, "unknown user");
      return;
    }
    send(exchange, 200, Files.readString(tasks));
  }

  private static Map<String, String> parseForm(String body) {
    Map<String, String> form = new HashMap<>();
    for (String pair : body.split("&")) {
      int eq = pair.indexOf('=');
      if (eq > 0) {
        form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
      }
    }
    return form;
  }

  private static void send(HttpExchange exchange, int status, String body) throws IOException {
    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/json" : "text/plain");
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }
}
