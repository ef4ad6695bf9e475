package com.so.news.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.so.news.R;
import com.so.news.adpter.AgreementAdapter;
import com.so.news.model.AgreementBean;
import com.so.news.net.NetRequestListener;
import com.so.news.task.AgreementTask;

import java.util.List;

/**
 * The terms of service and privacy entries (opened from the splash's agreement link): a list of
 * {@link AgreementBean}s from the server, else the last saved copy, else the bundled one.
 */
public class AgreementActivity extends BaseNoFragmentActivity implements View.OnClickListener {
	private ListView agreementList;
	private View loadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agreement);
		findViewById(R.id.cmn_title_back).setOnClickListener(this);
		agreementList = (ListView) findViewById(R.id.agreement_list);
		loadingView = findViewById(R.id.loading_view);
		new AgreementTask(getApplicationContext(), new NetRequestListener<List<AgreementBean>>() {
			@Override
			public void onNetRequest(List<AgreementBean> result) {
				loadingView.setVisibility(View.GONE);
				agreementList.setAdapter(new AgreementAdapter(AgreementActivity.this, result));
			}
		}).exe();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cmn_title_back) {
			finish();
		}
	}
}
