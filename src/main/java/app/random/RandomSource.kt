package app.random

import java.io.Serializable
import platform.PlatformSupport

public abstract class RandomSource internal constructor() {

    public abstract fun nextBits(bitCount: Int): Int

    /**
     * The default [RandomSource], delegating to the platform's default random source.
     */
    public companion object Default : RandomSource(), Serializable {

        /**
         * Resolved once when Default is initialised, and every nextBits call delegates to that
         * same instance.
         */
        private val defaultRandom: RandomSource = PlatformSupport.current.defaultRandom()

        override fun nextBits(bitCount: Int): Int = defaultRandom.nextBits(bitCount)
    }

}
