/*
 * Binds one row of the language list, whose one variable is a LanguageModel. The model goes in
 * through setLanguage(), which stores it, raises bit 0x1 and schedules a pass; executeBindings()
 * then copies its languageName into tvLanguageName. setVariable() refuses every id, so
 * setLanguage() is the only way to supply the model. The selection mark and the divider are
 * exposed as fields for callers to set.
 */
package com.zalmevio.columbus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.user.model.LanguageModel;

public class LanguageSettingItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;
    public final View languageListLine;
    public final ImageView languageSelected;
    public final TextView tvLanguageName;
    private final RelativeLayout rootLayout;
    /**
     * Latest model passed to setLanguage(); null until the first call.
     */
    private LanguageModel language;
    private long dirtyFlags = -1;

    static {
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        // The name text sits in slot 1 through its binding tag; only the selection mark and the
        // divider are found by id.
        viewsWithIds.put(R.id.languageSelected, 2);
        viewsWithIds.put(R.id.languageListLine, 3);
    }

    public LanguageSettingItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds);
        this.languageListLine = (View) bindings[3];
        this.languageSelected = (ImageView) bindings[2];
        this.tvLanguageName = (TextView) bindings[1];
        // The name view's binding tag is cleared after mapping, as the root's is below.
        this.tvLanguageName.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The first pass runs with language still null, so the name text starts empty.
        invalidateAll();
    }

    public static LanguageSettingItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/language_setting_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LanguageSettingItemBinding(bindingComponent, view);
    }

    public void setLanguage(LanguageModel language) {
        this.language = language;
        synchronized (this) {
            // Raised after the model is stored, so the pass reads the new value; several calls
            // before one pass collapse into a single write.
            dirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Stays null when the model is null, and a TextView shows null text as empty, so clearing
        // the model clears the row.
        String languageLanguageName = null;
        // The field is read once, so the null check and the name read use the same model even if
        // setLanguage() runs during the pass.
        LanguageModel language = this.language;
        if ((dirtyFlags & 0x3L) != 0) {

            if (language != null) {
                languageLanguageName = language.languageName;
            }
        }
        // Example: after setLanguage(m) the flags are 0x1, so the text becomes m.languageName;
        // right after construction they are 0x2 and the model is null, so the text is set to null.
        if ((dirtyFlags & 0x3L) != 0) {
            this.tvLanguageName.setText(languageLanguageName);
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Uses bit 0x2 so a full refresh can be told apart from a language change. Both fall
            // under the 0x3 mask in executeBindings().
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is refused, so the model must be set through setLanguage().
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
