/*
 * Stand-in for the app's backend: answers the URLs of net/NetUrl.java on the JDK's
 * com.sun.net.httpserver, with all state in memory, seeded from stubs/server/seed.json (system
 * property yplus.seed names another file), whose pictures are in the files folder beside it. The
 * SMS gateway is a stand-in that only logs the code (tests read it with lastSmsCode), and payment
 * is a billing stand-in that answers unpaid unless test code calls setBillingPaid(true).
 * Run standalone: java -cp <test-classes>:<fastjson jar> com.velritix.yplus.server.YplusServer [port]
 */
package com.velritix.yplus.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

public class YplusServer {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final String V1 = "/yoa/api/v1/", MGR = "/yoa/api/manager/";
    private static final int NOT_LOGGED_IN = 1000, BAD_PHONE = 1001, PHONE_TAKEN = 1002, BAD_SMS_CODE = 1003,
            NO_ACCOUNT = 1004, UNPAID = 2001;

    private interface Api {
        JSONObject call(Form f, JSONObject me);
    }

    /** A refusal: answered as {"code": code, "message": message}. */
    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One dated instance of a course template. */
    private static class Slot {
        JSONObject t;
        LocalDateTime start, end;
    }

    private final Path seedPath = Paths.get(System.getProperty("yplus.seed", "stubs/server/seed.json"));
    private final JSONObject seed;
    private final Map<String, Api> apis = new HashMap<>();
    private final Set<String> memberApis = new HashSet<>();
    private final Map<String, JSONObject> accounts = new HashMap<>();   // by phone
    private final Map<String, JSONObject> tokens = new HashMap<>();     // access token -> account
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<JSONObject> feedbacks = new ArrayList<>();
    private final Random random = new SecureRandom();
    private int nextId = 1000;
    private volatile boolean billingPaid;
    private HttpServer http;

