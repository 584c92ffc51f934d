/*
 * Backs a grid of saved creations with a list of file paths. Each cell inflates
 * adapter_my_creation once and is then reused, but its thumbnail is decoded again on every getView
 * call. The list is stored by reference, so the count and items follow whatever the caller later
 * puts in it.
 */
package my.obrelia.sketchphotoeditor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.yellowchillymobileapps.pencilsketchphotosketcheditor.R;

import java.util.ArrayList;

import my.obrelia.sketchphotoeditor.utilities.ImageLoadingUtils;

/**
 * Grid of saved creations. Cell i shows a thumbnail of the picture at imageList[i].
 */
public class AllImageAdapter extends BaseAdapter {

    Context ctx;
    ArrayList<String> imageList;

    public AllImageAdapter(Context context, ArrayList<String> imageList) {
        this.ctx = context;
        this.imageList = imageList;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public Object getItem(int position) {
        return imageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it identifies a picture only while the list order stays
        // the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is; only a missing one is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.adapter_my_creation, parent, false);
        }
        // The picture is decoded scaled down to thumbnail size rather than at full resolution.
        ImageView imageView = (ImageView) convertView.findViewById(R.id.imgCreation);
        // The image is set again even on a recycled cell, replacing the thumbnail it showed for an
        // earlier position.
        imageView.setImageBitmap(new ImageLoadingUtils(ctx).decodeBitmapFromPath(imageList.get(position)));
        return convertView;
    }
}
