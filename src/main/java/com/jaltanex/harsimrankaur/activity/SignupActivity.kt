/*
 * Provides an email sign-up screen that checks the form fields in a fixed order and sends them to
 * a registration service. onCreate wires the navigation controls and turns two phrases of the
 * terms text into links. The sign-up button runs attemptSignup, which stops at the first failed
 * check and otherwise builds the field map passed to callSignupApi. That request runs
 * asynchronously behind a progress bar. A 201 status opens a dialog leading to the login screen,
 * other outcomes show a message, and each outcome is reported to the analytics helpers.
 */
package com.jaltanex.harsimrankaur.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import com.jaltanex.harsimrankaur.R
import com.jaltanex.harsimrankaur.models.Login
import com.jaltanex.harsimrankaur.retrofit.PostApiClient
import com.jaltanex.harsimrankaur.retrofit.RestCallBack
import com.jaltanex.harsimrankaur.utils.FirebaseAnalyticsUtil
import com.jaltanex.harsimrankaur.utils.MoEngageUtil
import com.jaltanex.harsimrankaur.utils.Utils
import com.jaltanex.harsimrankaur.utils.showError
import com.jaltanex.harsimrankaur.widget.progressbar.CustomProgressBar
import kotlinx.android.synthetic.main.test_activity_signup.*
import retrofit2.Response

