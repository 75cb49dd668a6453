// Stand-in for the app's backend server (the real one can't be had): plain JDK HttpServer on 127.0.0.1, in-memory state seeded from /server/data.json.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Serves every ApiService path the app calls (form POSTs, reply {"success","message","entity"}), the images,
 * web pages, update APK and videos the app loads by URL, and the /polyv/ paths of the Polyv stand-in.
 * Orders stay unpaid until a test calls {@link #markPaid(String)}.
 */
public class BackendServer {

    // ---- seed data, as in data.json ----
    static class Data {
        List<User> users;
        List<Classify> classifies;
        List<Teacher> teachers;
        List<Course> courses;
        List<Goods> goods;
        List<Comment> comments;
        List<Notice> notices;
        List<Courier> express;
        List<String> avatars;
        /**
         * Plain string maps that setStartPosterShown and setAppVersion change in place, so every
         * later reply reads the new values.
         */
        Map<String, String> startPoster, promptPoster, appVersion;
        /**
         * Regions nest province, city and area through childAreaList; saveAddress finds a city by
         * searching every province.
         */
        List<Region> regions;
        /**
         * The entries of schools are groups whose own schools list holds the real schools, and
         * schoolName searches only that inner level; majors is a flat list.
         */
        List<Named> schools, majors;
    }

    static class User {
        /**
         * professionIds is a comma-separated list of classify ids, 1 to 3 distinct ones when set
         * through validProfessions; gender is "0" or "1" once checked.
         */
        String id, mobile, password, nickname, avatar, gender, examSchoolId, examMajorId, userClass, professionIds;
        /**
         * Milliseconds of the last login or registration, echoed to the app as currentTime.
         */
        long loginTime;
        Map<String, Long> courses = new HashMap<>();       // bought courseId -> expiry (ms)
        Map<String, Integer> study = new HashMap<>();      // sectionId -> 1 started, 2 finished
        Map<String, String> lastStudy = new HashMap<>();   // courseId -> sectionId
        /**
         * Ids of notices this user has been shown by listNotices; noticeNum counts all others as
         * unread.
         */
        Set<String> readNotices = new HashSet<>();
    }

    /**
     * Classifies of type 1 are kept out of the profession choices and always lead the navigation
     * list.
     */
    static class Classify { String id, name; int type; List<Banner> banners; }
    static class Banner { String id, imgUrl, moreUrl, otherId; int jumpType, sellType; }
    static class Teacher { String id, name, title, qualification, photo; }
    /**
     * teach holds "name" and "teachPng"; sendMail accepts only a filePath equal to some course's
     * teachPng.
     */
    static class Course { String id, name, subjectId; int validDays; Map<String, String> teach; List<Chapter> chapters; }
    static class Chapter { String id, name; List<Section> sections; }
    static class Section {
        /**
         * type is a numeric string that checkSection parses, "3" marking a live section in
         * sectionJson; a non-null vid means the section has a video; start is a time-of-day string
         * that today sorts as text.
         */
        String id, name, type, vid, duration, teacherId, start, end, roomId, appSecret, liveStatus;
        /**
         * Byte length of the generated video served under /video/.
         */
        long size;
        boolean free;
        int day;   // days from today
        /**
         * Gson skips transient fields, so these are not read from data.json; the constructor fills
         * them in.
         */
        transient Course course;
        transient Chapter chapter;
    }
    static class Goods {
        /**
         * A non-empty parentId makes this goods a member of a group; a goods that is another's
         * parent can't be ordered. labelPrice is a decimal string read with BigDecimal.
         */
        String id, name, type, subjectId, parentId, courseId, labelPrice, labels, logo, deliveryTime, content;
        /**
         * sold is the seeded count, to which sold() adds paid orders; ordering stops once that
         * total reaches limitSellNum.
         */
        int sellType, limitSellNum, sold;
        boolean recommend;
        List<String> teacherIds, aliasIds;
        List<Rule> rules;
    }
    /**
     * A "report" rule pays price once subjectNum non-designated subjects are chosen; any other
     * type is tied to subjectId and pays whenever that subject is chosen.
     */
    static class Rule { String type, subjectId, price; int subjectNum; }
    /**
     * type "goods" takes a course id as otherId and type "section" a section id; createTime is
     * "yyyy-MM-dd HH:mm:ss" text and is sorted as text.
     */
    static class Comment { String id, userId, userName, avatar, type, otherId, content, createTime; List<Map<String, String>> replies; }
    /**
     * An empty userId marks a system notice listed for every user.
     */
    static class Notice { String id, userId, type, title, info, image, otherId, moreUrl, createTime; }
    /**
     * prefix starts each tracking number; traces are revealed step by step by the logistics page.
     */
    static class Courier { String company, prefix; List<String> traces; }
    static class Region { String id, areaName; List<Region> childAreaList; }
    static class Named { String id, name; List<Named> schools; }

    // ---- runtime records ----
    static class Address { String id, userId, receiver, mobile, provinceId, provinceName, cityId, cityName, areaId, areaName, address; int isFirst; }
    static class Order {
        /**
         * status is changed only by markPaid (to SUCCESS) and cancelOrders (to CANCEL), both only
         * from INIT.
         */
        String requestId, userId, status = "INIT", type, createTime, payTime = "", payType = "", addressId;
        int sellType;
        List<Goods> goods;
        /**
         * total is the sum of the goods' labelPrice; coupon is capped at total, so the amount paid
         * is never negative.
         */
        BigDecimal total, coupon;
    }
    /**
     * One record per book goods of a paid order, made in markPaid.
     */
    static class Express { String detailId, requestId, goodsName, receiver, mobile, address, company, number, time; List<String> traces; }

    /**
     * Each pair is a productId and its token; signed accepts a request that matches any one pair.
     */
    static final String[][] SIGNERS = {{"product_user", "YOUR_USER_TOKEN"}, {"product_shop", "YOUR_SHOP_TOKEN"}, {"product_web", "YOUR_WEB_TOKEN"}};
    static final int PAGE_SIZE = 10;
    /**
     * Milliseconds in a day, used for course expiry and the days-left count in today.
     */
    static final long DAY = 24L * 3600 * 1000;
    /**
     * Zero-padded and largest unit first, so comparing two such strings as text gives their time
     * order, which the notice and comment sorts rely on.
     */
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /**
     * Colours for placeholder images as 0xRRGGBB; image picks one per path.
     */
    static final int[] COLORS = {0xE57373, 0x64B5F6, 0x81C784, 0xFFB74D, 0xBA68C8, 0x4DB6AC, 0xF06292, 0x7986CB, 0xAED581, 0xFFD54F, 0x90A4AE, 0xA1887F};

    /**
     * Without HTML escaping, characters such as '<', '=' and '&' stay literal in the JSON, as in
     * aliPayOrderInfo.
     */
    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final SecureRandom random = new SecureRandom();
    final Data data;
    /**
     * LinkedHashMap keeps seed order and then insertion order, which listings, byMobile and the
     * newest-first order of getOrderIds depend on.
     */
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Goods> goods = new LinkedHashMap<>();
    final Map<String, Course> courses = new LinkedHashMap<>();
    final Map<String, Section> sections = new LinkedHashMap<>();
    final Map<String, Teacher> teachers = new HashMap<>();
    final Map<String, Address> addresses = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    /**
     * Its size also picks the next courier in markPaid.
     */
    final List<Express> expressList = new ArrayList<>();
    final List<Comment> comments;
    final List<Notice> notices;
    final Map<String, String[]> codes = new HashMap<>();     // mobile|type -> {code, expiry}
    /**
     * Mobile to the last code of either type; unlike codes, entries are never removed, so tests
     * can read a code after it was used.
     */
    final Map<String, String> lastCodes = new HashMap<>();
    final List<Map<String, String>> feedbacks = new ArrayList<>();
    final List<Map<String, String>> mails = new ArrayList<>();
    /**
     * Rendered PNGs by path, guarded by its own lock rather than the server's.
     */
    final Map<String, byte[]> images = new HashMap<>();
    byte[] apk;
    /**
     * One counter for address ids, order id suffixes and notice, comment and express ids; the
     * first value issued is 1001, and every increment runs under the server lock.
     */
    int seq = 1000;
    HttpServer server;

    public BackendServer() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/server/data.json")) {
            if (in == null) throw new IOException("/server/data.json not on the class path");
            // Gson fills Data by field name; a key missing from the JSON leaves the field null.
            data = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.class);
        }
        for (User u : data.users) users.put(u.id, u);
        for (Goods g : data.goods) goods.put(g.id, g);
        for (Teacher t : data.teachers) teachers.put(t.id, t);
        for (Course c : data.courses) {
            courses.put(c.id, c);
            // Every section of every course is indexed by id and given back-references to its
            // course and chapter, which sectionJson, checkSection and courseInfo read.
            for (Chapter ch : c.chapters) for (Section s : ch.sections) { s.course = c; s.chapter = ch; sections.put(s.id, s); }
        }
        // Copies, so addComment and addNotice grow these lists and not the lists Gson built.
        comments = new ArrayList<>(data.comments);
        notices = new ArrayList<>(data.notices);
    }

    // ---- test hooks ----

    /** Starts a server on 127.0.0.1 (port 0 = a free port). */
    public static BackendServer start(int port) throws IOException {
        // Each call builds a fresh server, with its own state loaded again from data.json.
        BackendServer s = new BackendServer();
        // Bound to the loopback address only; with port 0 the system picks a free port, which
        // getPort reads back.
        s.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        // A single context for "/" sends every path to handle, which dispatches by prefix.
        s.server.createContext("/", s::handle);
        // Requests run on many threads at once; the shared state is guarded by synchronizing on
        // this server.
        s.server.setExecutor(Executors.newCachedThreadPool());
        s.server.start();
        return s;
    }

    public int getPort() { return server.getAddress().getPort(); }

    public String getBaseUrl() { return "http://127.0.0.1:" + getPort() + "/"; }

    /**
     * Delay 0: stops at once without waiting for exchanges in progress.
     */
    public void stop() { server.stop(0); }

    /** The code issued last to this mobile (register or forget), or null. */
    public synchronized String getLastCode(String mobile) { return lastCodes.get(mobile); }

    /** The only way an order becomes paid. False when it is not an unpaid order. */
    public synchronized boolean markPaid(String requestId) {
        Order o = orders.get(requestId);
        // Only an INIT order can be paid, so a second call, or one on a cancelled order, gives
        // false and changes nothing.
        if (o == null || !"INIT".equals(o.status)) return false;
        o.status = "SUCCESS";
        o.payTime = now();
        o.payType = "微信支付";
        User u = users.get(o.userId);
        for (Goods g : o.goods) {
            Course c = courses.get(g.courseId);
            if (c != null) {
                Long old = u.courses.get(c.id);
                // A still-valid purchase is extended from its current expiry, otherwise from now;
                // with validDays 30 and an expiry 5 days ahead, the new expiry lies 35 days ahead.
                long start = old != null && old > System.currentTimeMillis() ? old : System.currentTimeMillis();
                u.courses.put(c.id, start + c.validDays * DAY);
            }
            // Only book goods get a shipment; createOrder already required a book order to carry
            // one of the user's addresses.
            if ("book".equals(g.type)) {
                Address a = addresses.get(o.addressId);
                // Couriers rotate by the number of shipments made so far: with 3 couriers the
                // fourth shipment uses the first again.
                Courier k = data.express.get(expressList.size() % data.express.size());
                Express e = new Express();
                e.detailId = String.valueOf(++seq);
                e.requestId = o.requestId;
                e.goodsName = g.name;
                e.receiver = a.receiver;
                e.mobile = a.mobile;
                e.address = fullAddress(a);
                e.company = k.company;
                // The number is prefix plus a value from 100000000 to 999999999, always nine
                // digits.
                e.number = k.prefix + (100000000L + random.nextInt(900000000));
                e.traces = k.traces;
                // The shipment time equals the pay time, from which the logistics page reveals the
                // trace steps.
                e.time = o.payTime;
                expressList.add(e);
            }
        }
        addNotice(u.id, "订单支付成功", "订单" + o.requestId + "已支付成功，可在我的课程中开始学习。");
        return true;
    }

    /** The start poster's admin switch (is_show); gives back the previous value. */
    public synchronized String setStartPosterShown(String isShow) { return data.startPoster.put("is_show", isShow); }

    /** Publishes an Android version (its code and whether the update is forced, "y"/"n"); gives back the previous pair. */
    public synchronized String[] setAppVersion(String code, String forced) {
        return new String[]{data.appVersion.put("android_code", code), data.appVersion.put("android_update", forced)};
    }

    /** The user's order ids, newest first. */
    public synchronized List<String> getOrderIds(String userId) {
        List<String> ids = new ArrayList<>();
        // Inserting at the head reverses insertion order, so the newest order comes first.
        for (Order o : orders.values()) if (o.userId.equals(userId)) ids.add(0, o.requestId);
        return ids;
    }

    /** Stored feedback: userId, content, time. */
    public synchronized List<Map<String, String>> getFeedbacks() { return new ArrayList<>(feedbacks); }

    /** Recorded material mails: mailTo, filePath, time. */
    public synchronized List<Map<String, String>> getMails() { return new ArrayList<>(mails); }

    /** Starts on the port given as argument or system property ydmerge.port (default 8080) and blocks. */
    public static void main(String[] args) throws Exception {
        // An argument wins over the system property, which wins over 8080; a non-number throws
        // NumberFormatException.
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("ydmerge.port", "8080"));
        BackendServer s = start(port);
        System.out.println("Backend stand-in listening on " + s.getBaseUrl() + " (demo user 13800000001 / 123456)");
        // The latch is never counted down, so main blocks until the process is ended.
        new CountDownLatch(1).await();
    }

    // ---- HTTP ----

    void handle(HttpExchange ex) {
        try {
            // The raw path keeps percent escapes; image and page names are decoded after their
            // prefix is cut off.
            String path = ex.getRequestURI().getRawPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            // URLs in replies are built from the Host header, so they point back to the address
            // the client used.
            String base = "http://" + (host != null ? host : "127.0.0.1:" + getPort()) + "/";
            if (path.startsWith("/app/")) {
                Map<String, String> p = params(ex);
                Object reply;
                synchronized (this) {
                    // The signature is checked before any API path; a bad one still answers 200,
                    // with a failure body.
                    reply = signed(p) ? api(path, p, base) : fail("签名错误");
                }
                // api gives null for an unknown /app/ path, which becomes a plain 404.
                if (reply == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "application/json;charset=UTF-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/polyv/")) {
                Map<String, String> p = params(ex);
                Object reply;
                synchronized (this) {
                    reply = polyv(path, p, base);
                }
                send(ex, 200, "application/json;charset=UTF-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/images/")) {
                // substring(8) cuts "/images/"; every name gets a placeholder PNG, so this branch
                // never answers 404.
                send(ex, 200, "image/png", image(decode(path.substring(8))));
            } else if (path.startsWith("/page/")) {
                String html;
                synchronized (this) {
                    html = page(decode(path.substring(6)), base);
                }
                if (html == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/download/" + data.appVersion.get("apk"))) {
                // The path must equal "/download/" plus the "apk" value from appVersion; the
                // package is built on first use.
                byte[] bytes = apk();
                sendRange(ex, "application/vnd.android.package-archive", bytes.length, (off, out, len) -> out.write(bytes, (int) off, len));
            } else if (path.startsWith("/video/") && path.endsWith(".mp4") && video(path.substring(7, path.length() - 4)) != null) {
                // substring(7, length - 4) cuts "/video/" and ".mp4" to leave the vid.
                Section s = video(path.substring(7, path.length() - 4));
                final int seed = s.vid.hashCode();
                sendRange(ex, "video/mp4", s.size, (off, out, len) -> {
                    byte[] b = new byte[len];
                    // Each byte depends only on its absolute offset and the vid's hash, so any
                    // range of the same video yields the same bytes on every request.
                    for (int i = 0; i < len; i++) { long n = off + i; b[i] = (byte) (n * 31 + (n >> 8) * 7 + seed); }
                    out.write(b);
                });
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            // The exception text goes back as a 500; if headers were already sent that fails too,
            // and the failure is dropped.
            try { send(ex, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8)); } catch (IOException ignored) { }
        } finally {
            // Closing the exchange in every case releases the connection even after an error.
            ex.close();
        }
    }

    /**
     * Writes len bytes of the body starting at absolute offset off.
     */
    interface Chunk { void write(long off, OutputStream out, int len) throws IOException; }

    /** A whole body with Content-Length, or 206 for "Range: bytes=a-[b]". */
    void sendRange(HttpExchange ex, String type, long size, Chunk chunk) throws IOException {
        // Without a Range header the whole body goes out with status 200.
        long from = 0, to = size - 1;
        String range = ex.getRequestHeaders().getFirst("Range");
        int code = 200;
        if (range != null && range.startsWith("bytes=")) {
            // The -1 limit keeps a trailing empty part: "bytes=200-" splits into "200" and "".
            String[] r = range.substring(6).split("-", -1);
            try {
                from = Long.parseLong(r[0].trim());
                // An end past the body is cut to its last byte: with size 1000, "bytes=900-2000"
                // gives 900-999.
                if (r.length > 1 && !r[1].trim().isEmpty()) to = Math.min(Long.parseLong(r[1].trim()), size - 1);
            } catch (NumberFormatException e) {
                // A start that is not a number, as in "bytes=-500", falls back to byte 0.
                from = 0;
            }
            if (from >= size || from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + size);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            code = 206;
            // With size 1000, "bytes=200-" gives 206, "Content-Range: bytes 200-999/1000" and a
            // length of 800.
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + size);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        long length = to - from + 1;
        ex.sendResponseHeaders(code, length);
        try (OutputStream out = ex.getResponseBody()) {
            // The body is produced in blocks of 64 KiB; the last block is shorter, for example 800
            // bytes in one block of 800.
            for (long off = from; off <= to; off += 65536) chunk.write(off, out, (int) Math.min(65536, to - off + 1));
        }
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // In the JDK HttpServer a length of -1 means no body, while 0 would mean chunked, so an
        // empty body is sent as -1.
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    /** Form body and query, decoded leniently: a '%' without two hex digits stays as it is. */
    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] b = new byte[8192];
            // The whole request body is read before parsing, so form fields come from the POST
            // body.
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        }
        String query = ex.getRequestURI().getRawQuery();
        // The query is appended after the body, so a query key overrides the same key in the body.
        String all = new String(buf.toByteArray(), StandardCharsets.UTF_8) + (query != null ? "&" + query : "");
        for (String pair : all.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            // A pair without '=' maps its name to an empty string; empty pairs from "&&" are
            // skipped.
            p.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return p;
    }

    static String decode(String s) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        // Walks by code point so characters outside the Basic Multilingual Plane are copied whole.
        for (int i = 0; i < s.length(); ) {
            int c = s.codePointAt(i);
            if (c == '+') {
                b.write(' ');
            } else if (c == '%' && i + 2 < s.length() && Character.digit(s.charAt(i + 1), 16) >= 0 && Character.digit(s.charAt(i + 2), 16) >= 0) {
                b.write(Character.digit(s.charAt(i + 1), 16) * 16 + Character.digit(s.charAt(i + 2), 16));
                i += 3;
                continue;
            } else {
                // Literal characters are written as UTF-8 bytes, so raw text and percent-escaped
                // UTF-8 bytes mix into one valid string.
                byte[] u = new String(Character.toChars(c)).getBytes(StandardCharsets.UTF_8);
                b.write(u, 0, u.length);
            }
            i += Character.charCount(c);
        }
        return new String(b.toByteArray(), StandardCharsets.UTF_8);
    }

    static boolean signed(Map<String, String> p) {
        for (String[] s : SIGNERS) {
            // secret must be the MD5 of "productId=…&token=…&nonce_str=…&timestamp=…" for one
            // SIGNERS pair; a missing parameter enters the text as "null".
            if (md5("productId=" + s[0] + "&token=" + s[1] + "&nonce_str=" + p.get("nonce_str") + "&timestamp=" + p.get("timestamp")).equals(p.get("secret"))) return true;
        }
        return false;
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            // Two lowercase hex digits per byte give the usual 32-character MD5 string.
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- API ----

    Object api(String path, Map<String, String> p, String base) {
        try {
            // Each path maps to one handler, which gives a success map from ok or a failure map
            // from fail; an unknown path gives null.
            switch (path) {
                case "/app/login": return login(p);
                case "/app/register": return register(p);
                case "/app/mobile/code": return sendCode(p);
                case "/app/mobile/update/pwd": return updatePassword(p);
                case "/app/user/new/update/all": return updateAll(p);
                case "/app/user/to/update/professionIds": return targets(p);
                case "/app/user/avatar": return ok(data.avatars, "");
                case "/app/user/update/info": return updateInfo(p);
                case "/app/user/info": return userInfo(p);
                case "/app/down/data": return sendMail(p);
                case "/app/user/address/list": return listAddresses(p);
                case "/app/user/address/update/status": return deleteAddress(p);
                case "/app/user/address": return saveAddress(p, false);
                case "/app/modify/user/address": return saveAddress(p, true);
                case "/app/user/address/default": return defaultAddress(p);
                case "/app/course/info": return courseInfo(p);
                case "/app/get/goods/list": return listGoods(p);
                case "/app/user/order": return listOrders(p);
                case "/app/create/pay/order": return createOrder(p);
                case "/app/user/order/update": return cancelOrders(p);
                case "/app/get/goods/info": return goodsInfo(p);
                case "/app/course/calendar": return calendar(p);
                case "/app/get/subject/goods/list": return subjectGoods(p);
                case "/app/course/down/list": return downList(p);
                case "/app/get/sub/goods/list": return subGoods(p);
                case "/app/user/study/finish": return finishStudy(p);
                case "/app/check/section": return checkSection(p, base);
                case "/app/order/pay/info": return payInfo(p);
                case "/app/user/order/express": return orderExpress(p);
                case "/app/course/today/have": return hasToday(p);
                case "/app/course/today": return today(p);
                case "/app/website/startImage": return poster(data.startPoster, base);
                case "/app/website/app": return appVersion(base);
                case "/app/website/promptImage": return poster(data.promptPoster, base);
                case "/app/navigate/list": return navigate(p, base);
                case "/app/user/notice": return listNotices(p, base);
                case "/app/notice/num": return noticeNum(p);
                case "/app/feedback/add": return addFeedback(p);
                case "/app/new/comment/list": return listComments(p);
                case "/app/new/comment/add": return addComment(p);
                default: return null;
            }
        } catch (RuntimeException e) {
            // A runtime exception in a handler, such as a missing seed entry, becomes a failure
            // reply rather than a 500.
            e.printStackTrace();
            return fail("服务器错误");
        }
    }

    Object login(Map<String, String> p) {
        User u = byMobile(p.get("username"));
        if (u == null || !u.password.equals(p.get("password"))) return fail("账号或密码错误");
        // Profession ids sent at login are taken only when the user has none yet and they pass
        // validProfessions.
        if (empty(u.professionIds) && validProfessions(p.get("professionIds"))) u.professionIds = p.get("professionIds");
        u.loginTime = System.currentTimeMillis();
        return ok(loginEntity(u), "登录成功");
    }

    Object register(Map<String, String> p) {
        String mobile = nz(p.get("username")), password = nz(p.get("password"));
        if (!isMobile(mobile)) return fail("请输入正确的手机号");
        if (byMobile(mobile) != null) return fail("该手机号已注册");
        if (password.length() < 6 || password.length() > 20) return fail("密码长度为6-20位有效字符或数字");
        // The code is checked last, so a failure before it leaves the code unused.
        if (!useCode(mobile, "register", p.get("code"))) return fail("验证码错误或已过期");
        User u = new User();
        int max = 10000;
        // New ids are the largest numeric user id plus one, at least 10001; a non-numeric id fails
        // parseInt and the request is answered with a failure.
        for (String id : users.keySet()) max = Math.max(max, Integer.parseInt(id));
        u.id = String.valueOf(max + 1);
        u.mobile = mobile;
        u.password = password;
        if (validProfessions(p.get("professionIds"))) u.professionIds = p.get("professionIds");
        u.loginTime = System.currentTimeMillis();
        users.put(u.id, u);
        // Each new user gets a personal welcome notice, which noticeNum counts as unread.
        addNotice(u.id, "欢迎加入", "注册成功，欢迎加入学海课堂！请先完善个人信息。");
        return ok(loginEntity(u), "注册成功");
    }

    Object sendCode(Map<String, String> p) {
        String mobile = nz(p.get("mobile")), type = nz(p.get("type"));
        if (!isMobile(mobile)) return fail("请输入正确的手机号");
        // Register codes go only to unknown numbers and forget codes only to registered ones; any
        // other type is rejected after these checks.
        if ("register".equals(type) && byMobile(mobile) != null) return fail("该手机号已注册");
        if ("forget".equals(type) && byMobile(mobile) == null) return fail("该手机号未注册");
        if (!"register".equals(type) && !"forget".equals(type)) return fail("参数错误");
        // Six digits with leading zeros: 42 becomes "000042".
        String code = String.format("%06d", random.nextInt(1000000));
        // A code lives ten minutes; a new request for the same mobile and type replaces the
        // previous code.
        codes.put(mobile + "|" + type, new String[]{code, String.valueOf(System.currentTimeMillis() + 10 * 60 * 1000)});
        lastCodes.put(mobile, code);
        System.out.println("[backend stand-in] code for " + mobile + " (" + type + "): " + code);
        return ok(null, "验证码已发送");
    }

    boolean useCode(String mobile, String type, String code) {
        String[] c = codes.get(mobile + "|" + type);
        // A wrong code leaves the stored one usable until it expires.
        if (c == null || !c[0].equals(code) || Long.parseLong(c[1]) < System.currentTimeMillis()) return false;
        // Removing the entry makes each code good for one successful use.
        codes.remove(mobile + "|" + type);
        return true;
    }

    Object updatePassword(Map<String, String> p) {
        String mobile = nz(p.get("mobile")), password = nz(p.get("newPwd"));
        User u = byMobile(mobile);
        if (u == null) return fail("该手机号未注册");
        // Length is checked before the code, so a too-short password keeps the code usable.
        if (password.length() < 6 || password.length() > 20) return fail("密码长度为6-20位有效字符或数字");
        if (!useCode(mobile, "forget", p.get("code"))) return fail("验证码错误或已过期");
        u.password = password;
        return ok(null, "密码修改成功");
    }

    Object updateAll(Map<String, String> p) {
        User u = users.get(p.get("userId"));
        if (u == null) return fail("请先登录");
        // Every field must be present and non-empty before any is checked; userClass is checked
        // for emptiness only.
        for (String k : new String[]{"avatar", "nickname", "gender", "examSchoolId", "examMajorId", "userClass", "professionIds"}) {
            if (empty(p.get(k))) return fail("请完善全部信息");
        }
        String error = checkField("avatar", p.get("avatar"));
        if (error == null) error = checkField("nickname", p.get("nickname"));
        if (error == null) error = checkField("gender", p.get("gender"));
        // checkField takes "examSchool" and "examMajor" while this request sends examSchoolId and
        // examMajorId.
        if (error == null) error = checkField("examSchool", p.get("examSchoolId"));
        if (error == null) error = checkField("examMajor", p.get("examMajorId"));
        if (error == null) error = checkField("professionIds", p.get("professionIds"));
        if (error != null) return fail(error);
        u.avatar = p.get("avatar");
        u.nickname = p.get("nickname").trim();
        u.gender = p.get("gender");
        u.examSchoolId = p.get("examSchoolId");
        u.examMajorId = p.get("examMajorId");
        u.userClass = p.get("userClass");
        u.professionIds = p.get("professionIds");
        return ok(null, "保存成功");
    }

    /** Null when the value is acceptable for the field, else the message. */
    String checkField(String field, String value) {
        switch (field) {
            // Length is counted after trimming, in UTF-16 characters.
            case "nickname": return empty(value) || value.trim().length() > 20 ? "昵称为1-20个字符" : null;
            case "avatar": return data.avatars.contains(value) ? null : "请选择头像";
            case "gender": return "0".equals(value) || "1".equals(value) ? null : "请选择性别";
            case "examSchool": return schoolName(value).isEmpty() ? "院校不存在" : null;
            case "examMajor": return majorName(value).isEmpty() ? "专业不存在" : null;
            case "userClass": return empty(value) ? "请选择年级" : null;
            case "professionIds": return validProfessions(value) ? null : "请选择1-3个备考意向";
            default: return "参数错误";
        }
    }

    Object updateInfo(Map<String, String> p) {
        User u = users.get(p.get("userId"));
        if (u == null) return fail("请先登录");
        // The request names take the short forms examSchool and examMajor, unlike updateAll.
        for (String field : new String[]{"nickname", "avatar", "gender", "examSchool", "examMajor", "userClass", "professionIds"}) {
            String value = p.get(field);
            if (value == null) continue;
            String error = checkField(field, value);
            if (error != null) return fail(error);
            switch (field) {
                case "nickname": u.nickname = value.trim(); break;
                case "avatar": u.avatar = value; break;
                case "gender": u.gender = value; break;
                case "examSchool": u.examSchoolId = value; break;
                case "examMajor": u.examMajorId = value; break;
                case "userClass": u.userClass = value; break;
                default: u.professionIds = value;
            }
            // Only the first present field, in this array's order, is checked and saved before the
            // reply; a request with none of them fails.
            return ok(null, "修改成功");
        }
        return fail("参数错误");
    }

    Object userInfo(Map<String, String> p) {
        User u = users.get(p.get("userId"));
        if (u == null) return fail("请先登录");
        // Names come from lookups that give "" for an unknown or missing id, so the reply has no
        // nulls.
        return ok(m("userId", u.id, "mobile", u.mobile, "avatar", nz(u.avatar), "nickname", nz(u.nickname), "gender", nz(u.gender),
                "examSchoolId", nz(u.examSchoolId), "examSchoolName", schoolName(u.examSchoolId), "examMajorId", nz(u.examMajorId),
                "examMajorName", majorName(u.examMajorId), "userClass", nz(u.userClass), "professionIds", nz(u.professionIds),
                "professionNames", professionNames(u), "teacherId", "", "currentTime", String.valueOf(u.loginTime)), "");
    }

    Object targets(Map<String, String> p) {
        User u = users.get(p.get("userId"));
        List<Object> all = new ArrayList<>(), mine = new ArrayList<>();
        // Every classify whose type is not 1 is a profession choice.
        for (Classify c : data.classifies) if (c.type != 1) all.add(m("professionId", c.id, "professionName", c.name));
        if (u != null && !empty(u.professionIds)) {
            // The user's list keeps the order of professionIds.
            for (String id : u.professionIds.split(",")) mine.add(m("professionId", id, "professionName", classifyName(id)));
        }
        return ok(m("allList", all, "userList", mine), "");
    }

    Object sendMail(Map<String, String> p) {
        String to = nz(p.get("mailTo")).trim(), file = nz(p.get("filePath"));
        // A plain shape check: name, "@", then at least two dot-separated labels.
        if (!to.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) return fail("请输入正确的邮箱");
        boolean known = false;
        // Only a filePath equal to some course's teachPng is accepted.
        for (Course c : courses.values()) known |= c.teach != null && file.equals(c.teach.get("teachPng"));
        if (!known) return fail("资料不存在");
        // The request is recorded in mails for getMails to return.
        mails.add(strings("mailTo", to, "filePath", file, "time", now()));
        return ok(null, "资料已发送至" + to);
    }

    // ---- addresses ----

    Object listAddresses(Map<String, String> p) {
        User u = users.get(p.get("userId"));
        if (u == null) return fail("请先登录");
        List<Object> list = new ArrayList<>();
        for (Address a : addressesOf(u.id)) list.add(addressJson(a));
        return ok(list, "");
    }

    List<Address> addressesOf(String userId) {
        List<Address> list = new ArrayList<>();
        // The default address, isFirst 1, is moved to the head; the others keep insertion order.
        for (Address a : addresses.values()) if (a.userId.equals(userId)) { if (a.isFirst == 1) list.add(0, a); else list.add(a); }
        return list;
    }

    Object saveAddress(Map<String, String> p, boolean edit) {
        User u = users.get(p.get("userId"));
        if (u == null) return fail("请先登录");
        Address a = edit ? addresses.get(p.get("id")) : new Address();
        // Editing needs an existing address of this user; a new address starts empty.
        if (a == null || edit && !u.id.equals(a.userId)) return fail("地址不存在");
        String receiver = nz(p.get("receiver")).trim(), mobile = nz(p.get("mobile")).trim(), detail = nz(p.get("address")).trim();
        if (receiver.isEmpty()) return fail("请输入收货人");
        if (!isMobile(mobile)) return fail("请输入正确的手机号");
        if (detail.isEmpty()) return fail("请输入详细地址");
        Region province = null, city = null, area = null;
        // A city is looked up across all provinces, and its province is taken from the match.
        for (Region pr : data.regions) for (Region ci : pr.childAreaList) if (ci.id.equals(p.get("cityId"))) { province = pr; city = ci; }
        if (city == null) return fail("请选择所在地区");
        for (Region ar : city.childAreaList) if (ar.id.equals(p.get("areaId"))) area = ar;
        // An area must belong to the city, except that a city without areas accepts areaId "0".
        if (area == null && !(city.childAreaList.isEmpty() && "0".equals(p.get("areaId")))) return fail("请选择所在地区");
        if (!edit) {
            a.id = String.valueOf(++seq);
            a.userId = u.id;
        }
        // The first address a user saves becomes the default even without isFirst=1; an edit never
        // counts as first this way, since the list holds the edited address.
        boolean first = "1".equals(p.get("isFirst")) || addressesOf(u.id).isEmpty();
        a.receiver = receiver;
        a.mobile = mobile;
        a.address = detail;
        a.provinceId = province.id;
        a.provinceName = province.areaName;
        a.cityId = city.id;
        a.cityName = city.areaName;
        a.areaId = area != null ? area.id : "0";
        a.areaName = area != null ? area.areaName : "";
        // All of the user's addresses lose the default first, then this one is set, so one default
        // remains.
        if (first) for (Address other : addressesOf(u.id)) other.isFirst = 0;
        a.isFirst = first ? 1 : 0;
        addresses.put(a.id, a);
        return ok(addressJson(a), "保存成功");
    }

    Object deleteAddress(Map<String, String> p) {
        User u = users.get(p.get("userId"));
        if (u == null) return fail("请先登录");
        Address a = addresses.get(p.get("userAddressId"));
        if (a == null || !u.id.equals(a.userId)) return fail("地址不存在");
        addresses.remove(a.id);
        List<Address> rest = addressesOf(u.id);
        // When the default is deleted, the head of the remaining list, the oldest address left,
        // becomes the default.
        if (a.isFirst == 1 && !rest.isEmpty()) rest.get(0).isFirst = 1;
        return ok(addressJson(a), "删除成功");
    }

    Object defaultAddress(Map<String, String> p) {
        User u = users.get(p.get("userId"));
        if (u == null) return fail("请先登录");
        for (Address a : addressesOf(u.id)) if (a.isFirst == 1) return ok(addressJson(a), "");
        // With no default the entity is an empty object, not missing.
        return ok(new LinkedHashMap<>(), "暂无默认地址");
    }

    static Map<String, Object> addressJson(Address a) {
        return m("id", a.id, "receiver", a.receiver, "mobile", a.mobile, "provinceId", a.provinceId, "provinceName", a.provinceName,
                "cityId", a.cityId, "cityName", a.cityName, "areaId", a.areaId, "areaName", a.areaName, "address", a.address, "isFirst", a.isFirst);
    }

    static String fullAddress(Address a) {
        // An empty area name is left out: "P C Street" rather than "P C  Street".
        return a.provinceName + " " + a.cityName + (a.areaName.isEmpty() ? "" : " " + a.areaName) + " " + a.address;
    }

    // ---- goods and courses ----

    Object listGoods(Map<String, String> p) {
        String id = nz(p.get("id"));
        // type 1 lists recommended goods; any other value, missing included, lists the goods whose
        // subjectId equals id.
        boolean recommended = num(p.get("type"), 2) == 1;
        List<Object> list = new ArrayList<>();
        for (Goods g : goods.values()) {
            // Goods with a parent appear only in their group's list from subGoods.
            if (empty(g.parentId) && (recommended ? g.recommend : id.equals(g.subjectId))) list.add(goodsCard(g));
        }
        int page = num(p.get("page.currentPage"), 1);
        return ok(m("page", pageInfo(list.size()), "goodsList", slice(list, page)), "");
    }

    Object subGoods(Map<String, String> p) {
        Goods parent = goods.get(p.get("id"));
        if (parent == null) return fail("商品不存在");
        List<Object> list = new ArrayList<>();
        for (Goods g : goods.values()) if (parent.id.equals(g.parentId)) list.add(goodsCard(g));
        return ok(m("id", parent.id, "goodsName", parent.name, "goodsList", list), "");
    }

    Map<String, Object> goodsCard(Goods g) {
        List<Object> teacherList = new ArrayList<>();
        // Each teacher id must exist in teachers, else teacherJson fails and the request gets a
        // failure reply.
        for (String t : g.teacherIds) teacherList.add(teacherJson(teachers.get(t)));
        Course c = courses.get(g.courseId);
        return m("id", g.id, "name", g.name, "type", g.type, "sellType", g.sellType, "subjectId", g.subjectId, "parentId", nz(g.parentId),
                "courseId", nz(g.courseId), "labelPrice", g.labelPrice, "labels", g.labels, "limitSellNum", g.limitSellNum, "studyNum", sold(g),
                "professionName", classifyName(g.subjectId), "logo", g.logo, "deliveryTime", nz(g.deliveryTime),
                "classHour", c == null ? 0 : sectionsOf(c).size(), "teacherList", teacherList);
    }

    static Map<String, Object> teacherJson(Teacher t) {
        return m("name", t.name, "title", t.title, "qualification", t.qualification, "photo", t.photo);
    }

    Object goodsInfo(Map<String, String> p) {
        Goods g = goods.get(p.get("id"));
        if (g == null) return fail("商品不存在");
        User u = users.get(p.get("userId"));
        Course c = courses.get(g.courseId);
        Map<String, Object> info = goodsCard(g);
        List<Object> aliases = new ArrayList<>(), free = new ArrayList<>(), chapters = new ArrayList<>(), latest = new ArrayList<>();
        // Alias ids must name existing goods.
        if (g.aliasIds != null) for (String id : g.aliasIds) aliases.add(m("id", id, "name", goods.get(id).name));
        if (c != null) {
            for (Chapter ch : c.chapters) {
                List<Object> children = new ArrayList<>();
                for (Section s : ch.sections) {
                    children.add(sectionJson(s, u));
                    // A free section appears both in its chapter and in the free list.
                    if (s.free) free.add(sectionJson(s, u));
                }
                chapters.add(m("id", ch.id, "name", ch.name, "childSections", children));
            }
        }
        // Goods comments are kept per course: the app lists them with the goods' courseId (type "goods").
        List<Comment> goodsComments = commentsOf("goods", nz(g.courseId));
        // The five newest comments, since commentsOf sorts newest first.
        for (Comment cm : goodsComments.subList(0, Math.min(5, goodsComments.size()))) latest.add(commentJson(cm));
        Goods parent = goods.get(g.parentId);
        info.put("content", g.content);
        info.put("aliasList", aliases);
        info.put("isBuy", u != null && c != null && owns(u, c));
        info.put("isHaveFreeSection", !free.isEmpty());
        info.put("freeCourseSectionList", free);
        info.put("courseSectionList", chapters);
        // A group member shows the largest discount its group can give; a goods without a parent
        // shows "0".
        info.put("discountPrice", parent == null ? "0" : money(maxDiscount(parent)));
        info.put("commentNum", goodsComments.size());
        info.put("commentList", latest);
        return ok(m("goodsInfo", info), "");
    }

    /** Highest unite-apply discount of a goods group: the largest report rule plus every designated-subject rule. */
    static BigDecimal maxDiscount(Goods parent) {
        BigDecimal report = BigDecimal.ZERO, subjects = BigDecimal.ZERO;
        if (parent.rules != null) for (Rule r : parent.rules) {
            // Only the largest report rule counts, while subject rules add up: report rules of 100
            // and 200 and subject rules of 50 and 30 give 280.
            if ("report".equals(r.type)) report = report.max(new BigDecimal(r.price));
            else subjects = subjects.add(new BigDecimal(r.price));
        }
        return report.add(subjects);
    }

    /** The discount of a joint order, counted as the unite-apply screen counts it. */
    static BigDecimal uniteDiscount(Goods parent, List<Goods> list) {
        Set<String> designated = new HashSet<>(), chosen = new HashSet<>();
        // Designated subjects are those named by non-report rules.
        for (Rule r : parent.rules) if (!"report".equals(r.type)) designated.add(r.subjectId);
        int number = 0;
        // number counts chosen goods outside the designated subjects, one per goods.
        for (Goods g : list) { chosen.add(g.subjectId); if (!designated.contains(g.subjectId)) number++; }
        BigDecimal report = BigDecimal.ZERO, subjects = BigDecimal.ZERO;
        for (Rule r : parent.rules) {
            // Each report rule met replaces the one before, so the last met rule in list order
            // sets the report part; designated subject rules add their price when chosen.
            if ("report".equals(r.type)) { if (number >= r.subjectNum) report = new BigDecimal(r.price); }
            else if (chosen.contains(r.subjectId)) subjects = subjects.add(new BigDecimal(r.price));
        }
        // Example: designated A and B, goods in A, C and D give number 2; rules "2 subjects: 100"
        // then "3 subjects: 200", plus A at 50, give 150.
        return report.add(subjects);
    }

    Object subjectGoods(Map<String, String> p) {
        Goods parent = goods.get(p.get("parentId")), current = goods.get(p.get("goodsId"));
        // Both goods must exist and current must belong to parent.
        if (parent == null || current == null || !parent.id.equals(current.parentId)) return fail("商品不存在");
        Set<String> designated = new HashSet<>();
        List<Object> rules = new ArrayList<>();
        for (Rule r : parent.rules) {
            if (!"report".equals(r.type)) designated.add(r.subjectId);
            rules.add(m("type", r.type, "subjectNum", r.subjectNum, "price", r.price, "subjectId", nz(r.subjectId), "subjectName", classifyName(r.subjectId)));
        }
        Map<String, List<Object>> bySubject = new LinkedHashMap<>();
        for (Goods g : goods.values()) {
            // Siblings of other subjects than the current one, grouped by subject in goods order.
            if (parent.id.equals(g.parentId) && !g.subjectId.equals(current.subjectId)) {
                if (!bySubject.containsKey(g.subjectId)) bySubject.put(g.subjectId, new ArrayList<>());
                bySubject.get(g.subjectId).add(goodsCard(g));
            }
        }
        List<Object> select = new ArrayList<>(), assigned = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : bySubject.entrySet()) {
            boolean d = designated.contains(e.getKey());
            (d ? assigned : select).add(m("subjectId", e.getKey(), "subjectName", classifyName(e.getKey()), "isSubject", d, "goodsList", e.getValue()));
        }
        Object thisSubject = m("subjectId", current.subjectId, "subjectName", classifyName(current.subjectId),
                "isSubject", designated.contains(current.subjectId), "goodsList", Collections.singletonList(goodsCard(current)));
        return ok(m("thisSubjectModel", thisSubject, "ruleList", rules, "selectSubjectList", select, "isSubjectList", assigned,
                "isSubject", designated.contains(current.subjectId)), "");
    }

    Object courseInfo(Map<String, String> p) {
        Course c = courses.get(p.get("courseId"));
        // A section id is also accepted as courseId and stands for that section's course.
        if (c == null && sections.containsKey(p.get("courseId"))) c = sections.get(p.get("courseId")).course;
        if (c == null) return fail("课程不存在");
        User u = users.get(p.get("userId"));
        List<Object> todayList = new ArrayList<>();
        // Day 0 means the section is dated today.
        for (Section s : sectionsOf(c)) if (s.day == 0) todayList.add(sectionJson(s, u));
        return ok(m("course", m("id", c.id, "name", c.name, "studyHour", finished(u, sectionsOf(c)), "classHour", sectionsOf(c).size()),
                "todayCourseList", todayList, "sectionList", outline(c, u, false),
                "courseTeach", m("name", c.teach.get("name"), "teachPng", c.teach.get("teachPng"))), "");
    }

    /** Chapters with their sections (only those with a video when downloadable). */
    List<Object> outline(Course c, User u, boolean downloadable) {
        List<Object> list = new ArrayList<>();
        for (Chapter ch : c.chapters) {
            List<Object> children = new ArrayList<>();
            boolean last = false;
            for (Section s : ch.sections) {
                // For downloads, sections without a video are skipped.
                if (downloadable && s.vid == null) continue;
                children.add(sectionJson(s, u));
                // A chapter is marked when it holds the section last studied in this course.
                last |= u != null && s.id.equals(u.lastStudy.get(c.id));
            }
            // Chapters left empty by the filter are dropped; classHour still counts all of a
            // chapter's sections.
            if (children.isEmpty()) continue;
            list.add(m("id", ch.id, "name", ch.name, "courseId", c.id, "classHour", ch.sections.size(), "finishHour", finished(u, ch.sections),
                    "isLastStudy", last, "childSections", children));
        }
        return list;
    }

    Map<String, Object> sectionJson(Section s, User u) {
        Teacher t = teachers.get(s.teacherId);
        return m("id", s.id, "courseId", s.course.id, "courseName", s.course.name, "parentId", s.chapter.id, "parentName", s.chapter.name,
                "name", s.name, "type", s.type, "liveStatus", nz(s.liveStatus), "isTodayLive", "3".equals(s.type) && s.day == 0,
                "isRecommend", s.free ? 1 : 0, "teacherName", t == null ? "" : t.name,
                "startTimeStr", LocalDate.now().plusDays(s.day).format(DateTimeFormatter.ofPattern("MM月dd日")) + " " + s.start,
                "endTimeStr", s.end, "time", s.start, "duration", nz(s.duration), "videoUrl", nz(s.vid),
                "fileSizeList", s.vid == null ? Collections.emptyList() : Collections.singletonList(s.size),
                "studyStatus", u == null || !u.study.containsKey(s.id) ? 0 : u.study.get(s.id),
                "isLastStudy", u != null && s.id.equals(u.lastStudy.get(s.course.id)), "commentNum", commentsOf("section", s.id).size());
    }

    Object checkSection(Map<String, String> p, String base) {
        Section s = sections.get(p.get("sectionId"));
        if (s == null) return fail("课程不存在");
        User u = users.get(p.get("userId"));
        // A free section is open to anyone, even without a user; others need a valid purchase.
        boolean allowed = s.free || u != null && owns(u, s.course);
        // s.type must be a number, or the request gets a failure reply.
        Map<String, Object> r = m("isOk", allowed, "type", Integer.parseInt(s.type), "sectionId", s.id);
        // A refused section is still a success reply, with isOk false.
        if (!allowed) return ok(r, "请先购买");
        r.put("liveStatus", nz(s.liveStatus));
        r.put("roomId", nz(s.roomId));
        r.put("appSecret", nz(s.appSecret));
        r.put("videoUrl", nz(s.vid));
        r.put("mobileVideoUrl", s.vid == null ? "" : base + "video/" + s.vid + ".mp4");
        // Progress is recorded only when something can play: a video or a live stream that is on.
        if (u != null && (s.vid != null || "on".equals(s.liveStatus))) {
            // An existing status is kept, so opening a finished section doesn't set it back to 1.
            if (!u.study.containsKey(s.id)) u.study.put(s.id, 1);
            u.lastStudy.put(s.course.id, s.id);
        }
        return ok(r, "");
    }

    Object finishStudy(Map<String, String> p) {
        Section s = sections.get(p.get("sectionId"));
        User u = users.get(p.get("userId"));
        if (u == null) return fail("请先登录");
        if (s == null) return fail("课程不存在");
        if (!s.free && !owns(u, s.course)) return fail("请先购买");
        // Finishing marks status 2 whether or not the section was opened first.
        u.study.put(s.id, 2);
        u.lastStudy.put(s.course.id, s.id);
        return ok(null, "已完成学习");
    }

    Object downList(Map<String, String> p) {
        User u = users.get(p.get("userId"));
        Course c = courses.get(p.get("courseId"));
        if (u == null) return fail("请先登录");
        if (c == null) return fail("课程不存在");
        if (!owns(u, c)) return fail("请先购买");
        // The outline without sections lacking a video, for owned courses only.
        return ok(outline(c, u, true), "");
    }

    Object calendar(Map<String, String> p) {
        User u = users.get(p.get("userId"));
        if (u == null) return fail("请先登录");
        // A missing or bad year or month becomes 0, which matches no date, so the reply is empty.
        int year = num(p.get("year"), 0), month = num(p.get("month"), 0);
        // A TreeMap keeps days in numeric order.
        Map<Integer, List<Section>> days = new TreeMap<>();
        for (Course c : owned(u)) {
            for (Section s : sectionsOf(c)) {
                LocalDate d = LocalDate.now().plusDays(s.day);
                if (d.getYear() == year && d.getMonthValue() == month) {
                    if (!days.containsKey(d.getDayOfMonth())) days.put(d.getDayOfMonth(), new ArrayList<>());
                    days.get(d.getDayOfMonth()).add(s);
                }
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<Integer, List<Section>> e : days.entrySet()) {
            List<Object> list = new ArrayList<>();
            for (Section s : e.getValue()) list.add(sectionJson(s, u));
            // A day has studyStatus 1 when every one of its sections is finished.
            result.put(String.valueOf(e.getKey()), m("studyStatus", finished(u, e.getValue()) == e.getValue().size() ? 1 : 0, "sectionList", list));
        }
        return ok(result, "");
    }

    Object hasToday(Map<String, String> p) {
        User u = users.get(p.get("userId"));
        if (u == null) return fail("请先登录");
        // Stops at the first owned section dated today.
        for (Course c : owned(u)) for (Section s : sectionsOf(c)) if (s.day == 0) return ok(true, "");
        return ok(false, "");
    }

    Object today(Map<String, String> p) {
        User u = users.get(p.get("userId"));
        if (u == null) return fail("请先登录");
        // Groups today's sections by start time; as text, "09:00" sorts before "14:00", as long as
        // times are zero-padded.
        Map<String, List<Object>> byTime = new TreeMap<>();
        List<Object> myCourses = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Course c : owned(u)) {
            for (Section s : sectionsOf(c)) {
                if (s.day != 0) continue;
                if (!byTime.containsKey(s.start)) byTime.put(s.start, new ArrayList<>());
                byTime.get(s.start).add(sectionJson(s, u));
            }
            List<Section> all = sectionsOf(c);
            // Owned courses always have an expiry, so the unboxing can't meet null; days left
            // round up: 1.5 days gives 2.
            long expiry = u.courses.get(c.id), daysLeft = (expiry - now + DAY - 1) / DAY;
            List<Object> teacherList = new ArrayList<>();
            Set<String> seen = new HashSet<>();
            // Each teacher is listed once per course, in section order.
            for (Section s : all) if (seen.add(s.teacherId)) teacherList.add(teacherJson(teachers.get(s.teacherId)));
            myCourses.add(m("id", c.id, "name", c.name, "professionName", classifyName(c.subjectId), "studyHour", finished(u, all),
                    "classHour", all.size(), "isFinish", finished(u, all) == all.size(), "showTime", daysLeft <= 7 ? 2 : daysLeft <= 30 ? 1 : 0,
                    "loseTime", daysLeft <= 7 ? String.valueOf(daysLeft) : LocalDate.now().plusDays(daysLeft).toString(), "teacherList", teacherList));
        }
        List<Object> todayCourse = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : byTime.entrySet()) todayCourse.add(m("time", e.getKey(), "sectionModelList", e.getValue()));
        return ok(m("todayCourse", todayCourse, "courseList", myCourses), "");
    }

    // ---- orders ----

    Object createOrder(Map<String, String> p) {
        User u = users.get(p.get("userId"));
        if (u == null) return fail("请先登录");
        int sellType = num(p.get("sellType"), 2);
        List<Goods> list = new ArrayList<>();
        // An empty goodsIds splits into one empty id, which fails as an unknown goods.
        for (String id : nz(p.get("goodsIds")).split(",")) {
            Goods g = goods.get(id.trim());
            // Unknown and repeated ids are refused.
            if (g == null || list.contains(g)) return fail("商品不存在");
            // A group parent has children and can't be bought itself.
            for (Goods child : goods.values()) if (g.id.equals(child.parentId)) return fail("商品不存在");
            if (g.courseId != null && owns(u, courses.get(g.courseId))) return fail("您已购买过" + g.name);
            // Sold counts seeded and paid sales, so unpaid orders don't reserve stock.
            if (sold(g) >= g.limitSellNum) return fail(g.name + "已售罄");
            list.add(g);
        }
        // The group is taken from the first goods; a joint order needs all goods in it.
        Goods parent = goods.get(list.get(0).parentId);
        if (sellType == 1) {
            Set<String> subjects = new HashSet<>();
            for (Goods g : list) {
                // A joint order needs goods of one group with distinct subjects, and at least two
                // of them.
                if (parent == null || !parent.id.equals(g.parentId) || !subjects.add(g.subjectId)) return fail("联报商品有误");
            }
            if (list.size() < 2) return fail("两科起报");
        } else if (list.size() != 1) {
            return fail("商品不存在");
        }
        Order o = new Order();
        o.type = "course";
        // One book goods makes the whole order a book order, which needs an address.
        for (Goods g : list) if ("book".equals(g.type)) o.type = "book";
        if ("book".equals(o.type)) {
            Address a = addresses.get(p.get("addressId"));
            if (a == null || !u.id.equals(a.userId)) return fail("请选择收货地址");
            o.addressId = a.id;
        }
        // Today's date as yyyyMMdd followed by the next seq value.
        o.requestId = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + (++seq);
        o.userId = u.id;
        o.sellType = sellType;
        o.goods = list;
        o.createTime = now();
        o.total = BigDecimal.ZERO;
        for (Goods g : list) o.total = o.total.add(new BigDecimal(g.labelPrice));
        // Only joint orders get a discount, never more than the total.
        o.coupon = sellType == 1 ? uniteDiscount(parent, list).min(o.total) : BigDecimal.ZERO;
        orders.put(o.requestId, o);
        return ok(orderJson(o), "下单成功");
    }

    Map<String, Object> orderJson(Order o) {
        List<Object> details = new ArrayList<>();
        StringBuilder names = new StringBuilder(), ids = new StringBuilder();
        for (Goods g : o.goods) {
            details.add(m("goodsId", g.id, "goodsName", g.name, "goodsPrice", g.labelPrice, "goodsLogo", g.logo, "subjectId", g.subjectId, "type", g.type));
            names.append(names.length() > 0 ? "," : "").append(g.name);
            ids.append(ids.length() > 0 ? "," : "").append(g.id);
        }
        // amount is the sum to pay: orderAmount minus couponAmount.
        return m("id", o.requestId, "requestId", o.requestId, "trxStatus", o.status, "optionStatus", "SUCCESS".equals(o.status) ? "y" : "n",
                "amount", money(o.total.subtract(o.coupon)), "orderAmount", money(o.total), "couponAmount", money(o.coupon),
                "couponInfo", o.coupon.signum() > 0 ? "联报优惠" : "", "createTime", o.createTime, "payTime", o.payTime, "payType", o.payType,
                "sellType", o.sellType, "type", o.type, "goodsId", ids.toString(), "goodsName", names.toString(), "goodsPrice", money(o.total),
                "goodsLogo", o.goods.get(0).logo, "subjectId", o.goods.get(0).subjectId, "detailList", details);
    }

    Object listOrders(Map<String, String> p) {
        User u = users.get(p.get("userId"));
        if (u == null) return fail("请先登录");
        // isSend=true keeps only paid book orders, the ones that have shipments.
        boolean toReceive = "true".equals(p.get("isSend"));
        List<Object> list = new ArrayList<>();
        for (String id : getOrderIds(u.id)) {
            Order o = orders.get(id);
            if (!toReceive || "SUCCESS".equals(o.status) && "book".equals(o.type)) list.add(orderJson(o));
        }
        return ok(m("page", pageInfo(list.size()), "trxOrderList", slice(list, num(p.get("page.currentPage"), 1))), "");
    }

    Object cancelOrders(Map<String, String> p) {
        User u = users.get(p.get("userId"));
        if (u == null) return fail("请先登录");
        List<Order> list = new ArrayList<>();
        // Every id is checked before any is cancelled, so one bad id cancels none.
        for (String id : nz(p.get("requestIds")).split(",")) {
            Order o = orders.get(id.trim());
            if (o == null || !u.id.equals(o.userId) || !"INIT".equals(o.status)) return fail("订单无法取消");
            list.add(o);
        }
        for (Order o : list) o.status = "CANCEL";
        return ok(null, "取消成功");
    }

    Object payInfo(Map<String, String> p) {
        Order o = orders.get(p.get("requestId"));
        if (o == null) return fail("订单不存在");
        if (!"INIT".equals(o.status)) return fail("订单已支付或已取消");
        // time is in seconds; the nonce is the first 16 hex digits of an MD5 of the order id and
        // time.
        String amount = money(o.total.subtract(o.coupon)), time = String.valueOf(System.currentTimeMillis() / 1000), nonce = md5(o.requestId + time).substring(0, 16);
        return ok(m("aliPayOrderInfo", "out_trade_no=" + o.requestId + "&total_amount=" + amount + "&subject=" + o.goods.get(0).name,
                "wxPayMap", m("appid", "stand-in", "partnerid", "stand-in", "prepayid", "prepay" + o.requestId, "noncestr", nonce,
                        "timestamp", time, "paySign", md5(o.requestId + nonce + time))), "");
    }

    Object orderExpress(Map<String, String> p) {
        User u = users.get(p.get("userId"));
        Order o = orders.get(p.get("requestId"));
        if (u == null) return fail("请先登录");
        if (o == null || !u.id.equals(o.userId)) return fail("订单不存在");
        List<Object> list = new ArrayList<>();
        for (Express e : expressList) {
            // One row per shipment of this order, one per book goods.
            if (e.requestId.equals(o.requestId)) list.add(m("detailId", e.detailId, "goodsName", e.goodsName, "receiver", e.receiver,
                    "mobile", e.mobile, "address", e.address, "isSend", true, "logistics", e.company + " " + e.number));
        }
        return ok(list, "");
    }

    // ---- website, navigation, notices, feedback, comments ----

    Object appVersion(String base) {
        Map<String, String> v = data.appVersion;
        // The apk and url fields both point at this server's download path.
        String url = base + "download/" + v.get("apk");
        return ok(m("android_code", v.get("android_code"), "android_desc", v.get("android_desc"), "android_update", v.get("android_update"),
                "andtoid_flag", v.get("andtoid_flag"), "android_apk", url, "android_url", url), "");
    }

    Object poster(Map<String, String> source, String base) {
        // A copy, so prefixing jump_url with the base doesn't change the stored poster.
        Map<String, String> poster = new LinkedHashMap<>(source);
        poster.put("jump_url", base + poster.get("jump_url"));
        return ok(poster, "");
    }

    Object navigate(Map<String, String> p, String base) {
        User u = users.get(p.get("userId"));
        // A user with no professions gets an empty list, and every isUserProfession is false.
        List<String> mine = u == null || empty(u.professionIds) ? new ArrayList<>() : Arrays.asList(u.professionIds.split(","));
        List<Classify> ordered = new ArrayList<>();
        for (Classify c : data.classifies) if (c.type == 1) ordered.add(c);
        for (String id : mine) for (Classify c : data.classifies) if (c.type != 1 && c.id.equals(id)) ordered.add(c);
        // Type-1 classifies come first, then the user's professions in their order, then all the
        // rest; contains stops repeats.
        for (Classify c : data.classifies) if (!ordered.contains(c)) ordered.add(c);
        List<Object> list = new ArrayList<>();
        for (Classify c : ordered) {
            List<Object> banners = new ArrayList<>();
            for (Banner b : c.banners) {
                banners.add(m("id", b.id, "imgUrl", b.imgUrl, "jumpType", b.jumpType, "moreUrl", b.moreUrl == null ? "" : base + b.moreUrl,
                        "otherId", nz(b.otherId), "sellType", b.sellType));
            }
            list.add(m("id", c.id, "name", c.name, "type", c.type, "isUserProfession", mine.contains(c.id), "activityList", banners));
        }
        return ok(list, "");
    }

    List<Notice> noticesOf(User u, boolean sys) {
        List<Notice> list = new ArrayList<>();
        // System notices have an empty userId; personal ones need a user and match its id.
        for (Notice n : notices) if (sys ? empty(n.userId) : u != null && u.id.equals(n.userId)) list.add(n);
        list.sort((a, b) -> b.createTime.compareTo(a.createTime));
        return list;
    }

    Object listNotices(Map<String, String> p, String base) {
        User u = users.get(p.get("userId"));
        List<Notice> all = noticesOf(u, "sys".equals(p.get("type")));
        List<Object> list = new ArrayList<>();
        for (Notice n : all) {
            list.add(m("id", n.id, "type", n.type, "otherId", nz(n.otherId), "title", n.title, "info", n.info, "content", n.info,
                    "image", nz(n.image), "createTime", n.createTime, "moreUrl", n.moreUrl == null ? "" : base + n.moreUrl));
            // Every listed notice is marked read, not only the returned page.
            if (u != null) u.readNotices.add(n.id);
        }
        return ok(m("page", pageInfo(list.size()), "noticeList", slice(list, num(p.get("page.currentPage"), 1))), "");
    }

    Object noticeNum(Map<String, String> p) {
        User u = users.get(p.get("userId"));
        if (u == null) return fail("请先登录");
        int sys = 0, mine = 0;
        // Unread counts over system and personal notices, as strings.
        for (Notice n : noticesOf(u, true)) if (!u.readNotices.contains(n.id)) sys++;
        for (Notice n : noticesOf(u, false)) if (!u.readNotices.contains(n.id)) mine++;
        return ok(m("sysNum", String.valueOf(sys), "userNum", String.valueOf(mine)), "");
    }

    void addNotice(String userId, String title, String info) {
        Notice n = new Notice();
        // Ids are "n" plus the shared counter, so they don't clash with seeded ids that lack that
        // prefix.
        n.id = "n" + (++seq);
        n.userId = userId;
        n.type = "text";
        n.title = title;
        n.info = info;
        n.createTime = now();
        notices.add(n);
    }

    Object addFeedback(Map<String, String> p) {
        User u = users.get(p.get("userId"));
        if (u == null) return fail("请先登录");
        String content = nz(p.get("content")).trim();
        if (content.isEmpty()) return fail("请输入反馈的内容");
        // Length is counted after trimming.
        if (content.length() > 500) return fail("反馈内容不能超过500字");
        feedbacks.add(strings("userId", u.id, "content", content, "time", now()));
        return ok(null, "提交成功，感谢您的反馈");
    }

    List<Comment> commentsOf(String type, String otherId) {
        List<Comment> list = new ArrayList<>();
        // Type and otherId must both match; a goods comment is keyed by course id.
        for (Comment c : comments) if (c.type.equals(type) && c.otherId.equals(otherId)) list.add(c);
        list.sort((a, b) -> b.createTime.compareTo(a.createTime));
        return list;
    }

    Map<String, Object> commentJson(Comment c) {
        User u = users.get(c.userId);
        List<Object> replies = new ArrayList<>();
        if (c.replies != null) for (Map<String, String> r : c.replies) {
            // createTime "yyyy-MM-dd HH:mm:ss" cut to 16 characters drops the seconds.
            replies.add(m("username", r.get("username"), "content", r.get("content"), "createTimeStr", r.get("createTime").substring(0, 16)));
        }
        // A registered author shows their nickname, or a masked mobile: "12345678901" becomes
        // "123****8901"; an unknown author uses the stored name and avatar.
        String name = u == null ? nz(c.userName) : !empty(u.nickname) ? u.nickname : u.mobile.substring(0, 3) + "****" + u.mobile.substring(7);
        return m("id", c.id, "userId", nz(c.userId), "username", name, "avatar", u == null ? nz(c.avatar) : nz(u.avatar), "type", c.type,
                "content", c.content, "createTimeStr", c.createTime.substring(0, 16), "praiseNum", "0", "isPraise", "n", "childList", replies);
    }

    Object listComments(Map<String, String> p) {
        List<Comment> all = commentsOf(nz(p.get("type")), nz(p.get("otherId")));
        String me = nz(p.get("queryUserId"));
        List<Object> list = new ArrayList<>(), mine = new ArrayList<>();
        for (Comment c : all) {
            list.add(commentJson(c));
            // commentTopList holds all of the querying user's comments on the target, unpaged.
            if (!me.isEmpty() && me.equals(c.userId)) mine.add(commentJson(c));
        }
        return ok(m("page", pageInfo(list.size()), "commentTopList", mine, "commentList", slice(list, num(p.get("page.currentPage"), 1))), "");
    }

    Object addComment(Map<String, String> p) {
        User u = users.get(p.get("userId"));
        if (u == null) return fail("请先登录");
        String type = nz(p.get("type")), otherId = nz(p.get("otherId")), content = nz(p.get("content")).trim();
        // A goods comment must name a course id and a section comment a section id.
        if (!("goods".equals(type) && courses.containsKey(otherId) || "section".equals(type) && sections.containsKey(otherId))) return fail("评价对象不存在");
        if (content.isEmpty()) return fail("请输入评论内容");
        if (content.length() > 200) return fail("评论内容不能超过200字");
        // Each user may comment once per target.
        for (Comment c : commentsOf(type, otherId)) if (u.id.equals(c.userId)) return fail("您已经评价过了");
        Comment c = new Comment();
        // Ids are "m" plus the shared counter.
        c.id = "m" + (++seq);
        c.userId = u.id;
        c.type = type;
        c.otherId = otherId;
        c.content = content;
        c.createTime = now();
        comments.add(c);
        return ok(commentJson(c), "评价成功");
    }

    // ---- Polyv stand-in paths ----

    Object polyv(String path, Map<String, String> p, String base) {
        Section live = null, video = null;
        for (Section s : sections.values()) {
            // The live section is matched by channelId against roomId and the video by vid; the
            // last match in section order wins.
            if (s.roomId != null && s.roomId.equals(p.get("channelId"))) live = s;
            if (s.vid != null && s.vid.equals(p.get("vid"))) video = s;
        }
        switch (path) {
            case "/polyv/login/check":
                // The channel must exist and its appSecret equal the one sent.
                if (live == null || !live.appSecret.equals(p.get("appSecret"))) return m("code", 403, "message", "频道不存在或密钥错误");
                // A vid, when sent, must be the live section's own.
                if (!empty(p.get("vid")) && !p.get("vid").equals(live.vid)) return m("code", 404, "message", "视频不存在");
                return m("code", 200, "message", "", "data", m("chatDomain", base + "polyv/chat", "chatApiDomain", base + "polyv/chat"));
            case "/polyv/live/status":
                if (live == null) return m("code", 404, "message", "频道不存在");
                // liveStatus "on" reads as live, "start" as waiting and any other value as end.
                String status = "on".equals(live.liveStatus) ? "live" : "start".equals(live.liveStatus) ? "waiting" : "end";
                return m("code", 200, "message", "", "data", status + ",alone");
            case "/polyv/live/classDetail":
                if (live == null) return m("code", 404, "message", "频道不存在");
                return m("code", 200, "message", "", "data", m("rtcType", "urtc"));
            case "/polyv/playback/type":
                if (video == null) return m("code", 404, "message", "视频不存在");
                return m("code", 200, "message", "", "data", m("liveType", 0));
            default:
                return m("code", 404, "message", "not found");
        }
    }

    // ---- pages, images, files ----

    String page(String name, String base) {
        StringBuilder b = new StringBuilder();
        if (name.equals("agreement.html")) {
            b.append("<h2>用户协议</h2><p>欢迎使用学海课堂。注册即表示您同意本协议。</p>")
                    .append("<p>一、您应妥善保管账号和密码。</p><p>二、课程内容仅供个人学习使用，不得传播。</p><p>三、我们依法保护您的个人信息。</p>");
        } else if (name.equals("about.html")) {
            b.append("<h2>关于我们</h2><p>学海课堂提供考研在线课程：直播、录播、课程下载与学习日历。</p>")
                    .append("<p>最新版本号：").append(esc(data.appVersion.get("android_code"))).append("</p>");
        } else if (name.startsWith("notice/")) {
            Notice n = null;
            // The notice id follows "notice/"; the last notice with that id is shown.
            for (Notice x : notices) if (x.id.equals(name.substring(7))) n = x;
            if (n == null) return null;
            b.append("<h2>").append(esc(n.title)).append("</h2><p>").append(esc(n.createTime)).append("</p>");
            if (!empty(n.image)) b.append("<img src=\"").append(base).append("images/").append(esc(n.image)).append("\" style=\"width:100%\">");
            b.append("<p>").append(esc(n.info)).append("</p>");
        } else if (name.startsWith("logistics/")) {
            Express e = null;
            // The shipment is found by detailId after "logistics/".
            for (Express x : expressList) if (x.detailId.equals(name.substring(10))) e = x;
            if (e == null) return null;
            b.append("<h2>").append(esc(e.company)).append(" ").append(esc(e.number)).append("</h2><p>").append(esc(e.goodsName))
                    .append("</p><p>收货人：").append(esc(e.receiver)).append(" ").append(esc(e.mobile)).append("</p><p>").append(esc(e.address)).append("</p><ul>");
            // One more step of the trace shows every two minutes after payment.
            for (int i = e.traces.size() - 1; i >= 0; i--) {
                // Steps go from last to first, so the newest shows on top: paid at 10:00 with
                // three steps and now at 10:03, the 10:02 step shows above the 10:00 one.
                LocalDateTime at = LocalDateTime.parse(e.time, TIME).plusMinutes(2L * i);
                if (!at.isAfter(LocalDateTime.now())) b.append("<li>").append(at.format(TIME)).append(" ").append(esc(e.traces.get(i))).append("</li>");
            }
            b.append("</ul>");
        } else if (name.startsWith("share/")) {
            Goods g = goods.get(name.substring(6));
            if (g == null) return null;
            b.append("<img src=\"").append(base).append("images/").append(esc(g.logo)).append("\" style=\"width:100%\"><h2>").append(esc(g.name))
                    .append("</h2><p>").append(esc(g.labels)).append("</p><p>价格：¥").append(esc(g.labelPrice)).append("　已售").append(sold(g))
                    .append("人</p>").append(g.content).append("<p>授课老师：");
            // Every teacher id of the goods must exist.
            for (String t : g.teacherIds) b.append(esc(teachers.get(t).name)).append(" ");
            b.append("</p>");
        } else {
            // Unknown names give null, which handle turns into a 404.
            return null;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>学海课堂</title></head><body>"
                + b + "</body></html>";
    }

    Section video(String vid) {
        synchronized (this) {
            // Scans under the server lock, since handle calls this outside it.
            for (Section s : sections.values()) if (vid.equals(s.vid)) return s;
        }
        return null;
    }

    /** A solid placeholder PNG, its colour picked by the path. */
    byte[] image(String path) throws IOException {
        synchronized (images) {
            byte[] png = images.get(path);
            // floorMod keeps the index non-negative when hashCode is negative; each path's image
            // is rendered once and cached.
            if (png == null) images.put(path, png = png(160, 120, COLORS[Math.floorMod(path.hashCode(), COLORS.length)]));
            return png;
        }
    }

    static byte[] png(int w, int h, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            // Each row is a filter byte of 0, meaning none, then RGB for each pixel; all rows are
            // equal, so one buffer serves every row.
            byte[] row = new byte[1 + w * 3];
            for (int x = 0; x < w; x++) { row[1 + 3 * x] = (byte) (rgb >> 16); row[2 + 3 * x] = (byte) (rgb >> 8); row[3 + 3 * x] = (byte) rgb; }
            for (int y = 0; y < h; y++) z.write(row);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        // Width and height as 4-byte big-endian values whose upper two bytes are zero, so both
        // stay under 65536; then bit depth 8, colour type 2 for RGB, and no interlace.
        chunk(out, "IHDR", new byte[]{0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        // Big-endian length of the body only, not the type or CRC.
        out.write(new byte[]{(byte) (body.length >> 24), (byte) (body.length >> 16), (byte) (body.length >> 8), (byte) body.length});
        CRC32 crc = new CRC32();
        // The checked stream passes bytes on to out while updating the CRC, which covers type and
        // body but not length, as PNG requires.
        CheckedOutputStream c = new CheckedOutputStream(out, crc);
        c.write(type.getBytes(StandardCharsets.US_ASCII));
        c.write(body);
        long v = crc.getValue();
        out.write(new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v});
    }

    /** The update package: a small zip made once (a stand-in, not an installable build). */
    synchronized byte[] apk() throws IOException {
        // Built once and kept, so range requests see the same bytes; the random filler differs
        // between server instances.
        if (apk == null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("README.txt"));
                zip.write(("Stand-in update package, version " + data.appVersion.get("android_code") + "\n").getBytes(StandardCharsets.UTF_8));
                zip.putNextEntry(new ZipEntry("assets/filler.bin"));
                byte[] filler = new byte[64 * 1024];
                random.nextBytes(filler);
                zip.write(filler);
            }
            apk = out.toByteArray();
        }
        return apk;
    }

    // ---- helpers ----

    User byMobile(String mobile) {
        // Linear search; the first user with that mobile is returned.
        for (User u : users.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    boolean perfect(User u) {
        // A profile is complete when all seven fields are non-empty.
        return !empty(u.avatar) && !empty(u.nickname) && !empty(u.gender) && !empty(u.examSchoolId) && !empty(u.examMajorId)
                && !empty(u.userClass) && !empty(u.professionIds);
    }

    Map<String, Object> loginEntity(User u) {
        return m("userId", u.id, "mobile", u.mobile, "currentTime", String.valueOf(u.loginTime), "teacherId", "", "isPerfect", !perfect(u),
                "nickname", nz(u.nickname), "avatar", nz(u.avatar), "gender", nz(u.gender), "examSchoolName", schoolName(u.examSchoolId),
                "examMajorName", majorName(u.examMajorId), "userClass", nz(u.userClass), "professionIds", nz(u.professionIds),
                "professionNames", professionNames(u));
    }

    boolean validProfessions(String ids) {
        if (empty(ids)) return false;
        String[] list = ids.split(",");
        // At most three ids with no repeats: "a,b,a" and four ids both fail.
        if (list.length > 3 || new HashSet<>(Arrays.asList(list)).size() != list.length) return false;
        for (String id : list) {
            boolean found = false;
            // Each id must name a classify whose type is not 1.
            for (Classify c : data.classifies) found |= c.type != 1 && c.id.equals(id);
            if (!found) return false;
        }
        return true;
    }

    String professionNames(User u) {
        StringBuilder b = new StringBuilder();
        // Names are joined with "|"; an unknown id adds an empty name.
        if (!empty(u.professionIds)) for (String id : u.professionIds.split(",")) b.append(b.length() > 0 ? "|" : "").append(classifyName(id));
        return b.toString();
    }

    String classifyName(String id) {
        for (Classify c : data.classifies) if (c.id.equals(id)) return c.name;
        return "";
    }

    String schoolName(String id) {
        for (Named group : data.schools) for (Named s : group.schools) if (s.id.equals(id)) return s.name;
        return "";
    }

    String majorName(String id) {
        for (Named m : data.majors) if (m.id.equals(id)) return m.name;
        return "";
    }

    static boolean owns(User u, Course c) {
        Long expiry = u.courses.get(c.id);
        // A purchase counts only while its expiry is still in the future.
        return expiry != null && expiry > System.currentTimeMillis();
    }

    List<Course> owned(User u) {
        List<Course> list = new ArrayList<>();
        for (Course c : courses.values()) if (owns(u, c)) list.add(c);
        return list;
    }

    static List<Section> sectionsOf(Course c) {
        List<Section> list = new ArrayList<>();
        for (Chapter ch : c.chapters) list.addAll(ch.sections);
        return list;
    }

    static int finished(User u, List<Section> list) {
        int n = 0;
        // Integer.valueOf(2).equals also handles a section with no status.
        if (u != null) for (Section s : list) if (Integer.valueOf(2).equals(u.study.get(s.id))) n++;
        return n;
    }

    int sold(Goods g) {
        int n = g.sold;
        // Each paid order containing the goods adds one, however many goods it holds.
        for (Order o : orders.values()) if ("SUCCESS".equals(o.status) && o.goods.contains(g)) n++;
        return n;
    }

    static Map<String, Object> pageInfo(int total) {
        // At least one page even when empty: 0 results give 1 page, 25 give 3.
        return m("totalPageSize", Math.max(1, (total + PAGE_SIZE - 1) / PAGE_SIZE), "totalResultSize", total);
    }

    static List<Object> slice(List<Object> list, int page) {
        // Page 3 of 25 results gives items 20 to 24; a page of 0 or less is read as page 1, and a
        // page past the end gives an empty list.
        int from = Math.max(0, (page - 1) * PAGE_SIZE);
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + PAGE_SIZE)));
    }

    static Map<String, Object> ok(Object entity, String message) {
        Map<String, Object> r = m("success", true, "message", message);
        // A null entity is left out of the reply.
        if (entity != null) r.put("entity", entity);
        return r;
    }

    static Map<String, Object> fail(String message) {
        return m("success", false, "message", message);
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        // Arguments alternate String key and value; an odd count runs past the array and throws.
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static Map<String, String> strings(String... kv) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put(kv[i], kv[i + 1]);
        return map;
    }

    static String money(BigDecimal v) {
        // "100.50" becomes "100.5" and "1E+2" becomes "100"; any zero is "0".
        return v.signum() == 0 ? "0" : v.stripTrailingZeros().toPlainString();
    }

    static int num(String s, int def) {
        try {
            // A null string throws inside the try and so also gives def.
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /**
     * Eleven digits starting with 1.
     */
    static boolean isMobile(String s) { return s != null && s.matches("1\\d{10}"); }

    static boolean empty(String s) { return s == null || s.isEmpty(); }

    static String nz(String s) { return s == null ? "" : s; }

    static String now() { return LocalDateTime.now().format(TIME); }

    /**
     * '&' is replaced first so the entities added after it aren't escaped again.
     */
    static String esc(String s) { return nz(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }
}
