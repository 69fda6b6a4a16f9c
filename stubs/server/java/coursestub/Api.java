package coursestub;

import static coursestub.Store.arr;
import static coursestub.Store.find;
import static coursestub.Store.member;
import static coursestub.Store.now;
import static coursestub.Store.num;
import static coursestub.Store.obj;
import static coursestub.Store.pick;
import static coursestub.Store.str;
import static coursestub.Store.where;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import coursestub.CourseServer.Req;
import coursestub.CourseServer.Resp;
import coursestub.CourseServer.Upload;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * The course server stand-in's API endpoints, answered in the {"ret","msg","data"} envelope. All
 * but Passport/login and Forgot/* need the raw token in the authorization header.
 */
final class Api {

    private static final int PAGE = 20;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Set<String> OPEN = new HashSet<>(Arrays.asList("Passport/login", "Forgot/captcha", "Forgot/password"));

    /** A refused request: its ret and msg go into the envelope. */
    static final class Fail extends RuntimeException {
        final int ret;

        Fail(int ret, String msg) {
            super(msg);
            this.ret = ret;
        }
    }

    interface Handler {
        JsonElement run(Req r, JsonObject user);
    }

    private final Store db;
    private final Map<String, Handler> routes = new HashMap<>();

    Api(Store db) {
        this.db = db;
        routes.put("Passport/login", this::login);
        routes.put("Classroom/exist", (r, u) -> obj("exist", member(u, r.param("crid"))));
        routes.put("Classroom/list", this::classrooms);
        routes.put("Classroom/select", this::selectClassroom);
        routes.put("App/index", this::home);
        routes.put("Folder/hot", this::hotFolders);
        routes.put("Folder/list", this::folderList);
        routes.put("Package/list", (r, u) -> arr(db.packages));
        routes.put("Course/list", this::courseList);
        routes.put("Course/detail", this::courseDetail);
        routes.put("Course/study", this::courseStudy);
        routes.put("Studylog/add", this::addStudylog);
        routes.put("Favorite/addcourse", this::addFavorite);
        routes.put("Favorite/deletecourse", this::deleteFavorite);
        routes.put("Favorite/course", this::favoriteList);
        routes.put("Note/set", this::setNote);
        routes.put("Note/list", this::noteList);
        routes.put("Review/add", this::addReview);
        routes.put("Review/list", this::reviewList);
        routes.put("Ask/upload", (r, u) -> upload(r, "take-picture"));
        routes.put("Ask/add", this::addAsk);
        routes.put("Ask/list", this::askList);
        routes.put("Ask/detail", (r, u) -> askDetail(question(r.param("qid"))));
        routes.put("Ask/answer", this::answerAsk);
        routes.put("Ask/delete", this::deleteAsk);
        routes.put("Notice/list", this::noticeList);
        routes.put("Notice/view", this::viewNotice);
        routes.put("User/info", this::userInfo);
        routes.put("User/update", this::updateUser);
        routes.put("User/avatar", this::avatar);
        routes.put("User/password", this::changePassword);
        routes.put("Sign/status", (r, u) -> signStatus(u));
        routes.put("Sign/sign", this::sign);
        routes.put("Credit/info", this::creditInfo);
        routes.put("Examv2/list", this::examList);
        routes.put("Examv2/err", (r, u) -> obj("pageInfo", obj("totalElement", wrongCount(str(u, "uid")))));
        routes.put("Forgot/captcha", this::captcha);
        routes.put("Forgot/password", this::forgotPassword);
    }

    Resp serve(Req r) {
        Handler h = routes.get(r.path);
        if (h == null) {
            Resp resp = Resp.json(envelope(404, "接口不存在: " + r.path, null));
            return new Resp(404, resp.type, resp.body);
        }
        try {
            JsonObject user = db.userByToken(r.header("authorization"));
            if (user == null && !OPEN.contains(r.path)) {
                throw new Fail(401, "请先登录");
            }
            return Resp.json(envelope(200, "ok", h.run(r, user)));
        } catch (Fail f) {
            return Resp.json(envelope(f.ret, f.getMessage(), null));
        }
    }

    private static String envelope(int ret, String msg, JsonElement data) {
        JsonObject o = obj("ret", ret, "msg", msg);
        if (data != null) {
            o.add("data", data);
        }
        return GSON.toJson(o);
    }

