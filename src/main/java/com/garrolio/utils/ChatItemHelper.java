/*
 * Binds chat list rows to ContentBean messages and drives voice playback for them.
 * bindChatItemViews fills a ChatItemHolder once per row view. bindChatItem then hides every bubble
 * part and shows either the left reply side or the right question side, attaching click listeners
 * by message type. A voice tap runs through playVoiceItem, loadAndPlayVoice (cache or download)
 * and playVoice, and the player listeners report back through setVoicePlayingState and
 * resetPlayingState. The static isPlaying flag and the list view's loading_position and
 * playing_position tags record which item is loading and which is playing.
 */
package com.garrolio.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.garrolio.R;
import com.garrolio.adapter.ChatItemHolder;
import com.garrolio.bean.ContentBean;
import com.garrolio.net.FileDownloader;
import com.garrolio.http.HttpNetUtils;

import java.io.File;
import java.util.List;
import java.util.Random;

/**
 * 聊天条目的绑定与语音播放工具类
 */
public class ChatItemHelper {
	
	/**
	 * Single shared ImageLoader instance. Head icons use the options below, while message
	 * thumbnails use the loader's default options.
	 */
	public static ImageLoader imageLoader = ImageLoader.getInstance();
	
    /**
     * Set by setVoicePlayingState once the player is prepared and cleared by resetPlayingState;
     * playVoiceItem reads it to decide whether a tap stops playback or starts it.
     */
    public static boolean isPlaying = false;
    
