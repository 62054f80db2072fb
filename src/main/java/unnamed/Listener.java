/*
 * Declares two callbacks: onLoad receives a zzcbv, and onResult receives a Request2.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzcbv;

public abstract interface Listener
{
  public abstract void onLoad(zzcbv paramzzcbv);
  
  public abstract void onResult(Request2 paramRequest2);
}
