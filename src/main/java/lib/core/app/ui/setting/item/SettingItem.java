package lib.core.app.ui.setting.item;

/**
 * One settings row: its title, the title's gravity ("left" or "center") and an optional tip shown
 * at the right.
 */
public class SettingItem {

    private String title;
    /**
     * Kept as the caller's string; nothing here checks it is "left" or "center".
     */
    private String gravity;
    /**
     * False, with tipText null, until the setters are called.
     */
    private boolean showTip;
    private String tipText;

    public SettingItem(String title, String gravity) {
        this.title = title;
        this.gravity = gravity;
    }

    public String getTitle() {
        return title;
    }

    public String getGravity() {
        return gravity;
    }

    public boolean isShowTip() {
        return showTip;
    }

    public void setShowTip(boolean showTip) {
        this.showTip = showTip;
    }

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }
}
