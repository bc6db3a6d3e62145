package com.zalmevio.debug.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zalmevio.base.BaseActivity;
import com.zalmevio.log.crash.CrashInfoHelper;
import com.zalmevio.log.crash.CrashInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Debug崩溃日志列表页: the last crashes, newest first; a tap opens the crash's details.
 */
public class DebugCrashListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final List<CrashInfoModel> crashes = CrashInfoHelper.getCrashInfos();
		List<String> rows = new ArrayList<>();
		for (CrashInfoModel crash : crashes) {
			rows.add(crash.getDate() + "\n" + crash.getCause());
		}
		if (rows.isEmpty()) {
			rows.add("暂无崩溃日志");
		}
		ListView listView = new ListView(this);
		listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position < crashes.size()) {
					CrashInfoModel crash = crashes.get(position);
					Intent intent = new Intent(DebugCrashListActivity.this, DebugCrashDetailActivity.class);
					intent.putExtra("crashInfo", crash.getDate() + "\n" + crash.getApp() + " " + crash.getAppv() + "\n"
							+ crash.getDev() + " " + crash.getSys() + " " + crash.getSysv() + "\n" + crash.getExp()
							+ "\n" + crash.getStack() + "\n" + crash.getExtra());
					startActivity(intent);
				}
			}
		});
		setContentView(listView);
		getTitleBar().setTitle("崩溃日志");
	}
}
