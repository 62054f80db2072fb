package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * State of the crop screen, kept by the activity: the crop request (null when no crop is open),
 * the wallpaper flag of that request and the picked aspect ratio.
 */
public final class CropViewModel extends ViewModel {

    public final MutableLiveData<CropRequest> request = new MutableLiveData<>();
    public final MutableLiveData<Boolean> forWallpaper = new MutableLiveData<>();
    public final MutableLiveData<CropRatio> cropRatio = new MutableLiveData<>();
}
