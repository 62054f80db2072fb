/*
 * Fetches ad topics from the platform topics manager and converts each returned topic into a
 * TopicInfo list.
 */
package unnamed

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.GetTopicsResponse
import android.adservices.topics.TopicsManager
import kotlinx.coroutines.suspendCancellableCoroutine

abstract class TopicsSource(
    val topicsManager: TopicsManager,
) : DialogFactory() {

    /**
     * Ignores the query and always builds a request carrying only a fixed SDK name.
     */
    open fun buildRequest(request: TopicsQuery): GetTopicsRequest {
        return GetTopicsRequest.Builder()
            .setAdsSdkName("com.google.android.gms.ads")
            .build()
    }

    open suspend fun getTopics(request: TopicsQuery): TopicsResult {
        val platformRequest = buildRequest(request)
        // Suspends until the continuation wrapped by the receiver is resumed; the wait is
        // cancellable.
        val response = suspendCancellableCoroutine<GetTopicsResponse> { continuation ->
            topicsManager.getTopics(platformRequest, CallbackExecutor(1), ContinuationReceiver(continuation))
        }
        val topics = ArrayList<TopicInfo>()
        for (topic in response.topics) {
            val taxonomyVersion = topic.taxonomyVersion
            val modelVersion = topic.modelVersion
            val topicId = topic.topicId
            // Keeps the response order and passes the id first, then the taxonomy and model
            // versions.
            topics.add(TopicInfo(topicId, taxonomyVersion, modelVersion))
        }
        return TopicsResult(topics)
    }
}
