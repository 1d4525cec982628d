package app.context

import android.content.Context
import java.util.concurrent.CopyOnWriteArraySet

class ContextProvider {

    @Volatile
    var context: Context? = null
        private set

    private val listeners = CopyOnWriteArraySet<ContextListener>()

    @Synchronized
    fun addListener(listener: ContextListener) {
        // Late listeners get the current context immediately, so they never miss an attach that
        // already happened. Adding and attaching hold one lock, so no attach comes between the
        // read of the context and the add.
        context?.let { listener.onContextAttached(it) }
        listeners.add(listener)
    }

    fun detachContext() {
        context = null
    }

    @Synchronized
    fun attachContext(context: Context) {
        this.context = context
        listeners.forEach { it.onContextAttached(context) }
    }

}
