/*
 * Stands in for the app's backend (the "MobileAPI" server behind app/core/SmartHubApi.java, plus the
 * hosts that serve uploaded images and the app update). Plain JDK HTTP server on 127.0.0.1 with
 * Gson; state lives in memory, seeded from backend/*.json on the class path. Request bodies are read
 * into the app's own request models and answers pass through the app's response models.
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;

/**
 * Runs an in-memory HTTP server on loopback that answers POSTs under the API prefix through
 * Endpoints, serves stored files and generated move-order PDFs on other paths, and answers admin
 * operations under /__stub/. If ensureStarted finds the port taken and the holder answers the
 * ping, the instance becomes a client whose public methods forward to those admin paths. Each API
 * request is recorded by path and its bearer token is mapped to a user. It is refused with 401
 * unless the path is open or the token is bound, then dispatched under the instance lock, where
 * queued actions join an ActionList answer or are put back.
 */
public final class StubBackend {
    static final String API = "/MobileAPI/api/mobile/";
    /** Paths that need no session token (login, key, OTP and password-recovery steps, media upload). */
    private static final Set<String> OPEN = Set.of("oauth2/token", "oauth2/key", "Account/GetKey", "Account/Login", "Account/RequestOTP", "Account/OTPVerify",
            "Account/OTPRequest", "Account/VerifyOTP", "Account/CreateNewPassword", "CaseAPI/SaveMedia");
    private static StubBackend instance;

    final Gson gson = new GsonBuilder().create();
    final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private final KeyPair keys;
    final int port;
    private final Endpoints endpoints = new Endpoints(this);

    /** token -> user name ("" until a login binds it). */
    final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** user name -> last OTP generated for it. */
    final Map<String, String> lastOtps = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> received = new ConcurrentHashMap<>();
    /** Uploaded and served files by path (no leading slash). */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    Data data;

