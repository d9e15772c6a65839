/*
 * Checks StubServer's rules directly over HttpURLConnection, without Robolectric or the app. One
 * server is started for the whole class on a free port and shared by all tests, so tokens revoked
 * and balances changed in one test stay that way for the others. call() is the single request
 * path, and error(), signIn(), account() and register() each narrow its JSON envelope to one
 * field. Tests sign in with a form body posted to /v4/tokens and send the returned token in an
 * OAuth Authorization header.
 */
package nz.co.alvorio.stub;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The stand-in server's rules that the app's jobs rest on: tokens, balance, readings. */
public class StubServerRulesTest {

    private static StubServer server;

    @BeforeClass
    public static void start() {
        // any free port; the app's own setting stays for the tests that go through the app
        String port = System.setProperty("stub.port", "0");
        server = StubServer.start();
        System.setProperty("stub.port", port == null ? "18089" : port);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /** Sends a request (form or JSON body), checks its HTTP status and returns the envelope. */
    private static JsonObject call(String method, String path, String token, String body, int status) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            // A null token sends no Authorization header at all, which the unsigned cases rely on.
            c.setRequestProperty("Authorization", "OAuth oauth_consumer_key=\"k\", oauth_token=\"" + token + "\"");
        }
        if (body != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes(UTF_8));
        }
        // The path is the failure message, so a wrong status names the request that got it.
        assertEquals(path, status, c.getResponseCode());
        // HttpURLConnection throws from getInputStream on error statuses, so a body for a status
        // of 400 or more is read from the error stream.
        return JsonParser.parseReader(new InputStreamReader(status < 400 ? c.getInputStream() : c.getErrorStream(), UTF_8))
                .getAsJsonObject();
    }

    private static String error(String method, String path, String token, String body, int status) throws IOException {
        return call(method, path, token, body, status).get("error_code").getAsString();
    }

    private static String signIn(String login) throws IOException {
        // The login string is the raw request body, posted with no token.
        return call("POST", "/v4/tokens", null, login, 200).getAsJsonObject("data").get("token").getAsString();
    }

    private static JsonObject account(String token, int index) throws IOException {
        // index picks an account in the order the server lists them; the tests use 0 and 2.
        return call("GET", "/v4/accounts", token, null, 200).getAsJsonObject("data").getAsJsonArray("accounts")
                .get(index).getAsJsonObject();
    }

    @Test
    public void signInChecksPasswordAndMfaCode() throws IOException {
        // A wrong password gives E301; kim's right password without a code gives E302, a wrong
        // code gives E907, and the right code signs in to an account whose first number is
        // 2000101.
        assertEquals("E301", error("POST", "/v4/tokens", null, "email=sam%40example.com&password=wrong", 401));
        String kim = "email=kim%40example.com&password=letmein2";
        assertEquals("E302", error("POST", "/v4/tokens", null, kim, 401));
        assertEquals("E907", error("POST", "/v4/tokens", null, kim + "&mfa_code=111111", 401));
        assertEquals("2000101", account(signIn(kim + "&mfa_code=424242"), 0).get("number").getAsString());
    }

    @Test
    public void onlyIssuedUnrevokedTokensAreServed() throws IOException {
        // Both a missing header and a token the server never issued are refused with E321.
        assertEquals("E321", error("GET", "/v4/legal", null, null, 401));
        assertEquals("E321", error("GET", "/v4/legal", "not-issued", null, 401));
        String login = "email=sam%40example.com&password=letmein1";
        String mine = signIn(login);
        String other = signIn(login);
        // DELETE on /v4/tokens revokes the other token while the one that sent it still works;
        // DELETE on /v4/token then revokes that one too.
        call("DELETE", "/v4/tokens", mine, null, 200);
        assertEquals("E321", error("GET", "/v4/legal", other, null, 401));
        call("GET", "/v4/legal", mine, null, 200);
        call("DELETE", "/v4/token", mine, null, 200);
        assertEquals("E321", error("GET", "/v4/legal", mine, null, 401));
    }

    @Test
    public void topUpsChangeTheBalanceOnceTheirTransactionSucceeds() throws IOException {
        String token = signIn("email=sam%40example.com&password=letmein1");
        String path = "/v4/accounts/1000101/";
        double before = account(token, 0).get("balance").getAsDouble();
        // A credit card top-up of 20.5 succeeds and raises the balance at once.
        JsonObject card = call("POST", path + "balance/transactions", token,
                "amount=20.5&payment_method_id=11&payment_method_type=credit_card", 200).getAsJsonObject("data");
        assertEquals("success", card.get("transaction_status").getAsString());
        assertEquals(before + 20.5, account(token, 0).get("balance").getAsDouble(), 0.001);
        // A direct debit of 10 comes back pending and leaves the balance unchanged.
        JsonObject bank = call("POST", path + "balance/transactions", token,
                "amount=10&payment_method_id=12&payment_method_type=direct_debit", 200).getAsJsonObject("data");
        assertEquals("pending", bank.get("transaction_status").getAsString());
        assertEquals(before + 20.5, account(token, 0).get("balance").getAsDouble(), 0.001);
        // Reading the pending transaction reports success, and only from then does the balance
        // include the 10, making 30.5 in all.
        JsonObject read = call("GET", path + "transactions/" + bank.get("transaction_id").getAsInt(), token, null, 200);
        assertEquals("success", read.getAsJsonObject("data").get("transaction_status").getAsString());
        assertEquals(before + 30.5, account(token, 0).get("balance").getAsDouble(), 0.001);

        double shopper = account(token, 2).get("balance").getAsDouble();
        // The top-up with payment method 32 on the third account is declined, and that account's
        // balance stays as it was.
        JsonObject declined = call("POST", "/v4/accounts/1000303/balance/transactions", token,
                "amount=15&payment_method_id=32&payment_method_type=credit_card", 200).getAsJsonObject("data");
        assertEquals("failed", declined.get("transaction_status").getAsString());
        assertEquals(shopper, account(token, 2).get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void readingsBelowTheLastAreRefusedAndAcceptedOnesStored() throws IOException {
        String token = signIn("email=sam%40example.com&password=letmein1");
        String path = "/v4/properties/5101/readings";
        // The last reading of the first register is kept as a string and parsed to a long so that
        // readings around it can be built.
        long last = Long.parseLong(register(token).getAsJsonObject("last_reading").get("value").getAsString());
        // %b sets the exception flag and %d the reading, so each request differs only in those two
        // values.
        String reading = "{\"exception\":%b,\"readings\":[{\"register_number\":\"1\",\"reading\":\"%d\"}]}";
        // One below the last is refused with E312 and status 422; 50 above is accepted and becomes
        // the new last reading.
        assertEquals("E312", error("POST", path, token, String.format(reading, false, last - 1), 422));
        JsonObject sent = call("POST", path, token, String.format(reading, false, last + 50), 200).getAsJsonObject("data");
        assertEquals("accepted", sent.get("status").getAsString());
        assertEquals(String.valueOf(last + 50), register(token).getAsJsonObject("last_reading").get("value").getAsString());
        // A reading equal to the last one, sent as an exception, is not refused but left pending.
        sent = call("POST", path, token, String.format(reading, true, last), 200).getAsJsonObject("data");
        assertEquals("pending", sent.get("status").getAsString());
    }

    private static JsonObject register(String token) throws IOException {
        // The first register of the first property of the first account listed.
        return account(token, 0).getAsJsonArray("properties").get(0).getAsJsonObject().getAsJsonArray("registers")
                .get(0).getAsJsonObject();
    }
}
