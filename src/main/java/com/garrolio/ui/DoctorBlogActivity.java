/*
 * Shows a doctor blog page in a WebView under a fixed title. When offline it shows a network toast
 * and closes the screen. The back key steps back through the page history before leaving.
 */
package com.garrolio.ui;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrolio.R;
import com.garrolio.http.HttpNetUtils;
import com.garrolio.utils.ToastUtils;

/**<医生微博>**/
public class DoctorBlogActivity extends BaseActivity
{
  /**微博内容**/
  private WebView blogWebView;
  /**标题**/
  private TextView titleText;
  /**加载对话框**/
  LinearLayout loadingLayout;
  @Override
  protected void setContentLayout()
  {
    setContentView(R.layout.activity_doctor_blog);
    
  }

  @Override
  protected void handleClick(View view)
  {
    switch(view.getId())
    {
      case R.id.titlebar_bt_back:
        if(!isFinishing()) finish();
        break;
    }
  }

  @Override
  protected void findViews()
  {
    loadingLayout=(LinearLayout)findViewById(R.id.loading_ll_buffer);
    blogWebView=(WebView)findViewById(R.id.doctorBlog_wv_content);
    titleText=(TextView)findViewById(R.id.titlebar_tv_titleName);
    
  }

  @Override
  protected void setListeners()
  {
    findViewById(R.id.titlebar_bt_back).setOnClickListener(this);
    
  }

  @Override
  protected void initData()
  {
    titleText.setVisibility(View.VISIBLE);
    titleText.setText(R.string.doctor_blog);
    // Without a network the toast is shown and finish is requested, but initData keeps running, so
    // the settings and web client below are still applied.
    if(HttpNetUtils.isNetworkAvailable(appContext))
    {
      blogWebView.loadUrl("http://blog.example/clinic");
    }
    else
    {
      ToastUtils.showDrawableToast(appContext,R.drawable.sy_network);
      finish();
    }
    blogWebView.getSettings().setJavaScriptEnabled(true);
    blogWebView.setWebViewClient(new BlogWebViewClient(this));
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event)
  {
    // Back first walks the WebView history; only on the first page does the key fall through to
    // the default handling.
    if((keyCode==KeyEvent.KEYCODE_BACK)&&blogWebView.canGoBack())
    {
      blogWebView.goBack();
      return true;
    }
    return super.onKeyUp(keyCode, event);
  }

}
