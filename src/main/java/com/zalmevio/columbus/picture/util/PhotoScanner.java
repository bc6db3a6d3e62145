/*
 * Caches device images read from MediaStore, once per process. It keeps a newest-first list of all
 * photos and a map from parent folder name to that folder's photos. scan runs the query once, and
 * scanAsync runs it on a new thread and then notifies the registered listeners on that thread.
 * addPhoto puts a new photo at the front of both collections, but only after a scan has run. The
 * getters hand out the live collections, so callers see later additions.
 */
package com.zalmevio.columbus.picture.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.zalmevio.columbus.base.BaseApplication;
import com.zalmevio.columbus.cost.model.PhotoModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoScanner {

	private final Context context;
	  private static PhotoScanner instance;

	  /**
	   * Created on first use with the application context, so it holds no activity.
	   */
	  public static PhotoScanner getInstance() {
	    if (instance == null) {
	      instance = new PhotoScanner(BaseApplication.getInstance().getApplicationContext());
	    }
	    return instance;
	  }

	  public interface ScanListener {
	    void onScanComplete();
	  }

	  private static final String[] IMAGE_PROJECTION = { MediaStore.Images.ImageColumns._ID,
	      MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.ORIENTATION };

	  private static final String[] BASIC_PROJECTION = { MediaStore.Images.ImageColumns._ID,
	      MediaStore.Images.ImageColumns.DATA };

	  private List<ScanListener> listeners = new ArrayList<>();

	  final List<PhotoModel> allPhotos = new ArrayList<>();
	  final Map<String, List<PhotoModel>> albumPhotos = new HashMap<>();

	  private boolean scanned = false;

	  private PhotoScanner(Context context) {
	    this.context = context;
	  }

	  /**
	   * A null or empty name returns the shared allPhotos list itself. A named folder returns a
	   * new copy, which is empty when the folder is unknown.
	   */
	  public List<PhotoModel> getPhotos(String folderName) {
	    List<PhotoModel> photos;
	    if (TextUtils.isEmpty(folderName)) {
	      photos = getAllPhotos();
	    } else {
	      photos = new ArrayList<>();
	      List<PhotoModel> pm = albumPhotos.get(folderName);
	      if (pm != null) photos.addAll(pm);
	    }
	    return photos;
	  }

	  public Map<String, List<PhotoModel>> getAlbums() {
	    return albumPhotos;
	  }

	  public void addListener(ScanListener listener) {
	    listeners.add(listener);
	  }

	  public void addPhoto(String albumName, PhotoModel photoModel) {
	    // Ignored before the first scan. A folder added here would make hasAlbums true, and scan
	    // would then return without querying.
	    if (!scanned) return;

	    // Inserted at index 0, which keeps the newest-first order that the scan's descending sort
	    // produces.
	    allPhotos.add(0, photoModel);

	    if (albumPhotos.get(albumName) != null) {
	      albumPhotos.get(albumName).add(0, photoModel);
	    } else {
	      List<PhotoModel> photos = new ArrayList<>();
	      photos.add(photoModel);
	      albumPhotos.put(albumName, photos);
	    }
	  }

	  public void removeListener(ScanListener listener) {
	    listeners.remove(listener);
	  }

	  public void scanAsync() {
	    new Thread(new Runnable() {
	      @Override public void run() {
	        // Listeners run on this worker thread, not the main thread, so any UI work in
	        // onScanComplete has to be posted back.
	        instance.scan();

	        for (ScanListener sl : listeners) {
	          sl.onScanComplete();
	        }
	      }
	    }).start();
	  }

	  public boolean hasAlbums() {
	    return albumPhotos.size() > 0;
	  }

	  public synchronized void scan() {

	    // The flag is set before querying, and the method is synchronized. The query therefore
	    // runs at most once, even when it finds no images.
	    if (scanned) return;
	    scanned = true;

	    if (hasAlbums()) return;

	    String dateColumn = MediaStore.Images.Media.DATE_MODIFIED;
	    ContentResolver cr = context.getContentResolver();
	    // Sorted by DATE_MODIFIED descending, so both the full list and each folder list are
	    // newest first.
	    Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION, null, null,
	    		dateColumn + " desc");

	    if (cursor != null) {
	      while (cursor.moveToNext()) {
	        int id = cursor.getInt(0);
	        String path = cursor.getString(1);
	        if (!TextUtils.isEmpty(path)) {
	        	
	          File file = new File(path);
	          
	          
	          // Rows whose path is empty or whose file no longer exists are skipped. Albums are
	          // keyed by the parent directory's name only, so two directories with the same name
	          // share one album.
	          if (file.exists()) {
	            String folderName = file.getParentFile().getName();
	            PhotoModel pm = new PhotoModel(id, path, PhotoFileUtils.getPhotoInfo(path));
	            
	            allPhotos.add(pm);
	            if (albumPhotos.containsKey(folderName)) {
	              albumPhotos.get(folderName).add(pm);
	            } else {
	              List<PhotoModel> pmdata = new ArrayList<>();
	              pmdata.add(pm);
	              albumPhotos.put(folderName, pmdata);
	            }
	          }
	        }
	      }

	      cursor.close();
	    }
	  }

	  public List<PhotoModel> getAllPhotos() {
	    return allPhotos;
	  }

}
