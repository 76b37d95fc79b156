/*
 * Shows a list of boards in a RecyclerView, one inflated row per Board, and opens
 * BoardInfoActivity when a row is tapped. onCreateViewHolder and onBindViewHolder hand off to the
 * public createBoardViewHolder and bindViewHolder, which inflate the row and fill the cached views
 * of a BoardViewHolder. The adapter keeps the caller's list and reads it on every count and bind,
 * so the RecyclerView must be notified before changes to that list appear.
 */
package com.ixdelin.mobile.module.forum.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.ixdelin.mobile.module.common.utils.ImageUrlUtil;
import com.ixdelin.mobile.module.forum.R;
import com.ixdelin.mobile.module.forum.activities.BoardInfoActivity;
import com.ixdelin.mobile.module.forum.models.Board;

import java.util.ArrayList;

public class BoardSearchAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Held by reference, not copied; getItemCount and bindViewHolder read it directly.
     */
    private ArrayList<Board> boards;

    public BoardSearchAdapter(Context context, ArrayList<Board> boards) {
        this.context = context;
        this.boards = boards;
    }

    @Override
    public int getItemCount() {
        return boards.size();
    }

    public BoardViewHolder createBoardViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params, but attachToRoot is false because the RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.mforum_item_search_board, parent, false);
        return new BoardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever returns a BoardViewHolder.
        bindViewHolder((BoardViewHolder) holder, position);
    }

    public void bindViewHolder(BoardViewHolder holder, final int position) {
        final Board board = boards.get(position);
        // Asks ImageUrlUtil for the board picture at 50 by 50; the placeholder shows until Picasso
        // finishes loading into the possibly recycled image view.
        Picasso.with(context).load(ImageUrlUtil.buildImageUrl(context, board.getPic(), 50, 50)).placeholder(R.drawable.def_item).into(holder.imageView);
        holder.titleView.setText(board.getTitle());
        // The format string receives the follow count first and the post count second.
        holder.followView.setText(String.format(context.getString(R.string.forum_activity_search_board_follow_post_num), board.getFollowNum(), board.getPostNum()));
        holder.briefView.setText(board.getBrief());
        // The listener is set again on every bind, so a recycled row opens the board it now shows;
        // board is final so the anonymous class can capture it.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BoardInfoActivity.class);
                // Only the board id is passed, under the key intent_key_board_id, not the Board
                // object.
                intent.putExtra("intent_key_board_id", board.getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBoardViewHolder(parent, viewType);
    }

    /**
     * Looks up the four child views once per inflated row so that binds need no findViewById;
     * rootView is the whole row and serves as the click target.
     */
    public static class BoardViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView imageView;
        public TextView titleView;
        public TextView followView;
        public TextView briefView;

        public BoardViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            imageView = (ImageView) itemView.findViewById(R.id.search_board_image);
            titleView = (TextView) itemView.findViewById(R.id.search_board_title);
            followView = (TextView) itemView.findViewById(R.id.search_board_follow_post);
            briefView = (TextView) itemView.findViewById(R.id.search_board_brief);
        }

    }
}
