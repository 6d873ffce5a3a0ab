/*
 * Lets the user edit and post a Weibo status about a health-dictionary article. initData pre-fills
 * the editor with the article's title and a shortened description, or with a default text when no
 * "message" extra is given. The share button reads the edited text and calls shareOrAuthorize,
 * which loads the stored token. With a valid session it posts the status, uploading a cached
 * article picture when one exists. Otherwise it starts Weibo authorization.
 */
package com.garrolio.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garrolio.R;
import com.garrolio.bean.HealthDiction;
import com.garrolio.config.AppConfig;
import com.garrolio.utils.AccessTokenStore;
import com.garrolio.utils.HashFileNameGenerator;
import com.garrolio.utils.LoadingDialogUtils;
import com.garrolio.utils.StorageUtils;

import java.io.File;

/**
 * 微博分享
 * 
 */
public class InviteActivity extends BaseActivity {
	private TextView titleView;
	Button modeButton;
	// 编辑框
	EditText contentEdit;
	// 输入字符个数标签
	TextView countText;
	public int maxTextLength = 50;
	// 微博授权客户端
	private weibo.sdk.android.Weibo weiboApi;
	private weibo.sdk.android.StatusesAPI statusesApi;

	protected final int imageWidth = 136;

	protected final int imageHeight = 153;

	protected final int textPadding = 25;

	// 微博分享内容信息
	HealthDiction healthDiction;

	// 分享给微博信息
	private String shareText;

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.inviteby_sina);
	}

	@Override
	protected void handleClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_bt_back:
			if (!isFinishing())
				finish();
			break;
		case R.id.titlebar_bt_mode://微博分享
			// The text is read when share is pressed. shareOrAuthorize then either sends it, with the
			// article link added, or starts authorization.
			shareText = contentEdit.getText().toString().trim();
			shareOrAuthorize();

			break;
		}
	}

	@Override
	protected void findViews() {
		titleView = (TextView) findViewById(R.id.titlebar_tv_titleName);
		titleView.setText(R.string.share_sina);
		modeButton = (Button) findViewById(R.id.titlebar_bt_mode);// 分享按钮
		modeButton.setVisibility(View.VISIBLE);
		modeButton.setText(R.string.share);
		contentEdit = (EditText) findViewById(R.id.inviteSina_et_content);
		countText = (TextView) findViewById(R.id.inviteSina_tv_canInputNum);

	}

	@Override
	protected void setListeners() {
		modeButton.setOnClickListener(this);
		findViewById(R.id.titlebar_bt_back).setOnClickListener(this);
		contentEdit.addTextChangedListener(new InviteTextWatcher(this));
	}

	Handler handler = new InviteMessageHandler(this);

	/**
	 * 初始化界面数据
	 */
	@Override
	protected void initData() {
		Bundle bundle = getIntent().getExtras();
		// Without a "message" entry healthDiction stays null. That selects the default share text
		// below and a text-only post in shareOrAuthorize.
		if (bundle.getSerializable("message") != null) {
			healthDiction = (HealthDiction) bundle.getSerializable("message"); // 从健康百科详情传来的消息
		}

		// 关联到共享微博里平台
		weiboApi = weibo.sdk.android.Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://www.healthapp.example");
		titleView.setText(R.string.share_sina);
		if (healthDiction != null) {
			String description = "";
			// A description over 30 characters is cut to its first 28 plus an ellipsis, e.g. 40
			// characters become 29; a shorter one is kept whole.
			if (healthDiction.news_description.length() > 30) {
				description = healthDiction.news_description.substring(0, 28) + "…";
			} else {
				description = healthDiction.news_description;
			}
			// The pre-filled text is the title between two # marks, then a newline, then the
			// description. For example, title "Sleep" gives "#Sleep#" on the first line.
			contentEdit.setText("#" + healthDiction.news_title + "#" + "\n" + description);
		} else {
			contentEdit.setText(R.string.shareby_sina);
		}

	}

	/**
	 * 授权、分享
	 */
	public void shareOrAuthorize() {
		// 尝试从缓存中读取令牌
		AppConfig.accessToken = AccessTokenStore.loadToken(this);
		// The token is read from storage on each call and kept in AppConfig.accessToken. imagePath
		// stays empty unless a cached picture file is found.
		String imagePath = "";
		if (AppConfig.accessToken.isSessionValid()) {// 判断token是否正确
			statusesApi = new weibo.sdk.android.StatusesAPI(AppConfig.accessToken);
			if (healthDiction != null) {// 分享健康百科
				// The link with news_id is appended straight after the text, with no separator.
				// Because shareText is re-read from the editor on every press, the link is added
				// once per post.
				shareText = shareText + "http://www.healthapp.example/mobile/index.php?r=ApiPatient/Android/Common/GetNews" + "&news_id=" + healthDiction.news_id;
				// The cached picture is looked up in the picture directory by the hashed name of
				// news_pic. When that file is absent, the small picture's hashed name is tried.
				File imagePathFile = new File(StorageUtils.getPicDir(), new HashFileNameGenerator().generate(healthDiction.news_pic));
				if (imagePathFile == null || !imagePathFile.exists()) {//如大图不存在则读取小图
					imagePathFile = new File(StorageUtils.getPicDir(), new HashFileNameGenerator().generate(healthDiction.news_smallpic));
				}
				if (imagePathFile != null && imagePathFile.exists()) {
					imagePath = imagePathFile.getAbsolutePath();
				}
				// With a picture, the status is uploaded with it and the method returns. The
				// text-only update below therefore runs only when no article was given or no
				// picture file exists.
				if (!TextUtils.isEmpty(imagePath)) {
					LoadingDialogUtils.showLoading(this);
					statusesApi.upload(shareText.trim(), imagePath, "0.0", "0.0", new InviteShareCallback(this));
					return;
				}
			}
			// Both posting paths show the loading dialog before the request, and each result goes
			// to a callback built with this activity.
			LoadingDialogUtils.showLoading(this);
			statusesApi.update(shareText.trim(), "0", "0", new InviteWeiboShareCallback(this));
		} else {
			// 未授权或授权过期时进行授权
			weiboApi.authorize(this, new InviteWeiboAuthListener(this));
		}
	}

}
