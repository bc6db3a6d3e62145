/*
 * A photo that can come from the network or from a local path, mapped from JSON keys such as
 * photo_id and pic_w and passed between components as a Parcel. The constructors set the origin
 * type together with the URI, and the local-path constructor also records orientation and the id.
 * writeToParcel and the Parcel constructor copy all ten fields in the same order.
 */
package com.zalmevio.columbus.cost.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PhotoModel implements Parcelable{

    /**
     * 图片类型 0 图片URI来自网络 1 图片URI来自本地路径
     */
    public static int TYPE_URL = 0;
    public static int TYPE_PATH = 1;
    public static int TYPE_ADD = 2;


    /**
     * Starts at TYPE_URL, whose value is 0, the same as an int's default. A photo whose type is
     * never set therefore counts as a network photo.
     */
    public int type = TYPE_URL;
    @SerializedName("photo_id")
    public String photoId;
    @SerializedName("filename")
    public String fileName;
    @SerializedName("pic_domain")
    public String picDomain;
    @SerializedName("pic_w")
    public int picW;
    @SerializedName("pic_h")
    public int picH;
    public String originalUri;
    public String thumbnailUri;
    public int orientation;			// image rotation.
    public int size;                // photo file size.




    /**
     * Delegates with id 0, so the result is a TYPE_PATH photo whose photoId is "0".
     */
    public PhotoModel(String url,int orientation){
        this(0,url,orientation);
    }

    /**
     * Sets only type and URI. photoId, orientation and the size fields keep their defaults, so
     * callers choose the origin through the type argument, for example TYPE_ADD.
     */
    public PhotoModel(int type,String url){
        this.type = type;
        this.originalUri = url;
    }

    /**
     * A photo on the device: id is its media store id (PhotoScanner), kept as photoId; the type is
     * always TYPE_PATH.
     */
    public PhotoModel(int id,String url,int orientation){
        this.type = TYPE_PATH;
        this.originalUri = url;
        this.orientation = orientation;
        this.photoId = String.valueOf(id);
    }

    /**
     * Mirrors writeToParcel field by field. Type is read first, so the photo's origin is restored
     * before the URIs.
     */
    protected PhotoModel(Parcel in) {
        type = in.readInt();
        photoId = in.readString();
        fileName = in.readString();
        picDomain = in.readString();
        picW = in.readInt();
        picH = in.readInt();
        originalUri = in.readString();
        thumbnailUri = in.readString();
        orientation = in.readInt();
        size = in.readInt();
    }

    public static final Creator<PhotoModel> CREATOR = new Creator<PhotoModel>() {
        @Override
        public PhotoModel createFromParcel(Parcel in) {
            return new PhotoModel(in);
        }

        @Override
        public PhotoModel[] newArray(int size) {
            return new PhotoModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(photoId);
        dest.writeString(fileName);
        dest.writeString(picDomain);
        dest.writeInt(picW);
        dest.writeInt(picH);
        dest.writeString(originalUri);
        dest.writeString(thumbnailUri);
        dest.writeInt(orientation);
        dest.writeInt(size);
    }
}
