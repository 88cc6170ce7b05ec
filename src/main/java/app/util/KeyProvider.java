/*
 * Supplies a string key that implementations declare is never null.
 */
package app.util;

import androidx.annotation.NonNull;

public interface KeyProvider {
    @NonNull
    String getKey();
}
