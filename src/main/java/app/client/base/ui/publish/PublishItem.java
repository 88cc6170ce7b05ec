package app.client.base.ui.publish;

/**
 * One row of the publish list: the cover media list, the text hint or a switch label, by type.
 */
public class PublishItem {
    private final ItemType type;
    /**
     * What data holds depends on type: the media list for COVER, the hint for TEXT, the label for
     * SWITCH. Callers cast it.
     */
    private final Object data;
    /**
     * Key that tells the switches apart.
     */
    private String name;

    public PublishItem(ItemType type, Object data) {
        this.type = type;
        this.data = data;
    }

    public ItemType getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    public String getName() {
        return name;
    }

    /**
     * name is not set by the constructor. Switch rows need it set afterwards.
     */
    public void setName(String name) {
        this.name = name;
    }
}
