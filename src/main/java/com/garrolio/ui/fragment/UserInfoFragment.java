/*
 * Builds the user info tab. onCreateView inflates the layout, shows the stored username in the
 * mobile text view, exposes the new-reply badge through AppConfig and sets this fragment as click
 * listener on five rows. handleClick maps each row's id to the screen it opens, and both
 * interrogation screens receive an empty bundle of extras.
 */
package com.garrolio.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrolio.R;
import com.garrolio.config.AppConfig;
import com.garrolio.ui.BasicInfoActivity;
import com.garrolio.ui.MyAccountActivity;
import com.garrolio.ui.MyStoreActivity;
import com.garrolio.ui.TelephoneInterrogationActivity;
import com.garrolio.ui.TextPicInterrogationActivity;
import com.garrolio.utils.AppUtils;
import com.garrolio.utils.PreferenceUtils;

public class UserInfoFragment extends BaseFragment {
	private View rootView;
	private String userName;

	private TextView mobileText;
	
	@Override
	protected void handleClick(View v) {

		switch (v.getId()) {
		case R.id.userInfo_ll_textPicManager:
			// The bundle is empty, so the started activity receives no extras from it.
			Bundle bundle = new Bundle();
			startActivity(new Intent(getActivity(), TextPicInterrogationActivity.class)
					.putExtras(bundle));
			break;
		case R.id.userInfo_ll_telephoneManager:
			bundle = new Bundle();
			startActivity(new Intent(getActivity(), TelephoneInterrogationActivity.class)
					.putExtras(bundle));
			break;
		case R.id.userInfo_ll_myAccount:
			startActivity(new Intent(getActivity(), MyAccountActivity.class));
			break;
		case R.id.userInfo_ll_myStore:
			startActivity(new Intent(getActivity(), MyStoreActivity.class));
			break;
		case R.id.userInfo_ll_basicInfo:
			startActivity(new Intent(getActivity(), BasicInfoActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_userinfo, null);
		
		mobileText = (TextView) rootView.findViewById(R.id.userInfo_tv_myMobile);
		// Kept in a static AppConfig field so code outside this fragment can reach the badge; it
		// is shown at once when AppUtils.isUpdating is already true.
		AppConfig.thirdTabView = (ImageView) rootView.findViewById(R.id.userInfo_iv_newReply);
		if (AppUtils.isUpdating) {
			AppConfig.thirdTabView.setVisibility(View.VISIBLE);
		}
		
		rootView.findViewById(R.id.userInfo_ll_basicInfo).setOnClickListener(this);
		rootView.findViewById(R.id.userInfo_ll_myStore).setOnClickListener(this);
		rootView.findViewById(R.id.userInfo_ll_textPicManager).setOnClickListener(this);
		rootView.findViewById(R.id.userInfo_ll_telephoneManager).setOnClickListener(this);
		rootView.findViewById(R.id.userInfo_ll_myAccount).setOnClickListener(this);
		
		// The value saved under the username key fills the view named for the mobile number.
		userName = PreferenceUtils.getString("username");
		mobileText.setText(userName);
		return rootView;
	}
}
