package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Small replacement of the callable-functions client: off the main thread it POSTs
 * {"data": ...} as JSON to the base URL + "/" + name and reads {"result": ...}; an error status
 * or {"error": ...} fails the task. The base URL is the system property "functions.url", by
 * default the content server replacement on this machine.
 */
public class FirebaseFunctions {

    public static final String BASE_URL_PROPERTY = "functions.url";
    public static final String DEFAULT_BASE_URL = "http://localhost:8765";

    private static FirebaseFunctions instance;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Gson gson = new Gson();

    public static FirebaseFunctions getInstance() {
        if (instance == null) {
            instance = new FirebaseFunctions();
        }
        return instance;
    }

    public HttpsCallableReference getHttpsCallable(String name) {
        return new HttpsCallableReference(name);
    }

    public class HttpsCallableReference {
        private final String name;

        HttpsCallableReference(String name) {
            this.name = name;
        }

        public Task<HttpsCallableResult> call(Object data) {
            final TaskCompletionSource<HttpsCallableResult> source = new TaskCompletionSource<>();
            executor.execute(() -> {
                try {
                    source.setResult(new HttpsCallableResult(post(name, data)));
                } catch (Exception e) {
                    source.setException(e);
                }
            });
            return source.getTask();
        }
    }

    private Object post(String name, Object data) throws Exception {
        String base = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        HttpURLConnection connection = (HttpURLConnection) new URL(base + "/" + name).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            // No sign-in or App Check token is sent, unlike the real client.
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                // Gson writes any object, and a long as a plain number; the real client rejects
                // unsupported types and wraps a long in a typed object.
                out.write(gson.toJson(Collections.singletonMap("data", data)).getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            JsonElement json = body.isEmpty() ? null : JsonParser.parseString(body);
            JsonObject object = json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
            // Only 404 gives NOT_FOUND here; the real client also maps other statuses, such as 401
            // and 403, and reads the error's own status and details.
            if (status >= 400 || object.has("error")) {
                Object details = decode(object.get("error"));
                throw new FirebaseFunctionsException("HTTP " + status + ": " + details,
                        status == 404 ? FirebaseFunctionsException.Code.NOT_FOUND : FirebaseFunctionsException.Code.INTERNAL,
                        details, null);
            }
            if (!object.has("result")) {
                throw new FirebaseFunctionsException("Response is missing data field.",
                        FirebaseFunctionsException.Code.INTERNAL, null, null);
            }
            return decode(object.get("result"));
        } catch (FirebaseFunctionsException e) {
            throw e;
        } catch (Exception e) {
            throw new FirebaseFunctionsException(e.toString(), FirebaseFunctionsException.Code.UNAVAILABLE, null, e);
        } finally {
            connection.disconnect();
        }
    }

    /** JSON to HashMap, ArrayList, String, Boolean, Integer, Long or Double, as the client gives. */
    private static Object decode(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), decode(entry.getValue()));
            }
            return map;
        }
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            element.getAsJsonArray().forEach(item -> list.add(decode(item)));
            return list;
        }
        if (element.getAsJsonPrimitive().isBoolean()) {
            return element.getAsBoolean();
        }
        if (element.getAsJsonPrimitive().isNumber()) {
            double value = element.getAsDouble();
            // Unlike the real client, whose parser keeps 2.0 or 1e3 as a Double, any whole value
            // becomes an Integer or Long here.
            if (value == Math.rint(value) && Math.abs(value) < Long.MAX_VALUE) {
                long whole = (long) value;
                return whole == (int) whole ? (Object) (int) whole : (Object) whole;
            }
            return value;
        }
        return element.getAsString();
    }
}
