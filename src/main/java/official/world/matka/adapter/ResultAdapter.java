/*
 * Fills a list with SubCatModel rows inflated from the result layout, showing each item's name,
 * time and close value in three text views. Row backgrounds alternate between white and #FDE0B7 by
 * position, and rows are recycled through a ViewHolder stored as the view's tag.
 */
package official.world.matka.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.ArrayList;

import official.world.matka.R;
import official.world.matka.model.SubCatModel;
import official.world.matka.utils.CustomTextView;

/**
 * Keeps the caller's list by reference and indexes it directly by adapter position.
 */
public class ResultAdapter extends BaseAdapter {

    private ArrayList<SubCatModel> subCatArrayList;
    private Activity activity;

    public ResultAdapter(Activity activity, ArrayList<SubCatModel> subCatArrayList) {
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
        // Child views are looked up only when a new row is inflated; recycled rows reuse the
        // holder from their tag.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.result, null);
            mViewHolder.llBack = convertView.findViewById(R.id.llBack);

            mViewHolder.tvName1 = convertView.findViewById(R.id.tvName1);
            mViewHolder.tvName2 = convertView.findViewById(R.id.tvName2);
            mViewHolder.tvName3 = convertView.findViewById(R.id.tvName3);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        final SubCatModel currentListData = subCatArrayList.get(position);

        // The three columns are, in order, the name, the time and the close value.
        mViewHolder.tvName1.setText(currentListData.getName());
        mViewHolder.tvName2.setText(currentListData.getTime());
        mViewHolder.tvName3.setText(currentListData.getClose());
        // Positions 0 and 1 are handled explicitly but get the same result as the parity rule.
        // Even rows are white and odd rows are #FDE0B7, so row 4 is white and row 5 is tinted.
        if (position==0){
            mViewHolder.llBack.setBackgroundColor(Color.parseColor("#" + "FFFFFF"));
        } else if (position==1){
            mViewHolder.llBack.setBackgroundColor(Color.parseColor("#" + "FDE0B7"));
        }
        else {
            if (position % 2 == 0) {
                mViewHolder.llBack.setBackgroundColor(Color.parseColor("#" + "FFFFFF"));
            } else {
                mViewHolder.llBack.setBackgroundColor(Color.parseColor("#" + "FDE0B7"));
            }
        }
        return (convertView);

    }

    /**
     * Caches the three text views and the background layout for each row.
     */
    public static class ViewHolder {
        public CustomTextView tvName1;
        public CustomTextView tvName2;
        public CustomTextView tvName3;
        LinearLayout llBack;
    }


}
