/*
 * Report detail screen that chooses its chart fragment from the page_type extra. cost_center shows
 * the cost-center chart with the id and name passed on as arguments, and person shows the personal
 * chart. The fragment is added in a single transaction that is committed only on a fresh start.
 */
package com.zalmevio.columbus.main.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.BaseActivity;
import com.zalmevio.columbus.chart.fragment.CostCenterCharFragment;
import com.zalmevio.columbus.chart.fragment.PersonalChartFragment;

/**
 * 管理详情页
 */
public class ManagerDetailActivity extends BaseActivity{
    //跳转页面类型
    String pageType = "";
    //界面管理类
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;

    //部门成本Fragment
    CostCenterCharFragment costCenterFragment = null;
    //个人Fragment
    PersonalChartFragment personalFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manager_detail_activity);

        // page_type must be present, since the comparisons below call equals on it; any value
        // other than the two handled leaves the transaction empty.
        pageType = getIntent().getStringExtra("page_type");

        fragmentManager = this.getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();


        if(pageType.equals("cost_center")){
            //部门报表
            String costCenterId = getIntent().getStringExtra("cost_center_id");
            String costCenterName = getIntent().getStringExtra("cost_center_name");
            // A non-empty id puts the cost-center name into the title; otherwise a generic title
            // is used.
            if( ! TextUtils.isEmpty(costCenterId)){
                getTitleBar().setTitle(getString(R.string.manager_detail_report_form, costCenterName));
            }else{
                //标题赋值
                getTitleBar().setTitle(getString(R.string.manager_detail_pagetype_cost_center_title));
            }
            costCenterFragment = new CostCenterCharFragment();
            //赋值
            Bundle bundle = new Bundle();
            // Both extras are passed on as received, even when null or empty.
            bundle.putString("cost_center_id", costCenterId);
            bundle.putString("cost_center_name", costCenterName);
            costCenterFragment.setArguments(bundle);
            fragmentTransaction.add(R.id.manager_detail_layout, costCenterFragment);

        }else if(pageType.equals("person")){
            //个人报表
            getTitleBar().setTitle(getString(R.string.personal_report_title));
            personalFragment = new PersonalChartFragment();
            fragmentTransaction.add(R.id.manager_detail_layout,personalFragment);
        }
        //提交; an activity restored from saved state already holds its fragment
        if (savedInstanceState == null)
            fragmentTransaction.commit();
    }
}
