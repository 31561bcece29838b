/*
 * Shows a list of areas in a ListView and reports the tapped area to a listener. setAreas installs
 * the list and a fresh adapter. setInitSelectIndex marks the first area whose name matches a city.
 * The adapter styles each row from selectedIndex and the area id, and a tap updates selectedIndex
 * before the listener is called.
 */
package app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.util2.WindowUtil;

import cn.solnoto.bmbase.R;
import cn.solnoto.bmbase.model.Area;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class DropDownMenu extends LinearLayout {
    public List<Area> areas = new ArrayList<>();
    public ListView listView;
    private OnAreaSelectedListener itemClickListener;
    private AreaAdapter adapter;
    /**
     * Position in areas of the highlighted row; it starts at the first row.
     */
    public int selectedIndex = 0;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.drop_down_menu, this);
        initViews();
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.list_view);
        listView.setDividerHeight(0);
        listView.setDivider(null);
        bindItemClick();
    }

    public interface OnAreaSelectedListener {
        void onAreaSelected(Area area);
    }

    public void bindItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Records the tapped position, then passes the matching Area to the listener if
                // one is set.
                selectedIndex = position;
                if (itemClickListener != null) {
                    itemClickListener.onAreaSelected(areas.get(position));
                }
            }
        });
    }
    public void setAreas(List<Area> areas) {
        // Keeps the caller's list reference, which the new adapter reads on every getCount and
        // getView call.
        this.areas = areas;
        adapter = new AreaAdapter();
        listView.setAdapter(adapter);
    }
    public void setInitSelectIndex(String city){
        // Picks the first exact name match. With no match, or a null city, selectedIndex keeps its
        // previous value.
        for (int i = 0;  i < areas.size();  i++){
            if (areas.get(i).getName().equals(city)){
                selectedIndex = i;
                break;
            }
        }
        // Rows are redrawn only once setAreas has created an adapter.
        if (null != adapter)adapter.notifyDataSetChanged();

    }

    public class AreaAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return areas.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the area's name, not the Area itself.
            return areas.get(i).getName();
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            TextView textView;
            // New rows are built in code as centred text 45dp high; recycled rows are reused as
            // they are.
            if (view == null) {
                textView = new TextView(getContext());
                textView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                textView.setHeight(WindowUtil.dpToPx(45.0F));
                textView.setGravity(Gravity.CENTER);
            } else {
                textView = (TextView) view;
            }
            Area info = areas.get(i);
            textView.setText(info.getName());
            // The selected row is red and enabled even if its id is "-1"; other rows with id "-1"
            // are grey and disabled. Each branch sets both colour and enabled state because rows
            // are recycled.
            if (i == selectedIndex) {
                textView.setTextColor(getResources().getColor(R.color.text_color_red));
                textView.setEnabled(true);
            } else {
                if ("-1".equals(info.getId())){
                    textView.setTextColor(getResources().getColor(R.color.text_color_btn_disable));
                    textView.setEnabled(false);
                }else{
                    textView.setEnabled(true);
                    textView.setTextColor(getResources().getColor(R.color.text_color_dark));
                }
            }
            return textView;
        }
    }

    public final void setListViewHeight(int height) {
        // Relies on the ListView already having layout params from the inflated layout.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height;
        listView.setLayoutParams(params);
    }

    public void setOnItemClickListener(OnAreaSelectedListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
