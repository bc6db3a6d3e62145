/*
 * Shows a form field that collects up to eight photos in a four-column grid, taken with the camera
 * or picked from an album, and uploads them before the form is submitted. The photos list and the
 * gridItems map hold the selection; addPhoto and removePhoto change both and clear loadedModels,
 * the cached upload result. Pickers are started for a result with codes 9000 (camera), 9001
 * (album) and 9002 (viewer), and onActivityResult routes each result back into the list, after
 * which refresh rebuilds the grid on the main thread. uploadPhotos must succeed before getPhotos
 * or getParams report any photos.
 */
package com.zalmevio.columbus.lego.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.cost.model.PhotoModel;
import com.zalmevio.columbus.lego.PhotoUploader;
import com.zalmevio.columbus.lego.callback.LegoCallback;
import com.zalmevio.columbus.lego.callback.LegoPhotoUploader;
import com.zalmevio.columbus.lego.model.LegoPhotoModel;
import com.zalmevio.columbus.picture.util.PhotoFileUtils;
import com.zalmevio.columbus.picture.util.PhotoScanner;
import com.zalmevio.columbus.picture.activity.AlbumBrowseActivity;
import com.zalmevio.columbus.picture.activity.PhotoWallActivity;
import com.zalmevio.columbus.util.JsonUtils;
import com.zalmevio.widget.util.ScreenUtils;
import com.zalmevio.image.ImageLoader;
import com.zalmevio.image.ImageOptions;
import com.zalmevio.widget.CustomDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片控件
 */
public class LegoPhotoView extends LegoBaseView<LegoPhotoModel> implements LegoPhotoUploader {
    /**
     * Bound by ButterKnife.inject in createView and null before that, so setTitle and refresh rely
     * on createView having run.
     */
    @InjectView(R.id.lego_photo_title)
    TextView titleView;
    @InjectView(R.id.lego_photo_empty_text)
    TextView photoEmptyTextView;
    /**
     * Holds one horizontal row for every four grid cells; layoutGrid empties and refills it on
     * each refresh.
     */
    @InjectView(R.id.photo_grid_layout)
    LinearLayout gridLayout;

    /**
     * 最终上传的图片地址集合(已加载)
     */
    List<PhotoModel> loadedModels;
    /**
     * The row that layoutGrid is filling; addItemToRow appends to it, so createRow must set it
     * before any cell is added.
     */
    LinearLayout currentRow;
    CustomDialog selectDialog;
    /**
     * Output URI handed to the camera; onPhotoCaptured reads the file path from it, so it must be
     * kept until the camera result arrives.
     */
    Uri photoUri;
    File cameraFile = null;
    /**
     * Selected photos in display order; the index sent to and returned from the viewer activity
     * refers to this order.
     */
    ArrayList<PhotoModel> photos = new ArrayList<>();
    /**
     * Cells are built once in addPhoto and reused by every layoutGrid call, so an image is bound
     * only when its photo is added.
     */
    Map<PhotoModel, PhotoGridItem> gridItems = new HashMap<>();
    /**
     * Chooses what the add cell opens: ALBUM and CAMERA go straight to that picker, and ALL shows
     * the choice dialog.
     */
    PickMode pickMode = PickMode.ALL;
    /**
     * Limit enforced by addPhoto and also on the number of grid cells, the add cell included.
     */
    int maxCount = 8;
    /**
     * Images are requested at 150 by 150 and use the same placeholder while loading and on error.
     */
    ImageOptions imageOptions = new ImageOptions.ImageOptionsBuilder().setLoadingImage(R.drawable.default_image).setErrorImage(R.drawable.default_image).setWidth(150).setHeight(150).build();

    public static enum PickMode {
        ALBUM, CAMERA, ALL
    }

    /**
     * Seeds the selection from the model's value (a null value adds nothing) and draws the initial
     * grid.
     */
    public LegoPhotoView(Context context, LegoPhotoModel quanta) {
        super(context, quanta);
        addPhotos(quanta.value);
        refresh();
    }

