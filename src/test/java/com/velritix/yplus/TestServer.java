package com.velritix.yplus;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velritix.yplus.bean.model.UserModel;
import com.velritix.yplus.logic.DataLogic;
import com.velritix.yplus.net.NetUrl;
import com.velritix.yplus.net.model.LzyResponse;
import com.velritix.yplus.server.YplusServer;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.robolectric.Shadows;

import java.io.IOException;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * Test helper: a fresh backend stand-in for each test on a free loopback port (NetUrl reaches it
 * through the yplus.host property), and a wait that runs the main looper until an answer is in.
 */
public final class TestServer {
    private static YplusServer server;

    private TestServer() {
    }

    public static synchronized YplusServer server() {
        if (server != null) server.stop();
        server = new YplusServer();
        System.setProperty("yplus.host", "http://127.0.0.1:" + server.start(0) + "/");
        return server;
    }

    /** Starts a fresh server and signs the demo user in, storing user and token as login does. */
    public static YplusServer signedIn() throws Exception {
        YplusServer s = server();
        String body = post(NetUrl.loginUser(), "phone", "13800000000", "password", "123456");
        LzyResponse<UserModel> answer = JSON.parseObject(body, new TypeReference<LzyResponse<UserModel>>() {
        });
        DataLogic.saveUser(answer.data);
        DataLogic.saveAccessToken(answer.data.getAccessToken());
        return s;
    }

    /** Posts a form (name, value, …) to the server directly, not through the app; answers the body. */
    public static String post(String url, String... pairs) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < pairs.length; i += 2) form.add(pairs[i], pairs[i + 1]);
        return new OkHttpClient().newCall(new Request.Builder().url(url).post(form.build()).build())
                .execute().body().string();
    }

    /** Posts a form as above, with the stored access token as the app sends it. */
    public static String postWithToken(String url, String... pairs) throws IOException {
        String[] all = Arrays.copyOf(pairs, pairs.length + 2);
        all[pairs.length] = "access_token";
        all[pairs.length + 1] = DataLogic.getAccessToken();
        return post(url, all);
    }

    /** Asks the server's login directly and answers whether it accepted phone and password. */
    public static boolean logsIn(String phone, String pwd) throws IOException {
        return post(NetUrl.loginUser(), "phone", phone, "password", pwd).contains("\"code\":0");
    }

    /** Puts text into the field with that id, as typing would. */
    public static void type(Activity aty, int id, String text) {
        ((TextView) aty.findViewById(id)).setText(text);
    }

    /** Measures and lays out v at that size, so a list binds its rows. */
    public static void lay(View v, int w, int h) {
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
    }

    /** Idles the main looper until done holds or about 10 s pass; returns done's last answer. */
    public static boolean await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }
}
