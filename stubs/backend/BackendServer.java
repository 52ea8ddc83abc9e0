/*
 * Stand-in for the app's backend, which can't be had: a small working replacement on the JDK's
 * com.sun.net.httpserver, started in-process on 127.0.0.1 by the tests and by the README's start
 * command. It speaks the app's own protocol: the form field "data" holds the JSON parameters,
 * AES-encrypted with the app's key (ApiConfig.encryptionKey), and "hash" the SHA-256 of that JSON;
 * every reply is the encrypted text that the app's reply code decrypts, either a status code of
 * app.misc.StatusCodes2 or a JSON object. The public-IP lookup answers the caller's address in
 * plain text. Its state is seeded from stubs/backend-data.json (BackendState) and every answer is
 * computed from the request and that state.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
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

        Request(JSONObject params, BackendState.Account account, String remoteAddress) {
            this.params = params;
            this.account = account;
            this.remoteAddress = remoteAddress;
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
        endpoints.put(URI.create(url).getPath(), endpoint);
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
                Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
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
                            body = encrypt(endpoint.answer(new Request(params, account, remote)));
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

    /** The server's images (ApiConfig.IMAGE_BASE_URL): the files of stubs/images, beside the data file. */
    private static void serveImage(HttpExchange exchange, String name) throws IOException {
        File folder = new File(new File(System.getProperty("asfinpe.backend.data", "stubs/backend-data.json"))
                .getAbsoluteFile().getParentFile(), "images");
        File file = new File(folder, name);
        byte[] bytes = name.matches("[A-Za-z0-9_.-]+") && file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
        exchange.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png" : "application/octet-stream");
        exchange.sendResponseHeaders(bytes.length == 0 ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        in.transferTo(buffer);
        return buffer.toString(StandardCharsets.UTF_8);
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
