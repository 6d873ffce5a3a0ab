/*
 * Lets the user enter a 7-character consultation code, which is checked with the server through
 * DoctorCodeCallback. submitDoctorLink then sends the bind request for doctorId, together with the
 * name, age and sex stored in preferences; DoctorCodeBindCallback receives the reply. doctorId and
 * linked are package-private, start as null and false, and nothing in this class assigns them.
 */
package com.garrolio.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrolio.R;
import com.garrolio.net.RequestParams;
import com.garrolio.http.HttpNetUtils;
import com.garrolio.utils.PreferenceUtils;
import com.garrolio.utils.ToastUtils;
import com.garrolio.widget.ClearTextWatcher;

/**<填写咨询码>
 * 用户可通过咨询码与医生绑定**/
public class DoctorCodeActivity extends BaseActivity
{
    /** 清除文本 */
    private ImageView clearIcon;
    /** 输入文本 */
    private EditText codeInput;
    boolean linked = false;
    /** 标题 */
    private TextView titleText;
    /** 医生id */
    String doctorId = null;
    static final String TAG = DoctorCodeActivity.class.getSimpleName();

    @Override
    protected void setContentLayout()
    {
        setContentView(R.layout.activity_doctor_code);
    }

    @Override
    protected void handleClick(View view)
    {
        switch (view.getId())
        {
            case R.id.titlebar_bt_back:
                if (!isFinishing())
                {
                    finish();
                }
                break;
            case R.id.doctorCode_et_conCode:
                // 点击输入框时显示光标
                codeInput.setCursorVisible(true);
                break;
            case R.id.doctorCode_bt_confirm:
                String codeContent = codeInput.getText().toString();
                // The length test uses the trimmed text, but verifyConsultCode sends the untrimmed
                // string, so " 1234567 " passes and goes out with its spaces. An empty box or any
                // other trimmed length shows the hint toast.
                if (!TextUtils.isEmpty(codeContent) && codeContent.trim().length() == 7)
                {
                    // 提交咨询码
                    verifyConsultCode(codeContent);
                }
                else
                {
                    ToastUtils.showToastRes(appContext, R.string.hint_conCode);
                }
                break;
        }
    }

    /**
     * 验证咨询码与医生是否匹配
     * */
    private void verifyConsultCode(String codeContent)
    {
        RequestParams params = new RequestParams();
        params.put("linkcode", codeContent);
        HttpNetUtils.linkCode(DoctorCodeActivity.this, params, new DoctorCodeCallback(this));
    }

    @Override
    protected void findViews()
    {
        codeInput = (EditText)findViewById(R.id.doctorCode_et_conCode);
        titleText = (TextView)findViewById(R.id.titlebar_tv_titleName);
        clearIcon = (ImageView)findViewById(R.id.edittext_iv_delete1);
    }

    @Override
    protected void setListeners()
    {
        findViewById(R.id.titlebar_bt_back).setOnClickListener(this);
        findViewById(R.id.doctorCode_bt_confirm).setOnClickListener(this);
        // A click on the box is routed to handleClick, which makes the cursor visible again.
        codeInput.setOnClickListener(this);
        // 动态设置x按钮是否显示
        codeInput.addTextChangedListener(new ClearTextWatcher(codeInput, clearIcon));
    }

    @Override
    protected void initData()
    {
        titleText.setText(R.string.doctor_con_code);
        titleText.setVisibility(View.VISIBLE);
    }

    /**
     * 提交与医生的绑定
     * */
    final void submitDoctorLink()
    {
        RequestParams params = new RequestParams();
        // verify_link_type is fixed at "1". doctorId is sent as it stands, null if never assigned,
        // and the three user fields are read from preferences.
        params.put("doctor_id", doctorId);
        params.put("verify_link_type", "1");
        params.put("user_name", PreferenceUtils.getString("user_name"));
        params.put("user_age", PreferenceUtils.getString("user_age"));
        params.put("user_sex", PreferenceUtils.getString("user_sex"));
        HttpNetUtils.linkDoctor(this, params, new DoctorCodeBindCallback(this));
    }
}
