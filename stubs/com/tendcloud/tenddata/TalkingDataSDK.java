// Stand-in for the TalkingData analytics SDK, not served here: it logs the payment it is told of.
package com.tendcloud.tenddata;

import android.util.Log;

public class TalkingDataSDK {
    public static void onPay(String profile, String orderId, int amount, String currency,
                             String paymentType, String itemId, int itemCount) {
        Log.i("TalkingDataSDK", "onPay " + profile + " " + orderId + " " + amount + " " + currency
                + " " + paymentType + " " + itemId + " " + itemCount);
    }
}
