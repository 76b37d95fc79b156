/*
 * Full-screen tag picker dialog that lists product tags, lets the user toggle any number of them,
 * and tells a listener when OK is pressed. Selections are stored as flags on the ProductTag
 * objects in the list passed in, so a caller holding that list reads the choices after onConfirm.
 * When the list is null or empty, tags are fetched asynchronously into the same list, sorted by
 * name key, and the tag matching selectedTagName is marked. Showing and every dismiss path run
 * slide-in or slide-out animations on the content layout.
 */
package com.ixdelin.mobile.module.product.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdelin.mobile.module.common.models.MaxResponse;
import com.ixdelin.mobile.module.common.sort.SortKeyUtil;
import com.ixdelin.mobile.module.common.widget.FullScreenDialog;
import com.ixdelin.mobile.module.product.R;
import com.ixdelin.mobile.module.product.adapters.ProductTagAdapter;
import com.ixdelin.mobile.module.product.api.ProductApi;
import com.ixdelin.mobile.module.product.models.ProductTag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class TagFilterDialog {

    private Context context;
    private LinearLayout dialogLayout;
    private ProductTagAdapter adapter;
    private SideBar sideBar;
    private ListView listView;
    private TextView titleText;
    private View emptyView;
    private ArrayList<ProductTag> tags;

    private FullScreenDialog dialog;

    private OnTagConfirmListener listener;

    /**
     * Starts at 0 and is passed as the first argument of the tag request; a successful load sets
     * it to the number of tags received.
     */
    private int tagCount;
    private String selectedTagName;

    public interface OnTagConfirmListener {
        void onConfirm();
    }

    /**
     * Views and the list are built at once; listener may be null, in which case OK only closes the
     * dialog.
     */
    public TagFilterDialog(Context context,
                           ArrayList<ProductTag> tags,
                           String selectedTagName,
                           OnTagConfirmListener listener) {

        this.context = context;
        this.tags = tags;
        this.listener = listener;
        this.selectedTagName = selectedTagName;

        initDialog();
    }

    private void initDialog() {

        dialog = new FullScreenDialog(context, R.style.TagFilterDialog);
        dialog.setContentView(R.layout.mproduct_dialog_tag_filter);

        dialogLayout = (LinearLayout) dialog.findViewById(R.id.tag_dialog_layout);
        View left = dialog.findViewById(R.id.tag_leftside);
        ImageView backImageView = (ImageView) dialog.findViewById(R.id.product_toolbar_back);
        TextView toolbarText = (TextView) dialog.findViewById(R.id.product_toolbar_title);
        toolbarText.setText(R.string.dialog_product_toolbar);
        listView = (ListView) dialog.findViewById(R.id.tag_listview);
        sideBar = (SideBar) dialog.findViewById(R.id.tag_sideBar);
        Button reset = (Button) dialog.findViewById(R.id.tag_reset);
        Button ok = (Button) dialog.findViewById(R.id.tag_ok);

        titleText = (TextView) dialog.findViewById(R.id.tag_dialogtext);
        emptyView = dialog.findViewById(R.id.tag_empty);

        // Clears every flag but leaves the dialog open and does not notify the listener.
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (ProductTag tag : tags) {
                    tag.setSelected(false);
                }
                adapter.notifyDataSetChanged();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
                dismissDialog();
            }
        });

        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        // Any touch on the left strip, including the first press, closes the dialog; returning
        // false leaves the event unconsumed.
        left.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismissDialog();
                return false;
            }
        });

        dialog.setCanceledOnTouchOutside(true);

        initList();
    }

    private void initList() {

        // A null list is replaced by a new one so the loader and the adapter share a single
        // instance.
        if (tags == null) {
            tags = new ArrayList<>();
        }
        // loadTags is called before the adapter exists at the lines below, while its success path
        // uses the adapter, so this order depends on the callback arriving after initList returns.
        if (tags.isEmpty()) {
            loadTags();
        }
        sideBar.setListView(listView);
        sideBar.setTextView(titleText);
        // The side bar stays hidden unless a load succeeds, so a list supplied by the caller never
        // shows it.
        sideBar.setVisibility(View.GONE);
        adapter = new ProductTagAdapter(context, tags);
        listView.setDivider(new ColorDrawable(Color.GRAY));
        listView.setDividerHeight(1);
        // The blank header shifts every row position by one, which the item click handler
        // subtracts again.
        listView.addHeaderView(new View(context));
        listView.setAdapter(adapter);
        // The empty view shows while the list has no rows, such as during loading or after a
        // failed or empty load.
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Example: tapping the first tag gives position 1 with one header, so pos is 0.
                int pos = position - listView.getHeaderViewsCount();
                ProductTag tag = tags.get(pos);
                if (tag.isSelected()) {
                    tag.setSelected(false);
                } else {
                    tag.setSelected(true);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Shared by OK, the back icon and the left strip; the slide-out animation is started after
     * dismiss is requested.
     */
    private void dismissDialog() {
        dialog.dismiss();
        dialogLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.dialog_right_out));
    }

    /**
     * On a non-empty result, the list's contents are replaced, sorted and marked. An empty result
     * or a failure hides the side bar and leaves the list as it was.
     */
    private void loadTags() {

        ProductApi.getInstance()
                .getProductTags(tagCount, 10000, new ProductApi.Callback<MaxResponse<ProductTag>>() {
                    @Override
                    public void onSuccess(MaxResponse<ProductTag> productTagMaxResponse) {
                        if (productTagMaxResponse.getResults() != null && productTagMaxResponse.getResults().size() > 0) {
                            tags.clear();
                            tags.addAll(productTagMaxResponse.getResults());
                            tagCount = tags.size();

                            sideBar.setVisibility(View.VISIBLE);

                            Collections.sort(tags, new TagNameComparator());

                            //检查选中
                            if (!TextUtils.isEmpty(selectedTagName)) {
                                for (ProductTag tag : tags) {
                                    if (tag.getName().equals(selectedTagName)) {
                                        tag.setSelected(true);
                                        break;
                                    }
                                }
                            }

                            adapter.notifyDataSetChanged();
                        } else {
                            sideBar.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        sideBar.setVisibility(View.GONE);
                    }
                });
    }

    public void show() {

        dialog.show();
        dialogLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.dialog_right_in));
    }

    //标签按名称排序，空名称和非字母开头的排在前面
    class TagNameComparator implements Comparator {

        /**
         * Yields three groups: tags with no sort key, then keys whose first character is not A–Z,
         * then letter keys in string order. Two non-letter keys compare as 0, and Collections.sort
         * is stable, so they keep their fetched order. Example: keys "B", "#1", "", "A" sort as
         * "", "#1", "A", "B".
         */
        @Override
        public int compare(Object o1, Object o2) {

            int diff = 0;

            ProductTag tag1 = (ProductTag) o1;
            ProductTag tag2 = (ProductTag) o2;

            String sortKey1 = "";
            String sortKey2 = "";
            if (tag1 != null && tag1.getName() != null && tag1.getName().length() >= 1) {
                // The key is uppercased so that keys starting with lower-case letters also fall in
                // the A–Z group.
                sortKey1 = SortKeyUtil.getSortKey(tag1.getName()).toUpperCase();
            }
            if (tag2 != null && tag2.getName() != null && tag2.getName().length() >= 1) {
                sortKey2 = SortKeyUtil.getSortKey(tag2.getName()).toUpperCase();
            }

            if (TextUtils.isEmpty(sortKey1) && TextUtils.isEmpty(sortKey2)) {
                diff = 0;
            } else if (TextUtils.isEmpty(sortKey1)) {
                diff = -1;
            } else if (TextUtils.isEmpty(sortKey2)) {
                diff = 1;
            } else {
                char a = sortKey1.charAt(0);
                char b = sortKey2.charAt(0);

                if (a >= 'A' && a <= 'Z') {
                    if (!(b >= 'A' && b <= 'Z')) {
                        diff = 1;
                    } else {
                        diff = sortKey1.compareTo(sortKey2);//都是字母开头时按字符串大小排序
                    }
                } else {
                    if (b >= 'A' && b <= 'Z') {
                        diff = -1;
                    }
                }
            }

            return diff;

        }
    }
}
