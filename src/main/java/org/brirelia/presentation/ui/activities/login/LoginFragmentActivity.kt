package org.brirelia.presentation.ui.activities.login

import androidx.appcompat.app.AppCompatActivity

/**
 * The app's launcher, and the screen that logout returns to. Signing in is outside this code, so
 * the screen shows its title alone.
 */
class LoginFragmentActivity : AppCompatActivity()
