/*
 * Supplies FAQ rows to an ArrayAdapter-backed list. Each row shows a 1-based index, the question
 * from getMessage1 and the answer from getMessage2 rendered as HTML. The constructor's list goes
 * to ArrayAdapter and is also kept in faqList, which getView reads directly.
 */
package com.mobile.rkwallet.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mobile.rkwallet.R;
import com.mobile.rkwallet.model.FaqModel;

import java.util.ArrayList;

public class FaqAdapter extends ArrayAdapter<FaqModel> {
    public ArrayList<FaqModel> faqList;
    public int layoutResource;
    public Context context;

    public FaqAdapter(Context context, int layoutResource, ArrayList<FaqModel> objects) {
        super(context, layoutResource, objects);
        this.context = context;
        this.faqList = objects;
        this.layoutResource = layoutResource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FaqModel p = faqList.get(position);
        // The row is inflated with no parent, so the layout's root params are not resolved against
        // the list.
        View view = LayoutInflater.from(context).inflate(layoutResource,null);
        TextView txtpos = view.findViewById(R.id.tvPosition);
        // Positions start at 0, so the first row shows "1", the second "2", and so on.
        txtpos.setText(Integer.toString(position+1));
        TextView txtq = view.findViewById(R.id.txtQ);
        txtq.setText(p.getMessage1());
        TextView txta = view.findViewById(R.id.txtA);
        // fromHtml turns markup in the answer, such as bold or line breaks, into styled text.
        txta.setText(Html.fromHtml(p.getMessage2()));

        return view;
    }
}
