/*
 * Shows one chat image at full size from a ContentBean passed in the "info" extra. Doctor replies
 * show the reply picture pair and other entries show the question picture pair. ImageLoader first
 * displays the small picture and then the full one in the same ImageView, with ImageLoadCallback
 * receiving this activity for the full-size load.
 */
package com.garrolio.ui;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrolio.R;
import com.garrolio.bean.ContentBean;

/**
 * 医生发给 用户的图片详情
 *
 */
public class ChatWithDocReceiveImgDetailActivity extends BaseActivity{

    ImageView imageView;
    private ContentBean content;

    @Override
    protected void setContentLayout() {

        setContentView(R.layout.activity_chat_withdoc_receiveimg_detail);

    }

    @Override
    protected void handleClick(View v) {
        switch (v.getId()) {

            // finish
            case R.id.titlebar_bt_back:
                if (!isFinishing())
                    finish();
                break;

            default:
                break;
        }

    }

    @Override
    protected void findViews() {
        imageView = (ImageView) findViewById(R.id.chatWithDoc_iv_receiveImgDetail);

    }

    @Override
    protected void setListeners() {
        findViewById(R.id.titlebar_bt_back).setOnClickListener(this);

    }

    @Override
    protected void initData() {

        // The extra is cast without a check, so the caller must pass a ContentBean under "info".
        content = (ContentBean) getIntent().getSerializableExtra("info");
        String reply_pic;
        String reply_smallpic;
        // The doctor-reply flag decides which pair of picture addresses is shown.
        if (content.isExtra_doctor_reply()) {
            reply_pic = content.getReply_pic();
            reply_smallpic = content.getReply_smallpic();

        } else {
            reply_pic = content.getQuestion_pic();
            reply_smallpic = content.getQuestion_smallpic();
        }
        // ImageLoader is a shared singleton that must be initialised before this screen opens, or
        // displayImage throws.
        ImageLoader loader = ImageLoader.getInstance();
        // 先加载小图，再加载原图
        loader.displayImage(reply_smallpic, imageView);
        // Only the full-size request gets a callback; the small picture is shown without one.
        loader.displayImage(reply_pic, imageView,
                new ImageLoadCallback(this));
    }


}