    /** {total: count as string, list: the 20 items of page p}. */
    private static JsonObject page(List<JsonObject> items, int p) {
        List<JsonObject> slice = items.subList(Math.min(items.size(), (p - 1) * PAGE), Math.min(items.size(), p * PAGE));
        return obj("total", String.valueOf(items.size()), "list", arr(slice));
    }

    private static Comparator<JsonObject> newestFirst(String key) {
        return Comparator.comparingLong((JsonObject o) -> Long.parseLong(str(o, key))).reversed();
    }

    private JsonObject course(String cwid) {
        JsonObject c = find(db.courses, "cwid", cwid);
        if (c == null) {
            throw new Fail(404, "课件不存在");
        }
        return c;
    }

    private JsonObject question(String qid) {
        JsonObject q = find(db.questions, "qid", qid);
        if (q == null) {
            throw new Fail(404, "问题不存在");
        }
        return q;
    }

    // ---- login and schools

    private JsonElement login(Req r, JsonObject ignored) {
        JsonObject u = find(db.users, "username", r.param("username"));
        if (u == null || !str(u, "password").equals(r.param("password"))) {
            throw new Fail(400, "用户名或密码不正确");
        }
        return obj("jwt", db.newToken(str(u, "uid"), null), "realname", str(u, "realname"), "key", str(u, "key"));
    }

    private JsonElement classrooms(Req r, JsonObject u) {
        JsonArray out = new JsonArray();
        for (JsonObject school : db.schools) {
            if (member(u, str(school, "crid"))) {
                JsonObject o = pick(school, "crid", "crname", "summary", "template", "isschool");
                o.addProperty("cface", db.abs(str(school, "cface")));
                out.add(o);
            }
        }
        return out;
    }

    private JsonElement selectClassroom(Req r, JsonObject u) {
        if (!member(u, r.param("crid"))) {
            throw new Fail(403, "您不是该网校的成员");
        }
        return obj("jwt", db.newToken(str(u, "uid"), r.param("crid")));
    }

    /** The school of the request: the one chosen at Classroom/select, else the user's first. */
    private String school(Req r, JsonObject u) {
        String crid = db.tokenSchool.get(r.header("authorization"));
        return crid != null ? crid : u.getAsJsonArray("schools").get(0).getAsString();
    }

    // ---- home, folders, courses

    private JsonElement home(Req r, JsonObject u) {
        String crid = school(r, u);
        return obj("slider", homeItems(db.slider, crid), "navigation", homeItems(db.navigation, crid));
    }

