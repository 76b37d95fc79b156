/*
 * Binds each ProductTag to a row, reusing the recycled view when one is given. It sets the tag's
 * name and selected state on a CheckedTextView. The adapter keeps no selection state of its own: a
 * row shows whatever isSelected returns when it is bound, so a change to a tag shows after
 * notifyDataSetChanged.
 */
package com.ixdelin.mobile.module.product.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.ixdelin.mobile.module.product.R;
import com.ixdelin.mobile.module.product.models.ProductTag;

import java.util.ArrayList;

/**
 * One row a tag: its name, checked when the tag is selected.
 */
public class ProductTagAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ProductTag> tags;

    public ProductTagAdapter(Context context, ArrayList<ProductTag> tags) {
        this.context = context;
        this.tags = tags;
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mproduct_item_tag, parent, false);
        }
        ProductTag tag = tags.get(position);
        CheckedTextView nameView = (CheckedTextView) convertView.findViewById(R.id.tag_name);
        nameView.setText(tag.getName());
        // Set on every bind, so a recycled row never keeps the check state of the previous tag.
        nameView.setChecked(tag.isSelected());
        return convertView;
    }
}
