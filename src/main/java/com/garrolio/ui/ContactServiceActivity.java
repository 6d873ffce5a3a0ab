/*
 * Lets the user write a complaint about an order and send it to the server, with the order id
 * taken from the launching intent's "info" extra. The title bar's mode button becomes the commit
 * button; it sends the text only when the field is non-empty and otherwise shows a hint toast. The
 * title-bar back button and the hardware back key follow one rule: an empty field finishes at
 * once, while typed text first raises a confirmation dialog whose buttons are handled by listener
 * objects given this activity.
 */
package com.garrolio.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garrolio.R;
import com.garrolio.net.RequestParams;
import com.garrolio.http.HttpNetUtils;
import com.garrolio.utils.ToastUtils;
import com.garrolio.view.MyDialog;

public class ContactServiceActivity extends BaseActivity {

	/**
	 * Re-read from the field on each click or back key, so it holds the text as of the last such
	 * event, not live typing.
	 */
	private String        complainContent ;
	private EditText      contentEditText ;
	private TextView      titleView ;
	private Button        modeButton ;
	private String		  orderId;
	@Override
	protected void setContentLayout() {
		setContentView( R.layout.activity_contact_service );
	}

	@Override
	protected void findViews() {
		
		contentEditText = (EditText) findViewById( R.id.contactService_et_content );
		titleView       = (TextView) findViewById( R.id.titlebar_tv_titleName ); 
		modeButton      = (Button) findViewById( R.id.titlebar_bt_mode );
	}

	@Override
	protected void setListeners() {
		findViewById( R.id.titlebar_bt_back ).setOnClickListener( this );
		modeButton.setOnClickListener( this );
	}

	@Override
	protected void initData() {
		titleView.setText( R.string.contact_service );
		modeButton.setText( R.string.commit );
		modeButton.setVisibility( View.VISIBLE );
		// Null when the extra is absent; it is then put into the request unchanged.
		orderId= getIntent().getStringExtra("info");
	}

	/**
	 * 提交咨询内容
	 */
	private void submitComplaint( String content ){
		
		RequestParams p = new RequestParams();
		// The request carries exactly two keys, and the server's reply is handled by
		// ContactServiceCallback, which receives this activity.
		p.put( "complain_content", content );
		p.put( "order_id", orderId );
		HttpNetUtils.submitComplain( this, p ,new ContactServiceCallback(this));
	}
	@Override
	protected void handleClick(View v) {
		switch ( v.getId() ) { 
		case R.id.titlebar_bt_back:
			complainContent = contentEditText.getText().toString();
			if(TextUtils.isEmpty(complainContent)){
				// The isFinishing check keeps finish from being called again while the activity is
				// already closing.
				if( !isFinishing() ){
					finish();
				}
			}else{
				showExitDialog();
			}
			break;
		case R.id.titlebar_bt_mode:
			complainContent = contentEditText.getText().toString();
			if( !TextUtils.isEmpty(complainContent) ){
				submitComplaint( complainContent );
			}else{
				ToastUtils.showToastRes(appContext, R.string.hint_contact_service);
			}
			break;
		default:
			break;
		}
		}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Returning true consumes the key-up, so the default back handling does not also close the
		// screen behind the dialog.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			complainContent = contentEditText.getText().toString();
			if( TextUtils.isEmpty( complainContent )){
				if( !isFinishing() ){
					finish();
				}
			}else{
				showExitDialog();
			}return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	private void showExitDialog(){
		// A new dialog is built on each call; confirm and cancel each get their own listener
		// holding this activity.
		MyDialog dialog=new MyDialog(ContactServiceActivity.this);
		dialog.setMessage(appContext.getString(R.string.exit_verification_info));
		dialog.setButton(appContext.getString(R.string.confirm),new ContactServiceExitListener(this));
		dialog.setButton2(appContext.getString(R.string.cancel), new ContactServiceDismissListener(this));
		dialog.show();
	}

}
