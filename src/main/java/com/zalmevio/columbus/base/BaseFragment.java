/*
 * Fragment base that mirrors BaseActivity's helpers: one progress dialog kept in a field, a
 * centred and padded toast, and loading, empty and failed-state helpers. Here getLoadingView
 * returns null, so those helpers do nothing unless a subclass overrides it to supply a view.
 */
package com.zalmevio.columbus.base;

import android.app.ProgressDialog;
import android.view.Gravity;
import android.widget.Toast;

import com.zalmevio.base.ActivityResultHandler;
import com.zalmevio.columbus.R;
import com.zalmevio.columbus.widget.view.LoadingView;

public class BaseFragment extends ActivityResultHandler{

    private ProgressDialog progressDialog;

    public void showProgress(boolean uncancelable) {
        if (progressDialog == null) {
            // Needs the fragment to be attached, because it uses getActivity(); repeat calls keep
            // the existing dialog.
            progressDialog = ProgressDialog.show(getActivity(), null,
                    getString(R.string.progress_wait), true, false);
            progressDialog.setCanceledOnTouchOutside(false);
            // As in BaseActivity: true means the back key cannot cancel it.
            progressDialog.setCancelable(uncancelable ? false : true);
        }
    }

    public void showLoadingStatus(int res){
        if(getLoadingView()!=null){
            getLoadingView().showFailed(res,null);
        }
    }

    /**
     * 显示toast文本内容,用统一的格式
     *
     * @param msg 内容
     */
    public void showToast(String msg) {
        // getActivity() must be non-null here, so call this only while the fragment is attached.
        Toast toast = Toast.makeText(getActivity(), "\n" + msg + "\n", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public LoadingView getLoadingView() {
        // Subclasses return their own LoadingView. While this returns null, showLoading,
        // hideLoading, showEmptyView and showLoadingStatus do nothing.
        return null;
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
            getLoadingView().showEmpty(R.drawable.all_list_empty, getString(R.string.no_data), "");
        }
    }

    public void dismissProgress() {
        // No lifecycle method in this class calls this, so the owner of the dialog dismisses it
        // explicitly.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public String getPageTitle(){
        return getString(R.string.abnormal);
    }

}