    public YplusServer() {
        try {
            seed = JSON.parseObject(new String(Files.readAllBytes(seedPath), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (Object a : seed.getJSONArray("users")) addAccount((JSONObject) a);
        routes();
    }

    public static void main(String[] args) {
        int port = new YplusServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8123);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + port + "/");
    }

    /** Starts on 127.0.0.1 (port 0 = a free port) and returns the port. */
    public synchronized int start(int port) {
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return getPort();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The SMS code last sent to this phone and not used yet, or null. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Billing stand-in: payments fail unless test code sets this to true. */
    public void setBillingPaid(boolean paid) {
        billingPaid = paid;
    }

    /** Stored feedback, each with phone, type and content. */
    public synchronized List<Map<String, Object>> feedbacks() {
        return new ArrayList<Map<String, Object>>(feedbacks);
    }

    private void routes() {
        pub(MGR + "login", this::login);
        pub(V1 + "user/register.jsp", this::register);
        pub(V1 + "user/sms_code.jsp", this::smsCode);
        pub(V1 + "user/pwd_reset.jsp", this::pwdReset);
        pub(V1 + "user/agreement_get.jsp", this::agreement);
        mem(V1 + "user/pwd_update.jsp", this::pwdUpdate);
        mem(V1 + "user/phone_update.jsp", this::phoneUpdate);
        mem(V1 + "user/user_update.jsp", this::userUpdate);
        mem(V1 + "user/feedback.jsp", this::feedback);
        mem(MGR + "getUserClubCard", this::clubCards);
        mem(V1 + "user/list_delay_card.jsp", this::delayCards);
        mem(MGR + "getUserCourseCard", (f, me) -> list(me.getJSONArray("course_cards"), f));
        mem(V1 + "user/certificate_list.jsp", (f, me) -> list(me.getJSONArray("certificates"), f));
        mem(V1 + "user/card_delay.jsp", this::cardDelay);
        mem(MGR + "extendNumber", this::extendNumber);
        pub(V1 + "course/club_list.jsp", (f, me) -> list(seed.getJSONArray("clubs"), f));
        pub(V1 + "course/course_list.jsp", this::courses);
        pub(V1 + "course/course_list_search.jsp", this::search);
        mem(V1 + "course/list_order.jsp", this::appointments);
        mem(V1 + "course/order_list.jsp", this::weekAppointments);
        mem(MGR + "booking/submit", this::book);
        mem(MGR + "booking/cancel", this::cancelBooking);
        pub(V1 + "goods/list_type.jsp", (f, me) -> list(seed.getJSONObject("goods").getJSONArray(f.get("type")), f));
        pub(V1 + "goods/list_course_card_by_type.jsp", (f, me) -> list(seed.getJSONObject("school").getJSONArray(f.get("type")), f));
        pub(V1 + "activity/list.jsp", (f, me) -> list(seed.getJSONArray("activities"), f));
        pub(V1 + "top/top_list.jsp", (f, me) -> ok("获取成功", seed.getJSONObject("home")));
        mem(V1 + "goods/goods_submit.jsp", this::goodsSubmit);
        mem(V1 + "goods/order_cancel.jsp", this::orderCancel);
        mem(V1 + "goods/order_pay.jsp", this::orderPay);
        mem(MGR + "my/orders", this::orders);
    }

    private void pub(String path, Api api) {
        apis.put(path, api);
    }

    private void mem(String path, Api api) {
        apis.put(path, api);
        memberApis.add(path);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Form f = new Form(ex);
            if (path.startsWith("/files/")) {
                byte[] b;
                synchronized (this) {
                    b = files.get(path.substring(7));
                }
                // The seed's pictures, in the files folder beside the seed.
                Path seedFile = seedPath.resolveSibling("files").resolve(Paths.get(path.substring(7)).getFileName());
                if (b == null && Files.isRegularFile(seedFile)) b = Files.readAllBytes(seedFile);
                send(ex, b == null ? 404 : 200, URLConnection.guessContentTypeFromName(path), b == null ? new byte[0] : b);
                return;
            }
            if (path.startsWith("/agreement/") || path.startsWith("/page/")) {
                String name = path.substring(path.lastIndexOf('/') + 1).replace(".html", "");
                String title = path.startsWith("/agreement/") ? seed.getJSONObject("agreements").getString(name) : name;
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                        + "<body><h1>" + title + "</h1><p>" + title + "</p></body></html>";
                send(ex, title == null ? 404 : 200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Api api = apis.get(path);
            if (api == null) {
                send(ex, 404, "text/plain", path.getBytes(StandardCharsets.UTF_8));
                return;
            }
            JSONObject answer;
            synchronized (this) {
                JSONObject me = tokens.get(f.get("access_token"));
                try {
                    if (me == null && memberApis.contains(path)) throw new Fail(NOT_LOGGED_IN, "登录已失效，请重新登录");
                    answer = api.call(f, me);
                } catch (Fail e) {
                    answer = err(e.code, e.getMessage());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    answer = err(1, "请求参数有误");
                }
            }
            String json = JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect);
            send(ex, 200, "application/json;charset=utf-8", json.replace("{host}", f.base).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---------------------------------------------------------------- envelope, paging, helpers

    private static JSONObject ok(String message, Object data) {
        JSONObject r = new JSONObject(true);
        r.put("code", 0);
        r.put("message", message);
        if (data != null) r.put("data", data);
        return r;
    }

    private static JSONObject err(int code, String message) {
        JSONObject r = new JSONObject(true);
        r.put("code", code);
        r.put("message", message);
        return r;
    }

    private static void check(boolean ok, int code, String message) {
        if (!ok) throw new Fail(code, message);
    }

    private static void check(boolean ok, String message) {
        check(ok, 1, message);
    }

    /** One page of all: request page_id (0 first) and limit; answer list, total and the next page_id (-1 at the end; past it, none). */
    private static JSONObject list(List<?> all, Form f) {
        if (all == null) all = new ArrayList<>();
        int limit = f.getInt("limit", Math.max(all.size(), 1)), pageId = f.getInt("page_id", 0);
        if (limit <= 0) limit = Math.max(all.size(), 1);
        int from = pageId < 0 ? all.size() : (int) Math.min((long) pageId * limit, all.size()), to = Math.min(from + limit, all.size());
        JSONObject data = new JSONObject(true);
        data.put("list", new ArrayList<>(all.subList(from, to)));
        data.put("total", all.size());
        data.put("page_id", to < all.size() ? pageId + 1 : -1);
        return ok("获取成功", data);
    }

    private static JSONObject find(JSONArray items, String key, String value) {
        if (items != null && value != null) {
            for (Object o : items) if (value.equals(((JSONObject) o).getString(key))) return (JSONObject) o;
        }
        return null;
    }

    private static List<JSONObject> items(JSONArray a) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : a) list.add((JSONObject) o);
        return list;
    }

    private static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    private static int num(JSONObject o, String key) {
        String v = o.getString(key);
        return v == null || v.isEmpty() ? 0 : Integer.parseInt(v);
    }

    private String newId(String prefix) {
        return prefix + (nextId++);
    }

    // ---------------------------------------------------------------- accounts

    private JSONObject addAccount(JSONObject a) {
        JSONObject u = a.getJSONObject("user");
        if (!u.containsKey("user_id")) u.put("user_id", newId(""));
        for (String k : new String[]{"nick_name", "profile_image_url", "gender", "birth", "email", "certificate_name"}) {
            if (u.getString(k) == null) u.put(k, "");
        }
        if (!a.containsKey("id_card")) {
            a.put("id_card", JSON.parseObject("{\"card_type\":\"\",\"card_name\":\"\",\"card_number\":\"\",\"card_authentication\":0}"));
        }
        for (String k : new String[]{"club_cards", "course_cards", "certificates", "bookings", "orders"}) {
            if (!a.containsKey(k)) a.put(k, new JSONArray());
        }
        // seed bookings name a template, a day offset from today and a status
        for (JSONObject b : items(a.getJSONArray("bookings"))) {
            String date = LocalDate.now().plusDays(b.getIntValue("days")).format(DAY);
            JSONObject card = find(a.getJSONArray("club_cards"), "number", b.getString("card_number"));
            b.put("id", newId("A"));
            b.put("number", "B" + b.getString("id"));
            b.put("time", String.valueOf(System.currentTimeMillis()));
            b.put("card_title", card == null ? "" : card.getString("title"));
            b.put("course_status", b.remove("status"));
            b.put("course_id", b.remove("course") + "_" + date);
            b.remove("days");
        }
        accounts.put(u.getString("phone"), a);
        return a;
    }

    private JSONObject userModel(JSONObject a, String token) {
        JSONObject m = new JSONObject(true);
        m.put("user", a.getJSONObject("user"));
        m.put("id_card", a.getJSONObject("id_card"));
        m.put("my_course", myCourse(a));
        m.put("access_token", token);
        return m;
    }

    /** Minutes booked or attended: in all, this week and next week (weeks start on Monday). */
    private JSONObject myCourse(JSONObject a) {
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        int total = 0, current = 0, next = 0;
        for (JSONObject b : items(a.getJSONArray("bookings"))) {
            int state = state(b);
            if (state != 1 && state != 2) continue;
            Slot s = slot(b.getString("course_id"));
            int minutes = s.t.getIntValue("minutes");
            long week = ChronoUnit.WEEKS.between(monday, s.start.toLocalDate().with(DayOfWeek.MONDAY));
            total += minutes;
            if (week == 0) current += minutes;
            if (week == 1) next += minutes;
        }
        JSONObject m = new JSONObject(true);
        m.put("course_time_total", total);
        m.put("booking_time_week_current", current);
        m.put("booking_time_week_next", next);
        return m;
    }

    private boolean useSmsCode(String phone, String code) {
        if (code == null || !code.equals(smsCodes.get(phone))) return false;
        smsCodes.remove(phone);
        return true;
    }

    private JSONObject login(Form f, JSONObject me) {
        JSONObject a = f.get("phone") == null ? null : accounts.get(f.get("phone"));
        check(a != null && a.getString("password").equals(f.get("password")), "手机号或密码错误");
        tokens.values().removeIf(x -> x == a);   // a new login ends the session elsewhere
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a);
        return ok("登录成功", userModel(a, token));
    }

    private JSONObject smsCode(Form f, JSONObject me) {
        String phone = f.get("phone");
        check(isPhone(phone), BAD_PHONE, "手机号格式不正确");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[SMS stand-in] code for " + phone + ": " + code);
        return ok("验证码已发送", null);
    }

    private JSONObject register(Form f, JSONObject me) {
        String phone = f.get("phone");
        check(isPhone(phone), BAD_PHONE, "手机号格式不正确");
        check(!accounts.containsKey(phone), PHONE_TAKEN, "该手机号已注册");
        check(f.get("password") != null, "请输入密码");
        check(useSmsCode(phone, f.get("sms_code")), BAD_SMS_CODE, "验证码错误");
        JSONObject a = new JSONObject(true);
        a.put("password", f.get("password"));
        JSONObject u = new JSONObject(true);
        u.put("phone", phone);
        u.put("nick_name", "用户" + phone.substring(7));
        a.put("user", u);
        addAccount(a);
        return ok("注册成功", null);
    }

    private JSONObject pwdReset(Form f, JSONObject me) {
        String phone = f.get("phone");
        check(isPhone(phone), BAD_PHONE, "手机号格式不正确");
        check(accounts.containsKey(phone), NO_ACCOUNT, "该手机号未注册");
        check(f.get("password") != null, "请输入密码");
        check(useSmsCode(phone, f.get("sms_code")), BAD_SMS_CODE, "验证码错误");
        accounts.get(phone).put("password", f.get("password"));
        return ok("密码重置成功", null);
    }

    private JSONObject pwdUpdate(Form f, JSONObject me) {
        check(me.getString("password").equals(f.get("password_old")), "原密码错误");
        check(f.get("password_new") != null, "请输入新密码");
        me.put("password", f.get("password_new"));
        return ok("密码修改成功", null);
    }

    private JSONObject phoneUpdate(Form f, JSONObject me) {
        String phone = f.get("phone_new");
        check(isPhone(phone), BAD_PHONE, "手机号格式不正确");
        check(!accounts.containsKey(phone), PHONE_TAKEN, "该手机号已注册");
        check(f.get("password_new") != null, "请输入密码");
        check(useSmsCode(phone, f.get("sms_code")), BAD_SMS_CODE, "验证码错误");
        JSONObject u = me.getJSONObject("user");
        accounts.remove(u.getString("phone"));
        u.put("phone", phone);
        me.put("password", f.get("password_new"));
        accounts.put(phone, me);
        return ok("手机号修改成功", null);
    }

    /** With access_token alone it answers the user's info; nick_name, birth or a profile_image_url part changes it. */
    private JSONObject userUpdate(Form f, JSONObject me) {
        JSONObject u = me.getJSONObject("user");
        boolean changed = false;
        for (String k : new String[]{"nick_name", "birth"}) {
            String v = f.fields.get(k);
            if (v == null) continue;
            v = v.trim();
            check(!k.equals("nick_name") || !v.isEmpty(), "昵称不能为空");
            if (k.equals("birth") && !v.isEmpty()) {
                try {
                    LocalDate.parse(v);
                } catch (RuntimeException e) {
                    throw new Fail(1, "生日格式应为 yyyy-MM-dd");
                }
            }
            u.put(k, v);
            changed = true;
        }
        String part = "profile_image_url";
        if (f.files.containsKey(part)) {
            String fileName = f.fileNames.get(part);
            String name = newId("avatar") + (fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : ".jpg");
            files.put(name, f.files.get(part));
            u.put("profile_image_url", "{host}files/" + name);
            changed = true;
        }
        return ok(changed ? "修改成功" : "获取成功", userModel(me, f.get("access_token")));
    }

    private JSONObject agreement(Form f, JSONObject me) {
        String id = f.get("agreement_id");
        String title = seed.getJSONObject("agreements").getString(id);
        check(title != null, "协议不存在");
        JSONObject a = new JSONObject(true);
        a.put("agreement_title", title);
        a.put("agreement_url", "{host}agreement/" + id + ".html");
        return ok("获取成功", a);
    }

    private JSONObject feedback(Form f, JSONObject me) {
        check(f.get("content") != null, "请输入反馈内容");
        JSONObject fb = new JSONObject(true);
        fb.put("phone", me.getJSONObject("user").getString("phone"));
        fb.put("type", f.get("type"));
        fb.put("content", f.get("content"));
        feedbacks.add(fb);
        return ok("提交成功", null);
    }

    // ---------------------------------------------------------------- member cards

    /** Whether the card can book a course at this club today. */
    private static boolean canBook(JSONObject card, String clubId) {
        String today = LocalDate.now().toString();
        int type = card.getIntValue("type");
        return card.getIntValue("status") == 1 && (type == 1 || type == 2 && num(card, "use_numbers") > 0)
                && card.getString("begin_date").compareTo(today) <= 0 && card.getString("end_date").compareTo(today) >= 0
                && card.getJSONArray("club_ids").contains(clubId);
    }

    private static boolean usableDelayCard(JSONObject card) {
        return card != null && card.getIntValue("type") == 3 && card.getIntValue("status") <= 1;
    }

    private JSONObject clubCards(Form f, JSONObject me) {
        String clubId = f.get("club_id"), memberType = f.get("member_type");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : items(me.getJSONArray("club_cards"))) {
            if (clubId != null && !canBook(c, clubId)) continue;
            if (memberType != null && !(memberType.equals(c.getString("member_type")) && c.getIntValue("status") <= 1)) continue;
            list.add(c);
        }
        return list(list, f);
    }

    private JSONObject delayCards(Form f, JSONObject me) {
        String goodsId = f.get("goods_id");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : items(me.getJSONArray("club_cards"))) {
            if (usableDelayCard(c) && (goodsId == null || goodsId.equals(c.getString("goods_id")))) list.add(c);
        }
        return list(list, f);
    }

