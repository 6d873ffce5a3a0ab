/*
 * Shows one row per DoctorInfo in the given list: name, department, hospital, job title,
 * speciality, a star rating, a round-cornered head photo and a row of movement tags. The
 * constructor builds one set of image options that every row shares through the ImageLoader
 * singleton. getView reuses recycled rows through a DoctorInfoViewHolder kept in the row's tag,
 * then rebinds every field, because a recycled row still holds the data of its last position.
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

public class DoctorInfoListAdapter extends BaseAdapter {

	private List<DoctorInfo> doctors;
	private Context context;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;


	public DoctorInfoListAdapter (List<DoctorInfo> doctors, Context context, Activity activity) {
		this.doctors = doctors;
		this.context = context;
		/** 初始化图片加载对象 */
		imageLoader = ImageLoader.getInstance ();
		// Because the later cacheInMemory(false) overrides the earlier true, these photos skip the
		// memory cache and go only to the disc cache. ysk_header shows while a photo loads, when
		// the URI is empty and when loading fails. RGB_565 stores 2 bytes per pixel, and the
		// corners are rounded with a radius of 10.
		displayOptions = new DisplayImageOptions.Builder ()
				.cacheInMemory (true)// 设置下载的图片是否缓存在内存中
				.showImageForEmptyUri (R.drawable.ysk_header)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail (R.drawable.ysk_header)// 设置图片加载/解析过程中错误时候显示的图片
				.showStubImage (R.drawable.ysk_header)// 设置图片下载期间显示的图片
				.cacheInMemory (false)// 设置下载的图片是否缓存在内存中
				.cacheOnDisc (true)// 设置下载的图片是否缓存在SD卡中
				.imageScaleType (ImageScaleType.EXACTLY)
				.bitmapConfig (Bitmap.Config.RGB_565).displayer (new RoundedBitmapDisplayer (10))
				.build ();
	} // end constructor

	@Override
	public int getCount () {
		return doctors.size ();
	}

	@Override
	public Object getItem (int position) {
		return doctors.get (position);
	}

	@Override
	public long getItemId (int position) {
		return position;
	}

	@Override
	public View getView (int position, View convertView, ViewGroup parent) {
		DoctorInfoViewHolder holder;
		if (convertView == null) {
			holder = new DoctorInfoViewHolder ();
			convertView = View.inflate (context, R.layout.listitem_doctorlist_info, null);
			holder.starRating = (RatingBar) convertView
					.findViewById (R.id.docInfoItem_rb_star);
			holder.nameText = (TextView) convertView
					.findViewById (R.id.docInfoItem_tv_docName);
			holder.departmentText = (TextView) convertView
					.findViewById (R.id.docInfoItem_tv_departName);
			holder.hospitalText = (TextView) convertView
					.findViewById (R.id.docInfoItem_tv_hospital);
			holder.jobTitleText = (TextView) convertView
					.findViewById (R.id.docInfoItem_tv_jobTitle);
			holder.goodAtText = (TextView) convertView
					.findViewById (R.id.docInfoItem_tv_goodat);
			holder.headIconView = (ImageView) convertView
					.findViewById (R.id.docInfoItem_iv_headIcon);
			holder.movementLayout = (LinearLayout) convertView
					.findViewById (R.id.docInfoItem_ll_movement);
			convertView.setTag (holder);
		} else {
			holder = (DoctorInfoViewHolder) convertView.getTag ();
		}
		holder.headIconView.setTag (position);
		DoctorInfo mDoctorInfo = doctors.get (position);
		holder.goodAtText.setText (mDoctorInfo.getDoctor_goodat ());
		holder.hospitalText.setText (mDoctorInfo.getDoctor_hospital ());
		holder.jobTitleText.setText (mDoctorInfo.getDoctor_jobtitle ());
		holder.nameText.setText (mDoctorInfo.getDoctor_name ());
		holder.departmentText.setText (mDoctorInfo.getDepartment_name ());
		// The grade string is parsed on every bind. For example, "4.5" fills four and a half
		// stars, while null or non-numeric text throws and the row is not built.
		holder.starRating.setRating ((Float.parseFloat (mDoctorInfo.getExtra_grade_average ())));
		// The photo loads asynchronously into the reused ImageView, and the stub image shows until
		// the load ends.
		imageLoader.displayImage (mDoctorInfo.getDoctor_photo (), holder.headIconView, displayOptions);
		// Old tag views are cleared first. Without this, a recycled row would keep the previous
		// doctor's tags and add the new ones after them.
		holder.movementLayout.removeAllViews ();
		if (mDoctorInfo.getMovement_tags () != null) {
			MovementTagUtils.showTags (context, mDoctorInfo.getMovement_tags (),
					holder.movementLayout);
		} // end if
		return convertView;
	}
}
