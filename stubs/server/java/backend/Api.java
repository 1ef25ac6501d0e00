// Test/dev replacement for the app's backend: the /api/<group>/<name> endpoints.
package backend;

import backend.Db.*;
import backend.Server.Req;
import backend.Server.Upload;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.*;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * One method per endpoint. A handler returns the "query" payload (a JsonObject, a list, or null)
 * or throws {@link Fail}; {@link #call} wraps either in the app's envelope. Payload types follow
 * the app's entity classes: strings where they declare String, numbers for int/long/float, and
 * true/false for boolean.
 */
final class Api {
    interface Handler { Object run(Req r) throws IOException; }

    static final class Fail extends RuntimeException {
        final int result;
        Fail(int result, String message) { super(message); this.result = result; }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final Pattern MOBILE = Pattern.compile("1\\d{10}");
    static final Pattern PRICE = Pattern.compile("\\d{1,9}(\\.\\d{1,2})?");
    static final Pattern PHONE = Pattern.compile("[0-9+\\- ]{5,20}");
    static final Pattern HOURS = Pattern.compile("(\\d{1,2}:\\d{2})?-(\\d{1,2}:\\d{2})?");
    static final Pattern OWN_FILE = Pattern.compile("https?://[^/]+(/files/[^?#]+)");
    static final Set<Integer> PAID = Set.of(3, 4, 10);
    static final Set<Integer> STATES = Set.of(2, 3, 4, 9, 10);
    static final long CODE_TTL = 10 * 60_000;
    /** Volley retries a slow POST once: a repeat of these within 10 s gets the first answer again. */
    static final Set<String> ONCE = Set.of("user/reg", "user/managreg", "store/addclerk");

    private final Db db;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Object[]> recent = new HashMap<>();

    Api(Db db) {
        this.db = db;
        // (1) start-up and session
        routes.put("default/getversion", this::getVersion);
        routes.put("default/uploadfile", this::uploadCrashLog);
        routes.put("user/dologin", this::login);
        routes.put("default/pushreg", this::pushReg);
        routes.put("default/cancelpushreg", this::cancelPushReg);
        routes.put("default/userlog", this::userLog);
        routes.put("default/advertpopup", this::popupAd);
        routes.put("default/imgsubmit", r -> upload(r, null));
        // (2) account
        routes.put("user/getcode", this::resetCode);
        routes.put("user/reg", this::register);
        routes.put("user/managcode", this::signupCode);
        routes.put("user/managreg", this::signup);
        routes.put("user/checkcode", this::checkCode);
        routes.put("user/updatepwd", this::resetPassword);
        routes.put("user/editpassword", this::changePassword);
        routes.put("user/feedback", this::feedback);
        // (3) orders
        routes.put("order/list", this::orderList);
        routes.put("order/detail", this::orderDetail);
        routes.put("order/uporderstate", this::deliverOrder);
        routes.put("order/revisedprice", this::revisePrice);
        // (4) goods and store reading
        routes.put("goods/add", this::addGoods);
        routes.put("goods/edit", this::editGoods);
        routes.put("goods/list", this::goodsList);
        routes.put("goods/details", this::goodsDetails);
        routes.put("goods/onsale", this::onSale);
        routes.put("goods/arrivaltime", this::arrivalTimes);
        routes.put("goods/clicktotal", this::clickTotal);
        routes.put("goods/saverecommgoods", this::saveRecommend);
        routes.put("default/nav", this::navList);
        routes.put("brand/list", this::brandList);
        routes.put("my/storenav", this::storeNav);
        routes.put("store/info", this::storeInfo);
        routes.put("my/sharecontent", this::shareContent);
        // (5) store editing
        routes.put("store/update", this::updateStore);
        routes.put("store/upstorepic", r -> upload(r, "picurl"));
        routes.put("store/upstorelogo", r -> upload(r, "store_logo"));
        routes.put("my/customnav", this::customNav);
        routes.put("my/savenav", this::saveNav);
        routes.put("brand/add", this::addBrand);
        routes.put("brand/edit", this::editBrand);
        routes.put("brand/delete", this::deleteBrand);
        routes.put("store/getauditinfo", this::auditInfo);
        routes.put("store/saveauditinfo", this::saveAuditInfo);
        routes.put("my/qrcode", this::qrCode);
        // (6) clerks and reports
        routes.put("store/clerklist", this::clerkList);
        routes.put("store/addclerk", this::addClerk);
        routes.put("store/editclerk", this::editClerk);
        routes.put("user/setuserisable", this::setClerkAble);
        routes.put("store/shopreport", this::shopReport);
        routes.put("store/reportview", this::reportView);
        // (7) cards and clients
        routes.put("card/get", this::getCard);
        routes.put("card/submit", this::submitCard);
        routes.put("card/send", this::sendCard);
        routes.put("card/sendrecord", this::sendRecord);
        routes.put("card/list", this::sendList);
        routes.put("card/actuserlist", this::clientList);
        routes.put("store/sendcardtotal", r -> totals(me(r), this::countSends));
        routes.put("store/cardviewtotal", r -> totals(me(r), this::countViews));
        routes.put("store/userregtotal", r -> totals(me(r), this::countRegs));
        routes.put("receiver/arealist", this::areaList);
        // (8) messages, pay account, coupons
        routes.put("default/systemmessage", this::messageList);
        routes.put("default/deletesystemmessage", this::deleteMessage);
        routes.put("default/newmessage", this::newMessage);
        routes.put("store/getstorepay", this::getPay);
        routes.put("store/savestorepay", this::savePay);
        routes.put("cashcoupon/userule", this::couponRule);
    }

    /** Runs the endpoint for path "group/name"; returns the HTTP status and the envelope. */
    Server.Reply call(String name, Req r) {
        Handler h = routes.get(name);
        if (h == null) return Server.json(404, envelope(0, "接口不存在: " + name, null));
        String key = name + "?" + new TreeMap<>(r.p);
        Object[] seen = recent.get(key);
        if (ONCE.contains(name) && seen != null && System.currentTimeMillis() - (Long) seen[0] < 10_000) {
            return Server.json(200, (String) seen[1]);
        }
        String body;
        try {
            body = envelope(1, "ok", h.run(r));
            if (ONCE.contains(name)) {
                recent.values().removeIf(v -> System.currentTimeMillis() - (Long) v[0] >= 10_000);
                recent.put(key, new Object[]{System.currentTimeMillis(), body});
            }
        } catch (Fail f) {
            body = envelope(f.result, f.getMessage(), null);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return Server.json(200, body);
    }

    static String envelope(int result, String message, Object query) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        o.addProperty("message", message);
        o.add("query", GSON.toJsonTree(query));
        return ascii(GSON.toJson(o));
    }

    /** JSON with every non-ASCII character as a \\uXXXX escape, whatever charset the client assumes. */
    static String ascii(String json) {
        StringBuilder b = new StringBuilder(json.length());
        for (char c : json.toCharArray()) {
            if (c < 128) b.append(c);
            else b.append(String.format("\\u%04x", (int) c));
        }
        return b.toString();
    }

    /** {@code obj("id", "1", "num", 3)}: a JSON object whose values keep their Java types. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static Fail fail(String message) { return new Fail(0, message); }

    // ---------------------------------------------------------------- parameters and access

    static boolean blank(String s) { return s == null || s.isBlank(); }

    static String need(Req r, String key, String what) {
        String v = r.get(key);
        if (blank(v)) throw fail(what + "不能为空");
        return v;
    }

    static int toInt(String v, String what) {
        try {
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            throw fail(what + "格式不正确");
        }
    }

    static int intParam(Req r, String key, int def, String what) {
        String v = r.get(key);
        return blank(v) ? def : toInt(v, what);
    }

    static String mobile(Req r, String key) {
        String m = need(r, key, "手机号");
        if (!MOBILE.matcher(m).matches()) throw fail("手机号格式不正确");
        return m;
    }

    static String price(String v, String what) {
        if (!PRICE.matcher(v).matches()) throw fail(what + "格式不正确");
        return Db.money(Db.dec(v));
    }

    static String password(Req r, String key) {
        String p = r.raw(key);
        if (p == null || p.isEmpty()) throw fail("密码不能为空");
        if (p.length() < 6 || p.length() > 32) throw fail("密码长度应为6-32位");
        return p;
    }

    /** Rows of page "page" (1-based) of "pagesize" (default 20); everything when neither is sent. */
    static <T> List<T> page(Req r, List<T> all) {
        if (r.get("page") == null && r.get("pagesize") == null) return all;
        int page = Math.max(1, intParam(r, "page", 1, "page"));
        int size = intParam(r, "pagesize", 20, "pagesize");
        size = size < 1 ? 20 : Math.min(size, 1000);
        long from = (long) (page - 1) * size;
        return from >= all.size() ? List.of() : all.subList((int) from, (int) Math.min(all.size(), from + size));
    }

    private User me(Req r) {
        String token = r.get("token");
        if (blank(token)) throw fail("请先登录");
        User u = db.user(db.tokens.get(token)).orElse(null);
        if (u == null) throw fail("登录已失效，请重新登录");
        if (u.is_able != 1) throw fail("账号已被停用，请联系店长");
        return u;
    }

    private User manager(Req r) {
        User u = me(r);
        if (u.role != 2) throw fail("只有店长可以进行此操作");
        return u;
    }

    /** The user's store; a store_id that names another store is refused. */
    private Store storeOf(User u, Req r) {
        Store s = db.store(u.store_id).orElseThrow(() -> fail("账号未绑定门店"));
        String sid = r.get("store_id");
        if (!blank(sid) && !sid.equals(s.id)) throw fail("无权操作该门店");
        return s;
    }

    private Goods goodsOf(Store s, String id) {
        Goods g = db.goods(id).orElse(null);
        if (g == null || !g.store_id.equals(s.id)) throw fail("商品不存在");
        return g;
    }

    private Order orderOf(User u, String id) {
        Order o = db.order(id).orElse(null);
        if (o == null || !o.store_id.equals(u.store_id) || (u.role != 2 && !o.clerk.equals(u.uid))) throw fail("订单不存在");
        return o;
    }

    private Brand brandOf(Store s, String id) {
        Brand b = db.brand(id).orElse(null);
        if (b == null || !b.store_id.equals(s.id)) throw fail("品牌不存在");
        return b;
    }

    // ---------------------------------------------------------------- URLs and files

    /** Stored paths are relative ("/files/x_o.jpg"); replies carry them absolute, on the request's host. */
    static String abs(Req r, String url) {
        if (url == null) return "";
        return url.startsWith("/") ? r.base + url : url;
    }

    /** A URL of this server's files, on whatever host the client used, back to its stored path. */
    static String rel(String url) {
        if (url == null) return "";
        Matcher m = OWN_FILE.matcher(url.trim());
        return m.matches() ? m.group(1) : url.trim();
    }

    /** Pictures come in as originals ("_o.") and go out as thumbnails ("_s.") where the app lists them. */
    static String thumb(String url) { return url.replace("_o.", "_s."); }

    static String original(String url) { return rel(url).replace("_s.", "_o."); }

    private String saveFile(Upload f, String prefix, boolean image) throws IOException {
        if (f.data.length == 0) throw fail("上传的文件为空");
        String ext = f.filename.toLowerCase().replaceAll(".*?(\\.[a-z0-9]{1,5})?$", "$1");
        if (image && !ext.matches("\\.(jpg|jpeg|png|gif|webp|bmp)")) {
            ext = f.contentType.contains("png") ? ".png" : f.contentType.contains("gif") ? ".gif" : ".jpg";
        }
        String name = prefix + db.newId() + "-" + Db.randomDigits(6) + (image ? "_o" : "") + (ext.isEmpty() ? ".bin" : ext);
        Files.write(db.files.resolve(name), f.data);
        return "/files/" + name;
    }

    private static Upload file(Req r, String preferred) {
        Upload f = r.files.get(preferred);
        if (f == null && !r.files.isEmpty()) f = r.files.values().iterator().next();
        if (f == null) throw fail("请选择要上传的文件");
        return f;
    }

    // ---------------------------------------------------------------- JSON shapes of the entities

    private int sales(Goods g) {
        return db.orders.stream().filter(o -> PAID.contains(o.state))
                .flatMap(o -> o.items.stream()).filter(i -> i.goods_id.equals(g.id)).mapToInt(i -> i.num).sum();
    }

    /** ProductEntity and GoodsEntity in one object; "picurl" is the cover, a thumbnail when small. */
    private JsonObject goodsJson(Req r, Goods g, boolean small) {
        Store s = db.store(g.store_id).orElseThrow();
        List<JsonObject> pics = g.pics.stream()
                .map(p -> obj("thumb", abs(r, thumb(p)), "src_pic", abs(r, p), "description", "")).toList();
        String cover = g.pics.isEmpty() ? "" : abs(r, small ? thumb(g.pics.get(0)) : g.pics.get(0));
        int sales = sales(g);
        return obj("id", g.id, "goods_id", g.id, "store_id", g.store_id, "store_name", s.name, "store_phone", s.shop_phone,
                "nav_id", g.nav_id, "nav_name", db.nav(g.nav_id).map(n -> n.name).orElse(""),
                "brand_id", g.brand_id, "brand_name", db.brand(g.brand_id).map(b -> b.name).orElse(""),
                "picRes", pics, "picurl", cover, "name", g.name, "desc", g.desc, "price", g.price, "supply_price", g.supply_price,
                "num", sales, "trade", sales, "browse", g.browse, "stock", g.stock, "stock_alert", g.stock_alert,
                "is_on_sale", g.is_on_sale, "type", g.type, "sort", g.sort, "is_collect", 0, "tid", g.tid,
                "tname", db.arrivalTime(g.tid).map(a -> a.tname).orElse(""), "arrival_time", 0, "cart_count", 0,
                "add_time", g.time / 1000);
    }

    private JsonObject orderJson(Req r, Order o) {
        Store s = db.store(o.store_id).orElseThrow();
        User clerk = db.user(o.clerk).orElse(null);
        String clerkName = clerk == null ? "" : clerk.name;
        List<JsonObject> items = o.items.stream().map(i -> obj("id", i.goods_id, "goods_id", i.goods_id, "name", i.name,
                "price", i.price, "num", i.num, "picurl", abs(r, thumb(i.picurl)), "arrival_time", 0)).toList();
        int count = o.items.stream().mapToInt(i -> i.num).sum();
        JsonObject cash = o.cash == null ? null
                : obj("rule_id", o.cash.rule_id, "deduc_amount", o.cash.deduc_amount, "deduc_cash_amount", o.cash.deduc_cash_amount);
        return obj("id", o.id, "ordernum", o.ordernum, "datetime", Db.fmt(o.time), "orderamount", o.orderamount,
                "amount", o.amount, "uid", o.uid, "clerk", clerkName, "clerkName", clerkName,
                "clerkPhone", clerk == null ? "" : clerk.mobile, "user_msg", o.user_msg, "state", o.state,
                "store_id", o.store_id, "goods_total", count, "order_goods_num", count,
                "store_name", s.name, "store_phone", s.shop_phone, "store_address", s.address,
                "shopName", s.name, "storeName", s.name, "storeAddress", s.address, "storePhone", s.shop_phone,
                "contact_name", o.contact_name, "contact_tel", o.contact_tel, "contact_address", o.contact_address,
                "first_goods_obj", items.isEmpty() ? null : items.get(0), "cash_obj", cash, "goods_list", items);
    }

    private JsonObject storeJson(Req r, Store s) {
        User owner = db.user(s.uid).orElse(null);
        return obj("id", s.id, "uid", s.uid, "name", s.name, "shop_phone", s.shop_phone, "latitude", s.latitude,
                "longitude", s.longitude, "address", s.address, "business_hours", s.business_hours, "desc", s.desc,
                "website", s.website, "distrib_con", s.distrib_con, "province", s.province, "city", s.city,
                "county", s.county, "district", s.district, "distance", "", "store_logo", abs(r, s.store_logo),
                "picurl", abs(r, s.picurl), "promotion_info", s.promotion_info, "is_collect", 0, "receiveState", true,
                "manager", owner == null ? null : obj("name", owner.name, "mobile", owner.mobile),
                "audit_status", s.audit_status, "recomm_goods_num", s.recomm_goods_num);
    }

    static JsonObject navJson(Nav n, boolean selected, int sort) {
        return obj("id", n.id, "name", n.name, "sort", sort, "cst_storeID", n.cst_storeID, "is_edit", n.is_edit, "selected", selected);
    }

    private JsonObject brandJson(Req r, Brand b) {
        return obj("id", b.id, "store_id", b.store_id, "name", b.name, "picurl", abs(r, b.picurl), "nav_id", b.nav_id,
                "nav_name", db.nav(b.nav_id).map(n -> n.name).orElse(""), "show", b.show);
    }

    private JsonObject cardJson(Req r, Card c) {
        List<JsonObject> goods = new ArrayList<>();
        c.goods.stream().sorted(Comparator.comparingInt((CardGoods x) -> x.sort)).forEach(cg -> db.goods(cg.goods_id).ifPresent(g -> {
            JsonObject j = goodsJson(r, g, true);
            j.addProperty("sort", cg.sort);
            goods.add(j);
        }));
        return obj("id", c.id, "uid", c.uid, "name", c.name, "mobile", c.mobile, "job", c.job, "picurl", abs(r, c.picurl),
                "province", c.province, "city", c.city, "county", c.county, "district", c.district,
                "company_name", c.company_name, "company_address", c.company_address, "company_tel", c.company_tel,
                "company_url", c.company_url, "wechat_no", c.wechat_no, "intro_title", c.intro_title,
                "goods_title", c.goods_title, "poster_title", c.poster_title, "goods_poster", abs(r, c.goods_poster),
                "desc", c.desc, "url", r.base + "/card/" + c.id, "goods_list", goods);
    }

    private JsonObject verifyJson(Req r, Store s) {
        List<JsonObject> pics = s.realmap.stream().sorted(Comparator.comparingInt((Pic p) -> p.sort))
                .map(p -> obj("rid", p.rid, "sort", p.sort, "picurl", abs(r, p.picurl))).toList();
        return obj("store_id", s.id, "business_license", abs(r, s.business_license),
                "tax_reg_certificate", abs(r, s.tax_reg_certificate), "corporate_identity", abs(r, s.corporate_identity),
                "realmap_res", pics, "audit_status", s.audit_status, "audit_msg", s.audit_msg);
    }

    // ---------------------------------------------------------------- (1) start-up and session

    /** Reads the app's version (code or name, under any of the usual keys); status = a newer one exists. */
    private Object getVersion(Req r) {
        Version v = db.version;
        if (v == null) return obj("status", false, "name", "", "url", "", "desc", "");
        String sent = null;
        for (String k : List.of("version_code", "versionCode", "version", "version_name", "versionName", "ver")) {
            if (!blank(r.get(k))) { sent = r.get(k); break; }
        }
        boolean newer = sent == null || (sent.matches("\\d+") ? Integer.parseInt(sent) < v.version_code : compareNames(sent, v.name) < 0);
        return obj("status", newer, "name", v.name, "url", r.base + "/download/" + v.apk, "desc", v.desc,
                "version_code", v.version_code);
    }

    static int compareNames(String a, String b) {
        String[] x = a.split("[^0-9]+"), y = b.split("[^0-9]+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private Object uploadCrashLog(Req r) throws IOException {
        User u = me(r);
        Upload f = file(r, "file");
        String path = saveFile(f, "crash-", false);
        db.crashLogs.add(Map.of("uid", u.uid, "file", path, "name", f.filename, "time", Db.fmt(System.currentTimeMillis())));
        return obj("id", String.valueOf(db.crashLogs.size()), "picurl", abs(r, path));
    }

    private Object login(Req r) {
        String account = null, password = null;
        for (String k : List.of("username", "mobile", "phone", "account", "login_account")) if (!blank(r.get(k))) { account = r.get(k); break; }
        for (String k : List.of("password", "pwd", "passwd", "login_password")) if (r.raw(k) != null && !r.raw(k).isEmpty()) { password = r.raw(k); break; }
        if (account == null) throw fail("请输入账号");
        if (password == null) throw fail("请输入密码");
        User u = db.userByMobile(account).orElse(null);
        if (u == null || !(password.equals(u.password) || password.equalsIgnoreCase(md5(u.password)))) throw fail("账号或密码错误");
        if (u.role < 0 || u.role > 2) throw fail("该账号不是门店账号");
        if (u.is_able != 1) throw fail("账号已被停用，请联系店长");
        String token = Db.newToken();
        db.tokens.put(token, u.uid);
        u.lastLogin = System.currentTimeMillis();
        Store s = db.store(u.store_id).orElseGet(Store::new);   // a user registered by user/reg (role 0) has no store
        Card c = db.cardOf(u);
        return obj("uid", u.uid, "name", u.name, "mobile", u.mobile, "token", token, "head", abs(r, u.head),
                "card_id", c.id, "card_name", c.name, "cardUrl", r.base + "/card/" + c.id, "store_id", u.store_id,
                "store_name", s.name, "identity", u.role, "role", u.role, "recomm_goods_num", s.recomm_goods_num,
                "audit_status", s.audit_status);
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object pushReg(Req r) {
        User u = me(r);
        String regId = need(r, "reg_id", "推送注册ID");
        db.pushRegs.put(u.uid, Map.of("reg_id", regId, "alias", r.getOr("alias", u.uid)));
        return null;
    }

    /** Called on logout and on exit (which keeps the login), also with a stale token: always succeeds; the session stays. */
    private Object cancelPushReg(Req r) {
        String uid = db.tokens.get(r.getOr("token", ""));
        if (uid != null) db.pushRegs.remove(uid);
        return null;
    }

    private Object userLog(Req r) {
        User u = me(r);
        db.userLogs.add(Map.of("uid", u.uid, "client_type", r.getOr("client_type", ""), "user_type", r.getOr("user_type", ""),
                "time", Db.fmt(System.currentTimeMillis())));
        return null;
    }

    /** The newest ad for everyone or for the user's store; null when there is none. */
    private Object popupAd(Req r) {
        User u = me(r);
        return db.ads.stream().filter(a -> blank(a.store_id) || a.store_id.equals(u.store_id))
                .max(Comparator.comparingLong((Ad a) -> a.time))
                .map(a -> obj("id", a.id, "name", a.name, "picurl", abs(r, a.picurl), "store_id", a.store_id,
                        "link", abs(r, a.link), "link_type", a.link_type, "datetime", a.time / 1000))
                .orElse(null);
    }

    /** Image upload; field "picurl" (or any file part). With a target, it also becomes the store's banner or logo. */
    private Object upload(Req r, String storeField) throws IOException {
        User u = storeField == null ? me(r) : manager(r);
        Store s = storeField == null ? null : storeOf(u, r);
        String path = saveFile(file(r, "picurl"), "img", true);
        if ("picurl".equals(storeField)) s.picurl = path;
        if ("store_logo".equals(storeField)) s.store_logo = path;
        return obj("picurl", abs(r, path), "img", abs(r, thumb(path)), "id", path.substring(7));
    }

    // ---------------------------------------------------------------- (2) account

    private Object newCode(String mobile, String purpose) {
        Code c = new Code();
        c.code = Db.randomDigits(6);
        c.purpose = purpose;
        c.time = System.currentTimeMillis();
        db.codes.put(mobile + "|" + purpose, c);
        db.sms.put(mobile, "【悦享店管家】您的验证码是" + c.code + "，10分钟内有效，请勿告诉他人。");
        return null;
    }

    private void checkCode(String mobile, String purpose, String code, boolean consume) {
        Code c = db.codes.get(mobile + "|" + purpose);
        if (c == null || System.currentTimeMillis() - c.time > CODE_TTL) throw fail("验证码已失效，请重新获取");
        if (!c.code.equals(code)) throw fail("验证码不正确");
        if (consume) db.codes.remove(mobile + "|" + purpose);
    }

    /** Code for a forgotten password (type 1): the mobile must belong to a store account. */
    private Object resetCode(Req r) {
        String phone = mobile(r, "phone");
        User u = db.userByMobile(phone).orElse(null);
        if (u == null || u.role == 0) throw fail("该手机号尚未注册");
        return newCode(phone, "reset");
    }

    private Object checkCode(Req r) {
        checkCode(mobile(r, "phone"), "reset", need(r, "code", "验证码"), false);
        return null;
    }

    private Object resetPassword(Req r) {
        String phone = mobile(r, "phone");
        String code = need(r, "code", "验证码");
        String pwd = password(r, "pwd");
        User u = db.userByMobile(phone).orElseThrow(() -> fail("该手机号尚未注册"));
        checkCode(phone, "reset", code, true);
        u.password = pwd;
        db.tokens.values().removeIf(uid -> uid.equals(u.uid));
        return null;
    }

    private Object changePassword(Req r) {
        User u = me(r);
        String old = r.raw("password");
        if (old == null || old.isEmpty()) throw fail("请输入原密码");
        String now = password(r, r.raw("newpassowd") != null ? "newpassowd" : "newpassword");
        if (!(old.equals(u.password) || old.equalsIgnoreCase(md5(u.password)))) throw fail("原密码不正确");
        if (now.equals(u.password)) throw fail("新密码不能与原密码相同");
        u.password = now;
        return null;
    }

    private Object feedback(Req r) {
        User u = me(r);
        String info = need(r, "info", "反馈内容");
        if (info.length() > 500) throw fail("反馈内容不能超过500字");
        String mobile = r.getOr("mobile", "");
        if (!mobile.isEmpty() && !MOBILE.matcher(mobile).matches() && !mobile.matches("[1-9]\\d{4,11}")) throw fail("联系方式格式不正确");
        db.feedbacks.add(Map.of("uid", u.uid, "info", info, "mobile", mobile, "time", Db.fmt(System.currentTimeMillis())));
        return obj("id", String.valueOf(db.feedbacks.size()));
    }

    /** A consumer registers (role 0); this activates them as a client of whoever sent them a card. */
    private Object register(Req r) {
        String mobile = mobile(r, "username");
        String pwd = password(r, "password");
        if (db.userByMobile(mobile).isPresent()) throw fail("该手机号已注册");
        User u = new User();
        u.uid = db.newId();
        u.mobile = mobile;
        u.password = pwd;
        u.name = blank(r.get("nickname")) ? "用户" + mobile.substring(7) : r.get("nickname");
        u.role = 0;
        u.time = System.currentTimeMillis();
        db.users.add(u);
        return obj("uid", u.uid);
    }

    private Object signupCode(Req r) {
        String phone = mobile(r, "phone");
        if (db.userByMobile(phone).isPresent()) throw fail("该手机号已注册");
        return newCode(phone, "signup");
    }

    /** Merchant sign-up: a manager, a new store awaiting its documents (audit 0) and a card. */
    private Object signup(Req r) {
        String mobile = mobile(r, "username");
        String code = need(r, "code", "验证码");
        String pwd = password(r, "password");
        if (db.userByMobile(mobile).isPresent()) throw fail("该手机号已注册");
        checkCode(mobile, "signup", code, true);
        Store s = new Store();
        s.id = db.newId();
        s.name = "门店" + mobile.substring(7);
        User u = new User();
        u.uid = db.newId();
        u.mobile = mobile;
        u.password = pwd;
        u.name = "店长" + mobile.substring(7);
        u.role = 2;
        u.store_id = s.id;
        u.recid = r.getOr("recid", "");
        u.time = System.currentTimeMillis();
        s.uid = u.uid;
        db.stores.add(s);
        db.users.add(u);
        db.cardOf(u);
        return obj("uid", u.uid, "store_id", s.id);
    }

    // ---------------------------------------------------------------- (3) orders

    static long parseDay(String v, String what) {
        try {
            return LocalDate.parse(v, DateTimeFormatter.ofPattern("yyyy-M-d")).atStartOfDay(Db.ZONE).toInstant().toEpochMilli();
        } catch (DateTimeParseException e) {
            throw fail(what + "格式不正确");
        }
    }

    /** mode 1: the store's orders (manager); mode 2 or a clerk: the orders the user is in charge of; a keyword keeps the order numbers holding it. */
    private Object orderList(Req r) {
        User u = me(r);
        Store s = storeOf(u, r);
        int state = intParam(r, "order_status", -1, "订单状态");
        if (state != -1 && !STATES.contains(state)) throw fail("订单状态不正确");
        boolean own = u.role != 2 || "2".equals(r.get("mode"));
        long from = blank(r.get("start_date")) ? Long.MIN_VALUE : parseDay(r.get("start_date"), "开始日期");
        long to = blank(r.get("end_date")) ? Long.MAX_VALUE : parseDay(r.get("end_date"), "结束日期") + 86_400_000L;
        if (from >= to) throw fail("开始日期不能晚于结束日期");
        String keyword = r.get("keyword");
        List<Order> rows = db.orders.stream()
                .filter(o -> o.store_id.equals(s.id) && (!own || o.clerk.equals(u.uid)))
                .filter(o -> state == -1 || o.state == state)
                .filter(o -> o.time >= from && o.time < to)
                .filter(o -> blank(keyword) || o.ordernum.contains(keyword))
                .sorted(Comparator.comparingLong((Order o) -> o.time).reversed()).toList();
        return page(r, rows).stream().map(o -> orderJson(r, o)).toList();
    }

    private Object orderDetail(Req r) {
        return orderJson(r, orderOf(me(r), need(r, "id", "订单ID")));
    }

    /** Only delivery: a paid order (3) becomes delivered (4). */
    private Object deliverOrder(Req r) {
        Order o = orderOf(me(r), need(r, "id", "订单ID"));
        int state = toInt(need(r, "state", "订单状态"), "订单状态");
        if (state != 4) throw fail("不支持的订单状态");
        if (o.state == 4) return null;   // a repeated request
        if (o.state != 3) throw fail("只有已付款的订单可以发货");
        o.state = 4;
        return null;
    }

    /** Manager only, unpaid orders only. The reply's query is null (the app reads it as a list). */
    private Object revisePrice(Req r) {
        User u = manager(r);
        Order o = orderOf(u, need(r, "id", "订单ID"));
        String amount = price(need(r, "amount", "订单金额"), "订单金额");
        if (Db.dec(amount).signum() <= 0) throw fail("订单金额必须大于0");
        if (o.state != 2) throw fail("只有待付款的订单可以改价");
        o.amount = amount;
        if (o.cash != null) o.cash.deduc_amount = Math.max(0f, Float.parseFloat(amount) - o.cash.deduc_cash_amount);
        return null;
    }

    // ---------------------------------------------------------------- (4) goods and store reading

    /** goods_picurl_list = [{"picurl":..,"sort":..}] ("" = none), or a single "picurl"; null when neither is sent. */
    private static List<String> pictures(Req r) {
        String list = r.get("goods_picurl_list");
        if (list == null) return blank(r.get("picurl")) ? null : new ArrayList<>(List.of(original(r.get("picurl"))));
        if (list.isEmpty()) return new ArrayList<>();
        try {
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement e : JsonParser.parseString(list).getAsJsonArray()) items.add(e.getAsJsonObject());
            return items.stream().filter(o -> o.has("picurl") && !blank(o.get("picurl").getAsString()))
                    .sorted(Comparator.comparingInt((JsonObject o) -> o.has("sort") ? toInt(o.get("sort").getAsString(), "图片排序") : 0))
                    .map(o -> original(o.get("picurl").getAsString())).collect(Collectors.toCollection(ArrayList::new));
        } catch (RuntimeException e) {
            if (e instanceof Fail f) throw f;
            throw fail("图片列表格式不正确");
        }
    }

    /** Sets every goods field that is present, checking each; "required" marks the add form's must-haves. */
    private void applyGoods(Req r, Store s, Goods g, boolean required) {
        if (required || r.get("name") != null) {
            String name = need(r, "name", "商品名称");
            if (name.length() > 60) throw fail("商品名称不能超过60字");
            g.name = name;
        }
        if (required || r.get("price") != null) g.price = price(need(r, "price", "商品价格"), "商品价格");
        if (required || r.get("stock") != null) {
            g.stock = toInt(need(r, "stock", "库存"), "库存");
            if (g.stock < 0) throw fail("库存不能小于0");
        }
        if (!blank(r.get("stock_alert"))) {
            g.stock_alert = toInt(r.get("stock_alert"), "库存预警");
            if (g.stock_alert < 0) throw fail("库存预警不能小于0");
        }
        if (r.get("supply_price") != null) g.supply_price = blank(r.get("supply_price")) ? "" : price(r.get("supply_price"), "供货价");
        if (r.get("desc") != null) g.desc = r.get("desc");
        if (!blank(r.get("nav_id"))) g.nav_id = db.nav(r.get("nav_id")).orElseThrow(() -> fail("分类不存在")).id;
        if (!blank(r.get("brand_id"))) g.brand_id = brandOf(s, r.get("brand_id")).id;
        if (!blank(r.get("tid"))) g.tid = db.arrivalTime(toInt(r.get("tid"), "送达时间")).orElseThrow(() -> fail("送达时间不存在")).tid;
        if (!blank(r.get("type"))) {
            g.type = toInt(r.get("type"), "商品类型");
            if (g.type != 0 && g.type != 1) throw fail("商品类型不正确");
        }
        if (!blank(r.get("is_on_sale"))) g.is_on_sale = onSaleValue(r.get("is_on_sale"));
        List<String> pics = pictures(r);
        if (pics != null) g.pics = pics;
    }

    static int onSaleValue(String v) {
        if (!v.equals("0") && !v.equals("1")) throw fail("上下架状态不正确");
        return Integer.parseInt(v);
    }

    private Object addGoods(Req r) {
        User u = manager(r);
        Store s = storeOf(u, r);
        Goods g = new Goods();
        g.id = db.newId();
        g.store_id = s.id;
        g.time = System.currentTimeMillis();
        applyGoods(r, s, g, true);
        db.goods.add(g);
        return obj("id", g.id);
    }

    private Object editGoods(Req r) {
        User u = manager(r);
        Store s = storeOf(u, r);
        applyGoods(r, s, goodsOf(s, need(r, "id", "商品ID")), false);
        return null;
    }

    /** Filters by every parameter given; recommend=1 gives the store's recommended goods in their order. */
    private Object goodsList(Req r) {
        User u = me(r);
        Store s = storeOf(u, r);
        String type = r.get("type"), onSale = r.get("is_on_sale"), brand = r.get("brand_id"), nav = r.get("nav_id"), keyword = r.get("keyword");
        List<Goods> base;
        if ("1".equals(r.get("recommend"))) {
            base = s.recommend.stream().map(id -> db.goods(id).orElse(null)).filter(Objects::nonNull).toList();
        } else {
            base = db.goods.stream().filter(g -> g.store_id.equals(s.id))
                    .sorted(Comparator.comparingLong((Goods g) -> g.time).reversed()).toList();
        }
        List<Goods> rows = base.stream()
                .filter(g -> blank(type) || String.valueOf(g.type).equals(type))
                .filter(g -> blank(onSale) || String.valueOf(g.is_on_sale).equals(onSale))
                .filter(g -> blank(brand) || g.brand_id.equals(brand))
                .filter(g -> blank(nav) || g.nav_id.equals(nav))
                .filter(g -> blank(keyword) || g.name.contains(keyword)).toList();
        boolean small = !"o".equals(r.get("ptype"));
        return page(r, rows).stream().map(g -> goodsJson(r, g, small)).toList();
    }

    private Object goodsDetails(Req r) {
        User u = me(r);
        return goodsJson(r, goodsOf(storeOf(u, r), need(r, "id", "商品ID")), false);
    }

    private Object onSale(Req r) {
        User u = manager(r);
        Goods g = goodsOf(storeOf(u, r), need(r, "id", "商品ID"));
        g.is_on_sale = onSaleValue(need(r, "is_on_sale", "上下架状态"));
        return null;
    }

    private Object arrivalTimes(Req r) {
        me(r);
        return db.arrival_times.stream().map(a -> obj("tid", a.tid, "tname", a.tname)).toList();
    }

    /** Per goods: page views, sales, and sales per view as a percentage string; most viewed first. */
    private Object clickTotal(Req r) {
        Store s = storeOf(me(r), r);
        List<Goods> rows = db.goods.stream().filter(g -> g.store_id.equals(s.id))
                .sorted(Comparator.comparingInt((Goods g) -> g.browse).reversed()).toList();
        return page(r, rows).stream().map(g -> {
            int sales = sales(g);
            String rate = g.browse == 0 ? "0%" : String.format("%.1f%%", sales * 100.0 / g.browse);
            return obj("id", g.id, "name", g.name, "num", sales, "pageView", g.browse, "convRate", rate, "isOnSale", g.is_on_sale);
        }).toList();
    }

    /** goods_ids "7,9" (or "") replaces the recommended list, at most recomm_goods_num long. */
    private Object saveRecommend(Req r) {
        User u = manager(r);
        Store s = storeOf(u, r);
        String ids = r.get("goods_ids");
        if (ids == null) throw fail("推荐商品不能为空");
        List<String> list = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (blank(id) || list.contains(id.trim())) continue;
            Goods g = goodsOf(s, id.trim());
            if (g.is_on_sale != 1) throw fail("商品“" + g.name + "”已下架，不能推荐");
            list.add(g.id);
        }
        if (list.size() > s.recomm_goods_num) throw fail("最多只能推荐" + s.recomm_goods_num + "件商品");
        s.recommend = list;
        return null;
    }

    private Object navList(Req r) {
        User u = me(r);
        return db.navs.stream().filter(n -> "0".equals(n.cst_storeID) || n.cst_storeID.equals(u.store_id))
                .sorted(Comparator.comparingInt((Nav n) -> n.sort))
                .map(n -> navJson(n, false, n.sort)).toList();
    }

    /** The store's brands, optionally of one nav; paged only when page/pagesize are sent. */
    private Object brandList(Req r) {
        Store s = storeOf(me(r), r);
        String nav = r.get("nav_id");
        List<Brand> rows = db.brands.stream().filter(b -> b.store_id.equals(s.id))
                .filter(b -> blank(nav) || b.nav_id.equals(nav)).toList();
        return page(r, rows).stream().map(b -> brandJson(r, b)).toList();
    }

    private List<JsonObject> selectedNavs(Store s) {
        return s.navs.stream().sorted(Comparator.comparingInt((NavSel n) -> n.sort))
                .map(n -> db.nav(n.nav_id).map(nav -> navJson(nav, true, n.sort)).orElse(null))
                .filter(Objects::nonNull).toList();
    }

    /** Any store's chosen navs (the store screen may show another store). */
    private Object storeNav(Req r) {
        User u = me(r);
        String id = blank(r.get("store_id")) ? u.store_id : r.get("store_id");
        return selectedNavs(db.store(id).orElseThrow(() -> fail("门店不存在")));
    }

    private Object storeInfo(Req r) {
        User u = me(r);
        String id = blank(r.get("store_id")) ? u.store_id : r.get("store_id");
        return storeJson(r, db.store(id).orElseThrow(() -> fail("门店不存在")));
    }

    /** share_type 0 the user's card, 1 the store, 2 one goods (goods_id). */
    private Object shareContent(Req r) {
        User u = me(r);
        Store s = storeOf(u, r);
        switch (intParam(r, "share_type", 0, "分享类型")) {
            case 0 -> {
                Card c = db.cardOf(u);
                return obj("title", c.name + "的名片", "content", (c.company_name + " " + c.job).trim(),
                        "img", abs(r, blank(c.picurl) ? s.store_logo : c.picurl), "url", r.base + "/card/" + c.id);
            }
            case 1 -> {
                return obj("title", s.name, "content", blank(s.promotion_info) ? s.desc : s.promotion_info,
                        "img", abs(r, s.store_logo), "url", r.base + "/store/" + s.id);
            }
            case 2 -> {
                Goods g = goodsOf(s, need(r, "goods_id", "商品ID"));
                return obj("title", g.name, "content", "￥" + g.price + " " + g.desc,
                        "img", g.pics.isEmpty() ? abs(r, s.store_logo) : abs(r, thumb(g.pics.get(0))), "url", r.base + "/goods/" + g.id);
            }
            default -> throw fail("分享类型不正确");
        }
    }

    // ---------------------------------------------------------------- (5) store editing

    /** An area id becomes its name; a non-numeric value is taken as a name already. */
    private String areaName(String v) {
        if (blank(v)) return "";
        return db.area(v.trim()).map(a -> a.name).orElseGet(() -> {
            if (v.trim().matches("\\d+")) throw fail("地区不存在");
            return v.trim();
        });
    }

    /** store_obj: the store's fields as one JSON object. */
    static Map<String, String> storeObject(String s) {
        Map<String, String> out = new LinkedHashMap<>();
        try {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(s).getAsJsonObject().entrySet()) {
                out.put(e.getKey(), e.getValue().isJsonNull() ? "" : e.getValue().getAsString());
            }
        } catch (RuntimeException e) {
            throw fail("门店信息格式不正确");
        }
        return out;
    }

    private Object updateStore(Req r) {
        User u = manager(r);
        Map<String, String> o = storeObject(need(r, "store_obj", "门店信息"));
        Store s = db.store(u.store_id).orElseThrow(() -> fail("账号未绑定门店"));
        if (o.containsKey("id") && !Objects.equals(o.get("id"), s.id)) throw fail("无权操作该门店");
        Function<String, String> get = k -> o.get(k) == null ? null : o.get(k).trim();
        if (get.apply("name") != null) {
            if (get.apply("name").isEmpty()) throw fail("门店名称不能为空");
            if (get.apply("name").length() > 40) throw fail("门店名称不能超过40字");
        }
        String phone = get.apply("shop_phone");
        if (!blank(phone) && !PHONE.matcher(phone).matches()) throw fail("联系电话格式不正确");
        String hours = get.apply("business_hours");
        if (hours != null && !HOURS.matcher(hours).matches()) throw fail("营业时间格式不正确");
        for (String k : List.of("latitude", "longitude")) {
            if (!blank(get.apply(k)) && !get.apply(k).matches("-?\\d{1,3}(\\.\\d+)?")) throw fail("门店坐标格式不正确");
        }
        Map<String, String> areas = new HashMap<>();
        for (String k : List.of("province", "city", "county", "district")) if (o.containsKey(k)) areas.put(k, areaName(get.apply(k)));
        // all checked: apply
        if (get.apply("name") != null) s.name = get.apply("name");
        if (phone != null) s.shop_phone = phone;
        if (hours != null) s.business_hours = hours.equals("-") ? "" : hours;
        if (o.containsKey("address")) s.address = get.apply("address");
        if (o.containsKey("desc")) s.desc = get.apply("desc");
        if (o.containsKey("website")) s.website = get.apply("website");
        if (o.containsKey("promotion_info")) s.promotion_info = get.apply("promotion_info");
        if (o.containsKey("distrib_con")) s.distrib_con = get.apply("distrib_con");
        if (o.containsKey("latitude")) s.latitude = get.apply("latitude");
        if (o.containsKey("longitude")) s.longitude = get.apply("longitude");
        if (!blank(get.apply("store_logo"))) s.store_logo = rel(get.apply("store_logo"));
        if (areas.containsKey("province")) s.province = areas.get("province");
        if (areas.containsKey("city")) s.city = areas.get("city");
        if (areas.containsKey("county")) s.county = areas.get("county");
        if (areas.containsKey("district")) s.district = areas.get("district");
        return null;
    }

    /** custom_res: the store's navs in order; system_res: the other navs. */
    private Object customNav(Req r) {
        User u = me(r);
        Store s = storeOf(u, r);
        Set<String> chosen = s.navs.stream().map(n -> n.nav_id).collect(Collectors.toSet());
        List<JsonObject> others = db.navs.stream()
                .filter(n -> !chosen.contains(n.id) && ("0".equals(n.cst_storeID) || n.cst_storeID.equals(s.id)))
                .sorted(Comparator.comparingInt((Nav n) -> n.sort)).map(n -> navJson(n, false, n.sort)).toList();
        return obj("custom_res", selectedNavs(s), "system_res", others);
    }

    /** nav_list = [{"nav_id":"3","sort":"1"},...] replaces the store's navs. */
    private Object saveNav(Req r) {
        Store s = storeOf(manager(r), r);
        List<NavSel> list = new ArrayList<>();
        try {
            for (JsonElement e : JsonParser.parseString(need(r, "nav_list", "导航列表")).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                NavSel n = new NavSel();
                n.nav_id = db.nav(o.get("nav_id").getAsString()).orElseThrow(() -> fail("导航不存在")).id;
                n.sort = o.has("sort") ? toInt(o.get("sort").getAsString(), "导航排序") : list.size() + 1;
                if (list.stream().anyMatch(x -> x.nav_id.equals(n.nav_id))) throw fail("导航重复");
                list.add(n);
            }
        } catch (RuntimeException e) {
            if (e instanceof Fail f) throw f;
            throw fail("导航列表格式不正确");
        }
        if (list.isEmpty()) throw fail("请至少选择一个导航");
        s.navs = list;
        return null;
    }

    /** name, nav_id and a picture (a file part "picurl", or its URL) for a brand. */
    private void applyBrand(Req r, Store s, Brand b, boolean adding) throws IOException {
        String name = need(r, "name", "品牌名称");
        if (name.length() > 20) throw fail("品牌名称不能超过20字");
        if (db.brands.stream().anyMatch(x -> x != b && x.store_id.equals(s.id) && x.name.equals(name))) throw fail("品牌名称已存在");
        String nav = db.nav(need(r, "nav_id", "所属分类")).orElseThrow(() -> fail("分类不存在")).id;
        String pic = !r.files.isEmpty() ? saveFile(file(r, "picurl"), "img", true) : blank(r.get("picurl")) ? null : original(r.get("picurl"));
        if (adding && pic == null) throw fail("请上传品牌图片");
        b.name = name;
        b.nav_id = nav;
        if (pic != null) b.picurl = pic;
    }

    private Object addBrand(Req r) throws IOException {
        Store s = storeOf(manager(r), r);
        Brand b = new Brand();
        b.id = db.newId();
        b.store_id = s.id;
        applyBrand(r, s, b, true);
        db.brands.add(b);
        return brandJson(r, b);
    }

    private Object editBrand(Req r) throws IOException {
        Store s = storeOf(manager(r), r);
        Brand b = brandOf(s, need(r, "id", "品牌ID"));
        applyBrand(r, s, b, false);
        return brandJson(r, b);
    }

    /** The brand's goods stay, without a brand. */
    private Object deleteBrand(Req r) {
        Store s = storeOf(manager(r), r);
        Brand b = brandOf(s, need(r, "id", "品牌ID"));
        db.brands.remove(b);
        db.goods.stream().filter(g -> g.brand_id.equals(b.id)).forEach(g -> g.brand_id = "");
        return null;
    }

    private Object auditInfo(Req r) {
        return verifyJson(r, storeOf(me(r), r));
    }

    /** Documents and three store photos; the store goes to review (1). Allowed when not submitted or rejected. */
    private Object saveAuditInfo(Req r) {
        Store s = storeOf(manager(r), r);
        if (s.audit_status == 1) throw fail("资料正在审核中，请勿重复提交");
        if (s.audit_status == 3) throw fail("门店资料已审核通过");
        String license = original(need(r, "business_license", "营业执照"));
        String tax = original(need(r, "tax_reg_certificate", "税务登记证"));
        String identity = original(need(r, "corporate_identity", "法人身份证"));
        List<Pic> pics = new ArrayList<>();
        try {
            for (JsonElement e : JsonParser.parseString(need(r, "realmap_list", "门店实景图")).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                if (!o.has("picurl") || o.get("picurl").isJsonNull() || blank(o.get("picurl").getAsString())) throw fail("请上传3张门店实景图");
                Pic p = new Pic();
                p.rid = pics.size() + 1;
                p.sort = o.has("sort") ? toInt(o.get("sort").getAsString(), "图片排序") : p.rid;
                p.picurl = original(o.get("picurl").getAsString());
                pics.add(p);
            }
        } catch (RuntimeException e) {
            if (e instanceof Fail f) throw f;
            throw fail("门店实景图格式不正确");
        }
        if (pics.size() != 3) throw fail("请上传3张门店实景图");
        s.business_license = license;
        s.tax_reg_certificate = tax;
        s.corporate_identity = identity;
        s.realmap = pics;
        s.audit_status = 1;
        s.audit_msg = "";
        return null;
    }

    /** The image is drawn by the server and holds the store page's URL. */
    private Object qrCode(Req r) {
        Store s = storeOf(me(r), r);
        String img = r.base + "/qrcode/" + s.id + ".png";
        return obj("img", img, "picurl", img, "id", s.id);
    }

    // ---------------------------------------------------------------- (6) clerks and reports

    private JsonObject clerkJson(Req r, User u) {
        String pic = db.card(u.card_id).map(c -> c.picurl).filter(p -> !blank(p)).orElse(u.head);
        return obj("id", u.uid, "uid", u.uid, "name", u.name, "mobile", u.mobile, "picurl", abs(r, pic), "is_able", u.is_able);
    }

    private User clerkOf(Store s, String uid) {
        User c = db.user(uid).orElse(null);
        if (c == null || c.role != 1 || !c.store_id.equals(s.id)) throw fail("店员不存在");
        return c;
    }

    private Object clerkList(Req r) {
        Store s = storeOf(manager(r), r);
        List<User> rows = db.users.stream().filter(u -> u.role == 1 && u.store_id.equals(s.id)).toList();
        return page(r, rows).stream().map(u -> clerkJson(r, u)).toList();
    }

    private Object addClerk(Req r) {
        Store s = storeOf(manager(r), r);
        String mobile = mobile(r, "mobile");
        String name = need(r, "name", "店员姓名");
        if (name.length() > 20) throw fail("姓名不能超过20字");
        String pwd = password(r, "password");
        if (db.userByMobile(mobile).isPresent()) throw fail("该手机号已注册");
        User c = new User();
        c.uid = db.newId();
        c.mobile = mobile;
        c.name = name;
        c.password = pwd;
        c.role = 1;
        c.store_id = s.id;
        c.time = System.currentTimeMillis();
        db.users.add(c);
        db.cardOf(c);
        return obj("clerk_uid", c.uid, "id", c.uid);
    }

    private Object editClerk(Req r) {
        Store s = storeOf(manager(r), r);
        User c = clerkOf(s, need(r, "clerk_uid", "店员ID"));
        String name = need(r, "name", "店员姓名");
        if (name.length() > 20) throw fail("姓名不能超过20字");
        c.name = name;
        return null;
    }

    /** is_able 0 closes the clerk's account (and ends their sessions), 1 opens it. */
    private Object setClerkAble(Req r) {
        Store s = storeOf(manager(r), r);
        User c = clerkOf(s, need(r, "uid", "店员ID"));
        c.is_able = onSaleValue(need(r, "is_able", "账号状态"));
        if (c.is_able == 0) db.tokens.values().removeIf(uid -> uid.equals(c.uid));
        return null;
    }

    /** [from, to) of a report period: 1 today, 2 yesterday, 7 and 30 the last 7 or 30 days with today. */
    static long[] period(int type) {
        return switch (type) {
            case 1 -> new long[]{Db.dayStart(0), Long.MAX_VALUE};
            case 2 -> new long[]{Db.dayStart(1), Db.dayStart(0)};
            case 7 -> new long[]{Db.dayStart(6), Long.MAX_VALUE};
            case 30 -> new long[]{Db.dayStart(29), Long.MAX_VALUE};
            default -> throw fail("统计周期不正确");
        };
    }

    static boolean in(long t, long[] p) { return p == null || (t >= p[0] && t < p[1]); }

    /** Whose activity a user's statistics and client lists cover: a clerk's own, a manager's whole store. */
    private Set<String> scope(User u) {
        if (u.role != 2) return Set.of(u.uid);
        return db.users.stream().filter(x -> x.role > 0 && x.store_id.equals(u.store_id)).map(x -> x.uid).collect(Collectors.toSet());
    }

    private List<Send> sendsOf(Set<String> uids) {
        return db.card_sends.stream().filter(s -> uids.contains(s.uid)).toList();
    }

    /** Consumers who registered within the period, counted for whoever sent their mobile a card first. */
    private int countRegs(Set<String> uids, long[] p) {
        Map<String, String> first = new HashMap<>();
        db.card_sends.stream().sorted(Comparator.comparingLong((Send s) -> s.time)).forEach(s -> first.putIfAbsent(s.mobile, s.uid));
        return (int) db.users.stream().filter(c -> c.role == 0 && in(c.time, p) && uids.contains(first.get(c.mobile))).count();
    }

    private int countSends(Set<String> uids, long[] p) {
        return (int) sendsOf(uids).stream().filter(s -> in(s.time, p)).count();
    }

    private int countViews(Set<String> uids, long[] p) {
        Set<String> cards = db.users.stream().filter(u -> uids.contains(u.uid)).map(u -> u.card_id).collect(Collectors.toSet());
        return (int) db.views.stream().filter(v -> cards.contains(v.card_id) && in(v.time, p)).count();
    }

    private List<Order> trades(Set<String> uids, long[] p) {
        return db.orders.stream().filter(o -> PAID.contains(o.state) && uids.contains(o.clerk) && in(o.time, p)).toList();
    }

    /** What the buyer paid: the amount, less a cash coupon. */
    static BigDecimal paid(Order o) {
        return o.cash == null ? Db.dec(o.amount) : BigDecimal.valueOf(o.cash.deduc_amount);
    }

    private interface Counter { int count(Set<String> uids, long[] period); }

    private Object totals(User u, Counter c) {
        Set<String> uids = scope(u);
        return obj("todayNum", c.count(uids, period(1)), "yesterdayNum", c.count(uids, period(2)),
                "sevenDayNum", c.count(uids, period(7)), "thirtyDayNum", c.count(uids, period(30)));
    }

    /** Store totals since it opened (or over "type" days when sent). */
    private Object shopReport(Req r) {
        User u = manager(r);
        storeOf(u, r);
        long[] p = blank(r.get("type")) ? null : period(toInt(r.get("type"), "统计周期"));
        Set<String> uids = scope(u);
        List<Order> trades = trades(uids, p);
        return obj("cardSendTotal", countSends(uids, p), "userRegTotal", countRegs(uids, p), "orderTotal", trades.size(),
                "amountTotal", Db.money(trades.stream().map(Api::paid).reduce(BigDecimal.ZERO, BigDecimal::add)),
                "shopTotal", (int) trades.stream().map(o -> o.uid).distinct().count());
    }

    /** One row per staff member of the store for the period "type" (1, 2, 7, 30), ranked by turnover. */
    private Object reportView(Req r) {
        User u = manager(r);
        storeOf(u, r);
        long[] p = period(toInt(need(r, "type", "统计周期"), "统计周期"));
        List<User> staff = db.users.stream().filter(x -> x.role > 0 && x.store_id.equals(u.store_id))
                .sorted(Comparator.comparingInt((User x) -> -x.role)).toList();
        return page(r, staff.stream().map(x -> {
            Set<String> one = Set.of(x.uid);
            List<Order> trades = trades(one, p);
            long buyers = trades.stream().map(o -> o.uid).distinct().count();
            String amount = Db.money(trades.stream().map(Api::paid).reduce(BigDecimal.ZERO, BigDecimal::add));
            return obj("clerkId", x.uid, "clerkName", x.name, "cardSendNum", countSends(one, p), "regNum", countRegs(one, p),
                    "tranUserNum", buyers, "turnoverNum", amount, "orderTotal", trades.size());
        }).sorted(Comparator.comparing((JsonObject x) -> Db.dec(x.get("turnoverNum").getAsString())).reversed()).toList());
    }

    // ---------------------------------------------------------------- (7) cards and clients

    private Object getCard(Req r) {
        return cardJson(r, db.cardOf(me(r)));
    }

    /** Partial update: only the keys sent change. Form names map to the card's (shop_phone -> company_tel...). */
    private Object submitCard(Req r) {
        User u = me(r);
        Card c = db.cardOf(u);
        if (r.get("name") != null && blank(r.get("name"))) throw fail("姓名不能为空");
        String mobile = r.get("mobile");
        if (!blank(mobile) && !MOBILE.matcher(mobile).matches()) throw fail("手机号格式不正确");
        String phone = r.get("shop_phone");
        if (!blank(phone) && !PHONE.matcher(phone).matches()) throw fail("联系电话格式不正确");
        Map<String, String> areas = new HashMap<>();
        for (String k : List.of("province", "city", "county", "district")) if (r.get(k) != null) areas.put(k, areaName(r.get(k)));
        List<CardGoods> goods = null;
        if (r.get("goods_list") != null) {
            goods = new ArrayList<>();
            if (!r.get("goods_list").isEmpty()) {
                Store s = db.store(u.store_id).orElseThrow();
                try {
                    for (JsonElement e : JsonParser.parseString(r.get("goods_list")).getAsJsonArray()) {
                        JsonObject o = e.getAsJsonObject();
                        String id = o.has("goods_id") && !o.get("goods_id").isJsonNull() ? o.get("goods_id").getAsString() : "";
                        if (blank(id)) continue;
                        CardGoods cg = new CardGoods();
                        cg.goods_id = goodsOf(s, id.trim()).id;
                        cg.sort = o.has("sort") ? toInt(o.get("sort").getAsString(), "商品排序") : goods.size() + 1;
                        goods.add(cg);
                    }
                } catch (RuntimeException e) {
                    if (e instanceof Fail f) throw f;
                    throw fail("名片商品格式不正确");
                }
            }
        }
        Map<String, Consumer<String>> fields = new LinkedHashMap<>();
        fields.put("name", v -> c.name = v);
        fields.put("mobile", v -> c.mobile = v);
        fields.put("job", v -> c.job = v);
        fields.put("shop_phone", v -> c.company_tel = v);
        fields.put("address", v -> c.company_address = v);
        fields.put("website", v -> c.company_url = v);
        fields.put("wechat_no", v -> c.wechat_no = v);
        fields.put("intro_title", v -> c.intro_title = v);
        fields.put("goods_title", v -> c.goods_title = v);
        fields.put("poster_title", v -> c.poster_title = v);
        fields.put("desc", v -> c.desc = v);
        fields.put("company_name", v -> c.company_name = v);
        fields.put("picurl", v -> c.picurl = original(v));
        fields.put("goods_poster", v -> c.goods_poster = original(v));
        fields.forEach((k, set) -> { if (r.get(k) != null) set.accept(r.get(k)); });
        if (areas.containsKey("province")) {   // a whole new area: the levels the request leaves out are cleared
            for (String k : List.of("city", "county", "district")) areas.putIfAbsent(k, "");
            c.province = areas.get("province");
        }
        if (areas.containsKey("city")) c.city = areas.get("city");
        if (areas.containsKey("county")) c.county = areas.get("county");
        if (areas.containsKey("district")) c.district = areas.get("district");
        if (goods != null) c.goods = goods;
        return null;
    }

    /** Records a card sent by SMS (the phone sends the SMS itself). */
    private Object sendCard(Req r) {
        User u = me(r);
        Store s = storeOf(u, r);
        Send x = new Send();
        x.id = db.newId();
        x.uid = u.uid;
        x.store_id = s.id;
        x.mobile = mobile(r, "mobile");
        x.name = r.getOr("name", db.card_sends.stream().filter(y -> y.mobile.equals(x.mobile) && !blank(y.name))
                .max(Comparator.comparingLong((Send y) -> y.time)).map(y -> y.name)
                .orElse(db.userByMobile(x.mobile).filter(c -> c.role == 0).map(c -> c.name).orElse("")));
        x.content = need(r, "content", "短信内容");
        x.time = System.currentTimeMillis();
        db.card_sends.add(x);
        return obj("id", x.id);
    }

    /** The sends a user's lists cover, grouped by receiving mobile, the most recently reached first. */
    private Map<String, List<Send>> byReceiver(User u) {
        Map<String, List<Send>> groups = new LinkedHashMap<>();
        sendsOf(scope(u)).stream().sorted(Comparator.comparingLong((Send s) -> s.time).reversed())
                .forEach(s -> groups.computeIfAbsent(s.mobile, k -> new ArrayList<>()).add(s));
        return groups;
    }

    private User consumer(String mobile) {
        return db.userByMobile(mobile).filter(c -> c.role == 0).orElse(null);
    }

    private JsonObject recordJson(Send s, int total) {
        User sender = db.user(s.uid).orElse(null);
        User receiver = consumer(s.mobile);
        String receiveName = !blank(s.name) ? s.name : receiver == null ? "" : receiver.name;
        return obj("id", s.id, "uid", s.uid, "name", sender == null ? "" : sender.name, "mobile", s.mobile,
                "receive_uid", receiver == null ? "" : receiver.uid, "receive_name", receiveName, "receive_mobile", s.mobile,
                "content", s.content, "datetime", Db.fmt(s.time), "total", total);
    }

    /** One row per receiving mobile: the latest send and how many there were. */
    private Object sendRecord(Req r) {
        List<JsonObject> rows = byReceiver(me(r)).values().stream().map(l -> recordJson(l.get(0), l.size())).toList();
        return page(r, rows);
    }

    /** Every send to one mobile, newest first. */
    private Object sendList(Req r) {
        User u = me(r);
        List<Send> sends = byReceiver(u).getOrDefault(mobile(r, "mobile"), List.of());
        return page(r, sends).stream().map(s -> recordJson(s, 1)).toList();
    }

    /** Clients = the mobiles the user reached; activated (status 0/1/2 = no/yes/all) = registered as a consumer. */
    private Object clientList(Req r) {
        User u = me(r);
        int status = intParam(r, "status", 2, "客户状态");
        if (status < 0 || status > 2) throw fail("客户状态不正确");
        String keyword = r.get("keyword");
        List<JsonObject> rows = new ArrayList<>();
        byReceiver(u).forEach((mobile, sends) -> {
            User c = consumer(mobile);
            if ((status == 0 && c != null) || (status == 1 && c == null)) return;
            String name = c != null ? c.name : sends.stream().map(s -> s.name).filter(n -> !blank(n)).findFirst().orElse("");
            if (!blank(keyword) && !name.contains(keyword) && !mobile.contains(keyword)) return;
            rows.add(obj("name", name, "mobile", mobile, "total", sends.size(), "status", c == null ? -1 : 1,
                    "lastLoginTime", c == null || c.lastLogin == 0 ? "" : Db.fmt(c.lastLogin)));
        });
        return page(r, rows);
    }

    /** Children of area "id" ("0" = provinces); an empty list below the lowest level. */
    private Object areaList(Req r) {
        String id = r.getOr("id", "0");
        return db.areas.stream().filter(a -> a.upid.equals(id))
                .sorted(Comparator.comparingInt((Area a) -> toInt(a.order, "order")))
                .map(a -> obj("id", a.id, "level", a.level, "name", a.name, "order", a.order, "upid", a.upid)).toList();
    }

    // ---------------------------------------------------------------- (8) messages, pay account, coupons

    private List<Message> messagesOf(User u) {
        return db.messages.stream().filter(m -> m.uid.equals(u.uid))
                .sorted(Comparator.comparingLong((Message m) -> m.time).reversed()).toList();
    }

    /** The user's messages, newest first; the ones returned are read from then on. */
    private Object messageList(Req r) {
        List<Message> rows = page(r, messagesOf(me(r)));
        List<JsonObject> out = rows.stream().map(m -> obj("id", m.id, "title", m.title, "content", m.content,
                "is_read", m.is_read, "datetime", Db.fmt(m.time))).toList();
        rows.forEach(m -> m.is_read = 1);
        return out;
    }

    /** type 1: the message "id"; type 2: all of the user's messages. */
    private Object deleteMessage(Req r) {
        User u = me(r);
        String type = r.getOr("type", "1");
        if (type.equals("2")) {
            db.messages.removeIf(m -> m.uid.equals(u.uid));
        } else if (type.equals("1")) {
            String id = need(r, "id", "消息ID");
            if (!db.messages.removeIf(m -> m.uid.equals(u.uid) && m.id.equals(id))) throw fail("消息不存在");
        } else {
            throw fail("删除类型不正确");
        }
        return null;
    }

    private Object newMessage(Req r) {
        int unread = (int) messagesOf(me(r)).stream().filter(m -> m.is_read == 0).count();
        return obj("is_read", unread > 0 ? 1 : 0, "num", unread);
    }

    private Object getPay(Req r) {
        Store s = storeOf(manager(r), r);
        Pay p = s.pay;
        if (p == null) return obj("acc_type", 0);
        return obj("acc_type", p.acc_type, "acc_name", p.acc_name, "acc_num", p.acc_num, "acc_open_bank", p.acc_open_bank,
                "acc_open_branch", p.acc_open_branch, "province", p.province, "city", p.city);
    }

    /** acc_type 1 TenPay (name, number) or 2 bank (also bank, branch, province, city). */
    private Object savePay(Req r) {
        Store s = storeOf(manager(r), r);
        Pay p = new Pay();
        p.acc_type = intParam(r, "acc_type", 1, "账户类型");
        p.acc_name = need(r, "acc_name", "账户名");
        p.acc_num = need(r, "acc_num", "账号");
        if (p.acc_type == 1) {
            if (!p.acc_num.matches("[1-9]\\d{4,11}|1\\d{10}|[^@\\s]+@[^@\\s]+\\.[a-zA-Z]+")) throw fail("财付通账号格式不正确");
        } else if (p.acc_type == 2) {
            if (!p.acc_num.replace(" ", "").matches("\\d{12,30}")) throw fail("银行卡号格式不正确");
            p.acc_num = p.acc_num.replace(" ", "");
            p.acc_open_bank = need(r, "acc_open_bank", "开户银行");
            p.acc_open_branch = need(r, "acc_open_branch", "开户支行");
            p.province = areaName(need(r, "province", "开户省份"));
            p.city = areaName(need(r, "city", "开户城市"));
        } else {
            throw fail("账户类型不正确");
        }
        s.pay = p;
        return null;
    }

    private Object couponRule(Req r) {
        me(r);
        return db.cash_rules.stream().max(Comparator.comparingLong((CashRule c) -> c.time))
                .map(c -> obj("id", c.id, "use_rule", c.use_rule, "datetime", Db.fmt(c.time))).orElse(null);
    }
}
