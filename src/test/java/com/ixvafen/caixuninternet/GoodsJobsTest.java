/*
 * Drives the merchant's goods and cashier screens end to end under Robolectric, working against
 * the Backend helper. Each test creates a merchant through Backend calls, and tests F16 to F19
 * also create a member with a card. The test then builds a screen with Robolectric.buildActivity,
 * taps its views, and checks both the visible text and, through post(), what the backend now
 * holds. The shopId field is written by merchant() or member() and read by category(), product()
 * and the checks, so one of those two must run first in every test. Screens opened for a result
 * are built separately, and their result is passed back with receiveResult; lists are read through
 * item(), which idles the main looper and lays the RecyclerView out so its rows exist.
 */
package com.ixvafen.caixuninternet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.ixvafen.caixuninternet.Backend.merchant;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.ixvafen.caixuninternet.other.ShareManager;
import com.ixvafen.caixuninternet.ui.HomeActivity;
import com.ixvafen.caixuninternet.ui.merchant.goodssettlement.GoodsSettlementActivity;
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.goodslistmanage.GoodsListManageActivity;
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.goodslistmanage.goods.GoodsListFragment;
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.goodslistmanage.publishgoods.PublishGoodsActivity;
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.goodslistmanage.publishgoods.brandclass.BrandClassActivity;
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.goodslistmanage.publishgoods.goods.PublishGoodsFragment;
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.goodslistmanage.publishgoods.goodsclassification.GoodsClassificationActivity;
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.goodslistmanage.setmeal.SetMealFragment;
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.goodslistmanage.setmeal.addsetmeal.AddSetMealActivity;
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.goodslistmanage.setmeal.addsetmeal.selectgoods.SelectGoodsActivity;
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.goodslistmanage.setmeal.addsetmeal.selectgoods.goods.AddSetMealGoodsFragment;
import com.ixvafen.caixuninternet.ui.merchant.scenecashreceived.homescenecashreceived.SceneCashReceivedFragment;
import com.ixvafen.caixuninternet.ui.merchant.scenecashreceived.homescenecashreceived.novip.NoVipFragment;
import com.ixvafen.caixuninternet.ui.merchant.scenecashreceived.homescenecashreceived.vip.VipFragment;
import com.ixvafen.caixuninternet.ui.merchant.scenecashreceived.homescenecashreceived.vip.goodsconsumption.GoodsConsumptionFragment;
import com.ixvafen.caixuninternet.ui.merchant.scenecashreceived.homescenecashreceived.vip.pointsexchange.PointsExchangeFragment;
import com.ixvafen.caixuninternet.ui.merchant.scenecashreceived.homescenecashreceived.vip.vipinfo.VipInfoFragment;
import com.ixvafen.caixuninternet.ui.merchant.shop.lookpayqrcode.LookPayQrCodeActivity;
import com.ixvafen.caixuninternet.ui.vip.vipdetails.saverecharge.SaveRechargeActivity;
import com.ixvafen.caixuninternet.widget.CustomQrCodeActivity;
import com.ixvafen.caixuninternet.widget.CustomQrCodeFragment;
import com.ixvafen.caixuninternet.viewmodel.VipCardManagerViewModel;
import androidx.lifecycle.ViewModelProvider;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.king.zxing.CameraScan;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Goods, categories, brands, set meals (F10–F14) and the on-site cashier (F15–F19), as a merchant with an approved shop. */
@RunWith(RobolectricTestRunner.class)
public class GoodsJobsTest {

    /**
     * Shop of the merchant created by the current test. JUnit makes a new instance for each test,
     * so a value never carries over from one test to the next.
     */
    private String shopId;

    @Before
    public void setUp() throws Exception {
        // Runs before every test; each test also uses its own merchant phone number, so shops
        // never clash.
        Backend.restart();
    }

