/*
 * Stand-in for the uuu9 API (cmsapi.uuu9.com and api.uuu9.com), which cannot be reached here.
 * It answers the three endpoints the app calls, over HTTPS on 127.0.0.1:443, from a JSON data
 * file given at its start:
 *   {"terms": {"720": [News...], ...}, "search": [SNews...], "teams": {"693": [team...], ...}}
 * - POST /TagNewsList/getTermList (term_id, num, page): that term's news, page by page; a term
 *   the file does not hold is answered with an error code.
 * - POST /es/search (search, type, page): the results whose title holds the search term.
 * - GET /es/match/teams?match_id=N: that match's teams.
 * The JVM reaches it through -Djdk.net.hosts.file=stubs/uuu9/hosts, and trusts its self-signed
 * certificate through -Djavax.net.ssl.trustStore, the store it also takes its key from.
 */
package uuu9;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.conscrypt.Conscrypt;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Uuu9Server {
    private final HttpsServer server;
    private final JsonObject data;

    private Uuu9Server(File dataFile) throws Exception {
        try (Reader reader = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        // Conscrypt, not the JDK's TLS: Robolectric installs Conscrypt, and the JDK's server side
        // fails its handshakes once it has.
        SSLContext ssl = SSLContext.getInstance("TLS", Conscrypt.newProvider());
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/TagNewsList/getTermList", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                reply(exchange, termList(form(exchange)));
            }
        });
        server.createContext("/es/search", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                reply(exchange, search(form(exchange)));
            }
        });
        server.createContext("/es/match/teams", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                reply(exchange, teams(parse(exchange.getRequestURI().getRawQuery())));
            }
        });
        server.start();
    }

    public static Uuu9Server start(File dataFile) throws Exception {
        return new Uuu9Server(dataFile);
    }

    public void stop() {
        server.stop(0);
    }

    private JsonObject termList(Map<String, String> form) {
        JsonObject answer = new JsonObject();
        JsonObject terms = data.getAsJsonObject("terms");
        String term = form.get("term_id");
        if (term == null || terms == null || !terms.has(term)) {
            answer.addProperty("error_code", 404);
            answer.addProperty("msg", "no such term");
            return answer;
        }
        JsonArray all = terms.getAsJsonArray(term);
        int num = Integer.parseInt(form.get("num"));
        int page = Integer.parseInt(form.get("page"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * num; i < Math.min(page * num, all.size()); i++) {
            list.add(all.get(i));
        }
        JsonObject output = new JsonObject();
        output.add("list", list);
        answer.addProperty("error_code", 0);
        answer.add("output", output);
        return answer;
    }

    private JsonObject search(Map<String, String> form) {
        JsonObject answer = new JsonObject();
        String term = form.get("search");
        if (term == null || term.trim().isEmpty()) {
            answer.addProperty("status", "error");
            return answer;
        }
        JsonArray news = new JsonArray();
        for (JsonElement item : data.getAsJsonArray("search")) {
            if (item.getAsJsonObject().get("title").getAsString().contains(term.trim())) {
                news.add(item);
            }
        }
        JsonObject found = new JsonObject();
        found.add("news", news);
        answer.addProperty("status", "success");
        answer.add("data", found);
        return answer;
    }

    private JsonObject teams(Map<String, String> query) {
        JsonObject answer = new JsonObject();
        JsonObject teams = data.getAsJsonObject("teams");
        String match = query.get("match_id");
        answer.add("data", match != null && teams.has(match) ? teams.get(match) : new JsonArray());
        return answer;
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private static Map<String, String> parse(String encoded) throws IOException {
        Map<String, String> values = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                values.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return values;
    }

    private static void reply(HttpExchange exchange, JsonObject answer) throws IOException {
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
