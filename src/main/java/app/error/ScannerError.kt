/*
 * Models scanner failure kinds as a sealed set of variants, most of which convert themselves to a
 * ScanFailure through ErrorMapper. ApplicationNotFound and LiveScannerNotEnabled offer no
 * toFailure method.
 */
package app.error

import app.scan3.ScanFailure

sealed interface ScannerError {
    data object NoDataError : ScannerError {
        fun toFailure() = ErrorMapper.toFailure(this)
    }

    data object ParseError : ScannerError {
        fun toFailure() = ErrorMapper.toFailure(this)
    }

    data object RemoteError : ScannerError {
        fun toFailure() = ErrorMapper.toFailure(this)
    }

    data object DefinitionsError : ScannerError {
        fun toFailure() = ErrorMapper.toFailure(this)
    }

    data object Cancelled : ScannerError {
        fun toFailure() = ErrorMapper.toFailure(this)
    }

    data class ApplicationNotFound(val packageName: String) : ScannerError

    data class ExceptionError(val e: Throwable) : ScannerError {
        fun toFailure() = ErrorMapper.toFailure(this)
    }

    data object LiveScannerNotEnabled : ScannerError

    object ErrorMapper {
        /**
         * Each toFailure above delegates here, wrapping the variant itself in a ScanFailure.
         */
        fun toFailure(error: ScannerError) = ScanFailure(error)
    }
}
