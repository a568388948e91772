// Part of the stand-in for the station's REST API server (see ApiStubServer).
package apistub;

import apistub.Http.ApiError;
import apistub.Http.Part;
import apistub.Http.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.ZonedDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The endpoints under api/s1/v1/ and the state they keep. Calls are serialised (synchronized). */
final class Api {
    /**
     * Each handler returns the whole JSON response body. Failures leave as ApiError, carrying an
     * HTTP status and an error code.
     */
    interface Endpoint {
        JsonObject call(Req r) throws ApiError;
    }

    /**
     * Survey paths carry the survey code in the middle, as in survey/abc/results. The code segment
     * cannot contain a slash.
     */
    private static final Pattern SURVEY = Pattern.compile("survey/([^/]+)/(choose|has-chosen|results)");
    /**
     * Keyed by method, a space and the path, for example "POST favorites". The map is filled once,
     * in the constructor.
     */
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final Content content;
    private final SecureRandom random = new SecureRandom();

    /**
     * Insertion-ordered, so owner() scans users in registration order.
     */
    private final Map<String, JsonObject> users = new LinkedHashMap<>(); // userHash -> profile
    private final Map<String, JsonObject> devices = new HashMap<>(); // device id -> registration
    /**
     * Only the newest code per contact is kept, so requesting a new code makes the older one fail
     * in authenticate.
     */
    private final Map<String, String> codes = new HashMap<>(); // "email:x" / "phone:x" -> last code
    private final Map<String, Map<String, JsonObject>> favorites = new HashMap<>(); // userHash -> song id -> song
    private final Map<String, Boolean> songVotes = new HashMap<>(); // "device|song" -> upvote
    private final Map<String, Map<String, List<String>>> surveys = new HashMap<>(); // code -> userHash -> choices
    private final Map<String, JsonObject> contestAnswers = new HashMap<>(); // personalContestHash -> answer
    private final Map<String, JsonObject> messages = new HashMap<>(); // personalMessageHash -> message
    private final Map<String, Part> uploads = new HashMap<>(); // "kind:hash" -> file
    /**
     * Filled by claim. Once a personal hash belongs to a user, any other user gets 403 for it.
     */
    private final Map<String, String> hashOwners = new HashMap<>(); // personal hash -> userHash
    /**
     * A device that voted together with a user is stored with an empty answer. That entry blocks a
     * second vote from the device without being counted.
     */
    private final Map<String, Map<String, String>> duelVotes = new HashMap<>(); // code -> "u:hash"/"d:device" -> answer

    Api(Content c) {
        content = c;
        // Every route is registered here. handle uses the set of registered paths to tell an
        // unknown path (404) from a wrong method (405).
        post("registerdevice", this::registerDevice);
        post("requestactivationcode", this::requestCode);
        post("hitservice", r -> data(c.hitService(r.base, r.need("date"))));
        post("contestanswer", this::contestAnswer);
        post("message", this::message);
        post("survey/*/choose", this::chooseSurvey);
        post("setprofile", this::setProfile);
        post("votesong", this::voteSong);
        post("contestansweraudio", r -> upload(r, "contest", "audio"));
        post("contestanswerphoto", r -> upload(r, "contest", "photo"));
        post("contestanswervideo", r -> upload(r, "contest", "video"));
        post("profileimage", this::profileImage);
        post("messageaudio", r -> upload(r, "message", "audio"));
        post("messagephoto", r -> upload(r, "message", "photo"));
        post("userexists", r -> data(obj("exists", findUser(r) != null)));
        post("authenticate", this::authenticate);
        // favorite(r) runs first only for its checks: an unknown user gives 404 USER_NOT_FOUND and
        // an unknown song gives FAVORITE_NOT_FOUND. After it passes, the remove below always finds
        // the user's map.
        post("deletefavorite", r -> {
            favorite(r);
            favorites.get(r.opt("userHash")).remove(r.opt("songId"));
            return ok("Favorite removed.");
        });
        post("sethitservice", r -> {
            // yes() treats yes or true (in any case) and 1 as on. Any other value, such as no or
            // 0, switches the service off on the stored favorite.
            boolean on = yes(r.need("hitService"));
            favorite(r).addProperty("hitServiceEnabled", on);
            return ok("Hit service " + (on ? "on." : "off."));
        });
        // A known user without favorites gets an empty list rather than 404. hash(r) still rejects
        // unknown users.
        post("favorites", r -> data(new ArrayList<>(favorites.getOrDefault(hash(r), Map.of()).values())));
        post("insertfavorite", this::insertFavorite);
        post("hitduelvote", this::voteHitDuel);
        post("profile", r -> data(obj("user", profile(r.base, hash(r)))));
        post("register", this::register);
        get("currentprogram", r -> data(c.program(r.base)));
        get("trafficinfo", this::trafficInfo);
        get("hitduel", r -> data(c.activeItems("station", "hitduels", "endtime", r.base)));
        get("allnews", this::allNews);
        get("currentnews", r -> data(c.get("news", r.base).get("current")));
        get("currentadvertising", r -> data(c.activeItems("ads", "ads", "endtime", r.base)));
        get("stream", r -> data(c.get("station", r.base).get("stream")));
        get("currentsongs", r -> data(c.currentSongs(r.base)));
        get("currentcams", r -> data(c.get("station", r.base).get("cams")));
        get("top30", r -> data(c.charts(r.base)));
        get("weather", r -> data(c.get("weather", r.base)));
        get("survey/*/has-chosen", r -> {
            // adItem runs first, so an unknown or ended survey gives 404 whoever asks. Without
            // userHash the answer is chosen false, and an unknown userHash gives 404.
            adItem(r.base, "survey", r.pathParam);
            return data(obj("chosen", r.opt("userHash") != null && chosen(r).containsKey(hash(r))));
        });
        get("survey/*/results", this::surveyResults);
    }

