package coursestub;

import static coursestub.Store.find;
import static coursestub.Store.now;
import static coursestub.Store.num;
import static coursestub.Store.obj;
import static coursestub.Store.str;
import static coursestub.Store.where;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import coursestub.CourseServer.Req;
import coursestub.CourseServer.Resp;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The course server stand-in's non-API addresses: stored files, notice attachments, the
 * Redirect/go hop (sets the session cookie) and the plain HTML wap pages.
 */
final class Pages {

    private static final String COOKIE = "course_token";
    private static final Pattern EXAM_PAGE = Pattern.compile("myroom/examnew/(doexam|doneexam)/(\\d+)\\.html");

    private final Store db;

    Pages(Store db) {
        this.db = db;
    }

    /** The response for a page address, or null when the path is an API path. */
    Resp serve(Req r) {
        if (r.path.startsWith("files/")) {
            byte[] bytes = db.files.get(r.path.substring(6));
            return bytes == null ? Resp.text(404, "no such file") : new Resp(200, mime(r.path), bytes);
        }
        switch (r.path) {
            case "attach.html":
                return attachment(r);
            case "Redirect/go":
                return redirect(r);
            case "pdf.html":
                return pdf(r);
            case "myroom/examnew/examnew.html":
            case "myroom/examnew/errlist.html":
                break;
            default:
                if (!EXAM_PAGE.matcher(r.path).matches()) {
                    return null;
                }
        }
        JsonObject user = user(r);
        if (user == null) {
            return Resp.html(401, page("未登录", "<p>请先登录。</p>"));
        }
        if (r.path.endsWith("examnew.html")) {
            return Resp.html(200, examIndex(user));
        }
        if (r.path.endsWith("errlist.html")) {
            return Resp.html(200, errList(user));
        }
        Matcher m = EXAM_PAGE.matcher(r.path);
        m.matches();
        JsonObject exam = find(db.exams, "eid", m.group(2));
        if (exam == null) {
            return Resp.html(404, page("考试不存在", "<p>没有这场考试。</p>"));
        }
        return m.group(1).equals("doexam") ? doExam(r, user, exam) : Resp.html(200, doneExam(user, exam));
    }

