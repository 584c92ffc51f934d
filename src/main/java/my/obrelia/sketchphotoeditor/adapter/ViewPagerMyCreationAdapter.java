/*
 * Pages through saved creations from a list of file paths. Each page is inflated in
 * instantiateItem, its picture is decoded at full size, and the page is added to the container;
 * destroyItem removes it again. The page view is what the pager keeps for each position.
 */
package my.obrelia.sketchphotoeditor.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.yellowchillymobileapps.pencilsketchphotosketcheditor.R;

import java.util.ArrayList;

/**
 * Pages of saved creations. Page i shows the whole picture at imageList[i].
 */
public class ViewPagerMyCreationAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<String> imageList;

    public ViewPagerMyCreationAdapter(Context context, ArrayList<String> imageList) {
        this.context = context;
        this.imageList = imageList;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity is enough here because the object for each page is the page view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.viewpager_my_creation, container, false);
        ImageView imageView = (ImageView) page.findViewById(R.id.imgPreview);
        // BitmapFactory.decodeFile returns null for a file it cannot decode, and that leaves the
        // page blank.
        imageView.setImageBitmap(BitmapFactory.decodeFile(imageList.get(position)));
        // PagerAdapter requires instantiateItem to add the page to the container itself.
        container.addView(page);
        // The page view is its own key, as isViewFromObject expects.
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast holds because the object is the View that instantiateItem returned.
        container.removeView((View) object);
    }
}
