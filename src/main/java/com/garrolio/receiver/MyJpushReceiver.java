/*
 * Handles JPush broadcasts. Registration and unregister actions are ignored. A custom message or
 * an arriving notification of type "patient_new_reply" shows or hides the tabs through AppUtils,
 * based on its new-reply count. An opened notification is routed by its extras type to one target
 * activity, which is started in a new task. The extras arrive as a JSON string that fastjson
 * parses into PushExtrasBean, and the type string picks both the screen and the extras attached to
 * it. Any other action is only logged.
 */
package com.garrolio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.garrolio.bean.HealthDiction;
import com.garrolio.bean.InterrogationBean;
import com.garrolio.bean.PushExtrasBean;
import com.garrolio.ui.ChatWithDoctorByTextActivity;
import com.garrolio.ui.HealthDictionDetailActivity;
import com.garrolio.ui.MainActivity;
import com.garrolio.ui.MyAccountActivity;
import com.garrolio.ui.MyTabActivity;
import com.garrolio.ui.TelephoneInterrogationActivity;
import com.garrolio.ui.TextPicInterrogationActivity;
import com.garrolio.utils.AppUtils;

public class MyJpushReceiver extends BroadcastReceiver {
	/**
	 * The log tag is the fully qualified class name rather than the simple name.
	 */
	private static final String TAG = MyJpushReceiver.class.getName();

	@Override
	public void onReceive(Context context, Intent intent) {

		Bundle bundle = intent.getExtras();

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			// 不处理
		} else if (JPushInterface.ACTION_UNREGISTER.equals(intent.getAction())) {
			// 不处理
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {
			PushExtrasBean extrasBean = JSON.parseObject(
					bundle.getString(JPushInterface.EXTRA_EXTRA), PushExtrasBean.class);
			// Only a parsed bean whose type is exactly "patient_new_reply" changes the tabs; every
			// other type is ignored when the message arrives.
			if (extrasBean != null && "patient_new_reply".equals(extrasBean.getType())) {
				// A positive reply count shows the tabs, and zero or a negative count hides them;
				// for example, new_reply 3 shows them and 0 hides them.
				if (extrasBean.getNew_reply() > 0) {
					AppUtils.showTabs();
				} else {
					AppUtils.hideTabs();
				}
			}
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED
				.equals(intent.getAction())) {
			// This is the same check as for a custom message, so a reply count reaching the app by
			// either delivery path sets the tabs the same way.
			PushExtrasBean extrasBean = JSON.parseObject(
					bundle.getString(JPushInterface.EXTRA_EXTRA), PushExtrasBean.class);
			if (extrasBean != null && "patient_new_reply".equals(extrasBean.getType())) {
				if (extrasBean.getNew_reply() > 0) {
					AppUtils.showTabs();
				} else {
					AppUtils.hideTabs();
				}
			}
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED
				.equals(intent.getAction())) {
			// One intent is filled in by whichever type branch matches, and it is started once at
			// the end.
			Intent openIntent = new Intent();
			String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
			// When the extras string is null or empty, nothing is parsed and no activity is
			// opened.
			if (!TextUtils.isEmpty(extras)) {
				PushExtrasBean extrasBean = JSON.parseObject(extras,
						PushExtrasBean.class);
				if ("patient_new_news".equals(extrasBean.getType())) {
					openIntent.setClass(context, HealthDictionDetailActivity.class);
					// The detail screen receives a HealthDiction that carries only the news id
					// taken from the push.
					HealthDiction data = new HealthDiction();
					data.news_id = extrasBean.getNews_id();
					openIntent.putExtra("info", data);
					openIntent.putExtra("main_info", "main_info");
				} else if ("patient_not_pay".equals(extrasBean.getType())) {
					Bundle tempBundle = new Bundle();
					tempBundle.putString("main_info", "main_info");
					// Order type "1" opens the telephone screen. Any other value, including null,
					// opens the text/picture screen with order_type "0".
					if ("1".equals(extrasBean.getOrder_type())) {
						tempBundle.putString("order_type", "1");
						openIntent.setClass(context,
								TelephoneInterrogationActivity.class);
					} else {
						openIntent.setClass(context,
								TextPicInterrogationActivity.class);
						tempBundle.putString("order_type", "0");
					}
					// putExtras copies every entry of tempBundle into the intent, so the flags and
					// strings above travel with it.
					openIntent.putExtras(tempBundle);
				} else if ("patient_cancel_order".equals(extrasBean.getType())) {
					openIntent.setClass(context, MyAccountActivity.class).putExtra(
							"main_info", "main_info");
				} else if ("patient_pass_verify".equals(extrasBean.getType())) {
					// The "info" extra tells MyTabActivity which tab to show, here "myDoctor".
					openIntent.setClass(context, MyTabActivity.class).putExtra(
							"info", "myDoctor");
				} else if ("patient_update".equals(extrasBean.getType())) {
					openIntent.setClass(context, MainActivity.class);
				} else if ("patient_temporary_inform".equals(extrasBean
						.getType())) {
					openIntent.setClass(context, MainActivity.class);
				} else if ("patient_change_period".equals(extrasBean.getType())) {
					// A period change is always routed as a telephone order, with order_type fixed
					// to "1".
					Bundle tempBundle = new Bundle();
					tempBundle.putString("main_info", "main_info");
					tempBundle.putString("order_type", "1");
					openIntent.putExtras(tempBundle);
					openIntent.setClass(context, TelephoneInterrogationActivity.class);
				} else if ("patient_new_reply".equals(extrasBean.getType())) {
					Bundle tempBundle = new Bundle();
					// The chat screen gets a minimal InterrogationBean holding only the order id
					// and doctor name from the push, with "message" set to true.
					InterrogationBean question = new InterrogationBean();
					question.setOrder_id(extrasBean.getOrder_id());
					question.setDoctor_name(extrasBean.getDocotor_name());
					tempBundle.putBoolean("message", true);
					tempBundle.putSerializable("info", question);
					tempBundle.putString("main_info", "main_info");
					openIntent.putExtras(tempBundle);
					openIntent.setClass(context, ChatWithDoctorByTextActivity.class);

					// Opening a reply notification also refreshes the tabs, using the same
					// positive-count rule as on receipt.
					if (extrasBean.getNew_reply() > 0) {
						AppUtils.showTabs();
					} else {
						AppUtils.hideTabs();
					}

				} else if ("patient_question_closed".equals(extrasBean.getType())) {
					// A closed question opens the same chat screen with the same extras as a new
					// reply, but leaves the tabs unchanged.
					Bundle tempBundle = new Bundle();
					InterrogationBean question = new InterrogationBean();
					question.setOrder_id(extrasBean.getOrder_id());
					question.setDoctor_name(extrasBean.getDocotor_name());
					tempBundle.putBoolean("message", true);
					tempBundle.putSerializable("info", question);
					tempBundle.putString("main_info", "main_info");
					openIntent.putExtras(tempBundle);
					openIntent.setClass(context, ChatWithDoctorByTextActivity.class);
					
				} else {
					// Types matching no branch, including a null type, fall back to MainActivity.
					openIntent.setClass(context, MainActivity.class);
				}
				// FLAG_ACTIVITY_NEW_TASK is needed because a receiver's Context is not an
				// Activity, and starting an activity from a non-activity context without it
				// throws.
				context.startActivity(openIntent
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
		} else {
			Log.d(TAG, "Unhandled intent - " + intent.getAction());
		}
	}
}
