/*
 * Shows one episode page: the action bar carries the title extra with an up arrow, and a WebView
 * built in code is the whole content and loads the post extra.
 */
package com.dalvovik.formic;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Episode reader: the "title" extra in the bar and the "post" page in a WebView.
 */
public class ViewerBookActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		ActionBar act = getSupportActionBar();
		act.setTitle("" + getIntent().getStringExtra("title"));
		act.setDisplayHomeAsUpEnabled(true);
		// With the post extra missing, the "" prefix makes the WebView load the text null.
		webView.loadUrl("" + getIntent().getStringExtra("post"));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
