/*
 * Packs several suspend lambdas into one class: create copies the captured values into a fresh
 * instance for a given completion, invoke runs create and then invokeSuspend, and invokeSuspend
 * dispatches on caseId and resumes at label. Each branch stores its next label before calling a
 * suspending function. If that call returns COROUTINE_SUSPENDED and later resumes this
 * continuation, invokeSuspend re-enters at the matching step with the result. Branches 1 and 3
 * switch threads through runWithContext: branch 1 decodes a bitmap on Dispatchers.IO, and branch 3
 * hands three decoded previews to Main. Branch 4 drains a channel into a consumer until a shared
 * counter reaches zero.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package unnamed

import android.content.res.Resources
import android.graphics.Bitmap
import android.net.Uri

import albetra.hackers_geeks.avatarsmaker.R

import com.google.android.material.imageview.ShapeableImageView

import java.util.concurrent.atomic.AtomicInteger

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda

import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ClosedReceiveChannelException
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

/**
 * Runs block (a suspend CoroutineScope.() -> T) in context and hands its result to continuation, as the compiled
 * withContext call inside a state machine does.
 */
private fun runWithContext(continuation: Continuation<Any?>, context: CoroutineContext, block: Any): Any? =
    suspend { withContext(context, block as suspend CoroutineScope.() -> Any?) }
        .startCoroutineUninterceptedOrReturn(continuation)

/**
 * Coroutine body shared by several suspend lambdas; [caseId] selects which one runs.
 */
