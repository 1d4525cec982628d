package app.scan3

import app.error.ScannerError

/**
 * Outcome and ScanFailure name the same type: a Result, and its Failure.
 */
typealias Outcome<T> = Result<T>
typealias ScanFailure = Result.Failure

sealed interface Result<out T> {

    data class Success<T>(
        val result: T
    ) : Result<T>

    data class Failure(
        val error: ScannerError
    ) : Result<Nothing>

    /**
     * Returns the payload untyped, so callers must cast it. A Failure gives null.
     */
    fun getOrNull(): Any? {
        return (this as? Success<*>)?.result
    }

    fun isSuccess(): Boolean {
        return this is Success<*>
    }

    /**
     * The payload; a Failure throws its exception, or an IllegalStateException naming the error.
     */
    fun unwrap(): T = when (this) {
        is Success -> result
        is Failure -> throw (error as? ScannerError.ExceptionError)?.e ?: IllegalStateException(error.toString())
    }

    fun toKotlinResult(): kotlin.Result<T> = runCatching { unwrap() }
}
