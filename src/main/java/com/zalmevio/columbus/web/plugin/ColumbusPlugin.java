/*
 * Exposes native app data and screen actions to page JavaScript through Cordova. execute matches
 * the action name against a fixed list and hands off to one private handler; every handler returns
 * true and unknown names return false, which Cordova reports to the page as an invalid action.
 * Read-only handlers answer at once with values from app singletons, while screen handlers post
 * their work to the activity's UI thread. choosePhoto keeps its callback in currentCallbackContext
 * until onActivityResult answers it, and title-bar buttons report clicks back to the page by
 * calling the JavaScript function nativeCallback.
 */
package com.zalmevio.columbus.web.plugin;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.zalmevio.base.AppComponent;
import com.zalmevio.columbus.R;
import com.zalmevio.columbus.util.LocaleUtils;
import com.zalmevio.columbus.util.UserSession;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.cost.model.PhotoModel;
import com.zalmevio.columbus.picture.activity.AlbumBrowseActivity;
import com.zalmevio.columbus.picture.activity.PhotoWallActivity;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.util.AppInfoUtils;

import java.util.ArrayList;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ColumbusPlugin extends BasePlugin {

    /**
     * Marks the photo-picker launch so onActivityResult answers only results of that request and
     * ignores every other request code.
     */
    private static final int CHOOSE_PHOTO_REQUEST_CODE = 0x1389;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext)
            throws JSONException {

        // Each comparison calls equals on the literal, so a null action matches nothing and falls
        // through to false instead of throwing.
        if ("getAppVersion".equals(action)) {
            return getAppVersion(callbackContext);
        } else if ("getToken".equals(action)) {
            return getToken(callbackContext);
        } else if ("getServer".equals(action)) {
            return getServer(callbackContext);
        } else if ("getCurrentLanguage".equals(action)) {
            return getCurrentLanguage(callbackContext);
        } else if ("getUserInfo".equals(action)) {
            return getUserInfo(callbackContext);
        } else if ("showToast".equals(action)) {
            return showToast(args, callbackContext);
        } else if ("showProgress".equals(action)) {
            return showProgress(callbackContext);
        } else if ("dismissProgress".equals(action)) {
            return dismissProgress(callbackContext);
        } else if ("showLoading".equals(action)) {
            return showLoading(callbackContext);
        } else if ("dismissLoading".equals(action)) {
            return dismissLoading(callbackContext);
        } else if ("finish".equals(action)) {
            return finish(args, callbackContext);
        } else if ("openWithURLScheme".equals(action)) {
            return openWithURLScheme(args, callbackContext);
        } else if ("openPhotoGallery".equals(action)) {
            return openPhotoGallery(args, callbackContext);
        } else if ("choosePhoto".equals(action)) {
            return choosePhoto(callbackContext);
        } else if ("setNavigationTitle".equals(action)) {
            return setNavigationTitle(args, callbackContext);
        } else if ("addRightNavigationItem".equals(action)) {
            return addRightNavigationItem(args, callbackContext);
        }

        // 还没找到这个 action 呢。
        return false;
    }

    /**
     * Cordova calls this when an activity started through cordova.startActivityForResult returns,
     * which here is only the picker launched by choosePhoto.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == CHOOSE_PHOTO_REQUEST_CODE) {
            // A result other than RESULT_OK sends nothing, so a cancelled pick leaves the
            // JavaScript callback unanswered. currentCallbackContext is not cleared on either
            // path.
            if (context.RESULT_OK == resultCode && currentCallbackContext != null) {
                // The picker returns PhotoModel parcelables under the paths extra. A pick of two
                // photos reaches JavaScript as a Gson JSON array string holding two objects, and
                // an empty list goes to the error branch.
                ArrayList<PhotoModel> photos = intent.getParcelableArrayListExtra("paths");
                if (photos != null && photos.size() > 0) {
                    currentCallbackContext.success(new Gson().toJson(photos));
                } else {
                    currentCallbackContext.error("Image path is empty.");
                }
            }
        }
    }

    /**
     * 获取应用版本
     *
     * @param callbackContext
     * @throws JSONException
     */
    private boolean getAppVersion(CallbackContext callbackContext) throws JSONException {
        // The version name is read with the application instance from AppComponent, not the
        // activity, so the result does not depend on which page is open.
        callbackContext.success(AppInfoUtils.getVersionName(AppComponent.getInstance()));
        return true;
    }

    /**
     * 获取 token
     *
     * @param callbackContext
     * @throws JSONException
     */
    private boolean getToken(CallbackContext callbackContext) throws JSONException {
        // Sends whatever token UserSession holds at the moment of the call; this handler makes no
        // login check.
        callbackContext.success(UserSession.getInstance().getToken());
        return true;
    }

    /**
     * 获取服务器地址
     *
     * @param callbackContext
     * @throws JSONException
     */
    private boolean getServer(CallbackContext callbackContext) throws JSONException {
        // Returns the apiDomain url with one slash appended, so pages get a base they can join
        // relative API paths onto.
        callbackContext.success(ApiEndpoints.apiDomain.url + "/");
        return true;
    }

    /**
     * 获取当前语言
     *
     * @param callbackContext
     * @throws JSONException
     */
    private boolean getCurrentLanguage(CallbackContext callbackContext) throws JSONException {
        callbackContext.success(LocaleUtils.getAppLanguage());
        return true;
    }

    /**
     * 获取用户信息
     *
     * @param callbackContext
     * @throws JSONException
     */
    private boolean getUserInfo(CallbackContext callbackContext) throws JSONException {
        // The profile is serialized with Gson, so JavaScript receives a JSON string rather than an
        // object. A null profile becomes the string null.
        callbackContext.success(new Gson().toJson(UserSession.getInstance().getProfile()));
        return true;
    }

    /**
     * Toast 提示
     *
     * @param args
     * @param callbackContext
     * @throws JSONException
     */
    private boolean showToast(final JSONArray args, CallbackContext callbackContext)
            throws JSONException {

        if (args != null && args.length() >= 0) {
            // getString throws JSONException when the array is empty. That exception leaves
            // execute instead of reaching the error branches below.
            String text = args.getString(0);
            // An empty string goes to the error branch, so the page learns that nothing was shown.
            if (!TextUtils.isEmpty(text)) {
                context.showToast(text);
                callbackContext.success();
            } else {
                callbackContext.error("Toast string is empty.");
            }
        } else {
            callbackContext.error("Args can't be empty.");
        }

        return true;
    }

    /**
     * 显示进度对话框
     *
     * @param callbackContext
     * @throws JSONException
     */
    private boolean showProgress(CallbackContext callbackContext) throws JSONException {
        // The false argument goes unchanged to the activity. This runs on the thread Cordova
        // called execute on, unlike showLoading, which posts to the UI thread.
        context.showProgress(false);
        callbackContext.success();
        return true;
    }

    /**
     * 显示加载中
     *
     * @param callbackContext
     * @throws JSONException
     */
    private boolean showLoading(CallbackContext callbackContext) throws JSONException {
        // Cordova does not call execute on the main thread, so the loading view is posted to the
        // UI thread. success is sent right after posting, before the view is actually shown.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                context.showLoading();
            }
        });
        callbackContext.success();
        return true;
    }

    /**
     * 取消进度对话框
     *
     * @param callbackContext
     * @throws JSONException
     */
    private boolean dismissProgress(CallbackContext callbackContext) throws JSONException {
        // Like showProgress, this calls the activity directly without posting to the UI thread.
        context.dismissProgress();
        callbackContext.success();
        return true;
    }

    /**
     * 取消加载中
     *
     * @param callbackContext
     * @throws JSONException
     */
    private boolean dismissLoading(CallbackContext callbackContext) throws JSONException {
        // Same order as showLoading: the hide is posted first, then success is reported without
        // waiting for it to run.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                context.hideLoading();
            }
        });
        callbackContext.success();
        return true;
    }

    /**
     * 销毁当前页面
     *
     * @param args
     * @param callbackContext
     * @throws JSONException
     */
    @Deprecated
    private boolean finish(JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Style 3 is the default. Only a single argument equal to 1 switches to style 4, so [1]
        // gives 4, while [1, 0], [] and ["x"] keep 3, because optInt turns "x" into 0.
        int style = 3;
        if (args != null && args.length() == 1 && args.optInt(0) == 1) {
            style = 4;
        }
        // style is reassigned above, so it is not effectively final. The anonymous Runnable can
        // capture only a final copy.
        final int finalStyle = style;
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                context.finishWithTransition(finalStyle);
            }
        });
        callbackContext.success();
        return true;
    }

    /**
     * URL 跳转
     *
     * @param args
     * @param callbackContext
     * @throws JSONException
     */
    @Deprecated
    private boolean openWithURLScheme(final JSONArray args, final CallbackContext callbackContext)
            throws JSONException {
        if (args != null && args.length() >= 0) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Both values are read inside the Runnable with the opt methods. A missing
                    // first element gives an empty string and the error branch, and a missing or
                    // non-numeric second element gives style 0.
                    String url = args.optString(0);
                    int style = args.optInt(1);
                    if (!TextUtils.isEmpty(url) && url.startsWith("qccost://")) {
                        // Style 1 passes 1, and every other number falls back to 0, so style 2 or
                        // -1 behaves like 0.
                        if (style == 0) {
                            context.openUrlWithTransition(url, 0);
                        } else if (style == 1) {
                            context.openUrlWithTransition(url, 1);
                        } else {
                            context.openUrlWithTransition(url, 0);
                        }
                        // The callback is answered from the UI thread after openUrlWithTransition
                        // has been called, not when execute returns.
                        callbackContext.success();
                    } else {
                        callbackContext.error("Url scheme is empty or error.");
                    }
                }
            });
        } else {
            callbackContext.error("Args can't be empty.");
        }
        return true;
    }

    /**
     * 浏览大图预览
     *
     * @param args
     * @param callbackContext
     * @throws JSONException
     */
    @Deprecated
    private boolean openPhotoGallery(final JSONArray args, final CallbackContext callbackContext)
            throws JSONException {
        // Exactly two arguments are required: a JSON array of photos and a start index. Any other
        // count reports an error and opens nothing. args is dereferenced without a null check.
        if (args.length() != 2) {
            callbackContext.error("Args is error.");
        } else {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The first argument is turned back into text and parsed by JsonHelper into
                    // PhotoModel objects, because the intent carries them as a Parcelable list,
                    // not as JSON.
                    ArrayList<PhotoModel> photoList = (ArrayList<PhotoModel>) JsonHelper.fromJson(
                            args.optJSONArray(0).toString(), new TypeToken<ArrayList<PhotoModel>>() {
                            }.getType());
                    // The start index is passed as the INDEX extra. A non-numeric second argument
                    // becomes 0.
                    int tag = args.optInt(1);
                    Intent intent = new Intent();
                    intent.setClass(context, AlbumBrowseActivity.class);
                    intent.putParcelableArrayListExtra("paths", photoList);
                    intent.putExtra("INDEX", tag);
                    intent.putExtra("state", 3);
                    context.startActivity(intent);
                    // success is sent once startActivity has been called on the UI thread; it does
                    // not wait for the gallery to close.
                    callbackContext.success();
                }
            });
        }
        return true;
    }

    /**
     * 选择照片
     *
     * @param callbackContext
     * @throws JSONException
     */
    @Deprecated
    private boolean choosePhoto(CallbackContext callbackContext) throws JSONException {
        // The picker is limited to 8 selections through the max_count extra.
        Intent intent = new Intent(context, PhotoWallActivity.class);
        intent.putExtra("max_count", 8);
        // The callback is stored before the launch so onActivityResult can answer it. A second
        // call before the result arrives replaces the first callback, which then never gets an
        // answer.
        currentCallbackContext = callbackContext;
        // Launching through cordova rather than context makes Cordova send the result to this
        // plugin's onActivityResult.
        cordova.startActivityForResult(this, intent, CHOOSE_PHOTO_REQUEST_CODE);
        return true;
    }

    /**
     * 设置标题
     *
     * @param args
     * @param callbackContext
     * @throws JSONException
     */
    @Deprecated
    private boolean setNavigationTitle(final JSONArray args, final CallbackContext callbackContext)
            throws JSONException {
        // Exactly one argument is required. Only the wrong-count path sends a result; the valid
        // path changes the title without calling success.
        if (args.length() != 1) {
            callbackContext.error("Args is error.");
        } else {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An empty or missing title leaves the current title bar text as it was.
                    if (!TextUtils.isEmpty(args.optString(0))) {
                        context.getTitleBar().setTitle((CharSequence) args.optString(0));
                    }
                }
            });
        }
        return true;
    }

    /**
     * 添加右边按钮
     */
    @Deprecated
    private boolean addRightNavigationItem(final JSONArray args, CallbackContext callbackContext)
            throws JSONException {
        // Needs exactly two arguments, both read as strings and passed to addRightViewItem
        // together with navigationListener. As in setNavigationTitle, the valid path sends no
        // result.
        if (args.length() != 2) {
            callbackContext.error("Args is error.");
        } else {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // getString runs inside the Runnable after execute has returned, so a
                    // JSONException cannot reach Cordova and is caught and printed here.
                    try {
                        context.getTitleBar().addRightViewItem(args.getString(0), args.getString(1),
                                navigationListener);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        return true;
    }

    /**
     * One listener is shared by every button added through addRightNavigationItem. Clicks are told
     * apart by the view tag stored under the title_bar_right_view_container key, which is quoted
     * into a JavaScript string literal. A tag of abc produces
     * nativeCallback('didNavigationItemClick',"abc"), and an untagged view sends "null".
     */
    private View.OnClickListener navigationListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            webView.sendJavascript("nativeCallback('didNavigationItemClick',"
                    + JSONObject.quote(String.valueOf(v.getTag(R.id.title_bar_right_view_container)))
                    + ")");
        }
    };
}
