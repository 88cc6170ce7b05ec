package app.common;

/**
 * Page state of a list request: pageNum starts at 1 and advances after each full page.
 */
public class Paging {

    public int pageNum = 1;

    public int pageSize = 10;

    /**
     * Only the page goes back to 1, e.g. on refresh. pageSize stays as it is.
     */
    public void reset() {
        pageNum = 1;
    }

    public void nextPage() {
        pageNum++;
    }

    public boolean isFirstPage() {
        return pageNum == 1;
    }
}
