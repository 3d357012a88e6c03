/*
 * List adapter that renders move-order detail lines into recycled row views: part number, type,
 * bin, quantity and serial. The constructor keeps the list and an activity, whose inflater builds
 * the rows. getView reuses a ViewHolder stored in each row's tag, so child lookups happen once per
 * inflated view, and then binds the item at that position. Rows without a serial hide the serial
 * section and get a fixed non-serialized label.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import mivaren.com.hdfc.models.server_responses.MoveOrderResponse;
import mivaren.com.hdfc.uat.R;

import java.util.List;

public class MoveOrderDetailAdapter extends BaseAdapter {
    /**
     * The list is held by reference, not copied, and getCount reads its size on each call.
     */
    private  List<MoveOrderResponse.MoveOrderDetail> dataSet;
    Activity mContext;
    /**
     * Created by each adapter from its own context.
     */
    private LayoutInflater inflater = null;

    public MoveOrderDetailAdapter(Activity context, List data) {
        this.dataSet = data;
        this.mContext = context;
        inflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return dataSet.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only new rows inflate and look up their child views; recycled rows reuse the holder from
        // their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_view_move_order_list, null);
            holder = new ViewHolder();
            holder.txtPartNo = convertView.findViewById(R.id.txtPartNo);
            holder.txtSerialNo = convertView.findViewById(R.id.txtSerialNo);
            holder.txtPartype = convertView.findViewById(R.id.txtParttype);
            holder.txtCustomerName = convertView.findViewById(R.id.txtBinName);
            holder.txtQty = convertView.findViewById(R.id.txtQty);
            holder.tvPartNoText = convertView.findViewById(R.id.txtPartNoTitle);
            holder.llSerialNo = convertView.findViewById(R.id.llSerialNo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.txtPartNo.setText(dataSet.get(position).getPartNo());

        // Null and empty serials both take the hidden branch, which matches the TextUtils.isEmpty
        // check below.
        if (dataSet.get(position).getSerialNo() != null && !dataSet.get(position).getSerialNo().isEmpty()) {
            holder.llSerialNo.setVisibility(View.VISIBLE);
            holder.txtSerialNo.setText(dataSet.get(position).getSerialNo());
        }else {
            holder.llSerialNo.setVisibility(View.GONE);
        }

        holder.txtPartype.setText(dataSet.get(position).getPartType());
        holder.txtCustomerName.setText(dataSet.get(position).getBinName());

        // Concatenation converts the quantity to a String, so setText treats it as text.
        holder.txtQty.setText(dataSet.get(position).getQuantity()+"");

        // Overwrites any serial left over from a recycled row, even though the section is hidden
        // for these items.
        if(TextUtils.isEmpty(dataSet.get(position).getSerialNo())){
            holder.txtSerialNo.setText(mContext.getString(R.string.non_serialize));
        }

        return convertView;
    }

    public static class ViewHolder {
        TextView txtPartNo;
        TextView txtSerialNo;
        TextView txtPartype;
        TextView txtCustomerName;
        TextView txtQty;
        TextView tvPartNoText;
        LinearLayout llSerialNo;
    }
    
}
