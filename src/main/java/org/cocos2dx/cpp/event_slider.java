/*
 * Sells in-app products through the Google Play Billing client: when the activity is created, it
 * connects to Play, then loads product details and any existing purchases. Product details for ids
 * "cn1" to "cn59" are turned into ready-made purchase parameters in a 59-slot array, which buyItem
 * uses to open the Play purchase screen. Results from a new purchase (onPurchasesUpdated) and from
 * the startup purchase query both go to handlePurchase. handlePurchase works out the item number
 * from the product id, stores it in the static selectedItem and consumes the purchase. Once the
 * consume succeeds, it notifies the game, records a payment event, saves a preference flag and
 * sets a paid flag. The item number n, the product id "cn"+n and the array slot n-1 must stay
 * aligned across buyItem, querySkuDetails and handlePurchase.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.tendcloud.tenddata.TalkingDataSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity that also receives purchase results: because it implements PurchasesUpdatedListener and
 * registers itself on the billing client, Play calls its onPurchasesUpdated after each purchase
 * flow launched from it.
 */
public class event_slider extends AppActivity implements PurchasesUpdatedListener {
    /**
     * Log tag used by every Log call in this class, so filtering logcat on this value shows the
     * whole billing trace.
     */
    public static final String TAG="137fff";
    /**
     * Product ids follow the rule SKU_n = "cn"+n for n from 1 to 59. They are declared in text
     * order rather than numeric order, which does not matter because each one is referenced by
     * name. Adding a product means extending the constant list, the query list, both matching
     * chains and the array size and bounds check together.
     */
    static final String SKU_1="cn1";
    static final String SKU_10="cn10";
    static final String SKU_11="cn11";
    static final String SKU_12="cn12";
    static final String SKU_13="cn13";
    static final String SKU_14="cn14";
    static final String SKU_15="cn15";
    static final String SKU_16="cn16";
    static final String SKU_17="cn17";
    static final String SKU_18="cn18";
    static final String SKU_19="cn19";
    static final String SKU_2="cn2";
    static final String SKU_20="cn20";
    static final String SKU_21="cn21";
    static final String SKU_22="cn22";
    static final String SKU_23="cn23";
    static final String SKU_24="cn24";
    static final String SKU_25="cn25";
    static final String SKU_26="cn26";
    static final String SKU_27="cn27";
    static final String SKU_28="cn28";
    static final String SKU_29="cn29";
    static final String SKU_3="cn3";
    static final String SKU_30="cn30";
    static final String SKU_31="cn31";
    static final String SKU_32="cn32";
    static final String SKU_33="cn33";
    static final String SKU_34="cn34";
    static final String SKU_35="cn35";
    static final String SKU_36="cn36";
    static final String SKU_37="cn37";
    static final String SKU_38="cn38";
    static final String SKU_39="cn39";
    static final String SKU_4="cn4";
    static final String SKU_40="cn40";
    static final String SKU_41="cn41";
    static final String SKU_42="cn42";
    static final String SKU_43="cn43";
    static final String SKU_44="cn44";
    static final String SKU_45="cn45";
    static final String SKU_46="cn46";
    static final String SKU_47="cn47";
    static final String SKU_48="cn48";
    static final String SKU_49="cn49";
    static final String SKU_5="cn5";
    static final String SKU_50="cn50";
    static final String SKU_51="cn51";
    static final String SKU_52="cn52";
    static final String SKU_53="cn53";
    static final String SKU_54="cn54";
    static final String SKU_55="cn55";
    static final String SKU_56="cn56";
    static final String SKU_57="cn57";
    static final String SKU_58="cn58";
    static final String SKU_59="cn59";
    static final String SKU_6="cn6";
    static final String SKU_7="cn7";
    static final String SKU_8="cn8";
    static final String SKU_9="cn9";
    /**
     * Built in setUpBillingClient during onCreate; every other method dereferences it without a
     * null check, so they may only run after onCreate.
     */
    private BillingClient billingClient;

