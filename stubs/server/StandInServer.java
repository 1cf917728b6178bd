/*
 * Stand-in for the app's upload server and for WeChat's sign-in service, on loopback only.
 * Run: java -cp target/classes server.StandInServer [port]   (default 8092)
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class StandInServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8092;
        File folder = Files.createTempDirectory("uploads").toFile();
        start(port, folder);
        System.out.println("Stand-in server on http://127.0.0.1:" + port + ", uploads in " + folder);
    }

    /**
     * Starts the server on loopback (port 0 picks a free one); uploaded files go into folder.
     */
    public static HttpServer start(int port, final File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/upload/controller", exchange -> answer(exchange, upload(exchange, folder)));
        server.createContext("/sns/oauth2/access_token", exchange -> answer(exchange, accessToken(query(exchange))));
        server.createContext("/sns/userinfo", exchange -> answer(exchange, userInfo(query(exchange))));
        server.start();
        return server;
    }

    /**
     * Stores the file of a multipart body: {"state":"SUCCESS","filePath":...} or {"state":"ERROR","error":...}.
     */
    private static String upload(HttpExchange exchange, File folder) throws IOException {
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        int at = contentType.indexOf("boundary=");
        byte[] body = readAll(exchange.getRequestBody());
        if (at < 0) {
            return "{\"state\":\"ERROR\",\"error\":\"不是文件上传请求\"}";
        }
        byte[] delimiter = ("--" + contentType.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = new String(delimiter, StandardCharsets.ISO_8859_1);
        for (int start = text.indexOf(boundary); start >= 0; start = text.indexOf(boundary, start + 1)) {
            int headersEnd = text.indexOf("\r\n\r\n", start);
            int end = text.indexOf("\r\n" + boundary, start + 1);
            if (headersEnd < 0 || end < headersEnd || !text.substring(start, headersEnd).contains("filename=")) {
                continue;
            }
            File file = new File(folder, System.nanoTime() + ".jpg");
            Files.write(file.toPath(), text.substring(headersEnd + 4, end).getBytes(StandardCharsets.ISO_8859_1));
            return "{\"state\":\"SUCCESS\",\"filePath\":" + quote(file.getPath()) + "}";
        }
        return "{\"state\":\"ERROR\",\"error\":\"没有收到上传的文件\"}";
    }

    /**
     * Unlike WeChat's service, which also requires appid, secret and grant_type and returns a
     * refresh_token, this stub reads only code and derives the rest from it. For example, code c1
     * gives TOKEN_c1 and OPENID_c1.
     */
    private static String accessToken(Map<String, String> query) {
        String code = query.getOrDefault("code", "");
        if (code.isEmpty()) {
            return "{\"errcode\":40029,\"errmsg\":\"invalid code\"}";
        }
        return "{\"access_token\":" + quote("TOKEN_" + code) + ",\"expires_in\":7200,\"openid\":"
                + quote("OPENID_" + code) + ",\"scope\":\"snsapi_userinfo\"}";
    }

    /**
     * WeChat's userinfo also returns sex, province, city, country and privilege and a real image
     * URL, and it checks the token against the openid. This stub checks only that both are present
     * and builds four fields from the openid.
     */
    private static String userInfo(Map<String, String> query) {
        String openid = query.getOrDefault("openid", "");
        if (openid.isEmpty() || query.getOrDefault("access_token", "").isEmpty()) {
            return "{\"errcode\":41001,\"errmsg\":\"access_token or openid missing\"}";
        }
        return "{\"openid\":" + quote(openid) + ",\"nickname\":" + quote("微信用户" + openid)
                + ",\"headimgurl\":" + quote("head/" + openid + ".png") + ",\"unionid\":" + quote("UNION_" + openid) + "}";
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        readAll(exchange.getRequestBody());
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String quote(String value) {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
