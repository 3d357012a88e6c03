/*
 * Backs a ListView of service requests: the row count comes from the list passed to the
 * constructor, and getView fills row i from the ServiceRequest at index i. A row view is inflated
 * only when no recycled view is offered. A ViewHolder is stored as that view's tag, so later binds
 * skip the eleven findViewById lookups.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import mivaren.com.hdfc.uat.R;

import java.util.List;

/**
 * Custom Adapter class to show ListView
 */
public class CaseListAdapter extends BaseAdapter {
    /**
     * Read by getCount and getView; position i in the list is row i in the view.
     */
    private List<ServiceRequest> caseList;
    /**
     * Created by each adapter from its own context.
     */
    private LayoutInflater inflater = null;

    /**
     * Used only in the constructor, to obtain the inflater.
     */
    private Activity mContext;


    /**
     * The raw List is unchecked. Each element is treated as ServiceRequest only when getView
     * reads it, where a wrong type fails.
     */
    public CaseListAdapter(Activity activity, List caselist) {
        caseList = caselist;
        mContext = activity;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The row count equals the list size, so positions given to getView run from 0 to size
        // minus 1.
        return caseList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the ServiceRequest.
        return i;
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, matching getItem.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A null convertView means no recycled row is available, so a new row is built and its
        // holder attached.
        if (convertView == null) {
            // The null root means the layout params on the XML's root element are not applied when
            // inflating.
            convertView = inflater.inflate(R.layout.row_service_request_items, null);
            viewHolder = new ViewHolder();
            viewHolder.terminalId = convertView.findViewById(R.id.txt_tid);
            viewHolder.mid = convertView.findViewById(R.id.txt_mid);
            viewHolder.tid_type = convertView.findViewById(R.id.txt_tidType);
            viewHolder.serviceRequestNo = convertView.findViewById(R.id.txt_srno);
            viewHolder.machine = convertView.findViewById(R.id.txt_machine);
            viewHolder.source = convertView.findViewById(R.id.txt_source);
            viewHolder.call_cat = convertView.findViewById(R.id.txt_category);
            viewHolder.cal_type = convertView.findViewById(R.id.txt_type);
            viewHolder.call_subtype = convertView.findViewById(R.id.txt_sub_type);
            viewHolder.descr = convertView.findViewById(R.id.txt_descr);
            viewHolder.assign = convertView.findViewById(R.id.txt_assign_to);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row carries the holder set when it was first inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // All eleven fields are set on every call, so a recycled row drops the values of the
        // request it showed before.
        viewHolder.terminalId.setText(caseList.get(i).getTid());
        viewHolder.mid.setText(caseList.get(i).getMid());
        viewHolder.tid_type.setText(caseList.get(i).getTidType());
        viewHolder.serviceRequestNo.setText(caseList.get(i).getSrNo());
        viewHolder.machine.setText(caseList.get(i).getMachine());
        viewHolder.source.setText(caseList.get(i).getSource());
        viewHolder.call_cat.setText(caseList.get(i).getCallCategory());
        viewHolder.cal_type.setText(caseList.get(i).getCallType());
        viewHolder.call_subtype.setText(caseList.get(i).getCallSubType());
        viewHolder.descr.setText(caseList.get(i).getDescription());
        viewHolder.assign.setText(caseList.get(i).getAssignTo());
        return convertView;
    }

    /**
     * Static, so it holds no reference to the adapter, only the row's text views.
     */
    public static class ViewHolder {
        TextView terminalId, mid, tid_type, serviceRequestNo,
                source, machine, call_cat, cal_type, call_subtype, descr, assign;
    }
}
