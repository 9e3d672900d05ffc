/*
 * Binds a list of NameDetailModel records to rows inflated from adapter_name_detail. Each row
 * shows a start-to-end date span and, for Monday through Friday plus optional Saturday and Sunday
 * columns, a three-character "final" and "double" value stacked one character per line, with a
 * colored "single" value beside them. getView reuses rows through a ViewHolder kept in the view's
 * tag and shades rows by position parity. It also reads static fields of NameDetailActivity
 * (layoutSat, layoutSun, satPanel, sunPanel) to pick the row's weight sum and which weekend
 * columns appear, so those fields must be set before the list draws its first row.
 */
package official.world.matka.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import official.world.matka.Activity.NameDetailActivity;
import official.world.matka.R;
import official.world.matka.model.NameDetailModel;

/**
 * Adapter over a caller-supplied list that it keeps by reference; getCount, getItem and getView
 * all read that same list on every call.
 */
public class NameDetailAdapter extends BaseAdapter {

    /**
     * Backing rows, indexed directly by adapter position; getCount returns its size.
     */
    private ArrayList<NameDetailModel> nameDetailArrayList;
    /**
     * Used only to obtain a LayoutInflater in getView.
     */
    private Activity activity;

    public NameDetailAdapter(Activity activity, ArrayList<NameDetailModel> nameDetailArrayList) {
        this.activity = activity;
        this.nameDetailArrayList = nameDetailArrayList;

    }

    @Override
    public int getCount() {
        return nameDetailArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return nameDetailArrayList.get(position);
    }

