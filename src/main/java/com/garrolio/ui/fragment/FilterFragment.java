/*
 * Runs the side filter panel for the doctor list. Tapping area, hospital or department opens a
 * picker for a result, and onActivityResult stores the returned bean and shows its name. Confirm
 * toggles the host's sliding menu and passes the three selections to applyFilter. Clearing resets
 * the texts, the selections, the picker positions kept in AppConfig and the host's doctor filter.
 * The host must be a MyTabActivity, since onAttach casts to it.
 */
package com.garrolio.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrolio.R;
import com.garrolio.config.AppConfig;
import com.garrolio.bean.DepartmentBean;
import com.garrolio.bean.HospitalInfoBean;
import com.garrolio.bean.ProvinceBean;
import com.garrolio.ui.FilterAreaActivity;
import com.garrolio.ui.FilterClassActivity;
import com.garrolio.ui.FilterHospitalActivity;
import com.garrolio.ui.MyTabActivity;

public class FilterFragment extends BaseFragment {
    private View rootView;
    private TextView hospitalText;
    private TextView areaText;
    private TextView classText;
    private MyTabActivity tabActivity;
    private HospitalInfoBean selectedHospital;
    private ProvinceBean selectedProvince;
    private DepartmentBean selectedDepartment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_yskfilter, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        areaText = (TextView) rootView.findViewById(R.id.yskFilter_tv_area);
        hospitalText = (TextView) rootView
                .findViewById(R.id.yskFilter_tv_hospital);
        classText = (TextView) rootView.findViewById(R.id.yskFilter_tv_DocClass);

        rootView.findViewById(R.id.yskFilter_rl_class).setOnClickListener(this);
        rootView.findViewById(R.id.yskFilter_rl_hospital)
                .setOnClickListener(this);
        rootView.findViewById(R.id.yskFilter_rl_area).setOnClickListener(this);

        rootView.findViewById(R.id.yskFilter_bt_confirm).setOnClickListener(
                this);
        rootView.findViewById(R.id.yskFilter_bt_emptyconditions)
                .setOnClickListener(this);

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        tabActivity = (MyTabActivity) activity;
        super.onAttach(activity);
    }

    @Override
    protected void handleClick(View v) {
        switch (v.getId()) {
        case R.id.yskFilter_rl_area:
            // Request codes 6, 5 and 7 for the area, hospital and department pickers are matched
            // in onActivityResult, so a change here must be made there too.
            startActivityForResult(new Intent(getActivity(),
                    FilterAreaActivity.class), 6);
            break;
        case R.id.yskFilter_rl_hospital:
            Intent intent = new Intent(getActivity(),
                    FilterHospitalActivity.class);
            // The hospital picker gets the chosen province id as the info extra only when a
            // province has been picked, and with none picked the extra is left out.
            if (null != selectedProvince) {
                intent.putExtra("info", selectedProvince.province_id);
            }
            startActivityForResult(intent, 5);
            break;
        case R.id.yskFilter_rl_class:
            startActivityForResult(new Intent(getActivity(),
                    FilterClassActivity.class), 7);
            break;
        case R.id.yskFilter_bt_emptyconditions:
            areaText.setText(R.string.all);
            classText.setText(R.string.all);
            hospitalText.setText(R.string.all);
            selectedProvince = null;
            selectedDepartment = null;
            selectedHospital = null;	
            // 重置各筛选页的选中位置
            AppConfig.selectedAreaGroup = -1;
            AppConfig.selectedAreaChild = -1;
            AppConfig.selectedClassGroup = -1;
            AppConfig.selectedClassChild = -1;
            AppConfig.selectedHospital = -1;
            // The host's doctor filter is reset at once, without waiting for confirm.
            tabActivity.resetDoctorFilter();
           
            break;
        case R.id.yskFilter_bt_confirm:
            // Confirm closes the sliding menu before applying, and passes null for any condition
            // not chosen.
            tabActivity.sm.toggle();
            tabActivity.applyFilter(selectedProvince, selectedDepartment,
                    selectedHospital);
            break;
        default:
            break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String name = "";
        // Only RESULT_OK replies are handled, so a cancelled picker leaves the previous selection
        // and text in place and the super call is skipped.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            case 5:
                selectedHospital = (HospitalInfoBean) data
                        .getSerializableExtra("result");
                // A picker returning RESULT_OK must include a non-null result bean, since its name
                // is read straight away.
                name = selectedHospital.hospital_name;
                hospitalText.setText(name);
                break;
            case 6:
                String info = data.getStringExtra("info");
                selectedProvince = (ProvinceBean) data
                        .getSerializableExtra("result");
                name = selectedProvince.province_name;
                // The area and department texts join the info extra with the chosen name, so info
                // "A" and name "B" show as A(B); the hospital text shows only its name.
                areaText.setText(info + "(" + name + ")");
                break;
            case 7:
                // 科室筛选页返回
                info = data.getStringExtra("info");
                selectedDepartment = (DepartmentBean) data
                        .getSerializableExtra("result");
                name = selectedDepartment.department_name;
                classText.setText(info + "(" + name + ")");
                break;
            default:
                break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
