/*
 * Shows a version's title and text from the intent extras. The user can then either close the
 * screen, or open the download address in whichever app handles it and close.
 */
package cn.solnoto.match.mvp.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.solnoto.match.R;

/**
 * The download screen VersionUpdateService hands a new version to: its title and what it brings,
 * and a button that fetches the package from its download address.
 */
public class CustomVersionDialogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_version_dialog);
        // Read once here so the button's listener can capture it; a missing extra gives null.
        String downloadUrl = getIntent().getStringExtra("downloadUrl");
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.tv_msg)).setText(getIntent().getStringExtra("text"));
        findViewById(R.id.btn_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.btn_update).setOnClickListener(v -> {
            // A null or empty address skips the view intent, but the screen still closes.
            if (downloadUrl != null && !downloadUrl.isEmpty()) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
            }
            finish();
        });
    }
}
