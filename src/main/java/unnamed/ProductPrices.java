package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Product ids of the store and the price texts shown until Google Play answers with its own.
 */
public final class ProductPrices {
   // Premium plans: the ids ProfileScreen names (it shows the highest one bought)
   public static final String PREMIUM_WEEKLY = "sub_unlimited_weekly";
   public static final String PREMIUM_YEARLY = "sub_unlimited_yearly";
   public static final String PREMIUM_ONE_TIME = "unlimited_one_time";

   // Donations, bought again and again: each one counts under its PREF_DONATE_* key. The code names no id;
   // these follow those keys and the btn_donate_* buttons.
   public static final String DONATE_1_DOLLAR = "donate_1_dollar";
   public static final String DONATE_5_DOLLARS = "donate_5_dollars";
   public static final String DONATE_10_DOLLARS = "donate_10_dollars";
   public static final String DONATE_20_DOLLARS = "donate_20_dollars";

   // Store packs of the editor. The code names no id; these follow EditorPurchases' flags and the
   // btn_store_buy_* buttons.
   public static final String PACK_COLOR_FILTERS = "pack_color_filters";
   public static final String PACK_FRAMES = "pack_frames";
   public static final String PACK_STICKERS = "pack_stickers";

   /**
    * Default price text per product id: a donation's is its amount; the code names no price for the plans and
    * packs, so theirs are placeholders.
    */
   public static final Map<String, String> DEFAULTS;

   static {
      HashMap<String, String> prices = new HashMap<>();
      prices.put(PREMIUM_WEEKLY, "$1.99");
      prices.put(PREMIUM_YEARLY, "$19.99");
      prices.put(PREMIUM_ONE_TIME, "$29.99");
      prices.put(DONATE_1_DOLLAR, "$1");
      prices.put(DONATE_5_DOLLARS, "$5");
      prices.put(DONATE_10_DOLLARS, "$10");
      prices.put(DONATE_20_DOLLARS, "$20");
      prices.put(PACK_COLOR_FILTERS, "$0.99");
      prices.put(PACK_FRAMES, "$0.99");
      prices.put(PACK_STICKERS, "$0.99");
      DEFAULTS = Collections.unmodifiableMap(prices);
   }

   private ProductPrices() {
   }

   public static boolean isPremiumPlan(String productId) {
      return PREMIUM_WEEKLY.equals(productId) || PREMIUM_YEARLY.equals(productId)
              || PREMIUM_ONE_TIME.equals(productId);
   }

   public static boolean isSubscription(String productId) {
      return PREMIUM_WEEKLY.equals(productId) || PREMIUM_YEARLY.equals(productId);
   }

   public static boolean isPack(String productId) {
      return PACK_COLOR_FILTERS.equals(productId) || PACK_FRAMES.equals(productId)
              || PACK_STICKERS.equals(productId);
   }

   /**
    * The counter key of a donation, or null for any other product.
    */
   public static String donationCounterKey(String productId) {
      if (DONATE_1_DOLLAR.equals(productId)) {
         return "PREF_DONATE_1_DOLLAR_COUNT";
      }
      if (DONATE_5_DOLLARS.equals(productId)) {
         return "PREF_DONATE_5_DOLLARS_COUNT";
      }
      if (DONATE_10_DOLLARS.equals(productId)) {
         return "PREF_DONATE_10_DOLLARS_COUNT";
      }
      if (DONATE_20_DOLLARS.equals(productId)) {
         return "PREF_DONATE_20_DOLLARS_COUNT";
      }
      return null;
   }
}
