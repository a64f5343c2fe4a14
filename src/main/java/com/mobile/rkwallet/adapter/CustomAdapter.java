/*
 * Renders a spinner's rows from two parallel arrays: position i shows names[i] as text and
 * images[i] as a left drawable. The closed spinner and its dropdown go through the same builder,
 * so both look alike. images must hold at least as many entries as names.
 */
package com.mobile.rkwallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mobile.rkwallet.R;

/**
 * Spinner adapter: each row is layoutRes (root TextView spinnerTarget) showing a name, with its
 * image (when not 0) on the left.
 */
public class CustomAdapter extends ArrayAdapter<String> {
    private int layoutRes;
    private String[] names;
    private Integer[] images;
    private LayoutInflater inflater;

    public CustomAdapter(Context context, int layoutRes, String[] names, Integer[] images) {
        super(context, layoutRes, names);
        this.layoutRes = layoutRes;
        this.names = names;
        this.images = images;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    private View getCustomView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is and only its text and drawable are reset, so each call
        // must set both of them.
        View row = convertView != null ? convertView : inflater.inflate(layoutRes, parent, false);
        TextView label = row.findViewById(R.id.spinnerTarget);
        label.setText(names[position]);
        // A value of 0 clears the left drawable, which is how a row without an image is shown.
        label.setCompoundDrawablesWithIntrinsicBounds(images[position], 0, 0, 0);
        return row;
    }
}
