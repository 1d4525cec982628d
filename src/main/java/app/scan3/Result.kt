package app.scan3

import app.error.ScannerError

sealed interface Result {

    data class Success<T>(
        val result: T
    ) : Result

    data class Error(
        val error: ScannerError
    ) : Result

    /**
     * Returns the payload untyped, so callers must cast it. An Error gives null.
     */
    fun getOrNull(): Any? {
        return (this as? Success<*>)?.result
    }

    fun isSuccess(): Boolean {
        return this is Success<*>
    }
}
