package com.lanlemex.starz.views

import android.content.Context
import android.util.AttributeSet
import com.facebook.login.widget.LoginButton

/**
 * The app's Facebook button: the Facebook SDK's login button (app.login.FacebookLogin sets its
 * permissions and its callback).
 */
class CustomFacebookButton(context: Context, attrs: AttributeSet?) : LoginButton(context, attrs)
