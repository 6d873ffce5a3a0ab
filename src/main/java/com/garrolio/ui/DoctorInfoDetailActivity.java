/*
 * Shows a doctor's detail screen. findViews inflates three pages (introduction, specialties,
 * ratings) into pageViews, and setListeners wires the back button, the dot indicators, the ratings
 * "check detail" link and two consult buttons. initData reads a DoctorInfo and a "main_info" flag
 * from the intent extras and asks the server for that doctor's details when a doctor is present.
 * bindDoctor copies a DoctorInfo into the header, pages and buttons. Back, whether from the title
 * button or the key, reopens the tab screen first when "main_info" was set.
 */
package com.garrolio.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.garrolio.bean.DoctorInfo;
import com.garrolio.net.RequestParams;
import com.garrolio.http.HttpNetUtils;
import com.garrolio.utils.MovementTagUtils;
import com.garrolio.utils.ToastUtils;
import com.garrolio.widget.DotPageChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 医生信息详情
 * 
 */
public class DoctorInfoDetailActivity extends BaseActivity{
	final String TAG = DoctorInfoDetailActivity.class.getSimpleName();
	
	/***
	 * 头部信息
	 */
	LinearLayout loadingLayout;
	private ImageView headImage;
	private ImageView navigationImage1;
	private ImageView navigationImage2;
	private ImageView navigationImage3;
	private RatingBar headerRatingBar;
	private TextView departmentText;
	private TextView doctorNameText;
	private TextView hospitalText;
	private TextView jobTitleText;
	
	/**
	 * 内容信息
	 */
	List<View> pageViews = new ArrayList<View>();
	ViewPager detailPager;

	// 标题信息
	private TextView titleText;

	/**
	 * 底部按钮
	 */
	private Button picTextConsultButton;
	private Button phoneConsultButton;

	/**
	 * Taken from the "info" extra; when it is missing this stays null and initData sends no
	 * request.
	 */
	DoctorInfo doctor;
	
	private LinearLayout movementLayout;
	/**
	 * Non-empty only when the launching intent carried "main_info"; both back paths use it to
	 * decide whether to open MyTabActivity before finishing.
	 */
	private String mainInfo;

