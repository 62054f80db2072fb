/*
 * Copies AdChoices text and images out of a NativeAdChoicesContent once, in the constructor, and
 * the getters return those stored values. A RemoteException while reading the text is logged and
 * leaves the text empty. One while reading the images is logged and keeps the images added so far.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.internal.util.client.zzo;

import java.util.ArrayList;
import java.util.List;

public final class NativeAdChoicesInfo extends NativeAd.AdChoicesInfo {

    public final String text;
    public final ArrayList images = new ArrayList<>();

    public NativeAdChoicesInfo(NativeAdChoicesContent content) {
        super();

        String title;
        try {
            title = content.zza();
        } catch (RemoteException e) {
            zzo.zzg("", e);
            title = "";
        }
        text = title;

        try {
            ArrayList list = content.zzb();
            int size = list.size();
            int i = 0;
            while (i < size) {
                Object item = list.get(i);
                i++;
                NativeAdImageInterface image;
                // Each IBinder becomes an image: the local interface if it implements
                // NativeAdImageInterface, otherwise a NativeAdImageProxy around the binder. Items
                // that are not binders are skipped.
                if (item instanceof IBinder) {
                    IBinder iBinder = (IBinder) item;
                    IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
                    if (iInterface instanceof NativeAdImageInterface) {
                        image = (NativeAdImageInterface) iInterface;
                    } else {
                        image = new NativeAdImageProxy(iBinder);
                    }
                } else {
                    image = null;
                }
                if (image != null) {
                    images.add(new NativeAdImageWrapper(image));
                }
            }
        } catch (RemoteException e) {
            zzo.zzg("", e);
        }
    }

    @Override
    public final List getImages() {
        // Returns the stored list itself, so changes made by a caller show up in later calls.
        return images;
    }

    @Override
    public final CharSequence getText() {
        return text;
    }
}