    /** With serve false, a client of the server that another class loader of this JVM (another Robolectric sandbox) or process runs. */
    private StubBackend(int port, boolean serve) throws Exception {
        if (!serve) {
            server = null;
            keys = null;
            this.port = port;
            return;
        }
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keys = generator.generateKeyPair();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.port = server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-backend");
            t.setDaemon(true);
            return t;
        }));
        reset();
        server.start();
    }

    public static synchronized StubBackend ensureStarted() {
        if (instance == null) {
            int port = Integer.getInteger("stub.port", 18080);
            try {
                try {
                    instance = new StubBackend(port, true);
                } catch (BindException taken) {
                    StubBackend client = new StubBackend(port, false);
                    if (!"stub-backend".equals(client.admin("ping", ""))) throw taken;
                    instance = client;
                }
            } catch (Exception e) {
                throw new IllegalStateException("stub backend did not start", e);
            }
        }
        return instance;
    }

    public static void main(String[] args) throws Exception {
        if (args.length > 0) System.setProperty("stub.port", args[0]);
        StubBackend backend = ensureStarted();
        System.out.println("stub backend listening on http://127.0.0.1:" + backend.port + API);
        Thread.currentThread().join();
    }

    /** Reloads the seed data and forgets tokens, OTPs, uploads and recorded requests. */
    public synchronized void reset() {
        if (server == null) {
            admin("reset", "");
            return;
        }
        tokens.clear();
        lastOtps.clear();
        received.clear();
        files.clear();
        data = new Data(this);
    }

    public synchronized void stop() {
        if (server == null) admin("stop", "");
        else server.stop(0);
        synchronized (StubBackend.class) {
            if (instance == this) instance = null;
        }
    }

    public String lastOtp(String userName) {
        if (server == null) return userName == null || admin("lastOtp", userName).isEmpty() ? null : admin("lastOtp", userName);
        return userName == null ? null : lastOtps.get(userName.toLowerCase());
    }

    public List<JsonObject> received(String path) {
        if (server == null) {
            List<JsonObject> list = new ArrayList<>();
            JsonParser.parseString(admin("received", path)).getAsJsonArray().forEach(e -> list.add(e.getAsJsonObject()));
            return list;
        }
        List<JsonObject> list = received.get(path);
        return list == null ? Collections.emptyList() : new ArrayList<>(list);
    }

    /** A session as after a login: a fresh token bound to the user, in the form the app sends. */
    public String issueTokenFor(String userName) {
        if (server == null) return admin("issueToken", userName);
        String token = newToken();
        tokens.put(token, data.user(userName) == null ? "" : userName.toLowerCase());
        return "bearer " + token;
    }

    /** Changes a server setting of server.json (e.g. MinAppVersion when a new app version is published). */
    public void setting(String key, String value) {
        if (server == null) admin("setting", key + "=" + value);
        else synchronized (this) { data.server.addProperty(key, value); }
    }

    /** Queues a server-driven action (ActionTypeId) for the user; the user's next answer with an ActionList carries it. */
    public void queueAction(String userName, String actionTypeId) {
        if (server == null) admin("queueAction", userName + "=" + actionTypeId);
        else synchronized (this) {
            JsonObject a = new JsonObject();
            a.addProperty("ActionTypeId", actionTypeId);
            a.addProperty("ActionCreationTime", Data.now());
            data.pendingActions.computeIfAbsent(userName.toLowerCase(), k -> new ArrayList<>()).add(a);
        }
    }

    /** Calls the admin path of the server that serves the port (for a client instance). */
    private String admin(String op, String arg) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/__stub/" + op + "?arg="
                    + URLEncoder.encode(arg, StandardCharsets.UTF_8)).openConnection();
            c.setRequestMethod("POST");
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            System.out.println("[stub-backend] admin " + op + " failed: " + e);
            return "";
        }
    }

    /** Admin calls on loopback: what tests and runs in another class loader or process read and do. */
    private String adminAnswer(String op, String arg) {
        switch (op) {
            case "ping": return "stub-backend";
            case "reset": reset(); return "ok";
            case "lastOtp": return String.valueOf(lastOtps.getOrDefault(arg.toLowerCase(), ""));
            case "received": return gson.toJson(received(arg));
            case "issueToken": return issueTokenFor(arg);
            case "stop": new Thread(this::stop).start(); return "ok";
            case "setting": setting(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1)); return "ok";
            case "queueAction": queueAction(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1)); return "ok";
            default: return null;
        }
    }

    String newToken() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    String newOtp(String key) {
        String otp = String.format("%06d", random.nextInt(1_000_000));
        lastOtps.put(key.toLowerCase(), otp);
        System.out.println("[stub-backend] OTP for " + key + ": " + otp);
        return otp;
    }

    String baseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    JsonObject rsaKey() {
        RSAPublicKey pub = (RSAPublicKey) keys.getPublic();
        JsonObject o = new JsonObject();
        o.addProperty("Modulus", Base64.getEncoder().encodeToString(pub.getModulus().toByteArray()));
        o.addProperty("Exponent", Base64.getEncoder().encodeToString(pub.getPublicExponent().toByteArray()));
        o.addProperty("PublicKey", Base64.getEncoder().encodeToString(pub.getEncoded()));
        return o;
    }

    /** Reverses AppUtils.rsaEncrypt (RSA/ECB/OAEPPadding = OAEP with SHA-1 and MGF1-SHA-1); null if it fails. */
    String decrypt(String base64) {
        if (base64 == null || base64.isEmpty()) return null;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    // ---- HTTP ----

    /** One request as the endpoints see it. */
    static final class Call {
        String path;
        String user;
        String token;
        JsonObject body = new JsonObject();
        byte[] file;
        HttpExchange exchange;

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/__stub/")) {
                String query = ex.getRequestURI().getRawQuery();
                String arg = query == null || !query.startsWith("arg=") ? "" : URLDecoder.decode(query.substring(4), StandardCharsets.UTF_8);
                String answer = adminAnswer(path.substring(8), arg);
                send(ex, answer == null ? 404 : 200, String.valueOf(answer).getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
                return;
            }
            if (!path.startsWith(API)) {
                byte[] file = files.get(URLDecoder.decode(path.substring(1), StandardCharsets.UTF_8));
                JsonObject order = path.matches("/Data/MoveOrders/\\d+\\.pdf") ? data.moveOrder(Integer.parseInt(path.replaceAll("\\D", ""))) : null;
                if (file == null && order != null) file = ChallanPdf.of(order);
                send(ex, file == null ? 404 : 200, file == null ? "Not found".getBytes(StandardCharsets.UTF_8) : file,
                        "application/octet-stream");
                return;
            }
            Call call = new Call();
            call.exchange = ex;
            call.path = path.substring(API.length());
            if (!"POST".equals(ex.getRequestMethod())) {
                send(ex, 405, "Method not allowed".getBytes(StandardCharsets.UTF_8), "text/plain");
                return;
            }
            readBody(call);
            received.computeIfAbsent(call.path, k -> Collections.synchronizedList(new ArrayList<>())).add(call.body);
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth != null) {
                auth = auth.trim();
                int space = auth.indexOf(' ');
                call.token = space > 0 && auth.substring(0, space).equalsIgnoreCase("bearer") ? auth.substring(space + 1).trim() : auth;
                String bound = tokens.get(call.token);
                call.user = bound == null || bound.isEmpty() ? null : bound;
            }
            if (!OPEN.contains(call.path) && call.user == null) {
                json(ex, 401, "{\"Message\":\"Authorization has been denied for this request.\"}");
                return;
            }
            JsonElement answer;
            synchronized (this) {
                answer = endpoints.dispatch(call);
                List<JsonObject> queued = call.user == null ? null : data.pendingActions.remove(call.user);
                if (queued != null && answer != null && answer.isJsonObject() && answer.getAsJsonObject().has("ActionList")) {
                    queued.forEach(answer.getAsJsonObject().getAsJsonArray("ActionList")::add);
                } else if (queued != null) data.pendingActions.put(call.user, queued);
            }
            if (answer == null) json(ex, 404, "{\"Message\":\"No HTTP resource was found that matches the request URI.\"}");
            else json(ex, 200, gson.toJson(answer));
        } catch (Exception e) {
            e.printStackTrace();
            json(ex, 500, "{\"Message\":\"An error has occurred.\"}");
        }
    }

    private void readBody(Call call) throws IOException {
        HttpExchange ex = call.exchange;
        byte[] bytes;
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            bytes = out.toByteArray();
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            call.file = multipartFile(bytes, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            call.body.addProperty("FileName", ex.getRequestHeaders().getFirst("FileName"));
            call.body.addProperty("Size", call.file == null ? 0 : call.file.length);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : new String(bytes, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) call.body.addProperty(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        } else if (bytes.length > 0) {
            JsonElement parsed = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
            if (parsed.isJsonObject()) call.body = parsed.getAsJsonObject();
        }
    }

    /** The content of the first part of a multipart body. */
    private static byte[] multipartFile(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("--" + boundary);
        if (start < 0) return null;
        int headersEnd = text.indexOf("\r\n\r\n", start);
        int end = text.indexOf("\r\n--" + boundary, headersEnd);
        if (headersEnd < 0 || end < 0) return null;
        return text.substring(headersEnd + 4, end).getBytes(StandardCharsets.ISO_8859_1);
    }

    private static void json(HttpExchange ex, int code, String text) throws IOException {
        send(ex, code, text.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static void send(HttpExchange ex, int code, byte[] bytes, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- seed data ----

    static JsonElement readJson(String name) {
        InputStream in = StubBackend.class.getResourceAsStream("/backend/" + name);
        if (in == null) throw new IllegalStateException("missing seed backend/" + name);
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }
}
