/*
 * Fetches ad topics from the platform TopicsManager. getTopics hands off to fetchTopics, which
 * builds a request and suspends until the manager answers through its callback. It then turns each
 * returned topic into a TopicEntry inside a TopicsResult.
 */
package unnamed

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.GetTopicsResponse
import android.adservices.topics.TopicsManager
import kotlinx.coroutines.suspendCancellableCoroutine

abstract class TopicsDataSource(@JvmField val topicsManager: TopicsManager) {

    open suspend fun getTopics(requestData: RequestData): Any? {
        return fetchTopics(this, requestData)
    }

    open fun buildRequest(requestData: RequestData): GetTopicsRequest {
        // The request comes from a new builder that is passed through ApiCompat before it is
        // built.
        val request = ApiCompat.toRequestBuilder(ApiCompat.newTopicsRequestBuilder()).build()
        return request
    }

    companion object {
        @JvmStatic
        suspend fun fetchTopics(self: TopicsDataSource, requestData: RequestData): Any? {
            val request = self.buildRequest(requestData)
            // The manager answers through a ContinuationOutcomeReceiver holding cont, and the
            // coroutine stays suspended until cont is resumed.
            val response = suspendCancellableCoroutine<GetTopicsResponse> { cont ->
                self.topicsManager.getTopics(request, InlineExecutor(1), ContinuationOutcomeReceiver(cont))
            }
            val entries = ArrayList<TopicEntry>()
            // Each entry keeps the topic id and both versions, and an empty response gives an
            // empty list.
            for (topic in response.topics) {
                val taxonomyVersion = topic.taxonomyVersion
                val modelVersion = topic.modelVersion
                val topicId = topic.topicId
                entries.add(TopicEntry(topicId, taxonomyVersion, modelVersion))
            }
            return TopicsResult(entries)
        }
    }
}
