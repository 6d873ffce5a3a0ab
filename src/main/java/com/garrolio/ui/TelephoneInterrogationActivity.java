/*
 * Lists the user's telephone consultation records page by page in a pull-to-refresh list and
 * starts payment for an order. initAll requests page pageIndex with type "dial", and the response
 * handler passes the rows to showOrders, which replaces the list for page 1 and appends any other
 * page. requestPayment sends the order id, and TelephonePayResponseHandler receives the result;
 * showPaySuccessDialog offers only a confirm button. Back also opens MyTabActivity when the screen
 * was started with a non-empty "main_info" extra.
 */
package com.garrolio.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrolio.R;
import com.garrolio.adapter.TelephoneInterrogationAdapter;
import com.garrolio.bean.InterrogationBean;
import com.garrolio.net.RequestParams;
import com.garrolio.net.ResponseCallback;
import com.garrolio.http.HttpNetUtils;
import com.garrolio.view.MyDialog;

import java.util.List;

/**
 * 电话问诊界面
 */
public class TelephoneInterrogationActivity extends BaseActivity {

	/**
	 * 电话问诊条目列表
	 */
	PullToRefreshListView orderListView;

	/**
	 * 电话问诊条目
	 */
	private List<InterrogationBean> orders;

	/**
	 * 电话问诊条目适配器
	 */
	private TelephoneInterrogationAdapter orderAdapter;

	/**
	 * 定义显示标题的对象
	 */
	private TextView titleTextView;

	LinearLayout loadingLayout;

	/**
	 * 标识当前加载的页数
	 */
	int pageIndex = 1;

	/**
	 * Read from the "main_info" extra; when non-empty, back also opens MyTabActivity.
	 */
	private String mainInfo;

	/**
	 * 请求支付
	 * 
	 * @param order
	 */
	final void requestPayment(InterrogationBean order,
			boolean isPrivateDoctorService) {
		RequestParams params = new RequestParams();
		// Only the order id is sent; the service flag and the order itself go to the response
		// handler.
		params.put("order_id", order.getOrder_id());
		HttpNetUtils.newOrder(findViewById(R.id.titlebar_bt_back), this, params,
				new ResponseCallback(),
				new TelephonePayResponseHandler(this, isPrivateDoctorService,
						order));
	}

	/**
	 * 显示电话问诊条目
	 */
	void showOrders(List<InterrogationBean> pageOrders) {
		// Page 1 swaps in a new list and adapter, and later pages append to that same list, so
		// page 1 has to arrive before any other page.
		if (pageIndex == 1) {
			orders = pageOrders;
			orderAdapter = new TelephoneInterrogationAdapter(orders, appContext, this,
					new TelephoneCommentListener(this));
			orderListView.setAdapter(orderAdapter);
		} else {
			orders.addAll(pageOrders);
			orderAdapter.notifyDataSetChanged();
		}
		// Stops the refresh indicator in both branches.
		orderListView.onRefreshComplete();
	}

	/**
	 * 显示支付成功提示框
	 */
	void showPaySuccessDialog(boolean isPrivateDoctorService) {
		MyDialog paySuccessDialog = new MyDialog(this);
		paySuccessDialog.setMessage(appContext
				.getString(R.string.pay_success));
		// Touching outside does not close it, and with cancel hidden, confirm is the only way out.
		paySuccessDialog.setCanceledOnTouchOutside(false);
		paySuccessDialog.setButton(appContext.getString(R.string.confirm),
				new TelephoneDialogClickListener(this));
		paySuccessDialog.hideCancelButton();
		paySuccessDialog.show();
	}

	final void initAll() {
		RequestParams params = new RequestParams();
		params.put("type", "dial");
		// The page number goes as text, "1" for the first page.
		params.put("page", pageIndex + "");
		HttpNetUtils.getConsultRecords(TelephoneInterrogationActivity.this,
				params, new TelephoneInterrogationResponseHandler(
						TelephoneInterrogationActivity.this));
	}

	@Override
	protected void setContentLayout() {
		// set the content view
		setContentView(R.layout.activity_telephone_store);
	}

	@Override
	protected void handleClick(View v) {
		switch (v.getId()) {
		// 首页
		case R.id.titlebar_bt_back:
			// Back returns to the tab screen only when this screen was opened with main_info.
			if (!TextUtils.isEmpty(mainInfo)) {
				startActivity(new Intent(TelephoneInterrogationActivity.this,
						MyTabActivity.class).putExtra("info",
						"uInfoSpec"));
			}
			if (!isFinishing()) {
				this.finish();
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void findViews() {
		titleTextView = (TextView) findViewById(R.id.titlebar_tv_titleName);
		loadingLayout = (LinearLayout) findViewById(R.id.loading_ll_buffer);
		// 电话列表
		orderListView = (PullToRefreshListView) findViewById(R.id.telephoneActivity_lv_content);
		orderListView.getRefreshableView().setDividerHeight(8);
		// BOTH allows pull-down and pull-up, and both are reported to TelephoneRefreshListener.
		orderListView.setMode(PullToRefreshBase.Mode.BOTH);
		orderListView.setPadding(5, 5, 5, 5);
	}

	@Override
	protected void setListeners() {
		// active the back button
		findViewById(R.id.titlebar_bt_back).setOnClickListener(this);
		// 设置下拉刷新监听器
		orderListView
				.setOnRefreshListener(new TelephoneRefreshListener(this));
	}

	@Override
	protected void initData() {
		titleTextView.setVisibility(View.VISIBLE);
		titleTextView.setText(R.string.interrogation_manager_telephone);
		// getExtras() must not be null, so this screen has to be started with extras.
		mainInfo = getIntent().getExtras().getString("main_info");
		initAll();
	}
}
