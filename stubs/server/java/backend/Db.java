// Test/dev replacement for the app's backend: the in-memory state, loaded from seed.json.
package backend;

import com.google.gson.Gson;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Predicate;

/**
 * All state of one run. The seed lists are read by Gson straight into the fields named like the
 * seed's keys; the transient fields are run-time state. Seed times are "days_ago" (+ "at", HH:mm)
 * and become epoch milliseconds relative to the start. Callers lock on the Db instance.
 */
final class Db {
    static final ZoneId ZONE = ZoneId.systemDefault();
    static final DateTimeFormatter DATETIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final SecureRandom RANDOM = new SecureRandom();

    static class Timed { int days_ago; String at; long time; }

    static class User extends Timed {
        String uid, mobile, password, name = "", head = "", store_id = "", card_id = "", recid = "";
        int role, is_able = 1;   // role: 0 consumer, 1 clerk, 2 manager
        Integer login_days_ago;
        long lastLogin;
    }

    static class Store {
        String id, uid, name = "", shop_phone = "", province = "", city = "", county = "", district = "",
                address = "", latitude = "", longitude = "", business_hours = "", desc = "", website = "",
                distrib_con = "", promotion_info = "", store_logo = "", picurl = "", audit_msg = "",
                business_license = "", tax_reg_certificate = "", corporate_identity = "";
        int recomm_goods_num = 10, audit_status;   // 0 not submitted, 1 reviewing, 2 rejected, 3 approved
        List<Pic> realmap = new ArrayList<>();
        List<NavSel> navs = new ArrayList<>();
        List<String> recommend = new ArrayList<>();
        Pay pay;
    }

    static class Pic { int rid, sort; String picurl; }
    static class NavSel { String nav_id; int sort; }

    static class Pay {
        int acc_type;   // 1 TenPay, 2 bank
        String acc_name = "", acc_num = "", acc_open_bank = "", acc_open_branch = "", province = "", city = "";
    }

    static class Nav { String id, name, cst_storeID = "0"; int sort, is_edit; }

    static class Brand { String id, store_id, nav_id = "", name, picurl = ""; boolean show = true; }

    static class ArrivalTime { int tid; String tname; }

    static class Goods extends Timed {
        String id, store_id, nav_id = "", brand_id = "", name, desc = "", price = "0.00", supply_price = "";
        int stock, stock_alert, is_on_sale = 1, type, tid, browse, sort;
        List<String> pics = new ArrayList<>();
    }

    static class Order extends Timed {
        String id, ordernum, store_id, uid, clerk = "", amount, orderamount,
                contact_name = "", contact_tel = "", contact_address = "", user_msg = "";
        int state;   // 2 unpaid, 3 paid, 4 delivered, 9 cancelled, 10 completed
        List<Item> items = new ArrayList<>();
        Cash cash;
    }

    static class Item { String goods_id, name, price, picurl; int num; }
    static class Cash { String rule_id; float deduc_amount, deduc_cash_amount; }

    static class Card {
        String id, uid, name = "", mobile = "", job = "", picurl = "", company_name = "", company_address = "",
                company_tel = "", company_url = "", wechat_no = "", province = "", city = "", county = "",
                district = "", intro_title = "", goods_title = "", poster_title = "", goods_poster = "", desc = "";
        List<CardGoods> goods = new ArrayList<>();
    }

    static class CardGoods { String goods_id; int sort; }
    static class CardViews { String card_id; List<Integer> days = new ArrayList<>(); }
    static class CardView { String card_id; long time; }
    static class Send extends Timed { String id, uid, store_id, mobile, name = "", content = ""; }
    static class Message extends Timed { String id, uid, title = "", content = ""; int is_read; }
    static class Area { String id, level, name, order, upid; }
    static class Ad extends Timed { String id, name, picurl, store_id = "", link = ""; int link_type; }
    static class CashRule extends Timed { String id, use_rule; }
    static class Version { int version_code; String name, desc, apk; }
    static class Code { String code, purpose; long time; }

    // seed lists
    List<User> users = new ArrayList<>();
    List<Store> stores = new ArrayList<>();
    List<Nav> navs = new ArrayList<>();
    List<Brand> brands = new ArrayList<>();
    List<ArrivalTime> arrival_times = new ArrayList<>();
    List<Goods> goods = new ArrayList<>();
    List<Order> orders = new ArrayList<>();
    List<Card> cards = new ArrayList<>();
    List<CardViews> card_views = new ArrayList<>();
    List<Send> card_sends = new ArrayList<>();
    List<Message> messages = new ArrayList<>();
    List<Area> areas = new ArrayList<>();
    List<Ad> ads = new ArrayList<>();
    List<CashRule> cash_rules = new ArrayList<>();
    Version version;

    // run-time state
    transient long start;
    transient Path files;
    transient int seq = 1000;
    transient List<CardView> views = new ArrayList<>();
    transient Map<String, String> tokens = new HashMap<>();          // token -> uid
    transient Map<String, Code> codes = new HashMap<>();             // mobile -> last auth code
    transient Map<String, String> sms = new HashMap<>();             // mobile -> last SMS text
    transient Map<String, Map<String, String>> pushRegs = new HashMap<>();   // uid -> reg_id, alias
    transient List<Map<String, String>> userLogs = new ArrayList<>();
    transient List<Map<String, String>> feedbacks = new ArrayList<>();
    transient List<Map<String, String>> crashLogs = new ArrayList<>();

