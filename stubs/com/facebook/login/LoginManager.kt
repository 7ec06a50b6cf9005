/*
 * Stand-in for the Facebook SDK's LoginManager (Facebook sign-in is a sign-in service that is not
 * rebuilt here): only the members the app calls. There is no Facebook session here to end, so
 * logOut only notes that it was asked.
 */
package com.facebook.login

import android.util.Log

class LoginManager private constructor() {

    fun logOut() {
        Log.i("LoginManager", "stand-in: logOut")
    }

    companion object {
        private val instance = LoginManager()

        @JvmStatic
        fun getInstance(): LoginManager = instance
    }
}
