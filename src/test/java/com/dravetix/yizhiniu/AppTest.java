package com.dravetix.yizhiniu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dravetix.base.tools.SpUtil;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stub.backend.BackendServer;

/**
 * Runs the app's own classes under Robolectric against a fresh backend stand-in on a free port,
 * which the app reaches through its api.host setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackendServer server;

    @Before
    public void startBackend() {
        server = BackendServer.start(0);
        System.setProperty("api.host", server.baseUrl());
        MyApplication.getInstance().initHttp();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Idles the main looper, where replies are posted, until the condition holds (at most 10 s). */
    protected static void idleUntil(String what, BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        assertTrue("timed out waiting for " + what, false);
    }

    /** Logs a seeded account in by SMS code, as the login screen does, and stores its token. */
    protected String login(String phone) throws Exception {
        OkHttpClient client = new OkHttpClient();
        client.newCall(new Request.Builder().url(server.baseUrl() + "jwt/loginCode?phone=" + phone).build()).execute().close();
        String body = client.newCall(new Request.Builder().url(server.baseUrl() + "jwt/token")
                .post(new FormBody.Builder().add("phone", phone).add("msgCode", server.lastCode(phone)).build())
                .build()).execute().body().string();
        String token = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
        new SpUtil(RuntimeEnvironment.getApplication(), "sputil").setValue("token", token);
        return token;
    }
}
