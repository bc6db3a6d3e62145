/*
 * Drives the check-in screen and acts as the PoiEditView that CheckinPresenter calls back into.
 * The screen shows a fixed-zoom map marking the current position, a camera photo section, the date
 * and time, and a text box. Location updates arrive as a LOCATION_CHANGED broadcast, which is
 * received only between onResume and onPause and passed to the presenter's restoreLocation.
 * Submitting from the title bar or the check-in button sends the trimmed text to checkLocation;
 * clearPoi then uploads the photos and hands their comma-joined ids to submitCheckin. Results from
 * the personal info and location screens go back to the presenter in onActivityResult.
 */
package com.zalmevio.columbus.schedule.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.presenter.PresenterActivity;
import com.zalmevio.columbus.cost.model.PhotoModel;
import com.zalmevio.columbus.databinding.AddCheckinActivityBinding;
import com.zalmevio.columbus.lego.ShadowWrapper;
import com.zalmevio.columbus.lego.callback.LegoCallback;
import com.zalmevio.columbus.lego.model.LegoPhotoModel;
import com.zalmevio.columbus.lego.view.LegoPhotoView;
import com.zalmevio.columbus.schedule.model.PoiModel;
import com.zalmevio.columbus.schedule.presenter.CheckinPresenter;
import com.zalmevio.columbus.schedule.view.PoiEditView;
import com.zalmevio.columbus.user.activity.PersonalInfoActivity;
import com.zalmevio.columbus.util.DateUtils;
import com.zalmevio.columbus.util.LocationHelper;
import com.zalmevio.columbus.util.MapHelper;
import com.zalmevio.mvp.Presenter;

import java.util.Date;

//@edu AddCheckinActivity.java 添加签到


