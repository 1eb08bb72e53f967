/*
 * Binds ChildObject records into RecyclerView rows that reuse the mother-list layout, showing the
 * child's name, mother, illness category, village, photo and a coloured status mark. Category and
 * village codes are turned into names through TableIllnessCategories and TableVillages on each
 * bind, and the raw code is shown when the lookup gives an empty name. Rows whose status is
 * "synced" load the photo from a URI through the shared ImageLoader and hide the edit control;
 * other rows decode a Base64 photo and keep edit visible. A row tap opens
 * HighRiskChildFollowUpListActivity and the edit control opens EditHighRiskChildActivity, each
 * with the child as an extra.
 */
package com.drarovo.mansi.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.mansi.R;
import com.drarovo.mansi.activities.EditHighRiskChildActivity;
import com.drarovo.mansi.activities.HighRiskChildFollowUpListActivity;
import com.drarovo.mansi.database.TableIllnessCategories;
import com.drarovo.mansi.database.TableVillages;
import com.drarovo.mansi.objects.ChildObject;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.Serializable;
import java.util.List;

public class ChildListAdapter extends RecyclerView.Adapter<ChildListAdapter.MyViewHolder> {

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Names follow the reused mother-list layout: tv_husband_name shows the child's mother and
         * tv_mother_type the illness category.
         */
        public TextView tv_mother_name, tv_husband_name, tv_mother_type, tv_village_name;
        public LinearLayout lin_edit;
        public ImageView iv_mother, iv_right, iv_color;
        public RelativeLayout rel_item;

        public MyViewHolder(View view) {
            super(view);
            tv_mother_name = (TextView) view.findViewById(R.id.tv_mother_name);
            tv_husband_name = (TextView) view.findViewById(R.id.tv_husband_name);
            tv_mother_type = (TextView) view.findViewById(R.id.tv_mother_type);
            tv_village_name = (TextView) view.findViewById(R.id.tv_village_name);
            lin_edit = (LinearLayout) view.findViewById(R.id.lin_edit);
            iv_mother = (ImageView) view.findViewById(R.id.iv_mother);
            iv_right = (ImageView) view.findViewById(R.id.iv_right);
            iv_color = (ImageView) view.findViewById(R.id.iv_color);
            rel_item = (RelativeLayout) view.findViewById(R.id.rel_item);
        }
    }
    /**
     * Process-wide ImageLoader singleton, configured in the constructor and used only for synced
     * rows.
     */
    ImageLoader imageLoader;
    /**
     * Placeholder for loading and for empty URIs, memory and disc caching, and corners rounded
     * with radius 10.
     */
    DisplayImageOptions options;
    private Context mContext;
    private List<ChildObject> childList;

    public ChildListAdapter(Context mContext, List<ChildObject> childList) {
        this.mContext = mContext;
        this.childList = childList;

        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.mipmap.mother_dummy_image)
                .cacheInMemory()
                .showImageForEmptyUri(R.mipmap.mother_dummy_image)
                .displayer(new RoundedBitmapDisplayer(10))
                .cacheOnDisc()
                .build();

        // This configuration is applied to the singleton each time an adapter is built; it uses a
        // weak-reference memory cache and the options above as defaults.
        ImageLoaderConfiguration configuration =
                new ImageLoaderConfiguration.Builder(mContext)
                        .memoryCache(new WeakMemoryCache())
                        .defaultDisplayImageOptions(options)
                        .build();
        imageLoader.init(configuration);
    }

    @Override
    public ChildListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inflator_mother_list, parent, false);

        return new ChildListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ChildListAdapter.MyViewHolder holder, final int position) {
        holder.tv_mother_name.setText(childList.get(position).getFullname());
        holder.tv_husband_name.setText(childList.get(position).getMother());

        // A new table helper is made on each bind; an empty category name falls back to the stored
        // categories value.
        String strCategoryName = new TableIllnessCategories(mContext).getCategoryName(childList.get(position).getCategories());
        if (!strCategoryName.equals("")) {
            holder.tv_mother_type.setText(strCategoryName);
        } else {
            holder.tv_mother_type.setText(childList.get(position).getCategories());
        }

        TableVillages mDB_TableVillages = null;
        String strVillageName = "";
        mDB_TableVillages = new TableVillages(mContext);
        // Same fallback for the village: an empty name shows the raw village value.
        strVillageName = mDB_TableVillages.getVillageName(childList.get(position).getVillage());
        if (!strVillageName.equals("")) {
            holder.tv_village_name.setText(strVillageName);
        } else {
            holder.tv_village_name.setText(childList.get(position).getVillage());
        }

        // For synced rows the thumb string is loaded as a URI by ImageLoader and the edit control
        // is hidden; unsynced rows keep edit visible and treat the thumb as Base64 data.
        if (childList.get(position).getStatus().equals("synced")) {
            holder.iv_right.setVisibility(View.VISIBLE);
            holder.lin_edit.setVisibility(View.GONE);

            // An empty thumb shows the placeholder instead of being passed to the loader.
            if (!childList.get(position).getThumbImage().equals(""))
                imageLoader.displayImage(childList.get(position).getThumbImage(), holder.iv_mother, options);
            else
                holder.iv_mother.setImageResource(R.mipmap.mother_dummy_image);
        } else {
            holder.iv_right.setVisibility(View.INVISIBLE);
            holder.lin_edit.setVisibility(View.VISIBLE);
            // Base64.decode throws on malformed input, which lands in the catch and shows the
            // placeholder.
            try{
                if (!childList.get(position).getThumbImage().equals("")) {
                    byte[] encodeByte = Base64.decode(childList.get(position).getThumbImage(), Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
                    holder.iv_mother.setImageBitmap(bitmap);
                } else {
                    holder.iv_mother.setImageResource(R.mipmap.mother_dummy_image);
                }
            }catch (Exception e){
                e.printStackTrace();
                holder.iv_mother.setImageResource(R.mipmap.mother_dummy_image);
            }
        }

        // running maps to orange, cured to green, death to red, and any other value, empty
        // included, to orange; the mark is visible in every case.
        if (childList.get(position).getVisitStatus().equals("running")) {
            holder.iv_color.setVisibility(View.VISIBLE);
            holder.iv_color.setImageResource(R.mipmap.orange);
        } else if (childList.get(position).getVisitStatus().equals("cured")) {
            holder.iv_color.setVisibility(View.VISIBLE);
            holder.iv_color.setImageResource(R.mipmap.green);
        } else if (childList.get(position).getVisitStatus().equals("death")) {
            holder.iv_color.setVisibility(View.VISIBLE);
            holder.iv_color.setImageResource(R.mipmap.red);
        } else {
            holder.iv_color.setVisibility(View.VISIBLE);
            holder.iv_color.setImageResource(R.mipmap.orange);
        }

        // The listener reads childList at the position captured when the row was bound.
        holder.rel_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    Intent intent = new Intent(mContext, HighRiskChildFollowUpListActivity.class);
                    // The child travels under "child_list_object", the extra the child follow-up
                    // screens read.
                    intent.putExtra("child_list_object", (Serializable) childList.get(position));
                    mContext.startActivity(intent);
            }
        });

        holder.lin_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, EditHighRiskChildActivity.class);
                // With "child_detail" set, the edit screen works on this child;
                // AddHighRiskChildActivity starts it without the extra to register a new one.
                intent.putExtra("child_detail", (Serializable) childList.get(position));
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return childList.size();
    }
}
