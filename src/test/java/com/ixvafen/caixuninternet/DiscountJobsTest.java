/*
 * Tests for the discount tab and the public browse screens, run under Robolectric against a
 * backend that is restarted before each test. Each test seeds its rows through admin endpoints and
 * opens a screen, either from the home activity or directly with a "model" extra. It then drives
 * the screen with clicks, typed text or a handed-in location, and polls until the rendered row
 * texts match exactly. The helpers share a fixed 1080×1920 layout size for reading list rows.
 * Intents a screen starts are consumed one at a time through the activity shadow, so a started
 * activity has to be read before the next one is started.
 */
package com.ixvafen.caixuninternet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixvafen.caixuninternet.model.MerchantsHomeListModel;
import com.ixvafen.caixuninternet.model.RecruitmentModel;
import com.ixvafen.caixuninternet.model.TransferListModel;
import com.ixvafen.caixuninternet.ui.HomeActivity;
import com.ixvafen.caixuninternet.ui.discount.DiscountFragment;
import com.ixvafen.caixuninternet.ui.discount.discountdetails.DiscountDetailsActivity;
import com.ixvafen.caixuninternet.ui.discount.merchants.advisory.AdvisoryActivity;
import com.ixvafen.caixuninternet.ui.discount.merchants.merchantsdetails.MerchantsDetailsActivity;
import com.ixvafen.caixuninternet.ui.discount.merchants.merchantshome.MerchantsHomeActivity;
import com.ixvafen.caixuninternet.ui.discount.nearbyoffers.NearbyOffersActivity;
import com.ixvafen.caixuninternet.ui.discount.recruitment.RecruitmentActivity;
import com.ixvafen.caixuninternet.ui.discount.recruitment.parttime.PartTimeFragment;
import com.ixvafen.caixuninternet.ui.discount.recruitment.recruitmentdetails.RecruitmentDetailsActivity;
import com.ixvafen.caixuninternet.ui.discount.transfer.complaints.ComplaintsActivity;
import com.ixvafen.caixuninternet.ui.discount.transfer.transferdetails.TransferDetailsActivity;
import com.ixvafen.caixuninternet.ui.discount.transfer.transferhome.TransferHomeActivity;
import com.ixvafen.caixuninternet.viewmodel.NearbyOffersViewModel;
import com.ixvafen.caixuninternet.webview.WebActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.ixvafen.caixuninternet.viewmodel.HomeMerchantsListViewModel;
import com.zensatra.base.state.VmState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The discount tab and public browsing (B1–B13): nearby offers (campaigns the merchants publish), transfers,
 * franchise projects and jobs (listings the back office seeds). AMap's location service can't be had, so a test hands a screen the fix that
 * AMapLocationListener.onLocationChanged would get.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscountJobsTest {

    /**
     * Every test expects lists that contain exactly the rows it seeded, so the backend is
     * restarted before each test and no test depends on another's rows or logins.
     */
    @Before
    public void setUp() throws Exception {
        Backend.restart();
    }

    /**
     * Seeding goes through the admin path with no token, and the answer is read as an object whose
     * "id" is the new row's id; most callers ignore it.
     */
    private static String seed(String table, String json) throws Exception {
        return Backend.call("POST", "admin/seed/" + table, json, null).getAsJsonObject().get("id").getAsString();
    }

    /**
     * The listings are seeded at latitude 24.615789, which is 0.001° north of this fix at the same
     * longitude. At about 111 km per degree of latitude that gives 111 m, the distance the tests
     * expect. Error code 0 is AMap's code for a fix without error.
     */
    private static AMapLocation fix() {
        AMapLocation location = new AMapLocation("lbs");
        location.setLatitude(24.614789);
        location.setLongitude(118.043365);
        location.setErrorCode(0);
        return location;
    }

    /** The texts of one view in each row the list shows. */
    private static List<String> rows(RecyclerView list, int id) {
        // Robolectric does no real layout, so the list is measured and laid out at a phone-sized
        // 1080×1920 to make it create its child views. Only rows that fit in that height are
        // children, so a long list yields just the rows on screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every row has to contain a TextView with this id, or the cast or the call fails.
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static void waitForRows(RecyclerView list, int id, String... texts) throws InterruptedException {
        // The comparison is of the whole list in order, so a missing row, an extra row or rows in
        // another order keep the wait going until Backend.waitFor gives up.
        Backend.waitFor(() -> rows(list, id).equals(Arrays.asList(texts)));
    }

    /** The activity the screen started, built with exactly that intent. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // taken only once. If nothing was started the intent is null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The activity is built with the very intent the screen started, so its extras reach the
        // new screen. setup() runs it to the resumed state, and idling the main looper then runs
        // the work it posted during start-up.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps the tag with this text in the popup that is showing. */
    private static void tapPopupTag(int flowLayout, String text) {
        // This needs a popup to be showing, since the latest popup window is otherwise null. Each
        // tag is a ViewGroup whose first child holds the label, and every tag whose label matches
        // gets clicked, so two equal labels would be clicked twice.
        ViewGroup tags = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(flowLayout);
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (text.equals(((TextView) ((ViewGroup) tags.getChildAt(i)).getChildAt(0)).getText().toString())) tags.getChildAt(i).performClick();
        }
    }

    /**
     * Only the activity's top-level fragments are searched, not child fragments. If none has the
     * type, an AssertionError names the type.
     */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The first listing of an app list answer, as the list screen hands it on in its intent. */
    private static <T extends Serializable> T firstOf(String path, String json, Class<T> type) throws Exception {
        // The list endpoint is called without a token and its first row is deserialised with Gson
        // into the Serializable model, so a test can open a details screen as the list screen
        // would. An empty "list" throws.
        JsonElement first = Backend.call("POST", path, json, null).getAsJsonObject().getAsJsonArray("list").get(0);
        return new Gson().fromJson(first, type);
    }

    private static HomeActivity home() {
        // Idling after setup lets the requests and fragment work that HomeActivity posts while
        // starting run before the test reads its views.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** Two hot industries (美食, 休闲), and a campaign of a shop of each, about 111 m north of the query point. */
    private static void seedActivities() throws Exception {
        // Tag type 0 is what the discount tab and nearby offers show. sysIndustryId 11 and 12 are
        // the industries the two shops below are saved with, and tapping a tag narrows the
        // campaigns by them.
        seed("industryHot", "{\"name\":\"美食\",\"type\":\"0\",\"sysIndustryId\":\"11\"}");
        seed("industryHot", "{\"name\":\"休闲\",\"type\":\"0\",\"sysIndustryId\":\"12\"}");
        // This type 2 tag is seeded so that the discount tab's exact expectation of 美食 and 休闲
        // shows that tags of other types are left out.
        seed("industryHot", "{\"name\":\"二手手机\",\"type\":\"2\"}");
        // Each campaign belongs to a separate merchant because the phones differ. Only the first
        // has a coupon, and its name is expected in the row's first tag.
        publish("13800000010", "老码头火锅", "11", "火锅八折", "满100减20");
        publish("13800000011", "悠然足浴", "12", "足浴特惠", null);
    }

    /** A merchant's approved shop of the industry, and the campaign (images, a coupon) it publishes as F30 posts it. */
    private static void publish(String phone, String shopName, String industry, String name, String coupon) throws Exception {
        // The token of the merchant just logged in is passed on shop/save and on the coupon and
        // campaign saves. Approval goes through the admin path without one.
        String token = Backend.logIn(phone);
        // The shop is saved at latitude 24.615789, which is the 111 m north of fix(). Its phone,
        // address and opening hours are the texts the campaign details screen is expected to show.
        String shop = Backend.call("POST", "shop/save", "{\"name\":\"" + shopName + "\",\"phoneNum\":\"0592-5551234\",\"address\":\"思明区湖滨南路1号\","
                + "\"runTime\":\"10:00-22:00\",\"sysIndustryId\":\"" + industry + "\",\"mapAddress\":\"湖滨南路\",\"lng\":118.043365,\"lat\":24.615789}", token).getAsString();
        Backend.call("POST", "admin/shop/approve/" + shop, "{}", null);
        // The coupon is saved first, so its returned id can go into the campaign's join entry.
        // With no coupon the join list is sent empty, as [].
        String joins = coupon == null ? "" : "{\"id\":\"" + Backend.call("POST", "shop/coupon/save", "{\"shopId\":\"" + shop + "\",\"name\":\"" + coupon
                + "\",\"type\":\"2\"}", token).getAsString() + "\",\"name\":\"" + coupon + "\",\"type\":\"2\"}";
        Backend.call("POST", "shop/activity/save", "{\"shopId\":\"" + shop + "\",\"name\":\"" + name + "\",\"typeName\":\"春节\",\"image\":\"http://127.0.0.1/caixun/a.jpg\","
                + "\"activityImageList\":[\"http://127.0.0.1/caixun/b.jpg\"],\"activityJoinList\":[" + joins + "]}", token);
    }

    @Test
    public void b1DiscountTabListsNearbyActivitiesByHotIndustryAndSwitchesToGrid() throws Exception {
        seedActivities();
        HomeActivity home = home();
        DiscountFragment discount = fragment(home, DiscountFragment.class);
        View tab = discount.requireView();
        RecyclerView tags = tab.findViewById(R.id.mRvTab);
        RecyclerView list = tab.findViewById(R.id.mRecyclerView);
        // The tags are waited for before the location is handed in, so both have been shown before
        // the list is checked.
        waitForRows(tags, R.id.mTvName, "美食", "休闲");

        discount.onLocationChanged(fix());
        waitForRows(list, R.id.mTvName, "火锅八折", "足浴特惠");
        // Both shops stand at the same point, so both rows read 111m.
        assertEquals(Arrays.asList("111m", "111m"), rows(list, R.id.mTvDistance));
        assertEquals("满100减20", rows(list, R.id.mTvTag1).get(0));

        // The second tag is 休闲, which leaves only the 休闲 shop's campaign.
        tags.getChildAt(1).performClick();
        waitForRows(list, R.id.mTvName, "足浴特惠");

        EditText search = tab.findViewById(R.id.mTvSearch);
        search.setText("火锅");
        // Unlike the nearby offers screen, this search runs on the keyboard's search action. The
        // expected 火锅八折 belongs to 美食, so the search result is not narrowed by the 休闲 tag tapped
        // before.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForRows(list, R.id.mTvName, "火锅八折");

        tab.findViewById(R.id.mIvChangeStyle).performClick();
        // The list is looked up again after the switch. The check is that its layout manager is
        // now a grid and that it still holds the searched row.
        RecyclerView grid = tab.findViewById(R.id.mRecyclerView);
        assertTrue(grid.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(Arrays.asList("火锅八折"), rows(grid, R.id.mTvName));
    }

    @Test
    public void b2NearbyOffersSearchesByTextAndFiltersByIndustry() throws Exception {
        seedActivities();
        HomeActivity home = home();
        fragment(home, DiscountFragment.class).requireView().findViewById(R.id.mTvNearbyOffers).performClick();
        NearbyOffersActivity offers = next(home, NearbyOffersActivity.class);
        RecyclerView list = offers.findViewById(R.id.mRecyclerView);
        waitForRows(offers.findViewById(R.id.mRvTab), R.id.mTvName, "美食", "休闲");

        ((EditText) offers.findViewById(R.id.mTvSearch)).setText("足浴");
        waitForRows(list, R.id.mTvName, "足浴特惠");

        // mTvMore opens a popup of industry tags. The expected row is the 美食 campaign, so the
        // industry pick is not combined with the earlier text 足浴.
        offers.findViewById(R.id.mTvMore).performClick();
        tapPopupTag(R.id.mTlIndustry, "美食");
        waitForRows(list, R.id.mTvName, "火锅八折");
    }

    @Test
    public void b3ADiscountShowsItsShop() throws Exception {
        seedActivities();
        HomeActivity home = home();
        DiscountFragment discount = fragment(home, DiscountFragment.class);
        RecyclerView list = discount.requireView().findViewById(R.id.mRecyclerView);
        discount.onLocationChanged(fix());
        waitForRows(list, R.id.mTvName, "火锅八折", "足浴特惠");

        // The click goes to the row's content view rather than to the row itself.
        list.getChildAt(0).findViewById(R.id.content).performClick();
        DiscountDetailsActivity details = next(home, DiscountDetailsActivity.class);
        // The details screen fills its title asynchronously, so it is polled. The phone, address
        // and hours that follow are the values publish() saved for the shop.
        Backend.waitFor(() -> "火锅八折".equals(((TextView) details.findViewById(R.id.mTvTitle)).getText().toString()));
        assertEquals("联系电话：0592-5551234", ((TextView) details.findViewById(R.id.mTvPhone)).getText().toString());
        assertEquals("联系地址：思明区湖滨南路1号", ((TextView) details.findViewById(R.id.mTvAddress)).getText().toString());
        assertEquals("10:00-22:00", ((TextView) details.findViewById(R.id.mTvBusinessHours)).getText().toString());
    }

    @Test
    public void b4TheBannerOpensItsLinkInTheWebScreen() throws Exception {
        // Of the two ads, the one with page 2 is expected to back the tab's banner. The other,
        // with page 1, is there to show that it is not chosen.
        seed("advertisement", "{\"name\":\"春季招商会\",\"url\":\"https://ad.example/spring\",\"page\":\"2\"}");
        seed("advertisement", "{\"name\":\"会员日\",\"url\":\"https://ad.example/vip\",\"page\":\"1\"}");
        HomeActivity home = home();
        DiscountFragment discount = fragment(home, DiscountFragment.class);
        // Backend.answer is given the ad LiveData of the NearbyOffersViewModel from the provider
        // scoped to this fragment, before the banner text is tapped.
        Backend.answer(new ViewModelProvider(discount).get(NearbyOffersViewModel.class).getAdModel());

        discount.requireView().findViewById(R.id.mTvAdvert).performClick();
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The web screen gets the ad's link and name through the "url" and "title" extras.
        assertEquals("https://ad.example/spring", web.getStringExtra("url"));
        assertEquals("春季招商会", web.getStringExtra("title"));
    }

    /** A seller's two listings and the transfer hot tag 二手手机. */
    private static void seedTransfers() throws Exception {
        // Only the first listing has a WeChat id, an address and coordinates (the 111 m point).
        // The second has none of them, so only the first row's distance is checked.
        seed("industryHot", "{\"name\":\"手机\",\"type\":\"2\"}");
        seed("transfer", "{\"name\":\"二手手机\",\"cause\":\"换新了\",\"price\":800,\"nickname\":\"老王\",\"phoneNum\":\"13900000001\","
                + "\"wechat\":\"wx_laowang\",\"address\":\"湖里区\",\"lng\":\"118.043365\",\"lat\":\"24.615789\",\"transferImageList\":[{\"url\":\"p1.jpg\"}]}");
        seed("transfer", "{\"name\":\"旧沙发\",\"cause\":\"搬家\",\"price\":300,\"nickname\":\"老王\",\"phoneNum\":\"13900000001\","
                + "\"transferImageList\":[{\"url\":\"p2.jpg\"}]}");
    }

    @Test
    public void b6TransferListingsBySearchAndHotTag() throws Exception {
        seedTransfers();
        HomeActivity home = home();
        fragment(home, DiscountFragment.class).requireView().findViewById(R.id.mTvTransfer).performClick();
        TransferHomeActivity transfers = next(home, TransferHomeActivity.class);
        RecyclerView list = transfers.findViewById(R.id.mRecyclerView);

        // TransferHomeActivity takes the location fix directly, as the discount fragment does.
        transfers.onLocationChanged(fix());
        waitForRows(list, R.id.mTvName, "二手手机", "旧沙发");
        assertEquals(Arrays.asList("老王", "老王"), rows(list, R.id.mTvUserName));
        assertEquals("111m", rows(list, R.id.mTvDistance).get(0));
        RecyclerView tags = transfers.findViewById(R.id.mRvTab);
        waitForRows(tags, R.id.mTvName, "手机");

        // The single tag 手机 narrows the list to the listing whose name contains it.
        tags.getChildAt(0).performClick();
        waitForRows(list, R.id.mTvName, "二手手机");
        ((EditText) transfers.findViewById(R.id.mEtSearch)).setText("沙发");
        waitForRows(list, R.id.mTvName, "旧沙发");
    }

    @Test
    public void b7TransferDetailsShowTheListingAndCallTheSeller() throws Exception {
        seedTransfers();
        // searchValue 手机 makes 二手手机 the first row. It is then passed as the "model" extra, which
        // is all the details screen is built from here.
        TransferListModel model = firstOf("transfer/noToken/getList", "{\"searchValue\":\"手机\"}", TransferListModel.class);
        TransferDetailsActivity details = Robolectric.buildActivity(TransferDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TransferDetailsActivity.class).putExtra("model", model)).setup().get();
        // These are checked right after setup without polling, so the details come from the extra
        // and not from a later request.
        assertEquals("二手手机", ((TextView) details.findViewById(R.id.mTvName)).getText().toString());
        assertEquals("800", ((TextView) details.findViewById(R.id.mTvPrice)).getText().toString());
        assertEquals("微信：wx_laowang", ((TextView) details.findViewById(R.id.mTvWeChat)).getText().toString());

        details.findViewById(R.id.fl_call_phone).performClick();
        Intent dial = shadowOf(details).getNextStartedActivity();
        // The phone button only opens the dialer (ACTION_DIAL) with the seller's number; it places
        // no call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());
    }

    @Test
    public void b8AComplaintAboutAListingIsStored() throws Exception {
        seedTransfers();
        // Logging a consumer in first means the complaint is filed as that user. Its id, read from
        // user/getInfo with the same token, is the expected cxUserId.
        String user = Backend.call("GET", "user/getInfo", null, Backend.logIn("13800000020")).getAsJsonObject().get("id").getAsString();
        TransferListModel model = firstOf("transfer/noToken/getList", "{\"searchValue\":\"手机\"}", TransferListModel.class);
        TransferDetailsActivity details = Robolectric.buildActivity(TransferDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TransferDetailsActivity.class).putExtra("model", model)).setup().get();
        details.findViewById(R.id.mTvComplaint).performClick();
        ComplaintsActivity complaint = next(details, ComplaintsActivity.class);

        ((EditText) complaint.findViewById(R.id.mEtContent)).setText("价格虚假");
        complaint.findViewById(R.id.mBtNext).performClick();
        // The report is written asynchronously after the button, so the stored table is polled
        // until it holds one row.
        Backend.waitFor(() -> stored("complaintsReport").size() == 1);
        JsonObject report = stored("complaintsReport").get(0).getAsJsonObject();
        assertEquals("价格虚假", report.get("content").getAsString());
        // beComplaintsCxUserId is expected to hold the listing's id from the model.
        assertEquals(model.getId(), report.get("beComplaintsCxUserId").getAsString());
        assertEquals(user, report.get("cxUserId").getAsString());
    }

    private static JsonArray stored(String table) {
        // The admin list is read without a token. Checked exceptions are wrapped in an
        // AssertionError so the helper can be called inside the polling lambdas.
        try {
            return Backend.call("GET", "admin/list/" + table, null, null).getAsJsonArray();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Two franchise projects, of the hot industries 奶茶 and 火锅. */
    private static void seedProjects() throws Exception {
        // Type 1 tags belong to the franchise screen. Only the first project has an owner
        // (cxUserId 900), a WeChat id and a phone. Its default amount of 20 against the other's 80
        // is what the minimum amount filter tells apart.
        seed("industryHot", "{\"name\":\"奶茶\",\"type\":\"1\",\"sysIndustryId\":\"31\"}");
        seed("industryHot", "{\"name\":\"火锅\",\"type\":\"1\",\"sysIndustryId\":\"32\"}");
        seed("investment", "{\"name\":\"一点点奶茶\",\"sysIndustryId\":\"31\",\"sysIndustryName\":\"奶茶\",\"defaultAmount\":\"20\",\"duration\":\"12\","
                + "\"address\":\"思明区\",\"cxUserId\":\"900\",\"wechat\":\"wx_milk\",\"phoneNum\":\"4008001234\",\"investmentImageList\":[{\"url\":\"m1.jpg\"}]}");
        seed("investment", "{\"name\":\"小龙坎火锅\",\"sysIndustryId\":\"32\",\"sysIndustryName\":\"火锅\",\"defaultAmount\":\"80\",\"duration\":\"24\","
                + "\"address\":\"湖里区\",\"investmentImageList\":[{\"url\":\"m2.jpg\"}]}");
    }

    @Test
    public void b9FranchiseProjectsByHotIndustryAndFilter() throws Exception {
        seedProjects();
        HomeActivity home = home();
        fragment(home, DiscountFragment.class).requireView().findViewById(R.id.mTvMerchants).performClick();
        MerchantsHomeActivity projects = next(home, MerchantsHomeActivity.class);
        RecyclerView list = projects.findViewById(R.id.mRecyclerView);
        RecyclerView tags = projects.findViewById(R.id.mRvTab);
        // A one-element array gives the observer lambda a counter it can change. Only Success
        // states are counted.
        int[] answers = {0};
        new ViewModelProvider(projects).get(HomeMerchantsListViewModel.class).getMerchantsHomeModel()
                .observeForever(state -> answers[0] += state instanceof VmState.Success ? 1 : 0);

        projects.onLocationChanged(fix());
        waitForRows(tags, R.id.mTvName, "奶茶", "火锅");
        waitForRows(list, R.id.mTvName, "一点点奶茶", "小龙坎火锅");
        // the location and the tags' answer each ask for the list, and the answers may land in either order:
        // let both land before filtering
        Backend.waitFor(() -> answers[0] == 2);
        // The first row's amount label reads 投资金额：20.
        assertEquals("投资金额：20", rows(list, R.id.mTvAmount).get(0));

        // The first tag is 奶茶, which leaves only 一点点奶茶.
        tags.getChildAt(0).performClick();
        waitForRows(list, R.id.mTvName, "一点点奶茶");

        projects.findViewById(R.id.mTvFilter).performClick();
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) filter.findViewById(R.id.mEtMinAmount)).setText("50");
        filter.findViewById(R.id.mTvConfirm).performClick();
        // A minimum of 50 drops the 20 project and keeps the 80 one. 小龙坎火锅 is a 火锅 project, so the
        // confirmed filter is not combined with the 奶茶 tag tapped before.
        waitForRows(list, R.id.mTvName, "小龙坎火锅");
    }

    @Test
    public void b10ProjectDetailsShowTheProjectAndOpenTheInquiry() throws Exception {
        seedProjects();
        // With an empty query the first row is expected to be 一点点奶茶, the project seeded first.
        MerchantsHomeListModel model = firstOf("investment/noToken/getList", "{}", MerchantsHomeListModel.class);
        MerchantsDetailsActivity details = Robolectric.buildActivity(MerchantsDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MerchantsDetailsActivity.class).putExtra("model", model)).setup().get();
        assertEquals("一点点奶茶", ((TextView) details.findViewById(R.id.mTvTitle)).getText().toString());
        // The details list is expected to lay out five rows with a title view.
        assertEquals(5, rows(details.findViewById(R.id.mRecyclerView), R.id.mTvTitle).size());

        details.findViewById(R.id.fl_advisory).performClick();
        AdvisoryActivity advisory = next(details, AdvisoryActivity.class);
        // The inquiry screen shows the WeChat id that the project model carries.
        assertEquals("wx_milk", ((TextView) advisory.findViewById(R.id.mTvWxNumber)).getText().toString());
    }

    @Test
    public void b11AnInquiryIsStoredForTheProject() throws Exception {
        seedProjects();
        // The consumer's login makes them the sender, and their id is the expected cxUserId.
        String user = Backend.call("GET", "user/getInfo", null, Backend.logIn("13800000030")).getAsJsonObject().get("id").getAsString();
        MerchantsHomeListModel model = firstOf("investment/noToken/getList", "{}", MerchantsHomeListModel.class);
        AdvisoryActivity advisory = Robolectric.buildActivity(AdvisoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AdvisoryActivity.class).putExtra("model", model)).setup().get();
        ((EditText) advisory.findViewById(R.id.mEtProjectName)).setText("奶茶加盟");
        ((EditText) advisory.findViewById(R.id.mEtName)).setText("张三");
        ((EditText) advisory.findViewById(R.id.mEtPhone)).setText("13800000030");
        ((EditText) advisory.findViewById(R.id.mEtContent)).setText("想了解加盟费用");
        // The project name, name and phone typed above are entered but not checked in the stored
        // message.
        advisory.findViewById(R.id.ll_advisory).performClick();

        // The screen finishing is the sign that the message was sent. The stored row then links
        // the project's id and its owner 900 to the typed message.
        Backend.waitFor(advisory::isFinishing);
        JsonObject message = stored("investmentMessage").get(0).getAsJsonObject();
        assertEquals(model.getId(), message.get("investmentId").getAsString());
        assertEquals("900", message.get("investmentCxUserId").getAsString());
        assertEquals("想了解加盟费用", message.get("content").getAsString());
        assertEquals(user, message.get("cxUserId").getAsString());
    }

    @Test
    public void anInquiryWithoutAMessageIsRefused() throws Exception {
        // MerchantsHomeActivity is built on its own, and its add button opens the inquiry screen
        // without any project model.
        MerchantsHomeActivity projects = Robolectric.buildActivity(MerchantsHomeActivity.class).setup().get();
        projects.findViewById(R.id.mAddMerchants).performClick();
        AdvisoryActivity advisory = next(projects, AdvisoryActivity.class);
        advisory.findViewById(R.id.ll_advisory).performClick();
        // The toast is read right after the click, so the empty-message check happens before any
        // request, and the table is expected to stay empty.
        assertEquals("请输入您的留言，我们将尽快处理并与您联系...", ShadowToast.getTextOfLatestToast());
        assertEquals(0, stored("investmentMessage").size());
    }

    /** Part-time jobs 餐饮服务员 and 收银员, a full-time 厨师, and the job hot tag 餐饮. */
    private static void seedJobs() throws Exception {
        // Type 3 tags belong to the jobs screen. Job type 2 is part-time and type 0 full-time, and
        // only the first job has coordinates and a phone.
        seed("industryHot", "{\"name\":\"餐饮\",\"type\":\"3\"}");
        seed("recruitment", "{\"name\":\"餐饮服务员\",\"type\":\"2\",\"salary\":\"20元/时\",\"workAddress\":\"思明区\",\"phoneNum\":\"13900000002\","
                + "\"lng\":\"118.043365\",\"lat\":\"24.615789\"}");
        seed("recruitment", "{\"name\":\"收银员\",\"type\":\"2\",\"salary\":\"18元/时\",\"workAddress\":\"湖里区\"}");
        seed("recruitment", "{\"name\":\"厨师\",\"type\":\"0\",\"salary\":\"8000\",\"workAddress\":\"集美区\"}");
    }

    @Test
    public void b12JobsByTypeAndIndustry() throws Exception {
        seedJobs();
        HomeActivity home = home();
        fragment(home, DiscountFragment.class).requireView().findViewById(R.id.mTvRecruitment).performClick();
        RecruitmentActivity jobs = next(home, RecruitmentActivity.class);

        jobs.onLocationChanged(fix());
        // The idle lets the fix be passed on to the pages before the part-time fragment is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The part-time fragment's root view is the list itself, hence the cast.
        RecyclerView partTime = (RecyclerView) fragment(jobs, PartTimeFragment.class).requireView();
        // Only the two type 2 jobs appear; the type 0 厨师 does not.
        waitForRows(partTime, R.id.mTvRecruitmentName, "餐饮服务员", "收银员");
        assertEquals("111m", rows(partTime, R.id.mTvMileage).get(0));

        jobs.findViewById(R.id.mTvSelectIndustry).performClick();
        // The industry popup appears asynchronously after the tap, so it is waited for before its
        // tags are tapped.
        Backend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        tapPopupTag(R.id.mTlIndustry, "餐饮");
        waitForRows(partTime, R.id.mTvRecruitmentName, "餐饮服务员");
    }

    @Test
    public void b13JobDetailsShowTheJobAndCallTheEmployer() throws Exception {
        seedJobs();
        // type 2 limits the list to part-time jobs, and 餐饮服务员, seeded first, is taken.
        RecruitmentModel model = firstOf("recruitment/noToken/getList", "{\"type\":2}", RecruitmentModel.class);
        RecruitmentDetailsActivity details = Robolectric.buildActivity(RecruitmentDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecruitmentDetailsActivity.class).putExtra("model", model)).setup().get();
        assertEquals("餐饮服务员", ((TextView) details.findViewById(R.id.mTvWork)).getText().toString());
        // A type 2 job is expected to show its nature as 兼职.
        assertEquals("兼职", ((TextView) details.findViewById(R.id.mTvWorkNature)).getText().toString());
        assertEquals("20元/时", ((TextView) details.findViewById(R.id.mTvPrice)).getText().toString());

        details.findViewById(R.id.fl_call_phone).performClick();
        // The call button's intent carries the employer's number as a tel: URI.
        assertEquals("tel:13900000002", shadowOf(details).getNextStartedActivity().getDataString());
    }
}
