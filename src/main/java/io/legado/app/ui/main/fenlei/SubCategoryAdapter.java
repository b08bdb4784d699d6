/*
 * Shows book search results as cards and merges batches of results while a search runs. addAll
 * holds the adapter's lock while it copies the current or still-pending list, drops marker
 * entries, merges duplicates by name and author and ranks the books by closeness to the keyword.
 * It then posts the merged copy to the UI thread, where upData installs it and refreshes.
 * searchBooksPending links the two steps, so back-to-back batches build on each other instead of
 * on a list that is about to be replaced.
 */
package io.legado.app.ui.main.fenlei;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import io.legado.app.R;
import io.legado.app.base.BaseListAdapter;
import io.legado.app.data.bean.BookKindBean;
import io.legado.app.data.entities.SearchBook;
import io.legado.app.help.Levenshtein;
import io.legado.app.help.glide.ImageLoader;
import io.legado.app.help.other.StringUtils;
import io.legado.app.ui.widget.NiceImageView;
import io.legado.app.ui.widget.recycler.refresh.RefreshRecyclerViewAdapter;
import io.legado.app.utils.UIUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class SubCategoryAdapter extends RefreshRecyclerViewAdapter {
    /**
     * A weak reference does not keep the activity alive. get() returns null once the activity is
     * collected, and addAll then drops its merge.
     */
    private WeakReference<Activity> activityRef;
    /**
     * The list bound to rows. addAll never edits it directly but replaces it through upData(ADD),
     * while clearData and upData(CLEAR) empty it in place.
     */
    private List<SearchBook> searchBooks;
    private BaseListAdapter.OnItemClickListener itemClickListener;
    private boolean isMale=true;
    /**
     * The last merge handed to the UI thread and not installed yet; a later batch merges into it.
     */
    private List<SearchBook> searchBooksPending;
    /**
     * ADD installs a given list, and CLEAR empties the current one.
     */
    public enum DataAction {
        ADD, CLEAR
    }

    public SubCategoryAdapter(Activity activity) {
        super(true);
        activityRef = new WeakReference<>(activity);
        searchBooks = new ArrayList<>();
    }
    public SubCategoryAdapter(Activity activity,boolean male) {
        super(true);
        activityRef = new WeakReference<>(activity);
        this.isMale=male;
        searchBooks = new ArrayList<>();
    }
    /**
     * Empties the installed list in place without touching searchBooksPending, so a merge that has
     * already been posted still replaces it when upData runs.
     */
    public void clearData(){
        searchBooks.clear();
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateIViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fenlei_child, parent, false));
    }

    @Override
    public void onBindIViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final SearchBook booksEntity = searchBooks.get(position);
        Activity activity = activityRef.get();
        final MyViewHolder holder=(MyViewHolder)viewHolder;
        // Padding is left, top, right, bottom in dp. The first row gets 15 on top and 10 below,
        // the last row 10 and 10, and the others 10 and 15. With a single row the first branch
        // wins.
        if (position == 0) {
            holder.itemView.setPadding(UIUtil.dip2px(activity, 13.0), UIUtil.dip2px(activity, 15.0), UIUtil.dip2px(activity, 15.0), UIUtil.dip2px(activity, 10.0));
        } else if (position == getICount() - 1) {
            holder.itemView.setPadding(UIUtil.dip2px(activity, 13.0), UIUtil.dip2px(activity, 10.0), UIUtil.dip2px(activity, 15.0), UIUtil.dip2px(activity, 10.0));
        } else {
            holder.itemView.setPadding(UIUtil.dip2px(activity, 13.0), UIUtil.dip2px(activity, 10.0), UIUtil.dip2px(activity, 15.0), UIUtil.dip2px(activity, 15.0));
        }
        // Reports only the position captured at bind time, not the book.
        holder.flContent.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, position);
            }
        });
        // The cover is requested only while the activity is not finishing. The default cover shows
        // while loading and when the load fails.
        if (!activity.isFinishing()) {
            ImageLoader.INSTANCE.load(activity,booksEntity.getCoverUrl())
                    .placeholder(R.drawable.image_cover_default)
                    .error(R.drawable.image_cover_default)
                    .into(holder.ivCover);
        }
        holder.tvName.setText(booksEntity.getName());
        holder.tvAuthor.setText(booksEntity.getAuthor());
        // The text from BookKindBean.getKind loses every square bracket before display, so
        // "[Fantasy]" shows as "Fantasy". A blank kind hides the label.
        BookKindBean kindBean=new BookKindBean(booksEntity.getKind());
        if (StringUtils.isTrimEmpty(kindBean.getKind())) {
            holder.tvKind.setVisibility(View.GONE);
        } else {
            holder.tvKind.setVisibility(View.VISIBLE);
            holder.tvKind.setText(kindBean.getKind().replace("[", "").replace("]", ""));
        }
        // A blank intro hides the view so it takes no space. Otherwise the intro is passed through
        // formatHtml and trimmed.
        if (StringUtils.isTrimEmpty(booksEntity.getIntro())) {
            holder.tvIntroduce.setVisibility(View.GONE);
        } else {
            holder.tvIntroduce.setText(StringUtils.formatHtml(booksEntity.getIntro()).trim());
            holder.tvIntroduce.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public int getIViewType(int position) {
        // Every row uses the same card layout.
        return 0;
    }
    @Override
    public int getICount() {
        return searchBooks.size();
    }
    class MyViewHolder extends RecyclerView.ViewHolder {
        ViewGroup flContent;

        NiceImageView ivCover;

        TextView tvName;

      TextView  tvAuthor;

        TextView   tvKind;


        TextView     tvIntroduce;
        MyViewHolder(View itemView) {
            super(itemView);
            flContent = itemView.findViewById(R.id.fl_content);
            ivCover = itemView.findViewById(R.id.iv_cover);
             tvName = itemView.findViewById(R.id.tv_name);
            tvAuthor = itemView.findViewById(R.id.tv_author);
             tvKind = itemView.findViewById(R.id.tv_kind);
             tvIntroduce = itemView.findViewById(R.id.tv_introduce);
        }
    }
    public void setItemClickListener(BaseListAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Synchronized with addAll, so an ADD posted to the UI thread waits for any merge in progress.
     * ADD clears searchBooksPending only when it is the same list object. For example, addAll
     * posts L1, a second addAll builds L2 from L1 and makes L2 pending, and then ADD(L1) runs:
     * pending stays L2 until ADD(L2) installs it.
     */
    public synchronized void upData(DataAction action, List<SearchBook> list) {
        switch (action) {
            case ADD:
                if (list == searchBooksPending) {
                    searchBooksPending = null;
                }
                searchBooks = list;
                notifyDataSetChanged();
                break;
            case CLEAR:
                // An already empty list skips both the Glide call and the refresh.
                if (!searchBooks.isEmpty()) {
                    try {
                        // Any exception from this Glide call is swallowed, so the list is still
                        // cleared.
                        Glide.with(activityRef.get()).onDestroy();
                    } catch (Exception e) {
                    }
                    searchBooks.clear();
                    notifyDataSetChanged();
                }
                break;
        }
    }

    public synchronized void addAll(List<SearchBook> data, String keyWord) {
        // Only the list is copied, from a merge still waiting for the UI thread if there is one, so
        // its batch is kept. Its SearchBook objects are shared, so addOrigin below changes items
        // already on screen.
        final List<SearchBook> searchBooksC = new ArrayList<>(searchBooksPending != null ? searchBooksPending : searchBooks);
        // A null or empty batch changes nothing and posts nothing.
        if (data != null && data.size() > 0) {
            saveData(data);
            List<SearchBook> searchBooksU = new ArrayList<>();
            //第一次没数据
            if (searchBooksC.size() == 0) {
                //第一次
                Iterator<SearchBook> iterator = data.iterator();
                // Runs when nothing is shown or pending. It removes the entries carrying either
                // marker phrase from the caller's own list through the iterator, then takes the
                // rest as they are. This path skips the empty name/author check and the duplicate
                // merge of the other branch.
                while (iterator.hasNext()) {
                    SearchBook searchBook = iterator.next();
                    if (searchBook.getName().contains("没有找到你要的内容") || searchBook.getName().contains("进行深度搜索")) {
                        iterator.remove();
                    }
                }
                searchBooksC.addAll(data);
            } else {
                // For later batches, a book is skipped if it carries a marker phrase or lacks a
                // name or author. A book with the same name and author as a kept entry only adds
                // its origin name to that entry. The remaining books are placed by keyword below.
                for (SearchBook temp : data) {
                    //有一些 来源  空书名的，所以过滤一下
                    if (temp.getName().contains("没有找到你要的内容") || temp.getName().contains("进行深度搜索")) {
                        continue;
                    }
                    if (TextUtils.isEmpty(temp.getName()) || TextUtils.isEmpty(temp.getAuthor())) {
                        continue;
                    }
                    boolean hasSame = false;
                    for (SearchBook searchBook : searchBooksC) {
                        if (TextUtils.equals(temp.getName(), searchBook.getName()) && TextUtils.equals(temp.getAuthor(), searchBook.getAuthor())) {
                            searchBook.addOrigin(temp.getOriginName());
                            hasSame = true;
                            break;
                        }
                    }
                    if (!hasSame) {
                        searchBooksU.add(temp);
                    }
                }
                for (SearchBook searchBook : searchBooksU) {
                    // An exact title match goes in front of the first entry whose name differs
                    // from the keyword, that is, after the existing title matches. If every entry
                    // already matches, it goes at the end.
                    if (TextUtils.equals(keyWord, searchBook.getName())) {
                        for (int i = 0; i <= searchBooksC.size(); i++) {
                            SearchBook temp = i < searchBooksC.size() ? searchBooksC.get(i) : null;
                            if (temp == null || !TextUtils.equals(keyWord, temp.getName())) {
                                searchBooksC.add(i, searchBook);
                                break;
                            }
                        }
                    } else if (TextUtils.equals(keyWord, searchBook.getAuthor())) {
                        // An author match goes in front of the first entry that matches the
                        // keyword by neither name nor author. With [titleMatch, authorMatch,
                        // other] it lands at index 2.
                        for (int i = 0; i <= searchBooksC.size(); i++) {
                            SearchBook temp = i < searchBooksC.size() ? searchBooksC.get(i) : null;
                            if (temp != null && TextUtils.equals(keyWord, temp.getName())) {
                                continue;
                            }
                            if (temp != null && TextUtils.equals(keyWord, temp.getAuthor())) {
                                continue;
                            }
                            searchBooksC.add(i, searchBook);
                            break;
                        }
                    } else {
                        // Books matching the keyword by neither name nor author are appended.
                        searchBooksC.add(searchBook);
                    }
                }
            }
            // Sorts by how similar the name is to the keyword, highest first, then by author
            // similarity. Collections.sort is stable, so books with equal scores keep the order
            // built above, which is the only place the keyword placement still shows. Each
            // comparison computes the ratios again rather than caching them.
            Collections.sort(searchBooksC, new Comparator<SearchBook>() {
                @Override
                public int compare(SearchBook o1, SearchBook o2) {
                    if (Levenshtein.getSimilarityRatio(o1.getName(), keyWord) - Levenshtein.getSimilarityRatio(o2.getName(), keyWord) > 0) {
                        return -1;
                    } else if (Levenshtein.getSimilarityRatio(o1.getName(), keyWord) - Levenshtein.getSimilarityRatio(o2.getName(), keyWord) < 0) {
                        return 1;
                    } else {
                        if (Levenshtein.getSimilarityRatio(o1.getAuthor(), keyWord) - Levenshtein.getSimilarityRatio(o2.getAuthor(), keyWord) > 0) {
                            return -1;
                        } else if (Levenshtein.getSimilarityRatio(o1.getAuthor(), keyWord) - Levenshtein.getSimilarityRatio(o2.getAuthor(), keyWord) < 0) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                }
            });
            // The merge becomes pending before the post, so the next addAll builds on it. If the
            // activity is gone, the merge is dropped and pending keeps its old value.
            Activity activity = activityRef.get();
            if (activity != null) {
                searchBooksPending = searchBooksC;
                activity.runOnUiThread(() -> upData(DataAction.ADD, searchBooksC));
            }
        }
    }

    /**
     * Reads the installed list, so a merge that is still pending is not visible here.
     */
    public SearchBook getItemData(int pos){
        return searchBooks.get(pos);
    }
    private void saveData(List<SearchBook> data) {
    }
}
