package mivaren.com.hdfc.activities

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import core.BaseActivity
import mivaren.com.hdfc.uat.R

/** Shown after the inactivity logout: tells the user the session ended and leads to the login screen. */
class SessionTimeOutActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_session_time_out)
        findViewById<Button>(R.id.btn_login_again).setOnClickListener {
            val intent = Intent(this, LoginActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
        }
    }
}
