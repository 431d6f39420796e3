/*
 * Login screen. The button checks the fields and posts them to the login endpoint behind a
 * blocking progress dialog. On status_code 200 it stores the token in preferences and the user in
 * SingletonUserInfo, then opens HomeScreen. A rejected reply shows the server's message, and a
 * failed call shows a fixed toast.
 */
package com.jaltanex.harsimrankaur.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import com.jaltanex.harsimrankaur.R
import com.jaltanex.harsimrankaur.commonclasses.PPSharedPreference
import com.jaltanex.harsimrankaur.commonclasses.SingletonUserInfo
import com.jaltanex.harsimrankaur.models.Login
import com.jaltanex.harsimrankaur.retrofit.PostApiClient
import com.jaltanex.harsimrankaur.retrofit.RestCallBack
import com.jaltanex.harsimrankaur.utils.Utils
import com.jaltanex.harsimrankaur.utils.showError
import com.jaltanex.harsimrankaur.widget.progressbar.CustomProgressBar
import kotlinx.android.synthetic.main.activity_login.*
import retrofit2.Response

class LoginActivity : RazrActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        bt_login.setOnClickListener {
            attemptLogin()
        }
    }

    private fun attemptLogin() {
        // Trims characters at or below space from both ends, so an email of only spaces counts as
        // empty; the password below is sent untrimmed.
        val email = et_email.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(email)) {
            et_email.showError("Email cannot be empty", true)
            return
        }
        val pass = et_password.text.toString()
        if (TextUtils.isEmpty(pass)) {
            et_password.showError("Password cannot be empty", true)
            return
        }
        // These three keys become the form fields of the POST, through ApiService's FieldMap
        // parameter.
        val loginHash = HashMap<String, String>()
        loginHash.put("email", email)
        loginHash.put("password", pass)
        loginHash.put("identity", "email")
        callLoginApi(loginHash)
    }

    /**
     * Created on first use and then reused, so repeated login attempts show and dismiss the same
     * dialog.
     */
    val progressBar: CustomProgressBar by lazy {
        CustomProgressBar(this, "")
    }

    fun callLoginApi(loginHash: HashMap<String, String>) {
        progressBar.show()
        PostApiClient.getService().loginUser(loginHash, "1.0.1").enqueue(object : RestCallBack<Login>() {
            override fun onSuccess(response: Response<Login>) {
                progressBar.dismiss()
                // A 2xx reply with no body ends here, with the dialog already dismissed and
                // nothing shown.
                val login = response.body() ?: return
                if (login.status_code == 200) {
                    // apply writes the token asynchronously; the user id and coins are kept only
                    // in the in-memory singleton.
                    PPSharedPreference.getInstance().preferences.edit().putString("auth_token", login.data.token).apply()
                    SingletonUserInfo.getInstance().userId = login.data._id
                    SingletonUserInfo.getInstance().coins = login.data.coins
                    startActivity(Intent(this@LoginActivity, HomeScreen::class.java))
                    finish()
                } else {
                    Utils.showMessage(this@LoginActivity, login.message)
                }
            }

            override fun onFailure(errorCode: Int, errorMessage: String) {
                progressBar.dismiss()
                Toast.makeText(this@LoginActivity, "Log in failed", Toast.LENGTH_SHORT).show()
            }
        })
    }
}
