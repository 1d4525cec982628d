/*
 * Builds reentrant locking for coroutines on top of kotlinx's non-reentrant Mutex.
 */
package app.scan3

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

/**
 * Runs block holding mutex. A coroutine that already holds it (its context carries the mutex's
 * element) runs block at once, so nested calls don't deadlock.
 */
suspend fun <T> lockAndRun(mutex: Mutex, block: suspend () -> T): T {
    val key = ReentrantMutexContextKey(mutex)
    if (coroutineContext[key] != null) {
        return block()
    }
    // The element enters the context before withLock, so block and everything it calls see it;
    // withLock releases the mutex even when block throws.
    return withContext(ReentrantMutexElement(key)) {
        mutex.withLock { block() }
    }
}
