package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ImagePreviewUpdater extends SuspendLambda implements Function2<Object, Object, Object> {

    public final StoreScreen store;
    public final Bitmap frontBitmap;
    public final Bitmap middleBitmap;
    public final Bitmap backBitmap;

    public ImagePreviewUpdater(StoreScreen storeScreen, Bitmap bitmap, Bitmap bitmap2, Bitmap bitmap3, Continuation continuation) {
        super(2, continuation);
        this.store = storeScreen;
        this.frontBitmap = bitmap;
        this.middleBitmap = bitmap2;
        this.backBitmap = bitmap3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ImagePreviewUpdater) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        return new ImagePreviewUpdater(this.store, this.frontBitmap, this.middleBitmap, this.backBitmap, continuation);
    }

    @Override
    public final Object invokeSuspend(Object resultHandler) {
        ResultKt.throwOnFailure(resultHandler);
        ScreenStoreBinding storeBinding = this.store.binding;
        ((ImageView) ((PreviewBinding) storeBinding.preview).stickersPreview).setVisibility(0);
        ((LinearProgressIndicator) ((PreviewBinding) storeBinding.preview).progressLoadingStickers).setVisibility(8);
        Bitmap bitmap = this.frontBitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            ((ImageView) ((PreviewBinding) storeBinding.preview).stickersPreview).setImageBitmap(bitmap);
        }
        ((ImageView) ((PreviewBinding) storeBinding.preview).framesPreview).setVisibility(0);
        ((LinearProgressIndicator) ((PreviewBinding) storeBinding.preview).progressLoadingFrames).setVisibility(8);
        Bitmap bitmap2 = this.middleBitmap;
        if (bitmap2 != null && !bitmap2.isRecycled()) {
            ((ImageView) ((PreviewBinding) storeBinding.preview).framesPreview).setImageBitmap(bitmap2);
        }
        ((ImageView) ((PreviewBinding) storeBinding.preview).filtersPreview).setVisibility(0);
        ((LinearProgressIndicator) ((PreviewBinding) storeBinding.preview).progressLoadingFilters).setVisibility(8);
        Bitmap bitmap3 = this.backBitmap;
        if (bitmap3 != null && !bitmap3.isRecycled()) {
            ((ImageView) ((PreviewBinding) storeBinding.preview).filtersPreview).setImageBitmap(bitmap3);
        }
        return Unit.INSTANCE;
    }
}
