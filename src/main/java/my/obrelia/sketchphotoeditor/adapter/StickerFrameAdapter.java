/*
 * Serves both the sticker dialog and the frame list. It has one cell per entry in ids, and each
 * cell is an ImageView showing ids[position], reused when the list hands one back.
 */
package my.obrelia.sketchphotoeditor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.yellowchillymobileapps.pencilsketchphotosketcheditor.R;

/**
 * List of sticker or frame pictures. Each cell shows the drawable at its position in ids.
 */
public class StickerFrameAdapter extends BaseAdapter {

    Context ctx;
    int[] ids;

    public StickerFrameAdapter(Context context, int[] ids) {
        this.ctx = context;
        this.ids = ids;
    }

    @Override
    public int getCount() {
        return ids.length;
    }

    @Override
    public Object getItem(int position) {
        // The item is the position itself; callers look up the drawable in their own array by that
        // index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast relies on recycled views having come from this adapter, so they are ImageViews.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            // The root of this layout must be an ImageView, or the cast throws ClassCastException.
            imageView = (ImageView) LayoutInflater.from(ctx).inflate(R.layout.sticker_frame_adapter_layout, parent, false);
        }
        imageView.setImageResource(ids[position]);
        return imageView;
    }
}
