/*
 * A donation screen built on the Play Billing client. onCreate first connects the client. After a
 * successful connection, the four product ids are sent in a details request, and the asynchronous
 * reply fills mSkuDetailsMap. Four buttons start a purchase flow for cash1, cash3, cash5 or cash10
 * by looking up those cached details, and a fifth returns to MainActivity. The outcome of each
 * purchase comes back to the listener registered in initBilling, which thanks the user for every
 * matching product.
 */
package evderel.game.braingym;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Donate extends AppCompatActivity {
    /**
     * Each call gets its own player, which frees itself when the clip ends.
     */
    void Sound(int music)
    {
        MediaPlayer mp = MediaPlayer.create(this, music);
        mp.start();
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
    }

    /**
     * Hides the status and navigation bars again each time the window regains focus.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN );
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_donate);

        // The connection is started before the buttons are wired up, so that product details can
        // start loading as soon as the screen opens.
        initBilling();

        Button buttond1, buttond2, buttond3, buttond4, buttond5;
        buttond1 = findViewById(R.id.buttond1);
        buttond2 = findViewById(R.id.buttond2);
        buttond3 = findViewById(R.id.buttond3);
        buttond4 = findViewById(R.id.buttond4);
        buttond5 = findViewById(R.id.buttond5);

        buttond1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Sound(R.raw.clic);
                // The buttons map in order to cash1, cash3, cash5 and cash10.
                launchBilling(cash1);
            }
        });
        buttond2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Sound(R.raw.clic);
                launchBilling(cash3);
            }
        });
        buttond3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Sound(R.raw.clic);
                launchBilling(cash5);
            }
        });
        buttond4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Sound(R.raw.clic);
                launchBilling(cash10);
            }
        });
        buttond5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Sound(R.raw.clic);

                // finish() removes this screen from the back stack after MainActivity is opened.
                Intent intent = new   Intent(Donate.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Built in initBilling and used later by querySkuDetails, queryPurchases and launchBilling.
     */
    public BillingClient mBillingClient;

    // Инициализация покупок
    public void initBilling() {
        mBillingClient = BillingClient.newBuilder(this)
                .setListener(new PurchasesUpdatedListener() {

                    @Override
                    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
                        // Cancelled or failed purchases arrive with a response code other than OK,
                        // so they show no message.
                        if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
                            // The four ids differ from one another, so each purchase matches at
                            // most one check and shows at most one thank-you toast.
                            for (int i = 0; i < purchases.size(); i++) {
                                String sku = purchases.get(i).getSku();
                                if (TextUtils.equals(cash1, sku)) {
                                    Thanks();
                                }
                                if (TextUtils.equals(cash3, sku)) {
                                    Thanks();
                                }
                                if (TextUtils.equals(cash5, sku)) {
                                    Thanks();
                                }
                                if (TextUtils.equals(cash10, sku)) {
                                    Thanks();
                                }
                            }
                        }
                    }
                })
                .build();

        // Подключение к гуглу
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int resultCode) {
                // Details and existing purchases are requested only after setup reports OK, since
                // the client must be connected first.
                if (resultCode == BillingClient.BillingResponse.OK) {
                    querySkuDetails(); // Продукты
                    List<Purchase> purchasesList = queryPurchases(); // Список покупок

                    for (int i = 0; i < purchasesList.size(); i++) {
                        purchasesList.get(i).getSku();
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Shows a long toast when the connection to the billing service drops.
                Toast.makeText(Donate.this, "Нет подключения !!!", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Maps a product id to its details; it is filled only by the reply in querySkuDetails, and
     * launchBilling reads from it.
     */
    public Map<String, SkuDetails> mSkuDetailsMap = new HashMap<>();
    /**
     * The same four id strings form the details request and are compared against purchase ids in
     * onPurchasesUpdated.
     */
    public String cash1 = "cash1";
    public String cash3 = "cash3";
    public String cash5 = "cash5";
    public String cash10 = "cash10";

    // Запрос на продукты из play market
    public void querySkuDetails() {
        SkuDetailsParams.Builder skuDetailsParamsBuilder = SkuDetailsParams.newBuilder();
        List<String> skuList = new ArrayList<> ();
        skuList.add(cash1);
        skuList.add(cash3);
        skuList.add(cash5);
        skuList.add(cash10);
        // INAPP requests one-time products rather than subscriptions.
        skuDetailsParamsBuilder.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        mBillingClient.querySkuDetailsAsync(skuDetailsParamsBuilder.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                        if (responseCode == BillingClient.BillingResponse.OK) {
                            // The map receives an entry only for the products returned in this
                            // reply.
                            for (SkuDetails skuDetails : skuDetailsList) {
                                mSkuDetailsMap.put(skuDetails.getSku(), skuDetails);
                            }
                        }
                    }
                });
    }

    // Запрос на покупки
    public List<Purchase> queryPurchases() {
        // A synchronous call on the connected client, unlike the asynchronous details request.
        Purchase.PurchasesResult purchasesResult = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
        return purchasesResult.getPurchasesList();
    }

    /**
     * Builds the flow from the details cached for purchaseId and opens the Play purchase screen,
     * so it depends on querySkuDetails having answered already; the result is delivered to
     * onPurchasesUpdated.
     */
    public void launchBilling(String purchaseId) {
        BillingFlowParams purchaseParams =
                BillingFlowParams.newBuilder()
                    .setSkuDetails(mSkuDetailsMap.get(purchaseId))
                    .build();
        mBillingClient.launchBillingFlow(Donate.this, purchaseParams);
    }

    public void Thanks()
    {
        Toast toast = Toast.makeText(this, "Большое спасибо за пожертвование!!!", Toast.LENGTH_LONG);
        toast.show();
    }
}
