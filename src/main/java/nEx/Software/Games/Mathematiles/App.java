package nEx.Software.Games.Mathematiles;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.HashSet;
import java.util.Set;

import nEx.Software.Games.Mathematiles.Store.FileScoreStorageStrategy;

/**
 * Hosts the libGDX game above a banner ad and shows or hides the ad from screen changes reported
 * by Game.ScreenListener.
 */
public class App extends AndroidApplication implements Game.ScreenListener {
	/** Our main libGDX thing */
	Game game;
	/** The banner at the bottom of the screen */
	AdView view;
	/** A Frame layout for the ad so we can use it as a bounding box */
	FrameLayout adFrame;
	/** A set of keywords that'll help with the ad results. */
	Set<String> Keywords;
	/** Animation for sliding in the ad */
	Animation SlideIn;
	/** Animation for sliding out the ad */
	Animation SlideOut;
	/** A handler to do ad showing/hiding on the UI thread. */
	Handler Handler = new Handler() {

		// Runs on the thread that created the activity, which is the UI thread, so the game's
		// render thread must post here rather than touch the views itself.
		@Override
		public void handleMessage(Message msg) {
			// 1 shows the ad and 2 hides it. The visibility checks make a repeated message do
			// nothing, so a new ad is requested only on a hidden-to-visible change.
			switch (msg.what) {
			case 1:
				if (adFrame.getVisibility() != View.VISIBLE) {
					adFrame.setVisibility(View.VISIBLE);
					view.setVisibility(View.VISIBLE);
					AdRequest ad = new AdRequest();
					ad.setKeywords(Keywords);
					view.loadAd(ad);
					view.startAnimation(SlideIn);
				}
				break;
			case 2:
				// The slide-out animation starts before the view goes invisible, so it plays while
				// the view is being hidden.
				if (adFrame.getVisibility() == View.VISIBLE) {
					view.startAnimation(SlideOut);
					view.setVisibility(View.INVISIBLE);
					adFrame.setVisibility(View.INVISIBLE);
				}
				break;
			}
			
		}
	};
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Id 0 is the welcome dialog. Id 1 returns null. Any other id goes to the superclass.
		Dialog d = null;
		if (id == 0) {
			AlertDialog.Builder b = new AlertDialog.Builder(this);
			b.setTitle("Welcome");
			b.setMessage("Thanks for downloading Mathematiles.\n\nAs a courtesy, Sounds are off by default. You can turn them on by going to the Options screen.\n\nWe hope you enjoy the game.");
			b.setPositiveButton("OK", null);
			d = b.create();
		} else if (id == 1) {

		} else {
			d = super.onCreateDialog(id);
		}
		return d;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Keywords = new HashSet<String>();
		Keywords.add("Game");
		Keywords.add("Games");
		Keywords.add("Android");
		Keywords.add("Math");
		Keywords.add("Mathematics");
		Keywords.add("Education");
		Keywords.add("School");
		Keywords.add("Learn");
		Keywords.add("College");
		Keywords.add("Smart");
		Keywords.add("IQ");
		Keywords.add("Brain");
		Keywords.add("Puzzle");

		SlideIn = AnimationUtils.loadAnimation(this, R.anim.slide_in);
		SlideOut = AnimationUtils.loadAnimation(this, R.anim.slide_out);
		game = new Game();
		// Read before the game view is built, so the game knows the ad's pixel height from the
		// start.
		game.AdHeight = getResources().getDimensionPixelSize(R.dimen.AdHeight);
		game.setScreenListener(this);
		// Create a games configuration
		AndroidApplicationConfiguration Configuration = new AndroidApplicationConfiguration();
		// Turn off accelerometer
		Configuration.useAccelerometer = false;
		// Turn off compass
		Configuration.useCompass = false;
		// Create a view for the game
		View GameView = initializeForView(game, Configuration);
		// Set a scoring strategy.
		game.ScoreStorage = new FileScoreStorageStrategy(
				".mathematiles/scores/");
		// Keep the screen on. It's a painful death having your device screen go
		// blank mid-turn ;)
		GameView.setKeepScreenOn(true);
		// Create a parent view
		RelativeLayout Layout = new RelativeLayout(this);
		// Add the game to it
		Layout.addView(GameView, FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
		// Create the ad layout
		view = setupAds();
		// Create a black container for the ads
		adFrame = new FrameLayout(this);
		adFrame.setBackgroundColor(Color.BLACK);
		// Starts GONE so the first "show" message (1) passes the visibility check and animates the
		// ad in.
		adFrame.setVisibility(View.GONE);
		// Set rules for the position of the ads
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, game.AdHeight);
		params.height = game.AdHeight;
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		// Stick the ad in the container ready for beaming onto the screen
		adFrame.addView(view, FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
		// Add the ad to the main view
		Layout.addView(adFrame, params);
		// Tell the device to use the 'Layout' as the main container.
		setContentView(Layout);
		// Load an ad into the adView
		AdRequest ad = new AdRequest();
		ad.setKeywords(Keywords);
		view.loadAd(ad);
		//Track if this is the first time the user has run the app
		final SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		// The key defaults to true when absent, so the welcome dialog shows once per install. The
		// flag is committed before the dialog is shown.
		if (preferences.getBoolean("first", true)) {
			//Set first to be false
			preferences.edit().putBoolean("first", false).commit();
			//Display welcome message
			showDialog(0);
		}
	}

	/**
	 * Called when the game runs a result screen (Gameover, Endgame). We want to
	 * show the ad when this happens
	 * 
	 * @see Game.ScreenListener
	 * @see onNewScreen
	 */
	public void onResultsScreen() {
		Handler.sendEmptyMessage(1);
	}

	/**
	 * Called when the game runs a screen we don't want the ad on (About Screen)
	 * 
	 * @see Game.ScreenListener
	 * @see onNewScreen
	 */
	public void onOtherScreen() {
		Handler.sendEmptyMessage(2);
	}

	/**
	 * Called when a new screen is set. We'll determine whether to hide or show
	 * the ads from the screen type it is.
	 * 
	 * @see Game.ScreenListener
	 */
	public void onNewScreen(Screen screen) {
		// Menu, game and about screens hide the ad. Every other screen type, such as the result
		// screens, shows it.
		if (screen instanceof ScreenMenu || screen instanceof ScreenGame || screen instanceof ScreenAbout) {
			onOtherScreen();
		} else {
			onResultsScreen();
		}
	}

	/**
	 * Creates our ad view and sets the properties of said view.
	 * 
	 * @see AdView
	 */
	public AdView setupAds() {
		AdView view = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		view.setBackgroundColor(Color.BLACK);
		return view;
	}

}
