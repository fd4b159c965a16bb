/*
 * Drives the merchant marketing screens end to end under Robolectric. Each test starts at the
 * soliciting-marketing hub, clicks through to a publish form, fills and publishes it against the
 * local Backend, then reopens the matching list screen and checks its rows, sometimes also
 * querying the backend directly. setUp restarts Backend, registers a merchant shop, reads the
 * stored login token and opens the hub. The private helpers chain the screens: click performs a
 * click and drains the main looper, next opens the intent the previous screen started as a real
 * activity, and list waits until a RecyclerView has rows. Each test seeds the records it needs
 * before it navigates.
 */
package com.ixvafen.caixuninternet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.ixvafen.caixuninternet.other.ShareManager;
import com.ixvafen.caixuninternet.other.oss.OssManager;
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.goodslistmanage.setmeal.addsetmeal.selectgoods.SelectGoodsActivity;
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.goodslistmanage.setmeal.addsetmeal.selectgoods.goods.AddSetMealGoodsFragment;
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.SolicitingMarketingActivity;
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.limitedtimespecial.LimitedTimeSpecialActivity;
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.limitedtimespecial.effect.LimitedTimeSpecialEffectFragment;
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.limitedtimespecial.publishlimitedtimespecial.PublishLimitedTimeSpecialActivity;
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.lockguestscard.LockGuestsCardActivity;
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.lockguestscard.issue.LockGuestsCardIssueFragment;
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.lockguestscard.publishlockguestscard.PublishLockGuestsCardActivity;
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.nearbyofferssettings.NearbyOffersBusinessActivity;
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.nearbyofferssettings.effect.NearbyOffersEffectFragment;
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.nearbyofferssettings.selectactivitytype.SelectActivityTypeActivity;
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.nearbyofferssettings.selectactivitytype.discountopportunity.DiscountOpportunityFragment;
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.nearbyofferssettings.selectactivitytype.settingplatformactivity.SettingPlatformActivityActivity;
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.nearbyofferssettings.selectactivitytype.vipcoupon.VipCouponFragment;
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.nearbyofferssettings.selectactivitytype.vipdiscountmsg.VipDiscountMsgFragment;
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.orientationcoupon.OrientationCouponActivity;
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.orientationcoupon.publishorientationcoupon.PublishOrientationCouponActivity;
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.promotecoupon.PromoteCouponListActivity;
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.promotecoupon.issue.PromoteCouponIssueFragment;
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.rechargegift.RechargeGiftListActivity;
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.rechargegift.effect.RechargeGiftEffectFragment;
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.rechargegift.publishrechargegift.PublishRechargeGiftActivity;
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.rechargegift.selectrechargegiftcoupon.SelectRechargeGiftCouponActivity;
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.rechargegift.selectrechargegiftcoupon.couponlist.CouponListFragment;
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.rechargegift.selectrechargegiftcoupon.limitedtimespeciallist.LimitedTimeSpecialListFragment;
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.rechargegift.selectrechargegiftcoupon.lockguestscardlist.LockGuestsCardListFragment;
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.setvipcouponpromote.SetVipCouponPromoteActivity;
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.vipcouponmsgpromote.VipCouponMsgPromoteActivity;
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.vipcouponpromote.VipCouponPromoteListActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Marketing campaigns (揽客营销, F30–F36): from the hub SolicitingMarketingActivity of a merchant with an approved shop. */
@RunWith(RobolectricTestRunner.class)
public class MarketingJobsTest {

    /**
     * Id returned by Backend.merchant in setUp. It is spliced into every seeded and queried JSON
     * body so the records belong to this test's shop.
     */
    private String shopId;
    /**
     * Read from the app's stored params right after Backend.merchant, with an empty string as the
     * default. It is passed to Backend.call for non-admin paths so direct queries act as the same
     * merchant.
     */
    private String token;
    /**
     * Starting screen of every test. next(hub, ...) pops the intents it started in order, so a
     * test that clicks the hub twice consumes one intent per click.
     */
    private SolicitingMarketingActivity hub;