    /** card_id is a delay card, delay_id the goods of the card it delays: that card gets the delay days. */
    private JSONObject cardDelay(Form f, JSONObject me) {
        JSONArray cards = me.getJSONArray("club_cards");
        JSONObject delay = find(cards, "id", f.get("card_id"));
        check(usableDelayCard(delay), "延期卡不可用");
        String goodsId = f.get("delay_id");
        check(goodsId != null && goodsId.equals(delay.getString("goods_id")), "延期卡不适用于该会员卡");
        JSONObject card = null;
        for (JSONObject c : items(cards)) {
            if (card == null && c.getIntValue("type") != 3 && c.getIntValue("status") <= 1 && goodsId.equals(c.getString("goods_id"))) card = c;
        }
        check(card != null, "没有可延期的会员卡");
        int days = num(delay, "delay_days");
        if (card.getIntValue("status") == 1) {
            card.put("end_date", LocalDate.parse(card.getString("end_date")).plusDays(days).toString());
        } else {
            card.put("use_days", String.valueOf(num(card, "use_days") + days));
        }
        delay.put("status", 5);
        return ok("延期成功", null);
    }

    /** The card gains the delay card's times and uses one extension; the delay card is used up. */
    private JSONObject extendNumber(Form f, JSONObject me) {
        JSONArray cards = me.getJSONArray("club_cards");
        JSONObject card = find(cards, "number", f.get("card_number"));
        if (card == null) card = find(cards, "id", f.get("card_number"));
        check(card != null && card.getIntValue("status") == 1 && card.getIntValue("extend_num") > 0, "该会员卡不能展期");
        JSONObject delay = find(cards, "number", f.get("extend_card_number"));
        check(usableDelayCard(delay), "延期卡不可用");
        int times = num(delay, "delay_numbers");
        card.put("use_numbers", String.valueOf(num(card, "use_numbers") + times));
        card.put("usable_times", String.valueOf(num(card, "usable_times") + times));
        card.put("extend_num", card.getIntValue("extend_num") - 1);
        delay.put("status", 5);
        return ok("展期成功", null);
    }

