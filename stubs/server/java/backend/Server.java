// Test/dev replacement for the app's backend: start-up, HTTP plumbing, pages, files and /dev hooks.
package backend;

import backend.Db.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * {@code java -cp <gson.jar>:<classes> backend.Server [--port N] [--seed PATH] [--files DIR]}
 * listens on 127.0.0.1 and prints "LISTENING <port>" once it does. Everything the app posts to
 * /api/... goes to {@link Api}; the rest of the paths are the pages, pictures and downloads the app
 * opens, plus the /dev hooks for tests.
 */
public final class Server {
    private static final Map<Integer, HttpServer> RUNNING = new ConcurrentHashMap<>();
    private static final Pattern NAME = Pattern.compile("[A-Za-z0-9._-]+");

    record Reply(int status, String type, byte[] body) { }

    static final class Upload {
        String filename = "", contentType = "";
        byte[] data;
    }

    /** One request: form fields from the query string and the body, file parts, and the origin to build URLs on. */
    static final class Req {
        final String method, path, base;
        final Map<String, String> p = new LinkedHashMap<>();
        final Map<String, Upload> files = new LinkedHashMap<>();

        Req(String method, String path, String base) {
            this.method = method;
            this.path = path;
            this.base = base;
        }

        /** Trimmed value, or null when the field was not sent. */
        String get(String key) { return p.get(key) == null ? null : p.get(key).trim(); }

        String raw(String key) { return p.get(key); }

        String getOr(String key, String def) { return Api.blank(get(key)) ? def : get(key); }
    }

    private final Db db;
    private final Api api;

    private Server(Db db) {
        this.db = db;
        this.api = new Api(db);
    }

