/*
 * Self-diagnosis by picture: one of four body diagrams is shown, chosen by the isMale and isFront
 * flags. Tapping a body part passes a position name, read from string resources, to DiseaseDao.
 * The matching symptoms are then opened in DiseaseListActivity. A head tap instead opens
 * HeadDiseaseListActivity with a fixed list of head areas. DiseaseDao and IntentInfo are created
 * fresh in onResume, and the DAO is closed in onPause, so the lookups rely on the activity being
 * resumed. showBodyView must run after findViews, because it binds click listeners only on the
 * parts of the diagram it makes visible.
 */
package com.garrolio.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrolio.R;
import com.garrolio.bean.IntentInfo;
import com.garrolio.bean.Symptom;
import com.garrolio.database.DiseaseDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片模式的自诊界面，点击人体部位来选择病症。
 *
 */
public class SelfDialogPicActivity extends BaseActivity {
	private Button sideButton;
	private Button genderButton;
	/**
	 * Together with isFront, this selects the diagram: the default true/true pair shows the male
	 * front view.
	 */
	private boolean isMale = true;// 默认男
	private boolean isFront = true;// 默认正
	private RelativeLayout manFrontLayout;
	private RelativeLayout manBackLayout;
	private RelativeLayout womanFrontLayout;
	private RelativeLayout womanBackLayout;
	/**
	 * Opened in onResume and closed in onPause, so each resume uses a new instance.
	 */
	private DiseaseDao symptomRepository;
	private List<Symptom> symptomList = null;
	private Button modeButton;
	private Button backButton;
	/**
	 * Replaced with a new object on each resume. Between resumes, the same object is reused and
	 * updated by every tap.
	 */
	private IntentInfo intentInfo;
	private TextView titleView;

	/**
	 * 打开所选部位的病症列表
	 * @param position 部位名称
	 */
	private void openDiseaseList(String position) {
		// The position text serves as both the DAO lookup key and the value passed on. For
		// example, tapping the upper limb in any of the four views passes
		// getString(R.string.upper).
		Intent intent = new Intent(this, DiseaseListActivity.class);
		symptomList = symptomRepository.findSymptomsByPosition(position);//症状的位置
		// The shared intentInfo is updated in place. A diseaseList set by an earlier head tap
		// therefore stays on it until the next onResume replaces the object.
		intentInfo.symList = symptomList;
		intentInfo.position = position;
		intent.putExtra("info", intentInfo);
		startActivity(intent);
	}

	/**
	 * 点击头部事件的处理
	 */
	private void openHeadDiseaseList() {
		// Fixed order of eight head areas, passed on as-is; symList and position are not set on
		// this path.
		List<String> dis = new ArrayList<String>();//创建一个存放病症的list
		dis.add(getString(R.string.eye));//输入相应的头部病症
		dis.add(getString(R.string.ear));
		dis.add(getString(R.string.mouth));
		dis.add(getString(R.string.nose));
		dis.add(getString(R.string.lip));
		dis.add(getString(R.string.skin));
		dis.add(getString(R.string.face));
		dis.add(getString(R.string.head_head));
		intentInfo.diseaseList = dis;//设置病症列表
		Intent intent = new Intent(this, HeadDiseaseListActivity.class);
		intent.putExtra("info", intentInfo);
		startActivity(intent);
	}

	/**
	 * All four diagrams are hidden first, so exactly one is visible afterwards. Only that
	 * diagram's parts get click listeners here. Calling setListeners again re-registers the four
	 * title and toggle buttons, replacing the same listener.
	 */
	private void showBodyView() {//点击对应的视图之后，只会显示对应的图片，其他的都不显示了
		manBackLayout.setVisibility(View.GONE);
		manFrontLayout.setVisibility(View.GONE);
		womanBackLayout.setVisibility(View.GONE);
		womanFrontLayout.setVisibility(View.GONE);
		if (isMale) {
			// For example, isMale false and isFront false shows womanBackLayout and binds its
			// eleven parts.
			if (isFront) {
				manFrontLayout.setVisibility(View.VISIBLE);
				bindManFrontListeners();
			} else {
				manBackLayout.setVisibility(View.VISIBLE);
				bindManBackListeners();
			}

		} else {
			if (isFront) {
				womanFrontLayout.setVisibility(View.VISIBLE);
				bindWomanFrontListeners();
			} else {
				womanBackLayout.setVisibility(View.VISIBLE);
				bindWomanBackListeners();
			}
		}
		setListeners();
	}

