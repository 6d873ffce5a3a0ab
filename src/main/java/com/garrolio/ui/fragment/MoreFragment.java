/*
 * Builds the "more" settings tab. onCreateView inflates the main layout and a separate share
 * panel. onActivityCreated then finds the update views, sets this fragment as click listener on
 * every row and share button, and probes for WeChat. handleClick dispatches by view id: to screens
 * such as help, feedback and disclaimer; to an update check answered by MoreUpdateCallback; to
 * clearing the image caches or a service phone call; or to the share panel, whose WeChat buttons
 * depend on the flags set by initWechat.
 */
package com.garrolio.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrolio.R;
import com.garrolio.config.AppConfig;
import com.garrolio.http.HttpNetUtils;
import com.garrolio.ui.DisclaimerActivity;
import com.garrolio.ui.DoctorBlogActivity;
import com.garrolio.ui.FeedbackActivity;
import com.garrolio.ui.InviteActivity;
import com.garrolio.ui.UserHelpActivity;
import com.garrolio.utils.PopupUtils;
import com.garrolio.utils.ToastUtils;
import com.garrolio.utils.WeChatShareUtils;

public class MoreFragment extends BaseFragment{

	private View rootView;
	
	/**
	 * WeChat API handle created in initWechat; what it reports fills the two flags below.
	 */
	private com.tencent.mm.sdk.openapi.IWXAPI wxApi;  
    /**
     * Set only when WeChat is installed and reports an API level above the fixed number checked in
     * initWechat; both WeChat share buttons test it before sharing.
     */
    private boolean timelineSupported = false;
    /**
     * Stays false unless initWechat finds the app installed; both WeChat share buttons stop with a
     * toast while it is false.
     */
    private boolean wechatInstalled = false;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private LinearLayout checkUpdateLayout;
	/**
	 * Package-visible so MoreUpdateCallback can anchor its confirm dialog on it.
	 */
	ImageView checkUpdateIcon;
	/**
	 * Separate layout inflated in onCreateView and shown as a bottom popup; its buttons are wired
	 * in setListeners.
	 */
	private View shareView;
	
	 /**
	  * Registers the app with WeChat only when the client is installed, so both flags stay false
	  * otherwise. The supported API level is compared with a fixed number to decide
	  * timelineSupported.
	  */
	 private void initWechat() {  
		 
		 wxApi = com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", true);
		 if(wxApi.isWXAppInstalled()){
			 wxApi.registerApp("YOUR_WECHAT_APP_ID");  
			 if (wxApi.getWXAppSupportAPI() > 21020001)  
				 timelineSupported = true;  
			 wechatInstalled = true;
		 }
		  
	 }
	 
	private void initViews(){
		checkUpdateLayout = (LinearLayout) rootView.findViewById(R.id.more_ll_checkUpdate);
		checkUpdateIcon = (ImageView) rootView.findViewById(R.id.more_iv_checkUpdate);
		// Published in a static field so MoreUpdateCallback can give it a red circle background
		// when the version differs.
		AppConfig.checkUpdateIcon = checkUpdateIcon;
	}
	
	/**
	 * Uses checkUpdateLayout, rootView and shareView, so it has to run after onCreateView and
	 * initViews. Every registered click arrives in handleClick.
	 */
	private void setListeners(){
		checkUpdateLayout.setOnClickListener(this);
		
		rootView.findViewById(R.id.more_ll_disclaimer).setOnClickListener(this);
		rootView.findViewById(R.id.more_ll_docBlog).setOnClickListener(this);
		rootView.findViewById(R.id.more_ll_feedback).setOnClickListener(this);
		rootView.findViewById(R.id.more_ll_clear_cache).setOnClickListener(this);
		rootView.findViewById(R.id.more_ll_usinghelp).setOnClickListener(this);
		rootView.findViewById(R.id.more_ll_recommendToFriends).setOnClickListener(this);
		
		shareView.findViewById(R.id.shareTo_tv_cancel).setOnClickListener(this);
		shareView.findViewById(R.id.shareTo_tv_sina).setOnClickListener(this);
		shareView.findViewById(R.id.shareTo_tv_wechat).setOnClickListener(this);
		shareView.findViewById(R.id.shareTo_tv_wechatTimeline).setOnClickListener(this);
		rootView.findViewById(R.id.more_ll_toCallService).setOnClickListener(this);
	}

