// Stand-in for the retailer's REST server (the app's /v4 API), which can't be had here; not part of the app.
// Keeps the data of stub-data.json in memory and computes every answer from it.
package nz.co.alvorio.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;

import nz.co.alvorio.stub.StubServer.Fail;
import nz.co.alvorio.stub.StubServer.Req;

final class StubStore {

  /** An issued OAuth token and the device it was issued to. */
  static final class Token {
    int id;
    String token;
    String secret;
    JsonObject customer;
    String deviceKey;
    String deviceName;
    String deviceType;
    String osVersion = "";
    ZonedDateTime created;
    ZonedDateTime last;
  }

  /** One billing period's figures, for the whole account or one property. */
  private static final class Stats {
    int days;
    double units;
    double usageCost;
    double daily;
    double exportKwh;
    double credit;

    double cost() {
      return usageCost + daily - credit;
    }
  }

  private static final ZoneId Z = ZoneId.systemDefault();
  private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx");
  private static final DateTimeFormatter FLEX = new DateTimeFormatterBuilder()
      .append(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
      .optionalStart().appendOffset("+HH:MM", "Z").optionalEnd()
      .optionalStart().appendOffset("+HHMM", "Z").optionalEnd().toFormatter();
  private static final SecureRandom RANDOM = new SecureRandom();
  private static final double GST = 1.15;

  private final JsonObject seed;
  private final List<Token> tokens = new ArrayList<>();
  private final Map<Integer, JsonObject> txns = new HashMap<>();
  private final Map<String, double[][]> dayCache = new HashMap<>();
  private int nextId = 1000;

  StubStore(JsonObject data) {
    seed = data;
    relativeDates(seed);
    for (JsonElement c : seed.getAsJsonArray("customers")) {
      for (JsonObject acct : objects(c.getAsJsonObject(), "accounts")) {
        acct.add("_notifications", seed.get("notifications").deepCopy());
        for (JsonObject p : objects(acct, "properties")) {
          p.add("_categories", seed.get("annotation_categories").deepCopy());
          seedReadings(p);
        }
      }
    }
    for (JsonObject d : objects(seed, "devices")) {
      Token t = issue(seed.getAsJsonArray("customers").get(d.get("customer").getAsInt()).getAsJsonObject());
      t.deviceName = s(d, "device_name");
      t.deviceType = s(d, "device_type");
      t.osVersion = s(d, "os_version");
      t.created = ZonedDateTime.now(Z).plusDays(d.get("created").getAsInt());
      t.last = ZonedDateTime.now(Z).plusDays(d.get("last").getAsInt());
    }
  }

  // ---- client version ----

  /** Refuses a client_version below the seed's min_client_version: the app must be upgraded (E313). */
  void checkClientVersion(String version) {
    String[] sent = version == null ? new String[0] : version.split("\\.");
    String[] min = s(seed, "min_client_version").split("\\.");
    for (int i = 0; i < sent.length && i < min.length; i++) {
      int d = Integer.compare(Integer.parseInt(sent[i]), Integer.parseInt(min[i]));
      if (d > 0) return;
      if (d < 0) throw new Fail(403, 313, "This version of the app is no longer supported. Please update it.");
    }
  }

  void publishMinClientVersion(String version) {
    seed.addProperty("min_client_version", version);
  }

  // ---- sign-in, tokens and devices ----

  Token token(String value) {
    for (Token t : tokens) {
      if (t.token.equals(value)) {
        t.last = ZonedDateTime.now(Z);
        return t;
      }
    }
    return null;
  }

  private Token issue(JsonObject customer) {
    Token t = new Token();
    t.id = nextId++;
    t.token = hex(16);
    t.secret = hex(20);
    t.customer = customer;
    t.created = t.last = ZonedDateTime.now(Z);
    tokens.add(t);
    return t;
  }

  Object signIn(Req r) {
    JsonObject login = login(s(r.body, "email"));
    if (login == null || !s(login, "password").equals(s(r.body, "password"))) {
      throw new Fail(401, 301, "That email and password don't match an account.");
    }
    String mfa = s(login, "mfa_code");
    if (mfa != null && blank(s(r.body, "mfa_code"))) {
      throw new Fail(401, 302, "Enter the code we sent to your phone.");
    }
    if (mfa != null && !mfa.equals(s(r.body, "mfa_code").trim())) {
      throw new Fail(401, 907, "That code is not right. Please try again.");
    }
    JsonObject customer = seed.getAsJsonArray("customers").get(login.get("customer").getAsInt()).getAsJsonObject();
    Token t = issue(customer);
    device(t, r.body);
    JsonObject out = new JsonObject();
    out.addProperty("first_name", s(customer, "first_name"));
    out.addProperty("last_name", s(customer, "last_name"));
    out.addProperty("token", t.token);
    out.addProperty("secret", t.secret);
    return out;
  }

  private void device(Token t, JsonObject body) {
    if (body.has("device_key")) t.deviceKey = s(body, "device_key");
    if (body.has("device_name")) t.deviceName = s(body, "device_name");
    if (body.has("device_type")) t.deviceType = s(body, "device_type");
    for (Token other : tokens) {
      if (other != t && other.deviceKey != null && other.deviceKey.equals(t.deviceKey) && !other.osVersion.isEmpty()) {
        t.osVersion = other.osVersion;
      }
    }
  }

  private JsonObject login(String email) {
    for (JsonObject l : objects(seed, "logins")) {
      if (email != null && s(l, "email").equalsIgnoreCase(email.trim())) return l;
    }
    return null;
  }

  Object forgotPassword(Req r) {
    if (login(s(r.body, "email")) == null) {
      throw new Fail(422, 11, "We don't know that email address.");
    }
    return new JsonObject();
  }

  Object mobileMetrics(Req r) {
    String key = s(r.body, "device_key");
    for (Token t : tokens) {
      if (key != null && key.equals(t.deviceKey) && r.body.has("os_version")) t.osVersion = s(r.body, "os_version");
    }
    return new JsonObject();
  }

  Object devices(Req r) {
    JsonArray list = new JsonArray();
    for (Token t : tokens) {
      if (t.customer != r.token.customer) continue;
      JsonObject d = new JsonObject();
      d.addProperty("id", t.id);
      d.addProperty("device_name", t.deviceName == null ? "Unknown device" : t.deviceName);
      d.addProperty("device_type", t.deviceType == null ? "" : t.deviceType);
      d.addProperty("device_key", t.deviceKey);
      d.addProperty("os_version", t.osVersion);
      d.addProperty("iso8601_created_at", ISO.format(t.created));
      d.addProperty("iso8601_time_of_last_request", ISO.format(t.last));
      d.addProperty("current_device", t == r.token);
      list.add(d);
    }
    return list;
  }

  Object updateDevice(Req r) {
    device(r.token, r.body);
    return new JsonObject();
  }

  Object revokeOwn(Req r) {
    tokens.remove(r.token);
    return new JsonObject();
  }

  Object revokeOne(Req r) {
    int id = Integer.parseInt(r.p[1]);
    if (!tokens.removeIf(t -> t.id == id && t.customer == r.token.customer)) {
      throw new Fail(404, 327, "No such device.");
    }
    return new JsonObject();
  }

  Object revokeOthers(Req r) {
    tokens.removeIf(t -> t != r.token && t.customer == r.token.customer);
    return new JsonObject();
  }

  Object singleUseToken(Req r) {
    JsonObject out = new JsonObject();
    out.addProperty("value", hex(12));
    return out;
  }

  // ---- customer, accounts, properties ----

  Object customer(Req r) {
    boolean supplied = false;
    for (JsonObject acct : objects(r.token.customer, "accounts")) {
      for (JsonObject p : objects(acct, "properties")) supplied |= !"archived".equals(s(p, "status"));
    }
    if (!supplied) throw new Fail(422, 318, "None of your properties is active.");
    for (JsonObject acct : objects(r.token.customer, "accounts")) {
      acct.addProperty("unread_notification_count", unread(acct));
      for (JsonObject p : objects(acct, "properties")) {
        double total = 0;
        int n = 0;
        for (LocalDate d = today().minusDays(30); d.isBefore(today()); d = d.plusDays(1)) {
          if (hasData(p, d)) {
            total += units(p, d);
            n++;
          }
        }
        p.addProperty("daily_consumption", r2(n == 0 ? 0 : total / n));
        for (JsonObject reg : objects(p, "registers")) {
          JsonObject last = reg.getAsJsonObject("last_reading");
          LocalDate at = time(s(last, "at")).toLocalDate();
          last.addProperty("since", ChronoUnit.DAYS.between(at, today()) * 86400); // seconds
          long estimate = Math.round(Double.parseDouble(s(last, "value")) + meter(p, reg, at, today()));
          reg.addProperty("estimated_reading", String.valueOf(estimate));
        }
      }
    }
    return r.token.customer;
  }

  private JsonObject account(Req r) {
    for (JsonObject acct : objects(r.token.customer, "accounts")) {
      if (s(acct, "number").equals(r.p[1])) return acct;
    }
    throw new Fail(404, 327, "No such account.");
  }

  private JsonObject property(Req r) {
    for (JsonObject acct : objects(r.token.customer, "accounts")) {
      for (JsonObject p : objects(acct, "properties")) {
        if (p.get("consumer_id").getAsString().equals(r.p[1])) return p;
      }
    }
    throw new Fail(404, 327, "No such property.");
  }

  private JsonObject accountOf(JsonObject customer, JsonObject property) {
    for (JsonObject acct : objects(customer, "accounts")) {
      if (objects(acct, "properties").contains(property)) return acct;
    }
    return null;
  }

  Object chatStatus(Req r) {
    account(r);
    JsonObject chat = seed.getAsJsonObject("contact").getAsJsonObject("chat");
    int hour = ZonedDateTime.now(Z).getHour();
    boolean open = hour >= chat.getAsJsonArray("hours").get(0).getAsInt() && hour < chat.getAsJsonArray("hours").get(1).getAsInt();
    JsonObject status = new JsonObject();
    status.addProperty("status", open ? "online" : "offline");
    status.addProperty("url", open ? s(chat, "url") : null);
    status.addProperty("button", open ? "Chat with us" : null);
    return wrap("customer_web_chat_status", status);
  }

  Object contactInfo(Req r) {
    JsonObject acct = account(r);
    JsonObject contact = seed.getAsJsonObject("contact");
    JsonObject services = new JsonObject();
    services.addProperty("contact_hours", s(contact, "contact_hours"));
    services.addProperty("phone_number", s(contact, "phone_number"));
    JsonArray props = new JsonArray();
    for (JsonObject p : objects(acct, "properties")) {
      JsonObject network = contact.getAsJsonObject("networks").getAsJsonObject(s(p, "utility_type"));
      JsonObject item = network.deepCopy();
      item.addProperty("consumer_id", p.get("consumer_id").getAsString());
      item.addProperty("name", s(p, "name"));
      item.addProperty("icp", s(p, "connection_number"));
      item.addProperty("utility_type", s(p, "utility_type"));
      props.add(item);
    }
    JsonObject us = new JsonObject();
    us.add("customer_services", services);
    us.add("properties", props);
    return wrap("contact_us", us);
  }

  Object contactUs(Req r) {
    JsonObject acct = account(r);
    String text = s(r.body, "text");
    if (blank(text)) throw new Fail(422, 0, "Please enter a message.");
    JsonObject msg = new JsonObject();
    msg.addProperty("text", text);
    msg.addProperty("require_response", s(r.body, "require_response"));
    JsonObject att = r.body.getAsJsonObject("attachment");
    msg.addProperty("attachment_bytes", att == null || blank(s(att, "content")) ? 0 : s(att, "content").length() * 3 / 4);
    array(acct, "_messages").add(msg);
    event(acct, 0, "customer", "Message sent", "We got your message and will reply by email.", 0);
    return null;
  }

  Object feedback(Req r) {
    if (blank(s(r.body, "text"))) throw new Fail(422, 0, "Please enter your feedback.");
    array(seed, "_feedback").add(r.body);
    return new JsonObject();
  }

  Object testPush(Req r) {
    JsonObject acct = account(r);
    long now = System.currentTimeMillis();
    if (acct.has("_last_push") && now - acct.get("_last_push").getAsLong() < 60_000) {
      throw new Fail(429, 905, "Please wait a minute before sending another test notification.");
    }
    acct.addProperty("_last_push", now);
    return new JsonObject();
  }

  Object notifications(Req r) {
    return wrap("notifications", account(r).get("_notifications"));
  }

  Object updateNotifications(Req r) {
    JsonObject stored = account(r).getAsJsonObject("_notifications");
    JsonObject sent = r.body.has("notifications") ? r.body.getAsJsonObject("notifications") : r.body;
    for (String kind : new String[] {"basic", "advanced"}) {
      if (!sent.has(kind)) continue;
      for (JsonElement e : sent.getAsJsonArray(kind)) {
        JsonObject item = e.getAsJsonObject();
        JsonObject match = null;
        for (JsonObject old : objects(stored, kind)) {
          if (s(old, "type").equals(s(item, "type"))) match = old;
        }
        if (match == null) {
          stored.getAsJsonArray(kind).add(item.deepCopy());
          continue;
        }
        for (String key : new String[] {"push_enabled", "email_enabled", "config_value"}) {
          if (item.has(key) && !item.get(key).isJsonNull()) match.add(key, item.get(key));
        }
      }
    }
    return wrap("notifications", stored);
  }

  Object switchingMedia(Req r) {
    return seed.get("switching_media");
  }

  Object legal(Req r) {
    return wrap("links", seed.get("legal"));
  }

  Object help(Req r) {
    return seed.get("help");
  }

  Object promotion(Req r) {
    JsonObject promo = seed.getAsJsonObject("promotion");
    ZonedDateTime now = ZonedDateTime.now(Z);
    if (now.isBefore(time(s(promo, "start_date"))) || now.isAfter(time(s(promo, "end_date")))) {
      throw new Fail(404, 326, "There is no promotion running right now.");
    }
    return wrap("promotion", promo);
  }

  // ---- alerts and timeline ----

  Object alerts(Req r) {
    JsonObject acct = account(r);
    JsonArray list = new JsonArray();
    for (JsonObject a : objects(acct, "_alerts")) list.add(a);
    for (JsonObject p : objects(acct, "properties")) {
      if (!"active".equals(s(p, "status")) || p.get("remote_read").getAsBoolean()) continue;
      LocalDate oldest = today();
      for (JsonObject reg : objects(p, "registers")) {
        LocalDate at = time(s(reg.getAsJsonObject("last_reading"), "at")).toLocalDate();
        if (at.isBefore(oldest)) oldest = at;
      }
      if (ChronoUnit.DAYS.between(oldest, today()) > 30) {
        list.add(alert("meter_read_wanted", p.get("consumer_id").getAsInt(), "Time for a meter reading",
            s(p, "name"), "Send us a reading so your bill uses your real usage.", oldest.plusDays(30), false));
      }
    }
    JsonObject plan = acct.getAsJsonObject("_plan");
    if (plan != null) {
      LocalDate next = time(s(plan, "next_date")).toLocalDate();
      if (!next.isAfter(today().plusDays(5))) {
        list.add(alert("auto_payment_pending", 0, "Payment coming up", money(plan.get("amount").getAsDouble()) + " on " + day(next),
            "Your regular payment will be taken on " + day(next) + ". You can change the date.", today(), true));
      }
    }
    return wrap("alerts", list);
  }

  private static JsonObject alert(String type, int consumerId, String title, String subtitle, String content, LocalDate at, boolean fixed) {
    JsonObject a = new JsonObject();
    a.addProperty("alert_type", type);
    a.addProperty("consumer_id", consumerId);
    a.addProperty("title", title);
    a.addProperty("subtitle", subtitle);
    a.addProperty("content", content);
    a.addProperty("occurred_at", iso(at));
    a.addProperty("fixed_payment_ux", fixed);
    return a;
  }

  private void event(JsonObject acct, int consumerId, String type, String title, String text, int txnId) {
    JsonObject e = new JsonObject();
    e.addProperty("event_object_id", nextId++);
    e.addProperty("consumer_id", consumerId);
    e.addProperty("type", type);
    e.addProperty("title", title);
    e.addProperty("rich_description", text);
    JsonArray lines = new JsonArray();
    lines.add(text);
    e.add("description", lines);
    e.addProperty("txn_id", txnId);
    e.addProperty("occurred_at", ISO.format(ZonedDateTime.now(Z)));
    e.addProperty("app_destination", 5);
    array(acct, "_timeline").add(e);
  }

  /** Stored events plus one statement event per closed billing period, newest first. */
  private List<JsonObject> events(JsonObject acct) {
    List<JsonObject> all = new ArrayList<>(objects(acct, "_timeline"));
    for (JsonObject period : periods(acct)) {
      if (period.get("period").getAsInt() >= 0) continue;
      LocalDate end = time(s(period, "end_date")).toLocalDate();
      int id = end.getYear() * 100 + end.getMonthValue();
      JsonObject e = new JsonObject();
      e.addProperty("event_object_id", id);
      e.addProperty("consumer_id", 0);
      e.addProperty("type", "retailer");
      e.addProperty("cause_type", "Bill");
      e.addProperty("title", "Your " + s(period, "name") + " statement");
      e.addProperty("rich_description", "Total " + money(period.get("total_cost").getAsDouble()) + " for "
          + period.get("used_so_far_days").getAsInt() + " days");
      JsonArray lines = new JsonArray();
      lines.add(s(e, "rich_description"));
      e.add("description", lines);
      e.addProperty("txn_id", id);
      e.addProperty("occurred_at", ISO.format(end.plusDays(1).atTime(9, 0).atZone(Z)));
      e.addProperty("app_destination", 5);
      all.add(e);
    }
    JsonObject read = acct.getAsJsonObject("_read");
    for (JsonObject e : all) {
      String at = read == null ? null : s(read, e.get("event_object_id").getAsString());
      e.add("iso8601_read_at", at == null ? JsonNull.INSTANCE : new JsonPrimitive(at));
    }
    all.sort((a, b) -> time(s(b, "occurred_at")).compareTo(time(s(a, "occurred_at"))));
    return all;
  }

  private int unread(JsonObject acct) {
    int n = 0;
    for (JsonObject e : events(acct)) {
      if (e.get("iso8601_read_at").isJsonNull()) n++;
    }
    return n;
  }

  Object timeline(Req r) {
    JsonObject acct = account(r);
    ZonedDateTime from = time(r.q.get("from_time"));
    ZonedDateTime to = time(r.q.get("to_time"));
    JsonArray list = new JsonArray();
    for (JsonObject e : events(acct)) {
      ZonedDateTime at = time(s(e, "occurred_at"));
      if ((from == null || !at.isBefore(from)) && (to == null || !at.isAfter(to))) list.add(e);
    }
    return wrap("timeline", list);
  }

  Object markRead(Req r) {
    JsonObject acct = account(r);
    List<String> known = new ArrayList<>();
    for (JsonObject e : events(acct)) known.add(e.get("event_object_id").getAsString());
    if (!acct.has("_read")) acct.add("_read", new JsonObject());
    JsonArray ids = r.body.has("ids") ? r.body.getAsJsonArray("ids") : new JsonArray();
    for (JsonElement id : ids) {
      if (!known.contains(id.getAsString())) throw new Fail(404, 327, "No such notification: " + id.getAsString());
      acct.getAsJsonObject("_read").addProperty(id.getAsString(), ISO.format(ZonedDateTime.now(Z)));
    }
    return new JsonObject();
  }

  Object pdf(Req r) {
    JsonObject acct = account(r);
    int id = Integer.parseInt(r.p[2]);
    List<String> lines = new ArrayList<>();
    lines.add("Account " + s(acct, "number") + " - " + s(acct, "name"));
    JsonObject txn = txns.get(id);
    if (txn != null && s(txn, "account").equals(s(acct, "number"))) {
      lines.add("Receipt for transaction " + id);
      lines.add(s(txn, "kind") + " of " + money(txn.get("amount").getAsDouble()) + " - " + s(txn, "status"));
      lines.add("Date: " + day(time(s(txn, "at")).toLocalDate()));
      return pdf(lines);
    }
    for (JsonObject period : periods(acct)) {
      LocalDate end = time(s(period, "end_date")).toLocalDate();
      if (period.get("period").getAsInt() < 0 && end.getYear() * 100 + end.getMonthValue() == id) {
        lines.add("Statement for " + s(period, "name"));
        JsonObject used = productsUsed(acct, period);
        for (String k : new String[] {"products", "credits_and_rebates"}) {
          for (JsonObject line : objects(used, k)) lines.add(s(line, "name") + ": " + money(line.get("price").getAsDouble()));
        }
        lines.add("Total: " + money(used.get("total_cost").getAsDouble()));
        return pdf(lines);
      }
    }
    throw new Fail(404, 327, "No such document.");
  }

  // ---- billing periods, summary, payment plan ----

  private List<JsonObject> periods(JsonObject acct) {
    LocalDate first = null;
    for (JsonObject p : objects(acct, "properties")) {
      LocalDate start = time(s(p, "start_date")).toLocalDate();
      if (!"inbound".equals(s(p, "status")) && (first == null || start.isBefore(first))) first = start;
    }
    List<JsonObject> list = new ArrayList<>();
    if (first == null || !first.isBefore(today())) return list;
    LocalDate month = today().withDayOfMonth(1);
    for (int id = 0; id > -13 && !month.isBefore(first.withDayOfMonth(1)); id--) {
      list.add(0, period(acct, month.isBefore(first) ? first : month, month.plusMonths(1).minusDays(1), id));
      month = month.minusMonths(1);
    }
    return list;
  }

  private Stats stats(JsonObject p, LocalDate from, LocalDate to) {
    Stats st = new Stats();
    JsonObject tariff = tariff(p);
    for (LocalDate d = from; d.isBefore(to); d = d.plusDays(1)) {
      if (!hasData(p, d)) continue;
      double[][] hh = day(p, d);
      st.days++;
      st.daily += tariff.get("daily").getAsDouble();
      for (int i = 0; i < 48; i++) {
        st.units += hh[0][i] / 1000;
        st.usageCost += hh[0][i] / 1000 * rate(tariff, d, i);
        st.exportKwh += hh[1][i] / 1000;
      }
    }
    st.credit = st.exportKwh * (tariff.has("feed_in") ? tariff.get("feed_in").getAsDouble() : 0);
    return st;
  }

  private JsonObject period(JsonObject acct, LocalDate start, LocalDate end, int id) {
    LocalDate stop = id == 0 ? today() : end.plusDays(1);
    double units = 0;
    double cost = 0;
    int days = (int) ChronoUnit.DAYS.between(start, stop);
    for (JsonObject p : objects(acct, "properties")) {
      Stats st = stats(p, start, stop);
      units += st.units;
      cost += st.cost();
    }
    int periodDays = (int) ChronoUnit.DAYS.between(start, end) + 1;
    double perDay = days == 0 ? 0 : cost / days;
    double total = id == 0 ? cost + perDay * (periodDays - days) : cost;
    double covered = 0;
    JsonArray packs = new JsonArray();
    for (JsonObject pack : objects(acct, "_packs")) {
      LocalDate bought = time(s(pack, "start_date")).toLocalDate();
      if (!bought.isBefore(start) && !bought.isAfter(end)) {
        packs.add(pack);
        covered += pack.get("value").getAsDouble();
      }
    }
    covered = Math.min(covered, total);
    JsonObject bp = new JsonObject();
    bp.addProperty("billing_id", s(acct, "number") + "-" + start.getYear() + String.format("%02d", start.getMonthValue()));
    bp.addProperty("period", id);
    bp.addProperty("consumer_id", 0);
    bp.addProperty("billing_type", "shopper".equals(s(acct, "experience")) ? "shopper_bill" : "basic_bill");
    bp.addProperty("name", start.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH) + " " + start.getYear());
    bp.addProperty("start_date", iso(start));
    bp.addProperty("end_date", iso(end));
    bp.addProperty("total_cost", r2(total));
    bp.addProperty("used_so_far_cost", r2(cost));
    bp.addProperty("used_so_far_days", days);
    bp.addProperty("total_units", (int) Math.round(id == 0 && days > 0 ? units / days * periodDays : units));
    bp.addProperty("average_units_per_day", r2(days == 0 ? 0 : units / days));
    bp.addProperty("average_price_per_day", r2(perDay));
    bp.addProperty("covered_cost", r2(covered));
    bp.addProperty("covered_days", perDay == 0 ? 0 : (int) (covered / perDay));
    bp.addProperty("dollar_balance", r2(covered - cost));
    bp.addProperty("days_balance", r2(perDay == 0 ? 0 : (covered - cost) / perDay));
    bp.addProperty("utility_cost", r2(total));
    bp.addProperty("covered_utility_cost", r2(covered));
    bp.addProperty("used_so_far_utility_cost", r2(cost));
    bp.addProperty("utility_dollar_balance", r2(covered - cost));
    bp.add("powerpacks", packs);
    return bp;
  }

