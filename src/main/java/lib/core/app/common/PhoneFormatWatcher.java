package lib.core.app.common;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a phone number field in the form "138 1234 5678": a space after the third and the
 * seventh character. Deleting a space deletes the character before it as well. Subclasses that
 * override afterTextChanged call super first and then see the formatted text.
 */
public class PhoneFormatWatcher implements TextWatcher {

    private final EditText editText;

    private boolean deletingSpace;

    private int cursorAfterDelete = -1;

    public PhoneFormatWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // True only for a single character removed with nothing inserted, where that character is
        // a space.
        deletingSpace = count == 1 && after == 0 && s.charAt(start) == ' ';
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (deletingSpace && start > 0) {
            // Index, in the new text, of the character that stood before the deleted space. For
            // "138 1234" with the space removed, start is 3 and index 2 ('8') is deleted next.
            cursorAfterDelete = start - 1;
        } else {
            cursorAfterDelete = -1;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Detached while the text is rewritten, so the rewrite does not come back here.
        editText.removeTextChangedListener(this);
        // Bounds check, since the text may be shorter than the recorded index.
        if (cursorAfterDelete >= 0 && cursorAfterDelete < s.length()) {
            s.delete(cursorAfterDelete, cursorAfterDelete + 1);
        }
        cursorAfterDelete = -1;
        int cursor = editText.getSelectionEnd();
        // The cursor is kept by counting non-space characters before it, because formatting moves
        // the spaces.
        int charsBeforeCursor = 0;
        for (int i = 0; i < cursor && i < s.length(); i++) {
            if (s.charAt(i) != ' ') {
                charsBeforeCursor++;
            }
        }
        format(s);
        int position = 0;
        int counted = 0;
        // Finds the first position with as many non-space characters before it as before the edit.
        // For "1381" with the cursor at the end, the count is 4 and the cursor lands after "138
        // 1".
        while (position < s.length() && counted < charsBeforeCursor) {
            if (s.charAt(position) != ' ') {
                counted++;
            }
            position++;
        }
        editText.setSelection(position);
        editText.addTextChangedListener(this);
    }

    /**
     * Rewrites the text in place as 3-4-4 groups separated by spaces.
     */
    public static void format(Editable s) {
        StringBuilder chars = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) != ' ') {
                chars.append(s.charAt(i));
            }
        }
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < chars.length(); i++) {
            // "13812345678" becomes "138 1234 5678". There is no length limit; characters past the
            // eleventh stay in the last group.
            if (i == 3 || i == 7) {
                formatted.append(' ');
            }
            formatted.append(chars.charAt(i));
        }
        // Replaces only when the text differs. A call from outside afterTextChanged still triggers
        // attached watchers when it replaces.
        if (!formatted.toString().equals(s.toString())) {
            s.replace(0, s.length(), formatted);
        }
    }
}
