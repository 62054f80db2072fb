/*
 * Holds one untyped value whose meaning depends on kind, and serves many unrelated callback and
 * source interfaces by casting that value to the type each one needs. For example, the put methods
 * need SharedPreferences, the clip accessors need ContentInfo, writeTo and getLength need a File,
 * the ad callbacks need a MediationCallbackProxy and applyWindowInsets needs a DecorDelegate. Each
 * secondary constructor sets kind and value together, so callers must only use the members that
 * match that value. Any member whose cast does not match the stored value throws
 * ClassCastException. onSuccess, onFailure, deliver and toString branch on kind themselves, and
 * the companion keeps one shared kind-0 instance that wraps a SettingsStore.
 */
package unnamed

import android.content.ClipData
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.util.SparseIntArray
import android.view.ContentInfo
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets

import androidx.appcompat.widget.ViewUtils
import androidx.core.graphics.Insets

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdFormat
import com.google.android.gms.ads.internal.client.hsdp.IHsdpServiceCallback
import com.google.android.gms.ads.internal.client.zzba
import com.google.android.gms.ads.internal.util.client.zzo
import com.google.android.gms.ads.internal.zzt
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback
import com.google.android.gms.ads.nonagon.signalgeneration.zzap
import com.google.android.gms.ads.nonagon.signalgeneration.zzbc
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.internal.Preconditions
import com.google.android.material.bottomsheet.BottomSheetBehavior

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.OutputStream
import java.util.Objects
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference

import kotlin.coroutines.coroutineContext

