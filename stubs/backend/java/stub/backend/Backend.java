/*
 * Serves an app's HTTP endpoints from an in-memory model of accounts, enterprises, factories,
 * follows, consults and views, loaded from a JSON seed file and changed by each request. call
 * looks the path up in the route table; a handler returns a message and data or throws Fail, and
 * call wraps either outcome in a status/message/data envelope, prefixing this server's "/files/"
 * and "/share/" strings with the request's base. Random hex tokens map to account ids, and one-use
 * SMS codes are kept per purpose and phone. New ids come from a counter set above the highest
 * seeded id. Every instance entry method is synchronized, so all state is shared under one lock.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * The backend stand-in's data and endpoints (see {@link BackendServer}): everything lives in memory,
 * starts from the seed file and changes with the requests. Every reply is computed from the stored
 * data. All values are strings, as the app's beans hold them. Callers hold the lock
 * ({@link #call} is synchronized).
 */
final class Backend {

    /** A refusal: sent as {"status":status,"message":message,"data":null}. */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One request: path without leading "/", params from query string and body, the upload. */
    static final class Req {
        final String path;
        final Map<String, String> params;
        final String token;
        /** "http://host:port/" as the client reached us; URLs in replies start with it. */
        final String base;
        byte[] file;
        String fileName;

        Req(String path, Map<String, String> params, String token, String base) {
            this.path = path;
            this.params = params;
            this.token = token == null ? "" : token.trim();
            this.base = base;
        }

        String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        /** The value trimmed, "" when absent. */
        String arg(String key) {
            return get(key).trim();
        }
    }

    private interface Handler {
        /** Returns {message, data}; throws Fail for a refusal. */
        Object[] handle(Req r);
    }

