/*
 * Inflates a layout that holds a RecyclerView and runs loadMoreAtEnd on every downward scroll and
 * every layout change. loadMoreAtEnd calls the listener once, then sets loadingMore so later
 * scrolls wait. The owner ends each load with finishLoadMore or finishRefresh. These clear the
 * flag, record isAll, pass it to the adapter's footer and optionally notify the adapter. The
 * adapter observer hides the no-data view once rows appear. finishRefresh shows it only when all
 * is loaded and nothing came. setRefreshRecyclerViewAdapter must come before any finish call.
 */
package io.legado.app.ui.widget.recycler.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.legado.app.databinding.ViewRefreshRecyclerNewBinding;

/**
 * A list that asks its OnLoadMoreListener for the next page when scrolled to its end, and shows
 * its no-data view when a finished load leaves it empty.
 */
public class RefreshRecyclerView extends FrameLayout {
    private final ViewRefreshRecyclerNewBinding binding;
    private RefreshRecyclerViewAdapter adapter;
    private OnLoadMoreListener loadMoreListener;
    private View noDataView;
    /**
     * This is true from the request until the owner's finish call, which keeps the same page from
     * being requested twice.
     */
    private boolean loadingMore;
    /**
     * Only finishLoadMore sets this; while it is true, no more pages are requested.
     */
    private boolean isAll;

    public RefreshRecyclerView(Context context) {
        this(context, null);
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = ViewRefreshRecyclerNewBinding.inflate(LayoutInflater.from(context), this, true);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls bring the end closer, so upward ones are ignored.
                if (dy > 0) {
                    loadMoreAtEnd();
                }
            }
        });
        // A page that leaves the list's end in view (a list shorter than the screen) asks for the
        // next one as a scroll to the end would, once the rows are laid out.
        binding.recyclerView.addOnLayoutChangeListener((v, l, t, r, b, oldL, oldT, oldR, oldB) -> loadMoreAtEnd());
    }

    /** Asks for the next page when the list has rows, is not loading, has not got all and shows its end. */
    private void loadMoreAtEnd() {
        // canScrollVertically(1) is false once the last row's bottom is in view. An empty list
        // never asks, so the first page must come from the owner.
        if (loadMoreListener != null && !loadingMore && !isAll && adapter.getICount() > 0 && !binding.recyclerView.canScrollVertically(1)) {
            // The flag is set before the call because a listener that finishes synchronously
            // clears it inside startLoadMore. Setting it afterwards would undo that clearing and
            // leave paging stuck.
            loadingMore = true;
            loadMoreListener.startLoadMore();
        }
    }

    public void setRefreshRecyclerViewAdapter(RefreshRecyclerViewAdapter adapter, RecyclerView.LayoutManager layoutManager) {
        this.adapter = adapter;
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        // Only onChanged is overridden, so only notifyDataSetChanged hides the no-data view;
        // item-range notifications leave it as it is.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (noDataView != null && adapter.getICount() > 0) {
                    noDataView.setVisibility(GONE);
                }
            }
        });
    }

    /** Both views lie over the list, hidden until wanted; the error view may be null. */
    public void setNoDataAndRefreshErrorView(View noDataView, View refreshErrorView) {
        this.noDataView = noDataView;
        noDataView.setVisibility(GONE);
        // It is added after the inflated list, so in this FrameLayout it draws on top of the list.
        addView(noDataView);
        if (refreshErrorView != null) {
            refreshErrorView.setVisibility(GONE);
            addView(refreshErrorView);
        }
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /** isAll: nothing more to load; an empty list then shows the no-data view. */
    public void finishRefresh(boolean isAll, boolean needNoti) {
        finishLoadMore(isAll, needNoti);
        // For example, finishRefresh(true, true) on an empty adapter shows the view.
        // finishRefresh(false, true) on the same list leaves it hidden, since more may come.
        if (noDataView != null && isAll && adapter.getICount() == 0) {
            noDataView.setVisibility(VISIBLE);
        }
    }

    /** A list with no load-more listener has all it will show, so its footer never says loading. */
    public void finishLoadMore(boolean isAll, boolean needNoti) {
        loadingMore = false;
        // The stored value, not the argument, goes to the adapter, so the footer and loadMoreAtEnd
        // always agree.
        this.isAll = isAll || loadMoreListener == null;
        adapter.setIsAll(this.isAll);
        // With needNoti false, the footer keeps its old wording until the owner notifies the
        // adapter itself.
        if (needNoti) {
            adapter.notifyDataSetChanged();
        }
    }
}
