/*
 * Shows a doctor's profile and lets the user page through that doctor's telephone-consultation
 * periods one day at a time. initData reads the DoctorInfo passed under the "info" extra.
 * bindDoctorInfo fills the header views from it and then loadPeriods asks the server for the
 * periods, with the reply going to TelePeriodCallback. The previous-day and next-day labels move
 * the MyViewPager by changing currentDay, and TelePageChangeListener is attached to the same
 * pager. The view fields are set only in findViews, so every other method depends on it having run
 * first.
 */
package com.garrolio.ui;

import android.graphics.Bitmap;
import android.view.View;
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
import com.garrolio.bean.DoctorTelePeriodBean;
import com.garrolio.net.RequestParams;
import com.garrolio.http.HttpNetUtils;
import com.garrolio.view.MyViewPager;

import java.util.List;

/**通过电话咨询选择时间段*/
public class ChatWithDoctorByTelePhoneChooseTimeActivity extends BaseActivity {

	final String TAG = ChatWithDoctorByTelePhoneChooseTimeActivity.class.getName();
	TextView todayText, lastDayText, nextDayText;//今天，上一天，下一天
	/** 显示医生头像 */
	private ImageView doctorPhoto;
	/** 显示医生的职位，如：主任医师，副主任医师 */
	private TextView jobTitle;
	/** 显示医院的名字 */
	private TextView hospital;
	/** 加载布局 */
	LinearLayout loadingLayout;
	/** 标题栏标题 */
	private TextView titleName;
	/** 显示医生的名字 */
	private TextView doctorName;
	/** 显示医生的评分 */
	private RatingBar ratingBar;
	/** 显示医生的科室名字：头科 腰科 通科等等 */
	private TextView departmentName;
	/** 显示医生的出诊时间段--上午，下午。。。 */
	MyViewPager viewPager = null;
	/** 医生对象 */
	DoctorInfo doctorInfo;
	/** 显示通话价格 */
	private TextView dialPrice;
	List<DoctorTelePeriodBean> periodList = null;
	List<DoctorTelePeriodBean> dayPeriods = null;
	/**
	 * Zero-based index of the selected day page. The day buttons change it before calling
	 * setCurrentItem, so it has to stay within 0 to dayPeriods.size() - 1.
	 */
	int currentDay = 0;
	TimePagerAdapter pagerAdapter = null;

