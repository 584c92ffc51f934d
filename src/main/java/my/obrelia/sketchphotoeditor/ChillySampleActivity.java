/*
 * Sets up a toolbar with the header font and a vertical RecyclerView filled by SampleAdapter; the
 * toolbar's navigation button closes the screen.
 */
package my.obrelia.sketchphotoeditor;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.yellowchillymobileapps.pencilsketchphotosketcheditor.R;

import my.obrelia.sketchphotoeditor.adapter.SampleAdapter;
import my.obrelia.sketchphotoeditor.utilities.Glob;

/**
 * Lists sample pictures of the effects, one per row.
 */
public class ChillySampleActivity extends AppCompatActivity {

    private RecyclerView rvSample;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sample);
        bindView();
        // Comes after bindView, which assigns the toolbar field this method uses.
        addListener();
    }

    private void bindView() {
        rvSample = (RecyclerView) findViewById(R.id.rvSample);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        Glob.setHeaderFont(getApplicationContext(), (TextView) findViewById(R.id.toolbar_title));
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);

        // A RecyclerView displays nothing without a LayoutManager; this one lays the rows out
        // vertically.
        rvSample.setLayoutManager(new LinearLayoutManager(this));
        rvSample.setAdapter(new SampleAdapter(this));
    }

    private void addListener() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Ends this screen and returns to the one that opened it.
                finish();
            }
        });
    }
}
