/*
 * Shows a paged, pull-to-refresh list of doctors filtered by province, hospital and department.
 * loadDoctors sends the current page and the given filters to the doctors request, and the reply
 * callback hands the list to showDoctors. showDoctors replaces the list on page 1 and appends on
 * later pages. An empty first page clears the list, shows the no-data text and disables pulling.
 * page is read both when the request is built and when its reply is shown.
 */
package com.garrolio.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrolio.R;
import com.garrolio.adapter.DoctorInfoListAdapter;
import com.garrolio.bean.DepartmentBean;
import com.garrolio.bean.DoctorInfo;
import com.garrolio.bean.HospitalInfoBean;
import com.garrolio.bean.ProvinceBean;
import com.garrolio.net.RequestParams;
import com.garrolio.http.HttpNetUtils;
import com.garrolio.ui.SearchDoctorActivity;
import com.garrolio.utils.ToastUtils;

import java.util.List;

/**
 * 医生列表
 */
public class DoctorListFragment extends BaseFragment {
    /**
     * These hold the last non-null filters passed to loadDoctors, and a null argument leaves the
     * stored value as it was.
     */
    public ProvinceBean selectedProvince;
    public HospitalInfoBean selectedHospital;
    public DepartmentBean selectedDepartment;
    private View rootView;

    PullToRefreshListView listView;
    LinearLayout loadingLayout;
    List<DoctorInfo> doctors;
    private DoctorInfoListAdapter adapter;
    private TextView emptyView;
    /**
     * This is the one-based page number sent with each request; page 1 makes showDoctors replace
     * the list instead of appending.
     */
    public int page = 1;
    private final String tag = "DoctorListFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_doctor_list, null);
        listView = (PullToRefreshListView) rootView
                .findViewById(R.id.doctorList_lv_content);
        // Mode.BOTH allows pulling from either end. showDoctors sets it back to BOTH after any
        // non-empty reply and disables it after an empty first page.
        listView.setMode(Mode.BOTH);
        listView.getLoadingLayoutProxy(false, true).setLoadingDrawable(
                getResources().getDrawable(R.drawable.alpha));
        loadingLayout = (LinearLayout) rootView
                .findViewById(R.id.loading_ll_buffer);
        rootView.findViewById(R.id.doctorList_tv_search)
                .setOnClickListener(this);
        emptyView = (TextView) rootView.findViewById(R.id.doctorList_tv_nodata);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        listView.setOnItemClickListener(new DoctorItemClickListener(this));

        listView.setOnRefreshListener(new DoctorListRefreshListener(this));

        // The first load uses whatever filters were set on the public fields before this point,
        // and each null one is left out of the request.
        loadDoctors(false, selectedProvince, selectedDepartment,
                selectedHospital);
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 加载医生列表数据
     */
    public void loadDoctors(boolean isLoading, ProvinceBean province,
            DepartmentBean department, HospitalInfoBean hospital) {
        // Only page and the non-null arguments are sent. For example, page 2 with just a province
        // sends page=2 and province_id, while the stored hospital and department stay unchanged
        // but are not sent.
        RequestParams params = new RequestParams();
        params.put("page", page + "");
        if (province != null) {
            selectedProvince = province;
            params.put("province_id", province.province_id);
        }
        if (hospital != null) {
            selectedHospital = hospital;
            params.put("hospital_id", hospital.hospital_id);
        }
        if (department != null) {
            selectedDepartment = department;
            params.put("department_id", department.department_id);
        }
        HttpNetUtils.getAllDoctors(getActivity(), params,
                new DoctorListCallback(this), isLoading);

    }

    /**
     * 设置医生列表
     */
    void showDoctors(List<DoctorInfo> doctors) {
        // An empty or null reply on a later page leaves the current list as it is and only ends
        // the refresh.
        if (doctors != null && doctors.size() != 0) {
            ToastUtils.cancelToast();
            listView.setMode(Mode.BOTH);
            // A first page rebuilds the adapter around the new list instead of merging into the
            // old one, and so does a later page when no page has arrived yet.
            if (page == 1 || this.doctors == null) {
                this.doctors = doctors;
                adapter = new DoctorInfoListAdapter(this.doctors, getActivity(),
                        getActivity());
                listView.getRefreshableView().setAdapter(adapter);
                emptyView.setVisibility(View.GONE);
            } else {
                // Appending relies on doctors and adapter from an earlier load.
                this.doctors.addAll(doctors);
                adapter.notifyDataSetChanged();
            }
            listView.onRefreshComplete();
        } else {
            listView.onRefreshComplete();
            // Only the first page counts as having no results, so for example an empty page 3
            // keeps the two loaded pages on screen.
            if (page == 1) {
                emptyView.setVisibility(View.VISIBLE);
                // doctors stays null until a non-empty page has arrived, so there is nothing to
                // clear before that.
                if (this.doctors != null) {
                    this.doctors.clear();
                    adapter.notifyDataSetChanged();
                }
                listView.setMode(Mode.DISABLED);
            }
        }
    }

    @Override
    protected void handleClick(View v) {
        switch (v.getId()) {
        case R.id.doctorList_tv_search:
            startActivity(new Intent(getActivity(), SearchDoctorActivity.class));
            break;
        case R.id.titlebar_bt_back:
            // The titlebar back id finishes the host activity unless it is already finishing.
            if (!getActivity().isFinishing())
                getActivity().finish();
            break;
        default:
            break;
        }
    }

}
