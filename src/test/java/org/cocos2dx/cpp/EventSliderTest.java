/*
 * Robolectric tests that drive the event_slider activity against the billing stub, whose static
 * heldPurchases list stands for what the user has paid for and not yet consumed. Each test
 * launches the activity, calls buyItem, onPurchasesUpdated or queryPurchases, and reads the
 * outcome from log lines under the activity's TAG, the "Game" and "TalkingDataSDK" tags written by
 * the stubs, the no_ads preference, and PayState.hasPaid. Static state outlives a test, so
 * resetStaticState must run before each one.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventSliderTest {
    private static final BillingResult OK = new BillingResult(BillingClient.BillingResponseCode.OK, "");

    /**
     * Static fields keep their values from one test to the next, so without this a held purchase,
     * a set hasPaid or a chosen item would leak into later tests.
     */
    @Before
    public void resetStaticState() {
        event_slider.selectedItem = 1;
        PayState.hasPaid = false;
        BillingClient.heldPurchases.clear();
    }

    /**
     * setup() runs create, start, postCreate, resume and visible, and the stub answers on this
     * thread, so the activity's start-up billing work has finished when this returns.
     */
    private static ActivityController<event_slider> launch() {
        return Robolectric.buildActivity(event_slider.class).setup();
    }

    /**
     * Holds a PURCHASED purchase with SKU "cn"+item and token "token"+item; paid(12), for example,
     * holds cn12 with token12, which a later billing flow or query then finds.
     */
    private static Purchase paid(int item) {
        Purchase purchase = new Purchase("cn" + item, "token" + item, Purchase.PurchaseState.PURCHASED);
        BillingClient.heldPurchases.add(purchase);
        return purchase;
    }

    /**
     * Collects the message text logged under the tag, in logging order.
     */
    private static List<String> log(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static SharedPreferences prefs(event_slider shop) {
        return shop.getSharedPreferences("org.cocos2dx.cpp", Context.MODE_PRIVATE);
    }

    private static int noAds(event_slider shop) {
        return prefs(shop).getInt("no_ads", 0);
    }

    /**
     * A grant has four effects, each checked absent here: no game notification, no analytics
     * payment, no_ads still at its default 0, hasPaid still false.
     */
    private static void assertNothingGranted(event_slider shop) {
        assertTrue(log("Game").isEmpty());
        assertTrue(log("TalkingDataSDK").isEmpty());
        assertEquals(0, noAds(shop));
        assertFalse(PayState.hasPaid);
    }

    @Test
    public void startLoadsTheShopAndRestores() {
        launch();
        assertTrue(log(event_slider.TAG).contains("processPurchases: 0 purchase(s)"));
    }

    @Test
    public void catalogueKeepsEverySkuUnderItsItemNumber() {
        event_slider shop = launch().get();
        // Zeroing selectedItem first shows buyItem(id) itself sets it to id, though with nothing
        // held no purchase completes.
        for (int id = 1; id <= 59; id++) {
            event_slider.selectedItem = 0;
            shop.buyItem(id);
            assertEquals(id, event_slider.selectedItem);
        }
    }

    @Test
    public void buyingAPaidItemGrantsIt() {
        event_slider shop = launch().get();
        // Held before buyItem, so the stub's billing flow finds cn12 and reports it at once, and
        // the grant runs inside buyItem.
        paid(12);
        shop.buyItem(12);
        assertEquals(Collections.singletonList("notifyItemBought 12"), log("Game"));
        assertTrue(log("TalkingDataSDK").get(0).contains("order12"));
        assertEquals(10000, noAds(shop));
        assertTrue(PayState.hasPaid);
    }

    @Test
    public void purchaseResultHandsOnEachPurchase() {
        event_slider shop = launch().get();
        // Two purchases in one update must each be granted, in list order.
        shop.onPurchasesUpdated(OK, Arrays.asList(paid(3), paid(4)));
        assertEquals(Arrays.asList("notifyItemBought 3", "notifyItemBought 4"), log("Game"));
    }

    @Test
    public void grantTakesTheItemFromTheSkuAndConsumesIt() {
        event_slider shop = launch().get();
        // No buyItem precedes this, so selectedItem 30 must come from the SKU cn30.
        shop.onPurchasesUpdated(OK, Collections.singletonList(paid(30)));
        assertEquals(30, event_slider.selectedItem);
        // An empty held list shows the purchase was consumed; the analytics line reads as profile
        // user, order order30, amount 1, currency USD, payment type google play, item coin30,
        // count 1.
        assertTrue(BillingClient.heldPurchases.isEmpty());
        assertEquals(Collections.singletonList("onPay user order30 1 USD google play coin30 1"), log("TalkingDataSDK"));
        assertEquals(10000, noAds(shop));
        assertTrue(PayState.hasPaid);
    }

    @Test
    public void startRestoresHeldPurchases() {
        // Held before launch, so the start-up restore query finds token5, then grants and consumes
        // it with no buy.
        paid(5);
        launch();
        assertEquals(Collections.singletonList("notifyItemBought 5"), log("Game"));
        assertTrue(BillingClient.heldPurchases.isEmpty());
    }

    @Test
    public void saveIntPreferenceWritesThePackagesPreferences() {
        event_slider shop = launch().get();
        shop.saveIntPreference("volume", 3);
        assertEquals(3, prefs(shop).getInt("volume", 0));
    }

    @Test
    public void closeEndsTheBillingConnection() {
        // Destroying the activity is expected to end the billing connection, so the stub's isReady
        // is false and the later query is refused with a log line.
        event_slider shop = launch().destroy().get();
        shop.queryPurchases();
        assertTrue(log(event_slider.TAG).contains("queryPurchases: BillingClient is not ready"));
    }

    @Test
    public void buyOutsideTheShopOrUnpaidGrantsNothing() {
        event_slider shop = launch().get();
        // 0 and 60 lie outside items 1 to 59, so neither call may change selectedItem from 7.
        event_slider.selectedItem = 7;
        shop.buyItem(0);
        shop.buyItem(60);
        assertEquals(7, event_slider.selectedItem);
        // Item 12 is in range but nothing is held, so the stub answers USER_CANCELED with null
        // purchases.
        shop.buyItem(12);
        assertNothingGranted(shop);
    }

    @Test
    public void pendingOrUnconsumedPurchasesGrantNothing() {
        event_slider shop = launch().get();
        // A PENDING purchase must be neither granted nor consumed, so it stays the only held
        // entry.
        Purchase pending = new Purchase("cn9", "pending9", Purchase.PurchaseState.PENDING);
        BillingClient.heldPurchases.add(pending);
        shop.onPurchasesUpdated(OK, Collections.singletonList(pending));
        assertEquals(Collections.singletonList(pending), BillingClient.heldPurchases);
        // This PURCHASED token is not held, so consuming it gives ITEM_NOT_OWNED, and no grant may
        // follow.
        shop.onPurchasesUpdated(OK, Collections.singletonList(
                new Purchase("cn9", "not-held", Purchase.PurchaseState.PURCHASED)));
        assertNothingGranted(shop);
    }

    @Test
    public void failedPurchaseResultGrantsNothing() {
        event_slider shop = launch().get();
        // An ERROR result must be ignored even when a held purchase is listed, so token9 stays
        // held.
        shop.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.ERROR, "error"),
                Collections.singletonList(paid(9)));
        // An OK result with null purchases must grant nothing and must not throw.
        shop.onPurchasesUpdated(OK, null);
        assertEquals(1, BillingClient.heldPurchases.size());
        assertNothingGranted(shop);
    }
}
