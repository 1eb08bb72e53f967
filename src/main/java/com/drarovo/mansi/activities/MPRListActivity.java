/*
 * Lets the user pick a reporting month, year, list type and, for the MPR type, a sahiyya
 * (volunteer), then either loads that report from the server or downloads its document and offers
 * to open it. Spinner listeners store the current choices in fields, and the request builders read
 * those fields when a button is pressed. Each request sets its own boolean flag just before it
 * goes to VolleyTaskManager, and the single onSuccess callback uses the first flag it finds set to
 * decide how to parse and show the reply, clearing that flag; onError clears every flag. Downloads
 * need storage permission: when it is missing the user is asked, and onRequestPermissionsResult
 * sends the download again for whichever list type is selected at that moment.
 */
package com.drarovo.mansi.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.mansi.R;
import com.drarovo.mansi.adapters.MPRListTypeAdapter;
import com.drarovo.mansi.adapters.MonthlyNarrativeAdapter;
import com.drarovo.mansi.adapters.OutcomeIndicatorAdapter;
import com.drarovo.mansi.adapters.ReportingMonthAdapter;
import com.drarovo.mansi.adapters.ReportingYearAdapter;
import com.drarovo.mansi.adapters.VolunteersAdapter;
import com.drarovo.mansi.database.TableVolunteer;
import com.drarovo.mansi.helper.Utils;
import com.drarovo.mansi.interfaces.AlertDialogWithCustomButtonListener;
import com.drarovo.mansi.interfaces.DownloadTaskListener;
import com.drarovo.mansi.objects.MPRDownloadObject;
import com.drarovo.mansi.objects.MPRFilterObject;
import com.drarovo.mansi.objects.MonthlyNarrativeMainObject;
import com.drarovo.mansi.objects.MonthlyNarrativeObject;
import com.drarovo.mansi.objects.OutcomeIndicatorMainObject;
import com.drarovo.mansi.objects.OutcomeIndicatorObject;
import com.drarovo.mansi.objects.VolunteerObject;
import com.drarovo.mansi.service.ServerResponseCallback;
import com.drarovo.mansi.service.VolleyTaskManager;
import com.drarovo.mansi.util.DownloadTask;
import com.drarovo.mansi.util.Prefs;
import com.drarovo.mansi.util.Util;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Screen for viewing and downloading monthly reports; it receives every server reply through the
 * ServerResponseCallback methods onSuccess and onError.
 */
public class MPRListActivity extends BaseActivity implements ServerResponseCallback
{

	/**
	 * Holds this activity itself, which is why it can be cast back to Activity or MPRListActivity
	 * where a helper needs that type.
	 */
	private Context mContext;
	public static final int progress_bar_type = 0;
	private TextView tv_submit_mpr_list_details, tv_download, tv_no_data;
	private LinearLayout lin_sahiyya, lin_mpr;
	private ImageView iv_edit_mpr;
	private Spinner spinner_month_mpr_list, spinner_year_mpr_list, spinner_volunteer, spinner_list_type;
	/**
	 * Backing lists for the month, year and list-type spinners; they are filled once in initViews,
	 * and each spinner's selected index points into its list.
	 */
	private ArrayList<String> ar_month = new ArrayList<String>();
	private ArrayList<String> ar_year = new ArrayList<String>();
	private ArrayList<String> ar_list_type = new ArrayList<String>();
	/**
	 * Set only by the spinner listeners; the call and download builders send these values as they
	 * stand when the button is pressed.
	 */
	private String reporting_month_name, reporting_year, list_type_name, type_death;
	private RecyclerView mpr_list;
	private LinearLayoutManager mLayoutManager;
	private VolunteersAdapter mVolunteersAdapter;
	private ArrayList<VolunteerObject> arrVolunteerObjects = new ArrayList<VolunteerObject>();
	/**
	 * Code of the selected volunteer; "0" is the code of the "Select All Sahiyya" placeholder,
	 * which onClick rejects for the MPR list.
	 */
	private String volunteer_id = "";
	private ReportingMonthAdapter reportingMonthAdapter;
	private ReportingYearAdapter reportingYearAdapter;
	private VolleyTaskManager volleyTaskManager;
	private Prefs mPrefs;
	/**
	 * One flag per request kind; onSuccess checks them in a fixed order and handles only the first
	 * that is true.
	 */
	private boolean isMPRService = false, isMPRNarrativeService = false, isMPROutcomeService = false, isMPRDownload = false,isOutcomeDownload = false, isNarrativeDownload=false;

