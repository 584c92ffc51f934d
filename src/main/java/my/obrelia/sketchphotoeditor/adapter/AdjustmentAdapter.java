/*
 * Supplies five adjustment tiles for a grid. getCount reports the array length, getItem and
 * getItemId echo the position, and getView builds each tile from the drawable and label at that
 * index.
 */
package my.obrelia.sketchphotoeditor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yellowchillymobileapps.pencilsketchphotosketcheditor.R;

import my.obrelia.sketchphotoeditor.utilities.Glob;

/**
 * Grid adapter for adjustment tools. adjustments[i] labels ids[i], so both arrays must keep the
 * same length and order.
 */
public class AdjustmentAdapter  extends BaseAdapter{

    Context ctx;
    String[] adjustments = { "Hue", "Sharpness", "Saturation"
            , "Brightness", "Contrast"};
    int[] ids = {
            R.drawable.hue,
            R.drawable.sharpness,
            R.drawable.saturation,
            R.drawable.brightness,
            R.drawable.contrast };

    public AdjustmentAdapter(Context context){
        this.ctx = context;

    }

    @Override
    public int getCount() {
        return adjustments.length;
    }

    /**
     * Returns the position itself, boxed as an Integer, so callers get an index into adjustments
     * and ids rather than a data object.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates a new layout on each call without using convertView, decodes the drawable into a
     * new Bitmap, and applies the shared font and the label. It returns the rlDynamicAdapter
     * layout rather than the inflated root. For position 3 the tile shows R.drawable.brightness
     * with the text Brightness.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View gridView;

        gridView = inflater.inflate(R.layout.adjust_adapter_layout, null);

        RelativeLayout main = (RelativeLayout) gridView.findViewById(R.id.rlDynamicAdapter);

        ImageView imageView = (ImageView) gridView
                .findViewById(R.id.ivDynamicForAdapter);
        Bitmap bitmap = BitmapFactory.decodeResource(ctx.getResources(), ids[position]);
        imageView.setImageBitmap(bitmap);

        TextView tvText = (TextView) gridView
                .findViewById(R.id.tvDynamicForAdapter);

        Glob.setFont(ctx, tvText);

        tvText.setText(adjustments[position]);

        return main;
    }
}