  Object reviews(Req r) {
    List<JsonObject> list = periods(account(r));
    if (list.isEmpty()) throw new Fail(422, 322, "There is not enough usage yet to show your account.");
    JsonArray arr = new JsonArray();
    list.forEach(arr::add);
    return wrap("account_reviews", arr);
  }

  Object productsUsed(Req r) {
    JsonObject acct = account(r);
    for (JsonObject period : periods(acct)) {
      if ("current".equals(r.p[2]) ? period.get("period").getAsInt() == 0 : s(period, "billing_id").equals(r.p[2])) {
        return productsUsed(acct, period);
      }
    }
    throw new Fail(404, 327, "No such billing period.");
  }

  private JsonObject productsUsed(JsonObject acct, JsonObject period) {
    LocalDate start = time(s(period, "start_date")).toLocalDate();
    LocalDate stop = start.plusDays(period.get("used_so_far_days").getAsInt());
    JsonArray products = new JsonArray();
    JsonArray credits = new JsonArray();
    double credit = 0;
    double savings = 0;
    for (JsonObject p : objects(acct, "properties")) {
      Stats st = stats(p, start, stop);
      if (st.days == 0) continue;
      products.add(line(s(p, "name") + " " + s(p, "utility_type") + " (" + Math.round(st.units) + " " + s(acct, "billing_unit") + ")", st.usageCost));
      products.add(line(s(p, "name") + " daily charge (" + st.days + " days)", st.daily));
      if (st.credit > 0) {
        credits.add(line("Solar feed-in (" + Math.round(st.exportKwh) + " kWh)", -st.credit));
        credit += st.credit;
      }
    }
    for (JsonObject pack : objects(period, "powerpacks")) {
      savings += pack.get("value").getAsDouble() - pack.get("price").getAsDouble();
    }
    JsonObject out = new JsonObject();
    out.add("products", products);
    out.add("credits_and_rebates", credits);
    out.addProperty("total_savings_price", r2(savings));
    out.addProperty("feed_in_total", r2(-credit));
    out.addProperty("concession_total", 0);
    out.addProperty("usage_rebate_total", 0);
    out.addProperty("discounts_applied_total", 0);
    out.addProperty("total_cost", period.get("used_so_far_cost").getAsDouble());
    return out;
  }

