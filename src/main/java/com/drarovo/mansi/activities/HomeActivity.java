/*
 * Runs the home dashboard. Tiles open other screens, and three of them are shown only to one user
 * role. On resume, if the device is online and the local states table is empty, it downloads
 * master data and then chains four list downloads, each started only after the previous response
 * has been stored. It also lets the user take or pick a profile photo, which it compresses,
 * Base64-encodes and uploads. One callback receives every server response, so boolean flags set
 * just before each request tell onSuccess which parser and storage step to run.
 */
package com.drarovo.mansi.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.drarovo.mansi.R;
import com.drarovo.mansi.database.TableAttendance;
import com.drarovo.mansi.database.TableBlocks;
import com.drarovo.mansi.database.TableCaste;
import com.drarovo.mansi.database.TableChildFollowupList;
import com.drarovo.mansi.database.TableChildList;
import com.drarovo.mansi.database.TableClusters;
import com.drarovo.mansi.database.TableCorrectiveMeasures;
import com.drarovo.mansi.database.TableDistricts;
import com.drarovo.mansi.database.TableIllnessCategories;
import com.drarovo.mansi.database.TableMotherFollowupList;
import com.drarovo.mansi.database.TableMotherList;
import com.drarovo.mansi.database.TablePanchayats;
import com.drarovo.mansi.database.TableStates;
import com.drarovo.mansi.database.TableSymptoms;
import com.drarovo.mansi.database.TableVillages;
import com.drarovo.mansi.database.TableVolunteer;
import com.drarovo.mansi.helper.Utils;
import com.drarovo.mansi.objects.ChildFollowupListMainObject;
import com.drarovo.mansi.objects.ChildListObject;
import com.drarovo.mansi.objects.MasterDataObject;
import com.drarovo.mansi.objects.MotherFollowupListMainObject;
import com.drarovo.mansi.objects.MotherListMainObject;
import com.drarovo.mansi.objects.ProfileImageObject;
import com.drarovo.mansi.objects.StatesObject;
import com.drarovo.mansi.service.ServerResponseCallback;
import com.drarovo.mansi.service.VolleyTaskManager;
import com.drarovo.mansi.ui.ImageHelper;
import com.drarovo.mansi.ui.PassImageBitmap;
import com.drarovo.mansi.util.Prefs;
import com.drarovo.mansi.util.RealPathUtil;
import com.drarovo.mansi.util.Util;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Every request from volleyTaskManager reports back through the single onSuccess or onError of
 * this class. The is*Service flags below are the only way a response is matched to the request
 * that produced it.
 */
