/*
 * Shows the images found under Glob.Edit_Folder_name in a grid, with a placeholder image when
 * there are none. On each onResume it clears the shared Glob.IMAGEALLARY, refills it by scanning
 * the folder, sorts it in descending path order and builds a new AllImageAdapter over it. Tapping
 * a cell opens ChillyImagePreviewActivity with the cell's position, which that activity uses as an
 * index into the same sorted list. Back leads to ChillyImportPic.
 */
package my.obrelia.sketchphotoeditor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.yellowchillymobileapps.pencilsketchphotosketcheditor.R;

import java.io.File;
import java.util.Collections;

import my.obrelia.sketchphotoeditor.adapter.AllImageAdapter;
import my.obrelia.sketchphotoeditor.utilities.Glob;

public class ChillyMyCreationActivity extends AppCompatActivity {

    private ImageView imgNoImg;
    private GridView gvCreationtList;
    private AllImageAdapter galleryAdapter;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
    }

    /**
     * Setup runs here rather than in onCreate so that coming back from the preview screen rescans
     * the folder and rebuilds the grid; views and listeners are bound again on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        bindView();
        addListener();
        fetchImage();
        setUpAdapter();
    }

    private void loadAd() {
        AdView ad = (AdView) findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder().build();
        ad.loadAd(request);

    }

    private void bindView() {
        imgNoImg = (ImageView) findViewById(R.id.imgNoImg);
        gvCreationtList = (GridView) findViewById(R.id.gvCreationtList);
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

        gvCreationtList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {

                Intent intent = new Intent(ChillyMyCreationActivity.this, ChillyImagePreviewActivity.class);
                // The position indexes the sorted Glob.IMAGEALLARY, which the preview screen reads
                // directly, so both screens must see the list in the same order.
                intent.putExtra("id", position);
                startActivity(intent);
            }
        });
    }

    private void setUpAdapter() {

        // Visibility is decided from the list size alone; sorting afterwards does not change the
        // count.
        if (Glob.IMAGEALLARY.size() <= 0) {
            imgNoImg.setVisibility(View.VISIBLE);
            gvCreationtList.setVisibility(View.GONE);

        } else {
            imgNoImg.setVisibility(View.GONE);
            gvCreationtList.setVisibility(View.VISIBLE);
        }
        // Sorting and then reversing gives descending order of the path strings, so "b.jpg" comes
        // before "a.jpg" in the same folder.
        Collections.sort(Glob.IMAGEALLARY);
        Collections.reverse(Glob.IMAGEALLARY);
        galleryAdapter = new AllImageAdapter(this, Glob.IMAGEALLARY);
        gvCreationtList.setAdapter(galleryAdapter);

    }

    private void fetchImage() {
        // The shared list is emptied before the scan, so each resume starts from zero entries.
        Glob.IMAGEALLARY.clear();
        Glob.listAllImages(new File(Glob.Edit_Folder_name));
    }

    @Override
    public void onBackPressed() {
        // Back always goes to ChillyImportPic and finishes this screen, whatever screen came
        // before it.
        Intent intent = new Intent(ChillyMyCreationActivity.this, ChillyImportPic.class);
        startActivity(intent);
        finish();
    }
}
