/*
 * Runs a photo picker over the device's shared storage. A background scan fills the scanner's
 * cache, and showAlbum then loads the album named by a shared preference into a four-column grid.
 * Taps on a cell's check mark pick or drop photos in a LinkedHashMap keyed by file path, which
 * holds both the order and the cap. Tapping the rest of a cell, or the preview button, hands the
 * current picks to the full-screen browser. The browser's answer replaces the picks, and they go
 * back to the caller either from there or from the finish button.
 */
package com.zalmevio.columbus.picture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.BaseActivity;
import com.zalmevio.columbus.cost.model.PhotoModel;
import com.zalmevio.columbus.picture.util.PhotoScanner;
import com.zalmevio.columbus.picture.util.StorageUtil;
import com.zalmevio.image.ImageLoader;
import com.zalmevio.image.ImageOptions;
import com.zalmevio.util.PreferenceUtil;
import com.zalmevio.widget.util.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Photo wall: shows the photos of one album, or of all albums, in a grid and lets the user pick up
 * to "max_count" of them (8 when absent). The picked photos go back, in the order picked, as the
 * "paths" extra (ArrayList of PhotoModel) with RESULT_OK.
 * <p/>
 * The album shown is the "folderPath" preference that PhotoAlbumActivity writes; an empty value
 * means all photos. AlbumBrowseActivity reads the same preference when it previews this grid.
 */
