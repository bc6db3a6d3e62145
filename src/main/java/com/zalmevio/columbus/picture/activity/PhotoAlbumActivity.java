/*
 * Lists photo folders for the user to pick from. Without an SD card it shows a toast and finishes.
 * Otherwise it builds rows from whatever PhotoScanner already holds: an "all pictures" row first,
 * then one row per non-empty folder, each using its first photo as the cover. It only reads the
 * scanner and does not start a scan. Picking a row stores the folder name under the "folderPath"
 * preference, or an empty string for the all row, and finishes with RESULT_OK so that the photo
 * browser reads the choice from there.
 */
package com.zalmevio.columbus.picture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.BaseActivity;
import com.zalmevio.columbus.cost.model.PhotoModel;
import com.zalmevio.columbus.picture.util.PhotoScanner;
import com.zalmevio.columbus.picture.util.StorageUtil;
import com.zalmevio.columbus.picture.adapter.PhotoAlbumAdapter;
import com.zalmevio.columbus.picture.model.PhotoAlbumListItemModel;
import com.zalmevio.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PhotoAlbumActivity extends BaseActivity {

	@InjectView(R.id.select_img_listView) ListView listView;
	List<PhotoAlbumListItemModel> albumItems = new ArrayList<PhotoAlbumListItemModel>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.photo_album_activity);
		ButterKnife.inject(this);

		if (!StorageUtil.hasSdCard()) {
			StorageUtil.showToast(
					this,
					getString(R.string.photo_album_no_sd_toast));
			finish();
		} else {
			// 加载文件夹和照片
			Map<String, List<PhotoModel>> albums = PhotoScanner.getInstance().getAlbums();
			// The first row is the "all pictures" entry. Its cover is getAllPhotos().get(0), so
			// the row is added only when the scan has found photos.
			List<PhotoModel> allPhotos = PhotoScanner.getInstance().getAllPhotos();
			if (!allPhotos.isEmpty()) {
				albumItems.add(new PhotoAlbumListItemModel(getString(R.string.album_all_picture), 
						allPhotos.size(), allPhotos.get(0)));
			}
			// Folder rows follow the HashMap's iteration order, which is unspecified.
			for (String key : albums.keySet()) {
				List<PhotoModel> files = albums.get(key);
				if (files != null && files.size() != 0) {
					albumItems.add(new PhotoAlbumListItemModel(key, files.size(), files.get(0)));
				}
			}
			
			// Replaces the default left button with a Cancel text that closes the screen.
			getTitleBar().setLeftButton(-1, null);
			getTitleBar().setTitle((CharSequence)getString(R.string.photo_album_choose_album));
			View v = LayoutInflater.from(this).inflate(R.layout.title_left_cancel, null);
			TextView cancelText = (TextView)v.findViewById(R.id.cancel);
			cancelText.setText(getString(R.string.cancel));
			
			getTitleBar().addLeftViewItem(getString(R.string.cancel), v, new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                finishWithTransition(4);
	            }
	        });
			
			PhotoAlbumAdapter adapter = new PhotoAlbumAdapter(this, albumItems);
			listView.setAdapter(adapter);
			
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					Intent intent = new Intent(PhotoAlbumActivity.this, PhotoWallActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					// Position 0 is treated as the all row and stores an empty name, which makes
					// PhotoScanner.getPhotos return every photo. Any other row stores its
					// pathName.
					PreferenceUtil.putString(getApplicationContext(), "folderPath", position == 0 ? "" : albumItems.get(position).pathName);
					// This intent is handed back only as result data; it is not started here.
					setResult(RESULT_OK, intent);
					finishWithTransition(6);
				}
			});
		}
	}
	
}
