package com.velritix.yplus;

import android.os.Looper;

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
        Request request = new Request.Builder().url(NetUrl.loginUser())
                .post(new FormBody.Builder().add("phone", "13800000000").add("password", "123456").build())
                .build();
        String body = new OkHttpClient().newCall(request).execute().body().string();
        LzyResponse<UserModel> answer = JSON.parseObject(body, new TypeReference<LzyResponse<UserModel>>() {
        });
        DataLogic.saveUser(answer.data);
        DataLogic.saveAccessToken(answer.data.getAccessToken());
        return s;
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