    @Test
    public void f10GoodsAndSetMealsAreListedAndTheScanButtonOpensTheScanner() throws Exception {
        shopId = merchant("13900000010", "鲜果店");
        product(category("水果"), "苹果", "12", "0", "1");
        Backend.call("POST", "admin/seed/productPackage", "{\"shopId\":\"" + shopId + "\",\"name\":\"双人餐\",\"price\":\"99\",\"description\":\"两份果盘\",\"durationType\":\"4\"}", null);
        // The activity opens on the goods page, tab 0; the set-meal page is tab 1 and is selected
        // further down.
        GoodsListManageActivity manage = Robolectric.buildActivity(GoodsListManageActivity.class, new Intent()).setup().get();

        RecyclerView goods = find(manage, GoodsListFragment.class).requireView().findViewById(R.id.mRvGoods);
        // Rows arrive asynchronously, so the test waits until the adapter holds exactly the one
        // seeded product before reading a row.
        Backend.waitFor(() -> goods.getAdapter().getItemCount() == 1);
        assertEquals("苹果", text(item(goods, 0), R.id.mTvName));
        // The seeded price "12" is expected with a ¥ prefix and no decimals.
        assertEquals("¥12", text(item(goods, 0), R.id.mTvPrice));
        ((ViewPager) manage.findViewById(R.id.mViewPager)).setCurrentItem(1);
        RecyclerView meals = find(manage, SetMealFragment.class).requireView().findViewById(R.id.mRecyclerView);
        Backend.waitFor(() -> meals.getAdapter().getItemCount() == 1);
        View meal = item(meals, 0);
        assertEquals("双人餐", text(meal, R.id.mTvName));
        // The test expects the seeded durationType "4" to show as the tag 月.
        assertEquals("月", text(meal, R.id.mTvTag1));

        manage.findViewById(R.id.mTvQrCode).performClick();
        // The scan button starts the scanner for a result, so the started intent is taken from the
        // for-result queue and reused to build the scanner.
        Intent scan = shadowOf(manage).getNextStartedActivityForResult().intent;
        assertEquals(CustomQrCodeActivity.class.getName(), scan.getComponent().getClassName());
        CustomQrCodeActivity scanner = Robolectric.buildActivity(CustomQrCodeActivity.class, scan).setup().get();
        assertFalse(scanner.isFinishing());
        // This is the barcode product() stores for the apple, "69" followed by "苹果".hashCode().
        // The manage screen is expected to copy the scanned text into its keyword field.
        scanner.onScanResultCallback(new Result("69" + "苹果".hashCode(), null, null, BarcodeFormat.EAN_13));
        assertEquals("69" + "苹果".hashCode(), text(manage, R.id.mEtKeyWords));
    }

