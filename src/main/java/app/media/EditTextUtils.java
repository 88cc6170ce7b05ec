package app.media;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class EditTextUtils {

    /**
     * Focuses the field and opens the soft keyboard for it. The keyboard request is posted so it
     * runs once the field is attached to the window.
     */
    public static void focusEditText(EditText editText) {
        // requestFocus fails in touch mode unless the field is focusable in touch mode, so both
        // flags are set before it.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) editText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }
}
