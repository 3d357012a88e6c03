/*
 * Shows each checklist question from the supplied list as a row with the question text, a yes and
 * a no radio button and a remarks field, and writes the user's answers straight back into the list
 * items. Rows are recycled: click listeners and a text watcher are attached once when a row is
 * inflated. After that, each getView call rebinds them by storing the row position in the radio
 * buttons' tags and in the watcher. A radio click updates the item's yes and no flags and calls
 * notifyDataSetChanged, so rows redraw from the updated items.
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
import android.widget.RadioButton;
import android.widget.TextView;

import mivaren.com.hdfc.uat.R;

import java.util.List;

public class VisibilityDeclarationAdapter extends BaseAdapter {
	/**
	 * The adapter keeps the caller's list itself and changes its items in place on clicks and
	 * edits.
	 */
	private List<ChecklistModels.ChecklistQuestion> visibilityDeclarationList;
	private Context mContext;
	/**
	 * Created by each adapter from its own context.
	 */
	private LayoutInflater inflater;

	public VisibilityDeclarationAdapter(Context context,
			List<ChecklistModels.ChecklistQuestion> theDataList) {
		visibilityDeclarationList = theDataList;
		mContext = context;

		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return visibilityDeclarationList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the list item, so callers get an Integer equal to the
		// argument.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.checklist_adapter_layout,
					null);

			holder = new ViewHolder(convertView, new EditTextWatcher());

			holder.tvQuestion = (TextView) convertView
					.findViewById(R.id.tv_question);

			holder.rdbYes = (RadioButton) convertView
					.findViewById(R.id.radio_ok);
			holder.rdbNo = (RadioButton) convertView
					.findViewById(R.id.radio_not_ok);
			
			holder.etResolved = (EditText) convertView
					.findViewById(R.id.et_resolved);
			final ViewHolder viewHolder = holder;
			holder.rdbYes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tag holds the position from the latest binding, so a recycled row
					// updates the item it now shows.
					int getPosition = (Integer) v.getTag();

					// Only a click that leaves this button checked changes the item, and yes and
					// no are always set as opposites.
					if (viewHolder.rdbYes.isChecked()) {

						visibilityDeclarationList.get(getPosition).setYes(true);
						visibilityDeclarationList.get(getPosition).setNo(false);
	
						VisibilityDeclarationAdapter.this.notifyDataSetChanged();
					}
				}
			});

			holder.rdbNo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int getPosition = (Integer) v.getTag();

					if (viewHolder.rdbNo.isChecked()) {

						visibilityDeclarationList.get(getPosition).setYes(false);
						visibilityDeclarationList.get(getPosition).setNo(true);
	
						VisibilityDeclarationAdapter.this.notifyDataSetChanged();
					}
				}
			});

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// This must come before setText below, because setText fires onTextChanged, which writes
		// into the item at the watcher's position. In the other order, a row last showing item 2
		// and now bound to item 5 would copy item 5's remarks into item 2.
		holder.myCustomEditTextListener.setPosition(position);

		holder.tvQuestion.setText(visibilityDeclarationList.get(position).getQuestion());
		holder.etResolved.setText(visibilityDeclarationList.get(position).getRemarks());
         holder.rdbYes.setChecked(visibilityDeclarationList.get(position).isYes());
		holder.rdbNo.setChecked(visibilityDeclarationList.get(position).isNo());
		holder.rdbYes.setTag(position);
		holder.rdbNo.setTag(position);

		return convertView;
	}

	public static class ViewHolder {
		EditTextWatcher myCustomEditTextListener;
		TextView tvQuestion;
		RadioButton rdbYes, rdbNo;
		EditText etResolved;
		
		public ViewHolder(View itemView,
				EditTextWatcher myEditTextListener) {
			// Attaches the one watcher this holder keeps for its whole life; getView only moves
			// its position.
			EditTextUtils.configure(etResolved = (EditText) itemView.findViewById(R.id.et_resolved));
			this.etResolved.addTextChangedListener(myEditTextListener);	
					
							
			this.myCustomEditTextListener = myEditTextListener;
		}
	}

	// Writes the typed text back to the item at the current position.
	public class EditTextWatcher implements TextWatcher {

		public int position;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			
			// Runs on every edit, including the text set during binding, and stores the full
			// current text as that item's remarks.
			visibilityDeclarationList.get(position).setRemarks(s.toString());
		}

		@Override

		public void afterTextChanged(Editable s) {

		}

		public void setPosition(int position) {
			this.position = position;
		}
	}
}
