package unnamed;

import android.graphics.Bitmap;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * State of the image editor that outlives the activity's views: the edited image, the shown frame (a drawable
 * resource id), the frame picked but not applied yet and the last applied frame.
 */
public final class EditorViewModel extends ViewModel {
    public final MutableLiveData<Bitmap> image = new MutableLiveData<>();
    public final MutableLiveData<Integer> frame = new MutableLiveData<>();
    public Integer pendingFrame;
    public Integer savedFrame;
}
