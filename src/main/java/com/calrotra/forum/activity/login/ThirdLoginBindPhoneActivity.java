/*
 * Activity that adds nothing to what Activity itself provides.
 */
package com.calrotra.forum.activity.login;

import android.app.Activity;

public class ThirdLoginBindPhoneActivity extends Activity {
}
