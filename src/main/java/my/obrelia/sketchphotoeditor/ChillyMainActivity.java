/*
 * Runs the pencil sketch editing screen on the bitmap left in ChillyImportPic: one bottom list
 * runs one of twelve pixel effect pipelines in the ApplyEffects task, and a second list opens bars
 * for sharpness, saturation, lightness, contrast and hue. Effects always start from bmp, the
 * imported picture. The four bitmap bars start from bmpCopy, the latest effect or crop, and hue is
 * only a color filter on the image view. The static toSave is set by effects, crops and those four
 * bars; back, home and next use it to tell whether there is work to lose, and SaveImage writes it
 * out. Both lists and all five bars share one slide-down and one slide-up animation, and
 * onAnimationEnd picks what to show next from turn, the list's adapter class and tempSeekbar.
 * onCreate binds views before listeners and init, and init starts a smart blur thread that runs
 * beside the UI.
 */
package my.obrelia.sketchphotoeditor;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.yellowchillymobileapps.pencilsketchphotosketcheditor.R;

import filters.Effects;
import filters.SmartBlurFilter;
import filters.Snippet;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import my.obrelia.sketchphotoeditor.adapter.AdjustmentAdapter;
import my.obrelia.sketchphotoeditor.adapter.SketchAdapter;
import my.obrelia.sketchphotoeditor.utilities.Glob;
import my.obrelia.sketchphotoeditor.utilities.HorizontalListView;
import my.obrelia.sketchphotoeditor.utilities.ImageLoadingUtils;
import my.obrelia.sketchphotoeditor.utilities.TransferUtil;

/**
 * This class allow user to edit imported pencil sketch image.
 */
public class ChillyMainActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, AdapterView.OnItemClickListener, View.OnClickListener, Animation.AnimationListener {
    /**
     * Request code of a crop result, checked in onActivityResult.
     */
    public static final int CROP = 1;
    /**
     * Null until an effect, crop or slider adjustment has been applied. Back, home and next test
     * it to decide whether there is unsaved work. Being static, it outlives this activity instance.
     */
    public static Bitmap toSave;
    /**
     * Set on the list in bindView but replaced right away; later adapter swaps in onAnimationEnd
     * create fresh instances instead of reusing this field.
     */
    AdjustmentAdapter adjustmentAdapter;
    /**
     * The imported picture, the same object as ChillyImportPic.bitmap. Every sketch effect and the
     * smart blur thread only read it, so a new effect starts over from the original instead of
     * stacking on the previous one.
     */
    Bitmap bmp;
    /**
     * Base for the saturation, lightness, contrast and sharpness bars. Each slider release adjusts
     * a fresh copy of it, so moving a second bar discards the first bar's change. ApplyEffects and
     * a crop result replace it.
     */
    Bitmap bmpCopy;
    SeekBar contrastSeekbar;
    /**
     * Texture blended in effect 11; prepareImages scales it to bmp's size so its pixel array lines
     * up with bmp's.
     */
    Bitmap cross;
    SharedPreferences epref;
    HorizontalListView hrz;
    SeekBar hueSeekbar;
    /**
     * Read when an interstitial closes: the value 101 opens the text and sticker screen.
     */
    private int id;
    ImageView imageView;
    private InterstitialAd interstitial;
    SeekBar lightnessSeekbar;
    Context mContext;
    RelativeLayout mImageLayout;
    /**
     * Copy of temp, made by smartBlurRunnable once its blend is finished.
     */
    Bitmap oilPaint;
    /**
     * Last slider result. For the hue bar it is the image layout's drawing cache, because hue
     * exists only as a view filter; for the other bars it is the adjusted bitmap that is also
     * stored in toSave.
     */
    Bitmap onSeek;
    ProgressDialog progressDialog;
    SeekBar saturationSeekbar;
    SeekBar sharpnessSeekbar;
    /**
     * Pencil texture blended in effects 8, 9 and 10; prepareImages rotates it for landscape photos
     * and scales it to bmp's size.
     */
    Bitmap sixth;
    SketchAdapter sketchAdapter;

    Animation slideDown;
    Animation slideUp;
    /**
     * Starts as a copy of bmp in prepareImages; smartBlurRunnable replaces it with the blurred and
     * blended image.
     */
    Bitmap temp;
    /**
     * Bar to open once the currently open bar finishes sliding down; null means the slide only
     * closes. onItemClick sets it, onAnimationEnd reads it, and onBackPressed and the close
     * branches of onItemClick set it back to null.
     */
    SeekBar tempSeekbar;
    private Toolbar toolbar;
    /**
     * 0 while the sketch list is shown or is being brought back, 1 for the adjustment list.
     * onClick and onBackPressed set it before the list slides down, and onAnimationEnd swaps
     * adapters to match it.
     */
    int turn;


    ImageLoadingUtils utils;
    /**
     * smartBlurRunnable puts its result on screen, and resets this to -1, only when the value is
     * 0.
     */
    int pos = -1;


