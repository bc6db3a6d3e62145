/*
 * Base for form controls built from a LegoViewModel: the constructor copies the model's key and
 * type and has the subclass build the root view, and the class adds shared help for toasts, focus,
 * the keyboard and opening a screen for a result. Subclasses supply createView, isValid and
 * getParams and override refresh, which setDisplayEnabled calls when the editable state flips.
 * startForResultWithCode marks the control as waiting and sends the start through the fragment
 * whose view holds this control, or through the activity when none does.
 */
package com.zalmevio.columbus.lego.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.zalmevio.base.ActivityResultHandler;
import com.zalmevio.base.BaseActivity;
import com.zalmevio.columbus.lego.LegoViewType;
import com.zalmevio.columbus.lego.callback.LegoPage;
import com.zalmevio.columbus.lego.model.LegoViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 所有 Lego 控件都继承此类。
 * <p/>
 * 通过 {@link #startForResultWithCode(Intent, int, int)} 启动页面时 {@link #awaitingResult} 会被设置为 true，
 * 子类在 onActivityResult 中据此判断结果是否属于自己。
 */
public abstract class LegoBaseView<T extends LegoViewModel> implements LegoPage {

    protected T model;
    /**
     * Starts editable; only setDisplayEnabled changes it, and isEditable reads it.
     */
    private int displayState = DISPLAY_STATE_NORMAL;
    private static final int DISPLAY_STATE_NORMAL = 1;
    private static final int DISPLAY_STATE_NODISPLAY = 2;
    Context context;
    private View rootView;
    private String key;
    private LegoViewType type;
    boolean awaitingResult = false;

    public LegoBaseView(Context context, T model) {
        this.context = context;
        bindModel(model);
        // createView runs here, inside the base constructor, so it runs before the subclass's own
        // constructor body and field initializers; it may read model, set by bindModel just above,
        // but not fields the subclass sets later.
        createRootView();
    }

    private void createRootView() {
        rootView = createView(model);
        rootView.setFocusable(true);
    }

    private void bindModel(T model){
        this.model = model;
        this.key = model.key;
        // The model's numeric type id is mapped to a LegoViewType once, here.
        type = LegoViewType.fromTypeId(model.type);
    }

    public abstract View createView(T model);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    public void startForResult(Intent intent, int transition) {
        // Uses -1 as the request code, which none of the subclasses here compare against, though
        // awaitingResult is still set.
        startForResultWithCode(intent, -1, transition);
    }


    /** 向上查找包含此控件的 Fragment，找不到时返回 Activity */
    private Object findResultHandler() {
        // The context must be a BaseActivity, or this cast throws ClassCastException.
        BaseActivity activity = (BaseActivity) context;
        List<Fragment> fragmentsList = activity.getSupportFragmentManager().getFragments();
        // A null fragment list is treated as empty, so the search falls through to the activity.
        if (fragmentsList == null) {
            fragmentsList = new ArrayList<Fragment>();
        }
        View currentParent = rootView;

        // Walks up the ancestors until a parent is not a View, checking every fragment's root view
        // at each step, so the nearest enclosing fragment wins.
        while (currentParent.getParent() != null && currentParent.getParent() instanceof View) {
            currentParent = (View)currentParent.getParent();
            for (Fragment fragment : fragmentsList) {
                if (fragment != null && currentParent.equals(fragment.getView())) {
                    return fragment;
                }
            }
        }

        return activity;
    }

    public void startForResultWithCode(Intent intent, int code, int transition) {
        // Set before the launch so the subclass's onActivityResult knows this control asked;
        // subclasses clear it when a result arrives.
        awaitingResult = true;

        ((BaseActivity)context).hideKeyboard(rootView);
        rootView.requestFocusFromTouch();
        
        Object handler = findResultHandler();
        // A fragment handler must implement ActivityResultHandler to take the start; otherwise the
        // activity starts it.
        if(handler instanceof ActivityResultHandler) {
            ((ActivityResultHandler) handler).startActivityForResultWithTransition(intent, code, transition);
        } else {
            ((BaseActivity)context).startActivityForResultWithTransition(intent, code, transition);
        }
    }


    @Override
    public void saveState(Bundle bundle) {

    }

    public void showToast(String content) {
        // The content is padded with a newline above and below, and the toast is centred on
        // screen.
        Toast toast =Toast.makeText(context, "\n"+ content+"\n", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }

    public void setDisplayEnabled(boolean enabled){
        // Acts only on a real change, so refresh runs once per flip; e.g. setDisplayEnabled(false)
        // on an editable control sets NODISPLAY and refreshes, while a second identical call does
        // nothing.
        if (enabled != isEditable()){
            displayState = enabled ? DISPLAY_STATE_NORMAL : DISPLAY_STATE_NODISPLAY;
            refresh();
        }
    }

    /**
     * The field's key: the parameter name its value is submitted under, also used as its key in
     * saved state.
     */
    @Override
    public String getKey(){
        return key;
    }

 

    public void startForResultWithDefault(Intent intent, int code) {
        startForResultWithCode(intent, code, 0);
    }


    @Override
    public void restoreState(Bundle savedInstanceState) {

    }



    /**
     * LegoPage的类型
     */
    @Override
    public LegoViewType getType() {
        return type;
    }



    @Override
    public View getContentView() {
        return rootView;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    /**
     * The field's title as shown to the user, also used in its prompts.
     */
    public String getLabel(){
        return model.title;
    }

   

    @Override
    public abstract boolean isValid();

    @Override
    public abstract Map<String, String> getParams();

    /**
     * True while the user may change the value; false when the form is only shown.
     */
    public boolean isEditable() {
        return displayState == DISPLAY_STATE_NORMAL;
    }

    public boolean isRequired() {
        // Only the value 1 marks the field required; any other value, 0 included, means optional.
        return model.required == 1;
    }

    /**
     * Redraws the control from its value and editable state; subclasses override it and call it
     * whenever either changes.
     */
    public void refresh() {
    }


    public void requestFocus() {
        rootView.requestFocusFromTouch();
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
    }
}