	/**
	 * Front views bind ten parts, including apparatus; back views bind eleven, adding anorectal
	 * and buttock instead.
	 */
	private void bindManFrontListeners() {
		findViewById(R.id.selfDialogPic_iv_mf_apparatus).setOnClickListener(
				this);
		findViewById(R.id.selfDialogPic_iv_mf_chest_front).setOnClickListener(
				this);
		findViewById(R.id.selfDialogPic_iv_mf_foot).setOnClickListener(this);
		findViewById(R.id.selfDialogPic_iv_mf_hand).setOnClickListener(this);
		findViewById(R.id.selfDialogPic_iv_mf_head).setOnClickListener(this);
		findViewById(R.id.selfDialogPic_iv_mf_leg).setOnClickListener(this);
		findViewById(R.id.selfDialogPic_iv_mf_neck).setOnClickListener(this);
		findViewById(R.id.selfDialogPic_iv_mf_shoulder).setOnClickListener(this);
		findViewById(R.id.selfDialogPic_iv_mf_upperlimb).setOnClickListener(
				this);
		findViewById(R.id.selfDialogPic_iv_mf_waist_front).setOnClickListener(
				this);
	}

	private void bindManBackListeners() {
		findViewById(R.id.selfDialogPic_iv_mb_chest_back).setOnClickListener(
				this);
		findViewById(R.id.selfDialogPic_iv_mb_foot).setOnClickListener(this);
		findViewById(R.id.selfDialogPic_iv_mb_hand).setOnClickListener(this);
		findViewById(R.id.selfDialogPic_iv_mb_head).setOnClickListener(this);
		findViewById(R.id.selfDialogPic_iv_mb_leg).setOnClickListener(this);
		findViewById(R.id.selfDialogPic_iv_mb_neck).setOnClickListener(this);
		findViewById(R.id.selfDialogPic_iv_mb_shoulder).setOnClickListener(this);
		findViewById(R.id.selfDialogPic_iv_mb_upperlimb).setOnClickListener(
				this);
		findViewById(R.id.selfDialogPic_iv_mb_waist_back).setOnClickListener(
				this);
		findViewById(R.id.selfDialogPic_iv_mb_anorectal)
				.setOnClickListener(this);
		findViewById(R.id.selfDialogPic_iv_mb_buttock).setOnClickListener(this);

	}

	private void bindWomanFrontListeners() {
		findViewById(R.id.selfDialogPic_iv_wf_apparatus).setOnClickListener(
				this);
		findViewById(R.id.selfDialogPic_iv_wf_chest_front).setOnClickListener(
				this);
		findViewById(R.id.selfDialogPic_iv_wf_foot).setOnClickListener(this);
		findViewById(R.id.selfDialogPic_iv_wf_hand).setOnClickListener(this);
		findViewById(R.id.selfDialogPic_iv_wf_head).setOnClickListener(this);
		findViewById(R.id.selfDialogPic_iv_wf_leg).setOnClickListener(this);
		findViewById(R.id.selfDialogPic_iv_wf_neck).setOnClickListener(this);
		findViewById(R.id.selfDialogPic_iv_wf_shoulder).setOnClickListener(this);
		findViewById(R.id.selfDialogPic_iv_wf_upperlimb).setOnClickListener(
				this);
		findViewById(R.id.selfDialogPic_iv_wf_waist_front).setOnClickListener(
				this);
	}

