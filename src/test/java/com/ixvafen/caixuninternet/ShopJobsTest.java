/*
 * Drives the merchant side of the app end to end under Robolectric. Each test logs in through
 * Backend and seeds or creates records over its calls. It then clicks through HomeActivity's
 * merchant tab and the screens those clicks start, and finally reads back what Backend stored or
 * what the screens show. Navigation is chained: a click on one activity is followed by next(),
 * which builds the activity the shadow recorded as started, so each step depends on the previous
 * click having queued exactly that intent. Asynchronous results are awaited with Backend.waitFor
 * and a condition, and the fields home and token carry the Home instance and login token between
 * the helpers within one test.
 */
package com.ixvafen.caixuninternet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.blankj.utilcode.util.BusUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixvafen.caixuninternet.base.MyBaseActivity;
import com.ixvafen.caixuninternet.other.ShareManager;
import com.ixvafen.caixuninternet.ui.HomeActivity;
import com.ixvafen.caixuninternet.ui.applytosettlein.ApplyToSettleInActivity;
import com.ixvafen.caixuninternet.ui.discount.locationaddress.LocationAddressActivity;
import com.ixvafen.caixuninternet.ui.merchant.MerchantFragment;
import com.ixvafen.caixuninternet.ui.merchant.shop.usetutorialvideoplay.UseTutorialVideoPlayActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

