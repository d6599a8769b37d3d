package com.example.asp_win_7.makemeoldfacereading.home;

import android.app.Activity;

/** Base of the app's activities. */
public class BaseActivity extends Activity {
}