    @Before
    public void setUp() throws Exception {
        // Restarting comes first, then the merchant is created, because the token can only be read
        // after Backend.merchant has stored the login.
        Backend.restart();
        shopId = Backend.merchant("13900000030", "好味小店");
        token = ShareManager.getInstance(RuntimeEnvironment.getApplication()).getParam("loginToken", "token", "");
        hub = open(SolicitingMarketingActivity.class, new Intent());
    }

    /**
     * Nearby offers flow: publishes a holiday promotion with a coupon, a cover and one inside
     * image, then checks the running list and the stored record.
     */
    @Test
    public void nearbyPromotionIsPublishedWithImagesAndACouponAndListedAsRunning() throws Exception {
        // Coupon created through the shop API with the token, so the form's coupon picker has a
        // first row named 到店立减券.
        seed("shop/coupon/save", "{\"shopId\":\"" + shopId + "\",\"name\":\"到店立减券\",\"phoneNum\":\"\"}");
        JsonObject sts = Backend.call("GET", "system/sts/getToken", null, token).getAsJsonObject(); // as HomeActivity does at start
        OssManager.getInstance().initOss(hub, sts.get("accessKeyId").getAsString(), sts.get("accessKeySecret").getAsString(), sts.get("securityToken").getAsString());
        click(hub, R.id.mFlNearbyOffersSetting);
        NearbyOffersBusinessActivity offers = next(hub, NearbyOffersBusinessActivity.class);
        click(offers, R.id.base_tv_right);
        SelectActivityTypeActivity types = next(offers, SelectActivityTypeActivity.class);
        // The second row (index 1) of the holiday list is expected to be 春节. Clicking it opens the
        // setting form with that name.
        RecyclerView holidays = list(fragment(types, DiscountOpportunityFragment.class).requireView(), R.id.mRecyclerView);
        assertEquals("春节", text(holidays.getChildAt(1), R.id.mTvName));
        holidays.getChildAt(1).performClick();
        SettingPlatformActivityActivity form = next(types, SettingPlatformActivityActivity.class);
        // Name carried over from the clicked holiday row into the form's content field.
        assertEquals("春节", text(form.getWindow().getDecorView(), R.id.mEtContent));
        // Four times are set: activity start and end, then promote start and end. Each is
        // confirmed with tv_finish at the picker's initial value.
        pickTime(form, R.id.mTvActivityStartTime, R.id.tv_finish);
        pickTime(form, R.id.mTvActivityEndTime, R.id.tv_finish);
        pickTime(form, R.id.mTvPromoteStartTime, R.id.tv_finish);
        pickTime(form, R.id.mTvPromoteEndTime, R.id.tv_finish);
        click(form, R.id.mTvSelectCoupon);
        // After the picker finishes, the chosen coupon becomes row 0 of the form's own list.
        pickFirstCoupon(form);
        assertEquals("到店立减券", text(list(form.getWindow().getDecorView(), R.id.mRecyclerView).getChildAt(0), R.id.mTvCouponName));
        // Cover image picked through its ImageView. The first child of the first item in mRvIcon
        // serves as the opener for the inside image.
        pickImage(form, form.findViewById(R.id.mIvActivityCover), "cover.jpg");
        RecyclerView icons = form.findViewById(R.id.mRvIcon);
        pickImage(form, ((ViewGroup) icons.getChildAt(0)).getChildAt(0), "inside.jpg");
        click(form, R.id.ll_publish);
        // Publishing completes asynchronously, so the test blocks until the form finishes before
        // reading the toast.
        Backend.waitFor(form::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // Reopened with an empty intent instead of navigating back, so the list is loaded anew
        // from the backend.
        NearbyOffersBusinessActivity again = open(NearbyOffersBusinessActivity.class, new Intent());
        RecyclerView running = list(fragment(again, NearbyOffersEffectFragment.class).requireView(), R.id.mRecyclerView);
        assertEquals(1, running.getChildCount());
        assertEquals("春节", text(running.getChildAt(0), R.id.mTvType));
        // Direct query for status 0. It expects one activity image, matching the single picture
        // chosen through mRvIcon, an image URL on the loopback host, and one joined coupon.
        JsonObject stored = Backend.call("POST", "shop/activity/list", "{\"shopId\":\"" + shopId + "\",\"status\":0}", token)
                .getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(1, stored.getAsJsonArray("activityImageList").size());
        assertTrue(stored.get("image").getAsString().startsWith("http://127.0.0.1:"));
        assertEquals(1, stored.getAsJsonArray("activityJoinList").size());
    }

    /**
     * Promote coupon of the mRb1 kind, which takes a product; the stored record's type is then
     * expected to be "0".
     */
    @Test
    public void promotionCouponIsPublishedWithAProductAndListedAsIssued() throws Exception {
        seed("admin/seed/product", "{\"shopId\":\"" + shopId + "\",\"name\":\"拿铁\",\"type\":\"0\",\"price\":\"30\",\"salePrice\":\"25\"}");
        PublishOrientationCouponActivity form = promoteCouponForm();
        type(form, R.id.mEtContent, "拿铁体验券");
        // mRb1 is chosen before goods are picked. The discount test below picks mRb2 and publishes
        // with no goods at all.
        click(form, R.id.mRb1);
        click(form, R.id.mTvSelectGoods);
        pickFirstGoods(form);
        assertEquals("拿铁", text(list(form.getWindow().getDecorView(), R.id.mRecyclerView).getChildAt(0), R.id.mTvName));
        type(form, R.id.mEtPublishNum, "100");
        type(form, R.id.mEtLimitNum, "1");
        // On this form the date picker confirms with mTvConfirmTime, not tv_finish.
        pickTime(form, R.id.mTvLeftTime, R.id.mTvConfirmTime);
        pickTime(form, R.id.mTvRightTime, R.id.mTvConfirmTime);
        click(form, R.id.mTvPush);
        Backend.waitFor(form::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        PromoteCouponListActivity again = open(PromoteCouponListActivity.class, new Intent());
        RecyclerView issued = list(fragment(again, PromoteCouponIssueFragment.class).requireView(), R.id.mRecyclerView);
        assertEquals(1, issued.getChildCount());
        // On issued rows the coupon name is shown in tv_select_checkbox.
        assertEquals("拿铁体验券", text(issued.getChildAt(0), R.id.tv_select_checkbox));
        assertEquals("0", Backend.call("POST", "shop/coupon/list", "{\"shopId\":\"" + shopId + "\"}", token) // 体验券
                .getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject().get("type").getAsString());
    }

    /**
     * With every field empty, publishing stops at the first check, the missing name.
     */
    @Test
    public void publishingACouponWithoutANameIsRefused() throws Exception {
        PublishOrientationCouponActivity form = promoteCouponForm();
        click(form, R.id.mTvPush);
        assertEquals("请输入活动名称", ShadowToast.getTextOfLatestToast());
        // The form stays open after the refusal.
        assertFalse(form.isFinishing());
        // Backend total 0 shows no coupon was stored. The list helper is not used because it waits
        // for at least one row.
        assertEquals(0, Backend.call("POST", "shop/coupon/list", "{\"shopId\":\"" + shopId + "\"}", token).getAsJsonObject().get("total").getAsInt());
    }

    /**
     * mRb2 with no goods selected; the test passes once the form finishes after publishing.
     */
    @Test
    public void aDiscountCouponNeedsNoExperienceProject() throws Exception {
        PublishOrientationCouponActivity form = promoteCouponForm();
        type(form, R.id.mEtContent, "九折券");
        click(form, R.id.mRb2);
        type(form, R.id.mEtPublishNum, "100");
        type(form, R.id.mEtLimitNum, "1");
        pickTime(form, R.id.mTvLeftTime, R.id.mTvConfirmTime);
        pickTime(form, R.id.mTvRightTime, R.id.mTvConfirmTime);
        click(form, R.id.mTvPush);
        Backend.waitFor(form::isFinishing);
    }

    /**
     * Directed coupon reached from the hub's orientation-coupon entry; it is sent to a phone
     * number and listed with that number and the product.
     */
    @Test
    public void directedCouponIsSentToAPhoneNumberAndListed() throws Exception {
        seed("admin/seed/product", "{\"shopId\":\"" + shopId + "\",\"name\":\"洗车\",\"type\":\"0\",\"price\":\"40\",\"salePrice\":\"30\"}");
        click(hub, R.id.mFlOrientationCoupon);
        OrientationCouponActivity sent = next(hub, OrientationCouponActivity.class);
        click(sent, R.id.base_tv_right);
        PublishOrientationCouponActivity form = next(sent, PublishOrientationCouponActivity.class);
        // The phone row is visible when the form is opened from OrientationCouponActivity.
        assertEquals(View.VISIBLE, form.findViewById(R.id.mLlPhone).getVisibility());
        type(form, R.id.mEtContent, "洗车体验券");
        click(form, R.id.mRb1);
        click(form, R.id.mTvSelectGoods);
        pickFirstGoods(form);
        type(form, R.id.mEtPhone, "13800138000");
        // This form also takes a coupon expiry time, set before the two activity dates with the
        // same confirm button.
        pickTime(form, R.id.mLlCouponExpirationTime, R.id.mTvConfirmTime);
        pickTime(form, R.id.mTvLeftTime, R.id.mTvConfirmTime);
        pickTime(form, R.id.mTvRightTime, R.id.mTvConfirmTime);
        click(form, R.id.mTvPush);
        Backend.waitFor(form::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        OrientationCouponActivity again = open(OrientationCouponActivity.class, new Intent());
        RecyclerView rows = list(again.getWindow().getDecorView(), R.id.mRecyclerView);
        assertEquals(1, rows.getChildCount());
        assertEquals("13800138000", text(rows.getChildAt(0), R.id.mTvTel));
        assertEquals("洗车", text(rows.getChildAt(0), R.id.mTvGoodsName));
    }

    /**
     * Lock-guests card for one product: publish, then check the issued list shows the card and
     * product names.
     */
    @Test
    public void lockGuestCardIsPublishedForAProductAndListedAsIssued() throws Exception {
        seed("admin/seed/product", "{\"shopId\":\"" + shopId + "\",\"name\":\"奶茶\",\"type\":\"0\",\"price\":\"15\",\"salePrice\":\"12\"}");
        click(hub, R.id.mFlLockCard);
        LockGuestsCardActivity cards = next(hub, LockGuestsCardActivity.class);
        click(cards, R.id.base_tv_right);
        PublishLockGuestsCardActivity form = next(cards, PublishLockGuestsCardActivity.class);
        type(form, R.id.mEtContent, "集五送一");
        click(form, R.id.mTvSelectGoods);
        pickFirstGoods(form);
        // Once a product is picked, its name replaces the text of the select-goods field.
        assertEquals("奶茶", text(form.getWindow().getDecorView(), R.id.mTvSelectGoods));
        type(form, R.id.mEtAllReceiveNum, "100");
        type(form, R.id.mEtEveyReceiveNum, "1");
        // Total, per-person and next-day counts of 100, 1 and 7; the two dates on this form
        // confirm with tv_confirm.
        type(form, R.id.mEtNextDayNum, "7");
        pickTime(form, R.id.mTvActivityStartTime, R.id.tv_confirm);
        pickTime(form, R.id.mTvActivityEndTime, R.id.tv_confirm);
        click(form, R.id.ll_publish);
        Backend.waitFor(form::isFinishing);

        LockGuestsCardActivity again = open(LockGuestsCardActivity.class, new Intent());
        RecyclerView issued = list(fragment(again, LockGuestsCardIssueFragment.class).requireView(), R.id.mRecyclerView);
        assertEquals(1, issued.getChildCount());
        assertEquals("集五送一", text(issued.getChildAt(0), R.id.mTvName));
        assertEquals("奶茶", text(issued.getChildAt(0), R.id.mTvGoodsName));
    }

    /**
     * Limited-time special for one product; the date picker here confirms with tvFinsh.
     */
    @Test
    public void limitedTimeSpecialIsPublishedForChosenGoodsAndListed() throws Exception {
        seed("admin/seed/product", "{\"shopId\":\"" + shopId + "\",\"name\":\"蛋糕\",\"type\":\"0\",\"price\":\"25\",\"salePrice\":\"20\"}");
        click(hub, R.id.mFlLimitedTimeSpecial);
        LimitedTimeSpecialActivity specials = next(hub, LimitedTimeSpecialActivity.class);
        click(specials, R.id.base_tv_right);
        PublishLimitedTimeSpecialActivity form = next(specials, PublishLimitedTimeSpecialActivity.class);
        type(form, R.id.mEtContent, "周末特价");
        pickTime(form, R.id.mTvDiscountStarTime, R.id.tvFinsh);
        pickTime(form, R.id.mTvDiscountEndTime, R.id.tvFinsh);
        click(form, R.id.mRb2);
        click(form, R.id.mRb4);
        type(form, R.id.mEtDiscountPrice, "5");
        click(form, R.id.mTvSelectGoods);
        pickFirstGoods(form);
        click(form, R.id.ll_publish);
        Backend.waitFor(form::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        LimitedTimeSpecialActivity again = open(LimitedTimeSpecialActivity.class, new Intent());
        RecyclerView published = list(fragment(again, LimitedTimeSpecialEffectFragment.class).requireView(), R.id.mRecyclerView);
        assertEquals(1, published.getChildCount());
        assertEquals("周末特价", text(published.getChildAt(0), R.id.mTvTitle));
        assertEquals("蛋糕", text(published.getChildAt(0), R.id.mTvName));
    }

    /**
     * Recharge gift. One record is seeded per picker tab (coupon, limited-time special, lock card)
     * so each tab has a first row.
     */
    @Test
    public void rechargeGiftIsPublishedWithACouponFromThePicker() throws Exception {
        seed("shop/coupon/save", "{\"shopId\":\"" + shopId + "\",\"name\":\"满100减10\",\"phoneNum\":\"\"}");
        seed("shop/timeLimitPrice/save", "{\"shopId\":\"" + shopId + "\",\"name\":\"午市特价\"}");
        seed("shop/lockCard/save", "{\"shopId\":\"" + shopId + "\",\"name\":\"集点卡\"}");
        click(hub, R.id.mFlRecharge);
        RechargeGiftListActivity gifts = next(hub, RechargeGiftListActivity.class);
        click(gifts, R.id.base_tv_right);
        PublishRechargeGiftActivity form = next(gifts, PublishRechargeGiftActivity.class);
        type(form, R.id.mEtContent, "充500送50");
        pickTime(form, R.id.mTvDiscountStarTime, R.id.tv_finish);
        pickTime(form, R.id.mTvDiscountEndTime, R.id.tv_finish);
        type(form, R.id.mEtRechargePrice, "500");
        type(form, R.id.mEtGiveAwayPrice, "50");
        click(form, R.id.mTvSelectCoupon);
        // Only the first coupon is ticked; the returned picker is kept to inspect its other tabs.
        SelectRechargeGiftCouponActivity picker = pickFirstCoupon(form);
        // The finished picker's fragments still hold their lists, showing the seeded special and
        // lock card appear in their tabs.
        assertEquals("午市特价", text(list(fragment(picker, LimitedTimeSpecialListFragment.class).requireView(), R.id.mRecyclerView).getChildAt(0), R.id.mTvName));
        assertEquals("集点卡", text(list(fragment(picker, LockGuestsCardListFragment.class).requireView(), R.id.mRecyclerView).getChildAt(0), R.id.mTvName));
        // Publishing follows the recharge and gift amounts of 500 and 50 and the one ticked
        // coupon.
        click(form, R.id.ll_publish);
        Backend.waitFor(form::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        RechargeGiftListActivity again = open(RechargeGiftListActivity.class, new Intent());
        assertEquals(1, list(fragment(again, RechargeGiftEffectFragment.class).requireView(), R.id.mRecyclerView).getChildCount());
        // The stored gift lists the ticked coupon by name in rechargeGiftJoinCouponList.
        JsonObject stored = Backend.call("POST", "shop/rechargeGift/list", "{\"shopId\":\"" + shopId + "\",\"status\":0}", token)
                .getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("满100减10", stored.getAsJsonArray("rechargeGiftJoinCouponList").get(0).getAsJsonObject().get("name").getAsString());
    }

    /**
     * VIP coupon and VIP message entries both lead to SelectActivityTypeActivity. Each opens it on
     * a different page, and each page's first row leads to a different form.
     */
    @Test
    public void vipPromotionScreensLeadToThePlatformCampaignAndCouponForms() throws Exception {
        click(hub, R.id.mFlVipCouponPromote);
        VipCouponPromoteListActivity vipCoupons = next(hub, VipCouponPromoteListActivity.class);
        click(vipCoupons, R.id.base_tv_right);
        SelectActivityTypeActivity types = next(vipCoupons, SelectActivityTypeActivity.class);
        // From the VIP coupon list the type screen opens on page 1, so VipCouponFragment is the
        // page used.
        assertEquals(1, ((ViewPager) types.findViewById(R.id.mViewPager)).getCurrentItem());
        list(fragment(types, VipCouponFragment.class).requireView(), R.id.mRecyclerView).getChildAt(0).performClick();
        SetVipCouponPromoteActivity setting = next(types, SetVipCouponPromoteActivity.class);
        click(setting, R.id.mTvSelectCoupon);
        // Choosing a coupon in the VIP setting opens the promote coupon list; next asserts the
        // class.
        next(setting, PromoteCouponListActivity.class);

        // Second hub click. The first hub intent was already popped, so next reads the one this
        // click started.
        click(hub, R.id.mFlVipCouponMsgPromote);
        VipCouponMsgPromoteActivity vipMessages = next(hub, VipCouponMsgPromoteActivity.class);
        click(vipMessages, R.id.base_tv_right);
        SelectActivityTypeActivity messageTypes = next(vipMessages, SelectActivityTypeActivity.class);
        // From the VIP message list the same type screen opens on page 2.
        assertEquals(2, ((ViewPager) messageTypes.findViewById(R.id.mViewPager)).getCurrentItem());
        list(fragment(messageTypes, VipDiscountMsgFragment.class).requireView(), R.id.mRecyclerView).getChildAt(0).performClick();
        SettingPlatformActivityActivity form = next(messageTypes, SettingPlatformActivityActivity.class);
        // Name field is enabled on the form reached through the message flow.
        assertTrue(form.findViewById(R.id.mEtContent).isEnabled());
    }

    /**
     * Posts a seed record. A product seed first creates a category named 商品 and puts its id as the
     * first field, e.g. {"shopId":"s"} becomes {"shopProductCategoryId":"c","shopId":"s"}.
     */
    private void seed(String path, String json) throws Exception {
        // Every product seed creates its own new category.
        if (path.equals("admin/seed/product")) {
            String category = Backend.call("POST", "admin/seed/productCategory", "{\"shopId\":\"" + shopId + "\",\"name\":\"商品\"}", null)
                    .getAsJsonObject().get("id").getAsString();
            // The regex \{ matches the opening brace, and replaceFirst touches only that one.
            json = json.replaceFirst("\\{", "{\"shopProductCategoryId\":\"" + category + "\",");
        }
        // Paths starting with admin/ are called without a token; all others carry the merchant's
        // token.
        Backend.call("POST", path, json, path.startsWith("admin/") ? null : token);
    }

    /**
     * Posted main-thread tasks only run when the looper is drained, so clicks, dialogs and started
     * activities take effect after this call.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() drives the activity through create, start, resume and visible. The idle afterwards
     * runs work posted during those steps.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** 推广券's publish form, opened from the hub through the coupon list's add button. */
    private PublishOrientationCouponActivity promoteCouponForm() {
        click(hub, R.id.mFlPromoteCoupon);
        PromoteCouponListActivity coupons = next(hub, PromoteCouponListActivity.class);
        click(coupons, R.id.base_tv_right);
        return next(coupons, PublishOrientationCouponActivity.class);
    }

    /** The screen that `from` started last, opened with the intent it was started with. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Pops the oldest unconsumed started intent. If the click started nothing this is null,
        // and getComponent then throws a NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A click that opened some other screen fails here, before that screen is built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /**
     * Returns the first fragment of the type among those in the support fragment manager; child
     * fragments are not searched.
     */
    private static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        // Thrown when no fragment of the type is present.
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    /** A list on screen, once it shows rows. */
    private static RecyclerView list(View root, int id) throws InterruptedException {
        RecyclerView list = root.findViewById(id);
        // Blocks until the list has at least one laid-out child, so it cannot be used to assert an
        // empty list.
        Backend.waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    /**
     * The cast works for EditText fields too, since they extend TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Drained after every click so started intents and opened dialogs are recorded before next
        // or getLatestDialog reads them.
        idle();
    }

    /**
     * Sets text directly without a click or a looper drain; text watchers still run during
     * setText.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Opens a field's time picker and confirms the time it starts at. */
    private static void pickTime(Activity activity, int field, int confirm) {
        // The click opens the field's picker; the latest dialog is then assumed to be that picker.
        click(activity, field);
        // The confirm id differs per form (tv_finish, mTvConfirmTime, tv_confirm, tvFinsh), so the
        // caller passes it.
        ShadowDialog.getLatestDialog().findViewById(confirm).performClick();
        idle();
    }

    /** On the goods picker `from` opened: one of the first product, confirmed. */
    private static void pickFirstGoods(Activity from) throws InterruptedException {
        // Fails unless the click that opened the goods picker started SelectGoodsActivity.
        SelectGoodsActivity picker = next(from, SelectGoodsActivity.class);
        View goods = fragment(picker, AddSetMealGoodsFragment.class).requireView();
        // The add button on the first product row puts one unit in the selection.
        list(goods, R.id.mRvGoods).getChildAt(0).findViewById(R.id.mIvAdd).performClick();
        // Confirming returns the selection to the opening form; the picker must then be finishing.
        goods.findViewById(R.id.mTvConfirm).performClick();
        idle();
        assertTrue(picker.isFinishing());
    }

    /** On the coupon picker `from` opened: the first coupon ticked, confirmed. */
    private static SelectRechargeGiftCouponActivity pickFirstCoupon(Activity from) throws InterruptedException {
        // Fails unless the click that opened the coupon picker started
        // SelectRechargeGiftCouponActivity.
        SelectRechargeGiftCouponActivity picker = next(from, SelectRechargeGiftCouponActivity.class);
        View coupons = fragment(picker, CouponListFragment.class).requireView();
        // Clicking the first row ticks it; ll_publish then confirms the choice.
        list(coupons, R.id.mRecyclerView).getChildAt(0).performClick();
        coupons.findViewById(R.id.ll_publish).performClick();
        idle();
        // Returns the picker so callers can still inspect its other tabs.
        assertTrue(picker.isFinishing());
        return picker;
    }

    /** Opens the photo sheet from `opener`, goes to the gallery and comes back with one image file. */
    private static void pickImage(Activity activity, View opener, String name) throws Exception {
        Thread.sleep(850); // PictureSelector ignores a second gallery opening within 800 ms
        opener.performClick();
        idle();
        // The photo sheet's gallery button starts the gallery for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_gallery).performClick();
        idle();
        // The started gallery intent is kept so the result can be delivered as its reply.
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        // The image file is written into the activity's cache directory under the given name.
        File file = new File(activity.getCacheDir(), name);
        // Four fixed bytes are written as the file body.
        Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        // Both the path and the compress path point at the written file, and the item is marked
        // compressed.
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setCompressPath(file.getPath());
        media.setCompressed(true);
        // Delivers RESULT_OK with PictureSelector's result intent carrying the one-item list, as a
        // real gallery reply would.
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // Drained so work the form posts on receiving the image runs before the next step.
        idle();
    }
}
