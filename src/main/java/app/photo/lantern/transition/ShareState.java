/*
 * Source-only parameter annotation carrying two int states, hidden and shown.
 */
package app.photo.lantern.transition;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.PARAMETER})
@Retention(RetentionPolicy.SOURCE)
public @interface ShareState {
    int STATE_HIDDEN = 0;
    int STATE_SHOWN = 1;
}
