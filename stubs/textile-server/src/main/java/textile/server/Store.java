// Stand-in for the app's server (not the real one): its in-memory state and seeded reference lists.
package textile.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Everything the server holds. Users, sessions, codes, companies, messages, posts and uploads are
 * what clients submitted; the reference lists (categories, units, templates, tags, production
 * categories, ads, news, banks, client version, areas) are read from the seed files. Callers
 * synchronize on the store.
 */
public class Store {
    public static class Tag {
        public int id;
        public String name;
        public int doesMain;
    }

    public static class User {
        public int uid;
        public String mobile;
        public String pwdHash;
        public String userName;
        public String userNick;
        public int sex;
        public String email;
        public String userPhoto;
        public String linkMobile;
        public String address;
        public int provinceCode, cityCode, countyCode;
        public int authStatus;
        public int doesFull;
        public int doesFullUserProperties;
        public String jpushClientId;
        public String openId;
        public int thirdType;
        /** Current identity: 0 personal (identifyId = uid), 1 company (identifyId = companyId). */
        public int identifyType;
        public int identifyId;
        public long regTime;
        public long lastLoginTime;
        public List<Tag> tags = new ArrayList<>();
        public List<Tag> propertyTags = new ArrayList<>();
    }

    public static class Company {
        public int companyId;
        public String companyName;
        public String shortName;
        public String logo;
        public String contactUserName;
        public String mobileNo;
        public String detailAddress;
        public int provinceCode, cityCode, countyCode;
        /** 0 none, 1 pending, 2 certified. */
        public int authStatus;
        /** uid to role: 0 creator, 1 admin, 2 member. */
        public Map<Integer, Integer> members = new LinkedHashMap<>();
        public List<Tag> tags = new ArrayList<>();
    }

    public static class SmsCode {
        public String mobile;
        public int type;
        public String code;
        public long time;
        public String checksum;
        public boolean used;
    }

    public static class Message {
        public int id;
        public int uid;
        /** 1 system, 2 invitation, 3 push. */
        public int type;
        public String title;
        public String content;
        public long createTime;
        public boolean read;
        public int resId;
    }

    /** A supply/demand post as submitted (see /V2/info/submit). */
    public static class Post {
        public int informationId;
        public int uid;
        public int identifyType;
        public int companyId;
        public int informationType;
        public int catalogId;
        public String title;
        public String content;
        public double price;
        public String unit;
        public int amount;
        public int province, city, county;
        public int expirationTime;
        public JsonArray imgs = new JsonArray();
        public JsonElement paramJson;
        public int templateId, versionId;
        public boolean draft;
        /** -1 draft, 0 pending, 1 passed, 2 rejected. */
        public int auditStatus;
        /** 0 off, 1 on, 2 sold. */
        public int informationStatus;
        public long publishTime;
        public int viewCount;
    }

    public static class Upload {
        public int id;
        public String name;
        public String contentType;
        public byte[] bytes;
        /** The video this picture is the thumbnail of (uploaded with that video's id), else 0. */
        public int videoId;
    }

    // ---- submitted state ----
    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final Map<String, Integer> sessions = new HashMap<>();
    public final List<SmsCode> smsCodes = new ArrayList<>();
    public final Map<Integer, Company> companies = new LinkedHashMap<>();
    public final List<Message> messages = new ArrayList<>();
    public final Map<Integer, Post> posts = new LinkedHashMap<>();
    public final Map<Integer, Upload> uploads = new HashMap<>();
    /** Real-person verification results by certification token: AUDIT_PASS, AUDIT_FAIL. */
    public final Map<String, String> rpResults = new HashMap<>();
    public final Map<String, Integer> counters = new HashMap<>();
    /** Audit state given to newly published posts (1 pass, 0 pending). */
    public int postAuditPolicy = 1;
    private int nextId = 1000;

    // ---- reference lists (seed) ----
    public JsonArray categories;
    public JsonArray units;
    public JsonObject templates;
    public JsonObject tags;
    public JsonArray productionCategories;
    public JsonArray ads;
    public JsonArray newsCategories;
    public JsonArray articles;
    public JsonArray banks;
    public JsonObject clientVersion;
    public JsonArray areas;

    public Store() {
        categories = seed("categories.json").getAsJsonArray();
        units = seed("units.json").getAsJsonArray();
        templates = seed("templates.json").getAsJsonObject();
        tags = seed("tags.json").getAsJsonObject();
        productionCategories = seed("production-categories.json").getAsJsonArray();
        ads = seed("ads.json").getAsJsonArray();
        JsonObject news = seed("news.json").getAsJsonObject();
        newsCategories = news.getAsJsonArray("categories");
        articles = news.getAsJsonArray("articles");
        banks = seed("banks.json").getAsJsonArray();
        clientVersion = seed("version.json").getAsJsonObject();
        areas = areaTree();
    }

