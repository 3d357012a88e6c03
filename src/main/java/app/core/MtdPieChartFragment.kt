/*
 * Shows a month-to-date pie chart inside a fragment. onCreateView inflates the layout, binds the
 * PieChart, then calls setupPieChart. That method styles the legend and center text and loads the
 * dashboard data for the stored user id. It picks one chart list by the static
 * MServiceDashboardActivity.selectedCaseTypeId (1, 9, 61, 3 or 42) and turns its nonzero items
 * into colored slices. When nothing qualifies, it draws a single full placeholder slice with its
 * value text hidden. The chart animates each time the fragment is reported visible to the user.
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

class MtdPieChartFragment : Fragment() {

    /**
     * Stays null until bindViews runs. setupPieChart asserts non-null on the legend and the
     * description, so binding must happen first.
     */
    private var pieChart: PieChart? = null

    companion object {
        fun newInstance() = MtdPieChartFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                               savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_mtd_pie_chart, container, false)
        // Must come before setupPieChart, which dereferences pieChart with !! on its first line.
        bindViews(view)
        setupPieChart()
        return view
    }

    fun bindViews(view: View) {
        pieChart = view.findViewById(R.id.pie_chart)
    }

    private fun setupPieChart() {
        // Throws if the layout has no view with id pie_chart, because the legend is asserted
        // non-null.
        val legend = pieChart?.legend!!
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM)
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER)
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL)
        legend.setDrawInside(true)
        legend.setXEntrySpace(5f)
        legend.setYEntrySpace(10f)

        pieChart?.setEntryLabelColor(Color.WHITE)
        pieChart?.setEntryLabelTextSize(8f)
        pieChart?.setCenterText("MTD")
        pieChart?.setCenterTextSize(14f)
        // Reading resources needs the fragment attached to a context, which holds while
        // onCreateView is running.
        pieChart?.setCenterTextColor(resources.getColor(R.color.dark_blue))

        // The result may be null. Each branch below checks it before use, and a null result ends
        // in the placeholder branch.
        val dashboardData = DashboardDbHandler.getDashboard(activity, MyApplication.sharedPreference?.getUserId("user_id"))

        var entries = ArrayList<PieEntry>()
        val colors = ArrayList<Int>()

        // Only the first branch whose id matches and whose list is nonempty runs. An id match with
        // an empty list falls through to the final else. For example, with id 9 and deInstallation
        // values 5, 0 and 2, two slices are made.
        if (dashboardData != null && MServiceDashboardActivity.selectedCaseTypeId == 1
                && dashboardData.pieChartMonthly.installation.chartList.size > 0) {
            for (i in 0 until dashboardData.pieChartMonthly.installation.chartList.size) {
                // Skips items whose value is 0f, so values 4, 0 and 6 produce two slices.
                if (dashboardData.pieChartMonthly?.installation?.chartList?.get(i)?.value != 0f && dashboardData.pieChartMonthly?.installation?.chartList?.get(i)?.value != 0f) {
                    entries.add(PieEntry(dashboardData.pieChartMonthly?.installation?.chartList?.get(i)?.value!!, dashboardData.pieChartMonthly?.installation?.chartList?.get(i)?.name))

                    // Adds exactly one color per added entry, which keeps colors aligned with
                    // entries by index. An empty code gets the fixed fallback color. Any other
                    // code goes through Color.parseColor, which throws IllegalArgumentException if
                    // it cannot parse it.
                    if (dashboardData.pieChartMonthly?.installation?.chartList?.get(i)?.colorCode?.isEmpty()!!)
                        colors.add(-7829368)
                    else
                        colors.add(Color.parseColor(dashboardData.pieChartMonthly?.installation?.chartList?.get(i)?.colorCode))
                }
            }
        } else if (dashboardData != null && MServiceDashboardActivity.selectedCaseTypeId == 9
                && dashboardData.pieChartMonthly.deInstallation.chartList.size > 0) {
            // Same per-item rules as the first branch, applied to the deInstallation list.
            for (i in 0 until dashboardData.pieChartMonthly.deInstallation.chartList.size) {
                if (dashboardData.pieChartMonthly?.deInstallation?.chartList?.get(i)?.value != 0f && dashboardData.pieChartMonthly?.deInstallation?.chartList?.get(i)?.value != 0f) {
                    entries.add(PieEntry(dashboardData.pieChartMonthly?.deInstallation?.chartList?.get(i)?.value!!, dashboardData.pieChartMonthly?.deInstallation?.chartList?.get(i)?.name))

                    if (dashboardData.pieChartMonthly?.deInstallation?.chartList?.get(i)?.colorCode?.isEmpty()!!)
                        colors.add(-7829368)
                    else
                        colors.add(Color.parseColor(dashboardData.pieChartMonthly?.deInstallation?.chartList?.get(i)?.colorCode))
                }
            }
        } else if (dashboardData != null && MServiceDashboardActivity.selectedCaseTypeId == 61
                && dashboardData.pieChartMonthly.pmc.chartList.size > 0) {
            // Same per-item rules, applied to the pmc list.
            for (i in 0 until dashboardData.pieChartMonthly.pmc.chartList.size) {
                if (dashboardData.pieChartMonthly?.pmc?.chartList?.get(i)?.value != 0f && dashboardData.pieChartMonthly?.pmc?.chartList?.get(i)?.value != 0f) {
                    entries.add(PieEntry(dashboardData.pieChartMonthly?.pmc?.chartList?.get(i)?.value!!, dashboardData.pieChartMonthly?.pmc?.chartList?.get(i)?.name))

                    if (dashboardData.pieChartMonthly.pmc.chartList?.get(i)?.colorCode?.isEmpty()!!)
                        colors.add(-7829368)
                    else
                        colors.add(Color.parseColor(dashboardData.pieChartMonthly?.pmc?.chartList?.get(i)?.colorCode))
                }
            }
        } else if (dashboardData != null && MServiceDashboardActivity.selectedCaseTypeId == 3
                && dashboardData.pieChartMonthly.breakfix.chartList.size > 0) {
            // Same per-item rules, applied to the breakfix list.
            for (i in 0 until dashboardData.pieChartMonthly.breakfix.chartList.size) {
                if (dashboardData.pieChartMonthly?.breakfix?.chartList?.get(i)?.value != 0f && dashboardData.pieChartMonthly?.breakfix?.chartList?.get(i)?.value != 0f) {
                    entries.add(PieEntry(dashboardData.pieChartMonthly?.breakfix?.chartList?.get(i)?.value!!, dashboardData.pieChartMonthly?.breakfix?.chartList?.get(i)?.name))

                    if (dashboardData.pieChartMonthly?.breakfix?.chartList?.get(i)?.colorCode?.isEmpty()!!)
                        colors.add(-7829368)
                    else
                        colors.add(Color.parseColor(dashboardData.pieChartMonthly?.breakfix?.chartList?.get(i)?.colorCode))
                }
            }
        } else if (dashboardData != null && dashboardData.pieChartMonthly.reactivation != null && MServiceDashboardActivity.selectedCaseTypeId == 42
                && dashboardData.pieChartMonthly.reactivation.chartList.size > 0) {
            // Same per-item rules for the reactivation list; only this branch checks the group for
            // null before reading chartList.
            for (i in 0 until dashboardData.pieChartMonthly.reactivation.chartList.size) {
                if (dashboardData.pieChartMonthly?.reactivation?.chartList?.get(i)?.value != 0f && dashboardData.pieChartMonthly?.reactivation?.chartList?.get(i)?.value != 0f) {
                    entries.add(PieEntry(dashboardData.pieChartMonthly?.reactivation?.chartList?.get(i)?.value!!, dashboardData.pieChartMonthly?.reactivation?.chartList?.get(i)?.name))

                    if (dashboardData.pieChartMonthly?.reactivation?.chartList?.get(i)?.colorCode?.isEmpty()!!)
                        colors.add(-7829368)
                    else
                        colors.add(Color.parseColor(dashboardData.pieChartMonthly?.reactivation?.chartList?.get(i)?.colorCode))
                }
            }
        } else {
            // Reached when the data is null, the id is none of the five, or the chosen list is
            // empty. The single 100f slice fills the whole pie.
            entries.add(PieEntry(100f, "No Data available for MTD"))
            colors.add(-7829368)
        }

        // Covers a matched list whose items were all 0f, which would otherwise leave the data set
        // with no entries.
        if (entries.isEmpty()) {
            entries.add(PieEntry(100f, "No Data available for MTD"))
            colors.add(-7829368)
        }

        val dataSet = PieDataSet(entries, "")
        dataSet.setSliceSpace(0f)
        dataSet.setIconsOffset(MPPointF(40f, 40f))
        dataSet.setSelectionShift(20f)
        pieChart?.description!!.setEnabled(false)

        val pieData = PieData()
        pieData.addDataSet(dataSet)

        pieData.setValueFormatter(PercentFormatter())
        // Relies on colors having one item per entry, in the same order, as built by the branches
        // above.
        dataSet.setColors(colors)
        pieData.setValueTextSize(15f)
        pieData.setValueTextColor(-1)

        pieChart?.setData(pieData)
        // Requests a redraw after the new data is set.
        pieChart?.invalidate()
        pieChart?.setDrawSliceText(false)

        // Every outcome of this chain, including the else, turns value text on. Only the
        // placeholder check below turns it off.
        if (dashboardData != null && MServiceDashboardActivity.selectedCaseTypeId == 1
                && dashboardData.pieChartMonthly.installation.chartList.size > 1) {
            pieChart?.data!!.setDrawValues(true)
        } else if (dashboardData != null && MServiceDashboardActivity.selectedCaseTypeId == 9
                && dashboardData.pieChartMonthly.deInstallation.chartList.size > 1) {
            pieChart?.data!!.setDrawValues(true)
        } else if (dashboardData != null && MServiceDashboardActivity.selectedCaseTypeId == 61
                && dashboardData.pieChartMonthly.pmc.chartList.size > 1) {
            pieChart?.data!!.setDrawValues(true)
        } else if (dashboardData != null && MServiceDashboardActivity.selectedCaseTypeId == 3
                && dashboardData.pieChartMonthly.breakfix.chartList.size > 1) {
            pieChart?.data!!.setDrawValues(true)
        } else {
            pieChart?.data!!.setDrawValues(true)
        }

        // If every chart value was zero, the placeholder was added above, so entries[0] is that
        // placeholder here.
        try {
            // The text compared here is the placeholder label added above.
            if ((entries[0] as PieEntry).getLabel().equals("No Data available for MTD")) {
                // Hides the number on the placeholder slice, so a 100f no-data slice shows no
                // value text.
                pieChart?.data!!.setDrawValues(false)
            }
        } catch (e: Exception) {
            // Entries always holds at least one item here, so indexing cannot fail. Any other
            // exception is ignored, and value text stays on.
            val error = e.message
        }

        pieChart?.setDrawMarkers(false)
        // With setDrawSliceText(false) above, slice names are not drawn on the slices themselves.
        pieChart?.setDrawEntryLabels(false)
        pieChart?.description!!.setEnabled(false)
    }

    /**
     * May be called before onCreateView has bound the chart. In that case the ?. call skips the
     * 1000 ms vertical animation.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser)
            pieChart?.animateY(1000)
    }
}