public class HomeActivity extends BaseActivity implements
		ServerResponseCallback {
	private Context mContext;
	private Prefs mPrefs;
	private LinearLayout lin_case_management;
	private LinearLayout lin_activity_report;
	private LinearLayout lin_mpr;
	private VolleyTaskManager volleyTaskManager;
	private MasterDataObject masterDataObject;
	/**
	 * Each flag is set just before its request and cleared in onSuccess before parsing. onSuccess
	 * tests the flags in a fixed order: master data, child list, mother list, mother follow-up,
	 * child follow-up, then profile image. If two flags were true at once, the earlier one in that
	 * order would take the response.
	 */
	private boolean isMasterDataService = false;
	private boolean isChildListService = false;
	private boolean isMotherListService = false;
	private boolean isMotherFollowupListService = false;
	private boolean isChildFollowupListService = false;
	private boolean isProfileImageService = false;
	private ChildListObject mChildListObject;
	private MotherListMainObject motherListMainObject;
	private MotherFollowupListMainObject motherFollowupListMainObject;
	private ChildFollowupListMainObject childFollowupListMainObject;
	private ProfileImageObject mProfileImageObject;
	private ImageView iv_edit;
	private ImageView iv_header;
    /**
     * Time of the last back press in milliseconds since the epoch. It is static, so it keeps its
     * value across instances of this activity and starts at 0.
     */
    private static long back_pressed;
    /**
     * Width, in milliseconds, of the window in which a second back press closes the screen.
     */
    private static final int TIME_DELAY = 2000;
	/**
	 * onRequestPermissionsResult compares this against "Take Photo" and "Choose from Gallery" to
	 * decide which picker to reopen.
	 */
	private String userChoosenTask;
	private LinearLayout lin_documentation;
	private LinearLayout lin_attendance;
	private LinearLayout lin_leave;
	private LinearLayout lin_sync;
	private LinearLayout lin_death_details;
	private LinearLayout lin_high_risk;

	private TextView tv_user_name;
	private ImageView iv_user_rounded;
	private String imageString;

	/**
	 * onActivityResult uses these two request codes to tell a camera result from a gallery result.
	 */
	public static final int IMAGE_CAMERA_REQUESTCODE = 1886;
	public static final int IMAGE_GALLERY_REQUESTCODE = 1223;
	/**
	 * imageUri holds the path of the last captured or picked image. temp_image_uri holds the path
	 * returned by the Util save helpers.
	 */
	private String imageUri = "", temp_image_uri = "";
	/**
	 * Set by storeFileAndGetUri before the camera starts. The camera branch of onActivityResult
	 * reads it, so it must be set before that result arrives.
	 */
	private Uri fileURI = null;
	private Bitmap uploadImageBitmap = null;

	/**
	 * Generated file name for the camera output. onActivityResult rebuilds the file path from it,
	 * so it must match the name used in storeFileAndGetUri.
	 */
	private String fileName;

	/**
	 * Subfolder under the public Pictures directory that getOutputMediaFile uses.
	 */
	private static final String IMAGE_DIRECTORY_NAME = "Mansi Images";
    DisplayImageOptions options;
    ImageLoader imageLoader;

	/**
	 * The image loader is initialised before initViews because initViews may call displayImage
	 * with the stored profile image URL.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_home);
		mContext = this;
		mPrefs = new Prefs(mContext);
		volleyTaskManager = new VolleyTaskManager(mContext);
        imageLoader = ImageLoader.getInstance();
        // The placeholder image is shown while loading and also for an empty URI. Images are
        // rounded with radius 800 and cached both in memory and on disc.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.mipmap.user_dummy).cacheInMemory()
                .showImageForEmptyUri(R.mipmap.user_dummy).displayer(new RoundedBitmapDisplayer(800)).cacheOnDisc().build();

        // The weak-reference memory cache lets cached bitmaps be reclaimed under memory pressure.
        // The options above become the defaults for every display call.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
                mContext).memoryCache(new WeakMemoryCache())
                .defaultDisplayImageOptions(options).build();
        imageLoader.init(configuration);
        initViews();

		Log.d("@@@ ","User id==> "+mPrefs.getUserId());
	}

	/**
	 * Master data is downloaded only when there is connectivity and the states table is null or
	 * empty. Any stored state row skips the whole download chain. When offline, the no-internet
	 * message appears on every resume, whatever the table holds.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		TableStates tableStates = new TableStates(mContext);
		List<StatesObject> statesList = tableStates.getStates();
		if (Util.checkConnectivity(mContext)) {
			if (statesList == null || statesList.size() == 0) {
				getMasterData();
			}
		} else {
			Util.showMessageWithOk(mContext, getString(R.string.no_internet));
		}
	}

	/**
	 * Finds the nine dashboard tiles, dims each to 0.85 alpha and routes their clicks to onClick.
	 * It then sets up the top bar and the profile image.
	 */
	private void initViews() {
		lin_case_management = (LinearLayout) findViewById(R.id.lin_case_management);
		lin_case_management.setAlpha(0.85f);
		lin_case_management.setOnClickListener(this);

		lin_activity_report = (LinearLayout) findViewById(R.id.lin_activity_report);
		lin_activity_report.setAlpha(0.85f);
		lin_activity_report.setOnClickListener(this);

		lin_mpr = (LinearLayout) findViewById(R.id.lin_mpr);
		lin_mpr.setAlpha(0.85f);
		lin_mpr.setOnClickListener(this);

		lin_documentation = (LinearLayout) findViewById(R.id.lin_documentation);
		lin_documentation.setAlpha(0.85f);
		lin_documentation.setOnClickListener(this);

		lin_attendance = (LinearLayout) findViewById(R.id.lin_attendance);
		lin_attendance.setAlpha(0.85f);
		lin_attendance.setOnClickListener(this);

		lin_leave = (LinearLayout) findViewById(R.id.lin_leave);
		lin_leave.setAlpha(0.85f);
		lin_leave.setOnClickListener(this);

		lin_sync = (LinearLayout) findViewById(R.id.lin_sync);
		lin_sync.setAlpha(0.85f);
		lin_sync.setOnClickListener(this);

		lin_death_details = (LinearLayout) findViewById(R.id.lin_death_details);
		lin_death_details.setAlpha(0.85f);
		lin_death_details.setOnClickListener(this);

		lin_high_risk = (LinearLayout) findViewById(R.id.lin_high_risk);
		lin_high_risk.setAlpha(0.85f);
		lin_high_risk.setOnClickListener(this);

		iv_edit = (ImageView) findViewById(R.id.iv_edit);
		iv_edit.setOnClickListener(this);

		iv_user_rounded = (ImageView) findViewById(R.id.iv_user_rounded);
		iv_user_rounded.setOnClickListener(this);
		
		tv_user_name = (TextView) findViewById(R.id.tv_user_name);
		tv_user_name.setText(mPrefs.getUserName());

		backButtonVisibility(View.VISIBLE);
		topBarNameVisibility(View.VISIBLE);
		homeButtonVisibility(View.VISIBLE);
		appIconVisibility(View.VISIBLE);
		
		// Only the exact role string "Block Coordinator" shows the MPR, death details and
		// high-risk tiles. Any other role hides them with GONE, so they take no layout space.
		if (mPrefs.getUserRole().equals("Block Coordinator")) {
			lin_mpr.setVisibility(View.VISIBLE);
			lin_death_details.setVisibility(View.VISIBLE);
			lin_high_risk.setVisibility(View.VISIBLE);
		} else {
			lin_mpr.setVisibility(View.GONE);
			lin_death_details.setVisibility(View.GONE);
			lin_high_risk.setVisibility(View.GONE);
		}
		// Loads the stored profile image only when a URL has been saved. Otherwise the view keeps
		// whatever the layout supplies.
		if(!mPrefs.getUserImage().equals("")){
			imageLoader.displayImage(mPrefs.getUserImage(),iv_user_rounded, options);
		}
	}

	/**
	 * First step of the download chain. The flag must be set before the request so that onSuccess
	 * sends the response to setValuesToDb.
	 */
	private void getMasterData() {
		isMasterDataService = true;
		volleyTaskManager.doGetMasterData(true);
		Log.d("created_by",mPrefs.getUserId());
	}

	/**
	 * Second step of the chain, called from setValuesToDb. It fetches the children recorded by the
	 * logged-in user, keyed by created_by.
	 */
	private void callChildList() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("created_by", mPrefs.getUserId());
		Log.v("callChildList", map.toString());
		isChildListService = true;
		volleyTaskManager.doViewChildList(map, true);
	}

	/**
	 * Third step, called from setChildValuesToDb. It fetches the mothers recorded by the same
	 * user.
	 */
	private void callMotherList() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("created_by", mPrefs.getUserId());
		Log.v("callMotherList", map.toString());
		isMotherListService = true;
		volleyTaskManager.doViewMotherList(map, true);
	}

	/**
	 * Fourth step, called from setMotherValuesToDb. It fetches the mother follow-up visits.
	 */
	private void callMotherFollowupList() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("created_by", mPrefs.getUserId());
		Log.v("callMotherFollowupList", map.toString());
		isMotherFollowupListService = true;
		volleyTaskManager.doMotherFollowupView(map, true);
	}

	/**
	 * Last request of the chain, called from setMotherFollowupValuesToDb. It fetches the child
	 * follow-up visits.
	 */
	private void callChildFollowupList() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("created_by", mPrefs.getUserId());
		Log.v("callChildFollowupList", map.toString());
		isChildFollowupListService = true;
		volleyTaskManager.doChildFollowupView(map, true);
	}
	 /**
	  * Two presses within TIME_DELAY close the screen. For example, a press at time 10000 finds 0
	  * + 2000 not greater than 10000, so it shows the toast and stores 10000. A press at 11500
	  * sees 12000 > 11500 and exits. A press at 12500 instead shows the toast again and stores
	  * 12500.
	  */
	 @Override
     public void onBackPressed() {
         if (back_pressed + TIME_DELAY > System.currentTimeMillis()) {
             super.onBackPressed();
         } else {
             Toast.makeText(getBaseContext(), "Press once again to exit!",
                     Toast.LENGTH_SHORT).show();
         }
         back_pressed = System.currentTimeMillis();
     }


	/**
	 * The click goes to BaseActivity first, so views handled there still work. Then the view id
	 * picks the screen to open.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

		case R.id.lin_case_management:
			Intent intent = new Intent(mContext,
					CaseManagementFragmentActivity.class);
			// The target screen receives its title through the "header_name" extra.
			intent.putExtra("header_name",  getResources().getString(R.string.case_management));
			startActivity(intent);
			// overridePendingTransition(0, 0) switches off the window animation for this
			// transition.
			overridePendingTransition(0, 0);
			break;

		case R.id.lin_activity_report:
			startActivity(new Intent(mContext, ActivityReportActivity.class));
			break;

		case R.id.lin_mpr:
			startActivity(new Intent(mContext, MPRActivity.class));
			overridePendingTransition(0, 0);
			break;

		case R.id.lin_documentation:
			Intent documentationIntent = new Intent(mContext,
					DocumentationActivity.class);
			documentationIntent.putExtra("header_name",  getResources().getString(R.string.documentation));
			startActivity(documentationIntent);
			overridePendingTransition(0, 0);
			break;
		case R.id.lin_attendance:
			Intent attendanceIntent = new Intent(mContext,
					AttendanceActivity.class);
			attendanceIntent.putExtra("header_name",  getResources().getString(R.string.attendance));
			startActivity(attendanceIntent);
			overridePendingTransition(0, 0);
			break;

		case R.id.lin_leave:
			Intent form = new Intent(mContext, LeaveActivity.class);
			form.putExtra("header_name",  getResources().getString(R.string.leave_form));
			startActivity(form);
			break;

		case R.id.lin_sync:
			startActivity(new Intent(mContext, SynchronizationActivity.class));
			overridePendingTransition(0, 0);
			break;

		case R.id.lin_death_details:
			startActivity(new Intent(mContext, DeathDetailsActivity.class));
			overridePendingTransition(0, 0);
			break;

		case R.id.lin_high_risk:
			startActivity(new Intent(mContext, BirthDetailsActivity.class));
			overridePendingTransition(0, 0);
			break;
		// The photo chooser opens only when Utils reports that every permission is granted.
		// Otherwise the permissions are requested and nothing else happens on this click.
		case R.id.iv_edit:
			if(Utils.isAllPermissionsGranted(HomeActivity.this)){
				final AlertDialog.Builder builder = new AlertDialog.Builder(
						mContext);
				builder.setMessage("Please select an action");
				// The positive button is labelled "Camera" and the negative button "Gallery", so
				// the two choices appear as the dialog's standard buttons.
				builder.setPositiveButton("Camera",
					new DialogInterface.OnClickListener() {

                        @Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							onTakePictureClicked();
                        }
					});
			builder.setNegativeButton("Gallery",
				new DialogInterface.OnClickListener() {

                    @Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
                        onGalleryPicked();
					}
				});
			builder.show();
			builder.setCancelable(true);
		}else{
			Utils.requestAllPermissions(HomeActivity.this);
		}
			break;
		}
	}

	/**
	 * The output URI is created and stored in fileURI first, and EXTRA_OUTPUT makes the camera app
	 * write the full-size image to that location.
	 */
	private void onTakePictureClicked() {
		Intent cImage = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        fileURI = storeFileAndGetUri();
		cImage.putExtra(MediaStore.EXTRA_OUTPUT, fileURI);
		startActivityForResult(cImage, IMAGE_CAMERA_REQUESTCODE);
	}

	private void onGalleryPicked() {

		Intent imageIntent = new Intent(Intent.ACTION_GET_CONTENT);
		imageIntent.setType("image/*");
		startActivityForResult(imageIntent, IMAGE_GALLERY_REQUESTCODE);
	}

	/**
	 * Builds a timestamped file IMG_yyyyMMdd_HHmmss.jpg in the Pictures subfolder. It returns null
	 * only when the folder is missing and cannot be created. Two calls within the same second
	 * yield the same name.
	 */
	private static File getOutputMediaFile() {

		// External sdcard location
		File mediaStorageDir = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				IMAGE_DIRECTORY_NAME);

		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				return null;
			}
		}

		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
				Locale.getDefault()).format(new Date());
		File mediaFile;
		String mImageName;
		mImageName = "IMG_" + timeStamp + ".jpg";
		mediaFile = new File(mediaStorageDir.getPath() + File.separator
				+ mImageName);
		return mediaFile;
	}

    /**
     * The name joins a formatted timestamp with the current millisecond count, so two calls in the
     * same second still differ. The mkdirs result is not checked.
     */
    private Uri storeFileAndGetUri() {

        fileName = "Mansi_" + Utils.getCurrentDateNTime("yyyyMMdd_HHmmss") + System.currentTimeMillis() +".jpg";
        File root = new File(Environment.getExternalStorageDirectory() + File.separator + "Mansi");
        File mediaFile = new File(root, fileName);
        if (!root.exists()) {
            root.mkdirs();
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return Uri.fromFile(mediaFile);
        } else {
            return FileProvider.getUriForFile(this,
                    "com.drarovo.mansi.provider",
                    mediaFile);
        }
    }

	/**
	 * Only request code 123 is handled. The grant is judged by the first result entry alone, and
	 * an empty result array counts as refused.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == 123) {
			if ((grantResults.length > 0)
					&& (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
				if (userChoosenTask.equals("Take Photo")){
					onTakePictureClicked();
				}
				else if (userChoosenTask.equals("Choose from Gallery")){
					onGalleryPicked();
				}
			} else {
				Util.showMessageWithOk(mContext, "Please grant the permissions");
			}
		}
	}

	/**
	 * Both branches turn the image into a compressed bitmap, show it in the round view, re-encode
	 * it as JPEG at quality 100, Base64-encode the bytes and upload them.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == IMAGE_CAMERA_REQUESTCODE) {
			if (resultCode == RESULT_OK) {
				// Clears the shared static bitmap holder, so no earlier image stays in it.
				PassImageBitmap.imageBitmap = null;
				imageUri = fileURI.getPath();
				ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
				// The path is rebuilt from the external storage root, "Mansi" and fileName,
				// exactly as in storeFileAndGetUri. It points to the file the camera wrote to, not
				// to the content URI.
				String path = Environment.getExternalStorageDirectory() + File.separator + "Mansi" + File.separator + fileName;
				uploadImageBitmap = ImageHelper.compressImage(mContext,path);
				uploadImageBitmap
						.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayBitmapStream);
				temp_image_uri = Util.saveImage(uploadImageBitmap, fileName);
				iv_user_rounded.setImageBitmap(uploadImageBitmap);
				byte[] byteArray = byteArrayBitmapStream.toByteArray();
				// Base64.DEFAULT inserts line breaks into the encoded text. The server receives
				// the string exactly as produced here.
				imageString = Base64.encodeToString(byteArray, Base64.DEFAULT);
				callImageUpload(imageString);
			}

		} else if (requestCode == IMAGE_GALLERY_REQUESTCODE) {
			// The holder and imageUri are cleared even when the user cancels the gallery, so a
			// cancel drops any earlier gallery path.
			PassImageBitmap.imageBitmap = null;
			imageUri = "";
			if (resultCode == RESULT_OK) {
				Uri selectedImageUri = data.getData();
				String selectedImagePath = null;
				// The content URI is turned into a file path by a helper chosen by API level:
				// below 11, 11 to 18, and 19 or above.
				if (Build.VERSION.SDK_INT < 11)
					selectedImagePath = RealPathUtil.getRealPathFromURI_BelowAPI11(this, selectedImageUri);
				else if (Build.VERSION.SDK_INT < 19)
					selectedImagePath = RealPathUtil.getRealPathFromURI_API11to18(this, selectedImageUri);
				else
					selectedImagePath = RealPathUtil.getRealPathFromURI_API19(this, selectedImageUri);
				imageUri = selectedImagePath;
				ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
				uploadImageBitmap = ImageHelper.compressImage(this,selectedImagePath);
				uploadImageBitmap
						.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayBitmapStream);
				temp_image_uri = Util.saveImageFromGallery(uploadImageBitmap);
				iv_user_rounded.setImageBitmap(uploadImageBitmap);
				byte[] byteArray = byteArrayBitmapStream.toByteArray();
				imageString = Base64.encodeToString(byteArray, Base64.DEFAULT);
				callImageUpload(imageString);
			}
		}
	}

	/**
	 * Sends the logged-in user's id and the Base64 image. The flag is set before the request so
	 * that onSuccess runs the profile-image branch.
	 */
	private void callImageUpload(String imageString) {
		HashMap<String, String> map = new HashMap<String, String>();
		Prefs prefs = new Prefs(mContext);
		map.put("id", prefs.getUserId());
        map.put("image", imageString);
		Log.v("Image upload", map.toString());
		isProfileImageService = true;
		volleyTaskManager.doAddProfileImage(map, true);
	}

	/**
	 * Each branch clears its flag, parses with Jackson while ignoring unknown JSON properties, and
	 * on any parse failure shows a toast and returns. A failed parse therefore stops the download
	 * chain at that step.
	 */
	@Override
	public void onSuccess(JSONObject response) {
		Log.v("Response: ", response.toString());
		if (isMasterDataService) {
			isMasterDataService = false;
			ObjectMapper objMapper = new ObjectMapper();
			objMapper.configure(
					DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			try {
				masterDataObject = objMapper.readValue(response.toString(),
						MasterDataObject.class);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(mContext, R.string.parse_error, Toast.LENGTH_LONG).show();
				return;
			}
			setValuesToDb(masterDataObject);
		} else if (isChildListService) {
			isChildListService = false;
			ObjectMapper objMapper = new ObjectMapper();
			objMapper.configure(
					DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			try {
				mChildListObject = objMapper.readValue(response.toString(),
						ChildListObject.class);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(mContext, R.string.parse_error, Toast.LENGTH_LONG).show();
				return;
			}
			setChildValuesToDb(mChildListObject);
		} else if (isMotherListService) {
			isMotherListService = false;
			ObjectMapper objMapper = new ObjectMapper();
			objMapper.configure(
					DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			try {
				motherListMainObject = objMapper.readValue(response.toString(),
						MotherListMainObject.class);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(mContext, R.string.parse_error, Toast.LENGTH_LONG).show();
				return;
			}
			setMotherValuesToDb(motherListMainObject);
		} else if (isMotherFollowupListService) {
			isMotherFollowupListService = false;
			ObjectMapper objMapper = new ObjectMapper();
			objMapper.configure(
					DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			try {
				motherFollowupListMainObject = objMapper.readValue(
						response.toString(),
						MotherFollowupListMainObject.class);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(mContext, R.string.parse_error, Toast.LENGTH_LONG).show();
				return;
			}
			setMotherFollowupValuesToDb(motherFollowupListMainObject);
		} else if (isChildFollowupListService) {
			isChildFollowupListService = false;
			ObjectMapper objMapper = new ObjectMapper();
			objMapper.configure(
					DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			try {
				childFollowupListMainObject = objMapper.readValue(
						response.toString(),
						ChildFollowupListMainObject.class);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(mContext, R.string.parse_error, Toast.LENGTH_LONG).show();
				return;
			}
			setChildFollowupValuesToDb(childFollowupListMainObject);
		} else if (isProfileImageService) {
			isProfileImageService = false;
			ObjectMapper objMapper = new ObjectMapper();
			objMapper.configure(
					DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			try {
				mProfileImageObject = objMapper.readValue(response.toString(),
						ProfileImageObject.class);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(mContext, R.string.parse_error, Toast.LENGTH_LONG).show();
				return;
			}
			// Status 1 means the upload succeeded. The returned thumbnail URL is saved so that the
			// next initViews displays it. Any other status only shows the server message.
			if (mProfileImageObject.getStatus() == 1) {
				Util.showMessageWithOk(mContext,
						mProfileImageObject.getMsg());
				mPrefs.setUserImage(mProfileImageObject.getThumbImage());
			} else {
				Util.showMessageWithOk(mContext,
						mProfileImageObject.getMsg());
			}
		}
	}

	/**
	 * Empties every listed local table, including attendance and the child and mother lists,
	 * before refilling the lookup tables from the response. It then starts the child-list
	 * download. Once this runs the states table is no longer empty, so later resumes skip the
	 * chain.
	 */
	private void setValuesToDb(MasterDataObject masterDataObject) {
		new TableAttendance(mContext).clearDB();
		new TableBlocks(mContext).clearDB();
		new TableCaste(mContext).clearDB();
		new TableChildFollowupList(mContext).clearDB();
		new TableChildList(mContext).clearDB();
		new TableClusters(mContext).clearDB();
		new TableCorrectiveMeasures(mContext).clearDB();
		new TableDistricts(mContext).clearDB();
		new TableDistricts(mContext).clearDB();
		new TableIllnessCategories(mContext).clearDB();
		new TableMotherFollowupList(mContext).clearDB();
		new TableMotherList(mContext).clearDB();
		new TablePanchayats(mContext).clearDB();
		new TableStates(mContext).clearDB();
		new TableSymptoms(mContext).clearDB();
		new TableVillages(mContext).clearDB();
		new TableVolunteer(mContext).clearDB();

		TableStates tableStates = new TableStates(mContext);
		// getLocation() is dereferenced for each of the six location lists, so the response must
		// contain a location object.
		tableStates.insertStates(masterDataObject.getLocation().getStates());
		TableDistricts tableDistricts = new TableDistricts(mContext);
		tableDistricts.insertDistricts(masterDataObject.getLocation()
				.getDistricts());
		TableBlocks tableBlocks = new TableBlocks(mContext);
		tableBlocks.insertBlocks(masterDataObject.getLocation().getBlocks());
		TablePanchayats tablePanchayats = new TablePanchayats(mContext);
		tablePanchayats.insertPanchayats(masterDataObject.getLocation()
				.getPanchayats());
		TableClusters tableClusters = new TableClusters(mContext);
		tableClusters.insertClusters(masterDataObject.getLocation()
				.getClusters());
		TableVillages tableVillages = new TableVillages(mContext);
		tableVillages.insertVillages(masterDataObject.getLocation()
				.getVillages());
		TableIllnessCategories tableIllnessCategories = new TableIllnessCategories(
				mContext);
		tableIllnessCategories.insertIllnessCategories(masterDataObject
				.getIlnessCategories());
		TableCorrectiveMeasures tableCorrectiveMeasures = new TableCorrectiveMeasures(
				mContext);
		tableCorrectiveMeasures.insertCorrectiveMeasures(masterDataObject
				.getCorrectiveMeasures());
		TableSymptoms tableSymptoms = new TableSymptoms(mContext);
		tableSymptoms.insertSymptoms(masterDataObject.getSymptoms());
		TableVolunteer tableVolunteers = new TableVolunteer(mContext);
		tableVolunteers.insertVolunteers(masterDataObject.getVolunteers());
		TableCaste tableCaste = new TableCaste(mContext);
		tableCaste.insertCaste(masterDataObject.getCastes());

		// The next request starts only after every master insert has returned, which keeps the
		// chain in order.
		callChildList();
	}

	/**
	 * A null child list skips the insert but still continues the chain. Rows are stored with the
	 * "synced" marker because they came from the server.
	 */
	private void setChildValuesToDb(ChildListObject childListObject) {
		if (childListObject.getChildList() != null) {
			TableChildList tableList = new TableChildList(mContext);
			tableList.insertChild(childListObject.getChildList(), "synced");
		}
		callMotherList();
	}

	/**
	 * Unlike the child step, the mother list is passed to the table without a null check. The next
	 * request follows.
	 */
	private void setMotherValuesToDb(MotherListMainObject motherListMainObject) {
		TableMotherList tableMotherList = new TableMotherList(mContext);
		tableMotherList.insertMother(motherListMainObject.getMotherList(),
				"synced");
		callMotherFollowupList();
	}

	/**
	 * Stores the mother visit list marked "synced", then requests the child follow-ups.
	 */
	private void setMotherFollowupValuesToDb(
			MotherFollowupListMainObject motherFollowupListMainObject) {
		TableMotherFollowupList tableMotherFollowupList = new TableMotherFollowupList(
				mContext);
		tableMotherFollowupList.insertMotherFollowup(
				motherFollowupListMainObject.getMotherVisitList(), "synced");
		callChildFollowupList();
	}

	/**
	 * Final step. It stores the child visit list marked "synced" and starts no further request, so
	 * the chain ends here.
	 */
	private void setChildFollowupValuesToDb(
			ChildFollowupListMainObject childFollowupListMainObject) {
		TableChildFollowupList tableChildFollowupList = new TableChildFollowupList(
				mContext);
		tableChildFollowupList.insertChildFollowup(
				childFollowupListMainObject.getChildVisitList(), "synced");
	}

	/**
	 * Clears every flag, so a later response is not sent to the wrong branch. A failed request
	 * ends the chain at that step. If master data itself failed, the states table stays empty and
	 * the next online resume tries again. A failure further along is not retried by onResume.
	 */
	@Override
	public void onError() {
		isMasterDataService = isChildListService = isMotherListService = false;
		isMotherFollowupListService = isChildFollowupListService = isProfileImageService = false;
	}

}
