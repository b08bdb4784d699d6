/*
 * Supplies the banner's pages from a list of CustomBookBean, one cover per page. onCreateHolder
 * builds each ImageHolder from the BannerImageBinding layout, and onBindView loads that book's
 * image into it through ImageLoader.
 */
package io.legado.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.youth.banner.adapter.BannerAdapter;

import io.legado.app.R;
import io.legado.app.data.bean.CustomBookBean;
import io.legado.app.databinding.BannerImageBinding;
import io.legado.app.help.glide.ImageLoader;
import io.legado.app.ui.holder.ImageHolder;

import java.util.List;

/**
 * The banner's pages: one book cover each.
 */
public class ImageCustomAdapter extends BannerAdapter<CustomBookBean, ImageHolder> {
    /**
     * Used only for the image loads in onBindView; the holder's views are inflated from the
     * parent's context instead.
     */
    private final Context context;

    public ImageCustomAdapter(List<CustomBookBean> data, Context context) {
        super(data);
        this.context = context;
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(BannerImageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false).getRoot());
    }

    @Override
    public void onBindView(ImageHolder holder, CustomBookBean data, int position, int size) {
        holder.imageView.setContentDescription(data.getTitle());
        // The default cover shows while the image loads and again if loading fails, and centerCrop
        // fills the page by cropping.
        ImageLoader.INSTANCE.load(context, data.getImg()).placeholder(R.drawable.image_cover_default).error(R.drawable.image_cover_default).centerCrop().into(holder.imageView);
    }
}
