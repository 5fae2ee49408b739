// Stand-in for Google Play Billing (com.android.billingclient), which no registry here serves:
// only the members that Donate calls. It answers unpaid; see BillingClient.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
