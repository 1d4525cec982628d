/*
 * type.kotlin turns the Java Class into a KClass, so Java callers pass X.class and get back a
 * nullable result.
 */
package app.di

import org.koin.core.context.GlobalContext

/**
 * Looks up the objects that the Koin module (AppModule.kt) defines. Gives null when Koin is not
 * started or has no definition for the type.
 */
object ServiceLocator {

    @JvmStatic
    fun <T : Any> get(type: Class<T>): T? = GlobalContext.getOrNull()?.getOrNull(type.kotlin)
}
