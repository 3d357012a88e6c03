/*
 * Shows the signed-in user's profile from the stored login record, lets the user replace the
 * profile photo, and offers a floating menu leading to the travel, attendance and leave screens.
 * Tapping the round photo checks camera permission, launches the camera into a Uri from
 * CameraFileHelper, then passes the capture to the cropper. The cropped file's path is kept in
 * filePath, and a confirmation dialog starts uploadImage on a background coroutine. uploadImage
 * shrinks files over 2048 KB and posts them as multipart; UploadCallback then saves the returned
 * picture name into the stored login record and reruns setupNavigation to refresh the screen.
 * fileUri, filePath and loginInformation carry state between these steps, so each must be set by
 * the earlier step before the later one reads it.
 */
package mivaren.com.hdfc.activities

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import app.core.AlertDialogs
import retrofit2.Call
import retrofit2.Response
import app.core.AppUtils
import app.core.BitmapCompressor
import app.core.CameraFileHelper
import app.core.ColorUtils
import app.core.DensityUtils
import app.core.ImageCompressor
import app.core.ImageCacheWriter
import app.core.ImagePathResolver
import app.core.LoginDatabase
import androidx.core.content.ContextCompat
import app.core.RapidFloatingHelper
import app.core.RapidFloatingItemBuilder
import retrofit2.Callback
import app.core.RestClient
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import com.vdoers.cropper.CropImageView
import mivaren.com.hdfc.RapidFloatingButton.RapidFloatingActionButton
import mivaren.com.hdfc.RapidFloatingButton.RapidFloatingActionLayout
import mivaren.com.hdfc.RapidFloatingButton.contentimpl.labellist.RapidFloatingActionContentLabelList
import mivaren.com.hdfc.models.server_responses.LoginResponse
import mivaren.com.hdfc.models.server_responses.ProfileImageUploadResponse
import mivaren.com.hdfc.uat.R
import de.hdodenhof.circleimageview.CircleImageView
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Serves as the click listener for the back and photo views and as the listener for the floating
 * menu's label and icon taps; its layout is inflated into frameContainer rather than set as the
 * content view.
 */
