/*
 * Mutable paging holder with page size, current page index and page count, each 0 until set.
 * RefViewModelVO starts with one, and request binding fills it through the setters, for example
 * from refClientPageInfo.pageSize=20.
 */
package iuap.ref.ref;

/**
 * 参照客户端分页信息
 */
public class RefClientPageInfo {
    //每页条数
    private int pageSize;
    //当前页号
    private int currPageIndex;
    //总页数
    private int pageCount;

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getCurrPageIndex() {
        return currPageIndex;
    }

    public void setCurrPageIndex(int currPageIndex) {
        this.currPageIndex = currPageIndex;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
