// Stand-in for Google Play Billing (com.android.billingclient), which no registry here serves:
// only the members that Donate calls. It answers unpaid; see BillingClient.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