    private void post(String path, Endpoint e) {
        routes.put("POST " + path, e);
    }

    private void get(String path, Endpoint e) {
        routes.put("GET " + path, e);
    }

    /** Answers one request; path is relative to api/s1/v1/. */
    synchronized JsonObject handle(Req r, String path) throws ApiError {
        Matcher m = SURVEY.matcher(path);
        if (m.matches()) {
            r.pathParam = m.group(1);
            path = "survey/*/" + m.group(2);
        }
        Endpoint e = routes.get(r.method + " " + path);
        // A path registered only for the other method gives 405. For example, GET favorites gives
        // 405 because favorites exists only for POST. An unknown path gives 404, and both cases
        // use the code NOT_FOUND.
        failIf(e == null, routes.containsKey("GET " + path) || routes.containsKey("POST " + path) ? 405 : 404,
                "NOT_FOUND", "No endpoint " + r.method + " " + path);
        try {
            return e.call(r);
        } catch (DateTimeParseException | NumberFormatException | IllegalStateException | UnsupportedOperationException
                | JsonParseException ex) {
            throw new ApiError(400, "BAD_VALUE", "Bad value: " + ex.getMessage());
        }
    }

    /**
     * Synchronized like handle, so these reads never run during a request.
     */
    synchronized JsonObject device(String deviceId) {
        return devices.get(deviceId);
    }

    /**
     * Only profileImage stores avatar entries, so this is null for a user who never uploaded one.
     */
    synchronized Part avatar(String userHash) {
        return uploads.get("avatar:" + userHash);
    }

    // ---- helpers ----

    static void failIf(boolean bad, int status, String code, String message) throws ApiError {
        if (bad) {
            throw new ApiError(status, code, message);
        }
    }

    /**
     * Uses the code as the message as well.
     */
    static void failIf(boolean bad, int status, String code) throws ApiError {
        failIf(bad, status, code, code);
    }

    /** {"data": value}, without server-only keys. */
    static JsonObject data(Object value) {
        // JSON elements are deep-copied before Content.clean sees them, so stored objects such as
        // users or contest items are not handed to it directly. Other values are converted through
        // GSON.
        return obj("data", Content.clean(value instanceof JsonElement ? ((JsonElement) value).deepCopy()
                : ApiStubServer.GSON.toJsonTree(value)));
    }

    static JsonObject obj(String key, Object value) {
        JsonObject o = new JsonObject();
        // Values that are not JSON go through GSON, so obj("exists", true) gives {"exists":true}.
        o.add(key, value instanceof JsonElement ? (JsonElement) value : ApiStubServer.GSON.toJsonTree(value));
        return o;
    }

