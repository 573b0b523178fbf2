package com.zalvafen.video.ikan4g;

import android.app.Activity;

/**
 * The app's screens. Each layout carries its own title bar.
 */
public class BaseActivity extends Activity
{
}