    public synchronized int nextId() {
        return ++nextId;
    }

    public User userByMobile(String mobile) {
        for (User u : users.values()) if (mobile != null && mobile.equals(u.mobile)) return u;
        return null;
    }

    public User userByToken(String token) {
        Integer uid = token == null ? null : sessions.get(token);
        return uid == null ? null : users.get(uid);
    }

    public String openSession(User u) {
        String token = randomHex(16);
        sessions.put(token, u.uid);
        u.lastLoginTime = System.currentTimeMillis();
        return token;
    }

    /** The companies the user belongs to, in joining order. */
    public List<Company> companiesOf(int uid) {
        List<Company> out = new ArrayList<>();
        for (Company c : companies.values()) if (c.members.containsKey(uid)) out.add(c);
        return out;
    }

    public Message addMessage(int uid, int type, String title, String content, int resId) {
        Message m = new Message();
        m.id = nextId();
        m.uid = uid;
        m.type = type;
        m.title = title;
        m.content = content;
        m.resId = resId;
        m.createTime = System.currentTimeMillis();
        messages.add(m);
        return m;
    }

    public int count(String counter) {
        int n = counters.getOrDefault(counter, 0) + 1;
        counters.put(counter, n);
        return n;
    }

    // ---- categories ----

    public JsonObject category(int id) {
        return findNode(categories, "id", id);
    }

    /** The ids of a category and all categories below it. */
    public Set<Integer> categoryAndBelow(int id) {
        Set<Integer> out = new HashSet<>();
        JsonObject node = category(id);
        if (node != null) collect(node, out);
        return out;
    }

    private static void collect(JsonObject node, Set<Integer> out) {
        out.add(node.get("id").getAsInt());
        JsonArray kids = node.getAsJsonArray("children");
        if (kids != null) for (JsonElement k : kids) collect(k.getAsJsonObject(), out);
    }

    /** The root category above (or at) the given one, or null. */
    public JsonObject rootCategoryOf(int id) {
        for (JsonElement r : categories) {
            if (categoryAndBelow(r.getAsJsonObject().get("id").getAsInt()).contains(id)) return r.getAsJsonObject();
        }
        return null;
    }

    // ---- areas (same tree as the app's assets/area.json) ----

    public JsonObject area(int code) {
        return code <= 0 ? null : findNode(areas, "code", code);
    }

    public String areaName(int code) {
        JsonObject a = area(code);
        return a == null ? "" : a.get("name").getAsString();
    }

    /** The full name of the most precise of the given codes ("山东省济南市历下区"). */
    public String fullAreaName(int province, int city, int county) {
        for (int code : new int[]{county, city, province}) {
            JsonObject a = area(code);
            if (a != null) return a.has("fullName") ? a.get("fullName").getAsString() : a.get("name").getAsString();
        }
        return "";
    }

    /**
     * The area filter rule: -1 or 0 matches anything; a province code matches its province, a city
     * code its city, otherwise the county.
     */
    public static boolean areaMatches(int filter, int province, int city, int county) {
        if (filter <= 0) return true;
        if (filter % 10000 == 0) return province == filter;
        if (filter % 100 == 0) return city == filter;
        return county == filter;
    }

