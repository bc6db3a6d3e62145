/*
 * Binds one list row to a user profile. setUserProfile stores the model and sets dirty bit 0x1,
 * and invalidateAll sets bit 0x2; each then asks for a rebind. executeBindings later copies the
 * profile's full name and email into two TextViews. The dirty flags are the only shared state, and
 * they are touched only under the instance lock.
 */
package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.user.model.UserProfileModel;

public class AddSuperiorListItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.superior_txt, 3);
        sViewsWithIds.put(R.id.add_superior_line, 4);
    }

    public final View addSuperiorLine;
    public final TextView emailText;
    public final TextView nameText;
    public final TextView superiorText;
    private final LinearLayout rootLayout;
    /**
     * Starts as -1, with every bit set, so a pending bind is reported even before invalidateAll
     * resets it to 0x2.
     */
    private long mDirtyFlags = -1L;
    private UserProfileModel userProfile;

    public AddSuperiorListItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot count 5 covers indices 0 to 4, which the casts below use.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.addSuperiorLine = (View) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emailText = (TextView) bindings[2];
        this.emailText.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.superiorText = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Throws RuntimeException for any view whose tag is not this layout's marker, including a null
     * tag, so no binding is built over another layout.
     */
    public static AddSuperiorListItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/add_superior_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AddSuperiorListItemBinding(bindingComponent, view);
    }

    public void setUserProfile(UserProfileModel userProfile) {
        this.userProfile = userProfile;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    /**
     * Snapshots and clears the flags in one locked step, so a setter that runs afterwards keeps
     * its bit for the next pass. Mask 0x3 fires for a new profile (0x1) or a full invalidation
     * (0x2). A null profile writes null to both texts.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        java.lang.String userProfileFullName = null;
        java.lang.String userProfileEmail = null;
        UserProfileModel userProfile = this.userProfile;
        if ((dirtyFlags & 0x3L) != 0) {
            if (userProfile != null) {
                // read userProfile.fullName
                userProfileFullName = userProfile.fullName;
                // read userProfile.email
                userProfileEmail = userProfile.email;
            }


        }
        if ((dirtyFlags & 0x3L) != 0) {

            emailText.setText(userProfileEmail);
            nameText.setText(userProfileFullName);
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
     * Overwrites any pending bits with 0x2, which still passes the 0x3 check, so both texts are
     * rewritten.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
