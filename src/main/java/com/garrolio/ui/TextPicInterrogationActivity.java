/*
 * Shows the user's picture-and-text consultation records in a pull-to-refresh list. initData calls
 * initAll, which requests one page of records of type question. showList takes a page of beans: it
 * rebuilds the adapter for page 1 and appends to the list for later pages. The page field is
 * shared by both, since it is sent with each request and decides whether data replaces or extends
 * the list. checkOrder starts an order request, and showPaySuccess shows a dialog whose button
 * goes to ReloadDialogClickListener.
 */
package com.garrolio.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrolio.R;
import com.garrolio.adapter.InterrogationAdapter;
import com.garrolio.bean.InterrogationBean;
import com.garrolio.net.RequestParams;
import com.garrolio.net.ResponseCallback;
import com.garrolio.http.HttpNetUtils;
import com.garrolio.view.MyDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 图文问诊记录界面
 *
 */
public class TextPicInterrogationActivity extends BaseActivity {
	/** pull to refresh */
	private PullToRefreshListView listView;
	/** bean list */
	private List<InterrogationBean> interrogations;
	/** 标题 */
	private TextView titleText;
	/** 不为空时，返回键会跳转到 MyTabActivity */
	private String main_info;
	LinearLayout loading_ll_buffer;
	InterrogationAdapter adapter;
	/**
	 * Starts at 1; showList treats 1 as a fresh load and any other value as a further page to
	 * append.
	 */
	int page = 1;

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_textpic);
	}

	@Override
	protected void handleClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_bt_back:
			// 判断传值进来的是否不为空
			if (!TextUtils.isEmpty(main_info)) {
				startActivity(new Intent(this, MyTabActivity.class).putExtra(
						"info", "uInfoSpec"));
			}
			if (!isFinishing()) {
				finish();
			}
			break;
		}
	}

	@Override
	protected void findViews() {
		titleText = (TextView) findViewById(R.id.titlebar_tv_titleName);
		loading_ll_buffer = (LinearLayout) findViewById(R.id.loading_ll_buffer);
		listView = (PullToRefreshListView) findViewById(R.id.textpicActivity_lv_content);
		listView.getRefreshableView().setDividerHeight(8);
		// Mode.BOTH enables both the pull-down and the pull-up gesture on the list.
		listView.setMode(Mode.BOTH);
		listView.setPadding(5, 5, 5, 5);
	}

	@Override
	protected void setListeners() {
		findViewById(R.id.titlebar_bt_back).setOnClickListener(this);
		listView.setOnRefreshListener(new ListPullListener(this));
	}

	@Override
	protected void initData() {
		interrogations = new ArrayList<InterrogationBean>();
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(R.string.interrogation_manager);
		main_info = getIntent().getExtras().getString("main_info");
		initAll();
	}
	
	
	
	/**
	 * Starts an order request for the bean's order_id. TextPicBalancePayCallback receives the confirm
	 * flag and the bean.
	 */
	final void checkOrder(InterrogationBean bean,boolean confirm){
		RequestParams params = new RequestParams();
		params.put("order_id", bean.getOrder_id());
		
		ResponseCallback callback = new TextPicBalancePayCallback(this, confirm, bean);
		HttpNetUtils.newOrder(findViewById(R.id.titlebar_bt_back),this, params, new ResponseCallback(), callback);
	}
	
	void showList(List<InterrogationBean> data){
		if (page == 1) {
			// Page 1 builds a new adapter over the given list, so the adapter and interrogations
			// share one list object, and later pages extend it with addAll.
			interrogations = data;
			adapter = new InterrogationAdapter(interrogations, appContext,this,new TextPicCallback(this));
			listView.setAdapter(adapter);
		} else {
			interrogations.addAll(data);
			adapter.notifyDataSetChanged();
		}
		// Runs in both cases so that the pull gesture's refresh indicator is reset.
		listView.onRefreshComplete();
	}
	
	/**
	 * 
	 * 显示支付成功的对话框
	 * 
	 */
	void showPaySuccess(boolean needPay) {
		MyDialog myDialog = new MyDialog(this);
		myDialog.setMessage(appContext.getString(R.string.pay_success));
		// The dialog cannot be closed by tapping outside it, and with the cancel button hidden the
		// confirm button is its only button.
		myDialog.setCanceledOnTouchOutside(false);
		myDialog.setButton(appContext.getString(R.string.confirm),
				new ReloadDialogClickListener(this));
		myDialog.hideCancelButton();
		myDialog.show();
	}

	/**
	 * 
	 * 获取记录
	 * 
	 */
	final void initAll() {
		RequestParams requestParams = new RequestParams();
		requestParams.put("type", "question");
		// The page number is sent as a string, so page 2 becomes "2".
		requestParams.put("page", page + "");

		HttpNetUtils.getConsultRecords(this, requestParams,
				new TextPicInterrogationResponseHandler(this));
	}
}