    /**
     * Each cell gets zero width and weight 1, so with the row's weight sum of 4 it takes a quarter
     * of the width; every cell after the first gets a 10dp left gap.
     */
    private void addItemToRow(int columnIndex, PhotoGridItem gridItem) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);

        int padding = ScreenUtils.dpToPx(context, 10);
        if (columnIndex > 0) {
            params.setMargins(padding, 0, 0, 0);
        }
        currentRow.addView(gridItem.getView(), params);
    }

    /**
     * The margin is set on the params object already attached to the row, so it still takes
     * effect; rows after the first sit 10dp below the previous one.
     */
    private LinearLayout createRow(int rowIndex) {
        LinearLayout row = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        row.setLayoutParams(params);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setWeightSum(4);
        int padding = ScreenUtils.dpToPx(context, 10);
        if (rowIndex > 0) {
            params.setMargins(0, padding, 0, 0);
        }
        gridLayout.addView(row);
        return row;
    }

    /**
     * Builds a path in the public DCIM directory named after the current time to the second; the
     * file itself is not created here, the camera app writes to it.
     */
    private void createCameraFile() {
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        String fileName = "/JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_" + ".jpg";
        cameraFile = new File(file.getPath() + fileName);
    }

    /**
     * A new target file is made for every capture; photoUri and cameraFile are kept for
     * onPhotoCaptured, which the 9000 result leads to.
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        createCameraFile();
        photoUri = Uri.fromFile(cameraFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startForResultWithDefault(intent, 9000);
    }

    /**
     * Asks the wall picker for at most the number of free slots, e.g. 3 photos already chosen
     * gives 5; its result comes back with code 9001.
     */
    private void openAlbum() {
        Intent intent = new Intent(context, PhotoWallActivity.class);
        intent.putExtra("max_count", 8 - photos.size());
        startForResultWithCode(intent, 9001, 1);
    }

    @Override
    public View createView(LegoPhotoModel model) {
        // Injection must come before setTitle, which writes to titleView.
        View contentView = LayoutInflater.from(context).inflate(R.layout.lego_photo_view, null);
        ButterKnife.inject(this, contentView);
        setTitle(model.title);
        return contentView;
    }

    /**
     * Returns null until uploadPhotos has succeeded, and again after any add or remove.
     */
    @Override
    public List<PhotoModel> getPhotos() {
        return loadedModels;
    }

    /**
     * 处理拍摄照片返回值
     */
    public void onPhotoCaptured(int resultCode) {
        // Any result other than cancel counts as a capture. The scanner broadcast adds the new
        // file to the system media store, and the photo is also registered with PhotoScanner under
        // the name of its folder.
        if (resultCode != Activity.RESULT_CANCELED) {
            String picUri = photoUri.getPath();
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoUri));
            PhotoModel model = new PhotoModel(picUri, PhotoFileUtils.getPhotoInfo(picUri));
            PhotoScanner.getInstance().addPhoto(cameraFile.getParentFile().getName(), model);
            addPhoto(model);
            refresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are handled only while this view is waiting for one; the flag is cleared
        // whatever the code, so a later result is not handled by this view again.
        if (awaitingResult) {
            if (requestCode == 9000) {
                onPhotoCaptured(resultCode);
            } else if (requestCode == 9001 && resultCode == Activity.RESULT_OK) {

                // The album returns its chosen photos under paths; addPhoto drops duplicates and
                // anything beyond maxCount.
                addPhotos(data.<PhotoModel> getParcelableArrayListExtra("paths"));
                refresh();
            } else if (requestCode == 9002 && resultCode == Activity.RESULT_OK) {
                // The viewer reports the index of the photo to delete in photos order; a missing
                // index reads as -1 and deletes nothing.
                int index = data.getIntExtra("index", -1);
                if (index != -1) {
                    removePhoto(photos.get(index));
                    refresh();
                }
            }
            awaitingResult = false;
        }
    }

    @Override
    public void saveState(Bundle savedInstanceState) {
        super.saveState(savedInstanceState);
        // Stores the selection, not the upload result; restoreState adds it back.
        savedInstanceState.putParcelableArrayList(getKey(), photos);
    }

    public void addPhoto(PhotoModel model) {
        // Duplicates and additions past maxCount are ignored without notice; clearing loadedModels
        // makes the next uploadPhotos upload again.
        if (photos.size() < maxCount && !photos.contains(model)) {
            photos.add(model);
            PhotoGridItem gridItem = new PhotoGridItem(model);
            gridItems.put(model, gridItem);
            loadedModels = null;
        }
    }

    @Override
    public void uploadPhotos(final LegoCallback<Void> callback) {
        // A cached result from an earlier upload is reused, so the callback succeeds at once
        // without creating a PhotoUploader.
        if (loadedModels != null) {
            callback.onSuccess(null);
        } else {
            // Only a successful upload fills loadedModels; on error it stays null and the next
            // call tries again.
            new PhotoUploader(getSelectedPhotos(), new LegoCallback<List<PhotoModel>>() {
                @Override
                public void onError(Exception exception) {
                    callback.onError(exception);
                }

                @Override
                public void onSuccess(List<PhotoModel> result) {
                    loadedModels = result;
                    callback.onSuccess(null);
                }
            }).reset();
        }
    }

    public void setPickMode(PickMode mode) {
        this.pickMode = mode;
    }

    /**
     * Null is accepted and adds nothing, so the constructor and restoreState can pass values that
     * may be absent.
     */
    public void addPhotos(List<PhotoModel> models) {
        if (models != null) {
            for (PhotoModel photoModel : models) {
                addPhoto(photoModel);
            }
        }
    }

    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        // Restored entries pass through addPhoto, so any already present are not added twice.
        addPhotos(bundle.<PhotoModel> getParcelableArrayList(getKey()));
        refresh();
    }

    /**
     * Removing a photo that is not in the list still clears loadedModels.
     */
    public void removePhoto(PhotoModel model) {
        photos.remove(model);
        gridItems.remove(model);
        loadedModels = null;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public boolean isValid() {
        boolean result = true;
        // 校验必要性
        if (isRequired() && getSelectedPhotos().size() < 1) {
            result = false;
            showToast(context.getString(R.string.lego_no_select_toast, getLabel()));
        } else {// 校验有效性
            // Missing files are collected first and removed afterwards, since getSelectedPhotos
            // returns the same list being iterated.
            List<PhotoModel> remove = new ArrayList<>();
            for (PhotoModel model : getSelectedPhotos()) {
                // Only local paths are checked; photos of other types are not tested for
                // existence.
                if (model.type == PhotoModel.TYPE_PATH) {
                    if (!(new File(model.originalUri)).exists()) {
                        remove.add(model);
                    }
                }
            }
            // Missing files are dropped from the selection and the grid before failing, so the
            // user sees which photos remain.
            if (remove.size() > 0) {
                for (PhotoModel model : remove) {
                    removePhoto(model);
                }
                refresh();
                showToast(context.getString(R.string.lego_photo_not_exist));
                result = false;
            }
        }
        return result;
    }

    /**
     * Photos appear here only after a successful uploadPhotos; otherwise the map is empty.
     */
    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        if (loadedModels != null) {
            params.put(getKey(), JsonUtils.toJson(loadedModels));
        }
        return params;
    }

    @Override
    public void refresh() {
        // Calls from other threads are reposted to the content view's queue, since views may only
        // be changed on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            getContentView().post(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
            return;
        }
        // An editable field always shows the grid so the add cell is reachable; a read-only field
        // with no photos shows the empty text instead.
        if (isEditable() || !getSelectedPhotos().isEmpty()) {
            photoEmptyTextView.setVisibility(View.GONE);
            gridLayout.setVisibility(View.VISIBLE);
            layoutGrid();
        } else {
            photoEmptyTextView.setVisibility(View.VISIBLE);
            gridLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the live list, not a copy, so changes made through it bypass gridItems and
     * loadedModels.
     */
    public ArrayList<PhotoModel> getSelectedPhotos() {
        return photos;
    }

    public void clearPhotos() {
        // Iterates a copy because removePhoto changes photos during the loop.
        ArrayList<PhotoModel> _photos = new ArrayList<>(photos);
        for (PhotoModel photo : _photos) {
            removePhoto(photo);
        }
    }

    void layoutGrid() {
        // 清空布局
        for (int index = 0; index < gridLayout.getChildCount(); index++) {
            ViewGroup child = (ViewGroup) gridLayout.getChildAt(index);
            if (child != null) {
                child.removeAllViews();
            }
        }
        gridLayout.removeAllViews();
        int count;
        // An editable grid has one extra slot for the add cell.
        if (isEditable()) {
            count = photos.size() + 1;
        } else {
            count = photos.size();
        }
        // With this cap, 8 photos in an editable grid give 8 cells and no add cell.
        if (count > maxCount) {
            count = maxCount;
        }
        int columnCount = 4;

        // Rounds up, e.g. 5 cells make (5 + 3) / 4 = 2 rows.
        int rowCount = (count + columnCount - 1) / columnCount;
        for (int row = 0; row < rowCount; row++) {
            currentRow = createRow(row);
            for (int column = 0; column < columnCount; column++) {
                int itemIndex = row * columnCount + column;
                if (itemIndex >= count) {// 最后一行补充空白
                    // Pads the right side of the last row by 10dp per empty column, e.g. a row
                    // holding one cell gets 30dp.
                    int padding = (columnCount - column) * ScreenUtils.dpToPx(context, 10);
                    currentRow.setPadding(0, 0, padding, 0);
                    break;
                }
                // 添加
                if (isEditable() && itemIndex + 1 > photos.size()) {
                    addItemToRow(column, new PhotoGridItem(new PhotoModel(PhotoModel.TYPE_ADD, "")));
                } else {
                    addItemToRow(column, gridItems.get(photos.get(itemIndex)));
                }
            }
        }
    }

    /**
     * 显示选择框
     */
    public void showPickDialog() {
        requestFocus();
        // Only one dialog exists at a time; the dismiss listener clears the field so the next call
        // builds a fresh one.
        if (selectDialog == null) {
            selectDialog = new CustomDialog(context);
            selectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface arg0) {
                    selectDialog = null;
                }
            });
            View dialogView = LayoutInflater.from(context).inflate(R.layout.select_photos_item, null);
            TextView cancelView = (TextView) dialogView.findViewById(R.id.select_photo_item_cancel);
            cancelView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    selectDialog.dismiss();
                }
            });
            TextView openCamera = (TextView) dialogView.findViewById(R.id.select_photo_item_open_camera);
            openCamera.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    openCamera();
                    selectDialog.dismiss();
                }
            });
            TextView openAlbum = (TextView) dialogView.findViewById(R.id.select_photo_item_photo_text);
            openAlbum.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    openAlbum();
                    selectDialog.dismiss();
                }
            });
            selectDialog.setCustomView(dialogView);
            selectDialog.show();
        }

    }

    /**
     * One grid cell: an inflated item whose image shows a photo or, for TYPE_ADD, the add icon,
     * and whose click opens a picker or the viewer.
     */
    class PhotoGridItem implements View.OnClickListener {
        @InjectView(R.id.show_photo_img)
        ImageView photoView;
        View rootView;

        PhotoModel model;

        public PhotoGridItem(PhotoModel model) {
            this.model = model;
            rootView = LayoutInflater.from(context).inflate(R.layout.show_photo_gridview_item, null);
            ButterKnife.inject(this, rootView);
            bindImage();
            photoView.setOnClickListener(this);
        }

        public void bindImage() {
            // TYPE_URL images load from the domain plus file name with a fixed suffix appended,
            // and TYPE_PATH images from the local path; any other type leaves the image unset.
            if (model.type == PhotoModel.TYPE_ADD) {
                photoView.setImageResource(R.drawable.add_cost_add_photo);
            } else if (model.type == PhotoModel.TYPE_URL) {
                String url = model.picDomain + model.fileName + "@!q150";
                ImageLoader.displayImage(context, url, photoView, imageOptions);
            } else if (model.type == PhotoModel.TYPE_PATH) {
                ImageLoader.displayImage(context, model.originalUri, photoView, imageOptions);
            }
        }

        public View getView() {
            return rootView;
        }

        @Override
        public void onClick(View v) {
            hideKeyboard();
            // The add cell opens what pickMode selects; ALL falls to the default branch and shows
            // the dialog.
            if (model.type == PhotoModel.TYPE_ADD) {
                switch (pickMode) {
                case ALBUM:
                    openAlbum();
                    break;
                case CAMERA:
                    openCamera();
                    break;
                default:
                    showPickDialog();
                    break;
                }
            } else {
                // Other cells open the viewer at this photo's position with the whole list; state
                // 1 is sent when editable and 3 otherwise, and a deletion comes back with code
                // 9002.
                Intent intent = new Intent(context, AlbumBrowseActivity.class);
                intent.putParcelableArrayListExtra("paths", photos);
                intent.putExtra("INDEX", photos.indexOf(model));
                intent.putExtra("state", isEditable() ? 1 : 3);
                startForResultWithDefault(intent, 9002);
            }
        }
    }
}