  private static JsonObject line(String name, double price) {
    JsonObject o = new JsonObject();
    o.addProperty("name", name);
    o.addProperty("price", r2(price));
    return o;
  }

  private JsonObject plan(JsonObject acct) {
    JsonObject plan = acct.getAsJsonObject("_plan");
    if (plan == null) throw new Fail(422, 330, "This account has no regular payment plan.");
    return plan;
  }

  Object summary(Req r) {
    JsonObject acct = account(r);
    JsonObject plan = plan(acct);
    List<JsonObject> periods = periods(acct);
    double perDay = 0;
    int n = 0;
    for (JsonObject p : periods) {
      if (p.get("period").getAsInt() < 0 && p.get("period").getAsInt() >= -3) {
        perDay += p.get("average_price_per_day").getAsDouble();
        n++;
      }
    }
    if (n == 0 && !periods.isEmpty()) {
      perDay = periods.get(periods.size() - 1).get("average_price_per_day").getAsDouble();
      n = 1;
    }
    int every = "weekly".equals(s(plan, "frequency")) ? 7 : 14;
    double amount = plan.get("amount").getAsDouble();
    double recommended = Math.ceil((n == 0 ? 0 : perDay / n) * every / 5) * 5;
    LocalDate next = time(s(plan, "next_date")).toLocalDate();
    JsonObject strings = seed.getAsJsonObject("payment_plan_strings").deepCopy();
    strings.addProperty("change_effective_from_label", s(strings, "change_effective_from_label") + " " + day(next));

    JsonObject nextPayment = new JsonObject();
    nextPayment.addProperty("description", "Next payment " + money(amount) + " on " + day(next));
    nextPayment.addProperty("iso8601_payment_date", iso(next));
    nextPayment.add("payment_method_id", defaultMethodId(acct));
    JsonObject adj = new JsonObject();
    adj.addProperty("current_payment_amount", amount);
    adj.addProperty("recommended_payment_amount", recommended);
    adj.add("adjusted_payment_amount", JsonNull.INSTANCE);
    adj.addProperty("next_payment_amount", amount);
    adj.addProperty("iso8601_next_payment_date", iso(next));
    adj.addProperty("iso8601_adjusted_payment_amount_effective_date", iso(next));
    adj.addProperty("minimum_adjustment_amount", plan.get("min").getAsDouble());
    adj.addProperty("maximum_adjustment_amount", plan.get("max").getAsDouble());
    adj.add("strings", strings);
    adj.add("actions", new JsonArray());
    JsonObject paymentPlan = new JsonObject();
    paymentPlan.addProperty("title", "Your " + s(plan, "frequency") + " payments");
    paymentPlan.addProperty("payment_amount", amount);
    paymentPlan.addProperty("payment_frequency", s(plan, "frequency"));
    paymentPlan.add("next_payment", nextPayment);
    paymentPlan.add("adjustment", adj);

    JsonArray actions = new JsonArray();
    boolean under = amount < recommended;
    if (under) actions.add(action("Adjust payments", "adjust_payment"));
    for (JsonObject a : objects((JsonObject) alerts(r), "alerts")) {
      if ("meter_read_wanted".equals(s(a, "alert_type"))) actions.add(action("Enter a reading", "enter_read"));
    }
    JsonObject health = new JsonObject();
    health.addProperty("status", actions.size() == 0 ? "good" : "attention");
    health.addProperty("title", actions.size() == 0 ? "You're on track" : "Needs attention");
    health.addProperty("subheading", "Balance " + money(acct.get("balance").getAsDouble()));
    health.addProperty("message", under
        ? "Your usage costs about " + money(recommended) + " every " + every + " days; you pay " + money(amount) + "."
        : "Your payments cover your usage.");
    health.add("actions", actions);
    JsonObject out = new JsonObject();
    out.add("healthcheck", health);
    out.add("payment_plan", paymentPlan);
    return out;
  }