public class PhotoWallActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Request codes that onActivityResult uses to tell the album list's answer from the browser's.
     */
    private static final int REQUEST_ALBUM = 1;
    private static final int REQUEST_PREVIEW = 2;
    /**
     * Cell height is worked out on the basis of this many columns.
     */
    private static final int COLUMN_COUNT = 4;

    GridView gridView;
    TextView emptyText;
    TextView previewText;
    TextView finishText;

    /**
     * Picking cap, read once in onCreate; toggleSelection refuses a new pick once the map holds
     * this many.
     */
    int maxCount;
    /**
     * Album on screen; "" stands for all photos, which is also what the title falls back to.
     */
    String folderName;
    /**
     * Photos of the album on screen, newest first, in the order PhotoScanner gives them.
     */
    List<PhotoModel> photos = new ArrayList<>();
    /**
     * Picked photos keyed by originalUri, in the order picked, as AlbumBrowseActivity keeps them.
     */
    Map<String, PhotoModel> selectedPhotos = new LinkedHashMap<>();
    PhotoWallAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_wall_activity);

        // The storage check comes before any view is wired, and the return stops the rest of
        // set-up on a finishing activity.
        if (!StorageUtil.hasSdCard()) {
            StorageUtil.showToast(this, getString(R.string.photo_album_no_sd_toast));
            finish();
            return;
        }

        maxCount = getIntent().getIntExtra("max_count", 8);

        gridView = (GridView) findViewById(R.id.photo_wall_grid);
        emptyText = (TextView) findViewById(R.id.photo_wall_empty_text);
        previewText = (TextView) findViewById(R.id.photo_wall_preview_text);
        finishText = (TextView) findViewById(R.id.photo_wall_finish_text);

        // The adapter reads the photos field directly, so the grid starts with an empty list until
        // the scan finishes.
        adapter = new PhotoWallAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        previewText.setOnClickListener(this);
        finishText.setOnClickListener(this);

        // updateBottomBar runs before any pick exists, so both bottom buttons start disabled and
        // the finish label has no count.
        initTitleBar();
        updateBottomBar();
        scanPhotos();
    }

    private void initTitleBar() {
        getTitleBar().setLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithTransition(4);
            }
        });
        getTitleBar().addRightViewItem("album", getString(R.string.photo_wall_album), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAlbumList();
            }
        });
    }

    /**
     * Scans the media store off the main thread (at once when it has been scanned before), then
     * shows the album.
     */
    private void scanPhotos() {
        emptyText.setText(getString(R.string.loading));
        emptyText.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                PhotoScanner.getInstance().scan();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The user may leave while the scan runs; showAlbum touches views, so it
                        // is skipped once the activity is finishing.
                        if (!isFinishing()) {
                            showAlbum();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Shows the album the preference names; an album that no longer has photos falls back to all
     * photos, and the preference is reset so the preview shows the same list.
     */
    void showAlbum() {
        // The preference is read again on every call, so a choice stored by the album list is
        // picked up when this runs from onActivityResult.
        folderName = PreferenceUtil.getString(getApplicationContext(), "folderPath", "");
        photos = PhotoScanner.getInstance().getPhotos(folderName);
        if (photos.isEmpty() && !TextUtils.isEmpty(folderName)) {
            folderName = "";
            PreferenceUtil.putString(getApplicationContext(), "folderPath", folderName);
            photos = PhotoScanner.getInstance().getPhotos(folderName);
        }

        getTitleBar().setTitle(TextUtils.isEmpty(folderName) ? getString(R.string.album_all_picture) : folderName);
        emptyText.setText(getString(R.string.photo_wall_empty));
        emptyText.setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
        // Scrolls back to the top after an album change. selectedPhotos is not cleared here, so
        // picks made in another album carry over.
        gridView.setSelection(0);
    }

    private void openAlbumList() {
        // The album list takes its first cover from all photos, so it needs at least one.
        if (PhotoScanner.getInstance().getAllPhotos().isEmpty()) {
            showToast(getString(R.string.photo_wall_empty));
            return;
        }
        startActivityForResultWithTransition(new Intent(this, PhotoAlbumActivity.class), REQUEST_ALBUM, 1);
    }

    /**
     * Opens the full-screen browser in choose mode. Without a list it browses this album, read
     * from the same preference, starting at index.
     */
    private void openPreview(ArrayList<PhotoModel> paths, int index) {
        Intent intent = new Intent(this, AlbumBrowseActivity.class);
        // "map" carries the current picks so the browser starts with the same check marks and the
        // same cap.
        intent.putExtra("state", 2);
        intent.putExtra("INDEX", index);
        intent.putExtra("max_count", maxCount);
        intent.putParcelableArrayListExtra("map", buildSelectedList());
        // Only the preview button passes a list, starting at 0. A grid tap passes null and its
        // grid position, which indexes the album list the browser reads from the preference.
        if (paths != null) {
            intent.putParcelableArrayListExtra("paths", paths);
        }
        startActivityForResultWithTransition(intent, REQUEST_PREVIEW, 7);
    }

    private ArrayList<PhotoModel> buildSelectedList() {
        // Copies the map's values in insertion order, so the caller gets the photos in the order
        // they were picked, in a list separate from the map.
        return new ArrayList<>(selectedPhotos.values());
    }

    /**
     * Picks or drops one photo; a photo whose file is gone can't be picked, nor more than
     * maxCount photos.
     */
    void toggleSelection(PhotoModel photo) {
        String key = photo.originalUri;
        // Dropping is checked first, so a picked photo can always be unpicked, even if its file is
        // gone or the cap is reached.
        if (selectedPhotos.containsKey(key)) {
            selectedPhotos.remove(key);
        } else if (!new File(key).exists()) {
            showToast(getString(R.string.album_browse_no_picture_toast));
            return;
        } else if (selectedPhotos.size() >= maxCount) {
            showToast(getString(R.string.album_browse_choose_max_toast, maxCount));
            return;
        } else {
            selectedPhotos.put(key, photo);
        }
        // The whole grid is refreshed because each cell's mask and check come from the map in
        // bind.
        adapter.notifyDataSetChanged();
        updateBottomBar();
    }

    void updateBottomBar() {
        boolean hasSelection = !selectedPhotos.isEmpty();
        previewText.setEnabled(hasSelection);
        finishText.setEnabled(hasSelection);
        // With 3 of 8 picked, the label is photo_wall_finish_count filled with 3 and 8.
        finishText.setText(hasSelection
                ? getString(R.string.photo_wall_finish_count, selectedPhotos.size(), maxCount)
                : getString(R.string.photo_wall_finish));
    }

    /**
     * Returns the picked photos to the caller.
     */
    void finishWithSelection() {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("paths", buildSelectedList());
        setResult(RESULT_OK, intent);
        finishWithTransition(4);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        openPreview(null, position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo_wall_preview_text:
                // The empty checks repeat the disabled state of the buttons, so an empty list is
                // never previewed or returned.
                if (!selectedPhotos.isEmpty()) {
                    openPreview(buildSelectedList(), 0);
                }
                break;
            case R.id.photo_wall_finish_text:
                if (!selectedPhotos.isEmpty()) {
                    finishWithSelection();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finishWithTransition(4);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ALBUM && resultCode == RESULT_OK) {
            // PhotoAlbumActivity has stored the chosen album in the preference.
            showAlbum();
        } else if (requestCode == REQUEST_PREVIEW && data != null) {
            // The browser returns the whole selection as "map" (null when empty); its finish
            // button answers RESULT_OK, back answers RESULT_CANCELED.
            ArrayList<PhotoModel> selected = data.getParcelableArrayListExtra("map");
            // The browser's list replaces the picks even on RESULT_CANCELED, so changes made there
            // survive the back button. Re-inserting in the returned order keeps that order for the
            // result.
            selectedPhotos.clear();
            if (selected != null) {
                for (PhotoModel photo : selected) {
                    selectedPhotos.put(photo.originalUri, photo);
                }
            }
            // A confirmed but empty selection does not finish; it only refreshes the grid and bar.
            if (resultCode == RESULT_OK && !selectedPhotos.isEmpty()) {
                finishWithSelection();
            } else {
                adapter.notifyDataSetChanged();
                updateBottomBar();
            }
        }
    }

    /**
     * Square cells: the photo, a mask over picked photos and a check mark that picks or drops the
     * photo; tapping elsewhere on the cell previews it.
     */
    class PhotoWallAdapter extends BaseAdapter {
        /**
         * Shared by every cell through ItemHolder.bind, so all thumbnails load at the same decode
         * size and placeholders.
         */
        final ImageOptions imageOptions = new ImageOptions.ImageOptionsBuilder()
                .setLoadingImage(R.drawable.default_image).setErrorImage(R.drawable.default_image)
                .setWidth(150).setHeight(150).build();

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
            // Positions serve as ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(PhotoWallActivity.this).inflate(R.layout.photo_wall_item, parent, false);
                // Four columns with the grid's spacing on both sides of each.
                int spacing = ScreenUtils.dpToPx(PhotoWallActivity.this, 4);
                // Height equals one column's width. For a 1080 px screen at density 3, spacing is
                // 12 px and size is (1080 − 12 × 5) / 4 = 255 px. This is set only when a cell is
                // inflated, and recycled cells keep it.
                int size = (ScreenUtils.getScreenWidth(PhotoWallActivity.this) - spacing * (COLUMN_COUNT + 1)) / COLUMN_COUNT;
                convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                holder = new ItemHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            holder.bind(getItem(position));
            return convertView;
        }
    }

    /**
     * Holds one cell's views. Its photo field is reset on every bind, so the click listener of a
     * recycled cell always acts on the photo now shown.
     */
    class ItemHolder implements View.OnClickListener {
        ImageView photoImage;
        View maskView;
        View checkView;
        PhotoModel photo;

        ItemHolder(View itemView) {
            photoImage = (ImageView) itemView.findViewById(R.id.photo_wall_item_img);
            maskView = itemView.findViewById(R.id.photo_wall_item_mask);
            checkView = itemView.findViewById(R.id.photo_wall_item_check);
            // Only the check area gets a listener. It takes taps there, so they toggle the pick
            // while taps elsewhere reach the grid's item click and open the preview.
            itemView.findViewById(R.id.photo_wall_item_check_layout).setOnClickListener(this);
        }

        void bind(PhotoModel photo) {
            this.photo = photo;
            // Membership is by originalUri, the same key toggleSelection uses, so a photo stays
            // marked when a rescan gives a new PhotoModel for the same file.
            boolean selected = selectedPhotos.containsKey(photo.originalUri);
            checkView.setSelected(selected);
            maskView.setVisibility(selected ? View.VISIBLE : View.GONE);
            ImageLoader.displayImage(PhotoWallActivity.this, photo.originalUri, photoImage, adapter.imageOptions);
        }

        @Override
        public void onClick(View v) {
            toggleSelection(photo);
        }
    }
}
