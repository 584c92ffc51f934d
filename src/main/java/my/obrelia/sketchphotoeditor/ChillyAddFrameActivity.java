/*
 * Shows the picture from TransferUtil.toSave in a DemoView, lets the user choose one of the frame
 * drawables from a horizontal list and set the overlay alpha with a seek bar, then saves the
 * view's result bitmap as a PNG. The list, the seek bar and the save menu item all act on the same
 * DemoView, so what is saved is whatever frame and alpha were applied last. bindView must run
 * before addListener because the listeners are attached to fields that bindView fills.
 */
package my.obrelia.sketchphotoeditor;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.yellowchillymobileapps.pencilsketchphotosketcheditor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import my.obrelia.sketchphotoeditor.adapter.StickerFrameAdapter;
import my.obrelia.sketchphotoeditor.utilities.DemoView;
import my.obrelia.sketchphotoeditor.utilities.Glob;
import my.obrelia.sketchphotoeditor.utilities.HorizontalListView;
import my.obrelia.sketchphotoeditor.utilities.TransferUtil;

/**
 * Puts a frame of chosen opacity around the picture in TransferUtil.toSave, saves the result
 * into Glob.Edit_Folder_name and opens ChillyShareImageActivity.
 */
public class ChillyAddFrameActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * The last saved picture and its path, shown and shared by ChillyShareImageActivity.
     */
    public static Bitmap finalSavedImage;
    public static String shareImagePath;
    /**
     * The position of a drawable in this array is both its cell in the list, through
     * StickerFrameAdapter, and the index onItemClick decodes, so both sides stay in step only
     * while they share this one array.
     */
    int[] frames = {R.drawable.frame_1, R.drawable.frame_2};
    private DemoView dvFrame;
    private HorizontalListView hlvFrame;
    private SeekBar sbOpacity;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_frame);
        // Must come before addListener, which dereferences hlvFrame, sbOpacity and toolbar; these
        // are null until bindView assigns them.
        bindView();
        addListener();
    }

    private void bindView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        Glob.setHeaderFont(getApplicationContext(), (TextView) findViewById(R.id.toolbar_title));
        setSupportActionBar(toolbar);
        // Clears the default action bar title; the visible title is the toolbar_title TextView
        // styled with the header font above.
        getSupportActionBar().setTitle(null);
        dvFrame = (DemoView) findViewById(R.id.dvFrame);
        // TransferUtil.toSave has to be set before this screen starts;
        // ChillyAddTextAndStickerActivity sets it when Next is tapped.
        dvFrame.setBitmap(TransferUtil.toSave);
        sbOpacity = (SeekBar) findViewById(R.id.sbOpacity);
        hlvFrame = (HorizontalListView) findViewById(R.id.hlvFrame);
        hlvFrame.setDividerWidth(10);
        hlvFrame.setAdapter(new StickerFrameAdapter(this, frames));
    }

    private void addListener() {
        hlvFrame.setOnItemClickListener(this);
        sbOpacity.setOnSeekBarChangeListener(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only this screen, which returns to the text and sticker screen without
                // saving.
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_frame, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the save item does anything, but every item is reported as handled by returning
        // true.
        if (item.getItemId() == R.id.action_save) {
            saveImage();
        }
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Each tap decodes the frame drawable again at the tapped position and hands the new
        // bitmap to the DemoView.
        dvFrame.setFrameBitmap(BitmapFactory.decodeResource(getResources(), frames[position]));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Every progress change, whether it comes from the user or not, is passed straight to the
        // view as the overlay alpha.
        dvFrame.setAlphaOverlay(progress);
    }

    /**
     * Required by SeekBar.OnSeekBarChangeListener; only onProgressChanged is used.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Writes the framed picture as a PNG named by date and time, lets the media scanner add it
     * and opens the share screen. If the file cannot be written, a toast says so and this screen
     * stays.
     */
    @SuppressLint("SimpleDateFormat")
    private void saveImage() {
        // If mkdirs fails, opening the stream below throws, and the catch block shows the toast.
        File folder = new File(Glob.Edit_Folder_name);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // Stored in the static field before the file is written, so the next screen can read it.
        finalSavedImage = dvFrame.getResultBitmap();
        // The name has a resolution of one second, so two saves in the same second produce the
        // same path, and the later one overwrites the earlier.
        shareImagePath = folder.getAbsolutePath() + "/" + new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date()) + ".png";
        try {
            FileOutputStream out = new FileOutputStream(shareImagePath);
            // PNG is lossless, so Bitmap.compress ignores the quality of 90.
            finalSavedImage.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Picture Is Not Saved!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Asks the media scanner to index the new file so that galleries list it. With no
        // callback, the share screen starts without waiting for the scan.
        MediaScannerConnection.scanFile(this, new String[]{shareImagePath}, null, null);
        // This screen stays on the back stack beneath the share screen.
        startActivity(new Intent(ChillyAddFrameActivity.this, ChillyShareImageActivity.class));
    }
}
