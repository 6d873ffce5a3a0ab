package com.garrolio.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garrolio.bean.InterrogationBean;
import com.garrolio.ui.InterrogationActionListener;

import java.util.List;

/**
 * 图文问诊记录: the picture-text rows of DoctorInterrogationAdapter (pay, new reply, comment; a tap
 * opens the chat).
 */
public class InterrogationAdapter extends DoctorInterrogationAdapter {

	public InterrogationAdapter(List<InterrogationBean> interrogations, Context context,
			Activity activity, InterrogationActionListener listener) {
		super(interrogations, context, activity, listener);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every order listed here is a picture-text one.
		interrogations.get(position).setOrder_type("2");
		return super.getView(position, convertView, parent);
	}
}
