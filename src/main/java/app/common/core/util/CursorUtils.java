package app.common.core.util;

import android.text.Editable;
import android.text.Selection;

public class CursorUtils {

    /**
     * Puts the cursor of the field holding this text after its last character.
     */
    public static void moveCursorToEnd(Editable text) {
        // length is a valid index, so an empty text puts the cursor at 0.
        Selection.setSelection(text, text.length());
    }
}
