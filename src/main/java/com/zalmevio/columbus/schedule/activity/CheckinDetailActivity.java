/*
 * Shows one check-in and relays the user's taps to a CheckinDetailPresenter. onCreate binds the
 * layout, reads the check-in id from a deep-link query or an intent extra, and hands it to the
 * presenter. The presenter calls back showCheckin to fill the screen, showCheckins to open the
 * photo browser and showLocation to open the map. It also calls showEmpty, which closes the
 * activity. Tapping the failed loading view asks the presenter to load again.
 */
package com.zalmevio.columbus.schedule.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.presenter.PresenterActivity;
import com.zalmevio.columbus.databinding.CheckinDetailActivityBinding;
import com.zalmevio.columbus.map.activity.PoiMapActivity;
import com.zalmevio.columbus.picture.activity.AlbumBrowseActivity;
import com.zalmevio.columbus.picture.adapter.PhotoGridViewAdapter;
import com.zalmevio.columbus.schedule.model.CheckinDetailModel;
import com.zalmevio.columbus.schedule.presenter.CheckinDetailPresenter;
import com.zalmevio.columbus.schedule.view.CheckinView;
import com.zalmevio.columbus.util.DateUtils;
import com.zalmevio.columbus.widget.view.LoadingView;
import com.zalmevio.mvp.Presenter;
import com.zalmevio.widget.util.ScreenUtils;

import java.util.ArrayList;

public class CheckinDetailActivity extends PresenterActivity implements View.OnClickListener, AdapterView.OnItemClickListener, CheckinView {

    CheckinDetailActivityBinding binding;

    PhotoGridViewAdapter photoAdapter;

    /**
     * A value of -1 means no id was found. It stays -1 when the deep link lacks checkin_id or the
     * extra is absent.
     */
    int checkinId = -1;

    @Override
    public Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void showCheckins(int index, ArrayList paths) {
        Intent intent = new Intent(this, AlbumBrowseActivity.class);
        intent.putParcelableArrayListExtra("paths", paths);
        intent.putExtra("INDEX", index);
        intent.putExtra("state", 3);
        startActivity(intent);
    }

    @Override
    public void showCheckin(CheckinDetailModel model) {
        // A field that is empty or missing leaves the view's existing text as it was.
        if (!TextUtils.isEmpty(model.content)) {
            binding.contentText.setText(model.content);
        }
        if (!TextUtils.isEmpty(model.address)) {
            binding.clickableText.setText(model.address);
        }
        if (!TextUtils.isEmpty(model.createdAt)) {
            String createdAt = DateUtils.convertDateFormat(model.createdAt, 5, 6);
            binding.timeText.setText(createdAt);
        }
        if (model.user != null) {
            binding.userText.setText(getString(R.string.schedule_checkin_detail_user, model.user.fullName));
        }
        // The address text gets fresh params on every call, with a top margin of dpToPx(15) when
        // the photo grid is shown and 0 when it is gone.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (model.photos != null && model.photos.size() > 0) {
            binding.photoGrid.setVisibility(View.VISIBLE);
            photoAdapter.setPhotos(model.photos);
            lp.topMargin = ScreenUtils.dpToPx(this, 15);
            binding.clickableText.setLayoutParams(lp);
        } else {
            binding.photoGrid.setVisibility(View.GONE);
            lp.topMargin = ScreenUtils.dpToPx(this, 0);
            binding.clickableText.setLayoutParams(lp);
        }
    }

    @Override
    public void showLocation(String address, double lat, double lng) {
        Intent intent = new Intent(this, PoiMapActivity.class);
        intent.putExtra("addr", address);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        startActivity(intent);
    }

    public CheckinDetailPresenter newPresenter() {
        return new CheckinDetailPresenter(getApiClient());
    }

    /**
     * A data URI takes precedence: a link ending in ?checkin_id=42 gives 42. Without data, the int
     * extra checkin_id is read.
     */
    public void readCheckinId() {
        if (getIntent().getData() == null) {
            checkinId = getIntent().getIntExtra("checkin_id", -1);
        } else {
            String checkinIdStr = getIntent().getData().getQueryParameter("checkin_id");
            if (!TextUtils.isEmpty(checkinIdStr)) {
                checkinId = Integer.parseInt(checkinIdStr);
            }
        }
    }

    @Override
    public void initTitleBar() {
        getTitleBar().setTitle((CharSequence) getString(R.string.schedule_checkin_detail_title));
    }

    @Override
    public void initViews() {
        photoAdapter = new PhotoGridViewAdapter(this);
        binding.photoGrid.setAdapter(photoAdapter);
        binding.photoGrid.setOnItemClickListener(this);
        getLoadingView().setLoadingViewClickListener(new LoadingView.LoadingViewClickListener() {
            @Override
            public void OnLoadingEmptyClick(View view) {
                // Do Nothing
            }

            @Override
            public void OnLoadingFailedClick(View view) {
                ((CheckinDetailPresenter) presenter).loadDetail();
            }
        });
    }

    @Override
    public String getTargetId() {
        return getString(R.string.schedule_no_sign_in);
    }

    @Override
    public void showEmpty() {
        finish();
    }

    @Override
    public void onClick(View view) {
        // Clicks arrive through the listener set on the binding in onCreate, and only the address
        // view is handled.
        switch (view.getId()) {
            case R.id.tv_address:
                ((CheckinDetailPresenter) presenter).showMap();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is used only after super.onCreate and the binding are done.
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.checkin_detail_activity);
        binding.setClickListener(this);
        readCheckinId();
        ((CheckinDetailPresenter) presenter).setCheckinId(checkinId);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((CheckinDetailPresenter) presenter).showPhoto(position);
    }
}
