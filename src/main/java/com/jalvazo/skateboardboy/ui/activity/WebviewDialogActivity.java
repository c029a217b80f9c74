/*
 * Fills the screen with a web view showing the notice path stored under "home_notice", appended to
 * Api.baseUrl, and closes when the close image is tapped. Opening it sets "notice_tag" to false,
 * the flag WelcomeActivity sets to true when a new notice arrives.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.view.BrowserView;
import com.orhanobut.hawk.Hawk;

public class WebviewDialogActivity extends AppCompatActivity {
  @BindView(R.id.ac_webview_dialog_webview)
  BrowserView browserView;
  @BindView(R.id.ac_webview_dialog_close)
  ImageView close;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_webview_dialog);
    getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    lp.gravity = Gravity.CENTER;
    // The views are looked up by hand; no binding call appears in this class, so the @BindView
    // fields are filled here.
    browserView = (BrowserView) findViewById(R.id.ac_webview_dialog_webview);
    close = (ImageView) findViewById(R.id.ac_webview_dialog_close);
    String homeNotice = Hawk.get("home_notice", "https://www.baidu.com/");
    // The notice counts as seen as soon as this screen opens, before the page has loaded.
    Hawk.put("notice_tag",false);
    String url = Api.baseUrl + homeNotice;
    Log.e("<<<<url>", "<>"+homeNotice);
    browserView.loadUrl(url);
    close.setOnClickListener(v -> finish());
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }
}
