/*
 * Hub screen with three tiles for unsent data: upload records, media files and actions, each
 * labelled with its pending count in brackets. The counts, titles and grid adapter are rebuilt in
 * onResume, so they reflect deletions made on the list screens the tiles open. Tile order is fixed
 * across gridTitles, gridIcons, gridCounts and onItemClick.
 */
package mivaren.com.hdfc.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.ActionDbHandler;
import app.core.AppUtils;
import app.core.MenuGridAdapter;
import app.core.FileDbHandler;
import app.core.UploadDbHandler;
import mivaren.com.hdfc.uat.R;

import java.util.ArrayList;
import java.util.List;

public class UnsendDataActivity extends NavigationDrawerActivity implements AdapterView.OnItemClickListener,
        View.OnClickListener {

    private ImageView imgBack;
    private TextView tvHeader;
    private GridView gridview;
    /**
     * Filled in setupNavigation, in the same order as gridIcons and the count list.
     */
    public String[] gridTitles;
    public int mediaCount = 0;
    public int uploadCount = 0;
    public int actionCount = 0;
    public int spareCount = 0;

    /**
     * Indexes 0 to 2 pair with the upload, images and action tiles, in that order.
     */
    public static int[] gridIcons = {R.drawable.unsendapp,
            R.drawable.images,
            R.drawable.unsendlead
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_unsend_data,
                frameContainer);
        MyApplication.pushActivity(UnsendDataActivity.this);
        initViews();
        setHeaderTitle();
        setListeners();
    }


    public final void setHeaderTitle() {
        tvHeader.setText(getResources().getString(R.string.unsent_data));
    }

    private void initViews() {
        gridview = findViewById(R.id.gridview);
        imgBack = findViewById(R.id.img_back);
        tvHeader = findViewById(R.id.tv_header);
    }

    private void setListeners() {
        imgBack.setOnClickListener(this);
    }

    private void setupNavigation() {
        // Three different handler queries feed the labels. For example, 3 pending upload rows
        // become "(3)" on the first tile.
        uploadCount = UploadDbHandler.countPendingRows(this);
        actionCount = ActionDbHandler.countPendingActions(this);
        mediaCount = FileDbHandler.getNumberOfRows(this);

        List<String> gridCounts = new ArrayList<>();
        gridCounts.add("(" + uploadCount + ")");
        gridCounts.add("(" + mediaCount + ")");
        gridCounts.add("(" + actionCount + ")");

        gridTitles = new String[]{
                getString(R.string.appointments_unsend_data),
                getString(R.string.images),
                getString(R.string.action_data)
        };

        // A new adapter is made on each resume, so the grid shows the latest counts rather than
        // cached ones.
        MenuGridAdapter gridAdapter = new MenuGridAdapter(UnsendDataActivity.this, gridTitles, gridIcons, gridCounts);
        gridview.setAdapter(gridAdapter);
        gridview.setOnItemClickListener(UnsendDataActivity.this);
    }

    public void onBackPressed() {
        super.onBackPressed();
        // Slides the previous screen in from the left, the reverse of the tile transitions.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


    @Override
    public void onClick(View v) {

        AppUtils.disableClickTemporarily(v);
        int id = v.getId();

        switch (id) {

            case R.id.img_back:
                onBackPressed();
                break;

        }

    }

    public boolean onCreateOptionsMenu(Menu paramMenu) {
        return super.onCreateOptionsMenu(paramMenu);
    }

    public boolean onOptionsItemSelected(MenuItem paramMenuItem) {
        return super.onOptionsItemSelected(paramMenuItem);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Position 0 opens the upload records, 1 the media files and 2 the actions, matching the
        // order in which the title and count lists are filled.
        if (position == 0) {
            Intent intent = new Intent(UnsendDataActivity.this, UnsendCasesListActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (position == 1) {
            Intent intent = new Intent(UnsendDataActivity.this, UnsendMediaListActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (position == 2) {
            Intent intent = new Intent(UnsendDataActivity.this, UnsendActionsListActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    public void onResume() {
        super.onResume();
        // Recounting here rather than in onCreate keeps the tiles current when a list screen
        // brings this instance back through CLEAR_TOP and SINGLE_TOP.
        setupNavigation();
    }

}
