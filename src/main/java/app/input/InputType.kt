/*
 * Wraps an input kind Int in a value class: 1 is touch, 2 keyboard, other values print as Error.
 */
package app.input

@JvmInline
value class InputType(private val value: Int) {
    companion object {
        val TOUCH = InputType(1)

        val KEYBOARD = InputType(2)

    }

    override fun toString(): String {
        return when (this) {
            TOUCH -> "Touch"
            KEYBOARD -> "Keyboard"
            else -> "Error"
        }
    }
}