	/**
	 * setListeners and bindDoctor dereference ratingView, the rating bars and the point texts
	 * assigned here, so this must run before them.
	 */
	@Override
	protected void findViews() {
		
		loadingLayout = (LinearLayout)findViewById(R.id.loading_ll_buffer);
		headImage = (ImageView)findViewById(R.id.docInfoDetail_iv_headIcon);
		navigationImage1 = (ImageView)findViewById(R.id.docInfoDetail_iv_navigation1);
		navigationImage2 = (ImageView)findViewById(R.id.docInfoDetail_iv_navigation2);
		navigationImage3 = (ImageView)findViewById(R.id.docInfoDetail_iv_navigation3);
		headerRatingBar = (RatingBar)findViewById(R.id.docInfoDetail_rb_star);
		departmentText = (TextView)findViewById(R.id.docInfoDetail_tv_departName);
		doctorNameText = (TextView)findViewById(R.id.docInfoDetail_tv_docName);
		hospitalText = (TextView)findViewById(R.id.docInfoDetail_tv_hospital);
		jobTitleText = (TextView)findViewById(R.id.docInfoDetail_tv_jobTitle);
		detailPager = (ViewPager)findViewById(R.id.docInfoDetail_vp_detail);
		
		titleText = (TextView)findViewById(R.id.titlebar_tv_titleName);
		picTextConsultButton = (Button)findViewById(R.id.docInfoDetail_bt_toPicTextConsult);
		phoneConsultButton = (Button)findViewById(R.id.docInfoDetail_bt_toTelePhoneConsult);
		
		/**
		 * 3个ViewPager对应View的初始化
		 */
		View aboutView = View.inflate(appContext, R.layout.docinfo_detail_about, null);
		// The about and good-at pages are inflated with a null parent; their text views are kept
		// in fields so bindDoctor can fill them later.
		aboutText = (TextView)aboutView.findViewById(R.id.docInfoDetail_tv_about);
		View goodAtView = View.inflate(appContext, R.layout.docinfo_detail_goodat, null);
		goodAtText = (TextView)goodAtView.findViewById(R.id.docInfoDetail_tv_goodat);
		ratingView = View.inflate(appContext, R.layout.docinfo_detail_ratingbar, null);
		ratingView = View.inflate(appContext, R.layout.docinfo_detail_ratingbar, null);
		// The rating page holds four bar/text pairs: total, effect, service and reply speed.
		totalRatingBar = (RatingBar)ratingView.findViewById(R.id.docInfoRating_rb_totalRatingbar);
		effectRatingBar = (RatingBar)ratingView.findViewById(R.id.docInfoRating_rb_effectRatingbar);
		serviceRatingBar = (RatingBar)ratingView.findViewById(R.id.docInfoRating_rb_serviceRatingbar);
		replySpeedRatingBar = (RatingBar)ratingView.findViewById(R.id.docInfoRating_rb_replySpeedRatingbar);
		totalPointText = (TextView)ratingView.findViewById(R.id.docInfoRating_tv_totalPoint);
		effectPointText = (TextView)ratingView.findViewById(R.id.docInfoRating_tv_effectPoint);
		servicePointText = (TextView)ratingView.findViewById(R.id.docInfoRating_tv_servicePoint);
		speedPointText = (TextView)ratingView.findViewById(R.id.docInfoRating_tv_speedPoint);
		movementLayout = (LinearLayout) findViewById(R.id.docInfoDetail_ll_movement);
		
		//3个view对应的ViewPager的数据源
		pageViews.add(aboutView);
		pageViews.add(goodAtView);
		pageViews.add(ratingView);
		
	}
	@Override
	protected void setListeners() {
		//返回键
		findViewById(R.id.titlebar_bt_back).setOnClickListener(this);
		
		// DotPageChangeListener receives the three navigation images, with null in its first and
		// last slots.
		detailPager.setOnPageChangeListener(new DotPageChangeListener(null, navigationImage1, navigationImage2, navigationImage3, null));
		
		/**
		 * 查看评价详情
		 */
		ratingView.findViewById(R.id.docInfoRating_tv_toCheckDetail).setOnClickListener(this);
		
		picTextConsultButton.setOnClickListener(this);
		phoneConsultButton.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		//获取详细的信息并显示
		Bundle bundle = getIntent().getExtras();
		// getExtras returns null when the intent carries no extras, so this line needs at least
		// one extra to be present.
		mainInfo = bundle.getString("main_info");
		doctor = (DoctorInfo) bundle.getSerializable("info");
		
		// Without a doctor nothing is requested and the views keep their layout defaults.
		if(doctor != null){
			requestDoctorDetail();
		}
	}
	/**
	 * 在获得doc的详情后进行初始化
	 */
	final void bindDoctor(){
		// Each of the four average strings must parse as a float: "4.5" gives a rating of 4.5,
		// while null or non-numeric text makes Float.parseFloat throw.
		hospitalText.setText(doctor.getDoctor_hospital());
		jobTitleText.setText(doctor.getDoctor_jobtitle());
		doctorNameText.setText(doctor.getDoctor_name());
		totalPointText.setText(doctor.getExtra_grade_average());
		departmentText.setText(doctor.getDepartment_name());
		// A leading tab indents the introduction and specialty paragraphs.
		aboutText.setText("\t"+doctor.getDoctor_introduction());
		goodAtText.setText("\t"+doctor.getDoctor_goodat());
		titleText.setVisibility(View.VISIBLE);
		// The title is the doctor's name followed by the localized "doctor" string.
		titleText.setText(doctor.getDoctor_name()+appContext.getString(R.string.doctor));
		
		headerRatingBar.setRating(Float.parseFloat(doctor.getExtra_grade_average()));
		
		//给各RatingBar赋值
		totalRatingBar.setRating(Float.parseFloat(doctor.getExtra_grade_average()));
		effectRatingBar.setRating(Float.parseFloat(doctor.getExtra_effect_average()));
		serviceRatingBar.setRating(Float.parseFloat(doctor.getExtra_attitude_average()));
		replySpeedRatingBar.setRating(Float.parseFloat(doctor.getExtra_speed_average()));
		//给各个评分赋值
		totalPointText.setText(doctor.getExtra_grade_average());
		effectPointText.setText(doctor.getExtra_effect_average());
		servicePointText.setText(doctor.getExtra_attitude_average());
		speedPointText.setText(doctor.getExtra_speed_average());
		//处理图标显示
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.showImageForEmptyUri(R.drawable.ysk_header)
		.showImageOnFail(R.drawable.ysk_header)
		.showStubImage(R.drawable.ysk_header)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new RoundedBitmapDisplayer(10))
		.build();
		// The photo is cached in memory and on disk, and drawn with corners rounded by 10.
		// ysk_header is shown while it loads, for a missing URL and on failure.
		ImageLoader.getInstance().displayImage(doctor.getDoctor_photo(), headImage, options);
			
