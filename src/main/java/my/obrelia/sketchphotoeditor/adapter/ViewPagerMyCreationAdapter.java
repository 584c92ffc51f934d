package my.obrelia.sketchphotoeditor.adapter;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import java.util.ArrayList;
// SKELETON: to be written (creations issue)
public class ViewPagerMyCreationAdapter extends PagerAdapter {
    public ViewPagerMyCreationAdapter(Context c, ArrayList<String> l) {}
    public int getCount() { return 0; }
    public boolean isViewFromObject(View v, Object o) { return v == o; }
}
