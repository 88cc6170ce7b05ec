package app.client.base.ui.publish;

/**
 * Row kinds of the publish list; the code is the adapter's view type.
 */
public enum ItemType {
    /**
     * The codes must stay distinct, because the adapter tells the row layouts apart by them.
     */
    COVER(0),
    TEXT(1),
    SWITCH(2);

    private final int code;

    ItemType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