    static final String EXPIRED = "登录已过期，请重新登录";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] FACTORY_FIELDS = {"id", "enterpriseId", "factoryName", "type", "contactName",
            "phone", "cityName", "interview", "work", "salary", "detail", "valid", "remarks", "status", "crtTime"};
    /** Views kept per viewer (the browse-history screen says only the latest 20 are kept). */
    private static final int VIEWS_KEPT = 20;

    private final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    private final Map<String, JsonObject> enterprises = new LinkedHashMap<>();
    private final Map<String, JsonObject> factories = new LinkedHashMap<>();
    private final List<JsonObject> follows = new ArrayList<>();
    private final List<JsonObject> consults = new ArrayList<>();
    private final List<JsonObject> views = new ArrayList<>();
    private final List<JsonObject> accusations = new ArrayList<>();
    private final List<JsonObject> feedbacks = new ArrayList<>();
    private final JsonArray banners;
    private final JsonObject dicts;
    private final JsonObject share;
    private final JsonObject versions;
    private final JsonObject factoryTypes;
    /** token → account id */
    private final Map<String, String> tokens = new HashMap<>();
    /** purpose + " " + phone → the SMS code not yet used */
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    /** uploads: name → bytes (seed pictures are read from the files folder beside the seed) */
    private final Map<String, byte[]> files = new HashMap<>();
    private final Path filesDir;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Handler> routes = new HashMap<>();
    private long nextId;

    Backend(Path seedFile) throws IOException {
        JsonObject seed;
        try (Reader in = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(in).getAsJsonObject();
        }
        filesDir = seedFile.toAbsolutePath().getParent().resolve("files");
        for (JsonElement e : seed.getAsJsonArray("accounts")) put(accounts, e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("enterprises")) put(enterprises, e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("factories")) put(factories, e.getAsJsonObject());
        addAll(follows, seed.getAsJsonArray("follows"));
        addAll(consults, seed.getAsJsonArray("consults"));
        addAll(views, seed.getAsJsonArray("views"));
        banners = seed.getAsJsonArray("banners");
        dicts = seed.getAsJsonObject("dicts");
        share = seed.getAsJsonObject("share");
        versions = seed.getAsJsonObject("versions");
        factoryTypes = seed.getAsJsonObject("factoryTypes");
        List<JsonObject> all = new ArrayList<>();
        all.addAll(accounts.values());
        all.addAll(enterprises.values());
        all.addAll(factories.values());
        all.addAll(follows);
        all.addAll(consults);
        all.addAll(views);
        for (JsonObject o : all) nextId = Math.max(nextId, num(s(o, "id"), 0));
        nextId++;
        routes();
    }

    // ---------------------------------------------------------------- entry points

    /** Runs one request; returns the envelope (URLs of this server made absolute). */
    synchronized JsonObject call(Req r) {
        JsonObject reply = new JsonObject();
        Handler h = routes.get(r.path);
        try {
            if (h == null) throw new Fail(404, "接口不存在：" + r.path);
            Object[] ok = h.handle(r);
            reply.addProperty("status", 200);
            reply.addProperty("message", (String) ok[0]);
            reply.add("data", ok[1] == null ? JsonNull.INSTANCE : absolute((JsonElement) ok[1], r.base));
        } catch (Fail f) {
            reply.addProperty("status", f.status);
            reply.addProperty("message", f.getMessage());
            reply.add("data", JsonNull.INSTANCE);
        }
        return reply;
    }

    /** An uploaded file or a seed picture, null when there is none by that name. */
    synchronized byte[] file(String name) throws IOException {
        byte[] b = files.get(name);
        if (b != null) return b;
        Path p = filesDir.resolve(name).normalize();
        if (p.startsWith(filesDir) && Files.isRegularFile(p)) return Files.readAllBytes(p);
        return null;
    }

    /** The share page behind a share template URL (share/factory/ID, share/enterprise/ID), or null. */
    synchronized String sharePage(String kind, String id) {
        JsonObject t;
        try {
            t = shareTemplate("factory".equals(kind) ? "1" : "enterprise".equals(kind) ? "2" : "", id);
        } catch (Fail f) {
            return null;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + html(s(t, "title"))
                + "</title></head><body><h1>" + html(s(t, "title")) + "</h1><p>" + html(s(t, "content"))
                + "</p></body></html>";
    }

    synchronized String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    synchronized void forgetToken(String token) {
        tokens.remove(token);
    }

    synchronized List<String> feedbackContents() {
        List<String> l = new ArrayList<>();
        for (JsonObject fb : feedbacks) l.add(s(fb, "content"));
        return l;
    }

    synchronized void setVersion(String type, String versionCode, String versionName) {
        versions.getAsJsonObject(type).addProperty("versionCode", versionCode);
        versions.getAsJsonObject(type).addProperty("versionName", versionName);
    }

    // ---------------------------------------------------------------- routes

    private void routes() {
        // jwt: accounts, SMS codes, tokens
        routes.put("jwt/loginCode", r -> sendCode(r, "login"));
        routes.put("jwt/registerCode", r -> sendCode(r, "register"));
        routes.put("jwt/findPasswordCode", r -> sendCode(r, "findPassword"));
        routes.put("jwt/changePhoneCode", r -> sendCode(r, "changePhone"));
        routes.put("jwt/token", this::login);
        routes.put("jwt/register", this::register);
        routes.put("jwt/refresh", this::refresh);
        routes.put("jwt/findPassword", this::findPassword);
        routes.put("jwt/changePhone", this::changePhone);
        routes.put("jwt/logout", r -> {
            tokens.remove(r.token);
            return ok("已退出登录", null);
        });
        // read without login too (the home page and search are open to everyone)
        routes.put("cattle/version/selectVersion", this::version);
        routes.put("cattle/banner/banners", r -> {
            viewer(r);
            return ok("成功", banners.deepCopy());
        });
        routes.put("cattle/dict/getDictListByType", this::dict);
        routes.put("cattle/factory/getFactoryPage", this::factoryPage);
        // login needed
        routes.put("cattle/dict/share", r -> {
            me(r);
            return ok("成功", wrap("appTemplate", shareTemplate(r.arg("type"), r.arg("businessId"))));
        });
        routes.put("cattle/factory/getFactoryList", this::factoryList);
        routes.put("cattle/viewFactory/getViewListThirdParty", this::viewListThirdParty);
        routes.put("cattle/factory/getDetailById", this::detail);
        routes.put("cattle/factory/deleteMyFactory", this::deleteFactory);
        routes.put("cattle/factory/addFactory", this::addFactory);
        routes.put("cattle/factory/reeditFactory", r -> ok("成功", factoryRow(myFactory(r, r.arg("factoryId")), me(r))));
        routes.put("cattle/factory/getMyFactoryPage", this::myFactoryPage);
        routes.put("cattle/viewFactory/getMyViewList", this::myViewList);
        routes.put("cattle/viewFactory/deleteMyViewList", this::deleteView);
        routes.put("cattle/user/getUserInfo", r -> {
            JsonObject info = info(me(r), me(r));
            info.addProperty("phone", s(account(r), "phone"));
            return ok("成功", info);
        });
        routes.put("cattle/user/getHomepageInfoThirdParty", this::homepage);
        routes.put("cattle/enterprise/addEnterprise", this::addEnterprise);
        routes.put("cattle/enterprise/updateEnterprise", this::updateEnterprise);
        routes.put("cattle/enterprise/getQualificationInfo", this::qualification);
        routes.put("cattle/enterprise/addContactNum", this::addContactNum);
        routes.put("cattle/batch/upload", this::upload);
        routes.put("cattle/attent/addOrDeleteAttention", this::toggleFollow);
        routes.put("cattle/attent/getMyAttentFactory", this::myFollowedFactories);
        routes.put("cattle/attent/getMyAttentAgency", r -> myFollowedEnterprises(r, "2"));
        routes.put("cattle/attent/getMyAttentLabour", r -> myFollowedEnterprises(r, "3"));
        routes.put("cattle/attent/getAttentionToMeForLaber", r -> followersOfMe(r, r.arg("type")));
        routes.put("cattle/attent/getAttentionToMe", r -> followersOfMe(r, ""));
        routes.put("cattle/consult/addConsult", this::addConsult);
        routes.put("cattle/consult/getMyConsult", this::myConsults);
        routes.put("cattle/consult/getMyConsultForLabour", this::consultsToMe);
        routes.put("cattle/consult/delConsult", this::deleteConsult);
        routes.put("cattle/accusation/addAccusation", this::addAccusation);
        routes.put("cattle/feedback/addFeedback", this::addFeedback);
    }

    // ---------------------------------------------------------------- jwt

    private Object[] sendCode(Req r, String purpose) {
        String phone = phone(r);
        boolean known = accountByPhone(phone) != null;
        if (!known && ("login".equals(purpose) || "findPassword".equals(purpose))) {
            throw new Fail(400, "该手机号未注册");
        }
        if (known && ("register".equals(purpose) || "changePhone".equals(purpose))) {
            throw new Fail(400, "该手机号已注册");
        }
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(purpose + " " + phone, code);
        lastCodes.put(phone, code);
        // the SMS gateway's plain stand-in: the message goes to the log
        System.out.println("SMS to " + phone + " [" + purpose + "]: " + code);
        return ok("短信验证码已发送", null);
    }

    /** Checks the code sent to phone for purpose and uses it up. */
    private void useCode(String phone, String purpose, String code) {
        String key = purpose + " " + phone;
        String want = codes.get(key);
        if (want == null) throw new Fail(400, "请先获取验证码");
        if (!want.equals(code.trim())) throw new Fail(400, "验证码错误");
        codes.remove(key);
    }

    /** Login by phone + SMS code (msgCode); a password instead of a code is accepted too. */
    private Object[] login(Req r) {
        String phone = phone(r);
        JsonObject a = accountByPhone(phone);
        if (a == null) throw new Fail(400, "该手机号未注册");
        if (!r.arg("msgCode").isEmpty()) {
            useCode(phone, "login", r.arg("msgCode"));
        } else if (!r.get("password").isEmpty()) {
            if (!r.get("password").equals(s(a, "password"))) throw new Fail(400, "密码错误");
        } else {
            throw new Fail(400, "请输入验证码");
        }
        return ok("登录成功", loginEntity(a, newToken(a)));
    }

    private Object[] register(Req r) {
        String phone = phone(r);
        if (accountByPhone(phone) != null) throw new Fail(400, "该手机号已注册");
        String password = password(r);
        useCode(phone, "register", r.arg("msgCode"));
        JsonObject e = new JsonObject();
        e.addProperty("id", id());
        e.addProperty("name", "用户" + phone.substring(phone.length() - 4));
        for (String k : new String[]{"logo", "cityName", "contactName", "companyIntroduce"}) e.addProperty(k, "");
        e.addProperty("phone", phone);
        e.addProperty("credit", "60");
        e.addProperty("isVip", "0");
        e.addProperty("isAuthenticate", "0");
        e.add("tags", new JsonArray());
        for (String k : new String[]{"days", "viewNum", "contactNum"}) e.addProperty(k, "0");
        put(enterprises, e);
        JsonObject a = new JsonObject();
        a.addProperty("id", id());
        a.addProperty("phone", phone);
        a.addProperty("password", password);
        a.addProperty("enterpriseId", s(e, "id"));
        put(accounts, a);
        return ok("注册成功", loginEntity(a, newToken(a)));
    }

    /** Replaces the token of the header by a new one. */
    private Object[] refresh(Req r) {
        JsonObject a = account(r);
        tokens.remove(r.token);
        return ok("成功", new JsonPrimitive(newToken(a)));
    }

    private Object[] findPassword(Req r) {
        String phone = phone(r);
        JsonObject a = accountByPhone(phone);
        if (a == null) throw new Fail(400, "该手机号未注册");
        String password = password(r);
        useCode(phone, "findPassword", r.arg("msgCode"));
        a.addProperty("password", password);
        return ok("密码修改成功", null);
    }

    /** The account of the token moves to the new phone; it gets a new token instead of the old. */
    private Object[] changePhone(Req r) {
        JsonObject a = account(r);
        String phone = phone(r);
        if (accountByPhone(phone) != null) throw new Fail(400, "该手机号已注册");
        useCode(phone, "changePhone", r.arg("msgCode"));
        a.addProperty("phone", phone);
        tokens.remove(r.token);
        return ok("更换成功", loginEntity(a, newToken(a)));
    }

    // ---------------------------------------------------------------- open reads

    private Object[] version(Req r) {
        viewer(r);
        String type = r.arg("type").isEmpty() ? "1" : r.arg("type");
        if (!versions.has(type)) throw new Fail(404, "没有该类型的版本");
        return ok("成功", versions.get(type).deepCopy());
    }

    /** hot_city, hot_labour, report_label, label_manage (the type is trimmed: the app sends "hot_labour "). */
    private Object[] dict(Req r) {
        viewer(r);
        JsonArray list = dicts.getAsJsonArray(r.arg("type"));
        return ok("成功", list == null ? new JsonArray() : list.deepCopy());
    }

    /**
     * Published, valid factories, filtered by name (part of factoryName), type (exact), cityName and
     * enterpriseName (part of the city / of the labour company's name); sort "" newest first,
     * "credit" the company's credit, highest first.
     */
    private Object[] factoryPage(Req r) {
        JsonObject viewer = viewer(r);
        String name = r.arg("name"), type = r.arg("type"), city = r.arg("cityName"), company = r.arg("enterpriseName");
        List<JsonObject> rows = select(factories.values(), f -> "1".equals(isValid(f))
                && s(f, "factoryName").contains(name)
                && (type.isEmpty() || type.equals(s(f, "type")))
                && s(f, "cityName").contains(city)
                && s(enterprise(s(f, "enterpriseId")), "name").contains(company));
        rows.sort(NEWEST);
        if ("credit".equals(r.arg("sort"))) {
            rows.sort(Comparator.comparingDouble((JsonObject f) -> -dbl(s(enterprise(s(f, "enterpriseId")), "credit"))));
        }
        return ok("成功", page(r, factoryRows(rows, viewer)));
    }

    // ---------------------------------------------------------------- factories

    /** The published, valid factories of enterpriseId (the token's own when absent). */
    private Object[] factoryList(Req r) {
        JsonObject me = me(r);
        String owner = r.arg("enterpriseId").isEmpty() ? s(me, "id") : r.arg("enterpriseId");
        List<JsonObject> rows = select(factories.values(),
                f -> owner.equals(s(f, "enterpriseId")) && "1".equals(isValid(f)));
        rows.sort(NEWEST);
        return ok("成功", page(r, factoryRows(rows, me)));
    }

    /** The factories enterpriseId (the token's own when absent) has looked at, latest view first. */
    private Object[] viewListThirdParty(Req r) {
        JsonObject me = me(r);
        String viewer = r.arg("enterpriseId").isEmpty() ? s(me, "id") : r.arg("enterpriseId");
        List<JsonObject> seen = select(views, v -> viewer.equals(s(v, "enterpriseId")));
        seen.sort(NEWEST);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject v : seen) {
            JsonObject f = factories.get(s(v, "factoryId"));
            if (f != null && "1".equals(isValid(f))) rows.add(f);
        }
        return ok("成功", page(r, factoryRows(rows, me)));
    }

    /** The factory "companyId" with the viewer's flags; a look by another company is recorded. */
    private Object[] detail(Req r) {
        JsonObject me = me(r);
        String id = r.arg("companyId").isEmpty() ? r.arg("id") : r.arg("companyId");
        JsonObject f = factories.get(id);
        boolean mine = f != null && s(me, "id").equals(s(f, "enterpriseId"));
        if (f == null || f.has("deleted") || (!mine && !"1".equals(s(f, "status")))) {
            throw new Fail(404, "该工厂信息已失效");
        }
        if (!mine) {
            JsonObject view = null;
            for (JsonObject v : views) {
                if (s(v, "enterpriseId").equals(s(me, "id")) && s(v, "factoryId").equals(id)) view = v;
            }
            if (view == null) {
                view = new JsonObject();
                view.addProperty("id", id());
                view.addProperty("enterpriseId", s(me, "id"));
                view.addProperty("factoryId", id);
                views.add(view);
            }
            view.addProperty("crtTime", now());
            List<JsonObject> mineViews = select(views, v -> s(v, "enterpriseId").equals(s(me, "id")));
            mineViews.sort(NEWEST);
            views.removeAll(mineViews.subList(Math.min(VIEWS_KEPT, mineViews.size()), mineViews.size()));
            countUp(enterprise(s(f, "enterpriseId")), "viewNum");
        }
        return ok("成功", factoryRow(f, me));
    }

    /** Drafts go away; a published factory is marked deleted (follows and consults show it invalid). */
    private Object[] deleteFactory(Req r) {
        JsonObject f = myFactory(r, r.arg("factoryId"));
        if ("1".equals(s(f, "status"))) {
            f.addProperty("deleted", "1");
        } else {
            factories.remove(s(f, "id"));
        }
        return ok("删除成功", null);
    }

    /** Creates (no id) or updates (id) a factory of the token's labour company; status 0 draft, 1 published. */
    private Object[] addFactory(Req r) {
        JsonObject me = me(r);
        if (!"1".equals(s(me, "isAuthenticate"))) throw new Fail(403, "认证劳务公司后才能发布工厂");
        String status = "1".equals(r.arg("status")) ? "1" : "0";
        JsonObject f;
        if (r.arg("id").isEmpty()) {
            f = new JsonObject();
            f.addProperty("id", id());
            f.addProperty("enterpriseId", s(me, "id"));
            for (String k : FACTORY_FIELDS) if (!f.has(k)) f.addProperty(k, "");
        } else {
            f = myFactory(r, r.arg("id"));
        }
        for (String k : new String[]{"factoryName", "type", "contactName", "phone", "cityName", "interview", "work",
                "salary", "detail", "valid", "remarks"}) {
            if (r.params.containsKey(k)) f.addProperty(k, r.arg(k));
        }
        if ("1".equals(status)) {
            for (String k : new String[]{"factoryName", "type", "contactName", "phone", "cityName"}) {
                if (s(f, k).isEmpty()) throw new Fail(400, "请填写完整的工厂信息");
            }
            if (!factoryTypes.has(s(f, "type"))) throw new Fail(400, "结算方式错误");
        }
        // a new factory, or a draft being published, goes to the top of the newest-first lists
        if (!factories.containsKey(s(f, "id")) || !status.equals(s(f, "status"))) f.addProperty("crtTime", now());
        f.addProperty("status", status);
        put(factories, f);
        return ok("1".equals(status) ? "发布成功" : "已保存到草稿箱", new JsonPrimitive(s(f, "id")));
    }

    /** The token's factories with status (0 drafts, 1 published), newest first. */
    private Object[] myFactoryPage(Req r) {
        JsonObject me = me(r);
        String status = r.arg("status").isEmpty() ? "1" : r.arg("status");
        List<JsonObject> rows = select(factories.values(), f -> s(me, "id").equals(s(f, "enterpriseId"))
                && status.equals(s(f, "status")) && !f.has("deleted"));
        rows.sort(NEWEST);
        return ok("成功", page(r, factoryRows(rows, me)));
    }

    /** Browse history: rows with id = the view record, factoryId = the factory. */
    private Object[] myViewList(Req r) {
        JsonObject me = me(r);
        List<JsonObject> seen = select(views, v -> s(me, "id").equals(s(v, "enterpriseId")));
        seen.sort(NEWEST);
        JsonArray rows = new JsonArray();
        for (JsonObject v : seen) {
            JsonObject f = factories.get(s(v, "factoryId"));
            if (f == null) continue;
            JsonObject row = factoryRow(f, me);
            row.addProperty("id", s(v, "id"));
            row.addProperty("factoryId", s(f, "id"));
            row.addProperty("crtTime", s(v, "crtTime"));
            rows.add(row);
        }
        return ok("成功", rows);
    }

    private Object[] deleteView(Req r) {
        JsonObject me = me(r);
        String id = r.arg("viewFactoryId");
        if (!views.removeIf(v -> id.equals(s(v, "id")) && s(me, "id").equals(s(v, "enterpriseId")))) {
            throw new Fail(404, "浏览记录不存在");
        }
        return ok("删除成功", null);
    }

    // ---------------------------------------------------------------- enterprises

    /** enterpriseId's page (the token's own when absent), with the viewer's flags. */
    private Object[] homepage(Req r) {
        JsonObject me = me(r);
        JsonObject e = r.arg("enterpriseId").isEmpty() ? me : enterprises.get(r.arg("enterpriseId"));
        if (e == null) throw new Fail(404, "该企业不存在");
        if (e != me) countUp(e, "viewNum");
        return ok("成功", info(e, me));
    }

    /** Qualification request: type 1 labour company, 2 intermediary; the account goes to "3" checking. */
    private Object[] addEnterprise(Req r) {
        JsonObject me = me(r);
        String state = s(me, "isAuthenticate");
        if ("1".equals(state) || "2".equals(state)) throw new Fail(400, "您已完成认证");
        if ("3".equals(state)) throw new Fail(400, "资质审核中，请耐心等待");
        String type = r.arg("type");
        String[] keys;
        if ("1".equals(type)) {
            keys = new String[]{"qualificationOne", "qualificationTwo", "cardZ", "cardF"};
        } else if ("2".equals(type)) {
            keys = new String[]{"cardZ", "cardF", "cityName"};
        } else {
            throw new Fail(400, "认证类型错误");
        }
        JsonObject q = me.has("qualification") ? me.getAsJsonObject("qualification") : new JsonObject();
        for (String k : keys) {
            if (r.arg(k).isEmpty()) throw new Fail(400, "请上传完整的认证资料");
            q.addProperty(k, r.arg(k));
        }
        q.addProperty("type", type);
        if (s(q, "name").isEmpty()) q.addProperty("name", s(me, "contactName").isEmpty() ? s(me, "name") : s(me, "contactName"));
        if (s(q, "companyName").isEmpty() && "1".equals(type)) q.addProperty("companyName", s(me, "name"));
        if (s(q, "phone").isEmpty()) q.addProperty("phone", s(me, "phone"));
        q.addProperty("crtTime", now());
        me.add("qualification", q);
        if ("2".equals(type)) me.addProperty("cityName", r.arg("cityName"));
        me.addProperty("isAuthenticate", "3");
        return ok("提交成功，请等待审核", null);
    }

    /** Sets the keys given (logo, cityName, contactName, phone, companyIntroduce, name, tags "a,b"). */
    private Object[] updateEnterprise(Req r) {
        JsonObject me = me(r);
        boolean any = false;
        for (String k : new String[]{"logo", "cityName", "contactName", "phone", "companyIntroduce", "name"}) {
            if (!r.params.containsKey(k)) continue;
            if (!"companyIntroduce".equals(k) && r.arg(k).isEmpty()) throw new Fail(400, "内容不能为空");
            me.addProperty(k, r.arg(k));
            any = true;
        }
        if (r.params.containsKey("tags")) {
            JsonArray tags = new JsonArray();
            for (String t : r.get("tags").split(",")) {
                if (!t.trim().isEmpty()) tags.add(wrap("label", new JsonPrimitive(t.trim())));
            }
            me.add("tags", tags);
            any = true;
        }
        if (!any) throw new Fail(400, "没有要修改的内容");
        return ok("修改成功", null);
    }

    private Object[] qualification(Req r) {
        JsonObject me = me(r);
        if (!me.has("qualification")) throw new Fail(404, "尚未提交认证资料");
        JsonObject q = me.getAsJsonObject("qualification");
        JsonObject o = new JsonObject();
        o.addProperty("logo", s(me, "logo"));
        for (String k : new String[]{"name", "idNum", "companyName", "registerNum", "phone"}) o.addProperty(k, s(q, k));
        return ok("成功", o);
    }

    /** A contact (a call) with factory (type 1) or enterprise (type 2) businessId: the owner's contactNum grows. */
    private Object[] addContactNum(Req r) {
        me(r);
        JsonObject owner = owner(r.arg("type"), r.arg("businessId"));
        countUp(owner, "contactNum");
        return ok("成功", null);
    }

    /** Keeps the part "file"; the reply is a list with its URL on this server. */
    private Object[] upload(Req r) {
        me(r);
        if (r.file == null || r.file.length == 0) throw new Fail(400, "请选择要上传的文件");
        String ext = "";
        if (r.fileName != null && r.fileName.lastIndexOf('.') >= 0) {
            ext = r.fileName.substring(r.fileName.lastIndexOf('.')).toLowerCase().replaceAll("[^.a-z0-9]", "");
        }
        String name = "upload_" + id() + ext;
        files.put(name, r.file);
        JsonArray list = new JsonArray();
        list.add(r.base + "files/" + name);
        return ok("上传成功", list);
    }

    // ---------------------------------------------------------------- follows

    /** Follows or unfollows businessId: type 1 factory, 2 intermediary, 3 labour company. Data: "1" following now, "0" not. */
    private Object[] toggleFollow(Req r) {
        JsonObject me = me(r);
        String type = r.arg("type"), id = r.arg("businessId");
        if (!"1".equals(type) && !"2".equals(type) && !"3".equals(type)) throw new Fail(400, "关注类型错误");
        Predicate<JsonObject> same = x -> s(x, "enterpriseId").equals(s(me, "id")) && type.equals(s(x, "type"))
                && id.equals(s(x, "businessId"));
        if (follows.removeIf(same)) return ok("已取消关注", new JsonPrimitive("0"));
        JsonObject owner = owner("1".equals(type) ? "1" : "2", id);
        if (owner == me) throw new Fail(400, "不能关注自己");
        JsonObject x = new JsonObject();
        x.addProperty("id", id());
        x.addProperty("enterpriseId", s(me, "id"));
        x.addProperty("type", type);
        x.addProperty("businessId", id);
        x.addProperty("crtTime", now());
        follows.add(x);
        return ok("关注成功", new JsonPrimitive("1"));
    }

    private Object[] myFollowedFactories(Req r) {
        JsonObject me = me(r);
        List<JsonObject> mine = select(follows, x -> s(me, "id").equals(s(x, "enterpriseId")) && "1".equals(s(x, "type")));
        mine.sort(NEWEST);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject x : mine) {
            JsonObject f = factories.get(s(x, "businessId"));
            if (f != null) rows.add(f);
        }
        return ok("成功", page(r, factoryRows(rows, me)));
    }

    /** The enterprises the token follows as type (2 intermediary, 3 labour company). */
    private Object[] myFollowedEnterprises(Req r, String type) {
        JsonObject me = me(r);
        List<JsonObject> mine = select(follows, x -> s(me, "id").equals(s(x, "enterpriseId")) && type.equals(s(x, "type")));
        mine.sort(NEWEST);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject x : mine) {
            JsonObject e = enterprises.get(s(x, "businessId"));
            if (e != null) rows.add(card(e));
        }
        return ok("成功", page(r, rows));
    }

    /**
     * The enterprises following the token's enterprise or one of its factories, latest first, once
     * each; with authenticate ("2" intermediaries, "1" labour companies) only those.
     */
    private Object[] followersOfMe(Req r, String authenticate) {
        JsonObject me = me(r);
        List<JsonObject> rows = new ArrayList<>();
        for (String id : followers(me, true)) {
            JsonObject e = enterprises.get(id);
            if (e != null && (authenticate.isEmpty() || authenticate.equals(s(e, "isAuthenticate")))) rows.add(card(e));
        }
        return ok("成功", page(r, rows));
    }

    // ---------------------------------------------------------------- consults, reports, feedback

    private Object[] addConsult(Req r) {
        JsonObject me = me(r);
        String type = r.arg("type"), id = r.arg("businessId");
        if (!"1".equals(type) && !"2".equals(type)) throw new Fail(400, "咨询类型错误");
        JsonObject owner = owner(type, id);
        if (owner == me) throw new Fail(400, "不能咨询自己");
        if (r.arg("consultContent").isEmpty()) throw new Fail(400, "请输入咨询内容");
        JsonObject c = new JsonObject();
        c.addProperty("id", id());
        c.addProperty("enterpriseId", s(me, "id"));
        c.addProperty("type", type);
        c.addProperty("businessId", id);
        c.addProperty("consultContent", r.arg("consultContent"));
        c.addProperty("crtTime", now());
        consults.add(c);
        return ok("咨询已发送，请等待对方联系", null);
    }

    /** The consults the token's enterprise sent: the factory's or enterprise's card, the content. */
    private Object[] myConsults(Req r) {
        JsonObject me = me(r);
        List<JsonObject> mine = select(consults, c -> s(me, "id").equals(s(c, "enterpriseId")) && !c.has("hiddenByAsker"));
        mine.sort(NEWEST);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : mine) {
            JsonObject row;
            if ("1".equals(s(c, "type"))) {
                JsonObject f = factories.get(s(c, "businessId"));
                row = f != null ? factoryRow(f, me) : emptyCard();
                if (f == null) row.addProperty("isValid", "0");
            } else {
                JsonObject e = enterprises.get(s(c, "businessId"));
                row = e != null ? card(e) : emptyCard();
                row.addProperty("isValid", e != null ? "1" : "0");
            }
            consultFields(row, c);
            rows.add(row);
        }
        return ok("成功", page(r, rows));
    }

    /**
     * The consults sent to the token's enterprise or its factories: the asker's card (enterpriseId,
     * isAuthenticate…), consultType = the asker's role ("1" labour company, "2" intermediary or
     * not (yet) qualified: it picks the page the app opens), typeName = the asked factory's, the content.
     */
    private Object[] consultsToMe(Req r) {
        JsonObject me = me(r);
        List<JsonObject> mine = select(consults, c -> !c.has("hiddenByReceiver") && receiver(c) == me);
        mine.sort(NEWEST);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : mine) {
            JsonObject asker = enterprises.get(s(c, "enterpriseId"));
            JsonObject row = asker != null ? card(asker) : emptyCard();
            row.addProperty("enterpriseId", s(c, "enterpriseId"));
            row.addProperty("consultType", "1".equals(s(row, "isAuthenticate")) ? "1" : "2");
            JsonObject f = "1".equals(s(c, "type")) ? factories.get(s(c, "businessId")) : null;
            row.addProperty("factoryName", f == null ? "" : s(f, "factoryName"));
            row.addProperty("typeName", f == null ? "" : s(factoryTypes, s(f, "type")));
            consultFields(row, c);
            rows.add(row);
        }
        return ok("成功", page(r, rows));
    }

    /** businessId = the consult's id: gone from the list of the side that deletes it. */
    private Object[] deleteConsult(Req r) {
        JsonObject me = me(r);
        String id = r.arg("businessId");
        for (JsonObject c : consults) {
            if (!id.equals(s(c, "id"))) continue;
            boolean asked = s(me, "id").equals(s(c, "enterpriseId")), received = receiver(c) == me;
            if (asked) c.addProperty("hiddenByAsker", "1");
            if (received) c.addProperty("hiddenByReceiver", "1");
            if (asked || received) return ok("删除成功", null);
        }
        throw new Fail(404, "咨询不存在");
    }

    private Object[] addAccusation(Req r) {
        JsonObject me = me(r);
        if (r.arg("tags").isEmpty() && r.arg("content").isEmpty()) throw new Fail(400, "请选择举报原因");
        JsonObject a = new JsonObject();
        a.addProperty("id", id());
        a.addProperty("fromEnterpriseId", s(me, "id"));
        for (String k : new String[]{"enterpriseId", "factoryId", "tags", "content"}) a.addProperty(k, r.arg(k));
        a.addProperty("crtTime", now());
        accusations.add(a);
        return ok("举报成功，我们会尽快处理", null);
    }

    private Object[] addFeedback(Req r) {
        JsonObject me = me(r);
        if (r.arg("content").isEmpty()) throw new Fail(400, "请输入反馈内容");
        JsonObject fb = new JsonObject();
        fb.addProperty("id", id());
        fb.addProperty("enterpriseId", s(me, "id"));
        fb.addProperty("content", r.get("content"));
        fb.addProperty("crtTime", now());
        feedbacks.add(fb);
        return ok("感谢您的反馈", null);
    }

    // ---------------------------------------------------------------- share

    /** The template of type (1 factory, 2 enterprise) filled from businessId's data. */
    private JsonObject shareTemplate(String type, String id) {
        JsonObject vars;
        if ("1".equals(type)) {
            JsonObject f = factories.get(id);
            if (f == null || f.has("deleted")) throw new Fail(404, "该工厂信息已失效");
            vars = factoryRow(f, null);
        } else if ("2".equals(type)) {
            JsonObject e = enterprises.get(id);
            if (e == null) throw new Fail(404, "该企业不存在");
            vars = info(e, null);
        } else {
            throw new Fail(400, "分享类型错误");
        }
        JsonObject t = new JsonObject();
        for (Map.Entry<String, JsonElement> x : share.getAsJsonObject(type).entrySet()) {
            String v = x.getValue().getAsString();
            for (Map.Entry<String, JsonElement> var : vars.entrySet()) {
                if (var.getValue().isJsonPrimitive()) v = v.replace("{" + var.getKey() + "}", var.getValue().getAsString());
            }
            t.addProperty(x.getKey(), v);
        }
        return t;
    }

    // ---------------------------------------------------------------- rows

    /** A factory with its company's card fields and the viewer's flags (isMy, isAttent, myAuthenticate). */
    private JsonObject factoryRow(JsonObject f, JsonObject viewer) {
        JsonObject e = enterprise(s(f, "enterpriseId"));
        JsonObject row = card(e);
        row.remove("name");
        for (String k : FACTORY_FIELDS) row.addProperty(k, s(f, k));
        row.addProperty("typeName", s(factoryTypes, s(f, "type")));
        boolean mine = viewer != null && viewer == e;
        row.addProperty("isValid", mine ? notExpired(f) : isValid(f));
        row.addProperty("isMy", mine ? "1" : "0");
        row.addProperty("isAttent", viewer != null && following(viewer, "1", s(f, "id")) ? "1" : "0");
        row.addProperty("myAuthenticate", viewer == null ? "0" : s(viewer, "isAuthenticate"));
        return row;
    }

    private List<JsonObject> factoryRows(List<JsonObject> list, JsonObject viewer) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : list) rows.add(factoryRow(f, viewer));
        return rows;
    }

    /** The card of an enterprise as the lists show it (AgentBean rows, factory rows' company part). */
    private JsonObject card(JsonObject e) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s(e, "id"));
        o.addProperty("name", s(e, "name"));
        o.addProperty("enterpriseName", s(e, "name"));
        for (String k : new String[]{"logo", "cityName", "credit", "isVip", "isAuthenticate", "contactName", "phone"}) {
            o.addProperty(k, s(e, k));
        }
        o.addProperty("count", String.valueOf(followers(e, false).size()));
        o.add("tags", e.has("tags") ? e.get("tags").deepCopy() : new JsonArray());
        return o;
    }

    private JsonObject emptyCard() {
        JsonObject o = card(new JsonObject());
        o.addProperty("isVip", "0");
        o.addProperty("isAuthenticate", "0");
        return o;
    }

    private static void consultFields(JsonObject row, JsonObject c) {
        row.addProperty("id", s(c, "id"));
        row.addProperty("type", s(c, "type"));
        row.addProperty("businessId", s(c, "businessId"));
        row.addProperty("consultContent", s(c, "consultContent"));
        row.addProperty("crtTime", s(c, "crtTime").length() >= 10 ? s(c, "crtTime").substring(0, 10) : s(c, "crtTime"));
    }

    /** MineInfoBean of e as viewer sees it: card, counters, counts, myAuthenticate, isAttent. */
    private JsonObject info(JsonObject e, JsonObject viewer) {
        JsonObject o = card(e);
        String id = s(e, "id");
        for (String k : new String[]{"companyIntroduce", "days", "viewNum", "contactNum"}) o.addProperty(k, s(e, k));
        o.addProperty("attentNum", String.valueOf(followers(e, true).size()));
        o.addProperty("drafts", String.valueOf(select(factories.values(),
                f -> id.equals(s(f, "enterpriseId")) && "0".equals(s(f, "status"))).size()));
        o.addProperty("publishedFactories", String.valueOf(select(factories.values(),
                f -> id.equals(s(f, "enterpriseId")) && "1".equals(s(f, "status")) && !f.has("deleted")).size()));
        o.addProperty("advisoryInformation", String.valueOf(select(consults,
                c -> !c.has("hiddenByReceiver") && receiver(c) == e).size()));
        o.addProperty("myAuthenticate", viewer == null ? "0" : s(viewer, "isAuthenticate"));
        boolean attent = viewer != null && (following(viewer, "2", id) || following(viewer, "3", id));
        o.addProperty("isAttent", attent ? "1" : "0");
        return o;
    }

    private static JsonObject loginEntity(JsonObject account, String token) {
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        o.addProperty("phone", s(account, "phone"));
        return o;
    }

    /** {rows, total, page, limit} of the page "page" (from 1) of "limit" rows (20 when absent). */
    private static JsonObject page(Req r, List<JsonObject> all) {
        int page = (int) Math.max(1, num(r.arg("page"), 1));
        int limit = (int) num(r.arg("limit"), 20);
        if (limit < 1) limit = 20;
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * limit; i >= 0 && i < all.size() && i < page * limit; i++) rows.add(all.get(i));
        JsonObject o = new JsonObject();
        o.add("rows", rows);
        o.addProperty("total", String.valueOf(all.size()));
        o.addProperty("page", String.valueOf(page));
        o.addProperty("limit", String.valueOf(limit));
        return o;
    }

    // ---------------------------------------------------------------- lookups

    private JsonObject account(Req r) {
        String id = r.token.isEmpty() ? null : tokens.get(r.token);
        if (id == null || !accounts.containsKey(id)) throw new Fail(401, EXPIRED);
        return accounts.get(id);
    }

    /** The enterprise of the token; 401 without a known token. */
    private JsonObject me(Req r) {
        return enterprise(s(account(r), "enterpriseId"));
    }

    /** On the open paths: null without a token, 401 for an unknown one. */
    private JsonObject viewer(Req r) {
        return r.token.isEmpty() ? null : me(r);
    }

    private JsonObject enterprise(String id) {
        JsonObject e = enterprises.get(id);
        return e != null ? e : new JsonObject();
    }

    private JsonObject accountByPhone(String phone) {
        for (JsonObject a : accounts.values()) if (phone.equals(s(a, "phone"))) return a;
        return null;
    }

    /** The factory id of the token's enterprise (not deleted): 404 / 403 otherwise. */
    private JsonObject myFactory(Req r, String id) {
        JsonObject me = me(r);
        JsonObject f = factories.get(id);
        if (f == null || f.has("deleted")) throw new Fail(404, "该工厂信息已失效");
        if (!s(me, "id").equals(s(f, "enterpriseId"))) throw new Fail(403, "无权操作该工厂");
        return f;
    }

    /** The enterprise behind businessId: type 1 a factory's company, otherwise the enterprise itself. */
    private JsonObject owner(String type, String id) {
        if ("1".equals(type)) {
            JsonObject f = factories.get(id);
            if (f == null || f.has("deleted") || !"1".equals(s(f, "status"))) throw new Fail(404, "该工厂信息已失效");
            return enterprise(s(f, "enterpriseId"));
        }
        JsonObject e = enterprises.get(id);
        if (e == null) throw new Fail(404, "该企业不存在");
        return e;
    }

    /** The enterprise a consult was sent to (a factory's company for type 1). */
    private JsonObject receiver(JsonObject c) {
        if ("1".equals(s(c, "type"))) {
            JsonObject f = factories.get(s(c, "businessId"));
            return f == null ? null : enterprises.get(s(f, "enterpriseId"));
        }
        return enterprises.get(s(c, "businessId"));
    }

    private boolean following(JsonObject who, String type, String id) {
        for (JsonObject x : follows) {
            if (s(x, "enterpriseId").equals(s(who, "id")) && type.equals(s(x, "type")) && id.equals(s(x, "businessId"))) {
                return true;
            }
        }
        return false;
    }

    /** Ids of the enterprises following e (and, withFactories, e's factories), latest first, once each. */
    private Set<String> followers(JsonObject e, boolean withFactories) {
        String id = s(e, "id");
        List<JsonObject> in = select(follows, x -> {
            if (!"1".equals(s(x, "type"))) return !id.isEmpty() && id.equals(s(x, "businessId"));
            JsonObject f = factories.get(s(x, "businessId"));
            return withFactories && f != null && !id.isEmpty() && id.equals(s(f, "enterpriseId"));
        });
        in.sort(NEWEST);
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject x : in) ids.add(s(x, "enterpriseId"));
        return ids;
    }

    /** "1" when published and not deleted, and its "valid" (a date "yyyy-MM-dd", "长期有效", or empty) not past. */
    private static String isValid(JsonObject f) {
        return "1".equals(s(f, "status")) ? notExpired(f) : "0";
    }

    /** "1" unless deleted or past its "valid" date (a draft counts as valid for its owner's lists). */
    private static String notExpired(JsonObject f) {
        if (f.has("deleted")) return "0";
        String valid = s(f, "valid");
        if (valid.matches("\\d{4}-\\d{2}-\\d{2}.*")) {
            try {
                if (LocalDate.parse(valid.substring(0, 10)).isBefore(LocalDate.now())) return "0";
            } catch (RuntimeException ignored) {
                // not a date after all: counts as valid
            }
        }
        return "1";
    }

    // ---------------------------------------------------------------- small helpers

    private static final Comparator<JsonObject> NEWEST = (a, b) -> {
        int c = s(b, "crtTime").compareTo(s(a, "crtTime"));
        return c != 0 ? c : Long.compare(num(s(b, "id"), 0), num(s(a, "id"), 0));
    };

    private String phone(Req r) {
        String phone = r.arg("phone");
        if (!phone.matches("1\\d{10}")) throw new Fail(400, "手机号码格式不正确");
        return phone;
    }

    private static String password(Req r) {
        String password = r.get("password");
        if (password.length() < 6) throw new Fail(400, "密码不能少于6位");
        return password;
    }

    private String newToken(JsonObject account) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 32; i++) b.append(Character.forDigit(random.nextInt(16), 16));
        tokens.put(b.toString(), s(account, "id"));
        return b.toString();
    }

    private String id() {
        return String.valueOf(nextId++);
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static void countUp(JsonObject o, String key) {
        if (o.has("id")) o.addProperty(key, String.valueOf(num(s(o, key), 0) + 1));
    }

    private static Object[] ok(String message, JsonElement data) {
        return new Object[]{message, data};
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static void put(Map<String, JsonObject> map, JsonObject o) {
        map.put(s(o, "id"), o);
    }

    private static void addAll(List<JsonObject> list, JsonArray array) {
        if (array != null) for (JsonElement e : array) list.add(e.getAsJsonObject());
    }

    private static <T> List<T> select(Iterable<T> from, Predicate<T> p) {
        List<T> out = new ArrayList<>();
        for (T t : from) if (p.test(t)) out.add(t);
        return out;
    }

    /** o's key as a string ("" when absent or null). */
    static String s(JsonObject o, String key) {
        JsonElement v = o == null ? null : o.get(key);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    private static long num(String s, long dflt) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static double dbl(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A copy of e in which strings "/files/…" and "/share/…" (this server's own) start with base. */
    private static JsonElement absolute(JsonElement e, String base) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String v = e.getAsString();
            return v.startsWith("/files/") || v.startsWith("/share/") ? new JsonPrimitive(base + v.substring(1)) : e;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(absolute(x, base));
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) o.add(x.getKey(), absolute(x.getValue(), base));
            return o;
        }
        return e;
    }
}
