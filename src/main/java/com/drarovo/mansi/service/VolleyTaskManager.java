/*
 * Sends JSON requests to a backend through Volley, with one public method per endpoint that
 * appends a fixed path to getBaseURL() from ServiceConnector. Each endpoint method stores its
 * isToHideDialog argument in the shared field, then passes the HTTP method, URL and parameter map
 * to one of two private builders. makeJsonObjReq reports results to the constructor's context,
 * cast to ServerResponseCallback, while makeJsonObjReqWithCallBack reports to a callback passed by
 * the caller. Both builders may show the shared spinner before queuing, hide it on success
 * according to the flag, always hide it on error and show a toast chosen by error type. The
 * listeners read isToHideDialog when the response arrives, so a later call on the same instance
 * changes the behaviour for requests that are still pending.
 */
package com.drarovo.mansi.service;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.drarovo.mansi.R;
import com.drarovo.mansi.application.MansiApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * An instance owns one progress dialog and one context, so it is tied to the screen it was built
 * with, and every request made through it shares that dialog and that result target.
 */
public class VolleyTaskManager extends ServiceConnector {

	/**
	 * Used for the dialog, for toasts and string lookups, and, in the builder without a callback,
	 * as the ServerResponseCallback that receives every result.
	 */
	private Context mContext;
	/**
	 * Created once in the constructor and reused by every request, so overlapping requests share
	 * one spinner, and the first response to hide it hides it for all of them.
	 */
	private ProgressDialog mProgressDialog;
	/**
	 * Starts empty but is replaced in the constructor before any request can log with it.
	 */
	private String TAG = "";
	/**
	 * The same queue tag is given to every request from every instance, so anything that works
	 * with requests by this tag affects them all together.
	 */
	private String tag_json_obj = "jobj_req";
	/**
	 * isToShowDialog starts true and is checked by both builders before queuing; isToHideDialog is
	 * overwritten by every endpoint method and read later, inside the success listeners.
	 */
	private boolean isToShowDialog = true, isToHideDialog = true;

	/**
	 * The context must be one that a ProgressDialog can attach to, and for endpoints that use
	 * makeJsonObjReq it must also implement ServerResponseCallback, or the cast in the listener
	 * throws when the response arrives.
	 */
	public VolleyTaskManager(Context context) {

		mContext = context;
		mProgressDialog = new ProgressDialog(mContext);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// Not cancelable, so the user cannot dismiss the spinner; it stays up until
		// hideProgressDialog runs from a listener or from a caller.
		mProgressDialog.setCancelable(false);
		mProgressDialog.setMessage("Loading...");

		// Uses the runtime class of the context, so a context of class com.example.FooActivity
		// logs under "FooActivity".
		TAG = mContext.getClass().getSimpleName();
	}