    /**
     * Slot n-1 holds the purchase parameters for product "cn"+n. Each slot stays null until the
     * product-details response for that id arrives, and buyItem treats null as "not purchasable
     * yet". The length 59 must match the upper bound checked in buyItem.
     */
    private BillingFlowParams[] skuParams=new BillingFlowParams[59];
    /**
     * Item number (1 to 59) of the purchase being processed. It is public and static, so it is
     * shared by all instances and readable from outside. buyItem writes it before a purchase
     * starts, handlePurchase overwrites it from the product id, and the consume callback reads it
     * later.
     */
    public static int selectedItem=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setUpBillingClient();
    }

    /**
     * Opens the Play purchase screen for item number id, where id n means product "cn"+n. The
     * purchase outcome does not come back here; it arrives later in onPurchasesUpdated.
     */
    public void buyItem(int id)
    {
        // Rejects ids outside 1..59 and ids whose details have not loaded. For example,
        // buyItem(12) passes only if the details response contained "cn12", which filled
        // skuParams[11]; buyItem(0) or buyItem(60) returns at once without changing selectedItem.
        if(id>59||id <=0||skuParams[id-1]==null) return;
        // Stored before the flow starts so that selectedItem already names this item.
        // handlePurchase will reassign it from the product id that Play returns.
        selectedItem=id;
        // The response code returned by launchPurchaseFlow is discarded here, so a launch that
        // Play refuses leaves no trace apart from selectedItem having changed.
        launchPurchaseFlow(this,skuParams[id-1]);
    }
    /**
     * Creates the single billing client for this activity and starts connecting. The
     * product-details and purchase queries are chained inside the connection callback because
     * neither can run before setup reports OK.
     */
    private void setUpBillingClient() {
        // setListener(this) routes every purchase result to onPurchasesUpdated.
        // enablePendingPurchases lets Play report purchases that are still awaiting payment;
        // handlePurchase ignores those until they reach the PURCHASED state.
        billingClient = BillingClient.newBuilder(this).setListener(this).
                enablePendingPurchases().build();
        // A client that was just built has not connected yet, so in practice this branch always
        // starts the connection.
        if(!billingClient.isReady()){
            BillingClientStateListener stateListener=new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    // Only OK continues; any other setup code ends here silently, leaving
                    // skuParams all null, so buyItem does nothing for every id.
                    int responseCode=billingResult.getResponseCode();
                    if(responseCode==BillingClient.BillingResponseCode.OK){
                        // Both queries are asynchronous and independent. The details query fills
                        // skuParams for buyItem, and the purchase query picks up purchases Play
                        // still holds for this user, for example one bought earlier whose consume
                        // never completed, so they get consumed and credited now.
                        querySkuDetails();
                        queryPurchases();
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    // Only logs the disconnect; no reconnect is attempted here, and skuParams
                    // keeps whatever it already holds.
                    Log.i(TAG,"onBillingServiceDisconnected");
                }


            };
            // Returns immediately; onBillingSetupFinished is called later, once Play answers.
            billingClient.startConnection(stateListener);
        }
    }

    /**
     * Asks Play for the user's current one-time (INAPP) purchases and sends each one through
     * handlePurchase, the same path a fresh purchase takes.
     */
    public void queryPurchases() {
        // A client that is not ready is only logged and the query is still issued; the library
        // then answers with an error result, which the listener below does not inspect.
        if (!billingClient.isReady()) {
            Log.i(TAG, "queryPurchases: BillingClient is not ready");
        }
        PurchasesResponseListener listener=new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                // Only the list is checked; the response code is not, so any non-null list is
                // processed whatever the result code.
                if(list!=null){
                    Log.i(TAG, "processPurchases: " + list.size() +
                            " purchase(s)");
                    // Each returned purchase is consumed and credited by handlePurchase. A
                    // purchase that is still pending is skipped there and will only be credited on
                    // a later query or update.
                    for(int i=0;i<list.size();i++){
                        Purchase purchase=list.get(i);
                        handlePurchase(purchase);

                    }
                }
            }
        };
        // INAPP restricts the query to one-time products, which matches the SKU type used for the
        // details query.
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP,listener);


    }

    /**
     * Requests Play's details for all 59 product ids in one asynchronous call. From each returned
     * detail it builds the BillingFlowParams that buyItem later passes to the purchase flow.
     */
    public void querySkuDetails() {
        // The order of this list does not affect the result, because the response is matched by
        // product id, not by position.
        final List<String> skuList = new ArrayList<>();
        skuList.add(SKU_1);
        skuList.add(SKU_2);
        skuList.add(SKU_3);
        skuList.add(SKU_4);
        skuList.add(SKU_5);
        skuList.add(SKU_6);
        skuList.add(SKU_7);
        skuList.add(SKU_8);
        skuList.add(SKU_9);
        skuList.add(SKU_10);
        skuList.add(SKU_11);
        skuList.add(SKU_12);
        skuList.add(SKU_13);
        skuList.add(SKU_14);
        skuList.add(SKU_15);
        skuList.add(SKU_16);
        skuList.add(SKU_17);
        skuList.add(SKU_18);
        skuList.add(SKU_19);
        skuList.add(SKU_20);
        skuList.add(SKU_21);
        skuList.add(SKU_22);
        skuList.add(SKU_23);
        skuList.add(SKU_24);
        skuList.add(SKU_25);
        skuList.add(SKU_26);
        skuList.add(SKU_27);
        skuList.add(SKU_28);
        skuList.add(SKU_29);
        skuList.add(SKU_30);
        skuList.add(SKU_31);
        skuList.add(SKU_32);
        skuList.add(SKU_33);
        skuList.add(SKU_34);
        skuList.add(SKU_35);
        skuList.add(SKU_36);
        skuList.add(SKU_37);
        skuList.add(SKU_38);
        skuList.add(SKU_39);
        skuList.add(SKU_40);
        skuList.add(SKU_41);
        skuList.add(SKU_42);
        skuList.add(SKU_43);
        skuList.add(SKU_44);
        skuList.add(SKU_45);
        skuList.add(SKU_46);
        skuList.add(SKU_47);
        skuList.add(SKU_48);
        skuList.add(SKU_49);
        skuList.add(SKU_50);
        skuList.add(SKU_51);
        skuList.add(SKU_52);
        skuList.add(SKU_53);
        skuList.add(SKU_54);
        skuList.add(SKU_55);
        skuList.add(SKU_56);
        skuList.add(SKU_57);
        skuList.add(SKU_58);
        skuList.add(SKU_59);

        // Type INAPP must match how the products are set up in Play; ids of another type are not
        // returned, and their slots stay null.
        SkuDetailsParams skuDetailsParams = SkuDetailsParams.newBuilder()
                .setType(BillingClient.SkuType.INAPP)
                .setSkusList(skuList).build();

        //对商品进行异步查询。需要传入Sku的类型以及商品ID的列表
        billingClient.querySkuDetailsAsync(skuDetailsParams, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                // Guards against a null result before reading its code; a null result leaves
                // skuParams unchanged.
                if(billingResult==null){
                    return ;
                }
                int responseCode=billingResult.getResponseCode();
                String debugMessage=billingResult.getDebugMessage();
                // The listed codes are deliberately ignored, and codes not listed, such as
                // ITEM_ALREADY_OWNED or FEATURE_NOT_SUPPORTED, fall to default and are logged with
                // their debug message.
                switch(responseCode){
                    // 这些错误码不做处理
                    case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                    case BillingClient.BillingResponseCode.USER_CANCELED:
                    case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                    case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                    case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                    case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                    case BillingClient.BillingResponseCode.ERROR:
                        break;
                    case BillingClient.BillingResponseCode.OK: {
                        // An OK answer can still carry no list; then nothing is filled and every
                        // buyItem call keeps returning early.
                        if (skuDetailsList == null) {
                            break;
                        }
                        // Each returned detail is matched against every id. Ids that Play does not
                        // return, for example unknown or inactive products, leave their slot null,
                        // and buyItem rejects them.
                        for (SkuDetails details : skuDetailsList) {
                            String skuid=details.getSku();
                            Log.i(TAG,details.toString());
                            // The slot is the product number minus one: details for "cn1" go to
                            // skuParams[0], and details for "cn59" go to skuParams[58].
                            if(SKU_1.equals(skuid)){
                                skuParams[0]=BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if(SKU_2.equals(skuid)){
                                skuParams[1]=BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if(SKU_3.equals(skuid)){
                                skuParams[2]=BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if(SKU_4.equals(skuid)){
                                skuParams[3]=BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if(SKU_5.equals(skuid)){
                                skuParams[4]=BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if(SKU_6.equals(skuid)){
                                skuParams[5]=BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if(SKU_7.equals(skuid)){
                                skuParams[6]=BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if(SKU_8.equals(skuid)){
                                skuParams[7]=BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if(SKU_9.equals(skuid)){
                                skuParams[8]=BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if(SKU_10.equals(skuid)){
                                skuParams[9]=BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if(SKU_11.equals(skuid)){
                                skuParams[10]=BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if(SKU_12.equals(skuid)){
                                skuParams[11]=BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if(SKU_13.equals(skuid)){
                                skuParams[12]=BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if(SKU_14.equals(skuid)){
                                skuParams[13]=BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if(SKU_15.equals(skuid)){
                                skuParams[14]=BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if(SKU_16.equals(skuid)){
                                skuParams[15]=BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if(SKU_17.equals(skuid)){
                                skuParams[16]=BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if(SKU_18.equals(skuid)){
                                skuParams[17]=BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if(SKU_19.equals(skuid)){
                                skuParams[18]=BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if(SKU_20.equals(skuid)){
                                skuParams[19]=BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if(SKU_21.equals(skuid)){
                                skuParams[20]=BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if(SKU_22.equals(skuid)){
                                skuParams[21]=BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if(SKU_23.equals(skuid)){
                                skuParams[22]=BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if(SKU_24.equals(skuid)){
                                skuParams[23]=BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if(SKU_25.equals(skuid)){
                                skuParams[24]=BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if(SKU_26.equals(skuid)){
                                skuParams[25]=BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if(SKU_27.equals(skuid)){
                                skuParams[26]=BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if(SKU_28.equals(skuid)){
                                skuParams[27]=BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if(SKU_29.equals(skuid)){
                                skuParams[28]=BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if(SKU_30.equals(skuid)){
                                skuParams[29]=BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if(SKU_31.equals(skuid)){
                                skuParams[30]=BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if(SKU_32.equals(skuid)){
                                skuParams[31]=BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if(SKU_33.equals(skuid)){
                                skuParams[32]=BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if(SKU_34.equals(skuid)){
                                skuParams[33]=BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if(SKU_35.equals(skuid)){
                                skuParams[34]=BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if(SKU_36.equals(skuid)){
                                skuParams[35]=BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if(SKU_37.equals(skuid)){
                                skuParams[36]=BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if(SKU_38.equals(skuid)){
                                skuParams[37]=BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if(SKU_39.equals(skuid)){
                                skuParams[38]=BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if(SKU_40.equals(skuid)){
                                skuParams[39]=BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if(SKU_41.equals(skuid)){
                                skuParams[40]=BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if(SKU_42.equals(skuid)){
                                skuParams[41]=BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if(SKU_43.equals(skuid)){
                                skuParams[42]=BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if(SKU_44.equals(skuid)){
                                skuParams[43]=BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if(SKU_45.equals(skuid)){
                                skuParams[44]=BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if(SKU_46.equals(skuid)){
                                skuParams[45]=BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if(SKU_47.equals(skuid)){
                                skuParams[46]=BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if(SKU_48.equals(skuid)){
                                skuParams[47]=BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if(SKU_49.equals(skuid)){
                                skuParams[48]=BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if(SKU_50.equals(skuid)){
                                skuParams[49]=BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if(SKU_51.equals(skuid)){
                                skuParams[50]=BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if(SKU_52.equals(skuid)){
                                skuParams[51]=BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if(SKU_53.equals(skuid)){
                                skuParams[52]=BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if(SKU_54.equals(skuid)){
                                skuParams[53]=BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if(SKU_55.equals(skuid)){
                                skuParams[54]=BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if(SKU_56.equals(skuid)){
                                skuParams[55]=BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if(SKU_57.equals(skuid)){
                                skuParams[56]=BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if(SKU_58.equals(skuid)){
                                skuParams[57]=BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                            if(SKU_59.equals(skuid)){
                                skuParams[58]=BillingFlowParams.newBuilder().setSkuDetails(details).build();
                            }
                        }

                        break;
                    }
                    default:
                        Log.i(TAG,"onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                        break;
                }
            }
        });


    }
    /**
     * Starts Play's purchase screen on the given activity and returns only the launch response
     * code (OK if the screen opened). The purchase itself is reported later through
     * onPurchasesUpdated on the listener registered in setUpBillingClient.
     */
    public int launchPurchaseFlow(Activity activity, BillingFlowParams billingparams) {
        BillingResult billingResult= billingClient.launchBillingFlow(activity,billingparams);
        return billingResult.getResponseCode();
    }

    @Override
    public void onDestroy() {
        // Superclass teardown runs first; after that, the billing connection is closed only if it
        // was actually established.
        super.onDestroy();
        // When setup never completed there is no connection to close, so endConnection is skipped.
        if (billingClient.isReady()) {
            billingClient.endConnection();
        }
    }

    /**
     * Stores an int in the app's private shared preferences file named after the package name.
     * commit writes synchronously on the calling thread, so the value is on disk when this
     * returns; its boolean success result is not checked.
     */
    public void saveIntPreference(String key, int value) {
        SharedPreferences preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key,value);
        editor.commit();
    }


    @Override
    public void onPurchasesUpdated(BillingResult billingResult,  List<Purchase> purchases) {
         // A null result is dropped before its code is read.
         if(billingResult==null){
             return ;
         }

        int responseCode=billingResult.getResponseCode();

        // USER_CANCELED, errors and OK without a list all end here with nothing recorded, so
        // selectedItem keeps whatever buyItem set.
        if(responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        }
    }

    /**
     * Consumes one completed purchase and credits it. The item number comes from the purchase's
     * product id, not from buyItem, so purchases found at startup are credited to the right item
     * too.
     */
    private void handlePurchase(Purchase purchase) {
        // Pending or unspecified purchases are left alone; they are neither consumed nor credited
        // until they arrive again in the PURCHASED state.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return;
        }
        // The purchase token is what consumeAsync uses to identify the purchase.
        ConsumeParams consumeParams=ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken()).build();
        // 根据购买的商品ID确定商品编号
        ArrayList<String> sku = purchase.getSkus();
        // For each product id in the purchase, selectedItem is set to n when the id is "cn"+n. If
        // several ids match, the last one wins; an id outside cn1..cn59 leaves selectedItem
        // unchanged.
        if(sku!=null) {
            for (int i=0;i<sku.size();i++){
                Log.e(TAG,"######## " + sku.get(i));
                String skuCode = sku.get(i);
                // For example, a purchase of "cn7" sets selectedItem to 7, the same number
                // buyItem(7) would have used to launch it.
                if(SKU_1.equals(skuCode)){
                    selectedItem=1;
                }
                if(SKU_2.equals(skuCode)){
                    selectedItem=2;
                }
                if(SKU_3.equals(skuCode)){
                    selectedItem=3;
                }
                if(SKU_4.equals(skuCode)){
                    selectedItem=4;
                }
                if(SKU_5.equals(skuCode)){
                    selectedItem=5;
                }
                if(SKU_6.equals(skuCode)){
                    selectedItem=6;
                }
                if(SKU_7.equals(skuCode)){
                    selectedItem=7;
                }
                if(SKU_8.equals(skuCode)){
                    selectedItem=8;
                }
                if(SKU_9.equals(skuCode)){
                    selectedItem=9;
                }
                if(SKU_10.equals(skuCode)){
                    selectedItem=10;
                }
                if(SKU_11.equals(skuCode)){
                    selectedItem=11;
                }
                if(SKU_12.equals(skuCode)){
                    selectedItem=12;
                }
                if(SKU_13.equals(skuCode)){
                    selectedItem=13;
                }
                if(SKU_14.equals(skuCode)){
                    selectedItem=14;
                }
                if(SKU_15.equals(skuCode)){
                    selectedItem=15;
                }
                if(SKU_16.equals(skuCode)){
                    selectedItem=16;
                }
                if(SKU_17.equals(skuCode)){
                    selectedItem=17;
                }
                if(SKU_18.equals(skuCode)){
                    selectedItem=18;
                }
                if(SKU_19.equals(skuCode)){
                    selectedItem=19;
                }
                if(SKU_20.equals(skuCode)){
                    selectedItem=20;
                }
                if(SKU_21.equals(skuCode)){
                    selectedItem=21;
                }
                if(SKU_22.equals(skuCode)){
                    selectedItem=22;
                }
                if(SKU_23.equals(skuCode)){
                    selectedItem=23;
                }
                if(SKU_24.equals(skuCode)){
                    selectedItem=24;
                }
                if(SKU_25.equals(skuCode)){
                    selectedItem=25;
                }
                if(SKU_26.equals(skuCode)){
                    selectedItem=26;
                }
                if(SKU_27.equals(skuCode)){
                    selectedItem=27;
                }
                if(SKU_28.equals(skuCode)){
                    selectedItem=28;
                }
                if(SKU_29.equals(skuCode)){
                    selectedItem=29;
                }
                if(SKU_30.equals(skuCode)){
                    selectedItem=30;
                }
                if(SKU_31.equals(skuCode)){
                    selectedItem=31;
                }
                if(SKU_32.equals(skuCode)){
                    selectedItem=32;
                }
                if(SKU_33.equals(skuCode)){
                    selectedItem=33;
                }
                if(SKU_34.equals(skuCode)){
                    selectedItem=34;
                }
                if(SKU_35.equals(skuCode)){
                    selectedItem=35;
                }
                if(SKU_36.equals(skuCode)){
                    selectedItem=36;
                }
                if(SKU_37.equals(skuCode)){
                    selectedItem=37;
                }
                if(SKU_38.equals(skuCode)){
                    selectedItem=38;
                }
                if(SKU_39.equals(skuCode)){
                    selectedItem=39;
                }
                if(SKU_40.equals(skuCode)){
                    selectedItem=40;
                }
                if(SKU_41.equals(skuCode)){
                    selectedItem=41;
                }
                if(SKU_42.equals(skuCode)){
                    selectedItem=42;
                }
                if(SKU_43.equals(skuCode)){
                    selectedItem=43;
                }
                if(SKU_44.equals(skuCode)){
                    selectedItem=44;
                }
                if(SKU_45.equals(skuCode)){
                    selectedItem=45;
                }
                if(SKU_46.equals(skuCode)){
                    selectedItem=46;
                }
                if(SKU_47.equals(skuCode)){
                    selectedItem=47;
                }
                if(SKU_48.equals(skuCode)){
                    selectedItem=48;
                }
                if(SKU_49.equals(skuCode)){
                    selectedItem=49;
                }
                if(SKU_50.equals(skuCode)){
                    selectedItem=50;
                }
                if(SKU_51.equals(skuCode)){
                    selectedItem=51;
                }
                if(SKU_52.equals(skuCode)){
                    selectedItem=52;
                }
                if(SKU_53.equals(skuCode)){
                    selectedItem=53;
                }
                if(SKU_54.equals(skuCode)){
                    selectedItem=54;
                }
                if(SKU_55.equals(skuCode)){
                    selectedItem=55;
                }
                if(SKU_56.equals(skuCode)){
                    selectedItem=56;
                }
                if(SKU_57.equals(skuCode)){
                    selectedItem=57;
                }
                if(SKU_58.equals(skuCode)){
                    selectedItem=58;
                }
                if(SKU_59.equals(skuCode)){
                    selectedItem=59;
                }
            }
        }

        // The callback reads the static selectedItem when Play answers, not the value held when
        // consumeAsync was called. So every credit step below uses whatever item number was last
        // written before the callback runs.
        ConsumeResponseListener consumeResponseListener=new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String outToken) {
                // Crediting happens only after a successful consume, so a failed consume leaves
                // the purchase with Play, and queryPurchases at a later startup will retry it.
                if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                    Log.e(TAG,"onConsumeResponse selectedItem "+selectedItem);
                    // Passes the item number to Game.notifyItemBought.
                    Game.notifyItemBought(selectedItem);
                    // Passes the item number to TalkingDataSDK.onPay, embedded in the order id and
                    // the item name ("order7" and "coin7" for item 7), with amount 1 and currency
                    // USD.
                    TalkingDataSDK.onPay("user","order"+selectedItem,1,"USD","google play","coin"+selectedItem,1);
                    // Every consumed purchase writes the same key and value, whichever item was
                    // bought; the same call replayed for a second purchase simply rewrites 10000.
                    event_slider.this.saveIntPreference("no_ads", 10000);
                    // Static flag set after any successful consume; it is set here and nothing in
                    // this class clears it.
                    PayState.hasPaid=true;
                }
            }
        };
        // Consuming removes the purchase from the user's owned items, so the same one-time product
        // can be bought again and will not show up in a later queryPurchases.
        this.billingClient.consumeAsync(consumeParams,consumeResponseListener);

    }



}
