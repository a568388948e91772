// Part of the stand-in for the station's REST API server (see ApiStubServer).
package apistub;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Request model and the hand-written body parsers. */
final class Http {
    private Http() {
    }

    /** An answer other than 2xx; the body is {"message": ..., "errors": code}. */
    static final class ApiError extends Exception {
        private static final long serialVersionUID = 1L;
        final int status;
        final String code;

        ApiError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    /** An uploaded file part. */
    static final class Part {
        String type;
        byte[] data;
    }

    /** One parsed request: query, form or multipart text fields, files and raw body. */
    static final class Req {
        String method, path, base, pathParam;
        final Map<String, String> query = new HashMap<>();
        final Map<String, String> form = new HashMap<>();
        final Map<String, Part> files = new HashMap<>();
        byte[] body = new byte[0];

        /** A field from the form, else from the query; blank counts as absent. */
        String opt(String name) {
            String v = form.containsKey(name) ? form.get(name) : query.get(name);
            return v == null || v.isBlank() ? null : v.trim();
        }

        String need(String name) throws ApiError {
            String v = opt(name);
            if (v == null) {
                throw new ApiError(400, "MISSING_FIELD", "Missing field: " + name);
            }
            return v;
        }

        Part file(String name) throws ApiError {
            Part p = files.get(name);
            if (p == null || p.data.length == 0) {
                throw new ApiError(400, "MISSING_FILE", "Missing file part: " + name);
            }
            return p;
        }
    }

    static void parseUrlEncoded(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static final Pattern TYPE = Pattern.compile("(?im)^content-type:\\s*(.+?)\\s*$");

    /** Splits a multipart/form-data body; parts with a file name go to files, others to form. */
    static void parseMultipart(Req r, String contentType) throws ApiError {
        Matcher bm = BOUNDARY.matcher(contentType);
        if (!bm.find()) {
            throw new ApiError(400, "BAD_MULTIPART", "Multipart body without boundary");
        }
        byte[] body = r.body;
        byte[] dash = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] delim = ("\r\n--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int i = indexOf(body, dash, 0);
        while (i >= 0) {
            int start = i + dash.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
                break;
            }
            start += 2;
            int end = indexOf(body, delim, start);
            int headEnd = indexOf(body, blank, start);
            if (end < 0 || headEnd < 0 || headEnd > end) {
                throw new ApiError(400, "BAD_MULTIPART", "Malformed multipart body");
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, end);
            Matcher nm = NAME.matcher(head), fm = FILENAME.matcher(head), tm = TYPE.matcher(head);
            String name = nm.find() ? nm.group(1) : "";
            if (fm.find()) {
                Part p = new Part();
                p.type = tm.find() ? tm.group(1) : "application/octet-stream";
                p.data = content;
                r.files.put(name, p);
            } else {
                r.form.put(name, new String(content, StandardCharsets.UTF_8));
            }
            i = end + 2;
        }
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
