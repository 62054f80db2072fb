/*
 * Suspend block that reveals three store preview images after loading. For stickers, frames and
 * filters in turn, it makes the preview view visible, hides its progress indicator and shows the
 * bitmap if one is usable. invoke builds a fresh instance through create and runs it at once. The
 * captured screen and bitmaps pass unchanged into each copy.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ImagePreviewUpdater extends SuspendLambda implements Function2<Object, Object, Object> {

    public final StoreScreen store;
    public final Bitmap stickersBitmap;
    public final Bitmap framesBitmap;
    public final Bitmap filtersBitmap;

    public ImagePreviewUpdater(StoreScreen store, Bitmap stickersBitmap, Bitmap framesBitmap, Bitmap filtersBitmap, Continuation continuation) {
        // Arity 2 matches the Function2 interface this lambda implements.
        super(2, continuation);
        this.store = store;
        this.stickersBitmap = stickersBitmap;
        this.framesBitmap = framesBitmap;
        this.filtersBitmap = filtersBitmap;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        // The body ignores its input, so Unit is passed as the initial result.
        return ((ImagePreviewUpdater) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Continuation create(Object scope, Continuation continuation) {
        return new ImagePreviewUpdater(this.store, this.stickersBitmap, this.framesBitmap, this.filtersBitmap, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the resumed value carries a failure, before any view is touched.
        ResultKt.throwOnFailure(result);
        ScreenStoreBinding storeBinding = this.store.binding;
        // The preview is shown and its spinner hidden even when no bitmap arrives, so loading ends
        // either way.
        storeBinding.preview.stickersPreview.setVisibility(View.VISIBLE);
        storeBinding.preview.progressLoadingStickers.setVisibility(View.GONE);
        // A null or recycled bitmap leaves the view's previous image, because drawing a recycled
        // bitmap throws.
        if (stickersBitmap != null && !stickersBitmap.isRecycled()) {
            ((ImageView) storeBinding.preview.stickersPreview).setImageBitmap(stickersBitmap);
        }
        storeBinding.preview.framesPreview.setVisibility(View.VISIBLE);
        storeBinding.preview.progressLoadingFrames.setVisibility(View.GONE);
        if (framesBitmap != null && !framesBitmap.isRecycled()) {
            ((ImageView) storeBinding.preview.framesPreview).setImageBitmap(framesBitmap);
        }
        storeBinding.preview.filtersPreview.setVisibility(View.VISIBLE);
        storeBinding.preview.progressLoadingFilters.setVisibility(View.GONE);
        if (filtersBitmap != null && !filtersBitmap.isRecycled()) {
            ((ImageView) storeBinding.preview.filtersPreview).setImageBitmap(filtersBitmap);
        }
        return Unit.INSTANCE;
    }
}