	/**
	 * Last parsed MPR summary; it fills lin_mpr and is handed to the edit screen as the
	 * "MPRSahiyya" extra.
	 */
	private MPRFilterObject mprFilterObject;
	private MonthlyNarrativeMainObject monthlyNarrativeMainObject;
	private OutcomeIndicatorMainObject outcomeIndicatorMainObject;
	private List<MonthlyNarrativeObject> monthlyNarrativeObjectArrayList;
	private List<OutcomeIndicatorObject> arrOutcomeIndicatorObjectList;
	private MonthlyNarrativeAdapter monthlyNarrativeAdapter;
	private MPRListTypeAdapter MPRListTypeAdapter;
	private OutcomeIndicatorAdapter outcomeIndicatorAdapter;
	private ProgressDialog pDialog;
	/**
	 * Shared by all three download branches of onSuccess, so it always holds whichever download
	 * reply came in last.
	 */
	private MPRDownloadObject mprDownloadObject;


	/**
	 * Read once, when the activity instance is created; month is Calendar's zero-based value (0
	 * for January) and is passed to Util.getMonthName to find the default spinner entry.
	 */
	Calendar c = Calendar.getInstance();
	int year = c.get(c.YEAR);
	int month = c.get(c.MONTH);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout has to be set before initViews runs, because initViews looks up every view
		// with findViewById.
		setContentLayout(R.layout.activity_mpr_list);
		mContext = this;
		// Built with this activity's context; the replies to its requests come back through
		// onSuccess and onError.
		volleyTaskManager = new VolleyTaskManager(mContext);
		mPrefs = new Prefs(mContext);

