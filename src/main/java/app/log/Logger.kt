/*
 * Filters messages by a minimum level before handing them to the subclass's log; the four named
 * methods only fix the level.
 */
package app.log

abstract class Logger(
    protected var level: Level,
) {
    fun logIfEnabled(
        lvl: Level,
        msg: String,
    ) {
        // Passes only when the message level is at or above the configured level.
        if (level <= lvl) {
            log(lvl, msg)
        }

    }

    abstract fun log(
        lvl: Level,
        msg: String,
    )

    fun debug(msg: String) {
        logIfEnabled(Level.DEBUG, msg)
    }

    fun info(msg: String) {
        logIfEnabled(Level.INFO, msg)
    }

    fun warn(msg: String) {
        logIfEnabled(Level.WARNING, msg)
    }

    fun error(msg: String) {
        logIfEnabled(Level.ERROR, msg)
    }

}
