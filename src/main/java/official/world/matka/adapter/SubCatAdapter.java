/*
 * Renders SubCatModel items into rows inflated from item_grid_sub. Each row shows the name, an
 * "OPEN" label with the time, a "CLOSE" label with the close value, and the type in the result
 * view. Rows are recycled through a ViewHolder stored as the view's tag, and every field is
 * rewritten on each bind, so no stale text carries over.
 */
package official.world.matka.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import official.world.matka.R;
import official.world.matka.model.SubCatModel;
import official.world.matka.utils.CustomTextView;

/**
 * Keeps the caller's list by reference; the item id is simply the position.
 */
public class SubCatAdapter extends BaseAdapter {

    private ArrayList<SubCatModel> subCatArrayList;
    private Activity activity;

    public SubCatAdapter(Activity activity, ArrayList<SubCatModel> subCatArrayList) {
        this.activity = activity;
        this.subCatArrayList = subCatArrayList;

    }

    @Override
    public int getCount() {
        return subCatArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return subCatArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        ViewHolder mViewHolder;
        // Inflation and view lookup happen only for a new row; a recycled row takes its holder
        // from the tag.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_grid_sub, null);
            mViewHolder.tvName = convertView.findViewById(R.id.tvName);

            mViewHolder.tvStart = convertView.findViewById(R.id.tvStart);
            mViewHolder.tvEnd = convertView.findViewById(R.id.tvEnd);
            mViewHolder.tvResult = convertView.findViewById(R.id.tvResult);

            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        final SubCatModel currentListData = subCatArrayList.get(position);

        mViewHolder.tvName.setText(currentListData.getName());
        // Each label sits on its own line above its value, for example "OPEN \n" followed by the
        // time.
        mViewHolder.tvStart.setText("OPEN " + "\n" + currentListData.getTime());
        mViewHolder.tvEnd.setText("CLOSE " + "\n" + currentListData.getClose());
        // The result view shows the model's type value.
        mViewHolder.tvResult.setText(currentListData.getType());
        return (convertView);

    }

    /**
     * Caches the four text views of one row.
     */
    public static class ViewHolder {
        public CustomTextView tvName;
        public CustomTextView tvResult;

        public CustomTextView tvStart;
        public CustomTextView tvEnd;
    }


}