  private static JsonObject action(String text, String type) {
    JsonObject a = new JsonObject();
    a.addProperty("text", text);
    a.addProperty("type", type);
    return a;
  }

  Object paymentAmount(Req r) {
    JsonObject plan = plan(account(r));
    double amount = r.body.has("current_payment_amount") ? r.body.get("current_payment_amount").getAsDouble() : -1;
    double min = plan.get("min").getAsDouble();
    double max = plan.get("max").getAsDouble();
    if (amount < min || amount > max) {
      throw new Fail(422, 0, "Choose an amount between " + money(min) + " and " + money(max) + ".");
    }
    plan.addProperty("amount", r2(amount));
    JsonObject out = new JsonObject();
    out.addProperty("message", "Your regular payment is now " + money(amount) + ".");
    out.addProperty("subtitle", "Starting " + day(time(s(plan, "next_date")).toLocalDate()));
    return out;
  }

  private List<LocalDate> paymentDays(JsonObject acct) {
    plan(acct);
    if (!acct.get("can_update_next_payment_date").getAsBoolean()) {
      throw new Fail(422, 338, "The payment date can't be changed on this account.");
    }
    List<LocalDate> days = new ArrayList<>();
    for (LocalDate d = today().plusDays(1); d.isBefore(today().plusDays(15)); d = d.plusDays(1)) {
      if (d.getDayOfWeek() != DayOfWeek.SATURDAY && d.getDayOfWeek() != DayOfWeek.SUNDAY) days.add(d);
    }
    return days;
  }

  Object paymentDates(Req r) {
    JsonObject acct = account(r);
    JsonArray dates = new JsonArray();
    for (LocalDate d : paymentDays(acct)) dates.add(iso(d));
    JsonObject out = new JsonObject();
    out.addProperty("iso8601_next_payment_date", s(plan(acct), "next_date"));
    out.add("iso8601_available_dates", dates);
    return out;
  }

  Object updatePaymentDate(Req r) {
    JsonObject acct = account(r);
    ZonedDateTime chosen = time(s(r.body, "next_payment_date"));
    if (chosen == null || !paymentDays(acct).contains(chosen.toLocalDate())) {
      throw new Fail(422, 338, "Choose one of the dates offered.");
    }
    plan(acct).addProperty("next_date", iso(chosen.toLocalDate()));
    JsonObject out = new JsonObject();
    out.addProperty("next_payment_date", iso(chosen.toLocalDate()));
    return out;
  }

  // ---- payment methods, products, transactions ----

  private JsonElement defaultMethodId(JsonObject acct) {
    for (JsonObject m : objects(acct, "payment_methods")) {
      if (m.get("default").getAsBoolean()) return m.get("id");
    }
    return JsonNull.INSTANCE;
  }

  private JsonObject method(JsonObject acct, String id, String type) {
    for (JsonObject m : objects(acct, "payment_methods")) {
      if (m.get("id").getAsString().equals(id) && (blank(type) || type.equals(s(m, "type")))) return m;
    }
    throw new Fail(422, 308, "That payment method can't be used on this account.");
  }

  Object defaultPaymentMethod(Req r) {
    JsonObject acct = account(r);
    JsonObject chosen = method(acct, s(r.body, "id"), s(r.body, "type"));
    for (JsonObject m : objects(acct, "payment_methods")) m.addProperty("default", m == chosen);
    return wrap("payment_methods", acct.get("payment_methods"));
  }

  Object products(Req r) {
    JsonArray list = new JsonArray();
    for (JsonObject p : objects(account(r), "_products")) {
      // a product sold by amount is sold out when no dollars are left to buy, and costs its reference price a period
      boolean byAmount = packPrice(p) <= 0;
      double left = byAmount ? p.get("remaining_price").getAsDouble() : p.get("remaining_packs").getAsInt();
      p.addProperty("sold_out", left <= 0);
      p.addProperty("total_savings_value", r2(p.get("value_per_pack").getAsDouble() - packPrice(p)));
      double price = byAmount ? p.get("reference_price").getAsDouble() : packPrice(p);
      p.addProperty("cost_per_day", r2(price / p.get("days_per_pack").getAsDouble()));
      list.add(p);
    }
    return wrap("products", list);
  }

  private JsonObject product(JsonObject acct, String id) {
    for (JsonObject p : objects(acct, "_products")) {
      if (p.get("id").getAsString().equals(id)) return p;
    }
    throw new Fail(422, 333, "That product isn't available.");
  }