class PreviewLoaderContinuation : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Selects the body that invokeSuspend runs: 0 to 6 pick their own branch, and every other value runs the
     * final branch. The two-argument constructor always sets 5.
     */
    val caseId: Int
    // Captured value whose type depends on caseId: a List for 0, a String for 1 and the final
    // branch, a Uri for 2, a StoreScreen for 3, the ys1 instance for 4, the block for 5 and the lt
    // request for 6. It never changes after construction, while second holds the paired value and
    // is rewritten by cases 0 and 4.
    val first: Any?
    var second: Any? = null
    /**
     * Resumption point: 0 before the first run, then 1 or 2 after a suspension. Any other value
     * throws IllegalStateException in every branch except the final one.
     */
    var label: Int = 0

    /**
     * Each call builds a fresh instance through create, so label and second never carry over from an
     * earlier run.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Starts with Result.success(Unit) because nothing has been delivered yet; p2 must be a
        // Continuation or the cast throws ClassCastException.
        return (create(p1, p2 as Continuation<*>) as PreviewLoaderContinuation).invokeSuspend(Result.success(Unit))
    }

    // Used for case 5: first is the suspend block and second its argument, and super receives
    // arity 2 with the completion to resume when the body finishes.
    constructor(
        first: Function2<Any?, Any?, Any?>,
        second: Any?,
        completion: Continuation<*>?,
    ) : super(2, completion as Continuation<Any?>?) {
        this.caseId = 5
        this.first = first
        this.second = second
    }

    // Leaves second null; create fills it afterwards for case 0, and case 4 uses it only to hold
    // the consumer across a suspension.
    constructor(
        first: Any?,
        completion: Continuation<*>?,
        caseId: Int,
    ) : super(2, completion as Continuation<Any?>?) {
        this.caseId = caseId
        this.first = first
    }

    // The parameter order puts second before first, so create passes the holder, b30, Resources,
    // wk0 or SuspendStringCall ahead of the value stored in first.
    constructor(
        second: Any?,
        first: Any?,
        completion: Continuation<*>?,
        caseId: Int,
    ) : super(2, completion as Continuation<Any?>?) {
        this.caseId = caseId
        this.second = second
        this.first = first
    }


    /**
     * Copies this body for a new completion with the same caseId. For case 0, value goes into
     * second, where invokeSuspend reads it as ah0. Any caseId outside 0 to 6 is rebuilt as 7.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Each branch casts the captured values back to their expected types, so an instance whose
        // first or second holds another type fails here with ClassCastException rather than inside
        // invokeSuspend.
        return when (caseId) {
            0 -> {
                val continuation = PreviewLoaderContinuation(first as List<*>, completion, 0)
                continuation.second = value
                continuation
            }
            1-> {
                PreviewLoaderContinuation(second as ImagePreviewHolder,
                    first as String,
                    completion,
                    1)
            }
            2 -> {
                PreviewLoaderContinuation(second as b30,
                    first as Uri,
                    completion,
                    2)
            }
            3 -> {
                PreviewLoaderContinuation(second as Resources,
                    first as StoreScreen,
                    completion,
                    3)
            }
            4-> {
                PreviewLoaderContinuation(first as ys1,
                    completion,
                    4)
            }
            5->{
                // Second passes through uncast, so any argument, including null, is kept for the
                // block.
                PreviewLoaderContinuation(first as Function2<Any?, Any?, Any?>,second,completion)
            }
            6->{
                PreviewLoaderContinuation(second as wk0,
                    first as lt,
                    completion,
                    6)
            }
            else -> {
                // An unknown caseId such as 9 becomes 7 here, which invokeSuspend still routes to
                // its final branch.
                PreviewLoaderContinuation(second as SuspendStringCall, first as String, completion, 7)
            }

        }
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Branches that run to the end without suspending return Unit from this default.
        var outcome: Any? = Unit
        val suspended = COROUTINE_SUSPENDED

        // Dispatch on caseId comes before label, so each body keeps its own numbering of resume
        // points.
        when (caseId) {

            0->{
                when (label) {
                    0 -> {
                        // Rethrows a failure delivered by the caller before any work starts; the
                        // same call at label 1 rethrows a failure from the awaited suspending
                        // call.
                        result.getOrThrow()
                        val api = second as ah0
                        val migrations = e22.g
                        val list = first as List<*>
                        // Set before the call so that a later resume re-enters at label 1 and only
                        // checks the result; if d returns anything but COROUTINE_SUSPENDED, that
                        // value is dropped and Unit is returned.
                        label = 1
                        if (migrations.d(list, api, this) === suspended) {
                            outcome = suspended
                        }
                    }
                    1 -> {
                        result.getOrThrow()
                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                }
                return outcome
            }
            1->{
                val holder = second as ImagePreviewHolder
                val decoded: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val context = Dispatchers.IO
                        // Decoding for the string in first runs inside withContext on
                        // Dispatchers.IO, so it stays off the calling thread.
                        val task = BitmapDecodeTask(holder, first as String, null)
                        label = 1
                        decoded = runWithContext(this, context, task)
                        // On suspension the method returns, and the bitmap then arrives through
                        // result at label 1.
                        if (decoded === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        result.getOrThrow()
                        decoded = result.getOrThrow()
                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Both paths meet here with the task's value; the cast throws if it is null or not
                // a Bitmap.
                val bitmap = decoded as Bitmap
                (holder.binding.imageView as ShapeableImageView).setImageBitmap(
                    bitmap
                )
                return outcome
            }
            2->{
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // Q is called on the a of the b30 with the Uri, and its return value
                        // matters only when it signals suspension.
                        val manager = (second as b30).a
                        val uri = first as Uri
                        label = 1
                        if (manager.Q(uri, this) === suspended) {
                            outcome = suspended
                        }
                    }
                    1 -> {
                        result.getOrThrow()
                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                }
                return outcome
            }
            3->{
                val resources = second as Resources
                when (label) {
                    0-> {
                        result.getOrThrow()
                        // Each preview is sampled toward half the screen in each direction, for
                        // example 540 by 1170 on a 1080 by 2340 screen. All three decodes run on
                        // the thread that invoked this body, before any dispatcher switch.
                        val stickersPreview = BitmapUtils.decodeSampledBitmap(
                            resources,
                            R.drawable.preview_stickers,
                            PopupHelper.getScreenWidth() / 2,
                            PopupHelper.getScreenHeight() / 2
                        )
                        val framesPreview = BitmapUtils.decodeSampledBitmap(
                            resources,
                            R.drawable.preview_frames,
                            PopupHelper.getScreenWidth() / 2,
                            PopupHelper.getScreenHeight() / 2
                        )
                        val filtersPreview = BitmapUtils.decodeSampledBitmap(
                            resources,
                            R.drawable.preview_filters,
                            PopupHelper.getScreenWidth() / 2,
                            PopupHelper.getScreenHeight() / 2
                        )
                        // Only the hand-off of the three bitmaps to the StoreScreen runs on
                        // Dispatchers.Main, where Android view updates belong.
                        val context = Dispatchers.Main
                        val updater = ImagePreviewUpdater(first as StoreScreen,stickersPreview,framesPreview,filtersPreview,null)
                        label= 1
                        if (runWithContext(this, context, updater) === suspended) {
                            outcome = suspended
                        }
                    }
                    1 -> {
                        result.getOrThrow()
                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                }
                return outcome
            }
            4->{
                // Receives queued messages and hands each to the consumer until none remain.
                val actor = first as ys1
                // Counts how many more elements to consume. Each consumed element decrements it,
                // and the body completes with Unit once it reaches zero, so a count of 3 stops
                // after the third consumer call.
                val remaining = actor.g as AtomicInteger
                val state = label
                // Label 1 means the receive suspended and result carries the element; label 2
                // means the consumer suspended and has now finished.
                if (state != 0) {
                    if (state != 1) {
                        if (state != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        result.getOrThrow()
                    } else {
                        // The consumer was parked in second before the receive suspended, because
                        // locals do not survive the return; second is cleared before the call.
                        val consumer: Function2<Any?, Any?, Any?> = second as Function2<Any?, Any?, Any?>
                        result.getOrThrow()
                        second = null
                        label = 2
                        if (consumer.invoke(result.getOrThrow(), this) === suspended) {
                            return suspended
                        }
                    }
                    if (remaining.decrementAndGet() == 0) {
                        return outcome
                    }
                } else {
                    result.getOrThrow()
                    // A first run with no remaining count fails at once rather than waiting on the
                    // channel.
                    if (remaining.get() <= 0) {
                        throw IllegalStateException("Check failed.")
                        return null
                    }
                }
                // Each pass first checks that the actor's scope is still active, so a cancelled
                // scope throws CancellationException instead of receiving more.
                while (true) {
                    (actor.h as CoroutineScope).coroutineContext.ensureActive()
                    val consumer: Function2<Any?, Any?, Any?> = actor.i as Function2<Any?, Any?, Any?>
                    val channel = actor.j as j9
                    // Consumer and label 1 are saved before receiving, because a suspended receive
                    // resumes this method at label 1 with the element as result.
                    second = consumer
                    label = 1
                    val receivers = j9.c
                    val headOffset = j9.k
                    var segment = x5.a.getObjectVolatile(channel, headOffset) as ta
                    while (true) {
                        val unsafe = x5.a
                        // Closure is checked before each index is claimed. It throws the stored
                        // cause, or ClosedReceiveChannelException when none was recorded.
                        if (channel.k(unsafe.getLongVolatile(channel, j9.n), true)) {
                            val closeCause = unsafe.getObjectVolatile(channel, j9.f) as Throwable?
                            throw closeCause ?: ClosedReceiveChannelException("Channel was closed")
                        }
                        // Each attempt claims a new index atomically, so concurrent receivers
                        // never share one; a skipped index is not retried.
                        val index = receivers.getAndIncrement(channel)
                        val segmentSize = l9.b
                        // The index splits into a segment id and a slot within it; with a segment
                        // size of 32, index 70 maps to segment 2, slot 6.
                        val segmentId = index / segmentSize
                        val slot = (index % segmentSize).toInt()
                        if (segment.d != segmentId) {
                            // When the cached segment does not carry this id, channel.d is asked
                            // for it, starting from the cached one; a null result restarts the
                            // loop and claims a fresh index.
                            val found = channel.d(segmentId, segment) ?: continue
                            segment = found
                        }
                        var element = channel.r(segment, slot, index, null)
                        val suspendMarker = l9.m
                        if (element === suspendMarker) {
                            throw IllegalStateException("unexpected")
                            return null
                        }
                        val failedMarker = l9.o
                        // An element equal to l9.o skips to the bottom of the loop and another
                        // index is claimed; any other element goes on to the consumer.
                        if (element !== failedMarker) {
                            if (element === l9.n) {
                                // No element yet: suspend until one is sent or the channel closes.
                                val cont = e22.o(intercepted())
                                try {
                                    val retried = channel.r(segment, slot, index, cont)
                                    if (retried === suspendMarker) {
                                        cont.a(segment, slot)
                                    } else if (retried === failedMarker) {
                                        if (index < channel.h()) {
                                            segment.a()
                                        }
                                        // The retry reloads the head segment and repeats the
                                        // claim-and-read cycle. Here each outcome completes cont
                                        // instead of returning, so the result reaches this body
                                        // through cont.s().
                                        var retrySegment = unsafe.getObjectVolatile(channel, headOffset) as ta
                                        while (true) {
                                            val retryUnsafe = x5.a
                                            if (channel.k(retryUnsafe.getLongVolatile(channel, j9.n), true)) {
                                                val closeCause = (retryUnsafe.getObjectVolatile(channel, j9.f) as Throwable?)
                                                    ?: ClosedReceiveChannelException("Channel was closed")
                                                // Closure during the retry completes cont
                                                // exceptionally with the stored cause, or with a
                                                // fresh ClosedReceiveChannelException, instead of
                                                // throwing here.
                                                cont.d(CompletedExceptionally(closeCause))
                                                break
                                            }
                                            val retryIndex = receivers.getAndIncrement(channel)
                                            val retrySegmentSize = l9.b
                                            val retrySegmentId = retryIndex / retrySegmentSize
                                            val retrySlot = (retryIndex % retrySegmentSize).toInt()
                                            val current: ta
                                            if (retrySegment.d != retrySegmentId) {
                                                current = channel.d(retrySegmentId, retrySegment) ?: continue
                                            } else {
                                                current = retrySegment
                                            }
                                            val retryElement = channel.r(current, retrySlot, retryIndex, cont)
                                            if (retryElement === l9.m) {
                                                cont.a(current, retrySlot)
                                                break
                                            }
                                            if (retryElement === l9.o) {
                                                if (retryIndex < channel.h()) {
                                                    current.a()
                                                }
                                                retrySegment = current
                                                continue
                                            }
                                            if (retryElement === l9.n) {
                                                throw IllegalStateException("unexpected")
                                            }
                                            current.a()
                                            cont.A(retryElement, null)
                                            break
                                        }
                                    } else {
                                        segment.a()
                                        cont.A(retried, null)
                                    }
                                } catch (e: Throwable) {
                                    // cont.z() is called before any exception raised while
                                    // registering propagates.
                                    cont.z()
                                    throw e
                                }
                                // cont.s() yields either the element or COROUTINE_SUSPENDED, and
                                // the next check turns the latter into a return.
                                element = cont.s()
                            } else {
                                segment.a()
                            }
                            if (element === suspended) {
                                return suspended
                            }
                            // Label 2 is stored before the consumer runs, so if the consumer
                            // suspends, the resume goes straight to the decrement without
                            // receiving again.
                            second = null
                            label = 2
                            if (consumer.invoke(element, this) === suspended) {
                                return suspended
                            }
                            if (remaining.decrementAndGet() == 0) {
                                return outcome
                            }
                            // After a consumed element the inner loop ends. The outer loop then
                            // checks cancellation again and rereads the consumer and channel from
                            // the actor.
                            break
                        }
                        // Reached only for l9.o; segment.a() runs only when the index is below
                        // channel.h().
                        if (index < channel.h()) {
                            segment.a()
                        }
                    }
                }
            }
            5->{
                val value: Any?
                when (label) {
                    0->{
                        result.getOrThrow()
                        val block = first as Function2<Any?, Any?, Any?>
                        val argument = second
                        label = 1
                        // Whatever the block returns, COROUTINE_SUSPENDED or a value, is returned
                        // unchanged; after a suspension the value arrives at label 1 and is passed
                        // through.
                        value = block.invoke(argument, this)
                    }
                    1->{
                        result.getOrThrow()
                        value = result.getOrThrow()
                    }
                    else->{
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        value = null
                    }
                }
                return value
            }
            6->{
                val topics: Any?
                when (label) {
                    0->{
                        result.getOrThrow()
                        val manager = (second as wk0).a
                        val request = first as lt
                        label = 1
                        // The result of G becomes this body's result, either directly or after
                        // resuming at label 1.
                        topics = manager.G(request, this)
                    }
                    1->{
                        result.getOrThrow()
                        topics = result.getOrThrow()
                    }
                    else->{
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        topics = null
                    }
                }
                return topics
            }
            else->{
                // Unlike the other branches, any nonzero label only rethrows a delivered failure
                // and returns Unit, so a repeated resume does not throw.
                val state = label
                result.getOrThrow()
                if (state == 0) {
                    val factory = second as SuspendStringCall
                    val text = first as String
                    label = 1
                    // handle receives the text and this continuation; a return value other than
                    // COROUTINE_SUSPENDED is discarded in favour of Unit.
                    if (factory.handle(text, this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
        }
    }
}