    /**
     * The id is just the position, so ids shift whenever rows are inserted or removed ahead of an
     * item.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        ViewHolder mViewHolder;
        // A null convertView means no recycled row is available, so the layout is inflated and
        // every child view is looked up once. A recycled row keeps whatever text, color and
        // visibility an earlier position gave it, unless the code below overwrites them.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            // Inflating with a null parent means the layout root's own layout_* attributes are not
            // applied.
            convertView = inflater.inflate(R.layout.adapter_name_detail, null);
            mViewHolder.viewFive = convertView.findViewById(R.id.view_five);
            mViewHolder.viewMonOne = convertView.findViewById(R.id.view_mon_one);
            mViewHolder.viewMonTwo = convertView.findViewById(R.id.view_mon_two);
            mViewHolder.viewTueOne = convertView.findViewById(R.id.view_tue_one);
            mViewHolder.viewTueTwo = convertView.findViewById(R.id.view_tue_two);
            mViewHolder.viewWedOne = convertView.findViewById(R.id.view_wed_one);
            mViewHolder.viewWedTwo = convertView.findViewById(R.id.view_wed_two);
            mViewHolder.viewThuOne = convertView.findViewById(R.id.view_thu_one);
            mViewHolder.viewThuTwo = convertView.findViewById(R.id.view_thu_two);
            mViewHolder.viewFriOne = convertView.findViewById(R.id.view_fri_one);
            mViewHolder.viewFriTwo = convertView.findViewById(R.id.view_fri_two);
            mViewHolder.viewSatTwo = convertView.findViewById(R.id.view_sat_two);
            mViewHolder.viewSatOne = convertView.findViewById(R.id.view_sat_one);
            mViewHolder.viewSatThree = convertView.findViewById(R.id.view_sat_three);
            mViewHolder.viewSunOne = convertView.findViewById(R.id.view_sun_one);
            mViewHolder.viewSunTwo = convertView.findViewById(R.id.view_sun_two);
            mViewHolder.viewSunThree = convertView.findViewById(R.id.view_sun_three);

            mViewHolder.layoutSatNew = convertView.findViewById(R.id.l_saturday);
            mViewHolder.layoutSunNew = convertView.findViewById(R.id.l_sunday);
            mViewHolder.tvdate = convertView.findViewById(R.id.date);
            mViewHolder.layoutMain = convertView.findViewById(R.id.layout_main);
            mViewHolder.tvMonFinal = convertView.findViewById(R.id.tv_mon_final);
            mViewHolder.tvMonDouble = convertView.findViewById(R.id.tv_mon_double);
            mViewHolder.tvMonSingle = convertView.findViewById(R.id.tv_mon_single);
            mViewHolder.tvTueFinal = convertView.findViewById(R.id.tv_tue_final);
            mViewHolder.tvTueDouble = convertView.findViewById(R.id.tv_tue_double);
            mViewHolder.tvTueSingle = convertView.findViewById(R.id.tv_tue_single);
            mViewHolder.tvWedFinal = convertView.findViewById(R.id.tv_wed_final);
            mViewHolder.tvWedDouble = convertView.findViewById(R.id.tv_wed_double);
            mViewHolder.tvWedSingle = convertView.findViewById(R.id.tv_wed_single);
            mViewHolder.tvThuFinal = convertView.findViewById(R.id.tv_thu_final);
            mViewHolder.tvThuDouble = convertView.findViewById(R.id.tv_thu_double);
            mViewHolder.tvThuSingle = convertView.findViewById(R.id.tv_thu_single);
            mViewHolder.tvFriFinal = convertView.findViewById(R.id.tv_fri_final);
            mViewHolder.tvFriDouble = convertView.findViewById(R.id.tv_fri_double);
            mViewHolder.tvFriSingle = convertView.findViewById(R.id.tv_fri_single);
            mViewHolder.tvSatFinal = convertView.findViewById(R.id.tv_sat_final);
            mViewHolder.tvSatDouble = convertView.findViewById(R.id.tv_sat_double);
            mViewHolder.tvSatSingle = convertView.findViewById(R.id.tv_sat_single);
            mViewHolder.tvSunFinal = convertView.findViewById(R.id.tv_sun_final);
            mViewHolder.tvSunDouble = convertView.findViewById(R.id.tv_sun_double);
            mViewHolder.tvSunSingle = convertView.findViewById(R.id.tv_sun_single);

            // Storing the holder as the tag lets the else branch skip all the findViewById lookups
            // when a row is recycled.
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // This lookup sits outside the try block, so an out-of-range position here is not caught
        // by the handler below.
        final NameDetailModel currentListData = nameDetailArrayList.get(position);
        // The try block exists for the charAt calls below: a non-empty final or double string
        // shorter than three characters throws IndexOutOfBoundsException, which the catch at the
        // end handles.
        try {

            // Even positions get a white background and odd positions get #E9E095. For example,
            // rows 0 and 2 are white and rows 1 and 3 are tinted.
            if (position == 0 || position % 2 == 0) {
                mViewHolder.layoutMain.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                mViewHolder.layoutMain.setBackgroundColor(Color.parseColor("#E9E095"));
            }
            // The weight sum follows the activity's weekend header layouts. With both shown the
            // sum is 8 and viewFive is made visible. With one shown it is 7.09, and with neither
            // it is 6.18 and viewFive is hidden. If either header is INVISIBLE, no branch matches,
            // so the weight sum and viewFive keep their previous values.
            if (NameDetailActivity.layoutSat.getVisibility() == View.VISIBLE && NameDetailActivity.layoutSun.getVisibility() == View.VISIBLE) {
                mViewHolder.viewFive.setVisibility(View.VISIBLE);
                mViewHolder.layoutMain.setWeightSum(8f);
            } else if (NameDetailActivity.layoutSat.getVisibility() == View.VISIBLE && NameDetailActivity.layoutSun.getVisibility() == View.GONE){
                mViewHolder.layoutMain.setWeightSum(7.09f);
            } else if (NameDetailActivity.layoutSat.getVisibility() == View.GONE && NameDetailActivity.layoutSun.getVisibility() == View.VISIBLE){
                mViewHolder.layoutMain.setWeightSum(7.09f);
            } else if (NameDetailActivity.layoutSat.getVisibility() == View.GONE && NameDetailActivity.layoutSun.getVisibility() == View.GONE){
                mViewHolder.layoutMain.setWeightSum(6.18f);
                mViewHolder.viewFive.setVisibility(View.GONE);
            }

            // The comparison ignores case, so "on" and "ON" both show the Saturday column. Any
            // other value hides it with GONE, which also frees its space.
            if (NameDetailActivity.satPanel.equalsIgnoreCase("on")){
                mViewHolder.viewSatOne.setVisibility(View.VISIBLE);
                mViewHolder.viewSatTwo.setVisibility(View.VISIBLE);
                mViewHolder.viewSatThree.setVisibility(View.VISIBLE);
                mViewHolder.layoutSatNew.setVisibility(View.VISIBLE);
                mViewHolder.tvSatSingle.setVisibility(View.VISIBLE);
                mViewHolder.tvSatDouble.setVisibility(View.VISIBLE);
                mViewHolder.tvSatFinal.setVisibility(View.VISIBLE);
                // An empty final gets three-line blank placeholders, so the cell keeps the height
                // of a filled one. The two separators become INVISIBLE rather than GONE, so the
                // layout does not shift. The sat color is still parsed, so it must be a valid
                // color even when the cell is empty.
                if (currentListData.getSat_final().equalsIgnoreCase("")){
                    mViewHolder.tvSatFinal.setText(" " + "\n" + " " + "\n" + " ");
                    mViewHolder.tvSatSingle.setText(" ");
                    mViewHolder.tvSatSingle.setTextColor(Color.parseColor(currentListData.getSat_color()));
                    mViewHolder.tvSatDouble.setText(" " + "\n" + " " + "\n" + " ");
                    mViewHolder.viewSatOne.setVisibility(View.INVISIBLE);
                    mViewHolder.viewSatTwo.setVisibility(View.INVISIBLE);
                } else {
                    mViewHolder.viewSatOne.setVisibility(View.VISIBLE);
                    mViewHolder.viewSatTwo.setVisibility(View.VISIBLE);
                    // Only the first three characters are shown, one per line: "123" becomes
                    // "1\n2\n3" and any further characters are ignored. The double string must
                    // also have at least three characters, or charAt throws into the catch below.
                    mViewHolder.tvSatFinal.setText(currentListData.getSat_final().charAt(0)+"\n"+currentListData.getSat_final().charAt(1)+"\n"+currentListData.getSat_final().charAt(2));
                    mViewHolder.tvSatSingle.setText(currentListData.getSat_single());
                    mViewHolder.tvSatSingle.setTextColor(Color.parseColor(currentListData.getSat_color()));
                    mViewHolder.tvSatDouble.setText(currentListData.getSat_double().charAt(0)+"\n"+currentListData.getSat_double().charAt(1)+"\n"+currentListData.getSat_double().charAt(2));
                }
            } else {
                // Only the separators and layoutSatNew are hidden here; the Saturday TextViews
                // keep their last visibility.
                mViewHolder.viewSatOne.setVisibility(View.GONE);
                mViewHolder.viewSatTwo.setVisibility(View.GONE);
                mViewHolder.viewSatThree.setVisibility(View.GONE);
                mViewHolder.layoutSatNew.setVisibility(View.GONE);
            }
            // Sunday follows the Saturday pattern. The difference is that an empty final hides
            // viewSunTwo and viewSunThree, while viewSunOne stays visible, and the Sunday
            // TextViews are never made visible here.
            if (NameDetailActivity.sunPanel.equalsIgnoreCase("on")){
                mViewHolder.viewSunOne.setVisibility(View.VISIBLE);
                mViewHolder.viewSunTwo.setVisibility(View.VISIBLE);
                mViewHolder.viewSunThree.setVisibility(View.VISIBLE);
                mViewHolder.layoutSunNew.setVisibility(View.VISIBLE);
                if (currentListData.getSun_final().equalsIgnoreCase("")){
                    mViewHolder.viewSunTwo.setVisibility(View.INVISIBLE);
                    mViewHolder.viewSunThree.setVisibility(View.INVISIBLE);
                    mViewHolder.tvSunFinal.setText(" " + "\n" + " " + "\n" + " ");
                    mViewHolder.tvSunSingle.setText(" ");
                    mViewHolder.tvSunSingle.setTextColor(Color.parseColor(currentListData.getSun_color()));
                    mViewHolder.tvSunDouble.setText(" " + "\n" + " " + "\n" + " ");
                } else {
                    mViewHolder.viewSunTwo.setVisibility(View.VISIBLE);
                    mViewHolder.viewSunThree.setVisibility(View.VISIBLE);
                    mViewHolder.tvSunFinal.setText(currentListData.getSun_final().charAt(0)+"\n"+currentListData.getSun_final().charAt(1)+"\n"+currentListData.getSun_final().charAt(2));
                    mViewHolder.tvSunSingle.setText(currentListData.getSun_single());
                    mViewHolder.tvSunSingle.setTextColor(Color.parseColor(currentListData.getSun_color()));
                    mViewHolder.tvSunDouble.setText(currentListData.getSun_double().charAt(0)+"\n"+currentListData.getSun_double().charAt(1)+"\n"+currentListData.getSun_double().charAt(2));

                }
            } else {
                mViewHolder.viewSunOne.setVisibility(View.GONE);
                mViewHolder.viewSunTwo.setVisibility(View.GONE);
                mViewHolder.viewSunThree.setVisibility(View.GONE);
                mViewHolder.layoutSunNew.setVisibility(View.GONE);
            }

            // The date cell stacks the start date, "To" and the end date on three lines.
            mViewHolder.tvdate.setText(currentListData.getStart_date() + "\n" + "To" + "\n" + currentListData.getEnd_date());

            // Monday is always shown. Its empty-cell placeholder for the single value is two
            // spaces, where the other days use one.
            if (currentListData.getMon_final().equalsIgnoreCase("")){
                mViewHolder.viewMonOne.setVisibility(View.INVISIBLE);
                mViewHolder.viewMonTwo.setVisibility(View.INVISIBLE);
                mViewHolder.tvMonFinal.setText(" " + "\n" + " " + "\n" + " ");
                mViewHolder.tvMonSingle.setText(" "+" ");
                mViewHolder.tvMonSingle.setTextColor(Color.parseColor(currentListData.getMon_color()));
                mViewHolder.tvMonDouble.setText(" " + "\n" + " "+ "\n"+" ");
            } else {
                mViewHolder.viewMonOne.setVisibility(View.VISIBLE);
                mViewHolder.viewMonTwo.setVisibility(View.VISIBLE);
                mViewHolder.tvMonFinal.setText(currentListData.getMon_final().charAt(0)+"\n"+currentListData.getMon_final().charAt(1)+"\n"+currentListData.getMon_final().charAt(2));
                mViewHolder.tvMonSingle.setText(currentListData.getMon_single());
                mViewHolder.tvMonSingle.setTextColor(Color.parseColor(currentListData.getMon_color()));
                mViewHolder.tvMonDouble.setText(currentListData.getMon_double().charAt(0)+"\n"+currentListData.getMon_double().charAt(1)+"\n"+currentListData.getMon_double().charAt(2));
            }


            // Tuesday uses the same empty-versus-filled logic as Monday, with the same
            // three-character requirement on its final and double values.
            if (currentListData.getTue_final().equalsIgnoreCase("")) {
                mViewHolder.viewTueOne.setVisibility(View.INVISIBLE);
                mViewHolder.viewTueTwo.setVisibility(View.INVISIBLE);
                mViewHolder.tvTueFinal.setText(" " + "\n" + " " + "\n" + " ");
                mViewHolder.tvTueSingle.setText(" ");
                mViewHolder.tvTueSingle.setTextColor(Color.parseColor(currentListData.getTue_color()));
                mViewHolder.tvTueDouble.setText(" " + "\n" + " "+ "\n"+" ");
            } else {
                mViewHolder.viewTueOne.setVisibility(View.VISIBLE);
                mViewHolder.viewTueTwo.setVisibility(View.VISIBLE);
                mViewHolder.tvTueFinal.setText(currentListData.getTue_final().charAt(0)+"\n"+currentListData.getTue_final().charAt(1)+"\n"+currentListData.getTue_final().charAt(2));
                mViewHolder.tvTueSingle.setText(currentListData.getTue_single());
                mViewHolder.tvTueSingle.setTextColor(Color.parseColor(currentListData.getTue_color()));
                mViewHolder.tvTueDouble.setText(currentListData.getTue_double().charAt(0)+"\n"+currentListData.getTue_double().charAt(1)+"\n"+currentListData.getTue_double().charAt(2));
            }

            // Wednesday uses the same empty-versus-filled logic as Monday.
            if (currentListData.getWed_final().equalsIgnoreCase("")) {
                mViewHolder.viewWedOne.setVisibility(View.INVISIBLE);
                mViewHolder.viewWedTwo.setVisibility(View.INVISIBLE);
                mViewHolder.tvWedFinal.setText(" " + "\n" + " " + "\n" + " ");
                mViewHolder.tvWedSingle.setText(" ");
                mViewHolder.tvWedSingle.setTextColor(Color.parseColor(currentListData.getWed_color()));
                mViewHolder.tvWedDouble.setText(" " + "\n" + " "+ "\n"+" ");
            } else {
                mViewHolder.viewWedOne.setVisibility(View.VISIBLE);
                mViewHolder.viewWedTwo.setVisibility(View.VISIBLE);
                mViewHolder.tvWedFinal.setText(currentListData.getWed_final().charAt(0)+"\n"+currentListData.getWed_final().charAt(1)+"\n"+currentListData.getWed_final().charAt(2));
                mViewHolder.tvWedSingle.setText(currentListData.getWed_single());
                mViewHolder.tvWedSingle.setTextColor(Color.parseColor(currentListData.getWed_color()));
                mViewHolder.tvWedDouble.setText(currentListData.getWed_double().charAt(0)+"\n"+currentListData.getWed_double().charAt(1)+"\n"+currentListData.getWed_double().charAt(2));
            }

            // Thursday reads its values from the getThrus_* getters but its color from
            // getThu_color.
            if (currentListData.getThrus_final().equalsIgnoreCase("")) {
                mViewHolder.viewThuOne.setVisibility(View.INVISIBLE);
                mViewHolder.viewThuTwo.setVisibility(View.INVISIBLE);
                mViewHolder.tvThuFinal.setText(" " + "\n" + " " + "\n" + " ");
                mViewHolder.tvThuSingle.setText(" ");
                mViewHolder.tvThuSingle.setTextColor(Color.parseColor(currentListData.getThu_color()));
                mViewHolder.tvThuDouble.setText(" " + "\n" + " "+ "\n"+" ");
            } else {
                mViewHolder.viewThuOne.setVisibility(View.VISIBLE);
                mViewHolder.viewThuTwo.setVisibility(View.VISIBLE);
                mViewHolder.tvThuFinal.setText(currentListData.getThrus_final().charAt(0)+"\n"+currentListData.getThrus_final().charAt(1)+"\n"+currentListData.getThrus_final().charAt(2));
                mViewHolder.tvThuSingle.setText(currentListData.getThrus_single());
                mViewHolder.tvThuSingle.setTextColor(Color.parseColor(currentListData.getThu_color()));
                mViewHolder.tvThuDouble.setText(currentListData.getThrus_double().charAt(0)+"\n"+currentListData.getThrus_double().charAt(1)+"\n"+currentListData.getThrus_double().charAt(2));
            }

            // Friday uses the same empty-versus-filled logic as Monday.
            if (currentListData.getFri_final().equalsIgnoreCase("")) {
                mViewHolder.viewFriOne.setVisibility(View.INVISIBLE);
                mViewHolder.viewFriTwo.setVisibility(View.INVISIBLE);
                mViewHolder.tvFriFinal.setText(" " + "\n" + " " + "\n" + " ");
                mViewHolder.tvFriSingle.setText(" ");
                mViewHolder.tvFriSingle.setTextColor(Color.parseColor(currentListData.getFri_color()));
                mViewHolder.tvFriDouble.setText(" " + "\n" + " "+ "\n"+" ");
            } else {
                mViewHolder.viewFriOne.setVisibility(View.VISIBLE);
                mViewHolder.viewFriTwo.setVisibility(View.VISIBLE);
                mViewHolder.tvFriFinal.setText(currentListData.getFri_final().charAt(0)+"\n"+currentListData.getFri_final().charAt(1)+"\n"+currentListData.getFri_final().charAt(2));
                mViewHolder.tvFriSingle.setText(currentListData.getFri_single());
                mViewHolder.tvFriSingle.setTextColor(Color.parseColor(currentListData.getFri_color()));
                mViewHolder.tvFriDouble.setText(currentListData.getFri_double().charAt(0)+"\n"+currentListData.getFri_double().charAt(1)+"\n"+currentListData.getFri_double().charAt(2));
            }



        } catch (IndexOutOfBoundsException e) {
            // After the trace is printed, the row is still returned. Cells after the failing one
            // keep whatever the recycled view last showed.
            e.printStackTrace();
        }
        return (convertView);

    }



    /**
     * Caches the row's child views so recycled rows avoid repeated lookups. getView can reach the
     * private fields because the holder is nested in the adapter.
     */
    public static class ViewHolder {
        public TextView tvFriDouble;
        public TextView tvFriSingle;
        public TextView tvMonFinal;
        public TextView tvMonDouble;
        public TextView tvSunSingle;
        public TextView tvMonSingle;
        public TextView tvSatDouble;
        public TextView tvSatFinal;
        public TextView tvFriFinal;
        public TextView tvTueDouble;
        public TextView tvTueFinal;
        public TextView tvWedDouble;
        public TextView tvWedSingle;
        public TextView tvThuDouble;
        public TextView tvThuFinal;
        public TextView tvSunDouble;
        public TextView tvSunFinal;
        public TextView tvWedFinal;
        public TextView tvThuSingle;
        public TextView tvSatSingle;
        public TextView tvdate;
        private View viewMonOne;
        private LinearLayout layoutSunNew;
        private LinearLayout layoutMain;
        private View viewSunThree;
        private View viewSunTwo;
        private View viewSunOne;
        private View viewFriTwo;
        private LinearLayout layoutSatNew;
        private View viewSatThree;
        private View viewSatTwo;
        private View viewSatOne;
        private View viewWedTwo;
        private View viewWedOne;
        private View viewThuTwo;
        private View viewThuOne;
        private View viewFriOne;
        private View viewTueOne;
        private View viewTueTwo;
        private View viewMonTwo;
        private View viewFive;
        public TextView tvTueSingle;

    }




}
