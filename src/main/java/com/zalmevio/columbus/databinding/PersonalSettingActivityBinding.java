/*
 * Shows a user's profile on a settings screen and sends taps from its clickable rows to one
 * listener. setUserProfile sets dirty bit 0x1, setCallback sets bit 0x2 and invalidateAll sets bit
 * 0x4. executeBindings then rewrites only what each change affects: the six profile texts for a
 * new profile or a full pass, and the four click listeners for a new callback or a full pass.
 * Nested values are read behind null checks, so a missing link leaves its text null.
 */
package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.user.model.CompanyModel;
import com.zalmevio.columbus.user.model.DepartmentModel;
import com.zalmevio.columbus.user.model.JobLevelModel;
import com.zalmevio.columbus.user.model.UserProfileModel;

public class PersonalSettingActivityBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only these three views are found by id. Slots 1 to 10 come from binding tags, which are
        // cleared in the constructor.
        sViewsWithIds.put(R.id.superiorTxt, 11);
        sViewsWithIds.put(R.id.superiorImg, 12);
        sViewsWithIds.put(R.id.bankCardRedDotBtn, 13);
    }

    public final TextView bankCardRedDotView;
    public final LinearLayout callbackLayout;
    public final TableRow departmentRow;
    public final TableRow emailRow;
    public final TextView superiorRow;
    public final ImageView superiorImage;
    public final TextView superiorText;
    public final TextView phoneText;

    private final FrameLayout rootLayout;
    private final TextView fullNameText;
    private final TextView companyText;
    private final TextView levelText;
    private final TextView departmentText;
    private final TextView emailText;

    private View.OnClickListener mCallback;
    /**
     * -1 sets every bit, so hasPendingBindings is true before invalidateAll narrows the flags to
     * 0x4.
     */
    private long mDirtyFlags = -1L;
    private UserProfileModel userProfile;

    public PersonalSettingActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fourteen slots: the root at 0, the bound views at 1 to 10 and the id-mapped views at 11
        // to 13.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.bankCardRedDotView = (TextView) bindings[13];
        // Slot 10 is a TextView held in the field superiorRow, and it receives the same listener
        // as the table rows.
        this.superiorRow = (TextView) bindings[10];
        this.superiorRow.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.fullNameText = (TextView) bindings[1];
        this.fullNameText.setTag(null);
        this.companyText = (TextView) bindings[2];
        this.companyText.setTag(null);
        this.levelText = (TextView) bindings[3];
        this.levelText.setTag(null);
        this.departmentText = (TextView) bindings[4];
        this.departmentText.setTag(null);
        this.emailText = (TextView) bindings[6];
        this.emailText.setTag(null);
        this.callbackLayout = (LinearLayout) bindings[9];
        this.callbackLayout.setTag(null);
        this.departmentRow = (TableRow) bindings[5];
        this.departmentRow.setTag(null);
        this.emailRow = (TableRow) bindings[7];
        this.emailRow.setTag(null);
        this.superiorImage = (ImageView) bindings[12];
        this.superiorText = (TextView) bindings[11];
        this.phoneText = (TextView) bindings[8];
        this.phoneText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static PersonalSettingActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_personal_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PersonalSettingActivityBinding(bindingComponent, view);
    }

    /**
     * Bit 0x2 only refreshes the listeners; the texts keep their current values.
     */
    public void setCallback(View.OnClickListener callback) {
        this.mCallback = callback;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    /**
     * Bit 0x1 only refreshes the texts. A null profile is accepted and sets all six texts to null.
     */
    public void setUserProfile(UserProfileModel userProfile) {
        this.userProfile = userProfile;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    /**
     * Snapshot and clear happen in one locked step, so a setter that races with this pass keeps
     * its bit for the next one.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        java.lang.String userProfileFullName = null;
        JobLevelModel userProfileLevel = null;
        java.lang.String userProfileLevelTitle = null;
        java.lang.String userProfileTelephone = null;
        java.lang.String userProfileEmail = null;
        DepartmentModel userProfileDepartment = null;
        java.lang.String userProfileDepartmentName = null;
        UserProfileModel userProfile = this.userProfile;
        java.lang.String userProfileCompanyFullNameZH = null;
        CompanyModel userProfileCompany = null;

        View.OnClickListener callback = mCallback;
        // Mask 0x5 means a new profile (0x1) or a full pass (0x4). Example: after only setCallback
        // the flags are 0x2, and 0x2 & 0x5 is 0, so the field reads and text writes are skipped
        // and only the listener block runs.
        if ((dirtyFlags & 0x5L) != 0) {
            if (userProfile != null) {
                // read userProfile.fullName
                userProfileFullName = userProfile.fullName;
                // read userProfile.level
                userProfileLevel = userProfile.level;
                // read userProfile.telephone
                userProfileTelephone = userProfile.telephone;
                // read userProfile.email
                userProfileEmail = userProfile.email;
                // read userProfile.department
                userProfileDepartment = userProfile.department;
                // read userProfile.company
                userProfileCompany = userProfile.company;
            }


            // Each nested read has its own guard, so a profile with no level still shows its
            // company and department, and only the level text becomes null.
            if (userProfileLevel != null) {
                // read userProfile.level.title
                userProfileLevelTitle = userProfileLevel.title;
            }
            if (userProfileDepartment != null) {
                // read userProfile.department.name
                userProfileDepartmentName = userProfileDepartment.name;
            }
            if (userProfileCompany != null) {
                // read userProfile.company.fullNameZH
                userProfileCompanyFullNameZH = userProfileCompany.fullNameZH;
            }
        }

        // Mask 0x6 means a new callback (0x2) or a full pass (0x4). One listener serves all four
        // views, so it must tell them apart itself, for example by view id.
        if ((dirtyFlags & 0x6L) != 0) {
            superiorRow.setOnClickListener(callback);
            callbackLayout.setOnClickListener(callback);
            departmentRow.setOnClickListener(callback);
            emailRow.setOnClickListener(callback);
        }
        // This uses the same 0x5 test as the reads above, so the texts are written exactly when
        // the profile fields were read; otherwise they keep their last values.
        if ((dirtyFlags & 0x5L) != 0) {
            fullNameText.setText(userProfileFullName);
            companyText.setText(userProfileCompanyFullNameZH);
            levelText.setText(userProfileLevelTitle);
            departmentText.setText(userProfileDepartmentName);
            emailText.setText(userProfileEmail);
            phoneText.setText(userProfileTelephone);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Sets 0x4, which passes both the 0x5 and 0x6 tests, so the next pass rewrites every text and
     * every listener.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
