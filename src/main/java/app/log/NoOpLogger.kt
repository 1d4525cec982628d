/*
 * Discards every message: its level is NONE and log does nothing.
 */
package app.log

class NoOpLogger : Logger(Level.NONE) {
    override fun log(
        level: Level,
        msg: String,
    ) {
    }
}
