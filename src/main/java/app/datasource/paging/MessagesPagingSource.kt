/*
 * Loads chat messages from the Firebase repo in pages of up to 10, polling every 200 ms until the
 * repo listener answers. The callback the repo returns is registered to run when this source is
 * invalidated. Non-premium users stop after 10 answered loads, and a null chatId gives an empty
 * page.
 */
package app.datasource.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.datasource.repo.FirebaseDatabaseRepo
import app.model.Message
import kotlinx.coroutines.delay

class MessagesPagingSource(
    private val firebaseDatabaseRepo: FirebaseDatabaseRepo,
    private val chatId: String?,
    private val isPremium: Boolean
) :
    PagingSource<Long, Message>() {

    /**
     * Counts listener deliveries, not messages; non-premium loads stop once it reaches 10.
     */
    private var loadedCount: Int = 0

    /**
     * Pages loaded since the chat last reset it; the chat offers the upgrade past 10 of them.
     */
    @JvmField
    var pageCount: Int = 0

    override suspend fun load(params: LoadParams<Long>): LoadResult<Long, Message> {
        val list = mutableListOf<Message>()
        var nextKey: Long? = null
        chatId?.let { chatId ->
            val maxItemCount = 10

            // maxItemCount serves both as the page size for the query and as the non-premium load
            // cap.
            if (isPremium || loadedCount < maxItemCount) {
                var success = false
                try {
                    registerInvalidatedCallback(firebaseDatabaseRepo.observeMessages(
                        chatId,
                        maxItemCount,
                        params.key,
                        { messages, key ->
                            list.addAll(messages)
                            nextKey = key
                            loadedCount++
                            pageCount++
                            success = true
                        },
                        {
                            success = true
                        },
                        true
                    ))

                } catch (e: Exception) {
                    return LoadResult.Error(e)
                }

                // Wait until the listener has delivered data or an error
                while (!success) {
                    delay(200)
                }

            }

        }

        // The keys are swapped: the repo's key becomes prevKey, so Paging asks for further pages
        // through prepend loads, and params.key is returned as nextKey.
        return LoadResult.Page(
            data = list,
            prevKey = nextKey,
            nextKey = params.key
        )
    }

    override fun getRefreshKey(state: PagingState<Long, Message>): Long? {
        return null
    }
}
