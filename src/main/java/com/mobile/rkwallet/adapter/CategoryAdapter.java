/*
 * Binds a list of CategoryModel entries to RecyclerView rows inflated from row_category. Each row
 * gets the category name and description in two text views and an image loaded through Glide. The
 * adapter keeps the same list reference it was given, so changes to that list reach the screen
 * only after its owner notifies the adapter.
 */
package com.mobile.rkwallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mobile.rkwallet.R;
import com.mobile.rkwallet.model.CategoryModel;

import java.util.List;

/**
 * Shopping categories: name, description and image.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CustomViewHolder> {
    private Context mContext;
    private List<CategoryModel> categoryList;

    public CategoryAdapter(Context context, List<CategoryModel> categoryList) {
        this.mContext = context;
        this.categoryList = categoryList;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params resolve against it.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_category, viewGroup, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        CategoryModel model = categoryList.get(position);
        holder.tv_itemname.setText(model.getShopping_category());
        holder.tv_description.setText(model.getShopping_desc());
        // The image value is joined straight onto the fixed host prefix with no separator added,
        // and Glide is tied to the adapter's context rather than to the row view.
        Glide.with(mContext).load("https://admin.shopportal.example/Admin" + model.getShopping_image()).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_itemname, tv_description;
        private ImageView image;

        public CustomViewHolder(View view) {
            super(view);
            tv_itemname = view.findViewById(R.id.tv_itemname);
            tv_description = view.findViewById(R.id.tv_description);
            image = view.findViewById(R.id.image);
        }
    }
}
