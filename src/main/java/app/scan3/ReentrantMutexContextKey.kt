/*
 * A context key bound to one Mutex. Keys built from the same mutex compare equal.
 */
package app.scan3

import kotlinx.coroutines.sync.Mutex
import kotlin.coroutines.CoroutineContext

data class ReentrantMutexContextKey(
    val mutex: Mutex
) : CoroutineContext.Key<ReentrantMutexElement>