    // ---------------------------------------------------------------- courses and bookings

    /** The dated instance "<templateId>_<yyyyMMdd>", or null when the template does not run that day. */
    private Slot slot(String courseId) {
        int cut = courseId == null ? -1 : courseId.lastIndexOf('_');
        if (cut < 0) return null;
        Slot s = new Slot();
        s.t = find(seed.getJSONArray("schedule"), "id", courseId.substring(0, cut));
        LocalDate day;
        try {
            day = LocalDate.parse(courseId.substring(cut + 1), DAY);
        } catch (RuntimeException e) {
            return null;
        }
        if (s.t == null || !s.t.getJSONArray("days").contains(day.getDayOfWeek().getValue())) return null;
        s.start = day.atTime(LocalTime.parse(s.t.getString("start")));
        s.end = s.start.plusMinutes(s.t.getIntValue("minutes"));
        return s;
    }

    /** A booking's status now: 1 booked, 2 signed, 3 not signed (ended unsigned), 4 cancelled, 5 queued. */
    private int state(JSONObject b) {
        int status = b.getIntValue("course_status");
        Slot s = slot(b.getString("course_id"));
        if (status == 1 && s.end.isBefore(LocalDateTime.now())) return 3;
        if (status == 5 && s.start.isBefore(LocalDateTime.now())) return 4;   // the queue never reached it
        return status;
    }

