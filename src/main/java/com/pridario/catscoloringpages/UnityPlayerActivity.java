/*
 * Hosts the Unity player as the whole content view and bridges it to Android, so the game can ask
 * for ads, banners, local notifications, analytics events, links, image shares and gallery saves.
 * Lifecycle callbacks and input events are forwarded to the UnityPlayer. The InterstitialHelper is
 * created in onCreate and then gets the start, resume, pause, stop and destroy callbacks. Replies
 * go back to the game through UnityPlayer.UnitySendMessage to the Communication and DialogsControl
 * objects. A gallery save made without storage permission parks its path in putanjaZaTrenutnuSliku
 * until onRequestPermissionsResult finishes it, and aktivanJezikIgre picks the language of every
 * share text.
 */
package com.pridario.catscoloringpages;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.flurry.android.FlurryAgent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class UnityPlayerActivity extends Activity
{
	/**
	 * Created in onCreate. The lifecycle callbacks other than onDestroy, and every ad, banner and
	 * video method, call it without a null check, so none of them may run before onCreate.
	 */
	private InterstitialHelper interstitialHelper;
//****************************  UCITAJ PROMENLJIVE IZ APLIKACIJE ***********************************

    private Context context;
    /**
     * Built in onCreate around this activity. The storage permission methods, SaveImage and
     * onRequestPermissionsResult all check and request permission through it with the same
     * request-code constant.
     */
    private UserPermisionsHelper userPermisionsHelper;

    /**
     * Refers only to the dialog most recently built by Loader. onResume and the delayed task in
     * CekajIUgasiLoader dismiss whatever dialog it points to when they run.
     */
    private AlertDialog mLoaderDialog;
	/**
	 * Scratch result shared by IsOnline and CheckInternetConnection. Each one resets it to false
	 * before scanning networks and only ever sets it to true, so its value outside those scans
	 * should not be relied on.
	 */
	private boolean konektovan = false;

	RelativeLayout banerWraper;

	/**
	 * Read once, in onCreate, by the Flurry builder. The field is public and not final, so a new
	 * key only takes effect if it is assigned before onCreate runs.
	 */
	public static String MY_FLURRY_APIKEY_FINAL = "YOUR_FLURRY_API_KEY";
	private static final String TAG = "Reklame";
	public static String FLURRY_LOG_TAG = "Flurry";
    /**
     * Gates both the Flurry setup and the creation of mFirebaseAnalytics. LogujFlurryDogadjaj
     * calls the Firebase instance without a check and is reached from many share and link methods,
     * so those methods need this left true.
     */
    private boolean ukljuciFlurry = true;

	private FirebaseAnalytics mFirebaseAnalytics; // Firebase Analytics

	//******************************** UNITY PLAYER **************************************************
	protected UnityPlayer mUnityPlayer;
	

	// Setup activity layout
	@Override protected void onCreate(Bundle savedInstanceState)
	{
		// A window feature has to be requested before any content is set, and the platform throws
		// once content exists. So this call comes before super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		// The UnityPlayer is built on this activity and then made the entire content view.
		// requestFocus gives it key input from the start.
		mUnityPlayer = new UnityPlayer(this);

		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();

		context = this;
        userPermisionsHelper = new UserPermisionsHelper(this);

		// The helper exists before the analytics setup below, but it only starts loading ads at
		// the end of onCreate, after Flurry and Firebase are initialised.
		interstitialHelper = new InterstitialHelper(this, true);
        if (ukljuciFlurry)
        {
            new FlurryAgent.Builder().build(context, MY_FLURRY_APIKEY_FINAL);
            mFirebaseAnalytics  = FirebaseAnalytics.getInstance(context);
        }

		interstitialHelper.loadInterstitialsOnStart();
	}

	    /**
	     * Without setIntent, getIntent would keep returning the intent that first started this
	     * activity, because the activity is reused rather than recreated.
	     */
	    @Override
	    protected void onNewIntent(Intent intent)
	    {
	        // Replace the stored intent with the one received here.
	        setIntent(intent);
	    }
	
	// Quit Unity
	@Override protected void onDestroy ()
	{
		// Ad teardown runs first, then the Unity player is destroyed, and super.onDestroy comes
		// last.
		if (interstitialHelper != null)
		{
			interstitialHelper.onDestroy();
		}

		mUnityPlayer.destroy();
		super.onDestroy();
	}

	// Pause Unity
	@Override protected void onPause()
	{
		// The order on pause is ads first, then the activity, then Unity. onResume uses activity,
		// then Unity, then ads.
		interstitialHelper.onPause();

		super.onPause();
		mUnityPlayer.pause();
	}
	    
	// Resume Unity
	@Override protected void onResume()
	{
		super.onResume();
		mUnityPlayer.resume();

		interstitialHelper.onResume();

		// A loader that is still showing when the user comes back, for example from a share
		// screen, is dismissed at once. CekajIUgasiLoader then dismisses whatever dialog the field
		// holds 2000 ms later, which also covers a loader the game opens in that window.
		if(mLoaderDialog != null)
		mLoaderDialog.dismiss();

		CekajIUgasiLoader();

	}

	public void CekajIUgasiLoader()
	{
		// new Handler() with no argument binds to the looper of the calling thread. Called from
		// onResume, that is the main thread, where the dialog may be dismissed.
		Handler myHandler = new Handler();
		myHandler.postDelayed(new Runnable() {
			public void run() {
				            if(mLoaderDialog != null)
			mLoaderDialog.dismiss();
			}
		}, 2000);
	}
	
	/**
	 * Start order is activity, then Unity, then ads. onStop below runs ads, then activity, then
	 * Unity.
	 */
	@Override protected void onStart ()
	{
		super.onStart();

		mUnityPlayer.start();

		interstitialHelper.onStart();
	}
	
	@Override protected void onStop ()
	{
		interstitialHelper.onStop();

		super.onStop();

		mUnityPlayer.stop();
	}

	/**
	 * Forwards to PodesiUnityPocetak, which answers the game with the StartGame message.
	 */
	public void PokrenutUnityZaPaljenjeIgre(String text)
	{
		PodesiUnityPocetak();
	}

	void PodesiUnityPocetak()
	{
		try
		{
			// Sends the string resource R.string.jezik, resolved for the device's current locale,
			// to StartGame on the Communication object. Any exception is swallowed, and then the
			// game gets no StartGame call at all.
			UnityPlayer.UnitySendMessage("Communication", "StartGame", getString(R.string.jezik));
		}
		catch (Exception e) { }
	}

    //****************************  PERMISIJE ***********************************
	public void ProveriPermisijuExternalStorage(String a)
	{
		// The same request code is matched in onRequestPermissionsResult.
		if(userPermisionsHelper.CheckIfUserPermmisionGranted(UserPermisionsHelper.sPERMISSIONS_WRITE_EXTERNAL_STORAGE_CONST))
		{
			Log.i("perm", "IMa permisiju u proveri");
		}
		else
		{
            Log.i("perm", "NEMA permisiju zovi u proveri");
			// The request is asynchronous. The user's answer arrives later in
			// onRequestPermissionsResult, which finishes a save that SaveImage has parked.
			userPermisionsHelper.RequestUserPermission(UserPermisionsHelper.sPERMISSIONS_WRITE_EXTERNAL_STORAGE_CONST);
		}
	}

	/**
	 * Same check as in ProveriPermisijuExternalStorage, but it never asks the user. SaveImage uses
	 * it to choose between saving now and asking first.
	 */
	public boolean CheckExternalStoragePermision(String a)
	{
		return userPermisionsHelper.CheckIfUserPermmisionGranted(UserPermisionsHelper.sPERMISSIONS_WRITE_EXTERNAL_STORAGE_CONST);
	}

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Arrays are concatenated here as object references, so the log shows array identities
        // rather than their contents.
        Log.i("Unity","tester glavna:  onRequestPermissionsResult " + requestCode + "  ---permisions: " + permissions + "-----grantres: " + grantResults);
        switch (requestCode)
        {
            case UserPermisionsHelper.sPERMISSIONS_WRITE_EXTERNAL_STORAGE_CONST:
            {
                // Rather than reading grantResults, the helper checks the permission again for
                // this request code, so the branch follows the current grant state.
                boolean isGranted = userPermisionsHelper.CheckIfUserPermmisionGranted(requestCode);
                if (isGranted)
                {
                    // SaveImage stores the path right after sending the request, and this answer
                    // only comes once the user responds, so the pending path is in place by then.
                    // A denial leaves the path stored and saves nothing.
                    OsveziGaleriju(putanjaZaTrenutnuSliku);
                }
            }
        }
    }

    /**
     * Path of the one image waiting for permission. Each SaveImage made without permission
     * overwrites it, so after a grant only the last requested image is copied.
     */
    String putanjaZaTrenutnuSliku = "";

    /**
     * Runs the helper call on the UI thread. It differs from Reklame_Samo_AdMob only in passing
     * false instead of true as the last argument.
     */
    public void ReklameAdMob(String _idReklame)
    {
        runOnUiThread(new Runnable()
        {
            public void run()
            {
				// _idReklame is captured by the anonymous Runnable, which Java allows because the
				// parameter is never reassigned.
				interstitialHelper.CallAdMobInterstitial(UnityPlayerActivity.this, _idReklame, false);
            }
        });
    }

	public void Reklame_Samo_AdMob(String _idReklame)
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				interstitialHelper.CallAdMobInterstitial(UnityPlayerActivity.this, _idReklame, true);
			}
		});
	}

	/*      BANERI        */

    public void PrikaziBaner(String text)
    {
        // PrikaziBaner and Prikazi_Samo_Baner differ only in the boolean passed to
        // PrikaziBanerBojanka, and both pass the fixed text "aa" as the first argument.
        Log.i(TAG, " PrikaziBaner ");

        runOnUiThread(new Runnable()
        {

            public void run()
            {
            	interstitialHelper.PrikaziBanerBojanka("aa", false);
            }
        });
    }

	public void Prikazi_Samo_Baner(String text)
	{
		// This logs the same " PrikaziBaner " message as PrikaziBaner, so the log cannot tell the
		// two calls apart.
		Log.i(TAG, " PrikaziBaner ");

		runOnUiThread(new Runnable()
		{

			public void run()
			{
				interstitialHelper.PrikaziBanerBojanka("aa", true);

			}
		});
	}
	
	
    /**
     * Removal is posted to the UI thread like the show calls, so a show and a hide issued in that
     * order also run in that order.
     */
    public void SkloniBaner(String text)
    {
        Log.i(TAG, " SkloniBaner ");
        
        runOnUiThread(new Runnable()
        {
            
            public void run()
            {
            	interstitialHelper.SkloniBanerBojanka("aa");
            }
        });
    }

    //******************************* VIDEO REKLAME ***********************************

	public void CheckVideoAds(String _param)
	{
		// The incoming _param is only logged. The helper always receives the fixed string
		// "nebitno".
		Log.i(TAG, "ProveraVideoReklama " + _param);

		runOnUiThread(() -> interstitialHelper.ProveraVideoReklama("nebitno"));
	}

    /**
     * Unlike CheckVideoAds, this passes the game's parameter through to the helper unchanged.
     */
    public void ShowVideoAd(final String param) {
        runOnUiThread(new Runnable() {
            public void run() {
                interstitialHelper.PustiVideoReklame(param);
            }
        });
    }

	//******************************* NOTIFS ***********************************

    public void CallGoogleAppInvite(String _param)
    {

    }


    /**
     * Schedules a one-shot broadcast to MyReceiver delayInSec seconds from now, with the message
     * under SUBJECT_KEY and the request code under ID_KEY. MyReceiver reads them when the alarm
     * fires.
     */
    public void ScheudleNotif(String value, int reqCode, int delayInSec)
    {
        // delaj zeljeno vreme okidanja
        long when = System.currentTimeMillis();
        // The 1000L literal makes the product long, so a delay of 2,592,000 seconds (30 days)
        // gives 2,592,000,000 ms instead of overflowing int.
        when += delayInSec*1000L;
        
        // The sum can only be negative for a negative delay large enough to reach before the
        // epoch. Then nothing is scheduled and nothing is logged.
        if(when <0)return;
		Intent intent = new Intent(this, MyReceiver.class);
		intent.putExtra(MyReceiver.SUBJECT_KEY, value);
		intent.putExtra(MyReceiver.ID_KEY, reqCode);

		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// The request code is what tells alarms apart. Extras are not part of PendingIntent
		// matching, so two calls with the same reqCode share one PendingIntent, am.set
		// replaces the earlier alarm and FLAG_UPDATE_CURRENT puts the new message in it.
		PendingIntent sender = PendingIntent.getBroadcast(this, reqCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		// RTC_WAKEUP counts in wall-clock time and wakes the device to deliver. With set, the
		// platform may deliver the alarm somewhat later than when in order to batch alarms.
		am.set(AlarmManager.RTC_WAKEUP, when , sender);
        Log.i("Unity", "Notif je --->"+value +" za vreme "+ when +" id je:  " + "subject_key");
        
    }
    
    /**
     * The single int serves both as the alarm request code given to ScheudleNotif and as the
     * notification id passed to NotificationManager.cancel, so both are cleared only when those
     * two numbers match.
     */
    public void izbrisiNotifikaciju(int id)
	{
    	NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        CancelNotification(id);
        mNotificationManager.cancel(id);
        Log.i("Unity", "Brisem notif. Sve");
	}
    public void CancelNotification(int n)
    {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(this, MyReceiver.class);
		// This intent matches the one from ScheudleNotif, because the component is the same and
		// extras are not compared. With the same request code, getBroadcast returns that
		// PendingIntent. With flags 0 it creates one if none exists, and the next lines cancel
		// that one too.
		PendingIntent sender = PendingIntent.getBroadcast(this, n , intent, 0);
		// Cancelling the PendingIntent stops any later send through it, and am.cancel also removes
		// an alarm still registered with it.
		sender.cancel();
		am.cancel(sender);
    }

	/**
	 * Clears only the fixed ids 100 to 103. Alarms or notifications scheduled under any other
	 * request code stay in place.
	 */
	public void CancelAllNotif(String b)
	{
		{
			izbrisiNotifikaciju(100);
			izbrisiNotifikaciju(101);
			izbrisiNotifikaciju(102);
			izbrisiNotifikaciju(103);
		}
	}

	//******************************* FLURRY  ***********************************
    
    
    String aktivanJezikIgre = ""; // odmah nakon sto se izabere jezik igre se podesava na aktivan jezik
    /**
     * Stores the language key that the share-text and link methods switch on. Until it is set,
     * those switches fall to their default case. A null value would make each of those switches
     * throw NullPointerException.
     */
    public void PodesiAktivanJezikIgre(String _param)
    {
        aktivanJezikIgre = _param;
    }
    
    public void RefreshGallery(String _param)

    {

    }

    public void SetUpInstalledApps(String _param)
    {

    }

    public void SkloniChartboost(String _param)
    {

    }
    
	/**
	 * Flurry receives the name unchanged, while Firebase receives a cleaned copy. For example,
	 * "SHARESLIKE: FACEBOOK" becomes "SHARESLIKE:_FACEBOOK" after the first replace and
	 * "SHARESLIKE__FACEBOOK" after the second, because Firebase event names accept only letters,
	 * digits and underscores.
	 */
	public void LogujFlurryDogadjaj(String naziv)
	{
		Log.i("Logovi", "Flurry loguje:          " + naziv);
		FlurryAgent.logEvent(naziv);
        naziv = naziv.replace(" ", "_"); // izbaci space
        naziv = naziv.replace(":", "_"); // izbaci :
        // The cleaned name is sent both as the Firebase event name and as the ime_eventa parameter
        // of that event.
        Bundle params = new Bundle();
        params.putString("ime_eventa", naziv);
            
        Log.i("Unity", "Loguj Flurry Dogadjaj android studio : " + naziv);
        // This needs mFirebaseAnalytics from onCreate. Every Share and Like method that logs an
        // event goes through this line.
        mFirebaseAnalytics.logEvent(naziv, params);
	}

    // prosledjuje dogadjaj na Flurry i Firebase logovanje
	public void LogujNaAppsFlyer(String s)
	{
		Log.i("AppsFlyer", "AppsFluyer loguje:          " + s);
		LogujFlurryDogadjaj(s);
	}
    
    
	//******************************* REST  ***********************************
    
	/*   PROVERA INTERNET KONEKCIJE   */
	public void CheckInternetConnection(String b)
	{
		// Answers asynchronously. The scan runs on the UI thread, and the game learns the result
		// as "ima" or "nema" through the CheckedInternet method of the Communication object.
		runOnUiThread(new Runnable() {
		    @Override
		    public void run() {

				ConnectivityManager cm =
						(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

				if (cm != null) {
					konektovan = false;
					NetworkInfo[] networkInfo = cm.getAllNetworkInfo();
					for (NetworkInfo ni : networkInfo) {
						// Only networks whose type name is WIFI or MOBILE count. A device
						// connected over any other transport is reported as "nema".
						if ((ni.getTypeName().equalsIgnoreCase("WIFI") || ni.getTypeName().equalsIgnoreCase("MOBILE")))
							if (ni.isConnected() && ni.isAvailable())
								konektovan = true;
					}

					if (konektovan) {
						UnityPlayer.UnitySendMessage("Communication", "CheckedInternet", "ima");
					} else {
						UnityPlayer.UnitySendMessage("Communication", "CheckedInternet", "nema");
					}
					// konektovan is a field shared with IsOnline, so it is reset before the loop
					// (the loop only ever sets it to true) and again after reporting. No reply at
					// all is sent to Unity when ConnectivityManager is null.
					konektovan = false;
				}
			}

			});
	}
	
	
	/*   PROVERA SLOBODNE MEMORIJE   */
	
	public void ProverSlobodnuMemoriju(String s)
	{
		// The integer division turns bytes into whole megabytes before the double is assigned. So
		// 104,857,599 bytes gives 99, and anything under 1,048,576 bytes gives 0, which this
		// method treats as having no external card.
		long freesd = getFreeExternalMemorySize();
		double slobodnoSD = freesd / (1024*1024);
		// Zero also comes back when getFreeExternalMemorySize hits any exception, so a missing or
		// unreadable secondary volume falls through to the internal check.
		if(slobodnoSD == 0)
		{
			Log.i(TAG, "Nema SD Kartica je: " + slobodnoSD);
			
			try
			{
				// samo ako nema SD karticu proveravaj memoriju uredjaja
				File f = context.getFilesDir();
				// Same whole-megabyte division as above, applied to the free space of the app's
				// internal files directory.
				double freeInternalSpace = f.getFreeSpace() / (1024*1024);
				Log.i(TAG, "Nema SD Kartica MEM Tel je: " + freeInternalSpace);
				
				// At 100 MB or more nothing is sent back, so the game only ever hears from this
				// method when space is low. Any exception in this branch is swallowed silently.
				if(freeInternalSpace < MinimalMemory)
				{
					UnityPlayer.UnitySendMessage("DialogsControl", "LowMemoryDialog", "nema");
				}
			}
			catch (Exception e) {}
		}
		else
		{
			Log.i(TAG, "Ima SD Kartica je: " + slobodnoSD);
			if(slobodnoSD <  MinimalMemory)
			{
				UnityPlayer.UnitySendMessage("DialogsControl", "LowMemoryDialog", "nema");
			}
		}
		
	}
	
	//minimalna slobodna memorija u megabajtima
    private int MinimalMemory = 100; 
    /**
     * Takes its path from the SECONDARY_STORAGE environment variable. When the variable is unset,
     * new File(null) throws NullPointerException and the catch returns 0. The catch also returns 0
     * for any path StatFs cannot read.
     */
    public static long getFreeExternalMemorySize()
   	{
   	      // return Memory Free (SdCARD)
   	      try
   	      {
   	    	 String sdCard = System.getenv("SECONDARY_STORAGE");
   	    	 File sdCardPath = new  File(sdCard);
   	 
   	         StatFs stat = new  StatFs(sdCardPath.getPath());
   	         // Both factors are cast to long before multiplying. For example, 4096-byte blocks
   	         // times 1,000,000 free blocks gives 4,096,000,000, which would overflow int.
   	         long bytesAvailable = (long)stat.getBlockSize() *(long)stat.getAvailableBlocks();
   	         return bytesAvailable;
   	       
   	      }
   	    catch (Exception e)
   	     {
   	         return 0;
   	     }
   	 }
	
	/*           LOADER      */
	public void Loader(String stringIzUnitya)
	{
		// Each call builds and shows a new dialog and points mLoaderDialog at it. Only the dialog
		// held there can be dismissed by onResume or CekajIUgasiLoader, so a dialog replaced by a
		// later call is out of their reach.
		runOnUiThread(new Runnable() {
		    @Override
		    public void run() {
		    	
		    	mLoaderDialog = new AlertDialog.Builder(context).create();
				// Not cancelable, so the back key and outside taps do not close it. Only the
				// dismiss calls in onResume and CekajIUgasiLoader do.
				mLoaderDialog.setCancelable(false);
				mLoaderDialog.setTitle(R.string.please_wait_title);
				
				View customView = getLayoutInflater().inflate(R.layout.view_loading, null);
				mLoaderDialog.setView(customView);
				mLoaderDialog.show();
		    }
		});
	}
	

	//***********************************  TOAST   *************************************************

    public void Toastuj(String mess)
    {
        // Posting to the UI thread lets the game call this from any thread. The application
        // context keeps the toast independent of this activity's window.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                Toast.makeText(getApplicationContext(), mess, Toast.LENGTH_LONG).show();
            }
        });
    }
    

	//******************************* IN APP ACTIVITY  ***********************************

	public void PrivacyPolicy(String a)
	{


		// IsOnline runs on the calling thread, and only the browser launch is posted to the UI
		// thread.
		if(IsOnline())
		{ runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				Uri uri = Uri.parse("https://www.studio.example/privacy-policy-for-free-apps/");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		} else  	Toastuj("No internet connection. Please connect to the internet.");
	}

	/**
	 * The store address is built from this app's own package name, so it follows the applicationId
	 * of whatever build runs this code.
	 */
	public void RateGame(String a)
	{
		if(IsOnline())
		{
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName());
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				}
			});
		}
		else
		{
			Toastuj("No internet connection. Please connect to the internet.");
		}

	}


	/**
	 * Uses the page's app URI when the Facebook app package is installed and the web address
	 * otherwise. It starts the activity on the calling thread and logs no event. Any exception,
	 * including no app able to open the URI, ends in the generic toast.
	 */
	public void FacebookLikeGeneral(String ulica) {
		try
		{
			if (IsOnline()) {

				String linkZaNavigaciju = "https://www.facebook.com/ExampleStudio";
				String linkIDAppPackage = "com.facebook.katana";

				if (isPackageInstalled(linkIDAppPackage, getApplicationContext()))
					linkZaNavigaciju = "fb://page/100000000000000";
				else
					linkZaNavigaciju = "https://www.facebook.com/ExampleStudio";

				Intent mIntent = new Intent(Intent.ACTION_VIEW);
				mIntent.setData(Uri.parse(linkZaNavigaciju));
				startActivity(mIntent);
			} else {
				Toastuj("No internet connection. Please connect to the internet.");
			}
		}
		catch (Exception e) { Toastuj("Oops! Something went wrong."); }
	}
	
	/**
	 * The try covers only IsOnline and the posting. The launch and the logging inside the runnable
	 * run later on the UI thread, outside this catch.
	 */
	public void MoreGames(String a)
	{
		try
		{
			if (IsOnline())
			{
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						LogujFlurryDogadjaj("MoreGames");
						Uri uri = Uri.parse("https://play.google.com/store/apps/dev?id=1000000000000000000");
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);
					}
				});
			}
			else Toastuj("No internet connection. Please connect to the internet.");
		}
		catch (Exception e) { Toastuj("Oops! Something went wrong."); }
	}

	/**
	 * jezikT picks the regional page. Both addresses are built, and the app URI is chosen when the
	 * Facebook app is installed. For example, "Francuski" opens the fr page in either form.
	 */
	public void PageLike(String jezikT)
	{
		try
		{
			if (IsOnline())
			{
				LogujFlurryDogadjaj("PageLike");

				String linkZaNavigacijuMobile = VratiLinkZaFacebookLikeMobile(jezikT);
				String linkZaNavigacijuWeb = VratiLinkZaFacebookLikeWeb(jezikT);

				String linkZaNavigaciju = linkZaNavigacijuWeb;

				if (isPackageInstalled("com.facebook.katana", getApplicationContext()))
					linkZaNavigaciju = linkZaNavigacijuMobile;
				else
					linkZaNavigaciju = linkZaNavigacijuWeb;

				Intent mIntent = new Intent(Intent.ACTION_VIEW);
				mIntent.setData(Uri.parse(linkZaNavigaciju));
				startActivity(mIntent);
			}
			else Toastuj("No internet connection. Please connect to the internet.");
		}
		catch (Exception e) { Toastuj("Oops! Something went wrong."); }
	}

	/**
	 * Writes the bundled sl1024x500 drawable as a JPEG to files/Finished/image.jpg, replacing any
	 * earlier copy. It then shares that file to the Twitter app through a FileProvider URI, with
	 * the tweet text for aktivanJezikIgre.
	 */
	public void Twitt(String o)
	{
		if (IsOnline())
		{
			try
			{
				runOnUiThread(new Runnable()
				{
					@Override
					public void run() {
						LogujFlurryDogadjaj("Tweet");
						Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.sl1024x500);
						File filesDir = getApplicationContext().getFilesDir();
						File savedImageFolder = new File(filesDir.getAbsolutePath() + "/Finished");
						// mkdirs returns false when the folder already exists, so its result is
						// not checked. A failure to create the folder shows up as an exception
						// when the file is opened.
						savedImageFolder.mkdirs();

						String fileName = "image.jpg";
						File imageFile = new File(savedImageFolder, fileName);
						FileOutputStream ostream = null;
						try
						{
							ostream = new FileOutputStream(imageFile);
							// Quality 100 is the highest JPEG quality. The same fixed file name
							// means concurrent calls write to one file.
							bm.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
							ostream.flush();
							ostream.close();




							Intent shareIntent = new Intent(Intent.ACTION_SEND);
							shareIntent.setType("image/jpg");
							shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Check out this game");
							shareIntent.putExtra(Intent.EXTRA_TEXT, VratiTextZaTwitterPhoto(aktivanJezikIgre));
							// getUriForShare turns the absolute path into a content URI, so the
							// receiving app needs the read grant that the provider configuration
							// supplies rather than direct file access.
							shareIntent.putExtra(Intent.EXTRA_STREAM, getUriForShare(imageFile.getAbsolutePath()));
							shareIntent.setPackage("com.twitter.android");
							startActivity(shareIntent);

						}
						catch (Exception e)
						{
							// Failures inside the runnable are rethrown as RuntimeException on the
							// UI thread. The outer try around runOnUiThread does not see them.
							throw new RuntimeException(e);
						}
					}
				});
			}
			catch (Exception e) {}
		}
		else  	Toastuj("No internet connection. Please connect to the internet.");
	}

    /**
     * Same image preparation as Twitt, also logged as "Tweet", but the intent names no package, so
     * the system resolves the target among all apps that accept image/jpg.
     */
    public void DefaultImageShareUnlock(String o)
    {
        Log.i("Unity", "DefaultImageShareUnlock");
        if (IsOnline())
        {
            try
            {
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run() {
                        LogujFlurryDogadjaj("Tweet");
                        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.sl1024x500);
                        File filesDir = getApplicationContext().getFilesDir();
                        File savedImageFolder = new File(filesDir.getAbsolutePath() + "/Finished");
                        savedImageFolder.mkdirs();

                        String fileName = "image.jpg";
                        File imageFile = new File(savedImageFolder, fileName);
                        FileOutputStream ostream = null;
                        try
                        {
                            ostream = new FileOutputStream(imageFile);
                            bm.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
                            ostream.flush();
                            ostream.close();




                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/jpg");
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Check out this game");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, VratiTextZaTwitterPhoto(aktivanJezikIgre));
                            shareIntent.putExtra(Intent.EXTRA_STREAM, getUriForShare(imageFile.getAbsolutePath()));
                            startActivity(shareIntent);

                        }
                        catch (Exception e)
                        {
                            throw new RuntimeException(e);
                        }
                    }
                });
            }
            catch (Exception e) {}
        }
        else  	Toastuj("No internet connection. Please connect to the internet.");
    }
	
	
	/**
	 * Maps the language key to a page app URI, and unknown keys get the same URI as "Engleski".
	 * "Turski", which the share-text tables handle, also falls to the default here. The capacity
	 * of 140 is only an initial size.
	 */
	String VratiLinkZaFacebookLikeMobile(String jezikT)
	{
		StringBuilder dataForPosting = new StringBuilder(140);
		switch (jezikT)
		{
		case "Engleski":
			dataForPosting.append("fb://page/100000000000001");
			break;
		case "Ruski":
			dataForPosting.append("fb://page/100000000000007");
			break;
		case "Portugalski":
			dataForPosting.append("fb://page/100000000000003");
			break;
		case "Spanski":
			dataForPosting.append("fb://page/100000000000005");
			break;
		case "Francuski":
			dataForPosting.append("fb://page/100000000000002");
			break;
		case "Italijanski":
			dataForPosting.append("fb://page/100000000000004");
			break;
		case "Nemacki":
			dataForPosting.append("fb://page/100000000000006");
			break;
        case "Srpski":
            dataForPosting.append("fb://page/100000000000008");
            break;
        case "Vijetnamski":
            dataForPosting.append("fb://page/100000000000009");
            break;
		default:
			dataForPosting.append("fb://page/100000000000001");
			break;
		}
		
		return dataForPosting.toString();
	}
	
	/**
	 * Must list the same keys as VratiLinkZaFacebookLikeMobile, so that PageLike opens the same
	 * regional page whether or not the app is installed.
	 */
	String VratiLinkZaFacebookLikeWeb(String jezikT)
	{
		StringBuilder dataForPosting = new StringBuilder(140);
		switch (jezikT)
		{
		case "Engleski":
			dataForPosting.append("https://www.facebook.com/example-page-en/");
			break;
		case "Ruski":
			dataForPosting.append("https://www.facebook.com/example-page-ru/");
			break;
		case "Portugalski":
			dataForPosting.append("https://www.facebook.com/example-page-pt/");
			break;
		case "Spanski":
			dataForPosting.append("https://www.facebook.com/example-page-es/");
			break;
		case "Francuski":
			dataForPosting.append("https://www.facebook.com/example-page-fr/");
			break;
		case "Italijanski":
			dataForPosting.append("https://www.facebook.com/example-page-it/");
			break;
		case "Nemacki":
			dataForPosting.append("https://www.facebook.com/example-page-de/");
			break;
        case "Srpski":
            dataForPosting.append("https://www.facebook.com/example-page-sr/");
            break;
        case "Vijetnamski":
            dataForPosting.append("https://www.facebook.com/example-page-vi/");
            break;
		default:
			dataForPosting.append("https://www.facebook.com/example-page-en/");
			break;
		}

		return dataForPosting.toString();
	}
	
	// likovanje tvrtke
	public void CompanyLike(String a)
	{
		// Same address choice as FacebookLikeGeneral, but this logs CompanyLike and has no try, so
		// a failed startActivity propagates to the caller.
		if (IsOnline())
		{
			LogujFlurryDogadjaj("CompanyLike");
			String linkZaNavigaciju = "https://www.facebook.com/ExampleStudio";
			String linkIDAppPackage = "com.facebook.katana";

			if (isPackageInstalled(linkIDAppPackage, getApplicationContext()))
				linkZaNavigaciju = "fb://page/100000000000000";
			else
				linkZaNavigaciju = "https://www.facebook.com/ExampleStudio";

			Intent mIntent = new Intent(Intent.ACTION_VIEW);
			mIntent.setData(Uri.parse(linkZaNavigaciju));
			startActivity(mIntent);
		}
		else  	Toastuj("No internet connection. Please connect to the internet.");
	}
	

	public void VKLike(String ulica) {
		// Runs on the calling thread. The link event is logged before the view intent starts.
		if (IsOnline())
		{
			LogujFlurryDogadjaj("VKLike");
			String linkZaNavigaciju = "http://vkontakte.ru/examplestudio";
			String linkIDAppPackage = "com.vkontakte.android";

			if (isPackageInstalled(linkIDAppPackage, getApplicationContext()))
				linkZaNavigaciju = "http://vkontakte.ru/examplestudio";
			else
				linkZaNavigaciju = "http://vkontakte.ru/examplestudio";

			Intent mIntent = new Intent(Intent.ACTION_VIEW);
			mIntent.setData(Uri.parse(linkZaNavigaciju));
			startActivity(mIntent);
		} else {
			Toastuj("No internet connection. Please connect to the internet.");
		}
	}
	
	public void TwitterFollow(String ulica)
	{
		// No try here either, so an exception from startActivity reaches the caller instead of
		// ending in a toast.
		if (IsOnline()) {

			LogujFlurryDogadjaj("Twitter Follow");
			String linkZaNavigaciju = "https://twitter.com/ExampleStudio";
			String linkIDAppPackage = "com.twitter.android";

			if (isPackageInstalled(linkIDAppPackage, getApplicationContext()))
				linkZaNavigaciju = "https://twitter.com/ExampleStudio";
			else
				linkZaNavigaciju = "https://twitter.com/ExampleStudio";

			Intent mIntent = new Intent(Intent.ACTION_VIEW);
			mIntent.setData(Uri.parse(linkZaNavigaciju));
			startActivity(mIntent);
		}
		else  	Toastuj("No internet connection. Please connect to the internet.");
	}

	public void Viber(String ulica) {
		Log.i("Unity", "Pozovi Viber");
		if (IsOnline())
		{
			LogujFlurryDogadjaj("Viber Follow");
			try
			{
				// Any app that handles the address may open it. Failures are swallowed without a
				// toast.
				Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("http://hyperurl.co/examplestudioonviber"));
				startActivity(browse);
			} catch (Exception e) {}
		}
		else  	Toastuj("No internet connection. Please connect to the internet.");
	}

	public void Line(String ulica)
	{
		Log.i("Unity", "Pozovi Line");
		if (IsOnline())
		{
			LogujFlurryDogadjaj("Line Follow");
			try
			{
				// The %40 in the address is the URL-encoded form of the @ character in the account
				// name.
				Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("http://line.me/ti/p/%40example00"));
				startActivity(browse);
			} catch (Exception e) {}
		}
		else  	Toastuj("No internet connection. Please connect to the internet.");

	}

	public void Telegram(String ulica) {
		Log.i("Unity", "Pozovi Telegram");
		if (IsOnline()) {

			LogujFlurryDogadjaj("Telegram Follow");

			try
			{
				// Uses the tg scheme when the Telegram app package is installed and the public web
				// address otherwise. Errors are swallowed silently.
				String linkZaNavigaciju = "tg://resolve?domain=ExampleStudio";
				String linkIDAppPackage = "org.telegram.messenger";

				if (isPackageInstalled(linkIDAppPackage, getApplicationContext()))
					linkZaNavigaciju = "tg://resolve?domain=ExampleStudio";
				else
					linkZaNavigaciju = "https://telegram.me/ExampleStudio";

				Intent mIntent = new Intent(Intent.ACTION_VIEW);
				mIntent.setData(Uri.parse(linkZaNavigaciju));
				startActivity(mIntent);

			} catch (Exception e) {}
		}
		else  	Toastuj("No internet connection. Please connect to the internet.");
	}
	
	
	//postovi
	//******************************* POST  ***********************************
	
	public void FaceImageShare(String pom)
	{
		// pom is a file path that becomes a FileProvider content URI. The wait dialog appears
		// first, and onResume dismisses it when the user comes back from the share.
		try
		{
			if (IsOnline())
			{
				runOnUiThread(new Runnable()
				{
					@Override
					public void run() {
						// Already on the UI thread, Loader's runOnUiThread runs the dialog code
						// immediately, so the dialog is shown before the share activity starts.
						Loader("nesto");
						LogujFlurryDogadjaj("SHARESLIKE: FACEBOOK");
						Log.i("EclipseLOG", "ShareSlikeFB");
						Intent shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("image/*");
						shareIntent.putExtra(Intent.EXTRA_STREAM, getUriForShare(pom));
						shareIntent.setPackage("com.facebook.katana");
						startActivity(shareIntent);
					}
				});
			}
			else Toastuj("No internet connection. Please connect to the internet.");
		}
		catch (Exception e)
		{

		}
	}

	public void TwitterImageShare(String putanja)
	{
		// The language is read into jez on the calling thread, so the text matches the language at
		// call time even if the field changes before the runnable runs.
		String jez = aktivanJezikIgre;
		try
		{
			if (IsOnline())
			{
				runOnUiThread(new Runnable()
				{
					@Override
					public void run() {
						Loader("nesto");
						LogujFlurryDogadjaj("SHARESLIKE: TWITTER");
						Log.i("EclipseLOG", "ShareSlikeTwiiter");
						Intent shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("image/*");
						shareIntent.putExtra(Intent.EXTRA_STREAM, getUriForShare(putanja));
						shareIntent.putExtra(Intent.EXTRA_TEXT, VratiTextZaTwitterPhoto(jez));
						shareIntent.setPackage("com.twitter.android");
						startActivity(shareIntent);
					}
				});
			}
			else Toastuj("No internet connection. Please connect to the internet.");
		}
		catch (Exception e) { }
	}

	/**
	 * Unlike the Facebook link tables, this one includes "Turski". Unknown keys get the English
	 * text. StringBuilder grows past the 140-character hint for longer texts.
	 */
	String VratiTextZaTwitterPhoto(String jezikT)
	{
		StringBuilder dataForPosting = new StringBuilder(140);
		switch (jezikT)
		{
		case "Engleski":
			dataForPosting.append("Download #CatColoringPages, #coloringbook #coloring #coloringpages, by @ExampleStudio: http://hyperurl.co/CatColoringPages");
			break;
		case "Ruski":
			dataForPosting.append("Загрузите #РаскраскиКошки, #раскрась #раскраскиантистресс #раскраски, @ExampleStudio: http://hyperurl.co/CatColoringPages");
			break;
		case "Portugalski":
			dataForPosting.append("Baixar  #GatoparaColorir, #livrodecolorir #colorir, por @ExampleStudio: http://hyperurl.co/CatColoringPages");
			break;
		case "Spanski":
			dataForPosting.append("Descarga #GatoparaColorear, #colorear #libroparacolorear de @ExampleStudio: http://hyperurl.co/CatColoringPages");
			break;
		case "Turski":
			dataForPosting.append("Indir #KediBoyama #boyama #boyamakitabi @ExampleStudio tarafından: http://hyperurl.co/CatColoringPages");
			break;
		case "Francuski":
			dataForPosting.append("Téléchargez #ColoriageChat, #coloriage #coloriagesantistress, de @ExampleStudio: http://hyperurl.co/CatColoringPages");
			break;
		case "Italijanski":
			dataForPosting.append("Scarica #GattidaColorare, #colorare #libridacolorare di @ExampleStudio: http://hyperurl.co/CatColoringPages");
			break;

		default:
			dataForPosting.append("Download #CatColoringPages, #coloringbook #coloring #coloringpages, by @ExampleStudio: http://hyperurl.co/CatColoringPages");
			break;
		}

		return dataForPosting.toString();
	}

	/**
	 * Here the event is logged before Loader, the reverse of the Facebook and Twitter shares. The
	 * caption comes from the hashtag table in VratiTextZaInstagramPhoto.
	 */
	public void InstagramImageShare(String pom)
	{
		String jez = aktivanJezikIgre;
		try
		{
			if (IsOnline())
			{
				runOnUiThread(new Runnable()
				{
					@Override
					public void run() {
						LogujFlurryDogadjaj("SHARESLIKE:INSTAGRAM");
						Loader("nesto");
						Log.i("EclipseLOG", "ShareSlikeIN");
						Intent shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("image/*");
						shareIntent.putExtra(Intent.EXTRA_STREAM, getUriForShare(pom));
						shareIntent.putExtra(Intent.EXTRA_TEXT, VratiTextZaInstagramPhoto(jez));
						shareIntent.setPackage("com.instagram.android");
						startActivity(shareIntent);
					}
				});
			}
			else Toastuj("No internet connection. Please connect to the internet.");
		}
		catch (Exception e) {  }
	}

	/**
	 * The "Engleski" and default entries hold the same text. Adding a language means adding a case
	 * here and in the other text and link tables.
	 */
	String VratiTextZaInstagramPhoto(String jezikT)
	{
		StringBuilder dataForPosting = new StringBuilder(140);
		switch (jezikT)
		{
		case "Engleski":
			dataForPosting.append("Created with Cat Coloring Pages. Download @catcoloringpages for free! #cats #cat #catlovers"
					+"#catcoloringbook #coloringbook #coloring #colouringbook #colouring #coloringbooks #coloringtime #coloringpages #coloringapp #coloringtherapy #coloringin #coloringisfun #pridario #catcoloringpages"
					+" #tagsforlikes #tagsforlikesapp #tagsforlike #tagsforfollow #tags4likes #tags4like #coloroftheday #instagood #instamood #likeforlike #likeforlikes #like4like");
			break;
		case "Ruski":
			dataForPosting.append("Создана с помощью Cat Coloring Pages. Скачайте @catcoloringpages бесплатно!" +
					" #кошкамоя #кошкамышка #котикмой #котиклюбимый #раскрась #раскрашиваю #раскрашиваем #раскрашивание #раскраскиантистресс #раскраскидлядетей #раскраскадлядетей #раскраска_антистресс" +
					" #раскрасочки #раскраскамечты #раскрашивать #catcoloringpages #coloringbook #coloring #colouringbook #colouring #coloringbooks #coloringtime #coloringpages #coloringapp" +
					" #coloringtherapy #coloringin #coloringisfun #pridario" );
			break;
		case "Portugalski":
			dataForPosting.append("Criado com a aplicação Cat Coloring Pages. Baixe @catcoloringpages gratis! #gatos #gatosdeinstagram #amogatos #instagatos #gatoslindos #gatosdoinstagram" +
					" #colorirgatos #colorirgatinhos #gatosparacolorir #colorir #livrodecolorir #livrosdecolorir #amocolorir #vamoscolorir #desenhosparacolorir #livroparacolorir #livrosparacolorir" +
					" #desenhoscolorir #livrosdecolorirantiestresse #gatoparacolorir #catcoloringpages" +
					" #coloringbook #coloring #colouringbook #colouring #coloringbooks #coloringtime #coloringpages"
				 );
			break;
		case "Spanski":
			dataForPosting.append("Creado con la aplicación Cat Coloring Pages. ¡Descarga @catcoloringpages gratis!" +
					" #colorear #libroparacolorear #librodecolorear #librosparacolorear #paracolorear" +
					" #amocolorear #dibujosparacolorear #gatos #amogatos #gatoslindos #gatito #gatitos" +
					" #dibujodegato #dibujosdegatos #gatosparacolorear #catcoloringpages #coloringbook #coloring #colouringbook #colouring #coloringbooks #coloringtime #coloringpages" +
					" #coloringapp #coloringtherapy #coloringin #coloringisfun #pridario"  );
			break;
		case "Turski":
			dataForPosting.append("Cat Coloring Pages ile yaratıldı. @catcoloringpages ücretsiz indir!" +
					" #kedi #kedim #kedicik #kediler #kedisi #boyama #boyamask #boyamakitabi #boyamaterapisi #boyamam #boyamasi #boyamalar #boyamakitabi" +
					" #kediboyama #catcoloringpages #coloringbook #coloring #colouringbook #colouring #coloringbooks #coloringtime #coloringpages #coloringapp #coloringtherapy" +
					" #coloringin #coloringisfun #pridario #antistresscoloringbook");
			break;
		case "Francuski":
			dataForPosting.append("Fabriqué avec Cat Coloring Pages. Téléchargez @catcoloringpages gratuitement!"+
					" #coloriagedechats #chats #chaton #chatons #monchaton #instachaton #coloriage #coloriages #coloriagesantistress #coloriagenostress #coloriagezen" +
					" #coloriageartthérapie #instacoloriage #livredecoloriage #coloriagechat #catcoloringpages #coloringbook #coloring #colouringbook #colouring #coloringbooks #coloringtime #coloringpages #coloringapp #coloringtherapy #coloringin #coloringisfun #pridario");
			break;
		case "Italijanski":
			dataForPosting.append("Fatto con l'applicazione Cat Coloring Pages. Scarica @catcoloringpages gratis!" +
					" #gatti #gattino #gattini #gattibelli #gatto #disegnidigatti #disegnidigattini #colorare #colorarechepassione #libridacolorare #dacolorare #libricolorare #libridacolorarebelli #disegnidacolorare #disegnidacolorareperbambini #catcoloringpages #coloringbook #coloring #colouringbook #colouring #coloringbooks #coloringtime #coloringpages #coloringapp #coloringtherapy #coloringin #coloringisfun #pridario");
			break;
		default:
			dataForPosting.append("Created with Cat Coloring Pages. Download @catcoloringpages for free! #cats #cat #catlovers"
					+"#catcoloringbook #coloringbook #coloring #colouringbook #colouring #coloringbooks #coloringtime #coloringpages #coloringapp #coloringtherapy #coloringin #coloringisfun #pridario #catcoloringpages"
					+" #tagsforlikes #tagsforlikesapp #tagsforlike #tagsforfollow #tags4likes #tags4like #coloroftheday #instagood #instamood #likeforlike #likeforlikes #like4like");
			break;
		}

		return dataForPosting.toString();
	}

	/**
	 * VK and Pinterest use the short caption from VratiTextZaDefaultPhoto rather than a hashtag
	 * text of their own.
	 */
	public void VKImageShare(String putanja)
	{
		String jez = aktivanJezikIgre;
		try
		{
			if (IsOnline())
			{
				runOnUiThread(new Runnable()
				{
					@Override
					public void run() {
						Loader("nesto");
						LogujFlurryDogadjaj("SHARESLIKE: VKontakte");
						Log.i("EclipseLOG", "ShareSlikeIN");
						Intent shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("image/*");
						shareIntent.putExtra(Intent.EXTRA_STREAM, getUriForShare(putanja));
						shareIntent.putExtra(Intent.EXTRA_TEXT, VratiTextZaDefaultPhoto(jez));
						shareIntent.setPackage("com.vkontakte.android");
						startActivity(shareIntent);
					}
				});
			}
			else Toastuj("No internet connection. Please connect to the internet.");
		}
		catch (Exception e) { }
	}

	/**
	 * Same flow as VKImageShare. Only the event name and the target package differ.
	 */
	public void PinterestImageShare(String putanja)
	{
		String jez = aktivanJezikIgre;
		try
		{
			if (IsOnline())
			{
				runOnUiThread(new Runnable()
				{
					@Override
					public void run() {
						Loader("nesto");
						LogujFlurryDogadjaj("SHARESLIKE: Pinterest");
						Log.i("EclipseLOG", "ShareSlikeIN");
						Intent shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("image/*");
						shareIntent.putExtra(Intent.EXTRA_STREAM, getUriForShare(putanja));
						shareIntent.putExtra(Intent.EXTRA_TEXT, VratiTextZaDefaultPhoto(jez));
						shareIntent.setPackage("com.pinterest");
						startActivity(shareIntent);
					}
				});
			}
			else Toastuj("No internet connection. Please connect to the internet.");
		}
		catch (Exception e) { }
	}


	public void DefaultImageShare(String pom)
	{
		String jez = aktivanJezikIgre;
		try
		{
			if (IsOnline())
			{
				runOnUiThread(new Runnable()
				{
					@Override
					public void run() {
						LogujFlurryDogadjaj("SHARESLIKE:DEFAULT");
						Loader("nesto");
						Log.i("EclipseLOG", "ShareSlikeDefault");
						Intent shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("image/*");
						shareIntent.putExtra(Intent.EXTRA_STREAM, getUriForShare(pom));
						shareIntent.putExtra(Intent.EXTRA_TEXT, VratiTextZaDefaultPhoto(jez));
						startActivity(shareIntent);
					}
				});
			}
			else Toastuj("No internet connection. Please connect to the internet.");
		}
		catch (Exception e) {}
	}



	/**
	 * With permission, the copy is posted to the UI thread. Without it, the request is sent and s
	 * is stored so that onRequestPermissionsResult can finish the save after a grant.
	 */
	public void SaveImage(String s)
	{
		if(CheckExternalStoragePermision(""))
		{
			Log.i("perm", "Ima permisiju");
            runOnUiThread(new Runnable()
            {
                public void run()
                {
                	OsveziGaleriju(s);
                }
            });
		}
		else
		{
			Log.i("perm", "NEMA permisiju zovi proveru");
			ProveriPermisijuExternalStorage(" ");
			// Stored after the request is sent. That is still in time, because the answer only
			// arrives after the user responds.
			putanjaZaTrenutnuSliku = s;
		}
	}

	/**
	 * Copies the file at s into DCIM/CatColoringPages under its own name, replacing any file of
	 * that name. It then adds a MediaStore row and broadcasts a media scan so gallery apps list
	 * the image.
	 */
	public void OsveziGaleriju(String s)
	{


		Log.i("Unity","Osvezi galerijuuuuuuuuu");

		Log.i("Unity",s);

		File f = new File(s);
		String fileName = f.getName();

		// copy file to Gallery
		File direct = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/CatColoringPages");

		// mkdirs creates any missing parent folders too. If it fails, copy fails on the target
		// file and the catch below takes over.
		if (!direct.exists()) {
			direct.mkdirs();
		}


		File to = new File(direct.getAbsolutePath() + File.separator + fileName);
		try {
			// copy throws IOException when the source is missing or the target cannot be written.
			// The catch only logs, so no toast appears and the game is not told.
			copy(f, to );

			// add to gallery
			final ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.TITLE, "CatColoringPages");
			values.put(MediaStore.Images.Media.DESCRIPTION, "CatColoringPages");
			values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
			values.put(MediaStore.Images.ImageColumns.BUCKET_ID, "CatColoringPages");
			values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, "CatColoringPages");
			// "_data" is the raw file-path column of the MediaStore image table. It ties the new
			// row to the copied file.
			values.put("_data", to.getAbsolutePath());

			ContentResolver cr = getContentResolver();
			cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			//mediascanner da vidi nove fileove
			Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri contentUri = Uri.fromFile(to);
			mediaScanIntent.setData(contentUri);
			// The scan broadcast is sent in addition to the direct insert, so the file is also
			// examined by the media scanner.
			sendBroadcast(mediaScanIntent);
			Toastuj("Saved to Phone Gallery");

		} catch (IOException ioe) {
			Log.i("Unity", "Baca Exception mamu li mu jebem "+ ioe.toString());
		}
	}

	public void copy(File src, File dst) throws IOException {

		// FileOutputStream truncates an existing dst. transferTo then copies from position 0 for
		// the full source size.
		// Both streams are closed on every path, an IOException included.
		try (FileInputStream inStream = new FileInputStream(src);
			 FileOutputStream outStream = new FileOutputStream(dst)) {
			FileChannel inChannel = inStream.getChannel();
			FileChannel outChannel = outStream.getChannel();
			inChannel.transferTo(0, inChannel.size(), outChannel);
		}
	}



	/**
	 * Covers the same language keys as VratiTextZaTwitterPhoto, with the English text as default.
	 * VK, Pinterest and the chooser share use it.
	 */
	String VratiTextZaDefaultPhoto(String jezikT)
	{
		StringBuilder dataForPosting = new StringBuilder(140);
		switch (jezikT)
		{
		case "Engleski":
			dataForPosting.append("Made with Cat Coloring Pages Android app: http://hyperurl.co/CatColoringPages");
			break;
		case "Ruski":
			dataForPosting.append("Создана с помощью Раскраски Кошки приложения для Android: http://hyperurl.co/CatColoringPages");
			break;
		case "Portugalski":
			dataForPosting.append("Feito com a aplicação Android Gato para Colorir: http://hyperurl.co/CatColoringPages");
			break;
		case "Spanski":
			dataForPosting.append("Creado con la aplicación de Android Gato para Colorear: http://hyperurl.co/CatColoringPages");
			break;
		case "Turski":
			dataForPosting.append("Kedi Boyama Android uygulaması ile yaratıld: http://hyperurl.co/CatColoringPages");
			break;
		case "Francuski":
			dataForPosting.append("Fabriqué avec Coloriage Chat App Android: http://hyperurl.co/CatColoringPages");
			break;
		case "Italijanski":
			dataForPosting.append("Fatto con l'applicazione Android Gatti da Colorare: http://hyperurl.co/CatColoringPages");
			break;
		default:
			dataForPosting.append("Made with Cat Coloring Pages Android app: http://hyperurl.co/CatColoringPages");
			break;
		}
		return dataForPosting.toString();
	}

	//******************************* POMOCNE FUNKCIJE ***********************************
	
	private boolean isPackageInstalled(String packagename, Context context)
	{
		// The NameNotFoundException thrown for an absent package is the false answer.
		// GET_ACTIVITIES only widens the returned info, which is thrown away.
		PackageManager pm = context.getPackageManager();
		try
		{
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			return true;
		}
		catch (PackageManager.NameNotFoundException e) { return false; }
	}

	private Uri getUriForShare(String path) {

		// Must match the authority of the FileProvider declared for this package. FileProvider
		// throws IllegalArgumentException for a path outside its configured roots, and the
		// callers' catch blocks absorb that.
		final String AUTHORITY = "com.pridario.catscoloringpages.fileprovider";

		File f = new File(path);
		return FileProvider.getUriForFile(this, AUTHORITY, f);
	}

    
    //****************************  PROVERA KONEKCIJE ***********************************
    public boolean IsOnline()
    {
        // The synchronous form of the scan in CheckInternetConnection. It returns the result
        // instead of messaging the game, and any exception, such as a missing network-state
        // permission, yields false.
        try
        {
            konektovan = false;
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

            if (cm != null)
            {
                NetworkInfo[] networkInfo  = cm.getAllNetworkInfo();
                for (NetworkInfo ni : networkInfo)
                {
                    if ((ni.getTypeName().equalsIgnoreCase("WIFI") || ni.getTypeName().equalsIgnoreCase("MOBILE")))
                        if (ni.isConnected() && ni.isAvailable())
                        konektovan = true;
                }
            }

            return konektovan;

        }
        catch (Exception e) { return false; }
    }

	
	//******************************* UNITY ACTIVITY APP ***********************************
	@Override public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Only ACTION_MULTIPLE events, which onKeyDown and onKeyUp never receive, are injected
		// here. Every other key event takes the normal path and reaches Unity through those two
		// methods.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}

	@Override public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// Returning Unity's result lets the game decide whether a key, the back key included, is
		// consumed or left to the activity.
		return mUnityPlayer.injectEvent(event);
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

	@Override public boolean onTouchEvent(MotionEvent event)
	{
		// Touches reaching the activity are handed to Unity, and its return value is reported as
		// whether the event was handled.
		return mUnityPlayer.injectEvent(event);
	}
	
	@Override public boolean onGenericMotionEvent(MotionEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

    @Override public void onLowMemory()
	{
		super.onLowMemory();
		mUnityPlayer.lowMemory();
	}
    
	@Override public void onTrimMemory(int level)
	{
		super.onTrimMemory(level);
		// Only TRIM_MEMORY_RUNNING_CRITICAL is passed on to Unity as a low-memory signal. Other
		// trim levels are handled by the activity alone.
		if (level == TRIM_MEMORY_RUNNING_CRITICAL) mUnityPlayer.lowMemory();
	}
	
	// Notify Unity of the configuration change.
	@Override public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	// Notify Unity of the focus change.
	@Override public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}


}