    private JsonArray homeItems(List<JsonObject> items, String crid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : where(items, "crid", crid)) {
            JsonObject c = o.deepCopy();
            c.addProperty("image_url", db.abs(str(o, "image_url")));
            out.add(c);
        }
        out.sort(Comparator.comparingInt(o -> num(o, "displayorder")));
        return arr(out);
    }

    private JsonObject folderItem(JsonObject f) {
        JsonObject o = pick(f, "folderid", "foldername", "speaker", "summary", "viewnum", "pid", "sid", "uid");
        o.addProperty("img", db.abs(str(f, "img")));
        o.addProperty("coursewarenum", String.valueOf(where(db.courses, "folderid", str(f, "folderid")).size()));
        return o;
    }

    private JsonElement hotFolders(Req r, JsonObject u) {
        List<JsonObject> sorted = new ArrayList<>(db.folders);
        sorted.sort(Comparator.comparingInt((JsonObject f) -> num(f, "viewnum")).reversed());
        List<JsonObject> out = new ArrayList<>();
        int num = r.param("num").isEmpty() ? 10 : parse(r.param("num"));
        for (JsonObject f : sorted.subList(0, Math.min(num, sorted.size()))) {
            out.add(folderItem(f));
        }
        return obj("show", 0, "datalist", arr(out));
    }

    /** Search by name (q), or the folders of category pid/sid; sid "0" = those in no subcategory. */
    private JsonElement folderList(Req r, JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        String q = r.param("q").toLowerCase();
        for (JsonObject f : db.folders) {
            boolean hit = !q.isEmpty() ? str(f, "foldername").toLowerCase().contains(q)
                    : str(f, "pid").equals(r.param("pid")) && str(f, "sid").equals(r.param("sid").isEmpty() ? "0" : r.param("sid"));
            if (hit) {
                out.add(folderItem(f));
            }
        }
        return obj("show", out.isEmpty() ? 1 : 0, "datalist", arr(List.of(obj("list", arr(out)))));
    }

    /** folderid may come whole ("101") or joined with more ("101_name", "101_251"). */
    private JsonElement courseList(Req r, JsonObject u) {
        String folderid = r.param("folderid");
        JsonObject folder = find(db.folders, "folderid", folderid);
        if (folder == null && folderid.contains("_")) {
            folder = find(db.folders, "folderid", folderid.substring(0, folderid.indexOf('_')));
        }
        List<JsonObject> out = new ArrayList<>();
        if (folder != null) {
            if (r.page() == 1) {
                folder.addProperty("viewnum", String.valueOf(num(folder, "viewnum") + 1));
            }
            List<JsonObject> list = where(db.courses, "folderid", str(folder, "folderid"));
            list.sort(Comparator.comparing((JsonObject c) -> str(c, "sname")).thenComparing(c -> str(c, "cwid")));
            for (JsonObject c : list) {
                JsonObject o = pick(c, "cwid", "title", "summary", "cwurl", "sname", "islive");
                o.addProperty("realname", db.realname(str(c, "uid")));
                o.addProperty("logo", db.abs(str(c, "logo")));
                out.add(o);
            }
        }
        // A folder with no courses is answered without a list.
        return out.isEmpty() ? obj("total", "0") : page(out, r.page());
    }

    private JsonElement courseDetail(Req r, JsonObject u) {
        JsonObject c = course(r.param("cwid"));
        String uid = str(u, "uid");
        JsonObject o = pick(c, "cwid", "uid", "title", "summary", "type", "ism3u8", "ispreview", "livekey", "cwname",
                "submitat", "endat", "folderid");
        for (String k : new String[]{"sourcelink", "purl", "thumb"}) {
            o.addProperty(k, db.abs(str(c, k)));
        }
        JsonObject note = ofCourse(db.notes, uid, str(c, "cwid"));
        o.addProperty("note", note == null ? "" : str(note, "ftext"));
        JsonObject fav = ofCourse(db.favorites, uid, str(c, "cwid"));
        o.addProperty("favorite", fav == null ? 0 : num(fav, "fid"));
        int curtime = 0;
        int done = 0;
        long last = -1;
        for (JsonObject log : where(db.logs, "uid", uid)) {
            if (!str(log, "cwid").equals(str(c, "cwid"))) {
                continue;
            }
            if (lastdate(log) >= last) {
                last = lastdate(log);
                curtime = num(log, "curtime");
            }
            int pct = "1".equals(str(log, "finished")) ? 100
                    : num(log, "ctime") > 0 ? Math.min(100, num(log, "curtime") * 100 / num(log, "ctime")) : 0;
            done = Math.max(done, pct);
        }
        o.addProperty("curtime", curtime);
        o.addProperty("has_done", done);
        return o;
    }

    // ---- study logs

    private JsonElement addStudylog(Req r, JsonObject u) {
        course(r.param("cwid"));
        JsonObject log = find(db.logs, "logid", r.param("logid"));
        if (log == null || !str(log, "uid").equals(str(u, "uid"))) {
            log = obj("logid", db.newId(), "uid", str(u, "uid"), "cwid", r.param("cwid"), "ltime", "0", "finished", "0",
                    "dateline", String.valueOf(now()));
            db.logs.add(log);
        }
        log.addProperty("ctime", r.param("ctime"));
        log.addProperty("ltime", String.valueOf(num(log, "ltime") + Math.max(0, parse(r.param("ltime")))));
        log.addProperty("curtime", r.param("curtime"));
        if ("1".equals(r.param("finished"))) {
            log.addProperty("finished", "1");
        }
        log.addProperty("lastdate", String.valueOf(now()));
        return obj("logid", num(log, "logid"));
    }

    /** When the log was last reported (its start until the first update). */
    private static long lastdate(JsonObject log) {
        return Long.parseLong(str(log, str(log, "lastdate").isEmpty() ? "dateline" : "lastdate"));
    }

    private static int parse(String v) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The user's studied courses, most recently studied first; startdate = first study. */
    private List<JsonObject> studied(String uid) {
        Map<String, long[]> times = new LinkedHashMap<>(); // cwid -> {first, last}
        for (JsonObject log : where(db.logs, "uid", uid)) {
            long start = Long.parseLong(str(log, "dateline"));
            long last = lastdate(log);
            long[] t = times.computeIfAbsent(str(log, "cwid"), k -> new long[]{start, last});
            t[0] = Math.min(t[0], start);
            t[1] = Math.max(t[1], last);
        }
        List<JsonObject> out = new ArrayList<>();
        times.forEach((cwid, t) -> {
            JsonObject c = find(db.courses, "cwid", cwid);
            JsonObject o = pick(c, "cwid", "title", "summary", "cwurl");
            o.addProperty("realname", db.realname(str(c, "uid")));
            o.addProperty("logo", db.abs(str(c, "logo")));
            o.addProperty("startdate", String.valueOf(t[0]));
            o.addProperty("lastdate", String.valueOf(t[1]));
            out.add(o);
        });
        out.sort(newestFirst("lastdate"));
        return out;
    }

    private JsonElement courseStudy(Req r, JsonObject u) {
        return page(studied(str(u, "uid")), r.page());
    }

    // ---- favourites and notes

    /** The user's row for the course in rows (a favourite or a note), or null. */
    private JsonObject ofCourse(List<JsonObject> rows, String uid, String cwid) {
        for (JsonObject row : where(rows, "uid", uid)) {
            if (str(row, "cwid").equals(cwid)) {
                return row;
            }
        }
        return null;
    }

    private JsonElement addFavorite(Req r, JsonObject u) {
        JsonObject c = course(r.param("cwid"));
        JsonObject fav = ofCourse(db.favorites, str(u, "uid"), str(c, "cwid"));
        if (fav == null) {
            fav = obj("fid", db.newId(), "uid", str(u, "uid"), "cwid", str(c, "cwid"), "dateline", String.valueOf(now()));
            db.favorites.add(fav);
        }
        return obj("fid", num(fav, "fid"));
    }

    private JsonElement deleteFavorite(Req r, JsonObject u) {
        JsonObject fav = find(db.favorites, "fid", r.param("fid"));
        if (fav == null || !str(fav, "uid").equals(str(u, "uid"))) {
            throw new Fail(404, "收藏不存在");
        }
        db.favorites.remove(fav);
        return new JsonObject();
    }

    private JsonElement favoriteList(Req r, JsonObject u) {
        List<JsonObject> favs = where(db.favorites, "uid", str(u, "uid"));
        favs.sort(newestFirst("dateline"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : favs) {
            JsonObject c = find(db.courses, "cwid", str(f, "cwid"));
            JsonObject o = pick(c, "cwid", "title", "summary", "cwurl");
            o.addProperty("logo", db.abs(str(c, "logo")));
            o.addProperty("dateline", str(f, "dateline"));
            o.addProperty("fid", str(f, "fid"));
            out.add(o);
        }
        return page(out, r.page());
    }

    private JsonElement setNote(Req r, JsonObject u) {
        JsonObject c = course(r.param("cwid"));
        JsonObject n = ofCourse(db.notes, str(u, "uid"), str(c, "cwid"));
        if (n == null) {
            n = obj("uid", str(u, "uid"), "cwid", str(c, "cwid"));
            db.notes.add(n);
        }
        n.addProperty("ftext", r.param("ftext"));
        n.addProperty("dateline", String.valueOf(now()));
        return new JsonObject();
    }

    private JsonElement noteList(Req r, JsonObject u) {
        List<JsonObject> mine = where(db.notes, "uid", str(u, "uid"));
        mine.sort(newestFirst("dateline"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : mine) {
            JsonObject c = find(db.courses, "cwid", str(n, "cwid"));
            JsonObject o = pick(c, "cwid", "title", "cwurl");
            o.addProperty("logo", db.abs(str(c, "logo")));
            o.addProperty("ftext", str(n, "ftext"));
            o.addProperty("fdateline", str(n, "dateline"));
            o.addProperty("dateline", str(n, "dateline"));
            out.add(o);
        }
        // A user with no notes is answered without a list.
        return out.isEmpty() ? obj("total", "0") : page(out, r.page());
    }

    // ---- reviews

    private JsonElement addReview(Req r, JsonObject u) {
        course(r.param("cwid"));
        db.reviews.add(obj("rid", db.newId(), "cwid", r.param("cwid"), "uid", str(u, "uid"), "subject", r.param("content"),
                "dateline", String.valueOf(now())));
        return new JsonObject();
    }

    private JsonElement reviewList(Req r, JsonObject u) {
        List<JsonObject> list = where(db.reviews, "cwid", r.param("cwid"));
        list.sort(newestFirst("dateline"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rv : list) {
            out.add(obj("rid", str(rv, "rid"), "realname", db.realname(str(rv, "uid")), "subject", str(rv, "subject"),
                    "dateline", str(rv, "dateline"), "face", db.face(str(rv, "uid"))));
        }
        return obj("list", arr(out));
    }

    // ---- questions

    /** Stores the multipart file; Ask/upload answers {showpath, img:{path}, imgname:{name}}. */
    private JsonElement upload(Req r, String part) {
        Upload up = r.files.get(part);
        if (up == null) {
            throw new Fail(400, "缺少上传文件 " + part);
        }
        String path = db.saveFile(up.filename, up.bytes);
        return obj("showpath", db.base, "img", obj("path", path), "imgname", obj("name", up.filename));
    }

    private JsonElement addAsk(Req r, JsonObject u) {
        JsonObject c = course(r.param("cwid"));
        String qid = db.newId();
        db.questions.add(obj("qid", qid, "uid", str(u, "uid"), "cwid", str(c, "cwid"),
                "folderid", r.param("folderid").isEmpty() ? str(c, "folderid") : r.param("folderid"),
                "title", r.param("title"), "message", r.param("message"), "imagename", r.param("imagename"),
                "imagesrc", r.param("imagesrc"), "dateline", String.valueOf(now()), "answers", new JsonArray()));
        return obj("qid", qid);
    }

    private JsonObject askItem(JsonObject q) {
        JsonObject o = pick(q, "qid", "title", "message", "dateline", "cwid", "folderid");
        o.addProperty("answercount", String.valueOf(q.getAsJsonArray("answers").size()));
        JsonObject c = find(db.courses, "cwid", str(q, "cwid"));
        o.addProperty("cwname", c == null ? "" : str(c, "title"));
        o.addProperty("realname", db.realname(str(q, "uid")));
        o.addProperty("face", db.face(str(q, "uid")));
        return o;
    }

    private JsonElement askList(Req r, JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : db.questions) {
            if ((r.param("cwid").isEmpty() || str(q, "cwid").equals(r.param("cwid")))
                    && (r.param("folderid").isEmpty() || str(q, "folderid").equals(r.param("folderid")))
                    && (!"1".equals(r.param("my")) || str(q, "uid").equals(str(u, "uid")))) {
                out.add(askItem(q));
            }
        }
        out.sort(newestFirst("dateline"));
        return obj("list", arr(out));
    }

    private JsonElement askDetail(JsonObject q) {
        JsonObject o = askItem(q);
        o.addProperty("imagesrc", str(q, "imagesrc"));
        o.addProperty("imagename", str(q, "imagename"));
        List<JsonObject> answers = new ArrayList<>();
        for (JsonElement e : q.getAsJsonArray("answers")) {
            JsonObject a = e.getAsJsonObject();
            answers.add(obj("aid", str(a, "aid"), "realname", db.realname(str(a, "uid")), "message", str(a, "message"),
                    "dateline", str(a, "dateline"), "face", db.face(str(a, "uid"))));
        }
        o.add("answers", arr(answers));
        return o;
    }

    private JsonElement answerAsk(Req r, JsonObject u) {
        JsonObject q = question(r.param("qid"));
        q.getAsJsonArray("answers").add(obj("aid", db.newId(), "uid", str(u, "uid"), "message", r.param("message"),
                "dateline", String.valueOf(now())));
        return new JsonObject();
    }

    private JsonElement deleteAsk(Req r, JsonObject u) {
        JsonObject q = question(r.param("qid"));
        if (!str(q, "uid").equals(str(u, "uid"))) {
            throw new Fail(403, "只能删除自己的问题");
        }
        db.questions.remove(q);
        return new JsonObject();
    }

    // ---- notices

    private JsonElement noticeList(Req r, JsonObject u) {
        List<JsonObject> list = where(db.notices, "crid", school(r, u));
        list.sort(newestFirst("dateline"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : list) {
            JsonObject o = pick(n, "noticeid", "title", "message", "dateline", "attid", "attname");
            o.addProperty("realname", db.realname(str(n, "uid")));
            o.addProperty("isread", db.readNotices.contains(str(u, "uid") + ":" + str(n, "noticeid")) ? "1" : "0");
            out.add(o);
        }
        return page(out, r.page());
    }

    private JsonElement viewNotice(Req r, JsonObject u) {
        if (find(db.notices, "noticeid", r.param("noticeid")) == null) {
            throw new Fail(404, "通知不存在");
        }
        db.readNotices.add(str(u, "uid") + ":" + r.param("noticeid"));
        return new JsonObject();
    }

    // ---- user

    private JsonElement userInfo(Req r, JsonObject u) {
        JsonObject o = pick(u, "uid", "realname", "username", "credit", "mysign", "sex", "mobile");
        o.addProperty("face", db.abs(str(u, "face")));
        o.add("extend", obj("has_study", String.valueOf(studied(str(u, "uid")).size())));
        return o;
    }

    private JsonElement updateUser(Req r, JsonObject u) {
        if (r.params.containsKey("realname")) {
            if (r.param("realname").trim().isEmpty()) {
                throw new Fail(400, "姓名不能为空");
            }
            u.addProperty("realname", r.param("realname"));
        }
        if (r.params.containsKey("sex")) {
            u.addProperty("sex", r.param("sex"));
        }
        return new JsonObject();
    }

    private JsonElement avatar(Req r, JsonObject u) {
        JsonObject up = upload(r, "upfile").getAsJsonObject();
        u.addProperty("face", up.getAsJsonObject("img").get("path").getAsString());
        return obj("face", db.abs(str(u, "face")));
    }

    private JsonElement changePassword(Req r, JsonObject u) {
        if (!str(u, "password").equals(r.param("oldpwd"))) {
            throw new Fail(400, "原密码错误");
        }
        if (r.param("password").isEmpty()) {
            throw new Fail(400, "新密码不能为空");
        }
        u.addProperty("password", r.param("password"));
        return new JsonObject();
    }

    // ---- sign-in and credit

    private JsonElement signStatus(JsonObject u) {
        TreeSet<Long> days = db.signs.computeIfAbsent(str(u, "uid"), k -> new TreeSet<>());
        LocalDate today = LocalDate.now();
        long day = today.toEpochDay();
        int continuous = 0;
        for (long d = days.contains(day) ? day : day - 1; days.contains(d); d--) {
            continuous++;
        }
        long monthStart = today.withDayOfMonth(1).toEpochDay();
        return obj("signed", days.contains(day) ? 1 : 0, "continuous", continuous,
                "monnum", days.subSet(monthStart, true, day, true).size());
    }

    private JsonElement sign(Req r, JsonObject u) {
        TreeSet<Long> days = db.signs.computeIfAbsent(str(u, "uid"), k -> new TreeSet<>());
        if (!days.add(LocalDate.now().toEpochDay())) {
            throw new Fail(400, "今天已签到");
        }
        u.addProperty("credit", String.valueOf(num(u, "credit") + db.signCredit));
        return signStatus(u);
    }

    private JsonElement creditInfo(Req r, JsonObject u) {
        String crid = school(r, u);
        List<JsonObject> ranked = new ArrayList<>();
        for (JsonObject x : db.users) {
            if (member(x, crid)) {
                ranked.add(x);
            }
        }
        ranked.sort(Comparator.comparingInt((JsonObject x) -> num(x, "credit")).reversed());
        List<JsonObject> rank = new ArrayList<>();
        for (JsonObject x : ranked) {
            rank.add(obj("uid", str(x, "uid"), "realname", str(x, "realname"), "credit", str(x, "credit"), "face", db.abs(str(x, "face"))));
        }
        Map<String, Integer> counts = new LinkedHashMap<>();
        counts.put("51", 0);
        counts.put("50", 0);
        for (JsonObject a : where(db.answers, "uid", str(u, "uid"))) {
            JsonObject exam = find(db.exams, "eid", str(a, "eid"));
            if ("1".equals(str(a, "status")) && exam != null) {
                counts.merge(str(exam, "estype"), 1, Integer::sum);
            }
        }
        List<JsonObject> types = new ArrayList<>();
        counts.forEach((id, n) -> types.add(obj("id", id, "examcount", n)));
        return obj("credit", str(u, "credit"), "myrank", ranked.indexOf(u) + 1,
                "sign_count", db.signs.getOrDefault(str(u, "uid"), new TreeSet<>()).size(),
                "credit_level", arr(db.levels), "examType", arr(types), "rank", arr(rank));
    }

    // ---- exams

    private int wrongCount(String uid) {
        int n = 0;
        for (JsonObject a : where(db.answers, "uid", uid)) {
            JsonObject exam = find(db.exams, "eid", str(a, "eid"));
            if ("1".equals(str(a, "status")) && exam != null) {
                n += Store.wrong(exam, a).size();
            }
        }
        return n;
    }

    /**
     * action "2": every exam (estype and cwids filters when given); "hasdo": the exams the user
     * finished. userAnswer is left out for an exam the user has not opened.
     */
    private JsonElement examList(Req r, JsonObject u) {
        String uid = str(u, "uid");
        Set<String> cwids = new HashSet<>();
        for (String c : r.param("cwids").split(",")) {
            if (!c.trim().isEmpty()) {
                cwids.add(c.trim());
            }
        }
        List<JsonObject> items = new ArrayList<>();
        List<JsonObject> sorted = new ArrayList<>(db.exams);
        sorted.sort(newestFirst("dateline"));
        for (JsonObject e : sorted) {
            JsonObject ans = db.answer(uid, str(e, "eid"));
            boolean linked = cwids.isEmpty();
            for (JsonElement c : e.getAsJsonArray("cwids")) {
                linked |= cwids.contains(c.getAsString());
            }
            if ((!r.param("estype").isEmpty() && !str(e, "estype").equals(r.param("estype"))) || !linked
                    || ("hasdo".equals(r.param("action")) && (ans == null || !"1".equals(str(ans, "status"))))) {
                continue;
            }
            List<JsonObject> relations = new ArrayList<>();
            for (JsonElement c : e.getAsJsonArray("cwids")) {
                JsonObject course = find(db.courses, "cwid", c.getAsString());
                relations.add(obj("cwid", c.getAsString(), "relationname", course == null ? "" : str(course, "title")));
            }
            JsonObject exam = obj("eid", num(e, "eid"), "esubject", str(e, "esubject"), "etype", str(e, "etype"),
                    "estype", str(e, "estype"), "limittime", num(e, "limittime"), "examtotalscore", Store.totalScore(e),
                    "relationSet", arr(relations), "dateline", Long.parseLong(str(e, "dateline")),
                    "examstarttime", Long.parseLong(str(e, "examstarttime")),
                    "examendtime", Long.parseLong(str(e, "examendtime")), "nowtime", now());
            JsonObject item = obj("exam", exam, "userInfo", obj("realname", db.realname(str(e, "uid"))));
            if (ans != null) {
                item.add("userAnswer", obj("aid", num(ans, "aid"), "status", num(ans, "status"),
                        "ansdateline", num(ans, "ansdateline"), "anstotalscore", new BigDecimal(str(ans, "anstotalscore"))));
            }
            items.add(item);
        }
        int p = r.page();
        List<JsonObject> slice = items.subList(Math.min(items.size(), (p - 1) * PAGE), Math.min(items.size(), p * PAGE));
        JsonObject pageinfo = obj("totalPages", (items.size() + PAGE - 1) / PAGE, "totalElement", items.size(),
                "pageSize", PAGE, "currentPage", p);
        return obj("pageinfo", pageinfo, "list", arr(slice));
    }

    // ---- forgotten password (no token)

    private JsonElement captcha(Req r, JsonObject ignored) {
        JsonObject u = find(db.users, "mobile", r.param("mobile").trim());
        if (u == null) {
            throw new Fail(400, "该手机号未注册");
        }
        String code = db.newCode();
        db.sms.put(str(u, "mobile"), code);
        // The code only goes to the server console here, where a live password-reset service would
        // text it to the phone. A second request for the same mobile replaces the earlier code.
        System.out.println("[course server] SMS to " + str(u, "mobile") + ": 验证码 " + code);
        return new JsonObject();
    }

    private JsonElement forgotPassword(Req r, JsonObject ignored) {
        JsonObject u = find(db.users, "mobile", r.param("mobile").trim());
        if (u == null) {
            throw new Fail(400, "该手机号未注册");
        }
        String code = db.sms.get(str(u, "mobile"));
        if (code == null || !code.equals(r.param("code").trim())) {
            throw new Fail(400, "验证码错误");
        }
        if (r.param("password").isEmpty()) {
            throw new Fail(400, "密码不能为空");
        }
        u.addProperty("password", r.param("password"));
        db.sms.remove(str(u, "mobile"));
        return new JsonObject();
    }
}
