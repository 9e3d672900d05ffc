/*
 * Displays TicketDetailsModel entries in rows inflated from item_grid_recylerviewdownload_new,
 * with four columns: number, quantity, amount and win amount. Rows are recycled through a
 * ViewHolder kept in the view's tag, and each bind overwrites all four columns.
 */
package official.world.matka.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import official.world.matka.R;
import official.world.matka.model.TicketDetailsModel;
import official.world.matka.utils.CustomTextView;

/**
 * Keeps the caller's list by reference and indexes it by position. getItemId returns the position
 * itself.
 */
public class TicketDetailsAdapter extends BaseAdapter {

    private ArrayList<TicketDetailsModel> ticketDetailsArrayList;
    private Activity activity;

    public TicketDetailsAdapter(Activity activity, ArrayList<TicketDetailsModel> ticketDetailsArrayList) {
        this.activity = activity;
        this.ticketDetailsArrayList = ticketDetailsArrayList;

    }

    @Override
    public int getCount() {
        return ticketDetailsArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return ticketDetailsArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        ViewHolder mViewHolder;
        // A new row is inflated and its four views are looked up once; recycled rows reuse the
        // tagged holder.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_grid_recylerviewdownload_new, null);
            mViewHolder.tvNo = convertView.findViewById(R.id.tvNo);

            mViewHolder.tvAMT = convertView.findViewById(R.id.tvAmt);
            mViewHolder.tvBat = convertView.findViewById(R.id.tvBat);
            mViewHolder.tvWin = convertView.findViewById(R.id.tvWin);

            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        final TicketDetailsModel currentListData = ticketDetailsArrayList.get(position);

        // The mapping goes by the code rather than the field names: tvAMT shows the quantity and
        // tvBat shows the amount.
        mViewHolder.tvNo.setText(currentListData.getNumber());
        mViewHolder.tvAMT.setText(currentListData.getQuantity());
        mViewHolder.tvBat.setText(currentListData.getAmount());
        mViewHolder.tvWin.setText(currentListData.getWin_amount());
        return (convertView);

    }

    /**
     * Caches the four text views of one ticket row.
     */
    public static class ViewHolder {
        public CustomTextView tvNo,tvAMT;
        public CustomTextView tvWin;

        public CustomTextView tvBat;
    }


}
