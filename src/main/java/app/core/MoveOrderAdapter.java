/*
 * Binds a list of move-order detail records to list rows, letting the user select rows and set a
 * received quantity for each. getView inflates a row once and caches its views in a ViewHolder
 * stored as the view's tag. On every bind it writes the current position into the tags of the
 * checkbox and the plus and minus controls, and into the row's QuantityWatcher, so listeners on
 * recycled rows act on the right record. Checkbox clicks, the plus and minus controls and typed
 * text all write back into the shared detail list. Rows of inventory type 102 get an editable
 * quantity colored by validity; other rows show a serial number and a read-only quantity.
 */
package app.core;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mivaren.com.hdfc.models.server_responses.MoveOrderResponse;
import mivaren.com.hdfc.uat.R;

import java.util.List;

public class MoveOrderAdapter extends BaseAdapter
{
    /**
     * The records behind the rows; a row's position indexes straight into this list, and listeners
     * reach it through getMoveOrderDetailList.
     */
    private List<MoveOrderResponse.MoveOrderDetail> moveOrderDetailList;
    /**
     * Created by each adapter from its own context.
     */
    private LayoutInflater inflater = null;
    private Context mContext;

    /**
     * Takes a raw List and keeps the reference as given; its elements must be MoveOrderDetail or
     * reading them fails with a cast error.
     */
    public MoveOrderAdapter(Context context, List moveOrderDetailList)
    {
        this.moveOrderDetailList = moveOrderDetailList;
        this.mContext = context;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    /**
     * Only the constructor sets the watcher and hooks it to txtQty; getView fills every other
     * field after inflating.
     */
    public static class ViewHolder
    {
        TextView txtPartNo;
        TextView txtSerialNo;
        EditText txtQty;
        TextView txtBinName;
        CheckBox chk;
        TextView tvPartNoText;
        QuantityWatcher myCustomEditTextListener;
        LinearLayout llSerialNo;
        TextView tvRecieveQty;
        RelativeLayout rltMinus ,rltPlus ;


        public ViewHolder(View view, QuantityWatcher watcher) {
            this.myCustomEditTextListener = watcher;

            txtQty = view.findViewById(R.id.txtQty);
            txtQty.addTextChangedListener(watcher);
        }
    }
    @Override
    public int getCount()
    {
        return moveOrderDetailList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the record.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View vi, ViewGroup parent)
    {
        ViewHolder viewHolder;
        if (vi == null)
        {
            vi = inflater.inflate(R.layout.row_receive_adapter, null);
            viewHolder =new  ViewHolder(vi, new QuantityWatcher());
            viewHolder.txtPartNo = vi.findViewById(R.id.txtPartNo);
            viewHolder.txtSerialNo = vi.findViewById(R.id.txtSerialNo);
            viewHolder.txtBinName = vi.findViewById(R.id.txtBinName);
            viewHolder.txtQty = vi.findViewById(R.id.txtQty);
            viewHolder.chk = vi.findViewById(R.id.chk);
            viewHolder.tvPartNoText = vi.findViewById(R.id.txtPartNoTitle);
            viewHolder.llSerialNo=vi.findViewById(R.id.llSerialNo);
            viewHolder.tvRecieveQty=vi.findViewById(R.id.tv_recieve_qty);
            viewHolder.rltMinus=vi.findViewById(R.id.rlt_minus);
            viewHolder.rltPlus=vi.findViewById(R.id.rlt_plus);
            vi.setTag(viewHolder);

            // This click listener is set once per inflated row, so it reads the position from the
            // checkbox tag, which is refreshed on every bind.
            viewHolder.chk.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    int position = (int) view.getTag();
                    if (((CheckBox) view).isChecked())
                    {
                        getMoveOrderDetailList(MoveOrderAdapter.this).get(position).setIsSelected(true);
                    }
                    else
                    {
                        getMoveOrderDetailList(MoveOrderAdapter.this).get(position).setIsSelected(false);
                    }
                    notifyDataSetChanged();
                }
            });

        }
        else
        {
            viewHolder = (ViewHolder) vi.getTag();
        }


       // Final copy so the anonymous listeners below can capture this row's holder.
       final ViewHolder viewHolder1 = viewHolder;


        // The minus control lowers the quantity but never below 1: "3" becomes "2", while "1"
        // stays. Empty text does nothing, and non-numeric text makes parseInt throw.
        viewHolder.rltMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (int) view.getTag();
                if (!viewHolder1.txtQty.getText().toString().trim().isEmpty()) {
                    int qty=Integer.parseInt(viewHolder1.txtQty.getText().toString().trim());
                    if (qty>1) {
                        qty--;
                        viewHolder1.txtQty.setText(qty + "");
                        getMoveOrderDetailList(MoveOrderAdapter.this).get(pos).setRecievdQuantity(viewHolder1.txtQty.getText().toString());

                    }
                }
            }
        });


        // The plus control raises the quantity up to the record's quantity: with a quantity of 5,
        // "4" becomes "5" and "5" stays. Empty text is set to "1" without checking that cap.
        viewHolder.rltPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos=(int) view.getTag();
                if (!viewHolder1.txtQty.getText().toString().trim().isEmpty()) {
                    int qty=Integer.parseInt(viewHolder1.txtQty.getText().toString().trim());

                    if (qty < getMoveOrderDetailList(MoveOrderAdapter.this).get(pos).getQuantity()) {
                        qty++;
                        viewHolder1.txtQty.setText(qty + "");
                        getMoveOrderDetailList(MoveOrderAdapter.this).get(pos).setRecievdQuantity(viewHolder1.txtQty.getText().toString().trim());
                    }
                }else {
                    viewHolder1.txtQty.setText("1");
                    getMoveOrderDetailList(MoveOrderAdapter.this).get(pos).setRecievdQuantity(viewHolder1.txtQty.getText().toString().trim());
                }

            }
        });

        // Tags are rewritten on each bind because a recycled row may now show a different
        // position.
        viewHolder.rltMinus.setTag(position);
        viewHolder.rltPlus.setTag(position);
        viewHolder.txtQty.setTag(position);

        viewHolder.txtBinName.setText(moveOrderDetailList.get(position).getBinName());
        viewHolder.txtPartNo.setText(moveOrderDetailList.get(position).getPartNo());
        viewHolder.tvRecieveQty.setText(moveOrderDetailList.get(position).getQuantity()+"");
        // This must come before the setText calls below, since setText fires the watcher, which
        // would otherwise write this row's text into the previously shown record.
        viewHolder.myCustomEditTextListener.setPosition(position);


        // inventory type 102 has no serial number row and an editable quantity
        if (moveOrderDetailList.get(position).getInventoryTypeId() == 102) {
            viewHolder.llSerialNo.setVisibility(View.GONE);
            viewHolder.txtQty.setEnabled(true);
            viewHolder.txtQty.setText(moveOrderDetailList.get(position).getRecievdQuantity()+"");

            // The quantity counts as valid when it is non-empty, not "0", and at most the record's
            // quantity. For example, "3" of 5 shows light gray, while "7" or "" shows red;
            // non-numeric text makes parseInt throw.
            if (!moveOrderDetailList.get(position).getRecievdQuantity().isEmpty()&&!moveOrderDetailList.get(position).getRecievdQuantity().equalsIgnoreCase("0")&&
                    Integer.parseInt(moveOrderDetailList.get(position).getRecievdQuantity())<= moveOrderDetailList.get(position).getQuantity()) {
                viewHolder.txtQty.setBackgroundColor(mContext.getResources().getColor(R.color.light_gray));
                // Moves the cursor to the end of the text just set.
                int pos=viewHolder.txtQty.getText().length();
                viewHolder.txtQty.setSelection(pos);
            }
            else {
                viewHolder.txtQty.setBackgroundColor(mContext.getResources().getColor(R.color.Red));
                int pos=viewHolder.txtQty.getText().length();
                viewHolder.txtQty.setSelection(pos);
            }
        }
        else
        {
            // Other inventory types cannot edit the quantity, so it is always shown gray with no
            // validity check.
            viewHolder.txtQty.setEnabled(false);
            viewHolder.llSerialNo.setVisibility(View.VISIBLE);
            viewHolder.txtSerialNo.setText(moveOrderDetailList.get(position).getSerialNo());
            viewHolder.txtQty.setText(moveOrderDetailList.get(position).getRecievdQuantity()+"");
            viewHolder.txtQty.setBackgroundColor(mContext.getResources().getColor(R.color.light_gray));
        }

        // The checked state is restored from the record because the view may be recycled.
        // setChecked does not fire the click listener, so this does not write back.
        if(moveOrderDetailList.get(position).getIsSelected())
        {
            viewHolder.chk.setChecked(true);

        }
        else
        {
            viewHolder.chk.setChecked(false);
        }

        viewHolder.chk.setTag(position);

        return vi;
    }

    /**
     * Static accessor the inner listeners and the watcher use to reach the list.
     */
    public static List<MoveOrderResponse.MoveOrderDetail> getMoveOrderDetailList(MoveOrderAdapter adapter) {
        return adapter.moveOrderDetailList;
    }

    /**
     * One watcher per inflated row, retargeted on each bind through setPosition, so typing updates
     * the record currently shown.
     */
    public class QuantityWatcher implements TextWatcher {

        public int position;

        public void setPosition(int position) {
            this.position = position;
        }
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            // Only writes and redraws when the text differs from the stored value. Otherwise the
            // setText in getView would fire this watcher, redraw, and rebind endlessly.
            if(!getMoveOrderDetailList(MoveOrderAdapter.this).get(position).getRecievdQuantity().equalsIgnoreCase(charSequence.toString()))
            {
                getMoveOrderDetailList(MoveOrderAdapter.this).get(position).setRecievdQuantity(charSequence.toString());
                MoveOrderAdapter.this.notifyDataSetChanged();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }


    }
}
