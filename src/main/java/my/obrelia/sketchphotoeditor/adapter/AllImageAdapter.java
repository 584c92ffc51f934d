package my.obrelia.sketchphotoeditor.adapter;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import java.util.ArrayList;
// SKELETON: to be written (creations issue)
public class AllImageAdapter extends BaseAdapter {
    public AllImageAdapter(Context c, ArrayList<String> l) {}
    public int getCount() { return 0; }
    public Object getItem(int p) { return null; }
    public long getItemId(int p) { return p; }
    public View getView(int p, View v, ViewGroup g) { return null; }
}