  /** The price of one pack; 0 for a product sold by amount, which has no (or a zero) price_per_pack. */
  private static double packPrice(JsonObject product) {
    return product.has("price_per_pack") ? product.get("price_per_pack").getAsDouble() : 0;
  }

  /** What a purchase line costs: its packs at the pack price, or for a product sold by amount the dollars it asks for. */
  private static double linePrice(JsonObject product, JsonObject item) {
    double qty = item.get("quantity").getAsDouble();
    return packPrice(product) > 0 ? qty * packPrice(product) : qty;
  }

  Object purchase(Req r) {
    JsonObject acct = account(r);
    if (!r.body.has("products") || !r.body.get("products").isJsonArray() || r.body.getAsJsonArray("products").size() == 0) {
      throw new Fail(422, 2, "products must be a list.");
    }
    boolean active = false;
    for (JsonObject p : objects(acct, "properties")) active |= "active".equals(s(p, "status"));
    if (!active) throw new Fail(422, 9, "The property is not active.");
    double cost = 0;
    for (JsonObject item : objects(r.body, "products")) {
      JsonObject product = product(acct, s(item, "id"));
      double qty = item.get("quantity").getAsDouble();
      boolean byAmount = packPrice(product) <= 0;
      double left = byAmount ? product.get("remaining_price").getAsDouble() : product.get("remaining_packs").getAsInt();
      if (qty <= 0 || qty > left) {
        throw new Fail(422, 13, "Only " + (byAmount ? money(left) : String.valueOf((int) left)) + " of " + s(product, "name") + " left.");
      }
      if (Math.abs(item.get("price").getAsDouble() - packPrice(product)) > 0.005) {
        throw new Fail(422, 310, "The price of " + s(product, "name") + " has changed.");
      }
      cost += linePrice(product, item);
    }
    String methodId = s(r.body, "payment_method_id");
    JsonObject txn = txn(acct, "Purchase", cost, blank(methodId) ? null : method(acct, methodId, s(r.body, "payment_method_type")));
    txn.add("lines", r.body.get("products"));
    txn.addProperty("settle_debit", "true".equals(s(r.body, "settle_debit")));
    return settle(acct, txn);
  }

  Object topUp(Req r) {
    JsonObject acct = account(r);
    double amount = r.body.has("amount") ? r.body.get("amount").getAsDouble() : 0;
    double max = acct.has("maximum_top_up_amount") ? acct.get("maximum_top_up_amount").getAsDouble() : Double.MAX_VALUE;
    if (amount <= 0 || amount > max) throw new Fail(422, 0, "Choose an amount between $0.01 and " + money(max) + ".");
    return settle(acct, txn(acct, "Payment", amount, method(acct, s(r.body, "payment_method_id"), s(r.body, "payment_method_type"))));
  }

  private JsonObject txn(JsonObject acct, String kind, double amount, JsonObject method) {
    JsonObject txn = new JsonObject();
    txn.addProperty("id", nextId++);
    txn.addProperty("account", s(acct, "number"));
    txn.addProperty("kind", kind);
    txn.addProperty("amount", r2(amount));
    txn.addProperty("at", ISO.format(ZonedDateTime.now(Z)));
    txn.addProperty("paid", method != null);
    // cards settle at once, bank methods once their status is read, a card marked to decline fails
    txn.addProperty("status", method != null && method.has("_declines") ? "failed"
        : method == null || "credit_card".equals(s(method, "type")) ? "success" : "pending");
    txns.put(txn.get("id").getAsInt(), txn);
    return txn;
  }

  private JsonObject settle(JsonObject acct, JsonObject txn) {
    String status = s(txn, "status");
    int id = txn.get("id").getAsInt();
    double amount = txn.get("amount").getAsDouble();
    if ("success".equals(status)) {
      double balance = acct.get("balance").getAsDouble();
      if ("Payment".equals(s(txn, "kind"))) {
        balance += amount;
      } else {
        for (JsonObject item : objects(txn, "lines")) {
          JsonObject product = product(acct, s(item, "id"));
          double qty = item.get("quantity").getAsDouble();
          if (packPrice(product) > 0) {
            product.addProperty("remaining_packs", product.get("remaining_packs").getAsInt() - (int) qty);
          } else {
            product.addProperty("remaining_price", r2(product.get("remaining_price").getAsDouble() - qty));
          }
          JsonObject pack = new JsonObject();
          pack.addProperty("name", (packPrice(product) > 0 ? (int) qty + " x " : money(qty) + " of ") + s(product, "name"));
          pack.addProperty("value", r2(qty * product.get("value_per_pack").getAsDouble()));
          pack.addProperty("price", r2(linePrice(product, item)));
          pack.addProperty("units", (int) Math.round(pack.get("value").getAsDouble() / rate(tariff(objects(acct, "properties").get(0)), today(), 0)));
          pack.addProperty("start_date", ISO.format(ZonedDateTime.now(Z)));
          array(acct, "_packs").add(pack);
        }
        // paid later: the account owes the price; paid now: the card pays it, and the debt too if asked
        if (!txn.get("paid").getAsBoolean()) balance -= amount;
        else if (txn.get("settle_debit").getAsBoolean() && balance < 0) balance = 0;
      }
      acct.addProperty("balance", r2(balance));
      event(acct, 0, "customer", s(txn, "kind") + " of " + money(amount), s(txn, "kind") + " received, balance now " + money(balance), id);
    } else if ("failed".equals(status)) {
      event(acct, 0, "customer", s(txn, "kind") + " declined", "Your payment method declined " + money(amount) + ".", id);
    }
    JsonObject out = new JsonObject();
    out.addProperty("transaction_status", status);
    out.addProperty("transaction_id", id);
    return out;
  }

  Object transaction(Req r) {
    JsonObject acct = account(r);
    JsonObject txn = txns.get(Integer.parseInt(r.p[2]));
    if (txn == null || !s(txn, "account").equals(s(acct, "number"))) throw new Fail(404, 327, "No such transaction.");
    if ("pending".equals(s(txn, "status"))) {
      txn.addProperty("status", "success");
      return settle(acct, txn);
    }
    JsonObject out = new JsonObject();
    out.addProperty("transaction_status", s(txn, "status"));
    out.addProperty("transaction_id", txn.get("id").getAsInt());
    return out;
  }

  // ---- rates ----

  private JsonArray rateRows(JsonObject p, double discount, String type) {
    JsonObject tariff = tariff(p);
    JsonArray rows = new JsonArray();
    String meter = s(objects(p, "registers").get(0), "number");
    if (tariff.has("bins")) {
      for (JsonObject bin : objects(tariff, "bins")) {
        rows.add(rateRow(s(bin, "name"), meter, "c/kWh", bin.get("rate").getAsDouble() * (1 - discount), type));
      }
    } else {
      for (JsonObject reg : objects(p, "registers")) {
        if (reg.has("hidden") && reg.get("hidden").getAsBoolean()) continue;
        rows.add(rateRow(s(reg, "description"), s(reg, "number"), "c/kWh", tariff.get("rate").getAsDouble() * (1 - discount), type));
      }
    }
    rows.add(rateRow("Daily charge", "", "c/day", tariff.get("daily").getAsDouble(), type));
    if (tariff.has("feed_in") && p.get("feed_in").getAsBoolean()) {
      rows.add(rateRow("Solar buy-back", meter, "c/kWh", tariff.get("feed_in").getAsDouble(), type));
    }
    return rows;
  }

  /** One row with a rate for each of the next three months; winter months cost a little more. */
  private JsonObject rateRow(String description, String meter, String units, double dollars, String type) {
    JsonArray rates = new JsonArray();
    for (int i = 1; i <= 3; i++) {
      LocalDate month = today().plusMonths(i);
      double cents = dollars * 100 * (1 + 0.05 * Math.cos(2 * Math.PI * (month.getMonthValue() - 7) / 12.0));
      JsonObject rate = new JsonObject();
      rate.addProperty("rate_type", type);
      rate.addProperty("month", month.getMonth().getDisplayName(TextStyle.SHORT, Locale.ENGLISH));
      JsonArray incl = new JsonArray();
      incl.add(r2(cents));
      JsonArray excl = new JsonArray();
      excl.add(r2(cents / GST));
      rate.add("incl", incl);
      rate.add("excl", excl);
      rates.add(rate);
    }
    JsonObject row = new JsonObject();
    row.addProperty("description", description);
    row.addProperty("meter_number", meter);
    row.addProperty("units", units);
    row.add("rates", rates);
    return row;
  }