public class AddCheckinActivity extends PresenterActivity implements View.OnClickListener, PoiEditView {
    /**
     * Registered in onResume and unregistered in onPause, so location broadcasts are acted on only
     * while the screen is in the foreground.
     */
    protected BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {//@edu 广播定位：
            // The filter carries only this action, so this check just guards against any other
            // intent reaching the receiver.
            if ("com.zalmevio.columbus.action.LOCATION_CHANGED".equals(intent.getAction())) {
                ((CheckinPresenter) presenter).restoreLocation();
            }
        }
    };
    /**
     * Set in onCreate before initMap and presenter init, because both reach the views through it.
     */
    private AddCheckinActivityBinding binding;
    /**
     * Created only in showPhoto; clearPoi and onActivityResult use it after that.
     */
    private LegoPhotoView photoView;
    private MapHelper mapHelper = new MapHelper();

    /**
     * The formatted string is split on spaces: the first piece goes to the year field and the
     * second to the hour field. The format must yield at least one space, or dateTime[1] throws
     * ArrayIndexOutOfBoundsException. The weekday is formatted separately from the same Date.
     */
    private void initDateTime() {
        Date now = new Date(System.currentTimeMillis());//@edu 获取系统时间
        String[] dateTime = DateUtils.formatDate(now, 6).split(" ");//@edu 获取时间数组
        binding.yearText.setText(dateTime[0]);
        binding.hourText.setText(dateTime[1]);
        binding.weekText.setText(DateUtils.formatWeekdayAbbr(now));
    }

    @Override
    public void showLocation(final double latitude, final double longitude, boolean isSuccess){
        // A successful fix uses the normal location icon and a failed one uses the failure icon;
        // the coordinates are drawn either way.
        int iconId = isSuccess ? R.drawable.icons_location : R.drawable.icons_locationfailed;
        // Clearing first keeps a single marker on the map each time the location is shown again.
        mapHelper.aMap.clear();
        mapHelper.addMarker(latitude,longitude,iconId);//@edu 地图添加marker
        mapHelper.moveCamera(latitude,longitude);//@edu  地图移到当前点
    }

    @Override
    public void openCheckinDetail(int checkinId) {
        // The detail screen gets the new check-in id under "checkin_id". Finishing this activity
        // afterwards keeps the form off the back stack.
        Intent detailIntent = new Intent(this,CheckinDetailActivity.class);
        detailIntent.putExtra("checkin_id",checkinId);
        startActivity(detailIntent);
        finishWithTransition(2);
    }


    @Override
    public void showTip(int status, String addressDetail) {
        // Status 1 means locating and -1 means locating failed; both put a message in cancelText
        // and disable actionText. Status 2 shows the resolved address and enables actionText in
        // blue. Any other status leaves the views unchanged, and addressDetail is read only for
        // status 2.
        switch (status){
            case -1:
                binding.cancelText.setTextColor(getResources().getColor(R.color.blue_2));
                binding.cancelText.setText(getString(R.string.add_checkin_get_location_fail));
                binding.actionText.setTextColor(getResources().getColor(R.color.black_2));
                binding.actionText.setEnabled(false);
                break;
            case 1:
                binding.cancelText.setTextColor(getResources().getColor(R.color.blue_2));
                binding.cancelText.setText(getString(R.string.add_checkin_get_location));
                binding.actionText.setTextColor(getResources().getColor(R.color.black_2));
                binding.actionText.setEnabled(false);
                break;
            case 2:
                binding.cancelText.setTextColor(getResources().getColor(R.color.black_1));
                binding.cancelText.setText(addressDetail);
                binding.actionText.setTextColor(getResources().getColor(R.color.blue_2));
                binding.actionText.setEnabled(true);
                break;
        }
    }

    public void initMap(Bundle savedInstanceState){
        // The map is set up from the layout's MapView, then location is requested and the tip is
        // set to the locating state. actionText stays disabled until showTip(2, ...) arrives.
        mapHelper.init(binding.mapView, savedInstanceState,this);
        LocationHelper.getInstance(this).startLocation();
        showTip(1,null);
        // With zoom and scale controls, the my-location layer and all gestures turned off, and a
        // fixed zoom of 15, the map works as a static preview that showLocation centres.
        mapHelper.uiSettings.setZoomControlsEnabled(false);
        mapHelper.uiSettings.setScaleControlsEnabled(false);
        mapHelper.aMap.setMyLocationEnabled(false);// 不显示中心位置
        mapHelper.aMap.moveCamera(CameraUpdateFactory.zoomTo(15));//放大倍数
        mapHelper.uiSettings.setAllGesturesEnabled(false);//禁用地图手势
    }

    @Override
    public void showPhoto(LegoPhotoModel pickPhotoModel) {//@edu 拍照：进行添加图片
        // The photo section is limited to camera picking and is inserted, wrapped in a shadow, at
        // child index 2 of addCheckinLayout. The layout therefore needs at least two children
        // before it.
        photoView = new LegoPhotoView(this, pickPhotoModel);
        photoView.setDisplayEnabled(true);
        photoView.setPickMode(LegoPhotoView.PickMode.CAMERA);
        LinearLayout.LayoutParams photoParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        photoParams.setMargins(0, 0, 0 , 0);
        LinearLayout addCheckinLayout = binding.addCheckinLayout;
        addCheckinLayout.addView(ShadowWrapper.wrapWithShadow(photoView.getContentView()), 2, photoParams);
        // actionText is underlined and wired to onClick only once the photo section exists;
        // initDateTime also runs here rather than in onCreate.
        binding.actionText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        binding.actionText.getPaint().setAntiAlias(true);
        binding.actionText.setOnClickListener(this);
        initDateTime();
    }

    @Override
    public void showPoi(PoiModel poiModel) {
        // The current POI is passed in "poi_model"; onActivityResult treats request code 3 as the
        // result from this screen.
        Intent locationIntent = new Intent(this,LocationTrimActivity.class);
        locationIntent.putExtra("poi_model",poiModel);
        startActivityForResultWithTransition(locationIntent,3,1);
    }

    @Override
    public void setSaveEnabled(boolean enabled) {
        // confirmText holds the supervisor line; GONE removes it from the layout instead of
        // leaving a blank gap.
        if(enabled){
            binding.confirmText.setVisibility(View.VISIBLE);
        }else{
            binding.confirmText.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSaveResult(boolean isNoSupervisor, String supervisorName) {
        // With no supervisor a fixed message is shown; otherwise the supervisor name is formatted
        // into update_superior.
        if(isNoSupervisor){
            binding.confirmText.setText(getString(R.string.no_superior));
        }else {
            binding.confirmText.setText(getString(R.string.update_superior,supervisorName));
        }
    }

    /**
     * Each call from onResume must be matched by the unregister in onPause, since unregistering a
     * receiver that is not registered throws IllegalArgumentException.
     */
    public void registerLocationReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zalmevio.columbus.action.LOCATION_CHANGED");
        registerReceiver(locationReceiver, filter);
    }

    public CheckinPresenter buildPresenter() {
        return new CheckinPresenter(this,getApiClient());
    }

    @Override
    public void showLoading() {
        // Despite its name, this builds the title bar. The left cancel view closes the screen the
        // same way as back, and a right item labelled submit calls checkLocation with the trimmed
        // text.
        getTitleBar().setTitle((CharSequence) getString(R.string.check_in));
        View rootView = LayoutInflater.from(this).inflate(R.layout.title_left_cancel, null);
        getTitleBar().setLeftView(rootView);
        getTitleBar().setLeftViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(binding.content);
                finishWithTransition(4);
            }
        });
        // Reuses the cancel layout for the submit item and only swaps its text.
        View correctView = LayoutInflater.from(this).inflate(R.layout.title_left_cancel, null);
        TextView correctText = (TextView) correctView.findViewById(R.id.cancel);
        correctText.setText(getString(R.string.submit));
        getTitleBar().addRightViewItem("checkin",correctView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CheckinPresenter) presenter).checkLocation(binding.content.getText().toString().trim());
            }
        });
    }

    @Override
    public String getPoiName() {
        // getPoiName, getPoiAddress, getPoiCity and getPoiDistrict each return a fixed resource
        // string rather than data from a POI.
        return getString(R.string.add_checkin_photo_model_title);
    }

    @Override
    public String getPoiAddress() {
        return getString(R.string.add_checkin_get_location);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 comes from the personal info screen opened by tv_supervisor and reloads
        // user info whatever the result code. Every other request is forwarded to photoView so
        // camera results reach it. Code 3 with RESULT_OK first passes the adjusted latitude and
        // longitude (each defaulting to 0) and the address to updatePoi.
        if(requestCode == 2){
            ((CheckinPresenter) presenter).loadUserInfo();
        }else {
            if(requestCode == 3 && resultCode == RESULT_OK){
                ((CheckinPresenter) presenter).updatePoi(
                        data.getDoubleExtra("latitude",0),
                        data.getDoubleExtra("longitude",0),
                        data.getStringExtra("address"));
            }
            photoView.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard and closes with transition 4, the same as the title bar cancel.
        hideKeyboard(binding.content);
        finishWithTransition(4);
    }

    @Override
    public void onClick(View v) {
        // btn_checkin does the same as the title bar submit but hides the keyboard first.
        // tv_locate calls resetLocation, tv_change_location calls fillCurrentLocation, and
        // tv_supervisor opens personal info with request code 2. Any other id does nothing.
        switch (v.getId()){
            case R.id.tv_supervisor:
                Intent infoIntent = new Intent(this,PersonalInfoActivity.class);
                startActivityForResult(infoIntent, 2);
                break;
            case R.id.tv_locate:
                ((CheckinPresenter) presenter).resetLocation();
                break;
            case R.id.tv_change_location:
                ((CheckinPresenter) presenter).fillCurrentLocation();
                break;
            case R.id.btn_checkin:
                hideKeyboard(binding.content);
                ((CheckinPresenter) presenter).checkLocation(binding.content.getText().toString().trim());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initMap reads binding.mapView and before the presenter
        // starts calling view methods.
        binding = (AddCheckinActivityBinding) DataBindingUtil.setContentView(this,R.layout.add_checkin_activity);
        binding.setClickListener(this);
        initMap(savedInstanceState);
        ((CheckinPresenter) presenter).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The AMap MapView needs its host's lifecycle forwarded, so destroy is passed on here just
        // as pause and resume are.
        binding.mapView.onDestroy();
    }

    @Override
    protected void onPause() {
        // The map is paused and the receiver removed before the superclass pause. onResume
        // reverses this, resuming the map first and registering the receiver last.
        binding.mapView.onPause();
        unregisterReceiver(locationReceiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        binding.mapView.onResume();
        super.onResume();
        registerLocationReceiver();
    }

    @Override
    public String getPoiCity() {
        return getString(R.string.add_checkin_get_location_fail);
    }

    @Override
    public String getPoiDistrict() {
        return getString(R.string.add_checkin_your_detail);
    }

    @Override
    public Presenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void finishEditing() {
        // The broadcast carries only the CHECK_IN_ACTION action and no extras, so any registered
        // receiver can react to the finished check-in.
        Intent finishIntent = new Intent();
        finishIntent.setAction("com.zalmevio.columbus.action.CHECK_IN_ACTION");
        sendBroadcast(finishIntent);
    }

    @Override
    public void clearPoi() {
        // Despite its name, this submits the check-in. Photos are uploaded first, and only on
        // success are their ids joined and sent with the trimmed text to submitCheckin. On failure
        // the progress dialog is dismissed and the exception message is shown as a toast.
        photoView.uploadPhotos(new LegoCallback<Void>() {
            @Override
            public void onError(Exception exception) {
                dismissProgress();
                showToast(exception.getMessage());
            }

            @Override
            public void onSuccess(Void result) {
                // Each id is followed by a comma, so ids 5 and 9 give "5,9," and no photos give an
                // empty string.
                String images = "";
                for (PhotoModel photoModel : photoView.getPhotos()) {
                    images += photoModel.photoId + ",";
                }
                ((CheckinPresenter) presenter).submitCheckin(binding.content.getText().toString().trim(),images);
            }
        });
    }


}
