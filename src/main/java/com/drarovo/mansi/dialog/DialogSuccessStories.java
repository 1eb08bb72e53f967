/*
 * Shows one success story in a themed dialog: mother and father names, birth date, case detail,
 * six location levels, the volunteer and up to three thumbnail images. The constructor stores the
 * activity, story and edit callback and configures the ImageLoader singleton. onCreate, which the
 * Dialog runs when it is first shown, sets the layout, wires the close and edit controls, and
 * appends rows through setText and setImage. Each location and volunteer value goes to its table's
 * name lookup, and when that lookup returns an empty string the stored value itself is shown. Edit
 * runs the caller's callback and then dismisses.
 */
package com.drarovo.mansi.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarovo.mansi.R;
import com.drarovo.mansi.database.TableBlocks;
import com.drarovo.mansi.database.TableClusters;
import com.drarovo.mansi.database.TableDistricts;
import com.drarovo.mansi.database.TablePanchayats;
import com.drarovo.mansi.database.TableStates;
import com.drarovo.mansi.database.TableVillages;
import com.drarovo.mansi.database.TableVolunteer;
import com.drarovo.mansi.interfaces.EditClickListener;
import com.drarovo.mansi.objects.SuccessStoryListSingleObject;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class DialogSuccessStories extends Dialog {
    private Activity mActivity;
    private SuccessStoryListSingleObject successStoryListSingleObject;
    private ImageView iv_cross;
    private TextView tv_edit;
    private LinearLayout ll_detail;
    /**
     * Called from EditListener on an edit tap, so it must be non-null before the dialog is shown.
     */
    private EditClickListener mEditClickListener;

    /**
     * The same options object serves as the loader's default and is passed again to every
     * displayImage call in setImage.
     */
    DisplayImageOptions options;
    ImageLoader mImageLoader;

    public DialogSuccessStories(final Activity mActivity, final SuccessStoryListSingleObject successStoryListSingleObject, EditClickListener mEditClickListener) {
        super(mActivity, R.style.DialogTheme);

        this.mActivity = mActivity;
        this.successStoryListSingleObject = successStoryListSingleObject;
        this.mEditClickListener = mEditClickListener;

        // While an image loads, the placeholder stub shows. Loaded bitmaps are cached in memory
        // and on disc and drawn with corners rounded by 5 pixels.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.mipmap.placeholder)
                .cacheInMemory()
                .cacheOnDisc()
                .displayer(new RoundedBitmapDisplayer(5))
                .build();

        // WeakMemoryCache holds bitmaps through weak references, so the garbage collector may drop
        // them under memory pressure and they are then loaded again.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this.mActivity)
                .memoryCache(new WeakMemoryCache())
                .defaultDisplayImageOptions(options)
                .build();

        // getInstance returns one process-wide loader, so this init runs on the same object that
        // DialogTrainingDetail also initializes in its constructor.
        mImageLoader = ImageLoader.getInstance();

        mImageLoader.init(config);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up only after setContentView, because findViewById returns null before
        // a layout is set.
        setContentView(R.layout.dialog_documentation);

        tv_edit = (TextView) findViewById(R.id.tv_edit);
        tv_edit.setOnClickListener(new EditListener());

        iv_cross = (ImageView) findViewById(R.id.iv_cross);
        iv_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ll_detail = (LinearLayout) findViewById(R.id.ll_detail);

        // The four personal rows come first, in this order. setText leaves the value blank when a
        // field is null or empty.
        ll_detail.addView(setText(mActivity, successStoryListSingleObject.getMotherName(), "Mother/ Child Name: "));
        ll_detail.addView(setText(mActivity, successStoryListSingleObject.getFatherName(), "Husband/ Father Name: "));
        ll_detail.addView(setText(mActivity, successStoryListSingleObject.getDateOfBirth(), "Date of Birth: "));
        ll_detail.addView(setText(mActivity, successStoryListSingleObject.getCaseDetail(), "Case Detail: "));

        // A lookup that finds a name runs twice, once for the test and once for the row. For
        // example, if getStateName returns "" for the stored state value, the row shows that raw
        // value; otherwise it shows the looked-up name. The result is compared with equals, so the
        // lookup must not return null.
        if (new TableStates(mActivity).getStateName(successStoryListSingleObject.getState()).equals("")) {
            ll_detail.addView(setText(mActivity, successStoryListSingleObject.getState(), "State Name: "));
        } else {
            ll_detail.addView(setText(mActivity, new TableStates(mActivity).getStateName(successStoryListSingleObject.getState()), "State Name: "));
        }

        if (new TableDistricts(mActivity).getDistrictName(successStoryListSingleObject.getDistrict()).equals("")) {
            ll_detail.addView(setText(mActivity, successStoryListSingleObject.getDistrict(), "District Name: "));
        } else {
            ll_detail.addView(setText(mActivity, new TableDistricts(mActivity).getDistrictName(successStoryListSingleObject.getDistrict()), "District Name: "));
        }

        // District, block, panchayat, cluster and village follow the same pattern: the name if the
        // lookup finds one, otherwise the stored value.
        if (new TableBlocks(mActivity).getBlockName(successStoryListSingleObject.getBlock()).equals("")) {
            ll_detail.addView(setText(mActivity, successStoryListSingleObject.getBlock(), "Block Name: "));
        } else {
            ll_detail.addView(setText(mActivity, new TableBlocks(mActivity).getBlockName(successStoryListSingleObject.getBlock()), "Block Name: "));
        }

        if (new TablePanchayats(mActivity).getPanchayatName(successStoryListSingleObject.getPanchayat()).equals("")) {
            ll_detail.addView(setText(mActivity, successStoryListSingleObject.getPanchayat(), "Panchayat Name: "));
        } else {
            ll_detail.addView(setText(mActivity, new TablePanchayats(mActivity).getPanchayatName(successStoryListSingleObject.getPanchayat()), "Panchayat Name: "));
        }

        if (new TableClusters(mActivity).getClusterName(successStoryListSingleObject.getCluster()).equals("")) {
            ll_detail.addView(setText(mActivity, successStoryListSingleObject.getCluster(), "Cluster Name: "));
        } else {
            ll_detail.addView(setText(mActivity, new TableClusters(mActivity).getClusterName(successStoryListSingleObject.getCluster()), "Cluster Name: "));
        }

        if (new TableVillages(mActivity).getVillageName(successStoryListSingleObject.getVillage()).equals("")) {
            ll_detail.addView(setText(mActivity, successStoryListSingleObject.getVillage(), "Village Name: "));
        } else {
            ll_detail.addView(setText(mActivity, new TableVillages(mActivity).getVillageName(successStoryListSingleObject.getVillage()), "Village Name: "));
        }

        // The volunteer row uses the same fallback under the Sahiyya Sathi heading and is the last
        // text row.
        if (new TableVolunteer(mActivity).getVolunteerName(successStoryListSingleObject.getVolunteer()).equals("")) {
            ll_detail.addView(setText(mActivity, successStoryListSingleObject.getVolunteer(), "Sahiyya Sathi: "));
        } else {
            ll_detail.addView(setText(mActivity, new TableVolunteer(mActivity).getVolunteerName(successStoryListSingleObject.getVolunteer()), "Sahiyya Sathi: "));
        }
        // The image row is added only when at least one thumbnail is non-empty, and all three
        // getters must return non-null strings. For example, "", a URL and "" give a row whose
        // first and third slots show the blank placeholder.
        if (!(successStoryListSingleObject.getThumbImage1().equals("")) || !(successStoryListSingleObject.getThumbImage2().equals("")) || !(successStoryListSingleObject.getThumbImage3().equals(""))) {
            ll_detail.addView(setImage(mActivity, successStoryListSingleObject.getThumbImage1(), successStoryListSingleObject.getThumbImage2(), successStoryListSingleObject.getThumbImage3()));
        }
    }

    /**
     * The callback runs before dismiss, so the caller acts while the dialog is still open.
     */
    private class EditListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            mEditClickListener.onEditClick();
            dismiss();

        }
    }

    /**
     * Works like the outcome dialog's row builder but inflates view_details; a null or empty
     * string leaves the layout's text in place.
     */
    private View setText(Activity mActivity, String subject, String subHead) {
        View view = mActivity.getLayoutInflater().inflate(R.layout.view_details, null);
        TextView tv_details = (TextView) view.findViewById(R.id.tv_details);
        TextView tv_heading = (TextView) view.findViewById(R.id.tv_heading);
        if (subHead != null && !subHead.equals("")) {
            tv_heading.setText(subHead);
        }

        if (subject != null && !subject.equals("")) {
            tv_details.setText(subject);
        }

        return view;
    }

    /**
     * Fills the three image slots of visit_details_image in order. Each non-empty string goes to
     * the loader, which fetches it asynchronously into its slot, while each empty one gets the
     * blank placeholder at once. All three arguments must be non-null.
     */
    private View setImage(Activity mActivity, String thumb1, String thumb2, String thumb3) {
        View view = mActivity.getLayoutInflater().inflate(R.layout.visit_details_image, null);

        ImageView ivFirst = (ImageView) view.findViewById(R.id.iv_one);
        ImageView ivSecond = (ImageView) view.findViewById(R.id.iv_two);
        ImageView ivThird = (ImageView) view.findViewById(R.id.iv_three);

        if (!thumb1.equals("")) {
            mImageLoader.displayImage(thumb1, ivFirst, options);
        } else {
            ivFirst.setImageResource(R.mipmap.placeholder_blank);
        }
        if (!thumb2.equals("")) {
            mImageLoader.displayImage(thumb2, ivSecond, options);
        } else {
            ivSecond.setImageResource(R.mipmap.placeholder_blank);
        }
        if (!thumb3.equals("")) {
            mImageLoader.displayImage(thumb3, ivThird, options);
        } else {
            ivThird.setImageResource(R.mipmap.placeholder_blank);
        }
        return view;
    }

}
