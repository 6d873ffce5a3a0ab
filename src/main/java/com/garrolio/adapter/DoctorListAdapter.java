/*
 * Binds a list of DoctorInfo records to doctor rows showing name, department, hospital, title,
 * specialty, average grade, photo and movement tags. Each bind attaches four click listeners that
 * carry the row's DoctorInfo and reach back into this adapter's context and activity fields to
 * start screens or show dialogs. Photos load through the shared ImageLoader instance with one set
 * of options built in the constructor.
 */
package com.garrolio.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.garrolio.utils.MovementTagUtils;

import java.util.List;

/**
 * 我的医生 列表
 * 
 *
 */
public class DoctorListAdapter extends BaseAdapter{

	//列表信息
    private List<DoctorInfo> doctors;
    
    /**
     * Package-private so the doctor click listeners can resolve strings and start activities
     * through them.
     */
    Context context;
    Activity activity;
    
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions;
	
	public DoctorListAdapter(List<DoctorInfo> doctors,Context context,Activity activity){
		this.doctors = doctors;
		this.context = context;
		this.activity = activity;
		
		// Photos are cached in memory and on disk, show the ysk_header drawable while loading, on
		// failure and for an empty URI, decode as RGB_565 and are drawn with corner radius 10.
		displayOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.showImageForEmptyUri(R.drawable.ysk_header)
		.showImageOnFail(R.drawable.ysk_header)
		.showStubImage(R.drawable.ysk_header)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new RoundedBitmapDisplayer(10))
		.build();
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the list asks getView for no rows in that case.
		return doctors!=null ? doctors.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return doctors!=null ? doctors.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DoctorViewHolder holder = null;
		
		// Views are looked up once per inflated row and kept in a DoctorViewHolder tag, which
		// recycled rows take back.
		if(convertView == null){
			holder = new DoctorViewHolder();
			convertView = View.inflate(context, R.layout.mydoctor_listitem, null);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.myDocListItem_rb_star);
			holder.doctorNameText = (TextView) convertView.findViewById(R.id.myDocListItem_tv_docName);
			holder.departmentNameText = (TextView) convertView.findViewById(R.id.myDocListItem_tv_departName);
			holder.hospitalText = (TextView) convertView.findViewById(R.id.myDocListItem_tv_hospital);
			holder.jobTitleText = (TextView) convertView.findViewById(R.id.myDocListItem_tv_jobTitle);
			holder.goodAtText = (TextView) convertView.findViewById(R.id.myDocListItem_tv_goodat);
			holder.headIcon = (ImageView) convertView.findViewById(R.id.myDocListItem_iv_headIcon);
			holder.telePhoneButton = (TextView) convertView.findViewById(R.id.myDocListItem_tv_telePhoneConsult);
			holder.consultStoreButton = (TextView) convertView.findViewById(R.id.myDocListItem_tv_consultStore);
			holder.picTextButton = (TextView) convertView.findViewById(R.id.myDocListItem_tv_picTextConsult);
			holder.movementLayout = (LinearLayout) convertView.findViewById(R.id.myDocListItem_ll_movement);
			convertView.setTag(holder); 
		}else{
			holder = (DoctorViewHolder)convertView.getTag();
		}
		
		DoctorInfo info = doctors.get(position);
		
		holder.goodAtText.setText(info.getDoctor_goodat());
		holder.hospitalText.setText(info.getDoctor_hospital());
		holder.jobTitleText.setText(info.getDoctor_jobtitle());
		holder.doctorNameText.setText(info.getDoctor_name());
		holder.departmentNameText.setText(info.getDepartment_name());
		// extra_grade_average must be a numeric string; Float.parseFloat throws otherwise, and
		// also on null.
		holder.ratingBar.setRating(Float.parseFloat(info.getExtra_grade_average()));
		
		/* 电话图文等服务
		 * 下放到每一个具体的按钮事件处理,有的医生按钮不能点击
		 * 
		 */
		
		//咨询商店
		holder.consultStoreButton.setOnClickListener(new DoctorInfoClickListener(this, info));
		//电话咨询
		holder.telePhoneButton.setOnClickListener(new DoctorDialClickListener(this, info));
		//图文咨询
		holder.picTextButton.setOnClickListener(new DoctorTextClickListener(this, info));
		
		// The button listeners above and the row listener below are rebuilt on every bind so a
		// recycled row acts on the doctor it now shows; the photo request likewise targets the
		// reused ImageView.
		imageLoader.displayImage(info.getDoctor_photo(), holder.headIcon, displayOptions);
		
		//点击跳转到医生详情界面
		convertView.setOnClickListener(new DoctorDetailClickListener(this, info));
		
		// Clearing first keeps tags from a previous doctor out of a recycled row; rows with null
		// movement_tags stay empty.
		holder.movementLayout.removeAllViews();
		if(info.getMovement_tags() != null){
			MovementTagUtils.showTags(context, info.getMovement_tags(), holder.movementLayout);
		}
		
		return convertView;
	}
}