	private void bindWomanBackListeners() {
		findViewById(R.id.selfDialogPic_iv_wb_chest_back).setOnClickListener(
				this);
		findViewById(R.id.selfDialogPic_iv_wb_foot).setOnClickListener(this);
		findViewById(R.id.selfDialogPic_iv_wb_hand).setOnClickListener(this);
		findViewById(R.id.selfDialogPic_iv_wb_head).setOnClickListener(this);
		findViewById(R.id.selfDialogPic_iv_wb_leg).setOnClickListener(this);
		findViewById(R.id.selfDialogPic_iv_wb_neck).setOnClickListener(this);
		findViewById(R.id.selfDialogPic_iv_wb_shoulder).setOnClickListener(this);
		findViewById(R.id.selfDialogPic_iv_wb_upperlimb).setOnClickListener(
				this);
		findViewById(R.id.selfDialogPic_iv_wb_waist_back).setOnClickListener(
				this);
		findViewById(R.id.selfDialogPic_iv_wb_anorectal)
				.setOnClickListener(this);
		findViewById(R.id.selfDialogPic_iv_wb_buttock).setOnClickListener(this);
	}

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_selfdialog_pic);
	}

	@Override
	protected void handleClick(View view) {
		switch (view.getId()) {
		// After each tap, the button shows the side the next tap will switch to. Switching to the
		// back view therefore sets its text to R.string.front.
		case R.id.selfDialog_bt_isFront:// 切换正反面
			if (isFront) {// 切换为反面
				sideButton.setText(R.string.front);
				isFront = false;
			} else {// 切换为正面
				sideButton.setText(R.string.back);
				isFront = true;
			}
			showBodyView();
			break;
		case R.id.selfDialog_bt_isMan:// 切换男女
			// Same labelling rule: while the female view is shown, the button reads R.string.man.
			if (isMale) {// 切换为女
				genderButton.setText(R.string.man);
				isMale = false;
			} else {// 切换为男
				genderButton.setText(R.string.woman);
				isMale = true;
			}
			showBodyView();
			break;
		/**************男正面************/
		case R.id.selfDialogPic_iv_mf_head:
			openHeadDiseaseList();
			break;
		case R.id.selfDialogPic_iv_mf_upperlimb:
			openDiseaseList(getString(R.string.upper));
			break;
		case R.id.selfDialogPic_iv_mf_hand:
			openDiseaseList(getString(R.string.hand));
			break;
		case R.id.selfDialogPic_iv_mf_neck:
			openDiseaseList(getString(R.string.neck_symptom));
			break;
		case R.id.selfDialogPic_iv_mf_shoulder:
			openDiseaseList(getString(R.string.shoulder));
			break;
		case R.id.selfDialogPic_iv_mf_leg:
			openDiseaseList(getString(R.string.leg));
			break;
		case R.id.selfDialogPic_iv_mf_waist_front:
			openDiseaseList(getString(R.string.waist_front));
			break;
		case R.id.selfDialogPic_iv_mf_foot:
			openDiseaseList(getString(R.string.foot));
			break;
		case R.id.selfDialogPic_iv_mf_chest_front:
			openDiseaseList(getString(R.string.chest_font));
			break;
		case R.id.selfDialogPic_iv_mf_apparatus:
			// Apparatus is the only part whose position string differs by gender; the woman front
			// view uses apparatus_woman. Every other part shares one string across views, so the
			// same part returns the same symptoms.
			openDiseaseList(getString(R.string.apparatus_man));
			break;
		/*****************男反面*********/
		case R.id.selfDialogPic_iv_mb_head:
			openHeadDiseaseList();
			break;
		case R.id.selfDialogPic_iv_mb_upperlimb:
			openDiseaseList(getString(R.string.upper));
			break;
		case R.id.selfDialogPic_iv_mb_hand:
			openDiseaseList(getString(R.string.hand));
			break;
		case R.id.selfDialogPic_iv_mb_neck:
			openDiseaseList(getString(R.string.neck_symptom));
			break;
		case R.id.selfDialogPic_iv_mb_shoulder:
			openDiseaseList(getString(R.string.shoulder));
			break;
		case R.id.selfDialogPic_iv_mb_buttock:
			openDiseaseList(getString(R.string.buttock));
			break;
		case R.id.selfDialogPic_iv_mb_leg:
			openDiseaseList(getString(R.string.leg));
			break;
		case R.id.selfDialogPic_iv_mb_waist_back:
			openDiseaseList(getString(R.string.waist_back));
			break;
		case R.id.selfDialogPic_iv_mb_chest_back:
			openDiseaseList(getString(R.string.chest_back));
			break;
		case R.id.selfDialogPic_iv_mb_anorectal:
			openDiseaseList(getString(R.string.anorectal));
			break;
		case R.id.selfDialogPic_iv_mb_foot:
			openDiseaseList(getString(R.string.foot));
			break;
		/************标题栏*******************/
		case R.id.titlebar_bt_back:
			if (!isFinishing()) {
				finish();
			}
			break;
		case R.id.titlebar_bt_mode:// 文字模式
			// Opens text mode on top of this screen without finishing it.
			startActivity(new Intent(this, SelfDialogTextActivity.class));
			break;
		/************女反面**************************************/
		case R.id.selfDialogPic_iv_wb_head:
			openHeadDiseaseList();
			break;
		case R.id.selfDialogPic_iv_wb_upperlimb:
			openDiseaseList(getString(R.string.upper));
			break;
		case R.id.selfDialogPic_iv_wb_hand:
			openDiseaseList(getString(R.string.hand));
			break;
		case R.id.selfDialogPic_iv_wb_neck:
			openDiseaseList(getString(R.string.neck_symptom));
			break;
		case R.id.selfDialogPic_iv_wb_shoulder:
			openDiseaseList(getString(R.string.shoulder));
			break;
		case R.id.selfDialogPic_iv_wb_buttock:
			openDiseaseList(getString(R.string.buttock));
			break;
		case R.id.selfDialogPic_iv_wb_leg:
			openDiseaseList(getString(R.string.leg));
			break;
		case R.id.selfDialogPic_iv_wb_waist_back:
			openDiseaseList(getString(R.string.waist_back));
			break;
		case R.id.selfDialogPic_iv_wb_foot:
			openDiseaseList(getString(R.string.foot));
			break;
		case R.id.selfDialogPic_iv_wb_chest_back:
			openDiseaseList(getString(R.string.chest_back));
			break;
		case R.id.selfDialogPic_iv_wb_anorectal:
			openDiseaseList(getString(R.string.anorectal));
			break;
		/*************女正面***************************************/
		case R.id.selfDialogPic_iv_wf_head:
			openHeadDiseaseList();
			break;
		case R.id.selfDialogPic_iv_wf_upperlimb:
			openDiseaseList(getString(R.string.upper));
			break;
		case R.id.selfDialogPic_iv_wf_hand:
			openDiseaseList(getString(R.string.hand));
			break;
		case R.id.selfDialogPic_iv_wf_neck:
			openDiseaseList(getString(R.string.neck_symptom));
			break;
		case R.id.selfDialogPic_iv_wf_shoulder:
			openDiseaseList(getString(R.string.shoulder));
			break;
		case R.id.selfDialogPic_iv_wf_leg:
			openDiseaseList(getString(R.string.leg));
			break;
		case R.id.selfDialogPic_iv_wf_waist_front:
			openDiseaseList(getString(R.string.waist_front));
			break;
		case R.id.selfDialogPic_iv_wf_foot:
			openDiseaseList(getString(R.string.foot));
			break;
		case R.id.selfDialogPic_iv_wf_chest_front:
			openDiseaseList(getString(R.string.chest_font));
			break;
		case R.id.selfDialogPic_iv_wf_apparatus:
			openDiseaseList(getString(R.string.apparatus_woman));
			break;
		default:
			break;
		}

	}

	@Override
	protected void findViews() {
		modeButton = (Button) findViewById(R.id.titlebar_bt_mode);//找到文字模式和图片模式的按钮
		backButton = (Button) findViewById(R.id.titlebar_bt_back);
		genderButton = (Button) findViewById(R.id.selfDialog_bt_isMan);
		sideButton = (Button) findViewById(R.id.selfDialog_bt_isFront);//两个按钮，一个切换男女模式，另外一个切换正反面
		manBackLayout = (RelativeLayout) findViewById(R.id.selfDialog_rl_manback);
		manFrontLayout = (RelativeLayout) findViewById(R.id.selfDialog_rl_manfront);//找到男女的前后背面
		womanFrontLayout = (RelativeLayout) findViewById(R.id.selfDialog_rl_womanfront);
		womanBackLayout = (RelativeLayout) findViewById(R.id.selfDialog_rl_womanback);
		titleView = (TextView) findViewById(R.id.titlebar_tv_titleName);

	}

	@Override
	protected void setListeners() {
		modeButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		sideButton.setOnClickListener(this);
		genderButton.setOnClickListener(this);

	}

	@Override
	protected void initData() {
		modeButton.setVisibility(View.VISIBLE);//设置标题栏可见性
		backButton.setText(R.string.home);
		modeButton.setText(R.string.text_mode);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(R.string.choose_position);
		// Binds listeners for the default male front view; toggles later rebind through the same
		// method.
		showBodyView();
	}

	@Override
	protected void onPause() {
		// Closed on every pause, in step with the new instance created in onResume.
		symptomRepository.close();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Both are recreated before super.onResume. This gives body-part taps a DAO that has not
		// been closed.
		symptomRepository = new DiseaseDao(appContext);
		intentInfo = new IntentInfo();
		super.onResume();
	}
}
