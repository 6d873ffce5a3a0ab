/*
 * Shows a doctor's full profile, fetched from the server by the "doctor_id" extra. It has a
 * three-page swipe area for introduction, specialties and ratings, plus buttons for text and phone
 * consultation. initData only stores the extras; onResume requests the doctor through
 * DoctorInfoCallback, and showDoctorInfo is the package-level way into the private bindDoctorInfo.
 * The consult buttons check login state and a stored user name before opening the chat screens.
 */
package com.garrolio.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.garrolio.R;
import com.garrolio.adapter.ViewPagerAdapter;
import com.garrolio.bean.DoctorInfo;
import com.garrolio.net.RequestParams;
import com.garrolio.http.HttpNetUtils;
import com.garrolio.utils.LogUtils;
import com.garrolio.utils.MovementTagUtils;
import com.garrolio.utils.PreferenceUtils;
import com.garrolio.utils.ToastUtils;
import com.garrolio.widget.DotPageChangeListener;

import java.util.ArrayList;
import java.util.List;

/**<医生详细资料>**/
public class DoctorInfoActivity extends BaseActivity{
	/**图文咨询**/
	private Button picTextButton;
	/**电话咨询**/
	private Button phoneButton;
	/**医生名称**/
	private TextView docNameText;
	/**动作标签**/
	private LinearLayout movementLayout;
    /**标题**/
	private TextView titleText;
	/**页面view**/
    private List<View> pageViews = new ArrayList<View>();
    /**左右滑动viewpager**/
	private ViewPager detailPager;
	/**医院名称**/
	private TextView hospitalText;
	/**科室名称**/
	private TextView departNameText;
	/**擅长**/
    private TextView goodAtText;
    /**简介**/
    private TextView aboutText;
    /**星级**/
    private RatingBar starRating;
    /**职称**/
    private TextView jobTitleText;
    /**加载对话框**/
    LinearLayout loadingLayout;
    /**图片url**/
    private String photoUrl;
    /**总体评论**/
    private RatingBar totalRatingBar;
    /**
     * The annotation attaches to effectRatingBar, the next declaration.
     */
    @SuppressWarnings("unused")
	
    /**疗效评论**/
    private RatingBar effectRatingBar;
    /**服务评论**/
    private RatingBar serviceRatingBar;
    /**响应速度评论**/
    private RatingBar replySpeedRatingBar;
    /**总体评分**/
    private TextView totalPointText;
    /**疗效评分**/
    private TextView effectPointText;
    /**服务评分**/
    private TextView servicePointText;
    /**响应评分**/
    private TextView speedPointText;
    /**链接类型*/
    private String linkType;
    /**医生id**/
    private String doctorId;
    /**医生信息**/
    DoctorInfo info;
    final String TAG=DoctorInfoActivity.class.getSimpleName();
    /**
     * The intent extras exactly as received, kept for the verify screen.
     */
    private Bundle extras;