class ProfileActivity : NavigationDrawerActivity(), RapidFloatingActionContentLabelList.OnRapidFloatingActionContentLabelListListener,
    View.OnClickListener  {
    private var tvHeader: TextView? = null
    private var tvName: TextView? = null
    private var tvEmail: TextView? = null
    private var tvMobileNo: TextView? = null
    private var tvCode: TextView? = null
    private var tvStateOffice: TextView? = null
    private var tvAddress: TextView? = null
    private var imgBack: ImageView? = null
    private var imgBackground: ImageView? = null
    private var rfaLayout: RapidFloatingActionLayout? = null
    private var rfaBtn: RapidFloatingActionButton? = null
    private var rfabHelper: RapidFloatingHelper? = null
    private var imgCirularProfile: CircleImageView? = null

    /**
     * Set in onClick just before the camera starts and read in onActivityResult as the cropper's
     * source image.
     */
    private var fileUri: Uri? = null

    /**
     * Filled by setupNavigation; UploadCallback writes the new picture name into it and saves it
     * back, and the dialog's Cancel button reloads its picture.
     */
    private var loginInformation: LoginResponse? = null

    /**
     * Local path of the cropped image, set from the crop result; uploadImage reads it with !! and
     * so needs it set first.
     */
    private var filePath: String? = null

    private val TAG: String = "ProfileActivity"
    /**
     * Must run after the layout is inflated, because a missing view makes findViewById return null
     * and the cast then throws.
     */
    private fun initViews() {
        tvHeader = findViewById<View>(R.id.tv_header) as TextView
        imgBack = findViewById<View>(R.id.img_back) as ImageView
        rfaLayout = findViewById<View>(R.id.rfl_layout) as RapidFloatingActionLayout
        rfaBtn = findViewById<View>(R.id.rfab_button) as RapidFloatingActionButton
        tvName = findViewById<View>(R.id.tv_name) as TextView
        tvEmail = findViewById<View>(R.id.tv_email) as TextView
        tvMobileNo = findViewById<View>(R.id.tv_mobile_no) as TextView
        tvCode = findViewById<View>(R.id.tv_code) as TextView
        tvStateOffice = findViewById<View>(R.id.tv_state_office) as TextView
        tvAddress = findViewById<View>(R.id.tv_address) as TextView
        imgCirularProfile = findViewById<View>(R.id.img_profile) as CircleImageView
        imgBackground = findViewById<View>(R.id.img_bacground) as ImageView

    }

    /**
     * The order matters: the layout is inflated before initViews, and initViews fills the fields
     * that bindClickListeners and setupNavigation use.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layoutInflater.inflate(R.layout.activity_profile, frameContainer)
        MyApplication.setContextReference(this)
        initViews()
        bindClickListeners()
        setupNavigation()

    }

    /**
     * Also called again after each successful upload, which rebuilds the floating menu and
     * replaces rfabHelper as well as refreshing the text and images.
     */
    private fun setupNavigation() {
        try{
            tvHeader?.setText(R.string.profile_header_text)
            loginInformation = LoginDatabase.getLoginResponse(this, MyApplication.sharedPreference?.getUserId("user_id"))
            // Throws if no login record is stored for the user id; the catch below swallows it, so
            // the fields stay blank and the menu is still built.
            tvName?.setText(loginInformation!!.getFirstName() + " " + loginInformation!!.getLastName())
            tvEmail?.setText(loginInformation?.getEmail())
            tvMobileNo?.setText(loginInformation?.getMobileNumber())
            tvCode?.setText(loginInformation?.getEmployeeCode())
            tvStateOffice?.setText(loginInformation?.getLocation())
            tvAddress?.setText(loginInformation?.getAddress())
            // A null picture name throws inside loadProfileImages and is caught here like any
            // other failure in this block.
            loadProfileImages(loginInformation?.getProfilePicName())
        }catch (ex:Exception){
            var err = ex.message
        }
        // Built outside the try so the floating menu works even when the profile fields could not
        // be filled.
        val rfaContent = RapidFloatingActionContentLabelList(this)
        rfaContent.setOnRapidFloatingActionContentLabelListListener(this)
        val items: MutableList<RapidFloatingItemBuilder> = ArrayList()
        // The label text matters beyond display: onMenuItemSelected picks the destination by
        // matching this label, not by the action id.
        items.add(RapidFloatingItemBuilder()
            .setLabel(resources.getString(R.string.travel))
            .setIconRes(R.drawable.travelicon)
            .setIconNormalColor(resources.getColor(R.color.dark_blue))
            .setIconPressedColor(resources.getColor(R.color.dark_blue))
            .setLabelColor(resources.getColor(R.color.White))
            .setLabelBackground(ColorUtils.labelBackground(resources.getColor(R.color.dark_blue), DensityUtils.dpToPx(this, 20f)))
            .setActionId(0)

        )
        // Only this item sets a label size, 14 sp; the other two keep the builder's default.
        items.add(RapidFloatingItemBuilder()
            .setLabel(resources.getString(R.string.attendance))
            .setIconRes(R.drawable.attendanceicon)
            .setIconNormalColor(resources.getColor(R.color.dark_blue))
            .setIconPressedColor(resources.getColor(R.color.dark_blue))
            .setLabelColor(resources.getColor(R.color.White))
            .setLabelBackground(ColorUtils.labelBackground(resources.getColor(R.color.dark_blue), DensityUtils.dpToPx(this, 20f)))
            .setLabelSizeSp(14)
            .setActionId(1)

        )
        items.add(RapidFloatingItemBuilder()
            .setLabel(resources.getString(R.string.leave))
            .setIconRes(R.drawable.leave_icon)
            .setIconNormalColor(resources.getColor(R.color.dark_blue))
            .setIconPressedColor(resources.getColor(R.color.dark_blue))
            .setLabelColor(resources.getColor(R.color.White))
            .setLabelBackground(ColorUtils.labelBackground(resources.getColor(R.color.dark_blue), DensityUtils.dpToPx(this, 20f)))
            .setActionId(2)

        )
        rfaContent.setItems(items) .setIconShadowColor(Color.GRAY)
        // Links the layout, button and content; rfaLayout and rfaBtn come from initViews, and the
        // stored helper is what onMenuItemSelected uses to close the menu.
        rfabHelper= RapidFloatingHelper(this, rfaLayout!!, rfaBtn!!, rfaContent).build()

    }

    fun bindClickListeners() {
        imgBack?.setOnClickListener(this)
        imgCirularProfile?.setOnClickListener(this)
    }
    /**
     * Removes every occurrence of the literal Profile\ prefix, so "Profile\abc.jpg" loads as
     * "abc.jpg", and shows the same source in both the round and background views. Memory and
     * network caching are disabled so a new picture is fetched again after an upload. A null name
     * throws at the !!.
     */
    fun loadProfileImages(image:String?)
    {
        val image_path=image!!.replace("Profile\\","",false)
        Picasso.get()
            .load(image_path)
            .placeholder(R.drawable.profile_pic)
            .error(R.drawable.profile_pic)
            .memoryPolicy(MemoryPolicy.NO_CACHE)
            .networkPolicy(NetworkPolicy.NO_CACHE)
            .into(imgCirularProfile)
        Picasso.get().load(image_path)
            .placeholder(R.drawable.profile_pic)
            .error(R.drawable.profile_pic)
            .memoryPolicy(MemoryPolicy.NO_CACHE)
            .networkPolicy(NetworkPolicy.NO_CACHE)
            .into(imgBackground)

    }
    /**
     * Counts a reply as success only when the HTTP call succeeded, a body is present and that
     * body's response code is 200. On success the returned URL becomes the stored picture name,
     * the login record is cleared and saved again, and the screen is refreshed. A 401 shows the
     * session-expired dialog with the error body text; anything else shows an alert chosen from
     * the body or the HTTP message.
     */
    private inner class UploadCallback(private val activity: Activity) :
        Callback<ProfileImageUploadResponse> {

        override fun onResponse(call: Call<ProfileImageUploadResponse>, response: Response<ProfileImageUploadResponse>) {
            try {
                if (response.isSuccessful && response.body() != null && response.body()!!.getResponseCode()===200) {
                    AppUtils.dismissProgressDialog()
                    loginInformation!!.setProfilePicName(response.body()!!.getURL())
                    LoginDatabase.clearLoginInfo(activity)
                    LoginDatabase.saveLoginInfo(activity, loginInformation, 0)
                    setupNavigation()
                } else {
                    if (response.code() === 401) {
                        var errorMessage: String?
                        try {
                            errorMessage = response.errorBody()?.string()
                            AlertDialogs.showSessionExpired(activity, errorMessage)
                        } catch (e: Exception) {
                            val error = e.message

                        }

                    } else {
                        try {
                            if (response.body() != null)
                                // A body that is present but not code 200 supplies its own
                                // message; only when there is no body does the HTTP status text
                                // decide the alert.
                                AlertDialogs.showOkAlert(activity, response.body()!!.getResponseMessage(), getString(R.string.server_issue))
                            else if (response.message().equals("Internal Server Error", true))
                                // The status text is compared case-insensitively, so "internal
                                // server error" also shows the weak-network message.
                                AlertDialogs.showOkAlert(activity, "Weak Network Connection", getString(R.string.server_issue))
                            else if (response.message().contains("java.lang"))
                                AlertDialogs.showOkAlert(activity, "Weak Network Connection", getString(R.string.server_issue))
                            else
                                AlertDialogs.showOkAlert(activity, response.message(), getString(R.string.server_issue))
                        } catch (e: Exception) {
                            AlertDialogs.showOkAlert(activity, activity.resources.getString(R.string.something_went_wrong), getString(R.string.server_issue))
                        }

                    }
                }
                // Runs for successful and failed replies alike whenever a body exists, so server
                // actions are handled in both cases.
                if (response.body() != null)
                    AppUtils.handleActions(activity, response.body()!!.getActionList(), "")
            } catch (e: Exception) {
                val error = e.message
            }

            // Runs even when handling above threw, so the progress dialog shown by uploadImage is
            // closed; on success it is dismissed a second time here.
            AppUtils.dismissProgressDialog()
        }

        /**
         * The throwable's message is lowercased with the default locale before matching, so the
         * two resource strings match only when they are themselves lowercase. A null message
         * matches neither case and the alert shows null.
         */
        override fun onFailure(call: Call<ProfileImageUploadResponse>, t: Throwable) {
            when {
                t.message?.lowercase(Locale.getDefault())?.contains(resources.getString(R.string.failed_to_connect_message)) == true ->{
                    AlertDialogs.showOkAlert(activity, getString(R.string.failure_error_message), getString(R.string.server_issue))
                }

                t.message?.lowercase(Locale.getDefault())?.contains(activity.resources.getString(R.string.certificate_pinning_failure)) == true ->
                    AlertDialogs.showOkAlert(activity, activity.resources.getString(R.string.something_went_wrong), getString(R.string.server_issue))

                else -> AlertDialogs.showOkAlert(activity, t.message, getString(R.string.server_issue))
            }
            AppUtils.dismissProgressDialog()
        }
    }
    /**
     * Yes starts the upload only when the network is connected; without a connection the dialog
     * just closes and nothing is uploaded or shown.
     */
    fun showConfirmSaveImageDialog(activity: Activity) {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("")
        builder.setMessage(resources.getString(R.string.picture_saving_msg))

        builder.setPositiveButton(resources.getString(R.string.yes)) { di, i ->
            if (AppUtils.isNetworkConnected(activity)) {
                // Started on Default; uploadImage switches to Main itself for the progress dialog,
                // and the Retrofit callback handles the result.
                GlobalScope.launch(Dispatchers.Default) { uploadImage() }
            }
        }

        builder.setNegativeButton(resources.getString(R.string.cancel)) { di, i ->
            loginInformation?.getProfilePicName()?.let { loadProfileImages(it) }
            di.dismiss()
        }
        val dialog = builder.create()
        dialog.show()
    }
    /**
     * Label and icon taps on the floating menu are handled identically.
     */
    override fun onRFACItemLabelClick(position: Int, item: RapidFloatingItemBuilder) {
        onMenuItemSelected(position, item)
    }
    override fun onRFACItemIconClick(position: Int, item: RapidFloatingItemBuilder) {
        onMenuItemSelected(position, item)
    }
    /**
     * Matches the trimmed label case-insensitively against the same strings used to build the
     * items; position is not used. Only the travel screen requires a network connection, and the
     * menu is closed after every tap, even one that matches no item.
     */
    fun onMenuItemSelected(position: Int, item: RapidFloatingItemBuilder) {
        if (item.label.trim().equals(resources.getString(R.string.travel), ignoreCase = true)) {
            if (AppUtils.isNetworkConnected(this)) {
                val intent = Intent(this, JourneyListActivity::class.java)
                startActivity(intent)
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            } else {
                Toast.makeText(this,resources.getString(R.string.internet_not_available_message),Toast.LENGTH_SHORT).show()
            }
        } else if (item.label.trim().equals(resources.getString(R.string.attendance), ignoreCase = true)) {
            val intent = Intent(this, AttendanceActivity::class.java)
            startActivity(intent)
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        } else if (item.label.trim().equals(resources.getString(R.string.leave), ignoreCase = true)) {
            val intent = Intent(this, LeaveReportActivity::class.java)
            startActivity(intent)
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
        rfabHelper!!.closeMenu()
    }
    /**
     * Uploads the cropped profile picture, shrinking it first while it is larger than 2048 KB.
     */
    suspend fun uploadImage() {
        // Checked again because the connection can change between the dialog tap and this
        // coroutine running.
        if (!AppUtils.isNetworkConnected(this)) {
            AlertDialogs.showOkAlert(this, resources.getString(R.string.internet_issue), resources.getString(R.string.connection_issue))
            return
        }

        // The dialog must be shown on the main thread; UploadCallback dismisses it once the
        // request finishes.
        withContext(Dispatchers.Main) { AppUtils.showProgressDialog(this@ProfileActivity, true) }

        // Outside the try, so an unset filePath throws here instead of being swallowed by the
        // catch below.
        var file = File(filePath!!)

        try {
            // Size in whole KB from integer division; for example 3,000,000 bytes gives 2929 KB,
            // which is over 2048 and triggers shrinking.
            val file_size = (file.length() / 1024).toDouble()
            if (file_size > 2048) {
                // The first pass targets a 200 by 200 JPEG at quality 100 and writes it under
                // cacheDir/HDFC_IMAGES.
                var reducedImageHeightAndWidth = 200.0
                file = ImageCompressor.compressImage(applicationContext,file)
                    { io ->
                        BitmapCompressor
                            .compressBitmap(
                                io,
                                reducedImageHeightAndWidth.toInt(),
                                reducedImageHeightAndWidth.toInt(),
                                Bitmap.CompressFormat.JPEG,
                                100
                            )
                        ImageCacheWriter.write(io, File(cacheDir, "HDFC_IMAGES"))
                    }
                // Repeats until the file is at most 2048 KB or reading its length throws; an
                // exception from a compression pass leaves through the outer empty catch, and
                // whatever file holds at that point is uploaded.
                while (true) {
                    try {
                        if (!((file.length() / 1024).toDouble() > 2048))
                            break
                    }
                    catch (e:Exception){
                        break
                    }
                    // Integer halving of the target side: 200, 100, 50, 25, 12, 6, 3, 1, then 0.
                    reducedImageHeightAndWidth = (reducedImageHeightAndWidth.toInt() / 2).toDouble()
                    file=ImageCompressor.compressImage(applicationContext,file)
                        { io ->
                            BitmapCompressor
                                .compressBitmap(
                                    io,
                                    reducedImageHeightAndWidth.toInt(),
                                    reducedImageHeightAndWidth.toInt(),
                                    Bitmap.CompressFormat.JPEG,
                                    100
                                )
                            ImageCacheWriter.write(io, File(cacheDir, "HDFC_IMAGES"))
                        }
                }

            }
        }
        catch (e:Exception){}

        // Always sent with the image/jpeg type, whether or not the file went through the JPEG
        // compression above.
        val reqFile2 = file.asRequestBody("image/jpeg".toMediaTypeOrNull())
        // Built from the stored user id, e.g. profile_42.jpg; if sharedPreference is null the id
        // part becomes the text "null".
        val fileName ="profile_"+ MyApplication.sharedPreference?.getUserId("user_id").toString() + ".jpg"
        val imgParams2 = MultipartBody.Part.createFormData("image", fileName, reqFile2)

        val api = RestClient(this).api
        // The header token, user id as text, file name and multipart image go in one call, and the
        // result is delivered to UploadCallback with this activity.
        api.uploadProfileImage(AppUtils.getHeaderToken(), "" + MyApplication.sharedPreference?.getUserId("user_id"), fileName, imgParams2)
            .enqueue(UploadCallback(this))

    }
    override fun onClick(view: View) {
        AppUtils.disableClickTemporarily(view)
        when (view.id) {
            R.id.img_back -> onBackPressed()
            R.id.img_profile -> {
                // Only the CAMERA permission is checked, and only on Android 6.0 and later;
                // earlier versions go straight to the camera.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) !== PackageManager.PERMISSION_GRANTED)
                    requestCameraStoragePermissions()
                else {
                    // The camera writes the full photo to this Uri because of EXTRA_OUTPUT, and
                    // the grant flags give the camera app read and write access to it.
                    fileUri = CameraFileHelper.createImageUri(this)
                    intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri)
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    // 1500: camera capture request
                    startActivityForResult(intent, 1500)
                }
            }

        }
    }
    /**
     * Plays the slide in the reverse direction of the one used when the menu opens another screen.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    /**
     * Handles two stages in turn: the camera result (1500) launches the cropper on fileUri, and
     * the cropper's result leads to the save confirmation.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == 1500 && resultCode === RESULT_OK) {
            // Starts the cropper with guidelines on and a requested output size of 2560 by 1440.
            com.vdoers.cropper.CropImage.activity(fileUri).setGuidelines(CropImageView.Guidelines.ON).setRequestedSize(2560, 1440).start(this@ProfileActivity)
        }
        // 203: crop request, 204: crop error result
        if (requestCode == 203 && resultCode === RESULT_OK) {
            val result = com.vdoers.cropper.CropImage.getActivityResult(intent)
            when (resultCode) {
                RESULT_OK -> {
                    val imageUri = result.getUri()
                    // The resolved path is what uploadImage later reads from filePath.
                    filePath = ImagePathResolver.resolvePath(this, intent, "cropcamera", imageUri)
                    showConfirmSaveImageDialog(this@ProfileActivity)
                }
                204 -> {
                    result.getError()
                }
            }
        }
    }

    companion object
}
