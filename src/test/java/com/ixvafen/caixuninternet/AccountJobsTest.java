/*
 * Drives the account and personal-center screens through typed text and clicks while Backend
 * serves their requests. Each test prepares data through Backend calls, builds a screen with
 * Robolectric, acts on it through type and click, then uses Backend.waitFor until the asynchronous
 * answer reaches the UI. Assertions check views, toasts, values stored in ShareManager, or
 * Backend's own answers. A screen opened by a click is built from the Intent the previous screen
 * recorded, so navigation is followed step by step. Each test uses its own phone numbers.
 */
package com.ixvafen.caixuninternet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hjq.umeng.Platform;
import com.hjq.umeng.UmengLogin;
import com.ixvafen.caixuninternet.base.BaseFragmentAdapter;
import com.ixvafen.caixuninternet.other.ShareManager;
import com.ixvafen.caixuninternet.ui.HomeActivity;
import com.ixvafen.caixuninternet.ui.center.about.AboutActivity;
import com.ixvafen.caixuninternet.ui.center.my.MyActivity;
import com.ixvafen.caixuninternet.ui.center.mystart.MyStarActivity;
import com.ixvafen.caixuninternet.ui.center.mytransfer.MyTransferActivity;
import com.ixvafen.caixuninternet.ui.center.mytransfer.publishtransfer.PublishTransferActivity;
import com.ixvafen.caixuninternet.ui.login.LoginActivity;
import com.ixvafen.caixuninternet.ui.login.bindphone.BindPhoneActivity;
import com.ixvafen.caixuninternet.ui.login.forgetPassword.ForgetPasswordActivity;
import com.ixvafen.caixuninternet.ui.login.register.RegisterActivity;
import com.ixvafen.caixuninternet.ui.welcome.SplashActivity;
import com.ixvafen.caixuninternet.webview.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Constructor;