// Multipurpose holder: what value holds and which members apply depend on kind.
class PrefsStore(@JvmField val kind: Int, @JvmField var value: Any?) : ContentInfoSource, ContentPayload, FutureListener, InsetsListener,
    SourceProvider, ConnectionFailureListener, ValueSink, EventSink, OverlayCallback, LoadCallback,
    InitializationCompleteCallback, MediationRewardedAdCallback, ReferenceHolder {

    companion object {
        @JvmField
        var instance: PrefsStore? = null

        /**
         * Locks on the class object, the same lock that setPaidOption takes. Only the first
         * caller's context builds the instance; later contexts are ignored.
         */
        @JvmStatic
        fun getInstance(context: Context): PrefsStore = synchronized(PrefsStore::class.java) {
            instance ?: PrefsStore(context).also { instance = it }
        }
    }

    /**
     * Kind 13 starts with an empty CopyOnWriteArrayList; every other kind passed here starts with
     * an empty SparseIntArray.
     */
    constructor(kind: Int) : this(kind, if (kind == 13) CopyOnWriteArrayList<Any>() else SparseIntArray())

    /**
     * The middle argument is dropped; only kind and value are kept.
     */
    constructor(kind: Int, ignored: Any?, value: Any?) : this(kind, value)

    /**
     * Kind 9. The cast runs at construction, so a component that is not a Component fails here
     * rather than later.
     */
    constructor(holder: ComponentHolder) : this(9, holder.component as Component)

    /**
     * Kind 0 wraps the shared SettingsStore, creating it with 26 and publishing it on first use.
     * This lookup takes no lock of its own; getInstance reaches it under the class lock.
     */
    constructor(context: Context) : this(0, SettingsStore.instance ?: SettingsStore(context, 26).also { SettingsStore.instance = it })

    /**
     * The value starts as null because HandlerExecutor needs this, which cannot be passed into the
     * primary constructor call. The body fills it in, and postResponse relies on it.
     */
    constructor(handler: Handler) : this(17, null) {
        value = HandlerExecutor(this, handler)
    }

    /**
     * Kind 21. A null host throws NullPointerException here instead of failing later in
     * onAdLoaded.
     */
    constructor(host: AdListenerHost) : this(21, Objects.requireNonNull(host))

    /**
     * Kind 8 wraps private preferences named by name, which putString, putBoolean and putInt write
     * to.
     */
    constructor(context: Context, name: String) : this(8, context.getSharedPreferences(name, Context.MODE_PRIVATE))

    constructor(contentInfo: ContentInfo) : this(4, contentInfo)

    /**
     * Kind 3. The ObserverHandle is built with this and not kept, so any effect it has comes from
     * its constructor.
     */
    constructor(behavior: BottomSheetBehavior<*>) : this(3, behavior) {
        ObserverHandle(2, this)
    }

    /**
     * Each put opens its own editor and calls apply, which updates memory at once and writes to
     * disk in the background. Several puts therefore make several separate commits.
     */
    fun putString(key: String, value: String) {
        val prefs = this.value as SharedPreferences
        prefs.edit().putString(key, value).apply()
    }

    fun putBoolean(key: String, value: Boolean) {
        val prefs = this.value as SharedPreferences
        prefs.edit().putBoolean(key, value).apply()
    }

    /**
     * The value comes before the key here, unlike putString and putBoolean.
     */
    fun putInt(value: Int, key: String) {
        val prefs = this.value as SharedPreferences
        prefs.edit().putInt(key, value).apply()
    }

    override fun getClipData(): ClipData = (value as ContentInfo).clip

    override fun getFlags2(): Int = (value as ContentInfo).flags

    override fun getSource3(): Int = (value as ContentInfo).source

    override fun getContentInfo(): ContentInfo = value as ContentInfo

    /**
     * Fixed type for the File payload, whatever the file holds.
     */
    override fun getContentType(): String = "application/octet-stream"

    /**
     * Only the input stream opened on the File is closed, even when copying fails. The caller's
     * stream stays open, and an IOException propagates.
     */
    @Throws(IOException::class)
    override fun writeTo(stream: OutputStream) {
        FileInputStream(value as File).use { input ->
            Utils.copy(input, stream)
        }
    }

    /**
     * Shares the class lock with getInstance. Turning the option off also removes the four related
     * creation-time and id keys. Turning it on leaves any existing keys untouched.
     */
    fun setPaidOption(value: Boolean) = synchronized(PrefsStore::class.java) {
        val settings = this.value as SettingsStore
        settings.putBoolean("paidv2_publisher_option", value)
        if (!value) {
            settings.remove("paidv2_creation_time")
            settings.remove("paidv2_id")
            settings.remove("vendor_scoped_gpid_v2_id")
            settings.remove("vendor_scoped_gpid_v2_creation_time")
        }
        // The synchronized block needs an explicit Unit result.
        Unit
    }

    /**
     * File.length gives 0 for a file that does not exist.
     */
    override fun getLength(): Long = (value as File).length()

    /**
     * Only a NullPointerException becomes a failed future; any other exception propagates to the
     * caller.
     */
    override fun getSource2(): ResultFuture {
        val zzap = value as zzap
        return try {
            zzap.f1(zzap.g, null, AdFormat.BANNER.name, null, null, Bundle()).zza()
        } catch (e: NullPointerException) {
            Utils.failedFuture(e)
        }
    }

    /**
     * Replaces whatever item was set before, so the last write wins.
     */
    override fun accept(item: PendingValue) {
        (value as AtomicReference<Any?>).set(item)
    }

    /**
     * Kind 16 dispatches the signals to the listener group while holding that group's lock. Kind
     * 25 completes the reporter with true. Other kinds expect a list whose first element is a
     * DisplaySession, which is run on the tracker's executor. For example, an empty list throws
     * IndexOutOfBoundsException, which is caught, and the error is passed on only if the flag is
     * true.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            16 -> {
                val listeners: ListenerGroup = value as SignalListeners
                val signals = result as zzbc
                synchronized(listeners) {
                    listeners.dispatch(ListenerAction(29, signals))
                }
            }
            25 -> (value as RequestTracker).reporter.onComplete(true)
            else -> {
                val list = result as List<*>
                var error: RuntimeException? = null
                try {
                    // A null first element returns without doing anything. A non-null element of
                    // another type throws ClassCastException, which is handled below.
                    val session = list[0] as DisplaySession? ?: return
                    val tracker = value as DisplayTracker
                    tracker.executor.execute(SessionTask(session, 5))
                    return
                } catch (e: IndexOutOfBoundsException) {
                    error = e
                } catch (e: ClassCastException) {
                    error = e
                }
                val flag = AdFlags.omidDisplayLogging
                // Reached only when the list lookup or a cast failed. The flag gates whether the
                // error is passed on.
                if (zzba.zzc().a(flag) as Boolean) {
                    zzt.zzh().d("omid native display exp", error)
                }
            }
        }
    }

    /**
     * Mirrors onSuccess. Kind 16 dispatches a FailureAction with the message, which can be null.
     * Kind 25 completes with false. Other kinds pass the error on only when the same flag is set.
     */
    override fun onFailure(error: Throwable) {
        when (kind) {
            16 -> {
                val listeners: ListenerGroup = value as SignalListeners
                val message = error.message
                synchronized(listeners) {
                    listeners.dispatch(FailureAction(message, 7))
                }
            }
            25 -> (value as RequestTracker).reporter.onComplete(false)
            else -> {
                val flag = AdFlags.omidDisplayLogging
                if (zzba.zzc().a(flag) as Boolean) {
                    zzt.zzh().d("omid native display exp", error)
                }
            }
        }
    }

    // Runs the stored block against a collector that is released afterwards, even on failure.
    suspend fun collect(collector: Collector) {
        // Wraps the collector together with the calling coroutine's context before the block sees
        // it.
        val safeCollector = CheckedCollector(collector, coroutineContext)
        try {
            (value as CollectBlock).run(safeCollector)
        } finally {
            safeCollector.release()
        }
    }

    /**
     * The ConnectionResult is ignored. The failure always carries the same fixed message.
     */
    override fun onConnectionFailed(result: ConnectionResult) {
        val e = RuntimeException("Connection failed.")
        (value as SettableResult).setFailure(e)
    }

    /**
     * The request is marked delivered and tagged before the task is posted, so both are already
     * set when the task runs on the handler's thread. This needs the kind-17 instance, and a null
     * callback is passed through unchanged.
     */
    fun postResponse(request: VolleyRequest, response: ParsedResponse, callback: DeliveryCallback?) {
        request.markDelivered()
        request.addMarker("post-response")
        val task = DeliveryTask(2, request, response, callback)
        (value as HandlerExecutor).handler.post(task)
    }

    /**
     * Reads kind and value once into locals. Kind 26 reports a show failure with code 12, using
     * "Internal show error." when the message is null. Every other kind hands the value to the
     * target as an AdEvent.
     */
    override fun deliver(target: Any?) {
        val kind = this.kind
        val value = this.value
        when (kind) {
            26 -> {
                val listener = target as ShowListener
                val message = (value as ShowFailure).message
                listener.onShowFailed(AdErrors.create(12, message ?: "Internal show error.", null))
            }
            else -> (target as EventTarget).handle(value as AdEvent)
        }
    }

    /**
     * checkMainThread throws when called off the main thread. A RemoteException from the proxy is
     * caught and handed to zzo.zzl, so the adapter's call never fails because of it. The callbacks
     * below follow the same pattern.
     */
    override fun reportAdImpression() {
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.")
        zzo.zzd("Adapter called reportAdImpression.")
        try {
            (value as MediationCallbackProxy).notifyImpression()
        } catch (e: RemoteException) {
            zzo.zzl("#007 Could not call remote method.", e)
        }
    }

    override fun reportAdClicked() {
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.")
        zzo.zzd("Adapter called reportAdClicked.")
        try {
            (value as MediationCallbackProxy).notifyClicked()
        } catch (e: RemoteException) {
            zzo.zzl("#007 Could not call remote method.", e)
        }
    }

    override fun onAdOpened() {
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.")
        zzo.zzd("Adapter called onAdOpened.")
        try {
            (value as MediationCallbackProxy).notifyAdOpened()
        } catch (e: RemoteException) {
            zzo.zzl("#007 Could not call remote method.", e)
        }
    }

    override fun onAdClosed() {
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.")
        zzo.zzd("Adapter called onAdClosed.")
        try {
            (value as MediationCallbackProxy).notifyAdClosed()
        } catch (e: RemoteException) {
            zzo.zzl("#007 Could not call remote method.", e)
        }
    }

    override fun onVideoStart() {
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.")
        zzo.zzd("Adapter called onVideoStart.")
        try {
            (value as MediationCallbackProxy).notifyVideoStarted()
        } catch (e: RemoteException) {
            zzo.zzl("#007 Could not call remote method.", e)
        }
    }

    override fun onVideoComplete() {
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.")
        zzo.zzd("Adapter called onVideoComplete.")
        try {
            (value as MediationCallbackProxy).notifyVideoCompleted()
        } catch (e: RemoteException) {
            zzo.zzl("#007 Could not call remote method.", e)
        }
    }

    /**
     * Wraps the reward in a RewardItemParcel. The no-argument overload below notifies without an
     * item.
     */
    override fun onUserEarnedReward(rewardItem: RewardItem) {
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.")
        zzo.zzd("Adapter called onUserEarnedReward.")
        try {
            (value as MediationCallbackProxy).notifyReward(RewardItemParcel(rewardItem))
        } catch (e: RemoteException) {
            zzo.zzl("#007 Could not call remote method.", e)
        }
    }

    override fun onUserEarnedReward() {
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.")
        zzo.zzd("Adapter called onUserEarnedReward.")
        try {
            (value as MediationCallbackProxy).notifyRewardEarned()
        } catch (e: RemoteException) {
            zzo.zzl("#007 Could not call remote method.", e)
        }
    }

    /**
     * Unlike the ad callbacks, this one has no main-thread check.
     */
    override fun onInitializationSucceeded() {
        try {
            (value as InitCallbackProxy).notifyInitSucceeded()
        } catch (e: RemoteException) {
            zzo.zzg("", e)
        }
    }

    override fun onInitializationFailed(message: String) {
        try {
            (value as InitCallbackProxy).notifyInitFailed(message)
        } catch (e: RemoteException) {
            zzo.zzg("", e)
        }
    }

    /**
     * Code, message and domain are put into one text before the error is forwarded.
     */
    override fun onAdFailedToShow(adError: AdError) {
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.")
        zzo.zzd("Adapter called onAdFailedToShow.")
        val code = adError.code
        val message = adError.message
        val domain = adError.domain
        zzo.zzi("Mediation ad failed to show: Error Code = $code. Error Message = $message Error Domain = $domain")
        try {
            (value as MediationCallbackProxy).notifyShowFailed(adError.zza())
        } catch (e: RemoteException) {
            zzo.zzl("#007 Could not call remote method.", e)
        }
    }

    /**
     * There is no try here, so any exception from the listener propagates.
     */
    override fun onAdLoaded() {
        (value as AdListenerHost).listener.onLoaded()
    }

    /**
     * A null value makes this a no-op. onShown and onError behave the same way.
     */
    override fun onDismissed(bundle: Bundle) {
        val hsdpServiceCallback = value as IHsdpServiceCallback? ?: return
        try {
            hsdpServiceCallback.onDismissed(bundle)
        } catch (e: RemoteException) {
            zzo.zzg("RemoteException in onDismissed", e)
        }
    }

    override fun onShown(bundle: Bundle) {
        val hsdpServiceCallback = value as IHsdpServiceCallback? ?: return
        try {
            hsdpServiceCallback.onShown(bundle)
        } catch (e: RemoteException) {
            zzo.zzg("RemoteException in onShown", e)
        }
    }

    override fun onError(bundle: Bundle) {
        val hsdpServiceCallback = value as IHsdpServiceCallback? ?: return
        try {
            hsdpServiceCallback.onError(bundle)
        } catch (e: RemoteException) {
            zzo.zzg("RemoteException in onError", e)
        }
    }

    /**
     * Recomputes the bar view's side margins and padding while it is shown. When the top inset
     * changes, it rebuilds the insets, and then lets v apply the native insets. For example, with
     * system insets (48, 60, 0, 0), insetsOf(2).left at 48, a fitRect.left of 0 and no overlay
     * mode, leftMargin becomes 48, left padding becomes 0, and the top inset goes from 60 to 0,
     * which forces a rebuild.
     */
    override fun applyWindowInsets(v: View, insets: InsetsCompat): InsetsCompat {
        var result = insets
        val impl = insets.impl
        val oldTopInset = impl.systemWindowInsets().top
        val delegate = value as DecorDelegate
        var newTopInset = impl.systemWindowInsets().top

        // Adjusts the bar view's margins and padding to the current insets while it is shown
        val barView = delegate.barView
        if (barView != null && barView.layoutParams is ViewGroup.MarginLayoutParams) {
            val layoutParams = delegate.barView.layoutParams as ViewGroup.MarginLayoutParams
            val shown = delegate.barView.isShown
            var shouldRequestLayout = false
            if (shown) {
                // Both rects are created together on the first shown pass and reused afterwards,
                // so fitRect is non-null whenever tempRect is.
                if (delegate.tempRect == null) {
                    delegate.tempRect = Rect()
                    delegate.tempRect2 = Rect()
                }
                val rectInputs = delegate.tempRect
                val fitRect = delegate.tempRect2

                rectInputs.set(
                    impl.systemWindowInsets().left,
                    impl.systemWindowInsets().top,
                    impl.systemWindowInsets().right,
                    impl.systemWindowInsets().bottom
                )

                val navigationInsets = impl.insetsOf(2)
                // Writes its result into fitRect, which the next lines subtract from insetsOf(2).
                ViewUtils.computeFitSystemWindows(delegate.decorView, rectInputs, fitRect)

                val leftAdjust = fitRect.left
                val topAdjust = fitRect.top
                val rightAdjust = fitRect.right
                val bottomAdjust = fitRect.bottom

                // Clamping at 0 keeps the margins from going negative. For example, 40 minus 50
                // gives 0, not -10.
                val transferred = Insets.of(
                    Math.max(0, navigationInsets.left - leftAdjust),
                    Math.max(0, navigationInsets.top - topAdjust),
                    Math.max(0, navigationInsets.right - rightAdjust),
                    Math.max(0, navigationInsets.bottom - bottomAdjust)
                )

                val rightMargin = transferred.right
                val leftMargin = transferred.left
                // The layout params are reassigned only when a margin actually changed, because
                // setting them requests a new layout.
                if (layoutParams.leftMargin == leftMargin && layoutParams.rightMargin == rightMargin) {
                    shouldRequestLayout = false
                } else {
                    layoutParams.leftMargin = leftMargin
                    layoutParams.rightMargin = rightMargin
                    shouldRequestLayout = true
                }

                // The side padding is the system inset minus the margin just taken, and the bottom
                // padding is always 0.
                delegate.barView.setPaddingForInsets(
                    rectInputs.left - leftMargin,
                    rectInputs.top,
                    rectInputs.right - rightMargin,
                    0
                )

                // Outside overlay mode, a positive top inset is consumed here and goes no further.
                if (!delegate.overlayMode && rectInputs.top > 0) {
                    newTopInset = 0
                }
            }
            if (shouldRequestLayout) {
                delegate.barView.layoutParams = layoutParams
            }
        }

        // When the top is unchanged, the incoming insets object is kept as it is.
        if (oldTopInset != newTopInset) {
            val newLeftInset = impl.systemWindowInsets().left
            val newRightInset = impl.systemWindowInsets().right
            val newBottomInset = impl.systemWindowInsets().bottom
            val sdk = Build.VERSION.SDK_INT

            // Picks the builder for the highest SDK threshold met. For example, SDK 33 uses
            // InsetsBuilder31 and SDK 28 uses the legacy builder.
            val viewCompatInsets: InsetsBuilder = if (sdk >= 36) {
                InsetsBuilder36(result)
            } else if (sdk >= 35) {
                InsetsBuilder35(result)
            } else if (sdk >= 34) {
                InsetsBuilder34(result)
            } else if (sdk >= 31) {
                InsetsBuilder31(result)
            } else if (sdk >= 30) {
                InsetsBuilder30(result)
            } else if (sdk >= 29) {
                InsetsBuilder29(result)
            } else {
                InsetsBuilderLegacy(result)
            }

            viewCompatInsets.setSystemWindowInsets(Insets.of(newLeftInset, newTopInset, newRightInset, newBottomInset))
            result = viewCompatInsets.build()
        }

        // Propagate to wrapped native insets
        val internalInsets: WindowInsets? = result.toPlatform()
        // When there is no platform form, the compat result is returned without consulting v.
        if (internalInsets != null) {
            val newN = v.onApplyWindowInsets(internalInsets)
            // The comparison uses equals, so the result is rewrapped only when v returns insets
            // with different content.
            if (newN != internalInsets) {
                return InsetsCompat.fromPlatform(newN, v)
            }
        }
        return result
    }

    override fun toString(): String {
        // Only kind 4 holds a ContentInfo, so every other kind uses the default text.
        if (kind != 4) return super.toString()
        return "ContentInfoCompat{${value as ContentInfo}}"
    }
}
