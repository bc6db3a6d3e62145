/*
 * Shows how to reach hotel or flight orders, chosen by the type query parameter of the launching
 * intent's data URI: type 1 means hotel and type 2 means flight. The login row opens the matching
 * order-list page through openUrl. The call row asks for confirmation before it opens the dialer.
 */
package com.zalmevio.columbus.booking.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.BaseActivity;

public class BookingOrderActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * 初始化视图
     */
    private void initView() {
        // The layout must be set before ButterKnife.inject binds the text fields used below.
        setContentView(R.layout.reserve_order_manager_layout);
        ButterKnife.inject(this);
        // Requires the intent to carry a data URI; a missing "type" parameter shows no help text.
        orderType=getIntent().getData().getQueryParameter("type");
        // Turning null into an empty string lets the later equals checks, here and in onClick, run
        // without a null test.
        if (orderType == null) {
            orderType = "";
        }
        // Any type other than 1 or 2 leaves the title and the first text as the layout provides
        // them.
        if (orderType.equals("1")) {
            getTitleBar().setTitle((CharSequence) ("酒店订单管理"));
            reseverOrderManagerTxt1.setText("全程费用酒店预订服务由携程提供，若要查询、管理酒店订单，请登录携程账号查看。");
        } else if (orderType.equals("2")) {
            getTitleBar().setTitle((CharSequence) ("机票订单管理"));
            reseverOrderManagerTxt1.setText("全程费用机票预订服务由携程提供，若要查询、管理机票订单，请登录携程账号查看。");
        }
        // The second text is set whatever the type.
        reseverOrderManagerTxt2.setText("若您在购买时未登录携程账号，请直接拨打携程客服电话。");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @InjectView(R.id.resever_order_manager_txt1)
    TextView reseverOrderManagerTxt1;
    @InjectView(R.id.resever_order_manager_txt2)
    TextView reseverOrderManagerTxt2;

    String orderType = "";

    @OnClick({R.id.login_ctrip_layout, R.id.cell_ctrip_layout})
    @Override
    public void onClick(View v) {
        // With a type other than 1 or 2, the login row does nothing.
        switch (v.getId()) {
            // 登录携程账号
            case R.id.login_ctrip_layout:
                if (orderType.equals("1")) {
                    openUrl("qccost://ctripweb?url=http://m.ctrip.com/webapp/myctrip/orders/hotelorderlist");
                } else if (orderType.equals("2")) {
                    openUrl("qccost://ctripweb?url=http://m.ctrip.com/webapp/myctrip/orders/flightorderlist");
                }
                break;

            // 拨打电话
            case R.id.cell_ctrip_layout:
                // The dial intent only opens the dialer with the number filled in; the user still
                // places the call.
                new AlertDialog.Builder(BookingOrderActivity.this)
                        .setTitle("是否拨打电话：1010-6666")
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:1010-6666"));
                                        startActivity(intent);
                                    }
                                })
                        .setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                break;
        }

    }
}
