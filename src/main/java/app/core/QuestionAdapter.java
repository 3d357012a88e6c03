/*
 * Shows a list of yes/no questions in a RecyclerView and writes each answer and its remarks back
 * into the QuizQuestion objects as the user edits. bindQuestion restores stored state into a
 * recycled row, then installs listeners that send later changes to handleAnswer and the remarks
 * watcher. That order matters, because restoring state would otherwise fire the listeners. The
 * caller's list is kept as given and returned by getQuestions, so the caller reads answers from
 * the same objects.
 */
package app.core;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import mivaren.com.hdfc.uat.R;

import java.util.List;

public class QuestionAdapter extends RecyclerView.Adapter {

    private List<QuizQuestion> questions;

    public QuestionAdapter(List<QuizQuestion> questions) {
        this.questions = questions;
    }

    public List<QuizQuestion> getQuestions(){
        return questions;
    }

    @Override
    public QuestionViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.campaign_question_row_item, parent, false);
        return new QuestionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        QuestionViewHolder viewHolder = (QuestionViewHolder) holder;
        bindQuestion(viewHolder, position);
    }

    public void bindQuestion(QuestionViewHolder holder, int position) {
        QuizQuestion question = questions.get(position);

        // Detach listeners left from an earlier bind of this recycled holder
        holder.rgAnswers.setOnCheckedChangeListener(null);
        // The old watcher closes over the previous question, so leaving it attached would let the
        // setText calls below clear that question's remarks.
        if (holder.remarksWatcher != null) {
            holder.et_resolved.removeTextChangedListener(holder.remarksWatcher);
        }

        holder.tvQuestion.setText(question.getQuestion());
        // Clears any text left from an earlier row before the restore; NO and unanswered rows keep
        // it empty.
        holder.et_resolved.setText("");

        // Restore the saved answer and remarks
        if ("YES".equals(question.getResponse())) {
            holder.rbYes.setChecked(true);
            holder.et_resolved.setText(question.getRemarks().toString());
            holder.ll_remarks.setVisibility(View.VISIBLE);
        } else if ("NO".equals(question.getResponse())) {
            holder.rbNo.setChecked(true);
            holder.ll_remarks.setVisibility(View.GONE);
        } else {
            holder.rgAnswers.clearCheck();
        }

        // Save answers and remarks as they change
        holder.rgAnswers.setOnCheckedChangeListener((group, checkedId) -> handleAnswer(question, holder, group, checkedId));
        holder.remarksWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Writes on every keystroke, whichever answer is selected.
                question.setRemarks(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        holder.et_resolved.addTextChangedListener(holder.remarksWatcher);
    }

    /**
     * After clearCheck, checkedId is -1, which matches neither branch, so nothing changes. YES
     * copies the current remarks text into the question; NO hides the field and empties the
     * remarks.
     */
    public static void handleAnswer(QuizQuestion question, QuestionViewHolder holder, RadioGroup rgAnswers, int checkedId) {
        if (checkedId == R.id.rbYes) {
            question.setResponse("YES");
            holder.ll_remarks.setVisibility(View.VISIBLE);
            question.setRemarks(holder.et_resolved.getText().toString());
        } else if (checkedId == R.id.rbNo) {
            question.setResponse("NO");
            holder.ll_remarks.setVisibility(View.GONE);
            question.setRemarks("");
        }
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    public static class QuestionViewHolder extends RecyclerView.ViewHolder {

        TextView tvQuestion;
        RadioGroup rgAnswers;
        RadioButton rbYes, rbNo;
        LinearLayout ll_remarks;
        EditText et_resolved;
        /**
         * Kept on the holder so the next bind can remove exactly this watcher.
         */
        TextWatcher remarksWatcher;

        public QuestionViewHolder(View itemView) {
            super(itemView);

            tvQuestion = itemView.findViewById(R.id.tvQuestion);
            rgAnswers = itemView.findViewById(R.id.rgAnswers);
            rbYes = itemView.findViewById(R.id.rbYes);
            rbNo = itemView.findViewById(R.id.rbNo);
            ll_remarks = itemView.findViewById(R.id.ll_remarks);
            et_resolved = itemView.findViewById(R.id.et_resolved);
            EditTextUtils.configure(et_resolved);
        }
    }

}
