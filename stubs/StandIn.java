// Stand-in for the game's activity server and the SDK's server (init, customer service, billing), which
// can't be had here. JDK only; start it with `java stubs/StandIn.java`. It listens on this machine's
// loopback, port 9448 (stubs/hosts points app.example there), and answers from what was posted.
// Billing answers every order unpaid ("fail"); only a test's own call to /test/billing sets the next answer.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves every path from one handler that picks its answer by path: award calls are chosen by the
 * query's act field, and the others by fields matched in the posted body. An unknown path or act
 * gets a 404 with no body. State is kept in static concurrent sets and maps, plus a volatile
 * billing answer. A /sdk/pay.php call uses that answer once and resets it to fail, and a click
 * succeeds only the first time for each id.
 */
public class StandIn {
    static final Set<String> drawn = ConcurrentHashMap.newKeySet();
    static final Map<String, String> contacts = new ConcurrentHashMap<>();
    static final Map<String, String> codes = Map.of("4353453", "101,1|102,5");
    static final Set<String> prizes = Set.of("1", "2", "3");
    static final Set<String> activities = Set.of("ZhuanPan", "DuiHuan");
    static final String switches = "\"happiness\":1,\"complaint\":1,\"buy\":1,\"screen\":1,\"close\":0,\"giftA\":1,"
            + "\"giftB\":0,\"giftC\":1,\"giftD\":0,\"giftE\":1,\"giftFree\":1,\"giftExit\":0,\"tip\":0,\"hdTip\":1,"
            + "\"sound\":1,\"activity\":1";
    static final String contact = "{\"status\":\"1\",\"phone\":\"400-800-9448\",\"QQ\":\"9448000\",\"email\":\"kefu@app.example\"}";
    static volatile String billing = "fail";

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 9448), 0);
        server.createContext("/", StandIn::handle);
        server.start();
        System.out.println("stand-in server on port 9448");
    }

    static void handle(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = ex.getRequestURI().getRawQuery();
        String answer;
        switch (ex.getRequestURI().getPath()) {
            case "/act/award.php": answer = act(form(query, "act"), body); break;
            case "/complain/index.php": answer = json(body, "content").isEmpty() ? "fail" : "ok"; break;
            case "/complain/link.php": answer = contact; break;
            case "/sdk/init.php": answer = "{\"operator\":" + operator(form(body, "IMSI")) + "," + switches + "}"; break;
            case "/sdk/pay.php": answer = billing; billing = "fail"; break;
            case "/test/billing": billing = form(body, "answer"); answer = billing; break;
            default: answer = null;
        }
        byte[] out = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(answer == null ? 404 : 200, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static String act(String act, String body) {
        switch (act) {
            case "click":
                return drawn.add(json(body, "id")) ? "{\"UserEnabled\":-1,\"Probability\":[10,20,30,40]}" : "{\"UserEnabled\":0}";
            case "getAward":
                String phone = json(body, "phone");
                if (!phone.isEmpty()) contacts.put(json(body, "id"), phone);
                return "{\"SaveSuccessful\":" + !phone.isEmpty() + "}";
            case "getCode":
                String code = json(body, "code");
                return codes.containsKey(code)
                        ? "{\"status\":\"1\",\"code\":\"" + codes.get(code) + "\",\"note\":\"兑换成功：" + code + "\"}"
                        : "{\"status\":\"0\"}";
            case "status": return "{\"ActivityEnabled\":" + activities.contains(json(body, "type")) + "}";
            case "exchange": return "{\"Successful\":" + prizes.contains(json(body, "id")) + "}";
            default: return null;
        }
    }

    // the operator of an IMSI's prefix: 7 telecom, 6 unicom, 5 mobile, 1 none
    static int operator(String imsi) {
        String prefix = imsi.length() >= 5 ? imsi.substring(0, 5) : "";
        switch (prefix) {
            case "46003": case "46005": return 7;
            case "46001": case "46006": return 6;
            case "46000": case "46002": case "46007": case "46020": return 5;
            default: return 1;
        }
    }

    static String json(String body, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"([^\"]*)\"").matcher(body);
        return m.find() ? m.group(1) : "";
    }

    static String form(String text, String key) {
        for (String pair : text == null ? new String[0] : text.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].equals(key) && kv.length == 2) return URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
        }
        return "";
    }
}
