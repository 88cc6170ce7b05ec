/*
 * Mutable pair of a display title and an integer type, kept in public fields that the getters and
 * setters also read and write, with no validation on either value.
 */
package app.model;

public class TitledItem {
    public String title;
    public int type;

    public TitledItem(String title, int type) {
        this.title = title;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }


    public int getType() {
        return type;
    }


    public void setTitle(String title) {
        this.title = title;
    }


    public void setType(int type) {
        this.type = type;
    }
}