    /**
     * Shows confirmation dialog when close this activity.
     */
    public void showSaveConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppAlertDialog);
        builder.setTitle(R.string.exit);
        builder.setMessage(getString(R.string.dialog_exit_without_save));
        // OK closes the screen without saving, so the current edit is dropped.
        builder.setPositiveButton(R.string.ok,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
        // Cancel's handler is empty; the dialog closes on the button press and the user stays in
        // the editor.
        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder.show();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Left empty, so the image does not change while the thumb moves; every adjustment is applied
     * in onStopTrackingTouch when the finger lifts.
     */
    public void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void onStartTrackingTouch(SeekBar sb) {
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Applies the released bar's value. The bar is told apart by its view id, because all five
     * bars share this listener.
     */
    public void onStopTrackingTouch(SeekBar sb) {
        // Hue only changes the view filter, so the layout's drawing cache is taken to capture what
        // is on screen. toSave is not touched here, so a hue-only change does not count as an edit
        // for back, home and next.
        if (sb.getId() == R.id.sbHueForMainXml) {
            setColor(sb.getProgress());
            mImageLayout.setDrawingCacheEnabled(true);
            mImageLayout.setDrawingCacheQuality(100);
            onSeek = mImageLayout.getDrawingCache();
        } else if (sb.getId() == R.id.sbSaturationForMainXml) {
            // Each of these bars starts from a copy of bmpCopy, not from the last slider result.
            // Raising saturation and then contrast, for example, gives contrast alone on top of
            // the last effect or crop.
            imageView.setImageBitmap(toSave = onSeek = setSaturation(bmpCopy.copy(Config.ARGB_8888, true), sb.getProgress()));
        } else if (sb.getId() == R.id.sbLighteningForMainXml) {
            imageView.setImageBitmap(toSave = onSeek = setBrightness(bmpCopy.copy(Config.ARGB_8888, true), sb.getProgress()));
        } else if (sb.getId() == R.id.sbContrastForMainXml) {
            imageView.setImageBitmap(toSave = onSeek = setContrast(bmpCopy.copy(Config.ARGB_8888, true), sb.getProgress()));
        } else if (sb.getId() == R.id.sbSharpnessForMainXml) {
            // Progress becomes the blur radius used for sharpening; the sharpness bar opens at 0.
            imageView.setImageBitmap(toSave = onSeek = applySharpening(bmpCopy.copy(Config.ARGB_8888, true), sb.getProgress()));
        }

    }

    /**
     * Set brightness.
     * @param brightness Changes the brightness of the image.
     */
    public static Bitmap setBrightness(Bitmap bmp, int brightness) {
        // Draws into a new bitmap, so the input bitmap is left unchanged.
        Bitmap mutableBitmap = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Config.ARGB_8888);
        // Offset added to red, green and blue, with 50 as neutral: progress 50 adds 0, progress 80
        // adds 30 and progress 20 subtracts 30 on the 0 to 255 channel scale.
        int mulVal = brightness - 50;
        ColorMatrix matrix = new ColorMatrix();
        // Rows are red, green, blue and alpha. Each row keeps its own channel at 1 and puts mulVal
        // in the fifth column, the constant offset; the alpha row has no offset, so transparency
        // passes through.
        matrix.set(new float[]{1, 0, 0, 0, mulVal, 0, 1, 0, 0, mulVal, 0, 0, 1, 0, mulVal, 0, 0, 0, 1, 0});
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        Canvas canvas = new Canvas(mutableBitmap);
        canvas.drawBitmap(bmp, 0.0f, 0.0f, paint);
        return mutableBitmap;
    }

    /**
     * Changes the contrast of the image.
     */
    public static Bitmap setContrast(Bitmap src, int contrast) {
        Bitmap mutableBitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Config.ARGB_8888);
        // Scale for red, green and blue with 50 as neutral: 50 gives 128/128 = 1.0, 0 gives 78/128
        // ≈ 0.61 and 100 gives 178/128 ≈ 1.39. With no offset column, channels scale away from
        // black, so a pure black pixel stays black.
        float mulVal = (contrast - 50 + 128.0f) / 128.0f;
        ColorMatrix matrix = new ColorMatrix();
        matrix.set(new float[]{mulVal, 0, 0, 0, 0, 0, mulVal, 0, 0, 0, 0, 0, mulVal, 0, 0, 0, 0, 0, 1, 0});
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        Canvas canvas = new Canvas(mutableBitmap);
        canvas.drawBitmap(src, 0.0f, 0.0f, paint);
        return mutableBitmap;
    }

    /**
     * Calculates the sample size used to lower resolution of the image.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // An image already within the request on both sides keeps size 1 and decodes at full
        // resolution.
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // Worked example with the 600x450 request made in customizeBitmap. A 4000x3000 photo
            // gives half sizes 2000 and 1500. Size 1 passes (2000>600 and 1500>450), and so does
            // size 2 (1000>600 and 750>450). Size 4 stops because 375 is not above 450. The result
            // is 4 and the image decodes at 1000x750. The value is always a power of two, and the
            // loop stops as soon as either side would fall to the request or below.
            while (halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Set filter color for imageview
     * @param progress hue level
     */
    private void setColor(int progress) {
        // Progress is centered on 180, the value the hue bar is reset to, so that position gives a
        // shift of 0, the same shift used elsewhere to clear the filter. Progress 240 gives 60 and
        // progress 120 gives -60.
        imageView.setColorFilter(ChillyColorFilterGenerator.adjustHue(progress - 180));
    }

    /**
     * Decodes the image at the given path downsampled and rotated by its EXIF orientation;
     * falls back to the current bitmap on failure.
     */
    public Bitmap customizeBitmap(String path) {
        // Returned as is when anything below throws, such as a missing file or a failed decode.
        Bitmap rotatedBitmap =bmp;
        try {
            File imageFile = new File(path);
            ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
            // Orientations ROTATE_180, ROTATE_90 and ROTATE_270 are turned by that many degrees.
            // Every other code, including the default NORMAL, is drawn with no rotation.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            int rotate = 0;
            switch(orientation) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(rotate);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This pass only fills outWidth and outHeight without allocating pixels, so the sample
            // size can be chosen before the real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = calculateInSampleSize(options, 600, 450);
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            // Applies the EXIF rotation while copying. A 90 or 270 degree turn swaps width and
            // height, so a 1000x750 decode becomes 750x1000.
            rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rotatedBitmap;
    }

    /**
     * Sharpens by combining a blurred version with the unchanged pixels, using the bar's progress
     * as the blur radius. Two separate reads of the same pixels give the blur and the reference
     * their own arrays. The result is a new bitmap the size of the input.
     */
    Bitmap applySharpening(Bitmap original, int radius) {
        int[] basePixels = new int[(original.getWidth() * original.getHeight())];
        original.getPixels(basePixels, 0, original.getWidth(), 0, 0, original.getWidth(), original.getHeight());
        int[] originalPixels = new int[(original.getWidth() * original.getHeight())];
        original.getPixels(originalPixels, 0, original.getWidth(), 0, 0, original.getWidth(), original.getHeight());
        Bitmap finalReturn = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Config.ARGB_8888);
        finalReturn.setPixels(Effects.applySharpening(Snippet.getBlurredBitmap(basePixels, radius, original.getWidth(), original.getHeight()), originalPixels), 0, original.getWidth(), 0, 0, original.getWidth(), original.getHeight());
        return finalReturn;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the image untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        // The cropped result is copied into a mutable bitmap, and that copy becomes both the
        // slider base and the image to save.
        if (requestCode == CROP) {
            Bitmap bitmap = TransferUtil.toSave.copy(Bitmap.Config.ARGB_8888, true);
            bmpCopy=bitmap;
            toSave=bitmap;
            imageView.setImageBitmap(bitmap);

        }
    }

    /**
     * slideDown is shared by the list and all five bars, so this handler cannot tell which view
     * finished. It decides from the list's adapter class, which bar is visible, tempSeekbar and
     * turn. The end of slideUp is ignored.
     */
    public void onAnimationEnd(Animation animation) {
        if (animation == slideDown) {
            if (hrz.getAdapter().getClass() == AdjustmentAdapter.class) {
                // hide the first open adjustment bar, then bring up the requested one
                SeekBar openSeekbar = hueSeekbar;
                if (openSeekbar.getVisibility() == View.VISIBLE || (openSeekbar = sharpnessSeekbar).getVisibility() == View.VISIBLE || (openSeekbar = saturationSeekbar).getVisibility() == View.VISIBLE || (openSeekbar = lightnessSeekbar).getVisibility() == View.VISIBLE || (openSeekbar = contrastSeekbar).getVisibility() == View.VISIBLE) {
                    // INVISIBLE rather than GONE keeps the bar's space in the layout.
                    openSeekbar.setVisibility(View.INVISIBLE);
                    // Each bar is reset to its neutral point: 180 for hue (no shift), 0 for
                    // sharpness, and 50 for saturation, lightness and contrast. These match the
                    // values onItemClick uses when it opens a bar directly.
                    if (tempSeekbar != null) {
                        if (tempSeekbar.equals(hueSeekbar)) {
                            tempSeekbar.setProgress(180);
                        } else if (tempSeekbar.equals(sharpnessSeekbar)) {
                            tempSeekbar.setProgress(0);
                        } else if (tempSeekbar.equals(saturationSeekbar)) {
                            tempSeekbar.setProgress(50);
                        } else if (tempSeekbar.equals(lightnessSeekbar)) {
                            tempSeekbar.setProgress(50);
                        } else {
                            tempSeekbar.setProgress(50);
                        }
                        tempSeekbar.setVisibility(View.VISIBLE);
                        tempSeekbar.startAnimation(slideUp);
                    }
                }
            } else if (hrz.getAdapter().getClass() == SketchAdapter.class && turn == 1) {
                hrz.setAdapter(new AdjustmentAdapter(this));
                hrz.startAnimation(slideUp);
            }
            // Runs after the branches above, not as an else. After a back press or a second
            // onClick sets turn to 0 with no bar open, the sketch list comes back. The branch
            // above only installs the adjustment list when turn is 1, so this check cannot undo it
            // in the same call.
            if (hrz.getAdapter().getClass() == AdjustmentAdapter.class && turn == 0) {
                hrz.setAdapter(new SketchAdapter(this));
                hrz.startAnimation(slideUp);
            }
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }

    /**
     * Undoes the innermost open layer: an open bar first, then the adjustment list, and only then
     * the screen itself.
     */
    @Override
    public void onBackPressed() {
        SeekBar openSeekbar = hueSeekbar;
        if (openSeekbar.getVisibility() == View.VISIBLE || (openSeekbar = sharpnessSeekbar).getVisibility() == View.VISIBLE || (openSeekbar = saturationSeekbar).getVisibility() == View.VISIBLE || (openSeekbar = lightnessSeekbar).getVisibility() == View.VISIBLE || (openSeekbar = contrastSeekbar).getVisibility() == View.VISIBLE) {
            // Cleared so that onAnimationEnd closes the bar without opening another one. The
            // view's hue filter also goes back to zero shift.
            tempSeekbar = null;
            imageView.setColorFilter(ChillyColorFilterGenerator.adjustHue(0.0f));
            openSeekbar.startAnimation(slideDown);
        } else if (hrz.getAdapter().getClass() == AdjustmentAdapter.class) {
            // turn 0 tells onAnimationEnd to put the sketch list back when this slide ends.
            hrz.startAnimation(slideDown);
            turn = 0;
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With the adjustment list up, the press goes on to onBackPressed, which closes an open bar
        // or the list. Otherwise it is consumed here: with nothing applied yet the activity closes,
        // else the user is asked before losing the edit.
        if (keyCode == KeyEvent.KEYCODE_BACK && hrz.getAdapter().getClass() != AdjustmentAdapter.class) {
            if (toSave == null) {
                finish();
            } else {
                showSaveConfirmDialog();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Switches between the two bottom lists when the adjustment button bound in bindView is
     * clicked. Going to the adjustment list only flips turn. Going back first hides all bars with
     * GONE, so the slide-down end finds no visible bar and swaps the list instead of opening a
     * bar.
     */
    public void onClick(View v) {
        if (turn == 0) {
            turn = 1;
        } else {
            hueSeekbar.setVisibility(View.GONE);
            sharpnessSeekbar.setVisibility(View.GONE);
            saturationSeekbar.setVisibility(View.GONE);
            contrastSeekbar.setVisibility(View.GONE);
            lightnessSeekbar.setVisibility(View.GONE);
            turn = 0;
        }
        hrz.startAnimation(slideDown);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, or the framework throws.
        // bindView must run before addListener and init, because both use the bound views.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_xml);
        bindView();
        addListener();
        init();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_image_edit, menu);
        return true;
    }

    /**
     * Loads the banner and an interstitial. When the interstitial closes, the listener acts on id,
     * opening the text and sticker screen for 101, and then requests the next interstitial so that
     * one is ready again.
     */
    private void loadAd() {
        AdView mAdView = (AdView) findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().build());
        this.interstitial = new InterstitialAd(this);
        this.interstitial.setAdUnitId(getString(R.string.admob_inter));
        this.interstitial.loadAd(new AdRequest.Builder().build());
        this.interstitial.setAdListener(new AdListener() {
            public void onAdClosed() {
                switch (ChillyMainActivity.this.id) {
                    case 101:
                        ChillyMainActivity.this.loadAddTextAndStickerActivity();
                        break;
                }
                ChillyMainActivity.this.requestNewInterstitial();
            }
        });
    }

    private void requestNewInterstitial() {
        this.interstitial.loadAd(new AdRequest.Builder().build());
    }

    /**
     * This method get called when set menu option click
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        // Always returns true, so every item counts as handled here, including items that are not
        // listed.
        switch (item.getItemId()) {

            // The toolbar's up button acts like back outside the adjustment list: it closes
            // directly when nothing was applied, and otherwise asks first.
            case android.R.id.home:
                if (toSave == null) {
                    finish();
                }
                else
                {
                    showSaveConfirmDialog();
                }
                break;

            case R.id.action_next:
                // Moving on requires an applied effect, crop or adjustment. Otherwise only a toast is
                // shown.
                if (toSave == null) {
                    Toast.makeText(getApplicationContext(), "You have no changes ", Toast.LENGTH_SHORT).show();
                } else {
                    loadAddTextAndStickerActivity();

                }
                break;
        }
        return true;
    }

    /**
     * Start activity for adding text and sticker on image.
     */
    private void loadAddTextAndStickerActivity() {
        // Opens the next screen on top of this one without finishing it, so back from there
        // returns here.
        Intent intent = new Intent(ChillyMainActivity.this, ChillyAddTextAndStickerActivity.class);
        startActivity(intent);
    }



    /**
     * Needs the views bound in bindView. Both animations report to this activity, which lets
     * onAnimationEnd chain list and bar changes. prepareImages starts the smart blur thread, and
     * the dialog built after it is the one that thread updates.
     */
    private void init() {
        mContext = this;

        slideDown = AnimationUtils.loadAnimation(this, R.anim.slide_down);
        slideUp = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        slideDown.setAnimationListener(this);
        slideUp.setAnimationListener(this);
        prepareImages();
        progressDialog = new ProgressDialog(this, R.style.AppAlertDialog);
        progressDialog.setTitle("Applying Effect");
        progressDialog.setMessage("Please Wait...");
        // The horizontal style draws a bar for the setProgress calls.
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        setTypeface();
    }

    private void bindView() {
        toolbar=(Toolbar)findViewById(R.id.toolbar);
        TextView textView=(TextView)findViewById(R.id.toolbar_title);
        Glob.setHeaderFont(getApplicationContext(), textView);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        // Clicks on the adjustment button go to onClick.
        findViewById(R.id.ivAdjustmentForMainXml).setOnClickListener(this);
        this.mImageLayout = (RelativeLayout) findViewById(R.id.rlImageLayoutForMainXml);
        this.imageView = (ImageView) findViewById(R.id.ivMainForMainXml);
        this.lightnessSeekbar = (SeekBar) findViewById(R.id.sbLighteningForMainXml);
        this.saturationSeekbar = (SeekBar) findViewById(R.id.sbSaturationForMainXml);
        this.hueSeekbar = (SeekBar) findViewById(R.id.sbHueForMainXml);
        this.contrastSeekbar = (SeekBar) findViewById(R.id.sbContrastForMainXml);
        this.sharpnessSeekbar = (SeekBar) findViewById(R.id.sbSharpnessForMainXml);
        this.hrz = (HorizontalListView) findViewById(R.id.bottomHrz);
        this.hrz.setDividerWidth(10);
        this.adjustmentAdapter = new AdjustmentAdapter(this);
        // The adjustment adapter is set and then replaced at once, so the user first sees the
        // sketch list, matching turn's start value of 0.
        this.hrz.setAdapter(this.adjustmentAdapter);
        this.sketchAdapter = new SketchAdapter(this);
        this.hrz.setAdapter(this.sketchAdapter);
        this.hrz.setOnItemClickListener(this);

    }

    /**
     * Add listener on components.
     */
    private void addListener() {
        // All five bars share this activity as their listener; only onStopTrackingTouch does any
        // work.
        this.lightnessSeekbar.setOnSeekBarChangeListener(this);
        this.saturationSeekbar.setOnSeekBarChangeListener(this);
        this.hueSeekbar.setOnSeekBarChangeListener(this);
        this.contrastSeekbar.setOnSeekBarChangeListener(this);
        this.sharpnessSeekbar.setOnSeekBarChangeListener(this);
    }

    /**
     * What a click does depends on which list is showing. In the adjustment list, position 1 is
     * sharpness, 2 saturation, 3 lightness, 4 contrast, and any other position hue. Each click
     * opens that bar, swaps to it from another open bar, or closes it if it is already open. In
     * the sketch list the position goes to ApplyEffects.
     */
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
        if (hrz.getAdapter().getClass() == AdjustmentAdapter.class) {
            Log.d("TAG", "IF Adjustment");
            switch (position) {
                case 1: {
                    // The hue filter goes back to zero shift before the bars change; the hue entry
                    // in the default branch does not do this.
                    imageView.setColorFilter(ChillyColorFilterGenerator.adjustHue(0f));
                    // another bar is open: slide it down and show this one once it is gone
                    SeekBar openSeekbar = saturationSeekbar;
                    if (openSeekbar.getVisibility() == View.VISIBLE || (openSeekbar = hueSeekbar).getVisibility() == View.VISIBLE || (openSeekbar = lightnessSeekbar).getVisibility() == View.VISIBLE || (openSeekbar = contrastSeekbar).getVisibility() == View.VISIBLE) {
                        // Only one bar shows at a time. The open bar slides down, and tempSeekbar
                        // holds sharpness, which onAnimationEnd resets to 0 and slides up once the
                        // slide ends.
                        openSeekbar.startAnimation(slideDown);
                        tempSeekbar = sharpnessSeekbar;
                        break;
                    }
                    // Clicking the entry of the bar that is already open closes it. Setting
                    // tempSeekbar to null keeps onAnimationEnd from reopening anything.
                    if (sharpnessSeekbar.getVisibility() == View.VISIBLE) {
                        sharpnessSeekbar.startAnimation(slideDown);
                        tempSeekbar = null;
                        break;
                    }
                    // No bar is open, so this one is reset and shown directly.
                    sharpnessSeekbar.setProgress(0);
                    sharpnessSeekbar.setVisibility(View.VISIBLE);
                    sharpnessSeekbar.startAnimation(slideUp);
                    break;
                }
                // Same three-way flow as sharpness, here for saturation with neutral value 50.
                case 2: {
                    imageView.setColorFilter(ChillyColorFilterGenerator.adjustHue(0f));

                    SeekBar openSeekbar = sharpnessSeekbar;
                    if (openSeekbar.getVisibility() == View.VISIBLE || (openSeekbar = hueSeekbar).getVisibility() == View.VISIBLE || (openSeekbar = lightnessSeekbar).getVisibility() == View.VISIBLE || (openSeekbar = contrastSeekbar).getVisibility() == View.VISIBLE) {
                        openSeekbar.startAnimation(slideDown);
                        tempSeekbar = saturationSeekbar;
                        break;
                    }
                    if (saturationSeekbar.getVisibility() == View.VISIBLE) {
                        saturationSeekbar.startAnimation(slideDown);
                        tempSeekbar = null;
                        break;
                    }
                    saturationSeekbar.setProgress(50);
                    saturationSeekbar.setVisibility(View.VISIBLE);
                    saturationSeekbar.startAnimation(slideUp);
                    break;
                }
                // Same flow for lightness, neutral value 50.
                case 3: {
                    imageView.setColorFilter(ChillyColorFilterGenerator.adjustHue(0f));

                    SeekBar openSeekbar = sharpnessSeekbar;
                    if (openSeekbar.getVisibility() == View.VISIBLE || (openSeekbar = hueSeekbar).getVisibility() == View.VISIBLE || (openSeekbar = saturationSeekbar).getVisibility() == View.VISIBLE || (openSeekbar = contrastSeekbar).getVisibility() == View.VISIBLE) {
                        openSeekbar.startAnimation(slideDown);
                        tempSeekbar = lightnessSeekbar;
                        break;
                    }
                    if (lightnessSeekbar.getVisibility() == View.VISIBLE) {
                        lightnessSeekbar.startAnimation(slideDown);
                        tempSeekbar = null;
                        break;
                    }
                    lightnessSeekbar.setProgress(50);
                    lightnessSeekbar.setVisibility(View.VISIBLE);
                    lightnessSeekbar.startAnimation(slideUp);
                    break;
                }
                // Same flow for contrast, neutral value 50.
                case 4: {
                    imageView.setColorFilter(ChillyColorFilterGenerator.adjustHue(0f));

                    SeekBar openSeekbar = sharpnessSeekbar;
                    if (openSeekbar.getVisibility() == View.VISIBLE || (openSeekbar = hueSeekbar).getVisibility() == View.VISIBLE || (openSeekbar = saturationSeekbar).getVisibility() == View.VISIBLE || (openSeekbar = lightnessSeekbar).getVisibility() == View.VISIBLE) {
                        openSeekbar.startAnimation(slideDown);
                        tempSeekbar = contrastSeekbar;
                        break;
                    }
                    if (contrastSeekbar.getVisibility() == View.VISIBLE) {
                        contrastSeekbar.startAnimation(slideDown);
                        tempSeekbar = null;
                        break;
                    }
                    contrastSeekbar.setProgress(50);
                    contrastSeekbar.setVisibility(View.VISIBLE);
                    contrastSeekbar.startAnimation(slideUp);
                    break;
                }
                // Position 0 and any position not listed above open the hue bar, neutral value
                // 180. Unlike the other entries, this one leaves the current hue filter in place.
                default: {
                    SeekBar openSeekbar = saturationSeekbar;
                    if (openSeekbar.getVisibility() == View.VISIBLE || (openSeekbar = sharpnessSeekbar).getVisibility() == View.VISIBLE || (openSeekbar = lightnessSeekbar).getVisibility() == View.VISIBLE || (openSeekbar = contrastSeekbar).getVisibility() == View.VISIBLE) {
                        openSeekbar.startAnimation(slideDown);
                        tempSeekbar = hueSeekbar;
                        break;
                    }
                    if (hueSeekbar.getVisibility() == View.VISIBLE) {
                        hueSeekbar.startAnimation(slideDown);
                        tempSeekbar = null;
                        break;
                    }
                    hueSeekbar.setProgress(180);
                    hueSeekbar.setVisibility(View.VISIBLE);
                    hueSeekbar.startAnimation(slideUp);
                    break;
                }
            }
        }
      else {
            Log.d("TAG", "Else Sketch");
            // Each tap starts a new task. The position selects one of the effect cases 0 to 11 in
            // doInBackground; any other position yields null and leaves the image as it is.
            new ApplyEffects().execute(position);
        }
    }

    /**
     * Applies the header font to the toolbar title, the same call bindView makes.
     */
    void setTypeface() {
        TextView textView=(TextView)findViewById(R.id.toolbar_title);
        Glob.setHeaderFont(getApplicationContext(), textView);

    }

    /**
     * Precomputes a smart-blurred version of bmp off the UI thread; prepareImages starts it once.
     */
    Runnable smartBlurRunnable = new Runnable() {
        public void run() {
            // It runs at top priority on its own thread and only
            // reads bmp, writing the blended result into temp and oilPaint.
            Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
            int[] basePixels = new int[(bmp.getWidth() * bmp.getHeight())];
            bmp.getPixels(basePixels, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
            // temp is replaced before the filter runs, so until setPixels fills it, temp is a
            // blank bitmap of bmp's size.
            temp = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Config.ARGB_8888);
            basePixels = SmartBlurFilter.filter(basePixels, bmp.getWidth(), bmp.getHeight());
            // The blend receives the filtered pixels as both of its inputs.
            temp.setPixels(Effects.applyColorBlend(basePixels, basePixels), 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
            oilPaint = temp.copy(Config.ARGB_8888, true);
            // The result reaches the screen only when pos is 0. The dialog and image view are then
            // updated on the UI thread through runOnUiThread, while pos is set back to -1 from
            // this worker thread.
            if (pos == 0) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        progressDialog.setProgress(100);
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        imageView.setImageBitmap(oilPaint);
                        Log.i("tag", "starting bimap :" + oilPaint);
                    }
                });
                pos = -1;
            }
        }
    };

    private void prepareImages() {
        // Needs ChillyImportPic.bitmap to be set before this screen starts. bmp becomes that same
        // object, while temp and bmpCopy are independent mutable copies, so later writes to them
        // do not touch the source.
        bmp = ChillyImportPic.bitmap;
        imageView.setImageBitmap(ChillyImportPic.bitmap);
        temp = bmp.copy(Config.ARGB_8888, true);
        bmpCopy = bmp.copy(Config.ARGB_8888, true);
        // Started before the textures are decoded, so the thread runs alongside the rest of this
        // method and the remainder of onCreate.
        new Thread(this.smartBlurRunnable).start();
        sixth = BitmapFactory.decodeResource(getResources(), R.drawable.pencil_6);
        cross = BitmapFactory.decodeResource(getResources(), R.drawable.cross);
        // Landscape images (height less than width) get the pencil texture turned 90 degrees
        // before it is stretched, so its orientation follows the photo; square and portrait images
        // stretch it as it is. For a 1000x750 photo both textures end up 1000x750 either way, and
        // cross is never rotated.
        if (ChillyImportPic.bitmap.getHeight() < ChillyImportPic.bitmap.getWidth()) {
            Matrix m = new Matrix();
            m.postRotate(90.0f);
            sixth = Bitmap.createBitmap(sixth, 0, 0, sixth.getWidth(), sixth.getHeight(), m, false);
            sixth = Bitmap.createScaledBitmap(sixth, ChillyImportPic.bitmap.getWidth(), ChillyImportPic.bitmap.getHeight(), false);
            cross = Bitmap.createScaledBitmap(cross, ChillyImportPic.bitmap.getWidth(), ChillyImportPic.bitmap.getHeight(), false);
            return;
        }
        sixth = Bitmap.createScaledBitmap(sixth, ChillyImportPic.bitmap.getWidth(), ChillyImportPic.bitmap.getHeight(), false);
        cross = Bitmap.createScaledBitmap(cross, ChillyImportPic.bitmap.getWidth(), ChillyImportPic.bitmap.getHeight(), false);
    }

    /**
     * The saturation factor is number/50: 50 keeps the colors, 0 gives gray, and 100 doubles
     * saturation. Draws into a new bitmap and leaves sourceImg unchanged.
     */
    Bitmap setSaturation(Bitmap sourceImg, int number) {
        synchronized (sourceImg) {
            ColorMatrix cm = new ColorMatrix();
            ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
            Paint p = new Paint();
            p.setColorFilter(f);
            Bitmap mutableBitmap = Bitmap.createBitmap(sourceImg.getWidth(), sourceImg.getHeight(), Config.ARGB_8888);
            cm.setSaturation(number / 50.0f);
            Canvas canvas = new Canvas(mutableBitmap);
            p.setColorFilter(new ColorMatrixColorFilter(cm));
            canvas.drawBitmap(sourceImg, 0.0f, 0.0f, p);
            return mutableBitmap;
        }
    }

    /**
     * Runs one sketch effect off the UI thread and reports fixed progress checkpoints to pDialog.
     * Every case reads bmp, the untouched import, so effects replace each other instead of
     * stacking. onPostExecute shows the result and makes it both the new slider base and the save
     * target.
     */
    class ApplyEffects extends AsyncTask<Integer, Integer, Bitmap> {
        ApplyEffects() {
        }
        ProgressDialog pDialog;

        @Override
        protected Bitmap doInBackground(Integer... params) {
            // Stays null for a position with no case, which onPostExecute treats as nothing to
            // show.
            Bitmap finalReturn=null;
            // Arrays and bitmaps declared in one case, such as originalPixels1, basePixels1,
            // basePixels7, basePixels8, originalPixels4, basePixels5, originalPixels5, finalBitmap
            // and finalBitmap1, share the switch block's scope. Later cases assign and reuse them,
            // so moving or deleting a case can break compilation of the cases after it.
            switch (params[0]) {
                // Block effect on the original pixels alone, with no sketch steps.
                case 0:
                    int[] basePixels1 = new int[(bmp.getWidth() * bmp.getHeight())];
                    publishProgress(new Integer[]{25});
                    bmp.getPixels(basePixels1, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
                    publishProgress(new Integer[]{35});
                     basePixels1 = Effects.applyBlock(basePixels1);
                    publishProgress(new Integer[]{55});
                     finalReturn = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Config.ARGB_8888);
                    publishProgress(new Integer[]{75});
                    finalReturn.setPixels(basePixels1, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
                    publishProgress(new Integer[]{95});

                    break;
                // Sketch steps shared with cases 2 to 6: adjust saturation, keep that as the base,
                // invert and blur, then let applyPencilSketch combine the base with the blurred
                // inverse. This case uses blur radius 5 and ends with one self-multiply.
                case 1:
                    int[] basePixels2 = new int[(bmp.getWidth() * bmp.getHeight())];
                    publishProgress(new Integer[]{5});
                    bmp.getPixels(basePixels2, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
                    publishProgress(new Integer[]{15});
                    basePixels2 = Effects.applySaturation(basePixels2);
                    publishProgress(new Integer[]{25});
                    // Copy taken before inverting, so the sketch step receives the non-inverted
                    // pixels.
                    int[] originalPixels1 = Arrays.copyOf(basePixels2, basePixels2.length);
                    publishProgress(new Integer[]{35});
                    basePixels2 = Effects.applyInvert(basePixels2);
                    publishProgress(new Integer[]{45});
                    basePixels2 = Snippet.getBlurredBitmap(basePixels2, 5, bmp.getWidth(), bmp.getHeight());
                    publishProgress(new Integer[]{65});
                    basePixels2 = Effects.applyPencilSketch(originalPixels1, basePixels2);
                    basePixels2 = Effects.applyMultiply(basePixels2, basePixels2);
                    publishProgress(new Integer[]{85});
                     finalReturn = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Config.ARGB_8888);
                    finalReturn.setPixels(basePixels2, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
                    publishProgress(new Integer[]{95});

                    break;
                // Same sketch steps with blur radius 4, finished by two overlay passes instead of
                // a multiply.
                case 2:
                    int[] basePixels3 = new int[(bmp.getWidth() * bmp.getHeight())];
                    publishProgress(new Integer[]{15});
                    bmp.getPixels(basePixels3, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
                    basePixels3 = Effects.applySaturation(basePixels3);
                    publishProgress(new Integer[]{35});
                    // Assigns originalPixels1, declared in case 1.
                    originalPixels1 = Arrays.copyOf(basePixels3, basePixels3.length);
                    basePixels3 = Effects.applyInvert(basePixels3);
                    publishProgress(new Integer[]{45});
                    basePixels3 = Snippet.getBlurredBitmap(basePixels3, 4, bmp.getWidth(), bmp.getHeight());
                    publishProgress(new Integer[]{65});
                    basePixels3 = Effects.applyPencilSketch(originalPixels1, basePixels3);
                    publishProgress(new Integer[]{75});
                    basePixels3 = Effects.applyOverlay(basePixels3);
                    publishProgress(new Integer[]{85});
                    basePixels3 = Effects.applyOverlay(basePixels3);
                     finalReturn = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Config.ARGB_8888);
                    finalReturn.setPixels(basePixels3, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
                    publishProgress(new Integer[]{95});

                    break;
                // Sketch with blur radius 2; the original colors are blended back in, then the
                // result is multiplied with itself three times.
                case 3:
                    int[] basePixels4 = new int[(bmp.getWidth() * bmp.getHeight())];
                    bmp.getPixels(basePixels4, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
                    publishProgress(new Integer[]{15});
                    basePixels4 = Effects.applySaturation(basePixels4);
                    publishProgress(new Integer[]{25});

                    int[] originalPixels2 = Arrays.copyOf(basePixels4, basePixels4.length);
                    publishProgress(new Integer[]{35});
                    basePixels4 = Effects.applyInvert(basePixels4);
                    publishProgress(new Integer[]{45});
                    basePixels4 = Snippet.getBlurredBitmap(basePixels4, 2, bmp.getWidth(), bmp.getHeight());

                    publishProgress(new Integer[]{55});
                    basePixels4 = Effects.applyPencilSketch(originalPixels2, basePixels4);
                    publishProgress(new Integer[]{65});
                    // bmp is read again because basePixels4 now holds the sketch, while the color
                    // blend needs the original colors.
                    basePixels1 = new int[(bmp.getWidth() * bmp.getHeight())];
                    bmp.getPixels(basePixels1, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
                    publishProgress(new Integer[]{70});
                    basePixels4 = Effects.applyColorBlend(basePixels1, basePixels4);
                    publishProgress(new Integer[]{72});
                    basePixels4 = Effects.applyMultiply(basePixels4, basePixels4);
                    publishProgress(new Integer[]{74});
                    basePixels4 = Effects.applyMultiply(basePixels4, basePixels4);
                    publishProgress(new Integer[]{76});
                    basePixels4 = Effects.applyMultiply(basePixels4, basePixels4);
                    publishProgress(new Integer[]{78});
                    finalReturn = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Config.ARGB_8888);
                    publishProgress(new Integer[]{85});
                    finalReturn.setPixels(basePixels4, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
                    publishProgress(new Integer[]{95});

                    break;
                // Sketch with blur radius 8, a color blend with the original, then two
                // self-multiplies.
                case 4:
                    int[] basePixels8 = new int[(bmp.getWidth() * bmp.getHeight())];
                    publishProgress(new Integer[]{5});
                    bmp.getPixels(basePixels8, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
                    publishProgress(new Integer[]{10});
                    basePixels8 = Effects.applySaturation(basePixels8);
                    publishProgress(new Integer[]{15});
                    int[] originalPixels4 = Arrays.copyOf(basePixels8, basePixels8.length);
                    publishProgress(new Integer[]{20});
                    basePixels8 = Effects.applyInvert(basePixels8);
                    publishProgress(new Integer[]{25});
                    basePixels8 = Snippet.getBlurredBitmap(basePixels8, 8, bmp.getWidth(), bmp.getHeight());
                    publishProgress(new Integer[]{30});
                    basePixels8 = Effects.applyPencilSketch(originalPixels4, basePixels8);
                    publishProgress(new Integer[]{35});
                    int[] basePixels7 = new int[(bmp.getWidth() * bmp.getHeight())];
                    bmp.getPixels(basePixels7, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
                    publishProgress(new Integer[]{40});
                    basePixels8 = Effects.applyColorBlend(basePixels7, basePixels8);
                    publishProgress(new Integer[]{45});
                    basePixels8 = Effects.applyMultiply(basePixels8, basePixels8);
                    publishProgress(new Integer[]{60});
                    basePixels8 = Effects.applyMultiply(basePixels8, basePixels8);
                    publishProgress(new Integer[]{80});
                     finalReturn = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Config.ARGB_8888);
                    finalReturn.setPixels(basePixels8, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
                    publishProgress(new Integer[]{90});

                    break;
                // Like case 3, with blur radius 2 and a color blend, but with four
                // self-multiplies.
                case 5:
                    basePixels8 = new int[(bmp.getWidth() * bmp.getHeight())];
                    bmp.getPixels(basePixels8, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
                    publishProgress(new Integer[]{10});
                    basePixels8 = Effects.applySaturation(basePixels8);
                    publishProgress(new Integer[]{15});
                    originalPixels4 = Arrays.copyOf(basePixels8, basePixels8.length);
                    publishProgress(new Integer[]{20});
                    basePixels8 = Effects.applyInvert(basePixels8);
                    publishProgress(new Integer[]{30});
                    basePixels8 = Snippet.getBlurredBitmap(basePixels8, 2, bmp.getWidth(), bmp.getHeight());
                    publishProgress(new Integer[]{40});
                    basePixels8 = Effects.applyPencilSketch(originalPixels4, basePixels8);
                    publishProgress(new Integer[]{45});
                    basePixels7 = new int[(bmp.getWidth() * bmp.getHeight())];
                    bmp.getPixels(basePixels7, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
                    basePixels8 = Effects.applyColorBlend(basePixels7, basePixels8);
                    publishProgress(new Integer[]{55});
                    basePixels8 = Effects.applyMultiply(basePixels8, basePixels8);
                    publishProgress(new Integer[]{65});
                    basePixels8 = Effects.applyMultiply(basePixels8, basePixels8);
                    publishProgress(new Integer[]{75});
                    basePixels8 = Effects.applyMultiply(basePixels8, basePixels8);
                    publishProgress(new Integer[]{85});
                    basePixels8 = Effects.applyMultiply(basePixels8, basePixels8);
                     finalReturn = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Config.ARGB_8888);
                    finalReturn.setPixels(basePixels8, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
                    publishProgress(new Integer[]{95});

                    break;
                // Blur radius 8 as in case 4, but with three self-multiplies.
                case 6:
                    basePixels8 = new int[(bmp.getWidth() * bmp.getHeight())];
                    bmp.getPixels(basePixels8, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
                    publishProgress(new Integer[]{10});
                    basePixels8 = Effects.applySaturation(basePixels8);
                    publishProgress(new Integer[]{15});
                    originalPixels4 = Arrays.copyOf(basePixels8, basePixels8.length);
                    publishProgress(new Integer[]{20});
                    basePixels8 = Effects.applyInvert(basePixels8);
                    publishProgress(new Integer[]{25});
                    basePixels8 = Snippet.getBlurredBitmap(basePixels8, 8, bmp.getWidth(), bmp.getHeight());
                    publishProgress(new Integer[]{30});
                    basePixels8 = Effects.applyPencilSketch(originalPixels4, basePixels8);
                    publishProgress(new Integer[]{35});
                    basePixels7 = new int[(bmp.getWidth() * bmp.getHeight())];
                    bmp.getPixels(basePixels7, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
                    publishProgress(new Integer[]{40});
                    basePixels8 = Effects.applyColorBlend(basePixels7, basePixels8);
                    publishProgress(new Integer[]{50});
                    basePixels8 = Effects.applyMultiply(basePixels8, basePixels8);
                    publishProgress(new Integer[]{60});
                    basePixels8 = Effects.applyMultiply(basePixels8, basePixels8);
                    publishProgress(new Integer[]{70});
                    basePixels8 = Effects.applyMultiply(basePixels8, basePixels8);
                    publishProgress(new Integer[]{80});
                     finalReturn = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Config.ARGB_8888);
                    finalReturn.setPixels(basePixels8, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
                    publishProgress(new Integer[]{90});

                    break;
                // Here the base copy is taken before saturation, so applyPencilSketch pairs
                // unsaturated pixels with the saturated, inverted blur of radius 10. The sketch is
                // then turned into a bitmap, and edge detection runs on two separate copies of it.
                case 7:
                    basePixels8 = new int[(bmp.getWidth() * bmp.getHeight())];
                    bmp.getPixels(basePixels8, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
                    originalPixels4 = Arrays.copyOf(basePixels8, basePixels8.length);
                    publishProgress(new Integer[]{15});
                    basePixels8 = Effects.applySaturation(basePixels8);
                    publishProgress(new Integer[]{25});
                    publishProgress(new Integer[]{35});
                    basePixels8 = Effects.applyInvert(basePixels8);
                    publishProgress(new Integer[]{45});
                    basePixels8 = Snippet.getBlurredBitmap(basePixels8, 10, bmp.getWidth(), bmp.getHeight());
                    publishProgress(new Integer[]{55});
                    basePixels8 = Effects.applyPencilSketch(originalPixels4, basePixels8);
                    publishProgress(new Integer[]{65});
                    publishProgress(new Integer[]{75});
                    Bitmap bitmap = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Config.ARGB_8888);
                    bitmap.setPixels(basePixels8, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
                    finalReturn = Effects.applyEdgeDetection(bitmap.copy(Config.ARGB_8888, true), bitmap.copy(Config.ARGB_8888, true));
                    publishProgress(new Integer[]{90});

                    break;
                // Vivid light of the pencil texture with the photo, with no sketch steps.
                case 8:
                    int[] basePixels5 = new int[(bmp.getWidth() * bmp.getHeight())];
                    publishProgress(new Integer[]{25});
                    bmp.getPixels(basePixels5, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
                    publishProgress(new Integer[]{35});
                   // sixth was scaled to bmp's exact size in prepareImages. That gives this
                   // array the same length and row layout as basePixels5, which the blend relies
                   // on when it is given bmp's width and height.
                   int[] originalPixels5 = new int[(sixth.getWidth() * sixth.getHeight())];
                    sixth.getPixels(originalPixels5, 0, sixth.getWidth(), 0, 0, sixth.getWidth(), sixth.getHeight());
                    originalPixels5 = Effects.applyVividLight(originalPixels5, basePixels5, bmp.getWidth(), bmp.getHeight());
                    publishProgress(new Integer[]{55});
                    Bitmap finalBitmap = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Config.ARGB_8888);
                    publishProgress(new Integer[]{75});
                    finalBitmap.setPixels(originalPixels5, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
                    publishProgress(new Integer[]{95});
                     finalReturn = finalBitmap;

                    break;
                // Block effect first, then pin light with the pencil texture. Unlike cases 8 and
                // 10, this blend gets no width or height and works on the two arrays alone.
                case 9:
                    int[] basePixels6 = new int[(bmp.getWidth() * bmp.getHeight())];
                    publishProgress(new Integer[]{25});
                    bmp.getPixels(basePixels6, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
                    publishProgress(new Integer[]{35});
                    basePixels6 = Effects.applyBlock(basePixels6);
                   originalPixels5 = new int[(sixth.getWidth() * sixth.getHeight())];
                    sixth.getPixels(originalPixels5, 0, sixth.getWidth(), 0, 0, sixth.getWidth(), sixth.getHeight());
                    basePixels6 = Effects.applyPinLight(basePixels6, originalPixels5);
                    publishProgress(new Integer[]{55});
                    finalBitmap = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Config.ARGB_8888);
                    publishProgress(new Integer[]{75});
                    finalBitmap.setPixels(basePixels6, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
                    publishProgress(new Integer[]{95});
                     finalReturn = finalBitmap;

                    break;

                // Vivid light as in case 8, followed by saturation and invert on the blended
                // pixels.
                case 10:
                    basePixels7 = new int[(bmp.getWidth() * bmp.getHeight())];
                    publishProgress(new Integer[]{25});
                    bmp.getPixels(basePixels7, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
                    publishProgress(new Integer[]{35});
                     originalPixels5 = new int[(sixth.getWidth() * sixth.getHeight())];
                    sixth.getPixels(originalPixels5, 0, sixth.getWidth(), 0, 0, sixth.getWidth(), sixth.getHeight());
                    originalPixels5 = Effects.applyVividLight(originalPixels5, basePixels7, bmp.getWidth(), bmp.getHeight());
                    publishProgress(new Integer[]{55});
                    Bitmap finalBitmap1 = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Config.ARGB_8888);
                    publishProgress(new Integer[]{75});
                    basePixels7 = Effects.applySaturation(originalPixels5);
                    publishProgress(new Integer[]{85});
                    originalPixels5 = Effects.applyInvert(basePixels7);
                    publishProgress(new Integer[]{90});
                    finalBitmap1.setPixels(originalPixels5, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
                    publishProgress(new Integer[]{95});
                     finalReturn = finalBitmap1;

                    break;

                // Linear light of the photo with the cross texture, then one self-multiply.
                case 11:
                    basePixels5 = new int[(bmp.getWidth() * bmp.getHeight())];
                    publishProgress(new Integer[]{25});
                    bmp.getPixels(basePixels5, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
                    publishProgress(new Integer[]{35});
                     originalPixels5 = new int[(cross.getWidth() * cross.getHeight())];
                    // cross is scaled to bmp's size in prepareImages, so both arrays here line
                    // up pixel for pixel.
                    cross.getPixels(originalPixels5, 0, cross.getWidth(), 0, 0, cross.getWidth(), cross.getHeight());
                    originalPixels5 = Effects.applyLinearLight(basePixels5, originalPixels5);
                    publishProgress(new Integer[]{55});
                    originalPixels5 = Effects.applyMultiply(originalPixels5, originalPixels5);
                    publishProgress(new Integer[]{65});

                    finalBitmap1 = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Config.ARGB_8888);
                    publishProgress(new Integer[]{75});
                    finalBitmap1.setPixels(originalPixels5, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
                    publishProgress(new Integer[]{95});
                    finalReturn = finalBitmap1;

                    break;

            }
            return finalReturn;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Built from mContext, which init sets. It is separate from the horizontal dialog made
            // in init and uses the default style.
            pDialog = new ProgressDialog(mContext, R.style.AppAlertDialog);
            pDialog.setMessage("Applying Effect");
            pDialog.show();
        }

        @Override
        protected void onProgressUpdate(Integer ...values) {
            super.onProgressUpdate(values);
            // Runs on the UI thread for each checkpoint that doInBackground publishes.
            pDialog.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(Bitmap bmp) {
            super.onPostExecute(bmp);
            pDialog.setProgress(100);
            // Null means the position had no effect case; the image, bmpCopy and toSave then keep
            // their values.
            if (bmp != null) {
                imageView.setImageBitmap(bmp);
                // Two independent copies: bmpCopy feeds the sliders, and toSave marks the edit and
                // is what SaveImage writes. The displayed bitmap stays a third object.
                bmpCopy = bmp.copy(Config.ARGB_8888, true);
                toSave = bmp.copy(Config.ARGB_8888, true);
            }
            // The dialog is dismissed whether or not an effect was produced.
            pDialog.dismiss();
        }
    }

    /**
     * Writes toSave as a timestamped PNG into Glob.Edit_Folder_name, asks the media scanner to
     * index it, and then moves to the creations screen.
     */
    class SaveImage extends AsyncTask<Void, Void, Void> {

        ProgressDialog pd;
        boolean isSaved = false;
        /**
         * Shadows the activity's bmp: inside this task, bmp is the snapshot of toSave taken in
         * onPreExecute.
         */
        Bitmap bmp = null;
        boolean isShare = false;
        String fileName = null;

        public SaveImage(boolean isShare) {
            this.isShare = isShare;
        }

        @SuppressLint("SimpleDateFormat")
        @Override
        protected Void doInBackground(Void... params) {
            File folder = new File(Glob.Edit_Folder_name);

            if (!folder.exists()) {
                // The result of mkdirs is not checked; if the folder cannot be made, opening the
                // file below throws FileNotFoundException and isSaved stays false.
                folder.mkdirs();
            }
            try {
                // Names go down to the second, so two saves within the same second produce the
                // same path, and the second write replaces the first file.
                SimpleDateFormat s = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
                Date date = new Date();
                fileName = folder.getAbsolutePath() + "/" + s.format(date) + ".png";

            } catch (Exception e) {
                e.printStackTrace();
            }
            try {

                FileOutputStream out = new FileOutputStream(fileName);

                // PNG is lossless, so the quality value 90 has no effect on the output. isSaved is
                // true only when compress reports success.
                isSaved = bmp.compress(Bitmap.CompressFormat.PNG, 90, out);

                out.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();

            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Any failure above leaves isSaved false and ends here with only a toast; the screen
            // stays open.
            if (!isSaved) {
                pd.dismiss();
                Toast.makeText(getApplicationContext(), "Picture Is Not Saved!", Toast.LENGTH_SHORT).show();
                return;
            }

            Toast.makeText(getApplicationContext(), "Picture Is Saved!", Toast.LENGTH_SHORT).show();

            // The file is handed to the scanner before the creations screen opens.
            updateMedia(fileName);
            pd.dismiss();
            loadDispImages();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(ChillyMainActivity.this);
            pd.setTitle("Please Wait:");
            pd.setMessage("Your Image is Saving.......");
            pd.show();
            try {
                // Read on the UI thread before the background work starts, so assigning a new
                // bitmap to the static toSave afterwards does not change what this task writes.
                bmp = toSave;
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

    }

    private void updateMedia(String fileName) {
        // Passing null MIME types and a null callback leaves the scanner to infer the type from
        // the file, and nothing is notified when the scan finishes.
        MediaScannerConnection.scanFile(this, new String[]{fileName}, null, null);
    }

    /**
     * finish after starting the creations screen removes this editor from the back stack, so back
     * from there does not return to the saved edit.
     */
    private void loadDispImages() {
        Intent in = new Intent(ChillyMainActivity.this, ChillyMyCreationActivity.class);
        startActivity(in);
        finish();

    }

}