    private static String mime(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "pdf": return "application/pdf";
            case "txt": return "text/plain; charset=utf-8";
            case "mp3": return "audio/mpeg";
            case "mp4": return "video/mp4";
            default: return "application/octet-stream";
        }
    }

    /** The user from the authorization header, else from the cookie Redirect/go set. */
    private JsonObject user(Req r) {
        JsonObject u = db.userByToken(r.header("authorization"));
        return u != null ? u : db.userByToken(r.cookies.getOrDefault(COOKIE, ""));
    }

    /** attach.html?noticeid=..&k=<download key>: the notice's attachment bytes. */
    private Resp attachment(Req r) {
        if (find(db.users, "key", r.param("k")) == null || r.param("k").isEmpty()) {
            return Resp.text(403, "invalid download key");
        }
        JsonObject n = find(db.notices, "noticeid", r.param("noticeid"));
        byte[] bytes = n == null || "0".equals(str(n, "attid")) ? null : db.files.get(str(n, "attfile"));
        if (bytes == null) {
            return Resp.text(404, "no attachment");
        }
        Resp resp = new Resp(200, mime(str(n, "attname")), bytes);
        resp.headers.put("Content-Disposition", "attachment; filename*=UTF-8''"
                + URLEncoder.encode(str(n, "attname"), StandardCharsets.UTF_8).replace("+", "%20"));
        return resp;
    }

    /**
     * Redirect/go?url=<target>: 302 to the target. Other parameters (an unencoded target's own
     * query, e.g. &k=) are put back on it. A valid token becomes the session cookie.
     */
    private Resp redirect(Req r) {
        StringBuilder target = new StringBuilder(r.param("url"));
        if (target.length() == 0) {
            return Resp.text(400, "missing url");
        }
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            if (!e.getKey().equals("url")) {
                target.append(target.indexOf("?") < 0 ? '?' : '&').append(enc(e.getKey())).append('=').append(enc(e.getValue()));
            }
        }
        Resp resp = Resp.redirect(target.toString());
        String token = r.header("authorization");
        if (db.userByToken(token) != null) {
            resp.headers.put("Set-Cookie", COOKIE + "=" + token + "; Path=/");
        }
        return resp;
    }

    /** pdf.html?cwid=..&k=<livekey>: the course document's name and link. */
    private Resp pdf(Req r) {
        JsonObject c = find(db.courses, "cwid", r.param("cwid"));
        if (c == null) {
            return Resp.html(404, page("课件不存在", "<p>没有这个课件。</p>"));
        }
        if (!str(c, "livekey").equals(r.param("k"))) {
            return Resp.html(403, page("无法预览", "<p>预览密钥不正确。</p>"));
        }
        return Resp.html(200, page(str(c, "title"), "<p>文档：<a href=\"" + esc(db.abs(str(c, "sourcelink"))) + "\">"
                + esc(str(c, "cwname")) + "</a></p>"));
    }

    // ---- exam pages

    private String examIndex(JsonObject user) {
        StringBuilder sb = new StringBuilder("<ul>");
        for (JsonObject e : db.exams) {
            JsonObject a = db.answer(str(user, "uid"), str(e, "eid"));
            boolean done = a != null && "1".equals(str(a, "status"));
            sb.append("<li>").append(esc(str(e, "esubject"))).append(" <a href=\"").append(db.base)
                    .append("myroom/examnew/").append(done ? "doneexam/" : "doexam/").append(str(e, "eid"))
                    .append(".html\">").append(done ? "查看" : "作答").append("</a></li>");
        }
        return page("我的考试", sb.append("</ul>").toString());
    }

    /** Shows the form; submit=1 records a finished answer, save=1 an unfinished one. */
    private Resp doExam(Req r, JsonObject user, JsonObject exam) {
        String eid = str(exam, "eid");
        long start = Long.parseLong(str(exam, "examstarttime"));
        long end = Long.parseLong(str(exam, "examendtime"));
        if (start > now() || (end > 0 && end < now())) {
            return Resp.html(403, page(str(exam, "esubject"), "<p>" + (start > now() ? "考试尚未开放。" : "考试已截止。") + "</p>"));
        }
        JsonArray qs = exam.getAsJsonArray("questions");
        JsonObject ans = db.answer(str(user, "uid"), eid);
        boolean submit = "1".equals(r.param("submit"));
        if (submit || "1".equals(r.param("save"))) {
            if (ans != null && "1".equals(str(ans, "status"))) {
                return Resp.redirect(db.base + "myroom/examnew/doneexam/" + eid + ".html");
            }
            if (ans == null) {
                ans = obj("aid", db.newId(), "uid", str(user, "uid"), "eid", eid);
                db.answers.add(ans);
            }
            JsonArray choices = new JsonArray();
            int score = 0;
            for (int q = 0; q < qs.size(); q++) {
                JsonObject question = qs.get(q).getAsJsonObject();
                choices.add(r.param("q" + q));
                if (r.param("q" + q).equals(str(question, "answer"))) {
                    score += num(question, "score");
                }
            }
            ans.add("choices", choices);
            ans.addProperty("status", submit ? "1" : "0");
            ans.addProperty("anstotalscore", String.valueOf(submit ? score : 0));
            ans.addProperty("ansdateline", String.valueOf(now()));
            return Resp.redirect(db.base + "myroom/examnew/" + (submit ? "doneexam/" + eid + ".html" : "examnew.html"));
        }
        JsonArray saved = ans == null ? new JsonArray() : ans.getAsJsonArray("choices");
        StringBuilder sb = new StringBuilder("<form method=\"post\" action=\"" + db.base + "myroom/examnew/doexam/" + eid + ".html\">");
        for (int q = 0; q < qs.size(); q++) {
            JsonObject question = qs.get(q).getAsJsonObject();
            sb.append("<p>").append(q + 1).append(". ").append(esc(str(question, "subject"))).append("（")
                    .append(str(question, "score")).append("分）</p>");
            JsonArray options = question.getAsJsonArray("options");
            for (int o = 0; o < options.size(); o++) {
                String letter = String.valueOf((char) ('A' + o));
                boolean checked = q < saved.size() && saved.get(q).getAsString().equals(letter);
                sb.append("<label><input type=\"radio\" name=\"q").append(q).append("\" value=\"").append(letter).append('"')
                        .append(checked ? " checked" : "").append("> ").append(letter).append(". ")
                        .append(esc(options.get(o).getAsString())).append("</label><br>");
            }
        }
        sb.append("<button name=\"save\" value=\"1\">保存</button> <button name=\"submit\" value=\"1\">提交</button></form>");
        return Resp.html(200, page(str(exam, "esubject"), sb.toString()));
    }

    private String doneExam(JsonObject user, JsonObject exam) {
        JsonObject ans = db.answer(str(user, "uid"), str(exam, "eid"));
        if (ans == null || !"1".equals(str(ans, "status"))) {
            return page(str(exam, "esubject"), "<p>尚未交卷。</p>" + back());
        }
        StringBuilder sb = new StringBuilder("<p>得分：" + str(ans, "anstotalscore") + " / " + Store.totalScore(exam) + "</p><ol>");
        JsonArray qs = exam.getAsJsonArray("questions");
        List<Integer> wrong = Store.wrong(exam, ans);
        for (int q = 0; q < qs.size(); q++) {
            JsonObject question = qs.get(q).getAsJsonObject();
            sb.append("<li>").append(esc(str(question, "subject"))).append(" 你的答案：").append(choice(ans, q))
                    .append(" 正确答案：").append(str(question, "answer")).append(wrong.contains(q) ? " ✗" : " ✓").append("</li>");
        }
        return page(str(exam, "esubject"), sb.append("</ol>").append(back()).toString());
    }

    private String errList(JsonObject user) {
        StringBuilder sb = new StringBuilder("<ul>");
        int n = 0;
        for (JsonObject a : where(db.answers, "uid", str(user, "uid"))) {
            JsonObject exam = find(db.exams, "eid", str(a, "eid"));
            if (exam == null || !"1".equals(str(a, "status"))) {
                continue;
            }
            for (int q : Store.wrong(exam, a)) {
                JsonObject question = exam.getAsJsonArray("questions").get(q).getAsJsonObject();
                sb.append("<li>").append(esc(str(exam, "esubject"))).append("：").append(esc(str(question, "subject")))
                        .append(" 你的答案：").append(choice(a, q)).append(" 正确答案：").append(str(question, "answer")).append("</li>");
                n++;
            }
        }
        return page("错题本", (n == 0 ? "<p>没有错题。</p>" : "<p>共 " + n + " 道错题</p>" + sb + "</ul>"));
    }

    private static String choice(JsonObject ans, int q) {
        JsonArray choices = ans.getAsJsonArray("choices");
        JsonElement c = q < choices.size() ? choices.get(q) : null;
        return c == null || c.getAsString().isEmpty() ? "未答" : c.getAsString();
    }

    private String back() {
        return "<p><a href=\"" + db.base + "myroom/examnew/examnew.html\">返回考试列表</a></p>";
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h3>"
                + esc(title) + "</h3>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