    public static void main(String[] args) throws IOException {
        int port = 8080;
        String seed = "stubs/server/seed.json", files = null;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--port" -> port = Integer.parseInt(args[++i]);
                case "--seed" -> seed = args[++i];
                case "--files" -> files = args[++i];
                default -> {
                    System.err.println("usage: backend.Server [--port N] [--seed PATH] [--files DIR]");
                    System.exit(2);
                }
            }
        }
        System.out.println("LISTENING " + start(port, seed, files));
        System.out.flush();
    }

    /** Starts a server (port 0 = any free port); filesDir null = a fresh temporary directory. Returns the bound port. */
    public static int start(int port, String seedPath, String filesDir) throws IOException {
        System.setProperty("java.awt.headless", "true");
        Path dir = filesDir == null ? Files.createTempDirectory("quavedex-files") : Files.createDirectories(Path.of(filesDir));
        Server server = new Server(Db.load(Path.of(seedPath), dir));
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", server::handle);
        http.setExecutor(Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        int bound = http.getAddress().getPort();
        RUNNING.put(bound, http);
        return bound;
    }

    /** Stops the server that {@link #start} bound to this port. */
    public static void stop(int port) {
        HttpServer http = RUNNING.remove(port);
        if (http != null) http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            Reply reply;
            try {
                Req r = read(ex);
                synchronized (db) {
                    reply = r.path.startsWith("/api/") ? api.call(r.path.substring(5).replaceAll("/+$", ""), r) : page(r);
                }
            } catch (Api.Fail f) {   // /api answers failures in the envelope with 200, as the app expects
                reply = json(ex.getRequestURI().getPath().startsWith("/api/") ? 200 : 400, Api.envelope(f.result, f.getMessage(), null));
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
                reply = json(500, Api.envelope(0, "服务器错误: " + e, null));
            }
            ex.getResponseHeaders().set("Content-Type", reply.type());
            boolean head = ex.getRequestMethod().equals("HEAD");
            ex.sendResponseHeaders(reply.status(), head ? -1 : reply.body().length == 0 ? -1 : reply.body().length);
            if (!head) try (OutputStream out = ex.getResponseBody()) { out.write(reply.body()); }
        }
    }

    static Reply json(int status, String body) {
        return new Reply(status, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    static Reply html(int status, String body) {
        return new Reply(status, "text/html; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    static Reply text(int status, String body) {
        return new Reply(status, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- request parsing

    private static Req read(HttpExchange ex) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null || host.isBlank()) host = "127.0.0.1:" + ex.getLocalAddress().getPort();
        Req r = new Req(ex.getRequestMethod(), ex.getRequestURI().getPath(), "http://" + host);
        parseForm(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body;
        try (InputStream in = ex.getRequestBody()) { body = in.readAllBytes(); }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher boundary = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?").matcher(type == null ? "" : type);
        if (type != null && type.toLowerCase().startsWith("multipart/") && boundary.find()) {
            parseMultipart(body, boundary.group(1), r);
        } else if (body.length > 0) {
            parseForm(new String(body, charsetOf(type)), r.p);
        }
        r.p.remove("api_url");
        return r;
    }

    private static Charset charsetOf(String contentType) {
        Matcher m = Pattern.compile("(?i)charset=\"?([\\w.-]+)").matcher(contentType == null ? "" : contentType);
        try {
            return m.find() ? Charset.forName(m.group(1)) : StandardCharsets.UTF_8;
        } catch (RuntimeException e) {
            return StandardCharsets.UTF_8;
        }
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                throw new Api.Fail(0, "请求参数格式不正确");
            }
        }
    }

    /** multipart/form-data: parts with a filename are files, the others form fields (UTF-8 unless the part names a charset). */
    private static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;   // closing delimiter
            start += 2;   // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            int split = indexOf(body, headerEnd, start);
            if (next < 0 || split < 0 || split > next) break;
            String headers = new String(body, start, split - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, split + 4, Math.max(split + 4, next - 2));   // CRLF before the next delimiter
            String name = header(headers, "(?:^|;)\\s*name=\"([^\"]*)\"");
            String filename = header(headers, "filename=\"([^\"]*)\"");
            String partType = header(headers, "(?im)^content-type:\\s*(.+)$");
            if (name != null && filename != null) {
                Upload f = new Upload();
                f.filename = filename.replaceAll(".*[/\\\\]", "");
                f.contentType = partType == null ? "" : partType.trim().toLowerCase();
                f.data = content;
                r.files.put(name, f);
            } else if (name != null) {
                r.p.put(name, new String(content, charsetOf(partType)));
            }
            pos = next;
        }
    }

    private static String header(String headers, String regex) {
        Matcher m = Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.MULTILINE).matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- pages, files, dev hooks

    private Reply page(Req r) throws IOException {
        String path = r.path;
        String[] seg = path.substring(1).split("/");
        String last = seg[seg.length - 1];
        if (path.startsWith("/dev/")) return dev(seg[1], r);
        if (!r.method.equals("GET") && !r.method.equals("HEAD")) return text(405, "method not allowed");
        switch (seg[0]) {
            case "files" -> { return seg.length == 2 ? file(last) : text(404, "not found"); }
            case "client", "static" -> {
                if (path.matches("/client/help/?") || path.equals("/static/help/service.html")) return html(200, Pages.help(path.startsWith("/static")));
            }
            case "card" -> {
                Card c = seg.length == 2 ? db.card(last).orElse(null) : null;
                if (c != null) {
                    CardView v = new CardView();
                    v.card_id = c.id;
                    v.time = System.currentTimeMillis();
                    db.views.add(v);
                    return html(200, Pages.card(db, r, c));
                }
            }
            case "store" -> {
                Store s = seg.length == 2 ? db.store(last).orElse(null) : null;
                if (s != null) return html(200, Pages.store(db, r, s));
            }
            case "goods" -> {
                Goods g = seg.length == 2 ? db.goods(last).orElse(null) : null;
                if (g != null) {
                    g.browse++;
                    return html(200, Pages.goods(db, r, g));
                }
            }
            case "qrcode" -> {
                Store s = seg.length == 2 && last.endsWith(".png") ? db.store(last.substring(0, last.length() - 4)).orElse(null) : null;
                if (s != null) return new Reply(200, "image/png", Images.qrPng(r.base + "/store/" + s.id));
            }
            case "download" -> {
                if (db.version != null && seg.length == 2 && last.equals(db.version.apk)) {
                    return new Reply(200, "application/vnd.android.package-archive", Images.apk(db.version.name));
                }
            }
            default -> { }
        }
        return text(404, "not found: " + path);
    }

    /** Stored uploads; a thumbnail ("_s.") is its original ("_o."); seed pictures ("seed-*") are drawn. */
    private Reply file(String name) throws IOException {
        if (!NAME.matcher(name).matches()) return text(404, "not found");
        Path f = db.files.resolve(name);
        if (!Files.exists(f) && name.contains("_s.")) f = db.files.resolve(name.replace("_s.", "_o."));
        String lower = name.toLowerCase();
        String type = lower.endsWith(".png") ? "image/png" : lower.matches(".*\\.jpe?g") ? "image/jpeg" : lower.endsWith(".gif") ? "image/gif"
                : lower.endsWith(".webp") ? "image/webp" : lower.endsWith(".txt") || lower.endsWith(".log") ? "text/plain; charset=utf-8" : "application/octet-stream";
        if (Files.exists(f)) return new Reply(200, type, Files.readAllBytes(f));
        if (name.startsWith("seed-") && lower.endsWith(".png")) return new Reply(200, "image/png", Images.placeholderPng(name.replace("_s.", "_o.")));
        return text(404, "not found: " + name);
    }

    /**
     * Test hooks, GET or POST: sms?mobile= (the last SMS text, which holds the code),
     * audit?store_id=&status=0..3[&msg=], order?id=&state=2|3|4|9|10, message?uid=&title=&content=,
     * neworder?store_id=&uid=&goods_id=[&num=][&clerk=] (a buyer's unpaid order, placed now).
     */
    private Reply dev(String hook, Req r) {
        switch (hook) {
            case "sms" -> {
                String text = db.sms.get(r.getOr("mobile", ""));
                return text == null ? text(404, "no SMS sent to " + r.get("mobile")) : text(200, text);
            }
            case "audit" -> {
                Store s = db.store(r.getOr("store_id", "")).orElseThrow(() -> new Api.Fail(0, "门店不存在"));
                int status = Api.toInt(r.getOr("status", ""), "status");
                if (status < 0 || status > 3) throw new Api.Fail(0, "status 应为 0-3");
                s.audit_status = status;
                s.audit_msg = r.getOr("msg", status == 2 ? "资料不清晰，请重新上传" : "");
                return json(200, Api.envelope(1, "ok", Api.obj("store_id", s.id, "audit_status", s.audit_status, "audit_msg", s.audit_msg)));
            }
            case "order" -> {
                Order o = db.order(r.getOr("id", "")).orElseThrow(() -> new Api.Fail(0, "订单不存在"));
                int state = Api.toInt(r.getOr("state", ""), "state");
                if (!Api.STATES.contains(state)) throw new Api.Fail(0, "state 应为 2,3,4,9,10");
                o.state = state;
                return json(200, Api.envelope(1, "ok", Api.obj("id", o.id, "state", o.state)));
            }
            case "neworder" -> {
                Store s = db.store(r.getOr("store_id", "")).orElseThrow(() -> new Api.Fail(0, "门店不存在"));
                User buyer = db.user(r.getOr("uid", "")).orElseThrow(() -> new Api.Fail(0, "用户不存在"));
                Goods g = db.goods(r.getOr("goods_id", "")).filter(x -> x.store_id.equals(s.id)).orElseThrow(() -> new Api.Fail(0, "商品不存在"));
                Order o = new Order();
                o.id = db.newId();
                o.ordernum = String.format("QD%d%06d", java.time.Year.now().getValue(), Integer.parseInt(o.id));
                o.store_id = s.id;
                o.uid = buyer.uid;
                o.clerk = r.getOr("clerk", s.uid);
                o.state = 2;
                o.time = System.currentTimeMillis();
                o.contact_name = buyer.name;
                o.contact_tel = buyer.mobile;
                Item it = new Item();
                it.goods_id = g.id;
                it.name = g.name;
                it.price = g.price;
                it.picurl = g.pics.isEmpty() ? "" : g.pics.get(0);
                it.num = Api.toInt(r.getOr("num", "1"), "num");
                o.items.add(it);
                o.amount = o.orderamount = Db.money(Db.dec(g.price).multiply(java.math.BigDecimal.valueOf(it.num)));
                db.orders.add(o);
                return json(200, Api.envelope(1, "ok", Api.obj("id", o.id, "ordernum", o.ordernum)));
            }
            case "log" -> {   // what the app reported: feedbacks, crash logs, user logs, push registrations
                return json(200, Api.GSON.toJson(Map.of("feedbacks", db.feedbacks, "crashLogs", db.crashLogs,
                        "userLogs", db.userLogs, "pushRegs", db.pushRegs)));
            }
            case "ad" -> {   // ad?link_type=0|1&link=[&store_id=]: a new popup ad, published now
                Ad a = new Ad();
                a.id = db.newId();
                a.name = r.getOr("name", "活动");
                a.picurl = "/files/seed-ad" + a.id + "_o.png";
                a.store_id = r.getOr("store_id", "");
                a.link = r.getOr("link", "");
                a.link_type = Api.toInt(r.getOr("link_type", "0"), "link_type");
                a.time = System.currentTimeMillis();
                db.ads.add(a);
                return json(200, Api.envelope(1, "ok", Api.obj("id", a.id)));
            }
            case "message" -> {
                User u = db.user(r.getOr("uid", "")).orElseThrow(() -> new Api.Fail(0, "用户不存在"));
                Message m = new Message();
                m.id = db.newId();
                m.uid = u.uid;
                m.title = r.getOr("title", "系统消息");
                m.content = r.getOr("content", "");
                m.time = System.currentTimeMillis();
                db.messages.add(m);
                return json(200, Api.envelope(1, "ok", Api.obj("id", m.id)));
            }
            default -> {
                return text(404, "unknown dev hook: " + hook);
            }
        }
    }
}
