/*
 * Converts a Compose Locale to java.util.Locale through its platform Android locale.
 */
package app.text

import androidx.compose.ui.text.intl.AndroidLocale
import java.util.Locale

fun androidx.compose.ui.text.intl.Locale.toLocale(): Locale {
    return (this.platformLocale as AndroidLocale).javaLocale
}
