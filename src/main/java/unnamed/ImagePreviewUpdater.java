package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class ImagePreviewUpdater extends SuspendBlock implements Function2Action {

    public final StoreScreen store;
    public final Bitmap frontBitmap;
    public final Bitmap middleBitmap;
    public final Bitmap backBitmap;

    public ImagePreviewUpdater(StoreScreen storeScreen, Bitmap bitmap, Bitmap bitmap2, Bitmap bitmap3, SuspendCallback continuation) {
        super(2, continuation);
        this.store = storeScreen;
        this.frontBitmap = bitmap;
        this.middleBitmap = bitmap2;
        this.backBitmap = bitmap3;
    }

    @Override // unnamed.Function2Action
    public final Object invoke(Object obj, Object obj2) {
        return ((ImagePreviewUpdater) createCoroutine((SuspendCallback) obj2, (ScopeHandle) obj)).resumeWithResult(UnitValue.INSTANCE);
    }

    @Override // unnamed.SuspendBlock
    public final SuspendCallback createCoroutine(SuspendCallback continuation, Object obj) {
        return new ImagePreviewUpdater(this.store, this.frontBitmap, this.middleBitmap, this.backBitmap, continuation);
    }

    @Override
    public final Object resumeWithResult(Object resultHandler) {
        ViewFinder.checkResult(resultHandler);
        StoreBinding storeBinding = this.store.binding;
        ((ImageView) ((PreviewBinding) storeBinding.preview).frontImage).setVisibility(0);
        ((LinearProgressIndicator) ((PreviewBinding) storeBinding.preview).frontProgress).setVisibility(8);
        Bitmap bitmap = this.frontBitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            ((ImageView) ((PreviewBinding) storeBinding.preview).frontImage).setImageBitmap(bitmap);
        }
        ((ImageView) ((PreviewBinding) storeBinding.preview).middleImage).setVisibility(0);
        ((LinearProgressIndicator) ((PreviewBinding) storeBinding.preview).middleProgress).setVisibility(8);
        Bitmap bitmap2 = this.middleBitmap;
        if (bitmap2 != null && !bitmap2.isRecycled()) {
            ((ImageView) ((PreviewBinding) storeBinding.preview).middleImage).setImageBitmap(bitmap2);
        }
        ((ImageView) ((PreviewBinding) storeBinding.preview).backImage).setVisibility(0);
        ((LinearProgressIndicator) ((PreviewBinding) storeBinding.preview).backProgress).setVisibility(8);
        Bitmap bitmap3 = this.backBitmap;
        if (bitmap3 != null && !bitmap3.isRecycled()) {
            ((ImageView) ((PreviewBinding) storeBinding.preview).backImage).setImageBitmap(bitmap3);
        }
        return UnitValue.INSTANCE;
    }
}
