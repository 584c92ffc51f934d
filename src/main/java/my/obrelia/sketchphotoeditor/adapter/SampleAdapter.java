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

/**
 * RecyclerView adapter for the sample pictures. Title i labels drawable i, so both lists must stay
 * the same length and order.
 */
public class SampleAdapter extends
        RecyclerView.Adapter<SampleAdapter.Holder> {

    private ArrayList<String> arrayList;
    private ArrayList<Integer> ivList;
    private Context context;

    public SampleAdapter(Context context) {
        this.arrayList = new ArrayList<>();
        this.ivList = new ArrayList<>();
        this.arrayList.add("Light Pencil");
        this.arrayList.add("Grain");
        this.arrayList.add("Sketch Effect");
        this.arrayList.add("Dark Fx");

        ivList.add(R.drawable.image_1);
        ivList.add(R.drawable.image_2);
        ivList.add(R.drawable.image_3);
        ivList.add(R.drawable.image_4);

        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The count comes from the titles, so ivList needs at least as many entries.
        return arrayList.size();
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {

        holder.textView.setText(arrayList.get(position));

        // Glide loads the drawable id into the view. A recycled holder's earlier load is replaced
        // by this one.
        Glide.with(context)
                .load(ivList.get(position))
                .into(holder.imageView);

    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The parent is passed so the row's layout params apply. attachToRoot is false because
        // RecyclerView adds the view itself.
        View v = LayoutInflater.from(context).inflate(R.layout.raw_list_sample, parent,
                false);

        Holder holder = new Holder(v);

        return holder;

    }

    /**
     * Caches the text and image lookups once per row view, so binding skips findViewById.
     */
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
