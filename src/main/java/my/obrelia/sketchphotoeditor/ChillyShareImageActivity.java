/*
 * Shows the finished image and shares its file to one chosen app or through a system chooser. Both
 * values come from static fields of ChillyAddFrameActivity: the bitmap is read when the views are
 * bound, and the file path is read on each share tap. Every share button goes through onClick,
 * which builds one ACTION_SEND intent and then, for the three app buttons, limits it to that app's
 * package. Back and the toolbar's navigation button both lead to ChillyMyCreationActivity.
 */
package my.obrelia.sketchphotoeditor;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yellowchillymobileapps.pencilsketchphotosketcheditor.R;

import java.io.File;

import my.obrelia.sketchphotoeditor.utilities.Glob;

public class ChillyShareImageActivity extends AppCompatActivity implements View.OnClickListener {

    File file;
    private ImageView imgFinalImg;
    private LinearLayout llWhatsapp, llFacebook, llInstagram, llShareMore;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_image);
        bindView();
        init();
        addListener();
    }

    private void bindView() {
        imgFinalImg = (ImageView) findViewById(R.id.imgFinalImg);
        // Displays the static bitmap ChillyAddFrameActivity.finalSavedImage. It must be set
        // before this activity starts.
        imgFinalImg.setImageBitmap(ChillyAddFrameActivity.finalSavedImage);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        llWhatsapp = (LinearLayout) findViewById(R.id.llWhatsapp);
        llFacebook = (LinearLayout) findViewById(R.id.llFacebook);
        llInstagram = (LinearLayout) findViewById(R.id.llInstagram);
        llShareMore = (LinearLayout) findViewById(R.id.llShareMore);
        Glob.setHeaderFont(getApplicationContext(), (TextView) findViewById(R.id.toolbar_title));
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
    }

    private void init() {

    }

    /**
     * super.onBackPressed() runs first, then the creation list is started with CLEAR_TOP and
     * CLEAR_TASK added, and this activity is finished.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intentSave = new Intent(ChillyShareImageActivity.this, ChillyMyCreationActivity.class);
        intentSave.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intentSave);
        finish();
    }

    private void addListener() {
        llWhatsapp.setOnClickListener(this);
        llFacebook.setOnClickListener(this);
        llInstagram.setOnClickListener(this);
        llShareMore.setOnClickListener(this);

        // The navigation icon calls onBackPressed, so it does the same as the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View view) {
        Intent shareIntent;
        // Shares the file at ChillyAddFrameActivity.shareImagePath. That static path must be set
        // before any button is tapped.
        file = new File(ChillyAddFrameActivity.shareImagePath);
        Uri bmpUri;

        // KitKat and older get a plain file URI; newer versions get a content URI from the
        // FileProvider named after the package plus ".provider", and getUriForFile throws if the
        // path is outside the provider's configured paths.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            bmpUri = Uri.fromFile(file);
        } else {
            bmpUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
        }

        shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
        // The shared text carries the app name and a store link built from the package name.
        shareIntent.putExtra(Intent.EXTRA_TEXT, Glob.app_name + " Try it NOW! " + "https://play.google.com/store/apps/details?id=" + getPackageName());
        shareIntent.setType("image/*");
        switch (view.getId()) {
            case R.id.llWhatsapp:
                // If the target app is missing, startActivity throws and the catch shows the
                // matching "not installed" toast instead.
                try {
                    shareIntent.setPackage("com.whatsapp");
                    this.startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, R.string.whatsapp_doesnt_installed, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.llFacebook:
                try {
                    shareIntent.setPackage("com.facebook.katana");
                    this.startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, R.string.facebook_doesnt_installed, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.llInstagram:
                try {
                    shareIntent.setPackage("com.instagram.android");
                    this.startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, R.string.instagram_doesnt_installed, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.llShareMore:
                this.startActivity(Intent.createChooser(shareIntent, "Share Image using"));
                break;
            default:
                break;
        }
    }
}
