/*
 * Pages full-screen through a list of photos in one of two modes, read from the "state" extra.
 * Mode 2 lets the user select photos up to a maximum. Mode 1 shows the given photos and offers to
 * delete the current one by returning its index. onCreate runs initViews (mode and start index),
 * then initData (photo list, selection and pager), then initTitleBar only if a list was loaded;
 * initTitleBar adds the right-hand icon. Page changes update the title counter and the choose
 * icon. The selection is returned as the "map" extra: with RESULT_OK from the finish button, with
 * RESULT_CANCELED from back or the title's left button.
 */
package com.zalmevio.columbus.picture.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.BaseActivity;
import com.zalmevio.columbus.cost.model.PhotoModel;
import com.zalmevio.columbus.picture.util.PhotoScanner;
import com.zalmevio.columbus.widget.view.QCPhotoView;
import com.zalmevio.util.PreferenceUtil;
import com.zalmevio.image.ImageLoader;
import com.zalmevio.image.ImageOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class AlbumBrowseActivity extends BaseActivity implements OnPageChangeListener, OnClickListener{

	ViewPager pager; 			// 用来浏览图片的viewpager
	/**
	 * Keyed by originalUri. The LinkedHashMap keeps photos in the order they were selected, so a
	 * photo passed in twice counts once.
	 */
	Map<String,PhotoModel> selectedPhotos;	// 被选择的照片数组

	ArrayList<PhotoModel> photos;			// 需要处理的照片数组
	int currentIndex;							// viewpager上当前的index
	
	int maxCount;							// 最多可选择图片数目
	int mode;									// 功能模式，1表示浏览已经拍好的图片，2表示选择图片
	ImageView rightIcon;						// 右侧图标，选择模式为选中状态，浏览模式为删除
	PhotoPagerAdapter pagerAdapter;
	
	@InjectView(R.id.album_browse_finish_text) TextView finishText;
	@InjectView(R.id.album_browse_count_text) TextView countText;
	@InjectView(R.id.album_bottom_layout) RelativeLayout bottomLayout; 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.album_brovse_activity);
		ButterKnife.inject(this);
		initViews();
		initData();
		if (photos == null) {
			return;
		}
		initTitleBar();
	}
	
	/**
	 * Builds the list in selection order. It returns null, not an empty list, when nothing is
	 * selected, so the caller then gets a null "map" extra.
	 */
	private ArrayList<PhotoModel> buildSelectedList() {
		if (selectedPhotos.size() == 0) {
			return null;
		}
		
		ArrayList<PhotoModel> selectedPhotoArray = new ArrayList<PhotoModel>();
		for (String key : selectedPhotos.keySet()) {
			selectedPhotoArray.add(selectedPhotos.get(key));
		}
		return selectedPhotoArray;
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		currentIndex = position;
		// The title is 1-based: position 2 of 5 photos shows "3/5".
		getTitleBar().setTitle((CharSequence)(currentIndex+1+"/"+photos.size()));
		updateChooseIcon();
	}
	
	/**
	 * The count badge and the finish button are switched together. Callers pass true exactly when
	 * at least one photo is selected.
	 */
	public void setFinishEnabled(boolean flag) {
		countText.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
		finishText.setSelected(flag);
		finishText.setEnabled(flag);
	}
	
	public void initViews() {
		pager = (ViewPager) findViewById(R.id.pager);
		// With no extras this defaults to browse mode 1, starting at the first photo.
		mode = getIntent().getIntExtra("state", 1);
		currentIndex = getIntent().getIntExtra("INDEX", 0);
	}
	
	public void initData() {
		bottomLayout.setVisibility(View.GONE);
		// An alpha of 100 out of 255 makes the bottom bar's background translucent. It stays
		// hidden unless mode is 2.
		bottomLayout.getBackground().setAlpha(100);
		if (mode == 2) {
			bottomLayout.setVisibility(View.VISIBLE);
			
			photos = getIntent().getParcelableArrayListExtra("paths");
			// With no list passed in, this falls back to the folder stored under "folderPath" by
			// PhotoAlbumActivity. An empty name returns the scanner's own all-photos list, not a
			// copy.
			if (photos == null || photos.size() == 0) {
				String folderName = PreferenceUtil.getString(getApplicationContext(), "folderPath", "");
				photos = (ArrayList<PhotoModel>) PhotoScanner.getInstance().getPhotos(folderName);
			}
			
			ArrayList<PhotoModel> selectedPhotoArray = getIntent().getParcelableArrayListExtra("map");
			// The selection limit defaults to 8.
			maxCount = getIntent().getIntExtra("max_count", 8);
			selectedPhotos = new LinkedHashMap<String, PhotoModel>();
			if (selectedPhotoArray != null) {
				for (PhotoModel photo : selectedPhotoArray) {
					selectedPhotos.put(photo.originalUri, photo);
				}
			}
			
			setFinishEnabled(selectedPhotos.size() != 0);
			countText.setText(String.valueOf(selectedPhotos.size()));
			
		} else {
			photos = getIntent().getParcelableArrayListExtra("paths");
			if (photos == null) {
				// Mode 1 needs an explicit list. Returning early leaves photos null, so
				// onCreate skips initTitleBar, which reads photos.size().
				finish();
				return;
			}
		}

        pagerAdapter = new PhotoPagerAdapter(photos, this);
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(currentIndex);
		pager.setOnPageChangeListener(this);
	}
	
	/**
	 * Reads photos.size() and photos.get(currentIndex), so it must run only after initData has
	 * loaded a list.
	 */
	public void initTitleBar() {
		getTitleBar().setBackgroundResource(android.R.color.black);
        getTitleBar().setLeftViewClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        
        getTitleBar().setTitle((CharSequence)(currentIndex + 1 + "/" + photos.size()));
        
        if (mode == 2) {
			// The icon and its selected state both reflect whether the current photo's uri is in
			// the selection. ActionClickListener reads that selected state to decide whether to
			// add or remove.
			getTitleBar().addRightViewItem("choose",
					selectedPhotos.get(photos.get(currentIndex).originalUri) != null ? R.drawable.photo_choose_true : R.drawable.title_choose_unchecked, new ActionClickListener());
			
			rightIcon = (ImageView)getTitleBar().findRightViewItemByTag("choose");
			rightIcon.setSelected(selectedPhotos.get(photos.get(currentIndex).originalUri) != null);
		} else if(mode == 1) {
			getTitleBar().addRightViewItem("edit", R.drawable.schedule_delete, new ActionClickListener());
			
			rightIcon = (ImageView)getTitleBar().findRightViewItemByTag("edit");
		}
        
	}
	
	public void updateChooseIcon() {
		// Acts only when the icon's tag under this key is "choose". In mode 1 the delete icon is
		// therefore left unchanged on page changes.
		if (rightIcon != null && rightIcon.getTag(R.id.title_bar_right_view_container).equals("choose")) {
			rightIcon.setImageDrawable(getResources().getDrawable(selectedPhotos.get(photos.get(currentIndex).originalUri) != null ? R.drawable.photo_choose_true : R.drawable.title_choose_unchecked));
			rightIcon.setSelected(selectedPhotos.get(photos.get(currentIndex).originalUri) != null);
		}
	}
	
	/**
	 * Handles the right title icon. In mode 2 it toggles selection of the current photo; in mode 1
	 * it asks to confirm deletion.
	 */
	public class ActionClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			if (mode == 2) {
				String key = photos.get(currentIndex).originalUri;
				// originalUri is treated as a file path. A photo whose file is gone can be neither
				// selected nor deselected; the user gets a toast and nothing changes.
				if (!new File(key).exists()) {
					showToast(getString(R.string.album_browse_no_picture_toast));
					return;
				}
				if (v.isSelected()) {
					
					rightIcon.setImageDrawable(getResources().getDrawable(R.drawable.title_choose_unchecked));
					v.setSelected(false);
					selectedPhotos.remove(key);
				} else {
					
					// A photo is added only while the count is below the limit. With maxCount 8
					// and 8 selected, the limit toast shows and the method returns before the
					// counter refresh.
					if(maxCount > selectedPhotos.size()){
						
						v.setSelected(true);
						selectedPhotos.put(photos.get(currentIndex).originalUri, photos.get(currentIndex));
						rightIcon.setImageDrawable(getResources().getDrawable(R.drawable.photo_choose_true));
					}
					else{
						showToast(getString(R.string.album_browse_choose_max_toast, maxCount));
						return;
					}
					
				}
				
				setFinishEnabled(selectedPhotos.size() != 0);
				countText.setText(String.valueOf(selectedPhotos.size()));
			} else if (mode == 1) {
				// After confirmation the activity deletes nothing itself. It returns RESULT_OK
				// with "index" set to the current page for the caller to act on.
				showDialog(getString(R.string.album_browse_delete_title), getString(R.string.confirm),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent();
								intent.putExtra("index", currentIndex);
								setResult(RESULT_OK, intent);
								finishWithTransition(3);
							}
						}, getString(R.string.cancel), null);
			}
		}

	}
	
	/**
	 * Used for back and the title's left button. In mode 2 it returns the current selection under
	 * RESULT_CANCELED; in mode 1 it sets no result.
	 */
	public void finishWithResult() {
		Intent intent = new Intent();
		
		if (mode == 2) {
			intent.putParcelableArrayListExtra("map", buildSelectedList());
			setResult(RESULT_CANCELED, intent);
		}
		
		finish();
	}

	private class PhotoPagerAdapter extends PagerAdapter {

		private LayoutInflater inflater;
		private ArrayList<PhotoModel> photos;
		private ImageOptions imageOptions;
		
		PhotoPagerAdapter(ArrayList<PhotoModel> photos, Context context) {
			this.photos = photos;
			inflater = getLayoutInflater();
			// Every page requests its image at 800 by 800.
			imageOptions = new ImageOptions.ImageOptionsBuilder().setWidth(800).setHeight(800).build();
		}

		@Override
		public int getCount() {
			return photos.size();
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
			QCPhotoView imageView = (QCPhotoView) imageLayout.findViewById(R.id.image);

			String uri = null;
			
			PhotoModel pm = photos.get(position);
			// URL photos load from picDomain plus fileName plus the "@!w800" suffix. Path photos
			// load their originalUri. Any other type leaves uri null.
			if (pm.type == PhotoModel.TYPE_URL) {
				uri = pm.picDomain + pm.fileName + "@!w800";
			} else if (pm.type == PhotoModel.TYPE_PATH) {
				uri = pm.originalUri;
			}

			ImageLoader.displayImage(AlbumBrowseActivity.this, uri, imageView, imageOptions);

			// Each page view takes its position as its id.
			imageLayout.setId(position);
			((ViewPager) view).addView(imageLayout);
			return imageLayout;
		}

		@Override
		public void destroyItem(ViewGroup view, int position, Object object) {
			
			PhotoModel model = photos.get(position);
			((ViewPager) view).removeView((View) object);
			
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The page view itself serves as the pager's key object for that position.
			return view.equals(object);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public void startUpdate(View container) {
		}
	}

	/**
	 * Back behaves like the title's left button and returns the selection as a cancel result.
	 */
	@Override
	public void onBackPressed() {
		finishWithResult();
	}

	@OnClick(R.id.album_browse_finish_text)
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.album_browse_finish_text:
			// The finish text only acts in mode 2. In mode 1 its bottom bar is hidden, and a click
			// here does nothing.
			if (mode == 2) {
				Intent intent = new Intent();
				intent.putParcelableArrayListExtra("map", buildSelectedList());
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		default:
			break;
		}
	}
	

}
