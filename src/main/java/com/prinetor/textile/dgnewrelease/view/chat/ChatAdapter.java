/*
 * Feeds a ListView with chat Messages, one row per entry in mDatas. A list passed to the
 * constructor or to updataList is reversed in place, so the caller's list is reordered too, while
 * addMsgToList and addMsgFromReceiptToList append to the end. getItemViewType maps a message's
 * content type and direction to one of six layouts. getView inflates that layout once per recycled
 * row, caches its child views in a ViewHolder, and on every bind fills in the time header, avatar
 * and text.
 */
package com.prinetor.textile.dgnewrelease.view.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.prinetor.textile.R;
import com.prinetor.textile.common.http.GlideManager;
import com.prinetor.textile.dgnewrelease.utils.TimeFormat;
import com.prinetor.textile.dgnewrelease.utils.keyboard.utils.SimpleCommonUtils;

import java.util.Collections;
import java.util.List;

public class ChatAdapter extends BaseAdapter {

	private Context context;
	private List<Message> mDatas;
	/**
	 * The six row kinds are sent or received crossed with text, image and voice, and their values
	 * 0 to 5 stay below getViewTypeCount.
	 */
	private static final int TYPE_SEND_TEXT = 0;
	private static final int TYPE_RECEIVE_TEXT = 1;
	private static final int TYPE_SEND_IMAGE = 2;
	private static final int TYPE_RECEIVE_IMAGE = 3;
	private static final int TYPE_SEND_VOCIE = 4;
	private static final int TYPE_RECEIVE_VOCIE = 5;

	public ChatAdapter(Context context, List<Message> messList) {
		this.context = context;
		this.mDatas = messList;

		reverse(messList);
	}

	/**
	 * 反转消息顺序
	 */
	private void reverse(List<Message> msgList) {
		if (msgList == null || msgList.isEmpty()) {
			return;
		}

		// Collections.reverse reorders the given list itself and does not return a copy.
		Collections.reverse(msgList);
	}

	@Override
	public int getViewTypeCount() {
		// Must equal the number of TYPE_ constants, because the ListView recycles rows separately
		// for each type id.
		return 6;
	}

	@Override
	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public int getItemViewType(int position) {
		Message msg = mDatas.get(position);
		ContentType type = msg.getContentType();
		switch (type) {
		case text:
			return msg.getDirect() == MessageDirect.send ? TYPE_SEND_TEXT : TYPE_RECEIVE_TEXT;
		case image:
			return msg.getDirect() == MessageDirect.send ? TYPE_SEND_IMAGE : TYPE_RECEIVE_IMAGE;
		case voice:
			return msg.getDirect() == MessageDirect.send ? TYPE_SEND_VOCIE : TYPE_RECEIVE_VOCIE;
		default:
			// Content types other than text, image and voice fall back to the text layouts for
			// their direction.
			return msg.getDirect() == MessageDirect.send ? TYPE_SEND_TEXT : TYPE_RECEIVE_TEXT;
		}

	}

	@Override
	public Message getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so an id does not follow its message after a reversal or
		// an insert.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Message message = mDatas.get(position);
		final UserInfo fromUser = message.getFromUser();

		ViewHolder holder;

