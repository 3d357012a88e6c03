/*
 * Shows the case report screen inside the drawer activity's frameContainer and gives it a header
 * title. It sends the header back arrow through the same back handling as the system back key, so
 * both exits slide out to the right.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CaseReportScreens

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import mivaren.com.hdfc.activities.NavigationDrawerActivity
import mivaren.com.hdfc.uat.R

class CaseReportActivity : NavigationDrawerActivity(), View.OnClickListener {

    private var imgBack: ImageView? = null

    private var tvHeader: TextView? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layoutInflater.inflate(R.layout.activity_case_report, frameContainer)
        // Runs after inflation so the header views exist. Otherwise findViewById gives null, and
        // the safe calls quietly skip the title and the listener.
        bindViews()
        setupNavigation()
        setBackListener()
    }

    private fun setupNavigation() {

        tvHeader?.text = "Case Report"

    }

    private fun setBackListener() {
        imgBack?.setOnClickListener(this)
    }

    fun bindViews() {
        tvHeader = findViewById(R.id.tv_header)
        imgBack = findViewById(R.id.img_back)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Called after super finishes the activity, so it replaces the default exit animation.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }


    override fun onClick(view: View?) {

        when (view?.id) {

            R.id.img_back -> {
                onBackPressed()
            }
        }
    }

}
