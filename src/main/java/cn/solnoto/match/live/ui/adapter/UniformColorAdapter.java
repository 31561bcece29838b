/*
 * Feeds a grid one image per uniform colour bean, framing the chosen bean and disabling those that
 * cannot be picked; setData replaces the list and sends no change notice to the grid.
 */
package cn.solnoto.match.live.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import cn.solnoto.match.R;
import cn.solnoto.match.mvp.model.entity.UniformColorBean;

/**
 * The uniform colours of the choose-uniform grid; the chosen one is framed.
 */
public class UniformColorAdapter extends BaseAdapter {

    private final List<UniformColorBean> colors = new ArrayList<>();

    public void setData(List<UniformColorBean> data) {
        colors.clear();
        colors.addAll(data);
    }

    @Override
    public int getCount() {
        return colors.size();
    }

    @Override
    public UniformColorBean getItem(int position) {
        return colors.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay the same across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The old cell is reused only when it is an ImageView; the background is reset to 0 when
        // the bean is not chosen, so a recycled cell loses its frame.
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
        UniformColorBean bean = colors.get(position);
        view.setImageResource(bean.getDrawable());
        view.setBackgroundResource(bean.isChoose() ? R.drawable.qy_select : 0);
        view.setEnabled(bean.isChooseable());
        view.setContentDescription(bean.getCode());
        return view;
    }
}
