/*
 * Exercises the member-card screens from end to end. Each test registers a merchant shop through
 * Backend and reads the login token that ShareManager then holds. It seeds card types and members
 * with direct Backend calls, then drives the real activities by typing, clicking and answering
 * picker and menu dialogs. Finally it checks both the screen text and the records read back from
 * Backend. Screens are chained by taking the intent the previous screen started and opening the
 * next screen with it; activity results are handed back by hand with receiveResult, and
 * Backend.waitFor covers the asynchronous loads.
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
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonObject;
import com.ixvafen.caixuninternet.other.ShareManager;
import com.ixvafen.caixuninternet.ui.vip.addvipcard.AddVipCardActivity;
import com.ixvafen.caixuninternet.ui.vip.applyvip.ApplyVipActivity;
import com.ixvafen.caixuninternet.ui.vip.applyvip.applylevipsuccess.ApplyVipSuccessActivity;
import com.ixvafen.caixuninternet.ui.vip.topayqrcode.ToPayQrCodeActivity;
import com.ixvafen.caixuninternet.ui.vip.vipcardmanager.VipCardManagerActivity;
import com.ixvafen.caixuninternet.ui.vip.vipdetails.VipDetailsActivity;
import com.ixvafen.caixuninternet.ui.vip.vipdetails.balanceadjustment.BalanceAdjustmentActivity;
import com.ixvafen.caixuninternet.ui.vip.vipdetails.deadlineadjustment.DeadlineAdjustmentActivity;
import com.ixvafen.caixuninternet.ui.vip.vipdetails.deadlinerecharge.DeadlineRechargeActivity;
import com.ixvafen.caixuninternet.ui.vip.vipdetails.integraladjustment.IntegralAdjustmentActivity;
import com.ixvafen.caixuninternet.ui.vip.vipdetails.integraldetails.IntegralDetailsActivity;
import com.ixvafen.caixuninternet.ui.vip.vipdetails.numberrecharge.NumberRechargeActivity;
import com.ixvafen.caixuninternet.ui.vip.vipdetails.saverecharge.SaveRechargeActivity;
import com.ixvafen.caixuninternet.ui.vip.vipdetails.secondarycard.SecondaryCardActivity;
import com.ixvafen.caixuninternet.ui.vip.vipdetails.secondarycard.adjustment.AdjustmentActivity;
import com.ixvafen.caixuninternet.ui.vip.vipdetails.vipconsumptiondetails.VipConsumptionDetailsActivity;
import com.ixvafen.caixuninternet.ui.vip.vipmanager.VipManagerActivity;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** VIP (member) management, F20–F29: a merchant with an approved shop, through the real screens against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VipJobsTest {

    /**
     * Login token read in setUp and sent with every Backend call the helpers make, so the requests
     * act as the merchant.
     */
    private String token;
    /**
     * Id of the merchant's shop returned by Backend.merchant; card saves and list queries are
     * keyed by it.
     */
    private String shopId;

    @Before
    public void setUp() throws Exception {
        Backend.restart();
        shopId = Backend.merchant("13900000001", "星星洗车");
        // Backend.merchant returns only the shop id; the token the helpers use is taken from
        // ShareManager after that call.
        token = ShareManager.getInstance(RuntimeEnvironment.getApplication()).getParam("loginToken", "token", "");
        // VipDetailsActivity loads avatars from an internet host: image loads fail at once instead of going there.
        AccountJobsTest.imagesStayOffTheInternet();
    }

    // ---- helpers ----

    /** A card type of the shop (balance 100, valid one year) saved through shop/card/save as AddVipCardActivity sends it. */
    private String card(String name, String yearFee) throws Exception {
        // The JSON is built by concatenation, so name and yearFee must not contain quotes or
        // backslashes. Duration 1 with durationType 3 is what f22 gets by setting the picker
        // wheels to 1 and 3, which shows as one year; money 100 becomes a new member's starting
        // balance, as f23 reads back.
        return Backend.call("POST", "shop/card/save", "{\"shopId\":\"" + shopId + "\",\"name\":\"" + name + "\",\"level\":\"2\",\"money\":\"100\","
                + "\"duration\":\"1\",\"durationType\":\"3\",\"yearFee\":\"" + yearFee + "\"}", token).getAsString();
    }

    /** A member enrolled through shop/userCard/save as ApplyVipActivity sends it; returns the member's card id. */
    private String member(String cardId, String phone, String name) throws Exception {
        // The response object's id is the member's card id; the screens below receive it as the
        // cardId extra. Phone and name go through the same string building, so they must not
        // contain quotes either.
        return Backend.call("POST", "shop/userCard/save", "{\"shopCardId\":\"" + cardId + "\",\"phoneNum\":\"" + phone + "\",\"name\":\""
                + name + "\",\"sex\":\"0\",\"birthday\":\"1990-01-02\"}", token).getAsJsonObject().get("id").getAsString();
    }

    /**
     * Checked exceptions from Backend.call are wrapped so this can be used inside a lambda, such
     * as the waitFor condition in f24.
     */
    private String stored(String memberId, String field) {
        try {
            return Backend.call("GET", "shop/userCard/info/" + memberId, null, token).getAsJsonObject().get(field).getAsString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same as StartTest's home helper: the full lifecycle through setup(), then the main looper is
     * drained so posted work has run before the test reads any views.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Intent next(Activity from, Class<?> screen) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // screen can be taken only once; if nothing was started the result is null and the next
        // line throws a NullPointerException instead of failing the assertion.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(View view, int id) {
        // The cast to TextView also covers EditText fields, since EditText extends TextView.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        // Searches from the decor view, so ids in the window's title area are found as well as
        // those in the content.
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * setText fires the field's text watchers, and the screens recompute derived values from them,
     * as the adjusted-balance and recharge totals checked below show.
     */
    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** The row of a list at this position, once the list is laid out. */
    private static View row(RecyclerView list, int position) {
        // Measuring and laying out the list at a fixed 1080 by 1920 size binds the rows that fit,
        // so findViewHolderForAdapterPosition can find them. A position that does not fit returns
        // null, and the .itemView access then throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int rows(Activity activity) {
        // Counts adapter items rather than laid-out rows, so it works before any layout and is
        // used as a waitFor condition.
        return ((RecyclerView) activity.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount();
    }

    private static View row(Activity activity, int position) {
        return row((RecyclerView) activity.findViewById(R.id.mRecyclerView), position);
    }

    /** Picks the item with this text in the menu dialog (SelectMenuDialog) that is showing. */
    static void choose(String item) {
        // Relies on the menu being the latest dialog shown. Each row view is cast straight to
        // TextView, so every menu row must itself be a TextView.
        RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.rv_dialog_menu_list);
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            View row = row(menu, i);
            if (((TextView) row).getText().toString().equals(item)) {
                row.performClick();
                return;
            }
        }
        // An unknown label fails the test here instead of leaving the choice unmade and failing
        // later with a less clear error.
        throw new AssertionError("no menu item " + item);
    }

    /**
     * Depth-first walk that collects every NumberPicker under view in layout order; f22 relies on
     * that order, setting index 0 to the count and index 1 to the unit.
     */
    private static void wheels(View view, List<NumberPicker> found) {
        if (view instanceof NumberPicker) found.add((NumberPicker) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) wheels(((ViewGroup) view).getChildAt(i), found);
        }
    }

    /** The member's details screen, opened with the extras VipManagerActivity passes, once it shows the member. */
    private VipDetailsActivity details(String memberId) throws Exception {
        VipDetailsActivity details = open(VipDetailsActivity.class, new Intent().putExtra("cardId", memberId));
        // The phone number text stays empty until the member record has loaded, so a non-empty
        // value marks the screen as ready before the test clicks anything.
        Backend.waitFor(() -> text(details, R.id.mTvPhoneNumber).length() > 0);
        return details;
    }

    // ---- jobs ----

    @Test
    public void f20MembersAreListedAndSearched() throws Exception {
        String card = card("金卡", "0");
        member(card, "13700000001", "张三");
        member(card, "13700000002", "李四");
        VipManagerActivity list = open(VipManagerActivity.class, new Intent());
        // The total line counts both seeded members before the search narrows the list.
        Backend.waitFor(() -> "合计2个会员".equals(text(list, R.id.mTvAllVipNumber)));

        // Typing triggers the search, and the list shrinks to the single member whose name
        // matches.
        type(list, R.id.mEtSearch, "李");
        Backend.waitFor(() -> rows(list) == 1);
        assertEquals("李四", text(row(list, 0), R.id.mTvName));
        assertEquals("13700000002", text(row(list, 0), R.id.mTvPhoneNumber));
    }

    @Test
    public void f21EnrolAMemberAndPayTheAnnualFeeByAlipay() throws Exception {
        card("金卡", "50");
        VipManagerActivity manager = open(VipManagerActivity.class, new Intent());
        click(manager, R.id.mTvAdd);
        ApplyVipActivity apply = open(ApplyVipActivity.class, next(manager, ApplyVipActivity.class));
        type(apply, R.id.mEtPhone, "13700000003");
        type(apply, R.id.mTvClientName, "王五");
        ((RadioGroup) apply.findViewById(R.id.mRgSelect)).getChildAt(0).performClick();
        click(apply, R.id.mTvDate);
        // Confirms the date dialog with whatever date it preselects; the test does not check that
        // date.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();

        click(apply, R.id.mTvSelectVipLevel);
        Intent select = next(apply, VipCardManagerActivity.class);
        VipCardManagerActivity cards = open(VipCardManagerActivity.class, select);
        Backend.waitFor(() -> rows(cards) == 1);
        row(cards, 0).performClick();
        assertTrue(cards.isFinishing());
        // Robolectric does not deliver results between separately built activities, so the result
        // set by the card list when it finished is passed to ApplyVipActivity by hand. After that,
        // the annual fee shows the 50 of the card saved above.
        shadowOf(apply).receiveResult(select, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        assertEquals("50", text(apply, R.id.mTvAnnualFee));

        click(apply, R.id.mTvPayType);
        choose("支付宝");
        click(apply, R.id.mTvConfirm);
        // Confirm starts an asynchronous save, so the test waits until the form is finishing
        // before taking the intent for the payment screen.
        Backend.waitFor(apply::isFinishing);
        ToPayQrCodeActivity pay = open(ToPayQrCodeActivity.class, next(apply, ToPayQrCodeActivity.class));
        click(pay, R.id.mTvConfirm);
        // peekNextStartedActivity leaves the intent in the queue, so next() on the following line
        // can still take it.
        Backend.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        ApplyVipSuccessActivity done = open(ApplyVipSuccessActivity.class, next(pay, ApplyVipSuccessActivity.class));
        assertEquals("13700000003", text(done, R.id.mTvText1));
        assertEquals("50", text(done, R.id.mTvAnnualFee));
        assertEquals("支付宝", text(done, R.id.mTvPayType));

        // Backend.restart() left no other members, so the new member is the first entry of the
        // shop's list.
        JsonObject member = Backend.call("POST", "shop/userCard/list", "{\"shopId\":\"" + shopId + "\"}", token)
                .getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("王五", member.get("userName").getAsString());
        assertEquals("0", member.get("sex").getAsString());
        assertEquals("金卡", member.get("shopCardName").getAsString());
        click(done, R.id.mTvSaveRecharge);
        // The success screen passes the new member's id as the cardId extra to the stored-value
        // recharge screen.
        assertEquals(member.get("id").getAsString(), next(done, SaveRechargeActivity.class).getStringExtra("cardId"));
    }

    @Test
    public void f22CardTypesAreAddedEditedAndRemovedUpToSix() throws Exception {
        // Five card types are seeded, so adding one more reaches the limit of six at which the add
        // entry is hidden.
        for (int i = 1; i <= 5; i++) card("卡" + i, "0");
        // Kept as a controller rather than built with open(), so the list can be cycled through
        // pause, stop, restart and resume to reload after the add screen finishes.
        ActivityController<VipCardManagerActivity> screen = Robolectric.buildActivity(VipCardManagerActivity.class, new Intent()).setup();
        VipCardManagerActivity manager = screen.get();
        Backend.waitFor(() -> rows(manager) == 5);
        click(manager, R.id.ll_add);
        AddVipCardActivity add = open(AddVipCardActivity.class, next(manager, AddVipCardActivity.class));
        type(add, R.id.mEtVipCardName, "银卡");
        click(add, R.id.mTvVipCardLevel);
        choose("3");
        type(add, R.id.mTvBalance, "200");
        click(add, R.id.mTvSelectTime);
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        wheels(picker.getWindow().getDecorView(), wheels);
        // Wheel 0 set to 1 and wheel 1 set to 3 show as one year and are stored as durationType 3,
        // matching what card() sends.
        wheels.get(0).setValue(1);
        wheels.get(1).setValue(3);
        picker.findViewById(R.id.mBtnConfirm).performClick();
        assertEquals("1年", text(add, R.id.mTvSelectTime));
        click(add, R.id.mTvAdd);
        Backend.waitFor(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        // Cycling the lifecycle makes the list reload, as it would when the user returns from the
        // add screen.
        screen.pause().stop().restart().resume();
        Backend.waitFor(() -> rows(manager) == 6);
        // At six card types the add entry is hidden.
        assertEquals(View.GONE, manager.findViewById(R.id.ll_add).getVisibility());
        assertEquals("银卡", text(row(manager, 5), R.id.mTvName));

        row(manager, 5).performClick();
        // This edit intent carries vipCardId, which the check below uses to read the stored card
        // and which the removal step reuses.
        Intent edit = next(manager, AddVipCardActivity.class);
        AddVipCardActivity editor = open(AddVipCardActivity.class, edit);
        Backend.waitFor(() -> "银卡".equals(text(editor, R.id.mEtVipCardName)));
        type(editor, R.id.mEtVipCardName, "银卡Plus");
        click(editor, R.id.mTvAdd);
        Backend.waitFor(editor::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JsonObject stored = Backend.call("GET", "shop/card/info/" + edit.getStringExtra("vipCardId"), null, token).getAsJsonObject();
        assertEquals("银卡Plus", stored.get("name").getAsString());
        assertEquals("3", stored.get("durationType").getAsString());

        // Reopens the editor with the same intent to delete the card; base_tv_right is the
        // title-bar action, taken from the base library's R class.
        AddVipCardActivity remover = open(AddVipCardActivity.class, edit);
        remover.findViewById(com.zensatra.base.R.id.base_tv_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_input_confirm).performClick();
        Backend.waitFor(remover::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        screen.pause().stop().restart().resume();
        Backend.waitFor(() -> rows(manager) == 5);
        // Back at five card types, the add entry is visible again.
        assertEquals(View.VISIBLE, manager.findViewById(R.id.ll_add).getVisibility());
    }

    @Test
    public void aCardTypeWithoutANameIsRefused() throws Exception {
        // isEdit false opens an empty add form. With no name entered, the click is refused before
        // any request is sent, which the empty card list below confirms.
        AddVipCardActivity add = open(AddVipCardActivity.class, new Intent().putExtra("isEdit", false));
        type(add, R.id.mTvBalance, "200");
        click(add, R.id.mTvAdd);
        assertEquals("请输入会员卡名称", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Backend.call("GET", "shop/card/list/" + shopId, null, token).getAsJsonArray().size());
    }

    @Test
    public void f23MemberDetailsOpenFromTheList() throws Exception {
        String id = member(card("金卡", "0"), "13700000004", "赵六");
        VipManagerActivity list = open(VipManagerActivity.class, new Intent());
        Backend.waitFor(() -> rows(list) == 1);
        row(list, 0).performClick();
        Intent intent = next(list, VipDetailsActivity.class);
        // The list passes only the member's card id as cardId.
        assertEquals(id, intent.getStringExtra("cardId"));

        VipDetailsActivity details = open(VipDetailsActivity.class, intent);
        Backend.waitFor(() -> "赵六".equals(text(details, R.id.mTvName)));
        assertEquals("金卡", details.getTitle().toString());
        assertEquals("13700000004", text(details, R.id.mTvPhoneNumber));
        // Balance 100 is the card's money from card(), because this member has not recharged.
        assertEquals("100", text(details, R.id.mTvBalance));
        assertEquals("0", text(details, R.id.mTvIntegral));
        assertEquals("生日 | 1990-01-02", text(details, R.id.mTvBirthday));

        click(details, R.id.ll_coupon);
        Dialog coupons = ShadowDialog.getLatestDialog();
        // The coupon entry opens a list dialog instead of a new screen.
        assertTrue(coupons.isShowing() && coupons.findViewById(R.id.rv_dialog_notification_list) != null);
        click(details, R.id.mLlTotalConsumption);
        VipConsumptionDetailsActivity consumption = open(VipConsumptionDetailsActivity.class, next(details, VipConsumptionDetailsActivity.class));
        assertEquals(3, ((SlidingTabLayout) consumption.findViewById(R.id.mSlidingTabLayout)).getTabCount());
    }

    @Test
    public void f24RechargeByAmountPaidByAlipay() throws Exception {
        String id = member(card("金卡", "0"), "13700000005", "钱七");
        VipDetailsActivity details = details(id);
        click(details, R.id.mTvStoreRecharge);
        SaveRechargeActivity recharge = open(SaveRechargeActivity.class, next(details, SaveRechargeActivity.class));
        // Waits until the member's current balance of 100 has loaded before typing.
        Backend.waitFor(() -> "100".equals(text(recharge, R.id.mTvBalance)));
        assertEquals("13700000005", text(recharge, R.id.mTvName));
        type(recharge, R.id.mEtCredit, "20");
        type(recharge, R.id.mEtMoney, "200");
        // Credit 20 plus amount 200 gives 220.00 to be added, shown with two decimals.
        assertEquals("220.00", text(recharge, R.id.mTvDiscountSet));

        click(recharge, R.id.mTvConfirm);
        choose("支付宝");
        Intent qr = next(recharge, ToPayQrCodeActivity.class);
        ToPayQrCodeActivity pay = open(ToPayQrCodeActivity.class, qr);
        click(pay, R.id.mTvConfirm);
        // Here the QR screen finishes with a result instead of starting another screen; the result
        // is handed back by hand, after which the recharge is saved and the stored total becomes
        // 100 + 220 = 320.
        assertTrue(pay.isFinishing());
        shadowOf(recharge).receiveResult(qr, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        Backend.waitFor(() -> "320".equals(stored(id, "totalMoney")));
    }

    @Test
    public void f25RechargeTheValidityPeriodByCash() throws Exception {
        String id = member(card("金卡", "0"), "13700000006", "孙八");
        // The card lasts one year, so a new member's expiry is one year from today.
        String expiry = LocalDate.now().plusYears(1).toString();
        VipDetailsActivity details = details(id);
        click(details, R.id.mTvDeadlineRecharge);
        DeadlineRechargeActivity recharge = open(DeadlineRechargeActivity.class, next(details, DeadlineRechargeActivity.class));
        Backend.waitFor(() -> expiry.equals(text(recharge, R.id.mTvTime)));
        // Adding 30 days to that expiry gives the date the screen previews and the record must
        // hold afterwards.
        String later = LocalDate.parse(expiry).plusDays(30).toString();
        type(recharge, R.id.mEtDayNumber, "30");
        assertEquals("充值后有效期至" + later, text(recharge, R.id.mTvRechargeTime));
        type(recharge, R.id.mEtAmountReceived, "60");

        click(recharge, R.id.mTvConfirm);
        choose("现金");
        Backend.waitFor(recharge::isFinishing);
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        assertEquals(later, stored(id, "totalTime"));
    }

    @Test
    public void f26CountRechargeLoadsTheShopsCategories() throws Exception {
        VipDetailsActivity details = details(member(card("金卡", "0"), "13700000007", "周九"));
        click(details, R.id.mTvSecondaryCard);
        NumberRechargeActivity recharge = open(NumberRechargeActivity.class, next(details, NumberRechargeActivity.class));
        // Reads the activity's mCategoryAdapter field directly; one category is expected for the
        // shop.
        Backend.waitFor(() -> recharge.mCategoryAdapter.getData().size() == 1);
    }

    @Test
    public void f27AdjustPointsBalanceAndExpiry() throws Exception {
        String id = member(card("金卡", "0"), "13700000008", "吴十");
        VipDetailsActivity details = details(id);

        click(details, R.id.mTvIntegralChange);
        IntegralAdjustmentActivity points = open(IntegralAdjustmentActivity.class, next(details, IntegralAdjustmentActivity.class));
        // Points start at 0, so adding 50 gives an adjusted value of 50.
        assertEquals("0", text(points, R.id.mTvIntegral));
        type(points, R.id.mEtChangeIntegral, "50");
        assertEquals("50", text(points, R.id.mTvAdjustedIntegral));
        click(points, R.id.ll_publish);
        Backend.waitFor(points::isFinishing);

        click(details, R.id.mTvBalanceChange);
        BalanceAdjustmentActivity balance = open(BalanceAdjustmentActivity.class, next(details, BalanceAdjustmentActivity.class));
        ((RadioGroup) balance.findViewById(R.id.mRgSelect)).getChildAt(1).performClick();
        type(balance, R.id.mEtInputBalance, "30");
        assertEquals("70.00", text(balance, R.id.mTvAdjustedBalance));
        click(balance, R.id.ll_publish);
        Backend.waitFor(balance::isFinishing);

        click(details, R.id.mTvDeadlineChange);
        DeadlineAdjustmentActivity expiry = open(DeadlineAdjustmentActivity.class, next(details, DeadlineAdjustmentActivity.class));
        click(expiry, R.id.ll_changeTime);
        // Confirms the preselected date; the chosen value is read back from the screen, so the
        // test does not depend on which date that is.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_date_confirm).performClick();
        String date = text(expiry, R.id.mTvDate);
        click(expiry, R.id.ll_publish);
        Backend.waitFor(expiry::isFinishing);

        // Each of the three adjustments must have reached the stored member record.
        assertEquals("50", stored(id, "totalIntegral"));
        assertEquals("70.00", stored(id, "totalMoney"));
        assertEquals(date, stored(id, "totalTime"));
    }

    @Test
    public void f28CountCardItemIsAdjusted() throws Exception {
        String id = member(card("金卡", "0"), "13700000009", "郑一");
        // count-card items come from shop/order/saveNum, which the app never calls: the back office seeds one
        Backend.call("POST", "admin/seed/userCardJoinProduct", "{\"cxUserCardId\":\"" + id + "\",\"name\":\"精洗\",\"totalNum\":\"5\","
                + "\"salePrice\":\"30\",\"expireTime\":\"2026-12-31\"}", null);
        VipDetailsActivity details = details(id);
        click(details, R.id.mTvFrequency);
        SecondaryCardActivity items = open(SecondaryCardActivity.class, next(details, SecondaryCardActivity.class));
        Backend.waitFor(() -> rows(items) == 1);
        // The seeded totalNum of 5 shows as x5.
        assertEquals("x5", text(row(items, 0), R.id.mTvCount));
        row(items, 0).findViewById(R.id.mTvAdjustment).performClick();

        AdjustmentActivity adjust = open(AdjustmentActivity.class, next(items, AdjustmentActivity.class));
        assertEquals("精洗", text(adjust, R.id.mTvServiceName));
        // The count field replaces the item's total: 5 becomes 8, as read back below.
        type(adjust, R.id.mTvCount, "8");
        click(adjust, R.id.ll_publish);
        Backend.waitFor(adjust::isFinishing);
        JsonObject item = Backend.call("GET", "shop/userCardJoinProduct/list/" + id, null, token).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("8", item.get("totalNum").getAsString());
    }

    @Test
    public void f29PointsHistoryShowsAnAdjustment() throws Exception {
        String id = member(card("金卡", "0"), "13700000010", "王二");
        // The adjustment is made directly through Backend, so the history holds exactly one entry
        // before the screen opens.
        Backend.call("POST", "shop/order/updateIntegral", "{\"shopUserCardId\":\"" + id + "\",\"integralAdd\":\"50\",\"remarks\":\"\"}", token);
        VipDetailsActivity details = details(id);
        click(details, R.id.ll_intergral);
        Intent intent = next(details, IntegralDetailsActivity.class);
        // The history screen receives the id under the shopUserCardId extra, not cardId.
        assertEquals(id, intent.getStringExtra("shopUserCardId"));

        IntegralDetailsActivity history = open(IntegralDetailsActivity.class, intent);
        Backend.waitFor(() -> rows(history) == 1);
        assertEquals("积分调整", text(row(history, 0), R.id.mTvType));
        assertEquals("+50", text(row(history, 0), R.id.mTvIntegralUpdate));
        // The remaining points after the single +50 adjustment from 0 are 50.
        assertEquals("剩余积分：50", text(row(history, 0), R.id.mTvIntegral));
    }
}
