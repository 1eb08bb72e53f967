/*
 * Shows one training record in a themed dialog: name, trainees, start and end dates, participant
 * count, venue, guests and up to three thumbnail images. The constructor stores the activity,
 * record and edit callback and initializes the ImageLoader singleton, and onCreate builds rows
 * through setText and setImage, as in DialogSuccessStories. Dates stored as year-month-day are
 * shown as day, short month name and year, and the stored text is shown instead when parsing
 * fails. Edit runs the caller's callback and then dismisses.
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
import com.drarovo.mansi.objects.TrainingListSingleObject;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DialogTrainingDetail extends Dialog {
    private Activity mActivity;
    private TrainingListSingleObject trainingListSingleObject;
    private ImageView iv_cross;
    private TextView tv_edit;
    private LinearLayout ll_detail;
    private EditClickListener mEditClickListener;

    DisplayImageOptions options;
    ImageLoader mImageLoader;

    public DialogTrainingDetail(final Activity mActivity, final TrainingListSingleObject trainingListSingleObject, EditClickListener mEditClickListener) {
        super(mActivity, R.style.DialogTheme);
        this.mActivity = mActivity;
        this.trainingListSingleObject = trainingListSingleObject;
        this.mEditClickListener = mEditClickListener;

        // Here the loading stub is the blank placeholder, so a slot still loading looks the same
        // as an empty one.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.mipmap.placeholder_blank)
                .cacheInMemory()
                .cacheOnDisc()
                .displayer(new RoundedBitmapDisplayer(5))
                .build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this.mActivity)
                .memoryCache(new WeakMemoryCache())
                .defaultDisplayImageOptions(options)
                .build();

        mImageLoader = ImageLoader.getInstance();

        // init runs on every construction, on the same singleton that DialogSuccessStories also
        // initializes.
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
            public void onClick(View v) {
                dismiss();
            }
        });

        ll_detail = (LinearLayout) findViewById(R.id.ll_detail);

        ll_detail.addView(setText(mActivity, trainingListSingleObject.getName(), "Name of training: "));
        ll_detail.addView(setText(mActivity, trainingListSingleObject.getTrainees(), "Trainees: "));

        // The start-date row is left out entirely when the stored value is empty, and getStartDate
        // must not return null.
        if (!trainingListSingleObject.getStartDate().equals("")) {
            String input = trainingListSingleObject.getStartDate();

            // A value that fails yyyy-MM-dd parsing leaves date null, so the row shows the raw
            // input. Both patterns use the device's default locale, which sets the month
            // abbreviation.
            DateFormat currentFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            try {
                date = currentFormat.parse(input);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            DateFormat newFormat = new SimpleDateFormat("dd MMM yyyy");
            String output = date == null ? input : newFormat.format(date);

            ll_detail.addView(setText(mActivity, output, "Start date: "));
        }

        // The end date repeats the start-date steps: no row when the value is empty, and the raw
        // text when parsing fails.
        if (!trainingListSingleObject.getEndDate().equals("")) {
            String input = trainingListSingleObject.getEndDate();

            DateFormat currentFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            try {
                date = currentFormat.parse(input);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            DateFormat newFormat = new SimpleDateFormat("dd MMM yyyy");
            String output = date == null ? input : newFormat.format(date);

            ll_detail.addView(setText(mActivity, output, "End date: "));
        }

        // String.valueOf turns the count into text before setText's empty check, so a numeric zero
        // still shows as 0.
        ll_detail.addView(setText(mActivity, String.valueOf(trainingListSingleObject.getNoOfPartcipants()), "No of participants: "));
        ll_detail.addView(setText(mActivity, trainingListSingleObject.getVenue(), "Venue: "));
        ll_detail.addView(setText(mActivity, trainingListSingleObject.getGuestVisited(), "Guest Visited: "));

        // As in the success-story dialog, the image row appears only if at least one of the three
        // non-null thumbnails is non-empty.
        if (!(trainingListSingleObject.getThumbImage1().equals("")) || !(trainingListSingleObject.getThumbImage2().equals("")) || !(trainingListSingleObject.getThumbImage3().equals(""))) {
            ll_detail.addView(setImage(mActivity, trainingListSingleObject.getThumbImage1(), trainingListSingleObject.getThumbImage2(), trainingListSingleObject.getThumbImage3()));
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
     * Each non-empty thumbnail is loaded asynchronously into its slot, and each empty one gets the
     * blank placeholder at once.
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