class SignupActivity : RazrActivity() {
    /**
     * Used as the category argument of every Utils.trackEvent call on this screen.
     */
    val screenName = "Sign up screen"
    /**
     * Passed to FirebaseAnalyticsUtil.logSignUp only after a 201 response.
     */
    val signupMethod="email"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.test_activity_signup)
        iv_back.visibility = View.VISIBLE
        iv_back.setOnClickListener {
            onBackPressed()
        }
        // Opens HomeScreen without finishing this activity, so back returns here.
        tv_skip.setOnClickListener {
            startActivity(Intent(this, HomeScreen::class.java))
        }
        tv_switch.setOnClickListener {
            startActivity(Intent(this, LoginActivity::class.java))
        }
        bt_signup.setOnClickListener {
            attemptSignup()
        }
        setupTermsAndPrivacyPolicy()
    }

    /**
     * The network check runs before any field check, and each failed check shows its own error and
     * returns, so only the first problem is reported per tap.
     */
    private fun attemptSignup() {
        if (!Utils.isNetworkAvailable(application)) {
            Utils.trackEvent(screenName, "Register via Email", "No Internet")
            Utils.showAlertDialog(this@SignupActivity, getString(R.string.str_info), getString(R.string.str_network_not_available), true)
            return
        }
        val name = et_name.text.toString()
        if (TextUtils.isEmpty(name)) {
            et_name.showError("Full Name cannot be empty", true)
            return
        }

        // Counts raw characters without trimming, so "Ana" (3) is rejected and "Anna" (4) passes.
        if (name.length <= 3) {
            et_name.showError("Full Name is too short.", true)
            return
        }

        // matches() needs the whole string to fit, so "Anna Lee" passes and "Anna-Lee" fails on
        // the hyphen.
        val nameRegex = "^[a-zA-Z0-9.? ]*"
        if (!name.matches(nameRegex.toRegex())) {
            et_name.showError("Invalid Full Name", true)
            return
        }

        // Strips leading and trailing characters at or below the space character, which covers
        // spaces and control characters. The name is not trimmed this way.
        val email = et_email.text.toString().trim { it <= ' ' }
        if (!Utils.isValidEmail(email)) {
            et_email.showError("Please enter a valid email address", true)
            return
        }
        val pass = et_password.text.toString()
        // Requires 6 to 20 characters with at least one digit, at least one letter and no
        // whitespace. For example, "abc123" passes, while "abcdef" (no digit) and "ab 123" (space)
        // fail.
        if (!pass.matches("((?=.*\\d)(?=.*[A-Za-z])(?=\\S+$).{6,20})".toRegex())) {
            et_password.showError(getString(R.string.str_demo_password), true)
            return
        }
        if (!cb_terms.isChecked) {
            Toast.makeText(applicationContext, "Please agree to the terms and conditions in order to continue", Toast.LENGTH_LONG).show()
            return
        }

        if (!cb_18yrs.isChecked) {
            Toast.makeText(applicationContext, "You must be at least 18 years old in order to use this app", Toast.LENGTH_LONG).show()
            return
        }
        // Sends last_name as empty and the password twice as its own confirmation. The identity
        // value matches signupMethod.
        val loginHash = HashMap<String, String>()
        loginHash.put("first_name", name)
        loginHash.put("last_name", "")
        loginHash.put("email", email)
        loginHash.put("password", pass)
        loginHash.put("password_confirmation", pass)
        val deviceId = Utils.getDeviceId()
        loginHash.put("device_id", deviceId)
        loginHash.put("identity","email")

        callSignupApi(loginHash)
    }

    private fun setupTermsAndPrivacyPolicy() {
        val termsAndPrivacyPolicy = tv_terms.text.toString()

        var spannableString = SpannableString(termsAndPrivacyPolicy)
        spannableString = spannableString.makeClickableSpan("terms of use") {
            Utils.openWebView(this, "https://www.studio.example/terms-conditions.html", "Terms & conditions")
        }
        spannableString = spannableString.makeClickableSpan("privacy policy") {
            Utils.openWebView(this, "https://www.studio.example/privacy-policy.html", "Privacy Policy")
        }
        tv_terms.text = spannableString
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, so the
        // links would not respond.
        tv_terms.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Links only the first case-sensitive occurrence of clickablePart. The phrase must occur in
     * the text for the span indices to be valid. It returns the same instance, so calls can be
     * chained.
     */
    private fun SpannableString.makeClickableSpan(clickablePart: String, onClickListener: () -> Unit): SpannableString {

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View?) {
                // Only on API 19 and above, this cancels deferred input events on the tapped view
                // before the link action runs.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    widget?.cancelPendingInputEvents()
                onClickListener()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
                ds.color = ContextCompat.getColor(applicationContext, R.color.colorPrimary)
            }
        }
        val clickablePartIndex = this.indexOf(clickablePart)
        setSpan(clickableSpan, clickablePartIndex, (clickablePartIndex + clickablePart.length), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        return this
    }


    /**
     * The progress bar is built on first access, which happens in callSignupApi, so it is not
     * created unless a request is sent.
     */
    val progressBar: CustomProgressBar by lazy {
        CustomProgressBar(this, "")
    }

    /**
     * Both callbacks dismiss the progress bar first, so it never stays visible after a response or
     * a failure.
     */
    fun callSignupApi(loginHash: HashMap<String, String>) {
        progressBar.show()
        PostApiClient.getService().signupUser(loginHash, "1.0.1").enqueue(object : RestCallBack<Login>(){
            override fun onSuccess(response: Response<Login>) {
                progressBar.dismiss()
                // A null body shows nothing beyond closing the progress bar.
                if (response.body() != null) {
                    if (response.body()!!.status_code == 201) {
                        showMessageDialog(this@SignupActivity, getString(R.string.str_success_registration))
                        Utils.trackEvent(screenName, "Register via Email", "Success")
                        MoEngageUtil.trackUserRegistered(applicationContext)
                        MoEngageUtil.trackSignup("Success", "")
                        FirebaseAnalyticsUtil.logSignUp(signupMethod)
                    } else if (response.body()!!.status_code == 202){
                        Utils.showMessage(this@SignupActivity, response.body()!!.error_messages[0])
                        MoEngageUtil.trackSignup("Failed", "response status_code " + response.body()!!.status_code)
                        Utils.trackEvent(screenName, "Register via Email", "Error : ${response.body()!!.error_messages[0]}")
                    }else {
                        Utils.showMessage(this@SignupActivity, response.body()!!.error_messages[0])
                        MoEngageUtil.trackSignup("Failed", "response status_code " + response.body()!!.status_code)
                    }
                }
            }

            // Failures get a generic toast, while the server's message goes only to the analytics
            // calls.
            override fun onFailure(i: Int, msg: String) {
                progressBar.dismiss()
                MoEngageUtil.trackSignup("Failed", msg)
                Utils.trackEvent(screenName, "Register via Email", "Error : $msg")
                Toast.makeText(this@SignupActivity, "Sign Up failed", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Shows only on success, as a full-window dialog with a transparent background over the form.
     */
    private fun showMessageDialog(context: Context, message: String) {

        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_dialog_feedback)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()

        val textView_title = dialog.findViewById<TextView>(R.id.get_feedback)
        textView_title.text = "Message"
        textView_title.textSize = 20f

        val textView_descrip = dialog.findViewById<TextView>(R.id.tv_descrip)
        textView_descrip.text = message
        dialog.findViewById<View>(R.id.btn_done).setBackgroundResource(R.drawable.green_bg_box)
        // Dismisses the dialog, opens the login screen and finishes this activity so back does not
        // return to the form. A touch outside closes the dialog without navigating.
        dialog.findViewById<View>(R.id.btn_done).setOnClickListener {
            dialog.dismiss()
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }
    }

}
