/*
 * Shows a swipeable preview of images passed in as a JSON list of FileSavedModel under the
 * "ImagesList" intent extra. showUI parses the list into an ImagePagerAdapter. It links the tab
 * strip to the pager only when there is more than one image, and hides it otherwise. The page
 * listener records the selected index. Both back paths close the screen with a slide-out
 * animation.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import mivaren.com.hdfc.components.AutoScrollViewPager
import mivaren.com.hdfc.uat.R

import app.core.AppUtils
import core.BaseActivity
import app.core.FileSavedModel
import app.core.ImagePagerAdapter

class VisibilityPreviewActivity : BaseActivity(), View.OnClickListener {
    private var tlImage: TabLayout? = null
    private var tvHeader: TextView? = null
    private var imgBack: ImageView? = null
    private var imageViewPager: AutoScrollViewPager? = null

    /**
     * The index of the last page selected, starting at 0 and updated by onPageSelected.
     */
    private var currentPosition: Int? = 0

    private fun initViews() {
        imageViewPager = findViewById(R.id.view_pager)
        tlImage = findViewById(R.id.tl_image)
        tvHeader = findViewById(R.id.tv_header)
        imgBack = findViewById(R.id.img_back)
    }

    private fun setListeners() {
        imgBack?.setOnClickListener(this)
        imageViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                currentPosition = position
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

    }

    private fun showUI() {
        tvHeader?.text = resources.getString(R.string.images_preview)

        // A TypeToken keeps the List<FileSavedModel> element type at runtime, so Gson builds
        // FileSavedModel objects instead of generic maps.
        val listType = object : TypeToken<List<FileSavedModel>>() {}.type
        val tempFileList = Gson().fromJson<List<FileSavedModel>>(intent.getStringExtra("ImagesList"), listType)
        val adapter = ImagePagerAdapter(this, tempFileList)
        imageViewPager!!.adapter = adapter
        // A single image needs no page indicator, so the tabs are only wired to the pager when
        // there are two or more images.
        if (tempFileList.size > 1) {
            tlImage?.visibility = View.VISIBLE
            tlImage!!.setupWithViewPager(imageViewPager)
        } else
            tlImage?.visibility = View.GONE

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_visibility_preview)
        initViews()
        showUI()
        setListeners()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Called after super so the closing transition uses the slide-in-left/slide-out-right
        // pair.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    override fun onClick(v: View?) {
        AppUtils.disableClickTemporarily(v)
        when (v?.id) {
            R.id.img_back -> onBackPressed()
        }
    }
}