  Object rates(Req r) {
    JsonObject p = property(r);
    JsonObject acct = accountOf(r.token.customer, p);
    JsonObject best = null;
    for (JsonObject product : objects(acct, "_products")) {
      if (product.get("remaining_packs").getAsInt() > 0
          && (best == null || product.get("percentage_discount").getAsDouble() > best.get("percentage_discount").getAsDouble())) {
        best = product;
      }
    }
    JsonArray months = new JsonArray();
    for (int i = 1; i <= 3; i++) months.add(today().plusMonths(i).getMonth().getDisplayName(TextStyle.SHORT, Locale.ENGLISH));
    JsonObject types = new JsonObject();
    types.add("months", months);
    types.add("base", rateRows(p, 0, "base"));
    double plan = acct.has("plan_rates_percent_discount") ? acct.get("plan_rates_percent_discount").getAsDouble() : 0;
    types.add("special", plan > 0 ? rateRows(p, plan / 100, "special") : JsonNull.INSTANCE);
    types.add("best", best == null ? JsonNull.INSTANCE : rateRows(p, best.get("percentage_discount").getAsDouble() / 100, "best"));
    JsonObject out = new JsonObject();
    out.add("disclaimer", seed.get("rates_disclaimer"));
    out.add("rates", types);
    out.add("best_product", best == null ? JsonNull.INSTANCE : best);
    return out;
  }

  Object productRates(Req r) {
    JsonObject acct = account(r);
    JsonObject product = product(acct, r.p[2]);
    JsonArray list = new JsonArray();
    for (JsonObject p : objects(acct, "properties")) {
      JsonObject rates = new JsonObject();
      JsonArray types = new JsonArray();
      types.add("product");
      rates.add("rate_types", types);
      rates.add("chargeable_rates", rateRows(p, product.get("percentage_discount").getAsDouble() / 100, "product"));
      JsonObject item = new JsonObject();
      item.add("consumer_id", p.get("consumer_id"));
      item.add("rates", rates);
      list.add(item);
    }
    return list;
  }

  // ---- usage ----

  private JsonObject tariff(JsonObject p) {
    return seed.getAsJsonObject("tariffs").getAsJsonObject(s(p, "_tariff"));
  }

  private boolean hasData(JsonObject p, LocalDate d) {
    return !"inbound".equals(s(p, "status")) && !d.isBefore(time(s(p, "start_date")).toLocalDate()) && d.isBefore(today());
  }

  /**
   * Grid import and export in Wh for each half hour of a day: a daily load with morning and evening peaks,
   * scaled by season, weekday and a per-day random factor, less what the panels make (for solar properties).
   */
  private double[][] day(JsonObject p, LocalDate d) {
    String key = p.get("consumer_id").getAsString() + d;
    double[][] cached = dayCache.get(key);
    if (cached != null) return cached;
    long cid = p.get("consumer_id").getAsLong();
    long n = d.toEpochDay();
    double season = 1 + 0.3 * Math.cos(2 * Math.PI * (d.getDayOfYear() - 196) / 365.0);
    double weekend = d.getDayOfWeek().getValue() >= 6 ? 1.15 : 1;
    double target = p.get("_kwh").getAsDouble() * 1000 * season * weekend * (0.8 + 0.4 * rnd(cid, n, -1));
    double[] load = new double[48];
    double sum = 0;
    for (int i = 0; i < 48; i++) {
      double h = i / 2.0 + 0.25;
      load[i] = (0.5 + 1.2 * Math.exp(-Math.pow(h - 7.5, 2) / 2) + 2 * Math.exp(-Math.pow(h - 18.5, 2) / 4)) * (0.85 + 0.3 * rnd(cid, n, i));
      sum += load[i];
    }
    double kwp = p.has("_solar") ? p.get("_solar").getAsDouble() : 0;
    double sunny = 0.3 + 0.7 * rnd(cid, n, 99);
    double summer = 1 + 0.4 * Math.cos(2 * Math.PI * (d.getDayOfYear() - 15) / 365.0);
    double[][] out = new double[2][48];
    for (int i = 0; i < 48; i++) {
      double h = i / 2.0 + 0.25;
      double halfDay = 4.5 + summer * 1.2;
      double sun = Math.abs(h - 13) < halfDay ? Math.cos(Math.PI / 2 * (h - 13) / halfDay) : 0;
      double gen = kwp * 500 * 0.55 * summer * sunny * sun;
      double use = load[i] / sum * target;
      out[0][i] = Math.round(Math.max(0, use - gen));
      out[1][i] = Math.round(Math.max(0, gen - use));
    }
    dayCache.put(key, out);
    return out;
  }

  private double units(JsonObject p, LocalDate d) {
    double wh = 0;
    for (double v : day(p, d)[0]) wh += v;
    return wh / 1000;
  }

  private static JsonObject bin(JsonObject tariff, LocalDate d, int halfHour) {
    List<JsonObject> bins = objects(tariff, "bins");
    String when = d.getDayOfWeek().getValue() >= 6 ? "weekend" : "weekday";
    for (JsonObject bin : bins) {
      for (JsonObject w : windows(bin, when)) {
        if (halfHour >= w.get("from").getAsInt() && halfHour < w.get("to").getAsInt()) return bin;
      }
    }
    return bins.get(bins.size() - 1);
  }

  private static List<JsonObject> windows(JsonObject bin, String when) {
    List<JsonObject> list = new ArrayList<>();
    if (!bin.has(when)) return list;
    for (JsonElement e : bin.getAsJsonArray(when)) {
      String[] hm = e.getAsString().split("[-:]");
      JsonObject w = new JsonObject();
      w.addProperty("from", Integer.parseInt(hm[0]) * 2 + Integer.parseInt(hm[1]) / 30);
      w.addProperty("to", Integer.parseInt(hm[2]) * 2 + Integer.parseInt(hm[3]) / 30);
      w.addProperty("text", e.getAsString());
      list.add(w);
    }
    return list;
  }

  private static double rate(JsonObject tariff, LocalDate d, int halfHour) {
    return (tariff.has("bins") ? bin(tariff, d, halfHour) : tariff).get("rate").getAsDouble();
  }

  private double cost(JsonObject p, LocalDate d) {
    Stats st = stats(p, d, d.plusDays(1));
    return st.cost();
  }

