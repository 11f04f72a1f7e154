/*
 * Stand-in for the SDK's account server, which can't be had here. It serves the routes of
 * AccountApi on loopback, keeps its accounts in memory (read at start from a file of lines
 * "userId userType ttUserId token") and works out every answer from the request.
 *
 * Run: java stubs/AccountServer.java [port] [accounts file]   (18080 and stubs/accounts.txt)
 *
 * Risk rule: after a wrong code for a succession id, the next login or code change for that id is
 * answered once with the risk code 1302, which asks the client for a verification.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public class AccountServer {

    static final int RISK_CODE = 1302;
    static final int INVALID_TOKEN = 1001;
    static final int NO_SUCCESSION_CODE = 1004;
    static final int WRONG_SUCCESSION_CODE = 1005;
    static final int UNKNOWN_SUCCESSION_ID = 1006;
    static final int UNKNOWN_ACCOUNT = 1007;

    static class Account {
        long userId;
        int userType;
        long ttUserId;
        String token;
        String successionId;
        String successionCode;
    }

    static final Map<Long, Account> accounts = new HashMap<>();
    static final Set<String> risky = new HashSet<>();
    static final SecureRandom random = new SecureRandom();
    static final AtomicLong logIds = new AtomicLong();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        for (String line : Files.readAllLines(Paths.get(args.length > 1 ? args[1] : "stubs/accounts.txt"))) {
            String[] f = line.trim().split("\\s+");
            if (f.length < 4 || f[0].startsWith("#")) {
                continue;
            }
            Account a = new Account();
            a.userId = Long.parseLong(f[0]);
            a.userType = Integer.parseInt(f[1]);
            a.ttUserId = Long.parseLong(f[2]);
            a.token = f[3];
            accounts.put(a.userId, a);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/gsdk/account/", AccountServer::handle);
        server.start();
        System.out.println("account server stand-in on port " + port + " with " + accounts.size() + " accounts");
    }

    static synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String route = exchange.getRequestURI().getPath().substring("/gsdk/account/".length());
        String body;
        switch (route) {
            case "succession/create": body = create(p); break;
            case "succession/query": body = query(p); break;
            case "succession/change": body = change(p); break;
            case "succession/login": body = codeLogin(p); break;
            case "second_enter": body = secondEnter(p); break;
            case "switch": body = switchAccount(p); break;
            default: body = null;
        }
        byte[] bytes = (body == null ? "{\"message\":\"no such route\"}" : body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.getResponseHeaders().set("X-Log-Id", "stub-" + logIds.incrementAndGet());
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Account byToken(String token) {
        for (Account a : accounts.values()) {
            if (a.token.equals(token)) {
                return a;
            }
        }
        return null;
    }

    static Account bySuccessionId(String id) {
        for (Account a : accounts.values()) {
            if (id != null && id.equals(a.successionId)) {
                return a;
            }
        }
        return null;
    }

    static String create(Map<String, String> p) {
        Account a = byToken(p.get("token"));
        if (a == null) {
            return reply(INVALID_TOKEN, "invalid token", null);
        }
        do {
            a.successionId = randomText("0123456789", 10);
        } while (bySuccessionId(a.successionId) != a);
        a.successionCode = randomText("ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789", 12);
        return succession(a);
    }

    static String query(Map<String, String> p) {
        Account a = byToken(p.get("token"));
        if (a == null) {
            return reply(INVALID_TOKEN, "invalid token", null);
        }
        return a.successionId == null ? reply(NO_SUCCESSION_CODE, "no succession code", null) : succession(a);
    }

    static String change(Map<String, String> p) {
        Account a = byToken(p.get("token"));
        if (a == null) {
            return reply(INVALID_TOKEN, "invalid token", null);
        }
        if (a.successionId == null) {
            return reply(NO_SUCCESSION_CODE, "no succession code", null);
        }
        if (risky.remove(a.successionId)) {
            return reply(RISK_CODE, "verification needed", null);
        }
        a.successionCode = p.get("succession_code");
        return succession(a);
    }

    static String codeLogin(Map<String, String> p) {
        String id = p.get("succession_id");
        Account a = bySuccessionId(id);
        if (a == null) {
            return reply(UNKNOWN_SUCCESSION_ID, "unknown succession id", null);
        }
        if (risky.remove(id)) {
            return reply(RISK_CODE, "verification needed", null);
        }
        if (!a.successionCode.equals(p.get("succession_code"))) {
            risky.add(id);
            return reply(WRONG_SUCCESSION_CODE, "wrong succession code", null);
        }
        a.token = randomText("0123456789abcdef", 32);
        return reply(0, "success", user(a, true));
    }

    /** The user data of this reply carries no ttUserId: the client keeps it with the stored account. */
    static String secondEnter(Map<String, String> p) {
        Account a = byToken(p.get("token"));
        return a == null ? reply(INVALID_TOKEN, "invalid token", null) : reply(0, "success", user(a, false));
    }

    static String switchAccount(Map<String, String> p) {
        for (Account a : accounts.values()) {
            if (String.valueOf(a.ttUserId).equals(p.get("tt_user_id"))) {
                return "{\"message\":\"success\",\"data\":{\"error_code\":0}}";
            }
        }
        return "{\"message\":\"account not found\",\"data\":{\"error_code\":" + UNKNOWN_ACCOUNT + "}}";
    }

    static String succession(Account a) {
        return reply(0, "success", "{\"succession_id\":\"" + a.successionId + "\",\"succession_code\":\"" + a.successionCode + "\"}");
    }

    static String user(Account a, boolean withTtUserId) {
        return "{\"userId\":" + a.userId + ",\"userType\":" + a.userType + ",\"token\":\"" + a.token + "\""
                + (withTtUserId ? ",\"ttUserId\":" + a.ttUserId : "") + "}";
    }

    static String reply(int code, String message, String data) {
        return "{\"code\":" + code + ",\"message\":\"" + message + "\"" + (data == null ? "" : ",\"data\":" + data) + "}";
    }

    static String randomText(String alphabet, int length) {
        StringBuilder text = new StringBuilder();
        while (text.length() < length) {
            text.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return text.toString();
    }
}
