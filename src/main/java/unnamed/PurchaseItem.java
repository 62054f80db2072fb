package unnamed;

/**
 * What a watched rewarded ad pays (PurchaseManager.purchase).
 */
public enum PurchaseItem {
   /** two more empty gallery slots */
   ADD_GALLERY_SLOTS,
   /** every item of the current category unlocked */
   UNLOCK_ITEMS
}
