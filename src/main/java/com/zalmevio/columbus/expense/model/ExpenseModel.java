/*
 * Holds one expense form as the server returns it: the submitter, approval nodes and log, status,
 * cost center, linked application, form type, grouped costs and budget texts, all filled by Gson
 * through the SerializedName keys. It is also a Parcelable, so it can travel in Intents and
 * Bundles. writeToParcel and the Parcel constructor walk the same fields in the same order, and
 * CREATOR rebuilds instances from a Parcel.
 */
package com.zalmevio.columbus.expense.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zalmevio.columbus.apply.model.ApplyListItemModel;
import com.zalmevio.columbus.approval.model.ApprovalLogModel;
import com.zalmevio.columbus.approval.model.ApprovalModel;
import com.zalmevio.columbus.configration.model.FormTypeModel;
import com.zalmevio.columbus.costcenter.model.CostCenterModel;
import com.zalmevio.columbus.lego.model.LegoViewModel;
import com.zalmevio.columbus.user.model.UserProfileModel;

import java.util.ArrayList;
import java.util.List;

public class ExpenseModel implements Parcelable {

	//审批角色，0:不是审批人的角色 1:审批人
	public static final int STATUS_ROLE_GUEST = 0;
	public static final int STATUS_ROLE_MASTER = 1;

	public UserProfileModel user;
	public String notice;
	@SerializedName("approve_node")
	public ArrayList<ApprovalModel> approveNode;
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
	public ApplyListItemModel relation;
	@SerializedName("apply_type")
	public FormTypeModel formTypeModel;
	@SerializedName("cost_money")
	public String costMoney;
	@SerializedName("cost_num")
	public int costNum;
	@SerializedName("comment_count")
	public int commentCount;
	@SerializedName("unread_count")
	public int unreadCount;
	public List<ExpenseCostModel> costs;
	/**
	 * With no SerializedName, Gson maps this field from a key named exactly isSelected. It is the
	 * only boolean here and is parceled as a single byte.
	 */
	public boolean isSelected;
	@SerializedName("extra_info_url")
    public String extraInfoUrl;
	@SerializedName("loan_money")
	public double loanMoney;
	@SerializedName("budget_hint")
	public String budgetHint;
	@SerializedName("budget_warning")
	public String budgetWarning;
	@SerializedName("overproof_num")
	public int overproofNum;
	@SerializedName("approval_messages")
	public List<ApprovalLogModel> approvalLogModel;

	public List<LegoViewModel> custom;

	/**
	 * Must read in exactly the order writeToParcel writes; inserting or moving a field on only one
	 * side makes every later read pick up the wrong data. Nested Parcelables are read with their
	 * own class's loader so that Android can find their CREATOR.
	 */
	protected ExpenseModel(Parcel in) {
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
		formTypeModel = in.readParcelable(FormTypeModel.class.getClassLoader());
		costMoney = in.readString();
		costNum = in.readInt();
		commentCount = in.readInt();
		unreadCount = in.readInt();
		costs = in.createTypedArrayList(ExpenseCostModel.CREATOR);
		// Any nonzero byte counts as true, matching the 1 or 0 that writeToParcel writes.
		isSelected = in.readByte() != 0;
		extraInfoUrl = in.readString();
		loanMoney = in.readDouble();
		budgetHint = in.readString();
		budgetWarning = in.readString();
		overproofNum = in.readInt();
		approvalLogModel = in.createTypedArrayList(ApprovalLogModel.CREATOR);
	}

	/**
	 * The no-argument constructor lets Gson and callers create an empty instance whose fields stay
	 * at Java defaults until they are set.
	 */
	public ExpenseModel() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeParcelable records the object's class before its data, which lets readParcelable
		// rebuild the right type; a null field is written as a null marker and read back as null.
		dest.writeParcelable(user, flags);
		dest.writeString(notice);
		// writeTypedList writes a length followed by each element, and createTypedArrayList on the
		// read side turns it back into an ArrayList; a null list comes back as null.
		dest.writeTypedList(approveNode);
		dest.writeString(approveUserId);
		dest.writeString(fallbackExplain);
		dest.writeString(applyId);
		dest.writeString(title);
		dest.writeInt(status);
		dest.writeString(statusHint);
		dest.writeString(createTime);
		dest.writeString(serialNo);
		dest.writeParcelable(costCenter, flags);
		dest.writeParcelable(relation, flags);
		dest.writeParcelable(formTypeModel, flags);
		dest.writeString(costMoney);
		dest.writeInt(costNum);
		dest.writeInt(commentCount);
		dest.writeInt(unreadCount);
		dest.writeTypedList(costs);
		dest.writeByte((byte) (isSelected ? 1 : 0));
		dest.writeString(extraInfoUrl);
		dest.writeDouble(loanMoney);
		dest.writeString(budgetHint);
		dest.writeString(budgetWarning);
		dest.writeInt(overproofNum);
		dest.writeTypedList(approvalLogModel);
	}

	/**
	 * Android looks up this static field by name when unparceling, so it must stay public static
	 * final and keep the name CREATOR.
	 */
	public static final Creator<ExpenseModel> CREATOR = new Creator<ExpenseModel>() {
		@Override
		public ExpenseModel createFromParcel(Parcel in) {
			return new ExpenseModel(in);
		}

		@Override
		public ExpenseModel[] newArray(int size) {
			return new ExpenseModel[size];
		}
	};
}
