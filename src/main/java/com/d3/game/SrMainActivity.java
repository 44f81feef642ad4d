/*
 * Hosts the game's native player view and exposes public methods for sign-in, leaderboards,
 * achievements, quests, store links, share and rating, and simple dialogs. onCreate builds a
 * Google API client but does not connect it. Each leaderboard, achievement or quest request first
 * saves its arguments and a mode in static fields. If the player is signed in, the request acts at
 * once; if not, it starts a connect, and onConnected reads the saved mode to replay the request.
 * Work that touches dialogs or the client is usually posted to the UI thread with runOnUiThread.
 * When a quest completes, its milestone is claimed and onMilestoneClaimed reports the reward.
 */
package com.d3.game;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.event.EventBuffer;
import com.google.android.gms.games.event.Events;
import com.google.android.gms.games.quest.Quest;
import com.google.android.gms.games.quest.QuestBuffer;
import com.google.android.gms.games.quest.QuestUpdateListener;
import com.google.android.gms.games.quest.Quests;
import com.google.android.gms.plus.Plus;
import com.pay.common.CoinsTmp;
import com.pay.common.PaySuccessSendToU3D;
import com.unity3d.player.UnityPlayerNativeActivity;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.UUID;

/**
 * The activity registers itself as the client's connection and failure listener, and onConnected
 * registers it as the quest listener, so the three interfaces' callbacks all land in this class.
 */
