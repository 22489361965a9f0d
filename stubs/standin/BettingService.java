/*
 * Stand-in for the betting service: a small HTTP server speaking the agent's protocol, with the
 * accounts of a file (user:password:credit:players) and the orders and tickets in memory. Every
 * answer is worked out from the request.
 */
package standin;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public final class BettingService implements HttpHandler {

    private static final int LOW_CREDIT = 10;
    private static final int MAX_AMOUNT = 10;
    private static final int SOLD_OUT = 20;
    private static final int REPORT_LINES = 10;

    private static final class Account {
        String password;
        String session;
        int credit;
        String players;
        String lastValues;
    }

    private static final class Bet {
        String user;
        String code;
        String text;
        int cost;
        int ticket;
    }

    private static final class Ticket {
        String user;
        String code;
        String values;
        String text;
    }

    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<Integer, Bet> bets = new LinkedHashMap<>();
    private final Map<Integer, Ticket> tickets = new HashMap<>();
    private final Map<String, Integer> sold = new HashMap<>();
    private int nextId = 1;
    private int nextTicket = 1001;

    public static HttpServer start(int port, String accountsFile) throws IOException {
        BettingService service = new BettingService();
        for (String line : Files.readAllLines(Paths.get(accountsFile))) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] fields = line.split(":", 4);
            Account account = new Account();
            account.password = fields[1];
            account.credit = Integer.parseInt(fields[2]);
            account.players = fields[3];
            service.accounts.put(fields[0], account);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", service);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port, args.length > 1 ? args[1] : "stubs/accounts.txt");
        System.out.println("Betting service stand-in on port " + port);
    }

    public synchronized void handle(HttpExchange exchange) throws IOException {
        // The raw query: '+' separates values there and is not a space.
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        byte[] page = answer(query).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, page.length);
        exchange.getResponseBody().write(page);
        exchange.close();
    }

    private String answer(Map<String, String> query) throws UnsupportedEncodingException {
        String user = decode(query.getOrDefault("u", ""));
        String target = query.get("t");
        String date = query.getOrDefault("d", "");
        String token = query.getOrDefault("v", "");
        String b = query.getOrDefault("b", "");
        Account account = accounts.get(user);
        if (target == null) {
            if (account == null || !token.equals(token(sha1(account.password), date))) {
                return page("", "Invalid user or password");
            }
            account.session = sha1(account.password);
            String notice = account.credit < LOW_CREDIT ? "<p>Low credit: " + account.credit + "</p>" : "";
            return page("", "accept<a>" + account.players + "</a>" + notice);
        }
        if (target.equals("h") && b.startsWith("D222+")) {
            if (account == null || !token.equals(token(sha1(account.password), date))) {
                return page("", "false");
            }
            account.password = decode(b.split("\\+", -1)[1]);
            return page("", "Password changed");
        }
        if (account == null || account.session == null) {
            return page("", "Error unknown session");
        }
        if (!token.equals(token(account.session, date))) {
            return page("", "Error bad token");
        }
        switch (target) {
            case "h":
                return delete(user, account, Integer.parseInt(b.substring(b.indexOf(',') + 1)));
            case "buy":
                return repeat(user, Integer.parseInt(query.getOrDefault("bid", "0")));
            case "sms":
                return sms(user, b.split("\\+"));
            case "rp":
                return report(user);
            default:
                return order(user, account, target, b, query);
        }
    }

    /** A value the agent percent-encodes: its user name and a new password. */
    private static String decode(String value) throws UnsupportedEncodingException {
        return URLDecoder.decode(value, "UTF-8");
    }

    private String order(String user, Account account, String target, String b, Map<String, String> query) {
        String[] values = b.split("\\+");
        List<String> lines = new ArrayList<>();
        for (int i = 1; i < values.length; i++) {
            if (!values[i].matches(",\\d+") && !values[i].matches("(,,)?\\d{4},\\d+,\\d+")) {
                lines.add("Invalid " + values[i]);
            }
        }
        if (!lines.isEmpty()) {
            return page("", String.join("+", lines));
        }
        if (account.credit == 0) {
            return page("", "Credit 0");
        }
        String spr = query.get("spr");
        lines.add(target + " " + values[0] + (spr == null ? "" : " spr " + spr));
        if (b.equals(account.lastValues)) {
            lines.add("[Repeat]");
        }
        account.lastValues = b;
        int number = nextTicket++;
        for (int i = 1; i < values.length; i++) {
            if (values[i].matches(",\\d+")) {
                continue; // a phone number
            }
            String[] fields = values[i].replace(",,", "").split(",");
            int big = Integer.parseInt(fields[1]);
            int small = Integer.parseInt(fields[2]);
            String limited = big > MAX_AMOUNT || small > MAX_AMOUNT ? " L" : "";
            big = Math.min(big, MAX_AMOUNT);
            small = Math.min(small, MAX_AMOUNT);
            String bet = fields[0] + "," + big + "," + small;
            if (sold.getOrDefault(fields[0], 0) >= SOLD_OUT) {
                lines.add("SO:" + fields[0]);
            } else if (big + small > account.credit) {
                lines.add("-" + bet);
            } else {
                Bet taken = new Bet();
                taken.user = user;
                taken.code = target;
                taken.text = bet;
                taken.cost = big + small;
                taken.ticket = number;
                account.credit -= taken.cost;
                sold.merge(fields[0], 1, Integer::sum);
                bets.put(nextId, taken);
                lines.add("ID:" + nextId++ + " " + bet + limited);
            }
        }
        lines.add("Size:" + number);
        if (query.containsKey("pl")) {
            lines.add("Q:" + query.get("pl"));
        }
        Ticket ticket = new Ticket();
        ticket.user = user;
        ticket.code = target;
        ticket.values = b.replace(',', '#');
        ticket.text = String.join("\n", lines);
        tickets.put(number, ticket);
        return page("", String.join("+", lines));
    }

    private String delete(String user, Account account, int id) {
        Bet bet = bets.get(id);
        if (bet == null || !bet.user.equals(user)) {
            return page("", "Error no order " + id);
        }
        bets.remove(id);
        account.credit += bet.cost;
        return page("", "Deleted " + id);
    }

    private String repeat(String user, int number) {
        Ticket ticket = tickets.get(number);
        if (ticket == null || !ticket.user.equals(user)) {
            return page("", "Error no ticket " + number);
        }
        return page("<meta name='reprint' content='" + ticket.code + "'>", ticket.values);
    }

    private String sms(String user, String[] b) {
        int id = Integer.parseInt(b[0]);
        String phone = b.length > 1 ? b[1].replace(",", "") : "";
        Ticket ticket = tickets.get(bets.containsKey(id) ? bets.get(id).ticket : id);
        if (ticket == null || !ticket.user.equals(user)) {
            return page("", "Error no order " + id);
        }
        System.out.println("SMS to " + phone + ": " + ticket.text);
        return page("", "Sent to " + phone);
    }

    private String report(String user) {
        List<String> lines = new ArrayList<>();
        for (Map.Entry<Integer, Bet> entry : bets.entrySet()) {
            Bet bet = entry.getValue();
            if (bet.user.equals(user)) {
                lines.add("ID:" + entry.getKey() + " " + bet.code + " " + bet.text);
            }
        }
        if (lines.size() > REPORT_LINES) {
            lines = new ArrayList<>(lines.subList(0, REPORT_LINES));
            lines.add("More");
        }
        return page("", String.join("+", lines));
    }

    private static String page(String head, String body) {
        return "<html><head>" + head + "</head><body>" + body + "</body></html>";
    }

    private static String token(String digest, String date) {
        return sha1(digest + "." + date + ".KR1");
    }

    private static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
