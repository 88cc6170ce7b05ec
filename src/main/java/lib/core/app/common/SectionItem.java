package lib.core.app.common;

import com.chad.library.adapter.base.entity.JSectionEntity;

/**
 * A row of a sectioned list: either a section head (no item) or a normal row holding its item.
 */
public class SectionItem extends JSectionEntity {

    private final boolean isHeader;
    private final Object item;

    public SectionItem(boolean isHeader, Object item) {
        this.isHeader = isHeader;
        // Kept as passed, so a header may still hold an item.
        this.item = item;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }

    public Object getItem() {
        return item;
    }
}
