package com.rendalor.tv.persistence.interceptor;

import com.rendalor.tv.Config;
import com.rendalor.tv.model.User;
import com.rendalor.tv.persistence.RendalorClient;
import com.rendalor.tv.util.UserUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Tells the server who asks: the channel, and the logged-in user's uid and sid. A request marked
 * with the IGNORE_UID header (login and the QR-code checks, which are about to name a user) goes
 * without them; the mark itself is not sent.
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder()
                .removeHeader(RendalorClient.IGNORE_UID)
                .header("channel", Config.getChannelId());
        User user = UserUtil.getInstance().getUser();
        if (request.header(RendalorClient.IGNORE_UID) == null && user != null) {
            if (user.uid != null) {
                builder.header("uid", user.uid);
            }
            if (user.sid != null) {
                builder.header("sid", user.sid);
            }
        }
        return chain.proceed(builder.build());
    }
}
