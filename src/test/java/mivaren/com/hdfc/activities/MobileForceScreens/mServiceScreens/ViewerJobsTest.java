/*
 * Starts each viewer activity with the extras it reads, then checks either the URL its WebView
 * last loaded (read through Robolectric's shadow) or the message shown instead. The single test
 * signs in as the engineer seed user first. It covers both comingFrom branches of WebViewActivity,
 * the mobile report viewer's title, and the PDF viewer with and without a URL. It ends with three
 * screens that only have to stay open.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mivaren.com.hdfc.AppDriver;
import mivaren.com.hdfc.activities.CameraTestActivity;
import mivaren.com.hdfc.activities.PDFViewerWebViewActivity;
import mivaren.com.hdfc.activities.ReportsActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CaseReportScreens.CaseReportActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.MoverOrdersScreens.WebViewActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.ReportsScreens.MobileReportWebViewActivity;
import mivaren.com.hdfc.uat.R;

/** The report and document viewers, each started with its extras. */
@RunWith(RobolectricTestRunner.class)
public class ViewerJobsTest {

    /**
     * Returns null when the WebView has loaded nothing, which the blank PDF viewer case relies on.
     * The screen's layout must hold R.id.webView as a WebView, or the cast fails.
     */
    private static String loaded(android.app.Activity screen) {
        return shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void viewersLoadTheirUrlsOrShowTheirMessage() {
        SignedIn.as("engineer");
        String pdf = "http://127.0.0.1:18080/Data/MoveOrders/7001.pdf";
        // With comingFrom "CaseHistory" the PDF address is loaded unchanged. Any other value, here
        // "Other", wraps it in an embedded document viewer address, which the next check tests by
        // prefix only.
        Intent history = new Intent(AppDriver.app(), WebViewActivity.class).putExtra("Pdf_Url", pdf).putExtra("comingFrom", "CaseHistory");
        assertEquals(pdf, loaded(AppDriver.start(WebViewActivity.class, history)));
        Intent other = new Intent(AppDriver.app(), WebViewActivity.class).putExtra("Pdf_Url", pdf).putExtra("comingFrom", "Other");
        assertTrue(loaded(AppDriver.start(WebViewActivity.class, other)).startsWith("https://docs.google.com/gview?embedded=true&url="));

        Intent report = new Intent(AppDriver.app(), MobileReportWebViewActivity.class)
                .putExtra(MobileReportWebViewActivity.REPORT_URL, pdf).putExtra(MobileReportWebViewActivity.TITLE, "Monthly report");
        MobileReportWebViewActivity reportScreen = AppDriver.start(MobileReportWebViewActivity.class, report);
        assertEquals(pdf, loaded(reportScreen));
        assertEquals("Monthly report", ((TextView) reportScreen.findViewById(R.id.tv_header)).getText().toString());

        // Started with no REPORT_URL extra: tv_message is made visible with no_report_to_show, and
        // nothing is loaded, so loaded() gives null.
        PDFViewerWebViewActivity blank = AppDriver.start(PDFViewerWebViewActivity.class);
        assertEquals(View.VISIBLE, blank.findViewById(R.id.tv_message).getVisibility());
        assertEquals(blank.getString(R.string.no_report_to_show), ((TextView) blank.findViewById(R.id.tv_message)).getText().toString());
        assertNull(loaded(blank));
        Intent withUrl = new Intent(AppDriver.app(), PDFViewerWebViewActivity.class).putExtra(PDFViewerWebViewActivity.REPORT_URL, pdf);
        assertEquals(pdf, loaded(AppDriver.start(PDFViewerWebViewActivity.class, withUrl)));

        // These three screens are checked only for not finishing straight after they start.
        assertTrue(!AppDriver.start(CaseReportActivity.class).isFinishing());
        assertTrue(!AppDriver.start(ReportsActivity.class).isFinishing());
        assertTrue(!AppDriver.start(CameraTestActivity.class).isFinishing());
    }
}
