/*
 * Holds one apply as Gson reads it from JSON, and lets Android pass it between components as a
 * Parcelable. The @SerializedName keys map snake_case JSON onto fields, and unannotated fields
 * keep their own names. The Parcel constructor and writeToParcel walk the fields in one shared
 * order, and CREATOR rebuilds an instance through that constructor, so the two sequences must stay
 * in step field for field. Nested applies go through relation recursively, while the custom list
 * travels as a JSON string.
 */
package com.zalmevio.columbus.apply.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.zalmevio.columbus.approval.model.ApprovalLogModel;
import com.zalmevio.columbus.approval.model.ApprovalModel;
import com.zalmevio.columbus.configration.model.FormTypeModel;
import com.zalmevio.columbus.costcenter.model.CostCenterModel;
import com.zalmevio.columbus.lego.model.LegoViewModel;
import com.zalmevio.columbus.user.model.UserProfileModel;
import com.zalmevio.columbus.util.JsonUtils;
import com.zalmevio.datamodel.JsonHelper;

import java.util.List;

public class ApplyListItemModel implements Parcelable {
    /**
     * GRAY through NORMAL and the two STATUS_ROLE_ values share the ints 1 and 2, so a stored int
     * alone does not show which set it came from.
     */
    public static final int GRAY = 1;
    public static final int PROMPT = 2;
    public static final int GONE = 3;
    public static final int NORMAL = 0;
    public static final int STATUS_ROLE_GUEST = 1;
    public static final int STATUS_ROLE_MASTER = 2;
    /**
     * Defaults to NORMAL (0) through the no-arg constructor, which Gson also uses, so JSON without
     * a role key leaves it at 0.
     */
    public int role = NORMAL;
    public UserProfileModel user;
    public String notice;
    @SerializedName("approve_node")
    public List<ApprovalModel> approveNode;
    @SerializedName("approve_user_id")
    public String approveUserId;
    @SerializedName("fallback_explain")
    public String fallbackExplain;
    @SerializedName("apply_id")
    public String applyId;
    public String title;
    public int status;
    @SerializedName("status_hint")
    public String statusHint;
    @SerializedName("create_time")
    public String createTime;
    @SerializedName("serial_no")
    public String serialNo;
    @SerializedName("cost_center")
    public CostCenterModel costCenter;
    /**
     * Another apply of the same type, so instances can nest; parceling and Gson both recurse into
     * it.
     */
    public ApplyListItemModel relation;
    public List<LegoViewModel> custom;
    @SerializedName("apply_type")
    public FormTypeModel formTypeModel;
    @SerializedName("approval_messages")
    public List<ApprovalLogModel> approvalLogModel;
    @SerializedName("book_flight_url")
    public String bookFlightUrl;
    @SerializedName("book_hotel_url")
    public String bookHotelUrl;
    @SerializedName("book_status")
    public int bookStatus;

    public ApplyListItemModel() {

    }

    /**
     * Reads values in exactly the order writeToParcel writes them; reading one field early or late
     * shifts every later read and corrupts the rest.
     */
    protected ApplyListItemModel(Parcel in) {
        role = in.readInt();
        user = in.readParcelable(UserProfileModel.class.getClassLoader());
        notice = in.readString();
        approveNode = in.createTypedArrayList(ApprovalModel.CREATOR);
        approveUserId = in.readString();
        fallbackExplain = in.readString();
        applyId = in.readString();
        title = in.readString();
        status = in.readInt();
        statusHint = in.readString();
        createTime = in.readString();
        serialNo = in.readString();
        costCenter = in.readParcelable(CostCenterModel.class.getClassLoader());
        relation = in.readParcelable(ApplyListItemModel.class.getClassLoader());
        // custom is not parcelled element by element: it is read back from the JSON string written
        // by writeToParcel, with a TypeToken keeping the List<LegoViewModel> element type through
        // erasure.
        custom = JsonHelper.fromJson(in.readString(), new TypeToken<List<LegoViewModel>>() {
        }.getType());
        formTypeModel = in.readParcelable(FormTypeModel.class.getClassLoader());
        approvalLogModel = in.createTypedArrayList(ApprovalLogModel.CREATOR);
        bookFlightUrl = in.readString();
        bookHotelUrl = in.readString();
        bookStatus = in.readInt();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the contents need no special flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(role);
        dest.writeParcelable(user, 0);
        dest.writeString(notice);
        dest.writeTypedList(approveNode);
        dest.writeString(approveUserId);
        dest.writeString(fallbackExplain);
        dest.writeString(applyId);
        dest.writeString(title);
        dest.writeInt(status);
        dest.writeString(statusHint);
        dest.writeString(createTime);
        dest.writeString(serialNo);
        dest.writeParcelable(costCenter, 0);
        // The other nested parcelables are written with 0, but relation receives the caller's
        // flags.
        dest.writeParcelable(relation, flags);
        dest.writeString(JsonUtils.toJson(custom));
        dest.writeParcelable(formTypeModel, 0);
        dest.writeTypedList(approvalLogModel);
        dest.writeString(bookFlightUrl);//机票预订链接
        dest.writeString(bookHotelUrl);//酒店预订链接
        dest.writeInt(bookStatus);//预订开关
    }

    /**
     * Android's required factory for Parcelable; createFromParcel delegates to the protected
     * constructor.
     */
    public static final Creator<ApplyListItemModel> CREATOR = new Creator<ApplyListItemModel>() {
        @Override
        public ApplyListItemModel createFromParcel(Parcel in) {
            return new ApplyListItemModel(in);
        }

        @Override
        public ApplyListItemModel[] newArray(int size) {
            return new ApplyListItemModel[size];
        }
    };
}
