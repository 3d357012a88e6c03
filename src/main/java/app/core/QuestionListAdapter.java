/*
 * Shows checklist questions in an expandable list, with one group per header title and one child
 * row per ChecklistAnswer looked up in the map by that title. getChildView binds a reused row
 * through its ViewHolder and writes user input straight back into the shared answer objects. The
 * radio buttons set the yes/no flags and toggle the remarks area, and a per-row TextWatcher stores
 * typed remarks. Each radio click calls notifyDataSetChanged, which redraws rows from the updated
 * answers, so the answer objects, not the views, hold the checklist state.
 */
package app.core;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import mivaren.com.hdfc.uat.R;

import java.util.HashMap;
import java.util.List;

public class QuestionListAdapter extends BaseExpandableListAdapter {

    private LayoutInflater inflater = null;
    private Context _context;
    private List<String> _listDataHeader; // header titles
    // child answers keyed by header title
    HashMap<String, List<ChecklistModels.ChecklistAnswer>> _listDataChild;
    public QuestionListAdapter(Context context, List<String> listDataHeader,
                                 HashMap<String,List<ChecklistModels.ChecklistAnswer>> listChildData) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Returns 1 for a non-null answer and 0 for a null entry, which is why getChildTypeCount
     * reports two types.
     */
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        ChecklistModels.ChecklistAnswer childAnswer = (ChecklistModels.ChecklistAnswer)getChild(groupPosition, childPosition);
        return childAnswer == null ? 0 : 1;
    }

    @Override
    public int getChildTypeCount() {
        return 2;
    }

    /**
     * Binds one answer row. A new row gets a ViewHolder with its own MyCustomEditTextListener,
     * stored as the view tag, and a recycled row reuses both. Click listeners are set again on
     * every bind, so they capture this call's positions and replace the ones left from the row's
     * previous use.
     */
    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        LayoutInflater infalInflater = (LayoutInflater) this._context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = infalInflater.inflate(R.layout.list_item, null);
            viewHolder = new ViewHolder(convertView,new MyCustomEditTextListener());
            viewHolder.tvQuestion = (TextView) convertView
                    .findViewById(R.id.tv_question);
            viewHolder.rdbYes = convertView.findViewById(R.id.radio_ok);
            viewHolder.rdbNo = convertView.findViewById(R.id.radio_not_ok);
            viewHolder.etResolved = convertView.findViewById(R.id.et_resolved);
            viewHolder.llRemarks = convertView.findViewById(R.id.ll_remarks);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();

        ViewHolder holder = viewHolder;
        viewHolder.rdbYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only when the button ends up checked. Marking yes also clears no on the
                // same answer and shows the remarks area, and notifyDataSetChanged then redraws
                // rows so the bind below unchecks the other button.
                if(holder.rdbYes.isChecked()) {
                    _listDataChild.get(_listDataHeader.get(groupPosition)).get(childPosition).setYes(true);
                    _listDataChild.get(_listDataHeader.get(groupPosition)).get(childPosition).setNo(false);
                    holder.llRemarks.setVisibility(View.VISIBLE);
                    QuestionListAdapter.this.notifyDataSetChanged();
                }
            }
        });
        viewHolder.rdbNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(holder.rdbNo.isChecked()) {
                    _listDataChild.get(_listDataHeader.get(groupPosition)).get(childPosition).setYes(false);
                    _listDataChild.get(_listDataHeader.get(groupPosition)).get(childPosition).setNo(true);
                    // Choosing no clears any stored remarks as well as hiding the area, so a later
                    // switch back to yes starts with an empty remarks field.
                    _listDataChild.get(_listDataHeader.get(groupPosition)).get(childPosition).setRemarks("");
                    holder.llRemarks.setVisibility(View.GONE);
                    QuestionListAdapter.this.notifyDataSetChanged();
                }
            }
        });
        // Positions must be set before the setText call below. setText fires this watcher's
        // afterTextChanged, which writes the text into the answer at the stored positions, so
        // stale positions from the row's previous use would copy remarks onto another answer. The
        // arguments go in swapped order, and afterTextChanged reads the fields swapped back.
        holder.myCustomEditTextListener.setPositions(childPosition, groupPosition);

        ChecklistModels.ChecklistAnswer current = (ChecklistModels.ChecklistAnswer)getChild(groupPosition, childPosition);
        holder.tvQuestion.setText(current.getQuestion());
        holder.rdbYes.setChecked(current.isYes());
        holder.rdbNo.setChecked(current.isNo());
        holder.etResolved.setText(current.getRemarks());
        // The remarks area is shown only for a yes answer, matching what the click handlers set.
        if(current.isYes())
            holder.llRemarks.setVisibility(View.VISIBLE);
        else
            holder.llRemarks.setVisibility(View.GONE);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Reuses convertView when one is given. It renders the title in bold and picks the up or down
     * icon from isExpanded.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group, null);
        }
        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.lblListHeader);
        lblListHeader.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        lblListHeader.setText(headerTitle);

        ImageView ivIndicator = convertView.findViewById(R.id.ivGroupIndicator);
        if(isExpanded)
            ivIndicator.setImageResource(R.drawable.up_icon);
        else
            ivIndicator.setImageResource(R.drawable.down_icon);

        return convertView;
    }

    /**
     * Ids are plain positions, so they do not follow an item when the data changes.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches one row's views together with the TextWatcher bound to that row's EditText. The
     * watcher is attached once, in the constructor, so a recycled row keeps a single watcher whose
     * positions are reset on each bind.
     */
    public static class ViewHolder {
        TextView tvQuestion;
        RadioButton rdbYes, rdbNo;
        EditText etResolved;
        LinearLayout llRemarks;
        MyCustomEditTextListener myCustomEditTextListener;

        public ViewHolder(View view,MyCustomEditTextListener myCustomEditTextListener) {
            this.myCustomEditTextListener = myCustomEditTextListener;
            etResolved = view.findViewById(R.id.et_resolved);
            EditTextUtils.configure(etResolved);
            etResolved.addTextChangedListener(myCustomEditTextListener);
        }

    }

    /**
     * Writes the remarks text into its answer after every edit, including the edit that setText
     * makes during binding.
     */
    private class MyCustomEditTextListener implements TextWatcher {
        public int groupPosition;
        public int childPosition;

        public void setPositions(int group, int child) {
            this.groupPosition = group;
            this.childPosition = child;
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The header index comes from the childPosition field and the answer index from
            // groupPosition, matching the swapped order used in getChildView. For group 2, child
            // 5, setPositions stores groupPosition=5 and childPosition=2, and this line writes to
            // header 2, answer 5.
            _listDataChild.get(_listDataHeader.get(childPosition)).get(groupPosition).setRemarks(s.toString());
        }

    }
}
