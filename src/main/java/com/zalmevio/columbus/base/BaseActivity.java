/*
 * Shared base for app activities. It adds a token-based login check, alert dialogs, title-bar
 * submit views, one progress dialog and a full-screen LoadingView for the loading, failed and
 * empty states. showProgress creates the progress dialog in a field, and dismissProgress clears
 * it; onDestroy also calls dismissProgress. The loading helpers all go through getLoadingView, so
 * the first of them that is called creates the overlay and adds it to the content.
 */
package com.zalmevio.columbus.base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.lego.LegoContainerFragment;
import com.zalmevio.columbus.util.UserSession;
import com.zalmevio.columbus.widget.view.LoadingView;
import com.zalmevio.log.PageLogger;

public class BaseActivity extends com.zalmevio.base.BaseActivity {

    private ProgressDialog progressDialog;
    private LoadingView loadingView;

    public boolean isLoggedIn(){
        // A null or empty token counts as logged out, because TextUtils.isEmpty treats both as
        // empty.
        return !TextUtils.isEmpty(UserSession.getInstance().getToken());
    }

    public AlertDialog showConfirmDialog(String message, String btnTxt , android.content.DialogInterface.OnClickListener listener) {
        // The cancel text is null, so showDialog adds no negative button and the dialog has only
        // the confirm button.
        return showDialog(message, btnTxt, listener, null, null);
    }

    public AlertDialog showDialog(String message, String btnTxtConfirm , DialogInterface.OnClickListener listener,String btnTxtCancel , DialogInterface.OnClickListener listenerCancel) {
        AlertDialog.Builder customBuilder = new AlertDialog.Builder(this);
        customBuilder.setMessage(message);
        customBuilder.setPositiveButton(btnTxtConfirm,listener);
        // A negative button is added only when its text is non-empty; a cancel listener passed
        // without text is dropped.
        if(!TextUtils.isEmpty( btnTxtCancel)){
            customBuilder.setNegativeButton(btnTxtCancel,listenerCancel);
        }
        return customBuilder.show();
    }

    public View createSubmitTitleView(boolean isShowRightImg,String title) {
        // The view is inflated with no parent, so the caller must attach it, for example to a
        // title bar.
        View view = LayoutInflater.from(this).inflate(R.layout.title_right_submit,null);
        TextView submitTextView = (TextView)view.findViewById(R.id.submit);
        submitTextView.setText(title);
        // This can only make the right image VISIBLE; when the flag is false the image keeps
        // whatever visibility the layout gives it.
        if(isShowRightImg) {
            view.findViewById(R.id.title_right_submit_img).setVisibility(View.VISIBLE);
        }
        return view;
    }

    public void showProgress(boolean uncancelable) {
        // Only one progress dialog per activity; repeat calls do nothing until dismissProgress() clears it.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, null,
                    getString(R.string.progress_wait), true, false);
            progressDialog.setCanceledOnTouchOutside(false);
            // true makes the dialog non-cancelable, false lets the back key cancel it. Touch
            // outside never cancels it.
            progressDialog.setCancelable(uncancelable ? false : true);
        }
    }

    public void showLoadingStatus(int res){
        // getLoadingView creates and attaches the overlay if needed, so this call always shows the
        // failed state with the given resource.
        if(getLoadingView()!=null){
            getLoadingView().showFailed(res,null);
        }
    }

    /**
     * Removes whatever fragment is in the container and puts a new LegoContainerFragment there in
     * one transaction. commit() runs asynchronously, so the returned fragment may not be attached
     * yet. commit() also throws if it is called after the activity has saved its state.
     */
    protected LegoContainerFragment replaceFragment(int viewGroupId){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment preFragment = getSupportFragmentManager().findFragmentById(viewGroupId);
        if (preFragment != null) {
            transaction.remove(preFragment);
        }
        LegoContainerFragment fragment = new LegoContainerFragment();
        transaction.replace(viewGroupId,fragment);
        transaction.commit();

        return fragment;

    }

    public View createTextSubmitView(String title) {

        // Uses the same layout as createSubmitTitleView but leaves the right image as the layout
        // sets it.
        View view = LayoutInflater.from(this).inflate(R.layout.title_right_submit,null);
        TextView submitTextView = (TextView)view.findViewById(R.id.submit);
        submitTextView.setText(title);
        return view;
    }

    /**
     * 显示toast文本内容,用统一的格式
     *
     * @param msg 内容
     */
    public void showToast(String msg) {
        // The message gets a newline on each side, so "Saved" becomes "\nSaved\n" and shows with a
        // blank line above and below, centred on screen.
        Toast toast = Toast.makeText(this, "\n" + msg + "\n", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // dismissProgress() dismisses the progress dialog before the activity is destroyed, so the dialog
        // is not left attached to a dead window.
        dismissProgress();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.e.a.b_2.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.e.a.b_2.b(this);
        PageLogger.trackResume(this);
    }

    public LoadingView getLoadingView() {
        // Created only once; addContentView lays it at full size over the existing content, so it
        // covers the page while it is visible.
        if(loadingView == null){
            loadingView = new LoadingView(this);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addContentView(loadingView,params);
        }
        return loadingView;
    }

    public void showLoading(){
        if(getLoadingView()!=null){
            getLoadingView().showLoading();
        }
    }

    public void hideLoading(){
        if(getLoadingView()!=null){
            getLoadingView().dismiss();
        }
    }

    public void showEmptyView(){
        if(getLoadingView()!=null){
            // The empty state uses the shared empty-list image, the no-data text and an empty
            // third string.
            getLoadingView().showEmpty(R.drawable.all_list_empty, getString(R.string.no_data), "");
        }
    }

    public void dismissProgress() {
        // With no dialog this does nothing. After dismissing, the field is set to null so that the
        // next showProgress builds a fresh dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public String getPageTitle(){
        // Returns the generic abnormal string unless a subclass overrides it.
        return getString(R.string.abnormal);
    }

}
