/*
 * A coroutine context element stored under a per-mutex key.
 */
package app.scan3

import kotlin.coroutines.CoroutineContext

class ReentrantMutexElement(
    override val key: ReentrantMutexContextKey
) : CoroutineContext.Element
