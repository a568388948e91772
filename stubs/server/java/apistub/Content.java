// Part of the stand-in for the station's REST API server (see ApiStubServer).
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The station's content, read from the JSON files in the data folder. Strings may hold tokens
 * that are filled in per request: {base} (the server's own URL), {now}, {hour}, {day} with an
 * optional offset in m, h or d such as {now+90m} or {day-1d} (format yyyy-MM-dd'T'HH:mm:ssZ), and the same
 * with an "rfc:" prefix ({rfc:now-2h}, format EEE, dd MMM yyyy HH:mm:ss Z). Keys starting with
 * "_" are for the server only and are removed from answers.
 */
final class Content {
    static final ZoneId ZONE = ZoneId.systemDefault();
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
    static final DateTimeFormatter RFC = DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
    static final DateTimeFormatter QUERY = DateTimeFormatter.ofPattern("MM-dd-yyyy HH:mm", Locale.ENGLISH);
    private static final Pattern TOKEN = Pattern.compile("\\{(base|(rfc:)?(now|hour|day)([+-]\\d+)?([mhd])?)\\}");
    private static final String[] FILES = {"songs", "station", "news", "ads", "traffic", "weather"};

    private final Map<String, String> raw = new HashMap<>();

    Content(Path dir) throws IOException {
        for (String f : FILES) {
            raw.put(f, Files.readString(dir.resolve(f + ".json"), StandardCharsets.UTF_8));
            get(f, "http://127.0.0.1/");
        }
    }

    /** A data file with its tokens filled in. */
    JsonObject get(String file, String base) {
        ZonedDateTime now = ZonedDateTime.now(ZONE).truncatedTo(ChronoUnit.MINUTES);
        Matcher m = TOKEN.matcher(raw.get(file));
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String rep = base;
            if (m.group(3) != null) {
                ZonedDateTime t = m.group(3).equals("now") ? now
                        : now.truncatedTo(m.group(3).equals("hour") ? ChronoUnit.HOURS : ChronoUnit.DAYS);
                if (m.group(4) != null) {
                    t = t.plusMinutes(Long.parseLong(m.group(4)) * ("d".equals(m.group(5)) ? 1440 : "h".equals(m.group(5)) ? 60 : 1));
                }
                rep = (m.group(2) != null ? RFC : ISO).format(t);
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(rep));
        }
        m.appendTail(sb);
        return JsonParser.parseString(sb.toString()).getAsJsonObject();
    }

    /** Removes server-only keys ("_...") everywhere below e; returns e. */
    static JsonElement clean(JsonElement e) {
        if (e.isJsonObject()) {
            e.getAsJsonObject().keySet().removeIf(k -> k.startsWith("_"));
            e.getAsJsonObject().entrySet().forEach(x -> clean(x.getValue()));
        } else if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(Content::clean);
        }
        return e;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** True if the ISO time in o[k] is missing or not yet past. */
    static boolean active(JsonObject o, String k) {
        String t = str(o, k);
        return t == null || t.isEmpty() || !ZonedDateTime.parse(t, ISO).toInstant().isBefore(Instant.now());
    }

    // ---- songs: the rotation is a fixed loop of the songs in songs.json, anchored at epoch 0 ----

    JsonArray songs(String base) {
        return get("songs", base).getAsJsonArray("songs");
    }

    JsonObject song(String base, String musicId) {
        return find(songs(base), "musicMusicid", musicId);
    }

    /** The first object of a whose field has the value, or null. */
    static JsonObject find(JsonArray a, String field, String value) {
        for (JsonElement e : a) {
            if (value.equals(str(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** {index, start epoch second, length} of the slot playing at epoch second t. */
    private static long[] slot(JsonArray songs, long t) {
        long cycle = 0;
        for (JsonElement e : songs) {
            cycle += e.getAsJsonObject().get("_duration").getAsLong();
        }
        long pos = Math.floorMod(t, cycle), start = t - pos;
        for (int i = 0; ; i++) {
            long d = songs.get(i).getAsJsonObject().get("_duration").getAsLong();
            if (pos < d) {
                return new long[]{i, start, d};
            }
            pos -= d;
            start += d;
        }
    }

    private static JsonObject played(JsonArray songs, long[] s) {
        JsonObject o = songs.get((int) s[0]).deepCopy().getAsJsonObject();
        o.addProperty("timeRealstart", ISO.format(Instant.ofEpochSecond(s[1]).atZone(ZONE)));
        return o;
    }

    /** CurrentSongs.data: the songs before, at and after now, and when the present one ends. */
    JsonObject currentSongs(String base) {
        JsonArray songs = songs(base);
        long[] now = slot(songs, Instant.now().getEpochSecond());
        JsonObject d = new JsonObject();
        d.add("past", played(songs, slot(songs, now[1] - 1)));
        d.add("present", played(songs, now));
        d.add("future", played(songs, slot(songs, now[1] + now[2])));
        d.addProperty("nextUpdate", ISO.format(Instant.ofEpochSecond(now[1] + now[2]).atZone(ZONE)));
        return d;
    }

    /** Songs that started within 30 minutes of the asked time, and not after now. */
    JsonArray hitService(String base, String when) {
        long t = LocalDateTime.parse(when, QUERY).atZone(ZONE).toEpochSecond();
        long to = Math.min(t + 1800, Instant.now().getEpochSecond());
        JsonArray songs = songs(base), out = new JsonArray();
        long[] s = slot(songs, t - 1800);
        if (s[1] < t - 1800) {
            s = slot(songs, s[1] + s[2]);
        }
        while (s[1] <= to) {
            out.add(played(songs, s));
            s = slot(songs, s[1] + s[2]);
        }
        return out;
    }

    /** Charts.data: positions from the order in the file, changes from each entry's last place. */
    JsonObject charts(String base) {
        JsonObject file = get("songs", base), c = file.getAsJsonObject("charts");
        ZonedDateTime now = ZonedDateTime.now(ZONE);
        JsonObject d = new JsonObject();
        d.addProperty("uid", c.get("uid").getAsInt());
        d.addProperty("jahr", now.get(IsoFields.WEEK_BASED_YEAR));
        d.addProperty("woche", now.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR));
        JsonArray list = new JsonArray();
        int place = 0;
        for (JsonElement e : c.getAsJsonArray("_entries")) {
            JsonObject en = e.getAsJsonObject();
            JsonObject song = find(file.getAsJsonArray("songs"), "musicMusicid", str(en, "id"));
            int last = en.get("last").getAsInt();
            place++;
            JsonObject ch = new JsonObject();
            ch.addProperty("status", last == 0 ? "new" : last > place ? "up" : last < place ? "down" : "same");
            ch.addProperty("distance", last == 0 ? 0 : Math.abs(last - place));
            JsonObject p = new JsonObject();
            p.addProperty("uid", c.get("uid").getAsInt() * 100 + place);
            p.addProperty("platz", place);
            p.add("titel", song);
            p.add("changes", ch);
            list.add(p);
        }
        d.add("positionen", list);
        return d;
    }

    /** CurrentProgram.data: the show whose from <= now < to (times "HH:mm"). */
    JsonObject program(String base) {
        String now = ZonedDateTime.now(ZONE).format(DateTimeFormatter.ofPattern("HH:mm"));
        JsonObject pick = null;
        for (JsonElement e : get("station", base).getAsJsonArray("_shows")) {
            JsonObject s = e.getAsJsonObject();
            if (pick == null || (str(s, "_from").compareTo(now) <= 0 && now.compareTo(str(s, "_to")) < 0)) {
                pick = s;
            }
        }
        JsonObject d = new JsonObject(), show = new JsonObject();
        show.addProperty("titel", str(pick, "titel"));
        d.add("sendung", show);
        d.add("moderator", pick.get("moderator"));
        return d;
    }

    /** The items of an array in a file whose ISO time field is not yet past. */
    List<JsonObject> activeItems(String file, String array, String timeField, String base) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : get(file, base).getAsJsonArray(array)) {
            if (active(e.getAsJsonObject(), timeField)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }
}