    static JsonObject ok(String message) {
        return obj("message", message);
    }

    private static boolean yes(String v) {
        // The match is case-insensitive for yes and true. A null value gives false.
        return "yes".equalsIgnoreCase(v) || "true".equalsIgnoreCase(v) || "1".equals(v);
    }

    private static String now() {
        return Content.ISO.format(ZonedDateTime.now(Content.ZONE));
    }

    private static String email(String v) throws ApiError {
        String e = v == null ? null : v.trim().toLowerCase(Locale.ROOT);
        failIf(e != null && !e.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"), 400, "INVALID_EMAIL");
        return e;
    }

    private static String phone(String v) throws ApiError {
        // Spaces, slashes, parentheses, dots and hyphens are dropped first. For example, "+39
        // (0471) 123-456" becomes +390471123456, which passes: an optional plus and then 12
        // digits, within the allowed 6 to 15.
        String p = v == null ? null : v.replaceAll("[\\s/().-]", "");
        failIf(p != null && !p.matches("\\+?\\d{6,15}"), 400, "INVALID_PHONE");
        return p;
    }

    /** The userHash field, which must name a known user. */
    private String hash(Req r) throws ApiError {
        String h = r.need("userHash");
        // An unknown hash gives 404 USER_NOT_FOUND.
        failIf(!users.containsKey(h), 404, "USER_NOT_FOUND");
        return h;
    }

    /** The hash of the user whose field equals value, or null. */
    private String owner(String field, String value) {
        for (Map.Entry<String, JsonObject> u : users.entrySet()) {
            // A null value never matches, so owner(field, null) is null. If several users match,
            // the first registered wins.
            if (value != null && value.equals(Content.str(u.getValue(), field))) {
                return u.getKey();
            }
        }
        return null;
    }

    /** The user owning the e-mail, else the phone, of the request, or null. */
    private String findUser(Req r) throws ApiError {
        String mail = email(r.opt("email")), tel = phone(r.opt("phone"));
        // Either contact is enough. When both are sent, only the e-mail is used for the lookup.
        failIf(mail == null && tel == null, 400, "MISSING_FIELD");
        return mail != null ? owner("email", mail) : owner("phone", tel);
    }

    /** Stored profile plus: annunciator (has a phone), annunciatorConfirmed (a code went to it). */
    private JsonObject profile(String base, String h) {
        // Works on a copy, so the added flags and the absolute avatar URL are not stored.
        // annunciatorConfirmed only means that a code was issued for that phone.
        JsonObject p = users.get(h).deepCopy();
        String tel = Content.str(p, "phone"), avatar = Content.str(p, "avatarUrl");
        p.addProperty("annunciator", tel != null);
        p.addProperty("annunciatorConfirmed", tel != null && codes.containsKey("phone:" + tel));
        // A relative URL such as media/avatar/ab.jpg?v=2 gets the request's base in front. A URL
        // containing :// is left as it is.
        if (avatar != null && !avatar.contains("://")) {
            p.addProperty("avatarUrl", base + avatar);
        }
        return p;
    }

    // ---- device and account ----

    private JsonObject registerDevice(Req r) throws ApiError {
        JsonObject d = obj("deviceInformation", r.opt("device_information"));
        d.addProperty("pushId", r.opt("push_id"));
        // An unknown userHash fails with 404 before anything is stored. Registering the same
        // device_id again replaces the whole record, including a user link set by linkDevice.
        d.addProperty("userHash", r.opt("userHash") == null ? null : hash(r));
        devices.put(r.need("device_id"), d);
        return ok("Device registered.");
    }

    private JsonObject requestCode(Req r) throws ApiError {
        String mail = email(r.opt("email")), tel = phone(r.opt("phone"));
        // Exactly one of email and phone must be sent: both or neither give 400.
        failIf((mail == null) == (tel == null), 400, "MISSING_FIELD");
        // Four digits with leading zeros, so 7 becomes 0007. The code is also returned in the
        // response.
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(mail != null ? "email:" + mail : "phone:" + tel, code);
        JsonObject d = obj("code", code);
        d.addProperty(mail != null ? "email" : "phone", mail != null ? mail : tel);
        return data(d);
    }

    private JsonObject register(Req r) throws ApiError {
        String mail = email(r.opt("email")), tel = phone(r.opt("phone"));
        failIf(mail == null && tel == null, 400, "MISSING_FIELD");
        // Both contacts are checked, so a phone already used by another user blocks registration
        // even with a new e-mail.
        failIf(owner("email", mail) != null || owner("phone", tel) != null, 409, "USER_EXISTS");
        byte[] b = new byte[16];
        random.nextBytes(b);
        // 16 random bytes become 32 lower-case hex characters.
        String h = HexFormat.of().formatHex(b);
        JsonObject u = obj("userHash", h);
        u.addProperty("firstName", r.opt("firstName"));
        u.addProperty("lastName", r.opt("lastName"));
        u.addProperty("email", mail);
        u.addProperty("phone", tel);
        u.addProperty("avatarUrl", r.opt("avatarUrl"));
        u.addProperty("publishAccepted", false);
        u.addProperty("advertisingAccepted", false);
        u.addProperty("registered", now());
        users.put(h, u);
        return linkDevice(r, h);
    }

    /** By e-mail or phone; a "code" field, if sent, must be the last code issued to that contact. */
    private JsonObject authenticate(Req r) throws ApiError {
        // Without a code field, the user is found by contact alone.
        String h = findUser(r), code = r.opt("code");
        failIf(h == null, 404, "USER_NOT_FOUND");
        String key = r.opt("email") != null ? "email:" + email(r.opt("email")) : "phone:" + phone(r.opt("phone"));
        failIf(code != null && !code.equals(codes.get(key)), 403, "WRONG_CODE");
        return linkDevice(r, h);
    }

    private JsonObject linkDevice(Req r, String h) {
        // Without deviceId nothing is linked. An unregistered device id gets a new record holding
        // only userHash.
        if (r.opt("deviceId") != null) {
            devices.computeIfAbsent(r.opt("deviceId"), k -> new JsonObject()).addProperty("userHash", h);
        }
        return data(obj("userHash", h));
    }

    private JsonObject setProfile(Req r) throws ApiError {
        // other is null when no phone is sent, because owner ignores null. Keeping one's own phone
        // is allowed.
        String h = hash(r), tel = phone(r.opt("phone")), other = owner("phone", tel);
        failIf(other != null && !other.equals(h), 409, "PHONE_EXISTS");
        JsonObject u = users.get(h);
        for (String f : new String[]{"firstName", "lastName", "address", "addressNumber", "zip", "city",
                "country", "birthday", "personTitle", "phone", "phone2", "phone3"}) {
            // Only fields present in the form are written. The phone is written in its normalised
            // form.
            if (r.form.containsKey(f)) {
                u.addProperty(f, f.equals("phone") ? tel : r.opt(f));
            }
        }
        for (String f : new String[]{"publishAccepted", "advertisingAccepted"}) {
            // Consent flags change only when sent. Any value other than yes, true or 1 sets the
            // flag to false.
            if (r.opt(f) != null) {
                u.addProperty(f, yes(r.opt(f)));
            }
        }
        return ok("Profile saved.");
    }

    private JsonObject profileImage(Req r) throws ApiError {
        String h = hash(r);
        Part p = r.file("file");
        uploads.put("avatar:" + h, p);
        JsonObject u = users.get(h);
        // Counts uploads per user: the first gives v=1 and the next v=2, so avatarUrl changes with
        // every upload.
        int version = u.has("_avatarVersion") ? u.get("_avatarVersion").getAsInt() + 1 : 1;
        u.addProperty("_avatarVersion", version);
        u.addProperty("avatarUrl", "media/avatar/" + h + ".jpg?v=" + version);
        return ok("Profile image saved (" + p.data.length + " bytes).");
    }

    // ---- favorites and song votes ----

    private JsonObject insertFavorite(Req r) throws ApiError {
        String id = r.need("songId");
        // The user's map is created on the first insert, after hash() has checked the user.
        Map<String, JsonObject> fav = favorites.computeIfAbsent(hash(r), k -> new LinkedHashMap<>());
        failIf(fav.containsKey(id), 409, "FAVORITE_EXISTS");
        // A song known to the content keeps its fields. An unknown id still becomes a favorite,
        // with only the id and the fields sent.
        JsonObject known = content.song(r.base, id), s = known != null ? known : new JsonObject();
        s.addProperty("musicMusicid", id);
        for (String f : new String[]{"title", "artist"}) {
            if (r.opt(f) != null) {
                s.addProperty(f, r.opt(f));
            }
        }
        s.addProperty("hitServiceEnabled", false);
        fav.put(id, s);
        return ok("Favorite added.");
    }

    private JsonObject favorite(Req r) throws ApiError {
        JsonObject s = favorites.getOrDefault(hash(r), Map.of()).get(r.need("songId"));
        failIf(s == null, 404, "FAVORITE_NOT_FOUND");
        return s;
    }

    private JsonObject voteSong(Req r) throws ApiError {
        String device = r.need("device_id"), id = r.need("song_id");
        failIf(content.song(r.base, id) == null, 404, "SONG_NOT_FOUND");
        // putIfAbsent keeps the first vote and returns it on a repeat. So a second vote from the
        // same device for the same song gives 409, and the first vote stands.
        failIf(songVotes.putIfAbsent(device + "|" + id, yes(r.need("upvote"))) != null, 409, "SONG_ALREADY_VOTED");
        // Counts true entries whose key ends with |id. With a|5 up, b|5 down and c|15 up, song 5
        // has 1 up-vote: the bar keeps c|15 out.
        long ups = songVotes.entrySet().stream().filter(v -> v.getKey().endsWith("|" + id) && v.getValue()).count();
        return ok("Vote counted; " + ups + " up-votes for this song.");
    }

    // ---- contest, messages, survey ----

    /** The contest or survey of the running advertising with that code. */
    private JsonObject adItem(String base, String kind, String code) throws ApiError {
        // Only items of ads that are currently running are searched, so an ended contest gives
        // CONTEST_NOT_FOUND. If several ads match, the first wins.
        for (JsonObject ad : content.activeItems("ads", "ads", "endtime", base)) {
            JsonObject item = ad.getAsJsonObject(kind);
            if (item != null && code.equals(Content.str(item, "code"))) {
                return item;
            }
        }
        throw new ApiError(404, kind.toUpperCase(Locale.ROOT) + "_NOT_FOUND", kind + " " + code + " is not running");
    }

    private JsonObject contestAnswer(Req r) throws ApiError {
        String h = hash(r), code = r.need("contestCode"), uuid = r.need("personalContestHash");
        JsonObject contest = adItem(r.base, "contest", code);
        // One answer per user and contest, however many personal hashes the user sends.
        failIf(contestAnswers.values().stream().anyMatch(a -> h.equals(Content.str(a, "userHash"))
                && code.equals(Content.str(a, "contestCode"))), 409, "CONTEST_ALREADY_DONE");
        failIf(contest.getAsJsonArray("fields").contains(new JsonPrimitive("TEXTFIELD")) && r.opt("answerText") == null,
                400, "MISSING_FIELD", "Missing field: answerText");
        if (r.opt("additionalFields") != null) {
            // Parsed only to reject malformed or non-object JSON as 400. The stored value stays
            // the original string.
            JsonParser.parseString(r.opt("additionalFields")).getAsJsonObject();
        }
        JsonObject a = new JsonObject();
        for (String f : new String[]{"userHash", "contestCode", "phone", "location", "answerText", "additionalFields"}) {
            a.addProperty(f, r.opt(f));
        }
        // claim runs after every check, so a rejected answer does not bind the hash. An earlier
        // file from the same user under this hash is accepted.
        claim(uuid, h);
        contestAnswers.put(uuid, a);
        return ok("Answer saved.");
    }

    private JsonObject message(Req r) throws ApiError {
        String h = hash(r), uuid = r.need("personalMessageHash");
        // Unlike a contest answer, a message hash takes only one message, so a repeat gives 409
        // even for its owner.
        failIf(messages.containsKey(uuid), 409, "MESSAGE_EXISTS");
        claim(uuid, h);
        JsonObject m = obj("userHash", h);
        m.addProperty("message", r.opt("message"));
        m.addProperty("trafficInfo", yes(r.opt("trafficInfo")));
        m.addProperty("received", now());
        messages.put(uuid, m);
        return ok("Message received.");
    }

    /** Ties a personal hash (contest answer, message) to the user of its first answer, message or file. */
    private void claim(String uuid, String h) throws ApiError {
        // The first caller becomes the owner. The same user may claim again, for example text
        // first and a file later.
        String owner = hashOwners.putIfAbsent(uuid, h);
        failIf(owner != null && !owner.equals(h), 403, "FORBIDDEN", uuid + " belongs to another user.");
    }

    /** A file for a contest answer or message, kept by its personal hash whether the text came before or comes after. */
    private JsonObject upload(Req r, String what, String kind) throws ApiError {
        String h = hash(r), uuid = r.need(what.equals("contest") ? "personalContestHash" : "personalMessageHash");
        Part p = r.file("file");
        claim(uuid, h);
        // Keyed as, for example, contest-photo:uuid. A new file of the same kind replaces the old
        // one, while audio and photo are kept apart.
        uploads.put(what + "-" + kind + ":" + uuid, p);
        return ok(what + " " + kind + " saved (" + p.data.length + " bytes).");
    }

    private Map<String, List<String>> chosen(Req r) {
        // Also creates an empty map for a survey code that has none yet.
        return surveys.computeIfAbsent(r.pathParam, k -> new LinkedHashMap<>());
    }

    /** Body: the app's SurveyAnswer as JSON; its choices must be 1..maxChoices distinct codes. */
    private JsonObject chooseSurvey(Req r) throws ApiError {
        JsonElement json = JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8));
        failIf(!json.isJsonObject(), 400, "BAD_JSON");
        JsonObject body = json.getAsJsonObject(), survey = adItem(r.base, "survey", r.pathParam);
        // The userHash comes from the JSON body, so it is copied into the form so that hash() can
        // apply its 404 check.
        r.form.put("userHash", Content.str(body, "userHash"));
        String h = hash(r);
        failIf(chosen(r).containsKey(h), 409, "SURVEY_ALREADY_DONE", "Choices were already made.");
        Set<String> valid = new HashSet<>();
        survey.getAsJsonArray("choices").forEach(c -> valid.add(Content.str(c.getAsJsonObject(), "code")));
        List<String> picks = new ArrayList<>();
        // A missing or non-array choices field leaves picks empty, which fails below.
        if (body.get("choices") instanceof JsonArray) {
            body.getAsJsonArray("choices").forEach(c -> picks.add(c.getAsString()));
        }
        // A maxChoices that is absent or below 1 counts as 1. With maxChoices 2, [a] and [a, b]
        // pass, while [a, b, c] fails with 400.
        int max = Math.max(1, survey.has("maxChoices") ? survey.get("maxChoices").getAsInt() : 1);
        failIf(picks.isEmpty() || picks.size() > max || !valid.containsAll(picks),
                400, "INVALID_CHOICES", "Choose 1 to " + max + " of " + valid);
        chosen(r).put(h, picks);
        return ok("Choices saved.");
    }

    /** Counts per choice from the stored choices; choice_amount is their sum (the 100 %). */
    private JsonObject surveyResults(Req r) throws ApiError {
        JsonObject survey = adItem(r.base, "survey", r.pathParam);
        // A caller without userHash gets empty own_choices, and an unknown userHash gives 404.
        List<String> own = r.opt("userHash") == null ? List.of() : chosen(r).getOrDefault(hash(r), List.of());
        Map<String, Integer> counts = new LinkedHashMap<>();
        survey.getAsJsonArray("choices").forEach(c -> counts.put(Content.str(c.getAsJsonObject(), "code"), 0));
        // Each pick adds one, so choice_amount counts picks rather than voters. Two users choosing
        // [a, b] and [a] give a=2, b=1 and a total of 3.
        chosen(r).values().forEach(picks -> picks.forEach(p -> counts.merge(p, 1, Integer::sum)));
        int total = counts.values().stream().mapToInt(Integer::intValue).sum();
        JsonArray list = new JsonArray();
        counts.forEach((code, n) -> {
            JsonObject o = obj("code", code);
            o.addProperty("amount", n);
            list.add(o);
        });
        JsonObject d = obj("title", Content.str(survey, "question"));
        d.addProperty("description", Content.str(survey, "resultText"));
        d.addProperty("choice_amount", total);
        // While there are no picks, the choices list is sent empty rather than with zero counts.
        d.add("choices", total > 0 ? list : new JsonArray());
        d.add("own_choices", ApiStubServer.GSON.toJsonTree(own));
        return data(d);
    }

    // ---- hit duel, traffic, news ----

    /** One vote per user and per device; the answer must be one of the duel's "_answers". */
    private JsonObject voteHitDuel(Req r) throws ApiError {
        String code = r.need("code"), answer = r.need("answer").toLowerCase(Locale.ROOT), device = r.opt("deviceId");
        String h = r.opt("userHash") == null ? null : hash(r);
        // userHash and deviceId are each optional, but at least one must be sent.
        failIf(h == null && device == null, 400, "MISSING_FIELD");
        // Looked up among all duels, not only running ones, so an ended duel gives 410 rather than
        // 404.
        JsonObject duel = Content.find(content.get("station", r.base).getAsJsonArray("hitduels"), "code", code);
        failIf(duel == null, 404, "HITDUEL_NOT_FOUND");
        failIf(!Content.active(duel, "endtime"), 410, "HITDUEL_CLOSED");
        JsonArray answers = duel.getAsJsonArray("_answers");
        failIf(!answers.contains(new JsonPrimitive(answer)), 400, "INVALID_ANSWER", "Answer must be one of " + answers);
        Map<String, String> votes = duelVotes.computeIfAbsent(code, k -> new HashMap<>());
        // The key for a part that was not sent reads u:null or d:null, which is never stored, so
        // only the parts that were sent are checked.
        failIf(votes.containsKey("u:" + h) || votes.containsKey("d:" + device), 409, "HITDUEL_ALREADY_DONE");
        votes.put(h != null ? "u:" + h : "d:" + device, answer);
        if (h != null && device != null) {
            // Blocks the device from voting again on its own, while the tally below ignores the
            // empty answer.
            votes.put("d:" + device, "");
        }
        JsonObject o = ok("Vote counted."), counts = new JsonObject();
        // With answers [a, b] and stored votes a, a and an empty device mark, the counts are a=2
        // and b=0.
        answers.forEach(a -> counts.addProperty(a.getAsString(), votes.values().stream().filter(a.getAsString()::equals).count()));
        o.add("data", counts);
        return o;
    }

    /** Running items; an optional ids=1,2 query keeps only those uids. */
    private JsonObject trafficInfo(Req r) {
        // "3, 7" splits into [3, 7], with spaces around the commas dropped. Without ids, every
        // running item stays.
        List<String> wanted = r.opt("ids") == null ? null : List.of(r.opt("ids").split("\\s*,\\s*"));
        List<JsonObject> items = content.activeItems("traffic", "items", "expirationDate", r.base);
        // uids are compared as strings, so 07 does not match 7.
        items.removeIf(t -> wanted != null && !wanted.contains(t.get("uid").getAsString()));
        JsonObject d = new JsonObject();
        d.add("items", ApiStubServer.GSON.toJsonTree(items));
        d.addProperty("pubDate", now());
        d.addProperty("syncDate", now());
        return data(d);
    }

    /** The newest articles by pubDate, at most limit (default 10). */
    private JsonObject allNews(Req r) throws ApiError {
        // A non-numeric limit gives 400 BAD_VALUE through handle, and so does 0 or a negative
        // number.
        int limit = r.opt("limit") == null ? 10 : Integer.parseInt(r.opt("limit"));
        failIf(limit < 1, 400, "BAD_VALUE");
        List<JsonObject> all = new ArrayList<>();
        content.get("news", r.base).getAsJsonArray("articles").forEach(a -> all.add(a.getAsJsonObject()));
        // Sorted newest first by parsing each pubDate with Content.RFC. An unparsable date gives
        // 400 through handle.
        all.sort((a, b) -> ZonedDateTime.parse(Content.str(b, "pubDate"), Content.RFC)
                .compareTo(ZonedDateTime.parse(Content.str(a, "pubDate"), Content.RFC)));
        // With limit 10 and 4 articles, all 4 are returned.
        return data(all.subList(0, Math.min(limit, all.size())));
    }
}
