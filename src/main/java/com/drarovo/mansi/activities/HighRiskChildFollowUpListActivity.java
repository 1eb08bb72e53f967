/*
 * Shows one child's profile header and the followup records stored for that child, and lets the
 * user start a new followup for a synced child whose visit status is not "death". onCreate only
 * builds views and helpers; onResume resolves the child and redraws everything from the local
 * tables on each return to the screen. The child comes from the local child table when the intent
 * marks a notification, or from the serialized extra otherwise. In the notification case a
 * followup request is sent once; onSuccess parses the reply, rewrites the synced followup rows and
 * opens the details dialog for the followup id carried by the intent.
 */
package com.drarovo.mansi.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.mansi.R;
import com.drarovo.mansi.adapters.ChildFollowupListAdapter;
import com.drarovo.mansi.database.TableChildFollowupList;
import com.drarovo.mansi.database.TableChildList;
import com.drarovo.mansi.database.TableIllnessCategories;
import com.drarovo.mansi.database.TablePanchayats;
import com.drarovo.mansi.database.TableVillages;
import com.drarovo.mansi.dialog.DialogChildDetails;
import com.drarovo.mansi.dialog.DialogChildFollowupDetails;
import com.drarovo.mansi.objects.ChildFollowupListMainObject;
import com.drarovo.mansi.objects.ChildFollowupObject;
import com.drarovo.mansi.objects.ChildObject;
import com.drarovo.mansi.service.ServerResponseCallback;
import com.drarovo.mansi.service.VolleyTaskManager;
import com.drarovo.mansi.util.Prefs;
import com.drarovo.mansi.util.Util;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class HighRiskChildFollowUpListActivity extends BaseActivity implements ServerResponseCallback
{
	private VolleyTaskManager volleyTaskManager;
	private Context mContext;
	private Prefs mPrefs;

	private RelativeLayout rel_add_child_followup;

	private RecyclerView rv_child_followup_list;
	private LinearLayoutManager mLayoutManager;
	private ChildFollowupListAdapter mChildFollowupListAdapter;
	private List<ChildFollowupObject> arrChildFollowupObjects;
	private ChildFollowupObject mChildFollowupObject;
	private ChildObject childObject;
	private TextView tv_child_detail;
	private TextView tv_child_name, tv_no_data;
	private TextView tv_mother_name, tv_risk_type;
	/**
	 * Holds the parsed server reply; once non-null, later resumes skip the network request.
	 */
	private ChildFollowupListMainObject childFollowupListMainObject;

	private ImageView iv_child_image,iv_color;
	private TextView tv_child_village, tv_child_panchayat;

	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	/**
	 * Tells onSuccess that the pending response belongs to the followup request; it is set just
	 * before the request is sent.
	 */
	private boolean isChildFollowupListService = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentLayout(R.layout.activity_child_followup);

		mContext = HighRiskChildFollowUpListActivity.this;
		mPrefs = new Prefs(mContext);
		volleyTaskManager = new VolleyTaskManager(mContext);

		initViews();
	}

	private void initViews()
	{
		setTopBarName("Case Management", "Child Followup");

		imageLoader = ImageLoader.getInstance();
		// Uses the dummy image while loading and when the URI is empty, rounds corners with radius
		// 10, and caches both in memory and on disc.
		options = new DisplayImageOptions.Builder().showStubImage(R.mipmap.mother_dummy_image).cacheInMemory().showImageForEmptyUri(R.mipmap.mother_dummy_image).displayer(new RoundedBitmapDisplayer(10)).cacheOnDisc().build();
		// Initialises the shared ImageLoader singleton with a weak-reference memory cache and the
		// options above as defaults.
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(mContext).memoryCache(new WeakMemoryCache()).defaultDisplayImageOptions(options).build();
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(configuration);

		tv_child_name = (TextView) findViewById(R.id.tv_child_name);
		tv_no_data = (TextView) findViewById(R.id.tv_no_data);
		tv_risk_type = (TextView) findViewById(R.id.tv_risk_type);
		tv_mother_name = (TextView) findViewById(R.id.tv_mother_name);

		tv_child_detail = (TextView) findViewById(R.id.tv_child_detail);
		tv_child_detail.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Uses the childObject set in onResume, which runs before the view can be clicked.
				DialogChildDetails details = new DialogChildDetails();
				details.dialogChildDetails(HighRiskChildFollowUpListActivity.this, childObject);
			}
		});

		rv_child_followup_list = (RecyclerView) findViewById(R.id.rv_child_followup_list);

		rel_add_child_followup = (RelativeLayout) findViewById(R.id.rel_add_child_followup);
		rel_add_child_followup.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Only a child whose status is "synced" can get a followup, and among those not
				// one marked "death"; each refusal shows its own message.
				if (childObject.getStatus().equals("synced"))
				{
					if (!childObject.getVisitStatus().equals("death"))
					{
						Intent intent = new Intent(HighRiskChildFollowUpListActivity.this, AddHighRiskChildFollowupActivity.class);
						intent.putExtra("child_list_object", childObject);
						startActivity(intent);
					} else
					{
						Util.showMessageWithOk(mContext, "Child is already dead.");
					}
				} else
				{
					Util.showMessageWithOk(mContext, "Please sync the child first then add followup. You can add followup for synced child.");
				}
			}
		});

		rv_child_followup_list = (RecyclerView) findViewById(R.id.rv_child_followup_list);
		mLayoutManager = new LinearLayoutManager(this);
		rv_child_followup_list.setLayoutManager(mLayoutManager);
		rv_child_followup_list.setItemAnimator(new DefaultItemAnimator());

		iv_child_image = (ImageView) findViewById(R.id.iv_child_image);
		iv_color = (ImageView) findViewById(R.id.iv_color);
		tv_child_village = (TextView) findViewById(R.id.tv_child_village);
		tv_child_panchayat = (TextView) findViewById(R.id.tv_child_panchayat);
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// From a notification the child is loaded locally and its followups fetched;
		// otherwise the child comes with the intent.
		try
		{
			// getStringExtra returns null when the extra is absent, so equals throws a
			// NullPointerException, and the catch block then reads the child from the
			// "child_list_object" extra. A notification intent must carry "true" plus the child
			// "id".
			if (getIntent().getStringExtra("isFromNotification").equals("true"))
			{
				childObject = new TableChildList(mContext).getChildListObject(getIntent().getStringExtra("id"));
				// Fetches from the server only on the first resume; later resumes reuse the cached
				// reply.
				if (childFollowupListMainObject == null) getChildFollowupList();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			childObject = (ChildObject) getIntent().getSerializableExtra("child_list_object");
		}


		tv_child_name.setText(childObject.getFullname());
		tv_mother_name.setText(childObject.getMother());
		// An empty name from the category lookup means no match, so the raw categories value is
		// shown instead.
		String categories = new TableIllnessCategories(this).getCategoryName(childObject.getCategories());
		if (!categories.equals("")){
			tv_risk_type.setText(categories);
		}else {
			tv_risk_type.setText(childObject.getCategories());
		}
		// Maps visit status to a colour: "running" orange, "cured" green, "death" red; any other
		// value hides the indicator while keeping its layout space.
		if (childObject.getVisitStatus().equals("running"))
		{
			iv_color.setImageResource(R.mipmap.orange);
		}else if (childObject.getVisitStatus().equals("cured"))
		{
			iv_color.setImageResource(R.mipmap.green);
		}else if (childObject.getVisitStatus().equals("death"))
		{
			iv_color.setImageResource(R.mipmap.red);
		}
		else {
			iv_color.setVisibility(View.INVISIBLE);
		}
		
		// A synced child's thumbnail is given to the image loader as a URI, while an unsynced
		// child's thumbnail is decoded as Base64 image bytes. An empty value or a decode failure
		// falls back to the dummy image.
		if(childObject.getStatus().equals("synced")){
			if(!childObject.getThumbImage().equals(""))
			{
				imageLoader.displayImage(childObject.getThumbImage(), iv_child_image, options);
			}else
			{
				iv_child_image.setImageResource(R.mipmap.mother_dummy_image);
			}
		}else {
			try {
				if(!childObject.getThumbImage().equals("")) {
					byte[] imageBytes = Base64.decode(childObject.getThumbImage(), Base64.DEFAULT);
					Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
					iv_child_image.setImageBitmap(bitmap);
				}else {
					iv_child_image.setImageResource(R.mipmap.mother_dummy_image);
				}
			} catch (Exception e) {
				e.printStackTrace();
				iv_child_image.setImageResource(R.mipmap.mother_dummy_image);
			}
		}

		// An empty lookup result means the code is not in the village table, so the raw value is
		// shown; otherwise the lookup runs again for the name.
		if (new TableVillages(mContext).getVillageName(childObject.getVillage()).equals(""))
		{
			tv_child_village.setText("Village: " + childObject.getVillage());
		} else
		{
			tv_child_village.setText("Village: " + new TableVillages(mContext).getVillageName(childObject.getVillage()));
		}

		// Same fallback as for the village: the raw panchayat value appears when the table returns
		// an empty name.
		if (new TablePanchayats(mContext).getPanchayatName(childObject.getPanchayat()).equals(""))
		{
			tv_child_panchayat.setText("Panchayat: " + childObject.getPanchayat());
		} else
		{
			tv_child_panchayat.setText("Panchayat: " + new TablePanchayats(mContext).getPanchayatName(childObject.getPanchayat()));
		}

		// Followups are keyed by the child id as a string; the table is queried here to test for
		// rows and again below to fill the list.
		if (new TableChildFollowupList(HighRiskChildFollowUpListActivity.this).getChildFollowupList(String.valueOf(childObject.getId())).size() > 0)
		{
			tv_no_data.setVisibility(View.GONE);
			rv_child_followup_list.setVisibility(View.VISIBLE);
			// Drops the views left from the previous resume before the new adapter is attached.
			rv_child_followup_list.removeAllViewsInLayout();

			arrChildFollowupObjects = new TableChildFollowupList(HighRiskChildFollowUpListActivity.this).getChildFollowupList(String.valueOf(childObject.getId()));
			// Shows the rows in the reverse of the order the table returns them.
			Collections.reverse(arrChildFollowupObjects);

			mChildFollowupListAdapter = new ChildFollowupListAdapter(HighRiskChildFollowUpListActivity.this, arrChildFollowupObjects);
			rv_child_followup_list.setAdapter(mChildFollowupListAdapter);
		} else
		{
			tv_no_data.setVisibility(View.VISIBLE);
			rv_child_followup_list.setVisibility(View.GONE);
		}
	}

	private void getChildFollowupList()
	{
		HashMap<String, String> hashMap = new HashMap<>();
		// The request carries only the logged-in user's id under "created_by", not the child id.
		hashMap.put("created_by", mPrefs.getUserId());

		Log.v("callChildFollowupList", hashMap.toString());
		// Set before the call so that the matching onSuccess knows to parse the result as a
		// followup list.
		isChildFollowupListService = true;
		volleyTaskManager.doChildFollowupView(hashMap, true);
	}

	private void setChildFollowupValuesToDb(ChildFollowupListMainObject childFollowupListMainObject)
	{
		// Every visit in the reply is stored with status "synced".
		new TableChildFollowupList(mContext).insertChildFollowup(childFollowupListMainObject.getChildVisitList(), "synced");

		// Picks the followup named by the notification's "followup_id" extra from the freshly
		// written rows; the cast works because mContext is this activity.
		mChildFollowupObject = new TableChildFollowupList(mContext).getChildFollowupObject(getIntent().getStringExtra("followup_id"));

		DialogChildFollowupDetails details = new DialogChildFollowupDetails();
		details.dialogChildFollowupDetails((Activity) mContext, mChildFollowupObject);
	}

	@Override
	public void onSuccess(JSONObject result) {
		if (isChildFollowupListService) {
			// Cleared first, so any later callback not tied to this request is ignored.
			isChildFollowupListService = false;
			ObjectMapper mapper = new ObjectMapper();
			// Extra fields in the server JSON are skipped instead of failing the parse.
			mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			try {
				childFollowupListMainObject = mapper.readValue(result.toString(), ChildFollowupListMainObject.class);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(mContext, R.string.parse_error, Toast.LENGTH_LONG).show();
				// A parse failure shows a toast and returns before the clear step, so stored
				// followups stay as they were.
				return;
			}
			// Removes the synced followup rows first, so the inserted reply replaces the earlier
			// server copy rather than being added on top of it.
			new TableChildFollowupList(mContext).clearSyncedDB();
			setChildFollowupValuesToDb(childFollowupListMainObject);
		}
	}

	@Override
	public void onError() {

	}
}
