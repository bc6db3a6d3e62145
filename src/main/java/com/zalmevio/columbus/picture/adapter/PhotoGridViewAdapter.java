/*
 * Shows photo thumbnails in a grid from a list replaced through setPhotos. Each cell picks its
 * image source from the photo's type: a local path for TYPE_PATH, and otherwise a URL built from
 * the photo's domain and file name.
 */
package com.zalmevio.columbus.picture.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.cost.model.PhotoModel;
import com.zalmevio.image.ImageLoader;
import com.zalmevio.image.ImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Read-only grid of photo thumbnails: uploaded photos are loaded from their URL, local ones from
 * their path.
 */
public class PhotoGridViewAdapter extends BaseAdapter {

    private final Context context;
    private List<PhotoModel> photos = new ArrayList<PhotoModel>();
    private final ImageOptions imageOptions = new ImageOptions.ImageOptionsBuilder()
            .setLoadingImage(R.drawable.default_image).setErrorImage(R.drawable.default_image)
            .setWidth(150).setHeight(150).build();

    public PhotoGridViewAdapter(Context context) {
        this.context = context;
    }

    public void setPhotos(List<PhotoModel> photos) {
        // A null list becomes an empty one, so getCount never meets null. Any other list is kept
        // by reference, not copied.
        this.photos = photos != null ? photos : new ArrayList<PhotoModel>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public PhotoModel getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView photoView;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.show_photo_gridview_item, parent, false);
            photoView = (ImageView) convertView.findViewById(R.id.show_photo_img);
            // The tag holds the ImageView itself, because the cell has no other view to bind.
            convertView.setTag(photoView);
        } else {
            photoView = (ImageView) convertView.getTag();
        }

        PhotoModel model = getItem(position);
        // Any type other than TYPE_PATH is treated as remote.
        if (model.type == PhotoModel.TYPE_PATH) {
            ImageLoader.displayImage(context, model.originalUri, photoView, imageOptions);
        } else {
            // The suffix asks the image server for a thumbnail.
            ImageLoader.displayImage(context, model.picDomain + model.fileName + "@!q150", photoView, imageOptions);
        }
        return convertView;
    }
}