/** Jobs A (account) and G (personal center), run from their screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Before
    public void setUp() throws Exception {
        // Restarted before every test; web image loading is then cut off, because each screen's
        // Glide use goes through the registry replaced below.
        Backend.restart();
        imagesStayOffTheInternet();
    }

    /** The screens' images live on the internet, which the tests don't reach: Glide is given no loader for web URLs. */
    static void imagesStayOffTheInternet() {
        // replace drops every factory registered for GlideUrl to InputStream. The only loader left
        // handles no URL, so a web image request finds no loader and fails without opening a
        // connection.
        Glide.get(RuntimeEnvironment.getApplication()).getRegistry().replace(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @Override
            public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory factory) {
                return new ModelLoader<GlideUrl, InputStream>() {
                    @Override
                    public LoadData<InputStream> buildLoadData(GlideUrl url, int width, int height, Options options) {
                        // Never reached, since handles always returns false.
                        return null;
                    }

                    @Override
                    public boolean handles(GlideUrl url) {
                        return false;
                    }
                };
            }

            @Override
            public void teardown() {
            }
        });
    }

    private static ShareManager prefs() {
        // Reads the same ShareManager the screens write their login token and uid into.
        return ShareManager.getInstance(RuntimeEnvironment.getApplication());
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        // Idling the main looper runs whatever the click posted, such as started activities and
        // toasts, before the next line. Answers from Backend can still be pending, which is why
        // the tests then wait with Backend.waitFor.
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String started(Activity a) {
        // Takes the next recorded start; if the screen started nothing, the null Intent fails the
        // test with an exception.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private static void register(String phone, String password) throws Exception {
        Backend.call("GET", "user/api/getCode/" + phone, null, null);
        // Requests a code first so that Backend.smsCode has one for the number. The JSON is built
        // by concatenation, so phone and password must not contain quotes.
        Backend.call("POST", "user/api/register", "{\"phoneNum\":\"" + phone + "\",\"code\":\"" + Backend.smsCode(phone) + "\",\"password\":\"" + password + "\"}", null);
    }

    /** Item view of a laid-out list. */
    static View item(RecyclerView list, int position) {
        // A RecyclerView creates view holders only after measure and layout. The fixed 1080 by
        // 1920 size means only positions on that first screen get a holder; any other position
        // returns null and fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static RecyclerView pageList(ViewPager pager, int page) {
        // Idling after setCurrentItem lets the pager create the page's fragment and its view;
        // requireView throws if that has not happened.
        pager.setCurrentItem(page);
        shadowOf(Looper.getMainLooper()).idle();
        return ((BaseFragmentAdapter<?>) pager.getAdapter()).getItem(page).requireView().findViewById(R.id.mRecyclerView);
    }

    @Test
    public void a1AgreementLinkOpensTheWebPageAndCancelExits() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // setup() runs the splash through resume, at which point its agreement dialog is the
        // latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agreement_message).performClick();
        Intent web = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("用户协议", web.getStringExtra("title"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agreement_cancel).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void a2LogInSavesTokenAndOpensLockedTabs() throws Exception {
        register("13900000001", "abc123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.mEtPhone, "13900000001");
        type(login, R.id.mEtPassword, "abc123");
        click(login, R.id.mTvLogin);
        // Login answers asynchronously, so the test waits for the screen to finish before it reads
        // the stored token and uid.
        Backend.waitFor(login::isFinishing);
        assertTrue(prefs().getParam("loginToken", "token", "").toString().length() > 0);
        assertTrue(prefs().getParam("uid", "uid", "").toString().length() > 0);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.mBottomNavigationView)).setSelectedItemId(R.id.menu_consumption_details);
        assertEquals(1, ((ViewPager) home.findViewById(R.id.mViewPager)).getCurrentItem());
    }

    @Test
    public void a2AShortPhoneIsRefusedWithAToast() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A seven-digit phone is refused before any request, so the toast can be checked right
        // after the click without waiting.
        type(login, R.id.mEtPhone, "1390000");
        type(login, R.id.mEtPassword, "abc123");
        click(login, R.id.mTvLogin);
        assertEquals(login.getString(R.string.common_phone_input_error), ShadowToast.getTextOfLatestToast());
        assertTrue(!login.isFinishing());
    }

    @Test
    public void a3WeChatSignInIsReportedThenBindPhoneLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.mIvLoginWeChat);
        // Under Robolectric the WeChat sign-in cannot succeed, so only the error toast prefix is
        // checked.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("第三方登录出错"));

        // what LoginActivity.onSucceed passes once a sign-in service returns an account
        Constructor<UmengLogin.LoginData> data = UmengLogin.LoginData.class.getDeclaredConstructor(Platform.class, String.class, String.class, String.class, String.class);
        // The constructor is reached by reflection with setAccessible, because it cannot be called
        // directly from here.
        data.setAccessible(true);
        Intent intent = new Intent(login, BindPhoneActivity.class)
                .putExtra("LoginType", "weChat").putExtra("LoginData", data.newInstance(Platform.WECHAT, "wx-open-1", "小财", "1", "a.png"));
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        type(bind, R.id.mEtPhone, "13900000003");
        click(bind, R.id.cv_register_countdown);
        // The SMS code exists only once Backend has served the code request, and the code-sent
        // toast marks that point.
        Backend.waitFor(() -> bind.getString(R.string.common_code_send_hint).equals(ShadowToast.getTextOfLatestToast()));
        type(bind, R.id.mEtCode, Backend.smsCode("13900000003"));
        type(bind, R.id.mEtFirstPsw, "abc123");
        type(bind, R.id.mEtAgainPsw, "abc123");
        click(bind, R.id.mTvBindPhone);
        Backend.waitFor(bind::isFinishing);
        String token = prefs().getParam("loginToken", "token", "").toString();
        // The openid passed in LoginData is now on the account behind the stored token, which
        // shows the bind linked them.
        assertEquals("wx-open-1", Backend.call("GET", "user/getInfo", null, token).getAsJsonObject().get("wechatOpenid").getAsString());
    }

    @Test
    public void a4RegisterThenTheAccountLogsIn() throws Exception {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.mEtPhone, "13900000004");
        click(reg, R.id.cv_register_countdown);
        // On this screen the countdown turning disabled marks that the code request went through.
        Backend.waitFor(() -> !((TextView) reg.findViewById(R.id.cv_register_countdown)).isEnabled());
        type(reg, R.id.mEtCode, Backend.smsCode("13900000004"));
        type(reg, R.id.mEtFirstPsw, "abc123");
        type(reg, R.id.mEtAgainPsw, "abc123");
        // The agreement checkbox is ticked before Register is pressed.
        click(reg, R.id.mCbYes);
        click(reg, R.id.mTvRegister);
        Backend.waitFor(reg::isFinishing);
        assertNotNull(Backend.call("POST", "user/api/login", "{\"phoneNum\":\"13900000004\",\"password\":\"abc123\"}", null));
    }

    @Test
    public void a5ForgottenPasswordIsReset() throws Exception {
        register("13900000005", "abc123");
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(forget, R.id.mEtPhone, "13900000005");
        click(forget, R.id.cv_register_countdown);
        Backend.waitFor(() -> forget.getString(R.string.common_code_send_hint).equals(ShadowToast.getTextOfLatestToast()));
        type(forget, R.id.mEtCode, Backend.smsCode("13900000005"));
        type(forget, R.id.mEtFirstPsw, "xyz789");
        type(forget, R.id.mEtAgainPsw, "xyz789");
        click(forget, R.id.mTvConfirm);
        Backend.waitFor(forget::isFinishing);
        // The success toast is read after the screen finishes, and the new password must then log
        // in.
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(Backend.call("POST", "user/api/login", "{\"phoneNum\":\"13900000005\",\"password\":\"xyz789\"}", null));
    }

    @Test
    public void a6LogOutClearsTheTokenAndOpensLogin() throws Exception {
        Backend.logIn("13900000006");
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        click(my, R.id.mTvBack);
        // After log-out the token reads back as the empty default.
        assertEquals("", prefs().getParam("loginToken", "token", ""));
        assertEquals(LoginActivity.class.getName(), started(my));
        assertTrue(my.isFinishing());
    }

    @Test
    public void g1ProfileShowsTheUsersNameAndCounts() throws Exception {
        // The merchant logs in first to create a shop. The second logIn makes 13900000011 the
        // current user, whose uid the seeds and the screen use.
        String merchant = Backend.logIn("13900000012");
        String shopId = Backend.call("POST", "shop/save", "{\"name\":\"鲜茶坊\"}", merchant).getAsString();
        Backend.logIn("13900000011");
        String uid = prefs().getParam("uid", "uid", "").toString();
        Backend.enrol(merchant, shopId, "13900000011");
        Backend.call("POST", "admin/seed/transfer", "{\"name\":\"二手咖啡机\",\"status\":0,\"cxUserId\":\"" + uid + "\"}", null);
        // Two favourites of different types (2 and 0) are seeded, and the star count below expects
        // 2, so it counts both types.
        Backend.call("POST", "admin/seed/collect", "{\"type\":2,\"childId\":\"1\",\"cxUserId\":\"" + uid + "\"}", null);
        Backend.call("POST", "admin/seed/collect", "{\"type\":0,\"childId\":\"2\",\"cxUserId\":\"" + uid + "\"}", null);
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        // The profile loads asynchronously; its name field shows the phone number once it arrives.
        Backend.waitFor(() -> "13900000011".contentEquals(((TextView) my.findViewById(R.id.mTvName)).getText()));
        assertEquals("1", ((TextView) my.findViewById(R.id.mTvTransferNum)).getText().toString());
        assertEquals("2", ((TextView) my.findViewById(R.id.mTvStarNum)).getText().toString());
        assertEquals("1", ((TextView) my.findViewById(R.id.mTvVipCardNum)).getText().toString());
    }

    @Test
    public void g3FavouriteTransferIsListedAndRemoved() throws Exception {
        String token = Backend.logIn("13900000013");
        String uid = prefs().getParam("uid", "uid", "").toString();
        // This transfer is seeded without cxUserId, so it is only the user's favourite and not the
        // user's own transfer.
        String transfer = Backend.call("POST", "admin/seed/transfer", "{\"name\":\"二手咖啡机\",\"cause\":\"店铺转型\",\"price\":1200,\"status\":0}", null)
                .getAsJsonObject().get("id").getAsString();
        Backend.call("POST", "admin/seed/collect", "{\"type\":2,\"childId\":\"" + transfer + "\",\"cxUserId\":\"" + uid + "\"}", null);

        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        click(my, R.id.ll_star);
        MyStarActivity star = Robolectric.buildActivity(MyStarActivity.class, shadowOf(my).getNextStartedActivity()).setup().get();
        // Page 1 of the favourites pager is where a type 2 favourite is expected to be listed.
        RecyclerView list = pageList(star.findViewById(R.id.mViewPager), 1);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("二手咖啡机", ((TextView) item(list, 0).findViewById(R.id.mTvTitle)).getText().toString());
        item(list, 0).findViewById(R.id.btnCollect).performClick();
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 0);
        // Backend confirms the removal, beyond the list emptying on screen.
        assertEquals(0, Backend.call("POST", "user/collect/list", "{\"type\":2}", token).getAsJsonObject().get("total").getAsInt());
    }

    @Test
    public void g4MyTransferOpensInTheEditForm() throws Exception {
        Backend.logIn("13900000014");
        String uid = prefs().getParam("uid", "uid", "").toString();
        // The price is seeded as the string "800", which the edit form shows unchanged.
        Backend.call("POST", "admin/seed/transfer", "{\"name\":\"九成新电动车\",\"cause\":\"搬家转让\",\"price\":\"800\",\"phoneNum\":\"13900000014\",\"status\":0,\"cxUserId\":\"" + uid + "\"}", null);

        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        click(my, R.id.ll_transfer);
        MyTransferActivity mine = Robolectric.buildActivity(MyTransferActivity.class, shadowOf(my).getNextStartedActivity()).setup().get();
        RecyclerView list = pageList(mine.findViewById(R.id.mViewPager), 0);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        item(list, 0).performClick();
        PublishTransferActivity edit = Robolectric.buildActivity(PublishTransferActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        // The edit form fills itself asynchronously, so the test waits for the price before
        // checking the reason.
        Backend.waitFor(() -> "800".contentEquals(((TextView) edit.findViewById(R.id.mEtTransferPrice)).getText()));
        assertEquals("搬家转让", ((TextView) edit.findViewById(R.id.mEtReason)).getText().toString());
    }

    @Test
    public void g7AboutOpensTheAgreementAndThePrivacyPolicy() throws Exception {
        Backend.logIn("13900000017");
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        click(my, R.id.ll_about);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(my).getNextStartedActivity()).setup().get();
        click(about, R.id.mTvUserAgreement);
        assertEquals(WebActivity.class.getName(), started(about));
        click(about, R.id.mTvPrivacyPolicy);
        // The privacy policy opens a dialog rather than a web screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
