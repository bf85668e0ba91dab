package com.velritix.yplus;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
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
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * Test helper: a fresh backend stand-in for each test on a free loopback port (NetUrl reaches it
 * through the yplus.host property), a wait that runs the main looper until an answer is in, and
 * the steps several tests share.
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

    /** Books template course on the day offset from today with that card; answers the server's code. */
    public static int book(String token, String course, int days, String card) throws IOException {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        String id = course + "_" + new SimpleDateFormat("yyyyMMdd").format(day.getTime());
        return JSON.parseObject(post(NetUrl.courseSubmit(), "access_token", token, "course_id", id,
                "card_number", card)).getIntValue("code");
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

    /** The value shown in row i of a screen's table_01 (rows and dividers alternate). */
    public static String row(Activity aty, int i) {
        ViewGroup row = (ViewGroup) ((ViewGroup) aty.findViewById(R.id.table_01)).getChildAt(2 * i);
        return ((TextView) row.getChildAt(1)).getText().toString();
    }

    /** Taps row i of a screen's table_01. */
    public static void tapRow(Activity aty, int i) {
        ((ViewGroup) aty.findViewById(R.id.table_01)).getChildAt(2 * i).performClick();
    }

    /** Whether row of the screen's pay way list shows its choice mark, after a layout pass. */
    public static boolean chosen(Activity aty, int row) {
        RecyclerView rv = (RecyclerView) aty.findViewById(R.id.rv);
        lay(rv, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.icon_choose).isSelected();
    }

    /** A user's pull: the spinner shows and the refresh listener fires. */
    public static void pull(SwipeRefreshLayout swipe) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /**
     * Selects page index of the pager with that id and waits until the page's fragment passes
     * loaded; answers that fragment. It is found under the tag FragmentPagerAdapter gives it, among
     * the screen's fragments and theirs.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T page(FragmentActivity aty, int pager, int index, Predicate<T> loaded) {
        ViewPager vp = (ViewPager) aty.findViewById(pager);
        if (!await(() -> vp.getAdapter() != null)) throw new AssertionError("no pages");
        vp.setCurrentItem(index);
        String tag = "android:switcher:" + pager + ":" + index;
        Fragment[] page = new Fragment[1];
        if (!await(() -> (page[0] = find(aty.getSupportFragmentManager(), tag)) != null && loaded.test((T) page[0]))) {
            throw new AssertionError("page " + index + " did not load");
        }
        return (T) page[0];
    }

    private static Fragment find(FragmentManager fm, String tag) {
        Fragment found = fm.findFragmentByTag(tag);
        List<Fragment> all = fm.getFragments();
        for (int i = 0; found == null && all != null && i < all.size(); i++) {
            if (all.get(i) != null && all.get(i).isAdded()) found = find(all.get(i).getChildFragmentManager(), tag);
        }
        return found;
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