		//医生未开启对应服务时,按钮置灰不可用
		if (!doctor.isDoctor_question_service()) {
			// Each service has its own check, so either button, both or neither may end up
			// disabled and grayed.
			picTextConsultButton.setEnabled(false);
			picTextConsultButton.setBackgroundResource(R.drawable.xx_graybutton);
			picTextConsultButton.setTextColor(Color.parseColor("#969696"));
		}
		if (!doctor.isDoctor_dial_service()) {
			phoneConsultButton.setEnabled(false);
			phoneConsultButton.setBackgroundResource(R.drawable.xx_graybutton);
			phoneConsultButton.setTextColor(Color.parseColor("#969696"));
		}
		
		// With free asking, the label is followed by the free string in parentheses. Otherwise a
		// question price of "20" yields the label, then "(20", the yuan string and ")". The phone
		// button always shows its price, even when disabled.
		if (doctor.isExtra_free_ask()) {
			picTextConsultButton.setText(appContext.getString(R.string.pictext_consult) +"("+appContext.getString(R.string.free)+")");
		}else {
			picTextConsultButton.setText(appContext.getString(R.string.pictext_consult) +"("+doctor.getDoctor_question_price()+appContext.getString(R.string.yuan)+")");
		}
		phoneConsultButton.setText(appContext.getString(R.string.telephone_consult) +"("+doctor.getDoctor_dial_price()+appContext.getString(R.string.yuan)+")");
		
		//显示标签
		if (doctor.getMovement_tags() != null) {
			// Tags are drawn into movementLayout only when the list is non-null.
			MovementTagUtils.showTags(appContext, doctor.getMovement_tags(), movementLayout);
		}
	}
	
	/**
	 * 向服务端请求根据id号获取医生的信息
	 */
	private void requestDoctorDetail(){
		// Only doctor_id is sent; DoctorInfoDetailCallback is given this activity to handle the
		// response.
		RequestParams params = new RequestParams();
		params.put("doctor_id", doctor.getDoctor_id());
		HttpNetUtils.getDoctorInfo(this, params, new DoctorInfoDetailCallback(this));
	}
	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_doctor_info_detail);
	}

	@Override
	protected void handleClick(View v) {
		// Filled only by the picture-text case.
		Bundle bundle = null;
		switch (v.getId()) {
		case R.id.titlebar_bt_back:
			//判断是否为从首页进入的,是,则返回首页
			if (!TextUtils.isEmpty(mainInfo)) {
				// When the screen was entered from the main screen, MyTabActivity is started with
				// info "myDoctor" before this activity finishes.
				startActivity(new Intent(this, MyTabActivity.class).putExtra("info", "myDoctor"));
			}
			// The isFinishing check avoids calling finish a second time.
			if(!isFinishing())
				finish();
			break;
		// The comment count arrives as a string. Null or "0" shows the no_comment toast, "3" opens
		// CommentListActivity with the doctor id, and text that is not an integer makes parseInt
		// throw.
		case R.id.docInfoRating_tv_toCheckDetail:	//点击查看评价信息
			//首先判断是否有评论信息,无的话,提示
			if (doctor.getDoctor_comment_count() != null && Integer.parseInt(doctor.getDoctor_comment_count()) > 0) {
				startActivity(new Intent(this, CommentListActivity.class).putExtra("info", doctor.getDoctor_id()));
			}else {
				ToastUtils.showToastRes(appContext, R.string.no_comment);
			}
			break;
		case R.id.docInfoDetail_bt_toPicTextConsult:	//图文咨询
			bundle = new Bundle();
			// The text chat screen receives "message" false and the whole doctor under "info".
			bundle.putBoolean("message", false);
			bundle.putSerializable("info", doctor);
			startActivity(new Intent(this, ChatWithDoctorByTextActivity.class).putExtras(bundle));
			break;
		case R.id.docInfoDetail_bt_toTelePhoneConsult:	//电话咨询
			startActivity(new Intent(this, ChatWithDoctorByTelePhoneChooseTimeActivity.class).putExtra("info", doctor));
			break;
		default:
			break;
		}
	}
	/**
	 * Views from the three inflated pager pages; all are assigned in findViews.
	 */
	private TextView aboutText;
	private TextView goodAtText;
	private View ratingView;
	private RatingBar totalRatingBar;
	private RatingBar effectRatingBar;
	private RatingBar serviceRatingBar;
	private RatingBar replySpeedRatingBar;
	private TextView totalPointText;
	private TextView effectPointText;
	private TextView servicePointText;
	private TextView speedPointText;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Mirrors the title bar's back button and returns true, so the default back handling does
		// not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {	//返回键
			if (!TextUtils.isEmpty(mainInfo)) {
				startActivity(new Intent(this, MyTabActivity.class).putExtra("info", "myDoctor"));
			}
			if(!isFinishing())
				finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
