/*
 * Shows one doctor's profile, passed in as the serializable "info" extra, above a pull-to-refresh
 * list of that doctor's consultation records, and starts paid consultations. initData binds the
 * profile, then asks for the first page of records through loadInterrogations, whose reply goes to
 * DocInfoCallback. The list's item-click and refresh listeners also receive this activity. The
 * adapter, record list, page number and loading views are package-private so those helper classes
 * can reach them. The static startPayment and showPaySuccess open the private payment steps to
 * other package classes: payForOrder hands off to DocInfoPayCallback, and the flow ends in a
 * confirm-only success dialog.
 */
package com.garrolio.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.garrolio.R;
import com.garrolio.adapter.DoctorInterrogationAdapter;
import com.garrolio.bean.DoctorInfo;
import com.garrolio.bean.InterrogationBean;
import com.garrolio.net.RequestParams;
import com.garrolio.net.ResponseCallback;
import com.garrolio.http.HttpNetUtils;
import com.garrolio.utils.MovementTagUtils;
import com.garrolio.view.MyDialog;

import java.util.List;

/**
 * <查看医生问诊记录>
 * */
public class DocInfoInterroActivity extends BaseActivity
{
    /** 图文咨询按钮 */
    private Button picTextButton;
    /** 电话咨询按钮 */
    private Button phoneButton;
    /** 头像 */
    private ImageView headIcon;
    /** 评论星级 */
    private RatingBar starRating;
    /** 所有问诊记录 */
    PullToRefreshListView interroListView;
    /** 问诊记录适配器 */
    DoctorInterrogationAdapter adapter;
    /** 问诊记录list对象 */
    List<InterrogationBean> interrogations;
    /** 医生名称 */
    private TextView docName;
    /** 科室名字 */
    private TextView departName;
    /** 医院名称 */
    private TextView hospital;
    
    /**标题**/
    private TextView titleText;
    /**无问诊记录**/
    TextView noQuestionStore;
    /**职称**/
    private TextView jobTitle;
    /**加载对话框**/
    LinearLayout loadingLayout;
    /**动作标签**/
    private LinearLayout movementLayout;
    
    /**医生信息**/
    private DoctorInfo doctorInfo;
    /**
     * The annotation attaches to pageNumber, the next declaration. pageNumber is the 1-based page
     * sent as the "page" parameter, and onResume resets it to 1 when it reloads.
     */
    @SuppressWarnings("unused")
  
    /**页数**/
    int pageNumber = 1;

    final String simpleName = DocInfoInterroActivity.class.getSimpleName();

    /**
     * 支付问诊订单
     * */
    private void payForOrder(InterrogationBean bean)
    {
        // Only the record's order_id is sent to the server. The whole bean goes to
        // DocInfoPayCallback together with this activity.
        RequestParams params = new RequestParams();
        params.put("order_id", bean.getOrder_id());
        HttpNetUtils.newOrder(picTextButton, this, params, new ResponseCallback(), new DocInfoPayCallback(this, bean));
    }

    /**
     * Package-level entry to the private payForOrder. It takes the activity explicitly, so a
     * caller holding only that reference can start payment for one chosen record.
     */
    static void startPayment(DocInfoInterroActivity activity, InterrogationBean bean)
    {
        activity.payForOrder(bean);
    }

    /**
     * Package-level entry to the private success dialog; result is passed on unchanged to the
     * dialog's confirm listener.
     */
    static void showPaySuccess(DocInfoInterroActivity activity, String result)
    {
        activity.showPaySuccessDialog(result);
    }

    /**
     * 显示支付成功对话框
     * */
    private void showPaySuccessDialog(String result)
    {
        // The success dialog does not close on an outside touch and has no cancel button, so the
        // user answers through confirm. DocInfoPayDialogListener receives the payment result.
        MyDialog dialog = new MyDialog(this);
        dialog.setMessage(appContext.getString(R.string.pay_success));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setButton(appContext.getString(R.string.confirm), new DocInfoPayDialogListener(this, result));
        dialog.hideCancelButton();
        dialog.show();
    }

    @Override
    protected void setContentLayout()
    {
        setContentView(R.layout.activity_doctor_info_interro);
    }

    @Override
    protected void handleClick(View view)
    {
        switch (view.getId())
        {
            case R.id.docInfoInterro_bt_toPicTextConsult:
                // 跳到图文咨询
                Bundle bundle=new Bundle();
                // Both consult routes pass the same doctorInfo under the "info" key; the text
                // route wraps it in a Bundle that also sets "message" to false.
                bundle.putBoolean("message",false);
                bundle.putSerializable("info", doctorInfo);
                startActivity(new Intent(this, ChatWithDoctorByTextActivity.class).putExtras(bundle));
                break;
            case R.id.docInfoInterro_bt_toTelePhoneConsult:
                // 跳到电话咨询
                startActivity(new Intent(this, ChatWithDoctorByTelePhoneChooseTimeActivity.class).putExtra("info", doctorInfo));
                break;
            case R.id.titlebar_bt_back:
                // 回到上一个activity
                if (!isFinishing())
                {
                    finish();
                }
                break;
        }
    }

