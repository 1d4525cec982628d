/*
 * Gives AbstractRandom a Random fetched from PlatformRandomHolder on each access of impl.
 */
package app.random

import java.util.Random

public class PlatformRandom public constructor() : AbstractRandom() {

    private val threadLocal = PlatformRandomHolder()

    override val impl: Random get() = threadLocal.get()
}