		// A recycled convertView comes from a row of the same view type, so the holder in its tag
		// matches this layout.
		if (convertView == null) {
			int type = getItemViewType(position);
			switch (type) {
			case TYPE_SEND_TEXT:
				convertView = LayoutInflater.from(context).inflate(R.layout.item_layout_chat_text_send, null);
				holder = new ViewHolder(convertView, ContentType.text);
				break;
			case TYPE_RECEIVE_TEXT:
				convertView = LayoutInflater.from(context).inflate(R.layout.item_layout_chat_text_receive, null);
				holder = new ViewHolder(convertView, ContentType.text);
				break;
			case TYPE_SEND_IMAGE:
				convertView = LayoutInflater.from(context).inflate(R.layout.item_layout_chat_image_send, null);
				holder = new ViewHolder(convertView, ContentType.image);
				break;
			case TYPE_RECEIVE_IMAGE:
				convertView = LayoutInflater.from(context).inflate(R.layout.item_layout_chat_image_receive, null);
				holder = new ViewHolder(convertView, ContentType.image);
				break;
			case TYPE_SEND_VOCIE:
				convertView = LayoutInflater.from(context).inflate(R.layout.item_layout_chat_voice_send, null);
				holder = new ViewHolder(convertView, ContentType.voice);
				break;
			case TYPE_RECEIVE_VOCIE:
				convertView = LayoutInflater.from(context).inflate(R.layout.item_layout_chat_voice_receive, null);
				holder = new ViewHolder(convertView, ContentType.voice);
				break;
			default:
				holder = null;
				break;
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// time
		long time = message.getCreateTime();
		if (time > 0) {
			// A time header is always shown on the first row and on every 18th row (positions 0,
			// 18, 36 …), whatever the gap since the previous message.
			if (position == 0 || position % 18 == 0) {
				TimeFormat timeFormat = new TimeFormat(context, time);
				holder.tvTime.setVisibility(View.VISIBLE);
				holder.tvTime.setText(timeFormat.getDetailTime());
			} else {

				// 与上条消息发送时间差大于五分钟，时间项可见
				if (time - (mDatas.get(position - 1).getCreateTime()) > 5 * 60 * 1000) {// 大于五分钟
					TimeFormat timeFormat = new TimeFormat(context, time);
					holder.tvTime.setVisibility(View.VISIBLE);
					holder.tvTime.setText(timeFormat.getDetailTime());
				} else {
					holder.tvTime.setVisibility(View.GONE);
				}
			}
		} else {
			holder.tvTime.setVisibility(View.GONE);
		}

		// head
		holder.ivAvatar.setImageDrawable(null);
		holder.ivAvatar.setOnClickListener(null);
		if (fromUser != null) {
			String avatarFile = fromUser.getAvatar();
			if (!TextUtils.isEmpty(avatarFile)) {
				GlideManager.getInstance().loadCircle(context, avatarFile, holder.ivAvatar);
				holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
			}
		}

		// content
		switch (message.getContentType()) {
		case text:
			TextContent textContent = (TextContent) message.getContent();
			// The text is handed to SimpleCommonUtils.spannableEmoticonFilter together with the
			// TextView rather than being set on it directly.
			SimpleCommonUtils.spannableEmoticonFilter(holder.tvText, textContent.getText());
			break;

		default:
			// Image and voice holders never look up tvText, so it stays null for them and is
			// cleared only when it exists.
			if (holder.tvText != null) {
				holder.tvText.setText("");
			}
			break;
		}

		return convertView;
	}

	public static class ViewHolder {
		public TextView tvTime;
		public ImageView ivAvatar;
		public ImageView ivLoading;
		public ImageView ivFailure;
		public TextView tvReceipt;
		public TextView tvProgress;

		public TextView tvText;
		public ImageView ivPictrue;
		public ImageView ivVoice;
		public TextView tvVoiceLenght;

		/**
		 * The time, status and avatar views are looked up for every layout, but only the content
		 * views for the given type are filled; the rest stay null.
		 */
		public ViewHolder(View v, ContentType type) {
			tvTime = (TextView) v.findViewById(R.id.tv_time);
			ivLoading = (ImageView) v.findViewById(R.id.iv_loading);
			ivFailure = (ImageView) v.findViewById(R.id.iv_failure);
			tvReceipt = (TextView) v.findViewById(R.id.tv_receipt);
			ivAvatar = (ImageView) v.findViewById(R.id.iv_avatar);

			// === 内容项设置
			switch (type) {
			case text:
				tvText = (TextView) v.findViewById(R.id.tv_text);
				break;
			case image:
				ivPictrue = (ImageView) v.findViewById(R.id.iv_picture);
				tvProgress = (TextView) v.findViewById(R.id.tv_progress);
				break;
			case voice:
				ivVoice = (ImageView) v.findViewById(R.id.iv_voice);
				tvVoiceLenght = (TextView) v.findViewById(R.id.tv_voice_length);
				break;
			default:
				break;
			}
		}
	}

	public void addMsgFromReceiptToList(Message message) {
		mDatas.add(message);
		// The row list is refreshed only when the send-complete callback fires, and it is
		// refreshed whatever the status.
		message.setOnSendCompleteCallback(new BasicCallback() {
			@Override
			public void gotResult(int status, String desc) {
				if (status == 0) {
					notifyDataSetChanged();
				} else {
					notifyDataSetChanged();
				}
			}
		});
	}

	public void updataList(List<Message> messList) {
		// The new list replaces the old reference and is then reversed in place before the
		// refresh.
		mDatas = messList;
		reverse(mDatas);
		notifyDataSetChanged();
	}

	public void addMsgToList(Message message) {
		// The new message goes to the end of the current list, and the ListView is refreshed
		// straight away.
		mDatas.add(message);
		notifyDataSetChanged();
	}
}