    @Test
    public void f11PublishAProductInAChosenCategory() throws Exception {
        shopId = merchant("13900000011", "鲜果店");
        category("水果");
        PublishGoodsActivity publish = Robolectric.buildActivity(PublishGoodsActivity.class, new Intent()).setup().get();
        View form = find(publish, PublishGoodsFragment.class).requireView();

        // The category row opens GoodsClassificationActivity for a result. pick() checks that,
        // chooses its first row (the only category, 水果) and returns the result to the form.
        form.findViewById(R.id.mTvClass).performClick();
        pick(publish, GoodsClassificationActivity.class);
        assertEquals("水果", text(form, R.id.mTvClass));
        type(form, R.id.mEtGoodsQrCode, "6901234567890");
        type(form, R.id.mEtGoodsName, "苹果");
        type(form, R.id.mEtSellingPrice, "12");
        type(form, R.id.mEtOriginalPrice, "15");
        type(form, R.id.mEtStock, "10");
        // Saving posts the form, and the activity is expected to finish only once the backend
        // accepts it, hence the wait below.
        form.findViewById(R.id.ll_save).performClick();

        Backend.waitFor(publish::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // productMaps maps each category name to that category's goods as JSON text. The check
        // therefore searches the text for the typed barcode instead of parsing it.
        JsonObject maps = post("shop/product/list", "{\"searchValue\":\"\",\"shopId\":\"" + shopId + "\"}").getAsJsonObject().getAsJsonObject("productMaps");
        assertTrue(maps.get("水果").getAsString().contains("\"no\":\"6901234567890\""));
    }

    @Test
    public void f11PublishingWithoutACategoryIsRefused() throws Exception {
        shopId = merchant("13900000111", "鲜果店");
        PublishGoodsActivity publish = Robolectric.buildActivity(PublishGoodsActivity.class, new Intent()).setup().get();
        View form = find(publish, PublishGoodsFragment.class).requireView();
        type(form, R.id.mEtGoodsName, "苹果");
        // No category was picked, so the refusal toast is checked right after the click, without
        // waiting for the backend.
        form.findViewById(R.id.ll_save).performClick();
        assertEquals("请选择分类", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void f12AddACategoryFromTheGoodsScreen() throws Exception {
        shopId = merchant("13900000012", "鲜果店");
        GoodsListManageActivity manage = Robolectric.buildActivity(GoodsListManageActivity.class, new Intent()).setup().get();
        manage.findViewById(R.id.ll_class_setting).performClick();
        // This row starts the category screen with a plain startActivity, not for a result, so
        // getNextStartedActivity is the queue to read.
        GoodsClassificationActivity classes = Robolectric.buildActivity(GoodsClassificationActivity.class, shadowOf(manage).getNextStartedActivity()).setup().get();

        addInDialog(classes, "饮料");
        RecyclerView list = classes.findViewById(R.id.mRecyclerView);
        // The new category shows up only after the list reloads, hence the wait.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("饮料", text(item(list, 0), R.id.mTvText));
    }

    @Test
    public void f13AddABrandAndChooseItForAProduct() throws Exception {
        shopId = merchant("13900000013", "鲜果店");
        PublishGoodsActivity publish = Robolectric.buildActivity(PublishGoodsActivity.class, new Intent()).setup().get();
        View form = find(publish, PublishGoodsFragment.class).requireView();
        form.findViewById(R.id.ll_brand).performClick();
        // The brand row opens BrandClassActivity for a result; the request intent is kept so the
        // result can be matched to it later.
        Intent request = shadowOf(publish).getNextStartedActivityForResult().intent;
        BrandClassActivity brands = Robolectric.buildActivity(BrandClassActivity.class, request).setup().get();

        addInDialog(brands, "农夫山泉");
        RecyclerView list = brands.findViewById(R.id.mRecyclerView);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Tapping a row's content view picks that brand and finishes the brand screen with a
        // result.
        item(list, 0).findViewById(R.id.content).performClick();
        assertTrue(brands.isFinishing());
        // The two activities are built separately, so the brand screen's result code and intent
        // are handed to the form by hand.
        shadowOf(publish).receiveResult(request, shadowOf(brands).getResultCode(), shadowOf(brands).getResultIntent());
        assertEquals("农夫山泉", text(form, R.id.mTvBrand));
    }

    @Test
    public void f14ChooseTheGoodsOfASetMeal() throws Exception {
        shopId = merchant("13900000014", "鲜果店");
        String fruit = category("水果");
        product(fruit, "苹果", "12", "0", "1");
        // A second item of type 1, a service, is created; the select screen is expected to list
        // only the one product, the apple.
        product(fruit, "切果服务", "5", "1", "1");
        AddSetMealActivity meal = Robolectric.buildActivity(AddSetMealActivity.class, new Intent()).setup().get();
        meal.findViewById(R.id.ll_add_goods).performClick();
        Intent request = shadowOf(meal).getNextStartedActivityForResult().intent;
        // The first set-meal entry is requested for position 0.
        assertEquals(0, request.getIntExtra("position", -1));
        SelectGoodsActivity select = Robolectric.buildActivity(SelectGoodsActivity.class, request).setup().get();

        View page = find(select, AddSetMealGoodsFragment.class).requireView();
        RecyclerView goods = page.findViewById(R.id.mRvGoods);
        Backend.waitFor(() -> goods.getAdapter().getItemCount() == 1);
        item(goods, 0).findViewById(R.id.mIvAdd).performClick();
        // Two taps on add give two apples at 12 each: 12 × 2 = 24, shown as "24.0".
        item(goods, 0).findViewById(R.id.mIvAdd).performClick();
        assertEquals("24.0", text(page, R.id.mTvAllMoney));
        page.findViewById(R.id.mTvConfirm).performClick();

        assertTrue(select.isFinishing());
        shadowOf(meal).receiveResult(request, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        // The set meal's price comes from the returned selection, so it matches the 24.0 chosen
        // above.
        assertEquals("24.0", text(meal, R.id.mTvSetMealMoney));
        assertEquals("苹果", text(item(meal.findViewById(R.id.mRvAddSetMeal), 0), R.id.mTvTitle));
    }

    @Test
    public void f15SellToANonMemberAndPayByBankCard() throws Exception {
        shopId = merchant("13900000015", "鲜果店");
        product(category("水果"), "苹果", "12", "0", "1");
        HomeActivity home = merchantTab();
        View page = find(home, NoVipFragment.class).requireView();
        RecyclerView goods = page.findViewById(R.id.mRvGoods);
        Backend.waitFor(() -> goods.getAdapter().getItemCount() == 1);
        // product() seeds every item with 10 in stock.
        assertEquals("库存: 10", text(item(goods, 0), R.id.mTvStock));
        assertEquals(View.VISIBLE, item(goods, 0).findViewById(R.id.mIvAdd).getVisibility());
        item(goods, 0).findViewById(R.id.mIvAdd).performClick();
        page.findViewById(R.id.mTvChange).performClick(); // the scanner opens over the goods and reads the second apple's barcode
        // Idling runs the pending fragment transaction, so the scanner fragment shown by mTvChange
        // is attached before find() looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        find(home, CustomQrCodeFragment.class).onScanResultCallback(new Result("69" + "苹果".hashCode(), null, null, BarcodeFormat.EAN_13));
        // After the scan the scanner container is hidden again. The cart now holds the tapped
        // apple and the scanned one: 2 × 12 = 24.0.
        assertEquals(View.GONE, page.findViewById(R.id.fl_my_container).getVisibility());
        assertEquals("24.0", text(page, R.id.mTvAllMoney));
        page.findViewById(R.id.mTvSettlement).performClick();

        // Settlement is started from HomeActivity with startActivity, and its intent is used to
        // build the settlement screen.
        GoodsSettlementActivity settle = Robolectric.buildActivity(GoodsSettlementActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The settlement total loads asynchronously and is formatted with two decimals, unlike the
        // cart's 24.0.
        Backend.waitFor(() -> "¥24.00".equals(text(settle, R.id.mTvAllPrice)));
        assertEquals("2件商品", text(settle, R.id.mTvAllGoods));
        // Row 3 of the pay-type list is the bank-card option chosen here.
        item(settle.findViewById(R.id.mRvPayType), 3).findViewById(R.id.mRbName).performClick();
        settle.findViewById(R.id.mTvConfirm).performClick();

        Backend.waitFor(settle::isFinishing);
        Intent next = shadowOf(settle).getNextStartedActivity();
        assertEquals(LookPayQrCodeActivity.class.getName(), next.getComponent().getClassName());
        // A non-empty userCashierId shows that the saved order's id was passed on to the QR-code
        // screen.
        assertFalse(next.getStringExtra("userCashierId").isEmpty());
        // Stock is read back from the first category's first product: 10 seeded minus the 2 apples
        // sold leaves 8.
        String stock = post("shop/cashier/productList", "{\"shopId\":\"" + shopId + "\"}").getAsJsonObject()
                .getAsJsonArray("productCategoryList").get(0).getAsJsonObject().getAsJsonArray("productList").get(0).getAsJsonObject().get("inventory").getAsString();
        assertEquals("8", stock);
    }

    @Test
    public void f15APaymentByWeChatIsSavedBeforeItsQrCodeOpens() throws Exception {
        shopId = merchant("13900000115", "鲜果店");
        product(category("水果"), "苹果", "12", "0", "1");
        HomeActivity home = merchantTab();
        View page = find(home, NoVipFragment.class).requireView();
        RecyclerView goods = page.findViewById(R.id.mRvGoods);
        Backend.waitFor(() -> goods.getAdapter().getItemCount() == 1);
        item(goods, 0).findViewById(R.id.mIvAdd).performClick();
        page.findViewById(R.id.mTvSettlement).performClick();

        GoodsSettlementActivity settle = Robolectric.buildActivity(GoodsSettlementActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Backend.waitFor(() -> "¥12.00".equals(text(settle, R.id.mTvAllPrice)));
        item(settle.findViewById(R.id.mRvPayType), 2).findViewById(R.id.mRbName).performClick(); // 微信
        settle.findViewById(R.id.mTvConfirm).performClick();
        Backend.waitFor(settle::isFinishing);
        assertFalse(shadowOf(settle).getNextStartedActivity().getStringExtra("userCashierId").isEmpty());
    }

    @Test
    public void f16SellToAMemberWhoPaysWithTheCard() throws Exception {
        // member() also creates the merchant and sets shopId, so category() and product() below
        // can run. The uid is kept so the card can be read back at the end.
        String uid = member("13700000016");
        product(category("水果"), "苹果", "12", "0", "1");
        // lookUp() leaves the member pages shown, with the goods-consumption tab first.
        HomeActivity home = lookUp("13700000016");
        View page = find(home, GoodsConsumptionFragment.class).requireView();
        RecyclerView goods = page.findViewById(R.id.mRvGoods);
        Backend.waitFor(() -> goods.getAdapter().getItemCount() == 1);
        // This page uses mTvAdd and mTvReduce, not the mIvAdd of the non-member page.
        item(goods, 0).findViewById(R.id.mTvAdd).performClick();
        find(home, GoodsConsumptionFragment.class).qrCodeSuccess("69" + "苹果".hashCode()); // a second apple is scanned
        // One tap and one scan make two apples: 2 × 12 = 24.0.
        assertEquals("24.0", text(page, R.id.mTvAllMoney));
        // One apple is taken off again, leaving 12 for the sale.
        item(goods, 0).findViewById(R.id.mTvReduce).performClick();
        page.findViewById(R.id.mTvSettlement).performClick();

        GoodsSettlementActivity settle = Robolectric.buildActivity(GoodsSettlementActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The seeded card's 100 yuan, its 50 points and its single coupon are expected on the
        // settlement screen.
        Backend.waitFor(() -> "¥100".equals(text(settle, R.id.mTvBalance)));
        assertEquals("50分", text(settle, R.id.mTvIntegral));
        assertEquals("1张可用", text(settle, R.id.mTvCoupon));
        // The coupon list opens as a dialog; it is only checked and then closed, so no coupon is
        // applied.
        settle.findViewById(R.id.ll_select_coupon).performClick();
        Dialog coupons = ShadowDialog.getLatestDialog();
        assertEquals("满50减5", text(item(coupons.findViewById(R.id.recyclerView), 0), R.id.mTvTitle));
        coupons.dismiss();
        // The amount actually received is typed as 10; the field is reached through the window's
        // decor view.
        type(settle.getWindow().getDecorView(), R.id.mTvActualAmount, "10");
        settle.findViewById(R.id.mTvConfirm).performClick();

        Backend.waitFor(settle::isFinishing);
        assertEquals(LookPayQrCodeActivity.class.getName(), shadowOf(settle).getNextStartedActivity().getComponent().getClassName());
        // The date range is wide enough to cover any order, and the first order listed is the one
        // just made.
        JsonObject order = post("shop/order/historyIncome", "{\"shopId\":\"" + shopId + "\",\"beginTime\":\"2000-01-01\",\"endTime\":\"2999-12-31\"}")
                .getAsJsonObject().getAsJsonArray("orderList").get(0).getAsJsonObject();
        // The order keeps the typed 10 as its actual money.
        assertEquals("10", order.get("actualMoney").getAsString());
        JsonObject card = post("shop/cashier/userInfo", "{\"phoneNum\":\"\",\"shopId\":\"" + shopId + "\",\"cxUserId\":\"" + uid + "\"}").getAsJsonObject();
        // The card balance drops by the goods total, not by the typed amount: 100 − 12 = 88.00.
        assertEquals("88.00", card.get("totalMoney").getAsString());
    }

    @Test
    public void f17LookAMemberUpByPhoneAndByTheirScannedQrCode() throws Exception {
        String uid = member("13700000017");
        // The merchant finds the member by phone, and the header then shows the card's phone
        // number, balance, points and expiry.
        HomeActivity home = lookUp("13700000017");
        View scene = find(home, SceneCashReceivedFragment.class).requireView();
        assertEquals("13700000017", text(scene, R.id.mTvName));
        assertEquals("余额100元 | 50积分", text(scene, R.id.mTvBalance));
        assertEquals("2027-01-01到期", text(scene, R.id.mTvTime));

        // mTvChange hides the member info so that another member can be looked up.
        scene.findViewById(R.id.mTvChange).performClick();
        assertEquals(View.GONE, scene.findViewById(R.id.ll_info).getVisibility());
        scene.findViewById(R.id.mTvQrCode).performClick();
        Intent scan = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(CustomQrCodeActivity.class.getName(), scan.getComponent().getClassName());
        // the camera is a device: hand back what the scanner reads off the member's payment code (D1)
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(CameraScan.SCAN_RESULT, "uid:" + uid));
        // The info area reappears once the member found by uid is loaded, and it shows the same
        // card as the phone lookup.
        Backend.waitFor(() -> scene.findViewById(R.id.ll_info).getVisibility() == View.VISIBLE);
        assertEquals("13700000017", text(scene, R.id.mTvName));
        assertEquals("余额100元 | 50积分", text(scene, R.id.mTvBalance));
    }

    @Test
    public void f18RedeemGoodsWithPoints() throws Exception {
        member("13700000018");
        String fruit = category("水果");
        product(fruit, "苹果", "12", "0", "1");
        // 积分果篮 has isIntegral "0" and the apple has "1", so the points page is expected to list
        // only the basket.
        product(fruit, "积分果篮", "5", "0", "0");
        HomeActivity home = lookUp("13700000018");
        // Switches to the points-exchange tab before its fragment is looked up.
        memberPage(home, 1);
        View page = find(home, PointsExchangeFragment.class).requireView();
        RecyclerView goods = page.findViewById(R.id.mRvGoods);
        Backend.waitFor(() -> goods.getAdapter().getItemCount() == 1);
        assertEquals("积分果篮", text(item(goods, 0), R.id.mTvName));
        item(goods, 0).findViewById(R.id.mIvAdd).performClick();
        page.findViewById(R.id.mTvSettlement).performClick();

        GoodsSettlementActivity settle = Robolectric.buildActivity(GoodsSettlementActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The basket's sale price of 5 appears as ¥5.00, and the member's 50 points are shown as
        // available.
        Backend.waitFor(() -> "¥5.00".equals(text(settle, R.id.mTvAllPrice)));
        assertEquals("50分", text(settle, R.id.mTvIntegral));
        settle.findViewById(R.id.mTvConfirm).performClick();
        Backend.waitFor(settle::isFinishing);
        assertEquals(LookPayQrCodeActivity.class.getName(), shadowOf(settle).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void f19MemberInfoRecordAVisitAndRenew() throws Exception {
        member("13700000019");
        HomeActivity home = lookUp("13700000019");
        // Switches to the member-info tab.
        memberPage(home, 2);
        View info = find(home, VipInfoFragment.class).requireView();
        assertEquals("王芳", text(info, R.id.mTvName));
        // The card was seeded with sex "1", which this page is expected to show as 女.
        assertEquals("性别 : 女", text(info, R.id.mTvSex));
        assertEquals("满50减5", text(item(info.findViewById(R.id.mRvCoupon), 0), R.id.mTvCouponName));

        // mTvConfirm records a visit; the record list then holds one row carrying this member's
        // name.
        info.findViewById(R.id.mTvConfirm).performClick();
        RecyclerView records = info.findViewById(R.id.mRvRecord);
        Backend.waitFor(() -> records.getAdapter().getItemCount() == 1);
        assertEquals("入场成功", ShadowToast.getTextOfLatestToast());
        assertEquals("王芳", text(item(records, 0), R.id.mTvName));

        info.findViewById(R.id.mTvRenew).performClick();
        // Renewing opens the recharge screen with a plain startActivity.
        Intent renew = shadowOf(home).getNextStartedActivity();
        assertEquals(SaveRechargeActivity.class.getName(), renew.getComponent().getClassName());
        SaveRechargeActivity recharge = Robolectric.buildActivity(SaveRechargeActivity.class, renew).setup().get();
        // The recharge screen first loads the card's current balance of 100, and only then is the
        // amount typed.
        Backend.waitFor(() -> "100".equals(text(recharge, R.id.mTvBalance)));
        type(recharge.getWindow().getDecorView(), R.id.mEtMoney, "50");
        recharge.findViewById(R.id.mTvConfirm).performClick();
        // After confirming, 现金 is chosen through VipJobsTest.choose, and Backend.answer is given
        // the view model's save-recharge model. Only then is the card read back: 100 + 50 = 150.
        VipJobsTest.choose("现金");
        Backend.answer(new ViewModelProvider(recharge).get(VipCardManagerViewModel.class).getSaveRechargeModel());
        // This lookup sends the phone number with an empty cxUserId, unlike f16, which sends the
        // uid.
        JsonObject card = post("shop/cashier/userInfo", "{\"phoneNum\":\"13700000019\",\"shopId\":\"" + shopId + "\",\"cxUserId\":\"\"}").getAsJsonObject();
        assertEquals("150", card.get("totalMoney").getAsString());
    }

    // --- helpers ---

    private static String token() {
        // Returns the token stored by the last log-in, or "" if none has been stored; post() sends
        // it as it is.
        return ShareManager.getInstance(RuntimeEnvironment.getApplication()).getParam("loginToken", "token", "");
    }

    /**
     * Every app-side call carries the logged-in token, while the seed calls in this class pass
     * null instead.
     */
    private static com.google.gson.JsonElement post(String path, String json) throws Exception {
        return Backend.call("POST", path, json, token());
    }

    private String category(String name) throws Exception {
        // Returns the new category's id, which product() needs as shopProductCategoryId.
        return post("shop/productCategory/save", "{\"shopId\":\"" + shopId + "\",\"name\":\"" + name + "\"}").getAsString();
    }

    /** A product (type 0) or service (type 1) with 10 in stock; isIntegral "0" means it can be had for points. */
    private void product(String categoryId, String name, String price, String type, String isIntegral) throws Exception {
        // The JSON is built by concatenation, so names must not contain quotes, and type is sent
        // as a bare number. The barcode "69" + name.hashCode() is the string the scan tests feed
        // back.
        post("shop/product/save", "{\"shopId\":\"" + shopId + "\",\"shopProductCategoryId\":\"" + categoryId + "\",\"type\":" + type
                + ",\"no\":\"69" + name.hashCode() + "\",\"name\":\"" + name + "\",\"salePrice\":\"" + price + "\",\"price\":\"" + price
                + "\",\"inventory\":\"10\",\"isIntegral\":\"" + isIntegral + "\",\"integralNum\":\"50\",\"supportReturn\":\"1\",\"isPublish\":\"0\"}");
    }

    /**
     * A consumer who holds a VIP card of a fresh merchant's shop, with 100 yuan, 50 points and one coupon (cards and coupons are
     * issued on other screens, so they are seeded); the merchant is logged in afterwards. Returns the consumer's uid.
     */
    private String member(String phone) throws Exception {
        // The consumer logs in first, so its uid can be read before merchant() logs the merchant
        // in.
        Backend.logIn(phone);
        String uid = ShareManager.getInstance(RuntimeEnvironment.getApplication()).getParam("uid", "uid", "");
        // The merchant's phone replaces the member's first three digits with 139. For example,
        // 13700000016 gives 13900000016, so each test gets its own merchant.
        shopId = merchant("139" + phone.substring(3), "鲜果店");
        // Seed calls go out with a null token.
        Backend.call("POST", "admin/seed/userCard", "{\"shopId\":\"" + shopId + "\",\"cxUserId\":\"" + uid + "\",\"phoneNum\":\"" + phone
                + "\",\"userName\":\"王芳\",\"sex\":\"1\",\"birthday\":\"1990-05-01\",\"avatar\":\"\",\"totalMoney\":\"100\",\"totalIntegral\":\"50\",\"totalTime\":\"2027-01-01\"}", null);
        Backend.call("POST", "admin/seed/userCoupon", "{\"shopId\":\"" + shopId + "\",\"cxUserId\":\"" + uid + "\",\"couponName\":\"满50减5\",\"couponType\":\"0\",\"discount\":\"5\",\"fullPrice\":\"50\",\"num\":\"1\",\"status\":\"0\",\"validBeginTime\":\"2026-01-01\",\"validEndTime\":\"2026-12-31\"}", null);
        return uid;
    }

    /** Home, merchant tab: the cashier (现场收银). */
    private static HomeActivity merchantTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.mBottomNavigationView)).setSelectedItemId(R.id.menu_merchant);
        // Idling lets the tab switch and its fragment transaction complete before callers search
        // the fragments.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** The cashier looks the member up by phone and shows the member pages. */
    private static HomeActivity lookUp(String phone) throws Exception {
        HomeActivity home = merchantTab();
        View scene = find(home, SceneCashReceivedFragment.class).requireView();
        type(scene, R.id.mEtKeyWords, phone);
        // Typing a phone number is expected to turn the scan button into a confirm button, which
        // is checked before the tap.
        assertEquals("确认", text(scene, R.id.mTvQrCode));
        scene.findViewById(R.id.mTvQrCode).performClick();
        // The lookup is done once the member info area becomes visible.
        Backend.waitFor(() -> scene.findViewById(R.id.ll_info).getVisibility() == View.VISIBLE);
        return home;
    }

    /** The member pages' tab: 0 商品消费, 1 积分兑换, 2 会员信息. */
    private static void memberPage(HomeActivity home, int tab) {
        ((ViewPager) find(home, VipFragment.class).requireView().findViewById(R.id.mViewPager)).setCurrentItem(tab);
        // Idling makes sure the selected page's fragment exists before find() looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the first row of the list screen the form opened for a result and hands the result back. */
    private static void pick(FragmentActivity form, Class<? extends Activity> screen) throws Exception {
        // Fails with a null-pointer error if the form started nothing for a result.
        Intent request = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), request.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(screen, request).setup().get();
        RecyclerView rows = list.findViewById(R.id.mRecyclerView);
        // Waits for at least one row, since the list loads asynchronously.
        Backend.waitFor(() -> rows.getAdapter().getItemCount() > 0);
        item(rows, 0).findViewById(R.id.content).performClick();
        // The result is handed back by hand because the list screen was built on its own.
        shadowOf(form).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    /** 新增 on a category or brand screen: the name typed into AddGoodsClassDialog and confirmed. */
    private static void addInDialog(Activity screen, String name) {
        // The tap on base_tv_right is expected to open the dialog that is read next as the latest
        // dialog.
        screen.findViewById(R.id.base_tv_right).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.tv_dialog_input_message)).setText(name);
        dialog.findViewById(R.id.tv_dialog_input_confirm).performClick();
        // The dialog closing shows that the typed name was accepted.
        assertFalse(dialog.isShowing());
    }

    private static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        // The search is depth-first: each fragment is checked, then its children, before the next
        // sibling, so the first match in that order wins.
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T child = find(f.getChildFragmentManager(), type);
            if (child != null) return child;
        }
        // No match gives null, and the callers' requireView() then fails.
        return null;
    }

    /** The row at this position, laid out as on screen. */
    private static View item(RecyclerView list, int position) {
        // Runs pending main-thread work first, so an adapter update posted there is already
        // applied.
        shadowOf(Looper.getMainLooper()).idle();
        // An exact 1080 × 1920 measure and layout makes the RecyclerView bind its visible rows.
        // Without it, findViewHolderForAdapterPosition returns null, and a row laid out beyond
        // that area would still give null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    private static String text(View root, int id) {
        // Reads from any view root, such as a fragment's view, a list row or a decor view.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        // Same as above, but looks the id up in the activity's content.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
