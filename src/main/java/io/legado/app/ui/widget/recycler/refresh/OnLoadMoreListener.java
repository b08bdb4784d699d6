/*
 * RefreshRecyclerView calls startLoadMore when its end comes into view, then waits for a finish
 * call.
 */
package io.legado.app.ui.widget.recycler.refresh;

public interface OnLoadMoreListener {
    void startLoadMore();

    void loadMoreErrorTryAgain();
}