    @Override
    protected void findViews()
    {
        titleText=(TextView)findViewById(R.id.titlebar_tv_titleName);
        headIcon = (ImageView)findViewById(R.id.docInfoInterro_iv_headIcon);
        starRating = (RatingBar)findViewById(R.id.docInfoInterro_rb_star);
        departName = (TextView)findViewById(R.id.docInfoInterro_tv_departName);
        docName = (TextView)findViewById(R.id.docInfoInterro_tv_docName);
        hospital = (TextView)findViewById(R.id.docInfoInterro_tv_hospital);
        noQuestionStore=(TextView)findViewById(R.id.docInfoInterro_tv_noquesStore);
        interroListView = (PullToRefreshListView)findViewById(R.id.docInfoInterro_lv_content);
        // BOTH lets the list be pulled from the top and from the bottom, so the single refresh
        // listener set in setListeners handles both gestures.
        interroListView.setMode(Mode.BOTH);
        jobTitle=(TextView)findViewById(R.id.docInfoInterro_tv_jobTitle);
        picTextButton=(Button)findViewById(R.id.docInfoInterro_bt_toPicTextConsult);
        phoneButton=(Button)findViewById(R.id.docInfoInterro_bt_toTelePhoneConsult);
        loadingLayout=(LinearLayout)findViewById(R.id.loading_ll_buffer);
        movementLayout = (LinearLayout) findViewById(R.id.docInfoInterro_ll_movement);
    }

    @Override
    protected void setListeners()
    {
        findViewById(R.id.titlebar_bt_back).setOnClickListener(this);
        interroListView.setOnItemClickListener(new DocInfoItemClickListener(this));
        interroListView.setOnRefreshListener(new DocInfoRefreshListener(this));
        picTextButton.setOnClickListener(this);
        phoneButton.setOnClickListener(this);
    }

    @Override
    protected void initData()
    {
        doctorInfo=(DoctorInfo)getIntent().getSerializableExtra("info");
        // A missing "info" extra leaves every header view unbound and also skips the record
        // request below.
        if(doctorInfo!=null)
        {
            bindDoctorInfo();
        }
        
        // The record request sends doctor_id, so it needs a non-empty id; without one nothing is
        // requested and the list stays empty.
        if (doctorInfo != null && !TextUtils.isEmpty(doctorInfo.getDoctor_id()))
        {
            loadInterrogations();// 加载问诊记录
        }
    }

    /**
     * 将医生信息放到组件中
     * */
    private void bindDoctorInfo()
    {
        hospital.setText(doctorInfo.getDoctor_hospital());//医院
        jobTitle.setText(doctorInfo.getDoctor_jobtitle());//职称
        docName.setText(doctorInfo.getDoctor_name());//名字
        departName.setText(doctorInfo.getDepartment_name());//科室
        // Float.parseFloat needs a numeric string here. A null average throws NullPointerException
        // and non-numeric text throws NumberFormatException, which ends the bind before the photo
        // and buttons are set.
        starRating.setRating(Float.parseFloat(doctorInfo.getExtra_grade_average()));//星级
        titleText.setText(doctorInfo.getDoctor_name()+appContext.getString(R.string.doctor));
        // Memory and disk caching, the default header drawable for empty, failing or pending
        // loads, RGB_565 at 2 bytes per pixel instead of ARGB_8888's 4, and corners rounded with
        // radius 10.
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
        ImageLoader.getInstance().displayImage(doctorInfo.getDoctor_photo(), headIcon, options);//头像加载
       if(doctorInfo.isExtra_free_ask()){
          // With free asking on, the label is the consult string followed by the free string in
          // brackets. Otherwise the price is inserted, so a question price of 20 gives the consult
          // string, "(20", the yuan string and ")".
          picTextButton.setText(appContext.getString(R.string.pictext_consult)+"("+appContext.getString(R.string.free)+")");//图文咨询免费
      }
      else{
          picTextButton.setText(appContext.getString(R.string.pictext_consult)+"("+doctorInfo.getDoctor_question_price()+appContext.getString(R.string.yuan)+")");//图文咨询价格
      }
      phoneButton.setText(appContext.getString(R.string.telephone_consult)+"("+doctorInfo.getDoctor_dial_price()+appContext.getString(R.string.yuan)+")");//电话咨询价格
      //如果不提供图文问卷，按钮变为灰色
      if(!doctorInfo.isDoctor_question_service()){
          // An unavailable service disables the button and greys its background and text colour;
          // the price label set above is still shown.
          picTextButton.setEnabled(false);
          picTextButton.setBackgroundResource(R.drawable.xx_graybutton);
          picTextButton.setTextColor(Color.parseColor("#969696"));
      }
      //如果不提供电话咨询，电话按钮变为灰色
      if(!doctorInfo.isDoctor_dial_service()){
          phoneButton.setEnabled(false);
          phoneButton.setBackgroundResource(R.drawable.xx_graybutton);
          phoneButton.setTextColor(Color.parseColor("#969696"));
      }
      
      //加载动作标签
      if(doctorInfo.getMovement_tags()!=null)
          MovementTagUtils.showTags(appContext, doctorInfo.getMovement_tags(), movementLayout);
      
    }

    /**
     * 加载问诊记录
     * */
    final void loadInterrogations()
    {
        // Sends the current pageNumber and the doctor's id, and DocInfoCallback receives this
        // activity for the reply. doctorInfo must be non-null here, or getDoctor_id throws
        // NullPointerException.
        RequestParams params = new RequestParams();
        params.put("page", String.valueOf(pageNumber));
        params.put("doctor_id", doctorInfo.getDoctor_id());
        HttpNetUtils.getConsultRecords(DocInfoInterroActivity.this, params, new DocInfoCallback(this));
    }

    @Override
    protected void onResume()
    {
        // 重新加载问诊记录
        if (adapter != null)
        {
            // Reloads only once adapter has been set, since it starts null. Nulling it and
            // resetting pageNumber to 1 asks for page 1 again.
            adapter = null;
            pageNumber = 1;
            loadInterrogations();
        }
        super.onResume();
    }
}