  Object dailyUsage(Req r) {
    JsonObject p = property(r);
    LocalDate from = day(r.q.get("from_date"), today().minusDays(30));
    LocalDate to = day(r.q.get("to_date"), today());
    if (to.isBefore(from)) throw new Fail(422, 319, "The end date is before the start date.");
    JsonArray list = new JsonArray();
    for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
      if (!hasData(p, d)) continue;
      JsonObject u = new JsonObject();
      u.addProperty("date", iso(d));
      u.addProperty("units", r2(units(p, d)));
      u.addProperty("price", r2(cost(p, d)));
      list.add(u);
    }
    return wrap("usage", list);
  }

  Object halfHours(Req r, boolean feedIn) {
    JsonObject p = property(r);
    ZonedDateTime from = time(r.q.get("from"));
    ZonedDateTime to = time(r.q.get("to"));
    if (from == null || to == null || to.isBefore(from)) throw new Fail(422, 319, "Give a valid from and to time.");
    JsonArray list = new JsonArray();
    JsonObject tariff = tariff(p);
    boolean measured = p.get("remote_read").getAsBoolean() && (!feedIn || p.get("feed_in").getAsBoolean());
    for (LocalDate d = from.toLocalDate(); measured && d.atStartOfDay(Z).isBefore(to); d = d.plusDays(1)) {
      if (!hasData(p, d)) continue;
      double[][] hh = day(p, d);
      JsonArray usage = new JsonArray();
      JsonArray sources = new JsonArray();
      double export = 0;
      for (int i = 0; i < 48; i++) {
        usage.add((int) hh[feedIn ? 1 : 0][i]);
        sources.add(1);
        export += hh[1][i] / 1000;
      }
      JsonObject u = new JsonObject();
      u.addProperty("date", iso(d));
      u.add("usage", usage);
      u.add("sources", sources);
      u.addProperty("max_sources", 1);
      u.addProperty("total_feed_in_credit", r2(export * (tariff.has("feed_in") ? tariff.get("feed_in").getAsDouble() : 0)));
      list.add(u);
    }
    return wrap("usages", list);
  }

  Object touDaily(Req r) {
    JsonObject p = property(r);
    JsonObject tariff = tariff(p);
    if (!tariff.has("bins") || "no_tou_pricing".equals(s(p, "tou_pricing"))) {
      throw new Fail(422, 335, "This property has no time-of-use plan.");
    }
    LocalDate first = time(s(p, "start_date")).toLocalDate();
    LocalDate last = today().minusDays(1);
    LocalDate from = first;
    LocalDate to = last;
    if (r.q.containsKey("date")) {
      LocalDate date = time(r.q.get("date")).toLocalDate();
      from = date.minusDays(Integer.parseInt(r.q.getOrDefault("days_behind", "0")));
      to = date.plusDays(Integer.parseInt(r.q.getOrDefault("days_ahead", "0")));
    }
    JsonArray details = new JsonArray();
    List<JsonObject> bins = objects(tariff, "bins");
    for (JsonObject bin : bins) {
      JsonArray periods = new JsonArray();
      for (int wd = 1; wd <= 7; wd++) {
        JsonArray times = new JsonArray();
        for (JsonObject w : windows(bin, wd >= 6 ? "weekend" : "weekday")) times.add(s(w, "text"));
        if (times.size() == 0 && bin == bins.get(bins.size() - 1)) times.add("All other times");
        JsonObject ap = new JsonObject();
        ap.addProperty("weekday", wd);
        ap.add("bin_times", times);
        periods.add(ap);
      }
      JsonObject detail = new JsonObject();
      detail.addProperty("reference", s(bin, "reference"));
      detail.addProperty("name", s(bin, "name"));
      detail.add("availability_periods", periods);
      details.add(detail);
    }
    JsonArray days = new JsonArray();
    for (LocalDate d = from.isBefore(first) ? first : from; !d.isAfter(to) && !d.isAfter(last); d = d.plusDays(1)) {
      double[] use = day(p, d)[0];
      JsonArray usageBins = new JsonArray();
      double total = 0;
      for (int b = 0; b < bins.size(); b++) {
        double kwh = 0;
        for (int i = 0; i < 48; i++) {
          if (bin(tariff, d, i) == bins.get(b)) kwh += use[i] / 1000;
        }
        total += kwh;
        JsonObject ub = new JsonObject();
        ub.addProperty("descriptor_reference", s(bins.get(b), "reference"));
        ub.addProperty("availability_weekday", d.getDayOfWeek().getValue());
        ub.addProperty("usage", r2(kwh));
        ub.addProperty("colour_index", b);
        usageBins.add(ub);
      }
      JsonObject du = new JsonObject();
      du.addProperty("date", iso(d));
      du.addProperty("usage", r2(total));
      du.addProperty("cost", r2(cost(p, d)));
      du.add("usage_bins", usageBins);
      days.add(du);
    }
    JsonObject meta = new JsonObject();
    meta.addProperty("server_date", ISO.format(ZonedDateTime.now(Z)));
    meta.add("retrieved", span(days.size() == 0 ? to : time(s(days.get(0).getAsJsonObject(), "date")).toLocalDate(), days.size()));
    meta.add("available", span(first, (int) ChronoUnit.DAYS.between(first, last) + 1));
    JsonObject out = new JsonObject();
    out.add("metadata", meta);
    out.add("usage_bin_details", details);
    out.add("daily_usage", days);
    return out;
  }

  private static JsonObject span(LocalDate start, int days) {
    JsonObject o = new JsonObject();
    o.addProperty("days", days);
    o.addProperty("start_date", iso(start));
    o.addProperty("end_date", iso(start.plusDays(Math.max(0, days - 1))));
    return o;
  }

  // ---- meter readings ----

  /** How far a register turns between two days: its share of the import, or the export for a feed-in register. */
  private double meter(JsonObject p, JsonObject reg, LocalDate from, LocalDate to) {
    boolean export = "feed_in".equals(s(reg, "used_for"));
    double share = reg.has("_share") ? reg.get("_share").getAsDouble() : 1;
    double wh = 0;
    for (LocalDate d = from; d.isBefore(to); d = d.plusDays(1)) {
      if (!hasData(p, d)) continue;
      for (double v : day(p, d)[export ? 1 : 0]) wh += v;
    }
    return export ? wh / 1000 : share * wh / 1000;
  }

  private void seedReadings(JsonObject p) {
    LocalDate start = time(s(p, "start_date")).toLocalDate();
    for (JsonObject reg : objects(p, "registers")) {
      LocalDate at = today().plusDays(reg.get("_read").getAsInt());
      long value = Math.round(reg.get("_base").getAsDouble() + meter(p, reg, start, at));
      storeReading(p, reg, at.atTime(10, 0).atZone(Z), value, "actual");
    }
  }

  private void storeReading(JsonObject p, JsonObject reg, ZonedDateTime at, long value, String type) {
    JsonObject last = new JsonObject();
    last.addProperty("at", ISO.format(at));
    last.addProperty("value", String.valueOf(value));
    last.addProperty("type", type);
    last.addProperty("since", ChronoUnit.DAYS.between(at.toLocalDate(), today()) * 86400); // seconds
    reg.add("last_reading", last);
    JsonObject reading = new JsonObject();
    reading.addProperty("register_number", s(reg, "number"));
    reading.addProperty("reading_type", type);
    reading.addProperty("reading_value", value);
    JsonObject entry = null;
    for (JsonObject e : objects(p, "_readings")) {
      if (s(e, "read_at").equals(ISO.format(at))) entry = e;
    }
    if (entry == null) {
      entry = new JsonObject();
      entry.addProperty("read_at", ISO.format(at));
      entry.add("readings", new JsonArray());
      array(p, "_readings").add(entry);
    }
    entry.getAsJsonArray("readings").add(reading);
  }

  Object registerReadings(Req r) {
    JsonObject p = property(r);
    ZonedDateTime from = time(r.q.get("from"));
    ZonedDateTime to = time(r.q.get("to"));
    JsonArray list = new JsonArray();
    for (JsonObject e : objects(p, "_readings")) {
      ZonedDateTime at = time(s(e, "read_at"));
      if ((from == null || !at.isBefore(from)) && (to == null || !at.isAfter(to))) list.add(e);
    }
    return wrap("register_readings", list);
  }

  Object submitReadings(Req r) {
    JsonObject p = property(r);
    if (!r.body.has("readings") || !r.body.get("readings").isJsonArray()) throw new Fail(422, 2, "readings must be a list.");
    boolean exception = r.body.has("exception") && r.body.get("exception").getAsBoolean();
    Map<JsonObject, Long> values = new HashMap<>();
    for (JsonObject reading : objects(r.body, "readings")) {
      JsonObject reg = null;
      for (JsonObject candidate : objects(p, "registers")) {
        if (s(candidate, "number").equals(s(reading, "register_number"))) reg = candidate;
      }
      if (reg == null) throw new Fail(422, 3, "Register " + s(reading, "register_number") + " is not on this meter.");
      String value = s(reading, "reading");
      if (value == null || !value.trim().matches("\\d+")) throw new Fail(422, 4, "Readings are whole numbers only.");
      if (value.trim().replaceFirst("^0+(?=.)", "").length() > reg.get("dials").getAsInt()) {
        throw new Fail(422, 317, "Register " + s(reg, "number") + " has only " + reg.get("dials").getAsInt() + " dials.");
      }
      values.put(reg, Long.parseLong(value.trim()));
    }
    for (JsonObject reg : objects(p, "registers")) {
      boolean hidden = reg.has("hidden") && reg.get("hidden").getAsBoolean();
      if (!hidden && !values.containsKey(reg)) throw new Fail(422, 5, "Send a reading for every register.");
    }
    boolean pending = false;
    StringBuilder message = new StringBuilder();
    for (Entry<JsonObject, Long> e : values.entrySet()) {
      JsonObject last = e.getKey().getAsJsonObject("last_reading");
      long before = Long.parseLong(s(last, "value"));
      if (e.getValue() < before && !exception) {
        throw new Fail(422, 312, "The reading for register " + s(e.getKey(), "number") + " is lower than the last one (" + before + ").");
      }
      pending |= e.getValue() < before;
    }
    for (Entry<JsonObject, Long> e : values.entrySet()) {
      JsonObject reg = e.getKey();
      JsonObject last = reg.getAsJsonObject("last_reading");
      double estimate = Double.parseDouble(s(last, "value")) + meter(p, reg, time(s(last, "at")).toLocalDate(), today());
      long diff = Math.round(e.getValue() - estimate);
      // without usage yet (as for reviews, 322) there is no estimate to compare the reading with
      if (!"feed_in".equals(s(reg, "used_for")) && hasData(p, today().minusDays(1))) {
        message.append(message.length() == 0 ? "" : " ").append(s(reg, "description")).append(": ").append(Math.abs(diff))
            .append(diff < 0 ? " units below" : " units above").append(" our estimate.");
      }
      storeReading(p, reg, ZonedDateTime.now(Z).withNano(0), e.getValue(), "customer");
    }
    event(accountOf(r.token.customer, p), p.get("consumer_id").getAsInt(), "customer", "Meter reading received",
        pending ? "We'll check your reading because it is lower than the last one." : message.toString(), 0);
    JsonObject out = new JsonObject();
    out.addProperty("success", true);
    out.addProperty("status", pending ? "pending" : "accepted");
    out.addProperty("message", pending ? "Thanks. We'll check this reading before we use it." : message.length() == 0 ? null : message.toString());
    return out;
  }

  // ---- annotations ----

  Object categories(Req r) {
    return wrap("annotation_categories", property(r).get("_categories"));
  }

  Object createCategory(Req r) {
    JsonObject p = property(r);
    JsonObject sent = r.body.has("category") ? r.body.getAsJsonObject("category") : new JsonObject();
    String name = s(sent, "name");
    if (blank(name)) throw new Fail(422, 328, "Give the category a name.");
    for (JsonObject c : objects(p, "_categories")) {
      if (s(c, "name").equalsIgnoreCase(name)) throw new Fail(422, 328, "There is already a category called " + name + ".");
    }
    JsonObject c = new JsonObject();
    c.addProperty("id", nextId++);
    c.addProperty("name", name);
    c.addProperty("icon_name", s(sent, "icon_name"));
    c.addProperty("visible", !"false".equals(s(sent, "visible")));
    c.addProperty("default", false);
    p.getAsJsonArray("_categories").add(c);
    return wrap("annotation_category", c);
  }

  private JsonObject category(JsonObject p, String id) {
    for (JsonObject c : objects(p, "_categories")) {
      if (c.get("id").getAsString().equals(id)) return c;
    }
    throw new Fail(404, 327, "No such category.");
  }

  Object deleteCategory(Req r) {
    JsonObject p = property(r);
    JsonObject c = category(p, r.p[2]);
    if (c.get("default").getAsBoolean()) throw new Fail(422, 328, "Built-in categories can't be deleted.");
    for (JsonObject a : objects(p, "_annotations")) {
      if (a.get("category_id").getAsString().equals(r.p[2])) throw new Fail(422, 328, "Notes still use this category.");
    }
    p.getAsJsonArray("_categories").remove(c);
    return wrap("annotation_category", c);
  }

  Object annotations(Req r) {
    JsonObject p = property(r);
    ZonedDateTime from = time(r.q.get("from"));
    ZonedDateTime to = time(r.q.get("to"));
    JsonArray list = new JsonArray();
    for (JsonObject a : objects(p, "_annotations")) {
      ZonedDateTime at = time(s(a, "started_at"));
      if ((from == null || !at.isBefore(from)) && (to == null || !at.isAfter(to))) list.add(a);
    }
    return wrap("annotations", list);
  }

  Object saveAnnotation(Req r) {
    JsonObject p = property(r);
    JsonObject sent = r.body.has("annotation") ? r.body.getAsJsonObject("annotation") : new JsonObject();
    JsonObject a = null;
    if (r.p.length > 2) {
      for (JsonObject old : objects(p, "_annotations")) {
        if (old.get("id").getAsString().equals(r.p[2])) a = old;
      }
      if (a == null) throw new Fail(404, 327, "No such note.");
    }
    ZonedDateTime start = time(s(sent, "started_at"));
    ZonedDateTime end = time(s(sent, "ended_at"));
    if (start == null) throw new Fail(422, 0, "The note needs a start time.");
    if (end != null && end.isBefore(start)) throw new Fail(422, 319, "The note ends before it starts.");
    category(p, s(sent, "annotation_category_id"));
    if (a == null) {
      a = new JsonObject();
      a.addProperty("id", nextId++);
      array(p, "_annotations").add(a);
    }
    a.addProperty("category_id", Integer.parseInt(s(sent, "annotation_category_id")));
    a.addProperty("description", s(sent, "description"));
    a.addProperty("started_at", ISO.format(start));
    a.addProperty("ended_at", end == null ? null : ISO.format(end));
    return wrap("annotation", a);
  }

  Object deleteAnnotation(Req r) {
    JsonObject p = property(r);
    for (JsonObject a : objects(p, "_annotations")) {
      if (a.get("id").getAsString().equals(r.p[2])) {
        p.getAsJsonArray("_annotations").remove(a);
        return new JsonObject();
      }
    }
    throw new Fail(404, 327, "No such note.");
  }

  // ---- helpers ----

  /** A copy without the server's own fields (names starting with "_"). */
  static JsonElement pub(JsonElement e) {
    if (e == null) return JsonNull.INSTANCE;
    if (e.isJsonArray()) {
      JsonArray out = new JsonArray();
      for (JsonElement item : e.getAsJsonArray()) out.add(pub(item));
      return out;
    }
    if (!e.isJsonObject()) return e;
    JsonObject out = new JsonObject();
    for (Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
      if (!entry.getKey().startsWith("_")) out.add(entry.getKey(), pub(entry.getValue()));
    }
    return out;
  }

  /** Seed dates are day offsets from today (fractions are the time of day): turn them into ISO-8601 times. */
  private static void relativeDates(JsonElement e) {
    if (e.isJsonArray()) {
      for (JsonElement item : e.getAsJsonArray()) relativeDates(item);
    } else if (e.isJsonObject()) {
      for (Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
        JsonElement v = entry.getValue();
        if ((entry.getKey().endsWith("_date") || entry.getKey().endsWith("_at")) && v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber()) {
          double days = v.getAsDouble();
          long minutes = Math.round((days - Math.floor(days)) * 1440);
          entry.setValue(new JsonPrimitive(ISO.format(today().plusDays((long) Math.floor(days)).atStartOfDay(Z).plusMinutes(minutes))));
        } else {
          relativeDates(v);
        }
      }
    }
  }

  private static JsonObject wrap(String key, JsonElement value) {
    JsonObject o = new JsonObject();
    o.add(key, value);
    return o;
  }

  private static List<JsonObject> objects(JsonObject o, String key) {
    List<JsonObject> list = new ArrayList<>();
    if (o != null && o.has(key) && o.get(key).isJsonArray()) {
      for (JsonElement e : o.getAsJsonArray(key)) list.add(e.getAsJsonObject());
    }
    return list;
  }

  private static JsonArray array(JsonObject o, String key) {
    if (!o.has(key)) o.add(key, new JsonArray());
    return o.getAsJsonArray(key);
  }

  private static String s(JsonObject o, String key) {
    JsonElement e = o == null ? null : o.get(key);
    return e == null || e.isJsonNull() ? null : e.getAsString();
  }

  private static boolean blank(String s) {
    return s == null || s.trim().isEmpty();
  }

  private static double r2(double v) {
    return Math.round(v * 100) / 100.0;
  }

  private static String money(double v) {
    return String.format(Locale.US, v < 0 ? "-$%.2f" : "$%.2f", Math.abs(v));
  }

  private static String hex(int bytes) {
    byte[] b = new byte[bytes];
    RANDOM.nextBytes(b);
    StringBuilder sb = new StringBuilder();
    for (byte x : b) sb.append(String.format("%02x", x));
    return sb.toString();
  }

  private static double rnd(long a, long b, long c) {
    long h = 0x9E3779B97F4A7C15L;
    for (long x : new long[] {a, b, c}) {
      h = (h ^ x) * 0xBF58476D1CE4E5B9L;
      h ^= h >>> 31;
      h *= 0x94D049BB133111EBL;
      h ^= h >>> 29;
    }
    return (h >>> 11) * 0x1.0p-53;
  }

  private static LocalDate today() {
    return LocalDate.now(Z);
  }

  private static String iso(LocalDate d) {
    return ISO.format(d.atStartOfDay(Z));
  }

  private static String day(LocalDate d) {
    return d.format(DateTimeFormatter.ofPattern("EEE d MMM", Locale.ENGLISH));
  }

  private static LocalDate day(String s, LocalDate fallback) {
    ZonedDateTime t = time(s);
    return t == null ? fallback : t.toLocalDate();
  }

  /** Reads the date forms the app may send: ISO-8601 (with or without offset or time), epoch millis, Date.toString(). */
  static ZonedDateTime time(String s) {
    if (s == null || s.isBlank()) return null;
    // a '+' of an offset that reached us unencoded arrives as a space
    String v = s.trim().replace('\u202f', ' ').replaceFirst("(T[\\d:.]+) (\\d\\d:?\\d\\d)$", "$1+$2");
    if (v.matches("\\d{9,}")) return Instant.ofEpochMilli(Long.parseLong(v)).atZone(Z);
    try {
      return OffsetDateTime.parse(v, FLEX).atZoneSameInstant(Z);
    } catch (RuntimeException ignored) {
      // not an ISO time with an offset
    }
    try {
      return LocalDateTime.parse(v).atZone(Z);
    } catch (RuntimeException ignored) {
      // not a local ISO time
    }
    try {
      return LocalDate.parse(v).atStartOfDay(Z);
    } catch (RuntimeException ignored) {
      // not an ISO date
    }
    for (String pattern : new String[] {"EEE MMM dd HH:mm:ss zzz yyyy", "MMM d, yyyy, h:mm:ss a", "MMM d, yyyy h:mm:ss a"}) {
      try {
        return new java.text.SimpleDateFormat(pattern, Locale.US).parse(v).toInstant().atZone(Z);
      } catch (java.text.ParseException ignored) {
        // try the next form
      }
    }
    throw new Fail(422, 0, "Unreadable date: " + s);
  }

  private static byte[] pdf(List<String> lines) {
    StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 780 Td 18 TL\n");
    for (String line : lines) {
      text.append('(').append(line.replaceAll("[^ -~]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
    }
    text.append("ET");
    String[] objs = {
        "<< /Type /Catalog /Pages 2 0 R >>",
        "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
        "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
        "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
        "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
    StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
    int[] offsets = new int[objs.length];
    for (int i = 0; i < objs.length; i++) {
      offsets[i] = pdf.length();
      pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
    }
    int xref = pdf.length();
    pdf.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
    for (int offset : offsets) pdf.append(String.format("%010d 00000 n \n", offset));
    pdf.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
    return pdf.toString().getBytes(StandardCharsets.US_ASCII);
  }
}
