package com.ixvafen.caixuninternet;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import caixun.server.CaixunServer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvafen.caixuninternet.other.ShareManager;
import com.zensatra.base.state.VmState;

import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.robolectric.RuntimeEnvironment;

/** The backend stand-in for the tests, calls to it, and waiting for what the app does with its answers. */
public final class Backend {

    /**
     * One server for the whole JVM. Each restart replaces it, so a test's data lasts only until
     * the next restart.
     */
    private static CaixunServer server;

    private Backend() {}

    /** A fresh, empty backend; the app's base URL setting points at it. */
    public static CaixunServer restart() throws Exception {
        if (server != null) server.stop();
        server = CaixunServer.start();
        return server;
    }

    /** Runs the main looper until the condition holds (the app's requests run on other threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds with a 10 ms sleep each, about five seconds plus idle time, before
        // failing.
        for (int i = 0; i < 500; i++) {
            // Idling delivers what the app's worker threads posted back to the main thread.
            // Sleeping alone would leave those results queued.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting for the app");
    }

    /** Runs the main looper until the live data holds an answer (not Loading). */
    public static <T> VmState<T> answer(LiveData<VmState<T>> liveData) throws InterruptedException {
        // A null value means nothing has been posted yet. Loading is the value the app posts
        // before its answer arrives.
        waitFor(() -> liveData.getValue() != null && !(liveData.getValue() instanceof VmState.Loading));
        return liveData.getValue();
    }

    /** Calls the backend as the given token's user (null: no token) and returns the answer's data; fails on an error code. */
    public static JsonElement call(String method, String path, String json, String token) throws Exception {
        // The path is appended as is, so callers pass it without a leading slash.
        Request.Builder request = new Request.Builder().url(server.baseUrl() + path);
        // The token goes into Authorization as it is, with no scheme prefix.
        if (token != null) request.header("Authorization", token);
        // A null json sends no body. OkHttp accepts that for GET but throws for POST, which is why
        // POST callers send at least "{}".
        RequestBody body = json == null ? null : RequestBody.create(json, MediaType.get("application/json"));
        request.method(method, body);
        try (Response r = new OkHttpClient().newCall(request.build()).execute()) {
            // Every answer must be a JSON object envelope. A non-JSON body or a missing code
            // throws instead of failing with the path.
            JsonObject envelope = JsonParser.parseString(r.body().string()).getAsJsonObject();
            // Any code other than 200 fails the test, showing the path and the whole envelope.
            if (envelope.get("code").getAsInt() != 200) throw new AssertionError(path + ": " + envelope);
            return envelope.get("data");
        }
    }

    /** The code the SMS gateway last sent to this phone (the real server's back office). */
    public static String smsCode(String phone) throws Exception {
        return call("GET", "admin/smsCode/" + phone, null, null).getAsString();
    }

    /** Registers the phone with password abc123 and logs in; the token and uid are kept as LoginActivity keeps them. */
    public static String logIn(String phone) throws Exception {
        call("GET", "user/api/getCode/" + phone, null, null);
        // The registration code only exists after the getCode call above, so the two calls must
        // stay in this order.
        call("POST", "user/api/register", "{\"phoneNum\":\"" + phone + "\",\"code\":\"" + smsCode(phone) + "\",\"password\":\"abc123\"}", null);
        JsonObject user = call("POST", "user/api/login", "{\"type\":0,\"phoneNum\":\"" + phone + "\",\"password\":\"abc123\"}", null).getAsJsonObject();
        ShareManager prefs = ShareManager.getInstance(RuntimeEnvironment.getApplication());
        // These keys match what LoginActivity writes, so screens built afterwards see this user as
        // logged in.
        prefs.setParam("loginToken", user.get("token").getAsString(), "token");
        prefs.setParam("uid", user.get("id").getAsString(), "uid");
        return user.get("token").getAsString();
    }

    /** A logged-in merchant whose shop the back office approved; the shopId is kept as MerchantFragment keeps it. */
    public static String merchant(String phone, String shopName) throws Exception {
        String token = logIn(phone);
        String shopId = call("POST", "shop/save", "{\"name\":\"" + shopName + "\"}", token).getAsString();
        // The approve call takes "{}" because a POST needs a body.
        call("POST", "admin/shop/approve/" + shopId, "{}", null);
        ShareManager.getInstance(RuntimeEnvironment.getApplication()).setParam("shopId", shopId, "shopId");
        return shopId;
    }

    /** The merchant enrols the phone's user in the shop with a new card type (F22, F21): the member card's id. */
    public static String enrol(String token, String shopId, String phone) throws Exception {
        // Each call creates a new card type, so enrolling twice in one shop gives two types.
        String type = call("POST", "shop/card/save", "{\"shopId\":\"" + shopId + "\",\"name\":\"金卡\",\"money\":\"0\"}", token).getAsString();
        return call("POST", "shop/userCard/save", "{\"shopCardId\":\"" + type + "\",\"phoneNum\":\"" + phone + "\",\"name\":\"小王\"}", token)
                .getAsJsonObject().get("id").getAsString();
    }

    /** A product with its sale and cost price, 10 in stock, in a new category of the shop (F12, F11): its id. */
    public static String product(String token, String shopId, String name, String salePrice, String costPrice) throws Exception {
        String category = call("POST", "shop/productCategory/save", "{\"shopId\":\"" + shopId + "\",\"name\":\"默认\"}", token).getAsString();
        return call("POST", "shop/product/save", "{\"shopId\":\"" + shopId + "\",\"shopProductCategoryId\":\"" + category + "\",\"type\":0,\"name\":\"" + name
                + "\",\"salePrice\":\"" + salePrice + "\",\"costPrice\":\"" + costPrice + "\",\"inventory\":\"10\"}", token).getAsString();
    }

    /** A sale at the shop's cashier as GoodsSettlementActivity posts it (F15, F16), to the member the cashier looked up last. */
    public static void sale(String token, String shopId, String productId, int count) throws Exception {
        // The cashier books the sale to the member last looked up through shop/cashier/userInfo,
        // so that lookup must come first. The product id is repeated as shopProductPackageId with
        // isPackage "0".
        call("POST", "shop/cashier/save", "{\"shopId\":\"" + shopId + "\",\"payType\":2,\"remarks\":\"\",\"userCardJoinProductList\":[{\"shopProductId\":\""
                + productId + "\",\"shopProductPackageId\":\"" + productId + "\",\"productNum\":\"" + count + "\",\"isPackage\":\"0\"}]}", token);
    }
}
