/*
 * Shows the crash text passed in the "crashInfo" intent extra below a titled bar.
 */
package com.zalmevio.debug.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.zalmevio.base.BaseActivity;
import com.zalmevio.res.ResourceIds;

/**
 * Debug崩溃日志描述页
 */
public class DebugCrashDetailActivity extends BaseActivity {

	TextView crashText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.LayoutResources.crash_info_detail_activity);
		getTitleBar().setTitle("崩溃日志详情");
		crashText = (TextView) findViewById(ResourceIds.IdResources.crash_info_detail_tv);
		// If the extra is missing, the view receives null and shows empty text.
		crashText.setText(getIntent().getStringExtra("crashInfo"));
	}
}
