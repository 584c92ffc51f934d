package my.obrelia.sketchphotoeditor;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.yellowchillymobileapps.pencilsketchphotosketcheditor.R;

import my.obrelia.sketchphotoeditor.utilities.Glob;

/**
 * Picks a picture from the gallery for the editor, or opens the saved creations.
 */
public class ChillyImportPic extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code of the gallery pick.
     */
    private static final int PICK_IMAGE = 1;
    /**
     * The picked picture, upright and down-sampled. ChillyMainActivity reads it when it starts.
     */
    public static Bitmap bitmap;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_pic);
        bindView();
        addListener();
    }

    private void bindView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        Glob.setHeaderFont(getApplicationContext(), (TextView) findViewById(R.id.toolbar_title));
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
    }

    private void addListener() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.btnGallery).setOnClickListener(this);
        findViewById(R.id.btnMyCreation).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnGallery:
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, PICK_IMAGE);
                break;
            case R.id.btnMyCreation:
                startActivity(new Intent(ChillyImportPic.this, ChillyMyCreationActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * A picked picture is decoded and opened in the editor; a cancelled pick changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK) {
            return;
        }
        // customizeBitmap uses no state of the editor except its empty bmp, which it returns
        // when the file cannot be decoded.
        Bitmap picked = new ChillyMainActivity().customizeBitmap(getPath(data.getData()));
        if (picked == null) {
            Toast.makeText(this, "Unable to open this picture", Toast.LENGTH_SHORT).show();
            return;
        }
        bitmap = picked;
        startActivity(new Intent(ChillyImportPic.this, ChillyMainActivity.class));
    }

    /**
     * File path of a picked uri: the path of a file uri, or the MediaStore DATA column of a
     * content uri.
     */
    private String getPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        cursor.moveToFirst();
        String path = cursor.getString(0);
        cursor.close();
        return path;
    }
}
