/*
 * Holds one photo album entry for a list: the folder name, how many files it contains, and the
 * photo used as its cover.
 */
package com.zalmevio.columbus.picture.model;

import com.zalmevio.columbus.cost.model.PhotoModel;

public class PhotoAlbumListItemModel {
    public String pathName; // 当前文件夹名字
    public int fileCount; // 当前文件夹数量
    public PhotoModel photoModel;  // 当前文件夹封面信息

    public PhotoAlbumListItemModel(String pathName, int fileCount, PhotoModel photoModel) {
        this.pathName = pathName;
        this.fileCount = fileCount;
        this.photoModel = photoModel;
    }

}
