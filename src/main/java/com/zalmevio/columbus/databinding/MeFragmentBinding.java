/*
 * Binds the profile screen. It shows the user's full name and e-mail, plus a line built from the
 * session's company and department, and sends taps on eight rows to one click listener. The
 * constructor maps thirteen slots (twelve tagged views plus the id'd subtitle in slot 12) and
 * calls invalidateAll. Three dirty bits drive executeBindings: 0x1 for setUser, 0x2 for
 * setClickHandler and 0x4 for a full rebind. Each group of views is refreshed only when its own
 * bit or 0x4 is set.
 */
package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.util.UserSession;
import com.zalmevio.columbus.user.model.UserProfileModel;

public class MeFragmentBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title_bar_subtitle, 12);
    }
    // views
    public final LinearLayout avatarLayout;
    private final LinearLayout headerLayout;
    private final TextView fullNameText;
    private final TextView dateText;
    private final TextView emailText;
    public final LinearLayout settingsLayout;
    public final LinearLayout messagesLayout;
    public final LinearLayout ordersLayout;
    public final LinearLayout favoritesLayout;
    public final LinearLayout couponsLayout;
    public final LinearLayout helpLayout;
    public final LinearLayout logoutLayout;
    public final TextView titleSubtitleText;
    // variables
    private UserProfileModel mUser;
    private View.OnClickListener mClickHandler;
    // dirty flags
    private long mDirtyFlags = -1L;

    public MeFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slots 0 to 11 come from binding tags and slot 12 from the subtitle id, which is why only
        // slot 12's view keeps its tag.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.avatarLayout = (LinearLayout) bindings[11];
        this.avatarLayout.setTag(null);
        this.headerLayout = (LinearLayout) bindings[0];
        this.headerLayout.setTag(null);
        this.fullNameText = (TextView) bindings[3];
        this.fullNameText.setTag(null);
        this.dateText = (TextView) bindings[4];
        this.dateText.setTag(null);
        this.emailText = (TextView) bindings[5];
        this.emailText.setTag(null);
        this.settingsLayout = (LinearLayout) bindings[6];
        this.settingsLayout.setTag(null);
        this.messagesLayout = (LinearLayout) bindings[7];
        this.messagesLayout.setTag(null);
        this.ordersLayout = (LinearLayout) bindings[2];
        this.ordersLayout.setTag(null);
        this.favoritesLayout = (LinearLayout) bindings[10];
        this.favoritesLayout.setTag(null);
        this.couponsLayout = (LinearLayout) bindings[9];
        this.couponsLayout.setTag(null);
        this.helpLayout = (LinearLayout) bindings[8];
        this.helpLayout.setTag(null);
        this.logoutLayout = (LinearLayout) bindings[1];
        this.logoutLayout.setTag(null);
        this.titleSubtitleText = (TextView) bindings[12];
        setRootTag(root);
        invalidateAll();
    }

    public static MeFragmentBinding bind(View view, final android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/me_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MeFragmentBinding(bindingComponent, view);
    }

    public static MeFragmentBinding bind(View view) {
        // Uses the default binding component from DataBindingUtil.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public void setClickHandler(View.OnClickListener ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized (this) {
            // Bit 0x2 marks only the listeners as stale; the name and e-mail are not re-read for
            // this change.
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }
    public void setUser(UserProfileModel User) {
        this.mUser = User;
        synchronized (this) {
            // Bit 0x1 marks only the profile texts as stale; the eight listeners are left as they
            // were set.
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        UserProfileModel User = mUser;
        java.lang.String UserFullName = null;
        java.lang.String UserEmail = null;
        android.view.View.OnClickListener ClickHandler = mClickHandler;

        // 0x5 is the user bit or the all-dirty bit. Example: setUser alone gives flags 0x1. Then
        // 0x1 & 0x5 is nonzero, so the fields are read, while 0x1 & 0x6 is 0, so the listeners are
        // skipped. A null user yields null for both strings.
        if ((dirtyFlags & 0x5L) != 0) {
            // read user.fullName
            UserFullName = (User) == null ? null : User.fullName;
            // read user.email
            UserEmail = (User) == null ? null : User.email;
        }
        // 0x6 is the handler bit or the all-dirty bit; a null handler is installed as it is on
        // every row.
        if ((dirtyFlags & 0x6L) != 0) {
            this.avatarLayout.setOnClickListener(ClickHandler);
            this.settingsLayout.setOnClickListener(ClickHandler);
            this.messagesLayout.setOnClickListener(ClickHandler);
            this.ordersLayout.setOnClickListener(ClickHandler);
            this.favoritesLayout.setOnClickListener(ClickHandler);
            this.couponsLayout.setOnClickListener(ClickHandler);
            this.helpLayout.setOnClickListener(ClickHandler);
            this.logoutLayout.setOnClickListener(ClickHandler);
        }
        // Uses the strings read under the same mask above; when the bit is clear, neither text
        // view is written.
        if ((dirtyFlags & 0x5L) != 0) {
            this.fullNameText.setText(UserFullName);
            this.emailText.setText(UserEmail);
        }
        // Only the all-dirty bit fills dateText, so a later change in the session shows up only
        // after invalidateAll. The text joins the company short name and the department name with
        // "-", for example "ABC-Sales".
        if ((dirtyFlags & 0x4L) != 0) {
            this.dateText.setText(UserSession.getInstance().getCompanyShortName() + "-" + UserSession.getInstance().getDepartmentName());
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

    public void invalidateAll() {
        synchronized (this) {
            // Sets only 0x4, which passes both masks and the date test, so one pass refreshes
            // every bound view.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

}
