package coursestub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.imageio.ImageIO;

/**
 * The course server stand-in's data: the seed records (as Gson objects, keyed as the app reads
 * them) plus everything the app sends while the process lives. Callers hold its lock.
 */
final class Store {

    final String base;
    final List<JsonObject> users, schools, slider, navigation, packages, folders, courses, notices,
            questions, reviews, exams, levels, answers, notes, favorites, logs;
    final int signCredit;
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();      // token -> uid
    final Map<String, String> tokenSchool = new HashMap<>(); // token -> crid chosen at Classroom/select
    final Map<String, String> sms = new HashMap<>();         // mobile -> last code sent
    final Map<String, TreeSet<Long>> signs = new HashMap<>(); // uid -> epoch days signed
    final Set<String> readNotices = new HashSet<>();         // uid + ":" + noticeid
    private final SecureRandom random = new SecureRandom();
    private int nextId = 5000;

    Store(String base) {
        this.base = base;
        JsonObject seed = readSeed();
        users = list(seed, "users");
        schools = list(seed, "schools");
        slider = list(seed, "slider");
        navigation = list(seed, "navigation");
        packages = list(seed, "packages");
        folders = list(seed, "folders");
        courses = list(seed, "courses");
        notices = list(seed, "notices");
        questions = list(seed, "questions");
        reviews = list(seed, "reviews");
        exams = list(seed, "exams");
        levels = list(seed, "credit_level");
        answers = list(seed, "answers");
        notes = list(seed, "notes");
        favorites = list(seed, "favorites");
        logs = list(seed, "studylogs");
        signCredit = seed.get("sign_credit").getAsInt();
        long today = LocalDate.now().toEpochDay();
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("signs").entrySet()) {
            TreeSet<Long> days = new TreeSet<>();
            e.getValue().getAsJsonArray().forEach(d -> days.add(today - d.getAsLong()));
            signs.put(e.getKey(), days);
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("files").entrySet()) {
            String v = e.getValue().getAsString();
            files.put(e.getKey(), e.getKey().endsWith(".png") ? png(v) : v.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JsonObject readSeed() {
        Path path = Paths.get(System.getProperty("coursestub.seed", "stubs/server/seed.json"));
        try (Reader in = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read seed " + path.toAbsolutePath(), e);
        }
    }

    private static List<JsonObject> list(JsonObject seed, String key) {
        List<JsonObject> out = new ArrayList<>();
        seed.getAsJsonArray(key).forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    /** A small solid PNG in the given #rrggbb colour. */
    private static byte[] png(String colour) {
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        int rgb = Integer.parseInt(colour.substring(1), 16);
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    // ---- ids, tokens, files

    String newId() {
        return String.valueOf(nextId++);
    }

    String newToken(String uid, String crid) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        tokens.put(sb.toString(), uid);
        if (crid != null) {
            tokenSchool.put(sb.toString(), crid);
        }
        return sb.toString();
    }

    String newCode() {
        return String.format("%06d", random.nextInt(1_000_000));
    }

    JsonObject userByToken(String token) {
        String uid = tokens.get(token);
        return uid == null ? null : find(users, "uid", uid);
    }

    /** Stores an upload and returns its relative address "files/<name>". */
    String saveFile(String original, byte[] bytes) {
        String ext = original.contains(".") ? original.substring(original.lastIndexOf('.')).replaceAll("[^A-Za-z0-9.]", "") : "";
        String name = "up" + newId() + ext;
        files.put(name, bytes);
        return "files/" + name;
    }

    /** Absolute form of a stored address: "files/x.png" becomes base + "files/x.png". */
    String abs(String v) {
        return v.isEmpty() || v.startsWith("http:") || v.startsWith("https:") ? v : base + v;
    }

    // ---- lookups

    static JsonObject find(Collection<JsonObject> list, String key, String value) {
        for (JsonObject o : list) {
            if (str(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    static List<JsonObject> where(Collection<JsonObject> list, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) {
            if (str(o, key).equals(value)) {
                out.add(o);
            }
        }
        return out;
    }

    String realname(String uid) {
        JsonObject u = find(users, "uid", uid);
        return u == null ? "" : str(u, "realname");
    }

    String face(String uid) {
        JsonObject u = find(users, "uid", uid);
        return u == null ? "" : abs(str(u, "face"));
    }

    static boolean member(JsonObject user, String crid) {
        for (JsonElement e : user.getAsJsonArray("schools")) {
            if (e.getAsString().equals(crid)) {
                return true;
            }
        }
        return false;
    }

    // ---- exams

    /** The user's answer record for the exam, or null. */
    JsonObject answer(String uid, String eid) {
        for (JsonObject a : answers) {
            if (str(a, "uid").equals(uid) && str(a, "eid").equals(eid)) {
                return a;
            }
        }
        return null;
    }

    /** Indexes of the questions the answer got wrong. */
    static List<Integer> wrong(JsonObject exam, JsonObject answer) {
        List<Integer> out = new ArrayList<>();
        JsonArray qs = exam.getAsJsonArray("questions");
        JsonArray choices = answer.getAsJsonArray("choices");
        for (int i = 0; i < qs.size(); i++) {
            String choice = i < choices.size() ? choices.get(i).getAsString() : "";
            if (!choice.equals(str(qs.get(i).getAsJsonObject(), "answer"))) {
                out.add(i);
            }
        }
        return out;
    }

    static int totalScore(JsonObject exam) {
        int sum = 0;
        for (JsonElement q : exam.getAsJsonArray("questions")) {
            sum += num(q.getAsJsonObject(), "score");
        }
        return sum;
    }

    // ---- JSON helpers

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int num(JsonObject o, String key) {
        try {
            return Integer.parseInt(str(o, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Builds an object from key/value pairs; values may be String, Number, Boolean or JsonElement. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            String key = (String) kv[k];
            Object v = kv[k + 1];
            if (v instanceof JsonElement) {
                o.add(key, (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty(key, (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty(key, (Boolean) v);
            } else if (v != null) {
                o.addProperty(key, v.toString());
            }
        }
        return o;
    }

    /** A copy of the record with only the named keys. */
    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            o.addProperty(k, str(src, k));
        }
        return o;
    }

    static JsonArray arr(Collection<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }
}
