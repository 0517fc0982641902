package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Stands in for the app's own servers (world, config, account, pay, media, colour APIs, house ads, feedback and
 * the analytics and crash collectors) on 127.0.0.1. It is an HTTP proxy: the JVM proxy setting (see route())
 * sends every request of the app here whatever the host; a CONNECT tunnel is ended with the stand-in's own
 * certificate (data/hosts.txt names what it covers). Answers come from data/routes.txt and the files beside it,
 * encoded as the app's converters expect (base64 XXTEA or AES with the keys in data/keys.properties).
 * Accounts made by register live in memory only; no account is VIP or paid unless a test's own call grants it
 * (grantVip); collectors accept and drop.
 * Objects put to the colour publish's object storage (OSS) are kept in memory and served back by their path.
 * The colour device user's (300002) follows and published creations are kept in memory and answered back (follow state,
 * follows, fans, the user pages, a creation's follow flag, the followed users' creations and whether they are new), and so
 * are its likes (each liked creation's like count is one more); the likes its published creations got are its messages.
 * The account centre's deletion pages mark an account as applied for deletion (its login is then refused) or withdraw it.
 * A login by mailed code (no password) takes a known account; the code is not checked, as for register.
 * Aiolos's switch service (the toggles host) answers the page-tracking switch of the app key it is asked for: off
 * unless a test's own call (pageTrackingOn) turned it on.
 */
public final class StandInServer {
    private static final String STORE_PASS = "standin";
    private static final String JSON = "application/json; charset=utf-8";

    private static ServerSocket front;
    private static HttpServer inner;
    private static ExecutorService pool;
    private static SSLContext tls;
    private static File dataDir;
    private static File trustStore;
    private static final Properties keys = new Properties();
    private static final List<String[]> routes = new ArrayList<>();
    private static final Map<String, String[]> accounts = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> zips = new ConcurrentHashMap<>();
    /** VIP grants by account (lower-case email): {granted, ends} in ms; only a test's own call (grantVip) makes one. */
    private static final Map<String, long[]> vipGrants = new ConcurrentHashMap<>();
    /** The accounts (lower-case email) applied for deletion on the account centre's page. */
    private static final java.util.Set<String> deleting = ConcurrentHashMap.newKeySet();
    /** Accounts whose password login must be confirmed by a mailed code (only a test's own call, askCode, adds one). */
    private static final java.util.Set<String> codeAsked = ConcurrentHashMap.newKeySet();
    private static final List<String> received = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The bodies sent, with their paths, in order. */
    private static final List<Map.Entry<String, byte[]>> bodies = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Aiolos app keys whose page-tracking switch is on (only a test's own call, pageTrackingOn, adds one). */
    private static final java.util.Set<String> pageTracking = ConcurrentHashMap.newKeySet();
    /** The colour publish's object storage (an OSS PutObject): uploaded objects by path, in memory. */
    private static final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    /** The last creation id given by a publish (each published creation takes the next). */
    private static final java.util.concurrent.atomic.AtomicInteger creationIds = new java.util.concurrent.atomic.AtomicInteger(900000);
    /** The device's user (300002) as the last profile change (SetInfo) made it; GetInfo answers it (data/color-user.json before any). */
    private static volatile String deviceUser;
    /** The users the device's user (300002) follows (FollowUser/UnFollowUser), in memory. */
    private static final java.util.Set<Integer> follows = new java.util.concurrent.CopyOnWriteArraySet<>();
    /** The device's user's published creations (Publish, MultiPublish), newest first, in memory. */
    private static final List<String> published = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The creations (ids) the device's user likes (Paint/Like, Paint/Dislike), with when (ms), in memory. */
    private static final Map<String, Long> likes = new ConcurrentHashMap<>();

    private StandInServer() {
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("standin.port", "8089"));
        start(port);
        System.out.println("stand-in at " + baseUrl() + "; proxy 127.0.0.1:" + port() + ", trust store " + trustStore);
    }

    /** Starts the stand-in on 127.0.0.1:port (0 takes a free port); returns the port. */
    public static synchronized int start(int port) throws IOException {
        if (front != null) {
            return port();
        }
        dataDir = new File(System.getProperty("standin.data", findData()));
        try (InputStream in = new FileInputStream(new File(dataDir, "keys.properties"))) {
            keys.load(in);
        }
        for (String line : Files.readAllLines(new File(dataDir, "routes.txt").toPath())) {
            String[] cols = line.trim().split("\\s+");
            if (cols.length == 3 && !cols[0].startsWith("#")) {
                routes.add(cols);
            }
        }
        tls = makeTls();
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin");
            t.setDaemon(true);
            return t;
        });
        inner = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 50);
        inner.createContext("/", StandInServer::handle);
        inner.setExecutor(pool);
        inner.start();
        front = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        pool.execute(StandInServer::acceptLoop);
        return port();
    }

    public static synchronized void stop() {
        if (front == null) {
            return;
        }
        try {
            front.close();
        } catch (IOException ignored) {
        }
        inner.stop(0);
        pool.shutdownNow();
        front = null;
        routes.clear();
        accounts.clear();
        vipGrants.clear();
        deleting.clear();
        codeAsked.clear();
        zips.clear();
        bodies.clear();
        pageTracking.clear();
        deviceUser = null;
        follows.clear();
        published.clear();
        likes.clear();
    }

    public static int port() {
        return front.getLocalPort();
    }

    /** The paths asked so far (in order), for tests that check a request reached the stand-in. */
    public static List<String> received() {
        return received;
    }

    /** The bodies sent to a path so far, in order. */
    public static List<byte[]> bodies(String path) {
        List<byte[]> list = new ArrayList<>();
        bodies.forEach(e -> { if (e.getKey().equals(path)) list.add(e.getValue()); });
        return list;
    }

    /** A form body's field "data" as Aiolos sends it (gzip, then base64), unpacked. */
    public static String formData(byte[] body) throws IOException {
        String form = new String(body, StandardCharsets.UTF_8);
        String data = java.net.URLDecoder.decode(form.replaceAll("(^|.*&)data=([^&]*).*", "$2"), "UTF-8");
        return new String(new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(
                Base64.getMimeDecoder().decode(data))).readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Where the stand-in's own files are (URLs in its answers point here, never at a host the code names). */
    public static String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The setting: JVM proxy and trust store, read by every HTTP client of the app (OkHttp, HttpURLConnection). */
    public static void route() {
        String p = String.valueOf(port());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", p);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", p);
        System.setProperty("javax.net.ssl.trustStore", trustStore.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASS);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        // Android's default verifier checks the certificate's names; the JDK's (which the app asks for on the JVM) refuses all.
        javax.net.ssl.HttpsURLConnection.setDefaultHostnameVerifier(okhttp3.internal.tls.OkHostnameVerifier.INSTANCE);
    }

    private static String findData() {
        for (String d : new String[]{"stubs/server/data", "../stubs/server/data", "data"}) {
            if (new File(d, "routes.txt").isFile()) {
                return d;
            }
        }
        return "stubs/server/data";
    }

    // ---- front: proxy requests and CONNECT tunnels, both handed to the inner HTTP server ----

    private static void acceptLoop() {
        ServerSocket server = front;
        while (server != null && !server.isClosed()) {
            try {
                Socket s = server.accept();
                pool.execute(() -> serve(s));
            } catch (IOException e) {
                return;
            }
        }
    }

    private static void serve(Socket client) {
        try {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int c = in.read();
            // The app turns image links into https: a TLS hello straight to this port (no proxy for 127.0.0.1) ends here.
            if (c == 0x16) {
                SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(client, new java.io.ByteArrayInputStream(new byte[]{0x16}), true);
                ssl.startHandshake();
                pipe(ssl, ssl.getInputStream(), null);
                return;
            }
            // Reads the request line; a CONNECT also has its headers read up to the blank line.
            for (; c != -1 && c != '\n'; c = in.read()) {
                head.write(c);
            }
            String line = head.toString("ISO-8859-1").trim();
            if (line.startsWith("CONNECT ")) {
                int state = 0;
                while (state < 2 && (c = in.read()) != -1) {
                    state = c == '\n' ? state + 1 : (c == '\r' ? state : 0);
                }
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                client.getOutputStream().flush();
                SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(client, "127.0.0.1", client.getPort(), true);
                ssl.setUseClientMode(false);
                ssl.startHandshake();
                pipe(ssl, ssl.getInputStream(), null);
            } else {
                head.write('\n');
                pipe(client, in, head.toByteArray());
            }
        } catch (IOException e) {
            close(client);
        }
    }

    private static void pipe(Socket client, InputStream in, byte[] first) throws IOException {
        Socket back = new Socket(InetAddress.getLoopbackAddress(), inner.getAddress().getPort());
        OutputStream toBack = back.getOutputStream();
        if (first != null) {
            toBack.write(first);
        }
        pool.execute(() -> copy(in, toBack, back));
        copy(back.getInputStream(), client.getOutputStream(), client);
        close(back);
    }

    private static void copy(InputStream in, OutputStream out, Socket closeAfter) {
        byte[] buf = new byte[8192];
        try {
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
        } finally {
            close(closeAfter);
        }
    }

    private static void close(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }

    /** A self-signed certificate for the names in data/hosts.txt, made once with the JDK's keytool. */
    private static SSLContext makeTls() throws IOException {
        File dir = new File(System.getProperty("standin.tls", new File(System.getProperty("java.io.tmpdir"), "standin-tls").getPath()));
        File store = new File(dir, "standin.p12");
        trustStore = new File(dir, "standin-trust.p12");
        File hosts = new File(dataDir, "hosts.txt");
        if (!trustStore.isFile() || trustStore.lastModified() < hosts.lastModified()) {
            dir.mkdirs();
            store.delete();
            trustStore.delete();
            StringBuilder san = new StringBuilder("SAN=dns:localhost,ip:127.0.0.1");
            for (String h : Files.readAllLines(hosts.toPath())) {
                if (!h.trim().isEmpty() && !h.startsWith("#")) {
                    san.append(",dns:").append(h.trim());
                }
            }
            File cer = new File(dir, "standin.cer");
            keytool("-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=stand-in", "-ext", san.toString(), "-keystore", store.getPath(), "-storetype", "PKCS12");
            keytool("-exportcert", "-alias", "standin", "-keystore", store.getPath(), "-file", cer.getPath());
            keytool("-importcert", "-noprompt", "-alias", "standin", "-file", cer.getPath(), "-keystore", trustStore.getPath(), "-storetype", "PKCS12");
        }
        try (InputStream in = new FileInputStream(store)) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, STORE_PASS.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
            kmf.init(ks, STORE_PASS.toCharArray());
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx;
        } catch (Exception e) {
            throw new IOException("stand-in TLS: " + e, e);
        }
    }

    private static void keytool(String... args) throws IOException {
        List<String> cmd = new ArrayList<>();
        cmd.add(new File(System.getProperty("java.home"), "bin/keytool").getPath());
        cmd.addAll(List.of(args));
        cmd.addAll(List.of("-storepass", STORE_PASS));
        try {
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) {
                throw new IOException("keytool failed: " + out);
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    // ---- inner: the answers ----

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            received.add(path);
            bodies.add(new java.util.AbstractMap.SimpleEntry<>(path, body));
            // Aiolos's switches (SwitchManager: form field data, {"app_key",...}): page tracking on for the keys a test turned on
            if (hostOf(ex).startsWith("toggles.")) {
                String on = pageTracking.contains(String.valueOf(field(formData(body), "app_key"))) ? "1" : "0";
                send(ex, 200, JSON, ("{\"status\":\"" + on + "\"}").getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("/files/")) {
                sendFile(ex, path.substring("/files/".length()));
                return;
            }
            if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", image(path.substring("/img/".length())));
                return;
            }
            // An object put (OSS PutObject, whatever the bucket host) is kept and served back by its path
            if ("PUT".equals(ex.getRequestMethod())) {
                objects.put(path, body);
                ex.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(body)) + "\"");
                send(ex, 200, "application/xml", new byte[0]);
                return;
            }
            if (objects.containsKey(path)) {
                send(ex, 200, "image/png", objects.get(path));
                return;
            }
            // A route named with its query (PageData?routeCode=Pendant) is tried before the path alone
            String query = ex.getRequestURI().getRawQuery();
            String[] route = query == null ? null : match(path + "?" + query);
            // a route named with one of the query's parameters (Domain?EncryptType=4: the colour client asks in AES)
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (route == null) route = match(path + "?" + pair);
            }
            if (route == null) route = match(path);
            if (route == null) {
                // Anything not listed (collectors, feedback, host tests) is accepted and dropped.
                System.err.println("[standin] unrouted " + ex.getRequestMethod() + " " + hostOf(ex) + path);
                send(ex, 200, JSON, "{\"ResultCode\":\"0\",\"ResultMessage\":\"accepted\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String json;
            switch (route[1]) {
                case "@register":
                    json = register(decodeBody(body));
                    break;
                case "@login":
                    json = login(decodeBody(body));
                    break;
                case "@reset":
                    json = reset(decodeBody(body));
                    break;
                case "@publish":
                    json = publish(decodeBody(body));
                    break;
                case "@multipublish":
                    json = multiPublish(decodeBody(body));
                    break;
                case "@setinfo":
                    json = deviceUser = setInfo(decodeBody(body));
                    break;
                case "@getinfo":
                    json = deviceUser != null ? deviceUser : new String(Files.readAllBytes(new File(dataDir, "color-user.json").toPath()), StandardCharsets.UTF_8);
                    break;
                case "@follow":
                case "@unfollow":
                    json = follow(route[1].equals("@follow"), decodeBody(body));
                    break;
                case "@hasfollow":
                    json = hasFollow(param(query, "deviceID"));
                    break;
                case "@myfollows":
                case "@otherfollows":
                    json = followList(route[1].equals("@myfollows") ? DEVICE_USER : Integer.parseInt(param(query, "userID")));
                    break;
                case "@otherfans":
                    json = fansList(Integer.parseInt(param(query, "userID")));
                    break;
                case "@detail":
                    json = detail(param(query, "publishID"));
                    break;
                case "@followpaints":
                    json = followPaints();
                    break;
                case "@like":
                case "@dislike":
                    json = like(route[1].equals("@like"), decodeBody(body));
                    break;
                case "@hasnew":
                    json = hasNew(Long.parseLong(param(query, "updateTime")));
                    break;
                case "@hasnewmessage":
                    json = hasNewMessage(Long.parseLong(param(query, "updateTime")));
                    break;
                case "@totallike":
                    json = totalLike();
                    break;
                case "@newfans":
                    json = newFans();
                    break;
                case "@messages":
                    json = messages(Long.parseLong(param(query, "updateTime")), Integer.parseInt(param(query, "pageSize")));
                    break;
                case "@userpaints":
                    json = userPaints(route[0].endsWith("MyPaints") ? "dev-" + DEVICE_USER : param(query, "deviceId"));
                    break;
                case "@delete":
                case "@withdraw":
                    send(ex, 200, "text/html; charset=utf-8", deletion(route[1].equals("@delete"), ex.getRequestMethod(), query,
                            new String(body, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
                    return;
                default:
                    json = new String(Files.readAllBytes(new File(dataDir, route[1]).toPath()), StandardCharsets.UTF_8);
            }
            json = withLikes(json.replace("{base}", baseUrl()));
            send(ex, 200, "text/plain; charset=utf-8", encode(route[2], json).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, JSON, ("{\"ResultCode\":\"500\",\"ResultMessage\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String hostOf(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return host == null ? "" : host;
    }

    /** The longest path suffix in routes.txt that the request path ends with (case as the app writes it). */
    private static String[] match(String path) {
        String[] best = null;
        for (String[] r : routes) {
            if (path.toLowerCase(Locale.ROOT).endsWith(r[0].toLowerCase(Locale.ROOT)) && (best == null || r[0].length() > best[0].length())) {
                best = r;
            }
        }
        return best;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** data/files/NAME as is; NAME.zip is built from the folder data/zip/NAME if there is one. */
    private static void sendFile(HttpExchange ex, String name) throws IOException {
        if (name.contains("..")) {
            send(ex, 404, JSON, new byte[0]);
            return;
        }
        File dir = new File(dataDir, "zip/" + name.replaceAll("\\.zip$", ""));
        if (name.endsWith(".zip") && dir.isDirectory()) {
            send(ex, 200, "application/zip", zips.computeIfAbsent(name, n -> zip(dir)));
            return;
        }
        File f = new File(dataDir, "files/" + name);
        if (!f.isFile()) {
            send(ex, 404, JSON, new byte[0]);
            return;
        }
        send(ex, 200, name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream", Files.readAllBytes(f.toPath()));
    }

    private static byte[] zip(File dir) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes); java.util.stream.Stream<java.nio.file.Path> all = Files.walk(dir.toPath())) {
            // files in sub-folders keep their relative path; a fixed time makes the same bytes (size, MD5) each run
            for (java.nio.file.Path f : (Iterable<java.nio.file.Path>) all.filter(Files::isRegularFile).sorted()::iterator) {
                ZipEntry entry = new ZipEntry(dir.toPath().relativize(f).toString().replace(File.separatorChar, '/'));
                entry.setTime(315576000000L);
                zip.putNextEntry(entry);
                zip.write(Files.readAllBytes(f));
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** /img/NAME.png: a plain picture in one colour taken from the name (?size is not read). */
    private static byte[] image(String name) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                img.setRGB(x, y, (x < 4 || y < 4 || x > 59 || y > 59) ? 0x333333 : color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- accounts (memory only; VIP only by a test's grant, never paid through the pay API) ----

    /** A test's own call: the account (its email) is a member until endMillis; its login answers say so, lapsed once past. */
    public static void grantVip(String email, long endMillis) {
        vipGrants.put(email.toLowerCase(Locale.ROOT), new long[]{System.currentTimeMillis(), endMillis});
    }

    /** A test's own call: Aiolos's page-tracking switch is on for the app key. */
    public static void pageTrackingOn(String appKey) {
        pageTracking.add(appKey);
    }

    /** A test's own call: the account's next password login is answered CaptchaLogin; a login with the mailed code (not checked, as for register) goes through. */
    public static void askCode(String email) {
        codeAsked.add(email.toLowerCase(Locale.ROOT));
    }

    private static String register(String body) {
        String email = field(body, "email", "account", "Email");
        String password = field(body, "password", "pwd", "Password");
        if (email == null || email.isEmpty()) {
            return error("2", "email missing");
        }
        if (accounts.putIfAbsent(email.toLowerCase(Locale.ROOT), new String[]{email, password == null ? "" : password, String.valueOf(100000 + accounts.size())}) != null) {
            return error("3", "account exists");
        }
        return user(accounts.get(email.toLowerCase(Locale.ROOT)), 1);
    }

    private static String login(String body) {
        String email = field(body, "email", "account", "Email");
        String password = field(body, "password", "pwd", "Password");
        String[] account = email == null ? null : accounts.get(email.toLowerCase(Locale.ROOT));
        String captcha = field(body, "Captcha");
        boolean byCode = password == null && captcha != null && !captcha.isEmpty();
        if (account == null || !byCode && !account[1].equals(password == null ? "" : password)) {
            return error("1001", "wrong account or password");
        }
        if (!byCode && codeAsked.contains(email.toLowerCase(Locale.ROOT))) {
            return error("CaptchaLogin", "confirm with the mailed code");
        }
        codeAsked.remove(email.toLowerCase(Locale.ROOT));
        if (deleting.contains(email.toLowerCase(Locale.ROOT))) {
            return error("ApplyDelete", "account applied for deletion");
        }
        return user(account, 0);
    }

    /** A forgotten password (ForgetPasswordByEmail): a known account takes the password sent (the mailed code is not checked, as for register). */
    private static String reset(String body) {
        String email = field(body, "email", "Email");
        String[] account = email == null ? null : accounts.get(email.toLowerCase(Locale.ROOT));
        if (account == null) {
            return error("1001", "account not found");
        }
        String password = field(body, "password", "Password");
        account[1] = password == null ? "" : password;
        return "{\"ResultCode\":\"0\",\"ResultMessage\":\"ok\",\"Data\":{}}";
    }

    /**
     * The account centre's deletion page (H5/DeleteAccount) or its withdraw page (H5/WithdrawDeleteAccount), opened
     * with ?email=: a GET shows the page's form; its POST (email=…) applies for deletion of a known account, or withdraws it.
     */
    private static String deletion(boolean apply, String method, String query, String body) throws IOException {
        String email = null;
        for (String pair : ("POST".equals(method) ? body : query == null ? "" : query).split("&")) {
            if (pair.startsWith("email=")) email = java.net.URLDecoder.decode(pair.substring(6), "UTF-8");
        }
        String shown = email == null ? "" : email.replaceAll("[<>\"&]", "");
        if (!"POST".equals(method)) {
            return "<form method=\"post\"><input name=\"email\" value=\"" + shown + "\"><button>" + (apply ? "Delete" : "Withdraw") + "</button></form>";
        }
        if (email == null || !accounts.containsKey(email.toLowerCase(Locale.ROOT))) {
            return "No account " + shown;
        }
        if (apply) {
            deleting.add(email.toLowerCase(Locale.ROOT));
        } else {
            deleting.remove(email.toLowerCase(Locale.ROOT));
        }
        return (apply ? "Deletion applied for " : "Deletion withdrawn for ") + shown;
    }

    private static String user(String[] account, int isRegister) {
        String email = account[0].replace("\"", "");
        long[] vip = vipGrants.getOrDefault(account[0].toLowerCase(Locale.ROOT), new long[2]);
        return "{\"ResultCode\":\"0\",\"ResultMessage\":\"ok\",\"Data\":{\"accountID\":" + account[2]
                + ",\"account\":\"" + email + "\",\"email\":\"" + email + "\",\"nickName\":\"" + email.replaceAll("@.*", "")
                + "\",\"userName\":\"" + email + "\",\"isRegister\":" + isRegister + ",\"isPassword\":1,\"domain\":\"local\""
                + ",\"loginCode\":\"standin-" + account[2] + "\",\"loginStamp\":" + System.currentTimeMillis() / 1000
                + ",\"vipType\":" + (vip[1] > 0 ? 1 : 0) + ",\"vipStartTime\":" + vip[0] + ",\"vipEndTime\":" + vip[1]
                + ",\"vipExpiry\":" + (vip[1] > 0 && vip[1] <= System.currentTimeMillis() ? 1 : 0) + ",\"isPayVip\":0,\"isSubscribe\":0,\"subscribeType\":0}}";
    }

    /** A published creation (CreationPublishReq) as the community's creation, by the device's user (300002; the feed's author is 300001). */
    private static String publish(String body) {
        String cover = field(body, "coverUrl");
        if (cover == null || !objects.containsKey(cover.replaceFirst("^https?://[^/]+", ""))) {
            return error("2", "cover not uploaded");
        }
        String creation = "{\"id\":\"" + creationIds.incrementAndGet()
                + "\",\"userID\":300002,\"deviceID\":\"dev-300002\",\"nickName\":\"" + field(body, "nickName") + "\",\"headerID\":" + number(body, "headerID")
                + ",\"categoryID\":" + number(body, "categoryType") + ",\"paintID\":\"" + field(body, "paintID")
                + "\",\"coverUrl\":\"" + cover + "\",\"sourceCoverUrl\":\"" + cover + "\",\"coverWidth\":" + number(body, "coverWidth")
                + ",\"coverHeight\":" + number(body, "coverHeight") + ",\"createTime\":" + System.currentTimeMillis() / 1000
                + ",\"diyType\":" + number(body, "diyType") + "}";
        published.add(0, creation);
        return ok(creation);
    }

    /** The user's avatar, nickname and pendant as a profile change (UserInfoReq) sets them, for the device's user (300002). */
    private static String setInfo(String body) {
        String pendant = field(body, "pendantId");
        return "{\"ResultCode\":\"0\",\"ResultMessage\":\"ok\",\"Data\":{\"userID\":300002,\"headerID\":" + number(body, "headerID")
                + ",\"nickName\":\"" + field(body, "nickName") + "\",\"deviceID\":\"\",\"pendantID\":\"" + (pendant == null ? "" : pendant)
                + "\",\"isAppRight\":0,\"appRights\":[],\"accountID\":\"\"}}";
    }

    /**
     * A batch publish (BatchCreationPublishReq: "paints", each a CreationPublishReq): each creation is made as
     * Publish makes it, answered as ColorCommunityBatchDataResp; refused as a whole when one cover was never uploaded.
     */
    private static String multiPublish(String body) {
        StringBuilder paints = new StringBuilder();
        int before = published.size();
        Matcher m = Pattern.compile("\\{[^{}]*\\}").matcher(body.substring(body.indexOf('[') + 1));
        while (m.find()) {
            String one = publish(m.group());
            if (!one.contains("\"Data\":{")) {
                published.subList(0, published.size() - before).clear();
                return one;
            }
            paints.append(paints.length() == 0 ? "" : ",").append(one, one.indexOf("\"Data\":") + 7, one.length() - 1);
        }
        return "{\"ResultCode\":\"0\",\"ResultMessage\":\"ok\",\"Data\":{\"paints\":[" + paints + "]}}";
    }

    /** The device's own colour user (GetInfo, SetInfo); the community's author is 300001. */
    private static final int DEVICE_USER = 300002;

    /** The user of a device id (the stand-in's users are "dev-" + their id, as in its data files); 0 for none. */
    private static int userOf(String deviceId) {
        Matcher m = Pattern.compile("^dev-(\\d+)$").matcher(deviceId == null ? "" : deviceId);
        return m.find() ? Integer.parseInt(m.group(1)) : 0;
    }

    /** The device's user follows (FollowUser) or unfollows (UnFollowUser) a user (FollowUserReq: followUserID). */
    private static String follow(boolean on, String body) {
        int user = Integer.parseInt(number(body, "followUserID"));
        if (user == 0 || user == DEVICE_USER) {
            return error("2", "no user to follow");
        }
        if (on) {
            follows.add(user);
        } else {
            follows.remove(user);
        }
        return ok("{}");
    }

    /** Whether the device's user follows the user of a device (UserHasFollowResp), and that user's fans count. */
    private static String hasFollow(String deviceId) throws IOException {
        int user = userOf(deviceId);
        return ok("{\"userID\":" + user + ",\"hasFollow\":" + (follows.contains(user) ? 1 : 0) + ",\"fansCount\":" + fans(user).size() + "}");
    }

    /**
     * A user's follows (FollowUserListResp): the device's user's as it followed them, each with the time of its newest
     * creation in the feed (lastPaintTime, 0 for none; LatestUpdateFollows); the others follow nobody here.
     */
    private static String followList(int user) throws IOException {
        List<String> list = new ArrayList<>();
        for (int followed : user == DEVICE_USER ? follows : java.util.Set.<Integer>of()) {
            long last = 0;
            for (String paint : creations()) {
                if (number(paint, "userID").equals(String.valueOf(followed))) last = Math.max(last, Long.parseLong(number(paint, "createTime")));
            }
            list.add(with(with(with(profile(followed), "isMyFollow", "1"), "isMutual", "0"), "lastPaintTime", String.valueOf(last)));
        }
        return ok("{\"follows\":[" + String.join(",", list) + "],\"total\":" + list.size() + "}");
    }

    /**
     * A creation's detail (CommunityDetailResp): data/color-paint-detail-ID.json for the asked publishID where there is
     * one, else data/color-paint-detail.json; its author's follow flag as kept here.
     */
    private static String detail(String publishId) throws IOException {
        String own = "color-paint-detail-" + publishId + ".json";
        String json = read(new File(dataDir, own).isFile() ? own : "color-paint-detail.json");
        int user = Integer.parseInt(number(json, "userID"));
        return json.replaceFirst("\"isMyFollow\":\\d+", "\"isMyFollow\":" + (follows.contains(user) ? 1 : 0));
    }

    /**
     * The followed users' creations (CommunityFollowDataResp): the feed's creations (data/color-paints.json "paints")
     * whose author the device's user follows; hasFollow 1 while it follows anyone.
     */
    private static String followPaints() throws IOException {
        List<String> list = new ArrayList<>();
        for (String paint : creations()) {
            if (follows.contains(Integer.parseInt(number(paint, "userID")))) {
                list.add(paint);
            }
        }
        return ok("{\"paints\":[" + String.join(",", list) + "],\"hasFollow\":" + (follows.isEmpty() ? 0 : 1) + "}");
    }

    /**
     * Whether the followed users have creations newer than the app's last ask (FollowCreationNewResp; updateTime in ms,
     * a creation's createTime in s): hasNew 1 and their count while there are any.
     */
    private static String hasNew(long since) throws IOException {
        int count = 0;
        for (String paint : creations()) {
            if (follows.contains(Integer.parseInt(number(paint, "userID"))) && Long.parseLong(number(paint, "createTime")) * 1000 > since) count++;
        }
        return ok("{\"hasNew\":" + (count > 0 ? 1 : 0) + ",\"newFollowCount\":" + count + "}");
    }

    /**
     * Whether the device's user has messages newer than the app's last one (MessageNewResp; updateTime in ms): the
     * likes its published creations got after it (the device's user is the one who likes here); hasNew 1 and their count.
     */
    private static String hasNewMessage(long since) {
        int count = 0;
        for (String creation : published) {
            Long liked = likes.get(field(creation, "id"));
            if (liked != null && liked > since) count++;
        }
        return ok("{\"hasNew\":" + (count > 0 ? 1 : 0) + ",\"newMsgCount\":" + count + "}");
    }

    /** The likes the device's user's published creations got (MessageCountResp), counted as hasNewMessage counts them. */
    private static String totalLike() {
        int count = 0;
        for (String creation : published) {
            if (likes.containsKey(field(creation, "id"))) count++;
        }
        return ok("{\"totalLike\":" + count + "}");
    }

    /**
     * The device's user's fans since the app's last ask (NewFansMsgResp): the fans kept here, which carry no follow
     * time to hold against the ask's latestTime (ms), so each counts as new; nobody follows the device's user here, so none.
     */
    private static String newFans() throws IOException {
        List<String> list = fans(DEVICE_USER);
        return ok("{\"newFansCount\":" + list.size() + ",\"fans\":[" + String.join(",", list) + "]}");
    }

    /**
     * The device's user's messages (MessageDataResp), newest first: one like message (messageType 1) for each of its
     * published creations it likes, at the like's time, by the device's user; older than updateTime (ms) when one is given,
     * at most pageSize.
     */
    private static String messages(long before, int pageSize) throws IOException {
        List<String[]> list = new ArrayList<>();
        for (String creation : published) {
            Long liked = likes.get(field(creation, "id"));
            if (liked != null && (before <= 0 || liked < before)) list.add(new String[]{String.valueOf(liked), creation});
        }
        list.sort((a, b) -> Long.compare(Long.parseLong(b[0]), Long.parseLong(a[0])));
        List<String> items = new ArrayList<>();
        for (String[] one : list.subList(0, Math.min(list.size(), Math.max(pageSize, 0)))) {
            String c = one[1];
            items.add("{\"publishID\":\"" + field(c, "id") + "\",\"paintID\":\"" + field(c, "paintID") + "\",\"coverUrl\":\""
                    + field(c, "coverUrl") + "\",\"coverWidth\":" + number(c, "coverWidth") + ",\"coverHeight\":" + number(c, "coverHeight")
                    + ",\"totalOperateNum\":1,\"operateUsers\":[" + profile(DEVICE_USER) + "],\"updateTime\":" + one[0]
                    + ",\"messageType\":1,\"deviceID\":\"" + field(c, "deviceID") + "\"}");
        }
        return ok("{\"msgList\":[" + String.join(",", items) + "]}");
    }

    /** The device's user likes (Like) or no longer likes (Dislike) a creation (CreationLikeReq: publishID); answers its like count. */
    private static String like(boolean on, String body) throws IOException {
        String id = field(body, "publishID");
        if (id == null || id.isEmpty()) {
            return error("2", "no creation");
        }
        if (on) {
            likes.put(id, System.currentTimeMillis());
        } else {
            likes.remove(id);
        }
        String likeNum = on ? "1" : "0";
        for (String paint : creations()) {
            if (id.equals(field(paint, "id"))) likeNum = number(withLikes(paint), "likeNum");
        }
        return ok("{\"likeNum\":" + likeNum + "}");
    }

    /** Each creation ("id" before "likeNum" in one object) that the device's user likes counts one like more. */
    private static String withLikes(String json) {
        Matcher m = Pattern.compile("(\"id\":\"([^\"]*)\"[^{}]*?\"likeNum\":)(\\d+)").matcher(json);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(out, Matcher.quoteReplacement(m.group(1) + (Long.parseLong(m.group(3)) + (likes.containsKey(m.group(2)) ? 1 : 0))));
        }
        return m.appendTail(out).toString();
    }

    /** The feed's creations: data/color-paints.json's "paints". */
    private static List<String> creations() throws IOException {
        String file = read("color-paints.json").replace("{base}", baseUrl());
        List<String> list = new ArrayList<>();
        Matcher m = Pattern.compile("\\{[^{}]*\\}").matcher(file.substring(file.indexOf("\"paints\":[")));
        while (m.find()) {
            list.add(m.group());
        }
        return list;
    }

    /** A user's fans (UserFansListResp). */
    private static String fansList(int user) throws IOException {
        List<String> list = fans(user);
        return ok("{\"fans\":[" + String.join(",", list) + "],\"total\":" + list.size() + "}");
    }

    /** The fans of a user: those of data/color-user-fans.json, and the device's user while it follows them; nobody follows the device's user. */
    private static List<String> fans(int user) throws IOException {
        List<String> list = new ArrayList<>();
        if (user == DEVICE_USER) {
            return list;
        }
        String file = read("color-user-fans.json");
        Matcher m = Pattern.compile("\\{[^{}]*\\}").matcher(file.substring(file.indexOf("\"fans\":[") + 8, file.indexOf(']')));
        while (m.find()) {
            list.add(m.group());
        }
        if (follows.contains(user)) {
            list.add(with(with(profile(DEVICE_USER), "isMyFollow", "0"), "isMutual", "0"));
        }
        return list;
    }

    /**
     * A user's page (MyPaintsResp) by device id: the device's user with its published creations and follows; another
     * user from data/color-user-paints.json, with the device's user's follow flag and the fans count as kept here.
     */
    private static String userPaints(String deviceId) throws IOException {
        if (userOf(deviceId) == DEVICE_USER) {
            return ok("{\"userInfo\":" + profile(DEVICE_USER) + ",\"isMyFollow\":0,\"fansCount\":0,\"followCount\":" + follows.size()
                    + ",\"totalLike\":0,\"paintCount\":" + published.size() + ",\"paints\":[" + String.join(",", published) + "]}");
        }
        String json = read("color-user-paints.json");
        int user = Integer.parseInt(number(json, "userID"));
        return json.replaceFirst("\"isMyFollow\":\\d+", "\"isMyFollow\":" + (follows.contains(user) ? 1 : 0))
                .replaceFirst("\"fansCount\":\\d+", "\"fansCount\":" + fans(user).size());
    }

    /** A user's profile (UserInfoResp's members): the device's user as GetInfo answers it; another as data/color-user-paints.json shows it. */
    private static String profile(int user) throws IOException {
        String json = user == DEVICE_USER ? (deviceUser != null ? deviceUser : read("color-user.json").replace("{base}", baseUrl()))
                : read("color-user-paints.json");
        Matcher m = Pattern.compile("\"(?:Data|userInfo)\":(\\{[^{}]*\\})").matcher(json);
        String found = m.find() ? m.group(1) : "{}";
        return number(found, "userID").equals(String.valueOf(user)) ? with(found, "deviceID", "\"dev-" + user + "\"")
                : "{\"userID\":" + user + ",\"deviceID\":\"dev-" + user + "\"}";
    }

    /** A flat JSON object with a member set to a (JSON) value, replaced where it is, else added. */
    private static String with(String object, String name, String value) {
        Matcher m = Pattern.compile("\"" + Pattern.quote(name) + "\"\\s*:\\s*(\"(?:[^\"\\\\]|\\\\.)*\"|[^,}]*)").matcher(object);
        return m.find() ? object.substring(0, m.start(1)) + value + object.substring(m.end(1))
                : object.substring(0, object.length() - 1) + (object.length() > 2 ? "," : "") + "\"" + name + "\":" + value + "}";
    }

    /** A query parameter's value (URL-decoded), or "" when absent. */
    private static String param(String query, String name) throws IOException {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return java.net.URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
            }
        }
        return "";
    }

    private static String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
    }

    private static String ok(String data) {
        return "{\"ResultCode\":\"0\",\"ResultMessage\":\"ok\",\"Data\":" + data + "}";
    }

    /** A whole-number member of a flat JSON body (0 when absent). */
    private static String number(String json, String name) {
        Matcher m = Pattern.compile("\"" + Pattern.quote(name) + "\"\\s*:\\s*(-?\\d+)").matcher(json);
        return m.find() ? m.group(1) : "0";
    }

    private static String error(String code, String message) {
        return "{\"ResultCode\":\"" + code + "\",\"ResultMessage\":\"" + message + "\",\"Data\":null}";
    }

    /** A string member of a flat JSON body, the name matched in any case. */
    private static String field(String json, String... names) {
        for (String name : names) {
            Matcher m = Pattern.compile("\"(?i:" + Pattern.quote(name) + ")\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
            if (m.find()) {
                return m.group(1);
            }
        }
        return null;
    }

    // ---- encodings (the server side of EncryptHelper) ----

    /** "plain", or "xxtea:KEYNAME" / "aes:KEYNAME" with the key from keys.properties; base64 as the app decodes. */
    static String encode(String how, String text) throws Exception {
        if (how.equals("plain")) {
            return text;
        }
        String[] kv = how.split(":", 2);
        byte[] key = keys.getProperty(kv[1], "").getBytes(StandardCharsets.UTF_8);
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        return Base64.getEncoder().encodeToString(kv[0].equals("aes") ? aes(Cipher.ENCRYPT_MODE, data, key) : Xxtea.encrypt(data, key));
    }

    /** A request body: plain JSON, or base64 of XXTEA (business key) or AES (any key in keys.properties). */
    static String decodeBody(byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{") || text.isEmpty()) {
            return text;
        }
        byte[] raw;
        try {
            raw = Base64.getDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            return text;
        }
        Map<String, byte[]> tries = new LinkedHashMap<>();
        for (String name : keys.stringPropertyNames()) {
            byte[] key = keys.getProperty(name).getBytes(StandardCharsets.UTF_8);
            tries.put("x" + name, Xxtea.decrypt(raw, key));
            try {
                tries.put("a" + name, aes(Cipher.DECRYPT_MODE, raw, key));
            } catch (Exception ignored) {
            }
        }
        for (byte[] plain : tries.values()) {
            if (plain != null && plain.length > 0 && plain[0] == '{') {
                return new String(plain, StandardCharsets.UTF_8);
            }
        }
        return text;
    }

    /**
     * AES/ECB/PKCS5Padding with the key's UTF-8 bytes cut or zero-padded to 16. The app's CodeAES
     * (com.ralbetec.android.util, not in the tree yet) must do the same for the two sides to agree.
     */
    static byte[] aes(int mode, byte[] data, byte[] key) throws Exception {
        byte[] k = new byte[16];
        System.arraycopy(key, 0, k, 0, Math.min(16, key.length));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(k, "AES"));
        return cipher.doFinal(data);
    }
}
