/*
 * Draws a pie chart of per-category values for the case type selected on
 * MServiceDashboardActivity, using the dashboard stored for the current user. onCreateView
 * inflates the layout, and initPieChart must run before setupPieChart because every chart call
 * goes through the pieChart field it fills. setupPieChart picks one weekly chart list by
 * selectedCaseTypeId and turns its nonzero items into slices with matching colors. When no list
 * matches, it shows a single grey placeholder slice instead. Visibility changes replay a vertical
 * animation once the chart exists.
 */
package app.core

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.formatter.PercentFormatter
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.MServiceDashboardActivity
import mivaren.com.hdfc.activities.MyApplication
import mivaren.com.hdfc.models.server_responses.DashboardResponse
import mivaren.com.hdfc.uat.R

class WtdPieChartFragment : Fragment() {

    /**
     * Filled by initPieChart during onCreateView and null before that, which setUserVisibleHint
     * checks.
     */
    private var pieChart: PieChart? = null
    companion object {
        /**
         * Takes no arguments; the fragment reads its data from the stored dashboard and a static
         * selection, not from a Bundle.
         */
        fun create(): WtdPieChartFragment = WtdPieChartFragment()
    }

    private fun initPieChart(rootView: View) {
        pieChart = rootView.findViewById(R.id.pie_chart)
    }