    /**
     * Package-level entry to the private bindDoctorInfo; doctor must be non-null, since every
     * getter is called on it.
     */
    static void showDoctorInfo(DoctorInfoActivity activity, DoctorInfo doctor) {
        activity.bindDoctorInfo(doctor);
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_doctor_info);
    }

    @Override
    protected void handleClick(View view) {
        switch(view.getId())
        {
            case R.id.docInfo_bt_toPicTextConsult:
                // 够到图文咨询(判断是否已登录)
                if(PreferenceUtils.getBoolean("islogon")){
                    if(TextUtils.isEmpty(PreferenceUtils.getString("user_name")))//如果没有用户名
                        startActivity(new Intent(this, BasicInfoActivity.class));
                    else{
                        Bundle bundle=new Bundle();
                        bundle.putBoolean("message",false);
                        bundle.putSerializable("info", info);
                        startActivity(new Intent(this, ChatWithDoctorByTextActivity.class).putExtras(bundle));
                    }
                }
                else
                {
                    Intent  intent = new Intent(this,LogonActivity.class);
                    startActivity(intent);
                    
                }
                break;
            case R.id.docInfo_bt_toTelePhoneConsult:
                // 够到电话咨询
                if(PreferenceUtils.getBoolean("islogon")){
                    if(TextUtils.isEmpty(PreferenceUtils.getString("user_name")))//如果没有用户名
                        startActivity(new Intent(this, BasicInfoActivity.class));
                    else{
                        startActivity(new Intent(this, ChatWithDoctorByTelePhoneChooseTimeActivity.class).putExtra("info", info));
                    }
                }
                else
                {
                    Intent  intent = new Intent(this,LogonActivity.class);
                    startActivity(intent);
                    
                }
               
                break;
            case R.id.docInfoRating_tv_toCheckDetail:
                // 查看评论详情
                if(info.getDoctor_comment_count()!=null&&Integer.parseInt(info.getDoctor_comment_count())>0)
                	startActivity(new Intent(this, CommentListActivity.class).putExtra("info", info.getDoctor_id()));
                else
                    ToastUtils.showToastRes(appContext, R.string.no_comment);
                break;
            case R.id.docInfo_tv_verify:
                // 验证信息(带上医生id与链接类型)
                startActivity(new Intent(this, LinkVerificationDataActivity.class).putExtras(extras));
                break;
            case R.id.titlebar_bt_back:
                // 回到上一个activity
                if(!isFinishing())
                    finish();
                break;
        }
    }

    @Override
    protected void findViews() {
    	//视图初始化
        picTextButton=(Button)findViewById(R.id.docInfo_bt_toPicTextConsult);
        phoneButton=(Button)findViewById(R.id.docInfo_bt_toTelePhoneConsult);
        titleText=(TextView)findViewById(R.id.titlebar_tv_titleName);
        headIcon=(ImageView)findViewById(R.id.docInfo_iv_headIcon);//头像
        starRating=(RatingBar)findViewById(R.id.docInfo_rb_star);/** 星级指数*/
        departNameText=(TextView)findViewById(R.id.docInfo_tv_departName);//科室名称
        hospitalText=(TextView)findViewById(R.id.docInfo_tv_hospital);//医院名称
        docNameText=(TextView)findViewById(R.id.docInfo_tv_docName);
        jobTitleText=(TextView)findViewById(R.id.docInfo_tv_jobTitle);//医生职称
        navigation1=(ImageView)findViewById(R.id.docInfo_iv_navigation1);//1
        navigation2=(ImageView)findViewById(R.id.docInfo_iv_navigation2);//2
        navigation3=(ImageView)findViewById(R.id.docInfo_iv_navigation3);//3
        detailPager=(ViewPager)findViewById(R.id.docInfo_vp_detail);//详细介绍
        // The three page views are inflated with the application context and not attached to this
        // layout; they reach the pager only through pageViews when bindDoctorInfo sets the
        // adapter.
        View aboutView=View.inflate(appContext, R.layout.docinfo_detail_about, null);
        aboutText=(TextView)aboutView.findViewById(R.id.docInfoDetail_tv_about);//简介
        View goodAtView=View.inflate(appContext, R.layout.docinfo_detail_goodat, null);
        goodAtText=(TextView)goodAtView.findViewById(R.id.docInfoDetail_tv_goodat);//擅长
        // Kept as a field because setListeners needs it to attach the detail-link click.
        ratingView=View.inflate(appContext, R.layout.docinfo_detail_ratingbar, null);
        //星级
        totalRatingBar=(RatingBar)ratingView.findViewById(R.id.docInfoRating_rb_totalRatingbar);
        effectRatingBar=(RatingBar)ratingView.findViewById(R.id.docInfoRating_rb_effectRatingbar);
        serviceRatingBar=(RatingBar)ratingView.findViewById(R.id.docInfoRating_rb_serviceRatingbar);
        replySpeedRatingBar=(RatingBar)ratingView.findViewById(R.id.docInfoRating_rb_replySpeedRatingbar);
        //评论数
        totalPointText=(TextView)ratingView.findViewById(R.id.docInfoRating_tv_totalPoint);
        effectPointText=(TextView)ratingView.findViewById(R.id.docInfoRating_tv_effectPoint);
        servicePointText=(TextView)ratingView.findViewById(R.id.docInfoRating_tv_servicePoint);
        speedPointText=(TextView)ratingView.findViewById(R.id.docInfoRating_tv_speedPoint);
        loadingLayout=(LinearLayout)findViewById(R.id.loading_ll_buffer);
        movementLayout = (LinearLayout) findViewById(R.id.docInfo_ll_movement);
        // The add order sets the pager order: introduction, specialties, ratings.
        pageViews.add(aboutView);
        pageViews.add(goodAtView);
        pageViews.add(ratingView);
    }

    @Override
    protected void setListeners() {
        findViewById(R.id.titlebar_bt_back).setOnClickListener(this);
        detailPager.setOnPageChangeListener(new DotPageChangeListener(null, navigation1, navigation2, navigation3, null));
        // The rating page's detail link lives in ratingView, not in the activity layout, so it is
        // looked up there.
        ratingView.findViewById(R.id.docInfoRating_tv_toCheckDetail).setOnClickListener(this);
        picTextButton.setOnClickListener(this);
        phoneButton.setOnClickListener(this);
        findViewById(R.id.docInfo_tv_verify).setOnClickListener(this);
    }
    private ImageView headIcon;
    private ImageView navigation1;
    private ImageView navigation2;
    private ImageView navigation3;
    private View ratingView;
    @Override
    protected void initData() {
        // Only stores the extras; the doctor request waits for onResume. Missing extras leave
        // doctorId null, so no request is ever made.
        extras=getIntent().getExtras();
        if(extras!=null){
            doctorId=extras.getString("doctor_id");//取出医生的id
            linkType=extras.getString("link_type");//取出传递过来的key
        }
    }
    /**
     * 加载医生的信息
     * */
    private void loadDoctorInfo(){
        RequestParams params=new RequestParams();
        params.put("doctor_id", doctorId);
        HttpNetUtils.getDoctorInfo(this, params, new DoctorInfoCallback(this));
    }
    /**
     * 将医生信息放到组件中
     * */
    private void bindDoctorInfo(DoctorInfo doctor)
    {
        hospitalText.setText(doctor.getDoctor_hospital());//医院
        jobTitleText.setText(doctor.getDoctor_jobtitle());//职称
        docNameText.setText(doctor.getDoctor_name());//名字
        departNameText.setText(doctor.getDepartment_name());//科室
        goodAtText.setText(doctor.getDoctor_goodat());//医生擅长内容
        // Each average is parsed with Float.parseFloat. A null value throws NullPointerException
        // and non-numeric text throws NumberFormatException, stopping the bind before the later
        // views and buttons are filled.
        starRating.setRating(Float.parseFloat(doctor.getExtra_grade_average()));//星级
        titleText.setText(doctor.getDoctor_name()+appContext.getString(R.string.doctor));
        // Two tabs indent the first line. The tab-prefixed specialties text set next replaces the
        // plain text set above, and the title is set a second time with the same value.
        aboutText.setText("\t\t"+doctor.getDoctor_introduction());//简介
        goodAtText.setText("\t\t"+doctor.getDoctor_goodat());//擅长
        titleText.setText(doctor.getDoctor_name()+appContext.getString(R.string.doctor));
        photoUrl=doctor.getDoctor_photo();//头像
        // Only a null URL skips the loader; an empty one still goes to the loader, which shows the
        // default header for empty URIs.
        if(photoUrl!=null)//加载头像
        {
            LogUtils.logDebug(TAG,photoUrl);
            DisplayImageOptions options=new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .showImageForEmptyUri(R.drawable.ysk_header)
            .showImageOnFail(R.drawable.ysk_header)
            .showStubImage(R.drawable.ysk_header)
            .cacheOnDisc(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new RoundedBitmapDisplayer(10))
            .build();
            ImageLoader.getInstance().displayImage(photoUrl, headIcon,options);
        }
        // A new adapter over the same three views is built on each bind, and each resume binds
        // again, so the pager's adapter is replaced every time.
        detailPager.setAdapter(new ViewPagerAdapter(pageViews, appContext));//设置滑动的页面
        starRating.setRating(Float.parseFloat(doctor.getExtra_grade_average()));//星级
        totalRatingBar.setRating(Float.parseFloat(doctor.getExtra_grade_average()));//总体评分
        effectRatingBar.setRating(Float.parseFloat(doctor.getExtra_effect_average()));//疗效
        serviceRatingBar.setRating(Float.parseFloat(doctor.getExtra_attitude_average()));//服务
        replySpeedRatingBar.setRating(Float.parseFloat(doctor.getExtra_speed_average()));//响应
        // The score texts show the raw strings, so "4.5" appears exactly as received while the
        // bars get the parsed value.
        totalPointText.setText(doctor.getExtra_grade_average());
        effectPointText.setText(doctor.getExtra_effect_average());
        servicePointText.setText(doctor.getExtra_attitude_average());
        speedPointText.setText(doctor.getExtra_speed_average());
        //如果不提供图文问卷，按钮变为灰色
        if(!doctor.isDoctor_question_service()){
            picTextButton.setEnabled(false);
            picTextButton.setBackgroundResource(R.drawable.xx_graybutton);
            picTextButton.setTextColor(Color.parseColor("#969696"));
        }
        //如果不提供电话咨询，电话按钮变为灰色
        if(!doctor.isDoctor_dial_service()){
            phoneButton.setEnabled(false);
            phoneButton.setBackgroundResource(R.drawable.xx_graybutton);
            phoneButton.setTextColor(Color.parseColor("#969696"));
        }
        //免费图文咨询的逻辑,没有免费图文咨询为聊天价格，有免费提示免费
        if(doctor.isExtra_free_ask()){
            picTextButton.setText(appContext.getString(R.string.pictext_consult)+"("+appContext.getString(R.string.free)+")");//图文咨询免费
        }
        else{
            picTextButton.setText(appContext.getString(R.string.pictext_consult)+"("+doctor.getDoctor_question_price()+appContext.getString(R.string.yuan)+")");//图文咨询价格
        }
        phoneButton.setText(appContext.getString(R.string.telephone_consult)+"("+doctor.getDoctor_dial_price()+appContext.getString(R.string.yuan)+")");//电话咨询价格
        //加载动作标签
        if(doctor.getMovement_tags()!=null)
            MovementTagUtils.showTags(appContext, doctor.getMovement_tags(), movementLayout);
    }
    @Override
    protected void onResume() {
        // Refetches on every resume, so coming back from login or chat shows current data. An
        // empty or null doctorId skips the request and leaves the views unbound.
        if(!TextUtils.isEmpty(doctorId))
            loadDoctorInfo();
        super.onResume();
    }

}