	/**
	 * Head-icon options: the header drawable stands in while loading, on failure and for an empty
	 * address. The later cacheInMemory(false) replaces the earlier true, so images are cached on
	 * disc only; they are decoded as RGB_565 and drawn with 10-pixel rounded corners.
	 */
	public static DisplayImageOptions chatImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
			.showImageForEmptyUri(R.drawable.ysk_header).showImageOnFail(R.drawable.ysk_header)
			.showStubImage(R.drawable.ysk_header).cacheInMemory(false).cacheOnDisc(true)
			.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new RoundedBitmapDisplayer(10)).build();

	/**
	 * Same settings as chatImageOptions but with the app icon as placeholder; bindReply uses them
	 * for type 4 replies.
	 */
	public static DisplayImageOptions defaultImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
			.showImageForEmptyUri(R.drawable.icon).showImageOnFail(R.drawable.icon).showStubImage(R.drawable.icon)
			.cacheInMemory(false).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(10)).build();

	/**
	 * Target of the most recent voice download. Each VoiceDownloadListener plays its own target,
	 * so a later tap does not change what an earlier download plays.
	 */
	public static File currentVoiceFile = null;
	
	/**
	 * Set to the list view by PlayerPreparedListener and set back to null by the completion and
	 * error listeners.
	 */
	public static View playingView = null;
    
    /**
     * 判断是否已经下载了该录音文件，如果已经存在则直接播放，否则下载
     * @param voiceUrl
     * @param holder
     * @param view
     * @param isLeft
     */
    public static void loadAndPlayVoice(String voiceUrl, ChatItemHolder holder, View view,
            final boolean isLeft) {
        // A cached file plays at once, so the spinner of the item tagged as loading is hidden here
        // rather than by the download callback.
        if (isVoiceCached(voiceUrl)) {
            hideLoading(view.getTag(R.id.loading_position));
            playVoice(getVoiceFile(voiceUrl), holder, view, isLeft);
            return;
        }
        
        // Without a storage root there is nowhere to download to, so nothing plays. The toast
        // appears only when an activity is registered.
        if(!StorageUtils.initStorageRoot()){
            if(HttpNetUtils.currentActivity != null){
                ToastUtils.showToastRes(HttpNetUtils.currentActivity, R.string.sd_wrong);
            }
            
            return;
        }
        
        // The download writes to the same hashed path that isVoiceCached checks, so a later tap on
        // this voice finds it cached and skips the download.
        currentVoiceFile = getVoiceFile(voiceUrl);
        FileDownloader.download(voiceUrl, currentVoiceFile, new VoiceDownloadListener(view, holder,
                isLeft, currentVoiceFile));
    }
    /**
     * The prefix comes from index: 1 gives test_, 2 recipel_, 3 body_, anything else other_. Then
     * come the current milliseconds and a random digit from 0 to 8, so index 2 at millis 1000 with
     * digit 4 gives recipel_10004.
     */
    public static String generateFileName(int index) {
        String name;
        if (1 == index) {
            name = "test_" + System.currentTimeMillis() + new Random().nextInt(9);
        } else if (2 == index) {
            name = "recipel_" + System.currentTimeMillis() + new Random().nextInt(9);
        } else if (3 == index) {
            name = "body_" + System.currentTimeMillis() + new Random().nextInt(9);
        } else {
            name = "other_" + System.currentTimeMillis() + new Random().nextInt(9);
        }
        return name;
    }
	/**
	 * Maps a volume to one of seven images by upper bounds 5, 10, 20, 35, 50 and 70. For example
	 * 30 falls in 21 to 35 and gets amp4, any value of 5 or less (negatives too) gets amp1, and
	 * anything above 70 gets amp7.
	 */
	public static void setAmplitudeBackground(int volume, ImageView voiceAmplitudeImg) {
        if (volume <= 5) {
            voiceAmplitudeImg.setBackgroundResource(R.drawable.amp1);
        }else if(volume > 5 && volume <= 10){
            voiceAmplitudeImg.setBackgroundResource(R.drawable.amp2);
        }
        else if(volume > 10 && volume <= 20){
            voiceAmplitudeImg.setBackgroundResource(R.drawable.amp3);
        }
        else if(volume > 20 && volume <= 35){
            voiceAmplitudeImg.setBackgroundResource(R.drawable.amp4);
        }
        else if(volume > 35 && volume <= 50){
            voiceAmplitudeImg.setBackgroundResource(R.drawable.amp5);
        }
        else if(volume > 50 && volume <= 70){
            voiceAmplitudeImg.setBackgroundResource(R.drawable.amp6);
        }else{
            voiceAmplitudeImg.setBackgroundResource(R.drawable.amp7);
        }
    }
	/**
	 * Restores the item stored under the playing_position tag to its idle look, clears isPlaying
	 * and releases the player. The tag must hold a ChatItemHolder, which playVoice stores. The tag
	 * is left in place, and playVoiceItem relies on that to tell whether the tapped item was the
	 * one playing.
	 */
	public static void resetPlayingState(View view) {
		isPlaying = false;
		ChatItemHolder lastHodler = (ChatItemHolder) view.getTag(R.id.playing_position);
		lastHodler.bluetalkBox
				.setBackgroundResource(R.drawable.wdxq_bluetalkbox_selector);
		// Both sides are reset because only the holder is recorded, not which side was playing.
		lastHodler.leftIsPlay.setBackgroundResource(R.drawable.wdxq_pause);
		lastHodler.whitetalkBox
				.setBackgroundResource(R.drawable.wdxq_whitetalkbox_selector);
		lastHodler.rightIsPlay.setBackgroundResource(R.drawable.wdxq_pause);

		/**
		 * 释放播放资源
		 */
		AudioPlayer.releasePlayer();
	}
	
	/**
	 * Hides every side-specific view so a reused holder shows nothing of the item it showed
	 * before; headIcon and jobTitle are not touched here.
	 */
	public static void hideChatItemViews(ChatItemHolder holder){
		holder.rightReceivImg.setVisibility(View.GONE);
		holder.rightIsPlay.setVisibility(View.GONE);
		holder.rightAddTime.setVisibility(View.GONE);
		holder.rightVoice.setVisibility(View.GONE);
		holder.rightContent.setVisibility(View.GONE);
		holder.rightVoiceLong.setVisibility(View.GONE);
		holder.rightRelativeLayout.setVisibility(View.GONE);
		holder.leftLinearLayout.setVisibility(View.GONE);
		holder.leftReceivImg.setVisibility(View.GONE);
		holder.leftIsPlay.setVisibility(View.GONE);
		holder.leftVoice.setVisibility(View.GONE);
		holder.leftContent.setVisibility(View.GONE);
		holder.leftVoiceLong.setVisibility(View.GONE);
		holder.leftAddTime.setVisibility(View.GONE);
		holder.docName.setVisibility(View.GONE);
	}
	
	/**
	 * 功能描述:初始化聊天项中的各个控件
	 * @param holder
	 * @param convertView
	 */
	public static void bindChatItemViews(ChatItemHolder holder, View convertView) {
		// Looks each view up once by its id in the row layout. The holder must be filled this way
		// before hideChatItemViews or the bind methods use its fields.
		holder.headIcon = (ImageView) convertView.findViewById(R.id.chatWithDocItem_iv_headIcon);
		holder.leftReceivImg = (ImageView) convertView.findViewById(R.id.chatWithDocItem_iv_lefReceivImg);
		holder.leftIsPlay = (ImageView) convertView.findViewById(R.id.chatWithDocItem_iv_leftIsPlay);
		holder.leftVoice = (ImageView) convertView.findViewById(R.id.chatWithDocItem_iv_leftVoice);
		holder.rightIsPlay = (ImageView) convertView.findViewById(R.id.chatWithDocItem_iv_rightIsPlay);
		holder.rightReceivImg = (ImageView) convertView.findViewById(R.id.chatWithDocItem_iv_rightReceivImg);
		holder.rightVoice = (ImageView) convertView.findViewById(R.id.chatWithDocItem_iv_rightVoice);
		holder.bluetalkBox = (LinearLayout) convertView.findViewById(R.id.chatWithDocItem_ll_bluetalkBox);
		holder.whitetalkBox = (LinearLayout) convertView.findViewById(R.id.chatWithDocItem_ll_whitetalkBox);
		holder.leftLinearLayout = (LinearLayout) convertView.findViewById(R.id.chatWithDocItem_ll_leftLinearLayout);
		holder.rightRelativeLayout = (RelativeLayout)convertView.findViewById(R.id.chatWithDocItem_rl_rightRelativelayout);
		holder.leftLoading = (ProgressBar)convertView.findViewById(R.id.chatWithDocItem_pb_leftLoading);
		holder.rightLoading = (ProgressBar)convertView.findViewById(R.id.chatWithDocItem_pb_rightLoading);
		
		holder.docName = (TextView) convertView.findViewById(R.id.chatWithDocItem_tv_docName);
		holder.leftAddTime = (TextView) convertView.findViewById(R.id.chatWithDocItem_tv_leftAddTime);
		holder.rightAddTime = (TextView) convertView.findViewById(R.id.chatWithDocItem_tv_rightAddTime);
		holder.leftContent = (TextView) convertView.findViewById(R.id.chatWithDocItem_tv_leftContent);
		holder.rightContent = (TextView) convertView.findViewById(R.id.chatWithDocItem_tv_rightContent);
		holder.deleteNotSended = (ImageView) convertView.findViewById(R.id.chatWithDocItem_iv_deleteNotSended);
		holder.leftVoiceLong = (TextView) convertView.findViewById(R.id.chatWithDocItem_tv_leftVoiceLong);
		holder.rightVoiceLong = (TextView) convertView.findViewById(R.id.chatWithDocItem_tv_rightVoiceLong);
		holder.jobTitle = (TextView) convertView.findViewById(R.id.chatWithDocItem_tv_jobTitle);
	}
	
	/**
	 * Fills the right-hand bubble for a patient question. extra_type is parsed as an int, so a
	 * non-numeric value throws NumberFormatException. Type 1 shows text, 2 a voice bubble and 3 a
	 * thumbnail; any other value leaves only the name, bubble and time visible.
	 */
	private static void bindQuestion(ChatItemHolder holder, final ContentBean contentBean, final Handler handler, final View view, final int position){
		final int typeOfExtra = Integer.parseInt(contentBean.getExtra_type());

		holder.docName.setVisibility(View.VISIBLE);// 设置名字
		/************************************设置右边聊天框中的内容******************************************/
		holder.rightRelativeLayout.setVisibility(View.VISIBLE);
		holder.rightAddTime.setText(contentBean.getQuestion_created());// 设置右边的时间
		holder.rightAddTime.setVisibility(View.VISIBLE);
		switch (typeOfExtra) {
		case 1: // 文本
			holder.rightContent.setVisibility(View.VISIBLE);
			holder.rightContent.setText(contentBean.getQuestion_content());// 设置文本内容
			
			View.OnClickListener onClickListener = new QuestionTextClickListener();
			
			holder.whitetalkBox.setOnClickListener(onClickListener);
			
			break;
		case 2: // 语音
			holder.rightIsPlay.setVisibility(View.VISIBLE);
			holder.rightVoice.setVisibility(View.VISIBLE);
			holder.rightVoiceLong.setVisibility(View.VISIBLE);
			// Shows the voice length followed by two apostrophes, so 12 becomes 12''.
			holder.rightVoiceLong.setText(new StringBuilder().append(contentBean.getQuestion_voicelong()).append("''").toString());
			
			// The listener keeps the bean, holder and list view so a tap can start this question's
			// voice through playVoiceItem.
			onClickListener = new QuestionVoiceClickListener(contentBean, holder, view);
			
			holder.whitetalkBox.setOnClickListener(onClickListener);
			break;
		case 3: // 图片
			holder.rightReceivImg.setVisibility(View.VISIBLE);
			onClickListener = new QuestionImageClickListener(handler, contentBean);
			holder.whitetalkBox.setOnClickListener(onClickListener);
			// The thumbnail uses the loader's default options, not chatImageOptions.
			imageLoader.displayImage(contentBean.getQuestion_smallpic(), holder.rightReceivImg);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Fills the left-hand bubble for a doctor reply and loads doctorUrl into the head icon before
	 * the switch. Types 1 to 3 mirror bindQuestion on the left side. Type 4 shows fixed name and
	 * title strings with red text and the default icon.
	 */
	private static void bindReply(ChatItemHolder holder, final ContentBean contentBean, final Handler handler, final View view, final int position, final String doctorUrl) {
		final int typeOfExtra = Integer.parseInt(contentBean.getExtra_type());

		/************************************设置左边聊天框中的内容******************************************/
		holder.leftLinearLayout.setVisibility(View.VISIBLE);
		holder.leftAddTime.setText(contentBean.getReply_created());
		holder.leftAddTime.setVisibility(View.VISIBLE);
		
		View.OnClickListener onClickListener = null;
		
		imageLoader.displayImage(doctorUrl, holder.headIcon, chatImageOptions);
		
		switch (typeOfExtra) {
		case 1: // 文本
			// The color is set on every text bind because type 4 turns the same reused TextView
			// red.
			holder.leftContent.setTextColor(Color.parseColor("#505050"));
			holder.leftContent.setVisibility(View.VISIBLE);
			holder.leftContent.setText(contentBean.getReply_content());
			
			onClickListener = new ReplyTextClickListener();
			holder.bluetalkBox.setOnClickListener(onClickListener);
			
			break;
		case 2: // 语音
			holder.leftIsPlay.setVisibility(View.VISIBLE);
			holder.leftVoice.setVisibility(View.VISIBLE);
			holder.leftVoiceLong.setVisibility(View.VISIBLE);
			holder.leftVoiceLong.setText(new StringBuilder().append(contentBean.getReply_voicelong()).append("''").toString());
			
			onClickListener = new ReplyVoiceClickListener(contentBean, holder, view);
			
			holder.bluetalkBox.setOnClickListener(onClickListener);
			
			break;
		case 3: // 图片
			holder.leftReceivImg.setVisibility(View.VISIBLE);
			onClickListener = new ReplyImageClickListener(handler, contentBean);
			holder.bluetalkBox.setOnClickListener(onClickListener);
			imageLoader.displayImage(contentBean.getReply_smallpic(), holder.leftReceivImg);
			break;
		case 4:
			// Redraws the head icon with defaultImageOptions, replacing the doctor image loaded
			// before the switch.
			imageLoader.displayImage("", holder.headIcon, defaultImageOptions);
			holder.docName.setText(R.string.on_hands);
			holder.jobTitle.setText(R.string.good_doc);
			holder.leftContent.setText(contentBean.getReply_content());
			holder.leftContent.setVisibility(View.VISIBLE);
			holder.leftContent.setTextColor(Color
					.parseColor("#FB4642"));
			
			onClickListener = new DoctorReplyClickListener();
			
			holder.bluetalkBox.setOnClickListener(onClickListener);
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * 功能描述:设置正在播放的声音的背景和播放状态
	 * @param holder
	 * @param isLeft
	 */
	public static void setVoicePlayingState(ChatItemHolder holder,
			final boolean isLeft) {
		// Marks playback active first, so a tap from here on stops playback instead of starting
		// another.
		isPlaying = true;
		
		// Left items are replies in the blue box; right items are questions in the white box.
		if(isLeft){
			holder.bluetalkBox
			.setBackgroundResource(R.drawable.wdxq_bluetalkbox_click);
			holder.leftIsPlay
					.setBackgroundResource(R.drawable.wdxq_play);
		}else{
			holder.whitetalkBox
			.setBackgroundResource(R.drawable.wdxq_whitetalkbox_click);
			holder.rightIsPlay
					.setBackgroundResource(R.drawable.wdxq_play);
		}
	}
	/**
	 * 功能描述:播放语音 
	 * @param voiceFile
	 * @param holder
	 * @param view
	 * @param isLeft 是否为左边的聊天项
	 */
	public static void playVoice(File voiceFile, ChatItemHolder holder, View view, boolean isLeft) {
		// Records the holder on the list view so resetPlayingState can find the item to restore.
		// It is called from the completion and error listeners or from a later tap.
		view.setTag(R.id.playing_position, holder);
		// The item switches to its playing look only when the prepared listener fires, not on this
		// call, so it stays idle until the player is ready.
		AudioPlayer.playAudio(voiceFile,new PlayerCompletionListener(view),new PlayerPreparedListener(view, holder, isLeft),new PlayerErrorListener(view));
	}
	
	/**
	 * Deletes only when isImageCached finds the file, so an empty address or missing storage does
	 * nothing.
	 */
	public static void deleteCachedImage(String imageUrl){
		if (isImageCached(imageUrl)) {
			getImageFile(imageUrl).delete();
		}
	}
	/**
	 * Returns false for an empty address or when the storage root cannot be set up, without
	 * building a path.
	 */
	public static boolean isImageCached(String imageUrl) {
		if(!TextUtils.isEmpty(imageUrl)&&
				StorageUtils.initStorageRoot()){
			return getImageFile(imageUrl).exists();
		}else{
			return false;
		}
	}
	/**
	 * The path is the picture directory plus a dot, the address hash, and .jpg or .png depending
	 * on the address's extension.
	 */
	public static File getImageFile(String imageUrl){
		String fileName = new HashFileNameGenerator().generate(imageUrl);
		return new File(StorageUtils.getPicDir(), fileName);
	}
	/**
	 * Same checks as isImageCached, applied to the voice directory and naming.
	 */
	public static boolean isVoiceCached(String voiceUrl) {
		if(!TextUtils.isEmpty(voiceUrl)&&
				StorageUtils.initStorageRoot()){
			return getVoiceFile(voiceUrl).exists();
		}else{
			return false;
		}
	}
	/**
	 * Voice files are always named dot, hash, .mp3, whatever the address's own extension.
	 */
	public static File getVoiceFile(String voiceUrl){
		String fileName = HashFileNameGenerator.getVoiceFileName(voiceUrl);
		return new File(StorageUtils.getVoiceDir(), fileName);
	}
	/**
	 * Deletes only when isVoiceCached finds the file, so an empty address or missing storage does
	 * nothing.
	 */
	public static void deleteCachedVoice(String voiceUrl){
		if (isVoiceCached(voiceUrl)) {
			getVoiceFile(voiceUrl).delete();
		}
	}
	/**
	 * 功能描述:设置订单按钮状态
	 * @param status
	 * @param rightOption
	 * @param bottomLayout
	 * @param alreadyCommentLayout
	 * @param commentLayout
	 * @param closeOrder
	 */
	@SuppressWarnings("deprecation")
	public static void setOrderButtonState(String status, Button rightOption,
			LinearLayout bottomLayout, RelativeLayout alreadyCommentLayout, RelativeLayout commentLayout, RelativeLayout closeOrder) {
		// wait_to_pay shows a pay button and hides the bottom bar. The three active statuses show
		// the add button and the bottom bar. request_close also shows closeOrder, wait_to_comment
		// shows commentLayout, and already_commented shows alreadyCommentLayout. Any other status,
		// null included, changes nothing, because each test calls equals on the literal.
		if ("wait_to_pay".equals(status)) {
			rightOption.setText(R.string.pay);
			rightOption.setVisibility(View.VISIBLE);
			rightOption.setBackgroundResource(R.drawable.xx_telephonebutton__selector);
			rightOption.setPadding(12, 5, 12, 5);
			bottomLayout.setVisibility(View.GONE);
		}else if("wait_staff".equals(status) || "doctor_to_reply".equals(status)||"patient_to_ask".equals(status)){
			rightOption.setText("");
			rightOption.setBackgroundResource(R.drawable.jl_add_selector);
			rightOption.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.VISIBLE);
		} else if("request_close".equals(status)){//请求关闭订单
			rightOption.setText("");
			rightOption.setBackgroundResource(R.drawable.jl_add_selector);
			rightOption.setPadding(12, 5, 12, 5);
			rightOption.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.GONE);
			closeOrder.setVisibility(View.VISIBLE);
		}
		else if ("wait_to_comment".equals(status)) {
			bottomLayout.setVisibility(View.GONE);
			commentLayout.setVisibility(View.VISIBLE);
			closeOrder.setVisibility(View.GONE);
			// INVISIBLE keeps the button's space in its layout, unlike GONE.
			rightOption.setVisibility(View.INVISIBLE);

		} else if ("already_commented".equals(status)) {
			rightOption.setVisibility(View.INVISIBLE);
			bottomLayout.setVisibility(View.GONE);
			alreadyCommentLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 功能描述:播放 语音项
	 * @param isLeft true  聊天项的左边项被点，按照此传值，否则右边项被点
	 * @param contentBean
	 * @param holder
	 * @param view 当前项
	 */
	public static void playVoiceItem(final boolean isLeft,
			final ContentBean contentBean, ChatItemHolder holder, View view) {
		// isLeft picks the reply voice and the left spinner; otherwise the question voice and the
		// right spinner are used.
		String voiceUrl = null;
		if(isLeft){
			voiceUrl = contentBean.getReply_voice();
			holder.leftLoading.setVisibility(View.VISIBLE);
		}else{
			voiceUrl = contentBean.getQuestion_voice();
			holder.rightLoading.setVisibility(View.VISIBLE);
		}
		// Hides the spinners of whichever holder was last recorded as loading before this one is
		// recorded.
		if(view.getTag(R.id.loading_position) != null){
			ChatItemHelper.hideLoading(view.getTag(R.id.loading_position));
		}
		// 记录当前正在加载的条目
		if(view.getTag(R.id.loading_position) != holder){
			view.setTag(R.id.loading_position, holder);
		}
		// While something plays, a tap stops it. The tapped item starts only if it differs from
		// the stopped one, so tapping the playing item again acts as a toggle.
		if (ChatItemHelper.isPlaying) {
			if (view.getTag(R.id.playing_position) != null) {
				ChatItemHelper.resetPlayingState(view);

				// resetPlayingState leaves the playing_position tag set, so this still compares
				// against the item that was just stopped.
				if(view.getTag(R.id.playing_position) != holder){
					ChatItemHelper.loadAndPlayVoice(voiceUrl, holder, view, isLeft);
				}
			}
		} else {
			ChatItemHelper.loadAndPlayVoice(voiceUrl, holder, view, isLeft);
		}
	}
	
	/**
	 * Takes the raw tag value, which must be a ChatItemHolder. Both spinners are hidden since the
	 * side is not recorded.
	 */
	static void hideLoading(Object resPosId){
		ChatItemHolder holder = (ChatItemHolder)resPosId;
		holder.leftLoading.setVisibility(View.GONE);
		holder.rightLoading.setVisibility(View.GONE);
	}
	/**
	 * 功能描述:绑定聊天项
	 * @param data
	 * @param position
	 * @param handler
	 * @param view
	 * @param holder
	 * @param doctorUrl
	 */
	public static void bindChatItem(List<ContentBean> data, final int position, Handler handler,
			View view, ChatItemHolder holder, String doctorUrl) {
		// position indexes data directly, so it must be within the list's bounds.
		ContentBean contentBean = data.get((position));// 获取该条目中的信息

		// 隐藏聊天聊天条目
		hideChatItemViews(holder);
		
		// Doctor replies go to the left side; every other item is bound as a patient question on
		// the right.
		if (contentBean.isExtra_doctor_reply()) { //是否是 医生回复的
			bindReply(holder, contentBean, handler, view, position, doctorUrl);
		} else {
			bindQuestion(holder, contentBean, handler, view, position);
		}
	}
	

}
