/*
 * Fills a ListView with MyZan entries. Each row shows the liking user's avatar and nickname, a
 * formatted time, fixed message text, the post title and the board title. getView reuses rows
 * through a MyZanViewHolder kept in the view tag, then binds the entry at the position. Tapping
 * the avatar or name sends an implicit intent that carries the user's fields as JSON, unless that
 * user is the logged-in one. The logged-in id is read once in the constructor, so an existing
 * adapter does not see a later change of user.
 */
package com.ixdelin.mobile.module.forum.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.ixdelin.mobile.module.common.utils.AvatarTransformation;
import com.ixdelin.mobile.module.common.utils.ImageUrlUtil;
import com.ixdelin.mobile.module.common.utils.DebugLogger;
import com.ixdelin.mobile.module.common.utils.UserManager;
import com.ixdelin.mobile.module.forum.R;
import com.ixdelin.mobile.module.forum.models.MyZan;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class MyZanAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<MyZan> zans;
    /**
     * One formatter per adapter, with pattern yyyy-MM-dd HH:mm in the default locale and time
     * zone; it is used only from getView.
     */
    private SimpleDateFormat dateFormat;

    /**
     * Captured at construction; when it is empty or null, the profile tap does nothing.
     */
    private String currentUserId;

    public MyZanAdapter(Context context, ArrayList<MyZan> zans) {
        this.context = context;
        this.zans = zans;
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        this.currentUserId = UserManager.getInstance().getUserId(this.context);
    }

    @Override
    public int getCount() {
        return zans.size();
    }

    @Override
    public Object getItem(int position) {
        return zans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyZanViewHolder holder;
        // A null convertView means there is no row to recycle, so the row is inflated and its
        // children are cached in a holder set as the tag; otherwise the tag already holds the
        // holder from an earlier inflation.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mforum_item_my_message, parent, false);
            holder = new MyZanViewHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.my_message_user_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.my_message_user_name);
            holder.timeView = (TextView) convertView.findViewById(R.id.my_message_post_time);
            holder.contentView = (TextView) convertView.findViewById(R.id.my_message_content);
            holder.textView = (TextView) convertView.findViewById(R.id.my_message_text);
            holder.boardView = (TextView) convertView.findViewById(R.id.my_message_board);
            holder.commentNoView = (TextView) convertView.findViewById(R.id.my_message_comment_no);
            convertView.setTag(holder);
        }else{
            holder = (MyZanViewHolder) convertView.getTag();
        }

        final MyZan zan = zans.get(position);
        // Requests the avatar at 45 by 45 and rounds it with AvatarTransformation; the same
        // drawable covers both loading and failure.
        Picasso.with(context).load(ImageUrlUtil.buildImageUrl(context, zan.getUser().getIcon(), 45, 45))
                .placeholder(R.drawable.ic_timeline_head).error(R.drawable.ic_timeline_head).transform(new AvatarTransformation()).into(holder.iconView);
        holder.nameView.setText(zan.getUser().getNickname());
        // One listener instance serves both the name and the avatar; it is rebuilt on each bind so
        // it captures the current zan.
        View.OnClickListener goUserListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens when no user is logged in or when the tapped user is the
                // logged-in one; for example, currentUserId "" leads to no action.
                if(!TextUtils.isEmpty(currentUserId) && !currentUserId.equals(zan.getUser().getId())) {
                    // When the im integer resource is 1001 or more, only a message is shown and no
                    // intent is sent.
                    if(context.getResources().getInteger(R.integer.im) >= 1001){
                        DebugLogger.showMessage(context, R.string.fragment_circle_no_im_module);
                    }else {
                        try {
                            Intent intent = new Intent();
                            intent.setAction("ixdelin.action.goto");
                            // The data URI is the app_id string followed by ://module.im.userinfo;
                            // together with the custom action, it lets intent filters decide which
                            // activity handles it.
                            intent.setData(Uri.parse(context.getString(R.string.app_id).concat("://module.im.userinfo")));
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("id", zan.getUser().getId());
                            jsonObject.put("background", zan.getUser().getBackground());
                            jsonObject.put("icon", zan.getUser().getIcon());
                            jsonObject.put("nickName", zan.getUser().getTrueNickName());
                            jsonObject.put("signature", zan.getUser().getSignature());
                            jsonObject.put("remarkName", zan.getUser().getRemarkname());
                            // The user's fields travel as one JSON string under member_gson;
                            // nickName comes from getTrueNickName, while the row displays
                            // getNickname.
                            intent.putExtra("member_gson", jsonObject.toString());
                            context.startActivity(intent);
                        } catch (Exception e) {
                            DebugLogger.showMessage(context, R.string.fragment_circle_no_im_module);
                        }
                    }
                }
            }
        };
        holder.nameView.setOnClickListener(goUserListener);
        holder.iconView.setOnClickListener(goUserListener);
        // new Date treats zan.getTime() as milliseconds since the epoch.
        holder.timeView.setText(dateFormat.format(new Date(zan.getTime())));
        holder.contentView.setText(context.getString(R.string.activity_my_message_zan_content));
        // The post title is appended directly after the resource text, with no separator added.
        holder.textView.setText(context.getString(R.string.activity_my_message_zan_text) + zan.getPostTitle());
        holder.boardView.setText(zan.getBoardTitle());
        // The comment count view in this layout is always hidden for these rows.
        holder.commentNoView.setVisibility(View.GONE);

        return convertView;
    }

    static class MyZanViewHolder {
        ImageView iconView;
        TextView nameView;
        TextView timeView;
        TextView contentView;
        TextView textView;
        TextView boardView;
        TextView commentNoView;
    }
}
