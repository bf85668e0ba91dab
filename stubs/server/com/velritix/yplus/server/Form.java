/*
 * Part of the stand-in for the app's backend (see YplusServer): reads the request parameters
 * that the app sends, from the query string, an application/x-www-form-urlencoded body or a
 * multipart/form-data body (fields and file parts).
 */
package com.velritix.yplus.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Form {
    private static final Pattern NAME = Pattern.compile("(?<!file)name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    final Map<String, String> fields = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileNames = new HashMap<>();
    /** "http://host:port/" as the client reached the server. */
    final String base;

    Form(HttpExchange ex) throws IOException {
        base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        decode(ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        if (type == null || body.length == 0) return;
        if (type.startsWith("multipart/form-data")) {
            multipart(new String(body, StandardCharsets.ISO_8859_1), type.substring(type.indexOf("boundary=") + 9).split(";")[0]);
        } else {
            decode(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** The value, or null when it is missing, empty or the text "null". */
    String get(String key) {
        String v = fields.get(key);
        return v == null || v.trim().isEmpty() || v.equals("null") ? null : v.trim();
    }

    int getInt(String key, int def) {
        try {
            return Integer.parseInt(get(key));
        } catch (RuntimeException e) {
            return def;
        }
    }

    private void decode(String s) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) fields.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    // The body is held as ISO-8859-1 text so that every byte maps to one char and back.
    private void multipart(String body, String boundary) {
        if (boundary.startsWith("\"")) boundary = boundary.substring(1, boundary.length() - 1);
        String[] parts = body.split("--" + Pattern.quote(boundary));
        for (String part : parts) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String value = part.substring(head + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            Matcher name = NAME.matcher(headers);
            if (!name.find()) continue;
            Matcher fileName = FILE_NAME.matcher(headers);
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName.find()) {
                files.put(name.group(1), bytes);
                fileNames.put(name.group(1), fileName.group(1));
            } else {
                fields.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
