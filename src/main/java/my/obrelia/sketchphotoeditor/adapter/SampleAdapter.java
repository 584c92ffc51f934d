/*
 * RecyclerView adapter for four sample items, each a title paired with a bundled image by list
 * index. onCreateViewHolder inflates a row and caches its text and image views in a Holder.
 * onBindViewHolder fills them for a position, with Glide loading the drawable into the image view.
 */
package my.obrelia.sketchphotoeditor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yellowchillymobileapps.pencilsketchphotosketcheditor.R;

import java.util.ArrayList;

public class SampleAdapter extends
        RecyclerView.Adapter<SampleAdapter.Holder> {

    private ArrayList<String> titles;
    private ArrayList<Integer> imageIds;
    private Context context;

    /**
     * Titles and image ids are appended in matching order, so index 2 pairs Sketch Effect with
     * R.drawable.image_3.
     */
    public SampleAdapter(Context context) {
        this.titles = new ArrayList<>();
        this.imageIds = new ArrayList<>();
        this.titles.add("Light Pencil");
        this.titles.add("Grain");
        this.titles.add("Sketch Effect");
        this.titles.add("Dark Fx");

        imageIds.add(R.drawable.image_1);
        imageIds.add(R.drawable.image_2);
        imageIds.add(R.drawable.image_3);
        imageIds.add(R.drawable.image_4);

        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The count comes from the titles, so imageIds needs at least as many entries.
        return titles.size();
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {

        holder.textView.setText(titles.get(position));

        // Glide loads the resource id off the main thread and binds the result into the recycled
        // image view, replacing any earlier request on that view.
        Glide.with(context)
                .load(imageIds.get(position))
                .into(holder.imageView);

    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false, so the row gets the parent's layout params while RecyclerView
        // attaches the row itself.
        View v = LayoutInflater.from(context).inflate(R.layout.raw_list_sample, parent,
                false);

        return new Holder(v);

    }

    public class Holder extends RecyclerView.ViewHolder {

        private TextView textView;
        private ImageView imageView;

        public Holder(View v) {
            super(v);
            this.textView = (TextView) v.findViewById(R.id.tv);
            this.imageView = (ImageView) v.findViewById(R.id.iv);
        }

    }
}