    private static JsonObject findNode(JsonArray nodes, String key, int value) {
        if (nodes == null) return null;
        for (JsonElement e : nodes) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsInt() == value) return o;
            JsonObject hit = findNode(o.getAsJsonArray("children"), key, value);
            if (hit != null) return hit;
        }
        return null;
    }

    // ---- seed loading ----

    /** The app's own assets/area.json, which the build puts among the seeds (pom.xml). */
    private static JsonArray areaTree() {
        return seed("area.json").getAsJsonArray();
    }

    static JsonElement seed(String name) {
        String res = "textile/server/seed/" + name;
        try (InputStream in = Store.class.getClassLoader().getResourceAsStream(res)) {
            byte[] bytes;
            if (in != null) {
                bytes = Req.readAll(in);
            } else {
                bytes = Files.readAllBytes(new File("stubs/textile-server/src/main/resources/" + res).toPath());
            }
            return JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("seed file missing: " + res, e);
        }
    }

    // ---- small helpers ----

    private static final SecureRandom RANDOM = new SecureRandom();

    public static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    public static String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(RANDOM.nextInt(10));
        return sb.toString();
    }

    public static String hash(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] d = md.digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- posts, collections, mall, orders, profiles, tags, referrals ----

    /** A collection: of a post (kind 1, resId = informationId) or of a product (kind 2, resId = publishId). */
    public static class Collect {
        public int collectId, uid, kind, resId, productionType;
        public long time;
    }

    /** A mall product as the web publish form submits it; {@code form} keeps every submitted field. */
    public static class Product {
        public int publishId, productionType, publishType, uid, identifyType, identifyId, categoryId;
        public String productionName;
        public long price;
        public int provinceCode, cityCode, countyCode;
        public JsonArray images = new JsonArray();
        public JsonObject form = new JsonObject();
        /** 0 off, 1 on, 2 sold. */
        public int publishStatus = 1;
        public long publishTime;
        public int visitCount;
    }

    /** A reservation of one product (orderStatus 0 new, 1 followed up). */
    public static class Order {
        public int orderId, buyerUid, sellerUid, orderCompanyId, publishId, productionType, orderCount, orderStatus;
        public String orderCode, orderUserName, orderMobileNo, orderDescription;
        public long orderTime;
        public final List<JsonObject> replies = new ArrayList<>();
    }

    public final List<Collect> collects = new ArrayList<>();
    public final Map<Integer, Product> products = new LinkedHashMap<>();
    public final Map<Integer, Order> mallOrders = new LinkedHashMap<>();
    /** Profile and introduction fields users saved, by uid; and companies' by companyId. */
    public final Map<Integer, JsonObject> userProfiles = new HashMap<>();
    public final Map<Integer, JsonObject> companyProfiles = new HashMap<>();
    /** Who invited whom: uid to the inviter's uid. */
    public final Map<Integer, Integer> referrers = new HashMap<>();

    public JsonObject profileOf(Map<Integer, JsonObject> profiles, int id) {
        return profiles.computeIfAbsent(id, k -> new JsonObject());
    }

    /** A node of one of the seeded tag trees (personal, company, userProperty), or null. */
    public JsonObject tagNode(int id) {
        for (String tree : new String[]{"personal", "company", "userProperty", "companyMall"}) {
            JsonObject hit = findNode(tags.getAsJsonArray(tree), "id", id);
            if (hit != null) return hit;
        }
        return null;
    }

    // ---- certification, messages, news, settings and the legacy API ----

    /** A real-person verification ticket: its token, owner and the materials the service attached. */
    public static class CertTicket {
        public String ticketId;
        public String token;
        public int uid;
        public JsonObject material;
    }

    public final Map<String, CertTicket> certTickets = new LinkedHashMap<>();
    /** Personal certification profiles by uid (CertificationProfile). */
    public final Map<Integer, JsonObject> certProfiles = new HashMap<>();
    /** Enterprise certification material by companyId, as submitted. */
    public final Map<Integer, JsonObject> companyCerts = new HashMap<>();
    /** companyAuthStatus given on submitting enterprise material (2 certified, 3 awaiting review). */
    public int companyCertPolicy = 2;
    /** Business permission switches: configCode to value ("on" = limited). */
    public final Map<String, String> permissions = new LinkedHashMap<>();
    /** Push switches by uid: doesOpenNew, doesOpenSad, doesOpenNotice (0/1, default 1). */
    public final Map<Integer, int[]> systemSettings = new HashMap<>();
    public final List<JsonObject> feedbacks = new ArrayList<>();
    /** Legacy profile fields (contact, bank card, ...) by "u"+uid or "c"+companyId. */
    public final Map<String, JsonObject> legacyProfiles = new HashMap<>();
    /** Help centre categories and articles and the service terms (seed). */
    public final JsonObject help = seed("help.json").getAsJsonObject();
    /** Legacy goods and devices as submitted, keyed by id (snake_case keys as the legacy client reads). */
    public final Map<Integer, JsonObject> goods = new LinkedHashMap<>();
    public final Map<Integer, JsonObject> devices = new LinkedHashMap<>();
    /** Legacy goods collections: uid to goods ids in collecting order. */
    public final Map<Integer, Set<Integer>> goodsCollections = new HashMap<>();
    /** Delegated evaluations of goods (estimate 0), keyed by delegate id. */
    public final Map<Integer, JsonObject> delegates = new LinkedHashMap<>();
    /** Leave-a-message chat: {id, threadId, sender, receiver, message, time}; thread ids by "low-high" uid pair. */
    public final List<JsonObject> chats = new ArrayList<>();
    public final Map<String, Integer> chatThreads = new HashMap<>();
    /** Search words typed into the legacy goods search, with their counts. */
    public final Map<String, Integer> searchWords = new HashMap<>();
    public final JsonObject dic = seed("dic.json").getAsJsonObject();
    /** Legacy trade records (mine/v1/addOrder) as submitted. */
    public final List<JsonObject> orders = new ArrayList<>();
    /** Legacy category subscriptions (push by category) by subscriber uid, as submitted. */
    public final Map<Integer, JsonArray> subscriptions = new HashMap<>();
}
