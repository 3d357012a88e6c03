/*
 * Shows one move order passed as JSON under the "move_order_list" extra: the header, its number, a
 * fixed in-transit state label and its detail lines in a list through MoveOrderDetailAdapter. The
 * back icon and system back both close the screen with a slide animation. The PDF icon opens
 * WebViewActivity with the order's PDF URL and the origin "Other". If the extra is missing or
 * parses to null, the labels and list stay unset and the PDF icon does nothing.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.MoverOrdersScreens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import mivaren.com.hdfc.activities.NavigationDrawerActivity;
import mivaren.com.hdfc.models.server_responses.MoveOrderResponse;
import mivaren.com.hdfc.uat.R;

import app.core.AppUtils;
import app.core.MoveOrderDetailAdapter;

public class ViewMoveOrderActivity extends NavigationDrawerActivity implements View.OnClickListener {

    private ImageView imgBack, imgPdf;
    private TextView tvHeader, tvMoveOrderNo;
    private ListView listView;
    private Button btnOrderState;
    /**
     * Parsed from the intent extra in setupNavigation and null when no extra was passed; onClick
     * checks it before use.
     */
    private MoveOrderResponse.MoveOrderList moveOrderList;
    private final String TAG = ViewMoveOrderActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_view_move_order, frameContainer);
        initViews();
        setupNavigation();
        setupListeners();
    }

    private void initViews() {
        imgBack = findViewById(R.id.img_back);
        tvHeader = findViewById(R.id.tv_header);
        listView = findViewById(R.id.lst_execute_order);
        imgPdf = findViewById(R.id.imgpdf);
        // The PDF icon's listener is attached here, while the back icon's is attached in
        // setupListeners.
        imgPdf.setOnClickListener(this);
        tvMoveOrderNo = findViewById(R.id.txtMoveOrderNo);
        btnOrderState = findViewById(R.id.btnOrderState);
    }

    private void setupNavigation() {
        tvHeader.setText(getResources().getString(R.string.view_move_orders));
        String jsonStr = getIntent().getStringExtra("move_order_list");
        moveOrderList = new Gson().fromJson(jsonStr, MoveOrderResponse.MoveOrderList.class);
        if (moveOrderList != null) {
            tvMoveOrderNo.setText(getString(R.string.move_order_no) + " " + moveOrderList.getMoveOrderNo());
            // The state label is always the in-transit string, whatever the order contains.
            btnOrderState.setText(getString(R.string.ship_in_transit));
            MoveOrderDetailAdapter adapter = new MoveOrderDetailAdapter(ViewMoveOrderActivity.this, moveOrderList.getMoveOrderDetails());
            listView.setAdapter(adapter);
        }
    }

    private void setupListeners() {
        imgBack.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after the default back handling so the closing screen slides out to the right.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View view) {
        AppUtils.disableClickTemporarily(view);
        switch (view.getId()) {
            case R.id.img_back:
                // Goes through onBackPressed so the back icon uses the same exit animation as
                // system back.
                this.onBackPressed();
                break;
            case R.id.imgpdf:
                if (moveOrderList != null) {
                    Intent intent = new Intent(ViewMoveOrderActivity.this, WebViewActivity.class);
                    intent.putExtra("Pdf_Url", moveOrderList.getPdfUrl());
                    // "Other" matches neither case-history value that WebViewActivity checks, so
                    // that screen loads the URL through the document viewer.
                    intent.putExtra("comingFrom", "Other");
                    startActivity(intent);
                }
                break;
        }
    }
}