	@Override
	public void handleClick(View v) {
		switch (v.getId()) {
		case R.id.more_ll_usinghelp:
			startActivity(new Intent(getActivity(), UserHelpActivity.class));
			break;
		case R.id.more_ll_checkUpdate:
			// The response goes to MoreUpdateCallback, which compares versions and may offer a
			// download dialog.
			HttpNetUtils.getLatestVersion(checkUpdateIcon, getActivity(), false, new MoreUpdateCallback(this));
			break;
		case R.id.more_ll_feedback:
			startActivity(new Intent(getActivity(), FeedbackActivity.class));
			break;
		case R.id.more_ll_disclaimer:
			startActivity(new Intent(getActivity(), DisclaimerActivity.class));
			break;
		case R.id.more_ll_docBlog:
			startActivity(new Intent(getActivity(), DoctorBlogActivity.class));
			break;
		case R.id.more_ll_recommendToFriends:
			// Shows the share panel at the bottom, anchored on the recommend row; its buttons come
			// back into this same switch.
			PopupUtils.showAtBottom(shareView, rootView.findViewById(R.id.more_ll_recommendToFriends), 0);
			break;
		case R.id.more_ll_clear_cache:
			// Clears both the disk and the memory image caches before confirming with a toast.
			imageLoader.clearDiscCache();
			imageLoader.clearMemoryCache();
			ToastUtils.showToastRes(getActivity(), R.string.clear_cache_success);
			break;
		case R.id.more_ll_toCallService:
			// ACTION_CALL places the call to the service number from resources directly, which
			// needs the call-phone permission.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+getActivity().getString(R.string.service_num)));
			startActivity(intent);
			break;
			
		case R.id.shareTo_tv_sina:
			// Each share button calls PopupUtils.dismissAll before acting, so the share panel
			// closes first.
			PopupUtils.dismissAll();
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", null);
			startActivity(new Intent(getActivity(), InviteActivity.class).putExtras(bundle));
			break;
		case R.id.shareTo_tv_wechat:
			PopupUtils.dismissAll();
			if (!wechatInstalled) {
				ToastUtils.showToastRes(getActivity(), R.string.has_not_install_wechat);
				return;
			}
			// Uses the same icon, title, description and link as the timeline button and differs
			// only in passing false as the last argument.
			if (timelineSupported) {
				Bitmap thumb = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.icon);  
				String title = getActivity().getString(R.string.shareby_wechat_title);
				String description = getActivity().getString(R.string.shareby_wechat_description);
				String loadURL = getActivity().getString(R.string.load_url);
				WeChatShareUtils.shareWebpage(getActivity(), thumb, title, description, loadURL, false);
			} else {
				ToastUtils.showToastRes(getActivity(), R.string.can_not_share_to_timeline);
			}  
			break;
			
		case R.id.shareTo_tv_wechatTimeline:
			PopupUtils.dismissAll();
			if (!wechatInstalled) {
				ToastUtils.showToastRes(getActivity(), R.string.has_not_install_wechat);
				return;
			}
			if (timelineSupported) {
				Bitmap thumb = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.icon);  
				String title = getActivity().getString(R.string.shareby_wechat_title);
				String description = getActivity().getString(R.string.shareby_wechat_description);
				String loadURL = getActivity().getString(R.string.load_url);
				// Same content as the WeChat button, with true as the last argument.
				WeChatShareUtils.shareWebpage(getActivity(), thumb, title, description, loadURL, true);
			} else {  
				ToastUtils.showToastRes(getActivity(), R.string.can_not_share_to_timeline);
			}  
			break;
		case R.id.shareTo_tv_cancel:
			PopupUtils.dismissAll();
			break;

		default:
			break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so layout params on the XML root are not applied against a
		// container.
		rootView = inflater.inflate(R.layout.fragment_more, null);
		// The share panel is not attached to rootView; it is only shown through PopupUtils.
		shareView = inflater.inflate(R.layout.share_for_app, null);
		return rootView;
	}
	
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// initViews has to precede setListeners, which registers on checkUpdateLayout. initWechat
		// sets the share flags before the base call.
		initViews();
		setListeners();
		
		initWechat();
		super.onActivityCreated(savedInstanceState);
	}

}
