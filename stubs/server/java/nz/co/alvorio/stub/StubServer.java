// Stand-in for the retailer's REST server (the app's /v4 API), which can't be had here; not part of the app.
// Loopback only; port from system property stub.port (default 18089, 0 = any free port).
package nz.co.alvorio.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {

  /** An API error: HTTP status plus the E-code and message the app's error parser reads. */
  static final class Fail extends RuntimeException {
    private static final long serialVersionUID = 1L;
    final int http;
    final int code;

    Fail(int http, int code, String message) {
      super(message);
      this.http = http;
      this.code = code;
    }
  }

  /** One request as the handlers see it. */
  static final class Req {
    String[] p;
    Map<String, String> q = new HashMap<>();
    JsonObject body = new JsonObject();
    StubStore.Token token;
    String userAgent;
  }

  interface Handler {
    Object handle(Req r);
  }

  private static final class Route {
    final String method;
    final Pattern path;
    final boolean open;
    final Handler handler;

    Route(String method, String path, boolean open, Handler handler) {
      this.method = method;
      this.path = Pattern.compile(path);
      this.open = open;
      this.handler = handler;
    }
  }

  private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
  private static final Pattern OAUTH_TOKEN = Pattern.compile("oauth_token=\"([^\"]*)\"");

  private final HttpServer server;
  private final ExecutorService executor;
  private final StubStore store;
  private final List<Route> routes = new ArrayList<>();

  private StubServer(HttpServer server, StubStore store) {
    this.server = server;
    this.store = store;
    this.executor = Executors.newFixedThreadPool(4, task -> {
      Thread t = new Thread(task, "stub-server");
      t.setDaemon(true);
      return t;
    });
    addRoutes();
    server.createContext("/", this::serve);
    server.setExecutor(executor);
  }

  public static StubServer start() {
    try {
      JsonObject seed;
      try (InputStream in = StubServer.class.getResourceAsStream("/stub-data.json")) {
        if (in == null) {
          throw new IllegalStateException("stub-data.json is not on the class path");
        }
        seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
      }
      int port = Integer.getInteger("stub.port", 18089);
      HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
      StubServer stub = new StubServer(http, new StubStore(seed));
      http.start();
      return stub;
    } catch (IOException e) {
      throw new IllegalStateException("Stub server could not start", e);
    }
  }

  public int port() {
    return server.getAddress().getPort();
  }

  public void stop() {
    server.stop(0);
    executor.shutdownNow();
  }

  /** Publishes the lowest client_version the server serves, as the retailer does to force an upgrade. */
  public void publishMinClientVersion(String version) {
    synchronized (store) {
      store.publishMinClientVersion(version);
    }
  }

  public static void main(String[] args) {
    StubServer stub = start();
    System.out.println("Stub server listening on http://127.0.0.1:" + stub.port());
  }

  private void route(String method, String path, Handler handler) {
    routes.add(new Route(method, path, false, handler));
  }

  private void addRoutes() {
    StubStore s = store;
    String acct = "/v4/accounts/([^/]+)";
    String prop = "/v4/properties/(\\d+)";
    routes.add(new Route("POST", "/v4/tokens", true, s::signIn));
    routes.add(new Route("POST", "/v4/forgot_password", true, s::forgotPassword));
    routes.add(new Route("POST", "/v4/mobile_metrics", true, s::mobileMetrics));
    route("GET", "/v4/tokens", s::devices);
    route("PUT", "/v4/tokens", s::updateDevice);
    route("DELETE", "/v4/tokens", s::revokeOthers);
    route("DELETE", "/v4/token", s::revokeOwn);
    route("DELETE", "/v4/token/(\\d+)", s::revokeOne);
    route("POST", "/v4/single_use_tokens", s::singleUseToken);
    route("GET", "/v4/accounts", s::customer);
    route("GET", acct + "/customer_web_chat_status", s::chatStatus);
    route("GET", acct + "/timeline", s::timeline);
    route("GET", acct + "/summary", s::summary);
    route("GET", acct + "/reviews", s::reviews);
    route("GET", acct + "/reviews/([^/]+)", s::productsUsed);
    route("GET", acct + "/alerts", s::alerts);
    route("GET", acct + "/contact_info", s::contactInfo);
    route("POST", acct + "/contact_us", s::contactUs);
    route("POST", acct + "/test_push_notifications", s::testPush);
    route("POST", acct + "/notifications/read", s::markRead);
    route("GET", acct + "/settings/notifications_extended", s::notifications);
    route("PUT", acct + "/settings/notifications_extended", s::updateNotifications);
    route("GET", acct + "/downloads/txn/(\\d+)", s::pdf);
    route("PUT", acct + "/default_payment_methods", s::defaultPaymentMethod);
    route("PUT", acct + "/payment", s::paymentAmount);
    route("GET", acct + "/payment_date", s::paymentDates);
    route("PUT", acct + "/payment_date", s::updatePaymentDate);
    route("GET", acct + "/products", s::products);
    route("GET", acct + "/products/(\\d+)/rates", s::productRates);
    route("POST", acct + "/purchases", s::purchase);
    route("POST", acct + "/balance/transactions", s::topUp);
    route("GET", acct + "/transactions/(\\d+)", s::transaction);
    route("GET", prop + "/usages", r -> s.halfHours(r, false));
    route("GET", prop + "/feed_in_generation", r -> s.halfHours(r, true));
    route("GET", prop + "/register_readings", s::registerReadings);
    route("GET", prop + "/usage", s::dailyUsage);
    route("GET", prop + "/rates", s::rates);
    route("GET", prop + "/interval_data/daily", s::touDaily);
    route("POST", prop + "/readings", s::submitReadings);
    route("GET", prop + "/annotation_categories", s::categories);
    route("POST", prop + "/annotation_categories", s::createCategory);
    route("DELETE", prop + "/annotation_categories/(\\d+)", s::deleteCategory);
    route("GET", prop + "/annotations", s::annotations);
    route("POST", prop + "/annotations", s::saveAnnotation);
    route("PUT", prop + "/annotations/(\\d+)", s::saveAnnotation);
    route("DELETE", prop + "/annotations/(\\d+)", s::deleteAnnotation);
    route("GET", "/v4/contents/switch_in_progress", s::switchingMedia);
    route("GET", "/v4/promotions/current", s::promotion);
    route("GET", "/v4/legal", s::legal);
    route("GET", "/v4/help/faq", s::help);
    route("POST", "/v4/feedback", s::feedback);
  }

  private void serve(HttpExchange ex) throws IOException {
    int status = 200;
    byte[] out;
    String type = "application/json; charset=utf-8";
    try {
      Object data;
      synchronized (store) {
        data = dispatch(ex);
      }
      if (data == null) {
        // a call that the app reads no answer from (declared Void): no content
        ex.sendResponseHeaders(204, -1);
        ex.close();
        return;
      }
      if (data instanceof byte[]) {
        out = (byte[]) data;
        type = "application/pdf";
      } else {
        JsonObject env = new JsonObject();
        env.addProperty("result", "success");
        env.addProperty("version", "4");
        env.add("data", StubStore.pub((JsonElement) data));
        out = GSON.toJson(env).getBytes(StandardCharsets.UTF_8);
      }
    } catch (Fail f) {
      status = f.http;
      out = error(f.code, f.getMessage());
    } catch (RuntimeException e) {
      status = 500;
      out = error(0, "Internal error: " + e);
    }
    ex.getResponseHeaders().set("Content-Type", type);
    ex.sendResponseHeaders(status, out.length);
    try (OutputStream os = ex.getResponseBody()) {
      os.write(out);
    }
  }

  private static byte[] error(int code, String message) {
    JsonObject env = new JsonObject();
    env.addProperty("result", "error");
    env.addProperty("version", "4");
    env.addProperty("error_code", "E" + code);
    env.addProperty("error_message", message);
    env.addProperty("error_description", message);
    return GSON.toJson(env).getBytes(StandardCharsets.UTF_8);
  }

  private Object dispatch(HttpExchange ex) throws IOException {
    String path = ex.getRequestURI().getRawPath();
    if (path.length() > 1 && path.endsWith("/")) {
      path = path.substring(0, path.length() - 1);
    }
    String method = ex.getRequestMethod();
    for (Route route : routes) {
      Matcher m = route.path.matcher(path);
      if (!route.method.equals(method) || !m.matches()) {
        continue;
      }
      Req r = new Req();
      r.p = new String[m.groupCount() + 1];
      for (int i = 1; i <= m.groupCount(); i++) {
        r.p[i] = decode(m.group(i));
      }
      formInto(ex.getRequestURI().getRawQuery(), null, r.q);
      store.checkClientVersion(r.q.get("client_version"));
      r.userAgent = ex.getRequestHeaders().getFirst("User-Agent");
      r.body = body(ex);
      r.token = store.token(oauthToken(ex.getRequestHeaders().getFirst("Authorization")));
      if (r.token == null && !route.open) {
        throw new Fail(401, 321, "Invalid or revoked OAuth token");
      }
      return route.handler.handle(r);
    }
    throw new Fail(404, 327, "No such endpoint: " + method + " " + path);
  }

  private static String oauthToken(String header) {
    if (header == null) {
      return null;
    }
    Matcher m = OAUTH_TOKEN.matcher(header);
    return m.find() ? decode(m.group(1)) : null;
  }

  /** Reads a JSON or form-encoded body (with a[b] and a[][b] nesting) into one JSON object. */
  private static JsonObject body(HttpExchange ex) throws IOException {
    String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
    if (text.isEmpty()) {
      return new JsonObject();
    }
    if (text.startsWith("{")) {
      return JsonParser.parseString(text).getAsJsonObject();
    }
    JsonObject form = new JsonObject();
    formInto(text, form, null);
    return form;
  }

  private static void formInto(String raw, JsonObject json, Map<String, String> flat) {
    if (raw == null || raw.isEmpty()) {
      return;
    }
    for (String pair : raw.split("&")) {
      int eq = pair.indexOf('=');
      String key = decode(eq < 0 ? pair : pair.substring(0, eq));
      String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
      if (flat != null) {
        flat.put(key, value);
      } else {
        put(json, key, value);
      }
    }
  }

  private static void put(JsonObject root, String key, String value) {
    List<String> parts = new ArrayList<>();
    int open = key.indexOf('[');
    parts.add(open < 0 ? key : key.substring(0, open));
    for (Matcher m = Pattern.compile("\\[([^]]*)]").matcher(key); m.find(); ) {
      parts.add(m.group(1));
    }
    JsonElement node = root;
    for (int i = 0; i < parts.size(); i++) {
      String part = parts.get(i);
      boolean last = i == parts.size() - 1;
      String next = last ? null : parts.get(i + 1);
      if (node.isJsonArray()) {
        JsonArray arr = node.getAsJsonArray();
        if (last) {
          arr.add(value);
          return;
        }
        // a[][x]: continue the last element unless it already holds x
        JsonElement tail = arr.size() == 0 ? null : arr.get(arr.size() - 1);
        if (tail == null || !tail.isJsonObject() || tail.getAsJsonObject().has(next)) {
          tail = new JsonObject();
          arr.add(tail);
        }
        node = tail;
        continue;
      }
      JsonObject obj = node.getAsJsonObject();
      if (last) {
        obj.addProperty(part, value);
        return;
      }
      if (!obj.has(part)) {
        obj.add(part, next.isEmpty() ? new JsonArray() : new JsonObject());
      }
      node = obj.get(part);
    }
  }

  private static String decode(String s) {
    return URLDecoder.decode(s, StandardCharsets.UTF_8);
  }
}
