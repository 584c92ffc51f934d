/*
 * Supplies ten sketch-effect tiles for a grid, pairing each name with a preview drawable by index.
 * Positions double as item and id values, so a click handler can map the tapped position straight
 * back to an entry in names.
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
 * Grid of sketch effect previews. ids[i] is the preview for names[i], and both arrays hold ten
 * entries in matching order.
 */
public class SketchAdapter  extends BaseAdapter{

Context ctx;

    /**
     * Drawable names do not track positions: index 8 holds R.drawable.tenth and index 9 holds
     * R.drawable.eleven.
     */
    int[] ids = {
    		R.drawable.first,
    		R.drawable.sec,
    		R.drawable.third,
            R.drawable.fourth,
            R.drawable.fifth,
            R.drawable.sixth,
            R.drawable.seventh,
            R.drawable.eighth,
            R.drawable.tenth,
            R.drawable.eleven};
    
    String[] names = { 
    		"B&W",
    		"Light Pencil",
    		"Dark Pencil",
            "Light Fx",
            "Color Portrait",
            "Dark Fx",
            "Dark Color Portrait",
            "Crayon",
            "Sketch Effect",
            "B&W Sketch Effect" };
    
    
    
    public SketchAdapter(Context context){
    	this.ctx = context;
    	
    }
    
    @Override
    public int getCount() {
    	// The count comes from names. Adding a name without a matching drawable makes getView throw
    	// ArrayIndexOutOfBoundsException.
    	return names.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds each tile from scratch: a new inflation per call with convertView unused, a freshly
     * decoded Bitmap from ids, the shared font, then the label. For position 2 that gives
     * R.drawable.third captioned Dark Pencil. The returned view is the rlDynamicAdapter layout
     * found inside the inflated tree.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        LayoutInflater inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View gridView;

        // Inflated with a null parent, so the layout_ attributes on the layout's root element are
        // not resolved against any parent.
        gridView = inflater.inflate(R.layout.adapter_layout, null);

        RelativeLayout main = (RelativeLayout) gridView.findViewById(R.id.rlDynamicAdapter);

     // set image for this position
        ImageView imageView = (ImageView) gridView
                .findViewById(R.id.ivDynamicForAdapter);
        Bitmap bitmap = BitmapFactory.decodeResource(ctx.getResources(), ids[position]);
        imageView.setImageBitmap(bitmap);
        
        //set text
        TextView tvText = (TextView) gridView
                    .findViewById(R.id.tvDynamicForAdapter);
        
        Glob.setFont(ctx, tvText);
        
        tvText.setText(names[position]);
        

        return main;

        
    }
}
