/*
 * Lists Conversations as name-and-avatar rows built from item_contact, reusing rows through a
 * ViewHolder kept in each row's tag. A group conversation shows its title and a fixed group icon.
 * Any other conversation reads its target UserInfo for the display name and decodes that user's
 * avatar file from disk, falling back to a default header image.
 */
package com.prinetor.textile.dgnewrelease.view.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;

import com.prinetor.textile.R;

import java.util.List;

public class ForwardMsgAdapter extends BaseAdapter {
    private List<Conversation> mConvList;
    private Context mContext;

    public ForwardMsgAdapter(Context context, List<Conversation> convList) {
        this.mContext = context;
        // The list is kept by reference, so later changes the caller makes to it appear after the
        // adapter is notified.
        this.mConvList = convList;
    }

    @Override
    public int getCount() {
        return mConvList.size();
    }

    @Override
    public Object getItem(int position) {
        return mConvList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up only when a row is inflated; recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_contact, null);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.avatar = (ImageView) convertView.findViewById(R.id.head_icon_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Conversation conv = mConvList.get(position);
        if (conv.getType() == ConversationType.group) {
            holder.name.setText(conv.getTitle());
            holder.avatar.setImageResource(R.drawable.group);
        } else {
            // Every conversation that is not a group is treated as one whose target info is a
            // UserInfo.
            UserInfo userInfo = (UserInfo) conv.getTargetInfo();
            holder.name.setText(userInfo.getDisplayName());
            if (userInfo.getAvatarFile() != null) {
                // The file is decoded on every bind, and decodeFile returns null for a file it
                // cannot read, which leaves the avatar empty.
                Bitmap bitmap = BitmapFactory.decodeFile(userInfo.getAvatarFile().getAbsolutePath());
                holder.avatar.setImageBitmap(bitmap);
            } else {
                // Used when the user has no local avatar file.
                holder.avatar.setImageResource(R.mipmap.def_header);
            }
        }
        return convertView;
    }

    /**
     * Caches the name and avatar views of one row so that a bind does not search the layout again.
     */
    private static class ViewHolder {
        TextView name;
        ImageView avatar;
    }
}
