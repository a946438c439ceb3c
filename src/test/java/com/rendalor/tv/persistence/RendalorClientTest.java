/*
 * Before each test, resets RendalorClient and adds an interceptor that records every request and
 * answers it from the answers map by encoded path, so nothing reaches the network. The tests drive
 * real app code through the client: UploadUtil's action log, and a UserApi login and guest-id call
 * via Retrofit with RxScheduler. They poll with await until the background work has been delivered
 * on the main looper. The checks cover three things: the unsent-record queue, an error envelope
 * reaching the subscriber as a RendalorException with its code and text, and the headers and sign
 * query parameter the requests carry when they arrive.
 */
package com.rendalor.tv.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rendalor.tv.RendaLorApplication;
import com.rendalor.tv.model.PracticeUpload;
import com.rendalor.tv.model.User;
import com.rendalor.tv.persistence.api.UserApi;
import com.rendalor.tv.util.UploadUtil;
import com.rendalor.tv.util.UserUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Requests through the app's own client, answered by a fake server at the end of its interceptor
 * chain.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RendaLorApplication.class)
public class RendalorClientTest {

    /**
     * Keys are encoded paths with a leading slash, such as "/user/login". A path without an entry
     * gets the success envelope with an empty result object.
     */
    private final Map<String, String> answers = new HashMap<>();
    /**
     * Synchronized because the interceptor may add requests from a background thread while the
     * test thread reads the list.
     */
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());

    /**
     * reset comes before the interceptor is added, so each test's client answers only from this
     * test's map and list.
     */
    @Before
    public void fakeServer() {
        RendalorClient.reset();
        RendalorClient.clientBuilder().addInterceptor(chain -> {
            Request request = chain.request();
            requests.add(request);
            String body = answers.getOrDefault(request.url().encodedPath(), "{\"error_code\":0,\"result\":{}}");
            return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(body, MediaType.get("application/json"))).build();
        });
    }

    /**
     * Polls at most 300 times at 10 ms each, about 3 s, idling the main looper every round so
     * results posted there get delivered. On timeout it returns silently and leaves the assertions
     * that follow to fail.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * A completed-session action for one objId, which is the field the unsent queue is searched by
     * below.
     */
    private static Map<String, String> record(String objId) {
        Map<String, String> params = new HashMap<>();
        params.put("action", String.valueOf(UploadUtil.SESSION_COMPLETE));
        params.put("objId", objId);
        return params;
    }

    @Test
    public void failedPracticeRecordIsKeptAndRemovedOnceSent() throws InterruptedException {
        // Error code 500 in the envelope makes the upload fail, so the record must stay in the
        // unsent list.
        answers.put("/user/userActionLog", "{\"error_code\":500,\"error_desc\":\"服务器忙\"}");
        UploadUtil.userActionLog(record("s-42"));
        await(() -> UploadUtil.getUnUploadList().stream().anyMatch(u -> "s-42".equals(u.params.get("objId"))));
        PracticeUpload kept = null;
        for (PracticeUpload upload : UploadUtil.getUnUploadList()) {
            if ("s-42".equals(upload.params.get("objId"))) kept = upload;
        }
        assertEquals(String.valueOf(UploadUtil.SESSION_COMPLETE), kept.params.get("action"));

        answers.put("/user/userActionLog", "{\"error_code\":0,\"error_desc\":\"\"}");
        final int id = kept.id;
        // The kept record is resent as the stored object, now answered with success, and must then
        // leave the list by its id.
        UploadUtil.userActionLog(kept, null);
        await(() -> UploadUtil.getUnUploadList().stream().noneMatch(u -> u.id == id));
        assertTrue(UploadUtil.getUnUploadList().stream().noneMatch(u -> u.id == id));
    }

    @Test
    public void serverErrorReachesSubscriberWithItsCode() throws InterruptedException {
        // The failure travels in the envelope's code and description; the HTTP status here is
        // always 200.
        answers.put("/user/login", "{\"error_code\":50036,\"error_desc\":\"密码错误\"}");
        AtomicReference<RendalorException> error = new AtomicReference<>();
        Map<String, String> form = new HashMap<>();
        form.put("username", "13800000000");
        RendalorClient.retrofit().create(UserApi.class).login(form)
                .compose(RxScheduler.applySchedulers())
                .subscribe(new HttpSubscriber<User>() {
                    @Override
                    public void onError(RendalorException e) {
                        error.set(e);
                    }
                });
        await(() -> error.get() != null);
        assertEquals(50036, error.get().code);
        assertEquals("密码错误", error.get().getMessage());
    }

    @Test
    public void loginGoesWithoutTheStoredUserAndOtherCallsCarryIt() throws Exception {
        User user = new User();
        user.uid = "u-7";
        user.sid = "s-7";
        // notifyUser makes u-7 the stored user whose uid the requests are checked for.
        UserUtil.getInstance().notifyUser(user);
        AtomicReference<String> guest = new AtomicReference<>();
        // Only the guest-id path gets a real result; login falls back to the default empty result.
        answers.put("/user/getGuestId", "{\"error_code\":0,\"result\":{\"userId\":\"g-1\"}}");
        UserApi api = RendalorClient.retrofit().create(UserApi.class);
        api.login(new HashMap<>()).compose(RxScheduler.applySchedulers()).subscribe(new HttpSubscriber<>());
        api.getGuestId(new HashMap<>()).compose(RxScheduler.applySchedulers()).subscribe(new HttpSubscriber<String>() {
            @Override
            public void onNext(String s) {
                guest.set(s);
            }
        });
        // Both requests must be recorded before checking, since the guest reply alone can arrive
        // first.
        await(() -> guest.get() != null && requests.size() >= 2);

        for (Request request : requests) {
            boolean login = request.url().encodedPath().equals("/user/login");
            // No request arrives with the IGNORE_UID header, and only login lacks the uid header;
            // every request carries a sign query parameter.
            assertNull(request.header(RendalorClient.IGNORE_UID));
            assertEquals(login ? null : "u-7", request.header("uid"));
            assertTrue(request.url().queryParameter("sign") != null);
        }
        // the String call hands over the result's JSON, as the guest login reads it
        assertEquals("g-1", new org.json.JSONObject(guest.get()).optString("userId"));
    }
}
