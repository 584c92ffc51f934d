/*
 * Start screen that routes the user onward. onCreate loads the layout, then wires the toolbar and
 * animations, the click listeners and the title font in that order, since each step looks up views
 * in the inflated layout. Button taps open the import or sample screen, and taps on the four
 * rotating images open a store page named by each image's tag. Toolbar menu items rate the app,
 * share it, list the publisher's apps or show the privacy document. Store links go through
 * implicit ACTION_VIEW intents, and where the call is wrapped in a try, a missing handler becomes
 * a toast.
 */
package my.obrelia.sketchphotoeditor;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.yellowchillymobileapps.pencilsketchphotosketcheditor.R;

import my.obrelia.sketchphotoeditor.utilities.Glob;

/**
 * Acts as the one click listener for all six views registered in addListener, so onClick tells
 * them apart by view id.
 */
public class ChillyStartActivity extends AppCompatActivity implements
		View.OnClickListener {

	private Toolbar toolbar;

	/**
	 * One Animation instance is loaded once and started on all four promo images, so they share
	 * its timing.
	 */
	private Animation rotateAnimation;
	private InterstitialAd interstitial;

	private int id;
	private String tag;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);

		this.bindView();
		this.addListener();
		// Runs after bindView, so this font call on the toolbar title comes after the header font
		// set there on the same view.
		this.setTypeface();
	}
	
	void setTypeface(){
		Glob.setFont(ChillyStartActivity.this, (TextView)findViewById(R.id.toolbar_title));
	}
	
	private void loadAd(){

		AdView ad = (AdView) findViewById(R.id.adView);

		AdRequest request = new AdRequest.Builder().build();
		ad.loadAd(request);

		interstitial = new InterstitialAd(ChillyStartActivity.this);
		interstitial.setAdUnitId(getString(R.string.admob_inter));
		
		
		final AdRequest adRequest1 = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest1);

		// After the interstitial closes, continue with the pending action and preload the next ad
		interstitial.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {

				switch (id) {
				case R.id.btnSketchEffect:
					loadImportPic();
					break;
				 case R.id.btnSempleImg:
					 loadSamplePic();
				 break;

				default:
					break;
				}

				requestNewInterstitial();

			}
		});

	}

	private void requestNewInterstitial(){
		final AdRequest adRequest1 = new AdRequest.Builder()
				.build();
		interstitial.loadAd(adRequest1);
	}

	private void bindView() {

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		Glob.setHeaderFont(getApplicationContext(), (TextView)findViewById(R.id.toolbar_title));
		
		// setSupportActionBar must come first, because getSupportActionBar returns the action bar
		// installed from this toolbar. The built-in title is then cleared, leaving the
		// toolbar_title TextView as the shown heading.
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle(null);

		rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_my);		
		this.findViewById(R.id.imgApp1).startAnimation(rotateAnimation);
		this.findViewById(R.id.imgApp2).startAnimation(rotateAnimation);
		this.findViewById(R.id.imgApp3).startAnimation(rotateAnimation);
		this.findViewById(R.id.imgApp4).startAnimation(rotateAnimation);
	}

	/**
	 * Must run after setContentView, because each findViewById here would otherwise return null
	 * and setOnClickListener would throw.
	 */
	private void addListener() {
		this.findViewById(R.id.btnSketchEffect).setOnClickListener(this);
		this.findViewById(R.id.btnSempleImg).setOnClickListener(this);

		this.findViewById(R.id.imgApp1).setOnClickListener(this);
		this.findViewById(R.id.imgApp2).setOnClickListener(this);
		this.findViewById(R.id.imgApp3).setOnClickListener(this);
		this.findViewById(R.id.imgApp4).setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.menu_start_activity, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Every branch, including unknown ids, returns true, so the menu event is always reported
		// as handled.
		switch (item.getItemId()) {
		case R.id.action_rate:
			this.loadRateUs();
			break;
		case R.id.action_share_app:
			loadShare();
			break;
		case R.id.action_more_app:
			loadGetMore();
			break;

			case R.id.action_privacy:
				loadPrivacy();
				break;

		default:
			break;
		}

		return true;
	}

	/**
	 * Opens a store search for the apps under the publisher name held in
	 * ChillyFileUtils.DEV_ACC_NAME. The market scheme needs an installed store app, so
	 * ActivityNotFoundException is caught and shown as a toast.
	 */
	private void loadGetMore() {
		Intent intentG = new Intent(Intent.ACTION_VIEW);
		intentG.setData(Uri
				.parse("market://search?q=pub:" + ChillyFileUtils.DEV_ACC_NAME));
		try {
			startActivity(intentG);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
		}
	}

	private void loadPrivacy() {
		Intent intentR = new Intent(Intent.ACTION_VIEW);
		intentR.setData(Uri
				.parse("https://docs.google.com/document/d/e/2PACX-1vT8O3yEXRDs3mZry297et3J8OWIaHyXJp-GB3_QYxLCaSHkHCXcfxdWnoblAivA4zu2WavW3js05gg0/pub"));
		startActivity(intentR);
	}

	/**
	 * Builds the store details URI from getPackageName, so it always points at this build's own
	 * package.
	 */
	private void loadRateUs() {
		 Uri uri =
		 Uri.parse("market://details?id="+this.getPackageName());
		 Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
		 try {
		 startActivity(myAppLinkToMarket);
		 } catch (ActivityNotFoundException e) {
		 Toast.makeText(this, " unable to find market app",
		 Toast.LENGTH_LONG).show();
		 }
	}

	/**
	 * Shares a plain-text message made of the app name, the words Try it Now, and the Play Store
	 * web address for this package.
	 */
	private void loadShare() {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name)
				+ " Try it Now : " + "https://play.google.com/store/apps/details?id=" + this.getPackageName());
		shareIntent.setType("text/plain");
		startActivity(shareIntent);
	}

	@Override
	public void onClick(View v) {

		// The two buttons open screens inside the app. The four image ids fall through to one
		// shared branch that reads the target package from the tapped view.
		switch (v.getId()) {
		case R.id.btnSketchEffect:
            loadImportPic();
            break;
		   case R.id.btnSempleImg :
			   loadSamplePic();
			break;
			case R.id.imgApp1:
			case R.id.imgApp2:
			case R.id.imgApp3:
			case R.id.imgApp4:
				// The view tag holds the package name of the promoted app
				tag = (String)v.getTag();
				Intent intentR = new Intent(Intent.ACTION_VIEW);
				intentR.setData(Uri.parse("market://details?id="+tag));
				try {
					startActivity(intentR);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
				}
			break;
		default:
			break;
		}

	}

	private void loadSamplePic() {
		Intent intent = new Intent(ChillyStartActivity.this,
				ChillySampleActivity.class);
		startActivity(intent);
	}

	private void loadImportPic() {
		Intent intent = new Intent(ChillyStartActivity.this,
				ChillyImportPic.class);
		startActivity(intent);
	}

	private void rateUsAlertDialog() {

		 AlertDialog.Builder alertDialogBuilder = new
		 AlertDialog.Builder(
		 ChillyStartActivity.this, R.style.AppAlertDialog);

		alertDialogBuilder.setTitle("Rate 5 Stars before exit");
		alertDialogBuilder
				.setMessage(
						"Support us to serve you better. Rate 5 stars before exit")
				.setCancelable(false)
				.setPositiveButton("Give us 5 star",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								finish();
								loadRateUs();
							}
						})
				.setNeutralButton("No",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						})
				.setNegativeButton("Exit",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								System.exit(0);
							}
						});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();

	}

	/**
	 * Ends this activity directly instead of running the default back handling.
	 */
	@Override
	public void onBackPressed() {
		finish();

	}
}
