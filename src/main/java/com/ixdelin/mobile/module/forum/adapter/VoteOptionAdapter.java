/*
 * Shows a post's vote options in a RecyclerView, either as image cards or as text rows with a
 * progress bar; displayMode chooses the form once for every row. The constructor adds up all
 * option vote counts into totalVotes, which the progress bars use as their maximum. On bind, the
 * post's getVoteVisible value (1, 2 or 3) and its isVote flag decide which checkboxes, counts,
 * backgrounds and bars appear. Tapping a row toggles the option's select flag and adds it to or
 * removes it from selectedOptions, up to post.getSelectNumber, and getSelectedOptions gives that
 * list to the caller.
 */
package com.ixdelin.mobile.module.forum.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.ixdelin.mobile.module.common.utils.ImageUrlUtil;
import com.ixdelin.mobile.module.common.utils.DebugLogger;
import com.ixdelin.mobile.module.forum.R;
import com.ixdelin.mobile.module.forum.models.Option;
import com.ixdelin.mobile.module.forum.models.Post;
import com.ixdelin.mobile.module.forum.widget.NumberProgressBar;

import java.util.ArrayList;
import java.util.List;

public class VoteOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private Post post;
    /**
     * Selection is tracked both in each Option's flag and in this list, and the click handlers
     * keep the two in step; the constructor does not add options whose flag is already set.
     */
    private List<Option> selectedOptions = new ArrayList<>();
    /**
     * A value of 2 gives image rows and 1 gives text rows in onCreateViewHolder.
     */
    private int displayMode;
    /**
     * Half the screen width in pixels, used for both sides of each option image; a 1080-pixel
     * display gives 540.
     */
    public int itemSize;
    /**
     * The sum of the non-null vote counts, each a string parsed with Integer.parseInt, which
     * throws NumberFormatException on non-numeric text; counts "3", null and "5" give 8.
     */
    int totalVotes = 0;

    public VoteOptionAdapter(Context context, Post post, int displayMode) {
        this.context = context;
        this.post = post;
        for (Option option : this.post.getOptions()) {
            if (option.getVoteCount() != null)
                totalVotes += Integer.parseInt(option.getVoteCount());
        }

        this.displayMode = displayMode;
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // The width is read once at construction, so a later rotation does not change itemSize.
        int width = wm.getDefaultDisplay().getWidth();
        itemSize = width / 2;
    }

    @Override
    public int getItemCount() {
        return post.getOptions().size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // The holder type follows displayMode, so a given adapter only ever runs one of the two
        // branches.
        if (viewHolder instanceof ImageVoteViewHolder) {
            final Option option = post.getOptions().get(position);
            ImageVoteViewHolder holder = (ImageVoteViewHolder) viewHolder;
            holder.titleView.setText(option.getContent());
            // The cast requires the image's parent in the layout to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
            layoutParam.width = itemSize;
            layoutParam.height = itemSize;
            holder.imageView.setLayoutParams(layoutParam);
            Picasso.with(context).load(ImageUrlUtil.buildImageUrl(context, option.getImg(), -1, 0)).error(R.drawable.def_item_details).placeholder(R.drawable.def_item_details).into(holder.imageView);
            // With value 3, the count and the background are hidden, and the checkbox hides once
            // the user has voted.
            if (post.getVoteVisible() == 3) {//投票后不可见
                if (post.isVote()) {
                    holder.checkBox.setVisibility(View.GONE);
                }
                holder.countView.setVisibility(View.GONE);
                holder.viewBg.setVisibility(View.GONE);
            } else if (post.getVoteVisible() == 2){//投票人可见
                if (post.isVote()) {
                    holder.checkBox.setVisibility(View.GONE);
                    holder.viewBg.setVisibility(View.VISIBLE);
                    holder.countView.setText(option.getVoteCount() + "票");
                }else{
                    holder.viewBg.setVisibility(View.GONE);
                }
            } else if (post.getVoteVisible() == 1){//都可见
                holder.countView.setText(option.getVoteCount() + "票");
                holder.viewBg.setVisibility(View.VISIBLE);
                if (post.isVote()) {
                    holder.checkBox.setVisibility(View.GONE);
                }
            }
            // The checkbox mirrors option.isSelect and is not clickable itself, so taps reach the
            // row's listener.
            holder.checkBox.setChecked(option.isSelect());
            holder.checkBox.setClickable(false);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new pick is refused once selectedOptions already holds getSelectNumber
                    // entries, while deselecting always goes through; with a limit of 2 and two
                    // options chosen, tapping a third shows the message and tapping a chosen one
                    // clears it.
                    if (selectedOptions.size() >= post.getSelectNumber() && !option.isSelect()) {
                        DebugLogger.showMessage(context, String.format(context.getString(R.string.forum_activity_vote_select_most_select), post.getSelectNumber()));
                    } else {
                        // The flag flips first and notifyItemChanged rebinds the row to refresh
                        // the checkbox; the list update below reads the new flag.
                        option.setIsSelect(!option.isSelect());
                        notifyItemChanged(position);

                        if (option.isSelect()) {
                            selectedOptions.add(option);
                        } else {
                            selectedOptions.remove(option);
                            notifyItemChanged(position);
                        }
                    }
                }
            });
        } else if (viewHolder instanceof CheckVoteViewHolder) {
            final Option option = post.getOptions().get(position);
            final CheckVoteViewHolder holder = (CheckVoteViewHolder) viewHolder;
            if (post.getVoteVisible() == 3) {//投票后不可见
                if (post.isVote()) {
                    holder.checkBox.setVisibility(View.GONE);
                }
            } else if (post.getVoteVisible() == 2){//投票人可见
                if (post.isVote()) {
                    holder.checkBox.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.VISIBLE);
                    // The bar's maximum is the total over all options and its progress is this
                    // option's count, so the bar shows, for example, 3 against a total of 8.
                    holder.progressBar.setMax(totalVotes);
                    holder.progressBar.setSuffix("票");
                    // A null count draws as 0, as the constructor skips it in the total.
                    holder.progressBar.setProgress(option.getVoteCount() == null ? 0 : Integer.parseInt(option.getVoteCount()));
                }
            } else if (post.getVoteVisible() == 1){//都可见
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.progressBar.setMax(totalVotes);
                holder.progressBar.setSuffix("票");
                // The same null-as-zero rule as above applies; with value 1, the bar shows whether
                // or not the user has voted.
                holder.progressBar.setProgress(option.getVoteCount() == null ? 0 : Integer.parseInt(option.getVoteCount()));
                if (post.isVote()) {
                    holder.checkBox.setVisibility(View.GONE);
                }
            }
            holder.titleView.setText(option.getContent());

            holder.checkBox.setChecked(option.isSelect());
            holder.checkBox.setClickable(false);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same limit rule as for image rows: new picks stop at getSelectNumber,
                    // and deselecting always succeeds.
                    if (selectedOptions.size() >= post.getSelectNumber() && !option.isSelect()) {
                        DebugLogger.showMessage(context, String.format(context.getString(R.string.forum_activity_vote_select_most_select), post.getSelectNumber()));
                    } else {
                        option.setIsSelect(!option.isSelect());
                        notifyItemChanged(position);

                        if (option.isSelect()) {
                            selectedOptions.add(option);
                        } else {
                            selectedOptions.remove(option);
                            notifyItemChanged(position);
                        }
                    }
                }
            });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        RecyclerView.ViewHolder holder = null;
        // The layout comes from displayMode rather than viewType, so every row in one adapter has
        // the same form.
        if (displayMode == 2) {//图片投票
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mforum_item_vote_img, parent, false);
            holder = new ImageVoteViewHolder(view);
        } else if (displayMode == 1) {//文字投票
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mforum_item_vote_check, parent, false);
            holder = new CheckVoteViewHolder(view);
        }
        view.setTag(holder);
        return holder;
    }

    /**
     * Returns the live list rather than a copy, so the caller sees later toggles.
     */
    public List<Option> getSelectedOptions() {
        return selectedOptions;
    }

    /**
     * Text option row holding the title, a checkbox that is not clickable, and a NumberProgressBar
     * for the counts.
     */
    private static class CheckVoteViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private CheckBox checkBox;
        private NumberProgressBar progressBar;

        public CheckVoteViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.vote_title);
            checkBox = (CheckBox) itemView.findViewById(R.id.vote_checkbox);
            progressBar = (NumberProgressBar) itemView.findViewById(R.id.vote_progress);
        }
    }

    /**
     * Image option row with a square image sized by itemSize, a count label, a background view,
     * the title and a checkbox that is not clickable.
     */
    private static class ImageVoteViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView countView;
        private TextView titleView;
        private CheckBox checkBox;
        private View viewBg;

        public ImageVoteViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.vote_img);
            countView = (TextView) itemView.findViewById(R.id.vote_count);
            titleView = (TextView) itemView.findViewById(R.id.vote_title);
            checkBox = (CheckBox) itemView.findViewById(R.id.img_checkbox);
            viewBg = itemView.findViewById(R.id.view_bg);
        }
    }
}