/** The merchant's shop (F1–F9) and revenue and listings (F37–F39), from Home's merchant tab through the real screens. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {

    /**
     * Built lazily by merchantTab or eagerly by merchantHome; JUnit makes a fresh test instance
     * for every test method, so it starts null in each test.
     */
    private HomeActivity home;
    /**
     * Login token from Backend.logIn, passed to calls made as the merchant; back-office calls such
     * as approve and seed pass null instead.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test starts against a freshly restarted Backend.
        Backend.restart();
    }

    // ---- helpers ----

    /** Home on the merchant tab; waits until MerchantFragment has read the user's shops. */
    private MerchantFragment merchantTab() {
        // Reuses the Home that merchantHome already built, so the login and shop made there stay
        // in effect; setup() takes a new Home through create, start and resume.
        if (home == null) home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.mBottomNavigationView)).setSelectedItemId(R.id.menu_merchant);
        // Idling the main looper runs the tab switch and any posted work, so the fragment is
        // attached before the search below.
        shadowOf(Looper.getMainLooper()).idle();
        // Scans the attached fragments for the merchant one; if the tab did not attach it, the
        // AssertionError fails the test with a clear message.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MerchantFragment) return (MerchantFragment) f;
        }
        throw new AssertionError("no merchant tab");
    }

    /**
     * A merchant's Home, opened before the login as a new user opens the app (Home fetches the OSS credentials at
     * start), waiting for the shop name and the admin info MerchantFragment keeps.
     */
    private MerchantFragment merchantHome(String shopName) throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The token lands in the shared field so the test can go on creating shops, products and
        // sales as this merchant.
        token = Backend.logIn("13900000001");
        // shop/save answers with the new shop's id as a JSON string, which approve needs.
        String shopId = Backend.call("POST", "shop/save", "{\"name\":\"" + shopName + "\"}", token).getAsString();
        approve(shopId);
        MerchantFragment merchant = merchantTab();
        // Both conditions must hold before returning: the selector shows this shop's name and the
        // adminManageInfo preference is non-empty, so later clicks do not reach screens that still
        // lack that data.
        Backend.waitFor(() -> shopName.equals(text(merchant.requireView(), R.id.mTvSelect))
                && !pref("adminManageInfo").isEmpty());
        return merchant;
    }

    /** The back office approves a shop (MerchantFragment then finds it through shop/list). */
    private static void approve(String shopId) throws Exception {
        // Back-office call, so no token is sent; the empty JSON object is the request body.
        Backend.call("POST", "admin/shop/approve/" + shopId, "{}", null);
    }

    /** MerchantFragment "更多" → MerchantMoreActivity, then a function of it. */
    private <T extends Activity> T fromMore(MerchantFragment merchant, int function) throws Exception {
        // Two steps: in() clicks the More entry on the merchant tab and builds the more-functions
        // screen, then open() clicks the given view there and builds what that starts.
        return open(in(merchant, R.id.mTvMore), function);
    }

    /** The activity a click on the merchant tab starts (Home's other tabs reuse its view ids). */
    private <T extends Activity> T in(MerchantFragment merchant, int id) throws Exception {
        // The click runs on the fragment's own view, but the intent is read from Home's shadow,
        // because the fragment's starts are recorded on its host activity.
        merchant.requireView().findViewById(id).performClick();
        return next(home);
    }

    private static String pref(String key) {
        // Reads from the app's shared-preference store through ShareManager; callers compare the
        // result with the empty string passed as the third argument to tell an unset key.
        return ShareManager.getInstance(RuntimeEnvironment.getApplication()).getParam(key, key, "");
    }

    /** Builds the activity that this one started last, with the intent it passed. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from) throws Exception {
        // getNextStartedActivity removes the intent from the shadow's queue, so two calls return
        // successive starts; when nothing was started it yields null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class is loaded by name from the intent's component, so the type parameter is only
        // an unchecked cast; assigning to the wrong activity type fails with ClassCastException at
        // the call site.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // Passing the recorded intent lets the new screen read its extras, such as the video URL
        // f9 checks.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static <T extends Activity> T open(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        return next(from);
    }

    /**
     * Setting the text directly fires text watchers but sends no key events or IME actions.
     */
    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** All texts on a view tree (a screen, a dialog, a list row). */
    private static String texts(View view) {
        // Lays out the tree from its root before reading, so list rows that only bind during
        // layout are present; layout() does nothing for non-root views, so the recursive calls add
        // no extra passes.
        layout(view);
        StringBuilder all = new StringBuilder();
        // Each text is followed by a bar, so callers match substrings such as a label or an
        // amount; a view that is both a TextView and a ViewGroup gives its own text before its
        // children's.
        if (view instanceof TextView) all.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    private static void layout(View view) {
        // Only the root is measured, exactly 1080 pixels wide and at most 1920 high, then laid out
        // at its measured height, roughly what a screen or dialog gets on a 1080-wide display.
        if (view.getRootView() == view) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, 1080, view.getMeasuredHeight());
        }
    }

    private static String screen(Activity a) {
        // Idling first lets pending posts update the views, so the texts reflect adapter updates
        // that have finished.
        shadowOf(Looper.getMainLooper()).idle();
        return texts(a.getWindow().getDecorView());
    }

    /** Clicks a row of a list (after a layout pass, as a frame would). */
    private static void clickRow(RecyclerView list, int position) {
        // Unlike layout(), the list gets an exact 1080 by 1920 box so rows bind;
        // findViewHolderForAdapterPosition returns null for a row not laid out, so a position past
        // the bound rows throws NullPointerException here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static Dialog dialog() {
        // getLatestDialog returns null when no dialog was ever shown, which throws on the next
        // line; asserting isShowing stops a test from clicking into a dialog that was already
        // dismissed.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d;
    }

    /** Clicks the view showing this text in the latest dialog. */
    private static void clickInDialog(String label) {
        // Idling before binds the dialog's contents; idling after lets the click's effects, such
        // as dismissing the dialog or filling the form, run before the test continues.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = dialog().getWindow().getDecorView();
        layout(decor);
        View found = find(decor, label);
        // The failure message lists every text in the dialog, showing which labels were actually
        // offered.
        if (found == null) throw new AssertionError("no " + label + " in " + texts(decor));
        found.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String label) {
        // contentEquals compares the label with the CharSequence text as it stands, so styled text
        // still matches, but only a whole-text match counts.
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            View row = view;
            while (!row.hasOnClickListeners() && row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
            return row;
        }
        // Depth-first with children in order, so when a label appears twice the first in that
        // order wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first view of a tree that has a click listener. */
    private static View clickable(View view) {
        // Same depth-first order as find; f38 uses it to reach the picker cell inside the cover
        // list, whose row views are not looked up by id.
        if (view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Counts picks across every test in the JVM, giving each photo distinct names and bytes, e.g.
     * the third pick writes photo3.jpg holding "photo 3" and small3.jpg holding "small 3".
     */
    private static int photos;

    /** Picks a photo as PictureSelector hands it back (an original and its compressed copy on the device). */
    private static void pick(Activity activity, View target) throws Exception {
        Thread.sleep(850); // PictureSelector drops a second pick within 800 ms of the last (by the wall clock)
        target.performClick();
        // The target's click opens a choice dialog; its gallery button starts the picker for a
        // result, which the shadow records instead of running.
        dialog().findViewById(R.id.bt_gallery).performClick();
        // Taking the recorded request removes it from the queue and supplies the intent that
        // receiveResult needs to route the answer to the matching request code.
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        File original = new File(activity.getCacheDir(), "photo" + (++photos) + ".jpg");
        File compressed = new File(activity.getCacheDir(), "small" + photos + ".jpg");
        // The files are written so the paths handed back point at real files, with content that
        // differs per pick.
        Files.write(original.toPath(), ("photo " + photos).getBytes());
        Files.write(compressed.toPath(), ("small " + photos).getBytes());
        // The media is marked compressed and carries a compress path as well as path and real
        // path, so the screen gets whichever path it reads from a picker result.
        LocalMedia media = new LocalMedia();
        media.setPath(original.getPath());
        media.setRealPath(original.getPath());
        media.setCompressPath(compressed.getPath());
        media.setCompressed(true);
        ArrayList<LocalMedia> result = new ArrayList<>(List.of(media));
        // Delivers the selection under the picker's own extra key with RESULT_OK, as if the
        // gallery had returned it.
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, result));
        // Returns only once the base activity's dialog is null or hidden, so the work the result
        // triggered has ended before the next pick or submit.
        Backend.waitFor(() -> ((MyBaseActivity) activity).getDialog() == null || !((MyBaseActivity) activity).getDialog().isShowing());
    }

    /** LocationAddressActivity's answer: the map and POI search are AMap's services, so the test hands on the POI a user picks. */
    private static void pickPlace(Activity activity, int id, String title) throws Exception {
        // Checks that the click starts the address screen without building it; the chosen place
        // arrives over the bus instead.
        assertEquals(LocationAddressActivity.class.getName(), startedBy(activity, id));
        // Only the title is checked later, stored as mapAddress in f2; the id, coordinates,
        // district and city code just fill out the item.
        PoiItem poi = new PoiItem("B0001", new LatLonPoint(24.61, 118.04), title, "思明区");
        poi.setCityCode("0592");
        // Posted under the tag the form listens on, so the form receives the item as a user's
        // choice; the tag must match the receiver's string exactly.
        BusUtils.post("select_location_address_finish_activity", poi);
    }

    private static String startedBy(Activity from, int id) {
        from.findViewById(id).performClick();
        // Consumes the started intent and returns just its class name, leaving the activity
        // unbuilt.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** SelectIndustryActivity, opened from the form, lists the industries; picking one hands it back. */
    private static void pickIndustry(Activity form, int id, String name) throws Exception {
        Activity industries = open(form, id);
        RecyclerView list = industries.findViewById(R.id.mRecyclerView);
        // The industry list loads asynchronously; only row 0 is clicked, so name must be the first
        // industry seeded.
        Backend.waitFor(() -> list.getAdapter().getItemCount() > 0);
        clickRow(list, 0);
        // Choosing a row finishes the list screen, and the form's field with the same id that
        // opened it must then show the industry name.
        assertTrue(industries.isFinishing());
        assertEquals(name, text(form.getWindow().getDecorView(), id));
    }

    /** A record the stand-in stored (index -1: the last). */
    private static JsonObject stored(String table, int index) {
        try {
            // A negative index counts from the end, e.g. three rows and index -1 give 3 + -1 = 2;
            // any failure, including an index out of range, becomes an AssertionError, so the
            // lambdas passed to waitFor can call this without a throws clause.
            JsonArray rows = Backend.call("GET", "admin/shop/table/" + table, null, null).getAsJsonArray();
            return rows.get(index < 0 ? rows.size() + index : index).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void waitForToast(String expected) throws InterruptedException {
        try {
            // Looks only at the latest toast, so an earlier toast with the same text also
            // satisfies it.
            Backend.waitFor(() -> expected.equals(toast()));
        } catch (AssertionError e) {
            // On a timeout the check is repeated as assertEquals, so the failure shows the
            // expected and the actual toast text.
            assertEquals(expected, toast());
        }
    }

    private static String toast() {
        // Null when no toast has been shown.
        return ShadowToast.getTextOfLatestToast();
    }

    private static void seed(String table, String json) throws Exception {
        // Writes a record straight into the named table, with no token, before the screens that
        // list it are opened.
        Backend.call("POST", "admin/seed/" + table, json, null);
    }

    // ---- F1: settle-in status, switching the current shop ----

    @Test
    public void f1_switchTheCurrentShop() throws Exception {
        // The first shop is created, approved and shown on the tab; a second shop is added and
        // approved afterwards so the selector lists two.
        MerchantFragment merchant = merchantHome("一号店");
        String second = Backend.call("POST", "shop/save", "{\"name\":\"二号店\"}", token).getAsString();
        approve(second);

        Activity select = in(merchant, R.id.mTvSelect);
        RecyclerView list = select.findViewById(R.id.mRecyclerView);
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2); // the screen sets its adapter when the shops arrive
        // Row 1 is the second shop in list order; choosing it must close the selector, relabel the
        // tab and store its id as the shopId preference.
        clickRow(list, 1);

        assertTrue(select.isFinishing());
        assertEquals("二号店", text(merchant.requireView(), R.id.mTvSelect));
        assertEquals(second, pref("shopId"));
    }

    // ---- F2: apply to settle in; edit and re-apply after rejection ----

    @Test
    public void f2_aUserWithoutAShopAppliesToSettleIn() throws Exception {
        // No shop exists for this user, so the tab shows the settle-in dialog, which is waited for
        // below; the token is not needed later.
        Backend.logIn("13900000002");
        seed("industry", "{\"name\":\"餐饮\"}");
        merchantTab();
        // Waiting for any dialog is not enough, since another may show first; the wait is for the
        // one that holds the settle-in button.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_settled) != null);
        dialog().findViewById(R.id.tv_dialog_settled).performClick();
        ApplyToSettleInActivity apply = next(home);

        type(apply, R.id.mEtShopName, "小面馆");
        pickIndustry(apply, R.id.mTvSelectIndustry, "餐饮");
        type(apply, R.id.mEtName, "李四");
        type(apply, R.id.mEtPhone, "13900000002");
        pickPlace(apply, R.id.mTvSelectArea, "中山路");
        type(apply, R.id.mEtDetailsAddress, "1号");
        // Success is known only from the toast; after it the single stored shop is read back from
        // index 0.
        apply.findViewById(R.id.mTvPush).performClick();

        waitForToast("提交成功");
        JsonObject shop = stored("shop", 0);
        assertEquals("小面馆", shop.get("name").getAsString());
        assertEquals("餐饮", shop.get("sysIndustryName").getAsString());
        assertEquals("中山路", shop.get("mapAddress").getAsString());
        // getAsString reads the status whether it is stored as a JSON number or a string; a new
        // application is stored with status 0.
        assertEquals("0", shop.get("status").getAsString());
    }

    @Test
    public void f2_aRejectedShopIsEditedAndGoesBackUnderReview() throws Exception {
        token = Backend.logIn("13900000003");
        // Creates a complete shop directly and then rejects it with a remark, so the tab shows the
        // rejection dialog quoting that remark.
        String id = Backend.call("POST", "shop/save", "{\"name\":\"茶馆\",\"contacts\":\"王五\",\"phoneNum\":\"13900000003\",\"mapAddress\":\"湖滨路\",\"address\":\"2号\",\"sysIndustryName\":\"餐饮\"}", token).getAsString();
        Backend.call("POST", "admin/shop/reject/" + id, "{\"approveRemarks\":\"缺少门头照\"}", null);
        merchantTab();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.mTvResetApply) != null);
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("拒绝原因：缺少门头照"));
        // The dialog's confirm button starts the application screen from Home to edit the rejected
        // shop.
        dialog().findViewById(R.id.tv_dialog_input_confirm).performClick();
        ApplyToSettleInActivity apply = next(home);

        // The form fills asynchronously from the stored shop; waiting for the loaded name keeps
        // the typed contact from racing that load.
        Backend.waitFor(() -> "茶馆".equals(text(apply.getWindow().getDecorView(), R.id.mEtShopName)));
        type(apply, R.id.mEtName, "赵六");
        apply.findViewById(R.id.mTvPush).performClick();

        waitForToast("保存成功");
        JsonObject shop = stored("shop", 0);
        assertEquals("赵六", shop.get("contacts").getAsString());
        // The same single row, index 0, now holds the new contact, and its status has changed to
        // 30.
        assertEquals("30", shop.get("status").getAsString());
    }

    // ---- F3: real-name certification with three images ----

    @Test
    public void f3_certificationUploadsThreeImages() throws Exception {
        MerchantFragment merchant = merchantHome("一号店");
        // Opened from the more-functions screen; the three picks fill the licence and both ID
        // images, each pick waiting for the screen's dialog to close.
        Activity auth = fromMore(merchant, R.id.mTvIdAuth);
        type(auth, R.id.mEtShopName, "一号店");
        type(auth, R.id.mEtIdCode, "91350200MA2XXXXX1B");
        pick(auth, auth.findViewById(R.id.mIvCompanyIcon));
        pick(auth, auth.findViewById(R.id.mIvIdIcon1));
        pick(auth, auth.findViewById(R.id.mIvIdIcon2));
        type(auth, R.id.mEtIdName, "张三");
        type(auth, R.id.mEtCompanyCode, "11010519491231002X");
        auth.findViewById(R.id.mTvPush).performClick();

        waitForToast("提交成功");
        JsonObject shop = stored("shop", 0);
        assertEquals("91350200MA2XXXXX1B", shop.get("orgCode").getAsString());
        assertEquals("11010519491231002X", shop.get("legalPersonId").getAsString());
        // Each image field must hold a URL under the certificate path rather than a local cache
        // path.
        for (String image : new String[]{"businessLicense", "idFront", "idBack"}) {
            assertTrue(shop.get(image).getAsString().contains("/caixun/certificate/"));
        }
    }

    // ---- F4: shop settings; F5: receiving QR image ----

    @Test
    public void f4_shopSettingsShowsTheCertificationAndChangesTheLogo() throws Exception {
        MerchantFragment merchant = merchantHome("一号店");
        Activity settings = in(merchant, R.id.mIvLogo);
        // The settings screen loads the shop asynchronously; the verified label is awaited before
        // a new logo is picked.
        Backend.waitFor(() -> "已认证".equals(text(settings.getWindow().getDecorView(), R.id.mTvVerified)));

        pick(settings, settings.findViewById(R.id.mLlLogo));
        // The logo is saved with no separate submit or toast, so the wait is on the stored row
        // gaining the field.
        Backend.waitFor(() -> stored("shop", 0).has("logo"));
        assertTrue(stored("shop", 0).get("logo").getAsString().contains("/caixun/avatar/"));
    }

    @Test
    public void f5_uploadTheAlipayReceivingQrCode() throws Exception {
        MerchantFragment merchant = merchantHome("一号店");
        Activity settings = in(merchant, R.id.mIvLogo);
        Activity qr = open(settings, R.id.mLlAliPayQrCode);
        // The upload label appearing shows the screen has loaded before the pick.
        Backend.waitFor(() -> "上传".equals(text(qr.getWindow().getDecorView(), R.id.mTvUpload)));
        pick(qr, qr.findViewById(R.id.mTvUpload));
        // Save stores the uploaded image's URL, which must lie under the shop path.
        qr.findViewById(R.id.mTvSave).performClick();

        waitForToast("保存成功");
        assertTrue(stored("shop", 0).get("alipayQrCode").getAsString().contains("/caixun/shop/"));
    }

    // ---- F6: branch stores ----

    @Test
    public void f6_addABranchStoreThenEditItOnceApproved() throws Exception {
        seed("industry", "{\"name\":\"零售\"}");
        MerchantFragment merchant = merchantHome("一号店");
        Activity stores = fromMore(merchant, R.id.mTvStoreManage);
        // The title bar's right button on store management opens the add-branch form.
        Activity add = open(stores, R.id.base_tv_right);
        type(add, R.id.mEtShopName, "二号店");
        pickIndustry(add, R.id.mTvSelectIndustry, "零售");
        type(add, R.id.mEtCompanyCode, "91350200MA2XXXXX1B");
        pick(add, add.findViewById(R.id.mIvCompanyIcon));
        pick(add, add.findViewById(R.id.mIvIdIcon1));
        pick(add, add.findViewById(R.id.mIvIdIcon2));
        type(add, R.id.mEtIdName, "张三");
        type(add, R.id.mEtIdCode, "11010519491231002X");
        pickPlace(add, R.id.mTvSelectArea, "思北路");
        type(add, R.id.mEtDetailsAddress, "3号");
        type(add, R.id.mEtContactName, "张三");
        type(add, R.id.mEtPhone, "13900000001");
        add.findViewById(R.id.mTvPush).performClick();

        waitForToast("提交成功");
        // The branch is the last shop row and links to the current shop through parentId.
        JsonObject branch = stored("shop", -1);
        assertEquals(pref("shopId"), branch.get("parentId").getAsString());
        assertTrue(branch.get("idBack").getAsString().contains("/caixun/certificate/"));

        // After approval, a freshly opened store-management list holds exactly one row, the
        // branch, so position 0 opens its edit screen.
        approve(branch.get("id").getAsString());
        Activity again = fromMore(merchant, R.id.mTvStoreManage);
        RecyclerView list = again.findViewById(R.id.mRecyclerView);
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        clickRow(list, 0);
        // The row click starts the edit screen from the list screen, not from Home.
        Activity edit = next(again);
        Backend.waitFor(() -> "二号店".equals(text(edit.getWindow().getDecorView(), R.id.mEtShopName)));
        type(edit, R.id.mEtShopName, "二号分店");
        edit.findViewById(R.id.mTvSave).performClick();

        waitForToast("保存成功");
        assertEquals("二号分店", stored("shop", -1).get("name").getAsString());
    }

    // ---- F7: sub-admins and their permission menus ----

    @Test
    public void f7_addEditAndRemoveASubAdmin() throws Exception {
        // Two permission menus are seeded; clicking row 1 of the form's list selects one, so the
        // count reads one.
        seed("menu", "{\"name\":\"收银\"}");
        seed("menu", "{\"name\":\"会员管理\"}");
        MerchantFragment merchant = merchantHome("一号店");
        Activity admins = fromMore(merchant, R.id.mTvAdminManage);
        Activity add = open(admins, R.id.mTvAdd);
        RecyclerView menus = add.findViewById(R.id.mRecyclerView);
        Backend.waitFor(() -> menus.getAdapter().getItemCount() == 2);
        clickRow(menus, 1);
        assertEquals("已选择1个权限", text(add.getWindow().getDecorView(), R.id.mTvPermission));
        Activity select = open(add, R.id.mTvSelectShop);
        RecyclerView shops = select.findViewById(R.id.mRecyclerView);
        Backend.waitFor(() -> shops.getAdapter() != null && shops.getAdapter().getItemCount() == 1);
        // The current shop is the only one listed, so choosing row 0 puts its name back into the
        // form.
        clickRow(shops, 0);
        assertEquals("一号店", text(add.getWindow().getDecorView(), R.id.mTvSelectShop));
        type(add, R.id.mEtName, "小王");
        type(add, R.id.mEtPhone, "13900000009");
        add.findViewById(R.id.ll_save).performClick();

        // Saving finishes the form instead of showing a toast, so the wait is on isFinishing.
        Backend.waitFor(add::isFinishing);
        JsonObject admin = stored("administrators", -1);
        assertEquals("小王", admin.get("name").getAsString());
        assertEquals(pref("shopId"), admin.get("shopId").getAsString());

        Activity list = fromMore(merchant, R.id.mTvAdminManage);
        RecyclerView rows = list.findViewById(R.id.mRecyclerView);
        // Two rows: one already present for the merchant and the new sub-admin at position 1,
        // which is why the count drops back to 1 after removal.
        Backend.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        clickRow(rows, 1);
        Activity edit = next(list);
        Backend.waitFor(() -> "小王".equals(text(edit.getWindow().getDecorView(), R.id.mEtName)));
        assertEquals("已选择1个权限", text(edit.getWindow().getDecorView(), R.id.mTvPermission));
        type(edit, R.id.mEtName, "王经理");
        edit.findViewById(R.id.ll_save).performClick();
        Backend.waitFor(edit::isFinishing);
        assertEquals("王经理", stored("administrators", -1).get("name").getAsString());

        // The earlier list screen is reused; its row 1 is clicked again after the edit screen
        // closed and must still be the edited sub-admin.
        clickRow(rows, 1);
        Activity remove = next(list);
        Backend.waitFor(() -> "王经理".equals(text(remove.getWindow().getDecorView(), R.id.mEtName)));
        // On the edit screen the title bar's right button removes the sub-admin and finishes the
        // screen.
        remove.findViewById(R.id.base_tv_right).performClick();
        Backend.waitFor(remove::isFinishing);
        assertEquals(1, Backend.call("GET", "admin/shop/table/administrators", null, null).getAsJsonArray().size());
    }

    // ---- F8: feature suggestion; F9: usage tutorials ----

    @Test
    public void f8_sendAFeatureSuggestion() throws Exception {
        MerchantFragment merchant = merchantHome("一号店");
        Activity suggestion = fromMore(merchant, R.id.mTvFunctionSuggestion);
        type(suggestion, R.id.mEtContent, "希望支持导出报表");
        suggestion.findViewById(R.id.mTvPush).performClick();

        waitForToast("提交成功 , 感谢您的反馈");
        assertEquals("希望支持导出报表", stored("feedback", 0).get("content").getAsString());
        // After a successful send the screen clears its text box.
        assertEquals("", text(suggestion.getWindow().getDecorView(), R.id.mEtContent));
    }

    @Test
    public void anEmptySuggestionIsNotSent() throws Exception {
        MerchantFragment merchant = merchantHome("一号店");
        Activity suggestion = fromMore(merchant, R.id.mTvFunctionSuggestion);
        // With an empty text box the validation toast is checked at once, with no wait, and the
        // feedback table must stay empty.
        suggestion.findViewById(R.id.mTvPush).performClick();

        assertEquals("请留言您的反馈问题", toast());
        assertEquals(0, Backend.call("GET", "admin/shop/table/feedback", null, null).getAsJsonArray().size());
    }

    @Test
    public void f9_openAUsageTutorial() throws Exception {
        // The URL built from the restarted Backend's base URL must be the same string the player
        // receives, or the media info registered below will not match it.
        String video = Backend.restart().baseUrl() + "caixun/demo/cashier.mp4";
        // the player is the device's: Robolectric's MediaPlayer plays what it is told the video holds
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(60000, 0));
        seed("demo", "{\"title\":\"如何收银\",\"content\":\"三步完成收银\",\"video\":\"" + video + "\"}");
        MerchantFragment merchant = merchantHome("一号店");
        Activity tutorials = fromMore(merchant, R.id.mTvUseTutorial);
        RecyclerView list = tutorials.findViewById(R.id.mRecyclerView);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(screen(tutorials).contains("如何收银"));
        clickRow(list, 0);

        // Peeking leaves the intent queued, so next() can still build the player from it.
        Intent play = shadowOf(tutorials).peekNextStartedActivity();
        assertEquals(video, play.getStringExtra("videoUrl"));
        UseTutorialVideoPlayActivity player = next(tutorials);
        assertEquals("三步完成收银", text(player.getWindow().getDecorView(), R.id.mTvContent));
        // The tutorial's title becomes the player screen's title, and its content text fills
        // mTvContent.
        assertEquals("如何收银", player.getTitle().toString());
    }

    // ---- F37: revenue ----

    @Test
    public void f37_revenueForTodayYesterdayAndAChosenMonth() throws Exception {
        MerchantFragment merchant = merchantHome("一号店");
        // The assertions below imply 44 is the unit price and 15 the cost: two sales of one apple
        // give turnover 2 × 44 = 88.00 and gross profit 88 − 2 × 15 = 58.00.
        String apple = Backend.product(token, pref("shopId"), "苹果", "44", "15");
        Backend.sale(token, pref("shopId"), apple, 1);
        Backend.sale(token, pref("shopId"), apple, 1);
        FragmentActivity revenue = fromMore(merchant, R.id.mTvHistoricalRevenue);
        List<Fragment> tabs = new ArrayList<>();
        // Tabs are collected in fragment-manager order and addressed by index: 0 shows the two
        // sales, 1 shows none, and 3 and 4 must also total 88.00.
        for (Fragment f : revenue.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.ixvafen.caixuninternet.base.MyBaseFragment) tabs.add(f);
        }
        Backend.waitFor(() -> "共2笔".equals(text(tabs.get(0).requireView(), R.id.mTvAllHowMany1)));
        assertEquals("88.00", text(tabs.get(0).requireView(), R.id.mTvAllTurnover));
        assertEquals("58.00", text(tabs.get(0).requireView(), R.id.mTvGrossProfit));
        Backend.waitFor(() -> "共0笔".equals(text(tabs.get(1).requireView(), R.id.mTvAllHowMany1)));
        Backend.waitFor(() -> "88.00".equals(text(tabs.get(3).requireView(), R.id.mTvAllTurnover)));

        ((androidx.viewpager.widget.ViewPager) revenue.findViewById(R.id.mViewPager)).setCurrentItem(4);
        dialog().findViewById(R.id.tv_finish).performClick();
        Backend.waitFor(() -> "88.00".equals(text(tabs.get(4).requireView(), R.id.mTvAllTurnover)));
    }

    // ---- F38: franchise listing in two steps; F39: job posting ----

    @Test
    public void f38_publishAFranchiseListingAndSeeItInMyMerchants() throws Exception {
        seed("industry", "{\"name\":\"餐饮\"}");
        MerchantFragment merchant = merchantHome("一号店");
        Activity mine = fromMore(merchant, R.id.mTvMerchants);
        Activity one = open(mine, R.id.base_tv_right);
        type(one, R.id.mEtName, "奶茶加盟");
        type(one, R.id.mTvInvestedPrice, "50000");
        pickIndustry(one, R.id.mTvIndustry, "餐饮");
        // The business-model field opens a list dialog; clickInDialog picks the entry by its text.
        one.findViewById(R.id.mTvBusinessModel).performClick();
        clickInDialog("加盟");
        // The click is retried inside the wait until a showing dialog contains the
        // investment-object heading.
        Backend.waitFor(() -> {
            one.findViewById(R.id.mTvInvestmentObject).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("招商对象");
        });
        clickInDialog("确定");
        type(one, R.id.mEtCompanyName, "茶饮有限公司");
        one.findViewById(R.id.mTvSelectEnterpriseType).performClick();
        clickInDialog("私营");
        one.findViewById(R.id.mTvPaybackTime).performClick();
        // The payback-time picker is confirmed with its default value.
        dialog().findViewById(R.id.btnSubmit).performClick();
        type(one, R.id.mEtPhone, "13900000001");
        RecyclerView covers = one.findViewById(R.id.mRvIcon);
        // The cover list needs a layout pass before clickable can reach its add cell, which is a
        // bound list item.
        covers.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        covers.layout(0, 0, 1080, 1920);
        pick(one, clickable(covers));
        one.findViewById(R.id.ll_next).performClick();

        Backend.waitFor(() -> { // the step-two page opens once the images are uploaded (skipping the gallery's intent)
            Intent started = shadowOf(one).peekNextStartedActivity();
            if (started == null) return false;
            // Any other started intent is consumed so the queue advances, and the wait continues.
            if (started.getComponent().getClassName().endsWith("PublishMerchantsTwoActivity")) return true;
            shadowOf(one).getNextStartedActivity();
            return false;
        });
        Activity two = next(one);
        type(two, R.id.mEtIntroduction, "十年品牌");
        two.findViewById(R.id.ll_publish).performClick();

        waitForToast("发布成功");
        // Publishing from step two also finishes the step-one page.
        assertTrue(one.isFinishing());
        JsonObject listing = stored("investment", 0);
        assertEquals(pref("shopId"), listing.get("shopId").getAsString());
        // Images are stored as a list of objects with a url field, and the first must lie under
        // the certificate path.
        assertTrue(listing.getAsJsonArray("investmentImageList").get(0).getAsJsonObject().get("url").getAsString().contains("/caixun/certificate/"));
        Activity again = fromMore(merchant, R.id.mTvMerchants);
        Backend.waitFor(() -> screen(again).contains("奶茶加盟"));
        // The listing row shows the invested amount after the screen's own label prefix.
        assertTrue(screen(again).contains("投资金额：50000"));
    }

    @Test
    public void f39_publishAJobPostingAndSeeItInMyRecruitment() throws Exception {
        MerchantFragment merchant = merchantHome("一号店");
        Activity mine = fromMore(merchant, R.id.mTvRecruitment);
        Activity publish = open(mine, R.id.base_tv_right);
        type(publish, R.id.mEtWorkName, "服务员");
        publish.findViewById(R.id.mTvSelectEducation).performClick();
        // The education level is chosen from a dialog by its text.
        clickInDialog("高中");
        type(publish, R.id.mEtSalary, "5000");
        type(publish, R.id.mEtWorkDuty, "点餐与收银");
        type(publish, R.id.mEtContactName, "张三");
        type(publish, R.id.mEtPhone, "13900000001");
        publish.findViewById(R.id.ll_publish).performClick();

        Backend.waitFor(publish::isFinishing);
        assertEquals("服务员", stored("recruitment", 0).get("name").getAsString());
        // The list screen must show the new posting once the publish screen has finished; screen()
        // idles the looper on each check.
        Backend.waitFor(() -> screen(mine).contains("点餐与收银"));
        assertTrue(screen(mine).contains("5000"));
    }
}