    static Db load(Path seed, Path files) throws IOException {
        Db db = new Gson().fromJson(Files.readString(seed), Db.class);
        db.start = System.currentTimeMillis();
        db.files = files;
        for (User u : db.users) {
            u.time = db.at(u);
            if (u.login_days_ago != null) u.lastLogin = db.at(u.login_days_ago, "10:00");
        }
        for (Goods g : db.goods) g.time = db.at(g);
        for (Send s : db.card_sends) {
            s.time = db.at(s);
            if (s.id == null) s.id = db.newId();
        }
        for (Message m : db.messages) m.time = db.at(m);
        for (Ad a : db.ads) a.time = db.at(a);
        for (CashRule c : db.cash_rules) c.time = db.at(c);
        for (CardViews cv : db.card_views) {
            for (int d : cv.days) {
                CardView v = new CardView();
                v.card_id = cv.card_id;
                v.time = db.at(d, "12:00");
                db.views.add(v);
            }
        }
        for (Order o : db.orders) {
            o.time = db.at(o);
            for (Item it : o.items) {   // items snapshot the goods they name
                Goods g = db.goods(it.goods_id).orElseThrow(() -> new IllegalStateException("seed order " + o.id + ": no goods " + it.goods_id));
                if (it.name == null) it.name = g.name;
                if (it.price == null) it.price = g.price;
                if (it.picurl == null) it.picurl = g.pics.isEmpty() ? "" : g.pics.get(0);
            }
            if (o.orderamount == null) o.orderamount = money(o.items.stream().map(i -> dec(i.price).multiply(BigDecimal.valueOf(i.num))).reduce(BigDecimal.ZERO, BigDecimal::add));
            if (o.amount == null) o.amount = o.orderamount;
            if (o.cash != null) o.cash.deduc_amount = Math.max(0f, Float.parseFloat(o.amount) - o.cash.deduc_cash_amount);
        }
        return db;
    }

    /** Local date days_ago before today at HH:mm; a time still ahead of the start becomes one minute before it. */
    long at(int daysAgo, String at) {
        LocalDateTime t = LocalDate.now(ZONE).minusDays(daysAgo).atTime(LocalTime.parse(at == null ? "10:00" : at));
        long ms = t.atZone(ZONE).toInstant().toEpochMilli();
        return Math.min(ms, start - 60_000);
    }

    long at(Timed t) { return at(t.days_ago, t.at); }

    static BigDecimal dec(String s) { return new BigDecimal(s == null || s.isBlank() ? "0" : s.trim()); }

    static String money(BigDecimal d) { return d.setScale(2, RoundingMode.HALF_UP).toPlainString(); }

    static String fmt(long ms) { return DATETIME.format(Instant.ofEpochMilli(ms).atZone(ZONE)); }

    /** Start of the local day that is daysAgo days before today. */
    static long dayStart(int daysAgo) { return LocalDate.now(ZONE).minusDays(daysAgo).atStartOfDay(ZONE).toInstant().toEpochMilli(); }

    String newId() { return String.valueOf(++seq); }

    static String randomDigits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(RANDOM.nextInt(10));
        return b.toString();
    }

    static String newToken() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder b = new StringBuilder();
        for (byte x : bytes) b.append(String.format("%02x", x));
        return b.toString();
    }

    static <T> Optional<T> find(List<T> list, Predicate<T> p) { return list.stream().filter(p).findFirst(); }

    Optional<User> user(String uid) { return find(users, u -> Objects.equals(u.uid, uid)); }
    Optional<User> userByMobile(String mobile) { return find(users, u -> Objects.equals(u.mobile, mobile)); }
    Optional<Store> store(String id) { return find(stores, s -> Objects.equals(s.id, id)); }
    Optional<Nav> nav(String id) { return find(navs, n -> Objects.equals(n.id, id)); }
    Optional<Brand> brand(String id) { return find(brands, b -> Objects.equals(b.id, id)); }
    Optional<Goods> goods(String id) { return find(goods, g -> Objects.equals(g.id, id)); }
    Optional<Order> order(String id) { return find(orders, o -> Objects.equals(o.id, id)); }
    Optional<Card> card(String id) { return find(cards, c -> Objects.equals(c.id, id)); }
    Optional<Area> area(String id) { return find(areas, a -> Objects.equals(a.id, id)); }
    Optional<ArrivalTime> arrivalTime(int tid) { return find(arrival_times, a -> a.tid == tid); }

    /** The user's card, created on first use. */
    Card cardOf(User u) {
        Optional<Card> c = card(u.card_id);
        if (c.isPresent()) return c.get();
        Card card = new Card();
        card.id = newId();
        card.uid = u.uid;
        card.name = u.name;
        card.mobile = u.mobile;
        card.picurl = u.head;
        store(u.store_id).ifPresent(s -> { card.company_name = s.name; card.company_tel = s.shop_phone; card.company_address = s.address; });
        cards.add(card);
        u.card_id = card.id;
        return card;
    }
}
