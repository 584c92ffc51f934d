/*
 * Shows the edited picture in a DemoView with a vertical overlay layout on top of it. The Text and
 * Sticker buttons open dialogs, and each dialog appends a TextView or an ImageView to that layout,
 * so the overlays stack in the order they were added. This screen only adds overlay views and
 * never removes any. Next renders the FrameLayout that holds the picture and its overlays through
 * DemoView.getResultBitmap and passes the bitmap on through a static field.
 */
package my.obrelia.sketchphotoeditor;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yellowchillymobileapps.pencilsketchphotosketcheditor.R;

import my.obrelia.sketchphotoeditor.adapter.StickerFrameAdapter;
import my.obrelia.sketchphotoeditor.utilities.DemoView;
import my.obrelia.sketchphotoeditor.utilities.Glob;
import my.obrelia.sketchphotoeditor.utilities.TransferUtil;

/**
 * Lays texts and stickers over the edited picture, ChillyMainActivity.toSave, and passes the
 * result on to ChillyAddFrameActivity through TransferUtil.toSave.
 */
public class ChillyAddTextAndStickerActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The index of a sticker here is the row the dialog's adapter shows and also the index that
     * the dialog's click handler looks up, so both read this same array.
     */
    int[] stickers = {R.drawable.sticker_1, R.drawable.sticker_2};
    private DemoView dvTextSticker;
    private FrameLayout flTextSticker;
    /**
     * Texts and stickers stack in this layout, centred over the picture.
     */
    private LinearLayout llOverlay;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_text_sticker);
        // Runs after bindView because it uses the toolbar field that bindView assigns.
        bindView();
        addListener();
    }

    private void bindView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        Glob.setHeaderFont(getApplicationContext(), (TextView) findViewById(R.id.toolbar_title));
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        // This layout holds both the picture and the overlay, so it is what gets rendered when
        // Next is tapped.
        flTextSticker = (FrameLayout) findViewById(R.id.flTextSticker);
        llOverlay = (LinearLayout) findViewById(R.id.llOverlay);
        dvTextSticker = (DemoView) findViewById(R.id.dvTextSticker);
        // ChillyMainActivity.toSave must already be set when this screen opens.
        dvTextSticker.setBitmap(ChillyMainActivity.toSave);
    }

    private void addListener() {
        findViewById(R.id.tvText).setOnClickListener(this);
        findViewById(R.id.tvSticker).setOnClickListener(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // This menu provides the action_next item handled below.
        getMenuInflater().inflate(R.menu.menu_image_edit, menu);
        return true;
    }

    /**
     * Next draws the picture with everything laid over it, cropped to the picture, and opens
     * the frame screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_next) {
            // The bitmap is rendered when Next is tapped, so it contains every overlay added up to
            // that moment, and it is stored before the frame screen reads it in its bindView.
            TransferUtil.toSave = dvTextSticker.getResultBitmap(flTextSticker);
            startActivity(new Intent(ChillyAddTextAndStickerActivity.this, ChillyAddFrameActivity.class));
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        // Only tvText and tvSticker get this listener, so no other ids reach this switch.
        switch (view.getId()) {
            case R.id.tvText:
                showTextDialog();
                break;
            case R.id.tvSticker:
                showStickerDialog();
                break;
        }
    }

    /**
     * Asks for a text and lays it over the picture in the app font.
     */
    private void showTextDialog() {
        // A fresh EditText is made for each dialog, and the OK handler reads it through the final
        // capture.
        final EditText etText = new EditText(this);
        AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.AppAlertDialog);
        dialog.setTitle("Add Text");
        dialog.setView(etText);
        dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                String text = etText.getText().toString();
                // Input that is empty or only whitespace is rejected with a toast and nothing is
                // added. Text that passes is shown untrimmed.
                if (text.trim().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please enter some text", Toast.LENGTH_SHORT).show();
                    return;
                }
                TextView tvText = new TextView(ChillyAddTextAndStickerActivity.this);
                tvText.setText(text);
                // setTextSize with a float uses sp units, so the text scales with the user's font
                // size setting.
                tvText.setTextSize(30);
                tvText.setTextColor(Color.BLACK);
                Glob.setFont(getApplicationContext(), tvText);
                // Added without layout params, so LinearLayout gives the view its default size and
                // puts it after any overlays already there.
                llOverlay.addView(tvText);
            }
        });
        // A null listener makes Cancel simply dismiss the dialog.
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.show();
    }

    /**
     * Offers the stickers in a list and lays the tapped one over the picture.
     */
    private void showStickerDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.AppAlertDialog);
        dialog.setTitle("Sticker");
        // Tapping a row dismisses the dialog and passes the row position as which, which is the
        // index into stickers.
        dialog.setAdapter(new StickerFrameAdapter(this, stickers), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                ImageView ivSticker = new ImageView(ChillyAddTextAndStickerActivity.this);
                ivSticker.setImageResource(stickers[which]);
                // Placed after the existing overlays in the same vertical stack.
                llOverlay.addView(ivSticker);
            }
        });
        dialog.show();
    }
}
