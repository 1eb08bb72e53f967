/*
 * Shows a single visit record in a themed dialog. The constructor stores the activity, the visit
 * and the edit callback, and it configures the shared image loader. onCreate then inflates the
 * layout and appends one labelled row per visit field. When any thumbnail URL is non-empty it also
 * appends a row of three images. The close icon only dismisses, while the edit text first notifies
 * the supplied listener and then dismisses.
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
import com.drarovo.mansi.interfaces.EditClickListener;
import com.drarovo.mansi.objects.VisitListSingleObject;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class DialogVisitDetail extends Dialog{
    private Activity mActivity;
    private TextView tv_edit;
    private ImageView iv_cross;
    private LinearLayout ll_detail;
    private VisitListSingleObject mVisitObject;
    /**
     * These display options serve both as the loader configuration default and as the options
     * passed to each displayImage call in setImage.
     */
    DisplayImageOptions options;
    ImageLoader mImageLoader;
    private EditClickListener mEditClickListener;

    public DialogVisitDetail(Activity activity, VisitListSingleObject mObject, EditClickListener editClickListener) {
        super(activity,R.style.DialogTheme);
        mActivity=activity;
        mVisitObject=mObject;
        mEditClickListener=editClickListener;
        // While an image loads, the blank placeholder is shown; the image is cached in memory and
        // on disk and drawn with corners rounded by a radius of 5.
        options = new DisplayImageOptions.Builder().
                showStubImage(R.mipmap.placeholder_blank).
                cacheInMemory().
                cacheOnDisc().
                displayer(new RoundedBitmapDisplayer(5))
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mActivity)
                .memoryCache(new WeakMemoryCache())
                .defaultDisplayImageOptions(options)
                .build();
        // ImageLoader is a process-wide singleton, so this init configures the instance that every
        // displayImage call in setImage uses; the constructor always runs before onCreate, so this
        // is in place first.
        mImageLoader = ImageLoader.getInstance();
        mImageLoader.init(config);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_documentation);

        tv_edit = (TextView) findViewById(R.id.tv_edit);
        tv_edit.setOnClickListener(new EditListener());

        iv_cross = (ImageView) findViewById(R.id.iv_cross);
        iv_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        ll_detail=(LinearLayout) findViewById(R.id.ll_detail);
        ll_detail.addView(setText(mActivity,mVisitObject.getDateOfVisit(),"Date of visit:"));
        ll_detail.addView(setText(mActivity,mVisitObject.getPlaceOfVisit(),"Place of visit:"));
        ll_detail.addView(setText(mActivity,mVisitObject.getPurposeOfVisit(),"Purpose of visit:"));
        ll_detail.addView(setText(mActivity,mVisitObject.getNameOfVisitors(),"Name of visitors:"));
        ll_detail.addView(setText(mActivity,mVisitObject.getFeedbackByVisitors(),"Feedback by visitors:"));
        // The image row is added when at least one of the three thumbnail URLs is non-empty; any
        // empty ones then get the placeholder inside setImage.
        if(!mVisitObject.getThumbImage1().equals("") || !mVisitObject.getThumbImage2().equals("") || !mVisitObject.getThumbImage3().equals("")){
            ll_detail.addView(setImage(mActivity,mVisitObject.getThumbImage1(),mVisitObject.getThumbImage2(),mVisitObject.getThumbImage3()));
        }

    }
    /**
     * Inflates one heading/value row with no parent; a null or empty title or detail leaves the
     * matching TextView with whatever text the layout gives it.
     */
    private View setText(Activity activity, String details, String title) {
        View view = activity.getLayoutInflater().inflate(R.layout.view_details, null);
        TextView tvView = (TextView) view.findViewById(R.id.tv_details);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_heading);

        if(title!=null && !title.equals("")){
            tvTitle.setText(title);
        }

        if(details!=null && !details.equals("")){
            tvView.setText(details);
        }

        return view;
    }

    /**
     * Each slot is filled on its own: a non-empty URL is loaded by the shared loader, and an empty
     * one gets the placeholder directly, so URLs "", x, "" load only the middle view.
     */
    private View setImage(Activity activity, String imageUrl1,String imageUrl2,String imageUrl3) {
        View view = activity.getLayoutInflater().inflate(R.layout.visit_details_image, null);
        ImageView ivUpload1 = (ImageView) view.findViewById(R.id.iv_one);
        ImageView ivUpload2 = (ImageView) view.findViewById(R.id.iv_two);
        ImageView ivUpload3 = (ImageView) view.findViewById(R.id.iv_three);
        if(!imageUrl1.equals("")){
            mImageLoader.displayImage(imageUrl1,ivUpload1,options);
        }else{
            ivUpload1.setImageResource(R.mipmap.placeholder_blank);
        }
        if(!imageUrl2.equals("")){
            mImageLoader.displayImage(imageUrl2,ivUpload2,options);
        }else{
            ivUpload2.setImageResource(R.mipmap.placeholder_blank);
        }

        if(!imageUrl3.equals("")){
            mImageLoader.displayImage(imageUrl3,ivUpload3,options);
        }else{
            ivUpload3.setImageResource(R.mipmap.placeholder_blank);
        }
        return view;
    }

    private class EditListener implements android.view.View.OnClickListener {


        @Override
        public void onClick(View v) {
            // The listener is called before dismiss, so it runs while the dialog is still showing.
            mEditClickListener.onEditClick();
            dismiss();
        }
    }
}
