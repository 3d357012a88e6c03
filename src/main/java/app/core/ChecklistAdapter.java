/*
 * Shows a list of checklist answers, one row each with a question, two radio buttons and a remarks
 * field, and writes what the user enters back into the same answer objects. getView inflates a row
 * only when no recycled view is offered and builds a ViewHolder that owns one RemarksTextWatcher.
 * On every bind, getView stores the row position in that watcher and in the radio buttons' tags,
 * so listeners made once per view still reach the right answer after recycling. Radio clicks set
 * the yes and no flags as a pair and redraw the list; typing stores remarks directly.
 */
package app.core;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import mivaren.com.hdfc.uat.R;

import java.util.List;

public class ChecklistAdapter extends BaseAdapter {
    /**
     * Created by each adapter from its own context.
     */
    private LayoutInflater inflater = null;
    private List<ChecklistModels.ChecklistAnswer> terminalRelatedList;

    private Context mContext;

    /**
     * The list is stored by reference, so edits made in the rows change the caller's answer
     * objects; every element must be a ChecklistAnswer or binding fails on the cast.
     */
    public ChecklistAdapter(Context context, List list) {
        this.terminalRelatedList = list;
        this.mContext = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public static List getTerminalRelatedList(ChecklistAdapter adapter) {
        return adapter.terminalRelatedList;
    }

    @Override
    public int getCount() {
        return this.terminalRelatedList.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.checklist_adapter_layout, null);
            viewHolder = new ViewHolder(convertView, new RemarksTextWatcher());
            viewHolder.tvQuestion = convertView.findViewById(R.id.tv_question);
            viewHolder.rdbYes = convertView.findViewById(R.id.radio_ok);
            viewHolder.rdbNo = convertView.findViewById(R.id.radio_not_ok);
            viewHolder.etResolved = convertView.findViewById(R.id.et_resolved);
            viewHolder.llRemarks = convertView.findViewById(R.id.ll_remarks);
            viewHolder.rdbYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position comes from the tag set at bind time, not from i, because this
                    // listener is created once per inflated view and outlives recycling to other
                    // rows.
                    int mPosition = (int) view.getTag();
                    // Both flags are set together so an answer never holds yes and no at once;
                    // notifyDataSetChanged rebinds the rows from the model.
                    if(viewHolder.rdbYes.isChecked()) {
                        ChecklistModels.ChecklistAnswer contact = (ChecklistModels.ChecklistAnswer) getTerminalRelatedList(ChecklistAdapter.this).get(mPosition);
                        contact.setYes(true);
                        contact.setNo(false);
                        notifyDataSetChanged();
                    }
                }
            });

            viewHolder.rdbNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int mPosition = (int) view.getTag();
                    if(viewHolder.rdbNo.isChecked()) {
                        ChecklistModels.ChecklistAnswer contact = (ChecklistModels.ChecklistAnswer) getTerminalRelatedList(ChecklistAdapter.this).get(mPosition);
                        contact.setYes(false);
                        contact.setNo(true);
                        notifyDataSetChanged();
                    }
                }
            });
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // This must run before setText below, since setText fires the watcher and writes into the
        // answer at its stored position; if a view moved from row 0 to row 5 kept position 0,
        // answer 0 would receive row 5's remarks.
        viewHolder.myCustomEditTextListener.setPosition(i);
        viewHolder.tvQuestion.setText(terminalRelatedList.get(i).getQuestion());
        viewHolder.etResolved.setText(terminalRelatedList.get(i).getRemarks());
        // Checked states come from the model on every bind; an answer with both flags false shows
        // neither button checked.
        viewHolder.rdbYes.setChecked(terminalRelatedList.get(i).isYes());
        viewHolder.rdbNo.setChecked(terminalRelatedList.get(i).isNo());
        // Tags are refreshed on every bind so the click listeners read this row's position.
        viewHolder.rdbYes.setTag(i);
        viewHolder.rdbNo.setTag(i);
        return convertView;
    }

    /**
     * Holds the position of the row its EditText currently shows, and on each text change copies
     * the whole text into that answer's remarks.
     */
    public class RemarksTextWatcher implements TextWatcher {

        public void setPosition(int position) {
            this.mPosition = position;
        }

        public int mPosition;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            ((ChecklistModels.ChecklistAnswer) getTerminalRelatedList(ChecklistAdapter.this).get(mPosition)).setRemarks(charSequence.toString());
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    public static class ViewHolder {
        TextView tvQuestion;
        RadioButton rdbYes, rdbNo;
        EditText etResolved;
        LinearLayout llRemarks;
        RemarksTextWatcher myCustomEditTextListener;

        /**
         * The watcher is attached here once per inflated view and reused; getView only updates its
         * position.
         */
        public ViewHolder(View view, RemarksTextWatcher watcher) {
            etResolved = view.findViewById(R.id.et_resolved);
            EditTextUtils.configure(etResolved);
            etResolved.addTextChangedListener(watcher);
            myCustomEditTextListener = watcher;
        }
    }
}
