package com.rendalor.tv.persistence;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Test helper: answers the app's requests at the end of RendalorClient's interceptor chain, by path,
 * in the server's envelope; a path without an answer gets an empty result.
 */
public final class FakeServer {

    private final Map<String, String> answers = new ConcurrentHashMap<>();
    public final List<Request> requests = Collections.synchronizedList(new ArrayList<>());

    public static FakeServer install() {
        FakeServer server = new FakeServer();
        RendalorClient.reset();
        RendalorClient.clientBuilder().addInterceptor(chain -> {
            Request request = chain.request();
            server.requests.add(request);
            String body = server.answers.getOrDefault(request.url().encodedPath(), "{\"error_code\":0,\"result\":{}}");
            return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(body, MediaType.get("application/json"))).build();
        });
        return server;
    }

    /** Answers the path (as in the API, "user/login") with this JSON result. */
    public void answer(String path, String result) {
        answers.put("/" + path, "{\"error_code\":0,\"error_desc\":\"\",\"result\":" + result + "}");
    }

    public void refuse(String path, int code, String message) {
        answers.put("/" + path, "{\"error_code\":" + code + ",\"error_desc\":\"" + message + "\"}");
    }

    public Request request(String path) {
        synchronized (requests) {
            for (Request request : requests) {
                if (request.url().encodedPath().equals("/" + path)) return request;
            }
        }
        return null;
    }

    /** A form field of a request the app sent; null when it has none. */
    public static String field(Request request, String name) {
        FormBody body = (FormBody) request.body();
        for (int i = 0; i < body.size(); i++) {
            if (body.name(i).equals(name)) return body.value(i);
        }
        return null;
    }

    /** Lets the app's background requests and main-thread work run until done (at most 3 s). */
    public static void await(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
