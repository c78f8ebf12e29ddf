/*
 * ItemAdapter calls this when scrolling nears the end of the loaded items.
 */
package summ362.com.wcrus2018.fragment.pagination;

public interface OnLoadMoreListener {
    void onLoadMore();
}
