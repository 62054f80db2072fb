/*
 * Keeps one BillingClient connection and two maps filled from its answers: product details and
 * display prices, both keyed by product id. connect starts the client. A successful setup queries
 * products and purchases, while a failed or dropped connection only sets needsRefresh for a later
 * refreshPurchases. Results from the purchase flow and from purchase queries both go through
 * handlePurchases. The prices map also serves as the lock for both maps.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import albetra.hackers_geeks.avatarsmaker.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Google Play purchases of the app: premium plans, donations and store packs. It connects,
 * reads the products and their prices (ProductPrices.DEFAULTS until Play answers), launches a
 * purchase, and hands every bought product to its StoreListener: plans and packs are
 * acknowledged and kept in PurchaseState's bought products, donations are consumed so they can be
 * bought again.
 */
public final class BillingManager implements PurchasesUpdatedListener, BillingClientStateListener,
        ProductDetailsResponseListener, PurchasesResponseListener {
   public final Context context;
   /**
    * Told of every purchased product, and its activity's view model also receives the price map.
    * It may be null, in which case nothing is told or posted.
    */
   public StoreListener listener;

   /**
    * Price text per product id
    */
   public final HashMap<String, String> prices;

   /**
    * Product details per product id, as answered by Google Play
    */
   public final HashMap<String, ProductDetails> products;

   public BillingClient connection;

   /**
    * Set while the purchases need to be read again (connection lost or not yet set up)
    */
   public boolean needsRefresh;

   public BillingManager(Context context) {
      this.context = context;
      // Starts as a copy of the defaults, so every known product id has a price text before Google
      // Play answers.
      prices = new HashMap<>(ProductPrices.DEFAULTS);
      products = new HashMap<>();
      needsRefresh = true;
   }

   /**
    * Creates the connection to Google Play and starts it.
    */
   public final void connect(Context context) {
      // Purchase updates come back through this object's onPurchasesUpdated. Pending one-time
      // purchases are enabled, and handlePurchases skips them until their state is PURCHASED.
      connection = BillingClient.newBuilder(context)
              .setListener(this)
              .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
              .build();
      connection.startConnection(this);
   }

   @Override
   public final void onBillingSetupFinished(BillingResult result) {
      // On a failed setup nothing is queried, and needsRefresh marks that the purchases still have
      // to be read.
      if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
         needsRefresh = true;
         return;
      }
      queryProducts();
      refreshPurchases();
   }

   @Override
   public final void onBillingServiceDisconnected() {
      // onResume reconnects through refreshPurchases
      needsRefresh = true;
   }

   /**
    * Reads the bought products again; reconnects first when the connection is not ready.
    */
   public final void refreshPurchases() {
      BillingClient connection = this.connection;
      // Nothing happens before connect has built the client.
      if (connection == null) {
         return;
      }
      if (!connection.isReady()) {
         needsRefresh = true;
         // Restarting the connection leads to onBillingSetupFinished, which calls refreshPurchases
         // again once setup succeeds.
         connection.startConnection(this);
         return;
      }
      needsRefresh = false;
      // One-time products and subscriptions are queried separately, and each answer reaches
      // onQueryPurchasesResponse on its own.
      connection.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
              .setProductType(BillingClient.ProductType.INAPP).build(), this);
      connection.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
              .setProductType(BillingClient.ProductType.SUBS).build(), this);
   }

   private void queryProducts() {
      ArrayList<QueryProductDetailsParams.Product> inApp = new ArrayList<>();
      ArrayList<QueryProductDetailsParams.Product> subs = new ArrayList<>();
      // Asks for every product id in the defaults, split into one query per product type; both
      // answers are handled by onProductDetailsResponse.
      for (String productId : ProductPrices.DEFAULTS.keySet()) {
         boolean subscription = ProductPrices.isSubscription(productId);
         QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                 .setProductId(productId)
                 .setProductType(subscription ? BillingClient.ProductType.SUBS : BillingClient.ProductType.INAPP)
                 .build();
         (subscription ? subs : inApp).add(product);
      }
      connection.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(inApp).build(), this);
      connection.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(subs).build(), this);
   }

   @Override
   public final void onProductDetailsResponse(BillingResult result, List<ProductDetails> details) {
      if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || details == null) {
         return;
      }
      // Example: a subscription whose first offer has an introductory phase and a base phase gets
      // the base phase's price text. A product for which no price is found keeps its earlier text.
      for (ProductDetails product : details) {
         String price = null;
         if (product.getOneTimePurchaseOfferDetails() != null) {
            price = product.getOneTimePurchaseOfferDetails().getFormattedPrice();
         } else if (product.getSubscriptionOfferDetails() != null && !product.getSubscriptionOfferDetails().isEmpty()) {
            // the base plan's price is the last phase of its offer
            List<ProductDetails.PricingPhase> phases =
                    product.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList();
            if (!phases.isEmpty()) {
               price = phases.get(phases.size() - 1).getFormattedPrice();
            }
         }
         // This is the same lock that purchase uses to read products, so both maps change
         // together.
         synchronized (prices) {
            products.put(product.getProductId(), product);
            if (price != null) {
               prices.put(product.getProductId(), price);
            }
         }
      }
      StoreListener listener = this.listener;
      if (listener != null) {
         // The live prices map itself is posted, not a copy, and postValue delivers it on the main
         // thread.
         listener.activity.viewModel.purchaseState.postValue(prices);
      }
   }

   /**
    * Launches Google Play's purchase flow for a product (a premium plan, a donation or a store
    * pack). Without Google Play, or before its products are known, a toast says that the store is
    * unavailable and nothing is bought.
    */
   public final void purchase(Activity activity, String productId) {
      BillingClient connection = this.connection;
      ProductDetails product;
      synchronized (prices) {
         product = products.get(productId);
      }
      // Needs a ready connection and details for the id; those details only exist after
      // onProductDetailsResponse has answered for that id.
      if (connection == null || !connection.isReady() || product == null) {
         Toast.makeText(activity, R.string.err_store_unavailable, Toast.LENGTH_LONG).show();
         return;
      }
      BillingFlowParams.ProductDetailsParams.Builder params =
              BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product);
      if (product.getSubscriptionOfferDetails() != null && !product.getSubscriptionOfferDetails().isEmpty()) {
         // Subscriptions need an offer token. The first offer is used, which is the same one whose
         // price was shown.
         params.setOfferToken(product.getSubscriptionOfferDetails().get(0).getOfferToken());
      }
      connection.launchBillingFlow(activity, BillingFlowParams.newBuilder()
              .setProductDetailsParamsList(Collections.singletonList(params.build()))
              .build());
   }

   @Override
   public final void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
      // Cancelled or failed flows and a null list are ignored.
      if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
         handlePurchases(purchases);
      }
   }

   @Override
   public final void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
      if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
         // A purchase returned again by a later query is handled again; handlePurchases records
         // each product only once.
         handlePurchases(purchases);
      }
   }

   private void handlePurchases(List<Purchase> purchases) {
      for (Purchase purchase : purchases) {
         // pending purchases are handled when Play reports them bought
         if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            continue;
         }
         // A purchase holding any product with a donation counter key is consumed as a whole. All
         // other products are recorded as bought.
         boolean consumable = false;
         for (String productId : purchase.getProducts()) {
            if (ProductPrices.donationCounterKey(productId) != null) {
               consumable = true;
            } else {
               PurchaseState state = PurchaseState.cache.getInstance();
               ArrayList bought = (ArrayList) state.boughtProducts;
               synchronized (bought) {
                  // Checked under the list's lock, so a product is added and saved only the first
                  // time, however often it is reported.
                  if (!bought.contains(productId)) {
                     bought.add(productId);
                     state.saveBoughtProducts();
                  }
               }
            }
            StoreListener listener = this.listener;
            if (listener != null) {
               // Called for every product each time it is reported, including products already
               // recorded.
               listener.onPurchased(productId);
            }
         }
         BillingClient connection = this.connection;
         if (connection == null || !connection.isReady()) {
            // Without a ready connection, the consume or acknowledge step is skipped for now; a
            // later purchase query reports the purchase again.
            continue;
         }
         if (consumable) {
            // Example: a purchase of a donation id is consumed so it can be bought again, while a
            // purchase of a pack id is acknowledged once and then left alone. Both results are
            // ignored.
            connection.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                    (billingResult, token) -> { });
         } else if (!purchase.isAcknowledged()) {
            connection.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken()).build(), billingResult -> { });
         }
      }
   }
}