public class SrMainActivity extends UnityPlayerNativeActivity implements
	GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, QuestUpdateListener
    {
    
    /**
     * Log tag used by the Games callbacks below; the UUID code logs under its own tag.
     */
    public final static String TAG = "fs";
    /**
     * Shared by every dialog method. Each call makes a new builder and sets the title on the
     * calling thread, then adds the buttons and shows the dialog inside a UI-thread runnable.
     */
    private AlertDialog.Builder builder;
    /**
     * Assigned only in setUpDownloadScreen.
     */
    private Button downloadTxtButton,downloadMP3Button;
    
    private final String FromGoogle = "market://details?id=";
    private final String FromAll = "https://play.google.com/store/apps/details?id=";
    /**
     * Written by OpenDownload and read by OpenMarket, so OpenMarket needs an OpenDownload call
     * first to have a target; until then both are empty.
     */
    private String downloadUrlFromGoogle = "";
    private String downloadUrlFromAll = "";
// -------------------------------------------------
 	
    private GoogleApiClient mGoogleApiClient = null;

    /**
     * Passed to BaseGameUtils on a connection failure; onActivityResult matches this code to retry
     * connect.
     */
    private final static int RC_SIGN_IN = 9001;
    /**
     * RC_UNUSED tags the leaderboard and achievement screens, whose results onActivityResult
     * ignores because it checks only RC_SIGN_IN.
     */
    private final static int RC_RESOLVE = 5000, RC_UNUSED = 5001;

    //Event/Quest
    private static QuestCallback qc;
    /**
     * Both are recreated in each onCreate and hold that activity, which they use as the Toast
     * context.
     */
    private static EventCallback ec;
    
	// ----------------- Leaderboards ---------------//
    static int cjmaxLevel = 0;
    /**
     * ml and ty keep the last score and leaderboard type from submitScore, so submitStoredScore
     * and onConnected can submit them later.
     */
    static int ml = 0;
    static int ty = 0;
    /**
     * Chooses what onConnected replays: 0 leaderboards, 1 achievements, 2 quests; any other value
     * does only the player lookup. It starts at 0, and every later connect, including the
     * reconnects in onConnectionSuspended and onActivityResult, replays the last request.
     */
    static int showType = 0;
    /**
     * Amount added to event "1" by showQuests, or by onConnected when showQuests had to connect
     * first.
     */
    public static int increment = 0;
    
    
    /**
     * Used by onQuestCompleted to send milestone claim results on to onMilestoneClaimed.
     */
    private ResultCallback<Quests.ClaimMilestoneResult> mClaimMilestoneResultCallback =
            new ResultCallback<Quests.ClaimMilestoneResult>() {
                @Override
                public void onResult(Quests.ClaimMilestoneResult result) {
                    onMilestoneClaimed(result);
                }
            };

    
    public SrMainActivity()
	{
		
	}
    
    
  //-----------------------------------------------------UUID------------------------------------
    public String getMyUUID() {
    	// Builds a device-derived UUID from the telephony ids and the Android ID, and falls back
    	// to a random UUID if any step throws.
    	String uuid = null;
        try {
            // On a device with no telephony service this may return null; tm.getDeviceId then
            // throws NullPointerException, which the generic catch turns into a random UUID.
            TelephonyManager tm = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);

            // Concatenating with "" turns a null return into the text "null", so hashCode below is
            // never called on null.
            final String tmDevice = "" + tm.getDeviceId();
    		String tmSerial = "" + tm.getSimSerialNumber();
    		String androidId = "" + android.provider.Settings.Secure.getString(this.getContentResolver(),
    		android.provider.Settings.Secure.ANDROID_ID);
    		// The UUID's high 64 bits are the sign-extended hash of the Android ID. The low 64
    		// bits hold the device-id hash in bits 32 to 63, OR'd with the serial hash in bits 0 to 31. For
    		// example, a device hash of 1 and a serial hash of 2 give low bits 0x0000000100000002.
    		// The same inputs always give the same UUID.
    		UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | (tmSerial.hashCode() & 0xffffffffL));
    		uuid = deviceUuid.toString();
    		Log.d("debug","uuid=" + uuid);
    		
    		if(uuid == null || uuid == ""){
    			uuid = getRandomUUID();
    		}
        } catch (SecurityException e){
        	// A SecurityException is raised when the phone-state permission is missing; the
        	// fallback UUID then changes on every call because nothing stores it.
        	e.printStackTrace();
            uuid = getRandomUUID();
        } catch(Exception e){
        	e.printStackTrace();
            uuid = getRandomUUID();
        }
		return uuid;
    }
    /**
     * Returns a new random UUID on each call and keeps nothing, so repeated fallbacks give
     * different ids.
     */
    private String getRandomUUID(){
    	UUID uuid = UUID.randomUUID();
        Log.d("debug","----->UUID"+uuid);
        return uuid.toString();
    }
    

    //--------- downloader ----------------
    private void setUpDownloadScreen()
	{

        // Window features must be requested before setContentView adds content; requesting one
        // afterwards throws AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(com.counter.terrorism.shoot.cts.R.layout.activity_main);
        // Locks this layout to landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        downloadTxtButton = findViewById(com.counter.terrorism.shoot.cts.R.id.downloadTxt);
        downloadTxtButton.setOnClickListener(new DownloadTextListener());
        downloadMP3Button = findViewById(com.counter.terrorism.shoot.cts.R.id.downloadMp3);
        downloadMP3Button.setOnClickListener(new DownloadMP3Listener());

    }
    
    class DownloadTextListener implements View.OnClickListener
    {

        @Override
        public void onClick(View v)
        {
        }
    }

    class DownloadMP3Listener implements View.OnClickListener
    {

        @Override
        public void onClick(View v)
        {
        }
    }

    //-----------------------------------  GOOGLE PLUS -----------------------------------------------------------		
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Set before super.onCreate so the player's window keeps the screen on for the whole
        // session.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);        
        super.onCreate(savedInstanceState);
        // Only builds the client. Connecting starts later, when a leaderboard, achievement or
        // quest request finds the player signed out.
        CreateGoogleApiClient();
        // The callbacks take this activity as the context for the Toasts they show after quest and
        // event loads.
        qc = new QuestCallback(this);
        ec = new EventCallback(this);
    }
    
    //------------------------------------All Functions ------------------------------------------------------------------	

    public void resetCoinsTmp()
    {
        CoinsTmp.resetCoinsTmp(this);
    }

    /**
     * Shows a two-button dialog in which both buttons only dismiss. The positive button carries
     * the label "Cancel" and the negative button carries "Continue".
     */
    public void showDlg()
	{
        builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(com.counter.terrorism.shoot.cts.R.string.app_name));
        Runnable uiRunnable = new Runnable() {
        	    @Override
        	    public void run() {

                    builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        	dialog.dismiss();  
                        }

                    });

                    builder.setNegativeButton("Continue", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        	dialog.dismiss();
                        }
                    });
                    builder.show();
        	    }
        	};
        	// AlertDialog.Builder.show creates a window, so it must run on a thread with a Looper;
        	// posting to the UI thread lets callers on other threads use this method.
        	this.runOnUiThread(uiRunnable);           
    }
    
    /**
     * The Exit button ends the activity with finish(); Cancel only dismisses the dialog.
     */
    public void exitGameDlg()
	{
        builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(com.counter.terrorism.shoot.cts.R.string.app_name));
        Runnable uiRunnable = new Runnable() {
        	    @Override
        	    public void run() {

                    builder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        	finish();
                        }

                    });

                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        	dialog.dismiss();
                        }
                    });
                    builder.show();
        	    }
        	};
        	this.runOnUiThread(uiRunnable);           
    }
    
    //---------------- RateGame---------------------------------------------------------------------------
    private void openRate() {  
        try {  
             Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());  
             Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
             startActivity(intent);  
        } catch (Exception e) {  
              e.printStackTrace();  
        }  
   }  
    
    private void openRateDirect() {  
        try {  
        	if(checkApkExist(this,"com.android.vending"))
            {
	        	Intent browserIntent = new Intent(Intent.ACTION_VIEW, 
	                    Uri.parse("market://details?id=" + getPackageName()));
	            // setClassName makes the intent explicit, so the store opens directly with no app
	            // chooser.
	            browserIntent.setClassName(
	                    "com.android.vending", 
	                    "com.android.vending.AssetBrowserActivity");
	            // NEW_TASK opens the store in its own task, apart from the game's back stack.
	            browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            startActivity(browserIntent);
            }
        	else{
        		Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());  
	             Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
	             startActivity(intent);  
        	}
        } catch (Exception e) {  
              e.printStackTrace();  
        }  
   } 
    
    /**
     * Returns the platform API level; for example, an Android 5.0 device gives 21.
     */
    public int getAndroidOSVersion() {
        int res = 0;  
        try {  
           res = Build.VERSION.SDK_INT;  
        } catch (NumberFormatException nfe) {}  
     return res;  
   }  
    
    /**
     * Posts openRateDirect to the UI thread, so callers off the main thread can use it.
     */
    public void RateGame()
    {
        Runnable uiRunnable = new Runnable() {
            @Override
            public void run() {
                openRateDirect();
            }
        };
        this.runOnUiThread(uiRunnable);
    }
    
    /**
     * Starts a plain-text share chooser on the calling thread, titled with the activity title. The
     * subject is the app name, and the text is the app name plus this package's web store link.
     */
    public void ShareOther()
	{ 		
    	Intent sharingIntent = new Intent(Intent.ACTION_SEND);
    	sharingIntent.setType("text/plain");
    	  
    	sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(com.counter.terrorism.shoot.cts.R.string.app_name));
    	sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, getString(com.counter.terrorism.shoot.cts.R.string.app_name) + " great game. Download Url:"+"https://play.google.com/store/apps/details?id="+getPackageName());
    	sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	startActivity(Intent.createChooser(sharingIntent, getTitle()));
    }
    
    /**
     * Same layout as showDlg, but with a message; the "Rate" button calls openRateDirect, which
     * prefers the store app.
     */
    public void showRateGame()
	{
        builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(com.counter.terrorism.shoot.cts.R.string.app_name));
        // Title and message are set on the calling thread before the runnable is posted; only the
        // buttons and show run on the UI thread.
        builder.setMessage("If you like the game, please help me rate 5 stars, Thanks for your support");
        Runnable uiRunnable = new Runnable() {
        	    @Override
        	    public void run() {

                    builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        	dialog.dismiss();   
                        }

                    });

                    builder.setNegativeButton("Rate", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        	openRateDirect();
                        }
                    });
                    builder.show();
        	    }
        	};
        	this.runOnUiThread(uiRunnable);           
    }
    
    /**
     * The Exit variant: "Rate" calls openRate, the web-only path, and "Exit" ends the activity
     * with finish().
     */
    public void showRateGameExit()
	{
        builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(com.counter.terrorism.shoot.cts.R.string.app_name));
        builder.setMessage("If you like the game, please help me rate 5 stars, Thanks for your support");
        Runnable uiRunnable = new Runnable() {
        	    @Override
        	    public void run() {

                    builder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        	finish();
                        }

                    });

                    builder.setNegativeButton("Rate", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        	openRate();
                        }
                    });
                    builder.show();        	    	               	
        	    }
        	};
        	this.runOnUiThread(uiRunnable);           
    }
    
  //----------GET SIGN----
    public String getSign(){
    	// Returns null when the package lookup fails; otherwise it returns the text form of the
    	// first signing signature.
    	String signature = null;
    	PackageManager pm = this.getPackageManager();
    	try {
			// GET_SIGNATURES is what fills pInfo.signatures; without that flag the array is not
			// requested.
			PackageInfo pInfo = pm.getPackageInfo(this.getPackageName(),PackageManager.GET_SIGNATURES);
			Log.i("sign",pInfo.signatures[0].toString());
			signature = pInfo.signatures[0].toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
    	return signature;
    }
    
    //-----------GET landC -------------------
    public String getLandC(){
    	// Formats language and country with a hyphen; for example, English in the US gives
    	// "en-US", and a locale with no country gives "en-".
    	Locale l = Locale.getDefault();
    	return String.format("%s-%s", l.getLanguage(), l.getCountry());
    }
    
    //---------------  Download -----------
    public void OpenDownload(final String pName){
        // Both links are built before the runnable is posted, so OpenMarket on the UI thread reads
        // this call's package.
        downloadUrlFromGoogle = FromGoogle+pName;
        downloadUrlFromAll = FromAll+pName;
        Runnable uiRunnable = new Runnable() {
            @Override
            public void run() {
                OpenMarket();
            }
        };
        this.runOnUiThread(uiRunnable);
    }
    
    /**
     * Same branching as openRateDirect, but it uses the links stored by OpenDownload instead of
     * this app's package name.
     */
    public void OpenMarket(){   	   	    	
    	try {  
    		if(checkApkExist(this,"com.android.vending"))
            {
    			Intent browserIntent = new Intent(Intent.ACTION_VIEW, 
	            		Uri.parse(downloadUrlFromGoogle));
	        	browserIntent.setClassName(
	                    "com.android.vending", 
	                    "com.android.vending.AssetBrowserActivity");
	        	browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        	startActivity(browserIntent);
            }
    		else{
    			 Uri uri = Uri.parse(downloadUrlFromAll);            	
            	 Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
    			 startActivity(intent); 
    		}
       } catch (Exception e) {  
            e.printStackTrace();  
       }
    }
    
    /**
     * getPackageInfo throws NameNotFoundException when the package is not installed; flag 0 asks
     * only whether it exists.
     */
    private boolean checkApkExist(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    
    /**
     * Requests the Plus and Games APIs with their login and games scopes, and sends connection
     * results to this activity's onConnected and onConnectionFailed.
     */
    public void CreateGoogleApiClient()
    {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Plus.API).addScope(Plus.SCOPE_PLUS_LOGIN)
                .addApi(Games.API).addScope(Games.SCOPE_GAMES)
                .build();
    }
    
    /**
     * True only after a connect has finished; the client exists from onCreate, so the null check
     * guards only calls made before that.
     */
    private boolean isSignedIn() {
        return (mGoogleApiClient != null && mGoogleApiClient.isConnected());
    }
    
    /**
     * Integer.parseInt throws NumberFormatException on non-numeric text, after showType is already
     * 1. The level is always stored first, so if the player is signed out, onConnected can submit
     * it and open the achievements screen.
     */
    public void ShowAchievementsRequested(String maxLevel)
    {
        showType = 1;
        SubmitAchievement(Integer.parseInt(maxLevel));
        if (isSignedIn()) {
            startActivityForResult( Games.Achievements.getAchievementsIntent(mGoogleApiClient), RC_UNUSED); 
        }
        else
        { Runnable uiRunnable = new Runnable() {
          	    @Override
          	    public void run() {
        		    mGoogleApiClient.connect();
        	    }
        	};
        	this.runOnUiThread(uiRunnable);     
            
        } 
    }
    
    /**
     * Stores the level even when signed out, so onConnected can replay it after a connect.
     */
    public void SubmitAchievement(int i)
    {
        cjmaxLevel = i;
        if(isSignedIn())
        {
        	SubmitAchievementE();
        }
    }
    
    /**
     * Each threshold is strictly greater-than and checked on its own; for example, cjmaxLevel 25
     * unlocks the first three achievements (above 5, 10 and 20) but not those above 30 and 50.
     */
    public void SubmitAchievementE()
    {
            Runnable uiRunnable = new Runnable() {
            	    @Override
            	    public void run() {

                        if (cjmaxLevel > 5) 
                        { 
                           Games.Achievements.unlock(mGoogleApiClient, getString(com.counter.terrorism.shoot.cts.R.string.achievement_primary_counter_terrorism)); 
                        } 	
                         if (cjmaxLevel > 10) { 
                          Games.Achievements.unlock(mGoogleApiClient, getString(com.counter.terrorism.shoot.cts.R.string.achievement_senior_counter_terrorism));
                         } 	
                           if (cjmaxLevel > 20) { 
                            Games.Achievements.unlock(mGoogleApiClient, getString(com.counter.terrorism.shoot.cts.R.string.achievement_advanced_counter_terrorism));
                           } 	
                             if (cjmaxLevel > 30) { 
                              Games.Achievements.unlock(mGoogleApiClient, getString(com.counter.terrorism.shoot.cts.R.string.achievement_assassin_counter_terrorism));
                             } 	
                              if (cjmaxLevel > 50) { 
                               Games.Achievements.unlock(mGoogleApiClient, getString(com.counter.terrorism.shoot.cts.R.string.achievement_elite_counter_terrorism ));
                              }
            	    }
            	};
            	this.runOnUiThread(uiRunnable);            
    }

    /**
     * Parses both arguments, then queues the score submission. When signed in, it also queues the
     * leaderboard screen; the UI queue runs in order, so the submission is sent before the screen
     * opens.
     */
    public void ShowLeaderboardsRequested(String maxlevel , String type) {
            showType = 0;
            submitScore(Integer.parseInt(maxlevel),Integer.parseInt(type));
            if (isSignedIn()) {
                Runnable uiRunnable = new Runnable() {
          	    @Override
          	    public void run() {
                        startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mGoogleApiClient), RC_UNUSED); 
          	    }
          	};
          	this.runOnUiThread(uiRunnable); 
            }
            else
            { 
            	 Runnable uiRunnable = new Runnable() {
	          	 @Override
	          	 public void run() {
	          		mGoogleApiClient.connect();
	          	 }
            	};
            this.runOnUiThread(uiRunnable);
            } 
    }
    
    /**
     * Stores both values in statics before posting, so the submission sends whatever ml and ty
     * hold when the runnable runs.
     */
    public void submitScore(int maxlevel, final int type)
    {
        ml = maxlevel;
        ty = type;
        Runnable uiRunnable = new Runnable() {
	   	    @Override
	   	    public void run() {
	   	    	submitStoredScore();
 	    	    }
 	    };
 	    this.runOnUiThread(uiRunnable);                
    }
    
    /**
     * Submits only when signed in. Types 1 to 4 and 9 to 12 each pick one leaderboard, and any
     * other type submits nothing; for example, ty 10 sends ml to the desert defuse board.
     */
    private void submitStoredScore() {
 	   		if(isSignedIn())
 	   		{
 	   			switch(ty){
                case 1:
                        Games.Leaderboards.submitScore(mGoogleApiClient, getString(com.counter.terrorism.shoot.cts.R.string.leaderboard_snow_level_rank), ml);
                        break;
                case 2:
                        Games.Leaderboards.submitScore(mGoogleApiClient, getString(com.counter.terrorism.shoot.cts.R.string.leaderboard_desert_level_rank), ml);
                        break;
                case 3:
                        Games.Leaderboards.submitScore(mGoogleApiClient, getString(com.counter.terrorism.shoot.cts.R.string.leaderboard_town_level_rank), ml);
                        break;
                case 4:
                        Games.Leaderboards.submitScore(mGoogleApiClient, getString(com.counter.terrorism.shoot.cts.R.string.leaderboard_temple_level_rank), ml);
                        break;
                case 9:
                        Games.Leaderboards.submitScore(mGoogleApiClient, getString(com.counter.terrorism.shoot.cts.R.string.leaderboard_snow_defuse_rank), ml);
                        break;
                case 10:
                        Games.Leaderboards.submitScore(mGoogleApiClient, getString(com.counter.terrorism.shoot.cts.R.string.leaderboard_desert_defuse_rank), ml);
                        break;
                case 11:
                        Games.Leaderboards.submitScore(mGoogleApiClient, getString(com.counter.terrorism.shoot.cts.R.string.leaderboard_town_defuse_rank), ml);
                        break;
                case 12:
                        Games.Leaderboards.submitScore(mGoogleApiClient, getString(com.counter.terrorism.shoot.cts.R.string.leaderboard_temple_defuse_rank), ml);
                        break;		 	
                } 
 		 	
 	   		}
    }

    /**
     * Passes the failure to BaseGameUtils along with RC_SIGN_IN, the code that onActivityResult
     * checks before it calls connect again.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
            BaseGameUtils.resolveConnectionFailure(this,
            mGoogleApiClient, connectionResult,
            RC_SIGN_IN, getString(com.counter.terrorism.shoot.cts.R.string.signin_other_error));
    }

    //***** IMPLEMENTATIONS OF API CALLBACKS *****//

    @Override
    public void onConnected(Bundle connectionHint) {
            // A null current player is only logged, and the pending request below still runs.
            Player p = Games.Players.getCurrentPlayer(mGoogleApiClient);
            if (p == null) {
                    Log.w(TAG, "mGamesClient.getCurrentPlayer() is NULL!");
            } else {
                    p.getDisplayName();               
            }
            if(showType == 0){
        	    // submitScore posts its work, so here the leaderboard screen starts first and the
        	    // queued submission follows on the UI thread.
        	    submitScore(ml,ty);
        	    startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mGoogleApiClient), RC_UNUSED);
            }
            else if(showType == 1){
        	    SubmitAchievement(cjmaxLevel);
        	    startActivityForResult( Games.Achievements.getAchievementsIntent(mGoogleApiClient), RC_UNUSED); 
            }
            else if(showType == 2){
        	    // The quest listener is registered only on this path, so onQuestCompleted can fire
        	    // only after a quest request has caused a connect.
        	    Games.Quests.registerQuestUpdateListener(mGoogleApiClient, this);
        	    // This adds the increment that showQuests last stored to the quest event.
        	    Games.Events.increment(mGoogleApiClient, "1", increment);
        	    // qc and ec show Toasts that list the loaded quests and events.
        	    Games.Quests.load(mGoogleApiClient, new int[] { 2, 101, 3 }, 0, false).setResultCallback(qc);
        	    Games.Events.load(mGoogleApiClient, false).setResultCallback(ec);
        	    Intent questsIntent = Games.Quests.getQuestsIntent(mGoogleApiClient,new int[] { 2, 101, 3 });
        	    // Request code 0 falls outside RC_SIGN_IN, so onActivityResult ignores this
        	    // screen's result.
        	    startActivityForResult(questsIntent,0);            	  
            }	
    }

    @Override
    public void onConnectionSuspended(int i) {
            // Reconnects after a suspension; when the connection returns, onConnected replays the
            // request stored in showType.
            mGoogleApiClient.connect();
    }

    @Override
    protected void onDestroy() {
            // Release the quest listener and the connection, which hold this activity.
            if (isSignedIn()) {
                Games.Quests.unregisterQuestUpdateListener(mGoogleApiClient);
                mGoogleApiClient.disconnect();
            }
            super.onDestroy();
    }
    
  //----------------------- Call Backs --------
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Acts only on sign-in results; results from the leaderboard, achievement and quest
            // screens pass through unhandled.
            if (requestCode == RC_SIGN_IN) {
                if (resultCode == RESULT_OK) {
                // After the user finishes the sign-in step, connecting again lets onConnected
                // complete the pending request.
                mGoogleApiClient.connect();
                } else {
                    BaseGameUtils.showActivityResultError(this,requestCode,resultCode, com.counter.terrorism.shoot.cts.R.string.signin_other_error);
                }
           }
    }
    
    //--------   Quests/Events -------------------

    public void showQuests(final String incStr) {
        // parseInt throws NumberFormatException on non-numeric text before showType or increment
        // change. increment is stored on both paths; signed out, onConnected adds it to the event.
        int inc = Integer.parseInt(incStr);
        showType = 2;
        increment = inc;
        // When already signed in, the event is incremented and the quests screen opens at once;
        // the quest listener is registered here only if an earlier onConnected did it.
        if (isSignedIn()) {
            Games.Events.increment(mGoogleApiClient, "1", increment);
            Intent questsIntent = Games.Quests.getQuestsIntent(mGoogleApiClient,new int[] { 2, 101, 3 });
            startActivityForResult(questsIntent,0);
        }
        else
        { Runnable uiRunnable = new Runnable() {
          	    @Override
          	    public void run() {
        		    mGoogleApiClient.connect();
        	    }
        	};
        	this.runOnUiThread(uiRunnable);         	           
        }	
     }
    
    /**
     * A raw ResultCallback that casts every result to LoadQuestsResult, so it fits only the result
     * of Quests.load.
     */
    class QuestCallback implements ResultCallback {
        SrMainActivity m_parent;

        public QuestCallback( SrMainActivity main){
                m_parent = main;
        }

        @Override
        public void onResult(Result result) {
                Quests.LoadQuestsResult r = (Quests.LoadQuestsResult)result;
                QuestBuffer qb = r.getQuests();
                String message = "Current quest details: \n";

                Log.i(TAG,"Number of quests: "+qb.getCount());
                for(int i=0;i<qb.getCount();i++)
                {
                message+="Quest: "+qb.get(i).getName()+" id: "+qb.get(i).getQuestId();
                }

                // The buffer holds loaded data and must be closed once read; items must not be
                // read from it after close.
                qb.close();
                Toast.makeText(m_parent,message, Toast.LENGTH_LONG).show();
        }
    }
    
    /**
     * Like QuestCallback, but it casts to LoadEventsResult and lists each event's name, id and
     * current value on its own line.
     */
    class EventCallback implements ResultCallback {
        SrMainActivity m_parent;

        public EventCallback( SrMainActivity main){
                m_parent = main;
        }

        @Override
        public void onResult(Result result) {
                Events.LoadEventsResult r = (Events.LoadEventsResult)result;
                EventBuffer eb = r.getEvents();
                String message = "Current stats: \n";

                Log.i(TAG,"number of events: "+eb.getCount());
                for(int i=0;i<eb.getCount();i++)
                {
                message+="event: "+eb.get(i).getName()+" "+eb.get(i).getEventId()+" "+eb.get(i).getValue()+"\n";
                }

                eb.close();
                Toast.makeText(m_parent,message, Toast.LENGTH_LONG).show();
        }
    }

	/**
	 * Called through the listener registered in onConnected. It shows a Toast, then claims the
	 * quest's current milestone, and mClaimMilestoneResultCallback sends the claim result to
	 * onMilestoneClaimed.
	 */
	@Override
	public void onQuestCompleted(Quest quest) {
            String message = "You successfully completed quest "+quest.getName();
            Log.i(TAG,message);
            Toast.makeText(this,message, Toast.LENGTH_LONG).show();
            
            Games.Quests.claim(mGoogleApiClient, quest.getQuestId(),quest.getCurrentMilestone().getMilestoneId()).setResultCallback(mClaimMilestoneResultCallback);
	}
	
  /**
   * On success, decodes the milestone's reward bytes as UTF-8 for the Toast, then passes the fixed
   * amount string to PaySuccessSendToU3D. On failure, it only logs and shows an error Toast.
   */
  public void onMilestoneClaimed(Quests.ClaimMilestoneResult result) {
	    try {
	        if(result.getStatus().isSuccess()){

	            // Java requires every platform to support UTF-8, so the
	            // UnsupportedEncodingException branch is not reached with this charset name.
	            String reward = new String(result.getQuest().getCurrentMilestone().getCompletionRewardData(),"UTF-8");
	            Toast.makeText(this, "Congratulations, you got a " + reward, Toast.LENGTH_LONG).show();
	          	          
	            // The amount passed is the same on every successful claim, whatever the reward
	            // data contains.
	            PaySuccessSendToU3D.SendCoinsToU3dByPay("30000", this);

	        } else {
	            Log.e(TAG, "Reward was not claimed due to error.");
	            Toast.makeText(this, "Reward was not claimed due to error.", Toast.LENGTH_LONG).show();
	        }    	
	    }
	    catch(UnsupportedEncodingException uee)
	    {
	            uee.printStackTrace();
	    }        	
	  }
}
