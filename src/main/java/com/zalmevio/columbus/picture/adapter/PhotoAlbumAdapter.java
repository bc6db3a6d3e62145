/*
 * Fills the album list from a list of PhotoAlbumListItemModel that the caller owns. Each row
 * reuses a recycled view through a holder in its tag and loads the cover thumbnail through
 * ImageLoader.
 */
package com.zalmevio.columbus.picture.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.picture.model.PhotoAlbumListItemModel;
import com.zalmevio.image.ImageLoader;
import com.zalmevio.image.ImageOptions;

import java.util.List;

/**
 * Rows of the album list: each album's cover photo, name and photo count.
 */
public class PhotoAlbumAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Kept by reference, not copied, so changes the caller makes show up after
     * notifyDataSetChanged.
     */
    private final List<PhotoAlbumListItemModel> albums;
    /**
     * Shared by all rows: 150 × 150 thumbnails with the default image while loading and on error.
     */
    private final ImageOptions imageOptions = new ImageOptions.ImageOptionsBuilder()
            .setLoadingImage(R.drawable.default_image).setErrorImage(R.drawable.default_image)
            .setWidth(150).setHeight(150).build();

    public PhotoAlbumAdapter(Context context, List<PhotoAlbumListItemModel> albums) {
        this.context = context;
        this.albums = albums;
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public PhotoAlbumListItemModel getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated only when there is no recycled view, and the holder in the tag saves
        // repeating the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.photo_album_item, parent, false);
            holder = new ViewHolder();
            holder.coverImage = (ImageView) convertView.findViewById(R.id.photo_album_item_cover);
            holder.nameText = (TextView) convertView.findViewById(R.id.photo_album_item_name);
            holder.countText = (TextView) convertView.findViewById(R.id.photo_album_item_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PhotoAlbumListItemModel album = getItem(position);
        holder.nameText.setText(album.pathName);
        // The count goes through a format string, so photo_album_count decides the wording around
        // the number.
        holder.countText.setText(context.getString(R.string.photo_album_count, album.fileCount));
        // An album without a cover photo passes a null URI to the loader.
        ImageLoader.displayImage(context, album.photoModel != null ? album.photoModel.originalUri : null,
                holder.coverImage, imageOptions);
        return convertView;
    }

    static class ViewHolder {
        ImageView coverImage;
        TextView nameText;
        TextView countText;
    }
}
