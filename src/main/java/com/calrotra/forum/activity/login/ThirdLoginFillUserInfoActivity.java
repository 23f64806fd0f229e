/*
 * Activity with no code of its own beyond Activity's.
 */
package com.calrotra.forum.activity.login;

import android.app.Activity;

public class ThirdLoginFillUserInfoActivity extends Activity {
}
