/*
 * Fragment that draws a pie chart of today's dashboard figures for the case type currently held in
 * MServiceDashboardActivity.selectedCaseTypeId. When its view is created, it binds the chart and
 * loads the stored dashboard for the user id from shared preferences through DashboardDbHandler.
 * It then builds one slice and one colour per non-zero item of the matching chart list. When
 * nothing matches or every value is zero, it shows a single grey placeholder slice instead. The
 * chart is re-animated each time the fragment becomes visible to the user.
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
import mivaren.com.hdfc.uat.R

class TodayPieChartFragment : Fragment() {


    /**
     * Takes no arguments, because everything the chart shows is read from stored and static state
     * during view creation.
     */
    companion object {
        fun create(): TodayPieChartFragment = TodayPieChartFragment()
    }

    /**
     * Stays null until bindPieChart runs in onCreateView, and configurePieChart dereferences it
     * with !!, so it would throw if called first.
     */
    private var pieChart: PieChart? = null

    private fun bindPieChart(viewTree: View) {
        pieChart = viewTree.findViewById(R.id.pie_chart)
    }

    /**
     * Applies styling, picks a chart list by case type, fills the dataset and colour lists, and
     * then decides whether slice values are drawn.
     */
    private fun configurePieChart() {
        val legend = pieChart!!.legend
        legend!!.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        legend.horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
        legend.orientation = Legend.LegendOrientation.HORIZONTAL
        // Places the legend in the bottom centre of the chart area itself rather than outside it.
        legend.setDrawInside(true)
        legend.setXEntrySpace(5f)
        legend.setYEntrySpace(10f)

        pieChart!!.setEntryLabelColor(Color.WHITE)
        pieChart!!.setEntryLabelTextSize(8f)
        pieChart!!.setCenterText("TODAY")
        pieChart!!.setCenterTextSize(14f)
        // Resources require the fragment to be attached, which holds while onCreateView is
        // running.
        pieChart!!.setCenterTextColor((resources.getColor(R.color.dark_blue)))

        val activityLocal = activity
        val sharedPreference = MyApplication.sharedPreference
        // The user id is read under the key "user_id", and a null preference object passes a null
        // id; the result may be null, so every branch below checks it.
        val dashboardResponseLocal = DashboardDbHandler.getDashboard(activityLocal, sharedPreference?.getUserId("user_id"))

        // INSTALLATION TYPE
        var rcColor = ArrayList<Int>()
        // These two lists are filled in step, so colour index i always belongs to slice index i.
        var rcdataset = ArrayList<PieEntry>()
        // Only the first branch whose case id matches and whose list is non-empty runs. For
        // example, id 9 with an empty deInstallation list skips every branch and reaches the final
        // else, which adds the placeholder.
        if (dashboardResponseLocal != null && MServiceDashboardActivity.selectedCaseTypeId == 1 && dashboardResponseLocal.pieChartToday
                        .installation.chartList.size > 0
        ) {
            for (i in 0 until dashboardResponseLocal.pieChartToday
                            .installation.chartList.size) {
                // Zero-valued items are skipped along with their colour, which keeps both lists
                // aligned. If every item in the chosen list is zero, no slice is added here and
                // the placeholder slice is added after this chain instead.
                if (dashboardResponseLocal.pieChartToday
                                .installation.chartList[i].value != 0f && dashboardResponseLocal.pieChartToday
                                .installation.chartList[i].value != 0f) {
                    // Each slice uses the item value as its size and the item name as its label.
                    rcdataset.add(PieEntry(dashboardResponseLocal.pieChartToday
                            .installation.chartList[i].value, dashboardResponseLocal.pieChartToday
                            .installation.chartList[i].name))
                    // A blank colour code falls back to grey. A non-empty code goes to
                    // Color.parseColor, which throws IllegalArgumentException for text it cannot
                    // parse, and nothing here catches that exception.
                    if (dashboardResponseLocal.pieChartToday
                                    .installation.chartList[i].colorCode.length != 0) {
                        rcColor.add(Color.parseColor(dashboardResponseLocal.pieChartToday
                                .installation.chartList[i].colorCode))
                    } else {
                        rcColor.add(Color.GRAY)
                    }
                }
            }
        } // DEINSTALLATION
        else if (dashboardResponseLocal != null && MServiceDashboardActivity.selectedCaseTypeId == 9 && dashboardResponseLocal.pieChartToday
                        .deInstallation.chartList.size > 0
        ) {
            // Case id 9 uses the deInstallation list with the same zero-skip and grey-fallback
            // rules as the installation branch.
            for (i in 0 until dashboardResponseLocal.pieChartToday
                            .deInstallation.chartList.size) {
                if (dashboardResponseLocal.pieChartToday
                                .deInstallation.chartList[i].value != 0f && dashboardResponseLocal.pieChartToday
                                .deInstallation.chartList[i].value != 0f) {
                    rcdataset.add(PieEntry(dashboardResponseLocal.pieChartToday
                            .deInstallation.chartList[i].value, dashboardResponseLocal.pieChartToday
                            .deInstallation.chartList[i].name))
                    if (dashboardResponseLocal.pieChartToday
                                    .deInstallation.chartList[i].colorCode.length != 0) {
                        rcColor.add(Color.parseColor(dashboardResponseLocal.pieChartToday
                                .deInstallation.chartList[i].colorCode))
                    } else {
                        rcColor.add(Color.GRAY)
                    }
                }
            }
        } // PMC
        else if (dashboardResponseLocal != null && MServiceDashboardActivity.selectedCaseTypeId == 61 && dashboardResponseLocal.pieChartToday
                        .pmc.chartList.size > 0
        ) {
            // Case id 61 reads the pmc list in the same way.
            for (i in 0 until dashboardResponseLocal.pieChartToday
                            .pmc.chartList.size) {
                if (dashboardResponseLocal.pieChartToday
                                .pmc.chartList[i].value != 0f && dashboardResponseLocal.pieChartToday.pmc.chartList[i].value != 0f) {
                    rcdataset.add(PieEntry(dashboardResponseLocal.pieChartToday
                            .pmc.chartList[i].value, dashboardResponseLocal.pieChartToday
                            .pmc.chartList[i].name))
                    if (dashboardResponseLocal.pieChartToday
                                    .pmc.chartList[i].colorCode.length != 0) {
                        rcColor.add(Color.parseColor(dashboardResponseLocal.pieChartToday.pmc.chartList[i].colorCode))
                    } else {
                        rcColor.add(Color.GRAY)
                    }
                }
            }
        } // BREAKFIX
        else if (dashboardResponseLocal != null && MServiceDashboardActivity.selectedCaseTypeId == 3 && dashboardResponseLocal.pieChartToday.breakfix.chartList.size > 0) {
            // Case id 3 reads the breakfix list in the same way.
            for (i in 0 until dashboardResponseLocal.pieChartToday
                            .breakfix.chartList.size) {
                if (dashboardResponseLocal.pieChartToday
                                .breakfix.chartList[i].value != 0f && dashboardResponseLocal.pieChartToday.breakfix.chartList[i].value != 0f) {
                    rcdataset.add(PieEntry(dashboardResponseLocal.pieChartToday
                            .breakfix.chartList[i].value, dashboardResponseLocal.pieChartToday
                            .breakfix.chartList[i].name))
                    if (dashboardResponseLocal.pieChartToday
                                    .breakfix.chartList[i].colorCode.length != 0) {
                        rcColor.add(Color.parseColor(dashboardResponseLocal.pieChartToday.breakfix.chartList[i].colorCode))
                    } else {
                        rcColor.add(Color.GRAY)
                    }
                }
            }
        } //reactivation
        else if (dashboardResponseLocal != null && (dashboardResponseLocal.pieChartToday.reactivation != null) &&
                MServiceDashboardActivity.selectedCaseTypeId == 42 && dashboardResponseLocal.pieChartToday.reactivation.chartList.size > 0) {
            for (i in 0 until dashboardResponseLocal.pieChartToday.reactivation.chartList.size) {
                if (dashboardResponseLocal.pieChartToday.reactivation.chartList[i].value != 0f && dashboardResponseLocal.pieChartToday.reactivation.chartList[i].value != 0f) {
                    rcdataset.add(PieEntry(dashboardResponseLocal.pieChartToday.reactivation.chartList[i].value, dashboardResponseLocal.pieChartToday.reactivation.chartList[i].name))
                    if (dashboardResponseLocal.pieChartToday.reactivation.chartList[i].colorCode.length != 0) {
                        rcColor.add(Color.parseColor(dashboardResponseLocal.pieChartToday.reactivation.chartList[i].colorCode))
                    } else {
                        rcColor.add(Color.GRAY)
                    }
                }
            }
        } else {
            // Reached when there is no dashboard, when the case id matches no branch, or when the
            // matching list is empty.
            rcdataset.add(PieEntry(100f, "No Data available for Today"))
            rcColor.add(Color.GRAY)
        }
        // Covers a branch that ran but skipped every item. For example, values [0, 0] leave both
        // lists empty, so one grey slice of 100 is added here.
        if (rcdataset.isEmpty()) {
            rcdataset.add(PieEntry(100f, "No Data available for Today"))
            rcColor.add(Color.GRAY)
        }
        // The empty label gives the dataset no name of its own in the legend.
        val rc = PieDataSet(rcdataset, "")
        // Slices touch with no gap, and a selected slice is pushed 20 units outward.
        rc.setSliceSpace(0f)
        rc.iconsOffset = MPPointF(40f, 40f)
        rc.setSelectionShift(20f)
        pieChart!!.description.isEnabled = false

        val pieData = PieData()
        pieData.addDataSet(rc)
        // Slice values are rendered through PercentFormatter.
        pieData.setValueFormatter(PercentFormatter())
        // The colour list has the same length and order as the entries, so each slice gets the
        // colour built for it.
        rc.setColors(rcColor)
        pieData.setValueTextSize(15f)
        pieData.setValueTextColor(Color.WHITE)
        pieChart!!.setData(pieData)
        // Animates the slices along Y over 1000 ms, and invalidate triggers a redraw.
        pieChart!!.animateY(1000)
        pieChart!!.invalidate()
        pieChart!!.setDrawSliceText(false)
        // Every branch of this chain, the final else included, turns value drawing on, so the
        // outcome is the same for any case type; only the placeholder check below turns values
        // off.
        if (dashboardResponseLocal != null && MServiceDashboardActivity.selectedCaseTypeId == 1 && dashboardResponseLocal.pieChartToday
                        .installation.chartList.size > 1
        ) {
            pieChart!!.data.setDrawValues(true)
        } else if (dashboardResponseLocal != null && MServiceDashboardActivity.selectedCaseTypeId == 9 && dashboardResponseLocal.pieChartToday
                        .deInstallation.chartList.size > 1
        ) {
            pieChart!!.data.setDrawValues(true)
        } else if (dashboardResponseLocal != null && MServiceDashboardActivity.selectedCaseTypeId == 61 && dashboardResponseLocal.pieChartToday
                        .pmc.chartList.size > 1
        ) {
            pieChart!!.data.setDrawValues(true)
        } else if (dashboardResponseLocal != null && MServiceDashboardActivity.selectedCaseTypeId == 3 && dashboardResponseLocal.pieChartToday
                        .breakfix.chartList.size > 1
        ) {
            pieChart!!.data.setDrawValues(true)
        } else {
            pieChart!!.data.setDrawValues(true)
        }

        // Detects the placeholder slice added above.
        try {
            // The empty check above guarantees at least one entry, so index 0 exists. A real item
            // whose name equals the placeholder text would also hide the values.
            if (rcdataset.get(0).getLabel().equals("No Data available for Today")) {
                pieChart!!.data.setDrawValues(false)
            }
        } catch (e: Exception) {
            e.message
        }


        // With markers and entry labels off, only the values (when enabled) appear on the slices,
        // and names show in the legend alone.
        pieChart!!.setDrawMarkers(false)
        pieChart!!.setDrawEntryLabels(false);
        pieChart!!.description.isEnabled = false
    }




    /**
     * The layout is inflated without attaching it to the container, since the fragment manager
     * attaches the returned view.
     */
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val viewTree = inflater.inflate(R.layout.fragment_today_pie_chart, container, false)
        bindPieChart(viewTree)
        // Must follow bindPieChart, because configurePieChart relies on the non-null chart
        // reference.
        configurePieChart()

        return viewTree
    }

    /**
     * Called by pager-style hosts when this page's visibility changes, and it replays the 1000 ms
     * animation on each show.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // The safe call is needed because this can run before onCreateView, while pieChart is
            // still null.
            pieChart?.animateY(1000)
        }
    }



}
