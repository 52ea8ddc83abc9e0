/*
 * Stand-in for the app's backend, which can't be had: a small working replacement on the JDK's
 * com.sun.net.httpserver, started in-process on 127.0.0.1 by the tests and by the README's start
 * command. It speaks the app's own protocol: the form field "data" holds the JSON parameters,
 * AES-encrypted with the app's key (ApiConfig.encryptionKey), and "hash" the SHA-256 of that JSON;
 * every reply is the encrypted text that the app's reply code decrypts, either a status code of
 * app.misc.StatusCodes2 or a JSON object. A multipart request (the profile upload) carries the
 * same fields as parts, with its files beside them. The public-IP lookup answers the caller's
 * address in plain text, and the image URL the images the app uploaded. Its state is seeded
 * from stubs/backend-data.json (BackendState) and every answer is computed from the request and
 * that state.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.listeners2.ApiConfig;

public final class BackendServer {

    /** One endpoint: computes the plain reply (a status code or a JSON text) from the request. */
    public interface Endpoint {
        String answer(Request request) throws Exception;
    }

    /** A decrypted request: its JSON parameters, the caller's account if the tokens match one. */
    public static final class Request {
        public final JSONObject params;
        public final BackendState.Account account;
        public final String remoteAddress;
        /** The file parts of a multipart request, by part name (none for a plain form). */
        public final Map<String, byte[]> files;

        Request(JSONObject params, BackendState.Account account, String remoteAddress, Map<String, byte[]> files) {
            this.params = params;
            this.account = account;
            this.remoteAddress = remoteAddress;
            this.files = files;
        }

        public String get(String key) {
            return params.optString(key, "");
        }
    }

    public final BackendState state;
    private final HttpServer server;
    private final Map<String, Endpoint> endpoints = new HashMap<>();

    private BackendServer(HttpServer server, BackendState state) {
        this.server = server;
        this.state = state;
    }

    /** Starts the server on 127.0.0.1 at the port of the app's setting (ApiConfig.BASE_URL). */
    public static BackendServer start(BackendState state) throws IOException {
        URI base = URI.create(ApiConfig.BASE_URL);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", base.getPort()), 0);
        BackendServer backend = new BackendServer(http, state);
        Endpoints.register(backend);
        http.createContext("/", backend::handle);
        http.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    /** Serves the endpoint whose full URL (as the app's ApiUrls names it) is given. */
    public void on(String url, Endpoint endpoint) {
        String path = URI.create(url).getPath();
        Endpoint earlier = endpoints.get(path);
        // A URL that screens of two areas share with different requests: the later endpoint
        // answers, or hands the request on to the earlier one by answering null.
        endpoints.put(path, earlier == null ? endpoint : request -> {
            String answer = endpoint.answer(request);
            return answer != null ? answer : earlier.answer(request);
        });
    }

    /** Serves every path under a prefix with its own handler (the CMS SDK's plain JSON API). */
    public void context(String pathPrefix, HttpHandler handler) {
        server.createContext(pathPrefix, handler);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith(URI.create(ApiConfig.IMAGE_BASE_URL).getPath())) {
            serveImage(exchange, path.substring(URI.create(ApiConfig.IMAGE_BASE_URL).getPath().length()));
            return;
        }
        String remote = exchange.getRemoteAddress().getAddress().getHostAddress();
        int code = 200;
        String body;
        try {
            if (path.equals(URI.create(ApiConfig.IP_LOOKUP_URL).getPath())) {
                body = remote + "\n";
            } else {
                Endpoint endpoint = endpoints.get(path);
                byte[] raw = exchange.getRequestBody().readAllBytes();
                Map<String, byte[]> files = new HashMap<>();
                String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
                Map<String, String> form = type.startsWith("multipart/form-data")
                        ? parseMultipart(raw, type.substring(type.indexOf("boundary=") + 9), files)
                        : parseForm(new String(raw, StandardCharsets.UTF_8));
                String json = decrypt(form.get("data"));
                if (endpoint == null) {
                    code = 404;
                    body = "";
                } else if (json == null || !sha256(json).equals(form.get("hash"))) {
                    body = encrypt(String.valueOf(app.misc.StatusCodes2.INVALID_REQUEST));
                } else {
                    JSONObject params = new JSONObject(json);
                    if (!ApiConfig.SECURITY_TOKEN.equals(params.optString("securityToken"))) {
                        body = encrypt(String.valueOf(app.misc.StatusCodes2.REQUEST_REJECTED));
                    } else {
                        BackendState.Account account = state.caller(params.optString("comman_token"),
                                params.optString("customer_id"), params.optString("password"));
                        synchronized (state) {
                            body = encrypt(endpoint.answer(new Request(params, account, remote, files)));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            body = encrypt(String.valueOf(app.misc.StatusCodes2.SERVER_ERROR));
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The server's images (ApiConfig.IMAGE_BASE_URL): those the app uploaded (BackendState.images),
     * else the files of stubs/images, beside the data file.
     */
    private void serveImage(HttpExchange exchange, String name) throws IOException {
        File folder = new File(new File(System.getProperty("asfinpe.backend.data", "stubs/backend-data.json"))
                .getAbsoluteFile().getParentFile(), "images");
        File file = new File(folder, name);
        byte[] bytes;
        synchronized (state) {
            bytes = state.images.get(name);
        }
        if (bytes == null) {
            bytes = name.matches("[A-Za-z0-9_.-]+") && file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
        }
        exchange.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png" : "image/jpeg");
        exchange.sendResponseHeaders(bytes.length == 0 ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> form = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** The parts of a multipart/form-data body: text parts as the form, file parts (with a file name) into files. */
    private static Map<String, String> parseMultipart(byte[] body, String boundary, Map<String, byte[]> files) {
        Map<String, String> form = new HashMap<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headerStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headerStart);
            if (next < 0 || headerStart >= body.length) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.ISO_8859_1);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                if (headers.contains("filename=")) {
                    files.put(name.group(1), content);
                } else {
                    form.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            start = next;
        }
        return form;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j]) {
                j++;
            }
            if (j == pattern.length) {
                return i;
            }
        }
        return -1;
    }

    /** The app's cipher: AES/CBC/PKCS5, a 16-character hex IV in front, Base64. */
    static String encrypt(String plain) {
        try {
            byte[] random = new byte[8];
            new SecureRandom().nextBytes(random);
            StringBuilder hex = new StringBuilder();
            for (byte b : random) {
                hex.append(String.format("%02X", b));
            }
            byte[] iv = hex.toString().getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
            byte[] sealed = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(
                    ByteBuffer.allocate(iv.length + sealed.length).put(iv).put(sealed).array());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String decrypt(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] all = Base64.getMimeDecoder().decode(text);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(all, 0, 16));
            return new String(cipher.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static SecretKeySpec key() {
        return new SecretKeySpec(ApiConfig.encryptionKey.getBytes(StandardCharsets.UTF_8), "AES");
    }

    static String sha256(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
