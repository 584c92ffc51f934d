package my.obrelia.sketchphotoeditor.utilities;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
// SKELETON: to be written (editor issue)
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    public HorizontalListView(Context c, AttributeSet a) { super(c, a); }
    public void setDividerWidth(int w) {}
    @Override public ListAdapter getAdapter() { return adapter; }
    @Override public void setAdapter(ListAdapter a) { adapter = a; }
    @Override public View getSelectedView() { return null; }
    @Override public void setSelection(int p) {}
}