	/**
	 * doctorInfo must be non-null here. Extra_grade_average must parse as a float; otherwise
	 * Float.parseFloat throws NumberFormatException, and the image load and the period request
	 * below never run.
	 */
	private void bindDoctorInfo() {
		
		departmentName.setText(doctorInfo.getDepartment_name());
		// The price label is the dial price followed by the yuan string, "/10" and the minutes
		// string. For example, a price of "30" gives "30", then R.string.yuan, "/10" and
		// R.string.minutes, with no separators.
		dialPrice.setText(doctorInfo.getDoctor_dial_price()
				+ appContext.getString(R.string.yuan) + "/10"
				+ appContext.getString(R.string.minutes));
		doctorName.setText(doctorInfo.getDoctor_name());
		hospital.setText(doctorInfo.getDoctor_hospital());
		jobTitle.setText(doctorInfo.getDoctor_jobtitle());
		//评分
		ratingBar.setRating(Float.parseFloat(doctorInfo.getExtra_grade_average()));
		//设置图像
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).showImageForEmptyUri(R.drawable.wd_whiteback)
				.showImageOnFail(R.drawable.wd_whiteback).showStubImage(R.drawable.wd_whiteback)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(10)).build();
		// The options above round the corners with radius 10 and decode as RGB_565. They cache in
		// memory and on disc, and show wd_whiteback while loading, for an empty URI and on
		// failure.
		ImageLoader.getInstance().displayImage(doctorInfo.getDoctor_photo(),doctorPhoto, options);
		//时间段分类成7天
		loadPeriods();
	}
	
	/**
	 * Requests the doctor's periods with n_days "7" and the_day "0". The doctor id comes from
	 * doctorInfo, so this must only run after it is set. The reply is handled by a
	 * TelePeriodCallback built with this activity.
	 */
	private void loadPeriods() {
		RequestParams rp = new RequestParams();
		rp.put("doctor_id", doctorInfo.getDoctor_id());
		rp.put("n_days", "7");
		rp.put("the_day", "0");
		HttpNetUtils.getDoctorDatePeriod(this, rp, new TelePeriodCallback(this));
	}

	
	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_chat_with_doctor_bytelephone_choosetime);
	}

	@Override
	protected void handleClick(View v) {
		switch (v.getId()) {
		case R.id.chatWithDocTelePhoneChooseTime_tv_lastDay:// 前一天
			// Backward paging stops at index 0. From currentDay 1 the pre-decrement makes it 0 and
			// shows page 0; at 0 the click is ignored.
			if (currentDay > 0)
				viewPager.setCurrentItem(--currentDay);
			break;
		case R.id.chatWithDocTelePhoneChooseTime_tv_nextDay:// 后一天
			// Forward paging first needs periodList to be non-null, then stops at the last index
			// of dayPeriods. With 7 entries, currentDay 5 becomes 6, and at 6 the click does
			// nothing.
			if (null != periodList)
				if (currentDay < dayPeriods.size() - 1)
					viewPager.setCurrentItem(++currentDay);
			break;
		case R.id.titlebar_bt_back:// 后退
			// Checking isFinishing keeps a second tap from calling finish on an activity that is
			// already closing.
			if (!isFinishing()) {
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void findViews() {
		this.doctorPhoto = (ImageView) this.findViewById(R.id.chatWithDocTelePhoneChooseTime_iv_headIcon);
		this.ratingBar = (RatingBar) this.findViewById(R.id.chatWithDocTelePhoneChooseTime_rb_star);
		this.titleName = (TextView) this.findViewById(R.id.titlebar_tv_titleName);
		this.departmentName = (TextView) this.findViewById(R.id.chatWithDocTelePhoneChooseTime_tv_departName);
		this.dialPrice = (TextView) this.findViewById(R.id.chatWithDocTelePhoneChooseTime_tv_dialprice);
		this.hospital = (TextView) this.findViewById(R.id.chatWithDocTelePhoneChooseTime_tv_hospital);
		this.doctorName = (TextView) this.findViewById(R.id.chatWithDocTelePhoneChooseTime_tv_docName);
		this.jobTitle = (TextView) this.findViewById(R.id.chatWithDocTelePhoneChooseTime_tv_jobTitle);
		this.lastDayText = (TextView) this.findViewById(R.id.chatWithDocTelePhoneChooseTime_tv_lastDay);
		this.nextDayText = (TextView) this.findViewById(R.id.chatWithDocTelePhoneChooseTime_tv_nextDay);
		this.todayText = (TextView) this.findViewById(R.id.chatWithDocTelePhoneChooseTime_tv_today);
		this.viewPager = (MyViewPager) this.findViewById(R.id.chatWithDocTelePhoneChooseTime_vp_content);
		this.loadingLayout = (LinearLayout) this.findViewById(R.id.loading_ll_buffer);
	}

	@Override
	protected void setListeners() {
		this.findViewById(R.id.titlebar_bt_back).setOnClickListener(this);
		// Swipes on the pager go to TelePageChangeListener, not to handleClick.
		viewPager.setOnPageChangeListener(new TelePageChangeListener(this));
		nextDayText.setOnClickListener(this);
		lastDayText.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		titleName.setText(R.string.telephone_consult);
		//得到对象
		this.doctorInfo = (DoctorInfo) getIntent().getSerializableExtra("info");
		// Without the "info" extra nothing is bound and no period request is sent, so the views
		// keep their layout defaults.
		if(doctorInfo!=null)
		this.bindDoctorInfo();
	}

}
