/*
 * Shows the saved images from the shared list Glob.IMAGEALLARY in a swipeable ViewPager and lets
 * the user share or delete the image on screen. It opens at the position passed in the "id" extra.
 * selectedImg tracks the current page: init sets it from the intent, the page-change listener
 * updates it, and onClick, share and deleteImage use it to pick a path from pathArray. pathArray
 * is the same list object as Glob.IMAGEALLARY, so a deletion here also changes that shared list.
 * Back starts ChillyMyCreationActivity again instead of popping the stack.
 */
package my.obrelia.sketchphotoeditor;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yellowchillymobileapps.pencilsketchphotosketcheditor.R;

import java.io.File;
import java.util.ArrayList;

import my.obrelia.sketchphotoeditor.adapter.ViewPagerMyCreationAdapter;
import my.obrelia.sketchphotoeditor.utilities.Glob;

public class ChillyImagePreviewActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout llWhatsapp, llFacebook, llInstagram, llShareMore;
    File file;
    ArrayList<String> pathArray;
    private Toolbar toolbar;
    private ViewPager viewPager;
    private ViewPagerMyCreationAdapter viewPagerAdapter;
    /**
     * Index into pathArray of the image on screen; the starting 1 is replaced in init by the "id"
     * extra.
     */
    int selectedImg = 1;

    /**
     * bindView runs first because init and addListener use the views it finds.
     * setUpViewPagerAdapter runs last because it needs the adapter built in init.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        bindView();
        init();
        addListener();
        setUpViewPagerAdapter();
    }

    private void bindView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        Glob.setHeaderFont(getApplicationContext(), (TextView) findViewById(R.id.toolbar_title));
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        viewPager = (ViewPager) findViewById(R.id.viewpagerImageSlide);
        llWhatsapp = (LinearLayout) findViewById(R.id.llWhatsapp);
        llFacebook = (LinearLayout) findViewById(R.id.llFacebook);
        llInstagram = (LinearLayout) findViewById(R.id.llInstagram);
        llShareMore = (LinearLayout) findViewById(R.id.llShareMore);

    }

    private void init() {
        // getExtras() must be non-null, so this activity has to be started with extras;
        // ChillyMyCreationActivity puts the tapped grid position under "id", and Bundle.getInt
        // gives 0 if that key is absent.
        selectedImg = getIntent().getExtras().getInt("id");
        Log.d("Tag", "Pos=>" + selectedImg);
        // Keeps two pages on each side of the current one alive, so nearby images are not rebuilt
        // on every swipe.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setCurrentItem(selectedImg - 1);
        // Assigns a reference to the shared static list, not a copy, so removals in deleteImage
        // change Glob.IMAGEALLARY too.
        pathArray = Glob.IMAGEALLARY;
        viewPagerAdapter = new ViewPagerMyCreationAdapter(ChillyImagePreviewActivity.this, pathArray);
    }

    private void addListener() {
        llWhatsapp.setOnClickListener(this);
        llFacebook.setOnClickListener(this);
        llInstagram.setOnClickListener(this);
        llShareMore.setOnClickListener(this);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent shareIntent;
        // Rebuilt on every tap from the current selectedImg, so the shared file follows whatever
        // page is showing.
        file = new File(pathArray.get(selectedImg));
        Uri bmpUri;

        // KitKat and older get a plain file URI; newer versions get a content URI from the
        // FileProvider whose authority is the package name plus ".provider", and getUriForFile
        // throws if no provider has that authority or the file lies outside its configured paths.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            bmpUri = Uri.fromFile(file);
        } else {
            bmpUri = FileProvider.getUriForFile(ChillyImagePreviewActivity.this, getPackageName() + ".provider", file);
        }

        shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
        // Adds a store link built from this app's package name next to the app name.
        shareIntent.putExtra(Intent.EXTRA_TEXT, Glob.app_name + " Try it NOW! " + "https://play.google.com/store/apps/details?id=" + getPackageName());
        shareIntent.setType("image/*");
        switch (v.getId()) {
            case R.id.llWhatsapp:
                // setPackage limits the intent to one app; if that app is not installed,
                // startActivity throws and the catch shows the matching "not installed" toast.
                try {
                    shareIntent.setPackage("com.whatsapp");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(ChillyImagePreviewActivity.this, R.string.whatsapp_doesnt_installed, Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.llFacebook:
                try {
                    shareIntent.setPackage("com.facebook.katana");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(ChillyImagePreviewActivity.this, R.string.facebook_doesnt_installed, Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.llInstagram:
                try {
                    shareIntent.setPackage("com.instagram.android");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(ChillyImagePreviewActivity.this, R.string.instagram_doesnt_installed, Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.llShareMore:
                startActivity(Intent.createChooser(shareIntent, "Share Image using"));
                break;

            default:
                break;
        }
    }


    /**
     * Runs after init has built the adapter; it jumps to selectedImg without animation and
     * attaches the listener that keeps selectedImg in step with swipes.
     */
    private void setUpViewPagerAdapter() {

        viewPager.setAdapter(viewPagerAdapter);
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
        viewPager.setCurrentItem(selectedImg, false);
    }

    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Later share and delete actions read this index, so it must follow each page change.
            selectedImg = position;
        }

        @Override
        public void onPageScrolled(int position, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_my_creation, menu);
        return true;
    }

    /**
     * Builds the same send intent as onClick but always opens the chooser; the share menu item
     * calls it.
     */
    public void share() {
        Intent shareIntent;
        file = new File(pathArray.get(selectedImg));
        Uri bmpUri;

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            bmpUri = Uri.fromFile(file);
        } else {
            bmpUri = FileProvider.getUriForFile(ChillyImagePreviewActivity.this, getPackageName() + ".provider", file);
        }
        shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
        shareIntent.putExtra(Intent.EXTRA_TEXT, Glob.app_name + " Try it NOW! " + "https://play.google.com/store/apps/details?id=" + getPackageName());
        shareIntent.setType("image/*");
        startActivity(Intent.createChooser(shareIntent, "Share Image"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Returns true for every item, including ids not handled here.
        switch (item.getItemId()) {
            case R.id.action_delete:
                deleteImage();
                break;
            case R.id.action_share:
                share();
                break;
        }

        return true;
    }

    /**
     * Starts a new ChillyMyCreationActivity, whose onResume rescans the folder, so the grid shows
     * any deletions made here.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(ChillyImagePreviewActivity.this, ChillyMyCreationActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Asks for confirmation, then deletes the file at selectedImg and drops its path from the
     * shared list. If the list is empty the activity closes; otherwise the adapter is set again so
     * the pager rebuilds from the shorter list, and selectedImg moves back one page. For example,
     * with three images and selectedImg 2, removal leaves two and selectedImg becomes 1, the new
     * last page. With selectedImg 0 it is first raised to 1, so it ends at 0 and the first page
     * stays selected.
     */
    private void deleteImage() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(ChillyImagePreviewActivity.this, R.style.AppAlertDialog);
        dialog.setTitle(R.string.delete);
        dialog.setMessage(R.string.delete_confirm);
        dialog.setPositiveButton(R.string.delete_yes, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                File file = new File(pathArray.get(selectedImg));
                file.delete();

                pathArray.remove(selectedImg);
                if (pathArray.size() < 1) {
                    finish();
                } else {
                    viewPager.setAdapter(viewPagerAdapter);
                    if (selectedImg == 0) {
                        selectedImg = 1;
                    }
                    selectedImg = selectedImg - 1;
                    viewPager.setCurrentItem(selectedImg);
                }
            }
        });
        // Does nothing itself; an AlertDialog button dismisses the dialog after its listener runs.
        dialog.setNegativeButton(R.string.delete_no, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.show();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
