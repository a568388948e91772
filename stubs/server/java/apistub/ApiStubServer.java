package apistub;

import apistub.Http.ApiError;
import apistub.Http.Part;
import apistub.Http.Req;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

/**
 * Stand-in for the station's REST server, on 127.0.0.1 only. Everything under /api/ needs the
 * Basic credentials and App-Identifier header it was started with; /api/s1/v1/... is answered by
 * {@link Api}. /media/... serves generated audio and images and uploaded avatars, without auth.
 */
public final class ApiStubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService pool;
    private final String authorization, appIdentifier;
    private final Api api;
    private volatile boolean log;

    private ApiStubServer(int port, String user, String pass, String appIdentifier, Path dataDir) throws IOException {
        System.setProperty("java.awt.headless", "true");
        this.authorization = "Basic " + Base64.getEncoder().encodeToString((user + ":" + pass).getBytes(StandardCharsets.UTF_8));
        this.appIdentifier = appIdentifier;
        this.api = new Api(new Content(dataDir));
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "api-stub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::exchange);
    }

    /** Starts a server on 127.0.0.1:port (0 picks a free port) serving the content in dataDir. */
    public static ApiStubServer start(int port, String username, String password, String appIdentifier, Path dataDir) {
        try {
            ApiStubServer s = new ApiStubServer(port, username, password, appIdentifier, dataDir);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start the API stand-in: " + e, e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The registration the app sent for a device id, or null. */
    public JsonObject device(String deviceId) {
        return api.device(deviceId);
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** Arguments: port user password appIdentifier dataDir. Runs until killed. */
    public static void main(String[] args) {
        if (args.length != 5) {
            System.err.println("usage: ApiStubServer PORT USER PASSWORD APP_IDENTIFIER DATA_DIR");
            System.exit(2);
        }
        ApiStubServer s = start(Integer.parseInt(args[0]), args[1], args[2], args[3], Path.of(args[4]));
        s.log = true;
        System.out.println("API stand-in listening on " + s.baseUrl());
    }

    private void exchange(HttpExchange ex) throws IOException {
        int status = 500;
        try {
            String path = ex.getRequestURI().getPath();
            Req r = new Req();
            r.method = ex.getRequestMethod().toUpperCase();
            r.path = path;
            String host = ex.getRequestHeaders().getFirst("Host");
            r.base = host != null && host.matches("[A-Za-z0-9.:\\[\\]-]+") ? "http://" + host + "/" : baseUrl();
            Http.parseUrlEncoded(ex.getRequestURI().getRawQuery(), r.query);
            if (path.startsWith("/media/") && r.method.equals("GET")) {
                status = media(ex, r);
                return;
            }
            JsonObject body;
            try {
                body = api(ex, r);
                status = 200;
            } catch (ApiError e) {
                status = e.status;
                body = Api.obj("message", e.getMessage());
                body.addProperty("errors", e.code);
            }
            byte[] out = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, out.length);
            ex.getResponseBody().write(out);
        } catch (RuntimeException e) {
            if (log) {
                e.printStackTrace();
            }
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
            if (log) {
                System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
            }
        }
    }

    private JsonObject api(HttpExchange ex, Req r) throws ApiError, IOException {
        if (!r.path.startsWith("/api/")) {
            throw new ApiError(404, "NOT_FOUND", "Not found: " + r.path);
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.trim().equals(authorization)
                || !appIdentifier.equals(ex.getRequestHeaders().getFirst("App-Identifier"))) {
            throw new ApiError(401, "UNAUTHORIZED", "Missing or wrong credentials or app identifier.");
        }
        String prefix = "/api/s1/v1/";
        if (!r.path.startsWith(prefix)) {
            throw new ApiError(404, "NOT_FOUND", "Not found: " + r.path);
        }
        try (InputStream in = ex.getRequestBody()) {
            r.body = in.readAllBytes();
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        if (type.startsWith("application/x-www-form-urlencoded")) {
            Http.parseUrlEncoded(new String(r.body, StandardCharsets.UTF_8), r.form);
        } else if (type.startsWith("multipart/")) {
            Http.parseMultipart(r, ex.getRequestHeaders().getFirst("Content-Type"));
        }
        return api.handle(r, r.path.substring(prefix.length()));
    }

    /** GET /media/...: uploaded avatars; else made here: .wav silence (?sec=N), .png/.jpg (?w=&h=), .html. */
    private int media(HttpExchange ex, Req r) throws IOException {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1).toLowerCase();
        Part avatar = r.path.startsWith("/media/avatar/") ? api.avatar(name.replaceFirst("\\..*", "")) : null;
        int sec = size(r, "sec", 5, 3600), w = size(r, "w", 128, 1024);
        if (avatar == null && name.endsWith(".wav")) {
            ex.getResponseHeaders().set("Content-Type", "audio/wav");
            ex.sendResponseHeaders(200, wavLength(sec));
            writeWav(ex.getResponseBody(), sec);
            return 200;
        }
        boolean html = name.endsWith(".html");
        byte[] bytes = avatar != null ? avatar.data : html ? html(name)
                : name.matches(".+\\.(png|jpe?g)") ? png(r.path, w, size(r, "h", w, 1024)) : null;
        if (bytes == null) {
            ex.sendResponseHeaders(404, -1);
            return 404;
        }
        ex.getResponseHeaders().set("Content-Type", avatar != null ? (avatar.type.startsWith("image/") ? avatar.type : "image/jpeg")
                : html ? "text/html; charset=utf-8" : "image/png");
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
        return 200;
    }

    private static int size(Req r, String key, int fallback, int max) {
        try {
            return r.opt(key) == null ? fallback : Math.max(1, Math.min(max, Integer.parseInt(r.opt(key))));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    // ---- media made on request: silent WAV (8 kHz, 8 bit, mono), one-colour PNG, tiny HTML ----

    private static final int RATE = 8000;

    private static long wavLength(int seconds) {
        return 44L + (long) seconds * RATE;
    }

    private static void writeWav(OutputStream out, int seconds) throws IOException {
        int data = seconds * RATE;
        ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        h.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + data)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE)
                .putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(data);
        out.write(h.array());
        byte[] chunk = new byte[RATE];
        Arrays.fill(chunk, (byte) 0x80);
        for (int s = 0; s < seconds; s++) {
            out.write(chunk);
        }
    }

    /** A w x h PNG in one colour picked from the key, so different images look different. */
    private static byte[] png(String key, int w, int h) throws IOException {
        float hue = (key.hashCode() & 0xffff) / 65536f;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB(hue, 0.45f, 0.85f);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static byte[] html(String name) {
        return ("<!DOCTYPE html><html><body><h1>" + name.replaceAll("[^a-z0-9._-]", "") + "</h1></body></html>")
                .getBytes(StandardCharsets.UTF_8);
    }
}
