/*
 * Feeds a list of case entries to an Android list view and inflates a fresh info row for each
 * position. A row shows case number, legal name, contact person, mobile number and address, taken
 * from the entry's case and merchant details. When an entry has no case details, only the address
 * row stays visible. Items are looked up by position, and the item id is the position itself.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import mivaren.com.hdfc.models.server_responses.CaseListResponse;
import mivaren.com.hdfc.uat.R;

import java.util.List;

public class CaseInfoAdapter extends BaseAdapter {

    private Context context;
    List<CaseListResponse.CaseList> caselistdto;
    private LayoutInflater inflater = null;

    /**
     * The raw list is stored as case entries; the inflater is fetched once here and reused by
     * every getView call.
     */
    public CaseInfoAdapter(Activity a, List caselistdto) {
        context = a;
        this.caselistdto = caselistdto;
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return caselistdto.size();
    }

    @Override
    public Object getItem(int position) {
        return caselistdto.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so each call pays for a
        // full inflate and view lookup.
        View vi = inflater.inflate(R.layout.custom_info_contents, null);
        LinearLayout llCaseNo = vi.findViewById(R.id.ll_case_no);
        LinearLayout llLegalName = vi.findViewById(R.id.ll_legal_name);
        LinearLayout llContactPerson = vi.findViewById(R.id.ll_contact_person);
        LinearLayout llMobileNo = vi.findViewById(R.id.ll_mobile_no);
        LinearLayout llAddress = vi.findViewById(R.id.ll_address);

        // Three outcomes: case details with a non-blank case number fill and show all five rows;
        // case details with a null or blank case number leave the layout's default visibility and
        // texts; no case details hide every row except the address.
        if (caselistdto.get(position).getCaseDetails() != null) {
            // Trimming before the ignore-case compare with an empty string treats a case number
            // made only of spaces as blank.
            if (caselistdto.get(position).getCaseDetails().getCaseNumber() != null
                    && !caselistdto.get(position).getCaseDetails().getCaseNumber().trim().equalsIgnoreCase("")) {
                TextView tvCaseNo = vi.findViewById(R.id.tv_case_no);
                TextView tvLegalName = vi.findViewById(R.id.tv_legal_name);
                TextView tvContactPerson = vi.findViewById(R.id.tv_contact_person);
                TextView tvMobileNo = vi.findViewById(R.id.tv_mobile_no);
                TextView tvAddress = vi.findViewById(R.id.tv_address);

                tvCaseNo.setText(caselistdto.get(position).getCaseDetails().getCaseNumber());
                tvLegalName.setText(caselistdto.get(position).getMerchantDetails().getLEGALNAME());
                tvContactPerson.setText(caselistdto.get(position).getMerchantDetails().getContactPersonName());
                tvMobileNo.setText(caselistdto.get(position).getMerchantDetails().getMobileNumber());
                tvAddress.setText(caselistdto.get(position).getMerchantDetails().getAddress());
                llCaseNo.setVisibility(View.VISIBLE);
                llLegalName.setVisibility(View.VISIBLE);
                llContactPerson.setVisibility(View.VISIBLE);
                llMobileNo.setVisibility(View.VISIBLE);
                llAddress.setVisibility(View.VISIBLE);
            }
        } else {

            llCaseNo.setVisibility(View.GONE);
            llLegalName.setVisibility(View.GONE);
            llContactPerson.setVisibility(View.GONE);
            llMobileNo.setVisibility(View.GONE);
            llAddress.setVisibility(View.VISIBLE);
            TextView tvAddress = vi.findViewById(R.id.tv_address);
            tvAddress.setText(caselistdto.get(position).getMerchantDetails().getAddress());
        }
        return vi;
    }
}