	/**
	 * Does nothing if the dialog is already showing, so several requests in a row don't try to
	 * show it again.
	 */
	public void showProgressDialog() {
		if (!mProgressDialog.isShowing()) {
			try {
				// Any exception from show is printed and swallowed, so the request that called
				// this is still queued even if the spinner cannot appear.
				mProgressDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Safe to call when nothing is showing; the error listeners call it unconditionally for this
	 * reason.
	 */
	public void hideProgressDialog() {
		if (mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	/**
	 * Builds the JSON body from paramsMap, so every value goes out as a JSON string; an empty map
	 * sends an empty object. Results go to mContext, cast to ServerResponseCallback at the moment
	 * the listener runs.
	 */
	private void makeJsonObjReq(int method, String url,
			final Map<String, String> paramsMap) {
		// The spinner is shown before the request is built and queued, so it is already visible
		// while the request is in flight.
		if (isToShowDialog)
			showProgressDialog();

		JsonObjectRequest jsonObjReq = new JsonObjectRequest(method, url,
				new JSONObject(paramsMap),
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.d(TAG, "On Response");
						// Reads the flag as it stands when the response arrives, not as it stood
						// when this request was made. A caller passing false keeps the spinner up,
						// for example to chain a second call, and must hide it itself.
						if (isToHideDialog)
							hideProgressDialog();
						((ServerResponseCallback) mContext)
								.onSuccess(response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Unlike the success path, errors ignore isToHideDialog, so a failure
						// always removes the spinner even in the middle of a chain.
						hideProgressDialog();
						VolleyLog.d(TAG, "Error: " + error.getMessage());
						// In Volley, NoConnectionError is a subclass of NetworkError, so checking
						// it here first gives no-connection failures the timeout message instead
						// of the network-error one.
						if (error instanceof TimeoutError
								|| error instanceof NoConnectionError) {
							Toast.makeText(
									mContext,
									mContext.getString(R.string.response_timeout),
									Toast.LENGTH_LONG).show();
						} else if (error instanceof AuthFailureError) {
							Toast.makeText(
									mContext,
									mContext.getString(R.string.auth_failure),
									Toast.LENGTH_LONG).show();
						} else if (error instanceof ServerError) {
							// ServerError covers responses that came back with an error HTTP
							// status.
							Toast.makeText(mContext,
									mContext.getString(R.string.server_error),
									Toast.LENGTH_LONG).show();
						} else if (error instanceof NetworkError) {
							Toast.makeText(mContext,
									mContext.getString(R.string.network_error),
									Toast.LENGTH_LONG).show();
						} else if (error instanceof ParseError) {
							// Raised when the response body cannot be parsed as a JSON object, for
							// example if an endpoint returns plain text or a file.
							Toast.makeText(mContext,
									mContext.getString(R.string.parse_error),
									Toast.LENGTH_LONG).show();
						}
						((ServerResponseCallback) mContext).onError();
					}
				}) {

			protected Map<String, String> getParams() {
				return paramsMap;
			};

		};

		// Adding request to request queue
		// Max Default Time Out - 90 Sec
		jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
				90000, 0, 1f));
		// The retry policy above allows one attempt only, because zero retries makes the backoff
		// multiplier of 1 irrelevant. A request that gets no answer within 90000 ms ends in
		// onErrorResponse with a TimeoutError and shows the timeout toast.
		MansiApplication.getInstance().addToRequestQueue(jsonObjReq,
				tag_json_obj);
	}

	/**
	 * Same flow as makeJsonObjReq, but results go to the given callback instead of the context,
	 * and the attempt time is 60000 ms. The context does not need to implement
	 * ServerResponseCallback here.
	 */
	private void makeJsonObjReqWithCallBack(int method, String url,
			final Map<String, String> paramsMap,
			final ServerResponseCallback serverResponseCallback) {
		// Shares isToShowDialog and the same dialog with the other builder, so mixing both kinds
		// of call on one instance still uses a single spinner.
		if (isToShowDialog)
			showProgressDialog();

		JsonObjectRequest jsonObjReq = new JsonObjectRequest(method, url,
				new JSONObject(paramsMap),
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.d(TAG, "On Response");
						if (isToHideDialog)
							hideProgressDialog();
						// A null callback is allowed: the request still runs and the spinner is
						// still handled, but the response is dropped.
						if (serverResponseCallback != null)
							serverResponseCallback.onSuccess(response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Errors always hide the spinner here too, whatever isToHideDialog holds.
						hideProgressDialog();
						VolleyLog.d(TAG, "Error: " + error.getMessage());
						// The error mapping matches the other builder branch for branch. An error
						// type outside these five, such as a plain VolleyError, shows no toast but
						// still reaches onError.
						if (error instanceof TimeoutError
								|| error instanceof NoConnectionError) {
							Toast.makeText(
									mContext,
									mContext.getString(R.string.response_timeout),
									Toast.LENGTH_LONG).show();
						} else if (error instanceof AuthFailureError) {
							Toast.makeText(
									mContext,
									mContext.getString(R.string.auth_failure),
									Toast.LENGTH_LONG).show();
						} else if (error instanceof ServerError) {
							Toast.makeText(mContext,
									mContext.getString(R.string.server_error),
									Toast.LENGTH_LONG).show();
						} else if (error instanceof NetworkError) {
							Toast.makeText(mContext,
									mContext.getString(R.string.network_error),
									Toast.LENGTH_LONG).show();
						} else if (error instanceof ParseError) {
							Toast.makeText(mContext,
									mContext.getString(R.string.parse_error),
									Toast.LENGTH_LONG).show();
						}
						// onError takes no arguments, so the callback learns only that the request
						// failed; the cause is shown to the user only through the toast.
						if (serverResponseCallback != null)
							serverResponseCallback.onError();
					}
				}) {

			protected Map<String, String> getParams() {
				return paramsMap;
			};

		};

		// Adding request to request queue
		jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
		// The policy gives a single attempt of up to 60000 ms, then a TimeoutError.
		MansiApplication.getInstance().addToRequestQueue(jsonObjReq,
				tag_json_obj);
	}

	/**
	 * Template for every endpoint method: store the flag, build the URL from getBaseURL(), log it,
	 * and hand off to a builder. The flag must be stored before the builder runs, because the
	 * listener reads the field and not a copy.
	 */
	public void doLogin(HashMap<String, String> requestMap, boolean isToHideDialog) {
		this.isToHideDialog = isToHideDialog;
		String url = getBaseURL() + "user/login";
		Log.i("url", url);
        makeJsonObjReq(Request.Method.POST, url, requestMap);
	}

	/**
	 * Sent as GET with an empty map, so the JSON body is an empty object.
	 */
	public void doGetMasterData(boolean isToHideDialog) {
		this.isToHideDialog = isToHideDialog;
		String url = getBaseURL() + "master-data";
		Log.i("url", url);
        makeJsonObjReq(Request.Method.GET, url, new HashMap<String, String>());
	}

	public void doAddMother(HashMap<String, String> requestMap, boolean isToHideDialog) {
		this.isToHideDialog = isToHideDialog;
		String url = getBaseURL() + "mother/add";
		Log.i("url", url);
        makeJsonObjReq(Request.Method.POST, url, requestMap);
	}

	public void doViewMotherList(HashMap<String, String> requestMap, boolean isToHideDialog) {
		this.isToHideDialog = isToHideDialog;
		String url = getBaseURL() + "mother/view";
		Log.i("url", url);
        makeJsonObjReq(Request.Method.POST, url, requestMap);
	}

	/**
	 * Posts to the children/add-twin path.
	 */
	public void doAddChild(HashMap<String, String> requestMap, boolean isToHideDialog) {
		this.isToHideDialog = isToHideDialog;
		String url = getBaseURL() + "children/add-twin";
		Log.i("url", url);
        makeJsonObjReq(Request.Method.POST, url, requestMap);
	}

	public void doViewChildList(HashMap<String, String> requestMap, boolean isToHideDialog) {
		this.isToHideDialog = isToHideDialog;
		String url = getBaseURL() + "children/view";
		Log.i("url", url);
        makeJsonObjReq(Request.Method.POST, url, requestMap);
	}

	public void doChildFollowupAdd(HashMap<String, String> requestMap, boolean isToHideDialog) {
		this.isToHideDialog = isToHideDialog;
		String url = getBaseURL() + "visit/child-add";
		Log.i("url", url);
        makeJsonObjReq(Request.Method.POST, url, requestMap);
	}

	public void doMotherFollowupAdd(HashMap<String, String> requestMap, boolean isToHideDialog) {
		this.isToHideDialog = isToHideDialog;
		String url = getBaseURL() + "visit/mother-add";
		Log.i("url", url);
        makeJsonObjReq(Request.Method.POST, url, requestMap);
	}

	public void doMotherFollowupView(HashMap<String, String> requestMap, boolean isToHideDialog) {
		this.isToHideDialog = isToHideDialog;
		String url = getBaseURL() + "visit/mother-view";
		Log.i("url", url);
        makeJsonObjReq(Request.Method.POST, url, requestMap);
	}

	public void doChildFollowupView(HashMap<String, String> requestMap, boolean isToHideDialog) {
		this.isToHideDialog = isToHideDialog;
		String url = getBaseURL() + "visit/child-view";
		Log.i("url", url);
        makeJsonObjReq(Request.Method.POST, url, requestMap);
	}

    public void doAddProfileImage(HashMap<String, String> requestMap, boolean isToHideDialog) {
        this.isToHideDialog = isToHideDialog;
        String url = getBaseURL() + "user/profile-picture";
        Log.i("url", url);
        makeJsonObjReq(Request.Method.POST, url, requestMap);
    }

    public void doAddLeave(HashMap<String, String> requestMap, boolean isToHideDialog) {
        this.isToHideDialog = isToHideDialog;
        String url = getBaseURL() + "leave/add";
        Log.i("url", url);
        makeJsonObjReq(Request.Method.POST, url, requestMap);
    }

    public void doLeaveListView(HashMap<String, String> requestMap, boolean isToHideDialog) {
        this.isToHideDialog = isToHideDialog;
        String url = getBaseURL() + "leave/list";
        Log.i("url", url);
        makeJsonObjReq(Request.Method.POST, url, requestMap);
    }

    public void doChangePassword(HashMap<String, String> requestMap, boolean isToHideDialog) {
        this.isToHideDialog = isToHideDialog;
        String url = getBaseURL() + "user/change-password";
        Log.i("url", url);
        makeJsonObjReq(Request.Method.POST, url, requestMap);
    }

    /**
     * From here, the documents endpoints and logout use makeJsonObjReqWithCallBack, so their
     * results go to the passed callback rather than to the context.
     */
    public void doGetVisitList(HashMap<String, String> requestMap, boolean isToHideDialog, ServerResponseCallback serverResponseCallback) {
        this.isToHideDialog = isToHideDialog;
        String url = getBaseURL() + "documents/visit-list";
        Log.i("url", url);
        makeJsonObjReqWithCallBack(Request.Method.POST, url, requestMap, serverResponseCallback);
    }

    public void doAddVisitDetail(HashMap<String, String> requestMap, boolean isToHideDialog, ServerResponseCallback serverResponseCallback) {
        this.isToHideDialog = isToHideDialog;
        String url = getBaseURL() + "documents/add-visits";
        Log.i("url", url);
        makeJsonObjReqWithCallBack(Request.Method.POST, url, requestMap, serverResponseCallback);
    }

    public void doGetTrainingList(HashMap<String, String> requestMap, boolean isToHideDialog, ServerResponseCallback serverResponseCallback) {
        this.isToHideDialog = isToHideDialog;
        String url = getBaseURL() + "documents/training-list";
        Log.i("url", url);
        makeJsonObjReqWithCallBack(Request.Method.POST, url, requestMap, serverResponseCallback);
    }

    public void doAddTrainingDetail(HashMap<String, String> requestMap, boolean isToHideDialog, ServerResponseCallback serverResponseCallback) {
        this.isToHideDialog = isToHideDialog;
        String url = getBaseURL() + "documents/add-training";
        Log.i("url", url);
        makeJsonObjReqWithCallBack(Request.Method.POST, url, requestMap, serverResponseCallback);
    }

    public void doGetSuccessStoriesList(HashMap<String, String> requestMap, boolean isToHideDialog, ServerResponseCallback serverResponseCallback) {
        this.isToHideDialog = isToHideDialog;
        String url = getBaseURL() + "documents/success-list";
        Log.i("url", url);
        makeJsonObjReqWithCallBack(Request.Method.POST, url, requestMap, serverResponseCallback);
    }

    public void doAddSuccessStoriesDetail(HashMap<String, String> requestMap, boolean isToHideDialog, ServerResponseCallback serverResponseCallback) {
        this.isToHideDialog = isToHideDialog;
        String url = getBaseURL() + "documents/add-success";
        Log.i("url", url);
        makeJsonObjReqWithCallBack(Request.Method.POST, url, requestMap, serverResponseCallback);
    }

    public void doEditTrainingDetail(HashMap<String, String> requestMap, boolean isToHideDialog, ServerResponseCallback serverResponseCallback) {
        this.isToHideDialog = isToHideDialog;
        String url = getBaseURL() + "documents/edit-training";
        Log.i("url", url);
        makeJsonObjReqWithCallBack(Request.Method.POST, url, requestMap, serverResponseCallback);
    }

    public void doEditVisitDetail(HashMap<String, String> requestMap, boolean isToHideDialog, ServerResponseCallback serverResponseCallback) {
        this.isToHideDialog = isToHideDialog;
        String url = getBaseURL() + "documents/edit-visits";
        Log.i("url", url);
        makeJsonObjReqWithCallBack(Request.Method.POST, url, requestMap, serverResponseCallback);
    }

    public void doEditSuccessDetail(HashMap<String, String> requestMap, boolean isToHideDialog, ServerResponseCallback serverResponseCallback) {
        this.isToHideDialog = isToHideDialog;
        String url = getBaseURL() + "documents/edit-success";
        Log.i("url", url);
        makeJsonObjReqWithCallBack(Request.Method.POST, url, requestMap, serverResponseCallback);
    }

    /**
     * The caller may pass null as the callback and still send the request, with any failure
     * reported only by toast.
     */
    public void doLogout(HashMap<String, String> requestMap, boolean isToHideDialog, ServerResponseCallback serverResponseCallback) {
        this.isToHideDialog = isToHideDialog;
        String url = getBaseURL() + "user/logout";
        Log.i("url", url);
        makeJsonObjReqWithCallBack(Request.Method.POST, url, requestMap, serverResponseCallback);
    }

    /**
     * The attendance and MPR endpoints go back to makeJsonObjReq, so the context must implement
     * ServerResponseCallback again.
     */
    public void doAddAttendance(HashMap<String, String> requestMap, boolean isToHideDialog) {
        this.isToHideDialog = isToHideDialog;
        String url = getBaseURL() + "attendance/add";
        Log.i("url", url);
        makeJsonObjReq(Request.Method.POST, url, requestMap);
    }

    /**
     * The main MPR record and its detail records, such as Sahiyya, birth and death, go to separate
     * paths under mpr/.
     */
    public void doAddMPRMain(HashMap<String, String> requestMap, boolean isToHideDialog) {
        this.isToHideDialog = isToHideDialog;
        String url = getBaseURL() + "mpr/add-mpr";
        Log.i("url", url);
        makeJsonObjReq(Request.Method.POST, url, requestMap);
    }

    public void doAddMPRSahiyyaDetail(HashMap<String, String> requestMap, boolean isToHideDialog) {
        this.isToHideDialog = isToHideDialog;
        String url = getBaseURL() + "mpr/add-mpr-details";
        Log.i("url", url);
        makeJsonObjReq(Request.Method.POST, url, requestMap);
    }

    public void doGetMPRMain(HashMap<String, String> requestMap, boolean isToHideDialog) {
        this.isToHideDialog = isToHideDialog;
        String url = getBaseURL() + "mpr/mpr-master-list";
        Log.i("url", url);
        makeJsonObjReq(Request.Method.POST, url, requestMap);
    }

    public void doAddBirthDetail(HashMap<String, String> requestMap, boolean isToHideDialog) {
        this.isToHideDialog = isToHideDialog;
        String url = getBaseURL() + "mpr/add-mpr-birth-details";
        Log.i("url", url);
        makeJsonObjReq(Request.Method.POST, url, requestMap);
    }

    public void doAddDeathDetail(HashMap<String, String> requestMap, boolean isToHideDialog) {
        this.isToHideDialog = isToHideDialog;
        String url = getBaseURL() + "mpr/add-mpr-death-details";
        Log.i("url", url);
        makeJsonObjReq(Request.Method.POST, url, requestMap);
    }

    public void doAddActivityReport(HashMap<String, String> requestMap, boolean isToHideDialog) {
        this.isToHideDialog = isToHideDialog;
        String url = getBaseURL() + "activity-report/add";
        Log.i("url", url);
        makeJsonObjReq(Request.Method.POST, url, requestMap);
    }

    public void doGetActivityReport(HashMap<String, String> requestMap, boolean isToHideDialog) {
        this.isToHideDialog = isToHideDialog;
        String url = getBaseURL() + "activity-report/list";
        Log.i("url", url);
        makeJsonObjReq(Request.Method.POST, url, requestMap);
    }

    /**
     * Pregnancy outcome data is posted to the mpr/outcome-indicator path.
     */
    public void doAddPregnancyOutcome(HashMap<String, String> requestMap, boolean isToHideDialog) {
        this.isToHideDialog = isToHideDialog;
        String url = getBaseURL() + "mpr/outcome-indicator";
        Log.i("url", url);
        makeJsonObjReq(Request.Method.POST, url, requestMap);
    }

    public void doAddNarrative(HashMap<String, String> requestMap, boolean isToHideDialog) {
        this.isToHideDialog = isToHideDialog;
        String url = getBaseURL() + "mpr/monthly-narrative-report";
        Log.i("url", url);
        makeJsonObjReq(Request.Method.POST, url, requestMap);
    }

    public void doGetPreviousActivityReport(HashMap<String, String> requestMap, boolean isToHideDialog) {
        this.isToHideDialog = isToHideDialog;
        String url = getBaseURL() + "activity-report/activity-view-all";
        Log.i("url", url);
        makeJsonObjReq(Request.Method.POST, url, requestMap);
    }

    public void doGetMPR(HashMap<String, String> requestMap, boolean isToHideDialog) {
        this.isToHideDialog = isToHideDialog;
        String url = getBaseURL() + "mpr/mpr-filter";
        Log.i("url", url);
        makeJsonObjReq(Request.Method.POST, url, requestMap);
    }

    public void doGetMPRNarrative(HashMap<String, String> requestMap, boolean isToHideDialog) {
        this.isToHideDialog = isToHideDialog;
        String url = getBaseURL() + "mpr/monthly-narrative-report-view";
        Log.i("url", url);
        makeJsonObjReq(Request.Method.POST, url, requestMap);
    }

    public void doGetMPROutcome(HashMap<String, String> requestMap, boolean isToHideDialog) {
        this.isToHideDialog = isToHideDialog;
        String url = getBaseURL() + "mpr/outcome-indicator-view";
        Log.i("url", url);
        makeJsonObjReq(Request.Method.POST, url, requestMap);
    }

    /**
     * The file endpoints still go through JsonObjectRequest, so the server must reply with a JSON
     * object; any other body ends in a ParseError toast and onError instead of onSuccess.
     */
    public void doGetMPRDownload(HashMap<String, String> requestMap, boolean isToHideDialog) {
        this.isToHideDialog = isToHideDialog;
        String url = getBaseURL() + "mpr/file";
        Log.i("url", url);
        makeJsonObjReq(Request.Method.POST, url, requestMap);
    }

    public void doGetOutcomeDownload(HashMap<String, String> requestMap, boolean isToHideDialog) {
        this.isToHideDialog = isToHideDialog;
        String url = getBaseURL() + "mpr/outcome-indicator-file";
        Log.i("url", url);
        makeJsonObjReq(Request.Method.POST, url, requestMap);
    }

    public void doGetNarrativeDownload(HashMap<String, String> requestMap, boolean isToHideDialog) {
        this.isToHideDialog = isToHideDialog;
        String url = getBaseURL() + "mpr/monthly-narrative-report-file";
        Log.i("url", url);
        makeJsonObjReq(Request.Method.POST, url, requestMap);
    }

    public void doGetDeathDetails(HashMap<String, String> requestMap, boolean isToHideDialog) {
        this.isToHideDialog = isToHideDialog;
        String url = getBaseURL() + "mpr/mpr-filter-death";
        Log.i("url", url);
        makeJsonObjReq(Request.Method.POST, url, requestMap);
    }

    public void doGetDeathDownload(HashMap<String, String> requestMap, boolean isToHideDialog) {
        this.isToHideDialog = isToHideDialog;
        String url = getBaseURL() + "mpr/mpr-death-file";
        Log.i("url", url);
        makeJsonObjReq(Request.Method.POST, url, requestMap);
    }

    /**
     * Logs under its own tag and message instead of the "url" tag the other methods use, so a log
     * filter on "url" will not show this request.
     */
    public void doGetBirthDetails(HashMap<String, String> requestMap, boolean isToHideDialog) {
        this.isToHideDialog = isToHideDialog;
        String url = getBaseURL() + "mpr/mpr-filter-birth";
        Log.i("@@@ ", " High risk birth list Url==> "+ url);
        makeJsonObjReq(Request.Method.POST, url, requestMap);
    }

    public void doGetBirthDownload(HashMap<String, String> requestMap, boolean isToHideDialog) {
        this.isToHideDialog = isToHideDialog;
        String url = getBaseURL() + "mpr/mpr-birth-file";
        Log.i("url", url);
        makeJsonObjReq(Request.Method.POST, url, requestMap);
    }

    public void doAttendanceList(HashMap<String, String> requestMap, boolean isToHideDialog) {
        this.isToHideDialog = isToHideDialog;
        String url = getBaseURL() + "attendance/list";
        Log.i("url", url);
        makeJsonObjReq(Request.Method.POST, url, requestMap);
    }

    /**
     * The edit endpoints mirror the matching add endpoints above, each with its own edit- path
     * under mpr/.
     */
    public void doEditMPRSahiyyaDetail(HashMap<String, String> requestMap, boolean isToHideDialog) {
        this.isToHideDialog = isToHideDialog;
        String url = getBaseURL() + "mpr/edit-mpr-details";
        Log.i("url", url);
        makeJsonObjReq(Request.Method.POST, url, requestMap);
    }

    public void doEditPregnancyOutcome(HashMap<String, String> requestMap, boolean isToHideDialog) {
        this.isToHideDialog = isToHideDialog;
        String url = getBaseURL() + "mpr/edit-outcome-indicator";
        Log.i("url", url);
        makeJsonObjReq(Request.Method.POST, url, requestMap);
    }

    public void doEditNarrative(HashMap<String, String> requestMap, boolean isToHideDialog) {
        this.isToHideDialog = isToHideDialog;
        String url = getBaseURL() + "mpr/edit-monthly-narrative-report";
        Log.i("url", url);
        makeJsonObjReq(Request.Method.POST, url, requestMap);
    }

    public void doEditDeathDetail(HashMap<String, String> requestMap, boolean isToHideDialog) {
        this.isToHideDialog = isToHideDialog;
        String url = getBaseURL() + "mpr/edit-mpr-death-details";
        Log.i("url", url);
        makeJsonObjReq(Request.Method.POST, url, requestMap);
    }

    public void doEditBirthDetail(HashMap<String, String> requestMap, boolean isToHideDialog) {
        this.isToHideDialog = isToHideDialog;
        String url = getBaseURL() + "mpr/edit-mpr-birth-details";
        Log.i("url", url);
        makeJsonObjReq(Request.Method.POST, url, requestMap);
    }

    /**
     * The only callback-based GET. It takes no parameter map and sends an empty JSON object, and
     * as with the other file endpoints the reply has to be a JSON object.
     */
    public void doGetManualDownload(boolean isToHideDialog, ServerResponseCallback serverResponseCallback) {
        this.isToHideDialog = isToHideDialog;
        String url = getBaseURL() + "mpr/help";
        Log.i("url", url);
        makeJsonObjReqWithCallBack(Request.Method.GET, url, new HashMap<String, String>(), serverResponseCallback);
    }

    /**
     * Same flow as doAddActivityReport, but posts to activity-report/edit.
     */
    public void doEditActivityReport(HashMap<String, String> requestMap, boolean isToHideDialog) {
        this.isToHideDialog = isToHideDialog;
        String url = getBaseURL() + "activity-report/edit";
        Log.i("url", url);
        makeJsonObjReq(Request.Method.POST, url, requestMap);
    }
}