    private JSONObject course(String id, JSONObject me) {
        Slot s = slot(id);
        if (s == null) return null;
        int booked = 0, queued = 0;
        String sign = "0";
        for (JSONObject a : accounts.values()) {
            for (JSONObject b : items(a.getJSONArray("bookings"))) {
                if (!id.equals(b.getString("course_id"))) continue;
                int state = state(b);
                if (state >= 1 && state <= 3) booked++;
                if (state == 5) queued++;
                if (a == me) sign = String.valueOf(state);
            }
        }
        JSONObject t = s.t, c = new JSONObject(true);
        c.put("id", id);
        for (String k : new String[]{"title", "type", "summary", "detail_url", "summary_img_url", "lanauge"}) c.put(k, t.get(k));
        c.put("time", t.getIntValue("minutes"));
        c.put("order_count", booked);
        c.put("order_total", t.getIntValue("capacity"));
        c.put("queue_count", queued);
        c.put("queue_total", t.getIntValue("queue"));
        c.put("start_time", s.start.format(TIME));
        c.put("end_time", s.end.format(TIME));
        boolean full = booked >= t.getIntValue("capacity") && queued >= t.getIntValue("queue");
        c.put("status", s.start.isBefore(LocalDateTime.now()) ? 2 : full ? 1 : 0);
        c.put("sign_flag", sign);
        c.put("teacher", find(seed.getJSONArray("teachers"), "id", t.getString("teacher")));
        JSONObject club = (JSONObject) find(seed.getJSONArray("clubs"), "id", t.getString("club")).clone();
        club.put("room", t.getString("room"));
        c.put("club", club);
        return c;
    }

