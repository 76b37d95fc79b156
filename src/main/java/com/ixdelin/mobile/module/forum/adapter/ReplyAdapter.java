/*
 * Fills a ListView with replies to a post. Each row shows the author, the storey number and time,
 * the content, and a nested list of replies to that reply. getView reuses rows through a
 * ViewHolder kept in the view tag, binds the reply at the position, and builds a new
 * ReplyStoreyAdapter for the nested list on every bind. The reply and more buttons pass the row
 * position to the ReplyActionListener, which is also handed to each nested adapter. The more
 * button shows only on the logged-in user's own replies, and tapping the avatar or name opens a
 * user profile through an implicit intent.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.maxleap.utils.MLUtils;
import com.ixdelin.mobile.module.common.utils.AvatarTransformation;
import com.ixdelin.mobile.module.common.utils.ImageUrlUtil;
import com.ixdelin.mobile.module.common.utils.DebugLogger;
import com.ixdelin.mobile.module.common.utils.UserManager;
import com.ixdelin.mobile.module.forum.R;
import com.ixdelin.mobile.module.forum.listener.ReplyActionListener;
import com.ixdelin.mobile.module.forum.models.Reply;

import java.text.SimpleDateFormat;
import java.util.List;

import org.json.JSONObject;

public class ReplyAdapter extends BaseAdapter {

    private Context context;
    private List<Reply> replies;
    private SimpleDateFormat dateFormat;
    /**
     * May be null; both button handlers check it before calling. The same listener is passed to
     * every ReplyStoreyAdapter.
     */
    private ReplyActionListener replyListener;

    /**
     * Read once at construction for the profile tap, while the more-button check reads the id
     * again on each bind.
     */
    private String currentUserId;

    public ReplyAdapter(Context context, List<Reply> replies, ReplyActionListener replyListener) {
        this.context = context;
        this.replies = replies;
        this.replyListener = replyListener;
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        this.currentUserId = UserManager.getInstance().getUserId(this.context);
    }

    @Override
    public int getCount() {
        return replies.size();
    }

    @Override
    public Object getItem(int position) {
        return replies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // With no view to recycle, the row is inflated and its nine children are cached in a
        // ViewHolder stored as the tag; recycled rows reuse that holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mforum_item_post_reply, parent, false);
            holder = new ViewHolder();
            holder.avatarView = (ImageView) convertView.findViewById(R.id.reply_user_avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.reply_user_name);
            holder.ownerView = (TextView) convertView.findViewById(R.id.is_owner_tv);
            holder.replyButton = (Button) convertView.findViewById(R.id.reply_btn);
            holder.moreButton = (Button) convertView.findViewById(R.id.more_options);
            holder.infoView = (TextView) convertView.findViewById(R.id.reply_user_info);
            holder.contentView = (TextView) convertView.findViewById(R.id.reply_content);
            holder.replyListView = (ListView) convertView.findViewById(R.id.reply_list_view);
            holder.showMoreView = (TextView) convertView.findViewById(R.id.show_more_forward);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Reply reply = replies.get(position);

        // Rebuilt on each bind to capture this row's reply, and shared by the avatar and the name.
        View.OnClickListener goUserListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No profile opens for a logged-out user or when the reply is the user's own.
                if(!TextUtils.isEmpty(currentUserId) && !currentUserId.equals(reply.getUser().getId())) {
                    // At 1001 or more for the im integer resource, only a message is shown and no
                    // intent is sent.
                    if(context.getResources().getInteger(R.integer.im) >= 1001){
                        DebugLogger.showMessage(context, R.string.search_user_toast_no_user_module);
                    }else {
                        try {
                            Intent intent = new Intent();
                            intent.setAction("ixdelin.action.goto");
                            intent.setData(Uri.parse(context.getString(R.string.app_id).concat("://module.im.userinfo")));
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("id", reply.getUser().getId());
                            jsonObject.put("background", reply.getUser().getBackground());
                            jsonObject.put("icon", reply.getUser().getIcon());
                            jsonObject.put("nickName", reply.getUser().getTrueNickName());
                            jsonObject.put("signature", reply.getUser().getSignature());
                            jsonObject.put("remarkName", reply.getUser().getRemarkname());
                            // The author's fields go as a JSON string under member_gson; nickName
                            // uses getTrueNickName, whereas the row shows getNickname.
                            intent.putExtra("member_gson", jsonObject.toString());
                            context.startActivity(intent);
                        } catch (Exception e) {
                            DebugLogger.showMessage(context, R.string.search_user_toast_no_user_module);
                        }
                    }
                }
            }
        };
        Picasso.with(context).load(ImageUrlUtil.buildImageUrl(context, reply.getUser().getIcon(), 45, 45)).transform(new AvatarTransformation())
                .error(R.drawable.def_item).placeholder(R.drawable.def_item).into(holder.avatarView);
        holder.avatarView.setOnClickListener(goUserListener);
        holder.contentView.setText(reply.getContent());
        holder.nameView.setText(reply.getUser().getNickname());
        holder.nameView.setOnClickListener(goUserListener);
        // The format receives the storey number and then the creation time; getCreatedAt is a
        // string that MLUtils.stringToDate parses before it is formatted as yyyy-MM-dd HH:mm.
        holder.infoView.setText(String.format(context.getString(R.string.activity_post_detail_level_info),
                reply.getStorey(), dateFormat.format(MLUtils.stringToDate(reply.getCreatedAt()))));

        // Visibility is set on every bind, so a recycled row does not keep the previous reply's
        // state; INVISIBLE keeps the button's space in the layout.
        String userId = UserManager.getInstance().getUserId(context);
        if (!TextUtils.isEmpty(userId) && userId.equals(reply.getUser().getId())) {
            holder.moreButton.setVisibility(View.VISIBLE);
        } else {
            holder.moreButton.setVisibility(View.INVISIBLE);
        }
        // The owner badge shows when the reply's replyUserId equals its author's id; an empty or
        // null replyUserId hides it.
        if (!TextUtils.isEmpty(reply.getReplyUserId()) && reply.getReplyUserId().equals(reply.getUser().getId())) {
            holder.ownerView.setVisibility(View.VISIBLE);
        } else {
            holder.ownerView.setVisibility(View.GONE);
        }
        // When the nested list is null, the list view is hidden but keeps its space, and the
        // show-more link is hidden.
        if (reply.getReplyStorey() != null) {
            // A fresh adapter is built on each bind and receives this row's position along with
            // the shared listener.
            final ReplyStoreyAdapter adapter = new ReplyStoreyAdapter(context, reply.getReplyStorey(), position, replyListener);
            // With more than two nested replies, the link shows the count minus two; for example,
            // 5 nested replies give the format the value 3.
            if (reply.getReplyStorey().size() > 2) {
                holder.showMoreView.setVisibility(View.VISIBLE);
                holder.showMoreView.setText(String.format(context.getString(R.string.activity_post_detail_more_forward_reply), reply.getReplyStorey().size() - 2));
                holder.showMoreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap hides the link and expands only this bind's nested adapter,
                        // which the click captures together with the holder.
                        holder.showMoreView.setVisibility(View.GONE);
                        adapter.setExpanded(true);
                    }
                });
            } else {
                holder.showMoreView.setVisibility(View.GONE);
            }
            // Setting the adapter replaces any nested adapter left by the reply that this recycled
            // row showed before.
            holder.replyListView.setAdapter(adapter);
            holder.replyListView.setVisibility(View.VISIBLE);
        } else {
            holder.replyListView.setVisibility(View.INVISIBLE);
            holder.showMoreView.setVisibility(View.GONE);
        }

        // position is captured as final, so each tap reports the row's index in replies as of bind
        // time.
        holder.replyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (replyListener != null) {
                    replyListener.onReplyClick(position);
                }
            }
        });
        // Even when the button is INVISIBLE it keeps a listener, but an invisible view does not
        // receive taps.
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (replyListener != null) {
                    replyListener.onMoreClick(position);
                }
            }
        });

        return convertView;
    }

    static class ViewHolder {
        private ImageView avatarView;
        private TextView nameView;
        private TextView ownerView;
        private TextView infoView;
        private TextView contentView;
        private Button replyButton;
        private Button moreButton;
        private ListView replyListView;
        private TextView showMoreView;
    }
}
