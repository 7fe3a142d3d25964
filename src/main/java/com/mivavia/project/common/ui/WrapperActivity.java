package com.mivavia.project.common.ui;

import android.support.v7.app.AppCompatActivity;

/**
 * The AppCompat base of every screen.
 */
public class WrapperActivity extends AppCompatActivity {

	/**
	 * The toolbar's back arrow: pops the fragment back stack first, then closes the screen.
	 */
	public void onBackPressedSupport() {
		onBackPressed();
	}
}