    private List<JSONObject> coursesOn(LocalDate day, String clubId, JSONObject me) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject t : items(seed.getJSONArray("schedule"))) {
            JSONObject c = clubId == null || clubId.equals(t.getString("club")) ? course(t.getString("id") + "_" + day.format(DAY), me) : null;
            if (c != null) list.add(c);
        }
        list.sort(Comparator.comparing(c -> c.getString("start_time")));
        return list;
    }

    /** club_id and time (the day's start, ms): that club's courses on that day. */
    private JSONObject courses(Form f, JSONObject me) {
        LocalDate day = f.get("time") == null ? LocalDate.now()
                : Instant.ofEpochMilli(Long.parseLong(f.get("time"))).atZone(ZoneId.systemDefault()).toLocalDate();
        return list(coursesOn(day, f.get("club_id"), me), f);
    }

    /** Courses of the next 14 days, not started yet, whose title holds the keyword. */
    private JSONObject search(Form f, JSONObject me) {
        String keyword = f.get("keyword") == null ? "" : f.get("keyword");
        List<JSONObject> list = new ArrayList<>();
        for (int d = 0; d < 14; d++) {
            for (JSONObject c : coursesOn(LocalDate.now().plusDays(d), null, me)) {
                if (c.getString("title").contains(keyword) && c.getIntValue("status") != 2) list.add(c);
            }
        }
        return list(list, f);
    }

    private JSONObject appointment(JSONObject b, JSONObject me) {
        JSONObject a = new JSONObject(true);
        for (String k : new String[]{"id", "number", "time", "card_title"}) a.put(k, b.get(k));
        a.put("course_status", state(b));
        a.put("course", course(b.getString("course_id"), me));
        return a;
    }

    /** order_type 0 all, 1 booked, 2 signed, 3 not signed, 4 cancelled; latest course first. */
    private JSONObject appointments(Form f, JSONObject me) {
        int type = f.getInt("order_type", 0);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject b : items(me.getJSONArray("bookings"))) {
            if (type == 0 || state(b) == type) list.add(appointment(b, me));
        }
        list.sort(Comparator.comparing((JSONObject a) -> a.getJSONObject("course").getString("start_time")).reversed());
        return list(list, f);
    }

    /** Booked or queued courses starting between start_time and end_time (ms). */
    private JSONObject weekAppointments(Form f, JSONObject me) {
        long from = Long.parseLong(f.get("start_time")), to = Long.parseLong(f.get("end_time"));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject b : items(me.getJSONArray("bookings"))) {
            int state = state(b);
            long start = slot(b.getString("course_id")).start.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
            if ((state == 1 || state == 5) && start >= from && start <= to) list.add(appointment(b, me));
        }
        list.sort(Comparator.comparing(a -> a.getJSONObject("course").getString("start_time")));
        return list(list, f);
    }

    private JSONObject book(Form f, JSONObject me) {
        String id = f.get("course_id");
        Slot s = slot(id);
        check(s != null, "课程不存在");
        check(s.start.isAfter(LocalDateTime.now()), "课程已开始，不能预约");
        for (JSONObject b : items(me.getJSONArray("bookings"))) {
            check(!id.equals(b.getString("course_id")) || state(b) != 1 && state(b) != 5, "您已预约该课程");
        }
        JSONObject card = find(me.getJSONArray("club_cards"), "number", f.get("card_number"));
        check(card != null && canBook(card, s.t.getString("club")), "请选择可用的会员卡");
        JSONObject c = course(id, me);
        int status = c.getIntValue("order_count") < c.getIntValue("order_total") ? 1
                : c.getIntValue("queue_count") < c.getIntValue("queue_total") ? 5 : 0;
        check(status != 0, "课程已满");
        if (card.getIntValue("type") == 2) card.put("use_numbers", String.valueOf(num(card, "use_numbers") - 1));
        JSONObject b = new JSONObject(true);
        b.put("id", newId("A"));
        b.put("number", "B" + b.getString("id"));
        b.put("time", String.valueOf(System.currentTimeMillis()));
        b.put("card_number", card.getString("number"));
        b.put("card_title", card.getString("title"));
        b.put("course_status", status);
        b.put("course_id", id);
        me.getJSONArray("bookings").add(b);
        return ok(status == 1 ? "预约成功" : "课程已满，已为您排队", null);
    }

    /** Public courses only, until 30 minutes before the start; a freed place goes to the first in the queue. */
    private JSONObject cancelBooking(Form f, JSONObject me) {
        JSONObject b = find(me.getJSONArray("bookings"), "id", f.get("order_id"));
        check(b != null, "预约不存在");
        int state = state(b);
        check(state == 1 || state == 5, "该预约不能取消");
        Slot s = slot(b.getString("course_id"));
        check("public".equals(s.t.getString("type")), "该课程不支持取消预约");
        check(s.start.minusMinutes(30).isAfter(LocalDateTime.now()), "开课前30分钟内不能取消预约");
        b.put("course_status", 4);
        JSONObject card = find(me.getJSONArray("club_cards"), "number", b.getString("card_number"));
        if (card != null && card.getIntValue("type") == 2) card.put("use_numbers", String.valueOf(num(card, "use_numbers") + 1));
        if (state == 1) {
            JSONObject first = null;
            for (JSONObject a : accounts.values()) {
                for (JSONObject q : items(a.getJSONArray("bookings"))) {
                    if (q.getString("course_id").equals(b.getString("course_id")) && state(q) == 5
                            && (first == null || q.getLongValue("time") < first.getLongValue("time"))) first = q;
                }
            }
            if (first != null) first.put("course_status", 1);
        }
        return ok("取消成功", null);
    }

    // ---------------------------------------------------------------- goods orders

    private JSONObject goodsSubmit(Form f, JSONObject me) {
        JSONObject g = find(seed.getJSONObject("goods").getJSONArray(f.get("goods_type")), "id", f.get("goods_id"));
        check(g != null, "商品不存在");
        int count = f.getInt("goods_number", 1);
        check(count >= 1, "购买数量有误");
        JSONObject goods = new JSONObject(true);
        goods.put("id", g.getString("id"));
        goods.put("title", g.getString("name"));
        goods.put("price", g.getString("price"));
        goods.put("pic_url", g.getString("img_url"));
        JSONObject o = new JSONObject(true);
        o.put("id", newId("O"));
        o.put("number", "YP" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + o.getString("id"));
        o.put("time", String.valueOf(System.currentTimeMillis()));
        o.put("status", 1);
        o.put("goods_number", count);
        o.put("goods_price_pay", String.valueOf(Integer.parseInt(g.getString("price")) * count));
        o.put("pay_type", 0);
        o.put("goods", goods);
        me.getJSONArray("orders").add(0, o);
        return ok("下单成功", o);
    }

    private JSONObject order(Form f, JSONObject me) {
        JSONObject o = find(me.getJSONArray("orders"), "id", f.get("order_id"));
        check(o != null, "订单不存在");
        return o;
    }

    private JSONObject orderCancel(Form f, JSONObject me) {
        JSONObject o = order(f, me);
        check(o.getIntValue("status") == 1, "该订单不能取消");
        o.put("status", 4);
        return ok("订单已取消", null);
    }

    /** Billing stand-in: unpaid unless test code set billingPaid. */
    private JSONObject orderPay(Form f, JSONObject me) {
        JSONObject o = order(f, me);
        check(o.getIntValue("status") == 1, "该订单不是待支付订单");
        check(billingPaid, UNPAID, "支付未完成");
        o.put("status", 2);
        o.put("pay_type", f.getInt("pay_type", 0));
        o.put("pay_indate", String.valueOf(System.currentTimeMillis()));
        return ok("支付成功", null);
    }

    /** type_id 0 all, otherwise that order status (1 unpaid, 3 shipped, 4 cancelled). */
    private JSONObject orders(Form f, JSONObject me) {
        int type = f.getInt("type_id", 0);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : items(me.getJSONArray("orders"))) {
            if (type == 0 || o.getIntValue("status") == type) list.add(o);
        }
        return list(list, f);
    }
}
