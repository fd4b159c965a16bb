/*
 * Drives the consumer-side screens through Robolectric against the backend, which is restarted
 * before each test. Tests seed data through Backend calls or straight into ShareManager
 * preferences, then build HomeActivity, reach a bottom tab and inner page with tab, and compare
 * the texts of list rows and detail screens. Robolectric only records started activities, so next
 * reads each recorded intent and builds that activity itself. Backend answers arrive on other
 * threads, so list and Backend.waitFor poll the main looper until views fill. The life-notes tests
 * keep Home's controller so that backHome can pause and resume it, and then read the lists showing
 * what the add screens saved.
 */
package com.ixvafen.caixuninternet;

import static com.ixvafen.caixuninternet.AccountJobsTest.item;
import static com.ixvafen.caixuninternet.AccountJobsTest.pageList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixvafen.caixuninternet.base.BaseFragmentAdapter;
import com.ixvafen.caixuninternet.model.BorrowListModel;
import com.ixvafen.caixuninternet.other.ShareManager;
import com.ixvafen.caixuninternet.ui.HomeActivity;
import com.ixvafen.caixuninternet.ui.center.my.MyActivity;
import com.ixvafen.caixuninternet.ui.consumptiondetails.vipcard.consumptiondetails.ConsumptionDetails2Activity;
import com.ixvafen.caixuninternet.ui.consumptiondetails.vipcard.consumptiondetails.ConsumptionDetailsActivity;
import com.ixvafen.caixuninternet.ui.consumptiondetails.vipcard.myservice.MyServiceActivity;
import com.ixvafen.caixuninternet.ui.consumptiondetails.vipcard.vipcarddescription.VipCardDescriptionActivity;
import com.ixvafen.caixuninternet.ui.consumptiondetails.vipcard.vipcarddetails.VipCardDetailsActivity;
import com.ixvafen.caixuninternet.ui.lifenotes.account.addaccount.AddAccountActivity;
import com.ixvafen.caixuninternet.ui.lifenotes.bankcard.addbankcard.AddBankCardActivity;
import com.ixvafen.caixuninternet.ui.lifenotes.incomeandexpenditure.addcategory.AddCategoryActivity;
import com.ixvafen.caixuninternet.ui.lifenotes.incomeandexpenditure.income.settingincome.SettingIncomeActivity;
import com.ixvafen.caixuninternet.ui.lifenotes.bankcard.addbankcard.selectbanklist.SelectBankListActivity;
import com.ixvafen.caixuninternet.ui.lifenotes.toloan.addlendandborrow.AddLendAndBorrowActivity;
import com.ixvafen.caixuninternet.ui.vip.vipdetails.integraldetails.IntegralDetailsActivity;
import com.king.zxing.util.CodeUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/** Jobs C (records, cards, coupons), D (QR code) and E (life notes), run from Home's tabs against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ConsumerJobsTest {

    /**
     * Filled by customerOfAShop: shopId is the shop's id, uid is the logged-in customer's id and
     * merchant is the merchant's login token. All three are used by memberSale and seed, and stay
     * null in tests that never call customerOfAShop.
     */
    private String shopId;
    private String uid;
    private String merchant;

    @Before
    public void setUp() throws Exception {
        // Each test starts from an empty backend, so data from an earlier test cannot show up in
        // lists.
        Backend.restart();
        AccountJobsTest.imagesStayOffTheInternet();
    }

    private static ShareManager prefs() {
        // Backend.logIn stores the token and uid here. The life-notes screens also keep their
        // entries here, under the list names the tests read (borrowTeam, lendTeam, accountTeam,
        // bankcardTeam).
        return ShareManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /** A shop 鲜茶坊 and its customer, who is the one logged in. */
    private void customerOfAShop() throws Exception {
        // Order matters: the merchant logs in and creates the shop with its own token first. The
        // customer logs in last, so the stored token and uid the app screens use are the
        // customer's. The shop is not approved here, unlike in Backend.merchant.
        merchant = Backend.logIn("13700000001");
        shopId = Backend.call("POST", "shop/save", "{\"name\":\"鲜茶坊\"}", merchant).getAsString();
        Backend.logIn("13700000002");
        // Reads back the uid that Backend.logIn just stored for the customer.
        uid = prefs().getParam("uid", "uid", "").toString();
    }

    /** The merchant enrols the customer and sells them two 芝士奶盖 at 12 at the cashier (F21, F17, F16): the card's id. */
    private String memberSale() throws Exception {
        String card = Backend.enrol(merchant, shopId, "13700000002");
        String tea = Backend.product(merchant, shopId, "芝士奶盖", "12", "5");
        // The cashier looks the customer up first, because Backend.sale books the sale to the
        // member the cashier looked up last.
        Backend.call("POST", "shop/cashier/userInfo", "{\"phoneNum\":\"13700000002\",\"shopId\":\"" + shopId + "\",\"cxUserId\":\"\"}", merchant);
        // Two items at a sale price of 12 each: 2 × 12 = 24, which c1 expects as ¥24.00.
        Backend.sale(merchant, shopId, tea, 2);
        return card;
    }

    /** What the merchant recorded for the customer (the back office's seed; no app endpoint of this area creates it). */
    private String seed(String table, String json) throws Exception {
        // substring(1) drops the leading brace so the customer and shop fields come first. For
        // example, {"orderType":"1"} is posted as
        // {"cxUserId":uid,"shopId":shopId,"orderType":"1"}. json must be an object with at least
        // one field, since the added part ends in a comma.
        String mine = "{\"cxUserId\":\"" + uid + "\",\"shopId\":\"" + shopId + "\"," + json.substring(1);
        // The seeded row's id comes back in the answer's data, so later seeds can point at it,
        // such as shopUserCardId.
        return Backend.call("POST", "admin/seed/" + table, mine, null).getAsJsonObject().get("id").getAsString();
    }

    /**
     * Returns the tab fragment itself when it has no inner pager; otherwise it returns the inner
     * pager's fragment at page. page is ignored for tabs without an inner pager.
     */
    private static Fragment tab(HomeActivity home, int menuId, int page) {
        ((BottomNavigationView) home.findViewById(R.id.mBottomNavigationView)).setSelectedItemId(menuId);
        // Idling lets the selection listener switch Home's pager and create the tab's view before
        // requireView is called.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = home.findViewById(R.id.mViewPager);
        Fragment tab = ((BaseFragmentAdapter<?>) pager.getAdapter()).getItem(pager.getCurrentItem());
        ViewPager inner = tab.requireView().findViewById(R.id.mViewPager);
        if (inner != null) inner.setCurrentItem(page);
        // A second idle so the inner page picked above has its view before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return inner == null ? tab : ((BaseFragmentAdapter<?>) inner.getAdapter()).getItem(page);
    }

    private static RecyclerView list(Fragment f) throws InterruptedException {
        RecyclerView list = f.requireView().findViewById(R.id.mRecyclerView);
        // Polls up to 500 times with 10 ms sleeps, about five seconds, then fails. A tab whose
        // list stays empty therefore fails here rather than returning an empty list.
        Backend.waitFor(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void type(View parent, int id, String text) {
        ((EditText) parent.findViewById(id)).setText(text);
    }

    private static void click(View parent, int id) {
        parent.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Each call consumes one recorded intent, so successive calls on the same activity see the
        // screens it started in order. The assertion checks that the right screen was requested
        // before it is built with that intent's extras.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The page of a screen's pager (the add/edit screens host their forms in one). */
    private static View page(Activity a, int page) {
        ViewPager pager = a.findViewById(R.id.mViewPager);
        // Selecting the page and idling makes the pager create that fragment's view before it is
        // fetched.
        pager.setCurrentItem(page);
        shadowOf(Looper.getMainLooper()).idle();
        return ((BaseFragmentAdapter<?>) pager.getAdapter()).getItem(page).requireView();
    }

    @Test
    public void c1ConsumptionListShowsMyOrders() throws Exception {
        customerOfAShop();
        memberSale();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Page 0 of the consumption tab is the record list; row 0 is the sale booked by
        // memberSale.
        View row = item(list(tab(home, R.id.menu_consumption_details, 0)), 0);
        assertEquals("鲜茶坊", text(row, R.id.mTvStoreName));
        assertEquals("消费", text(row, R.id.mTvPayType));
        assertEquals("¥24.00", text(row, R.id.mTvAmount));
    }

    @Test
    public void c2RecordsOpenInTheDetailsScreenOfTheirOrderType() throws Exception {
        customerOfAShop();
        String card = memberSale();
        // A recharge of 100 with a 20 discount on the member card adds a second record. The test
        // expects the sale at row 0 and this recharge at row 1, and each opens a different details
        // screen.
        Backend.call("POST", "shop/order/saveMoney", "{\"shopUserCardId\":\"" + card + "\",\"actualMoney\":\"100\",\"discountsMoney\":\"20\",\"remarks\":\"\",\"payType\":\"1\"}", merchant);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = list(tab(home, R.id.menu_consumption_details, 0));

        item(list, 0).performClick();
        ConsumptionDetailsActivity sale = next(home, ConsumptionDetailsActivity.class);
        // The details load from the backend after the activity is built, so the test waits until
        // the amount appears. Backend.sale posts payType 2, which is expected to read 支付宝.
        Backend.waitFor(() -> "24.00".equals(text(sale.getWindow().getDecorView(), R.id.mTvPayPrice)));
        assertEquals("支付宝", text(sale.getWindow().getDecorView(), R.id.mTvPayType));
        assertEquals("芝士奶盖", text(item(sale.findViewById(R.id.mRecyclerView), 0), R.id.mTvGoodsName));
        assertEquals("x2", text(item(sale.findViewById(R.id.mRecyclerView), 0), R.id.mTvGoodsNumber));

        item(list, 1).performClick();
        ConsumptionDetails2Activity recharge = next(home, ConsumptionDetails2Activity.class);
        // The recharge details name the salesman by the merchant's phone, and the points change is
        // expected to be 0.
        Backend.waitFor(() -> "13700000001".equals(text(recharge.getWindow().getDecorView(), R.id.mTvSalesman)));
        assertEquals("0", text(recharge.getWindow().getDecorView(), R.id.mTvChangeIntegral));
    }

    @Test
    public void c3ToC6MyCardItsDetailsPointsAndServices() throws Exception {
        customerOfAShop();
        // Seeds a card with a balance of 300 and 120 points, plus one recharge order (orderType
        // 1), one unused coupon (status 0), one points record of +20 and one service with 5 uses.
        // C3 to C6 check these numbers.
        String card = seed("userCard", "{\"shopCardName\":\"金卡\",\"totalMoney\":\"300\",\"totalIntegral\":\"120\",\"userName\":\"小王\"}");
        seed("order", "{\"orderType\":\"1\",\"shopUserCardId\":\"" + card + "\"}");
        seed("userCoupon", "{\"status\":0,\"couponName\":\"满100减10\",\"couponType\":\"1\",\"shopUserCardId\":\"" + card + "\"}");
        seed("userIntegral", "{\"orderType\":\"2\",\"integralUpdate\":\"20\",\"integral\":\"120\",\"shopUserCardId\":\"" + card + "\"}");
        seed("userCardJoinProduct", "{\"name\":\"精致洗车\",\"totalNum\":5,\"shopUserCardId\":\"" + card + "\"}");

        // C3: MyActivity's 会员卡 goes back to Home's consumption tab
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // MyActivity is built while Home already exists. The test expects its card entry to finish
        // MyActivity and move Home's pager to the consumption tab's inner page 1.
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        click(my.getWindow().getDecorView(), R.id.ll_vip_card);
        assertTrue(my.isFinishing());
        assertEquals(1, ((ViewPager) home.findViewById(R.id.mViewPager)).getCurrentItem());
        Fragment records = ((BaseFragmentAdapter<?>) ((ViewPager) home.findViewById(R.id.mViewPager)).getAdapter()).getItem(1);
        assertEquals(1, ((ViewPager) records.requireView().findViewById(R.id.mViewPager)).getCurrentItem()); // 会员卡
        // Reselecting the consumption tab with page 1 returns the card list fragment, whose first
        // row is the seeded card.
        View row = item(list(tab(home, R.id.menu_consumption_details, 1)), 0);
        assertEquals("鲜茶坊", text(row, R.id.mTvTitle));
        assertEquals("金卡", text(row, R.id.mTvVipCardDescription));

        // C4
        row.performClick();
        VipCardDetailsActivity details = next(home, VipCardDetailsActivity.class);
        View screen = details.getWindow().getDecorView();
        // The balance loads asynchronously, so the test waits for the seeded 300. The coupon count
        // of 1 is the single status-0 coupon, and the first row is the seeded recharge order.
        Backend.waitFor(() -> "300".equals(text(screen, R.id.mTvBalance)));
        assertEquals("120", text(screen, R.id.mTvIntegral));
        assertEquals("1", text(screen, R.id.mTvCoupon));
        assertEquals("充值", text(item(details.findViewById(R.id.mRecyclerView), 0), R.id.mTvMoney));

        // C5
        click(screen, R.id.ll_intergral);
        // The intent is read from the details screen, not from Home, because the card details
        // screen starts the points screen.
        IntegralDetailsActivity points = next(details, IntegralDetailsActivity.class);
        RecyclerView pointList = points.findViewById(R.id.mRecyclerView);
        // Waits for exactly one row, the seeded points record; its change of 20 is shown with a
        // plus sign.
        Backend.waitFor(() -> pointList.getAdapter().getItemCount() == 1);
        assertEquals("+20", text(item(pointList, 0), R.id.mTvIntegralUpdate));

        // C6
        click(screen, R.id.ll_my_service);
        MyServiceActivity services = next(details, MyServiceActivity.class);
        // totalNum 5 from the seeded service is shown as the remaining count.
        assertEquals("剩余5次", text(item(services.findViewById(R.id.mRecyclerView), 0), R.id.mTvNum));
        click(screen, R.id.ll_vip_card_description);
        next(details, VipCardDescriptionActivity.class);
    }

    @Test
    public void c8CouponsAreSortedIntoUnusedUsedAndExpired() throws Exception {
        customerOfAShop();
        // F32: the merchant directs a coupon to the customer's phone
        Backend.call("POST", "shop/coupon/redirectUser", "{\"shopId\":\"" + shopId + "\",\"name\":\"满100减10\",\"type\":\"1\",\"phoneNum\":\"13700000002\",\"discount\":\"10\","
                + "\"fullPrice\":\"100\",\"validType\":\"1\",\"validEndTime\":\"2027-12-31 00:00\",\"couponJoinProductList\":[]}", merchant);
        seed("userCoupon", "{\"status\":1,\"couponName\":\"新客立减5元\",\"couponType\":\"0\"}");
        seed("userCoupon", "{\"status\":2,\"couponName\":\"开业八折券\",\"couponType\":\"2\"}");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager coupons = tab(home, R.id.menu_consumption_details, 2).requireView().findViewById(R.id.mViewPager);
        String[] names = {"满100减10", "新客立减5元", "开业八折券"};
        // Each status index is also the coupon pager's page, so page n must hold exactly the one
        // coupon with status n, named at names[n].
        for (int status = 0; status < 3; status++) {
            RecyclerView list = pageList(coupons, status);
            Backend.waitFor(() -> list.getAdapter().getItemCount() == 1);
            assertEquals(names[status], text(item(list, 0), R.id.mTvTitle));
        }
    }

    @Test
    public void d1QrCodeCarriesMyUid() throws Exception {
        Backend.logIn("13700000003");
        String uid = prefs().getParam("uid", "uid", "").toString();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ImageView qr = tab(home, R.id.menu_consumption_qr_code, 0).requireView().findViewById(R.id.mIvQrCode);
        Backend.waitFor(() -> qr.getDrawable() != null);
        // Decodes the generated QR bitmap and expects its content to be the prefix uid: followed
        // by the stored user id.
        assertEquals("uid:" + uid, CodeUtils.parseQRCode(((BitmapDrawable) qr.getDrawable()).getBitmap()));
    }

    /** Home on the life-notes tab, one of its pages, and a way to come back to it. */
    private ActivityController<HomeActivity> homeController;

    private View lifeNotes(int page) {
        // Home is built fresh and kept in homeController, so backHome can later cycle the same
        // instance. Life notes need no login, because they are kept in preferences.
        homeController = Robolectric.buildActivity(HomeActivity.class).setup();
        return tab(homeController.get(), R.id.menu_life_notes, page).requireView();
    }

    private void backHome() {
        // Pausing then resuming runs Home's lifecycle callbacks, the path by which the tests
        // expect lists to show entries saved on the add screens. The idle then runs any work those
        // callbacks post.
        homeController.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickDate(View parent, int id) {
        click(parent, id);
        // Confirms the date dialog with the date it opens on, so the picked date is not known in
        // advance. Tests that compare a date read it back from the field.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_date_confirm).performClick();
    }

    @Test
    public void e1TheCategoryGridShowsItsCellsAndItsSettingsCellOpensE2() {
        // Page 0 of the add-category screen is income; its grid's first cell is expected to read
        // 工资.
        click(lifeNotes(0), R.id.mAddCategory);
        AddCategoryActivity add = next(homeController.get(), AddCategoryActivity.class);
        RecyclerView grid = page(add, 0).findViewById(R.id.mRvCategory);
        assertEquals("工资", text(item(grid, 0), R.id.mTvText));
        // an income entry deleted, tapping a category starts a new one; an expense category adds its entry
        item(grid, 0).performClick();
        click(page(add, 0), R.id.mTvDelete);
        item(grid, 0).performClick();
        assertEquals(1, ((RecyclerView) page(add, 0).findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
        View spending = page(add, 1);
        // Page 1 holds the expense categories; tapping its first cell adds one entry on that page.
        item(spending.findViewById(R.id.mRvCategory), 0).performClick();
        assertEquals(1, ((RecyclerView) spending.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
        // Cell 7 of the income grid is the settings cell, which opens the income settings screen.
        item(grid, 7).performClick();
        next(add, SettingIncomeActivity.class);
    }

    @Test
    public void e3RecordABorrowingWithAPhotoAndALendingWithAReminder() throws Exception {
        View loans = lifeNotes(1);
        click(loans, R.id.mAddLoanNote);
        AddLendAndBorrowActivity add = next(homeController.get(), AddLendAndBorrowActivity.class);
        View borrow = page(add, 0);
        type(borrow, R.id.mEtMoney, "500");
        type(borrow, R.id.mEtBorrower, "老李");
        type(borrow, R.id.mEtPhone, "13700000009");
        pickDate(borrow, R.id.mTvBorrowingDate);
        // a photo picked from the gallery
        ((ViewGroup) item(borrow.findViewById(R.id.mRvIcon), 0)).getChildAt(0).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.bt_gallery);
        LocalMedia photo = new LocalMedia();
        photo.setPath("/sdcard/DCIM/iou.jpg");
        // A real temporary file serves as the compressed path handed back to the form.
        photo.setCompressPath(File.createTempFile("iou", ".jpg").getPath());
        // Answers the pending picker request with RESULT_OK and the one picked photo, as the
        // picture library packs it into the result intent.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(photo))));
        click(borrow, R.id.ll_save);
        assertTrue(add.isFinishing());
        // The saved loan is read back from the borrowTeam preference list; the assertion message
        // shows the stored media on failure.
        BorrowListModel saved = BorrowListModel.Companion.convert(prefs().getParamList("borrowTeam").get(0).getValue());
        assertEquals("老李", saved.getTitleName());
        assertTrue(saved.getLocalMedia(), saved.getLocalMedia().contains("iou.jpg"));

        // Built directly with position 1, and its page 1 holds the lending form.
        AddLendAndBorrowActivity lend = Robolectric.buildActivity(AddLendAndBorrowActivity.class, new Intent().putExtra("position", 1)).setup().get();
        View form = page(lend, 1);
        type(form, R.id.mEtMoney, "2000");
        type(form, R.id.mEtBorrower, "小张");
        type(form, R.id.mEtPhone, "13700000010");
        pickDate(form, R.id.mTvBorrowingDate);
        // The lending date is captured after picking, because the dialog's default date is not
        // fixed. The list row must show it after its label.
        String lentOn = text(form, R.id.mTvBorrowingDate);
        pickDate(form, R.id.mTvReturnDate);
        // Checking mCbYes turns on the reminder, whose name and dunning fields follow. The saved
        // JSON must then carry isYes true and the reminder name.
        click(form, R.id.mCbYes);
        type(form, R.id.mEtName, "王五");
        pickDate(form, R.id.mTvDunningDate);
        type(form, R.id.mEtDunningHeaven, "3");
        type(form, R.id.mEtEveryDay, "1");
        click(form, R.id.ll_save);
        assertTrue(lend.isFinishing());
        String lent = prefs().getParamList("lendTeam").get(0).getValue();
        assertTrue(lent, lent.contains("\"isYes\":true") && lent.contains("王五"));
        backHome();
        // Lendings are listed on page 1 of the loans pager, after backHome has refreshed Home.
        assertEquals("借出日期：" + lentOn, text(item(pageList(loans.findViewById(R.id.mViewPager), 1), 0), R.id.mTvLendTime));
    }

    @Test
    public void e3AnEmptyAmountIsRefusedWithAToast() {
        View loans = lifeNotes(1);
        click(loans, R.id.mAddLoanNote);
        AddLendAndBorrowActivity add = next(homeController.get(), AddLendAndBorrowActivity.class);
        click(page(add, 0), R.id.ll_save);
        // An empty amount is refused with this toast, and nothing is written to borrowTeam.
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs().getParamList("borrowTeam").isEmpty());
    }

    @Test
    public void e4LoansAreListedEditedAndDeleted() {
        BorrowListModel loan = new BorrowListModel();
        loan.setMoney("500");
        loan.setTitleName("老李");
        loan.setPhone("13700000009");
        loan.setBorrowTime("2024-5-1");
        loan.setLocalMedia("[{\"path\":\"/sdcard/DCIM/iou.jpg\"}]");
        // Stores a loan under key borrow1 in the borrowTeam list, the same place the add screen
        // saves to. Its media JSON carries one photo path.
        prefs().setParam("borrow1", loan.toJSONObject().toString(), "borrowTeam");

        View loans = lifeNotes(1);
        RecyclerView list = pageList(loans.findViewById(R.id.mViewPager), 0);
        assertEquals("500 元", text(item(list, 0), R.id.mTvAccountBalance));
        // The row's main view is tapped before each of its action buttons. Modify opens the edit
        // form prefilled from the stored loan.
        click(item(list, 0), R.id.main);
        click(item(list, 0), R.id.mTvModify);
        AddLendAndBorrowActivity edit = next(homeController.get(), AddLendAndBorrowActivity.class);
        View form = page(edit, 0);
        assertEquals("老李", text(form, R.id.mEtBorrower));
        type(form, R.id.mEtMoney, "300");
        click(form, R.id.ll_save);
        assertTrue(edit.isFinishing());

        backHome();
        // Editing replaces the loan instead of adding one: still one row, now 300, and the stored
        // JSON still holds the photo.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("300 元", text(item(list, 0), R.id.mTvAccountBalance));
        assertTrue(prefs().getParamList("borrowTeam").get(0).getValue().contains("iou.jpg")); // the photo is kept
        click(item(list, 0), R.id.main);
        click(item(list, 0), R.id.mIvDelete);
        // Deleting empties both the list and the borrowTeam preference.
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(prefs().getParamList("borrowTeam").isEmpty());
    }

    @Test
    public void e5AccountMemosFixedAndFreeFormShownEditedAndDeleted() {
        // Page 2 of life notes lists account memos. The first add uses the fixed form on page 0
        // (name, account, password) and the second the free-form text on page 1.
        View accounts = lifeNotes(2);
        click(accounts, R.id.mAddAccount);
        AddAccountActivity add = next(homeController.get(), AddAccountActivity.class);
        View fixed = page(add, 0);
        type(fixed, R.id.mEtName, "邮箱");
        type(fixed, R.id.mEtAccount, "me@example.com");
        type(fixed, R.id.mEtPassword, "pw1234");
        click(fixed, R.id.ll_save);
        assertTrue(add.isFinishing());
        click(accounts, R.id.mAddAccount);
        AddAccountActivity addFree = next(homeController.get(), AddAccountActivity.class);
        View free = page(addFree, 1);
        type(free, R.id.mEtContent, "路由器 admin / 8888");
        click(free, R.id.ll_save);
        assertTrue(addFree.isFinishing());

        backHome();
        RecyclerView list = accounts.findViewById(R.id.mRecyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        // The two memos have no set order, so the fixed one is picked as the row whose account
        // text starts with 账号.
        int at = text(item(list, 0), R.id.mTvAccount).startsWith("账号") ? 0 : 1;
        // The fixed memo's details stay hidden until its state icon is tapped.
        assertEquals(View.GONE, item(list, at).findViewById(R.id.ll_content).getVisibility());
        click(item(list, at), R.id.mIvState);
        assertEquals(View.VISIBLE, item(list, at).findViewById(R.id.ll_content).getVisibility());
        assertEquals("密码： pw1234", text(item(list, at), R.id.mTvPassword));

        click(item(list, at), R.id.mTvModify);
        AddAccountActivity edit = next(homeController.get(), AddAccountActivity.class);
        View form = page(edit, 0);
        type(form, R.id.mEtPassword, "pw5678");
        click(form, R.id.ll_save);
        backHome();
        // Saving an edit keeps two entries rather than adding a third. The row is looked up again
        // because the order may change after the edit.
        assertEquals(2, prefs().getParamList("accountTeam").size());
        int edited = text(item(list, 0), R.id.mTvAccount).startsWith("账号") ? 0 : 1;
        click(item(list, edited), R.id.mIvState);
        assertEquals("密码： pw5678", text(item(list, edited), R.id.mTvPassword));
        click(item(list, edited), R.id.mIvDelete);
        // Deleting the edited memo leaves only the free-form one.
        assertEquals(1, prefs().getParamList("accountTeam").size());
    }

    @Test
    public void e6BankCardMemoWithABankPickedFromTheList() {
        View cards = lifeNotes(3);
        click(cards, R.id.mAddBankCard);
        AddBankCardActivity add = next(homeController.get(), AddBankCardActivity.class);
        View form = page(add, 0);
        type(form, R.id.mEtCardNumber, "6222020200112233445");
        click(form, R.id.mTvSelectType);
        // Picking the bank type opens the bank list; tapping a row finishes it and hands the
        // bank's name back to the form.
        SelectBankListActivity banks = next(add, SelectBankListActivity.class);
        RecyclerView bankList = banks.findViewById(R.id.mRecyclerView);
        String bank = text(item(bankList, 0), R.id.mTvBankName);
        item(bankList, 0).performClick();
        // Idling delivers the list's finish and its result before either is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(banks.isFinishing());
        assertEquals(bank, text(form, R.id.mTvSelectType));
        type(form, R.id.mTvAccountName, "小王");
        click(form, R.id.ll_save);
        assertTrue(add.isFinishing());

        backHome();
        RecyclerView list = cards.findViewById(R.id.mRecyclerView);
        assertEquals(bank, text(item(list, 0), R.id.mTvCardName));
        // The card number keeps its first four and last four digits with six asterisks between:
        // 6222 + ****** + 3445.
        assertEquals("6222******3445", text(item(list, 0), R.id.mTvCardNumber));
        click(item(list, 0), R.id.mTvDelete);
        assertTrue(prefs().getParamList("bankcardTeam").isEmpty());
    }
}