    private fun setupPieChart() {
        pieChart?.legend?.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        pieChart?.legend?.horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
        pieChart?.legend?.orientation = Legend.LegendOrientation.HORIZONTAL
        pieChart?.legend!!.setDrawInside(true)
        pieChart?.legend!!.setXEntrySpace(5f)
        pieChart?.legend!!.setYEntrySpace(10f)
        pieChart?.setEntryLabelColor(Color.WHITE)
        pieChart?.setEntryLabelTextSize(8f)
        pieChart?.setCenterText("WTD")
        pieChart?.setCenterTextSize(14f)
        // Reading resources needs the fragment attached to a context; this runs inside
        // onCreateView.
        pieChart?.setCenterTextColor(resources.getColor(R.color.dark_blue))

        // Loads the saved dashboard for the stored user id; a null result sends the code to the
        // placeholder branch below.
        val userActivity: DashboardResponse? = DashboardDbHandler.getDashboard(activity, MyApplication.sharedPreference?.getUserId("user_id"))

        var colorList = arrayListOf<Int>()

        val entries = ArrayList<PieEntry>()

        // Only one branch runs. The selected case type id 1, 9, 61, 3 or 42 picks the
        // installation, deInstallation, pmc, breakfix or reactivation list; an empty list or any
        // other id falls to the placeholder.
        if (userActivity != null && MServiceDashboardActivity.selectedCaseTypeId == 1 && userActivity.pieChartWeekly.installation.chartList.size>0) {
            for ( i in 0 until userActivity.pieChartWeekly.installation.chartList.size) {
                // Zero-valued items are skipped together with their color, so entries and
                // colorList stay the same length and slice i takes color i.
                if (userActivity.pieChartWeekly.installation.chartList[i].value != 0f || userActivity.pieChartWeekly.installation.chartList[i].value != 0f) {
                    entries.add(PieEntry(userActivity.pieChartWeekly.installation.chartList[i].value, userActivity.pieChartWeekly.installation.chartList[i].name))
                    // An empty color code gives grey; otherwise Color.parseColor reads it and
                    // throws IllegalArgumentException for an unrecognized string.
                    if (userActivity.pieChartWeekly.installation.chartList[i].colorCode.isEmpty()) {
                        colorList.add(Color.GRAY)
                    } else {
                        colorList.add(Color.parseColor(userActivity.pieChartWeekly.installation.chartList[i].colorCode))
                    }
                }
            }
        } else if (userActivity != null && MServiceDashboardActivity.selectedCaseTypeId == 9 && userActivity.pieChartWeekly.deInstallation.chartList.size>0) {
            for ( i in 0 until userActivity.pieChartWeekly.deInstallation.chartList.size) {
                if (userActivity.pieChartWeekly.deInstallation.chartList[i].value != 0f || userActivity.pieChartWeekly.deInstallation.chartList[i].value != 0f) {
                    entries.add(PieEntry(userActivity.pieChartWeekly.deInstallation.chartList[i].value, userActivity.pieChartWeekly.deInstallation.chartList[i].name))
                    if (userActivity.pieChartWeekly.deInstallation.chartList[i].colorCode.isEmpty()) {
                        colorList.add(Color.GRAY)
                    } else {
                        colorList.add(Color.parseColor(userActivity.pieChartWeekly.deInstallation.chartList[i].colorCode))
                    }
                }
            }
        }else if(userActivity!=null && MServiceDashboardActivity.selectedCaseTypeId == 61 && userActivity.pieChartWeekly.pmc.chartList.size>0) {
            for ( i in 0 until userActivity.pieChartWeekly.pmc.chartList.size) {
                if (userActivity.pieChartWeekly.pmc.chartList[i].value != 0f || userActivity.pieChartWeekly.pmc.chartList[i].value != 0f) {
                    entries.add(PieEntry(userActivity.pieChartWeekly.pmc.chartList[i].value, userActivity.pieChartWeekly.pmc.chartList[i].name))
                    if (userActivity.pieChartWeekly.pmc.chartList[i].colorCode.isEmpty()) {
                        colorList.add(Color.GRAY)
                    } else {
                        colorList.add(Color.parseColor(userActivity.pieChartWeekly.pmc.chartList[i].colorCode))
                    }
                }
            }
        } else if(userActivity!=null && MServiceDashboardActivity.selectedCaseTypeId == 3 && userActivity.pieChartWeekly.breakfix.chartList.size>0) {
            for ( i in 0 until userActivity.pieChartWeekly.breakfix.chartList.size) {
                if (userActivity.pieChartWeekly.breakfix.chartList[i].value != 0f || userActivity.pieChartWeekly.breakfix.chartList[i].value != 0f) {
                    entries.add(PieEntry(userActivity.pieChartWeekly.breakfix.chartList[i].value, userActivity.pieChartWeekly.breakfix.chartList[i].name))
                    if (userActivity.pieChartWeekly.breakfix.chartList[i].colorCode.isEmpty()) {
                        colorList.add(Color.GRAY)
                    } else {
                        colorList.add(Color.parseColor(userActivity.pieChartWeekly.breakfix.chartList[i].colorCode))
                    }
                }
            }
        } else if(userActivity!=null && userActivity.pieChartWeekly.reactivation!=null && MServiceDashboardActivity.selectedCaseTypeId == 42 && userActivity.pieChartWeekly.reactivation.chartList.size>0) {
            for ( i in 0 until userActivity.pieChartWeekly.reactivation.chartList.size) {
                if (userActivity.pieChartWeekly.reactivation.chartList[i].value != 0f || userActivity.pieChartWeekly.reactivation.chartList[i].value != 0f) {
                    entries.add(PieEntry(userActivity.pieChartWeekly.reactivation.chartList[i].value, userActivity.pieChartWeekly.reactivation.chartList[i].name))
                    if (userActivity.pieChartWeekly.reactivation.chartList[i].colorCode.isEmpty()) {
                        colorList.add(Color.GRAY)
                    } else {
                        colorList.add(Color.parseColor(userActivity.pieChartWeekly.reactivation.chartList[i].colorCode))
                    }
                }
            }
        }else{
            // A single slice of 100 lets the chart still render with no data; its label is matched
            // below to hide the value text.
            entries.add(PieEntry(100f, "No Data available for WTD"))
            colorList.add(Color.GRAY)
        }

        // entries can be empty here when a chosen list held only zero values, because the
        // placeholder is added only in the final else branch.
        val set = PieDataSet(entries, "")
        set.setSliceSpace(0f)
        set.iconsOffset = MPPointF(40f, 40f)
        // How far a highlighted slice moves out from the center.
        set.setSelectionShift(20f)


        pieChart?.description?.isEnabled = false
        val data = PieData()
        data.addDataSet(set)

        data.setValueFormatter(PercentFormatter())
        set.setColors(colorList)
        data.setValueTextSize(15f)
        data.setValueTextColor(Color.WHITE)
        pieChart?.setData(data)
        pieChart?.invalidate()

        pieChart?.setDrawSliceText(false)

        // Every branch, including else, enables value drawing, so values are on whenever data is
        // set; only the label check below turns them off.
        if (userActivity != null && MServiceDashboardActivity.selectedCaseTypeId == 1 && userActivity.pieChartWeekly.installation.chartList.size>1){
            pieChart?.data?.setDrawValues(true)
        }else if (userActivity != null && MServiceDashboardActivity.selectedCaseTypeId == 9 && userActivity.pieChartWeekly.deInstallation.chartList.size>1){
            pieChart?.data?.setDrawValues(true)
        }else if(userActivity!=null && MServiceDashboardActivity.selectedCaseTypeId == 61 && userActivity.pieChartWeekly.pmc.chartList.size>1) {
            pieChart?.data?.setDrawValues(true)
        } else if(userActivity!=null && MServiceDashboardActivity.selectedCaseTypeId == 3 && userActivity.pieChartWeekly.breakfix.chartList.size>1) {
            pieChart?.data?.setDrawValues(true)
        }else {
            pieChart?.data?.setDrawValues(true)
        }

        try {
            // The first entry's label shows whether the placeholder was used, so the grey slice
            // gets no value text. An empty entries list throws IndexOutOfBoundsException here,
            // which the catch swallows, leaving values drawn.
            if (entries[0].getLabel() == "No Data available for WTD") {
                pieChart?.data?.setDrawValues(false)
            }
        }catch (e: Exception){
            e.message
        }

        pieChart?.setDrawMarkers(false)
        pieChart?.setDrawEntryLabels(false)
        pieChart?.description?.isEnabled = false

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.fragment_wtd_pie_chart, container, false)

        // The chart is built only here, so its data reflects the dashboard and selected case type
        // as they were when the view was created.
        initPieChart(rootView)
        setupPieChart()

        return rootView
    }

    /**
     * If this arrives before onCreateView, pieChart is still null and the animation is skipped.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        pieChart?.let {
            // Each time the fragment becomes visible, the slices animate in along Y over 1000 ms.
            if (isVisibleToUser) pieChart?.animateY(1000)
        }
    }


}