		initViews();

	}

	private void initViews()
	{

		// Builds every spinner and its adapter, selects the current month and year, and attaches
		// the listeners that store the user's choices in fields.
		setTopBarName("MPR List", "MPR Document Download");

		tv_no_data = (TextView) findViewById(R.id.tv_no_data);

		tv_submit_mpr_list_details = (TextView) findViewById(R.id.tv_submit_mpr_list_details);
		// The submit button, download button and edit icon all use this activity as their
		// listener, so they share one onClick that switches on the view id.
		tv_submit_mpr_list_details.setOnClickListener(this);

		tv_download = (TextView) findViewById(R.id.tv_download);
		tv_download.setOnClickListener(this);

		iv_edit_mpr = (ImageView) findViewById(R.id.iv_edit_mpr);
		iv_edit_mpr.setOnClickListener(this);

		spinner_month_mpr_list = (Spinner) findViewById(R.id.spinner_month_mpr_list);

		// Names are added in calendar order, so index 0 is January and index 11 is December.
		ar_month.add("January");
		ar_month.add("February");
		ar_month.add("March");
		ar_month.add("April");
		ar_month.add("May");
		ar_month.add("June");
		ar_month.add("July");
		ar_month.add("August");
		ar_month.add("September");
		ar_month.add("October");
		ar_month.add("November");
		ar_month.add("December");

		reportingMonthAdapter = new ReportingMonthAdapter(mContext, android.R.layout.simple_spinner_dropdown_item, ar_month);
		spinner_month_mpr_list.setAdapter(reportingMonthAdapter);

		// Selects the entry equal to the current month's name; if nothing matches, the spinner
		// stays on its first entry.
		for (int i = 0; i < ar_month.size(); i++)
		{
			if (ar_month.get(i).equals(Util.getMonthName(month)))
			{
				spinner_month_mpr_list.setSelection(i);
			}
		}

		// reporting_month_name is assigned only here, so the request builders rely on this
		// listener having run for the selected item.
		spinner_month_mpr_list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
			{

				try
				{
					// The adapter is built over ar_month, so the selected item is always one of
					// those month strings.
					reporting_month_name = (String) adapterView.getSelectedItem();

				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView)
			{

			}
		});

		//*****************SAHIYYA DETAILS***********************
		lin_sahiyya = (LinearLayout) findViewById(R.id.lin_sahiyya);

		// Container for the MPR summary rows, which onSuccess builds and adds by hand.
		lin_mpr = (LinearLayout) findViewById(R.id.lin_mpr);

		// Shows the outcome-indicator and monthly-narrative lists; the MPR summary uses lin_mpr
		// instead.
		mpr_list = (RecyclerView) findViewById(R.id.mpr_list);
		mLayoutManager = new LinearLayoutManager(mContext);
		mpr_list.setLayoutManager(mLayoutManager);
		mpr_list.setItemAnimator(new DefaultItemAnimator());

		//*****************SPINNER REPORTING YEAR***********************
		spinner_year_mpr_list = (Spinner) findViewById(R.id.spinner_year_mpr_list);
		// Years from 2016 to 2020 are fixed, and the loop adds each later year up to the current
		// one. For example, in 2024 it adds 2021 to 2024, giving 9 entries. Before 2021 it adds
		// none.
		ar_year.add("2016");
		ar_year.add("2017");
		ar_year.add("2018");
		ar_year.add("2019");
		ar_year.add("2020");
		for (int y = 2021; y <= year; y++) ar_year.add(String.valueOf(y));

		reportingYearAdapter = new ReportingYearAdapter(mContext, android.R.layout.simple_spinner_dropdown_item, ar_year);
		spinner_year_mpr_list.setAdapter(reportingYearAdapter);

		// Selects the entry for the current year; when the list was built in that year, this is
		// the last entry.
		for (int i = 0; i < ar_year.size(); i++)
		{
			if (ar_year.get(i).equals(String.valueOf(year)))
			{
				spinner_year_mpr_list.setSelection(i);
			}
		}

		spinner_year_mpr_list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
			{
				try
				{
					reporting_year = (String) adapterView.getSelectedItem();

				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView)
			{
			}
		});

		//*****************SPINNER SAHIYYA***********************
		spinner_volunteer = (Spinner) findViewById(R.id.spinner_volunteer);

		// Reads the volunteers stored locally for the block saved in Prefs for the logged-in user.
		TableVolunteer tableVolunteer = new TableVolunteer(mContext);

		List<VolunteerObject> arrVolunteers = tableVolunteer.getVolunteers(mPrefs.getUserBlock());

		mVolunteersAdapter = new VolunteersAdapter(mContext, android.R.layout.simple_spinner_dropdown_item, arrVolunteers);

		// Placeholder with code "0", put at position 0 so that the spinner starts on it; for the
		// MPR list, onClick treats "0" as "no sahiyya chosen".
		VolunteerObject object = new VolunteerObject();
		object.setVolunteerCode("0");
		object.setName("Select All Sahiyya");
		// Appends to a field list; because initViews runs only from onCreate, the placeholder and
		// the volunteers are added once for each activity instance.
		arrVolunteerObjects_temp.add(object);
		arrVolunteerObjects_temp.addAll(arrVolunteers);

		mVolunteersAdapter = new VolunteersAdapter(mContext, android.R.layout.simple_spinner_dropdown_item, arrVolunteerObjects_temp);
		spinner_volunteer.setAdapter(mVolunteersAdapter);

		//*****************SPINNER MPR LIST TYPE***********************

		spinner_list_type = (Spinner) findViewById(R.id.spinner_list_type);
		// "Select" at index 0 matches none of the type names checked in onClick, so submitting or
		// downloading with it only shows "Please select list type".
		ar_list_type.add("Select");
		ar_list_type.add("MPR");
		ar_list_type.add("Outcome Indicator");
		ar_list_type.add("Monthly Narrative");
		MPRListTypeAdapter = new MPRListTypeAdapter(mContext, android.R.layout.simple_spinner_dropdown_item, ar_list_type);
		spinner_list_type.setAdapter(MPRListTypeAdapter);

		// Only the MPR type uses volunteer_id, so the sahiyya row is shown for MPR and hidden for
		// the other two types; "Select" leaves its visibility as it was.
		spinner_list_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
			{

				try
				{
					list_type_name = (String) adapterView.getSelectedItem();
					if (list_type_name.equals("MPR"))
					{
						lin_sahiyya.setVisibility(View.VISIBLE);
					}
					else if (list_type_name.equals("Outcome Indicator"))
					{
						lin_sahiyya.setVisibility(View.GONE);
					}
					else if (list_type_name.equals("Monthly Narrative"))
					{
						lin_sahiyya.setVisibility(View.GONE);
					}

				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView)
			{
			}
		});

		spinner_volunteer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
			{
				try
				{
					VolunteerObject object = (VolunteerObject) adapterView.getSelectedItem();
					// Keeps the volunteer code as a String because it is sent directly as the
					// volunteer_id request parameter.
					volunteer_id = String.valueOf(object.getVolunteerCode());

				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView)
			{
			}
		});

	}

	/**
	 * A field initializer runs when the instance is built, before onCreate, so this list already
	 * exists when initViews adds to it even though it is declared further down.
	 */
	List<VolunteerObject> arrVolunteerObjects_temp = new ArrayList<>();

	/**
	 * Every resume hides all result views, including a return from the edit screen, so the user
	 * has to submit again to see fresh data.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		mpr_list.setVisibility(View.GONE);
		lin_mpr.setVisibility(View.GONE);
		tv_no_data.setVisibility(View.GONE);
		iv_edit_mpr.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View view)
	{
		// BaseActivity handles its own clickable views first; the switch below handles only this
		// screen's ids.
		super.onClick(view);

		switch (view.getId())
		{
			case R.id.tv_submit_mpr_list_details:
				// The MPR list also needs a specific sahiyya; the other two types only need
				// connectivity before their request is sent.
				if (list_type_name.equals("MPR"))
				{
					if (!volunteer_id.equals("0"))
					{
						if (Util.checkConnectivity(mContext))
						{
							callMPR();
						}
						else
						{
							Util.showMessageWithOk(mContext, getString(R.string.no_internet));
						}
					}
					else
					{
						Util.showMessageWithOk(mContext, "Please select a sahiyya");
					}
				}
				else if (list_type_name.equals("Outcome Indicator"))
				{
					if (Util.checkConnectivity(mContext))
					{
						callOutcome();
					}
					else
					{
						Util.showMessageWithOk(mContext, getString(R.string.no_internet));
					}
				}
				else if (list_type_name.equals("Monthly Narrative"))
				{
					if (Util.checkConnectivity(mContext))
					{
						callMonthly();
					}
					else
					{
						Util.showMessageWithOk(mContext, getString(R.string.no_internet));
					}
				}
				else
				{
					Util.showMessageWithOk(mContext, "Please select list type");
				}

				break;
			// After the connectivity check, the download runs only if both storage permissions are
			// already granted; otherwise permission is requested, and onRequestPermissionsResult
			// starts the download once it is granted.
			case R.id.tv_download:
				{
					if (list_type_name.equals("MPR"))
					{
						if (Util.checkConnectivity(mContext))
						{
							if (checkStoragePermission())
							callDownloadMPR();
							else
							requestStoragePermission();
						}
						else
						{
							Util.showMessageWithOk(mContext, getString(R.string.no_internet));
						}
					}
					else if (list_type_name.equals("Outcome Indicator"))
					{
						if (Util.checkConnectivity(mContext))
						{
							if (checkStoragePermission())
								callDownloadOutcome();
							else
								requestStoragePermission();
						}
						else
						{
							Util.showMessageWithOk(mContext, getString(R.string.no_internet));
						}
					}
					else if (list_type_name.equals("Monthly Narrative"))
					{
						if (Util.checkConnectivity(mContext))
						{
							if (checkStoragePermission())
								callDownloadNarrative();
							else
								requestStoragePermission();
						}
						else
						{
							Util.showMessageWithOk(mContext, getString(R.string.no_internet));
						}
					}
					else
					{
						Util.showMessageWithOk(mContext, "Please select list type");
					}

				break;

				}
			// The edit icon is made visible only after an MPR reply with status 1, so
			// mprFilterObject holds that reply when this branch runs.
			case R.id.iv_edit_mpr:
				Intent mpr_editintent = new Intent(MPRListActivity.this, EditMPRSahiyyaSathiDetails.class);
				mpr_editintent.putExtra("MPRSahiyya", mprFilterObject);
				startActivity(mpr_editintent);
				overridePendingTransition(0, 0);
				break;
		}
	}

	/**
	 * The narrative and outcome requests use the keys reporting_month and reporting_year, while
	 * the MPR request uses month and year; the month is sent as its name, for example "March".
	 */
	private void callMonthly()
	{
		HashMap<String, String> params = new HashMap<>();
		params.put("user_id", mPrefs.getUserId());
		params.put("reporting_month", reporting_month_name);
		params.put("reporting_year", reporting_year);

		// The flag is set before the request goes out, so that onSuccess sends the reply to the
		// narrative branch.
		isMPRNarrativeService = true;
		volleyTaskManager.doGetMPRNarrative(params, true);
	}

	private void callOutcome()
	{
		HashMap<String, String> params = new HashMap<>();
		params.put("user_id", mPrefs.getUserId());
		params.put("reporting_month", reporting_month_name);
		params.put("reporting_year", reporting_year);

		isMPROutcomeService = true;
		volleyTaskManager.doGetMPROutcome(params, true);
	}

	/**
	 * Sends volunteer_id along with the period; onClick has already rejected the placeholder code
	 * "0" before this runs.
	 */
	private void callMPR()
	{
		HashMap<String, String> params = new HashMap<>();
		params.put("user_id", mPrefs.getUserId());
		params.put("month", reporting_month_name);
		params.put("year", reporting_year);
		params.put("volunteer_id", volunteer_id);

		isMPRService = true;
		volleyTaskManager.doGetMPR(params, true);
	}

	/**
	 * The download requests name the user "staff" rather than "user_id"; only the MPR download
	 * also sends volunteer_id.
	 */
	private void callDownloadMPR()
	{
		HashMap<String, String> params = new HashMap<>();
		params.put("month", reporting_month_name);
		params.put("year", reporting_year);
		params.put("staff", mPrefs.getUserId());
		params.put("volunteer_id", volunteer_id);

		isMPRDownload = true;
		volleyTaskManager.doGetMPRDownload(params, true);
	}

	private void callDownloadOutcome()
	{
		HashMap<String, String> params = new HashMap<>();
		params.put("month", reporting_month_name);
		params.put("year", reporting_year);
		params.put("staff", mPrefs.getUserId());

		isOutcomeDownload = true;
		volleyTaskManager.doGetOutcomeDownload(params, true);
	}

	private void callDownloadNarrative()
	{
		HashMap<String, String> params = new HashMap<>();
		params.put("month", reporting_month_name);
		params.put("year", reporting_year);
		params.put("staff", mPrefs.getUserId());

		isNarrativeDownload = true;
		volleyTaskManager.doGetNarrativeDownload(params, true);
	}



	/**
	 * Dispatches on the flags in this order: MPR, narrative, outcome, MPR download, narrative
	 * download, outcome download. Each branch clears its own flag before parsing, so a parse error
	 * or a null result still leaves the next reply free to be routed.
	 */
	@Override
	public void onSuccess(JSONObject result)
	{
		if (isMPRService)
		{
			isMPRService = false;
			if (result != null)
			{
				// Unknown JSON properties are ignored, so extra fields in the server reply do not
				// cause a parse failure.
				ObjectMapper objectMapper = new ObjectMapper();
				objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
				try
				{
					mprFilterObject = objectMapper.readValue(result.toString(), MPRFilterObject.class);
				}
				catch (Exception e)
				{
					// On a parse failure a toast is shown and the method returns, leaving the
					// views as they were.
					e.printStackTrace();
					Toast.makeText(mContext, R.string.parse_error, Toast.LENGTH_LONG).show();
					return;
				}
			}
			// Status 1 means the server has data for the period; any other status shows the "no
			// data" text and hides the edit icon.
			if (mprFilterObject.getStatus() == 1)
			{
				mpr_list.setVisibility(View.GONE);
				lin_mpr.setVisibility(View.VISIBLE);
				tv_no_data.setVisibility(View.GONE);
				iv_edit_mpr.setVisibility(View.VISIBLE);
				// Clears rows from any earlier submit so that a repeated request does not stack a
				// second copy.
				lin_mpr.removeAllViews();
				
				// Builds fixed sections in order (Coverage, Services, Delivery, MMJSY, Pregnancy
				// Outcomes and the visit section); each setText call pairs a value from the reply
				// with its label.
				lin_mpr.addView(setHeading((Activity) mContext, "Coverage"));
				lin_mpr.addView(setText((Activity) mContext, mprFilterObject.getTotalPregnantWomen(), "No of total pregnant women in register at end of month:"));
				lin_mpr.addView(setText((Activity) mContext, mprFilterObject.getPregnantWomenHsc(), "No of Pregnant women registered under HSC this month:"));
				lin_mpr.addView(setText((Activity) mContext, mprFilterObject.getPregnantWomenTrimester(), "No of Pregnant women registered within First Trimester this month:"));
				
				lin_mpr.addView(setHeading((Activity) mContext, "Services"));
				lin_mpr.addView(setText((Activity) mContext, mprFilterObject.getGivenTt1(), "No of pregnant women given TT1:"));
				lin_mpr.addView(setText((Activity) mContext, mprFilterObject.getGivenTt2(), "No of Pregnant women given TT 2 or Booster:"));
				lin_mpr.addView(setText((Activity) mContext, mprFilterObject.getReceived100Ifa(), "No of Pregnant women received 100 IFA tablet:"));
				lin_mpr.addView(setText((Activity) mContext, mprFilterObject.getReceived3AncCheckup(), "No of Pregnant women received atleast 3 ANC check up(BP,Abdomen, Weight):"));
				lin_mpr.addView(setText((Activity) mContext, mprFilterObject.getHypertension(), "No of Pregnant women with Hypertension(BP> 140/90):"));
				lin_mpr.addView(setText((Activity) mContext, mprFilterObject.getTestedForHb(), "No of Pregnant women tested for Hb:"));
				lin_mpr.addView(setText((Activity) mContext, mprFilterObject.getNeonatesRefferderSahiya(), "No. of Neonates Case reffered by Sahiyya:"));
				
				lin_mpr.addView(setHeading((Activity) mContext, "Delivery"));
				lin_mpr.addView(setText((Activity) mContext, mprFilterObject.getTotalDelivery(), "No of deliveries reported this month:"));
				lin_mpr.addView(setText((Activity) mContext, mprFilterObject.getHomeDelivery(), "No of Home Deliveries in the village:"));
				lin_mpr.addView(setText((Activity) mContext, mprFilterObject.getHomeDeliverySahiya(), "No of Home Deliveries in which Sahaiya was present at time of delivery:"));
				lin_mpr.addView(setText((Activity) mContext, mprFilterObject.getNeonatesExamSahiya(), "No of Neonates for whom first examination done by Sahaiya within 6 hours of birth:"));
				lin_mpr.addView(setText((Activity) mContext, mprFilterObject.getNeonatesBreast1stHr(), "No of neonates received breast feeding within first hour of birth:"));
				lin_mpr.addView(setText((Activity) mContext, mprFilterObject.getNeonatesBreast24thHr(), "No of neonates received breast feeding within first 24 hours of birth:"));
				lin_mpr.addView(setText((Activity) mContext, mprFilterObject.getGovtInstituteDelivery(), "No of deliveries in Govt. Institution (HSc, PHC, CHC etc.):"));
				lin_mpr.addView(setText((Activity) mContext, mprFilterObject.getPvtNursingHomeDelivery(), "No of deliveries in Private Nursing homes:"));
				
				lin_mpr.addView(setHeading((Activity) mContext, "MMJSY"));
				lin_mpr.addView(setText((Activity) mContext, mprFilterObject.getTotalDeliveryMmjsy(), "No of total deliveries since April 2015:"));
				lin_mpr.addView(setText((Activity) mContext, mprFilterObject.getReceivedMmjsyD1(), "No of Mothers received MMJSY incentive out of D 1:"));
				
				lin_mpr.addView(setHeading((Activity) mContext, "Pregnancy Outcomes"));
				lin_mpr.addView(setText((Activity) mContext, mprFilterObject.getLiveBirth(), "No of Live Birth:"));
				lin_mpr.addView(setText((Activity) mContext, mprFilterObject.getStillBirth(), "Still Birth:"));
				lin_mpr.addView(setText((Activity) mContext, mprFilterObject.getAbortion(), "No of Abortion by end of this month"));
				lin_mpr.addView(setText((Activity) mContext, mprFilterObject.getNewBornWeighed(), "No of New Born weighed at birth:"));
				lin_mpr.addView(setText((Activity) mContext, mprFilterObject.getNewBorn2To25(), "No of new born weighed 2.00 kg to less than 2.5 kg:"));
				lin_mpr.addView(setText((Activity) mContext, mprFilterObject.getNewBornLess2(), "No of new born weighed less than 2.0 kg:"));
				lin_mpr.addView(setText((Activity) mContext, mprFilterObject.getNeonatalDeaths(), "No of neonatal deaths(within 28 days of delivery):"));
				lin_mpr.addView(setText((Activity) mContext, mprFilterObject.getMaternalDeaths(), "No of Maternal deaths( intra and postpartum period):"));
				
				lin_mpr.addView(setHeading((Activity) mContext, "Visit by Sahaiya Saathi  (Total Sahaiya #"));
				lin_mpr.addView(setText((Activity) mContext, mprFilterObject.getVisitSahiya(), "Visit to Sahaiya atleast once during  the month:"));
				lin_mpr.addView(setText((Activity) mContext, mprFilterObject.getNeonates(), "Total number of neonates in village:"));
				
			
			}
			else
			{
				// With status other than 1, the edit icon is hidden so that an earlier summary
				// cannot be opened for editing.
				lin_mpr.setVisibility(View.GONE);
				tv_no_data.setVisibility(View.VISIBLE);
				mpr_list.setVisibility(View.GONE);
				iv_edit_mpr.setVisibility(View.GONE);
			}
		}
		else if (isMPRNarrativeService)
		{
			isMPRNarrativeService = false;

			if (result != null)
			{
				ObjectMapper objectMapper = new ObjectMapper();
				objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
				try
				{
					monthlyNarrativeMainObject = objectMapper.readValue(result.toString(), MonthlyNarrativeMainObject.class);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					Toast.makeText(mContext, R.string.parse_error, Toast.LENGTH_LONG).show();
					return;
				}
				// Shows the list only when status is 1 and the report list is non-empty; in every
				// other parsed case the "no data" text is shown.
				if (monthlyNarrativeMainObject.getStatus() == 1)
				{
					if (monthlyNarrativeMainObject.getMonthlyNarrativeReport().size() > 0)
					{
						mpr_list.setVisibility(View.VISIBLE);
						lin_mpr.setVisibility(View.GONE);
						tv_no_data.setVisibility(View.GONE);
						monthlyNarrativeObjectArrayList = monthlyNarrativeMainObject.getMonthlyNarrativeReport();
						// Reverses the list in place, so rows appear in the reverse of the order
						// the server sent them.
						Collections.reverse(monthlyNarrativeObjectArrayList);
						monthlyNarrativeAdapter = new MonthlyNarrativeAdapter(mContext, monthlyNarrativeObjectArrayList);
						mpr_list.setAdapter(monthlyNarrativeAdapter);
					}
					else
					{
						mpr_list.setVisibility(View.GONE);
						lin_mpr.setVisibility(View.GONE);
						tv_no_data.setVisibility(View.VISIBLE);
					}
				}
				else
				{
					lin_mpr.setVisibility(View.GONE);
					tv_no_data.setVisibility(View.VISIBLE);
					mpr_list.setVisibility(View.GONE);
				}
			}
		}

		else if (isMPROutcomeService)
		{
			isMPROutcomeService = false;

			if (result != null)
			{
				ObjectMapper objectMapper = new ObjectMapper();
				objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
				try
				{
					outcomeIndicatorMainObject = objectMapper.readValue(result.toString(), OutcomeIndicatorMainObject.class);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					Toast.makeText(mContext, R.string.parse_error, Toast.LENGTH_LONG).show();
					return;
				}
				// Same rules as the narrative branch: the list is shown only for status 1 with at
				// least one item, otherwise "no data".
				if (outcomeIndicatorMainObject.getStatus() == 1)
				{
					if (outcomeIndicatorMainObject.getOutcomeIndicator().size() > 0)
					{
						mpr_list.setVisibility(View.VISIBLE);
						lin_mpr.setVisibility(View.GONE);
						tv_no_data.setVisibility(View.GONE);
						arrOutcomeIndicatorObjectList = outcomeIndicatorMainObject.getOutcomeIndicator();
						// In-place reversal, as for the narrative list.
						Collections.reverse(arrOutcomeIndicatorObjectList);
						outcomeIndicatorAdapter = new OutcomeIndicatorAdapter(mContext, arrOutcomeIndicatorObjectList);
						mpr_list.setAdapter(outcomeIndicatorAdapter);
					}
					else
					{
						mpr_list.setVisibility(View.GONE);
						lin_mpr.setVisibility(View.GONE);
						tv_no_data.setVisibility(View.VISIBLE);
					}
				}
				else
				{
					mpr_list.setVisibility(View.GONE);
					lin_mpr.setVisibility(View.GONE);
					tv_no_data.setVisibility(View.VISIBLE);
				}
			}
		}

		else if (isMPRDownload)
		{
			isMPRDownload = false;

			if (result != null)
			{
				ObjectMapper objectMapper = new ObjectMapper();
				objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
				try
				{
					mprDownloadObject = objectMapper.readValue(result.toString(), MPRDownloadObject.class);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					Toast.makeText(mContext, R.string.parse_error, Toast.LENGTH_LONG).show();
					return;
				}
				// Status 1 means the reply carries a document path and name; any other status
				// shows "No document found".
				if (mprDownloadObject.getStatus() == 1)
				{

					// Permission is checked again when the reply arrives, because it may have
					// changed since the download was requested.
					if (Util.isStoragePermissionGranted(mContext))
					{
						// The task is given the server path and the document name; its listener
						// receives a status string and the local file path.
						new DownloadTask(mContext, mprDownloadObject.getPath(), mprDownloadObject.getDocumentName(), new DownloadTaskListener()
						{
							@Override
							public void onDownload(String status, String path)
							{
								// Only the exact status "complete" counts as success; any other
								// value shows the retry message.
								if (status.equals("complete"))
								{
									final AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
									alert.setTitle(mContext.getResources().getString(R.string.first_for_dialog));
									alert.setMessage("Download Complete. Click ok to open document");
									alert.setPositiveButton("Ok", new DialogInterface.OnClickListener()
									{
										@Override
										public void onClick(DialogInterface dialog, int whichButton)
										{
											dialog.dismiss();
											// Opens the file at the path that the download
											// listener reported.
											openDoc(path);
										}
									});

									alert.show();
								}
								else
								{
									Util.showMessageWithOk(mContext, "Download Failed. Please try again");
								}
							}
						});
					}
					else
					{
						// Asks for permission with request code 121; onRequestPermissionsResult
						// does not check the code, so a grant here also sends the download again.
						Util.requestStoragePermission((MPRListActivity) mContext, 121);
					}
					
				}
				else
				{
					Util.showMessageWithOk(mContext, "No document found");
				}
			}
		}

		else if (isNarrativeDownload)
		{
			// Same flow as the MPR download branch, but the reply comes from the narrative
			// download request and no volunteer was sent.
			isNarrativeDownload = false;

			if (result != null)
			{
				ObjectMapper objectMapper = new ObjectMapper();
				objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
				try
				{
					mprDownloadObject = objectMapper.readValue(result.toString(), MPRDownloadObject.class);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					Toast.makeText(mContext, R.string.parse_error, Toast.LENGTH_LONG).show();
					return;
				}
				if (mprDownloadObject.getStatus() == 1)
				{

					if (Util.isStoragePermissionGranted(mContext))
					{
						new DownloadTask(mContext, mprDownloadObject.getPath(), mprDownloadObject.getDocumentName(), new DownloadTaskListener()
						{
							@Override
							public void onDownload(String status, String path)
							{
								if (status.equals("complete"))
								{
									final AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
									alert.setTitle(mContext.getResources().getString(R.string.first_for_dialog));
									alert.setMessage("Download Complete. Click ok to open document");
									alert.setPositiveButton("Ok", new DialogInterface.OnClickListener()
									{
										@Override
										public void onClick(DialogInterface dialog, int whichButton)
										{
											dialog.dismiss();
											openDoc(path);
										}
									});

									alert.show();
								}
								else
								{
									Util.showMessageWithOk(mContext, "Download Failed. Please try again");
								}
							}
						});
					}
					else
					{
						Util.requestStoragePermission((MPRListActivity) mContext, 121);
					}
					
				}
				else
				{
					Util.showMessageWithOk(mContext, "No document found");
				}
			}
		}

		else if (isOutcomeDownload)
		{
			// Same flow as the other two download branches, for the outcome-indicator document.
			isOutcomeDownload = false;

			if (result != null)
			{
				ObjectMapper objectMapper = new ObjectMapper();
				objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
				try
				{
					mprDownloadObject = objectMapper.readValue(result.toString(), MPRDownloadObject.class);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					Toast.makeText(mContext, R.string.parse_error, Toast.LENGTH_LONG).show();
					return;
				}
				if (mprDownloadObject.getStatus() == 1)
				{

					if (Util.isStoragePermissionGranted(mContext))
					{
						new DownloadTask(mContext, mprDownloadObject.getPath(), mprDownloadObject.getDocumentName(), new DownloadTaskListener()
						{
							@Override
							public void onDownload(String status, String path)
							{
								if (status.equals("complete"))
								{
									final AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
									alert.setTitle(mContext.getResources().getString(R.string.first_for_dialog));
									alert.setMessage("Download Complete. Click ok to open document");
									alert.setPositiveButton("Ok", new DialogInterface.OnClickListener()
									{
										@Override
										public void onClick(DialogInterface dialog, int whichButton)
										{
											dialog.dismiss();
											openDoc(path);
										}
									});

									alert.show();
								}
								else
								{
									Util.showMessageWithOk(mContext, "Download Failed. Please try again");
								}
							}
						});
					}
					else
					{
						Util.requestStoragePermission((MPRListActivity) mContext, 121);
					}
					
				}
				else
				{
					Util.showMessageWithOk(mContext, "No document found");
				}
			}
		}
	}

	/**
	 * Clears every flag so that the next reply is routed by its own request alone; no message is
	 * shown here.
	 */
	@Override
	public void onError()
	{
		isMPRService = isMPRNarrativeService = isMPROutcomeService = isMPRDownload = isOutcomeDownload = isNarrativeDownload = false;
	}

	/**
	 * Inflates one label/value row; a null or empty heading or value leaves that TextView with the
	 * text from the layout. Note that the value comes before the heading in the parameter order.
	 */
	private View setText(Activity mActivity, String value, String heading)
	{
		View mView = mActivity.getLayoutInflater().inflate(R.layout.view_details_mpr, null);
		TextView tv_details = (TextView) mView.findViewById(R.id.tv_details);
		TextView tv_heading = (TextView) mView.findViewById(R.id.tv_heading);
		
		if (heading != null && !heading.equals(""))
			tv_heading.setText(heading);
		if (value != null && !value.equals(""))
			tv_details.setText(value);
			
		return mView;
	}

	/**
	 * The heading layout reuses the id tv_details for its title TextView.
	 */
	private View setHeading(Activity mActivity, String heading)
	{
		View mView = mActivity.getLayoutInflater().inflate(R.layout.view_heading, null);
		TextView tv_heading = (TextView) mView.findViewById(R.id.tv_details);
		tv_heading.setText(heading);
		
		return mView;
	}

	/**
	 * Opens the file through a chooser with the MIME type "application/xls"; with
	 * FLAG_ACTIVITY_NO_HISTORY, the viewer is not kept in the back stack once the user leaves it.
	 */
	private void openDoc(String path)
	{
		Intent mIntent = new Intent(Intent.ACTION_VIEW);
		mIntent.setDataAndType(Uri.fromFile(new File(path)), "application/xls");
		mIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		startActivity(Intent.createChooser(mIntent, "Open File"));
	}

	/**
	 * Returns true only when both read and write external storage are granted.
	 */
	private boolean checkStoragePermission()
	{
		int readPermissionCheck = ContextCompat.checkSelfPermission(MPRListActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
		int writePermissionCheck = ContextCompat.checkSelfPermission(MPRListActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

		return readPermissionCheck == PackageManager.PERMISSION_GRANTED && writePermissionCheck == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Requests only the write permission, with request code 1, so grants[0] in
	 * onRequestPermissionsResult refers to it.
	 */
	private void requestStoragePermission()
	{
		ActivityCompat.requestPermissions(MPRListActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
	}

		/**
		 * Ignores requestCode, so a grant from either code 1 or code 121 sends the download again
		 * for the list type selected now. An empty result array, as when the request is cancelled,
		 * takes the denial path.
		 */
		@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grants)
	{
		if (grants.length > 0 && grants[0] == PackageManager.PERMISSION_GRANTED)
	{
		if(list_type_name.equals("MPR"))
		{
			callDownloadMPR();
		}
		else if(list_type_name.equals("Outcome Indicator"))
		{
			callDownloadOutcome();
		}
		else if(list_type_name.equals("Monthly Narrative"))
		{
			callDownloadNarrative();
		}
	}
		else
	{
			// On denial the user is asked again: "Yes" repeats the permission request and "No"
			// does nothing.
			Utils.showAlertDialogWithCustomButton(MPRListActivity.this, "Mansi", "To download this document you need to give write permission to your storage. Do you want to give permission?", "Yes", "No", new AlertDialogWithCustomButtonListener()
		{
			@Override
	public void onSubmit()

		{
			requestStoragePermission();
		}

		@Override
	public void onCancel()
	{

		}
		});
	}
	}
}
